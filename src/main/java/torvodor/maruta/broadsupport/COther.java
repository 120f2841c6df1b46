/*
 * View that removes itself right after it is built: the constructor, OnOK and OnCancel all post a
 * pop of the owning activity's BxCube stack.
 */
package torvodor.maruta.broadsupport;

import android.content.Context;
import android.os.Handler;

import torvodor.maruta.ActFreedPictActivity;

public class COther extends AxViewBase {
	private ActFreedPictActivity pappPointa = null;
	public COther(Context context) {
		super(context);
		// The context must be an ActFreedPictActivity, or the cast throws.
		pappPointa = (ActFreedPictActivity)context;
		initUI();
	}


	private void initUI() {
		// Posts a pop right away, so the view is popped once the constructor has returned and the
		// message runs.
		OnCancel();//クラス初期化処理
	}
	/*****************************
	 * 処理完了後の処理
	 ****************************
	 */
	@Override
	public void OnOK(){
		OnCancel();
	}

	/************************
	 * キャンセルボタン,バックキー等の処理
	 *----------------------
	 * @return
	 **********************
	 */
	@Override
	public int OnCancel(){
		// A new Handler on the calling thread's looper, so the pop runs later, not inside this
		// call.
		Handler post_hander=new Handler();
		post_hander.post(new Runnable(){
			@Override
			public void run() {
				try {
					// Any Throwable, including one from a null m_axBroad, is swallowed.
					pappPointa.m_axBroad.SelectViewPopBxCube();
				}catch (Throwable e){}

			}
		});
		// Returns 1 whether or not the pop later succeeds.
		return 1;
	}
}
