/*
 * Static store of device facts and screen-size layout flags, plus dp and pixel conversions.
 * isHardInitInfo must run once with a live Activity. It records the Android ID, model, SDK level,
 * serial and camera presence, and sets the flags from the display height and width. Only at its
 * end does it copy the display metrics into m_metrics, which all the conversions use. Until then
 * m_metrics holds no display values and GetResolutionRatio returns false.
 */
package norririo.maruta;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import norririo.maruta.base.jbase;
import norririo.maruta.base.primitiv.JDouble;

public class JTerminalEnviron {

	public static String m_ModelName = "";
	public static int m_Os_Version = 0;
	public static String m_SERIAL = "";
	public static DisplayMetrics m_metrics = new DisplayMetrics();
	public static boolean m_CameraCarryingEnable = false;


	static String m_AndroidID = "";
	static boolean m_miniScreenver2D = false;
	static boolean m_miniScreenverSelect = false;
	static boolean m_miniScreenverFiliList = false;
	static boolean m_miniScreenverPolygonInfo = false;
	static int m_miniScreenverCommonTab = 0;//0 なし 1小さい 2 すごく小さい


	public JTerminalEnviron() {
	}

	/**
	 * The ratio is the shorter screen side in dp divided by 600, and both outputs get the same
	 * value. For example, 1200x1920 px at density 2 gives 600 dp and a ratio of 1.0. It returns
	 * false and leaves both outputs untouched while the model name is still empty.
	 */
	public static final boolean GetResolutionRatio(JDouble dRes, JDouble dResY) {

		if (m_ModelName.compareTo("") == 0) return false;

		int nMin = m_metrics.widthPixels;
		if ( nMin > m_metrics.heightPixels) {
			nMin = m_metrics.heightPixels;
		}

		// The cast truncates, so 601.9 dp counts as 601.
		nMin = (int) (nMin / m_metrics.density);

		dRes.SetValue(((float)nMin) / 600.0f);
		dResY.SetValue(dRes.getValue());
		return true;
	}

	public static final int DpToPixcel(int value)  {
		return (int)(value * m_metrics.density);
	}
	public static final float DpToPixcelF(float value)  {
		return value * m_metrics.density;
	}
	public static final int PixcelToDp(int value)  {
		return (int)(value  / m_metrics.density);
	}
	public static final float PixcelToDpF(float value)  {
		return value  / m_metrics.density;
	}
	/**
	 * Converts dp to pixels, then scales by the ratio. At density 2 and ratio 1.0, size 10 gives
	 * 20 * 1.0 = 20.
	 */
	public static double GetResolutionRatioKantan(int size) {
		JDouble jd= new JDouble();
		JDouble jd2= new JDouble();

		int aap = DpToPixcel(size);

		GetResolutionRatio(jd, jd2);

		return aap * jd2.getValue();

	}
	/**
	 * Inverse of GetResolutionRatioKantan: at density 2 and ratio 1.0, 20 px gives 20 / (2 * 1.0)
	 * = 10.
	 */
	public static double GetResolutionRatioKantanReverse(double pix_size) {
		JDouble jd= new JDouble();
		JDouble jd2= new JDouble();

		GetResolutionRatio(jd, jd2);

		pix_size = pix_size / (m_metrics.density * jd2.getValue());
		return pix_size;

	}

	public static float GetResolutionRatioKantanF(float size) {
		JDouble jd= new JDouble();
		JDouble jd2= new JDouble();

		float aap = DpToPixcelF(size);

		GetResolutionRatio(jd, jd2);

		return aap * (float)jd2.getValue();
	}

	public static void isHardInitInfo(Activity mActivity) {
		//デバイスIDの保存
		String androidId = Settings.Secure.getString(mActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
		SetAndroidID(androidId);
		//機種名の保存
		SetModelName(Build.MODEL);

		//OSバージョンの保存
		m_Os_Version = Build.VERSION.SDK_INT;
		String strSerial = "unknown";
		// On levels at or below FROYO the serial stays "unknown" before the hex check in
		// SetAndroidSerial.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
			strSerial = Build.SERIAL;
		}
		SetAndroidSerial(strSerial);
		isCameraStack();
		
		DisplayMetrics met = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(met);

		// A height of 480 sets the 2D, select and file-list flags and common tab 1. A height of
		// 600 sets none of them and common tab 2.
		if ( met.heightPixels < 552 ) {
			m_miniScreenver2D = true;
		}

		mActivity.getWindowManager().getDefaultDisplay().getMetrics(met);

		if ( met.heightPixels < 552 ) {
			m_miniScreenverSelect = true;
		}

		// Height 732 at density 0.75 gets tab 0, the same as heights of 736 and up.
		if ( met.heightPixels == 732 && met.density == 0.75f ) {
			m_miniScreenverCommonTab = 0;
		} else 	if ( met.heightPixels >= 736 ) {
			m_miniScreenverCommonTab = 0;
		} else if (met.heightPixels == 480 || met.heightPixels == 552 ) {
			m_miniScreenverCommonTab = 1;
		} else {
			m_miniScreenverCommonTab = 2;
		}

		m_miniScreenverFiliList = false;
		if ( met.heightPixels < 552 ) {
			m_miniScreenverFiliList = true;
		}

		// The 2D, select and polygon flags are only ever set to true here, so a repeat call does
		// not clear them. The file-list flag is reset first.
		if ( met.widthPixels < 1024 ) {
			m_miniScreenverPolygonInfo = true;
		}

		// Two named models get fixed flags whatever their screen size.
		if ( JTerminalEnviron.m_ModelName.compareTo("Getac Z710") == 0 ) {
			m_miniScreenverPolygonInfo = true;
			m_miniScreenverSelect = true;
			m_miniScreenverCommonTab = 1;
			m_miniScreenverFiliList = true;
		}
		if (JTerminalEnviron.m_ModelName.compareTo("AT1S0") == 0 ) {
			m_miniScreenverCommonTab = 1;
			m_miniScreenverFiliList = true;
		}

		// m_metrics is filled last, so conversion calls made earlier in this method would see no
		// display values.
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(m_metrics);
	}

	public static boolean GetMiniScreenverPolygonInfo() {
		return m_miniScreenverPolygonInfo;
	}
	public static boolean GetMiniScreenVer2D() {
		return m_miniScreenver2D;
	}
	public static boolean GetMiniScreenVerSelect() {
		return m_miniScreenverSelect;
	}
	public static boolean GetMiniScreenVerFileSelectList() {
		return m_miniScreenverFiliList;
	}
	public static int GetMiniScreenVerCommonTab() {
		return m_miniScreenverCommonTab;
	}
	public static String GetAndroidID() {

		return m_AndroidID;
	}

	/**
	 * Pads with leading zeros to 16 characters, so "abc123" becomes "0000000000abc123". Longer IDs
	 * make the loop count negative and are kept unchanged.
	 */
	public static void SetAndroidID(String strID) {

		//16文字にそろえる
		int o16 = strID.length();
		o16 = 16 - o16;
		String t5 = "";
		for(int i=0; i < o16 ; i++ ) {
			t5 += "0";
		}
		m_AndroidID = t5 + strID;
	}

	/**
	 * An empty serial becomes "fe", one failing the hex check becomes "ff", and any other is
	 * zero-padded to 16 characters like the Android ID.
	 */
	public static void SetAndroidSerial(String strID) {

		String t5 = "";
		if  (strID.compareTo("") == 0 ) { //ない
			t5 = "fe";
		} else if (jbase.ChechHexString(strID)==false ) { //16進数以外の文字を含む
			t5 = "ff";
		} else {
			//16文字にそろえる
			int o16 = strID.length();
			o16 = 16 - o16;
			for(int i=0; i < o16 ; i++ ) {
				t5 += "0";
			}
			t5 += strID;
		}
		m_SERIAL = t5;
	}

	public static void SetModelName(String strModelName) {
		m_ModelName = strModelName;
	}

//	カメラの搭載有無を確認
	private static void isCameraStack() {
		// Camera.open returns null when there is no back-facing camera. Any exception, such as a
		// camera already in use, also leaves the flag false.
		try {
			Camera cm = Camera.open();
			if ( cm != null ) {
				cm.release();
				m_CameraCarryingEnable = true;
			}

		} catch (Exception ex) {

		}
	}

}
