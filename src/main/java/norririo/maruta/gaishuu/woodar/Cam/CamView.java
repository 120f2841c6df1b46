/*
 * A camera preview surface that opens the device camera when its surface is created and releases
 * it when the surface goes away, so mCamera is non-null only between those two callbacks and every
 * other method checks it first. A tap sends its position to the owning activity and starts
 * autofocus. ShutterChance saves a JPEG, adds location EXIF and asks the user to confirm it before
 * the activity finishes. A long press hides the 2D overlay, asks for screen capture through
 * MediaProjection, saves one frame and runs recognition on it, then shows the overlay again.
 */
package norririo.maruta.gaishuu.woodar.Cam;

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

import norririo.maruta.gaishuu.woodar.Cam.ChildDialog.Dismiss2;
import norririo.maruta.gaishuu.woodar.Cam.ChildDialog.JAlertDialog2;
import norririo.maruta.gaishuu.woodar.Cam.base.Runnable3;
import norririo.maruta.gaishuu.woodar.Cam.base.SYSTEMTIME;
import norririo.maruta.gaishuu.woodar.Cam.base.jbase;
import norririo.maruta.gaishuu.woodar.Cam.primitive.JBoolean;

public class CamView extends SurfaceView implements
        SurfaceHolder.Callback, View.OnClickListener, View.OnLongClickListener
{
    private static final String TAG = "CamView";
    /**
     * Set by CameraPanelBaseView right after it constructs this view.
     */
    CameraPanelBaseView m_parent;
    private SurfaceHolder mHolder;
    public Camera mCamera;
    private boolean surfaceDestroyed = true;
    private Camera.PreviewCallback previewCallback = null;
    GestureDetector mGDetector = null;
    /**
     * The owning activity; every save, dialog, overlay and recognition call goes through it.
     */
    BeAruQCamActivity pappPointa=null;

    CamView(Activity  context)
    {
        super(context);

        // The context must be a BeAruQCamActivity, or this cast throws ClassCastException.
        pappPointa=(BeAruQCamActivity)context;

        mHolder = getHolder();
        mHolder.addCallback(this);
        mHolder.setType( SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        Log.e(TAG,"CamView created");
        this.setOnClickListener(this);
        this.setOnLongClickListener(this);
        // The touch listener only records the ACTION_DOWN point and always returns false, so the
        // event is not consumed and the click and long-click listeners below still receive it.
        this.setOnTouchListener(
                new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        if(event.getAction()== MotionEvent.ACTION_DOWN)
                        {
                            //ポイントをセットしてみたぜ(まだちょっとあってないけど
                            pappPointa.SetTapXY((int)event.getX(),(int)event.getY());
                            return false;
                        }
                        return false;
                    }
                });

    }
    private void checkPreviewCallback()
    {
        // The callback is attached only when all three hold. It is called from setPreviewCallback
        // and surfaceCreated, so a callback given before the camera opens is attached later.
        if (mCamera != null && previewCallback != null && !surfaceDestroyed )
        {
            mCamera.setPreviewCallback(previewCallback);
        }
    }
    int stcc=0;



    /**
     * Clears filename first, so on any failure the caller sees an empty name and a false result.
     * The base path comes from the activity, where an empty string means an error, and ".jpg" is
     * appended to it. Any Throwable from writing or scanning is caught and turned into false, so
     * the declared exception never actually leaves this method.
     */
    private  boolean saveSD(byte[] data ,StringBuilder filename) throws Exception
    {
        filename.setLength(0);

        try {
            JBoolean bb=new JBoolean();
            String bmp_fullpath=pappPointa.SaveJpegPath(bb);
            if(bmp_fullpath.compareTo("")==0)return false;//エラー
            bmp_fullpath+=".jpg";

            FileOutputStream os = new FileOutputStream(bmp_fullpath);
            try {
                os.write(data);
            } finally {
                os.close();
            }

            // Registers the new file with the media scanner, so gallery apps can see it.
            jbase.MediaScan2(pappPointa,bmp_fullpath);
            filename.append(bmp_fullpath);

            return true;
        }
        catch (Throwable ex)
        {
            return  false;
        }
    }

    //---------------------------------------------------------------------------
      //カメラプレビュー表示非表示
    //---------------------------------------------------------------------------
    public void CamerPreview(boolean sw)
    {
        // The visibility change happens even when no camera is open; only the preview start or
        // stop needs one.
        this.setVisibility(sw ? View.VISIBLE : View.INVISIBLE);
        if(mCamera==null)return;
        if(sw)
        {//リスタート
            mCamera.startPreview();
        }
        else
        {//停止
            mCamera.stopPreview();
        }
    }

    //---------------------------------------------------------------------------
    //シャッターを切る
    //---------------------------------------------------------------------------
    public  boolean ShutterChance()
    {

        // Returns true as soon as the capture is requested, not when it is saved; the outcome is
        // reported later, from the picture callback.
        if (mCamera != null)
        {
            mCamera.takePicture(null, null, new Camera.PictureCallback()
            {
                public void onPictureTaken(byte[] data, Camera camera)
                {
                    // Stays true unless both the save and the EXIF write succeed; any other path
                    // ends in the error toast below.
                    boolean cameraErr = true;
                    try {

                        StringBuilder savefile =new StringBuilder();

                        if(saveSD(data,savefile)) {

                            String kakuteifile=savefile.toString();

                            //EXIFの書き込み
                            if(pappPointa.SetExifOfLatlonEarth(savefile.toString(),
                            savefile.toString()
                                    ,BeAruQCamActivity.m_FrontLatLonZString))
                            {
                                JAlertDialog2.showMessageType2Dismiss(pappPointa ,
                                        "確認", "この画像の確定でよろしいですか？", "はい", "キャンセル", new Dismiss2.Dismiss2B(kakuteifile) {
                                            @Override
                                            public void DissmasFunction(Bundle mb,boolean PushresultOK)
                                            {
                                                // A missing bundle or a false "result" deletes the
                                                // picture. Otherwise the path becomes the activity's
                                                // last JPEG name, is scanned again and the activity
                                                // closes.
                                                if (mb==null || mb.getBoolean("result") == false) {
                                                    jbase.deleteFile((String) m_HolderObject);
                                                } else {
                                                    BeAruQCamActivity.m_LastJpegFileName=(String) m_HolderObject;
                                                    jbase.MediaScan2(pappPointa, (String) m_HolderObject);
                                                    pappPointa.finish();
                                                }
                                            }
                                        });

                                cameraErr=false;
                            }
                        }
                        // The camera stops its preview after takePicture, so it is restarted here;
                        // an exception thrown earlier in this block skips the restart.
                        camera.startPreview();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (cameraErr) {
                        Toast.makeText(pappPointa, "エラーが発生しました", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            return true;
        }
        return false;
    }


    //---------------------------------------------------------------------------
    /** オンレイアウトイベント */
    //---------------------------------------------------------------------------
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
    }

    public boolean isSurfaceDestroyed()
    {
        return surfaceDestroyed;
    }

    //---------------------------------------------------------------------------
     //タッチ（オートぴんとを合わせる
    //---------------------------------------------------------------------------
    public void onClick(View v)
    {
        // The autofocus result is ignored. A null camera or a failing autoFocus call is swallowed
        // by the catch.
        try
        {
            mCamera.autoFocus(new Camera.AutoFocusCallback() {
                public void onAutoFocus(boolean success, Camera camera) {
                }
            });
        }
        catch(Throwable ee){}
    }

    //---------------------------------------------------------------------------
    /** 長押し */
    //---------------------------------------------------------------------------
    public boolean onLongClick(View v)
    {
        // The overlay stays hidden until one of the paths below shows it again: the no-manager
        // branch, a cancelled result, or any exit from the delayed capture task.
        pappPointa.ShowWindow2DBase(View.INVISIBLE);

        if (BeAruQCamActivity.mMediaProjectionManager==null) {
            try
            {
                jbase.Beep3(1);
                // Waits one second after the beep before the overlay comes back.
                Thread.sleep(1000);
                pappPointa.ShowWindow2DBase(View.VISIBLE);
            }
            catch(Throwable  ee){}
            return  true;
        }

        jbase.Beep3(2);
        Intent captureIntent = BeAruQCamActivity.mMediaProjectionManager.createScreenCaptureIntent();
        // The tag returned by the registration is used as the request code below, so the activity
        // can route the result to this callback.
        int tagNo=pappPointa.CallBackActivityResultRegist(new BeAruQCamActivity.JActivityResultCallback() {
        public void CallbackJump
        (int requestCode, int resultCode, Intent data,Object mmbackVar)
        {
            // Only RESULT_OK goes on to capture; a cancel or any other code just restores the
            // overlay.
            switch (resultCode)
            {
                case Activity.RESULT_OK:
                break;
                case Activity.RESULT_CANCELED:
                default:
                    pappPointa.ShowWindow2DBase(View.VISIBLE);
                    return;
            }

            // The capture runs 10 ms later on the activity handler. The result code and Intent are
            // passed in as the Runnable3 holder objects.
            BeAruQCamActivity.m_handler.postDelayed(new Runnable3(resultCode,data ) {

                @Override
                public void run()
                {
                    String capfilename = null;
                    try
                    {
                        // The result code was boxed into an Object, so this cast unboxes an
                        // Integer.
                        int intval=(int)  m_HolderObject;
                        Intent dataval=(Intent)m_HolderObject2;
                        MediaProjection projection = BeAruQCamActivity.mMediaProjectionManager.getMediaProjection(intval, dataval);


                        DisplaySupportX DspSpp = new DisplaySupportX();
                        // Prepares the image reader at the terminal's maximum screen size. A false
                        // return means nothing can be captured, so the task shows an error and
                        // stops.
                        if (DspSpp.ImageReaderPriset(pappPointa,projection, false
                                , JTerminalEnviron.m_MaxScreenWidth, JTerminalEnviron.m_MaxScreenHeight) == false) {
                            Toast.makeText(pappPointa, "capture error", Toast.LENGTH_LONG).show();
                            pappPointa.ShowWindow2DBase(View.VISIBLE);
                            return;
                        }

                        int[] wh = new int[2];
                        String captname =SYSTEMTIME.GetLocalTimeString() + ".jpg";
                        // The file name is the SD path returned by CheckSDCard, then "capt", then
                        // the local time string, then ".jpg".
                        capfilename = jbase.CheckSDCard() + "capt" + captname;
                        DspSpp.m_capOneFront = 0;
                        DspSpp.m_capOneAfter = 0;
                        // On success, wh holds the captured width and height.
                        if(DspSpp.ImageReadgetCapture(capfilename, pappPointa,wh))
                        {
                            String sizestr= String.format("[%d * %d]", wh[0], wh[1]);


                            //ここから認識はじめるよ！
                            if(BeAruQCamActivity.m_innnerConfigSaver.GetPropBoolean("シミュレートモード"))
                            {
                                //シミュレートモード
                                BeAruQCamActivity.m_recgAnfDocumentData.RecogStartSimulate();
                            }
                            else {


                                BeAruQCamActivity.m_recgAnfDocumentData.RecogStart(capfilename, pappPointa.GetNinsikiMarutaLength());
                                jbase.deleteFile(capfilename);

                            }

                        }
                        pappPointa.ShowWindow2DBase(View.VISIBLE);

                    }catch(Throwable eee){
                        // capfilename is set before capture starts, so a failure at any later
                        // point removes the partial file.
                        if (capfilename != null) {
                            jbase.deleteFile(capfilename);
                        }
                        Toast.makeText(pappPointa, "capture error", Toast.LENGTH_LONG).show();
                        pappPointa.ShowWindow2DBase(View.VISIBLE);
                    }
                }
            }, 10);

        }
        });

        pappPointa.startActivityForResult(captureIntent,tagNo);
        // Returning false leaves the long press unconsumed, so the view's click handling can still
        // run when the finger lifts. The no-manager branch above returns true instead.
        return false;
    }

 /**
  * Stores the callback and attaches it at once if the camera is ready; otherwise surfaceCreated
  * attaches it later.
  */
 public void setPreviewCallback(Camera.PreviewCallback previewCallback)
    {
        Log.e(TAG,"Camera: setPreviewCallback");
        this.previewCallback = previewCallback;
        checkPreviewCallback();
    }

    //---------------------------------------------------------------------------
    /** サーフェースチェンジ */
    //---------------------------------------------------------------------------
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h)
    {
        // Only stops and restarts the preview. The parameters are read, but none are changed.
        if(mCamera==null)return;
        mCamera.stopPreview();

        if (mCamera != null)
        {
            Camera.Parameters parameters = mCamera.getParameters();

            getLayoutParams();

            int k1         = parameters.getPreviewSize().width;
            int k2        = parameters.getPreviewSize().height;

            mCamera.startPreview();

        }
    }

    //---------------------------------------------------------------------------
     // サーフェイスクリエイト
    //---------------------------------------------------------------------------
    public void surfaceCreated(SurfaceHolder holder)
    {
        // Camera.open() opens the first back-facing camera. The preview size comes from
        // JTerminalEnviron and the picture size from the activity; setParameters throws if the
        // device rejects either size.
        try {
            mCamera = Camera.open();

            // Cleared before checkPreviewCallback, because that method attaches the callback only
            // while this flag is false.
            surfaceDestroyed = false;
            mCamera.setPreviewDisplay(holder);
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.getPreviewSize();
            parameters.setPreviewSize(JTerminalEnviron.m_previewWidth,JTerminalEnviron.m_previewHeight);
            parameters.setPictureSize(BeAruQCamActivity.m_CamPictureWidth, BeAruQCamActivity.m_CamPictureHeight);
            mCamera.setParameters(parameters);
            checkPreviewCallback();
            Log.e(TAG, "Camera surface created");
        } catch (Exception e) {
            // On any failure the camera is released and nulled, so every other method treats it as
            // absent.
            surfaceDestroyed = true;
            Log.e(TAG, "Camera surface destroyed");
            if (mCamera != null) {
                mCamera.release();
            }

            mCamera = null;
        }
    }

    //---------------------------------------------------------------------------
     // サーフェイス切れた
    //---------------------------------------------------------------------------
    public void surfaceDestroyed(SurfaceHolder holder)
    {
        surfaceDestroyed = true;
        Log.e(TAG, "Camera surface destroyed");

        if (mCamera != null)
        {
            // The preview callback is detached before stopping and releasing, so no frame is
            // delivered to a released camera.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
        }

        mCamera = null;
    }
}
