/*
 * Shows Android toasts through one shared static Toast. A request is dropped when its text equals
 * the last shown text and less than 4000 ms have passed since that showing. Any other request
 * replaces the current toast.
 */
package torvodor.maruta.gaishuu.woodar.Cam.ctrl.base;

import android.content.Context;
import android.widget.Toast;

import java.util.Calendar;

public class ToastMaster {
    private  static String m_NowkBuffer = "";
    private  static String m_BackBuffer = "";
    private static long m_disp_InitialTime = 0;
    private static Toast m_sToast = null;
    /**
     * Cancels the previous toast before showing a new one.
     */
    static public void makeTextShow(Context context, String text, int duration) {
        m_NowkBuffer = text;
        long t2 = Calendar.getInstance().getTimeInMillis();
        if( (t2 - m_disp_InitialTime < 4000) && ( m_BackBuffer.compareTo( m_NowkBuffer ) == 0) ) {
        }else{
            if( m_sToast != null )   m_sToast.cancel();
            m_sToast = Toast.makeText(context, text, duration);
            m_BackBuffer = m_NowkBuffer;
            // The timer restarts only when a toast is shown, so a repeated text appears again once
            // 4000 ms have passed since its last showing.
            m_disp_InitialTime = t2;
            m_sToast.show();
        }
    }
}
