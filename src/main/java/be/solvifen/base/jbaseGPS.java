/*
 * Checks whether GPS is enabled, opens the location settings screen, and splits latitude and
 * longitude into sign, degrees, minutes and seconds. RADddddToJLatLonBunkai converts each
 * coordinate to radians with make_radian. It then splits each one with rad_to_dms, which writes
 * into mutable holder objects, and copies the parts into a JLatLonBunkai.
 */
package be.solvifen.base;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import be.solvifen.base.primitive.JByte;
import be.solvifen.base.primitive.JDouble;
import be.solvifen.base.primitive.JShort;

// 緯度経度、東西南北の情報を纏めました。度分秒緯度経度
public class jbaseGPS 
{
	static final double pi = 3.141592653589793;
	// 緯度や経度などの経度を保存する
	public static class JLatLonBunkai
	{
		/**
		 * rad_to_dms fills these fields: the Hugo fields get -1 or 1, the Do fields whole degrees,
		 * the Fun fields whole minutes, and the Byo fields the remaining seconds including their
		 * fraction.
		 */
		public byte			m_LatHugo	= 0;
		public short		m_LatDo		= 0;
		public short		m_LatFun	= 0;
		public double	m_LatByo	= 0;
		public byte			m_LonHugo	= 0;
		public short		m_LonDo		= 0;
		public short		m_LonFun	= 0;
		public double	m_LonByo	= 0;
		public double	m_Hyoko		= 0;
		// pdop 全体での精度
		public double	m_pdop		= 0;
	}
	/*************************************************************************************************************
				1:GPS有効
				-1:GPS無効
				-2:システムエラー
	**************************************************************************************************************/
	public static int CheckisGPS(Context context)
	{
		// Returns -2 when no location service is available, 1 when the GPS provider is enabled,
		// and -1 otherwise.
		LocationManager locMangaer = null;
		locMangaer = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
		if(locMangaer == null)
		{
			// System Clash
			return -2;
		}
		else if(locMangaer.isProviderEnabled(LocationManager.GPS_PROVIDER) == true)
		{
			//GPSは有効になっています。
			return 1;
		}	
		else // GPSが無効
		{
			return -1;
		}
	}
	//**********************************************************************************************
	//	GPSの設定画面を表示する
	//**********************************************************************************************
	public static void LocationStartActivity(Activity activity) 
	{
		// If no activity handles the settings action, the ActivityNotFoundException is swallowed
		// and nothing opens.
		try
		{
	    	 Intent intent = new Intent();
	         intent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
	    	 activity.startActivity(intent);
		}
		catch(ActivityNotFoundException ex)
		{
		}
	}
	//***************************************************************************************************************
	//	度をラジアンに変換する
	static public double make_radian(double deg) 
	{
		    return deg * pi / 180.0;
	}
	//***************************************************************************************************************
	static public void rad_to_dms(double rad, JShort deg, JShort min,JDouble sec, JByte sign) 
	{
		// The magnitude is converted to arc-seconds, so degrees, minutes and seconds are never
		// negative and the sign is reported separately. Example: 35.5 degrees gives 127800 s,
		// which is 2130 whole minutes with 0 s left, then 35 degrees and 30 minutes.
		double buf = Math.abs(rad) * 3600.0 * 180.0 / pi;
		double buf1 = 0;
		short buf_deg = 0;
		short buf_min = 0;

		// Whole minutes fit in a short for angles up to 180 degrees (at most 10800); much larger
		// angles would overflow the cast.
		buf1 = (short) Math.floor(buf / 60.0);
		sec.SetValue(buf - buf1 * 60.0);
		buf_deg = (short) Math.floor(buf1 / 60.0);
		buf_min = (short) (buf1 - buf_deg * 60.0);
		// Zero counts as positive, so the equator and the prime meridian get sign 1.
		if (rad < 0) // 南、西は-1
		{
			sign.SetValue((byte)-1);
		} 
		else // 北、東(0を含む)は1
		{
			sign.SetValue((byte)1);
		}
		deg.SetValue(buf_deg);
		min.SetValue(buf_min);
	}
	//***************************************************************************************************************
	//	radのlatlonを構造体に直接入れるための関数
	//***************************************************************************************************************
	static public boolean RADddddToJLatLonBunkai(double latitude,double longitude, double tmp_hyouko,JLatLonBunkai jd)
	{
		JShort		lat_deg;
		JShort		lat_min;
		JDouble 	lat_sec;
		JByte		lat_hugo;
		JShort		lon_deg;
		JShort		lon_min;
		JDouble 	lon_sec;
		JByte		lon_hugo;
		try
		{
			lat_deg = new JShort();
			lat_min = new JShort();
			lat_sec = new JDouble();
			lat_hugo = new JByte();
			lon_deg 	= new JShort();
			lon_min 	= new JShort();
			lon_sec 	= new JDouble();
			lon_hugo = new JByte();

			// latitude and longitude arrive in decimal degrees; make_radian converts them, and
			// rad_to_dms turns them back into degrees, minutes and seconds.
			rad_to_dms(make_radian(latitude) ,  lat_deg, lat_min, lat_sec, lat_hugo);
			rad_to_dms(make_radian(longitude), lon_deg, lon_min, lon_sec, lon_hugo);

			jd.m_LatHugo = lat_hugo.GetValue();	// -1が南、1が北
			jd.m_LatDo = lat_deg.GetValue();
			jd.m_LatFun = lat_min.GetValue();
			jd.m_LatByo = lat_sec.getValue();
			jd.m_LonHugo = lon_hugo.GetValue();
			jd.m_LonDo = lon_deg.GetValue();
			jd.m_LonFun = lon_min.GetValue();
			jd.m_LonByo = lon_sec.getValue();
			// pdop is always set to 0 here, and the elevation is copied unchanged.
			jd.m_pdop = 0;
			jd.m_Hyoko = tmp_hyouko;
			return true;
		}
		catch(Throwable  tw)
		{
			// Any Throwable, such as a null jd, makes the method return false.
			return false;
		}
		
	}
}
