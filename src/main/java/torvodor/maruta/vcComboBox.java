/*
 * Turns an EditText into a combo box: a button bound by SetComboData opens an internal Spinner
 * holding a copy of the choices. The picked entry is written into the text when the window regains
 * focus after the popup. m_selectModeOnable links these two steps: it is set when the popup opens
 * and cleared when the choice is read. SetNonFreeText makes the field read-only and makes the
 * popup start at, and remember, the last choice.
 */
package torvodor.maruta;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.ArrayList;

import torvodor.maruta.base.AppData;
import torvodor.maruta.base.jbase;

public class vcComboBox extends EditText	implements android.view.View.OnClickListener
{
	boolean m_selectModeOnable = false ;
	boolean m_junsui_combo = false ;
	Button m_InterSelectCotrol = null ;
	protected Spinner m_interSpiner ;
	protected ArrayAdapter<String> m_adapter ;
	int m_setcursel = -1;


	protected ArrayList<String> m_ComboArray = null;

	public vcComboBox(Context context) {
		super(context);

		Initter(context );
	}
	public vcComboBox(Context context,AttributeSet set) {
		super(context,set);

		Initter(context );
	}
	public vcComboBox(Context context,AttributeSet set,int arg) {
		super(context,set,arg);

		Initter(context );
	}
	private void Initter(Context context ){

		m_adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item );

        m_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        m_interSpiner = new Spinner(context) ;
        m_interSpiner.setAdapter(m_adapter);



        m_interSpiner.setOnItemSelectedListener(
                new android.widget.AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    	jbase.Beep2(0);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    	jbase.Beep2(1);
                    }

                	});

	}

		private void SelectComboBox(){
		m_interSpiner.performClick();
		m_selectModeOnable = true;
	}







	/**
	 * Copies the choices and records the index of the entry equal to the current text; with
	 * duplicates the last match wins, and with no match it stays -1. An empty list disables the
	 * button.
	 */
	public void SetComboData( ArrayList<String> in, Button inter_button ){

		ArrayList<String> img = new ArrayList<String>();
		String itiji = getText().toString();
		m_setcursel = -1;
		int nLis = 0;
		for(String aryyyy :  in){
			img.add(aryyyy);

			if( itiji.compareTo( aryyyy ) == 0 ){
				m_setcursel = nLis;
			}
			nLis++;
		}




		m_ComboArray = img;
		inter_button.setOnClickListener(this);
		if(m_ComboArray.size() == 0){
			inter_button.setEnabled(false);
		}else{
			inter_button.setEnabled(true);
		}

		m_InterSelectCotrol = inter_button ;
	}

	public void SetNonFreeText(){
		m_junsui_combo = true;
		this.setKeyListener(null);

	}



	@Override
	public void onClick( android.view.View ownerW ){
        if( AppData.m_cClickWait.IsBeforeClickTime() == false )
        {
        	return;
       	}


		jbase.StopOfMultPushing(null,ownerW);

		if( m_InterSelectCotrol == null ){
           	return;
		}

		// The adapter is refilled from m_ComboArray on every click, so the popup shows the list
		// from the latest SetComboData.
		m_adapter.clear();

		if ( m_ComboArray != null )
		{

			for( String aryyyy :  m_ComboArray ){
				m_adapter.add(aryyyy);		 }

			// Read-only fields preselect the remembered index; free-text fields pass -1.
			if(m_junsui_combo){
				m_interSpiner.setSelection( m_setcursel );
			}else{
	        	m_interSpiner.setSelection(-1);
			}

				}

		if( ownerW.getId() == ( m_InterSelectCotrol.getId() )){
			SelectComboBox();
		}
	}



	@Override
	public boolean onTouchEvent( MotionEvent event){
		final int action = event.getAction();
        return super.onTouchEvent( event );

	}
	@Override
	public void onWindowFocusChanged( boolean hasFocus ) {
		super.onWindowFocusChanged( hasFocus );
		if(hasFocus){
			// Acts only when this field opened the popup; a negative selected position leaves the
			// text unchanged.
			if(m_selectModeOnable == true ){
				m_selectModeOnable = false ;
		      	int selected =	m_interSpiner.getSelectedItemPosition();
		      	if( selected >= 0 )
			   	{
				    if(m_junsui_combo){
				    	m_setcursel	=	selected ;
			    	}
		      		String wVal = m_adapter.getItem( selected ) ;

				   	if ( wVal != null ){
				   		this.setText( wVal );
				   		this.requestFocus();
				   	}
				 	}
			}
		}
	}
}
