/*
 * Position result that adds GGA-style quality fields to the RMC fields of RmcSokuiResult. It also
 * holds static helpers that shift a SYSTEMTIME between local time and UTC using the zone's raw
 * offset. Results of this type are handed to locationClassSetInterface listeners.
 */
package zallavan.kensyuu.gpspac;

import zallavan.kensyuu.base.SYSTEMTIME;

import java.util.Calendar;

/**
 * ＧＰＳ測位結果クラス
 *
 */

public class GpsSokuiResult2 extends RmcSokuiResult {
	/**
	 * Set to the raw sentence text by the compass reader.
	 */
	public String       m_ST2_Data = "";                     // デバッグ用に判定の後も＄情報が残っていてほしいので。
	public int 			m_svs;
	public String		m_BaseID2;                      // GPS/Dの基地局ID
    public double       m_AntHeight;                // meters
	public double 		m_HDOP;
	public double 		m_PDOP;		
	public double 		m_VDOP;		
	public byte 		m_Quality;                      // GGA
    public double       m_GeoidHeight;                  // meters

    public GpsSokuiResult2(){
        HaseiClear();
    }
    /**
     * Converts local time to UTC in place using getRawOffset, so daylight saving is not applied.
     * Example: with an offset of 540 minutes, (short)-540 is negative, so 540*60*10^7 ticks (9
     * hours) are subtracted. A year of 0 marks a time of day only. Such values are converted on a
     * 1970 date, and the date fields are zeroed afterwards.
     */
    public static void ConvertLocal2UtcOclock(SYSTEMTIME aTime){
        boolean blFree = false;
        Calendar tocal =Calendar.getInstance();
        java.util.TimeZone tm2 = tocal.getTimeZone() ;
        int nGap = tm2.getRawOffset()/ 1000 / 60;       // JSTなら540
        SYSTEMTIME aWork = new SYSTEMTIME();
        if( aTime.wYear == 0 ) {
            aWork.Free1970();
            blFree = true;
        }
        else {
            aWork = aTime;
        }
        aWork.wHour = aTime.wHour;
        aWork.wMinute = aTime.wMinute;
        aWork.wSecond = aTime.wSecond;
        aWork.wMilliseconds = aTime.wMilliseconds;
        long nStrTime = SYSTEMTIME.SystemTimeToFiletime(aWork);
        SYSTEMTIME aTiime =  SYSTEMTIME.FileTimeToSystemTime( ((short)-nGap>= 0)? nStrTime + ((short)-nGap*60*(long)10000000) : nStrTime -((0-(short)-nGap)*60*(long)10000000)  );
        if( blFree == true ){
            aTiime.wYear = 0;
            aTiime.wMonth = 0;
            aTiime.wDay = 0;
        }
        aTime.Copy(aTiime);
    }
    /**
     * Mirror of ConvertLocal2UtcOclock that adds the offset instead of subtracting it. With 540
     * minutes it moves 9 hours forward.
     */
    public static void ConvertUtc2LocalOclock(SYSTEMTIME aTime){
        boolean blFree = false;
        Calendar tocal =Calendar.getInstance();
        java.util.TimeZone tm2 = tocal.getTimeZone() ;
        int nGap = tm2.getRawOffset()/ 1000 / 60;       // JSTなら540
        SYSTEMTIME aWork = new SYSTEMTIME();
        if( aTime.wYear == 0 ) {
            aWork.Free1970();
            blFree = true;
        }
        else {
            aWork = aTime;
        }
        aWork.wHour = aTime.wHour;
        aWork.wMinute = aTime.wMinute;
        aWork.wSecond = aTime.wSecond;
        aWork.wMilliseconds = aTime.wMilliseconds;
        long nStrTime = SYSTEMTIME.SystemTimeToFiletime(aWork);
        SYSTEMTIME aTiime =  SYSTEMTIME.FileTimeToSystemTime( ((short)-nGap>= 0)? nStrTime - ((short)-nGap*60*(long)10000000) : nStrTime +((0-(short)-nGap)*60*(long)10000000)  );
        if( blFree == true ){
            aTiime.wYear = 0;
            aTiime.wMonth = 0;
            aTiime.wDay = 0;
        }
        aTime.Copy(aTiime);
    }

    public static  String makeGGA(GpsSokuiResult2 rt){
           String    Sksy = "";
            return Sksy;
    }

    /**
     * m_BaseID2 is copied into a new String, so a null source value throws.
     */
    public void  Copy(GpsSokuiResult2 one) {
        super.Copy(one);
    	m_svs       	= one.m_svs;
    	m_BaseID2       = new String(one.m_BaseID2);
        m_AntHeight   	= one.m_AntHeight;
        m_HDOP       	= one.m_HDOP;
        m_PDOP       	= one.m_PDOP;
        m_VDOP       	= one.m_VDOP;
        m_Quality      	= one.m_Quality;
        m_GeoidHeight   = one.m_GeoidHeight;
    }

    /**
     * Resets only the fields declared here; clear also resets the inherited ones.
     */
    public void HaseiClear(){
		m_svs       	= 0;
		m_BaseID2 ="";
        m_AntHeight 	= 0;
        m_HDOP        = 0;
        m_PDOP        = 0;
        m_VDOP        = 0;
        m_Quality        = 0;
        m_GeoidHeight   = 0;
    }

    /**
     * Also runs during the base constructor, because RmcSokuiResult calls clear().
     */
    @Override
    public void clear(){
    	super.clear();
    	HaseiClear();
    }


    /**
     * ninit identifies the sender's kind; the compass reader passes 2.
     */
    public interface locationClassSetInterface {
    	void OnGpsResult(int ninit,GpsSokuiResult2 result);
    }

}
