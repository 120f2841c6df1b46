/*
 * Blocks repeated presses for a set time. StopTheFuction marks the state as waiting and schedules
 * sikibetuRun on the handler to end the wait; a new call cancels the pending end, so the wait
 * restarts from the latest call.
 */
package norririo.maruta.gaishuu.woodar.Cam.ctrl.base;

import android.os.Handler;

public class JMultPushingInterStopper
{
  Handler m_handler=null;
  public JMultPushingInterStopper(Handler ahandler)
  {
    m_handler=ahandler;
  }
  /**
   * 0 before any call, 1 while waiting and 2 after the wait ends; only 1 counts as blocked.
   */
  int m_dousamode=0;
  public boolean IsMultPushinging()
  {
    //停止中（多重押し対策の待ち時間中）なら true
    if ( m_dousamode == 1)
    {
      return true;
    }
    return false;
  }
  //待ち時間が過ぎたら停止を解除する
  Runnable sikibetuRun = new Runnable()
  {
    public void run()
    {
      m_dousamode=2;
    }
  };

  public void StopTheFuction(int  keishou_keika_msec)
  {
    m_dousamode=1;

    //前回の解除予約をキャンセルする
    m_handler.removeCallbacks(sikibetuRun);
    //指定ミリ秒後に解除する
    m_handler.postDelayed(sikibetuRun, keishou_keika_msec);
  }
}
