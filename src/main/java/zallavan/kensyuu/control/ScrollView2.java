/*
 * Scroll view that never takes touches away from its children and copies each touch it handles
 * itself to a chosen view.
 */
package zallavan.kensyuu.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

// 拡張スクロールビュー
public class ScrollView2 extends ScrollView 
{
	public ScrollView2(Context context) 
	{
		super(context);
		pappPointa = context;
	}

	public ScrollView2(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		pappPointa = context;
	}

	public ScrollView2(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		pappPointa = context;
	}

	 /**
	  * Target view that receives a copy of each touch event reaching onTouchEvent; null means no
	  * copy is made.
	  */
	 View	m_TensoEvent = null;

	private Context pappPointa = null;					// Activity親玉

	 /**
	  * Passing null stops the copying.
	  */
	 public void SetTensoEvent( View view )
	 {
		 m_TensoEvent = view;
	 }

     /**
     * スクロールビュー内のビューにディスパッチされる前にMotionEventを受け取る。
     * 子ビューでなくこのビューのスクロール処理をする場合に true を返す。
      */
    @Override
    public boolean onInterceptTouchEvent( MotionEvent ev ) 
    {
    	// スクロールを承認しない
    	return false; 
    }


    /**
     * タッチイベント
     */
    @Override
    public boolean onTouchEvent( MotionEvent event ) 
    {
    	if ( m_TensoEvent == null)
    		return super.onTouchEvent(event);

    	// The event is handed over in this view's coordinates, and then this view scrolls as usual
    	// with the same event.
    	m_TensoEvent.onTouchEvent(event);

        return super.onTouchEvent(event);
    }
}
