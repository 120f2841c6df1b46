/*
 * Makes a button act as a pick list by driving a hidden Spinner that shares one ArrayAdapter.
 * SetComboData fills the adapter with a cancel entry at position 0 and then the given items.
 * SetParentOfSpinner must add the spinner to a parent and register this button as its listener
 * before onClickExtra opens the drop-down. When the window regains focus after that,
 * onWindowFocusChanged records the chosen position and posts the finish callback.
 * onItemSelectedEnderProcess2014 writes the chosen text into the caption, either replacing it or
 * appending it with "/" separators.
 */
package zallavan.kensyuu.traceflikker;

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

public class ButtonSpinnerFlk extends Button implements AdapterView.OnItemSelectedListener {

	 protected ArrayAdapter<String> m_adapter;;
	 /**
	  * Invisible, zero-sized spinner whose drop-down supplies the list; onClickExtra can only open
	  * it after SetParentOfSpinner has attached it to a parent.
	  */
	 protected  Spinner			 m_interSpiner;	 ;

	 private JBSimpleCallback m_finishCallBack= null;;
	 /**
	  * Set by onClickExtra and cleared on the next regained window focus, so only that focus
	  * change is treated as the list closing.
	  */
	 boolean	m_selectModeOnable	= false;		//true:選択画面処理中

	 public boolean 	m_MultiInputtent 		= false;			//複数入力するか
	 public String		m_defaultBtnCaption="";			//ボタンの初期値
	 private 	boolean m_WindowFinished		= false;
	 private 	boolean m_WindowFinishedOSver43	= false;

	 /**
	  * Adapter position from the last close: 0 is the cancel entry and 1 onward are the
	  * SetComboData items in order; SetComboData resets it to -1.
	  */
	 public		int	 		m_ResultCode	= -1;			//シートの結果 -1:キャンセル

	public ButtonSpinnerFlk(Context context) {
		super(context);
		Initter(context);
	}

	 public ButtonSpinnerFlk(Context context, AttributeSet attrs) {
		  super(context, attrs);
		  Initter(context);
	 }

	 public ButtonSpinnerFlk(Context context, AttributeSet attrs, int defStyle) {
		  super(context, attrs, defStyle);
		  Initter(context);
	 }

	 private void Initter(Context context)
	 {
		 m_adapter   	= new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item);
		 m_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		 m_interSpiner = new Spinner(context);
		 m_interSpiner.setAdapter(m_adapter);
	 }

	 /*-------------------------
	 ⇒コンボの項目を返す（先頭のキャンセル分を飛ばす）
	 --------------------------*/
	 public  String GetComboDataItem(int mode)
	 {
		 // Callers index items without the cancel entry. With adapter [cancel, A, B], mode 0
		 // returns A, mode 1 returns B, and mode 2 returns "".
		 if(m_adapter.getCount()>mode+1)
			return m_adapter.getItem(mode+1);
		 return "";
	 }
	 
	 
	 /**
	  * Returns true whether or not the spinner was attached, and false only if detaching throws.
	  */
	 public boolean RemoveOfSpinner()
	 {
		try {
			ViewGroup parent = (ViewGroup) m_interSpiner.getParent();
			if (parent != null) {
				parent.removeView(m_interSpiner);
			}
			return true;

		} catch (Throwable ex) {
			return false;
		}
	 }

	 /*-------------------------
	 ⇒コンボ内容を設定する
	 --------------------------*/
	 public  void SetComboData(ArrayList<String> mainbldTeimarcCountlists)
	 {
		 // An empty list only disables the button and leaves the previous adapter contents and
		 // m_ResultCode as they were.
		 if(mainbldTeimarcCountlists.size()==0)
		 {	
 			setEnabled(false);
 			return;
		 }

		 setEnabled(true);
		 m_adapter.clear();
		 m_adapter.notifyDataSetChanged();
		 m_ResultCode 	= -1;

		 m_adapter.add("キャンセル");	//[0]番目に入る
		 
		 String	str 					= getText().toString();
		ArrayList<String>	strlists	= new ArrayList<String>();
		for(String sugst:mainbldTeimarcCountlists)
		{
			  m_adapter.add(sugst);			//重複可能にする
		}
	 }

	 /*-------------------------
	 ⇒ウィンドウが閉じた時のコールバックを設定する
	 --------------------------*/
	 public  void SetFinishCallBack(JBSimpleCallback addedMoveCounter)
	 {
		 m_finishCallBack = addedMoveCounter;
	 }


	 /*-------------------------
	  * スピナーに通知系接続する
	 --------------------------*/
	 public void	SetParentOfSpinner(ViewGroup pparent)
	 {
		 // Listener and parent must be set before onClickExtra; the zero size and INVISIBLE state
		 // keep the spinner from showing as a control.
		 m_interSpiner.setOnItemSelectedListener(this);
		 pparent.addView(m_interSpiner,0,0);
		 m_interSpiner.setVisibility(View.INVISIBLE);
	 }
	 
	 /*-------------------------
	  * クリック拡張
	 --------------------------*/

	 public void onClickExtra(View v)
	 {
		// Disables this button for one second so a second tap cannot open the list twice.
		jbasesubset.StopOfMultPushing(null,v);

		String str 					= getText().toString();

		int countd			= m_adapter.getCount();
		int btnpurpose 		= 0;
		for(;btnpurpose<countd;btnpurpose++)
		{
			 String		orga	 = m_adapter.getItem(btnpurpose);
			 if(orga.compareTo(str)==0)
				 break;
		}
		m_interSpiner.setSelection(-1);
		// Opening the drop-down this way is what later takes focus from the window; the flags
		// below let onWindowFocusChanged recognise its return.
		m_interSpiner.performClick();

		m_selectModeOnable		= true;
		m_WindowFinished		= false;

	 	m_WindowFinishedOSver43	= false;
	 }

	 protected void onDetachedFromWindow() {
		 super.onDetachedFromWindow();
	 }

	 public void onWindowFocusChanged(boolean hasfocus)
	 {
		if(hasfocus==true)
		{
		 	if(m_selectModeOnable==true)	//選択画面処理中以外にも呼ばれるようだ
			{
				m_selectModeOnable		= false;

				if(m_finishCallBack!=null)
				{
					 // The callback is deferred to a later message, so it runs after
					 // m_WindowFinished and m_ResultCode below have been assigned and sees the new
					 // result.
					 new Handler().post(new Runnable() {
					
					 								@Override
					                             public void run() {
						 								m_finishCallBack.CallbackJump(ButtonSpinnerFlk.this);
					                    }});
					 
					 m_WindowFinished		= true;
					 // Assigned only when a finish callback is set; without one, m_ResultCode
					 // keeps its previous value.
					 m_ResultCode 	= m_interSpiner.getSelectedItemPosition();
				}
			}
		}
	 }

	public void	onItemSelected(AdapterView<?> pparent, View pcell, int position2,long id) {}
	/**
	 * Applies the spinner's current selection to the caption. A negative position or the cancel
	 * entry leaves the caption unchanged; otherwise single mode replaces the caption with the
	 * item.
	 */
	public void	onItemSelectedEnderProcess2014() 
	{ 
		 int		selectedItemPosition	= m_interSpiner.getSelectedItemPosition();
		 if(selectedItemPosition>=0)				//あるアイテムを選んだ場合の処理
		 {
			 String	sugsttion				= m_adapter.getItem(selectedItemPosition);
			 if(sugsttion.compareTo("キャンセル")==0)	//キャンセルの場合は何もない
				  return;

			 if(m_MultiInputtent==true)
			 {
				 String	poLong				= getText().toString();

	 			 if(poLong.compareTo(m_defaultBtnCaption)==0)	//キャプションが初期等の場合はクリアする
	 				poLong					= "";

				 // The limit of -1 keeps empty parts, so an empty caption splits to [""], which
				 // the next branch treats as empty.
				 String str[]				= poLong.split("\\/",-1);

				 if(str.length==0)
				 		setText(sugsttion);
				 else if(str[0].compareTo("")==0)
					    setText(sugsttion);
				 else
				 {
					 int limitScore	= str.length;
					 int btnpurpose 	= 0;
					 for(;btnpurpose<limitScore;btnpurpose++)
					 {
				 		String		orga	 = str[btnpurpose] ;
						if(orga.compareTo(sugsttion)==0)
							break;
				 	}
	 				// The item is appended only when no part matches it exactly. Caption "A/B"
	 				// becomes "A/B/C" when C is chosen and stays "A/B" when A is chosen.
	 				if(btnpurpose==limitScore)
	 				{
		 		    	poLong		= poLong + "/" + sugsttion;
		 				setText(poLong);
	 				}
				 }
			 }
			 else
				 setText(sugsttion);

			 
			 requestFocus();
		 }
	}

	public void	onNothingSelected(AdapterView<?> arg0) {}

	 @Override
	 public boolean onTouchEvent(MotionEvent event) {	// 押下時は処理しない

		 int action  = event.getAction();
	        
		 switch  (action) {
		 	case  MotionEvent.ACTION_UP:
		 		break;

		 	case  MotionEvent.ACTION_DOWN:
				// Returning false on press leaves the gesture unconsumed, so this view does not
				// receive the rest of it and the button's own press handling does not start.
				return false;
		 }
	        
	     return super.onTouchEvent(event);
	 }

	/**
	 * Receives the button itself, so the handler can read m_ResultCode and the caption.
	 */
	public interface JBSimpleCallback {
		  public void CallbackJump(ButtonSpinnerFlk btnjumpBtn);
	}

	 
}
