/*
 * Wraps the back-facing camera in a SurfaceView. surfaceCreated opens the camera, picks the
 * picture size from the stored "camera解像度B" setting (or the largest 4:3 size, which it then saves)
 * and attaches the preview, and surfaceDestroyed stops and releases it. shutterCance applies the
 * resolution tagged on the parent's resolution label and the stored focus mode, then either
 * autofocuses first or shoots at once through Take_A_Picture. Take_A_Picture plays the shutter
 * sound, writes the JPEG bytes to m_strPicSaveFullPath2022 and restarts the preview. m_parent and
 * the save path must be set before shooting, because both are read in the picture callback.
 */
package zallavan.kensyuu.pushcamerapackage;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import be.solvifen.lib_change.Toast;

import zallavan.kensyuu.ActKensyuuSystemActivity;
import zallavan.kensyuu.AppKensyuuApplication;
import zallavan.kensyuu.R;
import zallavan.kensyuu.base.JSimpleCallback;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class CamView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Null until surfaceCreated opens the camera, and null again after surfaceDestroyed or a
     * failed preview attach; it is public because the control panel reads and changes its
     * parameters directly.
     */
    public Camera mCamera = null;
    private SurfaceHolder mHolder;

    ActKensyuuSystemActivity pappPointa = null;
    /**
     * Target file for the next shot: saveSD opens it with FileOutputStream, which overwrites an
     * existing file, and on success the same path is passed to AfterTakePicture.
     */
    public String m_strPicSaveFullPath2022 ="";
    /**
     * Fired with 1 at the end of surfaceCreated; it is skipped when the camera fails to open or
     * the preview display cannot be set, because those paths return early.
     */
    public JSimpleCallback m_surfaceCreatedCallback = null;

	/**
	 * Recomputed as maxZoom/10 on every SetZoomOvert2 call, so this initial value is used only
	 * until the first zoom request.
	 */
	double m_dmaxZoomKobetsu0 = 10;
		
	/**
	 * Provides the shutter and tap sound players, the resolution label and AfterTakePicture; it
	 * must be non-null before shutterCance runs.
	 */
	Br2CameraPanelBase m_parent;

    /**
     * The context must be an ActKensyuuSystemActivity, or the cast throws; the activity is used
     * later for toasts and display orientation.
     */
    CamView(Activity context) {
        super(context);
        // SurfaceHolder のコールバックを登録(サーフェイス変更イベントを受け取るリスナ)
        mHolder = getHolder();
        mHolder.addCallback(this);
        // Older Android versions need this buffer type on camera preview surfaces; newer versions
        // ignore it.
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        //Base Activity
        pappPointa = (ActKensyuuSystemActivity)context;
    }

    //カメラで写真を撮ります
    private void Take_A_Picture() {
        // Only the JPEG callback (third argument) is supplied. Preview stops during capture, so
        // every branch below restarts it.
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] imageData, Camera c) {

                try {
                	
                	// The sound plays when the image data arrives, that is after capture rather
                	// than at the shutter moment.
                	m_parent.m_ShutterMediaPlaeyer.playSound();
                	
                    //写真をbyte[]配列の形でファイルに保存
                    if (saveSD(imageData)==false){
                        //失敗
                        // 写真撮影後、再度プレビューを開始
                        c.startPreview();
                    }
                    else{
                        // 写真撮影後、再度プレビューを開始
                        c.startPreview();
                        // Preview is restarted before the path is handed on, so the parent
                        // receives the saved file while the live view is already running again.
                        m_parent.AfterTakePicture(m_strPicSaveFullPath2022);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Only write failures (IOException) get a toast; other exceptions are only
                    // logged, and in both cases the preview is restarted.
                    if (e instanceof IOException) {
                        Toast.makeText(pappPointa, "ファイルが書き込めません。", Toast.LENGTH_SHORT).show();
                    }
                    // startPreview reports failure with a RuntimeException; catching it keeps the
                    // callback from crashing.
                    try {
                        c.startPreview();
                    } catch (RuntimeException e2) {
                        e2.printStackTrace();
                    }
                }
            }
        });
    }

    //ファイルに保存
    private boolean saveSD(byte[] imgbytes) throws Exception {
        // Returns false after a toast when the file cannot be opened. A failure while writing
        // propagates as IOException to the picture callback, which shows its own toast, and the
        // stream is closed in finally either way.
        FileOutputStream out = null;
    	String BasePath = m_strPicSaveFullPath2022;
        try {
        	out = new FileOutputStream(BasePath);
        } catch (Exception e) {
            Toast.makeText(pappPointa, "ファイルが書き込めません。", Toast.LENGTH_SHORT).show();
            out=null;
        }

        if (out!=null){
            try {
                out.write(imgbytes);
            } finally {
                out.close();
            }
            return true;
        }
        else{
            return false;
        }
    }
    
    
	/**
	 * Moves zoom by nPlusMinusOne steps of ceil(maxZoom/10), clamps the result to [0, maxZoom],
	 * applies it and returns "\n[zoom/max]" for the button label. Example: max 30, current 0, +1
	 * gives a step of 3, so zoom is 3 and the result is "\n[3/30]". A max of 5 gives a step of
	 * ceil(0.5)=1. Passing 0 just re-applies and reports the current zoom. mCamera must be open.
	 */
	public String SetZoomOvert2(int nPlusMinusOne){
    	
        Camera c =mCamera;

		int nNowZoom = c.getParameters().getZoom();
		int nMaxZoom = c.getParameters().getMaxZoom();
		
		// 最大ズームの1/10(切り上げ)を1ステップとする
		m_dmaxZoomKobetsu0 = nMaxZoom/10.0;
		int nZoomRight = (int)Math.ceil(m_dmaxZoomKobetsu0);
		int CngZoom = nNowZoom+nPlusMinusOne* nZoomRight;
    	// Clamp example: max 99 gives a step of ceil(9.9)=10, so +1 from 95 yields 105, which is
    	// cut back to 99.
    	if(CngZoom<0){
    		CngZoom=0;
    	}
    	else if(CngZoom>nMaxZoom){
    		CngZoom = nMaxZoom;
    	}
        Camera.Parameters params = c.getParameters();
        // setZoom only takes effect once setParameters is called.
        params.setZoom(CngZoom);
        c.setParameters(params);
        String resString = String.format("\n[%d/%d]",CngZoom,nMaxZoom);
        return resString;
    }


    @Override
    protected void onLayout(boolean bChanged, int inLeft, int inTop, int inRight, int inBottom) {
        super.onLayout(bChanged, inLeft, inTop, inRight, inBottom);

        // 1秒後に描画エリアのサイズを取得する
        Handler hdlrdelay = new Handler();
        Runnable logicdelay = new Runnable() { @Override public void run() {

            int nWarea = getWidth();
            int nHarea = getHeight();

        } };
        hdlrdelay.postDelayed(logicdelay, 1000); // 1000 (1sec)

    }


   	/**
   	 * Prepares and fires one capture, and returns quietly if no camera is open. With the stored
   	 * focus mode "auto" the picture is taken from the autofocus callback; any other mode shoots
   	 * immediately.
   	 */
   	public void shutterCance() {
   		
        final Camera c = this.mCamera;
        if (c==null){
        	return;
        }
        
        
        /**現時点の写真解像度をUIのタグからセット*/
        Camera.Parameters cParam = this.mCamera.getParameters();
        // The tag is an int[]{width, height} set by the resolution menu in CommonTagMain. It is
        // null until a size is chosen there, in which case the size set in surfaceCreated stays.
        int[] nResolution = (int[])m_parent.findViewById(R.id.txt_resolution).getTag();
        if (nResolution!=null){
            // An unsupported size makes setParameters throw; this is swallowed so the shot goes
            // ahead with the previous size.
            try {
            	cParam.setPictureSize(nResolution[0], nResolution[1]);
            	c.setParameters(cParam);
            }catch(Throwable e){
		    }
        }


        String dispfcs = AppKensyuuApplication.m_ConfigData.get("camera焦点モードB","auto");
        boolean bAuto=true;
        if (dispfcs.compareTo("auto") !=0){
        	bAuto=false;
        }
        
        //焦点モードを設定
        try{
        	// An unsupported mode is ignored here and the camera keeps its prior mode, but bAuto
        	// still follows the stored string.
        	cParam.setFocusMode(dispfcs);
        	c.setParameters(cParam);
        }catch(Throwable e)
		{}

        if (bAuto){
            try {
                // オートフォーカス
            	c.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                    	
                    	// success is not checked, so the picture is taken even when focusing
                    	// failed.
                    	m_parent.m_TapSoundMediaPlaeyer.playSound();
                    	
                    	Take_A_Picture();
                    }

                });
            }catch(Throwable e){
            	
            	e.toString();
            }
        }
        else {
            // シャッター
        	Take_A_Picture();
        }        
   	}
   	


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {

        // Returns early when surfaceCreated did not open the camera; otherwise preview is stopped
        // around the orientation update and started again.
        if (mCamera == null) {
            // Preview not ready yet
            return;
        }

        // プレビュー再開
        mCamera.stopPreview();
        CCameraUtil.setCameraDisplayOrientation(pappPointa, Camera.CameraInfo.CAMERA_FACING_BACK, mCamera);
        mCamera.startPreview();
    }

    // サーフェイス生成
    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        String sizeStr="";

        // カメラのインスタンス生成
        try {
            // If opening or configuring throws, the catch returns before the preview is attached
            // and the creation callback is not fired.
            mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
            sizeStr = AppKensyuuApplication.m_ConfigData.get("camera解像度B","");
            
            // カメラパラメータ
            Camera.Parameters params = mCamera.getParameters();
            List<String> flash = params.getSupportedFlashModes();
        	// Flash is forced off on every surface creation where the camera supports it, so a
        	// torch set earlier does not carry over.
            if (flash != null && flash.contains("off")) {
                params.setFlashMode("off");
            }
        	mCamera.setParameters(params);
 
        } catch (Exception e) {
            return;
        }
        
        // カメラのプレビューを設定
        try {
            // If the surface cannot be attached, the camera is released and cleared so this view
            // does not keep holding it.
            mCamera.setPreviewDisplay(holder);
        } catch (Throwable e) {
            if (mCamera != null) {
                mCamera.release();
            }
            mCamera = null;
            return;
        }

		int nPicW0 = 0;
		int nPicH0 = 0;
		
        Camera.Parameters params = mCamera.getParameters();
        // No stored size: take the largest 4:3 picture size, else the first of the sorted
        // supported list, and save it as "W×H" so later creations read it back through the else
        // branch.
        if (sizeStr.compareTo("")==0) {
			//１．4:3の最大解像度
			Camera.Size maxsize = CCameraUtil.getSupportedShutter4Tai3SizeMax(params);
			if (maxsize==null){
				//２．見つからない場合はソート済みの先頭
				List<Camera.Size> lis = CCameraUtil.getSupportedPictureSizesSort(params);
				if (lis!=null && lis.size()>0){
					nPicW0 = lis.get(0).width;
					maxsize = lis.get(0);
					nPicH0 = maxsize.height;
				}
           }
			else{
				nPicW0 = maxsize.width;
				nPicH0 = maxsize.height;
			}
			AppKensyuuApplication.m_ConfigData.put("camera解像度B",String.format("%d×%d",nPicW0,nPicH0));
			AppKensyuuApplication.m_ConfigData.SaveMap();
        }
        else{
        	// Example: "4000×3000" splits on × into 4000 and 3000.
        	String[] strArray = sizeStr.split("×",-1);
			strArray[0] = strArray[0].trim();
			strArray[1] = strArray[1].trim();
			nPicW0 = Integer.parseInt(strArray[0]);
			nPicH0 = Integer.parseInt(strArray[1]);
        }
		
		// Zero width means no size was found, so the camera's current picture size is kept.
		if (nPicW0!=0){
			params.setPictureSize(nPicW0, nPicH0);
		}
		
		// Picture size is applied first, then the largest 4:3 preview size; any rejection is
		// swallowed so the callback below still runs.
		try {
			mCamera.setParameters(params);
			
           	Camera.Size maxpreviewsize = CCameraUtil.getSupportedPreviewSizes4Tai3Max(params);
           	if (maxpreviewsize!=null){          		
				params.setPreviewSize(maxpreviewsize.width, maxpreviewsize.height);               		           		
           	}
			mCamera.setParameters(params);
           
        }catch(Throwable e)
		{e.toString();}
		
        if (m_surfaceCreatedCallback!=null){
        	m_surfaceCreatedCallback.CallbackJump(1);
        }
    }

    
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    	
        // The preview callback is cleared and preview stopped before release; mCamera is nulled
        // even if these calls throw, so the next surfaceCreated reopens the camera.
        try {
        	
            if (mCamera != null) {
            	mCamera.setPreviewCallback(null);
                mCamera.stopPreview();
                mCamera.release();
            }
         }catch(Throwable e)
			{}
        
        mCamera = null;
    }
    
}
