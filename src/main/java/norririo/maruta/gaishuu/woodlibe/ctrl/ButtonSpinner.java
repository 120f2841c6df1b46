/*
 * Wraps a Button around a hidden Spinner, so pressing the button opens the spinner's dropdown and
 * the picked entry is written back to the button's caption. When filled, the adapter holds a
 * cancel entry at index 0 and then the caller's entries. A click arms the control and opens the
 * dropdown. The pick is applied once both the selection event and the return of window focus have
 * been seen, in an order that depends on the Android version. An optional callback is posted when
 * focus returns after an armed click.
 */
package norririo.maruta.gaishuu.woodlibe.ctrl;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import java.util.ArrayList;

import norririo.maruta.gaishuu.woodar.Cam.base.jbase;

//ボタンから内部のスピナを開いて選択させるコントロール
public class ButtonSpinner extends Button  implements AdapterView.OnItemSelectedListener{
	Context m_Context = null;

	/**
	 * Replaced by ResetAdapter, which repoints the spinner at each new instance.
	 */
	protected ArrayAdapter<String> m_adapter = null;
	protected Spinner m_interSpiner = null;
	
    public interface JBSimpleCallback {
        void CallbackJump(ButtonSpinner viewThat);
    }

    private JBSimpleCallback m_finishCallBack = null;
	
	/**
	 * True from an armed click until window focus returns; only an armed focus return fires the
	 * callback or applies a pick.
	 */
	boolean m_selectModeOnable = false; 
	
	/**
	 * When true, picks build up in a slash-separated caption instead of replacing it.
	 */
	public boolean m_MultiInputtent = false;
	/**
	 * In multi mode, a caption equal to this counts as no selection.
	 */
	public String m_defaultBtnCaption = "";

	/**
	 * From KITKAT onward this is set on focus return, so that the onItemSelected that follows
	 * applies the pick.
	 */
	private boolean  m_WindowFinished = false;
	/**
	 * Below KITKAT this is set when a selection arrives while armed, so that the focus return
	 * applies it.
	 */
	private boolean  m_WindowFinishedOSver43 = false;

	/**
	 * When true, a pick is stored only in m_selectionText and the caption is left alone.
	 */
	private boolean  m_notTitleChange = false;
	public String m_selectionText = "";

	
	
	public
	ButtonSpinner(Context context)
	{
        super(context);

        Initter(context);
	}
	public ButtonSpinner(Context context, AttributeSet attrs)
    {
        super(context,attrs);
        Initter(context);
    }
	
	public ButtonSpinner(Context context, AttributeSet attrs, int defStyle)
    {
        super(context,attrs, defStyle);
        Initter(context);
    }
	private void Initter(Context context)
	{
		m_Context = context;
		m_adapter = new ArrayAdapter<String>(m_Context,android.R.layout.simple_spinner_item);
        m_adapter.setDropDownViewResource(android.R.layout.select_dialog_multichoice);
        // The spinner is made in code with no attributes and shows nothing until
        // SetParentOfSpinner attaches it.
        m_interSpiner = new Spinner(m_Context,null, android.R.style.Theme_Light );
        m_interSpiner.setAdapter(m_adapter);
	}
	
	
	/**
	 * Adapter index 0 is the cancel entry, so caller index i reads adapter i+1. With cancel plus 3
	 * entries (count 4), index 2 reads adapter 3, while index 3 fails 4 > 4 and gives "".
	 */
	public String GetComboDataItem(int index) {

		int nCount = m_adapter.getCount();
		if( nCount > (index+1))
			return m_adapter.getItem(index+1);
		else
			return "";
	}
	
	/**
	 * Installs an empty adapter and re-enables the button; SetComboData then refills it, or
	 * disables the button again when entries are null or empty.
	 */
	public void ResetAdapter( ArrayList<String> entrys )
	{
		m_adapter = new ArrayAdapter<String>(m_Context,android.R.layout.simple_spinner_item);
        m_adapter.setDropDownViewResource(android.R.layout.select_dialog_multichoice);
        m_interSpiner.setAdapter(m_adapter);
        m_adapter.notifyDataSetChanged();
        this.setEnabled(true);

        SetComboData( entrys );
	}
	
	/**
	 * Only an empty adapter is filled here. A non-empty one goes through ResetAdapter, which
	 * empties it and calls back here, so repeated calls replace the entries instead of appending.
	 */
	public void SetComboData( ArrayList<String> entrys )
	{
        if( entrys == null || entrys.size() == 0 )
        {
        	this.setEnabled(false);
        	return;
        }
		if( m_adapter.getCount() == 0 ) {
			m_adapter.add("キャンセル");
			String txt = this.getText().toString();
			ArrayList<String> addEntrys = new ArrayList<String>();
			for(String entry: entrys)
			{
				m_adapter.add(entry);
			}
		}
		else {
			ResetAdapter( entrys );
		}
	}
	
	public void SetFinishCallBack(JBSimpleCallback finishCallBack) 
	{
		m_finishCallBack = finishCallBack;
    }

	public void SetNoTilteChange( boolean flg ) 
	{
		m_notTitleChange = flg;
    }

	/**
	 * Must run before the first click: it registers the selection listener and puts the spinner in
	 * a window at 0 by 0 and invisible, so only its dropdown is seen.
	 */
	public void SetParentOfSpinner(ViewGroup pparent) {
        m_interSpiner.setOnItemSelectedListener(this);
        pparent.addView(m_interSpiner, 0, 0);
        m_interSpiner.setVisibility(View.INVISIBLE);
	}
	
	
	
	public void onClickExtra(View view){
	    String text = this.getText().toString();
	    onClickExtra2StrCap(view, text);
	}
	/**
	 * Preselects the entry equal to keep, or index 0 (cancel) when none matches, so the dropdown
	 * opens on the current caption. m_selectionText and both finish flags are reset before each
	 * open.
	 */
	public void onClickExtra2StrCap(View view,final String keep){

		
		
	    jbase.StopOfMultPushing( null, view );


	    int nFoundIndex = 0;
		int nCount = m_adapter.getCount();
		for( int i = 0; i < nCount; i++ )
	    {
	    	String cap = m_adapter.getItem(i);
	    	if( cap.compareTo(keep) == 0 )
	    	{

	    		nFoundIndex = i; 
	    		break;
	    	}
	    }
	    if( nFoundIndex == nCount )
	    	nFoundIndex = 0;
	    m_interSpiner.setSelection(nFoundIndex);
	    
	    m_selectionText = "";
	    m_interSpiner.performClick();
	    m_selectModeOnable = true;

	    m_WindowFinished = false;
	    m_WindowFinishedOSver43 = false;
	}
	
	
	
	/**
	 * From KITKAT onward a pick is applied only after focus has returned; below it the pick is
	 * only noted while armed and is applied on focus return.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		if( Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT ) 
		{
			if( m_WindowFinished )
			{
				onItemSelectedEnderProcess2014();
			}
		}
		else
		{
	    	if(m_selectModeOnable)
	    		m_WindowFinishedOSver43 = true;
		}
	}

	/**
	 * Cancel changes nothing. In multi mode the caption is split on "/" and the pick appended if
	 * absent: "A/B" plus "C" gives "A/B/C", and "A/B" plus "B" stays "A/B". An empty caption, or
	 * one equal to m_defaultBtnCaption, splits to a single "" and is replaced by the pick.
	 */
	public void onItemSelectedEnderProcess2014()
	{
		int tpos = m_interSpiner.getSelectedItemPosition();

		if(m_notTitleChange){
			if( tpos != AdapterView.INVALID_POSITION ) {
				m_selectionText = m_adapter.getItem(tpos);
			}
			else
				m_selectionText = "";
			return;
		}
		
    	if( tpos >= 0)
    	{
			String text = m_adapter.getItem(tpos);
	    	if( text.compareTo("キャンセル") == 0 )
    		{
	    		//見てるのは設定してないのと一緒
    		}
	    	else {
	    		//現在のタイトルバーに追加してアイテムを作成
	    		if( m_MultiInputtent )
	    		{
	    			String ownT = this.getText().toString();
	    			if( ownT.compareTo(m_defaultBtnCaption) == 0 )
	    				ownT = "";
	    			String tarray2[] = ownT.split("\\/",-1); 
	    			if(tarray2.length == 0 || tarray2[0].compareTo("") == 0)//現在は選択されていない
	    			{
		    			this.setText(text);
	    			}
	    			else
	    			{
	    				int nLen = tarray2.length;
	    				int index = 0;
	    				for( ; index < nLen; index++ )
	    				{
	    					if( tarray2[index].compareTo(text) == 0 )
	    						break;
	    				}
	    				if( index == nLen )
	    				{
	    					text = ownT + "/" + text;
			    			this.setText(text);
	    				}
	    			}
	    		}
	    		else
	    			this.setText(text);
	    		
	    		//スピナを再び使える状態に
	    		this.requestFocus();
	    	}
    	}
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public void onWindowFocusChanged (boolean hasFocus)
	{
	    if(hasFocus){
	    	// Focus returning while armed means the dropdown has closed.
	    	if( m_selectModeOnable )
	    	{
	    		//ここにくるのはアイテムが変化した後またはインベントでは?
	    		m_selectModeOnable = false;
	        	if( m_finishCallBack != null )
	        	{
	                // Posting defers the callback until this focus change has been dispatched.
	                Handler handler = new Handler();
	                handler.post(new Runnable() {
	            	@Override
	        	       public void run() {
	        	           m_finishCallBack.CallbackJump(ButtonSpinner.this);
	        	       }});
	        	}
		    	if( Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT ) 
		    	{
		    		m_WindowFinished = true;
		    	}
		    	else
		    	{
		        	if( m_WindowFinishedOSver43 )
			    	{
			            onItemSelectedEnderProcess2014();
			    	}
		    	}
	    	}
	    }
	}
	
	
}
