/*
 * Keeps one static toast, cancelling it before showing new text and suppressing quick repeats.
 */
package torvodor.maruta.gaishuu.woodar.Cam.base;

import android.content.Context;
import android.widget.Toast;

import java.util.Calendar;

public class ToastMaster
{
	private static Toast m_sToast;

	private static String m_NowkBuffer = "";
	private static String m_BackBuffer = "";
	private static long m_disp_InitialTime = 0;

	public static void makeTextShow(Context context, String text, int duration)
	{
		m_NowkBuffer = text;

		long Nnow2 = Calendar.getInstance().getTimeInMillis();

		// Identical text within 4000 ms of the last shown toast is skipped: a repeat at 3999 ms
		// returns, one at 4000 ms shows.
		if ( (Nnow2 - m_disp_InitialTime < 4000 ) && (m_BackBuffer.compareTo(m_NowkBuffer) == 0) )
		{
			return;
		}

		if (m_sToast != null)
		{
			m_sToast.cancel();
		}

		m_sToast = Toast.makeText(context, text, duration);
		m_BackBuffer = m_NowkBuffer;
		m_disp_InitialTime = Nnow2;

		m_sToast.show();
	}
}
