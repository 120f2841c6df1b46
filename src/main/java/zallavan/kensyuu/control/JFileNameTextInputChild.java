/*
 * Shows an inflated filename entry layout whose text field can be filled with the current local
 * time or with a value handed in beforehand. The constructor inflates R.layout.filenamemake into
 * this layout. onLayout wires the date button once, and onClick writes the timestamp. Each time
 * the window regains focus, onWindowFocusChanged copies the "editOfString" entry of m_InputData
 * into the field.
 */
package zallavan.kensyuu.control;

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

import zallavan.kensyuu.R;
import zallavan.kensyuu.base.SYSTEMTIME;
import zallavan.kensyuu.base.jbase;

public class JFileNameTextInputChild extends	LinearLayout implements View.OnClickListener
{
	private Activity pappPointa = null;

	public String[] m_SelectableDatas = new String[0];

	int m_initistart = 1;
	ArrayAdapter<String> m_adapter = null;
	
	/**
	 * Callers put the initial text here under the key "editOfString" before the window gains
	 * focus; a missing key leaves the field as it is.
	 */
	public Bundle m_InputData = new Bundle();

	public JFileNameTextInputChild(Context context )
    {
      super( context );
      // The context must be an Activity, because the cast throws otherwise and the inflater and
      // window manager come from it.
      pappPointa = (Activity)context;

      setWillNotDraw(false);

      // Viewの登録、登録したViewから取り出すのに必要
      try {
          LayoutInflater inflater = pappPointa.getLayoutInflater();

          DisplayMetrics dp = new DisplayMetrics();
          pappPointa.getWindowManager().getDefaultDisplay().getMetrics(dp);
          int h = dp.heightPixels;

          inflater.inflate(R.layout.filenamemake, this );
      }catch ( Exception e )
    	  {
    	  }
   }

	@Override
	public void onClick(View v) 
	{
        int id = v.getId();
        if ( id == R.id.textinputeditDate)
        {
        	SYSTEMTIME sys = jbase.FileTimeToSystemTime(jbase.GetLocalTimeF());
        
        	// The year takes at least four places and each other field is zero-padded to two, so
        	// month 3 becomes "03" and second 7 becomes "07".
        	String dayhiduke = String.format("%4d%02d%02d-%02d：%02d’%02d", sys.wYear,sys.wMonth,sys.wDay,sys.wHour,sys.wMinute,sys.wSecond);

        	EditText edit1 = (EditText)findViewById(R.id.textinputedit);
    		edit1.setText(dayhiduke);        	
        }
	}

	@Override
	protected void onLayout( boolean changed, int l, int t, int r, int b )
	{
		super.onLayout( changed, l, t, r, b );				// これを呼べば上位のイベントがコールされる

		//ここに一度だけイベントを押し込む
		if ( changed && m_initistart ==1)
		{
			// The flag ensures the button listener is attached only on the first changed layout,
			// when the inflated children are in place.
			Button btn = (Button)findViewById(R.id.textinputeditDate);
			btn.setOnClickListener(this);
			m_initistart = 0;
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) 
	{
		super.onWindowFocusChanged(hasFocus);
		if ( hasFocus ) 
		{
			EditText edit1 = (EditText)findViewById(R.id.textinputedit);
			String arg1 = m_InputData.getString("editOfString");
			if ( arg1 != null )	edit1.setText(arg1);
		}
	}
}
