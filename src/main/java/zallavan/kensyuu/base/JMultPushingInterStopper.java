/*
 * Marks a busy window: StopTheFuction sets mode 1 and schedules a Runnable on the given Handler
 * that sets mode 2 after the delay, so IsMultPushinging is true only in between.
 */
package zallavan.kensyuu.base;

import android.os.Handler;

public class JMultPushingInterStopper {

    int m_dousamode=0;
    Handler m_handler;


    /// <summary>
    /// 遅延実行に使うhandlerを指定する。
    /// </summary>
    /// <param name="handler"></param>
    public JMultPushingInterStopper(Handler handler){
        m_handler=handler;
    }

    public boolean IsMultPushinging(){
        return (m_dousamode==1);
    }

    public void StopTheFuction(int delayTime){

        m_dousamode=1;

        // Removing the pending Runnable first makes each repeated call restart the delay.
        m_handler.removeCallbacks( sikibetuRun );
        m_handler.postDelayed( sikibetuRun , delayTime );      //指定時間後にモードを戻す
    }

    /**
     * 遅延時間経過後に動作し、モードを2に切り替える。
     */
    Runnable sikibetuRun = new Runnable() {

        @Override
        public void run() {
            m_dousamode=2;
        }
    };
}
