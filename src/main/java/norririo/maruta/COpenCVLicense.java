/*
 * Shows the OpenCV license page with one back button. Cancel and OK only pop back through
 * SelectViewPopBxCube. The back button first sets the view mode to VIEW_ACT__OTHER, as the menu's
 * Back button does, and then pops.
 */
package norririo.maruta;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import norririo.maruta.broadsupport.AxChangeBroadBase;
import norririo.maruta.broadsupport.AxViewBase;

public class COpenCVLicense extends AxViewBase  implements
	    View.OnClickListener {
	
	private ActFreedPictActivity pappPointa = null;
	
	public COpenCVLicense(ActFreedPictActivity pclass){
		//コンストラクター
		super(pclass);
		pappPointa = pclass;
		initUI(pappPointa.getMarutaAcitivity());
	}
	
	private void initUI(Context cnt)
	{

		LayoutInflater inflater = (LayoutInflater) cnt.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.br_opencv, this, true);
		
		Button btnBack = ((Button)findViewById(R.id.btn_back));
		btnBack.setOnClickListener(this);
	}
	
	@Override
	public int OnCancel() {
		// Same pop as OnOK; the return value is always 1.
		pappPointa.m_axBroad.SelectViewPopBxCube();

		return 1;
	}

	@Override
	public void OnOK() {
		pappPointa.m_axBroad.SelectViewPopBxCube();
	}

	@Override
	public void onClick(View v) {
		
		int nId = v.getId();
		if(nId == R.id.btn_back){
			
			// The view mode is set before the pop, in the same order as the menu's SendCloseMode.
			pappPointa.m_axBroad.SetViewActMode(AxChangeBroadBase.ViewActMode.VIEW_ACT__OTHER);
			pappPointa.m_axBroad.SelectViewPopBxCube();

		}

	}
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		super.onLayout(changed, l, t, r, b);

		LayoutAutoResizeing();
		setClickable(true);
	}
	
}
