/*
 * Sets up the log recognition screen and acts as the hub that its other classes reach through
 * static fields and getters. onCreate reads the start extras into static paths, tries each DNZ
 * data type, prepares the app's folders and loads the saved config and edit. It then stacks the
 * layers in one FrameLayout with only the main broad visible. Other code posts toasts and dialog
 * text through m_handler. The screen ends through appEnd with RESULT_CANCELED, or through
 * EndingMessage, which can save first and then returns MakeResultIntent's per-column, per-species
 * bundles.
 */
package norririo.maruta;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import be.solvifen.base.ActzContextMenuSupport;
import zallavan.kensyuu.JDDocumentData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import norririo.maruta.base.AppData;
import norririo.maruta.base.jbase;
import norririo.maruta.base.jkeisan;
import norririo.maruta.base.primitiv.JDCircleKeikyuu;
import norririo.maruta.base.primitiv.JDCircleKeikyuuController;
import norririo.maruta.broadsupport.AxChangeBroad;
import norririo.maruta.broadsupport.AxViewBase;
import norririo.maruta.broadsupport2.AxChangeBroadBase2;
import norririo.maruta.data.CCoordinateManageArray;
import norririo.maruta.data.CCoordinateManualControl;
import norririo.maruta.data.CDNZDataMaster;
import norririo.maruta.data.CImputOutputManager;
import torvodor.maruta.data.CWood;
import norririo.maruta.data.CWoodMaster;
import norririo.maruta.data2.GaisyuuMulchi;
import norririo.maruta.deepleaning.CDeepLbase;
import norririo.maruta.deepleaning.CUndoManage;
import norririo.maruta.gaishuu.woodar.Cam.primitive.JDoubleCnt;
import norririo.maruta.traceflikker.vxSidePopMenuCallBack;
import norririo.maruta.traceflikker.vxSidePopPanelSettei;

/**
 * Log recognition screen. The program starts it with the photo path and the site extras; it lays
 * out the broad layers and shows brMainWindow (view set 31). On register it saves and returns the
 * result that JDSousekiMaster.ImportMarutaSouseki reads.
 */
public class ActFreedPictActivity extends Activity {
    /**
     * Bound to the main looper, so posts from any thread run on the UI thread; onCreate replaces
     * it with a new one.
     */
    public static Handler m_handler = new Handler(Looper.getMainLooper());
    /**
     * The live instance, for code that has no reference to it. onDestroy clears it only while it
     * still points at the instance being destroyed.
     */
    public static ActFreedPictActivity m_stcActivity = null;
    public static Context m_stcActivity2 = null;

    /**
     * This path and the six below are set from the start extras in onCreate and are "" when an
     * extra is absent.
     */
    public static String m_strPhotoPath = "";
    public static String m_strGenbaPath = "";
    public static String m_strGenbaFile = "";
    public static String m_strErrFol = "";
    public static String m_DictionaryDirPath = "";
    public static String m_DictionaryNamesPath = "";
    public static String m_DictionaryCfgPath = "";

    public AxChangeBroad m_axBroad = null;
    public AxChangeBroadBase2 m_axBroad2 = null;
    public CUndoManage m_pUndoManager = null;
    public ActzContextMenuSupport m_ContextSupporter = null;
    public ToastView m_MessageToast2 = null;
    public RelativeLayout m_TraceFlickerGroup = null;
    public Vibrator m_vib = null;
    public int m_nIndex = 0;
    public ArrayList<String> m_SendLogFileNames = new ArrayList<>();

    /**
     * Null until SetBaseViewRaster is called, and likewise for the two views below.
     */
    private vwBordbaseRaster m_BaseViewRaster = null;
    private vwBordbaseFukanRaster m_BaseViewFukanRaster = null;
    private vwMyDrawView m_DrawingView = null;
    private final CDNZDataMaster m_DNZMaster = new CDNZDataMaster();
    private CDeepLbase m_DeepLBase = null;
    private CImputOutputManager m_IOManager = null;
    /**
     * True only when the KyotoOption extra is exactly "yes"; m_bFtpStrongSousin follows the same
     * rule with FtpStrongSousin.
     */
    private boolean m_bKyotoDaon = false;
    private boolean m_bFtpStrongSousin = false;

    //------------ Static -----------//
    public static String GetKennsyuuGenbaPath() {
        // A plain concatenation, so the separator must already be in CheckSDCard's result or in
        // m_strGenbaPath.
        return jbase.CheckSDCard() + m_strGenbaPath;
    }

    public static String GetKennsyuuGenbaExportPath() {
        // An empty m_strGenbaFile gives the site path itself. Otherwise the file name and a slash
        // are appended, so "A01" gives the site path plus "A01/". The folder is made on every
        // call, and the mkdirs result is ignored.
        String path = GetKennsyuuGenbaPath() + (m_strGenbaFile.equals("") ? "" : m_strGenbaFile + "/");
        new File(path).mkdirs();
        return path;
    }

    public static String GetKennsyuuMarutaPhotoFile() {
        return jbase.FileCutter3(m_strPhotoPath, jbase.FCCUT3_FILEONLY);
    }

    public static byte[] bmp2data(Bitmap bmp, Bitmap.CompressFormat format, int quality) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // quality follows Bitmap.compress: it ranges from 0 to 100, and lossless formats such as
        // PNG ignore it.
        bmp.compress(format, quality, baos);
        return baos.toByteArray();
    }

    private static String Extra(Intent intent, String key) {
        // Maps a missing extra to "" so that the static paths and the "yes" tests never see null.
        String val = intent.getStringExtra(key);
        return val == null ? "" : val;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        m_handler = new Handler(Looper.getMainLooper());
        m_stcActivity = this;
        m_stcActivity2 = this;
        AppPh20Application.m_MarutaSosekiActivity = this;
        m_vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // The panels and toasts scale their fonts and sizes by JTerminalEnviron's ratio, which
        // needs the model name and the screen metrics.
        JTerminalEnviron.SetModelName(android.os.Build.MODEL);
        getWindowManager().getDefaultDisplay().getMetrics(JTerminalEnviron.m_metrics);

        Intent intent = getIntent();
        m_strPhotoPath = Extra(intent, "Path");
        m_strGenbaPath = Extra(intent, "GenbaPath");
        m_strGenbaFile = Extra(intent, "GenbaFile");
        m_strErrFol = Extra(intent, "Err_Log");
        m_DictionaryDirPath = Extra(intent, "DictionaryDirPath");
        m_DictionaryNamesPath = Extra(intent, "DictionaryNamesPath");
        m_DictionaryCfgPath = Extra(intent, "DictionaryCfgPath");
        m_bKyotoDaon = Extra(intent, "KyotoOption").equals("yes");
        m_bFtpStrongSousin = Extra(intent, "FtpStrongSousin").equals("yes");
        for (String type : new String[]{CDNZDataMaster.INTENT_DATA_VEHICLE, CDNZDataMaster.INTENT_DATA_WOOD,
                CDNZDataMaster.INTENT_DATA_KEIKYUU, CDNZDataMaster.INTENT_DATA_ZAICHOU,
                CDNZDataMaster.INTENT_DATA_KOBETSU1, CDNZDataMaster.INTENT_DATA_KOBETSU2}) {
            try {
                // Each type is read on its own, so one type that fails doesn't stop the rest.
                m_DNZMaster.SetSmzIntentData(intent, type);
            } catch (Throwable e) {
                // The program sends no DNZ data from every start.
            }
        }

        m_DeepLBase = new CDeepLbase(this);
        m_ContextSupporter = new ActzContextMenuSupport();
        m_pUndoManager = new CUndoManage();

        // The error log folder lives under the site path, and mkdirs also creates the site folder
        // when it is missing.
        new File(GetKennsyuuGenbaPath() + m_strErrFol).mkdirs();
        AppPh20Application app = (AppPh20Application) getApplication();
        // The app is initialised and its folder paths are set before the IO manager is created and
        // loads anything.
        app.SetInitializeApp();
        app.InitFolderPath();
        m_IOManager = new CImputOutputManager(this);
        m_IOManager.LoadInitConfigDeSerial();
        // Needs at least one wood master, otherwise get(0) throws. The first column takes the
        // photo path before the saved edit is read.
        app.GetCalcConfig().GetWoodMaster().get(0).SetFilePath(m_strPhotoPath);
        // Any messages collected in this StringBuilder are discarded.
        m_IOManager.LoadDeSerial(new StringBuilder());
        AppData.m_Configsys.setUpdateDefaultConfig();

        // FrameLayout draws children in the order they are added. The trace flicker group is
        // therefore on top, followed by the toast, the second broad and the main broad.
        FrameLayout root = new FrameLayout(this);
        ViewGroup.LayoutParams fill = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        root.addView(m_axBroad = new AxChangeBroad(this), fill);
        root.addView(m_axBroad2 = new AxChangeBroadBase2(this), fill);
        m_axBroad2.setVisibility(View.INVISIBLE);
        // The base plate stays at the bottom of the second layer, and the back key treats it as
        // having nothing to cancel.
        m_axBroad2.PushViewBasePlate(Br2PlateBaserView.class.getName());
        root.addView(m_MessageToast2 = new ToastView(this), fill);
        m_MessageToast2.setVisibility(View.INVISIBLE);
        root.addView(m_TraceFlickerGroup = new RelativeLayout(this), fill);
        m_TraceFlickerGroup.setVisibility(View.INVISIBLE);
        setContentView(root);

        // The main broad starts on the main recognition view, while the second layer, the toast
        // and the trace group stay hidden until something shows them.
        m_axBroad.SelectView(AxChangeBroad.DEFDIALOG_BR_FREEDPIC_MAIN);
    }

    @Override
    protected void onDestroy() {
        // A newer instance may already have replaced the statics, and this check keeps an older
        // instance's destroy from clearing them.
        if (m_stcActivity == this) {
            m_stcActivity = null;
            m_stcActivity2 = null;
            AppPh20Application.m_MarutaSosekiActivity = null;
        }
        super.onDestroy();
    }

    public Activity getMarutaAcitivity() {
        return this;
    }

    public brMainWindow getMainDrawWindow() {
        // Null when the broad isn't built yet or when its current view isn't a brMainWindow.
        AxViewBase view = m_axBroad == null ? null : m_axBroad.GetCurrentView();
        return view instanceof brMainWindow ? (brMainWindow) view : null;
    }

    public vwBordbaseRaster GetBaseViewRaster() { return m_BaseViewRaster; }
    public void SetBaseViewRaster(vwBordbaseRaster view) { m_BaseViewRaster = view; }
    public vwBordbaseFukanRaster GetBaseViewFukanRaster() { return m_BaseViewFukanRaster; }
    public void SetBaseViewFukanRaster(vwBordbaseFukanRaster view) { m_BaseViewFukanRaster = view; }
    public vwMyDrawView GetDrawingView() { return m_DrawingView; }
    public void SetDrawingView(vwMyDrawView view) { m_DrawingView = view; }
    public CDNZDataMaster GetDNZMaster() { return m_DNZMaster; }
    public CDeepLbase GetDeepLBase() { return m_DeepLBase; }
    public CImputOutputManager GetIOManager() { return m_IOManager; }
    public boolean isKyotoDaon() { return m_bKyotoDaon; }
    public boolean isFtpStrongSousin() { return m_bFtpStrongSousin; }

    public void PostMessageBox(final String message) {
        // Can be called from any thread, because the toast is shown from the main looper, with the
        // long duration.
        m_handler.post(() -> Toast.makeText(this, message, Toast.LENGTH_LONG).show());
    }

    public void PostProgressDialogMessage(final String message, final ProgressDialog dialog) {
        // Uses the same pattern for a progress dialog's text, so the change happens on the UI
        // thread.
        m_handler.post(() -> dialog.setMessage(message));
    }

    public void writeDataFile(String path, byte[] data) throws Exception {
        // Overwrites the file. try-with-resources closes it even when write throws, and the
        // exception reaches the caller.
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(data);
        }
    }

    /** Returns the edit operation to no mode. */
    public void BackDrawMode() {
        ((AppPh20Application) getApplication()).GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE);
    }

    /** -2: the second layer alone, -3: the main layer alone, -4: the second layer over the main one, else a view set of the main layer. */
    public void BroadViseSelect(int viewset) {
        // Both -2 and -4 show the second layer; the main layer stays visible under it only for -4.
        if (viewset == -2 || viewset == -4) {
            m_axBroad.setVisibility(viewset == -2 ? View.INVISIBLE : View.VISIBLE);
            m_axBroad2.setVisibility(View.VISIBLE);
            return;
        }
        // Every other value hides the second layer. -3 or any other negative value keeps the main
        // layer's current view, while 0 or above switches it, so 31 selects view set 31.
        m_axBroad2.setVisibility(View.INVISIBLE);
        m_axBroad.setVisibility(View.VISIBLE);
        if (viewset >= 0) {
            m_axBroad.SelectView(viewset);
        }
    }

    public View ShowSetteiPopup() {
        vxSidePopMenuCallBack call = new vxSidePopMenuCallBack();
        // Each call adds a new panel to the trace flicker group and shows the group; the panel's
        // callback only hides the group again.
        vxSidePopPanelSettei panel = new vxSidePopPanelSettei(this, R.layout.traceflic_settei, call);
        panel.SetCallBackJumpsRemoveViewingClearBX(mode -> m_TraceFlickerGroup.setVisibility(View.INVISIBLE));
        m_TraceFlickerGroup.setVisibility(View.VISIBLE);
        m_TraceFlickerGroup.addView(panel, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        panel.ShowVisbleOnBTR();
        return panel;
    }

    //------------ 材積の桁調整: 検収の設定に従う / 返却用は小数3桁、四捨五入 -----------//
    private static double keta(double val) {
        // Cuts the value to 3 decimal places in jkeisan's SUTI_45 mode. The Intent and Kotei
        // variants below use this, while the other three delegate to JDDocumentData.
        return jkeisan.suti_cut(val, 3, jkeisan.SUTI_45);
    }
    public double keta_tyousei2022(double val) { return JDDocumentData.keta_tyousei2022(val); }
    public double keta_tyousei2022_45Anteika(double val) { return JDDocumentData.keta_tyousei2022_45Anteika(val); }
    public String keta_tyousei2022StringFormat(double val) { return JDDocumentData.keta_tyousei2022StringFormat(val); }
    public double keta_tyousei2022_45AnteikaIntent(double val) { return keta(val); }
    public double keta_tyousei2022_KoteiTyousei(double val) { return keta(val); }

    //------------ 終了 -----------//
    public void appEnd() {
        // Nothing is saved, and the caller gets RESULT_CANCELED with no data.
        setResult(RESULT_CANCELED);
        finish();
    }

    /** Saves the edit and returns the result to the caller; without bSave only the result is sent. */
    public void EndingMessage(boolean bSave) {
        // Saves the edit, then the initial config, then the config map, all before the result is
        // built.
        if (bSave) {
            m_IOManager.SaveSerial();
            m_IOManager.SaveInitConfigSerial();
            AppData.m_Configsys.SaveMap();
        }
        // The result is built from the current state either way, so without bSave the caller still
        // gets the edited figures.
        setResult(RESULT_OK, MakeResultIntent());
        finish();
    }

    /** The extras JDSousekiMaster.ImportMarutaSouseki reads. */
    public Intent MakeResultIntent() {
        AppPh20Application app = (AppPh20Application) getApplication();
        CCoordinateManageArray coord = app.GetCoordinateManageArray();
        // Manual vertex making comes first. Otherwise the mode of the first column decides between
        // auto tanboku and auto gaishuu.
        boolean manual = coord.GetMakeType() == CCoordinateManageArray.VertexMakeType.MAKETYPE_MANUAL;
        boolean tanboku = !manual && coord.GetNowMode(0) == CCoordinateManageArray.VertexMakeType.MAKETYPE_AUTO_TANBOKU;
        Intent result = new Intent();
        result.putExtra("MakeType", manual ? "MakeType_Manual" : tanboku ? "MakeType_AutoTanboku" : "MakeType_AutoGaishuu");
        ArrayList<CWoodMaster> masters = app.GetCalcConfig().GetWoodMaster();
        // Counts are sent as strings: RetsuCnt is the number of columns and JushuCnt is the fixed
        // species slot count.
        result.putExtra("RetsuCnt", String.valueOf(masters.size()));
        result.putExtra("JushuCnt", String.valueOf(AppPh20Application.JUSHU_MAXSIZE2021));
        // Splits the circles by species index, and split[jj] feeds the tanboku figures of species
        // slot jj.
        ArrayList<JDCircleKeikyuu>[] split = JDCircleKeikyuuController.getJusyuInddexerSplit2021(app.GetCircleList());
        GaisyuuMulchi[] gaisyuu = null;
        // Gaisyuu figures are used only outside tanboku mode and only when the status says gaisyuu
        // volumes exist.
        if (!tanboku && AppPh20Application.m_GaisyuuProcessSatus.GetGaisyuuZaiseki2021()) {
            gaisyuu = AppPh20Application.m_GaisyuuProcessSatus.m_GaisyuuStatus.m_GaisyuuMulchi;
        }
        // Extras are numbered from 1, so two masters give Retsu1 and Retsu2, each holding Jushu1
        // up to JushuN where N is JUSHU_MAXSIZE2021.
        for (int ii = 0; ii < masters.size(); ii++) {
            CWoodMaster master = masters.get(ii);
            Bundle retsu = new Bundle();
            retsu.putString("UseFlg", String.valueOf(master.GetUseFlg()));
            retsu.putString("PictureName", master.GetFilePath());
            for (int jj = 0; jj < AppPh20Application.JUSHU_MAXSIZE2021; jj++) {
                Bundle jushu = new Bundle();
                // Slots beyond the master's wood list are filled from a new CWood, so every bundle
                // carries all the keys.
                CWood wood = jj < master.GetWoodData().size() ? master.GetWoodData().get(jj) : new CWood();
                jushu.putString("Jushu", wood.GetJushu());
                jushu.putString("Zaichou", String.valueOf(wood.GetZaichou()));
                jushu.putString("Kuugeki", String.valueOf(wood.GetKuugeki()));
                jushu.putString("Kobetsu1", wood.GetKobetsu1());
                jushu.putString("Kobetsu2", wood.GetKobetsu2());
                // These are the defaults for every slot, and only the first column can have them
                // replaced below.
                jushu.putString("Menseki", "");
                jushu.putString("Zaiseki", "0.000");
                jushu.putString("ManualGaishuuData", "");
                jushu.putString("AutoTanbokuCnt", "0");
                // Only column 0 gets computed figures, and species slots past the end of the split
                // array keep the defaults.
                if (ii == 0 && tanboku && jj < split.length) {
                    PutTanboku(jushu, coord.CalcAutoTanbokuZaiseki2022_Intent(split[jj], wood.GetZaichou()), split[jj].size());
                } else if (ii == 0 && gaisyuu != null && jj < gaisyuu.length && gaisyuu[jj].m_paPntGaishuu.size() > 0) {
                    jushu.putString("Menseki", String.valueOf(gaisyuu[jj].m_dbGaishuuMenseki));
                    jushu.putString("Zaiseki", keta_tyousei2022StringFormat(gaisyuu[jj].m_dbGaishuuZaiseki));
                }
                retsu.putBundle("Jushu" + (jj + 1), jushu);
            }
            result.putExtra("Retsu" + (ii + 1), retsu);
        }
        return result;
    }

    private void PutTanboku(Bundle jushu, CCoordinateManageArray.MensekiZaisekiResult calc, int honsuu) {
        // The circle count is written even when calc is null; in that case Zaiseki stays "0.000"
        // and no Keikyuu keys are added.
        jushu.putString("AutoTanbokuCnt", String.valueOf(honsuu));
        if (calc == null) {
            return;
        }
        jushu.putString("Zaiseki", keta_tyousei2022StringFormat(calc.m_dbTanbokuZaiseki));
        Object[] keys = calc.m_hashTanbokuZaiseki.keySet().toArray();
        // Sorted by natural order, so the keys must be mutually comparable. Two keys give Keikyuu0
        // and Keikyuu1 in ascending order, numbered from 0 unlike Retsu and Jushu, and
        // KeikyuuZaisekiCnt "2".
        Arrays.sort(keys);
        jushu.putString("KeikyuuZaisekiCnt", String.valueOf(keys.length));
        for (int kk = 0; kk < keys.length; kk++) {
            JDoubleCnt cnt = calc.m_hashTanbokuZaiseki.get(keys[kk]);
            jushu.putString("Keikyuu" + kk, String.valueOf(keys[kk]));
            jushu.putString("KeikyuuHonsuu" + kk, String.valueOf(cnt.GetCnt()));
            jushu.putString("KeikyuuZaiseki" + kk, keta_tyousei2022StringFormat(cnt.getValue()));
        }
    }

    //------------ キー・メニュー -----------//
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The second layer gets the cancel only when it is visible and its top view isn't the
            // base plate; otherwise the main layer's current view gets it.
            if (m_axBroad2.getVisibility() == View.VISIBLE && m_axBroad2.GetCurrentView() != null
                    && !m_axBroad2.isCurrentView(Br2PlateBaserView.class.getName())) {
                m_axBroad2.GetCurrentView().OnCancel();
            } else if (m_axBroad.GetCurrentView() != null) {
                m_axBroad.GetCurrentView().OnCancel();
            }
            // Back is always consumed, so the activity never finishes from it directly, and the
            // views decide what happens through OnCancel.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The context menu supporter gets first pick, and items it doesn't handle fall through to
        // Activity.
        if (m_ContextSupporter.ActivityResultSearchJumper(item)) {
            return true;
        }
        return super.onContextItemSelected(item);
    }
}
