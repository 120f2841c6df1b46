/*
 * Describes one attribute for input: a title and its Yomi form, an option string, an input mode, a
 * DNZDataType, a list of selector strings and a separate Yomi list. The two lists are filled or
 * edited by index through SetSelector and SetSelectorYomi. Values are looked up through
 * GetSelectorByParam and GetStringArrayIndexByString.
 */
package torvodor.maruta.data;

import java.util.ArrayList;

public class dfSmzInterData {
	
	public static final String DNZ_VEHICLE = "車両属性";
	public static final String DNZ_WOOD = "樹種属性";

	/**
	 * getInt returns the fixed id, 2 through 7 or 100, not ordinal(); DNZTYPE_WOOD gives 3
	 * although its ordinal is 1.
	 */
	public enum DNZDataType{
		DNZTYPE_VEHICLE(2),
		DNZTYPE_WOOD(3),
		DNZTYPE_KEIKYUU(4),
		DNZTYPE_KOBETSU1(5),
		DNZTYPE_KOBETSU2(6),
		DNZTYPE_ZAICHOU(7),
		DNZTYPE_OTHER(100);

	    private final int id;
		DNZDataType(int id){
			this.id = id;
		}
		public int getInt(){
			return this.id;
		}
	}

	/**
	 * SELECTORPARAM_YOKO and SELECTORPARAM_ZAICHOU share index 1, and SELECTORPARAM_OKUYUKI and
	 * SELECTORPARAM_KUUGEKI share index 2.
	 */
	public static final int SELECTORPARAM_ID = 0;
	public static final int SELECTORPARAM_YOKO = 1;
	public static final int SELECTORPARAM_ZAICHOU = 1;
	public static final int SELECTORPARAM_OKUYUKI = 2;
	public static final int SELECTORPARAM_KUUGEKI = 2;
	public static final int SELECTORPARAM_HEIGHT = 3;

	private String m_strTitle;
	private String m_strTitleYomi;
	private String m_strOption;

	private int m_nInputMode;
	private DNZDataType m_eDNZDataType;

	private ArrayList<String> m_paZokuSelecters;
	private ArrayList<String> m_paZokuSelectersYomi;

	/**
	 * Title and Yomi title stay null here; the input mode starts at 1 and the type at
	 * DNZTYPE_VEHICLE.
	 */
	public dfSmzInterData(){
		m_strOption = "";
		m_nInputMode = 1;
		m_eDNZDataType = DNZDataType.DNZTYPE_VEHICLE;
		m_paZokuSelecters = new ArrayList<String>();
		m_paZokuSelectersYomi = new ArrayList<String>();
	}
	public dfSmzInterData(
			String strTitle,
			String strTitleYomi,
			String strOption,
			int nInputMode,
			DNZDataType eDNZDataType,
			ArrayList<String> paZokuSelecters,
			ArrayList<String> paZokuSelectersYomi
			){
		
		super();
		m_strTitle   = strTitle;
		m_strTitleYomi   = strTitleYomi;
		m_strOption = strOption;
		m_nInputMode = nInputMode;
		m_eDNZDataType = eDNZDataType;
		// Both lists are shallow-cloned, so later changes to the caller's lists do not reach this
		// object; a null list throws NullPointerException.
		m_paZokuSelecters = (ArrayList<String>) paZokuSelecters.clone();
		m_paZokuSelectersYomi = (ArrayList<String>) paZokuSelectersYomi.clone();
	}
	public DNZDataType GetDNZDataType(){
		return m_eDNZDataType;
	}
	public int GetInputMode(){
		return m_nInputMode;
	}
	public String GetOption(){
		return m_strOption;
	}
	/**
	 * final only stops overriding; the live list is returned and callers can change it.
	 */
	public final ArrayList<String> GetSelector(){
		return m_paZokuSelecters;
	}
	public final String GetSelectorByParam(int nParam){
		// A null or empty list gives ""; otherwise nParam must be in range or get throws
		// IndexOutOfBoundsException.
		if(m_paZokuSelecters != null && m_paZokuSelecters.size() > 0){
			return m_paZokuSelecters.get(nParam);
		}
		return "";
	}
	public final ArrayList<String> GetSelectorYomi(){
		return m_paZokuSelectersYomi;
	}
	
	/**
	 * Returns the first index whose entry equals strValue, and 0 when none does, so an unmatched
	 * value reads the same as a match at index 0.
	 */
	public int GetStringArrayIndexByString(String strValue){
		int nRet = 0;
		int nSize = m_paZokuSelecters.size();
		for(int nLoop = 0;nLoop < nSize;nLoop++){
			if(m_paZokuSelecters.get(nLoop).toString().equals(strValue)){
				return nLoop;

			}
		}
		return nRet;
	}
	public String GetTitle(){
		return m_strTitle;
	}
	public String GetTitleYomi(){
		return m_strTitleYomi;
	}
	
	public void SetDNZDataType(DNZDataType eDNZDataType){
		m_eDNZDataType = eDNZDataType;
	}
	public void SetInputMode(int nInputMode){
		m_nInputMode = nInputMode;
	}
	public void SetOption(String strOption){
		m_strOption = strOption;
	}
	/**
	 * -1 appends; any other index must already exist, since set cannot grow the list.
	 */
	public void SetSelector(int nIdx,String strText){
		if(nIdx == -1){
			m_paZokuSelecters.add(strText);
		}else{
			m_paZokuSelecters.set(nIdx, strText);
		}
	}
	public void SetSelectorYomi(int nIdx,String strTextYomi){
		if(nIdx == -1){
			m_paZokuSelectersYomi.add(strTextYomi);
		}else{
			m_paZokuSelectersYomi.set(nIdx, strTextYomi);
		}
		
	}
	public void SetTitle(String strText){
		 m_strTitle = strText;
	}
	public void SetTitleYomi(String strText){
		 m_strTitleYomi = strText;
	}
	
}
