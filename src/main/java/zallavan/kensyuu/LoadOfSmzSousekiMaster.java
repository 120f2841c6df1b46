/*
 * Holds six in-memory lists of dfSmzInterData rows, one per ArrayAccessType except OTHER, and
 * converts them into key/value form for other screens. Callers fill rows with SetDNZData, remove
 * them with DeleteDNZData and read a list directly with GetDNZArray. SetSmzIntentData and
 * SetSmzMapData both walk the lists in enum id order and write each row's title, reading, option,
 * input mode, data type and selector strings. The first builds a new Bundle of nested per-row
 * bundles; the second writes flat keys into the shared public m_dataMap. Both finish by adding two
 * attribute titles read from the application config.
 */
package zallavan.kensyuu;

import android.os.Bundle;

import be.solvifen.kensyuucommonlib.dnz.dfSmzInterData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Serializable, so the six lists and m_dataMap make up its serialized state.
 */
public class LoadOfSmzSousekiMaster implements Serializable {

	private static final long serialVersionUID = 1;

	//	各DNZデータの格納場所
	public enum ArrayAccessType {
		/**
		 * Each id is the list's slot number; the export loops map ids 0 to 5 back to constants, so
		 * ids must stay distinct and below OTHER's.
		 */
		ARRAYACCESS_VEHICLE(0),	ARRAYACCESS_WOOD(1), ARRAYACCESS_KEIKYUU(2), ARRAYACCESS_KOBETSU1(3), ARRAYACCESS_KOBETSU2(4), ARRAYACCESS_ZAICHOU(5),
		/**
		 * OTHER has no list: GetDNZArray returns null for it, the setter and deleter return
		 * without effect, and its id 6 serves as the count of lists the export loops walk.
		 */
		ARRAYACCESS_OTHER(6);
	    private final int id;
	    ArrayAccessType(int id) { this.id = id; }
	    public int getInt() { return id; }
	};

	/**
	 * The six lists are created in the constructor and never reassigned, so a list returned by
	 * GetDNZArray is the live list and reflects later changes.
	 */
	private ArrayList<dfSmzInterData> m_paProcessOfVehicleData = null;		//	メモリー側の車両明細
	private ArrayList<dfSmzInterData> m_paProcessOfWoodData = null;			//	メモリー側の木材明細
	private ArrayList<dfSmzInterData> m_paProcessOfKeikyuuData = null;		//	メモリー側の経給明細
	private ArrayList<dfSmzInterData> m_paProcessOfZaichouData = null;		//	メモリー側の材帳種別明細
	private ArrayList<dfSmzInterData> m_paProcessOfKobetsu1Data = null;		//	メモリー側の個別属性データ１
	private ArrayList<dfSmzInterData> m_paProcessOfKobetsu2Data = null;		//	メモリー側の個別属性データ２

	/**
	 * Filled only by SetSmzMapData and never cleared here, so keys for rows past the current Cnt
	 * can remain from an earlier call.
	 */
	public HashMap<String, String> m_dataMap = new HashMap<String, String>();


	//	コンストラクタ
	public LoadOfSmzSousekiMaster() {

		m_paProcessOfVehicleData = new ArrayList<dfSmzInterData>();			//	車両
		m_paProcessOfWoodData = new ArrayList<dfSmzInterData>();			//	木材
		m_paProcessOfKeikyuuData = new ArrayList<dfSmzInterData>();			//	経給
		m_paProcessOfZaichouData = new ArrayList<dfSmzInterData>();			//	材帳種別
		m_paProcessOfKobetsu1Data = new ArrayList<dfSmzInterData>();		//	個別１
		m_paProcessOfKobetsu2Data = new ArrayList<dfSmzInterData>();		//	個別２

	}

	/**
	 * indx -1 clears the chosen list; any other value removes that one row, shifting later rows
	 * down, and must lie within 0..size-1 or ArrayList throws IndexOutOfBoundsException. Example:
	 * with 3 rows, indx 1 leaves old rows 0 and 2 at positions 0 and 1.
	 */
	public void DeleteDNZData(ArrayAccessType m_accessType, int indx) {

		if (indx == -1) {
			//	全部削除
			ArrayList<dfSmzInterData> _paProcessOfVehicleData = null;		//	対象の明細
			switch(m_accessType) {
			case ARRAYACCESS_VEHICLE:			//	車両
				_paProcessOfVehicleData = m_paProcessOfVehicleData;
				break;
			case ARRAYACCESS_WOOD:				//	木材
				_paProcessOfVehicleData = m_paProcessOfWoodData;
				break;
			case ARRAYACCESS_KEIKYUU:				//	経給
				_paProcessOfVehicleData = m_paProcessOfKeikyuuData;
				break;
			case ARRAYACCESS_ZAICHOU:			//	材帳種別
				_paProcessOfVehicleData = m_paProcessOfZaichouData;
				break;
			case ARRAYACCESS_KOBETSU1:			//	個別属性データ１
				_paProcessOfVehicleData = m_paProcessOfKobetsu1Data;
				break;
			case ARRAYACCESS_KOBETSU2:			//	個別属性データ２
				_paProcessOfVehicleData = m_paProcessOfKobetsu2Data;
				break;
			default:
				return;
			}
			_paProcessOfVehicleData.clear();

		} else {
			//	指定を削除
			ArrayList<dfSmzInterData> _paProcessOfVehicleData = null;		//	対象の明細
			switch(m_accessType) {
			case ARRAYACCESS_VEHICLE:			//	車両
				_paProcessOfVehicleData = m_paProcessOfVehicleData;
				break;
			case ARRAYACCESS_WOOD:				//	木材
				_paProcessOfVehicleData = m_paProcessOfWoodData;
				break;
			case ARRAYACCESS_KEIKYUU:				//	経給
				_paProcessOfVehicleData = m_paProcessOfKeikyuuData;
				break;
			case ARRAYACCESS_ZAICHOU:			//	材帳種別
				_paProcessOfVehicleData = m_paProcessOfZaichouData;
				break;
			case ARRAYACCESS_KOBETSU1:			//	個別属性データ１
				_paProcessOfVehicleData = m_paProcessOfKobetsu1Data;
				break;
			case ARRAYACCESS_KOBETSU2:			//	個別属性データ２
				_paProcessOfVehicleData = m_paProcessOfKobetsu2Data;
				break;
			default:
				return;
			}
			_paProcessOfVehicleData.remove(indx);

		}
	}


	/***********************************************************************
	 * 実体名	: GetDNZArray
	 * 機能概要	: 各DNZデータ配列を取得
	 * 引数		: [i/ ] m_accessType : 格納場所
	 * 戻値		: データ配列（該当無しはnull）
	 *
	 ***********************************************************************/
	public final ArrayList<dfSmzInterData> GetDNZArray(ArrayAccessType m_accessType) {

		// No default branch: OTHER falls through to return null, so callers must check the result
		// before use.
		switch(m_accessType) {
		case ARRAYACCESS_VEHICLE:			//	車両
			return m_paProcessOfVehicleData;
		case ARRAYACCESS_WOOD:			//	木材
			return m_paProcessOfWoodData;
		case ARRAYACCESS_KEIKYUU:			//	経給
			return m_paProcessOfKeikyuuData;
		case ARRAYACCESS_ZAICHOU:			//	材帳
			return m_paProcessOfZaichouData;
		case ARRAYACCESS_KOBETSU1:			//	個別
			return m_paProcessOfKobetsu1Data;
		case ARRAYACCESS_KOBETSU2:			//	個別
			return m_paProcessOfKobetsu2Data;
		}
		return null;
	}


	/***********************************************************************
	 * 実体名	: SetDNZData
	 * 機能概要	: DNZデータを配列へ入れる
	 * 引数		: [i/ ] m_accessType : 格納場所
	 * 			  [i/ ] indx : 位置（-1 または範囲外なら追加）
	 * 			  [i/ ] _dfSmzInterData : データ
	 * 戻値		: 無し
	 *
	 ***********************************************************************/
	public void SetDNZData(ArrayAccessType m_accessType, int indx, dfSmzInterData _dfSmzInterData) {

		ArrayList<dfSmzInterData> _paProcessOfVehicleData = null;		//	対象の明細
		switch(m_accessType) {
		case ARRAYACCESS_VEHICLE:			//	車両
			_paProcessOfVehicleData = m_paProcessOfVehicleData;
			break;
		case ARRAYACCESS_WOOD:			//	木材
			_paProcessOfVehicleData = m_paProcessOfWoodData;
			break;
		case ARRAYACCESS_KEIKYUU:			//	経給
			_paProcessOfVehicleData = m_paProcessOfKeikyuuData;
			break;
		case ARRAYACCESS_ZAICHOU:			//	材帳種別
			_paProcessOfVehicleData = m_paProcessOfZaichouData;
			break;
		case ARRAYACCESS_KOBETSU1:			//	個別属性データ１
			_paProcessOfVehicleData = m_paProcessOfKobetsu1Data;
			break;
		case ARRAYACCESS_KOBETSU2:			//	個別属性データ２
			_paProcessOfVehicleData = m_paProcessOfKobetsu2Data;
			break;
		default:
			return;
		}
		if (_paProcessOfVehicleData != null) {
			// Append when indx is -1 or at or past the end, otherwise overwrite in place; with 2
			// rows, indx 5 appends as row 2 and indx 1 replaces row 1. Other negative values reach
			// set and throw.
			if ((indx == -1) || (indx >= _paProcessOfVehicleData.size())) {
				_paProcessOfVehicleData.add(_dfSmzInterData);
			} else {
				_paProcessOfVehicleData.set(indx, _dfSmzInterData);
			}
		}
	}

	/** 設定データをIntentデータへ移送する */
	public Bundle SetSmzIntentData() {

		// A new bundle is built on each call; the lists are only read.
		Bundle extras = new Bundle();

		// cnt is 6, so indx 0..5 visits every list once, in id order: Vehicle, Wood, Keikyuu,
		// Kobetsu1, Kobetsu2, Zaichou.
		int cnt = ArrayAccessType.ARRAYACCESS_OTHER.getInt();
		String sofix = "";
		for(int indx = 0; indx < cnt; indx++) {
			ArrayAccessType accessType = ArrayAccessType.ARRAYACCESS_OTHER;
			if (indx == ArrayAccessType.ARRAYACCESS_VEHICLE.getInt()) {
				sofix = "Vehicle";
				accessType = ArrayAccessType.ARRAYACCESS_VEHICLE;
			} else if (indx == ArrayAccessType.ARRAYACCESS_WOOD.getInt()) {
				sofix = "Wood";
				accessType = ArrayAccessType.ARRAYACCESS_WOOD;
			} else if (indx == ArrayAccessType.ARRAYACCESS_KEIKYUU.getInt()) {
				sofix = "Keikyuu";
				accessType = ArrayAccessType.ARRAYACCESS_KEIKYUU;
			} else if (indx == ArrayAccessType.ARRAYACCESS_ZAICHOU.getInt()) {
				sofix = "Zaichou";
				accessType = ArrayAccessType.ARRAYACCESS_ZAICHOU;
			} else if (indx == ArrayAccessType.ARRAYACCESS_KOBETSU1.getInt()) {
				sofix = "Kobetsu1";
				accessType = ArrayAccessType.ARRAYACCESS_KOBETSU1;
			} else if (indx == ArrayAccessType.ARRAYACCESS_KOBETSU2.getInt()) {
				sofix = "Kobetsu2";
				accessType = ArrayAccessType.ARRAYACCESS_KOBETSU2;
			} else {
				sofix = "";
			}

			// Fetching the list by the same constant that set sofix keeps each key prefix tied to
			// its own list.
			ArrayList<dfSmzInterData> listOf = GetDNZArray(accessType);

			int cntOf = listOf.size();
			// Counts are stored as strings, e.g. "WoodCnt" = "3", which tells a reader that row
			// bundles "Wood0" to "Wood2" exist.
			extras.putString(sofix + "Cnt", "" + cntOf);			//	件数

			for(int cntIndx = 0; cntIndx < cntOf; cntIndx++) {
				// Each row gets its own bundle whose keys carry the list prefix but no row number,
				// e.g. "WoodTitle"; the row number is in the outer key.
				Bundle rowextras = new Bundle();

				rowextras.putString(sofix + "Title", listOf.get(cntIndx).m_Title);
				rowextras.putString(sofix + "TitleYomi", listOf.get(cntIndx).m_TitleYomi);
				rowextras.putString(sofix + "Option", listOf.get(cntIndx).m_Option);
				// InputMode becomes text by concatenation with an empty string; DataType uses the
				// toString of what GetDNZDataType returns.
				rowextras.putString(sofix + "InputMode", "" + listOf.get(cntIndx).m_InputMode);
				rowextras.putString(sofix + "DataType", listOf.get(cntIndx).GetDNZDataType().toString());

				//	属性選択肢
				int zokuCnt = listOf.get(cntIndx).m_zokuSelecters.size();
				rowextras.putString(sofix + "SelectCnt", "" + zokuCnt);			//	件数
				// Selectors are numbered from 0, e.g. "WoodSelect0" and "WoodSelect1" with
				// "WoodSelectCnt" = "2".
				for(int selIndx = 0; selIndx < zokuCnt; selIndx++) {
					rowextras.putString(sofix + "Select" + selIndx, listOf.get(cntIndx).m_zokuSelecters.get(selIndx));
					// The reading list can be shorter than the selector list; a reading key is
					// written only where its index exists, so readers must allow it to be absent.
					if (listOf.get(cntIndx).m_zokuSelectersYomi.size() > selIndx) {
						rowextras.putString(sofix + "SelectYomi" + selIndx, listOf.get(cntIndx).m_zokuSelectersYomi.get(selIndx));
					}
				}

				// Row bundle keyed by prefix plus row index, e.g. "Vehicle0".
				extras.putBundle(sofix + cntIndx, rowextras);
			}
		}
		// Written after all lists, under fixed keys that do not depend on list contents.
		extras.putString("Kobetsu1Title", AppKensyuuApplication.m_ConfigData.GetPropString("個別属性１ＴＬ"));
		extras.putString("Kobetsu2Title", AppKensyuuApplication.m_ConfigData.GetPropString("個別属性２ＴＬ"));

		return extras;
	}


	/** 設定データをマップデータへ格納する */
	public void SetSmzMapData() {

		// Same content as SetSmzIntentData but flat: the row index is appended to each key, e.g.
		// "WoodTitle1", and selector keys append row, "_" and selector index, e.g. "WoodSelect0_2"
		// for row 0, selector 2.
		int cnt = ArrayAccessType.ARRAYACCESS_OTHER.getInt();
		String sofix = "";
		for(int indx = 0; indx < cnt; indx++) {
			ArrayAccessType accessType = ArrayAccessType.ARRAYACCESS_OTHER;
			if (indx == ArrayAccessType.ARRAYACCESS_VEHICLE.getInt()) {
				sofix = "Vehicle";
				accessType = ArrayAccessType.ARRAYACCESS_VEHICLE;
			} else if (indx == ArrayAccessType.ARRAYACCESS_WOOD.getInt()) {
				sofix = "Wood";
				accessType = ArrayAccessType.ARRAYACCESS_WOOD;
			} else if (indx == ArrayAccessType.ARRAYACCESS_KEIKYUU.getInt()) {
				sofix = "Keikyuu";
				accessType = ArrayAccessType.ARRAYACCESS_KEIKYUU;
			} else if (indx == ArrayAccessType.ARRAYACCESS_ZAICHOU.getInt()) {
				sofix = "Zaichou";
				accessType = ArrayAccessType.ARRAYACCESS_ZAICHOU;
			} else if (indx == ArrayAccessType.ARRAYACCESS_KOBETSU1.getInt()) {
				sofix = "Kobetsu1";
				accessType = ArrayAccessType.ARRAYACCESS_KOBETSU1;
			} else if (indx == ArrayAccessType.ARRAYACCESS_KOBETSU2.getInt()) {
				sofix = "Kobetsu2";
				accessType = ArrayAccessType.ARRAYACCESS_KOBETSU2;
			} else {
				sofix = "";
			}

			ArrayList<dfSmzInterData> listOf = GetDNZArray(accessType);

			int cntOf = listOf.size();
			// The count key has no row number, e.g. "VehicleCnt", and bounds the numbered keys
			// that follow.
			m_dataMap.put(sofix + "Cnt", "" + cntOf);			//	件数

			for(int cntIndx = 0; cntIndx < cntOf; cntIndx++) {

				// String.format("%d", n) gives the decimal row index, so row 12 yields
				// "WoodTitle12".
				m_dataMap.put(sofix + "Title" + String.format("%d", cntIndx), listOf.get(cntIndx).m_Title);
				m_dataMap.put(sofix + "TitleYomi" + String.format("%d", cntIndx), listOf.get(cntIndx).m_TitleYomi);
				m_dataMap.put(sofix + "Option" + String.format("%d", cntIndx), listOf.get(cntIndx).m_Option);
				m_dataMap.put(sofix + "InputMode" + String.format("%d", cntIndx), "" + listOf.get(cntIndx).m_InputMode);
				m_dataMap.put(sofix + "DataType" + String.format("%d", cntIndx), listOf.get(cntIndx).GetDNZDataType().toString());

				//	属性選択肢
				int zokuCnt = listOf.get(cntIndx).m_zokuSelecters.size();
				// The selector count is per row, e.g. "WoodSelectCnt0".
				m_dataMap.put(sofix + "SelectCnt" + String.format("%d", cntIndx), "" + zokuCnt);			//	件数
				for(int selIndx = 0; selIndx < zokuCnt; selIndx++) {
					m_dataMap.put(sofix + "Select" + String.format("%d", cntIndx) + "_" + String.format("%d", selIndx), listOf.get(cntIndx).m_zokuSelecters.get(selIndx));
					// As in the bundle export, a reading is stored only where the reading list
					// reaches that selector index.
					if (listOf.get(cntIndx).m_zokuSelectersYomi.size() > selIndx) {
						m_dataMap.put(sofix + "SelectYomi" + String.format("%d", cntIndx) + "_" + String.format("%d", selIndx), listOf.get(cntIndx).m_zokuSelectersYomi.get(selIndx));
					}
				}
			}
		}
		m_dataMap.put("Kobetsu1Title", AppKensyuuApplication.m_ConfigData.GetPropString("個別属性１ＴＬ"));
		m_dataMap.put("Kobetsu2Title", AppKensyuuApplication.m_ConfigData.GetPropString("個別属性２ＴＬ"));

	}

}
