/*
 * Holds a calendar date and time as separate short fields and converts it to and from Java epoch
 * milliseconds, a 100-nanosecond tick count (FILETIME), Calendar objects and several text formats.
 * Time conversions pass through the two FILETIME helpers, so the fixed offset they share cancels
 * out on a round trip. The static methods return fresh instances, and the instance parsers first
 * reset the receiver through Free(). Most field reads use the JVM's default time zone, while
 * GetSystemTime and SystemTimeToLocalTime use UTC explicitly.
 */
package be.solvifen.base;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Months run from 1 to 12, unlike Calendar's 0-based MONTH, so every Calendar read adds 1 and
 * every write subtracts 1.
 */
public class SYSTEMTIME {
	public short			wYear;
	public short			wMonth;

	public short			wDay;

	public short			wHour;

	public short			wMinute;

	public short			wSecond;

	public short			wMilliseconds;

	// FILETIMEは100ナノ秒単位の値として扱う

	public static final double	D_Onesec	= 10000000.0;

	/**
	 * One second is 10,000,000 ticks of 100 ns, and OneHour and OneDay are built from it in long
	 * arithmetic.
	 */
	public static final long	Onesec		= 10000000;					// 1秒
	public static final long	OneHour		= 10000000l * 60l * 60l;
	public static final long	OneDay		= 10000000l * 60l * 60l * 24l;

	public SYSTEMTIME() {
		// A new instance starts with all seven fields at zero.
		Free();
	}

	// 変換の基準値には日本時間の9時間差が含まれている
	public static long ConvertOfJavaMiriTime2Filetime(long time) {
		// Each millisecond is 10,000 ticks, so millis 0 maps to 116445060000000000; the inverse
		// below subtracts the same constant, so the two offsets cancel.
		return time * 10000l + 116445060000000000l;
	}

	public static long ConvertOfFiletime2JavaMiriTime(long time) {
		// Integer division drops sub-millisecond ticks, for example base + 12345 gives 1.
		return (time - 116445060000000000l) / 10000l;
	}

	public static SYSTEMTIME FileTimeToSystemTime(long ft) {
		SYSTEMTIME st = new SYSTEMTIME();
		long l = ConvertOfFiletime2JavaMiriTime(ft);
		Calendar cc = Calendar.getInstance();
		// The fields are read in the default zone of Calendar.getInstance().
		cc.setTimeInMillis(l);

		st.wYear = (short) cc.get(Calendar.YEAR);
		st.wMonth = (short) (cc.get(Calendar.MONTH) + 1);
		st.wDay = (short) cc.get(Calendar.DAY_OF_MONTH);
		st.wHour = (short) cc.get(Calendar.HOUR_OF_DAY);
		st.wMinute = (short) cc.get(Calendar.MINUTE);
		st.wSecond = (short) cc.get(Calendar.SECOND);
		st.wMilliseconds = (short) cc.get(Calendar.MILLISECOND);

		return st;
	}

	public static SYSTEMTIME GetLocalTime() {
		long ft = SYSTEMTIME.GetLocalTimeF();

		SYSTEMTIME st = FileTimeToSystemTime(ft);

		return st;
	}

	public static long GetLocalTimeF() {
		{
			Date date = new Date();
			// 日本時間に設定
			Calendar cc = Calendar.getInstance();
			cc.setTimeZone(TimeZone.getTimeZone("Japan"));
			// 時刻を表すミリ秒を取得
			long now = cc.getTimeInMillis();

			cc.setTimeZone(TimeZone.getTimeZone("UTC"));
			// 時刻を表すミリ秒を取得
			now = cc.getTimeInMillis();

			// The returned tick count comes only from the Date's current millis.
			long ft = ConvertOfJavaMiriTime2Filetime(date.getTime());
			return ft;
		}
	}

	public static SYSTEMTIME GetLocalTimeNotSecound() {
		long ft = SYSTEMTIME.GetLocalTimeF();
		SYSTEMTIME st = FileTimeToSystemTime(ft);
		// Only the seconds and milliseconds are cleared; the minute is kept.
		st.wSecond = 0;
		st.wMilliseconds = 0;

		return st;
	}

	public static String[] GetLocalTimeString2() {
		long ft = SYSTEMTIME.GetLocalTimeF();
		SYSTEMTIME st = FileTimeToSystemTime(ft);

		String[] ret = new String[2];

		// Gives two compact strings, for example "20160523" and "203004".
		ret[0] = String.format("%04d%02d%02d", st.wYear, st.wMonth, st.wDay);
		ret[1] = String.format("%02d%02d%02d", st.wHour, st.wMinute, st.wSecond);
		return ret;
	}

	public static String[] GetLocalTimeString2(boolean SW2) {
		long ft = GetLocalTimeF();
		SYSTEMTIME st = FileTimeToSystemTime(ft);
		String[] ret = st.GetLocalTimeStringA(SW2);

		return ret;
	}

	/**
	 * The time argument is a FILETIME tick count, not milliseconds.
	 */
	public static String[] GetLocalTimeStringAStc(boolean SW2, long time) {
		long ft = time;

		SYSTEMTIME st = FileTimeToSystemTime(ft);
		String[] ret = st.GetLocalTimeStringA(SW2);

		return ret;
	}

	public static SYSTEMTIME GetSystemTime() {
		// 世界標準時間
		Calendar cc = Calendar.getInstance();
		cc.setTimeZone(TimeZone.getTimeZone("UTC"));

		SYSTEMTIME st = new SYSTEMTIME();
		st.wYear = (short) cc.get(Calendar.YEAR);
		st.wMonth = (short) (cc.get(Calendar.MONTH) + 1);
		st.wDay = (short) cc.get(Calendar.DAY_OF_MONTH);
		st.wHour = (short) cc.get(Calendar.HOUR_OF_DAY);
		st.wMinute = (short) cc.get(Calendar.MINUTE);
		st.wSecond = (short) cc.get(Calendar.SECOND);
		st.wMilliseconds = (short) cc.get(Calendar.MILLISECOND);

		return st;
	}

	/**
	 * Any failure, including null input that throws inside the try, returns null rather than an
	 * exception.
	 */
	public static SYSTEMTIME ParseDate(String YMD) {

		// 例　2015/01/01 または 20150101、20160523-203004 または 20160523203004
		try {
			// "2015/01/01" becomes "20150101" and "20160523-203004" becomes "20160523203004";
			// other lengths go on unchanged.
			if (YMD.length() == 10) {
				YMD = YMD.replace("/", "");
			} else if (YMD.length() == 15) {
				YMD = YMD.replace("-", "");
			}
			SYSTEMTIME st = new SYSTEMTIME();
			// The 8-character form is accepted only when jbaseMoji.IntCheck passes, and it leaves
			// the time fields at zero.
			if (YMD.length() == 8 && jbaseMoji.IntCheck(YMD)) {
				String A1 = YMD.substring(0, 4);
				String A2 = YMD.substring(4, 6);
				String A3 = YMD.substring(6, 8);
				st.Free();

				st.wYear = Short.parseShort(A1);
				st.wMonth = Short.parseShort(A2);
				st.wDay = Short.parseShort(A3);

				return st;
			} else if (YMD.length() == 14 && jbaseMoji.LongCheck(YMD)) {
				String A1 = YMD.substring(0, 4);
				String A2 = YMD.substring(4, 6);
				String A3 = YMD.substring(6, 8);
				String A4 = YMD.substring(8, 10);
				String A5 = YMD.substring(10, 12);
				String A6 = YMD.substring(12, 14);
				st.Free();

				st.wYear = Short.parseShort(A1);
				st.wMonth = Short.parseShort(A2);
				st.wDay = Short.parseShort(A3);
				st.wHour = Short.parseShort(A4);
				st.wMinute = Short.parseShort(A5);
				st.wSecond = Short.parseShort(A6);

				return st;
			}
		} catch (Throwable e) {
	
		}
		return null;
	}

	/**
	 * Only the split into exactly three parts is checked; a non-numeric part throws
	 * NumberFormatException to the caller.
	 */
	public static SYSTEMTIME ParseDateA(String YMD) {
		// 例　2015/01/01
		String ymd2[] = YMD.split("\\/");
		if (ymd2.length != 3)
			return null;
		SYSTEMTIME st = new SYSTEMTIME();
		String A1 = ymd2[0];
		String A2 = ymd2[1];
		String A3 = ymd2[2];
		st.Free();

		st.wYear = Short.parseShort(A1);
		st.wMonth = Short.parseShort(A2);
		st.wDay = Short.parseShort(A3);
		return st;
	}

	public static String ParsePrepareDateTime(String strdate) {
		String result = "";
		String ymd2[] = strdate.split("\\,");
		// Any extra elements after the sixth are ignored, and a parse failure leaves the result as
		// "".
		if (ymd2.length >= 6) {
			try {
				int nyear = Integer.parseInt(ymd2[0]);
				int nmonth = Integer.parseInt(ymd2[1]);
				int nday = Integer.parseInt(ymd2[2]);
				int nhour = Integer.parseInt(ymd2[3]);
				int nminute = Integer.parseInt(ymd2[4]);
				int nsecond = Integer.parseInt(ymd2[5]);
				// "2016,5,23,20,30,4" becomes "20160523-203004"; the year is not zero-padded.
				result = String.format("%d%02d%02d-%02d%02d%02d", nyear, nmonth, nday, nhour, nminute, nsecond);
			} catch (Throwable e) {
		
			}
		}
		return result;
	}

	public static SYSTEMTIME SetSystemTime(Calendar cc) {

		SYSTEMTIME st = new SYSTEMTIME();

		// A null Calendar throws on the first get, which is caught, so an all-zero instance comes
		// back.
		try {
			st.wYear = (short) cc.get(Calendar.YEAR);
			st.wMonth = (short) (cc.get(Calendar.MONTH) + 1);
			st.wDay = (short) cc.get(Calendar.DAY_OF_MONTH);
			st.wHour = (short) cc.get(Calendar.HOUR_OF_DAY);
			st.wMinute = (short) cc.get(Calendar.MINUTE);
			st.wSecond = (short) cc.get(Calendar.SECOND);
			st.wMilliseconds = (short) cc.get(Calendar.MILLISECOND);
		} catch (Throwable e) {
 
		}
		return st;

	}

	public static long SystemTimeToFiletime(SYSTEMTIME ctime) {
		// Every field from year down to millisecond is overwritten, so nothing of the current
		// instant survives, and the default-zone lenient Calendar rolls over values out of range.
		Calendar cc = Calendar.getInstance();
		cc.set(Calendar.YEAR, ctime.wYear);
		cc.set(Calendar.MONTH, ctime.wMonth - 1);
		cc.set(Calendar.DAY_OF_MONTH, ctime.wDay);
		cc.set(Calendar.HOUR_OF_DAY, ctime.wHour);
		cc.set(Calendar.MINUTE, ctime.wMinute);
		cc.set(Calendar.SECOND, ctime.wSecond);
		cc.set(Calendar.MILLISECOND, ctime.wMilliseconds);
		long ft;
		long t = cc.getTimeInMillis();
		ft = SYSTEMTIME.ConvertOfJavaMiriTime2Filetime(t);

		return ft;
	}

	
    public static SYSTEMTIME SystemTimeToLocalTime(final SYSTEMTIME systempTime) {
    	final Calendar cc = Calendar.getInstance();
    	cc.setTimeZone(TimeZone.getTimeZone("UTC"));
    	// The numeric keys are Calendar's YEAR, MONTH, DAY_OF_MONTH, HOUR_OF_DAY, MINUTE, SECOND
    	// and MILLISECOND constants; the fields are read as UTC here and re-read in the default
    	// zone below, so with a +9 hour default zone 12:00 becomes 21:00.
    	cc.set(1, systempTime.wYear);
    	cc.set(2, systempTime.wMonth - 1);
    	cc.set(5, systempTime.wDay);
    	cc.set(11, systempTime.wHour);
    	cc.set(12, systempTime.wMinute);
    	cc.set(13, systempTime.wSecond);
    	cc.set(14, systempTime.wMilliseconds);
    	final long un = cc.getTimeInMillis();
    	final Calendar cc2 = Calendar.getInstance();
    	cc2.setTimeInMillis(un);
    	final SYSTEMTIME st = new SYSTEMTIME();
    	st.wYear = (short) cc2.get(1);
    	st.wMonth = (short)(cc2.get(2) + 1);
    	st.wDay = (short)cc2.get(5);
    	st.wHour = (short)cc2.get(11);
    	st.wMinute = (short)cc2.get(12);
    	st.wSecond = (short)cc2.get(13);
    	st.wMilliseconds = (short)cc2.get(14);
    	return st;
    }

	public static SYSTEMTIME getSystemTimeInMillis(long now) {
		// The offset cancels, so this is the millis read as fields in the default zone.
		SYSTEMTIME s = FileTimeToSystemTime(SYSTEMTIME.ConvertOfJavaMiriTime2Filetime(now));
		return s;
	}

	public static long getTimeInMillis() {

		// 日本時間に設定
		Date date = new Date();
		// getTimeInMillis counts from the epoch regardless of the Calendar's zone, so the Japan
		// setting does not change the returned value.
		Calendar cc = Calendar.getInstance();
		cc.setTimeZone(TimeZone.getTimeZone("Japan"));
		// 時刻を表すミリ秒を取得
		long now = cc.getTimeInMillis();

		return now;
	}

	/**
	 * All seven fields are copied, milliseconds included.
	 */
	public void Copy(SYSTEMTIME src) {
		this.wYear = src.wYear;
		this.wMonth = src.wMonth;
		this.wDay = src.wDay;
		this.wHour = src.wHour;
		this.wMinute = src.wMinute;
		this.wSecond = src.wSecond;
		this.wMilliseconds = src.wMilliseconds;

		return;
	}

	public void Free() {
		this.wYear = 0;
		this.wMonth = 0;
		this.wDay = 0;
		this.wHour = 0;
		this.wMinute = 0;
		this.wSecond = 0;
		this.wMilliseconds = 0;
		return;
	}

	public void Free1970() {
		// 1970 1 1を作る
		Free();
		this.wYear = 1970;
		this.wMonth = 1;
		this.wDay = 1;
		return;
	}

	public void Free1970LC() {
		// 1970 1 1をローカルタイムで作る
		Free();
		this.wYear = 1970;
		this.wMonth = 1;
		this.wDay = 1;
		// The hour is 9 instead of 0; the remaining fields stay zero from Free().
		this.wHour = 9;
		return;
	}

	public String[] GetLocalTimeStringA(boolean SW2) {
		String[] str = new String[2];

		str[0] = String.format("%04d/%02d/%02d", this.wYear, this.wMonth, this.wDay);
		// The minute and second are joined by U+2019 (right single quotation mark), not a colon.
		str[1] = String.format("%02d:%02d\u2019%02d", this.wHour, this.wMinute, this.wSecond);

		return str;
	}

	// 形式: 年,月,日,時,分,秒
	public boolean ParseTime(String strdate) {
		// Because the fields are cleared first, a false return leaves the receiver all zero, but a
		// NumberFormatException thrown partway leaves the fields already parsed in place.
		Free();
		String ymd2[] = strdate.split("\\,");
		if (ymd2.length >= 6) {
			this.wYear = Short.parseShort(ymd2[0]);
			this.wMonth = Short.parseShort(ymd2[1]);
			this.wDay = Short.parseShort(ymd2[2]);
			this.wHour = Short.parseShort(ymd2[3]);
			this.wMinute = Short.parseShort(ymd2[4]);
			this.wSecond = Short.parseShort(ymd2[5]);
			return true;
		}
		return false;
	}

	public boolean ParseTime2(String strdate) {
		// 形式: yyyy/MM/dd HH:mm:ss
		Free();
		if (strdate == null)
			return false;
		// The string needs exactly one space and three parts on each side; milliseconds stay zero.
		String ymd2[] = strdate.split(" ");
		if (ymd2.length == 2) {
			String ts1[] = ymd2[0].split("/");
			String ts2[] = ymd2[1].split(":");

			if (ts1.length != 3 || ts2.length != 3) {
				return false;
			}
			this.wYear = Short.parseShort(ts1[0]);
			this.wMonth = Short.parseShort(ts1[1]);
			this.wDay = Short.parseShort(ts1[2]);
			this.wHour = Short.parseShort(ts2[0]);
			this.wMinute = Short.parseShort(ts2[1]);
			this.wSecond = Short.parseShort(ts2[2]);
			return true;
		}
		return false;
	}

	public boolean ParseTime3(String strdate) {
		// 形式: yyyyMMdd-HHmmss または yyyyMMddHHmmss
			try{
		String ymd2[];
		String A1, A2;
		// A hyphen at index 8 marks the "yyyyMMdd-HHmmss" form; otherwise the first eight
		// characters are the date and the rest the time.
		if (strdate.indexOf('-') == 8) {
			ymd2 = strdate.split("\\-");
			A1 = ymd2[0];
			A2 = ymd2[1];
		} else {
			A1 = strdate.substring(0, 8);
			A2 = strdate.substring(8);
		}
		String D1 = A1.substring(0, 4);
		String D2 = A1.substring(4, 6);
		String D3 = A1.substring(6, 8);

		String T1 = A2.substring(0, 2);
		String T2 = A2.substring(2, 4);
		String T3 = A2.substring(4, 6);
		// "20160523-203004" is rebuilt as "2016,05,23,20,30,04" for ParseTime; an exception thrown
		// before this call returns false without clearing the previous field values.
		if (ParseTime(D1 + "," + D2 + "," + D3 + "," + T1 + "," + T2 + "," + T3)) {
			return true;
		}
		} catch (Throwable e) {
				}

		return false;
	}

	public String ParseWareki(int VS) {
		// Only VS 0 gives the era form; other values give a Western year with the same kanji
		// units, and %2d pads with spaces.
		if (VS == 0) {
			if (this.wYear < 2019) {
				return String.format("平成%2d年%2d月%2d日", this.wYear - 1988, this.wMonth, this.wDay);
			} else if (this.wYear >= 2020)
				return String.format("令和%2d年%2d月%2d日", this.wYear - 2018, this.wMonth, this.wDay);
			else {
				// In 2019, 2019/04/30 gives 平成31年 and 2019/05/01 gives 令和元年 with no year number.
				if (wMonth < 5)
					return String.format("平成%2d年%2d月%2d日", this.wYear - 1988, this.wMonth, this.wDay);
				else
					return String.format("令和元年%2d月%2d日", wMonth, wDay);
			}
		}
		return String.format("%4d年%2d月%2d日", this.wYear, this.wMonth, this.wDay);
	}

	public boolean compare(SYSTEMTIME ap, boolean bigbigo) {

		if (wYear != ap.wYear)
			return false;
		if (wMonth != ap.wMonth)
			return false;
		if (wDay != ap.wDay)
			return false;
		if (wHour != ap.wHour)
			return false;
		if (wMinute != ap.wMinute)
			return false;
		if (wSecond != ap.wSecond)
			return false;
		// When bigbigo is true the milliseconds are not compared, so only the six fields from year
		// to second must match.
		if (bigbigo == true)
			return true;
		if (wMilliseconds != ap.wMilliseconds)
			return false;
		return true;
	}

	public long getTimeInMillisInter() {
		long ft;

		// The FILETIME offset cancels, leaving the default-zone Calendar millis of these fields.
		ft = SYSTEMTIME.SystemTimeToFiletime(this);
		return ConvertOfFiletime2JavaMiriTime(ft);
	}

	@Override
	public String toString() {
		// Unpadded comma format, so ParseTime(toString()) restores every field but milliseconds.
		return String.format("%d,%d,%d,%d,%d,%d", this.wYear, this.wMonth, this.wDay, this.wHour, this.wMinute,
				this.wSecond);
	}

	public String toString2() {
		// This matches the 15-character form that ParseDate and ParseTime3 accept.
		return String.format("%04d%02d%02d-%02d%02d%02d", this.wYear, this.wMonth, this.wDay, this.wHour,
				this.wMinute, this.wSecond);
	}

	public String toStringS() {
		return String.format("%04d/%02d/%02d-%02d:%02d'%02d", this.wYear, this.wMonth, this.wDay, this.wHour,
				this.wMinute, this.wSecond);
	}

	/**
	 * A null key gives no separator; %4d space-pads years below 1000.
	 */
	public String toStringYMD(Character key) {
		if (key == null)
			return String.format("%4d%02d%02d", this.wYear, this.wMonth, this.wDay);
		return String.format("%4d%c%02d%c%02d", this.wYear, key, this.wMonth, key, this.wDay);
	}
}
