/*
 * A button that shows its choices through a hidden Spinner whose first entry is always "キャンセル",
 * followed by the caller's data. SetParentOfSpinner attaches the spinner to a layout, SetComboData
 * fills the shared adapter, and onClickExtra locks the button for a second and opens the spinner's
 * popup. When the popup closes and the window regains focus, onWindowFocusChanged stores the
 * chosen adapter position in m_ResultCode and posts the finish callback.
 * onItemSelectedEnderProcess2014 then writes the choice into the button text, either replacing it
 * or appending it to a slash-separated list when m_MultiInputtent is set.
 */
package torvodor.maruta.traceflikker;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Iterator;

public class ButtonSpinnerFlk  extends Button implements
		AdapterView.OnItemSelectedListener{

		/**
		 * Shared with m_interSpiner. After SetComboData runs, index 0 holds the cancel entry, so
		 * caller item n sits at adapter index n+1.
		 */
		protected ArrayAdapter<String> m_adapter = null;
		protected  Spinner m_interSpiner = null;
		
		public ButtonSpinnerFlk(Context context, AttributeSet attr, int defStyle) {
		    super(context, attr, defStyle);
		    Initter(context);
		   
		    
		}

		public ButtonSpinnerFlk(Context context, AttributeSet attrs) {
			super( context, attrs );
			Initter(context);
			
		}

		public ButtonSpinnerFlk(Context context) {
			super( context );
			Initter(context);
			
		}

		/**
		 * Runs from every constructor. The spinner is not placed in any layout here;
		 * SetParentOfSpinner does that.
		 */
		private void Initter(Context context)
		{
			m_adapter = new ArrayAdapter<String>(context,
					android.R.layout.simple_spinner_item);
			m_adapter.setDropDownViewResource(
					android.R.layout.simple_spinner_dropdown_item);
			
			m_interSpiner = new Spinner(context);
			m_interSpiner.setAdapter(m_adapter);
		}

		private JBSimpleCallback m_finishCallBack = null;
		/**
		 * Set when the popup opens and cleared on the first regained window focus, so the finish
		 * callback is posted once per opening.
		 */
		boolean m_selectModeOnable = false;
		public boolean m_MultiInputtent = false;
		public String  m_defaultBtnCaption = "";
		/**
		 * pos counts caller items and skips the cancel entry. With data {"A","B"} the count is 3:
		 * pos 1 gives index 2, "B", and pos 2 fails 3 > 3 and returns "".
		 */
		public  String GetComboDataItem(int pos)
		{
            String strItemStr = "";
            
            if( m_adapter.getCount()  > (pos + 1)) {
                strItemStr = m_adapter.getItem(pos + 1);
            }
            return strItemStr;
		}
		
		/**
		 * Returns true whether or not the spinner had a parent, and false only if detaching
		 * throws.
		 */
		public boolean RemoveOfSpinner()
		{
			try{
			
				ViewGroup Parent2 = (ViewGroup)m_interSpiner.getParent();
				if( Parent2 != null )
					Parent2.removeView( m_interSpiner);
			
				return true;
			}catch(Throwable e){

				return false;
			}
		}
		public void SetComboData( ArrayList<String> arrData )
		{
			// An empty list only disables the button and leaves the previous adapter contents as
			// they were; a null list throws here.
			if( arrData.size() == 0 ){
				setEnabled( false );
				return;
			}
			setEnabled( true );
			m_adapter.clear();
			m_adapter.notifyDataSetChanged();
			// Clears the previous result so a stale position does not refer to the new items.
			m_ResultCode = -1;
			m_adapter.add("キャンセル");
			String tmpstr = getText().toString();
			ArrayList<String> strList = new ArrayList<String>();
			
			Iterator<String> ite = arrData.iterator();
			for( ;ite.hasNext();) {
				String strKey = ite.next();
				m_adapter.add(strKey);
			}
		}

		public void SetFinishCallBack( JBSimpleCallback fincallback )
		{
			m_finishCallBack = fincallback;
		}

		public void SetParentOfSpinner(ViewGroup form)
		{
			m_interSpiner.setOnItemSelectedListener(this);
			// addView(child, width, height) gives the spinner a 0×0 size at child index 0, and
			// INVISIBLE keeps it in the layout without drawing it.
			form.addView(m_interSpiner,0,0);
			
			//非表示
			m_interSpiner.setVisibility( View.INVISIBLE );
			
		}
		
		private boolean m_WindowFinished = false;
		private boolean m_WindowFinishedOSver43 = false;
		public void onClickExtra( View v )
		{
			jbasesubset.StopOfMultPushing(null, v);
			String tmpstr = getText().toString();
			
			int icnt = m_adapter.getCount();
			
			for( int i = 0; i < icnt; i++) {
				String strKey = m_adapter.getItem(i);
				if( strKey.compareTo(tmpstr) == 0 ){
					break;
				}
			}
			m_interSpiner.setSelection( -1 );
			m_interSpiner.performClick();
			m_selectModeOnable = true;
			m_WindowFinished = false;
			m_WindowFinishedOSver43 = false;
		}
		
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			
		}
		@Override public void onNothingSelected(AdapterView<?> parent) {
		}

		/**
		 * Adapter position from the last closed popup: 0 means the cancel entry, and -1 means
		 * nothing has been read since SetComboData.
		 */
		public int m_ResultCode = -1;
		
		@Override
	    protected void onDetachedFromWindow() {
	    	super.onDetachedFromWindow();

	    }
	    @Override
	    public boolean onTouchEvent(MotionEvent event) {
	        final int kAct = event.getAction();
	        
	        switch (kAct) {
	        // Returning false on ACTION_DOWN leaves the gesture unconsumed, so the rest of it is
	        // not delivered to this button and the button's own touch click handling never starts.
	        case MotionEvent.ACTION_DOWN:{
		        return  false;
	        }
	    	
	        default:
	        return  super.onTouchEvent(event);
	        }
	    }
	    
	    public void onWindowFocusChanged(boolean hasWindowFocus)
	    {
	    	super.onWindowFocusChanged(hasWindowFocus);
	    	// The popup closing returns focus to the window, and only an opening armed by
	    	// onClickExtra reacts to it.
	    	if( hasWindowFocus == true && m_selectModeOnable  == true ){
	    		m_selectModeOnable = false;
	    		if( m_finishCallBack != null ){
	    			
	    			
	    			// The Handler uses the calling thread's looper, so the callback runs after
	    			// this method returns, by which point m_ResultCode already holds the new
	    			// position.
	    			final Handler handler = new Handler();  
	    			handler.post( new Runnable() {  
	    	            public void run() {  
	    	                // 時間差で処理を行いたい処理  
	    	                m_finishCallBack.CallbackJump(ButtonSpinnerFlk.this);
	    	                
	    	            }  
	    	        });  
	    		
	    			m_WindowFinished = true;

	    			m_ResultCode = m_interSpiner.getSelectedItemPosition();

	    		}
	    		
	    		
	    	}
	    }
	    public static interface JBSimpleCallback{
	    	public void CallbackJump( ButtonSpinnerFlk  that );
	    }
	    
		/**
		 * Does nothing for a negative position or for the cancel entry.
		 */
		public void onItemSelectedEnderProcess2014()
		{
			int iIndex = m_interSpiner.getSelectedItemPosition();
			if( iIndex >= 0 ){
				String strItemStr = m_adapter.getItem(iIndex);

                if(strItemStr.compareTo("キャンセル") == 0) {

                    return;
                }
				if( m_MultiInputtent  == true  ){
					//マルチ入力可
					String strDatas = getText().toString();
					// A button still showing its default caption counts as holding no entries.
					if( strDatas.compareTo( m_defaultBtnCaption ) == 0  ){
						strDatas = "";
					}
					// split("") yields one empty element, so empty text reaches the final else and
					// is replaced. With text "A/B", choosing "C" gives "A/B/C" and choosing "B"
					// leaves the text unchanged.
					String[]	strDataArry =strDatas.split ("\\/", -1 );
					if( strDataArry.length == 0 ){
						setText( strItemStr );
					}else if( strDataArry[0].compareTo("") != 0  ) {
						int cnt = strDataArry.length;
						for(int index = 0,m = strDataArry.length; index < m; index++ ) 
						{
							String	Datas = strDataArry[index];
							if( Datas.compareTo( strItemStr ) == 0 ){
								cnt = index;
								break;
							}
						}
						// cnt keeps the array length only when no existing entry equals the
						// choice.
						if( cnt == strDataArry.length  ){
							strDatas += "/" + strItemStr;
							setText( strDatas );
						}
					}else{
						setText( strItemStr );
					}
					
				}else{
					setText( strItemStr );
				}
				requestFocus();
			}

		}
		
}
