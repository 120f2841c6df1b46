/*
 * Static helpers for an Android app: hex text and XOR checksums, Shift_JIS and UTF-8 conversion
 * with byte-limited truncation, a 64-bit tick time scale with Calendar conversions, EXIF-date file
 * sorting, tones and sound playback, colour packing, file and text I/O that report success as
 * booleans, delimiter field lookup, and recursive rescaling of view trees. The methods are mostly
 * independent and are called directly by class name. The static state is the scratch buffer m_ch1
 * used by _HexToMozi, the lock object m_ThreadLockObj, the two ToneGenerator fields used by Beep2
 * and Beep3, and the single MediaPlayer m_play used by PlaySound. Times pass from Calendar
 * milliseconds to ticks through ConvertOfJavaMiriTime2Filetime or SystemTimeToFiletime and back
 * through ConvertOfFiletime2JavaMiriTime. Text files are written in MS932 through
 * UnicodeToShiftJisMemory, with CRLF added to each line.
 */
package torvodor.maruta.gaishuu.woodar.Cam.ctrl.base;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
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
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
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

import torvodor.maruta.gaishuu.woodar.Cam.primitive.JInteger;

//							フアイル　　シフトＪＩＳをユニコードにもとす。
//							ShiftJisMemoryToUnicode()	byte[] -> String;	
//							UnicodeToShiftJisMemory()	String -> byte[];
public class jbase {

	/**
	 * Selectors for FileCutter3; each picks pieces from the four-part result of splitPath.
	 * FileCutter3 is the final judge of what each returns, so check it rather than the example
	 * after each constant.
	 */
	public static final int FCCUT3_PATHONLY	 = 0;	// "C:/mmm/aaa/"
	public static final int FCCUT3_FILEONLY	 = 1;	// "bbb"
	public static final int FCCUT3_EXTONLY	 = 2;	// ".png"
	public static final int FCCUT3_FILEEXT	 = 3;	// "bbb.exe"
	public static final int FCCUT3_CUTEXT	     = 4;	// "C:/mmm/aaa/bbb"
	public static final int FCCUT3_DRIVEONLY	 = 5;	// "C:"

	/**
	 * Reused by every _HexToMozi call to build its two digits; the String constructor copies the
	 * chars, so a returned string is not changed by the next call.
	 */
	static char      m_ch1[] = new char[ 2 ];				// １バイト分の文字
	public static Object	m_ThreadLockObj = new Object();
	/**
	 * Long-lived generator for Beep3, created on first use and freed only by Beep3Release.
	 */
	static android.media.ToneGenerator m_toneGenerator4;
	/**
	 * Generator for Beep2; each Beep2 call releases the one held here before creating a new one,
	 * so at most one is kept.
	 */
	static android.media.ToneGenerator m_toneGeneratorBeep2;

	/**
	 * One player shared by every PlaySound call; PlaySound resets it before loading, so a new
	 * sound replaces the one in progress.
	 */
	public static MediaPlayer m_play = new MediaPlayer();

	/**
	 * Asks the system to handle the package file at pstrPath with the install action; any
	 * Throwable from building the URI or starting the activity is caught and dropped, so the
	 * caller gets no signal of failure.
	 */
	public static void ApkInstaller(Context pcontexs,String pstrPath) {

	    try {

	        Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
	        intent.setData(Uri.fromFile(new File(pstrPath)));
	        pcontexs.startActivity(intent);
	    } catch(Throwable e) {
	    	String ss = e.toString();
	    }
	}

	/**
	 * XOR of every byte, used as the checksum in GGA_CheckSumCheck; an empty array gives 0.
	 * Example: {0x41, 0x42} gives 0x41 ^ 0x42 = 0x03.
	 */
	protected static byte _GetCalBCC(byte[] pData) {
	    byte bcc = 0;
	    
	    int DataSize = pData.length;
	    for(int i=0;i<DataSize;i++){
	        // Masking with 0xFF keeps the sign extension of negative bytes out of the XOR; the
	        // cast back to byte keeps the low eight bits.
	        bcc = (byte)((bcc & 0xFF) ^ (pData[i] & 0xFF));
	        bcc &= 0xFF;
	    }
	    return bcc;
	}

	/**
	 * Formats one byte as two upper-case hex digits. Example: (byte)0xAF gives itmp 175, high
	 * digit 10 -> 'A', low digit 15 -> 'F', so "AF".
	 */
	public static String _HexToMozi(byte pbty) {

		String	a = "";
		int		itmp = pbty;
	    m_ch1[1] = 0; m_ch1[0] = 0;
		
		// Undoes sign extension so negative bytes map to 128..255 instead of a negative int, which
		// would give wrong digits.
		itmp &= 0xff;
		int iFigh   = itmp  / 16;
		int iLow    = itmp  - (iFigh*16);
		if(iFigh < 10) {
		    iFigh  += '0';
	        m_ch1[0] = (char)iFigh;
		}else{
			// Digits 10..15 become 'A'..'F' by adding 'A' and then subtracting 10.
			iFigh  += 'A';
	        iFigh  -= 10;
	        m_ch1[0] = (char)iFigh;
		}

		if(iLow < 10) {
			iLow   += '0';
	        m_ch1[1] = (char)iLow;
		}else{
			iLow   += 'A';
	        iLow   -= 10;
            m_ch1[1] = (char)iLow;
		}

	a = new String(m_ch1);
	return a;
	}
	
	/**
	 * Joins _HexToMozi for each byte, so the result has two upper-case characters per byte; an
	 * empty array gives an empty string.
	 */
	public static String _MemoryToMozi(byte[] pData ) {

		StringBuilder SB = new StringBuilder(64);
		
		int DataSize = pData.length;
		for(int ii = 0;ii < DataSize;ii ++) {
			String str = _HexToMozi(pData[ii]);
			SB.append(str);
		}

		String strret = SB.toString();
		return strret;
	}

	/**
	 * Reads the first two characters as hex digits in either case; any other character counts as
	 * 0, so "G1" gives 0x01. The string needs at least two characters, and characters after the
	 * second are ignored.
	 */
	public static byte _MoziToHex(String pMoziTmp) {

		byte btyHex = 0;
		
		char c2[] = new char[pMoziTmp.length()];
		pMoziTmp.getChars(0,pMoziTmp.length(), c2, 0);  // source[], dest[], dstStart

		for(int t = 0;t < 2; t++) {
			if      ('0' <=  c2[t] && c2[t] <= '9'){
				c2[t] -= '0';
			} else if('A' <=  c2[t] && c2[t] <= 'F'){
				c2[t] -= 'A';
				c2[t] += 10;
			} else if('a' <=  c2[t] && c2[t] <= 'f'){
				c2[t] -= 'a';
				c2[t] += 10;
			}else{
				c2[t]  = 0;
			}
		}
		
		// High digit times 16 plus low digit, e.g. "7f" -> 7*16 + 15 = 127; the mask keeps 0..255
		// before the cast to a signed byte.
		int icyy = c2[0] * 16 + c2[1];
		icyy = icyy & 0xFF;
		btyHex = (byte)icyy;
		return btyHex;
	}

	/**
	 * Inverse of _MemoryToMozi: each pair of characters becomes one byte through _MoziToHex. The
	 * length must be even, because the loop reads pairs and the array holds length/2 bytes.
	 */
	public static byte[] _MoziToMemory(String pMoziinstr) {

		int ilen = pMoziinstr.length();
		byte[] bdata = new byte[ ilen / 2 ];
		int is = 0;
		for(int ii = 0;ii < ilen;) {

			String stmp = pMoziinstr.substring(ii,ii+2);
			byte btyHexe = _MoziToHex(stmp);

	        // 保存
	        bdata[is++] = btyHexe;
	        ii += 2;
		}
		return bdata;
	}

	/**
	 * Disables pOBJ at once and posts a Runnable that enables it again one second later, which
	 * blocks repeated taps. The posted Runnable is returned, so a caller can cancel it with
	 * Handler.removeCallbacks on the same handler.
	 */
	public static Runnable StopOfMultPushing(Handler pHand,View pOBJ) {
		
		jbase sample = new jbase();
		return sample.__StopOfMultPushing(pHand,pOBJ);
	}
	private Runnable __StopOfMultPushing(Handler pHand,View pOBJ) {
		
		// With no handler given, new Handler() binds to the calling thread's Looper, so the call
		// must then come from a thread that has one, such as the UI thread.
		if(pHand == null) {
			pHand = new Handler();
		}
		pOBJ.setEnabled(false);
		Runnable2 action = new Runnable2(pOBJ) {            // <1>Runnableインターフェイスを設定する。
			@Override
			public void run() {
				// The view is read back from Runnable2's m_HolderObject field and enabled again
				// when the delay expires.
				View pObj = (View) m_HolderObject;
				pObj.setEnabled(true);
			}
		};

		pHand.postDelayed(action,1*1000);		// <2>Runnableインターフェイスをpostして、1秒遅らせる。
		return action;
	}

	/**
	 * Wraps pValue into 0..pLimit-1 by repeated subtraction or addition, e.g. AutoLoop(25, 10) ->
	 * 5 and AutoLoop(-3, 10) -> 7. pLimit must be positive, and each loop runs once per multiple
	 * of pLimit, so large ratios take many steps.
	 */
	public static long AutoLoop(long pValue ,long pLimit) {

		long lTmp = pValue;
        if(lTmp >= pLimit) {
			do{ 
				lTmp -= pLimit;
			}while(lTmp >= pLimit);
		}

        if(lTmp < 0 ) {
			do{
				lTmp += pLimit;
			}while(lTmp < 0);
		}
        return lTmp;
	}

	/**
	 * Plays one tone chosen by pmode 0..6, at volume 100 for modes 1, 5 and 6 and 70 for the rest.
	 * Any other pmode only frees the previous generator and plays nothing.
	 */
	public static void Beep2(int pmode) {

		// Frees the previous beep's generator before a new one is made, so repeated calls do not
		// accumulate generators.
		if(m_toneGeneratorBeep2 != null) {
			m_toneGeneratorBeep2.release();
			m_toneGeneratorBeep2 = null;
		}
		if(pmode == 0){
			ToneGenerator toneGenerator4 = m_toneGeneratorBeep2 = new ToneGenerator(AudioManager.STREAM_SYSTEM, 70);
			toneGenerator4.startTone(ToneGenerator.TONE_PROP_BEEP);
		}
		if(pmode == 1){
			ToneGenerator toneGenerator4 = m_toneGeneratorBeep2 = new ToneGenerator(AudioManager.STREAM_SYSTEM, 100);
			toneGenerator4.startTone(ToneGenerator.TONE_PROP_NACK);
		}
		
		if(pmode == 2){
			ToneGenerator toneGenerator4 = m_toneGeneratorBeep2 = new ToneGenerator(AudioManager.STREAM_SYSTEM, 70);
			toneGenerator4.startTone(ToneGenerator.TONE_PROP_BEEP2);
		}
		if(pmode == 3){
			ToneGenerator toneGenerator4 = m_toneGeneratorBeep2 = new ToneGenerator(AudioManager.STREAM_SYSTEM, 70);
			toneGenerator4.startTone(ToneGenerator.TONE_PROP_PROMPT);
		}
		if(pmode == 4){
			ToneGenerator toneGenerator4 = m_toneGeneratorBeep2 = new ToneGenerator(AudioManager.STREAM_SYSTEM, 70);
			toneGenerator4.startTone(ToneGenerator.TONE_PROP_ACK);
		}

		if(pmode == 5){
			ToneGenerator toneGenerator4 = m_toneGeneratorBeep2 = new ToneGenerator(AudioManager.STREAM_SYSTEM, 100);
			toneGenerator4.startTone(ToneGenerator.TONE_SUP_RADIO_ACK);
		}
		if(pmode == 6){
			ToneGenerator toneGenerator4 = m_toneGeneratorBeep2 = new ToneGenerator(AudioManager.STREAM_SYSTEM, 100);
			toneGenerator4.startTone(ToneGenerator.TONE_SUP_RADIO_NOTAVAIL);
		}
	}

	/**
	 * Plays a tone chosen by pmode 0..6 on one generator kept at volume 100 across calls; other
	 * values play nothing but still create the generator. Call Beep3Release to free it.
	 */
	public static void Beep3(int pmode) {

		if(m_toneGenerator4 == null) {
			m_toneGenerator4 = new ToneGenerator(AudioManager.STREAM_SYSTEM, 100);
		}

		if(pmode == 0){m_toneGenerator4.startTone(ToneGenerator.TONE_PROP_BEEP);return; }
		if(pmode == 1){m_toneGenerator4.startTone(ToneGenerator.TONE_PROP_NACK);return; }
		if(pmode == 2){m_toneGenerator4.startTone(ToneGenerator.TONE_PROP_BEEP2);return; 	}
		if(pmode == 3){m_toneGenerator4.startTone(ToneGenerator.TONE_PROP_PROMPT);return; }
		if(pmode == 4){m_toneGenerator4.startTone(ToneGenerator.TONE_PROP_ACK); return;	}
		if(pmode == 5){m_toneGenerator4.startTone(ToneGenerator.TONE_SUP_RADIO_ACK);return;}
		if(pmode == 6){m_toneGenerator4.startTone(ToneGenerator.TONE_SUP_RADIO_NOTAVAIL);return;}
	}
	
	/**
	 * Frees the Beep3 generator and clears the field, so the next Beep3 creates a fresh one.
	 */
	public static void Beep3Release() {

		if(m_toneGenerator4 != null) {
			m_toneGenerator4.release();
			m_toneGenerator4 = null;
		}
	}
	
	/**
	 * Ticks to Java milliseconds: subtracts the fixed offset, then divides by 10000. Example:
	 * offset + 12340000 gives 1234. The remainder below 10000 is dropped, so this inverts
	 * ConvertOfJavaMiriTime2Filetime only to the millisecond.
	 */
	static public long ConvertOfFiletime2JavaMiriTime(long pFil) {

        long mbNanoSecs   = (pFil);
        long m_fDate      = 116445060000000000L;
        mbNanoSecs       -= m_fDate;
        mbNanoSecs       /= 10000;
        return mbNanoSecs;
	}

	/**
	 * Milliseconds to ticks: multiplies by 10000 and adds the same offset, so 1234 ms gives offset
	 * + 12340000.
	 */
	public static long ConvertOfJavaMiriTime2Filetime(long pFil) {
		long m_fDate      = 116445060000000000L;
        return (pFil * 10000 + m_fDate);
    }

	/**
	 * Converts ticks to milliseconds, then splits them into SYSTEMTIME fields in the device's
	 * default time zone; the month is moved from Calendar's 0-based value to 1..12, and each field
	 * is cast to short.
	 */
	public static SYSTEMTIME FileTimeToSystemTime(long pFil) {
		
		// WIN32_FIND_DATA の jikan data から java use systemtime をつくりだす。
        long    mbNanoSecs            = ConvertOfFiletime2JavaMiriTime(pFil);

        Calendar R = Calendar.getInstance();
        R.setTimeInMillis(mbNanoSecs);

        SYSTEMTIME ss = new SYSTEMTIME();
        ss.wYear         = (short)R.get(Calendar.YEAR);
        ss.wMonth        = (short)(R.get(Calendar.MONTH) + 1);
        ss.wDay          = (short)R.get(Calendar.DATE);
        ss.wHour         = (short)R.get(Calendar.HOUR_OF_DAY);
        ss.wMinute       = (short)R.get(Calendar.MINUTE);
        ss.wSecond       = (short)R.get(Calendar.SECOND);
        ss.wMilliseconds = (short)R.get(Calendar.MILLISECOND);
        return ss;
	}

	/**
	 * Same field split as FileTimeToSystemTime, but the input is already milliseconds since the
	 * Java epoch, so no offset or scaling is applied.
	 */
	static public SYSTEMTIME FileTime1970BasaeToSystemTime(long pFil) {
		// 1970年基準のミリ秒から systemtime をつくりだす。
        long    mbNanoSecs            = pFil;

        Calendar R = Calendar.getInstance();
        R.setTimeInMillis(mbNanoSecs);

        SYSTEMTIME ss = new SYSTEMTIME();
        ss.wYear         = (short)R.get(Calendar.YEAR);
        ss.wMonth        = (short)(R.get(Calendar.MONTH) + 1);
        ss.wDay          = (short)R.get(Calendar.DATE);
        ss.wHour         = (short)R.get(Calendar.HOUR_OF_DAY);
        ss.wMinute       = (short)R.get(Calendar.MINUTE);
        ss.wSecond       = (short)R.get(Calendar.SECOND);
        ss.wMilliseconds = (short)R.get(Calendar.MILLISECOND);
        return ss;
	}

	/**
	 * Parses an EXIF date of the form shown below into a SYSTEMTIME. For null, strings shorter
	 * than 19 characters, a part count other than six, or any non-numeric part, the Free1970 value
	 * is returned. Milliseconds are never set here.
	 */
	public static SYSTEMTIME ExifTimeToSystemTime(String pstTime) {

	    SYSTEMTIME systemTime = new SYSTEMTIME();
		systemTime.Free1970();
		
		if(pstTime != null) {
			if(pstTime.length() >= 19) {			// "yyyy:MM:dd HH:mm:ss"
				// Turning the space into a colon lets one split yield all six numeric parts.
				pstTime = pstTime.replace(" ",":");
				// Limit -1 keeps trailing empty parts, so text ending in a colon gives seven parts
				// and fails the count check.
				String[] strArray = pstTime.split("\\:",-1); 

				if(strArray.length== 6){

					try {
						systemTime.wYear   =(short)Integer.parseInt(strArray[0],10);
						systemTime.wMonth  =(short)Integer.parseInt(strArray[1],10);
						systemTime.wDay    =(short)Integer.parseInt(strArray[2],10);

						systemTime.wHour   =(short)Integer.parseInt(strArray[3],10);
						systemTime.wMinute =(short)Integer.parseInt(strArray[4],10);
						systemTime.wSecond =(short)Integer.parseInt(strArray[5],10);

					}catch(Throwable ee){
						// A failed parse may leave earlier fields set, so the whole value is reset
						// rather than partly filled.
						systemTime.Free1970();
					}
				}
			}
		}

		return systemTime;
	}


	/**
	 * Returns a file's time on the tick scale: the EXIF DateTime tag when it parses, otherwise the
	 * file's last-modified time. A year of 1970 is taken to mean no usable EXIF date, covering a
	 * missing tag, a parse failure and an ExifInterface error.
	 */
	public static long PhotOfUpdatedate(File pFile){ 

	    SYSTEMTIME stTime;
	    try{
		    ExifInterface oldExif = new ExifInterface(pFile.getPath());
		    String strTmp = oldExif.getAttribute(ExifInterface.TAG_DATETIME);
		    stTime = jbase.ExifTimeToSystemTime(strTmp);
	    }catch(Throwable a){
	    	stTime =new SYSTEMTIME();
	    	stTime.Free1970();
	    }	
		
		// Fallback: lastModified is epoch milliseconds and is converted to ticks, so both branches
		// return the same scale.
		if(stTime.wYear == 1970) {
			long mirisecjava = pFile.lastModified();	// milisec
			long mirisecwind = jbase.ConvertOfJavaMiriTime2Filetime(mirisecjava);
			return mirisecwind;							// that'll be FILETIME jikan
		}
		// SystemTimeToFiletime reads the EXIF fields in the default time zone, the same zone in
		// which FileTimeToSystemTime splits them.
		long  lwindtime = jbase.SystemTimeToFiletime(stTime);
		return lwindtime;
	}

	/**
	 * Sorts the paths in place by PhotOfUpdatedate, oldest first when pascending is true. The
	 * strings are turned into File objects, sorted, and written back from getPath, so entries can
	 * come back in File's normalized form.
	 */
	public static void FileStringArrayDateSort2014(ArrayList<String> pFi,boolean pascending) {
		
		int ilen = pFi.size();
		File[] ArrayFilesx = new File[ilen];
	    int its = pFi.size();
	    for(int ii = 0;ii < its;ii ++) {
	        ArrayFilesx[ii] = new File(pFi.get(ii));
	    }
	    // The anonymous subclass does the real comparison; the base class only stores the
	    // direction in m_mode. Each comparison reads both files' EXIF data again, so cost grows
	    // with the number of comparisons rather than with the number of files.
	    Arrays.sort(ArrayFilesx,new JFileDateCompareTest(pascending){
	    	@Override
	    	public int compare(File t1, File t2) {
	    		
	    		long izz1 = jbase.PhotOfUpdatedate(t1);	// FILETIME win32 realtime(system time win64bit)
	    		long izz2 = jbase.PhotOfUpdatedate(t2);	

		        // Equal times compare as 0; otherwise m_mode true puts smaller times first and
		        // false puts larger times first.
		        if(izz1 == izz2) {return 0;}
		        if(m_mode == true) {
		        	if(izz1 > izz2) {return 1;}else{return -1;}
		        }else{
		        	if(izz1 < izz2) {return 1;}else{return -1;}
		        }
		    }
	    });

		// The list is refilled in sorted order; ensureCapacity prevents regrowth while ilen
		// entries are added.
		pFi.clear();
		pFi.ensureCapacity(ilen);
		for(int ii = 0;ii < ilen;ii++){
			pFi.add(ArrayFilesx[ii].getPath());										
		}
	}

	/**
	 * Comparator base that only carries a sort direction for anonymous subclasses; its own compare
	 * treats every pair as equal.
	 */
	static class JFileDateCompareTest implements Comparator<File> {

	    boolean   m_mode= false;						// true: 昇順
		
		public JFileDateCompareTest(boolean modee) {
			m_mode =modee;
		}
		@Override
		public int compare(File t1, File t2) {
			return 0;
		}

	}

	/**
	 * Current time split into fields in UTC instead of the default time zone used by the other
	 * SYSTEMTIME helpers.
	 */
	public static SYSTEMTIME GetSystemTime() {

		Calendar c = Calendar.getInstance();
		c.setTimeZone(TimeZone.getTimeZone("UTC"));

        SYSTEMTIME ss = new SYSTEMTIME();
        ss.wYear         =(short)c.get(Calendar.YEAR);
        ss.wMonth        =(short)(c.get(Calendar.MONTH) + 1);
        ss.wDay          =(short)c.get(Calendar.DATE);
        ss.wHour         =(short)c.get(Calendar.HOUR_OF_DAY);
        ss.wMinute       =(short)c.get(Calendar.MINUTE);
        ss.wSecond       =(short)c.get(Calendar.SECOND);
        ss.wMilliseconds =(short)c.get(Calendar.MILLISECOND);

        return ss;
	}

	/**
	 * The UTC fields go to SystemTimeToFiletime, which reads them in the default time zone, so the
	 * result is the tick form of the UTC wall-clock reading taken as local time.
	 */
	public static long GetSystemTimeMachineOS() {

		SYSTEMTIME ss = GetSystemTime();
		long itime = jbase.SystemTimeToFiletime(ss);
		return itime;
	}

	/**
	 * Current time as SYSTEMTIME fields in the default time zone, via the tick value from
	 * GetLocalTimeF.
	 */
	public static SYSTEMTIME GetLocalTime() {

		long tt =GetLocalTimeF();
		SYSTEMTIME st = FileTimeToSystemTime(tt);
		return st;
	}

	/**
	 * Current time on the tick scale, built from Date's epoch milliseconds; the returned value
	 * does not depend on any time zone.
	 */
	public static long GetLocalTimeF() {

		Date today = new Date();
	    Calendar calendar = Calendar.getInstance();
	    calendar.setTimeZone(TimeZone.getTimeZone("Japan"));
	    long lStart = calendar.getTimeInMillis();
	    calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
	    long lEnd = calendar.getTimeInMillis();

		long mbNanoSecs   = today.getTime();
		long mbNanoSecs2  = ConvertOfJavaMiriTime2Filetime(mbNanoSecs);
		return mbNanoSecs2;
	}

	/**
	 * Builds a Calendar in the default zone from the fields, with the month turned back to
	 * 0-based, and converts its milliseconds with the same factor 10000 and offset as
	 * ConvertOfJavaMiriTime2Filetime. Calendar is lenient by default, so out-of-range fields roll
	 * over, e.g. wDay 32 in January becomes February 1.
	 */
	public static long SystemTimeToFiletime(SYSTEMTIME ss) {

		Calendar m_cal = Calendar.getInstance();
		m_cal.set(Calendar.YEAR     ,ss.wYear);
		m_cal.set(Calendar.MONTH    ,ss.wMonth - 1);
		m_cal.set(Calendar.DATE     ,ss.wDay);
		m_cal.set(Calendar.HOUR_OF_DAY   ,ss.wHour);
		m_cal.set(Calendar.MINUTE   ,ss.wMinute);
		m_cal.set(Calendar.SECOND   ,ss.wSecond);
		m_cal.set(Calendar.MILLISECOND   ,ss.wMilliseconds);

		long mbNanoSecs = m_cal.getTimeInMillis();
        mbNanoSecs      *= 10000;
        mbNanoSecs      += 116445060000000000L;
        return mbNanoSecs;
	}

	/**
	 * Takes the first digit run of pTimeLine and, when it has exactly 8 digits, parses it with
	 * SYSTEMTIME.ParseDate and returns its tick value. Any other run length, a null or year-0
	 * result, or an exception returns 0. Example: "abc12345678x" passes "12345678" on.
	 */
	public static long Text2LongYMD(String pTimeLine) {
		
		long ilong = 0;
		
		try{
			String subSuu = jbase.Text2BubunSuuzi(pTimeLine);
			if(subSuu.length() == 8) {
				SYSTEMTIME SystemTimez = SYSTEMTIME.ParseDate(subSuu);
				if(SystemTimez != null) {
					if(SystemTimez.wYear != 0) {
						ilong = SYSTEMTIME.SystemTimeToFiletime(SystemTimez);
						
						return ilong;
					}
				}
			}
			
		}catch(Throwable ee){
		}
		
		return ilong;
	}

	/**
	 * Returns the first run of consecutive ASCII digits, e.g. "ab123cd45" -> "123". Returns "" for
	 * an empty string, for text without digits, and for null, whose NullPointerException is
	 * caught.
	 */
	public static String Text2BubunSuuzi(String pTimeLine) {

		try{
			char[]arrChar = pTimeLine.toCharArray();
			
			int iStart = -1;
			// If the run reaches the end of the text, iEnd keeps this default, so "ab12" gives
			// "12".
			int iEnd   = arrChar.length - 1;
			int iLen   = arrChar.length;
			if(iLen == 0) {
				return "";
			}
			for(int ii = 0;ii < iLen; ii ++) {
				if(	  iStart == -1){
					if('0' <= arrChar[ii] && arrChar[ii] <= '9'){
						iStart = ii;
					}
				}else{
					if(arrChar[ii] < '0' || '9' < arrChar[ii]){
						iEnd =ii - 1;
						break;
					}
				}
			}

			if(iStart != -1) {
				String pstbuf = new String(arrChar,iStart,iEnd - iStart + 1);
				return pstbuf;
			}
	    }catch(Throwable ee){
	    }
		
		return "";
	}

	/**
	 * Plays an audio file whose path is relative to the CheckSDCard root. psberr is cleared first
	 * and receives a Japanese message when the file is missing or any player step throws, so an
	 * empty psberr means playback was started.
	 */
	static public void PlaySound(String pstradd,StringBuilder psberr) {

		psberr.setLength(0);
		try{
			pstradd  = jbase.CheckSDCard() + pstradd;
			File    oFile = new File(pstradd);
			if(oFile.exists()){
				// reset brings the shared player back to idle, which setDataSource needs even
				// after an earlier sound.
				m_play.reset();
				m_play.setDataSource(pstradd);
				m_play.prepare();
				m_play.start();
			}else{
				psberr.append("音声ファイルがありません");
			}
		}catch(Throwable ex) {
			psberr.append("音声の出力に失敗");
		}
	}

	/**
	 * The view's text as a Double, or null when Double.parseDouble rejects it; the text is parsed
	 * once to test and once more to build the result.
	 */
	public static Double DoubleCheckControl(TextView pTexView) {

		String strTmp = pTexView.getText().toString();
		if(jbase.DoubleCheck(strTmp) == false) {
			return null;
		}
		return new Double(Double.parseDouble(strTmp));
	}

	/**
	 * Integer counterpart of DoubleCheckControl; returns null for text that Integer.parseInt
	 * rejects, such as "" or "1.5".
	 */
	public static Integer IntCheckControl(TextView pTexView) {

		String strTmp = pTexView.getText().toString();
		if(jbase.IntCheck(strTmp) == false) {
			return null;
		}
		return new Integer(Integer.parseInt(strTmp));
	}

	/**
	 * True when Double.parseDouble accepts the string, which includes surrounding whitespace,
	 * exponents such as "1e3", and the words NaN and Infinity.
	 */
	public static boolean DoubleCheck(String pins) {
		try{
				Double dd =	Double.parseDouble(pins);
			} catch(Exception ee) {
				return false;
		}
		return true;
	}

	/**
	 * True for an optional sign followed by decimal digits within int range; null gives false
	 * because the exception is caught.
	 */
	public static boolean IntCheck(String pins) {
		try{
				Integer dd =	Integer.parseInt(pins);
			} catch(Exception ee) {
				return false;
		}
		return true;
	}
	/**
	 * Same test against long range.
	 */
	public static boolean LongCheck(String pins) {
			try{
				Long dd =	Long.parseLong(pins);
			} catch(Exception ee) {
				return false;
		}
		return true;
	}

	/**
	 * Base folder for app files: the external storage directory plus "/sdcard-disk0/" when that
	 * folder exists, otherwise the directory itself. The result always ends in a slash, so callers
	 * append a relative name.
	 */
	public static String CheckSDCard() {

		String ssd = Environment.getExternalStorageDirectory().toString() + "/sdcard-disk0";
		File    oFile = new File(ssd);
		if(oFile.exists()){
			return Environment.getExternalStorageDirectory().toString() + "/sdcard-disk0/";
		}
		return Environment.getExternalStorageDirectory().toString() + "/";
	}

	/**
	 * Asks the media scanner to index one path with a generic binary MIME type; a failure is shown
	 * as a short Toast, so the call must come from a thread where a Toast can be shown.
	 */
	public static void MediaScan2(Context ctx,String strAddr) {

		try{
			MediaScannerConnection.scanFile(ctx,new String[] {strAddr
	        },new String[] {"application/octet-stream"},null);
		}catch(Throwable ess){
			String ss = ess.toString();
			Toast.makeText(ctx, ss, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Today's date as yyyyMMdd, in the default zone and locale.
	 */
	public static String  GetDateOfName() {

	    long currentTimeMillis = System.currentTimeMillis();
	    Date currentDate = new Date(currentTimeMillis);
	    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
	    String date = sdf.format(currentDate);
	    return date;
	}
	
	/**
	 * Packs components with red in the low byte: r + g*256 + b*65536, e.g. (1, 2, 3) -> 0x030201.
	 * Components are expected in 0..255; larger values carry into the next byte.
	 */
	public static int RGBtoColorref(int pred,int pgreen,int pblue) {

		int icol = 0;
		icol = (pred);
		icol = icol + (pgreen * 256);
		icol = icol + (pblue * 256 * 256);
		return icol;
	}
	
	/**
	 * Splits an ARGB colour into r, g and b, with alpha removed by the mask: 0xFF102030 -> r 0x10,
	 * g 0x20, b 0x30.
	 */
	public static RGB JavaColortoRGB(int icol) {

        icol = icol & 0x00ffffff;

        int ifigh = icol / (256 * 256);
        icol = icol - (256 * 256 * ifigh);

        int iLow  = icol / 256;
        icol = icol - (256 * iLow);

        // RGB is an inner, non-static class, so an enclosing jbase instance is required to create
        // one.
        jbase a = new jbase();
        jbase.RGB rr=a.new RGB();
        rr.r = ifigh;
        rr.g = iLow;
        rr.b  = icol;
        return rr;
	}
	/**
	 * Reads red from the lowest byte, green from the next and blue from the third, the reverse of
	 * the layout JavaColortoRGB reads.
	 */
	public static RGB ColorrefToRGB(int icol)  {

        jbase a = new jbase();
        jbase.RGB rr=a.new RGB();

        rr.r = (icol ) & 255;
        rr.g = (icol >> 8 ) & 255;
        rr.b = (icol >> 16) & 255;
        return rr;

	}

	/**
	 * ARGB to the red-low layout, dropping alpha: 0xFF102030 -> 0x302010.
	 */
	public static int JavaColorToColorref(int icolor) {

        RGB rr = JavaColortoRGB(icolor);
        return jbase.RGBtoColorref(rr.r,rr.g,rr.b);
	}
	/**
	 * Red-low layout to ARGB, always fully opaque: 0x302010 -> 0xFF102030.
	 */
	public static int ColorrefToJavaColor(int tbk) {

        RGB rr = ColorrefToRGB(tbk);
        return jbase.RGBtoJavaColor(rr.r,rr.g,rr.b);
	}

	/**
	 * r*65536 + g*256 + b with alpha forced to 0xFF; components outside 0..255 spill into the
	 * neighbouring bytes.
	 */
	public static int RGBtoJavaColor(int r,int g,int b) {

		int ic = 0;

		ic = r * 65536;
		ic = ic + (g * 256);
		ic = ic + b;
		ic |= 0xff000000;

		return ic;
	}

	/**
	 * Returns the absolute value of the longest integer suffix: scanning from the left, the first
	 * position whose remainder parses as an int wins. Examples: "ab-12" -> "-12" -> 12, and "x12y"
	 * -> 0 since no suffix parses. A suffix too large for int fails the parse, so the scan moves
	 * on to a shorter one.
	 */
	public static int StringToBackSuuzi(String pstr) {
		
		// string tail integer atoi();

		int iThisLen = pstr.length();
		int ibuf = 0;
		for(int ii = 0;ii < iThisLen;ii++) {
			if(jbase.IntCheck(pstr.substring(ii)) == true){
				ibuf = Integer.parseInt(pstr.substring(ii));
				break;
			}
		}
		if(ibuf < 0) {ibuf = 0 - ibuf;}

		return ibuf;
	}

	/**
	 * Decodes UTF-8; null is returned only if the charset name is unsupported, because malformed
	 * input is replaced by the String constructor rather than rejected.
	 */
	public static String UTF8MemoryToUnicode(byte[] pData) {

		try {
			String strret =new String(pData, "UTF-8");
			return strret;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return null;	// err
	}

	/**
	 * Decodes with the SJIS charset name; null only if that charset is unavailable.
	 */
	public static String ShiftJisMemoryToUnicode(byte[] pData) {

		try {
			String strret =new String(pData, "SJIS");
			return strret;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return null;	// err
	}
	
	
	/**
	 * Encodes with the MS932 charset name; characters it cannot map become its replacement byte
	 * instead of causing an error.
	 */
	public static byte[] UnicodeToShiftJisMemory(String stt) {

		try {
			byte[]	bbb = stt.getBytes("MS932");
			return bbb;
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		
		return null;
	}

	/**
	 * UTF-8 counterpart; null only if the charset name were unsupported.
	 */
	public static byte[] UnicodeToUTF8Memory(String stt) {

		try {
			byte[]	bbb = stt.getBytes("UTF-8");
			return bbb;
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		
		return null;
	}

	/**
	 * Encodes to MS932 and returns the result as is when it fits in ImaxSize bytes, so it can be
	 * shorter than ImaxSize. Otherwise it copies into a zero-filled ImaxSize buffer and stops
	 * before a two-byte character that would be split. Example: ImaxSize 3 with bytes [lead,
	 * trail, lead, trail] copies the first pair, sees 2 + 2 > 3, and returns it with a trailing 0.
	 */
	public static byte[] UnicodeToShiftJisMemoryMaxSize(String stt,int ImaxSize) {

		byte[] bbbTmp =UnicodeToShiftJisMemory(stt);
		if(bbbTmp == null) {
			return null;
		}
		
		byte[] bAns = new byte[ImaxSize];
		Arrays.fill(bAns,(byte)0);
		
        if(bbbTmp.length <= ImaxSize) {

        	return bbbTmp;
        }else{
    		int ilen = bbbTmp.length;
    		int is =0;
    		for(int ii = 0;ii < ilen;) {
    			// is and ii advance together, so is indexes both arrays; a lead byte marks a
    			// two-byte character that is copied or dropped whole.
    			if(jbase.iskanji1(bbbTmp[is]) == true) {
    				// Stops rather than writing a lone lead byte into the last slot.
    				if(is + 2 > ImaxSize){return bAns;}
    				bAns [ is ] = bbbTmp[is];
    				is++;
    				bAns [ is ] = bbbTmp[is];
    				is++;
    				ii += 2;
    				if(is == ImaxSize) { return bAns; }
    			}else{
    				bAns [ is ] = bbbTmp[is];
    				is++;
    				ii += 1;
    				if(is == ImaxSize) { return bAns; }
    			}
    		}
        }
        return bAns;
	}

	/**
	 * Like UnicodeToShiftJisMemoryMaxSize, but always returns an ImaxSize array padded with zeros,
	 * even when the text fits, so text shorter than ImaxSize ends in at least one 0 byte.
	 */
	public static byte[] UnicodeToShiftJisMemoryMaxSizeB(String stt,int ImaxSize) {

		byte[] bbbTmp =UnicodeToShiftJisMemory(stt);
		if(bbbTmp == null) {
			return null;
		}
		
		byte[] bAns = new byte[ImaxSize];
		Arrays.fill(bAns,(byte)0);
    		int ilen = bbbTmp.length;
    		int is =0;
    		for(int ii = 0;ii < ilen;) {
    			if(jbase.iskanji1(bbbTmp[is]) == true) {
    				if(is + 2 > ImaxSize) { return bAns; }
    				bAns [ is ] = bbbTmp[is];
    				is++;
    				bAns [ is ] = bbbTmp[is];
    				is++;
    				ii += 2;
    				if(is == ImaxSize) {return bAns;}
    			}else{
    				bAns [ is ] = bbbTmp[is];
    				is++;
    				ii += 1;
    				if(is == ImaxSize) {return bAns;}
    			}
    		}
       return bAns;
	}

	/**
	 * Byte length of the MS932 encoding, e.g. 1 per ASCII character and 2 per full-width one; -1
	 * when encoding returns null.
	 */
	public static int strlenB(String stt) {

		byte[]	bbb = jbase.UnicodeToShiftJisMemory(stt);
		if(bbb == null) { return -1; }
		return bbb.length;

	}
	
	/**
	 * MS932 bytes plus one terminating 0 byte, obtained by asking UnicodeToShiftJisMemoryMaxSizeB
	 * for strlenB + 1 bytes.
	 */
	public static byte[] UnicodeToShiftJisMemory_EOFPLAN(String stt) {

		int ilen = jbase.strlenB(stt);
		return jbase.UnicodeToShiftJisMemoryMaxSizeB(stt,ilen + 1);
	}

	/**
	 * Decodes Shift_JIS and turns every line break into CRLF: CRLF first becomes LF, every LF then
	 * becomes CR, and every CR becomes CRLF. So lone CR, lone LF and CRLF all end as one CRLF,
	 * e.g. "a\nb\r\nc\r" -> "a\r\nb\r\nc\r\n".
	 */
	public static String ShiftJisToUni_0d0aMend(byte[] pppp) {

		String strret = ShiftJisMemoryToUnicode(pppp);
		
		int ilen = strret.length();
		String t1 = strret.replace("\r\n","\n");
		ilen = t1.length();
		String t2 = t1.replace("\n","\r");
		ilen = t2.length();
		String t3 = t2.replace("\r","\r\n");
		ilen = t3.length();
		return t3;
	}

	/**
	 * Returns one part of a path chosen by pmode, built from splitPath's drive, directory, name
	 * and extension; an unknown pmode returns null. Example: "C:/mmm/aaa/bbb.png" with
	 * FCCUT3_FILEEXT gives "bbb.png".
	 */
	public static String FileCutter3(String pstrInput,int pmode) {

		// 要素ごとにばらす

		String strtaddr = pstrInput;
		String fp[]=jbase.splitPath(strtaddr);

		if(pmode == FCCUT3_DRIVEONLY) {
			return fp[0];
		}
		if(pmode == FCCUT3_EXTONLY) {
			return fp[3];
		}
		// Directory only, without the drive: "C:/mmm/aaa/bbb.png" gives "/mmm/aaa/".
		if(pmode == FCCUT3_PATHONLY) {
			return fp[1];
		}
		if(pmode == FCCUT3_FILEONLY) {
			return fp[2];
		}
		if(pmode == FCCUT3_FILEEXT) {
			return fp[2] + fp[3];
		}
		if(pmode == FCCUT3_CUTEXT) {
			// Whole path minus the extension; a dot inside a directory name does not count,
			// because splitPath looks for it only after the last separator.
			return fp[0] + fp[1] + fp[2];
		}

		return null;
	}

	/**
	 * Removes the kanji year, month and day markers and every hyphen, including ones already in
	 * the input, e.g. "12年3月4日" -> "1234".
	 */
	public static String YearmonthdayConvertOnePhrase(String pinstr) {

		String oTest  =pinstr;
		oTest = oTest.replace("年","-");
		oTest = oTest.replace("月","-");
		oTest = oTest.replace("日","-");
		oTest = oTest.replace("-","");

		return oTest;
	}

	/**
	 * True when every character is a hex digit in either case; an empty string gives true.
	 */
	public static boolean ChechHexString(String pstrtmmp) {

		int iLen = pstrtmmp.length();

		char chkarr[] = new char[iLen]; 
		pstrtmmp.getChars(0,pstrtmmp.length(), chkarr, 0);
		for(int ii = 0;ii < iLen;ii ++) {
			if(  ChechHexMoji(chkarr[ii]) == false ) { return false;}
		}
		return true;
	}

	public static boolean ChechHexMoji(char icha) {

		if('0' <= icha && icha <= '9'){	return true; }
		if('A' <= icha && icha <= 'F'){ return true; }
		if('a' <= icha && icha <= 'f'){ return true; }
		
		return false;
	}

	/**
	 * Current epoch milliseconds read through a new Calendar.
	 */
	public static long GetMirisec() {
		 long t = Calendar.getInstance().getTimeInMillis();
		return t;
	}

	public static String GetDateTimeOfName() {

		long currentTimeMillis = System.currentTimeMillis();
		Date currentDate = new Date(currentTimeMillis);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
		String date = sdf.format(currentDate);
		return date;
	}
	/**
	 * Writes the whole array; on failure the stream is closed and the original exception is thrown
	 * on to the caller.
	 */
	private static void writeDataFile(String fn, byte[] data) throws Exception {
		FileOutputStream fs = null;
		try {
			fs = new FileOutputStream(fn);
			fs.write(data, 0, data.length);
			fs.close();
		} catch (Exception e) {
			if (fs != null) {
				try {
					fs.close();
				} catch (Exception e_) {
				}
			}
			throw e;
		}
	}

	/**
	 * Compresses the bitmap in memory and returns the encoded bytes; PNG is lossless, so the
	 * quality value has no effect for it.
	 */
	private static byte[] bmp2data(Bitmap bmp, Bitmap.CompressFormat format, int quality) {
	    ByteArrayOutputStream stream = new ByteArrayOutputStream();
	    bmp.compress(format, quality, stream);
	    byte[] ret = stream.toByteArray();
	    return ret;
	}
	/**
	 * Saves the bitmap as PNG at pOutAddr with its extension replaced by ".png", e.g. "dir/a.jpg"
	 * -> "dir/a.png". Errors are logged or swallowed, so the caller cannot tell whether the file
	 * was written.
	 */
	public static void PictureSaveButton(Bitmap bm,String pOutAddr) {

		try {
		    byte[] byteArray = bmp2data(bm, Bitmap.CompressFormat.PNG, 100);
		    // PNGで100%の設定の画像を生成

		    String pname = jbase.FileCutter3(pOutAddr,jbase.FCCUT3_CUTEXT);
	        writeDataFile(pname + ".png", byteArray);
	        // バイトデータをファイルに書き込み

	    } catch (Exception e) {
	        Log.e("",e.toString());
	    }catch(Throwable wwww){
		}
	}


	/**
	 * Current local time as yyyyMMdd-HHmmss with zero padding, read from the default-zone
	 * Calendar.
	 */
	public static String GetLocalTimeString() {

		Calendar c = Calendar.getInstance();

		int iyear  = c.get(Calendar.YEAR);
		int imon   = c.get(Calendar.MONTH) + 1;
		int iday   = c.get(Calendar.DATE);
		int ihour  = c.get(Calendar.HOUR_OF_DAY);
		int imin   = c.get(Calendar.MINUTE);
		int isec   = c.get(Calendar.SECOND);
       
		return String.format("%04d%02d%02d-%02d%02d%02d",iyear,imon,iday,ihour,imin,isec);
	}

	/**
	 * Puts plain text labelled "text_data" on the primary clipboard; any failure is ignored.
	 */
	public static void ClipBordCopy(Context ctx,String s) {


		try{
			ClipData.Item item = new ClipData.Item(s);
			String []pas = new String[1];
			pas[0] = ClipDescription.MIMETYPE_TEXT_PLAIN;
			ClipData clip = new ClipData(new ClipDescription("text_data",pas),item);
			ClipboardManager cb = (ClipboardManager)ctx.getSystemService(Context.CLIPBOARD_SERVICE);
			cb.setPrimaryClip(clip);
		} catch (Throwable e) {
		}
	}

	/**
	 * True when an active network reports itself connected; false when there is none or when any
	 * step throws.
	 */
	public static boolean	netWorkCheck(Context pctx) {

		boolean bokCO = false;

		try{
			ConnectivityManager cm = (ConnectivityManager)pctx.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = cm.getActiveNetworkInfo();
			if(netInfo != null) {
				bokCO = netInfo.isConnected();
			}
		} catch(Throwable e) {
		}
		return bokCO;
	}

    /**
     * Registers an image entry in MediaStore and returns the URI from insert. When
     * strPhotoSaveName is empty, a timestamped name under getDirPath is built and appended to it,
     * so the caller receives the chosen path through the builder.
     */
    public static Uri getPhotoUri(Context context,StringBuilder strPhotoSaveName) {
        long date = System.currentTimeMillis();
        String title = new SimpleDateFormat("yyyyMMdd_HHmmss").format(date);

        // An empty builder means no name was given; getDirPath can return "", in which case the
        // built path starts with "/".
        if(strPhotoSaveName.toString().compareTo("") == 0) {
        	String dirPath = getDirPath(context);
        	String strimagename = "samplecameraintent_" + title + ".jpg";
	        strPhotoSaveName.append(dirPath + "/" + strimagename);
        }
        String filePath = strPhotoSaveName.toString();
        
        File file = new File(filePath);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, title);
        jbase.FileCutter3(strPhotoSaveName.toString(), jbase.FCCUT3_FILEEXT) ;
        values.put(MediaStore.Images.Media.DISPLAY_NAME, jbase.FileCutter3(strPhotoSaveName.toString(), jbase.FCCUT3_FILEEXT)); 
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // DATA holds the file path; SIZE is added only when the file already exists.
        values.put(MediaStore.Images.Media.DATA, filePath);
        values.put(MediaStore.Images.Media.DATE_TAKEN, date);
        if (file.exists()) {
            values.put(MediaStore.Images.Media.SIZE, file.length());
        }
        return  context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

	/**
	 * A file URI for the path in the builder, with no MediaStore entry.
	 */
	public static Uri getPhotoUri51(StringBuilder strPhotoSaveName) {

		String filePath = strPhotoSaveName.toString();
		File file1 = new File(filePath);
		Uri uriret = Uri.fromFile(file1);

		return uriret;
	}


	/**
	 * Returns the app-named folder on external storage, creating it when missing, or "" when the
	 * storage or the folder cannot be written.
	 */
	private static String getDirPath(Context context) {
        String dirPath = "";
        File imageDir = null;
        File extStorageDir = Environment.getExternalStorageDirectory();

        if (extStorageDir.canWrite()) {
            imageDir = new File(extStorageDir.getPath() + "/" + context.getPackageName());
        }
        if (imageDir != null) {
            if (!imageDir.exists()) {
                imageDir.mkdirs();
            }
            if (imageDir.canWrite()) {
                dirPath = imageDir.getPath();
            }
        }
        return dirPath;
	}
	
	/**
	 * Linear scan returning the index of the first item equal to pstrsquze, or -1 when none
	 * matches.
	 */
	public static int GetItemForAdapter(ArrayAdapter<String> aa,String pstrsquze) {
		
		int iLen= aa.getCount();
		for(int ii = 0;ii < iLen;ii++) {
			String strFileName = aa.getItem(ii);
			if(strFileName.compareTo(pstrsquze) == 0) {
				return ii;
			}
		}
		return -1;
	}


	/**
	 * Multiplies the text size of rootView and of every descendant by pResiZ, recursing into
	 * ViewGroup children first. Sizes are read and set in pixels, so a 30 px text with factor 1.5
	 * becomes 45 px.
	 */
	public static void GetAllViewsOfResizeingFontsize(View rootView,float pResiZ) {

		try{
			if(Class.forName("android.view.ViewGroup").isInstance(rootView)){  // rootView instanceof ViewGroup　と一緒	
			
				ViewGroup vp = (ViewGroup)rootView;
				int iLen = vp.getChildCount();
				for(int ii = 0;ii < iLen;ii ++) {
					View rootView2= vp.getChildAt(ii);
					GetAllViewsOfResizeingFontsize(rootView2,pResiZ);
				}
			}
			// This check comes after a GridView's children were already visited, so it only stops
			// the TextView step for the GridView itself.
			if(Class.forName("android.widget.GridView").isInstance(rootView)){	
				// GridView の字は変えない
				return;
			}
		} catch (ClassNotFoundException e) {
		}

		try{
			if(Class.forName("android.widget.RadioButton").isInstance(rootView)){
				
				TextView  TextViewTmp =(TextView)rootView;
				TextViewTmp.getText().toString();
			}
			// Buttons, radio buttons and check boxes are TextView subclasses, so they are scaled
			// here too; a size of 0 is left alone.
			if(Class.forName("android.widget.TextView").isInstance(rootView)){
				TextView  TextViewTmp =(TextView)rootView;
				float iText = TextViewTmp.getTextSize();
				if(iText > 0) {
					TextViewTmp.setTextSize(TypedValue.COMPLEX_UNIT_PX,iText * pResiZ);
				}
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Scales fixed layout width and height, margins, AbsoluteLayout positions and padding by
	 * pResiZ for rootView and its descendants, children before the parent. New sizes come from the
	 * view's current laid-out width and height, so the tree must already be laid out. MATCH_PARENT
	 * and WRAP_CONTENT are negative and left unchanged; a GridView returns after its children are
	 * scaled, without scaling itself.
	 */
	public static void GetAllViewsOfResizeingWH(View rootView,float pResiZ) {

		try{
			if(Class.forName("android.widget.Button").isInstance(rootView)){
				
				TextView  TextViewTmp =(TextView)rootView;
				String strC =TextViewTmp.getText().toString();
				strC.compareTo("樹種");
				strC.compareTo("材長");
			}
		} catch (ClassNotFoundException e) {
		}

		try{
			if(Class.forName("android.view.ViewGroup").isInstance(rootView)){  // rootView instanceof ViewGroup　と一緒	
			
				ViewGroup vp = (ViewGroup)rootView;
				int iLen = vp.getChildCount();
				for(int ii = 0;ii < iLen;ii ++) {
					View rootView2= vp.getChildAt(ii);
					GetAllViewsOfResizeingWH(rootView2,pResiZ);
				}
			}
			if(Class.forName("android.widget.GridView").isInstance(rootView)){			
				return; // do nothing..
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			return;
		}
		float iWidth  = rootView.getWidth();
		float iHeight = rootView.getHeight();
		
		ViewGroup.LayoutParams params = rootView.getLayoutParams();
		if(params != null) {
			// A positive params.width means a fixed size; a view not yet laid out has getWidth 0
			// and keeps its params.
			if(params.width > 0) {
				if(iWidth != 0) {
					iWidth *= pResiZ;
					params.width   = (int)iWidth;
				}
			}
			if(params.height > 0) {
				if(iHeight != 0) {
					iHeight *= pResiZ;
					params.height  = (int)iHeight;
				}
			}
			rootView.setLayoutParams(params);

			boolean bRET = false;		// true: パディングは変えない
			try{
				if(Class.forName("android.view.ViewGroup$MarginLayoutParams").isInstance(params)){

					ViewGroup.MarginLayoutParams params1 = (ViewGroup.MarginLayoutParams)rootView.getLayoutParams();
					if(params1 != null) {
						// The compound *= on int fields casts back with truncation: a margin of 5
						// with factor 1.5 becomes 7.
						params1.leftMargin   *=  pResiZ;
						params1.topMargin    *=  pResiZ;
						params1.rightMargin  *=  pResiZ;
						params1.bottomMargin *=  pResiZ;
						rootView.setLayoutParams(params1);
					}
				}

				if(Class.forName("android.widget.AbsoluteLayout$LayoutParams").isInstance(params)){

					AbsoluteLayout.LayoutParams params2 = (AbsoluteLayout.LayoutParams)rootView.getLayoutParams();
					params2.x *= pResiZ;
					params2.y *= pResiZ;
					rootView.setLayoutParams(params2);
					
				}
				// RadioButton padding is scaled only when its background's toString starts with
				// the StateListDrawable class name; otherwise bRET suppresses the padding step.
				if(Class.forName("android.widget.RadioButton").isInstance(rootView)){
					
					RadioButton  TextViewTmp =(RadioButton)rootView;
					TextViewTmp.getText().toString();
					try{
						// 背景が StateListDrawable のときだけパディングを変える
						Drawable d = rootView.getBackground();
						if(d == null || d.toString().indexOf("android.graphics.drawable.StateListDrawable") != 0) {
							bRET = true;
						}
					}catch(Throwable e){
						bRET = true;
					}
				}
				// CheckBox padding is never scaled.
				if(Class.forName("android.widget.CheckBox").isInstance(rootView)){
					bRET = true;
				}
			}catch (Throwable e) {
			}
			// Each padding value is scaled and truncated to int, like the margins.
			if(bRET != true) {
				rootView.setPadding((int)(rootView.getPaddingLeft()  * pResiZ),
									(int)(rootView.getPaddingTop()  * pResiZ),
									(int)(rootView.getPaddingRight()  * pResiZ) ,
									(int)(rootView.getPaddingBottom()  * pResiZ));
			}
		}
	}

	/**
	 * Adds getTop from pvtmp2 up through its parents until pView is reached, pView's own top
	 * included, so the result is pvtmp2's offset inside pView plus pView.getTop(). If pView is not
	 * an ancestor, the walk reaches a non-View parent, the cast or call throws, and the partial
	 * sum is returned.
	 */
	public static int GetControlYpixcel(View pView,View pvtmp2) {

		int itmp = 0;
		View vparen = pvtmp2;
		
		try{
			while(true) {
				itmp += vparen.getTop();
				if(vparen == pView) {
					break;
				}
				vparen = (View)vparen.getParent();		
			}
		} catch (Throwable ee) {
		}
		
		return itmp;
	}
	/**
	 * Same sum starting from the descendant with id pId; when no view has that id, findViewById
	 * returns null and the result is 0.
	 */
	public static int GetControlYpixcel(View pView,int pId) {

		int itmp = 0;
		View vparen = pView.findViewById(pId);
		
		try{
			while(true) {
				itmp += vparen.getTop();
				if(vparen == pView) {
					break;
				}
				vparen = (View)vparen.getParent();		
			}
		} catch (Throwable ee) {
		}
		
		return itmp;
	}

	/**
	 * Finds the child of pparen with the smallest y, counts the children that share that y,
	 * records the smallest larger y seen, and writes itop - (ibtop - itop) * (tag / count) into
	 * pitopY. The chosen child's tag must be an Integer. Example: tops 0, 0, 40 with tag 2 on the
	 * first child gives count 2 and 0 - 40 * 1 = -40.
	 */
	public static View GetTopyWndOfChilds(ViewGroup pparen,JInteger pitopY) {

		int itop = 9999999;
		int ibtop = 9999999;
		
		int ilen  = pparen.getChildCount();
		
		View ViewTemp = null;
		
		int ischg0 = 0;
		for(int ii = 0;ii < ilen;ii++) {
			View vparen = pparen.getChildAt(ii);

			int itmp = jbase.GetControlYpixcel(pparen,vparen);
			if(itop > itmp) {
				itop = itmp;
				ischg0 = 1;
				ViewTemp = vparen;
			}else if(itop == itmp) {
				ischg0++;
			}else{
				if(ibtop >= itmp) {
					ibtop = itmp;
				}
			}
		}
		if(ViewTemp == null) {
			return null;
		}
		// Integer division: tag / count drops the remainder, so a tag smaller than the count
		// leaves itop unchanged.
		int itag = (Integer)ViewTemp.getTag();
		itop = itop - ((ibtop - itop) * (itag / ischg0));
		pitopY.SetValue(itop);
		return ViewTemp;
	}

	/**
	 * Distance between the smallest child y and the smallest larger y seen after it, e.g. tops 10,
	 * 10, 55 -> 45; 0 when there are no children.
	 */
	public static int GetGridInnerHeightSeikaku(ViewGroup pgridw) {

		int ilen= 0;
		View  vmin = null;
		int yMin = 9999999;

		int yMin2 = 9999999;
		
		ilen = pgridw.getChildCount();
		for(int ii = 0;ii < ilen;ii++) {
			View vTmp = pgridw.getChildAt(ii);

			int yw = jbase.GetControlYpixcel(pgridw,vTmp);
			if(yMin > yw){
				yMin = yw;
				vmin = vTmp;
			}else if(yMin != yw) {
				if(yMin2 >= yw) {
					yMin2 = yw;
				}
			}
		}
		if(vmin == null) { return 0; }

		int imojiHeight = yMin2 - yMin;
		return imojiHeight;

	}

		/**
		 * Checks an NMEA-style sentence: the XOR of the bytes after the first character up to '*'
		 * must equal the two hex digits after '*'. Example: "$AB*03" XORs 'A' and 'B' to 0x03 and
		 * matches "03". The digits must be upper case, as _HexToMozi produces them.
		 */
		public static boolean GGA_CheckSumCheck(String pstrTmp) {

//			$GPGGA,hhmmss.ss,m,mm.mmmm(G),q,mm.mmmm(H),q,s,s(0～12),h.h,h.h,
//			aa.aa,mp.mmm, q,s, *hh
			
			byte[] bdata = jbase.UnicodeToShiftJisMemory(pstrTmp);
			int ilenTmp = bdata.length;
			byte bdata2[] = null;
			for(int ii = 0;ii < ilenTmp;ii++) {
				if(bdata[ii] == '*') {
					if(ii == 0) {return false; }
					// Requires at least two bytes after '*', so "$A*0" is rejected.
					if((ii + 2) >= ilenTmp) {return false; }
					bdata2 = new byte[ii - 1];
					System.arraycopy(bdata,1,bdata2,0,bdata2.length);
					break;
				}
			}
			if(bdata2 == null) {return false; }
			// The digits are located in the string, which lines up with the byte scan as long as
			// the text before '*' encodes to one byte per character.
			int ibegin = pstrTmp.indexOf("*");
			int iend   = ibegin + 2;
			String strtai = pstrTmp.substring(ibegin + 1,iend + 1);

			byte bc1 = _GetCalBCC(bdata2);
			String stricalc = jbase._HexToMozi(bc1);

			int itmp = strtai.compareTo(stricalc);
			if(itmp == 0) {return true;}
			
			return false;
		}

	/**
	 * Splits a path into drive (through the first ':'), directory (through the last '/' or '\'),
	 * base name, and extension (from the last dot, dot included); missing parts are "". Example:
	 * "C:\a\b.tar.gz" -> "C:", "\a\", "b.tar", ".gz". A name such as ".profile" gives an empty
	 * name and the extension ".profile".
	 */
	public static String[] splitPath(String path) {
	    String result[] = new String[4]; // [0] = basedir, [1] = dir
	                                  // [2] = name,    [3] = ext
	    int index = 0;

	    
	    index = path.indexOf(':');
	    if (index != -1) {
	      result[0] = path.substring(0, index + 1);
	      path = path.substring(index + 1);
	    } else {
	      result[0] = "";
	    }
	    index = Math.max(path.lastIndexOf('\\'), path.lastIndexOf('/'));
	    if (index != -1) {
	      result[1] = path.substring(0, index + 1);
	      path = path.substring(index + 1);
	    } else {
	      result[1] = "";
	    }
	    index = path.lastIndexOf('.');
	    if (index != -1) {
	      result[3] = path.substring(index);
	      path = path.substring(0, index);
	    } else {
	      result[3] = "";
	    }
	    result[2] = path;
	    return result;
	}
	/**
	 * Copies src to dst in 4 KB chunks, deleting any existing dst first and deleting a partial dst
	 * when any step fails; true only after both streams closed normally.
	 */
	public static boolean copyFile(String src, String dst) {

		File file_src = new File( src );
		File file_dst = new File ( dst );
		int MAX_LENGTH = 1024 * 4;
		boolean ireturn = false;
		// Deleting first means that after a failed copy there is no dst at all, neither the old
		// file nor a partial one.
		if(file_dst.exists() == true) {
			file_dst.delete();
		}
		InputStream in = null;
		OutputStream out = null;
		try{
			in = new FileInputStream(file_src);
			out = new FileOutputStream(file_dst);
			
			byte[] buf = new byte[MAX_LENGTH];
			int len;

			while(-1 != (len = in.read(buf))) {
				out.write(buf,0,len);
			}
			in.close();
			out.close();
			ireturn = true;
		}catch (Throwable e) {
			try{ if(in != null) { in.close(); } }catch(Throwable e2){}
			try{ if(out != null) { out.close(); } }catch(Throwable e2){}
		}
		if(ireturn == false) {
			if(file_dst.exists() == true) {
				file_dst.delete();
			}
		}
		return ireturn;
	}
	
	
	// アプリケーションのユーザー領域(shared_prefs)のファイルを消す
	public static boolean deleteFileUserArea(Context pcontx1,String pPath) {
   	    // pPath is relative to the shared_prefs folder in the app's data directory; false when the
   	    // package lookup fails or when deleteFile reports false.
   	    ApplicationInfo ai = null;
	    try {
	        ai = pcontx1.getPackageManager().getApplicationInfo(pcontx1.getPackageName(), 0);
	    }catch (PackageManager.NameNotFoundException e){
	    	e.printStackTrace();
	        return false;
	    }
	    String strUserAreaAddX =ai.dataDir + File.separator + "shared_prefs" + File.separator;

	    pPath = strUserAreaAddX + pPath;

	    long istaticLen = new File(pPath).length();
	    boolean ioksakuzyo = jbase.deleteFile(pPath);
	    return ioksakuzyo;
	}

	/**
	 * Deletes a file or empty directory when it exists; false when it is absent, deletion fails,
	 * or an exception is thrown.
	 */
	public static boolean deleteFile(String pPath) {
		
		
		File f1 = new File(pPath);
		boolean x =false;
		try{
			x=false;
			if(f1.exists() == true) {
				x = f1.delete();
			}
		}catch(Throwable ew){
		}
		return x;
	}

	/**
	 * Returns File.renameTo's result, or false when it throws; whether renaming across folders or
	 * onto an existing file works depends on the file system.
	 */
	public static boolean RenameFile(String pOldPath,String pNewPath) {

		File f1 = new File(pOldPath);
		File f2 = new File(pNewPath);
		try{
			return f1.renameTo(f2);
		}catch(Throwable e){
			String ss = e.toString();
			return false;
		}
	}

	/**
	 * True for bytes in the Shift_JIS lead ranges named in the comments below, after masking so
	 * that negative bytes compare as 128..255.
	 */
	public static boolean iskanji1(byte pbty) {
		
		int ww = pbty;
		ww = ww & 0x00ff;
		if(0x0081 <= ww && ww <= 0x009f) {return true;}		// Shift_JIS の１バイト目
		if(0x00e0 <= ww && ww <= 0x00fc) {return true;}

		return false;
	}

	/**
	 * Ensures pMakeDir exists as a directory. An existing directory returns true; if nothing is
	 * there, only the last level is made with mkdir and, when pctx is given, makeday.txt with the
	 * creation time is written and media-scanned. A plain file at that path returns false.
	 */
	public static boolean	makeDirectry(String pMakeDir,Context pctx) {

		String strFil = "makeday.txt";
		try{
			File f1 = new File(pMakeDir);
			if(f1.exists() == true) {
				if(f1.isDirectory()) {
					return true;
				}
			}
			if(f1.exists() == false) {
				boolean iret = f1.mkdir();
				if(iret == true) {
					if(pctx != null) {
						// Adds a trailing slash only when it is missing, so "dir" and "dir/" both
						// give "dir/makeday.txt".
						String strTmpX =pMakeDir.substring(pMakeDir.length()-1);
						String strTmp    = "";
						if(strTmpX.compareTo("/") == 0) {
							strTmp  = pMakeDir;
						}else{
							strTmp  = pMakeDir + "/";
						}
						long currentTimeMillis = System.currentTimeMillis();
						Date currentDate = new Date(currentTimeMillis);
						SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
						String date = sdf.format(currentDate);
						ArrayList<String>  listbuf = new ArrayList<String>();
						listbuf.add(date);
						boolean iret2 = jbase.SaveTextFileAll(strTmp + strFil, listbuf);
						if(iret2 == true) {
							jbase.MediaScan2(pctx,strTmp + strFil);
						}
					}
				}
				// The result is mkdir's alone; a failed marker file does not change it.
				return iret;
			}
		}catch (Exception ex) {
		}
		return false;
	}

	public static void ClearBytes(byte[] pData) {

		int iLen = pData.length;
		for(int ii = 0;ii < iLen;ii++) {
			pData[ii] = 0;
		}
	}

	public static void ClearChars(char[] pData) {

		int iLen = pData.length;
		for(int ii = 0;ii < iLen;ii++) {
			pData[ii] = 0;
		}
	}

	/**
	 * Keeps the low 8 bits of each char, so only chars up to 0xFF survive unchanged: 'A' -> 0x41,
	 * but U+3042 -> 0x42.
	 */
	public static byte[] GetBytesFromCharas(char[] pData) {

		byte[] bdata = new byte[pData.length];
		int iLen = pData.length;
		for(int ii = 0;ii < iLen;ii++) {
			bdata[ii] = (byte)(pData[ii] & 0xff);
		}
		return bdata;
	}

	/**
	 * Returns field pindex (0-based) of pstr split on pch, e.g. ("a,b,,c", ',', 2) -> "". It also
	 * returns "" for an index past the last field, for empty pstr, and for an empty trailing
	 * field, so the caller cannot tell these cases apart.
	 */
	public static String FindSearchEX(String pstr,char pch,int pindex) {

		int ilen = pstr.length();
		int ipos = 0;
		int icou = 0;
		do{
			int iend = pstr.indexOf(pch,ipos);
			if(iend == -1) {
				iend = ilen;
			}
			if(icou == pindex) {
				return pstr.substring(ipos,iend);
			}
			icou++;
			ipos = iend + 1;
		}while(ipos < ilen);
		return "";
	}

	/**
	 * Same field lookup, but perr is set to 1 when pindex lies beyond the fields and to 0
	 * otherwise; an empty trailing field, such as index 1 of "a,", counts as found.
	 */
	public static String FindSearchEX_ER(String pstr,char pch,int pindex,JInteger perr) {

		int ipos = 0;
		perr.SetValue(0);
		int ilen = pstr.length();
		int icou = 0;
		do{
			int iend = pstr.indexOf(pch,ipos);
			if(iend == -1) {
				iend = ilen;
			}
			if(icou == pindex) {
				return pstr.substring(ipos,iend);
			}
			icou++;
			ipos = iend + 1;
		}while(ipos < ilen);
		if(ipos == ilen && icou == pindex) {
			return "";
		}
		perr.SetValue(1);
		return "";
	}

	/**
	 * Parses field pindex as a double; perr becomes 1 and 0.0 is returned when the index is past
	 * the fields, including the trailing empty field that FindSearchEX_ER accepts. A non-numeric
	 * field throws NumberFormatException to the caller.
	 */
	public static double FindSearchEX_ER2(String pstr,char pch,int pindex,JInteger perr) {

		int ipos = 0;
		perr.SetValue(0);
		int ilen = pstr.length();
		int icou = 0;
		do{
			int iend = pstr.indexOf(pch,ipos);
			if(iend == -1) {
				iend = ilen;
			}
			if(icou == pindex) {
				return Double.parseDouble(pstr.substring(ipos,iend));
			}
			icou++;
			ipos = iend + 1;
		}while(ipos < ilen);
		perr.SetValue(1);
		return 0.0;
	}

	/**
	 * Parses field pindex as an int, returning 0 when the index is past the fields; a non-integer
	 * field throws NumberFormatException.
	 */
	public static int FindSearchEX_ER2B(String pstr,char pch,int pindex) {

		int ilen = pstr.length();
		int ipos = 0;
		int icou = 0;
		do{
			int iend = pstr.indexOf(pch,ipos);
			if(iend == -1) {
				iend = ilen;
			}
			if(icou == pindex) {
				return Integer.parseInt(pstr.substring(ipos,iend));
			}
			icou++;
			ipos = iend + 1;
		}while(ipos < ilen);
		return 0;
	}

	public static String LeftCommmaSearchForAfterContent(StringBuilder psb) {

		// 先頭のカンマより前を返し、psb にはカンマより後を残す
		int n = psb.indexOf(",");
		// Without a comma it returns "" and leaves psb unchanged: "k,v" returns "k" and leaves
		// "v", while "kv" returns "" and leaves "kv".
		if(n == -1) {
			return "";
		}
		String strAfter  = psb.substring(n + 1);
		String strBefore = psb.substring(0,n);
		psb.setLength(0);
		psb.append(strAfter);
		return strBefore;
	}

	/**
	 * Builds a map from "key,value" lines, splitting at the first comma; a line without a comma is
	 * stored under the key "" with the whole line as its value, and a later duplicate key replaces
	 * an earlier one.
	 */
	public static HashMap<String,String> CannmaKeyAndValueLoader(ArrayList<String> pList) {

		HashMap<String,String> map = new HashMap<String,String>(pList.size() * 2);
		int iLen = pList.size();
		StringBuilder sb = new StringBuilder();
		for(int ii = 0;ii < iLen;ii++) {
			sb.setLength(0);
			sb.append(pList.get(ii));
			// 先頭のカンマまでをキー、残りを値にする
			String strKey = LeftCommmaSearchForAfterContent(sb);
			map.put(strKey,sb.toString());
		}
		return map;
	}

	public static void StringArrayListOfSpaceNothing(ArrayList<String> pList) {

		// 空行を取り除く
		for(int ii = pList.size() - 1;ii != -1;ii--) {
			// Walking backwards keeps the indexes of entries not yet visited valid after remove;
			// only "", "\n" and "\r\n" are removed, so lines of spaces stay.
			String strLine = pList.get(ii);
			if(strLine.compareTo("") == 0 || strLine.compareTo("\n") == 0 || strLine.compareTo("\r\n") == 0) {
				pList.remove(ii);
			}
		}
	}

	/**
	 * Returns a new list sorted by m_keyInt, ascending when pascending is true; the flag given to
	 * ComparatorUpDown is read back as m_mode. Arrays.sort on objects is stable, so equal keys
	 * keep their input order.
	 */
	public static ArrayList<JSortKeyInteger> SortKeySystemInteger(List<JSortKeyInteger> pList,boolean pascending) {

		JSortKeyInteger[] arrKey = pList.toArray(new JSortKeyInteger[0]);
		Arrays.sort(arrKey,new ComparatorUpDown(pascending){
			@Override
			public int compare(Object o1, Object o2) {
				int ikey1 = ((JSortKeyInteger)o1).m_keyInt;
				int ikey2 = ((JSortKeyInteger)o2).m_keyInt;
				if(ikey1 == ikey2) {return 0;}
				if(m_mode == true) {
					if(ikey1 > ikey2) {return 1;}else{return -1;}
				}else{
					if(ikey1 < ikey2) {return 1;}else{return -1;}
				}
			}
		});
		ArrayList<JSortKeyInteger> listRet = new ArrayList<JSortKeyInteger>();
		listRet.addAll(Arrays.asList(arrKey));
		return listRet;
	}

	/**
	 * String-key version; compareTo orders by UTF-16 code unit, so upper-case letters sort before
	 * lower-case ones.
	 */
	public static ArrayList<JSortKeyString> SortKeySystemString(List<JSortKeyString> pList,boolean pascending) {

		JSortKeyString[] arrKey = pList.toArray(new JSortKeyString[0]);
		Arrays.sort(arrKey,new ComparatorUpDown(pascending){
			@Override
			public int compare(Object o1, Object o2) {
				JSortKeyString key1 = (JSortKeyString)o1;
				JSortKeyString key2 = (JSortKeyString)o2;
				if(m_mode == true) {
					return key1.m_keyString.compareTo(key2.m_keyString);
				}
				return key2.m_keyString.compareTo(key1.m_keyString);
			}
		});
		ArrayList<JSortKeyString> listRet = new ArrayList<JSortKeyString>();
		listRet.addAll(Arrays.asList(arrKey));
		return listRet;
	}

	/**
	 * Appends the first pLen bytes of pData to pPath, creating the file when it does not exist.
	 */
	public static boolean DataWriteAppend(String pPath, byte[] pData, int pLen) {
		return DataWriteAppendEX(pPath,pData,pLen,true);
	}

	/**
	 * Writes pLen bytes, appending when pAppend is true and truncating otherwise; true once the
	 * write succeeds, and the finally block closes the stream in every case.
	 */
	public static boolean DataWriteAppendEX(String pPath, byte[] pData, int pLen, boolean pAppend) {

		OutputStream os = null;
		boolean bRet = false;
		try {
			os = new FileOutputStream(pPath,pAppend);
			os.write(pData,0,pLen);
			bRet = true;
			os.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bRet;
	}

	public static boolean SaveBinarydata(String pPath, byte[] pbytDataAny) {

		// ファイルごとの保存の場合
		return DataWriteAppendEX(pPath,pbytDataAny,pbytDataAny.length,false);
	}

	/**
	 * Whole file, or null when it is missing or cannot be read.
	 */
	public static byte[] LoadBinarydata(String pPath) {
		return LoadBinarydata(pPath,-1);
	}

	/**
	 * Reads up to pInputhow bytes, or the whole file for -1; null when the file is missing or any
	 * error occurs. Sizes are cast to int, so the file must stay within int range.
	 */
	public static byte[] LoadBinarydata(String pPath,int pInputhow) {

		InputStream is = null;
		try {
			File ss = new File(pPath);
			if(ss.exists() == false) {
				return null;
			}
			byte[] wbtybufAll = null;
			long ill = ss.length();
			// pInputhow caps the size only when it is smaller than the file: 100 for a 40-byte
			// file still reads 40 bytes.
			if(pInputhow != -1 && pInputhow < (int)ill) {
				ill = pInputhow;
				wbtybufAll = new byte[pInputhow];
			}else{
				wbtybufAll = new byte[(int)ill];
			}
			is = new FileInputStream(pPath);
			is.read(wbtybufAll,0,(int)ill);
			is.close();
			return wbtybufAll;
		} catch (IOException e) {
				e.printStackTrace();
		} catch (Throwable e) {
		}
		if (is != null) {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public static boolean LoadTextFileAlls(String pPath,StringBuilder pGetText) {
		return LoadTextFileAlls(pPath,pGetText,null);
	}

	/**
	 * Reads a whole file and decodes it with pOneChartCode, or SJIS when null, into pGetText,
	 * which is cleared first. False when the file is missing, the read comes up short, or decoding
	 * throws. A leading UTF-8 BOM is removed only when the name is exactly "utf-8" or "UTF-8".
	 */
	public static boolean LoadTextFileAlls(String pPath,StringBuilder pGetText,String pOneChartCode) {

		if(pOneChartCode == null) {
			pOneChartCode = "SJIS";
		}
		pGetText.setLength(0);
		boolean bRet = false;
		InputStream is = null;
		try {
			File ss = new File(pPath);
			if(ss.exists() == false) {
				return false;
			}
			int ilen = (int)ss.length();
			byte[] bdata = new byte[ilen];
			is = new FileInputStream(pPath);
			int iread = is.read(bdata);
			is.close();
			// A short read leaves pGetText empty and returns false.
			if(iread == ilen) {
				pGetText.append(new String(bdata,pOneChartCode));
				bRet = true;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Throwable e) {
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// UTF-8 の BOM を取り除く
		if((pOneChartCode.compareTo("utf-8") == 0 || pOneChartCode.compareTo("UTF-8") == 0) && pGetText.length() > 0
				&& pGetText.toString().substring(0,1).compareTo("\ufeff") == 0) {
			pGetText.delete(0,1);
		}
		return bRet;
	}

	/**
	 * Decodes the whole file as SJIS and appends its CRLF-separated lines to pStringsList without
	 * clearing it; a lone CR or LF does not split. The text after the last CRLF is always added,
	 * so a file ending in CRLF adds a final "".
	 */
	public static boolean LoadTextFileAlls(String pPath,ArrayList<String> pStringsList) {

		boolean bRet = false;
		InputStream is = null;
		try {
			File ss = new File(pPath);
			if(ss.exists() == false) {
				return false;
			}
			int ilen = (int)ss.length();
			byte[] bdata = new byte[ilen];
			is = new FileInputStream(pPath);
			int iread = is.read(bdata);
			is.close();
			if(iread != ilen) {
				return false;
			}
			String strAll = new String(bdata,"SJIS");
			int ipos = 0;
			while(true) {
				int iend = strAll.indexOf("\r\n",ipos);
				if(iend == -1) {
					pStringsList.add(strAll.substring(ipos));
					bRet = true;
					break;
				}
				pStringsList.add(strAll.substring(ipos,iend));
				ipos = iend + 2;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bRet;
	}

	/**
	 * UTF-8 version of LoadTextFileAlls into a cleared builder; unlike that method, it keeps a
	 * leading BOM.
	 */
	public static boolean LoadTextFileAllsUTF8(String pPath,StringBuilder pGetText) {

		boolean bRet = false;
		pGetText.setLength(0);
		InputStream is = null;
		try {
			File ss = new File(pPath);
			if(ss.exists() == false) {
				return false;
			}
			int ilen = (int)ss.length();
			byte[] bdata = new byte[ilen];
			is = new FileInputStream(pPath);
			int iread = is.read(bdata);
			is.close();
			if(iread != ilen) {
				return false;
			}
			pGetText.append(new String(bdata,"UTF-8"));
			bRet = true;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bRet;
	}

	/**
	 * Appends each listed text file to psavefname in order, decoding as SJIS and re-encoding as
	 * MS932 with CRLF added when missing. A missing input appends an empty line, because loading
	 * clears the builder first. Always returns true.
	 */
	public static boolean LoadsOfAppendSave(List<String> pPath,String psavefname) {

		int iLen = pPath.size();
		StringBuilder sb = new StringBuilder(16000);
		for(int ii = 0;ii < iLen;ii++) {
			LoadTextFileAlls(pPath.get(ii),sb);
			SaveTextFileAllAppend(psavefname,sb.toString());
		}
		return true;
	}

	/**
	 * Overwrites pPath with pText in MS932, appending CRLF when the text does not already end with
	 * one.
	 */
	public static boolean SaveTextFileAll(String pPath,String pText) {

		OutputStream os = null;
		boolean bRet = false;
		try {
			os = new FileOutputStream(pPath);
			// 行末に "\r\n" がなければ付ける
			if(pText.length() - 2 < 0 || pText.substring(pText.length() - 2).compareTo("\r\n") != 0) {
				// Texts shorter than two characters always take this branch, since the length test
				// comes before the substring.
				pText = pText + "\r\n";
			}
			os.write(UnicodeToShiftJisMemory(pText));
			bRet = true;
			os.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bRet;
	}

	/**
	 * Same CRLF rule for each list entry in turn; an empty list produces an empty file.
	 */
	public static boolean SaveTextFileAll(String pPath,ArrayList<String> pText) {

		OutputStream os = null;
		boolean bRet = false;
		try {
			os = new FileOutputStream(pPath);
			int iLen = pText.size();
			for(int ii = 0;ii < iLen;ii++) {
				String strLine = pText.get(ii);
				if(strLine.length() - 2 < 0 || strLine.substring(strLine.length() - 2).compareTo("\r\n") != 0) {
					strLine = strLine + "\r\n";
				}
				os.write(UnicodeToShiftJisMemory(strLine));
			}
			bRet = true;
			os.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bRet;
	}

	/**
	 * Array version of the list overload, with the same CRLF rule per entry.
	 */
	public static boolean SaveTextFileAll(String pPath,String[] pText) {

		OutputStream os = null;
		boolean bRet = false;
		try {
			os = new FileOutputStream(pPath);
			int iLen = pText.length;
			for(int ii = 0;ii < iLen;ii++) {
				String strLine = pText[ii];
				if(strLine.length() - 2 < 0 || strLine.substring(strLine.length() - 2).compareTo("\r\n") != 0) {
					strLine = strLine + "\r\n";
				}
				os.write(UnicodeToShiftJisMemory(strLine));
			}
			bRet = true;
			os.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bRet;
	}

	/**
	 * Appends one text with the CRLF rule to the end of pPath, creating the file when absent.
	 */
	public static boolean SaveTextFileAllAppend(String pPath,String pText) {

		OutputStream os = null;
		boolean bRet = false;
		try {
			os = new FileOutputStream(pPath,true);
			if(pText.length() - 2 < 0 || pText.substring(pText.length() - 2).compareTo("\r\n") != 0) {
				pText = pText + "\r\n";
			}
			os.write(UnicodeToShiftJisMemory(pText));
			bRet = true;
			os.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bRet;
	}

	/**
	 * UTF-8 version of the list overload, written without a BOM.
	 */
	public static boolean SaveTextFileAllUTF8(String pPath,ArrayList<String> pText) {

		OutputStream os = null;
		boolean bRet = false;
		try {
			os = new FileOutputStream(pPath);
			int iLen = pText.size();
			for(int ii = 0;ii < iLen;ii++) {
				String strLine = pText.get(ii);
				if(strLine.length() - 2 < 0 || strLine.substring(strLine.length() - 2).compareTo("\r\n") != 0) {
					strLine = strLine + "\r\n";
				}
				os.write(UnicodeToUTF8Memory(strLine));
			}
			bRet = true;
			os.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bRet;
	}

	/**
	 * Polls pInput for up to 5 seconds with 400 ms sleeps and returns the lines once the data ends
	 * in CRLF and the last line's fourth character is a space, e.g. "123-a", "123 b". Returns null
	 * on timeout, on empty data, and for non-IO errors; an IOException is thrown on.
	 */
	public static ArrayList<String> BufferReaderToStringTrank(BufferedReader pInput) throws IOException {

		try{
			StringBuilder responseData = new StringBuilder();
			long l1 = jbase.GetLocalTimeF();
			char[] buffer = new char[64];
			// Ticks are 10000 per millisecond on this scale, so dividing the elapsed ticks by 1000
			// * 10000 gives whole seconds.
			while((jbase.GetLocalTimeF() - l1) / (1000 * 10000) < 5) {	// 5秒で打ち切り
				if(pInput.ready() == true){
					jbase.ClearChars(buffer);
					int ilen = pInput.read(buffer);
					if(ilen > 0) {
						
						String strRet = new String(buffer,0,ilen);
						responseData.append(strRet);

						int    iend  = responseData.length();
						// With fewer than two characters read in total, substring throws and the
						// Throwable handler returns null.
						String strEnd= responseData.substring(iend - 2,iend);
						if(strEnd.compareTo("\r\n") == 0) {
							
							ArrayList<String>  strarr = new ArrayList<String>();
							String strAll = responseData.toString();
							jbase.ToArray(strAll,strarr,null);
							int ilen2 =strarr.size();
							if(ilen2 == 0) {
								return null;		// dataが得られていない状態
							}
							// 最終行の4文字目が空白なら応答の終わり
							String strLastcode = strarr.get(ilen2 - 1).substring(3,4);
							if (strLastcode.compareTo(" ") == 0) {
								return strarr;
							}
						}
					}
				}
				Thread.sleep(400);
			}
			return null;
		}catch(IOException e){
			throw e;
		}catch(Throwable e){
			return null;
		}
	}


	/**
	 * Reads pInput until end of stream or a mode-dependent stop. For pgetmode 3, once at least 4
	 * characters are held, reading continues until the data ends in CRLF. Otherwise, after each
	 * read it waits up to pgetmode times 334 ms for more data and stops when none arrives, so
	 * pgetmode 0 stops after the first read. Errors are swallowed and the text gathered so far is
	 * returned.
	 */
	public static String BufferReaderToString(BufferedReader pInput,int pgetmode) {

		StringBuilder    responseData  = new StringBuilder();

		try{
	        char[] buffer = new char[65536];
	        while( true ) {
				jbase.ClearChars(buffer);
	            int readSize = pInput.read( buffer );
	            if(readSize < 0) {break;}
	            String strRet = "";
	            int iWatTr = 0;
	            if(readSize > 0) {
	            	strRet = new String(buffer,0,readSize);
	            }
	            responseData.append(strRet);

	            // モード3では "\r\n" で終わるまで読み続ける
	            if(pgetmode == 3 && responseData.length() >= 4) {
					String strEnd= responseData.substring(responseData.length() - 2,responseData.length());
					if(strEnd.compareTo("\r\n") == 0) {
						break;
					}
					continue;
	            }
			 	// The wait ends early as soon as ready() is true; reaching pgetmode means the time
			 	// ran out.
			 	for(;iWatTr < pgetmode && !pInput.ready();iWatTr++) {
				 	try {
						Thread.sleep(334);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
			 	}
			 	if(iWatTr < pgetmode) {continue;}
			 	break;
	        }
		}catch(Throwable www){
		}
	    return  responseData.toString();
	}

	/**
	 * Linear exact-match search; a null or empty array gives false.
	 */
	public static boolean IsSearchTextFromStringArray(String[] text1,String textC) {

		if(text1 == null) {

			return false;
		}
			
		if(text1.length == 0) {

			return false;
		}

		int n1Len = text1.length;
		for(int jj = 0;jj < n1Len; jj++){
			if(text1[jj].compareTo(textC) == 0) {

				return true;
			}
		}
		return false;
	}
	/**
	 * Splits pstLanguage into lines at CRLF, or at a lone CR or LF once no CRLF remains, and
	 * appends them to parrayListOfLine. When pstrRetry is given and equals a line, that line and
	 * every line before it are removed. Always returns true.
	 */
	public static boolean ToArray(String pstLanguage,ArrayList<String> parrayListOfLine,String pstrRetry) {

		int  ilast =0;
		for(;;) {
			// CRLF is searched first from ilast; only when none remains does a lone break count,
			// and a CR is chosen over an LF even when the LF comes first.
			int isCrLf = pstLanguage.indexOf("\r\n",ilast);
			int isCr = -1;
			int isLf = -1;
			int isis;
			int separatorLen;
			if(isCrLf == -1) {
				isCr = pstLanguage.indexOf("\r",ilast);
				isLf = pstLanguage.indexOf("\n",ilast);
				if(isCr != -1) {
					isis = isCr;
				}else{
					isis = isLf;
				}
				separatorLen = 1;
			}else{
				isis = isCrLf;
				separatorLen = 2;
			}
			
			// No separator remains: the rest is trimmed and added unless blank, and the scan ends.
			if(isCrLf == -1 && isCr == -1 && isLf == -1) {
				if(pstLanguage.length() > ilast) {
					String strTemp = pstLanguage.substring(ilast).trim();
					if(strTemp.compareTo("") != 0) {
						parrayListOfLine.add(strTemp);
					}
				}
				if(pstrRetry != null) {
					int iLen = parrayListOfLine.size();
					int ibill = -1;
					for(int ii = 0;ii < iLen; ii++) {
						String strLine = parrayListOfLine.get(ii);
						if(strLine.compareTo(pstrRetry) == 0) {
							ibill = ii;								//見つかった場合はそれまでのデータを消す
							break;
						}
					}
					
					// Removing index 0 ibill + 1 times drops the matched line and every line
					// before it; ibill is a valid index, so the size check always passes.
					if(ibill != -1) {
						if(parrayListOfLine.size() > (ibill)) {
							for(int ji = 0;ji <= ibill;ji ++) {
								parrayListOfLine.remove(0);
							}
						}
					}

					return true;
				}
				return true;
			}
			// The test compares the whole length with the end of this separator, so a break that
			// ends the text adds nothing: "a\r\n\r\n" gives only "a", while "a\r\n\r\nb" keeps the
			// empty middle line.
			if(pstLanguage.length() > ilast + separatorLen) {
				parrayListOfLine.add(pstLanguage.substring(ilast,isis));
			}
			ilast = isis + separatorLen;
		}
	}

	/**
	 * Plain holder for the 0..255 components filled by the colour converters; as an inner class it
	 * needs a jbase instance to be created.
	 */
	public class RGB {
		int r;
		int g;
		int b;
	}

}
