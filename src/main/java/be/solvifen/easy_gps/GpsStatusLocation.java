/*
 * Listens to the Android GPS provider and reports a position once fixes arrive at unbroken
 * one-second steps. onLocationChanged cuts each fix time to whole seconds and appends it to
 * m_Time4SecArray. Check4SecArray then confirms that each entry is exactly one second after the
 * one before; a gap clears the list. Each passing fix goes through the callback, and when the run
 * spans the requested number of seconds the code becomes RESULT_STAT_SUCCESSMAX and listening
 * stops. setLocationManager must be called before LocationStart.
 */
package be.solvifen.easy_gps;

import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import be.solvifen.AppData;
import be.solvifen.base.SYSTEMTIME;
import be.solvifen.base.jbaseCallBack;
import be.solvifen.base.primitive.JLatLonDb;

import java.util.ArrayList;

/*************************************************************************************
	gps座標取得
	1秒ごとに取得し４秒なら戻る

*************************************************************************************/
public class GpsStatusLocation implements LocationListener, GpsStatus.Listener {
    public  static final int RESULT_STAT_ERROR   =     0;
    public  static final int RESULT_STAT_SUCCESS   =       1;
    public  static final int RESULT_STAT_CANCEL  =     2;
    public  static final int RESULT_STAT_SUCCESSMAX   =    3;
    /**
     * Tags the satellite-count message from onGpsStatusChanged; the text is the second array
     * element.
     */
    public  static final int RESULT_STAT_CHANGE   =    100;


    private LocationManager m_LocationManager;

	//コールバック
    jbaseCallBack.JSimpleCallbackOutCollection m_CallBackResult  = null;
	
	ArrayList<Long> m_Time4SecArray = new ArrayList<Long>();	
	
	/**
	 * Once any fix comes from a mock provider, this stays true for the life of the object.
	 */
	public  boolean m_FromMock = false;
	
	//受け取るログ数
    protected int m_MaxGpsPositioningingSecound = 4;


    public GpsStatusLocation(jbaseCallBack.JSimpleCallbackOutCollection in_CallBackResult){
    	m_CallBackResult = in_CallBackResult;
    }
	
		
	//現在所持しているSYSTEMTIME(1Sec)のログが１秒間隔で連続している物かを調べる
	protected int Check4SecArray(){
		//  1:続行
		// -1:ログをクリアし最初からやり直し

		boolean is1st = true;
		long LastTimer=0;
		
		// Walks from the newest entry back, and each older entry must equal the one after it minus
		// 10000000. For example, [T, T+10000000, T+20000000] returns 1, while a repeated or
		// skipped second returns -1. An empty or single-entry list returns 1.
		for(int ck1=m_Time4SecArray.size()-1;ck1!=-1;ck1--){
			if(is1st){
				LastTimer = (long)m_Time4SecArray.get(ck1);
				is1st=false;
			}
			else{
				//FILETIMEの１秒(100ナノ秒単位)
				LastTimer-= 10000000L;
				long largetimer = (long)m_Time4SecArray.get(ck1);
				//イレギュラーに付きテスト中止
				if(LastTimer !=largetimer) return -1;
			}
		}
		
		return 1;
	}				

	/*************************************************************************************
		gps座標取得を停止
	************************************************************************************/  
	public void LocationEnd(){
		if(m_LocationManager==null)return;
		try{
			m_LocationManager.removeUpdates(this);
			m_LocationManager.removeGpsStatusListener(this);
		}
		catch(Exception ex){
		}
		finally{
			// With the manager nulled, later location and status callbacks return early, and
			// LocationStart returns false until setLocationManager is called again.
			m_LocationManager=null;
		}
	}


	/*************************************************************************************
		gps座標取得を開始
	 	
		@param pMinTime 最低限間隔（msec）の時間間隔取得
				(標準だと１秒が良いと思う)
		@param pMinDistance 最小移動距離
				（ｍ）の時間間隔取得、０の場合は距離関係なく後述にコールバックを呼ぶ
		@param pmGpsNumberOfAcquisitionTimes gps移動回数。
				ここに到達すればくじっく終了となります
	************************************************************************************/  
	public boolean LocationStart( int pMinTime, int pMinDistance,int pmGpsNumberOfAcquisitionTimes) {
		
String s = "Easy-GPS#LocationStart 稼働";
AppData.SCH2NoToast(s);
		
		if(m_LocationManager==null)return false;

		// The value is raised to at least 1, so at least two consecutive fixes are needed for
		// SUCCESSMAX.
		if(pmGpsNumberOfAcquisitionTimes<1)pmGpsNumberOfAcquisitionTimes=1;// 1以下は不可

			// Set before the listeners: addGpsStatusListener throws on API 31 and later, after the
			// location updates are already running.
    		m_MaxGpsPositioningingSecound=pmGpsNumberOfAcquisitionTimes;
			try{
				// Updates come only from the "gps" provider, limited by pMinTime milliseconds and
				// pMinDistance meters; any failure while registering returns false.
				m_LocationManager.requestLocationUpdates( "gps", pMinTime, pMinDistance, this );
				m_LocationManager.addGpsStatusListener(this);
			}catch(Throwable e){
				return false;				
			}
        return true;
	}
	
	/*************************************************************************************
		可視衛星数等の取得
	 	
		@param pEvent 下記の定数のいずれかが返されます
			GpsStatus.GPS_EVENT_FIRST_FIX		衛星の初回把握
			GpsStatus.GPS_EVENT_SATELLITE_STATUS	衛星の捕捉状況の配信 
			GpsStatus.GPS_EVENT_STARTED			GPSの機能開始
			GpsStatus.GPS_EVENT_STOPPED			GPSの機能停止 	
	************************************************************************************/  	
	@Override
	public void onGpsStatusChanged(int pEvent) {
		switch(pEvent){
			case GpsStatus.GPS_EVENT_SATELLITE_STATUS:    //衛星の捕捉状況の配信
				if(null==m_LocationManager)return;
				try{
					GpsStatus gpsstatus  =	m_LocationManager.getGpsStatus(null);
					int count=0,usefixcount=0;
					String s;
					for (GpsSatellite stellation : gpsstatus.getSatellites()){
						// Only satellites with a signal-to-noise ratio above zero are counted, and
						// a satellite adds to the used count only when it is also counted as seen.
						if(stellation.getSnr()>0f){//なんらかの衛生を補足していれば＋１
							count ++;
							usefixcount += (true==stellation.usedInFix()) ?1:0;
						}
					}

					s="取得衛星数:" + String.valueOf(count);
					s+=" / 使用衛星数:" + String.valueOf(usefixcount);

// GpsStatusLocationControl reads the {100, text} layout as RESULT_STAT_CHANGE.
Object[] value={100,s};
m_CallBackResult.CallbackJump(value);
					
				}catch(Throwable e){
					
					AppData.SCH2(e.toString());
				}

				break;
		}
	}
	
	/*************************************************************************************
		位置取得コールバック
	************************************************************************************/
	@Override
	public void onLocationChanged(Location location) 
	{
		try{
		if(null==location)return;
		if(null==m_LocationManager)return;
					
		//タイマーは使用しない
		//(ログをチェックし、全て１秒間隔で連続している場合のみ成功とさせる)
		long fileTimer1 = location.getTime();
		String provider1 = location.getProvider();
		//mock確認
		if(m_FromMock==false) m_FromMock = location.isFromMockProvider();

		Bundle b = location.getExtras();
		Object receiverModel = null;
		if(null!=b)
			receiverModel = b.get("receiverModel");
		
		//緯度・経度
		double latDb =location.getLatitude();
		double lonDB = location.getLongitude();
		
		//タイマー
        SYSTEMTIME systemTimeM = SYSTEMTIME.getSystemTimeInMillis(fileTimer1);
        // With milliseconds zeroed, two fixes in the same second give equal values, and the
        // one-second check treats that as a break.
        systemTimeM.wMilliseconds = 0;
        
        fileTimer1 = SYSTEMTIME.SystemTimeToFiletime(systemTimeM);

        //リストに格納
       	m_Time4SecArray.add(fileTimer1);
       	// At 100 entries the list is emptied before the check, and an empty list passes the check.
       	if((m_Time4SecArray.size() == 100)){
       		m_Time4SecArray.clear();
       	}

       	//ファイルタイマーが連続しているかチェック(１秒間隔で連続していなければ保存しない)
       	int errcode = Check4SecArray();
       	//テスト終了
        if(errcode == -1){
				m_Time4SecArray.clear();
        }
        if(errcode == 1){
        	//gps定位成功
            JLatLonDb pos     = new JLatLonDb();
            pos.m_Latdb = location.getLatitude()					;// 緯度
            pos.m_Londb = location.getLongitude()					;// 経度
        	
        	int Resultcode=RESULT_STAT_SUCCESS;
        	//指定数分の取得終了
	        if(m_Time4SecArray.size()-1 == m_MaxGpsPositioningingSecound){
	        	Resultcode = RESULT_STAT_SUCCESSMAX;
	        	LocationEnd();
	        }
	        
// The elements are, in order, the result code, file time, position, interval count and altitude;
// GpsStatusLocationControl reads them by these indexes.
Object[] value = new Object[]{Resultcode,fileTimer1,pos,m_Time4SecArray.size()-1,location.getAltitude()};
m_CallBackResult.CallbackJump(value);

        }
		}
		catch(Throwable e){
AppData.SCH2(e.toString());
		}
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

	public void setLocationManager(LocationManager lm) {
		m_LocationManager=lm;
	}

}
