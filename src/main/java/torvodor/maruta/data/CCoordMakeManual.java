/*
 * Holds the manual outline setup: a two-point base line, the points of m_aPolyPnt kept in x order,
 * and in a parallel list the foot of each point's perpendicular on the base line. SortInsertPnt
 * adds a point and its foot together, and UpdateSuisenData recomputes the feet after the base line
 * changes. CalcBaseDisHeight turns screen lengths into real ones using the ratio of the base
 * line's real length, from the coordinate manager, to its screen length. Float.MAX_VALUE in a base
 * point marks it as unset. The undo target type and index, set by SetTorikesiStatus, let
 * CheckTorikesiStatus decide whether an edit at a given index passes.
 */
package torvodor.maruta.data;

import java.io.Serializable;
import java.util.ArrayList;

import torvodor.maruta.AppPh21Application;
import torvodor.maruta.base.jkeisan;
import torvodor.maruta.base.primitiv.JFPoint;
import torvodor.maruta.base.primitiv.JFPoint2;
import torvodor.maruta.gaishuu.woodar.Cam.primitive.JDPoint;

// 外周図作成（手動設定）データを格納するクラス
public class CCoordMakeManual implements Serializable{

    private static final long serialVersionUID = -7458598890254158610L;

    public static final int TORIKESI_DATA_NULL = -1;    // 取消の無効データ用
    public static final int TORIKESI_DATA_BASE = 0;     // 取消対象　補正基準線
    public static final int TORIKESI_DATA_TAKAKU = 1;     // 取消対象　座標データ
    // フラグ.TorikesiData；m_nTorikesi_PntIndex
    // TORIKESI_DATA_BASE；0   ：基準線1点目を対象とする
    // TORIKESI_DATA_BASE；1   ：基準線2点目を対象とする
    // TORIKESI_DATA_TAKAKU；X ：対象の高圧点のINDEX数

    // 外周点座標。m_aBasePntには基準線点座標を格納し、m_aPolyPntには高圧点座標を格納する。
    private JFPoint[] m_aBasePnt;

    // 以下はシリアライズ対象
    private ArrayList<JFPoint2> m_aPolyPnt;

    // 高圧点から基準線への垂線の足の座標を格納していく配列
    private ArrayList<JFPoint2> m_aSuisenPnt;

    // 現在の取消対象がどの種類のデータか
    private int m_nTorikesi_PntType;

    // シリアライズ対象
    // 取消対象を識別するIndex
    private int m_nTorikesi_PntIndex;

    // 座標作成関連操作関連
    private transient CCoordinateManualControl m_pCoordManualController;
    // 座標作成手動操作関連エクスポート
    private transient CCoordMakeManualExport m_pCoordMakeManualExport;

    /**
     * Stored from the constructor argument and used by CalcBaseDisHeight to reach the coordinate
     * manager.
     */
    private transient AppPh21Application m_pApp;

    /**
     * Both base points start at Float.MAX_VALUE, the unset marker checked by CheckBaseLineData,
     * and no undo target is set.
     */
    public CCoordMakeManual(AppPh21Application pApp) {

        m_aPolyPnt = new ArrayList<JFPoint2>();
        m_aSuisenPnt = new ArrayList<JFPoint2>();

        m_aBasePnt = new JFPoint[2];
        m_aBasePnt[0] = new JFPoint();
        m_aBasePnt[1] = new JFPoint();

        m_aBasePnt[0].SetPoint(Float.MAX_VALUE, Float.MAX_VALUE);
        m_aBasePnt[1].SetPoint(Float.MAX_VALUE, Float.MAX_VALUE);

        m_nTorikesi_PntType = TORIKESI_DATA_NULL;  // 取消対象なし
        m_nTorikesi_PntIndex = TORIKESI_DATA_NULL;  // 取消対象なし

        m_pApp = pApp;

        InitUI();
    }
    private void InitUI() {
        m_pCoordManualController = new CCoordinateManualControl(m_pApp);
        m_pCoordMakeManualExport = new CCoordMakeManualExport(m_pApp);
    }

    // 図面計測距離と実測距離の比率で基準線から高圧点までの距離を各々計算する。
    // Arg 1:高圧点SerialNo, 2:paSuisenPntｻｲｽﾞ, 3:基準線始点からの直線長さ, 4:計算結果, 5:基準線INDEX
    public boolean CalcBaseDisHeight(int nIdx, int nPntSize, double dbTyokusenLength, ArrayList<Double> list, int dbKijunIndex)
    {
        // Adds two values to list: the real perpendicular length, then the real distance along the
        // base line to this foot. That distance is measured from the previous foot, or from the
        // base start for index 0.
        JFPoint pntTakaku = new JFPoint();
        JFPoint pntSuisen = new JFPoint();
        JFPoint pntBase = new JFPoint();
        JFPoint pntBase1st = GetBasePnt()[0];         // 補正基準線始点
        JFPoint pntBase2nd = GetBasePnt()[1];         // 補正基準線終点
        double dbKijunCalclate, dbKijunLen, dbKijunDis, dbTakakuDis;
        // 引数設定させた基準線（X）の実距離を取得
        dbKijunLen = m_pApp.GetCoordinateManageArray().GetCoordManage(dbKijunIndex).GetLength_TwoPntLengthByKijunLength(
                        new JDPoint(pntBase1st.x, pntBase1st.y), new JDPoint(pntBase2nd.x, pntBase2nd.y));

        // 基準線始点から終点までのUI表面にある直線距離
        dbKijunCalclate = jkeisan.__BeComm_CalcLengthPnt(pntBase1st, pntBase2nd);
        ArrayList<JFPoint2> paPntTakaku = GetPolyPnt();            // 高圧点リスト
        ArrayList<JFPoint2> paPntSuisen = GetSuisenPnt();        // 垂線リスト
        pntBase.SetPoint(pntBase1st.x, pntBase1st.y);                // 基準線計算用
        if (nIdx < nPntSize) {
            if (nIdx != 0)
                pntBase.SetPoint(paPntSuisen.get(nIdx - 1).x, paPntSuisen.get(nIdx - 1).y);
            pntSuisen.SetPoint(paPntSuisen.get(nIdx).x, paPntSuisen.get(nIdx).y);
            pntTakaku.SetPoint(paPntTakaku.get(nIdx).x, paPntTakaku.get(nIdx).y);
            // 垂線長さ算出
            dbTakakuDis = jkeisan.__BeComm_CalcLengthPnt(pntSuisen, pntTakaku);
            // 垂線長さ
            dbTakakuDis = dbTakakuDis * dbKijunLen / dbKijunCalclate;
            // 基準線長さ
            dbKijunDis = jkeisan.__BeComm_CalcLengthPnt(pntBase, pntSuisen);
            // 基準線長さ
            dbKijunDis = dbKijunDis * dbKijunLen / dbKijunCalclate;
        }
        // 終点は対象外
        else if (nIdx == nPntSize) {
            // For the index one past the last point, the height is 0 and the distance is what
            // remains of the real base length after dbTyokusenLength. Any later index gives 0 for
            // both.
            dbTakakuDis = 0.000f;
            dbKijunDis = dbKijunLen - dbTyokusenLength;
        }
        else {
            dbTakakuDis = 0.000f;
            dbKijunDis = 0.000f;
        }
        // Both values are cut to four decimal places by suti_cut in SUTI_DOWN mode before they are
        // added, height first.
        double a = jkeisan.suti_cut(dbTakakuDis, 4, jkeisan.SUTI_DOWN);
        double b = jkeisan.suti_cut(dbKijunDis, 4, jkeisan.SUTI_DOWN);
        list.add(a);
        list.add(b);
        // 基準線距離が無効な座標は次にいかない。
        if (b <= 0)
            return false;
        else
            return true;
    }


    /**
     * True only when both base points are set, that is, none of their four coordinates is
     * Float.MAX_VALUE.
     */
    public boolean CheckBaseLineData() {
        if (m_aBasePnt[0].x != Float.MAX_VALUE && m_aBasePnt[0].y != Float.MAX_VALUE &&
                m_aBasePnt[1].x != Float.MAX_VALUE && m_aBasePnt[1].y != Float.MAX_VALUE)
            return true;
        return false;
    }
    // 基準線1点目が格納されている状態でtrue
    public boolean CheckBaseLineData_First() {
        if (m_aBasePnt[0].x != Float.MAX_VALUE && m_aBasePnt[0].y != Float.MAX_VALUE)
            return true;
        return false;
    }

    // nFlg   0;基準線データに対する操作、編集
    //       1;座標データに対する操作、編集
    public boolean CheckTorikesiStatus(int nFlg, int nPntIdx)
    {
        // With no undo target, every edit passes.
        if (m_nTorikesi_PntType == TORIKESI_DATA_NULL)
            return true;

        // 高圧点なし。
        if (nFlg == 1 && m_nTorikesi_PntType != TORIKESI_DATA_TAKAKU)
            return true;
        // 基準線。
        if (nFlg == 0 && m_nTorikesi_PntType == TORIKESI_DATA_BASE && m_nTorikesi_PntIndex < nPntIdx)
            return true;
        // Reached with nFlg 1 only for a point target. Example: with a point target at index 2,
        // nPntIdx 3 passes and nPntIdx 2 fails. With a point target, nFlg 0 never passes.
        if (nFlg == 1 && m_nTorikesi_PntIndex < nPntIdx)
            return true;

        return false;
    }
    /**
     * Copies the base point values into this object's own points and replaces both lists with
     * shallow clones of the source lists; the undo state is not copied.
     */
    public void Copy(CCoordMakeManual pSrc, int nState) {
        m_aBasePnt[0].SetPoint(pSrc.GetBasePnt()[0].x, pSrc.GetBasePnt()[0].y);
        m_aBasePnt[1].SetPoint(pSrc.GetBasePnt()[1].x, pSrc.GetBasePnt()[1].y);

        m_aPolyPnt.clear();
        m_aSuisenPnt.clear();

        m_aPolyPnt = (ArrayList<JFPoint2>) pSrc.GetPolyPnt().clone();
        m_aSuisenPnt = (ArrayList<JFPoint2>) pSrc.GetSuisenPnt().clone();
    }
    public JFPoint[] GetBasePnt() {
        return m_aBasePnt;
    }
    public CCoordinateManualControl GetCoordManualContoroll() {
        return m_pCoordManualController;
    }
    public CCoordMakeManualExport GetCoordManualExport() {
        return m_pCoordMakeManualExport;
    }
    /**
     * Only y is updated, so x stays at Float.MIN_VALUE, and with no points the start value is
     * returned as it is.
     */
    public JFPoint GetMaxYData() {
        int nSize = m_aPolyPnt.size();
        JFPoint pnt = new JFPoint(Float.MIN_VALUE, Float.MIN_VALUE);
        for (int i = 0; i < nSize; i++) {
            if (pnt.y < m_aPolyPnt.get(i).y) {
                pnt.y = m_aPolyPnt.get(i).y;
            }
        }
        return pnt;
    }
    /**
     * Same scan for the smallest y; x stays at Float.MAX_VALUE, and an empty list returns both
     * coordinates as Float.MAX_VALUE.
     */
    public JFPoint GetMinYData() {
        int nSize = m_aPolyPnt.size();
        JFPoint pnt = new JFPoint(Float.MAX_VALUE, Float.MAX_VALUE);
        for (int i = 0; i < nSize; i++) {
            if (pnt.y > m_aPolyPnt.get(i).y) {
                pnt.y = m_aPolyPnt.get(i).y;
            }
        }
        return pnt;
    }
    public ArrayList<JFPoint2> GetPolyPnt() {
        return m_aPolyPnt;
    }
    public ArrayList<JFPoint2> GetSuisenPnt() {
        return m_aSuisenPnt;
    }
    public int GetTorikesiIndex() {
        return m_nTorikesi_PntIndex;
    }
    public int GetTorikesiType() {       // 取消対象が補正基準線か座標データか
        return m_nTorikesi_PntType;
    }
    /**
     * Copies the coordinates of pSrc's first two points into the points already held, so pSrc
     * needs at least two entries.
     */
    public void SetBasePnt(JFPoint[] pSrc) {
        m_aBasePnt[0].SetPoint(pSrc[0].x, pSrc[0].y);
        m_aBasePnt[1].SetPoint(pSrc[1].x, pSrc[1].y);
    }
    public void SetCoordManualContoroll(CCoordinateManualControl pSrc) {
        m_pCoordManualController = pSrc;
    }
    public void SetCoordManualExport(CCoordMakeManualExport pSrc) {
        m_pCoordMakeManualExport = pSrc;
    }

    /**
     * Also resets the export object, which SetInitializeCoordinate does not; neither method resets
     * the undo state.
     */
    public void SetInitialize() {
        m_aBasePnt[0].SetPoint(Float.MAX_VALUE,  Float.MAX_VALUE);
        m_aBasePnt[1].SetPoint(Float.MAX_VALUE,  Float.MAX_VALUE);

        m_aPolyPnt.clear();
        m_aSuisenPnt.clear();

        m_pCoordMakeManualExport.SetInitialize();
    }
    public void SetInitializeCoordinate() {
        // 座標データをクリアする
        m_aBasePnt[0].SetPoint(Float.MAX_VALUE,  Float.MAX_VALUE);
        m_aBasePnt[1].SetPoint(Float.MAX_VALUE,  Float.MAX_VALUE);

        m_aPolyPnt.clear();
        m_aSuisenPnt.clear();
    }
    /**
     * A shallow clone, so the point objects are shared with pSrc.
     */
    public void SetPolyPnt(ArrayList<JFPoint2> pSrc) {
        m_aPolyPnt = (ArrayList<JFPoint2>) pSrc.clone();
    }
    public void SetSuisenPnt(ArrayList<JFPoint2> pSrc) {
        m_aSuisenPnt = (ArrayList<JFPoint2>) pSrc.clone();
    }
    public void SetTorikesiIndex(int nIndex) {
        m_nTorikesi_PntIndex = nIndex;
    }
    // 取消対象を識別するIndex設定処理
    public void SetTorikesiStatus(int nTyousetsuFlg) {
        // 座標データあり
        if (GetPolyPnt().size() > 0) {
            // With any points present, the target is the point at index nTyousetsuFlg.
            m_nTorikesi_PntType = TORIKESI_DATA_TAKAKU;
            m_nTorikesi_PntIndex = nTyousetsuFlg;
        }
        // 座標データなし
        else {
            // Lineデータ定着あり
            if (CheckBaseLineData_First()) {
                // Line終点あり
                if (CheckBaseLineData()) {
                    // A complete base line makes its second point the target, and a half-set one
                    // its first.
                    m_nTorikesi_PntType = TORIKESI_DATA_BASE;
                    m_nTorikesi_PntIndex = 1;
                }
                else {
                    m_nTorikesi_PntType = TORIKESI_DATA_BASE;
                    m_nTorikesi_PntIndex = 0;
                }
            }
            else {
                // With no base line and no points, the type is none, but the index still takes
                // nTyousetsuFlg.
                m_nTorikesi_PntType = TORIKESI_DATA_NULL;
                m_nTorikesi_PntIndex = nTyousetsuFlg;
            }
        }
    }
    public void SetTorikesiType(int nType) {
        m_nTorikesi_PntType = nType;
    }
    // 挿入位置とSuisen座標を計算
    public boolean SortInsertPnt(JFPoint2 point) {
        JDPoint suisen = jkeisan.suisen(m_aBasePnt[0].x,m_aBasePnt[0].y,m_aBasePnt[1].x,m_aBasePnt[1].y,point.x,point.y);
        JFPoint2 suisenPoint = new JFPoint2();
        suisenPoint.x = (float)suisen.x;
        suisenPoint.y = (float)suisen.y;
        // Rejects the point when its foot lies outside the base line's x range or when point.y is
        // greater than the foot's y. The x check assumes the first base point has the smaller x.
        if (!(m_aBasePnt[0].x <= suisenPoint.x && suisenPoint.x <= m_aBasePnt[1].x && point.y <= suisenPoint.y))
            return false;

        int Size = m_aPolyPnt.size();
        int i;
        // Inserts before the first point whose x is at least point.x, which keeps x order.
        // Example: with x values 10, 30 and 50, a new x of 30 goes to index 1 and an x of 60 goes
        // to the end.
        for (i = 0; i < Size; i++) {
            JFPoint base = (JFPoint) m_aPolyPnt.get(i);
            if (point.x <= base.x)
                break;
        }
        m_aPolyPnt.add(i, point);
        // The foot goes to the same index so the two lists stay parallel.
        m_aSuisenPnt.add(i, suisenPoint);
        return true;
    }
    // 基準線が再設定された時の処理
    public void UpdateSuisenData() {
        // Needs m_aSuisenPnt to be at least as long as m_aPolyPnt, since set does not grow the
        // list.
        int nPntSize = m_aPolyPnt.size();
        for (int nIdx = 0; nIdx < nPntSize; nIdx++) {
            JFPoint2 point = m_aPolyPnt.get(nIdx);
            JDPoint suisen = jkeisan.suisen(m_aBasePnt[0].x,m_aBasePnt[0].y,m_aBasePnt[1].x,m_aBasePnt[1].y,point.x,point.y);
            JFPoint2 suisenPoint = new JFPoint2();
            suisenPoint.x = (float)suisen.x;
            suisenPoint.y = (float)suisen.y;
            // Stops at the first foot outside the base line's x range, leaving that foot and all
            // later ones unchanged; unlike SortInsertPnt, y is not checked here.
            if (!(m_aBasePnt[0].x <= suisenPoint.x) || !(suisenPoint.x <= m_aBasePnt[1].x))
                return;

            m_aSuisenPnt.set(nIdx, suisenPoint);
        }
    }
}
