/*
 * Holds a date and time as separate short fields and converts between them, Calendar values and a
 * 64-bit count of 100-nanosecond ticks that the class calls a filetime. Conversions to and from
 * Java milliseconds use one fixed offset, and field views come from Calendar in either the default
 * zone or UTC. The instance methods reset, parse, compare and format the fields. GetWorkFileName
 * also advances a counter shared by all instances.
 */
package norririo.maruta.base;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

 public class SYSTEMTIME
 {
    public short wYear;
    public short wMonth;
    public short wDay;
    public short wHour;
    public short wMinute;
    public short wSecond;
    public short wMilliseconds;
    /**
     * Tick constants at 10,000,000 per second: OneHour is 3,600 times Onesec and OneDay is 86,400
     * times Onesec.
     */
    public final static long Onesec = 10000000L;
    public final static long OneHour = 36000000000L;
    public final static long OneDay = 864000000000L;
    public final static double D_Onesec = 10000000D;

    /**
     * Shared by every instance, so work names built from the same time still differ by this
     * suffix.
     */
    private static int m_renban_dataincre = 0;

    public SYSTEMTIME()
    {
        this.Free();
    }

    // The epoch offset used here is nine hours later than the usual FILETIME epoch
    public static long ConvertOfFiletime2JavaMiriTime(long ft)
    {
        // Both conversions scale by 10,000 ticks per millisecond. The division truncates toward
        // zero, so sub-millisecond ticks are dropped and a round trip returns whole milliseconds,
        // not the original ticks.
        return ( ( ft - 116445060000000000L ) / 10000L );
    }

    public static long ConvertOfJavaMiriTime2Filetime(long javamiri)
    {
        return ( ( javamiri * 10000L )   +  116445060000000000L);
    }

    /**
     * Fields come from a Calendar in the default time zone, with Calendar's zero-based month
     * shifted to 1–12.
     */
    public static SYSTEMTIME FileTimeToSystemTime(long ftValue)
    {
        SYSTEMTIME stFileTime = new SYSTEMTIME();
        long ft = ConvertOfFiletime2JavaMiriTime(ftValue);
        Calendar gc = Calendar.getInstance();
        gc.setTimeInMillis(ft);

        stFileTime.wYear = (short)gc.get(Calendar.YEAR);
        stFileTime.wMonth = (short)(gc.get(Calendar.MONTH) + 1);
        stFileTime.wDay = (short)(gc.get(Calendar.DATE));
        stFileTime.wHour = (short)gc.get(Calendar.HOUR_OF_DAY);
        stFileTime.wMinute = (short)gc.get(Calendar.MINUTE);
        stFileTime.wSecond = (short)gc.get(Calendar.SECOND);
        stFileTime.wMilliseconds = (short)gc.get(Calendar.MILLISECOND);

        return stFileTime;
    }

    /**
     * Goes through GetLocalTimeF and back, so the fields are the current time in the default zone.
     */
    public static SYSTEMTIME GetLocalTime()
    {
        long ft = SYSTEMTIME.GetLocalTimeF();
        SYSTEMTIME sys = FileTimeToSystemTime(ft);
        return sys ;
    }

    public static long GetLocalTimeF()
    {
        Calendar gc  = Calendar.getInstance();
        Calendar gc2 = Calendar.getInstance();

        Date nowtm = new Date();

        gc.setTimeZone(TimeZone.getTimeZone( "Japan"));
        long val1 = gc.getTimeInMillis();

        gc2.setTimeZone(TimeZone.getTimeZone( "UTC"));
        long val2 = gc2.getTimeInMillis();

        long jsTime = nowtm.getTime();

        return  ConvertOfJavaMiriTime2Filetime( jsTime );
    }

    /**
     * Same field layout as FileTimeToSystemTime but read in UTC, so in a UTC+9 zone wHour is nine
     * less, modulo 24, than GetLocalTime gives.
     */
    public static SYSTEMTIME GetSystemTime()
    {
        Calendar gc2 = Calendar.getInstance();

        gc2.setTimeZone(TimeZone.getTimeZone( "UTC"));

        SYSTEMTIME stFileTime = new SYSTEMTIME();

        stFileTime.wYear = (short)gc2.get(Calendar.YEAR);
        stFileTime.wMonth = (short)(gc2.get(Calendar.MONTH) + 1);
        stFileTime.wDay = (short)(gc2.get(Calendar.DATE));
        stFileTime.wHour = (short)gc2.get(Calendar.HOUR_OF_DAY);
        stFileTime.wMinute = (short)gc2.get(Calendar.MINUTE);
        stFileTime.wSecond = (short)gc2.get(Calendar.SECOND);
        stFileTime.wMilliseconds = (short)gc2.get(Calendar.MILLISECOND);

        return stFileTime ;
    }

     /**
      * Copies the Calendar's fields in its own zone. Errors are swallowed, and any fields not yet
      * copied stay at 0.
      */
     public static SYSTEMTIME SetSystemTime(Calendar calendar)
    {
        SYSTEMTIME sysTime = new SYSTEMTIME();
        try
        {
            sysTime.wYear = (short)calendar.get(Calendar.YEAR);
            sysTime.wMonth = (short)(calendar.get(Calendar.MONTH) + 1);
            sysTime.wDay = (short)calendar.get(Calendar.DAY_OF_MONTH);
            sysTime.wHour = (short)calendar.get(Calendar.HOUR_OF_DAY);
            sysTime.wMinute = (short)calendar.get(Calendar.MINUTE);
            sysTime.wSecond = (short)calendar.get(Calendar.SECOND);
            sysTime.wMilliseconds = (short)calendar.get(Calendar.MILLISECOND);
        }
        catch( Throwable e)
        {}

        return sysTime; 
    }

    public static long SystemTimeToFiletime( SYSTEMTIME sysTime1 )
    {

        // getInstance starts at the current time, so every field down to milliseconds is set below
        // to leave nothing of now behind; the fields are read in the default zone.
        Calendar gc = Calendar.getInstance();
        gc.set(Calendar.YEAR,sysTime1.wYear);
        gc.set(Calendar.MONTH,sysTime1.wMonth - 1);
        gc.set(Calendar.DAY_OF_MONTH, sysTime1.wDay);

        gc.set(Calendar.HOUR_OF_DAY, sysTime1.wHour);
        gc.set(Calendar.MINUTE, sysTime1.wMinute);
        gc.set(Calendar.SECOND,sysTime1.wSecond);
        gc.set(Calendar.MILLISECOND, sysTime1.wMilliseconds);

        long jsTime = gc.getTimeInMillis();
        long ft = ConvertOfJavaMiriTime2Filetime( jsTime );

        return  ft;
    }

    /**
     * The fields are read as UTC and read back in the default zone, so 00:00 UTC in a UTC+9 zone
     * becomes 09:00 on the same day.
     */
    public static SYSTEMTIME SystemTimeToLocalTime( SYSTEMTIME sysTime1 )
    {
        Calendar gc = Calendar.getInstance();
        gc.setTimeZone(TimeZone.getTimeZone( "UTC"));//←大事
        gc.set(Calendar.YEAR,sysTime1.wYear);
        gc.set(Calendar.MONTH,sysTime1.wMonth - 1);
        gc.set(Calendar.DAY_OF_MONTH, sysTime1.wDay);

        gc.set(Calendar.HOUR_OF_DAY, sysTime1.wHour);
        gc.set(Calendar.MINUTE, sysTime1.wMinute);
        gc.set(Calendar.SECOND,sysTime1.wSecond);
        gc.set(Calendar.MILLISECOND, sysTime1.wMilliseconds);

        long jsTime = gc.getTimeInMillis();

        Calendar gc2 = Calendar.getInstance();
        gc2.setTimeInMillis(jsTime);

        SYSTEMTIME result = new SYSTEMTIME();

        result.wYear = (short)gc2.get(Calendar.YEAR);
        result.wMonth = (short)(gc2.get(Calendar.MONTH) + 1);
        result.wDay = (short)(gc2.get(Calendar.DATE));
        result.wHour = (short)gc2.get(Calendar.HOUR_OF_DAY);
        result.wMinute = (short)gc2.get(Calendar.MINUTE);
        result.wSecond = (short)gc2.get(Calendar.SECOND);
        result.wMilliseconds = (short)gc2.get(Calendar.MILLISECOND);

        return result ;
    }

    public static java.lang.String Timer()
    {
        //SimpleDateFormat形式で時刻を設定
        long lnow = System.currentTimeMillis();
        java.util.Date    ddd = new java.util.Date( lnow );
        String  result = new SimpleDateFormat("yyyy年MM月dd日 HH時mm分ss秒").format(ddd);

        return result;
    }

    /**
     * Calendar.getInstance already holds the current instant, and setting a zone changes its field
     * view but not getTimeInMillis, so this returns the current epoch milliseconds.
     */
    public static long getTimeInMillis()
    {
        Date nowtm = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("Japan"));
        return calendar.getTimeInMillis();
    }

	//--------

    public void Free()
    {
        wYear = 0;
        wMonth = 0;
        wDay = 0;
        wHour = 0;
        wMinute = 0;
        wSecond = 0;
        wMilliseconds = 0;
    }

    public void Free1970()
    {
        this.Free();
        wYear = 1970;
        wMonth = 1;
        wDay = 1;
    }

    public void Free1970LC()
    {
        this.Free();
        wYear = 1970;
        wMonth = 1;
        wDay = 1;
        wHour = 9;
    }

    public String GetWorkFileName(String path)
    {
        // The zero-padded fields make the time part sort as text in time order. The counter suffix
        // keeps apart names produced within the same millisecond.
        String workfile = String.format("%04d%02d%02d-%02d%02d%02d%03d-%d"  , this.wYear,this.wMonth,this.wDay,this.wHour,this.wMinute,this.wSecond,this.wMilliseconds,m_renban_dataincre ) ;
        m_renban_dataincre++;

        String result = path + workfile;

        return result;
    }

    /**
     * Reads the comma-separated form that toString writes. Parts beyond the sixth are ignored and
     * milliseconds stay 0. Fewer than six parts return false with every field zeroed, and a
     * non-numeric part throws NumberFormatException.
     */
    public boolean ParseTime( String str)
    {
        this.Free();
        String[] spr = str.split("\\,");
        if( spr.length >= 6 )
        {
            this.wYear =   Short.parseShort( spr[0] );
            this.wMonth =  Short.parseShort( spr[1] );
            this.wDay =    Short.parseShort( spr[2] );
            this.wHour =   Short.parseShort( spr[3] );
            this.wMinute = Short.parseShort( spr[4] );
            this.wSecond = Short.parseShort( spr[5] );
            return true;
        }
        return false;
    }

    /**
     * Passing true for _i_milli skips the millisecond check, so 12:00:00.100 and 12:00:00.900
     * compare equal; false requires the milliseconds to match too.
     */
    public boolean compare( SYSTEMTIME _i_day, boolean _i_milli )
    {
        if( this.wYear != _i_day.wYear )
        {
            return false;
        }
        if( this.wMonth != _i_day.wMonth )
        {
            return false;
        }
        if( this.wDay != _i_day.wDay )
        {
            return false;
        }
        if( this.wHour != _i_day.wHour )
        {
            return false;
        }
        if( this.wMinute != _i_day.wMinute )
        {
            return false;
        }
        if( this.wSecond != _i_day.wSecond)
        {
            return false;
        }
        if( _i_milli == true )
        {
            return true;
        }
        if( this.wMilliseconds != _i_day.wMilliseconds)
        {
            return false;
        }
        return true;
    }
    public java.lang.String toString()
    {
        String tmp = String.format("%d,%d,%d,%d,%d,%d"
                , this.wYear
                , this.wMonth
                , this.wDay
                , this.wHour
                , this.wMinute
                , this.wSecond
        );
        return tmp;
    }

    /**
     * Zero-padded, so strings of this form sort as text in time order; milliseconds are left out.
     */
    public java.lang.String toString2()
    {
        String tmp = String.format("%04d%02d%02d-%02d%02d%02d"
            , this.wYear
            , this.wMonth
            , this.wDay
            , this.wHour
            , this.wMinute
            , this.wSecond
        );
        return tmp;
    }

    /**
     * %4d pads the year with spaces, not zeros, while month and day are zero-padded.
     */
    public java.lang.String toStringYMD()
    {
        String tmp = String.format("%4d/%02d/%02d"
                ,this.wYear
                , this.wMonth
                , this.wDay
        );
        return tmp;
    }

}
