/*
 * Shows three candidate composite images with captions, lets the user tap one to mark it, and
 * reports the chosen index back to the caller. The caller passes three holders to SetBitmap, which
 * stores them and fills the image and text views at once, and registers a receiver with
 * SetCallBack. Tapping an image sets m_nChooseIndex to 0, 1 or 2 and moves the red highlight. The
 * choose button checks the choice and ends in OnOK, which closes the view and calls back. If the
 * chosen holder has no bitmap, a yes/cancel dialog asks first.
 */
package zallavan.kensyuu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import be.solvifen.lib_change.Toast;

import zallavan.kensyuu.base.JSimpleCallback;
import zallavan.kensyuu.broadsupport2.AxViewBase2;
import zallavan.kensyuu.control.Dismiss2;
import zallavan.kensyuu.control.JAlertDialog2;
import zallavan.kensyuu.printerv1.CBitmapHolder;

public class Br2ShowGouseiView extends AxViewBase2 implements View.OnClickListener {

	Activity pappPointa = null;
	
	private CBitmapHolder m_pBitmap1 = null ;
	private CBitmapHolder m_pBitmap2 = null ;
	private CBitmapHolder m_pBitmap3 = null ;
	
	/**
	 * -1 means nothing has been tapped yet; otherwise the value is 0, 1 or 2 for the first, second
	 * or third holder.
	 */
	private int m_nChooseIndex = -1 ;
	
	/**
	 * If this is left null, OnOK still closes the view but reports nothing.
	 */
	private JSimpleCallback.JSimpleCallback2 m_pCallBack = null ;      // このウィンドウを呼び出したクラスに対してコールバックする為のポインタ
	
	//--------------------------------------------------------------------------------------------------
	//		初期設定
	//--------------------------------------------------------------------------------------------------
	public Br2ShowGouseiView(Context context) {
		super(context);
		pappPointa = (Activity)context;

		//--------------------- Viewを読み込む初期設定Viewに対して行う場合 -----------------------
		try{
			LayoutInflater layoutInflater = pappPointa.getLayoutInflater();
			layoutInflater.inflate(R.layout.br2_show_gousei, this);

			//--------------------- どのボタンをおしたのかを捕捉するのにイベントをBootonに登録します.
			//----------------- 合成画像選択ボタン -------------------------
			findViewById(R.id.btn_ChooseBitmap).setOnClickListener( this ) ;	
			
			// The images themselves take clicks, so tapping a picture is what selects it.
			findViewById(R.id.image_1).setOnClickListener( this ) ;	
			findViewById(R.id.image_2).setOnClickListener( this ) ;
			findViewById(R.id.image_3).setOnClickListener( this ) ;
		}catch(Exception es){
		}

		//このViewはonDraw()関数を読み込ませたい為
		this.setWillNotDraw( false );
	}

	//--------------------------------------------------------------------------------------------------
	//		仮合成のビットマップを表示
	//--------------------------------------------------------------------------------------------------
	private void ShowBitmap( ){
		ImageView image1 = (ImageView)findViewById(R.id.image_1) ;
		ImageView image2 = (ImageView)findViewById(R.id.image_2) ;
		ImageView image3 = (ImageView)findViewById(R.id.image_3) ;
		
		TextView txtBitmap1 = (TextView)findViewById(R.id.txt_bit1) ;
		TextView txtBitmap2 = (TextView)findViewById(R.id.txt_bit2) ;
		TextView txtBitmap3 = (TextView)findViewById(R.id.txt_bit3) ;

		// A holder with no bitmap leaves its ImageView showing whatever it had, while its caption
		// is still set. The holders themselves must be non-null, because their fields are read
		// directly.
		if( m_pBitmap1.m_pBitmap != null ){
			image1.setImageBitmap( m_pBitmap1.m_pBitmap ) ;
		}
		
		txtBitmap1.setText( m_pBitmap1.m_strComment ) ;
		
		if( m_pBitmap2.m_pBitmap != null ){
			image2.setImageBitmap( m_pBitmap2.m_pBitmap ) ;
		}
		
		txtBitmap2.setText( m_pBitmap2.m_strComment ) ;
		
		if( m_pBitmap3.m_pBitmap != null ){
			image3.setImageBitmap( m_pBitmap3.m_pBitmap ) ;
		}
		
		txtBitmap3.setText( m_pBitmap3.m_strComment ) ;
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
	super.onLayout(changed, left, top, right, bottom);
	//---------------------- 画面レイアウトを自動作成(なので基本はこれを使用)---------------
	LayoutAutoResizeing( );
}

//--------------------------------------------------------------------------------------------------
//		ＯＫ　ボタンに登録した処理
//--------------------------------------------------------------------------------------------------
@Override
public void OnOK( ){
	// The view closes before the callback. The receiver gets the selection index in m_HolderObject
	// and the code 1. The choose button path never reaches here with -1.
	m_parentKanriClass2.popView( ) ;
	
	if( m_pCallBack != null ){
		m_pCallBack.m_HolderObject = m_nChooseIndex ;
		m_pCallBack.CallbackJump( 1 ) ;
	}
}


//--------------------------------------------------------------------------------------------------
//		キャンセル　ボタンに登録した処理
//--------------------------------------------------------------------------------------------------
@Override
public void OnCancel( ) {
	//この関数は閉じるボタンを押した時に呼び出される。追加のダイアログとかを出したりする時はここに処理記述する。
}

//--------------------------------------------------------------------------------------------------
//		コールバックのポインタをセット
//--------------------------------------------------------------------------------------------------
public void SetCallBack( JSimpleCallback.JSimpleCallback2 pCallBack ){
	m_pCallBack = pCallBack ;
}


//--------------------------------------------------------------------------------------------------
//		クリック時に呼ばれる
//--------------------------------------------------------------------------------------------------
@Override
public void onClick(View v){
	int btnID = v.getId() ;
	if( btnID == R.id.btn_ChooseBitmap  ){
		// Without a selection, only a short toast is shown and the view stays open.
		if( m_nChooseIndex == -1 ){
			Toast.makeText( pappPointa , "合成画像を選択してください" , Toast.LENGTH_SHORT ).show() ;
			return ;
		}
		
		//---------------------------------- 合成確認
		if( ( m_nChooseIndex == 0  &&  m_pBitmap1.m_pBitmap == null  ) || ( m_nChooseIndex == 1  &&  m_pBitmap2.m_pBitmap == null ) || ( m_nChooseIndex == 2  &&  m_pBitmap3.m_pBitmap == null ) ){
		    JAlertDialog2.showMessageType2Dismiss( pappPointa , "注意" , "合成はキャンセルされますが宜しいでしょうか？" , "はい" , "キャンセル" , new Dismiss2(  ){
		    	@Override
		    	public void DissmasFunction( Bundle flags , boolean devError ){ //コールバック関数
		    		// Only an explicit true under "result" confirms. A null bundle or false leaves
		    		// the view open with the selection kept.
		    		if( flags != null ){
		    			boolean isOK = flags.getBoolean( "result" ) ;
		    			if( isOK == true ){
		    				// The call is qualified so it reaches this view's OnOK from inside the
		    				// anonymous Dismiss2 callback.
		    				Br2ShowGouseiView.this.OnOK( ) ;
		    			}
		    		}
		    	}
		    });
		}
		else {
			OnOK() ;
		}
	}if( btnID == R.id.image_1 ){
		// Opaque red marks the tapped slot's frame and opaque white clears the other two, so
		// exactly one slot is highlighted at a time.
		findViewById(R.id.Linear_Image_1).setBackgroundColor( 0xFFFF0000 ) ;
		findViewById(R.id.Linear_Image_2).setBackgroundColor( 0xFFFFFFFF ) ;
		findViewById(R.id.Linear_Image_3).setBackgroundColor( 0xFFFFFFFF ) ;
		
		m_nChooseIndex  = 0 ;
	}else if( btnID == R.id.image_2 ){
		findViewById(R.id.Linear_Image_1).setBackgroundColor( 0xFFFFFFFF ) ;
		findViewById(R.id.Linear_Image_2).setBackgroundColor( 0xFFFF0000 ) ;
		findViewById(R.id.Linear_Image_3).setBackgroundColor( 0xFFFFFFFF ) ;
		
		m_nChooseIndex  = 1 ;
	}else if( btnID == R.id.image_3 ){
		findViewById(R.id.Linear_Image_1).setBackgroundColor( 0xFFFFFFFF ) ;
		findViewById(R.id.Linear_Image_2).setBackgroundColor( 0xFFFFFFFF ) ;
		findViewById(R.id.Linear_Image_3).setBackgroundColor( 0xFFFF0000 ) ;
		
		m_nChooseIndex  = 2 ;
	}
}

public void SetBitmap( CBitmapHolder image1 , CBitmapHolder image2 , CBitmapHolder image3 ){
	// The holders are kept by reference and shown right away, so this must run after the
	// constructor has inflated the image and text views.
	m_pBitmap1 = image1 ;
	m_pBitmap2 = image2 ;
	m_pBitmap3 = image3 ;
	
	ShowBitmap( ) ;
}




}
