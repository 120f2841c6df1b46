/*
 * Runs numbered timers on a Handler bound to the thread that creates the object. SetTimer replaces
 * any pending timer with the same id, records its runnable and delay, and posts it; when it fires,
 * OnTimerBase asks OnTimer, which subclasses can override, and reposts with the same delay only on
 * true, so the base class gives one-shot timers.
 */
package torvodor.maruta.gaishuu.woodar.Cam.base;

import android.annotation.SuppressLint;
import android.os.Handler;

import java.util.HashMap;
import java.util.Iterator;

public class OntimerInterface
{
	private Handler m_handler = new Handler();
	@SuppressLint("UseSparseArrays") private HashMap<Integer, Runnable> m_runArray = new HashMap<Integer, Runnable>();
	@SuppressLint("UseSparseArrays") private HashMap<Integer, Integer> m_runArrayTimersec = new HashMap<Integer, Integer>();
	
	public void KillTimer(int TimerIDentify)
	{
		// Only cancels the pending post; the id stays in both maps until SetTimer replaces it or
		// clear runs.
		Runnable oldt = m_runArray.get(TimerIDentify);
		m_handler.removeCallbacks(oldt);
		
	}
	
	public boolean OnTimer(int TimerIDentify)
	{

		return false;
	}
	
	public void OnTimerBase(final int TimerID)
	{
		if ( OnTimer(TimerID) == true )
		{
			Runnable oldt = m_runArray.get(TimerID);
			
			int kyori = m_runArrayTimersec.get(TimerID);
			
			m_handler.postDelayed(oldt, kyori);
		}
		
	}
	
	public void SetTimer(int timerID,int TimeOfMiriSecound)
	{
		Runnable2 NEWt = new Runnable2(timerID)
		{
			@Override
			public void run()
			{
				int timerID = (int)m_HolderObject;
				OntimerInterface.this.OnTimerBase(timerID);
			}
		};
		
		Runnable oldt = m_runArray.get(timerID);
		if (oldt != null)
		{
			m_handler.removeCallbacks(oldt);
		}
		m_runArray.put(timerID, NEWt);
		m_runArrayTimersec.put(timerID, TimeOfMiriSecound);
		
		m_handler.postDelayed(NEWt,TimeOfMiriSecound);
	}
	
	public void clear()
	{
		Iterator<Runnable> runs = m_runArray.values().iterator();
		
		while(runs.hasNext())
		{
			Runnable oldt = runs.next();
			m_handler.removeCallbacks(oldt);
		}
		
		m_runArray.clear();
		m_runArrayTimersec.clear();
	}

}
