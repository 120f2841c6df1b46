/*
 * Shows an Android progress dialog with a title and message and, when cancelling is allowed,
 * records a cancel in a flag that callers can poll through getCancel. The negative button and the
 * cancel listener each set that flag and, if a callback was given, call it with 0.
 */
package zallavan.kensyuu.jbase3;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import zallavan.kensyuu.base.JSimpleCallback;
import zallavan.kensyuu.primitive.JBoolean;

/**
 * キャンセル状態を保持できるプログレスダイアログです。
 */
public class ProgressDialog2 extends ProgressDialog{

    /**
     * Starts false and this class only ever sets it to true, so a reused dialog keeps reporting a
     * cancel.
     */
    JBoolean m_cancel_flag = new JBoolean(false);

    public ProgressDialog2(Context context) {
        super(context);
    }

    public ProgressDialog2(Context context, int theme) {
        super(context, theme);
    }

    public boolean getCancel(){
        return m_cancel_flag.GetValue();
    }

    public void initialStart(String title, String message, boolean isCance){
        initialStart_CancelCallback(title, message, isCance, null);
    }

    /**
     * プログレスダイアログを表示します
     *
     * @param title タイトル
     * @param message メッセージ
     * @param isCancel キャンセルを許可するとtrue
     * @param callback キャンセルが押された場合のコールバック(null 指定可能)
     */
    public void initialStart_CancelCallback(String title, String message, boolean isCancel, JSimpleCallback callback){

        this.setTitle(title);
        this.setMessage(message);

        // When false, no button or cancel listener is installed, and cancelability is left as the
        // dialog's default.
        if (isCancel == true){
            //キャンセルを表示
            this.setCancelable(true);
            this.setButton(DialogInterface.BUTTON_NEGATIVE, "キャンセル",
                (dialog, which) -> {
                    m_cancel_flag.SetValue(true);
                    if (callback != null){
                        callback.CallbackJump(0);
                    }
                });
            // Outside touches are ignored, so a cancel comes only from the button or the back key
            // when the dialog is cancelable.
            this.setCanceledOnTouchOutside(false);
            // This covers cancels that do not come through the button, such as the back key, so
            // both routes report the same way.
            this.setOnCancelListener((dialog) -> {
                m_cancel_flag.SetValue(true);
                if (callback != null){
                    callback.CallbackJump(0);
                }
            });
        }
        this.show();
    }
}
