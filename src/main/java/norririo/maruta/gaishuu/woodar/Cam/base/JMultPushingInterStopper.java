/*
 * Tracks a busy window on an Android Handler: StopTheFuction sets mode 1 and posts a runnable that
 * sets mode 2 after delay ms, and IsMultPushinging is true only while mode is 1.
 */
package norririo.maruta.gaishuu.woodar.Cam.base;

import android.os.Handler;

public class JMultPushingInterStopper {
	Handler m_handler;

	int m_dousamode=0;

	public boolean IsMultPushinging()
	{
		if( m_dousamode==1 )
		{
			return true;
		}
		return false;
	}

	public JMultPushingInterStopper(Handler handl)
	{
		m_handler=handl;
	}

	/**
	 * 暴走停止
	 * @param delay
	 */
	public void StopTheFuction(int delay)
	{
		m_dousamode=1;
		// Removing the pending reset first means repeated calls restart the window from the latest
		// call instead of ending at the first one's time.
		m_handler.removeCallbacks(sikibetuRun );
		m_handler.postDelayed(sikibetuRun, delay);
	}

	/**
	 * 条件解除
	 */
	Runnable sikibetuRun=new Runnable()
	{
		@Override
		public void run() {
			m_dousamode=2;

		}
	};

}
