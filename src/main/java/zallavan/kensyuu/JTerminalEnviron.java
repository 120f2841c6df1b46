/*
 * Gathers static device information for the app: screen metrics, OS level, a padded device ID and
 * serial, the model name, camera presence, the requested orientation and battery state.
 * isHardInitInfo fills most fields from an Activity. It must run before the dp and pixel
 * conversions and the resolution ratios, because they read m_metrics. Battery fields are written
 * by mBroadcastReceiver and read by the getters, all under one shared lock object.
 */
package zallavan.kensyuu;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;

import zallavan.kensyuu.base.jbase;
import zallavan.kensyuu.primitive.JDouble;

public class JTerminalEnviron {
	//	端末の環境情報（画面解像度、OSバージョン、端末ID、カメラ搭載有無、バッテリー状態など）
	//	を管理する静的クラス
	//
	
	public static DisplayMetrics m_metrics = new DisplayMetrics();	//	画面の描画サイズと表示解像度
	public static int m_Os_Version;				//	Build.VERSION.SDK_INT
	/**
	 * Set only through SetAndroidID.
	 */
	static String	m_AndroidID = "";			//	Android端末の固有のAndroidID(16桁に0埋め)
	
	public static String	m_SERIAL = "";				//	端末のシリアル番号(16桁に0埋め)
	public static String	m_ModelName = "";			//	モデル名android.os.Build.MODELで取得
	
	public static boolean	m_CameraCarryingEnable;		//	カメラ搭載有無
	
	static int	m_OrientMode;							//	getRequestedOrientationの値
	
	
		/**
		 * Truncates toward zero: 3dp at density 1.5 gives 4.5, returned as 4.
		 */
		public static int DpToPixcel(int nDp)
		{
			int nPixel = (int)((float)nDp * m_metrics.density);
			return nPixel;
		}
		
		public static float DpToPixcelF(float fDp)
		{
			float nPixel = fDp * m_metrics.density;
			return nPixel;
		}
		
		/**
		 * Truncates: 5 pixels at density 1.5 give 3.33, returned as 3.
		 */
		public static int PixcelToDp(int nPixel)
		{
			float nDp = (float)nPixel / m_metrics.density;
			return (int)nDp;
		}
		
		public static float PixcelToDpF(float fPixel)
		{
			float nDp = fPixel / m_metrics.density;
			return nDp;
		}
	
	
	
	//	端末情報の初期化
	//	
	public static void isHardInitInfo(Activity that)
	{
		//	デバイス・設定変更系の情報
		//
		m_Os_Version = android.os.Build.VERSION.SDK_INT;
		String androidID = Settings.Secure.getString(that.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		SetAndroidID(androidID);
		String serial;
		// Build.SERIAL is read only above FROYO; older levels pass "unknown", which still goes
		// through the check in SetAndroidSerial.
		if(m_Os_Version > Build.VERSION_CODES.FROYO)
		{
			serial = Build.SERIAL;
		}
		else
		{
			serial = "unknown";
		}
		SetAndroidSerial(serial);
		SetModelName(android.os.Build.MODEL);
				
		// Opens and releases the camera once to see whether one exists.
		isCameraStack();
		
		//	画面解像度
		//
		Display disp = that.getWindowManager().getDefaultDisplay();
		
		//	画面解像度
		disp.getMetrics(m_metrics);
		
		//ベースとなる辺の長さを取得する
		int currentWidth = m_metrics.widthPixels;
		int currentHeight = m_metrics.heightPixels;
		
		//	要求されている画面の向きを保持する
		m_OrientMode = that.getRequestedOrientation();
		//
	}
	
	//	カメラを開けたらカメラ搭載ありとする
	private static void isCameraStack()
	{
		try{
			// Camera.open returns null when there is no back-facing camera, which leaves the flag
			// unset; any exception is swallowed with the same result.
			Camera camera = Camera.open();
			if(camera != null)
			{
				// Released right away so the camera stays free for other users.
				camera.release();
				m_CameraCarryingEnable = true;
			}
		}
		catch(Exception e)
		{
			//	カメラが使えない場合は何もしない
		}
	}
	
	
	//	初期化後の代入はこのメソッドのみしか記述しないので排他処理は余計なものとする
	//
	public static void SetAndroidID(String androidID)
	{
		((Integer)androidID.length()).toString();
		// Left-pads with zeros to 16 characters, so a 15-character ID gets one leading zero; an ID
		// of 16 or more characters keeps its length because the loop then does not run.
		int nNullCount = 16 - androidID.length();
		String strNull = "";
		
		for(int i = 0; i < nNullCount; i++)
		{
			strNull = strNull + "0";			
		}
		m_AndroidID = strNull + androidID;
	}
	
	//	初期化後の代入はこのメソッドのみしか記述しないので排他処理は余計なものとする
	//
	public static void SetAndroidSerial(String serial)
	{
		// An empty serial stores the marker "fe" and a rejected one stores "ff", both without
		// padding.
		if(serial.compareTo("") == 0)
		{
			m_SERIAL = "fe";	//	シリアルコードが空
			return;
		}
		
		// jbase.ChechHexString decides acceptance; only accepted serials are padded.
		if(jbase.ChechHexString(serial) == false)
		{
			m_SERIAL = "ff";	//	シリアルコードが16進数のチェックでNGと判断
			return;
		}

		((Integer)serial.length()).toString();
		// Same zero padding to 16 characters as the Android ID.
		int nNullCount = 16 - serial.length();
		String strNull = "";
		for(int i = 0; i < nNullCount; i++)
		{
			strNull = strNull + "0";			
		}
		m_SERIAL = strNull + serial;
	}
	
	public static void SetModelName(String strModelName)
	{
		m_ModelName = strModelName;
	}
	
	

	
	//	バッテリー状態の変化を受け取る
	public static BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            // Only battery-change broadcasts are handled; any other action is ignored.
            if (action.equals(Intent.ACTION_BATTERY_CHANGED))
            {
            	// Level and status are written together under the lock, so a getter never sees one
            	// updated without the other.
            	synchronized(_____m_BatteryLevel_lock)
            	{
	            	m_BatteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
	            	m_BatteryChargeFlag = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
            	}
            	
            	int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
            	int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
            	boolean present = intent.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false);
            	int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
            	int iconSmall = intent.getIntExtra(BatteryManager.EXTRA_ICON_SMALL, 0);
            	int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
            	int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
            	int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
            	String strStatus = intent.getStringExtra(BatteryManager.EXTRA_STATUS);
            }
        }
    };
	
    
    /**
     * Used only as a monitor guarding m_BatteryLevel and m_BatteryChargeFlag.
     */
    static StringBuilder _____m_BatteryLevel_lock = new StringBuilder();
    
		/**
		 * Stays -1 until the first battery broadcast arrives.
		 */
		private static int m_BatteryLevel =	-1;		//	バッテリー残量
		private static int m_BatteryChargeFlag = BatteryManager.BATTERY_STATUS_UNKNOWN;	//	バッテリーの充電状態
	
	public static int GetBatteryLevel()
	{
		int		nLevel = 0;
		
		synchronized(_____m_BatteryLevel_lock)
    	{
			nLevel = m_BatteryLevel;
		}
		return 		nLevel;

	}
	
	/**
	 * 
	 * @return	true:充電中 false:それ以外
	 */
	public static boolean GetBatteryCharge()
	{
		//	BATTERY_STATUS_CHARGINGの場合のみtrue
		
		boolean bCharge = false;
		
		synchronized(_____m_BatteryLevel_lock)
    	{
			// Full and not-charging states both give false.
			if(m_BatteryChargeFlag == BatteryManager.BATTERY_STATUS_CHARGING)
			{
				bCharge = true;
			}
		}
		return bCharge;
		
	}
	
	
	public static String GetBatteryChargeState()
	{
		//	充電の状態をわかる独自の文字列名に変更して知らせる
		
		String strStateName = "humei";
		
		synchronized(_____m_BatteryLevel_lock)
    	{
			// Any value outside the five cases leaves the fallback "humei".
			switch(m_BatteryChargeFlag)
			{
			case	BatteryManager.BATTERY_STATUS_CHARGING		://	バッテリー充電
				strStateName =	"BATTERY_STATUS_CHARGING";
				break;
			case	BatteryManager.BATTERY_STATUS_DISCHARGING	://	バッテリー放電
				strStateName =	"BATTERY_STATUS_DISCHARGING";
				break;
			case	BatteryManager.BATTERY_STATUS_FULL			://	バッテリー満充電
				strStateName =	"BATTERY_STATUS_FULL";
				break;
			case	BatteryManager.BATTERY_STATUS_NOT_CHARGING	://	バッテリー充電なし
				strStateName =	"BATTERY_STATUS_NOT_CHARGING";
				break;
			case	BatteryManager.BATTERY_STATUS_UNKNOWN		://	不明
				strStateName =	"BATTERY_STATUS_UNKNOWN";
				break;
			}
		}
		return strStateName;
		
	}
	
	
	
	
	
	
	/**
	 * Fills both outputs with one width-based ratio. It takes the short side of the screen, capped
	 * at 0.7 of the long side plus one pixel, converts it to dp and divides by 600. For example,
	 * 1080x1920 at density 3.0 gives 1080/1920 = 0.5625, which is under 0.7, so the base is 1080,
	 * which is 360dp, for a ratio of 0.6. Until a model name has been set, it returns false and
	 * leaves the outputs untouched.
	 */
	public static boolean GetResolutionRatio(JDouble ldRatioH, JDouble ldRatioW)
	{
		if(m_ModelName.compareTo("") == 0) return false;
		
		int	l_nW = m_metrics.widthPixels;
		int	l_nH =	m_metrics.heightPixels;
		
		//	もし横のほうが大きい解像度だった場合縦横入替
		if(l_nH < l_nW)
		{
			int l_nT = l_nW;
			l_nW = l_nH;
			l_nH = l_nT;
		}
		
		double dRatioH = l_nH;
		
		//	短辺が長辺の0.7倍以上なら長辺の0.7倍を基準の幅とする
		int l_nBase;
		if(l_nW / dRatioH >= 0.70d)
		{
			l_nBase = (int)(dRatioH * 0.70d) + 1;
		}
		else
		{
			l_nBase = l_nW;
		}
		//	dp換算した幅の600dpに対する比率
		double dRatioW = (int)(l_nBase / m_metrics.density) / 600.0f;
		
		ldRatioH.SetValue(dRatioW);
		ldRatioW.SetValue(dRatioW);
		
		return true;
	}
	
	//	画面拡大値
	public static double  GetResolutionRatioKantan(int nDp)
	{
		double dPix = (double)DpToPixcel(nDp);
		
		//	画面縦横への拡大率
		JDouble ldHeightR = new JDouble();
		JDouble ldWidthR = new JDouble();
		
		// The return value is ignored, so before initialization the result uses whatever a fresh
		// JDouble holds.
		GetResolutionRatio(ldHeightR, ldWidthR);	//	heightとwidthのratio
		
		// For example, 100dp at density 3.0 is 300 pixels, and times 0.6 that gives 180.
		double dResultPix = dPix * ldWidthR.getValue();
		
		return dResultPix;
	}
	
	//	画面拡大値
	public static float  GetResolutionRatioKantanF(float fDp)
	{
		float fPix = DpToPixcelF(fDp);
		
		//	画面縦横への拡大率
		JDouble ldHeightR = new JDouble();
		JDouble ldWidthR = new JDouble();
		
		// Same steps as GetResolutionRatioKantan, done in float.
		GetResolutionRatio(ldHeightR, ldWidthR);	//	heightとwidthのratio
		
		float  fResultPix = fPix * (float)ldWidthR.getValue();
				
		return fResultPix;
	}

}
