/*
 * Gathers device facts into static fields and offers helpers that read them. isHardInitInfo fills
 * most fields. It stores the SDK level, a 16-character ID and serial, the model name and the
 * display metrics. It then opens the legacy Camera twice, first to record preview sizes and pick
 * one whose aspect ratio matches the screen, then to list picture sizes largest first. Last it
 * records the physical screen size and the requested orientation. The dp conversions, resolution
 * ratios and getCameraStackPreview3 read these fields. Battery level and charge status arrive
 * separately through mBroadcastReceiver, and a lock object guards them.
 */
package torvodor.maruta.gaishuu.woodar.Cam;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.BatteryManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import torvodor.maruta.gaishuu.woodar.Cam.base.jbase;
import torvodor.maruta.gaishuu.woodar.Cam.primitive.CPoint;
import torvodor.maruta.gaishuu.woodar.Cam.primitive.JDouble;

public class JTerminalEnviron {
	/**
	 * Set true whenever Camera.open returns a camera. It is cleared only when that camera reports
	 * an empty preview-size list.
	 */
	public static boolean m_CameraCarryingEnable;
	public static int m_Os_Version;
	static String m_AndroidID = "";
	public static String m_ModelName = "";
	public static String m_SERIAL = "";
	static int m_OrientMode;
	public static DisplayMetrics m_metrics = new DisplayMetrics();
	/**
	 * Stays -1 until isCameraStackPreview2 chooses a preview size.
	 */
	public static int m_previewWidth = -1;
	public static int m_previewHeight = -1;
	/**
	 * Stays -1 when getRealSize returns null.
	 */
	public static int m_MaxScreenWidth = -1;
	public static int m_MaxScreenHeight = -1;
	/**
	 * Picture sizes sorted by pixel count, largest first. Replaced by each isHardInitInfo call.
	 */
	public static ArrayList<CPoint> m_CameraPictureSizes = new ArrayList<CPoint>();
	/**
	 * Null until isCameraStackPreview2 runs. It then holds every supported preview size in the
	 * camera's own order, which getCameraStackPreview3 filters.
	 */
	static ArrayList<CPoint> m_CamePreviewsizeArray = null;

	/**
	 * Used only as the monitor guarding m_BatteryLevel and m_BatteryChargeFlag, which the receiver
	 * writes and the getters read.
	 */
	static StringBuilder _____m_BatteryLevel_lock = new StringBuilder();
	/**
	 * Stays -1 until the first ACTION_BATTERY_CHANGED broadcast is received.
	 */
	private static int m_BatteryLevel = -1;
	private static int m_BatteryChargeFlag =BatteryManager.BATTERY_STATUS_UNKNOWN;


	/**
	 * Reads m_metrics, so it is only meaningful after isHardInitInfo. Truncates toward zero:
	 * density 2.625 and dp 10 give 26.25, returned as 26.
	 */
	public static  int DpToPixcel(final int dp){
		final int rv = (int)(m_metrics.density * dp);
		return rv;
	}
	public static  float DpToPixcelF(final float dp){
		final float rv = m_metrics.density * dp;
		return rv;
	}

	/**
	 * The inverse conversion also truncates: 100 px at density 2.625 is 38.09, returned as 38.
	 */
	public static  int PixcelToDp(final int pix){
		final int rv = (int)((float) pix / m_metrics.density);
		return rv;
	}
	public static  float PixcelToDpF(final float pix){
		final float rv = pix / m_metrics.density;
		return rv;
	}




	// これは直接呼び出さないこと
	public static BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		// Stores the level (0 if the extra is missing) and the status (UNKNOWN if missing)
		// together under the lock so readers see a consistent pair.
		@Override
		public void onReceive(final Context arg0, final Intent intent) {
			final String action = intent.getAction();

			if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
				synchronized(_____m_BatteryLevel_lock){
					m_BatteryLevel  = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
					m_BatteryChargeFlag = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
				}
				final int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);			//Intent.EXTRA_STATUS = "status"
				final int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);			//EXTRA_HEALTH = "health";
				final boolean present = intent.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false);//BatteryManager.EXTRA_PRESENT = "present";
				final int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);			//BatteryManager.EXTRA_SCALE = "scale";
				final int id = intent.getIntExtra(BatteryManager.EXTRA_ICON_SMALL, 0);			//BatteryManager.EXTRA_ICON_SMALL = "icon-small";
				final int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);		//BatteryManager.EXTRA_PLUGGED = "plugged";
				final int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);		//BatteryManager.EXTRA_VOLTAGE = "voltage";
				final int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);//BatteryManager.EXTRA_TEMPERATURE = "temperature";
				final String technology = intent.getStringExtra(BatteryManager.EXTRA_STATUS);
			}
		}
	};


	/**
	 * Returns true only for STATUS_CHARGING. FULL, NOT_CHARGING and UNKNOWN all give false.
	 */
	public static boolean GetBatteryCharge(){
		boolean ret = false;
		synchronized(_____m_BatteryLevel_lock){
			if( m_BatteryChargeFlag ==BatteryManager.BATTERY_STATUS_CHARGING ){
				ret = true;
			}
		}
		return ret;
	}
	/**
	 * Maps the stored status to its constant name. Any value outside the five known statuses
	 * yields "humei".
	 */
	public static String GetBatteryChargeState(){
		String rv = "";
		synchronized(_____m_BatteryLevel_lock){
			switch(m_BatteryChargeFlag){
				case BatteryManager.BATTERY_STATUS_UNKNOWN: 		rv ="BATTERY_STATUS_UNKNOWN";		break;
				case BatteryManager.BATTERY_STATUS_CHARGING:		rv ="BATTERY_STATUS_CHARGING";		break;
				case BatteryManager.BATTERY_STATUS_DISCHARGING:		rv ="BATTERY_STATUS_DISCHARGING";	break;
				case BatteryManager.BATTERY_STATUS_NOT_CHARGING:	rv ="BATTERY_STATUS_NOT_CHARGING";	break;
				case BatteryManager.BATTERY_STATUS_FULL:			rv ="BATTERY_STATUS_FULL";			break;
				default:											rv ="humei";						break;
			}
		}
		return rv;
	}

	public static int GetBatteryLevel(){
		int rv = -1;
		synchronized(_____m_BatteryLevel_lock){
			rv=m_BatteryLevel;
		}
		return rv;
	}
	/**
	 * Opens the default camera, flags it as present, and copies its supported picture sizes into
	 * CPoints. Any Exception from Camera.open leaves the list empty.
	 */
	private static ArrayList<CPoint> GetCameraStackPictureList(){
		ArrayList<CPoint> ret = new ArrayList<CPoint> ();
		try{
			Camera cm = Camera.open();
			if(cm!=null){
				m_CameraCarryingEnable = true;
				Camera.Parameters parameters = cm.getParameters();
				final List<String>fcs = parameters.getSupportedFocusModes();
				final Camera.Size sizePicture2 = parameters.getPictureSize();
				final int kios = parameters.getPictureFormat();

				try{
					List<Camera.Size> params = parameters.getSupportedPictureSizes();
					if (params.size() > 0) {
						// Orders by pixel count descending, then by width descending, then by
						// height descending. Example: 1920x1080 (2,073,600) sorts before 1280x720
						// (921,600).
						Collections.sort(params, new Comparator<Camera.Size>() {
							public int compare(final Camera.Size a, final Camera.Size b) {
								int aPixels = a.height * a.width;

								int bPixels = b.height * b.width;
								if (aPixels == bPixels) {
									if( (a.height==b.height) && (a.width==b.width)  ){return 0;}
									if( a.width==b.width ){
										if(a.height > b.height)return -1;
										else					return 1;
									}
									if(a.width > b.width)return -1;
									else					return 1;
								}
								if (aPixels > bPixels) {
									return -1;
								}
								return 1;
							}
						});
						final int cnt = params.size();
						for(int ii=0; ii<cnt; ++ii){
							final int ww = params.get(ii).width;
							final int hh = params.get(ii).height;
							ret.add(new CPoint(ww,hh));
						}
					}
				}
				catch(Throwable e){
					final String st = e.toString();
				}
				// Still reached when size listing throws, because the inner catch swallows it, so
				// the camera is released for other users.
				cm.release();
			}
		}

		catch (Exception ex) {

		}
		finally{
		}

		return ret;
	}
	/**
	 * Returns false, leaving the outputs untouched, until SetModelName has stored a non-empty
	 * name. Both outputs get the same value: display height converted to dp, divided by 600.
	 */
	public static boolean GetResolutionRatio(final JDouble ratioWidth,final JDouble ratioHeight){
		if(m_ModelName.compareTo("") == 0){
			return false;
		}
		final int wdth = JTerminalEnviron.m_metrics.widthPixels;
		final int hght = JTerminalEnviron.m_metrics.heightPixels;

		// 本来は厳密にやるなら getRealSizeで
		final int orcd = JTerminalEnviron.m_OrientMode;

		// Example: heightPixels 1920 at density 3.0 gives 640 dp. 640/600 is about 1.0667, stored
		// in both outputs.
		int  ttdpWdth	= ((int)((float)hght  / JTerminalEnviron.m_metrics.density));
		ratioWidth.SetValue(ttdpWdth/600.0f);
		ratioHeight.SetValue(ttdpWdth/600.0f);
		return true;
	}
	//　あるdpのピクセル変換
	public static double GetResolutionRatioKantan(final int dp){
		// Converts dp to whole pixels, then scales by the height ratio. Example: dp 10 at density
		// 3.0 gives 30 px, and 30 x 1.0667 is about 32.0.
		final int tt = DpToPixcel(dp);
		final JDouble rRatio = new JDouble();
		final JDouble rRatio2 = new JDouble();
		GetResolutionRatio(rRatio,rRatio2);
		final double dbk = (rRatio2.getValue() * tt);
		return  dbk;
	}
	/**
	 * Same as GetResolutionRatioKantan but without truncating the pixel value.
	 */
	public static float GetResolutionRatioKantanF(final float dp){
		final float tt = DpToPixcelF(dp);
		final JDouble rRatio = new JDouble();
		final JDouble rRatio2 = new JDouble();
		GetResolutionRatio(rRatio,rRatio2);
		final float dbk = ((float)rRatio2.getValue() * tt);
		return  dbk;
	}








	/**
	 * Left-pads with '0' to 16 characters. Example: "1a2b3c" becomes "00000000001a2b3c". Strings
	 * of 16 or more characters are stored unchanged because the loop count is then zero or
	 * negative.
	 */
	public static void SetAndroidID(final String estr){
		final int aa = estr.length();
		final int bb = 16-estr.length();
		String ostr ="";
		for(int ii = 0 ; ii< bb ;++ii){
			ostr =  ostr +"0";
		}
		final String aaa = ostr+estr;
		m_AndroidID = aaa;
	}
	/**
	 * An empty input stores "fe" and input rejected by jbase.ChechHexString stores "ff". Otherwise
	 * the input is zero-padded like SetAndroidID: 12 characters get 4 zeros.
	 */
	public static void SetAndroidSerial(final String estr){
		String rvstr ="";

		if ( estr.compareTo("") == 0){
			rvstr = "fe";
		}
		else{
			if(jbase.ChechHexString(estr) == false){	//Hex文字列かの確認　ここにはこないはず
				rvstr = "ff";
			}
			else{
				final int aa = estr.length();	//たとえば12
				final int bb = 16-estr.length();	//ここにきたらたぶん４が戻る
				for( int ii = 0 ; ii< bb ;++ii){
					rvstr =  rvstr +"0";
				}
				rvstr = rvstr+estr;
			}
		}
		m_SERIAL = rvstr;
	}

	public static void SetModelName(final String estr){
		m_ModelName = estr;
	}
	/**
	 * Needs m_CamePreviewsizeArray from isCameraStackPreview2. If that field is null, the
	 * NullPointerException is caught and an empty list returned. The method picks the stored ratio
	 * closest to dispWid/dispHeih, keeps every size within 10% of it, and sorts them by pixel
	 * count, largest first.
	 */
	public static ArrayList<CPoint> getCameraStackPreview3(final int dispWid, final int dispHeih){
		final ArrayList<CPoint> ret = new ArrayList<CPoint>();
		try{
			if(m_CamePreviewsizeArray.size() > 0 ) {
				final double dispRatio = (double) dispWid/ dispHeih;
				final int cnt = m_CamePreviewsizeArray.size();
				// Any finite ratio difference beats the 1000 start value. With equal differences
				// the earlier entry wins, because the comparison is strict.
				double maxminerr = 1000.0f;
				double selectRatio = 0.0;
				for(int ii=0; ii<cnt; ++ii){
					final long ww = m_CamePreviewsizeArray.get(ii).x;
					final long hh = m_CamePreviewsizeArray.get(ii).y;
					final double ratio =  (double)ww / hh;
					final double ssr = dispRatio - ratio;
					if( Math.abs(ssr) < maxminerr){
						maxminerr = Math.abs(ssr);
						selectRatio = ratio;
					}
				}

				final int cnt2 = m_CamePreviewsizeArray.size();
				for(int ii=0; ii< cnt2 ; ++ii){
					final long ww = m_CamePreviewsizeArray.get(ii).x;
					final long hh = m_CamePreviewsizeArray.get(ii).y;
					final double ratio =  (double)ww / hh;
					// Example: display 1080x1920 has ratio 0.5625. Against 1920x1080 (1.778) and
					// 640x480 (1.333), 1.333 is closer. Sizes with ratios within 0.1333 of it,
					// such as 1280x960, are kept.
					if(Math.abs(ratio - selectRatio) < (selectRatio * 0.1)){
						ret.add(new CPoint((int)ww,(int)hh));
					}
				}

				Collections.sort(ret, new Comparator<CPoint>() {
					public int compare(final CPoint a, final CPoint b) {
						final long aPixels = a.x * a.y;
						final long bPixels = b.x * b.y;
						if (aPixels == bPixels) {
							return 0;
						}
						if (aPixels > bPixels) {
							return -1;
						}
						return 1;
					}
				});
			}
		}
		catch(Throwable e){
			final String str = e.toString();
		}
		return ret;
	}
    /**
     * Same lookup as DisplaySupportX.getRealSize. It returns null below API 13 or if reflection
     * fails, which leaves m_MaxScreenWidth and m_MaxScreenHeight at -1.
     */
    public static Point getRealSize(Activity act) {
        Display display = act.getWindowManager().getDefaultDisplay();
        Point realSize = new Point(0,0);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(realSize);
            return realSize;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            try {
                Method mGetRawW = Display.class.getMethod("getRawWidth");
                Method mGetRawH = Display.class.getMethod("getRawHeight");
                realSize.set(
                     (Integer) mGetRawW.invoke(display),
                     (Integer) mGetRawH.invoke(display));
                return realSize;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return null;
    }


	/**
	 * Records all preview sizes and chooses m_previewWidth and m_previewHeight. The choice is the
	 * widest size whose ratio is within 10% of the display ratio nearest any size. An empty size
	 * list clears m_CameraCarryingEnable instead.
	 */
	private static void isCameraStackPreview2(final int dispWid, final int dispHeih){
		// Replaced on every call so repeated initialization does not append duplicates.
		m_CamePreviewsizeArray = new ArrayList<CPoint>();
		try{
			Camera cm = Camera.open();
			if(cm!=null){
				m_CameraCarryingEnable = true;
				Camera.Parameters parameters = cm.getParameters();
				final Camera.Size size0 = parameters.getPreviewSize();
				try{
					List<Camera.Size> params = parameters.getSupportedPreviewSizes();
					int w, h;
					if ( params.size() > 0 ) {
						final double dispRatio = (double) dispWid/ dispHeih;
						final int cnt1 = params.size();
						double maxminerr = 1000.0f;
						double selectRatio = 0.0;
						for(int ii=0; ii<cnt1; ++ii){
							final double ww = params.get(ii).width;
							final double hh = params.get(ii).height;
							final double ratio =  ww / hh;
							final double ssr = dispRatio - ratio;
							if( Math.abs(ssr) < maxminerr){
								maxminerr = Math.abs(ssr);
								selectRatio = ratio;
							}
							m_CamePreviewsizeArray.add(new CPoint((int)ww,(int)hh));
						}

						
						// The sort runs after m_CamePreviewsizeArray was filled, so that array
						// keeps the camera's order. Only params is ordered by width descending,
						// then height descending.
						Collections.sort(params, new Comparator<Camera.Size>() {
							public int compare(final Camera.Size a, final Camera.Size b){
								if( a.width == b.width ){
									if( a.height == b.height ){
										return 0;
									}
									if( a.height > b.height ){
										return -1;
									}
									else return 1;
								}
								if( a.width > b.width ){
									return -1;
								}
								else return 1;
							}
						});
						
						int saveH=-1;
						int saveW=-1;
						final int cnt2 = params.size();
						for(int ii=0; ii< cnt2 ; ++ii){
							final double ww = params.get(ii).width;
							final double hh = params.get(ii).height;
							final double ratio =  ww / hh;
							if(Math.abs(ratio - selectRatio) < (selectRatio * 0.1)){
								w = params.get(ii).width;
								h = params.get(ii).height;
								saveW = w;
								saveH = h;
								break;
							}
						}
						// Fallback when no size matches, which uses the widest entry after
						// sorting.
						if(saveW == -1){
							saveW = params.get(0).width;
							saveH = params.get(0).height;
						}
						m_previewWidth=saveW;
						m_previewHeight = saveH;
					}
					else{
						m_CameraCarryingEnable = false;
					}
				}
				catch(Throwable e){
					final String st = e.toString();
				}
				cm.release();
			}
		}
		catch (Exception ex) {
		}
	}



	/**
	 * Call order matters. m_metrics must be filled before isCameraStackPreview2 reads widthPixels
	 * and heightPixels. SetModelName here is what lets GetResolutionRatio return true afterwards.
	 */
	public static void isHardInitInfo(Activity act){
		m_Os_Version = android.os.Build.VERSION.SDK_INT;
		{
			String  s = android.provider.Settings.Secure.getString(act.getContentResolver(),
				android.provider.Settings.Secure.ANDROID_ID);
			SetAndroidID(s);
		}
		{
			String str;
			// Build.SERIAL is read only above API 8; older levels pass "unknown".
			if(m_Os_Version > Build.VERSION_CODES.FROYO){
				str = Build.SERIAL ;
			}
			else{
				str = "unknown" ;
			}
			SetAndroidSerial(str);
		}
		SetModelName(android.os.Build.MODEL);

		act.getWindowManager().getDefaultDisplay().getMetrics(m_metrics);

		isCameraStackPreview2(m_metrics.widthPixels,m_metrics.heightPixels);	//カメラと画面の解像度の衝突は無視することにする。
		m_CameraPictureSizes = GetCameraStackPictureList();

		final int wpx = m_metrics.widthPixels;
		final int ypx = m_metrics.heightPixels;
		final Point poi = getRealSize(act);
		if(poi	!= null) {
			m_MaxScreenWidth = poi.x;
			m_MaxScreenHeight= poi.y;

		}

		int orcd = act.getRequestedOrientation();
		m_OrientMode = orcd;
	}
}
