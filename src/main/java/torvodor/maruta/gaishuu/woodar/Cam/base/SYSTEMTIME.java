/*
 * Holds a date-time as separate short fields and converts among those fields, Java epoch
 * milliseconds and a filetime scale of 10000 units per millisecond plus a fixed offset.
 * Field-to-instant conversions run through Calendar in the default time zone, except GetSystemTime
 * and the first step of SystemTimeToLocalTime, which use UTC. String helpers format the fields in
 * several layouts and parse compact digit, slash-and-colon and comma forms.
 */
package torvodor.maruta.gaishuu.woodar.Cam.base;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class SYSTEMTIME
{
	/**
	 * One second on the filetime scale, 1000 ms times 10000 units; OneHour and OneDay multiply it
	 * by 3600 and 86400.
	 */
	public static final long Onesec = 10000000;
	public static final double D_Onesec = 10000000.0;
	public static final long OneHour = Onesec * 60 * 60;
	public static final long OneDay = Onesec * 60 * 60 * 24;
	
	public short wDay;
	public short wHour;
	public short wMilliseconds;
	public short wMinute;
	/**
	 * Month is 1-based: reads from Calendar add 1 to Calendar.MONTH and writes to it subtract 1.
	 */
	public short wMonth;
	public short wSecond;
	public short wYear;

	public SYSTEMTIME()
	{
		Free();
	}
	
	public void Copy(SYSTEMTIME st)
	{
		wYear= st.wYear;
		wMonth= st.wMonth;
		wDay= st.wDay;
		wHour= st.wHour;
		wMinute= st.wMinute;
		wSecond= st.wSecond;
		wMilliseconds = st.wMilliseconds;
	}

	
	/**
	 * Integer division drops sub-millisecond units: the offset plus 19999 gives 1 ms.
	 * Whole-millisecond values round-trip with ConvertOfJavaMiriTime2Filetime.
	 */
	public static long ConvertOfFiletime2JavaMiriTime(long org)
	{
		return (org - 116445060000000000L )/ 10000L;
	}

	public static long ConvertOfJavaMiriTime2Filetime(long org)
	{
		return ( (org * 10000L) + 116445060000000000L);
	}
	
	/**
	 * Fields hold UTC wall-clock values, whereas FileTimeToSystemTime uses the default zone.
	 */
	public static SYSTEMTIME GetSystemTime()
	{
		Calendar c = Calendar.getInstance();
		c.setTimeZone(TimeZone.getTimeZone("UTC"));
		
		SYSTEMTIME sta= new SYSTEMTIME();
		
		sta.wYear = (short)c.get(Calendar.YEAR);
		sta.wMonth = (short)(c.get(Calendar.MONTH) + 1);
		sta.wDay = (short)c.get(Calendar.DAY_OF_MONTH);
		sta.wHour = (short)c.get(Calendar.HOUR_OF_DAY);
		sta.wMinute = (short)c.get(Calendar.MINUTE);
		sta.wSecond = (short)c.get(Calendar.SECOND);
		sta.wMilliseconds = (short)c.get(Calendar.MILLISECOND);
		
		return sta;
	}
	
	/**
	 * Reads the input as UTC, then reads that instant back in the default zone; under a UTC+2
	 * default, hour 10 becomes hour 12 and hour 23 rolls to hour 1 of the next day.
	 */
	public static SYSTEMTIME SystemTimeToLocalTime(SYSTEMTIME klst)
	{
		
		Calendar c = Calendar.getInstance();
		c.setTimeZone(TimeZone.getTimeZone("UTC"));
		
		c.set(Calendar.YEAR,klst.wYear);
		c.set(Calendar.MONTH,klst.wMonth-1);
		c.set(Calendar.DAY_OF_MONTH,klst.wDay);
		c.set(Calendar.HOUR_OF_DAY,klst.wHour);
		c.set(Calendar.MINUTE,klst.wMinute);
		c.set(Calendar.SECOND,klst.wSecond);
		c.set(Calendar.MILLISECOND,klst.wMilliseconds);
		
		long miri = c.getTimeInMillis();
		
		Calendar c2 = Calendar.getInstance();
		c2.setTimeInMillis(miri);
		
		SYSTEMTIME sta2= new SYSTEMTIME();
		
		sta2.wYear = (short)c2.get(Calendar.YEAR);
		sta2.wMonth = (short)(c2.get(Calendar.MONTH) + 1);
		sta2.wDay = (short)c2.get(Calendar.DAY_OF_MONTH);
		sta2.wHour = (short)c2.get(Calendar.HOUR_OF_DAY);
		sta2.wMinute = (short)c2.get(Calendar.MINUTE);
		sta2.wSecond = (short)c2.get(Calendar.SECOND);
		sta2.wMilliseconds = (short)c2.get(Calendar.MILLISECOND);
		
		return sta2;
	}
	
	
	/**
	 * Zero-padded yyyyMMdd-HHmmss; milliseconds are left out.
	 */
	public String toString2()
	{
		return String.format("%04d%02d%02d-%02d%02d%02d", this.wYear,this.wMonth,this.wDay,this.wHour,this.wMinute,this.wSecond);
	}
	
	/**
	 * With null the digits run together; otherwise the character separates them, e.g. '/' gives
	 * yyyy/MM/dd. %4d pads years below 1000 with spaces, not zeros.
	 */
	public String toStringYMD(Character value)
	{
		if ( value == null )
		{
			return String.format("%4d%02d%02d", this.wYear,this.wMonth,this.wDay);
		}
		else
		{
			return String.format("%4d%c%02d%c%02d", this.wYear,(char)value,this.wMonth,(char)value,this.wDay);
		}
	}
	
	/**
	 * Accepts exactly 8 characters as yyyyMMdd when jbase.IntCheck returns true, or 14 as
	 * yyyyMMddHHmmss when jbase.LongCheck does; unset fields stay zero. Other lengths return null,
	 * as does any exception, including a null argument, since Throwable is caught.
	 */
	public static SYSTEMTIME ParseDate(String value)
	{
		try
		{
			String nendo;
			String getu;
			String hi;
			String jikan;
			String hun;
			String byou;
			
			SYSTEMTIME ret = new SYSTEMTIME();
			
			if ( (value.length() == 8) && (jbase.IntCheck(value) == true) )
			{
				nendo = value.substring(0,4);
				getu = value.substring(4,6);
				hi = value.substring(6,8);
				
				ret.Free();
				ret.wYear= Short.parseShort(nendo);
				ret.wMonth= Short.parseShort(getu);
				ret.wDay= Short.parseShort(hi);
				
				return ret;
			}
			else if ( (value.length() == 14) && (jbase.LongCheck(value) == true ) )
			{
				nendo = value.substring(0,4);
				getu = value.substring(4,6);
				hi = value.substring(6,8);
				jikan = value.substring(8,10);
				hun = value.substring(10,12);
				byou = value.substring(12,14);
			
				ret.Free();
				ret.wYear= Short.parseShort(nendo);
				ret.wMonth= Short.parseShort(getu);
				ret.wDay= Short.parseShort(hi);
				ret.wHour= Short.parseShort(jikan);
				ret.wMinute= Short.parseShort(hun);
				ret.wSecond= Short.parseShort(byou);
				
				return ret;
			}
			
			return null;
		}
		catch(Throwable e)
		{
			return null;
		}
	}
	
	/**
	 * Zeroes all fields; parsers start here, so any field a parse does not set, such as
	 * milliseconds, stays zero.
	 */
	public void Free()
	{
		wYear = 0;
		wMonth= 0;
		wDay= 0;
		wHour= 0;
		wMinute= 0;
		wSecond= 0;
		wMilliseconds = 0;
	}
	
	public void Free1970()
	{
		Free();
		wYear = 1970;
		wMonth = 1;
		wDay = 1;
	}
	
	
	public void Free1970LC()
	{
		Free();
		wYear = 1970;
		wMonth = 1;
		wDay = 1;
		wHour = 9;
	}

	/**
	 * Checks year down to second, returning false at the first difference; milliseconds count only
	 * when IsIgnoreMiriSecund is false.
	 */
	public boolean compare(SYSTEMTIME date2,boolean IsIgnoreMiriSecund)
	{
		if ( this.wYear != date2.wYear )
		{
			return false;
		}
		if ( this.wMonth != date2.wMonth )
		{
			return false;
		}
		if ( this.wDay != date2.wDay )
		{
			return false;
		}
		
		if ( this.wHour != date2.wHour )
		{
			return false;
		}
		if ( this.wMinute != date2.wMinute )
		{
			return false;
		}
		if ( this.wSecond != date2.wSecond )
		{
			return false;
		}
		
		if ( IsIgnoreMiriSecund == true )
		{
			return true;
		}
		if ( this.wMilliseconds != date2.wMilliseconds )
		{
			return false;
		}
		
		return true;
	}

	/**
	 * Current instant from GetLocalTimeF, split into default-zone fields by FileTimeToSystemTime.
	 */
	public static SYSTEMTIME GetLocalTime()
	{
		long ysft = SYSTEMTIME.GetLocalTimeF();
		
		return SYSTEMTIME.FileTimeToSystemTime(ysft);
	}
	


	/**
	 * Every field is set, so the current time Calendar.getInstance starts with cannot leak in;
	 * fields are read in the default zone, matching FileTimeToSystemTime.
	 */
	public static long SystemTimeToFiletime(SYSTEMTIME stIN)
	{
		Calendar c = Calendar.getInstance();
		
		c.set(Calendar.YEAR,stIN.wYear);
		c.set(Calendar.MONTH,stIN.wMonth-1);
		c.set(Calendar.DAY_OF_MONTH,stIN.wDay);
		c.set(Calendar.HOUR_OF_DAY,stIN.wHour);
		c.set(Calendar.MINUTE,stIN.wMinute);
		c.set(Calendar.SECOND,stIN.wSecond);
		c.set(Calendar.MILLISECOND,stIN.wMilliseconds);
		
		long miri = c.getTimeInMillis();
		
		return SYSTEMTIME.ConvertOfJavaMiriTime2Filetime(miri);
	}
		
	/**
	 * The result is the current instant from new Date(), on the filetime scale.
	 */
	public static long GetLocalTimeF()
	{
		Date ysf = new Date();
		
		Calendar c = Calendar.getInstance();
		c.setTimeZone(TimeZone.getTimeZone("Japan"));
		
		long javamiri = c.getTimeInMillis();

		
		c.setTimeZone(TimeZone.getTimeZone("UTC"));
		javamiri = c.getTimeInMillis();


		javamiri = ysf.getTime();

		return ConvertOfJavaMiriTime2Filetime(javamiri);
	}

	/**
	 * GetLocalTime truncated to the minute.
	 */
	public static SYSTEMTIME GetLocalTimeNotSecound()
	{
		long ysft = SYSTEMTIME.GetLocalTimeF();
		
		SYSTEMTIME st = SYSTEMTIME.FileTimeToSystemTime(ysft);
		st.wSecond = 0;
		st.wMilliseconds = 0;
		
		return st;
	}
	
	/**
	 * Same yyyyMMdd-HHmmss layout as toString2, read directly from a default-zone Calendar.
	 */
	public static String GetLocalTimeString()
	{
		Calendar calendar = Calendar.getInstance();
		int nendo = calendar.get(Calendar.YEAR);
		int getu = calendar.get(Calendar.MONTH) + 1;
		int hi = calendar.get(Calendar.DATE);
		int jikan = calendar.get(Calendar.HOUR_OF_DAY);
		int hun = calendar.get(Calendar.MINUTE);
		int byou = calendar.get(Calendar.SECOND);
		
		String info = String.format("%04d%02d%02d-%02d%02d%02d",nendo,getu,hi,jikan,hun,byou);
		
		return info;
	}
	
	/**
	 * Current time as the two strings of GetLocalTimeStringA.
	 */
	public static String[] GetLocalTimeString2(boolean IsAccSec)
	{
		long ysfs = SYSTEMTIME.GetLocalTimeF();
		
		SYSTEMTIME dt = SYSTEMTIME.FileTimeToSystemTime(ysfs);
		
		return dt.GetLocalTimeStringA(IsAccSec);
	}
	

	/**
	 * Takes a filetime-scale value, converts it to epoch milliseconds and splits that into
	 * default-zone fields.
	 */
	public static SYSTEMTIME FileTimeToSystemTime(long javamiriSTCD)
	{
		SYSTEMTIME st = new SYSTEMTIME();
		
		long javamiri = SYSTEMTIME.ConvertOfFiletime2JavaMiriTime(javamiriSTCD);
		
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(javamiri);
		
		st.wYear = (short)c.get(Calendar.YEAR);
		st.wMonth = (short)(c.get(Calendar.MONTH) + 1);
		st.wDay = (short)c.get(Calendar.DAY_OF_MONTH);
		st.wHour = (short)c.get(Calendar.HOUR_OF_DAY);
		st.wMinute = (short)c.get(Calendar.MINUTE);
		st.wSecond = (short)c.get(Calendar.SECOND);
		st.wMilliseconds = (short)c.get(Calendar.MILLISECOND);
			
		return st;
	}
	
	/**
	 * Index 0 is yyyy/MM/dd; index 1 is HH:mm’ss, with ’ before the seconds.
	 */
	public String[] GetLocalTimeStringA(boolean isUI)
	{
		String[] retstring = new String[2];
		
		String iy = String.format("%04d/%02d/%02d",wYear,wMonth,wDay);
		String jk = String.format("%02d:%02d",wHour,wMinute);
		String jks = String.format("%02d:%02d’%02d",wHour,wMinute,wSecond);
		
		
		retstring[0] = iy;
			retstring[1] = jks;
		return retstring;
	}

	public static String[] GetLocalTimeStringAStc(boolean isUI,long dataST)
	{
		String[] retstring = new String[2];

		SYSTEMTIME st = SYSTEMTIME.FileTimeToSystemTime(dataST);
		
		String iy = String.format("%04d/%02d/%02d",st.wYear,st.wMonth,st.wDay);
		String jk = String.format("%02d:%02d",st.wHour,st.wMinute);
		String jks = String.format("%02d:%02d’%02d",st.wHour,st.wMinute,st.wSecond);
		
		
		retstring[0] = iy;
			retstring[1] = jks;
		return retstring;
	}

	/**
	 * Unpadded year,month,day,hour,minute,second without milliseconds; ParseTime reads this layout
	 * back.
	 */
	public String toString()
	{
		String retString = String.format("%d,%d,%d,%d,%d,%d",wYear,wMonth,wDay,wHour,wMinute,wSecond);
		
		return retString;
	}


	/**
	 * Needs exactly one space and three parts on each side, e.g. 'Y/M/D H:M:S'; a false return
	 * leaves all fields zero. A non-numeric part throws NumberFormatException with earlier fields
	 * already set.
	 */
	public boolean ParseTime2(String str)
	{
		this.Free();
		
		if ( str == null )
		{
			return false;	
			
		}
		
		String[] dates = str.split(" ");
		
		if ( dates.length != 2 )
		{
			return false;
		}
		
		String[] ymd = dates[0].split("/");
		String[] hms = dates[1].split(":");

		if ( (ymd.length != 3) || (hms.length != 3) )
		{
			return false;
		}
		
		wYear = Short.parseShort(ymd[0]);
		wMonth = Short.parseShort(ymd[1]);
		wDay = Short.parseShort(ymd[2]);
		
		wHour = Short.parseShort(hms[0]);
		wMinute = Short.parseShort(hms[1]);
		wSecond = Short.parseShort(hms[2]);
		return true;
	}

	/**
	 * Uses the first six comma parts and ignores the rest, so toString output round-trips apart
	 * from milliseconds. Fewer than six parts returns false; null or non-numeric input throws.
	 */
	public boolean ParseTime(String data)
	{
		this.Free();

		String[] dates = data.split("\\,");


		if ( dates.length < 6 )
		{
			return false;
		}
		
		wYear = Short.parseShort(dates[0]);
		wMonth = Short.parseShort(dates[1]);
		wDay = Short.parseShort(dates[2]);
		
		wHour = Short.parseShort(dates[3]);
		wMinute = Short.parseShort(dates[4]);
		wSecond = Short.parseShort(dates[5]);
		
		return true;
	}

	/**
	 * Epoch milliseconds to default-zone fields via the filetime scale.
	 */
	public static SYSTEMTIME getSystemTimeInMillis(long javatime)
	{
		long filetime = ConvertOfJavaMiriTime2Filetime(javatime);
		SYSTEMTIME time = SYSTEMTIME.FileTimeToSystemTime(filetime);
		
		return time;
	}

	
	public static long getTimeInMillis()
	{
		
		Date date = new Date();;
		
		Calendar jct = Calendar.getInstance();
		jct.setTimeZone(TimeZone.getTimeZone("Japan"));
		
		long javamiriSTCD = jct.getTimeInMillis();
		
		
		
		return javamiriSTCD;
	}
	

	/**
	 * Default-zone fields as epoch milliseconds; the filetime detour cancels out exactly for whole
	 * milliseconds.
	 */
	public long getTimeInMillisInter()
	{
		long filetime = SystemTimeToFiletime(this);
		
		filetime = ConvertOfFiletime2JavaMiriTime(filetime);
		
		return filetime;
	}
}
