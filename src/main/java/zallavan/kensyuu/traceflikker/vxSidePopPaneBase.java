/*
 * Inflates a layout into a RelativeLayout panel and slides its gomibuttonMovePalate view into
 * place. The first onLayout pass with changed set posts a runnable that rescales fonts and view
 * sizes. That runnable then posts a second one, which records every Button into the root's
 * m_Btnrects, stores the palate size and sets m_DispSafeStatus. SetChildHHvcx adds a child panel,
 * places its gomibuttonlayout next to this panel's according to m_SlideHoko, and starts
 * ShowVisbleOnBTR. Its runnables repost themselves until the palate height is known and
 * m_DispSafeStatus is true, and only then does the step-by-step slide begin. All panels of one
 * tree share the root through m_ZeroBase.
 */
package zallavan.kensyuu.traceflikker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import zallavan.kensyuu.R;

import java.util.ArrayList;

public class vxSidePopPaneBase extends RelativeLayout {

	/**
	 * Static, so every instance shares it; the first constructor call with a non-zero layout fills
	 * it and GetvxSidePopPanelVisionFullname returns it.
	 */
	static protected String m_PackagetFullname = null;
	/**
	 * Slide direction, one of the four mDef_ constants below, defaulting to mDef_Left_Right;
	 * addRule sets it and SetChildHHvcx, ShowVisbleOnBTRrxULC and SlideExec branch on it.
	 */
	int m_SlideHoko = 0;

	final static int mDef_Left_Right = 0;
	final static int mDef_Right_Left = 1;
	final static int mDef_Top_Bottom = 2;
	final static int mDef_Bottom_Top = 3;

	/**
	 * Hit-test record for one Button found by GetButtonRects. m_PanelParentBase is the panel
	 * holding the button, m_PanelNextBase the child panel it opened, and m_AddViewing marks that
	 * child as currently added.
	 */
	public static class BtnInfoToWindow{
		float m_left; float m_top; float m_right; float m_bottom;
		View m_Btn = null;
		ViewGroup m_PanelNextBase = null;
		vxSidePopPaneBase m_PanelParentBase = null;
		boolean m_AddViewing = false;
		/**
		 * Bounds are strict: with left 10 and right 50, x of 10 or 50 misses and 11 hits.
		 */
		public boolean IsButtonRect(float a, float b) {
		    return (a > m_left && a < m_right &&
		            b > m_top && b < m_bottom);
		}
	}
	/**
	 * The root sets this to itself and SetChild copies it into each new child, so every panel adds
	 * its buttons to the root's single m_Btnrects list.
	 */
	protected vxSidePopPanelVision m_ZeroBase = null;

	public static String GetvxSidePopPanelVisionFullname(){
		return(m_PackagetFullname);
	}

	/**
	 * Slide steps go only through m_handler, so StopCallbacks can remove them without touching the
	 * display-start runnables queued on m_Handler.
	 */
	Handler m_handler = new Handler();
	public Handler m_Handler = new Handler();
	/**
	 * True until the first onLayout pass with changed set; it guards the one-time rescale and
	 * button scan.
	 */
	boolean m_createive_initial = true;
	/**
	 * Set by the second setup runnable, and again by any onLayout pass after the first, so a reset
	 * to false from SetChild lasts only until the child is laid out again.
	 */
	public boolean m_DispSafeStatus = false;
	/**
	 * Palate height and width captured after the first layout; a height of zero keeps the display
	 * chain waiting.
	 */
	int m_processPositionBtnTakasa = 0;
	int m_processPositionBtnHaba = 0;
	/**
	 * Full alpha for buttons whose child panel is marked added, dim alpha for all others.
	 */
	public static void ButtonPushpopColoringChangeAutoCheck(ArrayList <BtnInfoToWindow> btnrects){
        int a = btnrects.size();
        for(int p = 0; p < a; p++){
            if(btnrects.get(p).m_AddViewing == true){
            	ButtonPushpopColoringChange(btnrects.get(p).m_Btn,true);
            }else{
            	ButtonPushpopColoringChange(btnrects.get(p).m_Btn,false);
            }
        }
	}
	/**
	 * 0x36 is 54 of 255, about 21 percent opacity; GetButtonRects gives each button a mutated
	 * drawable so the alpha change stays on that button.
	 */
	public static void ButtonPushpopColoringChange (View v, boolean tf){
	    if(tf == true){v.getBackground().setAlpha(0xff);}
	    if(tf == false){v.getBackground().setAlpha(0x36);}
	}
	
	Activity pappPointa = null;
	/**
	 * Last rules passed to addRule; SetChildHHvcx hands them to each child so it aligns the same
	 * way.
	 */
	protected int[] m_addRulerHold = null;
	
	/* VISIBLE速度調整系 */
	RunnableX m_runx = new RunnableX();
	/**
	 * Zero tells SlideExec the next call is the first step of a new slide; ShowVisbleOnBTRrxULC
	 * resets it.
	 */
	int initialmovingflag = 0; //これはフラグ
	int initialmovingflag2 = 0;   //これは1回の移動ピクセル数
	
	/**
	 * An id of 0 returns right after super with nothing inflated, which lets the class-name lookup
	 * build a throwaway instance without recursing. The context must be an Activity for the cast,
	 * and its display metrics are written into jbasesubset.m_metrics before inflation.
	 */
	public vxSidePopPaneBase(Context context, int layoutResourceId) {
        super(context);
        if(layoutResourceId == 0){return;}
		if (m_PackagetFullname == null){
			m_PackagetFullname = new vxSidePopPaneBase(context,0).getClass().getName();
		}
		Activity act = (Activity)context;
	    Display disp = act.getWindowManager().getDefaultDisplay();
	    disp.getMetrics(jbasesubset.m_metrics);
		pappPointa = act;
		LayoutInflater inflater = act.getLayoutInflater();
		// Any Throwable from inflation is caught and discarded, so construction always continues.
		try{
			inflater.inflate(layoutResourceId, this);
		}catch(Throwable s){
			String ss = s.toString();
		}
        setWillNotDraw(false);
        setClickable(true);  //onTouchIvent関係
	}
	
	/**
	 * Depth-first walk of the view tree. Each Button gets a record with its rectangle in pixels
	 * from ControlBase relative to this panel, plus a mutated copy of the pressed drawable dimmed
	 * to 0x36. Width and height are only non-zero after layout, which is why onLayout posts this
	 * call.
	 */
	protected void GetButtonRects(ViewGroup gp) {
        int a = gp.getChildCount();
        for(int p = 0; p < a; p++){
        	View v = gp.getChildAt(p);
        	try {
                if (Class.forName("android.widget.Button").isInstance(v)==true) {
                    /* ボタンの領域をピックアップ */
                	BtnInfoToWindow info = new BtnInfoToWindow();
                    float xwork = ControlBase.GetControlXpixcel(this, v);
                    float ywork = ControlBase.GetControlYpixcel(this, v);
                	info.m_left = xwork;
                	info.m_top = ywork;
                	info.m_right = v.getWidth() + xwork;
                	info.m_bottom = v.getHeight() + ywork;
                	info.m_Btn = v;
                	info.m_PanelParentBase = this;
                	info.m_AddViewing = false;
                    m_ZeroBase.m_Btnrects.add(info);
                    (v).setBackgroundDrawable(
                            getResources().getDrawable(R.drawable.btn_media_player_pressed).mutate());
                	ButtonPushpopColoringChange((v),false);
                }
                if (Class.forName("android.view.ViewGroup").isInstance(v)==true) {
                    GetButtonRects((ViewGroup)v);
                }
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
        }
    }
	
	/**
	 * Returns the live params of gomibuttonlayout; callers edit them and write them back with
	 * SetLayputParamGomibako so the change is applied.
	 */
	public ViewGroup.MarginLayoutParams GetLayputParamGomibako() {
		return((RelativeLayout.LayoutParams)findViewById(R.id.gomibuttonlayout).getLayoutParams());
	}
	public void SetLayputParamGomibako(ViewGroup.MarginLayoutParams param) {
		findViewById(R.id.gomibuttonlayout).setLayoutParams(param);
	}
	/**
	 * Adds a child panel filling this one, hides it, gives it this panel's rules, and offsets its
	 * gomibuttonlayout past this one by 2 px. For mDef_Left_Right, with this box at x 40 and 100
	 * wide, the child's leftMargin is 100 + 2 + 40 = 142. For mDef_Right_Left, in a panel 480 wide
	 * with the box at x 300, rightMargin is 480 + 2 - 300 = 182, putting the child's right edge at
	 * 298.
	 */
	public void SetChildHHvcx(vxSidePopPaneBase popPaneBase_chld, boolean newflag) {

		/* 選択ボタンよりさらに絶対パネルとして追加 */
		try{
			addView(popPaneBase_chld ,new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}catch(Throwable s){
			String sss = s.toString();
			for(int a = 0; a < m_ZeroBase.m_Btnrects.size(); a++){
				if(m_ZeroBase.m_Btnrects.get(a).m_PanelParentBase == popPaneBase_chld){
					if( m_ZeroBase.m_Btnrects.get(a).m_AddViewing == true){
					}else{
					}
				}
			}
		}
		// Kept invisible until ShowVisbleOnBTRrxULC, so it never appears at its final place before
		// sliding.
		popPaneBase_chld.setVisibility(View.INVISIBLE);
		popPaneBase_chld.addRule(m_addRulerHold);
		ViewGroup.MarginLayoutParams lp = popPaneBase_chld.GetLayputParamGomibako();
		View v = findViewById(R.id.gomibuttonlayout);
		float posx = v.getX();
		float posy = v.getY();
		switch(m_SlideHoko){
		case mDef_Left_Right:{
				lp.leftMargin  = v.getWidth() + 2 + (int)posx;
			}
			break;
		case mDef_Right_Left:{
				lp.rightMargin = getWidth() + 2 - (int)posx;
			}
			break;
		case mDef_Top_Bottom:{
				lp.topMargin   = v.getHeight() + 2 + (int)posy;
			}
			break;
		case mDef_Bottom_Top:{
				lp.bottomMargin = getHeight() + 2 - (int)posy;
			}
			break;
		}
		// Only a new child has its margins divided by ControlRatio; 142 with a ratio of 2 becomes
		// 71, truncated back to int by the compound assignment.
		if(newflag == true){
			JDouble fontRatio  = new JDouble();
			JDouble ControlRatio = new JDouble();
			jbasesubset.GetResolutionRatio(fontRatio, ControlRatio);

			lp.leftMargin  /= ControlRatio.getValue();
			lp.rightMargin /= ControlRatio.getValue();
			lp.topMargin   /= ControlRatio.getValue();
			lp.bottomMargin/= ControlRatio.getValue();
		}

		popPaneBase_chld.SetLayputParamGomibako(lp);
		
		/* 表示開始 */
		popPaneBase_chld.ShowVisbleOnBTR();

	}
	
	/**
	 * Display chain on m_Handler: wait for the palate height, then for m_DispSafeStatus, then
	 * slide.
	 */
	public void ShowVisbleOnBTR() {   //頭のラッパー
		/* 表示開始のRunnable */
		m_Handler.post(m_RunnableOfm_processPositionBtnTakasaInitial);
	}

	/**
	 * Reposts every handler pass until the second setup runnable has stored a non-zero palate
	 * height.
	 */
	Runnable m_RunnableOfm_processPositionBtnTakasaInitial = new Runnable() {
		public void run() {
			if(m_processPositionBtnTakasa == 0){  //高さがまだ取得できていない
				m_Handler.post(m_RunnableOfm_processPositionBtnTakasaInitial);
			}else{
				m_Handler.post(m_nextExec);
			}
		}
	};
	/**
	 * SetChild sets the child's m_DispSafeStatus to false after this chain is posted, so this
	 * waits for the child's next layout pass to set it true.
	 */
	private Runnable m_nextExec = new Runnable() {
		public void run() {
			if(m_DispSafeStatus == false){
				m_Handler.post(m_nextExec);
			}else{
				ShowVisbleOnBTRrxULC();
			}
		}
	};
	/**
	 * Shows the panel with the palate pushed out by its full width or height on the slide side,
	 * for example leftMargin -200 for a 200 px palate; the first SlideExec step then moves it to
	 * half that.
	 */
	public void ShowVisbleOnBTRrxULC() {
		//本格的に処理開始、ボタンと垂直の高さだけのポジションに来る。
		setVisibility(View.VISIBLE);
		View v  = findViewById(R.id.gomibuttonMovePalate);
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)v.getLayoutParams();
		
		if(m_SlideHoko == mDef_Left_Right){
			lp.leftMargin = -m_processPositionBtnHaba; }
		else if(m_SlideHoko == mDef_Right_Left){
			lp.rightMargin = -m_processPositionBtnHaba;
		}else if(m_SlideHoko == mDef_Bottom_Top){
			lp.bottomMargin = -m_processPositionBtnTakasa;
		}else if(m_SlideHoko == mDef_Top_Bottom){
			lp.topMargin = -m_processPositionBtnTakasa;
		}
		v.setLayoutParams(lp);

		initialmovingflag = 0;
		LooperOfBottomUp();
	}

	//スライドを1ステップ進めるRunnable
	class RunnableX implements Runnable{
		public void run(){
			SlideExec();
		}
	}
	/**
	 * Queues one step; SlideExec calls this again until a margin passes 0.
	 */
	private void LooperOfBottomUp(){
		m_handler.post(m_runx);
	};
	
	/**
	 * One slide step per main-loop pass. With a palate width of 200, the first pass sets the
	 * margin to -100. Later passes add 200 / 2 / 4 = 25, giving -75, -50, -25, 0, then 25, which
	 * is clamped to 0 and ends the slide. Top and bottom slides use the height instead. The size
	 * must be at least 8 px, or the step is 0 and the margin never passes 0.
	 */
	void SlideExec() {
		/* スライド表示のモーション処理 */
		View v  = findViewById(R.id.gomibuttonMovePalate);
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)v.getLayoutParams();
		
		if(initialmovingflag == 0){
			initialmovingflag = 1;
			initialmovingflag2 = (m_processPositionBtnHaba / 2);
			// The width-based step is overwritten below for top and bottom slides.
			initialmovingflag2 /= 4;  //ここでは4分割
			
			if(m_SlideHoko == mDef_Left_Right){ lp.leftMargin   = - (m_processPositionBtnHaba / 2);}
			else if(m_SlideHoko == mDef_Right_Left){ lp.rightMargin  = - (m_processPositionBtnHaba / 2);}
			else if(m_SlideHoko == mDef_Top_Bottom){ initialmovingflag2 = m_processPositionBtnTakasa / 2 / 4; lp.topMargin    = - (m_processPositionBtnTakasa / 2);}
			else if(m_SlideHoko == mDef_Bottom_Top){ initialmovingflag2 = m_processPositionBtnTakasa / 2 / 4; lp.bottomMargin = - (m_processPositionBtnTakasa / 2);}
		}else{
			if(m_SlideHoko == mDef_Left_Right){ lp.leftMargin   += initialmovingflag2;}
			else if(m_SlideHoko == mDef_Right_Left){ lp.rightMargin  += initialmovingflag2;}
			else if(m_SlideHoko == mDef_Top_Bottom){ lp.topMargin    += initialmovingflag2;}
			else if(m_SlideHoko == mDef_Bottom_Top){ lp.bottomMargin += initialmovingflag2;}
		}
		
		// All four margins are clamped, not only the slide side, so any positive margin on the
		// palate also ends the slide.
		boolean finnishflag = false;
		if(lp.leftMargin > 0){   //左から、右から、上から、下から
			lp.leftMargin = 0; finnishflag = true;}
		if(lp.rightMargin > 0){
			lp.rightMargin = 0; finnishflag = true;}
		if(lp.topMargin > 0){
			lp.topMargin = 0; finnishflag = true;}
		if(lp.bottomMargin > 0){
			lp.bottomMargin = 0; finnishflag = true;}
		
		v.setLayoutParams(lp);
		if(finnishflag == false){
			LooperOfBottomUp();
		}else{  //スライド完了、タッチ操作の受付を再開
			// Touch on the root has been blocked since SetChild set this flag.
			m_ZeroBase.m_ProcessDraggingOneStopper = false;
		}
	}
	/**
	 * Removes pending slide steps only, leaving the palate at its current margin.
	 */
	public void StopCallbacks(){
		m_handler.removeCallbacks(m_runx);
	}
	/**
	 * Replaces gomibuttonlayout's params with fresh WRAP_CONTENT ones, so earlier margins are
	 * dropped, and adds every rule verb except -1. The last ALIGN_PARENT verb in the array sets
	 * the direction: {ALIGN_PARENT_BOTTOM, ALIGN_PARENT_RIGHT} gives mDef_Right_Left. With no such
	 * verb the direction stays mDef_Left_Right.
	 */
	public void addRule(int[] addRuler) {
		m_addRulerHold = addRuler;
		
		View v = findViewById(R.id.gomibuttonlayout);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		int hoko = mDef_Left_Right;
		for(int a = 0, b = addRuler.length; a < b; a++){
			if(addRuler[a] != -1){
				lp.addRule(addRuler[a]);
				if (addRuler[a] == RelativeLayout.ALIGN_PARENT_RIGHT)  hoko = mDef_Right_Left;
				if (addRuler[a] == RelativeLayout.ALIGN_PARENT_TOP)    hoko = mDef_Top_Bottom;
				if (addRuler[a] == RelativeLayout.ALIGN_PARENT_BOTTOM) hoko = mDef_Bottom_Top;
				if (addRuler[a] == RelativeLayout.ALIGN_PARENT_LEFT)   hoko = mDef_Left_Right;
			}
		}
		m_SlideHoko = hoko;
        v.setLayoutParams(lp);
	}
	public void ClearChild(){
		
	}
	/**
	 * Not consuming the event lets it pass up through the parent panels to the root, which
	 * overrides this method.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event){
		return(false);
	}

    @Override
    public void onDraw(Canvas canvas) {
    }
    /**
     * The first pass with changed set schedules the one-time setup, and every pass after it sets
     * m_DispSafeStatus.
     */
    @Override
    protected void onLayout (boolean changed, int left, int top, int right, int bottom){
    	super.onLayout(changed, left, top, right, bottom);

    	if(m_createive_initial == false && m_DispSafeStatus == false){
        	m_DispSafeStatus = true;
    	}
    	if(changed == true && m_createive_initial == true){m_createive_initial = false;
			m_Handler.post(new Runnable(){
    			public void run(){
			    	//レイアウトフォントサイズ再設定
			    	JDouble fontRatio  = new JDouble();
			    	JDouble ControlRatio = new JDouble();
			    	jbasesubset.GetResolutionRatio(fontRatio, ControlRatio);
			    	jbasesubset.GetAllViewsOfResizeingFontsize((ViewGroup)vxSidePopPaneBase.this, (float)fontRatio.getValue());
			    	jbasesubset.GetAllViewsOfResizeingWH(vxSidePopPaneBase.this, (float)ControlRatio.getValue());
			    	// Posted as a separate message so the button scan and size capture run after
			    	// the rescale, on a later handler pass.
			    	m_Handler.post(new Runnable(){
			    		public void run(){
			    			GetButtonRects(vxSidePopPaneBase.this);
			    			
			    			View vw = findViewById(R.id.gomibuttonMovePalate);
			    			m_processPositionBtnTakasa = vw.getHeight();  //ボタンと垂直の高さ
			    			getHeight();
			    			m_processPositionBtnHaba = vw.getWidth();  //ボタンと水平の幅
							m_DispSafeStatus = true; //安全指示を出す。
			    		}
			    	});
    			}
			});
		}
    }
}
