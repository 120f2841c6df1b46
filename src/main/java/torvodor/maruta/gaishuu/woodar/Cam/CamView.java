/*
 * Shows the camera preview on a SurfaceView and drives two capture paths from user input. The
 * surface callbacks open and release the Camera, so the other methods either check mCamera for
 * null or catch the failure. A tap requests autofocus and reports its position to the activity.
 * ShutterChance takes a JPEG, saves it, passes it to the activity's Exif call and asks the user to
 * keep or delete it. A long press instead asks for screen-capture permission, captures the screen
 * once it is granted and hands the image to the activity's recognizer.
 */
package torvodor.maruta.gaishuu.woodar.Cam;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.media.projection.MediaProjection;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import java.io.FileOutputStream;

import torvodor.maruta.gaishuu.woodar.Cam.ChildDialog.Dismiss2;
import torvodor.maruta.gaishuu.woodar.Cam.ChildDialog.JAlertDialog2;
import torvodor.maruta.gaishuu.woodar.Cam.base.Runnable3;
import torvodor.maruta.gaishuu.woodar.Cam.base.SYSTEMTIME;
import torvodor.maruta.gaishuu.woodar.Cam.base.jbase;
import torvodor.maruta.gaishuu.woodar.Cam.primitive.JBoolean;

public class CamView extends SurfaceView implements SurfaceHolder.Callback , View.OnClickListener, View.OnLongClickListener  {
	
    private SurfaceHolder mHolder;
    public Camera mCamera;
    /**
     * True until surfaceCreated succeeds, and true again after surfaceDestroyed or a failed open.
     * checkPreviewCallback will not attach while it is set.
     */
    private boolean surfaceDestroyed = true;
    private Camera.PreviewCallback previewCallback = null;
    GestureDetector mGDetector = null;
    
	BeAruQCamActivity pappPointa = null;
	/**
	 * Set by CameraPanelBaseView.SetCamView right after construction.
	 */
	CameraPanelBaseView m_parent;
	
	int stcc=0;
	
    private static final String TAG = "CamView";
    
    CamView(Activity context)
    {
        
        //保持
    	super(context);
    	// The context must be a BeAruQCamActivity; any other Activity throws ClassCastException
    	// here.
    	pappPointa =(BeAruQCamActivity) context;
    	
    	mHolder = getHolder();
        mHolder.addCallback(this);
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        Log.e(TAG, "CamView created");
        
        setOnClickListener(this);
        setOnLongClickListener(this);
		// Records the finger-down position in the activity. Returning false lets the event still
		// reach the click and long-click handling registered above.
		setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				if (event.getAction()==MotionEvent.ACTION_DOWN)
				{
					pappPointa.SetTapXY((int)event.getX() , (int)event.getY());
				}
				return false;
			}});
    }
    /**
     * Attaches the stored callback only when a camera, a callback and a live surface all exist. It
     * is called from both setPreviewCallback and the end of surfaceCreated, so whichever of the
     * two runs last does the attach.
     */
    private void checkPreviewCallback() {
        if (mCamera != null && previewCallback != null && !surfaceDestroyed) {
            mCamera.setPreviewCallback(previewCallback);
        }
    }
    
    //任意のカメラからSurfaceからフォトを取り
	//SD領域へjpegを保存する
    private boolean saveSD(byte[] data ,StringBuilder outJpegPathData) throws Exception
	{
		String Path;
		
		// The builder is cleared first, so it stays empty on every false return. On success it
		// holds the name from SaveJpegPath with .jpg appended.
		outJpegPathData.setLength(0);
		
		try
		{
			//内部ストレージから適当に名前をつける
			Path = pappPointa.SaveJpegPath(new JBoolean());
			if(Path.compareTo("") == 0)return false;

			//jpgの保存
			Path = Path + ".jpg";
			// The stream is closed in finally even if write fails. Any Throwable from naming,
			// writing or scanning is caught below and returned as false.
			FileOutputStream bbb = new FileOutputStream(Path);
			try
			{
				bbb.write(data);
			}
			finally
			{
				bbb.close();
			}
			
			//jpg画像として読み込み可能とする
			jbase.MediaScan2(pappPointa, Path);
			
			outJpegPathData.append(Path);
		}catch(Throwable e)
		{
			return false;
		}
		
		
		return true;
	}
    
    /**
     * Shows or hides this view and starts or stops the preview. The visibility change happens even
     * when no camera is open.
     */
    public void CamerPreview(boolean execute)
    {
    	//可視状態を設定
    	setVisibility(execute ? VISIBLE : INVISIBLE);
    	
    	if(mCamera == null)return;
    		
    	if(execute)
    	{
    		mCamera.startPreview();
    	}
    	else
    	{
    		mCamera.stopPreview();
	    }
    }
    
    /**
     * Returns as soon as the capture is requested: false when no camera is open, true otherwise,
     * before the JPEG exists. The picture is handled later in onPictureTaken.
     */
    public boolean ShutterChance()
    {
		//撮影
		if(mCamera != null)
		{
			mCamera.takePicture(null, null, new Camera.PictureCallback() {
				
				@Override
				public void onPictureTaken(byte[] data, Camera camera) {
					// error stays true unless the block completes, so an exception or any break
					// shows the toast.
					boolean error =true;
					
					try{
						StringBuilder FilePath = new StringBuilder();
						boolean failed = true;
						// A single-pass block: each break jumps to the preview restart with failed
						// still true.
						do
						{
							if(!saveSD(data ,FilePath))
							{
								break;
							}
					
							final String saPath = FilePath.toString();
							// The saved path is passed as both arguments, together with
							// m_FrontLatLonZString.
							if(
									!pappPointa.SetExifOfLatlonEarth( FilePath.toString() ,FilePath.toString() , BeAruQCamActivity.m_FrontLatLonZString))
							{
								//失敗した
								break;
							}

							// The dialog does not block, so the preview restarts while the user
							// decides. When the bundle carries result true, the path stored in
							// m_HolderObject becomes m_LastJpegFileName, is rescanned and the
							// activity finishes. Otherwise, including a null bundle, that file is
							// deleted.
							JAlertDialog2.showMessageType2Dismiss(pappPointa, "確認", "この画像の確定でよろしいですか？", "はい", "キャンセル",
									new Dismiss2.Dismiss2B(saPath)
									{
		    							@Override
		    							public void DissmasFunction(Bundle bData, boolean IsRight)
		    							{
		    		    					
		    								if(bData != null && bData.getBoolean("result"))
		    								{
		    									BeAruQCamActivity.m_LastJpegFileName = (String) m_HolderObject;
		    									
		    									//メディアスキャン
		    									jbase.MediaScan2(pappPointa, (String) m_HolderObject);

		    									//自分自身を終わる
		    									pappPointa.finish();
		    			    					return;
		    								}
		    								
		    								//ファイル削除
		    								jbase.deleteFile((String) m_HolderObject);
		    							}});
							
							failed = false;
						}while(false);

						// The camera stops its preview after takePicture, so it is restarted here
						// after both success and a break.
						camera.startPreview();
						error = failed;
					}catch(Exception e){e.printStackTrace();}
					
					//エラー出力（Exception一般的に使いたくないので）
					if(error)
					{
						Toast.makeText(pappPointa, "エラーが発生しました", Toast.LENGTH_SHORT).show();
					}
			}});
		}
		else
		{
			return false;
		}
return true;
    }

    public boolean isSurfaceDestroyed() {
        return surfaceDestroyed;
    }

    public void setPreviewCallback(Camera.PreviewCallback previewCallback) {
        Log.e(TAG, "Camera: setPreviewCallback");
        this.previewCallback = previewCallback;
        checkPreviewCallback();
    }

    /**
     * Only stops and restarts the preview; it keeps the sizes set in surfaceCreated.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        if(mCamera == null)return;
        
        //まずカメラ画面を停止
        mCamera.stopPreview();

        if(mCamera == null)return;
        
        Camera.Parameters params = mCamera.getParameters(); 
        getLayoutParams();

        int padt = params.getPreviewSize().width,padb = params.getPreviewSize().height;
        
        mCamera.startPreview();  
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The Surface has been created, acquire the mCamera and tell it where
        // to draw.
        try {
            // Any failure from here on lands in the catch. This includes Camera.setParameters
            // rejecting the preview size from JTerminalEnviron or the picture size from the
            // activity.
            mCamera = Camera.open(); 
            // Cleared before the rest of the setup so that checkPreviewCallback at the end passes;
            // the catch sets it back.
            surfaceDestroyed = false; 
            mCamera.setPreviewDisplay(holder);
            Camera.Parameters params = this.mCamera.getParameters();
            
            //プレビューサイズ変更
            Camera.Size size = params.getPreviewSize();
            params.setPreviewSize(JTerminalEnviron.m_previewWidth, JTerminalEnviron.m_previewHeight);
            
            params.setPictureSize(BeAruQCamActivity.m_CamPictureWidth, BeAruQCamActivity.m_CamPictureHeight);
 
            this.mCamera.setParameters(params);
            checkPreviewCallback();
            
            Log.e(TAG, "Camera surface created");
            
        } catch (Exception e) {
            // Releases whatever was opened and nulls mCamera so that the preview and shutter
            // methods return early.
            surfaceDestroyed = true;
            Log.e(TAG, "Camera surface destroyed");
            
            if(mCamera!= null)
            	mCamera.release();
            
            mCamera = null;
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        this.surfaceDestroyed = true; 
        // Surface will be destroyed when we return, so stop the preview.
        // Because the CameraDevice object is not a shared resource, it's very
        // important to release it when the activity is paused.
        Log.e(TAG, "Camera surface destroyed");
        if (mCamera != null) {
            // The preview callback is cleared before stopping and releasing, so no further frames
            // are delivered once the camera is released.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release(); 
        }
        // CamerPreview and ShutterChance do nothing until the next surfaceCreated.
        mCamera = null;
    }

    //画面にタッチで1回フォーカス(ユーザーの意図に任せる)
	@Override
	public void onClick(View v) {
		
		try
		{
	        // Any Throwable from autoFocus is swallowed, including the NullPointerException when
	        // no camera is open. The focus result is ignored.
	        mCamera.autoFocus(new Camera.AutoFocusCallback(){
	        	@Override
	        	public void onAutoFocus(boolean success, Camera camera) {
	        	}
	        });
		}catch(Throwable e)
		{
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		
		super.onLayout(changed, left, top, right, bottom);
	}


	@Override
	public boolean onLongClick(View v) {
		
		// The overlay stays hidden until the beep path, a declined request or the capture attempt restores it.
		pappPointa.ShowWindow2DBase(View.INVISIBLE);
		
		// Without a MediaProjectionManager the user only hears Beep3(1), and the overlay returns
		// after a one-second sleep on the UI thread. Returning true consumes the long press.
		if(BeAruQCamActivity.mMediaProjectionManager == null)
		{
	    	//もしパーミッション取れてなかったら
			try{
			
			jbase.Beep3(1);
			Thread.sleep(1000);
			pappPointa.ShowWindow2DBase(View.VISIBLE);
			
		}catch(Throwable e)
		{
			
		}
		return true;
	}
	
	// The permission intent is built first. The callback is then registered to get the request
	// code that startActivityForResult below uses, so the activity can route the result back here.
	jbase.Beep3(2);
	
    //Intentに対する選択肢を今のうちに作る
    Intent ii3 =BeAruQCamActivity.mMediaProjectionManager.createScreenCaptureIntent();
    
	//ここでコールバックするクラスを登録する
	int reqcd = pappPointa.CallBackActivityResultRegist(new BeAruQCamActivity.JActivityResultCallback(){
		 @Override
	    public void CallbackJump(int requestCode, int resultCode, Intent data,Object Arguments)
	    {
	    	//了解された
	        if(resultCode != Activity.RESULT_OK)
	        {
	        	pappPointa.ShowWindow2DBase(View.VISIBLE);
	        	return;
	        }
    		
	    	// The capture runs 10 ms later on m_handler. The result code and Intent go into the
	    	// Runnable3 constructor and are read back as m_HolderObject and m_HolderObject2.
	    	BeAruQCamActivity.m_handler.postDelayed(
			    	new Runnable3(Integer.valueOf(resultCode),data)
			    	{

						@Override
				    	public void run() 
						{
					        try
							{
					        	
					        	int resultCode = (Integer)m_HolderObject;
					        	Intent data = (Intent)m_HolderObject2;
					        	
								// getMediaProjectionをよぶ
						        MediaProjection  mediaProjection =  BeAruQCamActivity.mMediaProjectionManager.getMediaProjection(resultCode, data);
						        
					        	DisplaySupportX m_Prep = new DisplaySupportX();
						        
								//キャプチャはImageReaderで設定しておく
								if(!m_Prep.ImageReaderPriset(pappPointa, mediaProjection ,false ,JTerminalEnviron.m_MaxScreenWidth ,JTerminalEnviron.m_MaxScreenHeight) )
								{
						    		Toast.makeText(pappPointa, "capture error", Toast.LENGTH_LONG).show();
						    		pappPointa.ShowWindow2DBase(View.VISIBLE);
									return;
								}
								int []srcSize= new int[2];
						    	String reffa = SYSTEMTIME.GetLocalTimeString();
						    	// The file name joins the path from jbase.CheckSDCard, a capt
						    	// prefix and the local time string. The two DisplaySupportX
						    	// counters are reset before the capture.
						    	String imgFile =  jbase.CheckSDCard()  + "capt" + reffa + ".jpg";
						    	m_Prep.m_capOneFront = 0;
						    	m_Prep.m_capOneAfter = 0;
						    	
								// When the capture succeeds, the configuration flag chooses
								// between the recognizer's simulated run and RecogStart on the
								// saved image; the image is deleted after RecogStart.
								if(m_Prep.ImageReadgetCapture(imgFile ,pappPointa ,srcSize))
								{
									
							    	String b = String.format("[%d * %d]", srcSize[0],srcSize[1]);
									
							    	//シミュレートモードの場合は画面認識が発動しない
					    	        if(BeAruQCamActivity.m_innnerConfigSaver.GetPropBoolean("シミュレートモード"))
					    	        {
					    	        	BeAruQCamActivity.m_recgAnfDocumentData.RecogStartSimulate();

					    	        }
					    	        else
					    	        {
					    	        	int ninsikiLength = pappPointa.GetNinsikiMarutaLength();
					    	        	BeAruQCamActivity.m_recgAnfDocumentData.RecogStart(imgFile,ninsikiLength);
					    	        	jbase.deleteFile(imgFile);
					    	        }
					    	        
								}
								// Restored whether the capture succeeded or not; the catch below
								// restores it as well.
								pappPointa.ShowWindow2DBase(View.VISIBLE);
								
								
							}catch(Throwable E)
							{
								Toast.makeText(pappPointa, "capture error", Toast.LENGTH_LONG).show();
								pappPointa.ShowWindow2DBase(View.VISIBLE);
							}
							
				    	}
			    }, 10);
	        
	    }});

		pappPointa.startActivityForResult(ii3, reqcd);
		
		
		// Returning false leaves the long press unconsumed, so the view's click handling can still
		// run when the finger lifts.
		return false;
	}
	
}
