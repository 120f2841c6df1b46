/*
 * A LinearLayout that inflates the keikyuueditconf layout into itself and, when the value passed
 * in is positive, pre-fills the EditKeikyuu field with it. JAlertDialog2.KeikyuuUpdateDlg uses it
 * as the dialog body and reads that field back on dismiss. The context must be an Activity,
 * because the constructor casts it to reach the layout inflater and window manager.
 */
package norririo.maruta.childDialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;

import norririo.maruta.R;

public class JZokuNameYominameInputChild extends LinearLayout{
	private Activity pappPointa=null;
	public String[] m_SelectableDatas=new String[0];
	private boolean m_YomiDisenable=false;
	private double m_dbKeikyuu=0;
	  int m_initistart=1;
	  ArrayAdapter<String> m_adapter =null;
	public Bundle m_InputData=new Bundle();
	public JZokuNameYominameInputChild(Context context,double dbKeikyuu) 
	{
		super(context);
	    // This cast sits outside the try, so a non-Activity context makes the constructor throw
	    // ClassCastException.
	    pappPointa=(Activity) context;
		setWillNotDraw(false);
		
	    LayoutInflater li;
	    DisplayMetrics metrics ;
		// An exception during inflation is swallowed, leaving the layout empty, and a later
		// findViewById for EditKeikyuu would return null.
		try {
			m_dbKeikyuu=dbKeikyuu;
			li = pappPointa.getLayoutInflater();
			metrics= new DisplayMetrics();
			WindowManager wm= pappPointa.getWindowManager();
			Display disp=wm.getDefaultDisplay();
			disp.getMetrics(metrics);
			li.inflate(R.layout.keikyuueditconf,this);
			// A value of 0 or less leaves the field as the layout defines it; 12.5 is shown as
			// "12.5".
			if(m_dbKeikyuu>0.0)
			{
				EditText oEdit1=(EditText) findViewById(R.id.EditKeikyuu);
				oEdit1.setText(String.valueOf(m_dbKeikyuu));
			}
		} 
		catch (Exception e) 
		{
		
		}
			
	}

	public void SetModeOfNumber()
	{
		m_YomiDisenable=true;
	}

	@Override
	protected void onLayout(boolean fChanging,int cx,int cy,int width,int height)
	{
		super.onLayout(fChanging,cx,cy,width,height);
		  // m_initistart drops from 1 to 0 on the first layout pass that reports a change and
		  // stays 0 afterwards.
		  if(fChanging==true)
		  {
			  if(m_initistart==1)
			  {
				  m_initistart=0;
			  }
		  }
	}
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus)  
	{
		super.onWindowFocusChanged(hasWindowFocus);
	}
}
