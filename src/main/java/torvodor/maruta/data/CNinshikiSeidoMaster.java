/*
 * Keeps a list of circle results and selects from it by each entry's search power.
 * GetDataByKenshutsuryoku finds the highest and second-highest powers in one pass, while
 * GetKenshutsuryokuByMin returns the true minimum power.
 */
package torvodor.maruta.data;

import java.util.ArrayList;
import java.util.Iterator;

import torvodor.maruta.ActFreedPictActivity;

public class CNinshikiSeidoMaster {
    private ActFreedPictActivity pappPointa = null;

    /**
     * GetRinsetuCircle returns this list itself, so changes made by callers are what the selectors
     * read.
     */
    private ArrayList<CRinsetuCircleResult> m_paRinsetsuCircle
    	= new ArrayList<CRinsetuCircleResult>();;//フェルト円別結果配列

    public CNinshikiSeidoMaster(ActFreedPictActivity Appcontext)
    {
        pappPointa = Appcontext;
    }

    public enum GetDataType {
		DATATYPE_MIN, //最小値を取得する
    	DATATYPE_MINPLUSONE //最小値+1のデータ取得
    };

    //フェルト円配列から指定したものだけ返す
    public CRinsetuCircleResult GetDataByKenshutsuryoku(GetDataType lp_get) {
    	if(m_paRinsetsuCircle.size() <= 0) return null;

    	CRinsetuCircleResult mCircleMin = null;
    	CRinsetuCircleResult mCircleFastMin = null;

    	Iterator<CRinsetuCircleResult> circle_itr = m_paRinsetsuCircle.iterator();

		while (circle_itr.hasNext()) {
			CRinsetuCircleResult mCircle = circle_itr.next();

			if(mCircleMin == null) {
				mCircleMin = mCircle;
			}
			else {
				//検出力比較
				if(mCircleMin.GetCircleSearchPower() >= mCircle.GetCircleSearchPower()) {

					if(mCircleFastMin == null
							|| mCircleFastMin.GetCircleSearchPower() < mCircle.GetCircleSearchPower()) {

						mCircleFastMin = mCircle;
					}
				}
				else {
					// A new highest value pushes the previous highest down to runner-up.
					mCircleFastMin = mCircleMin;
					mCircleMin = mCircle;
				}
			}
		}
		//指定データのみ取得
		if(lp_get == GetDataType.DATATYPE_MIN) {
			return mCircleMin;
		}

		if(lp_get == GetDataType.DATATYPE_MINPLUSONE) {
			//検出力が60未満の場合は除外
			if(mCircleFastMin != null) {
				// The runner-up is returned only if its power is at least 60. An empty list, a
				// single entry or a weaker runner-up gives null.
				if(mCircleFastMin.GetCircleSearchPower() >= 60) {
					return mCircleFastMin;
				}
			}
		}
    	return null;
    }

 // フェルト円最小検出力を取得
 	public int GetKenshutsuryokuByMin() {
 		// An empty list returns Integer.MAX_VALUE.
 		int nKenshutsuryokuByMin = Integer.MAX_VALUE;

 		Iterator<CRinsetuCircleResult> circle_itr = m_paRinsetsuCircle.iterator();

 		while (circle_itr.hasNext()) {
 			CRinsetuCircleResult mCircle = circle_itr.next();

 			if(nKenshutsuryokuByMin > mCircle.GetCircleSearchPower()) {
 				nKenshutsuryokuByMin = mCircle.GetCircleSearchPower();
 			}
 		}
 		return 	nKenshutsuryokuByMin;
 	}

    //フェルト円配列のポインタを返す
 	public ArrayList<CRinsetuCircleResult> GetRinsetuCircle() {
 		return m_paRinsetsuCircle;
 	}
}
