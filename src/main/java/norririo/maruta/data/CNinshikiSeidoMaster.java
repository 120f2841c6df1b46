/*
 * Picks entries from a list of CRinsetuCircleResult objects by their search power. The constructor
 * creates the list empty, and callers fill it through the live reference from GetRinsetuCircle,
 * since the other methods only read it. GetDataByKenshutsuryoku returns an entry chosen by a
 * GetDataType, and GetKenshutsuryokuByMin returns a bare power value.
 */
package norririo.maruta.data;

import java.util.ArrayList;

import norririo.maruta.ActFreedPictActivity;

public class CNinshikiSeidoMaster {
    /**
     * 親ポインタ
     */
    private ActFreedPictActivity pappPointa = null;

    /** 切点認識結果配列
     */
    private ArrayList	<CRinsetuCircleResult> m_paRinsetsuCircle = null;

    /**
     * データ取得タイプ
     */
    public enum GetDataType {
        DATATYPE_MIN,				// 最小感度
        DATATYPE_MINPLUSONE			// 最小＋１感度
    }

    public CNinshikiSeidoMaster (ActFreedPictActivity parent){
        pappPointa = parent;
        m_paRinsetsuCircle = new ArrayList<>();
    }
    /**
     * 検出力での結果データ取得。<br>
     * @param dataType 最小STEP､最小＋１STEP
     */
    public CRinsetuCircleResult	GetDataByKenshutsuryoku(GetDataType dataType) {
        // An empty list yields null for either GetDataType.
        if (m_paRinsetsuCircle.size() <= 0) return null;

        CRinsetuCircleResult localcircleMin = null;
        CRinsetuCircleResult local2 = null;
        // One pass keeps the entry with the highest power in localcircleMin (the first of equals)
        // and the runner-up in local2; for example, powers 50, 80, 70 end with 80 and 70.
        for (CRinsetuCircleResult circle : m_paRinsetsuCircle) {
            if (localcircleMin != null) {
                if (localcircleMin.GetCircleSearchPower() < circle.GetCircleSearchPower()) {
                    local2 = localcircleMin;
                }else{
                    if (local2 == null || local2.GetCircleSearchPower() < circle.GetCircleSearchPower()) local2 = circle;
                    continue;
                }
            }
            localcircleMin = circle;
        }
        if (dataType == GetDataType.DATATYPE_MIN) return localcircleMin;
        if (dataType == GetDataType.DATATYPE_MINPLUSONE) {
            if (local2 != null) {
                // The runner-up is returned only when its power is at least 60; below that, or
                // with a single entry, the result is null.
                if (local2.GetCircleSearchPower() >= 60) return local2;
            }
        }
        return null;
    }
    /**
     * 検出力の最小値を取得する。
     * @return 検出力の最小値
     */
    public int GetKenshutsuryokuByMin() {
        // Starts at Integer.MAX_VALUE, which is also what an empty list returns.
        int nMinKenshutsukeikaku = Integer.MAX_VALUE;
        for (CRinsetuCircleResult circleNext : m_paRinsetsuCircle) {
            if ( nMinKenshutsukeikaku > circleNext.GetCircleSearchPower()) {
                nMinKenshutsukeikaku = circleNext.GetCircleSearchPower();
            }
        }
        return nMinKenshutsukeikaku;
    }
    /**
     * 内蔵のDataArrayListを取得する。<br>
     * @return dataArray
     */
    public ArrayList<CRinsetuCircleResult> GetRinsetuCircle(){
        return m_paRinsetsuCircle;
    }


}
