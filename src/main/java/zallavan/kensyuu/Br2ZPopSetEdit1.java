/*
 * Pops up a one-line text editor with a caption and subtitle; on OK it closes itself and passes
 * the entered text to the callback given in SetTitle. SetTitle must be called after construction
 * and before OK is pressed, because the callback field starts as null. When m_NoInput_Alert is
 * true, empty input shows a toast and keeps the editor open; Cancel closes it without calling
 * back.
 */
package zallavan.kensyuu;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import be.solvifen.base.jbaseCallBack;
import be.solvifen.lib_change.Toast;

import zallavan.kensyuu.broadsupport2.AxViewBase2;

public class Br2ZPopSetEdit1 extends AxViewBase2 implements View.OnClickListener {
	Activity	pappPointa = null;
	
	//--------------------------------------------------------------------------------------------------
	private jbaseCallBack.JSimpleCallbackOutCollection	m_callBack = null;
	/**
	 * Off by default, so empty text is passed to the callback unless a caller sets this flag.
	 */
	boolean	m_NoInput_Alert = false;
	//---------------------------------------------------------------------------
	
	//コンストラクション
	public Br2ZPopSetEdit1(Context context) {
		super(context);
		try {
			
			// The Activity is kept for the toast shown on empty input; a failed cast or inflate is
			// caught and reported through AppData.SCH2.
			pappPointa = (Activity) context;
			
			View.inflate(context, R.layout.br2_zpop_set_edit1, this);

			//
			this.findViewById(R.id.idok).setOnClickListener(this);
			this.findViewById(R.id.idcancel).setOnClickListener(this);
			
		} catch (Throwable e) {
			AppData.SCH2(e.toString());
		}
	}

	
	//-----------------------------------------------------------------------------------------------
	@Override
	public void OnCancel() {
		m_parentKanriClass2.popView();
	}


	//-----------------------------------------------------------------------------------------------
	@Override
	protected void OnLayoutInitialAfter() {
		
	}


	//-----------------------------------------------------------------------------------------------
	@Override
	public void OnOK() {
		m_parentKanriClass2.popView();
	}


	//-----------------------------------------------------------------------------------------------
	//  このクラスの生成の後にこの関数をコールする
	public void SetTitle(String strTitle, String strSubTitle, String strFirstEdit, jbaseCallBack.JSimpleCallbackOutCollection callback){
		
		m_callBack = callback;
		TextView l_txtcaption = (TextView) this.findViewById(R.id.br_brk_edit1_caption);
		TextView l_txtsubtitle = (TextView) this.findViewById(R.id.br_brk_edit1_title);
		l_txtcaption.setText(strTitle);
		l_txtsubtitle.setText(strSubTitle);
		
		// The initial text goes into the same field that onClick reads on OK.
		TextView l_txtedit = (TextView) this.findViewById(R.id.br_brk_edit1_edit);
		l_txtedit.setText(strFirstEdit);
	}


	//-----------------------------------------------------------------------------------------------
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.idok:	//OKボタン
			EditText l_edit = (EditText) this.findViewById(R.id.br_brk_edit1_edit);
			String l_strget = l_edit.getText().toString();
			
			// compareTo against "" only rejects an exactly empty string; whitespace-only input
			// passes.
			if(m_NoInput_Alert && l_strget.compareTo("") == 0){
				//未入力時はここで抜ける
				Toast.makeText(pappPointa, "入力がありません", Toast.LENGTH_SHORT).show();
				return;
			}
			//コールバックを返す
			OnOK();
			// The view is popped before the callback runs, so the callback works after this editor
			// has left the view stack.
			m_callBack.CallbackJump(l_strget);
			break;
		case R.id.idcancel:	//Cancelボタン
			OnCancel();
			break;

		default:
			break;
		}
	}


	//-----------------------------------------------------------------------------------------------
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        LayoutAutoResizeing();
	}


}
