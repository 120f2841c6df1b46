/*
 * Wraps a FileOpenView2 that fills this LinearLayout, built from the hosting
 * ActKensyuuSystemActivity and the shared AppKensyuuApplication.m_ConfigData. StartCreate runs a
 * search with argument 0 and then starts the grid display. Touches reaching this view are also
 * copied to the view set by SetTensoEvent. After the first changed layout, a posted task sets the
 * activity's m_viewinitalFinished flag.
 */
package zallavan.kensyuu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class fileopenview extends LinearLayout{
	 final static int COLUMN_SIZE = 2;
	 
	 FileOpenView2 m_newWindowSystem = null;
	 View m_TensoEvent = null;
	 ActKensyuuSystemActivity pappPointa = null;
	
	 boolean m_initialize = true;
	public fileopenview(Context context) {
		super(context);
		Jfileopenview(context);
	}
	
	public fileopenview(Context context,AttributeSet attrs) {
		super(context,attrs);
		Jfileopenview(context);
	}
	
	protected void Jfileopenview(Context context){
	
		// The cast sits outside the try, so a context that is not an ActKensyuuSystemActivity
		// throws ClassCastException from the constructor.
		pappPointa = ((ActKensyuuSystemActivity)context);
		
		try
		{
			int startWindowItem = ViewGroup.LayoutParams.MATCH_PARENT;
			m_newWindowSystem = new FileOpenView2(pappPointa);
			m_newWindowSystem.SetPropSystem(AppKensyuuApplication.m_ConfigData);
			ViewGroup.LayoutParams params = 
				new ViewGroup.LayoutParams(startWindowItem,startWindowItem);
			addView(m_newWindowSystem,params);
		}
		catch(Throwable  e)
		{
			// Errors are reported through AppData.SCH2 and swallowed, and the child view may then
			// be missing.
			AppData.SCH2(e.toString());
		}
	}
	
	public void SetTensoEvent(View event)
	{
		m_TensoEvent = event;
	}
	
	/**
	 * The search-condition argument is not read; the search runs first and the grid display starts
	 * after it.
	 */
	public void StartCreate(JMapStringToString dateSearchCond)
	{
		
			m_newWindowSystem.FileRetrySearch(0);
			m_newWindowSystem.GridDispStart();
		
	}
	
	 /**
	  * Each event is sent to m_TensoEvent before this view's own onTouchEvent result is returned,
	  * and that result decides whether the gesture is taken from the child views.
	  */
	 @Override
	public boolean onInterceptTouchEvent(MotionEvent event)
	{
		 event.getAction();
		 if( m_TensoEvent == null )
			return super.onTouchEvent(event);
		 m_TensoEvent.onTouchEvent(event);
		 return super.onTouchEvent(event);
	}
	 @Override
		protected void onLayout(boolean changed, int l, int t, int r,int b) {
			super.onLayout(changed, l, t, r, b);
			// 画面の構成が完成したかどうかのフラグを上げる
			if ((changed) && (m_initialize)) {
				// Posted through the activity's static handler so the flag is set after this
				// layout pass completes. It happens only once because m_initialize is cleared
				// next.
				ActKensyuuSystemActivity.m_handler.post(new Runnable() {
					@Override
					public void run() {
						pappPointa.m_viewinitalFinished = true;
					}
				});
				m_initialize = false;
			}
		} 
}
