/*
 * Takes a single GPS fix to obtain both the satellite time and the position, and hands them to a
 * JTimeCheckBaseCallBack. The caller constructs the object, calls setLocationManager, then
 * LocationStart; without a manager, LocationStart returns false. While it waits, a spinner dialog
 * that the user can cancel shows satellite counts. Cancelling, or the first fix that has a
 * non-zero time, calls LocationEnd, which closes the dialog, unregisters both listeners and clears
 * the manager, so later callbacks return early.
 */
package zallavan.kensyuu;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import zallavan.kensyuu.base.SYSTEMTIME;
import zallavan.kensyuu.base.jkeisan;
import zallavan.kensyuu.kidoSecu.JSecuCheck;
import zallavan.kensyuu.primitive.JLatLonBunkai;

import java.util.Calendar;
import java.util.Date;

/**
 * GPS経由の時刻取得そして位置情報取得
 *
 */
public class JGpsTimeGetLocation implements LocationListener, GpsStatus.Listener {
	/**
	 * Status codes sent as the first argument of CallbackJump2: SUCCESS after a fix, CANCEL when
	 * the dialog is cancelled.
	 */
	public static final int RESULT_STAT_ERROR = 0;

	public static final int RESULT_STAT_SUCCESS = 1;

	public static final int RESULT_STAT_CANCEL = 2;

	JSecuCheck.JTimeCheckBaseCallBack m_CallBackResult = null;

	private Activity m_activity;

	private LocationManager m_LocationManager;

	ProgressDialog m_ProgressDialog = null;

	/**
	 * Can be called more than once. Setting the manager to null in finally is what makes the
	 * listener methods ignore events that arrive afterwards.
	 */
	public void LocationEnd() {
		if(m_ProgressDialog != null) {
			m_ProgressDialog.dismiss();
			m_ProgressDialog = null;
		}

		if(m_LocationManager == null) return;
		try {
			//GPS受信を止める
			m_LocationManager.removeUpdates(this);
			//ステータス解放
			m_LocationManager.removeGpsStatusListener(this);
		} catch(Exception e) {
		} finally {
			m_LocationManager = null;
		}
	}

   /**
    * コンストラクタ
    *
    * @param act    親アクティビティ
    * @param CallBackResult    結果通知先
    *
    */
   public JGpsTimeGetLocation(Activity act , JSecuCheck.JTimeCheckBaseCallBack CallBackResult) {
	   m_activity = act;
	   m_CallBackResult = CallBackResult;
   }


   /**
    * nTime and nDistance are the minimum interval in milliseconds and the minimum distance in
    * metres passed to requestLocationUpdates.
    */
   public boolean LocationStart(int nTime , int nDistance , String strTitle) {

	   if(m_LocationManager == null) return false;
	   if(m_ProgressDialog != null) {
		   m_ProgressDialog.dismiss();
		   m_ProgressDialog = null;
	   }

	   m_ProgressDialog = new ProgressDialog(m_activity);
	   m_ProgressDialog.setTitle(strTitle);
	   m_ProgressDialog.setMessage("取得中");
	   m_ProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	   m_ProgressDialog.setCancelable(true);
	   // Only the back key cancels the dialog; a touch outside it does not.
	   m_ProgressDialog.setCanceledOnTouchOutside(false);
	   m_ProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
		   @Override
		   public void onCancel(DialogInterface dialog) {
			   // GPS is stopped before the caller is told about the cancel, with null time and
			   // null position.
			   LocationEnd();
			   m_CallBackResult.CallbackJump2(JGpsTimeGetLocation.RESULT_STAT_CANCEL, null, null);
		   }
	   });

	   m_ProgressDialog.show();

	   // If registration throws, for example a SecurityException when location permission is
	   // missing, the method returns false.
	   try {
		   m_LocationManager.requestLocationUpdates(
				   LocationManager.GPS_PROVIDER,
				   (long)nTime,
				   (float)nDistance,
				   this);
		   m_LocationManager.addGpsStatusListener(this);
	   } catch(Throwable e) {
		   return false;
	   }

	   return true;
   }

   public void setLocationManager(LocationManager pManager) {
	   m_LocationManager = pManager;
   }

   @Override
   public void onGpsStatusChanged(int event) {
	   switch(event) {
		   case GpsStatus.GPS_EVENT_FIRST_FIX:        //初回 GPS 測位取得
			   break;

		   case GpsStatus.GPS_EVENT_STARTED:        //GPS 機能 開始
			   break;

		   case GpsStatus.GPS_EVENT_STOPPED:        //GPS 機能 停止
			   break;

		   case GpsStatus.GPS_EVENT_SATELLITE_STATUS:        //GPS 稼働状況 変更
		   {
			   // A satellite with a non-zero signal-to-noise ratio counts as received, and counts
			   // as used only if it is also used in the fix. The dialog keeps "取得中" until one of
			   // the counts is non-zero.
			   if(m_LocationManager == null) break;

			   int nAllSatellite = 0;
			   int nNormalSatellite = 0;

			   GpsStatus status = m_LocationManager.getGpsStatus(null);
			   for(GpsSatellite satellite : status.getSatellites()) {
				   if(satellite.getSnr() != 0.0f) {
					   nAllSatellite++;
					   if(satellite.usedInFix() == true) nNormalSatellite++;
				   }
			   }

			   CharSequence string = new String();
			   if((nAllSatellite != 0) || (nNormalSatellite != 0)) {
				   string =
						   "取得衛星数:" + String.valueOf(nAllSatellite) + "\n" +
								   "使用衛星数:" + String.valueOf(nNormalSatellite);
				   m_ProgressDialog.setMessage(string);
			   }
		   }
		   break;
	   }
   }

   @Override
   public void onLocationChanged(Location location) {
	   if(location == null) return;
	   if(m_LocationManager == null) return;

	   double idoRad = location.getLatitude();
	   double keidoRad = location.getLongitude();
	   double alt = location.getAltitude();
	   JLatLonBunkai poslatlon = new JLatLonBunkai();
	   jkeisan.RADddddToJLatLonBunkai(idoRad, keidoRad, alt, poslatlon);

	   // A fix with time 0 is ignored, and listening goes on.
	   if(location.getTime() != 0) {
		   this.LocationEnd();        //GPS受信を止める

		   // Calendar turns the epoch milliseconds into fields in the device's default time zone.
		   // The month gets +1 because Calendar.MONTH starts at 0.
		   Date date = new Date(location.getTime());
		   Calendar cal = Calendar.getInstance();
		   cal.setTime(date);
		   SYSTEMTIME nowtime = new SYSTEMTIME();
		   nowtime.wYear = (short)cal.get(Calendar.YEAR);
		   nowtime.wMonth = (short)(cal.get(Calendar.MONTH) + 1);
		   nowtime.wDay = (short)cal.get(Calendar.DAY_OF_MONTH);
		   nowtime.wHour = (short)cal.get(Calendar.HOUR_OF_DAY);
		   nowtime.wMinute = (short)cal.get(Calendar.MINUTE);
		   nowtime.wSecond = (short)cal.get(Calendar.SECOND);
		   nowtime.wMilliseconds = (short)cal.get(Calendar.MILLISECOND);

		   m_CallBackResult.CallbackJump2(RESULT_STAT_SUCCESS, nowtime, poslatlon);
	   }
   }

   /**
    * The remaining listener callbacks do nothing.
    */
   @Override
   public void onStatusChanged(String provider, int status, Bundle extras) {
   }

   @Override
   public void onProviderDisabled(String provider) {
   }

   @Override
   public void onProviderEnabled(String provider) {
   }
}
