package zallavan.kensyuu.base;

import android.content.Context;
import android.widget.Toast;

import java.util.Calendar;

public class ToastMaster {

    private static Toast  m_sToast;
    private static String m_BackBuffer = "";
    private static String m_NowkBuffer = "";
    private static long   m_disp_InitialTime = 0;


    public static void makeTextShow( Context mainActivity,String str,int aLinth ) {

        m_NowkBuffer = str;

        long aTime = Calendar.getInstance().getTimeInMillis();

        // skip showing the same text again within four seconds
        if( (aTime-m_disp_InitialTime<4000)
            && m_BackBuffer.compareTo( m_NowkBuffer ) == 0 ) {
        }
        else {
            // Only one toast is kept, so the previous one is cancelled when a new one is shown.
            if( m_sToast != null ) {
                m_sToast.cancel();
            }

            m_sToast = be.solvifen.lib_change.Toast.makeText(  mainActivity
                    , str, aLinth) ;
            // The four-second window starts from the last shown toast, not from the last request.
            m_BackBuffer = m_NowkBuffer;
            m_disp_InitialTime = aTime;
            m_sToast.show();
        }
    }
}
