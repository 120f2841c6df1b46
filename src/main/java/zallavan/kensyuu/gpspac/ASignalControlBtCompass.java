/*
 * Reads text from a compass over a Bluetooth RFCOMM serial link and turns it into GpsSokuiResult2
 * events. Open runs Open2 in the background to connect. Open2 then starts MugenLoopRun, which
 * reads raw bytes, splits them into lines and pushes each checksummed line into m_nmeaEngine. A
 * second thread, started in the constructor, polls the engine through GetString. It wraps matching
 * text in a result and posts it on m_handler to the listener set with SetEvent. Close shuts the
 * stream and socket, then waits for the receive thread to stop.
 */
package zallavan.kensyuu.gpspac;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.location.LocationManager;

import zallavan.kensyuu.AppData;
import zallavan.kensyuu.base.Runnable3;
import zallavan.kensyuu.base.SYSTEMTIME;
import zallavan.kensyuu.base.jbase;

import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

/**
 * Bluetooth経由でコンパスからの情報の通知を受け取るクラス
 */
public class ASignalControlBtCompass extends ASignalControlBase {
    /**
     * Size in bytes of the single read buffer; one read returns at most this many bytes.
     */
    static final int CH1_CAHCESIZE = 2000;
    private BluetoothAdapter mBluetoothAdapter = null;
    private BluetoothDevice mBtDevice = null;
    private BluetoothSocket mBtSocket = null;
    private InputStream mInput = null;
    RunnableBTLocationNewSys    m_RunnableLocation = null;
    /**
     * Reused for every read; only the first len bytes of each read are decoded.
     */
    private byte[] m_1ziCache = new byte[CH1_CAHCESIZE];

    protected Thread m_nmeaReceiveThread = null;                // 受信メインスレッド
    public NmeaListeneraSubset  m_nmeaEngine = null;            // GetString用本体

    /**
     * Starts the polling thread at once and spins until it is alive. The thread idles in 500 ms
     * sleeps until a socket exists.
     */
    public ASignalControlBtCompass(){
        m_RunnableLocation = new RunnableBTLocationNewSys();
        Thread t1 = new Thread(m_RunnableLocation);
        t1.start();
        while (!t1.isAlive()) /** 起動待ち */;
    }

    /**
     * Zeroes the read buffer before a new connection.
     */
    protected void CacheClear(){
        for (int ii=0; ii < CH1_CAHCESIZE;ii++){
            m_1ziCache[ii] = 0;
        }
    }

    /**
     * Closes the stream and socket first, so a read blocked in MugenLoopRun returns or throws.
     * Then clears m_nmeaReceiveThread, which is the loop's exit condition.
     */
    public void Close(){
        try {
            AppData.SCH2NoToast("ASignalControlBtCompass:Close()（開始）通過");
            try {
                if (mBtSocket != null) {
                    mInput.close();
                    mInput = null;

                    mBtSocket.close();
                    mBtSocket = null;
                }
            } catch (Throwable e) {
                AppData.SCH2("ASignalControlBtCompass:Close()" + e.toString());
            }

            // スレッド終了待ち
            Thread schreadck = m_nmeaReceiveThread;
            // Clearing the field stops the receive loop on its next check; the local copy is kept
            // for polling isAlive every 10 ms.
            m_nmeaReceiveThread = null;
            while (schreadck != null ) {
                if (schreadck.isAlive() == false)
                    break;
                try {
                    Thread.sleep(10);
                } catch (InterruptedException ex) {
                    AppData.SCH2("ASignalControlBtCompass:Close()#2"  + ex.toString());
                    ex.printStackTrace();
                }
            }
            // Second close attempt for a stream or socket left open if the first block threw part
            // way.
            try {
                if (mInput != null) mInput.close();
                if (mBtSocket != null) mBtSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
                AppData.SCH2("ASignalControlBtCompass:Close()#3"  + e.toString());
            }
        }
        catch(Throwable e){
            AppData.SCH2("ASignalControlBtCompass:Close()#4"  + e.toString());
        }
        // After Close, GetConnection returns false and GetString falls back to "" because the
        // engine is gone.
        mInput = null;
        mBtSocket = null;
        m_nmeaEngine = null;
    }
    // 接続中かどうかを返す
    public boolean GetConnection(){
        // Connected means Open2 got past connect and stored the socket.
        return (mBtSocket != null);
    }

    /**
     * Before Open2 succeeds or after Close, the engine is null and the exception is turned into
     * "".
     */
    public String GetString(int GATE_ID){
        String ret = "";
        try {
            ret =  m_nmeaEngine.GetString(GATE_ID);
        }
        catch(Throwable ex){
            AppData.SCH2("ASignalControlBtCompass:GetString()"  + ex.toString());
            ret ="";
        }

        return ret;
    }

    // 引数: BTアドレス
    @Override
    public boolean Open(String dousa_mode,Context act,JCallBackTrueOrFalse jcb) {
        // dousa_mode carries the Bluetooth address and is passed on to Open2 as the task argument.
        super.Open(dousa_mode, act,jcb);

        try {
            // Without a callback nothing is started and false is returned. With one, true only
            // means the task was launched; the real result arrives later through the callback.
            if (jcb != null) {
                new AsyncTask2(jcb)  /*-------------非同期的にマルチスレッド用-------------*/
                {

                    @Override
                    protected Object doInBackground(Object... arg0) {
                        // Open2 blocks on connect, which is why it runs in doInBackground instead
                        // of on the caller's thread.
                        String strBTAddress = (String) arg0[0];
                        return Open2(strBTAddress);
                    }

                    @Override
                    protected void onPostExecute(Object arg0) {
                        //非同期の処理が終わった直後などにメインUIスレッドで実行される処理
                        Boolean btrue = (Boolean) arg0;
                        // The callback handed to the AsyncTask2 constructor is read back here on
                        // the UI thread.
                        JCallBackTrueOrFalse mb = (JCallBackTrueOrFalse) m_HolderObject;
                        mb.callbackEvent(btrue);
                    }

                    @Override
                    protected void onPreExecute() {
                        //非同期の処理が始まる位の直前 メインUIスレッドで実行される
                        Thread.currentThread().toString();
                    }
                }.execute(dousa_mode);
            }
            else
                return false;
        }
        catch(Throwable ex){
            AppData.SCH2("ASignalControlBtCompass:Open()" + ex.toString());
            return false;
        }

        return true;
    }

    /**
     * Runs on a background thread. Returns false if there is no adapter, if the address is
     * rejected, or if connect fails.
     */
    public boolean Open2(String strBTAddress) {

        try {
            AppData.SCH2NoToast("ASignalControlBtCompass:Open2()通過");
            // Clears leftover bytes from an earlier session before reading starts again.
            CacheClear();
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if(mBluetoothAdapter == null) {
                return false;
            }

            mBtDevice = mBluetoothAdapter.getRemoteDevice(strBTAddress);

        }
        catch (Exception e){
            mBluetoothAdapter = null;
            mBtDevice = null;
            AppData.SCH2("ASignalControlBtCompass.Open2()#1" + e.toString());
            return false;
        }

        BluetoothSocket     sc = null;
        try {
            // UUIDを指定してソケットを設定する
            UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
            // The UUID is the standard Serial Port Profile identifier, so the device is reached as
            // a plain serial stream.
            sc = mBtDevice.createRfcommSocketToServiceRecord(uuid);
            sc.connect();
            mInput = sc.getInputStream();


        } catch(IOException e) {
            e.printStackTrace();
            // On a failed connect the half-open socket is closed, and no state from this attempt
            // is kept.
            try {
                if (sc != null) {
                    sc.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
                AppData.SCH2("ASignalControlBtCompass.Open2()#4" + e1.toString());
            }
            mInput = null;
            mBtSocket = null;
            // Timeouts are not logged; other connect errors are.
            if (e.toString().indexOf("timeout")==-1){
                AppData.SCH2("ASignalControlBtCompass.Open2()#2" + e.toString());
            }
            return false;

        }
        catch(Throwable e){
            mBtSocket = null;
            e.printStackTrace();
            AppData.SCH2("ASignalControlBtCompass.Open2()#3" + e.toString());
            return false;
        }
        // The engine and receive thread are created before mBtSocket is set. The polling thread
        // only reads the engine once GetConnection turns true.
        m_nmeaEngine = new NmeaListeneraSubset();
        m_nmeaReceiveThread = new Thread(MugenLoopRun);
        m_nmeaReceiveThread.start();

        mBtSocket = sc;


        return true;
    }

    @Override
    public void Runnablefinish(){
        super.Runnablefinish();
    }

    /**
     * The listener goes to both the base field and the polling runnable, because only the runnable
     * posts results.
     */
    public void SetEvent(GpsSokuiResult2.locationClassSetInterface e){
        super.SetEvent(e);
        this.m_RunnableLocation.SetOnLocationClassSet(e);
    }

    //=====================================[定義]=================
    class RunnableBTLocationNewSys extends ASignalControlBase.SignalRunnable{
        public RunnableBTLocationNewSys(){

        }

        /**
         * Loops until an exception ends it, for example when m_LifeLookingThisPoint has been
         * cleared by Runnablefinish.
         */
        @Override
        public void run() {
            try{
                SYSTEMTIME beforTime = new SYSTEMTIME();
                beforTime.Free1970LC();

                while (true) {
                    // While there is no socket, the loop sleeps 500 ms and checks again.
                    if( m_LifeLookingThisPoint.GetConnection()==false ) {
                        Thread.sleep(500);
                        continue;
                    }
                    String ST_Time = "";

                    GpsSokuiResult2 one = new GpsSokuiResult2();

                    Thread.currentThread().toString();
                    boolean correctDest = false;
                    // Only text that starts with $PLTIT is used. When the text holds several
                    // $PLTIT sentences, only the last one is kept.
                    String dbi = m_LifeLookingThisPoint.GetString(144);     //  コンパスのgps情報の取得
                    if( dbi.indexOf("$PLTIT")==0 ){
                        int Kaisi = dbi.lastIndexOf("$PLTIT");
                        ST_Time = dbi.substring(Kaisi);

                        one.m_ST2_Data = new String(ST_Time);
                        correctDest = true;
                    }
                    if (correctDest == true ) {

                        // The result is stamped with device local time, not with a time parsed
                        // from the sentence.
                        one.m_Time = SYSTEMTIME.GetLocalTime();

                        one.m_PDOP = 0;
                        one.m_VDOP = 0;

                        // m_provider is set to the standard GPS provider name so receivers treat
                        // it like a GPS fix.
                        one.m_provider = LocationManager.GPS_PROVIDER;          // てきとうにgps名にして上げちゃう。

                        SYSTEMTIME nowTime = one.m_Time;
                        // A result is posted only when compare returns false for the previous and
                        // new times. beforTime then moves on to the new time.
                        if (beforTime.compare(nowTime, false) == false) {                                   //  前回検知と同じ時間は省く
                            SYSTEMTIME.SystemTimeToFiletime(beforTime);
                            SYSTEMTIME.SystemTimeToFiletime(nowTime);
                            beforTime = nowTime;                                                            //  時間は同じ物を省くだけなので先入れ優先とする
                            // The result and the init code 2 are handed over through Runnable3,
                            // whose holders m_HolderObject and m_HolderObject2 carry them into
                            // run.
                            m_handler.post(new Runnable3(one, 2 ) {
                                @Override
                                public void run() {
                                    try {

                                        int stype = (Integer) m_HolderObject2;
                                        // The listener is read on the handler thread; if none is
                                        // set, the result is dropped.
                                        GpsSokuiResult2.locationClassSetInterface m_ListennerInterfaceV =  m_tensoEvent;
                                        if (     m_ListennerInterfaceV != null ) {
                                            m_ListennerInterfaceV.OnGpsResult(stype, (GpsSokuiResult2) m_HolderObject);
                                        }
                                    }
                                    catch(Throwable e){
                                        AppData.SCH2("ASignalControlBtCompass:run()"  + e.toString());
                                    }
                                }
                            });
                        }
                    }
                    try {
                        // Polls about every 60 ms when connected.
                        Thread.sleep(60);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        AppData.SCH2("ASignalControlBtCompass:特例認定の真上:" +e.toString());
                    }
                }
            }
            catch(Throwable e){
                AppData.SCH2NoToast("ASignalControlBtCompass:特例認定:" +e.toString());
            }
        }
    }

    /**
     * Receive loop. It runs until m_nmeaReceiveThread is cleared by Close or by its own error
     * handling.
     */
    Runnable MugenLoopRun = new Runnable() {

        @Override
        public void run() {
            // デバイスにデータが届いていればそれを受信する
            SYSTEMTIME.getTimeInMillis();

            String m_ZanshiData = "";

            int len = 0;
            try {
                while (m_nmeaReceiveThread != null) {

                    SYSTEMTIME.getTimeInMillis();

                    len = 0;
                    try {
                        // If the read returns -1 at end of stream, new byte[-1] throws below. The
                        // outer catch then ends the thread.
                        len = mInput.read(m_1ziCache);              // ←ブロックする
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        m_nmeaReceiveThread = null;
                        AppData.SCH2("ASignalControlBtCompass:MugenLoopRun.run() " + ex.toString());
                        m_nmeaReceiveThread = null;
                        return;
                    }
                    catch(Throwable ex2){
                        AppData.SCH2("ASignalControlBtCompass:MugenLoopRun.run()#2 " + ex2.toString());
                        m_nmeaReceiveThread = null;
                        return;
                    }
                    // len never exceeds the buffer length, so this check does not skip any read
                    // that returned data.
                    if (len <= m_1ziCache.length ){

                            // The decoded text is added to the unfinished tail carried over from
                            // the previous read.
                            if (len != 0 ) {
                                byte[] one = new byte[len];
                                System.arraycopy(m_1ziCache, 0, one, 0, len);
                                m_ZanshiData += jbase.ShiftJisMemoryToUnicode(one);
                                // Every line break, whether CR, LF or CRLF, becomes a single CR,
                                // so one split covers all three kinds.
                                m_ZanshiData = m_ZanshiData.replace( "\n","\r");
                                m_ZanshiData = m_ZanshiData.replace( "\r\r","\r");

                                // The regex is an escaped CR. Trailing empty pieces are dropped by
                                // split, so a chunk ending in CR leaves no tail.
                                String[] sp = m_ZanshiData.split("\\\r");               // 取りあえず\n or \r
                                m_ZanshiData = "";
                                int ii = 0;
                                for(ii=0;ii<sp.length;ii++) {
                                    // A piece counts as complete when its third-to-last character
                                    // is '*', as in "...*4F". Example: "$A*41\r$GP" gives "$A*41",
                                    // which is sent to the engine, and "$GP", which is kept.
                                    if( sp[ii].length() >= 3 && sp[ii].substring(sp[ii].length() - 3, sp[ii].length() - 2).compareTo("*") == 0) {               // チェックサム付きの行
                                        m_nmeaEngine.onNmeaReceived(9999, sp[ii] + "\r\n");
                                        sp[ii].indexOf("$");
                                    }
                                    else{
                                        // Only the last incomplete piece is carried over;
                                        // incomplete pieces in the middle are discarded.
                                        if( ii+1 == sp.length ) {                                                               //  未完の末尾要素
                                            m_ZanshiData = sp[sp.length-1];                                                     //  次回に持ち越す
                                        }
                                    }
                                }
                            }
                    }
                }
            }
            catch(Throwable e){
                // On any other error the thread field is cleared, so GetConnection still reports
                // the socket but no more data arrives.
                m_nmeaReceiveThread = null;
                AppData.SCH2("ASignalControlBtCompass:MugenLoopRun.run()#3 " + e.toString());
            }
        }
    };

}
