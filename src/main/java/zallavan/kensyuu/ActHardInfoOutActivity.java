/*
 * Activity that runs a security-file check when created and reports the outcome as its result. The
 * result starts out canceled and a secu_reboot layout is shown with its message view hidden.
 * m_jsecu then judges the initial password state: 1 finishes with RESULT_OK, -1 opens the password
 * prompt after two seconds, and any other value shows an error dialog. That dialog leads to a
 * confirmation that can rename the security file so it is no longer found.
 */
package zallavan.kensyuu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import be.solvifen.base.jbaseFile;
import be.solvifen.lib_change.Toast;

import zallavan.kensyuu.base.jbase;
import zallavan.kensyuu.control.Dismiss2;
import zallavan.kensyuu.control.JAlertDialog2;
import zallavan.kensyuu.control.LinearLayoutOnLayAlive;
import zallavan.kensyuu.kidoSecu.JSecuCheck;

public class ActHardInfoOutActivity extends Activity {

    //保護ファイル名
    public final static String SecurityFileName = "kensyuusecurity.sc5";
    /**
     * Static, so every instance and the delayed prompt share one checker, which is later handed
     * the message view.
     */
    public static JSecuCheck m_jsecu = new JSecuCheck();
    static Handler m_handler = new Handler();

    @Override
    public void finish(){
        super.finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppData.SCH2NoToast("□ActHardInfoOutActivity::onCreate()Start!");

        securityCheckOfReturnEdge();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    protected boolean securityCheckOfReturnEdge(){
        // Preset so that every path except the code-1 one leaves the caller with RESULT_CANCELED.
        setResult(RESULT_CANCELED, new Intent());
        LinearLayout secuLayout = new LinearLayoutOnLayAlive(this);
        getLayoutInflater().inflate(R.layout.secu_reboot, secuLayout);
        setContentView(secuLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        secuLayout.findViewById(R.id.secu_reboot_view).setVisibility(View.INVISIBLE);

        //****************************************************
        //            ■セキュリティチェック
        //****************************************************
                    StringBuilder stb = new StringBuilder();

                    //パスワード入力の初期判定を行う。
                    int ful = m_jsecu.PasswordInpInitial(this
                            , SecurityFileName, stb);
                    // setResult and finish are posted to run after onCreate has returned instead
                    // of running inside it.
                    if (ful == 1) {    // ◆初期値経路
                            new Handler().post(new Runnable() {
                                public void run() {
                                    setResult(RESULT_OK, new Intent());
                                    finish();
                                }
                            });
                            // onCreate ignores this return value.
                            return true;//本体に入る場合だけtrue
                    }
                    if (ful == -1) {    // ◆未認証
                            m_handler.postDelayed(new Runnable() {
                                public void run() {
                                    // The view is looked up when the delayed task runs, from the
                                    // layout set above.
                                    m_jsecu.m_massgeControl = findViewById(R.id.secu_reboot_view);
                                    m_jsecu.PasswordInp(ActHardInfoOutActivity.this);
                                }
                            }, 2000);
                            return false;
                    }
                            // stb carries the text filled in by PasswordInpInitial, with guidance
                            // appended for the follow-up deletion prompt.
                            JAlertDialog2.showHaiDismiss(this, "セキュリティエラー", stb.append("\nHardInfo2が必要な場合、次のメッセージボックスで、削除を指示してください。").toString(), new Dismiss2() {
                                @Override
                                public void DissmasFunction(Bundle callerBundle, boolean isOk) {
                                    JAlertDialog2.showMessageType2Dismiss(ActHardInfoOutActivity.this, "消去確認", SecurityFileName + "を削除しますか？", "はい", "いいえ", new Dismiss2() {
                                        @Override
                                        public void DissmasFunction(Bundle callerBundle, boolean isOk) {
                                            // The rename happens only when the bundle exists and
                                            // its "result" entry is true; anything else leaves the
                                            // file untouched.
                                            if (callerBundle != null) {
                                                if (callerBundle.getBoolean("result") == true) {
                                                    //ファイルをbakへリネームして無効化する。
                                                    String src=jbase.CheckSDCard() + SecurityFileName;
                                                    String dst=jbase.CheckSDCard() + SecurityFileName+"bak";
                                                    jbaseFile.RenameFile(src,dst);
                                                    //トースト
                                                    Toast.makeText(ActHardInfoOutActivity.this, "アプリを再起動してください", 0).show();
                                                }
                                            }
                                        }
                                    });
                                }
                            });
                    return false;
                }
}
