/*
 * Shows the option panel for the Renzoku operations. The Shukka and Sanchi buttons put the shared
 * manual-coordinate controller into the matching Renzoku mode, but only when it is in
 * DRAW_MODE_NONE. In that case they also notify the optional callback with 1. Both then redraw the
 * raster view. Each of the three known buttons, cancel included, ends at one shared OnCancel that
 * closes the panel.
 */
package norririo.maruta;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import norririo.maruta.base.AppData;
import norririo.maruta.base.JSimpleCallback;
import norririo.maruta.broadsupport2.AxViewBase2;
import norririo.maruta.data.CCoordinateManualControl;

/*
連続オプションのViewDialog
 */
public class CRenzokuOptionDlg extends AxViewBase2 implements
	    View.OnClickListener {
	
	private ActFreedPictActivity pappPointa = null;
	private AppPh20Application m_pApp = null;
	/**
	 * Optional listener set through setRenzokuOptionCallback; while it is null, no notification is
	 * sent.
	 */
	private JSimpleCallback m_pCallback = null;
	public CRenzokuOptionDlg(ActFreedPictActivity pclass) {
		//コンストラクター
		super(pclass);
		pappPointa = pclass;
		m_pApp = ((AppPh20Application)pappPointa.getMarutaAcitivity().getApplication());
		initUI(pappPointa.getMarutaAcitivity());
		
	}
	private void initUI(Context cnt)
	{
		LayoutInflater inflater = (LayoutInflater) cnt.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.br_renzozku_option, this, true);

		
		findViewById(R.id.btn_Renzoku_Cancel).setOnClickListener(this);
		findViewById(R.id.btn_Renzoku_ConfShukkasaki).setOnClickListener(this);
		findViewById(R.id.btn_Renzoku_Sanchi).setOnClickListener(this);

	}
	@Override
	public void OnCancel() {
		m_parentKanriClass2.popView();
	}

	@Override
	public void OnOK() {
		OnCancel();
	}

	@Override
	public void onClick(View v) {
		try{
			//無効
			if(AppData.m_cClickWait.IsBeforeClickTime() == false){
				return;
			}
			
			int nId = v.getId();
			vwBordbaseRaster cClass = null;
			int nKakudaiRitsu;
			nKakudaiRitsu = m_pApp.GetDrawManage().GetShowRetsuIndex();
			
			m_pApp.GetCoordinateManageArray().GetCoordManage(nKakudaiRitsu).GetCoordMakeManage();
			if(nId == R.id.btn_Renzoku_ConfShukkasaki){
				if(m_pApp.GetCoordManualContoroll().GetDrawOpeMode() == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE){
					m_pApp.GetCoordManualContoroll().SetDrawOpeFlg(true);
					m_pApp.GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_RENZOKU_NINUSHI);

					// Fires only on an actual switch from DRAW_MODE_NONE. If a mode was already
					// active the callback is skipped, though the view is still redrawn and the
					// panel closed.
					if(m_pCallback != null){
						m_pCallback.CallbackJump(1);
						
					}
				}
				
				cClass = this.pappPointa.GetBaseViewRaster();
				cClass.invalidate2();

			}
			
			else if(nId == R.id.btn_Renzoku_Sanchi){
				if(m_pApp.GetCoordManualContoroll().GetDrawOpeMode() == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE){
					m_pApp.GetCoordManualContoroll().SetDrawOpeFlg(true);
					m_pApp.GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_RENZOKU_SANCHI);

					if(m_pCallback != null){
						m_pCallback.CallbackJump(1);
						
					}
				}
				
				cClass = this.pappPointa.GetBaseViewRaster();
				cClass.invalidate2();
			}
			
			else if(nId == R.id.btn_Renzoku_Cancel){
				
			}
			else{
				// Any other id returns early and leaves the panel open; the cancel branch above is
				// empty on purpose so it falls through to the close.
				return;
			}

			// Shared close step for the three known buttons, reached after any mode switch and
			// redraw.
			OnCancel();
		}
		catch(Throwable ex){
			// Exceptions are reported through AppData.SCH2. One thrown before OnCancel skips the
			// close, so the panel stays open.
			AppData.SCH2(ex.toString());
			
		}
		
		
	}
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		super.onLayout(changed, l, t, r, b);

		LayoutAutoResizeing();
		setClickable(true);
	}
	
	/*
	 コールバック設定
	@param pCallback コールバックClass
	 */
	public void setRenzokuOptionCallback(JSimpleCallback pCallback){
		// Replaces any earlier callback; passing null turns notification off.
		m_pCallback = pCallback;
	}
	
}
