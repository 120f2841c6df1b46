/*
 * Linear layout that passes each touch event to an optional listener before its own default touch
 * handling.
 */
package zallavan.kensyuu.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class LinearLayoutthrough extends LinearLayout {
	TouchEventListenner2 m_event = null;
	
	// View単体で使う場合
    public LinearLayoutthrough( Context context ) {
        // Both constructors make the layout clickable, so the default onTouchEvent claims the down
        // event and the rest of the gesture keeps arriving here.
        super( context );        
        // ここでも setClickable(true); でいい

        this.setClickable(true);
    }

    public LinearLayoutthrough(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ここでもこれで最低限の処理となる

        this.setClickable(true);
    }

    /**
     * タッチイベント
     */
    // 外部に伝える
    public interface TouchEventListenner2
    {
    	boolean onTouchEvent( MotionEvent event);
    };

    public void SetTouchEventListenner2( TouchEventListenner2 arg )
    {
    	m_event = arg;
    }

    @Override
    public boolean onTouchEvent( MotionEvent event ) 
    {
    	if ( m_event == null)
    		return super.onTouchEvent(event);

    	// The listener's return value is ignored; the result always comes from the default
    	// handling.
    	m_event.onTouchEvent(event);

        return super.onTouchEvent(event);
    }
}
