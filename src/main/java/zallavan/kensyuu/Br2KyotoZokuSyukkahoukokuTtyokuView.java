/*
 * A form for a direct-shipment shipping report that copies 13 text fields to and from a
 * JDDocumentDataZokusub, keyed by customer, report section and item name. OnLayoutInitialAfter
 * wires the selector buttons, fills the fields from the activity's shared document, and stamps
 * today's date into the two date fields when no value is stored yet. Selector buttons open context
 * menus of choices; picking a supplier splits one comma-separated entry across the supplier,
 * address, phone, fax and certification fields. The menu button loads, saves or clears a default
 * data file. OK writes the fields back into the shared document, saves through the activity and
 * pops the view, while Cancel pops without saving after a confirmation.
 */
package zallavan.kensyuu;

import android.content.Context;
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

public class Br2KyotoZokuSyukkahoukokuTtyokuView extends AxViewBase2 implements View.OnClickListener {
    /**
     * Hosting activity, taken from the constructor's context; ClickListennerTtyoku also reads it
     * through package access to show its toasts.
     */
    ActKensyuuSystemActivity pappPointa=null;

    public Br2KyotoZokuSyukkahoukokuTtyokuView(Context context) {
        super(context);
        // Any exception here, including a failed cast when the context is not
        // ActKensyuuSystemActivity, is swallowed and leaves the view without its layout.
        try {
            pappPointa=(ActKensyuuSystemActivity)context;
            // The field initializer at the declaration runs before this constructor body, so
            // "default" is the customer key in effect for every later read and write.
            used_Custmar="default";
            // Inflates into this view as the root, so every later findViewById lookup finds the
            // form's own widgets.
            pappPointa.getLayoutInflater().inflate(R.layout.br2_kyoto_zoku_syukkahoukoku_tyoku_view,this);//自分のビューを関連付ける
            // These four buttons go to onClick, where sht1_k1_btn3 and sht1_k2_btn2 return without
            // doing anything; the other selector buttons get their own listeners in
            // SlectotButtoninitialie.
            findViewById(R.id.idok).setOnClickListener(this);
            findViewById(R.id.sht1_k1_btn3).setOnClickListener(this);

            findViewById(R.id.sht1_k2_btn2).setOnClickListener(this);
            findViewById(R.id.sht1_k1_menu).setOnClickListener(this);
        } catch (Exception e) {
        }
    }

    /**
     * Customer key passed first to every GetReportsData, SetReportsData and isReportsTag call in
     * this view.
     */
    String      used_Custmar="";
    /**
     * File name appended to JDbPathReign.GetMyApplyPath() by the load-default and save-default
     * menu items.
     */
    String      m_DataSheet_DefaultFile="京都出荷報告書(直送)defdata.bin";

    /**
     * Writes each stored value into its field; the (section, item) pair for a field must match the
     * one InData uses for it, or saved values will not come back. Besides the shared document, it
     * is also fed a document read from the default file and an empty document for "clear".
     */
    public void DataDisp(JDDocumentDataZokusub zokusubi)
    {
        // The fields mix two sections: shipping destination, carrier, supplier details, origin and
        // certification number come from 京都版納品明細書, and the rest come from 京都版出荷報告書直送.
        String targetDisp=zokusubi.GetReportsData(used_Custmar,"京都版納品明細書","出荷先");
        ((TextView)findViewById(R.id.sht1_k1_edt1)).setText(targetDisp);
        targetDisp=zokusubi.GetReportsData(used_Custmar,"京都版出荷報告書直送","敬称");
        ((TextView)findViewById(R.id.sht1_k1_edt2)).setText(targetDisp);
        targetDisp=zokusubi.GetReportsData(used_Custmar,"京都版出荷報告書直送","出荷分日付");
        ((TextView)findViewById(R.id.sht1_k1_edt3)).setText(targetDisp);
        targetDisp=zokusubi.GetReportsData(used_Custmar,"京都版納品明細書","運送業者");
        ((TextView)findViewById(R.id.sht1_k1_edt4)).setText(targetDisp);

        targetDisp=zokusubi.GetReportsData(used_Custmar,"京都版出荷報告書直送","ナンバー");
        ((TextView)findViewById(R.id.sht1_k2_edt1)).setText(targetDisp);
        targetDisp=zokusubi.GetReportsData(used_Custmar,"京都版出荷報告書直送","発行日");
        ((TextView)findViewById(R.id.sht1_k2_edt2)).setText(targetDisp);
        targetDisp=zokusubi.GetReportsData(used_Custmar,"京都版納品明細書","納材者");
        ((TextView)findViewById(R.id.sht1_k2_edt3)).setText(targetDisp);
        targetDisp=zokusubi.GetReportsData(used_Custmar,"京都版納品明細書","納材者住所1");
        ((TextView)findViewById(R.id.sht1_k2_edt4)).setText(targetDisp);
        targetDisp=zokusubi.GetReportsData(used_Custmar,"京都版納品明細書","納材者電話番号");
        ((TextView)findViewById(R.id.sht1_k2_edt5)).setText(targetDisp);
        targetDisp=zokusubi.GetReportsData(used_Custmar,"京都版納品明細書","納材者FAX");
        ((TextView)findViewById(R.id.sht1_k2_edt6)).setText(targetDisp);

        targetDisp=zokusubi.GetReportsData(used_Custmar,"京都版納品明細書","産地");
        ((TextView)findViewById(R.id.sht1_k3_edt1)).setText(targetDisp);
        targetDisp=zokusubi.GetReportsData(used_Custmar,"京都版納品明細書","合法認定番号");
        ((TextView)findViewById(R.id.sht1_k4_edt1)).setText(targetDisp);
        targetDisp=zokusubi.GetReportsData(used_Custmar,"京都版出荷報告書直送","ヌル荷主");
        ((TextView)findViewById(R.id.sht1_k3_edt2)).setText(targetDisp);

    }
    /**
     * Reverse of DataDisp: each field's text is stored under the same keys in order. If any call
     * throws, the fields written before it stay in the document, the error is logged, and false is
     * returned.
     */
    public boolean InData(JDDocumentDataZokusub zokusubi)
    {
        try{
            String targetDisp=((TextView)findViewById(R.id.sht1_k1_edt1)).getText().toString();
            zokusubi.SetReportsData(used_Custmar,"京都版納品明細書","出荷先",targetDisp);
            targetDisp=((TextView)findViewById(R.id.sht1_k1_edt2)).getText().toString();
            zokusubi.SetReportsData(used_Custmar,"京都版出荷報告書直送","敬称",targetDisp);
            targetDisp=((TextView)findViewById(R.id.sht1_k1_edt3)).getText().toString();
            zokusubi.SetReportsData(used_Custmar,"京都版出荷報告書直送","出荷分日付",targetDisp);
            targetDisp=((TextView)findViewById(R.id.sht1_k1_edt4)).getText().toString();
            zokusubi.SetReportsData(used_Custmar,"京都版納品明細書","運送業者",targetDisp);

            targetDisp=((TextView)findViewById(R.id.sht1_k2_edt1)).getText().toString();
            zokusubi.SetReportsData(used_Custmar,"京都版出荷報告書直送","ナンバー",targetDisp);
            targetDisp=((TextView)findViewById(R.id.sht1_k2_edt2)).getText().toString();
            zokusubi.SetReportsData(used_Custmar,"京都版出荷報告書直送","発行日",targetDisp);
            targetDisp=((TextView)findViewById(R.id.sht1_k2_edt3)).getText().toString();
            zokusubi.SetReportsData(used_Custmar,"京都版納品明細書","納材者",targetDisp);
            targetDisp=((TextView)findViewById(R.id.sht1_k2_edt4)).getText().toString();
            zokusubi.SetReportsData(used_Custmar,"京都版納品明細書","納材者住所1",targetDisp);
            targetDisp=((TextView)findViewById(R.id.sht1_k2_edt5)).getText().toString();
            zokusubi.SetReportsData(used_Custmar,"京都版納品明細書","納材者電話番号",targetDisp);
            targetDisp=((TextView)findViewById(R.id.sht1_k2_edt6)).getText().toString();
            zokusubi.SetReportsData(used_Custmar,"京都版納品明細書","納材者FAX",targetDisp);

            targetDisp=((TextView)findViewById(R.id.sht1_k3_edt1)).getText().toString();
            zokusubi.SetReportsData(used_Custmar,"京都版納品明細書","産地",targetDisp);
            targetDisp=((TextView)findViewById(R.id.sht1_k4_edt1)).getText().toString();
            zokusubi.SetReportsData(used_Custmar,"京都版納品明細書","合法認定番号",targetDisp);
            targetDisp=((TextView)findViewById(R.id.sht1_k3_edt2)).getText().toString();
            zokusubi.SetReportsData(used_Custmar,"京都版出荷報告書直送","ヌル荷主",targetDisp);
            return true;
        } catch (Throwable e) {
            // Any Throwable is reported through AppData.SCH2 instead of being rethrown, so callers
            // see only the false result.
            AppData.SCH2(e.toString());
        }
        return false;
    }
    @Override
    public void OnCancel() {
        // Asks whether to close without saving; nothing is written to the document on this path.
        String str1="確認";
        String str2="保存せず、入力を終了します。\nよろしいですか？";

        // The view is popped only when the dialog reports OK; on cancel it stays open with its
        // input intact.
        JAlertDialog2.showMessageType2Dismiss(pappPointa,str1,str2,"はい","キャンセル", (bundle,isOk)->{
            if (JAlertDialog2.isOk(bundle,isOk)) {
                m_parentKanriClass2.popView();
            }
        });
    }
    @Override
    protected void OnLayoutInitialAfter() {
        try{
            // Selector listeners are attached before the fields are filled; a failure here is
            // logged and does not stop the rest of the setup.
            SlectotButtoninitialie();

            TextView temp=((TextView)findViewById(R.id.sht1_k1_title));
            // The title is fixed text and does not follow used_Custmar.
            temp.setText("出荷報告書(直送)(default)");

            ((EditText)findViewById(R.id.sht1_k1_edt3)).setFocusable(false); //入力禁止に
            ((EditText)findViewById(R.id.sht1_k2_edt2)).setFocusable(false); //入力禁止に

            // Shows the values already held in the activity's shared document.
            this.DataDisp(pappPointa.m_DocumentData.m_DocumentSheetZokuSubdata);

            // isReportsTag false means no date is stored yet, so today's date replaces whatever
            // DataDisp put in the field; a date that is already stored is kept.
            if (pappPointa.m_DocumentData.m_DocumentSheetZokuSubdata.isReportsTag(used_Custmar,"京都版出荷報告書直送","出荷分日付")==false) {
                // The date comes from SYSTEMTIME.GetLocalTime() in toStringYMD_zenkakunengappi
                // format; the field was made non-focusable above, so this default is the only way
                // it gets a value apart from stored data.
                String nowDate=SYSTEMTIME.GetLocalTime().toStringYMD_zenkakunengappi();
                ((EditText) findViewById(R.id.sht1_k1_edt3)).setText(nowDate);
            }
            // The issue-date field follows the same rule, checked separately, so one date can be
            // defaulted while the other keeps its stored value.
            if (pappPointa.m_DocumentData.m_DocumentSheetZokuSubdata.isReportsTag(used_Custmar,"京都版出荷報告書直送","発行日")==false) {
                String nowDate=SYSTEMTIME.GetLocalTime().toStringYMD_zenkakunengappi();
                ((EditText) findViewById(R.id.sht1_k2_edt2)).setText(nowDate);
            }
        } catch (Throwable ex) {
        }
    }
    /**
     * Only closes the view; the OK button path has already saved through InData and FileSaver
     * before calling this.
     */
    @Override
    public void OnOK() {
        m_parentKanriClass2.popView();
    }
    /**
     * Adds one menu item per entry of selectersParam, with item ids counting up from 0 in group
     * 1000. Choosing an item writes its text into the field edtID, then runs the
     * JSimpleCallbackString held in that field's tag, if any. The supplier field always has its
     * splitting callback set in the tag before the items are added.
     */
    public void SelectorSelListMenuStting(ContextMenu menu, ArrayList<String> selectersParam, int edtID)
    {
        //納材者を選んだときに住所・電話・FAX・合法認定番号をカンマ区切りから振り分ける
        JSimpleCallback.JSimpleCallbackString CallbackMemu= new JSimpleCallback.JSimpleCallbackString() {
            @Override
            public void CallbackJump(String string) {
                try{
                    // Fills the five supplier-related fields from one comma-separated choice, e.g.
                    // "A,B,C" gives supplier A, address B, phone C and empty fax and certification
                    // fields. String.split drops trailing empty pieces, so "A,B,," yields only 2
                    // parts and the last three fields are cleared.
                    String[] strings=string.split("\\,");
                    // This guard matters when the choice is made only of commas, such as ",,",
                    // which splits to an empty array; nothing is changed then.
                    if (strings.length>=1)
                    {
                        EditText Edt1=(EditText)findViewById(R.id.sht1_k2_edt3);
                        EditText Edt2=(EditText)findViewById(R.id.sht1_k2_edt4);
                        EditText Edt3=(EditText)findViewById(R.id.sht1_k2_edt5);
                        EditText Edt4=(EditText)findViewById(R.id.sht1_k2_edt6);
                        EditText Edt5=(EditText)findViewById(R.id.sht1_k4_edt1);
                        // This overwrites the full comma-separated text that the menu callback
                        // just wrote into the supplier field with the first part alone.
                        Edt1.setText(strings[0]);
                        if (strings.length>=2) Edt2.setText(strings[1]);
                        else Edt2.setText("");
                        if (strings.length>=3) Edt3.setText(strings[2]);
                        else Edt3.setText("");
                        if (strings.length>=4) Edt4.setText(strings[3]);
                        else Edt4.setText("");
                        // The fifth part goes to the certification field sht1_k4_edt1; any parts
                        // after the fifth are ignored.
                        if (strings.length>=5) Edt5.setText(strings[4]);
                        else Edt5.setText("");
                    }
                } catch (Throwable e) {
                    AppData.SCH2(e.toString());
                }
            }
        };
        // This is re-set on every call. The menu callback casts any non-null tag to
        // JSimpleCallbackString, so a tag of another type on the target field would throw.
        findViewById(R.id.sht1_k2_edt3).setTag(CallbackMemu);

        int Index=0;
        // Menu item ids start at 0 and follow list order, e.g. three choices get ids 0, 1 and 2.
        int id=Index;
        String title;
        // Copied into a final local so each item's callback writes to the field chosen when the
        // menu was built.
        final int edtid=edtID;

        int selecterscnt=selectersParam.size();
        for (int index = 0; index < selecterscnt; index++) {
            title = selectersParam.get(index);
            // The title is used as the item label and also passed as the fifth argument; the
            // callback below casts Sender to String and uses it as the chosen text.
            pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(menu,title, 1000, id++, title, new ActzContextMenuSupport.JActivityContextMenuCallback() {
                @Override
                public void CallbackJump(Object Sender) {
                    String title = (String)Sender;
                    EditText Edt=(EditText)findViewById(edtid);
                    Edt.setText(title);
                    // The tag is read after the text is set, so a callback such as the supplier
                    // splitter sees the chosen text and can overwrite it.
                    Object tgattag=findViewById(edtid).getTag();
                    if (tgattag!=null) {
                        JSimpleCallback.JSimpleCallbackString temp1 = (JSimpleCallback.JSimpleCallbackString) tgattag;
                        temp1.CallbackJump(title);
                    }
                }
            });
        }
    }
    /**
     * Gives each of the 10 selector buttons its own listener. The three arrays line up by index:
     * index i ties button ButtonIDList[i] to field EdtIDList[i] and to the choice data
     * slectorsInterDatas[i]. For example, index 4 links sht1_k2_btn3 and the supplier field
     * sht1_k2_edt3 to the 納材者 choices, which trigger the comma split.
     */
    public void SlectotButtoninitialie()
    {
        try {
            // The size must equal the length of both ID arrays, or the listener would read outside
            // an array for the extra buttons.
            dfSmzInterData[] slectorsInterDatas = new dfSmzInterData[10];
            slectorsInterDatas[0] = dfSmzInterData.SearchItemHeadder(pappPointa.m_smz2data.m_pProcessOfKyotoZokusei, "京都版納品明細書@出荷先");
            slectorsInterDatas[1] = dfSmzInterData.SearchItemHeadder(pappPointa.m_smz2data.m_pProcessOfKyotoZokusei, "京都版出荷報告書直送@敬称");
            slectorsInterDatas[2] = dfSmzInterData.SearchItemHeadder(pappPointa.m_smz2data.m_pProcessOfKyotoZokusei, "京都版納品明細書@運送業者");
            // The null entries (number, address, phone, fax) make their buttons show a "no
            // choices" toast instead of a menu.
            slectorsInterDatas[3] = null;
            slectorsInterDatas[4] = dfSmzInterData.SearchItemHeadder(pappPointa.m_smz2data.m_pProcessOfKyotoZokusei, "京都版納品明細書@納材者");
            slectorsInterDatas[5] = null;
            slectorsInterDatas[6] = null;
            slectorsInterDatas[7] = null;
            slectorsInterDatas[8] = dfSmzInterData.SearchItemHeadder(pappPointa.m_smz2data.m_pProcessOfKyotoZokusei, "京都版納品明細書@産地");
            // The last entry comes from m_pProcessOfKyotoKobetsu instead of
            // m_pProcessOfKyotoZokusei, and it feeds field sht1_k3_edt2.
            slectorsInterDatas[9] = dfSmzInterData.SearchItemHeadder(pappPointa.m_smz2data.m_pProcessOfKyotoKobetsu, "荷主");

            int[] ButtonIDList = {
                    R.id.sht1_k1_btn1,
                    R.id.sht1_k1_btn2,
                    R.id.sht1_k1_btn4,
                    R.id.sht1_k2_btn1,
                    R.id.sht1_k2_btn3,
                    R.id.sht1_k2_btn4,
                    R.id.sht1_k2_btn5,
                    R.id.sht1_k2_btn6,
                    R.id.sht1_k3_btn1,
                    R.id.sht1_k3_btn2,
            };
            int[] EdtIDList = {
                    R.id.sht1_k1_edt1,
                    R.id.sht1_k1_edt2,
                    R.id.sht1_k1_edt4,
                    R.id.sht1_k2_edt1,
                    R.id.sht1_k2_edt3,
                    R.id.sht1_k2_edt4,
                    R.id.sht1_k2_edt5,
                    R.id.sht1_k2_edt6,
                    R.id.sht1_k3_edt1,
                    R.id.sht1_k3_edt2,
            };
            // A new listener per button is needed because index is an instance field; one shared
            // listener would end up with the last index for every button.
            for (int cntnum = 0; cntnum < ButtonIDList.length; cntnum++) {
                // All listeners share the same three arrays and differ only in index.
                ClickListennerTtyoku listener = new ClickListennerTtyoku(this,slectorsInterDatas,EdtIDList);
                listener.index=cntnum;
                findViewById(ButtonIDList[cntnum]).setOnClickListener(listener);
            }
        } catch (Throwable ex) {
            // Any failure while wiring stops the loop, so buttons after that point keep no
            // listener; the error is logged.
            AppData.SCH2(ex.toString());
        }
    }

    /**
     * Handles the menu button, the OK button and the two no-op buttons wired in the constructor;
     * any Throwable is logged.
     */
    @Override
    public void onClick(View v) {
        int ButtonID=v.getId();
        try{

            // Builds a context menu in group 1000 with items 0 to 3: load default, a "-"
            // separator, save as default, and clear contents.
            if (ButtonID == R.id.sht1_k1_menu) {
                // The menu listener exists only for the long click below and is removed right
                // after, so a normal long press on the button shows no menu.
                v.setOnCreateContextMenuListener(new ActzContextMenuSupport.OnCreateContextMenuListener2(null) {
                    @Override
                    public void onCreateContextMenu(ContextMenu menu, View v,
                                                    ContextMenu.ContextMenuInfo menuInfo) {

                        String str = "デフォルトの呼び出し";
                        pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(menu, str, 1000, 0, null, new ActzContextMenuSupport.JActivityContextMenuCallback() {
                            @Override
                            public void CallbackJump(Object Sender) {

                                // Reads every line of the default file into a fresh document,
                                // feeding the lines to ReadSerialize in file order.
                                String str = JDbPathReign.GetMyApplyPath();
                                JDDocumentDataZokusub   documentdataz=new JDDocumentDataZokusub();
                                str+=m_DataSheet_DefaultFile;//セーブファイル名
                                ArrayList<String> readdat=new ArrayList<String>();
                                jbaseFile.LoadTextFileAlls(str,readdat);
                                int count1=readdat.size();
                                // When no lines are read, only a toast appears and the fields stay
                                // as they are.
                                if (count1>0)
                                {
                                    for(int index1 = 0; index1< count1; index1++) {
                                        documentdataz.ReadSerialize(readdat.get(index1));
                                    }
                                    // Loaded values reach the fields only after the user confirms,
                                    // and the shared document changes only when OK is pressed
                                    // later.
                                    str="既存の入力に上書きします。\nよろしいですか？";
                                    JAlertDialog2.showMessageType2Dismiss(pappPointa, "確認", str, "はい", "キャンセル", (bundle, isOk) -> {
                                        if (JAlertDialog2.isOk(bundle, isOk)) {
                                            DataDisp(documentdataz);
                                        }
                                    });
                                }
                                else
                                {
                                    Toast.makeText(pappPointa, "デフォルトデータはありません", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        // A separator entry whose callback does nothing.
                        str = "-";
                        pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(menu, str, 1000, 1, null, new ActzContextMenuSupport.JActivityContextMenuCallback() {
                            @Override
                            public void CallbackJump(Object Sender) {
                            }
                        });

                        str = "デフォルトとして保存";
                        pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(menu, str, 1000, 2, null, new ActzContextMenuSupport.JActivityContextMenuCallback() {
                            @Override
                            public void CallbackJump(Object Sender) {
                                // Serializes the current fields through a fresh document, so the
                                // shared document is left untouched; if InData fails, nothing is
                                // written.
                                JDDocumentDataZokusub documentdataz = new JDDocumentDataZokusub();
                                if (InData(documentdataz) == true) {
                                    String str = JDbPathReign.GetMyApplyPath();
                                    str += m_DataSheet_DefaultFile;
                                    jbaseFile.SaveTextFileAll(str, documentdataz.toStringWriteSerialize());
                                    // The saved file is passed to jbase.MediaScan2 right after
                                    // writing.
                                    jbase.MediaScan2(pappPointa,str);
                                    Toast.makeText(pappPointa, m_DataSheet_DefaultFile + "に保存しました", Toast.LENGTH_SHORT).show();
                                } else {
                                    // Reached when InData returned false; its error has already
                                    // been logged.
                                    Toast.makeText(pappPointa, "データ取り込みに失敗", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                        str = "内容のクリア";
                        pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(menu, str, 1000, 3, null, new ActzContextMenuSupport.JActivityContextMenuCallback() {
                            @Override
                            public void CallbackJump(Object Sender) {
                                // Showing an empty document resets every field to what an empty
                                // document returns. The date defaults are not applied again,
                                // because they are set only in OnLayoutInitialAfter.
                                JDDocumentDataZokusub documentdataz=new JDDocumentDataZokusub();
                                String str = "既存の入力に上書きします。\nよろしいですか？";
                                JAlertDialog2.showMessageType2Dismiss(pappPointa, "確認", str, "はい", "キャンセル", (bundle, isOk) -> {
                                    if (JAlertDialog2.isOk(bundle, isOk)) {
                                        DataDisp(documentdataz);
                                    }
                                });
                            }
                        });

                    }
                });
                // The long click triggers onCreateContextMenu on the listener set above, which
                // fills and opens the menu.
                v.performLongClick();//コンテキストメニュー起動
                v.setOnCreateContextMenuListener(null);
                return;
            } else if (ButtonID == R.id.sht1_k1_btn3) {
                return;
            } else if (ButtonID == R.id.sht1_k2_btn2) {
                return;
            } else if (ButtonID == R.id.idok) {
                // Commits the fields into the activity's shared document, then saves through the
                // activity and closes; if InData fails, the view stays open with an error toast.
                if (InData(pappPointa.m_DocumentData.m_DocumentSheetZokuSubdata) == true) {
                    pappPointa.FileSaver();
                    OnOK();
                } else {
                    Toast.makeText(pappPointa, "入力エラー", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        } catch (Throwable ex) {
            AppData.SCH2(ex.toString());
        }
    }

    /**
     * After each layout pass, LayoutAutoResizeing runs once the superclass has placed the
     * children.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        LayoutAutoResizeing();
    }
}
