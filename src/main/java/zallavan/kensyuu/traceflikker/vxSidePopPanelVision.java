/*
 * Acts as the root of a pop-up menu tree: it owns the shared m_Btnrects list, tracks the top open
 * child in m_NowPopCurrent and turns touches into closing panels and firing buttons. A down or
 * move over a visible button closes panels until that button's child is on top or its own panel
 * is, then lights it. A lift over a button whose child is not open passes its id to
 * onClickUpBurst, which runs a command or fills a spinner through the callback object. SetChild
 * opens a child for a button, reusing the panel built the first time, and blocks touches until the
 * child's slide ends. RemoveViewingClearBX closes the open panels from the top down.
 */
package zallavan.kensyuu.traceflikker;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.ArrayList;

public class vxSidePopPanelVision extends vxSidePopPaneBase {
	/**
	 * Consulted by onClickUpBurst to tell command ids from list ids and to run them.
	 */
	protected vxSidePopMenuCallBack m_CallBackJumps = null;
	/**
	 * Run by RemoveViewingClearBX(true); it must be set through
	 * SetCallBackJumpsRemoveViewingClearBX before any call with true.
	 */
	protected JSimpleCallback m_CallBackJumpsRemoveViewingClearBX = null;
	public ArrayList<BtnInfoToWindow> m_Btnrects = new ArrayList<>();

	/**
	 * Top open child, or null when only the root shows; SetChild pushes onto it and the Remove
	 * methods pop it.
	 */
	protected vxSidePopPaneBase m_NowPopCurrent = null;
	/**
	 * While true, onTouchEvent consumes and ignores every event.
	 */
	public boolean m_ProcessDraggingOneStopper = false;

	public vxSidePopPanelVision(Context context, int layoutResourceId
			, vxSidePopMenuCallBack callbackjumps){
		super(context, layoutResourceId);
		// As its own root, this panel's GetButtonRects fills its own m_Btnrects.
		m_ZeroBase = this;
		m_CallBackJumps = callbackjumps;
	}
	
	/**
	 * A button is hidden only when some record opens the button's panel and that panel is not
	 * marked added; root buttons always pass on a non-empty list because no record opens the root.
	 */
	public boolean IsButtonVisible(BtnInfoToWindow btFrom){
		/* パネル(2〜N)のときに、自分の一つ上位パネルが表示中かどうかチェックする */
		int a = 0, b = m_Btnrects.size();
		if(b == 0){return(false);}
		for(; a < b; a++){
			if(m_Btnrects.get(a).m_PanelNextBase ==
					btFrom.m_PanelParentBase
					&& m_Btnrects.get(a).m_AddViewing == false
					){
				return(false); }
		}
		return(true);
	}
	/**
	 * True only when the button's child is the top panel, so its submenu is already open.
	 */
	public boolean CheckNonCommand(BtnInfoToWindow btFrom){
		/* 自分が表示中のときは処理を受け付けない */
		if(m_NowPopCurrent == null){return(false);}
		if(m_Btnrects.size() == 0){return(false);}
		if(btFrom.m_PanelNextBase == m_NowPopCurrent){return(true);}
		return(false);
	}
	/**
	 * Closes panels one at a time until the touched button is reachable. It returns true when the
	 * button's child is on top, and false when nothing is open or the button sits on the top
	 * panel. Otherwise it removes the top panel, makes the parent the top and recurses. Example:
	 * root opens A, A opens B; touching another root button removes B, then A, then returns false
	 * with m_NowPopCurrent null.
	 */
	public boolean RemoveViewingXY(BtnInfoToWindow btFrom){
		/* ①m_NowPopCurrent == nullの時は何もしないので、いますぐ抜ける。 */
		if(m_NowPopCurrent == null){return(false);}
		/* ②ページ数が変わらない移動は、必ずm_PanelNextBaseに一致するので、何もせず抜けたい。 */
		int a = 0, b = m_Btnrects.size();
		if(b == 0){return(false);}
		if(btFrom.m_PanelNextBase == m_NowPopCurrent)return(true);
		/* ③ぺージが同じとき */
		/* ②以外のNPNに一致しない場合(異なるページ)で、parentに一致するとき。 */
		for(a = 0; a < b; a++){
			if(m_Btnrects.get(a) == btFrom){
				if(m_Btnrects.get(a).m_PanelParentBase == m_NowPopCurrent)break;
			}
		}if(a != b) return(false);
		/* ④残りは、親にさかのぼって移動したときは、移動先を現在ページとしながら削除しておいでよ。 */
		/* このあと、①に戻って再帰する。 */
		for(a = 0; a < b; a++){
		    if(m_Btnrects.get(a).m_AddViewing){
		        if(m_Btnrects.get(a).m_PanelNextBase == m_NowPopCurrent){
		        	m_Btnrects.get(a).m_PanelParentBase.removeView(m_NowPopCurrent);
		        	m_Btnrects.get(a).m_AddViewing = false;
		        	m_NowPopCurrent = m_Btnrects.get(a).m_PanelParentBase;
		            break;
		        }
		    }
		}
		if(m_NowPopCurrent == this){m_NowPopCurrent = null;}
		return(RemoveViewingXY(btFrom)); //再帰する
	}
	/**
	 * Closes open panels from the top down by recursion. On the call where nothing is open it
	 * clears m_Btnrects and detaches the root from its parent. Recursive calls pass false, so the
	 * clear callback runs at most once.
	 */
	public void RemoveViewingClearBX(boolean mode){
		if(mode == true)m_CallBackJumpsRemoveViewingClearBX.CallbackJump(0);
		if(m_NowPopCurrent == null){m_Btnrects.clear();
			((ViewGroup) getParent()).removeView(this);
		return;}
		int a = 0, b = m_Btnrects.size();
		if(b == 0) return;
		for(a = 0; a < b; a++){
		    if(m_Btnrects.get(a).m_AddViewing){
		        if(m_Btnrects.get(a).m_PanelNextBase == m_NowPopCurrent){
		        	m_Btnrects.get(a).m_PanelParentBase.removeView(m_NowPopCurrent);
		        	m_Btnrects.get(a).m_AddViewing = false;
		        	m_NowPopCurrent = m_Btnrects.get(a).m_PanelParentBase;
		        	break;
		        }
		    }
		}
		if(m_NowPopCurrent == this){m_NowPopCurrent = null;}
		RemoveViewingClearBX(false); //再帰する
	}
	public void SetCallBackJumpsRemoveViewingClearBX(JSimpleCallback callback){
		m_CallBackJumpsRemoveViewingClearBX = callback;
	}
	/**
	 * Opens the child for bt on top of the current top panel. The loop leaves a at bt's index and
	 * every later get(a) relies on that, so bt must already be recorded. The first call builds the
	 * panel from layoutResourceId; later calls reuse it and ignore the id.
	 */
	public vxSidePopPaneBase SetChild(int layoutResourceId, Button bt, Rect rcAjust) {
		/* VISIBLE準備 */
		boolean newflag = false;
		vxSidePopPaneBase pal = null;
		int a = 0, b = m_Btnrects.size();
		for(; a < b; a++){
			if(m_Btnrects.get(a).m_Btn == bt){
				pal = (vxSidePopPaneBase)(m_Btnrects.get(a).m_PanelNextBase);
				break;
			}
		}
		if( pal == null ){
			pal = new vxSidePopPaneBase(
					pappPointa, layoutResourceId);
			pal.m_ZeroBase = m_ZeroBase;
			m_Btnrects.get(a).m_PanelNextBase = pal;
			newflag = true;
		}
		if(m_NowPopCurrent == null){
			SetChildHHvcx(pal, newflag);
		}else{
			m_NowPopCurrent.SetChildHHvcx(pal, newflag);
		}
		
		/* リソースからrectを取得したときに使う */
		if(rcAjust != null) {
			ViewGroup.MarginLayoutParams lparam = pal.GetLayputParamGomibako();
			if(newflag == true){
				lparam.leftMargin   += jbasesubset.DpToPixcel(rcAjust.left);
				lparam.rightMargin  += jbasesubset.DpToPixcel(rcAjust.right);
				lparam.topMargin    += jbasesubset.DpToPixcel(rcAjust.top);
				lparam.bottomMargin += jbasesubset.DpToPixcel(rcAjust.bottom);
			}else{
				lparam.leftMargin   += (int) (jbasesubset.GetResolutionRatioKantan(rcAjust.left));
				lparam.rightMargin  += (int) (jbasesubset.GetResolutionRatioKantan(rcAjust.right));
				lparam.topMargin    += (int) (jbasesubset.GetResolutionRatioKantan(rcAjust.top));
				lparam.bottomMargin += (int) (jbasesubset.GetResolutionRatioKantan(rcAjust.bottom));
			}
			pal.SetLayputParamGomibako(lparam);
		}
		
		
		/* 次のTouchDownで消去されるエントリー */
		m_Btnrects.get(a).m_AddViewing = true;
		m_NowPopCurrent = pal;

		// The child's slide now waits for its next layout pass, and touches stay blocked until
		// SlideExec clears the flag.
		m_ProcessDraggingOneStopper = true;
		pal.m_DispSafeStatus = false;
		
		return(pal);
	}
	
	/**
	 * Always false, so the down-move scan never jumps p to btncnt through this call.
	 */
	public boolean onClickDownBurst(View btFrom){
		int id = btFrom.getId();
		return(false);
	}
	/**
	 * A command id goes to CallBackMenu and returns true, which makes onTouchEvent close every
	 * panel. A list id on a ButtonSpinnerFlk loads the list into the spinner and returns false,
	 * leaving the panels open until the spinner finishes.
	 */
	public boolean onClickUpBurst(View btFrom) {
		int id = btFrom.getId();
		if(m_CallBackJumps.GetIdSearch(id)){
			m_CallBackJumps.m_JumpProgeamCounter.CallBackMenu(id);
			return(true);
		}else{
			ArrayList<String> ida =
					m_CallBackJumps.GetIdSearch2List(id);
			if( ida != null){
		    	try {
					if(Class.forName("bear.Place.TraceFlicker.ButtonSpinnerFlk").isInstance(btFrom)== true){
						ButtonSpinnerFlk bt = (ButtonSpinnerFlk)btFrom;
						bt.SetParentOfSpinner(this);
						bt.SetComboData(ida);
						bt.SetFinishCallBack(new ButtonSpinnerFlk.JBSimpleCallback() {
							public void CallbackJump(ButtonSpinnerFlk mode){
								// Result 0 means no choice; otherwise it is 1-based, so result 3
								// sends sa.get(2). Panels are closed before the choice is
								// reported.
								int m_spinnerCount = mode.m_ResultCode;
								mode.RemoveOfSpinner();
								RemoveViewingClearBX(true);
								ArrayList<String> sa =
										m_CallBackJumps.GetIdSearch2List(mode.getId());
								if(m_spinnerCount == 0){    return; }
								m_CallBackJumps.m_JumpProgeamCounter.CallBackListMenu(
										mode.getId(), (new StringBuilder(sa.get(m_spinnerCount - 1))) );
							}});
						bt.onClickExtra(btFrom);
					}
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
		return(false);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event){
		// Events are consumed while a child is still sliding in.
		if(m_ProcessDraggingOneStopper == true){
			return(true);
		}
		int fAction = event.getAction();
		float a = event.getX();
		float b = event.getY();
		int btncnt = m_Btnrects.size();
		int p = 0;

	    // ACTION_DOWN has no break and falls into ACTION_MOVE, so both close panels off the
	    // touched path and light the touched button. The scan stops at the first visible hit whose
	    // submenu is not already on top. With no such hit, p equals btncnt and nothing extra is
	    // lit.
	    switch (event.getAction()) {
	        case MotionEvent.ACTION_DOWN:{
	        }
	        case MotionEvent.ACTION_MOVE:{
	        	for(p = 0; p < btncnt; p++){
	            	if(IsButtonVisible(m_Btnrects.get(p)) == true
	            			&& m_Btnrects.get(p).IsButtonRect(a,b) == true){
	            		for(;CheckNonCommand(m_Btnrects.get(p)) == false &&
	            				 RemoveViewingXY(m_Btnrects.get(p)) == true;); //実際に次のクリックテスト
	            		if(CheckNonCommand(m_Btnrects.get(p)) == false){
	            			if(onClickDownBurst(m_Btnrects.get(p).m_Btn) == true){p = btncnt;}
	            			break;
	            		}
	            	}
	            }
	    		ButtonPushpopColoringChangeAutoCheck(m_Btnrects);
	    		// p equals btncnt when no visible button was hit, so only the automatic colouring
	    		// applies.
	    		if(p == btncnt){return(true);}
        		ButtonPushpopColoringChange(m_Btnrects.get(p).m_Btn, true);
	            return(true);
	        }
	        // Lifting over a visible button whose child is not open fires it, and lifting over one
	        // whose child is open does nothing more. Lifting outside every visible button calls
	        // RemoveViewingClearBX(true).
	        case MotionEvent.ACTION_UP:{
	        	for(p = 0; p < btncnt; p++){
	            	if(IsButtonVisible(m_Btnrects.get(p)) == true
	            			&& m_Btnrects.get(p).IsButtonRect(a,b) == true){
        				if(m_Btnrects.get(p).m_AddViewing == false){
        					if(onClickUpBurst(m_Btnrects.get(p).m_Btn)){
                				RemoveViewingClearBX(true);
        			    		ButtonPushpopColoringChangeAutoCheck(m_Btnrects);
        					}
        				}
                		return(true);
	            	}
	            }

	        	RemoveViewingClearBX(true);
	    		ButtonPushpopColoringChangeAutoCheck(m_Btnrects);
	            return(true);
	        }
	    }
    	// Other actions, such as ACTION_CANCEL, are left unconsumed.
    	return(false);
	}
}
