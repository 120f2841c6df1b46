/*
 * Shows this device's hardware-info string and its saved text file, lets the user create or
 * restore that file, and downloads a security data string from one of two servers, checking it
 * locally before saving it to storage. OnLayoutInitialAfter fills the screen through Disp, then
 * picks the server id and copies the matching URLs into the instance fields through
 * UpdateServerUrl; any request needs those fields set first. Button taps go through onClick: the
 * server button runs ServerAccessButtonEvent, which validates the hardware info and calls
 * secuUpdateLogin. The executor's callback splits the reply, decodes it through decodeCheck,
 * SecuCheck and ScuVer2Decode, and asks before replacing the saved file. State is shared through
 * static jniclass fields (current hardware info, its hex form, and the right part of the
 * hardware-info string) and through the displayed text of the file view.
 */
package zallavan.kensyuu.broadsupport2;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import be.solvifen.base.jbaseCallBack;
import be.solvifen.base.jbaseFile;
import be.solvifen.base.jbaseNetwork;
import be.solvifen.lib_change.Toast;

import zallavan.kensyuu.ActKensyuuSystemActivity;
import zallavan.kensyuu.ActSelecterActivity;
import zallavan.kensyuu.AppData;
import zallavan.kensyuu.Br2Versionview;
import zallavan.kensyuu.Br2ZPopSetEdit1;
import zallavan.kensyuu.JDbPathReign;
import zallavan.kensyuu.R;
import zallavan.kensyuu.base.JSimpleCallback;
import zallavan.kensyuu.base.jbase;
import zallavan.kensyuu.control.JAlertDialog2;
import zallavan.kensyuu.ken2023pac.SendHttpReqSecuUpdate;
import zallavan.kensyuu.ken2023pac.SendHttpRequestExecutor;
import zallavan.kensyuu.ken2023pac.SendHttpRequestExecutorSecu;
import zallavan.kensyuu.ken2023pac.jniclass_ken;
import zallavan.kensyuu.kidoSecu.JSecuCheck;
import zallavan.kensyuu.primitive.JPrimitiveConv2003;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import norririo.maruta.jniclass;

/**
 * Screen panel managed by a parent view stack (m_parentKanriClass2) that handles its own button
 * clicks; it holds no data of its own beyond the server choice, the URL fields and the last typed
 * restore text.
 */
public class Br2VersionSecuup extends AxViewBase2 implements View.OnClickListener {
    /**
     * Host activity taken from the constructor context; used for inflation, toasts, dialogs,
     * finishing and pushing the edit popup, so the context must be an Activity or the constructor
     * cast throws.
     */
    Activity pappPointa = null;
    /**
     * When true, OK and Cancel also finish the host activity, and the restore popup is pushed
     * through the selector activity instead of the main activity.
     */
    public boolean m_ActSelect_DousaMode = false;

    public Br2VersionSecuup(Context context){
        super(context);

        // Must be set before inflateWindow, which uses this activity's layout inflater.
        pappPointa=(Activity)context;

        // Any exception during wiring is only logged, so listeners after the failing line stay
        // unset.
        try {
            inflateWindow();

            this.setWillNotDraw(false);//onDraw()が呼ばれない場合の対応

            findViewById(R.id.idok).setOnClickListener(this);
            TextView mybutton;

            mybutton = (TextView)findViewById(R.id.secuup_hardinfomake_disp);
            TextView mybuttonAlert=(TextView)findViewById(R.id.secuup_alertmail);
            // Turns off all-caps so both labels appear with the case they were given.
            mybutton.setAllCaps(false);
            mybuttonAlert.setAllCaps(false);
            findViewById(R.id.secuup_hardinfomake_disp).setOnClickListener(this);
            findViewById(R.id.secuup_alertmail).setOnClickListener(this);

            findViewById(R.id.secuup_hardinfodisp_hukkyuum).setOnClickListener(this);

            findViewById(R.id.secuup_serveracces).setOnClickListener(this);
            ((CheckBox)findViewById(R.id.secuup_serveracces_testch)).setChecked(false);
            // The check-only box is cleared above and hidden outside debug mode, so in a normal
            // build every server access saves its result instead of only displaying it.
            if(AppData.GetDebugMode()==false) {
                ((CheckBox) findViewById(R.id.secuup_serveracces_testch)).setVisibility(View.GONE);
            }


            /////////////////////////////////
            // 長押しで使用するサーバーを切り替える
            /////////////////////////////////
            findViewById(R.id.version_info_serverchange).setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Static counter shared by all instances, raised on each long press.
                    m_Debug++;
                    // Toggles between server 1 and server 2; any value other than 1 goes to 1.
                    if(m_server_id==1){
                        m_server_id=2;
                    }
                    else{
                        m_server_id=1;
                    }
                    String tmp = String.format("*** Server_%dを使用 ***",m_server_id);
                    ((TextView)findViewById(R.id.version_info_serverchange)).setText(tmp);
                    // The URL fields are copies, so they must be refreshed after changing the id
                    // or requests would still go to the previous server.
                    UpdateServerUrl();
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });

            findViewById(R.id.version_info_gone).setVisibility(View.GONE);

            // This button may be absent from the layout, hence the null check before wiring it.
            Button bbb = (Button)findViewById(R.id.catch_info_ml);
            if( bbb != null ){
                bbb.setOnClickListener(this);
            }
        }
        catch (Exception ee){
            AppData.SCH2(ee.toString());
        }
    }
    @Override
    public void OnOK() {
        // Removes this panel from the parent stack; in select mode the whole activity closes as
        // well.
        m_parentKanriClass2.popView();
        if(m_ActSelect_DousaMode){
            pappPointa.finish();
        }
    }

    @Override
    public void OnCancel() {
        // Cancel behaves exactly like OK.
        m_parentKanriClass2.popView();
        if(m_ActSelect_DousaMode){
            pappPointa.finish();
        }
    }

    public void inflateWindow() {
        // Inflates the panel layout with this view as the parent.
        pappPointa.getLayoutInflater().inflate(R.layout.br2_version_secuup, this);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Re-runs the automatic resize after every layout pass.
        LayoutAutoResizeing();
    }

    @Override
    protected void OnLayoutInitialAfter() {
        // The alert-mail button starts hidden; only a failed creation in CreateHardinfo2Rear shows
        // it again.
        try {
            findViewById(R.id.secuup_alertmail).setVisibility(INVISIBLE);
            Disp();

            // The server is chosen again from debug mode each time this runs, replacing any
            // earlier long-press choice.
            if(AppData.GetDebugMode()){
                m_server_id=2;
            }
            else{
                m_server_id=1;
            }
        String tmp = String.format("*** Server_%dを使用 ***",m_server_id);
        ((TextView)findViewById(R.id.version_info_serverchange)).setText(tmp);
            // Without this call the URL fields stay empty until a long press.
            UpdateServerUrl();

        } catch (Throwable e) {
            AppData.SCH2(e.toString());
        }
    }


    /**
     * Resets the panel to the "no valid file" state, then narrows it: the make button enabled, the
     * debug area and restore button visible, both file displays empty. A non-empty file keeps the
     * restore button; a file that passes Hardinfo2_textfile_check and whose right part the native
     * date decode accepts (non-zero) disables the make button, hides the debug area and shows the
     * hex form.
     */
    protected void Disp()   {
        ((TextView)findViewById(R.id.secuup_hardinfodisp_info2file_disp)).setText("");
        ((TextView)findViewById(R.id.secuup_hardinfodisp_info2file_disp16)).setText("");

        findViewById(R.id.secuup_hardinfodisp_info2debug_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.secuup_hardinfomake_disp).setEnabled(true);
        findViewById(R.id.secuup_hardinfodisp_hukkyuum).setVisibility(View.VISIBLE);

        String fileName = jbase.CheckSDCard() + "hardinfo2_kennsyuu.txt";
        String hardinfo = jbaseFile.LoadTextFileAlls2Single(fileName);
        // Trimmed so a file holding only whitespace counts as empty.
        hardinfo=hardinfo.trim();

        // Without file content there is nothing to restore, so the restore button is hidden; later
        // checks read the display text, so it must stay empty in that case.
        if(hardinfo.compareTo("")!=0) {
            TextView text = (TextView) findViewById(R.id.secuup_hardinfodisp_info2file_disp);
            text.setText(hardinfo);
        }
        else{
            findViewById(R.id.secuup_hardinfodisp_hukkyuum).setVisibility(View.INVISIBLE);
        }

        TextView textd = (TextView) findViewById(R.id.secuup_hardinfodisp_info_douteki);
        textd.setText(jniclass.m_ndkSecu_HardInfo);

        String errMsg = Hardinfo2_textfile_check(hardinfo);
        // Both halves must pass. For file text "L-R", the check compares "L" with the freshly
        // computed left part and passes "R" to the native decode; text without a hyphen gives an
        // empty right part.
        if(errMsg.compareTo("")==0 && jniclass.HardInfo2GetDateDecode(getHaihunRight(hardinfo)) != 0) {
            findViewById(R.id.secuup_hardinfomake_disp).setEnabled(false);
            findViewById(R.id.secuup_hardinfodisp_info2debug_layout).setVisibility(View.INVISIBLE);
            ((TextView) findViewById(R.id.secuup_hardinfodisp_info2file_disp16)).setText(jniclass.m_ndkSecu_HardInfo16Hex);
        }
    }

   /**
    * Checks the string returned by native creation against the left part computed now, and reports
    * the result. A non-empty errMsg0 counts as failure whatever ansStr holds. Failure deletes the
    * storage file, shows an error dialog, reveals the alert-mail button and clears the native
    * right part and date-hour. Success only shows a saved-file dialog; the caller must run Disp to
    * refresh the screen.
    */
   protected void CreateHardinfo2Rear(String ansStr,String errMsg0){
        try
        {
            String hardinfoLeft="";
            String errMsg="";
            String haihun="";
            boolean err=false;
            JSecuCheck sc= new JSecuCheck();
            try {
                // If this throws, hardinfoLeft stays empty; an empty left part of ansStr is
                // rejected as a hyphen error first, so the later compare can never pass and the
                // run ends on the failure path.
                hardinfoLeft = sc.makeHardInfoOf55String();
                // A result beginning with "error" is shown as a toast and ends the method without
                // touching the file or native state.
                if (hardinfoLeft.indexOf("error") == 0) {
                    Toast.makeText(pappPointa,hardinfoLeft,Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            catch (Throwable e) {
                Toast.makeText(pappPointa,"error-111az",Toast.LENGTH_SHORT).show();
                AppData.SCH2(e.toString());
            }

            String hardinfo2_fullpath = jbase.CheckSDCard() + "hardinfo2_kennsyuu.txt";

            // A null or empty errMsg0 means the native call reported nothing, so ansStr itself
            // decides the outcome.
            if(errMsg0==null || errMsg0.compareTo("")==0) {
                if (ansStr == null || ansStr.compareTo("") == 0) {
                    errMsg = "CreateSecuHardinfo2失敗";
                    err = true;
                } else {
                    // Text before the first hyphen, for example "ABC" from "ABC-xy"; a result with
                    // no hyphen or a leading hyphen gives "" and fails.
                    haihun =getHaihunLeft(ansStr);
                    if(haihun.compareTo("")==0){
                        errMsg="CreateSecuHardinfo2結果ハイフンERR";
                        err=true;
                    }
                    else {
                        if (haihun.compareTo(hardinfoLeft) != 0) {
                            errMsg = "CreateSecuHardinfo2結果compareERR";
                            err = true;
                        }
                    }
                }
            }
            else{
                err=true;
                errMsg=errMsg0;
            }

            if(err){
                AppData.SCH2("Hardinfo2整合性不良#"+errMsg+"["+ haihun+"]["+ hardinfoLeft +"]");

                // Removing the file makes the following Disp see empty content and re-enable
                // creation.
                jbaseFile.deleteFile(hardinfo2_fullpath);

                String med1 = "HardInfo2の生成にエラーがありました。\n右のボタンで、開発会社にエラー情報を送信してください。";
                JAlertDialog2.showHai(pappPointa, "Error", med1);

                findViewById(R.id.secuup_alertmail).setVisibility(View.VISIBLE);
                // With the right part cleared, ServerAccessButtonEvent refuses to send until the
                // file is created again.
                jniclass.m_ndkHardInfo2Right="";
                jniclass.m_ndkHardInfo2DateHour=0;
                return;
            }

            String med1 = String.format("[%s]を\nstrageの[%s]に\n保存しました。",
                    ansStr,"hardinfo2_kennsyuu.txt");
            JAlertDialog2.showHai(pappPointa, "HardInfo2",med1);

        } catch (Throwable e) {
            AppData.SCH2(e.toString());
        }
    }


     /**
      * Shorthand for a single-button dialog on the host activity.
      */
     protected void showHaiError(String title , String mess ){
            JAlertDialog2.showHai(pappPointa, title,  mess);
    }

    /**
     * Returns 0 when a local check fails, -1 with no network, and 1 once the request is started;
     * the server result arrives later in the callback. The checks run from cheap to costly:
     * displayed text present, hyphen present, left part equals the current hardware info, native
     * right part set, then connectivity.
     */
    protected int ServerAccessButtonEvent(){
        // Read once here and captured by the callback, so changing the box while the request runs
        // has no effect.
        boolean b = ((CheckBox)findViewById(R.id.secuup_serveracces_testch)).isChecked();
        if(b){
            Toast.makeText(pappPointa,"Accessのみのチェックモード",Toast.LENGTH_SHORT).show();
        }

        // Uses the displayed file text, so Disp must have run since the file last changed.
        String info2 = ((TextView)findViewById(R.id.secuup_hardinfodisp_info2file_disp)).getText().toString();
        if(info2.compareTo("")==0){
            showHaiError("確認","HardInfo2がありません。生成ボタンをタップし、販売店にご相談ください。");
            return 0;
        }
        String h_Left=getHaihunLeft(info2);
        if(h_Left.compareTo("")==0){
            showHaiError("異常","HardInfo2が異常です。生成からやりなおしてください。");
            return 0;
        }
        if(h_Left.compareTo(jniclass.m_ndkSecu_HardInfo)!=0){
            showHaiError("異常","現在稼働のHardIDが『Hardinfo2を生成したとき』と変わっています。[生成]ボタンでやりなおしてください。");
            return 0;
        }
        if(jniclass.m_ndkHardInfo2Right.compareTo("")==0){
            showHaiError("異常","HardInfo2の右部IDがチェックサムエラー。[生成]ボタンでやりなおしてください。");
            return 0;
        }
        // Same "hex-right" value that secuUpdateLogin builds for the hard_info parameter; here it
        // is only logged.
        String urlStringQuery = jniclass.m_ndkSecu_HardInfo16Hex + "-"+jniclass.m_ndkHardInfo2Right;
        AppData.SCH2NoToast("httpsリクエスト処理:"+urlStringQuery);
        // 0 is treated as no usable connection.
        int net = jbaseNetwork.getNetworkSystem(pappPointa);
        if(net==0){
            showHaiError("確認","インターネット接続を確認できません。\n端末の通信状況を確認してください。");
            return -1;
        }
    // The callback receives the executor's result object; null is treated as a failed exchange.
    secuUpdateLogin(
            parame ->{
            try {
                if (parame == null) {
                    showHaiError("Error", "異常999");
                    return;}
                StringBuilder errorMsg233 = new StringBuilder();
                // An empty answer means failure, with the reason written into errorMsg233 for the
                // dialog.
                String ansDl = SendHttpRequestExecutorSecu.getResSecuData(parame, errorMsg233);
                if (ansDl.compareTo("")==0) {
                    showHaiError("起動セキュリティデータの更新失敗",errorMsg233.toString());
                    return;
                }
                // The reply is split at its first hyphen: "AAA-BBB" gives ansDlL "AAA" and ansDlR
                // "-BBB". Only the left part is decoded and compared.
                int ans2 = ansDl.indexOf("-");
                if (ans2 == -1) {
                    final String mess="受け取った起動セキュリティデータに不備があります。\n時間を開けてから再度、更新をお願い致します。";
                    showHaiError("起動セキュリティデータの更新失敗",mess);
                    return ;
                }
                String ansDlR = ansDl.substring(ans2);//先頭の"-"は残す
                String ansDlL = ansDl.substring(0,ans2);

                // decodeCheck returns text starting with "success" only when the data matches this
                // device; error text or "" both fail here.
                String ansDecode=decodeCheck(ansDlL);
                if(ansDecode.indexOf("success")!=0) {
                    showHaiError("確認","sevrerから得られたsecuファイルはこの端末に適合しません。EC-D77");
                    return;
                }
                String dispMess="";
                        if(ansDecode.indexOf("success")!=0) {
                            showHaiError("確認","sevrerから得られたsecuファイルはこの端末に適合しません。"+ansDecode);
                        }
                        else {
                            {
                                // Field order from decodeCheck: 0 "success", 1 id, 2 year, 3
                                // month, 4 day, 5 op1, 6 op2.
                                String[] arr = ansDecode.split("\\,");
                                if(arr.length>=2) {
                                    long tmp = Long.parseLong(arr[1]);
                                    String tmp2 = String.format("%d", tmp);
                                    String tmp3 = String.format("%X", tmp);
                                }
                                if(arr.length>=5)
                                {
                                    String val1=arr[2];
                                    String val2=arr[3];
                                    String val3=arr[4];
                                    // A year of "0" means the data has no date limit; otherwise
                                    // the fields are formatted with zero-padded month and day, so
                                    // month 3 prints as "03". A field that is not a number gives
                                    // the "制限日はERROR" message instead of failing the update.
                                    if(val1.compareTo("0")==0){
                                        //制限なし
                                        dispMess ="DLしたsecuの制限は、日付制限なし。";
                                    }
                                    else{
                                        try {
                                            int year = Integer.parseInt(val1);
                                            int month= Integer.parseInt(val2);
                                            int day= Integer.parseInt(val3);
                                            dispMess=String.format("DLしたsecuの制限は、%4d/%02d/%02dまでです。",year,month,day);
                                        }catch (Throwable e){
                                            dispMess ="制限日はERROR。";
                                        }
                                    }
                                }
                            }

                            // Check mode only displays the decoded limit and the raw left part;
                            // nothing is written.
                            if(b){
                                //チェックオンリー
                                showHaiError("成功[CheckMode]\n" + dispMess , ansDlL);
                            }
                            else {
                                String fileName = jbase.CheckSDCard() + "kensyuusecurity.sc5";
                                String hardinfo = jbaseFile.LoadTextFileAlls2Single(fileName);
                                hardinfo = hardinfo.trim();
                                // Saved files begin with the left part, so a match at index 0
                                // means the same data is already installed and nothing is written.
                                if (hardinfo.indexOf(ansDlL) == 0) {
                                    String mess97 = "kensyuusecurity.sc5の取得をしました。\n"+dispMess+"\n"+"すでに存在しているsecuと同じです。";
                                    JAlertDialog2.showHaiDismiss(pappPointa, "成功", mess97,
                                        (bundle, z1) ->{
                                            showSuccess(false, "");
                                    });
                                } else {
                                    String mess97 = "kensyuusecurity.sc5の取得をしました。\n"+dispMess+"\n"+"適用してよろしいですか？";
                                    JAlertDialog2.showMessageType2Dismiss(pappPointa, "成功", mess97, "はい", "キャンセル",
                                        (bundle, z1) ->{
                                            boolean r=JAlertDialog2.isOk(bundle, z1);
                                            if(r) {
                                                //secuをリネームしておく
                                                String messMed2="";
                                                String f1= jbase.CheckSDCard() + "kensyuusecurity.sc5";
                                                String f2= jbase.CheckSDCard() + "kensyuusecurity.sc5bak";
                                                // The old file is kept as .sc5bak; if the rename
                                                // fails the new file still overwrites the path, just
                                                // without the note about the backup.
                                                boolean mr=jbaseFile.RenameFile(f1,f2);
                                                if(mr){
                                                    messMed2 = "(以前のsecuファイルはbakに改名しています)\n";
                                                }

                                                // Stored form is left part, "//", right part
                                                // (starting with its hyphen), then a fixed "#"
                                                // suffix; the same-data check above relies on the
                                                // left part coming first.
                                                jbase.SaveTextFileAll(jbase.CheckSDCard() + "kensyuusecurity.sc5", ansDlL + "//" + ansDlR + "#SkySeriesDirectorAndSecuritySystemByExample2023");
                                                jbase.MediaScan2(pappPointa,jbase.CheckSDCard() + "kensyuusecurity.sc5");

                                                // The new data is only read at start-up, so the user
                                                // is told to restart.
                                                showSuccess(true,messMed2+"[戻るボタン]の後、アプリを再起動してください");
                                            }
                                            else {
                                                showSuccess(false,"");
                                            }
                                        });
                                }
                            }
                    }


            }catch (Throwable e){
                AppData.SCH2(e.toString());
            }
            return;
        }
        );
        // 1 means the request was started, not that the update succeeded.
        return 1;
        }

    /**
     * Only a true flag shows a dialog; false closes the flow silently, as after Cancel or when the
     * data is unchanged.
     */
    protected void showSuccess(boolean sw,String mess73){
        if(sw){
            JAlertDialog2.showHai(pappPointa, "成功",  mess73);
        }
    }

/**
 * Builds three form parameters (hard_info, passWord, local_date) and hands two requests to the
 * executor: a login request with the parameters, then a data request with none. The callback given
 * here receives the final result.
 */
private void secuUpdateLogin(JSimpleCallback.JSimpleCallbackObject callback) {
    try {
        HashMap<String, Object> params = new HashMap<String, Object>();
        String hard = jniclass.m_ndkSecu_HardInfo16Hex + "-" + jniclass.m_ndkHardInfo2Right;
        params.put("hard_info", hard);

        long nowDate = System.currentTimeMillis();
        final Date targetDate = new Date(nowDate);
        SimpleDateFormat sdf8   = new SimpleDateFormat("MMdd");
        SimpleDateFormat sdf15  = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

        // 端末のタイムゾーンが日本時間でなければ日本時間で書式化する
        TimeZone tz = sdf8.getTimeZone();
        try {
            Thread.currentThread().toString();
            // The raw offset is compared with 9 hours in milliseconds (32,400,000). Any other zone
            // switches both formatters to "Japan", so the MMdd in the password is computed in that
            // zone, e.g. at 20:00 UTC it already shows the next day.
            if(tz.getRawOffset()!= 9*60*60*1000){
                sdf8.setTimeZone(TimeZone.getTimeZone("Japan"));
                sdf15.setTimeZone(TimeZone.getTimeZone("Japan"));
            }
        } catch (Throwable e) {
            // If the zone check throws, the device zone stays in use and only a toast reports it.
            Toast.makeText(pappPointa,"例外発生『getRawOffset()』",Toast.LENGTH_LONG).show();
        }

        //［秘密鍵＋採取日］ を passWordにいれて、送る。MMdd
        String passWordTime = sdf8.format(targetDate);
        // The password is the fixed key followed by MMdd, so it changes every day.
        String passWord = SECU_HTTPS_PW + passWordTime;
        params.put("passWord", passWord);

        // Sent with the same zone as the password so the server sees matching date and time.
        String localDate = sdf15.format(targetDate);
        params.put("local_date", localDate);
        AppData.SCH2NoToast("secuUpdateLogin:DATE:"  +localDate);

        SendHttpRequestExecutorSecu executor = new SendHttpRequestExecutorSecu();
        executor.SetSimpleCallBack(callback);

        //hardinfo2こうしん＋
        SendHttpReqSecuUpdate request = new SendHttpReqSecuUpdate(SECU_UPDATE_LOGIN_APK, params, "", true);
        SendHttpReqSecuUpdate request2 = new SendHttpReqSecuUpdate(SECU_UPDATE_LOGIN_GET_DATA_APK, null, "", false);
        executor.executeSecuLogin(request, request2, pappPointa);
    } catch (Throwable e) {
        AppData.SCH2(e.getMessage());
    }
    return;
}

/**
 * Single-request variant to the no-login URL; unlike secuUpdateLogin it formats the date in the
 * device zone without the Japan adjustment.
 */
private void secuUpdateNoLogin(JSimpleCallback.JSimpleCallbackObject callback) {
    try {
        HashMap<String, Object> params = new HashMap<String, Object>();
        String hard = jniclass.m_ndkSecu_HardInfo16Hex + "-" + jniclass.m_ndkHardInfo2Right;
        params.put("hard_info", hard);

        long nowDate = System.currentTimeMillis();
        SimpleDateFormat sdf8 = new SimpleDateFormat("MMdd");
        SimpleDateFormat sdf15 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        final Date targetDate = new Date(nowDate);

        String passWordTime = sdf8.format(targetDate);
        String passWord = SECU_HTTPS_PW + passWordTime;

        params.put("passWord", passWord);

        String localDate = sdf15.format(targetDate);
        params.put("local_date", localDate);
        AppData.SCH2NoToast("secuUpdateLogin:DATE:" + localDate);

        SendHttpRequestExecutor executor = new SendHttpRequestExecutorSecu();
        executor.SetSimpleCallBack(callback);
        SendHttpReqSecuUpdate request = new SendHttpReqSecuUpdate(SECU_UPDATE_NO_LOGIN_APK, params, "", true);
        // Runs the one request on the host activity; the callback receives its result.
        executor.execute(request, pappPointa);
        return ;

    } catch (Throwable e) {
        AppData.SCH2(e.getMessage());
    }
    return ;
}

/**
 * Decodes the left part of a server reply for this device. Returns
 * "success,id,year,month,day,op1,op2" on success, SecuCheck's error text on mismatch, "文字数不足" when
 * fewer than 24 characters remain after trimming, and "" if anything throws.
 */
protected String decodeCheck(String ansStr) {
    try {
        ansStr=ansStr.trim();
        if(ansStr.length()<24){
            return "文字数不足";
        }
        // Only the first 24 characters are decoded; anything after them is ignored.
        String ansStr2=ansStr.substring(0, 24);
        JSecuCheck.SECU2_OUTKOZOO outD=new JSecuCheck.SECU2_OUTKOZOO();
        StringBuilder errMsg=new StringBuilder();

        // The device's ANDROID_ID and the padded serial are the two inputs the ID check is
        // computed from.
        String androidUniqueId = Settings.Secure.getString(pappPointa.getContentResolver(), Settings.Secure.ANDROID_ID);
        String androidSeriarecId=SetAndroidSerialSECUUP();

        int check = SecuCheck(androidUniqueId,androidSeriarecId, ansStr2  ,  outD, errMsg);
        if (check != 0) {
            return errMsg.toString();
        }

        // Leading comma so that splitting the whole result on commas puts "success" at index 0 and
        // the id at index 1.
        String tmp=String.format(",%d,%d,%d,%d,%d,%d",outD.m_secu_ID,outD.m_year,outD.m_month,outD.m_day,outD.m_op1,outD.m_op2);
        String semi="success"+tmp;
        return semi;
    }   catch (Throwable e) {
        AppData.SCH2(e.toString());
    }
    return "";
}



    /**
     * Static, so the count is shared across instances and survives closing the panel.
     */
    static int m_Debug = 0;

    /**
     * Fixed key prefixed to the daily MMdd part of the request password.
     */
    static final String SECU_HTTPS_PW = "YOUR_SECU_HTTPS_PASSWORD";

    /**
     * Server 1 endpoints: login, no-login check, and data fetch after login.
     */
    static final String CHSECU_UPDATE_LOGIN_APK      ="https://secu-server1.example/updatesecu/api/secu_login_k";
    static final String CHSECU_UPDATE_NO_LOGIN_APK   ="https://secu-server1.example/updatesecu/api/secu_check_k";
    static final String CHSECU_UPDATE_LOGIN_GET_DATA_APK   ="https://secu-server1.example/updatesecu/api/secu_update_login_k";


    /**
     * Server 2 endpoints, same three roles, used when m_server_id is not 1.
     */
    static final String CHSECU_UPDATE_LOGIN_DEBUG    ="https://secu-server2.example/updatesecu/api/secu_login";
    static final String CHSECU_UPDATE_NO_LOGIN_DEBUG ="https://secu-server2.example/updatesecu/api/secu_check";
    static final String CHSECU_UPDATE_LOGIN_GET_DATA_DEBUG   ="https://secu-server2.example/updatesecu/api/secu_update_login";

    /**
     * Only 1 selects server 1 in UpdateServerUrl; every other value selects server 2.
     */
    protected int m_server_id = 1;//サーバー1(通常稼働サーバー)

    /**
     * Empty until UpdateServerUrl runs; requests read these fields, not the constants.
     */
    String SECU_UPDATE_NO_LOGIN_APK = "";
    String SECU_UPDATE_LOGIN_APK = "";
    String SECU_UPDATE_LOGIN_GET_DATA_APK = "";

    /**
     * Keeps the last text typed in the restore popup so reopening it pre-fills that text; cleared
     * after a successful restore.
     */
    String m_inputBackup = "";
    protected void UpdateServerUrl(){

        // Copies all three endpoints together so login, check and data fetch always target the
        // same server.
        if(m_server_id==1) {
            SECU_UPDATE_NO_LOGIN_APK = CHSECU_UPDATE_NO_LOGIN_APK;
            SECU_UPDATE_LOGIN_APK = CHSECU_UPDATE_LOGIN_APK;
            SECU_UPDATE_LOGIN_GET_DATA_APK = CHSECU_UPDATE_LOGIN_GET_DATA_APK;
        }
        else{
            SECU_UPDATE_NO_LOGIN_APK = CHSECU_UPDATE_NO_LOGIN_DEBUG;
            SECU_UPDATE_LOGIN_APK = CHSECU_UPDATE_LOGIN_DEBUG;
            SECU_UPDATE_LOGIN_GET_DATA_APK = CHSECU_UPDATE_LOGIN_GET_DATA_DEBUG;
        }
    }


    /**
     * Reads a 12-byte record: byte 0 is a header that must be 0x01, bytes 1 to 4 form the ID,
     * bytes 5 to 9 are year, month, day, op1 and op2, bytes 10 and 11 are check bytes. Checks run
     * in order (header, check bytes, ID) and the first failure writes its message to msg1 and
     * returns false. On success the date fields are converted and true is returned with msg1
     * empty.
     */
    static public boolean ScuVer2Decode(String pidParam ,String serialNo, byte[] ansStr1
            ,JSecuCheck.SECU2_OUTKOZOO outKozoo, StringBuilder msg1) {
        String errMsg1="";
        msg1.setLength(0);
        {
            boolean r_pass = false;
            // Reads indexes 0 to 11, so a shorter array throws; callers catch it.
            if (ansStr1[0] != 0x01) {
                errMsg1 = "ヘッダ不良です。";
            } else {
                byte[] tmp8 = new byte[8];
                tmp8[0] = 0;
                tmp8[1] = 0;
                tmp8[2] = 0;
                tmp8[3] = 0;
                // Bytes 1 to 4 are copied in reverse into the low half of an 8-byte buffer whose
                // top half is zero, so the ID never uses more than 32 bits.
                tmp8[4] = ansStr1[4];
                tmp8[5] = ansStr1[3];
                tmp8[6] = ansStr1[2];
                tmp8[7] = ansStr1[1];
                long id0 = JPrimitiveConv2003.ByteToLong(tmp8);
                // Masking with 0xff turns each signed byte into 0 to 255 before any arithmetic.
                int c2 = ((int) ansStr1[1]) & 0xff;
                int c3 = ((int) ansStr1[2]) & 0xff;
                int c4 = ((int) ansStr1[3]) & 0xff;
                int c5 = ((int) ansStr1[4]) & 0xff;
                int c6 = ((int) ansStr1[5]) & 0xff;
                int c7 = ((int) ansStr1[6]) & 0xff;
                int c8 = ((int) ansStr1[7]) & 0xff;
                int c9 = ((int) ansStr1[8]) & 0xff;
                int c10 = ((int) ansStr1[9]) & 0xff;
                outKozoo.m_year = c6;
                outKozoo.m_month = c7;
                outKozoo.m_day = c8;
                outKozoo.m_op1 = c9;
                outKozoo.m_op2 = c10;
                // Example: c2=1, c5=2, c6=3 gives calc1 = 1+2+3+91 = 97. With c3, c4, c7, c8, c9
                // and c10 all 0, calc2 = (0 - 97/3) % 255 = -32, since Java keeps the sign of a
                // negative remainder.
                int calc1 = c2 + c5 + c6 + 0x5B;
                calc1 = (calc1) % 256;
                int calc2 = c3 + c4 + c7 + c8;
                calc2 = (calc2 + c9 + c10 - (calc1 / 3)) % 255;
                int check1 = ansStr1[10] & 0xff;
                int check2 = ansStr1[11] & 0xff;
                int check1_0 = (int) (calc1);

                // Continuing the example, -32 as a byte inverted is 31, so byte 11 must be 31; the
                // byte cast also folds calc2 into one byte.
                byte check2k = (byte) calc2;
                check2k = (byte) (~check2k);
                int check2_0 = check2k & 0xff;

                // Both check bytes must match; either mismatch marks the record as damaged and
                // skips the ID test.
                if ((check1 == check1_0) && (check2 == check2_0)) {
                } else {
                    r_pass = true;
                    errMsg1 = "IDｽﾃｰﾀｽが破壊されています。";
                }
                if (!r_pass) {
                    // The expected ID is recomputed from this device's identifiers; m_secu_ID is
                    // filled even when it does not match.
                    long id1 = makeHardInfoOf55StringPase1(pidParam,serialNo);
                    outKozoo.m_secu_ID = id0;
                    if (id1 == id0) {
                    } else {
                        errMsg1 = "IDの相違です。";
                        r_pass = true;
                    }

                }
                if (!r_pass) {
                    errMsg1 = "";
                    // Fixed offsets are subtracted from the raw fields. A year that becomes 0
                    // stays 0, which callers read as no limit; any other value gets 2000 added, so
                    // raw 72 gives 1 and then 2001.
                    outKozoo.m_year = outKozoo.m_year - 71;
                    outKozoo.m_month = outKozoo.m_month - 161;
                    outKozoo.m_day = outKozoo.m_day - 59;
                    if (outKozoo.m_year != 0) {
                        outKozoo.m_year = 2000 + outKozoo.m_year;//4digit化
                    }
                    return true;//success
                }
            }
        }
        // Only failure paths reach here, so msg1 always carries a reason when false is returned.
        msg1.append(errMsg1);
        return false;//error
    }

    /**
     * Clears the output record and message first, so on failure the fields read as zero unless
     * decoding got far enough to set them. Converts the text to bytes and returns 0 on success, -1
     * on any decode failure.
     */
    static public int SecuCheck(String pidParam ,String serialNo, String indata
            , JSecuCheck.SECU2_OUTKOZOO outKozoo, StringBuilder msg2) {
        long secu_ID = 0;
        int year = 0;
        int month = 0;
        int day = 0;
        int op1 = 0;
        int op2 = 0;
        msg2.setLength(0);
        outKozoo.m_secu_ID =secu_ID;
        outKozoo.m_year=year;
        outKozoo.m_month=month;
        outKozoo.m_day=day;
        outKozoo.m_op1=op1;
        outKozoo.m_op2=op2;
        //secu解読
        if (!ScuVer2Decode(pidParam,serialNo,jbase._MoziToMemory(indata)
        , outKozoo
        , msg2))
        {
            return -1;
        }
        return 0;
    }

    /*********************************************************************************
     *  シリアル番号のStringを作る                                                        *
     ********************************************************************************/
    static String SetAndroidSerialSECUUP() {
        // Serial text used in the ID calculation: an empty serial gives "fe", a hex serial is
        // left-padded with zeros to 16 characters ("1a2b" becomes "0000000000001a2b"; longer ones
        // are unchanged), and anything else gives "ff".
        String sss = Build.SERIAL;
        String serialNo7 = "";
        if (sss.compareTo("") == 0) {
            serialNo7 = "fe";
        } else {
            if (jbase.ChechHexString(sss)) {
                int dd = sss.length();
                String tmp8 = "";
                for (int yyy = 0; yyy < 16 - sss.length(); yyy++) {
                    tmp8 = tmp8 + "0";
                }
                sss = tmp8 + sss;
                {
                    serialNo7 = sss;
                }
            } else {
                serialNo7 = "ff";
            }
        }
        return serialNo7;
    }

    /**
     * Text before the first hyphen, "" when there is none; "AB-CD-EF" gives "AB", and "-CD" also
     * gives "".
     */
    protected static String getHaihunLeft(String infoStr){
        int ans2 = infoStr.indexOf("-");
        if (ans2 == -1) {
            return "";
        }
        return infoStr.substring(0,ans2);
    }
    /**
     * Text after the first hyphen, "" when there is none; "AB-CD-EF" gives "CD-EF".
     */
    protected static String getHaihunRight(String infoStr){
        int ans2 = infoStr.indexOf("-");
        if (ans2 == -1) {
            return "";
        }
        return infoStr.substring(ans2+1);
    }

    /**
     * Returns "" when the file text is valid and an error message otherwise. It computes the
     * current left part first, so a generation error or exception is returned before the text is
     * even looked at. It then rejects empty text, text without a left part, and a left part
     * different from the current one.
     */
    public static String Hardinfo2_textfile_check(String hardinfo2file){
        try {
            JSecuCheck sc= new JSecuCheck();
            String retMess="";
            String hardinfo2_mem="";

            try {
                hardinfo2_mem = sc.makeHardInfoOf55String();
                String hardInfo_vv=jniclass.m_ndkSecu_HardInfo;
                int ind = hardinfo2_mem.indexOf("error") ;
                if (ind == 0) {
                    return hardinfo2_mem;
                }
            }
            catch (Throwable e) {
                AppData.SCH2(e.toString());
                return  e.toString();
            }

            if(hardinfo2file ==null || hardinfo2file.compareTo("")==0){
                retMess="Hardinfo2空欄エラー";
                return retMess;
            }
            {
                //整合性チェック
                String tmp5 = getHaihunLeft(hardinfo2file);
                if (tmp5.compareTo("") == 0) {
                    retMess = "ハイフン解析エラー";
                    return retMess;
                }
                else {
                    if (tmp5.compareTo(hardinfo2_mem)!=0) {
                        retMess = "ID不適切エラー";
                        return retMess;
                    }
                    retMess = "";
                }
            }
            return retMess;
        } catch (Throwable e) {
            AppData.SCH2(e.toString());
            return e.toString();
        }
    }


    /**
     * Combines serial and ID into one value: serial "ff" gives 255, "fe" gives 254, any other
     * serial is its hex value modulo 255. The ID's hex value is made positive and reduced modulo
     * 0xFFFFFFFF. Example: serial "0000000000000100" is 256, giving 1; ID "10" is 16; the result
     * is 17.
     */
    public static long makeHardInfoOf55StringPase1(String pid,String serialId) {
     long ans = 0;
     long id0 = 0;
    if(serialId.compareTo("ff")==0){
        id0 = 255;
    }
    else if(serialId.compareTo("fe")==0){
        id0 = 254;
    }
    else{
        id0 = JPrimitiveConv2003.StringHexToLong(serialId);
        id0 = id0 % 255;
    }
    long id1 = JPrimitiveConv2003.StringHexToLong(pid);
     if (id1 < 0) {
         id1 = -id1;
     }
     // Keeps the ID part at most 0xFFFFFFFE.
     id1 = id1 % 0xFFFFFFFFL;

     long id2 = id0 + id1;
     // When the sum reaches 0xFFFFFFFF the serial part is dropped: ID 0xFFFFFFFE plus serial 5
     // returns just 0xFFFFFFFE.
     if (id2 < 0xffffffffL) {
         ans = id2;
     } else {
         ans = id1;
     }
    return ans;
 }




    @Override
    public void onClick(View view) {
        // Dispatches on the view id; any exception from a handler is logged and the tap is
        // otherwise ignored.
        try {
            if (view.getId() == R.id.secuup_serveracces) {
                ServerAccessButtonEvent();
            }
            else if(view.getId() == R.id.catch_info_ml) {
                try {
                    File myChack = new File(AppData.CATCH_INFO_FILE);
                    // Nothing happens unless the main catch-info file exists; then each of the
                    // three candidate files is attached only if it exists on its own.
                    if (myChack.exists()) {
                        Br2Versionview.SendData sendD = new Br2Versionview.SendData();
                        sendD.m_fullpathAr=null;

                        String d_fullpath1= AppData.CATCH_INFO_FILE ; 
                        String d_fullpath2= jbaseFile.FileCutter3(AppData.CATCH_INFO_FILE,0)+ "AppSousekiCatchInfo.txt";
                        String d_fullpath3= be.solvifen.AppData.CATCH_INFO_FILE ; 
                        ArrayList<String> listA2=new ArrayList<String>();
                        if(new File(d_fullpath1).exists()) {
                            listA2.add(d_fullpath1);
                        }
                        if(new File(d_fullpath2).exists()) {
                            listA2.add(d_fullpath2);
                        }
                        if(new File(d_fullpath3).exists()) {
                            listA2.add(d_fullpath3);
                        }
                        sendD.m_fullpathAr = listA2.toArray(new String[0]);

                        sendD.m_subject240 = "KensyuuSystem Catchinfo Message";
                        Toast.makeText(pappPointa, "メール送信中", Toast.LENGTH_SHORT).show();

                        // Waits 500 ms after the "sending" toast before starting the mail intent;
                        // the callback shows the resulting message.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {

                                JSimpleCallback.JSimpleCallbackString mycallback99 = new JSimpleCallback.JSimpleCallbackString() {
                                    @Override
                                    public void CallbackJump(String smail) {
                                        Toast.makeText(pappPointa, smail, Toast.LENGTH_SHORT).show();
                                    }
                                };
                                Br2Versionview.GmailSousinIntentStart2020(pappPointa, sendD, mycallback99);
                            }
                        }, (long) 500.0f);
                    }
                }catch (Throwable e){
                    e.printStackTrace();
                }
            }
            else if(view.getId() == R.id.secuup_alertmail) {
                String message = "HardInfo2生成の失敗情報をソフト開発元に送信します。よろしいですか？";
                String b1 = "はい";
                String b2 = "いいえ";
                // Asks before sending; only the main catch-info file is attached.
                JAlertDialog2.showMessageType2Dismiss(pappPointa, "異常発生", message, b1, b2, (bundle, z) -> {
                        boolean r = JAlertDialog2.isOk(bundle, z);
                        if (r) {
                            //send do
                            Br2Versionview.SendData sendD = new Br2Versionview.SendData();
                            sendD.m_fullpathAr = new String[1];
                            sendD.m_fullpathAr[0] = AppData.CATCH_INFO_FILE;
                            sendD.m_subject240 = "kensyuu android HardInfo2Err messageUpdate";
                            Br2Versionview.GmailSousinIntentStart2020(pappPointa, sendD, new JSimpleCallback.JSimpleCallbackString() {
                                @Override
                                public void CallbackJump(String smail) {
                                    Toast.makeText(pappPointa, smail, Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                });
            }
            else if(view.getId() == R.id.secuup_hardinfodisp_hukkyuum) {
                // Works from the displayed file text; empty text means no file, and the tap does
                // nothing.
                String df =   ((TextView)findViewById(R.id.secuup_hardinfodisp_info2file_disp)).getText().toString();
                if(df.compareTo("")!=0) {
                    String tmp5 = getHaihunLeft(    ((TextView)findViewById(R.id.secuup_hardinfodisp_info2file_disp)).getText().toString());
                    if (tmp5.compareTo("") == 0) {
                        JAlertDialog2.showHai(pappPointa, "異常", "HardInfo2が異常です。生成からやりなおしてください。");
                        return;
                    }
                    // Restoring is refused when the current hardware info no longer matches the
                    // file's left part, since the rebuilt file would not pass the check.
                    if( tmp5.compareTo(jniclass.m_ndkSecu_HardInfo) != 0 ){
                        JAlertDialog2.showHai(pappPointa, "異常", "現在稼働のHardIDが『Hardinfo2を生成したとき』と変わっています。[生成]ボタンでやりなおしてください。");
                        return;
                    }
                    String messageFu = "[%s]が存在します。現状の前(はじめてHardInfo2を生成したとき)の状態に戻す場合のみ必要です。\n復旧入力実施しますか？";
                    String message =String.format(messageFu ,  "hardinfo2_kennsyuu.txt" );
                    String b1 = "はい";
                    String b2 = "キャンセル";
                    JAlertDialog2.showMessageType2Dismiss(pappPointa, "確認", message, b1, b2, (bundle, z) -> {
                            boolean r=JAlertDialog2.isOk(bundle, z);
                            if(r) {
                                InputHardinfoRight_Hukkyuu();
                            }
                    });
                }
            }
            else if(view.getId() == R.id.secuup_hardinfomake_disp) {
                // Paths of the storage file and its copy in the app data folder; both are passed
                // to the native calls.
                String hardinfo2_Path=jbase.CheckSDCard() + "hardinfo2_kennsyuu.txt";
                String bakHardinfo2Path=JDbPathReign.GetMyApplyDataPath()+ "hardinfo2_kennsyuu.txt";
                String dat2 = ((TextView)findViewById(R.id.secuup_hardinfodisp_info2file_disp)).getText().toString();
                        // With no file shown, a new string is created and checked; otherwise,
                        // after confirmation, the left part is rebuilt while the current native
                        // right part is kept.
                        if (dat2.compareTo("") == 0) {
                    String ansstr = jniclass_ken.CreateSecuHardinfo2(pappPointa,hardinfo2_Path, bakHardinfo2Path);
                    CreateHardinfo2Rear(ansstr ,null);
                    Disp();
                    } else {
                    //hardinfo2を維持する
                    StringBuilder errMsg=new StringBuilder();

                    String messageFu = "[%s]が存在します。HardInfoの左部再生成(動的取得HardID）、右部維持を行います。実施しますか？";
                    String message =String.format(messageFu ,  "hardinfo2_kennsyuu.txt" );
                    String b1 = "はい";
                    String b2 = "キャンセル";
                    JAlertDialog2.showMessageType2Dismiss(pappPointa, "確認", message, b1, b2, (bundle, z) -> {
                            boolean r=JAlertDialog2.isOk(bundle, z);
                            if(r) {
                                String ansstr = jniclass_ken.CreateSecuHardinfo2HandRestoration(pappPointa,  jniclass.m_ndkHardInfo2Right,hardinfo2_Path, bakHardinfo2Path,errMsg);
                                CreateHardinfo2Rear(ansstr,errMsg.toString());
                                // Refreshes the screen from the file just written or deleted.
                                Disp();
                            }
                    });
                    }
            }
            else if(view.getId() == R.id.idok) {
                OnOK();
            }
        }catch (Throwable e){
            AppData.SCH2(e.toString());
        }
    }

/**
 * Opens a text popup for the right part of the hardware-info string and rebuilds the file from the
 * typed text. The popup is pushed through the selector activity in select mode and through the
 * main activity otherwise, so the host must be that class. The callback needs exactly one argument
 * and exactly 6 characters, shows any native error and stops, and on success shows the saved
 * value, refreshes the screen and clears the remembered input.
 */
protected void InputHardinfoRight_Hukkyuu() {

    Br2ZPopSetEdit1 mb2v05;
        if (m_ActSelect_DousaMode) {
            mb2v05 = (Br2ZPopSetEdit1)  ((ActSelecterActivity) pappPointa).m_axBroad2.PushViewActSelectOnly(Br2ZPopSetEdit1.class.getName());
        } else {
            mb2v05 = (Br2ZPopSetEdit1)  ((ActKensyuuSystemActivity) pappPointa).m_axBroad2.PushView(Br2ZPopSetEdit1.class.getName(), true);
        }
        jbaseCallBack.JSimpleCallbackOutCollection rear1 = new jbaseCallBack.JSimpleCallbackOutCollection() {
            @Override
            public void CallbackJump(Object... args) {
                if (args.length == 1) {
                    String mozi = (String) args[0];
                    // Stored before validation, so a wrong entry is pre-filled the next time the
                    // popup opens.
                    m_inputBackup=mozi;//おぼえとく

                    String tmp = m_inputBackup;

                    // Exactly six characters are required; anything else only shows a toast and
                    // leaves the file unchanged.
                    if(tmp.length()!=6    ){
                        String msg = "６文字ではありません";
                        Toast.makeText(pappPointa, msg, 0).show();
                        return;
                    }

                    String hardinfo2_Path=jbase.CheckSDCard() + "hardinfo2_kennsyuu.txt";
                    String hardinfo2_BackupPath= JDbPathReign.GetMyApplyDataPath()+"hardinfo2_kennsyuu.txt";
                    StringBuilder errMsg=new StringBuilder();

                    // The typed text becomes the right part; errMsg is filled when native
                    // restoration fails.
                    String ansStr = jniclass_ken.CreateSecuHardinfo2HandRestoration(pappPointa
                            ,tmp,hardinfo2_Path,hardinfo2_BackupPath,errMsg);

                    String errMsgUnB = errMsg.toString();
                    if(errMsgUnB.compareTo("")!=0){
                        String msg = "エラー発生\n"+errMsgUnB;
                        JAlertDialog2.showHai(pappPointa,"ERROR", msg);
                        return;
                    }


                    String mess ="[%s]を\nstrageの[%s]に\n保存しました。";


                    String messF = String.format(mess,ansStr,"hardinfo2_kennsyuu.txt");
                    JAlertDialog2.showHai(pappPointa, "ハードウェアID2",  messF);

                    Disp();
                    // Cleared only after success, so failed attempts keep their text.
                    m_inputBackup = "";//とりだしたのでクリア
                }
            }
        };

        // Sets the popup's title, field label, initial text (the remembered input) and the
        // callback run on confirmation.
        mb2v05.SetTitle("HardInfo2（ハイフンより右側）",
                "復旧文字\n（6文字）",
                m_inputBackup , rear1);

    }

}
