/*
 * Shows and edits the Kyoto delivery-statement attributes (ship-to, issuer, loading and delivery
 * dates, supplier details, carrier, origin, remarks, legal-timber data) of the host activity's
 * document data. DataDisp copies 14 stored values into the layout's text fields, and InData writes
 * the same 14 fields back under the customer key used_Custmar and the report name "京都版納品明細書". On
 * first layout the selector buttons are wired, stored values are shown, and today's date or "適合"
 * is preset where no value is stored. Selector buttons open context menus whose picks fill fields.
 * The menu button loads, saves or clears a default-data file. OK stores the fields, saves the file
 * and pops the view, while cancel pops it after a confirmation without storing anything.
 */
package zallavan.kensyuu;

import android.content.Context;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import be.solvifen.base.ActzContextMenuSupport;
import be.solvifen.base.jbaseFile;
import be.solvifen.kensyuucommonlib.dnz.dfSmzInterData;
import be.solvifen.lib_change.Toast;

import zallavan.kensyuu.base.JSimpleCallback;
import zallavan.kensyuu.base.SYSTEMTIME;
import zallavan.kensyuu.base.jbase;
import zallavan.kensyuu.broadsupport2.AxViewBase2;
import zallavan.kensyuu.control.JAlertDialog2;

import java.util.ArrayList;

/**
 * The constructor casts its Context to ActKensyuuSystemActivity, so this view can only be created
 * with that activity as its context.
 */
public class Br2KyotoZokuNouhinmeisaiView extends AxViewBase2 implements View.OnClickListener {
    /**
     * Host activity, which supplies the document data, the selector master data, the context-menu
     * helper and FileSaver.
     */
    ActKensyuuSystemActivity pappPointa =null;
    /**
     * Customer key passed first to every GetReportsData, SetReportsData and isReportsTag call; the
     * init method sets it to "default".
     */
    String used_Custmar = "";
    /**
     * Bare file name of the default-data file, appended to JDbPathReign.GetMyApplyPath() when
     * loading or saving defaults.
     */
    String    m_DataSheet_DefaultFile ="";
    public Br2KyotoZokuNouhinmeisaiView(Context context) {
        super(context);
        pappPointa = (ActKensyuuSystemActivity)context;
        Br2KyotoZokuNouhinmeisaiViewConst2();
    }
    /**
     * Inflates the layout into this view and routes OK, the two k1 buttons and the menu button to
     * onClick. Any exception is swallowed, so a failed inflate leaves an empty view.
     */
    public void Br2KyotoZokuNouhinmeisaiViewConst2() {
        try {
            used_Custmar = "default";
            m_DataSheet_DefaultFile =  "京都納品明細書defdata.bin";
            pappPointa.getLayoutInflater().inflate(R.layout.br2_kyoto_zoku_nouhinmeisai_view, this);
            findViewById(R.id.idok).setOnClickListener(this);
            findViewById(R.id.sht1_k1_btn2).setOnClickListener(this);
            findViewById(R.id.sht1_k1_btn3).setOnClickListener(this);
            findViewById(R.id.sht1_k1_menu).setOnClickListener(this);
        } catch (Exception e) {
        }
    }
    /**
     * Reads each of the 14 keys from the given object and sets the text of its field. This is used
     * for the real document, for a default-data object loaded from file, and for a fresh empty
     * object when clearing. There is no catch, so a missing field throws to the caller.
     */
    public void DataDisp(JDDocumentDataZokusub   pDocumentSheetZokuSubdata){
        String ladBufer = pDocumentSheetZokuSubdata.GetReportsData(used_Custmar,"京都版納品明細書","出荷先");
        ((TextView)findViewById(R.id.sht1_k1_edt0)).setText(ladBufer);
        ladBufer = pDocumentSheetZokuSubdata.GetReportsData(used_Custmar,"京都版納品明細書","発行者");
        ((TextView)findViewById(R.id.sht1_k1_edt1)).setText(ladBufer);
        ladBufer = pDocumentSheetZokuSubdata.GetReportsData(used_Custmar,"京都版納品明細書","積込日");
        ((TextView)findViewById(R.id.sht1_k1_edt2)).setText(ladBufer);
        ladBufer = pDocumentSheetZokuSubdata.GetReportsData(used_Custmar,"京都版納品明細書","納材日");
        ((TextView)findViewById(R.id.sht1_k1_edt3)).setText(ladBufer);
        ladBufer = pDocumentSheetZokuSubdata.GetReportsData(used_Custmar,"京都版納品明細書","納材者");
        ((TextView)findViewById(R.id.sht1_k2_edt1)).setText(ladBufer);
        ladBufer = pDocumentSheetZokuSubdata.GetReportsData(used_Custmar,"京都版納品明細書","納材者住所1");
        ((TextView)findViewById(R.id.sht1_k2_edt2)).setText(ladBufer);
        ladBufer = pDocumentSheetZokuSubdata.GetReportsData(used_Custmar,"京都版納品明細書","納材者電話番号");
        ((TextView)findViewById(R.id.sht1_k2_edt5)).setText(ladBufer);
        ladBufer = pDocumentSheetZokuSubdata.GetReportsData(used_Custmar,"京都版納品明細書","納材者担当者");
        ((TextView)findViewById(R.id.sht1_k2_edt6)).setText(ladBufer);
        ladBufer = pDocumentSheetZokuSubdata.GetReportsData(used_Custmar,"京都版納品明細書","納材者FAX");
        ((TextView)findViewById(R.id.sht1_k2_edt7)).setText(ladBufer);
        ladBufer = pDocumentSheetZokuSubdata.GetReportsData(used_Custmar,"京都版納品明細書","運送業者");
        ((TextView)findViewById(R.id.sht1_k3_edt1)).setText(ladBufer);
        ladBufer = pDocumentSheetZokuSubdata.GetReportsData(used_Custmar,"京都版納品明細書","産地");
        ((TextView)findViewById(R.id.sht1_k3_edt3)).setText(ladBufer);
        ladBufer = pDocumentSheetZokuSubdata.GetReportsData(used_Custmar,"京都版納品明細書","備考");
        ((TextView)findViewById(R.id.sht1_k3_edt4)).setText(ladBufer);
        ladBufer = pDocumentSheetZokuSubdata.GetReportsData(used_Custmar,"京都版納品明細書","合法認定番号");
        ((TextView)findViewById(R.id.sht1_k3_edt5)).setText(ladBufer);
        ladBufer = pDocumentSheetZokuSubdata.GetReportsData(used_Custmar,"京都版納品明細書","合法木材");
        ((TextView)findViewById(R.id.sht1_k3_edt6)).setText(ladBufer);
    }
    /**
     * Does the reverse of DataDisp for the same 14 key/field pairs, returning true once every
     * value is stored. On any throwable it logs through AppData.SCH2 and returns false, and keys
     * already set before the failure keep their new values.
     */
    public boolean InData(JDDocumentDataZokusub   pDocumentSheetZokuSubdata){
        try{
            String ladBufer ="";
            ladBufer = ((TextView)findViewById(R.id.sht1_k1_edt0)).getText().toString();
            pDocumentSheetZokuSubdata.SetReportsData(used_Custmar,"京都版納品明細書","出荷先",ladBufer);
            ladBufer = ((TextView)findViewById(R.id.sht1_k1_edt1)).getText().toString();
            pDocumentSheetZokuSubdata.SetReportsData(used_Custmar,"京都版納品明細書","発行者",ladBufer);
            ladBufer = ((TextView)findViewById(R.id.sht1_k1_edt2)).getText().toString();
            pDocumentSheetZokuSubdata.SetReportsData(used_Custmar,"京都版納品明細書","積込日",ladBufer);
            ladBufer = ((TextView)findViewById(R.id.sht1_k1_edt3)).getText().toString();
            pDocumentSheetZokuSubdata.SetReportsData(used_Custmar,"京都版納品明細書","納材日",ladBufer);
            ladBufer = ((TextView)findViewById(R.id.sht1_k2_edt1)).getText().toString();
            pDocumentSheetZokuSubdata.SetReportsData(used_Custmar,"京都版納品明細書","納材者",ladBufer);
            ladBufer = ((TextView)findViewById(R.id.sht1_k2_edt2)).getText().toString();
            pDocumentSheetZokuSubdata.SetReportsData(used_Custmar,"京都版納品明細書","納材者住所1",ladBufer);
            ladBufer = ((TextView)findViewById(R.id.sht1_k2_edt5)).getText().toString();
            pDocumentSheetZokuSubdata.SetReportsData(used_Custmar,"京都版納品明細書","納材者電話番号",ladBufer);
            ladBufer = ((TextView)findViewById(R.id.sht1_k2_edt7)).getText().toString();
            pDocumentSheetZokuSubdata.SetReportsData(used_Custmar,"京都版納品明細書","納材者FAX",ladBufer);
            ladBufer = ((TextView)findViewById(R.id.sht1_k2_edt6)).getText().toString();
            pDocumentSheetZokuSubdata.SetReportsData(used_Custmar,"京都版納品明細書","納材者担当者",ladBufer);
            ladBufer = ((TextView)findViewById(R.id.sht1_k3_edt1)).getText().toString();
            pDocumentSheetZokuSubdata.SetReportsData(used_Custmar,"京都版納品明細書","運送業者",ladBufer);
            ladBufer = ((TextView)findViewById(R.id.sht1_k3_edt3)).getText().toString();
            pDocumentSheetZokuSubdata.SetReportsData(used_Custmar,"京都版納品明細書","産地",ladBufer);
            ladBufer = ((TextView)findViewById(R.id.sht1_k3_edt4)).getText().toString();
            pDocumentSheetZokuSubdata.SetReportsData(used_Custmar,"京都版納品明細書","備考",ladBufer);
            ladBufer = ((TextView)findViewById(R.id.sht1_k3_edt5)).getText().toString();
            pDocumentSheetZokuSubdata.SetReportsData(used_Custmar,"京都版納品明細書","合法認定番号",ladBufer);
            ladBufer = ((TextView)findViewById(R.id.sht1_k3_edt6)).getText().toString();
            pDocumentSheetZokuSubdata.SetReportsData(used_Custmar,"京都版納品明細書","合法木材",ladBufer);
            return true;
        }catch(Throwable thw){
            AppData.SCH2(thw.toString());
            return false;
        }
    }
    @Override
    public void OnCancel() {
        // Only a confirmed dialog pops the view. Nothing is copied into the document data on this
        // path, so edits are discarded.
        JAlertDialog2.JResultFunc pFuncCallback = (Bundle extras, boolean is_ok) -> {
            if (JAlertDialog2.isOk(extras, is_ok)) {
                m_parentKanriClass2.popView();
            }
        };
        JAlertDialog2.showMessageType2Dismiss(pappPointa,"確認","保存せず、入力を終了します。\nよろしいですか？","はい","キャンセル",pFuncCallback);
    }
    /**
     * The selector buttons are wired before any data is shown. Because DataDisp runs before the
     * presets, a preset replaces a displayed value only when its key has no stored tag. Exceptions
     * are swallowed without logging.
     */
    @Override
    protected void OnLayoutInitialAfter() {
        try{
            SlectotButtoninitialie();
            ((TextView)findViewById(R.id.sht1_k1_title)).setText("納品明細書(default)");
            ((EditText)findViewById(R.id.sht1_k1_edt2)).setFocusable(false);
            ((EditText)findViewById(R.id.sht1_k1_edt3)).setFocusable(false);
            ((EditText)findViewById(R.id.sht1_k3_edt6)).setFocusable(false);
            DataDisp( pappPointa.m_DocumentData.m_DocumentSheetZokuSubdata );
            String name = Br2KyotoZokuNouhinmeisaiView.class.getName();
            // Only this class itself (not subclasses) presets the legal-timber field
            if (getClass().getName().compareTo(name) == 0) {
                // When no legal-timber value is stored, the master choices for that item are
                // scanned, and the field gets "適合" only if that exact string is one of the
                // choices.
                if(!pappPointa.m_DocumentData.m_DocumentSheetZokuSubdata.isReportsTag(used_Custmar,"京都版納品明細書","合法木材")){
                    dfSmzInterData ldf = dfSmzInterData.SearchItemHeadder(pappPointa.m_smz2data.m_pProcessOfKyotoZokusei,"京都版納品明細書@合法木材");
                    int iCnt=0;
                    int icntSel = ldf.m_zokuSelecters.size();
                    for (iCnt = 0; iCnt < icntSel; iCnt++) {
                        if (ldf.m_zokuSelecters.get(iCnt).compareTo("適合") == 0) {
                            ((EditText) findViewById(R.id.sht1_k3_edt6)).setText("適合");
                        }
                    }
                }
            }
            // When no loading date is stored, today's date is shown instead. It reaches the
            // document only when OK runs InData.
            if(!pappPointa.m_DocumentData.m_DocumentSheetZokuSubdata.isReportsTag(used_Custmar,"京都版納品明細書","積込日")){
                String lWrk = SYSTEMTIME.GetLocalTime().toStringYMD_zenkakunengappi();
                ((EditText) findViewById(R.id.sht1_k1_edt2)).setText(lWrk);
            }
            // The delivery date gets the same today's-date preset, independent of the loading
            // date.
            if(!pappPointa.m_DocumentData.m_DocumentSheetZokuSubdata.isReportsTag(used_Custmar,"京都版納品明細書","納材日")){
                String lWrk = SYSTEMTIME.GetLocalTime().toStringYMD_zenkakunengappi();
                ((EditText)findViewById(R.id.sht1_k1_edt3)).setText(lWrk);
            }
        } catch (Throwable thw) {
        }
    }

    /**
     * Only closes the view. The OK button stores the data and calls FileSaver before it calls
     * this.
     */
    @Override
    public void OnOK() {
        m_parentKanriClass2.popView();
    }
    /**
     * Adds one menu item per selector string, with ids 0 to n-1 in group 1000. Picking an item
     * writes the string into field edtID. If that field's tag holds a JSimpleCallbackString, the
     * string is passed to it. The supplier field's tag is set on every call, so only picks aimed
     * at the supplier field fill the related fields.
     */
    public void SelectorSelListMenuStting(ContextMenu menu, ArrayList<String> pzokuSelecters, int edtID) {
        // Selecting a supplier fills its address, phone, FAX and certification number from the comma-separated entry
        findViewById(R.id.sht1_k2_edt1).setTag( new JSimpleCallback.JSimpleCallbackString(){@Override
        public void CallbackJump(String param) {
            try{
                // For example, "Name,Addr,Tel" gives three parts: name, address and phone are set,
                // while FAX and certification number are cleared. split drops trailing empty
                // parts, so "Name,,," also yields one part, and "," yields none, leaving every
                // field unchanged.
                String[] sp = param.split(",");
                if(sp.length >=1){
                    ((EditText)findViewById(R.id.sht1_k2_edt1)).setText(sp[0]);
                    if(sp.length >=2){
                        ((EditText)findViewById(R.id.sht1_k2_edt2)).setText(sp[1]);
                    }else{
                        ((EditText)findViewById(R.id.sht1_k2_edt2)).setText("");
                    }
                    if(sp.length >=3){
                        ((EditText)findViewById(R.id.sht1_k2_edt5)).setText(sp[2]);
                    }else{
                        ((EditText)findViewById(R.id.sht1_k2_edt5)).setText("");
                    }
                    if(sp.length >=4){
                        ((EditText)findViewById(R.id.sht1_k2_edt7)).setText(sp[3]);
                    }else{
                        ((EditText)findViewById(R.id.sht1_k2_edt7)).setText("");
                    }
                    if(sp.length >=5){
                        ((EditText)findViewById(R.id.sht1_k3_edt5)).setText(sp[4]);
                    }else{
                        ((EditText)findViewById(R.id.sht1_k3_edt5)).setText("");
                    }
                }
            }catch(Throwable thw){
                AppData.SCH2(thw.toString());
            }
        }
        });
        int cnt = pzokuSelecters.size();
        int iCnt;
        int m = 0;
        // m always equals iCnt, so each item's id is its position in pzokuSelecters.
        for (iCnt = 0; iCnt < cnt; iCnt++,m++) {
            pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(menu, pzokuSelecters.get(iCnt), 1000, m, pzokuSelecters.get(iCnt), new ActzContextMenuSupport.JActivityContextMenuCallback() {
                @Override
                public void CallbackJump(Object sel) {
                    String lSelString = (String)sel;
                    ((EditText)findViewById(edtID)).setText(lSelString);
                    // The tag is read at pick time rather than when the menu is built, so the
                    // callback currently on the field is used.
                    Object pTag = findViewById(edtID).getTag();
                    if(pTag != null){
                        JSimpleCallback.JSimpleCallbackString call = (JSimpleCallback.JSimpleCallbackString)pTag;
                        call.CallbackJump(lSelString);
                    }
                }
            });
        }
    }
    /**
     * Builds three parallel 14-entry arrays: the master selector entry, its button, and the text
     * field it fills. The same index links them. For example, index 1 pairs 納材者 choices, button
     * sht1_k2_btn1 and field sht1_k2_edt1. An entry that SearchItemHeadder did not find is left
     * null in the array.
     */
    public void SlectotButtoninitialie() {
        try {
            dfSmzInterData[] dmzList= {
                    dfSmzInterData.SearchItemHeadder(pappPointa.m_smz2data.m_pProcessOfKyotoZokusei, "京都版納品明細書@発行者"),
                    dfSmzInterData.SearchItemHeadder(pappPointa.m_smz2data.m_pProcessOfKyotoZokusei, "京都版納品明細書@納材者"),
                    dfSmzInterData.SearchItemHeadder(pappPointa.m_smz2data.m_pProcessOfKyotoZokusei, "京都版納品明細書@納材者住所1"),
                    dfSmzInterData.SearchItemHeadder(pappPointa.m_smz2data.m_pProcessOfKyotoZokusei, "京都版納品明細書@納材者住所2"),
                    dfSmzInterData.SearchItemHeadder(pappPointa.m_smz2data.m_pProcessOfKyotoZokusei, "京都版納品明細書@納材者住所3"),
                    dfSmzInterData.SearchItemHeadder(pappPointa.m_smz2data.m_pProcessOfKyotoZokusei, "京都版納品明細書@納材者電話番号"),
                    dfSmzInterData.SearchItemHeadder(pappPointa.m_smz2data.m_pProcessOfKyotoZokusei, "京都版納品明細書@納材者担当者"),
                    dfSmzInterData.SearchItemHeadder(pappPointa.m_smz2data.m_pProcessOfKyotoZokusei, "京都版納品明細書@運送業者"),
                    dfSmzInterData.SearchItemHeadder(pappPointa.m_smz2data.m_pProcessOfKyotoZokusei, "京都版納品明細書@車番"),
                    dfSmzInterData.SearchItemHeadder(pappPointa.m_smz2data.m_pProcessOfKyotoZokusei, "京都版納品明細書@産地"),
                    dfSmzInterData.SearchItemHeadder(pappPointa.m_smz2data.m_pProcessOfKyotoZokusei, "京都版納品明細書@備考"),
                    dfSmzInterData.SearchItemHeadder(pappPointa.m_smz2data.m_pProcessOfKyotoZokusei, "京都版納品明細書@合法認定番号"),
                    dfSmzInterData.SearchItemHeadder(pappPointa.m_smz2data.m_pProcessOfKyotoZokusei, "京都版納品明細書@合法木材"),
                    dfSmzInterData.SearchItemHeadder(pappPointa.m_smz2data.m_pProcessOfKyotoZokusei, "京都版納品明細書@出荷先")
            };
            int[] idlist={
                    R.id.sht1_k1_btn1,R.id.sht1_k2_btn1,
                    R.id.sht1_k2_btn2,R.id.sht1_k2_btn3,
                    R.id.sht1_k2_btn4,R.id.sht1_k2_btn5,
                    R.id.sht1_k2_btn6,R.id.sht1_k3_btn1,
                    R.id.sht1_k3_btn2,R.id.sht1_k3_btn3,
                    R.id.sht1_k3_btn4,R.id.sht1_k3_btn5,
                    R.id.sht1_k3_btn6,
                    R.id.sht1_k1_btn0
            };
            int[] ids_txt={
                    R.id.sht1_k1_edt1,R.id.sht1_k2_edt1,
                    R.id.sht1_k2_edt2,R.id.sht1_k2_edt3,
                    R.id.sht1_k2_edt4,R.id.sht1_k2_edt5,
                    R.id.sht1_k2_edt6,R.id.sht1_k3_edt1,
                    R.id.sht1_k3_edt2,R.id.sht1_k3_edt3,
                    R.id.sht1_k3_edt4,R.id.sht1_k3_edt5,
                    R.id.sht1_k3_edt6,
                    R.id.sht1_k1_edt0
            };
            int iCnt=0;
            // This count must match the arrays' length, so adding a selector row means extending
            // all three arrays and this number.
            int icntSel = 14;
            for(iCnt=0;iCnt<icntSel;iCnt++){
                // Every listener shares the same arrays and differs only in its index, which picks
                // its row.
                ClickListenner ls = new ClickListenner(this,dmzList,ids_txt);
                ls.index = iCnt;
                findViewById(idlist[iCnt]).setOnClickListener(ls);
            }
        } catch (Throwable thw) {
            AppData.SCH2(thw.toString());
        }
    }
    @Override
    public void onClick(View view) {
        int lId= view.getId();
        try {
            // Installs a context-menu listener just for this click, shows the menu through
            // performLongClick, and then removes the listener so an ordinary long press shows
            // nothing. The items are: load default (0), a "-" entry with no action (1), save as
            // default (2) and clear (3).
            if(lId== R.id.sht1_k1_menu){
                view.setOnCreateContextMenuListener(new ActzContextMenuSupport.OnCreateContextMenuListener2(null){@Override
                public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                    pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(menu,"デフォルトの呼び出し",1000,0,null,(Object x)->{
                        // Each line of the default file is fed to ReadSerialize on a temporary
                        // object. If there is at least one line, a confirmation is shown before
                        // DataDisp overwrites the fields; otherwise a "no default data" toast
                        // appears. The document data changes only if OK is pressed later.
                        String lbufer = JDbPathReign.GetMyApplyPath();
                        JDDocumentDataZokusub pTmp = new JDDocumentDataZokusub();
                        String lDataFullPath = lbufer +m_DataSheet_DefaultFile;
                        ArrayList<String> rdata= new ArrayList<>();
                        jbaseFile.LoadTextFileAlls(lDataFullPath,rdata);
                        int iLoopMax = rdata.size();
                        if(iLoopMax >0) {
                            for (int iCnt = 0; iCnt < iLoopMax; iCnt++) {
                                pTmp.ReadSerialize(rdata.get(iCnt));
                            }
                            JAlertDialog2.JResultFunc pFuncCallback = (Bundle extras, boolean is_ok) -> {
                                if (JAlertDialog2.isOk(extras, is_ok)) {
                                    DataDisp(pTmp);
                                }
                            };
                            JAlertDialog2.showMessageType2Dismiss(pappPointa, "確認", "既存の入力に上書きします。\nよろしいですか？", "はい", "キャンセル", pFuncCallback);
                        }else{
                            Toast.makeText(pappPointa,"デフォルトデータはありません",Toast.LENGTH_SHORT).show();
                        }
                    });
                    pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(menu,"-",1000,1,null,(Object x)->{});
                    pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(menu,"デフォルトとして保存",1000,2,null,(Object x)->{
                        // InData fills a fresh temporary object, so the document data stays
                        // untouched. Its serialized text is written to the default file, the path
                        // is media-scanned, and a toast reports either the file name or the
                        // failure.
                        JDDocumentDataZokusub pTmp = new JDDocumentDataZokusub();
                        String lbufer;
                        if(InData( pTmp ) == true){
                            lbufer = JDbPathReign.GetMyApplyPath();
                            String lDataFullPath = lbufer +m_DataSheet_DefaultFile;
                            jbaseFile.SaveTextFileAll(lDataFullPath,pTmp.toStringWriteSerialize());
                            jbase.MediaScan2(pappPointa,lDataFullPath);
                            lbufer = m_DataSheet_DefaultFile+"に保存しました";
                        }else{
                            lbufer ="データ取り込みに失敗";
                        }
                        Toast.makeText(pappPointa,lbufer,Toast.LENGTH_SHORT).show();
                    });
                    pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(menu,"内容のクリア",1000,3,null,(Object x)->{
                        // Confirming shows a fresh, unfilled object, so each field receives
                        // whatever GetReportsData returns for a key that is not stored.
                        JDDocumentDataZokusub pTmp = new JDDocumentDataZokusub();
                        JAlertDialog2.JResultFunc pFuncCallback = (Bundle extras, boolean is_ok) -> {
                            if (JAlertDialog2.isOk(extras, is_ok)) {
                                DataDisp(pTmp);
                            }
                        };
                        JAlertDialog2.showMessageType2Dismiss(pappPointa,"確認","既存の入力に上書きします。\nよろしいですか？","はい","キャンセル",pFuncCallback);
                    });
                }});
                view.performLongClick();
                view.setOnCreateContextMenuListener(null);
            }else {
                if (lId == R.id.sht1_k1_btn2) {
                } else if (lId == R.id.sht1_k1_btn3) {
                } else if (lId == R.id.idok) {
                    // The fields are stored into the activity's document data first, then
                    // FileSaver runs, then the view is popped. If InData fails, the view stays
                    // open and an input-error toast is shown.
                    if (InData(pappPointa.m_DocumentData.m_DocumentSheetZokuSubdata)) {
                        pappPointa.FileSaver();
                        OnOK();
                    } else {
                        Toast.makeText(pappPointa, "入力エラー", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }catch(Throwable thw){
            // Any throwable from the handlers, including menu setup, is logged through
            // AppData.SCH2 instead of propagating.
            String  lSchWrk = thw.toString();
            AppData.SCH2(lSchWrk);
        }
    }
    /**
     * LayoutAutoResizeing runs after the standard layout on every layout pass.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        LayoutAutoResizeing();
    }
}
