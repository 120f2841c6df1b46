/*
 * Supplies the body of a list-choice dialog whose items come from m_SelectableDatas. Clicking an
 * item records its position and closes m_ProcessOfDaialog. The caller sets m_ProcessOfDaialog and
 * m_SelectableDatas, then reads m_ReturnCode (1 after an item click, otherwise -1) and
 * m_modoriValue.
 */
package torvodor.maruta;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

public class dgListPettankoChild extends LinearLayout {

	Activity pappPointa = null;

	public AlertDialog m_ProcessOfDaialog = null;
	public int m_ReturnCode = -1;

	public int  m_modoriValue ;
	public String[] m_SelectableDatas = {};

	/**
	 * Stays 1 until the first changed layout has wired the list, then becomes 0, so the click
	 * listener and adapter are created once.
	 */
	int m_initistart = 1;
	ArrayAdapter<String> m_adapter = null;

	public dgListPettankoChild(Context context) {
		super(context);

		this.pappPointa = (Activity)context;
		try{
			LayoutInflater layoutInflater = pappPointa.getLayoutInflater();
			DisplayMetrics metric = new DisplayMetrics();
			pappPointa.getWindowManager().getDefaultDisplay().getMetrics(metric);
			layoutInflater.inflate(R.layout.listbox_maruta_old,this);
		}
		catch(Exception ef){
        }
	    setWillNotDraw(false);
	}
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		if(changed && m_initistart == 1 ) {
			ListView list= (ListView)findViewById(R.id.ListContents);
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					m_ReturnCode = 1;
					m_ProcessOfDaialog.dismiss();
					m_modoriValue = position;
				}	});


			ArrayList<String> items = new ArrayList<String>();
			m_adapter = new ArrayAdapter<String>(
			pappPointa,R.layout.custim_listbox_maruta_old,R.id.customlisttextid,items);
			list.setAdapter(m_adapter);

			list.setChoiceMode(ListView.CHOICE_MODE_NONE );

			m_initistart = 0;
	    }
	}

	@Override
	public void onWindowFocusChanged( boolean hasFocus ) {
		 // Each focus gain clears the adapter and reloads it, so changes to m_SelectableDatas
		 // appear the next time the window gains focus.
		 if(hasFocus){
			 m_adapter.clear();
             for( String sz : m_SelectableDatas){
         	    m_adapter.add(sz);
             }
         }
	}
}
