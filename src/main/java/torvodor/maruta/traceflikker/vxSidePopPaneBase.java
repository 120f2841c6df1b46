/*
 * A RelativeLayout pop-out panel inflates a layout resource into itself, records every Button in
 * its view tree as a hit rectangle in a list owned by the root panel (m_ZeroBase), and slides its
 * gomibuttonMovePalate view into place. The first changed onLayout posts a resize pass, then a
 * second message that collects button rectangles, measures gomibuttonMovePalate and sets
 * m_DispSafeStatus. SetChildHHvcx adds a child panel, places the child's gomibuttonlayout beside
 * this panel's according to m_SlideHoko, and calls ShowVisbleOnBTR. That polls through the handler
 * until the child is measured and display-safe, then ShowVisbleOnBTRrxULC pushes the moving view
 * off by its full size and SlideExec steps it back frame by frame.
 */
package torvodor.maruta.traceflikker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import torvodor.maruta.R;

public class vxSidePopPaneBase extends RelativeLayout {

	/**
	 * Shared by all instances; the first constructor call with a nonzero resID sets it to this
	 * class's name.
	 */
	protected static String m_PackagetFullname = null;

	/**
	 * One of the mDef_ direction constants, chosen by addRule; the initial 0 means left-to-right.
	 */
	int m_SlideHoko  = 0;

	/**
	 * SetChildHHvcx hands this array to the child's addRule, which reads its length, so addRule
	 * must have been called on this panel first.
	 */
	protected int[] m_addRulerHold = null;

	public Handler m_Handler = new Handler();

	// インスタンスが生成された直後はCreatveしておりなおかつ子要素はSetChildHHvcxが呼ばれてOverayする時のみ
	// ここで座標を作る。
	// しかし、 スクリーンに直接乗せる場合はonLayoutやonMeasureは直ちに発動する。
	// そこで、一定時間後にインスタンスが始めて乗せられた時のレイアウトを変更するまたはCallBbackします。

	public void ShowVisbleOnBTR() {
		// Starts a chain of handler posts that ends in ShowVisbleOnBTRrxULC once the panel is
		// measured and m_DispSafeStatus is true.
		m_Handler.post(m_RunnableOfm_processPositionBtnTakasaInitial);
	}

	public static  String GetvxSidePopPanelVisionFullname(){
		return m_PackagetFullname;
	};

	public void ClearChild(){};

	// 準備ができたら開いたとこに表示しますので
	private Runnable m_nextExec = new Runnable() {
		@Override
		public void run() {
			// Re-posts itself on every message-loop turn while the flag stays false, with no
			// timeout; SetChild clears the flag, and the next onLayout sets it.
			if (m_DispSafeStatus == false)
				m_Handler.post(m_nextExec);
			else
				ShowVisbleOnBTRrxULC();
		}
	};
	// Waits until the panel size has been measured, then waits for the display-safe state
	Runnable m_RunnableOfm_processPositionBtnTakasaInitial = new Runnable() {
		@Override
		public void run() {
			// Stays 0 until the second deferred message in onLayout measures gomibuttonMovePalate,
			// so a view measured at height 0 keeps this polling.
			if (m_processPositionBtnTakasa != 0)
				m_Handler.post(m_nextExec);
			else
				m_Handler.post(m_RunnableOfm_processPositionBtnTakasaInitial);
		}
	};

	/**
	 * True until the first changed onLayout, which runs the one-time resize and measurement;
	 * before that, onLayout never sets m_DispSafeStatus.
	 */
	boolean m_createive_initial = true;

	/**
	 * One record per Button found by GetButtonRects: its rectangle in the finding panel's
	 * coordinates, the panel it sits in, the panel it opens (m_PanelNextBase, null until opened
	 * once) and whether that panel is shown now.
	 */
	public static class BtnInfoToWindow {
		float m_left;
		float m_right;
		float m_top;
		float m_bottom;
		View m_Btn = null;
		ViewGroup m_PanelNextBase= null;
		vxSidePopPaneBase m_PanelParentBase = null;
		boolean m_AddViewing = false;

		public boolean IsButtonRect(final float screenX, final float screenY) {
			// Bounds are exclusive, so a touch on an edge misses; with left 10 and right 50, x =
			// 10 gives false and x = 11 gives true.
			if (screenY > m_top && screenY < m_bottom) {
				if (screenX > m_left && screenX < m_right) {
					return true;
				}
			}
			return false;
		}
	}

	/**
	 * Root panel that owns the shared button list; vxSidePopPanelVision sets it to itself and
	 * SetChild copies it into each new child.
	 */
	protected vxSidePopPanelVision m_ZeroBase = null;

	public vxSidePopPaneBase(Context context, int resID) {
		super(context);
		// With resID 0 nothing is inflated and no Activity is read.
		if (resID == 0) {
			return;
		}
		if(m_PackagetFullname==null){
			new vxSidePopPaneBase(context, 0);
			m_PackagetFullname = vxSidePopPaneBase.class.getName();
		}
		// The context must be an Activity, or the cast throws; the display metrics are written
		// into jbasesubset.m_metrics.
		Activity uppareplay = (Activity) context;
		uppareplay.getWindowManager().getDefaultDisplay().getMetrics(jbasesubset.m_metrics);
		// Kept so SetChild can build child panels with the same Activity.
		pappPointa = uppareplay;


		LayoutInflater lfc = ((Activity) context).getLayoutInflater();

		// A failing inflate is caught and construction continues with whatever views were added.
		try {
			lfc.inflate(resID, this);
		} catch (Throwable e) {
			e.toString();
		}

		// Without this, a ViewGroup skips onDraw.
		this.setWillNotDraw(false);
		setClickable(true);
	}

	Activity pappPointa = null;

	public boolean onTouchEvent(MotionEvent event) {
		
		// Touches are not consumed here; vxSidePopPanelVision overrides this.
		return false;
	}

	/**
	 * Walks the tree depth-first, appending each Button to m_ZeroBase.m_Btnrects, so m_ZeroBase
	 * must be set before this runs; onLayout only reaches this once per panel, so entries are not
	 * duplicated.
	 */
	protected void GetButtonRects(ViewGroup parent) {
		final int currentViewCountim = parent.getChildCount();
		View currentview = null;
		for (int im = 0; im < currentViewCountim; im++) {
			currentview = parent.getChildAt(im);
			try {
				Class tmpClass = Class.forName("android.widget.Button");
				if (tmpClass.isInstance(currentview)) {
					BtnInfoToWindow btd = new BtnInfoToWindow();
					int ix = ControlBase.GetControlXpixcel(this, currentview);
					int iy = ControlBase.GetControlYpixcel(this, currentview);
					btd.m_left = ix;
					btd.m_top = iy;
					btd.m_right = ix + currentview.getWidth();
					btd.m_bottom = iy + currentview.getHeight();
					btd.m_Btn = currentview;
					btd.m_PanelParentBase = this;
					btd.m_AddViewing = false;
					m_ZeroBase.m_Btnrects.add(btd);
					// mutate() gives this button its own drawable state, so the alpha set next
					// does not change other views sharing the resource.
					currentview.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.btn_media_player_pressed_maruta).mutate());
					ButtonPushpopColoringChange(currentview, false);
				}
				tmpClass = Class.forName("android.view.ViewGroup");
				if (tmpClass.isInstance(currentview)) {
					GetButtonRects((ViewGroup) currentview);
				}
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	static final int mDef_Left_Right = 0;
	static final int mDef_Right_Left = 1;
	static final int mDef_Top_Bottom = 2;
	static final int mDef_Bottom_Top = 3;

	public ViewGroup.MarginLayoutParams GetLayputParamGomibako() {
		// gomibuttonlayout must sit in a RelativeLayout, or this cast throws.
		return (RelativeLayout.LayoutParams)findViewById(R.id.gomibuttonlayout).getLayoutParams();
	}

	public void SetLayputParamGomibako(ViewGroup.MarginLayoutParams layoutParamsTmp) {
		findViewById(R.id.gomibuttonlayout).setLayoutParams(layoutParamsTmp);
	}


	/**
	 * Set by the measurement message in onLayout and by any layout after the first changed one;
	 * SetChild resets it so a reopened panel waits for a fresh layout.
	 */
	public boolean m_DispSafeStatus = false;
	

    Handler m_handler = new Handler();
    /**
     * Uses m_handler, not m_Handler, so StopCallbacks cancels only pending slide frames.
     */
    private void LooperOfBottomUp(){
    	m_handler.post(m_runx);
    }

    class RunnableX implements Runnable {
        @Override
        public void run() {
        	SlideExec();
        }
    }

    public void StopCallbacks(){
    	m_handler.removeCallbacks(m_runx);
    }

    /**
     * initialmovingflag 0 means the next SlideExec is a first frame; initialmovingflag2 holds the
     * step size.
     */
    int initialmovingflag = 0;
    int initialmovingflag2 = 0;
    RunnableX m_runx = new RunnableX();
    /**
     * One frame of the slide, re-posted until a margin would pass 0. The first frame jumps to
     * minus half the width (the height for top and bottom slides), and later frames add a quarter
     * of that half. Example: width 200 gives
     * -100, -75, -50, -25, 0, then 25 clamped to 0, which ends the slide.
     */
    void SlideExec(){
		View currentview = findViewById(R.id.gomibuttonMovePalate);
		ViewGroup.MarginLayoutParams  layoutParamsTmpOrg = (ViewGroup.MarginLayoutParams) currentview.getLayoutParams();
    	if(initialmovingflag==0){
    		initialmovingflag = 1;
    		int halfsizeH = ((m_SlideHoko == mDef_Top_Bottom || m_SlideHoko == mDef_Bottom_Top) ? m_processPositionBtnTakasa : m_processPositionBtnHaba) / 2;
    		// Integer division: width 200 gives half 100 and step 25.
    		initialmovingflag2 = halfsizeH / 4;
    		if (m_SlideHoko == mDef_Left_Right) {
    			layoutParamsTmpOrg.leftMargin = -halfsizeH;
			} else if (m_SlideHoko == mDef_Right_Left) {
				layoutParamsTmpOrg.rightMargin = -halfsizeH;
			} else if (m_SlideHoko == mDef_Top_Bottom) {
				layoutParamsTmpOrg.topMargin = -halfsizeH;
			} else if (m_SlideHoko == mDef_Bottom_Top) {
				layoutParamsTmpOrg.bottomMargin = -halfsizeH;
			}
    	}else{
    		if (m_SlideHoko == mDef_Left_Right) {
    			layoutParamsTmpOrg.leftMargin = layoutParamsTmpOrg.leftMargin + initialmovingflag2;
			} else if (m_SlideHoko == mDef_Right_Left) {
				layoutParamsTmpOrg.rightMargin = layoutParamsTmpOrg.rightMargin + initialmovingflag2;
			} else if (m_SlideHoko == mDef_Top_Bottom) {
				layoutParamsTmpOrg.topMargin = layoutParamsTmpOrg.topMargin + initialmovingflag2;
			} else if (m_SlideHoko == mDef_Bottom_Top) {
				layoutParamsTmpOrg.bottomMargin = layoutParamsTmpOrg.bottomMargin + initialmovingflag2;
			}
    	}
		boolean endzone = false;
		
		// Every margin is checked, not only the sliding one, so any positive margin is zeroed and
		// ends the slide.
		if(layoutParamsTmpOrg.leftMargin>0){
			layoutParamsTmpOrg.leftMargin = 0;
			endzone = true;
		}
		if(layoutParamsTmpOrg.rightMargin>0){
			layoutParamsTmpOrg.rightMargin = 0;
			endzone = true;
		}
		if(layoutParamsTmpOrg.topMargin>0){
			layoutParamsTmpOrg.topMargin = 0;
			endzone = true;
		}
		if(layoutParamsTmpOrg.bottomMargin>0){
			layoutParamsTmpOrg.bottomMargin = 0;
			endzone = true;
		}
		currentview.setLayoutParams(layoutParamsTmpOrg);
		if(endzone==false){
			LooperOfBottomUp();
		}else{
			// Lets the root accept touches again once the panel is fully in.
			m_ZeroBase.m_ProcessDraggingOneStopper=false;
		}
    }
    int m_processPositionBtnTakasa = 0;
    int m_processPositionBtnHaba = 0;
    /**
     * The moving view starts a full width or height out, and SlideExec's first frame then jumps to
     * minus half; for width 200: -200, then -100, -75, -50, -25, 0.
     */
    public void ShowVisbleOnBTRrxULC(){
		this.setVisibility(VISIBLE);
		
		View currentview = findViewById(R.id.gomibuttonMovePalate);
		ViewGroup.MarginLayoutParams  layoutParamsTmpOrg = (ViewGroup.MarginLayoutParams) currentview.getLayoutParams();
		if (m_SlideHoko == mDef_Left_Right) {
			layoutParamsTmpOrg.leftMargin = -m_processPositionBtnHaba;
		} else if (m_SlideHoko == mDef_Right_Left) {
			layoutParamsTmpOrg.rightMargin = -m_processPositionBtnHaba;
		} else if (m_SlideHoko == mDef_Bottom_Top) {
			layoutParamsTmpOrg.bottomMargin = -m_processPositionBtnTakasa;
		} else if (m_SlideHoko == mDef_Top_Bottom) {
			layoutParamsTmpOrg.topMargin = -m_processPositionBtnTakasa;
		}
		currentview.setLayoutParams(layoutParamsTmpOrg);
		
		// Makes the coming SlideExec take its first-frame branch.
		initialmovingflag = 0;
		
		LooperOfBottomUp();
		
	}
	

	
	
	/**
	 * Replaces gomibuttonlayout's params with fresh WRAP_CONTENT ones, dropping earlier margins,
	 * and skips -1 entries. The last ALIGN_PARENT_ rule in the array sets the direction, so
	 * {ALIGN_PARENT_TOP, ALIGN_PARENT_RIGHT} gives mDef_Right_Left; with none it is
	 * mDef_Left_Right.
	 */
	public void addRule(int[] arts) {
		m_addRulerHold = arts;
		View currentview = findViewById(R.id.gomibuttonlayout);
		RelativeLayout.LayoutParams layoutParamsTmp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		int m_SlideHoko2 = mDef_Left_Right;
		int mSize = arts.length;
		for (int im = 0; im < mSize; im++) {
			if(arts[im] != -1){
				layoutParamsTmp.addRule(arts[im]);
				if(arts[im] == RelativeLayout.ALIGN_PARENT_RIGHT)
					m_SlideHoko2 = mDef_Right_Left;
				if(arts[im] == RelativeLayout.ALIGN_PARENT_TOP)
					m_SlideHoko2 = mDef_Top_Bottom;
				if(arts[im] == RelativeLayout.ALIGN_PARENT_BOTTOM)
					m_SlideHoko2 = mDef_Bottom_Top;
				if(arts[im] == RelativeLayout.ALIGN_PARENT_LEFT)
					m_SlideHoko2 = mDef_Left_Right;
			}
		}
		m_SlideHoko = m_SlideHoko2;
		currentview.setLayoutParams(layoutParamsTmp);
	}


	@Override
	public void onDraw(Canvas canvas) {	
	}	
	
	
	
    @Override
    protected void onLayout (boolean changed,int l,int t,int r,int b){
        super.onLayout(changed, l, t, r, b);
        // After the first changed layout, any later layout marks the panel display-safe.
        if(m_createive_initial == false){
        	if(m_DispSafeStatus==false){
        		m_DispSafeStatus = true;
        	}
        }
        if(changed){
	        if(m_createive_initial){
	        	m_createive_initial = false;
	        	// Sizes and rectangles are read in a later message than the resize, not in the
	        	// same one.
	        	m_Handler.post(new Runnable(){
	        		public void run() {
	        			JDouble OutputX = new JDouble();
	        			JDouble OutputY = new JDouble();
	        			jbasesubset.GetResolutionRatio(OutputX, OutputY);
	        			// Fonts are scaled by the X ratio, and widths and heights by the Y ratio.
	        			jbasesubset.GetAllViewsOfResizeingFontsize(vxSidePopPaneBase.this, (float)OutputX.getValue());
	        			jbasesubset.GetAllViewsOfResizeingWH(vxSidePopPaneBase.this, (float)OutputY.getValue());
	        			
	        			m_Handler.post(new Runnable(){
	    	        		public void run() {
	    	        			GetButtonRects(vxSidePopPaneBase.this);
	    	        			// スプリング用のボタンを使うんだが大きさ合わせ
	    	        			View currentview = findViewById(R.id.gomibuttonMovePalate);
	    	        			int toutasa = currentview.getHeight();
	    	    				m_processPositionBtnTakasa = toutasa;
	    	    				int tempHaba = currentview.getWidth();
	    	    				m_processPositionBtnHaba = tempHaba;
	    	    				
	    	    				m_DispSafeStatus = true;
	    	        		}
	    	        	});
	        			
	        		}
	        	});
	        }
        }
    }  
    
	/**
	 * Adds the child to fill this panel, hidden until its slide starts, and gives it this panel's
	 * alignment rules. The child's gomibuttonlayout is then placed 2 px past this panel's: for
	 * left-to-right with x 40 and width 100, leftMargin is 142; for right-to-left with panel width
	 * 480 and x 300, rightMargin is 182.
	 */
	public void SetChildHHvcx(vxSidePopPaneBase VPanelVISION, boolean DlayInit) {
		try{
			this.addView(VPanelVISION, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		}catch(Throwable ex_add){
			int mSize = m_ZeroBase.m_Btnrects.size();
			for(int im=0;im<mSize;im++){
				if(m_ZeroBase.m_Btnrects.get(im).m_PanelParentBase==VPanelVISION){
					boolean mAddViewingNow = m_ZeroBase.m_Btnrects.get(im).m_AddViewing;
				}
			}
		}

		VPanelVISION.setVisibility(INVISIBLE);
		VPanelVISION.addRule(m_addRulerHold);
		ViewGroup.MarginLayoutParams layoutParamsTmp = VPanelVISION.GetLayputParamGomibako();
		
		
		View currentview = findViewById(R.id.gomibuttonlayout);
		
		float ixTmp = currentview.getX();
		float iyTmp = currentview.getY();
		if (m_SlideHoko == mDef_Left_Right) {
			layoutParamsTmp.leftMargin = 2 + currentview.getWidth() + (int) ixTmp;
		} else if (m_SlideHoko == mDef_Right_Left) {
			layoutParamsTmp.rightMargin = 2 + this.getWidth() - (int) ixTmp;
		} else if (m_SlideHoko == mDef_Bottom_Top) {
			layoutParamsTmp.bottomMargin = 2 + this.getHeight() - (int) iyTmp;
		} else if (m_SlideHoko == mDef_Top_Bottom) {
			layoutParamsTmp.topMargin = 2 + currentview.getHeight() + (int) iyTmp;
		}
		
		// Dpi比率が違うしばいはキチンと合わせなおしにいく
		if(DlayInit){
			JDouble OutputX = new JDouble();;
			JDouble OutputY = new JDouble();;
			jbasesubset.GetResolutionRatio(OutputX, OutputY);
			layoutParamsTmp.leftMargin = (int)(layoutParamsTmp.leftMargin/OutputY.getValue());
			layoutParamsTmp.rightMargin = (int)(layoutParamsTmp.rightMargin/OutputY.getValue());
			layoutParamsTmp.topMargin = (int)(layoutParamsTmp.topMargin/OutputY.getValue());
			layoutParamsTmp.bottomMargin = (int)(layoutParamsTmp.bottomMargin/OutputY.getValue());
		}
		VPanelVISION.SetLayputParamGomibako(layoutParamsTmp);
		VPanelVISION.ShowVisbleOnBTR();
	}
	
	public static void ButtonPushpopColoringChange(View currentview,boolean InOut ){
		// 255 marks a button whose panel is open, and 54 dims the rest; the view must have a
		// background.
		int m_PussAlpha = InOut==true ? 255 : 54;
		currentview.getBackground().setAlpha(m_PussAlpha);
	}

	/**
	 * Sets every listed button's alpha from its m_AddViewing flag.
	 */
	public static void ButtonPushpopColoringChangeAutoCheck(ArrayList<BtnInfoToWindow> ru0){
		int mSize = ru0.size();
		View currentview = null;
		for(int im=0;im<mSize;im++){
			currentview = ru0.get(im).m_Btn;
			if(ru0.get(im).m_AddViewing) ButtonPushpopColoringChange(currentview,true);
			else ButtonPushpopColoringChange(currentview,false);
		}		
	}
	
}
