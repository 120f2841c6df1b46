/*
 * Runs a full-screen landscape camera panel and hands the path of an accepted photo back to its
 * caller. The constructor picks tap and shutter sounds from config, inflates the layout, adds the
 * CommonTagMain overlay and creates a CamView without placing it. Once the panel has its size,
 * OnLayoutInitialAfter installs the surface-created callback, which fills the zoom, focus-mode and
 * resolution views. It then adds the camera view centred at 4:3 under the overlay.
 * AfterTakePicture shows the shot in an external viewer and then asks whether to keep it. Keeping
 * reports the path through OnOK; refusing deletes the file and leaves the panel open.
 */
package zallavan.kensyuu.pushcamerapackage;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import be.solvifen.lib_change.Toast;

import zallavan.kensyuu.ActKensyuuSystemActivity;
import zallavan.kensyuu.AppData;
import zallavan.kensyuu.AppKensyuuApplication;
import zallavan.kensyuu.R;
import zallavan.kensyuu.base.JActivityResultCallback;
import zallavan.kensyuu.base.JSimpleCallback;
import zallavan.kensyuu.base.jkeisan;
import zallavan.kensyuu.broadsupport2.AxViewBase2;
import zallavan.kensyuu.control.JAlertDialog2;

import java.io.File;
import java.util.ArrayList;

public class Br2CameraPanelBase extends AxViewBase2 {

    /**
     * Context cast to the host activity; the cast sits outside the try, so any other context type
     * fails construction with ClassCastException.
     */
    ActKensyuuSystemActivity pappPointa = null;

    // 	カメラ／メイン面
    public CamView m_cameraView = null;
    public CommonTagMain m_CommonTagMainView = null;

    //内部クラスのcall-back
    private JSimpleCallback.JSimpleCallback2 m_pCallBack = null;
    /**
     * Must be called before OnOK, OnCancel or a confirmed save, since all of them dereference
     * m_pCallBack.
     */
    public void setCallBack(JSimpleCallback.JSimpleCallback2 pCallMar){
        m_pCallBack = pCallMar;
    }

    //タップ音
    public jbaseMediaPlayer m_TapSoundMediaPlaeyer = new jbaseMediaPlayer();
    /**
     * Only gets a source when the sound setting is 2; with 0, 1 or any other value it stays empty.
     */
    public jbaseMediaPlayer m_ShutterMediaPlaeyer = new jbaseMediaPlayer();

    public Br2CameraPanelBase(Context context) {
        super(context);

        pappPointa = (ActKensyuuSystemActivity) context;

        //■タップ音定義
        //タップ音
        int TapSoundSetei = AppKensyuuApplication.m_ConfigData.GetPropInt("独自カメラ音");
        // 0 plays nothing, 1 loads only the tap sound, and 2 loads both the tap sound and a
        // separate shutter sound; other values behave like 0.
        switch (TapSoundSetei){
            case 0:
                //なし
                break;
            case 1:
                //通常
                m_TapSoundMediaPlaeyer.SetSource(pappPointa, "", R.raw.pipi_shut);
                break;
            case 2: {
                //２
                m_TapSoundMediaPlaeyer.SetSource(pappPointa, "", R.raw.pipi_shut);
                m_ShutterMediaPlaeyer.SetSource(pappPointa, "", R.raw.shut2);
            }
            default:
                break;
        }


        //■初期化------------------------------------------------------------------------------
        try {


            //■メイン面
            this.pappPointa.getLayoutInflater().inflate(R.layout.br2_camerapanel_base, this);

            //■共通タグが設定されたview
            m_CommonTagMainView = new CommonTagMain(context,this);

            //■強制的に横画面にする
            pappPointa.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);	//画面を強制的に横向きにする
            // Landscape and full-screen are requested here; OnClose switches the orientation back
            // to portrait.
            pappPointa. getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            //■最後に追加
            //メインを追加
            addView(m_CommonTagMainView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

            // 	カメラインスタンス
            m_cameraView = new CamView(pappPointa);

        } catch (Exception ex) {
            ;
        }
    }

    // 閉じたタイミングで呼ばれる
    @Override
    public void OnClose(){
        // Undoes the forced orientation and releases both sound players when the panel closes.
        m_CommonTagMainView.OnClose();
        pappPointa.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        m_TapSoundMediaPlaeyer.clear();
        m_ShutterMediaPlaeyer.clear();
    }


    //■-----
    // 今取った写真を確認するために AndoidOSに頼む
    public void AfterTakePicture(final String strSavePath){

        // 保存確認。ビュワから戻ったとき、ビュワを開けないときはすぐに出す
        final JActivityResultCallback pSaveAsk = new JActivityResultCallback() {
            // Runs when the viewer returns, or directly when no viewer could be started; the
            // request code, result and data are not read.
            @Override
            public void CallbackJump(int requestCode, int resultCode, Intent resultData, Object Token) {

                JAlertDialog2.showMessageType2Dismiss(
                    pappPointa,
                    "写真保存確認",
                    "写真を保存し\n撮影を終了しますか？",
                    "はい",
                    "いいえ",
                    (Bundle bundle, boolean rc) -> {
                        if(JAlertDialog2.isOk(bundle,rc)){
                            Toast.makeText(pappPointa,"保存しました。\n撮影を終了します。",Toast.LENGTH_SHORT).show();
                            // The path must be stored before OnOK, which fires CallbackJump(1) and
                            // then pops this view.
                            m_pCallBack.m_HolderObject = strSavePath;       //保存したファイルパスをコールバック戻り値にする
                            OnOK();                     //コールバックを起動
                        }else{

                            //保存しない写真を削除
                            File f = new File(strSavePath);
                            // When the user refuses, the file is removed and OnOK is not called,
                            // so the panel stays up for another shot.
                            if(f.exists()){
                                f.delete();
                            }

                            Toast.makeText(pappPointa,"保存取り消しました",Toast.LENGTH_SHORT).show();
                        }
                    }
                );
            }
        };

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);

            // Intentにフラグをセットすることで、受け取る側のActivityは、
            // 暗黙的にPermissionを付与されます。
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            intent.addCategory(Intent.CATEGORY_DEFAULT);

            // The authority is the package name plus ".provider"; a path outside the provider's
            // configured roots makes getUriForFile throw, which falls into the catch below.
            Uri contentUri = FileProvider.getUriForFile(pappPointa, pappPointa.getPackageName() + ".provider", new File(strSavePath));
            intent.setDataAndType(contentUri, "image/*");
            intent.putExtra("FileName", strSavePath);
            intent.putExtra(Intent.EXTRA_STREAM, contentUri);
            // Registering the callback yields the request code that the activity uses to route the
            // viewer's result back to pSaveAsk.
            int requestCode = pappPointa.CallBackActivityResultRegist( pSaveAsk );
            AppData.SCH2NoToast("intent起動要求：イメージビュワ:"+String.valueOf(requestCode));
            pappPointa.startActivityForResult(intent, requestCode);

        }catch (Exception ex){
            AppData.SCH2(ex.toString());
            // Without a viewer, because of a URI error or no matching activity, the save question
            // is shown at once.
            pSaveAsk.CallbackJump(0, 0, null, null);       //ビュワなしで保存確認を出す
        }
    }

    /**
     * //■座標生成
     *
     * */
    @Override
    protected void OnLayoutInitialAfter(){

        // Wraps everything, so any failure leaves the camera view unplaced and silently ends the
        // layout step.
        try {

        int w = getWidth();                                                //画面全体
        int h = getHeight() + 1 - 1;

        //// カメラコールバック
        m_cameraView.m_surfaceCreatedCallback = result -> {
            // 	ズーム値のtextviewへの表示
            String StrZoomValue = m_cameraView.SetZoomOvert2(0);	//拡大率の設定と表示文字列の取得
            m_CommonTagMainView.m_btnZoomUp.setText("ZOOM " + StrZoomValue);
            // 	カメラviewの左位置とカメラviewの幅を渡す。 ズームseekbarの位置と幅の調整用
            m_CommonTagMainView.SetSensorCameraViewLeft(m_cameraView.getLeft());
            m_CommonTagMainView.SetSensorCameraAreaWidth(m_cameraView.getWidth());

            //フォーカスモードの設定と表示
            String strFocusModeB =  AppKensyuuApplication.m_ConfigData.get("camera焦点モードB","auto");
            // The stored focus mode defaults to "auto"; if the camera lacks it, the first
            // supported API value replaces it and is persisted. If none of the four known modes is
            // supported, get(0) throws and the stored value stays unchanged.
            if(!CCameraUtil.isSupportedFocusModes(m_cameraView.mCamera.getParameters(),strFocusModeB))
            {
                try {
                    ArrayList<String>[] StrMode = CCameraUtil.getSupportedFocusModes(m_cameraView.mCamera.getParameters());       //なければ最初の対応モード
                    strFocusModeB = StrMode[2].get(0);
                    AppKensyuuApplication.m_ConfigData.put("camera焦点モードB",strFocusModeB);

                } catch (Throwable ex) {
                    AppData.SCH2(ex.toString());
                }
            }
            String[] mode = CCameraUtil.getSupportedFocusModesOneMethod(strFocusModeB);
            String strDispFocus;
            // mode is null only when the stored value is not one of the four known modes; then the
            // first supported display name is shown and its API value goes into the view's tag.
            if(mode!=null){
                strDispFocus =mode[1];      //焦点モード名
            }else{
                //初期状態として最初の焦点モードを出す
                ArrayList<String>[] StrMode = CCameraUtil.getSupportedFocusModes(m_cameraView.mCamera.getParameters());
                strDispFocus = StrMode[0].get(0);
                ((TextView)findViewById(R.id.txt_focusMode)).setTag(StrMode[2].get(0));
            }
            ((TextView)findViewById(R.id.txt_focusMode)).setText(strDispFocus);


            //カメラの解像度設定
            String CameraResolutionB = AppKensyuuApplication.m_ConfigData.get("camera解像度B","");
            int Width,Height;
            // An empty setting selects the largest 4:3 picture size. Otherwise the text is split
            // on "×", so "4000 × 3000" gives 4000 and 3000. Width 0 marks sizes as unknown.
            if(CameraResolutionB==null || CameraResolutionB.isEmpty()){
                Camera.Size Size = CCameraUtil.getSupportedShutter4Tai3SizeMax(m_cameraView.mCamera.getParameters());
                if(Size != null){
                    Width = Size.width;
                    Height = Size.height;
                }else{
                    Width = 0;
                    Height = 0;
                }
            }else{
                String[] ARCameraResolutionB = CameraResolutionB.split("×",-1);
                ARCameraResolutionB[0] = ARCameraResolutionB[0].trim();
                ARCameraResolutionB[1] = ARCameraResolutionB[1].trim();
                Width = Integer.parseInt(ARCameraResolutionB[0]);
                Height = Integer.parseInt(ARCameraResolutionB[1]);

            }
            //解像度を表示
            if(Width==0){
                //対応情報なし
                String strResolution = String.format("-- Pix");
                ((TextView)findViewById(R.id.txt_resolution)).setText(strResolution);
                ((TextView)findViewById(R.id.txt_resolution)).setTag(null);
            }else{
                // Pixel count in millions with one decimal: 4000×3000 gives 12.0MPix. The tag
                // keeps {width, height}, or null when unknown.
                String strResolution = String.format("%.1fMPix",jkeisan.suti_cut((double)Width*Height / 1000000.0,1,jkeisan.SUTI_45));
                ((TextView)findViewById(R.id.txt_resolution)).setText(strResolution);
                int[] ResolutionSize={Width,Height};
                ((TextView)findViewById(R.id.txt_resolution)).setTag(ResolutionSize);
            }
        };

        // 	パラメータ用代入
        m_cameraView.m_parent =  this;
        // Both references are set before addView, so the camera view has them when its surface is
        // created.
        m_cameraView.pappPointa = pappPointa;

            //カメラ領域サイズ -------
            int ratio =  w / h;
            // 4:3 width taken from the height: with 1920×1080, 1080×1.3333 truncates to 1439, and
            // the left margin is (1920−1439)/2 = 240.
            int mYokogarixTai4 =  (int) (h * 1.3333);     //高さに合わせた4:3の幅
            int BasyoRIsai = (w - mYokogarixTai4) / 2;

            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(mYokogarixTai4, h);
            p.setMargins(BasyoRIsai,0,0,0);
            addView(m_cameraView, p);                                    //カメラ画面を4:3で中央に配置

            //メイン部分を一番上へ
            m_CommonTagMainView.bringToFront();

        } catch (Throwable ex) {
            ;
        }

    }


    //■カメラ生成前に必要なメソッド
    @Override
    protected boolean OnLayoutInitialFront() {
        // Always lets the layout initialisation continue.
        return true;
    }

    public void SetHozonPath(final String writingSaveFullPath) {
        // Stores the target path for the next picture; m_cameraView must already exist.
        m_cameraView.m_strPicSaveFullPath2022 = writingSaveFullPath;
    }

    /**
     * Presses the on-screen shutter from code, and only when that button is enabled and visible,
     * the same test isShutterEnable uses. Errors are logged, not thrown.
     */
    public void EnkakuShutter() {

        //■ボタン存在／表示判定
        try {
            ImageButton btnView = (ImageButton) m_CommonTagMainView.findViewById(R.id.camera_bigbtn_shutter);
            if ((btnView.isEnabled()) && (btnView.getVisibility() == VISIBLE)) {
                //シャッター起爆
                btnView.performClick();
            }
        } catch (Throwable ex) {
            AppData.SCH2(ex.toString());
        }
    }

    @Override
    public void OnOK() {
        // Reports 1 to the caller before removing this panel from its manager.
        m_pCallBack.CallbackJump(1);
        m_parentKanriClass2.popView();
    }

    @Override
    public void OnCancel() {
        // Reports 0 before removing the panel; no path is set in the holder.
        m_pCallBack.CallbackJump(0);
        m_parentKanriClass2.popView();
    }

    public boolean isShutterEnable() {
        //■ボタン存在／表示判定
        try {
            ImageButton btnView = (ImageButton) m_CommonTagMainView.findViewById(R.id.camera_bigbtn_shutter);
            if ((btnView.isEnabled()) && (btnView.getVisibility() == VISIBLE)) {
                //シャッター押下可能
                return true;
            }
        } catch (Throwable ex) {
            AppData.SCH2(ex.toString());
        }
        return false;
    }


    /**
     *     座標上書き
     */
    @Override
    protected void onLayout(boolean changed,
                            int     left,
                            int     top,
                            int     right,
                            int     bottom)
    {
        super.onLayout(changed,left,top,right,bottom);

        // Runs after the base layout so the automatic resize works on positions already assigned.
        LayoutAutoResizeing();
    }

}
