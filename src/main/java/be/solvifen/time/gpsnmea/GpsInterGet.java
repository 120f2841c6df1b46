/*
 * Receives GPS NMEA sentences and keeps the latest checksum-valid GSA, RMC and GGA sentence and
 * the latest complete GSV group for other code to read. onCreate requests GPS updates every 1000
 * ms and registers an NmeaListenera; onDestroy removes both. Each sentence is trimmed in
 * onNmeaReceived, verified by GGA_CheckSumCheck and stored by SetString; GetString reads the
 * stored text under the same lock that writes take.
 */
package be.solvifen.time.gpsnmea;

import android.app.Activity;
import android.content.Context;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import zallavan.kensyuu.primitive.JInteger;
import be.solvifen.time.support.smallbase;

import java.util.ArrayList;

/**************************************************************************
 * <p>[概要]</p>
 * <p>NMEA受信</p>
 **************************************************************************/
public class GpsInterGet {

	protected class nekojarasi2 implements LocationListener {
		public nekojarasi2(){}
		@Override
		public void onLocationChanged(Location location) {
			double latitude = location.getLatitude();
			double longitude =location.getLongitude();
			String provider = location.getProvider();
			long m_latestTime = location.getTime();

		}
		@Override
		public void onProviderDisabled(String provider) {
		}
		@Override
		public void onProviderEnabled(String provider) {
		}
		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}
	}

	//ログリスト
	ArrayList<String> LogListdatas = new ArrayList<String>();

	LocationManager loc = null;

	nekojarasi2 m_listener = null;

	Activity pappPointa = null;

	public static class NmeaListenera implements GpsStatus.NmeaListener {
		protected StringBuilder m_NmeaOfGSVs = new StringBuilder();
		protected StringBuilder m_NmeaGGA = new StringBuilder();
		protected StringBuilder m_NmeaOfGSVsInter = new StringBuilder();
		protected StringBuilder m_NmeaOfGSA = new StringBuilder();
		protected StringBuilder m_NmeaOfRMC = new StringBuilder();

		public NmeaListenera(){}

		/**
		 * Mode 0 gives the last complete GSV group, 1 GGA, 2 GSA and 3 RMC; any other mode gives
		 * an empty string.
		 */
		public String GetString(int an4_Mode){

			String an_positionString = "";

			if( an4_Mode==0 ){
				synchronized(this){
					an_positionString = m_NmeaOfGSVs.toString();
				}
			}else if( an4_Mode==1 ){
				synchronized(this){
					an_positionString = m_NmeaGGA.toString();
				}
			}else if( an4_Mode==2 ){
				synchronized(this){
					an_positionString = m_NmeaOfGSA.toString();
				}
			}if( an4_Mode==3 ){
				synchronized(this){
					an_positionString = m_NmeaOfRMC.toString();
				}
			}
			return an_positionString;
		}
		/**
		 * Only the first matching prefix counts and other sentences are ignored; GSA, RMC and GGA
		 * keep just the newest sentence.
		 */
		public void SetString(String an1_nmeaNow){
			if(an1_nmeaNow.indexOf("$GPGSA") == 0 ){
				synchronized(this){
					m_NmeaOfGSA.setLength(0) ;
					m_NmeaOfGSA.append( an1_nmeaNow );
				}
			}else if(an1_nmeaNow.indexOf("$GPRMC") == 0 ){
				synchronized(this){
					m_NmeaOfRMC.setLength(0) ;
					m_NmeaOfRMC.append( an1_nmeaNow );
				}
			}else if(an1_nmeaNow.indexOf("$GPGGA") == 0 ){
				synchronized(this){
					m_NmeaGGA.setLength(0) ;
					m_NmeaGGA.append( an1_nmeaNow );
				}
			}else if(an1_nmeaNow.indexOf("$GPGSV") == 0 ){
				JInteger __ReturnFlag = new JInteger();
				JInteger __ReturnFlag2 = new JInteger();
				int PerNumberOfSatellite=0;
				int SumOfMessageNumber=0;

				try{
					// Comma field 1, as counted by smallbase.FindSearchEX_ER, is taken as the
					// total and field 2 as this sentence's number.
					SumOfMessageNumber = Integer.parseInt(smallbase.FindSearchEX_ER(an1_nmeaNow, ',',1, __ReturnFlag));
					PerNumberOfSatellite = Integer.parseInt(smallbase.FindSearchEX_ER(an1_nmeaNow, ',',2, __ReturnFlag2));
				}catch(NumberFormatException _ex){
					PerNumberOfSatellite = 0;
					SumOfMessageNumber = 0;
				}
				// A parse failure or a flag of 1 sets both to 0, which then count as equal, so the
				// accumulator is published as it stands.
				if( (__ReturnFlag.GetValue() == 1) || ( __ReturnFlag2.GetValue() ==1)){
					PerNumberOfSatellite = 0;
					SumOfMessageNumber = 0;
				}
				// Example: a group numbered 1, 2, 3 with total 3; sentence 1 clears the
				// accumulator, each is appended, and only after sentence 3 is the whole group
				// copied to m_NmeaOfGSVs.
				if( PerNumberOfSatellite == 1 ){
					m_NmeaOfGSVsInter.setLength(0) ;
				}
				// The accumulator is built outside the lock; GetString reads only the published
				// copy.
				m_NmeaOfGSVsInter.append( an1_nmeaNow );

				if(PerNumberOfSatellite == SumOfMessageNumber ){
					synchronized(this){
						m_NmeaOfGSVs.setLength(0) ;
						m_NmeaOfGSVs.append( m_NmeaOfGSVsInter.toString() );
					}
				}
			}
		}
		@Override
		public void onNmeaReceived(long timestamp, String nmea_data){
			try{
				// A trailing NUL is cut off and a trailing carriage return gets a line feed; an
				// empty string makes substring throw, which is swallowed before the checksum
				// check.
				if(nmea_data.substring(nmea_data.length() - 1).compareTo("\0") == 0 ){
					nmea_data = nmea_data.substring(0, nmea_data.length()-1);
				}else if(nmea_data.substring(nmea_data.length() - 1).compareTo("\r") == 0){
					nmea_data = nmea_data + "\n";
				}
			}catch( Throwable _ex){
			}
			if(GGA_CheckSumCheck(nmea_data) ){
				SetString(nmea_data);
			}
		}
	}
	/**
	 * Null until onCreate creates and registers it.
	 */
	public NmeaListenera m_nmeaEngine;

	/**
	 * XORs the bytes between the leading byte and the first '*' with _GetCalBCC and compares the
	 * text smallbase._HexToMozi makes of the result with the two characters after '*'. No '*', a
	 * '*' as first byte, or fewer than two bytes after it gives false.
	 */
	public static boolean GGA_CheckSumCheck(String nmea_data){
		byte[] strby = smallbase.UnicodeToShiftJisMemory(nmea_data);
		int len_ste = strby.length;
		int len_stetso = 0;
		byte[] ninhi = null;

		for(byte innSon : strby){
			if(innSon == 0x002a){
				if( (len_stetso == 0) || ( len_stetso+2 >= len_ste ) ){
					return false;
				}
				// Example: for $AB*03, '*' is at index 3 of 6 bytes, 3 + 2 < 6 passes, and A
				// (0x41) and B (0x42) are copied, whose XOR is 0x03.
				ninhi = new byte[len_stetso-1];
				System.arraycopy(strby, 1, ninhi, 0, ninhi.length);
				break;
			}
			len_stetso++;
		}
		if( ninhi == null ){
			return false;
		}

		String an1_checksum = nmea_data.substring(0, nmea_data.indexOf("*"));
		String an_targerCs = nmea_data.substring(an1_checksum.length()+1, an1_checksum.length() + 2+1);
		byte hhii = _GetCalBCC(ninhi);
		String KM_CheckSumResult = smallbase._HexToMozi( hhii );
		String iix = String.format("%X", hhii);

		if(an_targerCs.compareTo(KM_CheckSumResult) ==0){
			return true;
		}
		return false;
	}

	/**
	 * XOR of all bytes, masked to one byte at each step; an empty array gives 0.
	 */
	protected static byte _GetCalBCC(byte[] an1_bccdata){
		byte an1_resultByte = 0;
		int szz_size = an1_bccdata.length;
		for(int iNow=0;iNow<szz_size;iNow++){
			an1_resultByte = (byte)((an1_resultByte & 0xff ^ an1_bccdata[iNow] & 0xff) & 0xff);
		}
		return an1_resultByte;
	}

	public void onCreate( Activity activity ){
		pappPointa = activity;
		loc = (LocationManager)activity.
				getSystemService(Context.LOCATION_SERVICE);
		m_listener = new nekojarasi2();
		// An exception from either request is swallowed; if requestLocationUpdates throws,
		// m_nmeaEngine stays null.
		try{
			//1000ミリ秒ごと、移動距離0メートルで通知を受け取る。
			loc.requestLocationUpdates(
					LocationManager.GPS_PROVIDER,
					1000,
					0,
					m_listener );

			m_nmeaEngine = new NmeaListenera();
			loc.addNmeaListener(m_nmeaEngine);
		}catch(Exception ex){
		}
	}

	/** Ends what onCreate registered, so GPS stops and the activity is no longer held. */
	public void onDestroy(){
		// If onCreate never ran, loc is null and the resulting exception is swallowed.
		try{
			loc.removeUpdates(m_listener);
			loc.removeNmeaListener(m_nmeaEngine);
		}catch(Exception ex){
		}
	}

}
