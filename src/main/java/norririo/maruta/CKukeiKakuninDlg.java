/*
 * Confirmation popup with OK and Cancel buttons and a message text set through UpdateShowMessage.
 * A caller may register a JSimpleCallback with SetCallBack; it receives 1 when OK is pressed and
 * -1 on cancel, and the view is then removed through m_parentKanriClass2.popView. Clicks are
 * filtered by AppData.m_cClickWait, so rapid repeats are dropped.
 */
package norririo.maruta;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import norririo.maruta.base.AppData;
import norririo.maruta.base.JSimpleCallback;
import norririo.maruta.broadsupport2.AxViewBase2;

/**
 * View管理クラス 確認ダイアログ用View
 */
public class CKukeiKakuninDlg extends AxViewBase2 implements View.OnClickListener{

	private ActFreedPictActivity pappPointa = null;
	private AppPh20Application m_pApp = null;
	/**
	 * Optional; while null, the buttons only close the view.
	 */
	private JSimpleCallback m_pCallBack = null;
	
	/**
	 * コンストラクタ
	 * @param papp
	 */
	public CKukeiKakuninDlg(ActFreedPictActivity papp){
		super(papp);
		pappPointa = papp;
		m_pApp = (AppPh20Application)papp.getMarutaAcitivity().getApplication();
		//Viewの初期化を行う
		initUI(papp.getMarutaAcitivity());
  	}
	
	/**
	 * ViewのInitUIを行う
	 * @param papp
	 */
	private void initUI(Context papp){
		   LayoutInflater inflater = (LayoutInflater) papp.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		   inflater.inflate(R.layout.br_kukei_kakunin, this, true);
		 //ボタンにClickListenerをセット
		   View btnCancel = this.findViewById(R.id.btn_Cancel);
		   btnCancel.setOnClickListener(this);
		   View btnOK = this.findViewById(R.id.btn_OK);
		   btnOK.setOnClickListener(this);	
	}

	/**
	 * 終了
	 */
	@Override
	public void OnCancel(){
		//キャンセル時の処理を行います-----------------------------------------
		//情報ダイアログを閉じる
		if (m_pCallBack != null) m_pCallBack.CallbackJump(-1);
		// The callback runs before popView, so it is notified while this view is still shown.
		m_parentKanriClass2.popView();
	}
	
	@Override
	public void OnOK(){
		//OK時の処理を行います-----------------------------------------
		//情報ダイアログを閉じる
		m_parentKanriClass2.popView();
	}
	
	
	/**
	 * Should be set before a button is pressed; a later call replaces the earlier callback.
	 */
	public void SetCallBack(JSimpleCallback pBack){
		m_pCallBack = pBack;
	}
	
	/**
	 * 情報メッセージをUpdateする
	 * @param szText
	 */
    public void UpdateShowMessage(final String szText){
    	((TextView)findViewById(R.id.txt_mess)).setText(szText);
    }
	
    /**
     *	スクリーン回転、解像度ダウンサイジング対応関数
     */
    @Override
    protected void onLayout(boolean bSeq1,int bSeq2,int bSeq3,int bSeq4,int bSeq5){
    	super.onLayout(bSeq1,bSeq2,bSeq3,bSeq4,bSeq5);
    	LayoutAutoResizeing();
    	//上位多層にClickを通さないようFocusさせる（暫定の暫定)
    	this.setClickable(true);
    }
	
	/**
	 *
	 * Clickリスナー
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	//リスナー（ボタンのClick検出用）をCall
	@Override
	public void onClick(View v) {
		try{
			//多重クリック回避
			if (!AppData.m_cClickWait.IsBeforeClickTime()){	return;	}
    		final int nIndex =  m_pApp.GetDrawManage().GetShowRetsuIndex();
    		//現在表示中のCoordManageを取得
    		m_pApp.GetCoordinateManageArray().GetCoordManage(nIndex).GetCoordMakeManage();
    		switch (v.getId()) {
    		case R.id.btn_OK:
    			// OK sends 1 here rather than in OnOK, so calling OnOK directly closes the view
    			// without notifying.
    			if (m_pCallBack != null) m_pCallBack.CallbackJump(1);
    			OnOK();
    			break;
    		case R.id.btn_Cancel:
    			// The cancel path goes through OnCancel, which sends -1 itself.
    			OnCancel();
    			break;
  
    		}
		}catch(Throwable ex){
		}
	}

}
