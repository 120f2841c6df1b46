/*
 * Keeps a run-time grace budget in m_ConfigInterData under the "gpsinfo" map.
 * saveAreaNewContetUpsaver stores a base time string, a valid total of 4200 minutes (70 hours) and
 * a used counter of 0. saveAreaClear blanks these, and InnnerTimer70Check reads them back to
 * decide whether the app may keep running without a fresh time fix.
 */
package zallavan.kensyuu.kidoSecu;

import android.content.Context;

import be.solvifen.base.SYSTEMTIME;

import zallavan.kensyuu.AppKensyuuApplication;
import zallavan.kensyuu.control.Dismiss2;
import zallavan.kensyuu.control.JAlertDialog2;

public class JSecuInter70
{
    public String m_GpsKigen_NowGps = "";
    public String m_GpsKigen_BufferTime = "";

    static public void saveAreaClear() {
        // Blanking the base time makes InnnerTimer70Check report the period as unset.
        AppKensyuuApplication.m_ConfigInterData.put("GPS基準タイム", "");
        AppKensyuuApplication.m_ConfigInterData.put("GPS有効タイム分", "");
        AppKensyuuApplication.m_ConfigInterData.put("GPS稼動タイム分", "");

        AppKensyuuApplication.m_ConfigInterData.SaveMap("gpsinfo",AppKensyuuApplication.m_appContext);
    }

    static public void saveAreaNewContetUpsaver(String base2SrIk)
    {
        AppKensyuuApplication.m_ConfigInterData.put("GPS基準タイム", base2SrIk);
        AppKensyuuApplication.m_ConfigInterData.put("GPS有効タイム分","4200");
        AppKensyuuApplication.m_ConfigInterData.put("GPS稼動タイム分", "0");

        // The base time is also stored as a filetime under "GPS基準LONG". A parse failure is
        // ignored, and a zero result is not stored, leaving any earlier value.
        String parseDateTime = SYSTEMTIME.ParsePrepareDateTime(base2SrIk);
        try {
            SYSTEMTIME TimeSet = SYSTEMTIME.ParseDate(parseDateTime);
            long FileTimeTime = SYSTEMTIME.SystemTimeToFiletime(TimeSet);
            if(FileTimeTime != 0)
            {
                AppKensyuuApplication.m_ConfigInterData.SetPropLong("GPS基準LONG",FileTimeTime);
            }
        }catch (Throwable a)
        {

        }
        AppKensyuuApplication.m_ConfigInterData.SaveMap("gpsinfo",AppKensyuuApplication.m_appContext);

    }

    public boolean InnnerTimer70Check(Context activity, Dismiss2 check)
    {

        String base2SrIk = AppKensyuuApplication.m_ConfigInterData.GetPropString("GPS基準タイム");
        // Remaining minutes equal valid minus used, e.g. 4200 - 1000 = 3200.
        int mod = AppKensyuuApplication.m_ConfigInterData.GetPropInt("GPS有効タイム分") - AppKensyuuApplication.m_ConfigInterData.GetPropInt("GPS稼動タイム分");

        if(base2SrIk.compareTo("") != 0)
        {
            if(mod > 0)
            {
                //猶予時間内のため有効
                int hour = mod / 60;
                m_GpsKigen_NowGps = "未取得";
                m_GpsKigen_BufferTime = String.format("%d時間(%d分)",hour,mod);
                return true;
            }else {
                // Cleared before the dialog, so the next check reports the period as unset instead
                // of expired.
                saveAreaClear();
                String comments = "GPS/NTP無しでの使用期限が過ぎました。\r\n70時間猶予のため時刻取得が必要です。";
                JAlertDialog2.showHaiDismiss(
                        activity,
                        "確認",
                        comments,check);
                return false;
            }
        }else{
            String comments = "GPS/NTP無しでの使用期限が未設定です。\r\n70時間猶予のため時刻取得が必要です。";
            JAlertDialog2.showHaiDismiss(
                    activity,
                    "確認",
                    comments,check);
            return false;
        }
    }
}
