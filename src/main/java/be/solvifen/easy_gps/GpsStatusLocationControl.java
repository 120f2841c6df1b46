/*
 * Wraps GpsStatusLocation for a screen. EasyStartGps builds the listener with a callback, checks
 * that the GPS provider is enabled, and starts one-second updates. SUCCESSMAX results are logged
 * and forwarded as {file time, position, altitude} to the SetCallback callback. Code 100 messages
 * are forwarded as text to the SetCallbackChange2 callback. Both callbacks are read only when a
 * result arrives, so one set later misses earlier results.
 */
package be.solvifen.easy_gps;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;

import be.solvifen.AppData;
import be.solvifen.base.SYSTEMTIME;
import be.solvifen.base.jbaseCallBack;
import be.solvifen.base.primitive.JLatLonDb;

public class GpsStatusLocationControl {
	GpsStatusLocation m_gpsEvent = null;
	int m_maxGpsCount = 0;
	
	jbaseCallBack.JSimpleCallbackOutCollection m_CallBackResult  = null;
	jbaseCallBack.JSimpleCallbackString m_ChangeMesage = null;
	
	private boolean m_FromMock = false;
				
	
    /***************************************************************************
	@brief		gps定位を開始する
	@param  in_Activity  	EASY GPS実行の画面
	@param  stepCount		gps定位成功とみなす取得回数
	@retval	gpsが停止中の場合はfalse
    ***************************************************************************/
	public boolean EasyStartGps(Activity in_Activity,int stepCount) {
		m_gpsEvent = new GpsStatusLocation(new jbaseCallBack.JSimpleCallbackOutCollection() {
			@Override
			public void CallbackJump(Object[] in_Param) {
				// Plain RESULT_STAT_SUCCESS results match neither branch and are not forwarded.
				int errstat = (int)in_Param[0];
				if(errstat==GpsStatusLocation.RESULT_STAT_SUCCESSMAX){
					// The mock flag is copied only here, so isFromMockProvider reports false until
					// a SUCCESSMAX result arrives.
					m_FromMock = m_gpsEvent.m_FromMock;
					
					long LastFile = (long)in_Param[1];
					JLatLonDb pos = (JLatLonDb)in_Param[2];	
					int cnt = (int)in_Param[3];
					SYSTEMTIME systemTime1 = SYSTEMTIME.FileTimeToSystemTime(LastFile);
					String newS = String.format("◇Success!!"
							+ "[%d / %d(max)]",cnt,m_maxGpsCount);

					AppData.SCH2NoToast("Time:" + systemTime1.toStringS());
					AppData.SCH2NoToast("Pos:" + pos.toString2());
					AppData.SCH2NoToast(newS);
					
					if(m_CallBackResult != null){
						Object[] value = new Object[]{LastFile,pos,in_Param[4]};
						m_CallBackResult.CallbackJump(value);							
					}
				}
				else if(errstat==GpsStatusLocation.RESULT_STAT_CHANGE){
					if(m_ChangeMesage!=null){
						m_ChangeMesage.CallbackJump((String)in_Param[1]);	
					}
				}

				
			}
		});

		LocationManager locationManager = (LocationManager)in_Activity.getSystemService(Context.LOCATION_SERVICE);
		//gpsが停止中
		if(!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
			// When the provider is off, the listener exists but never receives the manager, so
			// EndGps has nothing to remove.
			return false;
		}
		
		m_gpsEvent.setLocationManager(locationManager);
		// The interval is 1000 ms with no minimum distance. stepCount sets the listener's target
		// and, through m_maxGpsCount, the maximum shown in the success log.
		m_gpsEvent.LocationStart(1000,0,stepCount);

		m_maxGpsCount = stepCount;
		
		return true;
	}
	
	public void EndGps(){
		try{
			if(m_gpsEvent!=null){
				m_gpsEvent.LocationEnd();
			}
			
		}
		catch(Throwable ex){}
		
	}
		
    /***************************************************************************
	@brief		gps定位成功か中断の場合コールバック
	@param in_CallBackResult コールバック定義
    ***************************************************************************/
	public void SetCallback(jbaseCallBack.JSimpleCallbackOutCollection in_CallBackResult){
		m_CallBackResult = in_CallBackResult;
	}
	
    /***************************************************************************
	@brief		gps定位の進捗が変化の場合のコールバック
	@param in_ChangeMesage コールバック定義
    ***************************************************************************/
	public void SetCallbackChange2(jbaseCallBack.JSimpleCallbackString in_ChangeMesage){
		m_ChangeMesage = in_ChangeMesage;
	}

	/***************************************************************************
	@brief		モックからのgps取得か
    ***************************************************************************/
	public boolean isFromMockProvider(){
		return m_FromMock;
	}
	
}
