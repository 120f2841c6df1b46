/*
 * Runs the secu file update of Br2VersionSecuup with its own layout, starting the server access by
 * itself once the layout is ready instead of waiting for a button. Results are shown through
 * dialogs: a failure shows a message, closes the view and passes m_Ret to m_err_callback, while a
 * success shows the log only when a secu file was obtained.
 */
package zallavan.kensyuu.broadsupport2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;

import zallavan.kensyuu.R;
import zallavan.kensyuu.base.JSimpleCallback;
import zallavan.kensyuu.control.JAlertDialog2;

/** secuファイル更新用の画面 */
public class  Br2VersionSecuup_d  extends  Br2VersionSecuup   {
    /**
     * Holds the value returned by ServerAccessButtonEvent, so the error callback receives the
     * result of the last access.
     */
    int				m_Ret	        =	0;		// 上位に返す値
    /**
     * new Handler() binds to the Looper of the thread that builds the view, so posted work runs on
     * that thread.
     */
    Handler			m_handler	    =	new Handler();

    /**
     * Called on the error path without a null check, so it must be set before the access can fail.
     */
    public JSimpleCallback	m_err_callback=null;
    //######################################################################################################
    //コンストラクタ
    //######################################################################################################
    public Br2VersionSecuup_d(Context context) {
        super(context);
    }

    //###################################################################################################
    //レイアウト初期化処理終了時のイベントをオーバーライドするためのテンプレートメソッド
    //###################################################################################################
    @Override
    protected void OnLayoutInitialAfter()	{
        super.OnLayoutInitialAfter();

        // Posting defers the server access until after the current message, so the layout setup
        // finishes first.
        m_handler.post(() -> {
            //サーバー接続
            m_Ret = ServerAccessButtonEvent();
        });
    }

    //###################################################################################################
    //デバッグサーバーでの動作中、上位がリリースサーバーのデータを強制的に取得させるために
    //意図的にリリースサーバーに設定する
    //###################################################################################################
    public void SetDebugToReleaseServerMode() {
        m_server_id = 1;    //1がリリースサーバー
        // The URL is rebuilt from m_server_id, so this call must come before the posted access
        // runs for the new server to be used.
        UpdateServerUrl();
    }

    //###################################################################################################
    //使用レイアウトの設定
    //###################################################################################################
    @Override
    public void inflateWindow() {
        LayoutInflater  inflater = pappPointa.getLayoutInflater();
        inflater.inflate(R.layout.br2_version_secuup_d, this);
    }

    //#############################################
    //失敗時にメッセージを出す処理
    //#############################################
    @Override
    protected void showHaiError(String paramErrPoint, String slog)	{
        // Posting puts the dialog on the handler's thread, even when the failure is reported from
        // another thread.
        m_handler.post(() -> {
            String errMsg = "secuファイル更新に失敗しました。\n" +
                            "詳細は指示された画面で[オンライン更新]を再実行してください。";
            JAlertDialog2.showHaiDismiss( pappPointa, "確認", errMsg, (Bundle bd, boolean isLongTap)->{
                // The view closes before the callback runs, so the caller regains control with
                // this view already dismissed.
                OnCancel();
                m_err_callback.CallbackJump(m_Ret);
            });
        });
    }

    //#############################################
    //処理正常終了時にメッセージを出す処理
    //#############################################
    @Override
    protected void showSuccess(boolean lbHaveSecu, String slog)	{
        // When no secu file was obtained, the view closes without any message.
        if      ( lbHaveSecu       ) {
            JAlertDialog2.showHaiDismiss( pappPointa, "成功", slog, (Bundle bd, boolean isLongTap)->{ OnCancel(); });
        }
        else                            { OnCancel(); }
    }

}
