/*
 * Keeps keyed repeating timers on an Android Handler. SetTimer posts a Runnable2 that holds the
 * key. When it fires, OnTimerBase asks the OnTimer override whether to post the same runnable
 * again after the stored interval.
 */
package torvodor.maruta.gaishuu.woodar.Cam.ctrl.base;

import android.annotation.SuppressLint;
import android.os.Handler;

import java.util.HashMap;

public class OntimerInterface {


    public OntimerInterface(){
        // new Handler() binds to the constructing thread's Looper, so build this on a thread that
        // has one; timer callbacks run on that thread.
        m_handler = new Handler();
    }

    //////////////////////////////////////////////////////
    // サブクラスで上書きする。trueを返すと同じ間隔で再度タイマーを掛ける
    public boolean OnTimer(int timerrID){
        return false;
    }

    public void OnTimerBase(int timerrID){
        if(OnTimer(timerrID)){
            final Runnable run = m_runArray.get(timerrID);
            final int sec = m_runArrayTimersec.get(timerrID);

            m_handler.postDelayed(run, sec);

        }
    }

    // 指定キーのタイマーを止める
    public void KillTimer(final int tykey){

        final Runnable temp = m_runArray.get(tykey);
        // Only cancels the pending post; the key's runnable and interval stay stored.
        m_handler.removeCallbacks(temp);

    }

    public void SetTimer(final int tykey,final int MilliSec){
        final Runnable run = new Runnable2(tykey) {

            @Override
            public void run() {
                int racenty  = (Integer)m_HolderObject;
                OnTimerBase(racenty);
            }

        };
        // Setting a key again cancels its pending runnable before posting the new one, so a key
        // never runs two timers.
        final Runnable old = m_runArray.put(tykey, run);
        if(old != null) m_handler.removeCallbacks(old);

        m_runArrayTimersec.put(tykey, MilliSec);




        m_handler.postDelayed(run, MilliSec);
    }
    public void clear(){
        for(Runnable eli : this.m_runArray.values()){
            m_handler.removeCallbacks(eli);
        }
        m_runArray.clear();
        m_runArrayTimersec.clear();
    }



    private Handler	m_handler;

    @SuppressLint("UseSparseArrays")
    private HashMap<Integer,Runnable> m_runArray = new HashMap<Integer,Runnable>();
    private HashMap<Integer,Integer> m_runArrayTimersec = new HashMap<Integer,Integer>();



}
