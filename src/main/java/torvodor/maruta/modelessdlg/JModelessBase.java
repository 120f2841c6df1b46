/*
 * Builds a movable floating panel inside a RelativeLayout: a blue caption bar above a content area
 * that holds the given child view or a placeholder. Dragging the caption bar moves the panel
 * through its margins, clamped to the parent, and stores the position in a static map keyed by the
 * child's class. On first layout, a child that implements InterfaceisChildOnLayAfters hides the
 * panel while it is polled every 50 ms. Once the child reports ready, views are rescaled by
 * resolution ratios and the child's hook runs. The caption is then reapplied, and the panel is
 * shown at the remembered position.
 */
package torvodor.maruta.modelessdlg;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;

import torvodor.maruta.JTerminalEnviron;
import torvodor.maruta.traceflikker.JSimpleCallback;
import torvodor.maruta.base.Runnable2;
import torvodor.maruta.base.jbase;
import torvodor.maruta.base.primitiv.CPoint;
import torvodor.maruta.base.primitiv.JDouble;

//モードレス実装母型メインViewGroup
public class JModelessBase extends LinearLayout
{
	/**
	 * Static, so every panel posts to the looper of the thread that first initialised this class.
	 */
	static Handler m_handler = new Handler();
	/**
	 * Keyed by the child's Class.toString(), so a later panel holding the same child class reopens
	 * where the last one was dragged, for as long as the process lives.
	 */
	private static HashMap<String, CPoint> m_classNameHas_movingPosition = new HashMap<String, CPoint>();
	Activity pappPointa = null;
	/**
	 * Offset of the finger inside the caption bar at press time, subtracted on each move so the
	 * panel does not jump under the finger.
	 */
	int touchHoldX = 0;
	int touchHoldY = 0;
	//パネル表面
	LinearLayout contentLayout = null;
	/**
	 * Set only when childview implements the interface; otherwise the first-layout rescaling
	 * sequence is skipped.
	 */
	InterfaceisChildOnLayAfters m_ChildWindowLayAfterCallback = null;

	//ランタイムで構築
	public JModelessBase(Context context, RelativeLayout widget, ViewGroup childview) {
		super(context);
		// A non-Activity context makes this cast throw.
		pappPointa = (Activity)context;	//警報注意


		RelativeLayout subject = widget;
		super.setOrientation(LinearLayout.VERTICAL);
		super.setBackgroundColor(Color.TRANSPARENT);
			// RelativeLayout converts these generic params into RelativeLayout.LayoutParams while
			// adding, and the cast further down depends on that conversion.
			subject.addView(this, new ViewGroup.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		LinearLayout captionLayout = new LinearLayout(context);
		captionLayout.setBackgroundColor(Color.BLUE);
		
		//タイトルバーの作成
		
		{

            TextView captionStr = new TextView(context);
            captionStr.setTextSize(25);
            captionStr.setTextColor(Color.WHITE);
            // Id 99 is how SetCaption and the deferred layout step find the caption text later.
            captionStr.setId(99);
            //センタリング
            captionLayout.addView( captionStr, new ViewGroup.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            captionLayout.setGravity(Gravity.CENTER);
            //ウインドウパネル配置
            contentLayout = new LinearLayout(context);
            if( childview == null ){
                TextView Cfake = new TextView(context);
                Cfake.setId(100);
                Cfake.setTextSize(75);
                Cfake.setText("Dummy");
                contentLayout.addView(Cfake, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            else {
                contentLayout.addView(childview, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // A child that does not implement the interface throws ClassCastException here,
                // which is caught and leaves the callback null.
                try{
                    m_ChildWindowLayAfterCallback = (InterfaceisChildOnLayAfters) childview;
                }
                catch( Throwable t){
                    m_ChildWindowLayAfterCallback = null;
                }
            }
            addView( captionLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            addView( contentLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Works only because the panel was added to the RelativeLayout above.
            RelativeLayout.LayoutParams relpars = (RelativeLayout.LayoutParams) getLayoutParams();
            relpars.leftMargin = 0;
            setLayoutParams(relpars);
        }
	    setClickable(true);

		captionLayout.setOnTouchListener(new OnTouchListener(){
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
				 
					int x = (int) event.getX();
					int y = (int) event.getY();
					Point pp;
					
					switch (event.getAction()) 
					{
						case MotionEvent.ACTION_DOWN:
							touchHoldX = x;
							touchHoldY = y;
							
							break;
						case MotionEvent.ACTION_MOVE:
							// The point returned by jbase.ClientToScreen, minus the press offset,
							// becomes the new top-left; a null result skips the move. Clamp
							// example: parent width 1000 and panel width 400 give limitX 600, so x
							// 750 becomes 600. The upper clamp runs after the lower one, so a
							// panel larger than its parent ends with a negative margin.
							pp =  jbase.ClientToScreen(v, JModelessBase.this, new Point( x, y) );
							if( pp != null) {
								pp.x -= touchHoldX;
								pp.y -= touchHoldY;
								RelativeLayout.LayoutParams relpars = (RelativeLayout.LayoutParams) getLayoutParams();
								if (pp.x < 0 )
									pp.x = 0;
								if (pp.y < 0 )
									pp.y = 0;
								ViewGroup mm = (ViewGroup) getParent();

								int parWt = mm.getWidth();
								int controler = JModelessBase.this.getWidth();
								int parHI = mm.getHeight();
								int controlHI = JModelessBase.this.getHeight();
								int limitX = parWt - controler;
								int limitY = parHI - controlHI;
								if( pp.x > limitX )
									pp.x = limitX;
								if( pp.y > limitY )
									pp.y = limitY;
								relpars.leftMargin = pp.x;
								relpars.topMargin = pp.y;

								JModelessBase.this.setLayoutParams(relpars);
								// Recording each move means the stored position is the last one
								// reached, with no separate step on release.
								JModelessBase.this.SetLayoutMoving(pp.x, pp.y);
							}

							break;
						case MotionEvent.ACTION_UP:
							pp =  jbase.ClientToScreen(v, JModelessBase.this, new Point( x, y) );

							break;
					}
					// Consuming every event, including ACTION_DOWN, is what lets the caption bar
					// keep receiving the MOVE events.
					return true;
				}
			});
	}
	////////////////////////////////////
	private CPoint GetLayoutMoving(){
		CPoint  result = null;
		String nameOFimpClass = contentLayout.getChildAt(0).getClass().toString();
		result = m_classNameHas_movingPosition.get(nameOFimpClass);
		return result;
	}
	/**
	 * Any failure, for example an empty content layout, is swallowed, so the drag continues
	 * without a stored position.
	 */
	private void SetLayoutMoving(int x , int y){
		try {
			CPoint  pppp2 = new CPoint(x, y);
			String yy = getClass().toString();
			String nameOFimpClass = contentLayout.getChildAt(0).getClass().toString();
			m_classNameHas_movingPosition.put(nameOFimpClass, pppp2);
		}
		catch(Throwable t){

		}
	}
	//////////////////////////////////////////////////////////////////////////////////
	//  コールバック関連

	interface InterfaceisChildOnLayAfters{
		/**
		 * Polled every 50 ms after the first layout; the panel stays invisible until it returns
		 * true.
		 */
		boolean isChildOnLayAfters();
		/**
		 * Called once, after the font and size scaling and before the panel is shown.
		 */
		void onLayoutAfterCall(JModelessBase me);
	}
	////////////////////////////////////////////////////////////////////////////////////////

	JSimpleCallback  m_onlayAfterCallback = null;
	
	/**
	 * Kept so the deferred layout step can reapply the caption after rescaling.
	 */
	private String m_Caption = "test caption";
	boolean m_createive_initial = true;

	/**
	 * The caption bar is added before the content, so the depth-first findViewById reaches its
	 * TextView before any child view using id 99.
	 */
	public void SetCaption( String capt){
		m_Caption = capt;
		TextView captiontxt = (TextView)findViewById(99);
		if( captiontxt != null )
			captiontxt.setText( m_Caption);
	}

	
	
	///////////////////////////////////////////////////////////////////


	public void SetLayAf( JSimpleCallback layAf ){
		m_onlayAfterCallback = layAf;
	}
	
	/**
	 * The setup below runs only on the first layout pass; super.onLayout still runs every time,
	 * and the posted work executes after this pass finishes.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		
		if( m_createive_initial ) {
			m_createive_initial = false;
			//共通サイズ合わせ
			if (m_ChildWindowLayAfterCallback != null) //コントロール配置
			{
				// If the child never reports ready, the panel stays invisible and the poll repeats
				// indefinitely.
				this.setVisibility(INVISIBLE);
				m_handler.post(new Runnable() {
					@Override
					public void run() {

						if( m_ChildWindowLayAfterCallback.isChildOnLayAfters() ){
							int dialobWit = getWidth();
							JModelessBase hahy = JModelessBase.this;
							JDouble Yoko = new JDouble(), Tate = new JDouble();
							// The two ratios filled here feed two passes: Yoko scales font sizes
							// and Tate scales widths and heights.
							JTerminalEnviron.GetResolutionRatio(Yoko, Tate);

							jbase.GetAllViewsOfResizeingFontsize_NCheckList(hahy, (float)Yoko.getValue());
							jbase.GetAllViewsOfResizeingWH_NCheckList(hahy, (float)Tate.getValue());

							// The second post lets layout requested by the scaling run before the
							// child hook, the caption reset and the move.
							m_handler.post(new Runnable2( JModelessBase.this) {
								public void run() {

									if (m_ChildWindowLayAfterCallback != null)
										m_ChildWindowLayAfterCallback.onLayoutAfterCall( JModelessBase.this);

									int dialobWit = getWidth();

									
								    ViewGroup holdObj = (ViewGroup)m_HolderObject;
								    TextView captiontxt = (TextView)holdObj.findViewById(99);
									// The caption size is set back to 25 and its text reapplied
									// after the scaling pass.
									captiontxt.setTextSize(25);
									captiontxt.setText( m_Caption);
									JModelessBase.this.setVisibility(VISIBLE);
									// This runs last, so a remembered drag position overrides the
									// RelativeLayout placement.
									CPoint movePosition = GetLayoutMoving();
									if( movePosition != null ){
										RelativeLayout.LayoutParams relpars = (RelativeLayout.LayoutParams) getLayoutParams();
										relpars.leftMargin =  (int)movePosition.x;
										relpars.topMargin = (int)movePosition.y ;

										JModelessBase.this.setLayoutParams( relpars);
									}
								}
							});

						}
						else{
							// `this` is the polling runnable itself, so it re-posts the same check
							// 50 ms later.
							m_handler.postDelayed(  this, 50);
						}
						
					}
				});
			}
				
		}
		super.onLayout(changed, l, t, r, b);
	}
}
