/*
 * Stores a sequence of circle-recognition results and turns a chosen one, or a merge of several,
 * into the circle list that is drawn. Results arrive as copies through AddBackupBuffByCalcKeikyuu
 * and leave only through ClearNinshikiKekka. AddByougaBuff records the chosen index in
 * m_nGetDataIndex and builds the circles: one result for 0 to 5, or GetIntegrationCircle for 6 and
 * 7. It passes them to UpdateKeikyuu and then posts a delayed redraw. GetIntegrationCircle relies
 * on the overlap tests in GetChoufukuCircleRadius and IsRinsetsuCircleRadius.
 */
package norririo.maruta.data;

import android.widget.Toast;

import java.util.ArrayList;

import norririo.maruta.ActFreedPictActivity;
import norririo.maruta.AppPh20Application;
import norririo.maruta.base.jkeisan;
import norririo.maruta.base.primitiv.JCircleSearch;
import norririo.maruta.base.primitiv.JDCircleKeikyuu;

public class CRinsetuCircleResultMaster {

    /**
     * 切点認識結果配列
     */
    private ArrayList<CRinsetuCircleResult> m_paCircleNinshikiKekka = null;
    /**
     * 親ポインタ
     */
    private ActFreedPictActivity pappPointa = null;

    /** Applicationクラス */
    private AppPh20Application m_pApp = null;

    /**
     * コンストラクタ
     * @param parent 親アクティビティ
     */
    public CRinsetuCircleResultMaster(ActFreedPictActivity parent) {
        m_paCircleNinshikiKekka = new ArrayList<>();
        this.pappPointa = parent;
        // The application object is reached through parent, so parent must be non-null and its
        // activity's application must be an AppPh20Application, or the cast throws.
        m_pApp = (AppPh20Application)(parent.getMarutaAcitivity().getApplication());
    }

    /**
     * 重なっている円とその重なり量を取得する<br>
     * @param paline 円配列
     * @param line 対象の円
     * @param bGaishuOnly true：同一座標・同一半径の円を除外する
     * @return 重なり量とインデックスの配列
     */
    private ArrayList<JCircleSearch> GetChoufukuCircleRadius(final ArrayList<JDCircleKeikyuu> paline, final JDCircleKeikyuu line, boolean bGaishuOnly) {
        ArrayList<JCircleSearch> paResult = new ArrayList<>();
        for (int index = 0; index < paline.size(); index ++) {
            final JDCircleKeikyuu nextline = paline.get(index);
            // 同一円の除外
            if (nextline.x == line.x && nextline.y == line.y && (nextline.radius == line.radius & bGaishuOnly)) continue;

            double dDistance = jkeisan.__BeComm_CalcLengthPnt(nextline.x, nextline.y, line.x, line.y);
            // Overlap is the sum of the radii minus the distance from __BeComm_CalcLengthPnt. For
            // example, radii 10 and 5 at 12 overlap by 3; zero or less is dropped.
            double dWariai = nextline.radius  + line.radius - dDistance;
            if (dWariai <= 0.0 ) continue;

            JCircleSearch circle = new JCircleSearch();
            circle.SetMinDis(dWariai);
            circle.SetMinIndex(index);
            paResult.add(circle);
        }
        return paResult;
    }

    /**
     * 半径に対する割合を超えて重なっている円があるか判断
     * @param paline 円配列
     * @param line 対象の円
     * @param nKurawon 半径に対する許容割合
     * @param bGaishuOnly true：同一座標・同一半径の円を除外する
     * @return true：重なっている円がある
     */
    private boolean IsRinsetsuCircleRadius(final ArrayList<JDCircleKeikyuu> paline , JDCircleKeikyuu line , double nKurawon, boolean bGaishuOnly) {
        ArrayList<JCircleSearch> parinsetu = GetChoufukuCircleRadius(paline, line, bGaishuOnly);
        if (parinsetu.size() <= 0) return false;

        for (JCircleSearch circle : parinsetu) {
            // An overlap up to radius times nKurawon is tolerated: radius 10 with 0.4 allows 4, so
            // 3 passes and 5 returns true. With 0.0, any positive overlap returns true.
            if ( circle.GetMinDis() <= line.radius * nKurawon) continue;
            return true;
        }
        return false;
    }
    /**
     *  選択された径級計算配列へ更新する。<br>
     *
     * @param　paCircle 更新する径級計算の配列
     */
    private void UpdateKeikyuu(final ArrayList<JDCircleKeikyuu> paCircle) {
        // A null list changes nothing, while an empty list is still pushed through.
        if (paCircle == null) return;

// 対象とする座標管理クラスの取得
        CCoordinateManage	pCoordManage = m_pApp.GetCoordinateManageArray().GetCoordManage(0);

            // Works on the coordinate manager at index 0, and slot 0 of its array is initialized
            // before the new list is set.
            CCoordMakeManage [] pCoordMakeArray = pCoordManage.GetCoordMakeManage();
            // 初期化
            pCoordMakeArray[0].GetCoordMakeAuto().SetInitialize();
            // The circles go to the slot given by GetShowJushuIndex, which need not be 0.
            int nIndex = AppPh20Application.GetShowJushuIndex();
            pCoordMakeArray[nIndex].GetCoordMakeAuto().SetCircleList(paCircle);
// 住区データに対して分割処理を実行する
        pCoordManage.CalcJushuSplitOfZOKU_Of_JUSYUINDEXER();


        //座標制御項目配列のデータ更新
        m_pApp.GetCoordinateManageArray().UpdateTanbokuKeikyuuRetsuData(0, -1, false);
    }

    /**
     * 径級計算結果を追加します。<br>
     * 
     * @param buff 円計算結果
     */
    public void AddBackupBuffByCalcKeikyuu(final CRinsetuCircleResult buff) {
        // Stores a copy made by the copy constructor, so later changes to buff's fields or list do
        // not reach the stored entry.
        CRinsetuCircleResult lsSmzRinsetuWoodResult = new CRinsetuCircleResult(buff);
        m_paCircleNinshikiKekka.add (lsSmzRinsetuWoodResult);
    }

    /**
     * 認識結果を表示用に反映する。<br>
     * @param nIndex 反映する認識結果のインデックス（負の場合は前回のインデックス）
     */
    public void AddByougaBuff(int nIndex) {
        // 表示列のインデックスを取得
        int nKaokuGeometry = m_pApp.GetDrawManage().GetShowRetsuIndex();
        // 合成でない場合、かつ認識結果がない場合
        if (nIndex != 8 && nIndex != 9 && m_paCircleNinshikiKekka.size() <= 0) {
            // With no stored result and nIndex other than 8 or 9, only a toast is shown and
            // nothing is updated or redrawn.
            Toast.makeText(pappPointa.getMarutaAcitivity(), "認識を行ってください", Toast.LENGTH_SHORT).show();
            return;
        }

        // A negative nIndex reuses the previous index, which starts at 0. Indices above 7 build no
        // circles, so UpdateKeikyuu receives an empty list.
        if (nIndex >= 0) m_nGetDataIndex = nIndex;

        ArrayList<JDCircleKeikyuu>		ppaCircle = new ArrayList<>();
        // 追加処理
        if (m_nGetDataIndex <= 5) {
            // The index must be below the number of stored results, or ArrayList.get throws
            // IndexOutOfBoundsException.
            CRinsetuCircleResult ninshiki = m_paCircleNinshikiKekka.get(m_nGetDataIndex);
            if (ninshiki != null) {
                int nSize = ninshiki.GetCircle().size();
                for (JDCircleKeikyuu pnt : ninshiki.GetCircle()) {
                    ppaCircle.add(pnt.clone());
                }
            }
        }else{
            // 合成した場合
            if (m_nGetDataIndex == 6) {
                ppaCircle = GetIntegrationCircle(true);
            }else if (m_nGetDataIndex == 7) {
                ppaCircle = GetIntegrationCircle(false);
            }
        }

        //座標制御項目配列のデータ更新
        UpdateKeikyuu(ppaCircle);
        //描画を遅延して行う
        ActFreedPictActivity.m_handler.postDelayed(
            new Runnable() {
                @Override
                public void run() {
                    // Posted with delay 100 after UpdateKeikyuu has run; it draws the circles or
                    // outline and then invalidates the raster view.
                    pappPointa.GetDrawingView().DrawAutoByCircleOrGaishuu();
                    pappPointa.GetBaseViewRaster().invalidate2();
                }
            }, 100
        );
    }

    /** 認識結果をクリアする
     */
    public void	ClearNinshikiKekka() {
        m_paCircleNinshikiKekka.clear();
    }
    public int			GetCntByNinshikiKekka() {
        return m_paCircleNinshikiKekka.size();
    }

    /**
     * 認識結果を合成した円配列を取得<br>
     * @param bNinshikiFlg	true：size-3番目の結果で重なる円も除外する
     * @return 合成した円配列
     */
    public ArrayList<JDCircleKeikyuu> GetIntegrationCircle(boolean bNinshikiFlg) {
// 合成データをクリアする
        ArrayList<JDCircleKeikyuu>		pOutLine = new ArrayList<>();
        // pCircleBuff collects one result's accepted circles before any of them are added, so the
        // pOutLine tests never compare circles of the same result with each other.
        ArrayList<JDCircleKeikyuu>		pCircleBuff = new ArrayList<>();

        int nSize = m_paCircleNinshikiKekka.size();
// 最後の結果を除いて繰り返す
        for (int index = 0; index < nSize - 1; index ++) {
            // The last stored result is left out, so one result or none gives an empty merge. For
            // 5 results, indices 0 to 3 are merged and index 2 (nSize − 3) gets the strict test.
            CRinsetuCircleResult ninshiki = m_paCircleNinshikiKekka.get(index);
            if (ninshiki != null) {

                pCircleBuff.clear();
                for (JDCircleKeikyuu pnt : ninshiki.GetCircle()) {
                    // Result 0 is taken whole. A later circle is kept if no merged circle overlaps
                    // it by more than 0.4 of its radius. With bNinshikiFlg, the nSize − 3 result
                    // must also overlap no merged circle and no other circle of its own result.
                    if (index == 0 || (!IsRinsetsuCircleRadius(pOutLine, pnt, 0.4, false)
                            && (!bNinshikiFlg || index != nSize - 3
                            || (!IsRinsetsuCircleRadius(pOutLine, pnt, 0.0, false)
                            && !IsRinsetsuCircleRadius(ninshiki.GetCircle(), pnt, 0.0, true))))) {
                        pCircleBuff.add(pnt);
                    }
                }
                for (JDCircleKeikyuu pnt : pCircleBuff) {
                    JDCircleKeikyuu circle = pnt.clone();
                    pOutLine.add(circle);
                }

            }
        }
        return pOutLine;
    }

    public ArrayList<JDCircleKeikyuu> GetNinshikiKekkaCircleData(){
        // Returns null when no result is stored, and otherwise a new list of the clone() results
        // of the last stored result's circles.
        if (m_paCircleNinshikiKekka == null) return null;
        if (m_paCircleNinshikiKekka.size() == 0) return null;
        CRinsetuCircleResult ninshiki = m_paCircleNinshikiKekka.get(m_paCircleNinshikiKekka.size() - 1);
        ArrayList<JDCircleKeikyuu>		ppaCircle = new ArrayList<>();
        if (ninshiki != null) {
            int nSize = ninshiki.GetCircle().size();
            for (JDCircleKeikyuu pnt : ninshiki.GetCircle()) {
                ppaCircle.add(pnt.clone());
            }
        }
        return ppaCircle;
    }


    public void SetRinsetuFlg(boolean bFlg) {
        m_bRinsetuFlg = bFlg;
    }

    /**
     * 取得データインデックス
     */
    private int m_nGetDataIndex = 0;

    /**
     * 隣接フラグ
     */
    private boolean m_bRinsetuFlg = false;
}
