/*
 * Builds and shows Android AlertDialog message boxes and input prompts, and reports how each one
 * closed to a callback supplied by the caller. Each JAlertDialog2 instance holds one dialog and is
 * registered as that dialog's click and cancel listener, so m_ReturnCode records which button was
 * pressed. An inner listener class is attached as the dismiss listener; it reads that code
 * afterwards and turns it into a Bundle or an Integer for the callback. The static show helpers
 * wrap the message in a dark scrolling TextView, choose the inner listener, and call SetBuilderNew
 * before SetOnDismissListener and show. The inner prompt classes build their own content view in
 * m_ChildDialog and read the entered text back from it when the dialog is dismissed.
 */
package zallavan.kensyuu.control;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import be.solvifen.base.jbaseFile;
import be.solvifen.lib_change.Toast;

import zallavan.kensyuu.ActHardInfoOutActivity;
import zallavan.kensyuu.AppData;
import zallavan.kensyuu.Br2Versionview;
import zallavan.kensyuu.JDbPathReign;
import zallavan.kensyuu.JTerminalEnviron;
import zallavan.kensyuu.R;
import zallavan.kensyuu.base.JSimpleCallback;
import zallavan.kensyuu.base.jbase;
import zallavan.kensyuu.ken2023pac.jniclass_ken;
import zallavan.kensyuu.kidoSecu.JSecuCheck;

import norririo.maruta.jniclass;

/**
 * Android runs a button's click listener, or the cancel listener, before the dismiss listener, so
 * the inner dismiss listeners always see the final m_ReturnCode for that close.
 */
public class JAlertDialog2 implements DialogInterface.OnClickListener ,DialogInterface.OnCancelListener
{
    /**
     * Holds the dialog this instance controls. It is null until SetBuilderNew runs, and it is
     * replaced if another dialog is built on the same instance, because all inner classes share
     * it.
     */
    AlertDialog m_alertDialogEX = null;
    /**
     * The context used to build every view and dialog, including those made by the inner classes.
     */
    Context m_pappPointa = null;
    //押されたボタン 1=POSITIVE, -1=NEGATIVE/キャンセル, 2=それ以外(NEUTRAL)
    private int  m_ReturnCode = -1;
    /**
     * Content view of the edit-type dialogs. It is kept so that onDismiss can look up and read the
     * entered text after the dialog has closed.
     */
    public View m_ChildDialog = null;

    /**
     * Only stores the context; a dialog is attached later through SetBuilderNew.
     */
    public JAlertDialog2(Context pcontext)
    {
        m_pappPointa = pcontext;
    }

    /** A Dismiss2 written as a lambda (Bundle, boolean). */
    public interface JResultFunc extends Dismiss2 {}

    /** A Dismiss2 whose subclass receives the closing in CallbackJump. */
    public static abstract class JAlertDialogCallback implements Dismiss2 {
        public abstract void CallbackJump(Bundle outBundle, boolean pSelectedPositive);

        /**
         * Forwards the dismissal unchanged to CallbackJump.
         */
        public void DissmasFunction(Bundle outBundle, boolean pSelectedPositive) {
            CallbackJump(outBundle, pSelectedPositive);
        }
    }

    /**
     * Makes the message view: 19sp white text on a dark grey background, with padding scaled by
     * the terminal's resolution ratio. For example, a ratio of 1.5 gives (int)49.5 = 49 px of
     * padding left and right and 21 px top and bottom.
     */
    static TextView MakeBackColorAnteiseiClient(Context context, String messagestring)
    {
        //バックグランドが白でテキスト色が白の背景ではなく、黒背景で白文字の背景を作る
        TextView tv = new TextView(context);
        tv.setText(messagestring);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
        tv.setBackgroundColor(Color.rgb(40,40,40));
        tv.setTextColor(Color.WHITE);
        double dratio = JTerminalEnviron.GetResolutionRatioKantanF(1.0f);
        tv.setPadding((int)(33 * dratio), (int)(14 * dratio), (int)(33 * dratio), (int)(14 * dratio));
        return tv;
    }

    /**
     * Wraps the message view in a ScrollView, so a message taller than the dialog can be scrolled
     * instead of being cut off.
     */
    static ScrollView MakeBackColorAnteiseiClientSc(Context context, String messagestring)
    {
        ScrollView ret = new ScrollView(context);
        ret.addView(MakeBackColorAnteiseiClient(context, messagestring));
        ViewGroup.LayoutParams layout = ret.getLayoutParams();
        return ret;
    }

    /**
     * Reads the yes/no answer from a TwoModeMessageBox result. A null Bundle, which is what a
     * cancel gives, counts as false. Otherwise the stored result flag is returned, and
     * Bundle.getBoolean gives false when the key is absent.
     */
    public static boolean isOk(Bundle paramsBundle, boolean errorFlug) {
        if (paramsBundle == null) return false;
        return paramsBundle.getBoolean("result");
    }

    /**
     * Shows a message with a single OK button and no callback. Returns false if showing the dialog
     * threw.
     */
    public static boolean showHai(Context context, String title, String message)
    {
        ScrollView caption = MakeBackColorAnteiseiClientSc(context,message);
        JAlertDialog2 alert = new JAlertDialog2(context);
        // Built with a null callback, so the dismissal notifies nobody.
        HaiMessageBox hailistener = alert.new HaiMessageBox(null);
        AlertDialog setalert = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(caption)
                .setPositiveButton("OK",alert)
                .create();
        alert.SetBuilderNew(setalert);
        alert.SetOnDismissListener(hailistener);
        // Taps outside the dialog are ignored, so the box closes only through OK or the back key.
        alert.m_alertDialogEX.setCanceledOnTouchOutside(false);
        return alert.show();
    }

    /**
     * Same as showHai, except that resulter is called with a null Bundle when the box closes,
     * whichever way it closed.
     */
    public static boolean showHaiDismiss(Context context, String title, String message, Dismiss2 resulter)
    {
        ScrollView caption = MakeBackColorAnteiseiClientSc(context,message);
        JAlertDialog2 alert = new JAlertDialog2(context);
        HaiMessageBox hailistener = alert.new HaiMessageBox(resulter);
        AlertDialog setalert = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(caption)
                .setPositiveButton("OK", alert)
                .create();
        alert.SetBuilderNew(setalert);
        alert.SetOnDismissListener(hailistener);
        alert.m_alertDialogEX.setCanceledOnTouchOutside(false);
        return alert.show();
    }

    //TwoModeMessageBoxを出力する
    //通常はHaiIIeMessageBoxを使うが、messageが長くなる場合はこのクラスの欲を使う
    //戻り値はBundleのresult=booleanになる
    public static boolean showMessageType2Dismiss(Context context, String title, String messageid, String mOk, String mCancel, final Dismiss2 resulter) {
        ScrollView caption = MakeBackColorAnteiseiClientSc(context,messageid);
        JAlertDialog2 postalert = new JAlertDialog2(context);
        TwoModeMessageBox msgbox = postalert.new TwoModeMessageBox(resulter);
        // The cancel label goes on the neutral button. Pressing it records 2, which yields a
        // Bundle with result=false, while back or a cancel records -1, which yields a null Bundle;
        // isOk treats both as false.
        AlertDialog setalert = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(caption)
                .setPositiveButton(mOk, postalert)
                .setNeutralButton(mCancel, postalert)
                .setOnCancelListener(postalert)
                .create();
        postalert.SetBuilderNew(setalert);
        postalert.SetOnDismissListener(msgbox);
        postalert.m_alertDialogEX.setCanceledOnTouchOutside(false);
        return postalert.show();
    }

    /**
     * Three-button box whose callback receives the recorded code as an Integer: 1 for mOk
     * (positive), 2 for mOther (neutral), and -1 for mCancel (negative) or a cancel.
     */
    public static boolean showMessageType3(Context context, String title, String message, String mOk, String mCancel, String mOther, JSimpleCallback.JSimpleCallbackObjectKahen resulter) {
        ScrollView caption = MakeBackColorAnteiseiClientSc(context,message);
        JAlertDialog2 postalert = new JAlertDialog2(context);
        ThreeModeMessageBox msgbox = postalert.new ThreeModeMessageBox(resulter);
        AlertDialog setalert = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(caption)
                .setPositiveButton(mOk, postalert)
                .setNeutralButton(mOther, postalert)
                .setNegativeButton(mCancel, postalert)
                .setOnCancelListener(postalert)
                .create();
        postalert.SetBuilderNew(setalert);
        // Unlike the other factories, this one does not turn off outside-touch cancelling, so a
        // cancel of that kind also reports -1.
        postalert.SetOnDismissListener(msgbox);
        return postalert.show();
    }

    /**
     * Uses fixed labels for the yes and cancel buttons and leaves only the third label to the
     * caller.
     */
    public static boolean showMessageType3YCOther(Context context, String title, String message, String mOther, JSimpleCallback.JSimpleCallbackObjectKahen resulter) {
        return showMessageType3(context,title,message,"はい","キャンセル",mOther,resulter);
    }

    /**
     * Must be called before SetOnDismissListener and show, which both act on the stored dialog.
     */
    public void SetBuilderNew(AlertDialog builder)
    {
        m_alertDialogEX = builder;
    }

    /**
     * The listener attached here fires on every close, whether by button, cancel or a direct
     * dismiss.
     */
    public void SetOnDismissListener(DialogInterface.OnDismissListener getdismiss)
    {
        m_alertDialogEX.setOnDismissListener(getdismiss);
    }



    @Override
    public void onCancel(DialogInterface dialog) {
        // A back press or an outside tap is recorded the same way as the negative button.
        m_ReturnCode = -1;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which values are DialogInterface constants. BUTTON_NEUTRAL falls through to default,
        // so the neutral button records 2.
        switch(which)
        {
            case DialogInterface.BUTTON_POSITIVE:
                m_ReturnCode = 1;
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                m_ReturnCode = -1;
                break;

            //3つモード以上が追加されているmessageの場合はこっちで処理
            default:
                m_ReturnCode = 2;
                break;


        }
    }
    /**
     * Any exception from showing the dialog is caught and reported as false. A true result only
     * means that the show call returned.
     */
    public boolean show()
    {
        boolean ret = true;
        try
        {
            m_alertDialogEX.show();
        }
        catch (Exception ex_base)
        {
            ret = false;
        }
        return ret;
    }


    //起動セキュファイルを手動入力するプロンプトを出す
    public class EditDialogSecu implements DialogInterface.OnDismissListener {
        /**
         * The generated id lets onDismiss find the EditText inside m_ChildDialog.
         */
        int idddd =  View.generateViewId();
        int idddd2 = View.generateViewId();
        private Dismiss2 m_resulter = null;
        /**
         * Set by the SVR button, so that onDismiss knows a negative close came from that button
         * and should end ActHardInfoOutActivity.
         */
        boolean m_svr_button_pusshing = false;
        Context m_context = null;

        /**
         * Builds a prompt holding an instruction text, an input field, a button that creates and
         * checks the hardware info file, an SVR button kept hidden until that check succeeds, and,
         * in debug mode, a button that copies test assets to storage. OK returns the typed text
         * under editOfString; any other close returns null.
         */
        public EditDialogSecu(Context pactivity, String mTitle,
                              String mMessage, final JSimpleCallback callbackrirease, Dismiss2 resulter, String defalutString) {
            m_context = pactivity;
            m_resulter = resulter;

            LinearLayout layOverlay = new LinearLayout(JAlertDialog2.this.m_pappPointa);
            final TextView text1 = new TextView(JAlertDialog2.this.m_pappPointa);
            final EditText editText = new EditText(JAlertDialog2.this.m_pappPointa);
            editText.setId(idddd);
            final Button copysdTOSec = new Button(JAlertDialog2.this.m_pappPointa);
            layOverlay.setOrientation(LinearLayout.VERTICAL);
            text1.setTextColor(Color.WHITE);

            layOverlay.addView(text1, new ViewGroup.LayoutParams(JTerminalEnviron.DpToPixcel(300), ViewGroup.LayoutParams.WRAP_CONTENT));

            // mMessage is inserted as the file name in the fixed instruction text.
            text1.setText(String.format("起動セキュファイルがありません。手動入力か、\nファイル[%s]を\nStrageルートにおいてください",mMessage));
            layOverlay.addView(editText, new ViewGroup.LayoutParams(JTerminalEnviron.DpToPixcel(300), ViewGroup.LayoutParams.WRAP_CONTENT));

            layOverlay.addView(copysdTOSec, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            copysdTOSec.setText("HardInfo2の表示(保存)");
            final Button debug_svr_btn = new Button(JAlertDialog2.this.m_pappPointa);
            //hardinfo2取得用ボタンの動作
            copysdTOSec.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String hardinf_standert_code = "";
                    JSecuCheck secu = new JSecuCheck();
                    String hardinf = "";
                    try {
                        // hardinf is the reference value the created file is checked against. A
                        // result starting with "error" is shown and ends the click. A thrown error
                        // only shows error-111, and the click continues with hardinf left empty.
                        hardinf = secu.makeHardInfoOf55String();
                        if (hardinf.indexOf("error") == 0) {
                            Toast.makeText(m_context, hardinf, Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } catch (Throwable e2) {
                        Toast.makeText(m_context, "error-111", Toast.LENGTH_SHORT).show();
                    }
                    try {
                        // The file is written to an SD card path and to a path under the app data
                        // directory. When the check fails, only the SD card file is deleted.
                        String hardinfo2_saveming = jbase.CheckSDCard() + "hardinfo2_kennsyuu.txt";
                        String sousei_saveing = JDbPathReign.GetMyApplyDataPath() + "hardinfo2_kennsyuu.txt";
                        String InputRecode = "";
                        String secu_string = "";
                        // An empty hand-entered value selects normal creation. Otherwise the file
                        // is restored from that value, and any problem is reported through
                        // messageerr.
                        if (jniclass.m_ndkHardInfo2Right.compareTo("") == 0) { //通常の場合
                            secu_string = jniclass_ken.CreateSecuHardinfo2(pactivity, hardinfo2_saveming, sousei_saveing);
                        } else {  //緊急時手の打ち込み場合場合
                            StringBuilder messageerr = new StringBuilder();
                            secu_string = jniclass_ken.CreateSecuHardinfo2HandRestoration(pactivity, jniclass.m_ndkHardInfo2Right, hardinfo2_saveming, sousei_saveing, messageerr);
                            //エラーメッセージが返された場合はエラーとして詰める
                            if (messageerr.toString().compareTo("") != 0) {
                                InputRecode = messageerr.toString();
                            }
                        }

                        // These checks run only if no error message has been set yet. The result
                        // must be non-empty and contain '-', and the part before the first '-'
                        // must equal hardinf. For example, "A-B" passes only when hardinf is "A",
                        // and a result with no '-' fails with the ERR message.
                        if (InputRecode.compareTo("") == 0) {
                            if (secu_string == null || secu_string.compareTo("") == 0) {
                                InputRecode = "CreateSecuHardinfo2失敗";
                            } else {
                                int error = secu_string.indexOf("-");
                                if (error == -1) {
                                    InputRecode = "CreateSecuHardinfo2結果ハインフERR";
                                } else {
                                    hardinf_standert_code = secu_string.substring(0, error);
                                    error = hardinf_standert_code.compareTo(hardinf);
                                    if (error != 0) {
                                        InputRecode = "CreateSecuHardinfo2結果compareERR";
                                    }
                                }
                            }
                        }

                        // Any non-empty InputRecode means failure. It is logged together with both
                        // compared values, the saved file is removed, and the user is asked
                        // whether to mail the failure log; the click then returns without the
                        // success toast.
                        if (InputRecode.compareTo("") != 0) {
                            AppData.SCH2("Hardinfo2整合性不良#" + InputRecode + "[" + hardinf_standert_code + "][" + hardinf + "]");
                            jbaseFile.deleteFile(hardinfo2_saveming);

                            //ここできっちりとメール送信するかしないかの確認をして送信する
                            JAlertDialog2.showMessageType2Dismiss(
                                    m_context,
                                    "異常発生",
                                    "[hardinfo2_kennsyuu.txt]生成に失敗しました。\nソフト開発元に失敗情報を送信します。よろしいですか？",
                                    "はい",
                                    "いいえ",
                                    (paramsBundle, errorFlug) -> {
                                        // Only an explicit yes sends the mail. The "no" button is
                                        // neutral and gives result=false, and a cancel gives null;
                                        // both skip sending.
                                        if (JAlertDialog2.isOk(paramsBundle, errorFlug)) {
                                            Br2Versionview.SendData gmailSend = new Br2Versionview.SendData();
                                            gmailSend.m_fullpathAr = new String[1];
                                            // Attaches the single log file and shows the text
                                            // reported back by the send in a long toast.
                                            gmailSend.m_fullpathAr[0] = AppData.CATCH_INFO_FILE;
                                            gmailSend.m_subject240 = "kensyuu android HardInfo2Err messageUpdate";
                                            Br2Versionview.GmailSousinIntentStart2020(
                                                    (Activity) pactivity,
                                                    gmailSend,
                                                    new JSimpleCallback.JSimpleCallbackString() {
                                                        @Override
                                                        public void CallbackJump(String result) {
                                                            Toast.makeText(pactivity, result, Toast.LENGTH_LONG).show();
                                                        }
                                                    });

                                        }
                                    });
                            return;

                        } else {
                            // On success the user sees the created string, and the SVR button
                            // becomes visible.
                            String message = String.format("[%s]を\nstrageの[%s]に\n保存しました。", secu_string, "hardinfo2_kennsyuu.txt");
                            JAlertDialog2.showHai(m_context, "ハードウェアID2", message);
                            debug_svr_btn.setVisibility(View.VISIBLE);

                        }
                    } catch (Throwable e) {
                        // Any error thrown during creation or checking ends with error-121 and no
                        // success toast.
                        Toast.makeText(m_context, "error-121", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Toast.makeText(m_context, "success", Toast.LENGTH_SHORT).show();
                }
            });
            layOverlay.addView(debug_svr_btn, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            debug_svr_btn.setText("SVR");
            debug_svr_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The flag is set first, so that onDismiss, which the simulated click below
                    // triggers, sees it.
                    m_svr_button_pusshing = true;
                    Button button_ok = m_alertDialogEX.getButton(AlertDialog.BUTTON_POSITIVE);
                    // NEGATIVEボタンの取得
                    Button button_ng = m_alertDialogEX.getButton(AlertDialog.BUTTON_NEGATIVE);
                    // NEUTRALボタンの取得
                    Button button_many = m_alertDialogEX.getButton(AlertDialog.BUTTON_NEUTRAL);
                    // そのテキストを取得
                    String pos = button_ok.getText().toString();
                    String neg = button_ng.getText().toString();
                    String neu = button_many.getText().toString();
                    // Clicking the negative button records -1 and closes the dialog, which runs
                    // onDismiss.
                    button_ng.performClick();
                }
            });

            // INVISIBLE keeps the button's layout space while it stays hidden, until a successful
            // hardware info check shows it.
            debug_svr_btn.setVisibility(View.INVISIBLE);


            // Debug-only button that copies a security test file and a test image from the app
            // assets to the SD card.
            if (AppData.GetDebugMode() == true) {
                final Button copy5scret = new Button(JAlertDialog2.this.m_pappPointa);
                layOverlay.addView(copy5scret, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                copy5scret.setText("debg_sc5\nのasetCpy");
                copy5scret.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //デバックモード時はテスト用画像もsdカードにコピーする
                        jbase.copyAsetToStrage((Activity)m_pappPointa, "debag_kensyuusecurity.sc5", jbase.CheckSDCard() + "kensyuusecurity.sc5");
                        jbase.makeDirectry(jbase.CheckSDCard() + "BearuqPhots", m_pappPointa);
                        if (AppData.GetDebugMode() == true) {
                            jbase.copyAsetToStrage((Activity) m_pappPointa, "test_marutagazo_P_20200806_155012.jpg", jbase.CheckSDCard() + "BearuqPhots/test_marutagazo_P_20200806_155012.jpg");
                        }
                    }
                });
            }
            m_ChildDialog = layOverlay;

            // The outer instance is both the click listener and the dialog holder, so clicks on
            // this dialog set the m_ReturnCode that onDismiss reads.
            SetBuilderNew(new AlertDialog.Builder(JAlertDialog2.this.m_pappPointa)
                    .setTitle(mTitle)
                    .setView(m_ChildDialog)
                    .setPositiveButton("OK", JAlertDialog2.this)
                    .setNegativeButton("CANCEL", JAlertDialog2.this)
                    .create());

            // The default text is filled in after the view exists; a null default leaves the field
            // empty.
            if (defalutString != null) {
                EditText edt = m_ChildDialog.findViewById(idddd);
                edt.setText(defalutString);
            }

            SetOnDismissListener(this);
            m_alertDialogEX.setCanceledOnTouchOutside(false);
        }

        @Override
        public void onDismiss(DialogInterface e) {
            // 1 means OK; the text is read back from the field found by its generated id.
            if (m_ReturnCode == 1) {
                EditText edt = m_ChildDialog.findViewById(idddd);
                String kanryou = edt.getText().toString();
                Bundle bundle = new Bundle();
                bundle.putString("editOfString", kanryou);
                m_resulter.DissmasFunction(bundle, false);
            } else {
                // The negative button, a cancel and the SVR button all pass null.
                m_resulter.DissmasFunction(null, false);
                if (m_svr_button_pusshing == true) {
                    // Posting the work defers finishing the activity until after this dismiss
                    // callback returns.
                    Handler handler = new Handler();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Only a context whose class is exactly ActHardInfoOutActivity is
                            // finished. It returns RESULT_CANCELED with Acction=svr_pussing, which
                            // lets its caller tell the SVR path apart from a plain cancel.
                            if (m_context.getClass().getName().compareTo(ActHardInfoOutActivity.class.getName()) == 0) {
                                Activity curent = (Activity) m_context;
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putString("Acction", "svr_pussing");
                                intent.putExtras(bundle);
                                curent.setResult(Activity.RESULT_CANCELED, intent);
                                curent.finish();
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Prompt for an attribute name and its reading, or for a number in number mode. The
     * constructor builds the dialog and then registers itself as the dismiss listener.
     */
    public class ZokuAddInput implements DialogInterface.OnDismissListener
    {
        private Dismiss2 m_resulter=null;
        boolean m_numbermode = false;
        public ZokuAddInput(Dismiss2 resulter,Bundle InputData,boolean numbermode)
        {
            m_resulter = resulter;
            m_numbermode = numbermode;
            // The dialog must exist before SetOnDismissListener runs, so this order is required.
            GetBuilder(InputData);
            SetOnDismissListener(this);
        }

        public void GetBuilder(Bundle InputData)
        {
            // The custom child view supplies the two text fields that are read on dismissal.
            JZokuNameYominameInputChild yominame = new JZokuNameYominameInputChild(JAlertDialog2.this.m_pappPointa);
            m_ChildDialog = yominame;

            SetBuilderNew(new AlertDialog.Builder(JAlertDialog2.this.m_pappPointa)
                    .setTitle("属性選択肢の名前を入力してください")
                    .setView(m_ChildDialog)
                    .setPositiveButton("OK", JAlertDialog2.this)
                    .setNegativeButton("CANCEL", JAlertDialog2.this)
                    .create());

            if (InputData != null)
            {
                // m_InputData is passed to the child view only when it is given.
                yominame.m_InputData = InputData;
            }

            if (m_numbermode == true)
            {
                // Number mode also relaxes validation later: the reading may be left empty.
                yominame.SetModeOfNumber();
            }

            m_alertDialogEX.setCanceledOnTouchOutside(false);
        }


        @Override
        public void onDismiss(DialogInterface e) {
            // The flag passed to the callback is true only for an OK close with invalid input.
            // Non-OK closes give a null Bundle and false.
            boolean errorflug = false;
            Bundle bundle = null;
            if(m_ReturnCode == 1)
            {
                EditText editzoku = m_ChildDialog.findViewById(R.id.zokunameedt1);
                EditText editzokuyomi = m_ChildDialog.findViewById(R.id.zokunameedt2);
                String zokukanryou = editzoku.getText().toString();
                String zokuyomikanryou = editzokuyomi.getText().toString();
                bundle = new Bundle();

                // Checks stop at the first failure, so errmessage holds a single message: empty
                // name, then empty reading (skipped in number mode), then a line break in either
                // field. For example, in number mode a name of "12" with an empty reading sets no
                // error.
                if (zokukanryou.length() == 0) {
                    bundle.putString("errmessage", "追加項目に何も入力されていません");
                    errorflug = true;
                }
                if (m_numbermode == false && errorflug == false) {
                    if (zokuyomikanryou.length() == 0) {
                        bundle.putString("errmessage", "ひらがなに何も入力されていません");
                        errorflug = true;
                    }
                }
                if (errorflug == false) {
                    if (zokukanryou.indexOf('\n') != -1 || zokuyomikanryou.indexOf('\n') != -1) {
                        bundle.putString("errmessage", "改行があります。確認してください");
                        errorflug = true;
                    }
                }
                // Both texts are returned even when errorflug is true.
                bundle.putString("editOfString1", zokukanryou);
                bundle.putString("editOfString2", zokuyomikanryou);
            }
            m_resulter.DissmasFunction(bundle,errorflug);
        }
    }


    //プロンプトを出す
    public class EditDialog implements DialogInterface.OnDismissListener {
        private Dismiss2 m_resulter = null;

        /**
         * Single-field prompt in which the EditText itself is the dialog content, so onDismiss
         * casts m_ChildDialog back to EditText.
         */
        public EditDialog(String mTitle, Dismiss2 resulter, String defalutString)
        {
            m_resulter = resulter;
            m_ChildDialog = new EditText(JAlertDialog2.this.m_pappPointa);
            SetBuilderNew(new AlertDialog.Builder(JAlertDialog2.this.m_pappPointa)
                    .setTitle(mTitle)
                    .setView(m_ChildDialog)
                    .setPositiveButton("OK",JAlertDialog2.this)
                    .setNegativeButton("CANCEL", JAlertDialog2.this)
                    .create());

            if(defalutString != null)
            {
                EditText edt = (EditText)m_ChildDialog;
                edt.setText(defalutString);
            }

            m_alertDialogEX.setCanceledOnTouchOutside(false);
            SetOnDismissListener(this);
        }

        @Override
        public void onDismiss(DialogInterface e)
        {
            Bundle bundle = null;
            // OK returns the text under editOfString; any other close passes null.
            if(m_ReturnCode == 1)
            {
                EditText edt = (EditText)m_ChildDialog;
                String kanryou = edt.getText().toString();
                bundle = new Bundle();
                bundle.putString("editOfString",kanryou);
                m_resulter.DissmasFunction(bundle,false);
            }
            else
            {
                m_resulter.DissmasFunction(null,false);
            }
        }
    }


    //Bundleがnullでなければ「はい」で閉じた場合
    public class HaiIIeMessageBox implements DialogInterface.OnDismissListener
    {
        private Dismiss2 m_resulter=null;
        /**
         * OK gives an empty but non-null Bundle and every other close gives null, so the answer is
         * carried only by whether the Bundle is null.
         */
        public HaiIIeMessageBox(Dismiss2 resulter)
        {
            m_resulter = resulter;
        }
        @Override
        public void onDismiss(DialogInterface e)
        {
            if (m_ReturnCode == 1) {
                Bundle bndl = new Bundle();
                m_resulter.DissmasFunction(bndl,false);
            } else {
                m_resulter.DissmasFunction(null,false);
            }
        }
    }



    //キャンセル時はBundle=null、それ以外はBundleのresultに「はい」ならtrue、それ以外ならfalseが入る
    public class TwoModeMessageBox implements DialogInterface.OnDismissListener {
        private Dismiss2 m_resulter = null;

        public TwoModeMessageBox(Dismiss2 resulter) {
            m_resulter = resulter;
        }

        @Override
        public void onDismiss(DialogInterface e) {
            // Code -1 covers both the negative button and a cancel. Code 2 (neutral) still
            // produces a Bundle, with result=false.
            if (m_ReturnCode == -1) {
                m_resulter.DissmasFunction(null, false);
            } else {
                Bundle bndl = null;
                if (m_ReturnCode == 1) {
                    bndl = new Bundle();
                    bndl.putBoolean("result", true);
                } else {
                    //「はい」以外のボタンの場合
                    bndl = new Bundle();
                    bndl.putBoolean("result", false);
                }
                m_resulter.DissmasFunction(bndl, false);
            }
        }
    }


    /**
     * Passes the raw return code as an Integer with a false flag, leaving the caller to map 1, 2
     * and -1 to its buttons.
     */
    public class ThreeModeMessageBox implements DialogInterface.OnDismissListener {
        private JSimpleCallback.JSimpleCallbackObjectKahen m_resulter = null;

        public ThreeModeMessageBox(JSimpleCallback.JSimpleCallbackObjectKahen resulter) {
            m_resulter = resulter;
        }

        @Override
        public void onDismiss(DialogInterface e) {
            int test = m_ReturnCode;
            m_resulter.CallbackJumpSend(false, new Integer(m_ReturnCode));
        }
    }




    /**
     * Ignores which way the box closed. The callback is optional and, when present, is called with
     * a null Bundle.
     */
    public class HaiMessageBox implements DialogInterface.OnDismissListener
    {
        private Dismiss2 m_resulter=null;
        public HaiMessageBox(Dismiss2 resulter)
        {
            m_resulter = resulter;
        }
        @Override
        public void onDismiss(DialogInterface e)
        {
            //再表示をすることはない
            if (m_resulter != null) {
                m_resulter.DissmasFunction(null, false);
            }
        }
    }



}
