/*
 * Shows a splash screen that closes itself. After its first scaled layout, it starts a 2000 ms
 * timer whose OnOK pops the owner's view stack. OnCancel drops the timer and pops at once,
 * returning 1 to stop further key handling.
 */
package norririo.maruta.broadsupport;

import android.os.Handler;
import android.view.View;

import norririo.maruta.ActFreedPictActivity;

//スプラッシュ表示のビュー　一定時間後に自動で閉じる

public class Br_pop_SplashView extends AxViewBase implements View.OnClickListener {

	ActFreedPictActivity pappPointa = null;
	Runnable m_InitialTimer = null;
	Handler m_handler = new Handler();


	//コンストラクター
	public Br_pop_SplashView(ActFreedPictActivity pom){
		super(pom);
		try
		{
			pappPointa = pom;
		}
		catch( Throwable ex){
		}
	}

	@Override
	public void onClick(View view) {
		int nVID = view.getId();
		switch(nVID) {
			default:
				break;
		}
	}


	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b ) {super.onLayout(changed, l, t, r, b);
		LayoutAutoResizeing(); //基底側で制御
	}

	@Override
	protected void OnLayoutInitialAfter(){
		try{
			m_InitialTimer = new Runnable(){
				public void run(){
					m_InitialTimer = null;
					OnOK();
				}
		};
			m_handler.postDelayed(m_InitialTimer,2000);
		}
		catch(Throwable ex2){}
	 }

	@Override
	public int OnCancel() {
		// Removes every pending task on this view's own handler, so the timer cannot pop a second
		// time.
		m_handler.removeCallbacksAndMessages(null);
		m_InitialTimer = null;
		m_parentKanriClass.popExecBxCube();
		return 1;       //キー上位引き継ぎ遮断
	}

	@Override
	public void OnOK () {
		m_parentKanriClass.popExecBxCube();
	};

}
