/*
 * A RelativeLayout panel that edits a list of CChouhyouSousekiData records one at a time, using a
 * working copy taken from the activity's document data. Each record has an ID, a species picked
 * from a spinner, length, width, height and a rate. Prev/next buttons validate the fields, write
 * them into the working copy with SaveDispData, and redisplay with UpdateDispData. The save, CSV
 * export and confirmed-cancel paths copy the working list back with SetMasterData, call FileSaver,
 * finish the activity and report to the callback. The first onLayout hides the panel, rescales it
 * on the activity handler, and only then shows the first record.
 */
package zallavan.kensyuu;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import be.solvifen.base.jbaseFile;
import be.solvifen.base.jkeisan;
import be.solvifen.kensyuucommonlib.dnz.dfSmzInterData;

import zallavan.kensyuu.base.JSimpleCallback;
import zallavan.kensyuu.base.jbase;
import zallavan.kensyuu.control.JAlertDialog2;
import zallavan.kensyuu.primitive.JDouble;

import java.io.File;
import java.util.ArrayList;

public class ViewBrChyouhyouSousekiConfig extends RelativeLayout implements View.OnClickListener {

    public ActKensyuuSystemActivity pappPointa = null;
    /**
     * The list owned by the document data; it is replaced wholesale by SetMasterData and is
     * otherwise only read.
     */
    private ArrayList<CChouhyouSousekiData> m_paSousekiData = null;
    /**
     * Working copy of the records. Adds and removals stay here until SetMasterData, but the record
     * objects are shared with the master list, so SetAllData on an existing record also changes it
     * there.
     */
    private ArrayList<CChouhyouSousekiData> m_paSousekiDataLocal = null;
    /**
     * Zero-based position of the shown record; the navigation in onClick keeps it at most the
     * working list size, so SaveDispData never needs to add more than one record.
     */
    private int m_nShowDataIndex = 0;
    private JSimpleCallback.JSimpleCallbackString m_callBackResult = null;
    private TextView m_pTxtRecordIndex = null;
    private EditText m_pEditMakitate = null;
    private EditText m_pEditNagasa = null;
    private EditText m_pEditHaba = null;
    private EditText m_pEditTakasa = null;
    private EditText m_pEditKansanritsu = null;
    private Spinner m_pJushuSpinner = null;
    private boolean FinishCheck = false;    // ダイアログによるクローザーか(If this a closer due to dialog?)
    boolean m_createive_initial = true;    //初回レイアウト時の初期化が未実行か(Whether the first-layout setup is still pending)

    public String m_initDateString = "";

    /**
     * Validation ステータス Validation (status)
     */
    private final int EDIT_STATUS_TRUE = 1;           //全部OK(all OK)
    private final int EDIT_STATUS_CLEAR = 2;          //全部ブランク(All blank)
    private final int EDIT_STATUS_BRANK_ERR = 3;      //一部ブランク(Some blank)
    private final int EDIT_STATUS_RATE_ERR = 4;       //数字が範囲外(Number is out of range)

    /**
     * コンストラクタ(Constructor)
     * @param context コンテキスト(Context)
     */
    public ViewBrChyouhyouSousekiConfig(Context context) {
        super(context);
        int i;

        // The context must be the hosting activity, because the document data, inflater and file
        // saving are all reached through it.
        pappPointa = (ActKensyuuSystemActivity) context;
        if (pappPointa != null) {
            m_paSousekiData = pappPointa.m_DocumentData.GetChouhyouSousekiData();
            m_paSousekiDataLocal = new ArrayList<>(m_paSousekiData);
        }

        try {
            pappPointa.getLayoutInflater().inflate(R.layout.br_chouhyousousekiconfig, this);
            findViewById(R.id.btn_1komae).setOnClickListener(this);
            findViewById(R.id.btn_1kotsugi).setOnClickListener(this);
            findViewById(R.id.btn_ExportChouhyou).setOnClickListener(this);
            findViewById(R.id.btn_ExportCsv).setOnClickListener(this);
            findViewById(R.id.btn_ClearEditVal).setOnClickListener(this);
            findViewById(R.id.btn_Cancel).setOnClickListener(this);
            m_pTxtRecordIndex = findViewById(R.id.txt_RecordIndex);
            m_pEditMakitate = findViewById(R.id.txt_MakitateID);
            m_pEditNagasa = findViewById(R.id.ED_Nagasa);
            m_pEditHaba = findViewById(R.id.ED_Haba);
            m_pEditTakasa = findViewById(R.id.ED_Takasa);
            m_pEditKansanritsu = findViewById(R.id.ed_Kansanritsu);


            // Spinner choices come from the selector values of the "樹種" header item; if that item
            // is missing the spinner is left empty and its selected item is null.
            dfSmzInterData pMeisyouData = dfSmzInterData.SearchItemHeadder(pappPointa.m_smz2data.m_pProcessOfKensyuuZokusei, "樹種");
            ArrayList<String> aSpinItem = new ArrayList<String>();
            m_pJushuSpinner = findViewById(R.id.Spin_Jushu);
            if (pMeisyouData != null) {
                int nSize = pMeisyouData.m_zokuSelecters.size();
                for (i = 0; i < nSize; i++) {
                    aSpinItem.add(pMeisyouData.m_zokuSelecters.get(i));
                }
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(pappPointa, android.R.layout.simple_spinner_item, aSpinItem);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);     //ドロップダウンのレイアウトを指定
            m_pJushuSpinner.setAdapter(adapter);


        } catch (Throwable e) {
        }
    }

    /**
     * Validationチェック(Validation Check)
     * @return 入力状態(EDIT_STATUS_TRUE / EDIT_STATUS_CLEAR / EDIT_STATUS_BRANK_ERR / EDIT_STATUS_RATE_ERR)
     */
    private int CheckEditData(){
        // Fields are checked in a fixed order: all blank wins first, then any blank field, then
        // the rate. Only the rate is parsed, so a non-numeric length still counts as valid here.
        String str001 = m_pEditMakitate.getText().toString();
        String str002 = m_pEditNagasa.getText().toString();
        String str003 = m_pEditHaba.getText().toString();
        String str004 = m_pEditTakasa.getText().toString();
        String str005 = m_pEditKansanritsu.getText().toString();
        // An all-blank form is its own status so SaveDispData can treat it as a request to delete
        // the shown record.
        if(str001.equals("") && str002.equals("") && str003.equals("") && str004.equals("") && str005.equals("")){
            return EDIT_STATUS_CLEAR;
        }
        if(str001.equals(""))return EDIT_STATUS_BRANK_ERR;
        if(str002.equals(""))return EDIT_STATUS_BRANK_ERR;
        if(str003.equals(""))return EDIT_STATUS_BRANK_ERR;
        if(str004.equals(""))return EDIT_STATUS_BRANK_ERR;
        if(str005.equals(""))return EDIT_STATUS_BRANK_ERR;
        double f005;
        try {
            f005 = Double.parseDouble(str005);
        } catch (NumberFormatException e) {
            return EDIT_STATUS_RATE_ERR;
        }
        // The range is inclusive, so "0" and "1" pass and "1.5" fails; NaN also fails because both
        // comparisons are false.
        if(!(f005 >= 0.0 && f005 <= 1.0))return EDIT_STATUS_RATE_ERR;
        return EDIT_STATUS_TRUE;
    }

    /**
     * 文字列の小数点以下を与えられた桁数でカットします(Make a rounding of the number of digits given the decimal point)
     * @param a_sStrs 文字列(string)
     * @param a_nKeta 桁数(Number of digits)
     * @return カット後の文字列(String Right after Cut)
     */
    private String CutShousuuByString( String a_sStrs, int a_nKeta ) {
        String sRet = "";

        try {
            // For a_nKeta 1 this builds "%.01f", which String.format reads as one decimal place.
            // For example "12.36" becomes "12.4" and "0.4567" with 3 places becomes "0.457".
            String formatStr = "%.0" + a_nKeta + "f";
            double decrunD = Double.parseDouble( a_sStrs );
            sRet = String.format( formatStr, decrunD );     //小数点以下Keta位でカット(Make a rounding at Keta place decimal point)
        } catch(Throwable th) {
        }

        // Returns "" when the text does not parse, so a non-numeric length, width or height is
        // stored as an empty string.
        return sRet;
    }

    /**
     * 画面に表示している値をデータに保存(Store the value displayed on the screen to the data)
     * 必ずCheckEditData()の後に実行すること(Must be run after CheckEditData)
     */
    private void SaveDispData(){

        //ValidationがOKの場合は、データを保存する(If validation is OK, save the data)
        if(CheckEditData() == EDIT_STATUS_CLEAR){
            //全部ブランク(All blank)
            //対象データを消す(Erase target data)
            if(m_paSousekiDataLocal.size() > m_nShowDataIndex)m_paSousekiDataLocal.remove(m_nShowDataIndex);
            return;
        }

        // 無いデータを作って入れる(Make no data and put it)
        if(m_paSousekiDataLocal.size() <= m_nShowDataIndex)m_paSousekiDataLocal.add(new CChouhyouSousekiData());
            String nagasa = CutShousuuByString(m_pEditNagasa.getText().toString(),1);       //長さの小数点以下は1桁(Decimal point is the 1 digit ones place)
            String haba = CutShousuuByString(m_pEditHaba.getText().toString(),1);           //幅の小数点以下は1桁(Decimal point of width is the one-digit)
            String takasa = CutShousuuByString(m_pEditTakasa.getText().toString(),1);       //高さの小数点以下は1桁(Decimal point is the 1 digit height)
            String kansanritsu = CutShousuuByString(m_pEditKansanritsu.getText().toString(),3);//換算率の小数点以下は3桁(Decimal point of the conversion rate is 3 digits)
            // The species falls back to "" when the spinner has no items and therefore no
            // selection.
            m_paSousekiDataLocal.get(m_nShowDataIndex).SetAllData(m_pEditMakitate.getText().toString(), m_pJushuSpinner.getSelectedItem() != null ? m_pJushuSpinner.getSelectedItem().toString() : "", nagasa, haba, takasa, kansanritsu);
    }

    /**
     * データの中身を実データにする(Make the contents of the data of real data)
     */
    private void SetMasterData(){
        // Clears and refills the existing master list object rather than replacing it, so other
        // holders of that list see the new contents.
        m_paSousekiData.clear();
        m_paSousekiData.addAll(m_paSousekiDataLocal);
    }

    /**
     * 画面に値を入れる(Enter a value on the screen)
     * @param showDataIndex インデックス(Index)
     */
    private void UpdateDispData(int showDataIndex){
        m_nShowDataIndex = showDataIndex;
        CChouhyouSousekiData pSouseki = null;
        // An index at or past the end of the list leaves every field blank, which is how the empty
        // slot for a new record is shown.
        if(m_paSousekiDataLocal != null && m_paSousekiDataLocal.size() > showDataIndex)pSouseki = m_paSousekiDataLocal.get(showDataIndex);
        String strMakitate = "";
        String strJusyu = "";
        String strNagasa = "";
        String strHaba = "";
        String strTakasa = "";
        String strKansanritsu = "";
        int nJusyuIndex = -1;
        if(pSouseki != null){
            strMakitate = pSouseki.GetMakitateBangou();
            strJusyu = pSouseki.GetJushu();
            strNagasa = pSouseki.GetNagasa();
            strHaba = pSouseki.GetHaba();
            strTakasa = pSouseki.GetTakasa();
            strKansanritsu = pSouseki.GetKansanritu();
        }
        // The record number is shown one-based, so index 0 displays "1".
        m_pTxtRecordIndex.setText(String.valueOf(m_nShowDataIndex + 1));
        m_pEditMakitate.setText(strMakitate);
        m_pEditNagasa.setText(strNagasa);
        m_pEditHaba.setText(strHaba);
        m_pEditTakasa.setText(strTakasa);
        m_pEditKansanritsu.setText(strKansanritsu);
        nJusyuIndex = GetJushuSpinIndexByString(strJusyu);
        // An empty species or one that is not among the spinner items selects the first item, if
        // there is one.
        if(strJusyu.equals("") || nJusyuIndex == -1){
            if(m_pJushuSpinner.getCount() > 0)m_pJushuSpinner.setSelection(0);
        }else{
            m_pJushuSpinner.setSelection(nJusyuIndex);
        }
    }

    /**
     * ブロードに閉じ方を確認する(How to close the broad)
     * @return 閉じ方
     */
    public String LookCloseable(){
        String sRetClose;
        // Until a save, export or dialog answer has set FinishCheck, a close request opens the
        // save dialog and tells the caller to do nothing; after that the caller may end the
        // screen.
        if(!FinishCheck){
            onButtonCancel();
            sRetClose = "BroadDoNothing";
        }else{
            sRetClose = "BroadEND";
        }
        return sRetClose;
    }

    /**
     * Form初期化後に処理する(Processed after Form initialized)
     */
    protected void OnLayoutInitialAfter() {
        // With an empty list nothing is displayed, and m_nShowDataIndex stays 0, so the first save
        // creates record 0.
        if (m_paSousekiDataLocal.size() > 0) {
            UpdateDispData(0);
        }
    }

    /**
     * コールバック設定(Set callback)
     */
    public void SetCallback(JSimpleCallback.JSimpleCallbackString a_callBack) {
        m_callBackResult = a_callBack;
    }

    /**
     * キャンセルボタン(Cancel button)
     */
    void onButtonCancel(){
        String titlestr = "保存確認";
        String messg ="保存して戻りますか？";
        String btn1 = "はい";
        String btn2 = "いいえ";

        // Both answers close the screen, unless "yes" meets invalid input. Only "yes" saves, and
        // the callback gets "cancel" in either case.
        JAlertDialog2.showMessageType2Dismiss(pappPointa, titlestr, messg, btn1, btn2, (bundle, which) -> {
            if (JAlertDialog2.isOk(bundle, which)) {
                // Failed validation returns before FinishCheck is set, so nothing is saved and the
                // screen stays open for correction.
                int nStatus = CheckEditData();
                if (nStatus == EDIT_STATUS_BRANK_ERR) {
                    be.solvifen.lib_change.Toast.makeText(pappPointa, "一部空欄があります", Toast.LENGTH_SHORT).show();
                    return;
                } else if (nStatus == EDIT_STATUS_RATE_ERR) {
                    be.solvifen.lib_change.Toast.makeText(pappPointa, "換算率を正しく入力してください", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The order matters: the shown fields go into the working copy first, then the
                // copy replaces the master list, then the document is written.
                SaveDispData();
                SetMasterData();     //本番データのデータ側に移動(Move to data side of the production data)
                pappPointa.FileSaver();
            }

            // Set before finish so that a later LookCloseable call returns "BroadEND" instead of
            // opening the dialog again.
            FinishCheck = true;
            pappPointa.finish();

            if (m_callBackResult != null) {
                m_callBackResult.CallbackJump("cancel");
            }
        });
    }

    /**
     * クリックイベント登録(Click event registered)
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.btn_1komae){
            // Each navigation and export path must pass validation first, because SaveDispData
            // assumes the fields are either all blank or complete.
            if(CheckEditData() == EDIT_STATUS_BRANK_ERR){
                be.solvifen.lib_change.Toast.makeText(pappPointa, "一部空欄があります", Toast.LENGTH_SHORT).show();
                return;
            } else if(CheckEditData() == EDIT_STATUS_RATE_ERR){
                be.solvifen.lib_change.Toast.makeText(pappPointa, "換算率を正しく入力してください", Toast.LENGTH_SHORT).show();
                return;
            }
            SaveDispData();
            int moveIndex;
            // At the first record the index stays at 0, but the current fields are still saved or
            // removed.
            if(m_nShowDataIndex -1 < 0){
                moveIndex = m_nShowDataIndex;
            }else{
                moveIndex = m_nShowDataIndex - 1;
            }
            UpdateDispData(moveIndex);
        } else if(id == R.id.btn_1kotsugi){
            if(CheckEditData() == EDIT_STATUS_BRANK_ERR){
                be.solvifen.lib_change.Toast.makeText(pappPointa, "一部空欄があります", Toast.LENGTH_SHORT).show();
                return;
            } else if(CheckEditData() == EDIT_STATUS_RATE_ERR){
                be.solvifen.lib_change.Toast.makeText(pappPointa, "換算率を正しく入力してください", Toast.LENGTH_SHORT).show();
                return;
            }
            SaveDispData();
            int moveIndex;
            // Movement stops at the slot just past the last record and at index 6, so at most
            // seven positions are reachable. For example, with three records while showing index
            // 2, next moves to the blank slot 3; pressing next again on a blank slot 3 stays
            // there.
            if(m_nShowDataIndex + 1 > m_paSousekiDataLocal.size() || m_nShowDataIndex + 1 > 6){
                moveIndex = m_nShowDataIndex;
            }else{
                moveIndex = m_nShowDataIndex + 1;
            }
            UpdateDispData(moveIndex);
        } else if(id == R.id.btn_ExportChouhyou){
            if(CheckEditData() == EDIT_STATUS_BRANK_ERR){
                be.solvifen.lib_change.Toast.makeText(pappPointa, "一部空欄があります", Toast.LENGTH_SHORT).show();
                return;
            } else if(CheckEditData() == EDIT_STATUS_RATE_ERR){
                be.solvifen.lib_change.Toast.makeText(pappPointa, "換算率を正しく入力してください", Toast.LENGTH_SHORT).show();
                return;
            }
            SaveDispData();
            SetMasterData();     //本番データのデータ側に移動(Move to data side of the production data)
            pappPointa.FileSaver();
            // This path reports "success" to the callback; the cancel and CSV paths report
            // "cancel".
            FinishCheck = true;
            pappPointa.finish();
            if(m_callBackResult == null){
                return;
            }
            m_callBackResult.CallbackJump("success");
        } else if(id == R.id.btn_ExportCsv){
            if(CheckEditData() == EDIT_STATUS_BRANK_ERR){
                be.solvifen.lib_change.Toast.makeText(pappPointa, "一部空欄があります", Toast.LENGTH_SHORT).show();
                return;
            } else if(CheckEditData() == EDIT_STATUS_RATE_ERR){
                be.solvifen.lib_change.Toast.makeText(pappPointa, "換算率を正しく入力してください", Toast.LENGTH_SHORT).show();
                return;
            }
            // The records are saved and the document is written before the CSV is built, so a
            // failed CSV write still leaves the edits committed.
            SaveDispData();
            SetMasterData();     //本番データのデータ側に移動(Move to data side of the production data)
            pappPointa.FileSaver();

            //CSV保存処理(CSV saving process)
            ArrayList<String> paList = new ArrayList<String>();
            paList.add("【巻立番号】,【樹種】,【長さ】,【幅】,【高さ】,【材積】,【換算率】,【換算率を考慮した材積】");
            int nSize = m_paSousekiDataLocal.size();
            for(int a = 0; a < nSize; a++){
                CChouhyouSousekiData data = m_paSousekiDataLocal.get(a);
                if(data == null)continue;
                String strMakitate = data.GetMakitateBangou();
                String strJusyu = data.GetJushu();
                String strNagasa = data.GetNagasa();
                String strHaba = data.GetHaba();
                String strTakasa = data.GetTakasa();
                String strKansanritsu = data.GetKansanritu();
                double materialCalc = 0.0;
                double materialCalcKansanritsu = 0.0;
                try {
                    // If any of these values fails to parse, both volumes stay 0.0. For example,
                    // 2.0, 0.5 and 1.0 give 1.000, and a rate of 0.8 then gives 0.800.
                    materialCalc = Double.parseDouble(strNagasa) * Double.parseDouble(strHaba) * Double.parseDouble(strTakasa);
                    materialCalcKansanritsu = Double.parseDouble(strKansanritsu) * materialCalc;
                }catch (Throwable th){ }
                // Only the rate-adjusted volume goes through jkeisan.suti_cut to three places; the
                // plain volume is only formatted by %.3f.
                materialCalcKansanritsu = jkeisan.suti_cut(materialCalcKansanritsu, 3, jkeisan.SUTI_45);
                // Each row carries its own "\r\n" line ending. Text fields are written as stored,
                // without quoting.
                String outString = String.format("%s,%s,%s,%s,%s,%.3f,%s,%.3f\r\n",strMakitate,strJusyu,strNagasa,strHaba,strTakasa,materialCalc,strKansanritsu,materialCalcKansanritsu);
                paList.add(outString);
            }
            // The CSV is written only when the export folder already exists, and a missing folder
            // leaves the screen open.
            String folderPath = JDbPathReign.GetMyExportPath(pappPointa) + JDDocumentData2015pac.m_Export_Folder;
            File folderFile = new File(folderPath);
            if (folderFile.exists()) {
                String filePath = folderPath + "/" + "国有林_層積帳票" + ".csv";
                if (!jbase.SaveTextFileAll(filePath, paList)) {
                    be.solvifen.lib_change.Toast.makeText(pappPointa, "保存に失敗しました。", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // After a successful write the file is passed to the media scanner before the
                    // screen is finished.
                    jbaseFile.MediaScan2(pappPointa, filePath);

                    be.solvifen.lib_change.Toast.makeText(pappPointa, "保存しました。", Toast.LENGTH_SHORT).show();
                    FinishCheck = true;
                    pappPointa.finish();
                    if(m_callBackResult == null){
                        return;
                    }
                    m_callBackResult.CallbackJump("cancel");
                }
            } else {
                be.solvifen.lib_change.Toast.makeText(pappPointa, "保存先がありません。", Toast.LENGTH_SHORT).show();
            }
            return;
        } else if(id == R.id.btn_ClearEditVal){
            // Only the text fields are cleared; the spinner and the stored record are unchanged
            // until a navigation or save applies the blank form.
            m_pEditMakitate.setText("");
            m_pEditNagasa.setText("");
            m_pEditHaba.setText("");
            m_pEditTakasa.setText("");
            m_pEditKansanritsu.setText("");
            return;
        } else if(id == R.id.btn_Cancel){
            onButtonCancel();
            return;
        }
    }

    /**
     * 見た目の大きさ、位置変更時に発行されます(It is issued when appearance size and position are changed)
     * @param changed 変更されたか
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // This block runs only on the first layout pass, because the flag is cleared right after
        // the post is queued.
        if( m_createive_initial)
        {
            // The panel stays hidden while fonts and sizes are scaled, so the unscaled layout is
            // never shown.
            this.setVisibility(INVISIBLE);
            ActKensyuuSystemActivity.m_handler.post(new Runnable()
            {
                @Override
                public void run() {
                    JDouble a_rateW = new JDouble();
                    JDouble a_rateH = new JDouble();
                    JTerminalEnviron.GetResolutionRatio(a_rateW, a_rateH);
                    // Font sizes are scaled by the width ratio and view sizes by the height ratio
                    // from JTerminalEnviron.
                    jbase.GetAllViewsOfResizeingFontsize(ViewBrChyouhyouSousekiConfig.this, (float)a_rateW.getValue());
                    jbase.GetAllViewsOfResizeingWH(ViewBrChyouhyouSousekiConfig.this, (float)a_rateH.getValue());


                    // A second post runs only after the scaling runnable has finished. Only then
                    // is the panel shown, shifted by the broad view and filled with the first
                    // record.
                    ActKensyuuSystemActivity.m_handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ViewBrChyouhyouSousekiConfig.this.setVisibility(VISIBLE);
                            pappPointa.BView_Broad.TopShiftOffset(ViewBrChyouhyouSousekiConfig.this);
                            OnLayoutInitialAfter();
                        }
                    });
                }
            });

            m_createive_initial = false;
        }
    }

    /**
     * spinnerレコードindex取得(Get the spinner record index)
     * @param a_sSearchString 検索文字列(search string)
     * @return index (見つからない場合は-1(-1 if not found))
     */
    private int GetJushuSpinIndexByString(String a_sSearchString){
        int nRetIndex = -1;

        if (m_pJushuSpinner != null) {
            int a = 0;
            // Items are compared by their toString text, and the first match wins when a value
            // appears twice.
            for (a = 0; a < m_pJushuSpinner.getCount(); a++) {
                String strDisp = m_pJushuSpinner.getItemAtPosition(a).toString();
                if (strDisp.equals(a_sSearchString)) {
                    nRetIndex = a;
                    break;
                }
            }
        }

        return nRetIndex;
    }

}
