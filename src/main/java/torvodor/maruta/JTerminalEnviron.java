/*
 * Collects device facts through isHardInitInfo and keeps them in static fields that the rest of
 * the app reads. These are a zero-padded ID, model name, serial, SDK level, a camera probe result,
 * display metrics and several small-screen layout flags. The dp/pixel conversions and the
 * resolution ratio read m_metrics, which isHardInitInfo fills only as its last step, so they
 * belong after it has run. GetResolutionRatio also needs a non-empty model name from SetModelName.
 */
package torvodor.maruta;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Build;
import android.util.DisplayMetrics;

import torvodor.maruta.base.jbase;
import torvodor.maruta.base.primitiv.JDouble;


public class JTerminalEnviron {

	static String m_AndroidID = "";

	public static String m_ModelName = "";
	public static String m_SERIAL = "";

	public static int m_Os_Version = 0;

	public static DisplayMetrics m_metrics = new DisplayMetrics();

	public static boolean m_CameraCarryingEnable = false;

	static int m_miniScreenverCommonTab = 0;
	static boolean m_miniScreenverFiliList = false;
	static boolean m_miniScreenverSelect = false;
	static boolean m_miniScreenver2D = false;
	static boolean m_miniScreenverPolygonInfo = false;

	/**
	 * Scales by density and truncates toward zero: 3dp at density 1.5 gives 4.5, returned as 4.
	 */
	public static int DpToPixcel(int dp) {
		int n = (int)(dp * m_metrics.density);
		return n;
	}
	public static float DpToPixcelF(float dp) {
		float n = dp * m_metrics.density;
		return n;
	}
	public static String GetAndroidID() {
		return m_AndroidID;
	}
	public static boolean GetMiniScreenVer2D() {
		return m_miniScreenver2D;
	}
	public static int GetMiniScreenVerCommonTab() {
		return m_miniScreenverCommonTab;
	}
	public static boolean GetMiniScreenVerFileSelectList() {
		return m_miniScreenverFiliList;
	}
	public static boolean GetMiniScreenVerSelect() {
		return m_miniScreenverSelect;
	}
	public static boolean GetMiniScreenverPolygonInfo() {
		return m_miniScreenverPolygonInfo;
	}
	/**
	 * The ratio is the display's shorter side in dp divided by 600, written into both outputs:
	 * 1080x1920 pixels at density 3.0 gives 1080 / 3 = 360dp and 0.6. With no model name set it
	 * returns false and leaves both outputs untouched.
	 */
	public static boolean GetResolutionRatio( JDouble dWidthRatio , JDouble dHeightRatio){
		if(m_ModelName.compareTo("") == 0){
			return false;
		}

		int wi = m_metrics.widthPixels;
		int he = m_metrics.heightPixels;
		if( he < wi ){
			wi = he;
		}

		// shorter side in dp, relative to a 600dp reference
		wi = (int)( wi / m_metrics.density );

		dWidthRatio.SetValue( wi / 600.0f );
		dHeightRatio.SetValue( wi / 600.0f );

	return true;
	}
	/**
	 * Converts dp to whole pixels first, then scales by the 600dp-based ratio; the boolean from
	 * GetResolutionRatio is not checked, so with no model name the factor is whatever a new
	 * JDouble holds.
	 */
	public static double GetResolutionRatioKantan(int dp) {
		double h = (double)DpToPixcel( dp );

		JDouble dHabaRatio = new JDouble();
		JDouble dTakasaRatio = new JDouble();

		JTerminalEnviron.GetResolutionRatio(dHabaRatio, dTakasaRatio);

		return h * dTakasaRatio.getValue();
	}
	public static float GetResolutionRatioKantanF(float dp) {

		float h = DpToPixcelF( dp );

		JDouble dHabaRatio = new JDouble();
		JDouble dTakasaRatio = new JDouble();

		JTerminalEnviron.GetResolutionRatio(dHabaRatio, dTakasaRatio);

		return h * (float)dTakasaRatio.getValue();
	}
	public static int PixcelToDp(int pixcel) {
		int n = (int)(pixcel / m_metrics.density);
		return n;
	}
	public static float PixcelToDpF(float pixcel) {
		float n = pixcel / m_metrics.density;
		return n;
	}
	/**
	 * Left-pads with zeros to 16 characters, so "1a2b" becomes twelve zeros followed by "1a2b";
	 * input of 16 or more characters is stored as is because the loop count is then zero or
	 * negative.
	 */
	public static void SetAndroidID(String in) {
		int le = in.length();

		int sba = 16 - in.length() ;
		String s = "";
		for(int i = 0 ; i < sba ; i++ ){
			s += "0";
		}

		m_AndroidID = s + in;
	}
	/**
	 * Empty input is stored as "fe" and input that jbase.ChechHexString rejects as "ff"; anything
	 * else is zero-padded to 16 characters as in SetAndroidID.
	 */
	public static void SetAndroidSerial(String in) {
		String son = "" ;

		if( in.compareTo("") == 0 ){
			son = "fe";
		}
		else if( jbase.ChechHexString(in) == false ){
			son = "ff";
		}
		else{
			int le = in.length();

			int sun = 16 - in.length();
			String s = "";
			for(int i = 0 ; i < sun ; i++ ){
				s += "0";
			}

			son = s + in;
		}

		m_SERIAL = son ;
	}
	public static void SetModelName(String mna) {
		m_ModelName = mna;
	}
	/**
	 * Camera presence is detected by opening the default camera and releasing it at once; a null
	 * result or any exception leaves m_CameraCarryingEnable as it was.
	 */
	private static void isCameraStack(){
		try{
			Camera camera = android.hardware.Camera.open();
			if (camera != null )
			{
				camera.release();
				m_CameraCarryingEnable = true;
			}
		}
		catch (Exception e){
		}
		return;
	}
	public static void isHardInitInfo(Activity is) {

		String newmdc = android.provider.Settings.Secure.getString(is.getContentResolver(),  android.provider.Settings.Secure.ANDROID_ID);
		SetAndroidID( newmdc );


		newmdc = Build.MODEL;
		SetModelName(newmdc);

		m_Os_Version = Build.VERSION.SDK_INT;

		// Newer SDK levels read Build.SERIAL; older ones pass "unknown" through the same checks in
		// SetAndroidSerial.
		if (m_Os_Version > Build.VERSION_CODES.FROYO){
			newmdc = Build.SERIAL;
		}
		else {
			newmdc = "unknown";
		}
		SetAndroidSerial(newmdc);

		isCameraStack();

		DisplayMetrics metric_ = new DisplayMetrics();
		is.getWindowManager().getDefaultDisplay().getMetrics(metric_);
		int hei = metric_.heightPixels;
		if(552 > hei) {
			m_miniScreenver2D = true;
		}

		is.getWindowManager().getDefaultDisplay().getMetrics(metric_);
		hei = metric_.heightPixels;

		if(552 > hei) {
			m_miniScreenverSelect = true;
		}

		// Tab mode from height in pixels: 732 at density 0.75, or 736 and above, gives 0; exactly
		// 480 or 552 gives 1; any other height, such as 600, gives 2. A height of 552 gives mode 1
		// but sets none of the below-552 flags.
		if( hei == 732 && metric_.density == 0.75f ) {
			m_miniScreenverCommonTab = 0;
		}
		else if( hei >= 736 ){
			m_miniScreenverCommonTab = 0;
		}
		else if( hei == 480 || hei == 552 ){
			m_miniScreenverCommonTab =	1 ;
		}
		else{
			m_miniScreenverCommonTab =	2 ;
		}

		// Unlike the other flags, which are only ever set to true, this one is reset before its
		// test, so a repeat call can clear it.
		m_miniScreenverFiliList = false;
		if(552 > hei) {
			m_miniScreenverFiliList = true;
		}

		int wid = metric_.widthPixels;
		if(1024 > wid) {
			m_miniScreenverPolygonInfo = true;
		}

		// The model checks run after the size tests, so their values take precedence.
		if( m_ModelName.compareTo("Getac Z710") == 0  ) {
			m_miniScreenverPolygonInfo = true;
			m_miniScreenverSelect = true;
			m_miniScreenverCommonTab =	1 ;
			m_miniScreenverFiliList = true;
		}

		if( m_ModelName.compareTo("AT1S0") == 0  ) {
			m_miniScreenverCommonTab =	1 ;
			m_miniScreenverFiliList = true;
		}

		// m_metrics is filled only here, so conversions made before this call do not use the
		// display's values.
		is.getWindowManager().getDefaultDisplay().getMetrics(m_metrics);
		}

	}
