package norririo.maruta;

import android.view.ViewGroup;

import norririo.maruta.broadsupport.AxViewBase;

/**
 * Hosts the shared drawing view and lays it out after each layout pass.
 */
public class brDrawView extends AxViewBase {
    ActFreedPictActivity activity = null;


    public brDrawView(ActFreedPictActivity ptrActivity) {
        super(ptrActivity);



        try {
            activity = ptrActivity; //pointer to Activity

            // The drawing view is created once and kept on the activity, so a later brDrawView
            // reuses it and moves it under itself as a child.
            if (activity.GetDrawingView() == null) {
                activity.SetDrawingView(new vwMyDrawView(activity));
            }
            if (activity.GetDrawingView().getParent() instanceof ViewGroup) {
                ((ViewGroup) activity.GetDrawingView().getParent()).removeView(activity.GetDrawingView());
            }
            addView(activity.GetDrawingView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        catch(Exception e){

        }
        // A ViewGroup skips onDraw unless this is cleared.
        this.setWillNotDraw(false);


    }

    public vwMyDrawView GetDrawView() {
        return activity.GetDrawingView();
    }

    @Override
    protected void OnLayoutInitialAfter()
    {
        activity.GetDrawingView().SetSizeXXX(2,0,0);
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        super.onLayout(changed, l, t, r, b);
        LayoutAutoResizeing();

    }

}
