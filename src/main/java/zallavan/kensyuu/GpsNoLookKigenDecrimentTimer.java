/*
 * Enforces a usage time limit: run() reschedules itself every minute on the activity handler and
 * adds one to the stored "GPS稼動タイム分" count until it reaches "GPS有効タイム分". The two static methods
 * refresh the 70-hour grace record, one from an NTP time and one from a GPS time. The GPS method
 * updates only when the year is 2022 or later, both the GPS time and the device time pass the
 * use-limit check, the limit is at least 7 days away, and 23 hours have passed since "GPS基準LONG".
 * Counters live in AppKensyuuApplication.m_ConfigInterData and are saved under "gpsinfo" on each
 * tick.
 */
package zallavan.kensyuu;

import android.view.View;

import be.solvifen.base.SYSTEMTIME;
import be.solvifen.lib_change.Toast;

import zallavan.kensyuu.kidoSecu.JSecuCheck;
import zallavan.kensyuu.kidoSecu.JSecuInter70;

public class GpsNoLookKigenDecrimentTimer implements Runnable{
    //GPS時刻での更新間隔 23時間（FILETIMEの100ナノ秒単位）
    static long
        _get_intervaltime_ = ((long)23*60*60*10000000) * 1;

    /**
     * Activity used for toasts and for saving preferences; it must be set before run() is first
     * posted.
     */
    public ActKensyuuSystemActivity      pappPointa = null;
    /**
     * View refreshed after each tick when non-null; run() also hides its gpsseigenbase panel on
     * expiry.
     */
    public ViewflipStart m_flip = null;

    //==========================================================================
    // NTP時刻で使用制限の70時間猶予を更新する
    public static boolean UpdateResetYuuyoTimeFromNTP(SYSTEMTIME rktime, StringBuilder errmsg){
        // Returns false with a message for a year before 2022 or any exception; otherwise stores
        // rktime.toString() as the new grace base. errmsg is appended to, never cleared.
        try{
            long fsts = SYSTEMTIME.SystemTimeToFiletime( rktime );
            if( rktime.wYear < 2022 ) {
                errmsg.append("NTP取得時刻異常");
                return false;
            }
            String titmeis = rktime.toString();
            String sampravebv= rktime.toString2();
            //最新値で70時間猶予を更新
            JSecuInter70.saveAreaNewContetUpsaver(titmeis);
            errmsg.append("使用制限の[70時間猶予]をNTP時刻で更新しました。\n" + String.format("(%s)", sampravebv ) );
        }catch(Throwable ex ){
            AppData.SCH2( ex.toString() ) ;
            errmsg.append(ex.toString());
            return false;
        }

        return true;
    }

    // GPS時刻で使用制限の70時間猶予を更新する。制限日まで7日未満、または前回基準から23時間未満なら更新しない
    public static void UpdateRunning70ZikanGps(ActKensyuuSystemActivity pt , SYSTEMTIME systemtime ){

        // fsd, the GPS time in FILETIME units, is used later for the 23-hour check.
        long fsd = SYSTEMTIME.SystemTimeToFiletime( systemtime );
        if( systemtime.wYear < 2022 ){
            return;
        }

        zallavan.kensyuu.base.SYSTEMTIME sUseGenkai = new zallavan.kensyuu.base.SYSTEMTIME();
        ActHardInfoOutActivity.m_jsecu.GetUseLimit( sUseGenkai );

        JSecuCheck.JTimeCheck cursecu = new JSecuCheck.JTimeCheck( sUseGenkai );

        zallavan.kensyuu.base.SYSTEMTIME saveTime = new zallavan.kensyuu.base.SYSTEMTIME();
        // The GPS time is moved into the other SYSTEMTIME class through its toString2 text so the
        // use-limit checker can read it.
        saveTime.ParseTime3(systemtime.toString2());
        StringBuilder stb = new StringBuilder();
        boolean nerikor1 = cursecu.TimeCheck( saveTime, stb );
        // Both the GPS time and the device's local time must pass; if either fails, nothing is
        // updated.
        boolean nerikor2 = cursecu.TimeCheck( zallavan.kensyuu.base.SYSTEMTIME.GetLocalTime(), stb );
        if( !nerikor1 ||  !nerikor2 ){
            AppData.SCH2NoToast( "UpdateRunningGps:更新せず#st,st2#" + String.valueOf(nerikor1) + "," + String.valueOf(nerikor2)  );
            return;
        }
        long cursa = cursecu.GetTimeSa( saveTime );
        // For example, 6 days left gives 518,400 seconds, below the 604,800 of 7 days, so the
        // update is skipped.
        long kb10 = cursa / 10000000;   //秒単位に変換
        if( kb10 <   7 * 24 * 60 * 60  ){
            AppData.SCH2NoToast( "UpdateRunningGps:更新せず2#制限日より7日前のため" );
            return;
        }

        long keptGpsDayKijun = AppKensyuuApplication.m_ConfigInterData.GetPropLong("GPS基準LONG" );
            SYSTEMTIME sss = SYSTEMTIME.FileTimeToSystemTime( keptGpsDayKijun );
        // A stored value of 0 means no base yet, so the update goes ahead at once.
        if( keptGpsDayKijun == 0 ){
        }else{
           long dddd = fsd - keptGpsDayKijun;
           // 23 hours is 828,000,000,000 units of 100 ns; a GPS time 22 hours after the base
           // returns here.
           if( dddd < _get_intervaltime_ ) {
              AppData.SCH2NoToast( "UpdateRunningGps:23時間より経過してない" );
              return;
           }
        }

        String titmeis = systemtime.toString();
        String sampravebv= systemtime.toString2();

            JSecuInter70.saveAreaNewContetUpsaver(titmeis);

            final ActKensyuuSystemActivity    rktimesFx =pt;
            // The result toast is posted to the activity handler and runs there; any error inside
            // it is ignored.
            ActKensyuuSystemActivity.m_handler.post(new Runnable() {
                public void run() {
                    try{
                        String strMessage = "使用制限の[70時間猶予]をGPS時刻で更新しました。\n" + String.format("(%s)", sampravebv );
                        Toast.makeText(rktimesFx, strMessage, 1).show();
                        AppData.SCH2NoToast(strMessage);
                    }catch(Throwable ex ){

                    }
                }
            });


    }



    //===========================================================================
    @Override
    public void run() {
                int yukuokotimearu =  AppKensyuuApplication.m_ConfigInterData.GetPropInt("GPS有効タイム分") ;
                int cctimetemprenn = AppKensyuuApplication.m_ConfigInterData.GetPropInt("GPS稼動タイム分") ;

                int ab = yukuokotimearu - cctimetemprenn;
                // Expired once used minutes reach allowed minutes (600 and 600 give 0): the
                // warning shows now and again after 4 s, the panel is hidden, and returning
                // without reposting ends the ticks.
                if( ab <= 0 ){
                    //期限切れ
                    Toast.makeText(pappPointa, "GPS/NTP無しでの使用期限が過ぎました。\r\n次回起動時はGPS又はNTP取得が必要です。", 1).show();
                    ActKensyuuSystemActivity.m_handler.postDelayed(new Runnable() {
                        public void run() {
                            Toast.makeText(pappPointa, "GPS/NTP無しでの使用期限が過ぎました。\r\n次回起動時はGPS又はNTP取得が必要です。", 1).show();
                        }
                    }, 4000);

                    m_flip.findViewById(R.id.gpsseigenbase).setVisibility(View.INVISIBLE);
                    return;
                }

                // The count is incremented and saved each minute, so the elapsed time is kept in
                // storage.
                cctimetemprenn++;
                AppKensyuuApplication.m_ConfigInterData.SetPropVal("GPS稼動タイム分",String.valueOf(cctimetemprenn)  );
                AppKensyuuApplication.m_ConfigInterData.SaveMap("gpsinfo",pappPointa);
                if( m_flip != null ){
                    m_flip.GpsNonGetKigtenTimeDisp();
                }

                // Reposting this object one minute later keeps the tick going.
                ActKensyuuSystemActivity.m_handler.postDelayed(this,1000*60);  //1分ごと
    }
    //------------------------------------------------------------------------------
}
