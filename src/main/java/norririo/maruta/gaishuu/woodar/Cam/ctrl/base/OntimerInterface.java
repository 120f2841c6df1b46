/*
 * Runs numbered timers on an Android Handler. SetTimer posts a Runnable2 holding the id, which
 * calls OnTimerBase when it fires. OnTimerBase asks the overridable OnTimer and, if it returns
 * true, posts the same runnable again with the stored interval; the default false makes each timer
 * fire once.
 */
package norririo.maruta.gaishuu.woodar.Cam.ctrl.base;

import android.annotation.SuppressLint;
import android.os.Handler;

import java.util.HashMap;

public class OntimerInterface
{
  @SuppressLint("UseSparseArrays")
  private HashMap<Integer,Runnable> m_runArray=new HashMap<Integer,Runnable>();
  private HashMap<Integer,Integer> m_runArrayTimersec=new HashMap<Integer,Integer>();
  /**
   * The no-argument Handler binds to the looper of the thread that creates this object, and
   * callbacks run on that thread.
   */
  private Handler m_handler=new Handler();

  public void clear()
  {
    for(Runnable run : m_runArray.values())
    {
      m_handler.removeCallbacks(run);
    }
    m_runArray.clear();
    m_runArrayTimersec.clear();
  }

  public void OnTimerBase(int timerid)
  {
    if(OnTimer(timerid)==true)
    {
      Runnable run=m_runArray.get(timerid);
      int comsec=m_runArrayTimersec.get(timerid);
      m_handler.postDelayed(run,comsec);
    }
  }

  public boolean OnTimer(int timerid)
  {
    return false;
  }

  /**
   * Only removes pending posts; the id stays in both maps.
   */
  public void KillTimer(int timerid)
  {
    Runnable run=m_runArray.get(timerid);
    m_handler.removeCallbacks(run);
  }

  public void SetTimer(int timerid,int mil_rotatetime)
  {
    Runnable run=new Runnable2(timerid)
    {
      public void run()
      {
        int timerid=(Integer)m_HolderObject;
        OntimerInterface.this.OnTimerBase(timerid);
      }
    };
    // Reusing an id cancels the earlier pending runnable before the new one is posted.
    Runnable old=m_runArray.put(timerid,run);
    if(old!=null)
    {
      m_handler.removeCallbacks(old);
    }
    m_runArrayTimersec.put(timerid,mil_rotatetime);

    m_handler.postDelayed(run,mil_rotatetime);
  }
}
