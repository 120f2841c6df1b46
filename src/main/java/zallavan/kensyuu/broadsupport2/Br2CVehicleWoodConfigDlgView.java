/*
 * Provides a view for editing the vehicle and wood master records. The constructor copies the
 * Vehicle, Wood and Zaichou sections of the activity's master into a local CDNZDataMaster, and
 * every edit works on that copy. OnLayoutInitialAfter builds the three spinners once layout has
 * settled, and spinner selections refill the input fields from the copy. Each button validates the
 * input, asks for confirmation, and then changes the copy. SetSmzData then writes the changed
 * section back into the activity's master, which is saved to default.dnz and passed to
 * jbase.MediaScan2.
 */
package zallavan.kensyuu.broadsupport2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import be.solvifen.base.jkeisan;
import be.solvifen.kensyuucommonlib.dnz.dfSmzInterData;
import be.solvifen.lib_change.Toast;

import zallavan.kensyuu.ActKensyuuSystemActivity;
import zallavan.kensyuu.AppData;
import zallavan.kensyuu.CDNZDataMaster;
import zallavan.kensyuu.JDbPathReign;
import zallavan.kensyuu.LoadOfSmzSousekiMaster;
import zallavan.kensyuu.R;
import zallavan.kensyuu.base.JSimpleCallback;
import zallavan.kensyuu.base.jbase;
import zallavan.kensyuu.control.Dismiss2;
import zallavan.kensyuu.control.JAlertDialog2;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <Br>[機  能] 車両・木材設定ダイアログ
 */
public class Br2CVehicleWoodConfigDlgView extends AxViewBase2
									 implements View.OnClickListener,
									 AdapterView.OnItemSelectedListener,
									 CompoundButton.OnCheckedChangeListener
{
	/**
	 * Cast from the constructor's context, so constructing this view with any other Context type
	 * throws ClassCastException. It also supplies the shared m_smz2data master and the Toast and
	 * dialog owner.
	 */
	private ActKensyuuSystemActivity	pappPointa	= null;
	/**
	 * Working copy of the master sections that all spinners and edits read from. Changes reach the
	 * activity's master only through SetSmzData.
	 */
	private CDNZDataMaster m_pDNZMaster;

	/**
	 * Serves as the "no match" marker in UpdateWoodView. It is also the index passed to the
	 * selector and record setters when no existing position applies.
	 */
	public static final int ARRAY_NOT_INDEX = -1;

	private Spinner m_spVehicleModel;
	private TextView m_txtVehicleID;
	private EditText m_edVehicleName;
	private EditText m_edVehicleWidth;
	private EditText m_edVehicleHeight;
	private EditText m_edStantionHeight;

	private Spinner m_spJushu;
	private TextView m_txtWoodID;
	private Spinner m_spWoodWidth;
	private EditText m_edWoodVoidRate;

	private Button m_btnDeleteVehicle;
	private Button m_btnAddVehicle;
	private Button m_btnSaveVehicle;
	private Button m_btnSaveWood;

	private JSimpleCallback.JSimpleCallbackString m_callBackResult = null;


	//---------------------------
	// Intent用
	Intent m_Intent = null;

	/**
	 * Expects an ActKensyuuSystemActivity whose m_smz2data already holds loaded DNZ data, because
	 * the copy into m_pDNZMaster happens here, before initUI reads it.
	 */
	public Br2CVehicleWoodConfigDlgView(Context context) {
		super(context);
		pappPointa = (ActKensyuuSystemActivity)context;

		m_pDNZMaster = new CDNZDataMaster();

		//レイアウト膨らませ
		LayoutInflater inflater = pappPointa.getLayoutInflater();
		inflater.inflate(R.layout.br2_vehicle_wood_config, this);

		//----------------------------------------
		// データマスタにDNZデータセット

		LoadOfSmzSousekiMaster predata = pappPointa.m_smz2data.GetSousekiDNZ();

		// SetSmzMapData has to run before m_dataMap is read. The map is shared by the three
		// section copies that follow.
		predata.SetSmzMapData();
		HashMap<String, String> predatamap = predata.m_dataMap;

		// Each call extracts one named section from the same map. Later code relies on the Zaichou
		// section having at least one record.
		m_pDNZMaster.SetSmzMapData(predatamap, "Vehicle");
		m_pDNZMaster.SetSmzMapData(predatamap, "Wood");
		m_pDNZMaster.SetSmzMapData(predatamap, "Zaichou");

		//UIセットアップ
		initUI(context);

		// 読み込んだデータは使わないので空にする
		predata.m_dataMap =  new HashMap<String, String>();
	}

	/**
	 * UIのセットアップ
	 *
	 *
	 * <Br>[機  能] UIセットアップ
	 * <Br>[解  説] レイアウトファイルの定義を元にUIの表示定義を行う
	 * <Br>[備  考] なし
	 */
	private void initUI(Context context) {

		//車両型番リスト
		m_spVehicleModel = (Spinner)findViewById(R.id.Spin_CarModel);

		m_txtVehicleID = (TextView)findViewById(R.id.txt_VehicleID);
		m_edVehicleName = (EditText)findViewById(R.id.ED_VehicleName);
		m_edVehicleWidth = (EditText)findViewById(R.id.ED_VehicleWidth);
		m_edVehicleHeight = (EditText)findViewById(R.id.ED_VehicleHeight);
		m_edStantionHeight = (EditText)findViewById(R.id.ed_Stantion_Height);

		//樹種リスト
		m_spJushu = (Spinner)findViewById(R.id.sp_Jushu);

		//材ID
		m_txtWoodID = (TextView)findViewById(R.id.txt_WoodID);
		//材長リスト
		m_spWoodWidth = (Spinner)findViewById(R.id.sp_Zaityou);
		//空隙
		m_edWoodVoidRate = (EditText)findViewById(R.id.ED_WoodVoidRate);

		//車両削除ボタン
		m_btnDeleteVehicle = (Button)findViewById(R.id.btn_DeleteVehicle);
		//車両追加ボタン
		m_btnAddVehicle = (Button)findViewById(R.id.btn_AddVehicle);
		//車両上書きボタン
		m_btnSaveVehicle = (Button)findViewById(R.id.btn_SaveVehicle);
		//木材上書きボタン
		m_btnSaveWood = (Button)findViewById(R.id.btn_SaveWood);

		// ボタンにリスナーをセット
		m_btnDeleteVehicle.setOnClickListener(this);
		m_btnAddVehicle.setOnClickListener(this);
		m_btnSaveVehicle.setOnClickListener(this);
		m_btnSaveWood.setOnClickListener(this);

		// スピナにイベントリスナーセット
		m_spVehicleModel.setFocusable(false);
		// Each spinner starts non-focusable. The first onItemSelected event, fired when an adapter
		// is attached, only makes it focusable, so that automatic selection does not overwrite the
		// fields.
		m_spVehicleModel.setOnItemSelectedListener(this);
		m_spJushu.setFocusable(false);
		m_spJushu.setOnItemSelectedListener(this);
		m_spWoodWidth.setFocusable(false);
		m_spWoodWidth.setOnItemSelectedListener(this);

		// 先頭の情報を一度表示
		UpdateVehicleView(0);
		// No spinner has an adapter yet at this point. The wood fields fill from the master, but
		// the length selection has to be applied again in OnLayoutInitialAfter.
		UpdateWoodView(0);
	}

	/**
	 * Checks fields in a fixed order (name, width, depth, load height) and shows a toast for the
	 * first empty one. It then rejects a name already used by a different spinner entry. Example:
	 * entries ["", "A", "B"] with "A" selected accept name "A" but reject "B". With the blank
	 * entry selected, as when adding, every existing name is rejected.
	 */
	private boolean CheckVehicleEditData()
	{
		String strVehicleName = m_edVehicleName.getText().toString();
		String strWidth = m_edVehicleWidth.getText().toString();
		String strHeight = m_edVehicleHeight.getText().toString();
		String strStHeight = m_edStantionHeight.getText().toString();


		if(!strVehicleName.equals("")){
			if(!strWidth.equals("")){
				if(!strHeight.equals("")){
					if(!strStHeight.equals("")){

						//既に存在する車種名でないか判定する。
						int iCount = m_spVehicleModel.getCount();
						int iIdx;
						for(iIdx = 0; iIdx < iCount; iIdx++){
							if(strVehicleName.equals(m_spVehicleModel.getAdapter().getItem(iIdx).toString())){
								if((m_spVehicleModel.getSelectedItemPosition()) != iIdx){
									Toast.makeText(pappPointa,"車両名が重複しております", Toast.LENGTH_SHORT).show();
									return false;
								}
							}
						}

						return true;
					}else{
						Toast.makeText(pappPointa,"積載高を入力してください", Toast.LENGTH_SHORT).show();
						return false;
					}
				}else{
					Toast.makeText(pappPointa,"奥行きを入力してください", Toast.LENGTH_SHORT).show();
					return false;
				}
			}else{
				Toast.makeText(pappPointa,"横を入力してください", Toast.LENGTH_SHORT).show();
				return false;
			}
		}else{
			Toast.makeText(pappPointa,"車両名を入力してください", Toast.LENGTH_SHORT).show();
			return false;
		}
	}

	private boolean CheckWoodEditData()
	{
		// The length comes from the spinner rather than free text. Only the void rate is typed by
		// the user.
		String sWood = (String)m_spWoodWidth.getSelectedItem();
		String sVoid = m_edWoodVoidRate.getText().toString();

		if(!sWood.equals("")){
			if(!sVoid.equals("")){
				return true;
			}else{
				Toast.makeText(pappPointa,"空隙を入力してください", Toast.LENGTH_SHORT).show();
				return false;
			}
		}else{
			Toast.makeText(pappPointa,"材長を入力してください", Toast.LENGTH_SHORT).show();
			return false;
		}
	}

	//車両情報スピナー作成
	//arraylist is ArrayList<dfSmzInterData> m_paVehicleData
	private void MakeVehicleSpinner()
	{
		// Position 0 of the vehicle spinner is a blank entry, so spinner position p shows vehicle
		// record p-1. Example: 3 records give 4 entries, and selecting entry 2 means record 1.
		ArrayList<dfSmzInterData> arraylist = m_pDNZMaster.GetVehicleDataArray();

		final int nDat = arraylist.size();
		String [] spmaterial =  new String[nDat+1];
		spmaterial[0] = new String("");
		for(int i = 0 ; i < nDat ; i++) {
			dfSmzInterData pCntData =arraylist.get(i);
			spmaterial[i+1] = new String(pCntData.m_Title);
		}
		ArrayAdapter adapter = new ArrayAdapter<String>(pappPointa,android.R.layout.simple_spinner_item,spmaterial);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		m_spVehicleModel.setAdapter(adapter);
	}

	//車両情報入力からTSmzDataにセット
	//arraylist is ArrayList<dfSmzInterData> m_paVehicleData
	private dfSmzInterData MakeVehicleEditData()
	{
		// Builds a new vehicle record from the input fields. Callers that overwrite an existing
		// record replace selector 0 afterwards.
		dfSmzInterData pEditData = new dfSmzInterData();
		int iCurrent;
		int iIntVal;

		// 車種名
		pEditData.m_Title = m_edVehicleName.getText().toString();
		pEditData.m_TitleYomi = m_edVehicleName.getText().toString();
		pEditData.SetDNZDataType(dfSmzInterData.DNZDataType.DNZTYPE_VEHICLE);

		// セレクタは型と横、奥行、積載高は値で設定

		//型は既存の値を後ろから検索し、それより大きい値をセット
		int iArryCnt = m_pDNZMaster.GetVehicleDataArray().size();
		// The new ID starts at the record count plus one. The backward scan then raises it past
		// any larger existing ID. Example: IDs "0001", "0005", "0002" start at 4, the scan meets
		// 2, then 5 (becomes 6), then 1, and the result is "0006".
		iCurrent = iArryCnt+1;


		for(int i=(iArryCnt)-1 ; i>=0;i--){
			dfSmzInterData recData = m_pDNZMaster.GetVehicleDataArray().get(i);
			String sTarget = recData.GetSelectorByParam(0);
			// Every existing selector 0 must parse as an integer, or Integer.parseInt throws
			// NumberFormatException.
			iIntVal = Integer.parseInt(sTarget);
			if(iCurrent <= iIntVal){
				iCurrent = iIntVal+1;
			}
		}

		// 型　4桁の番号をセット
		pEditData.SetSelector(ARRAY_NOT_INDEX,String.format("%04d", iCurrent));
		pEditData.SetSelectorYomi(ARRAY_NOT_INDEX,String.format("%04d", iCurrent));

		// 横、奥行、積載高

		pEditData.SetSelector(ARRAY_NOT_INDEX,m_edVehicleWidth.getText().toString());
		pEditData.SetSelectorYomi(ARRAY_NOT_INDEX,m_edVehicleWidth.getText().toString());
		pEditData.SetSelector(ARRAY_NOT_INDEX,m_edVehicleHeight.getText().toString());
		pEditData.SetSelectorYomi(ARRAY_NOT_INDEX,m_edVehicleHeight.getText().toString());
		pEditData.SetSelector(ARRAY_NOT_INDEX,m_edStantionHeight.getText().toString());
		pEditData.SetSelectorYomi(ARRAY_NOT_INDEX,m_edStantionHeight.getText().toString());
		return pEditData;
	}

	// 木材情報入力からTSmzDataにセット
	private dfSmzInterData MakeWoodEditData()
	{
		// The species spinner has no blank entry, so its position indexes the wood array directly.
		int iJyusyu = m_spJushu.getSelectedItemPosition();
		dfSmzInterData pEditData;
		pEditData = new dfSmzInterData();

		// スピナーから選択
		dfSmzInterData sJyuData = m_pDNZMaster.GetWoodDataArray().get(iJyusyu);

		// Title and reading are copied from the selected species record, so an overwrite never
		// renames an entry and the species spinner needs no rebuild.
		pEditData.m_Title = sJyuData.m_Title;
		pEditData.m_TitleYomi = sJyuData.m_TitleYomi;
		pEditData.SetDNZDataType(dfSmzInterData.DNZDataType.DNZTYPE_WOOD);

		// セレクタ０の樹種IDはそのまま
		// セレクタ１の材長は文字列から数値化
		String sZaityou = (String)m_spWoodWidth.getSelectedItem();

		Double dval = Double.parseDouble(sZaityou);
		// The length text is parsed and cut to two decimals with jkeisan.suti_cut in SUTI_DOWN
		// mode before it is stored as text.
		dval = jkeisan.suti_cut(dval,2,jkeisan.SUTI_DOWN);

		// Selector order is species ID, length, void rate, matching the params 0 to 2 that
		// UpdateWoodView reads.
		pEditData.SetSelector(ARRAY_NOT_INDEX,sJyuData.GetSelectorByParam(0));
		pEditData.SetSelector(ARRAY_NOT_INDEX,String.valueOf(dval));
		pEditData.SetSelector(ARRAY_NOT_INDEX,m_edWoodVoidRate.getText().toString());



		pEditData.SetSelectorYomi(ARRAY_NOT_INDEX,sJyuData.GetSelectorByParam(0));
		pEditData.SetSelectorYomi(ARRAY_NOT_INDEX,String.valueOf(dval));
		pEditData.SetSelectorYomi(ARRAY_NOT_INDEX,m_edWoodVoidRate.getText().toString());

		return pEditData;
	}

	//樹種スピナー作成
	//arraylist is ArrayList<dfSmzInterData> m_paWoodData
	private void MakeWoodSpinner()
	{
		ArrayList<dfSmzInterData> arraylist = m_pDNZMaster.GetWoodDataArray();


		final int nDat = arraylist.size();
		// Unlike the vehicle spinner, no blank first entry is added, so entry i is wood record i.
		String [] spmaterial =  new String[nDat];
		for(int i = 0 ; i < nDat ; i++) {
			dfSmzInterData pCntData =arraylist.get(i);
			spmaterial[i] = new String(pCntData.m_Title);
		}
		ArrayAdapter adapter = new ArrayAdapter<String>(pappPointa,android.R.layout.simple_spinner_item,spmaterial);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		m_spJushu.setAdapter(adapter);
	}

	//材長スピナー作成
	//先頭の材長データの選択肢を使う
	private void MakeMaterialLengthSpinner()
	{
		ArrayList<dfSmzInterData> arraylist = m_pDNZMaster.GetZaichouDataArray2();


		// Only the first Zaichou record's m_zokuSelecters supply the length choices. An empty
		// Zaichou section makes get(0) throw.
		dfSmzInterData pCntData = arraylist.get(0);
		int numb = pCntData.m_zokuSelecters.size();
		String [] spmaterial =  new String[numb];

		for(int i = 0 ; i < numb ; i++) {
			spmaterial[i] = new String(pCntData.m_zokuSelecters.get(i));
		}
		ArrayAdapter adapter = new ArrayAdapter<String>(pappPointa,android.R.layout.simple_spinner_item,spmaterial);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		m_spWoodWidth.setAdapter(adapter);
	}

	/**
	 * iSno is a vehicle spinner position. Position 0, the blank entry, clears the fields for a new
	 * entry and enables only Add. Any other position loads record iSno-1 and enables Delete and
	 * Save but not Add.
	 */
	private void UpdateVehicleView(int iSno)
	{

		if(iSno == 0){
			m_txtVehicleID.setText("");
			m_edVehicleName.setText("");
			m_edVehicleWidth.setText("");
			m_edVehicleHeight.setText("");
			m_edStantionHeight.setText("");

			//最初の選択位置は削除不可、追加は可能
			m_btnDeleteVehicle.setEnabled(false);
			m_btnAddVehicle.setEnabled(true);
			//最初の選択位置は保存不可
			m_btnSaveVehicle.setEnabled(false);
		}else{
			dfSmzInterData pData = m_pDNZMaster.GetVehicleDataArray().get(iSno-1);
			// The ID is shown in a TextView rather than an EditText, so it cannot be edited. Save
			// keeps the stored ID.
			m_txtVehicleID.setText(pData.GetSelectorByParam(0));
			m_edVehicleName.setText(pData.m_Title);
			m_edVehicleWidth.setText(pData.GetSelectorByParam(1));
			m_edVehicleHeight.setText(pData.GetSelectorByParam(2));
			m_edStantionHeight.setText(pData.GetSelectorByParam(3));

			m_btnDeleteVehicle.setEnabled(true);
			m_btnAddVehicle.setEnabled(false);
			m_btnSaveVehicle.setEnabled(true);
		}

	}

	private void UpdateWoodView(int iSno)
	{
		// iSno is both the species spinner position and the wood record index.
		dfSmzInterData pData = m_pDNZMaster.GetWoodDataArray().get(iSno);

		m_txtWoodID.setText(pData.GetSelectorByParam(0));
		m_edWoodVoidRate.setText(pData.GetSelectorByParam(2));

		//材長
		String sDat = pData.GetSelectorByParam(1);
		Double dLen = Double.parseDouble(sDat);

		dfSmzInterData pZaiPlisData = m_pDNZMaster.GetZaichouDataArray2().get(0);

		Double dln;
		int valINeed = ARRAY_NOT_INDEX;


		// Compares the stored length with each choice numerically through jkeisan.EQ, not as text.
		// Every match overwrites valINeed, so the last matching choice wins. Example: stored "4.0"
		// against choices ["3.0", "4.00"] selects index 1.
		for(int i=0 ; i< pZaiPlisData.m_zokuSelecters.size() ; i++){
			dln = Double.parseDouble(pZaiPlisData.m_zokuSelecters.get(i));
			if(zallavan.kensyuu.base.jkeisan.EQ(dLen,dln)){
				valINeed = i;
			}
		}

		int idx = 0;
		// When no choice matches, a toast shows the stored value and the spinner falls back to the
		// first choice.
		if (valINeed == ARRAY_NOT_INDEX) {
			sDat = String.format("初期設定値[%.2f]が\ndnzファイルの選択肢にありませんでした。", dLen);
			Toast.makeText(pappPointa, sDat, Toast.LENGTH_SHORT).show();
		} else {
			idx = valINeed;
		}

		m_spWoodWidth.setSelection(idx);

	}

	//.　初期化飛び先　.//////////////////////////////////////////////////////

	/**
	 * 子Viewのレイアウトが一段落した後に実行される
	 *
	 *
	 * <Br>[機  能] 各種の初期処理
	 *
	 */
	@Override
	protected void OnLayoutInitialAfter() {


		//各スピナーを作成
		MakeVehicleSpinner();
		MakeWoodSpinner();
		MakeMaterialLengthSpinner();
		UpdateWoodView(0);
	}

	//.　インターフェース飛び先　.//////////////////////////////////////////////


	//キャンセルされた時の処理
	@Override
	public void OnCancel() {
		// Leaves the view through the parent manager. OnOK goes the same way, so nothing is
		// committed on close, because every change was already saved by its button.
		m_parentKanriClass2.popView();
	}


	//.　NOCARE　.//////////////////////////////////////////////

	//OKが押された
	@Override
	public void OnOK() {
		OnCancel();
	}

	//----------------------------------------
	// インターフェース　Event

	// アイテム選択
	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

		// A spinner that is still non-focusable consumes its first event, as set up in initUI. The
		// length spinner has a listener but no branch here, so choosing a length only takes effect
		// when Save Wood reads it. Any exception thrown while updating is caught and dropped.
		Spinner spiner = (Spinner)adapterView;

		if(!spiner.isFocusable()){
			spiner.setFocusable(true);
		}
		else{
			try{
				if(spiner.getId() == R.id.Spin_CarModel){
					UpdateVehicleView(spiner.getSelectedItemPosition());
				}else if(spiner.getId() == R.id.sp_Jushu){
					UpdateWoodView(spiner.getSelectedItemPosition());
				}
			}catch (Throwable e) {
				// 例外は無視する
				e.toString();
			}
		}

	}

	// アイテム未選択
	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {

	}

	// チェック変更
	@Override
	public void onCheckedChanged(CompoundButton arg0, boolean arg1) {

		// Uses the same gate as the spinners: the first change on a non-focusable button only
		// makes it focusable.
		if(!arg0.isFocusable()){
			arg0.setFocusable(true);
		}
	}

	/**
	 * Buttonが押された時の処理
	 *
	 * <Br>[機  能] ボタンのIDで処理を分岐させる
	 * <Br>[備  考] なし
	 *
	 */
	@Override
	public void onClick(View v) {

		//連打防止
		if(!AppData.m_cClickWait.IsBeforeClickTime()){
			return;
		}

		int vid = v.getId();
		if(vid == R.id.btn_DeleteVehicle)
		{
			// Deletion is refused unless more than one vehicle record exists, so the section is
			// never emptied.
			if(1<m_pDNZMaster.GetVehicleDataArray().size()){
				String str = "1件削除して宜しいですか?";
				JAlertDialog2.showMessageType2Dismiss(
						pappPointa, "データ削除確認",
						str,"はい","いいえ",
						new Dismiss2() {
							@Override
							public void DissmasFunction(
									Bundle data,
									boolean is_screen) {
								boolean bResult = false;
								if( data!=null ){
									bResult = data.getBoolean("result");
									if( bResult == true ){

										// The spinner position minus one gives the record index,
										// because of the blank first entry. The spinner is rebuilt
										// and reset to the blank entry, since every later position
										// shifts.
										m_pDNZMaster.RemoveVehicleData(m_spVehicleModel.getSelectedItemPosition()-1);
										MakeVehicleSpinner();
										UpdateVehicleView(0);
										// Writes the whole Vehicle section back into the
										// activity's master before saving it. Saving first would
										// write the old section.
										SetSmzData("Vehicle");

										// defaultdnzに書き込み
										String sPath = JDbPathReign.GetMyApplyPath()+ "default.dnz";
										pappPointa.m_smz2data.saveOfDnz(sPath, pappPointa.m_smz2data.m_pProcessOfKensyuuZokusei);
										jbase.MediaScan2(pappPointa, sPath);
										Toast.makeText(pappPointa,"削除しました", Toast.LENGTH_SHORT).show();

									}
								}
							}
						});
			}
			else{
				Toast.makeText(pappPointa,"車両レコードを0件にすることは出来ません", Toast.LENGTH_SHORT).show();
			}
		}
		else if(vid == R.id.btn_AddVehicle)
		{
			// Validation runs before the dialog, so an invalid entry never reaches the
			// confirmation step.
			if(!CheckVehicleEditData()){
				return;
			}

			String str = "1件追加して宜しいですか?";
			JAlertDialog2.showMessageType2Dismiss(
					pappPointa, "データ追加確認",
					str,"はい","いいえ",
					new Dismiss2() {
						@Override
						public void DissmasFunction(
								Bundle data,
								boolean is_screen) {
							boolean bResult = false;
							if( data!=null ){
								bResult = data.getBoolean("result");
								if( bResult == true ){

									dfSmzInterData pData = MakeVehicleEditData();
									// Appends the new record with a fresh ID from
									// MakeVehicleEditData. Rebuilding the spinner then adds the
									// new title to the list.
									m_pDNZMaster.SetDNZVehicleData(ARRAY_NOT_INDEX, pData);

									MakeVehicleSpinner();
									UpdateVehicleView(0);
									SetSmzData("Vehicle");

									// defaultdnzに書き込み
									String sPath = JDbPathReign.GetMyApplyPath()+ "default.dnz";
									pappPointa.m_smz2data.saveOfDnz(sPath, pappPointa.m_smz2data.m_pProcessOfKensyuuZokusei);
									jbase.MediaScan2(pappPointa, sPath);
									Toast.makeText(pappPointa,"追加しました", Toast.LENGTH_SHORT).show();

								}
							}
						}
					});
		}
		else if(vid == R.id.btn_SaveVehicle)
		{
			if(!CheckVehicleEditData()){
				return;
			}
			String str = "1件上書きして宜しいですか?";
			JAlertDialog2.showMessageType2Dismiss(
					pappPointa, "データ上書き確認",
					str,"はい","いいえ",
					new Dismiss2() {
						@Override
						public void DissmasFunction(
								Bundle data,
								boolean is_screen) {
							boolean bResult = false;
							if( data!=null ){
								bResult = data.getBoolean("result");
								if( bResult == true ){

									dfSmzInterData pData = MakeVehicleEditData();
									// 既存の型番を引き継ぐ
									String sVehicleID = m_pDNZMaster.GetVehicleDataArray().get(m_spVehicleModel.getSelectedItemPosition()-1).GetSelectorByParam(0);
									pData.SetSelector(0, sVehicleID);
									pData.SetSelectorYomi(0, sVehicleID);
									// Replaces the record at the selected index. The spinner is
									// rebuilt because the name may have changed.
									m_pDNZMaster.SetDNZVehicleData(m_spVehicleModel.getSelectedItemPosition()-1, pData);

									MakeVehicleSpinner();
									UpdateVehicleView(0);
									SetSmzData("Vehicle");

									// defaultdnzに書き込み
									String sPath = JDbPathReign.GetMyApplyPath()+ "default.dnz";
									pappPointa.m_smz2data.saveOfDnz(sPath, pappPointa.m_smz2data.m_pProcessOfKensyuuZokusei);
									jbase.MediaScan2(pappPointa, sPath);
									Toast.makeText(pappPointa,"上書きしました", Toast.LENGTH_SHORT).show();

								}
							}
						}
					});
		}
		else if(vid == R.id.btn_SaveWood)
		{
			// Only the length and the void rate are checked. The species comes from the spinner
			// and cannot be empty.
			if(!CheckWoodEditData()){
				return;
			}

			String str = "1件上書きして宜しいですか?";
			JAlertDialog2.showMessageType2Dismiss(
					pappPointa, "データ上書き確認",
					str,"はい","いいえ",
					new Dismiss2() {
						@Override
						public void DissmasFunction(
								Bundle data,
								boolean is_screen) {
							boolean bResult = false;
							if( data!=null ){
								bResult = data.getBoolean("result");
								if( bResult == true ){

									dfSmzInterData pData = MakeWoodEditData();
									// Overwrites the selected species record. SetSmzData("Wood")
									// then copies the whole wood array into the master.
									m_pDNZMaster.SetDNZWoodData(m_spJushu.getSelectedItemPosition(), pData);

									SetSmzData("Wood");

									// defaultdnzに書き込み
									String sPath = JDbPathReign.GetMyApplyPath()+ "default.dnz";
									pappPointa.m_smz2data.saveOfDnz(sPath, pappPointa.m_smz2data.m_pProcessOfKensyuuZokusei);
									jbase.MediaScan2(pappPointa, sPath);
									Toast.makeText(pappPointa,"上書きしました", Toast.LENGTH_SHORT).show();

								}
							}
						}
					});
		}
	}

	// 編集データを総石マスタへ書き戻す
	private void SetSmzData(String sKey)
	{
		// Replaces an entire section of the activity's master. All entries of that section are
		// deleted with index -1, then each local record is set back at its own index with its data
		// type reset. Any key other than "Vehicle" or "Wood" leaves the list empty, so nothing is
		// deleted or written.
		ArrayList<dfSmzInterData> pAryList = new ArrayList<dfSmzInterData>();
		int iIdx;

		if(sKey == "Vehicle"){
			pAryList = m_pDNZMaster.m_paVehicleData;
			pappPointa.m_smz2data.GetSousekiDNZ().DeleteDNZData(LoadOfSmzSousekiMaster.ArrayAccessType.ARRAYACCESS_VEHICLE, -1);
		}else if(sKey=="Wood"){
			pAryList = m_pDNZMaster.m_paWoodData;
			pappPointa.m_smz2data.GetSousekiDNZ().DeleteDNZData(LoadOfSmzSousekiMaster.ArrayAccessType.ARRAYACCESS_WOOD, -1);
		}

		int iLen = pAryList.size();
		for(iIdx=0; iIdx<iLen; iIdx++){
			dfSmzInterData pData = pAryList.get(iIdx);

			if(sKey == "Vehicle"){
				pData.SetDNZDataType(dfSmzInterData.DNZDataType.DNZTYPE_VEHICLE);
				pappPointa.m_smz2data.GetSousekiDNZ().SetDNZData(LoadOfSmzSousekiMaster.ArrayAccessType.ARRAYACCESS_VEHICLE, iIdx, pData);
			}else if(sKey=="Wood"){
				pData.SetDNZDataType(dfSmzInterData.DNZDataType.DNZTYPE_WOOD);
				pappPointa.m_smz2data.GetSousekiDNZ().SetDNZData(LoadOfSmzSousekiMaster.ArrayAccessType.ARRAYACCESS_WOOD, iIdx, pData);
			}else{
				continue;
			}
		}
	}

	/**
	 * レイアウトされた時の処理
	 *
	 *
	 * <Br>[機  能] viewサイズを内部設定しておく
	 * <Br>[解  説] 定義された相対サイズに応じてviewのサイズを再定義する
	 * <Br>[備  考] なし
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		// LayoutAutoResizeing runs again on every layout pass, so the child sizes follow the
		// view's current bounds.
		super.onLayout(changed, left, top, right, bottom);
		//view内部調整
		LayoutAutoResizeing();

		//タッチイベントをこのviewで受ける
		this.setClickable(true);

	}

	public void SetCallback(JSimpleCallback.JSimpleCallbackString callBack_OKFunction) {
		m_callBackResult = callBack_OKFunction;
	}


}
