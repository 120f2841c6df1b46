/*
 * Drives the main photo screen. It inflates the button layout, attaches a zoomable raster view and
 * a linked second raster to the hosting activity, loads the shown row's photo, starts circle
 * recognition, and switches the shared draw-operation mode that decides what taps on the picture
 * do. Nearly every handler reads the shown row from GetDrawManage().GetShowRetsuIndex(), changes
 * the circle list or coordinate data held by the application object, and then redraws through
 * DrawAutoByCircleOrGaishuu and invalidate2. onClick first checks the current draw mode and drops
 * taps on buttons that mode does not allow. UpdateMenuBtnStatus turns numeric sub-mode codes into
 * mode changes and button looks. After layout, OnLayoutInitialAfter registers the callback that
 * runs CreateRasterByLoadPic, which also resumes whichever dialog the activity had backed up.
 */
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
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.view.ContextMenu;
import android.widget.RelativeLayout;
import android.widget.Toast;
import be.solvifen.base.ActzContextMenuSupport;
import be.solvifen.base.jbaseBitmap;
import be.solvifen.data.JMarutaKobetsuController;
import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import norririo.maruta.base.SYSTEMTIME;
import norririo.maruta.base.primitiv.JDCircleKeikyuuController;
import norririo.maruta.data.CCoordinateManageArray;
import torvodor.maruta.data.CWood;
import norririo.maruta.data.CWoodMaster;
import android.os.Bundle;
import android.widget.TextView;
import java.util.List;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.Size;
import norririo.maruta.base.primitiv.JDCircleKeikyuu;
import norririo.maruta.childDialog.Dismiss2;
import norririo.maruta.data.CCoordinateManage;
import norririo.maruta.data.CCoordinateManualControl;
import android.view.Gravity;
import be.solvifen.base.jbaseColor;
import be.solvifen.base.primitive.Colormake_dataContoroller;
import be.solvifen.base.primitive.JDCircle;
import be.solvifen.base.primitive.JDCircleString;
import be.solvifen.kensyuucommonlib.dnz.dfSmzInterData;
import norririo.maruta.base.primitiv.JDCircleKeikyuuKyotoCaller;
import norririo.maruta.deepleaning.CDeepLbase;
import norririo.maruta.modelessdlg.ModelessOfCircleDrawConf;
import norririo.maruta.modelessdlg.ModelessOfVecEdit;
import org.opencv.calib3d.Calib3d;
import torvodor.maruta.base.primitiv.JFPoint;
import android.app.ProgressDialog;
import norririo.maruta.base.Runnable2;
import norririo.maruta.base.jkeisan;
import norririo.maruta.data2.GaisyuuMulchi;
import norririo.maruta.broadsupport.AxChangeBroad;
import android.view.MotionEvent;
import android.widget.Spinner;
import java.util.Iterator;

/**
 * フリー写真画面のベースウィンドウ
 */
public class brMainWindow extends AxViewBase implements View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener, AdapterView.OnItemSelectedListener {
    /**
     * Negative sentinel ids that LogWriteByID accepts alongside real view ids. Android resource
     * ids are positive, so these two values cannot clash with a button id. They select the
     * timestamped recognition-start and recognition-finish log lines.
     */
    static public int  ID_DO_NINSHIKI=-1;
    static public int  ID_FINISH_NINSHIKI=-2;

    /**
     * Timer ids that onTouch registers with m_TimerSupport.SetTimer on ACTION_DOWN: 100 is set
     * with 30 and 101 with 300. OnTimer below dispatches on these exact values, so a change here
     * must be made in both places.
     */
    final static int DEFINE_TIMER_CHK_KOBETUZOKU1 = 100;
    final static int DEFINE_AUTO_SAVE = 101;

    /**
     * The owning activity, kept for every view, raster, dialog and handler lookup. It is assigned
     * in the constructor before anything else runs.
     */
    ActFreedPictActivity pappPointa = null;
    /**
     * Application object cast from the activity. It holds the circle list, coordinate arrays, draw
     * manager and calc config that every handler reads and changes.
     */
    AppPh20Application m_pApp = null;
    /**
     * Long-press flag. The 101 timer sets it to 1, ACTION_UP resets it to 0, and the 100 timer
     * only acts while it is 1.
     */
    private int m_nLongTouchStatus = 0;
    /**
     * Id of the view that received the most recent ACTION_DOWN in onTouch.
     */
    private int m_nEventId = 0;
    /**
     * Recognition result holder, created once in the constructor. The recognition finish callback
     * draws its circle data onto the saved overlay image, and GetCircleNinshikiMaster hands it to
     * other code.
     */
    private CRinsetuCircleResultMaster m_paCircleNinshikiMaster = null;

    /**
     * Holder for the two modeless dialogs (vector edit and circle draw config) and the selected
     * circle index. It is created in the constructor, but several handlers still null-check it
     * because constructor setup runs inside a try.
     */
    private JMiniApexInfoWnd m_apexInfo = null;

    /**
     * Net count of bulk radius steps. Each release of btn_IkkatsuBig adds 1 and each release of
     * btn_IkkatsuSmall subtracts 1. For example, two Big presses and one Small press leave 1,
     * which is shown as "＋1" in txt_IkkatsuStatus.
     */
    private int m_nIkkatsuCnt = 0;

    /**
     * Side panel returned by ShowSetteiPopup when dr_menu is tapped.
     * ShowModelessByCircleDrawConfig removes it and clears this reference before opening the
     * colour dialog, so the two do not overlap.
     */
    vxSidePopPanelVision m_pConfPanel = null;

    /**
     * Timer callback object. OnTimer returns true for the two ids it knows, so the timer support
     * can tell handled ids from others.
     */
    OntimerInterface m_TimerSupport = new OntimerInterface() {
        @Override
        public boolean OnTimer(int nTimerID) {
            // Repeat timer. It does work only once the long-press timer has set m_nLongTouchStatus
            // to 1, so a short tap never reaches this branch's body.
            if (nTimerID == DEFINE_TIMER_CHK_KOBETUZOKU1) {
                if (m_nLongTouchStatus == 1) {
                    m_pApp.GetCoordinateManageArray().GetCoordManage(m_pApp.GetDrawManage().GetShowRetsuIndex()).GetCoordMakeManage();
                    m_pApp.GetCoordManualContoroll().GetEditPntIndextm();
                    m_pApp.GetDrawManage().GetShowRetsuIndex();
                }
                return true;
            }
            // Long-press timer. Firing it marks the touch as long, which lets the repeat branch
            // above run. ACTION_UP clears both timers and resets the flag to 0.
            if (nTimerID == DEFINE_AUTO_SAVE) {
                m_nLongTouchStatus = 1;
                return true;
            }
            // Any other timer id is reported as not handled.
            return false;
        }
    };


    /**
     * Builds the whole screen. The setup steps run inside one try block, so an exception stops at
     * that step and the constructor still returns. setWillNotDraw(false) at the end runs in either
     * case.
     */
    public brMainWindow(ActFreedPictActivity pApp) {
        super(pApp);
        pappPointa = pApp;

        // Needs the activity's application to be an AppPh20Application. Any other type makes this
        // cast throw before the try block starts.
        m_pApp = (AppPh20Application) pApp.getApplication();
        try {
            // Both helpers are created before the layout is inflated, so any handler wired below
            // can rely on them once setup gets past this point.
            m_apexInfo =  new JMiniApexInfoWnd();
             m_paCircleNinshikiMaster = new CRinsetuCircleResultMaster(pappPointa);
            final DisplayMetrics dm = new DisplayMetrics();
            pappPointa = pApp;
            pappPointa.getWindowManager().getDefaultDisplay().getMetrics(dm);

            // allocate nested layout
            pappPointa.getLayoutInflater().inflate(R.layout.maruta_main, this);
            // The debug-only button row stays in the layout but is hidden unless AppData reports
            // debug mode.
            if (AppData.GetDebugMode()==false) {
                findViewById(R.id.Linear_btn_GONE).setVisibility(GONE);
            }
            // The main raster is created once per activity and stored there. If the activity
            // already holds one, it is reused and not added to dr_activity_main_top a second time.
            // When it is added, it fills its parent in both directions.
            if (pappPointa.GetBaseViewRaster()==null) {
                pappPointa.SetBaseViewRaster(new vwBordbaseRaster(pappPointa));
                ViewGroup pBottomViews = (ViewGroup)findViewById(R.id.dr_activity_main_top);//低い位置にセット
                pBottomViews.addView(pappPointa.GetBaseViewRaster(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // The second raster is also created once. It is linked to the main raster in both
            // directions (SetBigBrotherWindow and SetSmallBrotherWindow) so each can reach the
            // other. Because it is created after the block above, the main raster it links to
            // already exists.
            if (pappPointa.GetBaseViewFukanRaster() ==null) {
                pappPointa.SetBaseViewFukanRaster(new vwBordbaseFukanRaster(pappPointa));
                pappPointa.GetBaseViewFukanRaster().SetBigBrotherWindow(pappPointa.GetBaseViewRaster());
                pappPointa.GetBaseViewRaster().SetSmallBrotherWindow( pappPointa.GetBaseViewFukanRaster());
            }
            //最前面移動
            findViewById(R.id.dr_linearLayoutSousaPanel).bringToFront();

            // Every one of these buttons routes to onClick, which filters by draw mode and then
            // dispatches on the view id.
            findViewById(R.id.maruta_tanboku_ninsiki).setOnClickListener(this);
            findViewById(R.id.dr_draw_torikesi).setOnClickListener(this);
            findViewById(R.id.dr_CalcResult).setOnClickListener(this);
            findViewById(R.id.dr_draw_AllDelete).setOnClickListener(this);
            findViewById(R.id.dr_JushuSplit).setOnClickListener(this);

            findViewById(R.id.btn_ShowKeikyuu).setOnClickListener(this);
            findViewById(R.id.btn_keikyuuKirikae).setOnClickListener(this);
            findViewById(R.id.btn_KukeiZokusei).setOnClickListener(this);
            findViewById(R.id.btn_RenzokuZokusei).setOnClickListener(this);
            // These two buttons are hidden but stay wired, so making them visible later needs no
            // further setup.
            findViewById(R.id.btn_RenzokuZokusei).setVisibility(GONE);
            findViewById(R.id.dr_draw_ColorNinshiki).setVisibility(GONE);
            findViewById(R.id.dr_baseLineTwoPnt).setOnClickListener(this);
            // Types 1 and 2 get the same caption, and any other value gets the base-line caption.
            // ChangeKijunUI produces the same captions for 0, 1 and 2, so the button text stays
            // consistent after a type change.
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
            // Start and stop buttons for the base line and the base circles. Each maps to one of
            // the *2022 helper methods in onClick.
            findViewById(R.id.dr_StartKijunSen).setOnClickListener(this);
            findViewById(R.id.dr_StartKijunKei).setOnClickListener(this);
            findViewById(R.id.dr_StartFukuKijunKei).setOnClickListener(this);

            findViewById(R.id.dr_StopKijunSen).setOnClickListener(this );
            findViewById(R.id.dr_StoptKijunKei).setOnClickListener(this );
            // Zoom buttons. onClick passes each to the main raster's UpdateZooming with fixed or
            // stepped values.
            findViewById(R.id.dr_ZoomMax).setOnClickListener(this );
            findViewById(R.id.dr_Zoom1).setOnClickListener(this );
            findViewById(R.id.dr_ZoomPlus).setOnClickListener(this );
            findViewById(R.id.dr_ZoomMinus).setOnClickListener(this );

            findViewById(R.id.dr_ClearKijunKei).setOnClickListener(this );

            // The caption set here also serves as state. onClick compares dr_EditPnt's text with
            // "編集" to start editing and with the padded " 編集 " (set by UpdateMenuBtnStatus 6) to
            // finish it, so both strings must stay exactly as written.
            findViewById(R.id.dr_EditPnt).setOnClickListener(this );
            ((Button)findViewById(R.id.dr_EditPnt)).setText("編集");

            findViewById(R.id.dr_menu).setOnClickListener(this );

            findViewById(R.id.btn_Status).setOnClickListener(this );
            findViewById(R.id.dr_Config).setOnClickListener(this );
            findViewById(R.id.dr_Config2XX).setOnClickListener(this );
            findViewById(R.id.dr_Resist).setOnClickListener(this );

            // The bulk-size buttons use a touch listener instead of a click listener. onTouch
            // needs both press and release: press starts the timers, and release applies one
            // radius step to every circle.
            findViewById(R.id.btn_IkkatsuBig).setOnTouchListener(this );
            findViewById(R.id.btn_IkkatsuSmall).setOnTouchListener(this );

            ((SeekBar)findViewById(R.id.Seek_CircleEditSize)).setOnSeekBarChangeListener(this);

            // Shows the cancel button when the coordinate array is in auto-gaishuu make type.
            ChangeManualAutoGaishuu();

            String[] itemName = { "1列目","2列目","3列目" };
            ArrayAdapter<String> aAdapter = new ArrayAdapter<String>( pappPointa, android.R.layout.simple_spinner_item , itemName);
            aAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            findViewById(R.id.dr_draw_ColorNinshiki).setOnClickListener(this);
        }catch(Exception ex)
        {
        }
        // ViewGroups skip onDraw by default. Clearing this flag lets this container draw itself.
        setWillNotDraw(false);
    }
    /**
     * Disables every button in ChangeBtnEnable's list and re-enables them 300 ms later through the
     * activity's shared handler. onClick calls it first, so a quick double tap on a listed button
     * runs only once. The zoom plus and minus and the bulk-size buttons are not in that list and
     * stay live.
     */
    private void BtnClickEnableTemporary()
    {
        ChangeBtnEnable(false);
        // Re-enabling goes through reEnableButtons on the handler, so it runs after the current
        // click has been handled.
        ActFreedPictActivity.m_handler.postDelayed(  () ->//少し待ってからEnableへ
                {
                    reEnableButtons();
                }
        ,300 );
    }
    /**
     * Applies one enabled state to the fixed list of buttons. Both the temporary lock and its
     * release in BtnClickEnableTemporary go through here, so a button added to the layout must
     * also be added here to join the lock.
     */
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
     * Stores the base type in the calc config and also writes it as a string to the persisted
     * property map, so the choice is read back on a later start. Type 0 gets the base-line caption
     * and every other value the base-circle caption.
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

    /**
     * Runs when the recognition config dialog is closed. It picks the recognition kind from the
     * activity's view-act mode, clears the shown row's previous results and starts recognition
     * asynchronously. Results arrive later through finish_action. Exceptions anywhere are logged
     * through AppData.SCH2.
     */
    private void CloseAutoNinshikiConfigDlgCallBack(){
        try {
            // 画面モードに応じた認識種別 (-1:ニューラル)
            int nCano_Num_ret = 0;
            // Each special mode is folded back to VIEW_ACT_ONE after setting its kind: KOSESAI1
            // gives 2, KOSESAI2 gives 4, OLD_NINSHIKI gives -1 (neural), and plain VIEW_ACT_ONE
            // keeps 0. All four then share the single recognition branch below.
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
                // Recognition always works on the row currently shown. The same index selects the
                // raster bitmap, the base circles to clear and the wood master entry used for file
                // names.
                int nShowRetsu = m_pApp.GetDrawManage().GetShowRetsuIndex();

                {//クリアして再計算
                    // Old base circles and the single base circle are dropped before new circles
                    // are detected, so scale data from the previous set is not applied to the new
                    // one.
                    m_pApp.GetCoordinateManageArray().GetCoordManage(nShowRetsu).m_pKijunKeikyuuCircles2B.m_pKijunKeikyuuCircles2.clear();
                    m_pApp.GetCoordinateManageArray().GetCoordManage(nShowRetsu).SetMarutaKeikyuuCircle(null);

                    // 自動ファイル送信に、再認識した場合は3ファイルの追加を依頼する
                    pappPointa.m_SendLogFileNames.clear();

                    // UNDOメモリもクリア
                    try {
                        // Undo is cleared because the circle list is about to be replaced. A
                        // failure here is logged and recognition still continues.
                        pappPointa.m_pUndoManager.ClearUndo();
                    }
                    catch (Throwable ex)
                    {
                        AppData.SCH2(ex.toString());
                    }

                    //判定結果もクリア
                    AppPh20Application.m_GaisyuuProcessSatus.m_GaisyuuStatus.clearAll();

                    // Recognition works on a mutable RGB_565 copy of the shown row's bitmap, so
                    // the raster's own bitmap is not changed by it. The multi-pass detection
                    // lambda below captures this same copy.
                    Bitmap bmpReMainBMPP = pappPointa.GetBaseViewRaster().m_bitmap[nShowRetsu].copy(Bitmap.Config.RGB_565, true);
                    // Saves the untouched main bitmap at quality 95 with no overlay before
                    // recognition starts. The null overlay argument distinguishes this save from
                    // the one in finish_action.
                    if (pappPointa.GetBaseViewRaster().GetMainBitMap()!=null) {
                        CBitMapSave cBitMapSave = new CBitMapSave(pappPointa);
                        cBitMapSave.setJpegquality(95);
                        cBitMapSave.SecretSaveBitmap(pappPointa.GetBaseViewRaster().GetMainBitMap(), null, null);
                    }

                    // Completion callback shared by both recognition paths. A positive nResult
                    // means circles were found: the circles are drawn on a cleared copy of the
                    // overlay and saved blended with the photo at quality 76. Zero or a negative
                    // value deletes the row's post-recognition image and shows a failure alert.
                    JSimpleCallback finish_action = new JSimpleCallback(){

                        @Override
                        public void CallbackJump(int nResult)
                        {
                            try {
                                if (pappPointa.GetBaseViewRaster().GetMainBitMap() != null  ) {
                                    if (nResult > 0) {
                                        Bitmap pRadiusBMP = m_pApp.GetDrawManage().GetMainBitMap();
                                        // The overlay is copied before being cleared to
                                        // transparent, so the draw manager's own bitmap keeps its
                                        // content while only the copy is used for the save.
                                        pRadiusBMP = pRadiusBMP.copy(m_pApp.GetDrawManage().GetMainBitMap().getConfig(), true);//コピーを作成して操作する
                                        Canvas canvas = new Canvas(pRadiusBMP);
                                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                                        pappPointa.GetDrawingView().DrawCircleData(canvas, m_paCircleNinshikiMaster.GetNinshikiKekkaCircleData());
                                        CBitMapSave cBitMapSave = new CBitMapSave(pappPointa);
                                        cBitMapSave.setJpegquality(76);
                                        cBitMapSave.SecretSaveBitmap(pappPointa.GetBaseViewRaster().GetMainBitMap(), pRadiusBMP, null);
                                        AppData.SCH2NoToast("認識処理終了(callback)");

                                        // When strong FTP sending is on, up to three files are
                                        // added to the send list: the pre-recognition image, the
                                        // duplicate-data log and the split-line image. Each is
                                        // added only if it exists, so a run that did not produce
                                        // one of them adds fewer names.
                                        if (pappPointa.isFtpStrongSousin() == true) {
                                            String fullImgPath3 = ActFreedPictActivity.GetKennsyuuGenbaExportPath() + ActFreedPictActivity.GetKennsyuuMarutaPhotoFile() + "_認識前.jpg" ;
                                            AppData.SCH2NoToast(fullImgPath3 + "Add(m_SendLogFileNames)Front");
                                            String fullImgPath = ActFreedPictActivity.GetKennsyuuGenbaExportPath() + ActFreedPictActivity.GetKennsyuuMarutaPhotoFile() + "重複dat.log";
                                            String fullImgPath2 = ActFreedPictActivity.GetKennsyuuGenbaExportPath() + ActFreedPictActivity.GetKennsyuuMarutaPhotoFile() + "分割ライン.jpg";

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
                                        // The post-recognition image name is built from the row's
                                        // photo file name with its directory and extension cut off
                                        // by FileCutter3.
                                        final String strChizuName = ActFreedPictActivity.GetKennsyuuGenbaExportPath() + jbase.FileCutter3( m_pApp.GetCalcConfig().GetWoodMaster().get(nShowRetsu).GetFilePath(), jbase.FCCUT3_FILEONLY) + "_認識後.jpg";
                                        jbaseFile.deleteFile(strChizuName);

                                        // The alert is posted to the activity handler, so it is
                                        // shown on that handler's thread whichever thread
                                        // delivered the callback.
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

                    // The same callback object serves both the neural and the multi-pass paths.
                    JSimpleCallback finish_action_depLeaning = finish_action;

                    // strChizuFilePath is the photo's bare file name. The split-line and pre
                    // images for this name are deleted before the run, so any that exist when
                    // finish_action checks come from this run.
                    String strChizuFilePath = jbase.FileCutter3( m_pApp.GetCalcConfig().GetWoodMaster().get(nShowRetsu).GetFilePath(), jbase.FCCUT3_FILEONLY);
                    String strChizuFileFullPath = ActFreedPictActivity.GetKennsyuuGenbaExportPath() + strChizuFilePath + "分割ライン.jpg";
                    String strChizuPurePath = ActFreedPictActivity.GetKennsyuuGenbaExportPath() + strChizuFilePath + "プレ.jpg";
                    jbaseFile.deleteFile( strChizuFileFullPath);
                    jbaseFile.deleteFile( strChizuPurePath);
                    // The pre-image path is only passed on in debug mode. Otherwise an empty name
                    // is passed, which runMultiAttackDetection stores as m_PrebmpSavePath.
                    final String pFileName = (AppData.GetDebugMode()==false) ? "" : strChizuPurePath;

                    int kijunType = nCano_Num_ret;


                    // Neural path. The RGB_565 copy becomes an RGBA Mat, is converted to a
                    // 3-channel BGR Mat, and the RGBA Mat is released at once. The BGR Mat is
                    // handed to DoDeepLeaning, which later reports through finish_action.
                    if (kijunType==-1) {//ニューラル
                        Mat img = new Mat();
                        Utils.bitmapToMat(bmpReMainBMPP, img);
                        Mat img2 = new Mat();
                        Imgproc.cvtColor(img, img2, Imgproc.COLOR_RGBA2BGR);
                        img.release();
                        pappPointa.GetDeepLBase().DoDeepLeaning( img2, finish_action_depLeaning);
                    } else {
                            // Multi-pass path. DoDeepLeaningM3Waiter calls cBackkkteD with nRetD
                            // once it is ready, and that call runs runMultiAttackDetection with
                            // the bitmap copy, file names and kind captured here. nRetD becomes
                            // its last parameter.
                            CDeepMulchiAttack pDeepMulchiAttack = new CDeepMulchiAttack();
                            JSimpleCallback  cBackkkteD = (nRetD)-> runMultiAttackDetection(bmpReMainBMPP, pDeepMulchiAttack, pFileName, strChizuFilePath, kijunType, strChizuFileFullPath, finish_action_depLeaning, nRetD);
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

            // This runs right after recognition has been started, not after it ends. The mode is
            // reset to VIEW_ACT__OTHER so a repeated close does not start recognition again, and
            // the register button colour is refreshed from the current data.
            pappPointa.m_axBroad.SetViewActMode( AxChangeBroadBase.ViewActMode.VIEW_ACT__OTHER);
            UpdateResistBtnColor();
        }
        catch(Throwable ex)
        {
            AppData.SCH2(ex.toString());
        }
    }

    // ---- menu callback, base-diameter buttons, photo loading and recognition steps ----

    private void CloseMenuDlgCallBack() {
        // Handles the return from the menu dialog according to the mode it left. TWO does nothing,
        // THREE switches to manual make type and builds the polygon, FOUR switches to auto gaishuu
        // and redraws if drawing succeeded, FIVE opens the OpenCV dialog, and OTHER recomputes the
        // shown row's keikyuu data and redraws gaishuu. In every case the mode ends as
        // VIEW_ACT__OTHER.
        AxChangeBroadBase.ViewActMode eNowViewActMode = this.pappPointa.m_axBroad.GetViewActMode();
        if (eNowViewActMode != AxChangeBroadBase.ViewActMode.VIEW_ACT_TWO) {
            if (eNowViewActMode == AxChangeBroadBase.ViewActMode.VIEW_ACT_THREE) {
                this.m_pApp.GetCoordinateManageArray().SetMakeType(CCoordinateManageArray.VertexMakeType.MAKETYPE_MANUAL);
                this.pappPointa.GetDrawingView().MakeTakakuPoly();
            } else if (eNowViewActMode == AxChangeBroadBase.ViewActMode.VIEW_ACT_FOUR) {
                this.m_pApp.GetCoordinateManageArray().SetMakeType(CCoordinateManageArray.VertexMakeType.MAKETYPE_AUTO_GAISHUU);
                if (this.pappPointa.GetDrawingView().DrawAutoByCircleOrGaishuu()) {
                    invalidate();
                }
            } else if (eNowViewActMode == AxChangeBroadBase.ViewActMode.VIEW_ACT_FIVE) {
                // The push is posted with a new Handler instead of being called directly, so the
                // OpenCV dialog opens after the current callback has returned. The mode reset
                // below therefore runs first.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        brMainWindow.this.pappPointa.m_axBroad.SelectViewPushBxCube(AxChangeBroad.BR_OPENCVDLG);
                    }
                });
            } else if (eNowViewActMode == AxChangeBroadBase.ViewActMode.VIEW_ACT__OTHER) {
                int nCallBacknowRetsu = this.m_pApp.GetDrawManage().GetShowRetsuIndex();
                this.m_pApp.GetCoordinateManageArray().UpdateTanbokuKeikyuuRetsuData(nCallBacknowRetsu, -1, true);
                DrawMakeGaishuuData();
            }
        }
        this.pappPointa.m_axBroad.SetViewActMode(AxChangeBroadBase.ViewActMode.VIEW_ACT__OTHER);
        invalidate();
        UpdateResistBtnColor();
    }

    /**
     * Starts input of several base circles. Without any circles it only shows a toast. Otherwise
     * it sets base type 2, enters sub-mode 12 (base-circle input), recomputes the shown row's
     * keikyuu data and redraws.
     */
    private void FukusuuKijunKeiBtnStart2022() {
        if (this.m_pApp.GetCircleList().size() <= 0) {
            Toast.makeText(this.pappPointa, "単木認識を行ってください", Toast.LENGTH_SHORT).show();
            return;
        }
        ChangeKijunUI(2);
        UpdateMenuBtnStatus(12);
        int nCallBacknowRetsu = this.m_pApp.GetDrawManage().GetShowRetsuIndex();
        this.m_pApp.GetCoordinateManageArray().UpdateTanbokuKeikyuuRetsuData(nCallBacknowRetsu, -1, true);
        this.pappPointa.GetDrawingView().DrawAutoByCircleOrGaishuu();
        this.pappPointa.GetBaseViewRaster().invalidate2();
    }

    /**
     * Starts input of one base circle. Unlike the multi-circle version, it first drops any gaishuu
     * buffer and redraws, because the base circle changes the scale the gaishuu data was built
     * with.
     */
    private void KijunKeiBtnStart2022() {
        if (this.m_pApp.GetCircleList().size() <= 0) {
            Toast.makeText(this.pappPointa, "単木認識を行ってください", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only done when a gaishuu buffer exists, so a plain circle view is not redrawn twice.
        if (AppPh20Application.m_GaisyuuProcessSatus.isCircleKeikyuuBuffer()) {
            AppPh20Application.m_GaisyuuProcessSatus.m_GaisyuuStatus.clearAll();
            this.m_pApp.GetDrawManage().BufferMapTRANSPARENT();
            this.pappPointa.GetDrawingView().DrawAutoByCircleOrGaishuu();
            this.pappPointa.GetBaseViewRaster().invalidate2();
        }
        ChangeKijunUI(1);
        UpdateMenuBtnStatus(12);
        int nCallBacknowRetsu = this.m_pApp.GetDrawManage().GetShowRetsuIndex();
        this.m_pApp.GetCoordinateManageArray().UpdateTanbokuKeikyuuRetsuData(nCallBacknowRetsu, -1, true);
        this.pappPointa.GetDrawingView().DrawAutoByCircleOrGaishuu();
        this.pappPointa.GetBaseViewRaster().invalidate2();
    }

    /**
     * Sub-mode 13 ends base-circle input, and RestartEditCallback then runs the one-shot callback
     * stored on dr_StoptKijunKei, if one was set. That callback reopens the edit dialog that was
     * open before base input started.
     */
    private void KijunKeiBtnStop2022() {
        UpdateMenuBtnStatus(13);
        RestartEditCallback();
    }

    /**
     * Base-line input uses type 0 and sub-mode 8. The row's keikyuu data is recomputed so circles
     * are drawn against the line scale.
     */
    private void KijunLineBtnStart2022() {
        ChangeKijunUI(0);
        UpdateMenuBtnStatus(8);
        int nCallBacknowRetsu = this.m_pApp.GetDrawManage().GetShowRetsuIndex();
        this.m_pApp.GetCoordinateManageArray().UpdateTanbokuKeikyuuRetsuData(nCallBacknowRetsu, -1, true);
        this.pappPointa.GetDrawingView().DrawAutoByCircleOrGaishuu();
        this.pappPointa.GetBaseViewRaster().invalidate2();
    }

    /**
     * Sub-mode 9 ends line input. UpdateMenuBtnStatus then recomputes the row, resets the edit
     * points and redraws gaishuu.
     */
    private void KijunLineBtnStop2022() {
        UpdateMenuBtnStatus(9);
    }

    /**
     * Loads the photo for the shown row into the raster's bitmap slot. If the slot already holds a
     * bitmap, nothing is read and true is returned. A missing file returns false. Any other
     * failure, including a null decode that makes getWidth throw, shows a toast with the prefix
     * "2:" and returns false.
     */
    private boolean LoadFilePhot(String filePath) {
        int index = this.m_pApp.GetDrawManage().GetShowRetsuIndex();
        // An existing bitmap is kept, so this method never reloads or replaces a photo already in
        // memory.
        if (this.pappPointa.GetBaseViewRaster().m_bitmap[index] != null) {
            return true;
        }
        Bitmap scaledBitmap = null;
        try {
            try {
                FileInputStream is2 = new FileInputStream(filePath);
                Bitmap bitmap = BitmapFactory.decodeStream(new BufferedInputStream(is2));
                is2.close();
                float w = bitmap.getWidth();
                float h = bitmap.getHeight();
                // Landscape images are scaled to a width of 1632, portrait ones to a height of 1224
                float scale;
                // The long side is scaled to a fixed size, and smaller images are enlarged too.
                // For example, 4000x3000 gives 1632/4000 = 0.408 and a result of 1632x1224,
                // 3000x4000 gives 1224/4000 = 0.306 and 918x1224, and 800x600 gives 2.04 and
                // 1632x1224.
                if (w > h) {
                    scale = 1632.0f / w;
                } else {
                    scale = 1224.0f / h;
                }
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);
                scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                try {
                    // The scaled image is drawn into a new ARGB_8888 bitmap, so the raster slot
                    // always holds that format. The scaled intermediate is then recycled.
                    this.pappPointa.GetBaseViewRaster().m_bitmap[index] = Bitmap.createBitmap(scaledBitmap.getWidth(), scaledBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(this.pappPointa.GetBaseViewRaster().m_bitmap[index]);
                    canvas.drawBitmap(scaledBitmap, 0.0f, 0.0f, new Paint());
                    scaledBitmap.recycle();
                    scaledBitmap = null;
                    System.gc();
                } catch (Exception e) {
                    Toast.makeText(this.pappPointa, "1:" + e.toString(), Toast.LENGTH_SHORT).show();
                }
                return true;
            } catch (FileNotFoundException e2) {
                return false;
            }
        } catch (Throwable t) {
            Toast.makeText(this.pappPointa, "2:" + t.toString(), Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Restarts base input for several circles while the edit dialog is open. The tag callback on
     * dr_StoptKijunKei clicks dr_EditPnt again, so ending base input through KijunKeiBtnStop2022
     * reopens editing.
     */
    private void RestartEditDlgFukusuuKijunKeiBtn2022() {
        findViewById(R.id.dr_StoptKijunKei).setTag(new JSimpleCallback() {
            @Override
            public void CallbackJump(int pIdx) {
                brMainWindow.this.findViewById(R.id.dr_EditPnt).performClick();
            }
        });
        // The edit point index is read before CloseVecEdit, and the selection index is assigned
        // after it, because CloseVecEdit sets m_nEditSelCircleIndex to -1. Sub-mode 12 inside the
        // start method then highlights that saved circle through SetKijunKeikyuuBySelectCircle.
        int nOldEditPnt = this.m_pApp.GetCoordManualContoroll().GetEditPntIndex();
        this.m_apexInfo.CloseVecEdit();
        this.m_pApp.GetCoordManualContoroll().RegistEditPnt(this.pappPointa);
        UpdateMenuBtnStatus(5);
        this.m_apexInfo.m_nEditSelCircleIndex = nOldEditPnt;
        FukusuuKijunKeiBtnStart2022();
    }

    /**
     * Same sequence as the multi-circle restart above, ending in single base-circle input.
     */
    private void RestartEditDlgKijunKeiBtn2022() {
        findViewById(R.id.dr_StoptKijunKei).setTag(new JSimpleCallback() {
            @Override
            public void CallbackJump(int pIdx) {
                brMainWindow.this.findViewById(R.id.dr_EditPnt).performClick();
            }
        });
        int nOldEditPnt = this.m_pApp.GetCoordManualContoroll().GetEditPntIndex();
        this.m_apexInfo.CloseVecEdit();
        this.m_pApp.GetCoordManualContoroll().RegistEditPnt(this.pappPointa);
        UpdateMenuBtnStatus(5);
        this.m_apexInfo.m_nEditSelCircleIndex = nOldEditPnt;
        KijunKeiBtnStart2022();
    }

    /**
     * Returns true when it has opened a two-item context menu that chooses between a single base
     * circle and several. Type 1 shows it only when the shown jushu's coord manage has no single
     * base circle. Type 2 shows it only when the row's circle list exists and is empty. Any other
     * type, or an existing base, returns false.
     */
    private boolean SelectKijunorMultiKijun(final View _View) {
        boolean isShowContextMenu = false;
        int nKeikyuuType = this.m_pApp.GetCalcConfig().GetKijunTypeX3();
        // Type 1 looks up the coord manage by GetShowJushuIndex, while type 2 uses the shown row
        // index.
        if (nKeikyuuType == 1) {
            int index = AppPh20Application.GetShowJushuIndex();
            if (this.m_pApp.GetCoordinateManageArray().GetCoordManage(index).m_pKijunKeikyuuCircle == null) {
                isShowContextMenu = true;
            } else {
                isShowContextMenu = false;
            }
        } else if (nKeikyuuType == 2) {
            int index2 = this.m_pApp.GetDrawManage().GetShowRetsuIndex();
            JMarutaKobetsuController cdata = this.m_pApp.GetCoordinateManageArray().GetCoordManage(index2).m_pKijunKeikyuuCircles2B.m_pKijunKeikyuuCircles2;
            if (cdata == null || cdata.m_CircleList.size() != 0) {
                isShowContextMenu = false;
            } else {
                isShowContextMenu = true;
            }
        }
        if (!isShowContextMenu) {
            return false;
        }
        // A tag left by a previous menu choice means the menu was already handled
        if (findViewById(R.id.dr_baseLineTwoPnt).getTag() != null) {
            // A tag set by an earlier menu choice is cleared and the call reports false. That lets
            // the caller's next check proceed instead of showing the same menu a second time.
            findViewById(R.id.dr_baseLineTwoPnt).setTag(null);
            return false;
        }
        // Both items belong to group 1000, with item ids 0 and 1. Each item first tags
        // dr_baseLineTwoPnt and then starts input directly, or restarts it through the edit-dialog
        // path when the vector edit dialog is open.
        _View.setOnCreateContextMenuListener(new ActzContextMenuSupport.OnCreateContextMenuListener2(null) {
            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                String strNAme = String.format("基準径級");
                brMainWindow.this.pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(menu, strNAme, 1000, 0, null, new ActzContextMenuSupport.JActivityContextMenuCallback() {
                    @Override
                    public void CallbackJump(Object obj) {
                        brMainWindow.this.findViewById(R.id.dr_baseLineTwoPnt).setTag("基準径級を選びました");
                        if (!brMainWindow.this.m_apexInfo.isVisibleVecEditModeress()) {
                            brMainWindow.this.KijunKeiBtnStart2022();
                        } else {
                            brMainWindow.this.RestartEditDlgKijunKeiBtn2022();
                        }
                    }
                });
                brMainWindow.this.pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(menu, "複数基準径級", 1000, 1, null, new ActzContextMenuSupport.JActivityContextMenuCallback() {
                    @Override
                    public void CallbackJump(Object obj) {
                        brMainWindow.this.findViewById(R.id.dr_baseLineTwoPnt).setTag("複数基準径級を選びました");
                        // The multi-circle choice first offers MulchiKeikyuuSetStarter's own menu.
                        // Input starts here only when that method returns false.
                        if (!brMainWindow.this.MulchiKeikyuuSetStarter(_View)) {
                            if (!brMainWindow.this.m_apexInfo.isVisibleVecEditModeress()) {
                                brMainWindow.this.FukusuuKijunKeiBtnStart2022();
                            } else {
                                brMainWindow.this.RestartEditDlgFukusuuKijunKeiBtn2022();
                            }
                        }
                    }
                });
            }
        });
        // The long click makes Android build the context menu through the listener registered just
        // above.
        _View.performLongClick();
        return true;
    }

    /**
     * Starts or ends jushu splitting on the shown row. It needs a second wood entry with a jushu
     * id above 0. In auto-gaishuu make type it also needs circles. When rectangle-based splitting
     * is already set up, the user must first confirm that it will be cleared.
     */
    private void SetJushuSplitOpe() {
        boolean ret = false;
        int nCallbackRetsu = this.m_pApp.GetDrawManage().GetShowRetsuIndex();
        // get(1) requires at least two wood data entries for this row, and an id of 0 or less
        // counts as not set.
        if (this.m_pApp.GetCalcConfig().GetWoodMaster().get(nCallbackRetsu).GetWoodData().get(1).GetJushuId() <= 0) {
            Toast.makeText(this.pappPointa, "樹種2の設定を行なってください", Toast.LENGTH_SHORT).show();
            return;
        }
        if (this.m_pApp.GetCoordinateManageArray().GetMakeType() == CCoordinateManageArray.VertexMakeType.MAKETYPE_AUTO_GAISHUU && this.m_pApp.GetCircleList().size() <= 0) {
            Toast.makeText(this.pappPointa, "単木認識を行ってください", Toast.LENGTH_SHORT).show();
            return;
        }
        // Both checks must hold for the confirmation: the circle list must report splitting as
        // enabled, and coord manage 0 must pass CheckJushuSplitInit. Otherwise sub-mode 11 toggles
        // splitting directly.
        boolean ret2 = JDCircleKeikyuuController.isJusyuSplit2021Enable(this.m_pApp.GetCircleList());
        boolean ret3 = this.m_pApp.GetCoordinateManageArray().GetCoordManage(0).CheckJushuSplitInit();
        if (ret2 && ret3) {
            ret = true;
        }
        if (ret) {
            JAlertDialog2.showMessageType2Dismiss(this.pappPointa, "確認", "矩形による樹種分割はクリアされます。\nよろしいですか？", "はい", "キャンセル",
                    (bundle, result) -> onJushuSplitConfirmed(bundle, result));
        } else {
            UpdateMenuBtnStatus(11);
        }
    }

    /**
     * Opens the recognition config dialog anchored to the bottom of the screen.
     * CreateRasterByLoadPic later calls CloseAutoNinshikiConfigDlgCallBack when the backed-up view
     * id is this dialog's.
     */
    private void ShowTanbokuNinshikiDlg() {
        try {
            this.pappPointa.m_axBroad.SelectViewPushBxCube(AxChangeBroad.BR_AUTONINSHIKICONFIGDLG);
            RelativeLayout pCur = this.pappPointa.m_axBroad.GetCurrentView();
            if (pCur != null) {
                // Pins the recognition dialog to the bottom.
                pCur.setGravity(Gravity.BOTTOM);
            }
        } catch (Throwable t) {
            AppData.SCH2(t.toString());
        }
    }

    /**
     * Release half of BtnClickEnableTemporary, run from the handler after the delay.
     */
    private void reEnableButtons() {
        ChangeBtnEnable(true);
    }

    /**
     * Posted from runMultiAttackDetection when ExecxtraInitial returns -1. The message goes both
     * to a toast and to the log.
     */
    private void showRasterSplitFailedToast() {
        Toast.makeText(this.pappPointa, "ラスタ分割処理で不具合が発生しました", Toast.LENGTH_SHORT).show();
        AppData.SCH2NoToast("ラスタ分割処理で不具合が発生しました");
    }

    /**
     * Posted when ExecxtraInitial returns -2.
     */
    private void showRasterSplitShapeAlert() {
        JAlertDialog2.showHai(this.pappPointa, "確認", "画像ファイルの形状により正しく分割できませんでした。");
    }

    /**
     * Writes the duplicate-data log collected by DoDeepLeaningM2T. A timestamp header is inserted
     * at index 0, so it is the first line. Nothing is written when the file name is empty.
     */
    private void saveDuplicateDataLog(ArrayList file_out_list, String logFilename, int dieErrCode) {
        file_out_list.add(0, "[" + SYSTEMTIME.GetLocalTime().toString2() + "]#重複データLOG");
        if (logFilename.compareTo("") != 0) {
            jbaseFile.SaveTextFileAll(logFilename, file_out_list);
            jbaseFile.MediaScan2(this.pappPointa, logFilename);
        }
    }

    /**
     * Runs the multi-pass detection for the kinds 0, 2 and 4. The caller passes the pre-image path
     * as m_PrebmpSavePath, the bare photo name as m_photoName, the split-line file as
     * tempFilnameOlnyRaster, finish_action as pCallbackFirst, and the waiter's result as
     * TargetRetsuNoOnExe. An early error code posts a message and stops before detection.
     */
    private void runMultiAttackDetection(Bitmap m_bMatSorce, CDeepMulchiAttack multiAtck, String m_PrebmpSavePath, String m_photoName, int nAtckType, final String tempFilnameOlnyRaster, final JSimpleCallback pCallbackFirst, final int TargetRetsuNoOnExe) {
        String filename = tempFilnameOlnyRaster;
        try {
            multiAtck.m_bMatSorce = m_bMatSorce;
            multiAtck.m_PrebmpSavePath = m_PrebmpSavePath;
            multiAtck.m_photoName = m_photoName;
            // Defaults: with no bottom cut and no size estimate, Option1 stays at 100.
            int nBottomAddMergine = 0;
            double bigMaruta = 0.0d;
            double Option1 = 100.0d;
            CDeepMulchiAttack.PreThreadResult res = new CDeepMulchiAttack.PreThreadResult();
            if (nAtckType == 0) {
                // Kind 0 estimates the size from the width alone, and the division by 4 is integer
                // division before the division by 1.2. For example, width 1632 gives 408 and then
                // 340.0, so Option1 becomes 340. The margin is the full height, so no bottom cut
                // is made.
                bigMaruta = (m_bMatSorce.getWidth() / 4) / 1.2d;
                nBottomAddMergine = m_bMatSorce.getHeight();
            } else {
                res = multiAtck.PreThread(this.pappPointa);
                bigMaruta = res.bigMaruta;
                nBottomAddMergine = res.nBottomAddMergine;
            }
            Bitmap pDstBitMap = m_bMatSorce;
            // The bottom is cut only when the image is more than one pixel taller than the margin.
            // If BottomCutBitmap returns null, the uncut source is used.
            if (m_bMatSorce.getHeight() > nBottomAddMergine + 1 && (pDstBitMap = jbaseBitmap.BottomCutBitmap(m_bMatSorce, nBottomAddMergine)) == null) {
                pDstBitMap = m_bMatSorce;
            }
            if (bigMaruta != 0.0d) {
                Option1 = bigMaruta;
            }
            int nRet = 0;
            // Each kind passes its own pair of integer options and flag to ExecxtraInitial. Any
            // other kind leaves nRet at 0 and continues with no initial pass.
            if (nAtckType == 0) {
                nRet = multiAtck.ExecxtraInitial(pDstBitMap, 2, 1, (int) Option1, 1.2d, false);
            } else if (nAtckType == 2) {
                nRet = multiAtck.ExecxtraInitial(pDstBitMap, 3, 3, (int) Option1, 1.2d, true);
            } else if (nAtckType == 4) {
                nRet = multiAtck.ExecxtraInitial(pDstBitMap, 4, 3, (int) Option1, 1.2d, false);
            }
            // Only -1 and -2 stop the run. Each is reported on the handler thread and returns
            // before the split-line image or the log is touched.
            if (nRet == -1) {
                ActFreedPictActivity.m_handler.post(() -> showRasterSplitFailedToast());
                return;
            }
            if (nRet == -2) {
                ActFreedPictActivity.m_handler.post(() -> showRasterSplitShapeAlert());
                return;
            }
            // The split lines are drawn on a copy of the main bitmap, so the displayed image is
            // unchanged. The copy is saved at quality 65 only when drawing succeeded and the file
            // name is not empty.
            jbaseBitmap.RasterSaver xsaver = new jbaseBitmap.RasterSaver();
            Bitmap CopyBitmap = jbaseBitmap.CopyBitmap(this.pappPointa.GetBaseViewRaster().GetMainBitMap());
            if (multiAtck.getOffsetController().DrawBunkatsuDispLine(CopyBitmap) && filename != null && filename.compareTo("") != 0) {
                xsaver.PictureSaveButton(CopyBitmap, filename, 65);
                jbaseFile.MediaScan2(this.pappPointa, filename);
            }
            // The log file is deleted before the run, so a log that exists afterwards holds only
            // this run's duplicates. saveDuplicateDataLog receives the same list once
            // DoDeepLeaningM2T fills it.
            final ArrayList<String> file_out_list = new ArrayList<>();
            final String logFilename = ActFreedPictActivity.GetKennsyuuGenbaExportPath() + m_photoName + "重複dat.log";
            jbaseFile.deleteFile(logFilename);
            AppData.GetDebugMode();
            AppData.SCH2NoToast("multAtck.DoDeepLeaningM2T　直前");
            multiAtck.DoDeepLeaningM2T(this.pappPointa, m_photoName, pCallbackFirst, file_out_list,
                    i -> saveDuplicateDataLog(file_out_list, logFilename, i));
        } catch (Throwable t) {
            AppData.SCH2(t.toString());
        }
    }
    // ---- dialog results, data deletion, raster loading and logging ----
    private void onJushuSplitConfirmed(Bundle b, boolean result) {
        // Clears rectangle splitting on all circles and then toggles split mode through sub-mode
        // 11, only when the dialog reports OK.
        if (JAlertDialog2.isOk(b, result)) {
            JDCircleKeikyuuController.setJusyuSplitClear(m_pApp.GetCircleList());
            UpdateMenuBtnStatus(11);
        }
    }
    /**
     * Must run on the UI thread because it touches a TextView. ShowStatus posts it through the
     * handler for that reason.
     */
    private void setStatusText(String str) {
        TextView txt_Status = (TextView) findViewById(R.id.txt_Status);
        txt_Status.setText(str);
    }
    /**
     * Ends point editing in a fixed order: register the edited points, switch the buttons through
     * sub-mode 5, then close the edit dialog if the holder exists.
     */
    private void onEditPointRegistered() {
        m_pApp.GetCoordManualContoroll().RegistEditPnt(this.pappPointa);  //編集した点を登録します。

        UpdateMenuBtnStatus(5);

        // 頂点情報表示
        if(m_apexInfo!=null)
            m_apexInfo.CloseVecEdit();
    }
    /**
     * Discards the gaishuu result after confirmation: status cleared, overlay made transparent,
     * and circles redrawn without gaishuu.
     */
    private void onGaisyuuClearConfirmed(Bundle b, boolean result) {
        if (JAlertDialog2.isOk(b, result)) {
            AppPh20Application.m_GaisyuuProcessSatus.m_GaisyuuStatus.clearAll();
            m_pApp.GetDrawManage().BufferMapTRANSPARENT();
            pappPointa.GetDrawingView().DrawAutoByCircleOrGaishuu();
            pappPointa.GetBaseViewRaster().invalidate2();
        }
    }

    // 指定範囲を切り抜き、HSVの範囲でマスクする試験処理
    public static void testXXXOpenCV(Mat omat, int HL, int HH, int SL, int SH, int VL, int VH, int startX,int endX,int startY,int endY) {

        // Experimental HSV mask. It cuts the given rectangle from omat, converts it to HSV, keeps
        // pixels whose three channels all fall in their ranges, and converts the masked part back
        // to BGR. Any exception is swallowed. omat must be a BGR Mat, and endX and endY must lie
        // past startX and startY inside it.
        try {
            Mat image = omat;
            int[] baseLower = {HL, SL, VL};
            int[] baseUpper = {HH, SH, VH};

            image.height();
            image.width();

            // The rectangle's size is end minus start, and new Mat(image, rr) is a region view
            // that shares omat's pixel data and is not a copy.
            Point a = new Point(startX, startY);
            Size  ab = new Size(endX - startX,   endY - startY);

            Rect rr = new Rect(a, ab);
            Mat image_clip = new Mat(image, rr);

            Mat hsvData = new Mat();
            hsvData.height();
            hsvData.width();
            // 画像をHSVに変換
            Imgproc.cvtColor(image_clip, hsvData, Imgproc.COLOR_BGR2HSV);

            hsvData.height();
            hsvData.width();

            // A 256x1, 3-channel lookup table. Core.LUT with a 3-channel table maps each channel
            // through its own column, so every channel becomes a 0-or-255 mask.
            Mat lut = new Mat(256, 1, CvType.CV_8UC3);
            lut.step1();

            // For each value i, channel j gets 255 inside [low, high] and 0 outside it. When low
            // is greater than high the range wraps: only values strictly between high and low are
            // removed. For example, low 170 and high 10 keep i = 5 and remove i = 100.
            for (int i = 0; i < 256; i++) {
                byte[] tmpLut = new byte[3];
                for (int j = 0; j < 3; j++) {
                    if (baseLower[j] <= baseUpper[j]) {
                        if (baseLower[j] <= i && i <= baseUpper[j]) {
                            // 処理対象画素が範囲内に含まれるか判定
                            tmpLut[j] = (byte) 255; // 残すピクセル
                        } else {
                            tmpLut[j] = 0; // 除去するピクセル
                        }
                    } else {
                        // baseがLow,Highの逆転なら、逆の判定をする。
                        if (baseUpper[j] < i && baseLower[j] > i) {
                            tmpLut[j] = 0; // 除去するピクセル
                        } else {
                            tmpLut[j] = (byte) 255; // 残すピクセル
                        }
                    }
                }
                lut.put(i, 0, tmpLut);
                lut.put(255, 0, tmpLut);
                lut.put(256, 0, tmpLut);
            }

            // lutへあらかじめ決めた対応に従って変換
            Core.LUT(hsvData, lut, hsvData);

            // hsv画像を各チャンネルに分解
            List<Mat> hsvpros = new ArrayList<Mat>();
            // After the LUT each channel is a separate mask, so splitting gives one mask per
            // channel.
            Core.split(hsvData, hsvpros);
            Mat out = new Mat();
            Mat Broadcast_M = new Mat();

            // ANDing the three masks keeps a pixel only when all three channels were in range.
            Core.bitwise_and(hsvpros.get(0), hsvpros.get(1), out);
            Core.bitwise_and(out, hsvpros.get(2), out);
            // Pixels outside the mask stay zero in Broadcast_M, because copyTo with a mask writes
            // only the masked pixels into a freshly allocated target.
            image_clip.copyTo(Broadcast_M,out);

            Mat BM2 = new Mat();
            CvType.typeToString(hsvData.type());
            int type = Broadcast_M.type();
            out.type();
            CvType.typeToString(type);
            Imgproc.cvtColor(Broadcast_M,BM2, Imgproc.COLOR_HSV2BGR);
            List<Mat> ChannelF = new ArrayList<Mat>();
            Core.split(BM2, ChannelF);
            Core.countNonZero(ChannelF.get(0));
        }
        catch(Throwable tt)
        {
        }

    }

    /**
     * Acts only in manual delete mode and only when something has been found to delete. It resets
     * the edit point status and, when the broad view has a draw view, rebuilds the polygon and the
     * base point and invalidates the drawing view.
     */
    public void    AppDataDelete() {
        int nNo = m_pApp.GetDrawManage().GetShowRetsuIndex();
        CCoordinateManage pOne = m_pApp.GetCoordinateManageArray().GetCoordManage(nNo);
        pOne.GetCoordMakeManage();

        // 手動削除モードの時のみ操作
        if (m_pApp.GetCoordManualContoroll().GetDrawOpeMode() == CCoordinateManualControl.DrawModeStatus.DRAQ_MODE_MANUAL_DELETE) {
            // 削除する場所がある時のみ動かす
            if (m_pApp.GetCoordManualContoroll().GetSearchDataType() != CCoordinateManualControl.SearchDataType.SEARCH_DATA_NULL) {
                CCoordinateManualControl.SearchDataType  kind = CCoordinateManualControl.SearchDataType.SEARCH_DATA_BASE;

                if (m_pApp.GetCoordManualContoroll().GetSearchDataType() == CCoordinateManualControl.SearchDataType.SEARCH_DATA_BASE)
                    kind = m_pApp.GetCoordManualContoroll().GetSearchDataType();
                else if (m_pApp.GetCoordManualContoroll().GetSearchDataType()== CCoordinateManualControl.SearchDataType.SEARCH_DATA_TAKAKU)
                    kind = m_pApp.GetCoordManualContoroll().GetSearchDataType();

                // 編集点の状態を初期化
                m_pApp.GetCoordinateManageArray().SetInitEditPntStatus();
                if ( pappPointa.m_axBroad.GetDrawView() != null) {
                    pappPointa.GetDrawingView().MakeTakakuPoly();
                    pappPointa.GetDrawingView().MakeDrawBaseOnePnt();
                    pappPointa.GetDrawingView().invalidate();
                }
            }

        }



    }
    /**
     * Only ever makes the cancel button visible, when the make type is auto gaishuu. Other types
     * leave its visibility as it was.
     */
    public void    ChangeManualAutoGaishuu() {
        if (m_pApp.GetCoordinateManageArray().GetMakeType()
                != CCoordinateManageArray.VertexMakeType.MAKETYPE_MANUAL) {
            if (m_pApp.GetCoordinateManageArray().GetMakeType()
                    == CCoordinateManageArray.VertexMakeType.MAKETYPE_AUTO_GAISHUU) {
                findViewById(R.id.dr_draw_torikesi).setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Loads the photo of wood master entry 0 and prepares both rasters, then resumes the result of
     * whichever dialog the activity backed up. An empty path shows an alert whose dismissal ends
     * the app. Any exception shows a fixed error toast.
     */
    public void CreateRasterByLoadPic() {
        pappPointa.GetBaseViewRaster().AutoScrollSet();
        try {
            // An empty path in entry 0 means there is nothing to show, so the alert's dismissal
            // calls appEnd and the method returns.
            if (m_pApp.GetCalcConfig().GetWoodMaster().get(0).GetFilePath().equals("")) {
                JAlertDialog2.showHaiDismiss(pappPointa, "写真Pathエラー", "写真Pathが設定されておりません。\nアプリを終了します。\nver 20191028", new Dismiss2() {
                    @Override
                    public void DissmasFunction(Bundle b, boolean result) {
                        pappPointa.appEnd();
                    }
                });

                return;
            }
            // A failed load shows a toast and clears slot 0, so the raster has no stale bitmap.
            // Execution still continues to the dialog resume below.
            if (LoadFilePhot(m_pApp.GetCalcConfig().GetWoodMaster().get(0).GetFilePath()) == false) {
                Toast.makeText(pappPointa, "写真読込に失敗しました。", Toast.LENGTH_SHORT).show();
                pappPointa.GetBaseViewRaster().m_bitmap[0] = null;
            } else {
                // On success the overlay is cleared first, so circles from an earlier photo are
                // not drawn over the new one.
                m_pApp.GetDrawManage().BufferMapTRANSPARENT();
                pappPointa.GetBaseViewRaster().getWidth();
                pappPointa.GetBaseViewRaster().getHeight();
                // The second raster receives the same Bitmap object, not a copy. Both start at
                // zoom 0 with auto scroll.
                pappPointa.GetBaseViewFukanRaster().m_bitmap[0] = pappPointa.GetBaseViewRaster().m_bitmap[0];
                pappPointa.GetBaseViewFukanRaster().SetZoomSclide(0);
                pappPointa.GetBaseViewFukanRaster().AutoScrollSet();
                pappPointa.GetBaseViewRaster().SetZoomSclide(0);
                pappPointa.GetBaseViewRaster().AutoScrollSet();

                DrawMakeGaishuuData();
            }
            // Only one backed-up dialog result is resumed, checked in this order: menu dialog,
            // recognition config dialog, then config dialog.
            if (pappPointa.m_axBroad.GetUsedBackUpViewID() ==  AxChangeBroad.BR_MENUDLG) {
                CloseMenuDlgCallBack();
            }
            // 自動認識設定をバックアップしなくなったので先頭
            else if (pappPointa.m_axBroad.GetUsedBackUpViewID() ==  AxChangeBroad.BR_AUTONINSHIKICONFIGDLG) {
                CloseAutoNinshikiConfigDlgCallBack();
            }
            else if ( pappPointa.m_axBroad.GetUsedBackUpViewID() ==  AxChangeBroad.BR_CONFIGDLG ) {
                {
                    // After the config dialog, the register colour is refreshed only for the three
                    // known make types of coord manage 0.
                    switch ( m_pApp.GetCoordinateManageArray().GetNowMode(0))
                    {
                        case MAKETYPE_MANUAL:
                        case MAKETYPE_AUTO_TANBOKU:
                        case MAKETYPE_AUTO_GAISHUU:
                            UpdateResistBtnColor();
                            break;
                        default: break;
                    }
                }

                DrawMakeGaishuuData();
            }

            //マウス操作時の初期化
            ChangeManualAutoGaishuu();

            // Runs after any dialog resume, so base point defaults derived from the picture are
            // set whatever the resume path was.
            m_pApp.GetCoordinateManageArray().SetKijunPntInitDataByPicture(pappPointa);

        } catch ( Throwable tt) {
            tt.toString();
            Toast.makeText(pappPointa, "エラーが発生しました（A-0934）",Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Removes every circle of the shared list that falls inside the shown row's rectangle area, as
     * decided by CheckKukeiArea.
     */
    public void    DeleteKukeiMarutaData(){
        int nNo = m_pApp.GetDrawManage().GetShowRetsuIndex();
        CCoordinateManage pOne = m_pApp.GetCoordinateManageArray().GetCoordManage(nNo);
        ArrayList<JDCircleKeikyuu> curr = m_pApp.GetCircleList();

        // Iterating from the end keeps the unvisited indices valid. For example, with three
        // circles, removing index 2 and then index 0 never shifts an index still to be checked.
        for ( int ii= curr.size() -1 ; ii >= 0; ii--) {
            if (pOne.CheckKukeiArea( curr.get(ii))) {
                curr.remove(ii);
            }
        }
    }

    /**
     * Redraws circles with gaishuu only in auto-gaishuu make type. For other types it does
     * nothing, so callers can use it without checking the type.
     */
    public void     DrawMakeGaishuuData()
    {
        if ( m_pApp.GetCoordinateManageArray().GetMakeType()
                == CCoordinateManageArray.VertexMakeType.MAKETYPE_AUTO_GAISHUU ) {
            pappPointa.GetDrawingView().DrawAutoByCircleOrGaishuu();
        }
    }

    //複合して１枚仕上げ自動保存
    public void    EndingBitmapSaveingMarutaIndex()
    {
        // Saves a blended final image only when isKyotoDaon is true. It forces keikyuu display on
        // with shousuu 2 and leaves those settings changed afterwards. It then redraws and blends
        // the row's photo with the overlay.
        try {
            if( pappPointa.isKyotoDaon() )
            {
                m_pApp.GetCalcConfig().SetShowKeikyuu(true);
                m_pApp.GetCalcConfig().SetKeikyuuShousuu(2);
                m_pApp.GetDrawManage().BufferMapTRANSPARENT();
                pappPointa.GetDrawingView().DrawAutoByCircleOrGaishuu();
                CBitMapSave dddw = new CBitMapSave(pappPointa);
                if (pappPointa.GetBaseViewRaster().m_bitmap[m_pApp.GetDrawManage().GetShowRetsuIndex()] != null) {

                    // The save result callback is empty, so the outcome of the blend is not
                    // reported.
                    Bitmap bb2 = dddw.SetBlend3R(pappPointa.GetBaseViewRaster().m_bitmap[m_pApp.GetDrawManage().GetShowRetsuIndex()], m_pApp.GetDrawManage().GetMainBitMap()
                            , new JSimpleCallback.JSimpleCallbackResltString() {
                                @Override
                                public void CallbackJump(int mode, String sss) {

                                }
                            });

                    String path = ActFreedPictActivity.GetKennsyuuGenbaExportPath();
                    int nRetsu = m_pApp.GetDrawManage().GetShowRetsuIndex();

                    // 拡張子を除いた写真ファイル名を付けます
                    String FN = jbase.FileCutter3(
                            m_pApp.GetCalcConfig().GetWoodMaster().get(nRetsu).GetFilePath(), jbase.FCCUT3_FILEONLY);
                    FN += "_認識編集後NO" + ".jpg";
                    dddw.setJpegquality(65);
                    // The file is the photo's bare name plus "_認識編集後NO.jpg" in the export folder,
                    // saved at quality 65. SimpleFileSaveExec3R only builds the Runnable, and a
                    // new thread started from the handler runs it.
                    Runnable ff = dddw.SimpleFileSaveExec3R(path + FN, bb2);
                    ActFreedPictActivity.m_handler.post(() -> {
                        new Thread(ff).start();
                    });
                }
            }
        } catch (Throwable tt){
            AppData.SCH2(tt.toString());
        }

    }

    public JMiniApexInfoWnd GetApexInfo() { return m_apexInfo; }
    public vwBordbaseRaster GetBaseViewRaster() { return  pappPointa.GetBaseViewRaster(); }
    public CRinsetuCircleResultMaster GetCircleNinshikiMaster() { return m_paCircleNinshikiMaster; }

    /**
     * Writes one log line for a button id. Unknown ids produce an empty string and no log. The two
     * recognition ids add a time stamp: for 09:05:07.042 the text is "09：05’07. 42", because %3d
     * pads with a space and not with a zero.
     */
    public void LogWriteByID(int Id) {
        String strCatch = "";

        if ( Id == ID_DO_NINSHIKI ) {
            SYSTEMTIME cvnow = jbase.FileTimeToSystemTime(jbase.GetLocalTimeF() );
            strCatch = String.format("%02d：%02d’%02d.%3d",cvnow.wHour,cvnow.wMinute,cvnow.wSecond,cvnow.wMilliseconds);
            String catchs = "認識実行(" + strCatch + ")";
            strCatch = catchs;
        }
        else if ( Id == R.id.dr_Resist ) strCatch ="検収終了押下"; // 保存押下    登録
        else if ( Id == ID_FINISH_NINSHIKI ) {
            SYSTEMTIME cvnow = jbase.FileTimeToSystemTime(jbase.GetLocalTimeF() );
            strCatch = String.format("%02d：%02d’%02d.%3d",cvnow.wHour,cvnow.wMinute,cvnow.wSecond,cvnow.wMilliseconds);
            String catchs = "認識完了(" + strCatch + ")";
            strCatch = catchs;
        }

        else if ( Id == R.id.dr_CalcResult) strCatch ="結果表示";

        else if ( Id == R.id.dr_EditPnt) strCatch ="編集";
        else if ( Id == R.id.dr_draw_AllDelete) strCatch ="全削除";
        else if ( Id == R.id.dr_baseLineTwoPnt) strCatch ="基準径級";
        else if ( Id == R.id.dr_draw_ColorNinshiki) strCatch ="色認識";
        else if ( Id == R.id.btn_ShowKeikyuu) strCatch ="径級表示";
        else if ( Id == R.id.btn_keikyuuKirikae) strCatch ="径級切替";
        else if ( Id == R.id.btn_KukeiZokusei) strCatch ="矩形選択";
        else if ( Id == R.id.btn_RenzokuZokusei) strCatch ="連続選択";

        // Logs without a toast, then passes the catch-info file to jbase.MediaScan2.
        if ( strCatch.equals("") == false ) {
            AppData.SCH2NoToast(strCatch);
            jbase.MediaScan2(pappPointa,AppData.CATCH_INFO_FILE);
        }

    }

    // 複数基準径級開始
    protected  boolean MulchiKeikyuuSetStarter(View vv) {

        // Returns true only when the shown row already has base circles and dr_baseLineTwoPnt has
        // no tag. It then opens a menu to add another circle or clear them all. With a tag
        // present, the tag is cleared and false is returned, so the caller starts input directly.
        int nNowNo = m_pApp.GetDrawManage().GetShowRetsuIndex();
        JMarutaKobetsuController pMarutaKobetsuCon = m_pApp.GetCoordinateManageArray().GetCoordManage(nNowNo).m_pKijunKeikyuuCircles2B.m_pKijunKeikyuuCircles2;

        // まず複数基準が存在するかチェックします
        if (pMarutaKobetsuCon != null && pMarutaKobetsuCon.m_CircleList.size() > 0) {

            if ( findViewById(R.id.dr_baseLineTwoPnt).getTag() == null ) {
                vv.setOnCreateContextMenuListener(new ActzContextMenuSupport.OnCreateContextMenuListener2(null) {
                    @Override
                    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                        // The count in the caption is read when the menu is built, so it matches
                        // the list at that moment.
                        String NOW_BASE = String.format("追加(現在%d個)",m_pApp.GetCoordinateManageArray().GetCoordManage(nNowNo).m_pKijunKeikyuuCircles2B.m_pKijunKeikyuuCircles2.m_CircleList.size());
                        // Choosing add tags the button before starting input. While that tag stays
                        // set, a later call skips this menu. UpdateMenuBtnStatus 13 clears the tag
                        // when input ends.
                        pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(menu, NOW_BASE, 1000, 0, null
                                , new ActzContextMenuSupport.JActivityContextMenuCallback() {
                                    @Override
                                    public void CallbackJump(Object tt) {
                                        // 複数基準追加開始
                                        findViewById(R.id.dr_baseLineTwoPnt).setTag("2度目こないでね");
                                        FukusuuKijunKeiBtnStart2022();
                                    }
                                });
                        pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(menu, "基準径級の全クリア", 1000, 1, null
                                , new ActzContextMenuSupport.JActivityContextMenuCallback() {
                                    @Override
                                    public void CallbackJump(Object tt) {
                                        Toast.makeText(pappPointa, "基準径級情報をクリアしました",
                                                Toast.LENGTH_SHORT).show();
                                        // Clear all removes both the single and the multiple base
                                        // circles of this row, recomputes its keikyuu data,
                                        // redraws, and drops undo, because the undo backup may
                                        // refer to the old scale.
                                        m_pApp.GetCoordinateManageArray().GetCoordManage(nNowNo).SetMarutaKeikyuuCircle(null);
                                        m_pApp.GetCoordinateManageArray().GetCoordManage(nNowNo).m_pKijunKeikyuuCircles2B.m_pKijunKeikyuuCircles2.clear();
                                        m_pApp.GetCoordinateManageArray().UpdateTanbokuKeikyuuRetsuData(nNowNo,-1,true);

                                        pappPointa.GetDrawingView().DrawAutoByCircleOrGaishuu();
                                        pappPointa.GetBaseViewRaster().invalidate2();
                                        pappPointa.m_pUndoManager.ClearUndo();
                                    }
                                });
                    }
                });
                vv.performLongClick();
                return true;
            }

            findViewById(R.id.dr_baseLineTwoPnt).setTag(null);
        }
        return false;
    }
    // ---- colour recognition, cancel, layout and modeless dialogs ----

    protected boolean Ninusi_ColorNinsiki(String sPic2, ArrayList<JDCircleKeikyuu> paCircle)
    {
        // Colour-classifies every circle by its ninushi colour. Circles are copied to plain
        // JDCircle objects, the image from sPic2 is masked to those circles, and per-circle colour
        // results are mapped onto the selected ninushi names. It returns false on a missing
        // selection, a count mismatch or any exception.
        try {
            int c = paCircle.size();
            ArrayList<JDCircle> paCircle2 = new ArrayList<JDCircle>();
            for (int i = 0; i < c; i++) {
                paCircle2.add(new JDCircle(paCircle.get(i).x, paCircle.get(i).y, paCircle.get(i).radius));
            }
            CDeepLbase baseDeeplDlg123 = new CDeepLbase(pappPointa);
            StringBuilder sb123 = new StringBuilder();
            Bitmap bmcheckimage = jbaseBitmap.LoadRaster(sPic2, sb123);//入力画像
            Bitmap bmcheckimage2 = jbaseBitmap.GengaOfCircleMasks(pappPointa, bmcheckimage,paCircle2);//マスク処理入り入力画像
            bmcheckimage2.getConfig();

            Mat input = new Mat();
            Utils.bitmapToMat(bmcheckimage2, input);
            Mat img2 = new Mat();
            Imgproc.cvtColor(input, img2, 3);
            input.release();

            String sColorInputFn = ActFreedPictActivity.GetKennsyuuGenbaPath() + "colorindex荷主.bin";
            Colormake_dataContoroller colorpalette = new Colormake_dataContoroller();
            // A failed palette load only triggers a media scan of the file path. Classification
            // continues with whatever the palette holds.
            boolean bCOLORfileLd = colorpalette.FileLoad(sColorInputFn);
            if (!bCOLORfileLd) {
                jbaseFile.MediaScan2(pappPointa, sColorInputFn);
            }
            // Without a ninushi header in the process data there is nothing to map colours to, so
            // an alert is shown and false is returned.
            dfSmzInterData pdZokuseig = dfSmzInterData.SearchItemHeadder(
                    AppPh20Application.m_pProcessOfKyotoKobetsu, "荷主");
            if (pdZokuseig == null) {
                JAlertDialog2.showHai(pappPointa, "確認", "荷主の選択数が０です。\n色分類できません");
                return false;
            }

            //選んだ荷主の数よりも荷主カラーの値が多いときは減らしてあげる処理
            int MinusNums;
            // The palette is trimmed to the number of selected ninushi by removing entries from
            // the end. For example, palette size 5 and 3 selections remove indices 4 and 3 and
            // stop at index 2, leaving 3 entries. Equal or smaller palettes are left as they are.
            MinusNums = colorpalette.m_Colorpalette.size() - pdZokuseig.m_zokuSelecters.size();
            if (MinusNums > 0) {
                for (int i = colorpalette.m_Colorpalette.size() - 1; i != ((pdZokuseig.m_zokuSelecters.size() - 1)); i = i - 1) {
                    colorpalette.m_Colorpalette.remove(i);
                }

            }

            //選択荷主群から抽出したカラー色からcolorindex.binファイルから色認識をかけるための配列を作って振り分ける処理
            int spVecSize = colorpalette.m_Colorpalette.size();
            // One HSV range per remaining palette entry, in palette order, so the result index
            // lines up with the selection index.
            jbaseColor.HSV_Range[] m_pSchKey = new jbaseColor.HSV_Range[spVecSize];
            for (int t = 0, tend = spVecSize; t < tend; t++) {
                jbaseColor.HSV_Range orange = colorpalette.GetColorHSVRange(t);
                m_pSchKey[t] = orange;
            }
            ArrayList<JDCircleString> KekkaFoRing = baseDeeplDlg123.JavaGetColorWorldAreaMatome2(img2, paCircle2, m_pSchKey, null);

            //色判定
            int c2 = KekkaFoRing.size();
            // Results must pair one-to-one with the circles. On a mismatch nothing is written and
            // false is returned.
            if ((c2 != paCircle.size())) {
                AppData.SCH2NoToast("c != paCircle2.size() Error!");
                return false;
            }

            // Each circle gets its raw colour result in attribute 11. When GetNinsikiColor gives
            // an index that is not -1 and is below the selection count, the selected name is also
            // written to attribute 4. Other circles keep their attribute 4.
            for (int i = 0; i < c2; i++) {
                String sWorldSiteui = KekkaFoRing.get(i).m_zokusei;

                JDCircleKeikyuu.SetKobetsuZokusei(paCircle.get(i), 11, sWorldSiteui);
                int ZokuseiNumBES = colorpalette.GetNinsikiColor(sWorldSiteui);
                if ((pdZokuseig.m_zokuSelecters.size() > ZokuseiNumBES)) {
                    if( ZokuseiNumBES != -1 ) {
                        //文字列選択項目番号
                        String sWorldSiteuiMUG = pdZokuseig.m_zokuSelecters.get(ZokuseiNumBES);
                        JDCircleKeikyuu.SetKobetsuZokusei(paCircle.get(i), 4 /* 荷主 */, sWorldSiteuiMUG);
                    }
                }
            }

            pappPointa.GetDrawingView().DrawAutoByCircleOrGaishuu();
            pappPointa.GetBaseViewRaster().invalidate2();
        } catch (Throwable e) {
            AppData.SCH2(e.toString());
            return false;
        }
        return true;
    }

    /**
     * Handles the cancel action for the current draw mode and returns 1 when the mode was handled,
     * 0 otherwise. Each mode leaves the same way its own stop button would: sub-mode codes 1, 3,
     * 5, 9, 13, 11 or 15, or a direct reset to DRAW_MODE_NONE.
     */
    @Override
    public int OnCancel()
    {
        int dayo = 1;
        CCoordinateManage coord = m_pApp.GetCoordinateManageArray().GetCoordManage( m_pApp.GetDrawManage().GetShowRetsuIndex() );
        coord.GetCoordMakeManage();
        CCoordinateManualControl.DrawModeStatus mode = m_pApp.GetCoordManualContoroll().GetDrawOpeMode();
        // Base-line and polygon drawing only refresh the common tail of UpdateMenuBtnStatus
        // through codes 1 and 3, which have no branch of their own there.
        if( mode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_BASELINE ){
            UpdateMenuBtnStatus(1);
        }else if( mode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_TAKAKU ){
            UpdateMenuBtnStatus(3);
        }else if( mode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_EDIT ||  mode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_MANUAL_ADD || mode == CCoordinateManualControl.DrawModeStatus.DRAQ_MODE_MANUAL_DELETE ){
            m_pApp.GetCoordManualContoroll().RegistEditPnt(pappPointa);
            UpdateMenuBtnStatus(5);
            if( m_apexInfo != null ) {
                m_apexInfo.CloseVecEdit();
            }
        }else if( mode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KIJUNLINE ){
            UpdateMenuBtnStatus(9);
        } else if (mode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KIJUN_KEIKYUU) {
            UpdateMenuBtnStatus(13);
            RestartEditCallback();
        } else if (mode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AUTO_EDIT_ADD || mode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AUTO_EDIT_DELETE || mode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AUTO_EDIT_MOVE || mode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_FREE || mode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KJOBETSUZOKUSEI) {
            m_pApp.GetCoordManualContoroll().RegistEditPnt(pappPointa);
            UpdateMenuBtnStatus(5);
            if( m_apexInfo != null ) {
                m_apexInfo.CloseVecEdit();
            }
        } else if (mode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AREA_LIMIT) {
            m_pApp.GetCoordManualContoroll().SetDrawOpeFlg(false);
            m_pApp.GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE);
            pappPointa.GetBaseViewRaster().invalidate2();
            // Leaving area-limit mode reopens the recognition config dialog. The push is posted,
            // so it happens after the mode reset and invalidate above.
            new Handler().post(new Runnable() {
                public void run() {
                    pappPointa.m_axBroad.SelectViewPushBxCube(AxChangeBroad.BR_AUTONINSHIKICONFIGDLG);
                }
            });

        } else if (mode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_CIRCLE_MIN || mode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_CIRCLE_MAX) {
            // 何もしない
        } else if (mode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_JUSHU_SPLIT) {
            UpdateMenuBtnStatus(11);
        } else if( mode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KUKEI_NINUSHI || mode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KUKEI_DELETE || mode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KUKEI_SANCHI) {
            UpdateMenuBtnStatus(15);
        } else if( mode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_RENZOKU_NINUSHI || mode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_RENZOKU_SANCHI) {
            // Cancelling continuous selection discards the picked circles and resets the button
            // caption and background, the same steps as confirming an empty selection in onClick.
            m_pApp.GetCoordinateManageArray().GetCoordManage( m_pApp.GetDrawManage().GetShowRetsuIndex() ).ClearRenzozkuEditData();
            m_pApp.GetCoordManualContoroll().SetDrawOpeFlg(false);
            m_pApp.GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE);
            View layoutBtn2 = findViewById(R.id.btn_RenzokuZokusei);
            layoutBtn2.setBackground(getResources().getDrawable(R.drawable.resist_off));
            ((Button) findViewById(R.id.btn_RenzokuZokusei)).setText("連続選択");
            DrawMakeGaishuuData();
            pappPointa.GetBaseViewRaster().invalidate2();
        } else if (mode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_CIRCLE_DRAW_CONF) {
            // Closing the colour dialog needs the holder. Without it nothing is reset and 0 is
            // returned.
            if (m_apexInfo != null) {
                m_apexInfo.CloseCircleDrawConf();
                m_pApp.GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE);
            } else {
                dayo = 0;
            }
        } else {
            dayo = 0;
        }
        return dayo;
    }

    @Override
    protected void OnLayoutInitialAfter()
    {
        // The main raster's size is limited by the top of the bottom button panel, read after
        // layout so getTop is valid.
        View im = findViewById(R.id.dr_linearLayoutBottomsososiki);
        int yloc = im.getTop();
        pappPointa.GetBaseViewRaster().SetSizeXXX(1, -1, yloc);
        // The photo is loaded only once the main raster reports its layout, so
        // CreateRasterByLoadPic sees real view sizes.
        pappPointa.GetBaseViewRaster().SetLayoutCallBack(new JSimpleCallback(){
            public void CallbackJump(final int nSerialNumber){
                CreateRasterByLoadPic();
            }
        });
        pappPointa.GetBaseViewFukanRaster().SetSizeXXX(0, 0, 0);
        // The second raster resets its zoom and scroll whenever its layout callback fires.
        pappPointa.GetBaseViewFukanRaster().SetLayoutCallBack(new JSimpleCallback() {
            public void CallbackJump(final int nSerialNumber) {
                pappPointa.GetBaseViewFukanRaster().SetZoomSclide(0.f);
                pappPointa.GetBaseViewFukanRaster().AutoScrollSet();
            }
        });
        // Returning from the menu or the recognition dialog clears the overlay, so stale drawings
        // are gone before CreateRasterByLoadPic resumes that dialog's result.
        if (pappPointa.m_axBroad.GetUsedBackUpViewID() == AxChangeBroad.BR_MENUDLG || pappPointa.m_axBroad.GetUsedBackUpViewID() == AxChangeBroad.BR_AUTONINSHIKICONFIGDLG) {
            m_pApp.GetDrawManage().BufferMapTRANSPARENT();
        }
    }

    public void OpenConfigDlg()
    {
        ((Button)findViewById(R.id.dr_EditPnt)).setBackgroundResource( R.drawable.circle_button );
        ((Button)findViewById(R.id.dr_EditPnt)).setText("編集");
        // Leaves any edit state before the menu opens: the edit button gets its idle look and
        // caption, and the draw mode becomes NONE, so map taps do nothing while the menu is shown.
        int Pagenuber = m_pApp.GetDrawManage().GetShowRetsuIndex();
        CCoordinateManage coord = m_pApp.GetCoordinateManageArray().GetCoordManage(Pagenuber);
        coord.GetCoordMakeManage();
        m_pApp.GetCoordManualContoroll().SetDrawOpeFlg(false);
        m_pApp.GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE);

        // The pushed menu view is anchored to the bottom when it is a RelativeLayout.
        pappPointa.m_axBroad.SelectViewPushBxCube(AxChangeBroad.BR_MENUDLG);

        //コントロールパネルを下寄せにする。
        RelativeLayout layout = (RelativeLayout) pappPointa.m_axBroad.GetCurrentView();
        if (layout != null) {
            layout.setGravity(Gravity.BOTTOM);
        }
    }
    public void RestartEditCallback()
    {
        // One-shot callback. When dr_StoptKijunKei carries a JSimpleCallback, it is run with 1 and
        // the tag is then cleared, so a second stop does nothing.
        View btnAutoKeikyuu = findViewById(R.id.dr_StoptKijunKei);
        Object sc0 = btnAutoKeikyuu.getTag();
        if (sc0 != null) {
            JSimpleCallback scp0 = (JSimpleCallback) sc0;
            scp0.CallbackJump(1);
        }
        btnAutoKeikyuu.setTag(null);
    }
    public void SetKijunKeikyuuBySelectCircle(int n)
    {
        // -1 means no circle is selected, and the call then does nothing. Any exception, such as
        // an index outside the circle list, is swallowed.
        if (n != -1) {
            try {
                int idx = m_pApp.GetDrawManage().GetShowRetsuIndex();
                JDCircleKeikyuu ndc = m_pApp.GetCircleList().get(n);
                Paint settypePntAlphaWhite = new Paint(m_pApp.GetDrawManage().GetPaintEdit());
                Paint drawPaintWhiteLine;
                // The highlight takes its stroke width from paint 1 when attribute 12 is a
                // non-empty value other than "0", and from paint 0 otherwise. Color and other
                // settings come from a copy of the edit paint.
                String sNinsiki = JDCircleKeikyuu.GetKobetsuZokusei(m_pApp.GetCircleList().get(n), 12);
                if( sNinsiki != null && sNinsiki.compareTo("") != 0 && sNinsiki.compareTo("0") != 0 ){
                    drawPaintWhiteLine =m_pApp.GetDrawManage().GetPaintByIndex(1);
                }else {
                    drawPaintWhiteLine =m_pApp.GetDrawManage().GetPaintByIndex(0);
                }
                settypePntAlphaWhite.setStrokeWidth(drawPaintWhiteLine.getStrokeWidth());

                Canvas canvas = m_pApp.GetDrawManage().GetCanvas();
                canvas.drawCircle((float)ndc.x, (float)ndc.y, (float)ndc.radius, settypePntAlphaWhite);

                // A new circle with the same position and radius is stored, so later edits to the
                // buffered keikyuu do not change the list entry.
                JDCircleKeikyuu dc = new JDCircleKeikyuu(ndc.x, ndc.y, ndc.radius, 0.);	//とりあえずコピー

                CCoordinateManage coord = m_pApp.GetCoordinateManageArray().GetCoordManage(idx);
                coord.SetBuffKeikyuu(dc);
                coord.SetKeikyuuEditVal(pappPointa,0.);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Setting focusable to false before setProgress makes onProgressChanged ignore this one change
     * and restore focusability. A call with bEnable false therefore moves the bar without resizing
     * a circle.
     */
    public void SetSeekBarPos(boolean bEnable, int nSeekId, int nVal)
    {
        ((SeekBar) findViewById(nSeekId)).setFocusable(bEnable);
        ((SeekBar) findViewById(nSeekId)).setProgress(nVal);
    }

    //丸太のデータ数を表⽰
    public void ShowMarutaHonsuu()
    {
        // Shows the circle count for the shared list. In isKyotoDaon mode it shows the total, the
        // ninushi count and the shipping count on three lines. With no circles the text is
        // cleared.
        try {
            m_pApp.GetDrawManage().GetShowRetsuIndex();
            ArrayList<JDCircleKeikyuu> paCircle = m_pApp.GetCircleList();
            int c = paCircle.size();
            if (c > 0) {
                // For example, 120 circles with 3 ninushi and 95 shipped show "全数 120", "荷主数3" and
                // "出荷95", with the total padded to width 4.
                if (pappPointa.isKyotoDaon()) {
                    ArrayList<JDCircleKeikyuu> vec = paCircle;
                    new JDCircleKeikyuuController();
                    int OutputWorld = JDCircleKeikyuuKyotoCaller.GetMarutaDataSyukkaCount(vec);
                    int HontaiShu = JDCircleKeikyuuKyotoCaller.GetNinusshiCount(vec);

                    String buf = String.format("全数%4d\n荷主数%d\n出荷%d", paCircle.size(), HontaiShu, OutputWorld);
                    ((TextView) findViewById(R.id.txt_Maruta_Status)).setText(buf);
                } else {
                    String buf = "認識数" + "\n" + (c) + "本";
                    ((TextView) findViewById(R.id.txt_Maruta_Status)).setText(buf);
                }
            } else {
                ((TextView) findViewById(R.id.txt_Maruta_Status)).setText("");
            }
        } catch (Throwable e) {
            AppData.SCH2(e.toString());
        }
    }


    //描画パネル
    public void ShowModelessByCircleDrawConfig()
    {
        // Opens the colour and width dialog. The side panel is removed first, and the draw mode
        // becomes DRAW_MODE_CIRCLE_DRAW_CONF. onClick then accepts only the two keikyuu display
        // buttons until the dialog's close button sets the mode back to NONE.
        try {
            if( m_pConfPanel != null ){
                m_pConfPanel.RemoveViewingClearBX(true);
                m_pConfPanel = null;
            }

            int idx = m_pApp.GetDrawManage().GetShowRetsuIndex();
            CCoordinateManage coord = m_pApp.GetCoordinateManageArray().GetCoordManage( idx );
            coord.GetCoordMakeManage();
            m_pApp.GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_CIRCLE_DRAW_CONF );

            m_apexInfo.SetCircleColorInfo( new ModelessOfCircleDrawConf( m_pApp, pappPointa, this ) );
            m_apexInfo.GetCircleColorInfo().SetCaption( "色・太さ設定" );
            m_apexInfo.GetCircleColorInfo().SetInitPos( 2 );
            m_apexInfo.SetZokuseiDataMaster();

            // The close button and OnCancel both call CloseCircleDrawConf and reset the mode to
            // NONE.
            m_apexInfo.GetCircleColorInfo().SetOnItemClickCloseButton(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            m_apexInfo.CloseCircleDrawConf();
                            m_pApp.GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE);
                        }
                    });

        }
        catch (Throwable e) {
        }

    }
    public void ShowModelessByVecEdit()
    {
        try {
            // Opens the vector edit dialog and passes it the current average and minimum circle
            // radius from the application.
            m_apexInfo.SetVecEditInfo( new ModelessOfVecEdit( m_pApp, pappPointa, this ) );
            m_apexInfo.GetVecEditInfo().SetCaption( "編集" );
            m_apexInfo.GetVecEditInfo().SetInitPos( 2 );
            m_apexInfo.SetZokuseiDataMaster();
            m_apexInfo.GetVecEditInfo().m_dbRadiusAverage = m_pApp.GetCircleAve();
            m_apexInfo.GetVecEditInfo().m_dbRadiusMin = m_pApp.GetCircleMin();

            // The close button ends editing in the same order as onEditPointRegistered, except
            // that the dialog is closed first.
            m_apexInfo.GetVecEditInfo().SetOnItemClickCloseButton(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            m_apexInfo.CloseVecEdit();
                            m_pApp.GetCoordManualContoroll().RegistEditPnt(pappPointa);
                            UpdateMenuBtnStatus(5);
                        }
                    } );

            // The base button inside the edit dialog tries two context menus first. Only when
            // neither is shown does it restart base input by type: 1 gives single base-circle
            // input and any other type gives multiple.
            m_apexInfo.GetVecEditInfo().SetOnItemClickKijunButton(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (SelectKijunorMultiKijun(v)) {
                                return;
                            }
                            if (MulchiKeikyuuSetStarter(v)) {
                                return;
                            }
                            if (m_pApp.GetCalcConfig().GetKijunTypeX3() == 1) {
                                RestartEditDlgKijunKeiBtn2022();
                            } else {
                                RestartEditDlgFukusuuKijunKeiBtn2022();
                            }
                        }
                    });
        }
        catch (Throwable e) {
        }
    }
    // ---- status display and menu button state ----

    public void ShowStatus(String strMsg)
    {
        // Can be called from any thread, because the text is set through the handler.
        ActFreedPictActivity.m_handler.post(() -> setStatusText(strMsg));
    }
    public void ShowStatusDebug()
    {
        // Shows the zoom alone when the shown jushu has no base. Otherwise it shows millimetres
        // per screen pixel as 1000 divided by the row's base rate, times the zoom. For example,
        // rate 2.0 at zoom 1.5 gives 500 × 1.5 = 750.000.
        float fzoom = pappPointa.GetBaseViewRaster().GetZoomSclide();
        String strStatus;
        CCoordinateManage pCorr = m_pApp.GetCoordinateManageArray().GetCoordManage(AppPh20Application.GetShowJushuIndex()  );
        if(pCorr.CheckKijunDataByLineOrKeikyuu() == false)
        {
            //基準点なし
            strStatus =String.format("Zoom = %.3f",fzoom);
            ShowStatus(strStatus);
            return;
        }
        double lenPP = 1000.0/
                m_pApp.GetCoordinateManageArray().GetCoordManage(m_pApp.GetDrawManage().GetShowRetsuIndex()  ).CalcKijunDistansRateByStantionHeightFullKeta(1.0	, -1.0);

        lenPP = lenPP*fzoom;
        strStatus = String.format("画面1pixel = %.3fmm, Zoom = %.3f",lenPP,fzoom);
        ShowStatus(strStatus);
    }

    //レンズ歪み補正のテスト（画像を補正して保存する）
    protected void TestCamerCalibration()
    {
        // Undistortion test. It loads a PNG from the storage root, undistorts it with the fixed
        // coefficients and camera matrix below, and saves the result as "121212.png". Any
        // exception is swallowed.
        try {
            new Mat();
            Mat matSrc = new Mat();
            Mat matDst = new Mat();
            Bitmap bmpSrc = jbaseBitmap.LoadRaster(jbaseFile.CheckSDCard() + "MicrosoftTeamsoroginal.png", new StringBuilder());
            Utils.bitmapToMat(bmpSrc, matSrc);
            new Size();
            int nMapType = CvType.CV_32FC1;
            Size imageSize = new Size();
            imageSize.width = bmpSrc.getWidth();
            imageSize.height = bmpSrc.getHeight();

            //歪み係数
            Mat distCoeffs = Mat.zeros(5, 1, CvType.CV_64FC1);
            // Five coefficients go into a 5x1 double Mat in the order Calib3d expects.
            distCoeffs.put(0, 0, new double[]{-0.270198});
            distCoeffs.put(1, 0, new double[]{0.118779});
            distCoeffs.put(2, 0, new double[]{-0.000125643});
            distCoeffs.put(3, 0, new double[]{-0.000189911});
            distCoeffs.put(4, 0, new double[]{-0.0377702});

            //カメラ行列
            Mat cameraMatrix = Mat.zeros(3, 3, nMapType);
            // The principal point is offset from the image centre. For example, width 4000 gives
            // 2000 − 9.48 = 1990.52, and height 3000 gives 1500 + 18.66 = 1518.66.
            cameraMatrix.put(0, 2, new double[]{imageSize.width / 2.0 - 9.48});
            cameraMatrix.put(1, 2, new double[]{imageSize.height / 2.0 + 18.66});
            cameraMatrix.put(0, 0, new double[]{3651.04});
            cameraMatrix.put(1, 1, new double[]{3644.28});
            cameraMatrix.put(2, 2, new double[]{1.0});

            // getOptimalNewCameraMatrix is called with alpha 0 and the same image size, and its
            // result is used for the rectify maps.
            Mat newCameraMatrix = Calib3d.getOptimalNewCameraMatrix(cameraMatrix, distCoeffs, imageSize, 0.0, imageSize, null);
            Mat matRect = new Mat();
            Mat mapX = new Mat();
            Mat mapY = new Mat();
            // An empty rectification Mat is passed, and the maps are built as CV_32FC1, matching
            // nMapType.
            Calib3d.initUndistortRectifyMap(cameraMatrix, distCoeffs, matRect, newCameraMatrix, imageSize, nMapType, mapX, mapY);
            Imgproc.remap(matSrc, matDst, mapX, mapY, 1);

            Bitmap bmpDst = Bitmap.createBitmap((int) imageSize.width, (int) imageSize.height, Bitmap.Config.ARGB_8888);
            Utils.matToBitmap(matDst, bmpDst, true);
            new jbaseBitmap.RasterSaver().PictureSaveButton(bmpDst, jbase.CheckSDCard() + "121212.png");
        } catch (Throwable th) {}
    }

    /**
     * Forwards the delete-undo button state to the edit dialog, and does nothing when the holder
     * or the dialog is absent.
     */
    public void UpdateDelUndo(boolean bEnable)
    {
        if( m_apexInfo == null) return;
        if( m_apexInfo.GetVecEditInfo() == null) return;
        m_apexInfo.GetVecEditInfo().UpdateButtonByDelUndo(bEnable);
    }

    public  void UpdateMenuBtnStatus(int nSubModeNow)
    {
        // Every branch works on the shown row's coord manage, so sub-modes apply only to that row.
        int nRetsuID = m_pApp.GetDrawManage().GetShowRetsuIndex();

        CCoordinateManage pMane = m_pApp.GetCoordinateManageArray().GetCoordManage(nRetsuID  );
        pMane.GetCoordMakeManage();

        //外周データを作り直すか
        boolean bRemakeGaishuu = false;

        // Codes 8, 9, 12 and 13 are handled whatever the make type. The remaining codes (5, 6, 7,
        // 11, 15, 16, 17) act only in auto-gaishuu make type. Other codes, such as 1 and 3 from
        // OnCancel, reach only the common tail that invalidates and refreshes the register colour.
        if(nSubModeNow == 8 || nSubModeNow == 9 || nSubModeNow == 12 || nSubModeNow == 13)
        {
            pMane.GetKijunKeikyuu();
            if(nSubModeNow == 8)
            {
                //基準線の入力開始
                m_pApp.GetDrawManage().BufferMapTRANSPARENT();
                // Line input starts on a cleared overlay with the line drawn, and the draw flag is
                // on so raster touches go to line input.
                pappPointa.GetDrawingView().MakeDrawKijunLine();
                m_pApp.GetCoordManualContoroll().SetDrawOpeFlg(true);
                m_pApp.GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KIJUNLINE);
                ((Button) findViewById(R.id.dr_baseLineTwoPnt)).setBackgroundResource(R.drawable.on_circle_button);
            }
            else if(nSubModeNow == 9)
            {
                //基準線の入力終了
                m_pApp.GetDrawManage().BufferMapTRANSPARENT();
                m_pApp.GetCoordManualContoroll().SetDrawOpeFlg(false);
                m_pApp.GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE);
                ((Button) findViewById(R.id.dr_baseLineTwoPnt)).setBackgroundResource(R.drawable.circle_button);
                // Ending line input recomputes the row's keikyuu data against the new line and
                // resets the edit points. gaishuu is then redrawn in the tail through
                // bRemakeGaishuu.
                m_pApp.GetCoordinateManageArray().UpdateTanbokuKeikyuuRetsuData(nRetsuID, -1, true);
                m_pApp.GetCoordinateManageArray().SetInitEditPntStatus();
                bRemakeGaishuu = true;
            }
            else if(nSubModeNow == 12)
            {
                //基準径級の入力開始
                DrawMakeGaishuuData();
                m_pApp.GetCoordManualContoroll().SetDrawOpeFlg(true);
                m_pApp.GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KIJUN_KEIKYUU);
                ((Button) findViewById(R.id.dr_baseLineTwoPnt)).setBackgroundResource(R.drawable.on_circle_button);
                // Highlights the circle selected before base input started. With -1 nothing is
                // drawn.
                SetKijunKeikyuuBySelectCircle(m_apexInfo.m_nEditSelCircleIndex);
            }
            else
            {
                //基準径級の入力終了
                DrawMakeGaishuuData();
                pappPointa.GetBaseViewRaster().invalidate2();
                m_pApp.GetCoordManualContoroll().SetDrawOpeFlg(false);
                m_pApp.GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE);
                ((Button) findViewById(R.id.dr_baseLineTwoPnt)).setBackgroundResource(R.drawable.circle_button);
                // Clearing the tag ends the guard that keeps MulchiKeikyuuSetStarter and
                // SelectKijunorMultiKijun from showing their menus twice during one input.
                findViewById(R.id.dr_baseLineTwoPnt).setTag(null);
            }
        }
        else if(m_pApp.GetCoordinateManageArray().GetMakeType() == CCoordinateManageArray.VertexMakeType.MAKETYPE_AUTO_GAISHUU)
        {
            // Codes 5 and 7 end editing: caption back to "編集", draw mode NONE, and the register
            // caption restored.
            if(nSubModeNow == 5 || nSubModeNow == 7)
            {
                //編集終了
                ((Button) findViewById(R.id.dr_EditPnt)).setBackgroundResource(R.drawable.circle_button);
                ((Button) findViewById(R.id.dr_EditPnt)).setText("編集");
                m_pApp.GetCoordManualContoroll().SetDrawOpeFlg(false);
                m_pApp.GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE);
                ((Button) findViewById(R.id.dr_Resist)).setText("検収\n終了");
            }
            else if(nSubModeNow == 6)
            {
                //編集開始
                ((Button) findViewById(R.id.dr_EditPnt)).setText(" 編集 ");
                ((Button) findViewById(R.id.dr_EditPnt)).setBackgroundResource(R.drawable.on_circle_button);
                // Code 6 starts free editing and sets the padded caption " 編集 " that onClick
                // checks to end editing.
                m_pApp.GetCoordManualContoroll().SetDrawOpeFlg(true);
                m_pApp.GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_FREE);
                ((Button) findViewById(R.id.dr_Resist)).setText("編集\n終了");
            }
            else if(nSubModeNow == 11)
            {
                // Code 11 toggles splitting: any active draw mode ends it, and DRAW_MODE_NONE
                // starts it. Ending recomputes the jushu split, and gaishuu is redrawn only when
                // that reports true.
                if(m_pApp.GetCoordManualContoroll().GetDrawOpeMode() != CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE)
                {
                    //樹種分割の終了
                    ((Button) findViewById(R.id.dr_JushuSplit)).setText("樹種分割");
                    ((Button) findViewById(R.id.dr_JushuSplit)).setBackgroundResource(R.drawable.circle_button);
                    m_pApp.GetCoordManualContoroll().SetDrawOpeFlg(false);
                    m_pApp.GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE);
                    // Uses the same row index as the rest of the method.
                    if(m_pApp.GetCoordinateManageArray().GetCoordManage(nRetsuID).CalcJushuSplitOfZOKU_Of_JUSYUINDEXER())
                    {
                        bRemakeGaishuu = true;
                    }
                }
                else
                {
                    //樹種分割の開始（分割線が未設定なら画像中央の水平線を初期値にする）
                    if(m_pApp.GetCoordinateManageArray().GetCoordManage(nRetsuID).CheckJushuSplitInit())
                    {
                        // A new split starts as a horizontal line through the image centre. For
                        // 1632x1224 the line runs from (0, 612) to (1632, 612). The height is
                        // halved as an integer, so height 1225 also gives 612.
                        int nWidth = pappPointa.GetBaseViewRaster().GetMainBitMap().getWidth();
                        int nHeight = pappPointa.GetBaseViewRaster().GetMainBitMap().getHeight();
                        float fCenterY = nHeight / 2;
                        m_pApp.GetCoordinateManageArray().GetCoordManage(nRetsuID)
                                .SetJushuSplitPnt(new JFPoint(0.0f, fCenterY), new JFPoint(nWidth, fCenterY));
                    }
                    // Any gaishuu result is discarded before splitting starts, because the split
                    // changes which circles belong to each jushu.
                    AppPh20Application.m_GaisyuuProcessSatus.m_GaisyuuStatus.clearAll();
                    DrawMakeGaishuuData();
                    ((Button) findViewById(R.id.dr_JushuSplit)).setText("分割完了");
                    ((Button) findViewById(R.id.dr_JushuSplit)).setBackgroundResource(R.drawable.on_circle_button);
                    m_pApp.GetCoordManualContoroll().SetDrawOpeFlg(true);
                    m_pApp.GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_JUSHU_SPLIT);
                    pappPointa.GetDrawingView().MakeDrawJushuSplitLine();
                }
            }
            else if(nSubModeNow == 15)
            {
                //矩形選択の終了
                m_pApp.GetCoordManualContoroll().SetDrawOpeFlg(false);
                // Code 15 ends rectangle selection and drops both rectangle corners, so the next
                // selection starts fresh.
                m_pApp.GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE);
                m_pApp.GetCoordinateManageArray().GetCoordManage(nRetsuID).SetKukeiStart(null);
                m_pApp.GetCoordinateManageArray().GetCoordManage(nRetsuID).SetKukeiEnd(null);
                ((Button) findViewById(R.id.btn_KukeiZokusei)).setText("矩形選択");
                ((Button) findViewById(R.id.btn_KukeiZokusei)).setBackgroundResource(R.drawable.circle_button);
                bRemakeGaishuu = true;
            }
            else if(nSubModeNow == 16 || nSubModeNow == 17)
            {
                //連続選択した丸太に出荷先(16)・産地(17)を設定
                CSHukkasakiEditDlg pDlg = (CSHukkasakiEditDlg) pappPointa.m_axBroad2.PushView(CSHukkasakiEditDlg.class.getName(), -4);
                if(pDlg != null)
                {
                    // The dialog sits in the bottom-right corner.
                    pDlg.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                    pDlg.SetDlgMode(nSubModeNow == 16 ? CSHukkasakiEditDlg.DLGTYPE_SHUKKASAKI : CSHukkasakiEditDlg.DLGTYPE_SANCHI);
                    pDlg.setCallback(new JSimpleCallback.JSimpleCallback2(null)
                    {
                        @Override
                        public void CallbackJump(int nResult)
                        {
                            try {
                                // -1 means the dialog was cancelled: no attribute is written. The
                                // selection, the mode and the button are still reset below.
                                if(nResult != -1)
                                {
                                    ArrayList<JDCircleKeikyuu> pCircleList = brMainWindow.this.m_pApp.GetCircleList();
                                    // The whole circle list is backed up with the undo label
                                    // before any attribute changes, so one undo reverts every
                                    // circle of this selection.
                                    brMainWindow.this.pappPointa.m_pUndoManager.SetBackUpCircle(pCircleList);
                                    brMainWindow.this.pappPointa.m_pUndoManager.SetUndoType("連続選択");
                                    String strValue = (String) m_HolderObject;
                                    ArrayList<CCoordinateManage.CRenzokuEditIndex> renzokuEdits = brMainWindow.this.m_pApp.GetCoordinateManageArray()
                                            .GetCoordManage(brMainWindow.this.m_pApp.GetDrawManage().GetShowRetsuIndex())
                                            .GetRenzokuEditArray().GetRenzokuEdit();
                                    // The chosen value comes from the callback's m_HolderObject as
                                    // a String. Each selected circle gets it in attribute 4 for
                                    // code 16 or attribute 0 for code 17.
                                    for(CCoordinateManage.CRenzokuEditIndex editIndex : renzokuEdits)
                                    {
                                        ArrayList<JDCircleKeikyuu> circles = brMainWindow.this.m_pApp.GetCircleList();
                                        if(nSubModeNow == 16)
                                        {
                                            JDCircleKeikyuu.SetKobetsuZokusei(circles.get(editIndex.GetMarutaIndex()), 4, strValue);
                                        }
                                        else if(nSubModeNow == 17)
                                        {
                                            JDCircleKeikyuu.SetKobetsuZokusei(circles.get(editIndex.GetMarutaIndex()), 0, strValue);
                                        }
                                    }
                                }
                                brMainWindow.this.m_pApp.GetCoordinateManageArray()
                                        .GetCoordManage(brMainWindow.this.m_pApp.GetDrawManage().GetShowRetsuIndex())
                                        .ClearRenzozkuEditData();
                                brMainWindow.this.m_pApp.GetCoordManualContoroll().SetDrawOpeFlg(false);
                                brMainWindow.this.m_pApp.GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE);
                                brMainWindow.this.DrawMakeGaishuuData();
                                vwBordbaseRaster pRaster = brMainWindow.this.pappPointa.GetBaseViewRaster();
                                pRaster.invalidate2();

                                brMainWindow.this.findViewById(R.id.btn_RenzokuZokusei)
                                        .setBackground(brMainWindow.this.getResources().getDrawable(R.drawable.resist_off));
                                ((Button) brMainWindow.this.findViewById(R.id.btn_RenzokuZokusei)).setText("連続選択");
                            } catch (Throwable th) {
                                AppData.SCH2(th.toString());
                            }
                        }
                    });
                }
            }
        }

        // Tail common to every code: gaishuu is redrawn when a branch asked for it, then the
        // raster is invalidated and the register colour refreshed.
        if(bRemakeGaishuu)
        {
            DrawMakeGaishuuData();
        }
        pappPointa.GetBaseViewRaster().invalidate2();
        UpdateResistBtnColor();
    }


    public void UpdateResistBtnColor()
    {
        // The register button colour follows coord manage 0's mode and is left unchanged while any
        // draw mode is active.
        CCoordinateManageArray.VertexMakeType typeMake = m_pApp.GetCoordinateManageArray().GetNowMode(0);
        m_pApp.GetDrawManage().GetShowRetsuIndex();

        // Returning early keeps the edit-time look set elsewhere, for example the off look set
        // while continuous selection runs.
        if(m_pApp.GetCoordManualContoroll().GetDrawOpeMode() != CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE)return;

        if(findViewById(R.id.dr_Resist) == null)return;
        try {
            if (typeMake == CCoordinateManageArray.VertexMakeType.MAKETYPE_MANUAL) {


            } else if (typeMake == CCoordinateManageArray.VertexMakeType.MAKETYPE_AUTO_GAISHUU) {
                // Auto gaishuu turns the button on only when a volume can be computed. Single-tree
                // mode turns it on when at least one circle exists. Manual mode leaves it
                // unchanged.
                if (AppPh20Application.m_GaisyuuProcessSatus.isZaisekiEnable()) findViewById(R.id.dr_Resist).setBackground(getResources().getDrawable(R.drawable.resist_on));
                else findViewById(R.id.dr_Resist).setBackground(getResources().getDrawable(R.drawable.resist_off));
            } else if (typeMake == CCoordinateManageArray.VertexMakeType.MAKETYPE_AUTO_TANBOKU) {
                if (m_pApp.GetCircleList().size() > 0)
                    findViewById(R.id.dr_Resist).setBackground(getResources().getDrawable(R.drawable.resist_on));
                else
                    findViewById(R.id.dr_Resist).setBackground(getResources().getDrawable(R.drawable.resist_off));
            }
        }catch (Throwable ex){ex.toString();}
    }

    // ---- button clicks ----


    /******************************************
     * BTNイベント
     * @param view
     */
    @Override
    public void onClick(View view) {

        // Every tap first locks the listed buttons for 300 ms, including taps later rejected by
        // the mode filter below.
        BtnClickEnableTemporary();
        int Id = view.getId();

        CCoordinateManageArray pCoodArray = m_pApp.GetCoordinateManageArray();
        pCoodArray.GetCoordManage(0).GetCoordMakeManage();

        // Each active draw mode allows only its own buttons, and anything else returns at once
        // without logging. For example, during DRAW_MODE_KIJUNLINE only dr_baseLineTwoPnt and
        // dr_StopKijunSen get through.
        CCoordinateManualControl.DrawModeStatus DrawMode = m_pApp.GetCoordManualContoroll().GetDrawOpeMode();
        //編集系のモード中の操作を禁止
        if (DrawMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_BASELINE || DrawMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_TAKAKU || DrawMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_EDIT) {
            //入力点調整中は反応させない
            if (Id == R.id.dr_EditPnt || Id == R.id.maruta_tanboku_ninsiki || Id == R.id.dr_draw_torikesi) {
            } else {
                return;
            }
        }

        //自動編集中のモード
        if (DrawMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AUTO_EDIT_ADD
                || DrawMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AUTO_EDIT_DELETE
                || DrawMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AUTO_EDIT_MOVE
                || DrawMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_FREE
                || DrawMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KJOBETSUZOKUSEI) {
            // The auto-edit modes still allow the edit toggle, keikyuu display, register, status
            // and all four zoom buttons.
            if (Id == R.id.dr_EditPnt || Id == R.id.btn_ShowKeikyuu || Id == R.id.btn_keikyuuKirikae || Id == R.id.dr_Resist
                    || Id == R.id.btn_Status || Id == R.id.dr_ZoomMax
                    || Id == R.id.dr_Zoom1 || Id == R.id.dr_ZoomPlus || Id == R.id.dr_ZoomMinus
            ) {
            } else {
                return;
            }
        }
        //個別指定
        if (DrawMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KUKEI_NINUSHI
                || DrawMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KUKEI_DELETE
                || DrawMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KUKEI_SANCHI
        ) {
            // Rectangle selection modes allow only keikyuu display and the rectangle button, which
            // ends the selection.
            if (Id == R.id.btn_ShowKeikyuu || Id == R.id.btn_keikyuuKirikae || Id == R.id.btn_KukeiZokusei
            ) {
            } else {
                return;
            }
        }
        //連続指定
        if (DrawMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_RENZOKU_NINUSHI
                || DrawMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_RENZOKU_SANCHI
        ) {
            // Continuous selection modes allow only keikyuu display and the continuous button,
            // which finishes or cancels the selection.
            if (Id == R.id.btn_ShowKeikyuu || Id == R.id.btn_keikyuuKirikae
                    || Id == R.id.btn_RenzokuZokusei
            ) {
            } else {
                return;
            }
        }

        // The colour dialog mode allows only the two keikyuu display buttons.
        if (DrawMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_CIRCLE_DRAW_CONF) {
            if (Id == R.id.btn_ShowKeikyuu || Id == R.id.btn_keikyuuKirikae
            ) {
            } else {
                return;
            }
        }
        //外周：面積限定
        if (DrawMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AREA_LIMIT) {
            // Area-limit and min/max circle modes block every button, and OnCancel is the way out.
            return;
        }
        //外周：最小・最大
        if (DrawMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_CIRCLE_MIN || DrawMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_CIRCLE_MAX) {
            return;
        }
        //KIJUNLINE
        if (DrawMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KIJUNLINE) {
            if (Id == R.id.dr_baseLineTwoPnt || Id == R.id.dr_StopKijunSen) {
            } else {
                return;
            }
        }
        //KIJUN_KEIKYUU
        if (DrawMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KIJUN_KEIKYUU) {
            if (Id == R.id.dr_baseLineTwoPnt || Id == R.id.dr_StoptKijunKei) {
            } else {
                return;
            }
        }

        // DR_JUSHU_SPLIT 樹種分割の運用
        if (DrawMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_JUSHU_SPLIT) {
            if (Id != R.id.dr_JushuSplit) {
                return;
            }
        }

        // Logging happens only after the filter, so rejected taps leave no log line.
        LogWriteByID(Id);
        // Recognition is offered only in auto-gaishuu make type. When circles already exist, the
        // user must confirm that they will be removed before the config dialog opens.
        if (Id == R.id.maruta_tanboku_ninsiki) {
            Button btn = findViewById(R.id.dr_EditPnt);
            btn.setBackgroundResource(R.drawable.circle_button);

            //動作モードの読込
            if (pCoodArray.GetMakeType() == CCoordinateManageArray.VertexMakeType.MAKETYPE_AUTO_GAISHUU) {
                //外周自動生成
                if (m_pApp.GetCircleList().size() > 0) {
                    //既存の丸太データが消失する旨の警告＆確認ボタン
                    JAlertDialog2.showMessageType2Dismiss(pappPointa, "警告", "既存の丸太データが削除されます。\n単木認識を行いますか？", "はい", "いいえ", new Dismiss2() {
                        @Override
                        public void DissmasFunction(Bundle ResBundle, boolean RetCode) {
                            if (ResBundle != null) {
                                if (ResBundle.getBoolean("result")) {
                                    ShowTanbokuNinshikiDlg();
                                }
                            }
                        }
                    });
                } else {
                    ShowTanbokuNinshikiDlg();
                }
            }
        } else if (Id == R.id.btn_Status) {

            // The status button builds a context menu. Undo comes first as item 0, then the
            // picture size, then debug-only items, and FukyuFlg numbers each item that is added.
            view.setOnCreateContextMenuListener(new ActzContextMenuSupport.OnCreateContextMenuListener2(null) {
                @Override
                public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

                    String GroupA = String.format("ひとつ戻る[%s]",
                            pappPointa.m_pUndoManager.GetUndoType()
                    );
                    pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(menu
                            ,GroupA,1000
                            ,0
                            ,null
                            ,new ActzContextMenuSupport.JActivityContextMenuCallback() {
                                @Override
                                public void CallbackJump(Object pHOLDER) {
                                    // An empty undo type means nothing is backed up, so only a
                                    // toast is shown.
                                    if(pappPointa.m_pUndoManager.GetUndoType().equals("")){
                                        Toast.makeText(pappPointa,"Undo情報なし",Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    String PrgText = pappPointa.m_pUndoManager.GetUndoType()+"の処理を戻しますか？";
                                    JAlertDialog2.showMessageType2Dismiss(pappPointa, "Undo確認", PrgText, "Undo", "CANCEL", new Dismiss2() {
                                        @Override
                                        public void DissmasFunction(Bundle ResBundle, boolean RetCode) {
                                            if (ResBundle != null) {
                                                if (ResBundle.getBoolean("result") == true) {

                                                    // Undo restores the backed-up list into coord manage
                                                    // 0's first make manager. It then clears the undo
                                                    // record and the edit selection, so no index points
                                                    // into the replaced list.
                                                    m_pApp.GetCoordinateManageArray().GetCoordManage(0).GetCoordMakeManage()[0].
                                                            GetCoordMakeAuto().SetCircleList(pappPointa.m_pUndoManager.GetBackUpCircle());

                                                    pappPointa.m_pUndoManager.ClearUndo();
                                                    {
                                                        //編集点インデックスをクリア
                                                        m_pApp.GetCoordManualContoroll().SetSearchDataType(CCoordinateManualControl.SearchDataType.SEARCH_DATA_NULL);
                                                        m_pApp.GetCoordManualContoroll().SetEditPntIndex(-1);
                                                    }

                                                    //全単木情報を再描画
                                                    pappPointa.getMainDrawWindow().UpdateDelUndo(false);
                                                    m_pApp.GetCoordinateManageArray().UpdateTanbokuKeikyuuRetsuData(0, -1, true);
                                                    pappPointa.GetDrawingView().DrawAutoByCircleOrGaishuu();
                                                    pappPointa.GetBaseViewRaster().invalidate2();
                                                }
                                            }

                                        }
                                    });

                                }
                            });

                    //Bitmapのサイズ表示
                    String PictSize = "[";
                    int FukyuFlg = 1;
                    try {
                        String strPath = ActFreedPictActivity.GetKennsyuuMarutaPhotoFile();
                        PictSize += strPath;
                        PictSize += "]";
                        // When slot 0 has no bitmap, getWidth throws, the size item is skipped,
                        // and the rest of the menu is still built.
                        int nPictWidth = pappPointa.GetBaseViewRaster().m_bitmap[0].getWidth();
                        int nPictHeight = pappPointa.GetBaseViewRaster().m_bitmap[0].getHeight();
                        pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(menu, PictSize, 1000, FukyuFlg++, null, new ActzContextMenuSupport.JActivityContextMenuCallback() {
                            @Override
                            public void CallbackJump(Object pHOLDER) {
                                String Message = String.format("Size (%d , %d)", nPictWidth, nPictHeight);
                                JAlertDialog2.showHai(pappPointa, strPath + ".jpg", Message);

                                return;
                            }
                        });
                    } catch (Throwable t) {
                    }

                    if (AppData.GetDebugMode()) {
                        pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(menu, "GPS TestWindow", 1000, FukyuFlg++, null, new ActzContextMenuSupport.JActivityContextMenuCallback() {
                            @Override
                            public void CallbackJump(Object pHOLDER) {
                                pappPointa.m_axBroad2.PushView(Br2GpsStatusView.class.getName());
                            }
                        });
                    }

                    //DEBUGWindowの表示
                    if (AppData.GetDebugMode()) {
                        pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(menu, "径級リセットテスト", 1000, FukyuFlg++, null, new ActzContextMenuSupport.JActivityContextMenuCallback() {
                            @Override
                            public void CallbackJump(Object pHOLDER) {
                                JDCircleKeikyuu dmyCricle = m_pApp.GetCoordinateManageArray().GetCoordManage(0).m_pKijunKeikyuuCircle;

                                m_pApp.GetCoordinateManageArray().GetCoordManage(0).SetMarutaKeikyuuCircle(null);
                                m_pApp.GetCoordinateManageArray().GetCoordManage(0).m_pKijunKeikyuuCircles2B.m_pKijunKeikyuuCircles2.clear();
                                m_pApp.GetCoordinateManageArray().UpdateTanbokuKeikyuuRetsuData(0, -1, true);

                                pappPointa.GetDrawingView().DrawAutoByCircleOrGaishuu();
                                pappPointa.GetBaseViewRaster().invalidate2();
                                return;
                            }
                        });
                    }
                    if (AppData.GetDebugMode()) {
                        pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(menu, "設定テスト", 1000, FukyuFlg++, null, new ActzContextMenuSupport.JActivityContextMenuCallback() {
                            @Override
                            public void CallbackJump(Object pHOLDER) {
                                pappPointa.m_axBroad.SelectViewPushBxCube(AxChangeBroad.BR_CONFIGDLG);
                                return;
                            }
                        });
                    }
                }
            });
            view.performLongClick();

        } else if (Id == R.id.dr_menu) {
            // Keeps the returned panel, so ShowModelessByCircleDrawConfig can remove it later.
            m_pConfPanel = (vxSidePopPanelVision) pappPointa.ShowSetteiPopup();
        } else if (Id == R.id.dr_Config) {//設定
            pappPointa.m_axBroad.SelectViewPushBxCube(AxChangeBroad.BR_CONFIGDLG);
        } else if (Id == R.id.dr_Config2XX) {//設定
            // Test menu: a GPS status view, a blended image save to the row's bare name plus
            // "_CLE.png", and a message test.
            view.setOnCreateContextMenuListener(new ActzContextMenuSupport.OnCreateContextMenuListener2(null) {
                @Override
                public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                    int fukyuIndex = 0;
                    pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(menu, "GPSテスト", 1000, fukyuIndex++, null, new ActzContextMenuSupport.JActivityContextMenuCallback() {
                        @Override
                        public void CallbackJump(Object pHOLDER) {
                            pappPointa.m_axBroad2.PushView(Br2GpsStatusView.class.getName());
                        }
                    });

                    pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(menu, "画像保存テスト", 1000, fukyuIndex++, null, new ActzContextMenuSupport.JActivityContextMenuCallback() {
                        @Override
                        public void CallbackJump(Object pHOLDER) {
                            CBitMapSave pSave = new CBitMapSave(pappPointa);
                            // Single-element array used as a holder for the blended bitmap, which
                            // the save Runnable built right after it receives.
                            final Bitmap[] ExporeBMP = new Bitmap[1];
                            if (pappPointa.GetBaseViewRaster().m_bitmap[m_pApp.GetDrawManage().GetShowRetsuIndex()] != null) {
                                ExporeBMP[0] = pSave.SetBlend3R(pappPointa.GetBaseViewRaster().m_bitmap[m_pApp.GetDrawManage().GetShowRetsuIndex()], m_pApp.GetDrawManage().GetMainBitMap(), new JSimpleCallback.JSimpleCallbackResltString() {
                                    @Override
                                    public void CallbackJump(int iResult, String ResutExportPath) {
                                        if (iResult == 0) {
                                            AppData.SCH2(ResutExportPath);
                                            pappPointa.m_MessageToast2.SetMessageY("", "画像保存失敗", 1000, null, null);
                                        } else {
                                            pappPointa.m_MessageToast2.SetMessageY("", "画像保存終了", 1000, null, null);
                                        }
                                    }
                                });
                                String ExportCSVFolder = ActFreedPictActivity.GetKennsyuuGenbaExportPath();
                                int ChopIndex = m_pApp.GetDrawManage().GetShowRetsuIndex();
                                CWoodMaster pTgtWoodMaster = m_pApp.GetCalcConfig().GetWoodMaster().get(ChopIndex);
                                String Chopfilename = jbase.FileCutter3(pTgtWoodMaster.GetFilePath(), jbase.FCCUT3_FILEONLY);
                                Chopfilename += "_CLE.png";
                                Runnable RotateThread = pSave.SimpleFileSaveExec3R(ExportCSVFolder + Chopfilename, ExporeBMP[0]);

                                // The save thread starts from the message's first callback, so it
                                // begins once "画像保存中" is being shown.
                                pappPointa.m_MessageToast2.SetMessageY(null, "画像保存中", 1000, new JSimpleCallback() {
                                    @Override
                                    public void CallbackJump(int y) {
                                        new Thread(RotateThread).start();
                                    }
                                }, new JSimpleCallback() {
                                    @Override
                                    public void CallbackJump(int y) {
                                    }
                                });
                            }
                        }
                    });

                    pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(menu, "test1", 1000, fukyuIndex++, null, new ActzContextMenuSupport.JActivityContextMenuCallback() {
                        @Override
                        public void CallbackJump(Object pHOLDER) {
                            pappPointa.m_MessageToast2.SetMessageY("カプション", "テスト実施", 1000, null, null);
                        }
                    });
                }
            });
            view.performLongClick();

        } else if (Id == R.id.dr_Resist) {
            // In an edit mode, register ends editing through onEditPointRegistered on the handler.
            // Otherwise it ends the session.
            if (DrawMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AUTO_EDIT_ADD
                    || DrawMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AUTO_EDIT_DELETE
                    || DrawMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AUTO_EDIT_MOVE
                    || DrawMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_FREE
                    || DrawMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KJOBETSUZOKUSEI
            ) {
                ActFreedPictActivity.m_handler.post(() -> onEditPointRegistered());
            } else {
                //基準が未設定の場合は終了確認を出す
                if (m_pApp.GetCircleList().size() > 0) {
                    // With circles but no base on the shown jushu, the user confirms leaving
                    // without a scale. On confirm, the serial data, the init config and the
                    // property map are saved and the app ends, skipping EndingMessage.
                    if (!m_pApp.GetCoordinateManageArray().GetCoordManage(AppPh20Application.GetShowJushuIndex()).CheckKijunDataByLineOrKeikyuu()) {
                        JAlertDialog2.showMessageType2Dismiss(pappPointa, "終了確認", "基準スケールを設定せずに終了しますか？", "終了", "CANCEL", new Dismiss2() {
                            @Override
                            public void DissmasFunction(Bundle ResBundle, boolean RetCode) {
                                if (ResBundle != null) {
                                    if (ResBundle.getBoolean("result") == true) {
                                        //保存して終了
                                        pappPointa.GetIOManager().SaveSerial();
                                        pappPointa.GetIOManager().SaveInitConfigSerial();
                                        AppData.m_Configsys.SaveMap();
                                        pappPointa.appEnd();
                                    }
                                }
                            }
                        });
                        return;
                    }
                }
                // Reached with no circles, or with a base set: the activity's normal ending flow
                // runs.
                pappPointa.EndingMessage(true);
            }

        } else if (Id == R.id.dr_draw_torikesi) {
            // The cancel button acts only in auto-gaishuu make type. An existing gaishuu result is
            // offered for discard. Otherwise, with circles present, a new gaishuu is built after
            // confirmation.
            if (m_pApp.GetCoordinateManageArray().GetMakeType() == CCoordinateManageArray.VertexMakeType.MAKETYPE_AUTO_GAISHUU) {
                //外周自動生成

                if (AppPh20Application.m_GaisyuuProcessSatus.isCircleKeikyuuBuffer() == true) {
                    // An existing outline must be discarded first; that is handled in
                    // onGaisyuuClearConfirmed.
                    JAlertDialog2.showMessageType2Dismiss(pappPointa, "確認", "既存の外周を破棄しますか？", "はい", "キャンセル", (bundle, result) -> onGaisyuuClearConfirmed(bundle, result));
                } else {
                    if (m_pApp.GetCircleList().size() <= 0) {
                        Toast.makeText(pappPointa, "単木認識を行って下さい", Toast.LENGTH_SHORT).show();
                    } else {

                        // The prompt gains a note for base type 2 and another when rectangle
                        // splitting is set, and the second note also marks that splitting must be
                        // cleared on confirm.
                        int KijunType = m_pApp.GetCalcConfig().GetKijunTypeX();
                        boolean doExec = JDCircleKeikyuuController.isJusyuSplit2021Enable(m_pApp.GetCircleList());
                        boolean doExecX = m_pApp.GetCoordinateManageArray().GetCoordManage(0).CheckJushuSplitInit();
                        boolean splitClear = false;

                        String Prompt = "外周を作成いたしますか？";
                        if (KijunType == 2) {
                            Prompt += "\n（基準径級（複）は通常の基準径級に切り替わります）";
                        }
                        if ((doExec && doExecX)) {
                            Prompt += "\n（矩形指定の樹種分割を行っておりますが、外周では対応しておりません。）\nよろしいですか？";
                            splitClear = true;
                        }

                        // Copied to a final local so the dialog callback can read it.
                        final boolean bunkaruseigouka2 = splitClear;

                        JAlertDialog2.showMessageType2Dismiss(pappPointa, "確認", Prompt, "はい", "キャンセル", new Dismiss2() {
                            @Override
                            public void DissmasFunction(Bundle ResBundle, boolean RetCode) {
                                if (ResBundle != null) {
                                    if (ResBundle.getBoolean("result") == true) {
                                        //自動生成ラインの作成
                                        pappPointa.m_pUndoManager.ClearUndo();

                                        // Type 2 falls back to type 1 before the build, matching
                                        // the note added to the prompt.
                                        if (KijunType == 2) {
                                            m_pApp.GetCalcConfig().SetKijunType(1);
                                        }
                                        if (bunkaruseigouka2) {
                                            JDCircleKeikyuuController.setJusyuSplitClear(m_pApp.GetCircleList());
                                        }

                                        ArrayList<JDCircleKeikyuu> pCircle = m_pApp.GetCircleList();
                                        m_pApp.GetCoordinateManageArray().GetCoordManage(0).GetJushuSplitPnt();


                                        // Split data is prepared from the circles on this thread
                                        // before the worker starts, so the worker builds gaishuu
                                        // from it.
                                        AppPh20Application.m_GaisyuuProcessSatus.MakeBunkatsuToDataMake(pCircle);
                                        ProgressDialog DB = new ProgressDialog(pappPointa);
                                        DB.setTitle("作成中");
                                        DB.setMessage("外周作成中");
                                        DB.setCancelable(false);//キャンセル不可
                                        // The worker builds gaishuu by row, draws it, posts the
                                        // invalidate to the handler and computes the volume.
                                        // Failures are logged and a toast is posted, and the
                                        // progress dialog is dismissed after the try in every
                                        // case.
                                        Thread THT = new Thread(new Runnable2(DB) {
                                            @Override
                                            public void run() {
                                                try {
                                                    boolean RunSts = false;


                                                    AppData.SCH2NoToast("MakeAutoGaishuuByRetsu start");
                                                    RunSts = AppPh20Application.m_GaisyuuProcessSatus.MakeAutoGaishuuByRetsu2021();
                                                    AppData.SCH2NoToast("MakeAutoGaishuuByRetsu end");


                                                    if (RunSts == true) {
                                                        //外周の描画
                                                        m_pApp.GetDrawManage().BufferMapTRANSPARENT();

                                                        pappPointa.GetDrawingView().DrawAutoByCircleOrGaishuu();

                                                        ActFreedPictActivity.m_handler.post(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                try {
                                                                    pappPointa.GetBaseViewRaster().invalidate2();
                                                                } catch (Throwable t) {
                                                                    t.toString();
                                                                }

                                                            }
                                                        });
                                                        AppPh20Application.m_GaisyuuProcessSatus.GetGaisyuuZaiseki2021();
                                                    } else {
                                                        //Toastは UIスレッドで表示する
                                                        ActFreedPictActivity.m_handler.post(() -> Toast.makeText(pappPointa, "単木認識を行って下さい", Toast.LENGTH_SHORT).show());

                                                    }

                                                } catch (Throwable t) {
                                                    AppData.SCH2(t.toString());
                                                }
                                                DB.dismiss();
                                            }
                                        });
                                        // The worker starts 40 ms later on the handler, while
                                        // DB.show() runs at once, so the dialog is already visible
                                        // when work begins.
                                        Handler HH = new Handler();
                                        HH.postDelayed(new Runnable2(THT) {
                                            @Override
                                            public void run() {
                                                Thread X = (Thread) m_HolderObject;
                                                X.start();
                                            }
                                        }, 40);
                                        DB.show();
                                    }
                                }
                            }
                        });
                    }
                }
            }

        } else if (Id == R.id.dr_CalcResult) {
            //外周がある場合は外周の材積を表示する
            if (AppPh20Application.m_GaisyuuProcessSatus.isZaisekiEnable() == true) {
                //基準が未設定の場合は計算打ち切り
                if (!m_pApp.GetCoordinateManageArray().GetCoordManage(AppPh20Application.GetShowJushuIndex()).CheckKijunDataByLineOrKeikyuu()) {
                    // With a gaishuu volume available, a missing base on the shown jushu stops the
                    // calculation with a toast.
                    Toast.makeText(pappPointa, "基準スケールを指示してください", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Recomputes the gaishuu volume before reading the two result slots.
                AppPh20Application.m_GaisyuuProcessSatus.GetGaisyuuZaiseki2021();

                ArrayList<CWoodMaster> pCWoodMasterArray = m_pApp.GetCalcConfig().GetWoodMaster();

                String strResult = "";

                // Material length is shown with two decimals and the kuugeki value with three.
                // Both come from wood master 0.
                String Str1 = String.format("%.2f", pCWoodMasterArray.get(0).GetWoodData().get(0).GetZaichou());
                String Str2 = String.format("%.3f", pCWoodMasterArray.get(0).GetWoodData().get(0).GetKuugeki());


                // Slot 0 always appears. Slot 1 is appended only when its area is still above 0
                // after jkeisan.suti_cut to three places, so a second jushu with no area is left
                // out.
                GaisyuuMulchi pMulchiArray[] = AppPh20Application.m_GaisyuuProcessSatus.m_GaisyuuStatus.m_GaisyuuMulchi;
                double f1 = pMulchiArray[0].m_dbGaishuuMenseki;
                double m1 = pMulchiArray[0].m_dbGaishuuZaiseki;
                double f2 = pMulchiArray[1].m_dbGaishuuMenseki;
                double m2 = pMulchiArray[1].m_dbGaishuuZaiseki;

                String Mensiki = String.format("%.3f", jkeisan.suti_cut(f1, 3, jkeisan.SUTI_DOWN));
                String Zaiseki = String.format("%.3f", jkeisan.suti_cut(m1, 3, jkeisan.SUTI_DOWN));

                strResult = pCWoodMasterArray.get(0).GetWoodData().get(0).GetJushu() + "\n";
                strResult += "面積:" + Mensiki + " ㎡\n";
                strResult += "材積:" + Zaiseki + " ㎥\n";
                strResult += "( 面積(" + Mensiki + ") * 材長(" + Str1 + ") * 空隙(" + Str2 + ") )";
                strResult += "\n\n";

                if (jkeisan.suti_cut(f2, 3, jkeisan.SUTI_DOWN) > 0) {
                    Str1 = String.format("%.2f", pCWoodMasterArray.get(0).GetWoodData().get(1).GetZaichou());
                    Str2 = String.format("%.3f", pCWoodMasterArray.get(0).GetWoodData().get(1).GetKuugeki());

                    Mensiki = String.format("%.3f", jkeisan.suti_cut(f2, 3, jkeisan.SUTI_DOWN));
                    Zaiseki = String.format("%.3f", jkeisan.suti_cut(m2, 3, jkeisan.SUTI_DOWN));

                    strResult += pCWoodMasterArray.get(0).GetWoodData().get(1).GetJushu() + "\n";
                    strResult += "面積:" + Mensiki + " ㎡\n";
                    strResult += "材積:" + Zaiseki + " ㎥\n";
                    strResult += "( 面積(" + Mensiki + ") * 材長(" + Str1 + ") * 空隙(" + Str2 + ") )";

                }

                JAlertDialog2.showHai(pappPointa, "外周結果", strResult);


            } else {
                //外周が無い場合は単木の結果を表示する
                if (m_pApp.GetCircleList().size() == 0) {
                    Toast.makeText(pappPointa, "単木認識を行ってください", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!m_pApp.GetCoordinateManageArray().GetCoordManage(AppPh20Application.GetShowJushuIndex()).CheckKijunDataByLineOrKeikyuu()) {
                    //基準未設定時は本数のみ表示
                    ArrayList<JDCircleKeikyuu>[] pPartitionCircles = JDCircleKeikyuuController.getJusyuInddexerSplit2021(m_pApp.GetCircleList());
                    String strDisp = "";
                    // Without a base only counts are shown. The first partition always appears,
                    // even with 0 circles, and the second only when it has circles.
                    for (int ii = 0; ii < 2; ii++) {
                        int MaxRetsuDiscreasSources = pPartitionCircles[ii].size();
                        if (ii > 0) {
                            if (pPartitionCircles[ii].size() == 0) continue;
                        }
                        strDisp += "樹種:" + m_pApp.GetCalcConfig().GetWoodMaster().get(0).GetWoodData().get(ii).GetJushu();
                        strDisp += "　";
                        strDisp += "本数:" + MaxRetsuDiscreasSources + "本" + "\n\n";
                    }
                    JAlertDialog2.showHai(pappPointa, "本数表示", strDisp);
                    return;
                } else {
                    // With a base, the single-tree text comes from
                    // GetCalcResultByNormalTanboku2021.
                    String strDisp = m_pApp.GetCoordinateManageArray().GetCalcResultByNormalTanboku2021();
                    JAlertDialog2.showHai(pappPointa, "単木結果", strDisp);


                }

            }


        } else if (Id == R.id.dr_EditPnt) {

            // Editing needs circles, and it acts only in auto-gaishuu make type.
            if (m_pApp.GetCircleList().size() <= 0) {
                Toast.makeText(pappPointa, "単木認識を実行してください", Toast.LENGTH_SHORT).show();
                return;
            }

            //座標配列の編集モード設定
            m_pApp.GetCoordinateManageArray().SetInitEditPntStatus();

            // The edit dialog's deleted-circle undo buffer is emptied when the dialog exists, so
            // an earlier session's deletions cannot be undone here.
            if (pCoodArray.GetMakeType() == CCoordinateManageArray.VertexMakeType.MAKETYPE_AUTO_GAISHUU) {
                brMainWindow pWnd1 = pappPointa.getMainDrawWindow();
                if (pWnd1.GetApexInfo() != null) {
                    ModelessOfVecEdit pDlg = pWnd1.GetApexInfo().GetVecEditInfo();
                    if (pDlg != null) {
                        pDlg.ClearDelUndoCircle();
                    }
                }

                Button btn = findViewById(R.id.dr_EditPnt);
                // Caption "編集" means idle: gaishuu is dropped, row 0 is recomputed and redrawn,
                // free edit starts through code 6, and the dialog opens with the Free button
                // selected.
                if (btn.getText() == "編集") {
                    //自動編集モードを実行する
                    AppPh20Application.m_GaisyuuProcessSatus.m_GaisyuuStatus.clearAll();
                    m_pApp.GetDrawManage().BufferMapTRANSPARENT();
                    m_pApp.GetCoordinateManageArray().UpdateTanbokuKeikyuuRetsuData(0, -1, true);
                    pappPointa.GetDrawingView().DrawAutoByCircleOrGaishuu();

                    UpdateMenuBtnStatus(6);
                    //自動編集モード表示
                    ShowModelessByVecEdit();
                    //フリーボタンを選択状態にする
                    m_apexInfo.GetVecEditInfo().ChangeEditButtonColor(R.id.btn_Free);

                } else if (btn.getText() == " 編集 ") {
                    // Caption " 編集 " means editing is active: the points are registered, the mode
                    // ends through code 5, and the dialog closes.
                    m_pApp.GetCoordManualContoroll().RegistEditPnt(pappPointa);
                    UpdateMenuBtnStatus(5);
                    if (m_apexInfo != null) {
                        m_apexInfo.CloseVecEdit();
                    }
                }

            }


        } else if (Id == R.id.dr_draw_AllDelete) {

            String strPrompt = "";
            // Adds a prefix to the prompt when a vertex-making or edit mode is active, so the user
            // knows that mode ends too.
            if (m_pApp.GetCoordManualContoroll().GetDrawOpeMode() != CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE) {

                switch (m_pApp.GetCoordManualContoroll().GetDrawOpeMode()) {
                    case DRAW_MODE_BASELINE:
                    case DRAW_MODE_TAKAKU:
                        strPrompt = "頂点作成中です。\r\n頂点作成を終了して";
                        break;
                    case DRAW_MODE_EDIT:

                    case DRAW_MODE_AUTO_EDIT_ADD:
                    case DRAW_MODE_AUTO_EDIT_DELETE:
                    case DRAW_MODE_FREE:
                        strPrompt = "編集中です。\r\n編集を終了して";
                        break;
                    default:
                        break;
                }
            }
            String x = strPrompt + "全削除を行いますか?\n(UNDOも削除されます)";
            JAlertDialog2.showMessageType2Dismiss(pappPointa, "全削除確認", x, "はい", "いいえ", new Dismiss2() {
                @Override
                public void DissmasFunction(Bundle ResBundle, boolean RetCode) {

                    if (ResBundle != null) {
                        if (ResBundle.getBoolean("result") == true) {
                            try {
                                // Confirming clears all application data, returns the activity to
                                // draw mode, ends editing through code 7 and clears the overlay
                                // when a draw view exists.
                                m_pApp.clearAll();

                                pappPointa.BackDrawMode();

                                UpdateMenuBtnStatus(7);
                                if (pappPointa.m_axBroad.GetDrawView() != null) {
                                    m_pApp.GetDrawManage().BufferMapTRANSPARENT();
                                    pappPointa.GetDrawingView().invalidate();
                                }

                            } catch (Throwable t) {
                                AppData.SCH2(t.toString());
                            }
                        }
                    }
                }
            });
        } else if (Id == R.id.dr_baseLineTwoPnt) {

            // Type 0 toggles base-line input: 8 when no draw mode is active and 9 otherwise.
            int nKijunType = m_pApp.GetCalcConfig().GetKijunTypeX3();
            if (nKijunType == 0) {
                //基準線
                UpdateMenuBtnStatus(m_pApp.GetCoordManualContoroll().GetDrawOpeMode() == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE ? 8 : 9);
            } else if (nKijunType == 1 || nKijunType == 2) {
                //基準点（単一円）or基準径級（複数）

                if (m_pApp.GetCircleList().size() <= 0) {
                    // Base circles need recognized circles to pick from.
                    Toast.makeText(pappPointa, "単木認識を行ってください", Toast.LENGTH_SHORT).show();
                    return;
                }
                //表示されている外周を破棄
                if (AppPh20Application.m_GaisyuuProcessSatus.isCircleKeikyuuBuffer() == true) {
                    AppPh20Application.m_GaisyuuProcessSatus.m_GaisyuuStatus.clearAll();
                    m_pApp.GetDrawManage().BufferMapTRANSPARENT();
                    pappPointa.GetDrawingView().DrawAutoByCircleOrGaishuu();
                    pappPointa.GetBaseViewRaster().invalidate2();
                }

                // With no active mode, type 1 starts single input, and type 2 first tries the
                // existing-circles menu before starting multiple input.
                if (m_pApp.GetCoordManualContoroll().GetDrawOpeMode() == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE) {

                    if (nKijunType == 1) {
                        //単一円
                        KijunKeiBtnStart2022();
                        return;

                    } else {
                        if (!MulchiKeikyuuSetStarter(view)) {
                            FukusuuKijunKeiBtnStart2022();
                        }
                        return;
                    }

                } else {
                    // While any draw mode is active, this button stops the setting through
                    // KijunKeiBtnStop2022, for both circle types.
                    KijunKeiBtnStop2022();
                }
            }


        } else if (Id == R.id.dr_StartKijunSen) {
            // The four start and stop buttons call the same helpers that the base button and the
            // context menus use.
            KijunLineBtnStart2022();
        } else if (Id == R.id.dr_StartKijunKei) {
            KijunKeiBtnStart2022();


        } else if (Id == R.id.dr_StartFukuKijunKei) {
            FukusuuKijunKeiBtnStart2022();
        } else if (Id == R.id.dr_StopKijunSen) {
            //基準線終了
            KijunLineBtnStop2022();
        } else if (Id == R.id.dr_StoptKijunKei) {
            KijunKeiBtnStop2022();
        } else if (Id == R.id.dr_ZoomPlus) {
            // Zoom steps by the raster's minimum zoom size. For example, minimum 0.25 at zoom 1.0
            // gives 1.25 for plus and 0.75 for minus.
            float fMin = pappPointa.GetBaseViewRaster().GetZoomMinSize();
            float Zoom = pappPointa.GetBaseViewRaster().GetZoomSclide();
            pappPointa.GetBaseViewRaster().UpdateZooming(1.0f, Zoom + fMin);
        } else if (Id == R.id.dr_ZoomMinus) {
            float fMin = pappPointa.GetBaseViewRaster().GetZoomMinSize();
            float Zoom = pappPointa.GetBaseViewRaster().GetZoomSclide();
            pappPointa.GetBaseViewRaster().UpdateZooming(1.0f, Zoom - fMin);
            pappPointa.GetBaseViewRaster().invalidate2();
        } else if (Id == R.id.dr_Zoom1) {

            // The first argument is 1.0 and the target is 1.0.
            pappPointa.GetBaseViewRaster().UpdateZooming(1.0f, 1.0f);

        } else if (Id == R.id.dr_ZoomMax) {

            // Uses 2.0 and 10.0 as the two arguments.
            pappPointa.GetBaseViewRaster().UpdateZooming(2.0f, 10.0f);

        } else if (Id == R.id.dr_ClearKijunKei) {
            // Clears both base forms for coord manage 0 after confirmation, then recomputes row 0
            // and redraws.
            JAlertDialog2.showMessageType2Dismiss(pappPointa, "確認", "基準をClearしますか？", "はい", "いいえ", new Dismiss2() {@Override public void DissmasFunction(Bundle ResBundle, boolean RetCode){

                if (ResBundle != null) {
                    if (ResBundle.getBoolean("result") == true) {
                        Toast.makeText(pappPointa, "基準径級情報をクリアしました", Toast.LENGTH_SHORT).show();
                        m_pApp.GetCoordinateManageArray().GetCoordManage(0).SetMarutaKeikyuuCircle(null);
                        m_pApp.GetCoordinateManageArray().GetCoordManage(0).m_pKijunKeikyuuCircles2B.m_pKijunKeikyuuCircles2.clear();
                        m_pApp.GetCoordinateManageArray().UpdateTanbokuKeikyuuRetsuData(0, -1, true);

                        pappPointa.GetDrawingView().DrawAutoByCircleOrGaishuu();
                        pappPointa.GetBaseViewRaster().invalidate2();
                    }
                }
            }});
        } else if (Id == R.id.dr_JushuSplit) {
            // Returns at once, with nothing else run for this tap.
            SetJushuSplitOpe();
            return;
        } else if (Id == R.id.dr_draw_ColorNinshiki) {
            try {
                if (m_pApp.GetCircleList().size() <= 0) {
                    Toast.makeText(pappPointa, "単木認識を行ってください", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The colour menu appears only when the circle list yields at least one ninushi
                // entry.
                if (JDCircleKeikyuuKyotoCaller.GetNinushiListtoArray(m_pApp.GetCircleList(), false).size() == 0) {

                    return;
                }
                // Menu items 0 ("全認識") and 1 ("未設定のもののみ") under group 1000. The first asks for
                // confirmation before anything is overwritten.
                view.setOnCreateContextMenuListener(new ActzContextMenuSupport.OnCreateContextMenuListener2(null) {
                    @Override
                    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

                        pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(menu, "全認識", 1000, 0, null, new ActzContextMenuSupport.JActivityContextMenuCallback() {
                            @Override
                            public void CallbackJump(Object pHOLDER) {
                                String strMessage = "全認識を行うと既存設定した荷主も上書きされます。よろしいですか？";
                                JAlertDialog2.showMessageType2Dismiss(pappPointa, "確認", strMessage, "はい", "キャンセル", (bundle, result) -> JAlertDialog2.isOk(bundle, result));
                            }
                        });
                        pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(menu, "未設定のもののみ", 1000, 1, null, new ActzContextMenuSupport.JActivityContextMenuCallback() {
                            @Override
                            public void CallbackJump(Object pHOLDER) {
                            }
                        });
                    }
                });


                view.performLongClick();
            } catch (Throwable t) {
                AppData.SCH2(t.toString());
            }
        } else if (Id == R.id.btn_ShowKeikyuu) {
            // Toggles keikyuu display and redraws on a cleared overlay.
            m_pApp.GetCalcConfig().SetShowKeikyuu(!m_pApp.GetCalcConfig().GetShowKeikyuu());
            //再描画する
            m_pApp.GetDrawManage().BufferMapTRANSPARENT();
            pappPointa.GetDrawingView().DrawAutoByCircleOrGaishuu();
            pappPointa.GetBaseViewRaster().invalidate2();
            return;
        } else if (Id == R.id.btn_keikyuuKirikae) {

            // When keikyuu is hidden, the first tap shows it with shousuu 0 and returns, so the
            // cycle below starts from 0.
            if (!m_pApp.GetCalcConfig().GetShowKeikyuu()) {
                m_pApp.GetCalcConfig().SetShowKeikyuu(!m_pApp.GetCalcConfig().GetShowKeikyuu());
                m_pApp.GetCalcConfig().SetKeikyuuShousuu(0);

                //再描画する
                m_pApp.GetDrawManage().BufferMapTRANSPARENT();
                pappPointa.GetDrawingView().DrawAutoByCircleOrGaishuu();
                pappPointa.GetBaseViewRaster().invalidate2();
                return;
            }


            // In isKyotoDaon mode with "色認識率表示" on, shousuu cycles 0→1→2→3→0, with 2 going to 3
            // and 3 going back to 0.
            if (pappPointa.isKyotoDaon() && AppData.m_Configsys.GetPropBoolean("色認識率表示")) {
                if (m_pApp.GetCalcConfig().GetKeikyuuShousuu() <= 2) {
                    m_pApp.GetCalcConfig().SetKeikyuuShousuu(m_pApp.GetCalcConfig().GetKeikyuuShousuu() + 1);
                } else {
                    m_pApp.GetCalcConfig().SetKeikyuuShousuu(0);
                }
            } else {
                // Otherwise it toggles between 0 and 1, and any nonzero value goes back to 0.
                int nDmy = m_pApp.GetCalcConfig().GetKeikyuuShousuu();
                m_pApp.GetCalcConfig().SetKeikyuuShousuu(nDmy == 0 ? 1 : 0);
            }


            //再描画する
            m_pApp.GetDrawManage().BufferMapTRANSPARENT();
            pappPointa.GetDrawingView().DrawAutoByCircleOrGaishuu();
            pappPointa.GetBaseViewRaster().invalidate2();


        } else if (Id == R.id.btn_KukeiZokusei) {
            // Rectangle selection is refused while a gaishuu buffer exists and when there are no
            // circles.
            if (AppPh20Application.m_GaisyuuProcessSatus.isCircleKeikyuuBuffer()) {
                Toast.makeText(pappPointa, "外周がある場合は使用できません", Toast.LENGTH_SHORT).show();
                return;
            }
            if (m_pApp.GetCircleList().size() <= 0) {
                Toast.makeText(pappPointa, "単木認識を行ってください", Toast.LENGTH_SHORT).show();
                return;
            }
            //矩形属性のオプション画面を表示
            if (m_pApp.GetCoordManualContoroll().GetDrawOpeMode() == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE) {
                // With no active mode the option dialog opens in the bottom-right corner. Its
                // choices are handled elsewhere.
                RelativeLayout pKukeiDlg = pappPointa.m_axBroad2.PushView(CKukeiOptionDlg.class.getName(), -4);
                if (pKukeiDlg != null) {
                    pKukeiDlg.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                }
                return;
            }
            // In a rectangle mode the same button ends selection through code 15.
            if (m_pApp.GetCoordManualContoroll().GetDrawOpeMode() == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KUKEI_NINUSHI
                    || m_pApp.GetCoordManualContoroll().GetDrawOpeMode() == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KUKEI_DELETE
                    || m_pApp.GetCoordManualContoroll().GetDrawOpeMode() == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KUKEI_SANCHI) {
                UpdateMenuBtnStatus(15);
                return;
            }
        } else if (Id == R.id.btn_RenzokuZokusei) {
            if (m_pApp.GetCircleList().size() <= 0) {
                Toast.makeText(pappPointa, "単木認識を行ってください", Toast.LENGTH_SHORT).show();
                return;
            }
            //連続選択のオプション画面を表示
            if (m_pApp.GetCoordManualContoroll().GetDrawOpeMode() == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE) {

                // The dialog's callback marks the continuous button on and the register button
                // off, posted through the handler.
                CRenzokuOptionDlg pRenzokuDlg = (CRenzokuOptionDlg) pappPointa.m_axBroad2.PushView(CRenzokuOptionDlg.class.getName(), -4);
                if (pRenzokuDlg != null) {
                    pRenzokuDlg.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                    //連続指定イベント
                    pRenzokuDlg.setRenzokuOptionCallback(new JSimpleCallback() {
                        @Override
                        public void CallbackJump(int dmy) {
                            ActFreedPictActivity.m_handler.post(() -> {
                                //連続選択ボタンをON、登録ボタンをOFF表示にする
                                View btn = pappPointa.getMainDrawWindow().findViewById(R.id.btn_RenzokuZokusei);
                                btn.setBackground(getResources().getDrawable(R.drawable.resist_on));
                                View btnEdit = findViewById(R.id.dr_Resist);
                                btnEdit.setBackground(getResources().getDrawable(R.drawable.resist_off));
                            });
                        }
                    });
                }

            } else if (m_pApp.GetCoordinateManageArray().GetCoordManage(m_pApp.GetDrawManage().GetShowRetsuIndex()).GetRenzokuEditArray().GetRenzokuEdit().size() <= 0) {
                // An active mode with nothing selected asks whether to end. Confirming does the
                // same reset as the cancel path in OnCancel.
                JAlertDialog2.showMessageType2Dismiss(pappPointa, "確認", "丸太が選択されておりません。\n連続選択を終了します。\nよろしいですか？", "はい", "キャンセル", new Dismiss2() {
                    @Override
                    public void DissmasFunction(Bundle ResBundle, boolean RetCode) {
                        if (ResBundle != null) {
                            if (ResBundle.getBoolean("result") == true) {
                                m_pApp.GetCoordinateManageArray().GetCoordManage(m_pApp.GetDrawManage().GetShowRetsuIndex()).ClearRenzozkuEditData();
                                m_pApp.GetCoordManualContoroll().SetDrawOpeFlg(false);
                                m_pApp.GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE);
                                int btnColor = R.id.btn_RenzokuZokusei;
                                findViewById(btnColor).setBackground(getResources().getDrawable(R.drawable.resist_off));
                                Button btnDisp = findViewById(btnColor);
                                btnDisp.setText("連続選択");
                                DrawMakeGaishuuData();
                                pappPointa.GetBaseViewRaster().invalidate2();
                            }
                        }
                    }
                });
            } else if (m_pApp.GetCoordManualContoroll().GetDrawOpeMode() == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_RENZOKU_NINUSHI) {
                // With a selection, NINUSHI continues with code 16 and SANCHI with code 17, and
                // both open the value dialog.
                UpdateMenuBtnStatus(16);
            } else if (m_pApp.GetCoordManualContoroll().GetDrawOpeMode() == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_RENZOKU_SANCHI) {
                UpdateMenuBtnStatus(17);
            }
        }
    }
    // ---- apex info holder and spinner, seek bar and touch listeners ----
	

	


	public static class JMiniApexInfoWnd
	{
		/**
		 * References to the open modeless dialogs. Null means the dialog is closed, and
		 * isVisibleVecEditModeress tests exactly that.
		 */
		private ModelessOfVecEdit			m_pVecEditInfo				= null;
		private ModelessOfCircleDrawConf	m_pCircleDrawInfo			= null;
		/**
		 * Index of the circle highlighted for base input. -1 means none, and CloseVecEdit resets
		 * it to -1.
		 */
		public int									m_nEditSelCircleIndex		= -1;

		public void SetVecEditInfo(ModelessOfVecEdit pDialog)
		{
			m_pVecEditInfo = pDialog;
		}
		public boolean isVisibleVecEditModeress()
		{
			if ( m_pVecEditInfo != null )
				return true;
			return false;
		}

		public ModelessOfVecEdit GetVecEditInfo()
		{
			return m_pVecEditInfo;
		}

		/**
		 * Removes the edit dialog's view and clears the reference in finally, so it is cleared
		 * even when removeView throws. The selection index is reset only when a dialog was open.
		 */
		public void CloseVecEdit()
		{
			if ( GetVecEditInfo() == null )
				return;

			try {

				if ( GetVecEditInfo() != null )
					GetVecEditInfo().removeView();
			}
			catch ( Throwable e )
			{
				AppData.SCH2( e.toString() );
			}
			finally
			{
				SetVecEditInfo( null );
			}
			m_nEditSelCircleIndex = -1;
		}


		public void SetCircleColorInfo(ModelessOfCircleDrawConf pDialog)
		{
			m_pCircleDrawInfo = pDialog;
		}
		public ModelessOfCircleDrawConf GetCircleColorInfo()
		{
			return m_pCircleDrawInfo;
		}
		/**
		 * Same close pattern for the colour dialog, without touching the selection index.
		 */
		public void CloseCircleDrawConf()
		{
			if ( GetCircleColorInfo() == null )
				return;

			try {

				if ( GetCircleColorInfo() != null )
					GetCircleColorInfo().removeView();
			}
			catch ( Throwable e )
			{
				AppData.SCH2( e.toString() );
			}
			finally
			{
				SetCircleColorInfo( null );
			}

		}

		/**
		 * Forwards the attribute master to the edit dialog, and does nothing when none is open.
		 */
		public void SetZokuseiDataMaster()
		{
			if ( m_pVecEditInfo != null )
				m_pVecEditInfo.SetZokuseiData();
		}

		/*
		 * @brief 表示するinfoなどをALL CLEar
		 */
		public boolean clearApexInfo()
		{
			// Returns removeView's result, or true when no dialog is open. In finally the dialog
			// is given SetZokuseiData before its reference is cleared, even if removal threw.
			boolean rc = true;
			if ( GetVecEditInfo() == null )
				return rc;

			try {

				if ( GetVecEditInfo() != null)
					rc = GetVecEditInfo().removeView();
			}
			catch ( Throwable e )
			{
				AppData.SCH2( e.toString() );
			}
			finally
			{
				if ( GetVecEditInfo() != null )
				{
					GetVecEditInfo().SetZokuseiData();
					SetVecEditInfo( null );
				}
			}

			return rc;
		}

	}	///< class JMiniApexInfoWnd --------------------------------------------



	/**
	 * Keeps the row selector locked while a draw mode is active by setting it back to the shown
	 * row. When the spinner is not focusable, the change is taken as programmatic: focusability is
	 * restored and nothing else runs.
	 */
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		Spinner spin = (Spinner) parent;
		if ( spin.isFocusable() == false )
		{
			spin.setFocusable( true );
			return;
		}

		m_pApp.GetCoordinateManageArray().
				GetCoordManage( m_pApp.GetDrawManage().GetShowRetsuIndex() ).GetCoordMakeManage();
		// With no active mode any selection is allowed to stand.
		if ( m_pApp.GetCoordManualContoroll().GetDrawOpeMode() == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE )
		{
			return;
		}
		else
		{
			spin.setSelection( m_pApp.GetDrawManage().GetShowRetsuIndex() );
		}

	}
	public void onNothingSelected(AdapterView<?> parent)
	{
	}


	public void onStartTrackingTouch(SeekBar seekBar)
	{
	}
	/**
	 * Reads the shown row's data and the edit point index when tracking stops on the circle size
	 * bar.
	 */
	public void onStopTrackingTouch(SeekBar seekBar)
	{
		if ( seekBar.getId() == R.id.Seek_CircleEditSize )
		{
			m_pApp.GetCoordinateManageArray().
					GetCoordManage( m_pApp.GetDrawManage().GetShowRetsuIndex() ).GetCoordMakeManage();
			m_pApp.GetCoordManualContoroll().GetEditPntIndex();
		}
	
	}
	/**
	 * Resizes the circle being edited to the bar's value, with a minimum of 4. For example,
	 * progress 0 to 4 gives 4 and progress 10 gives 10. A non-focusable bar marks a programmatic
	 * change from SetSeekBarPos, which is skipped once.
	 */
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		if ( seekBar.isFocusable() == false )
		{
			seekBar.setFocusable( true );
			return;
		}
		int viewId = seekBar.getId();
		int nProgres = seekBar.getProgress();
		// 数字は０が一番サイズが小さく、数値が多くなるとポジションにあるものサイズが太くなる（最小は4）
		int nSize = 4;
		if ( nProgres > 4 )
			nSize = seekBar.getProgress();

		if ( viewId == R.id.Seek_CircleEditSize )
		{
			// -1 means no circle is being edited, and then only the invalidate at the end runs.
			int editIndex = m_pApp.GetCoordManualContoroll().GetEditPntIndex();
			if ( editIndex != -1 )
			{
				m_pApp.GetCircleList().get( editIndex ).radius = nSize;

				// 既存軸を破棄して、リデータ
				{
					// Keikyuu values of every circle are recomputed on coord manage 0 after the
					// radius change, and the circles are redrawn.
					m_pApp.GetCoordinateManageArray().GetCoordManage( 0 ).settingOfCircleKeikyuu_ZittyouKeikyuu_syousuu(
							m_pApp.GetCircleList() );

					pappPointa.GetDrawingView().DrawAutoByCircleOrGaishuu();
				}
			}
		}

		pappPointa.GetBaseViewRaster().invalidate2();
	}


	/**
	 * Press starts the repeat and long-press timers. Release stops them and applies one bulk step,
	 * which grows or shrinks every circle's radius when the bulk buttons are released.
	 */
	public boolean onTouch(View v, MotionEvent event)
	{
		m_pApp.GetCoordinateManageArray().
			GetCoordManage( m_pApp.GetDrawManage().GetShowRetsuIndex() ).GetCoordMakeManage();

		// m_nEventId records which view was pressed.
		if ( event.getAction() == MotionEvent.ACTION_DOWN )
		{
			m_nEventId = v.getId();
			m_TimerSupport.SetTimer( 100, 30 );	// ボタンリピートタイマ

			m_TimerSupport.SetTimer( 101, 300 );	// 長押し状況
		}
		else if ( event.getAction() == MotionEvent.ACTION_UP )
		{
			// Release always clears the timers and the long-press flag before any check, so a
			// refused step still stops the timers.
			int eventId = v.getId();
			m_TimerSupport.clear();
			m_nLongTouchStatus = 0;

			// The step is refused while the edit dialog is open, during base input, with no
			// circles, in manual make type, or with no base on the shown jushu.
			if ( eventId == R.id.btn_IkkatsuBig  || eventId == R.id.btn_IkkatsuSmall )
			{
				// ＦＳ編集中以外
				if ( m_apexInfo.GetVecEditInfo() != null)
				{
					Toast.makeText( pappPointa, "編集ウィンドウ使用時は使用できません", Toast.LENGTH_SHORT ).show();
					return false;
				}
				else if ( (m_pApp.GetCoordManualContoroll().GetDrawOpeMode() == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KIJUNLINE)
						|| (m_pApp.GetCoordManualContoroll().GetDrawOpeMode() == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KIJUN_KEIKYUU) )
				{
					Toast.makeText( pappPointa, "基準値変更オペレーション中は使用できません", Toast.LENGTH_SHORT ).show();
					return false;
				}
				else
				{	// 円の要素がなきゃ無し
					if ( m_pApp.GetCircleList().size() == 0 )
						return false;

					// 手動編集の場合も、軸は処理しない！
					if ( m_pApp.GetCoordinateManageArray().GetMakeType() == CCoordinateManageArray.VertexMakeType.MAKETYPE_MANUAL )
						return false;

					// 基準スケール
					if ( m_pApp.GetCoordinateManageArray().GetCoordManage( AppPh20Application.GetShowJushuIndex() ).CheckKijunDataByLineOrKeikyuu() == false )
					{
						Toast.makeText( pappPointa, "基準スケールを指示してください", Toast.LENGTH_SHORT ).show();
						return false;
					}
				}

				ArrayList<JDCircleKeikyuu> buffwork = m_pApp.GetCircleList();

				// 基準スケール
				double rate =	m_pApp.GetCoordinateManageArray().GetCoordManage( 0 ).CalcKijunDistansRateByStantionHeightFullKeta(
						1, -1 );
				// The step is the base rate divided by 100 and then by 2. For example, rate 300
				// gives 1.5 pixels per release.
				rate /= 100.0;
				rate /= 2.0;	// /2.0は　ボタン時の刻み幅の指定

				// Shrinking skips any circle that would drop below radius 4. For example, radius 5
				// minus 1.5 would be 3.5, so that circle keeps 5 while the others shrink.
				Iterator<JDCircleKeikyuu> it = buffwork.iterator();
				while( it.hasNext() )
				{
					JDCircleKeikyuu item = it.next();
					if ( eventId == R.id.btn_IkkatsuBig  )
						item.radius = item.radius + rate;
					else if ( eventId == R.id.btn_IkkatsuSmall )
					{	// 減の場合のみ最小サイズチェック
						if ( item.radius - rate >= 4.0 )
							item.radius = item.radius - rate;
					}
				}

				// 既存軸を破棄して、リデータ
				{
					m_pApp.GetCoordinateManageArray().GetCoordManage( 0 ).settingOfCircleKeikyuu_ZittyouKeikyuu_syousuu(
							m_pApp.GetCircleList() );

					// 「大」のカウントを＋してみる。もし０に戻ったら稼働無し。
					m_nIkkatsuCnt = (eventId == R.id.btn_IkkatsuBig )?  m_nIkkatsuCnt + 1 : m_nIkkatsuCnt - 1;
					// The counter shows 0, "＋n" or "－n" by sign. For example, −2 shows "－2".
					if ( m_nIkkatsuCnt == 0 )
						((TextView)findViewById( R.id.txt_IkkatsuStatus )).setText( "0" );
					else if ( m_nIkkatsuCnt > 0 )
						((TextView)findViewById( R.id.txt_IkkatsuStatus )).setText( "＋" + m_nIkkatsuCnt );
					else
						((TextView)findViewById( R.id.txt_IkkatsuStatus )).setText( "－" + Math.abs( m_nIkkatsuCnt ) );

					// The gaishuu result depends on the radii, so an existing one is cleared
					// before the redraw.
					if ( AppPh20Application.m_GaisyuuProcessSatus.isCircleKeikyuuBuffer() )
						AppPh20Application.m_GaisyuuProcessSatus.m_GaisyuuStatus.clearAll();		///< 外周内周情報クリア
					m_pApp.GetDrawManage().BufferMapTRANSPARENT();
					pappPointa.GetDrawingView().DrawAutoByCircleOrGaishuu();
					pappPointa.GetBaseViewRaster().invalidate2();
				}
			}
			else
				return false;
		}

		// Returning false lets the button's own touch handling run too.
		return false;
	}


	
	/**
	 * Lays out the children through super first, then runs LayoutAutoResizeing from the base class
	 * on every layout pass.
	 */
	protected void onLayout (boolean changed,
			                   int left,
			                   int top,
			                   int right,
			                   int bottom )
	{
		super.onLayout( changed, left, top, right, bottom );
		LayoutAutoResizeing();
	}

}
