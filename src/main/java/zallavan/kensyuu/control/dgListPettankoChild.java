/*
 * Inflated list box shown inside an AlertDialog, which reports the tapped row through public
 * fields. The first changed layout attaches the click handler and an empty adapter. Each window
 * focus gain reloads the adapter from m_SelectableDatas. After a tap, m_ReturnCode is 1 and
 * m_modoriValue holds the tapped position; if no row was ever tapped, m_ReturnCode stays -1.
 */
package zallavan.kensyuu.control;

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

import zallavan.kensyuu.R;

import java.util.ArrayList;

public class dgListPettankoChild  extends	LinearLayout
{
	Activity pappPointa = null;

	/**
	 * The caller must set this before a row can be tapped, because the click handler dismisses it.
	 */
	public AlertDialog m_ProcessOfDaialog = null;	// ダイヤログインスタンス
	public int m_ReturnCode = -1;
	public int m_modoriValue = 0;
	
	public String[] m_SelectableDatas = new String[0];
	
	int m_initistart = 1;
	ArrayAdapter<String> m_adapter = null;

	public dgListPettankoChild(Context context ) 
	{
		super( context );
		pappPointa = (Activity)context;

		try {
			// Viewの登録、登録したViewから取り出すのに必要
			LayoutInflater inflater = pappPointa.getLayoutInflater();

			DisplayMetrics dp = new DisplayMetrics();
			pappPointa.getWindowManager().getDefaultDisplay().getMetrics(dp);

			inflater.inflate(R.layout.listbox, this );
		}catch (Exception e)	
		{
		}
		
		setWillNotDraw( false );							// これがあればonDraw()が呼ばれる
	}

	@Override
	protected void onLayout( boolean changed, int l, int t, int r, int b )
	{
		super.onLayout( changed, l, t, r, b );				// これを呼べば上位のイベントがコールされる

		//ここに一度だけイベントを押し込む
		if ( changed && m_initistart ==1)
		{
			ListView list = (ListView) findViewById( R.id.ListContents );
			list.setOnItemClickListener(
				new ListView.OnItemClickListener() 
				{
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
					{
						// タップされたアイテムの位置を返してダイアログを閉じる
						m_ReturnCode = 1;
						m_ProcessOfDaialog.dismiss();
						m_modoriValue = position;
					}
				} );

			ArrayList<String> mArray = new ArrayList<String>();

			m_adapter = new ArrayAdapter<String>( pappPointa,R.layout.custim_listbox_intertext,R.id.customlisttextid, mArray );
			list.setAdapter(m_adapter);
			
			list.setChoiceMode(ListView.CHOICE_MODE_NONE);				// 選択モードなし
			
			m_initistart = 0;
		}
    }

	@Override
	public void onWindowFocusChanged(boolean hasFocus) 
	{
		if ( hasFocus == true )
		{
            // Relies on onLayout having already created the adapter; clearing first keeps each
            // reload from duplicating rows.
            m_adapter.clear();
            for (String s: m_SelectableDatas)
                m_adapter.add(s);
		}
	}
}
