/*
 * Panel showing the br_opencv_old layout with a single back button. OnCancel, OnOK and the back
 * button all call the activity broad's SelectViewPopBxCube, and only the back button first resets
 * the view mode to VIEW_ACT__OTHER.
 */
package torvodor.maruta;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import torvodor.maruta.broadsupport.AxChangeBroadBase;
import torvodor.maruta.broadsupport.AxViewBase;

public class COpenCVLicense extends AxViewBase implements View.OnClickListener {
	
	/**
	 * Host activity from casting the context; building this view with any other context type
	 * throws ClassCastException.
	 */
	private ActFreedPictActivity pappPointa = null;

	public COpenCVLicense(Context context) {
		super(context);
		
		pappPointa = (ActFreedPictActivity)context;
		initUI(context);	
	}
	
	
	private void initUI(Context context) {
		
		LayoutInflater inflater = 
				(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.br_opencv_old,  this, true);
		
		((Button)findViewById( R.id.btn_back)).setOnClickListener(this);
	}
	
	
	
	//////////////////////////////////////////////////
	//オーバーライド
	//////////////////////////////////////////////////
	@Override
	public int OnCancel() {
		// Returns to the cube view without touching the broad's current view mode.
		pappPointa.m_axBroad.SelectViewPopBxCube();
		return 1;
	}

	@Override
	public void OnOK() {
		pappPointa.m_axBroad.SelectViewPopBxCube();
	}

	@Override
	public void onClick(View v) {
		
		int id = v.getId();
		if( id == R.id.btn_back){
			
			// The mode is reset before the cube view is selected.
			pappPointa.m_axBroad.SetViewActMode( AxChangeBroadBase.ViewActMode.VIEW_ACT__OTHER );
			pappPointa.m_axBroad.SelectViewPopBxCube();
		}
	}
	
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		
		super.onLayout(changed, l, t, r, b);
		
		//サイズ変更とフォントサイズ変更
		LayoutAutoResizeing();

		//下のビューへクリックが抜けないようにします。
		this.setClickable(true);
	}
}
