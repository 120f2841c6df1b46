/*
 * Progress dialog that shows a title and message, then starts the given Runnable on a new thread
 * about 200 ms later. In async mode, a cancel button and the dialog's cancel listener set a shared
 * JBoolean that the background work can poll through getCancel, and they optionally notify a
 * callback. The Runnable runs without any link to the dialog other than that flag.
 */
package be.solvifen.base.control5;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import be.solvifen.base.jbaseCallBack;
import be.solvifen.base.primitive.JBoolean;

//==============  [JProgressDialog3]の説明  ==============<br>
// プログレスダイアログコントロール<br>
//==================================<br>

public class JProgressDialog3 extends ProgressDialog  {

    public interface ProgressIOstructCallback {
        void ProgressIOstructCallbackMessage(ProgressIOstruct dt);
    }

    public static class ProgressIOstruct {
        public int     m_mode = 0;
        public int     m_count = 0;
        public int     m_nowProcessingCnt = 0;
    }

    Context pappPointa = null;

    /**
     * Created false in both constructors; set true by either cancel path and never reset here.
     */
    public JBoolean        m_cancel_flag = null;

    public JProgressDialog3(Context contextA){         super(contextA);pappPointa  = contextA; m_cancel_flag = new JBoolean(false);    }

    public JProgressDialog3(Context contextA,int style){         super(contextA,style);pappPointa  = contextA; m_cancel_flag = new JBoolean(false);    }

    public boolean getCancel()
    {
        return m_cancel_flag.GetValue();
    }

    public void initialStart(String title,String docString, boolean assinc,Runnable  runnable
    )
    {
        initialStartBas2(title,docString,assinc,runnable,null);
    }

    /**
     * The callback, if given, receives 0 from the cancel button and 1 from a dialog cancel, so the
     * caller can tell which path stopped the work. When assinc is false, no cancel button or
     * cancel listener is added.
     */
    public void initialStartBas2(String title,String docString, boolean assinc,Runnable  runnable
            ,final jbaseCallBack.JSimpleCallback communiMess
    )
    {
            setTitle(title);
            setMessage(docString);
            if (assinc)
            {
                setCancelable(true);
                setButton(DialogInterface.BUTTON_NEGATIVE, "キャンセル", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, final int which) {
                        m_cancel_flag.SetValue(true);
                        if (communiMess != null)
                        {
                            communiMess.CallbackJump(0);
                        }
                    }
                });

                this.setCanceledOnTouchOutside(false);
                this.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        m_cancel_flag.SetValue(true);
                        if (communiMess != null)
                        {
                            communiMess.CallbackJump(1);
                        }
                    }
                });

            }//async
            // The dialog is shown first, and the work thread starts only after the delay below.
            show();

            // Handler() binds to the calling thread's Looper, so this method must be called from a
            // thread that has one, such as the main thread.
            new android.os.Handler().postDelayed(
                    ()->new Thread(runnable).start(),
                    200);

        }//initialStart

}
