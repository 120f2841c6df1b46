package norririo.maruta.gaishuu.woodar.Cam.base;

import android.annotation.SuppressLint;
import android.os.Handler;

import java.util.HashMap;

/**
 * One-shot timers keyed by id. A timer fires again only while OnTimer returns true. The
 * no-argument Handler is bound to the looper of the thread that creates this object.
 */
public class OntimerInterface{

//#region メンバー変数

	//Windowsハンドル
	private Handler m_handler=new Handler();

	//タイマー サブスレッド
	@SuppressLint("UseSparseArrays")
	private HashMap<Integer, Runnable> m_runArray=new HashMap<Integer, Runnable>();

	//タイマー間隔
	private HashMap<Integer, Integer> m_runArrayTimersec=new HashMap<Integer, Integer>();

//#endregion

	/// <summary>
	/// タイマー設定
	/// </summary>
	/// <param name="id"></param>
	/// <param name="timersec"></param>
	public void SetTimer(int id,int timersec)
	{

		//実行されたら・・・
		Runnable2 onetask=new Runnable2(id)
		{
			// The id comes from m_HolderObject because run() has no parameters.
			public void run()
			{
				Integer i=(Integer)m_HolderObject;
				OntimerInterface.this.OnTimerBase(i);
			}
		};

		// Reusing an id replaces the stored runnable and interval. A runnable already posted under
		// that id is removed from the queue.
		Runnable oldtask=m_runArray.get(id);
		if(oldtask!=null)
		{
			m_handler.removeCallbacks(oldtask);
		}
		m_runArray.put(id, onetask);
		m_runArrayTimersec.put(id, timersec);

		//タイマーセット
		m_handler.postDelayed(onetask, timersec);
	}
	
	/**
	 * タイマー停止
	 * @param IDEVENT
	 */
	public void KillTimer(int IDEVENT)
	{
		// Entries stay in the maps, so the same id can still be looked up after a stop.
		Runnable onetask=m_runArray.get(IDEVENT);

		//タイマー解除
		m_handler.removeCallbacks(onetask);
	}
	
	/**
	 * Return true to repeat with the interval given to SetTimer.
	 */
	public boolean OnTimer(int IDEVENT)
	{
		//to override
		return false;
	}
	
	/**
	 * タイマー発動
	 * @param IDEVENT
	 */
	public void OnTimerBase(int IDEVENT)
	{
		if( OnTimer(IDEVENT) )
		{
			Runnable onetask=m_runArray.get(IDEVENT);
			int timersec=m_runArrayTimersec.get(IDEVENT);
			
			//タイマーセット
			m_handler.postDelayed(onetask, timersec);
		}
		
	}

	/**
	 * クリア
	 */
	public void clear()
	{
		// Cancels every pending runnable before forgetting them. After this, no id can be stopped
		// by KillTimer.
		for(Runnable runab : m_runArray.values() )
		{
			m_handler.removeCallbacks(runab);
		}
		m_runArray.clear();
		m_runArrayTimersec.clear();

	}
	
}
