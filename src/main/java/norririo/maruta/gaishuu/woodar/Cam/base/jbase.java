/*
 * Collects static helpers for tones, time conversion, field splitting, Shift_JIS and UTF-8 file
 * I/O, hex and XOR checksums, MediaStore and storage paths, view scaling and color packing. Times
 * move between Java epoch milliseconds, a 100-ns file-time count and SYSTEMTIME fields, and
 * ConvertOfJavaMiriTime2Filetime with ConvertOfFiletime2JavaMiriTime is the one bridge, so
 * photo-date sorting, reply timeouts and date parsing share one scale. Text files default to
 * MS932/SJIS; the save methods add CRLF and the line loaders split on it. Static state is shared
 * by every caller: Beep3's generator lives until Beep3Release, PlaySound reuses one MediaPlayer,
 * and _HexToMozi writes through one char buffer.
 */
package norririo.maruta.gaishuu.woodar.Cam.base;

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

import norririo.maruta.gaishuu.woodar.Cam.primitive.JInteger;

/**
 * Holds only static helpers apart from the inner RGB class; instances are created only so
 * __StopOfMultPushing can run as an instance method and so the RGB constructors have an enclosing
 * object.
 */
public class jbase {
	/**
	 * Two-char scratch buffer written by every _HexToMozi call; each call overwrites both slots
	 * before copying them into a new String, and calls from more than one thread share this one
	 * array.
	 */
	static char[] m_ch1 = new char[2];
	/**
	 * Generator that Beep3 creates on first use at volume 100 and keeps across calls until
	 * Beep3Release frees it.
	 */
	static ToneGenerator m_toneGenerator4 = null;
	public static Object m_ThreadLockObj = new Object();
	
	/**
	 * Holds only the most recent Beep2 generator, so the next Beep2 call can release it before
	 * creating another.
	 */
	static ToneGenerator m_toneGenerator2 = null;
	/**
	 * Maps beep_number 0 to 6 to a ToneGenerator tone on the system stream; numbers 1, 5 and 6
	 * play at volume 100, the rest at 70. Any other number still releases the previous generator
	 * but creates nothing and plays nothing.
	 */
	public static void Beep2(int beep_number){
		if(m_toneGenerator2!=null){m_toneGenerator2.release();m_toneGenerator2=null;}//前回分を解放
		if(beep_number==0){//ONE BEEP 
			(m_toneGenerator2 = new ToneGenerator(AudioManager.STREAM_SYSTEM, 70)).startTone(ToneGenerator.TONE_PROP_BEEP);
		}
		if(beep_number==1)
			(m_toneGenerator2 = new ToneGenerator(AudioManager.STREAM_SYSTEM, 100)).startTone(ToneGenerator.TONE_PROP_NACK);
		if(beep_number==2)
			(m_toneGenerator2 = new ToneGenerator(AudioManager.STREAM_SYSTEM, 70)).startTone(ToneGenerator.TONE_PROP_BEEP2);
		if(beep_number==3)
			(m_toneGenerator2 = new ToneGenerator(AudioManager.STREAM_SYSTEM, 70)).startTone(ToneGenerator.TONE_PROP_PROMPT);
		if(beep_number==4)
			(m_toneGenerator2 = new ToneGenerator(AudioManager.STREAM_SYSTEM, 70)).startTone(ToneGenerator.TONE_PROP_ACK);
		
		if(beep_number==5){
			(m_toneGenerator2 = new ToneGenerator(AudioManager.STREAM_SYSTEM, 100)).startTone(ToneGenerator.TONE_SUP_RADIO_ACK);
		}
		if(beep_number==6){
			(m_toneGenerator2 = new ToneGenerator(AudioManager.STREAM_SYSTEM, 100)).startTone(ToneGenerator.TONE_SUP_RADIO_NOTAVAIL);
		}
	}
	/**
	 * Same number-to-tone mapping as Beep2, but every tone plays through the one shared volume-100
	 * generator, created lazily here and reused by later calls; the caller ends its life with
	 * Beep3Release. A number outside 0 to 6 still creates the generator if it is absent, yet plays
	 * nothing.
	 */
	public static void Beep3(int beep_number){	
		if(m_toneGenerator4==null){
			m_toneGenerator4 = new ToneGenerator(AudioManager.STREAM_SYSTEM, 100); 
		}
		if(beep_number==0){//ONE BEEP 			
			m_toneGenerator4.startTone(ToneGenerator.TONE_PROP_BEEP);
		}
		if(beep_number==1)
			m_toneGenerator4.startTone(ToneGenerator.TONE_PROP_NACK);
		if(beep_number==2)
			m_toneGenerator4.startTone(ToneGenerator.TONE_PROP_BEEP2);
		if(beep_number==3)
			m_toneGenerator4.startTone(ToneGenerator.TONE_PROP_PROMPT);
		if(beep_number==4)
			m_toneGenerator4.startTone(ToneGenerator.TONE_PROP_ACK);
		
		if(beep_number==5){			 
			m_toneGenerator4.startTone(ToneGenerator.TONE_SUP_RADIO_ACK);
		}
		if(beep_number==6){		 
			m_toneGenerator4.startTone(ToneGenerator.TONE_SUP_RADIO_NOTAVAIL);
		}
	}
	/**
	 * Frees the shared generator and nulls the field, so the next Beep3 call builds a fresh one
	 * instead of using a released object.
	 */
	public static void Beep3Release(){	
		if(m_toneGenerator4!=null){
			m_toneGenerator4.release();
			m_toneGenerator4 = null;			
		}
	}
	
	/**
	 * Starts the system package installer on the file through an ACTION_INSTALL_PACKAGE intent
	 * carrying a file Uri; any throwable from building or starting the intent is caught and
	 * dropped, so the caller gets no signal of failure.
	 */
	public static void ApkInstaller(Context owner,String file_path){
		Intent intent;
		  try {
		        intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);   
		        intent.setData(Uri.fromFile(new File(file_path)));	        
		        owner.startActivity(intent);
		    } catch(Throwable e) {
		        String error = e.toString();
		    }		
	}	
	
	/**
	 * Wraps value into the range 0 up to but not including range, by repeated subtraction or
	 * addition: value 25 with range 10 gives 15 then 5, and value -3 gives 7. range must be
	 * positive for the loops to end, and the number of passes grows with the size of value divided
	 * by range.
	 */
	public static long AutoLoop(long value, long range){
		//0以上range未満に収める
		while(value >= range){
			value -= range;
		}
		while(value < 0){
			value += range;
		}
		return value;
	}
	
  /**
   * Sorts the path list in place by each file's photo time from PhotOfUpdatedate: the paths become
   * File objects, the array is sorted with an anonymous comparator, and the caller's list is
   * refilled with getPath of each, so paths come back as File reports them.
   */
  public  static void FileStringArrayDateSort2014(ArrayList<String> file,boolean updownSerender)
	{
	    //EXIFの撮影日時（無ければ更新日時）でソートする
	    //updown TRUE=>古い順
	    //updown False=>新しい順
	    File[] mp3s = new File[file.size()];
	    int i;
	    int n = file.size();
	    
	    for(i=0;mp3s.length>i;i++){
	        mp3s[i] = new File(file.get(i));
	    }
	    
	
	    // The anonymous subclass overrides compare, so only the m_mode flag of the base class
	    // matters here; it is set from updownSerender, true giving oldest first and false newest
	    // first.
	    java.util.Arrays.sort(mp3s,new JFileDateCompareTest(updownSerender){
	    	@Override
	    	public int compare(File lhs, File rhs) {
	    		long l,r;	    	
	    		// Both files are read for EXIF on every comparison, so a sort of n files opens
	    		// files on the order of n log n times rather than once each.
	    		l = jbase.PhotOfUpdatedate(lhs);
	    		r = jbase.PhotOfUpdatedate(rhs);
	    		// Equal times return 0 before the direction test, keeping the comparator
	    		// consistent in both modes; Arrays.sort on objects is stable, so files with equal
	    		// times keep their input order.
	    		if(l == r)
	    			return 0;
	    		if(m_mode){
	    			if(l > r){
	    				return 1;
	    			}else{
	    				return -1;
	    			}
	    		}else{
	    			if(l < r){
	    				return 1;
	    			}else{
	    				return -1;
	    			}
	    		}
	    	}
	    });
	    
	    // The caller's list is cleared and refilled rather than replaced, so any reference already
	    // held to it sees the sorted order.
	    file.clear();
	    file.ensureCapacity(n);
	    for(i=0;n>i;i++){
	    	file.add(mp3s[i].getPath());
	    }
	    
	    return;		
	}

	/**
	 * Carries the sort direction in m_mode for anonymous subclasses; its own compare treats every
	 * pair as equal, so using it directly leaves the order unchanged.
	 */
	static class JFileDateCompareTest implements Comparator<File> {
		boolean m_mode=false;
		
		public JFileDateCompareTest(boolean mode){
			m_mode = mode;
		}
	   	    
	    @Override
	    public int compare(File lhs, File rhs) {
	    	return 0;
	    }
	}	
	/**
	 * Returns a file-time value for a picture: the EXIF TAG_DATETIME parsed by
	 * ExifTimeToSystemTime and turned into file time by SystemTimeToFiletime, or the file's
	 * lastModified milliseconds through ConvertOfJavaMiriTime2Filetime. Both paths end on the same
	 * scale, so the values compare directly when sorting.
	 */
	public static long PhotOfUpdatedate(File mp3){
		//EXIFの日時が無ければファイルの更新日時を使う
		SYSTEMTIME st;
		try {
			ExifInterface exif = new ExifInterface(mp3.getPath());
			String date_time = exif.getAttribute(ExifInterface.TAG_DATETIME);
			st = ExifTimeToSystemTime(date_time);
		} catch (Throwable e) {
			// Any failure opening or reading EXIF sets the same Free1970 state that
			// ExifTimeToSystemTime uses for text it rejects, so both cases take the same fallback
			// below.
			st = new SYSTEMTIME();
			st.Free1970();
		}
		// A wYear of 1970 is treated as having no usable EXIF date; a picture whose EXIF year
		// really is 1970 therefore also falls back to the modification time.
		if(st.wYear == 1970){
			return jbase.ConvertOfJavaMiriTime2Filetime(mp3.lastModified());
		}else{
			return jbase.SystemTimeToFiletime(st);
		}
	}	
	/**
	 * Parses EXIF text of the form YYYY:MM:DD hh:mm:ss into fields. Null text, text shorter than
	 * 19 characters, a split that does not give exactly six fields, or any field that is not a
	 * base-10 integer returns the Free1970 state instead of a date.
	 */
	public static  SYSTEMTIME ExifTimeToSystemTime(String date_time_text){
	    SYSTEMTIME st = new SYSTEMTIME();	   
	    st.Free1970();
	    if(date_time_text==null)
	    	    return st;	    
	    if(date_time_text.length()<19)
	      return st;
	    // Turning the single space into a colon lets one split separate all six fields, date and
	    // time alike.
	    String date_time = date_time_text.replace(" ", ":");
	    // The limit of -1 keeps trailing empty fields, so text ending in an extra colon yields
	    // seven fields and is rejected instead of having the empty field silently dropped.
	    String[] backcode64 = date_time.split("\\:",-1);
	    if(backcode64.length!=6){
	        return st;
	    }
	    // Each field is parsed in base 10 and narrowed to short; if any parse throws, Free1970 is
	    // applied again so the caller sees the same state as for every other rejected text, not a
	    // half-filled date.
	    try{
	        st.wYear = (short)Integer.parseInt(backcode64[0],10);
	        st.wMonth = (short)Integer.parseInt(backcode64[1],10);
	        st.wDay = (short)Integer.parseInt(backcode64[2],10);
	        st.wHour = (short)Integer.parseInt(backcode64[3],10);
	        st.wMinute = (short)Integer.parseInt(backcode64[4],10);
	        st.wSecond = (short)Integer.parseInt(backcode64[5],10);
	    }catch(Throwable e){
	    	st.Free1970();
	    }	    
	    return st;
	}	
	/**
	 * Converts file time back to Java milliseconds, then reads the fields from
	 * Calendar.getInstance, which uses the default time zone; Calendar's MONTH is zero-based,
	 * hence the plus one.
	 */
	public static SYSTEMTIME FileTimeToSystemTime(long filetime1601){
		SYSTEMTIME st = new SYSTEMTIME();
		long jmiritime = ConvertOfFiletime2JavaMiriTime(filetime1601);
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(jmiritime);
		st.wYear = (short)cal.get(Calendar.YEAR);
		st.wMonth = (short)(1 + cal.get(Calendar.MONTH));
		st.wDay = (short)cal.get(Calendar.DAY_OF_MONTH);
		st.wHour = (short)cal.get(Calendar.HOUR_OF_DAY);
		st.wMinute = (short)cal.get(Calendar.MINUTE);
		st.wSecond = (short)cal.get(Calendar.SECOND);
		st.wMilliseconds = (short)cal.get(Calendar.MILLISECOND);
		return st;    	   
	}	    
	/**
	 * Same field extraction as FileTimeToSystemTime, but the input is already Java epoch
	 * milliseconds, so no offset conversion is applied first.
	 */
	public static SYSTEMTIME FileTime1970BasaeToSystemTime(long filetime1970){
		SYSTEMTIME st = new SYSTEMTIME();    	    	
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(filetime1970);
		st.wYear = (short)cal.get(Calendar.YEAR);
		st.wMonth = (short)(1 + cal.get(Calendar.MONTH));
		st.wDay = (short)cal.get(Calendar.DAY_OF_MONTH);
		st.wHour = (short)cal.get(Calendar.HOUR_OF_DAY);
		st.wMinute = (short)cal.get(Calendar.MINUTE);
		st.wSecond = (short)cal.get(Calendar.SECOND);
		st.wMilliseconds = (short)cal.get(Calendar.MILLISECOND);
		return st;    	   
	}	    
	/**
	 * Inverse of FileTimeToSystemTime: each field is set on a default-zone Calendar, month minus
	 * one for Calendar's zero-based months, then getTimeInMillis is moved onto the file-time
	 * scale. Calendar is lenient by default, so an out-of-range field such as day 32 rolls into
	 * the next month instead of failing.
	 */
	public static long SystemTimeToFiletime(SYSTEMTIME st){
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR,st.wYear);
		cal.set(Calendar.MONTH,st.wMonth-1);
		cal.set(Calendar.DATE,st.wDay);
		cal.set(Calendar.HOUR_OF_DAY,st.wHour);
		cal.set(Calendar.MINUTE,st.wMinute);
		cal.set(Calendar.SECOND,st.wSecond);
		cal.set(Calendar.MILLISECOND,st.wMilliseconds);
		long ret_jmiritime = cal.getTimeInMillis();    	   
		return ConvertOfJavaMiriTime2Filetime(ret_jmiritime);    	   
	}
	/**
	 * Keeps only the low 8 bits of each char, one byte per char: a char of 0x3042 becomes 0x42, so
	 * the result is lossless only for chars up to 0xFF.
	 */
	public static byte[] GetBytesFromCharas(char[] chars){
		byte[] ret = new byte[chars.length];
		int index=0;
		for(int i=0,n = chars.length;n>i;i++){
			ret[index]=(byte)(chars[i]&0xff);
			index++;
		}
		return ret;		
	}

	/**
	 * Disables the view at once and re-enables it 1000 ms later through a posted Runnable, which
	 * blocks repeated taps for that second; the returned Runnable lets the caller remove it from
	 * the handler early.
	 */
	public static Runnable StopOfMultPushing(Handler handler,View view){
		jbase base = new jbase();
		return base.__StopOfMultPushing(handler,view);		
	}	
    /**
     * With a null handler a new Handler() is created, which binds to the calling thread's Looper,
     * so the call must then come from a thread that has one, usually the UI thread.
     */
    private Runnable __StopOfMultPushing(Handler pHandler,View view){   
    	if(pHandler==null)
    		pHandler = new Handler();
    	
    	Handler ui_handler = pHandler;    	
    	view.setEnabled(false);
    	// run reads m_HolderObject back as a View and enables it, so this Runnable must only be
    	// built with a View.
    	Runnable2 runnable = new Runnable2(view) {
            public void run() {                  
            	View temp = (View)m_HolderObject;
                temp.setEnabled(true); 
            }
        };        
        ui_handler.postDelayed(runnable,1000);
        return runnable;
    }    
	
	/**
	 * Returns field number index, counting from 0, of source split on moji: 'a,b,,c' split on ','
	 * gives 'a', 'b', '' and 'c' for indexes 0 to 3. An index past the last field returns '', so a
	 * missing field looks the same as an empty one.
	 */
	public static String FindSearchEX(String source,char moji,int index){
		int length = source.length();
		int last=0,i1=0,count=0;
		
		do{
			i1 = source.indexOf(moji,last);
			if(i1==-1)
				i1 = length;				
			if(index==count){
				return source.substring(last, i1);
			}
			count++;
			last=i1;
			last=last+1;
		}while(last<length);
		
		return "";
	}
	/**
	 * Splits like FindSearchEX but sets out_err_flg to 0 when the field exists and 1 when index
	 * runs past the fields. A source ending in moji counts an empty final field: for 'a,b,' index
	 * 2 leaves the loop with last equal to the length and count 2, so it returns '' with flag 0,
	 * while index 3 sets the flag to 1.
	 */
	public static String FindSearchEX_ER(String source,char moji,int index,JInteger out_err_flg){			
		out_err_flg.SetValue(0);
		int length = source.length();
		int last=0,i1=0,count=0;		
		do{
			i1 = source.indexOf(moji,last);
			if(i1==-1)
				i1 = length;
			if(index==count){
				return source.substring(last, i1);
			}
			count++;
			last=i1;
			last+=1;
		}while(last<length);		
		
		if(last==length && count == index){
			return "";	//文末は検索対象だけとみなす
		}
		out_err_flg.SetValue(1);
		return "";
		
	}
	/**
	 * Locates the field the same way and parses it with Double.parseDouble; a field that is not a
	 * number throws NumberFormatException to the caller, because the flag only reports an index
	 * past the fields.
	 */
	public static double FindSearchEX_ER2(String source,char moji,int index,JInteger out_err_flg){			
		out_err_flg.SetValue(0);
		int length = source.length();
		int last=0,i1=0,count=0;
		StringBuffer xx;
		do{
			i1 = source.indexOf(moji,last);
			if(i1==-1)
				i1 = length;
			if(index==count){
				xx = new StringBuffer(source);
				return Double.parseDouble(xx.substring(last, i1).toString());
			}
			count++;
			last=i1;
			last=last+1;
		}while(last<length);		
		out_err_flg.SetValue(1);
		return 0.0;
		
	}
	/**
	 * Integer form with no error flag: an index past the fields returns 0, which looks the same as
	 * a real 0, and a field that is not an integer throws NumberFormatException.
	 */
	public static int FindSearchEX_ER2B(String source,char moji,int index){
		int length = source.length();
		int last=0,i1=0,count=0;
		
		do{
			i1 = source.indexOf(moji,last);
			if(i1==-1)
				i1 = length;
			if(index==count){
				return Integer.parseInt(source.substring(last, i1).toString());
			}
			count++;
			last=i1;
			last=last+1;
		}while(last<length);		
		return 0;		
	}	
	/**
	 * Returns the first run of ASCII digits in items, so 'ab123cd45' gives '123'. start marks the
	 * first digit; end starts at the last index so a run reaching the end of the text is kept
	 * whole, and is moved back to just before the first non-digit after the run. Empty text or
	 * text with no digits gives '', and a null items throws inside the try and also gives ''.
	 */
	public static String Text2BubunSuuzi(String items){
		try{
	        char[] bundai = items.toCharArray();
	        int limSize = bundai.length;
	        int start = -1;
	        int end =bundai.length-1;
	        if(limSize==0){
	            return "";
	        }
	        for(int index=0;limSize>index;index++){
	            if(start==-1){
	                if(bundai[index]>='0'){
	                    if(bundai[index]<='9'){
	                        start = index;
	                    }
	                }
	            }else{
	                if(bundai[index]<'0'){
	                    end = index-1;
	                    break;
	                }
	                if(bundai[index]>'9'){
	                    end = index-1;
	                    break;
	                }
	            }
	        }
	        if(start!=-1){
	            return new String(bundai,start,end-start+1);
	        }else{
	            return "";
	        }			
		}catch(Throwable e){
			
		}
		return "";
	}
	/**
	 * Takes the first digit run and uses it only if it is exactly eight digits, so 'x12345678y'
	 * passes '12345678' to SYSTEMTIME.ParseDate and its result to SYSTEMTIME.SystemTimeToFiletime.
	 * Any other length, a null or zero-year result, or any throwable returns 0.
	 */
	public static long Text2LongYMD(String items){
		long ret = 0;
		try{
			String yyyymmdd = Text2BubunSuuzi(items);
			if(yyyymmdd.length()==8){
				SYSTEMTIME st = SYSTEMTIME.ParseDate(yyyymmdd);
				if(st!=null && st.wYear!=0){
					ret  = SYSTEMTIME.SystemTimeToFiletime(st);
				}
			}			
		}catch(Throwable e){
			
		}
		return ret;
	}
	/**
	 * Reads each file with LoadTextFileAlls, which clears filecontents first, then appends that
	 * text to savein with SaveTextFileAllAppend. The result is always true; a missing file leaves
	 * filecontents empty, so only a bare CRLF is appended for it.
	 */
	public static boolean LoadsOfAppendSave(List<String> files,String savein)	{
		int n = files.size();
		StringBuilder filecontents = new StringBuilder(16000);
		for(int i=0;n>i;i++)
		{
			jbase.LoadTextFileAlls(files.get(i),filecontents);
		    jbase.SaveTextFileAllAppend(savein, filecontents.toString());
		}
		return true;
	}	
	/**
	 * Copies the list into an array, sorts it by m_keyString with String.compareTo, which is
	 * case-sensitive char order, ascending for true and with the arguments swapped for descending,
	 * and returns a new ArrayList; the input list is left in its order. The sort is stable, so
	 * equal keys keep their input order.
	 */
	public static ArrayList<JSortKeyString> SortKeySystemString(List<JSortKeyString> sortKey_List,boolean updown ){
	    //updownがtrueなら昇順、falseなら降順で並べる
		JSortKeyString[] sortKeyArray = sortKey_List.toArray(new JSortKeyString[0]);	
	    java.util.Arrays.sort(sortKeyArray,new ComparatorUpDown(updown) {
	        public int compare(Object lhs, Object rhs) {
	        	JSortKeyString leftkey = (JSortKeyString)lhs;
	        	JSortKeyString rightkey = (JSortKeyString)rhs;
	        	if(m_mode){
	        		return leftkey.m_keyString.compareTo(rightkey.m_keyString);	        		
	        	}else{
	        		return rightkey.m_keyString.compareTo(leftkey.m_keyString);
	        	}		        	
	         }  
	     }
	    );
	    ArrayList<JSortKeyString> sortKeyArrayList = new ArrayList<JSortKeyString>();
	    sortKeyArrayList.addAll(Arrays.asList(sortKeyArray));
	    return sortKeyArrayList;
	}		
	
	/**
	 * Same copy, sort and return pattern keyed on m_keyInt; keys are compared with less-than and
	 * greater-than rather than subtracted, so the sign of each result is right even for keys far
	 * apart.
	 */
	public static ArrayList<JSortKeyInteger> SortKeySystemInteger(List<JSortKeyInteger> sortKey_List,boolean updown ){
	    //updownがtrueなら昇順、falseなら降順で並べる
		JSortKeyInteger[] sortKeyArray = sortKey_List.toArray(new JSortKeyInteger[0]);	
	    java.util.Arrays.sort(sortKeyArray,new ComparatorUpDown(updown) {
	        public int compare(Object lhs, Object rhs) {
	        	JSortKeyInteger leftkey = (JSortKeyInteger)lhs;
	        	JSortKeyInteger rightkey = (JSortKeyInteger)rhs;
	        	if(leftkey.m_keyInt == rightkey.m_keyInt)
	        		return 0;
	        	if(m_mode){
	        		if(leftkey.m_keyInt > rightkey.m_keyInt)
	        			return 1;
	        		 return -1;
	        	}else{
	        		if(leftkey.m_keyInt < rightkey.m_keyInt)
	        			return 1;
	        		 return -1;
	        	}		        	
	         }  
	     }
	    );
	    ArrayList<JSortKeyInteger> sortKeyArrayList = new ArrayList<JSortKeyInteger>();	    
	    sortKeyArrayList.addAll(Arrays.asList(sortKeyArray));
	    return sortKeyArrayList;
	}			
	
	/**
	 * True when Double.parseDouble accepts the text, which includes surrounding whitespace, 'NaN',
	 * 'Infinity' and a trailing 'd' or 'f' as in '1d'. A null text throws NullPointerException
	 * inside the parse, and the Exception catch turns that into false.
	 */
	public static boolean DoubleCheck(String text_num){	    
	    try{
	        double numericValue = Double.parseDouble(text_num);
	        return true;
	    }catch(Exception e){
	        return false;
	    }	    
	}
	/**
	 * Returns null for text DoubleCheck rejects; otherwise the text is parsed a second time to box
	 * the value.
	 */
	public static Double DoubleCheckControl(TextView textbox){
	    String text_num = textbox.getText().toString();
	    if(DoubleCheck(text_num)==false){
	        return null;
	    }
	    return new Double(Double.parseDouble(text_num));		
	}	
	/**
	 * True when Integer.parseInt accepts the text: an optional sign and decimal digits within int
	 * range, with no whitespace, so '2147483648' gives false.
	 */
	public static boolean IntCheck(String text_num){	    
	    try{
	        int numericValue = Integer.parseInt(text_num);
	        return true;
	    }catch(Exception e){
	        return false;
	    }	    
	}
	/**
	 * Same test against the long range, so '2147483648' gives true here.
	 */
	public static boolean LongCheck(String text_num){	    
	    try{
	        long numericValue = Long.parseLong(text_num);
	        return true;
	    }catch(Exception e){
	        return false;
	    }	    
	}
	/**
	 * Returns null when the TextView's text is not an int, otherwise the parsed value.
	 */
	public static Integer IntCheckControl(TextView textbox){
	    String text_num = textbox.getText().toString();
	    if(IntCheck(text_num)==false){
	        return null;
	    }
	    return new Integer(Integer.parseInt(text_num));		
	}
	
	/**
	 * Tries the suffixes of text from index 0 onward and takes the first that parses as an int,
	 * then returns its absolute value: 'ab-12' fails at indexes 0 and 1, parses -12 at index 2 and
	 * returns 12. A suffix too large for int fails, so '12345678901' skips two starting positions
	 * and gives 345678901. Empty text or no parseable suffix gives 0.
	 */
	public static int StringToBackSuuzi(String text){
	    int len = 0;
	    len = text.length();
	    String temp ;
	    int numericValue=0; 
	    for(int index=0;index<len;index++){
	        temp = text.substring(index);
	        if(IntCheck(temp)==true){
	            numericValue = Integer.parseInt(temp);
	            break;
	        }
	    }
	    if(numericValue<0){
	        numericValue = -numericValue;
	    }
	    return numericValue; 
	}	
	
	
	/**
	 * Current time as calendar fields: GetLocalTimeF gives now on the file-time scale and
	 * FileTimeToSystemTime splits it in the default time zone.
	 */
	public static SYSTEMTIME GetLocalTime(){
		return FileTimeToSystemTime(GetLocalTimeF());
	}	
	/**
	 * Reads now from a Calendar switched to UTC, so the fields are UTC wall-clock values, unlike
	 * GetLocalTime, which splits in the device zone.
	 */
	public static SYSTEMTIME GetSystemTime(){
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
		SYSTEMTIME st = new SYSTEMTIME();
		st.wYear = (short)calendar.get(Calendar.YEAR);
		st.wMonth = (short)(1+calendar.get(Calendar.MONTH));
		st.wDay = (short)calendar.get(Calendar.DAY_OF_MONTH);
		st.wHour = (short)calendar.get(Calendar.HOUR_OF_DAY);
		st.wMinute = (short)calendar.get(Calendar.MINUTE);
		st.wSecond = (short)calendar.get(Calendar.SECOND);
		st.wMilliseconds = (short)calendar.get(Calendar.MILLISECOND);
		return st;
	}
	/**
	 * Java epoch milliseconds from a fresh Calendar, the current instant at the moment of the
	 * call.
	 */
	public static long GetMirisec(){
		Calendar calendar = Calendar.getInstance();
		return calendar.getTimeInMillis();
	}
	/**
	 * UTCのシステム時刻をファイル時刻形式で返す
	 * @return
	 */
	public static long GetSystemTimeMachineOS(){
		// SystemTimeToFiletime reads these UTC fields back in the default zone, so the result is
		// shifted from GetLocalTimeF by the device's UTC offset: on a device at UTC+9 it is nine
		// hours earlier.
		return SystemTimeToFiletime(GetSystemTime());
	}
	
	/**
	 * Formats now in the default zone as yyyyMMdd-HHmmss, 15 characters; the %02d parts pad single
	 * digits, so hour 9 and minute 5 print as '09' and '05'.
	 */
	public static String GetLocalTimeString(){
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);
		return String.format("%04d%02d%02d-%02d%02d%02d", Integer.valueOf(year), Integer.valueOf(month),
				Integer.valueOf(day), Integer.valueOf(hour), Integer.valueOf(minute), Integer.valueOf(second));
	}

	public static long GetLocalTimeF(){
		Date now_date = new Date();
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeZone(TimeZone.getTimeZone("Japan"));
		long milisec = calendar.getTimeInMillis();
		
        calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
        long milisec3 = calendar.getTimeInMillis();

		// Converts the current instant from new Date() to the file-time scale; an instant does not
		// depend on a time zone, which is only applied when the value is later split into fields.
		return ConvertOfJavaMiriTime2Filetime(now_date.getTime());    	   
	}
    //1970年起算のミリ秒とファイル時刻（100ナノ秒単位、9時間ずらした起点）の変換
    public static long ConvertOfJavaMiriTime2Filetime(long millisecond){
    	// Each millisecond is 10000 ticks of 100 ns added to a fixed offset: millisecond 0 maps to
    	// the offset itself and 1500 ms to the offset plus 15000000.
    	return millisecond * 10000L + 116445060000000000L;
    }
    public static long ConvertOfFiletime2JavaMiriTime(long filetime1601){
    	// Integer division truncates toward zero, so 9999 ticks past the offset come back as 0 ms;
    	// sub-millisecond parts are lost, and only values made by the forward conversion
    	// round-trip exactly.
    	return (filetime1601 - 116445060000000000L) / 10000L;
    }    
	/**
	 * Current date in the default zone as yyyyMMdd, eight digits, for use in names.
	 */
	public static String GetDateOfName(){
		long milsec = System.currentTimeMillis();			
		Date date = new Date(milsec);			
		return new SimpleDateFormat("yyyyMMdd").format(date);					
	}
	/**
	 * Appends _HHmmss on a 24-hour clock to the same date form, 15 characters in all.
	 */
	public static String  GetDateTimeOfName(){
		long milsec = System.currentTimeMillis();	
		Date date = new Date(milsec);			
		return new SimpleDateFormat("yyyyMMdd_HHmmss").format(date);		
	}
	
	/**
	 * Returns File.renameTo's result, where failure comes back as false rather than as an
	 * exception; the catch also maps any thrown throwable to false.
	 */
	public static boolean RenameFile(String sakiFile,String nexFile){
		File akiFileFile = new File(sakiFile);
		File newfile = new File(nexFile);
		try {			
			return akiFileFile.renameTo(newfile);
		} catch (Throwable e){
		    String error = e.toString();
		    error.compareTo("");
		    return false;
		}
	}
	
	/**
	ファイル名をドライブ、フォルダー、拡張子無しのファイル名、拡張子に分け、codeで指定した部分を返す。
	*/
	public static String FileCutter3(String filename,int code){
		
		// splitPath returns drive, folder, bare name and extension in that order; for
		// '/sdcard/dir/photo.jpg' they are '', '/sdcard/dir/', 'photo' and '.jpg'.
		String[] items = splitPath(filename);
		
		// The FCCUT3_ codes do not follow array order, so each case names its index; FCCUT3_CUTEXT
		// rejoins everything but the extension, giving '/sdcard/dir/photo', and an unknown code
		// returns null.
		switch (code)
		  {
		  case FCCUT3_DRIVEONLY: return items[0];
		  case FCCUT3_EXTONLY: return items[3];
		  case FCCUT3_PATHONLY: return items[1];
		  case FCCUT3_FILEONLY: return items[2];
		  case FCCUT3_FILEEXT: return items[2]+items[3];
		  case FCCUT3_CUTEXT: return items[0]+items[1]+items[2];
		  }
		return null;
	}
	/**
	 * Selector codes for FileCutter3; their values matter only to the switch there.
	 */
	public final static int FCCUT3_PATHONLY=0;
	public final static int FCCUT3_FILEONLY=1;
	public final static int FCCUT3_EXTONLY=2;
	public final static int FCCUT3_FILEEXT=3;
	public final static int FCCUT3_CUTEXT=4;
	public final static int FCCUT3_DRIVEONLY=5;
	
	/**
	 * Peels the path from the left in three steps: text up to and including the first ':' is the
	 * drive, text up to the last backslash or slash is the folder, and from the last '.' of what
	 * remains is the extension. A dot that appears only in a folder name does not count, since the
	 * folder is removed first; a name with no dot gets extension '', and '.profile' gives name ''
	 * and extension '.profile'.
	 */
	public static String[] splitPath(String inPath)
	{
		String drive="";
		String path="";
		String ext="";
		String filename = "";
		filename = inPath;
		
		//String driveに文字列のドライブ部分がセットされる。
		//もしドライブ指定がなければ “” がセットされる。
		int ix = filename.indexOf(':');
		// The first colon anywhere counts, so a colon inside a later folder or file name also
		// splits the drive there.
		if (ix != -1) {
			drive = filename.substring(0, ix+1);
			filename = filename.substring(ix+1, filename.length());
			}
		
		int kiriBack = Math.max(filename.lastIndexOf('\\'),
				filename.lastIndexOf('/'));
		if (kiriBack != -1) {
			path = filename.substring(0, kiriBack+1);
			filename = filename.substring(kiriBack+1);
			}
		
		int lastEX = filename.lastIndexOf('.');
		if (lastEX != -1) {
			ext = filename.substring(lastEX);
			filename =filename.substring(0, lastEX);
			}
		
		return (new String[] { drive, path, filename, ext });
	}
	
	/**
	 * Accepts 0 to 9, A to F and a to f only.
	 */
	public static boolean ChechHexMoji(char moji)	{
	   if('0'<=moji && moji<='9')
		   return true;
	   if('A'<=moji && moji<='F')
		   return true;
	   if('a'<=moji && moji<='f')
		   return true;
	   return false;
		
	}	
	/**
	 * True when every character is hex; an empty string has no failing character and so gives
	 * true.
	 */
	public static boolean ChechHexString(String text){
	   int lengt=text.length();   
	   char[] tesu=new char[lengt];
	   text.getChars(0,text.length(),tesu , 0);
	   for(int index=0;index<lengt;index++){
	       if(ChechHexMoji(tesu[index])==false)
	           return false;
	   }
	   return true;   
	}	

	/**
	 * Reads into a 64K char buffer until end of stream or until no data arrives within maxTimeout
	 * polls of 334 ms, so maxTimeout 6 stops after about 2 s of quiet. read itself blocks, so the
	 * timeout counts only quiet time between chunks. Any throwable ends reading and returns what
	 * was gathered so far.
	 */
	public static String BufferReaderToString( BufferedReader reader, int maxTimeout ) {

		StringBuilder stringbuilder = new StringBuilder();
		 char[] temp;
		try {
			temp = new char[64*1024];
			int ready = 0, wri=0;
			
			while(true){
				jbase.ClearChars(temp);
				ready = reader.read(temp);			
				if(ready < 0)
					break;
				stringbuilder.append(ready>0?new String(temp,0,ready):"");
				// A maxTimeout of exactly 3 switches to a different mode. Once 4 or more
				// characters have arrived, the loop never waits on ready() and only stops when the
				// text ends in CRLF or the input ends.
				if(maxTimeout == 3 && stringbuilder.length() >= 4){
					//この待ち回数ではCRLFで終わるまで読み続ける
					if(stringbuilder.substring(stringbuilder.length()-2, stringbuilder.length()).compareTo("\r\n")==0)
						break;
					continue;
				}
				// Polls ready up to maxTimeout times with a 334 ms sleep between; leaving early
				// means more data is waiting. With maxTimeout 0 the loop does not run, wri equals
				// maxTimeout, and reading stops after the first chunk.
				for(wri=0;wri<maxTimeout && !reader.ready();wri++){
					try {
						Thread.sleep(334);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				if(wri>=maxTimeout)
					break;
			}
			
		} catch (Throwable e) {
		}

		return stringbuilder.toString();
	}
	/**
	 * Elapsed time is measured on the file-time scale, where 10000000 ticks make one second, so
	 * the loop runs while fewer than 5 whole seconds have passed. A chunk ending in CRLF is split
	 * with ToArray and the list is returned only if its last line has a space at index 3, as in
	 * '250 OK'. An IOException from the reader is rethrown; any other throwable, including a last
	 * line shorter than four characters, returns null.
	 */
	public static ArrayList<String>  BufferReaderToStringTrank( BufferedReader reader ) throws IOException{
		//5秒以内に最終行の4文字目が空白の応答を受け取れなければnullを返す
		StringBuilder data = new StringBuilder();		
		char[] temp;
		
		try {
			ArrayList<String> arrayList  = null;                				
			int ready = 0;
			long miriTime = GetLocalTimeF();
			temp = new char[64];
			while((GetLocalTimeF() - miriTime) / 10000000 < 5){
				if(reader.ready()){
					jbase.ClearChars(temp);
					ready = reader.read(temp);
					if(ready > 0){
						data.append(new String(temp,0,ready));
						// Only the tail of all text gathered so far is checked, so a reply split
						// across several reads is still recognised once its final CRLF arrives.
						int last =data.length()-2;
						String meisai = data.substring(last, last+2);
						
						if(meisai.compareTo("\r\n")==0){
							arrayList = new ArrayList<String>();
							ToArray(data.toString(),arrayList,null);							
							if(arrayList.size()==0)
								return null;
							meisai = arrayList.get(arrayList.size()-1).substring(3, 4);
							if(meisai.compareTo(" ")==0){
								return arrayList;
							}
						}
					}
				}
				// Polls every 400 ms, so the 5 s limit allows roughly a dozen polls.
				Thread.sleep(400);
			}
			return null;
			
		} catch (IOException e) {			
			throw e;
		}catch (Throwable e) {
			return null;
		}
	}	
	
	/**
	 * Keys each line by the text before its first comma and stores the rest as the value: 'id,a,b'
	 * maps 'id' to 'a,b'. A line with no comma gets key '' and keeps its whole text as value, and
	 * a later line with the same key replaces the earlier one.
	 */
	public static HashMap<String, String> CannmaKeyAndValueLoader(ArrayList<String> lines){
		//先頭のカンマより前をキー、後ろを値にする
		HashMap<String, String> map = new HashMap<String, String>(lines.size() * 2);
		int n = lines.size();
		StringBuilder line = new StringBuilder();
		for(int i=0;n>i;i++){
			line.setLength(0);
			line.append(lines.get(i));
			// The key must be taken before line.toString() runs: the call strips the key and comma
			// from line, and Java evaluates put's arguments left to right.
			map.put(LeftCommmaSearchForAfterContent(line), line.toString());
		}
		return map;
	}
	public static String LeftCommmaSearchForAfterContent(StringBuilder line){
		//カンマより前を返し、lineにはカンマより後ろを残す
		int comma = line.indexOf(",");
		// With no comma, line is left as it was, which is why the caller's value is then the whole
		// line.
		if(comma==-1)
			return "";
		String after = line.substring(comma + 1);
		String before = line.substring(0, comma);
		line.setLength(0);
		line.append(after);
		return before;
	}
	
	/**
	 * Byte length of text once encoded as MS932, so an ASCII letter counts 1 and most Japanese
	 * characters 2; -1 when that charset is not available.
	 */
	public static int strlenB(String text){
		byte[] memory = UnicodeToShiftJisMemory(text);
		if(memory==null)
			return -1;
		return memory.length;
	}
	/**
	 * Puts text on the system clipboard as one item under a description labelled 'text_data' with
	 * the text/uri-list MIME type; any throwable, such as a missing clipboard service, is dropped.
	 */
	public static void ClipBordCopy(Context context,String text){
		try {
			ClipData.Item ci = new ClipData.Item(text);
			String[] mimeType = new String[1];
			mimeType[0] = ClipDescription.MIMETYPE_TEXT_URILIST;
			 ClipData cd = new ClipData(new ClipDescription("text_data", mimeType),ci);
			 ClipboardManager cm = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
			 cm.setPrimaryClip(cd);
		 }catch(Throwable e){
		
		 }
	}
	/**
	 * Appends each line of source to addString and always returns true. Text after the last
	 * separator is trimmed and added only if it is not empty. With MAICHI given, lines are then
	 * removed from the front of the list through the first line equal to it.
	 */
	public static boolean ToArray(String source,ArrayList<String> addString,String MAICHI){
		int last=0, posKumi=-1 , posR=-1, posN=-1,poss,size, MaiIndex;
		int bikoumi=1;//行区切りの改行コードの長さ
		do{
			// CRLF is searched for first. While any CRLF lies ahead, a lone CR or LF before it
			// stays inside the line. Only when no CRLF remains is the earlier lone CR or LF used
			// as the separator.
			posKumi = source.indexOf("\r\n", last);
			if(posKumi == -1){                                 //CR単独かLF単独か判定
				posR= source.indexOf("\r", last);
				posN= source.indexOf("\n", last);
				if(posR!=-1 && (posN==-1 || posR<posN)){
					poss=posR;
					posN=-1;
				}else
					poss=posN;
				bikoumi=1;
			}else{
				poss=posKumi;
				posR=-1;
				posN=-1;
				bikoumi=2;
			}
			// No separator remains, so this final piece is the only one whose surrounding
			// whitespace is trimmed.
			if(posKumi==-1 && posR==-1 && posN==-1){
				if(source.length()>last){
					String rest = source.substring(last).trim();
					if(rest.compareTo("")!=0)
						addString.add(rest);
				}
				break;
			}
			// A line is added only if text follows its separator, which drops an empty line that
			// sits right before the end: 'a\r\nb' gives 'a' and 'b', while 'a\r\n\r\n' gives only
			// 'a'.
			if(source.length()>last+bikoumi)
				addString.add(source.substring(last, poss));
			last=poss+bikoumi;
		}while(true);
		if(MAICHI!=null){//MAICHIの行までを取り除く		
			 size= addString.size();
		     MaiIndex = -1;
		     // The search covers the whole list, including entries the caller had before this
		     // call, and removes index 0 through the first exact match; with no match nothing is
		     // removed.
		     for(int i=0;i<size;i++){
		         if(addString.get(i).compareTo(MAICHI)==0){
		             MaiIndex =i;
		             break;
		         }		    
		     }
		     if(MaiIndex != -1){
		    	 if(addString.size() > MaiIndex)
		    		 for(int pp=0;pp<=MaiIndex;pp++){
		    			 addString.remove(0);
		    		 }		    	 
		     }
			return true;
		}		
		return true;			
	}
	
	public static void StringArrayListOfSpaceNothing(ArrayList<String> lines){
		//空行を取り除く
		for(int i=lines.size()-1;i!=-1;i--){
			// Going from the end keeps removals from shifting entries not yet checked; only '',
			// '\n' and '\r\n' exactly count as empty, so a line of spaces stays.
			if(lines.get(i).compareTo("")==0 || lines.get(i).compareTo("\n")==0 || lines.get(i).compareTo("\r\n")==0){
				lines.remove(i);
			}
		}
	}
	
	/**
	 * Sets every element to zero in place.
	 */
	public static void ClearBytes(byte[] pBYTE){
		int nn=pBYTE.length;
		for(int index=0;nn>index;index++)		
			pBYTE[index]=0;		
	}	
	public static void ClearChars(char[] pBYTE){
		int nn=pBYTE.length;
		for(int index=0;nn>index;index++)		
			pBYTE[index]=0;		
	}
	/**
	 * Asks the media scanner to index fileName with MIME type application/octet-stream and no
	 * completion callback; an exception is shown as a short Toast, which needs a thread with a
	 * Looper.
	 */
	public static void MediaScan2(Context context,String fileName){    
	    try{
	    	MediaScannerConnection.scanFile(context,
	    			new String[] { fileName}, new String[] {"application/octet-stream"}, null);  
	    }catch(Throwable e){
	    	Toast.makeText(context,e.toString(),Toast.LENGTH_SHORT).show();
	    }
	}	
	/**
	 * True only when an active network exists and reports isConnected; any throwable, such as a
	 * SecurityException for a missing permission, gives false.
	 */
	public static boolean netWorkCheck(Context context){
        boolean ret = false;
        try{
            ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null) {
                if (info.isConnected()) {
                    ret = true;
                }
            }
        }catch(Throwable e){	       
        }
        return ret;
	}	
	/**
	 * Decodes the bytes as UTF-8; null is returned only when the charset name is not supported.
	 */
	public static String UTF8MemoryToUnicode(byte[] shiftJisMemory){
		String retValue = null;
		try {
			retValue = new String(shiftJisMemory,"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return retValue;
	}
	/**
	 * Same as above with the charset name 'SJIS'.
	 */
	public static String ShiftJisMemoryToUnicode(byte[] shiftJisMemory){
		String retValue = null;
		try {
			retValue =  new String(shiftJisMemory,"SJIS");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return retValue;
	}
	public static String ShiftJisToUni_0d0aMend(byte[] shiftJisMemory){
		//改行コードをCRLFにそろえる
		String text = ShiftJisMemoryToUnicode(shiftJisMemory);
		// Three passes make every line break CRLF: CRLF becomes LF, every LF becomes CR, then
		// every CR becomes CRLF, so 'a\r\nb\nc\rd' ends as 'a\r\nb\r\nc\r\nd'. Replacing CRLF
		// first keeps it from turning into two breaks.
		text = text.replace("\r\n", "\n");
		text = text.replace("\n", "\r");
		text = text.replace("\r", "\r\n");
		return text;
	}
	/**
	 * Encodes with the MS932 charset; null when that charset is not supported, which strlenB
	 * reports as -1.
	 */
	static public byte[] UnicodeToShiftJisMemory(String text)	{
		byte[] retValue = null;
		try {
			retValue = text.getBytes("MS932");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return retValue;
	}	
	/**
	 * Encodes as UTF-8; null only when the charset name is not supported.
	 */
	static public byte[] UnicodeToUTF8Memory(String text)	{
		byte[] retValue = null;
		try {
			retValue = text.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return retValue;
	}	
	/**
	 * Returns the full encoding, unpadded, when it fits in maxSize bytes; otherwise copies one
	 * character at a time into a zero-filled maxSize array and stops before a two-byte character
	 * that would cross the end. For maxSize 3 and two two-byte characters, only the first is
	 * copied and byte 2 stays 0.
	 */
	static public byte[] UnicodeToShiftJisMemoryMaxSize(String unicodeText,int maxSize){
		
		//二バイト文字の途中で切れないようにmaxSizeに収める
		byte[] retValue = null,lastBytes=null;
		retValue = UnicodeToShiftJisMemory(unicodeText);
		if(retValue==null)
			return null;
		int regionBytes=0;
		lastBytes = new byte[maxSize];
		java.util.Arrays.fill(lastBytes, (byte)0);
		if(retValue.length<=maxSize)
			return retValue;
		do{
			// iskanji1 is asked only about bytes where a character starts; a trail byte is always
			// copied with its lead and is never tested on its own.
			if(iskanji1(retValue[regionBytes])){//二バイトチェック
				regionBytes+=2;
				if(regionBytes>maxSize){
					return lastBytes;
				}else{
					regionBytes-=2;
					lastBytes[regionBytes]=retValue[regionBytes];
					regionBytes+=1;
					lastBytes[regionBytes]=retValue[regionBytes];
					regionBytes+=1;									
				}				
			}else{
				lastBytes[regionBytes] = retValue[regionBytes];
				regionBytes+=1;
			}			
		}while(regionBytes != maxSize);
				
		return lastBytes;
	}	

	/**
	 * Sizes the buffer one byte longer than the MS932 encoding, so the copy leaves a trailing 0
	 * byte: 'abc' gives 4 bytes ending in 0.
	 */
	static public byte[] UnicodeToShiftJisMemory_EOFPLAN(String unicodeText){
		return UnicodeToShiftJisMemoryMaxSizeB(unicodeText, strlenB(unicodeText)+1);
	}
	/**
	 * Always returns exactly maxSize bytes, zero-padded after the copied text; the length check at
	 * the top of each pass ends the copy when the text runs out, so short text is padded rather
	 * than returned at its own length.
	 */
	static public byte[] UnicodeToShiftJisMemoryMaxSizeB(String unicodeText,int maxSize){
		
		//二バイト文字の途中で切れないようにmaxSizeの領域に詰め、残りは0で埋める
		byte[] retValue = null,lastBytes=null;
		retValue = UnicodeToShiftJisMemory(unicodeText);
		if(retValue==null)
			return null;
		int regionBytes= 0;
		lastBytes = new byte[maxSize];
		java.util.Arrays.fill(lastBytes, (byte)0);
		do{
			if(retValue.length<=regionBytes)
				return lastBytes;
			if(iskanji1(retValue[regionBytes])){//二バイトチェック
				regionBytes+=2;
				if(regionBytes>maxSize){
					return lastBytes;
				}else{
					regionBytes-=2;
					lastBytes[regionBytes]=retValue[regionBytes];
					regionBytes+=1;
					lastBytes[regionBytes]=retValue[regionBytes];
					regionBytes+=1;									
				}				
			}else{
				lastBytes[regionBytes] = retValue[regionBytes];
				regionBytes+=1;
			}			
		}while(regionBytes != maxSize);
				
		return lastBytes;
	}
	
	public static boolean iskanji1(byte file_code){
	    //Shift_JISの二バイト文字の先頭バイトか
	    int fcode = file_code & 0xff;
	    // Lead bytes are 0x81 to 0x9F and 0xE0 to 0xFC; masking with 0xff first turns the signed
	    // byte into 0 to 255, so 0x82, which Java holds as -126, becomes 130.
	    if(0xE0<=fcode && fcode<=0xFC)
	        return true;
	    return 0x81<=fcode && fcode<=0x9F;
	}
	
	public static String YearmonthdayConvertOnePhrase(String text){
		//年月日の文字を取り除く
		return text.replace("\u5e74", "-").replace("\u6708", "-").replace("\u65e5", "-").replace("-", "");
	}
	
	/**
	 * Appends the first bytesSize bytes of the array to the file, creating the file if needed.
	 */
	public static boolean DataWriteAppend(String saveFileFullNames, byte[] bytes, int bytesSize){
		return DataWriteAppendEX(saveFileFullNames,bytes,bytesSize,true);
	}
	
	/**
	 * Writes the first bytesSize bytes, appending or replacing the file as append says, and
	 * returns true once the write has run. After a successful close the stream is set to null so
	 * finally does not close it again; on failure both the catch and finally may close it, and a
	 * second close on FileOutputStream has no effect. A bytesSize beyond the array throws
	 * IndexOutOfBoundsException out of the method.
	 */
	public static boolean DataWriteAppendEX(String saveFileFullNames, byte[] bytes, int bytesSize,boolean append){
		
		FileOutputStream fileOutput=null;
		boolean retValue=false;
		try {
			fileOutput = new FileOutputStream(saveFileFullNames,append);
			fileOutput.write(bytes, 0,bytesSize);
			retValue =true;
			fileOutput.close();
			fileOutput=null;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			if(fileOutput!=null){
				try {
					fileOutput.close();
				} catch (IOException eff) {
					eff.printStackTrace();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			if(fileOutput!=null){
				try {
					fileOutput.close();
				} catch (IOException eff) {
					eff.printStackTrace();
				}
			}
		}finally{
			if(fileOutput!=null){
				try {
					fileOutput.close();
				} catch (IOException eff) {
					eff.printStackTrace();
				}
			}
		}
		return retValue;
	}
	
	/**
	 * Reads the whole file; a limit of -1 means no limit.
	 */
	public static byte[] LoadBinarydata(String saveFileFullNames){
		return LoadBinarydata(saveFileFullNames,-1);
	}
	
	/**
	 * Returns null when the file is missing or reading fails. limitLength caps the size: a 10-byte
	 * file with limit 4 gives a 4-byte array of its first 4 bytes. The array is filled by one read
	 * call.
	 */
	public static byte[] LoadBinarydata(String saveFileFullNames,int limitLength){
		FileInputStream fileInput=null;
		byte[] bytes=null;
		try {
			File file = new File(saveFileFullNames);
			if(file.exists()==false){
				return null;
			}
			long lenght = file.length();
			if(limitLength!=-1 && limitLength<(int)lenght){
				lenght = limitLength;
				bytes = new byte[limitLength];
			}else
				bytes = new byte[(int) lenght];
			
			fileInput = new FileInputStream(saveFileFullNames);
			fileInput.read(bytes,0,(int)lenght);
			fileInput.close();
			fileInput=null;
			
			return bytes;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			if(fileInput!=null){
				try {
					fileInput.close();
				} catch (IOException eff) {
					eff.printStackTrace();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			if(fileInput!=null){
				try {
					fileInput.close();
				} catch (IOException eff) {
					eff.printStackTrace();
				}
			}
		} catch (Throwable e) {
		}finally{
			if(fileInput!=null){
				try {
					fileInput.close();
				} catch (IOException eff) {
					eff.printStackTrace();
				}
			}
		}
		return null;
	}	
	/**
	 * True only when the file existed and delete succeeded; a missing file gives false.
	 */
	public static boolean deleteFile(String fileFullName){
		
		File file = new File(fileFullName);
		try{
			if(file.exists()){
				return file.delete();
			}
		}catch(Throwable e){
			
		}	
		return false;
	}
	/**
	 * Builds dataDir/shared_prefs/ plus the given name from the package's ApplicationInfo and
	 * deletes that file through deleteFile; false if the package lookup fails or the file is
	 * absent. The name is used as given, so it must include any extension such as .xml.
	 */
	public static boolean deleteFileUserArea(Context context, String shared_prefs_file){
		String internal = null;
        ApplicationInfo aukn;
        try {
            aukn = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), 0);
           internal = aukn.dataDir;
        } catch (PackageManager.NameNotFoundException e) {
               e.printStackTrace();
               return false;
        }
        internal = internal + File.separator + "shared_prefs" + File.separator;
        String fullnamePath = internal + shared_prefs_file;
        File f = new File(fullnamePath);
        long size = f.length();
		return deleteFile(fullnamePath);
	}
	/**
	 * Deletes any existing target first, then copies in 4 KB chunks. Despite its name, error holds
	 * success: it is true only after the loop finishes and both streams close without throwing. On
	 * failure the partial target is deleted.
	 */
	public static boolean copyFile(String fromFile,String toFile){
		File fromFileFile = new File(fromFile);
		File toFileFile = new File(toFile);
		
		if (toFileFile.exists()) {
		    toFileFile.delete();
		}
		boolean error = false;
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(fromFileFile);
			out = new FileOutputStream(toFileFile);
			byte[] buf = new byte[1024*4];
			int len;
			while((len = in.read(buf)) != -1){
			  out.write(buf, 0, len);
			}
			error = true;
		} catch (Throwable e){
		    
		} finally {
			// A failing close also counts as failure, so the partly written target is removed
			// below.
			try { if (in != null) in.close(); } catch (Throwable e) { error = false; }
			try { if (out != null) out.close(); } catch (Throwable e) { error = false; }
		}
		if(error==true){
			return true;
		}else{
			if (toFileFile.exists()) {
			    toFileFile.delete();
			}
			return false;
		}
	}
	/**
	 * Compresses the bitmap into memory and returns the bytes; lossless formats such as PNG ignore
	 * quality.
	 */
	private static byte[] bmp2data(Bitmap bmp, Bitmap.CompressFormat format,
	        int quality) {
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    bmp.compress(format, quality, baos);// 圧縮してByteArrayOutputStreamへ出力
	    byte[] data = baos.toByteArray();// バイト配列を取得
	    return data;
	}

	

	/**
	 * Plays CheckSDCard() plus filename on the shared m_play: reset, setDataSource, prepare and
	 * start must run in that order, and reset first lets the same player be reused from whatever
	 * state it was left in. Error_msg is cleared on entry and receives a message for a missing
	 * file or any failure, so an empty Error_msg means playback started.
	 */
	public static  void PlaySound(String filename , StringBuilder Error_msg){
        Error_msg.setLength(0);
        try{
        	String rdd = CheckSDCard();
        	rdd += filename;
            if(new File(rdd).exists()==false){
            	Error_msg.append("音声ファイルがありません"); 
                return; 
            }		                
            m_play.reset();
            m_play.setDataSource(rdd);
            m_play.prepare();
            m_play.start();
        }catch(Throwable e){
        	Error_msg.append("音声の出力に失敗"); 
        }
		
	}
	
	/**
	 * One player shared by every PlaySound call, so starting a sound resets and stops the one
	 * before.
	 */
	public static MediaPlayer m_play = new MediaPlayer();
	/**
	 * Encodes as PNG at quality 100 and writes it beside filename with the extension replaced, so
	 * '/x/photo.jpg' becomes '/x/photo.png'. Exceptions are logged with an empty tag; other
	 * throwables, such as OutOfMemoryError, are dropped.
	 */
	public static void PictureSaveButton(Bitmap bmptt,String filename){
		try{
            byte[] data = bmp2data(bmptt, Bitmap.CompressFormat.PNG, 100); 
            writeDataFile( FileCutter3(filename,FCCUT3_CUTEXT) + ".png", data);     
        } catch (final Exception e) {
            Log.e("",e.toString());
        }catch (Throwable e) {		                
        }
	}
	
    /**
     * Writes all bytes and closes; on an exception it closes quietly and rethrows the exception to
     * the caller.
     */
    private static void writeDataFile(String fn, byte[] data) throws Exception {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(fn);
            out.write(data, 0, data.length);           
            out.close();
        } catch (final Exception e) {
            if (out != null) {
                try {
                    out.close();
                } catch (final Exception e2) {
                	
                }
            }
            throw e;
        }
    }   	
    /**
     * XORs every byte together, so 0x41 and 0x42 give 0x03; an empty array gives 0.
     */
    protected static byte _GetCalBCC(byte[] data){		
		byte bcc = 0;
		for(int i = 0,sums = data.length; i<sums ; i++){
			bcc=(byte)((bcc & 0xff)^(data[i] & 0xff));
			bcc =(byte) (0xff&bcc);
		}
		return bcc;		
	}  
    /**
     * Reads the first two characters of mozi as a hex pair, high nibble first: 'A3' and 'a3' both
     * give 0xA3. A non-hex character counts as 0, so 'G1' gives 0x01, and mozi needs at least two
     * characters.
     */
    public static byte _MoziToHex(String mozi){
    	int value = 0;
    	char[] items = new char[mozi.length()];   	
    	mozi.getChars(0, mozi.length(), items, 0);
    	for(int i=0;i<2;i++){
    		if('0'<=items[i] &&  items[i]<='9')
    			items[i] = (char) (items[i] - '0');
    		else
    			if('A'<=items[i] &&  items[i]<='F')
    				items[i] = (char) (items[i] - 'A' + 10);
    			else if('a'<=items[i] &&  items[i]<='f')
    				items[i] = (char) (items[i] - 'a' + 10);
    			else
    				items[i] = 0;
    	}
    	// Each slot now holds a nibble from 0 to 15, so value is at most 255 before the mask.
    	value = items[0]*0x10 + items[1];
    	return (byte)(value & 0xff);
    }
    /**
     * Decodes pairs of hex characters into bytes, so '0AFF' gives 0x0A and 0xFF; the string needs
     * an even length, since an odd one makes the last pair run past its end.
     */
    public static byte[] _MoziToMemory(String hexMoziMemory){
    	byte[] address = new byte[hexMoziMemory.length() / 2];
    	int index=0;
    	for(int i = 0,n = hexMoziMemory.length();n>i;i+=2){
    		address[index] = _MoziToHex(hexMoziMemory.substring(i, i+2));
    		index++;
    	}
    	return address;
    }
    /**
     * Writes two uppercase hex digits into the shared m_ch1 and copies them into a new String, so
     * 0x3C gives '3C' and the byte -1 gives 'FF'.
     */
    public static String _HexToMozi(byte hex){
    	m_ch1[1] = 0;
    	m_ch1[0] = 0;
    			
    	// Masking first turns a negative byte into 128 to 255, so high and low each fall in 0 to
    	// 15.
    	int hexx = hex&0xff;
    	int high = hexx/16;
    	int low = hexx - high*16;
    	
    	if(high < 10){
    		m_ch1[0] = (char) ('0' + high);
    	}else
    		m_ch1[0] = (char) ((high -10) + 'A');
    	if(low < 10){
    		m_ch1[1] = (char) ('0' + low);
    	}else
    		m_ch1[1] = (char) ((low -10) + 'A');

    	String mozi = new String(m_ch1);
    	return mozi;    		
    }	
    /**
     * Joins _HexToMozi for each byte into uppercase hex twice the array's length; the reverse of
     * _MoziToMemory.
     */
    public static String _MemoryToMozi(byte[] hexMemory){
    	StringBuilder produce = new StringBuilder(64);
    	for(int i=0,hmess = hexMemory.length;i<hmess;i++){
    		produce.append( _HexToMozi(hexMemory[i]));    		
    	}
    	return produce.toString();
    }
    public static boolean GGA_CheckSumCheck(String address) {
		//先頭文字から'*'の手前までのBCCと'*'の後ろの二桁を比べる
		byte[] bytes = UnicodeToShiftJisMemory(address);
		byte[] checkBytes = null;
		for(int i=0,n=bytes.length; n>i;i++){
			if(bytes[i]=='*'){
				// A '*' at the very start, or one with fewer than two characters after it, fails
				// the check.
				if(i==0 || (i+2)>=n)
					return false;
				checkBytes = new byte[i-1];
				System.arraycopy(bytes, 1, checkBytes, 0, checkBytes.length);
				break;
			}
		}
		if(checkBytes==null)
			return false;
		byte checkCode = _GetCalBCC(checkBytes);
		// The digits after '*' are read from the String and compared with uppercase hex, so
		// lowercase digits there fail the check.
		int starkabe = address.indexOf("*");
		String cmmp = address.substring(starkabe+1, starkabe+3);
		if(cmmp.compareTo(_HexToMozi(checkCode))==0)			
			return true;
		return false;
	}
	
	/**
	 * If imageFullFileName is empty, a name of 'samplecameraintent_' plus the current
	 * yyyyMMdd_HHmmss and '.jpg' under getDirPath is made and written back into the builder for
	 * the caller. It then inserts a MediaStore image row with title, display name, JPEG MIME type,
	 * DATA path, time taken and, when the file already exists, its size, and returns the new
	 * content Uri.
	 */
	public static Uri getPhotoUri(Context context,StringBuilder imageFullFileName) {	
        long milsec = System.currentTimeMillis();
        String dt = new java.text.SimpleDateFormat("yyyyMMdd_HHmmss").format(
            new java.util.Date(milsec)
        );
        String filename;
        String fullfile;
        
        if(imageFullFileName.toString().compareTo("")==0){
        	filename = "samplecameraintent_" + dt + ".jpg";	
            fullfile = getDirPath(context)+"/" + filename;    
            imageFullFileName.append(fullfile);
        }
        
        File file = new File(imageFullFileName.toString());
        
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, dt);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, FileCutter3(imageFullFileName.toString(), FCCUT3_FILEEXT));
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DATA,imageFullFileName.toString());
        values.put(MediaStore.Images.Media.DATE_TAKEN, milsec);
        if(file.exists())
        	values.put(MediaStore.Images.Media.SIZE,file.length());
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Wraps the given path in a file Uri without adding anything to MediaStore.
     */
    public static Uri getPhotoUri51(StringBuilder imageFullFileNames) {
        String iname = imageFullFileNames.toString();
        File file = new File(iname);
        return Uri.fromFile(file);
    }
	
    /**
     * Uses a folder named after the package under the external storage root, creating it if
     * missing; returns '' when storage or that folder is not writable, and callers then get an
     * empty prefix.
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
	 * Returns the external storage root with a trailing '/', or its 'sdcard-disk0' subfolder when
	 * that exists, so callers can append a file name directly.
	 */
	public static String CheckSDCard(){
		String ph1 = Environment.getExternalStorageDirectory().toString();
		String ph2 = "/sdcard-disk0";
		ph1 = ph1 + ph2;
		File file = new File( ph1);
		if(file.exists()){
			return Environment.getExternalStorageDirectory().toString()+"/sdcard-disk0/";
		}else{
			return Environment.getExternalStorageDirectory().toString()+ "/";
		}
	}  
	
	/**
	 * Reads with the SJIS default charset.
	 */
	public static boolean LoadTextFileAlls(String files,StringBuilder allText){
		return LoadTextFileAlls(files, allText, null);
	}
	/**
	 * Clears allText, reads the file with one read call and decodes it with CharsetName, SJIS when
	 * null. Returns false if the file is missing, the count read differs from the file length, or
	 * anything throws. The BOM check matches only the names 'utf-8' and 'UTF-8', so another
	 * spelling keeps a leading U+FEFF.
	 */
	public static boolean LoadTextFileAlls(String files,StringBuilder allText,String CharsetName){
		if(CharsetName==null)
			CharsetName = "SJIS";
		allText.setLength(0);
		FileInputStream fileInput = null;
		byte[] bytes=null;
		int readlen=0;
		try {			
			File file = new File(files);
			if(file.exists()==false){
				return false;
			}
			// The whole file is held in memory at once.
			int alllen = (int) file.length();
			bytes = new byte[alllen];
			fileInput = new FileInputStream(files);
			readlen = fileInput.read(bytes);
			fileInput.close();
			if(readlen!=alllen){
				return false;
			}
			allText.append(new String(bytes,CharsetName));
			//UTF-8の先頭のBOMを取り除く
			if(CharsetName.compareTo("utf-8")==0 || CharsetName.compareTo("UTF-8")==0){
				if(allText.length()>0){
					String test = allText.toString().substring(0,1);
					if(test.compareTo("\ufeff")==0){
						allText.delete(0, 1);
					}
				}
			}
			
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Throwable e) {
		} finally{
			
			if(fileInput!=null){
				try {
					fileInput.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return false;		
	}	
	
	/**
	 * UTF-8 reader without BOM removal, so a leading U+FEFF stays in allText.
	 */
	public static boolean LoadTextFileAllsUTF8(String files,StringBuilder allText){
		allText.setLength(0);
		FileInputStream fileInput = null;
		byte[] bytes=null;
		int readlen=0;
		try {			
			File file = new File(files);
			if(file.exists()==false){
				return false;
			}
			
			int alllen = (int) file.length();
			bytes = new byte[alllen];
			fileInput = new FileInputStream(files);
			readlen = fileInput.read(bytes);
			fileInput.close();
			if(readlen!=alllen){
				return false;
			}		
			allText.append(new String(bytes,"UTF-8"));			
			
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally{
			
			if(fileInput!=null){
				try {
					fileInput.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return false;		
	}
	
	/**
	 * Appends to lines without clearing it. Only CRLF splits lines; a lone LF or CR stays inside a
	 * line. A file ending in CRLF adds a final empty string, so 'a\r\nb\r\n' gives 'a', 'b' and
	 * ''; unlike ToArray, nothing is trimmed and empty lines stay.
	 */
	public static boolean LoadTextFileAlls(String files,ArrayList<String> lines){
		//SJISで読み込み、CRLFごとに行に分ける
		FileInputStream fileInput=null;
		boolean retValue = true;
		byte[] bytes=null;
		int max=0;
		try {
			File file = new File(files);
			if(file.exists()==false){
				return false;
			}
			long length = file.length();
			max = (int)length;
			bytes = new byte[max];
			fileInput = new FileInputStream(files);
			int ret = fileInput.read(bytes);
			fileInput.close();
			fileInput=null;
			if(ret!=length){
				return false;
			}
						
			String unicode = new String(bytes,"SJIS");
			
			int last=0,shita=0;
			do{
				shita = unicode.indexOf("\r\n",last);
				if(shita==-1){
					lines.add(unicode.substring(last));
					break;
				}
				lines.add(unicode.substring(last,shita));
				last=shita+"\r\n".length();
			}while(true);
			
		
			return true;
		} catch (FileNotFoundException e) {
		    retValue = false;
			e.printStackTrace();
		} catch (IOException e) {
		    retValue = false;
			e.printStackTrace();
		}finally{
			if(fileInput!=null){
				try {
					fileInput.close();
				} catch (IOException eff) {
					eff.printStackTrace();
				}
			}
		}
		return retValue;
	}		
	
	/**
	 * Replaces the file with each line encoded as UTF-8, adding CRLF to any line that does not
	 * already end with one, so lines that still carry their endings are not doubled. No BOM is
	 * written, and the result is true only after every line is written.
	 */
	public static boolean SaveTextFileAllUTF8(String savesFullName,ArrayList<String> lines){
		boolean error=false;
		FileOutputStream fileoutput = null;
		int length =0;
		
		try {
			fileoutput = new FileOutputStream(savesFullName);
			for(int i =0,N=lines.size();N>i;i++){
				// Lines shorter than two characters cannot end in CRLF and skip the substring
				// test, which would otherwise start at a negative index.
				length = lines.get(i).length()-"\r\n".length();
				if(length<0){
					fileoutput.write(UnicodeToUTF8Memory(lines.get(i)+"\r\n"));
					continue;
				}
				if(lines.get(i).substring(lines.get(i).length()-"\r\n".length()).compareTo("\r\n")==0){
					fileoutput.write(UnicodeToUTF8Memory(lines.get(i)));
					continue;
				}
				fileoutput.write(UnicodeToUTF8Memory(lines.get(i)+"\r\n"));
			}
			error = true;
			fileoutput.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			if(fileoutput!=null){
				try {
					fileoutput.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return error;				
	}
	
	/**
	 * Linear search returning the position of the first item equal to backgroundName, or -1; every
	 * item must be non-null for compareTo.
	 */
	public static int GetItemForAdapter(ArrayAdapter<String> adapter,String backgroundName){
		int netsu = adapter.getCount();
		String item = null;
		for(int i = 0;netsu>i;i++){
			item = adapter.getItem(i);
			if(item.compareTo(backgroundName)==0){
				return i;
			}
		}
		return -1;
	}
	
	
	/**
	 * Null or empty items gives false; otherwise true on the first exact, case-sensitive match.
	 */
	public static boolean IsSearchTextFromStringArray(String[] items,String selectItem){
		if(items!=null && items.length!=0){
			for (String hensuu : items) {
				if(hensuu.compareTo(selectItem)==0)
					return true;
			}
		}	    	
		
		return false;		
	}
	
	
	/**
	 * Replaces the file with the whole array through DataWriteAppendEX with append false.
	 */
	public static boolean SaveBinarydata(String saveFileFullNames,byte[] data){
		return DataWriteAppendEX(saveFileFullNames, data, data.length, false);
	}
	
	/**
	 * Appends data encoded as MS932, adding CRLF unless it already ends with one, so '' becomes a
	 * bare CRLF line.
	 */
	public static boolean SaveTextFileAllAppend(String savesFullName,String data){
		boolean error=false;
		FileOutputStream fileoutput = null;	
		try {
			fileoutput = new FileOutputStream(savesFullName,true);
			int length = data.length()-"\r\n".length();
			if(length<0)
				data = data+"\r\n";
			else if(data.substring(data.length()-"\r\n".length()).compareTo("\r\n")!=0){
				data = data+"\r\n";
			}                 
			
			fileoutput.write(UnicodeToShiftJisMemory(data));
			error = true;
			fileoutput.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			if(fileoutput!=null){
				try {
					fileoutput.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return error;		
	}
	
	/**
	 * MS932 counterpart of SaveTextFileAllUTF8 with the same CRLF rule, replacing the file.
	 */
	public static boolean SaveTextFileAll(String savesFullName,ArrayList<String> lines){
		boolean error=false;
		FileOutputStream fileoutput = null;
		int length =0;
		
		try {
			fileoutput = new FileOutputStream(savesFullName);
			for(int i =0,N=lines.size();N>i;i++){
				length = lines.get(i).length()-"\r\n".length();
				if(length<0){
					fileoutput.write(UnicodeToShiftJisMemory(lines.get(i)+"\r\n"));
					continue;
				}
				if(lines.get(i).substring(lines.get(i).length()-"\r\n".length()).compareTo("\r\n")==0){
					fileoutput.write(UnicodeToShiftJisMemory(lines.get(i)));
					continue;
				}
				fileoutput.write(UnicodeToShiftJisMemory(lines.get(i)+"\r\n"));
			}
			error = true;
			fileoutput.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			if(fileoutput!=null){
				try {
					fileoutput.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return error;
	}	
	
	/**
	 * Array form with the same per-line CRLF rule; the || stops early, so the substring is taken
	 * only for lines of two or more characters.
	 */
	public static boolean SaveTextFileAll(String savesFullName,String[] lines){
		boolean error=false;
		FileOutputStream fileoutput = null;
		try {
			fileoutput = new FileOutputStream(savesFullName);
			for(int i =0,N=lines.length;N>i;i++){
					int length2 =lines[i].length()-"\r\n".length();
					if(length2<0 || (lines[i].substring(lines[i].length()-"\r\n".length()).compareTo("\r\n")!=0))
						fileoutput.write(UnicodeToShiftJisMemory(lines[i]+"\r\n"));
					else
						fileoutput.write(UnicodeToShiftJisMemory(lines[i]));
			}
			error = true;
			fileoutput.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			if(fileoutput!=null){
				try {
					fileoutput.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return error;		
	}		
	/**
	 * Writes one string as the whole file, making sure it ends with one CRLF.
	 */
	public static boolean SaveTextFileAll(String savesFullName,String lines){
		boolean error=false;
		FileOutputStream fileoutput = null;	

		try {
			fileoutput = new FileOutputStream(savesFullName);
				int length2 =lines.length()-"\r\n".length();
				if(length2<0 || (lines.substring(lines.length()-"\r\n".length()).compareTo("\r\n")!=0))
					fileoutput.write(UnicodeToShiftJisMemory(lines+"\r\n"));
				else
					fileoutput.write(UnicodeToShiftJisMemory(lines));
			error = true;
			fileoutput.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			if(fileoutput!=null){
				try {
					fileoutput.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return error;		
	}	

	/**
	 * Walks the view tree depth-first and scales the text size of each TextView, including
	 * buttons, radio buttons and edit fields, which extend it. Class.forName with isInstance acts
	 * like instanceof here. A GridView's current children are still visited, since the recursion
	 * runs before the GridView check.
	 */
	public static void GetAllViewsOfResizeingFontsize(View view, float rate){
		try{
			if(Class.forName("android.view.ViewGroup").isInstance(view)){
				ViewGroup group = (ViewGroup)view;
				int n = group.getChildCount();
				for(int i=0;n>i;i++){
					GetAllViewsOfResizeingFontsize(group.getChildAt(i), rate);
				}
			}
			if(Class.forName("android.widget.GridView").isInstance(view)){
				return;
			}
		}catch(ClassNotFoundException e){
		}
		try{
			if(Class.forName("android.widget.RadioButton").isInstance(view)){
				((TextView)view).getText().toString();
			}
			if(Class.forName("android.widget.TextView").isInstance(view)){
				TextView textView = (TextView)view;
				float textSize = textView.getTextSize();
				if(textSize > 0.0F){
					// The size is in pixels, matching what getTextSize returns. Each call multiplies
					// the current size again, so repeated calls compound.
					textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rate * textSize);
				}
			}
		}catch(ClassNotFoundException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Scales layout sizes, margins, AbsoluteLayout positions and, for some views, padding by rate
	 * across the tree, children first. A GridView's own size and padding stay as they are, but its
	 * current children are scaled.
	 */
	public static void GetAllViewsOfResizeingWH(View view, float rate){
		//0の時だけpaddingも拡大する
		int skipPadding = 1;
		try{
			if(Class.forName("android.widget.Button").isInstance(view)){
				String text = ((TextView)view).getText().toString();
				text.compareTo("\u6a39\u7a2e");
				text.compareTo("\u6750\u9577");
			}
		}catch(ClassNotFoundException e){
		}
		boolean isGrid;
		try{
			if(Class.forName("android.view.ViewGroup").isInstance(view)){
				ViewGroup group = (ViewGroup)view;
				int n = group.getChildCount();
				for(int i=0;n>i;i++){
					GetAllViewsOfResizeingWH(group.getChildAt(i), rate);
				}
			}
			isGrid = Class.forName("android.widget.GridView").isInstance(view);
		}catch(ClassNotFoundException e){
			e.printStackTrace();
			return;
		}
		if(isGrid)
			return;
		float width = view.getWidth();
		float height = view.getHeight();
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if(params == null)
			return;
		// Only fixed positive sizes are scaled; MATCH_PARENT and WRAP_CONTENT are negative and
		// stay. The new size comes from the laid-out size, so a 200 px view at rate 1.5 becomes
		// 300, and a view not yet laid out, with width 0, keeps its value.
		if(params.width > 0 && width != 0.0F)
			params.width = (int)(width * rate);
		if(params.height > 0 && height != 0.0F)
			params.height = (int)(height * rate);
		view.setLayoutParams(params);
		
		//StateListDrawableの背景を持たないラジオボタンとチェックボックスはpaddingをそのままにする
		int radioSkip = 0;
		boolean backgroundFailed = false;
		boolean isCheckBox = false;
		try{
			// Margins are scaled with truncation toward zero, so repeated calls lose the
			// fractions.
			if(Class.forName("android.view.ViewGroup$MarginLayoutParams").isInstance(params)){
				ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
				if(margin != null){
					margin.leftMargin = (int)(margin.leftMargin * rate);
					margin.topMargin = (int)(margin.topMargin * rate);
					margin.rightMargin = (int)(margin.rightMargin * rate);
					margin.bottomMargin = (int)(margin.bottomMargin * rate);
					view.setLayoutParams(margin);
				}
			}
			// AbsoluteLayout children also get x and y scaled, so positions stay proportional to
			// the new sizes.
			if(Class.forName("android.widget.AbsoluteLayout$LayoutParams").isInstance(params)){
				AbsoluteLayout.LayoutParams absolute = (AbsoluteLayout.LayoutParams)view.getLayoutParams();
				absolute.x = (int)(absolute.x * rate);
				absolute.y = (int)(absolute.y * rate);
				view.setLayoutParams(absolute);
			}
			if(Class.forName("android.widget.RadioButton").isInstance(view)){
				((RadioButton)view).getText().toString();
				try{
					Drawable background = view.getBackground();
					// The check requires the background's toString to start with the
					// StateListDrawable class name; any other or missing background marks the
					// radio button to keep its padding.
					if(background == null
							|| background.toString().indexOf("android.graphics.drawable.StateListDrawable") != 0){
						radioSkip = 1;
					}
				}catch(Throwable e){
					backgroundFailed = true;
				}
			}
			if(!backgroundFailed)
				isCheckBox = Class.forName("android.widget.CheckBox").isInstance(view);
		}catch(Throwable e){
		}
		// In effect padding is scaled for ordinary views and for radio buttons with a
		// StateListDrawable background, while checkboxes, other radio buttons and views whose
		// background read threw keep theirs.
		if(!backgroundFailed && !isCheckBox)
			skipPadding = radioSkip;
		if(skipPadding == 0){
			view.setPadding((int)(view.getPaddingLeft() * rate), (int)(view.getPaddingTop() * rate),
					(int)(view.getPaddingRight() * rate), (int)(view.getPaddingBottom() * rate));
		}
	}

    /**
     * Returns the row pitch of a grid-like group: syuubun tracks the smallest child y and akuma
     * the smallest y seen later that differs from it. Children at y 0, 0, 120 and 240 give 120.
     * Children must come in top-to-bottom order, since a y replaced as the top is not carried into
     * akuma. No children gives 0, and a single row leaves akuma at 9999999, giving that value
     * minus the top.
     */
    public static int GetGridInnerHeightSeikaku(ViewGroup view){
    	int limit = view.getChildCount();
    	View topwnd = null;
    	int syuubun=9999999, akuma=9999999;
    	
		for(int i=0;i<limit;i++){					
			View hj = view.getChildAt(i);
			// pos also includes view's own getTop, a constant that cancels out in the difference.
			int pos = GetControlYpixcel(view,hj);
			if(syuubun>pos){
				syuubun=pos;
				topwnd = hj;
				
			}else{
				if(syuubun!=pos){
					if(akuma>=pos){
						akuma=pos;
					}
				}					
			}				
		}
		
		if(topwnd==null)
			return 0;

		return akuma-syuubun;    	
    }
	/**
	 * Finds the view by id under topView and adds up getTop along the parent chain through topView
	 * itself, so the result is measured in topView's parent. A missing id, or a topView that is
	 * not an ancestor, ends the walk with a caught exception and returns the sum so far, 0 for a
	 * missing id.
	 */
	public static int GetControlYpixcel(View topView,int id){
		int alllocalpt = 0;
		View taarget = topView.findViewById(id);
		try{
			do{
				alllocalpt += taarget.getTop();
				if(taarget==topView)
					return alllocalpt;
				taarget = (View)taarget.getParent();
			}while(true);
		}catch(Throwable e){
		}
		return alllocalpt;
	}
	/**
	 * Same walk starting from the given view.
	 */
	public static int GetControlYpixcel(View topView,View taarget){
		int alllocalpt = 0;
		try{
			do{
				alllocalpt += taarget.getTop();
				if(taarget==topView)
					return alllocalpt;
				taarget = (View)taarget.getParent();
			}while(true);
		}catch(Throwable e){
		}
		return alllocalpt;
	}
	
    public static View GetTopyWndOfChilds(ViewGroup topView,JInteger out_topy){
    	//一番上の子を返し、同じ高さの子の数とタグから推定した位置をout_topyに入れる
    	int limit = topView.getChildCount();
    	View topwnd = null;
    	// data counts children sharing the top y, and akuma is the next y below it, as in
    	// GetGridInnerHeightSeikaku, with the same top-to-bottom order needed. The top child's
    	// Integer tag divided by that count is taken as a row number, and out_topy gets the top y
    	// minus pitch times that number: tag 6, three children in the top row, pitch 120 and top 0
    	// give 0 - 120 x 2 = -240. The tag must be an Integer or the cast throws; with no children
    	// null is returned and out_topy is untouched.
    	int syuubun=9999999, akuma=9999999,data=0;
		for(int i=0;i<limit;i++){					
			View hj = topView.getChildAt(i);
			int pos = GetControlYpixcel(topView,hj);
			if(syuubun>pos){
				syuubun=pos;
				topwnd = hj;
				data=1;
			}else{
				if(syuubun==pos){
					data+=1;
				}else if(akuma>=pos){
						akuma=pos;
				}					
			}				
		}
		
		if(topwnd==null)
			return null;
	
		int notMatch = akuma-syuubun;
		int counting = (Integer) topwnd.getTag() / data;
		counting = syuubun-(notMatch*counting);
		out_topy.SetValue(counting);
		
		return topwnd;
    }	
    /**
     * Returns true when the path already is a directory. Otherwise mkdir creates only the last
     * level, so a missing parent gives false; after creating it, when context is given, it writes
     * the time as yyyyMMdd_HHmmss to makeday.txt through SaveTextFileAll and media-scans that
     * file. A path that is an existing plain file gives false.
     */
    public static boolean makeDirectry(String drivebykokokaramake,Context context)	{
    	//既に存在すればtrue、作成した時は作成日を書いたmakeday.txtを置く
    	try{
    		File f = new File(drivebykokokaramake);
        	if(f.exists() && f.isDirectory())
        		return true;        
        	if(f.exists()==false){
        		boolean retValue = f.mkdir();
        		if(retValue && context!=null){
        		    String dirstring=drivebykokokaramake;
        		    // A '/' is added only when missing, so 'dir' and 'dir/' both lead to
        		    // 'dir/makeday.txt'.
        		    if(drivebykokokaramake.substring(drivebykokokaramake.length()-1).compareTo("/")!=0)
        		     dirstring += "/";
        		    ArrayList<String> texts = new ArrayList<String>(); 
        		    long milsec = System.currentTimeMillis();			
        			Date date = new Date(milsec);			
        			texts.add(new SimpleDateFormat("yyyyMMdd_HHmmss").format(date));
        			if(jbase.SaveTextFileAll(dirstring  + "makeday.txt", texts)){
        				jbase.MediaScan2(context,dirstring  + "makeday.txt");
        			}
        		}
        		return retValue;
        	}
    	}catch(Exception e){
    		//ディレクトリーの準備に失敗した
    	}
    	
    	return false;    	
    }
  
	/**
	 * COLORREF holds red in the low byte, so 0x0000FF, pure red, becomes 0xFFFF0000 with full
	 * alpha.
	 */
	public static int ColorrefToJavaColor(int colorref){
		RGB rgb = ColorrefToRGB(colorref);
		return RGBtoJavaColor(rgb.r, rgb.g, rgb.b);
	}
	public static RGB ColorrefToRGB(int colorref){
		//COLORREFは下位からR,G,Bの順
		jbase base = new jbase();
		RGB rgb = base.new RGB();
		rgb.r = colorref & 0xff;
		// >> binds tighter than &, so this is (colorref >> 8) & 0xff; the top byte of colorref is
		// ignored.
		rgb.g = colorref >> 8 & 0xff;
		rgb.b = colorref >> 16 & 0xff;
		return rgb;
	}
	/**
	 * Drops alpha and swaps red and blue: 0xFF102030 gives 0x302010.
	 */
	public static int JavaColorToColorref(int color){
		RGB rgb = JavaColortoRGB(color);
		return RGBtoColorref(rgb.r, rgb.g, rgb.b);
	}
	/**
	 * Splits the low 24 bits by division: red is value / 65536, green the remainder / 256, blue
	 * what is left, so 0x102030 gives 16, 32 and 48.
	 */
	public static RGB JavaColortoRGB(int color){
		int value = color & 0xffffff;
		int red = value / 65536;
		int redPart = 65536 * red;
		int green = (value - redPart) / 256;
		jbase base = new jbase();
		RGB rgb = base.new RGB();
		rgb.r = red;
		rgb.g = green;
		rgb.b = value - (redPart + green * 256);
		return rgb;
	}
	/**
	 * Packs blue in the high byte and red in the low byte; each input must be 0 to 255 or it
	 * spills into the next channel.
	 */
	public static int RGBtoColorref(int r, int g, int b){
		return b * 65536 + g * 256 + r;
	}
	/**
	 * + binds tighter than |, so the channels are summed first and then full alpha is set.
	 */
	public static int RGBtoJavaColor(int r, int g, int b){
		return r * 65536 + g * 256 + b | 0xff000000;
	}

	/**
	 * Holder of three channel ints from 0 to 255; as an inner class it needs a jbase instance,
	 * which is why the converters create one.
	 */
	public class RGB {
		int b;
		int g;
		int r;
	}

}
