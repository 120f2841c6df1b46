/*
 * Turns a Button into the face of a hidden Spinner: onClickExtra opens the spinner's popup, and
 * the chosen entry becomes the button caption or is kept in m_selectionText. Initter builds the
 * adapter and spinner, SetComboData fills the adapter with a leading cancel entry and then the
 * caller's items, and SetParentOfSpinner must attach the spinner before onClickExtra is used. On
 * Android 4.4 and later, onItemSelected applies the choice only after a focus regain has set
 * m_WindowFinished. On earlier versions, onWindowFocusChanged applies it only if onItemSelected
 * has set m_WindowFinishedOSver43. Each focus regain after opening posts the finish callback.
 */
package norririo.maruta.gaishuu.woodar.Cam.ctrl;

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

//ボタンにSpinnerの機能を付加する
public class ButtonSpinner extends Button implements AdapterView.OnItemSelectedListener {
	Context	m_Context = null;
	public interface JBSimpleCallback {
		public void CallbackJump(ButtonSpinner cCallPoint);
	}
	private JBSimpleCallback m_finishCallBack=null;
	/**
	 * True from opening the popup in onClickExtra2StrCap until the next window focus regain; it
	 * gates both the focus handling and the pre-4.4 selection flag.
	 */
	boolean	m_selectModeOnable=false;
	/**
	 * When true, each new choice is appended to a slash-separated caption instead of replacing it.
	 */
	public boolean	m_MultiInputtent=false;
	public String m_defaultBtnCaption="";	//MultiSelect時、収集しない初期キャプション

	protected ArrayAdapter<String> 	m_adapter=null;
	protected Spinner m_interSpiner=null;

	//スピナーメニューからのメニュー選択時に動作するか
	private boolean m_WindowFinished = false;
	//OSver4.3以下のみ
	private boolean m_WindowFinishedOSver43 = false;
	//選択行をタイトルに反映させるか
	private boolean m_notTitleChange=false;
	/**
	 * Gets the chosen text only when title change is disabled, and is cleared each time the popup
	 * opens.
	 */
	public String m_selectionText="";

	public ButtonSpinner(Context context,AttributeSet attributeSet,int defStyle) {
		super(context,attributeSet,defStyle);
		Initter(context);
	}
	public ButtonSpinner(Context context,AttributeSet attributeSet) {
		super(context,attributeSet);		
		Initter(context);
	}
	public ButtonSpinner(Context context) {
		super(context);
		Initter(context);
	}

	private void Initter(Context context){
		m_Context = context;

		//ArrayAdapter生成 : このadapterに選択肢を入れる
		m_adapter = new ArrayAdapter<String>(context,android.R.layout.simple_spinner_item);
		m_adapter.setDropDownViewResource(android.R.layout.select_dialog_multichoice);

		//スピナー : メニュー選択を行えるもの
		m_interSpiner = new Spinner(context,null,android.R.style.Theme_Light);
		//Adapter登録
		m_interSpiner.setAdapter(m_adapter);
	}

	//ComboBoxの中身を取得する(先頭のキャンセル項目を除いた位置)
	public String GetComboDataItem(int nIdx){
		String	strRet;
		
		strRet = "";
		// Skips the cancel entry at index 0: with [キャンセル, A, B], nIdx 0 gives A, and nIdx 2 gives
		// an empty string because 3 is not greater than 3.
		if((m_adapter.getCount()>(nIdx+1)))
		{
			strRet = m_adapter.getItem(nIdx+1);
		}

		return strRet;
}
	//Adapterを破棄し再生成
	public void ResetAdapter(ArrayList<String> cItem){
		//一旦、中身をkill
		m_adapter = new ArrayAdapter<String>(m_Context,android.R.layout.simple_spinner_item);
		m_adapter.setDropDownViewResource(android.R.layout.select_dialog_multichoice);
		//Adapter登録
		m_interSpiner.setAdapter(m_adapter);
		m_adapter.notifyDataSetChanged();



		this.setEnabled(true);

		// The adapter was just replaced with an empty one, so this call takes the fill branch
		// rather than coming back to ResetAdapter.
		SetComboData(cItem);
	}

	//ArrayList<String>によりComboBoxの内容を設定
	public void SetComboData(ArrayList<String> cItem){
		// Null or empty input disables the button and leaves the adapter as it was.
		if((cItem==null)||(cItem.size()==0))
		{
			this.setEnabled(false);
			return;
		}

		if(m_adapter.getCount()==0)
		{
			//選択変更なし
			m_adapter.add("キャンセル");

			String	strGetMemory = this.getText().toString();
			//addしなおし開始
			ArrayList<String>	cListLocal = new ArrayList<String>();
			for(String strItem : cItem)
			{
				m_adapter.add(strItem);
			}
		}else{
			//一旦、中身をkill
			ResetAdapter(cItem);
		}

	}

	//スピナー選択完了時の通知設定
	public	void	SetFinishCallBack(JBSimpleCallback callBack){
		m_finishCallBack = callBack;
	}
	//スピナー選択内容をボタンのタイトルに反映させない
	public void	SetNoTilteChange(boolean LnotTitleChange){
		m_notTitleChange = LnotTitleChange;
	}

	/**
	 * Must run before onClickExtra: it registers this as the selection listener and adds the
	 * spinner as child 0 of cParent with zero width and height, kept invisible.
	 */
	public void SetParentOfSpinner(ViewGroup cParent){

		m_interSpiner.setOnItemSelectedListener(this);

		//ViewGroupにSpinneviewを登録
		cParent.addView(m_interSpiner, 0, 0);

		//スピナーを非表示
		m_interSpiner.setVisibility(View.INVISIBLE);
	}

	//ボタン押下時
	public void onClickExtra(View view){
		String strData = this.getText().toString();
		onClickExtra2StrCap(view,strData);
	}

	public void onClickExtra2StrCap(View view,String strCap){
		jbase.StopOfMultPushing(null,view);

		int nCount = m_adapter.getCount();

		//キャプションの格納位置でアイテムSelect
		//ボタンにとりあえず表示されているものをキャプションとする.
		int	nIdx;
		// Finds the caption's entry; with no match, index 0, the cancel entry, is preselected. For
		// example, caption B over [キャンセル, A, B] selects 2.
		for(nIdx=0;nIdx<nCount;nIdx++)
		{
			if(0==m_adapter.getItem(nIdx).compareTo(strCap))
			{
				break;
			}
		}
		//選択アイテムなし?
		if(nIdx==nCount)
		{
			nIdx=0;
		}
		m_interSpiner.setSelection(nIdx);
		m_selectionText = "";
		// The flags are reset after opening, so the next focus regain is treated as the end of
		// this session.
		m_interSpiner.performClick();

		m_selectModeOnable = true;

		m_WindowFinished = false;
		//OSver4.3以下のみ
		m_WindowFinishedOSver43 = false;
	}

	//スピナーitem選択時イベント
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{//OSバージョンが4.4以上の場合、ウィンドウが閉じた後のみ処理
			if(m_WindowFinished== true)
			{
				onItemSelectedEnderProcess2014();
			}
		}else{
			//OSver4.3以下のみ
			if(m_selectModeOnable)
			{
				m_WindowFinishedOSver43 = true;
			}
		}
	}
	public void onItemSelectedEnderProcess2014() {
		int    pos = m_interSpiner.getSelectedItemPosition();
		//選択結果を表示する
		if(m_notTitleChange)
		{//タイトルに表示しない場合
			if(pos!=Spinner.INVALID_POSITION)
			{
				m_selectionText = m_adapter.getItem(pos);
			}else{
				m_selectionText="";
			}
		}else{//タイトル変更の場合
			//選択結果を文字列として取得
			if(0<=pos)
			{
				//選択結果を文字列として変換
				String strValue=m_adapter.getItem(pos);
				// Choosing the cancel entry leaves the caption and focus untouched.
				if(0==strValue.compareTo("キャンセル"))
				{
					return;
				}

				if(m_MultiInputtent)
				{
					int Lcount;
					boolean Lfind = false;
					String strMem;
					strMem = this.getText().toString();
					//初期キャプションは収集しない.
					if(0==strMem.compareTo(m_defaultBtnCaption))
					{
						strMem = "";
					}
					// Limit -1 keeps empty pieces; an empty caption splits to one empty piece and
					// takes the else branch. For example, caption A/B plus C gives A/B/C, while
					// picking A again changes nothing.
					String[] datSt = strMem.split("\\/",-1);
					if(datSt.length!=0)
					{
						if(0!=datSt[0].compareTo(""))
						{
							for(Lcount=0;Lcount<datSt.length;Lcount++)
							{
								if(0==datSt[Lcount].compareTo(strValue))
								{
									Lfind = true;
									break;
								}
							}
							if(false==Lfind)
							{//追加されていないので追加する.
								strMem += "/";
								strMem += strValue;
								this.setText(strMem);
							}
						}else{
							this.setText(strValue);
						}
					}else{
						this.setText(strValue);
					}
				}else{
					this.setText(strValue);
				}
				//選択したらFocusを戻す
				this.requestFocus();
			}

		}
	}

	//スピナーitem非選択時イベント
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

	//スピナーONoff時
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Regaining focus while a dropdown was open means the popup has closed.
		if( (hasFocus==true)&&(m_selectModeOnable) ) {
			m_selectModeOnable = false;
			//選択完了時のコールバックを返す
			if(m_finishCallBack!=null)
			{
				// Posted rather than called, so it runs after this method returns; on versions
				// before 4.4 the caption is already updated by then.
				new Handler().post(new Runnable(){
		    		public void run(){
		    			m_finishCallBack.CallbackJump(ButtonSpinner.this);           
		    		}
    		    });
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
			{
				// Only flags the close; the choice is applied by a later onItemSelected.
				m_WindowFinished = true;
			}else{
				//OSver4.3以下のみ
				if(m_WindowFinishedOSver43 != true)
				{
					return;
				}
				onItemSelectedEnderProcess2014();
			}
		}
	}

}
