package torvodor.maruta;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import torvodor.maruta.broadsupport.AxViewBase;


public class brDrawView extends AxViewBase
{

ActFreedPictActivity pappPointa = null;
public brDrawView(Context context) {
			super(context);

			this.pappPointa = (ActFreedPictActivity)context;

			try {

				pappPointa = (ActFreedPictActivity)context;
				// The drawing view lives on the activity and is created once. A view can have one
				// parent, so it is moved from an earlier host under this one.
				if ( pappPointa.GetDrawingView() == null ){
					pappPointa.SetDrawingView( new vwMyDrawView(pappPointa));
				}
				if ( pappPointa.GetDrawingView().getParent() instanceof ViewGroup ){
					((ViewGroup)pappPointa.GetDrawingView().getParent()).removeView(pappPointa.GetDrawingView());
				}
				this.addView(pappPointa.GetDrawingView(),new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));


				View gtv = findViewById(R.id.dr_linearLayoutSousaPanel);
				// Keeps the operation panel above the drawing view added just before.
				gtv.bringToFront();

			}

			catch ( Exception e )
			{
			}
			setWillNotDraw(false);

	}

	public vwMyDrawView GetDrawView() {
		return pappPointa.GetDrawingView();
	}


	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		LayoutAutoResizeing();

		return;
	}
	@Override
  	protected void OnLayoutInitialAfter(){
		pappPointa.GetDrawingView().SetSizeXXX( 2, 0, 0 );
		return;
	}
}
