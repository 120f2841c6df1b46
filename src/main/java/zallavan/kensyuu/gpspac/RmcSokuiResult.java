/*
 * Holds one RMC-style fix as text fields plus a time. Copy duplicates every field, clear resets
 * them, and isNonData reports whether a position is present. GpsSokuiResult2 extends it.
 */
package zallavan.kensyuu.gpspac;

import zallavan.kensyuu.base.SYSTEMTIME;

/**
* ＧＰＳ測位結果クラス
*
*
*/

public class RmcSokuiResult {
	
	public SYSTEMTIME    m_Time;

	public String		m_NS;
	public String 		m_Lat;	    	      	    		//DDMM.MMMM							
	public String 		m_EW;
	public String		m_Lon;                         	// DDDMM.MMMM								
	public String 		m_SokuiState;                  	//'V'=eikouitihuro 'A'=sokui
	public String 		m_HoseInfo;
	public String m_provider;				// LocationManager.GPS_PROVIDER;


	public RmcSokuiResult(){
		m_NS = "";
		m_Lat = "";
		m_EW = "";
		m_Lon = "";
		m_SokuiState = "";//'V'=eikouitihuro 'A'=sokui
		m_HoseInfo = "";
		// m_Time must exist before clear(), which calls m_Time.Free().
		m_Time        = new SYSTEMTIME();

		// clear() is virtual, so in a GpsSokuiResult2 it also runs HaseiClear before the subclass
		// constructor body.
		clear();
	}
	
	/**
	 * Every string is copied into a new String, so a null field in the source throws.
	 */
	public void Copy(RmcSokuiResult one) {
		m_NS = new String(one.m_NS);
		m_Lat = new String(one.m_Lat);
		m_EW = new String(one.m_EW);
		m_Lon = new String(one.m_Lon);
		m_SokuiState = new String(one.m_SokuiState);
		m_HoseInfo = new String(one.m_HoseInfo);
		m_Time .Copy(one.m_Time);
		m_provider = new String(one.m_provider);

	}

    public void clear(){
		m_NS = "";
		m_Lat = "";
		m_EW = "";
		m_Lon = "";
		m_SokuiState = "";//'V'=eikouitihuro 'A'=sokui
		m_HoseInfo = "";
    	m_Time.Free();
		m_provider = "";
    }

    /**
     * True only when both latitude and longitude are empty.
     */
    public boolean isNonData(){
    	return (m_Lat.compareTo("")==0 && m_Lon.compareTo("")==0);
    }

}
