/*
 * Builds a draggable floating panel inside a RelativeLayout: a title bar with a caption TextView
 * sits above a content area that holds the given child view or placeholder text. Dragging the
 * title bar moves the panel by changing its margins, clamped to the parent. The position is
 * recorded in a static map keyed by the content view's class, so later panels with that content
 * class reopen there. On the first layout, a child implementing InterfaceisChildOnLayAfters is
 * polled until ready. The panel is then rescaled by the resolution ratios, captioned, shown, and
 * placed at the saved position or the SetInitPos one.
 */
package norririo.maruta.modelessdlg;

import android.app.Activity;
import android.content.Context;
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

import norririo.maruta.JTerminalEnviron;
import norririo.maruta.base.JSimpleCallback;
import norririo.maruta.base.Runnable2;
import norririo.maruta.base.jbase;
import norririo.maruta.base.primitiv.CPoint;
import norririo.maruta.base.primitiv.JDouble;

public class JModelessBase extends LinearLayout {

    /**
     * Placements used only when no saved position exists. NORMAL keeps the constructor's margins,
     * BOTTOM sets topMargin to the spare height, and H_CENTER sets it to half of that.
     */
    public static final int INITPOS_NORMAL 	= 0;
    public static final int INITPOS_BOTTOM 	= 1;
    public static final int INITPOS_H_CENTER= 2;
    /*
	 * パラメータ
	 */
    Activity pappPointa = null;
    /**
     * Touch offset inside the title bar, taken on ACTION_DOWN and subtracted on each move so the
     * panel does not jump to put its corner under the finger.
     */
    int touchHoldX = 0;
    int touchHoldY = 0;


    /**
     * Content container; the class of its first child names this panel's entry in the position
     * map.
     */
    LinearLayout m_PL2 = null;
	InterfaceisChildOnLayAfters m_ChildWindowLayAfterCallback = null;

    /**
     * Cleared on the first onLayout, so the deferred set-up is scheduled only once.
     */
    boolean m_createive_initial = true;


	
    //スタティック領域ー＞移動位置を覚えておく
    static Handler m_handler = new Handler();
    /**
     * Shared by every instance, so a position outlives the panel that set it. Two panels whose
     * content child has the same class share one entry.
     */
    private static HashMap<String,CPoint> m_classNameHas_movingPosition = new HashMap<String,CPoint>();
    /**
     * Returns null when this content class was never dragged, which sends onLayout to the
     * SetInitPos placement.
     */
    private CPoint GetLayoutMoving()
    {
    	String  classnam2 = m_PL2.getChildAt(0).getClass().toString();
		return m_classNameHas_movingPosition.get(classnam2);
    }
    /**
     * Any failure, such as an empty content container, is swallowed and nothing is recorded.
     */
    private void SetLayoutMoving( int left, int top  )
    {
    	try{
    		CPoint pt =new CPoint( left, top );
    		String classnam = this.getClass().toString();
			String  classnam2 = m_PL2.getChildAt(0).getClass().toString();

			m_classNameHas_movingPosition.put(classnam2, pt);
    	}
		catch(Throwable e)
		{
		}
    }
    JSimpleCallback m_onlayAfterCallback = null;
	public void SetLayAf(JSimpleCallback onlayAfterCallback) 
	{
	    m_onlayAfterCallback = onlayAfterCallback;
	}

    /**
     * Put into the title only by the deferred set-up in onLayout, so panels without the child
     * callback never show it.
     */
    private String m_Caption = "test caption";
    public void SetCaption(String Caption) 
    {
        m_Caption = Caption;
    }


    private int m_nInitPos =INITPOS_NORMAL;
    public void SetInitPos(int initpos) {
        m_nInitPos = initpos;
    }

    

    /////////////////////////////////////////////////////////////////////
    /*
     * API定義
     */
    public JModelessBase(Context context, RelativeLayout mainwrapper,ViewGroup pChildWindow ) {
        super(context);

        // The context must be an Activity; any other context fails this cast.
        pappPointa = (Activity)context;

        
        
        //ここから
        this.setOrientation(LinearLayout.VERTICAL);
        
		this.setBackgroundColor(0x00000000);
		
		// Adding the panel to the RelativeLayout gives it the RelativeLayout.LayoutParams that the
		// casts below and in the drag handler rely on.
		mainwrapper.addView(this,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        
		LinearLayout PL1 = new LinearLayout(context);
		PL1.setBackgroundColor(0xff0000ff);
		
		{
			TextView txt = new TextView(context);
			txt.setTextSize(25);
			txt.setTextColor(0xffffffff);
			// Id 99 is how the deferred set-up finds the caption TextView again.
			txt.setId(99);
			PL1.addView(txt, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT) );
		}
		PL1.setGravity(Gravity.CENTER);

		//ここから
		LinearLayout PL2 = new LinearLayout(context);
		m_PL2 = PL2;
	      // Without a child, placeholder text with id 100 fills the content area and no layout
	      // callback is set.
	      if(pChildWindow == null)
	      {
	      	TextView  pMapWnd = new TextView(context);

	      	pMapWnd.setId(100);
	      	pMapWnd.setTextSize(75);
	      	pMapWnd.setText("Dummy");

	      	PL2.addView(pMapWnd, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
	      }
	      else
	      {
	    	  PL2.addView(pChildWindow, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
	    	  try
	    	  {
	    	  		// If the child does not implement the interface, the exception is swallowed
	    	  		// and the callback stays null. onLayout then shows the panel as it is.
	    	  		m_ChildWindowLayAfterCallback = (InterfaceisChildOnLayAfters)pChildWindow;
	    	  }catch(Throwable e){;}
	      }
		

		this.addView(PL1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		this.addView(PL2, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

		RelativeLayout.LayoutParams pLay = (RelativeLayout.LayoutParams)this.getLayoutParams();
		// leftMargin 0 remains under every initial placement, since BOTTOM and H_CENTER only set
		// topMargin.
		pLay.leftMargin=0;
		this.setLayoutParams(pLay);

		
		setClickable(true);
    
		
		//移動可能とするとそうする: 最初に触った位置をタッチされたときのマージンの位置から差し引いた位置を覚えておく
        {
        	// Only the title bar takes drags. Returning true consumes each event, so the move
        	// events keep coming.
        	PL1.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int x = (int)event.getX();
                    int y = (int)event.getY();
                    switch (event.getAction()){
	                    case MotionEvent.ACTION_DOWN:
	                    	touchHoldX = x;
	                    	touchHoldY = y;
	                    break;
	                    
	                    case MotionEvent.ACTION_UP:
	                    	Point pt  = jbase.ClientToScreen( v, JModelessBase.this, new Point(x,y));
	                    	break;
	                    // Example: with a parent of 1000 by 800 and a panel of 300 by 200, the
	                    // bounds are 700 and 600, so a point of (850, -20) after the offset is
	                    // clamped to (700, 0). If the panel is larger than the parent, the bound
	                    // is negative and overrides the zero clamp.
	                    case MotionEvent.ACTION_MOVE:
	    	                	pt = jbase.ClientToScreen( v, JModelessBase.this, new Point(x,y));
	                        	if(pt!=null){
	                        		pt.x -= touchHoldX;
	                        		pt.y -= touchHoldY;
	                        		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)JModelessBase.this.getLayoutParams();
	                        		if( pt.x < 0 )
	                        			pt.x = 0;
	                        		if( pt.y < 0 )
	                        			pt.y = 0;


        							
        							ViewGroup view1 = (ViewGroup)JModelessBase.this.getParent();
        							View thisview = JModelessBase.this;

	        						int xbord = view1.getWidth() - thisview.getWidth();
	        						int ybord = view1.getHeight() - thisview.getHeight();

	                        		if( pt.x > xbord )
	                        			pt.x = xbord;
	                        		if( pt.y > ybord )
	                        			pt.y = ybord;

	                        		layoutParams.leftMargin = pt.x;
	                        		layoutParams.topMargin = pt.y;
	                        		JModelessBase.this.setLayoutParams(layoutParams);
	                        		// Each move overwrites the stored point, so the last drag
	                        		// position is where the next panel with this content class
	                        		// starts.
	                        		SetLayoutMoving( pt.x, pt.y  );
	                        	}
	                    break;
                    }
                    return true;
                }
    
            });
        	
        }		
    
    }
    
    /**
     * 初回レイアウト時に非表示にし、子ビューのレイアウト完了を待ってから
     * サイズ調整、キャプション設定、表示位置の配置を行います。
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // On the first layout only, a panel whose child has the callback is hidden until the
        // child reports its own layout done. Fonts and sizes are then scaled by the resolution
        // ratios before it is shown.
        if(m_createive_initial){//ここで指定の移動
        	m_createive_initial = false;

    		//位置補正を行う
			if(m_ChildWindowLayAfterCallback != null )
			{
	    		this.setVisibility(INVISIBLE);
		        // Polls every 50 ms until the child reports its own first layout done, with the
		        // panel hidden meanwhile.
		        m_handler.post(new Runnable() {
		        	@Override
		 	       public void run() {
		        		if(! m_ChildWindowLayAfterCallback.isChildOnLayAfters()){
		        	    	m_handler.postDelayed(this,50);
		        		}
		        		else
		        		{

		                    int w = JModelessBase.this.getWidth();
		        	    	float nFontsize = 1;
		        	    	JDouble buf = new JDouble();
		        	    	JDouble buf2 = new JDouble();
		        	    	// Fills the two holders; the first is passed to the font-size pass and
		        	    	// the second to the width/height pass over the views under this panel.
		        	    	JTerminalEnviron.GetResolutionRatio(buf,buf2);
		        	    	
		        	    	JModelessBase target = JModelessBase.this;
		        	    	{
		        				float newFontSize = (float)buf.getValue(); 
		        				jbase.GetAllViewsOfResizeingFontsize_NCheckList(target,newFontSize);
		        	    	}
		        	    	
		        	    	{
		                    	nFontsize = (float)buf2.getValue();
		                    	jbase.GetAllViewsOfResizeingWH_NCheckList(target,nFontsize);
		        	    	}


		        	        // Posted again, so the child callback, caption and placement run on a
		        	        // later pass after the resizing above.
		        	        m_handler.post(new Runnable2(JModelessBase.this) {
		        	    	   public void run() {
		        		    	    JModelessBase target = (JModelessBase)m_HolderObject;

		        		    	    //レイアウトの実行
		        		    		if(m_ChildWindowLayAfterCallback != null )
		        		    		{
		        		    			m_ChildWindowLayAfterCallback.onLayoutAfterCall(JModelessBase.this);
		        		    		}
		        		        	
		        		        	//キャプションの適用
		        		        	{
		        		                int width = JModelessBase.this.getWidth();
		        		        		TextView tview = (TextView)target.findViewById(99); 
		        		           		// Size 25 is set after the font pass, so the caption keeps
		        		           		// this size whatever ratio was applied.
		        		           		tview.setTextSize(25);
		        		           		final String dispkey = target.m_Caption;
		        		           		tview.setText( dispkey );
		        		        	}
	        		        	
		        		        	//音順および初期配置一認識後実施
		        		    		
		        					{
			        					target.setVisibility(VISIBLE);
			        					
			        					//以前の表示位置の移動
			        					CPoint pt = target.GetLayoutMoving(); 
			        					// A saved drag position takes priority over SetInitPos.
			        					if(pt != null)
			        					{
				                    		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)target.getLayoutParams();
				                    		layoutParams.leftMargin = (int)pt.x;
				                    		layoutParams.topMargin = (int)pt.y;
				                    		target.setLayoutParams(layoutParams);
			        					}
			        					else
			        					{
				                    		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)target.getLayoutParams();
				                    		ViewGroup view = (ViewGroup) target.getParent();
				        		    	
				                    		int h = 0; 
				                    		// Example: with parent height 1200 and panel height
				                    		// 400, BOTTOM gives topMargin 800 and H_CENTER gives
				                    		// 400. NORMAL returns and keeps the current margins.
				                    		switch( target.m_nInitPos )
				                    		{
					                    		case JModelessBase.INITPOS_BOTTOM:
					                    			h = view.getHeight() - target.getHeight();
					                    		break;
					                    		
					                    		case JModelessBase.INITPOS_H_CENTER:
					                    			h = (view.getHeight() - target.getHeight()) / 2;
					                    		break;

					                    		default:
					                    			return;
				                    		}

				                    		layoutParams.topMargin = h;
				                    		target.setLayoutParams(layoutParams);
				                    		
			        					}
		        					}
		        	    	   }});
		        		}
		            }});
			}
    	}
    	// Runs on every layout, the first included, after the one-time scheduling above.
    	super.onLayout(changed, l, t, r, b);
    }



    //////////////////////////////////////////////////////////////////////////////////////
    interface InterfaceisChildOnLayAfters {
    	boolean	isChildOnLayAfters();
    	void onLayoutAfterCall(JModelessBase view);
    }
}
