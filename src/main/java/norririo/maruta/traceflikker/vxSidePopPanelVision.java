/*
 * Drives a cascading pop-up menu where this panel is the root pane. Each entry in m_Btnrects ties
 * a button to the pane it sits in (m_PanelParentBase) and the sub-pane it opens (m_PanelNextBase).
 * SetChild opens or reuses a sub-pane under the deepest open one and makes it m_NowPopCurrent, so
 * the open panes form one chain from this panel down. Touch down and move close panes that are off
 * the path to the button under the finger. Touch up either runs the button's command through
 * m_CallBackJumps or shows a spinner list, and RemoveViewingClearBX unwinds the chain and detaches
 * the panel.
 */
package norririo.maruta.traceflikker;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.ArrayList;

import norririo.maruta.ActFreedPictActivity;
import norririo.maruta.childDialog.HasMapInt_String;

public class vxSidePopPanelVision extends vxSidePopPaneBase
{
    /**
     * Supplies the id lookups (GetIdSearch, GetIdSearch2List) and the m_JumpProgeamCounter that
     * receives commands. It is dereferenced without a check, so it must be set before any touch up
     * reaches onClickUpBurst.
     */
    protected vxSidePopMenuCallBack m_CallBackJumps=null;
    /**
     * Fired once with 0 at the start of each full close started with ParentOffSerch true. It must
     * be set through SetCallBackJumpsRemoveViewingClearBX before that happens.
     */
    protected JSimpleCallback m_CallBackJumpsRemoveViewingClearBX=null;	//コールバックを受け取る関数の宣言
    /**
     * Holds one entry per button across all panes. Entries are matched by button, by sub-pane and
     * by parent pane, and m_AddViewing marks which sub-panes are attached right now.
     */
    public ArrayList<BtnInfoToWindow> m_Btnrects= new ArrayList();
    /**
     * Deepest open sub-pane, or null when only this panel is shown. Both close paths turn a value
     * equal to this into null, so it never rests on the root itself.
     */
    protected vxSidePopPaneBase m_NowPopCurrent=null;
    /**
     * Set by SetChild. While it is true, onTouchEvent consumes every event without acting on it.
     */
    public boolean m_ProcessDraggingOneStopper=false;
	/*ドラッギングはhost側で少なくとも一回は呼ばれる=その状態で判断できるようにコントロールする*/
    public void AutoShowIcon()
    {
    }
    /**************************
     * 基本的にHostからViewPaneを割り込ませた。という設定
     *************************/
    public vxSidePopPanelVision(ActFreedPictActivity papp_pointa,int PanelID,vxSidePopMenuCallBack CallBackJublm)
    {
        super(papp_pointa, PanelID);
        // The root points to itself, and SetChild copies this reference into every new sub-pane,
        // so all panes in the chain share one root.
        m_ZeroBase=this;
        m_CallBackJumps=CallBackJublm;
    }
    /**************************/
    public void SetButtonCaptionMap(HasMapInt_String Help)
    {


    }
    /**
     * True when something is open and Seari's sub-pane is the deepest open one, which means the
     * finger is on the button whose pane is already showing.
     */
    public boolean CheckNonCommand(BtnInfoToWindow Seari)
    {
        if(null==m_NowPopCurrent) return false;
        if(0==m_Btnrects.size()) return false;
        if(Seari.m_PanelNextBase==m_NowPopCurrent)	return true;
        return false;
    }
    /**
     * A button counts as hidden when the pane it sits in is the sub-pane of an entry that is not
     * attached; any such entry returns false at once. With an empty list nothing is visible.
     */
    public boolean IsButtonVisible(BtnInfoToWindow Seari)
    {
        final int CapLen= m_Btnrects.size();
        if(0==CapLen) return false;

        for(int Jc = 0 ; Jc < CapLen ; Jc++)
        {
            if(m_Btnrects.get(Jc).m_PanelNextBase==Seari.m_PanelParentBase && !m_Btnrects.get(Jc).m_AddViewing) return false;
        }
        return true;
    }
    /**
     * Opens the sub-pane for ParentButton below the deepest open pane, creating it on first use,
     * and returns it. When Koumoku is given, its left, top, right and bottom values are added to
     * the pane's layout margins.
     */
    public vxSidePopPaneBase SetChild(int PanelID,Button ParentButton,Rect Koumoku)//次のPanel
    {
        final int CapLen= m_Btnrects.size();
        vxSidePopPaneBase NextPane=null;
        boolean Jusinmode=false;
        int Jc=0;
        // On a match, Jc keeps that entry's index. The code below reuses Jc to store a new pane
        // and to set m_AddViewing, so ParentButton has to be one of the registered buttons.
        for(; Jc < CapLen ; Jc++)
        {
            if(m_Btnrects.get(Jc).m_Btn==ParentButton)
            {
                NextPane=(vxSidePopPaneBase) m_Btnrects.get(Jc).m_PanelNextBase;
                break;//	見つけものはJc
            }
        }
        // No pane is stored yet, so a new one is built that shares the root. It is saved in the
        // entry so later calls reuse the same object.
        if(null==NextPane)
        {
            NextPane=new vxSidePopPaneBase(pappPointa, PanelID);			//新しい子供
            NextPane.m_ZeroBase=this.m_ZeroBase;
            Jusinmode=true;
            m_Btnrects.get(Jc).m_PanelNextBase=NextPane;		//子供を追加したからmain側で保存したものは広げなければならない
        }
        /****************/
        vxSidePopPaneBase NowPop=null;
        // When nothing is open, the new pane hangs directly from this panel. Otherwise it is
        // linked under the current deepest pane, which extends the chain by one level.
        if(null==m_NowPopCurrent)
        {
            NowPop=this;
            SetChildHHvcx(NextPane,Jusinmode);
        }
        else	//親に順次つないでいく
        {
            NowPop=m_NowPopCurrent;
            NowPop.SetChildHHvcx(NextPane,Jusinmode);
        }
        /*********************/
        if(null!=Koumoku)
        {
            ViewGroup.MarginLayoutParams Lparam=NextPane.GetLayputParamGomibako();
            // A new pane converts the rectangle through DpToPixcel and a reused pane through
            // GetResolutionRatioKantan. Both paths add to the existing margins, so a reused pane
            // adds them again on every reopen.
            if(Jusinmode)
            {
                Lparam.leftMargin+=jbasesubset.DpToPixcel(Koumoku.left);
                Lparam.rightMargin+=jbasesubset.DpToPixcel(Koumoku.right);
                Lparam.topMargin+=jbasesubset.DpToPixcel(Koumoku.top);
                Lparam.bottomMargin+=jbasesubset.DpToPixcel(Koumoku.bottom);
            }
            else
            {
                Lparam.leftMargin+=jbasesubset.GetResolutionRatioKantan(Koumoku.left);
                Lparam.rightMargin+=jbasesubset.GetResolutionRatioKantan(Koumoku.right);
                Lparam.topMargin+=jbasesubset.GetResolutionRatioKantan(Koumoku.top);
                Lparam.bottomMargin+=jbasesubset.GetResolutionRatioKantan(Koumoku.bottom);
            }
            NextPane.SetLayputParamGomibako(Lparam);
        }
        /***************************************/
        m_Btnrects.get(Jc).m_AddViewing=true;
        this.m_NowPopCurrent=NextPane;
        m_ProcessDraggingOneStopper=true;
        NextPane.m_DispSafeStatus=false;   		                //	new vxSidePopPaneBase初回

        return NextPane;
    }
    /**
     * Hook for touch down or move over a visible button. It reads the view id and returns false
     * without acting.
     */
    public boolean onClickDownBurst(View v)
    {
        final int FindID= v.getId();
        return false;
    }
    /**
     * Returns true only for a plain command id, after handing it to CallBackMenu, and that true
     * makes onTouchEvent close the whole menu. For an id with a string list, a matching spinner
     * view is filled and shown, and false is returned so the menu stays open.
     */
    public boolean onClickUpBurst(View v)
    {
        final int FindID = v.getId();
        if(m_CallBackJumps.GetIdSearch(FindID))
        {
            m_CallBackJumps.m_JumpProgeamCounter.CallBackMenu(FindID);//ここから発射
            return true;
        }
        /*****/
        final ArrayList<String> Fm = m_CallBackJumps.GetIdSearch2List(FindID);
        if(Fm!=null)
        {
            try {
                // The class is looked up by name at run time. If it cannot be found, the exception
                // is printed and the method falls through to return false.
                if(Class.forName("bear.Place.TraceFlicker.ButtonSpinnerFlk").isInstance(v))
                {

                    final ButtonSpinnerFlk me2=(ButtonSpinnerFlk) v;
                    me2.SetParentOfSpinner(this );
                    me2.SetComboData(Fm);
                    // When the spinner finishes, it is removed and the whole menu is closed before
                    // the choice is reported.
                    me2.SetFinishCallBack(new ButtonSpinnerFlk.JBSimpleCallback()
                    {
                        public void CallbackJump(ButtonSpinnerFlk iBtnParent)

                        {
                            final int Restult= iBtnParent.m_ResultCode;
                            iBtnParent.RemoveOfSpinner();
                            RemoveViewingClearBX(true);


                            final ArrayList<String> Fm = m_CallBackJumps.GetIdSearch2List(iBtnParent.getId());
                            // Result codes index the list starting at 1, and 0 means no choice.
                            // Code 2 passes Fm.get(1), while code 0 reports nothing.
                            if(Restult!=0) m_CallBackJumps.m_JumpProgeamCounter.CallBackListMenu(iBtnParent.getId(),new StringBuilder(Fm.get(Restult-1)));
                        }
                    });

                    me2.onClickExtra(v);
                    return false;
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return false;
    }
    /**
     * Each call detaches the deepest open pane, then the method recurses until none is left. At
     * that point it clears m_Btnrects and removes this panel from its parent view. Only the outer
     * call passes true, so the external callback runs once per full close.
     */
    public void RemoveViewingClearBX(boolean ParentOffSerch)	//Recurention(CallBack)
    {
        if(ParentOffSerch)
        {
            m_CallBackJumpsRemoveViewingClearBX.CallbackJump(0);
        }
        if(null==m_NowPopCurrent)
        {
            m_Btnrects.clear();
            ((ViewGroup) this.getParent()).removeView(this);
            return;
        }
        final int CapLen= m_Btnrects.size();
        // With an empty list the method returns here, and the panel stays attached.
        if(0==CapLen) return;
        for(int Jc = 0 ; Jc < CapLen ; Jc++)
        {
            if(m_Btnrects.get(Jc).m_AddViewing==false) continue;
            // The entry whose sub-pane is the deepest one gives both the pane to detach and its
            // parent, and that parent becomes the new deepest pane.
            if(m_Btnrects.get(Jc).m_PanelNextBase==m_NowPopCurrent)
            {
                m_Btnrects.get(Jc).m_PanelParentBase.removeView(m_NowPopCurrent);
                m_Btnrects.get(Jc).m_AddViewing=false;
                m_NowPopCurrent=m_Btnrects.get(Jc).m_PanelParentBase;	//再帰単純こんなもんだ
                break;
            }
        }
        // Stepping back to the root itself means nothing is open any more.
        if(m_NowPopCurrent==this) m_NowPopCurrent=null;
        RemoveViewingClearBX(false);
    }
    /**
     * Closes one level per call until Seari's sub-pane is the deepest (returns true) or Seari sits
     * in the deepest pane (returns false). It also returns false when nothing is open. Example
     * with chain root→A→B and Seari a button in A that does not open B: the first call detaches B
     * and sets current to A, then the recursive call returns false.
     */
    public boolean RemoveViewingXY(BtnInfoToWindow Seari)	//Recurention
    {
        if(null==m_NowPopCurrent) return false;
        final int CapLen= m_Btnrects.size();
        if(0==CapLen) return false;

        if(Seari.m_PanelNextBase==m_NowPopCurrent)	return true;
        int Jc=0;
        for(; Jc < CapLen ; Jc++)
        {
            // Seari's own pane is the deepest open one, so nothing above it is left to close.
            if(m_Btnrects.get(Jc)==Seari && m_Btnrects.get(Jc).m_PanelParentBase==m_NowPopCurrent)
            {
                return false;
            }
        }
        for(Jc = 0 ; Jc < CapLen ; Jc++)
        {
            if(m_Btnrects.get(Jc).m_AddViewing==false) continue;
            if(m_Btnrects.get(Jc).m_PanelNextBase==m_NowPopCurrent)
            {
                m_Btnrects.get(Jc).m_PanelParentBase.removeView(m_NowPopCurrent);
                m_Btnrects.get(Jc).m_AddViewing=false;
                m_NowPopCurrent=m_Btnrects.get(Jc).m_PanelParentBase;	//再帰単純こんなもんだ
                break;
            }
        }
        if(m_NowPopCurrent==this) m_NowPopCurrent=null;
        return this.RemoveViewingXY(Seari);
    }
    /***************************************/
    public void SetCallBackJumpsRemoveViewingClearBX(JSimpleCallback CallBackJumpsClearBX)
    {
        m_CallBackJumpsRemoveViewingClearBX=CallBackJumpsClearBX;
    }
    /**
     * Down, move and up are consumed, while cancel and any other action return false.
     */
    @Override public boolean onTouchEvent(MotionEvent event)
    {
        if(m_ProcessDraggingOneStopper) return true;
        final int Mlemder= event.getAction();
        final float MouseX=event.getX();
        final float MouseY=event.getY();
        final int CapLen= m_Btnrects.size();
        switch(event.getAction()) {
            /********************/
            case MotionEvent.ACTION_UP:
                /******************************************/
                for(int Jc = 0 ; Jc < CapLen ; Jc++)
                {
                    // Only the first visible button under the pointer is handled, and every hit
                    // ends the event here. A button whose sub-pane is already open runs no
                    // command. The menu closes only when onClickUpBurst reports a plain command.
                    if(IsButtonVisible(m_Btnrects.get(Jc))  && m_Btnrects.get(Jc).IsButtonRect(MouseX,MouseY))
                    {
                        if(!m_Btnrects.get(Jc).m_AddViewing && onClickUpBurst(m_Btnrects.get(Jc).m_Btn))
                        {
                            this.RemoveViewingClearBX(true);
                            ButtonPushpopColoringChangeAutoCheck(m_Btnrects);
                        }
                        return true;
                    }
                }
                // A release away from every visible button closes the whole menu and detaches the
                // panel.
                this.RemoveViewingClearBX(true);
                ButtonPushpopColoringChangeAutoCheck(m_Btnrects);
                return true;
            /********************/
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:	//カーソルの位置を更新
                /******************************************/
                for(int Jc = 0 ; Jc < CapLen ; Jc++)
                {
                    if(IsButtonVisible(m_Btnrects.get(Jc))  && m_Btnrects.get(Jc).IsButtonRect(MouseX,MouseY))
                    {
                        // RemoveViewingXY closes the panes that are off the path to this button.
                        // Once it returns true, the button's own pane is the deepest, and the next
                        // CheckNonCommand pass leaves the loop.
                        do
                        {
                            if(CheckNonCommand(m_Btnrects.get(Jc))) break;
                        }
                        while(RemoveViewingXY(m_Btnrects.get(Jc)));//Loop
                        /*************************/
                        if(CheckNonCommand(m_Btnrects.get(Jc))) continue;
                        // The check just above skips a button whose sub-pane is already the
                        // deepest and keeps scanning. Otherwise this hook runs and the scan stops.
                        onClickDownBurst(m_Btnrects.get(Jc).m_Btn);
                        break;
                    }
                }
                // Recolouring runs after every down or move, whether or not a button was hit.
                ButtonPushpopColoringChangeAutoCheck(m_Btnrects);
                return true;
            /********************/
            case MotionEvent.ACTION_CANCEL:
                /******************************************/
                break;
        }
        return false;
    }
}
