/*
 * Provides repeating timers keyed by an integer ID, run through an Android Handler. SetTimer posts
 * a Runnable2 that carries the ID; when it fires, OnTimerBase asks the overridable OnTimer whether
 * to go on. It then either reposts the same runnable with the stored delay or drops the ID. Every
 * method keeps the two maps in step.
 */
package zallavan.kensyuu.base;

import android.annotation.SuppressLint;
import android.os.Handler;

import java.util.HashMap;

//________________________________________________________________________
// タイマーのショートカット定義


public class OntimerInterface{
	
	@SuppressLint("UseSparseArrays")
	private HashMap<Integer,Runnable> m_runArray;
	/**
	 * Holds the delay passed to postDelayed, so it is in milliseconds.
	 */
	private HashMap<Integer,Integer>  m_runArrayTimersec;
	private Handler m_handler;
	public OntimerInterface()
	{
		// A Handler built with no arguments binds to the calling thread's Looper, so construct
		// this object on such a thread; callbacks run there.
		m_handler = new Handler();
		m_runArray = new HashMap<Integer,Runnable>();
		m_runArrayTimersec = new HashMap<Integer,Integer>();
	}
	
	public void OnTimerBase(final int nIDEvent )
	{
		if(OnTimer(nIDEvent))
		{
			Runnable runCallback = m_runArray.get(nIDEvent);
			int intervalSec   = m_runArrayTimersec.get(nIDEvent);
    		m_handler.postDelayed(runCallback, intervalSec );
		}
		else
		{
			m_runArray.remove( nIDEvent );
			m_runArrayTimersec.remove( nIDEvent );
		}
	}
	
	/**
	 * The default returns false, so each timer fires once and is then removed.
	 */
	public boolean OnTimer( int nIDEvent )
	{
		// 
		// 使う場合はこのメソッドをoverride して使用すること...
		// 処理の継続、しないを判定して返す...( trueを返すと継続処理になります⇒ kill するか否か...)
		// 
		return false;
	}
	
	/**
	 *  タイマーセット
	 * @param nIDEvent
	 * @param nElapse
	 */
	public void SetTimer( final int nIDEvent, final int nElapse )
	{
		// ここでコールバックとなるRunnableなオブジェクトを生成します
		Runnable runCallback = new Runnable2(nIDEvent) {
            @Override
            public void run() {
            	int nIDEventCallBack  = (Integer)m_HolderObject;
            	OnTimerBase(nIDEventCallBack);
            }
        };

        // Clears any pending callback for this ID so a reset timer does not fire twice.
        KillTimer(nIDEvent);

        // *** Map にも登録 ***
        m_runArray.put( nIDEvent, runCallback );
        m_runArrayTimersec.put( nIDEvent, nElapse );
        m_handler.postDelayed(runCallback, nElapse );
	}
	
	/**
	 *  タイマー削除
	 * @param nIDEvent
	 */
	public void KillTimer( int nIDEvent )
	{
		Runnable runCallback = m_runArray.get(nIDEvent);
		if( runCallback != null )
		{
			m_handler.removeCallbacks(runCallback);
		}
		m_runArray.remove( nIDEvent );
		m_runArrayTimersec.remove( nIDEvent );
	}
	
	public void clear()
	{
	    for (Runnable runCallback : m_runArray.values()) {
	    	m_handler.removeCallbacks(runCallback);
	    }
		m_runArray.clear();
		m_runArrayTimersec.clear();
	}
}
