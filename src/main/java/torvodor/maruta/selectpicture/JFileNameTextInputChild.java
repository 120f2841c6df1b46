/*
 * Inflates a file-name entry form whose date button writes the current time stamp into its text
 * field. Whenever the window gains focus, the field is refilled from m_InputData. The button
 * listener is attached on the first changed layout pass, not in the constructor.
 */
package torvodor.maruta.selectpicture;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import torvodor.maruta.R;
import torvodor.maruta.base.SYSTEMTIME;
import torvodor.maruta.base.jbase;

public class JFileNameTextInputChild extends LinearLayout implements View.OnClickListener {
	private Activity pappPointa = null;
	public String[] m_SelectableDatas = {};
	/**
	 * One-shot flag: 1 until the date button listener has been attached.
	 */
	int m_initistart = 1;
	
	ArrayAdapter<String> m_adapter = null;
	/**
	 * Values from the caller; the string under editOfString is copied into the text field each
	 * time focus is gained.
	 */
	public Bundle m_InputData = new Bundle();
	
	// コンストラクター
	public JFileNameTextInputChild(Context context) {
		super(context);
		pappPointa = (Activity)context;
		setWillNotDraw(false);

		try {
			LayoutInflater			layoutInflater;
			
			layoutInflater = pappPointa.getLayoutInflater();
 			
  			DisplayMetrics metrics = new DisplayMetrics();
   			pappPointa.getWindowManager().getDefaultDisplay().getMetrics(metrics);
   			int	nheight = metrics.heightPixels;
   			

			layoutInflater.inflate(R.layout.cps_filenamemake_old, this);
  
		}catch(Exception e){
		}

	}

	/**
	 * The result comes from the current Date's milliseconds passed to
	 * jbase.ConvertOfJavaMiriTime2Filetime.
	 */
	static public long GetLocalTimeF(){
		long unlTime = 0;
		Calendar cal = null;
		Date date = new Date();
		cal = Calendar.getInstance();

		cal.setTimeZone(TimeZone.getTimeZone("Japan"));
		long ul = cal.getTimeInMillis();
		cal.setTimeZone(TimeZone.getTimeZone("UTC"));
		ul = cal.getTimeInMillis();
		unlTime = jbase.ConvertOfJavaMiriTime2Filetime(date.getTime());
		return unlTime;
	}

	@Override
	public void onClick(View v) {

		int nID = v.getId();
    	if ( nID == R.id.textinputeditDate ){
    		// The text follows the pattern yyyyMMdd-HH：mm’ss, with zero-padded fields and a
    		// full-width colon and a closing quote as separators, built from jbase.GetLocalTimeF
    		// converted by FileTimeToSystemTime.
    		SYSTEMTIME systimeNow = jbase.FileTimeToSystemTime(jbase.GetLocalTimeF());
    		String strResult = String.format("%4d%02d%02d-%02d：%02d’%02d"
    				, systimeNow.wYear
    				, systimeNow.wMonth
    				, systimeNow.wDay
    				, systimeNow.wHour
    				, systimeNow.wMinute
    				, systimeNow.wSecond
    				);
    		
    		EditText edittempi = (EditText)findViewById(R.id.textinputedit);
	    	edittempi.setText(strResult);
    	}

	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Layout passes without a change are skipped, and the flag stops the listener from being
		// set a second time.
		if ( changed && m_initistart == 1 ){
	    	Button ps = (Button)this.findViewById(R.id.textinputeditDate);
			ps.setOnClickListener(this);
			m_initistart = 0;
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		String strValueSuch = "";
		// Each gain of focus rewrites the field from editOfString when that value is set,
		// replacing whatever was typed before focus was lost.
		if ( hasFocus == true ){
			EditText edittempi = (EditText)findViewById(R.id.textinputedit);
			strValueSuch	= this.m_InputData.getString("editOfString");
			if (strValueSuch != null ){
				edittempi.setText(strValueSuch);
			}

		}
	}

}
