/*
 * Holds lookup lists (vehicle, wood, keikyuu, zaichou and two per-stand attribute lists) as
 * dfSmzInterData records and moves them between activities through Intent extras. The Bundle
 * builder writes the vehicle and wood lists under a key scheme that the Intent reader parses back
 * one list type per call, appending records to the list picked by its type argument. Keikyuu
 * records are reordered numerically as they are read, and every keikyuu query after that reads the
 * selector list of the first keikyuu record as an ascending numeric scale. Titles for the two
 * per-stand attributes start from defaults and are replaced from the Intent.
 */
package norririo.maruta.data;

import android.content.Intent;
import android.os.Bundle;

import be.solvifen.base.jbaseMoji;

import java.util.ArrayList;
import java.util.Arrays;

public class CDNZDataMaster {

	// IntentData
	public static final String INTENT_DATA_VEHICLE = "Vehicle";
	/**
	 * Each of these strings is both a prefix for per-record Bundle keys and the type argument of
	 * the Intent reader, which compares it by reference with these constants.
	 */
	public static final String INTENT_DATA_WOOD = "Wood";
	public static final String INTENT_DATA_KEIKYUU = "Keikyuu";
	public static final String INTENT_DATA_ZAICHOU = "Zaichou";
	public static final String INTENT_DATA_KOBETSU1 = "Kobetsu1";
	public static final String INTENT_DATA_KOBETSU2 = "Kobetsu2";
	public static final String INTENT_DATA_KOBETSU1TITLE = "Kobetsu1Title";
	public static final String INTENT_DATA_KOBETSU2TITLE = "Kobetsu2Title";

    // 車両のDBデータ
	private ArrayList<dfSmzInterData> m_paVehicleData = new ArrayList<dfSmzInterData>();
    // 樹木のDBデータ
	private ArrayList<dfSmzInterData> m_paWoodData = new ArrayList<dfSmzInterData>();
    // 傾級のDBデータ
    private ArrayList<dfSmzInterData> m_paKeikyuuData = new ArrayList<dfSmzInterData>();
    // 在庫の既定データ
    private ArrayList<dfSmzInterData> m_paZaichouData = new ArrayList<dfSmzInterData>();

	// 林小班独自項目１のDBデータ
	private ArrayList<dfSmzInterData> m_paKobetsu1Data = new ArrayList<dfSmzInterData>();
	// 林小班独自項目２のDBデータ
	private ArrayList<dfSmzInterData> m_paKobetsu2Data = new ArrayList<dfSmzInterData>();
	/**
	 * Default titles; SetKobetsuTitle overwrites each slot only with a non-null, non-empty value,
	 * and GetKobetuTitle hands out this same array.
	 */
	private String[] m_aStrKobetsuTitle = new String[] {"個別属性1", "個別属性2"};

	/**
	 * The ids 0, 1 and 2 are exposed through getInt; GetKeikyuuUpDown acts only on BIG and SMALL
	 * and returns 0 for OTHER.
	 */
	public enum KeikyuuResultType {
		KEIKYUU_BIG(0),
		KEIKYUU_SMALL(1),
		KEIKYUU_OTHER(2);

		private final int _iID;

		KeikyuuResultType(final int iID) {
			_iID = iID;
		}

		public int getInt() {
			return _iID;
		}
	};

	/**
	 * 傾級データを設定します。
	 *
	 * @param	idx	設定する行(-1の場合は追加)
	 */
	public void SetDNZKeikyuuData(int idx, dfSmzInterData data) {
		//レコードの追加
		if( idx == -1 ){
			// Only -1 appends; any other index goes to ArrayList.set, which replaces in place and
			// throws IndexOutOfBoundsException unless 0 <= idx < size.
			m_paKeikyuuData.add(data);
		}else{
			m_paKeikyuuData.set(idx, data);
		}
	}

		/**
	 * 車両データを設定します。
	 * @param	idx	設定する行(-1の場合は追加)
	 */
	public void SetDNZVehicleData(int idx, dfSmzInterData data) {
		//レコードの追加
		if( idx == -1 ){
			m_paVehicleData.add(data);
		}else{
			m_paVehicleData.set(idx, data);
		}
	}

	/**
	 * 車両データ一覧から指定行のエントリを削除します。
	 */
	public void RemoveVehicleData(int idx) {
		// get(idx) throws for an index outside the list before the null check runs, and a null
		// entry is left in place.
		if (m_paVehicleData.get(idx) != null) m_paVehicleData.remove(idx);
	}

	/**
	 * Same append-or-replace rule as the vehicle and keikyuu setters: -1 appends, any other index
	 * must already exist.
	 */
	public void SetDNZWoodData(int idx, dfSmzInterData data) {
		//レコードの追加
		if( idx == -1 ){
			m_paWoodData.add(data);
		}else{
			m_paWoodData.set(idx, data);
		}
	}

	/**
	 * 傾級のデータ一覧を取得します。
	 *
	 * @return 傾級のデータ一覧
	 */
	public final ArrayList<dfSmzInterData> GetKeikyuuDataArray() {
		// Returns the live list rather than a copy, so callers that edit it change this object's
		// state.
		return m_paKeikyuuData;
	}

	public final ArrayList<dfSmzInterData> GetVehicleDataArray() {
		return m_paVehicleData;
	}

	public final ArrayList<dfSmzInterData> GetWoodDataArray() {
		return m_paWoodData;
	}

	/**
	 * 在庫の既定値データを取得します。
	 * @return 在庫INTERDATA(未設定の場合はnull)
	 */
	public final dfSmzInterData GetZaichouDataArray() {
		// Only the first zaichou record is used as the default; null when nothing was read from
		// the Intent.
		if (m_paZaichouData != null && m_paZaichouData.size() > 0) return m_paZaichouData.get(0);
		return null;
	}

	public final ArrayList<dfSmzInterData> GetKobetsu1DataArray() {
		return m_paKobetsu1Data;
	}

	public final ArrayList<dfSmzInterData> GetKobetsu2DataArray() {
		return m_paKobetsu2Data;
	}

	/**
	 * 個別属性のタイトル部分を取得します。
	 * @return 個別属性のタイトルの配列(個別属性1のタイトル＝[0],個別属性2のタイトル=[1])
	 */
	public final String[] GetKobetuTitle() {
		return m_aStrKobetsuTitle;
	}

	// Intent Serialize.
	public Bundle SetSmzIntentData() {
		// Serializes only the vehicle and wood lists; every number, counts included, is stored as
		// a String and parsed back with Integer.parseInt on the reading side.
		int iDataCnt, iSelectCnt;

		iDataCnt = m_paVehicleData.size();

		Bundle bundleData = new Bundle();
		// The count key is the type prefix plus "Cnt", which is what the reader builds from its
		// type argument, and each record goes in a nested Bundle keyed prefix plus index, e.g.
		// "Vehicle0".
		bundleData.putString("VehicleCnt", Integer.toString(iDataCnt));

		for (int idx = 0; idx<iDataCnt; idx++) {
			Bundle bundleItem = new Bundle();

			bundleItem.putString(INTENT_DATA_VEHICLE + "Title", m_paVehicleData.get(idx).GetTitle());
			bundleItem.putString(INTENT_DATA_VEHICLE + "TitleYomi", m_paVehicleData.get(idx).GetTitleYomi());
			bundleItem.putString(INTENT_DATA_VEHICLE + "Option", m_paVehicleData.get(idx).GetOption());
			bundleItem.putString(INTENT_DATA_VEHICLE + "InputMode", Integer.toString(m_paVehicleData.get(idx).GetInputMode()));
			// DataType is written but the reader sets the type from its own argument instead of
			// reading this key.
			bundleItem.putString(INTENT_DATA_VEHICLE + "DataType", m_paVehicleData.get(idx).GetDNZDataType().toString());

			// The reading list is read at the same indices, and a reading past its end is left out.
			iSelectCnt = m_paVehicleData.get(idx).GetSelector().size();
			bundleItem.putString(INTENT_DATA_VEHICLE + "SelectCnt", Integer.toString(iSelectCnt));
			for (int cnt=0; cnt<iSelectCnt; cnt++) {
				bundleItem.putString(INTENT_DATA_VEHICLE + "Select" + cnt, m_paVehicleData.get(idx).GetSelector().get(cnt));
				if (cnt < m_paVehicleData.get(idx).GetSelectorYomi().size()) {
					bundleItem.putString(INTENT_DATA_VEHICLE + "SelectYomi" + cnt, m_paVehicleData.get(idx).GetSelectorYomi().get(cnt));
				}
			}

			bundleData.putBundle(INTENT_DATA_VEHICLE + idx, bundleItem);
		}

		iDataCnt = m_paWoodData.size();
		bundleData.putString("WoodCnt", Integer.toString(iDataCnt));

		for (int idx = 0; idx<iDataCnt; idx++) {
			Bundle bundleItem = new Bundle();

			bundleItem.putString(INTENT_DATA_WOOD + "Title", m_paWoodData.get(idx).GetTitle());
			bundleItem.putString(INTENT_DATA_WOOD + "TitleYomi", m_paWoodData.get(idx).GetTitleYomi());
			bundleItem.putString(INTENT_DATA_WOOD + "Option", m_paWoodData.get(idx).GetOption());
			bundleItem.putString(INTENT_DATA_WOOD + "InputMode", Integer.toString(m_paWoodData.get(idx).GetInputMode()));
			bundleItem.putString(INTENT_DATA_WOOD + "DataType", m_paWoodData.get(idx).GetDNZDataType().toString());


			// Wood records use the same layout as vehicle records, only with the "Wood" prefix.
			iSelectCnt = m_paWoodData.get(idx).GetSelector().size();
			bundleItem.putString(INTENT_DATA_WOOD + "SelectCnt", Integer.toString(iSelectCnt));

			for (int cnt=0; cnt<iSelectCnt; cnt++) {
				bundleItem.putString(INTENT_DATA_WOOD + "Select" + cnt, m_paWoodData.get(idx).GetSelector().get(cnt));
				if (cnt < m_paWoodData.get(idx).GetSelectorYomi().size()) {
					bundleItem.putString(INTENT_DATA_WOOD + "SelectYomi" + cnt, m_paWoodData.get(idx).GetSelectorYomi().get(cnt));
				}
			}

			bundleData.putBundle(INTENT_DATA_WOOD + idx, bundleItem);
		}

		return bundleData;
	}

	// Intent Deserialize.
	public void SetSmzIntentData(Intent intent, String strDataType) {
		int iDataCnt, iSelectCnt;

		String strItemTitle = strDataType;
		// The count must be present and numeric; parseInt throws otherwise, and each index below
		// it must have a nested Bundle.
		iDataCnt = Integer.parseInt(intent.getStringExtra(strItemTitle + "Cnt"));

		for (int idx = 0; idx<iDataCnt; idx++) {
			Bundle bundleItem = intent.getBundleExtra(strItemTitle + idx);

			dfSmzInterData smzinterdata = new dfSmzInterData();

			smzinterdata.SetTitle(bundleItem.getString(strItemTitle + "Title"));
			smzinterdata.SetTitleYomi(bundleItem.getString(strItemTitle + "TitleYomi"));
			smzinterdata.SetOption(bundleItem.getString(strItemTitle + "Option"));
			smzinterdata.SetInputMode(Integer.parseInt(bundleItem.getString(strItemTitle + "InputMode")));


			iSelectCnt = Integer.parseInt(bundleItem.getString(strItemTitle + "SelectCnt"));

			for (int cnt=0; cnt<iSelectCnt; cnt++) {
				smzinterdata.SetSelector(-1, bundleItem.getString(strItemTitle + "Select" + cnt));
				// A missing reading key returns null here, so readings are appended only where the
				// writer stored one.
				if (bundleItem.getString(strItemTitle + "SelectYomi" + cnt) != null){
					smzinterdata.SetSelectorYomi(-1, bundleItem.getString(strItemTitle + "SelectYomi" + cnt));
				}
			}

			// The argument picks the destination list; a value matching no branch leaves the
			// record built but unstored.
			if (strDataType == INTENT_DATA_VEHICLE) {
				smzinterdata.SetDNZDataType(dfSmzInterData.DNZDataType.DNZTYPE_VEHICLE);
				m_paVehicleData.add(smzinterdata);
			}
			else if (strDataType == INTENT_DATA_WOOD) {
				smzinterdata.SetDNZDataType(dfSmzInterData.DNZDataType.DNZTYPE_WOOD);
				m_paWoodData.add(smzinterdata);
			}
			else if (strDataType == INTENT_DATA_KEIKYUU) {
				// 渡す際に並べ替えして上げる。
				//D('選択肢リストを数値に変換後，ソートを行う)
				ArrayList<String> arrayList = (ArrayList<String>) smzinterdata.GetSelector().clone();
				int iListSize = arrayList.size();
				ArrayList<Integer> newArrayList = new ArrayList<Integer>(iListSize);
				int nData;
				for (int nCnt = 0; nCnt < iListSize; nCnt++){
					// Selectors must be integer strings; parseInt throws NumberFormatException for
					// anything else.
					nData = Integer.parseInt(arrayList.get(nCnt));
					newArrayList.add(nCnt, nData);
				}
				Object[] objArray = newArrayList.toArray();
				//D('ソートの実施)
				Arrays.sort(objArray);
				//D('ソート済みのデータを行データへ格納)
				for (int nCnt = 0; nCnt < iListSize; nCnt++){
					// Overwrites selector and reading at the same positions in numeric order, e.g.
					// "20","8","14" becomes 8, 14, 20, where a string sort would give
					// "14","20","8"; later lookups depend on this ascending order.
					smzinterdata.SetSelector(nCnt, String.valueOf(objArray[nCnt]));
					smzinterdata.SetSelectorYomi(nCnt, String.valueOf(objArray[nCnt]));
				}

				smzinterdata.SetDNZDataType(dfSmzInterData.DNZDataType.DNZTYPE_KEIKYUU);
				m_paKeikyuuData.add(smzinterdata);
			}
			else if (strDataType == INTENT_DATA_ZAICHOU) {
				smzinterdata.SetDNZDataType(dfSmzInterData.DNZDataType.DNZTYPE_ZAICHOU);
				m_paZaichouData.add(smzinterdata);
			}
			else if (strDataType == INTENT_DATA_KOBETSU1 || strDataType == INTENT_DATA_KOBETSU2) {
				if (strDataType == INTENT_DATA_KOBETSU1) {
					smzinterdata.SetDNZDataType(dfSmzInterData.DNZDataType.DNZTYPE_KOBETSU1);
					m_paKobetsu1Data.add(smzinterdata);
				}
				else if (strDataType == INTENT_DATA_KOBETSU2) {
					smzinterdata.SetDNZDataType(dfSmzInterData.DNZDataType.DNZTYPE_KOBETSU2);
					m_paKobetsu2Data.add(smzinterdata);
				}
			}
		}
	}

	/**
	 * intentから個別属性のタイトルを受け取って格納します。
	 * @param intent
	 */
	public void SetKobetsuTitle(Intent intent) {
		String strTitle1 = intent.getStringExtra(INTENT_DATA_KOBETSU1TITLE);
		String strTitle2 = intent.getStringExtra(INTENT_DATA_KOBETSU2TITLE);

		// Null or empty extras keep the previous title, so a missing extra leaves the default in
		// place.
		if (strTitle1 != null && !strTitle1.equals("")) {
			m_aStrKobetsuTitle[0] = strTitle1;
		}
		if (strTitle2 != null && !strTitle2.equals("")) {
			m_aStrKobetsuTitle[1] = strTitle2;
		}
	}


	/**
	 * 設定済みの傾級リストから最大値を取得します。
	 * @return 傾級の最大値(最大値が0の場合は未設定です)
	 */
	public int GetMaxKeikyuu() {
		int iRetKeikyuu = 0;

		if (m_paKeikyuuData.size() > 0) {
			// Reads only the first keikyuu record; the last selector is the maximum because the
			// reader sorted it ascending. No record or an empty list gives 0.
			int iHanniListSize = m_paKeikyuuData.get(0).GetSelector().size();
			if (iHanniListSize>0 ) {
				iRetKeikyuu = jbaseMoji.ParseIntB2NULLST(m_paKeikyuuData.get(0).GetSelector().get(iHanniListSize - 1));
			}
		}

		return iRetKeikyuu;
	}

	/**
	 * 設定済みの最大値に、「差分」を足した値を取得します。 <br><strong>(直径設定時に使用する値)</strong>
	 * @return 傾級の最大値＋差分
	 */
	public int GetMaxOverKeikyuu() {
		int iRetKeikyuu = 0;
		int iMaxKeikyuu = GetMaxKeikyuu();
		// The step is the gap between the last two classes, e.g. for 8, 10, 12 the step is 2 and
		// the result is 14; with a single class 8 the second-last is 0, so the result is 16.
		int iMaxKeikyuusa = iMaxKeikyuu - GetSabunnKeikyuu();
		iRetKeikyuu = iMaxKeikyuu + iMaxKeikyuusa;
		return iRetKeikyuu;
	}

	/**
	 * 設定済みの傾級リストから最後から2番目の値を取得します(「差分」の算出に使用)。
	 * @return 最後から2番目の傾級(0の場合は未設定です)
	 */
	private int GetSabunnKeikyuu() {
		int iRetKeikyuu = 0;

		if (m_paKeikyuuData.size() > 0) {
			int iHanniListSize = m_paKeikyuuData.get(0).GetSelector().size();
			if (iHanniListSize>1 ) {
				// Needs at least two selectors; otherwise 0, which makes the step in
				// GetMaxOverKeikyuu equal to the maximum.
				iRetKeikyuu = jbaseMoji.ParseIntB2NULLST(m_paKeikyuuData.get(0).GetSelector().get(iHanniListSize - 2));
			}
		}
		return iRetKeikyuu;
	}

	/**
	 * 設定済みの傾級リストから1つ上または1つ下の新傾級を求めます。
	 * @param dSokutei 傾級の数値
	 * @param nType KEIKYUU_BIGで1つ上、KEIKYUU_SMALLで1つ下
	 * @return 求めた傾級(該当なしの場合は0)
	 */
	public int GetKeikyuuUpDown(int dSokutei, KeikyuuResultType nType) {

		int itemp = 0;
		int iRetKeikyuu = 0;

		// Any count of keikyuu records other than exactly one returns 0.
		if (m_paKeikyuuData.size() == 1) {
			// 昇順の想定
			int iHanniCount = m_paKeikyuuData.get(0).GetSelector().size();
			if (nType == KeikyuuResultType.KEIKYUU_BIG) {
				// Scans from the top for the first class not above the value and returns the class
				// after it; for 8, 10, 12 a value of 10 gives 12, 13 gives 12 because the top
				// class is returned as is, and 5 gives 0.
				for (int idx = iHanniCount-1; idx >= 0; idx--) {
					itemp = Integer.parseInt(m_paKeikyuuData.get(0).GetSelector().get(idx));
					if (itemp <= dSokutei) {
						if (idx == iHanniCount-1 ) {
							return itemp;
						} else {
							iRetKeikyuu = Integer.parseInt(m_paKeikyuuData.get(0).GetSelector().get(idx+1));
							break;
						}
					}
				}
			} else if (nType == KeikyuuResultType.KEIKYUU_SMALL) {
				int idx = iHanniCount-1;
				// Finds the largest class strictly below the value; for 8, 10, 12 a value of 10
				// gives 8, and 8 finds nothing so it falls back to the smallest class, 8.
				for (; idx >= 0; idx--) {
					itemp = Integer.parseInt(m_paKeikyuuData.get(0).GetSelector().get(idx));
					if (itemp < dSokutei) {
						iRetKeikyuu = itemp;
						break;
					}
				}
				if (idx < 0 && iHanniCount > 0 ) {
					iRetKeikyuu = Integer.parseInt(m_paKeikyuuData.get(0).GetSelector().get(0));
				}
			}
		}

		return iRetKeikyuu;
	}

	/**
	 * 半径から傾級を求めます(直径以下で最大の傾級、該当なしの場合は最小の傾級)。
	 */
	public int GetKeikyuuByRadius(double dRadius) {

		int itemp = 0;

		if (m_paKeikyuuData.size() == 1) {
			// 昇順の想定
			int iHanniCount = m_paKeikyuuData.get(0).GetSelector().size();
			int idx = iHanniCount-1;
			for (; idx >= 0; idx--) {
				itemp = Integer.parseInt(m_paKeikyuuData.get(0).GetSelector().get(idx));
				// Radius is doubled and multiplied by 100 before comparing; with classes 8, 10, 12
				// a radius of 0.055 gives 11.0, and the result is 10.
				if (itemp <= 100*dRadius*2.0) {
					break; //一致時点でこれにします
				}
			}
			// Below every class the smallest one is returned; with no record or more than one,
			// itemp stays 0.
			if (idx < 0 && iHanniCount > 0 ) {
				itemp = Integer.parseInt(m_paKeikyuuData.get(0).GetSelector().get(0));
			}
		}

		return itemp;
	}

	/**
	 * 設定済みの傾級リストから1つ上の新傾級を求めます。
	 * @param dSokutei 傾級の数値
	 * @return 1つ上の傾級(該当なしの場合は0)
	 */
	public int GetKeikyuuOneBig(int dSokutei) {

		int itemp = 0;
		int iRetKeikyuu = 0;

		if (m_paKeikyuuData.size() == 1) {
			// 昇順の想定
			int iHanniCount = m_paKeikyuuData.get(0).GetSelector().size();
			// Same upward search as the BIG branch of GetKeikyuuUpDown, including returning the
			// top class unchanged and 0 when nothing matches.
			for (int idx = iHanniCount-1; idx >= 0; idx--) {
				itemp = Integer.parseInt(m_paKeikyuuData.get(0).GetSelector().get(idx));
				if (itemp <= dSokutei) {
					if (idx == iHanniCount-1 ) {
						return itemp;
					} else {
						iRetKeikyuu = Integer.parseInt(m_paKeikyuuData.get(0).GetSelector().get(idx+1));
						break;
					}
				}
			}
		}

		return iRetKeikyuu;
	}

	/**
	 * 設定済みの傾級リストから1つ下の新傾級を求めます。
	 * @param dSokutei 傾級の数値
	 * @return 1つ下の傾級(該当なしの場合は最小の傾級)
	 */
	public int GetKeikyuuOneSmall(int dSokutei) {

		int itemp = 0;
		int iRetKeikyuu = 0;

		if (m_paKeikyuuData.size() == 1) {
			// 昇順の想定
			int iHanniCount = m_paKeikyuuData.get(0).GetSelector().size();
			int idx = iHanniCount-1;
			// Same downward search as the SMALL branch of GetKeikyuuUpDown, with the smallest
			// class as fallback.
			for (; idx >= 0; idx--) {
				itemp = Integer.parseInt(m_paKeikyuuData.get(0).GetSelector().get(idx));
				if (itemp < dSokutei) {
					iRetKeikyuu = itemp;
					break; //一致時点でこれにします
				}
			}
			if (idx < 0 && iHanniCount > 0 ) {
				iRetKeikyuu = Integer.parseInt(m_paKeikyuuData.get(0).GetSelector().get(0));
			}
		}

		return iRetKeikyuu;
	}

	/**
	 * 設定済みの傾級リストから最小値を取得します。
	 * @return 傾級の最小値(最小値が10000の場合は未設定です)
	 */
	public int GetMinKeikyuu() {
		// 10000 marks that no keikyuu record exists; otherwise the first selector is the minimum
		// because the list was sorted ascending.
		int iRetKeikyuu = 10000;

		if (m_paKeikyuuData.size() > 0) {
			iRetKeikyuu = jbaseMoji.ParseIntB2NULLST(m_paKeikyuuData.get(0).GetSelector().get(0));
		}

		return iRetKeikyuu;
	}

	/**
	 * 傾級リストから範囲外のの傾級でないかをチェックします。
	 * @param dSokutei 傾級の数値
	 * @return 「」＝正常値 「min」＝取得最小値より小さい 「over」＝最大値以上
	 */
	public String CheckKeikyuuHanni(double dSokutei) {
		int iMinKeikyuu, iMaxKeikyuu;

		iMinKeikyuu = GetMinKeikyuu();
		// 最大はプラス１しない
		iMaxKeikyuu = GetMaxOverKeikyuu();

		if (dSokutei<iMinKeikyuu) {
			return "min";
		}
		if (dSokutei>=iMaxKeikyuu) {
			return "over";
		}
		return "";
	}

}
