/*
 * Menu panel shown over the picture activity. When built, it loads its check boxes and radio group
 * from the application's calculation config, and OnCancel writes them back before asking the
 * activity's broad to select the pop cube view. Button clicks become a ViewActMode, which
 * SendCloseMode hands to the broad before closing through OnCancel, so each mode change also saves
 * the settings. The manual and auto switches first check for data of the other kind; if any
 * exists, they go through a yes/no dialog that resets that data before closing. The save-bitmap
 * and memory-check buttons act in place and leave the panel open.
 */
package torvodor.maruta;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import torvodor.maruta.base.AppData;
import norririo.maruta.base.JMemoryCheck;
import torvodor.maruta.broadsupport.AxChangeBroadBase.ViewActMode;
import torvodor.maruta.broadsupport.AxViewBase;
import torvodor.maruta.childDialog.Dismiss2.Dismiss2B;
import torvodor.maruta.childDialog.JAlertDialog2;
import torvodor.maruta.data.CBitMapSave;

public class CMenuDlg extends AxViewBase implements View.OnClickListener  {

	/**
	 * Host activity, obtained by casting the constructor's context, so this view must be built
	 * with an ActFreedPictActivity context or the cast throws ClassCastException.
	 */
	private ActFreedPictActivity pappPointa = null;
	private AppPh21Application m_pApp = null;
	/**
	 * Kept as a field because OnCancel reads its checked id back into the config.
	 */
	private RadioGroup m_rgKijunType;


	public CMenuDlg(Context context) {
		super(context);

		pappPointa = (ActFreedPictActivity)context;
		m_pApp = AppPh21Application.getApplication();
		initUI(context);
	}
	
	
	/**
	 * Shows a yes/no dialog with the given message and carries the requested mode into the
	 * Dismiss2B holder. Nothing is reset or sent unless the callback bundle holds result true, so
	 * a null bundle or a "no" answer leaves both the data and the panel as they were.
	 */
	private void CheckDeleteDataAfterSendCloseMode( final String StrMongonObj , final ViewActMode obj){
		
		JAlertDialog2.showMessageType2Dismiss(pappPointa, "データ削除確認",  StrMongonObj , "はい","いいえ", new Dismiss2B(obj){
			public void DissmasFunction( Bundle bundle , boolean isOK){
				
				boolean blResult = false;
				if( bundle != null ){
					blResult = bundle.getBoolean("result");
				}
				
				if(blResult){
					// The mode is read back from the holder object that the Dismiss2B constructor
					// received, not from the obj parameter.
					ViewActMode hoge = (ViewActMode)m_HolderObject;

					//自動作成したデータを消去します。
					if( hoge == ViewActMode.VIEW_ACT_THREE ){
						// Switching to manual resets the automatically made coordinates in both
						// makers, index 0 and 1, of coordinate managers 0, 1 and 2.
						m_pApp.GetCoordinateManageArray().GetCoordManage(0).GetCoordMakeManage()[0].GetCoordMakeAuto().SetInitialize();
						m_pApp.GetCoordinateManageArray().GetCoordManage(1).GetCoordMakeManage()[0].GetCoordMakeAuto().SetInitialize();
						m_pApp.GetCoordinateManageArray().GetCoordManage(2).GetCoordMakeManage()[0].GetCoordMakeAuto().SetInitialize();

						m_pApp.GetCoordinateManageArray().GetCoordManage(0).GetCoordMakeManage()[1].GetCoordMakeAuto().SetInitialize();
						m_pApp.GetCoordinateManageArray().GetCoordManage(1).GetCoordMakeManage()[1].GetCoordMakeAuto().SetInitialize();
						m_pApp.GetCoordinateManageArray().GetCoordManage(2).GetCoordMakeManage()[1].GetCoordMakeAuto().SetInitialize();
						
					//手動作成したデータを消去します
					}else if( hoge == ViewActMode.VIEW_ACT_FOUR ){
						
						// Mirror of the branch above for VIEW_ACT_FOUR: the manual coordinates are
						// reset across the same three managers and two makers.
						m_pApp.GetCoordinateManageArray().GetCoordManage(0).GetCoordMakeManage()[0].GetCoordMakeManual().SetInitialize();
						m_pApp.GetCoordinateManageArray().GetCoordManage(1).GetCoordMakeManage()[0].GetCoordMakeManual().SetInitialize();
						m_pApp.GetCoordinateManageArray().GetCoordManage(2).GetCoordMakeManage()[0].GetCoordMakeManual().SetInitialize();

						m_pApp.GetCoordinateManageArray().GetCoordManage(0).GetCoordMakeManage()[1].GetCoordMakeManual().SetInitialize();
						m_pApp.GetCoordinateManageArray().GetCoordManage(1).GetCoordMakeManage()[1].GetCoordMakeManual().SetInitialize();
						m_pApp.GetCoordinateManageArray().GetCoordManage(2).GetCoordMakeManage()[1].GetCoordMakeManual().SetInitialize();
					}
					// Runs after the reset, so the broad receives the new mode only once the other
					// kind's data is gone.
					SendCloseMode( ((ViewActMode)(m_HolderObject)) );
					};
			}
		});
		
		return;
	}
	
	/**
	 * Sets the mode on the activity's broad before OnCancel, so the config save and
	 * SelectViewPopBxCube run with the new mode already in place.
	 */
	private void SendCloseMode( ViewActMode obj ){
		pappPointa.m_axBroad.SetViewActMode(obj);
		this.OnCancel();
	}
	
	private void initUI(Context context) {		
		LayoutInflater inflater = 
				(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// Inflates with attachToRoot true, so the layout's views become children of this view and
		// the findViewById calls below can reach them.
		inflater.inflate(R.layout.br_menu_old,  this, true);
		findViewById(R.id.btn_CalcResult).setOnClickListener(this);
		findViewById(R.id.btn_ChangeManual).setOnClickListener(this);
		findViewById(R.id.btn_ChangeAuto).setOnClickListener(this);
		findViewById(R.id.btn_OpenCV).setOnClickListener(this);
		findViewById(R.id.btn_Back).setOnClickListener(this);
		findViewById(R.id.btn_Mail).setOnClickListener(this);
		findViewById(R.id.btn_SaveBitmap).setOnClickListener(this);
		findViewById(R.id.btn_MemoryCheck).setOnClickListener(this);

		
		// Each check box starts from the matching config flag, and OnCancel writes the same three
		// flags back.
		CheckBox chk = (CheckBox)this.findViewById( R.id.chk_GaugeFlg );
		chk.setChecked( m_pApp.GetCalcConfig().GetSekisaiGauge() );
		
		chk = (CheckBox)this.findViewById( R.id.chk_Keikyuu );
		chk.setChecked( m_pApp.GetCalcConfig().GetShowKeikyuu() );
		
		chk = (CheckBox)this.findViewById( R.id.chk_KeikyuuShousuuFlg );
		chk.setChecked( m_pApp.GetCalcConfig().GetKeikyuuShousuu() );
		
		m_rgKijunType = (RadioGroup)this.findViewById( R.id.rg_KijunType );
		
		// The stored value may be either the 0/1 that OnCancel writes or a radio button id. Both
		// R.id.radioKeikyuuUI and 1 select the Keikyuu button; anything else, including 0, selects
		// the Kijun button.
		int keikyuuID = m_pApp.GetCalcConfig().GetKijunType();
		int radioID_buff = 0;
		if( keikyuuID == R.id.radioKeikyuuUI || keikyuuID == 1 ){
			radioID_buff = R.id.radioKeikyuuUI;
			m_rgKijunType.check( radioID_buff );
			
		}else{
			radioID_buff = R.id.radioKijunUI;
			m_rgKijunType.check( radioID_buff );
		}
	}
	
	public static int test(){
		return R.id.radioKijunUI;
	}
	
	///////////////////////////////////////////////////
	// オーバーライド
	//  AxViewBase
	//////////////////////////////////////////////////
	@Override
	public int OnCancel() {
		
		// OnOK and SendCloseMode both end here, so the panel's settings are saved whenever it
		// closes through them.
		CheckBox chk = (CheckBox)this.findViewById( R.id.chk_GaugeFlg );
		m_pApp.GetCalcConfig().SetSekisaiGauge( chk.isChecked() );
		
		chk = (CheckBox)this.findViewById( R.id.chk_Keikyuu );
		m_pApp.GetCalcConfig().SetShowKeikyuu( chk.isChecked() );
		
		chk = (CheckBox)this.findViewById( R.id.chk_KeikyuuShousuuFlg );
		m_pApp.GetCalcConfig().SetKeikyuuShousuu( chk.isChecked() );
		

		// Stores 0 for the Kijun button and 1 for anything else, including no selection (-1),
		// which matches the 1 check in initUI.
		if( m_rgKijunType.getCheckedRadioButtonId() == R.id.radioKijunUI ){
			m_pApp.GetCalcConfig().SetKijunType( 0 );
			
		}else{
			m_pApp.GetCalcConfig().SetKijunType( 1 );
		}

		pappPointa.m_axBroad.SelectViewPopBxCube();
		return 1;
	}

	@Override
	public void OnOK() {
		
		OnCancel();
	}
		
	@Override
	public void onClick(View v) {
		
		if( AppData.m_cClickWait.IsBeforeClickTime() == false ){
			return;
		}
		
		int id = v.getId();
		// Default mode. Branches that return early never reach SendCloseMode, so only mail,
		// manual, auto, OpenCV and back change the mode here.
		ViewActMode obj = ViewActMode.VIEW_ACT__OTHER;
		if( id  == R.id.btn_Mail ){
			obj = ViewActMode.VIEW_ACT_TWO;

		}else if( id  == R.id.btn_ChangeManual ){	
			
			// With auto data present, the confirmation takes over and this returns; the dialog
			// callback closes the panel itself if the answer is yes.
			if( m_pApp.GetCoordinateManageArray().GetAutoTanbokuDataIsCheck() == true ){
				
				CheckDeleteDataAfterSendCloseMode("自動作成したデータが消えます。\n宜しいでしょうか?" ,ViewActMode.VIEW_ACT_THREE );
				return;
			}
			obj = ViewActMode.VIEW_ACT_THREE;
		
		}else if( id  == R.id.btn_ChangeAuto ){
			
			// Same pattern as the manual switch, guarded by existing manual data.
			if( m_pApp.GetCoordinateManageArray().GetManualDataIsCheck() == true ){
				
				CheckDeleteDataAfterSendCloseMode("手動作成したデータが消えます。\n宜しいでしょうか?" ,ViewActMode.VIEW_ACT_FOUR );
				return;
			}
			obj = ViewActMode.VIEW_ACT_FOUR;
			
		}else if( id  == R.id.btn_OpenCV ){		
			obj = ViewActMode.VIEW_ACT_FIVE;
		
		}else if( id  == R.id.btn_Back ){			//そのまま操作Modeで動く		
			obj = ViewActMode.VIEW_ACT__OTHER;		//ダミーで動かしておく
		
		}else if( id  == R.id.btn_SaveBitmap ){
			
			CBitMapSave cBmpS = new CBitMapSave(pappPointa);
			// Saves only when the raster bitmap at the index from GetShowRetsuIndex exists; the
			// panel stays open either way.
			if( pappPointa.GetBaseViewRaster().m_bitmap[ m_pApp.GetDrawManage().GetShowRetsuIndex() ] != null ){
				cBmpS.StartSaveBitMap(
						pappPointa.GetBaseViewRaster().m_bitmap[ m_pApp.GetDrawManage().GetShowRetsuIndex() ] , 
						m_pApp.GetDrawManage().GetMainBitMap() );
			}
			return;
			
		}else if( id  == R.id.btn_MemoryCheck ){
			// Runs the memory-limit check and returns without changing mode or closing.
			JMemoryCheck jMemChk = new JMemoryCheck(pappPointa);
			jMemChk.CheckMemoryLimit();		
			
			return;
		}else{
			return;
		}
				
		SendCloseMode( obj );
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
