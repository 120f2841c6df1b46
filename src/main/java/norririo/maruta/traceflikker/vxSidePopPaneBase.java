/*
 * Builds a slide-in side panel from an inflated layout and animates its palette view in from one
 * screen edge by stepping a layout margin toward zero. After the first changed layout, two posted
 * passes rescale fonts and sizes, record every Button's rectangle into the shared m_ZeroBase list,
 * and measure the palette. ShowVisbleOnBTR then polls until that measurement and m_DispSafeStatus
 * are in place, hides the palette off its edge and starts the SlideExec loop. addRule must run on
 * a panel before SetChildHHvcx, because a nested child panel copies that panel's rules and slide
 * direction and positions itself by them.
 */
package norririo.maruta.traceflikker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import norririo.maruta.ActFreedPictActivity;
import norririo.maruta.R;

public class vxSidePopPaneBase extends RelativeLayout 
{
	/**
	 * Slide directions held in m_SlideHoko; addRule picks one from the parent-alignment rules, and
	 * SlideExec, ShowVisbleOnBTRrxULC and SetChildHHvcx switch on it to choose which margin to
	 * move.
	 */
	final static int mDef_Left_Right=0;
	
	final static int mDef_Right_Left=1;
	
	final static int mDef_Top_Bottom=2;
	
	final static int mDef_Bottom_Top=3;
	
	
	int	m_SlideHoko=mDef_Left_Right;
	
	
	/**
	 * Shared with nested panels: GetButtonRects appends to its m_Btnrects list and SlideExec
	 * clears its dragging flag when a slide ends, so it must be non-null by the time the posted
	 * layout pass and the slide run.
	 */
	protected vxSidePopPanelVision	m_ZeroBase=null;
	
	/**
	 * Rule verbs last passed to addRule; SetChildHHvcx hands them to the child, so they stay null
	 * until addRule has run on this panel.
	 */
	protected int[]	m_addRulerHold=null;
	
	/**
	 * Drives the post-layout setup and the two polling runnables, while m_handler below carries
	 * the slide steps (m_runx), so StopCallbacks can cancel the animation without touching the
	 * setup.
	 */
	public Handler				m_Handler=new Handler();
	
	ActFreedPictActivity	pappPointa=null;
	
	protected static String m_PackagetFullname;
	
	Handler	m_handler=new Handler();

	
	
	public static class BtnInfoToWindow
	{
		View m_Btn=null;
		
		
		vxSidePopPaneBase	m_PanelParentBase=null;
		
		ViewGroup	m_PanelNextBase=null;		
		
		
		float	m_left,m_right,m_top,m_bottom;
		
	
		boolean m_AddViewing=false;


		public boolean IsButtonRect(float x, float y) 
		{
			if(y>m_top && y<m_bottom)
				if (x>m_left && x<m_right)	return true;
			return false;
		}
	}
	
	public vxSidePopPaneBase(ActFreedPictActivity appPointa,int riddefaultValue) 
	{
		super(appPointa);
		// A layout id of 0 returns right after super, with no metrics, inflation or flags set; the
		// constructor relies on that to build the throwaway instance below without recursing.
		if(riddefaultValue==0)return;

		if(m_PackagetFullname == null)
		{
			// The class name is cached once, by the first construction with a nonzero id;
			// GetvxSidePopPanelVisionFullname returns it.
			vxSidePopPaneBase xdummy=new vxSidePopPaneBase(appPointa,0);
			m_PackagetFullname =
					xdummy.getClass().getName();
		}
		
		// Fills the shared jbasesubset.m_metrics with the display metrics before the layout is
		// inflated.
		appPointa.getMarutaAcitivity().getWindowManager().getDefaultDisplay().getMetrics(jbasesubset.m_metrics);
		pappPointa=appPointa;
	
		
		
		LayoutInflater inflater = appPointa.getMarutaAcitivity().getLayoutInflater();
		try 
		{
			// Inflates straight into this panel; a failure is swallowed and leaves the panel
			// empty, so later findViewById calls for the palette ids return null.
			inflater.inflate(riddefaultValue, this);
		}
		catch(Throwable e) 
		{			
			String zt=e.toString();
		}
		
		// A ViewGroup gets onDraw calls only with this cleared; onDraw here draws nothing itself,
		// and children are still drawn.
		this.setWillNotDraw(false);

		this.setClickable(true);
	}

	
	@Override
	public void onDraw(Canvas canvas) 
	{
	}
		

	@Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) 
	{
	    super.onLayout(changed, left, top, right, bottom);
	    // Once the first pass has been scheduled, any later layout pass also marks the panel
	    // ready, even before the posted measurement finishes.
	    if(!m_createive_initial)
	    {
	    	if(!m_DispSafeStatus)
	    	{
	    		m_DispSafeStatus=true;
	    	}
	    }
	    // Only the first layout that reports a change schedules the one-time setup; clearing the
	    // flag first keeps later passes from scheduling it again.
	    if(changed && m_createive_initial)
	    {
	    	m_createive_initial=false;
	    	
	    	
	    	
	    	// Posted so it runs after this layout pass: fonts are scaled by the width ratio and
	    	// view sizes by the height ratio from jbasesubset.GetResolutionRatio.
	    	m_Handler.post(new Runnable()
			{
				@Override
				public void run()
				{
					JDouble m_nowResolutionW=new JDouble(),m_nowResolutionH=new JDouble();
					jbasesubset.GetResolutionRatio(m_nowResolutionW, m_nowResolutionH);
					jbasesubset.GetAllViewsOfResizeingFontsize(vxSidePopPaneBase.this,(float)( m_nowResolutionW.getValue())  	);
					jbasesubset.GetAllViewsOfResizeingWH(vxSidePopPaneBase.this, (float)(m_nowResolutionH.getValue()));
			    	
					// Measure the sliding palette once the resized layout has been applied
					m_Handler.post(new Runnable()
					{
						@Override
						public void run()
						{
					    	GetButtonRects(vxSidePopPaneBase.this);
					    	
							View viranimationbase=	findViewById(R.id.gomibuttonMovePalate);
					    	
							int HabaAninimation=viranimationbase.getWidth();
							int takasa=viranimationbase.getHeight();
							int moziretsuhaba=vxSidePopPaneBase.this.getHeight();
							
							// These sizes stay 0 until this runs; ShowVisbleOnBTR waits for a
							// nonzero height, and SlideExec derives its offset and step from them.
							m_processPositionBtnTakasa=takasa;
							
							m_processPositionBtnHaba=HabaAninimation;
					
							m_DispSafeStatus=true;

						}
					});
				}
			});
	    }
	}
	
		
	boolean	m_createive_initial=true;
	
	/**
	 * m_nextExec waits on this before starting a slide.
	 */
	public boolean	m_DispSafeStatus=false;
	
	 int		m_processPositionBtnTakasa=0;
	 
		
		int		m_processPositionBtnHaba=0;


	/**
	 * Starts a slide-in asynchronously: the height poll hands over to m_nextExec, which calls
	 * ShowVisbleOnBTRrxULC once m_DispSafeStatus is true, so this may be called before the panel
	 * has been laid out.
	 */
	public void ShowVisbleOnBTR() 
	{
		m_Handler.post(m_RunnableOfm_processPositionBtnTakasaInitial);
		
		
	}
	
	// One step of the slide-in animation; reposts itself until a margin reaches 0
	void SlideExec()
	{
	
		View viranimationbase=	
			findViewById(R.id.gomibuttonMovePalate);
		ViewGroup.MarginLayoutParams invisibletogenerate;
		// The cast requires the palette's parent to hand out margin-capable layout params.
		invisibletogenerate=(ViewGroup.MarginLayoutParams)viranimationbase.getLayoutParams();
	
		// The first step restarts from half the width (the height for vertical slides), whatever
		// margin was set before. The step is that size/2/4 in integer math. Width 400 gives margin
		// -200 and step 50, reaching 0 after 4
		// steps and passing it on the 5th.
		if(this.initialmovingflag ==0)
		{
			this.initialmovingflag=1;
			initialmovingflag2= m_processPositionBtnHaba/2;
			initialmovingflag2/=4;
			// Top/bottom slides use the height instead of the width.
			switch(m_SlideHoko)
			{
				case mDef_Left_Right:
					invisibletogenerate.leftMargin=-(m_processPositionBtnHaba/2);
					break;
				
				case mDef_Right_Left:
					invisibletogenerate.rightMargin=-(m_processPositionBtnHaba/2);
					break;
				
				case mDef_Bottom_Top:
					initialmovingflag2= m_processPositionBtnTakasa/2/4;
					invisibletogenerate.bottomMargin=-(m_processPositionBtnTakasa/2);
					break;
				
				case mDef_Top_Bottom:
					initialmovingflag2= m_processPositionBtnTakasa/2/4;
					invisibletogenerate.topMargin=-(m_processPositionBtnTakasa/2);
					break;		
			}
		}
		else
		{
			switch(m_SlideHoko)
			{
				case mDef_Left_Right:
					invisibletogenerate.leftMargin+=initialmovingflag2;
					break;
				
				case mDef_Right_Left:
					invisibletogenerate.rightMargin+=initialmovingflag2;
					break;
				
				case mDef_Bottom_Top:
					invisibletogenerate.bottomMargin+=initialmovingflag2;
					break;
				
				case mDef_Top_Bottom:
					invisibletogenerate.topMargin+=initialmovingflag2;
					break;
			}
		}
	
		// A positive margin on any of the four sides is clamped to 0 and ends the loop, not only
		// the margin being slid.
		boolean exefin=false;
	
		if(invisibletogenerate.leftMargin>0)
		{
			exefin=true;
			invisibletogenerate.leftMargin=0;
		}
		if(invisibletogenerate.rightMargin>0)
		{
			exefin=true;
			invisibletogenerate.rightMargin=0;
		}
		
		if(invisibletogenerate.topMargin>0)
		{
			exefin=true;
			invisibletogenerate.topMargin=0;
		}
		
		if(invisibletogenerate.bottomMargin>0)
		{
			exefin=true;
			invisibletogenerate.bottomMargin=0;
		}
		viranimationbase.setLayoutParams(invisibletogenerate);
		
		// While not finished, the next step is queued on m_handler instead of run directly, so
		// each step returns to the message loop; when finished, the shared dragging flag is
		// released.
		if(exefin==false)
		{
			LooperOfBottomUp();
		}
		else
		{
			m_ZeroBase.m_ProcessDraggingOneStopper=false;
		}
	
		return ;
	}
	
	/**
	 * 0 makes the next SlideExec call the first step, and ShowVisbleOnBTRrxULC resets it;
	 * initialmovingflag2 holds the per-step margin increment.
	 */
	int		initialmovingflag=0;
	int		initialmovingflag2=0;
	class	RunnableX	implements Runnable
	{
		@Override
		public void run()
		{
			SlideExec();
		}
	}
	


	/**
	 * Removes only queued m_runx steps; other runnables on either handler stay queued.
	 */
	public void StopCallbacks()
	{
		m_handler.removeCallbacks(m_runx);
	}


	private void LooperOfBottomUp()
	{
		m_handler.post(	m_runx);
	}
	
	RunnableX	m_runx=new RunnableX();

	
	
	// Waits until the palette height has been measured
	Runnable m_RunnableOfm_processPositionBtnTakasaInitial
		=new Runnable()
	{
		@Override
		public void run()
		{
			// Reposts itself with no delay, cycling through the message queue until the posted
			// layout pass has stored a nonzero height.
			if(m_processPositionBtnTakasa!=0)
			{
				m_Handler.post(m_nextExec);		
			}
			else
			{
				m_Handler.post(m_RunnableOfm_processPositionBtnTakasaInitial);				
			}
		}
	};
	
	/**
	 * Hides the palette fully past its edge before the first step, which then jumps it to half
	 * that: width 400 gives -400, then -200, then climbs by 50.
	 */
	public void ShowVisbleOnBTRrxULC()
	{
		this.setVisibility(VISIBLE);
		View viranimationbase=	
			findViewById(R.id.gomibuttonMovePalate);
		ViewGroup.MarginLayoutParams invisibletogenerate;
		invisibletogenerate=(ViewGroup.MarginLayoutParams)viranimationbase.getLayoutParams();
		
	
		
		
		
		switch(this.m_SlideHoko)
		{
			case mDef_Left_Right:
				invisibletogenerate.leftMargin=-m_processPositionBtnHaba;
				break;
				
			case mDef_Right_Left:
				invisibletogenerate.rightMargin=-m_processPositionBtnHaba;;
				break;

			case mDef_Bottom_Top:	
				invisibletogenerate.bottomMargin=-m_processPositionBtnTakasa;;
				break;

			case mDef_Top_Bottom:	
				invisibletogenerate.topMargin=-m_processPositionBtnTakasa;;
				break;
		}
		
		
		viranimationbase.setLayoutParams(invisibletogenerate);
		

		
		// Resetting here makes every slide start from the first step, even if an earlier slide was
		// stopped partway.
		initialmovingflag=0;
		
		LooperOfBottomUp();
	}
	
	private Runnable m_nextExec=new Runnable()
	{
		@Override
		public void run()
		{
			// Reposts itself without delay until a layout pass has marked the panel ready.
			if(!m_DispSafeStatus)
			{
				m_Handler.post(m_nextExec);
			}
			else
			{
				ShowVisbleOnBTRrxULC();
			}
		}
	};

	public void ClearChild()
	{
		
	}


	/**
	 * Walks the view tree depth-first: each Button gets a rectangle in this panel's pixel
	 * coordinates via ControlBase and is appended to m_ZeroBase.m_Btnrects with m_AddViewing
	 * false, and nested ViewGroups are searched too. A second call appends duplicates.
	 */
	protected void GetButtonRects(ViewGroup alayout)
    {
        int childCount = alayout.getChildCount();
        for (int i = 0; i < childCount; i++)
        {
            View child = alayout.getChildAt(i);
            try {
            	
                Class myclass = Class.forName("android.widget.Button");
                if (myclass.isInstance(child))
                {
	                BtnInfoToWindow item = new BtnInfoToWindow();


	                
	                
	                int 	helpx=ControlBase.GetControlXpixcel(this,child);
	                int 	helpy=ControlBase.GetControlYpixcel(this,child);
	                
	                item.m_left = helpx;
	                item.m_top = helpy;
	                item.m_right = helpx + child.getWidth();
	                item.m_bottom = helpy + child.getHeight();
	                item.m_Btn = child;
	                item.m_PanelParentBase=this;
	                item.m_AddViewing=false;
	                m_ZeroBase.m_Btnrects.add(item);
	                // mutate() gives this button its own drawable state, so the alpha set next
	                // does not spill onto other views using the same resource; new buttons start
	                // dimmed at 54.
	                Drawable mmbB=
	                		getResources().getDrawable(R.drawable.btn_media_player_pressed_maruta).mutate();
	                child.setBackgroundDrawable(mmbB);
	                ButtonPushpopColoringChange(child,false);
                }
                Class mybaseclass = Class.forName("android.view.ViewGroup");
                if(mybaseclass.isInstance(child))
                {
                	this.GetButtonRects( (ViewGroup)child);
                }
            } 
            catch (ClassNotFoundException e) 
            {
				e.printStackTrace();
			}
        }
    }


    
    
    public ViewGroup.MarginLayoutParams GetLayputParamGomibako()
	{
    	// The cast requires the gomibuttonlayout view to sit in a RelativeLayout; the caller edits
    	// the returned params and sets them back with SetLayputParamGomibako.
    	RelativeLayout.LayoutParams		tempW=(RelativeLayout.LayoutParams)findViewById(R.id.gomibuttonlayout).getLayoutParams();
    	return tempW;
	}
    
    
    /**
     * Nests a child panel: it fills this panel, starts invisible, takes this panel's rules and
     * slide direction, sits 2 px past this panel's button area, and then slides in; addRule must
     * already have run here, or child.addRule gets a null array.
     */
    public void SetChildHHvcx(vxSidePopPaneBase child,boolean parsentMode)
    {
    	try
    	{
    		RelativeLayout.LayoutParams
    		fricroy=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
			this.addView(child, fricroy);
    	}
    	catch(Throwable c)
    	{
    		int dl=this.m_ZeroBase.m_Btnrects.size();
    		BtnInfoToWindow wiw;
    		for(int i=0;i<dl;i++)
    		{
    			wiw=this.m_ZeroBase.m_Btnrects.get(i);
    			if(wiw.m_PanelParentBase==child)
    			{
    				boolean aqw=wiw.m_AddViewing;
    			}
    		}
    	}
    	child.setVisibility(View.INVISIBLE);
    	
    	// child.addRule builds fresh params for the child's button area, so the margins set below
    	// start from 0.
    	child.addRule(this.m_addRulerHold);
    	
    	
    	ViewGroup.MarginLayoutParams		tempW=child.GetLayputParamGomibako();
        View 	viranimationBase=	findViewById(R.id.gomibuttonlayout);
        float	xleft=viranimationBase.getX();
        float	xtop=viranimationBase.getY();
    	// Place the child panel just beyond this panel's button area
    	switch(this.m_SlideHoko)
		{
			case mDef_Left_Right:
				tempW.leftMargin =  viranimationBase.getWidth()+2+(int)xleft;
				break;
			case mDef_Right_Left:
				// Right and bottom offsets are measured from this panel's far edge: width 400 with
				// the area at x 300 gives rightMargin 400+2-300 = 102.
				tempW.rightMargin =   this.getWidth()+2-(int)xleft;
				break;
			case mDef_Bottom_Top:
				tempW.bottomMargin =   this.getHeight()+2-(int)xtop;
				break;
			case mDef_Top_Bottom:
				tempW.topMargin =  viranimationBase.getHeight()+2+(int)xtop;
				break;
		}
    	
    	// In this mode each margin is divided by the height ratio and truncated, so ratio 2 turns
    	// 102 into 51.
    	if(parsentMode)
    	{
	    	JDouble nx=new JDouble();
	    	JDouble ny=new JDouble();
	    	
	    	jbasesubset.GetResolutionRatio(nx,ny);
	    	
	    	tempW.leftMargin= (int)(tempW.leftMargin/ny.getValue());
	    	tempW.rightMargin= (int)(tempW.rightMargin/ny.getValue());
	    	tempW.topMargin= (int)(tempW.topMargin/ny.getValue());
	    	tempW.bottomMargin= (int)(tempW.bottomMargin/ny.getValue());
	    	
    	}

    	child.SetLayputParamGomibako(tempW);
    	
    	child.ShowVisbleOnBTR();

    	
    }
    
    public void SetLayputParamGomibako(ViewGroup.MarginLayoutParams		mt)
	{
    	findViewById(R.id.gomibuttonlayout).setLayoutParams(mt);
	}
    
	// Applies the layout rules and derives the slide direction from the parent-alignment rules
	public	void addRule(int[] addRulerHold2)
    {
    	// Replaces any earlier params and margins on the button area; entries of -1 are skipped.
    	// Among the alignment rules the last in the array wins, left-to-right being the default,
    	// so {ALIGN_PARENT_RIGHT, ALIGN_PARENT_BOTTOM} slides bottom-to-top.
    	this.m_addRulerHold=addRulerHold2;
    	View 					child=	findViewById(R.id.gomibuttonlayout);
		RelativeLayout.LayoutParams 		layouttemp=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		int slideHoko=mDef_Left_Right;
     	for(int datar:addRulerHold2)
     	{
     		if(datar!=-1)layouttemp.addRule(datar);
     		
     		if(datar== RelativeLayout.ALIGN_PARENT_RIGHT)
    		{
     			slideHoko=mDef_Right_Left;
    		}
     		if(datar== RelativeLayout.ALIGN_PARENT_TOP)
    		{
     			slideHoko=mDef_Top_Bottom;
    		} 
     		if(datar== RelativeLayout.ALIGN_PARENT_BOTTOM)
    		{
     			slideHoko=mDef_Bottom_Top;
    		}
    		if(datar==RelativeLayout.ALIGN_PARENT_LEFT)
    		{
    			slideHoko=mDef_Left_Right;
    		}
     		
     	}
     	m_SlideHoko=slideHoko;
     	

	    child.setLayoutParams(layouttemp);
    }


	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		// Returning false leaves touches on the panel itself unconsumed despite
		// setClickable(true); the buttons handle their own events.
		return false;
	}
	
	public static void ButtonPushpopColoringChange(View iton,boolean onclick)
	{
		// Needs a non-null background; alpha 255 marks a pressed button and 54 any other, changed
		// on the drawable in place.
		if(onclick==true)
		{
			Drawable mmb=
					iton.getBackground();
			int mast=255;
			mmb.setAlpha(mast);
		}
		else
		{
			Drawable mmbP=
					iton.getBackground();
			int mat=54;
			mmbP.setAlpha(mat);
		}
		
	}
	
	public static void ButtonPushpopColoringChangeAutoCheck(ArrayList<BtnInfoToWindow> childItemsList)
	{
		// Resyncs each listed button's alpha with its m_AddViewing flag.
		int againf=childItemsList.size();
		for(int i=0;i<againf;i++)
		{
			if(childItemsList.get(i).m_AddViewing)
				
				ButtonPushpopColoringChange(childItemsList.get(i).m_Btn,true);
			else
				ButtonPushpopColoringChange(childItemsList.get(i).m_Btn,false);
		}
	}
	
	
	
	public static String GetvxSidePopPanelVisionFullname()
	{
		// Null until a panel has been constructed with a nonzero layout id.
		return m_PackagetFullname;
	}

}
