/*
 * The root pop-out panel owns the shared button list and tracks the innermost open panel in
 * m_NowPopCurrent, so opened panels form a chain linked through their buttons' records. SetChild
 * opens a button's panel, reusing one built before, and sets m_ProcessDraggingOneStopper, which
 * blocks touches until SlideExec finishes. On down or move, touching a visible button closes
 * deeper panels until that button belongs to the innermost one. On release, an unopened button
 * goes to onClickUpBurst, and a release outside every visible button closes all panels and removes
 * the root from its parent.
 */
package torvodor.maruta.traceflikker;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.ArrayList;

public class vxSidePopPanelVision extends vxSidePopPaneBase {

	protected vxSidePopMenuCallBack m_CallBackJumps = null;
	protected JSimpleCallback m_CallBackJumpsRemoveViewingClearBX = null;

	/**
	 * Shared with every child panel through m_ZeroBase; entries are only appended, except for the
	 * clear in RemoveViewingClearBX.
	 */
	public ArrayList<vxSidePopPaneBase.BtnInfoToWindow> m_Btnrects = new ArrayList<BtnInfoToWindow>();
	/**
	 * Innermost open child panel; null means only the root is showing.
	 */
	protected vxSidePopPaneBase m_NowPopCurrent = null;
	public boolean m_ProcessDraggingOneStopper = false;


	public vxSidePopPanelVision(Context context, int resID, vxSidePopMenuCallBack rPopCB) {
		super(context,resID);
		// Set right after super; the constructor's onLayout work is posted, so GetButtonRects runs
		// after this and finds the list.
		m_ZeroBase = this;
		m_CallBackJumps = rPopCB;		
	}

	/**
	 * True only when btd's button opened the innermost panel, which means nothing needs closing
	 * for it.
	 */
	public boolean CheckNonCommand(BtnInfoToWindow btd) {
		// 一番親ならばないとする
		if (m_NowPopCurrent == null)
			return false;
		int mViewingSizeTate = m_Btnrects.size();
		if (mViewingSizeTate == 0)
			return false;
		if(btd.m_PanelNextBase == m_NowPopCurrent)
			return true;
		return false;
	}

	/**
	 * A button counts as visible when every record opening its panel is marked shown; since no
	 * record opens the root, root buttons are visible whenever the list is non-empty.
	 */
	public boolean IsButtonVisible(BtnInfoToWindow btd) {
		int mViewingSizeTate = m_Btnrects.size();
		if (mViewingSizeTate == 0)
			return false;
		boolean istrueOfVisible = true;
		for (int j = 0; j < mViewingSizeTate; j++) {
			if (m_Btnrects.get(j).m_PanelNextBase == btd.m_PanelParentBase) {
				if (!m_Btnrects.get(j).m_AddViewing)
					istrueOfVisible = false;
			}
		}
		return istrueOfVisible;
	}

	/**
	 * SetCallBackJumpsRemoveViewingClearBX must be called before a true call. Each recursion
	 * closes one level: with root, A and B open, B is removed, then A, then the current panel
	 * becomes null and the list is cleared and the root removed.
	 */
	public void RemoveViewingClearBX(boolean LongBX) {
		if(LongBX)m_CallBackJumpsRemoveViewingClearBX.CallbackJump(0);
		if (m_NowPopCurrent == null){
			m_Btnrects.clear();
			((ViewGroup)this.getParent()).removeView(this);
			return;
		}
		int mViewingSize = m_Btnrects.size();
		// With a panel open but an empty list, it returns without removing anything.
		if (mViewingSize == 0)
			return;
		for (int im = 0; im < mViewingSize; im++) {
			if (m_Btnrects.get(im).m_AddViewing) {
				if (m_Btnrects.get(im).m_PanelNextBase == m_NowPopCurrent) {
					m_Btnrects.get(im).m_PanelParentBase.removeView(m_NowPopCurrent);
					m_Btnrects.get(im).m_AddViewing = false;
					m_NowPopCurrent = m_Btnrects.get(im).m_PanelParentBase;
					break;
				}
			}
		}
		if(m_NowPopCurrent == this) m_NowPopCurrent = null;
		// 再度再帰呼び出しで奥側に画面座標を変更します
		RemoveViewingClearBX(false);
	}

	/**
	 * Closes one level per recursion until btd opened the innermost panel (true) or belongs to it
	 * or nothing is open (false).
	 */
	public boolean RemoveViewingXY(BtnInfoToWindow btd) {
		if (m_NowPopCurrent == null)
			return false;
		int mViewingSize = m_Btnrects.size();
		if (mViewingSize == 0)
			return false;
		if(btd.m_PanelNextBase == m_NowPopCurrent)
			return true;
		for(int jn=0;jn<mViewingSize;jn++){
			if(m_Btnrects.get(jn) == btd){
				if(m_Btnrects.get(jn).m_PanelParentBase == m_NowPopCurrent)
					return false;
			}
		}
		for (int im = 0; im < mViewingSize; im++) {
			if (m_Btnrects.get(im).m_AddViewing) {
				if (m_Btnrects.get(im).m_PanelNextBase == m_NowPopCurrent) {
					m_Btnrects.get(im).m_PanelParentBase.removeView(m_NowPopCurrent);
					m_Btnrects.get(im).m_AddViewing = false;
					m_NowPopCurrent = m_Btnrects.get(im).m_PanelParentBase;
					break;
				}
			}
		}
		
		if(m_NowPopCurrent == this) m_NowPopCurrent = null;
		return RemoveViewingXY(btd);
	}

	public void SetCallBackJumpsRemoveViewingClearBX(JSimpleCallback rCallBack) {
		m_CallBackJumpsRemoveViewingClearBX = rCallBack;
	}

	/**
	 * currentview must already be recorded in m_Btnrects; otherwise tae equals the size and the
	 * get calls throw.
	 */
	public vxSidePopPaneBase SetChild(int layId, Button currentview, Rect HomeToCurrentObjPos) {
		int tatesz = m_Btnrects.size();

		vxSidePopPaneBase VPanelVISION = null;
		int tae = 0;
		for (tae = 0; tae < tatesz; tae++) {
			if(m_Btnrects.get(tae).m_Btn == currentview){
				VPanelVISION = (vxSidePopPaneBase)m_Btnrects.get(tae).m_PanelNextBase;
				break;
			}
		}
		boolean usingMake = false;
		if (VPanelVISION == null) {
			VPanelVISION = new vxSidePopPaneBase(pappPointa, layId);
			VPanelVISION.m_ZeroBase = m_ZeroBase;
			m_Btnrects.get(tae).m_PanelNextBase = VPanelVISION;
			usingMake = true;
		}

		if (m_NowPopCurrent == null) {
			// The child is added to the innermost open panel, so chains nest view-wise as well.
			SetChildHHvcx(VPanelVISION, usingMake);
		} else {
			m_NowPopCurrent.SetChildHHvcx(VPanelVISION, usingMake);
		}
		if (HomeToCurrentObjPos != null) {
			ViewGroup.MarginLayoutParams RB2 = VPanelVISION.GetLayputParamGomibako();
			// Offsets go through DpToPixcel for a new panel and GetResolutionRatioKantan for a
			// reused one.
			if (usingMake) {
				RB2.leftMargin += jbasesubset.DpToPixcel(HomeToCurrentObjPos.left);
				RB2.rightMargin += jbasesubset.DpToPixcel(HomeToCurrentObjPos.right);
				RB2.topMargin += jbasesubset.DpToPixcel(HomeToCurrentObjPos.top);
				RB2.bottomMargin += jbasesubset.DpToPixcel(HomeToCurrentObjPos.bottom);
			} else {
				RB2.leftMargin += (int)(jbasesubset.GetResolutionRatioKantan(HomeToCurrentObjPos.left));
				RB2.rightMargin += (int)(jbasesubset.GetResolutionRatioKantan(HomeToCurrentObjPos.right));
				RB2.topMargin += (int)(jbasesubset.GetResolutionRatioKantan(HomeToCurrentObjPos.top));
				RB2.bottomMargin += (int)(jbasesubset.GetResolutionRatioKantan(HomeToCurrentObjPos.bottom));
			}
			VPanelVISION.SetLayputParamGomibako(RB2);
		}

		m_Btnrects.get(tae).m_AddViewing = true;
		m_NowPopCurrent = VPanelVISION;

		// ドラッグで消えるのを防ぐ
		m_ProcessDraggingOneStopper = true;
		// Safe to clear after SetChildHHvcx: its polling runs in later messages and waits for the
		// next onLayout.
		VPanelVISION.m_DispSafeStatus = false;

		return VPanelVISION;
	}

	/**
	 * Returns true only for a direct menu id, so the caller then closes all panels; for a list id
	 * the button is set up as a spinner and the closing happens in its finish callback.
	 */
	public boolean onClickUpBurst(View viewmPref) {
		int mbtnIdResId = viewmPref.getId();
		if(m_CallBackJumps.GetIdSearch(mbtnIdResId)){
			m_CallBackJumps.m_JumpProgeamCounter.CallBackMenu(mbtnIdResId);
			return true;
		}
		
		ArrayList<String> dbType_1 = null;
		dbType_1 = m_CallBackJumps.GetIdSearch2List(mbtnIdResId);
		if(dbType_1!=null){
        	try {
				Class tmpClass = Class.forName("bear.Place.TraceFlicker.ButtonSpinnerFlk");
				if(tmpClass.isInstance(viewmPref)){
					ButtonSpinnerFlk ButtonSpinFf = (ButtonSpinnerFlk)viewmPref;
					ButtonSpinFf.SetParentOfSpinner(this);
					ButtonSpinFf.SetComboData(dbType_1);
					ButtonSpinFf.SetFinishCallBack(new ButtonSpinnerFlk.JBSimpleCallback(){
		            	 public void CallbackJump(ButtonSpinnerFlk ownerSp){
		            		 int AAAFFF = ownerSp.m_ResultCode;
		            		 ownerSp.RemoveOfSpinner();
		            			
					   		RemoveViewingClearBX(true);

		            		 ArrayList<String> dbType_1 = m_CallBackJumps.GetIdSearch2List(ownerSp.getId());
				        	// 0 means no item was chosen; result 2 picks index 1.
				        	if(AAAFFF!=0){
				        		// result codes are 1-based list positions
				        		m_CallBackJumps.m_JumpProgeamCounter.CallBackListMenu(ownerSp.getId(),new StringBuilder(dbType_1.get(AAAFFF - 1)));
				        	}

		            	 }});
					ButtonSpinFf.onClickExtra(viewmPref);
				}
        	} catch (ClassNotFoundException e) {
        		e.printStackTrace();
        	}
			return false;
		}
		
		return false;
	}

	public boolean onClickDownBurst(View viewmPref) {
		int mbtnIdResId = viewmPref.getId();
			
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(m_ProcessDraggingOneStopper)
			return true;// ドラッグ中はすべてなにもしない
		int action_idint = event.getAction();

		float posx = event.getX();
		float posy = event.getY();

		int mViewingSize = m_Btnrects.size();

		switch (action_idint) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			for(int wd0=0;wd0<mViewingSize;wd0++){
				if(IsButtonVisible(m_Btnrects.get(wd0))){
					if(m_Btnrects.get(wd0).IsButtonRect(posx,posy)){
						// close opened panels until this button belongs to the current one
						boolean isNonCommand;
						// Each pass closes one level until the touched button belongs to the
						// innermost panel or it opened that panel.
						do {
							isNonCommand = CheckNonCommand(m_Btnrects.get(wd0));
						} while (!isNonCommand && RemoveViewingXY(m_Btnrects.get(wd0)));
						// A button that opened the innermost panel is skipped and the scan goes
						// on.
						if(isNonCommand){
							// 関係ないOK。
							continue;
						}
						onClickDownBurst(m_Btnrects.get(wd0).m_Btn);
						break;
					}
				}
			}
			// Repaints every button after the scan, so open-path buttons stay bright.
			for(int rt=0;rt<mViewingSize;rt++){
				if(m_Btnrects.get(rt).m_AddViewing){
					ButtonPushpopColoringChange(m_Btnrects.get(rt).m_Btn, true);
				}else{
					ButtonPushpopColoringChange(m_Btnrects.get(rt).m_Btn, false);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			for(int wd0=0;wd0<mViewingSize;wd0++){
				if(IsButtonVisible(m_Btnrects.get(wd0))){
					if(m_Btnrects.get(wd0).IsButtonRect(posx,posy)){
						// Releasing over a button whose panel is already open does nothing, but
						// the touch is still consumed.
						if (!m_Btnrects.get(wd0).m_AddViewing) {
							if (onClickUpBurst(m_Btnrects.get(wd0).m_Btn)) {
								RemoveViewingClearBX(true);
								ButtonPushpopColoringChangeAutoCheck(m_Btnrects);
							}
						}
						return true;
					}
				}
			}
			// released outside every visible button: close all panels
			RemoveViewingClearBX(true);
			ButtonPushpopColoringChangeAutoCheck(m_Btnrects);
			break;
		default:
			// Other actions such as cancel are not consumed.
			return false;
		}
		// ドラッグを選ぶので常に動く場合はフォーカスを逃さない
		return true;
	}

}
