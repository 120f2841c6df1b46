/*
 * Sets up the app-wide state when the process starts. onCreate registers the instance and app
 * constants with AppData and then calls SetInitializeApp, which builds a calc config holding three
 * wood masters, the coordinate manager array, the manual control and the draw manager. Static
 * fields let activities reach this shared state, and the gaisyuu controller is pointed at this app
 * and coordinate manager 0. InitFolderPath builds log and config paths under the SD card and trims
 * oversized log files. clearAll and the circle getters work on the coordinate manager chosen by
 * the show index.
 */
package norririo.maruta;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ActivityInfo;

import be.solvifen.base.jbaseFile;
import be.solvifen.kensyuucommonlib.dnz.dfSmzInterData;

import java.io.File;
import java.util.ArrayList;

import norririo.maruta.base.AppData;
import norririo.maruta.base.jbase;
import norririo.maruta.base.primitiv.JDCircleKeikyuu;
import norririo.maruta.data.CCalcConfig;
import norririo.maruta.data.CCoordMakeManage;
import norririo.maruta.data.CCoordinateManageArray;
import norririo.maruta.data.CCoordinateManualControl;
import norririo.maruta.data.CDrawManage;
import torvodor.maruta.data.CDump;
import norririo.maruta.data.CVehicle;
import norririo.maruta.data.CWoodMaster;

//  Application Class
//
public class AppPh20Application extends Application implements AppData.CheckCreateFolderListener {

    /**
     * Copied into AppData.m_Version during onCreate.
     */
    public static final String m_VersionInfo="ver 20191028";

    public static final int JUSHU_MAXSIZE2021 = 2;

    public static final int SERIALIZABLEVERID_1 = 1;
    public static final int SERIALIZABLEVERID_2 = 2;
    public static final int SERIALIZABLEVERID_3 = 3;
    public static final int SERIALIZABLEVERID_4 = 4;
    public static final int SERIALIZABLEVERID_5 = 5;

    public static final int SHOWINDEX_1RETSUME = 0;
    public static final int SHOWINDEX_SIZE = 1;

    public static JMapStringToStringMaruta m_ConfigKensyuu2 = new JMapStringToStringMaruta();
    public static AppPh20Application m_stc_AppPh20Application= null;

    private CCalcConfig m_pCalcConfig;

    /**
     * m_strInitConfigSavePath stays empty until InitFolderPath sets it to the config folder
     * followed by "Config.conf".
     */
    public static int m_nLoadSerialId= -1;
    public static int m_nLoadConfigSerialId= -1;
    public static String m_strInitConfigSavePath= "";

    /**
     * Filled by InitFolderPath with the path of the CPP text file.
     */
    public static String m_strCppFuncPath= "";
    /**
     * Null until SetInitializeApp creates it, so GetCoordinateManageArray returns null before
     * onCreate has run.
     */
    public CCoordinateManageArray m_paCoordinateManage= null;
    /**
     * Shared controller; SetInitializeApp gives it this app and coordinate manager 0.
     */
    public static AppData2GaisyuuController m_GaisyuuProcessSatus = new AppData2GaisyuuController();

    public static CCoordinateManualControl m_CCoordinateManualControl = null;

    public static final int JUSHUINDEX_1RETSUME=0;
    public static final int JUSHUINDEX_2RETSUME=1;
    public static final int JUSHUINDEX_SIZE = 2;
    /**
     * Unlike the show index, the edit index can be changed through SetEditJushuIndex.
     */
    private static int m_nEditJushuIndex=JUSHUINDEX_1RETSUME;

    public static final int ARRAY_NOT_INDEX=-1;
    public static final int ARRAY_DELETE_MODE=-2;

    private CDrawManage m_pDrawManage = null;

    /**
     * Assigned first thing in onCreate, so static code can reach the instance.
     */
    public static AppPh20Application m_pApplication=null;

    /**
     * Final, so GetShowJushuIndex always returns 0. clearAll and the circle getters therefore
     * always work on the first column.
     */
    private static final int m_nShowJushuIndex=JUSHUINDEX_1RETSUME;

    /**
     * Captured once when the class is initialized, so it names the thread that loaded the class.
     */
    public static String m_stc_ThreadID=Thread.currentThread().toString();

    public static final String APP_DATAFOLDER = "SOUSEKI";
    public static final String APP_CATCHFILE = "AppSousekiCatchInfo.txt";    // CATCHINFO
    public static final String APP_CPP_FILE = "AppSousekiCppCatch.txt";    //　CPP用のテキストファイル

    public static ArrayList<dfSmzInterData> m_pProcessOfKyotoZokusei = new ArrayList<>();

    public static ArrayList<dfSmzInterData> m_pProcessOfKyotoKobetsu = new ArrayList<>();

    public static String ApplyNowKidoMode_test= "";

    /**
     * Must be set before InitFolderPath can create the config folder and before SetPortraitHamaX
     * does anything.
     */
    public static Activity m_MarutaSosekiActivity = null;

    public CCoordinateManageArray GetCoordinateManageArray() {
        return m_paCoordinateManage;
    }

        //------------ Static -----------//
    public static int GetShowJushuIndex() {
        return m_nShowJushuIndex;
    }
    public static int GetEditJushuIndex() { return m_nEditJushuIndex; }
    public static void SetEditJushuIndex(int nEditJushuIndex) {
        m_nEditJushuIndex= nEditJushuIndex;
    }

    public int GetSerializableID() {
        // Always the highest of the five serializable version ids.
        return SERIALIZABLEVERID_5;
    }

    public void InitFolderPath() {
        // Every path is the SD-card root plus ActFreedPictActivity's genba path, so those statics
        // must already be set. A throw is logged, and the remaining steps are skipped.
        try {
            AppData.CATCH_INFO_FILE = jbase.CheckSDCard() + ActFreedPictActivity.m_strGenbaPath + ActFreedPictActivity.m_strErrFol + APP_CATCHFILE;
            logFile_SmallerMaruta(AppData.CATCH_INFO_FILE, 200000);
            m_strCppFuncPath = jbase.CheckSDCard() + ActFreedPictActivity.m_strGenbaPath + ActFreedPictActivity.m_strErrFol + APP_CPP_FILE;
            logFile_SmallerMaruta(m_strCppFuncPath, 200000);

            m_strInitConfigSavePath = jbase.CheckSDCard() + ActFreedPictActivity.m_strGenbaPath + "SOUSEKI_CONFIG/";
            // Creates the config folder only when it is missing.
            if (!new File(m_strInitConfigSavePath).exists()) {
                jbase.makeDirectry(m_strInitConfigSavePath, m_MarutaSosekiActivity);
            }
            // The file name is appended after the existence check, so that check tests the folder
            // and not the file.
            m_strInitConfigSavePath = m_strInitConfigSavePath + "Config.conf";
        }catch (Throwable e) {
            AppData.SCH2(e.toString());
        }
    }

    protected void logFile_SmallerMaruta(String strFilename, int maxfileSize ){

        try {
            File file = new File(strFilename);
            // A missing file has length 0, so it falls through to the early return below.
            int nfileLength = (int) file.length();
            if (nfileLength < maxfileSize) {
                return;
            }

            // 上限サイズを超えるようなら、半分に小さくする
            StringBuilder outMessage = new StringBuilder();
            // With the 200000 limit used in InitFolderPath, the file is cut to a 100000 target.
            // Any message written to outMessage is ignored.
            jbaseFile.FileMaxOfCompressSmaller(file.toString(), maxfileSize / 2, outMessage);
            // 変更したファイルを登録する
            jbase.MediaScan2(this, file.toString());

        } catch (Throwable e) {
            AppData.SCH2(e.toString());
        }
    }
    public void SetInitializeApp() {

        // The fields are cleared first, so if a constructor below throws, the getters return null
        // rather than objects left from an earlier setup.
        m_pCalcConfig = null;
        m_paCoordinateManage = null;
        m_pDrawManage = null;

        m_pCalcConfig = new CCalcConfig(this);

        //丸太3本を設定する
        ArrayList<CWoodMaster> pWoodMaster = new ArrayList<>(3);
        pWoodMaster.add(0, new CWoodMaster(this));
        pWoodMaster.add(1, new CWoodMaster(this));
        pWoodMaster.add(2, new CWoodMaster(this));

        // Of the three wood masters, only the first is marked as in use.
        pWoodMaster.get(0).SetUseFlg(true);

        m_pCalcConfig.SetConfigVal( "", pWoodMaster, new CVehicle(), new CDump(1.0), 0, 1);

        m_paCoordinateManage = new CCoordinateManageArray(this);
        m_GaisyuuProcessSatus.m_pApp = this;
        // Depends on the coordinate manager array built on the line above.
        m_GaisyuuProcessSatus.m_CoodinateManageOne = m_paCoordinateManage.GetCoordManage(0);
        m_CCoordinateManualControl = new CCoordinateManualControl(this);
        m_pDrawManage = new CDrawManage(this);

    }

    @Override
    public boolean OnDatainitialListener(StringBuilder outMessage) {
        // Both listener callbacks do nothing except return false.
        return false;
    }
    @Override
    public boolean OnCheckCreateFolderListener(StringBuilder outMessage) {
        return false;
    }

    public void clearAll() {
        // Resets the shown column's auto-made coordinates, gaisyuu status, reference points, split
        // points, log circle and reference circles. It then clears undo and refreshes the log
        // count. Entries 0 and 1 of the make-manage array must exist. A throw is logged, and the
        // later steps are skipped.
        try {

            CCoordMakeManage[] coordManage = GetCoordinateManageArray().GetCoordManage(GetShowJushuIndex()).GetCoordMakeManage();

            coordManage[0].GetCoordMakeAuto().SetInitialize();    // 基本的に初期設定に戻す
            coordManage[1].GetCoordMakeAuto().SetInitialize();    // 基本的に初期設定に戻す

            m_GaisyuuProcessSatus.m_GaisyuuStatus.clearAll();

            // kijunpntも全部クリア
            GetCoordinateManageArray().GetCoordManage(GetShowJushuIndex()).SetInitializeKijunPnt();

            GetCoordinateManageArray().GetCoordManage(GetShowJushuIndex()).SetInitJushuSplitPnt();

            GetCoordinateManageArray().GetCoordManage(GetShowJushuIndex()).SetMarutaKeikyuuCircle(null);

            GetCoordinateManageArray().GetCoordManage(GetShowJushuIndex()).m_pKijunKeikyuuCircles2B.m_pKijunKeikyuuCircles2.clear();
            ActFreedPictActivity actFreePic = ActFreedPictActivity.m_stcActivity;
            // With no live picture activity, the undo and redraw steps are skipped.
            if ( actFreePic != null ) {
                actFreePic.m_pUndoManager.ClearUndo();


                if (actFreePic.getMainDrawWindow() != null) {
                    actFreePic.getMainDrawWindow().ShowMarutaHonsuu();
                }
            }

        } catch (Throwable e) {
            AppData.SCH2(e.toString());
        }
    }

    //マルタ半径平均取出（未計算-1.0なら0）
    public double GetCircleAve() {
        double dAve = GetCoordinateManageArray().GetCoordManage(GetShowJushuIndex()).GetCoordMakeManage()[0].GetCoordMakeAuto().GetAverageRadius();
        // -1.0 means the radius has not been calculated, so callers see 0.0 instead.
        return dAve == -1.0 ? 0.0 : dAve;
    }

    //マルタ最小半径取出（未計算-1.0なら0）
    public double GetCircleMin() {
        double dMin = GetCoordinateManageArray().GetCoordManage(GetShowJushuIndex()).GetCoordMakeManage()[0].GetCoordMakeAuto().GetMinRadius();
        return dMin == -1.0 ? 0.0 : dMin;
    }

    public ArrayList<JDCircleKeikyuu> GetCircleList() {
        // Reads only from the first make-manage entry of the shown column.
        return GetCoordinateManageArray().GetCoordManage(GetShowJushuIndex()).GetCoordMakeManage()[0].GetCoordMakeAuto().GetCircleList2();
    }

    @Override
    public void onCreate(){
        try {
            super.onCreate();
            // The instance and AppData settings are published before SetInitializeApp, whose
            // constructors all receive this.
            m_pApplication = this;

            AppData.m_appContext = this;
            AppData.DATAFOLDER = APP_DATAFOLDER;

            AppData.SetOnCheckCreateFolderListener(AppPh20Application.this);
            AppData.m_Version= m_VersionInfo;

            SetInitializeApp();
        }catch (Throwable e) {
            AppData.SCH2(e.toString());
        }
    }

    public CCoordinateManualControl GetCoordManualContoroll() {
        return m_CCoordinateManualControl;
    }

    public CCalcConfig GetCalcConfig() {
        return m_pCalcConfig;
    }

    public CDrawManage GetDrawManage() {

        return m_pDrawManage;
    }

    public static void SetPortraitHamaX() {
        // Requests landscape orientation through ActFreedPictActivity's handler after a 1000 ms
        // delay. It only runs when the activity field is set.
        if ( m_MarutaSosekiActivity != null ) {
            ActFreedPictActivity.m_handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    m_MarutaSosekiActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }, 1000);
        }
    }


}
