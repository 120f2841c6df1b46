/*
 * Builds the version-information screen: it shows the file version and any usage limit, checks or
 * natively generates a HardInfo2 text file after the first layout, and sends button clicks to
 * security-update screens, an FFT capture download, a catch-info mail send, a default.dnz asset
 * copy and a system-info dialog. Tapping the caption three times reveals a hidden developer field
 * whose matching word opens a context menu of test actions. The mail helpers fill an Intent with
 * subject, body, comma-joined attachments and SMTP extras. They then either hand it to
 * MailSousinEngineSZ or start the mail activity for a result routed through the host activity's
 * callback registry. All UI work goes through pappPointa, the host activity taken from the
 * constructor context.
 */
package zallavan.kensyuu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import be.solvifen.base.ActzContextMenuSupport;
import be.solvifen.base.jbaseFile;
import be.solvifen.lib_change.Toast;
import be.solvifen.mailsousin.MailSousinEngineSZ;

import zallavan.kensyuu.base.JActivityResultCallback;
import zallavan.kensyuu.base.JSimpleCallback;
import zallavan.kensyuu.base.SYSTEMTIME;
import zallavan.kensyuu.base.jbase;
import zallavan.kensyuu.broadsupport2.AxViewBase2;
import zallavan.kensyuu.broadsupport2.Br2VersionSecuup;
import zallavan.kensyuu.broadsupport2.Br2VersionSecuup_d;
import zallavan.kensyuu.control.JAlertDialog2;
import zallavan.kensyuu.ken2023pac.jniclass_ken;

import java.io.File;
import java.util.ArrayList;

/**
 * A stacked screen shown through the host's m_axBroad2 view manager; OnOK and OnCancel both leave
 * it by popping the view off m_parentKanriClass2.
 */
public class Br2Versionview extends AxViewBase2 implements View.OnClickListener {

    /**
     * Host activity, cast once from the constructor context and then used for toasts, dialogs,
     * pushing views, context menus and starting activities.
     */
    ActKensyuuSystemActivity pappPointa = null;
    /**
     * Static, so caption taps are counted across every instance of this view, and no shown code
     * resets it. After three taps in total, each later tap reveals the developer widgets at once.
     */
    static int m_testClickker;
    /**
     * teststart and testend1 hold SYSTEMTIME.GetLocalTimeF stamps taken around the catch-info mail
     * send.
     */
    long teststart = 0L;
    long testend1 = 0L;
    long testend2 = 0L;
    long testend3 = 0L;

    public Br2Versionview(Context context) {
        super(context);

        // The cast is outside the try, so a context that is not an ActKensyuuSystemActivity throws
        // ClassCastException from the constructor instead of being swallowed.
        pappPointa = (ActKensyuuSystemActivity) context;

        // Any exception in the setup below ends it silently, so every widget after the failing
        // line keeps no listener and keeps its layout default.
        try {

            LayoutInflater inflater = pappPointa.getLayoutInflater();
            // Inflates into this view itself, so the findViewById calls below search the inflated
            // layout.
            inflater.inflate(R.layout.br2_versionview, this);

            View v1 = findViewById(R.id.idok);
            v1.setOnClickListener(this);
            v1 = findViewById(R.id.sample_dnz_copy);
            v1.setOnClickListener(this);
            v1 = findViewById(R.id.systeminfo);
            v1.setOnClickListener(this);

            v1 = findViewById(R.id.mailesousincatch);
            v1.setOnClickListener(this);
            // The catch-info mail button starts invisible; OnLayoutInitialAfter shows it only when
            // AppData.CATCH_INFO_FILE exists.
            findViewById(R.id.mailesousincatch).setVisibility(View.INVISIBLE);

            v1 = findViewById(R.id.fftwavecaptdown);
            v1.setOnClickListener(this);
            v1 = findViewById(R.id.secu_up_online);
            v1.setOnClickListener(this);
            v1 = findViewById(R.id.secu_up_online2);
            v1.setOnClickListener(this);


            ((TextView) findViewById(R.id.version_info_number)).setText("2024/06/10");

            String info = JDDocumentData.GetFileVersion();
            ((TextView) findViewById(R.id.version_info_filever)).setText(info);

            TextView tvkigen = (TextView) findViewById(R.id.version_used_kigen);
            final SYSTEMTIME getdate = new SYSTEMTIME();
            // GetUseLimit fills getdate and returns true when a limit is set. The format zero-pads
            // month and day, so month 3 prints as 03 inside brackets.
            if (ActHardInfoOutActivity.m_jsecu.GetUseLimit(getdate)){
                String kigenstrings = String.format("[%4d/%02d/%02d]", getdate.wYear, getdate.wMonth, getdate.wDay);
                tvkigen.setText(kigenstrings);
            } else{
                View v9 = findViewById(R.id.version_info_kigenlayout);
                // Without a limit the whole limit row is GONE, so it takes no space rather than
                // showing an empty label.
                v9.setVisibility(GONE);
            }

            // Tapping the caption more than twice reveals the developer input field and button
            v1 = findViewById(R.id.br2_varsion_captiontexter);
            v1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    m_testClickker++;
                    // The first two taps do nothing visible; the third, when the counter reaches
                    // 3, shows the field and the button.
                    if (m_testClickker > 2){
                        View v2 = findViewById(R.id.br2_varsion_debelopedt);
                        v2.setVisibility(VISIBLE);
                        // In debug mode the field is prefilled with the word the button checks
                        // for, so one button press opens the menu.
                        if (AppData.GetDebugMode()){
                            ((TextView)findViewById(R.id.br2_varsion_debelopedt)).setText("aaaa");
                        }
                        v2 = findViewById(R.id.br2_varsion_debelopbtn);
                        v2.setVisibility(VISIBLE);
                    }
                }
            });
            // Both developer widgets start invisible here; only the caption tap listener above
            // makes them visible.
            findViewById(R.id.br2_varsion_debelopedt).setVisibility(View.INVISIBLE);
            findViewById(R.id.br2_varsion_debelopbtn).setVisibility(View.INVISIBLE);
            v1 = findViewById(R.id.br2_varsion_debelopbtn);
            v1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String testwordold = "aaaa";
                    EditText et = findViewById(R.id.br2_varsion_debelopedt);
                    String tt = et.getText().toString();
                    // compareTo returns 0 only for an exact, case-sensitive match with no
                    // trimming, so a trailing space already gives the Error toast.
                    int ds = tt.compareTo(testwordold);
                    if (ds == 0) {
                        // The pressed button view is passed on and becomes the anchor of the
                        // developer context menu.
                        dispDevelopMenu_aaaa(v);
                    } else {
                        Toast.makeText(pappPointa, "Error", 0).show();
                    }
                }
            });

        } catch (Exception er) {
        }

        // A ViewGroup skips its own drawing by default; clearing that flag lets this view's draw
        // callbacks run.
        setWillNotDraw(false);
    }

    /**
     * Hook from AxViewBase2 that does the file checks which need the host's paths and native code,
     * then decides which optional rows to show.
     */
    @Override
    protected void OnLayoutInitialAfter() {

        if (new File(AppData.CATCH_INFO_FILE).exists()) {
            findViewById(R.id.mailesousincatch).setVisibility(View.VISIBLE);

        }

        // The FFT capture download row is visible only when AppData.isKyotoDaon is true, and fully
        // removed otherwise.
        if (AppData.isKyotoDaon()){
            View vw = findViewById(R.id.fftwavecaptdownlayout);
            vw.setVisibility(VISIBLE);
        } else{
            View  vw = findViewById(R.id.fftwavecaptdownlayout);
            vw.setVisibility(GONE);
        }

        // Both paths use the same file name, one under the CheckSDCard path and one under the app
        // data path. Only the first is read here, and both go to the native generator.
        String strcheckkey  = jbase.CheckSDCard() + "hardinfo2_kennsyuu.txt";
        String fileNamePath = JDbPathReign.GetMyApplyDataPath() + "hardinfo2_kennsyuu.txt";
        String inffile = jbaseFile.LoadTextFileAlls2Single(strcheckkey);
        // Trimming makes a file holding only whitespace count as empty, which leads to the
        // generation branch below.
        inffile = inffile.trim();

        String checkres = "";
        String checkerrorpre = "";
        if (inffile.compareTo("") != 0){
            checkerrorpre = "";
            // Hardinfo2_textfile_check returns an empty string when the text passes and error text
            // otherwise; a pass shows the text in the static field.
            checkres = Br2VersionSecuup.Hardinfo2_textfile_check(inffile);
            if (checkres.compareTo("") != 0){
                // A failure stores a Japanese heading plus the check's error text, which the block
                // after these branches shows as a delayed toast.
                checkerrorpre = "生成済みHardInfo2解析エラー\n";
                checkerrorpre = checkerrorpre + checkres;
            } else {
                TextView vsec2 = findViewById(R.id.secu_up_hdinfo2static);
                vsec2.setText(inffile);
            }
        } else{
            // No HardInfo2 file yet: generate it natively, then validate the result
            String msec = jniclass_ken.CreateSecuHardinfo2(this.pappPointa, strcheckkey, fileNamePath);
            checkres = Br2VersionSecuup.Hardinfo2_textfile_check(msec);
            if (checkres.compareTo("") != 0){
                checkerrorpre = "HardInfo2自動生成でエラー\n";
                checkerrorpre = checkerrorpre + checkres;
            } else{
                checkerrorpre = "";
                TextView vsec2 = findViewById(R.id.secu_up_hdinfo2static);
                vsec2.setText(msec);

                Runnable showshelfsit = new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(pappPointa, "HardInfo2('hardinfo2_kennsyuu.txt')の自動生成を実施", 1).show();
                    }
                };
                // Posted on the host's static handler with a 1000 ms delay, so the notice appears
                // after the screen has settled.
                ActKensyuuSystemActivity.m_handler.postDelayed(showshelfsit, 1000);

            }
        }

        // Either branch's nonempty check result lands here. tost is an effectively final copy,
        // which the anonymous Runnable needs because checkerrorpre is reassigned above.
        if (checkres.compareTo("") != 0){
            String tost = checkerrorpre;
            Runnable showshelfxxcomex = new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(pappPointa, tost, 1).show();
                }
            };
            ActKensyuuSystemActivity.m_handler.postDelayed(showshelfxxcomex, 1000);
        }

    }


    /**
     * Each layout pass first lays out the children through super, then runs the base class's
     * automatic resizing.
     */
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        this.LayoutAutoResizeing();
    }




    /**
     * Dispatches by view id. The FFT branch ends its if-chain without an else, so a second chain
     * starts at the mail button, but the ids are distinct and one branch at most runs.
     */
    public void onClick(View v){

        int cvid = v.getId();

        if (cvid == R.id.secu_up_online){

            AppData.SCH2NoToast("onClick#R.id.secu_up_online");

            // PushViewTouka returns the pushed screen. Its error callback is assigned only after
            // the push returns, so the screen can reach it only from later events.
            Br2VersionSecuup_d pCompView = (Br2VersionSecuup_d)pappPointa.m_axBroad2.PushViewTouka(Br2VersionSecuup_d.class.getName());
            pCompView.m_err_callback = new JSimpleCallback() {
                @Override
                public void CallbackJump(int res) {
                    // Any result except -1 is treated as a failed update, and the user is offered
                    // the security check screen.
                    if (res != -1) {
                        JAlertDialog2.showMessageType2Dismiss(pappPointa, "画面切り替えの確認", "secu更新はできませんでした。\n\n「起動セキュリティ確認V2」\n画面を開きますか？", "はい", "キャンセル", new JAlertDialog2.JAlertDialogCallback() {
                            @Override
                            public void CallbackJump(Bundle bb, boolean bhaikesshi) {
                                if (JAlertDialog2.isOk(bb, bhaikesshi)) {
                                    AppData.SCH2NoToast("画面切り替えの確認");
                                    pappPointa.m_axBroad2.PushView(Br2VersionSecuup.class.getName(), true);
                                }
                            }
                        });
                    }
                }
            };

        } else

        if (cvid == R.id.secu_up_online2){
            AppData.SCH2NoToast("onClick#R.id.secu_up_online2");

            // The second button opens the same security screen directly, with no online attempt
            // first.
            pappPointa.m_axBroad2.PushView(Br2VersionSecuup.class.getName(), true);
        } else

        if (cvid == R.id.fftwavecaptdown){
            final JSimpleCallback.JSimpleCallbackObjectKahen psetCallBack = new JSimpleCallback.JSimpleCallbackObjectKahen() {
                @Override
                public void CallbackJump(Object[] parrRef, Object[] prexCode) {

                    // prexCode[0] holds the dialog choice: -1 means cancel, and 2 is the extra
                    // browser button passed as the last label.
                    Integer nsel = (Integer) prexCode[0];
                    if (nsel.intValue() == -1) {
                        return;
                    }

                    // 2: open the download page in the browser instead of downloading
                    if (nsel.intValue() == 2) {
                        try {
                            // Opens the download folder page with ACTION_VIEW. Any Throwable, such
                            // as having no activity to handle it, is ignored, and nothing is
                            // downloaded.
                            Uri uri = Uri.parse("http://downloads.example/android/fftcapture/");
                            Intent in = new Intent(Intent.ACTION_VIEW, uri);
                            pappPointa.startActivity(in);

                        } catch (Throwable er) {

                        }
                        return;
                    }
                    String adown = "http://downloads.example/android/fftcapture/fftwavecapt.apk";
                    // SDK level 26 gets a separate apk; every other level uses the default file.
                    if (JTerminalEnviron.m_Os_Version == 26){  //Android8
                        adown = "http://downloads.example/android/fftcapture/fftwavecapt80.apk";
                    }
                    // The host activity performs the download itself from the chosen address.
                    pappPointa.DownLoadFFT_WaveCapt(adown);
                }
            };
            JAlertDialog2.showMessageType3YCOther(pappPointa, "確認", "httpアクセスでダウンロードファイルがあるか確認します。\n（ブラウザーの場合、情報表示のみです）", "ブラウザー", psetCallBack);
        }

        if (cvid == R.id.mailesousincatch){

            File mfile = new File(AppData.CATCH_INFO_FILE);
            try {
                // The button is only visible when this file existed after the first layout, but
                // existence is checked again because the file may have gone since.
                if (mfile.exists()) {

                    SendData senddata = new SendData();
                    senddata.m_fullpathAr = null;
                    String sendtarname = AppData.CATCH_INFO_FILE;
                    // The second candidate is AppSousekiCatchInfo.txt, joined onto FileCutter3 of
                    // the catch-info path in mode 0.
                    String sendtarName2 = jbaseFile.FileCutter3(AppData.CATCH_INFO_FILE, 0) + "AppSousekiCatchInfo.txt";
                    // The third candidate comes from the library's own AppData class, not this
                    // package's AppData.
                    String sendtarName3 = be.solvifen.AppData.CATCH_INFO_FILE;

                    // Attach only the catch-info files that actually exist
                    ArrayList<String> nameList = new ArrayList<>();
                    File fxx = new File(sendtarname);
                    if (fxx.exists()) {
                        nameList.add(sendtarname);
                    }
                    fxx = new File(sendtarName2);
                    if (fxx.exists()) {
                        nameList.add(sendtarName2);
                    }
                    fxx = new File(sendtarName3);
                    if (fxx.exists()) {
                        nameList.add(sendtarName3);
                    }

                    // Paths are kept in the order checked, and only those that exist go into the
                    // array.
                    senddata.m_fullpathAr = nameList.toArray(new String[0]);

                    senddata.m_subject240 = "KensyuuSystem Catchinfo Message";
                    // Shows a sending status in the host's message toast, with 2000 passed as its
                    // duration argument, before the send starts.
                    pappPointa.m_MessageToast2.SetMessageY("メール情報", "メール送信中", 2000, null, null);

                    teststart = SYSTEMTIME.GetLocalTimeF();
                    // The sleep runs on the click thread, so the UI blocks for 50 ms right after
                    // the start stamp.
                    Thread.sleep(50);

                    // The static helper sends at once; its result text replaces the status
                    // message, and the end time is stamped into testend1.
                    GmailSousinIntentStart2020(pappPointa, senddata, new JSimpleCallback.JSimpleCallbackString() {
                        @Override
                        public void CallbackJump(String Resultf) {
                            testend1 = SYSTEMTIME.GetLocalTimeF();
                            pappPointa.m_MessageToast2.SetMessageY("メール情報", Resultf, 2000, null, null);
                        }
                    });
                }
            } catch (Throwable er) {
                // This also catches InterruptedException from the sleep; errors are only printed.
                er.printStackTrace();
            }

        }

        else if(cvid == R.id.sample_dnz_copy){
            // Attaches a one-item context menu to the pressed view, and performLongClick then
            // opens it at once. The listener stays, so a later long press shows the same menu.
            v.setOnCreateContextMenuListener(new ActzContextMenuSupport.OnCreateContextMenuListener2(null){
                @Override
                public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                    // Choosing the default.dnz item, registered with code 1000, leads to an
                    // overwrite confirmation before anything is copied.
                    pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(menu, "default.dnz", 1000, 0, null, new ActzContextMenuSupport.JActivityContextMenuCallback() {
                        @Override
                        public void CallbackJump(Object replycode) {

                            JAlertDialog2.showMessageType2Dismiss(pappPointa, "上書き確認", "既存のdefault.dnzにデフォルトを上書きします。\n業務に支障が出ないか確認してください。", "OK", "キャンセル", new JAlertDialog2.JAlertDialogCallback() {
                                @Override
                                public void CallbackJump(Bundle bb, boolean bhaikesshi) {
                                   if (JAlertDialog2.isOk(bb, bhaikesshi)){


                                       String jsrc = "debag_default.dnz";
                                       String outpath1 = jbase.CheckSDCard() + "MyMaruta認識/default.dnz";
                                       // copyAsetToStrage copies the bundled debag_default.dnz
                                       // asset over the default.dnz target. A media scan runs only
                                       // when the copy reports success.
                                       boolean result = jbase.copyAsetToStrage(pappPointa, jsrc, outpath1);
                                       String cvtext = "";
                                       if (result) {
                                           jbase.MediaScan2(pappPointa, outpath1);
                                           cvtext = "内部apkからコピーしました。アプリを終了してください";
                                       } else {
                                           cvtext = "内部apkからコピーに失敗しました";
                                       }

                                       Toast.makeText(pappPointa, cvtext, 0).show();
                                   }
                                }
                            });

                        }
                    });
                }

            });
            v.performLongClick();

        } else

        if(cvid == R.id.systeminfo){
            // The system information text comes from the host activity and is shown in a
            // single-button dialog.
            String itemname = pappPointa.menu_system_info();
            final String info = itemname;
            JAlertDialog2.showHai(pappPointa, "システム情報", info);
        } else

        if (cvid == R.id.idok) {
            // The OK button closes the screen through OnCancel, which pops it like OnOK.
            OnCancel();
        }
    }

    /**
     * Data for the send helpers. m_fullpathAr is null by default and must be set before a helper
     * reads its length; otherwise the helper's catch block takes the NullPointerException.
     */
    public static class SendData{
        public String[] m_fullpathAr = null;
        public String m_subject240 = "";
    }

    /**
     * Joins the attachment paths with commas, so ["a.txt","b.txt"] becomes "a.txt,b.txt". It picks
     * the body by attachment count and puts subject, body, paths and fixed SMTP settings into an
     * Intent aimed at the library's MainActivity. That Intent is never started; MailSousinEngineSZ
     * reads its extras and sends directly.
     */
    public static void GmailSousinIntentStart2020(Activity mainactivityA, SendData senddatax, JSimpleCallback.JSimpleCallbackString mcallback) {
        try {
            Intent intent = new Intent();
            Intent intentact = new Intent(mainactivityA, be.solvifen.mailsousin.MainActivity.class);

            int ml = senddatax.m_fullpathAr.length;

            int n = 0;
            String strpath = "";
            for (n = 0; n < ml; n++) {
                String sf = senddatax.m_fullpathAr[n];
                String sf1 = jbase.FileCutter3(sf, 2);
                sf1 = sf1.toLowerCase();
                if (n != 0) {
                    strpath = strpath + ",";
                }
                strpath = strpath + senddatax.m_fullpathAr[n];
            }

            // The body depends only on whether any path was given, not on whether the files exist.
            String messagex = (ml > 0 ? "データを添付します。\r\n" : "添付はありません。\r\n");

            intentact.putExtra("m_mlSubject", senddatax.m_subject240);
            intentact.putExtra("m_mlBodytext", messagex);
            intentact.putExtra("m_mlTempFile", strpath);

            // Port 587 with fixed host, sender, login and recipient extras; the engine reads these
            // through SetFromIntent.
            intentact.putExtra("m_mlPort", "587");
            intentact.putExtra("m_mlHost", "smtp.lolipop.jp");
            intentact.putExtra("m_mlSousinsyaG", "user01@mail-tst.example");
            intentact.putExtra("m_mlID", "user01@mail-test.example");
            intentact.putExtra("m_mlPass", "SMTP_PASSWORD_PLACEHOLDER");
            intentact.putExtra("m_mlSousinsaki", "recipient@mail-test.example");

            // Send directly through the mail engine; the result text is passed on to the caller
            MailSousinEngineSZ msend = new MailSousinEngineSZ();
            msend.SetFromIntent(intentact);
            msend.MailSousinEngine(mainactivityA, 0);

            // The lambda forwards the engine's result string unchanged to the caller's callback.
            msend.SetCallBack(resx -> mcallback.CallbackJump(resx));

        } catch (Throwable er) {
            // Any Throwable, including the NullPointerException from an unset path array, reaches
            // the caller as its toString text.
            mcallback.CallbackJump(er.toString());
        }
    }


    /**
     * Same extras as the static helper, but it starts the mail activity for a result. Registering
     * with the host returns a request code and stores onfinish as objcall, which the result
     * callback casts back and calls with 1 on success or -1 otherwise.
     */
    protected void GmailSousinIntentStart(SendData sendx, JSimpleCallback.JSimpleCallback2 onfinish) {
        try {
            Intent intent = new Intent();
            Intent intentact = new Intent(pappPointa, be.solvifen.mailsousin.MainActivity.class);

            int ml = sendx.m_fullpathAr.length;

            int n = 0;
            String strpath = "";
            for (n = 0; n < ml; n++) {
                String sf = sendx.m_fullpathAr[n];
                String sf1 = jbase.FileCutter3(sf, 2);
                sf1 = sf1.toLowerCase();
                if (n != 0) {
                    strpath = strpath + ",";
                }
                strpath = strpath + sendx.m_fullpathAr[n];
            }

            String messagex = (ml > 0 ? "データを添付します。\r\n" : "添付はありません。\r\n");

            intentact.putExtra("m_mlSubject", sendx.m_subject240);
            intentact.putExtra("m_mlBodytext", messagex);
            intentact.putExtra("m_mlTempFile", strpath);

            intentact.putExtra("m_mlPort", "587");
            intentact.putExtra("m_mlHost", "smtp.lolipop.jp");
            intentact.putExtra("m_mlSousinsyaG", "user01@mail-test.example");
            intentact.putExtra("m_mlID", "user01@mail-test.example");
            intentact.putExtra("m_mlPass", "SMTP_PASSWORD_PLACEHOLDER");
            intentact.putExtra("m_mlSousinsaki", "recipient@mail-test.example");

            // The mail activity reports "success" in its result extras
            int reffcode = pappPointa.CallBackActivityResultRegistO(onfinish, new JActivityResultCallback() {
                @Override
                public void CallbackJump(int refcode, int rescode, Intent intentCalled, Object objcall) {
                    try {
                        // A null result Intent shows the error toast and then falls through to
                        // report -1, so the caller is still told of the failure.
                        if (intentCalled == null) {
                            Toast.makeText(pappPointa, "メール送信の失敗（ERR-8324A)", 1).show();
                        } else {
                            Bundle bndle = intentCalled.getExtras();
                            if (bndle != null) {
                                String resuss = bndle.getString("success");
                                if (resuss != null){
                                    // Success needs the result extras to contain a "success"
                                    // string equal to "success"; a missing bundle or key, or any
                                    // other value, ends in -1.
                                    if (resuss.compareTo("success") == 0){
                                        JSimpleCallback.JSimpleCallback2 callme = (JSimpleCallback.JSimpleCallback2)objcall;
                                        callme.CallbackJump(1);
                                        return;
                                    }
                                }
                            }
                        }
                        JSimpleCallback.JSimpleCallback2 callme = (JSimpleCallback.JSimpleCallback2)objcall;
                        callme.CallbackJump(-1);
                    } catch (Throwable er) {
                        // Exceptions in the result callback, such as a failed cast of objcall, are
                        // only logged through SCH2, and the caller gets no result.
                        AppData.SCH2(er.toString());
                    }
                }
            });

            // Registration comes before the start, so the returned code is already mapped when the
            // result comes back.
            pappPointa.startActivityForResult(intentact, reffcode);

        } catch (Throwable er) {
        }
    }


    /**
     * Overload that reports a string: "success" on success, otherwise the same fixed failure text
     * the null-Intent toast shows.
     */
    protected void GmailSousinIntentStart(SendData sendx, JSimpleCallback.JSimpleCallbackString onfinish) {
        try {
            Intent intent = new Intent();
            Intent intentact = new Intent(pappPointa, be.solvifen.mailsousin.MainActivity.class);

            int ml = sendx.m_fullpathAr.length;

            int n = 0;
            String strpath = "";
            for (n = 0; n < ml; n++) {
                String sf = sendx.m_fullpathAr[n];
                String sf1 = jbase.FileCutter3(sf, 2);
                sf1 = sf1.toLowerCase();
                if (n != 0) {
                    strpath = strpath + ",";
                }
                strpath = strpath + sendx.m_fullpathAr[n];
            }

            String messagex = (ml > 0 ? "データを添付します。\r\n" : "添付はありません。\r\n");

            intentact.putExtra("m_mlSubject", sendx.m_subject240);
            intentact.putExtra("m_mlBodytext", messagex);
            intentact.putExtra("m_mlTempFile", strpath);

            intentact.putExtra("m_mlPort", "587");
            intentact.putExtra("m_mlHost", "smtp.lolipop.jp");
            intentact.putExtra("m_mlSousinsyaG", "user01@mail-test.example");
            intentact.putExtra("m_mlID", "user01@mail-test.example");
            intentact.putExtra("m_mlPass", "SMTP_PASSWORD_PLACEHOLDER");
            intentact.putExtra("m_mlSousinsaki", "recipient@mail-test.example");

            int reffcode = pappPointa.CallBackActivityResultRegistO(onfinish, new JActivityResultCallback() {
                @Override
                public void CallbackJump(int refcode, int rescode, Intent intentCalled, Object objcall) {
                    try {
                        if (intentCalled == null) {
                            Toast.makeText(pappPointa, "メール送信の失敗（ERR-8324A)", 1).show();
                        } else {
                            Bundle bndle = intentCalled.getExtras();
                            if (bndle != null) {
                                String resuss = bndle.getString("success");
                                if (resuss != null){
                                    if (resuss.compareTo("success") == 0){
                                        JSimpleCallback.JSimpleCallbackString callme = (JSimpleCallback.JSimpleCallbackString)objcall;
                                        callme.CallbackJump(resuss);
                                        return;
                                    }
                                }
                            }
                        }
                        JSimpleCallback.JSimpleCallbackString callme = (JSimpleCallback.JSimpleCallbackString)objcall;
                        // The null-Intent case reaches this line too, so the user sees the toast
                        // and the caller also gets the failure text.
                        callme.CallbackJump("メール送信の失敗（ERR-8324A)");
                    } catch (Throwable er) {
                        AppData.SCH2(er.toString());
                    }
                }
            });

            pappPointa.startActivityForResult(intentact, reffcode);

        } catch (Throwable er) {
        }
    }

    /**
     * Uses port 465 and its own fixed account, and sends straight through MailSousinEngineSZ.
     * Exceptions are swallowed without calling onfinish.
     */
    protected void GmailSousinIntentStart2020Gmail(SendData sendx, JSimpleCallback.JSimpleCallbackString onfinish) {
        try {
            Intent intent = new Intent();
            Intent intentact = new Intent(pappPointa, be.solvifen.mailsousin.MainActivity.class);

            int ml = sendx.m_fullpathAr.length;

            int n = 0;
            String strpath = "";
            for (n = 0; n < ml; n++) {
                String sf = sendx.m_fullpathAr[n];
                String sf1 = jbase.FileCutter3(sf, 2);
                sf1 = sf1.toLowerCase();
                if (n != 0) {
                    strpath = strpath + ",";
                }
                strpath = strpath + sendx.m_fullpathAr[n];
            }

            String messagex = (ml > 0 ? "データを添付します。\r\n" : "添付はありません。\r\n");

            intentact.putExtra("m_mlSubject", sendx.m_subject240);
            intentact.putExtra("m_mlBodytext", messagex);
            intentact.putExtra("m_mlTempFile", strpath);

            intentact.putExtra("m_mlPort", "465");
            intentact.putExtra("m_mlHost", "smtp.gmail.com");
            intentact.putExtra("m_mlSousinsyaG", "sender02@mail.example");
            intentact.putExtra("m_mlID", "sender02@mail.example");
            intentact.putExtra("m_mlPass", "SMTP_PASSWORD_PLACEHOLDER");
            intentact.putExtra("m_mlSousinsaki", "recipient@mail-test.example");

            MailSousinEngineSZ msend = new MailSousinEngineSZ();
            msend.SetFromIntent(intentact);
            msend.MailSousinEngine(pappPointa, 0);
            msend.SetCallBack(resx -> onfinish.CallbackJump(resx));

        } catch (Throwable er) {
        }
    }


    /**
     * Same as the other direct-send helpers but with a third fixed account on port 587; errors are
     * swallowed silently.
     */
    protected void GmailSousinIntentStart2020Sakura(SendData sendx, JSimpleCallback.JSimpleCallbackString onfinish) {
        try {
            Intent intent = new Intent();
            Intent intentact = new Intent(pappPointa, be.solvifen.mailsousin.MainActivity.class);

            int ml = sendx.m_fullpathAr.length;

            int n = 0;
            String strpath = "";
            for (n = 0; n < ml; n++) {
                String sf = sendx.m_fullpathAr[n];
                String sf1 = jbase.FileCutter3(sf, 2);
                sf1 = sf1.toLowerCase();
                if (n != 0) {
                    strpath = strpath + ",";
                }
                strpath = strpath + sendx.m_fullpathAr[n];
            }

            String messagex = (ml > 0 ? "データを添付します。\r\n" : "添付はありません。\r\n");

            intentact.putExtra("m_mlSubject", sendx.m_subject240);
            intentact.putExtra("m_mlBodytext", messagex);
            intentact.putExtra("m_mlTempFile", strpath);

            intentact.putExtra("m_mlPort", "587");
            intentact.putExtra("m_mlHost", "smtp.company.example");
            intentact.putExtra("m_mlSousinsyaG", "sender03@company.example");
            intentact.putExtra("m_mlID", "sender03@company.example");
            intentact.putExtra("m_mlPass", "SMTP_PASSWORD_PLACEHOLDER");
            intentact.putExtra("m_mlSousinsaki", "recipient@mail-test.example");

            MailSousinEngineSZ msend = new MailSousinEngineSZ();
            msend.SetFromIntent(intentact);
            msend.MailSousinEngine(pappPointa, 0);
            msend.SetCallBack(resx -> onfinish.CallbackJump(resx));

        } catch (Throwable er) {
        }
    }

    /**
     * OK and Cancel both pop this view off the parent's stack, with no result passed back.
     */
    public void OnOK() {
        m_parentKanriClass2.popView();
    }

    public void OnCancel() {
        m_parentKanriClass2.popView();
    }

    /**
     * Shows a toast, attaches a three-item context menu to the given view, then opens it with
     * performLongClick. The listener stays, so later long presses on that view reopen the menu.
     */
    protected void dispDevelopMenu_aaaa(View v){

        Toast.makeText(pappPointa, "Menu", 0).show();

        v.setOnCreateContextMenuListener(new ActzContextMenuSupport.OnCreateContextMenuListener2(null){
            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(menu, "70期限を残１分にする", 2404, 0, null, new ActzContextMenuSupport.JActivityContextMenuCallback(){
                    @Override
                    public void CallbackJump(Object replycode){
                        // Set the elapsed GPS time to one minute below the valid time
                        int nvy = AppKensyuuApplication.m_ConfigInterData.GetPropInt("GPS有効タイム分");
                        int nty = AppKensyuuApplication.m_ConfigInterData.GetPropInt("GPS稼動タイム分");
                        // Sets the GPS operating minutes to one below the valid minutes: a valid
                        // time of 60 stores 59. The map is then saved under gpsinfo.
                        AppKensyuuApplication.m_ConfigInterData.SetPropVal("GPS稼動タイム分", String.valueOf(nvy - 1));
                        AppKensyuuApplication.m_ConfigInterData.SaveMap("gpsinfo", AppKensyuuApplication.m_appContext);
                        android.widget.Toast.makeText(pappPointa, "減少させました", android.widget.Toast.LENGTH_SHORT).show();
                    }
                });
                pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(menu, "Sousinデータのクリア", 1000, 0, null, new ActzContextMenuSupport.JActivityContextMenuCallback(){
                    @Override
                    public void CallbackJump(Object replycode){

                        // The control file is under the sousinData folder of the app data path. It
                        // is deleted only after confirmation, and a missing file just shows a
                        // toast.
                        String nakafolder = JDbPathReign.GetMyApplyDataPath() + "sousinData";
                        String filepath = nakafolder + "/sousinControl.txt";
                        File xfile  = new File(filepath);
                        if (xfile.exists()){
                            JAlertDialog2.showMessageType2Dismiss(pappPointa, "確認", filepath + "を削除します", "はい", "キャンセル", new JAlertDialog2.JAlertDialogCallback() {
                                @Override
                                public void CallbackJump(Bundle bb, boolean bhaikesshi) {
                                    if (JAlertDialog2.isOk(bb, bhaikesshi)){
                                        jbaseFile.deleteFile(filepath);
                                        Toast.makeText(pappPointa, "削除しました", 0).show();
                                    }
                                }
                            });
                        } else{
                            Toast.makeText(pappPointa, "ファイルはありません", 0).show();
                        }

                    }
                });
                // The test item, registered with code 1000 and a fourth argument of 1, does
                // nothing when chosen.
                pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(menu, "テスト", 1000, 1, null, new ActzContextMenuSupport.JActivityContextMenuCallback(){
                    @Override
                    public void CallbackJump(Object replycode){
                    }
                });

            }
        });

        // Opens the menu at once instead of waiting for a real long press.
        v.performLongClick();
    }

    ;
}
