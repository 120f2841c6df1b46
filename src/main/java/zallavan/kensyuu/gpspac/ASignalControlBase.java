/*
 * Base class for signal sources that deliver position results. Subclasses override Open, Close,
 * GetConnection and GetString. Results reach listeners through the shared m_handler. Open here
 * only records the mode and context and returns false, and every query returns an empty default,
 * so the base class on its own never connects.
 */
package zallavan.kensyuu.gpspac;

import android.content.Context;
import android.location.Location;
import android.os.Handler;

import zallavan.kensyuu.AppData;

/**
 * Gps系信号の取得を行う基底クラス
 *
 */
public class ASignalControlBase extends Object  {
    /**
     * Static, so it is created when the class is first initialised and uses that thread's Looper.
     * Runnables posted to it by any subclass run on that thread.
     */
    public static Handler m_handler = new Handler();
    /**
     * Monitoring threads call through this reference on every pass. When Runnablefinish sets it to
     * null, their next call throws, and that exception ends their loop.
     */
    ASignalControlBase m_LifeLookingThisPoint = this;
    public GpsSokuiResult2.locationClassSetInterface    m_Bakup_ListennerInterfece = null;
    public String           m_Bakup_dousa_mode ="";
    public Context          m_Bakup_act = null;
    Location                m_ChangedLocation = null;


    public ASignalControlBase(){
    }

    /**
     * Saves the mode and context for subclasses, which call this first; the callback is ignored
     * here.
     */
    public boolean Open(String dousa_mode,Context act,JCallBackTrueOrFalse jcb){
        m_Bakup_dousa_mode = dousa_mode;
        m_Bakup_act = act;

        return false;
    }
    public void Close(){

    }
    // 接続中かどうかを返す
    public boolean GetConnection(){
        return false;
    }
    public String GetString(int GATE_ID){
        return "";
    }

    /**
     * Returns null until something stores a location in m_ChangedLocation.
     */
    public Location GetLocationChanged(){

        return m_ChangedLocation;
    }

    public void Runnablefinish(){
        AppData.SCH2NoToast("super(ASignalControlBase)::Runnablefinish（開始）通過");

        // 参照を切ることで監視スレッドを終了させる
        m_LifeLookingThisPoint = null;
    }

    /**
     * Only stores the listener; subclasses that own a SignalRunnable also forward it there.
     */
    public void SetEvent(GpsSokuiResult2.locationClassSetInterface e){
        m_Bakup_ListennerInterfece =  e;
    }
    public interface JCallBackTrueOrFalse  {
        void callbackEvent(boolean Ret);
    }


    //=====================================[定義]=================
    static public class SignalRunnable implements Runnable{
        public boolean m_ExitFinish = false;
        /**
         * Listener the runnable delivers results to. It is read when each result is dispatched, so
         * setting it later still takes effect.
         */
        GpsSokuiResult2.locationClassSetInterface  m_tensoEvent = null;

        public SignalRunnable(){
        }

        public void SetOnLocationClassSet(GpsSokuiResult2.locationClassSetInterface e){
            m_tensoEvent =  e;
        }

        @Override
        public void run() {

        }

    }


}
