/*
 * A LinearLayout that places itself, one handler turn after construction, as the content of a
 * JModelessBase panel inside the given RelativeLayout. It reports ready for the panel's polling
 * after its own first layout pass. Captions set before the panel exists are held and passed to it
 * when it is created. removeView takes the panel off the parent window and stops a creation that
 * is still pending.
 */
package torvodor.maruta.modelessdlg;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

//すでに存在する親つきレイアウトにモードレス挙動をセット　WindowはRelativeLayoutのみでいい

public class JModelessLinkLayout extends LinearLayout implements JModelessBase.InterfaceisChildOnLayAfters {
    static Handler m_handler = new Handler();


    JModelessBase m_baseParent = null;
    Activity pappPointa = null;
    RelativeLayout m_pParenWnd = null;
    /**
     * Checked by the deferred creation, so calling removeView before it runs means no panel is
     * ever built.
     */
    boolean m_removeFinishFalg = false;

    public JModelessLinkLayout(Context context, RelativeLayout pParentWnd) {
        super(context);
        pappPointa = (Activity)context;	//警報注意
        m_pParenWnd = pParentWnd;
        final JModelessLinkLayout me = this;
        // Deferred, so the panel is built one looper turn after construction. The JModelessBase
        // constructor puts this view in its content area and adds the panel to m_pParenWnd.
        m_handler.post(  new Runnable() {
            @Override
            public void run() {
                if( m_removeFinishFalg == false ){
                    m_baseParent = new JModelessBase(pappPointa, m_pParenWnd,  me);
                    m_baseParent.SetCaption( m_Caption );
                }
            }
        });

    }


    private String m_Caption = "test caption";
    /**
     * Before the panel exists, the caption is stored for the deferred creation; afterwards it is
     * forwarded and the local copy stays "".
     */
    public void SetCaption( String capt){
        m_Caption = "";
        if(  m_baseParent == null ){
            m_Caption = capt;
        }
        else {
            m_baseParent.SetCaption(capt);
        }
    }


    ///////////////////////////////////////////////////////
    protected boolean m_createive_initial = true;
    @Override
    public boolean isChildOnLayAfters(){
        return !m_createive_initial;
    }
    @Override
    public void onLayoutAfterCall(JModelessBase me){

    }
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // super runs before the flag is cleared, so readiness is reported only after this view's
        // own children are laid out.
        super.onLayout(changed, l, t, r, b);
        if( m_createive_initial ) {
            m_createive_initial = false;
        }
    }
    //////////////////////////////////////////////////////

    //子コントロールの破壊
    public boolean removeView(){
        m_removeFinishFalg = true;
        try{
            if( m_baseParent == null ){
                return false;
            }
            m_pParenWnd.removeView(m_baseParent);
        }
        catch(Throwable t){
        }


        return true;
    }
}
