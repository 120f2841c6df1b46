/*
 * Shows Android toasts through one shared static slot, cancelling any earlier toast before showing
 * a new one. A message identical to the last one shown within 4000 ms is skipped.
 */
package norririo.maruta.gaishuu.woodar.Cam.base;

import android.content.Context;
import android.widget.Toast;

import java.util.Calendar;

public class ToastMaster {

	//表示中のトースト
    private static Toast m_sToast;
    private static long m_disp_InitialTime;
	private static String m_BackBuffer="";

	 private static String m_NowkBuffer="";

	/**
	 * 画面に短いメッセージを出力
	 * @param context 親アクティビティ
	 * @param text メッセージ
	 * @param duration 出力時間
	 */
	public static void makeTextShow(Context context, String text, int duration) {

		m_NowkBuffer=text;

		//今から表示するメッセージが前と同じで4000ミリ秒以内なら表示しない
		long nowtick=Calendar.getInstance().getTimeInMillis();
		// The time is recorded only when a toast is actually shown, so identical calls stay
		// skipped until 4000 ms after that display; the first call passes because the stored time
		// starts at 0.
		if( (nowtick-m_disp_InitialTime)<4000L && m_BackBuffer.compareTo(m_NowkBuffer)==0 )
		{
			return;
		}

		//マスター登録
        if(m_sToast != null){
            m_sToast.cancel();
        }
        m_sToast = Toast.makeText(context, text, duration );

		//比較用バッファ更新
		m_BackBuffer=m_NowkBuffer;
		m_disp_InitialTime=nowtick;


		   m_sToast.show();
	}
}
