/*
 * Collects a GPS time and position for the caller. After layout it starts a GpsStatusLocation,
 * whose callback reports status codes in values[0]. The callback updates the status texts and
 * keeps the latest time and position. On code 3 an OK click is scheduled one second later. OK
 * hands the stored time and position to m_callBackEvent and pops the view. Cancel pops the view
 * and reports null, or -1 when the fix came from a mock source. Developer-setting, USB debugging
 * and mock-GPS states are also shown, but only left visible in debug mode.
 */
package zallavan.kensyuu.broadsupport2;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import be.solvifen.base.SYSTEMTIME;
import be.solvifen.base.jbaseCallBack;
import be.solvifen.base.primitive.JLatLonDb;
import be.solvifen.easy_gps.GpsStatusLocation;

import zallavan.kensyuu.R;

import norririo.maruta.base.AppData;

/**
 * 位置時刻取得ビュークラス
 */
public class Br2GettimeInitialView extends AxViewBase2 implements View.OnClickListener {

    /**
     * Any Activity works here; it supplies the inflater, content resolver and location service.
     */
    Activity pappPointa=null;
    GpsStatusLocation m_GpsTimeLoc = null;
    /**
     * Receives (time, position) on OK. On cancel it receives (null, null), or (-1, null) when the
     * source was a mock.
     */
    jbaseCallBack.JSimpleCallbackOutCollection m_callBackEvent = null;
    /**
     * This value is passed to LocationStart and also shown as the denominator in the success
     * messages. SetMaxCount only takes effect if it is called before OnLayoutInitialAfter.
     */
    int m_maxGpsCount = 5;//最大ループ（結果の返しは何回目か）
    Handler    m_handler = new Handler();
    /**
     * Stands in for a tap on OK. It is posted after code 3 and removed by either button, so a
     * manual tap inside the delay does not trigger a second OK.
     */
    Runnable   m_ChienOK = new Runnable() {
        @Override
        public void run() {
            findViewById(R.id.idok).performClick();
        }
    };

    /**
     * Holds a file-time value, which the callback converts with SYSTEMTIME.FileTimeToSystemTime.
     * It stays 0 until code 1 or 3 arrives, so an early OK reports 0.
     */
    long  m_GpsGetTime=0;
    JLatLonDb m_gpsPosition = new JLatLonDb();
    String m_base_fileName="";

    public Br2GettimeInitialView(Context _context) {
        super(_context);
        pappPointa=(Activity)_context;
        try {
            pappPointa.getLayoutInflater().inflate(R.layout.br2_gettime_initial_view,this);
            findViewById(R.id.idcancel).setOnClickListener(this);
            findViewById(R.id.idok).setOnClickListener(this);

            // values[0] holds the code. Code 100 carries a status string in values[1]. Codes 1 and
            // 3 carry the time in values[1], a JLatLonDb in values[2] and the fix count in
            // values[3]. Code 0 is ignored.
            m_GpsTimeLoc = new GpsStatusLocation(values -> {
                try {
                    // A fix from a mock source is turned into a Cancel click, which reports -1 to
                    // the caller.
                    if(m_GpsTimeLoc.m_FromMock) {
                        //makemode
                        findViewById(R.id.idcancel).performClick();
                        //makemodeend
                        return;
                    }
                    int val = (int)values[0];
                    if(val==100) {
                        Object mocktime = values[0];
                        Object mta = Thread.currentThread();
                        String msg = mta.toString();
                        String status = (String)values[1];
                        //ここのスレットアクセスが怪しい
                        ((TextView)findViewById(R.id.br2gpsstatus1)).setText(status);
                        return;
                    }
                    if(val==0)//未使用
                        return;
                    // This is an intermediate fix. It is shown and stored, so an OK tapped now
                    // returns the latest reading.
                    if(val==1){
                        Object status = values[0];
                        Object oTime = values[1];
                        long filetime = (long)values[1];
                        JLatLonDb pos = (JLatLonDb)values[2];
                        int get_cnt = (int)values[3];
                        //ポジション周り
                        SYSTEMTIME stime = SYSTEMTIME.FileTimeToSystemTime(filetime);
                        ((TextView)findViewById(R.id.br2gpsstatus2)).setText("Time:"+stime.toStringS() );
                        ((TextView)findViewById(R.id.br2gpsstatus3)).setText(pos.toString3() );
                        String msg = String.format("Success[%d / %d(max)]"
                                ,get_cnt,m_maxGpsCount );
                        ((TextView)findViewById(R.id.br2gpsstatus4)).setText(msg);

                        m_GpsGetTime = filetime;
                        // The latitude and longitude are copied into the view's own object rather
                        // than keeping the callback's instance.
                        m_gpsPosition.m_Latdb = pos.m_Latdb;
                        m_gpsPosition.m_Londb = pos.m_Londb;

                        return;
                    }
                    // This is the final fix. It is displayed like code 1 and then closes the view
                    // through the delayed OK.
                    if(val==3) {
                        long filetime = (long)values[1];
                        JLatLonDb pos = (JLatLonDb)values[2];
                        int get_cnt = (int)values[3];
                        //ポジション周り
                        SYSTEMTIME stime = SYSTEMTIME.FileTimeToSystemTime(filetime);
                        ((TextView)findViewById(R.id.br2gpsstatus2)).setText("Time:"+stime.toStringS() );
                        ((TextView)findViewById(R.id.br2gpsstatus3)).setText("Pos:"+pos.toString2());
                        String msg = String.format("◇Success!![%d / %d(max)]"
                                ,get_cnt,m_maxGpsCount );
                        ((TextView)findViewById(R.id.br2gpsstatus4)).setText(msg);

                        //1秒遅れ ok
                        m_handler.postDelayed(m_ChienOK,1000);

                        m_GpsGetTime = filetime;
                        m_gpsPosition.m_Latdb = pos.m_Latdb;
                        m_gpsPosition.m_Londb = pos.m_Londb;
                        return;
                    }

                } catch (Throwable e) {
                    // Failures inside the callback are passed to SCH2 instead of propagating into
                    // GpsStatusLocation.
                    AppData.SCH2(e.toString());
                }
            });//ポジションをメイン処理でどこかに保持してあとはそこに追記
        } catch (Exception e) {
        }

        // Clears the flag that would make this ViewGroup skip onDraw.
        setWillNotDraw(false);//dispatch

        //拡張して表示を追加
        GetDevelopmentStatus();
    }

    /**
     * The Settings.Secure flags default to 0, which reads as Off, when they are absent. The mock
     * check looks only at the last known "gps" location, and failures there leave that text
     * unchanged.
     */
    private void GetDevelopmentStatus() {
        if( (Settings.Secure.getInt(pappPointa.getContentResolver(),
                Settings.Secure.ADB_ENABLED, 0) != 0) ) {
            ((TextView)findViewById(R.id.DevelopmentStatus1)).setText("USBデバッグ：On");
        }
        else{
            ((TextView)findViewById(R.id.DevelopmentStatus1)).setText("USBデバッグ：Off");
        }

        if( ( Settings.Secure.getInt(pappPointa.getContentResolver(),
                Settings.Secure.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0) ) {
            ((TextView)findViewById(R.id.DevelopmentStatus3)).setText("開発者向けオプション：On");
        }
        else{
            ((TextView)findViewById(R.id.DevelopmentStatus3)).setText("開発者向けオプション：Off");
        }
        try {
            LocationManager locationManager = (LocationManager) pappPointa.getSystemService(Context.LOCATION_SERVICE);
            Location loc = locationManager.getLastKnownLocation("gps");
            if((loc != null) && loc.isFromMockProvider()) {
                ((TextView) findViewById(R.id.DevelopmentStatus2)).setText("疑似GPS：On");
            }
            else{
                ((TextView) findViewById(R.id.DevelopmentStatus2)).setText("疑似GPS：Off");
            }
        }
        catch(Throwable e){
        }

    }


    @Override
    public void OnCancel() {
        m_parentKanriClass2.popView();
    }

    @Override
    public void OnClose() {
        // m_GpsTimeLoc stays null if inflation threw in the constructor before it was created.
        if(m_GpsTimeLoc!=null)
            m_GpsTimeLoc.LocationEnd();
    }


    @Override
    protected void OnLayoutInitialAfter(){
        try {
            LocationManager locationManager = (LocationManager) pappPointa.getSystemService(Context.LOCATION_SERVICE);
            boolean isProv = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            m_GpsTimeLoc.setLocationManager((locationManager));
            // Location updates start only after layout, once the status views exist; m_maxGpsCount
            // is read at this point.
            m_GpsTimeLoc.LocationStart(1000*1,0,m_maxGpsCount);
            ((TextView)findViewById(R.id.br2gpsstatus1)).setText("GPS探索中...");
            ((TextView)findViewById(R.id.br2gpsstatus2)).setText("");
            ((TextView)findViewById(R.id.br2gpsstatus3)).setText("");
            ((TextView)findViewById(R.id.br2gpsstatus4)).setText("");
            // The developer-status texts are filled in any mode, but they stay visible only in
            // debug mode.
            if (!AppData.GetDebugMode()) {
                findViewById(R.id.DevelopmentStatus1).setVisibility(View.INVISIBLE);
                findViewById(R.id.DevelopmentStatus2).setVisibility(View.INVISIBLE);
                findViewById(R.id.DevelopmentStatus3).setVisibility(View.INVISIBLE);
            }
        }catch(Throwable e){
            AppData.SCH2(e.toString());
        }
    }
    @Override
    public void OnOK() {
        m_parentKanriClass2.popView();
    }

    @Override
    public void onClick(View v) {
        int id =v.getId();
        // The pending automatic OK is removed first, so the caller is notified once per close.
        if(id ==R.id.idok){
            m_handler.removeCallbacks(m_ChienOK);
            if(	m_callBackEvent!=null){
                m_callBackEvent.CallbackJump(m_GpsGetTime,m_gpsPosition);
            }
            OnOK();
            return;
        }
        if(id ==R.id.idcancel){
            m_handler.removeCallbacks(m_ChienOK);//これがないと不具合の連続
            OnCancel();
            //点検ただし中止も通す
            if(m_callBackEvent!=null) {
                // -1 tells the caller that the fix came from a mock source, unlike a plain cancel,
                // which reports null.
                if(m_GpsTimeLoc.m_FromMock){
                    m_callBackEvent.CallbackJump((long)(-1),null);
                }
                else {
                    m_callBackEvent.CallbackJump(null, null);
                }
            }
            return;
        }
    }

    /**
     * インタフェース
     */
    public void SetCallBack(jbaseCallBack.JSimpleCallbackOutCollection callBackEvent) {
        m_callBackEvent = callBackEvent;
    }

    /**
     * This must be called before OnLayoutInitialAfter starts location updates to change the count
     * used.
     */
    public void SetMaxCount(int max_count) {
        m_maxGpsCount = max_count;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs after the superclass layout on every layout pass, not only the first.
        LayoutAutoResizeing();//onlayoutedの後ろに追加
    }
}
