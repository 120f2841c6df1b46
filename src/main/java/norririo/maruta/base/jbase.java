/*
 * Static Android helpers for path splitting, view-tree scaling, time conversion, Shift-JIS text
 * and binary file I/O, and lookup of fields in delimited text. splitPath feeds FileCutter3, and
 * the path helpers build on FileCutter3. GetLocalTimeF, PhotOfUpdatedate, the date sort and
 * FileTimeToSystemTime share one millisecond-to-tick formula and its inverse. The text writers
 * encode through UnicodeToShiftJisMemory and end each line with CRLF, and the readers decode as
 * SJIS and split on CRLF, so both sides agree on line breaks. The resize and font methods recurse
 * through the view tree, handling children before the view itself, and the lazily created tone
 * generator is the only shared state.
 */
package norririo.maruta.base;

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
import java.util.List;
import java.util.TimeZone;

import norririo.maruta.base.primitiv.JInteger;

/**
 * Every public member is static; the only instance ever created is the one StopOfMultPushing uses
 * to build its runnable.
 */
public class jbase {
	/**
	 * Mode selectors for FileCutter3, each picking pieces of splitPath's four-part result.
	 */
	public static final int FCCUT3_PATHONLY = 0;
	public static final int FCCUT3_FILEONLY = 1;
	public static final int FCCUT3_EXTONLY = 2;
	public static final int FCCUT3_FILEEXT = 3;
	public static final int FCCUT3_CUTEXT = 4;
	public static final int FCCUT3_DRIVEONLY = 5;

	/**
	 * Splits a path into drive, directory, base name and extension, in that order, with each piece
	 * empty when absent, so joining all four gives back the input. The drive runs up to and
	 * including the first ':' anywhere in the string, the directory up to the last '/' or '\'
	 * inclusive, and the extension from the last '.' of what remains. Example: C:\dir\a.b.txt
	 * gives C:, \dir\, a.b and .txt, while .cfg gives an empty name and extension .cfg. A null
	 * argument throws NullPointerException.
	 */
	static
	public String[] splitPath( String fname )
	{
		String[] ret = new String[4];
		String cut1 = "", cut2 = "", cut3 = "", cut4 = "";
		int fine = 0;

		/* ドライブ名を取り出す */
		fine = fname.indexOf(':');
		if ( fine != -1 )
		{
			cut1 = fname.substring(0, fine + 1);
			fname = fname.substring( fine + 1 );
		}
		int slashIndex = fname.lastIndexOf('\\');
		int slashIndex2 = fname.lastIndexOf('/');
		// Taking the larger index lets either separator style, or a mix of both, end the directory
		// part.
		slashIndex = Math.max(slashIndex, slashIndex2);
		if (slashIndex != -1) {
			cut2 = fname.substring(0, slashIndex + 1);
			fname = fname.substring(slashIndex + 1);
		}

		// The search runs only after the directory is cut off, so a dot in a folder name is never
		// taken as the extension.
		int fine3 = fname.lastIndexOf('.');
		if (fine3 != -1) {
			cut4 = fname.substring(fine3);
			fname = fname.substring(0, fine3);
		}
		cut3 = fname;

		ret[0] = cut1;
		ret[1] = cut2;
		ret[2] = cut3;
		ret[3] = cut4;

		return ret;
	}
	/**
	 * Returns one piece or combination of splitPath's result, chosen by mode: FILEEXT is name plus
	 * extension, and CUTEXT is the whole path without its extension. Example: for /data/x.jpg,
	 * CUTEXT gives /data/x and FILEEXT gives x.jpg. Any mode outside 0 to 5 returns null.
	 */
	static
	public String FileCutter3( String fname, int mode )
	{
		String[] splits = splitPath(fname);
		if(mode == FCCUT3_DRIVEONLY){
			return splits[0];
		}
		if(mode == FCCUT3_EXTONLY){
			return splits[3];
		}
		if(mode == FCCUT3_PATHONLY){
			return splits[1];
		}
		if(mode == FCCUT3_FILEONLY)
		{
			return splits[2];
		}
		if(mode == FCCUT3_FILEEXT)
		{
			return splits[2] + splits[3];
		}
		if( mode == FCCUT3_CUTEXT)
		{
			return splits[0] + splits[1] + splits[2];
		}
		return null;
	}
	
	/**
	 * Returns the external storage root with a trailing slash, or its sdcard-disk0 subfolder (also
	 * slash-terminated) when an entry of that name exists; exists() is also true for a plain file
	 * of that name.
	 */
	static
	public String CheckSDCard()
	{
		File sddisk = new File(Environment.getExternalStorageDirectory().toString() + "/sdcard-disk0");
		if(sddisk.exists()){
			return Environment.getExternalStorageDirectory().toString() + "/sdcard-disk0/";
		}
		else{
			return Environment.getExternalStorageDirectory().toString() + "/";
		}
	}
	
    /**
     * Created by the first Beep2 call at volume 100 on the system stream, then reused by every
     * later call.
     */
    private static ToneGenerator s_ToneGenerator = null;

    /**
     * Plays the ToneGenerator tone picked by mode: 0 a plain beep, 1 the negative acknowledgement
     * tone, 2 the positive one. Any other mode plays nothing, but it still creates the shared
     * generator.
     */
    static
    public void Beep2(int mode)
    {
        if(s_ToneGenerator == null){
            s_ToneGenerator = new ToneGenerator(AudioManager.STREAM_SYSTEM, 100);
        }
        ToneGenerator tg = s_ToneGenerator;
        if(mode==0)tg.startTone(ToneGenerator.TONE_PROP_BEEP);
        if(mode==1)tg.startTone(ToneGenerator.TONE_PROP_NACK);
        if(mode==2)tg.startTone(ToneGenerator.TONE_PROP_ACK);
    }

	/**
	 * Disables the view now and re-enables it one second later; the returned runnable is the one
	 * posted to the handler.
	 */
	static
	public Runnable StopOfMultPushing(Handler handle, View view){
		jbase base = new jbase();
		return base.__StopOfMultPushing(handle, view);
	}
	/**
	 * With no handler given, a new Handler is bound to the calling thread's looper, so the call
	 * must then come from a thread that has one. The setEnabled calls also belong on the UI
	 * thread.
	 */
	private Runnable __StopOfMultPushing(Handler handle, View view){
		Handler useHandle = null;
		if(handle == null){
			useHandle = new Handler();
		}
		else{
			useHandle = handle;
		}
		// re-enables the view once the delay has passed
		Runnable2 runner = new Runnable2(view){
			@Override
			public void run() {
				((View)m_HolderObject).setEnabled(true);
			}
		};
		view.setEnabled(false);
		// The delay is in milliseconds. If the caller supplied the handler, passing the returned
		// runnable to its removeCallbacks leaves the view disabled.
		useHandle.postDelayed(runner, 1000);
		return runner;
	}

	/**
	 * Turns a point given relative to the view's parent into coordinates in rootview's own parent
	 * by adding the left and top of the parent and of each further ancestor, up to and including
	 * rootview; the view's own offset is not added. Returns null when the view has no parent or
	 * the chain ends before rootview. Example: parent at left 10, top 20, inside rootview at left
	 * 0, top 5, and point (3,4) gives (13,29).
	 */
	static
	public Point ClientToScreen(View view, View rootview, Point point){
		View parent = (View)view.getParent();
		if(parent == null){
			return null;
		}
		int top = 0;
		int left = 0;
		try{
			// add up the positions of the ancestors until rootview is reached
			while(true){
				top += parent.getTop();
				left += parent.getLeft();
				if(parent == rootview){
					break;
				}
				parent = (View)parent.getParent();
				if(parent == null){
					return null;
				}
			}
		}catch(Throwable thr){
		}
		return new Point(left + point.x, top + point.y);
	}

	/**
	 * Scales a view tree by par, handling children before their parent. An explicit positive width
	 * or height is recomputed from the view's current getWidth or getHeight, not from the stored
	 * value. It is left alone when that measured size is 0 or the parameter is MATCH_PARENT (-1)
	 * or WRAP_CONTENT (-2). Margins, AbsoluteLayout x and y, and padding are scaled too, and each
	 * result is truncated by the int cast. Example: width param 100, getWidth() 120 and par 0.5
	 * give 60. Repeated calls compound the factor.
	 */
	static
	public void GetAllViewsOfResizeingWH(View myView, float par)
    {
    	try {
    		if(Class.forName("android.widget.TextView").isInstance(myView)){
    			String btext = ((TextView)myView).getText().toString();
    			btext.compareTo("空中線部");
    		}
    		float zenkaix = myView.getWidth();
    		float zenkaiy = myView.getHeight();
        	ViewGroup.LayoutParams my = myView.getLayoutParams();
        	if(Class.forName("android.view.ViewGroup").isInstance(myView))
        	{
        		ViewGroup myGv = ((ViewGroup)myView);
        		int children = myGv.getChildCount();
        		for(int o = 0;o < children;o++){
        			View childview = myGv.getChildAt(o);
        			GetAllViewsOfResizeingWH(childview, par);
        		}
        		
        	}
        	// A view without layout params is not scaled itself, although its children already
        	// were.
        	if(my == null){ return;}
    		if ((my.width == -1) || (my.width == -2)) {
    		}
    		else
    		{
        		if((my.width > 0) && (zenkaix != 0.0)){
        			my.width = (int)(zenkaix*par);
        		}
    		}
    		if ((my.height == -1) || (my.height == -2)) {
    		}
    		else
    		{
        		if((my.height > 0)&&(zenkaiy != 0.0)){
        			my.height = (int)(zenkaiy*par);
        		}
    		}
        	
	    	myView.setLayoutParams(my);

			boolean flgs = false;
	    	try {
		    	if(Class.forName("android.view.ViewGroup$MarginLayoutParams").isInstance(my)){
		    		ViewGroup.MarginLayoutParams my2 = (ViewGroup.MarginLayoutParams)myView.getLayoutParams();
		    		if(my2 != null){
			    		// Margins are scaled from their stored values, unlike width and height,
			    		// which use the measured size.
			    		my2.leftMargin = (int)((float)my2.leftMargin*par);
			    		my2.topMargin = (int)((float)my2.topMargin*par);
			    		my2.rightMargin = (int)((float)my2.rightMargin*par);
			    		my2.bottomMargin = (int)((float)my2.bottomMargin*par);
			    		myView.setLayoutParams(my2);
		    		}
		    	}
		    	if(Class.forName("android.widget.AbsoluteLayout$LayoutParams").isInstance(my)){
		    		AbsoluteLayout.LayoutParams my2 = (AbsoluteLayout.LayoutParams)myView.getLayoutParams();
		    		my2.x = (int)((float)my2.x*par);
		    		my2.y = (int)((float)my2.y*par);
		    		myView.setLayoutParams(my2);
		    	}
				
				// isInstance also matches subclasses of RadioButton and CheckBox, and all of them
				// skip the padding step below.
				if(Class.forName("android.widget.RadioButton").isInstance(myView)){
					flgs = true;
				}
				if(Class.forName("android.widget.CheckBox").isInstance(myView)){
					flgs = true;
				}

	    	} catch (Throwable e1) {
	    	}

			if(flgs == false){
	    		int paddingLeft = myView.getPaddingLeft();
	    		int paddingRight = myView.getPaddingRight();
	    		int paddingTop = myView.getPaddingTop();
	    		int paddingBottom = myView.getPaddingBottom();
	    		paddingLeft = (int) ((float)paddingLeft*par);
	    		paddingTop = (int) ((float)paddingTop*par);
	    		paddingRight = (int) ((float)paddingRight*par);
	    		paddingBottom = (int) ((float)paddingBottom*par);
	    		myView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
			}
    	
		} catch (ClassNotFoundException e2) {
			e2.printStackTrace();
		}	
	}
	
	/**
	 * Variant for trees that hold lists. GridView and CheckedTextView are not resized themselves,
	 * although their current children are visited first. A view not yet measured (size 0) has its
	 * stored pixel value scaled instead, so a tree that has not been laid out is still resized.
	 * Example: width param 80, getWidth() 0 and par 1.5 give 120.
	 */
	static
	public void GetAllViewsOfResizeingWH_NCheckList(View myView, float par)
    {
    	try {
    		if(Class.forName("android.widget.Button").isInstance(myView)){
    			String btext = ((TextView)myView).getText().toString();
    			btext.compareTo("OK2");
    			btext.compareTo("材長");
    		}
    		
    		if(Class.forName("android.view.ViewGroup").isInstance(myView))
    		{
    			ViewGroup myGv = ((ViewGroup)myView);
    			int children = myGv.getChildCount();
    			for(int o = 0;o < children;o++){
    				View childview = myGv.getChildAt(o);
    				GetAllViewsOfResizeingWH_NCheckList(childview, par);
    			}
    		}
    		if(Class.forName("android.widget.GridView").isInstance(myView)){
    			return;
    		}
    		if(Class.forName("android.widget.CheckedTextView").isInstance(myView)){
    			return;
    		}
    		
    		float zenkaix = myView.getWidth();
    		float zenkaiy = myView.getHeight();
    		
        	ViewGroup.LayoutParams my = myView.getLayoutParams();
        	if(my == null){ return;}
    		// Only positive explicit sizes are scaled; the negative MATCH_PARENT and WRAP_CONTENT
    		// markers fail this test.
    		if((my.width > 0) ){
    			if(zenkaix == 0){
    				zenkaix = my.width;
    			}
    			
    			my.width = (int)(zenkaix*par);
    		}
    		if((my.height > 0)){
    			if(zenkaiy == 0){
    				zenkaiy = my.height;
    			}
    			my.height = (int)(zenkaiy*par);
    		}
        	
	    	myView.setLayoutParams(my);

			boolean flgs = false;
	    	try {
	    		if(Class.forName("android.widget.AbsListView$LayoutParams").isInstance(my)){
		    		AbsListView.LayoutParams my2 = (AbsListView.LayoutParams)myView.getLayoutParams();
		    	}
		    	if(Class.forName("android.view.ViewGroup$MarginLayoutParams").isInstance(my)){
		    		ViewGroup.MarginLayoutParams my2 = (ViewGroup.MarginLayoutParams)myView.getLayoutParams();
		    		if(my2 != null){
			    		my2.leftMargin = (int)((float)my2.leftMargin*par);
			    		my2.topMargin = (int)((float)my2.topMargin*par);
			    		my2.rightMargin = (int)((float)my2.rightMargin*par);
			    		my2.bottomMargin = (int)((float)my2.bottomMargin*par);
			    		myView.setLayoutParams(my2);
		    		}
		    	}
		    	if(Class.forName("android.widget.AbsoluteLayout$LayoutParams").isInstance(my)){
		    		AbsoluteLayout.LayoutParams my2 = (AbsoluteLayout.LayoutParams)myView.getLayoutParams();
		    		my2.x = (int)((float)my2.x*par);
		    		my2.y = (int)((float)my2.y*par);
		    		myView.setLayoutParams(my2);
		    	}
		    	
				if(Class.forName("android.widget.RadioButton").isInstance(myView)){
					((RadioButton)myView).getText().toString();
					// only radio buttons with a state list background get their padding scaled
					try{
						Drawable bk = myView.getBackground();
						// The test compares the start of the drawable's toString() with the class
						// name, so a null background, another drawable class, or a failing lookup
						// all exclude the padding step.
						if((bk == null) || (bk.toString().indexOf("android.graphics.drawable.StateListDrawable") != 0)){
							flgs = true;
						}
					}catch(Throwable e3){
						flgs = true;
					}
				}
				// A CheckBox is always excluded, whatever its background.
				if(Class.forName("android.widget.CheckBox").isInstance(myView)){
					flgs = true;
				}

	    	} catch (Throwable e1) {
	    	}

			if(flgs == false){
	    		int paddingLeft = myView.getPaddingLeft();
	    		int paddingRight = myView.getPaddingRight();
	    		int paddingTop = myView.getPaddingTop();
	    		int paddingBottom = myView.getPaddingBottom();
	    		paddingLeft = (int) ((float)paddingLeft*par);
	    		paddingTop = (int) ((float)paddingTop*par);
	    		paddingRight = (int) ((float)paddingRight*par);
	    		paddingBottom = (int) ((float)paddingBottom*par);
	    		myView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
			}
    	
		} catch (ClassNotFoundException e2) {
			e2.printStackTrace();
		}	
	}
	
	/**
	 * 
	 * @param myView　探索ターゲットViewだが大抵はActivityならば　findViewById(android.R.id.content)　で良い
	 * @param par　調整パラメーター（1で正規サイズ）
	 */
	static
	public void GetAllViewsOfResizeingFontsize(View myView, float par)
    {
	// Recurses into children first, then multiplies the text size of any TextView, including
	// subclasses such as Button and EditText. The size is read and written in pixels, so the
	// result is an exact multiple of the current size with no unit conversion. Example: 30 px with
	// par 0.5 becomes 15 px, and two calls with 1.2 give 1.44 times the original.
	try {
	if(Class.forName("android.view.ViewGroup").isInstance(myView))
	{
			ViewGroup myGv = ((ViewGroup)myView);
			int children = myGv.getChildCount();
			for(int o = 0;o < children;o++){
				View childview = myGv.getChildAt(o);
				GetAllViewsOfResizeingFontsize(childview, par);
			}
	}
	if(Class.forName("android.widget.TextView").isInstance(myView))
	{
		((TextView)myView).getText().toString();
		float tsize = ((TextView)myView).getTextSize();
		if(tsize > 0){
			((TextView)myView).setTextSize(TypedValue.COMPLEX_UNIT_PX, tsize*par);
		}
	}
	}
	catch (ClassNotFoundException e2) {
		e2.printStackTrace();
	}
    }
	/**
	 * 
	 * @param myView　探索ターゲットViewだが大抵はActivityならば　findViewById(android.R.id.content)　で良い
	 * @param par　調整パラメーター（1で正規サイズ）
	 */
	static
	public void GetAllViewsOfResizeingFontsize_NCheckList(View myView, float par)
    {
	// Same as GetAllViewsOfResizeingFontsize, except that GridView, ListView and CheckedTextView
	// return right after their children are visited. The lists are not TextViews, so in effect
	// only each CheckedTextView keeps its text size.
	try {
	if(Class.forName("android.view.ViewGroup").isInstance(myView))
	{
		ViewGroup myGv = ((ViewGroup)myView);
		int children = myGv.getChildCount();
		for(int o = 0;o < children;o++){
			View childview = myGv.getChildAt(o);
			GetAllViewsOfResizeingFontsize_NCheckList(childview, par);
		}
	}
	if(Class.forName("android.widget.GridView").isInstance(myView))
	{
		return;
	}
	if(Class.forName("android.widget.ListView").isInstance(myView))
	{
		return;
	}
	if(Class.forName("android.widget.CheckedTextView").isInstance(myView)){
		return;
	}
	
	}
	catch (ClassNotFoundException e2) {
	}
	try{
	if(Class.forName("android.widget.RadioButton").isInstance(myView)){
		((RadioButton)myView).getText().toString();
	}
	if(Class.forName("android.widget.TextView").isInstance(myView))
	{
		float tsize = ((TextView)myView).getTextSize();
		if(tsize > 0){
			((TextView)myView).setTextSize(TypedValue.COMPLEX_UNIT_PX, tsize*par);
		}
	}
	}
	catch (ClassNotFoundException e2) {
		e2.printStackTrace();
	}	
	
    }
	
	/**
	 * Returns the current instant in units of a ten-thousandth of a millisecond plus the offset
	 * from ConvertOfJavaMiriTime2Filetime. The value comes only from Date.getTime(), so it does
	 * not depend on the device time zone.
	 */
	static
	public long GetLocalTimeF()
	{
	    Date d = new Date();
	
	    Calendar cal = Calendar.getInstance();
	
	    cal.setTimeZone(TimeZone.getTimeZone("Japan"));
	
	    long t1 = cal.getTimeInMillis();

	    cal.setTimeZone(TimeZone.getTimeZone("UTC"));
	
	    long t2 = cal.getTimeInMillis();
	
	    return ConvertOfJavaMiriTime2Filetime(d.getTime());
	
	}
	
	/**
	 * Formats the current time in the device's default time zone as yyyyMMdd-HHmmss, zero-padded.
	 * Calendar.MONTH counts from zero, so the +1 makes the first month print as 01.
	 */
	static
	public String GetLocalTimeString()
	{
	Calendar cal = Calendar.getInstance();

	int y = cal.get(Calendar.YEAR);
	int m = cal.get(Calendar.MONTH);
	int d = cal.get(Calendar.DATE);
	int h = cal.get(Calendar.HOUR_OF_DAY);
	int mi = cal.get(Calendar.MINUTE);
	int s = cal.get(Calendar.SECOND);
	String rets = String.format("%04d%02d%02d-%02d%02d%02d", y, m + 1, d, h, mi, s);
	return rets;
	
	}

	/**
	 * Asks the media scanner to index one file, declared as generic binary data, with no
	 * completion callback. Any failure is shown as a short toast, so the context and thread must
	 * be able to show one.
	 */
	static
	public void MediaScan2(Context context, String filepath){
		try{
			MediaScannerConnection.scanFile( context, new String[] { filepath }, new String[] { "application/octet-stream" }, null );
		} catch (Throwable thr) {
			Toast.makeText(context, thr.toString(), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Removes one trailing '/' if present: a/b/ becomes a/b, and a/b// becomes a/b/. A null path
	 * makes endsWith throw, which is caught and gives an empty string.
	 */
	static
	public String PathLastOfEnCut(String path)
	{
		String rets = "";
		try {
			if(path.endsWith("/")){
				rets = path.substring(0, path.length() - 1);
			}
			else{
				rets = path;
			}
		} catch (Throwable thr) {
			rets = "";
		}
		return rets;
	}

	/**
	 * Keeps only the last folder name and the last entry of a path, joined by '/'. Trace for
	 * /x/y/z.txt: a is /x/y/ and b is z.txt; trimming a to /x/y and taking its FILEEXT gives y, so
	 * the result is y/z.txt. A trailing slash is dropped first, so /x/y/ gives x/y, and a bare
	 * z.txt gives /z.txt because its folder part is empty.
	 */
	static
	public String PathSplitOf2FolderLast(String srcPath){
		String rets = PathLastOfEnCut(srcPath);
		String a = FileCutter3(rets, FCCUT3_PATHONLY);
		String b = FileCutter3(rets, FCCUT3_FILEEXT);
		a = FileCutter3(PathLastOfEnCut(a), FCCUT3_FILEEXT);
		rets = a + "/" + b;
		return rets;
	}
	
	/**
	 * Returns a file's date on the ConvertOfJavaMiriTime2Filetime scale, preferring the EXIF
	 * DateTime tag. A parsed year of 1970 means no usable EXIF date, and the file's last-modified
	 * time is converted instead; any other year is converted by SYSTEMTIME.SystemTimeToFiletime.
	 */
	static
	public long PhotOfUpdatedate(File file){
		long rets = 0;
		SYSTEMTIME system = null;
		try {
			ExifInterface flexif = new ExifInterface(file.getPath());
			String date = flexif.getAttribute(ExifInterface.TAG_DATETIME); 
			system = ExifTimeToSystemTime(date);
		} catch (Throwable thr) {
			system = new SYSTEMTIME(); 
			system.Free1970() ;
		}
		if(system.wYear == 1970){
			rets = jbase.ConvertOfJavaMiriTime2Filetime(file.lastModified());
		}
		else{
			rets = SYSTEMTIME.SystemTimeToFiletime(system);
		}
		return rets;
	}
	
	/**
	 * Multiplies milliseconds since the Java epoch by 10000 and adds a fixed offset, so 1 ms
	 * becomes 10000 plus the offset. ConvertOfFiletime2JavaMiriTime reverses this exactly for
	 * values made here. Inputs above about 9.1e14 ms overflow long.
	 */
	static
	public long ConvertOfJavaMiriTime2Filetime(long milisec){
		long rets = 0;
		rets = (milisec * 10000) + 116445060000000000L;
		return rets;
	}
	
	/**
	 * Reverses ConvertOfJavaMiriTime2Filetime. The division truncates toward zero, so a value
	 * 19999 ticks past the offset maps back to 1 ms, and values below the offset give times before
	 * the Java epoch.
	 */
	static
	public long ConvertOfFiletime2JavaMiriTime(long fmilisec){
		long rets = 0;
		rets = (fmilisec - 116445060000000000L) / 10000;
		return rets;
	}

	/**
	 * Parses text laid out as YYYY:MM:DD HH:MM:SS into a SYSTEMTIME. Null, text shorter than 19
	 * characters, or a field count other than six returns the result as Free1970 left it. Fields
	 * are parsed as decimal, cast to short and not range-checked, so a month of 13 is accepted as
	 * is.
	 */
	static
	public SYSTEMTIME ExifTimeToSystemTime(String exiftime){
		SYSTEMTIME rets = new SYSTEMTIME();
		rets.Free1970();
		try{
			if(exiftime ==  null) return rets;
			if(exiftime.length() < 19) return rets;
			// Turning the space into a colon lets one split yield all six fields. The -1 limit
			// keeps empty trailing fields, so an extra trailing separator fails the count check.
			exiftime = exiftime.replace(" ", ":");
			String spl[] = exiftime.split("\\:", -1);
			if(spl.length != 6) return rets;
			try{
				rets.wYear = (short)Integer.parseInt(spl[0], 10);
				rets.wMonth = (short)Integer.parseInt(spl[1], 10);
				rets.wDay = (short)Integer.parseInt(spl[2], 10);
				rets.wHour = (short)Integer.parseInt(spl[3], 10);
				rets.wMinute = (short)Integer.parseInt(spl[4], 10);
				rets.wSecond = (short)Integer.parseInt(spl[5], 10);
			}
			catch(Throwable thr){
				rets.Free1970() ;
			}
		}
		catch(Throwable thr){
			rets.Free1970();
		}
		return rets;
	}
	
	/**
	 * Writes the whole array and replaces any existing file; a null array throws before the write
	 * helper runs.
	 */
	static
	public boolean SaveBinarydata(String filename, byte[] data){
        return DataWriteAppendEX(filename, data, data.length, false);
	}
	
	/**
	 * Unboxes the list into a new array and writes it like the array overload; a null element
	 * throws NullPointerException when unboxed.
	 */
	static
	public boolean SaveBinarydata(String filename, ArrayList<Byte> data){
		int size = data.size();
		byte[] ret = new byte[size];
		int i = 0;
		for(Byte elem1 : data){
			byte elem = elem1.byteValue();
			ret[i] = elem;
			i++;
		}
        return DataWriteAppendEX(filename, ret, size, false);
	}

	/**
	 * Appends the first dataorgcount bytes of data to the file, creating it if needed, followed by
	 * a single '#' byte (0x23). An IOException gives false, but a count beyond the array length
	 * throws IndexOutOfBoundsException out of the method.
	 */
	static
	public boolean DataWriteAppend(String filename, byte[] data, int dataorgcount){
		FileOutputStream list = null;
		try{
			
			byte[] sharp = new byte[1];
			sharp[0] = 0x23;
			list = new FileOutputStream(filename, true);
			list.write(data, 0, dataorgcount);
			list.write(sharp);
		}catch(IOException thr){
			thr.printStackTrace();
			return false;
		} finally{
			try {
				if(list != null) list.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return true;
	}
	
	/**
	 * Writes the first dataorgcount bytes, appending when append is true and truncating otherwise.
	 * Returns true only if both the write and the close finish. Every failure, including a bad
	 * count, gives false, but stack traces are printed only for file and I/O errors. A second
	 * close in finally has no effect.
	 */
	static
	public boolean DataWriteAppendEX(String filename, byte[] data, int dataorgcount, boolean append){
		FileOutputStream list = null;
		boolean ret = false;
		try{
			list = new FileOutputStream(filename, append);
			list.write(data, 0, dataorgcount);
			ret = true;
			list.close();
		}catch(FileNotFoundException thr){
			thr.printStackTrace();
		}catch(IOException thr){
			thr.printStackTrace();
		}catch(Throwable thr){
		}finally{
			try {
				if(list != null) list.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}
	/**
	 * Concatenates text files into dst in list order. Each source is read whole, decoded as SJIS,
	 * and appended through SaveTextFileAllAppend, which adds a CRLF unless the text already ends
	 * with one. The loader clears the builder first, so an unreadable source appends just a line
	 * break. Always returns true.
	 */
	static
	public boolean LoadsOfAppendSave(List<String> src, String dst){
		int ttc = src.size();
		StringBuilder builds = new StringBuilder(16000);
		for(int i = 0;i < ttc;i++){
            LoadTextFileAlls(src.get(i), builds);
            jbase.SaveTextFileAllAppend(dst, builds.toString());
		}
		return true;
	}
	
    /**
     * Key-and-value pair produced by HashMapToStringsOfAll.
     */
    public static class HshmapResult{
    	public String m_key;
    	public String m_value;
    }
    /**
     * Pair with an untyped value, produced by HashMapToStringsOfAll_ObjectS.
     */
    public static class HshmapResultS{
    	public String m_key;
    	public Object m_value;
    }
	
	/**
	 * Copies a string map into new key-and-value pairs in the map's iteration order, which HashMap
	 * leaves unspecified. A null map gives null and an empty map an empty list; a null key or
	 * value makes new String throw NullPointerException.
	 */
	static
	public ArrayList<HshmapResult> HashMapToStringsOfAll(HashMap<String, String> hasum)
	{
        if (hasum == null)
            return null;
        ArrayList<HshmapResult> rets = null;
        rets = new ArrayList<HshmapResult>();
        String[] keys = hasum.keySet().toArray(new String[]{});
        int count = keys.length;
        for (int i = 0; i < count; i++)
        {
            String valN = hasum.get(keys[i]);
            HshmapResult resns = new HshmapResult();
            resns.m_key = new String(keys[i]);
            resns.m_value = new String(valN);
            rets.add(resns);
        }
        return rets;
    }
	
	/**
	 * Untyped variant: keys are copied into new strings and values are stored by reference. A key
	 * that is not a String makes toArray throw ArrayStoreException, and a null key throws
	 * NullPointerException.
	 */
	static
	public ArrayList<HshmapResultS> HashMapToStringsOfAll_ObjectS(HashMap hasum)
	{
        if (hasum == null)
            return null;
        ArrayList<HshmapResultS> rets = null;
        rets = new ArrayList<HshmapResultS>();
        String[] keys = (String[]) hasum.keySet().toArray(new String[]{});
        int count = keys.length;
        for (int i = 0; i < count; i++)
        {
            Object valN = hasum.get(keys[i]);
            HshmapResultS resns = new HshmapResultS();
            resns.m_key = new String(keys[i]);
            resns.m_value = valN;
            rets.add(resns);
        }
        return rets;
    }
    
	/**
	 * Overwrites the file, writing each element as one line encoded by UnicodeToShiftJisMemory.
	 * CRLF is added unless the element already ends in CRLF: ab becomes ab plus CRLF, an empty
	 * element becomes a bare CRLF, and a\n gets a CRLF after its \n. File and I/O errors give
	 * false, while a null element throws NullPointerException out of the method.
	 */
	static
	public boolean SaveTextFileAll(String file, ArrayList<String> obj){
		boolean ret = false;
		FileOutputStream list = null;
        try
        {

    		list = new FileOutputStream(file);
            int c = obj.size();
            String temp = "";
            String temp2 = "";
            int indus = 0;
            for(int i = 0;i < c;i++)
            {
            	temp = obj.get(i);
            	// A string shorter than two characters cannot end in CRLF, and this branch also
            	// keeps substring away from a negative index.
            	indus = temp.length() - 2;
            	if(indus < 0){
            		temp = temp + "\r\n";
            	}
            	else{
                	temp2 = temp.substring(temp.length() - 2);
                	if(temp2.compareTo("\r\n") != 0){
                		temp = temp + "\r\n";
                	}
            	}
            	list.write(UnicodeToShiftJisMemory(temp));
            }
            
            ret = true;
            list.close();
            list = null;
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
        	if(list != null){
        		try {
    				list.close();
    			} catch (IOException e) {
    				e.printStackTrace();
    			}
        	}
        }
        
		return ret;
	}


	/**
	 * Produces the same output as the list overload. The length test short-circuits, so substring
	 * never sees a string shorter than two characters.
	 */
	static
	public boolean SaveTextFileAll(String file, String[] obj){
		boolean ret = false;
		FileOutputStream list = null;
        try
        {

    		list = new FileOutputStream(file);
            
            for (String item : obj)
            {
            	String temp = item;
            	if((temp.length() < 2) || (temp.substring(temp.length() - 2).compareTo("\r\n") != 0)){
            		temp = temp + "\r\n";
            	}
            	list.write(UnicodeToShiftJisMemory(temp));
            }
            
            ret = true;
            list.close();
            list = null;
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
    		try {
    			if(list != null)list.close();
    		} catch (IOException e) {
    			e.printStackTrace();
    		}
        }
        
		return ret;
	}

	/**
	 * Appends one string to the file, creating it when absent, with the same CRLF completion as
	 * SaveTextFileAll; an empty string appends just a CRLF.
	 */
	static
	public boolean SaveTextFileAllAppend(String file, String obj){
		boolean ret = false;
		FileOutputStream list = null;
        try {

    		list = new FileOutputStream(file, true);
    		
            int c = obj.length();
            String temp = "";
            String temp2 = "";
            int indus = 0;
            indus = c - 2;
        	temp = obj;
            if(indus < 0){
            	temp = temp + "\r\n";
            }
            else{
            	temp2 = temp.substring(temp.length() - 2);
            	if(temp2.compareTo("\r\n") != 0){
            		temp = temp + "\r\n";
            	}
            }
        	list.write(UnicodeToShiftJisMemory(temp));
            
            ret = true;
            list.close();
            list = null;
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally{
        	if(list != null){
        		try {
					list.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
        	}
        }
        
		return ret;
	}
	
	/**
	 * Replaces the file with one string, adding a CRLF when it does not already end in one; line
	 * breaks inside the string are written unchanged.
	 */
	static
	public boolean SaveTextFileAll(String file, String obj){
		boolean ret = false;
		FileOutputStream list = null;
        try
        {

    		list = new FileOutputStream(file);
            int c = obj.length();
            String temp = "";
            String temp2 = "";
            int indus = 0;
            indus = c - 2;
        	temp = obj;
            if(indus < 0){
            	temp = temp + "\r\n";
            }
            else{
            	temp2 = temp.substring(temp.length() - 2);
            	if(temp2.compareTo("\r\n") != 0){
            		temp = temp + "\r\n";
            	}
            }
        	list.write(UnicodeToShiftJisMemory(temp));
            
            ret = true;
            list.close();
            list = null;
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally{
        	if(list != null){
        		try {
					list.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
        	}
        }
        
		return ret;
	}

	/**
	 * Appends the lines of src to rets without clearing it, accepting CRLF, CR or LF breaks.
	 * averagelen holds the index of the last consumed character and starts at -1. Lines before the
	 * last break are kept untrimmed, empty ones included, except an empty line that ends src. The
	 * text after the final break is trimmed and dropped if blank. Example: a\r\n\r\nb gives a, an
	 * empty line, and b. Always returns true.
	 */
	static
	public boolean ToArray(String src, ArrayList<String> rets, String stopString)
	{
		boolean ret = true;
		int enterPoint = 0;
		int averagelen = -1;

		while(true){
			enterPoint = src.indexOf("\r\n", averagelen + 1);

			int enterPoint1 = -1;
			int enterPoint2 = 0;
			int heightSplitCount = 2;
			// With no CRLF left, a CR is chosen over an LF even when the LF comes earlier, so
			// a\nb\rc first yields a\nb. The separator length then becomes 1.
			if (enterPoint == -1)
			{
				enterPoint1 = src.indexOf("\r", averagelen + 1);
				enterPoint2 = src.indexOf("\n", averagelen + 1);
				if (enterPoint1 != -1)
				{
					enterPoint = enterPoint1;
				}
				else
				{
					enterPoint = enterPoint2;
				}
				heightSplitCount = 1;
			}
			// All three searches failing means no break remains; the CRLF path leaves enterPoint2
			// at 0, so it never enters here.
			if (enterPoint == -1 && enterPoint1 == -1 && enterPoint2 == -1)
			{
				// heightSplitCount is 1 here, so this takes everything after the last consumed
				// character.
				if (src.length() > (averagelen + heightSplitCount))
				{
					String temp = src.substring(averagelen + heightSplitCount).trim();
					if (temp.compareTo("") != 0)
					{
						rets.add(temp);
					}
				}
				// drop every line up to and including the first one equal to stopString
				int stopIndex;
				// The search covers the whole list, including any entries rets held before this
				// call.
				if (stopString != null)
				{
					stopIndex = -1;
					int count = rets.size();

					for (int i = 0; i < count; i++)
					{
						if (rets.get(i).compareTo(stopString) == 0)
						{
							stopIndex = i;
							break;
						}
					}
					if (stopIndex != -1)
					{
						if (rets.size() > stopIndex)
						{
							for (int i = 0; i <= stopIndex; i++)
							{
								rets.remove(0);
							}
						}
					}
				}
				break;
			}
			String temp = src.substring(averagelen + 1, enterPoint);
			// The test holds when the line is non-empty or anything follows the separator, so only
			// an empty line that ends src is skipped.
			if (src.length() > (averagelen + 1 + heightSplitCount))
			{
				rets.add(temp);
			}
			// Moves past the separator: a CRLF at index 5 sets averagelen to 6, and the next
			// search starts at 7.
			averagelen = enterPoint + (heightSplitCount - 1);
		}

		return ret;
	}

	/**
	 * Reorders the paths in place by PhotOfUpdatedate, oldest first when isAcnanding is true and
	 * newest first otherwise. Each comparison reads the date from the file again, so a long list
	 * parses EXIF data many times. Paths come back through File.getPath, which may normalise them,
	 * for example by dropping a trailing separator.
	 */
	static
	public void FileStringArrayDateSort2014(ArrayList<String> in, final boolean isAcnanding){
		File[] ary = new File[in.size()];
		int count = in.size();
		for(int i = 0;i < in.size();i++){
			ary[i] = new File(in.get(i));
		}
		// The anonymous subclass replaces the base comparator's constant 0 and reads the stored
		// direction from m_mode.
		Arrays.sort(ary, new JFileDateCompareTest(isAcnanding){
			@Override
			public int compare(File lhs, File rhs){
				long ret1 = PhotOfUpdatedate(lhs);
				long ret2 = PhotOfUpdatedate(rhs);
				if(ret1 == ret2) return 0;
				if(m_mode == true){
					if(ret1 > ret2) return 1; else return  -1 ;
				}
				else{
					if(ret1 < ret2) return 1; else return  -1;
				}
			}
		});
		in.clear();
		in.ensureCapacity(count);
		for(int i = 0;i < count;i++){
			in.add(ary[i].getPath());
		}
	}

	/**
	 * Returns the result of File.renameTo, or false if it throws; whether an existing target or a
	 * move across file systems succeeds depends on the platform.
	 */
	static
	public boolean RenameFile(String oldpath, String newpath)
	{
		File olds = new File(oldpath);
		File news = new File(newpath);
		boolean ret = true;
		try{
			ret = olds.renameTo(news);

		}catch(Throwable thr){
			ret = false;
		}
		return ret;
	}

	/**
	 * Copies the file in 4096-byte chunks. An existing destination is deleted before the copy
	 * starts, so it is gone even if the source then cannot be opened. Any failure deletes the
	 * partial destination and returns false, and exceptions are swallowed.
	 */
	static
	public boolean copyFile(String filepathsrc, String filepathdest){
		File fsrc = new File(filepathsrc);
		File fdest = new File(filepathdest);
		boolean ret = false;
		if(fdest.exists() == true)
		{
			fdest.delete();
		}
	    InputStream is = null;
	    OutputStream os = null;
	    try {
	        is = new FileInputStream(fsrc);
	        os = new FileOutputStream(fdest);

	        byte[] buf = new byte[4096];
	        int len;
	        while (-1 != (len = is.read(buf))) {
	            os.write(buf, 0, len);
	        }

	        // Closing inside the try makes a failing close count as a failed copy; closing again
	        // in finally has no effect.
	        is.close();
	        os.close();
	        
	        ret = true;

	    } catch (Throwable e) {
	    } finally {
	        try {
	            if(is != null) is.close();
	        } catch (IOException e) {
	        }
	        try {
	            if(os != null) os.close();
	        } catch (IOException e) {
	        }
	    }

	    if(ret == false){
	    	if(fdest.exists() == true){
	    		fdest.delete();
	    	}
	    }
		
		return ret;
	}
	/**
	 * Decodes the bytes with the SJIS charset. Returns null if that charset is unavailable, and a
	 * null array throws NullPointerException.
	 */
	static
	public String ShiftJisMemoryToUnicode(byte[] sjis){
		String ret = null;
    	try{
    		ret = new String(sjis, "SJIS");
    	}
    	catch(UnsupportedEncodingException  e1){
            e1.printStackTrace();
    	}
		return ret;
	}

	/**
	 * Encodes with the MS932 charset, which every text writer in this class goes through; returns
	 * null if the charset is unavailable.
	 */
	static
	public byte[] UnicodeToShiftJisMemory(String uni){
		byte[] ret =null;
    	try{
    		ret = uni.getBytes("MS932");
    	}
    	catch(UnsupportedEncodingException  e1){
            e1.printStackTrace();
    	}
		return ret;
	}
	
	/**
	 * Reads the whole file with one read call sized to its length and returns false if that call
	 * returns fewer bytes. The text is decoded as SJIS, split only on CRLF, and appended to rets.
	 * The piece after the last CRLF is always added: a\r\nb gives a and b, a\r\n gives a and an
	 * empty string, and an empty file gives one empty string. A lone CR or LF stays inside its
	 * line.
	 */
	static
	public boolean LoadTextFileAlls(String file, ArrayList<String> rets){
		FileInputStream list = null;
		boolean ret = false;
		byte buf[] = null;
		try {
			int len = (int)new File(file).length();
			buf = new byte[len];
			list = new FileInputStream(file);
			int rlen = list.read(buf);
			list.close();
			if(rlen != len){
				return false;
			}
	    	try{
	    		String denbun2 = new String (buf, "SJIS");
	    		int start = 0;
    			while(true){
    				int entryIndex = denbun2.indexOf("\r\n", start);
    				if(entryIndex != -1){
        				rets.add(denbun2.substring(start, entryIndex));
    					start = entryIndex + 2;
    					continue;
    				}
    				else{
    					rets.add(denbun2.substring(start));
    					break;
    				}
    			}

    			ret = true;
	    	}
	    	catch(UnsupportedEncodingException  e1){
	            e1.printStackTrace();
	            ret = false;
	    	}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			ret = false;
		} catch (IOException e) {
			e.printStackTrace();
			ret = false;
		}finally{
			if(list != null){
				try {
					list.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return ret;
	}

	/**
	 * Clears the builder, then fills it with the whole file decoded as SJIS. On any failure,
	 * including a short single read, the builder stays empty and the method returns false.
	 */
	static
	public boolean LoadTextFileAlls(String file, StringBuilder builder){
		FileInputStream list = null;
		boolean ret = false;
		byte buf[] = null;
		builder.setLength(0);
		try {
			int len = (int)new File(file).length();
			buf = new byte[len];
			list = new FileInputStream(file);
           	int itemLen = 0;
           	itemLen = list.read(buf);
			list.close();
			list = null;
			if(itemLen != len) return false;
	    	try{
	    		builder.append(new String(buf, "SJIS"));
    			ret = true;
	    	}
	    	catch(UnsupportedEncodingException  e1){
	            e1.printStackTrace();
	            ret = false;
	    	}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			ret = false;
		} catch (IOException e) {
			e.printStackTrace();
			ret = false;
		}finally{
	        if(list != null){
	            try {
	                list.close();
	            } catch (IOException e) {
	                e.printStackTrace();
	            }
	        }
		}
		
		return ret;
	}
	/**
	 * Sets every element to the zero character; a null array throws.
	 */
	static
	public void ClearChars(char[] chars){
		int count = chars.length ;
		for(int i= 0;i < count;i++){
			chars[i] = 0;
		}
	}
	/**
	 * Returns true when every character passes ChechHexMoji; an empty string has no character to
	 * fail, so it also gives true.
	 */
	static
	public boolean ChechHexString(String str){
		char[] chars = new char[str.length()];
		str.getChars(0, str.length(), chars, 0);
		int count = chars.length;
		for(int i = 0;i < count;i++){
			if(ChechHexMoji(chars[i]) == false){
				return false;
			}
		}
		return true;
	}
	/**
	 * Accepts only ASCII 0-9, A-F and a-f; full-width digits and any other letters give false.
	 */
	static
	public boolean ChechHexMoji(char xchar){
		if(xchar >= '0'){
			if(xchar <= '9'){
				return true;
			}
		}
		if(xchar >= 'A'){
			if(xchar <= 'F'){
				return true;
			}
		}
		if(xchar >= 'a'){
			if(xchar <= 'f'){
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns field entryIndex, counting from 0, of splitedString split on spliter, or an empty
	 * string when the index is negative or past the last field. Example with a,b,,c and ',': index
	 * 1 gives b, 2 an empty field, 3 c, and 4 an empty string.
	 */
	static
	public String FindSearchEX(String splitedString, char spliter, int entryIndex){
		String ret = "";
		int starter = 0;
		int ender = 0;
		int count = splitedString.length();
		int exc = 0;
		while(true){
			ender = splitedString.indexOf(spliter, starter);
			if(ender == -1) ender = count;
			if(exc == entryIndex){
				ret = splitedString.substring(starter, ender);
				break;
			}
			starter = ender + 1;
			// Stops when the next field would start at or past the end, so a trailing separator
			// adds no field that can be reached.
			if(starter < count){
				exc++;
				continue;
			}
			break;
		}
		return ret;
	}
	/**
	 * Like FindSearchEX, but parses the field with Double.parseDouble. The error code is set to 0
	 * first, and to 1 with a result of 0 when the index lies past the fields. An empty or
	 * non-numeric field throws NumberFormatException to the caller. Example: 1.5;2 with ';' and
	 * index 1 gives 2.0.
	 */
	static
	public double FindSearchEX_ER2(String splitedString, char spliter, int entryIndex, JInteger ER2_ERROR_CODE){
		double rets = 0;
		ER2_ERROR_CODE.SetValue(0);
		int starter = 0;
		int ender = 0;
		int count = splitedString.length();
		int exc = 0;
		while(true){
			ender = splitedString.indexOf(spliter, starter);
			if(ender == -1) ender = count;
			if(exc == entryIndex){
				StringBuffer sb = new StringBuffer(splitedString);
				rets = Double.parseDouble(sb.substring(starter, ender).toString());
				break;
			}
			starter = ender + 1;
			if(starter < count){
				exc++;
				continue;
			}
			ER2_ERROR_CODE.SetValue(1);
			break;
		}
		return rets;
	}
	/**
	 * Integer version with no error code. An index past the fields returns 0, which cannot be told
	 * apart from a field holding 0, and a field such as 2.5 throws NumberFormatException.
	 */
	static
	public int FindSearchEX_ER2B(String splitedString, char spliter, int entryIndex){
		int rets = 0;
		int starter = 0;
		int ender = 0;
		int count = splitedString.length();
		int exc = 0;
		while(true){
			ender = splitedString.indexOf(spliter, starter);
			if(ender == -1) ender = count;
			if(exc == entryIndex){
				StringBuffer sb = new StringBuffer(splitedString);
				rets = Integer.parseInt(sb.substring(starter, ender).toString());
				break;
			}
			starter = ender + 1;
			if(starter < count){
				exc++;
				continue;
			}
			break;
		}
		return rets;
	}

	/**
	 * String lookup with an error code: 0 on success and 1 when entryIndex lies past the fields.
	 * Example for a,b, with ',': index 2 returns an empty string with code 0, and index 3 an empty
	 * string with code 1.
	 */
	static
	public String FindSearchEX_ER(String splitedString, char spliter, int entryIndex, JInteger ER_ERROR_CODE){
		String ret = "";
		ER_ERROR_CODE.SetValue(0);
		int starter = 0;
		int ender = 0;
		int count = splitedString.length();
		int exc = 0;
		while(true){
			ender = splitedString.indexOf(spliter, starter);
			if(ender == -1) ender = count;
			if(exc == entryIndex){
				ret = splitedString.substring(starter, ender);
				break;
			}
			starter = ender + 1;
			if(starter < count){
				exc++;
				continue;
			}
			// an empty entry after a trailing separator is not an error
			if((starter == count) && (exc + 1 == entryIndex)){
				ret = "";
				break;
			}
			ER_ERROR_CODE.SetValue(1);
			break;
		}
		return ret;
	}

	/**
	 * Returns true if the path is already a directory or mkdir creates it. mkdir makes only the
	 * last level, so a missing parent gives false, as does a path that exists as a file. After
	 * creating the folder, and only when a context is given, it writes makeday.txt inside holding
	 * the creation time as yyyyMMdd_HHmmss and passes it to the media scanner. Exceptions give
	 * false.
	 */
	public static boolean makeDirectry(String absolutedirectry, Context context){
		boolean rets = false;
		try {
			File file = new File(absolutedirectry);
			if((file.exists() == true) && (file.isDirectory() == true)) {
				return true;
			}
			if(file.exists() == false){
				if(file.mkdir() == true){
					if(context != null){
						String tet3 =absolutedirectry;
						// The separator is added so the marker file lands inside the new folder.
						if(tet3.substring(tet3.length() - 1).compareTo("/") != 0){
							tet3 = tet3 + "/";
						}
						ArrayList<String> tets = new ArrayList<String>();
						Date date = null;
						long tet = System.currentTimeMillis();
						date = new Date(tet);
						SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd_HHmmss");
						tets.add(sdf1.format(date));
						if(jbase.SaveTextFileAll(tet3 + "makeday.txt", tets) == true){
							jbase.MediaScan2(context, tet3 + "makeday.txt");
						}
					}
					return true;
				}
				else
					return false;
			}
		} catch (Exception e) {
		}
		return rets;
	}
	/**
	 * Returns true only when the file existed and File.delete succeeded; a missing file, a
	 * non-empty directory or a thrown error gives false.
	 */
	static
	public boolean deleteFile(String filepath){
		File file = new File(filepath);
		boolean tet = false;
		try{
			if(file.exists() == true){
				tet = file.delete();
			}
		}catch(Throwable thr){
			
		}
		return tet;
	}
	
	/**
	 * Converts back to Java milliseconds and breaks them down with a Calendar in the device's
	 * default time zone, so the same input gives different fields on devices set to different
	 * zones. The month becomes 1-based, and milliseconds are kept.
	 */
	public static SYSTEMTIME FileTimeToSystemTime(long fileindex)
	{
		SYSTEMTIME st = new SYSTEMTIME();
		long miri = ConvertOfFiletime2JavaMiriTime(fileindex);
		Calendar cal = Calendar.getInstance();

		cal.setTimeInMillis(miri);
		int year = cal.get(Calendar.YEAR);
	    int month= cal.get(Calendar.MONTH) + 1;
	    int day= cal.get(Calendar.DAY_OF_MONTH);
	    int Hour= cal.get(Calendar.HOUR_OF_DAY);
	    int Min= cal.get(Calendar.MINUTE);
	    int sec= cal.get(Calendar.SECOND);
	    int mil= cal.get(Calendar.MILLISECOND);
	    st.wYear = (short) year;
	    st.wMonth = (short)month;
	    st.wDay = (short)day;
	    st.wHour = (short)Hour;
	    st.wMinute = (short)Min;
	    st.wSecond = (short)sec;
	    st.wMilliseconds = (short)mil;
	    
		return st;
	}

	/**
	 * Sums getLeft of zaichiView and of each ancestor up to and including rootview, giving the x
	 * of zaichiView in rootview's parent; unlike ClientToScreen, the view's own offset is
	 * included. If rootview is never reached, the walk ends when a cast or call fails at the top
	 * of the tree, and the partial sum is returned.
	 */
	public static int GetControlXpixcel(View rootview, View zaichiView) {
		int rval = 0;
		View x2 = null;
		View x1 = null;
		x2 = zaichiView;
		x1 = rootview;
		try {
			while(true){
				rval += x2.getLeft();
				if(x2 == x1){
					break;
				}
				x2 = (View)x2.getParent();
			}
		} catch (Throwable thr) {
		}
		return rval;
	}
	/**
	 * Vertical counterpart of GetControlXpixcel: it sums getTop along the same chain and stops the
	 * same way.
	 */
	public static int GetControlYpixcel(View rootview, View zaichiView) {
		int rval = 0;
		View x2 = null;
		View x1 = null;
		zaichiView.getTop();
		int shrp2 = 0;
		x2 = zaichiView;
		x1 = rootview;
		try {
			while(true){
				shrp2 = x2.getId();
				rval += x2.getTop();
				if(x2 == x1){
					break;
				}
				x2 = (View)x2.getParent();
			}
		} catch (Throwable thr) {
		}
		return rval;
	}

	/**
	 * Comparator base that only stores the sort direction in m_mode; its own compare treats all
	 * files as equal, and FileStringArrayDateSort2014 overrides it.
	 */
	static class JFileDateCompareTest implements Comparator<File>{
		boolean m_mode = false;
		public JFileDateCompareTest(boolean isAcnanding){
			m_mode = isAcnanding;
		}
		@Override
		public int compare(File lhs, File rhs){
			return 0;
		}
	}
}
