/*
 * Holds a calendar date and time as seven mutable short fields. It converts between those fields,
 * epoch milliseconds, and a count of 100-nanosecond units shifted by a fixed constant, called file
 * time here. FileTimeToSystemTime and SystemTimeToFiletime read and write the fields in the
 * default time zone through java.util.Calendar. GetSystemTime and SystemTimeToLocalTime work in
 * UTC. ParseTime, ParseTime2 and ParseDate read text in three formats, and the toString methods
 * write it back.
 */
package norririo.maruta.gaishuu.woodar.Cam.base;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class SYSTEMTIME {


	public short wYear; //年
	public short wMonth; //月 1-12
	public short wDay; //日 1-31
	public short wHour; //時間 0-23
	public short wMinute; //分
	public short wSecond; //秒
	public short wMilliseconds; //ミリ秒


	/**
	 * 初期化 月日は設定しないよ！
	 */
	public SYSTEMTIME()
	{
		Free();
	}

	/**
	 * 数値をまるっと初期化
	 */
	public void Free()
	{
		wYear=0; //年
		wMonth=0; //月 1-12
		wDay=0; //日 1-31
		wHour=0;
		wMinute=0;
		wSecond=0;
		wMilliseconds=0;
	}

	/**
	 * Sets 1970-01-01 09:00:00.000; Free1970 below is the same, but with the hour left at 0.
	 */
	public void Free1970LC()
	{
		Free();
		wYear=1970; //年
		wMonth=1; //月 1-12
		wDay=1; //日 1-31
		wHour=9;
	}

	public void Free1970()
	{
		Free();
		wYear=1970; //年
		wMonth=1; //月 1-12
		wDay=1; //日 1-31
	}

	/**
	 * 文字で区切られた数値を分解(指定数なかった場合はfalse)
	 */
	public boolean ParseTime(String timeall)
	{
		// Clearing first means a false return leaves every field at zero; milliseconds are never
		// parsed and stay 0.
		Free();
		// Fields beyond the sixth are ignored; "2012,3,2,10,22,51" gives 2012-03-02 10:22:51, the
		// form toString writes. A non-numeric or space-padded field makes Short.parseShort throw
		// NumberFormatException, leaving the earlier fields already set.
		String[] timehairetu=timeall.split("\\,");

		if( timehairetu.length>=6)
		{
			int no=0;
			wYear=Short.parseShort(timehairetu[no++]);
			wMonth=Short.parseShort(timehairetu[no++]);
			wDay=Short.parseShort(timehairetu[no++]);
			wHour=Short.parseShort(timehairetu[no++]);
			wMinute=Short.parseShort(timehairetu[no++]);
			wSecond=Short.parseShort(timehairetu[no++]);
			return true;
		}
		return false;
	}

	/**
	 * 文字で区切られた数値を分解(指定数なかった場合はfalse)
	 */
	public boolean ParseTime2(String timeall)
	{
		Free();

		if( timeall==null ){return false;}

		String[] timehairetu=timeall.split(" ");//2011/03/20 10:22:51

		// Exactly one space must separate date and time. "2011/03/20 10:22:51" gives 2011-03-20
		// 10:22:51, while a second space gives three parts and a false return.
		if( timehairetu.length==2)
		{
			String[] datepart=timehairetu[0].split("/");
			String[] timepart=timehairetu[1].split(":");

			if( datepart.length!=3 || timepart.length!=3 ){ return false; }

			int no=0;
			wYear=Short.parseShort(datepart[no++]);
			wMonth=Short.parseShort(datepart[no++]);
			wDay=Short.parseShort(datepart[no++]);

			no=0;
			wHour=Short.parseShort(timepart[no++]);
			wMinute=Short.parseShort(timepart[no++]);
			wSecond=Short.parseShort(timepart[no++]);
			return true;
		}
		return false;
	}

	/**
	 * 時間文字列
	 * @return
	 */
	@Override
	public String toString()
	{
		// Unpadded and comma-separated, the inverse of ParseTime; for example, 2012-03-02 10:22:51
		// becomes "2012,3,2,10,22,51".
		return String.format("%d,%d,%d,%d,%d,%d", wYear,wMonth,wDay,wHour,wMinute,wSecond);
	}

	/**
	 * 20120302-102251
	 * @return
	 */
	public String toString2()
	{
		return String.format("%04d%02d%02d-%02d%02d%02d", wYear,wMonth,wDay,wHour,wMinute,wSecond);
	}

	/**
	 * 20120822
	 * @return
	 */
	public String toStringYMD(Character konna)
	{
		// A null separator gives "20120822"; '-' gives "2012-08-22".
		if( konna==null )
		{
			return String.format("%4d%02d%02d", wYear,wMonth,wDay);
		}
		return String.format("%4d%c%02d%c%02d", wYear,konna,wMonth,konna,wDay);
	}

	/**
	 * 日付と時刻の文字列を取得
	 * @return [0]:2012/03/02 [1]:10:22’51
	 */

	public String[] GetLocalTimeStringA(boolean isForFileSave)
	{
		String[] timestring=new String[2];

		timestring[0]=String.format("%04d/%02d/%02d",wYear,wMonth,wDay);
		String timestring2=String.format("%02d:%02d",wHour,wMinute);
		// [1] holds hours, minutes and seconds as "10:22’51" for either value of isForFileSave.
		String timefull=String.format("%02d:%02d’%02d",wHour,wMinute,wSecond);

		if( isForFileSave==false)
		{
			timestring[1]=timefull;
		}else{
			timestring[1]=timefull;
		}
		return timestring;
	}

	public static String[] GetLocalTimeString2(boolean isForFileSave)
	{
		long lo=SYSTEMTIME.GetLocalTimeF();
		SYSTEMTIME date1=SYSTEMTIME.FileTimeToSystemTime(lo);

		return date1.GetLocalTimeStringA(isForFileSave);

	}

	/**
	 * 指定ファイルタイムの日付と時刻の文字列
	 * @return
	 */
	public static String[] GetLocalTimeStringAStc(boolean isForFileSave,long date)
	{
		SYSTEMTIME date1=SYSTEMTIME.FileTimeToSystemTime(date);

		return date1.GetLocalTimeStringA(isForFileSave);

	}



	/**
	 * Localtimを取得
	 * @return 20120302-102251
	 */
	public static String GetLocalTimeString()
	{
		Calendar calend1=Calendar.getInstance();
		// Calendar.MONTH counts from 0, so 1 is added; the calendar uses the default time zone.
		String startjikan=String.format("%04d%02d%02d-%02d%02d%02d",calend1.get(Calendar.YEAR),calend1.get(Calendar.MONTH)+1,calend1.get(Calendar.DATE),calend1.get(Calendar.HOUR_OF_DAY),calend1.get(Calendar.MINUTE),calend1.get(Calendar.SECOND));
		return startjikan;
	}

	/**
	 * 秒以下を切り捨てた現在の時刻を返す
	 * @return LocalTimeNotSecound
	 */
	public static SYSTEMTIME GetLocalTimeNotSecound()
	{
		long lo=SYSTEMTIME.GetLocalTimeF();
		SYSTEMTIME date1=SYSTEMTIME.FileTimeToSystemTime(lo);


		//秒とミリ秒を0とする
		date1.wSecond=0;
		date1.wMilliseconds=0;

		return date1;

	}



	/**
	 * 現在時刻の取得(UTC)
	 * @return 現在時刻
	 */
	public static SYSTEMTIME GetSystemTime()
	{
		SYSTEMTIME result= new SYSTEMTIME();


		Calendar dt = Calendar.getInstance();
		// With UTC set, the getters below return UTC fields for the current instant.
		dt.setTimeZone(TimeZone.getTimeZone("UTC"));


		result.wYear   = (short)dt.get(Calendar.YEAR);
		result.wMonth  = (short)(dt.get(Calendar.MONTH)+1);
		result.wDay    = (short)dt.get(Calendar.DATE);

		result.wHour   = (short)dt.get(Calendar.HOUR_OF_DAY);
		result.wMinute = (short)dt.get(Calendar.MINUTE);
		result.wSecond = (short)dt.get(Calendar.SECOND);

		result.wMilliseconds =(short)dt.get(Calendar.MILLISECOND);

		return result;
	}

	/**
	 * GM時間をセッティング
	 */
	public static SYSTEMTIME SetSystemTime(Calendar inputGM)
	{
		SYSTEMTIME result= new SYSTEMTIME();

		// Any exception is swallowed, including a NullPointerException for a null Calendar; fields
		// not yet read stay 0, and the object is still returned.
		try
		{

			result.wYear=(short)inputGM.get(Calendar.YEAR);
			result.wMonth=(short)(inputGM.get(Calendar.MONTH)+1);
			result.wDay=(short)(inputGM.get(Calendar.DAY_OF_MONTH));
			result.wHour=(short)(inputGM.get(Calendar.HOUR_OF_DAY));
			result.wMinute=(short)(inputGM.get(Calendar.MINUTE));
			result.wSecond=(short)(inputGM.get(Calendar.SECOND));

			result.wMilliseconds=(short)inputGM.get(Calendar.MILLISECOND);
		}catch(Throwable sxz){}

		return result;
	}


	/**
	 * システム時刻->LocalTime
	 */
	public static SYSTEMTIME SystemTimeToLocalTime(SYSTEMTIME inputDate)
	{
		SYSTEMTIME GM=new SYSTEMTIME();
		Calendar dt = Calendar.getInstance();
		// The input fields are read as UTC, turned into epoch milliseconds, then read back in the
		// default zone. For example, with a UTC+9 default zone, 2012-03-02 00:00 becomes
		// 2012-03-02 09:00.
		dt.setTimeZone(TimeZone.getTimeZone("UTC"));

		dt.set(Calendar.YEAR,inputDate.wYear);
		dt.set(Calendar.MONTH,inputDate.wMonth-1);
		dt.set(Calendar.DATE,inputDate.wDay);
		dt.set(Calendar.HOUR_OF_DAY,inputDate.wHour);
		dt.set(Calendar.MINUTE,inputDate.wMinute);
		dt.set(Calendar.SECOND,inputDate.wSecond);
		dt.set(Calendar.MILLISECOND,inputDate.wMilliseconds);
		long timenow=dt.getTimeInMillis();

		//そのマイリ秒->TimeZoneを変えてみる
		Calendar dt2 = Calendar.getInstance();
		dt2.setTimeInMillis(timenow);

		//それを変換する
		GM.wYear=(short)dt2.get(Calendar.YEAR);
		GM.wMonth=(short)(dt2.get(Calendar.MONTH)+1);
		GM.wDay=(short)dt2.get(Calendar.DATE);
		GM.wHour=(short)dt2.get(Calendar.HOUR_OF_DAY);
		GM.wMinute=(short)dt2.get(Calendar.MINUTE);
		GM.wSecond=(short)dt2.get(Calendar.SECOND);
		GM.wMilliseconds=(short)dt2.get(Calendar.MILLISECOND);

		return GM;
	}

	/**
	 * システム時刻->ファイルタイム
	 */
	public static long SystemTimeToFiletime(SYSTEMTIME inputDate)
	{
		// No zone is set, so the fields are taken in the default time zone. Calendar's default
		// lenient mode rolls out-of-range values over: month 13 becomes January of the next year,
		// and month 0 becomes December of the year before.
		Calendar dt = Calendar.getInstance();

		dt.set(Calendar.YEAR,inputDate.wYear);
		dt.set(Calendar.MONTH,inputDate.wMonth-1);
		dt.set(Calendar.DATE,inputDate.wDay);
		dt.set(Calendar.HOUR_OF_DAY,inputDate.wHour);
		dt.set(Calendar.MINUTE,inputDate.wMinute);
		dt.set(Calendar.SECOND,inputDate.wSecond);
		dt.set(Calendar.MILLISECOND,inputDate.wMilliseconds);

		long timenow=dt.getTimeInMillis();

		return SYSTEMTIME.ConvertOfJavaMiriTime2Filetime(timenow);
	}

	/**
	 * フィールドから
	 * @return
	 */
	public long  getTimeInMillisInter()
	{
		// Converts to file time and back, so the result is the epoch milliseconds of this object's
		// fields read in the default time zone.
		return ConvertOfFiletime2JavaMiriTime(SystemTimeToFiletime(this));
	}


	/**
	 * マイリ秒->ファイルタイム(100ナノ秒単位) 変換
	 * @param inputmiri マイリ秒
	 * @return ファイルタイム
	 */
	public static long ConvertOfJavaMiriTime2Filetime(long inputmiri)
	{
		long durationMiri =inputmiri;

		// One millisecond is 10000 units, and then the fixed offset is added; 1000 ms gives
		// 10000000 plus the offset. Inputs above about Long.MAX_VALUE / 10000 overflow silently.
		return durationMiri*10000 + 116445060000000000L;
	}
	
	/*
	 * 時間単位(100ナノ秒単位)
	 */
	public static final long Onesec=((long)10000000);
	public static final double D_Onesec=((double)10000000);

	/**
	 * One hour is 10000000 × 3600 = 36,000,000,000 units, and OneDay is 24 times that,
	 * 864,000,000,000.
	 */
	public static final long  OneHour=Onesec*3600;
	public static final long  OneDay=OneHour*24;

	/**
	 * 現在時刻(ファイルタイム)
	 */
	public static SYSTEMTIME GetLocalTime()
	{
		return FileTimeToSystemTime(GetLocalTimeF());
	}

	public static long GetLocalTimeF()
	{

		//GetSystemTimeをエミュレート//
		Date date=new Date();
		Calendar calender=Calendar.getInstance();
		calender.setTimeZone(TimeZone.getTimeZone("Japan"));
		long lo3=calender.getTimeInMillis();


		calender.setTimeZone(TimeZone.getTimeZone("UTC"));
		long lo4=calender.getTimeInMillis();

		// The returned value depends only on date.getTime(), the current epoch milliseconds,
		// converted to file time.
		return SYSTEMTIME.ConvertOfJavaMiriTime2Filetime(date.getTime());
	}

	/**
	 * 現在時刻(マイリ秒)
	 */
	public static long getTimeInMillis()
	{

		//GetSystemTimeをエミュレート//
		Date date=new Date();
		Calendar calender=Calendar.getInstance();
		calender.setTimeZone(TimeZone.getTimeZone("Japan"));
		long lo3=calender.getTimeInMillis();


		// Calendar.getTimeInMillis gives epoch milliseconds whatever zone the calendar holds, so
		// this is the current instant in milliseconds.
		return lo3;
	}

	/**
	 * 指定マイリ秒->SystemTime
	 * @param miri
	 * @return
	 */
	public static SYSTEMTIME getSystemTimeInMillis(long miri)
	{
		return SYSTEMTIME.FileTimeToSystemTime(SYSTEMTIME.ConvertOfJavaMiriTime2Filetime(miri));
	}

	/**
	 * ファイルタイム(100ナノ秒単位)->マイリ秒 変換
	 * @param durationMiri ファイルタイム
	 * @return マイリ秒
	 */
	public static long ConvertOfFiletime2JavaMiriTime(long durationMiri)
	{
		 // Inverse of ConvertOfJavaMiriTime2Filetime. Long division truncates toward zero, so the
		 // offset plus 15000 gives 1 ms, and sub-millisecond units are lost.
		 long javadate=(((durationMiri) - 116445060000000000L ) /10000 );
		return javadate;
	}
	/**
	 * ファイルタイム->SystemTime 変換
	 * @param miri ファイルタイム
	 * @return SystemTime
	 */
	public static SYSTEMTIME FileTimeToSystemTime(long miri)
	{

		SYSTEMTIME result= new SYSTEMTIME();
		long javaTimeLong=ConvertOfFiletime2JavaMiriTime(miri);
		// No zone is set, so the fields come out in the same default zone that
		// SystemTimeToFiletime reads them in, and the pair round-trip to the millisecond.
		Calendar calen1=Calendar.getInstance();
		calen1.setTimeInMillis(javaTimeLong);

		result.wYear=(short)calen1.get(Calendar.YEAR);
		result.wMonth=(short)(calen1.get(Calendar.MONTH)+1);
		result.wDay=(short)(calen1.get(Calendar.DAY_OF_MONTH));

		result.wHour=(short)(calen1.get(Calendar.HOUR_OF_DAY));
		result.wMinute=(short)(calen1.get(Calendar.MINUTE));
		result.wSecond=(short)(calen1.get(Calendar.SECOND));

		result.wMilliseconds=(short)calen1.get(Calendar.MILLISECOND);


		return result;


	}

	public void Copy(SYSTEMTIME inputDate)
	{
		wYear=inputDate.wYear;
		wMonth=inputDate.wMonth;
		wDay=inputDate.wDay;
		wHour=inputDate.wHour;
		wMinute=inputDate.wMinute;
		wSecond=inputDate.wSecond;
		wMilliseconds=inputDate.wMilliseconds;
	}


	/**
	 * 中身で優位性を検討(0ミリ秒カットでも一致判定を行う）
	 * @param dateNo
	 * @return
	 */
	public boolean compare(SYSTEMTIME dateNo,boolean ZeroCut)
	{
		// Compares from year down to second and stops at the first mismatch. With ZeroCut true,
		// milliseconds are ignored, so 10:22:51.000 and 10:22:51.500 compare equal.
		if(this.wYear != dateNo.wYear) return false;
		if (this.wMonth != dateNo.wMonth) return false;
		if (this.wDay != dateNo.wDay) return false;
		if (this.wHour != dateNo.wHour) return false;
		if (this.wMinute != dateNo.wMinute) return false;
		if (this.wSecond != dateNo.wSecond) return false;

		if (ZeroCut)
		{
			return true;
		}

		if (this.wMilliseconds != dateNo.wMilliseconds) return false;

		return true;
	}

	/// String型で書き出した時刻の解析
	/// ローカル時間を扱い、与えられた時刻をそのままSYSTEMTIMEに返す
	public static SYSTEMTIME ParseDate(String indate){

		try
		{

			SYSTEMTIME sb= new SYSTEMTIME();
			String datenow=indate;
			String year;
			String month;
			String day;
			String hour;
			String min;
			String sec;

			// An 8-character string that jbase.IntCheck accepts is read as yyyyMMdd with the time
			// left at 0; "20120822" gives 2012-08-22 00:00:00.
			if(datenow.length() == 8 && jbase.IntCheck(datenow)){
				year = datenow.substring(0,4);
				month = datenow.substring(4,6);
				day = datenow.substring(6,8);

				sb.Free();

				sb.wYear=Short.parseShort(year);
				sb.wMonth=Short.parseShort(month);
				sb.wDay=Short.parseShort(day);

			}else if(datenow.length() == 14 && jbase.LongCheck(datenow)){
				// A 14-character string that jbase.LongCheck accepts is read as yyyyMMddHHmmss;
				// "20120302102251" gives 2012-03-02 10:22:51, taken as given with no zone applied.
				year = datenow.substring(0,4);
				month = datenow.substring(4,6);
				day = datenow.substring(6,8);
				hour = datenow.substring(8,10);
				min = datenow.substring(10,12);
				sec = datenow.substring(12,14);

				sb.Free();

				sb.wYear=Short.parseShort(year);
				sb.wMonth=Short.parseShort(month);
				sb.wDay=Short.parseShort(day);

				sb.wHour=Short.parseShort(hour);
				sb.wMinute=Short.parseShort(min);
				sb.wSecond=Short.parseShort(sec);


			}else {
				return null;
			}



			return sb;
		}
	    catch(Throwable ex)
        {
		 // Any exception, including one from a null input or a failing parse, yields null instead
		 // of propagating.
		 return null;
        }
	}


}
