/*
 * Runs a full-screen camera screen that stacks a drawing overlay on top of a camera preview,
 * builds time-stamped photo paths under a woodpic folder, and writes date, focal length and
 * optional GPS position into saved JPEG files. Setup is split in two: onCreate reads the incoming
 * position string and posts a one-second delayed task that loads the stored settings and creates
 * both views, and onDestroy cancels that task. Results of child activities are sent to callbacks
 * registered under generated request codes. Shared state sits in static fields, which finish packs
 * into the result Intent and then resets.
 */
package torvodor.maruta.gaishuu.woodar.Cam;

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
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.File;
import java.util.HashMap;

import torvodor.maruta.gaishuu.woodar.Cam.ChildDialog.JAlertDialog2;
import torvodor.maruta.gaishuu.woodar.Cam.Exif.CExifDataSetupper;
import torvodor.maruta.gaishuu.woodar.Cam.Exif.CExifGradeDiSord;
import torvodor.maruta.gaishuu.woodar.Cam.Exif.CGosOneTag;
import torvodor.maruta.gaishuu.woodar.Cam.base.JMapStringToStringInternal;
import torvodor.maruta.gaishuu.woodar.Cam.base.SYSTEMTIME;
import torvodor.maruta.gaishuu.woodar.Cam.base.jbase;
import torvodor.maruta.gaishuu.woodar.Cam.base.jkeisan;
import torvodor.maruta.gaishuu.woodar.Cam.primitive.JBoolean;
import torvodor.maruta.gaishuu.woodar.Cam.primitive.JDouble;
import torvodor.maruta.gaishuu.woodar.Cam.primitive.JLatLonBunkai;

public class BeAruQCamActivity extends Activity implements View.OnClickListener{
	public static String m_versinInfo = "ver. 2018/05/09";
	static final String m_innerFileConfigName = "innerdata.bin";
    
	/**
	 * Collects the extras returned to the caller; finish adds its own keys to it and clear then
	 * replaces it.
	 */
	public static Intent m_ResultIntent = new Intent();//結果
	public static String m_LastJpegFileName="";        //最後に書いたjpegファイル名

	//フロントからの入力値
	public static String m_FrontLatLonZString=null;
    
	//カメラレイアウトのサイズ
	public static  int    m_CamPictureWidth=-1;
	public static  int    m_CamPictureHeight=-1;
	

	/**
	 * This handler runs the delayed setup, and the callback registration methods use it as their
	 * shared lock.
	 */
	public static  Handler  m_handler= new Handler();
	/**
	 * Static fields outlive this instance, so this resets them to start values; a later launch
	 * then does not inherit the last result, recognizer state or file name.
	 */
	private void clear()
	{
		//連絡
		m_ResultIntent = new Intent();
		//開いてるドキュメントのデータ
		m_recgAnfDocumentData = new CircleRecognition();
		//カメラレイアウトのサイズ
		m_CamPictureWidth=-1;
		m_CamPictureHeight=-1;	
		//最終ファイル名
		m_LastJpegFileName="";
	}
	
	public BeAruQCamActivity m_pappPointa = this;	
	/**
	 * Kept so onDestroy can cancel the delayed setup if the activity closes within its one-second
	 * delay.
	 */
	private Runnable m_createRunnable = null;

	public CameraPanelBaseView   m_CameraContenaView = null; //カメラ露出用
	public Aruq2DBase    m_Aruq2DContenaView = null; //カメラの上重ね用
	//認識
	// 書類認識関係
	public static CircleRecognition   m_recgAnfDocumentData = new CircleRecognition();
	public static MediaProjectionManager mMediaProjectionManager = null;
	// Object返し用
	protected HashMap<Integer,JActivityResultCallback>      m_test     = new HashMap<Integer,JActivityResultCallback>();
	protected HashMap<Integer,Bundle>      m_IntentResultInnerBundle = new HashMap<Integer,Bundle>();
	protected HashMap<Integer,Object>      m_IntentResultInnerObject = new HashMap<Integer,Object>();
	
	/**
	 * Runs one second after onCreate through m_handler, so both views stay null until then. The
	 * camera view is set as content first and the overlay added second; bringing the overlay to
	 * front last keeps it above the preview.
	 */
	private void onCreateAfterVreefing()
	{
        //内部値をファイルから
        m_innnerConfigSaver.SetDeviceOnMemoryStrage(this);
        m_innnerConfigSaver.LoadMap(m_innerFileConfigName);
        
        //元画面となる
    	m_CameraContenaView = new CameraPanelBaseView(this);
        
    	//カメラの重ねViewの雛形
    	m_Aruq2DContenaView = new Aruq2DBase(this);
    
    	//カメラ許可
    	try {
    		// Opening and releasing the camera at once only checks that it can be opened; any
    		// failure is ignored and setup goes on.
    		Camera mcamera = Camera.open();
    		if(mcamera!=null){
    			mcamera.release();
    		}
    	} catch (Exception ex) {
    	}

    	this.setContentView(m_CameraContenaView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    	this.addContentView(m_Aruq2DContenaView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    	//visible
    	m_CameraContenaView.bringToFront() ;
    	m_CameraContenaView.setVisibility(View.VISIBLE);
    	m_Aruq2DContenaView.bringToFront() ;
    	m_Aruq2DContenaView.setVisibility(View.VISIBLE);
    	
	}
	//コールファンクション
	public interface  JActivityResultCallback 
	{
    	public void CallbackJump( int requestCode,
				int resultCode,
				Intent data,Object callData);
    }
	
	//登録済みのコールバックへ結果を渡す
	public boolean ActivityResultSearchJumper(int requestCode, int resultCode, Intent data)
	{	    
        JActivityResultCallback calls;
        Bundle   callBundle=null;
        Object o=null;
        synchronized(m_handler){
        	try{
	        	calls =m_test.get(requestCode);
	        	callBundle = m_IntentResultInnerBundle.get(requestCode);
	        	o = m_IntentResultInnerObject.get(requestCode);
        	}catch(Throwable e){
        		calls = null;
        	}
        	if(calls!=null){
        		m_test.remove(Integer.valueOf(requestCode));
        		m_IntentResultInnerObject.remove(requestCode);
        		if(callBundle!=null){
        			if(data==null){
			            data = new Intent();
			        }
        			data.putExtra("INNERBUNDLE", callBundle);
        			m_IntentResultInnerBundle.remove(requestCode);
        		}
        		calls.CallbackJump(requestCode, resultCode, data,o);
        		return true;
        	}
        	return false;
		}
	}
	//コールエントリ
	protected static int now_Resultnumber=0;
	public  int CallBackActivityResultRegist(JActivityResultCallback callBack)
	{
		synchronized(m_handler){
			m_test.put(++BeAruQCamActivity.now_Resultnumber, callBack);
			return now_Resultnumber;
		}
	}	
	/**
	 * Same as CallBackActivityResultRegist, but also stores callB to be delivered inside the
	 * result Intent.
	 */
	public  int CallBackActivityResultRegistB(Bundle  callB,JActivityResultCallback callBack)
	{
		synchronized(m_handler){
			m_test.put(++BeAruQCamActivity.now_Resultnumber, callBack);
			m_IntentResultInnerBundle.put(now_Resultnumber,callB);
			return now_Resultnumber;
		}
	}
	/**
	 * Same as CallBackActivityResultRegist, but also stores callO to be passed as the callback's
	 * last argument.
	 */
	public  int CallBackActivityResultRegistO(Object  callO,JActivityResultCallback callBack)
	{
		synchronized(m_handler){
			m_test.put(++BeAruQCamActivity.now_Resultnumber, callBack);
			m_IntentResultInnerObject.put(now_Resultnumber,callO);
			return now_Resultnumber;
		}
	}

	static JMapStringToStringInternal m_innnerConfigSaver = new JMapStringToStringInternal();
	
	/**
	 * Writes the settings map to the same file that the delayed setup loads.
	 */
	public static void SaveInnerConfig()
	{
		m_innnerConfigSaver.SaveMap(m_innerFileConfigName);
	}
	
    //ビューを切り替え
    public void ChangePreview() {
    	m_CameraContenaView.ChangePreview();
    	
    }
    //タクト案件
    public boolean CamViewShutterChance() {
    	// Returns false when the panel holds no camera view yet.
    	CamView currentCamera = m_CameraContenaView.m_cameraView;
    	if(currentCamera!=null){
    		return currentCamera.ShutterChance();
    	}
    	return false ;
    	
    }
    //XYで凸判定
    public void SetTapXY(int x,int y) {
        // The overlay exists only after the delayed setup, but the recognizer always receives the
        // tap.
        if(m_Aruq2DContenaView!=null){
        	m_Aruq2DContenaView.SetTapXY(x,y);
        
        }
        m_recgAnfDocumentData.SetNinsikiParamSim(x, y);
    	
    }
    //ファイル読み取り
    public boolean ReadShape(int num) {
    	return true;
    	
    }    
    //４角形の認識
    public    int  GetNinsikiMarutaLength() {
        // Uses the overlay without a null check, so call it only after the delayed setup has run.
        return m_Aruq2DContenaView.GetNinsikiMarutaLength();
    	
    } 
    //プレビュー（Camera上）のウインドウを表示
    public void  ShowWindow2DBase(int sw) {
        if(m_Aruq2DContenaView!=null){
            m_Aruq2DContenaView.setVisibility(sw);
	        // sw takes a View visibility value; only VISIBLE raises the overlay and redraws it.
	        if(sw==View.VISIBLE){
            	m_Aruq2DContenaView.bringToFront();
            	m_Aruq2DContenaView.invalidate();
	        }

        }

    	return ;
    	
    }    
    //カメラ保存用のイメージを作成する
    public String SaveJpegPath(JBoolean outIsOK) {
    	// Set to false first, so every early return of "" also reports failure.
    	outIsOK.SetValue(false);
    	
    	//SDcard
    	String sdroot = jbase.CheckSDCard();
    	
		//SubDir
		File DCIMdir = new File(sdroot+"dcim");
		if (!DCIMdir.exists())
		{
			//作る
			if (!DCIMdir.mkdir()) 
			{
				return "";
			}

		}else {
			if (!DCIMdir.isDirectory())
			{
				return "";
			}
		}
		File FileMapDir = new File(DCIMdir.toString()+"/woodpic");
		if (!FileMapDir.exists())
		{
			//作る
			if (!FileMapDir.mkdir()) 
			{
				return "";
			}

		}else {
			if (!FileMapDir.isDirectory())
			{
				return "";
			}
		}
		//現在時刻からファイル名を作る
    	String retStr = FileMapDir+"/"+SYSTEMTIME.GetLocalTime().toString2();
    	
    	outIsOK.SetValue(true);
    	return retStr;
    }    
    //JPEGファイルにExif情報を書き込む
    public boolean SetExifOfLatlonEarth(String  jpgfilename,String  dirName,String latlonHyokoText) 
    {

    	CExifDataSetupper w_info = null;
    	try 
    	{
	    	//対象
	    	JLatLonBunkai w_443DLatLonHyoko = null;
			// With no position text, no GPS block is filled and only the date and focal length are
			// written.
			if(latlonHyokoText!=null){
				w_443DLatLonHyoko=jkeisan.GetJLatLonBunkaiFromStringRADDD(latlonHyokoText,null); 
			}
			//Jpegがあるか！
	        File wCkFile4 = new File(jpgfilename);
	        // A missing JPEG makes the method return false without touching any file.
	        if (wCkFile4.exists())
	        {
				CExifGradeDiSord w_jexif =    new CExifGradeDiSord();
				
				//焦点距離
				JDouble gvHeight = new JDouble();
				
				// A read error is ignored, and the toast below fires if the focal length is still
				// 0.0.
				try{
					 w_jexif.GetSyoutenKyori(jpgfilename,gvHeight);
					 
				} catch (Throwable e) {
					
				}
				
				if (gvHeight.getValue() == 0.0)
	        	{
					//メッセージを表示　
					Toast.makeText(this,"Exifに焦点距離がありません", Toast.LENGTH_SHORT).show(); 
				}

	        	//ＤＡＴＡ設定
	        	w_info=new CExifDataSetupper();
				
				//日付
				SYSTEMTIME w_local = CExifGradeDiSord.GetLocalTime();
				w_info.m_DateTime.wYear   = w_local.wYear;
				w_info.m_DateTime.wMonth  = w_local.wMonth; 
				w_info.m_DateTime.wDay    = w_local.wDay ;  
				w_info.m_DateTime.wHour   = w_local.wHour;  
				w_info.m_DateTime.wMinute = w_local.wMinute;
				w_info.m_DateTime.wSecond = w_local.wSecond;
				
				//被写体距離
				w_info.m_SubjectDistance= Double.MAX_VALUE;//nullなので値は正しくないので無視されます
				
				//焦点距離
				w_info.m_RenzSyoutenKyori = gvHeight.getValue();
				
				//Gpsをセット
				w_info.m_GpsIfd.m_HouiMakita = Double.MAX_VALUE;
				w_info.m_GpsIfd.m_HouiZihoku = Double.MAX_VALUE;
				w_info.m_GpsIfd.m_DestDistance = Double.MAX_VALUE;
				w_info.m_GpsIfd.m_AruqHoui = Double.MAX_VALUE;
				
				if(w_443DLatLonHyoko!=null){
					CGosOneTag  GpsPoint = w_info.m_GpsIfd.m_GpsPoint;
					
					// Only the sign fields are narrowed to short; degrees, minutes and seconds are
					// copied unchanged, and m_UsedFlag turns the GPS point on.
					GpsPoint.m_LatHugo  = (short)w_443DLatLonHyoko.m_LatHugo;
					GpsPoint.m_LatDo    = w_443DLatLonHyoko.m_LatDo;
					GpsPoint.m_LatFun   = w_443DLatLonHyoko.m_LatFun;
					GpsPoint.m_LatByo   = w_443DLatLonHyoko.m_LatByo;
					GpsPoint.m_LonHugo  = (short)w_443DLatLonHyoko.m_LonHugo;
					GpsPoint.m_LonDo    = w_443DLatLonHyoko.m_LonDo;
					GpsPoint.m_LonFun   = w_443DLatLonHyoko.m_LonFun;
					GpsPoint.m_LonByo   = w_443DLatLonHyoko.m_LonByo;
					GpsPoint.m_UsedFlag = true;
					
					w_info.m_GpsIfd.m_dop               = 0.0;
					w_info.m_GpsIfd.m_HyokoHeight       = w_443DLatLonHyoko.m_Hyoko;
					
				}
				

	        	int  ret=w_jexif.DataSetupper(w_info,jpgfilename,dirName);
        		String msg;
	        	// A result of 1 means success; any other code shows a toast, yet the method still
	        	// returns true, so only a missing file or an exception yields false.
	        	switch(ret)
	        	{
	        	  case 1:
	        		break;
	        	  default:
	        		msg = "Exif追加エラー";
	        		//メッセージを表示　
					Toast.makeText(this,msg, Toast.LENGTH_SHORT).show(); 
	        	}
	        }
	        else
	        {
	        	return false;
	        }
    	}catch(Throwable  e){
    		return false;
    	}    	
    	
   		return true;
    } 

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	    	// Every result goes to the callback registry; an unmatched request code is dropped.
	    	this.ActivityResultSearchJumper(requestCode, resultCode,data);
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) 
    { 
        super.onCreate(savedInstanceState); 
        
        //フロントからの情報（例えばLATLon-Z）
        m_FrontLatLonZString = getIntent().getStringExtra("indata_LatLonString");
        
        //画面全部使う
		setTheme(android.R.style.Theme_Light_NoTitleBar);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		//解析器
		m_recgAnfDocumentData.clear();
		
        //端末の固定情報の収集
        JTerminalEnviron.isHardInitInfo(this);	
        // Fetched once per process, and only on Lollipop or later.
        if(mMediaProjectionManager==null){
	        if(JTerminalEnviron.m_Os_Version>=Build.VERSION_CODES.LOLLIPOP ){
	        	mMediaProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
	        }
        }
        
        //カメラ
    	Runnable run = new Runnable(){ 
				public void run() {        	
				onCreateAfterVreefing();
				} 
			}; 
    	m_createRunnable = run;
    	// Setup waits one second; onDestroy removes this task if the activity closes first.
    	BeAruQCamActivity.m_handler.postDelayed(run, 1000);
     
    }
	    
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		return super.onTouchEvent(event);
	}
	
	// メニューバーここから
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu is rebuilt each time, with one item in group 1, id 2 and order 4, which
		// onOptionsItemSelected matches on.
		menu.clear();

		// メニューアイテム追加
		menu.add(1, 2,
				4, "端末名");  

		return super.onCreateOptionsMenu(menu);
	}

	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		System.gc();
		int  groupID = item.getGroupId();
		int  itemID = item.getItemId();
		int  order = item.getOrder();
		
		//端末名
		if (groupID==1 && itemID==2 && order==4)
		{
			DisplayMetrics metrics = new DisplayMetrics();
			this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			int width1 = metrics.widthPixels;
			int height1= metrics.heightPixels;
			
			DisplayMetrics dis =JTerminalEnviron.m_metrics;
			int width2 = dis.widthPixels;
			int height2 = dis.heightPixels;

			// Shows the device model, the current display width and height in pixels, and
			// m_versinInfo.
			JAlertDialog2.showHai(this, "情報", 
					String.format("[%s]-(%d,%d)\n%s",Build.MODEL,width1,height1,m_versinInfo));
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void finish() {
		//メモリ解放
		jbase.Beep3Release();
		
		//マップに情報を閉じ込める。
		Bundle   extraBundle=m_ResultIntent.getExtras();
		// Keeps any extras already in m_ResultIntent and adds the version tag and the last saved
		// JPEG name.
		if(extraBundle==null){
			extraBundle = new Bundle();
		}
		extraBundle.putString("version","100-AA01");
		extraBundle.putString("saved_jpegfile",m_LastJpegFileName);
		m_ResultIntent.putExtras(extraBundle);
		// The result must be set before clear, because clear replaces m_ResultIntent with a new
		// Intent.
		this.setResult(RESULT_OK,m_ResultIntent);
		clear();
		super.finish();
	}	
	/**
	 * Closes without setting the result or resetting the static state that finish handles.
	 */
	public void  superfinish() {
		super.finish();
	}
	
	@Override
	protected void onDestroy() {
		m_handler.removeCallbacks(m_createRunnable);
		rescanSdcard();
		super.onDestroy();

	}

	public void rescanSdcard(){
		// The broadcast is sent only on Ice Cream Sandwich MR1 or older; on later versions nothing
		// is sent.
		if(JTerminalEnviron.m_Os_Version<=Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1){//ICS
			try 
			{
			   // Sends a media-mounted broadcast for the whole external storage root so that new
			   // pictures are rescanned; errors are ignored.
			   sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,Uri.parse("file://" + Environment.getExternalStorageDirectory())));
			}
			catch(Throwable  e1)
			{
					
			}
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onClick(View view) {
	}	
}
