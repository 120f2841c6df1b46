/*
 * IsMultPushinging is true from a StopTheFuction call until its delay elapses on the given
 * Handler; calling again cancels the pending reset and restarts the window.
 */
package torvodor.maruta.gaishuu.woodar.Cam.base;

import android.os.Handler;

@SuppressWarnings("unused")
public class JMultPushingInterStopper
{
	Handler m_handler;
	
	
	public JMultPushingInterStopper(Handler handler)
	{
		m_handler = handler;
		
	}
	int m_dousamode = 0;
	
	
	/**
	 * Ends the window; mode 0 before any call also reads false.
	 */
	Runnable sikibetuRun = new Runnable()
	{
		@Override
		public void run()
		{
			m_dousamode = 2;
		}
	};
	
	
	
	public boolean IsMultPushinging()
	{
		if ( m_dousamode == 1 )
		{
			return true;
		}
			
		return false;
	}
	
	public void StopTheFuction(int timeOfmiriseconds)
	{
		m_dousamode = 1;
		
		m_handler.removeCallbacks(sikibetuRun);
		m_handler.postDelayed(sikibetuRun, timeOfmiriseconds);
	}
}
