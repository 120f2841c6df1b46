/*
 * Builds the camera control overlay from R.layout.commontab and sends its button actions to the
 * CamView held by a Br2CameraPanelBase. The shutter, zoom, flash and focus controls act on the
 * camera at once, while the resolution and focus-mode context menus persist choices in
 * AppKensyuuApplication.m_ConfigData and tag them on labels, which CamView reads at the next
 * shutter or surface creation. A CSensorMaster is registered in the constructor and released in
 * OnClose, and its finish-camera timer cancels the panel. The whole constructor body sits in one
 * catch-all, so a failure part-way, such as the zoom read when the camera is not yet open,
 * silently skips the remaining setup.
 */
package zallavan.kensyuu.pushcamerapackage;

import android.content.Context;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import be.solvifen.base.ActzContextMenuSupport;
import be.solvifen.lib_change.Toast;

import zallavan.kensyuu.ActKensyuuSystemActivity;
import zallavan.kensyuu.AppKensyuuApplication;
import zallavan.kensyuu.R;
import zallavan.kensyuu.base.JSimpleCallback;
import zallavan.kensyuu.base.jkeisan;
import zallavan.kensyuu.broadsupport2.AxViewBase2;
import zallavan.kensyuu.pushcamerapackage.sensor.CSensorMaster;

import java.util.ArrayList;
import java.util.List;

public class CommonTagMain extends AxViewBase2 implements View.OnClickListener {

    //Base Activity
    public ActKensyuuSystemActivity pappPointa = null;

    /**
     * Owning camera panel: its m_cameraView is the CamView every camera action goes through, and
     * its sound players give tap feedback.
     */
    private Br2CameraPanelBase m_pCameraView = null;
    public Button m_btnZoomUp=null;
    private Button m_btnZoomDown=null;

    private CSensorMaster m_pSensorMaster = null;

    public CommonTagMain(Context context, Br2CameraPanelBase cameraview) {
        super(context);
        try {
            pappPointa = (ActKensyuuSystemActivity)context;

            m_pCameraView = cameraview;

            // ViewGroups skip onDraw by default; clearing the flag lets this view draw.
            this.setWillNotDraw(false);//→これが描画コードの設定・・・

            //スクリーンサイズを読みこみます。
            DisplayMetrics dm = new DisplayMetrics();
            pappPointa.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int ncy = dm.heightPixels;

            pappPointa.getLayoutInflater().inflate(R.layout.commontab, this);

            ImageView cao = (ImageView)findViewById(R.id.Image_Window);

            ImageButton btn = (ImageButton) findViewById(R.id.camera_bigbtn_shutter);

            {
                // Registered here and paired with ReleaseSensor in OnClose.
                m_pSensorMaster = new CSensorMaster(pappPointa, cao, null,null,CSensorMaster.DEVICE_HORIZONTAL);
                m_pSensorMaster.RegistSensor();
                m_pSensorMaster.SetFinishCameraTimer(new JSimpleCallback.JSimpleCallback2(1) {
                    @Override
                    public void CallbackJump(int nans) {
                        // Only the value 1 cancels the camera panel; other values are ignored.
                        if (nans==1){
                            m_pCameraView.OnCancel();
                        }
                    }
                });
            }

            findViewById(R.id.camera_bigbtn_shutter).setOnClickListener(this);
            findViewById(R.id.tabori_flush).setOnClickListener(this);
            findViewById(R.id.btn_resolution).setOnClickListener(this);

            //for a3d
            findViewById(R.id.btn_FocusMode).setOnClickListener(this);
            findViewById(R.id.a3dmain).setOnClickListener(this);

            {
                m_btnZoomUp = (Button)findViewById(R.id.btn_ZoomUp);
                m_btnZoomDown = (Button)findViewById(R.id.btn_ZoomDown);
                // The down button keeps a fixed label, while the up button carries the live zoom
                // readout for both directions.
                m_btnZoomDown.setText("Zoom -");
                m_btnZoomUp.setOnClickListener(this);
                m_btnZoomDown.setOnClickListener(this);

                // Passing 0 changes nothing and reads back the current zoom, e.g. "\n[0/30]",
                // giving the two-line label "ZOOM" and "[0/30]".
                String resString = m_pCameraView.m_cameraView.SetZoomOvert2(0);
                m_btnZoomUp.setText("ZOOM "+resString);
            }
        } catch (Throwable e) {}

    }


    //初回のみ、解像度比に合わせて文字サイズとボタンサイズを調整する
    boolean m_createive_initial =true;
    /**
     * Scales on the first call only; the flag is cleared afterwards even if scaling failed, so it
     * is not retried. GetResolutionRatio fills both ratios.
     */
    private void ChangeButtonSize(){
        try{
            if (m_createive_initial){
                {
                    float f;

                    EnJDouble xRatioPapa0 = new EnJDouble();
                    EnJDouble yRatioPapa0 = new EnJDouble();

                    GetResolutionRatio(xRatioPapa0,yRatioPapa0);

                    int[] pairnResoucrs = {R.id.txt_resolution,R.id.btn_resolution,R.id.txt_focusMode,R.id.btn_FocusMode,R.id.btn_ZoomDown,R.id.tabori_flush,R.id.camera_bigbtn_shutter,R.id.btn_ZoomUp
                    };

                    int nidx = 0;

                    for (; nidx < pairnResoucrs.length; nidx++) {
                        try{
                            {
                                // Views that are not TextViews, such as the image shutter button,
                                // fail the cast and are skipped by the per-item catch.
                                f = ((TextView) findViewById(pairnResoucrs[nidx])).getTextSize();
                                if (f > 0) {
                                    // Example: 20px text with an x ratio of 1.5 becomes 30px.
                                    // COMPLEX_UNIT_PX matters because getTextSize returns pixels,
                                    // and the default sp unit would scale the value again by font
                                    // density.
                                    f = (float) xRatioPapa0.getValue() * f;
                                    ((TextView) findViewById(pairnResoucrs[nidx])).setTextSize(TypedValue.COMPLEX_UNIT_PX, f);
                                }
                            }
                        }catch(Throwable e){}

                    ViewGroup.LayoutParams layoutParams = findViewById(pairnResoucrs[nidx]).getLayoutParams();
                    layoutParams.width = (int)((float)findViewById(pairnResoucrs[nidx]).getWidth() * yRatioPapa0.getValue());
                    layoutParams.height = (int)((float)findViewById(pairnResoucrs[nidx]).getHeight() * yRatioPapa0.getValue());
                    findViewById(pairnResoucrs[nidx]).setLayoutParams(layoutParams);
                }
                }
            }
        }catch(Throwable e){e.toString();}
        m_createive_initial = false;
    }



    @Override
    public void OnClose() {

        super.OnClose();

        // Releases the sensor registered in the constructor after the base class has closed.
        m_pSensorMaster.ReleaseSensor();

    }

    /**
     * This and the next two setters forward the camera-area geometry and the timer flag straight
     * to the sensor master.
     */
    public void SetSensorCameraAreaWidth(int ncameraareaW){
        m_pSensorMaster.SetCameraAreaWidth(ncameraareaW);
    }

    public void SetSensorCameraViewLeft(int ncameraLeft){
        m_pSensorMaster.SetCameraLeftMergine(ncameraLeft);
    }

    public void SetTimerCntFlg(boolean bSensorTimer){
        m_pSensorMaster.SetTimerCntFlg(bSensorTimer);
    }

    /**
     * Dispatches by view id. The zoom-up branch has no return and falls into the try block, where
     * no later id matches and it exits at the a3dmain test. Only a3dmain reaches the tap-to-focus
     * code at the end.
     */
    @Override
    public void onClick(View v) {

        int myID = v.getId();
        if (myID == R.id.camera_bigbtn_shutter) {
            // The button is disabled and re-enabled 500 ms later through the activity's shared
            // handler, so repeat taps within that window are ignored.
            v.setEnabled(false);
            final Runnable logicwait = new Runnable() { @Override public void run() {
                findViewById(R.id.camera_bigbtn_shutter).setEnabled(true);
            } };
            ActKensyuuSystemActivity.m_handler.postDelayed(logicwait, 500);

            m_pCameraView.m_cameraView.shutterCance();
            // A manual shot turns off the sensor timer flag.
            m_pSensorMaster.SetTimerCntFlg(false);
            return;
        }

        if (myID == R.id.btn_ZoomDown){
            String resString = m_pCameraView.m_cameraView.SetZoomOvert2(-1);
            m_btnZoomUp.setText("ZOOM "+resString);
            return;
        }

        if (myID == R.id.btn_ZoomUp) {
            String resString = m_pCameraView.m_cameraView.SetZoomOvert2(1);
            m_btnZoomUp.setText("ZOOM "+resString);
        }
        try{
            if (myID == R.id.tabori_flush) {
                Camera.Parameters mParams = m_pCameraView.m_cameraView.mCamera.getParameters();
                // Switches between "off" and "torch"; any other current mode also maps to "torch"
                // only if it is "off", so e.g. "auto" becomes "off". On a camera without flash,
                // getFlashMode returns null, and the resulting exception ends the click in the
                // outer catch.
                mParams.setFlashMode((mParams.getFlashMode().compareTo("off") == 0) ? "torch" : "off");
                m_pCameraView.m_cameraView.mCamera.setParameters(mParams);
                return;
            }
            if (myID == R.id.btn_resolution) {
                    // The menu is built on demand: the listener is attached, performLongClick
                    // opens the context menu, which calls onCreateContextMenu, and the listener is
                    // removed again so a real long-press shows nothing.
                    OnCreateContextMenuListener ocml = new ActzContextMenuSupport.OnCreateContextMenuListener2(null) {
                        @Override
                        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                            try {
                                Camera.Parameters mp = m_pCameraView.m_cameraView.mCamera.getParameters();
                                List<Camera.Size> sizes = CCameraUtil.getSupportedShutter4Tai3SizesSort(mp);
                                // 先頭から削って最大6件にする
                                if (sizes.size() > 6) {
                                    // Removes size-6 entries from the front. For example, with 9
                                    // sizes ara runs 8, 7, 6, giving three removals and leaving
                                    // the last six of the sorted list.
                                    int ara = sizes.size() - 1;
                                    for (; ara >= 6; ara--) {
                                        sizes.remove(0);
                                    }
                                }
                                Camera.Size curSize;

                                // Entries are added from the last one backwards, so the menu shows
                                // them in reverse of the sorted order while item ids count up from
                                // 0.
                                int ninmenustart = sizes.size() - 1;
                                int nitemid = 0;
                                while (ninmenustart != -1) {
                                    curSize = sizes.get(ninmenustart);

                                    // width*height/1E06, e.g. 12 for 4000×3000, goes through
                                    // jkeisan.suti_cut and is printed with one decimal.
                                    String dispname = String.format("%.1fM(%d * %d)", jkeisan.suti_cut(curSize.width * curSize.height / 1E06, 1, jkeisan.SUTI_45), sizes.get(ninmenustart).width, sizes.get(ninmenustart).height);
                                    pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(menu, dispname, 2400, nitemid,
                                            (sizes.get(ninmenustart)),
                                            new ActzContextMenuSupport.JActivityContextMenuCallback() { @Override public void CallbackJump(Object sREGdata) {

                                                // The Camera.Size registered with the item comes
                                                // back here. Its {width, height} is tagged on the
                                                // label for shutterCance and saved as "W×H" for the
                                                // next surfaceCreated; the camera itself is not
                                                // reconfigured until then.
                                                Camera.Size ncur = (Camera.Size)sREGdata;

                                                String dispnameb = String.format("%.1fMPix", jkeisan.suti_cut(ncur.width * ncur.height / 1E06, 1, jkeisan.SUTI_45));
                                                ((TextView) findViewById(R.id.txt_resolution)).setText(dispnameb);
                                                int[] aaSaver = new int[2];
                                                aaSaver[0] = ncur.width;
                                                aaSaver[1] = ncur.height;
                                                findViewById(R.id.txt_resolution).setTag(aaSaver);

                                                AppKensyuuApplication.m_ConfigData.put("camera解像度B", String.format("%d×%d", ncur.width, ncur.height));
                                                AppKensyuuApplication.m_ConfigData.SaveMap();

                                            } });

                                    ninmenustart--;
                                    nitemid++;
                                }
                            } catch (Throwable e) {
                            }
                        }
                    };
                    {
                        v.setOnCreateContextMenuListener(ocml);
                        v.performLongClick();
                        v.setOnCreateContextMenuListener(null);
                    }
                return;
            }

            // getSupportedFocusModes returns lists used in step by index: list 0 gives the menu
            // text, list 1 the label shown after selection, and list 2 the mode string that is
            // tagged and saved. The mode is applied at the next shutterCance. Unlike the
            // resolution menu, this listener stays attached after opening.
            if (myID == R.id.btn_FocusMode) {
                    OnCreateContextMenuListener ocml = new OnCreateContextMenuListener(){
                        @Override
                        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                            try{
                                Camera.Parameters params = m_pCameraView.m_cameraView.mCamera.getParameters();

                                final ArrayList[] dispFocusModes = CCameraUtil.getSupportedFocusModes(params);
                                int dispCnt = dispFocusModes[0].size();

                                int dispfc = 0;
                                for (int nidx0 = 0; nidx0 < dispCnt; nidx0++) {
                                String dispname = String.format("%s",dispFocusModes[0].get(nidx0));
                                    final int nItemidget = dispfc;
                                    pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(menu, dispname, 2400, nItemidget, nidx0,
                                            new ActzContextMenuSupport.JActivityContextMenuCallback() { @Override public void CallbackJump(Object sREGdata) {

                                            // sREGdata is the loop index registered with the item,
                                            // boxed as Integer and unboxed by this cast.
                                            int MenuSelected = (int) sREGdata;
                                            String sss = (String)dispFocusModes[1].get(MenuSelected);
                                            String kindset = (String)dispFocusModes[2].get(MenuSelected);

                                            String dispname = String.format("[%s]", sss);
                                            ((TextView) findViewById(R.id.txt_focusMode)).setText(dispname);
                                            findViewById(R.id.txt_focusMode).setTag(dispFocusModes[2].get(MenuSelected));

                                            AppKensyuuApplication.m_ConfigData.put("camera焦点モードB", (String) dispFocusModes[2].get(MenuSelected));
                                            AppKensyuuApplication.m_ConfigData.SaveMap();

                                        }});
                                    dispfc++;
                                }
                            }catch(Throwable e){}
                        }
                    };

                {
                    v.setOnCreateContextMenuListener(ocml);
                    v.performLongClick();
                }
                return;
            }

            // Every remaining id except a3dmain, including zoom up, leaves here.
            if (myID != R.id.a3dmain) {
                return;
            }
        }catch(Throwable e){
            return;
        }

        // Tap-to-focus runs autofocus only when the stored mode is "auto", and the tap sound plays
        // when focusing finishes whatever the result. Other modes get a toast instead.
        String dispfcs = AppKensyuuApplication.m_ConfigData.get("camera焦点モードB", "auto");
        if (dispfcs.compareTo("auto") == 0){
            // オートフォーカス
            m_pCameraView.m_cameraView.mCamera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    m_pCameraView.m_TapSoundMediaPlaeyer.playSound();
                }

            });
        }else{
            Toast.makeText(pappPointa, "タップでフォーカスを確認できるのは[Autofocus]のみです。", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

}
