/*
 * Holds the data for making the outline automatically from tree circles. The circle list, the
 * resulting outline point lists and the OpenCV parameters are serialized. The real-coordinate
 * copies, area and volume results, per-key hash tables and the deleted-circle store are transient.
 * MakeAutoGaishuu feeds each circle's centre and radius to JKeisanTest and stores the returned
 * point lists as the outline. UpdateCircleKeikyuuData has the application's coordinate manager
 * recalculate area and volume when needed, then sets each circle's Keikyuu from the radius of the
 * matching real-coordinate circle. Double.MAX_VALUE in a result marks it as not yet calculated,
 * and native methods run the OpenCV single-tree recognition.
 */
package torvodor.maruta.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import torvodor.maruta.ActFreedPictActivity;
import torvodor.maruta.AppPh21Application;
import torvodor.maruta.base.CDelUndoCircle;
import torvodor.maruta.base.primitiv.JDCircle;
import torvodor.maruta.base.primitiv.JDCircleKeikyuu;
import torvodor.maruta.gaishuu.woodar.Cam.primitive.JDPoint;
import torvodor.maruta.gaishuu.woodar.Cam.primitive.JDoubleCnt;
import torvodor.maruta.gaishuu.woodcal.primitive.JKeisanTest;
import torvodor.maruta.gaishuu.woodcal.primitive.JMarutaDataBaseClass;

// 外周図作成（自動設定）データを格納するクラス
public class CCoordMakeAuto implements Serializable{

    private static final long serialVersionUID = 2710023269418791272L;

    /**
     * OpenCV recognition settings; the constructor creates them with initial values from
     * SetInitParam, and SerializableCopy copies them from another object.
     */
    private COpenCVParameter m_pOpenCVParameter;

    public static final String AUTO_GAISHUU = "外周作成";
    public static final String AUTO_CVCONFIG = "単木認識";

    // 外周図を作成するときに使用。（実座標系で使用するデータ）
    private transient ArrayList<ArrayList<JDPoint>> m_paPntGaishuuJitsuzahyou;
    // 外周積の計算結果格納
    private transient double m_dbGaishuuMenseki;
    /**
     * Each area and volume result stays at Double.MAX_VALUE until a setter stores a value, and the
     * matching Clear method puts it back.
     */
    private transient double m_dbGaishuuZaiseki;

    // 立木作業で設定した立木情報を格納する。
    private transient ArrayList<JDCircleKeikyuu> m_CircleListJitsuzahyou;

    // 単木積の計算結果格納
    private transient double m_dbTanbokuMenseki;
    private transient double m_dbTanbokuZaiseki;

    // 単木積・材積の計算結果
    private transient HashMap<Integer, JDoubleCnt> m_hashTanbokuMenseki;
    private transient HashMap<Integer, JDoubleCnt> m_hashTanbokuZaiseki;

    // シリアライズ対象
    private ArrayList<ArrayList<JDPoint>> m_paPntGaishuu;       // 結果として出力された外周点座標
    private ArrayList<JDCircleKeikyuu> m_CircleList;            // 立木作業で作成した円を一括で格納
    private transient CDelUndoCircle m_pDelUndoCircle;          // m_CircleListから削除した円の情報を格納する。

    /**
     * Being transient, this is not written on serialization and comes back null, because Java's
     * default deserialization runs no constructor of this class; the same holds for every other
     * transient field here.
     */
    private transient AppPh21Application m_pApp;

    /**
     * Every result starts at the Double.MAX_VALUE marker. m_pApp comes from
     * AppPh21Application.getApplication(), while pApp is passed only to COpenCVParameter.
     */
    public CCoordMakeAuto(AppPh21Application pApp) {
        m_paPntGaishuuJitsuzahyou = new ArrayList<ArrayList<JDPoint>>();
        m_dbGaishuuMenseki = Double.MAX_VALUE;
        m_dbGaishuuZaiseki = Double.MAX_VALUE;
        m_CircleListJitsuzahyou = new ArrayList<JDCircleKeikyuu>();
        m_dbTanbokuMenseki = Double.MAX_VALUE;
        m_dbTanbokuZaiseki = Double.MAX_VALUE;

        m_hashTanbokuMenseki = new HashMap<Integer, JDoubleCnt>();
        m_hashTanbokuZaiseki = new HashMap<Integer, JDoubleCnt>();

        m_paPntGaishuu = new ArrayList<ArrayList<JDPoint>>();
        m_CircleList = new ArrayList<JDCircleKeikyuu>();
        m_pDelUndoCircle = new CDelUndoCircle();

        InitUI();
        m_pApp = AppPh21Application.getApplication();
        m_pOpenCVParameter = new COpenCVParameter(pApp);
        m_pOpenCVParameter.SetInitParam();
    }
    private void InitUI() {

    }

    /**
     * Empties each inner point list before the outer list, so any other holder of those inner
     * lists sees them emptied too.
     */
    public void ClearCalcGaishuuData() {
        for (int i = m_paPntGaishuuJitsuzahyou.size() - 1; i >= 0; -- i) {
            m_paPntGaishuuJitsuzahyou.get(i).clear();
        }
        m_paPntGaishuuJitsuzahyou.clear();
        m_dbGaishuuMenseki = Double.MAX_VALUE;
        m_dbGaishuuZaiseki = Double.MAX_VALUE;
    }
    /**
     * The hash tables of tree area and volume are left untouched.
     */
    public void ClearCalcTanbokuData() {
        m_CircleListJitsuzahyou.clear();
        m_dbTanbokuMenseki = Double.MAX_VALUE;
        m_dbTanbokuZaiseki = Double.MAX_VALUE;
    }
    public void ClearDelUndoCircle() {
        // 削除した円を格納したデータをクリアする
        if (m_pDelUndoCircle != null) {
            m_pDelUndoCircle.Clear();
        }
    }
    /**
     * Clears the serialized outline first, then the real-coordinate outline and its results
     * through ClearCalcGaishuuData.
     */
    public void ClearGaishuuData() {
        for (int i = m_paPntGaishuu.size() - 1; i >= 0; -- i) {
            m_paPntGaishuu.get(i).clear();
        }
        m_paPntGaishuu.clear();

        ClearCalcGaishuuData();
    }
    /**
     * Empties the circle list, then clears the real-coordinate circles and the tree results
     * through ClearCalcTanbokuData.
     */
    public void ClearTanbokuData() {
        for (int i = m_CircleList.size() - 1; i >= 0; -- i) {
            m_CircleList.clear();
        }
        ClearCalcTanbokuData();
    }

    /**
     * Getters return the stored objects themselves, so a caller that changes a returned list or
     * map changes this object's data.
     */
    public ArrayList<JDCircleKeikyuu> GetCircleList() {
        return m_CircleList;
    }
    public ArrayList<JDCircleKeikyuu> GetCircleListJitsuzahyou() {
        return m_CircleListJitsuzahyou;
    }
    public CDelUndoCircle GetDelUndoCircle() {
        return m_pDelUndoCircle;
    }
    public double GetGaishuuMenseki() {
        return m_dbGaishuuMenseki;
    }
    public double GetGaishuuZaiseki() {
        return m_dbGaishuuZaiseki;
    }
    public HashMap<Integer, JDoubleCnt> GetHashTanbokuMenseki() {
        return m_hashTanbokuMenseki;
    }
    public HashMap<Integer, JDoubleCnt> GetHashTanbokuZaiseki() {
        return m_hashTanbokuZaiseki;
    }
    public COpenCVParameter GetOpenCVParameter() {
        return m_pOpenCVParameter;
    }
    public ArrayList<ArrayList<JDPoint>> GetPntGaishuu() {
        return m_paPntGaishuu;
    }
    public ArrayList<ArrayList<JDPoint>> GetPntGaishuuJitsuzahyou() {
        return m_paPntGaishuuJitsuzahyou;
    }
    public double GetTanbokuMenseki() {
        return m_dbTanbokuMenseki;
    }
    public double GetTanbokuZaiseki() {
        return m_dbTanbokuZaiseki;
    }

    // 外周図点群の作成
    public ArrayList<ArrayList<JDPoint>> MakeAutoGaishuu() {
        // JKeisanTest works in two steps: execRun2 takes the circle data, and execRun3 returns the
        // outline point lists.
        JKeisanTest pCalc = new JKeisanTest();
        ArrayList<JMarutaDataBaseClass> Data = new ArrayList<JMarutaDataBaseClass>();
        ArrayList<ArrayList<JDPoint>> pdlistPnt = null;

        // With no circles the method returns null and leaves the stored outline as it is.
        int nSuu = m_CircleList.size();
        if (nSuu == 0)
            return pdlistPnt;

        for (int i = 0; i < nSuu; ++i) {
            JDCircle circle = m_CircleList.get(i);
            // Each circle becomes one JMarutaDataBaseClass built from its centre x, y and radius,
            // in list order.
            JMarutaDataBaseClass clsBase = new JMarutaDataBaseClass(circle.x, circle.y, circle.radius);
            Data.add(clsBase);
        }
        // Any Throwable from the calculation is caught and dropped, so a failure shows up only as
        // a null return.
        try {
            pCalc.execRun2(Data);
            pdlistPnt = pCalc.execRun3();
        } catch (Throwable th) {
            th.toString();
        }
        // After a failed calculation the previous outline is kept.
        if (pdlistPnt != null)
            m_paPntGaishuu = pdlistPnt;
        return pdlistPnt;
    }

    // nMode = 1：立木データは傾級を0にしてコピー
    // nMode = 2以上：立木データをそのままコピー
    // 外周情報はnModeに関わらずコピーする
    public void SerializableCopy(CCoordMakeAuto pSrc, int nMode) {
        // The OpenCV parameters are copied whatever nMode is.
        m_pOpenCVParameter.Copy(pSrc.GetOpenCVParameter(), true);

        // 空にする
        m_CircleList.clear();
        m_paPntGaishuu.clear();

        // For nMode 2 or more the list is a shallow clone that shares the source's circle objects.
        // For nMode 1 each source circle is rebuilt as a new JDCircleKeikyuu with 0. For nMode 0
        // or below the circle list is left empty.
        if (nMode >= 2) {
            m_CircleList = (ArrayList<JDCircleKeikyuu>) pSrc.GetCircleList().clone();
        }
        else {
            if (nMode == 1) {
                for (int i = 0, nSize = pSrc.GetCircleList().size(); i < nSize; i++) {
                    JDCircleKeikyuu data = new JDCircleKeikyuu((JDCircle) pSrc.GetCircleList().get(i), 0);
                    m_CircleList.add(data);
                }
            }
        }
        // A shallow clone, so the inner point lists are shared with pSrc.
        m_paPntGaishuu = (ArrayList<ArrayList<JDPoint>>) pSrc.GetPntGaishuu().clone();
    }
    /**
     * Keeps a shallow copy: later adds or removes on pSrc do not reach this list, but the circle
     * objects are shared.
     */
    public void SetCircleList(ArrayList<JDCircleKeikyuu> pSrc) {
        m_CircleList = (ArrayList<JDCircleKeikyuu>) pSrc.clone();
    }
    public void SetDelUndoCircle(CDelUndoCircle pSrc) {
        m_pDelUndoCircle = pSrc;
    }
    public void SetGaishuuMenseki(double dbSrc) {
        m_dbGaishuuMenseki = dbSrc;
    }
    public void SetGaishuuZaiseki(double dbSrc) {
        m_dbGaishuuZaiseki = dbSrc;
    }
    public void SetHashTanbokuMenseki(HashMap<Integer, JDoubleCnt > hashTankbokuMaster) {
        m_hashTanbokuMenseki = hashTankbokuMaster;
    }
    public void SetHashTanbokuZaiseki(HashMap<Integer, JDoubleCnt > hashTankbokuMaster) {
        m_hashTanbokuZaiseki = hashTankbokuMaster;
    }
    /**
     * Clears the circle list, the outline data and the tree results, but not the deleted-circle
     * store, the hash tables or the OpenCV parameters.
     */
    public void SetInitialize() {
        m_CircleList.clear();
        ClearGaishuuData();
        ClearCalcTanbokuData();
    }
    public void SetTanbokuMenseki(double dbSrc) {m_dbTanbokuMenseki = dbSrc;}
    public void SetTanbokuZaiseki(double dbSrc) {m_dbTanbokuZaiseki = dbSrc;}

    // ↓立木の傾級更新処理↓
    // 【引　数】
    //        idx ：対象の座標管理（INDEX）
    //        aNum：-1の時は全ての円を更新する。それ以外はINDEXで更新する対象の円を指定する
    //        bForce：円数が実座標の円数と一致していても面積・材積を再計算するかの判定
    public boolean UpdateCircleKeikyuuData(int idx, int aNum, boolean bForce) {

        // Returns false when there are no circles, or when the coordinate manager at idx fails
        // CheckKijunDataByLineOrKeikyuu.
        if (m_CircleList.size() <= 0) {
            return false;
        }
        if (m_pApp.GetCoordinateManageArray().GetCoordManage(idx).CheckKijunDataByLineOrKeikyuu() == false) {
            return false;
        }

        // 円数が一致していない、または強制更新時は面積・材積を再計算する
        if (!(m_CircleList.size() == m_CircleListJitsuzahyou.size() && !bForce)) {
            CCoordinateManage.CalcSousekiErrType err = m_pApp.GetCoordinateManageArray().CalcMensekiZaiseki(idx);
            if (err != CCoordinateManage.CalcSousekiErrType.CALC_ERR_NOTGAISHUU) {
                return false;
            }
        }

        // 平均傾級の決定
        int nStart = 0;
        int nEnd = 0;
        // Example with 5 circles: aNum -1 updates indices 0 to 4, aNum 3 updates only index 3, and
        // aNum 5 returns true with nothing updated.
        if (aNum == -1) {       // 全データ更新
            nEnd = m_CircleList.size();
        }
        else {                  // 指定エリアの更新
            nStart = aNum;
            nEnd = nStart + 1;
            if (nStart >= m_CircleList.size()) return true;
            if (nEnd <= m_CircleList.size()) {
                // 正常な範囲
            }
            else return true;
        }
        for (int i = nStart; i < nEnd; i++) {
            // The class level comes from GetKeikyuuByRadius using the radius of the
            // real-coordinate circle at the same index, so that list must reach at least nEnd
            // entries.
            m_CircleList.get(i).Keikyuu = ActFreedPictActivity.m_stcActivity.GetDNZMaster().GetKeikyuuByRadius(m_CircleListJitsuzahyou.get(i).radius);
        }

        return true;
    }
    // ↑立木の傾級更新処理↑

    // OpenCV単木認識処理
    public native double[] circleInfoFromJNI(String testImgPass, int tempWHRate, int textSize, int textTD,
                                             int isColorImg, int sampleRGB, int tdRate, int dbhWidth, int nm0,
                                             int nm1, int nm2, int nm3, int isHazure);

    /**
     * Takes the image and template as long handles plus further int settings, and like
     * circleInfoFromJNI returns its results as a double array from native code bound through JNI.
     */
    public native double[] circleInfoFromJNIMat2(long imgAddr, long tempAddr, int tempWHRate, int textSize, int textTD,
                                                 int isColorImg, int sampleRGB, int tdRate, int dbhWidth, int nm0,
                                                 int nm1, int nm2, int nm3, int isHazure, int isNexus, int sampleR,
                                                 int sampleG, int sampleB) ;
}
