/*
 * Shows an option panel for the Kukei operations, shown through the AxViewBase2 parent view stack.
 * Each action button sets the shared manual-coordinate controller into a drawing mode, but only
 * while it is in DRAW_MODE_NONE. The button then asks the raster view to redraw and pops this
 * panel. The Sanchi choice may first need a yes/no confirmation. It runs the same mode switch
 * either at once or from the dialog callback.
 */
package norririo.maruta;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import norririo.maruta.base.AppData;
import norririo.maruta.base.primitiv.JDCircleKeikyuuController;
import norririo.maruta.broadsupport2.AxViewBase2;
import norririo.maruta.childDialog.JAlertDialog2;
import norririo.maruta.data.CCoordinateManualControl;

public class CKukeiOptionDlg extends AxViewBase2  implements
	    View.OnClickListener {
	
	/**
	 * Hosting activity; supplies the Android activity, the raster view and the main draw window
	 * that the button handlers use.
	 */
	private ActFreedPictActivity pappPointa = null;
	/**
	 * Cached once in the constructor; every handler reaches the draw manager, coordinate managers
	 * and manual-coordinate controller through it.
	 */
	private AppPh20Application m_pApp = null;

	public CKukeiOptionDlg(ActFreedPictActivity pclass) {
		super(pclass);
		pappPointa = pclass;
		// The cast requires the activity's Application to be an AppPh20Application; any other type
		// throws ClassCastException here.
		m_pApp = ((AppPh20Application)pappPointa.getMarutaAcitivity().getApplication());
		initUI(pappPointa.getMarutaAcitivity());
	}

	private void initUI(Context cnt)
	{
		//矩形線
		LayoutInflater inflater = (LayoutInflater) cnt.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with attachToRoot true, so the layout's views become children of this panel and
		// the findViewById calls below find them.
		inflater.inflate(R.layout.br_kukeioption, this, true);

		
		findViewById(R.id.btn_Cancel).setOnClickListener(this);
		findViewById(R.id.btn_DeleteMaruta).setOnClickListener(this);
		findViewById(R.id.btn_Kukei_Sanchi).setOnClickListener(this);
		findViewById(R.id.btn_ConfShukkasaki).setOnClickListener(this);
		
		// When isKyotoDaon is false, both the Shukka and Ninushi rows are removed. When it is
		// true, the Shukka row is forced visible below, and the Ninushi row keeps whatever
		// visibility the layout gives it.
		if(pappPointa.isKyotoDaon() == false){
			findViewById(R.id.Linear_Kukei_Shukka).setVisibility(View.GONE);
			findViewById(R.id.Linear_Kukei_Ninushi).setVisibility(View.GONE);
		}
		
		//表示
		if(pappPointa.isKyotoDaon()){
			findViewById(R.id.Linear_Kukei_Shukka).setVisibility(View.VISIBLE);
		}

		
		
	}
	@Override
	public void OnCancel() {
		// Closes the panel by popping it from the parent view stack; OnOK and each completed
		// button action end here.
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
			// Index of the column currently shown; it selects which coordinate manager the Sanchi
			// confirmation check asks.
			nKakudaiRitsu = m_pApp.GetDrawManage().GetShowRetsuIndex();
			
			m_pApp.GetCoordinateManageArray().GetCoordManage(nKakudaiRitsu).GetCoordMakeManage();
			if(nId == R.id.btn_ConfShukkasaki){
				// The mode changes only from DRAW_MODE_NONE. If another mode is already active it
				// is left as it is, but the view is still redrawn and the panel still closes.
				if(m_pApp.GetCoordManualContoroll().GetDrawOpeMode() == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE){
					m_pApp.GetCoordManualContoroll().SetDrawOpeFlg(true);
					m_pApp.GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KUKEI_NINUSHI);
				}
				
				cClass = this.pappPointa.GetBaseViewRaster();
				cClass.invalidate2();
				OnCancel();

			}
			else if(nId == R.id.btn_DeleteMaruta){
				if(m_pApp.GetCoordManualContoroll().GetDrawOpeMode() == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE){
					m_pApp.GetCoordManualContoroll().SetDrawOpeFlg(true);
					m_pApp.GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KUKEI_DELETE);
					// Marks the active mode on the main draw window's btn_KukeiZokusei button by
					// changing its label and switching it to the on_circle_button background.
					Button btn = (Button)this.pappPointa.getMainDrawWindow().findViewById(R.id.btn_KukeiZokusei);
					btn.setText("矩形取消");
					btn.setBackgroundResource(R.drawable.on_circle_button);
				}
				
				cClass = this.pappPointa.GetBaseViewRaster();
				cClass.invalidate2();
				OnCancel();
			}
			else if(nId == R.id.btn_Kukei_Sanchi){

				// Wrapped in a Runnable so the same switch can run immediately or later from the
				// confirmation callback. It checks for DRAW_MODE_NONE again when it runs, so a
				// mode set in the meantime is not overwritten.
				Runnable runnable = ()->{
						if (m_pApp.GetCoordManualContoroll().GetDrawOpeMode()
								== CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE) {
							m_pApp.GetCoordManualContoroll().SetDrawOpeFlg(true);
							m_pApp.GetCoordManualContoroll()
									.SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KUKEI_SANCHI);
							Button btn = (Button) this.pappPointa.getMainDrawWindow().findViewById(R.id.btn_KukeiZokusei);
							btn.setText("矩形取消");
							btn.setBackgroundResource(R.drawable.on_circle_button);
						}

						this.pappPointa.GetBaseViewRaster().invalidate2();
						OnCancel();
				};

				boolean bSet = false;
				bSet = JDCircleKeikyuuController.isJusyuSplit2021Enable(m_pApp.GetCircleList());
				boolean bNoUse = m_pApp.GetCoordinateManageArray().GetCoordManage(nKakudaiRitsu).CheckJushuSplitInit();
				// Asks only when isJusyuSplit2021Enable is true and CheckJushuSplitInit is false.
				// Example: true/false shows the dialog, while true/true or false with any second
				// value runs the switch at once.
				if (bSet && !bNoUse) {
					//矩形分割を使用の場合、外周時の樹種分割は使用できません。よろしいですか？
					JAlertDialog2.showMessageType2Dismiss(this.pappPointa.getMarutaAcitivity(),
							"確認",
							"矩形分割を使用の場合、外周時の\n樹種分割は使用できません。\nよろしいですか？",
							"はい",
							"キャンセル",
							(lArg, bUI)->{
								// OK runs the mode switch, which closes the panel itself. Any
								// other answer only closes the panel and changes no mode.
								if(JAlertDialog2.isOk(lArg, bUI)) {
									runnable.run();
								}
								else{
									OnCancel();
								}
							});
				}
				else{
					runnable.run();
				}
			}
			else if(nId == R.id.btn_Cancel){
				OnCancel();
			}
			
		}
		catch(Throwable ex){
			// Any Throwable raised in the handler, including while the dialog is being set up, is
			// reported through AppData.SCH2 instead of reaching the UI thread.
			AppData.SCH2(ex.toString());
		}
	}
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		super.onLayout(changed, l, t, r, b);

		// Resizing is reapplied on every layout pass after the base class places the children. A
		// clickable view consumes its touches, so taps on the panel do not reach views beneath it.
		LayoutAutoResizeing();
		setClickable(true);
	}
}
