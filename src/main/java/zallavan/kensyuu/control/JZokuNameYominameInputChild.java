/*
 * Holds an inflated name and reading entry pair whose two text fields are seeded once from
 * m_InputData, at the first changed layout, under the keys "editOfString1" and "editOfString2".
 * SetModeOfNumber hides the second field and its label for a single-field mode. It reads the
 * inflated children, so it works only after the constructor has inflated
 * R.layout.zokunameyominame.
 */
package zallavan.kensyuu.control;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import zallavan.kensyuu.R;

// 名称・読み名入力

public class JZokuNameYominameInputChild extends	LinearLayout 
{
	private Activity pappPointa = null;

	public String[] m_SelectableDatas = new String[0];

	private boolean m_YomiDisenable = false;			// 読み名無視

	int m_initistart = 1;
	ArrayAdapter<String> m_adapter = null;
	
	public Bundle m_InputData = new Bundle();

	public JZokuNameYominameInputChild(Context context )
    {
      super( context );
      // Requires an Activity context, because the cast throws for any other kind.
      pappPointa = (Activity)context;

      setWillNotDraw(false);

      // Viewの登録、登録したViewから取り出すのに必要
      try {
          LayoutInflater inflater = pappPointa.getLayoutInflater();

          DisplayMetrics dp = new DisplayMetrics();
          pappPointa.getWindowManager().getDefaultDisplay().getMetrics(dp);
          int h = dp.heightPixels;

          inflater.inflate(R.layout.zokunameyominame, this );
      }catch ( Exception e )
    	  {
    	  }
   }

	public void SetModeOfNumber()
	{
		m_YomiDisenable = true;				// 読み名無視
		
 		EditText edit2 = (EditText)findViewById(R.id.zokunameedt2);
    	// INVISIBLE rather than GONE keeps the hidden field's space in the layout, so the first
    	// field does not shift.
    	edit2.setVisibility( INVISIBLE );
 		
    	TextView btn = (TextView)findViewById(R.id.zokunameedt2hira);
    	btn.setVisibility( INVISIBLE );
	}

	@Override
	protected void onLayout( boolean changed, int l, int t, int r, int b )
	{
		super.onLayout( changed, l, t, r, b );				// これを呼べば上位のイベントがコールされる

		//ここに一度だけイベントを押し込む
		if ( changed && m_initistart ==1 )
		{
        	// Clearing the flag first keeps later layout passes from overwriting text the user has
        	// typed since; a null entry leaves that field untouched.
        	m_initistart = 0;

    		EditText edit1 = (EditText)findViewById(R.id.zokunameedt1);
    		EditText edit2 = (EditText)findViewById(R.id.zokunameedt2);
    		
    		String xx1 = m_InputData.getString("editOfString1");
    		String xx2 = m_InputData.getString("editOfString2");
    		if ( xx1 != null )	edit1.setText(xx1);
    		if ( xx2 != null )	edit2.setText(xx2);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) 
	{
		super.onWindowFocusChanged(hasFocus);
	}
}
