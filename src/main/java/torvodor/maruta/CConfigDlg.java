/*
 * Builds a settings panel for vehicle size, loading type and up to three columns of wood settings.
 * It reads its starting values from the application's calculation config and writes them back when
 * the panel closes. The constructor inflates the layout and makes this object the listener of
 * every control; OnLayoutInitialAfter then fills the spinners and calls UpdateDlgViewVal to show
 * the stored values. m_nUseRetsuId holds the pressed column button, and GetNowRetsuIndexByRetsuID
 * turns it into index 0, 1 or 2 of the wood master list that the save and display methods share.
 * Code that changes a spinner or the check box first clears its focusable flag, so the listeners
 * take an unfocusable source as a change made by code, restore the flag and skip their work.
 */
package torvodor.maruta;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import torvodor.maruta.base.AppData;
import torvodor.maruta.base.jbase;
import torvodor.maruta.base.jkeisan;
import torvodor.maruta.base.primitiv.JFPoint;
import torvodor.maruta.broadsupport.AxChangeBroadBase;
import torvodor.maruta.broadsupport.AxViewBase;
import torvodor.maruta.childDialog.Dismiss2;
import torvodor.maruta.childDialog.JAlertDialog2;
import torvodor.maruta.data.CCoordinateManageArray;
import torvodor.maruta.data.CWood;
import torvodor.maruta.data.CWoodMaster;
import torvodor.maruta.data.dfSmzInterData;
import torvodor.maruta.selectpicture.PictureThumbnailActivity;

public class CConfigDlg extends AxViewBase implements CompoundButton.OnCheckedChangeListener , View.OnClickListener , RadioGroup.OnCheckedChangeListener , AdapterView.OnItemSelectedListener , TextWatcher , View.OnFocusChangeListener{

	/**
	 * Host activity, cast from the constructor's context; used for master data, toasts, adapters,
	 * the picture picker, context menus and switching the board view.
	 */
	private ActFreedPictActivity	pappPointa = null;				//!ある意味APPサロゲート
	/**
	 * Application object whose calc config holds the vehicle data, the wood master list and the
	 * split mode that this panel reads and writes.
	 */
	private AppPh21Application 		m_pApp;

	private Spinner m_spVehicleModel; //!車種モデルスピナー
	private Spinner m_spLoadTateYoko; //!積込み方向縦横スピナー
	private Spinner m_spJushu;   //!樹種
	private Spinner m_spJushu2;   //!樹種2列目
	private Spinner m_spJushu1Kobetsu1;  //!1列目樹種　個別属性1
	private Spinner m_spJushu1Kobetsu2;  //!1列目樹種　個別属性2
	private Spinner m_spJushu2Kobetsu1;  //!2列目樹種　個別属性1
	private Spinner m_spJushu2Kobetsu2;  //!2列目樹種　個別属性2

	private EditText m_edVehicleWidth; //!車種横幅
	private EditText m_edVehicleHeight; //!車種高さ
	private EditText m_edStantionHeight; //!最大積込高さ
	private EditText m_edStandardLength; //!標準長さ

	/**
	 * Combo editor for the first species' wood length; initUI gives it the master length choices
	 * only when the master has them.
	 */
	private vcComboBox m_edWoodWidth; //!材長
	private EditText m_edWoodVoidRate; //!空隙
	private EditText m_edWoodRateSplit; //!割合

	private vcComboBox m_edWoodWidth2; //!材長
	private EditText m_edWoodVoidRate2; //!空隙
	private EditText m_edWoodRateSplit2; //!割合

	private Button m_btnPicSelect;  //!画像選択
	private Button m_btnReCalc;  //!再計算

	private TextView m_txtPicName; //!画像Path
	private CheckBox m_chkUseFlg; //!使用フラグ

	private TextView m_txtMenseki1; //!面積
	private TextView m_txtZaiseki1; //!材積

	private TextView m_txtMenseki2; //!面積
	private TextView m_txtZaiseki2; //!材積

	private RadioGroup m_rgLoadType;

	/**
	 * Id of the column button being edited, -1 until initUI sets it to btn_1Retsu; any value other
	 * than the three button ids maps to index 0.
	 */
	private int m_nUseRetsuId = -1;

	/**
	 * Vehicle names copied from the master by MakeVehicleSpinner; the car button's context menu
	 * lists them, and SaveVehicleData reads the saved name from here.
	 */
	ArrayList<String> m_strItemVehicleCarNames = new ArrayList<String>();

	/**
	 * Index into m_strItemVehicleCarNames, set from the stored vehicle id or from the context
	 * menu; SaveVehicleData stores this value as the vehicle id, not the spinner position.
	 */
	int m_strItemVehicleCarNamesCurrentIndex = 0;


	//### 材料列のモード切替 #############################################################################
	private void ChangeJushuRetsuMode(int nActId){
		//数値データチェック
		if(CheckJushuData() == false){
			// With invalid wood fields the current column stays active, and CheckJushuData has
			// already shown a toast.
			return;
		}

		//今のモードをセーブ
		SaveJushuConfig(GetNowRetsuIndexByRetsuID());

		// The old column was saved above while m_nUseRetsuId still held its id, so
		// GetNowRetsuIndexByRetsuID returned the old index; changing the id before that save would
		// write the fields into the new column.
		m_edWoodRateSplit.clearFocus();
		m_nUseRetsuId = nActId;

		// Column 1 is always in use: the check box is locked checked and has no picture button.
		// Clearing focusable first makes onCheckedChanged ignore the setChecked call, and
		// UseCheckChangeEvent is called directly instead, so the column loads even if the box was
		// already checked.
		if(nActId == R.id.btn_1Retsu){
			m_chkUseFlg.setEnabled(false);
			m_chkUseFlg.setFocusable(false);
			m_chkUseFlg.setChecked(true);
			UseCheckChangeEvent(true);
			m_btnPicSelect.setEnabled(false);

			//背景切替
			ChangeRetsuBtnHaikei(R.id.Li_Retsu1);
		}else if(nActId == R.id.btn_2Retsu){
			m_chkUseFlg.setEnabled(true);
			//背景切替
			ChangeRetsuBtnHaikei(R.id.Li_Retsu2);

			m_chkUseFlg.setFocusable(false);
			// The check box takes column 2's stored use flag. If the state does not change,
			// setChecked fires no event, which is why UseCheckChangeEvent is called explicitly,
			// and that method restores the focusable flag at its end.
			m_chkUseFlg.setChecked(m_pApp.GetCalcConfig().GetWoodMaster().get(1).GetUseFlg());
			UseCheckChangeEvent( m_pApp.GetCalcConfig().GetWoodMaster().get(1).GetUseFlg() );
		}else if(nActId == R.id.btn_3Retsu){
			m_chkUseFlg.setEnabled(true);
			//背景切替
			ChangeRetsuBtnHaikei(R.id.Li_Retsu3);

			m_chkUseFlg.setFocusable(false);
			// Same as column 2, but with the use flag at index 2.
			m_chkUseFlg.setChecked( m_pApp.GetCalcConfig().GetWoodMaster().get(2).GetUseFlg() );
			UseCheckChangeEvent( m_pApp.GetCalcConfig().GetWoodMaster().get(2).GetUseFlg() );
		}
	}

	//### 列ボタンの背景切替 ############################################
	private void ChangeRetsuBtnHaikei(int nLiID){
		// Light blue marks the selected column row. The int -1 is 0xFFFFFFFF, opaque white. Any id
		// other than Li_Retsu2 or Li_Retsu3 highlights the first row.
		int nSelColor = Color.rgb(174, 228, 249);
		int nColor1 = nSelColor, nColor2 = -1, nColor3 = -1;	///-1は白、該当なしなら1列目を選択色

		if(nLiID == R.id.Li_Retsu2){
			nColor1 = -1;
			nColor2 = nSelColor;
		}else if(nLiID == R.id.Li_Retsu3){
			nColor1 = -1;
			nColor3 = nSelColor;
		}

		findViewById(R.id.Li_Retsu1).setBackgroundColor(nColor1);
		findViewById(R.id.Li_Retsu2).setBackgroundColor(nColor2);
		findViewById(R.id.Li_Retsu3).setBackgroundColor(nColor3);
	}

	//### 分割線うんぬんが変わったイベント ############################################
	private void ChangeRateSplit(){
		// Asks before flipping between rate-split mode and split-line mode. The message depends on
		// the mode now stored: true means rate values will be cleared for the split-line mode.
		String strMessage = "";
		boolean bRcSt = m_pApp.GetCalcConfig().GetRateSplitMode();

		if(bRcSt == true)
			strMessage = "分割割合値をクリアし、樹種分割線モードを\n使用致します。よろしいですか？";
		else
			strMessage = "樹種分割線を削除し分割割合を使用致します。\nよろしいですか？";

		// Only an OK result with a non-null bundle changes anything; cancel leaves the mode, the
		// fields and the split data as they are.
		JAlertDialog2.showMessageType2Dismiss(pappPointa, "変更確認", strMessage, "OK", "CANCEL", new Dismiss2(){
			@Override
			public void DissmasFunction(Bundle data,boolean bRet){
				if(data != null) {
					if(data.getBoolean("result") == true){
						// The mode is read again here, when the dialog closes, and the inverted
						// value is both stored and passed on to the other columns.
						boolean bRcSt = !m_pApp.GetCalcConfig().GetRateSplitMode();	///フラグを反転

						m_pApp.GetCalcConfig().ChangeRateSplitMode(bRcSt);	///値も反転
						UpdateDlgByRateSplit();

						//再分割
						ReCalcRateSplit(GetNowRetsuIndexByRetsuID(), m_pApp.GetCalcConfig().GetRateSplitMode());

						//他の列も変更する
						ChangeSplitModeByOtherRetsu(bRcSt);
					}
				}
			}
		});
	}

	//### メンバ変数ComboBoxを作成する材料Sp1用 ############################################
	private void MakeWoodSpinner(){

		// Species spinner positions equal wood master indices (offset nSt is 0), so a stored
		// JushuId is used both as the spinner position and as the master index.
		ArrayList<dfSmzInterData> vcDat = pappPointa.GetDNZMaster().GetWoodDataArray();
		int nSiz = vcDat.size();

		String[] arrAdapter = new String[nSiz];
		dfSmzInterData pOvj = null;

		int		i, nSt = 0;

		for(i = 0; i < nSiz; i++)	{
			pOvj = vcDat.get(i);
			arrAdapter[nSt + i] = new String(pOvj.GetTitle());
		}

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(pappPointa , android.R.layout.simple_spinner_item , arrAdapter);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		m_spJushu.setAdapter(adapter);
	}

	private void MakeWood2Spinner(){
		ArrayList<dfSmzInterData> vcDat = pappPointa.GetDNZMaster().GetWoodDataArray();
		int nSiz = vcDat.size();

		// One extra slot holds a blank first item, so position 0 means no second species and
		// position p stands for master entry p-1; onItemSelected subtracts 1 for that reason.
		String[] arrAdapter = new String[nSiz + 1];
		dfSmzInterData pOvj = null;

		//先頭は空欄
		int		i, nSt = 1;
		arrAdapter[0] = new String("");


		for(i = 0; i < nSiz; i++)	{
			pOvj = vcDat.get(i);
			arrAdapter[nSt + i] = new String(pOvj.GetTitle());
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(pappPointa , android.R.layout.simple_spinner_item , arrAdapter);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		m_spJushu2.setAdapter(adapter);
	}
	//#################################################################################
	//
	//### 車両Spinnerの作成 ###########################################################
	//
	private void MakeVehicleSpinner(){
		// The list is cleared so that repeated calls do not append the names twice.
		m_strItemVehicleCarNames.clear();

		ArrayList<dfSmzInterData> vcDat = pappPointa.GetDNZMaster().GetVehicleDataArray();
		int nSiz = vcDat.size();

		String[] arrAdapter = new String[nSiz];
		dfSmzInterData pOvj = null;

		for(int i = 0; i < nSiz; i++)	{
			pOvj = vcDat.get(i);
			arrAdapter[i] = new String(pOvj.GetTitle());
			m_strItemVehicleCarNames.add(new String(pOvj.GetTitle()));
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(pappPointa , android.R.layout.simple_spinner_item , arrAdapter);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		m_spVehicleModel.setAdapter(adapter);
	}

	//## 個別属性値スピナーを作成する #################################################
	private void MakeKobetsuZokuSpinner(){

		// Only the first master entry's selector list feeds the attribute choices. It is cloned so
		// that inserting the blank at position 0 does not change the master's own list; with an
		// empty master the spinner holds only the blank.
		ArrayList<dfSmzInterData> vcDat = pappPointa.GetDNZMaster().GetKobetsu1DataArray();
		int nSiz = vcDat.size();
		ArrayList<String> arrAdapter = new ArrayList<String>();
		dfSmzInterData pOvj = null;

		if(nSiz >= 1){
			pOvj = vcDat.get(0);
			arrAdapter = (ArrayList<String>) pOvj.GetSelector().clone();
		}
		arrAdapter.add(0 , "");
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(pappPointa , android.R.layout.simple_spinner_item , arrAdapter);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		m_spJushu1Kobetsu1.setAdapter(adapter);
		// The same adapter backs the matching attribute spinner of both species, so both show
		// identical choices.
		m_spJushu2Kobetsu1.setAdapter(adapter);

		//Adapter作成
		vcDat = pappPointa.GetDNZMaster().GetKobetsu2DataArray();
		// The second attribute list is built the same way from the Kobetsu2 master data.
		nSiz = vcDat.size();

		arrAdapter = new ArrayList<String>();
		pOvj = null;

		if(nSiz >= 1){
			pOvj = vcDat.get(0);
			arrAdapter = (ArrayList<String>) pOvj.GetSelector().clone();
		}
		arrAdapter.add(0 , "");
		adapter = new ArrayAdapter<String>(pappPointa , android.R.layout.simple_spinner_item , arrAdapter);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		m_spJushu1Kobetsu2.setAdapter(adapter);
		m_spJushu2Kobetsu2.setAdapter(adapter);
	}

	//## 値をダイアログビューに設定する #########################
	private void UpdateDlgViewVal(){
		// Any exception while loading is reported through AppData.SCH2, and the controls not yet
		// set keep their previous contents.
		try{
			//車体情報
			double dbYoko	= m_pApp.GetCalcConfig().GetVehicleData().GetVehicleYokoHaba();
			double dbTate	= m_pApp.GetCalcConfig().GetVehicleData().GetVehicleTateHaba();
			double dbHeight	= m_pApp.GetCalcConfig().GetVehicleData().GetVehicleStantionHeight();
			int nId			= m_pApp.GetCalcConfig().GetVehicleData().GetVehicleId();

			//isFocusable入れるのどうしても必要。onItemSelectedListenerと同名

			if(!(dbYoko <= 0 || dbTate <= 0 || dbHeight <= 0) && m_spVehicleModel.getCount() > nId){
				// Focusable is cleared so that the selection event does not call UpdateVehicleView
				// and overwrite the stored dimensions with master values.
				m_spVehicleModel.setFocusable(false);
				SetSelectionByIndexCheck(m_spVehicleModel, nId);


				//車種ボタン文字表示
				try{
					// The car button's text is set from the stored id; with no names the index is
					// reset to 0 and the text is left unchanged.
					m_strItemVehicleCarNamesCurrentIndex = nId;
					if(m_strItemVehicleCarNames.size() == 0)
					{
						m_strItemVehicleCarNamesCurrentIndex = 0;
					}
					else if ( m_strItemVehicleCarNamesCurrentIndex > m_strItemVehicleCarNames.size()){
						m_strItemVehicleCarNamesCurrentIndex = 0;

						((TextView)findViewById(R.id.Spin_CarModelBtn)).setText(m_strItemVehicleCarNames.get(m_strItemVehicleCarNamesCurrentIndex )+" ▼");
					}else{
						((TextView)findViewById(R.id.Spin_CarModelBtn)).setText(m_strItemVehicleCarNames.get(m_strItemVehicleCarNamesCurrentIndex )+" ▼");
					}
				}catch(Throwable e){}

				// Dimensions are shown with two decimals, for example 2.2 becomes "2.20".
				m_edVehicleWidth.setText(String.format("%.2f", dbYoko));
				m_edVehicleHeight.setText(String.format("%.2f", dbTate));
				m_edStantionHeight.setText(String.format("%.2f", dbHeight));
			}else{
				UpdateVehicleView(0);
			}

			m_spLoadTateYoko.setFocusable(false);
			SetSelectionByIndexCheck(m_spLoadTateYoko, m_pApp.GetCalcConfig().GetVehicleData().GetVehicleLoadType());
			// The field-stacking base length is shown regardless of which load type is selected.
			m_edStandardLength.setText(String.format("%.2f", m_pApp.GetCalcConfig().GetDumpData().GetBaseLength()));

			//1 材料情報　材長と空隙
			double dbWoodLenge = m_pApp.GetCalcConfig().GetWoodMaster().get(0).GetWoodData().get(0).GetZaichou();
			double dbWoodVoidRate = m_pApp.GetCalcConfig().GetWoodMaster().get(0).GetWoodData().get(0).GetKuugeki();
			int nJushuID = m_pApp.GetCalcConfig().GetWoodMaster().get(0).GetWoodData().get(0).GetJushuId();

			int nJushuKobentu1 = m_pApp.GetCalcConfig().GetWoodMaster().get(0).GetWoodData().get(0).GetKobetsu1ID();
			int nJushuKobentu2 = m_pApp.GetCalcConfig().GetWoodMaster().get(0).GetWoodData().get(0).GetKobetsu2ID();


			// A non-positive length or void rate, or a species id beyond the spinner, shows master
			// species 0's defaults and leaves the spinner selections as they are.
			if(dbWoodLenge <= 0 || dbWoodVoidRate <= 0 || m_spJushu.getCount() <= nJushuID){
				UpdateWoodView(0);
			}else{

				m_spJushu.setFocusable(false);
				SetSelectionByIndexCheck(m_spJushu, nJushuID);

				m_edWoodWidth.setText(String.format("%.2f", dbWoodLenge));
				// Void rate is shown with three decimals, for example 0.35 becomes "0.350".
				m_edWoodVoidRate.setText( String.format("%.3f", dbWoodVoidRate));

				//3 個別属性腸
				m_spJushu1Kobetsu1.setFocusable(false);
				SetSelectionByIndexCheck(m_spJushu1Kobetsu1, nJushuKobentu1);

				m_spJushu1Kobetsu2.setFocusable(false);
				SetSelectionByIndexCheck(m_spJushu1Kobetsu2, nJushuKobentu2);
			}

			//2 材料情報
			if(m_pApp.GetCalcConfig().GetWoodMaster().get(0).GetWoodData().get(1).GetJushuId() > 0){

				// The second record of column 0 is loaded only when its species id is above 0,
				// because position 0 of the second spinner is the blank entry.
				int nJushuKobentu2_1 = m_pApp.GetCalcConfig().GetWoodMaster().get(0).GetWoodData().get(1).GetKobetsu1ID();
				int nJushuKobentu2_2 = m_pApp.GetCalcConfig().GetWoodMaster().get(0).GetWoodData().get(1).GetKobetsu2ID();

				//2列レコード
				m_spJushu2.setFocusable(false);
				SetSelectionByIndexCheck(m_spJushu2, m_pApp.GetCalcConfig().GetWoodMaster().get(0).GetWoodData().get(1).GetJushuId());
				m_edWoodWidth2.setText(String.format("%.2f", m_pApp.GetCalcConfig().GetWoodMaster().get(0).GetWoodData().get(1).GetZaichou()));
				m_edWoodVoidRate2.setText(String.format("%.3f", m_pApp.GetCalcConfig().GetWoodMaster().get(0).GetWoodData().get(1).GetKuugeki()));

				//3 個別属性2列目
				m_spJushu2Kobetsu1.setFocusable(false);
				SetSelectionByIndexCheck(m_spJushu2Kobetsu1, nJushuKobentu2_1);

				m_spJushu2Kobetsu2.setFocusable(false);
				SetSelectionByIndexCheck(m_spJushu2Kobetsu2, nJushuKobentu2_2);
			}	

			int nLoadType = m_pApp.GetCalcConfig().GetVehicleDumpLoadType();
			// Either the radio id or the value 1 selects field stacking; SaveVehicleData stores 0
			// for vehicle loading and 1 for field stacking. Checking a button fires
			// onCheckedChanged, which enables the matching fields.
			if(nLoadType == R.id.radioField || m_pApp.GetCalcConfig().GetVehicleDumpLoadType() == 1)	{
				m_rgLoadType.check(R.id.radioField);

			}
			else{
				m_rgLoadType.check(R.id.radioVehicle);
			}

			ArrayList<CWoodMaster>	pArray = m_pApp.GetCalcConfig().GetWoodMaster();

			// The label shows what FileCutter3 returns in FCCUT3_FILEEXT mode for column 0's
			// picture path; SaveJushuConfig joins this text back onto the directory.
			m_txtPicName.setText(jbase.FileCutter3(pArray.get(0).GetFilePath(), jbase.FCCUT3_FILEEXT));

			// The third column button is enabled only when the second column is in use.
			if(m_pApp.GetCalcConfig().GetWoodMaster().get(1).GetUseFlg()){
				findViewById(R.id.btn_3Retsu).setEnabled(true);
			}

			// Area and volume labels are filled for the current column, which is index 0 at this
			// point.
			SetMensekiZaiseki();

			UpdateDlgByRateSplit();

		}catch(Throwable e){
			AppData.SCH2(e.toString());
		}

	}

	//### データチェック ###########################################################################
	private boolean CheckVehicleData(){
		// Only emptiness is checked. The first empty field stops the check with its own toast, and
		// the remaining fields are not checked.
		if(m_edVehicleWidth.getText().toString().equals("")){
			Toast.makeText(pappPointa, "車両横幅を正しく入力してください", Toast.LENGTH_SHORT).show();
			return false;
		}
		if(m_edVehicleHeight.getText().toString().equals("")){
			Toast.makeText(pappPointa, "車両縦幅を正しく入力してください", Toast.LENGTH_SHORT).show();
			return false;
		}
		if(m_edStantionHeight.getText().toString().equals("")){
			Toast.makeText(pappPointa, "最高積載高を正しく入力してください", Toast.LENGTH_SHORT).show();
			return false;
		}
		if(m_edStandardLength.getText().toString().equals("")){
			Toast.makeText(pappPointa, "野積み基準長さを正しく入力してください", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}
	private boolean CheckJushuData(){
		// The first species' length and void rate must be non-empty before anything else is
		// checked.
		if(m_edWoodWidth.getText().toString().equals("")){
			Toast.makeText(pappPointa, "材長を正しく入力してください", Toast.LENGTH_SHORT).show();
			return false;
		}

		if(m_edWoodVoidRate.getText().toString().equals("")){
			Toast.makeText(pappPointa, "空隙を正しく入力してください", Toast.LENGTH_SHORT).show();
			return false;
		}
		boolean bRateSplit = m_pApp.GetCalcConfig().GetRateSplitMode();
		double dbRate = 0.0 ;

		String strRate = m_edWoodRateSplit.getText().toString();

		if(!strRate.equals(""))	{ dbRate = Double.parseDouble(strRate);
		}

		// In rate-split mode the first rate must lie in (0, 1]: for example 0 and 1.5 are rejected
		// and 1.0 is accepted. Outside that mode the rate field is not checked.
		if(bRateSplit == true && (strRate.equals("") || dbRate <= 0.0 || dbRate > 1.0)){
			Toast.makeText(pappPointa, "分割割合を正しく入力してください", Toast.LENGTH_SHORT).show();
			return false;
		}

		// The second species' fields are required only when a species other than the blank first
		// entry is selected.
		if(m_spJushu2.getSelectedItemPosition() > 0){
			if(m_edWoodWidth2.getText().toString().equals("")){
				Toast.makeText(pappPointa, "材長を正しく入力してください", Toast.LENGTH_SHORT).show();
				return false;
			}

			if(m_edWoodVoidRate2.getText().toString().equals("")){
				Toast.makeText(pappPointa, "空隙を正しく入力してください", Toast.LENGTH_SHORT).show();
				return false;
			}

			if(bRateSplit == true && m_edWoodRateSplit2.getText().toString().equals("")){
				Toast.makeText(pappPointa, "分割割合を正しく入力してください", Toast.LENGTH_SHORT).show();
				return false;
			}
		}
		return true;
	}

	//### データセーブ#############################################################################
	private void SaveVehicleData(){
		String	strVehicle = "";
		int nPos = m_spVehicleModel.getSelectedItemPosition();
		strVehicle = m_spVehicleModel.getSelectedItem().toString();
		// The vehicle id and name come from the context-menu index, not from the spinner position
		// read above.
		m_pApp.GetCalcConfig().GetVehicleData().SetVehicleId(m_strItemVehicleCarNamesCurrentIndex );

		// An index past the name list stores an empty vehicle name.
		if(m_strItemVehicleCarNamesCurrentIndex < m_strItemVehicleCarNames.size()){
			strVehicle = m_strItemVehicleCarNames.get(m_strItemVehicleCarNamesCurrentIndex );
		}
		else
			strVehicle = "";

		m_pApp.GetCalcConfig().GetVehicleData().SetVehicle(strVehicle);
		// The radio group maps to 0 for vehicle loading and any other checked id to 1 for field
		// stacking.
		m_pApp.GetCalcConfig().SetVehicleDumpLoadType(m_rgLoadType.getCheckedRadioButtonId() == R.id.radioVehicle ? 0 : 1);	///0車両積載,1野積み
		// The dimension fields were checked only for emptiness before they are parsed here.
		m_pApp.GetCalcConfig().GetVehicleData().SetVehicleYokoHaba(Double.valueOf(m_edVehicleWidth.getText().toString()));			//横幅
		m_pApp.GetCalcConfig().GetVehicleData().SetVehicleTateHaba(Double.valueOf(m_edVehicleHeight.getText().toString()));		//縦幅
		m_pApp.GetCalcConfig().GetVehicleData().SetVehicleStantionHeight(Double.valueOf(m_edStantionHeight.getText().toString()));//高さ
		// The load direction is stored as the spinner position: 0 for the first entry, 1 for the
		// second.
		m_pApp.GetCalcConfig().GetVehicleData().SetVehicleLoadType(m_spLoadTateYoko.getSelectedItemPosition());						//積込型
		m_pApp.GetCalcConfig().GetDumpData().SetBaseLength(Double.valueOf(m_edStandardLength.getText().toString())); 				//野積み基準長さ

	}
	private void SaveJushuConfig(int nRetsuID){
		/////////////////////////////////////////////////////////////
		// プレ処理
		/////////////////////////////////////////////////////////////
		CWoodMaster		tmpMaster = new CWoodMaster(m_pApp);	///仮カレント
		// The controls are collected into a temporary master first, and only the finished object
		// is copied into slot nRetsuID of the config list.
		tmpMaster.SetUseFlg(m_chkUseFlg.isChecked());			///コントロールフラグ
		// The picture path joins the directory of column 0's file with the displayed name, so
		// every column's picture path is built in column 0's directory.
		tmpMaster.SetFilePath(jbase.FileCutter3(m_pApp.GetCalcConfig().GetWoodMaster().get(0).GetFilePath(), jbase.FCCUT3_PATHONLY) + m_txtPicName.getText().toString());

		//1 レコード
		tmpMaster.GetWoodData().get(0).SetJushuId(m_spJushu.getSelectedItemPosition());
		tmpMaster.GetWoodData().get(0).SetJushu(m_spJushu.getSelectedItem().toString());
		// The length is passed through jkeisan.suti_cut with 2 places and SUTI_DOWN before it is
		// stored.
		tmpMaster.GetWoodData().get(0).SetZaichou(jkeisan.suti_cut(Double.parseDouble(m_edWoodWidth.getText().toString()), 2, jkeisan.SUTI_DOWN));
		tmpMaster.GetWoodData().get(0).SetKuugeki(Double.parseDouble(m_edWoodVoidRate.getText().toString()));
		// An empty rate field is stored as Double.MAX_VALUE, not as 0.
		tmpMaster.GetWoodData().get(0).SetRateSplit(!m_edWoodRateSplit.getText().toString().equals("") ? Double.parseDouble(m_edWoodRateSplit.getText().toString()) : Double.MAX_VALUE);

		//1各列のコンボボックス
		tmpMaster.GetWoodData().get(0).SetKobtesu1ID(m_spJushu1Kobetsu1.getSelectedItemPosition());
		tmpMaster.GetWoodData().get(0).SetKobetsu1(m_spJushu1Kobetsu1.getSelectedItem().toString());
		tmpMaster.GetWoodData().get(0).SetKobtesu2ID(m_spJushu1Kobetsu2.getSelectedItemPosition());
		tmpMaster.GetWoodData().get(0).SetKobetsu2(m_spJushu1Kobetsu2.getSelectedItem().toString());

		//2レコード
		tmpMaster.GetWoodData().get(1).SetJushuId(m_spJushu2.getSelectedItemPosition());
		tmpMaster.GetWoodData().get(1).SetJushu(m_spJushu2.getSelectedItem().toString());
		// Length, void rate, rate and attributes of the second record are written only when a
		// second species is chosen; otherwise they keep what new CWoodMaster(m_pApp) starts with.
		if(m_spJushu2.getSelectedItemPosition() > 0){
			if(!m_edWoodWidth2.getText().toString().equals("")) tmpMaster.GetWoodData().get(1).SetZaichou(jkeisan.suti_cut(Double.parseDouble(m_edWoodWidth2.getText().toString()), 2, jkeisan.SUTI_DOWN));
			if(!m_edWoodVoidRate2.getText().toString().equals("")) tmpMaster.GetWoodData().get(1).SetKuugeki(Double.parseDouble(m_edWoodVoidRate2.getText().toString()));
			tmpMaster.GetWoodData().get(1).SetRateSplit(!m_edWoodRateSplit2.getText().toString().equals("") ? Double.parseDouble(m_edWoodRateSplit2.getText().toString()) : Double.MAX_VALUE);

			//2各列のコンボボックス
			tmpMaster.GetWoodData().get(1).SetKobtesu1ID(m_spJushu2Kobetsu1.getSelectedItemPosition());
			tmpMaster.GetWoodData().get(1).SetKobetsu1(m_spJushu2Kobetsu1.getSelectedItem().toString());
			tmpMaster.GetWoodData().get(1).SetKobtesu2ID(m_spJushu2Kobetsu2.getSelectedItemPosition());
			tmpMaster.GetWoodData().get(1).SetKobetsu2(m_spJushu2Kobetsu2.getSelectedItem().toString());
		}

		/////////////////////////////////////////////////////////////
		// 大元の設定にセーブ
		/////////////////////////////////////////////////////////////
		m_pApp.GetCalcConfig().GetWoodMaster().get(nRetsuID).Copy(tmpMaster);

		//イメージファイルのチェック
		CheckEqualPicNameData(nRetsuID, tmpMaster);
	}
	//## データをセーブ #################################################
	private boolean SaveDlgViewVal(){
		//数値データチェック
		if(CheckVehicleData() == false){
			// Both checks run before any write, so invalid input saves nothing and the caller
			// keeps the panel open.
			return false;
		}
		if(CheckJushuData() == false){
			return false;
		}

		//数値
		SaveVehicleData();
		// The wood fields are saved under the column being edited, so a column that was switched
		// away from was already saved by ChangeJushuRetsuMode.
		SaveJushuConfig(GetNowRetsuIndexByRetsuID());

		// Columns 1 and 2 recalculate area and volume and record their index; for column 3 only
		// the last-config index is recorded here.
		if(m_nUseRetsuId == R.id.btn_1Retsu){
			m_pApp.GetCoordinateManageArray().CalcMensekiZaiseki(0);
			m_pApp.GetCalcConfig().SetLastConfigRetsuIndex(0);
		}else{
			if(m_nUseRetsuId == R.id.btn_2Retsu){
				m_pApp.GetCoordinateManageArray().CalcMensekiZaiseki(1);
				m_pApp.GetCalcConfig().SetLastConfigRetsuIndex(1);
			}else if(m_nUseRetsuId == R.id.btn_3Retsu){
				m_pApp.GetCalcConfig().SetLastConfigRetsuIndex(2);
			}
		}
		return true;
	}

	/////////////////////////////////////////////////////////////////////////////////
	// 個別値の処理
	/////////////////////////////////////////////////////////////////////////////////
	//### 車種スピナーを選択させる ###################
	private void UpdateVehicleView(int pos){
		// Selector params 1, 2 and 3 of the master vehicle entry are parsed as width, depth and
		// stanchion height and shown with two decimals. A position outside the list throws, and
		// the callers' try blocks catch that.
		dfSmzInterData tmpData = pappPointa.GetDNZMaster().GetVehicleDataArray().get(pos);
		m_edVehicleWidth.setText(String.format("%.2f", Double.parseDouble(tmpData.GetSelectorByParam(1))));
		m_edVehicleHeight.setText(String.format("%.2f", Double.parseDouble(tmpData.GetSelectorByParam(2))));
		m_edStantionHeight.setText(String.format("%.2f", Double.parseDouble(tmpData.GetSelectorByParam(3))));
	}

	//### 材料１の値を切り替え #####################################################
	private void UpdateWoodView(int pos){
		// Selector params 1 and 2 of the master wood entry give the length and the void rate.
		dfSmzInterData tmpData = pappPointa.GetDNZMaster().GetWoodDataArray().get(pos);
		m_edWoodWidth.setText(String.format("%.2f", Double.parseDouble(tmpData.GetSelectorByParam(1))));
		m_edWoodVoidRate.setText(String.format("%.3f", Double.parseDouble(tmpData.GetSelectorByParam(2))));
	}
	//### 材料2の値を切り替え #####################################################
	private void UpdateWood2View(int pos){

		// pos is a master index, already reduced by the blank entry, so -1 means the blank was
		// chosen.
		boolean bRateSplit = m_pApp.GetCalcConfig().GetRateSplitMode();

		// With no second species the second fields are cleared. In rate-split mode the first
		// species gets the whole share, 1.00 in the field, and the current column's records are
		// set to 1.000 and 0.000 directly in the config.
		if(pos == -1){
			m_edWoodWidth2.setText("");
			m_edWoodVoidRate2.setText("");
			m_edWoodRateSplit2.setText("");

			ArrayList<CWoodMaster> pWood = m_pApp.GetCalcConfig().GetWoodMaster();

			if(bRateSplit == true){
				m_edWoodRateSplit.setText("1.00");
				m_edWoodRateSplit2.setText("");

				pWood.get(GetNowRetsuIndexByRetsuID()).GetWoodData().get(0).SetRateSplit(1.000);
				pWood.get(GetNowRetsuIndexByRetsuID()).GetWoodData().get(1).SetRateSplit(0.000);
			}
		}else{
			// A real species loads its master length and void rate; the second rate field shows
			// the stored config value, not a share computed from the first rate.
			dfSmzInterData tmpData = pappPointa.GetDNZMaster().GetWoodDataArray().get(pos);
			m_edWoodWidth2.setText(String.format("%.2f", Double.parseDouble(tmpData.GetSelectorByParam(1))));
			m_edWoodVoidRate2.setText(String.format("%.3f", Double.parseDouble(tmpData.GetSelectorByParam(2))));

			ArrayList<CWoodMaster> pWood = m_pApp.GetCalcConfig().GetWoodMaster();

			if(bRateSplit == true){
				m_edWoodRateSplit2.setText(String.format("%.2f", pWood.get(GetNowRetsuIndexByRetsuID()).GetWoodData().get(1).GetRateSplit()));
			}
		}
	}

	//### 今の作業列のエレメントを取得 ################################
	private int GetNowRetsuIndexByRetsuID(){
		// An id that matches none of the three buttons, including the initial -1, returns 0.
		int nRet = 0;

		if(m_nUseRetsuId == R.id.btn_1Retsu){
			nRet = 0;
		}else if(m_nUseRetsuId == R.id.btn_2Retsu){
			nRet = 1;
		}else if(m_nUseRetsuId == R.id.btn_3Retsu){
			nRet = 2;
		}

		return nRet;
	}

	//### キューブ画像でエレメントを指定し差分配列生成 ## nUseElement:0は2-3 1は1-3  2は1-2を返す
	private int[] GetOtherIndexByShowRetsu(int nUseElement){
		// Returns the two column indices other than nUseElement in ascending order; for example 1
		// returns {0, 2}. An input outside 0 to 2 leaves both slots at 0.
		int[] nRet = new int[2];
		switch (nUseElement){
		case 0:
			nRet[0] = 1;
			nRet[1] = 2;
			break;
		case 1:
			nRet[0] = 0;
			nRet[1] = 2;
			break;
		case 2:
			nRet[0] = 0;
			nRet[1] = 1;
			break;
		}
		return nRet;
	}

	//############# 同じ画像の列をチェック ##############
	private void CheckEqualPicNameData(int nBase, CWoodMaster pSr){
		// Every other column whose picture is the same file receives the saved wood data.
		int[] nPaArray = GetOtherIndexByShowRetsu(nBase);
		int nSi = nPaArray.length;

		for(int i = 0; i < nSi; i++){
			CopyEqualPicNameData( nPaArray[i], pSr);
		}

	}
	//############# データコピー ##############
	private void CopyEqualPicNameData(int nDst, CWoodMaster pSrc){
		CWoodMaster pDst = m_pApp.GetCalcConfig().GetWoodMaster().get(nDst);

		// Only columns in use whose full path equals the source path are updated; their use flag
		// and path are not changed.
		if(pDst.GetUseFlg() == true){
			if(pDst.GetFilePath().equals(pSrc.GetFilePath())){
				m_pApp.GetCalcConfig().GetWoodMaster().get(nDst).SetWoodArrayData(pSrc.GetWoodData());
			}
		}
	}

	//### コントロールのイベントを設定 ################################
	private void UseCheckChangeEvent(boolean bCheck){
		///---列選択ボタンのアクティブ化
		int nNo = GetNowRetsuIndexByRetsuID();

		// nNo is worked out again from m_nUseRetsuId, with the same mapping as
		// GetNowRetsuIndexByRetsuID.
		if ( bCheck){///使うにチェック
			if( m_nUseRetsuId == R.id.btn_2Retsu){
				nNo = 1;
				//3列目のボタン有効
				findViewById(R.id.btn_3Retsu).setEnabled(true);
			}else if ( m_nUseRetsuId == R.id.btn_3Retsu ){
				nNo = 2;
			}else{
				nNo = 0;
			}

			// A column with an empty picture path is first filled with a full copy of column 0, so
			// a newly used column starts from column 0's settings and picture.
			ArrayList<CWoodMaster> pWood = m_pApp.GetCalcConfig().GetWoodMaster();
			//パスが入っているかのチェック
			if(pWood.get(nNo).GetFilePath().equals("")) pWood.get(nNo).Copy( pWood.get(0) );

			m_txtPicName.setText( jbase.FileCutter3(pWood.get(nNo).GetFilePath(), jbase.FCCUT3_FILEEXT) );
			double dbLength = m_pApp.GetCalcConfig().GetWoodMaster().get(0).GetWoodData().get(0).GetZaichou(); 	//最初はこれ
			double dbRate = m_pApp.GetCalcConfig().GetWoodMaster().get(0).GetWoodData().get(0).GetKuugeki();
			int nSel = pWood.get(nNo).GetWoodData().get(0).GetJushuId();				//選択はこれ
			int nJushuKobentu1 = pWood.get(nNo).GetWoodData().get(0).GetKobetsu1ID();
			int nJushuKobentu2 = pWood.get(nNo).GetWoodData().get(0).GetKobetsu2ID();


			// A stored species past the list loads master species 0 into the fields instead.
			if(m_spJushu.getCount() <= nSel){
				UpdateWoodView(0);
			}else{
				// Only a changed selection fires an event; that one is marked as coming from code,
				// so the stored length and void rate set below stay.
				if(m_spJushu.getSelectedItemPosition() != pWood.get(nNo).GetWoodData().get(0).GetJushuId()) m_spJushu.setFocusable(false);
				m_spJushu.setSelection(pWood.get(nNo).GetWoodData().get(0).GetJushuId());

				//3 個別属性腸
				m_spJushu1Kobetsu1.setFocusable(false);
				m_spJushu1Kobetsu1.setSelection(nJushuKobentu1);

				m_spJushu1Kobetsu2.setFocusable(false);
				m_spJushu1Kobetsu2.setSelection(nJushuKobentu2);
			}

			// These values are written after the spinner selections, so they show the column's
			// stored length and void rate.
			m_edWoodWidth.setText(String.format("%.2f", pWood.get(nNo).GetWoodData().get(0).GetZaichou()));
			m_edWoodVoidRate.setText(String.format("%.3f", pWood.get(nNo).GetWoodData().get(0).GetKuugeki() ));
			// The rate fields are refreshed for the column selected in m_nUseRetsuId.
			UpdateDlgByRateSplit();	///割合を変更

			// The second species spinner follows the same rule as the first: focusable is cleared
			// only when the position actually changes, so no stale flag is left behind.
			if(m_spJushu2.getSelectedItemPosition() != pWood.get(nNo).GetWoodData().get(1).GetJushuId()) m_spJushu2.setFocusable(false);
			m_spJushu2.setSelection(pWood.get(nNo).GetWoodData().get(1).GetJushuId());

			// The second species' length, void rate and attributes are loaded only when the stored
			// id is past the blank entry.
			if(pWood.get(nNo).GetWoodData().get(1).GetJushuId() > 0){
				m_edWoodWidth2.setText(String.format("%.2f", pWood.get(nNo).GetWoodData().get(1).GetZaichou()));
				m_edWoodVoidRate2.setText(String.format("%.3f", pWood.get(nNo).GetWoodData().get(1).GetKuugeki()));


				int nJushuKobentu2_1 = pWood.get(nNo).GetWoodData().get(1).GetKobetsu1ID();
				int nJushuKobentu2_2 = pWood.get(nNo).GetWoodData().get(1).GetKobetsu2ID();

				//3 個別属性2列目
				m_spJushu2Kobetsu1.setFocusable(false);
				m_spJushu2Kobetsu1.setSelection(nJushuKobentu2_1);

				m_spJushu2Kobetsu2.setFocusable(false);
				m_spJushu2Kobetsu2.setSelection(nJushuKobentu2_2);
			}
		}else{	//使う のチェックをはずす
			// Unchecking column 2 also disables the column 3 button and writes false into column
			// 3's use flag in the config.
			if( m_nUseRetsuId == R.id.btn_2Retsu){
				//3列目のボタン無効
				findViewById(R.id.btn_3Retsu).setEnabled(false);
				m_pApp.GetCalcConfig().GetWoodMaster().get(2).SetUseFlg(false); ///プロファイルに反映
			}
		}

		// The picture button stays disabled for column 1, whose picture the column-1 path already
		// defines.
		if(m_nUseRetsuId == R.id.btn_1Retsu){
			m_btnPicSelect.setEnabled( false);
		}else{
			m_btnPicSelect.setEnabled( bCheck);
		}

		m_spJushu.setEnabled(bCheck);
		m_edWoodWidth.setEnabled(bCheck);
		m_edWoodVoidRate.setEnabled(bCheck);
		m_spJushu2.setEnabled(bCheck);
		m_spJushu2Kobetsu1.setEnabled(bCheck);
		m_spJushu2Kobetsu2.setEnabled(bCheck);
		m_edWoodWidth2.setEnabled(bCheck);
		m_edWoodVoidRate2.setEnabled(bCheck);
		boolean bRateSplit = m_pApp.GetCalcConfig().GetRateSplitMode();
		// The first rate field is editable only while the column is in use and rate-split mode is
		// on.
		m_edWoodRateSplit.setEnabled(bCheck && bRateSplit);
		m_btnReCalc.setEnabled(bCheck);

		SetMensekiZaiseki();
		// This restores the flag that ChangeJushuRetsuMode cleared before setChecked; when the
		// checked state did not change, no event fired to restore it.
		m_chkUseFlg.setFocusable(true);
	}

	//### 面積材積値の更新 ############################
	private void SetMensekiZaiseki(){

		// Shows area and volume of the two parts, index 0 and index 1 of GetCoordMakeManage, for
		// the current column. The source depends on the column's vertex mode, and any other mode
		// leaves all four labels "未計算".
		String strMen1 = "未計算",
				strZai1 = "未計算",
				strMen2 = "未計算",
				strZai2 = "未計算";
		int nElement = 0;

		if(m_nUseRetsuId == R.id.btn_2Retsu){
			nElement = 1;
		}else if ( m_nUseRetsuId == R.id.btn_3Retsu ){
			nElement = 2;
		}

		CCoordinateManageArray.VertexMakeType emElType = 	m_pApp.GetCoordinateManageArray().GetNowMode(nElement);

		///エレメントのタイプ
		if(emElType == CCoordinateManageArray.VertexMakeType.MAKETYPE_MANUAL){
			// Double.MAX_VALUE marks a value that was not calculated; other values are shown with
			// three decimals, for example 12.3456 becomes "12.346".
			strMen1 = (m_pApp.GetCoordinateManageArray().GetCoordManage( nElement).GetCoordMakeManage()[0].GetCoordMakeManual().GetCoordManualExport().GetTotalMenseki() == Double.MAX_VALUE? "未計算" : String.format("%.3f", m_pApp.GetCoordinateManageArray().GetCoordManage(nElement).GetCoordMakeManage()[0].GetCoordMakeManual().GetCoordManualExport().GetTotalMenseki())) ;
			strZai1 = (m_pApp.GetCoordinateManageArray().GetCoordManage(nElement).GetCoordMakeManage()[0].GetCoordMakeManual().GetCoordManualExport().GetTotalZaiseki() == Double.MAX_VALUE? "未計算" : String.format("%.3f", m_pApp.GetCoordinateManageArray().GetCoordManage(nElement).GetCoordMakeManage()[0].GetCoordMakeManual().GetCoordManualExport().GetTotalZaiseki()));
			strMen2 = (m_pApp.GetCoordinateManageArray().GetCoordManage(nElement).GetCoordMakeManage()[1].GetCoordMakeManual().GetCoordManualExport().GetTotalMenseki() == Double.MAX_VALUE? "未計算" : String.format("%.3f", m_pApp.GetCoordinateManageArray().GetCoordManage(nElement).GetCoordMakeManage()[1].GetCoordMakeManual().GetCoordManualExport().GetTotalMenseki()));
			strZai2 = (m_pApp.GetCoordinateManageArray().GetCoordManage(nElement).GetCoordMakeManage()[1].GetCoordMakeManual().GetCoordManualExport().GetTotalZaiseki() == Double.MAX_VALUE? "未計算" : String.format("%.3f", m_pApp.GetCoordinateManageArray().GetCoordManage(nElement).GetCoordMakeManage()[1].GetCoordMakeManual().GetCoordManualExport().GetTotalZaiseki()));
		}else if ( emElType == CCoordinateManageArray.VertexMakeType.MAKETYPE_AUTO_TANBOKU){
			strMen1 = (m_pApp.GetCoordinateManageArray().GetCoordManage(nElement).GetCoordMakeManage()[0].GetCoordMakeAuto().GetTanbokuMenseki() == Double.MAX_VALUE? "未計算" : String.format("%.3f", m_pApp.GetCoordinateManageArray().GetCoordManage(nElement).GetCoordMakeManage()[0].GetCoordMakeAuto().GetTanbokuMenseki()));
			strZai1 = (m_pApp.GetCoordinateManageArray().GetCoordManage(nElement).GetCoordMakeManage()[0].GetCoordMakeAuto().GetTanbokuZaiseki() == Double.MAX_VALUE? "未計算" : String.format("%.3f", m_pApp.GetCoordinateManageArray().GetCoordManage(nElement).GetCoordMakeManage()[0].GetCoordMakeAuto().GetTanbokuZaiseki()));
			strMen2 = (m_pApp.GetCoordinateManageArray().GetCoordManage(nElement).GetCoordMakeManage()[1].GetCoordMakeAuto().GetTanbokuMenseki() == Double.MAX_VALUE? "未計算" : String.format("%.3f", m_pApp.GetCoordinateManageArray().GetCoordManage(nElement).GetCoordMakeManage()[1].GetCoordMakeAuto().GetTanbokuMenseki()));
			strZai2 = (m_pApp.GetCoordinateManageArray().GetCoordManage(nElement).GetCoordMakeManage()[1].GetCoordMakeAuto().GetTanbokuZaiseki() == Double.MAX_VALUE? "未計算" : String.format("%.3f", m_pApp.GetCoordinateManageArray().GetCoordManage(nElement).GetCoordMakeManage()[1].GetCoordMakeAuto().GetTanbokuZaiseki()));
		}else if ( emElType == CCoordinateManageArray.VertexMakeType.MAKETYPE_AUTO_GAISHUU){
			strMen1 = (m_pApp.GetCoordinateManageArray().GetCoordManage(nElement).GetCoordMakeManage()[0].GetCoordMakeAuto().GetGaishuuMenseki() == Double.MAX_VALUE? "未計算" : String.format("%.3f", m_pApp.GetCoordinateManageArray().GetCoordManage(nElement).GetCoordMakeManage()[0].GetCoordMakeAuto().GetGaishuuMenseki()));
			strZai1 = (m_pApp.GetCoordinateManageArray().GetCoordManage(nElement).GetCoordMakeManage()[0].GetCoordMakeAuto().GetGaishuuZaiseki() == Double.MAX_VALUE? "未計算" : String.format("%.3f", m_pApp.GetCoordinateManageArray().GetCoordManage(nElement).GetCoordMakeManage()[0].GetCoordMakeAuto().GetGaishuuZaiseki()));
			strMen2 = (m_pApp.GetCoordinateManageArray().GetCoordManage(nElement).GetCoordMakeManage()[1].GetCoordMakeAuto().GetGaishuuMenseki() == Double.MAX_VALUE? "未計算" : String.format("%.3f", m_pApp.GetCoordinateManageArray().GetCoordManage(nElement).GetCoordMakeManage()[1].GetCoordMakeAuto().GetGaishuuMenseki()));
			strZai2 = (m_pApp.GetCoordinateManageArray().GetCoordManage(nElement).GetCoordMakeManage()[1].GetCoordMakeAuto().GetGaishuuZaiseki() == Double.MAX_VALUE? "未計算" : String.format("%.3f", m_pApp.GetCoordinateManageArray().GetCoordManage(nElement).GetCoordMakeManage()[1].GetCoordMakeAuto().GetGaishuuZaiseki()));
		}


		m_txtMenseki1.setText(strMen1);
		m_txtZaiseki1.setText(strZai1);
		m_txtMenseki2.setText(strMen2);
		m_txtZaiseki2.setText(strZai2);
	}

	//### 分割線か割合かのダイアログ変更 ###########################################################################
	private void UpdateDlgByRateSplit(){
		// In rate-split mode both stored rates of the current column are shown with three
		// decimals; otherwise both fields are emptied and the first is disabled.
		ArrayList<CWoodMaster> pWood = m_pApp.GetCalcConfig().GetWoodMaster();
		boolean bRateSplit = m_pApp.GetCalcConfig().GetRateSplitMode();

		m_edWoodRateSplit.setEnabled(bRateSplit);

		if(bRateSplit == true){
			m_edWoodRateSplit.setText(String.format("%.3f", pWood.get(GetNowRetsuIndexByRetsuID()).GetWoodData().get(0).GetRateSplit()));
			// Setting the first field fires afterTextChanged, which writes 1 minus that rate into
			// the second field; this line then replaces it with the stored second rate.
			m_edWoodRateSplit2.setText(String.format("%.3f", pWood.get(GetNowRetsuIndexByRetsuID()).GetWoodData().get(1).GetRateSplit()));
		}else{
			m_edWoodRateSplit.setText("");
			m_edWoodRateSplit2.setText("");
		}
	}

	//### 割合スプリット変換イベント ############################################################################
	/**
	 * 樹種1の割合から樹種2の割合(1-割合)を設定します
	 */
	@Override
	public void afterTextChanged( Editable s ) {
		// Keeps the second rate at 1 minus the first, with two decimals: 0.3 gives "0.70". Text
		// that cannot be parsed counts as 1.0, giving "0.00".
		String strVal = s.toString();

		if(strVal.toString().equals("")) return;
		double dbDt = 1.0;
		try{
			dbDt = Double.parseDouble(strVal);
		}catch(Throwable e){}
		double dbRt = 1.0 - dbDt;

		// Only a first rate in (0, 1] updates the second field: 0 gives 1.0, which fails the < 1.0
		// test, and values above 1 give negatives.
		if(dbRt >= 0.0 && dbRt < 1.0){
			m_edWoodRateSplit2.setText(String.format("%.2f", dbRt));
		}


	}

	@Override
	public void beforeTextChanged( CharSequence s, int start, int count,
			int after ) {//### プログラムでは処理しない ###
	}

	@Override
	public void onTextChanged( CharSequence s, int start, int before, int count ) {//### プログラムでは処理しない ###
	}

	@Override
	public void onFocusChange( View v, boolean hasFocus ) {
		// The first rate field refuses focus until a second species is chosen, since the rate
		// splits between two species.
		if(v.getId() == R.id.ED_RateSprit){

			if(m_spJushu2.getSelectedItemPosition() <= 0){

				if(hasFocus){
					Toast.makeText(pappPointa, "樹種2を選択してください", Toast.LENGTH_SHORT).show();
					m_edWoodRateSplit.clearFocus();
				}
			}

		}
	}

	//### 分割線システムを切り替える
	private void ChangeSplitModeByOtherRetsu(boolean bMode){
		// The mode is global in the calc config, so setting it again for each other column changes
		// nothing further; the loop's effect is the split recalculation of every other column in
		// use.
		int[]	nArray =  GetOtherIndexByShowRetsu( GetNowRetsuIndexByRetsuID());
		int nSi = nArray.length;

		for(int i = 0; i < nSi; i++){
			ArrayList<CWoodMaster> pWood = m_pApp.GetCalcConfig().GetWoodMaster();
			CWoodMaster	pInst =  pWood.get( nArray[i] );

			if(pInst.GetUseFlg()){
				m_pApp.GetCalcConfig().ChangeRateSplitMode( bMode);
				ReCalcRateSplit(nArray[i], m_pApp.GetCalcConfig().GetRateSplitMode());
			}
		}
	}

	//### 分割情報再計算 ##################################################################
	private void ReCalcRateSplit(int nIdI, boolean bMode){
		try{
			// The split line is reset to a horizontal line along the bottom edge of the main
			// bitmap, from (0, height) to (width, height), before the split is calculated again
			// for column nIdI. Any exception is caught and ignored.
			int 	width = m_pApp.GetDrawManage().GetMainBitMap().getWidth(),
					hight = m_pApp.GetDrawManage().GetMainBitMap().getHeight();

			m_pApp.GetCoordinateManageArray().GetCoordManage(nIdI).SetJushuSplitPnt(new JFPoint(0,hight), new JFPoint(width,hight));

			m_pApp.GetCoordinateManageArray().GetCoordManage(nIdI).CalcJushuSplit( nIdI );
		}
		catch (Throwable e){
			e.toString();
		}
	}

	//### ボタン押下イベント ######################################################################
	@Override
	public void onClick( View v ) {
		// Clicks that come within the wait interval of AppData.m_cClickWait are ignored.
		if(AppData.m_cClickWait.IsBeforeClickTime() == false)return;
		// The close button goes through OnCancel, which saves and validates before switching the
		// view.
		if(v.getId() == R.id.btn_Send){
			OnCancel();
		}else if(v.getId() ==  R.id.btn_1Retsu || v.getId() ==  R.id.btn_2Retsu || v.getId() ==  R.id.btn_3Retsu){
			ChangeJushuRetsuMode(v.getId());
		}else if(v.getId() ==  R.id.btn_PicPath){
			SelectPicture();
		}else if(v.getId() ==  R.id.btn_RateSplit){
			ChangeRateSplit();
		}else if(v.getId() ==  R.id.btn_ReCalc){
			//数値データチェック
			if(CheckJushuData() == false){
				// Recalculation requires valid wood fields; otherwise nothing is saved or
				// recalculated.
				return;
			}
			//１．データをセーブ
			int nR = GetNowRetsuIndexByRetsuID();
			// The steps run in order: save the fields, recalculate the species split, recalculate
			// area and volume, then reload the controls with the column's use flag.
			SaveJushuConfig( nR );
			//２． 分割モード再計算
			m_pApp.GetCoordinateManageArray().GetCoordManage(nR).CalcJushuSplit( nR );

			//３．面積再計算
			m_pApp.GetCoordinateManageArray().CalcMensekiZaiseki(nR);

			//４．値を反映
			UseCheckChangeEvent(m_pApp.GetCalcConfig().GetWoodMaster().get(nR).GetUseFlg());
		}

	}

	//### ライン切替 #############
	private void ChangeEnableLinear(int nID){

		// Vehicle loading enables the vehicle fields and disables the base length; field stacking
		// does the reverse. Any other id changes nothing.
		if(nID == R.id.radioVehicle){ //車両積載のとき
			m_spVehicleModel.setEnabled(true);
			m_edVehicleWidth.setEnabled(true);
			m_edVehicleHeight.setEnabled(true);
			m_edStantionHeight.setEnabled(true);
			m_spLoadTateYoko.setEnabled(true);
			m_edStandardLength.setEnabled(false);
		}
		else if (nID == R.id.radioField){
			m_spVehicleModel.setEnabled(false);
			m_edVehicleWidth.setEnabled(false);
			m_edVehicleHeight.setEnabled(false);
			m_edStantionHeight.setEnabled(false);
			m_spLoadTateYoko.setEnabled(false);
			m_edStandardLength.setEnabled(true);
		}
	}

	@Override
	public void onItemSelected( AdapterView<?> parent, View view, int pos,
			long id ) {
		Spinner s = (Spinner)parent;

		// An unfocusable spinner means the selection was set by code; the flag is restored and the
		// event is skipped, so stored values are not replaced by master defaults.
		if(s.isFocusable() == false){
			s.setFocusable(true);
			return;
		}

		try{
			int nViewId = s.getId();
			// The vehicle and first species spinners load master defaults into their fields. The
			// second species spinner passes its position minus 1, so the blank becomes -1. The
			// load direction and attribute spinners do nothing.
			if(nViewId == R.id.Spin_CarModel){
				UpdateVehicleView(s.getSelectedItemPosition());
			}else if(nViewId == R.id.sp_LoadTateYoko){
				//積込方向は何もしない
			}else if(nViewId == R.id.sp_Jushu){
				//###樹種1の値が変わったときのイベント
				UpdateWoodView(s.getSelectedItemPosition());
			}else if(nViewId == R.id.sp_Jushu2Retsume){
				//###樹種2の値が変わったときのイベント
				UpdateWood2View(s.getSelectedItemPosition() - 1); //先頭の空欄分を除く
			}
		}catch(Throwable e){
			e.toString();
		}
	}

	@Override
	public void onNothingSelected( AdapterView<?> arg0 ) {
		//////何もしない

	}

	//### ファイル選択（写真） #####################################
	private void SelectPicture(){
		// Opens the picture thumbnail activity with the accepted extensions and column 0's
		// directory as the starting path; the result comes back to the host activity under
		// INTENT_THUMBNAILPICTURELOAD, and a failure to start is ignored.
		String [] strExts = new String[]{"jpg" , "jpeg" , "JPEG"};

		//インテント作成
		Intent iti = new Intent(pappPointa, PictureThumbnailActivity.class);
		iti.putExtra("m_ExtArray" , strExts);

		iti.putExtra("m_InitPath" , jbase.FileCutter3(m_pApp.GetCalcConfig().GetWoodMaster().get(0).GetFilePath(), jbase.FCCUT3_PATHONLY));
		try{
			pappPointa.startActivityForResult(iti ,  ActFreedPictActivity.IntentID.INTENT_THUMBNAILPICTURELOAD.getInt());
		}catch (Throwable e){

		}
	}

	//############################################################################
	//### ファイルパス更新 #########################################################
	//############################################################################
	public void UpdateFilePath(String strPath){
		///---親階層を突っ込む

		strPath = jbase.FileCutter3(m_pApp.GetCalcConfig().GetWoodMaster().get(0).GetFilePath(), jbase.FCCUT3_PATHONLY) + strPath;

		///---ファイル読み込み2列目
		if ( m_nUseRetsuId ==  R.id.btn_2Retsu){
			// strPath is a name joined to column 0's directory. Columns 2 and 3 clear their own
			// data set (index 1 or 2) with the new path and read it again; for column 1 only the
			// controls are refreshed.
			pappPointa.ClearMarutaData(strPath , 1);	///クリア
			pappPointa.GetIOManager().LoadDeSerial(1, false, false);
		}
		///---ファイル読み込み3列目
		if ( m_nUseRetsuId ==  R.id.btn_3Retsu){
			pappPointa.ClearMarutaData(strPath , 2);	///クリア
			pappPointa.GetIOManager().LoadDeSerial(2, false, false);
		}

		// Refreshes the controls as if the use box were checked, showing the new picture name.
		UseCheckChangeEvent(true);
	}

	@Override
	public int OnCancel() {
		// Returns 1 in both cases; on a failed check the view is not switched and the panel stays
		// open for correction.
		if(SaveDlgViewVal() == false)	//データをセーブし再計算
			return 1;

		//ここで画面切替
		pappPointa.m_axBroad.SetViewActMode(AxChangeBroadBase.ViewActMode.VIEW_ACT__OTHER);
		// After a successful save the board leaves this panel for the cube selection view.
		pappPointa.m_axBroad.SelectViewPopBxCube();

		return 1;
	}

	//### レイアウト初期化後にスピナーと値を設定 ##################################
	@Override
	protected void OnLayoutInitialAfter() {
		// The spinners are filled before UpdateDlgViewVal because it compares the stored ids
		// against each spinner's item count.
		try{
			MakeVehicleSpinner();
			MakeWoodSpinner();
			MakeWood2Spinner();
			MakeKobetsuZokuSpinner();

			//積込方向
			String[] arrLoad = new String[]{"縦積み" , "横積み"};
			// Position 0 is vertical and position 1 is horizontal stacking; SaveVehicleData stores
			// this position as the load type.
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(pappPointa , android.R.layout.simple_spinner_item , arrLoad);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			m_spLoadTateYoko.setAdapter(adapter);

			UpdateDlgViewVal();
		}catch(Throwable e){
			e.toString();
		}
	}

	//OKもキャンセルと同じくセーブして閉じる
	@Override
	public void OnOK(){
		// OK behaves like close: save, recalculate and switch the view.
		OnCancel();
	}

	//############# 使用チェックボックスのチェンジイベント
	@Override
	public void onCheckedChanged( CompoundButton buttonView , boolean isChecked ) {
		//フォーカス不可はプログラムからの変更なので無視
		if(buttonView.isFocusable() == false){
			// An unfocusable box means code changed it; restoring the flag and returning keeps
			// UseCheckChangeEvent from running twice.
			buttonView.setFocusable(true);
			return;
		}
		UseCheckChangeEvent(isChecked);
	}

	//############# リニアレイアウトのチェンジイベント
	@Override
	public void onCheckedChanged( RadioGroup group , int checkedId ) {
		// Enables the vehicle or field-stacking fields for the checked radio button.
		ChangeEnableLinear(checkedId);
	}

	@Override
	protected void onLayout( boolean changed , int l , int t , int r , int b ) {
		super.onLayout(changed, l, t, r, b);
		// Sizes are adjusted again on every layout pass, and the panel is made clickable.
		LayoutAutoResizeing();
		this.setClickable(true); ///クリック可能
	}


	////////////////////////////////////////////////////////////////////////////////
	//!　ＵＩ関連
	////////////////////////////////////////////////////////////////////////////////
	/**@param context*/
	public CConfigDlg(Context context){
		super(context);
		// The context must be an ActFreedPictActivity; any other context fails this cast.
		pappPointa	= (ActFreedPictActivity) context;///この参照からアクセスする
		m_pApp 		= AppPh21Application.getApplication();


		//UI 初期化
		initUI(context);
	}

	private void initUI(Context context)
	{
		try{
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The layout is inflated into this view, so findViewById below searches the panel's
			// own children.
			inflater.inflate(R.layout.br_config_old, this, true);

			//閉じるボタン	btn_Send
			Button btnSend = (Button)findViewById(R.id.btn_Send);
			btnSend.setOnClickListener(this);

			//分割モードから比率モードに切替
			findViewById(R.id.btn_RateSplit).setOnClickListener(this);

			//再計算ボタン
			m_btnReCalc = (Button)findViewById(R.id.btn_ReCalc);
			m_btnReCalc.setOnClickListener(this);

			//列切替ボタン
			findViewById(R.id.btn_1Retsu).setOnClickListener(this);
			findViewById(R.id.btn_2Retsu).setOnClickListener(this);
			findViewById(R.id.btn_3Retsu).setOnClickListener(this);

			//画像切替
			m_btnPicSelect = (Button) findViewById(R.id.btn_PicPath);

			m_btnPicSelect.setOnClickListener(this);

			//画像パステキスト
			m_txtPicName = (TextView) findViewById(R.id.txt_PicName);

			//使用チェックボックス
			m_chkUseFlg = (CheckBox) findViewById(R.id.chk_UseFlg);
			m_chkUseFlg.setOnCheckedChangeListener(this);

			//面積A
			m_txtMenseki1 = (TextView) findViewById(R.id.txt_Menseki);
			m_txtZaiseki1 = (TextView) findViewById(R.id.txt_Zaiseki);
			//面積B
			m_txtMenseki2 = (TextView) findViewById(R.id.txt_Menseki2);
			m_txtZaiseki2 = (TextView) findViewById(R.id.txt_Zaiseki2);

			//コントロール初期化
			m_spVehicleModel	= (Spinner) findViewById(R.id.Spin_CarModel);
			m_edVehicleWidth	= (EditText) findViewById(R.id.ED_VehicleWidth);
			m_edVehicleHeight	= (EditText) findViewById(R.id.ED_VehicleHeight);
			m_edStantionHeight	= (EditText) findViewById(R.id.ed_Stantion_Height);
			m_spLoadTateYoko	= (Spinner) findViewById(R.id.sp_LoadTateYoko);
			m_edStandardLength	= (EditText) findViewById(R.id.ed_StandardLength);

			//コントロール２　樹種関連
			m_spJushu 					= (Spinner) findViewById(R.id.sp_Jushu);
			m_spJushu2 					= (Spinner) findViewById(R.id.sp_Jushu2Retsume);

			m_spJushu1Kobetsu1 			= (Spinner)	findViewById(R.id.sp_Jushu1_Kobetsu1);
			m_spJushu1Kobetsu2 			= (Spinner)	findViewById(R.id.sp_Jushu1_Kobetsu2);

			m_spJushu2Kobetsu1 			= (Spinner)	findViewById(R.id.sp_Jushu2_Kobetsu1);
			m_spJushu2Kobetsu2 			= (Spinner)	findViewById(R.id.sp_Jushu2_Kobetsu2);

			m_edWoodWidth 				= (vcComboBox) findViewById(R.id.ED_WoodWidth);
			Button btnZaicho 			= (Button) findViewById(R.id.btn_Sel_Zaichou );

			// Without master length data the combo editors get no choice list.
			if(pappPointa.GetDNZMaster().GetZaichouDataArray() != null ) {
				m_edWoodWidth.SetComboData(pappPointa.GetDNZMaster().GetZaichouDataArray().GetSelector(), btnZaicho);
			}


			m_edWoodVoidRate			= (EditText) findViewById(R.id.ED_WoodVoidRate);

			m_edWoodRateSplit			= (EditText) findViewById(R.id.ED_RateSprit);
			// Only the first rate field gets the text watcher and the focus check; the second is
			// filled by code.
			m_edWoodRateSplit.addTextChangedListener(this);
			m_edWoodRateSplit.setOnFocusChangeListener(this);

			m_edWoodWidth2				= (vcComboBox) findViewById(R.id.ED_WoodWidth2Retsume);
			Button btnZaicho2			= (Button) findViewById(R.id.btn_Sel_Zaichou2 );

			if(pappPointa.GetDNZMaster().GetZaichouDataArray() != null ) {
				m_edWoodWidth2.SetComboData(pappPointa.GetDNZMaster().GetZaichouDataArray().GetSelector(), btnZaicho2);
			}

			m_edWoodVoidRate2			= (EditText) findViewById(R.id.ED_WoodVoidRate2Retsume);

			m_edWoodRateSplit2			= (EditText) findViewById(R.id.ED_RateSprit2Retsume);

			m_rgLoadType 				= (RadioGroup) findViewById(R.id.rg_LoadType);
			m_rgLoadType.setOnCheckedChangeListener(this);	//イベントのリスナー作成

			//フォーカスのイベントチェック
			m_spVehicleModel.setFocusable(false);
			// Every spinner starts unfocusable, so the first selection event, fired after its
			// adapter is set, is taken as a change made by code and skipped.
			m_spLoadTateYoko.setFocusable(false);
			m_spJushu.setFocusable(false);
			m_spJushu2.setFocusable(false);
			m_spJushu1Kobetsu1.setFocusable(false);
			m_spJushu1Kobetsu2.setFocusable(false);
			m_spJushu2Kobetsu1.setFocusable(false);
			m_spJushu2Kobetsu2.setFocusable(false);


			m_spVehicleModel .setOnItemSelectedListener(this);
			m_spLoadTateYoko .setOnItemSelectedListener(this);
			m_spJushu.setOnItemSelectedListener(this);
			m_spJushu2.setOnItemSelectedListener(this);

			m_spJushu1Kobetsu1.setOnItemSelectedListener(this);
			m_spJushu1Kobetsu2.setOnItemSelectedListener(this);
			m_spJushu2Kobetsu1.setOnItemSelectedListener(this);
			m_spJushu2Kobetsu2.setOnItemSelectedListener(this);

			m_spVehicleModel.setOnItemSelectedListener(this);

			//車種
			m_spVehicleModel.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){
				@Override
				public boolean onItemLongClick( AdapterView<?> parent , View view , int nID , long id ) {

					// Returning false leaves the long click unconsumed.
					return false;
				}
			});

			//車種ボタンからコンテキストメニューで車種を選択
			findViewById(R.id.Spin_CarModelBtn).setOnClickListener((e)->{

				// Each click installs a context menu listener on the car button and then opens it
				// by a long click, so the menu always lists the current names.
				e.setOnCreateContextMenuListener(new ActzContextMenuSupport.OnCreateContextMenuListener2(null){
					@Override
					public void onCreateContextMenu( ContextMenu menu , View v , ContextMenu.ContextMenuInfo menuInfo ) {

						// Every entry uses menu id 2400, with the name index as order and as
						// callback payload.
						int nId2 = 2400;

						int nCount = m_strItemVehicleCarNames.size();
						for(int i = 0; i < nCount; i++){
							String strTitile = m_strItemVehicleCarNames.get(i);

							//pappPointa の　action result のコンテキスト応答
							pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(menu , strTitile , nId2 , i , new Integer(i) ,  new ActzContextMenuSupport.JActivityContextMenuCallback(){
								@Override
								public void CallbackJump( Object d ) {
									// The chosen index becomes the current vehicle, its master
									// dimensions fill the fields, and the button shows its name
									// followed by the arrow.
									m_strItemVehicleCarNamesCurrentIndex = (Integer) d;

									UpdateVehicleView(m_strItemVehicleCarNamesCurrentIndex);
									//車種ボタン文字表示
									((TextView)findViewById(R.id.Spin_CarModelBtn)).setText(m_strItemVehicleCarNames.get(m_strItemVehicleCarNamesCurrentIndex )+" ▼");
								}
							});
						}
					}
				});

				e.performLongClick();

			});

			//現在
			m_nUseRetsuId = R.id.btn_1Retsu;

			//全列の面積材積を計算
			m_pApp.GetCoordinateManageArray().CalcMensekiZaiseki(0);
			// Area and volume of all three columns are calculated up front, so SetMensekiZaiseki
			// has values for whichever column is opened first.
			m_pApp.GetCoordinateManageArray().CalcMensekiZaiseki(1);
			m_pApp.GetCoordinateManageArray().CalcMensekiZaiseki(2);

			///--- 個別アトリビュート名の表示
			String[] strResV = pappPointa.GetDNZMaster().GetKobetuTitle();

			TextView tx;
			// The two attribute titles come from the master; the array must have at least two
			// entries.
			tx = (TextView) findViewById(R.id.txt_ZokuTitle); tx.setText(strResV[0]);
			tx = (TextView) findViewById(R.id.txt_ZokuTitle2);tx.setText(strResV[1]);
		}catch(Throwable TE){
			AppData.SCH2(TE.toString());
		}
	}

	//#### スピナを反映3 ##############################################
	private boolean SetSelectionByIndexCheck(Spinner node,int nId){

		// Ids past the last position are skipped and return false; for example with 5 items, id 5
		// is skipped and id 4 is selected. Negative ids are not filtered.
		int nMxIn = node.getCount();

		if(nId > nMxIn - 1)return false;

		node.setSelection(nId);
		return true;
	}


}
