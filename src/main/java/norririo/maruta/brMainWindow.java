package norririo.maruta;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.SeekBar;
import be.solvifen.base.jbaseFile;
import java.io.File;

import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

import norririo.maruta.base.AppData;
import norririo.maruta.base.JSimpleCallback;
import norririo.maruta.base.OntimerInterface;
import norririo.maruta.base.jbase;
import norririo.maruta.broadsupport.AxChangeBroadBase;
import norririo.maruta.broadsupport.AxViewBase;
import norririo.maruta.childDialog.JAlertDialog2;
import norririo.maruta.data.CBitMapSave;
import norririo.maruta.data.CRinsetuCircleResultMaster;
import norririo.maruta.deepleaning.CDeepMulchiAttack;
import norririo.maruta.traceflikker.vxSidePopPanelVision;

/**
 * フリー写真画面のベースウィンドウ
 */
public class brMainWindow extends AxViewBase implements View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener, AdapterView.OnItemSelectedListener {
    static public int  ID_DO_NINSHIKI=-1;
    static public int  ID_FINISH_NINSHIKI=-2;

    final static int DEFINE_TIMER_CHK_KOBETUZOKU1 = 100;
    final static int DEFINE_AUTO_SAVE = 101;

    ActFreedPictActivity pappPointa = null;
    AppPh20Application m_pApp = null;
    private int m_nLongTouchStatus = 0;
    private int m_nEventId = 0;
    private CRinsetuCircleResultMaster m_paCircleNinshikiMaster = null;

    private JMiniApexInfoWnd m_apexInfo = null;

    private int m_nIkkatsuCnt = 0;

    vxSidePopPanelVision m_pConfPanel = null;

    /**
     * Returns true for the two timer IDs handled here and false for any other, which is left
     * unhandled.
     */
    OntimerInterface m_TimerSupport = new OntimerInterface() {
        @Override
        public boolean OnTimer(int nTimerID) {
            if (nTimerID == DEFINE_TIMER_CHK_KOBETUZOKU1) {
                if (m_nLongTouchStatus == 1) {
                    m_pApp.GetCoordinateManageArray().GetCoordManage(m_pApp.GetDrawManage().GetShowRetsuIndex()).GetCoordMakeManage();
                    m_pApp.GetCoordManualContoroll().GetEditPntIndextm();
                    m_pApp.GetDrawManage().GetShowRetsuIndex();
                }
                return true;
            }
            // The auto-save timer only sets m_nLongTouchStatus to 1. The KOBETUZOKU1 timer checks
            // this value.
            if (nTimerID == DEFINE_AUTO_SAVE) {
                m_nLongTouchStatus = 1;
                return true;
            }
            return false;
        }
    };


    public brMainWindow(ActFreedPictActivity pApp) {
        super(pApp);
        pappPointa = pApp;

        m_pApp = (AppPh20Application) pApp.getApplication();
        // Any exception during layout setup is swallowed; the constructor still finishes, and
        // setWillNotDraw runs.
        try {
            m_apexInfo =  new JMiniApexInfoWnd();
             m_paCircleNinshikiMaster = new CRinsetuCircleResultMaster(pappPointa);
            final DisplayMetrics dm = new DisplayMetrics();
            pappPointa = pApp;
            pappPointa.getWindowManager().getDefaultDisplay().getMetrics(dm);

            // allocate nested layout
            pappPointa.getLayoutInflater().inflate(R.layout.maruta_main, this);
            if (AppData.GetDebugMode()==false) {
                findViewById(R.id.Linear_btn_GONE).setVisibility(GONE);
            }
            // The raster views belong to the activity and are created only once. A rebuilt window
            // reuses them, and only the first build adds the raster to the layout.
            if (pappPointa.GetBaseViewRaster()==null) {
                pappPointa.SetBaseViewRaster(new vwBordbaseRaster(pappPointa));
                ViewGroup pBottomViews = (ViewGroup)findViewById(R.id.dr_activity_main_top);//低い位置にセット
                pBottomViews.addView(pappPointa.GetBaseViewRaster(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // The overview raster is linked both ways to the base raster. The block above
            // guarantees the base raster exists at this point.
            if (pappPointa.GetBaseViewFukanRaster() ==null) {
                pappPointa.SetBaseViewFukanRaster(new vwBordbaseFukanRaster(pappPointa));
                pappPointa.GetBaseViewFukanRaster().SetBigBrotherWindow(pappPointa.GetBaseViewRaster());
                pappPointa.GetBaseViewRaster().SetSmallBrotherWindow( pappPointa.GetBaseViewFukanRaster());
            }
            //最前面移動
            findViewById(R.id.dr_linearLayoutSousaPanel).bringToFront();

            findViewById(R.id.maruta_tanboku_ninsiki).setOnClickListener(this);
            findViewById(R.id.dr_draw_torikesi).setOnClickListener(this);
            findViewById(R.id.dr_CalcResult).setOnClickListener(this);
            findViewById(R.id.dr_draw_AllDelete).setOnClickListener(this);
            findViewById(R.id.dr_JushuSplit).setOnClickListener(this);

            findViewById(R.id.btn_ShowKeikyuu).setOnClickListener(this);
            findViewById(R.id.btn_keikyuuKirikae).setOnClickListener(this);
            findViewById(R.id.btn_KukeiZokusei).setOnClickListener(this);
            findViewById(R.id.btn_RenzokuZokusei).setOnClickListener(this);
            findViewById(R.id.btn_RenzokuZokusei).setVisibility(GONE);
            findViewById(R.id.dr_draw_ColorNinshiki).setVisibility(GONE);
            findViewById(R.id.dr_baseLineTwoPnt).setOnClickListener(this);
            // Types 1 and 2 share the 基準径級 label; every other value shows 基準線, matching
            // ChangeKijunUI.
            int nKijunType = m_pApp.GetCalcConfig().GetKijunTypeX3();
            if (nKijunType == 1)
            {
                ((Button)findViewById(R.id.dr_baseLineTwoPnt)).setText("基準径級");
            }
            else if (nKijunType == 2)
            {
                ((Button)findViewById(R.id.dr_baseLineTwoPnt)).setText("基準径級");
            }
            else {
                ((Button)findViewById(R.id.dr_baseLineTwoPnt)).setText("基準線");
            }
            findViewById(R.id.dr_StartKijunSen).setOnClickListener(this);
            findViewById(R.id.dr_StartKijunKei).setOnClickListener(this);
            findViewById(R.id.dr_StartFukuKijunKei).setOnClickListener(this);

            findViewById(R.id.dr_StopKijunSen).setOnClickListener(this );
            findViewById(R.id.dr_StoptKijunKei).setOnClickListener(this );
            findViewById(R.id.dr_ZoomMax).setOnClickListener(this );
            findViewById(R.id.dr_Zoom1).setOnClickListener(this );
            findViewById(R.id.dr_ZoomPlus).setOnClickListener(this );
            findViewById(R.id.dr_ZoomMinus).setOnClickListener(this );

            findViewById(R.id.dr_ClearKijunKei).setOnClickListener(this );

            findViewById(R.id.dr_EditPnt).setOnClickListener(this );
            ((Button)findViewById(R.id.dr_EditPnt)).setText("編集");

            findViewById(R.id.dr_menu).setOnClickListener(this );

            findViewById(R.id.btn_Status).setOnClickListener(this );
            findViewById(R.id.dr_Config).setOnClickListener(this );
            findViewById(R.id.dr_Config2XX).setOnClickListener(this );
            findViewById(R.id.dr_Resist).setOnClickListener(this );

            // These two buttons use touch rather than click listeners, so press and release can be
            // handled separately.
            findViewById(R.id.btn_IkkatsuBig).setOnTouchListener(this );
            findViewById(R.id.btn_IkkatsuSmall).setOnTouchListener(this );

            ((SeekBar)findViewById(R.id.Seek_CircleEditSize)).setOnSeekBarChangeListener(this);

            ChangeManualAutoGaishuu();

            String[] itemName = { "1列目","2列目","3列目" };
            ArrayAdapter<String> aAdapter = new ArrayAdapter<String>( pappPointa, android.R.layout.simple_spinner_item , itemName);
            aAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            findViewById(R.id.dr_draw_ColorNinshiki).setOnClickListener(this);
        }catch(Exception ex)
        {
        }
        // A ViewGroup skips onDraw unless this flag is cleared.
        setWillNotDraw(false);
    }
    /**
     * All buttons in ChangeBtnEnable are disabled and re-enabled after 300 ms, which blocks
     * repeated taps in that window. Zoom plus/minus and the Ikkatsu buttons are not in that list
     * and stay enabled.
     */
    private void BtnClickEnableTemporary()
    {
        ChangeBtnEnable(false);
        ActFreedPictActivity.m_handler.postDelayed(  () ->//少し待ってからEnableへ
                {
                    _lambda$BtnClickEnableTemporary$2();
                }
        ,300 );
    }
    private  void ChangeBtnEnable(boolean bOut)
    {
        findViewById(R.id.maruta_tanboku_ninsiki).setEnabled(bOut);
        findViewById(R.id.dr_draw_torikesi).setEnabled(bOut);
        findViewById(R.id.dr_CalcResult).setEnabled(bOut);
        findViewById(R.id.dr_draw_AllDelete).setEnabled(bOut);
        findViewById(R.id.btn_ShowKeikyuu).setEnabled(bOut);
        findViewById(R.id.btn_keikyuuKirikae).setEnabled(bOut);
        findViewById(R.id.btn_KukeiZokusei).setEnabled(bOut);
        findViewById(R.id.btn_RenzokuZokusei).setEnabled(bOut);
        findViewById(R.id.dr_baseLineTwoPnt).setEnabled(bOut);
        findViewById(R.id.dr_StartKijunSen).setEnabled(bOut);
        findViewById(R.id.dr_StartKijunKei).setEnabled(bOut);
        findViewById(R.id.dr_StartFukuKijunKei).setEnabled(bOut);

        findViewById(R.id.dr_StopKijunSen).setEnabled(bOut);
        findViewById(R.id.dr_StoptKijunKei).setEnabled(bOut);
        findViewById(R.id.dr_ClearKijunKei).setEnabled(bOut);
        findViewById(R.id.dr_ZoomMax).setEnabled(bOut);
        findViewById(R.id.dr_Zoom1).setEnabled(bOut);

        findViewById(R.id.dr_EditPnt).setEnabled(bOut);

        findViewById(R.id.dr_menu).setEnabled(bOut);
        findViewById(R.id.btn_Status).setEnabled(bOut);
        findViewById(R.id.dr_Config).setEnabled(bOut);
        findViewById(R.id.dr_Config2XX).setEnabled(bOut);

        findViewById(R.id.dr_Resist).setEnabled(bOut);

        findViewById(R.id.dr_draw_ColorNinshiki).setEnabled(bOut);

        findViewById(R.id.dr_JushuSplit).setEnabled(bOut);
    }
    /**
     * Stores the type in the calc config and persists it as a string. Type 0 shows 基準線 and any
     * other value shows 基準径級.
     */
    private void ChangeKijunUI(int nType)
    {
        m_pApp.GetCalcConfig().SetKijunType(nType);
        AppData.m_Configsys.SetPropVal("基準線切替RADDIO", String.valueOf(nType));
        if (nType == 0) {
            ((Button)findViewById(R.id.dr_baseLineTwoPnt)).setText("基準線");
        }
        else
            {
            ((Button)findViewById(R.id.dr_baseLineTwoPnt)).setText("基準径級");
        }
    }

    private void CloseAutoNinshikiConfigDlgCallBack(){
        try {
            // 画面モードに応じた認識種別 (-1:ニューラル)
            int nCano_Num_ret = 0;
            // Sub-modes fold into VIEW_ACT_ONE with a recognition type: KOSESAI1 gives 2, KOSESAI2
            // gives 4, OLD_NINSHIKI gives -1 (neural), and plain VIEW_ACT_ONE keeps 0. Because
            // mode is reassigned, only one of these checks can match.
            AxChangeBroadBase.ViewActMode mode = pappPointa.m_axBroad.GetViewActMode();
            if (mode == AxChangeBroadBase.ViewActMode.VIEW_ACT_ONEofKOSESAI1)
            {
                nCano_Num_ret = 2;
                mode = AxChangeBroadBase.ViewActMode.VIEW_ACT_ONE;
            }
            if (mode == AxChangeBroadBase.ViewActMode.VIEW_ACT_ONEofKOSESAI2)
            {
                nCano_Num_ret = 4;
                mode = AxChangeBroadBase.ViewActMode.VIEW_ACT_ONE;
            }
            if (mode == AxChangeBroadBase.ViewActMode.VIEW_ACT_ONEofOLD_NINSHIKI)
            {
                nCano_Num_ret = -1;
                mode = AxChangeBroadBase.ViewActMode.VIEW_ACT_ONE;
            }

            if (mode == AxChangeBroadBase.ViewActMode.VIEW_ACT_ONE)
            {
                int nShowRetsu = m_pApp.GetDrawManage().GetShowRetsuIndex();

                {//クリアして再計算
                    m_pApp.GetCoordinateManageArray().GetCoordManage(nShowRetsu).m_pKijunKeikyuuCircles2B.m_pKijunKeikyuuCircles2.clear();
                    m_pApp.GetCoordinateManageArray().GetCoordManage(nShowRetsu).SetMarutaKeikyuuCircle(null);

                    // 自動ファイル送信に、再認識した場合は3ファイルの追加を依頼する
                    pappPointa.m_SendLogFileNames.clear();

                    // UNDOメモリもクリア
                    try {
                        // A failing undo clear is only logged; recognition still goes ahead.
                        pappPointa.m_pUndoManager.ClearUndo();
                    }
                    catch (Throwable ex)
                    {
                        AppData.SCH2(ex.toString());
                    }

                    //判定結果もクリア
                    AppPh20Application.m_GaisyuuProcessSatus.m_GaisyuuStatus.clearAll();

                    // Recognition works on a mutable RGB_565 copy of the shown row's bitmap, so
                    // the raster's own bitmap is not changed by it. The lambda at 357 captures
                    // this same copy.
                    Bitmap bmpReMainBMPP = pappPointa.GetBaseViewRaster().m_bitmap[nShowRetsu].copy(Bitmap.Config.RGB_565, true);
                    if (pappPointa.GetBaseViewRaster().GetMainBitMap()!=null) {
                        // When a main bitmap exists it is saved at quality 95 before recognition,
                        // with no overlay.
                        CBitMapSave cBitMapSave = new CBitMapSave(pappPointa);
                        cBitMapSave.setJpegquality(95);
                        cBitMapSave.SecretSaveBitmap(pappPointa.GetBaseViewRaster().GetMainBitMap(), null, null);
                    }

                    // This runs when recognition ends. nResult > 0 saves the circle overlay and
                    // queues send files; otherwise the _認識後.jpg for this row is deleted and a
                    // message is shown.
                    JSimpleCallback finish_action = new JSimpleCallback(){

                        @Override
                        public void CallbackJump(int nResult)
                        {
                            try {
                                if (pappPointa.GetBaseViewRaster().GetMainBitMap() != null  ) {
                                    if (nResult > 0) {
                                        Bitmap pRadiusBMP = m_pApp.GetDrawManage().GetMainBitMap();
                                        // The overlay is drawn on a copy, so the shared main
                                        // bitmap keeps its pixels.
                                        pRadiusBMP = pRadiusBMP.copy(m_pApp.GetDrawManage().GetMainBitMap().getConfig(), true);//コピーを作成して操作する
                                        Canvas canvas = new Canvas(pRadiusBMP);
                                        // The copy is cleared to transparent, so the saved overlay
                                        // holds only the recognized circles.
                                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                                        pappPointa.GetDrawingView().DrawCircleData(canvas, m_paCircleNinshikiMaster.GetNinshikiKekkaCircleData());
                                        CBitMapSave cBitMapSave = new CBitMapSave(pappPointa);
                                        cBitMapSave.setJpegquality(76);
                                        cBitMapSave.SecretSaveBitmap(pappPointa.GetBaseViewRaster().GetMainBitMap(), pRadiusBMP, null);
                                        AppData.SCH2NoToast("認識処理終了(callback)");

                                        if (pappPointa.isFtpStrongSousin() == true) {
                                            String fullImgPath3 = ActFreedPictActivity.GetKennsyuuGenbaExportPath() + ActFreedPictActivity.GetKennsyuuMarutaPhotoFile() + "_認識前.jpg" ;
                                            AppData.SCH2NoToast(fullImgPath3 + "Add(m_SendLogFileNames)Front");
                                            String fullImgPath = ActFreedPictActivity.GetKennsyuuGenbaExportPath() + ActFreedPictActivity.GetKennsyuuMarutaPhotoFile() + "重複dat.log";
                                            String fullImgPath2 = ActFreedPictActivity.GetKennsyuuGenbaExportPath() + ActFreedPictActivity.GetKennsyuuMarutaPhotoFile() + "分割ライン.jpg";

                                            // Each file is queued only if it exists, in the order
                                            // 認識前, 重複dat.log, 分割ライン.jpg.
                                            File file = new File(fullImgPath3);
                                            if (file.exists())
                                            {
                                                pappPointa.m_SendLogFileNames.add(fullImgPath3);
                                                AppData.SCH2NoToast(fullImgPath3 + "Add(m_SendLogFileNames)Rear");
                                            }

                                            file = new File(fullImgPath);
                                            if (file.exists()) {
                                                pappPointa.m_SendLogFileNames.add(fullImgPath);
                                            }

                                            file = new File(fullImgPath2);
                                            if (file.exists()) {
                                                pappPointa.m_SendLogFileNames.add(fullImgPath2);
                                            }
                                        }

                                    } else {
                                        final String strChizuName = ActFreedPictActivity.GetKennsyuuGenbaExportPath() + jbase.FileCutter3( m_pApp.GetCalcConfig().GetWoodMaster().get(nShowRetsu).GetFilePath(), 1) + "_認識後.jpg";
                                        jbaseFile.deleteFile(strChizuName);

                                        // The dialog is posted through m_handler rather than shown
                                        // from the callback directly.
                                        ActFreedPictActivity.m_handler.post(() -> {
                                            JAlertDialog2.showHai(pappPointa, "認識結果", "丸太の確認ができませんでした");
                                            AppData.SCH2NoToast("丸太の確認ができませんでした");

                                        }   );
                                    }
                                }
                            } catch(Throwable ex)
                            {
                                AppData.SCH2(ex.toString());
                            }
                        }
                    };

                    // Both recognition paths finish through the same callback.
                    JSimpleCallback finish_action_depLeaning = finish_action;

                    String strChizuFilePath = jbase.FileCutter3( m_pApp.GetCalcConfig().GetWoodMaster().get(nShowRetsu).GetFilePath(), 1);
                    String strChizuFileFullPath = ActFreedPictActivity.GetKennsyuuGenbaExportPath() + strChizuFilePath + "分割ライン.jpg";
                    String strChizuPurePath = ActFreedPictActivity.GetKennsyuuGenbaExportPath() + strChizuFilePath + "プレ.jpg";
                    // Earlier outputs at these paths are removed first, so any file found there
                    // afterwards was written by this run.
                    jbaseFile.deleteFile( strChizuFileFullPath);
                    jbaseFile.deleteFile( strChizuPurePath);
                    // Only in debug mode is the プレ.jpg path passed on to the multi-pass
                    // recognizer; otherwise an empty name is passed.
                    final String pFileName = (AppData.GetDebugMode()==false) ? "" : strChizuPurePath;

                    int kijunType = nCano_Num_ret;


                    // Utils.bitmapToMat yields a 4-channel RGBA Mat, so it is converted to
                    // 3-channel BGR before the neural pass.
                    if (kijunType==-1) {//ニューラル
                        Mat img = new Mat();
                        Utils.bitmapToMat(bmpReMainBMPP, img);
                        Mat img2 = new Mat();
                        Imgproc.cvtColor(img, img2, Imgproc.COLOR_RGBA2BGR);
                        pappPointa.GetDeepLBase().DoDeepLeaning( img2, finish_action_depLeaning);
                    } else {
                            CDeepMulchiAttack pDeepMulchiAttack = new CDeepMulchiAttack();
                            JSimpleCallback  cBackkkteD = (nRetD)-> _lambda$CloseAutoNinshikiConfigDlgCallBack$9(bmpReMainBMPP, pDeepMulchiAttack, pFileName, strChizuFilePath, kijunType, strChizuFileFullPath, finish_action_depLeaning, nRetD);
                            pDeepMulchiAttack.DoDeepLeaningM3Waiter(
                                 pappPointa
                               , cBackkkteD);
                    }

                }

            }
            else if (mode == AxChangeBroadBase.ViewActMode.VIEW_ACT_TWO ||
                    mode == AxChangeBroadBase.ViewActMode.VIEW_ACT_THREE ||
                    mode == AxChangeBroadBase.ViewActMode.VIEW_ACT_FOUR ||
                    mode == AxChangeBroadBase.ViewActMode.VIEW_ACT_FIVE
                    )
            {
            }
            else
            {
            }

            // Every mode reaches this reset, including TWO to FIVE, which do nothing. An exception
            // thrown earlier skips it and leaves the mode unchanged.
            pappPointa.m_axBroad.SetViewActMode( AxChangeBroadBase.ViewActMode.VIEW_ACT__OTHER);
            UpdateResistBtnColor();
        }
        catch(Throwable ex)
        {
            AppData.SCH2(ex.toString());
        }
    }

}
