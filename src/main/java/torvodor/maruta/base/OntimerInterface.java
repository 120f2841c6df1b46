/*
 * Runs repeating timers, keyed by an integer id, on an Android Handler. SetTimer posts a Runnable2
 * that carries the id. When it fires, OnTimerBase asks the overridable OnTimer and, if it returns
 * true, posts the same runnable again with the stored delay. A timer therefore repeats until
 * OnTimer returns false or KillTimer or clear removes it. postDelayed reads the delay as
 * milliseconds.
 */
package torvodor.maruta.base;

import android.annotation.SuppressLint;
import android.os.Handler;

import java.util.HashMap;

//タイマーイベント
public class OntimerInterface
{
	/**
	 * A Handler built with no arguments binds to the Looper of the thread that constructs this
	 * object, and every timer callback runs on that thread.
	 */
	private Handler 	m_handler = new Handler();					//Handler
	@SuppressLint("UseSparseArrays") private HashMap<Integer,Runnable> m_runArray = new HashMap<Integer,Runnable>();		//Runnableの配列
	private HashMap<Integer,Integer> 	  m_runArrayTimersec = new HashMap<Integer,Integer>();		//待ち時間の配列
	
	
	public void KillTimer(int TimerId)
	{
		Runnable tmp = m_runArray.get(TimerId);		
		m_handler.removeCallbacks(tmp);
		
	}
	
	//オーバーライド ここを使う
	public boolean OnTimer(int TimerId)
	{
		return false;
	}
	
	public void OnTimerBase(int TimerId)
	{
		try{
			if(OnTimer(TimerId)){
				if(m_runArray != null && m_runArrayTimersec != null){
					Runnable run = m_runArray.get(TimerId);
					int timeout = m_runArrayTimersec.get(TimerId);
					//再度イベントを登録する
					m_handler.postDelayed(run, timeout);
				}
			}
		}catch(Exception  e){
			e.toString();
		}
	}
	
	public void SetTimer(int TimerId, int TimeSecond)
	{
		
		Runnable run2 = new Runnable2(TimerId){
			@Override
			public void run() {
				int TimerId1 = (Integer)m_HolderObject;
				OnTimerBase(TimerId1);
			}
		};
		//変数を保存しておく
		Runnable old = m_runArray.get(TimerId);
		// Cancelling the old runnable first keeps at most one queued callback per id.
		if(old != null) m_handler.removeCallbacks(old);
		m_runArray.put(TimerId, run2);
		m_runArrayTimersec.put(TimerId, TimeSecond);
		
		//イベントを登録
		m_handler.postDelayed(run2, TimeSecond);
	}
	public void clear()
	{
		//全部消す
		for(Runnable r:m_runArray.values()){
			m_handler.removeCallbacks(r);
		}
		
		//変数を消しておく
		m_runArray.clear();		//Runnableの配列
		m_runArrayTimersec.clear();		//待ち時間の配列
		
	}
}
