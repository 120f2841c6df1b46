/*
 * Holds a calendar date and time as seven short fields, with the month 1-based, and converts them
 * to and from Java millisecond time and a 100-nanosecond tick count offset by the file-time epoch
 * plus nine hours. The two Convert methods are exact inverses for millisecond values, and
 * FileTimeToSystemTime and SystemTimeToFiletime move between ticks and fields through a Calendar
 * in the default time zone. Other methods read the current time, parse digit, comma-separated or
 * slash-and-colon text into the fields, and format the fields as text. Instances are mutable, and
 * Free resets every field to zero.
 */
package torvodor.maruta.gaishuu.woodar.Cam.ctrl.base;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class SYSTEMTIME {
    public short wYear;
    /**
     * Month is 1-based: the Calendar readers add 1 and the Calendar writers subtract 1.
     */
    public short wMonth;
    public short wDay;
    public short wHour;
    public short wMinute;
    public short wSecond;
    /**
     * Neither ParseDate nor ParseTime sets this field, so it stays 0 after parsing.
     */
    public short wMilliseconds;


    /**
     * Ticks per second at 100 ns per tick, which is 10,000,000.
     */
    public static final long Onesec = 10000000L;
    public static final double D_Onesec = 10000000.0;
    /**
     * 36,000,000,000 ticks; the same product appears nine times over in the conversion offset.
     */
    public static final long OneHour = 10000000L * 60 * 60;
    /**
     * 864,000,000,000 ticks.
     */
    public static final long OneDay = (10000000L) * 60 * 60 * 24;


    public SYSTEMTIME() {
        Free();
    }

    //====================================================
    static public long ConvertOfFiletime2JavaMiriTime(long a1) {
//Microsoft specific Filetime
//１個は１００ナノ秒(1/10000000)秒
//Javaは１ミリ秒(1/1000)秒は、×１万

        final long SubVal = 116444736000000000L + (36000000000L * 9);
//116444736000000000L = 1970.1.1
//(36000000000L * 9) = 9時間分の調整
        long a2 = a1 - SubVal;
        // A millisecond is 10,000 ticks, so sub-millisecond ticks are dropped. For example, a1 =
        // SubVal + 25,000 returns 2.
        long ret = a2 / 10000L;
        return ret;
    }

    /**
     * Multiplies by 10,000 and adds the same SubVal, so it exactly undoes
     * ConvertOfFiletime2JavaMiriTime: 0 ms becomes SubVal, and SubVal becomes 0 ms again.
     */
    static public long ConvertOfJavaMiriTime2Filetime(long a1) {
        final long SubVal = 116444736000000000L + (36000000000L * 9);
        long a2 = a1 * 10000L;
        long ret = a2 + SubVal;
        return ret;
    }

    /**
     * Goes from ticks to milliseconds to a Calendar in the JVM default time zone, so the fields
     * show that zone's wall clock for the instant.
     */
    static public SYSTEMTIME FileTimeToSystemTime(long t) {
        SYSTEMTIME ret = new SYSTEMTIME();
        long t2 = SYSTEMTIME.ConvertOfFiletime2JavaMiriTime(t);
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(t2);
        ret.wYear = (short) now.get(Calendar.YEAR);
        ret.wMonth = (short) (now.get(Calendar.MONTH) + 1);
        ret.wDay = (short) (now.get(Calendar.DATE));
        ret.wHour = (short) (now.get(Calendar.HOUR_OF_DAY));
        ret.wMinute = (short) (now.get(Calendar.MINUTE));
        ret.wSecond = (short) (now.get(Calendar.SECOND));
        ret.wMilliseconds = (short) (now.get(Calendar.MILLISECOND));
        return ret;
    }

    /**
     * GetLocalTimeF and the reverse conversion cancel out, so the result is the current instant as
     * wall-clock fields in the default zone.
     */
    static public SYSTEMTIME GetLocalTime() {
        return FileTimeToSystemTime(GetLocalTimeF());
    }

    static public long GetLocalTimeF() {
        Date date = new Date();

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("Japan"));
        long t1 = calendar.getTimeInMillis();
        calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
        long t2 = calendar.getTimeInMillis();
        return ConvertOfJavaMiriTime2Filetime(date.getTime());
    }


    /**
     * Same as GetLocalTime, but truncated to the minute by zeroing seconds and milliseconds.
     */
    static public SYSTEMTIME GetLocalTimeNotSecound() {
        SYSTEMTIME ret = FileTimeToSystemTime(GetLocalTimeF());
        ret.wSecond = 0;
        ret.wMilliseconds = 0;
        return ret;
    }

    /**
     * Reads a default-zone Calendar directly, without ticks. The 15-character result has a
     * four-digit year, two-digit month and day, a dash, then two-digit hour, minute and second,
     * the same layout as toString2.
     */
    static public String GetLocalTimeString() {
        Calendar now = Calendar.getInstance();
        int y = now.get(Calendar.YEAR);
        int m = now.get(Calendar.MONTH) + 1;
        short day = (short) (now.get(Calendar.DATE));
        short h = (short) (now.get(Calendar.HOUR_OF_DAY));
        short mi = (short) (now.get(Calendar.MINUTE));
        short s = (short) (now.get(Calendar.SECOND));
        String ret = String.format("%04d%02d%02d-%02d%02d%02d", y, m, day, h, mi, s);
        return ret;
    }

    /**
     * Turns the current time into fields, then formats it with GetLocalTimeStringA.
     */
    public static String[] GetLocalTimeString2( boolean a_multi) {
        return FileTimeToSystemTime(GetLocalTimeF()).GetLocalTimeStringA(a_multi);
    }
    //年月日　：　時分秒
    public static String[] GetLocalTimeStringAStc( boolean a_multi, long time) {
        return FileTimeToSystemTime(time).GetLocalTimeStringA(a_multi);
    }


    /**
     * Reads the current instant through a UTC Calendar, so the fields hold UTC wall-clock values
     * rather than default-zone ones.
     */
    static public SYSTEMTIME GetSystemTime() {
        SYSTEMTIME ret = null;
        Calendar now = Calendar.getInstance();
        now.setTimeZone(TimeZone.getTimeZone("UTC"));
        ret = new SYSTEMTIME();
        ret.wYear = (short) now.get(Calendar.YEAR);
        ret.wMonth = (short) (now.get(Calendar.MONTH) + 1);
        ret.wDay = (short) (now.get(Calendar.DATE));
        ret.wHour = (short) (now.get(Calendar.HOUR_OF_DAY));
        ret.wMinute = (short) (now.get(Calendar.MINUTE));
        ret.wSecond = (short) (now.get(Calendar.SECOND));
        ret.wMilliseconds = (short) (now.get(Calendar.MILLISECOND));
        return ret;
    }

    /**
     * Accepts 8 characters (year, month, day) or 14 characters (adding hour, minute, second) that
     * pass the jbase checks. Any other input gives null, and fields not parsed stay zero.
     */
    static public SYSTEMTIME ParseDate(final String sData) {
        try {
            SYSTEMTIME ret = new SYSTEMTIME();
            do {
                if ((sData.length() == 8) && (jbase.IntCheck(sData))) {
                    String sY = sData.substring(0, 4);
                    String sM = sData.substring(4, 6);
                    String sD = sData.substring(6, 8);
                    ret.Free();
                    ret.wYear = Short.parseShort(sY);
                    ret.wMonth = Short.parseShort(sM);
                    ret.wDay = Short.parseShort(sD);
                    // Leaves the do-while(false) before the null assignment; input matching
                    // neither form falls through to it.
                    break;
                }

                if ((sData.length() == 14) && (jbase.LongCheck(sData))) {
                    String sY = sData.substring(0, 4);
                    String sM = sData.substring(4, 6);
                    String sD = sData.substring(6, 8);
                    String sH = sData.substring(8, 10);
                    String sMi = sData.substring(10, 12);
                    String sS = sData.substring(12, 14);
                    ret.Free();
                    ret.wYear = Short.parseShort(sY);
                    ret.wMonth = Short.parseShort(sM);
                    ret.wDay = Short.parseShort(sD);
                    ret.wHour = Short.parseShort(sH);
                    ret.wMinute = Short.parseShort(sMi);
                    ret.wSecond = Short.parseShort(sS);
                    break;
                }
                ret = null;
            } while (false);
            return ret;
        } catch (Throwable th) {
        }
        // Reached on any Throwable, such as a NullPointerException from a null sData or a
        // parseShort failure.
        return null;

    }

    /**
     * Copies the fields in the calendar's own time zone. If a Throwable occurs, the fields filled
     * so far are returned and the rest stay zero.
     */
    static public SYSTEMTIME SetSystemTime(Calendar calendar) {
        SYSTEMTIME p = new SYSTEMTIME();
        try {
            p.wYear = (short) calendar.get(Calendar.YEAR);
            p.wMonth = (short) (calendar.get(Calendar.MONTH) + 1);
            p.wDay = (short) (calendar.get(Calendar.DATE));
            p.wHour = (short) (calendar.get(Calendar.HOUR_OF_DAY));
            p.wMinute = (short) (calendar.get(Calendar.MINUTE));
            p.wSecond = (short) (calendar.get(Calendar.SECOND));
            p.wMilliseconds = (short) (calendar.get(Calendar.MILLISECOND));
        } catch (Throwable th) {
        }
        return p;
    }

    /**
     * Reads the fields as default-zone wall clock, which reverses FileTimeToSystemTime. Setting
     * all seven fields keeps the current-time values from getInstance out of the result.
     */
    static public long SystemTimeToFiletime(SYSTEMTIME sys) {
        Calendar now = Calendar.getInstance();
        now.set(Calendar.YEAR, sys.wYear);
        now.set(Calendar.MONTH, sys.wMonth - 1);
        now.set(Calendar.DATE, sys.wDay);
        now.set(Calendar.HOUR_OF_DAY, sys.wHour);
        now.set(Calendar.MINUTE, sys.wMinute);
        now.set(Calendar.SECOND, sys.wSecond);
        now.set(Calendar.MILLISECOND, sys.wMilliseconds);
        long t1 = now.getTimeInMillis();
        return ConvertOfJavaMiriTime2Filetime(t1);
    }

    /**
     * Reads the input as UTC and returns it in the default zone. For example, with a UTC+9 default
     * zone, an input of 15:00 comes back as 00:00 of the next day.
     */
    static public SYSTEMTIME SystemTimeToLocalTime(SYSTEMTIME input) {
        Calendar calendarutc = Calendar.getInstance();
        calendarutc.setTimeZone(TimeZone.getTimeZone("UTC"));

        calendarutc.set(Calendar.YEAR, input.wYear);
        calendarutc.set(Calendar.MONTH, input.wMonth - 1);
        calendarutc.set(Calendar.DATE, input.wDay);
        calendarutc.set(Calendar.HOUR_OF_DAY, input.wHour);
        calendarutc.set(Calendar.MINUTE, input.wMinute);
        calendarutc.set(Calendar.SECOND, input.wSecond);
        calendarutc.set(Calendar.MILLISECOND, input.wMilliseconds);
        // The millisecond count does not depend on the zone, so loading it into a default-zone
        // Calendar re-expresses the same instant.
        long t1 = calendarutc.getTimeInMillis();
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(t1);

        SYSTEMTIME ret = new SYSTEMTIME();
        ret.wYear = (short) now.get(Calendar.YEAR);
        ret.wMonth = (short) (now.get(Calendar.MONTH) + 1);
        ret.wDay = (short) (now.get(Calendar.DATE));
        ret.wHour = (short) (now.get(Calendar.HOUR_OF_DAY));
        ret.wMinute = (short) (now.get(Calendar.MINUTE));
        ret.wSecond = (short) (now.get(Calendar.SECOND));
        ret.wMilliseconds = (short) (now.get(Calendar.MILLISECOND));
        return ret;
    }

    /**
     * Goes from milliseconds to ticks to fields, which gives the default-zone fields of instant
     * t1.
     */
    static public SYSTEMTIME getSystemTimeInMillis(long t1) {
        long f1 = ConvertOfJavaMiriTime2Filetime(t1);
        return FileTimeToSystemTime(f1);
    }

    /**
     * Returns the current instant in milliseconds; setting a zone changes field values but not
     * getTimeInMillis.
     */
    static public long getTimeInMillis() {
        Date date1 = new Date();

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("Japan"));
        long t1 = calendar.getTimeInMillis();
        return t1;
    }

    //===============
    public void Copy(SYSTEMTIME input) {
        // The input must be non-null; all seven fields are copied.
        wYear = input.wYear;
        wMonth = input.wMonth;
        wDay = input.wDay;
        wHour = input.wHour;
        wMinute = input.wMinute;
        wSecond = input.wSecond;
        wMilliseconds = input.wMilliseconds;
    }

    public void Free() {
        wYear = 0;
        wMonth = 0;
        wDay = 0;

        wHour = 0;
        wMinute = 0;
        wSecond = 0;
        wMilliseconds = 0;
    }

    /**
     * Sets the epoch date at midnight.
     */
    public void Free1970() {
        Free();
        wYear = 1970;
        wMonth = 1;
        wDay = 1;
    }
    /**
     * Same as Free1970, but with hour 9, the same nine hours the tick conversion adds.
     */
    public void Free1970LC(){
        Free();
        wYear = 1970;
        wMonth = 1;
        wDay = 1;
        wHour = 9;
    }


    /**
     * Element 0 holds the slash-separated date, and element 1 holds hour, minute and second from
     * sFormat3.
     */
    public String[] GetLocalTimeStringA( boolean a_multi ) {
        String[] ret = new String[2];

        final String sFormat1 = "%04d/%02d/%02d";
        final String sFormat2 = "%02d:%02d";
        final String sFormat3 = "%02d:%02d’%02d";
        String YMD = String.format(sFormat1, wYear, wMonth, wDay);
        String HM = String.format(sFormat2, wHour, wMinute);
        String HMS = String.format(sFormat3, wHour, wMinute, wSecond);
        ret[0] = YMD;
        if (!a_multi) {
            ret[1] = HMS;
        } else {
            ret[1] = HMS;
        }
        return ret;
    }

    /**
     * Expects at least six comma-separated numbers (year, month, day, hour, minute, second), which
     * is the toString output, and ignores any extra items. parseShort failures propagate as
     * exceptions. On false, all fields stay zeroed.
     */
    public boolean ParseTime(String s1) {
        Free();
        String[] aItems = s1.split("\\,");
        if (aItems.length >= 6) {
            wYear = Short.parseShort(aItems[0]);
            wMonth = Short.parseShort(aItems[1]);
            wDay = Short.parseShort(aItems[2]);
            wHour = Short.parseShort(aItems[3]);
            wMinute = Short.parseShort(aItems[4]);
            wSecond = Short.parseShort(aItems[5]);
            return true;
        }
        return false;
    }

    /**
     * Expects a slash-separated date and a colon-separated time joined by one space. It returns
     * false for null, for anything other than two space-separated parts, or for parts that don't
     * split into three each. On false, the fields stay zeroed.
     */
    public boolean ParseTime2(String sTime) {
        Free();
        if (sTime == null) return false;

        String[] aTime = sTime.split(" ");
        do {
            // The empty statement lets exactly two parts continue; any other count breaks out to
            // return false.
            if (aTime.length == 2) ;
            else break;


            String sYMD = aTime[0];
            String sHMS = aTime[1];
            String[] aYMD = sYMD.split("/");
            String[] aHMS = sHMS.split(":");

            if ((aYMD.length != 3) || (aHMS.length != 3)) break;

            wYear = Short.parseShort(aYMD[0]);
            wMonth = Short.parseShort(aYMD[1]);
            wDay = Short.parseShort(aYMD[2]);

            wHour = Short.parseShort(aHMS[0]);
            wMinute = Short.parseShort(aHMS[1]);
            wSecond = Short.parseShort(aHMS[2]);
            return true;
        } while (false);
        return false;
    }

    /**
     * Compares field by field, with NoMill set to true skipping the milliseconds.
     */
    public boolean compare(SYSTEMTIME b, boolean NoMill) {
        if (wYear != b.wYear) return false;
        if (wMonth != b.wMonth) return false;
        if (wDay != b.wDay) return false;

        if (wHour != b.wHour) return false;
        if (wMinute != b.wMinute) return false;
        if (wSecond != b.wSecond) return false;

        if (NoMill) return true;
        if (wMilliseconds != b.wMilliseconds) return false;
        return true;
    }

    /**
     * Goes from fields to ticks and back to milliseconds. The conversions cancel out, so the
     * result is the default-zone Calendar time of the fields.
     */
    public long getTimeInMillisInter() {
        long f = SystemTimeToFiletime(this);
        long t1 = ConvertOfFiletime2JavaMiriTime(f);
        return t1;
    }
    @Override
    public String toString() {
        // Numbers are unpadded and comma-separated, which is the form ParseTime reads back.
        String ret = String.format( "%d,%d,%d,%d,%d,%d",wYear,wMonth,wDay,wHour,wMinute,wSecond);
        return ret;
    }

    public String toString2() {
        // Fixed width, matching GetLocalTimeString; milliseconds are dropped.
        String ret = String.format( "%04d%02d%02d-%02d%02d%02d",wYear,wMonth,wDay,wHour,wMinute,wSecond);
        return ret;
    }

    /**
     * %4d pads the year with spaces, not zeros. A null ch gives 8 characters with no separators;
     * ch '/' puts a slash between year, month and day.
     */
    public String toStringYMD(final Character ch) {
        if( ch == null){
            String ret = String.format( "%4d%02d%02d",wYear,wMonth,wDay);
            return ret;
        }else{
            String ret = String.format( "%4d%c%02d%c%02d",wYear,ch,wMonth,ch,wDay);
            return ret;
        }

    }


}
