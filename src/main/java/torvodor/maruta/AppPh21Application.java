/*
 * Keeps one app-wide instance that holds the calculation config, the log coordinate array and the
 * drawing manager, plus static paths and edit indices. onCreate stores the context here and in
 * AppData, and points AppData at the data folder and catch-info file under the root from
 * jbase.CheckSDCard(). It then creates the CONFIG folder, records the config file path and calls
 * SetInitializeApp to build the data objects. It also registers itself with AppData as the
 * folder-check listener, and both listener methods return false.
 */
package torvodor.maruta;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;

import torvodor.maruta.base.AppData;
import torvodor.maruta.base.jbase;
import torvodor.maruta.data.CCalcConfig;
import torvodor.maruta.data.CCoordinateManageArray;
import torvodor.maruta.data.CDrawManage;
import torvodor.maruta.data.CDump;
import torvodor.maruta.data.CVehicle;
import torvodor.maruta.data.CWoodMaster;

public class AppPh21Application implements AppData.CheckCreateFolderListener
{
    /**
     * Relative folder that is appended to the storage root for the catch-info file, the config
     * folder and the data path.
     */
    public static final String APP_DATAFOLDER = "MyMaruta認識/MyMaruta手動層積";
    public static final String APP_CATCHFILE = "AppHandSousekiCatchInfo.txt";
    public static final String APP_OPENCV_RESULT = "OpenCV_Result.txt";

    /**
     * onCreate copies this into AppData.m_Version.
     */
    public static final String m_VersionInfo = "ver 20191028";

    public static int m_nLoadSerialId = -1;
    public static int m_nLoadConfigSerialId = -1;
    public static String m_strInitConfigSavePath = "";
    public static String m_strDataSavePath = "";
    /**
     * Created when the class loads, so getApplication returns this object from then on. The data
     * objects inside it stay null until SetInitializeApp runs.
     */
    static AppPh21Application m_pAaaPh21 = new AppPh21Application();

    //seriブルサイズ変更の際上げます。getserializeID
    public static final int SERIALIZABLEVERID_1 = 1;
    public static final int SERIALIZABLEVERID_2 = 2;
    public static final int SERIALIZABLEVERID_3 = 3;

    // 丸太位置パターンのOFF状態の数字。毎回↓注意
    /***********************************************************************
     *   注意、JushuIndexの数が増えた場合以下の部分の整合性を
     *   chk してください。。。。。。。。。。
     ***********************************************************************/
    public static final int ARRAY_DELETE_MODE = -2;							//現在不使用。
    public static final int ARRAY_NOT_INDEX = -1;

    public static final int JUSHUINDEX_1RETSUME = 0;	//if count < JUSHUINDEX_* then loop break*/
    public static final int JUSHUINDEX_2RETSUME = 1;	//if count < JUSHUINDEX_2RETSUME then loop break*/
    /**
     * Number of JUSHUINDEX_ values, which are 0 and 1.
     */
    public static final int JUSHUINDEX_SIZE = 2;

    public static final int SHOWINDEX_1RETSUME = 0;
    public static final int SHOWINDEX_2RETSUME = 1;
    public static final int SHOWINDEX_3RETSUME = 2;
    /**
     * Number of SHOWINDEX_ values, which run from 0 to 2.
     */
    public static final int SHOWINDEX_SIZE = 3;

    /**
     * Final and 0, so GetShowJushuIndex always returns 0.
     */
    private static final int m_nShowJushuIndex = 0;
    //現在画面に表示している樹種ID
    public static int GetShowJushuIndex(){return m_nShowJushuIndex;}

    /**
     * Stored as given, with no range check.
     */
    private static int m_nEditJushuIndex = 0;
    public static void SetEditJushuIndex(int _nIndex){m_nEditJushuIndex = _nIndex;}
    public static int GetEditJushuIndex(){return m_nEditJushuIndex;}
    /***************************
     * 個別データクラス
     * **************************/
    private CCalcConfig m_pCalcConfig;
    private CCoordinateManageArray m_paCoordinateManage = null;
    private CDrawManage m_pDrawManage = null;

    public AppPh21Application()        // コンストラクタ
    {
        super();
    }

    public CCalcConfig GetCalcConfig() { return m_pCalcConfig; }
    // 丸太の動的配列(アプリでの丸太一覧)
    public CCoordinateManageArray GetCoordinateManageArray() {return m_paCoordinateManage;}
    // 計測点描画、ボタン描画用
    public CDrawManage GetDrawManage() {return m_pDrawManage;}
    public static AppPh21Application getApplication() {
        return m_pAaaPh21;
    }
    /**
     * Same context that onCreate also stores in AppData.m_appContext. It is null before onCreate
     * runs.
     */
    public static Context m_pApplication = null;

    public void onCreate(Context context) {
        try {
            m_pApplication = context;
            AppData.m_appContext = context;

            AppData.DATAFOLDER = AppPh21Application.APP_DATAFOLDER;
            AppData.CATCH_INFO_FILE = jbase.CheckSDCard() + APP_DATAFOLDER + "/" + APP_CATCHFILE;
            //destination path

            File fileBro = new File(AppData.CATCH_INFO_FILE);
            fileBro.exists();
            AppData.SetOnCheckCreateFolderListener(this);
            AppData.m_Configsys.m_context = context;
            AppData.m_Version = m_VersionInfo;
            //config's destination
            m_strInitConfigSavePath = jbase.CheckSDCard() + "/" + APP_DATAFOLDER + "/CONFIG";
            File file = new File(m_strInitConfigSavePath);
            if (file.exists() == false) {
                // mkdirs also creates any missing parent folders.
                file.mkdirs();
            }
            m_strInitConfigSavePath = m_strInitConfigSavePath + "/ConfigHando.conf";
            //configのフルパス

            //data's destination
            m_strDataSavePath = "";

            //初期化時
            SetInitializeApp();

        } catch (Throwable e) {
            // A failure is turned into text for AppData.SCH2 instead of propagating. If it happens
            // before SetInitializeApp on a first run, the getters return null.
            String error = e.toString();
            AppData.SCH2(error);
        }
    }

    @Override
    public boolean OnCheckCreateFolderListener(StringBuilder strErrorText)
    {
        return false;
    }

    /**
     * Returns the highest of the three serialization version constants.
     */
    public int GetSerializableID() {
        return AppPh21Application.SERIALIZABLEVERID_3;
    }

    @Override
    public boolean OnDatainitialListener(StringBuilder _stbError) {
        return false;
    }

    /**
     * Replaces all three data objects with new ones and discards their earlier state. Each one is
     * given the shared singleton rather than this, so objects built through another instance still
     * point at the singleton.
     */
    public void SetInitializeApp() {
        m_pCalcConfig = null;
        m_paCoordinateManage = null;
        m_pDrawManage = null;

        m_pCalcConfig = new CCalcConfig(AppPh21Application.getApplication());
        ArrayList<CWoodMaster> paWoodMaster = new ArrayList<CWoodMaster>(
                3);
        // Three wood-master slots are made, and only slot 0 is flagged in use.
        paWoodMaster.add(0, new CWoodMaster(AppPh21Application.getApplication()));
        paWoodMaster.add(1, new CWoodMaster(AppPh21Application.getApplication()));
        paWoodMaster.add(2, new CWoodMaster(AppPh21Application.getApplication()));

        paWoodMaster.get(0).SetUseFlg(true);
        m_pCalcConfig.SetConfigVal("", paWoodMaster, new CVehicle(), new CDump(1.0), R.id.radioVehicle,
                R.id.radioKijunUI);
        m_pCalcConfig.SetVehicleDumpLoadType(0);

        // 丸太の動的配列を作成
        m_paCoordinateManage = new CCoordinateManageArray(AppPh21Application.getApplication());

        // 計測点描画、ボタン描画用

        m_pDrawManage = new CDrawManage(AppPh21Application.getApplication());
    }
    /**
     * データディレクトリの親ディレクトリを変更する。
     **/
    public void SetPicDataChangeDirectry(String _strDirectry)
    {
        // The data path becomes root + APP_DATAFOLDER + "/" + the given folder. After onCreate it
        // stays empty until this method is called.
        m_strDataSavePath =  jbase.CheckSDCard() + APP_DATAFOLDER + "/" + _strDirectry;
    }
}
