/*
 * Dialog view for choosing a Jushu and Zaichou for a first and an optional second row, then
 * starting a recognition mode on the board. After layout, both spinners are filled from
 * GetDNZMaster().GetWoodDataArray(), and UpdateDlgViewVal loads the stored values from the
 * CWoodMaster at GetDrawManage().GetShowRetsuIndex(). Spinner changes rewrite the Zaichou text and
 * Kuugeki through UpdateWoodView and UpdateWood2View. Finish validates and writes the values back
 * to the same CWoodMaster, copies the Spin_Index position into pappPointa.m_nIndex, sets a
 * ViewActMode on m_axBroad and closes the popup. The Kouseisai checkbox decides between a
 * three-entry context menu and VIEW_ACT_ONE directly.
 */
package norririo.maruta;

import android.content.Context;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.Toast;

import be.solvifen.base.ActzContextMenuSupport;
import be.solvifen.base.jbaseMoji;

import java.util.ArrayList;

import norririo.maruta.base.AppData;
import norririo.maruta.base.jkeisan;
import norririo.maruta.broadsupport.AxChangeBroadBase;
import norririo.maruta.broadsupport.AxViewBase;
import torvodor.maruta.data.CWood;
import norririo.maruta.data.CWoodMaster;
import norririo.maruta.data.dfSmzInterData;

/**
 * View管理クラス 自動認識設定ダイアログ用View
 */
public class CAutoNinshikiConfigDlg  extends AxViewBase implements View.OnClickListener, AdapterView.OnItemSelectedListener {

	/**
	 * Owning activity; supplies the DNZ master, the m_axBroad board, the context menu supporter
	 * and the shared m_nIndex field.
	 */
	private ActFreedPictActivity pappPointa = null;
	/**
	 * Application object cast once in the constructor; the GetCalcConfig wood masters read and
	 * written here are indexed by GetDrawManage().GetShowRetsuIndex().
	 */
	private AppPh20Application m_pApp = null;
	//設計時に必要な入力用部品
	private Spinner m_spJushu = null;//樹種
	/**
	 * Its first entry is a blank, so its positions are one ahead of the wood data indexes, and
	 * position 0 means no second row.
	 */
	private Spinner m_spJushu2 = null;//２列目樹種
	/**
	 * Holds the Zaichou as text with two decimals; on save it is parsed as a double, so it must
	 * hold a number or be empty.
	 */
	private vcComboBox m_edWoodWidth = null;//材長
	private vcComboBox m_edWoodWidth2 = null;//２列目材長
	
	/**
	 * Kuugeki of the first row, set whenever Jushu defaults or stored values are loaded and
	 * written to wood data entry 0 on save; m_dbKuugeki2 does the same for entry 1.
	 */
	private double m_dbKuugeki1 = 0.0;//空隙格納用
	private double m_dbKuugeki2 = 0.0;//空隙格納用
	/**
	 * Static, so the Kouseisai checkbox state outlives this dialog and is restored by the next
	 * OnLayoutInitialAfter of any instance.
	 */
	protected static boolean m_defalt_checked_Kouseisai = false;
	/**
	 * Offers the values 0 to 4; its selected position is copied into pappPointa.m_nIndex when a
	 * recognition mode starts.
	 */
	private Spinner m_spIndex;

	/**
	 * コンストラクタ
	 * @param papp
	 */
	public CAutoNinshikiConfigDlg(ActFreedPictActivity papp){
		super(papp);
		pappPointa = papp;
		m_pApp = (AppPh20Application)papp.getMarutaAcitivity().getApplication();
		
		//材長の定義があるかチェック
		boolean bRet = false;
		// Checked before initUI so the dialog is still built and shown; the null test guards the
		// GetSelector call on the same line.
		if (this.pappPointa.GetDNZMaster().GetZaichouDataArray() == null ||
			this.pappPointa.GetDNZMaster().GetZaichouDataArray().GetSelector().size() == 0){
			bRet = true;
		}
		
		//Viewの初期化を行う
		initUI(papp.getMarutaAcitivity());
		//材長の定義が無い場合はダイアログを閉じる
		if (bRet){
    		Toast.makeText(this.pappPointa.getMarutaAcitivity(), "材長の定義がありません", Toast.LENGTH_SHORT).show();
			// Closing waits 1000 ms on the activity handler, so the toast appears first; OnCancel
			// then switches the board to VIEW_ACT__OTHER.
			ActFreedPictActivity.m_handler.postDelayed(()->OnCancel(), 1000);
		}
	}
	
	/**
	 * ViewのInitUIを行う
	 * @param papp
	 */
	private void initUI(Context papp){
		   LayoutInflater inflater = (LayoutInflater) papp.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		   // Inflated with attachToRoot true, so findViewById on this view finds the buttons and
		   // spinners below.
		   inflater.inflate(R.layout.br_auto_ninshiki_config, this, true);
		 //ボタンにClickListenerをセット
		   Button btnDecide = (Button)this.findViewById(R.id.btn_Finish);
		   btnDecide.setOnClickListener(this);
		   View btnCancel = this.findViewById(R.id.btn_Cancel);
		   btnCancel.setOnClickListener(this);
		   
		   View Kousei = this.findViewById(R.id.btn_Kouseisai);
		   Kousei.setOnClickListener(this);
		   //樹種Spin
		   m_spJushu = (Spinner)this.findViewById(R.id.sp_Ninshiki_Jushu);
		   // Non-focusable marks the spinner as not yet initialised; onItemSelected uses this to
		   // ignore its first selection event.
		   m_spJushu.setFocusable(false);
		   m_spJushu.setOnItemSelectedListener(this);
		   //２列目
		   m_spJushu2 = (Spinner)this.findViewById(R.id.sp_Ninshiki_Jushu2Retsume);
		   m_spJushu2.setFocusable(false);
		   m_spJushu2.setOnItemSelectedListener(this);
		   
		   //ED
		   m_edWoodWidth = (vcComboBox)this.findViewById(R.id.ED_Ninshiki_WoodWidth);
		   m_edWoodWidth.setFocusable(false);
		   Button sw1 = (Button)this.findViewById(R.id.btn_Ninshiki_Sel_Zaichou);
	       // Without Zaichou data the combo gets no choices, and the constructor has already
	       // scheduled the close.
	       if (this.pappPointa.GetDNZMaster().GetZaichouDataArray() != null){
	    	   m_edWoodWidth.SetComboData(this.pappPointa.GetDNZMaster().GetZaichouDataArray().GetSelector(), sw1);
	       }
		   m_edWoodWidth2 = (vcComboBox)this.findViewById(R.id.ED_Ninshiki_WoodWidth2Retsume);
		   m_edWoodWidth2.setFocusable(false);
	       Button sw2 = (Button)this.findViewById(R.id.btn_Ninshiki_Sel_Zaichou2);
	       if (this.pappPointa.GetDNZMaster().GetZaichouDataArray() != null){
	    	   m_edWoodWidth2.SetComboData(this.pappPointa.GetDNZMaster().GetZaichouDataArray().GetSelector(), sw2);
	       }
	       
	       
	       final View btn1 = this.findViewById(R.id.btn_CircleExt_Down);
		   btn1.setOnClickListener(this);
		   final View btn2 = this.findViewById(R.id.btn_CircleExt_Up);
		   btn2.setOnClickListener(this);
		   
		   m_spIndex = (Spinner)this.findViewById(R.id.Spin_Index);
		   // The selected position, equal to the shown number, is what later goes into m_nIndex.
		   final String[] items ={"0","1","2","3","4"};
			//--------------------- インデックス選択用Spinner -------------------	
			ArrayAdapter<String> adapter = 
					new ArrayAdapter<String>(pappPointa.getMarutaAcitivity(),  android.R.layout.simple_spinner_item, items);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			m_spIndex.setAdapter(adapter);
	}
	
	/**
	 * 入力値をチェック（常にtrue）
	 * @return
	 */
	private boolean CheckEditVal(){
		// Always true, so the Finish check rests on SaveDlgViewVal alone.
		boolean bRet = true;
		return bRet;
	}
	
	private boolean CheckJushuData(){
		// An empty first Zaichou always fails; an empty second Zaichou fails only when a real
		// second Jushu (position above 0) is chosen, so position 0 with a blank second width
		// passes.
		if (m_edWoodWidth.getText().toString().equals("") ||
		   (m_spJushu2.getSelectedItemPosition() > 0 && m_edWoodWidth2.getText().toString().equals(""))){
    		Toast.makeText(pappPointa.getMarutaAcitivity(), "材長を正しく入力してください", Toast.LENGTH_SHORT).show();
    		return false;
		}
		return true;
	}
	
	private void CopyEqualPicNameData(int sIndex,CWoodMaster pWoodMaster){
		//対象の間だけ同一写真画像なら上書きする
		CWoodMaster pMas =  m_pApp.GetCalcConfig().GetWoodMaster().get(sIndex);
		if (pMas.GetUseFlg() == false) return;
		if (!pMas.GetFilePath().equals(pWoodMaster.GetFilePath())) return;

		m_pApp.GetCalcConfig().GetWoodMaster().get(sIndex).SetWoodArrayData(pWoodMaster.GetWoodData());
	}

	
	/**
	 * 樹種データに応じて２列目樹種(連材)のModelを作成します
	 */
	private void MakeWood2Spinner(){
		//--------------------- ModelへのPush ------------------------------
		ArrayList<dfSmzInterData> pList = pappPointa.GetDNZMaster().GetWoodDataArray();
		// One extra slot for the leading blank: three wood entries give four names, and position 2
		// maps to wood index 1 in onItemSelected.
		String[] names = new String[pList.size() + 1];
		names[0] = new String("");
		for(int i = 0, length = pList.size(); i < length; i++) {
			dfSmzInterData pData = pList.get(i);
			names[i + 1] = new String(pData.GetTitle());
		}

		//Adapterの作成
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this.pappPointa.getMarutaAcitivity(), android.R.layout.simple_spinner_item, names);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		m_spJushu2.setAdapter(adapter);
	}		
	
	/**
	 * 樹種データに応じて樹種のModelを作成します
	 */
	private void MakeWoodSpinner(){
		//--------------------- ModelへのPush ------------------------------
		ArrayList<dfSmzInterData> pList = pappPointa.GetDNZMaster().GetWoodDataArray();
		// Positions match wood data indexes one to one, which lets the position be stored directly
		// as the Jushu id.
		String[] names = new String[pList.size()];
		for(int i = 0, length = pList.size(); i < length; i++) {
			dfSmzInterData pData = pList.get(i);
			names[i] = new String(pData.GetTitle());
		}

		//Adapterの作成
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this.pappPointa.getMarutaAcitivity(), android.R.layout.simple_spinner_item, names);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		m_spJushu.setAdapter(adapter);
	}	
	
	/**
	 * データを保存する
	 * @return
	 */
	private boolean SaveDlgViewVal(){
		// CheckJushuData shows its own toast on failure, and onClick then adds a second one.
		if (!CheckJushuData()){ return false;}
		//現在の列を取得;
		final int sIndex = m_pApp.GetDrawManage().GetShowRetsuIndex();
		SaveJushuConfig(sIndex);
		return true;
	}
	
	/**
	 * 樹種データを保存
	 */
	private void SaveJushuConfig(final int sIndex){
		try {
			// Expects at least two wood data entries; any exception here goes to AppData.SCH2, and
			// SaveDlgViewVal still returns true.
			CWoodMaster pWoodMaster = m_pApp.GetCalcConfig().GetWoodMaster().get(sIndex);
			//１列目
			pWoodMaster.GetWoodData().get(0).SetJushuId(m_spJushu.getSelectedItemPosition());
			pWoodMaster.GetWoodData().get(0).SetJushu(m_spJushu.getSelectedItem().toString());
			// Empty text keeps the previous Zaichou; otherwise the parsed value passes through
			// jkeisan.suti_cut with 2 and SUTI_DOWN before it is stored.
			if (!m_edWoodWidth.getText().toString().equals(""))pWoodMaster.GetWoodData().get(0).SetZaichou(jkeisan.suti_cut(Double.parseDouble(m_edWoodWidth.getText().toString()), 2, jkeisan.SUTI_DOWN));
			pWoodMaster.GetWoodData().get(0).SetKuugeki(m_dbKuugeki1);
			//2列目
			pWoodMaster.GetWoodData().get(1).SetJushuId(m_spJushu2.getSelectedItemPosition());
			pWoodMaster.GetWoodData().get(1).SetJushu(m_spJushu2.getSelectedItem().toString());
			if (m_spJushu2.getSelectedItemPosition() > 0){
				if (!m_edWoodWidth2.getText().toString().equals(""))pWoodMaster.GetWoodData().get(1).SetZaichou(jkeisan.suti_cut(Double.parseDouble(m_edWoodWidth2.getText().toString()), 2, jkeisan.SUTI_DOWN));
				pWoodMaster.GetWoodData().get(1).SetKuugeki(m_dbKuugeki2);
			}
		}catch (Throwable ex){
			AppData.SCH2(ex.toString());
		}
	}
	
	/**
	 * Spinnerの選択値を変更するかテストする
	 * 理由：データが存在しない場合など、変更前と変更後にズレが発生してしまう
	 * index に応じた選択肢が存在する場合にのみindexを選択値に書き換える
	 * @param spin
	 * @param index
	 * @return
	 */
	private boolean SetSelectionByIndexCheck(final Spinner spin,int index){
		if (spin == null){return false;}
		final int nCount = spin.getCount();
		//配列存在チェック
		if (index > nCount - 1){
			return false;
		}
		spin.setSelection(index);
		return true;
	}
	
	/**
	 * 現在モデルにセットされているデータをダイアログに表示します
	 */
	private void UpdateDlgViewVal(){
		try {
			double dbZaichou1 = m_pApp.GetCalcConfig().GetWoodMaster().get(this.m_pApp.GetDrawManage().GetShowRetsuIndex()).GetWoodData().get(0).GetZaichou();
			int    nJushuId1 = m_pApp.GetCalcConfig().GetWoodMaster().get(this.m_pApp.GetDrawManage().GetShowRetsuIndex()).GetWoodData().get(0).GetJushuId();
			
			//Spinnerに該当データが無い場合は最初を選択する
			if (!(dbZaichou1 <= 0) && m_spJushu.getCount() > nJushuId1){
				this.pappPointa.GetDNZMaster().GetZaichouDataArray();
				//材長の選択肢を取得する
				ArrayList<String> plList = this.pappPointa.GetDNZMaster().GetZaichouDataArray().GetSelector();
				boolean bRetval = false;
				//選択肢に材長のデータがあるかチェック 
				for(int i = 0, length = plList.size(); i < length; i++) {
					final String addStr = plList.get(i);
					// Non-numeric selector entries are skipped so parseDouble below cannot fail on
					// them.
					if (!jbaseMoji.DoubleCheck(addStr)) continue;
					
					double dbChk3 = Double.parseDouble(plList.get(i));
					// Example: with selector "3.65","4.00" and a stored 4.0, the second entry
					// matches and the text becomes "4.00"; a stored 4.1 matches nothing, and
					// UpdateWoodView(0) resets the view.
					if (jkeisan.EQ(dbChk3, dbZaichou1)){
						bRetval = true;
						break;
					}
				}
				//材長が選択肢と一致した場合、コンボ選択する
				if (bRetval){
					//樹種を選択
					m_spJushu.setFocusable(false);
					// The spinner was set non-focusable just before, so onItemSelected swallows
					// the event this selection raises, and the stored Zaichou and Kuugeki set next
					// are not replaced by Jushu defaults.
					SetSelectionByIndexCheck(m_spJushu,nJushuId1);
					m_edWoodWidth.setText(String.format("%.2f", dbZaichou1));
					m_dbKuugeki1 = m_pApp.GetCalcConfig().GetWoodMaster().get(this.m_pApp.GetDrawManage().GetShowRetsuIndex()).GetWoodData().get(0).GetKuugeki();
				}else{
					//最初を選択する
					UpdateWoodView(0);
				}
			}else{
				//最初を選択する
				UpdateWoodView(0);
			}

			int nJushuId2 = m_pApp.GetCalcConfig().GetWoodMaster().get(this.m_pApp.GetDrawManage().GetShowRetsuIndex()).GetWoodData().get(1).GetJushuId();
			//Spinnerに該当データが無い場合は何もしない
			if (nJushuId2 > 0){
				m_spJushu2.setFocusable(false);
				SetSelectionByIndexCheck(m_spJushu2,nJushuId2);
				// The second Zaichou is shown as stored, without the selector-list match applied
				// to the first row.
				m_edWoodWidth2.setText(String.format("%.2f", (m_pApp.GetCalcConfig().GetWoodMaster().get(this.m_pApp.GetDrawManage().GetShowRetsuIndex()).GetWoodData().get(1).GetZaichou())));
				m_dbKuugeki2 = m_pApp.GetCalcConfig().GetWoodMaster().get(this.m_pApp.GetDrawManage().GetShowRetsuIndex()).GetWoodData().get(1).GetKuugeki();
			}
		}catch (Throwable ex){
			AppData.SCH2(ex.toString());
		}
	}
	
	/**
	 * 樹種２列目を変更した場合、同様にVIEWの変更を行います
	 * @param sIndex
	 */
	private void UpdateWood2View(int sIndex){
		double dbchan = 0.0;
		// -1 comes from picking the blank entry at position 0; the width is cleared and Kuugeki
		// falls back to 0.0.
		if (sIndex == -1){
			m_edWoodWidth2.setText("");
		}else{
			dfSmzInterData pData = pappPointa.GetDNZMaster().GetWoodDataArray().get(sIndex);
			// Parameter 1 of the wood entry supplies the Zaichou text, formatted to two decimals,
			// and parameter 2 the Kuugeki; both must parse as doubles.
			m_edWoodWidth2.setText(String.format("%.2f",Double.parseDouble(pData.GetSelectorByParam(1))));
			dbchan = Double.parseDouble(pData.GetSelectorByParam(2));
		}
		m_dbKuugeki2 = dbchan;
	}
	
	/**
	 * 樹種を変更した場合、樹種の変更を行います
	 * @param sIndex
	 */
	private void UpdateWoodView(int sIndex){
		dfSmzInterData pData = pappPointa.GetDNZMaster().GetWoodDataArray().get(sIndex);
		double dbchan = 0;
		// Three sources for the first Zaichou: a fixed 4.00 when isKyotoDaon, the wood entry's own
		// parameters when no selector list exists, and otherwise the first selector entry; only
		// the middle case takes Kuugeki from the entry, the others set 1.0.
		if (pappPointa.isKyotoDaon()){
			m_edWoodWidth.setText("4.00");//固定値
			dbchan = 1.0;
		}else{
			if (pappPointa.GetDNZMaster().GetZaichouDataArray() == null || pappPointa.GetDNZMaster().GetZaichouDataArray().GetSelector() == null || pappPointa.GetDNZMaster().GetZaichouDataArray().GetSelector().size() <= 0){
				m_edWoodWidth.setText(String.format("%.2f",Double.parseDouble(pData.GetSelectorByParam(1))));
				dbchan = Double.parseDouble(pData.GetSelectorByParam(2));
			}else{
				//材長をセットする（ドロップダウンリストの先頭の値をセット）
				m_edWoodWidth.setText(String.format("%.2f",Double.parseDouble(pappPointa.GetDNZMaster().GetZaichouDataArray().GetSelector().get(0))));
				dbchan = 1.0;
			}
		}
		m_dbKuugeki1 = dbchan;
	}
	
	/**
	 * 終了
	 */
	@Override
	public int OnCancel(){

		// Unlike OnOK, this resets the board mode to VIEW_ACT__OTHER before the popup closes.
		pappPointa.m_axBroad.SetViewActMode(AxChangeBroadBase.ViewActMode.VIEW_ACT__OTHER);
		pappPointa.m_axBroad.SelectViewPopBxCube();
		return 1;
	}
	
	@Override
	protected void OnLayoutInitialAfter(){
		// The spinners are filled before UpdateDlgViewVal because its range checks and selections
		// depend on their item counts.
		this.MakeWoodSpinner();
		this.MakeWood2Spinner();
		this.UpdateDlgViewVal();
		
		if (m_defalt_checked_Kouseisai){
			CheckBox chk = (CheckBox)this.findViewById(R.id.btn_Kouseisai);
			chk.setChecked(true);
		}else{
			CheckBox chk = (CheckBox)this.findViewById(R.id.btn_Kouseisai);
			chk.setChecked(false);
		}
		
	}
	
	/**
	 * Leaves the view act mode unchanged and only asks the board to close the popup.
	 */
	@Override
	public void OnOK(){
		
		//最終的にbroadにPopUpを終了させるように対応する
    	pappPointa.m_axBroad.SelectViewPopBxCube();
	}

	/**
	 *	スクリーン回転、解像度ダウンサイジング対応関数
	 */
	@Override
	protected void onLayout(boolean bSeq1,int bSeq2,int bSeq3,int bSeq4,int bSeq5){
    	super.onLayout(bSeq1,bSeq2,bSeq3,bSeq4,bSeq5);
    	// Resizing runs after the base layout on every layout pass, including rotation.
    	LayoutAutoResizeing();
		//上位多層にClickを通さないようFocusさせる（暫定の暫定)
		this.setClickable(true);
    }
	
	/**
	 *
	 *	リスナー処理
	 *
	 */
	@Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }
	
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    	Spinner sp = (Spinner)parent;
    	//初期化時にFocusableFalseにしたので、
    	//１回目の変更は初期化時に割り当てられた初期値ということになる
    	if (!sp.isFocusable()){
    		sp.setFocusable(true);
    		return;
    	}
    	try{
    		switch (sp.getId()) {
    		case  R.id.sp_Ninshiki_Jushu:
    			// Replaces the first Zaichou text and m_dbKuugeki1 with the defaults for the
    			// chosen Jushu, discarding any earlier value.
    			UpdateWoodView(sp.getSelectedItemPosition());
    		break;
    		case R.id.sp_Ninshiki_Jushu2Retsume:
    			// Subtracting 1 undoes the leading blank; position 0 becomes -1, which
    			// UpdateWood2View treats as no second row.
    			UpdateWood2View(sp.getSelectedItemPosition() - 1);
    		break;
    		default:
    		}
    	}catch(Throwable ex){
    		ex.toString();
    	}
    }

	/**
	 *
	 * Clickリスナー
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	//リスナー（ボタンのClick検出用）をCall
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_Kouseisai:
			CheckBox chk = (CheckBox)this.findViewById(R.id.btn_Kouseisai);
			// Only the static flag changes here; Finish reads the checkbox itself again.
			if (chk.isChecked()) {
				m_defalt_checked_Kouseisai = true;
			}else{
				m_defalt_checked_Kouseisai = false;
			}
			break;
		case R.id.btn_Finish:
    		//入力値の判定と保存
    		if (CheckEditVal() && SaveDlgViewVal()){
    				if (((CheckBox)this.findViewById(R.id.btn_Kouseisai)).isChecked()){
    					// The menu listener is attached only for this call: performLongClick
    					// builds the menu at once, and the listener is cleared afterwards so
    					// ordinary long presses on Finish show nothing.
    					v.setOnCreateContextMenuListener(new ActzContextMenuSupport.OnCreateContextMenuListener2(null) {
							@Override
				    		public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
				    		{
                                // Each of the three entries stores the m_spIndex position in
                                // m_nIndex, sets its own mode (ONEofOLD_NINSHIKI, ONEofKOSESAI1 or
                                // ONEofKOSESAI2) and closes the popup.
                                pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(menu, "高速認識", 1000
                                        , 0, null,new ActzContextMenuSupport.JActivityContextMenuCallback() {
                                			@Override
                                			public void CallbackJump(Object obj) {
                    							//最終的にbroadにPopUpを終了させるように対応する
                                                pappPointa.m_nIndex = m_spIndex.getSelectedItemPosition();
                    	    					pappPointa.m_axBroad.SetViewActMode(AxChangeBroadBase.ViewActMode.VIEW_ACT_ONEofOLD_NINSHIKI);
                                                pappPointa.m_axBroad.SelectViewPopBxCube();	
                                			}
                                		});	

                                pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(menu, "高精細(300本クラス)", 1000
                                        , 1, null,new ActzContextMenuSupport.JActivityContextMenuCallback() {
                                			@Override
                                			public void CallbackJump(Object obj) {
                    							//最終的にbroadにPopUpを終了させるように対応する
                                                pappPointa.m_nIndex = m_spIndex.getSelectedItemPosition();
                    	    					pappPointa.m_axBroad.SetViewActMode(AxChangeBroadBase.ViewActMode.VIEW_ACT_ONEofKOSESAI1);
                                                pappPointa.m_axBroad.SelectViewPopBxCube();	
                                			}
                                		});	
                                pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(menu, "高精細(600本クラス)", 1000
                                        , 2, null,new ActzContextMenuSupport.JActivityContextMenuCallback() {
                                			@Override
                                			public void CallbackJump(Object obj) {
                    							//最終的にbroadにPopUpを終了させるように対応する
                                                pappPointa.m_nIndex = m_spIndex.getSelectedItemPosition();
                    	    					pappPointa.m_axBroad.SetViewActMode(AxChangeBroadBase.ViewActMode.VIEW_ACT_ONEofKOSESAI2);
                                                pappPointa.m_axBroad.SelectViewPopBxCube();	
                                			}
                                		});			
					    		}
    					});
    					
    					v.performLongClick();
    					
    					//コンテキストメニューのリスナーを解除
    					v.setOnCreateContextMenuListener(null);
    				}else{
						// Without Kouseisai the mode is VIEW_ACT_ONE, and the popup closes at
						// once.
						pappPointa.m_nIndex = m_spIndex.getSelectedItemPosition();
						//単発処理
	    				pappPointa.m_axBroad.SetViewActMode(AxChangeBroadBase.ViewActMode.VIEW_ACT_ONE);
	    				this.pappPointa.m_axBroad.SelectViewPopBxCube();	
    				}
    		}else{
        		// Reached only when CheckJushuData fails, after its own toast.
        		Toast.makeText(pappPointa.getMarutaAcitivity(), "正しく入力してください", Toast.LENGTH_SHORT).show();
    		}
			break;
		case R.id.btn_Cancel:
			OnCancel();
			break;
		}
	}

}
