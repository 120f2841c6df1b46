package norririo.maruta.gaishuu.woodar.Cam.ctrl.base;

import android.content.Context;
import android.widget.Toast;

import java.util.Calendar;

public class ToastMaster {
    private static String m_BackBuffer="";
    private static String m_NowkBuffer="";
    private static long m_disp_InitialTime=0;
    private static Toast m_sToast = null;

    /**
     * The static state allows only one toast at a time, and the previous one is cancelled when a
     * new one is shown.
     */
    public static  void  makeTextShow ( Context context,String text,int duration){
        m_NowkBuffer=text;

        Calendar calendar = Calendar.getInstance();
        long TmpTime=calendar.getTimeInMillis();
        // The same text within 4000 ms of the last shown toast is not shown, and the timer
        // restarts only when a toast is shown.
        if ( TmpTime-m_disp_InitialTime<4000) {
            if (m_BackBuffer.compareTo(m_NowkBuffer) == 0) {
                return;
            }
        }
        if ( m_sToast != null )
            m_sToast.cancel();
        m_sToast = Toast.makeText(context, text, duration);
        m_BackBuffer=m_NowkBuffer;
        m_disp_InitialTime=TmpTime;
        m_sToast.show();

    }
}
