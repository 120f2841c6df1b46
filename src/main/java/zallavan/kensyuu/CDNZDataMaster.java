/*
 * Holds selectable choice data (dfSmzInterData) in six lists, one per kind: Vehicle, Wood,
 * Keikyuu, Zaichou, Kobetsu1 and Kobetsu2. SetSmzMapData is the bulk loader: it reads a flat
 * string map whose keys begin with a kind tag, builds one item per index with title, reading,
 * input mode and choices, and appends it to that tag's list. The SetDNZ* methods add or replace
 * single items in three of the lists, with ARRAY_NOT_INDEX meaning append. The getters hand out
 * the lists themselves, so callers share this object's data.
 */
package zallavan.kensyuu;

import be.solvifen.kensyuucommonlib.dnz.dfSmzInterData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class CDNZDataMaster {

	/**
	 * Value -1 that the Set methods read as "append"; it is never a valid list position.
	 */
	public final static int ARRAY_NOT_INDEX 		= -1;
	public final static String INTENT_DATA_VEHICLE 	= "Vehicle";
	public final static String INTENT_DATA_WOOD 	= "Wood";
	public final static String INTENT_DATA_KEIKYUU 	= "Keikyuu";
	public final static String INTENT_DATA_ZAICHOU 	= "Zaichou";
	public final static String INTENT_DATA_KOBETSU1 = "Kobetsu1";
	public final static String INTENT_DATA_KOBETSU2 = "Kobetsu2";

	public final static String INTENT_DATA_KOBETSU1TITLE = "Kobetsu1Title";
	public final static String INTENT_DATA_KOBETSU2TITLE = "Kobetsu2Title";

	public ArrayList<dfSmzInterData> m_paVehicleData = new ArrayList<dfSmzInterData>() ;
	public ArrayList<dfSmzInterData> m_paWoodData    = new ArrayList<dfSmzInterData>() ;

	private ArrayList<dfSmzInterData> m_paKeikyuuData   = new ArrayList<dfSmzInterData>() ;
	private ArrayList<dfSmzInterData> m_paZaichouData = new ArrayList<dfSmzInterData>() ;
	private ArrayList<dfSmzInterData> m_paKobetsu1Data = new ArrayList<dfSmzInterData>() ;
	private ArrayList<dfSmzInterData> m_paKobetsu2Data = new ArrayList<dfSmzInterData>() ;
	/**
	 * Default Kobetsu titles; GetKobetuTitle returns this same array, so a change made through it
	 * is seen by later callers.
	 */
	private String[] m_aStrKobetsuTitle = new String[] { "個別属性1", "個別属性2" } ;

	public CDNZDataMaster() {
		;
	}

	public void RemoveVehicleData(int nIndex)
	{
		// get throws IndexOutOfBoundsException for an index outside 0..size-1 before the null test
		// runs; the test only skips removal of an element that is itself null.
		if( m_paVehicleData.get(nIndex) != null )
			m_paVehicleData.remove(nIndex) ;
	}

	// ARRAY_NOT_INDEX の場合は追加、それ以外は指定位置を置き換える
	public void SetDNZKeikyuuData(int nIndex, dfSmzInterData smzdata)
	{
		// Any other index goes to ArrayList.set, which needs 0 <= nIndex < size, so passing index
		// size cannot append; the Vehicle and Wood setters follow the same rule.
		if( nIndex == CDNZDataMaster.ARRAY_NOT_INDEX )
			m_paKeikyuuData.add(smzdata) ;
		else
			m_paKeikyuuData.set(nIndex, smzdata) ;
	}

	public void SetDNZVehicleData(int nIndex, dfSmzInterData smzdata)
	{
		if( nIndex == CDNZDataMaster.ARRAY_NOT_INDEX )
			m_paVehicleData.add(smzdata) ;
		else
			m_paVehicleData.set(nIndex, smzdata) ;
	}

	public void SetDNZWoodData(int nIndex, dfSmzInterData smzdata)
	{
		if( nIndex == CDNZDataMaster.ARRAY_NOT_INDEX )
			m_paWoodData.add(smzdata) ;
		else
			m_paWoodData.set(nIndex, smzdata) ;
	}

	// マップのデータから種類ごとの dfSmzInterData を作成し、対応するリストに追加する
	public void SetSmzMapData(HashMap <String,String> mapdatas, String strSmzTag)
	{
		// Keys are the tag plus a field name plus indexes, e.g. tag "Wood", item 2, selector 3
		// gives "WoodSelect2_3". A missing or non-numeric count throws NumberFormatException.
		int nMaxCnt = Integer.parseInt(mapdatas.get(strSmzTag + "Cnt")) ;

		// A count of zero or less adds nothing; each pass adds at most one item.
		for( int nLoopCnt = 0 ; nLoopCnt < nMaxCnt ; ++nLoopCnt )
		{
			// ここでSMZ Data の作成
			dfSmzInterData smzdatainter = new dfSmzInterData() ;

			// A missing title or reading key gives null, which is passed on unchanged; InputMode
			// must be present and numeric, or parseInt throws and ends the load with earlier items
			// already added.
			smzdatainter.SetTitle( mapdatas.get(strSmzTag + "Title" + String.format("%d",nLoopCnt) ) );
			smzdatainter.SetTitleYomi( mapdatas.get(strSmzTag + "TitleYomi" + String.format("%d",nLoopCnt) )) ;
			smzdatainter.SetInputMode( Integer.parseInt( mapdatas.get(strSmzTag + "InputMode" + String.format("%d",nLoopCnt)) ) );

			int nSelectMax = Integer.parseInt(mapdatas.get(strSmzTag + "SelectCnt" + String.format("%d",nLoopCnt)) ) ;
			for( int nLoop = 0 ; nLoop < nSelectMax ; ++nLoop )
			{
				smzdatainter.SetSelector(CDNZDataMaster.ARRAY_NOT_INDEX, mapdatas.get(strSmzTag + "Select" + String.format("%d",nLoopCnt) + "_" + String.format("%d",nLoop) ) );

				// Selectの読みが無い場合もあるから、とりあえず...
				String strYomiValue = mapdatas.get(strSmzTag + "SelectYomi" + String.format("%d",nLoopCnt) + "_" + String.format("%d",nLoop) ) ;
				// Only present readings are passed on; a missing one is skipped, not stored as
				// null.
				if( strYomiValue != null )
					smzdatainter.SetSelectorYomi(CDNZDataMaster.ARRAY_NOT_INDEX, strYomiValue );
			}

			// Stays null only on the continue paths, so the add at the end always has a list.
			ArrayList<dfSmzInterData> pArrayData = null ;
			// 各種append

			if( strSmzTag == CDNZDataMaster.INTENT_DATA_VEHICLE ) {

				pArrayData = m_paVehicleData ;
				smzdatainter.SetDNZDataType(dfSmzInterData.DNZDataType.DNZTYPE_VEHICLE);
			}
			else
			if( strSmzTag == CDNZDataMaster.INTENT_DATA_WOOD ) {

				pArrayData = m_paWoodData ;
				smzdatainter.SetDNZDataType(dfSmzInterData.DNZDataType.DNZTYPE_WOOD);
			}
			else
			if( strSmzTag == CDNZDataMaster.INTENT_DATA_KEIKYUU ) {

				// Keikyuuは選択肢を数値としてソートし、読みも同じ値にする
				ArrayList stringList = (ArrayList) smzdatainter.GetSelector().clone() ;
				int nSize = stringList.size() ;
				ArrayList<Integer> sortList = new ArrayList<Integer>(nSize) ;
				for(int lim = 0; lim < nSize; lim++) {
					// Every choice must parse as an int, so a blank or text choice throws here.
					// Example: "30","8","14" sort as numbers to 8, 14, 30 (not "14","30","8" as
					// strings) and are written back at positions 0..2, each with the same text as
					// its reading.
					int nIntVal = Integer.parseInt((String) stringList.get(lim)) ;
					sortList.add( lim, nIntVal ) ;
				}

				Object[] sortArray = sortList.toArray() ;
				Arrays.sort(sortArray);
				String strIntVal = null ;
				for(int lim = 0; lim < nSize; lim++) {
					int nIntVal = (int) sortArray[lim] ;
					strIntVal = String.valueOf(nIntVal) ;
					smzdatainter.SetSelector(lim, strIntVal) ;
					// 読みも同じで、とりあえず
					smzdatainter.SetSelectorYomi(lim, strIntVal) ;
				}

				pArrayData = m_paKeikyuuData ;
				smzdatainter.SetDNZDataType(dfSmzInterData.DNZDataType.DNZTYPE_KEIKYUU);
			}
			else
			if( strSmzTag == CDNZDataMaster.INTENT_DATA_ZAICHOU ) {

				pArrayData = m_paZaichouData ;
				smzdatainter.SetDNZDataType(dfSmzInterData.DNZDataType.DNZTYPE_ZAICHOU);
			}
			else
			if( strSmzTag == CDNZDataMaster.INTENT_DATA_KOBETSU1 || strSmzTag == CDNZDataMaster.INTENT_DATA_KOBETSU2 ) {

				if( strSmzTag == CDNZDataMaster.INTENT_DATA_KOBETSU1 ) {
					pArrayData = m_paKobetsu1Data ;
					smzdatainter.SetDNZDataType(dfSmzInterData.DNZDataType.DNZTYPE_KOBETSU1);
				}
				else
				if( strSmzTag == CDNZDataMaster.INTENT_DATA_KOBETSU2 ) {
					pArrayData = m_paKobetsu2Data ;
					smzdatainter.SetDNZDataType(dfSmzInterData.DNZDataType.DNZTYPE_KOBETSU2);
				}
				else
					continue ; // ありえないよね
			}
			else
				continue ; // 未知の種類は追加しない

			// 対応するリストに追加
			pArrayData.add( smzdatainter ) ;
		}
	}

	// get;---------------------------------------------------------------------
	public final ArrayList<dfSmzInterData> GetKeikyuuDataArray()
	{
		return m_paKeikyuuData ;
	}

	public final ArrayList<dfSmzInterData> GetKobetsu1DataArray()
	{
		return m_paKobetsu1Data ;
	}

	public final ArrayList<dfSmzInterData> GetKobetsu2DataArray()
	{
		return m_paKobetsu2Data ;
	}

	public final String[] GetKobetuTitle()
	{
		return m_aStrKobetsuTitle ;
	}

	public final ArrayList<dfSmzInterData> GetVehicleDataArray()
	{
		return m_paVehicleData ;
	}
	public final ArrayList<dfSmzInterData> GetWoodDataArray()
	{
		return m_paWoodData ;
	}

	// この関数では先頭の一つのみ返す、無い場合はnull
	public final dfSmzInterData GetZaichouDataArray()
	{
		if( m_paZaichouData != null && m_paZaichouData.size() > 0 )
			return m_paZaichouData.get(0) ;
		return null ;
	}

	// リストのまま返す
	public final ArrayList<dfSmzInterData> GetZaichouDataArray2()
	{
		return m_paZaichouData ;
	}

	//------------------
	public enum KeikyuuResultType {

		/**
		 * Each constant stores a fixed id, 0, 1 or 2, read back through getInt.
		 */
		KEIKYUU_BIG(0),	 	KEIKYUU_SMALL(1), KEIKYUU_OTHER(2);
		private final int id;
		private KeikyuuResultType(final int id) {
			this.id = id;
		}
		public int getInt() { return id; }
	}
}
