/*
 * Holds process-wide device information in static fields and offers unit conversions based on it.
 * isHardInitInfo fills these fields in order: OS level, zero-padded Android ID and serial, model
 * name, and display metrics. It then records camera preview and picture sizes, opening and
 * releasing the default camera for each probe, followed by the real screen size and the requested
 * orientation. The dp/pixel converters and GetResolutionRatio read m_metrics, so they give
 * meaningful values only after that call, and getCameraStackPreview3 reuses the preview sizes it
 * stored. Battery level and status come from mBroadcastReceiver and are read and written under one
 * lock.
 */
package norririo.maruta.gaishuu.woodar.Cam;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;

import java.lang.reflect.Method;
import java.util.ArrayList;

import norririo.maruta.gaishuu.woodar.Cam.base.jbase;
import norririo.maruta.gaishuu.woodar.Cam.primitive.CPoint;
import norririo.maruta.gaishuu.woodar.Cam.primitive.JDouble;

public class JTerminalEnviron {


/**
 * Set true when Camera.open returns a camera and false when it reports no preview sizes; stays
 * unchanged if opening throws.
 */
public static boolean m_CameraCarryingEnable;
public static String m_ModelName="";
static int m_OrientMode;
public static DisplayMetrics m_metrics=new DisplayMetrics() ;		//高解像度
static String m_AndroidID="";			//端末ごとに付与されるユニークな識別子発行
public static String m_SERIAL = "";		//Build.SERIAL =========
public static int m_Os_Version=0;
/**
 * Preview size chosen by isCameraStackPreview2; -1 until a camera with preview sizes is found.
 */
public static int m_previewWidth=-1 ;
public static int m_previewHeight=-1 ;
public static int m_MaxScreenWidth=-1;		//最大スクリーン幅
public static int m_MaxScreenHeight=-1;		//最大スクリーン高

/**
 * Supported picture sizes sorted by pixel area, largest first; empty when no camera could be
 * opened.
 */
public static ArrayList<CPoint> m_CameraPictureSizes = new ArrayList<CPoint>();
/**
 * Every supported preview size in the order the camera reports it; null until
 * isCameraStackPreview2 runs.
 */
static ArrayList<CPoint> m_CamePreviewsizeArray=null;


	/**
	 * Scales by display density and truncates toward zero, e.g. 10 dp at density 2.625 is 26.25,
	 * giving 26.
	 */
	public static int DpToPixcel(int src ){
		double d2=(src * m_metrics.density);
		int result=(int)d2;
		return result;
	}
	public static float DpToPixcelF(float src ){
		return (src * m_metrics.density);
	}
	/**
	 * Inverse of DpToPixcel with the same truncation, so a round trip can lose a unit: 26 px at
	 * density 2.625 is 9.9, giving 9.
	 */
	public static int  PixcelToDp(int src ){
		int result;
		result=(int) (src/  m_metrics.density);
		return result;
	}
	public static float  PixcelToDpF(float src ){
		return (src/  m_metrics.density);
	}


	/**
	 * Converts the dp value to whole pixels, then scales by the width ratio from
	 * GetResolutionRatio; e.g. 100 dp at density 3 is 300 px, and a 640 dp tall screen gives 300 ×
	 * 640/600 = 320.
	 */
	public static double GetResolutionRatioKantan( int kijyunDp  ){
		double result=JTerminalEnviron.DpToPixcel(kijyunDp);
		JDouble	w=new JDouble(),h=new JDouble();
		JTerminalEnviron.GetResolutionRatio(w,h);
		result*=w.getValue();
		return result;
	}

	public static float GetResolutionRatioKantanF( float kijyunDp  ){
		float result=JTerminalEnviron.DpToPixcelF(kijyunDp);
		JDouble	w=new JDouble(),h=new JDouble();
		JTerminalEnviron.GetResolutionRatio(w,h);
		result*=(float)w.getValue();
		return result;
	}
	/**
	 * Returns false without touching w or h until a model name has been set. Otherwise both get
	 * the screen height in whole dp divided by 600, e.g. 1920 px at density 3.0 is 640 dp, a ratio
	 * of 1.0667.
	 */
	public static boolean GetResolutionRatio( JDouble w, JDouble h  ){

		if( 0 == JTerminalEnviron.m_ModelName.compareTo("") ) return false;
		int kijunX=JTerminalEnviron.m_metrics.widthPixels;
		int kijunY=JTerminalEnviron.m_metrics.heightPixels;

		float dpHeight = kijunY / JTerminalEnviron.m_metrics.density;
		float displayhi=(int)dpHeight;
		double dkiki=1.0;
		dkiki=displayhi/600.0f;

		//横軸はピクセル数固定 縦軸は横と同じピクセル倍率に
		w.SetValue(dkiki);
		h.SetValue(dkiki);
		return true;
	}

	/**
	 * Used only as a monitor guarding m_BatteryLevel and m_BatteryChargeFlag.
	 */
	static StringBuilder _____m_BatteryLevel_lock=new StringBuilder();
	/**
	 * Raw EXTRA_LEVEL from the last broadcast, not divided by EXTRA_SCALE; stays -1, with status
	 * UNKNOWN, until the receiver is registered and has received a broadcast.
	 */
	private static int m_BatteryLevel=-1;
	private static int m_BatteryChargeFlag=BatteryManager.BATTERY_STATUS_UNKNOWN;

	public static BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
	    @Override
	    public void onReceive( Context context, Intent intent ) {
	        if( intent.getAction().equals( Intent.ACTION_BATTERY_CHANGED ) ) {
				int val = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
	        	// Level and status are written together under the lock so readers see a matching
	        	// pair.
	        	synchronized(_____m_BatteryLevel_lock){
	        		m_BatteryLevel = val;
					m_BatteryChargeFlag = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
				}

	        	int statusFlag =intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
			int Health=intent.getIntExtra(	BatteryManager.EXTRA_HEALTH			,0) ;
			boolean bAva=		intent.getBooleanExtra(	BatteryManager.EXTRA_PRESENT 		,false);
			int 	Levels=		intent.getIntExtra(BatteryManager.EXTRA_SCALE				,0);
			int 	ia_icon=	intent.getIntExtra(BatteryManager.EXTRA_ICON_SMALL 		,0);
			int 	cph=		intent.getIntExtra(BatteryManager.EXTRA_PLUGGED 			,0);
			int 	vol=		intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE 			,0);
			int Tent=	intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE 		,0);
			String technology = intent.getStringExtra(BatteryManager.EXTRA_STATUS);

	        }
	    }
	};


	public static void SetModelName( String name ){
		JTerminalEnviron.m_ModelName=name;
	}


	/**
	 * Any status value outside the five handled constants yields "humei".
	 */
	public static String  GetBatteryChargeState(){
		synchronized(_____m_BatteryLevel_lock){
			switch( JTerminalEnviron.m_BatteryChargeFlag ){
			case BatteryManager.BATTERY_STATUS_CHARGING:
				return "BATTERY_STATUS_CHARGING";
			case BatteryManager.BATTERY_STATUS_DISCHARGING:
				return "BATTERY_STATUS_DISCHARGING";
			case BatteryManager.BATTERY_STATUS_FULL:
				return "BATTERY_STATUS_FULL";
			case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
				return "BATTERY_STATUS_NOT_CHARGING";
			case 	BatteryManager.BATTERY_STATUS_UNKNOWN:
				return "BATTERY_STATUS_UNKNOWN";
			}
			return "humei";
		}
	}
	/**
	 * True only while charging; BATTERY_STATUS_FULL gives false.
	 */
	public static boolean  GetBatteryCharge(){
		synchronized(_____m_BatteryLevel_lock){
			switch( JTerminalEnviron.m_BatteryChargeFlag ){
			case BatteryManager.BATTERY_STATUS_CHARGING:
				return true;
			}
		}
		return false;
	}
	public static int GetBatteryLevel(){
		synchronized(_____m_BatteryLevel_lock){
			return m_BatteryLevel ;
		}
	}
	/**
	 * An ID of 16 or more characters is stored unchanged because the loop adds nothing; e.g.
	 * "1a2b" becomes twelve zeros followed by "1a2b".
	 */
	public static void SetAndroidID( String ID ){
		// 16桁になるよう先頭を0で埋める

		int len=ID.length();
		int addCnt=16-len;
		String ss="";
		for( int i=0; i<addCnt; i++){
			ss+="0";
		}
		ss+=ID;
		JTerminalEnviron.m_AndroidID=ss;
	}
	/**
	 * Serials longer than 16 characters pass through without padding.
	 */
	public static void SetAndroidSerial( String serial ){
		// 空なら"fe"、16進でなければ"ff"、それ以外は16桁になるよう先頭を0で埋める
		String ss="";
		if( 0==serial.compareTo("") ){
			ss="fe";
		}
		else if( false == jbase.ChechHexString(serial) )
			ss="ff";
		else {
			int len=serial.length();
			int addCnt=16-len;

			for( int i=0; i<addCnt; i++){
				ss+="0";
			}
			ss+=serial;
		}

		JTerminalEnviron.m_SERIAL =ss;
	}

	public static void isHardInitInfo( Activity act ){
		JTerminalEnviron.m_Os_Version=Build.VERSION.SDK_INT;
		SetAndroidID(Settings.Secure.getString(act.getContentResolver(), Settings.Secure.ANDROID_ID));
		String serial=null;
		// Build.SERIAL is read only above FROYO; older levels pass "unknown" to SetAndroidSerial.
		if( JTerminalEnviron.m_Os_Version>Build.VERSION_CODES.FROYO ){
			serial=Build.SERIAL;
		}
		else {
			serial= "unknown";
		}
		SetAndroidSerial(serial);


		String	mmm=Build.MODEL;
		SetModelName(mmm);

		// Metrics must be loaded before the camera probe, which matches preview sizes against
		// these width and height pixels.
		act.getWindowManager().getDefaultDisplay().getMetrics(JTerminalEnviron.m_metrics);	//端末のwidth heightが返される
		isCameraStackPreview2(JTerminalEnviron.m_metrics.widthPixels ,JTerminalEnviron.m_metrics.heightPixels );
		m_CameraPictureSizes = GetCameraStackPictureList();

		final int windowWidth=JTerminalEnviron.m_metrics.widthPixels		;
		final int windowHeight=JTerminalEnviron.m_metrics.heightPixels		;
		Point p = getRealSize(act);
		if( p!= null ){
			JTerminalEnviron.m_MaxScreenWidth=p.x;		//最大スクリーン幅
			JTerminalEnviron.m_MaxScreenHeight=p.y;		//最大スクリーン高
		}

		m_OrientMode =act.getRequestedOrientation();
	}
	/**
	 * Opens the default camera, records every supported preview size, and finds the aspect ratio
	 * closest to the screen's. It then picks the largest size within 10% of that ratio, falling
	 * back to the largest size overall. E.g. a 1080x1920 screen (0.5625) against 1920x1080 (1.778)
	 * and 640x480 (1.333) picks ratio 1.333 with tolerance 0.133, so the largest 4:3 size wins.
	 * Errors are swallowed and leave the previous preview size in place.
	 */
	private static void isCameraStackPreview2(int screenW,int screenH){
		Camera mCamera = null;
		Camera.Parameters params = null;
		int setPreviewWidth2=-1,setPreviewHeight2=-1;

		m_CamePreviewsizeArray=new ArrayList<CPoint>();

		try{
			mCamera= Camera.open();
			if( mCamera != null ){
				m_CameraCarryingEnable =true;
				params = mCamera.getParameters();	//本命
				Camera.Size csize1= params.getPreviewSize();
				try{
					java.util.List<Camera.Size> obj=	params.getSupportedPreviewSizes();
					if( obj.size()>0 ){

						double screenHikaku=(double)screenW/ (double)screenH;
						double diff=1000;
						double diff2;
						double x;
						double hikaku;
						double data_hikaku=0;

						int cn=obj.size();
						for( int i=0; i<cn; i++){
							x=(double)obj.get(i).width;
							hikaku=(double) obj.get(i).width/ (double) obj.get(i).height;
							diff2=(hikaku-screenHikaku);
							if( Math.abs(diff2)<diff  ){
								diff=Math.abs( diff2);
								data_hikaku=hikaku;
							}
							m_CamePreviewsizeArray.add(new CPoint( obj.get(i).width,obj.get(i).height));
						}




						// Sorted by width, then height, both descending, so the first match in the
						// next loop is the largest acceptable size.
						java.util.Collections.sort(obj,new java.util.Comparator<Camera.Size>() {
							public int compare(Camera.Size obj1, Camera.Size obj2)
							{
								int result=0;
								if( obj1.width== obj2.width){
									//横が同じだったら縦で比較
									if( obj1.height== obj2.height)
										result= 0;
									else if( obj1.height> obj2.height )
										result= -1;
									else  result= 1;
								}
								else if( obj1.width> obj2.width )	result= -1;
								else  result= 1;
								return result;
							}
						});

						for( int i=0; i<cn; i++){
							hikaku=(double) obj.get(i).width/ (double) obj.get(i).height;
							diff2=(hikaku-data_hikaku);
							if(  Math.abs(diff2)< data_hikaku*0.1  ){
								//解像度も近似のものにする
								setPreviewWidth2=obj.get(i).width;
								setPreviewHeight2=obj.get(i).height;
								break;
							}
						}
						if( setPreviewWidth2== -1){
							setPreviewWidth2=obj.get(0).width;
							setPreviewHeight2=obj.get(0).height;
						}

						m_previewWidth=setPreviewWidth2;
						m_previewHeight=setPreviewHeight2;
					}
					else {
						m_CameraCarryingEnable =false;
					}
				}
				catch( Throwable e ){
					String ee=e.toString();
				}
				// Reached whether or not reading the sizes failed, since the inner try catches
				// those errors.
				mCamera.release();



			}
		}	catch( Exception e2 ){
		}


	}
	/**
	 * Opens the default camera separately from the preview probe and returns its supported picture
	 * sizes; the list is empty when the camera cannot be opened or reports none.
	 */
	private static ArrayList<CPoint> GetCameraStackPictureList(){

		Camera mCamera = null;
		Camera.Parameters params = null;
		ArrayList<CPoint> sizeList=  new ArrayList<CPoint>();

		try{
			mCamera= Camera.open();
			if( mCamera != null ){
				m_CameraCarryingEnable =true;
				params = mCamera.getParameters();

				java.util.List<String> abn=params.getSupportedFocusModes();

				Camera.Size op1=params.getPictureSize();
				int picsize=		params.getPictureFormat();
				try{
					java.util.List<Camera.Size> obj=params.getSupportedPictureSizes();

					if( obj.size()>0 ){

						// Orders by pixel area descending, breaking ties by width, then height,
						// descending; e.g. 4000x3000 precedes 4000x2250.
						java.util.Collections.sort(obj,new java.util.Comparator<Camera.Size>() {
							public int compare(Camera.Size obj1, Camera.Size obj2)
							{
								int result=0;
								int total1=obj1.width* obj1.height;
								int total2=obj2.width* obj2.height;

								if( total1== total2){
									if( obj1.width== obj2.width){
										if( obj1.height== obj2.height){
											result= 0;
										}
										else if( obj1.height> obj2.height )
											result= -1;
										else  result= 1;

									}
									else if( obj1.width> obj2.width )	result= -1;
									else  result= 1;
								}
								else if( total1> total2 )	result= -1;
								else  result= 1;
								return result;
							}
						});

						int cn=obj.size();
						for( int i=0; i<cn; i++){
							int pw=obj.get(i).width;
							int ph=obj.get(i).height;
							sizeList.add(new CPoint( pw,ph));
						}
					}
				}
				catch( Throwable e ){
					String ee=e.toString();
				}


				mCamera.release();
			}
		}	catch( Exception e ){
		}


		return sizeList;
	}

	/**
	 * Same logic as DisplaySupportX.getRealSize: API 17+ uses getRealSize, 13-16 uses hidden
	 * getters by reflection, otherwise null; on null, isHardInitInfo keeps the -1 maxima.
	 */
	public static Point getRealSize(Activity act) {
		Display disp = act.getWindowManager().getDefaultDisplay();
		Point size = new Point(0, 0);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			disp.getRealSize(size);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			try {
				Method _getRawW = Display.class.getMethod("getRawWidth");
				Method _getRawH = Display.class.getMethod("getRawHeight");
				int rawWidth = (Integer) _getRawW.invoke(disp);
				int rawHeight = (Integer) _getRawH.invoke(disp);
				size.set(rawWidth, rawHeight);
			} catch (Throwable ex) {
				ex.printStackTrace();
				return null;
			}
		} else return null;
		return size;
	}

	/**
	 * Repeats the aspect-ratio match of isCameraStackPreview2 on the stored preview sizes for the
	 * given screen, but returns every size within 10% of the closest ratio, largest area first.
	 * Returns an empty list when no sizes are stored or when isHardInitInfo has not run, since the
	 * exception from the null array is caught.
	 */
	public static ArrayList<CPoint> getCameraStackPreview3(int screenW,int screenH){

		ArrayList<CPoint> list=new ArrayList<CPoint>();
		try{
		if( JTerminalEnviron.m_CamePreviewsizeArray.size()>0 ){
			double screenHikaku=(double)screenW/ (double)screenH;

			double diff=1000,diff2;
			double data_hikaku=0;
			int cn=JTerminalEnviron.m_CamePreviewsizeArray.size();
			for( int i=0; i<cn; i++){
				double tmp=(double)JTerminalEnviron.m_CamePreviewsizeArray.get(i).x/JTerminalEnviron.m_CamePreviewsizeArray.get(i).y;
				diff2=(tmp-screenHikaku);
				if( Math.abs(diff2)<diff  ){
					diff=Math.abs( diff2);
					data_hikaku=tmp;
				}

			}


			cn=JTerminalEnviron.m_CamePreviewsizeArray.size();
			for( int i=0; i<cn; i++){
				double x1=JTerminalEnviron.m_CamePreviewsizeArray.get(i).x;
				double y1=JTerminalEnviron.m_CamePreviewsizeArray.get(i).y;
				double diff3=Math.abs((x1/y1) -data_hikaku);

				// The tolerance scales with the ratio: for 1.333, sizes whose ratio lies within
				// about 0.133 are kept, so 16:9 sizes (1.778) are excluded.
				if(  diff3 < data_hikaku*0.1  ){
					//解像度も近似のものにする
					list.add(new CPoint((int) x1,(int) y1) );
				}
			}


			java.util.Collections.sort(list,new java.util.Comparator<CPoint>() {
				public int compare(CPoint obj1, CPoint obj2)
				{

					long total1=obj1.x* obj1.y;
					long total2=obj2.x* obj2.y;
					if( total1== total2)
						return 0;
					else if( total1> total2 )	return -1;
					return 1;

				}
			});

		}
		}
		catch( Throwable e ){
			String err=e.toString();
		}

		return list;
	}



}
