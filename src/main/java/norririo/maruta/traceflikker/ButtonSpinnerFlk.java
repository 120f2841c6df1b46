/*
 * A button that opens a hidden Spinner as its dropdown and writes the chosen entry onto its own
 * caption. SetParentOfSpinner must run first, to put the invisible spinner into a layout and
 * register this button as its listener; SetComboData fills the shared adapter with a leading
 * cancel entry followed by the given choices. onClickExtra opens the list and marks select mode.
 * When the window regains focus, onWindowFocusChanged posts the finish callback and stores the
 * chosen position. onItemSelectedEnderProcess2014 then either replaces the caption or, in
 * multi-input mode, appends the entry with a "/" separator.
 */
package norririo.maruta.traceflikker;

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

public class ButtonSpinnerFlk extends Button implements
        AdapterView.OnItemSelectedListener {
	/**
	 * Adapter shared with m_interSpiner; after SetComboData position 0 is the cancel entry, so
	 * caller item i sits at position i + 1.
	 */
	protected ArrayAdapter<String> m_adapter;
	private JBSimpleCallback m_finishCallBack = null;
	/**
	 * Set by onClickExtra and cleared on the next window focus gain, so only a focus return after
	 * opening the dropdown fires the finish callback.
	 */
	boolean m_selectModeOnable = false;
	/**
	 * When true, each new selection is appended as a "/"-separated part instead of replacing the
	 * caption.
	 */
	public boolean m_MultiInputtent = false;
	/**
	 * In multi-input mode a caption equal to this text counts as empty, so the first selection
	 * replaces it instead of being appended to it.
	 */
	public String m_defaultBtnCaption = "";

	public interface JBSimpleCallback {
		public void CallbackJump(ButtonSpinnerFlk btnptr);
	}


	/**
	 *  コンストラクタたち　
	 */
	// ---------------------------------------
	public ButtonSpinnerFlk(Context context)			  { super(context); Initter(context);	 }
	public ButtonSpinnerFlk(Context context, AttributeSet attrs)  { super(context, attrs);  Initter(context);	 }
	public ButtonSpinnerFlk(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle);	Initter(context);	}
	// ---------------------------------------

	/**
	 * 共通処理
	 * @param context
	 */
	private void Initter(Context context){
		// The spinner exists from here on but is in no layout until SetParentOfSpinner adds it.
		m_adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item );
		m_adapter.setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item );
		m_interSpiner = new Spinner(context);
		m_interSpiner.setAdapter( this.m_adapter );
	}
	
	/**
	 * コンボの要素を取得　
	 * @param index
	 * @return
	 */
	public String GetComboDataItem(int index){
		// Skips the cancel entry, so index 0 is the first caller item; e.g. with 3 items the count
		// is 4, index 2 reads position 3, and index 3 gives "".
		int myIdc = index + 1;
		if( this.m_adapter.getCount() > myIdc )
			return this.m_adapter.getItem(myIdc);
		return "";
	}
	/**
	 * リソースリリース
	 * @return
	 */
	public boolean RemoveOfSpinner(){
		// Returns false only if detaching throws; a spinner with no parent counts as success.
		try {
			ViewGroup myParent = (ViewGroup)(m_interSpiner.getParent());
			if( myParent != null )
				myParent.removeView( m_interSpiner );
		}catch (Throwable e) {
			return false;
		}
		return true;
	}
	public void SetComboData( ArrayList<String> setvalues2 ){
		// An empty list only disables the button and returns before clearing, so the earlier items
		// stay in the adapter.
		if( setvalues2.size() == 0 )
			{ this.setEnabled(false); return; }
		
		this.setEnabled(true);
		m_adapter.clear();
		m_adapter.notifyDataSetChanged();
		// Any earlier result is dropped because its positions no longer match the new items.
		m_ResultCode = -1;
		m_adapter.add("キャンセル");  // この要素が　ボタンの拡張呼び出しなので　これははずす
		String s = this.getText().toString();

		ArrayList<String> strs = new ArrayList<String>();
		for( String s2 : setvalues2  ){
			m_adapter.add(s2);
		}
	}
	/**
	 * パレントを再設定する
	 * @param parent
	 */
	public void SetParentOfSpinner(ViewGroup parent){
		// addView(view, 0, 0) gives the spinner zero width and height, and it is also made
		// invisible, so only its dropdown is ever seen.
		m_interSpiner.setOnItemSelectedListener(this);
		parent.addView(m_interSpiner, 0, 0);
		m_interSpiner.setVisibility( View.INVISIBLE );
	}
	protected Spinner m_interSpiner;
	/**
	 * コンボをプルダウンする
	 * @param view
	 */
	public void onClickExtra(View view) {
		// The passed view is disabled for 1000 ms to block repeated presses.
		jbasesubset.StopOfMultPushing(null, view);

		String s = this.getText().toString();
		for(int ii = 0, count = m_adapter.getCount(); ii < count; ii++ ){
			if( m_adapter.getItem(ii).compareTo(s) == 0 ){ break; }
		}
		// The selection is cleared before the dropdown opens.
		m_interSpiner.setSelection(-1);
		m_interSpiner.performClick();
		m_selectModeOnable = true;
		m_WindowFinished = false;
		m_WindowFinishedOSver43 = false;
	}
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	};
	private boolean m_WindowFinished = false;
	private boolean m_WindowFinishedOSver43 = false;
	/**
	 * Spinner position read when the dropdown closes with a callback set; -1 until then or after
	 * SetComboData, and 0 means cancel.
	 */
	public int m_ResultCode = -1;

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
	}
	/**
	 * onItemSelected does nothing, so this method is where a selection reaches the caption; it
	 * acts only when the spinner has a selected position.
	 */
	public void onItemSelectedEnderProcess2014(){
		//　選択した行を設定
		int selmx;
		if( (selmx = this.m_interSpiner.getSelectedItemPosition() ) >= 0) {
			String s = this.m_adapter.getItem(selmx);
			// Picking cancel leaves the caption as it is and skips requestFocus.
			if( s.compareTo("キャンセル") == 0)
				return;
			if( m_MultiInputtent == false )
			{
				this.setText(s);  // 選択した文字列を適用
			}else{
				//　段違い入力対応処理
				String myText = this.getText().toString();
				if( myText.compareTo( m_defaultBtnCaption ) == 0 ){ myText = ""; }
				// The limit of -1 keeps empty parts; an empty caption splits to one empty string,
				// so the first selection is set directly.
				String []myLines = myText.split("\\/", -1);
				if( myLines.length == 0 || myLines[0].compareTo("") == 0 ){
					this.setText(s);
				}
				else{
					// Linear check for duplicates, e.g. caption "A/B" plus "C" becomes "A/B/C",
					// while picking "B" leaves it unchanged.
					int ss = 0;
					int myLinesLn = myLines.length;
					for( ; ss < myLinesLn; ss++ )
						if( myLines[ss].compareTo(s) == 0 )
							break;
					//　同種類　チェック後に　未発見なら追加動作をする
					if( ss == myLinesLn ){
						myText += "/";
						myText += this.m_adapter.getItem(selmx); //　書き込みデータ
						this.setText(myText);
					}
				}
			}
			this.requestFocus();
		}
	}
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Returning false on ACTION_DOWN means the button does not take the gesture, so touches do
		// not reach the normal click handling; the dropdown opens only through onClickExtra.
		switch( event.getAction() ){
		case MotionEvent.ACTION_DOWN:
			return false;
		}
		return super.onTouchEvent(event);
	}
	/**
	 * こーるばっくインターフェースを設定　コンボ選択時のコールバック処理を設定する
	 * @param event
	 */
	public void SetFinishCallBack(JBSimpleCallback event){
		m_finishCallBack = event;
	};
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		if( hasWindowFocus == false )
			return;

		// Only the first focus gain after onClickExtra counts; later gains do nothing because the
		// flag is cleared here.
		if( m_selectModeOnable != false){
			m_selectModeOnable = false;
			if( m_finishCallBack != null ){
				// The callback is posted rather than called, so it runs after m_ResultCode below
				// has been stored.
				Handler myhandler = new Handler();
				myhandler.post( new Runnable() {
					@Override
					public void run() {
						m_finishCallBack.CallbackJump(ButtonSpinnerFlk.this);
					}
				});
				m_WindowFinished = true;
				m_ResultCode = m_interSpiner.getSelectedItemPosition();
			}
		}
	}
};
