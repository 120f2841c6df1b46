package app.config;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 日付，時間に関する情報を扱う構造体．
 * struct of date and time
 * */
public class DateTime {

    /**
     * Number of 100-nanosecond ticks per second.
     *  */
    public static final long TICKS_PER_SECOND = 10000000;

    /**
     * Number of 100-nanosecond ticks per second, as double.
     *  */
    public static final double TICKS_PER_SECOND_DOUBLE = 10000000.;

    /**
     * Number of 100-nanosecond ticks per hour.
     *  */
    public static final long TICKS_PER_HOUR = 36000000000L;

    /**
     * Number of 100-nanosecond ticks per day.
     */
    public static final long TICKS_PER_DAY = 864000000000L;

    /**
     * 年
     */
    public short year;

    /**
     * 月
     */
    public short month;

    /**
     * 日
     */
    public short day;

    /**
     * 時
     */
    public short hour;

    /**
     * 分
     */
    public short minute;

    /**
     * 秒
     */

    public short second;

    /**
     * ミリ秒
     */
    public short millisecond;

    /**
     * コンストラクタ．
     */
    public DateTime() {
        clear();
    }

    /**
     * FILETIME を ミリ秒に変換する．
     * 
     * @param fileTime
     *            FILETIME of time
     * @return mills
     */
    public static long fileTimeToMillis(final long fileTime) {
        // Integer division drops ticks below one millisecond. A fileTime of 116445060000000000
        // gives 0.
        final long localTime = (fileTime - 116445060000000000L) / 10000;
        return localTime;
    }

    /**
     * ミリ秒をFILETIME に変換する．
     * 
     * @param millis
     *            time in milliseconds
     * @return FILETIME of time
     */
    public static long millisToFileTime(final long millis) {
        // Inverse of fileTimeToMillis for whole milliseconds: 1000 gives 116445060010000000.
        final long fileTime = ((millis * 10000) + 116445060000000000L);
        return fileTime;
    }

    /**
     * FILETIME を DateTime に変換する．
     * 
     * @param fileTime
     *            FILETIME of time
     * @return DateTime after convert fileTime
     */
    public static DateTime fromFileTime(final long fileTime) {
        DateTime dt = new DateTime();

        final long localTime = fileTimeToMillis(fileTime);
        // The fields below are read in the device's default time zone.
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(localTime);

        dt.year = (short) now.get(Calendar.YEAR);
        // Calendar months start at 0, while DateTime months start at 1.
        dt.month = (short) (now.get(Calendar.MONTH) + 1);
        dt.day = (short) now.get(Calendar.DAY_OF_MONTH);
        dt.hour = (short) now.get(Calendar.HOUR_OF_DAY);
        dt.minute = (short) now.get(Calendar.MINUTE);
        dt.second = (short) now.get(Calendar.SECOND);
        dt.millisecond = (short) now.get(Calendar.MILLISECOND);

        return dt;
    }

    /**
     * 現在の日付を"yyyyMMdd"の文字列にして取得する．
     * 
     * @return String of date
     */
    public static String todayDateString() {
        long milliseconds = System.currentTimeMillis();
        Date now = new Date(milliseconds);
        SimpleDateFormat sft = new SimpleDateFormat("yyyyMMdd");
        String out = sft.format(now);

        return out;
    }

    /**
     * 現在の日時を得る．
     * 
     * @return Current time in DateTime
     */
    public static DateTime now() {
        DateTime dt1 = fromFileTime(currentFileTime());

        return dt1;
    }

    /**
     * 現在の日時をFILETIME型で得る．
     * 
     * @return Current time in FILETIME
     */
    public static long currentFileTime() {
        final Date now = new Date();

        final Calendar c = Calendar.getInstance();
        c.setTimeZone(TimeZone.getTimeZone("Japan"));
        long now_jma = c.getTimeInMillis();
        c.setTimeZone(TimeZone.getTimeZone("UTC"));
        long now_utc = c.getTimeInMillis();

        final long localTime = now.getTime();

        // Comes only from the system clock, so fileTimeToMillis on the result gives back the same
        // milliseconds.
        final long fileTime = millisToFileTime(localTime);

        return fileTime;
    }

    /**
     * Returns the current date and time with seconds and milliseconds set to 0.
     * 
     * @return Current date and time without seconds
     */
    public static DateTime todayMidnight() {
        DateTime dt = DateTime.fromFileTime(DateTime.currentFileTime());
        // Hour and minute keep their current values.
        dt.second = dt.millisecond = 0;

        return dt;
    }

    /**
     * 現在の日時を表示用の文字列で得る．
     * 
     * @param s
     *            true: seconds are included in the time.
     *            false: seconds are not displayed.
     * @return see formatDisplay
     */
    public static String[] currentFormatted(boolean s) {
        return fromFileTime(currentFileTime()).formatDisplay(s);
    }

    /**
     * fileTime を表示用の文字列で得る．
     * 
     * @param s
     *            true: seconds are included in the time
     * @param fileTime
     *            FILETIME of time
     * @return see formatDisplay
     */
    public static String[] formatFileTime(boolean s, long fileTime) {
        return fromFileTime(fileTime).formatDisplay(s);
    }

    /**
     * 現在の UTC 時刻に準拠した DateTime 構造体として返す．
     * 
     * @return 世界時 UTC
     */
    public static DateTime utcNow() {
        final Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone("UTC"));

        DateTime out = new DateTime();
        out.year = (short) cal.get(Calendar.YEAR);
        out.month = (short) (cal.get(Calendar.MONTH) + 1);
        out.day = (short) cal.get(Calendar.DAY_OF_MONTH);
        out.hour = (short) cal.get(Calendar.HOUR_OF_DAY);
        out.minute = (short) cal.get(Calendar.MINUTE);
        out.second = (short) cal.get(Calendar.SECOND);
        out.millisecond = (short) cal.get(Calendar.MILLISECOND);

        return out;
    }

    /**
     * Converts a DateTime in the local time zone to UTC.
     * 
     * @param dt
     *            Time to convert
     * @return Converted time in UTC
     */
    public static DateTime localToUtc(DateTime dt) {

        // Every field is overwritten, including millisecond. Calendar is lenient, so month 13
        // rolls over to January of the next year.
        final Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, dt.year);
        cal.set(Calendar.MONTH, dt.month - 1);
        cal.set(Calendar.DAY_OF_MONTH, dt.day);
        cal.set(Calendar.HOUR_OF_DAY, dt.hour);
        cal.set(Calendar.MINUTE, dt.minute);
        cal.set(Calendar.SECOND, dt.second);
        cal.set(Calendar.MILLISECOND, dt.millisecond);
        long time = cal.getTimeInMillis();

        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(time);
        // Changing the zone keeps the instant, so the fields below read as UTC.
        now.setTimeZone(TimeZone.getTimeZone("UTC"));

        DateTime out = new DateTime();
        out.year = (short) now.get(Calendar.YEAR);
        out.month = (short) (now.get(Calendar.MONTH) + 1);
        out.day = (short) now.get(Calendar.DAY_OF_MONTH);
        out.hour = (short) now.get(Calendar.HOUR_OF_DAY);
        out.minute = (short) now.get(Calendar.MINUTE);
        out.second = (short) now.get(Calendar.SECOND);
        out.millisecond = (short) now.get(Calendar.MILLISECOND);

        return out;
    }

    /**
     * Checks whether d2 is earlier than one day after ticks.
     * 
     * @param ticks
     *            FILETIME of start
     * @param d2
     *            FILETIME to check
     * @return true if d2 is before ticks plus one day
     */
    public static boolean isWithinDay(long ticks, long d2) {
        // The comparison is strict: a d2 exactly one day (864000000000 ticks) after ticks returns
        // false.
        return ((ticks + TICKS_PER_DAY) > d2);
    }

    /**
     * Calendar から DateTime 構造体を作る．
     * 
     * @param cal
     *            Calendar to convert
     * @return DateTime出力する構造体．
     *         struct of DateTime to out
     */
    public static DateTime fromCalendar(final Calendar cal) {
        DateTime out = new DateTime();

        // A null cal throws inside the try and yields an all-zero DateTime.
        try {
            out.year = (short) cal.get(Calendar.YEAR);
            out.month = (short) (cal.get(Calendar.MONTH) + 1);
            out.day = (short) cal.get(Calendar.DAY_OF_MONTH);
            out.hour = (short) cal.get(Calendar.HOUR_OF_DAY);
            out.minute = (short) cal.get(Calendar.MINUTE);
            out.second = (short) cal.get(Calendar.SECOND);
            out.millisecond = (short) cal.get(Calendar.MILLISECOND);
        } catch (Throwable e) {
        }

        return out;
    }

    /**
     * Converts a DateTime to FILETIME.
     * 
     * @param dt
     *            DateTime to convert
     * @return Converted filetime, 0 if dt is null
     */
    public static long toFileTime(DateTime dt) {
        // A null dt gives 0, not the FILETIME of any date.
        if (dt == null) {
            return 0;
        }

        final Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, dt.year);
        cal.set(Calendar.MONTH, dt.month - 1);
        cal.set(Calendar.DAY_OF_MONTH, dt.day);
        cal.set(Calendar.HOUR_OF_DAY, dt.hour);
        cal.set(Calendar.MINUTE, dt.minute);
        cal.set(Calendar.SECOND, dt.second);
        cal.set(Calendar.MILLISECOND, dt.millisecond);

        long time = cal.getTimeInMillis();

        return millisToFileTime(time);
    }

    /**
     * 世界時を端末のローカル時間に変換する
     * 
     * @param dateTime
     *            DateTime in UTC to convert
     * @return Converted DateTime in local time
     */
    public static DateTime utcToLocal(DateTime dateTime) {

        Calendar now = Calendar.getInstance();
        // The zone is set before the fields, so they are taken as UTC. They are read back below in
        // the default zone.
        now.setTimeZone(TimeZone.getTimeZone("UTC"));

        now.set(Calendar.YEAR, dateTime.year);
        now.set(Calendar.MONTH, dateTime.month - 1);
        now.set(Calendar.DAY_OF_MONTH, dateTime.day);
        now.set(Calendar.HOUR_OF_DAY, dateTime.hour);
        now.set(Calendar.MINUTE, dateTime.minute);
        now.set(Calendar.SECOND, dateTime.second);
        now.set(Calendar.MILLISECOND, dateTime.millisecond);
        long time = now.getTimeInMillis();

        Calendar cal = Calendar.getInstance();
        cal.getTimeZone().useDaylightTime();
        cal.setTimeInMillis(time);

        DateTime out = new DateTime();
        out.year = (short) cal.get(Calendar.YEAR);
        out.month = (short) (cal.get(Calendar.MONTH) + 1);
        out.day = (short) cal.get(Calendar.DAY_OF_MONTH);
        out.hour = (short) cal.get(Calendar.HOUR_OF_DAY);
        out.minute = (short) cal.get(Calendar.MINUTE);
        out.second = (short) cal.get(Calendar.SECOND);
        out.millisecond = (short) cal.get(Calendar.MILLISECOND);

        return out;
    }

    /**
     * 日本時間に設定したカレンダーから現在時刻のミリ秒を返す
     * 
     * @return ミリ秒時刻
     *         millis
     */
    public static long nowInJapan() {
        final Date now = new Date();

        final Calendar c = Calendar.getInstance();
        c.setTimeZone(TimeZone.getTimeZone("Japan"));

        return c.getTimeInMillis();
    }

    /**
     * 日付を文字列に変換して返す．
     * 
     * @param sep
     *            A character of Separator, null for none.
     * @return String in 'yyyyMMdd' format, or 'yyyy' sep 'MM' sep 'dd'
     */
    public String toDateString(Character sep) {
        // "%4d" pads with spaces, not zeros: year 800, month 7, day 9 gives " 8000709".
        // formatDisplay uses "%04d".
        return (sep == null) ? String.format("%4d%02d%02d",
                year, month, day)
                : String.format("%4d%c%02d%c%02d",
                        year, sep, month, sep, day);
    }

    /**
     * Copies all fields from another instance.
     * 
     * @param from
     *            instance to copy from
     */
    public void copyFrom(DateTime from) {
        this.year = from.year;
        this.month = from.month;
        this.day = from.day;
        this.hour = from.hour;
        this.minute = from.minute;
        this.second = from.second;
        this.millisecond = from.millisecond;
    }

    /**
     * Resets all fields to 0.
     */
    public void clear() {
        year = 0;
        month = 0;
        day = 0;
        hour = 0;
        // All fields end at 0 because month is cleared before it is copied.
        minute = month;
        second = minute;
        millisecond = second;
    }

    /**
     * Sets 1970/01/01 00:00:00.
     */
    public void setToEpoch() {
        clear();
        year = 1970;
        month = 1;
        day = 1;
    }

    /**
     * Sets 1970/01/01 09:00:00.
     */
    public void setToEpochHour9() {
        clear();
        year = 1970;
        month = 1;
        day = 1;
        hour = 9;
    }

    /**
     * 年月日時を表示形式の文字列で返す
     * 
     * @param s
     *            true: seconds are included in the time
     * @return [0]: "yyyy/MM/dd",
     *         [1]: "HH:mm", or "HH:mm’ss" if s is true,
     *         [2]: [0] and [1] joined by a space
     */
    public String[] formatDisplay(boolean s) {
        String[] out = new String[3];

        String date, time, lasttime;

        date = String.format("%04d/%02d/%02d",
                year, month, day);

        time = String.format("%02d:%02d",
                hour, minute);

        // The seconds separator is ’ rather than a colon, e.g. "19:00’05". parseDisplay expects
        // colons.
        lasttime = String.format("%02d:%02d’%02d",
                hour, minute, second);

        out[0] = date;

        if (s == false) {
            out[1] = time;
        } else {
            out[1] = lasttime;
        }

        // e.g. "2010/07/09 19:00".
        out[2] = out[0] + " " + out[1];
        return out;
    }

    /**
     * 日付・時刻をカンマ区切りしたテキストを解釈する。
     * 
     * @param str
     *            Text of CSV date and time "yyyy,MM,dd,HH,mm,ss"
     * @return Convert was successful?
     */
    public boolean parseCsv(final String str) {

        clear();

        // Tokens after the sixth are ignored and millisecond stays 0.
        String[] tokens = str.split("\\,");

        // A token that is not a number throws NumberFormatException to the caller, and the fields
        // already parsed stay set.
        if (tokens.length >= 6) {
            year = Short.parseShort(tokens[0]);
            month = Short.parseShort(tokens[1]);
            day = Short.parseShort(tokens[2]);
            hour = Short.parseShort(tokens[3]);
            minute = Short.parseShort(tokens[4]);
            second = Short.parseShort(tokens[5]);

            return true;
        }

        return false;
    }

    /**
     * Interprets text of the form "yyyy/MM/dd HH:mm:ss" and sets the date
     * and time from it.
     * @param str
     *            "yyyy/MM/dd HH:mm:ss" text, ex: "2010/07/09 19:00:00"
     * @return True if successful, False if unsuccessful.
     */
    public boolean parseDisplay(final String str) {
        clear();
        if (str == null)
            return false;

        // Exactly one space is required: two spaces give three parts and the parse fails.
        String[] parts = str.split(" ");

        if (parts.length != 2)
            return false;

        // First part: date (year/month/day)
        String[] dateParts = parts[0].split("/");

        // 인자가 세개가 아니면 오류로 판정
        if (dateParts.length != 3)
            return false;

        // Second part: time (hour:minute:second)
        String[] timeParts = parts[1].split(":");

        if (timeParts.length != 3)
            return false;

        // Ranges are not checked, so "2010/13/40 25:61:61" is accepted. A token that is not a
        // number throws and leaves the earlier fields set.
        year = Short.parseShort(dateParts[0]);
        month = Short.parseShort(dateParts[1]);
        day = Short.parseShort(dateParts[2]);

        hour = Short.parseShort(timeParts[0]);
        minute = Short.parseShort(timeParts[1]);

        second = Short.parseShort(timeParts[2]);

        return true;
    }

    /**
     * Parses a compact date and time string.
     * 
     * @param compactDateTime
     *            "yyyyMMdd-HHmmss" or "yyyyMMddHHmmss", ex: "20100709-190000"
     * @return true if the conversion succeeded, false otherwise
     */
    public boolean parseCompact(String compactDateTime) {
        try {
            // "yyyyMMdd-HHmmss"
            String dateString;
            String timeString;

            // A dash counts only at position 8. Otherwise the first 8 characters are the date:
            // "20100709190000" gives "20100709" and "190000".
            if (compactDateTime.indexOf('-') == 8) {
                String[] parts = compactDateTime.split("-");
                dateString = parts[0];
                timeString = parts[1];
            } else {
                dateString = compactDateTime.substring(0, 8);
                timeString = compactDateTime.substring(8);
            }

            // Input that is too short, or a non-number inside parseCsv, throws and is caught
            // below, so this returns false.
            String csv = dateString.substring(0, 4) + "," +
                    dateString.substring(4, 6) + "," +
                    dateString.substring(6, 8) + "," +
                    timeString.substring(0, 2) + "," +
                    timeString.substring(2, 4) + "," +
                    timeString.substring(4, 6);

            return parseCsv(csv);
        } catch (Throwable e) {
        }

        return false;
    }

    /**
     * Returns the date and time as CSV text.
     * 
     * @return year, month, day, hour, minute and second as "y,M,d,H,m,s"
     */
    @Override
    public String toString() {
        // Not padded and without milliseconds: "2010,7,9,19,0,0". parseCsv can read it back.
        String t = String.format("%d,%d,%d,%d,%d,%d",
                year, month, day, hour, minute, second);
        return t;
    }

    /**
     * Compares with another DateTime.
     * 
     * @param dt
     *            DateTime to compare with
     * @param ignoreMillis
     *            true: milliseconds are not compared
     * @return true if equal
     */
    public boolean sameAs(DateTime dt, boolean ignoreMillis) {
        // A null dt throws NullPointerException.
        if (year != dt.year)
            return false;
        if (month != dt.month)
            return false;
        if (day != dt.day)
            return false;
        if (hour != dt.hour)
            return false;
        if (minute != dt.minute)
            return false;
        if (second != dt.second)
            return false;

        if (ignoreMillis == true)
            return true;
        else {
            if (millisecond != dt.millisecond)
                return false;
            return true;
        }
    }

    /**
     * ファイル名の作成用文字列を作成する．
     * 
     * @return "yyyyMMdd-HHmmss" text, ex: "20100709-190000"
     */
    public String toFileNameString() {
        // The same layout parseCompact reads with the dash at position 8.
        return String.format("%04d%02d%02d-%02d%02d%02d", year, month, day, hour, minute, second);
    }

};
