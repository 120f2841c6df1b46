/*
 * Builds side popup panels inside a caller-supplied ViewGroup: a plain yes/no panel, and a variant
 * whose radio buttons pick a count shown on the yes button and in the title. Each static factory
 * makes the parent visible, wires a vxSidePopMenuCallBack with the yes, no and back button ids,
 * and adds the panel. It then applies bottom and right alignment rules with a 10 dp right margin
 * and finally calls ShowVisbleOnBTR. A registered callback hides the parent again through the
 * static m_parentGroup. The overridden onTouchEvent handles finger-up hits on the panel's button
 * rectangles.
 */
package zallavan.kensyuu.traceflikker;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import zallavan.kensyuu.R;

public class vxSidePopPanelVisionYesno extends vxSidePopPanelVision {

    /**
     * Static, so it holds only the parent passed to the latest factory call; the hide callback of
     * any earlier panel also acts on that latest parent.
     */
    static ViewGroup    m_parentGroup;

    public vxSidePopPanelVisionYesno(Context context, int id, vxSidePopMenuCallBack CallBack )
    {
        super( context, id, CallBack );
    }

    public static ViewGroup SetecterOfYesNoMessage(
            Activity activ,
            ViewGroup  groupParent,
            vxSidePopMenuCallBack.vxSidePopMenuCallBackinterface inte)
    {
        m_parentGroup   = groupParent;
        groupParent.setVisibility( View.VISIBLE );

        vxSidePopMenuCallBack call = new vxSidePopMenuCallBack();
        call.SetCallBackInterface( inte );
        call.SetMenuActiveBtnIds( new int[]{R.id.traceflic_yes, R.id.traceflic_no, R.id.traceflic_ModoruBtn} );

        vxSidePopPanelVisionYesno viewding = new vxSidePopPanelVisionYesno( activ, R.layout.tracef_yesno, call );
        // Whatever mode this callback receives, it hides the group currently stored in
        // m_parentGroup.
        viewding.SetCallBackJumpsRemoveViewingClearBX( new JSimpleCallback() {
            @Override
            public void CallbackJump(int mode) {
                m_parentGroup.setVisibility( View.INVISIBLE );
            }
        });

        groupParent.addView( viewding, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.MATCH_PARENT ) );
        // Kept invisible while the rules and margin are applied; ShowVisbleOnBTR is called last.
        viewding.setVisibility( View.INVISIBLE );
        viewding.addRule(  new int[]{RelativeLayout.ALIGN_PARENT_BOTTOM,
                                    RelativeLayout.ALIGN_PARENT_RIGHT,
                                    RelativeLayout.ALIGN_PARENT_BOTTOM} );
        viewding.GetLayputParamGomibako().rightMargin = jbasesubset.DpToPixcel(10 );

        viewding.ShowVisbleOnBTR();
        return  viewding;
    }

    /**
     * Same setup as SetecterOfYesNoMessage, but with the multi-count layout and p10 plus gen0
     * checked by default.
     */
    public static ViewGroup TraceF_GenbokuMultiSetInput(
                                Activity activ,
                                ViewGroup  groupParent,
                                vxSidePopMenuCallBack.vxSidePopMenuCallBackinterface inte,
                                String btnYes,
                                String title)
    {
        m_parentGroup   = groupParent;
        groupParent.setVisibility( View.VISIBLE );

        vxSidePopMenuCallBack call = new vxSidePopMenuCallBack();
        call.SetCallBackInterface( inte );
        call.SetMenuActiveBtnIds( new int[]{R.id.traceflic_yes, R.id.traceflic_no, R.id.traceflic_ModoruBtn} );

        vxSidePopPanelVisionGenbokuMultiHono viewding = new vxSidePopPanelVisionGenbokuMultiHono( activ, R.layout.tracef_genbokumultiinput, call );
        viewding.SetCallBackJumpsRemoveViewingClearBX( new JSimpleCallback() {
            @Override
            public void CallbackJump(int mode) {
                m_parentGroup.setVisibility( View.INVISIBLE );
            }
        });

        groupParent.addView( viewding, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.MATCH_PARENT ) );
        viewding.setVisibility( View.INVISIBLE );
        viewding.addRule(  new int[]{RelativeLayout.ALIGN_PARENT_BOTTOM,
                RelativeLayout.ALIGN_PARENT_RIGHT,
                RelativeLayout.ALIGN_PARENT_BOTTOM} );
        viewding.GetLayputParamGomibako().rightMargin = jbasesubset.DpToPixcel(10 );

        ((RadioButton)viewding.findViewById(R.id.traceflicradgenp10)).setChecked( true );
        ((RadioButton)viewding.findViewById(R.id.traceflicradgen0)).setChecked( true );
        // A null title keeps whatever text the layout already has.
        if(title!=null)((TextView)viewding.findViewById(R.id.traceflic_title)).setText( title );
        // Runs once so that the yes button starts as +10本 from the default radios. The nine
        // listeners registered next rerun it on every radio click.
        viewding.SetHonOkBtn();

        (viewding.findViewById(R.id.traceflicradgenp5)).setOnClickListener( viewding);
        (viewding.findViewById(R.id.traceflicradgenp10)).setOnClickListener( viewding);
        (viewding.findViewById(R.id.traceflicradgenp15)).setOnClickListener( viewding);
        (viewding.findViewById(R.id.traceflicradgenp20)).setOnClickListener( viewding);
        (viewding.findViewById(R.id.traceflicradgen0)).setOnClickListener( viewding);
        (viewding.findViewById(R.id.traceflicradgen1)).setOnClickListener( viewding);
        (viewding.findViewById(R.id.traceflicradgen2)).setOnClickListener( viewding);
        (viewding.findViewById(R.id.traceflicradgen3)).setOnClickListener( viewding);
        (viewding.findViewById(R.id.traceflicradgen4)).setOnClickListener( viewding);
        viewding.ShowVisbleOnBTR();
        return  viewding;
    }


    /**
     * Serves as its own click listener for the count radios, so any selection change refreshes the
     * labels.
     */
    public static class vxSidePopPanelVisionGenbokuMultiHono extends vxSidePopPanelVisionYesno implements View.OnClickListener
    {
        public vxSidePopPanelVisionGenbokuMultiHono(Context context, int id, vxSidePopMenuCallBack CallBack) {

            super(context, id, CallBack);
        }

        public void SetHonOkBtn()
        {
            // tens part (5/10/15/20) plus ones part (0..4)
            int honsutensu = 0;
            // Each later line overrides the earlier ones, so the last checked button in this order
            // wins, and none checked leaves 0.
            honsutensu = ((RadioButton)this.findViewById(R.id.traceflicradgenp5)).isChecked() ? 5:honsutensu;
            honsutensu = ((RadioButton)this.findViewById(R.id.traceflicradgenp10)).isChecked() ? 10:honsutensu;
            honsutensu = ((RadioButton)this.findViewById(R.id.traceflicradgenp15)).isChecked() ? 15:honsutensu;
            honsutensu = ((RadioButton)this.findViewById(R.id.traceflicradgenp20)).isChecked() ? 20:honsutensu;
            int hasu = 0;
            hasu = ((RadioButton)this.findViewById(R.id.traceflicradgen0)).isChecked() ? 0:hasu;
            hasu = ((RadioButton)this.findViewById(R.id.traceflicradgen1)).isChecked() ? 1:hasu;
            hasu = ((RadioButton)this.findViewById(R.id.traceflicradgen2)).isChecked() ? 2:hasu;
            hasu = ((RadioButton)this.findViewById(R.id.traceflicradgen3)).isChecked() ? 3:hasu;
            hasu = ((RadioButton)this.findViewById(R.id.traceflicradgen4)).isChecked() ? 4:hasu;
            // Example: p15 with gen3 checked gives 15 + 3 = 18, shown as +18本.
            honsutensu += hasu;
            String btnYes = String.format("+%d本", honsutensu );
            ((Button)this.findViewById(R.id.traceflic_yes)).setText( btnYes );

            String title = ((TextView)this.findViewById(R.id.traceflic_title)).getText().toString();
            // The title is cut one character before its first ［, dropping the space the previous
            // call added, and the new bracket is appended. Repeated calls therefore replace the
            // part rather than stacking it; for example, "Title ［+10本］" has ［ at index 6, is cut
            // to "Title" and becomes "Title ［+18本］".
            int idx = title.indexOf( "［" );
            if(idx != -1 )
            {
                title = title.substring( 0, idx-1);
            }
            title += String.format( " ［%s］", btnYes );
            ((TextView)this.findViewById(R.id.traceflic_title)).setText( title );
        }

        @Override
        public void onClick(View v) {
            this.SetHonOkBtn();
        }
    }

    /**
     * Returns true at once while m_ProcessDraggingOneStopper is set. On ACTION_UP it takes the
     * first visible button rect containing the point. Unless that rect has m_AddViewing set, a
     * true result from onClickUpBurst triggers RemoveViewingClearBX(true) and then
     * ButtonPushpopColoringChangeAutoCheck. Finger-up is consumed even when nothing is hit, and
     * other actions go to the superclass.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if( m_ProcessDraggingOneStopper ) return true;

        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        boolean retBln = false;
        int btncnt = m_Btnrects.size();
        if( event.getAction() == MotionEvent.ACTION_UP ) {
            for (int ii = 0; ii < btncnt; ++ii) {
                if (this.IsButtonVisible( m_Btnrects.get(ii) ) )
                {
                    if (m_Btnrects.get(ii).IsButtonRect(x, y)) {
                        if (!m_Btnrects.get(ii).m_AddViewing) {
                            if(onClickUpBurst( m_Btnrects.get(ii).m_Btn )) {

                                this.RemoveViewingClearBX( true );

                                vxSidePopPaneBase.ButtonPushpopColoringChangeAutoCheck( m_Btnrects );
                            }
                        }
                        retBln = true;
                        break;
                    }
                }
            }

            if( retBln == false )
            {
                return true;
            }
        }
        else
        {
            retBln = super.onTouchEvent( event );
        }

        return retBln;
    }


}
