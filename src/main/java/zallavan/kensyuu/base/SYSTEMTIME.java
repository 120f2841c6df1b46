/*
 * Holds a calendar date-time as seven public short fields, with the month counted from 1. It
 * converts that value to and from Java epoch milliseconds, an offset 100-nanosecond tick count,
 * Calendar objects and several text layouts. FileTimeToSystemTime and SystemTimeToFiletime split
 * or rebuild the fields through a Calendar in the JVM default time zone. The two ConvertOf helpers
 * move between ticks and milliseconds. The parsers read the layouts the formatters write:
 * ParseTime reads toString output, ParseTime2 reads toStringS2 output, and ParseTime3 reads
 * toString2 output.
 */
package zallavan.kensyuu.base;

import be.solvifen.base.jbaseMoji;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class SYSTEMTIME {

    /**
     * A new instance has every field 0, including month and day; values copied from Calendar put
     * wMonth in 1 to 12 and wHour in 0 to 23.
     */
    public short wYear;
    public short wMonth;
    public short wDay;
    public short wHour;
    public short wMinute;
    public short wSecond;
    public short wMilliseconds;

    public SYSTEMTIME() {
        Free();
    }

    /**
     * Tick counts in 100-nanosecond units: Onesec is one second, so OneHour works out to
     * 36,000,000,000 and OneDay to 864,000,000,000; D_Onesec is the same second as a double, for
     * division that keeps fractions.
     */
    public static final long Onesec = 10000000;
    public static final double D_Onesec = 10000000;
    public static final long OneHour = 60 * 60 * Onesec;
    public static final long OneDay = 24 * 60 * 60 * Onesec;

    // FILETIME (100ns units) epoch offset, shifted by nine hours
    public static long ConvertOfFiletime2JavaMiriTime(
                        long filetimeo) {
        // Removes the fixed offset, then dividing by 10000 turns 100-nanosecond ticks into
        // milliseconds; integer division drops any sub-millisecond part, so 12345 ticks past the
        // offset give 1 ms.
        long a = filetimeo - 116445060000000000L;
        a /= 10000l;

        return a;
    }

    public static long ConvertOfJavaMiriTime2Filetime(
            long javatime) {
        // Inverse of the method above: milliseconds survive a round trip exactly, while ticks lose
        // their last four digits when converted to milliseconds and back.
        long a = javatime * 10000l + 116445060000000000L;
        return a;
    }

    public static SYSTEMTIME FileTimeToSystemTime( long pFileTime0)
    {
        SYSTEMTIME z = new SYSTEMTIME();


        // Ticks become epoch milliseconds first, and the Calendar below splits them in the JVM
        // default time zone, so the fields depend on both the offset and that zone.
        long DateTime = ConvertOfFiletime2JavaMiriTime(pFileTime0);

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(DateTime);
        z.wYear=(short)(cal.get(Calendar.YEAR));
        // Calendar months start at 0, so 1 is added to store January as 1.
        z.wMonth=(short) (cal.get(Calendar.MONTH)+1);
        z.wDay=(short)(cal.get(Calendar.DAY_OF_MONTH));
        z.wHour=(short)(cal.get(Calendar.HOUR_OF_DAY));
        z.wMinute=(short)(cal.get(Calendar.MINUTE));
        z.wSecond=(short)(cal.get(Calendar.SECOND));
        z.wMilliseconds=(short)(cal.get(Calendar.MILLISECOND));
    return(z);
    }


    /**
     * Current instant as a tick count, built from the Date's epoch milliseconds through
     * ConvertOfJavaMiriTime2Filetime; GetLocalTime, GetLocalTimeNotSecound and the
     * GetLocalTimeString2 overloads start from this value.
     */
    public static long  GetLocalTimeF() {
        Date dt = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone("Japan"));
        long chk = cal.getTimeInMillis();

        cal.setTimeZone(TimeZone.getTimeZone("UTC"));
        long chk2 = cal.getTimeInMillis();

        long a = ConvertOfJavaMiriTime2Filetime(dt.getTime());
        return( a );
    }


    /**
     * The offset added in GetLocalTimeF is removed again in FileTimeToSystemTime, so the result is
     * the current instant read in the JVM default zone.
     */
    public static SYSTEMTIME GetLocalTime( ) {
        long aans = GetLocalTimeF();
        return( FileTimeToSystemTime(aans) );
    }

    /**
     * Same as GetLocalTime but cut to the start of the minute, so 10:15:42.300 comes back as
     * 10:15:00.000.
     */
    public static SYSTEMTIME GetLocalTimeNotSecound( ) {
        long aans = GetLocalTimeF();
        SYSTEMTIME aSystemTime=   FileTimeToSystemTime(aans);
        aSystemTime.wSecond = 0;
        aSystemTime.wMilliseconds = 0;
        return( aSystemTime );
    }


    /**
     * Slot 0 is the date as zero-padded yyyyMMdd and slot 1 the time as HHmmss, so hour 7, minute
     * 8, second 9 gives "070809"; milliseconds are left out.
     */
    public static String [] GetLocalTimeString2( ) {
        long aans = GetLocalTimeF();
        SYSTEMTIME aSystemTime=   FileTimeToSystemTime(aans);

        String[] a = new String[2];

        String ault = String.format("%04d%02d%02d",  aSystemTime.wYear, aSystemTime.wMonth,aSystemTime.wDay );
        String aultT = String.format("%02d%02d%02d", aSystemTime.wHour,aSystemTime.wMinute,aSystemTime.wSecond );

        a[0] = ault;
        a[1] = aultT;
        return( a );
    }



    /**
     * Formatting is handed to GetLocalTimeStringA, so slot 0 is yyyy/MM/dd and slot 1 is that
     * method's hour, minute and second text.
     */
    public static String[] GetLocalTimeString2(boolean membar) {

        long aans = GetLocalTimeF();
        SYSTEMTIME aSystemTime = FileTimeToSystemTime(aans);
        String[] a = aSystemTime.GetLocalTimeStringA(membar);

        return (a);
    }

    
    /**
     * Like the overload above, but for a supplied tick count f on the scale
     * ConvertOfJavaMiriTime2Filetime produces.
     */
    public static String[] GetLocalTimeStringAStc(boolean membar,long f) {

        SYSTEMTIME aSystemTime = FileTimeToSystemTime(f);
        String[] a = aSystemTime.GetLocalTimeStringA(membar);

        return (a);
    }






    /**
     * Reads the current instant in UTC, while GetLocalTime reads it in the default zone; in a zone
     * two hours ahead of UTC, 12:00 there is 10:00 here.
     */
    public static SYSTEMTIME GetSystemTime( ) {


        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone("UTC"));

        SYSTEMTIME aSYSTEMTIME = new SYSTEMTIME();
        aSYSTEMTIME.wYear = ( short )(cal.get(Calendar.YEAR) );
        aSYSTEMTIME.wMonth = ( short )(cal.get(Calendar.MONTH) + 1 );
        aSYSTEMTIME.wDay = (short) cal.get(Calendar.DAY_OF_MONTH);
        aSYSTEMTIME.wHour = (short) cal.get(Calendar.HOUR_OF_DAY);
        aSYSTEMTIME.wMinute = (short) cal.get(Calendar.MINUTE);
        aSYSTEMTIME.wSecond = (short) cal.get(Calendar.SECOND);
        aSYSTEMTIME.wMilliseconds = (short) cal.get(Calendar.MILLISECOND);

        return( aSYSTEMTIME );
    }


    /**
     * Accepts 8 digits as year, month and day, or 14 digits that add hour, minute and second.
     * Every Throwable is caught, so a null str or a bad part yields null; fields not parsed,
     * milliseconds included, stay 0.
     */
    public static SYSTEMTIME ParseDate( String str ) {
        try {
            int len = str.length();
            char[] chars = str.toCharArray();
            int end = len;
            // drop trailing non-digit characters
            for( int index = len - 1; index != -1 && !jbaseMoji.IntCheck(String.valueOf(chars[index])); index-- ) {
                end--;
            }
            // If every character is a non-digit, end reaches 0 and the empty string matches
            // neither length below, so the result is null.
            if( end != len ) {
                str = str.substring( 0, end );
            }

            // Only these exact lengths are cleaned: yyyy/MM/dd (10 characters) becomes 8 digits,
            // and the toString2 layout yyyyMMdd-HHmmss (15 characters) becomes 14.
            if( str.length() == 10 ) {
                str = str.replace("/", "");
            }
            else if( str.length() == 15 ) {
                str = str.replace("-", "");
            }

            SYSTEMTIME z = new SYSTEMTIME();
            if( str.length() == 8 && jbase.IntCheck(str) ) {
                String sYear = str.substring( 0, 4 );
                String sMonth = str.substring( 4, 6 );
                String sDay = str.substring( 6, 8 );
                z.Free();
                z.wYear = Short.parseShort( sYear );
                z.wMonth = Short.parseShort( sMonth );
                z.wDay = Short.parseShort( sDay );
                return( z );
            }
            if( str.length() == 14 && jbase.LongCheck(str) ) {
                String sYear = str.substring( 0, 4 );
                String sMonth = str.substring( 4, 6 );
                String sDay = str.substring( 6, 8 );
                String sHour = str.substring( 8, 10 );
                String sMinute = str.substring( 10, 12 );
                String sSecond = str.substring( 12, 14 );
                z.Free();
                z.wYear = Short.parseShort( sYear );
                z.wMonth = Short.parseShort( sMonth );
                z.wDay = Short.parseShort( sDay );
                z.wHour = Short.parseShort( sHour );
                z.wMinute = Short.parseShort( sMinute );
                z.wSecond = Short.parseShort( sSecond );
                return( z );
            }
        }
        catch( Throwable tt ) {
        }
        return( null );
    }

    /**
     * Splits on slashes and needs exactly three parts, which may be unpadded (3 or 03 both parse).
     * Unlike ParseDate nothing is caught: a non-numeric part throws NumberFormatException and a
     * null str throws NullPointerException. Time fields stay 0.
     */
    public static SYSTEMTIME ParseDateA( String str ) {
        String[] aTemp = str.split("\\/");
        if( aTemp.length == 3 ) {
            SYSTEMTIME z = new SYSTEMTIME();
            String sYear = aTemp[ 0 ];
            String sMonth = aTemp[ 1 ];
            String sDay = aTemp[ 2 ];
            z.Free();
            z.wYear = Short.parseShort( sYear );
            z.wMonth = Short.parseShort( sMonth );
            z.wDay = Short.parseShort( sDay );
            return( z );
        }
        return( null );
    }


    /**
     * Copies fields as seen in cal's own time zone; if reading fails, as with a null cal, the
     * error is swallowed and the fields set so far are returned, all zero for null.
     */
    public static  SYSTEMTIME SetSystemTime( Calendar cal ) {



        SYSTEMTIME z = new SYSTEMTIME();
        try {
            z.wYear = (short) (cal.get(Calendar.YEAR));
            z.wMonth = (short) (cal.get(Calendar.MONTH) + 1);
            z.wDay = (short) (cal.get(Calendar.DAY_OF_MONTH));
            z.wHour = (short) (cal.get(Calendar.HOUR_OF_DAY));
            z.wMinute = (short) (cal.get(Calendar.MINUTE));
            z.wSecond = (short) (cal.get(Calendar.SECOND));
            z.wMilliseconds = (short) (cal.get(Calendar.MILLISECOND));
        } catch (Throwable tt) {
        }
        return (z);
    }

    public static long SystemTimeToFiletime(SYSTEMTIME z) {

        // getInstance starts at the current time, but every field down to MILLISECOND is
        // overwritten, so nothing of now remains. The fields are read as wall time in the default
        // zone, and the lenient Calendar rolls values over, so wMinute 60 becomes the next hour.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, z.wYear);
        // Back to the 0-based Calendar month.
        cal.set(Calendar.MONTH, z.wMonth - 1);
        cal.set(Calendar.DAY_OF_MONTH, z.wDay);
        cal.set(Calendar.HOUR_OF_DAY, z.wHour);
        cal.set(Calendar.MINUTE, z.wMinute);
        cal.set(Calendar.SECOND, z.wSecond);
        cal.set(Calendar.MILLISECOND, z.wMilliseconds);
        long DateTime = cal.getTimeInMillis();

        long w = ConvertOfJavaMiriTime2Filetime(DateTime);
        return (w);

    }




    public static SYSTEMTIME SystemTimeToLocalTime( SYSTEMTIME z12 )
    {

            // The fields are first taken as UTC wall time to fix an instant, then read back in the
            // default zone; in a zone two hours ahead of UTC, 10:00 in gives 12:00 out.
            Calendar calRaw = Calendar.getInstance();
            calRaw.setTimeZone(TimeZone.getTimeZone("UTC"));
            calRaw.set(Calendar.YEAR, z12.wYear);
            calRaw.set(Calendar.MONTH, z12.wMonth - 1);
            calRaw.set(Calendar.DAY_OF_MONTH, z12.wDay);
            calRaw.set(Calendar.HOUR_OF_DAY, z12.wHour);
            calRaw.set(Calendar.MINUTE, z12.wMinute);
            calRaw.set(Calendar.SECOND, z12.wSecond);
            calRaw.set(Calendar.MILLISECOND, z12.wMilliseconds);
            long samplechk = calRaw.getTimeInMillis();

            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(samplechk);

            SYSTEMTIME z = new SYSTEMTIME();
            z.wYear = (short) (cal.get(Calendar.YEAR));
            z.wMonth = (short) (cal.get(Calendar.MONTH) + 1);
            z.wDay = (short) (cal.get(Calendar.DAY_OF_MONTH));
            z.wHour = (short) (cal.get(Calendar.HOUR_OF_DAY));
            z.wMinute = (short) (cal.get(Calendar.MINUTE));
            z.wSecond = (short) (cal.get(Calendar.SECOND));
            z.wMilliseconds = (short) (cal.get(Calendar.MILLISECOND));
            return (z);
    }



    /**
     * Adding and then removing the offset cancel exactly, so this splits epoch milliseconds j in
     * the JVM default zone.
     */
    public static SYSTEMTIME  getSystemTimeInMillis(long j) {

        long a = ConvertOfJavaMiriTime2Filetime(j);
        SYSTEMTIME r = FileTimeToSystemTime( a );
        return r;
    }




    /**
     * A zone changes how fields are read, not the instant, so this returns the current epoch
     * milliseconds whatever zone is set.
     */
    public static long  getTimeInMillis() {
        Date dt = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone("Japan"));
        long chk = cal.getTimeInMillis();
        return (chk);
    }




    /**
     * Copies all seven fields, milliseconds included; infof must be non-null.
     */
    public void Copy( SYSTEMTIME infof) {
        wYear = infof.wYear ;
        wMonth= infof.wMonth;
        wDay= infof.wDay;
        wHour= infof.wHour;
        wMinute= infof.wMinute;
        wSecond= infof.wSecond;
        wMilliseconds= infof.wMilliseconds;
    }

    /**
     * ParseTime and ParseTime2 call this first, so values from an earlier parse do not carry over.
     */
    public void Free( ) {
        wYear = 0;
        wMonth=0;
        wDay= 0;
        wHour= 0;
        wMinute= 0;
        wSecond= 0;
        wMilliseconds= 0;
    }

    public void Free1970( ) {
        Free( );
        wYear =(short)1970;
        wMonth=(short)1;
        wDay= (short)1;
    }

    public void Free1970LC( ) {
        Free( );
        wYear =(short)1970;
        wMonth=(short)1;
        wDay= (short)1;
        wHour= (short)9;
    }

    /**
     * Slot 0 is yyyy/MM/dd. Slot 1 puts a colon after the hour and U+2019, a right single
     * quotation mark, before the seconds: hour 7, minute 8, second 9 gives 07:08’09.
     */
    public String[] GetLocalTimeStringA(boolean membar) {
        String[] arg = new String[2];
        String aym =   String.format("%04d/%02d/%02d",  wYear, wMonth,wDay );
        String ayhm =   String.format  ("%02d:%02d", wHour,wMinute );
        String ayhm2 =   String.format  ("%02d:%02d\u2019%02d", wHour,wMinute,wSecond );


        arg[0] = aym ;
        if( !membar ) {
            arg[1] =  ayhm2;
        }
        else {
            arg[1] = ayhm2;
        }
        return (arg);
    }
    
   
    /**
     * Needs six or more comma-separated numbers in toString order; parts after the sixth are
     * ignored and milliseconds stay 0. Fewer parts returns false with all fields 0. A non-numeric
     * part throws NumberFormatException after the earlier fields are set.
     */
    public boolean  ParseTime(  String str ) {
    	
    	Free(  );

    	String [] aTemp = str.split("\\,");
    	if( aTemp.length>=6 ) {
    		
    		wYear = Short.parseShort(aTemp[0] );
    		wMonth = Short.parseShort( aTemp[1] );
    		wDay = Short.parseShort( aTemp[2] );
    		wHour = Short.parseShort( aTemp[3] );
    		wMinute = Short.parseShort( aTemp[4] );
    		wSecond = Short.parseShort( aTemp[5] );
    		
    		return(  true );  
    	}
    	
      return(  false );
    }
    
    /**
     * Expects one space between a slash date and a colon time, each with three parts (the
     * toStringS2 layout). A null or any other shape returns false with the fields zeroed; a
     * non-numeric part throws.
     */
    public boolean  ParseTime2(  String str ) {
    	
    	Free(  );
        if( str == null )
            return( false );

    	String [] aTemp = str.split(" ");
    	if( aTemp.length==2 ) {
    		
            String[] ret = aTemp[ 0 ].split("/");
            String[] ret2 =aTemp[ 1 ].split(":");

            if( ret.length==3 && ret2.length == 3 ) {
                wYear = Short.parseShort(ret[0] );
                wMonth = Short.parseShort( ret[1] );
                wDay = Short.parseShort( ret[2] );

                wHour = Short.parseShort( ret2[0] );
                wMinute = Short.parseShort( ret2[1] );
                wSecond = Short.parseShort( ret2[2] );

                return(  true );
            }
    		
    	}
    	
      return(  false);
    }

    /**
     * Accepts yyyyMMdd-HHmmss, with the dash seen only at index 8, or the same 14 digits without
     * it. toString2m text also parses, its milliseconds dropped. A string too short for the
     * substrings is caught and gives false, leaving the fields unchanged.
     */
    public boolean  ParseTime3(  String str ) {
        try {
            String str11, str12;
            if( str.indexOf('-') == 8 ) {
                String[] aTemp = str.split("-");
                str11 = aTemp[ 0 ];
                str12 = aTemp[ 1 ];
            }
            else {
                str11 = str.substring( 0, 8 );
                str12 = str.substring( 8 );
            }

            String aStr1 = str11.substring( 0, 4 ) + ","
                    + str11.substring( 4, 6 ) + ","
                    + str11.substring( 6, 8 ) + ","
                    + str12.substring( 0, 2 ) + ","
                    + str12.substring( 2, 4 ) + ","
                    + str12.substring( 4, 6 );
            return ParseTime(aStr1);
        }
        catch( Throwable kk ) { return false; }
    }

    /**
     * formatnum 0 gives a Japanese era date. Years before 2019 use 平成, year minus 1988 (2018 gives
     * 30); 2020 on uses 令和, year minus 2018 (2021 gives 3). In 2019, months 1 to 4 are 平成 31 and
     * later months 令和元年. Other values give the Western year; numbers are space-padded.
     */
    public String ParseWareki( int formatnum ) {

        if( formatnum == 0 ) {
           if ( wYear < 2019 ) {
                String ayh = String.format("平成%2d年%2d月%2d日", wYear - 1988, wMonth, wDay);
                return (ayh);
            }
            else if ( wYear >= 2020 ) {
                String ayh = String.format("令和%2d年%2d月%2d日", wYear - 2018, wMonth, wDay);
                return (ayh);
            }
            else if ( wMonth < 5 ) {
                String ayh = String.format("平成%2d年%2d月%2d日", wYear - 1988, wMonth, wDay);
                return (ayh);
            }
            else {
                String ayh = String.format("令和元年%2d月%2d日", wMonth, wDay);
                return (ayh);
            }
        }
        else {
            String ayh = String.format("%4d年%2d月%2d日", wYear , wMonth, wDay);
            return (ayh);
        }

    }



    /**
     * True only when year through second all match; milliseconds are compared only when
     * BMilliSecShow is false, so passing true ignores them. The do-while(false) lets each mismatch
     * break to the single return; Target must be non-null.
     */
    public boolean compare( SYSTEMTIME Target,
                            boolean BMilliSecShow ) {

        boolean  blgoiki;

        blgoiki = true;
        do {
            if ( wYear != Target.wYear ) {
                blgoiki=false;	break;
            }
            if ( wMonth != Target.wMonth ) {
                blgoiki=false;     break;
            }
            if ( wDay != Target.wDay ) {
                blgoiki=false; 	break;
            }
            if ( wHour != Target.wHour ) {
                blgoiki=false; 	break;
            }
            if ( wMinute != Target.wMinute ) {
                blgoiki=false; 	break;
            }
            if ( wSecond!= Target.wSecond){
                blgoiki=false;  break;
            }

            if ( !BMilliSecShow && (wMilliseconds != Target.wMilliseconds) ) {
                blgoiki=false;break;
            }
        } while( false );

        return( blgoiki );
    }



    /**
     * Offset and the factor 10000 cancel on the way back, so the result is the fields read as
     * default-zone wall time, in epoch milliseconds.
     */
    public long getTimeInMillisInter() {

        long aans = SYSTEMTIME.SystemTimeToFiletime( this );
        long aTimeInmil = SYSTEMTIME.ConvertOfFiletime2JavaMiriTime(aans);
        return( aTimeInmil );
    }


    @Override
    public String  toString( ) {
        // Unpadded and without milliseconds; ParseTime reads this back.
        String arg= String.format ("%d,%d,%d,%d,%d,%d", wYear	,wMonth	,wDay,wHour,wMinute,wSecond );
        return(arg);
    }

    public String  toString2( ) {
        // Read back by ParseTime3 and by ParseDate.
        String arg= String.format ("%04d%02d%02d-%02d%02d%02d", wYear	,wMonth	,wDay,wHour,wMinute,wSecond );
        return(arg);
    }

    public String  toString2m( ) {
        // Adds .SSS to the toString2 layout; ParseTime3 reads it back without the milliseconds.
        String arg= String.format ("%04d%02d%02d-%02d%02d%02d.%03d", wYear	,wMonth	,wDay,wHour,wMinute,wSecond,wMilliseconds );
        return(arg);
    }


    public String  toStringS2( ) {
        // Read back by ParseTime2.
        String arg= String.format ("%04d/%02d/%02d %02d:%02d:%02d", wYear	,wMonth	,wDay,wHour,wMinute,wSecond );
        return(arg);
    }


    public String  toStringYMD( Character asplit) {
        String arg;
        // A null separator runs the digits together; the year uses %4d, so it is space-padded
        // rather than zero-padded, and year 987, month 3, day 5 gives " 9870305".
        if( asplit == null )
            arg = String.format ("%4d%02d%02d", wYear	,wMonth	,wDay);
        else
            arg = String.format ("%4d%c%02d%c%02d", wYear ,asplit, wMonth ,asplit, wDay);

        return(arg);
    }


    public String  toStringYMD_zenkakunengappi( ) {
        String arg;
            // Month and day use %d without padding, so month 3, day 5 gives 3月5日.
            arg = String.format ("%4d年%d月%d日", wYear, wMonth, wDay);

        return(arg);
    }
}
