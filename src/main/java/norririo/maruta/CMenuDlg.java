/*
 * Shows the settings menu panel. The constructor loads the check boxes and a three-way radio group
 * from the shared calculation config. OnCancel writes them back, then returns to the previous view
 * through SelectViewPopBxCube. OnOK, Back and OpenCV all end in OnCancel, so leaving by those
 * paths saves the current settings. The colour-recognition check box works differently: it is
 * written to the system config on each click and read back after layout initialisation. The
 * bitmap-save and memory-check buttons run their action and leave the panel open.
 */
package norririo.maruta;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import be.solvifen.base.RaddioButtonGroup2;

import norririo.maruta.base.AppData;
import norririo.maruta.base.JMemoryCheck;
import norririo.maruta.broadsupport.AxChangeBroadBase;
import norririo.maruta.broadsupport.AxViewBase;
import norririo.maruta.data.CBitMapSave;

public class CMenuDlg extends AxViewBase  implements
	    View.OnClickListener {
	
	private ActFreedPictActivity pappPointa = null;
	private AppPh20Application m_pApp = null;
	/**
	 * Maps the three kijun-type radio buttons to indexes 0 to 2; OnCancel reads the checked index
	 * back out.
	 */
	RaddioButtonGroup2 m_rgKijunType2 = null;
	
	public CMenuDlg(ActFreedPictActivity pclass){
		//コンストラクター
		super(pclass);
		pappPointa = pclass;
		m_pApp = ((AppPh20Application)pappPointa.getMarutaAcitivity().getApplication());
		
		initUI(pappPointa.getMarutaAcitivity());
	}
	/**
	 * The target view mode is set first; OnCancel then saves the settings and pops the view.
	 */
	private void SendCloseMode(AxChangeBroadBase.ViewActMode mode){
		this.pappPointa.m_axBroad.SetViewActMode(mode);
		OnCancel();
	}
	
	private void initUI(Context cnt)
	{
		LayoutInflater inflater = (LayoutInflater) cnt.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.br_menu, this, true);
		findViewById(R.id.btn_CalcResult).setOnClickListener(this);
		findViewById(R.id.btn_ChangeManual).setOnClickListener(this);
		findViewById(R.id.btn_ChangeAuto).setOnClickListener(this);
		findViewById(R.id.btn_OpenCV).setOnClickListener(this);
		findViewById(R.id.btn_Back).setOnClickListener(this);
		findViewById(R.id.btn_SaveBitmap).setOnClickListener(this);
		//色認識
		findViewById(R.id.btn_MemoryCheck).setOnClickListener(this);
		findViewById(R.id.btn_ColorNinshiki).setOnClickListener(this);
		// Outside the isKyotoDaon case the colour-recognition row is hidden, though its listener
		// is still attached above.
		if(pappPointa.isKyotoDaon() == false){
			//京都大仕様
			findViewById(R.id.Linear_ColorNinshiki).setVisibility(View.GONE);
		}


		((CheckBox)findViewById(R.id.chk_GaugeFlg)).setChecked(m_pApp.GetCalcConfig().GetSekisaiGauge());
		((CheckBox)findViewById(R.id.chk_Keikyuu)).setChecked(m_pApp.GetCalcConfig().GetShowKeikyuu());
		// The flag is kept as an int: 1 checks the box, and any other value, such as 0, leaves it
		// unchecked.
		if(m_pApp.GetCalcConfig().GetKeikyuuShousuu() == 1){
			((CheckBox)findViewById(R.id.chk_KeikyuuShousuuFlg)).setChecked(true);
		}
		else{
			((CheckBox)findViewById(R.id.chk_KeikyuuShousuuFlg)).setChecked(false);
		}

		
		//切り替えRADDIO
		m_rgKijunType2 = new RaddioButtonGroup2();
		m_rgKijunType2.setInitialParent(this);
		// These indexes are the values passed to SetKijunType. For example, a stored value of 2
		// checks radioKeikyuuUI3.
		m_rgKijunType2.addIdIdexa(R.id.radioKijunUI1, 0);
		m_rgKijunType2.addIdIdexa(R.id.radioKeikyuuUI2, 1);
		m_rgKijunType2.addIdIdexa(R.id.radioKeikyuuUI3, 2);

		// While the circle keikyuu buffer state is active, the third option is disabled; the
		// stored index is still handed to setCheckIndexa below.
		if(AppPh20Application.m_GaisyuuProcessSatus.isCircleKeikyuuBuffer()){
			findViewById(R.id.radioKeikyuuUI3).setEnabled(false);

		}

		int nKijun = m_pApp.GetCalcConfig().GetKijunTypeX3();
		m_rgKijunType2.setCheckIndexa(nKijun);


	}
	
	@Override
	public int OnCancel() {
		// Closing copies every check-box state back into the calc config, so cancel, OK, Back and
		// OpenCV all save the settings.
		m_pApp.GetCalcConfig().SetSekisaiGauge(((CheckBox)findViewById(R.id.chk_GaugeFlg)).isChecked());
		m_pApp.GetCalcConfig().SetShowKeikyuu(((CheckBox)findViewById(R.id.chk_Keikyuu)).isChecked());
		
		if(((CheckBox)findViewById(R.id.chk_KeikyuuShousuuFlg)).isChecked()){
			// Mirrors the load in initUI: checked stores 1, unchecked stores 0.
			m_pApp.GetCalcConfig().SetKeikyuuShousuu(1);
		}
		else{
			m_pApp.GetCalcConfig().SetKeikyuuShousuu(0);
		}

		//基準線切替
		int nKijun = m_rgKijunType2.getCheckIndexa();
		// The index is applied to the calc config and also written as a string under the
		// system-config key used for the radio setting.
		m_pApp.GetCalcConfig().SetKijunType(nKijun);
		
		//基準線切替設定保存
		AppData.m_Configsys.SetPropVal("基準線切替RADDIO", String.valueOf(nKijun));	
		
		// Returns to the previous view; the method always returns 1.
		pappPointa.m_axBroad.SelectViewPopBxCube();

		return 1;
	}

	@Override
	protected void OnLayoutInitialAfter() {
		// Restored after layout initialisation rather than in initUI; the value read is the one
		// written by the btn_ColorNinshiki click handler.
		boolean bCheck = AppData.m_Configsys.GetPropBoolean("色認識率表示");
		((CheckBox)findViewById(R.id.btn_ColorNinshiki)).setChecked(bCheck);

	}
	@Override
	public void OnOK() {
		OnCancel();
	}

	@Override
	public void onClick(View v) {
		
		if(AppData.m_cClickWait.IsBeforeClickTime() == false){
			//無効
			return;
		}
		
		int nId = v.getId();
		// These two ids have listeners attached but do nothing, and the panel stays open.
		if(nId == R.id.btn_ChangeManual || nId == R.id.btn_ChangeAuto){
			//何もしない
		}

		else if(nId == R.id.btn_OpenCV){
			SendCloseMode(AxChangeBroadBase.ViewActMode.VIEW_ACT_FIVE);	
		}
		
		else if(nId == R.id.btn_Back){
			SendCloseMode(AxChangeBroadBase.ViewActMode.VIEW_ACT__OTHER);	
		}
		//ビットマップ保存
		else if(nId == R.id.btn_SaveBitmap){
			CBitMapSave cSave = new CBitMapSave(pappPointa);
			// Saves only when a bitmap exists for the currently shown column; otherwise the tap
			// has no effect. The main bitmap is passed alongside it.
			if(this.pappPointa.GetBaseViewRaster().m_bitmap[m_pApp.GetDrawManage().GetShowRetsuIndex()] != null){
				cSave.StartSaveBitMap(
						this.pappPointa.GetBaseViewRaster().m_bitmap[m_pApp.GetDrawManage().GetShowRetsuIndex()], m_pApp.GetDrawManage().GetMainBitMap());
			}
		}
		else if(nId == R.id.btn_MemoryCheck){
			JMemoryCheck checker = new JMemoryCheck(pappPointa.getMarutaAcitivity());
			checker.CheckMemoryLimit();

		}
		//色認識率表示
		else if(nId == R.id.btn_ColorNinshiki){
			// btn_ColorNinshiki is a CheckBox. Its new state is saved at once as "true" or
			// "false", not in OnCancel.
			boolean bSet = ((CheckBox)findViewById(R.id.btn_ColorNinshiki)).isChecked();
			AppData.m_Configsys.SetPropVal("色認識率表示", String.valueOf(bSet));
		}
	}
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		super.onLayout(changed, l, t, r, b);

		// Reapplies automatic resizing after each layout pass; being clickable keeps taps from
		// reaching views behind the panel.
		LayoutAutoResizeing();
		setClickable(true);
	}
	
}
