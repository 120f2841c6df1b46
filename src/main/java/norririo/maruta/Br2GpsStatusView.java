/*
 * Shows a GPS acquisition screen. A GpsStatusLocation reports progress through a callback that
 * fills four status lines, and the screen also shows whether USB debugging, developer options and
 * a mock GPS source are on. Location tracking starts in OnLayoutInitialAfter and stops in OnClose.
 * Each reported fix overwrites m_GpsGetTime and m_gpsPosition. Pressing OK, by hand or by the
 * auto-click posted 2 seconds after a result with code 3, passes those two values to the callback
 * set by SetCallBack and pops the view; Cancel pops it without calling the callback.
 */
package norririo.maruta;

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

import norririo.maruta.base.AppData;
import norririo.maruta.broadsupport2.AxViewBase2;

public class Br2GpsStatusView extends AxViewBase2 implements View.OnClickListener
{

    ActFreedPictActivity    pappPointa = null;
    GpsStatusLocation       m_GpsTimeLoc = null;
    /**
     * Optional receiver of the last fix time and position; when it is null, OK just closes the
     * view.
     */
    jbaseCallBack.JSimpleCallbackOutCollection m_callBackEvent = null;
    /**
     * Passed to LocationStart and shown as the "(max)" figure in the Success lines. SetMaxCount
     * must run before OnLayoutInitialAfter to change what LocationStart receives.
     */
    int                     m_maxGpsCount = 10;
    /**
     * Created on the constructing thread, so the delayed auto-OK runs on that thread's looper.
     */
    Handler                 m_handler = new Handler();
    /**
     * Clicks OK through performClick so the automatic close takes the same path as a manual press,
     * including the callback.
     */
    Runnable                m_ChienOK = new Runnable()
    {
        @Override
        public void run()
        {
            findViewById(R.id.idok).performClick();
        }
    };

    /**
     * Stays 0, and m_gpsPosition keeps its initial values, until a result with code 1 or 3
     * arrives. Pressing OK before that passes these defaults to the callback.
     */
    long                    m_GpsGetTime = 0;
    JLatLonDb               m_gpsPosition = new JLatLonDb();
    String                  m_base_fileName = "";
    public void SetMaxCount(int maxcount) { m_maxGpsCount = maxcount; }

    public Br2GpsStatusView(ActFreedPictActivity pa)
    {
        super(pa);
        pappPointa = pa;

        try
        {
            pa.getMarutaAcitivity().getLayoutInflater().inflate(R.layout.br2_gps_status_view, this);
            findViewById(R.id.idcancel).setOnClickListener(this);   //キャンセル
            findViewById(R.id.idok).setOnClickListener(this);   //OK
            // os[0] is an integer code that decides how the rest of the array is laid out: 100
            // carries status text in os[1]; 1 and 3 carry time (long), position and success count
            // in os[1..3]; 0 is ignored. A failed cast or a missing element is caught and logged
            // through AppData.SCH2.
            m_GpsTimeLoc = new GpsStatusLocation((os) ->
            {
                try
                {
                    int tyuusyutu = 0;
                    tyuusyutu = (int) os[0];
                    if( tyuusyutu == 100 )
                    {
                        Object obj = os[0];
                        Thread.currentThread();
                        String txt = (String) os[1];
                        TextView tv1 = (TextView) findViewById(R.id.br2gpsstatus1);
                        tv1.setText(txt);
                    }
                    else if( tyuusyutu == 0)
                    {

                    }
                    else if( tyuusyutu == 1)
                    {
                        int tt1 = (int)os[0];
                        Object aho2 = os[1];
                        long gpstime = (long)os[1];
                        JLatLonDb latlondb = (JLatLonDb)os[2];
                        int okcnt = (int)os[3];
                        SYSTEMTIME stime = SYSTEMTIME.FileTimeToSystemTime(gpstime);
                        TextView tv1 = (TextView) findViewById(R.id.br2gpsstatus2);
                        tv1.setText("Time:"+ stime.toStringS());
                        TextView tv2 = (TextView) findViewById(R.id.br2gpsstatus3);
                        tv2.setText("Pos:"+ latlondb.toString2());
                        // For example, code 1 with okcnt 4 and the default maximum of 10 shows
                        // "Success[4 / 10(max)]".
                        String msg = String.format("Success[%d / %d(max)]", okcnt, m_maxGpsCount);
                        TextView tv3 = (TextView) findViewById(R.id.br2gpsstatus4);
                        tv3.setText(msg);
                        m_GpsGetTime = gpstime;
                        // Only latitude and longitude are copied, so the callback receives this
                        // view's own m_gpsPosition object, not latlondb.
                        m_gpsPosition.m_Latdb = latlondb.m_Latdb;
                        m_gpsPosition.m_Londb = latlondb.m_Londb;
                    }
                    else if( tyuusyutu == 3)
                    {
                        long    gpstime = (long)os[1];          //gps時間
                        JLatLonDb   latlondb = (JLatLonDb)os[2];    //位置デシマルグリッド
                        int okcnt = (int)os[3];
                        SYSTEMTIME stime = SYSTEMTIME.FileTimeToSystemTime(gpstime);
                        TextView tv1 = (TextView) findViewById(R.id.br2gpsstatus2);
                        tv1.setText("Time:"+ stime.toStringS());
                        TextView tv2 = (TextView) findViewById(R.id.br2gpsstatus3);
                        tv2.setText("Pos:"+ latlondb.toString2());
                        String msg = String.format("◇Success!![%d / %d(max)]", okcnt, m_maxGpsCount);
                        TextView tv3 = (TextView) findViewById(R.id.br2gpsstatus4);
                        tv3.setText(msg);
                        // Code 3 marks the final result: OK is clicked automatically 2000 ms later
                        // unless OK or Cancel removes the pending click first.
                        m_handler.postDelayed(m_ChienOK, 2000);

                        m_GpsGetTime = gpstime;
                        m_gpsPosition.m_Latdb = latlondb.m_Latdb;
                        m_gpsPosition.m_Londb = latlondb.m_Londb;
                    }
                }
                catch(Throwable ee) { AppData.SCH2(ee.toString()); }
            });
        }
        catch (Exception ee)
        { }

        setWillNotDraw(false);

        GetDevelopmentStatus();     //USBデバッグや疑似GPSの状態を表示する
    }

    /**
     * Fills the three DevelopmentStatus lines once, during construction; they are not refreshed
     * afterwards. A setting that is absent reads as the default 0 and shows Off.
     */
    private void GetDevelopmentStatus()
    {
        TextView tv1;

            //USBデバッグ状態を見る
        if( Settings.Secure.getInt(pappPointa.getMarutaAcitivity().getContentResolver(), Settings.Global.ADB_ENABLED, 0) != 0 )
        {   //USBデバッグ：on
            tv1 = (TextView) findViewById(R.id.DevelopmentStatus1);
            tv1.setText("USBデバッグ：On");
        }
        else
        {   //USBデバッグ：off
            tv1 = (TextView) findViewById(R.id.DevelopmentStatus1);
            tv1.setText("USBデバッグ：Off");
        }

        //開発者向けオプションを見る
        if( Settings.Secure.getInt(pappPointa.getMarutaAcitivity().getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0 )
        {
            tv1 = (TextView) findViewById(R.id.DevelopmentStatus3);
            tv1.setText("開発者向けオプション：On");
        }
        else
        {
            tv1 = (TextView) findViewById(R.id.DevelopmentStatus3);
            tv1.setText("開発者向けオプション：Off");
        }

        //疑似GPSを見る
        try
        {
            final LocationManager flocationManager = (LocationManager) pappPointa.getMarutaAcitivity().getSystemService(Context.LOCATION_SERVICE);
            // Mock detection looks only at the last known GPS-provider location. With no cached
            // location it shows Off, and any exception leaves the line as the layout defines it.
            final Location location = flocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if( location != null && location.isFromMockProvider())
            {
                tv1 = (TextView) findViewById(R.id.DevelopmentStatus2);
                tv1.setText("疑似GPS：On");
            }
            else
            {
                tv1 = (TextView) findViewById(R.id.DevelopmentStatus2);
                tv1.setText("疑似GPS：Off");
            }
        }
        catch (Throwable ctx)  { }
    }

    //イベントマッピング
    @Override
    public void onClick(View view)
    {
        int aa = view.getId();
        if( aa == R.id.idok )
        {
            // Removes a pending auto-OK so that a manual press cannot lead to a second callback
            // and a second popView.
            m_handler.removeCallbacks(m_ChienOK);
            if( m_callBackEvent == null )
            {}
            else
            {   //コールバックを呼ぶ
                m_callBackEvent.CallbackJump(m_GpsGetTime, m_gpsPosition);
            }
            OnOK();
        }
        else if( aa == R.id.idcancel )
        {
            m_handler.removeCallbacks(m_ChienOK);
            OnCancel();
        }
    }

    @Override
    public void OnCancel()
    {
        m_parentKanriClass2.popView();
    }

    @Override
    public void OnOK()
    {
        m_parentKanriClass2.popView();
    }

    @Override
    protected void OnLayoutInitialAfter()
    {
        try
        {
            // The tracker is given the LocationManager before it is started. The first status line
            // then shows a searching message and the other three are blanked until results arrive.
            LocationManager m_lLocMgr = (LocationManager) pappPointa.getMarutaAcitivity().getSystemService(Context.LOCATION_SERVICE);
            Object lll = m_lLocMgr.GPS_PROVIDER;
            boolean bbb = m_lLocMgr.isProviderEnabled(lll.toString());
            m_GpsTimeLoc.setLocationManager(m_lLocMgr);
        m_GpsTimeLoc.LocationStart(1000, 0, m_maxGpsCount);
            TextView tv1 = (TextView) findViewById(R.id.br2gpsstatus1);
            tv1.setText("GPS探索中...");
            tv1 = (TextView) findViewById(R.id.br2gpsstatus2);
            tv1.setText("");
            tv1 = (TextView) findViewById(R.id.br2gpsstatus3);
            tv1.setText("");
            tv1 = (TextView) findViewById(R.id.br2gpsstatus4);
            tv1.setText("");
        } catch (Throwable e)
        {

            AppData.SCH2( e.toString() );
        }
    }

    // VIEWの自動サイズ指定
    @Override
    protected void onLayout(boolean changed, int tx1, int tx2, int tx3, int tx4)
    {
        super.onLayout(changed, tx1, tx2, tx3, tx4);
        LayoutAutoResizeing();
    }

    public void SetCallBack(jbaseCallBack.JSimpleCallbackOutCollection eventCalback)
    {
        m_callBackEvent = eventCalback;
    }

    @Override
    public void OnClose()
    {
        // m_GpsTimeLoc stays null when setup in the constructor threw, so tracking is ended only
        // when it was created.
        if( m_GpsTimeLoc==null)
        {}
        else
            m_GpsTimeLoc.LocationEnd();
    }
}
