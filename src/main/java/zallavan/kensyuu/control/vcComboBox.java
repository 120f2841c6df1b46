/*
 * Edit text whose value can be chosen from a list, shown by an internal Spinner and opened through
 * a separate button. SetComboData stores a copy of the list and binds the button. onClick refills
 * the spinner, preselects a row and opens it, and the next window focus gain copies the chosen row
 * into the text. SetNonFreeText blocks typing and makes the last chosen row the preselection for
 * the next opening.
 */
package zallavan.kensyuu.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import zallavan.kensyuu.AppData;
import zallavan.kensyuu.base.jbase;

import java.util.ArrayList;

// 汎用テキスト編集ボックス
//
public class vcComboBox extends EditText implements View.OnClickListener
{
	// SpinnerはLinerに収容する必要が有る。そうしないとJava的にフリー状態になるからだ
	public vcComboBox(Context context) {
		super(context);
		Initter( context );
	}

	public vcComboBox(Context context, AttributeSet attrs ) 
	{
		super(context, attrs );
		Initter( context );
	}


	public vcComboBox(Context context, AttributeSet attrs, int defStyle ) 
	{
		super(context, attrs,defStyle);
		Initter( context );
	}

	protected ArrayAdapter<String> m_adapter;
	protected Spinner m_interSpiner;

	private void Initter( Context inputcontext) 
	{
		m_adapter = new ArrayAdapter<String>(inputcontext,android.R.layout.simple_spinner_item);
		// 編集状態のTextViewを作成して、Spinner（内部)に設定
		m_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// 内部の親玉はMAINに依存しない
		m_interSpiner = new Spinner( inputcontext );
    	// The spinner is built from the same context and is never added to a layout by this class.
    	m_interSpiner.setAdapter(m_adapter);
	    m_interSpiner.setOnItemSelectedListener(							// 汎用の内部ビルダー
	    	new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {

			    	// A selection here only sounds a beep through jbase; the picked row is read
			    	// later, in onWindowFocusChanged.
			    	jbase.Beep2(0);					//カスタム仕様だけど、ポジションに関する設定ができないのでこんな使い方しかできない。
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
					jbase.Beep2(1);
					
				}
	    	}
	    );
	}
	
	boolean m_selectModeOnable = false;
	

	boolean m_junsui_combo = false;
	
	private void SelectComboBox()
	{
		m_interSpiner.performClick();							// コンボボックス（スピナー）の起動
		m_selectModeOnable = true;	
	}

	Button	m_InterSelectCotrol = null;					// ボタン型でセット
	int		m_setcursel = -1;
	protected ArrayList<String> m_ComboArray = null;

	public void SetComboData( ArrayList<String> ComboArray,Button InterSelectCotrol		)
	{
		// The last entry equal to the current text wins: with the list A, B, C and the text "B"
		// this gives 1, and with the text "X" it stays -1.
		m_setcursel = -1;
		
		String objname2 = getText().toString(); 		// 前回必要
		ArrayList<String> tmparray = new ArrayList<String>();
		int ix=0;
		for ( String insres: ComboArray )
		{
		    tmparray.add(insres);					// 純粋型

		    if ( objname2.compareTo( insres ) == 0 )
		    	m_setcursel = ix;
			ix++;
		}

		m_ComboArray = tmparray;
		
		m_InterSelectCotrol = InterSelectCotrol;
		m_InterSelectCotrol.setOnClickListener(this);
		// An empty list disables the button, so the dropdown cannot be opened with nothing in it.
		if ( m_ComboArray.size() == 0 )
		{
			m_InterSelectCotrol.setEnabled( false );
		}
		else
			m_InterSelectCotrol.setEnabled( true );
	}

	// 直接文字列を入力できないようにする
	public void SetNonFreeText()
	{
		m_junsui_combo = true;
		
		// A null key listener stops keyboard input into the field.
		setKeyListener(null);
	}

	@Override
	public void onClick( View view )
	{
		// Returns at once whenever AppData.m_cClickWait reports false.
		if ( AppData.m_cClickWait.IsBeforeClickTime() == false )
			return;

		jbase.StopOfMultPushing( null, view );

		if ( m_InterSelectCotrol != null )
		{
				m_adapter.clear();

				if ( m_ComboArray != null )
				{
					ArrayList<String> ComboArray = m_ComboArray;
					for ( String insres: ComboArray )
					{
					    m_adapter.add(insres);					// 純粋型
					}
				}
				

			if ( m_ComboArray != null )
			{
				int setval;

				// Only non-free mode preselects the remembered row; free-text mode passes -1.
				if (m_junsui_combo == true )
				{
					setval = m_setcursel;
					
				}
				else {
					setval = -1;
				}
				
				m_interSpiner.setSelection( setval );
			}

			if ( view.getId() == m_InterSelectCotrol.getId() )
				SelectComboBox();
		}

		return;
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		event.getAction();

		return super.onTouchEvent(event);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) 
	{
		super.onWindowFocusChanged(hasFocus);

		if ( hasFocus == true && m_selectModeOnable == true )
		{
    		m_selectModeOnable = false;

    		// A negative position means no row is selected, and the text is left unchanged.
    		int posinfo = m_interSpiner.getSelectedItemPosition();
    		if ( posinfo >= 0 )
    		{
    	    	if ( m_junsui_combo == true )
    	    		m_setcursel = posinfo;
        		
        		String tmpcaption = m_adapter.getItem(posinfo);
        		if ( tmpcaption != null )
        		{
    				setText(tmpcaption);				// ここにセットし直す
    				requestFocus();
        		}
    		}
		}
	}
}
