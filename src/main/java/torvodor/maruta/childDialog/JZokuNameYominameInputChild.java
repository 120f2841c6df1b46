/*
 * Inflates a fixed layout into itself as a dialog's input view and prefills its EditKeikyuu field
 * when the given value is positive. The constructor casts the context to Activity before its try
 * block, so a context that is not an Activity throws. Failures after that point are swallowed and
 * leave the view without its layout.
 */
package torvodor.maruta.childDialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;

import torvodor.maruta.R;

public class JZokuNameYominameInputChild 
    extends  LinearLayout 
    {
    
    private Activity pappPointa = null;;
    public String[] m_SelectableDatas = new String[0];
    private boolean m_YomiDisenable = false;
    private double m_dbKeikyuu = 0.0;
    int m_initistart = 1;
    ArrayAdapter<String> m_adapter = null;
    public Bundle m_InputData = new Bundle();
    public JZokuNameYominameInputChild(Context appPointa,double Keikyuu) {

        super(appPointa);
        pappPointa = (Activity)appPointa;
        setWillNotDraw(false);
        try {
        	{
              m_dbKeikyuu = Keikyuu;

        	}	
                    	   
        	LayoutInflater ayoutInflater = pappPointa.getLayoutInflater();
        	DisplayMetrics dm = new DisplayMetrics();
        	pappPointa.getWindowManager().getDefaultDisplay().getMetrics(dm);

        	ayoutInflater.inflate(R.layout.keikyuueditconf_old, this);
            // Zero or negative leaves the field as the layout defines it. Otherwise String.valueOf
            // writes 12.5 as "12.5" and 30 as "30.0".
            if(m_dbKeikyuu>0){
            	EditText EditKeikyuu = (EditText)(findViewById(R.id.EditKeikyuu));
            	EditKeikyuu.setText(String.valueOf(m_dbKeikyuu));
            }
        } catch (Exception e11) {

        }

    }
    /**
     * Sets m_YomiDisenable; the layout is not changed here.
     */
    public void SetModeOfNumber(){
    	m_YomiDisenable = true;
    }
 
     @Override
     protected void onLayout(boolean changed,int left,int top,int right,int bottom){
         super.onLayout(changed, left, top, right, bottom);
         // m_initistart drops to 0 on the first changed layout, so this branch runs once.
         if(changed== true && m_initistart==1){
             m_initistart = 0;
             
             
         }
     }

     @Override
     public void onWindowFocusChanged(boolean hasWindowFocus){
         super.onWindowFocusChanged(hasWindowFocus);
     }

    
    

}
