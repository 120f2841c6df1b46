/*
 * Gets the time and position from a GPS fix through JGpsTimeGetLocation and hands them to
 * ActStarter. onCreate checks the GPS provider; when it is enabled execAct starts location updates
 * with a callback, and otherwise a dialog explains and finishes. The callback writes the formatted
 * time, a comma form and latitude and longitude into ActStarter.m_ResultIntent, or error, and then
 * finishes the activity on every call. onDestroy ends the location updates.
 */
package be.solvifen.time;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.Toast;

import be.solvifen.time.gpsstate.JGpsTimeGetLocation;
import be.solvifen.time.gpsstate.JGpssubsetPrimin;
import zallavan.kensyuu.control.Dismiss2;
import zallavan.kensyuu.control.JAlertDialog2;
import zallavan.kensyuu.JTerminalEnviron;
import zallavan.kensyuu.base.Runnable2;
import zallavan.kensyuu.base.SYSTEMTIME;
import be.solvifen.time.support.smallbase;

public class ActSubGpsReceiver extends Activity {
	static Handler m_handler = new Handler();
	public ViewSubGpsReceiver m_mainwind = null;
	JGpsTimeGetLocation m_GpsTimeLoc = null;
	/**
	 * Public and static; assigned each time TimeLimitCheckFromGPS runs.
	 */
	public static LocationManager st_LocationManager;

	/**
	 * Returns 1 when the GPS provider is enabled, -1 when it is off and -2 when there is no
	 * LocationManager.
	 */
	int CheckisGPS() {
		LocationManager m_LocManager = (LocationManager) getSystemService(LOCATION_SERVICE);
		if (m_LocManager == null) {
			// ありえない
			return -2;
		}
		// GPSを設定するように促す
		if (!m_LocManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			return -1;
		}
		return 1;
	}

	/**
	 * Setup exceptions show a toast, write "error" and finish the activity.
	 */
	protected void TimeLimitCheckFromGPS(final JGpssubsetPrimin.JObjectCallback2 pcallback) {
		// Created before the try so onDestroy can end it even when setup throws.
		m_GpsTimeLoc = new JGpsTimeGetLocation(this,pcallback);
		try {
			st_LocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
			// The return value is discarded; the provider state was already checked in onCreate.
			st_LocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
			m_GpsTimeLoc.setLocationManager(st_LocationManager);
			m_GpsTimeLoc.LocationStart(0, 0, "GPS時刻チェック");
		} catch (Throwable ex) {
			Toast.makeText(this, ex.toString(), Toast.LENGTH_SHORT).show();
			Bundle BD1 = new Bundle();
			BD1.putString("key.StringData","error");
			ActStarter.m_ResultIntent.putExtras(BD1);
			finish();
		}
		return;
	}
	
	public void execAct(Activity pcontext){
			TimeLimitCheckFromGPS(new JGpssubsetPrimin.JObjectCallback2() {
				public void CallbackJump2(int code, Object index0,Object index1) {
					try{
					// Code 1 carries the time as SYSTEMTIME in index0 and the position as
					// JLatLonDb in index1.
					if (code == 1) {
						SYSTEMTIME GpsDate = (SYSTEMTIME)index0;
						JGpssubsetPrimin.JLatLonDb GpsLatLon = (JGpssubsetPrimin.JLatLonDb)index1;
						String m_outext2 = String
								.format("%4d/%02d/%02d %02d:%02d:%02d",
										GpsDate.wYear, GpsDate.wMonth,
										GpsDate.wDay, GpsDate.wHour,
										GpsDate.wMinute, GpsDate.wSecond);
						// Same fields as m_outext2 but comma separated, zero-padded to two digits
						// after the year.
						String m_outext3 = String
								.format("%4d,%02d,%02d,%02d,%02d,%02d",
										GpsDate.wYear, GpsDate.wMonth,
										GpsDate.wDay, GpsDate.wHour,
										GpsDate.wMinute, GpsDate.wSecond);
						Bundle BD1 = new Bundle();
						BD1.putString("key.StringData",m_outext2);				
						BD1.putString("key.StringData2",m_outext3);
						BD1.putDouble("key.FloatDataLat",GpsLatLon.m_Latdb);
						BD1.putDouble("key.FloatDataLon",GpsLatLon.m_Londb);
						
						
						ActStarter.m_ResultIntent.putExtras(BD1);					

					}else if(code == 2){
					}else {
						Bundle BD1 = new Bundle();
						BD1.putString("key.StringData","error");
						ActStarter.m_ResultIntent.putExtras(BD1);					
					}
				}catch(Throwable ex){
					Bundle BD1 = new Bundle();
					BD1.putString("key.StringData","error");
					ActStarter.m_ResultIntent.putExtras(BD1);					
				}
				// Reached on every callback, so any code ends the activity and returns control to
				// ActStarter.
				finish();
				}
			});
		return;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		JTerminalEnviron.isHardInitInfo(this);

		m_mainwind = new ViewSubGpsReceiver(this);
		m_mainwind.setBackgroundColor(Color.parseColor("#00000000"));
		setContentView(m_mainwind, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));

		smallbase.FixScreenAngle(this);
		// Same codes as in ActSubGpsInterReceiverNM: only 1 starts GPS, and -1 or -2 leads to a
		// dialog and finish.
		int bcheck = CheckisGPS();
		if(bcheck != 1){
			m_handler.post(new Runnable2(bcheck) {
				public void run() {
					// -1 offers the location settings; -2 only explains that the device has no
					// location function.
					if (((Integer) m_HolderObject).intValue() == -1) {
						JAlertDialog2.showMessageType2Dismiss(ActSubGpsReceiver.this,
								"位置情報設定", "現在、GPSでの位置情報取得がOFFになっています。\n"
										+ "GPS位置情報をONにし、再起動してください。", "設定", "終了",
								new Dismiss2() {
									public void DissmasFunction(
											Bundle dialogbuddle, boolean calcel) {
										// Settings open only when the dialog reports result true;
										// the activity finishes either way.
										if (dialogbuddle != null) {
											boolean bsetting = dialogbuddle
													.getBoolean("result");
											if (bsetting == true) {
												try {
													startActivity(new Intent(
															android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
												} catch (ActivityNotFoundException ex) {
												}
											}
										}
										finish();
										return;
									}
								});
					} else {
						JAlertDialog2.showHaiDismiss(ActSubGpsReceiver.this,
								"位置情報設定", "位置情報機能がないため、使用できません",
								new Dismiss2() {
									public void DissmasFunction(
											Bundle dialogbuddle, boolean calcel) {
										finish();
										return;
									}
								});
					}
				}
			});
		}else{
			// The only path that starts location updates.
			execAct(this);
		}
	}

	@Override
	protected void onDestroy() {
		// Stops GPS when the screen goes before a fix has ended it.
		if(m_GpsTimeLoc != null){
			m_GpsTimeLoc.LocationEnd();
		}
		super.onDestroy();
	}

}
