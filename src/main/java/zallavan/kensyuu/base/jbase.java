/*
 * Static helpers for an Android app, grouped loosely by subject. The main groups are time
 * conversion, file and text I/O, field parsing, hex and checksum work, color conversion, view-tree
 * scaling, and access to system services. Times move between Java milliseconds, a SYSTEMTIME field
 * struct and a 100-nanosecond count built by ConvertOfJavaMiriTime2Filetime, and the date sorts
 * read each file's date through PhotOfUpdatedate. Text is saved and loaded as MS932/SJIS or UTF-8
 * with CR LF line ends. State shared across calls is limited to the two tone generators, the
 * MediaPlayer m_play and the m_ch1 buffer behind _HexToMozi.
 */
package zallavan.kensyuu.base;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.media.ToneGenerator;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import be.solvifen.lib_change.Toast;

import zallavan.kensyuu.AppData;
import zallavan.kensyuu.primitive.JInteger;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

public class jbase {
	public static Object m_ThreadLockObj = new Object();

	// shared work buffer for _HexToMozi
	static char[] m_ch1 = new char[2];


	/**
	 * Current wall-clock time in milliseconds since 1970 UTC, the same scale
	 * System.currentTimeMillis uses.
	 */
	public static long GetMirisec() {
		Calendar calendar = Calendar.getInstance();
		return calendar.getTimeInMillis();
	}

	/**
	 * Reads the reader in chunks of up to 65536 characters and returns all text collected. After
	 * each chunk it polls ready() up to wkExpireSec times, sleeping 334 ms between polls, so
	 * wkExpireSec counts thirds of a second: 6 waits about two seconds for more input. A ready()
	 * of true resumes reading at once. End of input or an exhausted wait ends the loop, and any
	 * exception ends it silently with the text gathered so far.
	 */
	public static String BufferReaderToString(BufferedReader brea, int wkExpireSec) {
		StringBuilder bar = new StringBuilder();
		char buff[] = new char[65536];
		int len;
		try {
			while (true) {
				ClearChars(buff);
				len = brea.read(buff);
				if (len < 0) {
					break;
				}
				String tms = "";
				// A read of zero characters appends an empty string and falls through to the wait
				// loop.
				if (0 < len) {
					tms = new String(buff, 0, len);
				}
				bar.append(tms);
				// With wkExpireSec 3, the loop goes straight back to read() until the text ends in
				// CR LF or the input ends, and the wait loop below is skipped. The text must also
				// have at least 4 characters, so a bare CR LF does not end it.
				if (3 == wkExpireSec) {
					if (4 <= bar.length()) {
						String tas = bar.substring(bar.length() - 2, bar.length());
						if (0 == tas.compareTo("\r\n")) {
							break;
						}
						// keep reading without waiting until the line end arrives
						continue;
					}
				}
				// Counts the polls for this chunk only; it starts again from zero after every
				// chunk that arrives.
				int wkExpireColt = 0;
				while (true) {
					if (wkExpireSec <= wkExpireColt) {
						break;
					}
					if (true == brea.ready()) {
						break;
					}
					try {
						Thread.sleep(334);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					wkExpireColt = wkExpireColt + 1;
				}
				// Reached with a full count only when ready() never became true. With wkExpireSec
				// 0 the inner loop exits at once and this test is true, so exactly one read() is
				// done.
				if (wkExpireSec <= wkExpireColt) {
					break;
				}
			}
		} catch (Throwable ex) {
		}
		return bar.toString();
	}

	/**
	 * Polls the reader every 400 ms and reads 64 characters at a time whenever ready() is true.
	 * Each time the gathered text ends in CR LF it is split into lines with ToArray. The list is
	 * returned once its last line has a space as its fourth character, and an empty split returns
	 * null. IOException reaches the caller; any other exception, or five seconds without such a
	 * line, gives null.
	 */
	public static ArrayList<String> BufferReaderToStringTrank(BufferedReader brea) throws IOException {
		StringBuilder bar = new StringBuilder();
		char buff[] = new char[64];
		int len;
		try {
			long wkTimeK = GetLocalTimeF();
			while (true) {
				long wkTimeA = GetLocalTimeF();
				// GetLocalTimeF counts 100-nanosecond units, so dividing by 10,000,000 gives whole
				// seconds. For example, 50,000,000 units elapsed gives 5 and the loop stops.
				long uwkTimeA = (wkTimeA - wkTimeK) / 10000000L;
				if (5 <= uwkTimeA) {
					break;
				}

				if (true == brea.ready()) {

					ClearChars(buff);

					len = brea.read(buff);
					if (0 < len) {
						String tmsx = new String(buff, 0, len);
						bar.append(tmsx);
						// The CR LF test looks at the whole accumulated text, not only the last
						// chunk, so a line end split across two reads is still found.
						String tmKen = bar.substring(bar.length() - 2, bar.length());
						if (0 == tmKen.compareTo("\r\n")) {
							ArrayList<String> list = new ArrayList<String>();
							ToArray(bar.toString(), list, null);
							int siz = list.size();
							if (0 == siz) {
								return null;
							}
							if (0 == list.get(siz - 1).substring(3, 4).compareTo(" ")) {
								return list;
							}
						}
					}
				}
				Thread.sleep(400);
			}

		} catch (IOException e) {
			throw e;
		} catch (Throwable ex) {
		}
		return null;
	}

	/**
	 * Asks the media scanner to index one file path with MIME type application/octet-stream and no
	 * completion callback. Any exception is shown to the user as a short toast holding the
	 * exception text.
	 */
	public 	static 	void 	MediaScan2(Context TmpContext,String TmpFileMsg) {
		try {
			String canfile = TmpFileMsg;

			String stringArray[] = new String[1];
			stringArray[0] = canfile;

			String strinngArrays[] = new String[1];
			strinngArrays[0] = "application/octet-stream";

			MediaScannerConnection.scanFile(TmpContext, stringArray, strinngArrays, null);
		} catch (Throwable ex) {
			Toast.makeText(TmpContext, ex.toString(), Toast.LENGTH_SHORT).show();
		}
	}



	/**
	 * Beep3 keeps this generator alive between calls until Beep3Release clears it. Beep2 replaces
	 * m_toneGenerator2 on every call instead.
	 */
	static ToneGenerator m_toneGenerator4 = null;
	static ToneGenerator m_toneGenerator2 = null;
	// stream type 1 is the system stream
	public static void Beep2(final int TmpKen) {
		// The previous generator is released before a new one is made.
		if (null != m_toneGenerator2) { m_toneGenerator2.release(); m_toneGenerator2 = null; }
		// Beep2 plays one of seven tones on the system stream; TmpKen 0 to 6 picks the tone, with
		// volume 100 for 1, 5 and 6 and 70 for the others. Any other value still releases the
		// previous generator and leaves the field null with no sound.
		if (0==TmpKen) { (m_toneGenerator2 = new ToneGenerator(AudioManager.STREAM_SYSTEM, 70)).startTone(ToneGenerator.TONE_PROP_BEEP); }
		if (1==TmpKen) { (m_toneGenerator2 = new ToneGenerator(AudioManager.STREAM_SYSTEM, 100)).startTone(ToneGenerator.TONE_PROP_NACK); }
		if (2==TmpKen) { (m_toneGenerator2 = new ToneGenerator(AudioManager.STREAM_SYSTEM, 70)).startTone(ToneGenerator.TONE_PROP_BEEP2); }
		if (3==TmpKen) { (m_toneGenerator2 = new ToneGenerator(AudioManager.STREAM_SYSTEM, 70)).startTone(ToneGenerator.TONE_PROP_PROMPT); }
		if (4==TmpKen) { (m_toneGenerator2 = new ToneGenerator(AudioManager.STREAM_SYSTEM, 70)).startTone(ToneGenerator.TONE_PROP_ACK); }

		if (5==TmpKen) { (m_toneGenerator2 = new ToneGenerator(AudioManager.STREAM_SYSTEM, 100)).startTone(ToneGenerator.TONE_SUP_RADIO_ACK); }
		if (6==TmpKen) { (m_toneGenerator2 = new ToneGenerator(AudioManager.STREAM_SYSTEM, 100)).startTone(ToneGenerator.TONE_SUP_RADIO_NOTAVAIL); }
	}

	/**
	 * Unlike Beep2, this reuses one volume-100 generator made on first use, and a new tone
	 * replaces the one still playing on it. A TmpKen outside 0 to 6 still creates the generator
	 * but plays nothing.
	 */
	public 	static 	void 	Beep3(final int TmpKen) {
		if (null == m_toneGenerator4) {
			m_toneGenerator4 = new ToneGenerator(AudioManager.STREAM_SYSTEM, 100);
		}
		if (0==TmpKen) { m_toneGenerator4.startTone(ToneGenerator.TONE_PROP_BEEP); }
		if (1==TmpKen) { m_toneGenerator4.startTone(ToneGenerator.TONE_PROP_NACK); }
		if (2==TmpKen) { m_toneGenerator4.startTone(ToneGenerator.TONE_PROP_BEEP2); }
		if (3==TmpKen) { m_toneGenerator4.startTone(ToneGenerator.TONE_PROP_PROMPT); }
		if (4==TmpKen) { m_toneGenerator4.startTone(ToneGenerator.TONE_PROP_ACK); }

		if (5==TmpKen) { m_toneGenerator4.startTone(ToneGenerator.TONE_SUP_RADIO_ACK); }
		if (6==TmpKen) { m_toneGenerator4.startTone(ToneGenerator.TONE_SUP_RADIO_NOTAVAIL); }
	}

	/**
	 * Frees the generator Beep3 keeps; the next Beep3 call creates a fresh one.
	 */
	public 	static 	void 	Beep3Release() {
		if (null != m_toneGenerator4) {
			m_toneGenerator4.release();
			m_toneGenerator4 = null;
		}
	}


	/**
	 * Wraps the path in a file: Uri and starts the system package-install activity for it from
	 * TmpContext.
	 */
	static public 	void ApkInstaller(Context TmpContext,String paths) {
		Uri uri = Uri.fromFile(new File(paths));
		Intent intentb = new Intent(android.content.Intent.ACTION_INSTALL_PACKAGE);
		intentb.setData(uri);
		TmpContext.startActivity(intentb);
	}


	/**
	 * Keeps only the first run of digits in the text and needs exactly eight of them, which go to
	 * SYSTEMTIME.ParseDate. For example "ab12345678cd" passes "12345678", while text whose first
	 * digit run is shorter gives 0 at once. A null result, a year of 0 or any exception also gives
	 * 0.
	 */
	public static long Text2LongYMD(String TmpText) {
		long wkResLong = 0;
		try {
			TmpText = Text2BubunSuuzi(TmpText);
			if (8 == TmpText.length()) {
				SYSTEMTIME st = SYSTEMTIME.ParseDate(TmpText);
				if ((null != st) && (0 != st.wYear)) {
					wkResLong = SYSTEMTIME.SystemTimeToFiletime(st);
				}
			}
		} catch (Throwable ex) {

		}
		return wkResLong;
	}



	/**
	 * Returns the TextView's text as an Integer, or null when IntCheck rejects it.
	 */
	static 	public Integer 	IntCheckControl(TextView tv) {
		String TmpText = tv.getText().toString();
		if (false == IntCheck(TmpText)) { return null;}
		return Integer.parseInt(TmpText);
	}


	/**
	 * True when Integer.parseInt accepts the text: an optional sign and decimal digits within int
	 * range, with no spaces. "2147483648" and null both give false.
	 */
	static 	public boolean 	IntCheck(String tmKAZU) {
		try {
			Integer.parseInt(tmKAZU);
		} catch (Exception ex) {
			return false;
		}
		return true;
	}

	/**
	 * Same test as IntCheck, against the long range.
	 */
	static 	public boolean 	LongCheck(String tmKAZU) {
		try {
			Long.parseLong(tmKAZU);
		} catch (Exception ex) {
			return false;
		}
		return true;
	}



	/**
	 * Wraps dValue into the range 0 up to but excluding dKizm by repeated subtraction or addition.
	 * For example, 370 with 360 gives 10 and -30 with 360 gives 330. dKizm must be greater than
	 * zero for the loops to end, and the step count grows with |dValue| / dKizm.
	 */
	static 	public  long 	AutoLoop(long dValue,long dKizm) {
		if (dValue >= dKizm) {
			while (true) {
				dValue = dValue - dKizm;
				if (dValue < dKizm) {
					break;
				}
			}
		}
		if (dValue < 0) {
			while (true) {
				dValue = dValue + dKizm;
				if (dValue >= 0) {
					break;
				}
			}
		}
		return  dValue;
	}

	/**
	 * Returns the TextView's text as a Double, or null when DoubleCheck rejects it.
	 */
	static 	public 	Double 	DoubleCheckControl(TextView tv) {
		String TmpText = tv.getText().toString();
		if (false == DoubleCheck(TmpText)) { return null; }
		return new Double(Double.parseDouble(TmpText));
	}

	/**
	 * Double.parseDouble also accepts surrounding whitespace, "NaN", "Infinity" and type suffixes
	 * such as "1d", so all of these pass.
	 */
	static public 	boolean 	DoubleCheck(String tmKAZU) {
		try {
			Double.parseDouble(tmKAZU);
		} catch (Exception ex) {
			return false;
		}
		return true;
	}

	/**
	 * Float version of DoubleCheck, with the same accepted forms.
	 */
	static public 	boolean 	FloatCheck(String tmKAZU) {
		try {
			Float.parseFloat(tmKAZU);
		} catch (Exception ex) {
			return false;
		}
		return true;
	}



	/**
	 * Splits sbs at its first comma: the text before it is returned and sbs keeps only the text
	 * after it. For example "a,b,c" returns "a" and leaves "b,c". Without a comma the result is ""
	 * and sbs is unchanged.
	 */
	static 	public 	String 	LeftCommmaSearchForAfterContent(StringBuilder sbs) {
		int ken = sbs.indexOf(",");
		if (-1 == ken) { return ""; }
		String ans = sbs.substring(ken +1);
		String rets = sbs.substring(0, ken);
		sbs.setLength(0);
		sbs.append(ans);
		return rets;
	}

	/**
	 * Builds a map from "key,value" lines using LeftCommmaSearchForAfterContent, so the value is
	 * everything after the first comma. A line without a comma is stored under the key "". A
	 * repeated key keeps the value of its last line.
	 */
	public static HashMap<String,String>	CannmaKeyAndValueLoader(ArrayList<String> TmpString) {
		HashMap<String,String> wkhs = new HashMap<String,String>(TmpString.size() * 2);
		int sizs = TmpString.size();
		StringBuilder sbs = new StringBuilder();
		for (int xi=0; xi<sizs; xi++) {
			sbs.setLength(0);
			sbs.append(TmpString.get(xi));
			wkhs.put(LeftCommmaSearchForAfterContent(sbs), sbs.toString());
		}
		return wkhs;
	}

	/**
	 * Turns a COLORREF value, which has red in the low byte, into an opaque Android color. For
	 * example 0x00FF8040 gives r 0x40, g 0x80, b 0xFF, so the result is 0xFF4080FF.
	 */
	static	public int		ColorrefToJavaColor(int ColorField) {
		RGB rgb = ColorrefToRGB(ColorField);
		return RGBtoJavaColor(rgb.r,rgb.g,rgb.b);
	}

	/**
	 * A non-static inner class, so each instance needs an enclosing jbase; the static factories
	 * below create a throwaway jbase for that reason.
	 */
	public class RGB {
		int r;
		int g;
		int b;
	}

	/**
	 * Masks off alpha and splits the remaining 24 bits by division. For example 0xFF4080FF leaves
	 * 0x4080FF, giving r 0x40, g 0x80, b 0xFF.
	 */
	static public RGB JavaColortoRGB(int SourceColor ) {
		int ks = SourceColor ;
		int ManipulateScale2 = ks & 0xffffff;
		int r=ManipulateScale2/65536;
		int g=(ManipulateScale2 - r * 65536) / 256;
		int b = ManipulateScale2 - (r *65536 + g * 256);
		jbase jb = new jbase();
		RGB rgb = jb.new RGB();
		rgb.r = r; rgb.g = g; rgb.b = b;
		return rgb;
	}

	/**
	 * Reads red from bits 0 to 7, green from 8 to 15 and blue from 16 to 23; bits 24 to 31 are
	 * ignored.
	 */
	static public RGB ColorrefToRGB(int ColorField) {
		jbase jb = new jbase();
		RGB rgb = jb.new RGB();
		rgb.r = ( ColorField & 0xff);
		rgb.g = (( ColorField >> 8) & 0xff);
		rgb.b = (( ColorField >> 16) & 0xff);
		return rgb;
	}

	/**
	 * Components are expected in 0 to 255, because a larger value spills into the next channel;
	 * for example b = 256 adds 1 to green. Alpha is always forced to 0xFF.
	 */
	static	public int		RGBtoJavaColor(int r,int g,int b) {
		int ma = ((r * 65536) + ((g * 256) + b));
		return ma | 0xff000000;
	}



	/**
	 * Alpha is dropped, so the result always has a zero high byte.
	 */
	static	public int		JavaColorToColorref(int ColorField) {
		RGB rgb = JavaColortoRGB(ColorField);
		return RGBtoColorref(rgb.r,rgb.g,rgb.b);
	}

	/**
	 * Puts red in the low byte and blue in bits 16 to 23, the reverse of RGBtoJavaColor.
	 */
	static	public int		RGBtoColorref(int r,int g,int b) {
		return b * 65536 + g * 256 + r;
	}

	// FILETIME value of 1970-01-01 shifted by 9 hours
	static public long		ConvertOfJavaMiriTime2Filetime(long TmpOfJavaMiriTime) {
		// Milliseconds times 10,000 gives 100-nanosecond units, and the fixed base is then added.
		// For example 1000 ms becomes 10,000,000 plus the base.
		long ll = 116445060000000000L;
		long lls = ll;

		long ans  = (TmpOfJavaMiriTime *10000L) + lls;
		return ans;
	}

	/**
	 * The inverse of ConvertOfJavaMiriTime2Filetime: subtract the base, then divide by 10,000.
	 * Integer division drops any part below one millisecond, so values made from milliseconds
	 * round-trip exactly.
	 */
	static public long		ConvertOfFiletime2JavaMiriTime(long tmFiletime) {
		long ll = 116445060000000000L;
		tmFiletime = tmFiletime - ll;
		long lls = 10000L;
		tmFiletime = tmFiletime / lls;
		return tmFiletime;
	}

	/**
	 * The fields are read in the device's default time zone, and wMonth is 1-based, so 1 is
	 * subtracted for Calendar. A lenient Calendar (the default) rolls out-of-range fields forward;
	 * for example day 32 becomes a day of the next month.
	 */
	static public long		SystemTimeToFiletime(SYSTEMTIME st) {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, st.wYear);
		cal.set(Calendar.MONTH, st.wMonth-1);
		cal.set(Calendar.DAY_OF_MONTH, st.wDay);
		cal.set(Calendar.HOUR_OF_DAY, st.wHour);
		cal.set(Calendar.MINUTE, st.wMinute);
		cal.set(Calendar.SECOND, st.wSecond);
		cal.set(Calendar.MILLISECOND, st.wMilliseconds);
		long wkUnixTime = cal.getTimeInMillis();
		return ConvertOfJavaMiriTime2Filetime(wkUnixTime);
	}

	/**
	 * A path paired with the date PhotOfUpdatedate finds for it. GetTotalDate runs these on
	 * threads and reads m_date only after joining them.
	 */
	public static class StringAndDateRunnable implements Runnable {
		public String 			m_path = "";
		public long 			m_date = 0;
		@Override
		public void run() {
			this.m_date = jbase.PhotOfUpdatedate(new File(this.m_path));
		}
	}

	static public  SYSTEMTIME ExifTimeToSystemTime(String TmpStr) {
		// Expects an Exif-style text of the form "YYYY:MM:DD hh:mm:ss". Replacing the space with a
		// colon yields six fields, parsed as decimals. Text under 19 characters, a field count
		// other than six, or a field that fails to parse leaves the Free1970 values, which
		// PhotOfUpdatedate treats as no date because the year is 1970. Milliseconds are never set
		// from the text.
		SYSTEMTIME st = new SYSTEMTIME();
		st.Free1970();
		if ( (null == TmpStr) || (TmpStr.length() < 19) ) {
			return st;
		}
		String[] an = TmpStr.replace(" ", ":").split("\\:", -1);
		if (6 != an.length) {
			return st;
		}
		try {
			st.wYear	= (short) Integer.parseInt(an[0],10);
			st.wMonth	= (short) Integer.parseInt(an[1],10);
			st.wDay		= (short) Integer.parseInt(an[2],10);
			st.wHour	= (short) Integer.parseInt(an[3],10);
			st.wMinute	= (short) Integer.parseInt(an[4],10);
			st.wSecond	= (short) Integer.parseInt(an[5],10);
		} catch (Throwable ex) {
			st.Free1970();
		}
		return st;
	}

	/**
	 * Converts the 100-nanosecond count to milliseconds and splits it into fields in the device's
	 * default time zone, with months turned back to 1-based.
	 */
	static public SYSTEMTIME FileTimeToSystemTime(long tmpTime) {
		SYSTEMTIME st = new SYSTEMTIME();
		long wkUnixTime = ConvertOfFiletime2JavaMiriTime(tmpTime);
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(wkUnixTime);
		st.wYear=(short)cal.get(Calendar.YEAR);
		st.wMonth=(short) (cal.get(Calendar.MONTH)+1);
		st.wDay=(short) cal.get(Calendar.DAY_OF_MONTH);
		st.wHour=(short)cal.get(Calendar.HOUR_OF_DAY);
		st.wMinute=(short)cal.get(Calendar.MINUTE);
		st.wSecond=(short)cal.get(Calendar.SECOND);
		st.wMilliseconds= (short)cal.get(Calendar.MILLISECOND);
		return st;
	}

	/**
	 * Takes plain milliseconds since 1970, with no base to subtract, and splits them the same way
	 * as FileTimeToSystemTime.
	 */
	static public SYSTEMTIME FileTime1970BasaeToSystemTime(long TmpTimes) {
		long wkUnixTime = TmpTimes;
		SYSTEMTIME st = new SYSTEMTIME();
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(wkUnixTime);
		st.wYear=(short)cal.get(Calendar.YEAR);
		st.wMonth=(short) (cal.get(Calendar.MONTH)+1);
		st.wDay=(short) cal.get(Calendar.DAY_OF_MONTH);
		st.wHour=(short)cal.get(Calendar.HOUR_OF_DAY);
		st.wMinute=(short)cal.get(Calendar.MINUTE);
		st.wSecond=(short)cal.get(Calendar.SECOND);
		st.wMilliseconds= (short)cal.get(Calendar.MILLISECOND);
		return st;
	}

	// returns { drive, directory, file name, extension }
	public static 	String[] 	splitPath(String path) {
		// Only the first colon marks a drive, and the last slash or backslash ends the directory.
		// The extension is taken from the last dot in the file-name part only. For example
		// "C:\dir.x\a.b.txt" gives "C:", "\dir.x\", "a.b" and ".txt", and ".nomedia" gives an
		// empty name with extension ".nomedia".
		int start = path.indexOf(':');
		String drive = "";
		if (-1 != start) {
			drive = path.substring(0, start+1);
			path = path.substring(start+1);
		}
		int end1 = path.lastIndexOf('\\');
		int end2 = path.lastIndexOf('/');
		int end = Math.max(end1, end2);
		String dir;
		if (end == -1) {
			dir = "";
		} else {
			dir = path.substring(0, end+1);
			path = path.substring(end+1);
		}
		end = path.lastIndexOf('.');
		String ext = "";
		if (end != -1) {
			ext = path.substring(end);
			path = path.substring(0, end);
		}
		return new String[] {drive, dir, path, ext};

	}

	/**
	 * False when the name contains a backslash, U+00A5, slash, colon, asterisk, question mark,
	 * double quote, less-than, greater-than or vertical bar. An empty name passes.
	 */
	static	public 	boolean		FileNameUseablenameCharactor(String TmpFileName) {
		boolean ret = true;
		if (ret == true) { if (-1!=TmpFileName.indexOf("\\")) {ret=false; }}
		if (ret == true) { if (-1!=TmpFileName.indexOf("\u00a5")) {ret=false;}}
		if (ret == true) { if (-1!=TmpFileName.indexOf("/")) {ret=false;}}
		if (ret == true) { if (-1!=TmpFileName.indexOf(":")) {ret=false;}}
		if (ret == true) { if (-1!=TmpFileName.indexOf("*")) {ret=false;}}
		if (ret == true) { if (-1!=TmpFileName.indexOf("?")) {ret=false;}}
		if (ret == true) { if (-1!=TmpFileName.indexOf("\"")) {ret=false;}}
		if (ret == true) { if (-1!=TmpFileName.indexOf("<")) {ret=false;}}
		if (ret == true) { if (-1!=TmpFileName.indexOf(">")) {ret=false;}}
		if (ret == true) { if (-1!=TmpFileName.indexOf("|")) {ret=false;}}
		return ret;
	}

	// Exif date if present, otherwise the file's last modified time
	static	public 	long		PhotOfUpdatedate(File oFile) {
		// The result is on the ConvertOfJavaMiriTime2Filetime scale in both cases. A missing Exif
		// tag makes getAttribute return null, which gives the 1970 values and so the modified
		// time. A missing file has a modified time of 0, which maps to the base value alone.
		SYSTEMTIME st = null;
		try {
			ExifInterface exifReader = new ExifInterface(oFile.getPath() );
			String ret = exifReader.getAttribute(ExifInterface.TAG_DATETIME);
			st = jbase.ExifTimeToSystemTime(ret);
		} catch (Throwable ex) {
			st = new SYSTEMTIME();
			st.Free1970();
		}
		if (st.wYear == 1970) {
			return ConvertOfJavaMiriTime2Filetime(oFile.lastModified());
		}
		return SystemTimeToFiletime(st);
	}

	/**
	 * Orders files by PhotOfUpdatedate, older first when m_mode is true and newer first when it is
	 * false. Every comparison reads both files' dates again.
	 */
	static class JFileDateCompareTest implements Comparator<File> {
		boolean m_mode = false;
		public JFileDateCompareTest(boolean tmpMode) {
			this.m_mode = tmpMode;
		}
		public int compare(File o1, File o2) {
			long aa = jbase.PhotOfUpdatedate(o1);
			long ab = jbase.PhotOfUpdatedate(o2);
			if (aa == ab) {
				return 0;
			}
			else if (m_mode == true) {
				if (aa > ab) {
					return 1;
				}
				return -1;
			} else {
				if (aa < ab) {
					return 1;
				}
			}
			return -1;
		}
	}

	/**
	 * Same ordering as JFileDateCompareTest, but it compares the m_date values that GetTotalDate
	 * has already filled in.
	 */
	static class StringAndDateRunnableCompareTest implements Comparator<StringAndDateRunnable> {
		boolean m_mode = false;
		public StringAndDateRunnableCompareTest(boolean tmpMode) {
			this.m_mode = tmpMode;
		}
		public int compare(StringAndDateRunnable o1, StringAndDateRunnable o2) {
			long aa = o1.m_date;
			long ab = o2.m_date;
			if (aa == ab) {
				return 0;
			}
			else if (m_mode == true) {
				if (aa > ab) {
					return 1;
				}
				return -1;
			} else {
				if (aa < ab) {
					return 1;
				}
			}
			return -1;
		}
	}


	/**
	 * Sorts the path list in place by photo date, ascending when tmpReview is true. Each path is
	 * written back through File.getPath, which normalizes it; for example duplicate and trailing
	 * slashes are removed.
	 */
	static public 	void 		FileStringArrayDateSort2014(ArrayList<String> oFiles, boolean tmpReview) {
		int siz = oFiles.size();
		File[] aFiles= new File[siz];
		{
			int sizs = oFiles.size();
			for (int xi=0; xi<sizs; xi++) {
				File of = new File(oFiles.get(xi));
				aFiles[xi] = of;
			}
		}
		Arrays.sort(aFiles,new JFileDateCompareTest(tmpReview));
		oFiles.clear();
		oFiles.ensureCapacity(siz);
		for (int xi=0; xi<siz; xi++) {
			oFiles.add(aFiles[xi].getPath());
		}
	}

	/**
	 * Reads every date first with GetTotalDate, three threads at a time, then sorts once by the
	 * stored values. The original path strings are written back unchanged.
	 */
	static public 	void 		FileStringArrayDateSort2021(ArrayList<String> oFiles, boolean tmpReview) {
		ArrayList<StringAndDateRunnable> phs = GetTotalDate(oFiles, 3);
		StringAndDateRunnable[] aKey = phs.toArray(new StringAndDateRunnable[0]);
		Arrays.sort(aKey,new StringAndDateRunnableCompareTest(tmpReview));
		oFiles.clear();
		int siz = aKey.length;
		oFiles.ensureCapacity(siz);
		for (int xi=0; xi<siz; xi++) {
			oFiles.add(aKey[xi].m_path);
		}
	}


	/**
	 * Sorts a copy of the keys and returns it as a new list; the input list is not modified.
	 * m_mode comes from ComparatorUpDown, and true gives ascending m_keyInt order. Arrays.sort on
	 * objects is stable, so equal keys keep their input order.
	 */
	static public ArrayList<JSortKeyInteger> SortKeySystemInteger(List<JSortKeyInteger> pKeySources, boolean tmpOrder) {
		JSortKeyInteger[] psKeySources = pKeySources.toArray(new JSortKeyInteger[0]);
		Arrays.sort(psKeySources, new ComparatorUpDown(tmpOrder) {
			@Override
			public int compare(Object a1, Object a2) {
				JSortKeyInteger j1 = (JSortKeyInteger) a1;
				JSortKeyInteger j2 = (JSortKeyInteger) a2;
				int ka = j1.m_keyInt;
				int kz = j2.m_keyInt;
				if (ka == kz) {
					return 0;
				}
				else if (m_mode == true) {
					if (ka > kz) {
						return 1;
					}
					return -1;
				} else {
					if (ka < kz) {
						return 1;
					}
				}
				return -1;
			}
		});
		ArrayList<JSortKeyInteger> aKey = new ArrayList<JSortKeyInteger>();
		aKey.addAll(Arrays.asList(psKeySources));
		return aKey;
	}

	/**
	 * String version of SortKeySystemInteger. String.compareTo orders by UTF-16 code unit,
	 * case-sensitively, and the order is reversed when m_mode is false.
	 */
	static public ArrayList<JSortKeyString> SortKeySystemString(List<JSortKeyString> pKeySources,boolean tmpOrder) {
		JSortKeyString[] psKeySources = pKeySources.toArray(new JSortKeyString[0]);
			Arrays.sort(psKeySources, new ComparatorUpDown(tmpOrder) {

				@Override
				public int compare(Object a1, Object a2) {
						JSortKeyString j1 = (JSortKeyString) a1;
						JSortKeyString j2 = (JSortKeyString) a2;
						String aa = j1.m_keyString;
						String ab = j2.m_keyString;
						if (m_mode == true) {
							return (aa.compareTo(ab));
						}
						return (ab.compareTo(aa));
					}
			});

			ArrayList<JSortKeyString> aKey = new ArrayList<JSortKeyString>();
			aKey.addAll(Arrays.asList(psKeySources));
			return aKey;
	}

	// reads the update dates of the files with TmpThys threads at a time
	public static ArrayList<StringAndDateRunnable> 	GetTotalDate(ArrayList<String> Tmp,int TmpThys) {
		// The number of threads per batch is min(TmpThys, size), and the batch count is rounded
		// up. For example 7 paths with TmpThys 3 run in batches of 3, 3 and 1, and each batch is
		// joined before the next one starts. TmpThys must be at least 1. The list keeps input
		// order, and any exception goes to AppData.SCH2 while the list is still returned.
		ArrayList<StringAndDateRunnable> phs = new  ArrayList<StringAndDateRunnable>();
		Thread[] phtags = null;
		try {
			int cuts = Tmp.size();
			if (0 == cuts) { return phs; }
			for (int ri=0; ri<cuts; ri++) {
				StringAndDateRunnable phg = new StringAndDateRunnable();
				phg.m_path =  Tmp.get(ri);
				phs.add(phg);
			}
			int kenns = 0;
			if (Tmp.size() <= TmpThys) {
				TmpThys = Tmp.size();
			}
			kenns = (Tmp.size() / TmpThys);
			if (0!=(Tmp.size() % TmpThys)) {
				kenns++;
			}
			for (int xi=0; xi<kenns; xi++) {
				int kenk = TmpThys * xi;
				// A fresh array for each batch keeps slots past the last path null, so the join
				// loop skips them.
				phtags = new Thread[TmpThys];
				for (int xij=0; xij<TmpThys; xij++) {
					if (Tmp.size() > kenk + xij) {
						phtags[xij]=new Thread(phs.get(kenk + xij));
						phtags[xij].start();
					}
				}
				for (int xik=0; xik<TmpThys; xik++) {
					try {
						if (phtags[xik] != null) {
							phtags[xik].join();
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					} catch (Throwable ex) {
					}
				}
			}
		} catch (Throwable ex) {
			AppData.SCH2(ex.toString());
		}
		return phs;

	}



	static public boolean SaveTextFileAll(String TmpFildPath,String	tmpTextModuraPath) {
		// Overwrites the file with the text encoded as MS932, adding CR LF when the text does not
		// already end with it; for example "abc" is written as "abc\r\n" and "" as "\r\n". True is
		// returned only after the write succeeded, and any failure gives false.
		boolean Ans = false;
		FileOutputStream	fos = null;
		try {
			fos	=	new	FileOutputStream(TmpFildPath);
			// lens is negative for text under two characters, which skips the two-character tail
			// test.
			int lens = tmpTextModuraPath.length() -2;

			if (0 > lens) {
				tmpTextModuraPath = tmpTextModuraPath + "\r\n";
			} else {
				String tmKABA = tmpTextModuraPath.substring(tmpTextModuraPath.length() - 2);
				if (0 != tmKABA.compareTo("\r\n") )   {
					tmpTextModuraPath = tmpTextModuraPath + "\r\n";
				}
			}
			fos.write(UnicodeToShiftJisMemory(tmpTextModuraPath) );
			Ans = true;
			fos.close();
		} catch (FileNotFoundException e	) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fos!=null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return Ans;
	}

	static public boolean SaveTextFileAll(String TmpFildPath,ArrayList<String> TmpLines) {
		// Overwrites the file, writing each line as MS932 with CR LF added where it is missing. An
		// empty list produces an empty file and returns true.
		boolean Ans = false;
		FileOutputStream	fos = null;
		try {
			fos	=	new	FileOutputStream(TmpFildPath);
			int sizs = TmpLines.size();
			for (int xi=0; xi<sizs; xi++) {
				String tmpLine = TmpLines.get(xi);
				int lens = tmpLine.length() -2;
				if (0 > lens) {
					tmpLine = tmpLine + "\r\n";
				} else if (0 != tmpLine.substring(tmpLine.length() - 2).compareTo("\r\n")) {
					tmpLine = tmpLine + "\r\n";
				}
				fos.write(UnicodeToShiftJisMemory(tmpLine));
			}
			Ans = true;
			fos.close();
		} catch (FileNotFoundException e	) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fos!=null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return Ans;
	}

	static public boolean SaveTextFileAll(String TmpFildPath,String[] TmpLines) {
		// Array version of the list save; the length test and the tail test are combined in one
		// condition.
		boolean Ans = false;
		FileOutputStream	fos = null;
		try {
			fos	=	new	FileOutputStream(TmpFildPath);
			int sizs = TmpLines.length;
			for (int xi=0; xi<sizs; xi++) {
				String tmpLine = TmpLines[xi];
				if ((2 > tmpLine.length()) || (0 != tmpLine.substring(tmpLine.length() - 2).compareTo("\r\n"))) {
					tmpLine = tmpLine + "\r\n";
				}
				fos.write(UnicodeToShiftJisMemory(tmpLine));
			}
			Ans = true;
			fos.close();
		} catch (FileNotFoundException e	) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fos!=null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return Ans;
	}

	static public boolean SaveTextFileAllUTF8(String TmpFildPath,ArrayList<String> TmpLines) {
		// Same as the list save but encoded as UTF-8, with no byte order mark written.
		boolean Ans = false;
		FileOutputStream	fos = null;
		try {
			fos	=	new	FileOutputStream(TmpFildPath);
			int sizs = TmpLines.size();
			for (int xi=0; xi<sizs; xi++) {
				String tmpLine = TmpLines.get(xi);
				int lens = tmpLine.length() -2;
				if (0 > lens) {
					tmpLine = tmpLine + "\r\n";
				} else if (0 != tmpLine.substring(tmpLine.length() - 2).compareTo("\r\n")) {
					tmpLine = tmpLine + "\r\n";
				}
				fos.write(UnicodeToUTF8Memory(tmpLine));
			}
			Ans = true;
			fos.close();
		} catch (FileNotFoundException e	) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fos!=null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return Ans;
	}

	public static 	boolean 	SaveTextFileAllAppend(String TmpFilePath,String	tmpTextModuraPath) {
        // Opens the file in append mode, creating it when it is missing, and adds the text as
        // MS932 with a closing CR LF when the text lacks one.
        boolean Ans = false;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(TmpFilePath, true);

            {
                int lens = tmpTextModuraPath.length() -2;

                if (0 > lens) {
                    tmpTextModuraPath = tmpTextModuraPath + "\r\n";
                } else {
                    String tmKABA = tmpTextModuraPath.substring(tmpTextModuraPath.length() - 2);
                    if (0 != tmKABA.compareTo("\r\n") )   {
                        tmpTextModuraPath = tmpTextModuraPath + "\r\n";
                    }
                }

                fos.write(UnicodeToShiftJisMemory(tmpTextModuraPath));
            }
            Ans = true;
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return Ans;
    }

	public 	static 	boolean 	DataWriteAppend(String TmpFilePath,byte[] pb,int len) {
		// Appends the first len bytes of pb to the file.
		return DataWriteAppendEX(TmpFilePath, pb, len, true);
	}

	public 	static 	boolean 	SaveBinarydata(String TmpFile,byte[] pb) {
		// Replaces the file with the whole of pb.
		return DataWriteAppendEX(TmpFile, pb,pb.length,false);
	}


	public 	static 	boolean 	DataWriteAppendEX(String TmpFilePath,byte[] pb,int len,boolean flag) {
        // flag true appends and false truncates. len must be within pb.length; otherwise write
        // throws, the Throwable branch catches it and the result is false.
        boolean Ans = false;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(TmpFilePath,flag);
			int lens = len;
			fos.write(pb,0,lens);
            Ans = true;
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable ex) {
        	ex.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return Ans;
    }

	public 	static 	void 	PictureSaveButton(Bitmap TmpBmp,String TmpPhptPath) {
		// Saves the bitmap as PNG next to the given path, with its extension replaced; for example
		// "/a/b/photo.jpg" becomes "/a/b/photo.png". PNG is lossless, so the quality value of 100
		// has no effect. Failures are logged or ignored, and nothing is returned.
		try {
			byte[] wkFoto = bmp2data( TmpBmp, Bitmap.CompressFormat.PNG, 100 );
			String TmpFileName = FileCutter3(TmpPhptPath,jbase.FCCUT3_CUTEXT) + ".png";
			writeDataFile(TmpFileName, wkFoto);
		} catch (Exception e) {
			Log.e("", e.toString() );
		} catch (Throwable ex) {
		}
	}

	private  static 	byte[] bmp2data(Bitmap bmp, Bitmap.CompressFormat fmt, int quality) {
	    // Compresses the bitmap into memory and returns the encoded bytes.
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    bmp.compress( fmt, quality, baos );
	    return baos.toByteArray();
	}


	public 	static 	byte[] 	LoadBinarydata(String TmpPath) {
		// Reads the whole file; -1 means no length limit.
		return LoadBinarydata(TmpPath,-1);
	}

	static	public	byte[]		LoadBinarydata(String TmpPath,int RidLen) {
		// A RidLen other than -1 caps the read. For example, a 10-byte file with RidLen 4 gives 4
		// bytes, and with RidLen 20 gives all 10. A missing file or any failure gives null.
		FileInputStream		fi			=	null;
		byte[]				TmpBi		=	null;
		try	{
			File f = new File(TmpPath);
			if (false == f.exists() )	{return null; }
			long ffs = f.length();
            if (-1 != RidLen) {
            	if (RidLen < (int)ffs) {
            		ffs = RidLen;
            		TmpBi = new byte[RidLen];
            	}
            	else {
            		TmpBi = new byte [ (int)ffs ];
            	}
            } else {
            	TmpBi = new byte [ (int)ffs ];
            }
			fi	= new	FileInputStream(TmpPath);
			int		Len	= (int)ffs;
			fi.read	(TmpBi,0,Len);
			fi.close();
			return TmpBi;
		}
		catch (FileNotFoundException e	) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Throwable ex) {
		} finally {
			if (fi!=null) {
				try {
					fi.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}




	static public void PlaySound(String TmpName,StringBuilder abns) {
		// Plays a file whose path is CheckSDCard() plus TmpName, on the shared m_play. abns is
		// cleared first and gets a message when the file is missing or playback fails, so an empty
		// abns means playback started. prepare() runs on the calling thread, and reset() stops any
		// sound already playing.
		String AnialFileName = "";
		abns.setLength(0);
		try {
			AnialFileName = jbase.CheckSDCard() + TmpName;
			if (false == new File(AnialFileName).exists()  ) { abns.append("音声ファイルがありません");  return; }
			m_play.reset();
			m_play.setDataSource(AnialFileName);
			m_play.prepare();
			m_play.start();
		} catch (Throwable ex) {
			abns.append("音声の出力に失敗");
		}
	}


	/**
	 * One player shared by all PlaySound calls.
	 */
	public static MediaPlayer m_play = new MediaPlayer();

	public static 	void ClipBordCopy(final Context TmpContext,String Str) {
		// Puts Str on the clipboard as one item, labelled "text_data" with the text/uri-list MIME
		// type. Any failure is ignored.
		try {

		ClipData.Item   item = new ClipData.Item(Str);
		String[] ca = new String[1];
		ca[0] = ClipDescription.MIMETYPE_TEXT_URILIST;
		ClipDescription desc = new ClipDescription("text_data", ca);
		ClipData data = new ClipData(desc, item);
		android.content.ClipboardManager manager = (android.content.ClipboardManager) TmpContext
		                .getSystemService	(Context.CLIPBOARD_SERVICE);
		manager.setPrimaryClip(data);

		} catch (Throwable ex) {}
	}


	static private void writeDataFile(String fname,byte[] dt) throws Exception {
		// Overwrites fname with all of dt and passes any exception to the caller; the finally
		// block closes the stream again and ignores errors there.
		FileOutputStream out	=	null;
		try	{
				out	= new FileOutputStream(fname);
				out.write(dt, 0, dt.length);
				out.close();
		} catch (Exception e) {
            throw e;
        } finally {
			try {
				if (out!=null) { out.close(); }
			} catch 	(Exception ex2) {
			}
        }
	}


	static public boolean netWorkCheck(final Context context) {
	    // True only when an active network exists and reports itself connected. A missing service
	    // or any exception gives false.
	    try	{
	    	boolean			bl			=	false;
	    	NetworkInfo networkinfo;
	    	ConnectivityManager conectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	        networkinfo = conectivityManager.getActiveNetworkInfo();
	        if (networkinfo != null) {
	        	bl = networkinfo.isConnected();
	        }
	        return bl;
	    } catch (Throwable ex) {}
	    return false;
	}


	public 	static 	long 	GetLocalTimeF() {
		// The value comes from now.getTime() through ConvertOfJavaMiriTime2Filetime; the time
		// zones set on cal do not change it.
		Date now = new Date();
		Calendar	cal		=	Calendar.getInstance();
		TimeZone TmpTimeZone = TimeZone.getTimeZone("Japan");
		cal.setTimeZone(TmpTimeZone);
		cal.getTimeInMillis();
		TimeZone tz = TimeZone.getTimeZone("UTC");
		cal.setTimeZone(tz);
		cal.getTimeInMillis();
		return ConvertOfJavaMiriTime2Filetime(now.getTime() );
	}

	public 	static SYSTEMTIME GetSystemTime() {
		// Current time split into fields in UTC, with the month made 1-based.
		SYSTEMTIME NowD = new SYSTEMTIME();
		Calendar	cal		=	Calendar.getInstance();
		TimeZone TmpTimeZone = TimeZone.getTimeZone("UTC");
		cal.setTimeZone(TmpTimeZone);


		NowD.wYear			=	(short) cal.get(Calendar.YEAR);
		NowD.wMonth			= 	(short)(cal.get(Calendar.MONTH) +1);
		NowD.wDay			= 	(short) cal.get(Calendar.DAY_OF_MONTH);
		NowD.wHour			= 	(short) cal.get(Calendar.HOUR_OF_DAY);
		NowD.wMinute		= 	(short) cal.get(Calendar.MINUTE);
		NowD.wSecond		= 	(short) cal.get(Calendar.SECOND);
		NowD.wMilliseconds	= 	(short) cal.get(Calendar.MILLISECOND);
		return NowD;
	}

	public 	static 	String GetLocalTimeString() {
		// Current time in the device's default zone as the 15-character shape yyyyMMdd-HHmmss.
		Calendar	cal		=	Calendar.getInstance();
		String wkStr = String.format("%04d%02d%02d-%02d%02d%02d",
				cal.get(Calendar.YEAR),
				cal.get(Calendar.MONTH) + 1,
				cal.get(Calendar.DAY_OF_MONTH),
				cal.get(Calendar.HOUR_OF_DAY),
				cal.get(Calendar.MINUTE),
				cal.get(Calendar.SECOND) );
		return wkStr;
	}

	public 	static long GetSystemTimeMachineOS() {
		// The UTC fields go into SystemTimeToFiletime, which reads them in the default zone. The
		// result is therefore the current UTC wall time treated as local time.
		SYSTEMTIME NowD = GetSystemTime();
		return SystemTimeToFiletime(NowD);
	}

	public 	static SYSTEMTIME GetLocalTime() {
		// Current time as fields in the default zone, made by going through the 100-nanosecond
		// count.
		return FileTimeToSystemTime( GetLocalTimeF() );
	}


	/**
	 * Mode values for FileCutter3, each choosing which splitPath parts to return.
	 */
	public static final int FCCUT3_PATHONLY = 0;
	public static final int FCCUT3_FILEONLY = 1;
	public static final int FCCUT3_EXTONLY = 2;
	public static final int FCCUT3_FILEEXT = 3;
	public static final int FCCUT3_CUTEXT = 4;
	public static final int FCCUT3_DRIVEONLY = 5;

	static	public		String		FileCutter3(String TmpPath,int Mode) {
		// For "/a/b/c.txt" the modes give "/a/b/" (path only), "c" (file only), ".txt" (extension
		// only), "c.txt" (file and extension), "/a/b/c" (extension cut) and "" (drive only). Any
		// other mode gives null.
		String[] files = splitPath(TmpPath);
		if (FCCUT3_DRIVEONLY==Mode) {
			return files[0];
		} else if (FCCUT3_EXTONLY==Mode) {
			return files[3];
		} else if (FCCUT3_PATHONLY==Mode) {
			return files[1];
		} else if (FCCUT3_FILEONLY==Mode) {
			return files[2];
		} else if (FCCUT3_FILEEXT==Mode) {
			return files[2] + files[3];
		} else if (FCCUT3_CUTEXT==Mode) {
			return files[0] + files[1] + files[2];
		}
		return null;
	}

	public static String CheckSDCard() {
		// The result always ends with a slash. The sdcard-disk0 subfolder is used only when it
		// exists.
		if ( (new File(Environment.getExternalStorageDirectory().toString()+"/sdcard-disk0")).exists() ) {
			return Environment.getExternalStorageDirectory().toString()+"/sdcard-disk0/";
		}
		return Environment.getExternalStorageDirectory().toString()+"/";
	}


	public static void StringArrayListOfSpaceNothing(ArrayList<String> TmpBinArr) {
		// Removes entries that are exactly "", "\n" or "\r\n"; lines holding only spaces stay. The
		// loop runs backward so that a removal never shifts entries not yet checked.
		for (int xi=TmpBinArr.size()-1; xi!=-1; xi=xi-1) {
			if ( ( 0==TmpBinArr.get(xi).compareTo("")) ||
				( 0==TmpBinArr.get(xi).compareTo("\n")) ||
				( 0==TmpBinArr.get(xi).compareTo("\r\n")) ) {
					TmpBinArr.remove(xi);
				}
		}
	}


	static public 	String 	FindSearchEX(String buffer,char POINT,int nodLength) {
		// Returns field number nodLength, counting from 0, of text split at POINT. For "a,b,,d"
		// with ',', field 0 is "a", field 2 is "", field 3 is "d" and field 4 is "". A missing
		// field and an empty field both give "".
		int ken =buffer.length();
		int wkMax = 0;int wkSt = 0;
		int ipt = 0;
		while (true) {
			wkMax = buffer.indexOf(POINT,wkSt);
			if (-1 == wkMax) { wkMax = ken; }
			if (ipt == nodLength) { return buffer.substring(wkSt, wkMax); }
			wkSt = wkMax +1;
			ipt++;
			if (wkSt >= ken) { break;}
		}
		return "";
	}

	static public 	String 	FindSearchEX_ER(String buffer,char WitchValb,int nodLength,JInteger wkIns) {
		// Same field search as FindSearchEX, but wkIns is set to 1 when the field does not exist.
		// For "a," field 1 is the empty field after the last separator and gives "" with wkIns 0,
		// while field 2 gives wkIns 1. An empty buffer has field 0 only.
		wkIns.SetValue(0);
		int ken =buffer.length();
		int wkMax = 0;int wkSt = 0;
		int ipt = 0;
		int OnChar = 0;
		while (true) {
			wkMax = buffer.indexOf(WitchValb,wkSt);
			if (-1 == wkMax){ wkMax = ken; }
			if (ipt ==  nodLength) {
				OnChar = wkMax;
				return buffer.substring(wkSt,OnChar).toString();
			}
			wkSt =wkMax +1;
			ipt++ ;
			if (wkSt >= ken) { break;}
		}
		if (wkSt == ken) {
			if (ipt == nodLength) { return ""; }
		}
		wkIns.SetValue(1);
		return "";
	}

	static public 	double 	FindSearchEX_ER2(String buffer,char WitchValb,int nodLength,JInteger wkIns) {
		// Parses the field as a double, and a text that will not parse throws
		// NumberFormatException to the caller. A missing field gives 0 with wkIns 1; unlike
		// FindSearchEX_ER, the empty field after a trailing separator also counts as missing.
		wkIns.SetValue(0);
		int ken =buffer.length();
		int wkMax = 0;int wkSt = 0;
		int ipt = 0;
		int OnChar = 0;
		while (true) {
			wkMax = buffer.indexOf(WitchValb,wkSt);
			if (-1 == wkMax ) { wkMax = ken; }
			if (ipt ==  nodLength) { OnChar = wkMax; return Double.parseDouble( new StringBuffer(buffer).substring(wkSt,OnChar).toString()  ) ; }
			wkSt =wkMax +1;
			ipt++ ;
			if (wkSt >= ken) { break;}
		}
		wkIns.SetValue(1);
		return 0;
	}

	static public 	int 	FindSearchEX_ER2B(String buffer,char POINT,int nodLength) {
		// Parses the field as an int. A missing field returns 0, the same as a field holding 0,
		// and a non-numeric field throws NumberFormatException.
		int ken =buffer.length();
		int wkMax = 0;int wkSt = 0;
		int ipt = 0;
		int OnChar = 0;
		while (true) {
			wkMax = buffer.indexOf(POINT,wkSt);
			if (-1 == wkMax ) { wkMax = ken; }
			if (ipt ==  nodLength) { OnChar = wkMax;
			return Integer.parseInt( buffer.substring(wkSt,OnChar).toString()  );
			}
			wkSt =wkMax +1;
			ipt++ ;
			if (wkSt >= ken) { break;}
		}
		return 0;
	}


	public static void	 	ClearBytes(byte[] tKMS) {

		// Sets every byte to zero.
		int oMAx = tKMS.length;
		for (int xii=0; xii<oMAx; xii++) { tKMS[xii] = 0; }
	}


	public static void ClearChars(char[] TmpSrc) {
		// Sets every character to zero.
		int slen = TmpSrc.length;
		for (int xl=0; xl<slen; xl++){
			TmpSrc[xl] = 0x00;
		}
	}

	static public boolean ChechHexMoji(char TmpChar) {
		// True for 0 to 9, A to F and a to f.
		if (TmpChar >= '0' && TmpChar <= '9') { return true; }
		if (TmpChar >= 'A' && TmpChar <= 'F') { return true; }
		return TmpChar >= 'a' && TmpChar <= 'f';
	}

	static public boolean ChechHexString(String TmpText) {
		// True when every character is a hex digit; an empty string gives true.
		int wkLen = TmpText.length();
		char[] wkChars = new char[wkLen];
		TmpText.getChars(0, TmpText.length(), wkChars, 0);
		for (int xi=0; xi<wkLen; xi++) {
			if (false == ChechHexMoji(wkChars[xi])) {
				return false;
			}
		}
		return true;
	}

	// compares the checksum after '*' with the XOR of the bytes between '$' and '*'
	static public boolean GGA_CheckSumCheck(String TmpGga) {
		// Byte 42 is '*'. The checksummed part is the bytes from index 1 up to the asterisk, so
		// the first byte is always left out. The asterisk must have two characters after it, and
		// an asterisk at index 0 fails. The expected digits are upper case, so lower-case checksum
		// digits fail. For example "$AB*03": 0x41 XOR 0x42 = 0x03, which gives "03" and a match.
		byte[] wkBytes = UnicodeToShiftJisMemory(TmpGga);
		int wkLen = wkBytes.length;
		byte[] wkBody = null;
		for (int xi=0; xi<wkLen; xi++) {
			if (42 != wkBytes[xi]) {
				continue;
			}
			if (0 == xi || xi + 2 >= wkLen) {
				return false;
			}
			wkBody = new byte[xi - 1];
			System.arraycopy(wkBytes, 1, wkBody, 0, xi - 1);
			break;
		}
		if (null == wkBody) {
			return false;
		}
		int wkAst = TmpGga.indexOf("*");
		return 0 == TmpGga.substring(wkAst + 1, wkAst + 3).compareTo(_HexToMozi(_GetCalBCC(wkBody)));
	}

	public static void GetAllViewsOfResizeingFontsize(View TmpView, float TmpRatio) {
		// Walks the tree depth-first, scaling children before their parent, and multiplies the
		// pixel text size of every TextView and subclass by TmpRatio. For example 20 px at 1.5
		// becomes 30 px. Each call multiplies the current size, so repeated calls compound.
		try {
			TmpView.getId();
			if (Class.forName("android.view.ViewGroup").isInstance(TmpView)) {
				ViewGroup vg = (ViewGroup) TmpView;
				int wkCount = vg.getChildCount();
				for (int xi=0; xi<wkCount; xi++) {
					GetAllViewsOfResizeingFontsize(vg.getChildAt(xi), TmpRatio);
				}
			}
			if (Class.forName("android.widget.GridView").isInstance(TmpView)) {
				return;
			}
		} catch (ClassNotFoundException ex) {
		}
		try {
			if (Class.forName("android.widget.RadioButton").isInstance(TmpView)) {
				((TextView) TmpView).getText().toString();
			}
			if (Class.forName("android.widget.TextView").isInstance(TmpView)) {
				TextView tv = (TextView) TmpView;
				float wkSize = tv.getTextSize();
				if (wkSize > 0.0f) {
					// unit 0: pixels
					tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, TmpRatio * wkSize);
				}
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	public static void GetAllViewsOfResizeingGoneInvisibleChange(View TmpView, ArrayList<View> TmpChanged) {
		// Turns every GONE view in the tree to INVISIBLE so it takes layout space again, and
		// records it in TmpChanged. A GridView's children are visited, but the GridView itself is
		// not changed. The matching call is GetAllViewsOfResizeingGoneInvisibleChangeRaer with the
		// same list.
		try {
			if (Class.forName("android.view.ViewGroup").isInstance(TmpView)) {
				ViewGroup vg = (ViewGroup) TmpView;
				int wkCount = vg.getChildCount();
				for (int xi=0; xi<wkCount; xi++) {
					GetAllViewsOfResizeingGoneInvisibleChange(vg.getChildAt(xi), TmpChanged);
				}
			}
			if (Class.forName("android.widget.GridView").isInstance(TmpView)) {
				return;
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			return;
		}
		if (View.GONE == TmpView.getVisibility()) {
			TmpChanged.add(TmpView);
			TmpView.setVisibility(View.INVISIBLE);
		}
	}

	public static void GetAllViewsOfResizeingGoneInvisibleChangeRaer(ArrayList<View> TmpChanged) {
		// Restores GONE on each view recorded by GetAllViewsOfResizeingGoneInvisibleChange.
		int wkCount = TmpChanged.size();
		for (int xi=0; xi<wkCount; xi++) {
			TmpChanged.get(xi).setVisibility(View.GONE);
		}
	}

	public static void GetAllViewsOfResizeingWH(View TmpView, float TmpRatio) {
		// Scales a laid-out tree by TmpRatio. Fixed sizes are computed from the measured width and
		// height, so MATCH_PARENT, WRAP_CONTENT and unmeasured (0) sizes stay. Margins,
		// AbsoluteLayout x/y and padding are scaled too. For example a measured width of 100 px at
		// 0.5 becomes 50. A GridView's children are scaled, but the GridView returns before its
		// own size is touched.
		try {
			if (Class.forName("android.widget.Button").isInstance(TmpView)) {
				String wkText = ((TextView) TmpView).getText().toString();
				wkText.compareTo("\u6a39\u7a2e");
				wkText.compareTo("\u6750\u9577");
			}
		} catch (ClassNotFoundException ex) {
		}
		try {
			if (Class.forName("android.view.ViewGroup").isInstance(TmpView)) {
				ViewGroup vg = (ViewGroup) TmpView;
				int wkCount = vg.getChildCount();
				for (int xi=0; xi<wkCount; xi++) {
					GetAllViewsOfResizeingWH(vg.getChildAt(xi), TmpRatio);
				}
			}
			if (Class.forName("android.widget.GridView").isInstance(TmpView)) {
				return;
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			return;
		}
		float wkWidth = TmpView.getWidth();
		float wkHeight = TmpView.getHeight();
		ViewGroup.LayoutParams lp = TmpView.getLayoutParams();
		if (null == lp) {
			return;
		}
		// Only positive layout values are fixed pixel sizes; MATCH_PARENT and WRAP_CONTENT are
		// negative constants.
		if (lp.width > 0 && wkWidth != 0.0f) {
			lp.width = (int) (wkWidth * TmpRatio);
		}
		if (lp.height > 0 && wkHeight != 0.0f) {
			lp.height = (int) (wkHeight * TmpRatio);
		}
		TmpView.setLayoutParams(lp);

		// padding is left alone for check boxes and radio buttons without a state list background
		int wkNoPadding = 0;
		try {
			if (Class.forName("android.view.ViewGroup$MarginLayoutParams").isInstance(lp)) {
				ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) TmpView.getLayoutParams();
				if (null != mlp) {
					mlp.leftMargin = (int) (mlp.leftMargin * TmpRatio);
					mlp.topMargin = (int) (mlp.topMargin * TmpRatio);
					mlp.rightMargin = (int) (mlp.rightMargin * TmpRatio);
					mlp.bottomMargin = (int) (mlp.bottomMargin * TmpRatio);
					TmpView.setLayoutParams(mlp);
				}
			}
			if (Class.forName("android.widget.AbsoluteLayout$LayoutParams").isInstance(lp)) {
				AbsoluteLayout.LayoutParams alp = (AbsoluteLayout.LayoutParams) TmpView.getLayoutParams();
				alp.x = (int) (alp.x * TmpRatio);
				alp.y = (int) (alp.y * TmpRatio);
				TmpView.setLayoutParams(alp);
			}
			if (Class.forName("android.widget.RadioButton").isInstance(TmpView)) {
				((RadioButton) TmpView).getText().toString();
				try {
					Drawable background = TmpView.getBackground();
					// The default Object.toString starts with the class name, so only a
					// StateListDrawable background gives index 0 and keeps padding scaling on.
					if (null == background
							|| 0 != background.toString().indexOf("android.graphics.drawable.StateListDrawable")) {
						wkNoPadding = 1;
					}
				} catch (Throwable ex) {
					wkNoPadding = 1;
				}
			}
			if (Class.forName("android.widget.CheckBox").isInstance(TmpView)) {
				wkNoPadding = 1;
			}
		} catch (Throwable ex) {
		}
		if (0 == wkNoPadding) {
			float wkTop = TmpView.getPaddingTop();
			TmpView.setPadding((int) (TmpView.getPaddingLeft() * TmpRatio), (int) (wkTop * TmpRatio),
					(int) (TmpView.getPaddingRight() * TmpRatio), (int) (TmpView.getPaddingBottom() * TmpRatio));
		}
	}

	public static byte[] GetBytesFromCharas(char[] TmpChars) {
		// Keeps the low 8 bits of each char; for example U+0141 becomes 0x41.
		byte[] wkBytes = new byte[TmpChars.length];
		int wkLen = TmpChars.length;
		for (int xi=0; xi<wkLen; xi++) {
			wkBytes[xi] = (byte) (TmpChars[xi] & 0xff);
		}
		return wkBytes;
	}

	// sums the tops of the view and its parents up to TmpBase
	public static int GetControlYpixcel(View TmpBase, int TmpId) {
		// The sum includes TmpBase's own top. A missing id makes findViewById return null, and the
		// exception is caught, so the result is 0. A view outside TmpBase walks up until a parent
		// is null or not a View, and the sum so far is returned.
		View wkView = TmpBase.findViewById(TmpId);
		int wkY = 0;
		try {
			while (true) {
				wkY += wkView.getTop();
				if (wkView == TmpBase) {
					return wkY;
				}
				wkView = (View) wkView.getParent();
			}
		} catch (Throwable ex) {
		}
		return wkY;
	}

	public static int GetControlYpixcel(View TmpBase, View TmpView) {
		// Same walk as the id version, starting from the given view.
		TmpView.getTop();
		int wkY = 0;
		try {
			while (true) {
				TmpView.getId();
				wkY += TmpView.getTop();
				if (TmpView == TmpBase) {
					return wkY;
				}
				TmpView = (View) TmpView.getParent();
			}
		} catch (Throwable ex) {
		}
		return wkY;
	}

	public static String GetDateOfName() {
		// Today in the default zone, as eight digits yyyyMMdd.
		long wkNow = System.currentTimeMillis();
		Date date = new Date(wkNow);
		return new SimpleDateFormat("yyyyMMdd").format(date);
	}

	public static String GetDateTimeOfName() {
		// Now in the default zone, as yyyyMMdd_HHmmss.
		long wkNow = System.currentTimeMillis();
		Date date = new Date(wkNow);
		return new SimpleDateFormat("yyyyMMdd_HHmmss").format(date);
	}

	public static int GetGridInnerHeightSeikaku(ViewGroup TmpGroup) {
		// Returns the gap between the smallest Y among the children and the next larger Y, which
		// is the row pitch. For example children at 10, 10, 60 and 110 give 60 - 10 = 50. No
		// children gives 0, and a single row gives 9999999 minus its top.
		int wkCount = TmpGroup.getChildCount();
		int wkTop = 9999999;
		View wkTopView = null;
		int wkSecond = 9999999;
		for (int xi=0; xi<wkCount; xi++) {
			View child = TmpGroup.getChildAt(xi);
			int wkY = GetControlYpixcel(TmpGroup, child);
			if (wkTop > wkY) {
				wkTopView = child;
				wkTop = wkY;
			} else if (wkTop != wkY && wkSecond >= wkY) {
				wkSecond = wkY;
			}
		}
		if (null == wkTopView) {
			return 0;
		}
		return wkSecond - wkTop;
	}

	public static int GetItemForAdapter(ArrayAdapter<String> TmpAdapter, String TmpText) {
		// Index of the first item equal to TmpText, or -1.
		int wkCount = TmpAdapter.getCount();
		for (int xi=0; xi<wkCount; xi++) {
			if (0 == TmpAdapter.getItem(xi).compareTo(TmpText)) {
				return xi;
			}
		}
		return -1;
	}

	public static View GetTopyWndOfChilds(ViewGroup TmpGroup, JInteger TmpResult) {
		// Returns the topmost child, and through TmpResult its top minus the row pitch times (its
		// Integer tag / number of children in that row). Integer division applies. For example top
		// 10, next row 60, tag 4 and two children in the top row give 10 - 50 * 2 = -90. No
		// children returns null and leaves TmpResult untouched.
		int wkCount = TmpGroup.getChildCount();
		int wkTop = 9999999;
		int wkSecond = 9999999;
		View wkTopView = null;
		int wkSameCount = 0;
		for (int xi=0; xi<wkCount; xi++) {
			View child = TmpGroup.getChildAt(xi);
			int wkY = GetControlYpixcel(TmpGroup, child);
			if (wkTop > wkY) {
				wkSameCount = 1;
				wkTopView = child;
				wkTop = wkY;
			} else if (wkTop == wkY) {
				wkSameCount++;
			} else if (wkSecond >= wkY) {
				wkSecond = wkY;
			}
		}
		if (null == wkTopView) {
			return null;
		}
		TmpResult.SetValue(wkTop - (wkSecond - wkTop) * (((Integer) wkTopView.getTag()).intValue() / wkSameCount));
		return wkTopView;
	}

	public static boolean IsSearchTextFromStringArray(String[] TmpArray, String TmpText) {
		// True when any entry equals TmpText exactly; a null or empty array gives false.
		if (null != TmpArray && 0 != TmpArray.length) {
			for (String wkText : TmpArray) {
				if (0 == wkText.compareTo(TmpText)) {
					return true;
				}
			}
		}
		return false;
	}

	public static boolean LoadTextFileAlls(String TmpFilePath, StringBuilder sbs) {
		// Reads the file as SJIS.
		return LoadTextFileAlls(TmpFilePath, sbs, null);
	}

	public static boolean LoadTextFileAlls(String TmpFilePath, StringBuilder sbs, String TmpCharset) {
		// Clears sbs and reads the whole file in one read, returning true only when the read count
		// equals the file length. An empty file gives "" and true. An unknown charset name throws
		// UnsupportedEncodingException, which is an IOException, so the result is false.
		if (null == TmpCharset) {
			TmpCharset = "SJIS";
		}
		sbs.setLength(0);
		boolean Ans = false;
		FileInputStream fis = null;
		try {
			File f = new File(TmpFilePath);
			if (false == f.exists()) {
				return false;
			}
			int wkLen = (int) f.length();
			byte[] wkBytes = new byte[wkLen];
			fis = new FileInputStream(TmpFilePath);
			int wkRead = fis.read(wkBytes);
			fis.close();
			fis = null;
			if (wkRead == wkLen) {
				sbs.append(new String(wkBytes, TmpCharset));
				Ans = true;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Throwable ex) {
		} finally {
			if (null != fis) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
					Ans = false;
				}
			}
		}
		// drop the UTF-8 byte order mark
		if ((0 == TmpCharset.compareTo("utf-8") || 0 == TmpCharset.compareTo("UTF-8")) && sbs.length() > 0
				&& 0 == sbs.toString().substring(0, 1).compareTo("\ufeff")) {
			sbs.delete(0, 1);
		}
		return Ans;
	}

	public static boolean LoadTextFileAlls(String TmpFilePath, ArrayList<String> TmpLines) {
		// Appends to TmpLines without clearing it, splitting the SJIS text on CR LF only, so a
		// lone LF stays inside a line. The piece after the last CR LF is always added; for example
		// "a\r\nb\r\n" adds "a", "b" and "".
		FileInputStream fis = null;
		try {
			File f = new File(TmpFilePath);
			if (false == f.exists()) {
				return false;
			}
			int wkLen = (int) f.length();
			byte[] wkBytes = new byte[wkLen];
			fis = new FileInputStream(TmpFilePath);
			int wkRead = fis.read(wkBytes);
			fis.close();
			fis = null;
			if (wkRead != wkLen) {
				return false;
			}
			String wkText = new String(wkBytes, "SJIS");
			int wkSt = 0;
			while (true) {
				int wkPos = wkText.indexOf("\r\n", wkSt);
				if (-1 == wkPos) {
					TmpLines.add(wkText.substring(wkSt));
					return true;
				}
				TmpLines.add(wkText.substring(wkSt, wkPos));
				wkSt = wkPos + 2;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (null != fis) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return false;
	}

	public static boolean LoadTextFileAllsUTF8(String TmpFilePath, StringBuilder sbs) {
		// Reads the whole file as UTF-8 into a cleared sbs; a byte order mark is kept.
		sbs.setLength(0);
		FileInputStream fis = null;
		try {
			File f = new File(TmpFilePath);
			if (false == f.exists()) {
				return false;
			}
			int wkLen = (int) f.length();
			byte[] wkBytes = new byte[wkLen];
			fis = new FileInputStream(TmpFilePath);
			int wkRead = fis.read(wkBytes);
			fis.close();
			fis = null;
			if (wkRead != wkLen) {
				return false;
			}
			sbs.append(new String(wkBytes, "UTF-8"));
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (null != fis) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return false;
	}

	public static boolean LoadsOfAppendSave(List<String> TmpFiles, String TmpDest) {
		// Appends each file's SJIS text to TmpDest through SaveTextFileAllAppend, so each part
		// ends with CR LF. A missing source leaves sbs empty, and only CR LF is appended for it.
		// The result is always true.
		int wkCount = TmpFiles.size();
		StringBuilder sbs = new StringBuilder(16000);
		for (int xi=0; xi<wkCount; xi++) {
			LoadTextFileAlls(TmpFiles.get(xi), sbs);
			SaveTextFileAllAppend(TmpDest, sbs.toString());
		}
		return true;
	}

	public static boolean RenameFile(String TmpSource, String TmpDest) {
		// Returns File.renameTo's result; an exception gives false.
		File wkSource = new File(TmpSource);
		File wkDest = new File(TmpDest);
		try {
			return wkSource.renameTo(wkDest);
		} catch (Throwable ex) {
			ex.toString();
			return false;
		}
	}

	public static String ShiftJisMemoryToUnicode(byte[] TmpBytes) {
		// Decodes as SJIS; null when that charset is unavailable.
		try {
			return new String(TmpBytes, "SJIS");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
	}

	// normalizes every line end to CR LF
	public static String ShiftJisToUni_0d0aMend(byte[] TmpBytes) {
		// CR LF first becomes LF, then every LF becomes CR, then every CR becomes CR LF, so each
		// line end is converted exactly once. For example "a\r\nb\nc\rd" passes through
		// "a\nb\nc\rd" and "a\rb\rc\rd" to CR LF between every letter.
		String wkText = ShiftJisMemoryToUnicode(TmpBytes);
		wkText.length();
		String wkText1 = wkText.replace("\r\n", "\n");
		wkText1.length();
		String wkText2 = wkText1.replace("\n", "\r");
		wkText2.length();
		String wkText3 = wkText2.replace("\r", "\r\n");
		wkText3.length();
		return wkText3;
	}

	// disables the view and enables it again after one second
	public static Runnable StopOfMultPushing(Handler TmpHandler, View TmpView) {
		// Returns the posted runnable so the caller can cancel it with removeCallbacks. A null
		// handler makes a new Handler on the calling thread, which needs a Looper.
		return new jbase().__StopOfMultPushing(TmpHandler, TmpView);
	}

	public static String StringToBackSuuzModorii(String TmpText) {
		// Scans from the left for the first suffix that parses as an int, which is also the
		// longest one, and returns the text before it. For example "abc123" gives "abc" and "a-5"
		// gives "a". All digits gives "", and no numeric suffix also gives "".
		int wkLen = TmpText.length();
		for (int xi=0; xi<wkLen; xi++) {
			if (IntCheck(TmpText.substring(xi))) {
				Integer.parseInt(TmpText.substring(xi));
				return TmpText.substring(0, xi);
			}
		}
		return "";
	}

	public static int StringToBackSuuzi(String TmpText) {
		// Value of the same suffix StringToBackSuuzModorii finds, with its sign removed. For
		// example "a-5" gives 5, and text with no numeric suffix gives 0.
		int wkLen = TmpText.length();
		int wkValue = 0;
		for (int xi=0; xi<wkLen; xi++) {
			if (IntCheck(TmpText.substring(xi))) {
				wkValue = Integer.parseInt(TmpText.substring(xi));
				break;
			}
		}
		return wkValue < 0 ? 0 - wkValue : wkValue;
	}

	// first run of digits in the text
	public static String Text2BubunSuuzi(String TmpText) {
		// Only ASCII 0 to 9 count. For example "ab12cd34" gives "12", and text without digits
		// gives "".
		try {
			char[] wkChars = TmpText.toCharArray();
			int wkLen = wkChars.length;
			if (0 == wkLen) {
				return "";
			}
			int wkEnd = wkChars.length - 1;
			int wkStart = -1;
			for (int xi=0; xi<wkLen; xi++) {
				if (-1 == wkStart) {
					if (wkChars[xi] >= '0' && wkChars[xi] <= '9') {
						wkStart = xi;
					}
				} else if (wkChars[xi] < '0' || wkChars[xi] > '9') {
					wkEnd = xi - 1;
					break;
				}
			}
			if (-1 != wkStart) {
				return new String(wkChars, wkStart, wkEnd - wkStart + 1);
			}
			return "";
		} catch (Throwable ex) {
		}
		return "";
	}

	// splits into lines; with TmpTopKey, drops the lines up to and including the first line equal to it
	public static boolean ToArray(String TmpText, ArrayList<String> TmpLines, String TmpTopKey) {
		// Separators are CR LF, lone CR and lone LF. When a CR LF exists anywhere ahead it is
		// used, so a lone LF before it stays inside that line. Middle lines are kept as they are,
		// even empty ones, while the last piece is trimmed and dropped when blank. For example
		// "a\r\n" gives only "a". TmpLines is not cleared, so the TmpTopKey search also sees
		// earlier entries.
		int wkSt = 0;
		while (true) {
			int wkCrLf = TmpText.indexOf("\r\n", wkSt);
			int wkCr;
			int wkLf;
			int wkEnd;
			int wkSepLen;
			if (-1 == wkCrLf) {
				wkCr = TmpText.indexOf("\r", wkSt);
				wkLf = TmpText.indexOf("\n", wkSt);
				if (-1 != wkCr && (-1 == wkLf || wkCr < wkLf)) {
					wkEnd = wkCr;
				} else {
					wkEnd = wkLf;
				}
				wkSepLen = 1;
			} else {
				wkEnd = wkCrLf;
				wkLf = -1;
				wkSepLen = 2;
				wkCr = -1;
			}
			if (-1 == wkCrLf && -1 == wkCr && -1 == wkLf) {
				if (TmpText.length() > wkSt) {
					String wkLast = TmpText.substring(wkSt).trim();
					if (0 != wkLast.compareTo("")) {
						TmpLines.add(wkLast);
					}
				}
				if (null != TmpTopKey) {
					int wkCount = TmpLines.size();
					int wkFound = -1;
					for (int xi=0; xi<wkCount; xi++) {
						if (0 == TmpLines.get(xi).compareTo(TmpTopKey)) {
							wkFound = xi;
							break;
						}
					}
					if (-1 != wkFound && TmpLines.size() > wkFound) {
						for (int xi=0; xi<=wkFound; xi++) {
							TmpLines.remove(0);
						}
					}
				}
				return true;
			}
			// A line is added only when some text follows its separator, so the final separator
			// never adds an empty line.
			if (TmpText.length() > wkSt + wkSepLen) {
				TmpLines.add(TmpText.substring(wkSt, wkEnd));
			}
			wkSt = wkEnd + wkSepLen;
		}
	}

	/**
	 * Decodes as UTF-8; null when that charset is unavailable.
	 */
	public static String UTF8MemoryToUnicode(byte[] TmpBytes) {
		try {
			return new String(TmpBytes, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Encodes with the MS932 charset, where characters it cannot map become '?'. Null only when
	 * the charset is unavailable.
	 */
	public static byte[] UnicodeToShiftJisMemory(String TmpText) {
		try {
			return TmpText.getBytes("MS932");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
	}

	// cut to TmpMax bytes without splitting a double byte character
	public static byte[] UnicodeToShiftJisMemoryMaxSize(String TmpText, int TmpMax) {
		// Text that fits comes back as its encoded bytes, which can be shorter than TmpMax.
		// Otherwise the result is exactly TmpMax bytes, and a lead byte with no room for its
		// second byte stops the copy, leaving zeros. For example "aあ" (3 bytes) with TmpMax 2
		// gives 'a' and 0.
		byte[] wkBytes = UnicodeToShiftJisMemory(TmpText);
		if (null == wkBytes) {
			return null;
		}
		byte[] wkResult = new byte[TmpMax];
		int wkPos = 0;
		Arrays.fill(wkResult, (byte) 0);
		if (wkBytes.length <= TmpMax) {
			return wkBytes;
		}
		do {
			if (iskanji1(wkBytes[wkPos])) {
				int wkNext = wkPos + 2;
				if (wkNext > TmpMax) {
					return wkResult;
				}
				wkResult[wkPos] = wkBytes[wkPos];
				wkPos++;
				wkResult[wkPos] = wkBytes[wkPos];
				wkPos = wkNext;
			} else {
				wkResult[wkPos] = wkBytes[wkPos];
				wkPos++;
			}
		} while (wkPos != TmpMax);
		return wkResult;
	}

	public static byte[] UnicodeToShiftJisMemoryMaxSizeB(String TmpText, int TmpMax) {
		// Always returns exactly TmpMax bytes, zero-padded after the text; for example "ab" with
		// TmpMax 4 gives 'a', 'b', 0, 0. The same lead-byte rule as UnicodeToShiftJisMemoryMaxSize
		// applies.
		byte[] wkBytes = UnicodeToShiftJisMemory(TmpText);
		if (null == wkBytes) {
			return null;
		}
		byte[] wkResult = new byte[TmpMax];
		int wkPos = 0;
		Arrays.fill(wkResult, (byte) 0);
		do {
			if (wkBytes.length <= wkPos) {
				return wkResult;
			}
			if (iskanji1(wkBytes[wkPos])) {
				int wkNext = wkPos + 2;
				if (wkNext > TmpMax) {
					return wkResult;
				}
				wkResult[wkPos] = wkBytes[wkPos];
				wkPos++;
				wkResult[wkPos] = wkBytes[wkPos];
				wkPos = wkNext;
			} else {
				wkResult[wkPos] = wkBytes[wkPos];
				wkPos++;
			}
		} while (wkPos != TmpMax);
		return wkResult;
	}

	// Shift_JIS bytes with a terminating zero
	public static byte[] UnicodeToShiftJisMemory_EOFPLAN(String TmpText) {
		// The size is the encoded length plus one, so the text is followed by a single zero byte;
		// "ab" gives 'a', 'b', 0.
		return UnicodeToShiftJisMemoryMaxSizeB(TmpText, strlenB(TmpText) + 1);
	}

	/**
	 * UTF-8 bytes with no byte order mark; null only when the charset is unavailable.
	 */
	public static byte[] UnicodeToUTF8Memory(String TmpText) {
		try {
			return TmpText.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String YearmonthdayConvertOnePhrase(String TmpText) {
		// Each of the three escaped characters becomes "-", and all hyphens are then removed, so
		// both the characters and any hyphens already present disappear. For example "1-2-3" gives
		// "123".
		return TmpText.replace("\u5e74", "-").replace("\u6708", "-").replace("\u65e5", "-").replace("-", "");
	}

	// XOR of all bytes
	protected static byte _GetCalBCC(byte[] TmpBytes) {
		// An empty array gives 0.
		int wkLen = TmpBytes.length;
		byte wkBcc = 0;
		for (int xi=0; xi<wkLen; xi++) {
			wkBcc = (byte) ((wkBcc & 0xff ^ TmpBytes[xi] & 0xff) & 0xff);
		}
		return wkBcc;
	}

	// two upper case hex digits
	public static String _HexToMozi(byte TmpByte) {
		// For example 0x3A gives "3A", and byte -1 (255) gives "FF". Each call overwrites the
		// shared m_ch1 before copying it into the new String.
		char[] wkChars = jbase.m_ch1;
		wkChars[1] = 0;
		wkChars[0] = 0;
		int wkValue = TmpByte & 0xff;
		int wkHigh = wkValue / 16;
		int wkLow = wkValue - wkHigh * 16;
		if (wkHigh < 10) {
			wkChars[0] = (char) (wkHigh + 48);
		} else {
			wkChars[0] = (char) (wkHigh + 65 - 10);
		}
		if (wkLow < 10) {
			wkChars[1] = (char) (wkLow + 48);
		} else {
			wkChars[1] = (char) (wkLow + 65 - 10);
		}
		return new String(jbase.m_ch1);
	}

	public static String _MemoryToMozi(byte[] TmpBytes) {
		// Two hex digits per byte, in order; {0x01, 0xAB} gives "01AB" and an empty array gives
		// "".
		StringBuilder sbs = new StringBuilder(64);
		for (int xi=0; xi<TmpBytes.length; xi++) {
			sbs.append(_HexToMozi(TmpBytes[xi]));
		}
		return sbs.toString();
	}

	public static byte _MoziToHex(String TmpText) {
		// Uses only the first two characters, so the text needs at least two. A character that is
		// not a hex digit counts as 0, so "1G" gives 0x10. "a5" gives 10 * 16 + 5 = 165, stored as
		// byte -91.
		char[] wkChars = new char[TmpText.length()];
		TmpText.getChars(0, TmpText.length(), wkChars, 0);
		for (int xi=0; xi<2; xi++) {
			if (wkChars[xi] >= '0' && wkChars[xi] <= '9') {
				wkChars[xi] -= 48;
			} else if (wkChars[xi] >= 'A' && wkChars[xi] <= 'F') {
				wkChars[xi] = (char) (wkChars[xi] - 65 + 10);
			} else if (wkChars[xi] >= 'a' && wkChars[xi] <= 'f') {
				wkChars[xi] = (char) (wkChars[xi] - 97 + 10);
			} else {
				wkChars[xi] = 0;
			}
		}
		return (byte) (wkChars[0] * 16 + wkChars[1] & 0xff);
	}

	public static byte[] _MoziToMemory(String TmpText) {
		// The text length must be even; each pair becomes one byte through _MoziToHex, and "01AB"
		// gives {0x01, 0xAB}.
		int wkLen = TmpText.length();
		byte[] wkBytes = new byte[wkLen / 2];
		int wkOut = 0;
		int wkNext;
		for (int xi=0; xi<wkLen; xi=wkNext) {
			wkNext = xi + 2;
			wkBytes[wkOut] = _MoziToHex(TmpText.substring(xi, wkNext));
			wkOut++;
		}
		return wkBytes;
	}

	private Runnable __StopOfMultPushing(Handler TmpHandler, View TmpView) {
		// Disables the view at once and posts a task that enables it again after 1000 ms. The view
		// given to Runnable2 is read back in run() as m_HolderObject.
		Handler wkHandler = null == TmpHandler ? new Handler() : TmpHandler;
		TmpView.setEnabled(false);
		Runnable2 wkTask = new Runnable2(TmpView) {
			@Override
			public void run() {
				((View) m_HolderObject).setEnabled(true);
			}
		};
		wkHandler.postDelayed(wkTask, 1000L);
		return wkTask;
	}

	public static boolean copyAsetToStrage(Activity activity, String TmpAssetName, String TmpDestPath) {
		// The destination is opened before the asset, so a missing asset leaves an empty
		// destination file and returns false. Copying runs in 4096-byte blocks, and both streams
		// are closed on every path.
		InputStream in = null;
		FileOutputStream out = null;
		try {
			AssetManager recs = activity.getAssets();
			out = new FileOutputStream(TmpDestPath);
			new File(TmpAssetName);
			in = recs.open(TmpAssetName);
			byte[] buf = new byte[4096];
			while (true) {
				int len = in.read(buf);
				if (len <= 0) {
					break;
				}
				out.write(buf, 0, len);
			}
		} catch (Exception e) {
			return false;
		} finally {
			if (null != in) {
				try { in.close(); } catch (Throwable ex) {}
			}
			if (null != out) {
				try { out.close(); } catch (Throwable ex) {}
			}
		}
		return true;
	}

	public static boolean copyFile(String TmpSource, String TmpDest) {
		// Returns true only when the whole copy finished and both streams closed. Errors during
		// copying go to AppData.SCH2.
		boolean Ans = false;
		try {
			File wkSource = new File(TmpSource);
			File wkDest = new File(TmpDest);
			// The destination is deleted first. A copy that fails to open, read, write or close
			// leaves no destination file behind.
			if (wkDest.exists()) {
				wkDest.delete();
			}
			try {
				InputStream in = new FileInputStream(wkSource);
				OutputStream out = new FileOutputStream(wkDest);
				boolean wkCopied = false;
				try {
					byte[] buf = new byte[4096];
					while (true) {
						int len = in.read(buf);
						if (-1 == len) {
							break;
						}
						out.write(buf, 0, len);
					}
					wkCopied = true;
				} catch (Throwable ex) {
					AppData.SCH2(ex.toString());
				}
				in.close();
				out.close();
				Ans = wkCopied;
			} catch (Throwable ex) {
			}
			if (false == Ans && wkDest.exists()) {
				wkDest.delete();
			}
		} catch (Throwable ex) {
			AppData.SCH2(ex.toString());
		}
		return Ans;
	}

	public static boolean deleteFile(String TmpPath) {
		// False when the file does not exist or cannot be deleted.
		File f = new File(TmpPath);
		boolean Ans = false;
		try {
			if (f.exists()) {
				Ans = f.delete();
			}
		} catch (Throwable ex) {
		}
		return Ans;
	}

	// deletes a file in the app's shared_prefs folder
	public static boolean deleteFileUserArea(Context TmpContext, String TmpName) {
		// The path is the app's data directory, then shared_prefs, then TmpName; the result is
		// that of deleteFile.
		ApplicationInfo appInfo;
		try {
			appInfo = TmpContext.getPackageManager().getApplicationInfo(TmpContext.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
		String wkDataDir = appInfo.dataDir;
		String wkSeparator = File.separator;
		String wkDir = wkDataDir + wkSeparator + "shared_prefs" + wkSeparator;
		String wkPath = wkDir + TmpName;
		new File(wkPath).length();
		return deleteFile(wkPath);
	}

	private static String getDirPath(Context TmpContext) {
		// Returns the external storage folder named after the package, creating it when missing,
		// or "" when the storage or the folder cannot be written.
		File wkRoot = Environment.getExternalStorageDirectory();
		File wkDir = null;
		if (wkRoot.canWrite()) {
			wkDir = new File(wkRoot.getPath() + "/" + TmpContext.getPackageName());
		}
		if (null != wkDir) {
			if (false == wkDir.exists()) {
				wkDir.mkdirs();
			}
			if (wkDir.canWrite()) {
				return wkDir.getPath();
			}
		}
		return "";
	}

	public static String[] getPermissionList(Context TmpContext) {
		// Permissions the manifest requests. Null when the package lookup fails or no permissions
		// are declared.
		PackageManager pm = TmpContext.getPackageManager();
		PackageInfo pi;
		try {
			pi = pm.getPackageInfo(TmpContext.getPackageName(), PackageManager.GET_PERMISSIONS);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
		return pi.requestedPermissions;
	}

	// registers the photo path in the media store; an empty path gets a new timestamped name
	public static Uri getPhotoUri(Context TmpContext, StringBuilder TmpPath) {
		// An empty TmpPath is filled with getDirPath plus "/samplecameraintent_" plus the
		// timestamp plus ".jpg". When getDirPath gives "", this becomes a path starting at the
		// root. _size is added only for an existing file. The Uri from insert is returned as it
		// is, and it can be null.
		long wkNow = System.currentTimeMillis();
		Date date = new Date(wkNow);
		String wkTitle = new SimpleDateFormat("yyyyMMdd_HHmmss").format(date);
		if (0 == TmpPath.toString().compareTo("")) {
			String wkDir = getDirPath(TmpContext);
			String wkName = "samplecameraintent_" + wkTitle + ".jpg";
			TmpPath.append(wkDir + "/" + wkName);
		}
		File f = new File(TmpPath.toString());
		ContentValues values = new ContentValues();
		values.put("title", wkTitle);
		FileCutter3(TmpPath.toString(), FCCUT3_FILEEXT);
		values.put("_display_name", FileCutter3(TmpPath.toString(), FCCUT3_FILEEXT));
		values.put("mime_type", "image/jpeg");
		values.put("_data", TmpPath.toString());
		values.put("datetaken", Long.valueOf(wkNow));
		if (f.exists()) {
			values.put("_size", Long.valueOf(f.length()));
		}
		return TmpContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}

	public static Uri getPhotoUri51(StringBuilder TmpPath) {
		// Only wraps the path in a file: Uri; nothing is registered with the media store.
		String wkPath = TmpPath.toString();
		return Uri.fromFile(new File(wkPath));
	}

	// Shift_JIS lead byte
	public static boolean iskanji1(byte TmpByte) {
		// Lead bytes are 129 to 159 and 224 to 252. For example 0x82 (130) is a lead byte, while
		// 0x41 and 0xA0 (160) are not.
		int wkValue = TmpByte & 0xff;
		return 224 > wkValue || wkValue > 252 ? 129 <= wkValue && wkValue <= 159 : true;
	}

	// a new folder gets a makeday.txt with its creation time
	public static boolean makeDirectry(String TmpPath, Context TmpContext) {
		// An existing directory gives true and an existing non-directory gives false. mkdir
		// creates only the last level, so the parent must already exist. makeday.txt, holding one
		// yyyyMMdd_HHmmss line, is written and scanned only when TmpContext is not null.
		try {
			File f = new File(TmpPath);
			if (f.exists() && f.isDirectory()) {
				return true;
			}
			if (false == f.exists()) {
				boolean wkMade = f.mkdir();
				if (wkMade && null != TmpContext) {
					if (0 != TmpPath.substring(TmpPath.length() - 1).compareTo("/")) {
						TmpPath = TmpPath + "/";
					}
					ArrayList<String> wkLines = new ArrayList<String>();
					long wkNow = System.currentTimeMillis();
					Date date = new Date(wkNow);
					wkLines.add(new SimpleDateFormat("yyyyMMdd_HHmmss").format(date));
					if (SaveTextFileAll(TmpPath + "makeday.txt", wkLines)) {
						MediaScan2(TmpContext, TmpPath + "makeday.txt");
					}
				}
				return wkMade;
			}
		} catch (Exception e) {
		}
		return false;
	}

	// length in Shift_JIS bytes
	public static int strlenB(String TmpText) {
		// For example "aあ" gives 3. The result is -1 when MS932 is unavailable.
		byte[] wkBytes = UnicodeToShiftJisMemory(TmpText);
		if (null == wkBytes) {
			return -1;
		}
		return wkBytes.length;
	}
}
