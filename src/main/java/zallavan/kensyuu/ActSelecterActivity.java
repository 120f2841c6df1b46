/*
 * Gates app start-up by running security and permission checks, then handing off to a working
 * activity. onCreate sets up native and hardware security, asks for any missing runtime
 * permissions, and then either jumps straight to an activity chosen by the stored start mode or
 * starts ActHardInfoOutActivity for a result. When a usage limit applies, the stored-time check or
 * a fresh GPS or NTP time is tested against m_cLimitTime. That time is fetched through views
 * pushed onto m_axBroad2 and judged in ResultSuccessFunction. Activity results come back through a
 * request-code map locked on m_handler, and success ends in AutoExecIntent, which starts the next
 * activity and finishes this one.
 */
package zallavan.kensyuu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;

import be.solvifen.base.jbaseCallBack;
import be.solvifen.base.jbaseFile;
import be.solvifen.base.primitive.JLatLonDb;
import be.solvifen.lib_change.Toast;

import zallavan.kensyuu.base.JActivityResultCallback;
import zallavan.kensyuu.base.JSimpleCallback;
import zallavan.kensyuu.base.Runnable2;
import zallavan.kensyuu.base.SYSTEMTIME;
import zallavan.kensyuu.base.jbase;
import zallavan.kensyuu.broadsupport2.AxChangeBroadBase2;
import zallavan.kensyuu.broadsupport2.Br2ActivitySelectInitlayout;
import zallavan.kensyuu.broadsupport2.Br2GettimeInitialView;
import zallavan.kensyuu.broadsupport2.Br2NtpTsusinView;
import zallavan.kensyuu.broadsupport2.Br2VersionSecuup;
import zallavan.kensyuu.control.Dismiss2;
import zallavan.kensyuu.control.JAlertDialog2;
import zallavan.kensyuu.ken2023pac.jniclass_ken;
import zallavan.kensyuu.kidoSecu.JSecuCheck;
import zallavan.kensyuu.kidoSecu.JSecuInter70;

import java.io.File;
import java.util.HashMap;

import norririo.maruta.ActFreedPictActivity;
import norririo.maruta.AppPh20Application;

//このアクティビティーで一旦アプリの動作可否されて使用開始可能になる。
public class ActSelecterActivity extends Activity {
    /**
     * Name of the file under the SD card path that onCreate deletes when native security setup
     * reports any notice text.
     */
    public static final String SecuMakeOfHardinfo2 = "hardinfo2_kennsyuu.txt";

    /**
     * Labels for the time-source dialog; onClick compares them by reference, which works because
     * the dialog array holds these very constant objects.
     */
    public static final String TIMETYPE_GPS = "GPS";
    public static final String TIMETYPE_NTP = "NTP(インターネット環境が必要です)";
    /**
     * Counter that is only ever incremented.
     */
    static int m_Debug;
    /**
     * Static pointer to the live instance. onCreate bails out if another instance is still alive
     * and not finishing, and onDestroy clears it only when it still points to that instance.
     */
    static ActSelecterActivity m_hold_destroy_kakunin = null;


    /**
     * Overlay container for the selection, time-fetch and security-update views; finish() checks
     * its current window before really finishing.
     */
    public AxChangeBroadBase2 m_axBroad2 = null;
    boolean m_createive_initial=true;

    /**
     * Created on the activity's thread. It posts deferred work and also serves as the lock for the
     * result-callback maps.
     */
    Handler m_handler=new Handler();

    /**
     * Display strings for the GPS time and the 70-hour buffer. They are filled by
     * ResultSuccessFunction or copied from JSecuInter70, and reset to empty when no usage limit
     * exists.
     */
    private String m_GpsKigen_NowGps = "";
    private String m_GpsKigen_BufferTime = "";
    /**
     * Filled by GetUseLimit; the limit that every TimeCheck is made against.
     */
    private SYSTEMTIME m_cLimitTime = new SYSTEMTIME();

    /**
     * Time taken just after requestPermissions, in GetLocalTimeF units, so
     * onRequestPermissionsResult can measure how fast the reply came.
     */
    long m_permission_time=0;

    /**
     * Receives the GPS view's result as two args: a Long file time and a JLatLonDb; other arg
     * counts are silently ignored. A null time means cancelled, -1 means invalid GPS, and both
     * show a dialog that finishes. Any exception, such as a bad cast, finishes at once.
     */
    jbaseCallBack.JSimpleCallbackOutCollection m_gps_getTimeCallback = new jbaseCallBack.JSimpleCallbackOutCollection() {
        @Override
        public void CallbackJump(Object ...args) {
            try {
                if (args.length == 2) {
                    Long llll = (Long) args[0];
                    JLatLonDb UserLatLon = (JLatLonDb) args[1];

                    m_Debug++;
                    if ( llll==null) {
                        JAlertDialog2.showHaiDismiss(ActSelecterActivity.this,"確認",
                                "キャンセルしました。\n当アプリは起動できません。",
                                (Bundle b, boolean r2) -> { finish();}
                        );
                    }else if ( llll==-1 ) {
                        JAlertDialog2.showHaiDismiss(ActSelecterActivity.this,"確認",
                                "不正なＧＰＳを検知しました。\n当アプリは起動できません。",
                                (Bundle b, boolean r2) -> { finish();}
                        );
                    }else {
                        // Unboxing is safe here because null was handled above.
                        long llll2 = (long) llll;
                        SYSTEMTIME stFileTime = SYSTEMTIME.FileTimeToSystemTime(llll2);
                        // ResultSuccessFunction re-parses this text with ParseTime2, the same
                        // entry point that the NTP path feeds with its own result string.
                        String strTime = stFileTime.toStringS2();
                        ResultSuccessFunction(strTime);
                    }
                }



            } catch (Throwable e) {
                finish();

            }
        }
    };

    //////////////////////////////////////////////////////
    //外部他Activityのresultを解析して、選択し(コールバック)を再開で続きの処理を進める
    protected HashMap<Integer,Object> m_IntentResultInnerObject=new HashMap<>();
    /**
     * Request code to callback. Entries are removed when their result arrives, so each code fires
     * at most once.
     */
    protected HashMap<Integer,JActivityResultCallback> m_test=new HashMap<>();
    /**
     * Static and starting at 0, so the first code is 1 and codes keep rising across instances;
     * requestPermissions uses 0, which never collides.
     */
    protected static int now_Resultnumber=0;
    /**
     * Returns the code to pass to startActivityForResult.
     */
    public int CallBackActivityResultRegist( JActivityResultCallback callback ) {
        synchronized (m_handler) {
            now_Resultnumber++;
            m_test.put(now_Resultnumber, callback);
            return now_Resultnumber;
        }
    }

    /**
     * Same as above, but also stores a holder object that is handed back as the callback's last
     * argument; null holders are allowed.
     */
    public int CallBackActivityResultRegistO(Object hold,JActivityResultCallback callback ) {
        synchronized (m_handler) {
            now_Resultnumber++;
            m_test.put(now_Resultnumber, callback);
            m_IntentResultInnerObject.put(now_Resultnumber,hold);
            return now_Resultnumber;
        }
    }
    /**
     * Takes both entries out, then runs the callback while still inside the lock. It returns false
     * for unknown codes, and because the maps belong to the instance, a result delivered to a
     * newly created instance also returns false.
     */
    public boolean ActivityResultSearchJumper( int requestCode, int resultCode, Intent data){
        synchronized (m_handler) {
            JActivityResultCallback  callback=null;
            Object o=null;
            try {
                callback = m_test.get(requestCode);
                m_test.remove(requestCode);
                o = m_IntentResultInnerObject.get(requestCode);
                m_IntentResultInnerObject.remove(requestCode);

            }catch(Throwable e){

            }
            if ( callback!=null) {
                // Callbacks that register new callbacks re-enter the same monitor on the same
                // thread, which Java allows.
                callback.CallbackJump(requestCode, resultCode, data,o);
                return true;
            }
        }
        return false;
    }

    //--インテント方式によるactivityresult　コールバック
    /////////////////////////////////////////////////////
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The boolean is ignored, so results with no registered callback are simply dropped.
        try {
            ActivityResultSearchJumper(requestCode, resultCode, data);
        }catch(Throwable e){

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The security object must be initialised before anything below reads it, including
        // GetUseLimit and the option flags.
        ActHardInfoOutActivity.m_jsecu.SetInitial(this);

        StringBuilder noticeText = new StringBuilder();

        JTerminalEnviron.isHardInitInfo(this);
        // Native setup writes any problem text into noticeText. If it is non-empty, the hardware
        // info file is deleted and a toast shows 8 seconds later, but start-up continues.
        jniclass_ken.CreateSecuNdk(this, noticeText);
        if ( noticeText.toString().compareTo("")!=0){
            //削除する。
            jbaseFile.deleteFile(jbase.CheckSDCard()+ SecuMakeOfHardinfo2);
            Handler delayHandler=new Handler(Looper.getMainLooper());
            delayHandler.postDelayed(()->{
                try {
                    // Errors here, such as the activity having finished by then, are swallowed.
                    Toast.makeText(ActSelecterActivity.this, noticeText.toString() + "\n異常のため、ファイル削除します。", 1).show();
                }catch(Throwable e){

                }
            },8000);//8秒後ににトーストを表示する。
        }

        //-----------------------------
        AppData.SCH2NoToast("◆ActSelecterActivity:onCreate");

        // Single-instance guard: when an earlier instance is still running, this one returns
        // before building its view or claiming the static slot.
        if ( m_hold_destroy_kakunin!=null){
                if ( m_hold_destroy_kakunin.isFinishing()==false) {
                    return;

                }
        }
        m_hold_destroy_kakunin=this;
        m_axBroad2=new AxChangeBroadBase2(this);
        addContentView( m_axBroad2,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // First overlay view; finish() will cancel it before the activity actually closes.
        m_axBroad2.PushViewActSelectOnly(Br2ActivitySelectInitlayout.class.getName());




        // Runtime permissions only exist from API 23; older systems skip straight to the rest of
        // start-up.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            String [] mlist = jbase.getPermissionList(this);
            if (mlist==null){
                mlist=new String[0];
            }
            // Request code 0, which onRequestPermissionsResult checks for.
            int i=0;
            String [] permList= mlist;
            int loopcount=0;
            String nofifikationName = ".POST_NOTIFICATIONS";

            // Only permissions containing none of the four substrings are counted as missing. The
            // filter affects counting only; the full list is still requested below.
            for(String perm : permList){
                if ( perm.indexOf("CTA_ENABLE_BT")==-1){
                    if(perm.indexOf("REQUEST_INSTALL_PACKAGES")==-1) {
                        if(perm.indexOf("SYSTEM_ALERT_WINDOW")==-1) {
                            if ( perm.indexOf(nofifikationName)==-1){
                                int finding=  ContextCompat.checkSelfPermission(this, perm);
                                if (finding != PackageManager.PERMISSION_GRANTED) {
                                    loopcount++;
                                }
                            }
                        }
                    }
                }
            }
            // When anything is missing, the request is made and onCreate stops here. The result
            // handler then ends this instance, so the rest of start-up runs only on the next
            // launch.
            if ( loopcount>0) {
                ActivityCompat.requestPermissions(this, permList, i);

                m_permission_time= SYSTEMTIME.GetLocalTimeF();
                return;
            }

        }


        //-----------------------------------------
        //パーミッションチェック終わりましたので続き記述

        AppKensyuuApplication.DatainitialForActSelecter(new StringBuilder());

        // Creates the application folder on first run; a failure is only logged and start-up goes
        // on.
        File miru = new File(JDbPathReign.GetMyApplyPath());
        if (miru.exists() == false) {
            if (jbase.makeDirectry(JDbPathReign.GetMyApplyPath(), this)) {
                AppData.SCH2NoToast("初回ActSelectでのMyMarutaフォルダ生成成功");
            } else {
                AppData.SCH2NoToast("初回ActSelectでのMyMarutaフォルダ生成失敗");
            }
        }

        AppData.SCH2NoToast("◇ActSelecterActivity:onCreate2");

        // Mode dispatch. The test start-mode string forces 1900. A stored mode of 20 maps back to
        // type 0 and 1900 to 1900; any other non-zero mode does nothing more. Mode 0 runs the full
        // security flow.
        if (AppPh20Application.ApplyNowKidoMode_test.compareTo("丸太認識") == 0) {
            jbase.Beep3(2);
            AutoExecIntent(1900);
        } else if (AppKensyuuApplication.m_xApplyMode != 0) {
            jbase.Beep3(0);
            if ( AppKensyuuApplication.m_xApplyMode == 20){
                AutoExecIntent(0);
            }else if ( AppKensyuuApplication.m_xApplyMode == 1900) {
                AutoExecIntent(1900);
            }

        } else {

            JTerminalEnviron.isHardInitInfo(this);

            // Posted so the result activity starts after onCreate returns.
            m_handler.post(new Runnable() {
                @Override public void run() {
                    Intent i = new Intent(ActSelecterActivity.this, ActHardInfoOutActivity.class);
                    try {
                        int reg = CallBackActivityResultRegistO(null, new JActivityResultCallback() {
                            @Override
                            public void CallbackJump(int requestCode, int resultCode, Intent data, Object hold) {
                                // RESULT_OK: if GetUseLimit reports no limit, the saved 70-hour
                                // area is cleared and start-up continues with no time check.
                                if ( resultCode== Activity.RESULT_OK){
                                    if (ActHardInfoOutActivity.m_jsecu.GetUseLimit(m_cLimitTime) == false) {
                                        m_GpsKigen_NowGps = "";
                                        m_GpsKigen_BufferTime = "";
                                        JSecuInter70.saveAreaClear();
                                        onCreateKidoSelectorProcess();
                                    } else {
                                        // With a limit in place, the current local time is checked
                                        // first. An expired limit offers the server request, while
                                        // a passing check, or a failing check that is not yet
                                        // expired, moves on to the 70-hour check.
                                        JSecuCheck.JTimeCheck timeCheck = new JSecuCheck.JTimeCheck(m_cLimitTime);
                                        StringBuilder caecintext = new StringBuilder();
                                        if (false == timeCheck.TimeCheck(SYSTEMTIME.GetLocalTime(),caecintext)) {
                                            // Difference of file times. A value of zero or less
                                            // means the limit is not later than now, so it counts
                                            // as expired.
                                            if ((SYSTEMTIME.SystemTimeToFiletime(m_cLimitTime) - SYSTEMTIME.SystemTimeToFiletime(SYSTEMTIME.GetLocalTime())) <= 0) {
                                                //期限切れリクエストを発生させれるようにする。

                                                JSecuCheck senbuchi = new JSecuCheck();
                                                String okiba=  senbuchi.makeHardInfoOf55String();
                                                JSecuInter70.saveAreaClear();
                                                JAlertDialog2.showMessageType2Dismiss(ActSelecterActivity.this,"期限情報", caecintext.toString() +
                                                        "\n期限延長確認のサーバリクエストを試みる場合、起動secuV2をタップしてください。",
                                                        "終了","起動secuV2",new Dismiss2() {
                                                            public void DissmasFunction(Bundle b, boolean r2) {
                                                                // isOk picks the exit button and finishes; the other
                                                                // button pushes the security-update view in
                                                                // activity-select mode.
                                                                if( JAlertDialog2.isOk(b,r2)){
                                                                   finish();
                                                                }else {
                                                                    Br2VersionSecuup z= (Br2VersionSecuup)m_axBroad2.PushViewActSelectOnly(Br2VersionSecuup.class.getName());
                                                                    z.m_ActSelect_DousaMode =true;
                                                                }
                                                            }
                                                        }
                                                        );
                                            } else {
                                                onCreateInner70SeigenCheck(true);
                                            }
                                        } else {
                                            onCreateInner70SeigenCheck(true);
                                        }
                                    }
                                }else {
                                    // Non-OK result: only an "Acction" extra of "svr_pussing"
                                    // opens the update view; anything else, including missing
                                    // data, finishes.
                                    String gyoumuString= (data!=null) ? data.getStringExtra("Acction") : null;
                                    if ( gyoumuString!=null) {
                                        if (gyoumuString.compareTo("svr_pussing")==0){
                                            Br2VersionSecuup z= (Br2VersionSecuup)m_axBroad2.PushViewActSelectOnly(Br2VersionSecuup.class.getName());
                                            z.m_ActSelect_DousaMode =true;
                                        }else{
                                            finish();
                                        }
                                    }else {
                                        finish();
                                    }
                                }

                            }
                        });

                        // The registered code links this launch to the callback above.
                        startActivityForResult(i, reg);

                    }catch (Throwable e){

                    }


                }
            });
        }




    }

    /**
     * When InnnerTimer70Check returns true, its display strings are copied and start-up continues.
     * The Dismiss2 passed in, whenever it is invoked, opens the time-source choice.
     */
    protected void onCreateInner70SeigenCheck( final boolean Inpltimecheck) {
        JSecuInter70 inter = new JSecuInter70();
        if (inter.InnnerTimer70Check(this, new Dismiss2() {
            @Override public void DissmasFunction(Bundle b, boolean r2) {
                GaibuApply_TimeGetIntentStart(0);
            }
        })) {
            m_GpsKigen_NowGps = inter.m_GpsKigen_NowGps;
            m_GpsKigen_BufferTime = inter.m_GpsKigen_BufferTime;
            onCreateKidoSelectorProcess();
        }
    }

    /**
     * The first call's result is discarded; the flag from the second call decides between starting
     * the main activity and showing the missing-lineup toast, which leaves the activity open.
     */
    protected void onCreateKidoSelectorProcess() {
        ActHardInfoOutActivity.m_jsecu.GetOpFlag1B_ChkBy(0);
        if (ActHardInfoOutActivity.m_jsecu.GetOpFlag1B_ChkBy(1)) {
            AutoExecIntent(0);
        } else {
            Toast.makeText(this, "当アプリには「原木(一般用)」ラインナップセキュファイルが必要です", 1).show();
        }
    }

    /**
     * With no overlay current, this finishes normally. Otherwise the current view is cancelled and
     * the activity finishes only if no overlay remains, so one finish() may just close a view.
     */
    @Override
    public void finish()
    {


        if ( m_axBroad2.GetBroadCurrentWindowClassName().compareTo("")==0){
            super.finish();
        }else {
            //ブロードキャストviewがあるので、抜ける
            m_axBroad2.GetCurrentView().OnCancel();
            if ( m_axBroad2.GetBroadCurrentWindowClassName().compareTo("")==0){
                super.finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears only its own reference, so a newer instance that claimed the slot is not
        // released.
        if ( m_hold_destroy_kakunin==this){
            m_hold_destroy_kakunin=null;
        }

    }
    /**
     * Checks a fetched time string against m_cLimitTime. On success it either skips the 70-hour
     * buffer when under 7 days remain, or saves the time and sets the buffer display; both paths
     * then go on to onCreateKidoSelectorProcess.
     */
    protected void ResultSuccessFunction(String strTime){
        StringBuilder outCaecin=new StringBuilder("");

        JSecuCheck.JTimeCheck Cc=new JSecuCheck.JTimeCheck(m_cLimitTime);
        SYSTEMTIME hh=new SYSTEMTIME();
        hh.ParseTime2(strTime);
        if (Cc.TimeCheck(hh,outCaecin)) {
            //100ナノ秒単位を秒に変換
            long lated70=Cc.GetTimeSa(hh)/10000000L;
            // 24*60*60*7 = 604800 seconds. With 3 days left (259200 s) the notice shows and
            // nothing is saved; with 10 days left (864000 s) the time is saved for later starts.
            if ( lated70<(24*60*60*7)){//7日を切る場合,70時間系を機能させない
                JAlertDialog2.showHaiDismiss(ActSelecterActivity.this,"確認",
                        "使用期限が近いので「GPS/NTP無しでの使用可能時間」は機能しません。\n"+
                        "今後起動のたびにGPS又はNTP取得が必要です。\n"+
                        "（当ソフトの使用期限は"+Cc.m_LimitTime.toStringYMD('/')+"です）",
                                new Dismiss2(){
                                @Override public void DissmasFunction(Bundle b, boolean r2) {
                                    onCreateKidoSelectorProcess();
                                }
                }
                        );
                return;
            }
            //保存
            JSecuInter70.saveAreaNewContetUpsaver(hh.toString());
            // %2d pads with spaces, so month 3 prints as " 3".
            m_GpsKigen_NowGps = String.format("%4d/%2d/%2d %2d:%2d'%2d",
                    hh.wYear,hh.wMonth,hh.wDay,
                    hh.wHour,hh.wMinute,hh.wSecond);
            int limitCount=70;
            // With limitCount 70 this reads 70 hours (4200 minutes).
            m_GpsKigen_BufferTime = String.format("%d時間(%d分)",(limitCount),(limitCount*60));

            onCreateKidoSelectorProcess();

        }else {
            //失敗
            JAlertDialog2.showMessageType2Dismiss(this, "GPS時間取得",
                    outCaecin.toString()+"\n期限延長確認のサーバリクエストを試みる場合、起動secuV2をタップしてください。",
                    "終了", "起動secuV2", new Dismiss2() {
                        // Same choice as in onCreate: the OK button exits, the other opens the
                        // security-update view.
                        public void DissmasFunction(Bundle b, boolean r2) {
                            if (JAlertDialog2.isOk(b, r2)) {
                                finish();
                            } else {
                                m_Debug++;
                                Br2VersionSecuup z = (Br2VersionSecuup) m_axBroad2.PushViewActSelectOnly(Br2VersionSecuup.class.getName());
                                z.m_ActSelect_DousaMode = true;
                            }
                        }
                    }
            );
        }
    }

    protected void GaibuApply_TimeGetIntentStart(int type){

        // Posting lets the selection dialog open after the current dialog callback has returned.
        m_handler.post(new Runnable2(type) {
            @Override public void run() {
                int type=(int)m_HolderObject;
                TimeGet_IntentStart();
            }
        });
    }

    /**
     * Shows a three-item list: GPS, NTP or cancel. Touching outside does not cancel it.
     */
    protected void TimeGet_IntentStart(){
        final CharSequence[] IntentType={
                TIMETYPE_GPS,TIMETYPE_NTP,"キャンセル"
        };
        AlertDialog seles=new AlertDialog.Builder(this)
                .setTitle("期限管理認証を実施します。\r\n時間取得方法を選択してください。")
                .setItems(IntentType, new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (IntentType[which] == TIMETYPE_GPS) {
                            try {
                                // The GPS view reports back through m_gps_getTimeCallback.
                                Br2GettimeInitialView gpszikan = (Br2GettimeInitialView) m_axBroad2.PushViewActSelectOnly(Br2GettimeInitialView.class.getName());
                                gpszikan.SetCallBack(m_gps_getTimeCallback);
                            }catch(Throwable e){
                                finish();
                            }
                        } else if (IntentType[which] == TIMETYPE_NTP) {
                            try {
                                Br2NtpTsusinView ntpzikan = (Br2NtpTsusinView) m_axBroad2.PushViewActSelectOnly(Br2NtpTsusinView.class.getName());
                                // The NTP view returns one string: a leading "error" or "cancel"
                                // shows a dialog that finishes, and anything else is treated as a
                                // time string.
                                ntpzikan.m_callback = new JSimpleCallback.JSimpleCallbackString() {
                                    @Override
                                    public void CallbackJump(String result) {
                                        if (result.indexOf("error") == 0) {
                                                JAlertDialog2.showHaiDismiss(ActSelecterActivity.this, "確認",
                                                        "エラーが発生しました。\n当アプリは起動できません。",
                                                        (Bundle b, boolean r2) -> { finish();}
                                                );
                                        } else if (result.indexOf("cancel") == 0) {
                                                JAlertDialog2.showHaiDismiss(ActSelecterActivity.this, "確認",
                                                        "キャンセルしました。\n当アプリは起動できません。",
                                                        (Bundle b, boolean r2) -> { finish();}
                                                );
                                        } else {
                                            ResultSuccessFunction(result);
                                        }
                                    }
                                };
                            } catch (Throwable e) {
                                // Unlike the GPS branch, a failure here is only logged and the
                                // activity stays open.
                                AppData.SCH2(e.toString());
                            }
                        } else {
                            //キャンセル
                            finish();
                        }
                    }
                })
                .show();
        seles.setCanceledOnTouchOutside(false);


    }

    //requestCode=0 はonCreateでまとめて要求したパーミッションの結果
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only the batch request from onCreate uses code 0; other codes are ignored.
        if ( requestCode==0 ){
            boolean calcel=false;
            long nowTimer=SYSTEMTIME.GetLocalTimeF();
            // Dividing by 10,000,000 turns 100-nanosecond units into seconds.
            double sa=nowTimer-m_permission_time;
            sa=sa/10000000.0;
            // A reply within 1.2 seconds is taken as a refusal without any user choice. For
            // example, 0.8 s equals 8,000,000 units, which shows the settings guidance dialog that
            // finishes on dismiss.
            if ( sa  <=1.2){//1秒なら確実にキャンセル判定になってる時間
                calcel=true;
                JAlertDialog2.showHaiDismiss(this,"確認",
                "(アプリの位置情報へのアクセス権限)パーミッション設定に入れない場合は、OS上のアプリケーションの設定からパーミッション権限(位置情報・常に許可)を与えてください。",
                        (Bundle b, boolean r2) -> { finish();}
                );
            }

            // Lists each still-missing permission by its suffix from the last dot, including the
            // dot, as in ".CAMERA".
            StringBuilder caec=new StringBuilder();
            String [] mlist = jbase.getPermissionList(this);
            for(String perm : mlist){
                if ((perm.indexOf("REQUEST_INSTALL_PACKAGES")==-1)&&(perm.indexOf("SYSTEM_ALERT_WINDOW")==-1) 
                		&& (perm.indexOf(".POST_NOTIFICATIONS")==-1)){
                    int finding=  ContextCompat.checkSelfPermission(this, perm);
                    if ( finding != PackageManager.PERMISSION_GRANTED) {
                        int scomp= perm.lastIndexOf('.');
                        if ( scomp!=-1) {
                            String cktext = perm.substring(scomp);
                            caec.append(cktext + "の権限がありません" + "\n");
                        }
                    }
                }
            }

            // Because this is always appended, the non-empty check below always passes and the
            // toast is always shown.
            caec.append("もう一度起動してください。");
            if ( caec.toString().compareTo("")!=0) {
                Toast.makeText(this, caec.toString(), 0).show();
                // On the slow path the activity finishes after 1 second; on the fast path the
                // guidance dialog finishes it instead.
                if ( calcel==false){
                    Handler houwa = new Handler();
                    m_handler.postDelayed(new Runnable() {
                        public void run() {
                            finish();
                        }
                    }, 1000);
                }
            }

            return;
        }
        return;
    }

    /**
     * Types 1 and 2 show a toast and finish. Type 0 stores mode 20 and starts
     * ActKensyuuSystemActivity, and 1900 stores 1900 and starts ActFreedPictActivity. Any other
     * value shows a disabled-mode toast and leaves the activity open.
     */
    protected void AutoExecIntent(int xApplyType) {
        if (xApplyType != 1 && xApplyType != 2) {
            switch (xApplyType) {
                case 0:
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            // The stored mode makes the next onCreate skip straight to this
                            // activity, since mode 20 maps back to type 0.
                            AppKensyuuApplication.m_xApplyMode = 20;
                            Intent sub = new Intent(ActSelecterActivity.this, ActKensyuuSystemActivity.class);
                            try {
                                ActSelecterActivity.this.startActivity(sub);
                            } catch (Throwable e) {

                            }
                            // Runs even when starting the activity fails, and goes through the
                            // overriding finish(), so an open overlay is cancelled first.
                            ActSelecterActivity.this.finish();

                        }
                    });
                    return;
                case 1900:
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            // Stored so the next onCreate dispatches straight back to type 1900.
                            AppKensyuuApplication.m_xApplyMode = 1900;
                            Intent sub = new Intent(ActSelecterActivity.this, ActFreedPictActivity.class);
                            try {
                                ActSelecterActivity.this.startActivity(sub);
                            } catch (Throwable e) {

                            }
                            ActSelecterActivity.this.finish();

                        }
                    });
                    return;
                default:
                    String s = "";
                    if (xApplyType == 1) {
                        s = "動作禁止モードです[立木（森林調査）起動]";
                    } else {
                        s = "動作禁止モードです[汎用版起動]";
                    }
                    Toast.makeText(this, s, 0).show();
                    return;
            }
        } else {
            // Both 1 and 2 end here, so the default case's own check for 1 never matches.
            Toast.makeText(this, "当アプリには「原木」ラインナップセキュファイルが必要です", 1).show();
            finish();
        }
    }
}
