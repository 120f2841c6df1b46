/*
 * Static helpers for an Android app: short beeps, hex-character checks, a one-second double-tap
 * guard for views, Shift_JIS text and raw byte file I/O, path splitting, recursive scaling of view
 * text, sizes, margins and padding, delimited-field extraction, and date conversion between EXIF
 * strings, Java milliseconds and a 100-ns tick count. Path handling goes through splitPath, and
 * FileCutter3 and PathSplitOf2FolderLast build on it. Text is read by decoding a whole file as
 * SJIS and written by encoding with MS932, with every line made to end in CR+LF. Photo sorting
 * gets one date per file from PhotOfUpdatedate, which falls back to the file's modified time. The
 * only mutable static state is the ToneGenerator shared by Beep2.
 */
package torvodor.maruta.base;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.media.ToneGenerator;
import android.os.Environment;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsoluteLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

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
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import torvodor.maruta.base.primitiv.JInteger;

public class jbase {
	/**
	 * ビープ音を鳴らす
	 */
	private static ToneGenerator s_tg = null;
	/**
	 * The generator is created on the first call and reused by every later call, and it plays on
	 * the system stream at volume 100. Code 0 plays a plain beep, 1 a negative-acknowledge tone
	 * and 2 an acknowledge tone. Any other value plays nothing, though the generator is still
	 * created.
	 */
	public static void Beep2(int iswichi){
		if(s_tg == null)
			s_tg = new ToneGenerator(AudioManager.STREAM_SYSTEM,
				100);
		ToneGenerator tg = s_tg;
		if(iswichi == 0)
		tg.startTone(ToneGenerator.TONE_PROP_BEEP);
		if(iswichi == 1)
		tg.startTone(ToneGenerator.TONE_PROP_NACK);
		if(iswichi == 2)
		tg.startTone(ToneGenerator.TONE_PROP_ACK);
	}

	/** 16進数の文字かどうか */
	public static boolean ChechHexMoji(char c){
		// Only the ASCII ranges 0-9, A-F and a-f pass, so full-width digits and letters return
		// false.
		if(c >= '0' && c <= '9'){
			return true;
		}
		if(c >= 'A' && c <= 'F'){
			return true;
		}
		return c >= 'a' && c <= 'f';
	}

	/** 16進数の文字だけでできているかどうか */
	public static boolean ChechHexString(String is){
		// An empty string has no character to reject and returns true. A null string throws at
		// length().
		int ilen = is.length();
		char[] cs = new char[ilen];
		is.getChars(0, is.length(), cs, 0);
		for(int ii=0;ii < ilen;ii++){
			if(!ChechHexMoji(cs[ii])){
				return false;
			}
		}
		return true;
	}

	/** 2重押しを防ぐ。1秒間 View を無効にする */
	public static Runnable StopOfMultPushing(Handler handler,View ipView){
		// Delegates to the instance method on a fresh jbase object, which holds no state.
		return (new jbase()).__StopOfMultPushing(handler, ipView);
	}

	/** 2重押しを防ぐ。1秒間 View を無効にする */
	private Runnable __StopOfMultPushing(Handler handler,View ipView){
		// A null handler is replaced by one created on the calling thread, which must have a
		// Looper. The view is disabled at once, and a runnable that re-enables it is posted 1000
		// ms later. The same runnable is returned, so a caller can remove it from the handler to
		// keep the view disabled.
		if(handler == null){
			handler = new Handler();
		}
		final View ipView2 = ipView;
		ipView.setEnabled(false);
		final Runnable2 r = new Runnable2(ipView2){
			@Override
			public void run() {
				((View)m_HolderObject).setEnabled(true);
			}
		};
		handler.postDelayed(r, 1000);
		return r;
	}

	/**
	 *  Unicode を ShiftJIS(MS932) のバイト列にする
	 */
	public static byte[] UnicodeToShiftJisMemory(String is)
	{
		byte[] bs = null;
		try {
			// If the platform lacks MS932, the stack trace is printed and null is returned.
			bs = is.getBytes("MS932");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return bs;
	}

	/**
	 * These are selector values for FileCutter3. Each one picks parts of splitPath's four-part
	 * array: drive, directory, name and extension.
	 */
	public static final int FCCUT3_PATHONLY = 0;
	public static final int FCCUT3_FILEONLY = 1;
	public static final int FCCUT3_EXTONLY = 2;
	public static final int FCCUT3_FILEEXT = 3;
	public static final int FCCUT3_CUTEXT = 4;
	public static final int FCCUT3_DRIVEONLY = 5;
	/** 特殊な文字のないファイル名とパスを切り分ける。
	* @param ip ファイル名とパスとか
	* @param ic FCCUT3_PATHONLY 0
	*           FCCUT3_FILEONLY 1
	* @return
	*/
	public static String FileCutter3(String ip,int ic){
		// For "C:\dir\a.txt", DRIVEONLY gives "C:", PATHONLY "\dir\", FILEONLY "a", EXTONLY
		// ".txt", FILEEXT "a.txt" and CUTEXT "C:\dir\a". An unrecognised selector returns null.
		String[] ss = splitPath(ip);
		if(ic == FCCUT3_DRIVEONLY){
			return ss[0];
		}
		if(ic == FCCUT3_EXTONLY){
			return ss[3];//拡張子
		}
		if(ic == FCCUT3_PATHONLY){
			return ss[1];// パス
		}
		if(ic == FCCUT3_FILEONLY){
			return ss[2];//ファイル名単体
		}
		if(ic == FCCUT3_FILEEXT)
			return ss[2]+ss[3];

		if(ic == FCCUT3_CUTEXT)
			return ss[0]+ss[1]+ss[2];

		return null;
	}

	/* 写真の日付順にソートする。ipmibun が true なら古い順 */
	public static void FileStringArrayDateSort2014(ArrayList<String> ips,boolean ipmibun){
		// Each path is wrapped as a File, the files are sorted by PhotOfUpdatedate, and ips is
		// rewritten in sorted order. The stored strings come from File.getPath, so they can be
		// normalised forms of the input.
		int isize = ips.size();

		File[] files = new File[isize];
		for(int ii=0,isizei=ips.size();ii < isizei;ii++){
			files[ii] = new File((ips.get(ii)));
		}

		// Every comparison reads EXIF data for both files again, so sorting n files does about n
		// log n pairs of reads. With ipmibun true the smaller (older) tick value sorts first; with
		// false the larger one does. Equal times compare as 0.
		Arrays.sort(files,new JFileDateCompareTest(ipmibun){
			@Override
			public int compare(File object1, File object2) {
				long value1 = PhotOfUpdatedate(object1);
				long value2 = PhotOfUpdatedate(object2);

				if (value1 == value2) {
					return 0;
				}

				if (m_mode == true) {
					if (value1 > value2) {
						return 1;
					} else {
						return -1;
					}
				} else {
					if (value1 < value2) {
						return 1;
					} else {
						return -1;
					}
				}
			}
		});

		ips.clear();
		ips.ensureCapacity(isize);
		for(int ii=0;ii < isize;ii++){
			ips.add(files[ii].getPath());
		}


	}
	/**
	 * Holds the direction flag for the date sort. Its own compare reports every pair as equal. The
	 * ordering in FileStringArrayDateSort2014 comes from the anonymous subclass, which overrides
	 * compare and reads m_mode.
	 */
	static class JFileDateCompareTest implements Comparator<File> {
		boolean m_mode = false;

		public JFileDateCompareTest(boolean ipmode){
			m_mode = ipmode;
		}

		@Override
		public int compare(File object1, File object2) {


			return 0;
		}
	}

	/**
	 * Returns the external storage root followed by "/". If a "sdcard-disk0" entry exists under
	 * the root, that folder path, also ending in "/", is returned instead. The check does not test
	 * whether the entry is a directory.
	 */
	public static String CheckSDCard(){
		String sdcridcard0 =
				Environment.getExternalStorageDirectory().toString()+
				"/sdcard-disk0";
		File file = new File( sdcridcard0 );
		String result =
				Environment.getExternalStorageDirectory().toString()
				+"/";
		boolean bAna = file.exists();
		if(bAna){
			result =
					Environment.getExternalStorageDirectory()
					+"/sdcard-disk0/";
		}

		return result;

	}

	/***
	 * char[] のクリア
	 * @param i
	 */
	public static void ClearChars(char[] i){
		// Sets every element to the zero char. An empty array is left as is, and a null array
		// throws.
		for(int ii=0,istop = i.length ;ii < istop;ii++){
			i[ii] = 0x00;
		}
	}

	public static Point ClientToScreen(View viewSender, View view, Point pt){

		// Walks up the parents starting from viewSender's parent, adding each one's left and top
		// until it reaches view, whose own offset is included. It then returns pt shifted by that
		// sum; viewSender's own offset is not added. Example: a parent at left 10, top 20 inside
		// view at left 5, top 5, with pt (1,1), gives (16,26). Returns null if viewSender has no
		// parent or the chain ends without meeting view.
		View view2 = (View)viewSender.getParent();
		if(view2 != null){
			{
				int ileft = 0,itop = 0;
				try{
					while(true){
						itop += view2.getTop();
						ileft += view2.getLeft();
						if(view2 == view){
							return new Point(pt.x+ileft,pt.y+itop);
						}
						// At the top of the hierarchy the parent can be a ViewParent that is not a
						// View. The cast then throws, and the catch below returns the offset
						// summed so far.
						view2 = (View)view2.getParent();
						if(view2 == null){
							return null;
						}
					}
				} catch(Throwable e) {
					// 途中で親をたどれなくなったら、そこまでの位置で返す
					return new Point(pt.x+ileft,pt.y+itop);
				}
			}


		}
		return null;
	}

	/** 文字サイズを f 倍にする(子Viewも含む) */
	public static void GetAllViewsOfResizeingFontsize(View view, float f){
		// Children are scaled first, then the view's own text if it is a TextView. Sizes are read
		// and written in pixels, so 30 px with f = 1.5 becomes 45 px. A size of zero is left
		// alone, and calling the method twice compounds the factor.
		try {
			if (Class.forName("android.view.ViewGroup").isInstance(view)) {
				ViewGroup group = (ViewGroup) view;
				int icount = group.getChildCount();
				for (int ii = 0; ii < icount; ii++) {
					GetAllViewsOfResizeingFontsize(group.getChildAt(ii), f);
				}
			}
		} catch (ClassNotFoundException e) {
		}
		try {
			if (Class.forName("android.widget.TextView").isInstance(view)) {
				TextView tv = (TextView) view;
				tv.getText().toString();
				float textSize = tv.getTextSize();
				if (textSize > 0.0F) {
					tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, f * textSize);
				}
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	/** 文字サイズを f 倍にする(GridView,ListView,CheckedTextView は除く) */
	public static void GetAllViewsOfResizeingFontsize_NCheckList(View view, float f){
		try {
			if (Class.forName("android.view.ViewGroup").isInstance(view)) {
				ViewGroup group = (ViewGroup) view;
				int icount = group.getChildCount();
				for (int ii = 0; ii < icount; ii++) {
					GetAllViewsOfResizeingFontsize_NCheckList(group.getChildAt(ii), f);
				}
			}
			// These checks run after the recursion, so children inside a GridView or ListView are
			// still scaled. The early return only keeps a GridView, ListView or CheckedTextView
			// itself from reaching the TextView step below.
			if (Class.forName("android.widget.GridView").isInstance(view)) {
				return;
			}
			if (Class.forName("android.widget.ListView").isInstance(view)) {
				return;
			}
			if (Class.forName("android.widget.CheckedTextView").isInstance(view)) {
				return;
			}
		} catch (ClassNotFoundException e) {
		}
		try {
			if (Class.forName("android.widget.RadioButton").isInstance(view)) {
				((TextView) view).getText().toString();
			}
			// Scales text in pixels, the same way as GetAllViewsOfResizeingFontsize.
			if (Class.forName("android.widget.TextView").isInstance(view)) {
				TextView tv = (TextView) view;
				float textSize = tv.getTextSize();
				if (textSize > 0.0F) {
					tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, f * textSize);
				}
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	/** 幅・高さ・余白を f 倍にする(子Viewも含む) */
	public static void GetAllViewsOfResizeingWH(View view, float f){
		// 1 のときは padding を変えない
		int iKeepPadding = 1;
		try {
			if (Class.forName("android.widget.TextView").isInstance(view)) {
				((TextView) view).getText().toString().compareTo("\u7a7a\u4e2d\u7dda\u90e8");
			}
		} catch (ClassNotFoundException e) {
		}
		// The measured size is read before the children are resized, so each new size is based on
		// the view's current on-screen width and height.
		float fw = view.getWidth();
		float fh = view.getHeight();
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		int iRadio = 0;
		try {
			if (Class.forName("android.view.ViewGroup").isInstance(view)) {
				ViewGroup group = (ViewGroup) view;
				int icount = group.getChildCount();
				for (int ii = 0; ii < icount; ii++) {
					GetAllViewsOfResizeingWH(group.getChildAt(ii), f);
				}
			}
		} catch (ClassNotFoundException e) {
			// If a class lookup fails during the recursion, this view keeps its size, margins and
			// padding.
			e.printStackTrace();
			return;
		}
		if (lp != null) {
			// Only explicit pixel sizes change. MATCH_PARENT and WRAP_CONTENT are negative, and a
			// measured size of zero (not yet laid out) is skipped. A measured width of 200 with f
			// = 1.5 sets lp.width to 300.
			if (lp.width > 0 && fw != 0.0F) {
				lp.width = (int) (fw * f);
			}
			if (lp.height > 0 && fh != 0.0F) {
				lp.height = (int) (fh * f);
			}
			view.setLayoutParams(lp);
			try {
				// Margins and AbsoluteLayout x and y are scaled by the same factor, and the cast
				// to int truncates them.
				if (Class.forName("android.view.ViewGroup$MarginLayoutParams").isInstance(lp)) {
					ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
					if (mlp != null) {
						mlp.leftMargin = (int) (mlp.leftMargin * f);
						mlp.topMargin = (int) (mlp.topMargin * f);
						mlp.rightMargin = (int) (mlp.rightMargin * f);
						mlp.bottomMargin = (int) (mlp.bottomMargin * f);
						view.setLayoutParams(mlp);
					}
				}
				if (Class.forName("android.widget.AbsoluteLayout$LayoutParams").isInstance(lp)) {
					AbsoluteLayout.LayoutParams alp = (AbsoluteLayout.LayoutParams) view.getLayoutParams();
					alp.x = (int) (alp.x * f);
					alp.y = (int) (alp.y * f);
					view.setLayoutParams(alp);
				}
				// iKeepPadding starts at 1, meaning keep. A CheckBox keeps its padding. Any other
				// view takes iRadio, which is 1 for a RadioButton and 0 otherwise, so padding is
				// scaled for every view except CheckBox and RadioButton. If a check throws, iRadio
				// decides.
				if (Class.forName("android.widget.RadioButton").isInstance(view)) {
					iRadio = 1;
				}
				if (!Class.forName("android.widget.CheckBox").isInstance(view)) {
					iKeepPadding = iRadio;
				}
			} catch (Throwable e) {
				iKeepPadding = iRadio;
			}
			if (iKeepPadding == 0) {
				view.setPadding((int) (view.getPaddingLeft() * f), (int) (view.getPaddingTop() * f),
						(int) (view.getPaddingRight() * f), (int) (view.getPaddingBottom() * f));
			}
		}
	}

	/** 幅・高さ・余白を f 倍にする(GridView,CheckedTextView は除く) */
	public static void GetAllViewsOfResizeingWH_NCheckList(View view, float f){
		// 1 のときは padding を変えない
		int iKeepPadding = 1;
		try {
			if (Class.forName("android.widget.Button").isInstance(view)) {
				String s = ((TextView) view).getText().toString();
				s.compareTo("OK2");
				s.compareTo("\u6750\u9577");
			}
		} catch (ClassNotFoundException e) {
		}
		int iRadio = 0;
		boolean bChecked;
		try {
			// The recursion runs before the GridView test, so a GridView's children are still
			// resized while the GridView keeps its own size. A CheckedTextView is skipped
			// entirely.
			if (Class.forName("android.view.ViewGroup").isInstance(view)) {
				ViewGroup group = (ViewGroup) view;
				int icount = group.getChildCount();
				for (int ii = 0; ii < icount; ii++) {
					GetAllViewsOfResizeingWH_NCheckList(group.getChildAt(ii), f);
				}
			}
			if (Class.forName("android.widget.GridView").isInstance(view)) {
				return;
			}
			bChecked = Class.forName("android.widget.CheckedTextView").isInstance(view);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			return;
		}
		if (bChecked) {
			return;
		}
		float fw = view.getWidth();
		float fh = view.getHeight();
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp != null) {
			int iw = lp.width;
			// Unlike GetAllViewsOfResizeingWH, a measured size of zero falls back to the layout
			// value. lp.width 100 with measured width 0 and f = 2 gives 200; with measured width
			// 150 it gives 300.
			if (iw > 0) {
				lp.width = (int) ((fw == 0.0F ? iw : fw) * f);
			}
			int ih = lp.height;
			if (ih > 0) {
				lp.height = fh == 0.0F ? (int) (ih * f) : (int) (fh * f);
			}
			view.setLayoutParams(lp);
			boolean bKeep = false;
			try {
				if (Class.forName("android.widget.AbsListView$LayoutParams").isInstance(lp)) {
					AbsListView.LayoutParams listParams = (AbsListView.LayoutParams) view.getLayoutParams();
				}
				if (Class.forName("android.view.ViewGroup$MarginLayoutParams").isInstance(lp)) {
					ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
					if (mlp != null) {
						mlp.leftMargin = (int) (mlp.leftMargin * f);
						mlp.topMargin = (int) (mlp.topMargin * f);
						mlp.rightMargin = (int) (mlp.rightMargin * f);
						mlp.bottomMargin = (int) (mlp.bottomMargin * f);
						view.setLayoutParams(mlp);
					}
				}
				if (Class.forName("android.widget.AbsoluteLayout$LayoutParams").isInstance(lp)) {
					AbsoluteLayout.LayoutParams alp = (AbsoluteLayout.LayoutParams) view.getLayoutParams();
					alp.x = (int) (alp.x * f);
					alp.y = (int) (alp.y * f);
					view.setLayoutParams(alp);
				}
				// With Object's default toString, the text starts with the class name. So
				// indexOf(...) == 0 means the background is a StateListDrawable: iRadio stays 0
				// and padding is scaled. Any other background, or none at all, sets iRadio to 1
				// and padding is kept.
				if (Class.forName("android.widget.RadioButton").isInstance(view)) {
					((RadioButton) view).getText().toString();
					try {
						// StateListDrawable の背景を持つ RadioButton だけ padding を変える
						Drawable background = view.getBackground();
						if (background == null
								|| background.toString().indexOf("android.graphics.drawable.StateListDrawable") != 0) {
							iRadio = 1;
						}
					} catch (Throwable e) {
						bKeep = true;
					}
				}
				// bKeep is set for a CheckBox or when reading the background threw, and either way
				// iKeepPadding stays 1. Otherwise iKeepPadding takes iRadio, including after an
				// exception in the checks above.
				if (!bKeep) {
					try {
						if (Class.forName("android.widget.CheckBox").isInstance(view)) {
							bKeep = true;
						}
					} catch (Throwable e) {
					}
				}
			} catch (Throwable e) {
			}
			if (!bKeep) {
				iKeepPadding = iRadio;
			}
			if (iKeepPadding == 0) {
				view.setPadding((int) (view.getPaddingLeft() * f), (int) (view.getPaddingTop() * f),
						(int) (view.getPaddingRight() * f), (int) (view.getPaddingBottom() * f));
			}
		}
	}

	/**
	 * Key/value pair produced by HashMapToStringsOfAll.
	 */
	public static class HshmapResult {
		public String m_key;
		public String m_value;
	}
	/**
	 * The same pair with an untyped value, produced by HashMapToStringsOfAll_ObjectS.
	 */
	public static class HshmapResultS {
		public String m_key;
		public Object m_value;
	}

	/**
	 * すべて取得
	 * @param ips
	 * @return
	 */
	public static ArrayList<HshmapResult> HashMapToStringsOfAll(
			HashMap<String, String> ips){
		ArrayList<HshmapResult> rresult = null;
		// A null map gives null rather than an empty list. Entries follow the HashMap's iteration
		// order, which is unspecified, and keys and values are copied into new String objects.
		if(ips == null)return rresult;
		rresult = new ArrayList<HshmapResult>();
		{
			String keys[] = ips.keySet().toArray(new String[0]);
			int isize = keys.length;
			for(int ii=0;ii<isize;ii++){
				String value = ips.get(keys[ii]);
				HshmapResult result = new HshmapResult();
				result.m_key = new String(keys[ii]);
				result.m_value = new String(value);
				rresult.add(result);
			}

		}

		return rresult;
		}

	/**
	 * すべてを Object で取得
	 * @param ips
	 * @return
	 */
	public static ArrayList<HshmapResultS> HashMapToStringsOfAll_ObjectS(
			HashMap ips){
		ArrayList<HshmapResultS> rresult = null;
		if(ips == null)return rresult;
		rresult = new ArrayList<HshmapResultS>();
		{
			// The key set is copied into a String array, so every key must be a String or toArray
			// throws ArrayStoreException. Values are stored as the same object references.
			String keys[] = (String[]) ips.keySet().toArray(new String[0]);
			int isize = keys.length;
			for(int ii=0;ii<isize;ii++){
				HshmapResultS result = new HshmapResultS();
				result.m_key = new String(keys[ii]);
				result.m_value = ips.get(keys[ii]);
				rresult.add(result);
			}

		}

		return rresult;
		}

	public static String ShiftJisMemoryToUnicode(byte[] bis){
		String result = null;
		try {
		  // Decodes with the "SJIS" charset. If the platform lacks it, the trace is printed and
		  // null is returned.
		  result = new String(bis,"SJIS");
		} catch (UnsupportedEncodingException e) {
		  e.printStackTrace();
		}
		return result;
	}

	/** ローカルファイルから読み取る */
	public static boolean LoadTextFileAlls(String ipf ,StringBuilder iplist) {
	boolean bRead = false ;
	// The builder is emptied first, so after any failure it stays empty.
	iplist.setLength(0);
	FileInputStream iFileInputStream = null;
	try {
		byte[] buffer = null;
		File file = new File(ipf);
		// The buffer is sized from File.length, cast to int, and filled by a single read. If that
		// read returns fewer bytes, the method returns false. A missing file makes FileInputStream
		// throw, which also gives false.
		int isize = (int)file.length();
		int ir=-1;

		buffer = new byte[isize];

		iFileInputStream = new FileInputStream(ipf);

		ir = iFileInputStream.read(buffer);
		iFileInputStream.close();
		if(ir != isize){
			return bRead;
		}

		String bodyStr;
		bodyStr = new String(buffer, "SJIS");
		iplist.append(bodyStr);
		bRead = true;

	} catch (FileNotFoundException e) {
		e.printStackTrace();
	} catch (IOException e) {
		e.printStackTrace();
	} finally {
		try {
			if (iFileInputStream != null)
				iFileInputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	return bRead;
	}
	/** ローカルファイルから読み取り、行ごとに分ける */
	public static boolean LoadTextFileAlls(String ipf ,ArrayList<String> iplist){
	// Unlike the StringBuilder overload, iplist is not cleared; lines are appended to it.
	boolean bRead = false ;
	FileInputStream iFileInputStream = null;
	try {
		byte[] buffer = null;
		File file = new File(ipf);
		int isize = (int)file.length();
		int ir=-1;

		buffer = new byte[isize];

		iFileInputStream = new FileInputStream(ipf);

		ir = iFileInputStream.read(buffer);
		iFileInputStream.close();
		if(ir != isize){
			return bRead;
		}

		String bodyStr;
		bodyStr = new String(buffer, "SJIS");
		String is = bodyStr;
		int ipos = 0;
		int iposold = 0;
		// Splits on CR+LF only, so a bare LF stays inside its line. A trailing CR+LF yields a
		// final empty element: "a\r\nb\r\n" adds "a", "b" and "".
		do{
			iposold = ipos;
			ipos = is.indexOf("\r\n",ipos);
			if(ipos == -1){
				iplist.add(is.substring(iposold));
				break;
			}
			iplist.add(is.substring(iposold,ipos));
			ipos += 2;
		}while(true);
		bRead = true;

	} catch (FileNotFoundException e) {
		e.printStackTrace();
	} catch (IOException e) {
		e.printStackTrace();
	} finally {
		try {
			if (iFileInputStream != null)
				iFileInputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	return bRead;
	}

	public static  boolean LoadsOfAppendSave(List<String> ipinfop,String ips2){
		boolean bRead = false ;

		// Each source is read whole into sb, which LoadTextFileAlls clears, and appended to ips2
		// as one block ending in CR+LF. A source that fails to load leaves sb empty, so only a
		// CR+LF is appended for it. The result is true in every case.
		int isize = ipinfop.size();
		int ii;
		StringBuilder sb = new StringBuilder(16*1000);
		for(ii = 0;ii < isize;ii++){
			LoadTextFileAlls(ipinfop.get(ii),sb);
			SaveTextFileAllAppend(ips2,sb.toString());
		}
		bRead = true;

		return bRead;
	}

	/** バイト列を追記し、最後に '#' を付ける */
	public static boolean DataWriteAppend(String ipi,byte[] ib,int isize)
	{
		FileOutputStream ofs = null;
		boolean bRead = true ;
		try {
			// Opens in append mode and writes the first isize bytes of ib, then one '#' byte as a
			// record end. An I/O exception gives false. Other exceptions, such as an isize past
			// the array end, propagate.
			ofs = new FileOutputStream(ipi,true);
			byte[] bsep = {35};// '#'
			ofs.write(ib, 0, isize);
			ofs.write(bsep);
			ofs.close();
		} catch (FileNotFoundException e) {
			bRead = false;
			e.printStackTrace();
		} catch (IOException e) {
			bRead = false;
			e.printStackTrace();
		} finally {
			try {
				if (ofs != null)
					ofs.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bRead;
	}

	/** バイト列を保存する。isAppend が true なら追記 */
	public static boolean DataWriteAppendEX(String ipi,byte[] ib,int isize,boolean isAppend)
	{
		FileOutputStream ofs = null;
		// bRead turns true only after the write succeeds, so any exception, including a bad isize,
		// gives false. With isAppend false the file is truncated first.
		boolean bRead = false ;
		try {
			ofs = new FileOutputStream(ipi,isAppend);
			ofs.write(ib, 0, isize);
			bRead = true ;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Throwable e) {
			// その他の例外は外に出さず、結果だけ返す
		} finally {
			try {
				if (ofs != null)
					ofs.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bRead;
	}

	/** バイト列を保存(上書き) */
	public static boolean SaveBinarydata(String ipi,ArrayList<Byte> ipbytes){
		// Unboxes the list into a byte array, then overwrites ipi through DataWriteAppendEX.
		int isize = ipbytes.size();
		byte[] bs = new byte[isize];
		Iterator<Byte> it = ipbytes.iterator();
		int ii = 0;
		while(it.hasNext()){
			bs[ii] = it.next().byteValue();
			ii++;
		}
		return DataWriteAppendEX(ipi, bs, isize, false);
	}

	/** バイト列を保存(上書き) */
	public static boolean SaveBinarydata(String ipi,byte[] ib){
		// ib must not be null, because its length is read before the call.
		return DataWriteAppendEX(ipi, ib, ib.length, false);
	}

	/** 文字列を渡して保存 */
	public static boolean SaveTextFileAll(String ipi,String is)
	{
		FileOutputStream ofs = null;
		boolean bRead = false ;
		try {
			ofs = new FileOutputStream(ipi);
			// A text shorter than two chars, or one not ending in CR+LF, gets CR+LF appended. So
			// "abc" is saved as "abc\r\n" and "" as "\r\n". The file is overwritten and encoded as
			// MS932.
			int iis = is.length()-2;
			if(iis < 0){
				is += "\r\n";
			}else{
			if(is.substring(is.length()-2).compareTo("\r\n") != 0){//CR+LFチェック
				is += "\r\n";
			}
			}
			ofs.write(UnicodeToShiftJisMemory(is));
			bRead = true ;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (ofs != null)
					ofs.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bRead;
	}
	/** 文字列を渡して保存 */
	public static boolean SaveTextFileAll(String ipi,ArrayList<String> is)
	{
		FileOutputStream ofs = null;
		boolean bRead = false ;
		try {
			ofs = new FileOutputStream(ipi);

			// Each element gets CR+LF unless it already ends with it, so ["a", "b\r\n"] is saved
			// as "a\r\nb\r\n".
			int isize = is.size();
			int iis,ijd;
			for(ijd = 0;ijd < isize;ijd++){
				iis = is.get(ijd).length()-2;
				if(iis < 0){
					ofs.write(UnicodeToShiftJisMemory(is.get(ijd)+"\r\n")); //プラス
				}else{
					if(is.get(ijd).substring(is.get(ijd).length()-2).compareTo("\r\n") != 0){//CR+LFチェック
						ofs.write(UnicodeToShiftJisMemory(is.get(ijd)+"\r\n")); //プラス
					}else{
						ofs.write(UnicodeToShiftJisMemory(is.get(ijd)));
					}

				}

			}

			ofs.close();
			bRead = true ;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (ofs != null)
					ofs.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bRead;
	}
	/** 文字列を渡して保存 */
	public static boolean SaveTextFileAll(String ipi,String[] is)
	{
		FileOutputStream ofs = null;
		boolean bRead = false ;
		try {
			ofs = new FileOutputStream(ipi);

			// Uses the same per-element rule as the ArrayList overload in one condition: a length
			// under 2, or no trailing CR+LF, adds one.
			for(String s:is){
				ofs.write(UnicodeToShiftJisMemory(
						(s.length() < 2 || s.substring(s.length()-2).compareTo("\r\n") != 0)?
						(s+"\r\n"):
						s

				));
			}
			ofs.close();
			bRead = true ;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (ofs != null)
					ofs.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bRead;
	}
	/** 文字列を渡して追記保存 */
	public static boolean SaveTextFileAllAppend(String ipi,String is)
	{
		FileOutputStream ofs = null;
		// iresult starts true and only an I/O exception clears it. The CR+LF rule matches
		// SaveTextFileAll(String), but the file is opened for appending.
		boolean iresult = true ;
		int iki = 0;
		try {
			ofs = new FileOutputStream(ipi,true);
			iki = is.length()-2;
			if(iki<0) {
				is += "\r\n";
			}else{
				if(is.substring(is.length()-2).compareTo("\r\n") != 0){//CR+LFチェック
					is += "\r\n";
				}
			}
			ofs.write(UnicodeToShiftJisMemory(is));
			ofs.close();

		} catch (FileNotFoundException e) {
			iresult = false;
			e.printStackTrace();

		} catch (IOException e) {
			iresult = false;
			e.printStackTrace();
		} finally {
			try {
				if (ofs != null)
					ofs.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return iresult;
	}

	/** 改行で区切って iplist に入れる。ipfindstring があれば、その行までを取り除く */
	public static boolean ToArray(String ips,ArrayList<String> iplist,String ipfindstring){
		boolean brun = true;

		int iipos = 0,iipos2 = 0,iipos3 = 0,iipos4 = 0;
		int iend;
		int isep;// 改行の文字数
		// Each step looks for CR+LF first with a two-char separator. If none remains, it cuts at
		// the next CR, or at the next LF only when no CR remains, with a one-char separator.
		// Middle lines are added untrimmed; the tail after the last separator is trimmed and
		// dropped if blank. "a\r\nb\r\n" gives ["a", "b"].
		do{
			iipos = ips.indexOf("\r\n", iipos2);
			if (iipos == -1) {
				iipos3 = ips.indexOf("\r", iipos2);
				iipos4 = ips.indexOf("\n", iipos2);
				if (iipos3 != -1)
					iend = iipos3;
				else
					iend = iipos4;
				isep = 1;
			} else {
				iend = iipos;
				iipos3 = -1;
				iipos4 = -1;
				isep = 2;
			}

			if ((iipos == -1) && (iipos3 == -1) && (iipos4 == -1)
				) {
				if (ips.length() > iipos2) {
					String s2 = ips.substring(iipos2).trim();
					if (s2.compareTo("") != 0) {
						iplist.add(s2);
					}
				}
				break;
			}

			// A piece is added only while more than isep chars remain from its start. So an empty
			// line just before the end is dropped: "a\r\n\r\n" gives ["a"].
			if (ips.length() > iipos2+isep)
				iplist.add(ips.substring(iipos2, iend));

			iipos2 = iend + isep;

		}while(true);
		// iplist is not cleared first, so earlier entries take part here. The first line equal to
		// ipfindstring, and every line before it, is removed: ["x", "END", "y"] with "END" leaves
		// ["y"]. If no line matches, the list is unchanged.
		if(ipfindstring != null){
			int ifound = -1;
			int ista = iplist.size();
			for (int i = 0; i < ista; i++) {
				if (iplist.get(i).compareTo(ipfindstring) == 0) {
					ifound = i;
					break;
				}
			}
			if (ifound != -1) {
				if (iplist.size() > ifound) {
					for(int i=0;i <= ifound;i++){
						iplist.remove(0);
					}
				}
			}
		}

		return brun;
	}

	/**
	 * リネームを行なう
	 * @param ips
	 * @param ips2
	 * @return
	 */
	public static boolean RenameFile(String ips,String ips2){
		File file = new File(ips);
		File file2 = new File(ips2);
		// Returns File.renameTo's result, and false if it throws.
		try{
			return file.renameTo(file2);
		}catch(Throwable e) {
		}
		return false;
	}

	/**
	 * コピーを行なう
	 * @param ipinfop
	 * @param iptwp
	 * @return
	 */
	public static boolean copyFile(String ipinfop,String iptwp){
		//コピー元とコピー先
		File source = new File(ipinfop);
		File dest = new File(iptwp);

		Boolean isRun = false;
		// An existing destination is deleted before copying starts, so it is gone even if the copy
		// then fails. Data moves in 4096-byte chunks until read returns -1.
		if(dest.exists()){
			dest.delete();
		}

		InputStream is = null;
		OutputStream os = null;
		try{
			is = new FileInputStream(source);
			os = new FileOutputStream(dest);
			byte[] buf = new byte[4096];
			for(;;) {
				int len = is.read(buf);
				if(-1 == len) break;
				os.write(buf, 0, len);
			}
			is.close();
			os.close();
			isRun = true;
		}catch(Throwable e) {
			isRun = false;
		} finally {
			try {
				if (is != null)
					is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (os != null)
					os.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// After a failure, any partly written destination is deleted.
		if((!isRun) && (dest.exists()) ){
			dest.delete();
		}

		return isRun;
	}

	/**
	 * 削除を行なう
	 * @param ipinfop
	 * @return
	 */
	public static boolean deleteFile(String ipinfop){
		File source = new File(ipinfop);
		Boolean bRun = false;

		try{
			// A missing file returns false, as does a failed delete or an exception.
			if (source.exists()) {
				bRun = source.delete();
			}
		}catch(Throwable e) {
			bRun = false;
		}

		return bRun;
	}

	/**
	 * ディレクトリを作成します
	 * 作成したときは makeday.txt に作成日時を書く。
	 * @param ips
	 */
	public static boolean makeDirectry(String ips,Context ic){
		boolean bLoop = false;
		try{
			File f = new File(ips);
			// An existing directory returns true without writing anything. An existing file that
			// is not a directory fails both checks, and the method returns false. mkdir creates
			// only the last level, so the parent must already exist.
			if( (f.exists()) && (f.isDirectory()) ){ //フォルダ
				return true;
			}
			if(f.exists() == false){
			bLoop = f.mkdir();
			if(bLoop){
				// Only when a Context is given and the folder was just created is makeday.txt
				// written. It holds the current default-zone time in yyyyMMdd_HHmmss form and is
				// passed to the media scanner.
				if(ic != null){
					String ips2 = ips;
					if(ips2.substring(ips2.length()-1).compareTo("/") != 0){
						ips2 = ips2 + "/";
					}
					ArrayList<String> al = new ArrayList<String>();
					// 現在の時刻を Date型の変数に格納
					long mo =  System.currentTimeMillis();
					Date date = new Date(mo);
					// SimpleDateFormat を使って任意の書式を指定して文字列に変換
					SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd_HHmmss");
					String  s = sdf1.format(date);
					al.add(s);

					if( jbase.SaveTextFileAll(ips2+"makeday.txt" , al) ){
						jbase.MediaScan2(ic, ips2+"makeday.txt");
					}
				}
			}
			return bLoop;
			}
		} catch(Exception e) {

		}
		return false;
	}

	/** ドライブ、パス、ファイル名、拡張子に分ける */
	public static String[] splitPath(String iPath){
		// Returns {drive, directory, name, extension}. The drive is everything up to and including
		// the first ':'. The directory ends at the later of the last '\' and the last '/'. The
		// extension starts at the last '.' of the remaining name. "C:\dir\a.b.txt" gives {"C:",
		// "\dir\", "a.b", ".txt"}, "/sdcard/x" gives {"", "/sdcard/", "x", ""}, and ".cfg" gives
		// name "" with extension ".cfg".
		String s1 = "";
		String s2 = iPath;
		String s3 = "";
		String s4 = "";
		int iipos = s2.indexOf(':');
		if(iipos != -1){
			iipos = iipos+1;
			s1 = s2.substring(0, iipos);
			s2 = s2.substring(iipos);
		}
		iipos = Math.max(s2.lastIndexOf('\\'), s2.lastIndexOf('/'));
		if(iipos != -1){
			iipos = iipos+1;
			s3 = s2.substring(0, iipos);
			s2 = s2.substring(iipos);
		}
		iipos = s2.lastIndexOf('.');
		s4 = "";
		if(iipos != -1){
			s4 = s2.substring(iipos);
			s2 = s2.substring(0, iipos);
		}
		return new String[] {s1,s3,s2,s4};
	}

	/* 写真の更新された日付を取得します。Filetime形式 */
	public static long PhotOfUpdatedate(File iffile){
		// Reads the EXIF DateTime tag and returns it on the same tick scale as
		// ConvertOfJavaMiriTime2Filetime. Any exception resets st through Free1970.
		SYSTEMTIME st = null ;
		try{
			ExifInterface exif = new ExifInterface(iffile.getPath());
			String strj=exif.getAttribute(ExifInterface.TAG_DATETIME);
			st=ExifTimeToSystemTime(strj);
		}catch (Throwable e){
			st=new SYSTEMTIME();
			st.Free1970();
		}
		// A year of 1970 is treated as having no EXIF date, and the file's lastModified is used
		// instead.
		if(st.wYear==1970){
			//EXIFが取得できないファイルはファイルの更新日時を使う
			return ConvertOfJavaMiriTime2Filetime(iffile.lastModified());
		}
		return SYSTEMTIME.SystemTimeToFiletime(st);
	}

	public static SYSTEMTIME ExifTimeToSystemTime(String filetime){
		// Expects "yyyy:MM:dd HH:mm:ss": replacing the space with ':' must leave exactly six
		// numeric fields. Null, a string under 19 chars or a different field count returns the
		// Free1970 state. A parse failure part-way resets the fields already set, and values are
		// not range-checked.
		SYSTEMTIME ss=new SYSTEMTIME();
		ss.Free1970();
		if (filetime == null) {
           return ss;
        }
        if (filetime.length() < 19) {
           return  ss;
        }
        filetime = filetime.replace(" ", ":");
        String[] tempArray = filetime.split("\\:",-1);
        if (tempArray.length != 6) {
			return  ss;
        }

		try{
			ss.wYear = (short) Integer.parseInt(tempArray[0],10);
			ss.wMonth = (short) Integer.parseInt(tempArray[1],10);
			ss.wDay = (short) Integer.parseInt(tempArray[2],10);
			ss.wHour = (short) Integer.parseInt(tempArray[3],10);
			ss.wMinute = (short) Integer.parseInt(tempArray[4],10);
			ss.wSecond = (short) Integer.parseInt(tempArray[5],10);
		}catch (Throwable e){
			ss.Free1970();
		}
		return  ss;
	}

	/* 1601年からの100ナノ秒 をjava用起源(ミリ秒)に変更します。9時間のずれを含む */
	public static long ConvertOfFiletime2JavaMiriTime(long i1601){
		long iresult = 0;
		// Inverse of ConvertOfJavaMiriTime2Filetime: ms = (ticks - 116445060000000000) / 10000, so
		// 116445060000000000 maps back to 0 ms. The division truncates, so sub-millisecond ticks
		// are lost.
		iresult = (i1601 - 116445060000000000L) / 10000L;
		return iresult;
	}

	/* java用起源(ミリ秒) を 1601年からの100ナノ秒 に変更します。9時間のずれを含む */
	public static long ConvertOfJavaMiriTime2Filetime(long ipGetCurrentTimeMillis){
		long iresult = 0;
		  // One millisecond gives 116445060000010000.
		  iresult = ipGetCurrentTimeMillis * 10000L + 116445060000000000L;
		return iresult;
	}

	/**
	 * ichar で区切った ipoint 番目を数値で返す
	 * @param is
	 * @param ichar
	 * @param ipoint
	 * @return
	 */
	public static int FindSearchEX_ER2B(String is,char ichar,int ipoint){
			// Returns field ipoint (0-based) parsed as an int: "5,12,7" with ',' and 2 gives 7. A
			// missing field returns 0, which looks the same as a real 0, and a non-numeric field
			// throws NumberFormatException. The loop ends after the last separator, so a trailing
			// empty field is treated as missing.
			String temp = "";
			int iposFJ = 0;
			int ctemp = 0;
			int ilen = 0;
			ilen = is.length();

			iposFJ = 0;
			ctemp = 0;
			do{

				int iipos = 0;
				iipos = is.indexOf(ichar, iposFJ);
				int iipos_t ;
				if (iipos == -1) {
					iipos_t = ilen;
				} else {
					iipos_t = iipos;
				}

				if (ctemp == ipoint) {
					temp = is.substring(iposFJ, iipos_t);
					return Integer.parseInt(temp.toString());
				}
				ctemp++;
				if(iipos == -1){
					break;
				}
				iposFJ = iipos + 1;
			}while(iposFJ < ilen);
		return 0;
	}

	/** c で区切った ipoint 番目を返す。なければ "" */
	public static String FindSearchEX(String is,char c,int ipoint){
		// Returns field ipoint (0-based) between separators c: "a,b,c" with 1 gives "b". If there
		// are fewer fields it returns "". The loop stops once the next start reaches the end, so
		// "a,b," with 2 gives "" through that path.
		int file_headerFJ = 0;

		int ctemp = 0;
		int ilen = is.length();

		do{

			int iipos = is.indexOf(c, file_headerFJ);
			int iipos_t ;
			if (iipos == -1) {
				iipos_t = ilen;
			} else {
				iipos_t = iipos;
			}

			if (ctemp == ipoint) {
				return is.substring(file_headerFJ, iipos_t);
			}
			ctemp++;
			file_headerFJ = iipos_t + 1;
		}while(file_headerFJ < ilen);
		return "";
	}
	/** ichar で区切った ipoint 番目を実数で返す。なければ ir に 1 を入れる */
	public static double FindSearchEX_ER2(String is,char ichar,int ipoint,JInteger ir){
		// ir is set to 0 on entry and to 1 when the field does not exist. The field goes through
		// Double.parseDouble, so "1.5;x" with ';' and 0 gives 1.5, and a non-numeric field throws
		// instead of setting ir. A trailing empty field after a final separator counts as missing.
		ir.SetValue(0);
		String temp = "";
		int file_headerFJ = 0;

		int ctemp = 0;
		int ilen = 0;
		ilen = is.length();


		do{

			int iipos = 0;
			iipos = is.indexOf(ichar, file_headerFJ);
			int iipos_t ;
			if (iipos == -1) {
				iipos_t = ilen;
			} else {
				iipos_t = iipos;
			}

			if (ctemp == ipoint) {
				temp = is.substring(file_headerFJ, iipos_t);
				return Double.parseDouble(new StringBuffer(is).substring(file_headerFJ,iipos_t).toString() );
			}
			ctemp++;
			if(iipos == -1){
				break;
			}
			file_headerFJ = iipos + 1;
		}while(file_headerFJ < ilen);

		ir.SetValue(1);
		return 0;
	}

	/**
	 * ichar で区切った ipoint 番目を返す。なければ ir に 1 を入れる
	 * @param is
	 * @param ichar
	 * @param ipoint
	 * @param ir
	 * @return
	 */
	public static String FindSearchEX_ER(String is,char ichar,int ipoint,JInteger ir){
		// Uses the same field search as FindSearchEX, with ir reporting whether the field is
		// absent.
		ir.SetValue(0);//初期化
		String temp = "";
		int file_headerFJ = 0;

		int ctemp = 0;
		int ilen = 0;
		ilen = is.length();


		do{
			int iipos = 0;
			iipos = is.indexOf(ichar, file_headerFJ);
			int iipos_t ;
			if (iipos == -1) {
				iipos_t = ilen;
			} else {
				iipos_t = iipos;
			}

			if (ctemp == ipoint) {
				temp = is.substring(file_headerFJ, iipos_t);
				return temp;
			}
			ctemp++;
			file_headerFJ = iipos_t + 1;
		}while(file_headerFJ < ilen);

		// A trailing empty field at index ipoint counts as real. "a,b," with 2 returns "" and ir
		// 0, while 3 returns "" and ir 1.
		if((file_headerFJ == ilen) && (ctemp == ipoint)){
			return "";
		}else{
			ir.SetValue(1);
			return "";
		}
	}

	public static SYSTEMTIME FileTimeToSystemTime(long ipi){
		SYSTEMTIME rresult = new SYSTEMTIME();
		// Ticks become milliseconds and are split into fields in the default time zone. Calendar
		// months run 0 to 11, hence the +1. Milliseconds are carried over, which
		// ExifTimeToSystemTime does not do.
		long ilong = ConvertOfFiletime2JavaMiriTime(ipi);
		{
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis( ilong );

			int year = calendar.get( Calendar.YEAR ); //yearが返る
			int month = calendar.get( Calendar.MONTH ) + 1; //0 始まりなので +1
			int date = calendar.get( Calendar.DAY_OF_MONTH ); //dateが返る
			int h = calendar.get( Calendar.HOUR_OF_DAY ); //hが返る
			int m = calendar.get( Calendar.MINUTE ); //mが返る
			int s = calendar.get( Calendar.SECOND ); //sが返る
			int se = calendar.get( Calendar.MILLISECOND ); //msが返る

			rresult.wYear = (short)year;
			rresult.wMonth = (short)month;
			rresult.wDay = (short)date;
			rresult.wHour = (short)h;
			rresult.wMinute = (short)m;
			rresult.wSecond = (short)s;
			rresult.wMilliseconds = (short)se;
		}
		return rresult;
	}

	public static long GetLocalTimeF(){
		java.util.Date d = new java.util.Date();
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeZone(TimeZone.getTimeZone("Japan"));
		long ltokyo = calendar.getTimeInMillis(); //msが返る
		calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
		long lUTC = calendar.getTimeInMillis(); //msが返る

		// The result is the current Date's time passed through ConvertOfJavaMiriTime2Filetime.
		return ConvertOfJavaMiriTime2Filetime(d.getTime());
	}

    public static String GetLocalTimeString(){
        String rs ="";
     // カレンダーのインスタンス取得
        Calendar calen = Calendar.getInstance();
        // 年
        int yy = calen.get(Calendar.YEAR);
        // 月 (0 を 1 月とした 0 ～ 11 の整数)
        int mm = calen.get(Calendar.MONTH) + 1;
        // 日
        int dd = calen.get(Calendar.DAY_OF_MONTH);
        // 時 (24 時間表記)
        int hh = calen.get(Calendar.HOUR_OF_DAY);
        // 分
        int mn = calen.get(Calendar.MINUTE);
        // 秒
        int ss = calen.get(Calendar.SECOND);

    	// Fields are zero-padded, so month 3 and second 5 appear as "03" and "05". This gives a
    	// fixed 15-char yyyyMMdd-HHmmss string in the default time zone.
    	rs = String.format("%04d%02d%02d-%02d%02d%02d", yy, mm, dd, hh, mn, ss);
    	return rs;
    }
    public static void MediaScan2(Context icontext,String filepath){
    	try {

    		 // Asks the media scanner to index one file as application/octet-stream, with no
    		 // completion callback. Any throwable is shown to the user as a short toast with the
    		 // exception text.
    		 MediaScannerConnection.scanFile(
    				 icontext,
    				 new String[] {
    				   filepath,
    				 },
    				 new String[] {
    				   "application/octet-stream",
    				 },
    				 null
    			 );

		} catch (Throwable e) {
			Toast.makeText(icontext, e.toString(), Toast.LENGTH_SHORT).show();
		}
    }
	 /**
	  * 末尾の "/" を取り除く
	  * @param
	  * @return
	  */
    public static String PathLastOfEnCut(String ipAll){
       String rs  = "";
       try{
           // Only one trailing "/" is removed, so "a//" becomes "a/". A null path makes endsWith
           // throw, which is caught and gives "".
           if(ipAll.endsWith("/")){
               ipAll = ipAll.substring(0, (ipAll.length() - 1));
           }
           rs = ipAll;
       }catch(Throwable e) {
           rs = "";
       }

       return rs;
    }
    /**
     * 【パスの後ろから2つの段を返す】
     *
     * 例 cc:/aaa/bbb/ccc/ddd をつかった場合
     * 結果：
     *  "ccc/ddd"が帰る
     * @param ipAll
     * @return
     */
    public static String PathSplitOf2FolderLast(String ipAll){
        String rs  = "";
        // パス・ファイル名を切っていく
        ipAll = PathLastOfEnCut(ipAll);
        // Trace for "cc:/aaa/bbb/ccc/ddd": PATHONLY drops the drive and gives "/aaa/bbb/ccc/", and
        // FILEEXT gives "ddd". Cutting the slash and taking FILEEXT again gives "ccc", so the
        // result is "ccc/ddd". A trailing "/" on the input is removed first, so ".../ddd/" gives
        // the same result.
        String s = FileCutter3(ipAll,FCCUT3_PATHONLY );
        String s2 = FileCutter3(ipAll,FCCUT3_FILEEXT);

        s = PathLastOfEnCut(s);
        s = FileCutter3(s,FCCUT3_FILEEXT);

        rs = s+"/"+s2;

        return rs;
    }


}
