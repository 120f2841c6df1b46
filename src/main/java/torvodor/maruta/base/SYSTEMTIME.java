/*
 * Holds a date and time as separate short fields and converts it to and from Calendar, Java epoch
 * milliseconds and a count of 100-nanosecond ticks. Tick conversion goes through epoch
 * milliseconds with a fixed offset. Calendar fields are read or written through Calendar, in the
 * default time zone unless UTC is set. Instances also format to text, parse back from
 * comma-separated text and compare field by field.
 */
package torvodor.maruta.base;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class SYSTEMTIME
{
	//時間構造体
	public short wYear;		//4,5
	/**
	 * Month runs 1 to 12; every conversion adds or subtracts 1 against Calendar's 0-based MONTH.
	 */
	public short wMonth;	//2,3
	public short wDay;		//2,3
	public short wHour;		//2,3
	public short wMinute;	//2,3
	public short wSecond;	//2,3
	public short wMilliseconds;
	
	/**
	 * コンストラクタ
	 * */
	public SYSTEMTIME()
	{
		Free();
	}
	
	/**
	 * １９７０年にする。
	 * */
	public void Free1970()
	{
		Free();
		
		wYear = 1970;
		wMonth = 1;
		wDay = 1;
	}
	/**
	 * １９７０年にする。
	 * */
	public void Free1970LC()
	{
		Free();
		
		wYear = 1970;
		wMonth = 1;
		wDay = 1;
		wHour = 9;
	}
	
	/**
	 * クリアする
	 * */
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
	
	
	/**
	 * Microsoftのファイルタイムを変換
	 * */
	public static long ConvertOfFiletime2JavaMiriTime(long filetime)
	{
		// 日付変換時において、
		long lNt2JavaOffset1		 = 11644506000000L;		//マイクロソフトとJavaの差
		// The millisecond offset times 10000 gives the same offset in ticks; subtracting it and
		// dividing by 10000 truncates toward zero, so a tick value of that offset plus 25000 gives
		// 2 ms and the remaining 5000 ticks are dropped.
		long lNt2JavaOffset2 = lNt2JavaOffset1*10000;
		return (filetime-lNt2JavaOffset2) / 10000L;	//ミリ秒で返す
	}
	/**
	 * JavaのミリタイムからMicrosoftのファイルタイムを変換
	 * */
	public static long ConvertOfJavaMiriTime2Filetime(long jmtime)
	{
		// 日付変換時において、
		long lNt2JavaOffset1		 = 11644506000000L;		//マイクロソフトとJavaの差
		long lNt2JavaOffset2 = lNt2JavaOffset1*10000;
		// Inverse of the conversion above, except that ticks below one millisecond lost there
		// cannot come back.
		return jmtime*10000 + lNt2JavaOffset2;	//100ナノ秒単位で返す
	}
	/**
	 * ファイルタイムからシステムタイムに変更
	 * */
	public static SYSTEMTIME FileTimeToSystemTime(long filetime)
	{
		SYSTEMTIME tmp = new SYSTEMTIME(); 
		long jmirtmie = ConvertOfFiletime2JavaMiriTime(filetime);	//ミリ秒で返す
		// Calendar.getInstance uses the default time zone, so the fields are that zone's
		// wall-clock time for the instant.
		Calendar date = Calendar.getInstance(); 
		date.setTimeInMillis(jmirtmie); 
		tmp.wYear = (short)date.get(Calendar.YEAR); 
		tmp.wMonth = (short)(date.get(Calendar.MONTH) + 1); 
		tmp.wDay = (short)date.get(Calendar.DAY_OF_MONTH); 
		tmp.wHour = (short)date.get(Calendar.HOUR_OF_DAY); 
		tmp.wMinute = (short)date.get(Calendar.MINUTE); 
		tmp.wSecond = (short)date.get(Calendar.SECOND); 
		tmp.wMilliseconds = (short)date.get(Calendar.MILLISECOND); 
		
		return tmp;
	}
	public String toString()
	{
		// ParseTime reads this format back, but milliseconds are not written, so a round trip
		// leaves wMilliseconds at 0.
		return String.format("%d,%d,%d,%d,%d,%d",wYear,wMonth,wDay,wHour,wMinute,wSecond); 
	}
	public String toString2()
	{
		// Zero-padded, so 2012,9,30,8,5,3 becomes 20120930-080503.
		return String.format("%04d%02d%02d-%02d%02d%02d",wYear,wMonth,wDay,wHour,wMinute,wSecond); 
	}
	
	/**
	 * ファイルタイムに変更
	 * */
	public static long SystemTimeToFiletime(SYSTEMTIME st)
	{
		// Every field, milliseconds included, is overwritten, so nothing of the current time
		// remains; Calendar is lenient by default, so a month of 0 after Free becomes -1 and rolls
		// back to December of the year before.
		Calendar date = Calendar.getInstance(); 
		date.set(Calendar.YEAR,st.wYear); 
		date.set(Calendar.MONTH,st.wMonth - 1); 
		date.set(Calendar.DAY_OF_MONTH,st.wDay); 
		date.set(Calendar.HOUR_OF_DAY,st.wHour); 
		date.set(Calendar.MINUTE,st.wMinute); 
		date.set(Calendar.SECOND,st.wSecond); 
		date.set(Calendar.MILLISECOND,st.wMilliseconds); 
		return ConvertOfJavaMiriTime2Filetime(date.getTimeInMillis()); 
	}
	
	/**
	 * ミリ秒単位
	 * */
	public static long getTimeInMillis()
	{
		//JST
        Date date = new Date();
        Calendar calender = Calendar.getInstance();
        // Setting a zone does not move a Calendar's instant, so the value returned is the current
        // epoch time in milliseconds whatever the zone.
        calender.setTimeZone(TimeZone.getTimeZone("Japan"));
        
        return calender.getTimeInMillis();
	}
	
	/**
	 * 時刻の比較
	 * bMilisec		trueの時は、ミリ秒を比較しない
	 * */
	public boolean compare(SYSTEMTIME s,boolean bMilisec)
	{
        // Plain field-by-field equality with no normalizing, so 60 seconds and the next minute at
        // 0 seconds do not match.
        if(wYear != s.wYear) return false;
        if(wMonth != s.wMonth) return false;
        if(wDay != s.wDay) return false;
        if(wHour != s.wHour) return false;
        if(wMinute != s.wMinute) return false;
        if(wSecond != s.wSecond) return false;
        // With bMilisec true, two times that differ only in milliseconds count as equal.
        if(bMilisec) return true;
        if(wMilliseconds != s.wMilliseconds) return false;
		
		return true;
	}
	/**
	 * 現在時刻をシステムタイムで取得する
	 * */
	public static SYSTEMTIME GetLocalTime()
	{
		// The current instant goes to ticks and back, so the fields are wall-clock time in the
		// default zone.
		return FileTimeToSystemTime(GetLocalTimeF());
	}
	/**
	 * 現在時刻をファイルタイムで取得する
	 * */
	public static long GetLocalTimeF()
	{
		//JST
        Date date = new Date();
        Calendar calender = Calendar.getInstance();
        calender.setTimeZone(TimeZone.getTimeZone("Japan"));
        
        long t = calender.getTimeInMillis();
        calender.setTimeZone(TimeZone.getTimeZone("UTC"));
        long t2 = calender.getTimeInMillis();
		// The result is built from date's epoch milliseconds alone.
		return ConvertOfJavaMiriTime2Filetime(date.getTime());
	}
	
	/**
	 * システムタイムを取得
	 * */
	public static SYSTEMTIME GetSystemTime()
	{
		//UTC換算
		Calendar date = Calendar.getInstance(); 
	    // With UTC set, get reports the UTC wall-clock fields of the current instant.
	    date.setTimeZone(TimeZone.getTimeZone("UTC"));
		
		SYSTEMTIME tmp = new SYSTEMTIME();
		tmp.wYear = (short)date.get(Calendar.YEAR); 
		tmp.wMonth = (short)(date.get(Calendar.MONTH) + 1); 
		tmp.wDay = (short)date.get(Calendar.DAY_OF_MONTH); 
		tmp.wHour = (short)date.get(Calendar.HOUR_OF_DAY); 
		tmp.wMinute = (short)date.get(Calendar.MINUTE); 
		tmp.wSecond = (short)date.get(Calendar.SECOND); 
		tmp.wMilliseconds = (short)date.get(Calendar.MILLISECOND); 
		
		return tmp;
	}
	
	/**
	 * カレンダーから時刻設定する
	 * */
	public static SYSTEMTIME SetSystemTime(Calendar date)
	{
		SYSTEMTIME tmp = new SYSTEMTIME(); 
		// Any Throwable, such as a null date, is swallowed: fields set before it keep their values
		// and the rest stay 0, so a null date yields all zeros.
		try{
			tmp.wYear = (short)date.get(Calendar.YEAR); 
			tmp.wMonth = (short)(date.get(Calendar.MONTH) + 1); 
			tmp.wDay = (short)date.get(Calendar.DAY_OF_MONTH); 
			tmp.wHour = (short)date.get(Calendar.HOUR_OF_DAY); 
			tmp.wMinute = (short)date.get(Calendar.MINUTE); 
			tmp.wSecond = (short)date.get(Calendar.SECOND); 
			tmp.wMilliseconds = (short)date.get(Calendar.MILLISECOND); 
		}
		catch(Throwable e)
		{}
		return tmp;
	}
	
	/**
	 * システムタイムをローカルタイムに変換
	 * */
	public static SYSTEMTIME SystemTimeToLocalTime(SYSTEMTIME date2)
	{
		//UTC換算
		Calendar utc = Calendar.getInstance(); 
	    // The fields are read as UTC wall-clock time to find the instant, which is then read again
	    // in the default zone.
	    utc.setTimeZone(TimeZone.getTimeZone("UTC"));
	    
	    utc.set(Calendar.YEAR,date2.wYear); 
	    utc.set(Calendar.MONTH,date2.wMonth - 1); 
	    utc.set(Calendar.DAY_OF_MONTH,date2.wDay); 
	    utc.set(Calendar.HOUR_OF_DAY,date2.wHour); 
	    utc.set(Calendar.MINUTE,date2.wMinute); 
	    utc.set(Calendar.SECOND,date2.wSecond); 
	    utc.set(Calendar.MILLISECOND,date2.wMilliseconds); 
	    
	    long t = utc.getTimeInMillis();
		
	    //ローカル時間に変換する
		Calendar date = Calendar.getInstance(); 
		// With a default zone at UTC+9, 2012-09-30 23:00 UTC comes out as 2012-10-01 08:00.
		date.setTimeInMillis(t);
		
		SYSTEMTIME tmp = new SYSTEMTIME();
		tmp.wYear = (short)date.get(Calendar.YEAR); 
		tmp.wMonth = (short)(date.get(Calendar.MONTH) + 1); 
		tmp.wDay = (short)date.get(Calendar.DAY_OF_MONTH); 
		tmp.wHour = (short)date.get(Calendar.HOUR_OF_DAY); 
		tmp.wMinute = (short)date.get(Calendar.MINUTE); 
		tmp.wSecond = (short)date.get(Calendar.SECOND); 
		tmp.wMilliseconds = (short)date.get(Calendar.MILLISECOND); 
		
		return tmp;
	}
	
	/**
	 * 現在時刻を取得する
	 * */
	@SuppressLint("SimpleDateFormat")
	public static String Timer()
	{
		//ミリ秒
		long currentTimeMillis = System.currentTimeMillis();
		Date now = new Date(currentTimeMillis);
		// SimpleDateFormat formats in the default time zone.
		SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy年MM月dd日 HH時mm分ss秒");
		return simpleFormat.format(now); 
	}
	
	
	/**
	 * カンマ区切りの文字列から設定
	 * */
	public boolean ParseTime(String keystring)
	{
		// Clearing first means a string with fewer than six fields leaves all zeros and returns
		// false.
		this.Free();
		String[] timestr = keystring.split("\\,");
		// Fields past the sixth are ignored and milliseconds stay 0; a non-numeric field makes
		// parseShort throw NumberFormatException out of this method, leaving earlier fields set.
		if(timestr.length >= 6){
			wYear = Short.parseShort(timestr[0]);
			wMonth = Short.parseShort(timestr[1]);
			wDay = Short.parseShort(timestr[2]);
			wHour = Short.parseShort(timestr[3]);
			wMinute = Short.parseShort(timestr[4]);
			wSecond = Short.parseShort(timestr[5]);
			return true;
		}
		else{
			return false;
		}
	}
	
	/**
	 * 年月日のみ
	 * */
	public String toStringYMD()		//2012/09/30
	{
		// %4d pads with spaces, not zeros, so year 812 prints as " 812/09/30".
		return String.format("%4d/%02d/%02d",wYear,wMonth,wDay);
	}
}
