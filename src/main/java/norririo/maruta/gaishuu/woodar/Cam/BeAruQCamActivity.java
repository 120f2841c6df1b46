/*
 * Runs a full-screen camera screen that stacks a 2D overlay view on top of a camera panel view and
 * hands a saved JPEG path back to its caller. onCreate reads an optional lat/lon string from the
 * launching Intent, then posts onCreateAfterVreefing on the static handler to run one second
 * later. That step loads the inner config and builds both views. finish packs extras into the
 * shared static result Intent before closing. A request-code registry lets callers attach a
 * callback, plus an optional Bundle or Object, to a later onActivityResult. SaveJpegPath and
 * SetExifOfLatlonEarth build the save path and write Exif time and GPS tags.
 */
package norririo.maruta.gaishuu.woodar.Cam;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;
import java.util.HashMap;

import norririo.maruta.gaishuu.woodar.Cam.ChildDialog.JAlertDialog2;
import norririo.maruta.gaishuu.woodar.Cam.Exif.CExifDataSetupper;
import norririo.maruta.gaishuu.woodar.Cam.Exif.CExifGradeDiSord;
import norririo.maruta.gaishuu.woodar.Cam.Exif.CGosOneTag;
import norririo.maruta.gaishuu.woodar.Cam.Exif.CGpsIFDOptin;
import norririo.maruta.gaishuu.woodar.Cam.base.JMapStringToStringInternal;
import norririo.maruta.gaishuu.woodar.Cam.base.SYSTEMTIME;
import norririo.maruta.gaishuu.woodar.Cam.base.jbase;
import norririo.maruta.gaishuu.woodar.Cam.base.jkeisan;
import norririo.maruta.gaishuu.woodar.Cam.primitive.JBoolean;
import norririo.maruta.gaishuu.woodar.Cam.primitive.JDouble;
import norririo.maruta.gaishuu.woodar.Cam.primitive.JLatLonBunkai;

public class BeAruQCamActivity
        extends Activity
        implements View.OnClickListener
{
	public static String m_versinInfo = "ver. 2018/05/09";

	/**
	 * These result fields are static, so every instance shares them. finish reads them and clear
	 * resets them.
	 */
	public static Intent m_ResultIntent = new Intent();
	public static String m_LastJpegFileName = "";
	public static CircleRecognition m_recgAnfDocumentData = new CircleRecognition();
	public static int m_CamPictureWidth = -1;
	public static int m_CamPictureHeight = -1;
	public static String m_FrontLatLonZString = null;

	public static MediaProjectionManager mMediaProjectionManager = null;
	/**
	 * Created when the class is first initialised, so it binds to that thread's Looper. It queues
	 * the delayed setup and also serves as the lock for the request-code registry.
	 */
	public static Handler m_handler = new Handler();


	public BeAruQCamActivity m_pappPointa = this;
	public CameraPanelBaseView m_CameraContenaView = null;
	public Aruq2DBase m_Aruq2DContenaView = null;

	/**
	 * The map stays empty until onCreateAfterVreefing gives it the context and loads this file.
	 */
	static final String m_innerFileConfigName = "innerdata.bin";
	static JMapStringToStringInternal m_innnerConfigSaver = new JMapStringToStringInternal();
	public static void SaveInnerConfig(){
		m_innnerConfigSaver.SaveMap(m_innerFileConfigName);
	}



	/**
	 * Runs after setResult in finish. Giving m_ResultIntent a new Intent leaves the Intent already
	 * passed to setResult, with its extras, untouched, while the next instance starts with empty
	 * results.
	 */
	private void clear()
	{
		m_ResultIntent = new Intent();
		CircleRecognition recgAnfDocumentData = new CircleRecognition();
		m_CamPictureWidth = -1;
		m_CamPictureHeight =  -1;
		m_LastJpegFileName = "";
	}

	/**
	 * Runs one second after onCreate. The camera view must exist before setContentView.
	 * Camera.open() returns null when there is no back-facing camera and throws if the camera is
	 * busy. Both cases are ignored, so this probe never stops setup.
	 */
	private void onCreateAfterVreefing(){
		m_innnerConfigSaver.SetDeviceOnMemoryStrage(this);
		m_innnerConfigSaver.LoadMap(m_innerFileConfigName);
		m_CameraContenaView = new CameraPanelBaseView(this);
		m_Aruq2DContenaView = new Aruq2DBase(this);
		{
			//カメラを一度開いて、すぐに解放する
			try {
				Camera m_CameraClass = null;
				m_CameraClass = Camera.open();

				if (m_CameraClass != null) {
					m_CameraClass.release();
				}
			} catch (Exception ERR) {
			}
		}
		// setContentView has to come first because addContentView layers the overlay over the
		// content already set. The overlay's later bringToFront keeps it drawn above the camera
		// panel.
		setContentView(m_CameraContenaView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
		addContentView(m_Aruq2DContenaView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
		m_CameraContenaView.bringToFront();
		m_CameraContenaView.setVisibility(View.VISIBLE);
		m_Aruq2DContenaView.bringToFront();
		m_Aruq2DContenaView.setVisibility(RelativeLayout.VISIBLE);

	
	}

	@Override
	public void finish()
	{
		jbase.Beep3Release();

		// Keeps any extras already put on the result Intent and only adds the two keys, creating a
		// Bundle when the Intent has none.
		Bundle bnd = m_ResultIntent.getExtras();
		if (bnd == null) {
			bnd = new Bundle();
		}
		bnd.putString("version", "100-AA01");
		bnd.putString("saved_jpegfile", m_LastJpegFileName);
		m_ResultIntent.putExtras(bnd);
		this.setResult(RESULT_OK, m_ResultIntent);
		clear();
		super.finish();
	}

	/**
	 * Closes without setting a result or resetting the static fields, unlike finish.
	 */
	public void superfinish(){
		super.finish();
	}

	public void onClick(View v)
	{
	}

	//マルチメインスレッドスレッドの戻りがほしい場合に

	//表示元のActivityResultのCallBackBackJump
	public static interface JActivityResultCallback
	{
		/**
		 * data2 is the Object stored by CallBackActivityResultRegistO, or null when the code was
		 * registered without one.
		 */
		public void CallbackJump(
				int requestCode,
				int resultCode,
				Intent data,
				Object data2
		);
	}

	/**
	 * The return value is dropped, so a request code with no registered callback is ignored.
	 */
	@Override
	public void onActivityResult(
			int requestCode,
			int resultCode,
			Intent data
	)
	{
		//JumperCall
		ActivityResultSearchJumper(requestCode,resultCode,data);
	}

	/**
	 * All three maps are keyed by the request code returned from the register methods.
	 */
	protected HashMap<Integer, JActivityResultCallback> m_test =
			new HashMap<Integer, JActivityResultCallback>();
	protected HashMap<Integer, Bundle> m_IntentResultInnerBundle =
			new HashMap<Integer, Bundle>();
	protected HashMap<Integer, Object> m_IntentResultInnerObject =
			new HashMap<Integer, Object>();


	/**
	 * Returns true only when a callback was found and called. The callback and Object entries are
	 * removed before the call, so each code dispatches at most once. The callback runs while the
	 * m_handler lock is held.
	 */
	public boolean ActivityResultSearchJumper(
			int requestCode,
			int resultCode,
			Intent data
	)
	{
		synchronized(m_handler)
		{
			JActivityResultCallback jumper = null;
			Bundle bnd = null;
			Object inObj = null;
			try
			{
				jumper = m_test.get(requestCode);
				bnd = m_IntentResultInnerBundle.get(requestCode);
				inObj = m_IntentResultInnerObject.get(requestCode);
			}
			catch(Throwable tt)
			{
			}
			if(jumper!=null)
			{
				m_test.remove(requestCode);
				m_IntentResultInnerObject.remove(requestCode);
				if(bnd!=null)
				{
					// A cancelled result can arrive with null data, so an Intent is created to
					// carry the stored Bundle under "INNERBUNDLE".
					if(data==null)
					{
						data=new Intent();
					}
					data.putExtra("INNERBUNDLE", bnd);
					m_IntentResultInnerBundle.remove(requestCode);
				}

				jumper.CallbackJump(requestCode,resultCode,data,inObj);
				return true;
			}
			return false;
		}
	}

	/**
	 * The counter is static while the maps belong to each instance, so codes keep rising across
	 * activity instances. Codes start at 1: the first registration returns 1 and the next returns
	 * 2.
	 */
	protected static int now_Resultnumber = 0;
	public int CallBackActivityResultRegist(JActivityResultCallback Jumper)
	{
		synchronized(m_handler)
		{
			int newindex = now_Resultnumber+1;
			m_test.put(newindex, Jumper);
			now_Resultnumber = newindex;
			return now_Resultnumber;
		}
	}
	/**
	 * Same as CallBackActivityResultRegist, but also stores a Bundle that reaches the callback as
	 * the "INNERBUNDLE" extra.
	 */
	public int CallBackActivityResultRegistB(Bundle bnd,JActivityResultCallback Jumper)
	{
		synchronized(m_handler)
		{
			int newindex = now_Resultnumber+1;
			m_test.put(newindex, Jumper);
			m_IntentResultInnerBundle.put(newindex,bnd);
			now_Resultnumber = newindex;
			return now_Resultnumber;
		}
	}
	/**
	 * Same again, but stores an Object that reaches the callback as data2.
	 */
	public int CallBackActivityResultRegistO(Object bnd,JActivityResultCallback Jumper)
	{
		synchronized(m_handler)
		{
			int newindex = now_Resultnumber+1;
			m_test.put(newindex, Jumper);
			m_IntentResultInnerObject.put(newindex,bnd);
			now_Resultnumber = newindex;
			return now_Resultnumber;
		}
	}


	@Override
	public void onCreate(android.os.Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		{
			Intent intent = this.getIntent();
			// Stays null when the launching Intent has no "indata_LatLonString" extra.
			m_FrontLatLonZString = intent.getStringExtra("indata_LatLonString");
		}

		this.setTheme(android.R.style.Theme_Light_NoTitleBar);
		//フルスクリーン
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN
		);
		m_recgAnfDocumentData.clear();
		// Must run before m_Os_Version is read just below.
		JTerminalEnviron.isHardInitInfo(this);
		// The manager is fetched only on API 21 or later and only once, then kept in a static
		// field for all later instances.
		if(mMediaProjectionManager==null&&JTerminalEnviron.m_Os_Version >=
				Build.VERSION_CODES.LOLLIPOP) {

			mMediaProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
		}
		Runnable cllb = new Runnable() {
			public void run() {
				onCreateAfterVreefing();
			}
		};
		// Posting with this as the token lets onDestroy cancel it. If the activity is destroyed
		// within the second, the views are never built.
		m_handler.postAtTime(cllb, this, SystemClock.uptimeMillis() + 1000);


	}



	@Override
	protected void onDestroy()
	{
		m_handler.removeCallbacksAndMessages(this);
		rescanSdcard();
		super.onDestroy();
	}


	public void rescanSdcard() {

		// Only API 15 and below get the fake mount broadcast. On newer versions this method does
		// nothing, and any failure from sending is swallowed.
		if(JTerminalEnviron.m_Os_Version <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
		{//API15以下では、メディアのマウント通知で再スキャンさせる
			try {
				this.
				sendBroadcast(
					 new Intent(
						Intent.ACTION_MEDIA_MOUNTED,
					    Uri.parse("file://" + Environment.getExternalStorageDirectory())));
			}
			catch(Throwable TAT){}
		}
	}


	@Override
	protected void onRestart()
	{
		super.onRestart();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	@Override
	protected void onRestoreInstanceState(android.os.Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(android.os.Bundle outState)
	{
		super.onSaveInstanceState(outState);
	}




	/**
	 * success is cleared first so every early return reports failure. Because "dcim" is appended
	 * with no separator, the root from CheckSDCard must end in "/". mkdir creates only one level,
	 * so the root itself must already exist. For example, a root of "/sdcard/" gives
	 * "/sdcard/dcim/woodpic/" plus the local-time string, with no extension added here.
	 */
	public String SaveJpegPath(JBoolean success)
	{
		success.SetValue(false);
		String saverootpath = jbase.CheckSDCard();
		File path_CIM = new File(saverootpath+"dcim");
		if(path_CIM.exists()==false)
		{
			if(path_CIM.mkdir()==false)
			{
				return "";
			}
		}
		else if(path_CIM.isDirectory()==false)
		{
			return "";
		}
		File save_pathTMP = new File(path_CIM.toString()+"/woodpic");
		if(save_pathTMP.exists()==false)
		{
			if(save_pathTMP.mkdir()==false)
			{
				return "";
			}
		}
		else if(save_pathTMP.isDirectory()==false)
		{
			return "";
		}
		String jpegfile_01 = save_pathTMP+"/";
		SYSTEMTIME dtt = SYSTEMTIME.GetLocalTime();

		String imgpathFileName = dtt.toString2();
		jpegfile_01 += imgpathFileName;
		success.SetValue(true);
		return jpegfile_01;
	}

	/**
	 * Returns false only when inpFilename is missing or something throws. A failed Exif write
	 * shows a toast but still returns true. A null LatLonZstring skips the GPS block, so only time
	 * and distance fields are written.
	 */
	public boolean SetExifOfLatlonEarth(String inpFilename,String saveJpegName,String LatLonZstring)
	{
		try {
			JLatLonBunkai holcordGps = null;
			if (LatLonZstring!=null) {

				holcordGps = jkeisan.GetJLatLonBunkaiFromStringRADDD(LatLonZstring, null);
			}
			File fileClass = new File(inpFilename);
			if (fileClass.exists() == false) {
				return false;
			}
//ここから、Exifにデータを追加する
			CExifGradeDiSord recgerExif = new CExifGradeDiSord();
			JDouble SubjectDistance = new JDouble();
			try {
				// A read failure leaves SubjectDistance at its initial value, which the zero check
				// below reports with a toast.
				recgerExif.GetSyoutenKyori(inpFilename,SubjectDistance);
			} catch (Throwable t) {
			}
			if (SubjectDistance.getValue() == 0) {
				Toast.makeText(this, "Exifに焦点距離がありません", Toast.LENGTH_SHORT).show();
			}

			CExifDataSetupper toDatas = new CExifDataSetupper();
			//タイムスタンプ
			{
				// Copies only year through second, field by field, into the setupper's own
				// SYSTEMTIME.
				SYSTEMTIME st= CExifGradeDiSord.GetLocalTime();
				SYSTEMTIME dd = toDatas.m_DateTime;
				dd.wYear     = st.wYear;
				dd.wMonth    = st.wMonth;
				dd.wDay      = st.wDay;
				dd.wHour     = st.wHour;
				dd.wMinute   = st.wMinute;
				dd.wSecond   = st.wSecond;
			}

			toDatas.m_SubjectDistance = Double.MAX_VALUE;
			toDatas.m_RenzSyoutenKyori = SubjectDistance.getValue();

			// GPS情報の書き込み
			CGpsIFDOptin nGpsRcd = toDatas.m_GpsIfd;
			nGpsRcd.m_HouiMakita = Double.MAX_VALUE;
			nGpsRcd.m_HouiZihoku = Double.MAX_VALUE;
			nGpsRcd.m_DestDistance = Double.MAX_VALUE;
			nGpsRcd.m_AruqHoui = Double.MAX_VALUE;


			if (holcordGps!=null) {
				CGosOneTag tgObject = nGpsRcd.m_GpsPoint;
				tgObject.m_LatHugo = (short) holcordGps.m_LatHugo;
				tgObject.m_LatDo = holcordGps.m_LatDo;
				tgObject.m_LatFun = holcordGps.m_LatFun;
				tgObject.m_LatByo = holcordGps.m_LatByo;
				tgObject.m_LonHugo = (short) holcordGps.m_LonHugo;
				tgObject.m_LonDo = holcordGps.m_LonDo;
				tgObject.m_LonFun = holcordGps.m_LonFun;
				tgObject.m_LonByo = holcordGps.m_LonByo;
				tgObject.m_UsedFlag = true;

				//DOPは0固定
				nGpsRcd.m_dop = 0;

				//高低
				nGpsRcd.m_HyokoHeight = holcordGps.m_Hyoko;
			}
			//Exifにデータを追加する
			int kekrka = recgerExif.DataSetupper(toDatas, inpFilename, saveJpegName);
			if (kekrka != 1) {
				Toast.makeText(this, "Exif追加エラー", Toast.LENGTH_SHORT).show();
			}
		}
		catch(Throwable aa){return false;}
		return true;
	}

	public void ChangePreview()
	{
		// Needs m_CameraContenaView, which exists only after the delayed setup has run.
		m_CameraContenaView.ChangePreview();
	}
	public boolean CamViewShutterChance()
	{
		// Returns false rather than failing while the inner camera view has not been created.
		if(m_CameraContenaView.m_cameraView!=null)
		{
			return m_CameraContenaView.m_cameraView.ShutterChance();
		}
		return false;
	}

	public void SetTapXY(int inpX_01,int inpY_01)
	{

		// The overlay is null-checked, but the recognition data is updated on every call.
		if(m_Aruq2DContenaView!=null)
		{
			m_Aruq2DContenaView.SetTapXY(inpX_01,inpY_01);
			;
		}
		m_recgAnfDocumentData.SetNinsikiParamSim(inpX_01, inpY_01);

	}
	public int GetNinsikiMarutaLength()
	{
		// Has no null check, so it needs the delayed setup to have built the overlay.
		return m_Aruq2DContenaView.GetNinsikiMarutaLength();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return super.onTouchEvent(event);
	}



	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		System.gc();
		int groupid = item.getGroupId();
		int itemid  = item.getItemId();
		int orderid = item.getOrder();
		// Group 1, item 2, order 4 is the only item added in onPrepareOptionsMenu. It shows the
		// device model, the display pixel size and m_versinInfo.
		if(groupid==1&&itemid==2&&orderid==4)
		{
			DisplayMetrics displayMetrics = new DisplayMetrics();
			this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
			int ScWidth = displayMetrics.widthPixels;
			int ScHeight = displayMetrics.heightPixels;
			DisplayMetrics dsm = JTerminalEnviron.m_metrics;
			int appScWidth  = dsm.widthPixels;
			int appScHeight = dsm.heightPixels;

			String messageOpt =String.format("[%s]-(%d,%d)\n%s",
				Build.MODEL,
				ScWidth,ScHeight,
				m_versinInfo
			);
			JAlertDialog2.showHai(this,"情報",messageOpt);
		}
		if(item.getGroupId()==1)
		{
			if(item.getItemId()==1)
			{
			}
		}
		if(item.getGroupId()==2)
			if(item.getItemId()==1)
			{
			}

		if(item.getGroupId()==3)
			if(item.getItemId()==1)
			{
			}
		if(item.getGroupId()==4)
			if(item.getItemId()==1)
			{
			}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		// The menu is rebuilt each time it opens, and clearing it first stops the item from being
		// added twice.
		menu.clear();
		menu.add(1, 2, 4, "端末名");
		return super.onCreateOptionsMenu(menu);
	}



	public boolean ReadShape(int digiThreshold)
	{
		return true;
	}
	/**
	 * ifshowing takes a View visibility constant. The overlay is only raised and redrawn when it
	 * is VISIBLE.
	 */
	public void ShowWindow2DBase(int ifshowing)
	{
		if(m_Aruq2DContenaView!=null)
		{
			m_Aruq2DContenaView.setVisibility(ifshowing);
			if(ifshowing==RelativeLayout.VISIBLE)
			{
				m_Aruq2DContenaView.bringToFront();
				m_Aruq2DContenaView.invalidate();
			}
		}
	}
}
