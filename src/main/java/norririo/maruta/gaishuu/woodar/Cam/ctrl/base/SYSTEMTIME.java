/*
 * Holds a calendar date and time in seven short fields and converts them to and from Java epoch
 * milliseconds and a tick count in which 10,000,000 ticks make one second.
 * ConvertOfFiletime2JavaMiriTime and ConvertOfJavaMiriTime2Filetime translate between milliseconds
 * and ticks. FileTimeToSystemTime and SystemTimeToFiletime break ticks into fields and rebuild
 * them through Calendar in the JVM's default time zone, while GetSystemTime and
 * SystemTimeToLocalTime use UTC. The parsers and formatters read and write the fields as text.
 * Fields are zero after construction or Free, and the shown methods store parsed numbers without
 * checking their ranges.
 */
package norririo.maruta.gaishuu.woodar.Cam.ctrl.base;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class SYSTEMTIME {
	/**
	 * These tick constants count 10,000,000 ticks per second, so OneHour holds 3600 seconds and
	 * OneDay 86400 seconds of ticks. One millisecond is 10,000 ticks, which is the divisor used in
	 * the conversions.
	 */
	static public final long	Onesec=10000000;
	static public final long	OneHour=36000000000L;
	static public final long	OneDay=864000000000L;
	static public final double D_Onesec=10000000.0D;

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
	 * Converts ticks to epoch milliseconds by removing the fixed SS1970_as_milisec offset and
	 * dividing by 10,000. Integer division drops sub-millisecond ticks and truncates toward zero.
	 */
	static public long ConvertOfFiletime2JavaMiriTime(long iu) {
		final long SS1970_as_milisec=116445060000000000L;
		return (iu-SS1970_as_milisec)/10000;
	}

	/**
	 * Inverse of ConvertOfFiletime2JavaMiriTime: 1000 ms becomes 10,000,000 ticks plus the offset,
	 * and converting that back gives 1000 again.
	 */
	static public long ConvertOfJavaMiriTime2Filetime(long iu) {
		final long SS1970_as_milisec=116445060000000000L;
		return (iu*10000)+SS1970_as_milisec;
	}

	/**
	 * Breaks a tick count into default-zone fields. Calendar months run from 0, hence the +1, and
	 * every field value fits in a short.
	 */
	static public SYSTEMTIME FileTimeToSystemTime(long iu) {
		SYSTEMTIME out=new SYSTEMTIME();
		long iMs=ConvertOfFiletime2JavaMiriTime(iu);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis( iMs );
		out.wYear=(short)calendar.get(Calendar.YEAR);
		out.wMonth=(short)(calendar.get(Calendar.MONTH)+1);
		out.wDay=(short)calendar.get(Calendar.DAY_OF_MONTH);

		out.wHour=(short)calendar.get(Calendar.HOUR_OF_DAY);
		out.wMinute=(short)calendar.get(Calendar.MINUTE);
		out.wSecond=(short)calendar.get(Calendar.SECOND);
		out.wMilliseconds=(short)calendar.get(Calendar.MILLISECOND);

		return out;
	}

	static public SYSTEMTIME GetLocalTime() {
		long iu=GetLocalTimeF();
		SYSTEMTIME out=FileTimeToSystemTime(iu);
		return out;
	}

	/**
	 * Returns the current moment as ticks, taken from the Date captured at entry.
	 */
	static public long GetLocalTimeF() {
		Date date = new Date();
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeZone( TimeZone.getTimeZone( "Japan" ) );
		calendar.getTimeInMillis();

		calendar.setTimeZone( TimeZone.getTimeZone( "UTC" ) );
		calendar.getTimeInMillis();

		long iMs=date.getTime();
		long iu=ConvertOfJavaMiriTime2Filetime(iMs);

		return iu;
	}

	/**
	 * Same as GetLocalTime but cut to the whole minute, so two calls within one minute are equal
	 * under compare.
	 */
	static public SYSTEMTIME GetLocalTimeNotSecound() {
		long iu=GetLocalTimeF();
		SYSTEMTIME out=FileTimeToSystemTime(iu);
		out.wSecond=0;
		out.wMilliseconds=0;
		return out;
	}

	/**
	 * Reads the current default-zone fields directly, giving text such as 20181112-184034, the
	 * same layout toString2 builds from stored fields.
	 */
	static public String GetLocalTimeString() {
		String str="";

		Calendar calendar = Calendar.getInstance();

		int year=calendar.get(Calendar.YEAR) ;
		int month=calendar.get(Calendar.MONTH) +1;
		int day=calendar.get(Calendar.DAY_OF_MONTH) ;
		int hour=calendar.get(Calendar.HOUR_OF_DAY) ;
		int minute=calendar.get(Calendar.MINUTE) ;
		int second=calendar.get(Calendar.SECOND) ;
		str = String.format("%04d%02d%02d-%02d%02d%02d", year, month, day, hour, minute,second);
		return str;
	}

	/**
	 * Formats the current time with GetLocalTimeStringA; GetLocalTimeStringAStc does the same for
	 * a given tick count.
	 */
	static public String [] GetLocalTimeString2(boolean bHours) {
		SYSTEMTIME o = FileTimeToSystemTime(GetLocalTimeF());
		String [] asst = o.GetLocalTimeStringA(bHours);
		return asst;
	}

	static public String [] GetLocalTimeStringAStc(boolean bHours,long fil) {
		SYSTEMTIME o = FileTimeToSystemTime(fil);
		String [] asst = o.GetLocalTimeStringA(bHours);
		return asst;
	}

	/**
	 * Breaks the current time down in UTC, not the default zone: in a UTC+9 zone at 05:00 local it
	 * reports 20:00 of the previous day.
	 */
	static public SYSTEMTIME GetSystemTime() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
		SYSTEMTIME out=new SYSTEMTIME();
		out.wYear=(short)calendar.get(Calendar.YEAR);
		out.wMonth=(short)(calendar.get(Calendar.MONTH)+1);
		out.wDay=(short)calendar.get(Calendar.DAY_OF_MONTH);
		out.wHour=(short)calendar.get(Calendar.HOUR_OF_DAY);
		out.wMinute=(short)calendar.get(Calendar.MINUTE);
		out.wSecond=(short)calendar.get(Calendar.SECOND);
		out.wMilliseconds=(short)calendar.get(Calendar.MILLISECOND);
		return out;
	}

	// Accepts "yyyyMMdd" or "yyyyMMddHHmmss"
	static public SYSTEMTIME ParseDate(String strDate) {
		// Any exception, including one from a null strDate, is swallowed and yields null, as does
		// a length other than 8 or 14 or a failed digit check.
		try {
			SYSTEMTIME o = new SYSTEMTIME();
			// Example: 20181112 gives 2018, 11, 12 with the time fields left at zero.
			if(strDate.length()==8 && jbase.IntCheck(strDate)) {
				String sYM = strDate.substring(0,4);
				String sA = strDate.substring(4, 6);
				String sB = strDate.substring(6, 8);
				o.Free();
				o.wYear = Short.parseShort(sYM);
				o.wMonth = Short.parseShort(sA);
				o.wDay = Short.parseShort(sB);
				return o;
			}else if(strDate.length()==14 && jbase.LongCheck(strDate)) {
				// Fourteen characters add the hour, minute and second; milliseconds stay zero.
				String sYM = strDate.substring(0,4);
				String sA = strDate.substring(4, 6);
				String sB = strDate.substring(6, 8);
				String sC = strDate.substring(8, 10);
				String sD = strDate.substring(10, 12);
				String sE = strDate.substring(12, 14);
				o.Free();
				o.wYear = Short.parseShort(sYM);
				o.wMonth = Short.parseShort(sA);
				o.wDay = Short.parseShort(sB);
				o.wHour = Short.parseShort(sC);
				o.wMinute = Short.parseShort(sD);
				o.wSecond = Short.parseShort(sE);
				return o;
			}
		}catch(Throwable e) {
		}
		return null;
	}

	/**
	 * Copies the given Calendar's fields in that Calendar's own zone. If a read throws, for
	 * example on a null Calendar, the fields not yet read stay zero.
	 */
	static public SYSTEMTIME SetSystemTime(Calendar Cala) {
		SYSTEMTIME out=new SYSTEMTIME();
		try {
			out.wYear=(short)Cala.get(Calendar.YEAR);
			out.wMonth=(short)(Cala.get(Calendar.MONTH)+1);
			out.wDay=(short)Cala.get(Calendar.DAY_OF_MONTH);
			out.wHour=(short)Cala.get(Calendar.HOUR_OF_DAY);
			out.wMinute=(short)Cala.get(Calendar.MINUTE);
			out.wSecond=(short)Cala.get(Calendar.SECOND);
			out.wMilliseconds=(short)Cala.get(Calendar.MILLISECOND);
		}catch(Throwable e) {
		}
		return out;
	}

	/**
	 * Starts from the current instant in the default zone and overwrites every field from year to
	 * millisecond. Calendar is lenient, so out-of-range values roll over: month 13 of 2018 becomes
	 * January 2019.
	 */
	static public long SystemTimeToFiletime(SYSTEMTIME src) {

		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR,src.wYear);
		calendar.set(Calendar.MONTH,src.wMonth-1);
		calendar.set(Calendar.DAY_OF_MONTH,src.wDay);
		calendar.set(Calendar.HOUR_OF_DAY,src.wHour);
		calendar.set(Calendar.MINUTE,src.wMinute);
		calendar.set(Calendar.SECOND,src.wSecond);
		calendar.set(Calendar.MILLISECOND,src.wMilliseconds);

		long iMs=calendar.getTimeInMillis();
		long iu=ConvertOfJavaMiriTime2Filetime(iMs);
		return iu;
	}

	/**
	 * Reads the fields as UTC and returns them as default-zone fields; in a UTC+9 zone, 2018-11-12
	 * 20:00 becomes 2018-11-13 05:00.
	 */
	static public SYSTEMTIME SystemTimeToLocalTime(SYSTEMTIME srcLC) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
		calendar.set(Calendar.YEAR,srcLC.wYear);
		calendar.set(Calendar.MONTH,srcLC.wMonth-1);
		calendar.set(Calendar.DAY_OF_MONTH,srcLC.wDay);
		calendar.set(Calendar.HOUR_OF_DAY,srcLC.wHour);
		calendar.set(Calendar.MINUTE,srcLC.wMinute);
		calendar.set(Calendar.SECOND,srcLC.wSecond);
		calendar.set(Calendar.MILLISECOND,srcLC.wMilliseconds);
		long iMs=calendar.getTimeInMillis();

		Calendar calendar2 = Calendar.getInstance();
		calendar2.setTimeInMillis( iMs );
		SYSTEMTIME out=new SYSTEMTIME();
		out.wYear=(short)calendar2.get(Calendar.YEAR);
		out.wMonth=(short)(calendar2.get(Calendar.MONTH)+1);
		out.wDay=(short)calendar2.get(Calendar.DAY_OF_MONTH);

		out.wHour=(short)calendar2.get(Calendar.HOUR_OF_DAY);
		out.wMinute=(short)calendar2.get(Calendar.MINUTE);
		out.wSecond=(short)calendar2.get(Calendar.SECOND);
		out.wMilliseconds=(short)calendar2.get(Calendar.MILLISECOND);
		return out;
	}

	/**
	 * Converts epoch milliseconds to default-zone fields by way of ticks; the offset cancels, so
	 * the fields match a Calendar set to iMs.
	 */
	static public SYSTEMTIME getSystemTimeInMillis(long iMs) {
		long iu=ConvertOfJavaMiriTime2Filetime(iMs);
		SYSTEMTIME o = FileTimeToSystemTime(iu);
		return  o;
	}

	/**
	 * Returns the current epoch milliseconds; the zone set on the Calendar changes only the
	 * derived fields, not this value.
	 */
	static public long getTimeInMillis() {
		Date date = new Date();
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeZone( TimeZone.getTimeZone( "Japan" ) );
		long lms = calendar.getTimeInMillis();
		return lms;
	}

	 /**
	  * Copies all seven fields, so compare(src, false) is true afterwards.
	  */
	 public void Copy(SYSTEMTIME src) {
		 this.wYear         =src.wYear       ;
		 this.wMonth        =src.wMonth      ;
		 this.wDay          =src.wDay        ;
		 this.wHour         =src.wHour       ;
		 this.wMinute       =src.wMinute     ;
		 this.wSecond       =src.wSecond     ;
		 this.wMilliseconds =src.wMilliseconds;
	 }

	 /**
	  * Zeroes every field; the constructor and the parsers start from this, so fields that are not
	  * parsed read as zero.
	  */
	 public void Free() {
		 this.wYear         =0;
		 this.wMonth        =0;
		 this.wDay          =0;
		 this.wHour         =0;
		 this.wMinute       =0;
		 this.wSecond       =0;
		 this.wMilliseconds =0;
	 }

	 /**
	  * Sets midnight of 1970-01-01 in field form; Free1970LC differs only in setting hour 9.
	  */
	 public void Free1970() {
		 this.Free();
		 this.wYear=1970;
		 this.wMonth=1;
		 this.wDay=1;
	 }

	 public void Free1970LC() {
		 this.Free();
		 this.wYear=1970;
		 this.wMonth=1;
		 this.wDay=1;
		 this.wHour=9;
	 }
	 /**
	  * out[0] is the date as yyyy/MM/dd, such as 2018/11/12, and out[1] is the hour and minute
	  * followed by the seconds.
	  */
	 public String [] GetLocalTimeStringA(boolean bHours) {
		String[] out = new String[2];
		String strYMD=String.format("%04d/%02d/%02d", this.wYear, this.wMonth, this.wDay);
		String strHM=String.format("%02d:%02d", this.wHour, this.wMinute);
		String strHMS=String.format("%02d:%02d\u2019%02d", this.wHour, this.wMinute,this.wSecond);
		out[0]=strYMD;
		if(!bHours) {
			out[1]=strHMS;
		}else {
			out[1]=strHMS;
		}
		return out;
	 }

	 /**
	  * Reads the first six comma-separated numbers, as written by toString. Extra parts are
	  * ignored, and fewer than six return false with all fields zero. A non-numeric part throws
	  * NumberFormatException, leaving the earlier fields set.
	  */
	 public boolean ParseTime(String str) {
		 Free();
		 String[] s2 = str.split("\\,");
		 if(s2.length>=6) {
			 wYear = Short.parseShort(s2[0]);
			 wMonth = Short.parseShort(s2[1]);
			 wDay = Short.parseShort(s2[2]);
			 wHour = Short.parseShort(s2[3]);
			 wMinute = Short.parseShort(s2[4]);
			 wSecond = Short.parseShort(s2[5]);
			 return true;
		 }
		 return false;
	 }

	 /**
	  *  Parses a string of the form
	  *  "2018/11/12 18:40:34"
	  */
	 public boolean ParseTime2(String str) {
		 // Fields are reset before the null check, so every false return leaves the object zeroed;
		 // malformed numbers still throw NumberFormatException.
		 Free();
		 if(str==null) return false;
		 // Exactly one space must separate date and time, because two spaces give three parts and
		 // return false.
		 String[] s2 = str.split(" ");
		 if(s2.length==2) {
			 String[] day = s2[0].split("/");
			 String[] time = s2[1].split(":");
			 if(day.length==3 && time.length==3) {
				 wYear = Short.parseShort(day[0]);
				 wMonth = Short.parseShort(day[1]);
				 wDay = Short.parseShort(day[2]);
				 wHour = Short.parseShort(time[0]);
				 wMinute = Short.parseShort(time[1]);
				 wSecond = Short.parseShort(time[2]);
				 return true;
			 }
		 }
		 return false;
	 }

	 /**
	  * Fields are checked from year downward; with bsec true the comparison stops at whole seconds
	  * and ignores milliseconds.
	  */
	 public boolean compare(SYSTEMTIME o,boolean bsec) {
		 if(wYear !=o.wYear )				return false;
		 if(wMonth    !=o.wMonth   )		return false;
		 if(wDay      !=o.wDay     )		return false;
		 if(wHour     !=o.wHour    )		return false;
		 if(wMinute   !=o.wMinute  )		return false;
		 if(wSecond   !=o.wSecond  )		return false;
		 if(bsec) return true;
		 if(wMilliseconds!=o.wMilliseconds)	return false;
		 return true;
	 }
	 /**
	  * Converts the fields back to epoch milliseconds in the default zone through
	  * SystemTimeToFiletime; the tick offset that is added and then removed cancels out.
	  */
	 public long getTimeInMillisInter() {
		 long i1 = SYSTEMTIME.SystemTimeToFiletime(this);
		 long i2 = SYSTEMTIME.ConvertOfFiletime2JavaMiriTime(i1);
		 return i2;
	 }
	 /**
	  * Writes the comma layout that ParseTime reads back, such as 2018,11,12,18,40,34;
	  * milliseconds are not written, so a round trip loses them.
	  */
	 @Override
	 public String toString() {
		 String to = String.format("%d,%d,%d,%d,%d,%d", this.wYear,this.wMonth,this.wDay,this.wHour,this.wMinute,this.wSecond);
		 return to;
	 }
	 public String toString2() {
		 String to = String.format("%04d%02d%02d-%02d%02d%02d", this.wYear,this.wMonth,this.wDay,this.wHour,this.wMinute,this.wSecond);
		 return to;
	 }

	 /**
	  * If hokan is null, no separator is put between year, month and day.
	  */
	 public String toStringYMD(Character hokan) {
		 // %4d pads years below 1000 with spaces, not zeros: year 987, January 1, with a null
		 // hokan gives " 9870101".
		 String to;
		 if(hokan==null) {
			 to = String.format("%4d%02d%02d", this.wYear,this.wMonth,this.wDay);
		 }else {
			 to = String.format("%4d%c%02d%c%02d", this.wYear,hokan,this.wMonth,hokan,this.wDay);
		 }
		 return to;
	 }
}
