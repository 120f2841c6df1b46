/*
 * Holds one circle-recognition result: a list of JDCircleKeikyuu circles plus two coverage counts,
 * a processing time and a search power, each with a getter and a setter. The copy constructor and
 * SetCircle give the object a list of its own. GetCircle hands out the live list, so callers can
 * change it in place.
 */
package norririo.maruta.data;

import java.util.ArrayList;

import norririo.maruta.base.primitiv.JDCircleKeikyuu;

public class CRinsetuCircleResult {

    /**
     * 円
     */
    private ArrayList<JDCircleKeikyuu>		m_paCircle = new ArrayList<>();

    /**
     * 総被覆数
     */
    private int	m_nChoufukuCircleCntByAll;
    /**
     * 2以上被覆数
     */
    private int	m_nChoufukuCircleCnt2;
    /**
     * 検出に要した時間
     */
    private long m_lgTime;
    /**
     * 検出力
     */
    private int	m_nCircleSearchPower;

    /**
     * Sets every number to zero and replaces the list that the field initializer already created
     * with a new empty one.
     */
    public CRinsetuCircleResult() {
        m_paCircle = new ArrayList<>();
        m_nChoufukuCircleCntByAll = 0;
        m_nChoufukuCircleCnt2 = 0;
        m_lgTime = 0;
        m_nCircleSearchPower = 0;
    }

    /**
     * コピーコンストラクタ。 
     * 配列を複製して作成することもできる。
     * 
     * @param pt コピーするクラス
     */
    public CRinsetuCircleResult(final CRinsetuCircleResult pt) {
        // A null source leaves the empty list from the field initializer and zero numbers.
        if ( pt != null ) {
            for (JDCircleKeikyuu jcircle : pt.m_paCircle) {
                // Adds the result of each circle's clone(), unlike SetCircle, which keeps the
                // caller's circle objects.
                m_paCircle.add (jcircle.clone());
            }
            m_nChoufukuCircleCntByAll = pt.m_nChoufukuCircleCntByAll;
            m_nChoufukuCircleCnt2 = pt.m_nChoufukuCircleCnt2;
            m_lgTime = pt.m_lgTime;
            m_nCircleSearchPower = pt.m_nCircleSearchPower;
        }
    }
    /**
     * 外周点列の被覆総数を取得します。<br>
     * 
     * @return 外周点列の被覆数
     */
    public	int		GetChoufukuAllCnt() {
        return m_nChoufukuCircleCntByAll;
    }
    /**
     * 外周点列の被覆数を取得します。<br>
     * 
     * @return 外周点列の被覆数
     */
    public	int		GetChoufukuCnt2() {
        return m_nChoufukuCircleCnt2;
    }
    /**
     * 外周を構成する点列配列を取得します。<br>
     * 
     * @return 点列配列
     */
    public	ArrayList<JDCircleKeikyuu>		GetCircle() {
        return m_paCircle;
    }
    /**
     * 検出力を取得します。<br>
     * 
     * @return 検出力
     */
    public	int		GetCircleSearchPower() {
        return m_nCircleSearchPower;
    }
    /**
     * 外周点列を演算する時の一連の処理の時間を取得します。<br>
     * 
     * @return 点列を取り巻く外周の処理時間
     */
    public	long		GetTime() {
        return m_lgTime;
    }
    /**
     * 被覆総数を設定します。<br>
     * 
     * @param chouhukucirclecntbyall 被覆数
     */
    public	void		SetChoufukuAllCnt(int chouhukucirclecntbyall) {
        m_nChoufukuCircleCntByAll = chouhukucirclecntbyall;
    }
    /**
     * 外周抽出で2被覆が出現するときの被覆数を設定します。<br>
     * 
     * @param chouhukucirclecnt 被覆数
     */
    public	void		SetChoufukuCnt2(int chouhukucirclecnt) {
        m_nChoufukuCircleCnt2 = chouhukucirclecnt;
    }
    /**
     * 外周を設定します。<br>
     * 
     * @param circle 外周のポインタ
     */
    public	void		SetCircle(final ArrayList<JDCircleKeikyuu> circle) {
        // ArrayList.clone is shallow, so the new list is separate but its elements are the
        // caller's circle objects. A null argument throws NullPointerException.
        m_paCircle =  (ArrayList<JDCircleKeikyuu>) circle.clone();
    }
    /**
     * 検出力を設定します。<br>
     *
     * @param circlesearchpower 検出力
     */
    public	void		SetCircleSearchPower(int circlesearchpower) {
        m_nCircleSearchPower = circlesearchpower;
    }
    /**
     * 外周点列を演算する時の一連の処理の時間を設定します。<br>
     * 
     * @param time 処理時間
     */
    public	void		SetTime(long time) {
        m_lgTime = time;
    }

}
