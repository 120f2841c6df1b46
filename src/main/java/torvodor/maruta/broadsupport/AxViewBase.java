/*
 * Base class for the views shown by AxChangeBroadBase: each one scales its own tree to the screen
 * once, after its first layout, and then offers hooks for later work. LayoutAutoResizeing hides
 * the view, posts the font and size scaling through the shared handler, shows the view again and
 * posts OnLayoutInitialAfter. DestractOfCloseing marks the view closed and calls OnClose, while
 * OnOK and OnCancel are default actions that subclasses replace.
 */
package torvodor.maruta.broadsupport;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import torvodor.maruta.base.Runnable2;

public class AxViewBase extends RelativeLayout{
	Activity AxViewBasepappPointa = null;
	boolean m_createive_initial=true;//レイアウトによる一回目の新規初期化
	boolean m_createive_onLayPostFinish =false;

	boolean m_closeing=false;
	/**
	 * Set by the owner when it creates the view; subclasses use it to pop themselves.
	 */
	public AxChangeBroadBase m_parentKanriClass=null;

	/*******************************************
	 * 閉鎖時にクラスを削除する
	 */
	public void DestractOfCloseing(){
		m_closeing=true;
		OnClose();
	}
	public boolean IsCloseing(){
		return m_closeing;
	}
	/*******************************************
	 * 閉鎖時にクラスが削除される時のポイント
	 */
	public void OnClose(){
	}

	/**
	 * 画面の解像度に合わせてレイアウトを自動で調整する
	 */
	protected void LayoutAutoResizeing(){
		// The flag is cleared after the first call, so later layouts do not scale again, which
		// would compound the ratio.
		if (m_createive_initial==true){
			// Hidden so the unscaled layout is not seen before the posted resize runs.
			setVisibility(View.INVISIBLE);//読み飛ばし
			AxChangeBroadBase.m_handler.post(new Runnable2(this) {
				public void run() {
					ViewGroup tmpview =(ViewGroup)m_HolderObject;
					AxChangeBroadBase.EnJDouble xRatio = new AxChangeBroadBase.EnJDouble();//互換
					AxChangeBroadBase.EnJDouble yRatio= new AxChangeBroadBase.EnJDouble();//互換
					AxChangeBroadBase.GetResolutionRatio(xRatio,yRatio);
					// Fonts use the x ratio and sizes the y ratio; GetResolutionRatio makes them
					// equal.
					AxChangeBroadBase.GetAllViewsOfResizeingFontsize(tmpview,(float)xRatio.getValue());
					AxChangeBroadBase.GetAllViewsOfResizeingWH(tmpview,(float)yRatio.getValue());
					m_createive_onLayPostFinish=true;
					setVisibility(View.VISIBLE);//読み飛ばし
					// Posted again so the hook runs in a later message than the resize and the
					// visibility change.
					AxChangeBroadBase.m_handler.post(new Runnable(){
						@Override
						public void run() {
							OnLayoutInitialAfter();
						}
					});

				}
			});
		}
		m_createive_initial=false;
	}
	/**
	 * 自動リサイズ後に呼ばれる
	 */
	protected void OnLayoutInitialAfter() {
		return ;
	}


	/*****************************************
	 * コンストラクタ
	 * @param context
	 */
	public AxViewBase(Context context) {
		super(context);
		m_closeing=false;
		// The context must be an Activity, or the cast throws.
		AxViewBasepappPointa = (Activity)context;
	}
	/**
	 ************
	 * 設定ボタンやシステムキー
	 *************
	 */
	public void OnOK(){
		Toast.makeText(AxViewBasepappPointa, "OnOK未処理", Toast.LENGTH_SHORT).show();
	}
	public int OnCancel(){
		Toast.makeText(AxViewBasepappPointa, "OnCancel未処理", Toast.LENGTH_SHORT).show();
		// The default returns 0; subclasses return their own code, which reaches callers through
		// FinishOnCancel.
		return 0;
	}


}
