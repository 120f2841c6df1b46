/*
 * Static helpers shared across the app, with no instance state of their own. They convert times
 * between Java milliseconds, a count of 100-nanosecond ticks and SYSTEMTIME fields; load and save
 * text in Shift_JIS (MS932) or UTF-8 with CRLF line ends, and binary files; do hex, XOR checksum
 * and byte-limited encoding; and measure or rescale view trees. They also cover tones, sound
 * playback, the clipboard, MediaStore and file operations. Time values pass through
 * ConvertOfJavaMiriTime2Filetime and ConvertOfFiletime2JavaMiriTime so that every tick value
 * shares one offset, and file-date sorting chains PhotOfUpdatedate, ExifTimeToSystemTime and
 * SystemTimeToFiletime. Shared static state is one MediaPlayer, two ToneGenerator slots and a
 * two-char hex buffer, and many methods swallow exceptions and report failure through a boolean,
 * null, empty string or zero.
 */
package norririo.maruta.gaishuu.woodar.Cam.ctrl.base;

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

public class jbase
{
	public static Object m_ThreadLockObj = new Object();
	/**
	 * One player, created when the class loads, is reused by PlaySound; each play resets it, so a
	 * new sound stops whatever was still playing.
	 */
	public static MediaPlayer m_play = new MediaPlayer();

	/**
	 * Subtracting the offset and dividing by 10000 turns 100-ns ticks into milliseconds, e.g.
	 * offset+10000 gives 1; integer division drops any leftover sub-millisecond ticks.
	 */
	public static long ConvertOfFiletime2JavaMiriTime(long l1){
		//筆初ファイルタイム -> javaミリ秒
		return (l1-116445060000000000L)/10000;
		// Filetimeのオフセット(1601/1/1 0:00 から 1970/1/1 9:00 までの100ﾅﾉ秒数),1ミリ秒に圧縮
	}
	/**
	 * Inverse of the conversion above: ms*10*1000 ticks plus the offset, so 1 ms becomes
	 * offset+10000; going ms to ticks and back is exact, but ticks to ms and back loses the last
	 * four digits.
	 */
	public static long ConvertOfJavaMiriTime2Filetime(long l1){
		return ((l1*10)*1000)+116445060000000000L;
	}
	
	//Intentインスール
	public static void ApkInstaller(Context fact,String filename){
		try{
			Uri uri = Uri.fromFile(new File(filename));
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_INSTALL_PACKAGE);
			intent.setData(uri);
			fact.startActivity(intent);
		}catch(Throwable e){
			e.toString();
		}
	}


	
	
	/**
	 * Wraps l1 into 0..maxsize-1 by repeated subtraction or addition: 23 with maxsize 10 goes 13
	 * then 3, and -3 becomes 7. maxsize must be positive, and the step count grows with
	 * |l1|/maxsize.
	 */
	public static long AutoLoop(long l1,long maxsize){
		//周回値返し
		//l1:数値
		//MaxSize：最大周回値 1なら0 2なら０or１ 10なら０～９
		//		　　 ０はありえないエラー。
		if(l1>=maxsize)while(true){
			l1-=maxsize;
			if(l1<maxsize)break;
		}
		if(l1<0)while(true){
			l1+=maxsize;
			if(l1>=0)break;
		}
		
		return l1;
	}


	
	/**
	 * Each call builds a new generator and releases the previous one. Numbers outside 0-6 play nothing.
	 */
	static ToneGenerator m_toneGenerator2;
	/**
	 * Releasing the old generator first means only one exists at a time and a tone still sounding
	 * from the previous call is cut off; tones 1, 5 and 6 use volume 100, the others 70.
	 */
	public static void Beep2(int i1){
		//ビープ音出力(毎回ToneGeneratorを生成、前回分は解放)
		if(m_toneGenerator2!=null){m_toneGenerator2.release();m_toneGenerator2=null;}
		if(i1==0)(m_toneGenerator2 = new ToneGenerator(AudioManager.STREAM_SYSTEM, 70)).startTone(ToneGenerator.TONE_PROP_BEEP);
		if(i1==1)(m_toneGenerator2 = new ToneGenerator(AudioManager.STREAM_SYSTEM, 100)).startTone(ToneGenerator.TONE_PROP_NACK);
		if(i1==2)(m_toneGenerator2 = new ToneGenerator(AudioManager.STREAM_SYSTEM, 70)).startTone(ToneGenerator.TONE_PROP_BEEP2);
		if(i1==3)(m_toneGenerator2 = new ToneGenerator(AudioManager.STREAM_SYSTEM, 70)).startTone(ToneGenerator.TONE_PROP_PROMPT);
		if(i1==4)(m_toneGenerator2 = new ToneGenerator(AudioManager.STREAM_SYSTEM, 70)).startTone(ToneGenerator.TONE_PROP_ACK);
		if(i1==5)(m_toneGenerator2 = new ToneGenerator(AudioManager.STREAM_SYSTEM, 100)).startTone(ToneGenerator.TONE_SUP_RADIO_ACK);
		if(i1==6)(m_toneGenerator2 = new ToneGenerator(AudioManager.STREAM_SYSTEM, 100)).startTone(ToneGenerator.TONE_SUP_RADIO_NOTAVAIL);
	}

	/**
	 * The shared generator is created at volume 100 only on first use and kept across calls until
	 * Beep3Release; a number outside 0-6 plays nothing but still leaves a generator allocated.
	 */
	public static void Beep3(int BeepNo){
		//ビープ音出力(ToneGeneratorを使い回す)
		//BeepNoは、つくるほうしだい
		if(m_toneGenerator4==null){
			m_toneGenerator4 = new ToneGenerator(AudioManager.STREAM_SYSTEM, 100);
		}
		if(BeepNo==0)m_toneGenerator4.startTone(ToneGenerator.TONE_PROP_BEEP);
		if(BeepNo==1)m_toneGenerator4.startTone(ToneGenerator.TONE_PROP_NACK);
		if(BeepNo==2)m_toneGenerator4.startTone(ToneGenerator.TONE_PROP_BEEP2);
		if(BeepNo==3)m_toneGenerator4.startTone(ToneGenerator.TONE_PROP_PROMPT);
		if(BeepNo==4)m_toneGenerator4.startTone(ToneGenerator.TONE_PROP_ACK);
		if(BeepNo==5)m_toneGenerator4.startTone(ToneGenerator.TONE_SUP_RADIO_ACK);
		if(BeepNo==6)m_toneGenerator4.startTone(ToneGenerator.TONE_SUP_RADIO_NOTAVAIL);
	}
	static ToneGenerator m_toneGenerator4;
	/**
	 * After release the field is nulled so the next Beep3 call builds a fresh generator; a second
	 * call with nothing allocated just returns.
	 */
	public static void Beep3Release(){
		//ビープ開放
		if(m_toneGenerator4==null){return;}
		m_toneGenerator4.release();
		m_toneGenerator4=null;
	}


	/**
	 * Appends each chunk read into a 65536-char buffer. Outside mode 3, after every chunk it polls
	 * in.ready() in 334 ms steps up to WaitMaxSec times and stops if data is still not ready, so
	 * WaitMaxSec 2 ends after about 668 ms of silence and 0 ends after the first read. End of
	 * stream also stops the loop, and any exception is swallowed, returning what was collected.
	 */
	public static String BufferReaderToString(BufferedReader in,int WaitMaxSec){
		//バッファビットリーダをStringに返す。
		//1回のバッファリーダ限度数を超過するデータは無いものと仮定。
		//WaitMaxSecは、受信データが無い時に待つ回数(1回334ms)
		//WaitMaxSecが3の時は、4バイト以上受信したら行末の改行で終わる
		StringBuilder sb = new StringBuilder();
		try{
			char[] cha = new char[0x10000];//65536
			while(true){
				int readed ;
				String str = "";
				
				//行読み込み
				ClearChars(cha);
				// read blocks until at least one character arrives or the stream ends, which
				// returns -1.
				readed = in.read(cha);
				if(readed < 0){
					break;
				}
				if(0<readed){
					str = new String(cha,0,readed);
				}
				sb.append(str);
				// WaitMaxSec == 3 is a separate mode. It never enters the idle wait. It keeps
				// reading until at least 4 characters have arrived and the text ends in CRLF, or
				// the input ends.
				if((WaitMaxSec==3) && (4<=sb.length())){//最低4バイト
					// Only the last two characters are checked, so a CRLF arriving in the middle
					// of an earlier chunk does not end mode 3.
					if((sb.substring(sb.length()-2,sb.length())).compareTo("\r\n")==0){
						//行末が改行なら終わる
						break;
					}
					// Skipping the idle wait sends mode 3 straight back into the blocking read.
					continue;
				}
				
				//データなくなり待ち、
				int Wait_c=0;
				while((Wait_c<WaitMaxSec) && (in.ready()==false)){
					try {
						Thread.sleep(334);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					Wait_c++;
				}
				//さらに受信データが無い状態で一定時間なら終わる
				if(Wait_c>=WaitMaxSec){
					break;
				}
			}
		}catch(Throwable e){
		}
		return sb.toString();
	}
	
	
	/**
	 * Polls every 400 ms for up to 5 seconds, appending whatever ready input gives. Each time the
	 * buffer ends in CRLF it is split with ToArray and returned if the last line's fourth
	 * character is a space; otherwise collection continues. Timeout, an empty split or any non-IO
	 * failure gives null, while IOException is rethrown.
	 */
	public static ArrayList<String> BufferReaderToStringTrank(BufferedReader in) throws IOException{
		//5秒以内に、行末が改行で最終行の4文字目が空白の応答を受信したら行配列で返す
		StringBuilder sb = new StringBuilder();
		try{
			
			long InstTime = GetLocalTimeF();
			
			char[] cha = new char[64];
			while(true){
				long SpendTimeF = GetLocalTimeF()-InstTime;
				// GetLocalTimeF counts 100-ns ticks, so dividing by 10^7 gives whole seconds;
				// 52,000,000 ticks is 5 seconds, which ends the wait.
				long SpendSecond = SpendTimeF/ (1000*10000);
				if(SpendSecond < 5){
				}else{
					return null;
				}
				if(in.ready()==true){
					//行読み込み
					ClearChars(cha);
					int readed = in.read(cha);
					if(0<readed){
						sb.append(new String(cha,0,readed));
						String strx = sb.substring(sb.length()-2,sb.length());
						if(strx.compareTo("\r\n")==0){
							//行末が改行かどうかで、安全パケット確認。最初の応答が不完全も考慮
							ArrayList<String> strar = new ArrayList<String>();
							ToArray(sb.toString(),strar,null);//Stringにコンバート
							
							int nSize = strar.size();
							if(nSize==0){
								return null;
							}else if(strar.get(nSize-1).substring(3,4).compareTo(" ")==0){
								return strar;//GO
							}
							//最初の応答が不完全もあるので再取得
						}
						
					}
				}
				Thread.sleep(400);
			}
		}catch(IOException e){
		    throw e;//上位リスロー
		}catch(Throwable e){
		}
		return null;
	}
	/**
	 * Accepts only 0-9, A-F and a-f; each nested pair of checks is one range test.
	 */
	public static boolean ChechHexMoji(char str){
		//HEX文字かどうか
		if(str>='0'){
			if(str<='9'){
				return true;
			}
		}
		if(str>='A'){
			if(str<='F'){
				return true;
			}
		}
		if(str>='a'){
			if(str<='f'){
				return true;
			}
		}
		return false;
	}
	/**
	 * An empty string returns true because the loop never runs.
	 */
	public static boolean ChechHexString(String str){
		//すべてHEX文字列化どうか
		int strlen = str.length();
		char[] cha = new char[strlen];
		str.getChars(0,str.length(),cha,0);
		for(int i1=0 ; i1<strlen ; i1++){
			if(ChechHexMoji(cha[i1])==false){return false;}
		}
		return true;
	}
	
	
	
	
	/**
	 * Prefers an "sdcard-disk0" folder under the external storage root when it exists; both
	 * results end in "/" so callers such as PlaySound can append a bare file name.
	 */
	public static String CheckSDCard(){
		File sdcard;
			sdcard = new File(Environment.getExternalStorageDirectory().toString()+"/sdcard-disk0");	
			if(sdcard.exists()==true){
				return Environment.getExternalStorageDirectory().toString()+"/sdcard-disk0/";
			}else{
				return Environment.getExternalStorageDirectory().toString()+"/";
			}
	}
	/**
	 * Zeroes the array in place.
	 */
	public static void ClearBytes(byte[] bytesmoss){
		//Byte[]移送
		int maxsize = bytesmoss.length;
		for(int i1=0 ; i1<maxsize ; i1++){
			bytesmoss[i1]=0;//クリア
		}
	}
	/**
	 * Zeroes in place; BufferReaderToString calls it before each read even though only the first
	 * readed characters are used.
	 */
	public static void ClearChars(char[] charsmoss){
		//charsmoss配列移送
		int maxsize = charsmoss.length;
		for(int i1=0 ; i1<maxsize ; i1++){
			charsmoss[i1]=0;//クリア
		}
	}
	/**
	 * Wraps the text in one clip item labelled "text_data" with MIME type text/uri-list; failures
	 * such as a missing clipboard service are swallowed.
	 */
	public static void ClipBordCopy(Context mainContext,String strclip) {
		//クリップボードコピー　String　装置　移送
		try{
			ClipData.Item clipItem= new ClipData.Item(strclip);
			String[] clipDescription = { ClipDescription.MIMETYPE_TEXT_URILIST };
			ClipData clipData = new ClipData(new ClipDescription("text_data", clipDescription), clipItem);
			ClipboardManager clipboardManager = (ClipboardManager) mainContext.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboardManager.setPrimaryClip(clipData);
		}catch(Throwable e){
		}
	}
	/**
	 * Goes through ColorrefToRGB then RGBtoJavaColor, so 0x00332211 becomes 0xFF112233 with alpha
	 * forced opaque.
	 */
	public static int ColorrefToJavaColor(int iColorref){
		//COLORREFからjavacolorに変更
		//javacolor:0x00RRGGBB	Colorref:0x00BBGGRR
		RGB rgb1 = ColorrefToRGB(iColorref);
		return RGBtoJavaColor(rgb1.r,rgb1.g,rgb1.b);
	}
	/**
	 * RGB is a non-static inner class, hence the throwaway jbase instance; the low byte is red,
	 * the next green, the third blue, and the top byte is ignored.
	 */
	public static RGB ColorrefToRGB(int iColorref){
		//ColorrefからRGBに変更
		//javacolor:0x00RRGGBB	Colorref:0x00BBGGRR
		RGB rgb1 = new jbase().new RGB();
		rgb1.r = (iColorref) & 0x000000ff;
		rgb1.g = (iColorref>>8) & 0x000000ff;
		rgb1.b = (iColorref>>16) &0x000000ff;
		return rgb1;
	}
	
	/**
	 * Replacing the space with a colon turns "yyyy:MM:dd HH:mm:ss" into six colon-separated
	 * fields. Null, fewer than 19 characters, a wrong field count or a non-numeric field leaves
	 * the Free1970 value, which PhotOfUpdatedate treats as unknown by its year 1970.
	 */
	public static SYSTEMTIME ExifTimeToSystemTime(String exifTime){
		//Exifの日時(yyyy:MM:dd HH:mm:ss)をSYSTEMTIMEに変換、失敗時は1970
		SYSTEMTIME st1 = new SYSTEMTIME();
		st1.Free1970();
		if(exifTime != null && exifTime.length() >= 19){
			// The -1 limit keeps trailing empty fields so the count of six stays exact; an extra
			// space anywhere yields more parts and the fallback.
			String[] parts = exifTime.replace(" ", ":").split("\\:", -1);
			if(parts.length == 6){
				try{
					st1.wYear = (short)Integer.parseInt(parts[0], 10);
					st1.wMonth = (short)Integer.parseInt(parts[1], 10);
					st1.wDay = (short)Integer.parseInt(parts[2], 10);
					st1.wHour = (short)Integer.parseInt(parts[3], 10);
					st1.wMinute = (short)Integer.parseInt(parts[4], 10);
					st1.wSecond = (short)Integer.parseInt(parts[5], 10);
				}catch(Throwable e){
					st1.Free1970();
				}
			}
		}
		return st1;
	}
	
	/**
	 * Wraps each path in a File, sorts with an anonymous override of the comparator and writes the
	 * paths back into the same list. Dates come from PhotOfUpdatedate, so each comparison re-reads
	 * EXIF or the modified time. Arrays.sort on objects is stable, so files with equal dates keep
	 * their input order.
	 */
	public static void FileStringArrayDateSort2014(ArrayList<String> filelist,boolean isup){
		//ファイル配列_日付で_sort (isupがtrueなら昇順)
		
		int size4 = filelist.size();
		File[] afilelist = new File[size4];

		int loop4 = filelist.size();
		for(int i=0;i<loop4;i++){
			afilelist[i] = new File(filelist.get(i));
		}
		Arrays.sort(afilelist, new JFileDateCompareTest(isup){
			@Override
			public int compare(File lhs, File rhs) {
				long firstfileDate = jbase.PhotOfUpdatedate(lhs);
				long secondfileDate = jbase.PhotOfUpdatedate(rhs);
				if ( firstfileDate == secondfileDate )return 0;
				// m_mode false puts the later date first (descending); true puts it last.
				if(m_mode == false){
					if ( firstfileDate < secondfileDate )return 1;
					return -1;
				}else{
					if ( firstfileDate > secondfileDate )return 1;
					return -1;
				}
			}
		});
		filelist.clear();
		filelist.ensureCapacity(size4);
		for(int loop6=0;loop6<size4;loop6++){filelist.add(afilelist[loop6].getPath());}
		
		
	}

	/**
	 * Uses the default time zone; Calendar months are 0-based, hence the +1.
	 */
	public static SYSTEMTIME FileTime1970BasaeToSystemTime(long javaMiriTime){
		//javaミリ秒 -> SYSTEMTIME(ローカル)
		SYSTEMTIME st1 = new SYSTEMTIME();
		Calendar cl1 = Calendar.getInstance();
		cl1.setTimeInMillis(javaMiriTime);
		st1.wYear = (short)cl1.get(Calendar.YEAR);
		st1.wMonth = (short)(cl1.get(Calendar.MONTH) + 1);
		st1.wDay = (short)cl1.get(Calendar.DATE);
		st1.wHour = (short)cl1.get(Calendar.HOUR_OF_DAY);
		st1.wMinute = (short)cl1.get(Calendar.MINUTE);
		st1.wSecond = (short)cl1.get(Calendar.SECOND);
		st1.wMilliseconds = (short)cl1.get(Calendar.MILLISECOND);
		return st1;
	}
	/**
	 * Same field copy after turning ticks into milliseconds, so the millisecond field survives.
	 */
	public static SYSTEMTIME FileTimeToSystemTime(long fileTime){
		//筆初ファイルタイム -> SYSTEMTIME(ローカル)
		SYSTEMTIME st1 = new SYSTEMTIME();
		long javaMiriTime = ConvertOfFiletime2JavaMiriTime(fileTime);
		Calendar cl1 = Calendar.getInstance();
		cl1.setTimeInMillis(javaMiriTime);
		st1.wYear = (short)cl1.get(Calendar.YEAR);
		st1.wMonth = (short)(cl1.get(Calendar.MONTH) + 1);
		st1.wDay = (short)cl1.get(Calendar.DATE);
		st1.wHour = (short)cl1.get(Calendar.HOUR_OF_DAY);
		st1.wMinute = (short)cl1.get(Calendar.MINUTE);
		st1.wSecond = (short)cl1.get(Calendar.SECOND);
		st1.wMilliseconds = (short)cl1.get(Calendar.MILLISECOND);
		return st1;
	}
	/**
	 * Calendar starts at the current instant, but every field down to milliseconds is overwritten
	 * so nothing of now remains; fields are read in the default zone and leniently, so month 13
	 * rolls into January of the next year.
	 */
	public static long SystemTimeToFiletime(SYSTEMTIME st1){
		//SYSTEMTIME(ローカル) -> 筆初ファイルタイム
		Calendar cl1 = Calendar.getInstance();
		cl1.set(Calendar.YEAR, st1.wYear);
		cl1.set(Calendar.MONTH, st1.wMonth - 1);
		cl1.set(Calendar.DATE, st1.wDay);
		cl1.set(Calendar.HOUR_OF_DAY, st1.wHour);
		cl1.set(Calendar.MINUTE, st1.wMinute);
		cl1.set(Calendar.SECOND, st1.wSecond);
		cl1.set(Calendar.MILLISECOND, st1.wMilliseconds);
		return ConvertOfJavaMiriTime2Filetime(cl1.getTimeInMillis());
	}

	/**
	 * Walks separators, counting fields. "a,b" index 1 gives "b"; "a,,c" index 1 gives ""; "a,"
	 * index 1 gives "" because the loop ends when start reaches the length; an empty string with
	 * index 0 gives ""; a negative index never matches.
	 */
	public static String FindSearchEX(String str,char cut,int index){
		//cut文字で区切ったindex番目の文字列を返す、無ければ""
		int strlen = str.length();
		int start = 0;
		int count = 0;
		do{
			int end = str.indexOf(cut, start);
			if(end == -1){
				end = strlen;
			}
			if(count == index){
				return str.substring(start, end);
			}
			count++;
			start = end + 1;
		}while(start < strlen);
		return "";
	}
	/**
	 * Same walk, but error (which must be non-null) becomes 0 when a field is found and 1 when
	 * not. "a," index 1 returns "" with error 0 through the trailing-field check below, while
	 * index 2 sets 1.
	 */
	public static String FindSearchEX_ER(String str,char cut,int index,JInteger error){
		//cut文字で区切ったindex番目の文字列を返す、無ければerrorに1をセット
		int start = 0;
		error.SetValue(0);
		int strlen = str.length();
		int count = 0;
		do{
			int end = str.indexOf(cut, start);
			if(end == -1){
				end = strlen;
			}
			if(count == index){
				return str.substring(start, end);
			}
			count++;
			start = end + 1;
		}while(start < strlen);
		// After the loop, start equals strlen only if the text ended with cut, and count equal to
		// index then names the empty field after it.
		if(start == strlen && count == index){
			//最後が区切り文字で終わる空要素
			return "";
		}
		error.SetValue(1);
		return "";
	}
	/**
	 * The chosen field goes to parseDouble, so an empty or non-numeric field throws
	 * NumberFormatException to the caller instead of setting error; "a," index 1 sets error 1
	 * here, unlike FindSearchEX_ER.
	 */
	public static double FindSearchEX_ER2(String str,char cut,int index,JInteger error){
		//cut文字で区切ったindex番目の実数を返す、無ければerrorに1をセット
		int start = 0;
		error.SetValue(0);
		int strlen = str.length();
		int count = 0;
		do{
			int end = str.indexOf(cut, start);
			if(end == -1){
				end = strlen;
			}
			if(count == index){
				return Double.parseDouble(str.substring(start, end));
			}
			count++;
			start = end + 1;
		}while(start < strlen);
		error.SetValue(1);
		return 0.0;
	}
	/**
	 * Integer form with no error flag: a missing field returns 0, the same as a field "0", and a
	 * non-numeric field throws.
	 */
	public static int FindSearchEX_ER2B(String str,char cut,int index){
		//cut文字で区切ったindex番目の整数を返す、無ければ0
		int strlen = str.length();
		int start = 0;
		int count = 0;
		do{
			int end = str.indexOf(cut, start);
			if(end == -1){
				end = strlen;
			}
			if(count == index){
				return Integer.parseInt(str.substring(start, end));
			}
			count++;
			start = end + 1;
		}while(start < strlen);
		return 0;
	}
	
	/**
	 * Returns a tick count: the EXIF DateTime when it reads and parses to a year other than 1970,
	 * otherwise the file's lastModified converted; any ExifInterface failure also falls back to
	 * lastModified.
	 */
	public static long PhotOfUpdatedate(File nfile){
		SYSTEMTIME constSYSTEMTIME =null;
		try {
			//ＧＰＳ写真に撮影日時があれば優先的に
			ExifInterface exifreader = new ExifInterface(nfile.getPath());
			String str = exifreader.getAttribute(ExifInterface.TAG_DATETIME);
			constSYSTEMTIME = ExifTimeToSystemTime(str);
		} catch (Throwable e) {
			constSYSTEMTIME = new SYSTEMTIME();
			constSYSTEMTIME.Free1970();//1970=unknow
		}
		if(constSYSTEMTIME.wYear==1970){
			return ConvertOfJavaMiriTime2Filetime(nfile.lastModified());
		}else{
			return SystemTimeToFiletime(constSYSTEMTIME);
		}
	}
	
	
	
	/**
	 * The target name drops the extension through FileCutter3(FCCUT3_CUTEXT) and adds ".png", so
	 * "/x/p.jpg" is saved as "/x/p.png"; exceptions are logged with an empty tag.
	 */
	public static void PictureSaveButton(Bitmap b3,String nfiel) {
		//Bitmapを拡張子を除いたファイル名+".png"で保存
		Bitmap b2 = b3;
	    try {
	    	byte[] data = bmp2data(b2, Bitmap.CompressFormat.PNG, 100);
	    	writeDataFile(FileCutter3(nfiel,FCCUT3_CUTEXT) + ".png", data);
		} catch (Exception e) {
			Log.e("", e.toString());
		} catch (Throwable e) {
		}
	}
	
	/**
	 * filename is relative to CheckSDCard's root. errmsg is cleared first, so an empty errmsg
	 * afterwards means playback started; start returns at once and the sound plays on in the
	 * background.
	 */
	public static void PlaySound(String filename,StringBuilder errmsg){
		//SDカード上の音声ファイルを再生、失敗時はerrmsgにメッセージ
		errmsg.setLength(0);
		try{
			String pathFname = CheckSDCard() + filename;
			if(new File(pathFname).exists()==false){
				errmsg.append("音声ファイルがありません");
				return;
			}
			// reset returns the shared player to idle, which setDataSource requires even when a
			// previous sound is still playing or has finished.
			m_play.reset();
			m_play.setDataSource(pathFname);
			m_play.prepare();
			m_play.start();
		}catch(Throwable e){
			errmsg.append("音声の出力に失敗");
		}
	}
	
	/**
	 * Default time zone, digits only, for use in file names.
	 */
	public static String GetDateOfName(){
		long l1 = System.currentTimeMillis();
		Date dp1 = new Date(l1);
		
		SimpleDateFormat sf1 = new SimpleDateFormat("yyyyMMdd");
		return sf1.format(dp1);
	}
	/**
	 * 15 characters with an underscore between date and time, also used for file names.
	 */
	public static String GetDateTimeOfName(){
		long l1 = System.currentTimeMillis();
		Date dp1 = new Date(l1);
		
		SimpleDateFormat sf1 = new SimpleDateFormat("yyyyMMdd_HHmmss");
		return sf1.format(dp1);
	}
	/**
	 * Zero-padded fields with a hyphen between date and time, e.g. month 3 prints as 03.
	 */
	public static String GetLocalTimeString(){
	    Calendar cl1 = Calendar.getInstance();
	    int iYear = cl1.get(Calendar.YEAR);
	    int iMonth = cl1.get(Calendar.MONTH) + 1;
	    int iDay = cl1.get(Calendar.DATE);
	    int iHour = cl1.get(Calendar.HOUR_OF_DAY);
	    int iMinute = cl1.get(Calendar.MINUTE);
	    int iSecond = cl1.get(Calendar.SECOND);
	    return String.format("%04d%02d%02d-%02d%02d%02d",iYear,iMonth,iDay,iHour,iMinute,iSecond);
	}
	public static long GetMirisec(){
		return Calendar.getInstance().getTimeInMillis();
	}
	
	/**
	 * Going through GetLocalTimeF takes every field, milliseconds included, from one instant.
	 */
	public static SYSTEMTIME GetLocalTime(){
		//ローカルゾーンのtime返す
		//ミリ秒も合致するようFileTimeを経由にする
		return jbase.FileTimeToSystemTime(GetLocalTimeF());
	}
	/**
	 * The returned value is the current Date converted to ticks with
	 * ConvertOfJavaMiriTime2Filetime.
	 */
	public static long GetLocalTimeF(){
		Date date = new Date();
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeZone(TimeZone.getTimeZone("Japan"));
		long time1 = calendar.getTimeInMillis();
		calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
		long time2 = calendar.getTimeInMillis();
		return ConvertOfJavaMiriTime2Filetime(date.getTime());
	}
	/**
	 * Fields are read from a UTC Calendar, so they differ from GetLocalTime by the zone offset.
	 */
	public static SYSTEMTIME GetSystemTime(){
		//UTCのtime返す
	    Calendar cl1 = Calendar.getInstance(TimeZone.getTimeZone("UTC"));

		SYSTEMTIME constst1 = new SYSTEMTIME();
		constst1.wYear = (short)cl1.get(Calendar.YEAR);
		constst1.wMonth = (short)(cl1.get(Calendar.MONTH) + 1);
		constst1.wDay = (short)cl1.get(Calendar.DATE);
		constst1.wHour = (short)cl1.get(Calendar.HOUR_OF_DAY);
		constst1.wMinute = (short)cl1.get(Calendar.MINUTE);
		constst1.wSecond = (short)cl1.get(Calendar.SECOND);
		constst1.wMilliseconds = (short)cl1.get(Calendar.MILLISECOND);
		return constst1;
	}
	/**
	 * SystemTimeToFiletime reads the fields in the default zone, so the UTC wall-clock fields are
	 * taken as local time and the result is shifted from GetLocalTimeF by the zone offset.
	 */
	public static long GetSystemTimeMachineOS(){
		return SystemTimeToFiletime(GetSystemTime());
	}
	
	
	/**
	 * Uses GetControlYpixcel to find the top row's Y and the smallest larger Y seen after it, and
	 * returns their difference; tops 0,0,120,120,240 give 120. Children must come top row first,
	 * because a child above the current top replaces it without moving the old top into the second
	 * slot. No children gives 0; a single row gives 9999999 minus the top.
	 */
	public static int GetGridInnerHeightSeikaku(ViewGroup v_Gride){
		//GrideView
		//コラムの数を不明にした状態で子供コントローの縦幅取得
		//return 最上段から2段目までの縦幅
		
		
		int roundColumn2position=9999999;//2段目の位置
		int roundColumn0position=9999999;//最上段の位置
		View roundColumn0positionView = null;
		
		for(int i6=0;i6<v_Gride.getChildCount();i6++){
			View v6 = v_Gride.getChildAt(i6);
			int ypixcel =  GetControlYpixcel(v_Gride,v6);
			if(ypixcel<roundColumn0position){
				roundColumn0positionView = v6;
				roundColumn0position = ypixcel;//初期化
			}else if((roundColumn0position==ypixcel)){
				//右へチョコ
			}else if((roundColumn2position<ypixcel)){
				//3段目以降のコラム無視
			}else{
				roundColumn2position = ypixcel;
			}
		}
		if(roundColumn0positionView==null){return 0;}
		return roundColumn2position - roundColumn0position;
		
	}
	/**
	 * Exact compareTo match; returns the first matching position or -1.
	 */
	public static int GetItemForAdapter(ArrayAdapter<String> adp1,String str){
		//アダプターからItemID取得
		int scount = adp1.getCount();
		for(int i1=0 ; i1<scount ; i1++){
			if((adp1.getItem(i1)).compareTo(str)==0){
				return i1;
			}
		}
		return -1;
	}
	/**
	 * Sums getTop of the view and each parent up to and including v_GridInner, so v_GridInner's
	 * own offset in its parent is included. An id not found throws on the null view and yields 0;
	 * if v_GridInner is not an ancestor, the walk ends in a caught exception past the root and
	 * returns the sum so far.
	 */
	public static int GetControlYpixcel(View v_GridInner,int controlid){
		//コントロのY位置取得（v_GridInnerまでの親のtopを合計）
		View v1 = null;
		int ypixcel1 =0;
		v1 = v_GridInner.findViewById(controlid);
		try{
			while(true){
				ypixcel1 += v1.getTop();
				if(v1==v_GridInner)break;
				v1 = (View) v1.getParent();
			}
		}catch(Throwable e){
		}
		return ypixcel1;
	}
	/**
	 * Same upward sum starting from a given view rather than an id lookup.
	 */
	public static int GetControlYpixcel(View v_GridInner,View v_Control){
		//コントロのY位置取得（v_GridInnerまでの親のtopを合計）
		View v1 = v_Control;
		int ypixcel1 =0;
		v1.getTop();
		try{
			while(true){
				int v1id = v1.getId();
				ypixcel1 += v1.getTop();
				if(v1==v_GridInner)break;
				v1 = (View) v1.getParent();
			}
		}catch(Throwable e){
		}
		return ypixcel1;
	}
	/**
	 * false when there is no active network or any lookup fails.
	 */
	public static boolean netWorkCheck(Context context){
		//ネットワーク接続チェック
		try{
		    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		    NetworkInfo info = cm.getActiveNetworkInfo();
		    if (info != null) {
		        return info.isConnected();
		    }
		}catch(Throwable e){
		}
		return false;
		
	}
	



	
	/**
	 * Converts to MS932 bytes, XORs the bytes from index 1 up to the first '*' with _GetCalBCC,
	 * formats the result as two uppercase hex digits and compares them with the two characters
	 * after '*'. "$AB*03" passes because 0x41^0x42 is 0x03. A lowercase checksum, no '*', '*'
	 * first, or fewer than two characters after it gives false.
	 */
	public static boolean GGA_CheckSumCheck(String str_in)
	{
		//GGAフォーマットでチェックサムチェックする
		//先頭の1文字と'*'の間のBCCを、'*'の後の2文字と比較する
		byte[] byte1 = UnicodeToShiftJisMemory(str_in);
	
		int maxbyte = byte1.length;
		byte[] byteoper=null;
	  
		for(int i1=0 ; i1<maxbyte ; i1++){
			if(byte1[i1]==('*')){
				// i1+2 must be a valid index so both checksum characters exist.
				if((i1==0) || (i1+2>=maxbyte) )return false;
				// Length i1-1 leaves out both the leading character and the '*'.
				byteoper = new byte[i1-1];
				System.arraycopy(byte1, 1, byteoper, 0, byteoper.length);//0から一つ抜き。
				break;
			}
			
		}
		if(byteoper==null){
			return false;
		}
		byte b3 = _GetCalBCC(byteoper);
			
		String str1 = _HexToMozi(b3);
		String str2 = "";
		// This uses String positions, which match the byte positions above only while the
		// characters before '*' are single-byte.
		str2 = str_in.substring(str_in.indexOf("*")+1,str_in.indexOf("*")+3);
	  
		if(str2.compareTo(str1)==0){
			return true;
		}else{
			return false;
		}
	  
	 }
	

	
	/**
	 * Same row search as GetGridInnerHeightSeikaku, also counting top-row views in loop2.
	 * rtypixcel becomes top minus row height times (tag / loop2): top 10, second row 60, tag 6 and
	 * 3 top views give 10 - 50*2 = -90, and integer division makes tag 5 count as 1. The top
	 * view's tag must be an Integer; no children returns null.
	 */
	public static View GetTopyWndOfChilds(ViewGroup font,JInteger rtypixcel){
		//子Viewの中で一番上のViewを返し、rtypixcelに上の相対位置をセットする
		int roundColumn2position=9999999;//2段目の位置
		int roundColumn0position=9999999;//最上段の位置
		View roundColumn0positionView = null;
		
		int loop2=0;//最上段に並ぶViewの数
		for(int i6=0;i6<font.getChildCount();i6++){
			View v6 = font.getChildAt(i6);
			int ypixcel =  GetControlYpixcel(font,v6);
			if(ypixcel<roundColumn0position){
				roundColumn0positionView = v6;
				roundColumn0position = ypixcel;//初期化
				loop2=1;
				
			}else if((roundColumn0position==ypixcel)){
				loop2++;
			}else if((roundColumn2position<ypixcel)){
				//3段目以降のコラム無視
			}else{
				roundColumn2position = ypixcel;
			}
		}
		if(roundColumn0positionView==null){return null;}
		//最上段のタグ値を最上段の数で割った段数分、段の高さだけ上にずらす
		int zure1 = (Integer) roundColumn0positionView.getTag();
		rtypixcel.SetValue(roundColumn0position - (roundColumn2position - roundColumn0position) * (zure1 / loop2));
		return roundColumn0positionView;
	}
	public static byte[] GetBytesFromCharas(char[] v_Chars){
		int v_size = v_Chars.length;
		byte[] v_RetByte = new byte[v_size];
		for(int i1=0;i1<v_size;i1++){
			v_RetByte[i1] = (byte) (v_Chars[i1]&0xff);
		}
		return v_RetByte;
	}
	/**
	 * Recurses into children first, so a GridView's children are scaled before the GridView
	 * returns without resizing itself. Only explicit positive LayoutParams sizes change, and they
	 * are computed from the current laid-out size, so MATCH_PARENT, WRAP_CONTENT and views not yet
	 * laid out (size 0) keep theirs. Margins, AbsoluteLayout x/y and padding are scaled, each
	 * truncated to int.
	 */
	public static void GetAllViewsOfResizeingWH(View view_in,float f){
		//全ネストコントロの縦横サイズ・マージン・パディングをf倍する
		String intitext4="StartText";
		try{
			Class<?> v1 = Class.forName("android.widget.Button");
			if(v1.isInstance(view_in)){
				TextView tv2 = (TextView) view_in;
				intitext4 = tv2.getText().toString();
				if(intitext4.compareTo("樹種")==0){}
				if(intitext4.compareTo("材長")==0){}
			}
		}catch(ClassNotFoundException e){
		}

		try{
			//v1の変数を使いまわす
			Class<?> v1 = Class.forName("android.view.ViewGroup");
			if(v1.isInstance(view_in)){
				ViewGroup group1 = (ViewGroup) view_in;
				for(int i=0;i<group1.getChildCount();i++){
					GetAllViewsOfResizeingWH(group1.getChildAt(i),f);
				}
			}
			v1 = Class.forName("android.widget.GridView");
			if(v1.isInstance(view_in)){
				//GridViewは内部で配置するので縦横サイズを変えない
				return;
			}			
		}catch(ClassNotFoundException e){
			e.printStackTrace();
			return;
		}
		
		float wi1 = view_in.getWidth();
		float hi1 = view_in.getHeight();
		ViewGroup.LayoutParams lp = view_in.getLayoutParams();
		if(lp != null){
			
			// The laid-out width is used rather than lp.width, e.g. 200 px with f 1.5 becomes 300.
			if(lp.width>0){if(wi1 !=0)lp.width = (int) (wi1 * f);  }
			if(lp.height>0){if(hi1 !=0)lp.height = (int) (hi1*f); }
			view_in.setLayoutParams(lp);
			boolean padingOK = true;
			
			
			try{
				// Class lookups by name; any failure in this block is swallowed and padding is
				// still scaled unless padingOK was already cleared.
				if(Class.forName("android.view.ViewGroup$MarginLayoutParams").isInstance(lp)){
					ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) view_in.getLayoutParams();
					if(mlp != null){
					   mlp.leftMargin = (int) (mlp.leftMargin * f);
					   mlp.topMargin = (int) ( mlp.topMargin * f);
					   mlp.rightMargin = (int) (mlp.rightMargin * f);
					   mlp.bottomMargin = (int) ( + mlp.bottomMargin * f);
					   view_in.setLayoutParams(mlp);
					}
				}
				if(Class.forName("android.widget.AbsoluteLayout$LayoutParams").isInstance(lp)){
					AbsoluteLayout.LayoutParams mlp = (AbsoluteLayout.LayoutParams) view_in.getLayoutParams();
					mlp.x = (int) (mlp.x * f);
					mlp.y = (int) (mlp.y * f);
					view_in.setLayoutParams(mlp);
				}
				if(Class.forName("android.widget.RadioButton").isInstance(view_in)){
					RadioButton rb2 = (RadioButton) view_in;
					intitext4 = rb2.getText().toString();
					//RadioButtonは背景がStateListDrawableの時だけパディングを変える
					try{
						Drawable ba = view_in.getBackground();
						// indexOf == 0 means the background's toString starts with that class
						// name; anything else, or no background, keeps the padding.
						if((ba == null) || (ba.toString().indexOf("android.graphics.drawable.StateListDrawable")!=0)){
							padingOK = false;
						}
					}catch(Throwable e){
						padingOK = false;
					}
				}
				if(Class.forName("android.widget.CheckBox").isInstance(view_in)){
					//チェックボックスはパディングを変えない
					padingOK = false;
				}
			}
			catch(Throwable e){
			}
			
			// Padding is scaled side by side, so 8 px with f 1.5 becomes 12.
			if(padingOK == true){
				float fuchi = view_in.getPaddingTop();
				view_in.setPadding((int) (view_in.getPaddingLeft() * f),
						(int) (fuchi * f), (int) (view_in.getPaddingRight() * f),
						(int) (view_in.getPaddingBottom() * f));
			}}
	}
	/**
	 * Recurses first, then for any TextView multiplies the current pixel text size by f, set in
	 * pixel units so no density scaling is reapplied; 24 px with f 0.5 gives 12 px. A zero size is
	 * left alone, and repeated calls compound.
	 */
	public static void GetAllViewsOfResizeingFontsize(View view,float f){
		//全ネストコントロのフォントサイズをf倍する
		try{
			Class<?> v1 = Class.forName("android.view.ViewGroup");
			if(v1.isInstance(view)){
				ViewGroup group1 = (ViewGroup) view;
				for(int i=0;i<group1.getChildCount();i++){
					GetAllViewsOfResizeingFontsize(group1.getChildAt(i),f);
				}
			}
			v1 = Class.forName("android.widget.GridView");
			if(v1.isInstance(view)){
				//GridViewは内部で配置するのでリサイズさせない
				return;
			}
		}catch(ClassNotFoundException e){
		}
			
			String intitext4="";
			try {
				Class<?> v2 = Class.forName("android.widget.RadioButton");
				if(v2.isInstance(view)){
					RadioButton rb2 = (RadioButton) view;
					intitext4 = rb2.getText().toString();
				}
				Class<?> v3 = Class.forName("android.widget.TextView");
				if(v3.isInstance(view)){
					TextView tv2 = (TextView) view;
					float fontpixcel4 = tv2.getTextSize();
					if(0<fontpixcel4){
						//元のピクセルサイズからの倍率
						tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontpixcel4 * f);
					}
				}
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
	}
	/**
	 * parseInt accepts an optional sign but no spaces; overflow or null gives false.
	 */
	public static boolean IntCheck(String Mozi){
		//整数文字チェック
		try{
			int i2 = Integer.parseInt(Mozi);
			return true;
		}catch(Exception e){
			return false;
		}
	}
		
	/**
	 * parseDouble trims surrounding whitespace and accepts forms such as "1e3" or "NaN"; null
	 * throws NullPointerException, which the Exception catch turns into false.
	 */
	public static boolean DoubleCheck(String Mozi){
		//実数文字チェック
		try{
			double i2 = Double.parseDouble(Mozi);
			return true;
		}catch(Exception e){
			return false;
		}
	}
	/**
	 * Same check over the long range.
	 */
	public static boolean LongCheck(String Mozi){
		try{
			long longget = Long.parseLong(Mozi);
			return true;
		}catch(Exception e){
			return false;
		}
	}
	/**
	 * The text is parsed twice, once to check and once for the value; null means it is not an int.
	 */
	public static Integer IntCheckControl(TextView tvroot){
		//Tview整数かどうかチェック	ControlEnabledリスナでセット可能
		boolean bret = true;
		String conte = tvroot.getText().toString();
		Integer i4;
		bret = IntCheck(conte);
		if(bret==false){
			return null;
		}else{
			i4 = new Integer(Integer.parseInt(conte));
		}
	return i4;
	}
	
	public static Double DoubleCheckControl(TextView tvroot){
		//Tview実数かどうかチェック	ControlEnabledリスナでセット可能
		boolean bret = true;
		String conte = tvroot.getText().toString();
		Double i4;
		bret = DoubleCheck(conte);
		if(bret==false){
			return null;
		}else{
			i4 = new Double(Double.parseDouble(conte));
		}
		return i4;
	}
	/**
	 * A null or empty array gives false; matching is exact.
	 */
	public static boolean IsSearchTextFromStringArray(String[] strar,String str){
		//配列にstrと同じ文字列があるか
		if(strar != null && strar.length != 0){
			for(String str1 : strar){
				if(str1.compareTo(str)==0){
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * Reverse of ColorrefToJavaColor; alpha is dropped, so 0xFF112233 becomes 0x00332211.
	 */
	public static int JavaColorToColorref(int iJavaColor){
		//javacolorからCOLORREFに変更
		//javacolor:0x00RRGGBB	Colorref:0x00BBGGRR
		RGB rgb1 = JavaColortoRGB(iJavaColor);
		return RGBtoColorref(rgb1.r,rgb1.g,rgb1.b);
	}
	
	/**
	 * After masking off alpha, division by 65536 and 256 splits the channels: 0x112233 gives r
	 * 0x11, g 0x22, b 0x33.
	 */
	public static RGB JavaColortoRGB(int iJavaColor){
	    int tdi = iJavaColor &0x00ffffff;//RGB色アスキー16進数
		RGB rgb;
		rgb = new jbase().new RGB();
	    rgb.r = tdi / (256*256);//赤
	    int wk = rgb.r * (256*256);
	    rgb.g = (tdi-wk)/256;//緑
	    wk += rgb.g * 256;
	    rgb.b = tdi - wk;//青
		return rgb;
	}
	/**
	 * Returns the text before the first comma and leaves the text after it in sb: "k,v,w" returns
	 * "k" with sb "v,w". With no comma it returns "" and sb is unchanged.
	 */
	public static String LeftCommmaSearchForAfterContent(StringBuilder sb){
		//最初のカンマより左を返し、sbにはカンマより右を残す
		int i1 = sb.indexOf(",");
		String stLeft,stRight;
		if(i1==-1){return "";}
		stLeft = sb.substring(i1+1);
		stRight =  sb.substring(0,i1);
		sb.setLength(0);
		sb.append(stLeft);
		return stRight;
	}
	
	/**
	 * Each line goes through LeftCommmaSearchForAfterContent: a line without a comma gets key ""
	 * and the whole line as value, and a later duplicate key overwrites an earlier one.
	 */
	public static HashMap<String,String> CannmaKeyAndValueLoader(ArrayList<String> v_Arr){
		//カンマ区切り文字データからValue辞書完成。
		//最初のカンマより左をキー、右を値にする
		
		int arrmax = v_Arr.size();
		HashMap<String,String> vRetDic = new HashMap<String,String>(v_Arr.size() * 2);
		
		StringBuilder sb = new StringBuilder();
		for(int stind=0;stind<arrmax;stind++){
			sb.setLength(0);
			sb.append(v_Arr.get(stind));
			String strKey = LeftCommmaSearchForAfterContent(sb);
			vRetDic.put(strKey,sb.toString());
		}
		return vRetDic;
	
	}

	/**
	 * -1 means no limit, so the whole file is read.
	 */
	public static byte[] LoadBinarydata(String pathFname){
		return LoadBinarydata(pathFname , -1);//-1：制限無し
	}
	/**
	 * The buffer is sized to the smaller of the file length and loadMaxByte, then filled with one
	 * read call; a missing file or any error returns null.
	 */
	public static byte[] LoadBinarydata(String pathFname,int loadMaxByte){
		//バイナリデータロード
		//strFileNameには、パス付ファイル名を入れる
		byte[] buffNow = null;
		InputStream in = null;
		try {
			File f = new File(pathFname);
			if(f.exists()==false){return null;}
			
			long lenfilename = f.length();
			int maxLen = 0;
			if(loadMaxByte != -1){
				if(loadMaxByte < (int) lenfilename ){
					maxLen = loadMaxByte;
					lenfilename = loadMaxByte;
					buffNow = new byte[maxLen];
				}else{
					buffNow = new byte[(int) lenfilename];
				}
			}else{
				buffNow = new byte[(int) lenfilename];
			}
			
			in = new FileInputStream(pathFname);
			in.read(buffNow, 0, (int) lenfilename);
			in.close();
			return buffNow;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Throwable e) {
		}finally{
			if(in != null){
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}
	public static boolean LoadTextFileAlls(String pathFname,StringBuilder arraylist){
		return LoadTextFileAlls(pathFname,arraylist,null);
	}
	/**
	 * Clears the builder, then decodes with codename (default "SJIS"). It returns true only when
	 * one read returns exactly the file length, and an unsupported charset name is caught as an
	 * IOException and gives false. The BOM is stripped only for the spellings "utf-8" and "UTF-8".
	 */
	public static boolean LoadTextFileAlls(String pathFname,StringBuilder arraylist,String codename){
		//textデータの全ロード
		//strFileNameには、パス付ファイル名を入れる
		boolean flow = false;
		InputStream in = null;
		if(codename==null){codename = "SJIS";}

		arraylist.setLength(0);
		try {
			File f = new File(pathFname);
			if(f.exists()==false){return false;}
			
			int lenfilename = (int) f.length();
			byte[] buffNow = new byte[lenfilename];
			//Stringにコンテントコピー、stingbuilderは遅いのでbyteから
			
			in = new FileInputStream(pathFname);
			int alllen2 = in.read(buffNow);
			in.close();
			if(alllen2 == lenfilename){
				String straa = new String(buffNow, codename);
				arraylist.append(straa);
				flow = true;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Throwable e) {
		}finally{
			if(in != null){
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		//utf-8の時は先頭のBOM("\ufeff")を取り除く
		if((codename.compareTo("utf-8")==0) || (codename.compareTo("UTF-8")==0)){
			if((0<arraylist.length()) && (arraylist.toString().substring(0,1).compareTo("\ufeff") == 0)){
				arraylist.delete(0,1);
			}
		}
		return flow;
	}
	/**
	 * Each input is loaded into bf, which LoadTextFileAlls clears, then appended to the output
	 * with a CRLF added when missing; an unreadable input leaves bf empty, so a lone CRLF is
	 * appended. Always returns true.
	 */
	public static boolean LoadsOfAppendSave(List<String> addnameArr,String path_out_name){
		//複数ファイルを読み込み、1つのファイルに追記保存
		int size1 = addnameArr.size();
		StringBuilder bf = new StringBuilder(16000);
		for(int i=0;i<size1;i++){
			jbase.LoadTextFileAlls(addnameArr.get(i), bf);
			jbase.SaveTextFileAllAppend(path_out_name, bf.toString());
		}
		return true;
	}
	
	
	/**
	 * Registers the path as application/octet-stream; a failure is shown as a Toast, so the call
	 * needs a thread that can show one.
	 */
	public static void MediaScan2(Context applicationContext,String ScanPathFname){
		//メディアスキャン
		try{
			MediaScannerConnection.scanFile(applicationContext,new String[]{ScanPathFname},new String[]{"application/octet-stream"},null);
	}catch(Throwable e){
		Toast.makeText(applicationContext,e.toString(),Toast.LENGTH_SHORT).show();
	}
	}
	
	
	/**
	 * No masking, so a channel above 255 spills into the next byte: (0x11,0x22,0x33) gives
	 * 0x332211.
	 */
	public static int RGBtoColorref(int r,int g,int b){
		//RGB結合
		return r
		 + (g*256)
		 + (b*256*256);
	}
	/**
	 * + binds tighter than |, so the alpha bits are ORed onto the summed channels:
	 * (0x11,0x22,0x33) gives 0xFF112233.
	 */
	public static int RGBtoJavaColor(int r,int g,int b){
			//RGB結合
			return (r*256*256)
			 + (g*256)
			 + (b) | 0xff000000;//0xffRRGGBB;
	}
	/**
	 * renameTo returns false on failure; the catch covers thrown errors such as a
	 * SecurityException.
	 */
	public static boolean RenameFile(String pointerFileName,String afterRenameFileName){
		//リネーム
		File before = new File(pointerFileName);
		File after = new File(afterRenameFileName);
		try{
			boolean r = before.renameTo(after);
			return r;
		}catch(Throwable e){
			e.toString();
		}
		return false;
	}
	/**
	 * Overwrites the file with the whole array.
	 */
	public static boolean SaveBinarydata(String pos,byte[] byt1){
		return DataWriteAppendEX(pos,byt1,byt1.length,false);//上書き
	}
	/**
	 * A CRLF is added unless the text already ends with one; text shorter than two characters
	 * always gets it, so "" becomes CRLF and "a" becomes "a\r\n". Written as MS932 over any
	 * existing file.
	 */
	public static boolean SaveTextFileAll(String pos,String str1){
		//SJISで上書き保存(行末に改行を補う)
		FileOutputStream fos=null;
		boolean flow=false;
		try {
			fos = new FileOutputStream(pos);
			int lastnum1 = str1.length() -2;
			if(lastnum1<0){ str1 = str1 + "\r\n"; }else{
				String str2 = str1.substring(str1.length()-2);
				if( str2.compareTo("\r\n") != 0 ){
					str1 = str1 + "\r\n";
				}
			}
				
			fos.write(UnicodeToShiftJisMemory(str1));
			flow = true;
			fos.close();
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}finally{
			if(fos != null){
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return flow;
	}
	/**
	 * Each element gets the same CRLF rule; the file is created or truncated even for an empty
	 * array, and false means an IO failure.
	 */
	public static boolean SaveTextFileAll(String pos,String[] Strar){
		//SJISで上書き保存(各行の行末に改行を補う)
		FileOutputStream fos=null;
		boolean flow=true;
		
		try {
			fos = new FileOutputStream(pos);
			int cutlen 		=Strar.length;

			for(int i1=0 ; i1<cutlen ; i1++){
				int lastnum1 = Strar[i1].length() -2;
				String str1 ;
				if(lastnum1<0){ str1 = Strar[i1] + "\r\n"; }else{
					String str2 = Strar[i1].substring(Strar[i1].length() -2);
					if( str2.compareTo("\r\n") == 0 ){
						str1 = Strar[i1];
					}else{str1 = Strar[i1] + "\r\n";}
				}
				fos.write(UnicodeToShiftJisMemory(str1));
			}//for end
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			flow = false;
		} catch (IOException e1) {
			e1.printStackTrace();
			flow = false;
		}finally{
			if(fos != null){
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return flow;
	}
	/**
	 * List version of the array overload, with the same per-line CRLF rule.
	 */
	public static boolean SaveTextFileAll(String pos,ArrayList<String> Strar){
		//SJISで上書き保存(各行の行末に改行を補う)
		FileOutputStream fos=null;
		boolean flow=true;
		
		try {
			fos = new FileOutputStream(pos);
			int cutlen 		=Strar.size();
					
			for(int i1=0 ; i1<cutlen ; i1++){
				int lastnum1 = Strar.get(i1).length() -2;
				String str1 ;
				if(lastnum1<0){ str1 = Strar.get(i1) + "\r\n"; }else{
					String str2 = Strar.get(i1).substring(Strar.get(i1).length() -2);
					if( str2.compareTo("\r\n") == 0 ){
						str1 = Strar.get(i1);
					}else{str1 = Strar.get(i1) + "\r\n";}
				}
				fos.write(UnicodeToShiftJisMemory(str1));
			}//for end
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			flow = false;
		} catch (IOException e1) {
			e1.printStackTrace();
			flow = false;
		}finally{
			if(fos != null){
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return flow;
	}
	/**
	 * Opens in append mode with the same CRLF rule, so successive calls add one line each.
	 */
	public static boolean SaveTextFileAllAppend(String AddPos,String str1){
		//追記モードファイル書き込み。
		FileOutputStream fos=null;
		boolean flow=true;
			
		try {
			fos = new FileOutputStream(AddPos,true);
			int lenAll 		=str1.length();
			int lastnum1 = str1.length() -2;
			if(lastnum1<0){ str1 = str1 + "\r\n"; }else{
				String str2 = str1.substring(str1.length() -2);
				if( str2.compareTo("\r\n") != 0 ){
					str1 = str1 + "\r\n";
				}
				
			}
			fos.write(UnicodeToShiftJisMemory(str1));
			 
			flow = true;
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			flow = false;
		} catch (IOException e1) {
			e1.printStackTrace();
			flow = false;
		}finally{
			if(fos != null){
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return flow;
	}
	/**
	 * Each line is written as UTF-8 with no BOM and gets the same CRLF rule.
	 */
	public static boolean SaveTextFileAllUTF8(String pos,ArrayList<String> v_ArrayString){
		//UTF-8で上書き保存(各行の行末に改行を補う)
		FileOutputStream fos=null;
		boolean flow=true;
		
		int cutlen=0;
		try {
			fos = new FileOutputStream(pos);
		
			cutlen 		=v_ArrayString.size();
			for(int i3=0 ; i3<cutlen ; i3++){
				int lastnum = v_ArrayString.get(i3).length() -2;
				String str2;
				if(lastnum<0){ str2 = v_ArrayString.get(i3) + "\r\n"; }else{
					String str3 = v_ArrayString.get(i3).substring(v_ArrayString.get(i3).length() -2);
					if(str3.compareTo("\r\n") == 0){
						str2 = v_ArrayString.get(i3);
					}else{
						str2 = v_ArrayString.get(i3) + "\r\n";
					}
				}
				fos.write(UnicodeToUTF8Memory(str2));
			}
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			flow = false;
		} catch (IOException e1) {
			e1.printStackTrace();
			flow = false;
		}finally{
			if(fos != null){
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return flow;
	}
	/**
	 * Appends to the list without clearing it, decodes SJIS and splits on CRLF only, so a lone CR
	 * or LF stays inside a line, and text ending in CRLF gives a final empty element: "a\r\nb\r\n"
	 * adds "a", "b", "". A short read returns false with nothing added.
	 */
	public static boolean LoadTextFileAlls(String pathFname,ArrayList<String> arraylist){
		//textデータ(SJIS)の全ロード、\r\nで行に分ける
		//strFileNameには、パス付ファイル名を入れる
		boolean flow = false;
		FileInputStream in = null;
		try {
			File f = new File(pathFname);
			if(f.exists()==false){return false;}
			
			int lenfilename = (int) f.length();
			byte[] buffNow = new byte[lenfilename];
			//Stringにコンテントコピー、stingbuilderは遅いのでbyteから
			
			in = new FileInputStream(pathFname);
			if(in.read(buffNow)==lenfilename){
				flow = true;
			}else{return false;}
			String straa = new String(buffNow, "SJIS");
			int nowpos=0;
			while(true){
				String str1;
				int crnlstart = straa.indexOf("\r\n",nowpos);
				if(crnlstart == -1){
					arraylist.add(straa.substring(nowpos));
				break;}
				str1 =  straa.substring(nowpos,crnlstart);
			    arraylist.add(str1);
				nowpos = crnlstart+2;
			}
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			if(in != null){
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return flow;
	}
	/**
	 * UTF-8 load that keeps any BOM, unlike LoadTextFileAlls with codename "UTF-8".
	 */
	public static boolean LoadTextFileAllsUTF8(String pathFname,StringBuilder arraylist){
		//textデータ(UTF-8)の全ロード
		//strFileNameには、パス付ファイル名を入れる
		boolean flow = false;
		FileInputStream in = null;
		
		arraylist.setLength(0);
		try {
			File f = new File(pathFname);
			if(f.exists()==false){return false;}
			
			int lenfilename = (int) f.length();
			byte[] buffNow = new byte[lenfilename];
			//Stringにコンテントコピー、stingbuilderは遅いのでbyteから
			
			in = new FileInputStream(pathFname);
			if(in.read(buffNow)==lenfilename){
				flow = true;
			}else{return false;}
			String straa = new String(buffNow, "UTF-8");
			arraylist.append(straa);
			return flow;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			if(in != null){
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return flow;
	}
	
	/**
	 * null only when the charset is unsupported.
	 */
	public static String ShiftJisMemoryToUnicode(byte[] byte_in){
		String sDestinationEncoding="SJIS";
		try {
			return new String(byte_in, sDestinationEncoding);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
		
	}
	/**
	 * The order matters: CRLF becomes LF first so pairs are not doubled, then LF becomes CR, then
	 * CR becomes CRLF; "a\rb\nc\r\nd" ends as "a\r\nb\r\nc\r\nd".
	 */
	public static String ShiftJisToUni_0d0aMend(byte[] byte_in){
		//uniにしながら改行を\r\nに揃える
		String str4;
	    str4 = ShiftJisMemoryToUnicode(byte_in); // SJIS→UNICODE
	    str4.length();
		str4 = str4.replace("\r\n","\n");
	    str4.length();
	    str4 = str4.replace("\n","\r");
	    str4.length();
	    str4 = str4.replace("\r","\r\n");
	    str4.length();
		return str4;
	}
	
	/**
	 * Copies to an array, sorts it and returns a new ArrayList, leaving the input list's order
	 * untouched. Keys are compared with == and < rather than subtraction, so extreme ints cannot
	 * overflow; equal keys keep their input order.
	 */
	public static ArrayList<JSortKeyInteger> SortKeySystemInteger(List<JSortKeyInteger> arg,final boolean isUp){
		// 番号でソート（isUpがtrueなら昇順、falseなら降順）
		JSortKeyInteger[] hfoiewhfoiwehfw = arg.toArray(new JSortKeyInteger[0]);
        java.util.Arrays.sort(hfoiewhfoiwehfw, new ComparatorUpDown(isUp){
            @Override
            public int compare(Object obj1, Object obj2){
                JSortKeyInteger s1 = (JSortKeyInteger) obj1;
                JSortKeyInteger s2 = (JSortKeyInteger) obj2;
                int m1 = s1.m_keyInt;
                int m2 = s2.m_keyInt;
                if(m1 == m2)return 0;
                // m_mode true places larger keys later (ascending); otherwise the last line
                // reverses that.
                if(m_mode == true){ if(m1 > m2){return 1;} else {return -1;}
                }
                if(m1 < m2){return 1;} else {return -1;}
            }
        });
		// 配列生成
        ArrayList<JSortKeyInteger> list = new ArrayList<JSortKeyInteger>();
        list.addAll(Arrays.asList(hfoiewhfoiwehfw));

		return list;
	}
	
	/**
	 * Lexicographic String.compareTo; descending order swaps the operands instead of negating the
	 * result.
	 */
	public static ArrayList<JSortKeyString> SortKeySystemString(List<JSortKeyString> arg,final boolean isUp){
		// 文字列でソート（isUpがtrueなら昇順、falseなら降順）
		JSortKeyString[] hfoiewhfoiwehfw = arg.toArray(new JSortKeyString[0]);
        java.util.Arrays.sort(hfoiewhfoiwehfw, new ComparatorUpDown(isUp){
            @Override
            public int compare(Object obj1, Object obj2){
                JSortKeyString s1 = (JSortKeyString) obj1;
                JSortKeyString s2 = (JSortKeyString) obj2;
        		if(m_mode == true){
        			return s1.m_keyString.compareTo(s2.m_keyString);
        		}else{
        			return s2.m_keyString.compareTo(s1.m_keyString);
        		}
            }
        });
        ArrayList<JSortKeyString> list = new ArrayList<JSortKeyString>();
        list.addAll(Arrays.asList(hfoiewhfoiwehfw));
		return list;
	}
	
	/**
	 * The helper is an instance method, hence the throwaway jbase; the returned Runnable lets the
	 * caller cancel the re-enable with removeCallbacks on the same handler.
	 */
	public static Runnable StopOfMultPushing(Handler handler,View view){
		//連打防止：viewを1秒間無効にする
		return new jbase().__StopOfMultPushing(handler,view);
	}
	/**
	 * new Handler() binds to the calling thread's Looper, so passing null works only on a thread
	 * that has one; the view is disabled now and re-enabled 1000 ms later through m_HolderObject.
	 */
	private Runnable __StopOfMultPushing(Handler handler,View view){
		Handler handler1 = (handler == null) ? new Handler() : handler;
		view.setEnabled(false);
		Runnable2 enabler = new Runnable2(view){
			@Override
			public void run(){
				((View) m_HolderObject).setEnabled(true);
			}
		};
		handler1.postDelayed(enabler, 1000);
		return enabler;
	}
	
	/**
	 * Walking backwards keeps removals from shifting indices not yet visited; only "", "\n" and
	 * "\r\n" go, while lines of spaces stay.
	 */
	public static void StringArrayListOfSpaceNothing(ArrayList<String> list){
		//空行・改行のみの要素を削除
		for(int i=list.size()-1;i!=-1;i--){
			if(list.get(i).compareTo("")==0 || list.get(i).compareTo("\n")==0 || list.get(i).compareTo("\r\n")==0){
				list.remove(i);
			}
		}
	}
	
	/**
	 * Tries suffixes from longest to shortest and returns the absolute value of the first that
	 * parses as an int. "ab12" gives 12, "x-5" gives 5, "12ab" and "" give 0, and "a12345678901"
	 * gives 345678901 because the longer suffixes overflow int.
	 */
	public static int StringToBackSuuzi(String recorde){
		char[] ch1 = new char[recorde.length()];
		String lastnumber="0";
		String st2;
		for(int soia=0 ; soia<ch1.length ; soia++){//後ろの数字を探す
			st2 = recorde.substring(soia);
			if(jbase.IntCheck(st2) == true){
				lastnumber = (st2); break;}
		}

		int ab = Integer.parseInt(lastnumber);
		if(ab < 0){ab = 0 - ab;}//プラス化
		return ab;
	}
	
	/**
	 * First run of ASCII digits: "ab123cd45" gives "123"; a run reaching the end keeps end at the
	 * last index, so "x9" gives "9"; none gives "".
	 */
	public static String Text2BubunSuuzi(String str){
		//文字列中の最初の連続した数字部分を返す、無ければ""
		try{
			char[] cha = str.toCharArray();
			int strlen = cha.length;
			if(strlen == 0){
				return "";
			}
			int end = cha.length - 1;
			int start = -1;
			for(int i=0;i<strlen;i++){
				if(start == -1){
					if(cha[i] >= '0' && cha[i] <= '9'){
						start = i;
					}
				}else if(cha[i] < '0' || cha[i] > '9'){
					end = i - 1;
					break;
				}
			}
			if(start != -1){
				return new String(cha, start, end - start + 1);
			}
			return "";
		}catch(Throwable e){
		}
		return "";
	}
	/**
	 * The first digit run must be exactly 8 digits to reach SYSTEMTIME.ParseDate; a 6-digit run, a
	 * parse with year 0 or any exception leaves 0.
	 */
	public static long Text2LongYMD(String str){
		//文字列中の8桁の数字(yyyyMMdd)をファイルタイムにする、失敗時は0
		long l1 = 0;
		try{
			String ymd = Text2BubunSuuzi(str);
			if(ymd.length() == 8){
				SYSTEMTIME st1 = SYSTEMTIME.ParseDate(ymd);
				if(st1 != null && st1.wYear != 0){
					l1 = SYSTEMTIME.SystemTimeToFiletime(st1);
				}
			}
		}catch(Throwable e){
		}
		return l1;
	}
	
	/**
	 * Each pass finds the earliest CRLF from pos and only when none remain uses the earliest lone
	 * CR or LF, so an earlier lone LF stays inside a line when a CRLF follows: "a\nb\r\nc" gives
	 * "a\nb" and "c". Always returns true.
	 */
	public static boolean ToArray(String text,ArrayList<String> list,String startMark){
		//改行(\r\n、無ければ\r、\n)で分けてlistに追加する
		//startMarkがあれば、先頭からその行までを削除する
		int pos = 0;
		while(true){
			int crlf = text.indexOf("\r\n", pos);
			int cr;
			int lf;
			int lineEnd;
			int sepLen;
			if(crlf == -1){
				cr = text.indexOf("\r", pos);
				lf = text.indexOf("\n", pos);
				if(cr != -1 && (lf == -1 || cr < lf)){
					lineEnd = cr;
				}else{
					lineEnd = lf;
				}
				sepLen = 1;
			}else{
				lineEnd = crlf;
				lf = -1;
				sepLen = 2;
				cr = -1;
			}
			// All three searches at -1 means no separators remain after pos.
			if(crlf == -1 && cr == -1 && lf == -1){
				//最後の行
				if(text.length() > pos){
					// Only the last line is trimmed and dropped when blank; earlier lines are kept
					// raw.
					String last = text.substring(pos).trim();
					if(last.compareTo("") != 0){
						list.add(last);
					}
				}
				// Removes every line up to and including the first exact match; with no match the
				// list is unchanged.
				if(startMark != null){
					int size = list.size();
					int markIndex = -1;
					for(int i=0;i<size;i++){
						if(list.get(i).compareTo(startMark) == 0){
							markIndex = i;
							break;
						}
					}
					if(markIndex != -1 && list.size() > markIndex){
						for(int i=0;i<=markIndex;i++){
							list.remove(0);
						}
					}
				}
				return true;
			}
			// Skips the line when what remains from pos is no longer than the separator, so
			// "a\r\n\r\n" adds only "a" while "a\r\n\r\nb" adds "a", "", "b".
			if(text.length() > pos + sepLen){
				list.add(text.substring(pos, lineEnd));
			}
			pos = lineEnd + sepLen;
		}
	}
	
	/**
	 * Two-char scratch buffer filled by each _HexToMozi call.
	 */
	static char[] m_ch1 = new char[2];
	/**
	 * XOR of all bytes, with int math masked to 8 bits; an empty array gives 0.
	 */
	protected static byte _GetCalBCC(byte[] b1){
		//全バイトのXOR
		int maxlen = b1.length;
		byte byte2=0;
		for(int ia=0;ia<maxlen;ia++){
			byte2 = (byte) ((0xff&byte2) ^ (0xff&b1[ia]));
		}
		return (byte) ((0xff&byte2));
	}
	/**
	 * Splits into high and low nibbles; digits add 48 ('0') and letters add 65 minus 10, so 10
	 * becomes 'A'. 0xAF gives "AF" and 0x3C gives "3C".
	 */
	public static String _HexToMozi(byte b_in){
		//1バイトを16進2文字(大文字)にする
		int scrol1;
		m_ch1[1]=0;m_ch1[0]=0;
		scrol1=0xff&b_in;
		int up =  scrol1/16;
		int shita= scrol1-up*16;
		int seftchar=0;
		if(up<10){
			up += 48;
			seftchar=up;
			m_ch1[0]=(char)seftchar;
		}else{
			up += 65;
			seftchar=up;
			m_ch1[0]=(char)(seftchar-10);
		}
		if(shita<10){
			shita += 48;
			seftchar=shita;
			m_ch1[1]=(char)seftchar;
		}else{
			shita += 65;
			seftchar=shita;
			m_ch1[1]=(char)(seftchar-10);
		}
		
		return new String(m_ch1);
	}
	/**
	 * Two hex characters per byte; an empty array gives "".
	 */
	public static String _MemoryToMozi(byte[] byte_in){
		StringBuilder sballoc = new StringBuilder(64);

		for(int i1=0;i1<byte_in.length;i1++){
			sballoc.append(jbase._HexToMozi(  byte_in[i1]  ));
		}
		return sballoc.toString();
	}
	/**
	 * Uses the first two characters only and maps any non-hex character to 0: "7f" gives 127, "FF"
	 * gives (byte)-1, "zz" gives 0. At least two characters are required.
	 */
	public static byte _MoziToHex(String str1){
		//16進2文字を1バイトにする
		char[] ch1 = new char[str1.length()];
		int maxlen = str1.length();
		str1.getChars(0, maxlen, ch1, 0);
		int maxchar = maxlen;
		if(2<maxlen)maxchar=2;
		
		for(int i1=0;i1<maxchar;i1++){
			if((ch1[i1]>=48)&&(ch1[i1]<=57)){
				ch1[i1]=(char) (ch1[i1]-48);
			}else{
				if((65<=ch1[i1])&&(ch1[i1]<=70)){
					ch1[i1] = (char)((ch1[i1]-65)+10);
				}else{
					if((97<=ch1[i1])&&(ch1[i1]<=102)){
						ch1[i1] = (char)((ch1[i1]-97)+10);
					}else{
						ch1[i1]=0;
					}
				}
			}
		}
		int b1 = 0xff&(ch1[0]*16 + ch1[1]);
		return (byte) b1;
	}
	/**
	 * Converts each pair of characters, so the length must be even: "0A1b" gives {0x0A, 0x1B}.
	 */
	public static byte[] _MoziToMemory(String hexMoziMemory){
		int maxlen = hexMoziMemory.length();
		byte[] byte_in = new byte[maxlen/2];
		int index=0;
		for(int iC1=0;iC1<maxlen;iC1+=2){
			byte_in[index] = _MoziToHex(hexMoziMemory.substring(iC1,iC1+2));
			index++;
		}
		return byte_in;
	}

	/**
	 * Shift_JIS lead bytes are 0x81-0x9F and 0xE0-0xFC.
	 */
	public static boolean iskanji1(byte byte_kanji_int_in) {
		//SJIS全角の1バイト目かどうか
		int byte_cau = 0xff&byte_kanji_int_in;
		if(((224<=byte_cau) && (byte_cau<=252)) || ((129<=byte_cau) &&(byte_cau<=159)))
		return true;
		return false;
	}

	public static String UTF8MemoryToUnicode(byte[] byte_in){
		String sDestinationEncoding="UTF-8";
		try {
			return new String(byte_in, sDestinationEncoding);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * null only when the charset is unsupported.
	 */
	public static byte[] UnicodeToShiftJisMemory(String strUnicode){
		byte[] byte_out=null;
		// Unicode→SJIS
		String sDestEncoding = "MS932";
		try {
			byte_out = strUnicode.getBytes(sDestEncoding);
			return byte_out;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}
	public static byte[] UnicodeToUTF8Memory(String strUnicode){
		// Unicode→utf8
		try {
			return strUnicode.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
		
	}
	/**
	 * If the encoding fits, the encoder's array is returned as is and may be shorter than maxsize.
	 * Otherwise bytes are copied into a maxsize array, stopping before a double-byte character
	 * that would not fit, and the rest stays 0. With maxsize 3, [A,B,K1,K2] gives [A,B,0] and
	 * [A,K1,K2,B] gives [A,K1,K2].
	 */
	public static byte[] UnicodeToShiftJisMemoryMaxSize(String strUnicode,int maxsize){
		//SJISでmaxsizeバイトに収まらない時、全角を割らないように切り詰める
		byte[] byterx = UnicodeToShiftJisMemory(strUnicode);
		if(byterx==null){return null;}
		byte[] cpybyte = new byte[maxsize];
		
		java.util.Arrays.fill(cpybyte, (byte)0);
		if(byterx.length<=maxsize){return byterx;}
		
		int up=0;
		do{
			if(iskanji1(byterx[up])){
				if(up+2 > maxsize){return cpybyte;}
				cpybyte[up] = byterx[up];up++;
				cpybyte[up] = byterx[up];up++;
			}else{
				cpybyte[up] = byterx[up];up++;
			}
		}while(up != maxsize);
		
		return cpybyte;
	} 
	/**
	 * Always returns exactly maxsize bytes; shorter text is zero-padded and a double-byte
	 * character is never split.
	 */
	public static byte[] UnicodeToShiftJisMemoryMaxSizeB(String strUnicode,int maxsize){
		//SJISを常にmaxsizeバイトの配列にする(余りは0、全角を割らない)
		byte[] byterx = UnicodeToShiftJisMemory(strUnicode);
		if(byterx==null){return null;}
		byte[] cpybyte = new byte[maxsize];
		
		java.util.Arrays.fill(cpybyte, (byte)0);
		
		int up=0;
		do{
			if(byterx.length<=up){return cpybyte;}
			if(iskanji1(byterx[up])){
				if(up+2 > maxsize){return cpybyte;}
				cpybyte[up] = byterx[up];up++;
				cpybyte[up] = byterx[up];up++;
			}else{
				cpybyte[up] = byterx[up];up++;
			}
		}while(up != maxsize);
		
		return cpybyte;
	} 
	/**
	 * MS932 byte count, or -1 when encoding fails.
	 */
	public static int strlenB(String str){
		//文字列byteをbyteで調べる・エラーで-1
		byte[] byte1 = jbase.UnicodeToShiftJisMemory(str);
		if(byte1==null)return -1;
		return byte1.length;
	}
	/**
	 * One byte more than the encoded length, so the array ends in a 0 after the text.
	 */
	public static byte[] UnicodeToShiftJisMemory_EOFPLAN(String strUnicode){
		//終端の0を付けたSJIS配列
		int maxlen = strlenB(strUnicode);
		maxlen += 1;
		return UnicodeToShiftJisMemoryMaxSizeB(strUnicode,maxlen);
	}
	
	
	
	
	public static String[] splitPath(String url) {
        int pathEndInd = url.indexOf(':');
       // disc extension
        String strDisc = "";
        String strExt = "";
       if (pathEndInd != -1) {
           strDisc = url.substring(0, pathEndInd + 1);
            url = url.substring(pathEndInd + 1);
        }
        
       // path
       int fileStartInd = Math.max(url.lastIndexOf('\\'),
                url.lastIndexOf('/'));
        String fileStr = "";
        if (fileStartInd != -1) {
            fileStr = url.substring(0, fileStartInd + 1);
            url = url.substring(fileStartInd + 1);
        }
        
        int extEndInd = url.lastIndexOf('.');
        if (extEndInd != -1) {
            strExt = url.substring(extEndInd);
            url = url.substring(0, extEndInd);
        }
        
        // devide
        return new String[]{strDisc, fileStr, url, strExt};
   }
	
	public static final int FCCUT3_PATHONLY = 0;
	public static final int FCCUT3_FILEONLY = 1;
	public static final int FCCUT3_EXTONLY = 2;
	public static final int FCCUT3_FILEEXT = 3;
	public static final int FCCUT3_CUTEXT = 4;
	public static final int FCCUT3_DRIVEONLY = 5;
	/**
	 * Picks pieces of splitPath; FCCUT3_CUTEXT turns "/x/p.jpg" into "/x/p", and an unknown iArg
	 * gives null.
	 */
	public static String FileCutter3(String nowpos,int iArg){
		//ファイル名cut出す
		String[] path = splitPath(nowpos);
		if(iArg==FCCUT3_DRIVEONLY){return path[0];}
		if(iArg==FCCUT3_EXTONLY){return path[3];}
		if(iArg==FCCUT3_PATHONLY){return path[1];}//パス込み
		if(iArg==FCCUT3_FILEONLY){return path[2];}
		if(iArg==FCCUT3_FILEEXT){return path[2] + path[3];}
		if(iArg==FCCUT3_CUTEXT){return path[0] + path[1] + path[2];}
		
		return null;//エラー
	}
	/**
	 * The markers become '-' and then every '-' is deleted, including ones already present, with
	 * no zero padding: "1年2月3日" gives "123".
	 */
	public static String YearmonthdayConvertOnePhrase(String target){
		//*年*月*日 → 20070307
		if(target.indexOf("年") != -1){target=target.replace("年","-");}
		if(target.indexOf("月") != -1){target=target.replace("月","-");}
		if(target.indexOf("日") != -1){target=target.replace("日","-");}
		if(target.indexOf("-") != -1){target=target.replace("-","");}
		return target;
	}


	/**
	 * Plain channel holder filled by the colour converters, each value in 0-255.
	 */
	public class RGB{
		int r;
		int g;
		int b;
	}
	/**
	 * Holds the sort direction; the compare here reports every pair equal, and
	 * FileStringArrayDateSort2014 overrides it to read m_mode.
	 */
	static class JFileDateCompareTest implements Comparator<File>{
	    boolean m_mode = false;
	    public JFileDateCompareTest(boolean mode){
	    	m_mode = mode;
	    }
		@Override
		public int compare(File lhs, File rhs) {
			return 0;
		}
	}
	
	
	/**
	 * Compresses into memory with quality 0-100 and returns the bytes.
	 */
	private static byte[] bmp2data(Bitmap bmp, Bitmap.CompressFormat format, int quality) {
		// BitmapをJPEG/PNG形式に圧縮
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			bmp.compress(format, quality, out);
			
			return out.toByteArray();
		}
	
	/**
	 * On failure the stream is closed and the exception rethrown so PictureSaveButton can log it.
	 */
	private static void writeDataFile(String filepath, byte[] data)throws Exception {
		//★バイナリセーブ
		// 引数には書き込み先のフルパスを指定(SDカードを使用する場合など)
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(filepath);
			out.write(data, 0, data.length);
			out.close();
		} catch(Exception e) {
			if(out != null) {
				try {
					out.close();
				} catch(Exception d) {}
			}
			
			throw e;
		}
	}
    
	/**
	 * false when the file is missing, delete fails or an exception occurs.
	 */
	public static boolean deleteFile(String filename){
        //ファイルを削除
		File file = new File(filename);
		boolean result = false;
		try{	//ファイルが存在するか確認
			if(file.exists()){
				//ファイルを削除
		        result = file.delete();
			}
		}catch(Throwable exc){
		}
		return result;
	}
	/**
	 * The path is the app's dataDir plus "shared_prefs" plus delFilename used as is, so it must be
	 * the full file name in that folder; a failed package lookup returns false.
	 */
	public static boolean deleteFileUserArea(Context context,String delFilename){
		//コンテキストセーブエリアファイル削除
		//(ユーザーデータ用のエリア"data/data/アプリパッケージ/shared_prefs/"
		
	    PackageManager pm = context.getPackageManager();
	    ApplicationInfo app = null;
	    try {
	        app = pm.getApplicationInfo(context.getPackageName(), 0);
	    } catch (PackageManager.NameNotFoundException e) {
	        e.printStackTrace();
	        return false;
	    }
	    String dirName2 = app.dataDir;
	    String delPath = dirName2 + File.separator + "shared_prefs" + File.separator + delFilename;
        File file = new File(delPath);
        file.length();
		return deleteFile(delPath);
	}
	/** 外部ストレージディレクトリへの絶対パスを取得する
	 **/
	private static String getDirPath(Context context) {
	    // Builds the root path plus the package name when the root is writable, creating missing
	    // folders with mkdirs; "" when the root or the created folder is not writable.
	    File dir = Environment.getExternalStorageDirectory();
	    if (dir.canWrite() == true) {
	        dir = new File(dir.getPath() + "/" + context.getPackageName());
	    } else {
	        dir = null;
	    }
	    if (dir != null) {
	        if (!dir.exists()) {
	            dir.mkdirs();
	        }
	        if (dir.canWrite() == true) {
	            return dir.getPath();
	        }
	    }
	    return "";
	}
	/**
	 * An empty pointfile is filled with getDirPath plus "/samplecameraintent_", a timestamp and
	 * ".jpg", so an empty folder path puts it under "/". The MediaStore row gets the timestamp as
	 * title, the name from FileCutter3(FCCUT3_FILEEXT), a jpeg MIME type, the raw "_data" path and
	 * DATE_TAKEN in ms. Size is added only if the file already exists, and insert's result is
	 * returned, which can be null.
	 */
	public static Uri getPhotoUri(Context context,StringBuilder pointfile) {
		//写真ファイルをMediaStoreに登録してUriを返す
		//pointfileが空ならファイル名を自動生成してセットする
		long l1 = System.currentTimeMillis();
		Date dp1 = new Date(l1);
		StringBuilder sf1 = new StringBuilder(new SimpleDateFormat("yyyyMMdd_HHmmss").format(dp1));
		
		
		if(pointfile.toString().compareTo("")==0){	
			//空なら自動生成
			String filepath = getDirPath(context);
		    String dstPath = "samplecameraintent_" + sf1 + ".jpg";
		    pointfile.append(filepath + "/" + dstPath);
		}

		File file = new File(pointfile.toString() );
		ContentValues content = new ContentValues();
		content.put(MediaStore.Images.Media.TITLE, sf1.toString());
		content.put(MediaStore.Images.Media.DISPLAY_NAME, FileCutter3(pointfile.toString(),FCCUT3_FILEEXT));
		content.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		content.put("_data", pointfile.toString());
		content.put(MediaStore.Images.Media.DATE_TAKEN, l1);
		if(file.exists()){
			content.put(MediaStore.Images.Media.SIZE, file.length());
		}
		
		Uri lmcurrentPhotoUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, content);
		
		return lmcurrentPhotoUri;
	}
	public static Uri getPhotoUri51(StringBuilder point_pathDecho) {
		String Solid = point_pathDecho.toString();
		Uri fileUri = Uri.fromFile(new File(Solid));
		return fileUri;
	}
	/**
	 * Appends the first lenOfbyte bytes.
	 */
	public static boolean DataWriteAppend(String FileName,byte[] byte1,int lenOfbyte){
		//追記
		return DataWriteAppendEX(FileName , byte1 ,lenOfbyte,true);
	}
	
	/**
	 * Writes bytes 0..lenOfbyte-1, so lenOfbyte must not exceed byte1.length; mode false truncates
	 * the file first.
	 */
	public static boolean DataWriteAppendEX(String FileName,byte[] byte1,int lenOfbyte,boolean mode){
		//書き込むバイト数を指定出来る (mode:trueで追記)
		
			FileOutputStream fos=null;
			boolean bRet = false;
			try {
				
				try {
					fos = new FileOutputStream(FileName,mode);
					fos.write(byte1,0,lenOfbyte);
					bRet = true;
					fos.close();
					return bRet;
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
					if(fos != null){
						try {
							fos.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
			}finally{
				if(fos != null){
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		return bRet;
	}
	
	/**
	 * An existing folder returns true and an existing non-folder false. mkdir creates only the
	 * last level, so the parent must exist. On a new folder with a context, a makeday.txt holding
	 * a yyyyMMdd_HHmmss line is written and passed to the media scanner; the result is mkdir's
	 * even if that step fails.
	 */
	public static boolean makeDirectry(String dirPath,Context context){
		//ディレクトリ作成、新規作成時はmakeday.txtを作ってメディアスキャンする
		try{
			File file = new File(dirPath);
			if(file.exists() && file.isDirectory()){
				return true;
			}
			if(!file.exists()){
				boolean mkdir = file.mkdir();
				if(mkdir && context != null){
					// Adds a trailing slash before the marker name is joined.
					if(dirPath.substring(dirPath.length()-1).compareTo("/") != 0){
						dirPath = dirPath + "/";
					}
					ArrayList<String> list = new ArrayList<String>();
					long l1 = System.currentTimeMillis();
					Date dp1 = new Date(l1);
					list.add(new SimpleDateFormat("yyyyMMdd_HHmmss").format(dp1));
					if(SaveTextFileAll(dirPath + "makeday.txt", list)){
						MediaScan2(context, dirPath + "makeday.txt");
					}
				}
				return mkdir;
			}
		}catch(Exception e){
		}
		return false;
	}
	
	/**
	 * Deleting any existing destination first means a failed copy leaves no file there; data moves
	 * in 4 KB chunks, and any failure deletes the partial copy and returns false.
	 */
	public static boolean copyFile(String fromFilePathName,String toFilePathName){
		//指定ファイルをコピーする。動作文尾[true]エラー->[false]
		//目造は無条件上書きで、エラーの時、すでにコピーされているなら削除。
		
		File sourceFile = new File(fromFilePathName);
		File destinationFile = new File(toFilePathName);
		
	    if (destinationFile.exists()) {
	        destinationFile.delete();
	    }
		
		boolean bRet = false;
		try {
			InputStream in1 = new FileInputStream(sourceFile);
			//ローカルーファイル作成
			OutputStream out = new FileOutputStream(destinationFile);

			
			byte buf[] = new byte[1024 *4];
			while (true) {
				int len = in1.read(buf);
				if (-1 == len)
					break;// 終了
				out.write(buf, 0, len);
			}
			in1.close();
			out.close();
			bRet = true;
		} catch (Throwable e) {
			
		}

	    // Removes the partial destination left by a failure part-way through the copy.
	    if (!bRet) {
	        if (destinationFile.exists()) {
	            destinationFile.delete();
	        }
	    }
		return bRet;
	}
	
}
