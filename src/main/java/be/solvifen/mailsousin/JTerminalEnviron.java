/*
 * Collects device facts once into static fields and exposes them through static getters. These
 * cover the Android ID and serial (both left-padded with zeros to 16 characters), model name, SDK
 * level, whether a camera could be opened, and a set of small-screen layout flags derived from
 * display pixel size. The dp/pixel conversions and the resolution ratio read m_metrics, which
 * isHardInitInfo fills from the activity's display as its last step. A separate battery section
 * keeps the level and charging status; the broadcast receiver writes them and the getters read
 * them under one shared lock.
 */
package be.solvifen.mailsousin;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Build;
import android.os.BatteryManager;
import android.util.DisplayMetrics;
import android.widget.Toast;

import zallavan.kensyuu.base.jbase;
import be.solvifen.base.primitive.JDouble;

public class JTerminalEnviron{
	/**
	 * Display metrics read by every conversion and ratio method; they get the real display's
	 * values only at the end of isHardInitInfo.
	 */
	public static DisplayMetrics m_metrics = new DisplayMetrics();

	
	public static String m_ModelName = "";
	public static int m_Os_Version = 0;
	static String m_AndroidID = "";
	public static String m_SERIAL = "";
	public static boolean m_CameraCarryingEnable;
	static boolean m_miniScreenver2D;
	static int m_miniScreenverCommonTab;
	static boolean m_miniScreenverSelect;
	static boolean m_miniScreenverFiliList;
	static boolean m_miniScreenverPolygonInfo;
	/**
	 * Multiplies by density and truncates toward zero: 10 dp at density 1.5 gives 15 px, while 3
	 * dp at 1.5 gives 4.5 and returns 4.
	 */
	public static int DpToPixcel(int i_dp)
	{
		return (int) (i_dp * JTerminalEnviron.m_metrics.density);
	}
	public static float DpToPixcelF(float i_dp)
	{
		return i_dp * JTerminalEnviron.m_metrics.density;
	}
	/**
	 * Inverse of DpToPixcel with the same truncation: 25 px at density 2.0 gives 12.
	 */
	public static int PixcelToDp(int i_Ppx)
	{
		return  (int) (i_Ppx / JTerminalEnviron.m_metrics.density);
	}
	public static float PixcelToDpF(float i_Ppx)
	{
		return  i_Ppx / JTerminalEnviron.m_metrics.density;
	}
	public static String GetAndroidID() {
		return m_AndroidID;
	}
	public static void SetModelName(String i_in) {
		m_ModelName = i_in;
	}
	/**
	 * Normalizes a serial to a fixed form: empty input becomes "fe", input that
	 * jbase.ChechHexString rejects becomes "ff", and anything else gets zeros prepended up to 16
	 * characters, so "1a2b" becomes "0000000000001a2b". Input of 16 or more characters runs the
	 * loop zero times and is stored unchanged.
	 */
	public static void SetAndroidSerial(String i_in)
	{
		String l_WK = "";
		String l_ret = "";
		if (i_in.compareTo("") == 0)
		{
			l_ret = "fe";
		}
		else if (jbase.ChechHexString(i_in) == false)
		{
			l_ret = "ff";
		}
		else
		{
			int HEADLEN =i_in.length();
			for (int i = 0; i < 16 - HEADLEN; i++)
			{
				l_WK = l_WK + "0";
			}
			l_ret = l_WK + i_in;
		}
		m_SERIAL = l_ret;
	}
	     
	/**
	 * Same left padding as SetAndroidSerial but with no empty or hex check, so "abc" becomes
	 * thirteen zeros followed by "abc".
	 */
	public static void SetAndroidID(String i_in) {

		i_in.length();
		int HEADLEN =i_in.length();
		
		String l_WK = "";
		for (int i = 0; i < 16 - HEADLEN; i++)
		{
			l_WK = l_WK + "0";
		}
		m_AndroidID = l_WK + i_in;
	}
	
	/**
	 * Probes for a camera by opening and at once releasing the default one. The flag is only ever
	 * set to true here; if open returns null or throws, the exception is swallowed and the flag
	 * keeps its previous value.
	 */
	private static void isCameraStack()
	{
	    try {
			Camera l_camera = Camera.open();
			if(l_camera != null)
			{
				l_camera.release();
				m_CameraCarryingEnable =true;
			}
	    }  catch(Exception except){
	    }
	    
	}
	/**
	 * Must run before the conversions, ratio and layout getters give meaningful results, since
	 * m_metrics and every layout flag are filled only here. The 2D, Select and PolygonInfo flags
	 * are only ever set to true, so a second call keeps any true value from the first.
	 */
	public static void isHardInitInfo(Activity i_mainActivity)
	{

		SetAndroidID(
		android.provider.Settings.Secure.getString(
				i_mainActivity.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID));

		SetModelName(android.os.Build.MODEL);
		
		m_Os_Version = android.os.Build.VERSION.SDK_INT;
		
		// Build.SERIAL is read only above FROYO; at or below it the literal "unknown" goes through
		// the same normalization.
		if( m_Os_Version > Build.VERSION_CODES.FROYO ){
			SetAndroidSerial(android.os.Build.SERIAL);
		}
		else {
			SetAndroidSerial("unknown");
		}

		//カメラ検知
		isCameraStack();
	    
	    DisplayMetrics outMetrics = new DisplayMetrics();

		i_mainActivity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		// Heights under 552 pixels mark the 2D, selection and file-list layouts as small.
		if(outMetrics.heightPixels < 552)
		{
			m_miniScreenver2D = true;
		}
		
		i_mainActivity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		if(outMetrics.heightPixels < 552)
		{
			m_miniScreenverSelect = true; 
		}
		
		// Tab layout class: 0 for a height of exactly 732 at density 0.75 or any height of 736 and
		// up, 1 for exactly 480 or 552, and 2 otherwise; for example 800 gives 0, 480 gives 1 and
		// 600 gives 2.
		if( (outMetrics.heightPixels == 732 && outMetrics.density == 0.75) || outMetrics.heightPixels >= 736)
		{
			m_miniScreenverCommonTab = 0;
		}
		else if(outMetrics.heightPixels == 480 || outMetrics.heightPixels == 552)
		{
			m_miniScreenverCommonTab = 1;
		}
		else 
		{
			m_miniScreenverCommonTab = 2;
		}
		// Reset before the test, so this flag, unlike the 2D, Select and PolygonInfo flags,
		// reflects only the current call.
		m_miniScreenverFiliList = false;
		if(outMetrics.heightPixels < 552)
		{
			m_miniScreenverFiliList = true;
		}
		// Widths under 1024 pixels mark the polygon-info layout as small.
		if(outMetrics.widthPixels < 1024)
		{
			m_miniScreenverPolygonInfo = true; 
		}
		
		//解像度補正テスト
		if(m_ModelName.compareTo("Getac Z710") == 0)
		{
			m_miniScreenverPolygonInfo = true; 
			m_miniScreenverSelect = true;
			m_miniScreenverCommonTab = 1;
			m_miniScreenverFiliList = true;
		}
		if(m_ModelName.compareTo("AT1S0") == 0)
		{
			m_miniScreenverCommonTab = 1;
			m_miniScreenverFiliList = true;
		}
	    
		// Filled last; the flags above use the local outMetrics, so they do not depend on the
		// previous contents of m_metrics.
		i_mainActivity.getWindowManager().getDefaultDisplay().getMetrics(m_metrics);
	}
///////////////////////////////////////////////////////////////////////
//BATTERY
	static StringBuilder _____m_BatteryLevel_lock = new StringBuilder();
	
	/**
	 * -1 until the first ACTION_BATTERY_CHANGED broadcast arrives; after that it holds the raw
	 * "level" extra, not divided by "scale".
	 */
	private static int m_BatteryLevel = -1;
	private static int m_BatteryChargeFlag =BatteryManager.BATTERY_STATUS_UNKNOWN;
	
	/**
	 * Reads under the same lock the receiver writes with, so level and status come from one
	 * complete update.
	 */
	public static int GetBatteryLevel(){
		int l_ret = 0;
		synchronized (_____m_BatteryLevel_lock) {
			 l_ret = m_BatteryLevel;
		}
		return l_ret;
	}
	/**
	 * True only for BATTERY_STATUS_CHARGING; FULL, NOT_CHARGING and every other status give false.
	 */
	public static boolean GetBatteryCharge(){
		boolean l_ret = false;
		synchronized (_____m_BatteryLevel_lock) {
			switch(m_BatteryChargeFlag){
			case BatteryManager.BATTERY_STATUS_CHARGING:
				 l_ret = true;
				break;
			}
		}
		return l_ret;
	}
	/**
	 * Maps the stored status to the name of its BatteryManager constant, and to "humei" for any
	 * value outside those five.
	 */
	public static String GetBatteryChargeState(){
		String l_ret = "";
		synchronized (_____m_BatteryLevel_lock) {
			switch(m_BatteryChargeFlag)
			{
			case BatteryManager.BATTERY_STATUS_CHARGING:
				 l_ret = "BATTERY_STATUS_CHARGING";
				break;
			case BatteryManager.BATTERY_STATUS_DISCHARGING:
				 l_ret = "BATTERY_STATUS_DISCHARGING";
				break;
			case BatteryManager.BATTERY_STATUS_FULL:
				 l_ret = "BATTERY_STATUS_FULL";
				break;
			case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
				 l_ret = "BATTERY_STATUS_NOT_CHARGING";
				break;
			case BatteryManager.BATTERY_STATUS_UNKNOWN:
				 l_ret = "BATTERY_STATUS_UNKNOWN";
				break;
				default:
					 l_ret = "humei";
					break;
			}
		}
		return l_ret;
	}
	/**
	 * Only level and status go into shared state; the other extras are read into locals. Any other
	 * action is shown as a short Toast through AppInitialData.m_appContext, so that context must
	 * be set before such a broadcast arrives.
	 */
	public static BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() //オブジェクト生成と変数（できれば引数）代入を同時に行う
	{
		
		  public void onReceive(final Context context, final Intent intent)
		  {
		     final String action = intent.getAction();
		     if (action.equals(Intent.ACTION_BATTERY_CHANGED))
		     {
	     		synchronized (_____m_BatteryLevel_lock) {
		     		// A missing "level" extra stores 0, and a missing "status" stores
		     		// BATTERY_STATUS_UNKNOWN.
		     		m_BatteryLevel = intent.getIntExtra("level", 0);
		     		m_BatteryChargeFlag = intent.getIntExtra("status",  BatteryManager.BATTERY_STATUS_UNKNOWN);
	     		}
	     		int l_status = intent.getIntExtra("status", 0);
	     		int l_Health = intent.getIntExtra("health", 0);
	     		boolean l_Present = intent.getBooleanExtra("present", false);
	     		int scale = intent.getIntExtra("scale", 0);
	     		int icon_small = intent.getIntExtra("icon-small", 0);
	     		int plugged = intent.getIntExtra("plugged", 0);
	     		int voltage = intent.getIntExtra("voltage", 0);
	     		int temperature = intent.getIntExtra("temperature", 0);
	     		String technology = intent.getStringExtra("status");
	     		

		     }
		     else
		     {
	    	     CharSequence description = action;
	    	     Toast.makeText(AppInitialData.m_appContext, description, Toast.LENGTH_SHORT).show();
		     }
		  }
	};
	/**
	 * Returns false and leaves both outputs untouched while m_ModelName is empty, as it is before
	 * isHardInitInfo sets it. Otherwise it takes width as the short side and caps it at 10/16 of
	 * the long side once their ratio exceeds 10.65/16. It then converts the result to dp and
	 * divides by 600, giving both outputs the same value. Example: 1200x1600 at density 2.0 gives
	 * 12 > 10.65, so 1000 px, 500 dp, ratio 0.833; 1080x1920 at 3.0 gives 9.0, so 1080 px, 360 dp,
	 * ratio 0.6.
	 */
	public static boolean GetResolutionRatio(JDouble l_ret_percentXX,JDouble l_ret_percentYY) {

		boolean l_Ret = true;
		
    	if(m_ModelName.compareTo("") == 0)
    	{
    		l_Ret = false;
    	}
    	else
    	{
    		int l_widthPixels = m_metrics.widthPixels;
    		int l_heightPixels = m_metrics.heightPixels;
    		double l_width = l_widthPixels;
    		double l_height = l_heightPixels;

    		if(l_height < l_width)
    		{
        		l_height = l_widthPixels;
        		l_width = l_heightPixels;
    		}
    		double l_Max = l_width;
    		
    		//短辺は長辺の 10/16 までとする
    		if(l_width * 16.0 / l_height > 10.65)
    		{
    			l_Max = 10.0 * (l_height / 16.0);
    		}
    		int l_MaxDp = (int) ((float)l_Max / m_metrics.density);
    		
    		double l_hirituYY = l_MaxDp / 600.0f;
    		
    		l_ret_percentXX.SetValue(l_hirituYY);
    		l_ret_percentYY.SetValue(l_hirituYY);
    	}
		
    	return l_Ret;
	}
	/**
	 * Scales a dp size by density and then by the resolution ratio: 10 dp at density 2.0 is 20 px,
	 * and a ratio of 0.6 gives 12.0. The pixel value is truncated to an int before scaling.
	 */
	static public double GetResolutionRatioKantan(int l_size) {

		double ret = 0.0f;
		ret = (double) DpToPixcel(l_size);		
		JDouble l_ratioX=new JDouble();
		JDouble l_ratioY= new JDouble();
		JTerminalEnviron.GetResolutionRatio(l_ratioX, l_ratioY);
		
		ret *= l_ratioY.getValue();
		
		return ret;
	}
	/**
	 * Float version of GetResolutionRatioKantan with no truncation: 10.5 dp at density 2.0 is 21.0
	 * px, and a ratio of 0.6 gives 12.6.
	 */
	static public float GetResolutionRatioKantanF(float l_size) {

		float ret = 0.0f;
		ret = DpToPixcelF(l_size);		
		JDouble l_ratioX=new JDouble();
		JDouble l_ratioY= new JDouble();
		JTerminalEnviron.GetResolutionRatio(l_ratioX, l_ratioY);
		
		ret *= (float) l_ratioY.getValue();
		
		return ret;
	}

	/**
	 * These getters return the flags from the last isHardInitInfo call, or false and 0 before any
	 * call.
	 */
	static public boolean GetMiniScreenVer2D()
	{
		return m_miniScreenver2D;
	}
	static public int GetMiniScreenVerCommonTab()
	{
		return m_miniScreenverCommonTab;
	}
	static public boolean GetMiniScreenVerSelect()
	{
		return m_miniScreenverSelect;
	}
	static public boolean GetMiniScreenVerFileSelectList()
	{
		return m_miniScreenverFiliList;
	}
	static public boolean GetMiniScreenverPolygonInfo()
	{
		return m_miniScreenverPolygonInfo;
	}
}
