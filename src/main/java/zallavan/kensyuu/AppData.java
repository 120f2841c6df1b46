/*
 * Static helpers for error reporting and a few app-wide settings. SCH2 shows a toast and appends
 * to a log, while SCH2NoToast and SCH2NoToastmm only append. Each log line is a timestamp, up to
 * three caller names and '#', followed by the message, written to CATCH_INFO_FILE and then
 * media-scanned. GetDebugMode reads the debuggable flag through the activity held in
 * ActKensyuuSystemActivity.m_stcActKensyuuSystem.
 */
package zallavan.kensyuu;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import be.solvifen.lib_change.Toast;

import zallavan.kensyuu.base.COnClickWait;
import zallavan.kensyuu.base.SYSTEMTIME;
import zallavan.kensyuu.base.jbase;

public class AppData {

    static public boolean GetDebugMode(){
        Context context=ActKensyuuSystemActivity.m_stcActKensyuuSystem;
        // Before that activity reference is set, builds are treated as non-debug.
        if(context==null)return false;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            int versionCode = packageInfo.versionCode;
            int flagT=packageInfo.applicationInfo.flags;
            String flagS=String.format("%x",flagT);
            return (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }
    static public void SCH2(String s) {
        try {
            Toast.makeText(AppKensyuuApplication.m_appContext, s, Toast.LENGTH_SHORT).show();
            // Frame 0 is this method, so the loop starts at 1, and capping cc at 4 collects at
            // most three callers, at indices 1 to 3.
            StackTraceElement[] aryStElement = new Throwable().getStackTrace();
            int cc = aryStElement.length;
            if (cc > 4) cc = 4;
            String s2 = "";
            for (int i = 1; i < cc; i++) {
                s2 += aryStElement[i].getMethodName() + ",";
            }
            // Logging is skipped only when this field is null.
            if (CATCH_INFO_FILE != null) {
                String ss = SYSTEMTIME.GetLocalTime().toString2();
                jbase.SaveTextFileAllAppend(CATCH_INFO_FILE, ss + ":" + s2 + "#" + s);
                jbase.MediaScan2(AppKensyuuApplication.m_appContext, CATCH_INFO_FILE);
            }
        } catch (Throwable t) {
        }
    }

    //トーストなしで、時刻・呼び出し元メソッド名と共にログファイルへ追記する。
    static public void SCH2NoToast(String s) {
        try {
            StackTraceElement[] aryStElement = new Throwable().getStackTrace();
            int cc = aryStElement.length;
            if (cc > 4) cc = 4;
            String s2 = "";
            for (int i = 1; i < cc; i++) {
                s2 += aryStElement[i].getMethodName() + ",";
            }
            if (CATCH_INFO_FILE != null) {
                String ss = SYSTEMTIME.GetLocalTime().toString2();
                jbase.SaveTextFileAllAppend(CATCH_INFO_FILE, ss + ":" + s2 + "#" + s);
                if (AppKensyuuApplication.m_appContext != null)
                    jbase.MediaScan2(AppKensyuuApplication.m_appContext, CATCH_INFO_FILE);
            }
        } catch (Throwable t) {
        }
    }

    static public void SCH2NoToastmm(String s) {
        try {
            StackTraceElement[] aryStElement = new Throwable().getStackTrace();
            int cc = aryStElement.length;
            if (cc > 4) cc = 4;
            String s2 = "";
            for (int i = 1; i < cc; i++) {
                String tmps1 = aryStElement[i].getClassName() + "." + aryStElement[i].getMethodName();
                // Debuggable builds log only method names, and other builds log class.method.
                if(GetDebugMode())
                    s2 += aryStElement[i].getMethodName() + ",";
                else
                    s2 += tmps1 + ",";
            }
            if (CATCH_INFO_FILE != null) {
                String ss = SYSTEMTIME.GetLocalTime().toString2m();
                jbase.SaveTextFileAllAppend(CATCH_INFO_FILE, ss + ":" + s2 + "#" + s);
                if (AppKensyuuApplication.m_appContext != null)
                    jbase.MediaScan2(AppKensyuuApplication.m_appContext, CATCH_INFO_FILE);
            }
        } catch (Throwable t) {
        }
    }

    //*****************************************
    //FTP送信方式
    //*****************************************
    static public boolean isFtpStrongSousin() {
        // Any nonzero property value turns the FTP mode on.
        int val=AppKensyuuApplication.m_ConfigData.GetPropInt("jitsuta_server_ftp_soushin");
        return (val !=0);
    }

    public static boolean m_Fpt_Wifi_enable2TypeKyodaku = true;

    public static boolean m_KyotoMaruta_Daon = false;
    static public boolean isKyotoDaon() {
        return m_KyotoMaruta_Daon;
    }


    public static COnClickWait m_cClickWait = new COnClickWait();

    public static String CATCH_INFO_FILE = "";


}
