/*
 * Splash view that scales itself on layout and closes itself by popping its owner's BxCube stack,
 * either after a two-second timer or on OK or cancel.
 */
package torvodor.maruta.broadsupport;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;

public class Br_pop_SplashView  extends AxViewBase implements View.OnClickListener{
	Activity pappPointa = null;
	/******************************************
	 * コンストラクタ
	 * @param context
	 */
	public Br_pop_SplashView(Context context) {
		super(context);
		try{
			pappPointa = (Activity)context;
		}catch(Throwable e){
		}
	}

	/**
	 * Non-null while the two-second close is pending; OnCancel uses it to cancel.
	 */
	Runnable m_InitialTimer=null;
	Handler m_handler = new Handler();

	/*************************************
	 * 画面表示後の処理
	 ***********************************
	 */
	@Override
	protected void OnLayoutInitialAfter() {
		try{
			m_InitialTimer = new Runnable(){
				public void run() {
					// Cleared first so a later OnCancel does not try to remove a timer that has
					// already run.
					m_InitialTimer=null;
					OnOK();
				}
			};
			// 2000 ms after the post-resize hook, OnOK pops this view.
			m_handler.postDelayed(m_InitialTimer,2000);
		}catch(Throwable e){
		}
	}


	/**
	 ********************
	 * レイアウト時に自動リサイズする
	 ********************
	 */
	@Override
	  protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// AxViewBase scales only on the first call.
		LayoutAutoResizeing();
	}

	/*********************************************
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 *********************************************
	 */
	@Override
	public void onClick(View v) {
		v.getId();
	}
	/********************
	 * POPと同じ感じにする
	 * @return
	 *******************
	 */
	@Override
	public int OnCancel(){
		// Cancelling the timer keeps a second pop from running after this one.
		if(m_InitialTimer!=null){
			m_handler.removeCallbacks(m_InitialTimer);
			m_InitialTimer=null;
		}
		// Needs m_parentKanriClass set, as SelectViewBxCube does when it builds the view; the pop
		// removes and closes this view.
		m_parentKanriClass.popExecBxCube();
		return 1;
	}
	/*********************
	 * 設定ボタンシステムキー
	 ********************
	 */
	@Override
	public void OnOK(){
		m_parentKanriClass.popExecBxCube();
	}

}
