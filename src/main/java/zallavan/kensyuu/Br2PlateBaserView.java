/*
 * Shows a fixed layout whose only wired control is a back button; pressing it runs OnCancel, which
 * closes the view through the parent's popView. OnOK closes it the same way, and the layout hooks
 * do nothing beyond the base resizing pass.
 */
package zallavan.kensyuu;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import zallavan.kensyuu.broadsupport2.AxViewBase2;

public class Br2PlateBaserView extends AxViewBase2 implements View.OnClickListener {

	Activity pappPointa = null;
	//--------------------------------------------------------------------------------------------------
	//		初期設定
	//--------------------------------------------------------------------------------------------------
	public Br2PlateBaserView(Context context) {
		super(context);
		// Any Activity works here because only its layout inflater is used. The cast runs before
		// the try, so a non-Activity context is not caught.
		pappPointa = (Activity)context;

		//--------------------- Viewを読み込む初期設定Viewに対して行う場合 -----------------------
		try{
			LayoutInflater layoutInflater = pappPointa.getLayoutInflater();
			// Inflating with this as the root attaches the layout's views as children, so
			// findViewById can reach the back button. After the try, the will-not-draw flag is
			// cleared so onDraw gets called for this view.
			layoutInflater.inflate(R.layout.br2_platebaser_view, this);

			//--------------------- どのボタンをおしたのかを捕捉するのにイベントをBootonに登録します.
			//----------------- 戻るボタン -------------------------
			findViewById(R.id.br_brod2_modoru).setOnClickListener( this ) ;
		}catch(Exception es){
		}

		//このViewはonDraw()関数を読み込ませたい為
		this.setWillNotDraw( false );
	}

	//--------------------------------------------------------------------------------------------------
	//		レイアウトが設定されて最初に呼ばれる。
	//--------------------------------------------------------------------------------------------------
	@Override
	protected void OnLayoutInitialAfter(){
		try{
		}
		catch(Throwable es){}
	}

//--------------------------------------------------------------------------------------------------
//			リサイズ時に呼ばれる
//--------------------------------------------------------------------------------------------------
@Override
protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
	// The superclass pass runs first, so the children are placed before LayoutAutoResizeing
	// adjusts them on every layout change.
	super.onLayout(changed, left, top, right, bottom);
	//---------------------- 画面レイアウトを自動作成(なので基本はこれを使用)---------------
	LayoutAutoResizeing( );
}

//--------------------------------------------------------------------------------------------------
//		ＯＫ　ボタンに登録した処理
//--------------------------------------------------------------------------------------------------
@Override
public void OnOK( ){
	// Confirming and going back end the same way here, by removing this view from the parent.
	m_parentKanriClass2.popView( ) ;
}


//--------------------------------------------------------------------------------------------------
//		キャンセル　ボタンに登録した処理
//--------------------------------------------------------------------------------------------------
@Override
public void OnCancel( ) {
	//この関数は閉じるボタンを押した時に呼び出される。追加のダイアログとかを出したりする時はここに処理記述する。
	//	戻る。
	m_parentKanriClass2.popView( ) ;
}


//--------------------------------------------------------------------------------------------------
//		クリック時に呼ばれる
//--------------------------------------------------------------------------------------------------
@Override
public void onClick(View v){
	int btnID = v.getId() ;
	// Clicks from any other view are ignored.
	if( btnID == R.id.br_brod2_modoru ){
		this.OnCancel() ;
	}
}

}
