/*
 * Holds the measurement item definitions passed between activities and answers size-class lookups
 * on them. SetSmzIntentData(Intent, key) reads one category per call, builds a dfSmzInterData per
 * item, tags its type and appends it to that category's list. For the Keikyuu category the numeric
 * choices are sorted ascending first, and the GetKeikyuu* lookups rely on that order as they scan
 * from the largest choice down. SetSmzIntentData() writes the Vehicle and Wood lists back into a
 * Bundle using the same key scheme. The lists are never cleared here, so reading the same key
 * twice appends the items again.
 */
package torvodor.maruta.data;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;

public class CDNZDataMaster {
	private ArrayList<dfSmzInterData> m_paVehicleData   = new ArrayList<dfSmzInterData>();
	private ArrayList<dfSmzInterData> m_paWoodData      = new ArrayList<dfSmzInterData>();
	private ArrayList<dfSmzInterData> m_paKeikyuuData   = new ArrayList<dfSmzInterData>();
	private ArrayList<dfSmzInterData> m_paZaichouData   = new ArrayList<dfSmzInterData>();

	public static final String INTENT_DATA_VEHICLE    = "Vehicle";
	public static final String INTENT_DATA_WOOD       = "Wood";
	public static final String INTENT_DATA_KEIKYUU    = "Keikyuu";
	public static final String INTENT_DATA_ZAICHOU    = "Zaichou";
	public static final String INTENT_DATA_KOBETSU1   = "Kobetsu1";
	public static final String INTENT_DATA_KOBETSU2   = "Kobetsu2";
	public static final String INTENT_DATA_KOBETSU1TITLE   = "Kobetsu1Title";
	public static final String INTENT_DATA_KOBETSU2TITLE   = "Kobetsu2Title";
	
	private ArrayList<dfSmzInterData> m_paKobetsu1Data  = new ArrayList<dfSmzInterData>();
	private ArrayList<dfSmzInterData> m_paKobetsu2Data  = new ArrayList<dfSmzInterData>();
	private String[] m_aStrKobetsuTitle = new String[]{"個別属性1","個別属性2"};
	
	/**
	 * Selects which lookup GetKeikyuuUpDown performs; getInt exposes the fixed ids 0, 1 and 2.
	 */
	public enum KeikyuuResultType {
		KEIKYUU_BIG(0),
		KEIKYUU_SMALL(1),
		KEIKYUU_OTHER(2);
		private final int id;


		private KeikyuuResultType(int id) {
			this.id = id;
		}
		
		public int getInt(){
			return id;
		}
	}	
	
	// 他のActivityから渡された玉切り測定データを読み込む.
	public void SetSmzIntentData( Intent Mintent,final String strKey )
	{
		
		// The count arrives as a string under key plus "Cnt", and each item as a Bundle under key
		// plus its index, e.g. "Wood0", "Wood1"; a missing or non-numeric count makes parseInt
		// throw NumberFormatException.
		int nCnt = Integer.parseInt(Mintent.getStringExtra(strKey + "Cnt"));
		
		for( int nLoop = 0; nLoop < nCnt; nLoop ++ )
		{
			Bundle  bndCmd = Mintent.getBundleExtra( strKey + nLoop );
			
			dfSmzInterData  dfCmd = new dfSmzInterData();

			dfCmd.SetTitle( bndCmd.getString( strKey + "Title" ));
			dfCmd.SetTitleYomi( bndCmd.getString( strKey + "TitleYomi" ));
			dfCmd.SetOption( bndCmd.getString( strKey + "Option" ));
			dfCmd.SetInputMode( Integer.parseInt( bndCmd.getString( strKey + "InputMode" ) ));

			// Choices sit under "Select0", "Select1" and so on, with optional readings under
			// "SelectYomi0" and so on; a reading is added only when present, so the reading list
			// can be shorter than the choice list.
			int nSubCnt = Integer.parseInt( bndCmd.getString( strKey + "SelectCnt" ) );
			for( int nSubLoop = 0; nSubLoop < nSubCnt; nSubLoop ++ ) {
				dfCmd.SetSelector( -1, bndCmd.getString( strKey + "Select" + nSubLoop ));
				String aaa = bndCmd.getString( strKey + "SelectYomi" + nSubLoop );
				if(aaa != null)
				{
					dfCmd.SetSelectorYomi( -1,aaa );				
				}
			}
			
			if( strKey == INTENT_DATA_VEHICLE ) {

				dfCmd.SetDNZDataType( dfSmzInterData.DNZDataType.DNZTYPE_VEHICLE );
				m_paVehicleData.add( dfCmd );

			} else if( strKey == INTENT_DATA_WOOD ) {

				dfCmd.SetDNZDataType( dfSmzInterData.DNZDataType.DNZTYPE_WOOD );
				m_paWoodData.add( dfCmd );

			} else if( strKey == INTENT_DATA_KEIKYUU ) {
				
				// 径級は、数値をチェックし、数値順にする
				ArrayList<String> Mypaary = (ArrayList<String>)dfCmd.GetSelector().clone();
				int nSize = Mypaary.size();
				ArrayList<Integer> paSrc = new ArrayList<Integer>( nSize );
				
				// Every choice must parse as an integer or parseInt throws; the sort is numeric,
				// so the choices "30", "8", "14" become 8, 14, 30.
				for ( int nIndex = 0; nIndex < nSize ; nIndex ++) {
					paSrc.add( nIndex, Integer.parseInt(Mypaary.get(nIndex)) );
				}
				Object[] zList = paSrc.toArray();
				Arrays.sort(zList);

				// Each index is set again from the sorted values, with its reading set to the same
				// number text.
				for ( int nIndex = 0; nIndex < nSize ; nIndex ++) {
					dfCmd.SetSelector( nIndex, String.valueOf(zList[nIndex] ));
					dfCmd.SetSelectorYomi( nIndex, String.valueOf(zList[nIndex] ));
				}
				dfCmd.SetDNZDataType( dfSmzInterData.DNZDataType.DNZTYPE_KEIKYUU );
				m_paKeikyuuData.add( dfCmd );

			} else if( strKey == INTENT_DATA_ZAICHOU ) {

				dfCmd.SetDNZDataType( dfSmzInterData.DNZDataType.DNZTYPE_ZAICHOU );
				m_paZaichouData.add( dfCmd );
				
			}else if(strKey == INTENT_DATA_KOBETSU1 || strKey == INTENT_DATA_KOBETSU2 ) {
				if( strKey == INTENT_DATA_KOBETSU1 ) {
					dfCmd.SetDNZDataType( dfSmzInterData.DNZDataType.DNZTYPE_KOBETSU1 );
					m_paKobetsu1Data.add( dfCmd );
				}
				else if( strKey == INTENT_DATA_KOBETSU2 ) {
					dfCmd.SetDNZDataType( dfSmzInterData.DNZDataType.DNZTYPE_KOBETSU2 );
					m_paKobetsu2Data.add( dfCmd );				
				}
			}
		}
	}

	// 玉切り測定データを他のActivityに渡すためのBundle作成.
	public Bundle SetSmzIntentData()
	{
		int nCnt;
		// Only the Vehicle and Wood lists are written. The keys mirror those that
		// SetSmzIntentData(Intent, key) reads, plus a DataType entry that the reader does not use;
		// counts and input modes are stored as strings because the reader parses them back.
		Bundle    bndFinal   = new Bundle();
		// まずは車両データ
		nCnt = m_paVehicleData.size();
		bndFinal.putString( "VehicleCnt", nCnt + "" );

		for( int nLoop = 0; nLoop < nCnt; nLoop ++ )
		{
			Bundle  bndCmd = new Bundle();
			bndCmd.putString( "VehicleTitle", m_paVehicleData.get(nLoop).GetTitle());
			bndCmd.putString( "VehicleTitleYomi", m_paVehicleData.get(nLoop).GetTitleYomi());
			bndCmd.putString( "VehicleOption", m_paVehicleData.get(nLoop).GetOption());
			bndCmd.putString( "VehicleInputMode", m_paVehicleData.get(nLoop).GetInputMode() + "");
			bndCmd.putString( "VehicleDataType", m_paVehicleData.get(nLoop).GetDNZDataType().toString());


			int nSubCnt = m_paVehicleData.get(nLoop).GetSelector().size();
			bndCmd.putString( "VehicleSelectCnt", nSubCnt + "" );
			for( int nSubLoop = 0; nSubLoop < nSubCnt; nSubLoop ++ )
			{
				bndCmd.putString( "VehicleSelect" + nSubLoop, m_paVehicleData.get(nLoop).GetSelector().get( nSubLoop ));
				// A reading is written only when one exists at this choice index.
				if( nSubLoop < m_paVehicleData.get(nLoop).GetSelectorYomi().size() )
					bndCmd.putString( "VehicleSelectYomi" + nSubLoop, m_paVehicleData.get(nLoop).GetSelectorYomi().get( nSubLoop ));
			}
			bndFinal.putBundle( "Vehicle" + nLoop, bndCmd );
		}

		// つぎに製材データ
		nCnt = m_paWoodData.size();
		bndFinal.putString( "WoodCnt", nCnt + "" );

		for( int nLoop = 0; nLoop < nCnt; nLoop ++ )
		{
			Bundle  bndCmd = new Bundle();
			bndCmd.putString( "WoodTitle", m_paWoodData.get(nLoop).GetTitle());
			bndCmd.putString( "WoodTitleYomi", m_paWoodData.get(nLoop).GetTitleYomi());
			bndCmd.putString( "WoodOption", m_paWoodData.get(nLoop).GetOption());
			bndCmd.putString( "WoodInputMode", m_paWoodData.get(nLoop).GetInputMode() + "");
			bndCmd.putString( "WoodDataType", m_paWoodData.get(nLoop).GetDNZDataType().toString());


			int nSubCnt = m_paWoodData.get(nLoop).GetSelector().size();
			bndCmd.putString( "WoodSelectCnt", nSubCnt + "" );
			for( int nSubLoop = 0; nSubLoop < nSubCnt; nSubLoop ++ )
			{
				bndCmd.putString( "WoodSelect" + nSubLoop, m_paWoodData.get(nLoop).GetSelector().get( nSubLoop ));
				if( nSubLoop < m_paWoodData.get(nLoop).GetSelectorYomi().size() )
					bndCmd.putString( "WoodSelectYomi" + nSubLoop, m_paWoodData.get(nLoop).GetSelectorYomi().get( nSubLoop ));
			}
			bndFinal.putBundle( "Wood" + nLoop, bndCmd );
		}

		return bndFinal;
	}

	// GetterSetter

	final public ArrayList<dfSmzInterData> GetVehicleDataArray() { return m_paVehicleData ; }
	/**
	 * The getters return the live lists, so a caller that adds or removes items changes this
	 * object's state.
	 */
	final public ArrayList<dfSmzInterData> GetWoodDataArray()    { return m_paWoodData ; }
	final public ArrayList<dfSmzInterData> GetKobetsu1DataArray()    { return m_paKobetsu1Data ; }
	final public ArrayList<dfSmzInterData> GetKobetsu2DataArray()    { return m_paKobetsu2Data ; }
	final public ArrayList<dfSmzInterData> GetKeikyuuDataArray() { return m_paKeikyuuData; }
	final public dfSmzInterData GetZaichouDataArray()
	{
		// Only the first Zaichou item is used; an empty list gives null, so callers must check
		// before use.
		if( m_paZaichouData == null  )
			return null;
		
		if( m_paZaichouData.size() == 0 )
			return null;
		else
			return m_paZaichouData.get(0);
	}
	
	final	public String[] GetKobetuTitle()
	{
		// The array itself is returned, so a caller writing into it changes the two titles this
		// object holds.
		return m_aStrKobetsuTitle;
	}

	public void SetKobetsuTitle(Intent Mintent)
	{
		String strData1 = Mintent.getStringExtra(INTENT_DATA_KOBETSU1TITLE );
		String strData2 = Mintent.getStringExtra(INTENT_DATA_KOBETSU2TITLE );
		
		// A missing or empty extra keeps the current title, so each of the two titles can be
		// overridden on its own.
		if( strData1 != null && !strData1.equals("")){
			m_aStrKobetsuTitle[0] = strData1;
		}
		if( strData2 != null && !strData2.equals("")){
			m_aStrKobetsuTitle[1] = strData2;
		}
	}
	/**
	 * An index of -1 appends; any other index replaces that entry, and ArrayList.set throws
	 * IndexOutOfBoundsException when the index is outside the list.
	 */
	public void SetDNZVehicleData( int nIndex,dfSmzInterData data)
	{
		// nIndex == -1 は新規
		if(nIndex == -1){
			m_paVehicleData.add( data );
		}
		else
			m_paVehicleData.set(nIndex, data);
	}
	public void SetDNZWoodData(int nIndex, dfSmzInterData data)
	{
		// nIndex == -1 は新規
		if(nIndex == -1){
			m_paWoodData.add( data );
		}
		else
			m_paWoodData.set(nIndex, data);

	}
	public void SetDNZKeikyuuData(int nIndex, dfSmzInterData data)  
	{
		// nIndex == -1 は新規
		if(nIndex == -1){

			m_paKeikyuuData.add( data );

		}
		else
			m_paKeikyuuData.set(nIndex, data);

	}
	
	// 径級集計
	public int GetKeikyuuUpDown(int data,KeikyuuResultType nResultType)
	{
		int nGetVal = 0;
		// Answers only when exactly one Keikyuu item exists; otherwise, and for KEIKYUU_OTHER, the
		// result is 0. KEIKYUU_BIG matches GetKeikyuuOneBig, and KEIKYUU_SMALL matches
		// GetKeikyuuOneSmall.
		int nGetCnt = m_paKeikyuuData.size();
		
		// 径級は１つ
		if( nGetCnt == 1 ){
			nGetCnt = m_paKeikyuuData.get(0).GetSelector().size();
			int nForThCnt = nGetCnt - 1;
			if(nResultType == KeikyuuResultType.KEIKYUU_BIG ){
				for( int ii = nForThCnt; ii >= 0 ; ii -- ){
					
					nGetVal = Integer.parseInt(m_paKeikyuuData.get(0).GetSelector().get(ii) );
					if( nGetVal <= data ){
						if(ii == nForThCnt)
							return nGetVal;
						nGetVal = Integer.parseInt(m_paKeikyuuData.get(0).GetSelector().get(ii + 1) );
						return nGetVal;
					}
				}
				nGetVal = 0;
			}
			else if(nResultType == KeikyuuResultType.KEIKYUU_SMALL ){
				int ii;
				for( ii = nForThCnt; ii >= 0 ; ii -- ){
					nGetVal = Integer.parseInt(m_paKeikyuuData.get(0).GetSelector().get(ii) );
					// Breaking keeps the value just parsed, so the result is the largest choice
					// below data.
					if(nGetVal < data) 
						break;
				}
				//  小さな値になった場合(通常ありえなくても)は、先頭の選択肢を返す.
				if( ii < 0 && nForThCnt > 0)
				{
					nGetVal = Integer.parseInt(m_paKeikyuuData.get(0).GetSelector().get(0) );
					return nGetVal;
				}
			}
		}
		return nGetVal;
	}
	
	
	public int GetKeikyuuOneBig(int data)
	{
		// Finds the first choice at or below data, scanning downward, and returns the choice one
		// step above it, or that choice itself when it is the largest. With 8, 14, 30: data 20
		// gives 30, data 14 also gives 30, data 40 gives 30, and data 5 matches nothing, giving 0.
		int nGetVal = 0;
		int nGetCnt = m_paKeikyuuData.size();
		
		// 径級は１つ
		if( nGetCnt == 1 ){
			nGetCnt = m_paKeikyuuData.get(0).GetSelector().size();
			int nForThCnt = nGetCnt - 1;
			for( int ii = nForThCnt; ii >= 0 ; ii -- ){
				nGetVal = Integer.parseInt(m_paKeikyuuData.get(0).GetSelector().get(ii) );
				if( nGetVal <= data ){
					if(ii == nForThCnt)
						return nGetVal;
					nGetVal = Integer.parseInt(m_paKeikyuuData.get(0).GetSelector().get(ii + 1) );
					return nGetVal;
				}
			}
			nGetVal = 0;
		}
		return nGetVal;
	}
	public int GetKeikyuuOneSmall(int data)
	{
		// Returns the largest choice strictly below data. With 8, 14, 30: data 20 gives 14 and
		// data 14 gives 8, while data 5 finds nothing and falls back to the first choice, 8. With
		// a single choice, nGetVal still holds that choice; with no choices, the result is 0.
		int nGetVal = 0;
		int nGetCnt = m_paKeikyuuData.size();
		
		// 径級は１つ
		if( nGetCnt == 1 ){
			nGetCnt = m_paKeikyuuData.get(0).GetSelector().size();
			int nForThCnt = nGetCnt - 1;
			int ii;
			for( ii = nForThCnt; ii >= 0 ; ii -- ){
				nGetVal = Integer.parseInt(m_paKeikyuuData.get(0).GetSelector().get(ii) );
				if( nGetVal < data ){
					return nGetVal;
				}
			}
			//  小さな値になった場合(通常ありえなくても)は、先頭の選択肢を返す.
			if( ii < 0 && nForThCnt > 0)
			{
				nGetVal = Integer.parseInt(m_paKeikyuuData.get(0).GetSelector().get(0) );
				return nGetVal;
			}

		}
		return nGetVal;
	}
	
	public int GetKeikyuuByRadius( double dbRadius )
	{
		// The radius is doubled and scaled by 100, and the largest choice not above that value is
		// chosen. Radius 0.09 gives 18, so with 8, 14, 30 the result is 14; radius 0.03 gives 6,
		// which is below every choice, so the first choice, 8, is returned.
		int nResult = 0;
		int nGetCnt = m_paKeikyuuData.size();
		
		// 径級は１つ
		if( nGetCnt == 1 ){
			nGetCnt = m_paKeikyuuData.get(0).GetSelector().size();
			int nForThCnt = nGetCnt - 1;
			int ii;
			for( ii = nForThCnt; ii >= 0 ; ii -- ){
				nResult = Integer.parseInt(m_paKeikyuuData.get(0).GetSelector().get(ii) );
				if( nResult <= ( dbRadius *100.0 * 2.) ){
					break;
				}
			}
			//  小さな値になった場合(通常ありえなくても)は、先頭の選択肢を返す.
			if( ii < 0 && nForThCnt > 0)
			{
				nResult = Integer.parseInt(m_paKeikyuuData.get(0).GetSelector().get(0) );
			}

		}
		return nResult;
	}
	
	public void RemoveVehicleData( int nIndex )
	{
		// nIndex must lie inside the list, since get throws IndexOutOfBoundsException otherwise;
		// remove shifts the later items down by one.
		if(m_paVehicleData.get(nIndex) != null)
			m_paVehicleData.remove(nIndex);
		
	}

}
