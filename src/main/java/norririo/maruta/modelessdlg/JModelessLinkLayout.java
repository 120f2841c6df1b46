/*
 * A content layout that builds its own JModelessBase host from a posted runnable, passing itself
 * as the child. It answers the host's readiness poll once its own first layout has run. A caption
 * or initial position given before the host exists is held and handed over at creation; later ones
 * go straight to the host. removeView marks the panel as removed, so a creation still pending is
 * skipped.
 */
package norririo.maruta.modelessdlg;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class JModelessLinkLayout extends LinearLayout
		implements
         JModelessBase.InterfaceisChildOnLayAfters{

    /*
	 * 	パラメータ
	 */
	static Handler m_handler = new Handler();
	JModelessBase m_baseParent = null;
    Activity pappPointa = null;
    RelativeLayout m_pParenWnd = null;
    boolean 	m_removeFinishFalg = false;

    
    /*
     * API定義
     */
    protected boolean m_createive_initial = true;

    private String m_Caption = "test caption";
    private int m_nInitPos =JModelessBase.INITPOS_NORMAL;
    
    public JModelessLinkLayout(Context context, RelativeLayout parent) {
        super(context);

        pappPointa = (Activity)context;
        m_pParenWnd = parent;
        
        
        //ここで実体化のタイマー作成する
        m_handler.post(new Runnable() {
    	       public void run() {
    	    	   //このタイムアウト処理の間に、レイアウトが完了している(pappPointa~の)のため、他の情報取得は実行できる
    	    	   if(!m_removeFinishFalg)
    	    	   {
    	    			m_baseParent = new JModelessBase(pappPointa,m_pParenWnd, JModelessLinkLayout.this);
        	    		m_baseParent.SetCaption(m_Caption);
                	    m_baseParent.SetInitPos(m_nInitPos);
    	    	   }
    	       }});
    }

    public void SetCaption(String Caption) 
    {
    	// Cleared first, so a held caption is kept only while no host exists.
    	m_Caption = "";
    	if(m_baseParent == null)
    		m_Caption = Caption;
    	else
    		m_baseParent.SetCaption( Caption );
    }

    public void SetInitPos(int initpos) 
    {
    	m_nInitPos = JModelessBase.INITPOS_NORMAL;
    	if(m_baseParent == null)
        	m_nInitPos = initpos;
    	else
        	m_baseParent.SetInitPos( initpos );
    }

    @Override
    public boolean isChildOnLayAfters()
    {
    	return !m_createive_initial;
    }

    //InterfaceisChildOnLayAfters
	@Override
	public void onLayoutAfterCall(JModelessBase view)
	{
	}

	/**
	 * Returns false when the host was never built. Any failure while detaching is swallowed and
	 * true is returned.
	 */
	public boolean removeView() {

    	m_removeFinishFalg = true;
		try {
	    	if(m_baseParent == null )
	    		return false;
	    	else
	    		m_pParenWnd.removeView(m_baseParent);
		} catch (Throwable e) {
		}
		return true;
	}
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
    	super.onLayout(changed, l, t, r, b);

        // Cleared after the first layout; isChildOnLayAfters reports this to the host's poll.
        if(m_createive_initial){//ここで指定の移動
        	m_createive_initial = false;

    	}
	}
}
