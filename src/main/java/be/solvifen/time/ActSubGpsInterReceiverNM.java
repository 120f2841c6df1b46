/*
 * Reads the time from raw NMEA sentences and shows progress in ViewSubGpsInterReceiverNM. ExecGps
 * starts a GpsInterGet and polls it every 100 ms on the shared handler, updating the static
 * display texts and, on a fix, writing the formatted local time into ActStarter.m_ResultIntent.
 * The poll reads data only while exactly one instance of this activity exists, counted by m_Actcnt
 * in onCreate and onDestroy, and ends once finish clears the kick-off. onCreate shows a dialog and
 * finishes when the GPS provider is off or missing.
 */
package be.solvifen.time;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;

import be.solvifen.time.gpsnmea.GpsInterGet;
import be.solvifen.time.gpsnmea.JNmeaLoader;
import zallavan.kensyuu.control.Dismiss2;
import zallavan.kensyuu.control.JAlertDialog2;
import be.solvifen.time.support.JGgaStruct;
import zallavan.kensyuu.JTerminalEnviron;
import zallavan.kensyuu.base.Runnable2;
import zallavan.kensyuu.base.Runnable3;
import zallavan.kensyuu.base.SYSTEMTIME;
import be.solvifen.time.support.smallbase;

public class ActSubGpsInterReceiverNM extends Activity {
	static Handler m_handler = new Handler();
	public ViewSubGpsInterReceiverNM m_mainwind = null;
	
	/**
	 * Live instance count; ExecGps reads NMEA data only when it is exactly 1.
	 */
	public static int m_Actcnt = 0;
	public boolean direct_messageBoxInitial = false;
	
	/**
	 * pcontext must be the activity recorded as kick-off in ActStarter, otherwise the first tick
	 * releases GPS and stops.
	 */
	static public void ExecGps(final Activity pcontext){
		{
			final GpsInterGet GpsIgv = new GpsInterGet();
			GpsIgv.onCreate(pcontext);
			// Reposts itself every 100 ms. It stops once KickOffActCompare fails (finish resets
			// the kick-off), on success, or on any exception, and then releases GPS.
			m_handler.postDelayed(new Runnable3(GpsIgv,pcontext) {
				public void run() {
					GpsInterGet m_NmeaG =(GpsInterGet) m_HolderObject;
					Activity m_contex = (Activity) m_HolderObject2;
					try {
						if (ActStarter.KickOffActCompare(m_contex) == false) {
							m_NmeaG.onDestroy();
							return;
						}
						// With no instance or more than one, the tick skips the reading and just
						// reposts.
						if (m_Actcnt == 1 ) {
							String GSV = "";
							String GGA = "";
							String RMC = "";
							JGgaStruct GgaValu = new JGgaStruct();
							SYSTEMTIME SystDate = new SYSTEMTIME();
							String svmax = "0";
							// Slot 0 is read as GSV, 1 as GGA and 3 as RMC; each is used only when
							// it starts with the matching tag, and svmax stays "0" without a GSV.
							GSV = m_NmeaG.m_nmeaEngine.GetString(0);
							if (GSV.indexOf("$GPGSV") == 0) {
								svmax = GetNumberByGSVData(GSV);
							}

							GGA = m_NmeaG.m_nmeaEngine.GetString(1);
							RMC = m_NmeaG.m_nmeaEngine.GetString(3);
							boolean BVAILD = false;
							JNmeaLoader NL = new JNmeaLoader();
							if (GGA.indexOf("$GPGGA") == 0) {
								// GGA_Decord_1999 fills GgaValu; its success counts only with more
								// than four satellites in use, so 5 passes and 4 does not.
								BVAILD = NL.GGA_Decord_1999(null, GgaValu,
										GGA, 1, 0, new SYSTEMTIME());
								ViewSubGpsInterReceiverNM cCMstart = (ViewSubGpsInterReceiverNM) LinearLayoutMahoIku
										.GetEnableMainWindow();
								// The progress text is refreshed on every tick that has a GGA
								// sentence, fix or not.
								ViewSubGpsInterReceiverNM.m_outext1 = "取得中"
										+ "\r\n" + "取得衛星数(" + svmax + ")"
										+ "\r\n" + String.format("使用衛星数(%d)",GgaValu.m_SVs);
								ViewSubGpsInterReceiverNM.SetDisptext(cCMstart);
								if((BVAILD==true)&&(GgaValu.m_SVs > 4)){
									BVAILD = true;
								}else{
									BVAILD = false;
								}
							}
							if (RMC.indexOf("$GPRMC") == 0) {
								// RMC is decoded only after a valid GGA in the same tick.
								if (BVAILD == true) {
									boolean BVAILDy = NL.Tadasii_RMC(RMC,
											SystDate);
									// Only years 2017 to 2099 are accepted; any other decoded year
									// keeps the poll going.
									if ((BVAILDy == true)
											&& (SystDate.wYear > 2016)
											&& (SystDate.wYear < 2100)) {
										// Converted to local time before formatting, so both
										// strings show local time.
										SystDate = smallbase
												.SystemTimeToLocalTime(SystDate);
										ViewSubGpsInterReceiverNM.m_outext1 = "取得成功"
												+ "\r\n"
												+ "取得衛星数("
												+ svmax
												+ ")"
												+ "\r\n"
												+ String
														.format(
																"使用衛星数(%d)",
																GgaValu.m_SVs);
										// Zero-padded, so month 3 and second 9 come out as 03 and
										// 09; the comma form below has the same fields for the
										// result.
										ViewSubGpsInterReceiverNM.m_outext2 = String
												.format("%4d/%02d/%02d %02d:%02d:%02d",
														SystDate.wYear,
														SystDate.wMonth,
														SystDate.wDay,
														SystDate.wHour,
														SystDate.wMinute,
														SystDate.wSecond);
										String m_outext3 = String
												.format("%4d,%02d,%02d,%02d,%02d,%02d",
														SystDate.wYear,
														SystDate.wMonth,
														SystDate.wDay,
														SystDate.wHour,
														SystDate.wMinute,
														SystDate.wSecond);
										
										ViewSubGpsInterReceiverNM cCMstart = (ViewSubGpsInterReceiverNM) LinearLayoutMahoIku
												.GetEnableMainWindow();
										ViewSubGpsInterReceiverNM.SetDisptext(cCMstart);
										// The dialog's negative button is relabeled OK to show the
										// time was taken.
										cCMstart.m_ProgressDialog.getButton(
												DialogInterface.BUTTON_NEGATIVE)
												.setText("OK");
										// The answer goes into the shared result intent;
										// ActStarter returns and caches it when this activity
										// ends.
										Bundle BD1 = new Bundle();
										BD1.putString("key.StringData",ViewSubGpsInterReceiverNM.m_outext2);				
										BD1.putString("key.StringData2",m_outext3);				
										ActStarter.m_ResultIntent.putExtras(BD1);											
										
										// Releasing GPS and returning without reposting ends the
										// loop.
										m_NmeaG.onDestroy();
										return;
									}
								}
							}
						
						}
					}catch(Throwable ex){
						// Any exception, such as a NumberFormatException from an empty satellite
						// field, shows error, stores error as the answer and stops polling.
						String m_outext1 = "error";
						ViewSubGpsInterReceiverNM.m_outext1 = m_outext1;
						String m_outext2 = "----/--/-- --:--:--";
						ViewSubGpsInterReceiverNM.m_outext2 = m_outext2;
						ViewSubGpsInterReceiverNM cCMstart = (ViewSubGpsInterReceiverNM) LinearLayoutMahoIku.GetEnableMainWindow();
						ViewSubGpsInterReceiverNM.SetDisptext(cCMstart);
						Bundle BD1 = new Bundle();
						BD1.putString("key.StringData","error");
						ActStarter.m_ResultIntent.putExtras(BD1);						
						m_NmeaG.onDestroy();
						return;
					}
					// No fix yet: poll again in 100 ms.
					m_handler.postDelayed(this, 100);
				}
			}, 100);
		}
		return;
	}

	// GSV文の4番目の項目(衛星数)を取り出す
	private static String GetNumberByGSVData(String Gsvstring) {
		String Return = null;
		int pos1 = 0;
		int pos2 = -1;
		int pos3 = -1;
		// For "$GPGSV,3,1,11,..." the commas sit at 6, 8, 10 and 13; the loop ends with pos2=13
		// and pos3=10, so substring(11,13) gives "11". With fewer than four commas null is
		// returned.
		for (; pos1 < 4;) {
			pos3 = pos2;
			pos2 = Gsvstring.indexOf(",", pos2 + 1);
			if (pos2 == -1) {
				break;
			}
			pos1++;
		}
		if (pos2 == -1) {
			return Return;
		} else {
			pos3++;
			// parseInt drops leading zeros, so "08" becomes "8", and throws on an empty field.
			Return = String.valueOf(Integer.parseInt(Gsvstring.substring(pos3,pos2)));
			return Return;
		}
	}

	/**
	 * Returns 1 when the GPS provider is enabled, -1 when it is off and -2 when there is no
	 * LocationManager; onCreate branches on these.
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

	@Override
	public void finish() {
		// Resets the shared display texts for the next run and clears the kick-off, which makes
		// ExecGps's next tick release GPS and stop.
		ViewSubGpsInterReceiverNM.m_outext1 = "取得中";
		ViewSubGpsInterReceiverNM.m_outext2 = "----/--/-- --:--:--";
		ActStarter.ReSetkichOff();
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		m_Actcnt++;
		JTerminalEnviron.isHardInitInfo(this);

		m_mainwind = new ViewSubGpsInterReceiverNM(this);
		m_mainwind.setBackgroundColor(Color.parseColor("#00000000"));
		setContentView(m_mainwind, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));


		// Any result other than 1 posts a dialog instead of going on.
		int bcheck = CheckisGPS();
		if(bcheck != 1){
			direct_messageBoxInitial = true;
			m_handler.post(new Runnable2(bcheck) {
				public void run() {
					// -1 offers the location settings; -2 only explains that the device has no
					// location function.
					if (((Integer) m_HolderObject).intValue() == -1) {
						JAlertDialog2.showMessageType2Dismiss(
								ActSubGpsInterReceiverNM.this,
								"位置情報設定", "現在、GPSでの位置情報取得がOFFになっています。\n"
										+ "GPS位置情報をONにし、再起動してください。", "設定", "終了",
								new Dismiss2() {
								public void DissmasFunction(
									Bundle dialogbuddle, boolean calcel) {
								// Settings open only when the dialog reports result true; the
								// activity finishes either way.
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
								ActSubGpsInterReceiverNM.this.finish();
								return;
								}
								});
					} else {
						JAlertDialog2.showHaiDismiss(ActSubGpsInterReceiverNM.this, "位置情報設定", "位置情報機能がないため、使用できません",	new Dismiss2() {
						public void DissmasFunction(Bundle dialogbuddle, boolean calcel) {
							ActSubGpsInterReceiverNM.this.finish();
							return;
						}
						});
					}
				}
			});
		}
	}

	@Override
	protected void onDestroy() {
		// Paired with the increment in onCreate so ExecGps sees 1 only while one instance lives.
		m_Actcnt--;
		super.onDestroy();
	}

}
