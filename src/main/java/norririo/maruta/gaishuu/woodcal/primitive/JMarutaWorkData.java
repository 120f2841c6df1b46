/*
 * Holds one circle of a chain being traced, the candidate circles reachable from it, and the
 * tangent lines used to step from one circle to the next. SearchMarutaLink runs first: it fills
 * m_pcaLinkMaruta with every circle that has a different center, flags those whose gap is within
 * the threshold and builds their tangent lines. GetInsertMaruta and GetNextMaruta then pick the
 * flagged link with the smallest normalized angle from m_dbInflowAngle and store it in
 * m_cMarutaWorkDataNext and m_cTangentLineToNext. GetNextMaruta also rejects tangents that cross
 * those of the given circles. The two arc-cross checks gather blocking links into a temporary copy
 * and reuse GetInsertMaruta to choose among them.
 */
package norririo.maruta.gaishuu.woodcal.primitive;

import java.util.ArrayList;

import be.solvifen.base.cmCopyUtil;
import norririo.maruta.gaishuu.woodar.Cam.primitive.JDPoint;

/**
 * どりる情報群(優先順位付き)
 *
 */
public class JMarutaWorkData extends JMarutaDataBaseClass.JMarutaInputData{
	
	/**
	 * 元の入力情報
	 */
	public JMarutaDataBaseClass.JMarutaInputData		m_pcMarutaInputDataOriginal = null;
	/**
	 * リンクどりる情報群
	 */
	public ArrayList<JMarutaLinkData>		m_pcaLinkMaruta;
	/**
	 * 入り込む角度
	 */
	public double						m_dbInflowAngle;
	
	/**
	 * Set by GetInsertMaruta and GetNextMaruta to the outer tangent toward the chosen next circle;
	 * CheckArcCross uses its two points as corners of its search outline.
	 */
	public JTangentLine					m_cTangentLineToNext;
	/**
	 * Its link-side point is the start point when choosing the next circle; while it is still
	 * (0,0), as the constructor leaves it, the own center is used instead.
	 */
	public JTangentLine					m_cTangentLineToPrev;
	
	/**
	 * 次候補
	 */
	public JMarutaWorkData				m_cMarutaWorkDataNext = null;

	/**
	 * コンストラクタ
	 */
	public JMarutaWorkData(){
		// All three start non-null, so Copy and the checks can read them before any link search
		// has run.
		m_pcaLinkMaruta = new ArrayList<JMarutaLinkData>();
		m_cTangentLineToNext = new JTangentLine();
		m_cTangentLineToPrev = new JTangentLine();
	}
	
	
	/**
	 * インスタンスのコピーを作成する。
	 * @param cMarutaWorkData
	 * @return
	 */
	public static JMarutaWorkData Copy(JMarutaWorkData cMarutaWorkData) {
		JMarutaWorkData cNewObj = new JMarutaWorkData();
		Copy(cMarutaWorkData, cNewObj);
		return cNewObj;
	}
	
	/**
	 * The circle's center and radius are written into dest's existing objects, so
	 * dest.m_marutaData must not be null. The link list, original input and next candidate are
	 * shared by reference, while both tangent lines go through cmCopyUtil.deepCopy. Because the
	 * list is shared, adding to dest's list also changes source's unless dest is given a new list,
	 * as both arc checks do.
	 */
	public static void Copy(JMarutaWorkData source, JMarutaWorkData dest) {
		//はかいてのdrill情報をクローン
		dest.m_useFalg = source.m_useFalg;
		dest.m_marutaData.m_dpCenter.x = source.m_marutaData.m_dpCenter.x;
		dest.m_marutaData.m_dpCenter.y = source.m_marutaData.m_dpCenter.y;
		dest.m_marutaData.m_dRadius = source.m_marutaData.m_dRadius;
		//オリジナルのポインタを確保
		dest.m_pcMarutaInputDataOriginal = source.m_pcMarutaInputDataOriginal;
		dest.m_pcaLinkMaruta = source.m_pcaLinkMaruta;
		//入り込む角度
		dest.m_dbInflowAngle = source.m_dbInflowAngle;
		dest.m_cTangentLineToNext = (JTangentLine)cmCopyUtil.deepCopy(source.m_cTangentLineToNext);
		dest.m_cTangentLineToPrev = (JTangentLine)cmCopyUtil.deepCopy(source.m_cTangentLineToPrev);
		//次候補の確保
		dest.m_cMarutaWorkDataNext = source.m_cMarutaWorkDataNext;
	}
	
	/**
	 * 円弧との交差チェック
	 * @param cDist 相手の丸
	 * @param cCross 交差情報格納先
	 * @return trueにあたった,falseにあたってない
	 */
	public boolean CheckArcCross(JMarutaWorkData cDist, JMarutaWorkData cCross){
		boolean bRet = false;
		boolean bFound = false;
		JDPoint dispCenter1 = m_marutaData.m_dpCenter;/* どりる円の中心 */
		JDPoint dispCenter2 = cDist.m_marutaData.m_dpCenter;/* どりる円の中心 */
		double dbCenterDist = jmacro.__BeComm_CalcLengthPnt(dispCenter1, dispCenter2);
		double dbRadius = m_marutaData.m_dRadius + cDist.m_marutaData.m_dRadius;
		// A touching or overlapping pair has no gap to pass through, so the method returns false
		// at once; centers 10 apart with radii 2 and 3 leave a gap of 5 and go on, with dbHalfGap
		// 2.5.
		if( dbCenterDist - dbRadius <= 0.0 ) {
			return bRet;
		}
		/* 円同士の隙間の半分 */
		double dbHalfGap = (dbCenterDist - dbRadius) / 2.0;
		//中心から中心への円の半径を求める
		basePrimitive.DSIZE sizeEllip1 = new basePrimitive.DSIZE();
		basePrimitive.DSIZE sizeEllip2 = new basePrimitive.DSIZE();
		JDPoint dpOut1 = new JDPoint();/* 交点1 */
		JDPoint dpOut2 = new JDPoint();/* 交点2 */
		JDPoint ddpCenter = new JDPoint();
		sizeEllip1.cx = sizeEllip1.cy = m_marutaData.m_dRadius;
		JCalcCrossEx.__BeComm_CheckOnCrossDLEx(dispCenter1, sizeEllip1, 360.0, dispCenter1, dispCenter2, dpOut1, dpOut2);
		double dbDist1 = jmacro.__BeComm_CalcLengthPnt2Pow(dispCenter2, dpOut1);
		double dbDist2 = jmacro.__BeComm_CalcLengthPnt2Pow(dispCenter2, dpOut2);
		int			 nIndex = 0;
		if( dbDist1  < dbDist2) nIndex = -1;
		else if( dbDist1  > dbDist2) nIndex = 1;
		sizeEllip1.cx = sizeEllip1.cy = cDist.m_marutaData.m_dRadius;
		JCalcCrossEx.__BeComm_CheckOnCrossDLEx(dispCenter2, sizeEllip1, 360.0, dispCenter1, dispCenter2, dpOut1, dpOut2);
		dbDist1 = jmacro.__BeComm_CalcLengthPnt2Pow(m_marutaData.m_dpCenter, dpOut1);
		dbDist2 = jmacro.__BeComm_CalcLengthPnt2Pow(m_marutaData.m_dpCenter, dpOut2);
		
		JDPoint c_dpCenter = new JDPoint();
		
		//中点もとめる
		{
			// The x coordinate is the middle of the gap along x: centers at x 0 and 10 with radii
			// 2 and 3 give (0+2+10-3)/2 = 4.5, and the branch chooses which radius is added by
			// which center lies left. The y coordinate is the plain mean of the two centers.
			if( dispCenter1.x < dispCenter2.x){
				c_dpCenter.x = (dispCenter1.x +
						m_marutaData.m_dRadius +
						(dispCenter2.x -
								cDist.m_marutaData.m_dRadius))/2.0;
			}
			else{
				c_dpCenter.x = (dispCenter1.x -
						m_marutaData.m_dRadius +
						(dispCenter2.x +
								cDist.m_marutaData.m_dRadius))/2.0;
			}
			c_dpCenter.y = (dispCenter1.y + dispCenter2.y)/2.0;
		}
		
		{
			// A closed outline runs from this center to the other center, then to the link end and
			// the own end of the tangent to the next circle, and back. The first point is repeated
			// because CheckInPolygon only tests edges between neighbouring entries.
			ArrayList<JDPoint> ptArray = new ArrayList<JDPoint>();
			ptArray.add(m_marutaData.m_dpCenter);
			ptArray.add(cDist.m_marutaData.m_dpCenter);
			ptArray.add(m_cTangentLineToNext.m_dpTangentPointLink);
			ptArray.add(m_cTangentLineToNext.m_dpTangentPointMe);
			ptArray.add(m_marutaData.m_dpCenter);
			// cWork takes this circle's previous tangent and inflow angle through Copy but gets
			// its own empty list, so collecting blockers never touches m_pcaLinkMaruta.
			JMarutaWorkData cWork = new JMarutaWorkData();
			Copy(this, cWork);
			cWork.m_pcaLinkMaruta = new ArrayList<JMarutaLinkData>();
		
			//中点から丸２点へのラインを作ろうZ
			for( int idx = 0; idx < m_pcaLinkMaruta.size(); idx++){
				// The circle being checked against is not counted as its own blocker.
				if( jmacro.EQPNT(cDist.m_marutaData.m_dpCenter, m_pcaLinkMaruta.get(idx).m_linkMaruta.m_dpCenter)){
					continue;/* 次きてー */
				}
				//はかいてのどりるから次へのチェックを行う。
				bRet = false;
				// A link counts as a blocker if its circle crosses a circle of radius dbHalfGap at
				// the gap midpoint, if its center lies within dbHalfGap of that midpoint, or if
				// its center is inside the outline. Every link is tested here whether flagged or
				// not, but GetInsertMaruta later considers only flagged ones.
				sizeEllip1.cx = m_pcaLinkMaruta.get(idx).m_linkMaruta.m_dRadius;
				sizeEllip1.cy = m_pcaLinkMaruta.get(idx).m_linkMaruta.m_dRadius;
				sizeEllip2.cx = dbHalfGap;
				sizeEllip2.cy = dbHalfGap;
				basePrimitive.DRNGANGLE	dngAngle = new basePrimitive.DRNGANGLE();
				dngAngle.sa = 0.0;
				dngAngle.ea = 359.999999;
				if (JCalcCrossEx.__BeComm_CheckCrossAAEx(m_pcaLinkMaruta.get(idx).m_linkMaruta.m_dpCenter, 
						sizeEllip1, 
						dngAngle,
						c_dpCenter, 
						sizeEllip2, 
						dngAngle , 
						dpOut1,
						dpOut2,
						0
						) > 0) {
					bRet = true;
				}
				//中心どうしの中点の近くに丸がある場合も対象とする
				if( jmacro.__BeComm_CalcLengthPnt(c_dpCenter, m_pcaLinkMaruta.get(idx).m_linkMaruta.m_dpCenter) < dbHalfGap){
					bRet = true;
				}
				if( CheckInPolygon(m_pcaLinkMaruta.get(idx).m_linkMaruta.m_dpCenter, ptArray) ){
					bRet = true;
				}
				if( bRet ){
					//-----------------------------------------------
					//一時的に追加して元の処理で次のどりるはどれかを選択してみる。
					//-----------------------------------------------
					cWork.m_pcaLinkMaruta.add(m_pcaLinkMaruta.get(idx));
					bFound = true;
				}
			}
			// The result is true only if GetInsertMaruta chooses one of the blockers, and that
			// circle's data is then copied into cCross.
			if( bFound ){
				bFound = cWork.GetInsertMaruta();
				//					再計算
				if( bFound ) Copy(cWork.m_cMarutaWorkDataNext, cCross);
			}
		}
		return bFound;
	}
	
	/**
	 * 円弧との交差チェック
	 * @param cCircumferencePoints 内外円線円情報
	 * @param dpStart 次始点位置
	 * @param dpEnd 現位置を基準にした次終点位置
	 * @param cCross 交差情報格納先
	 * @return trueにあたった,falseにあたってない
	 */
	public boolean CheckArcCrossIndividualDepth(JOuterCircumference.JCircumferencePoints cCircumferencePoints, JDPoint dpStart, JDPoint dpEnd, JMarutaWorkData cCross){
		boolean bRet = false;
		JDPoint pp = cCircumferencePoints.m_centerPoint;
		basePrimitive.DRNGANGLE	 arange1;
		basePrimitive.DRNGANGLE	 arange2;
		basePrimitive.DSIZE sArcLen = new basePrimitive.DSIZE();
		basePrimitive.DSIZE sLinkLen = new basePrimitive.DSIZE();
		sArcLen.cx = sArcLen.cy = cCircumferencePoints.m_radius;
		arange1 = new basePrimitive.DRNGANGLE();
		arange2 = new basePrimitive.DRNGANGLE();
		// The arc runs over the circumference circle from the angle of m_crossPoint1 to that of
		// m_crossPoint2, both measured from m_centerPoint.
		arange1.sa = JCalcAngleEx.__BeComm_CalcAngleEx( pp,
				 cCircumferencePoints.m_crossPoint1,
				 0);
		arange1.ea = JCalcAngleEx.__BeComm_CalcAngleEx( pp,
				 cCircumferencePoints.m_crossPoint2,
				 0);
		// Link circles are tested over their whole circumference.
		arange2.sa = 0;
		arange2.ea = 359.99999;
		//リストをnewする
		JMarutaWorkData cWork = new JMarutaWorkData();
		Copy(this, cWork);
		// The hits go into this new list, so m_pcaLinkMaruta stays unchanged.
		cWork.m_pcaLinkMaruta = new ArrayList<JMarutaLinkData>();

		JDPoint dpOut1 = new JDPoint();/* 交点1 */
		JDPoint dpOut2 = new JDPoint();/* 交点2 */
		int	 nRet = 0;
		for( int idx = 0; idx < m_pcaLinkMaruta.size(); idx++){
			JDPoint dpCenter = m_pcaLinkMaruta.get(idx).m_linkMaruta.m_dpCenter;
			// Circles centered at the step's start or end are skipped, so only circles other than
			// the two ends can count as hits.
			if( jmacro.EQPNT(dpStart, dpCenter) ) continue;	//始点どりる円の中心
			if( jmacro.EQPNT(dpEnd, dpCenter) ) continue;	//終点どりる円の中心
			//円の設定
			sLinkLen.cx = m_pcaLinkMaruta.get(idx).m_linkMaruta.m_dRadius;
			sLinkLen.cy = m_pcaLinkMaruta.get(idx).m_linkMaruta.m_dRadius;
			//交差チェック
			nRet = JCalcCrossEx.__BeComm_CheckCrossAAEx(pp, sArcLen, arange1, 
					dpCenter, sLinkLen, arange2 , 
					dpOut1, dpOut2, 0);
			if( nRet > 0 ) {
				cWork.m_pcaLinkMaruta.add(m_pcaLinkMaruta.get(idx));
				bRet = true;
			}
		}
		// A hit counts only if GetInsertMaruta also selects a next circle, which goes into cCross.
		if( bRet ) {
			if( cWork.GetInsertMaruta() == false ) {
				bRet = false;
			}
			else Copy(cWork.m_cMarutaWorkDataNext, cCross);
		}
		return bRet;
	}
	
	/**
	 * 接線との交差チェック
	 * @param dpStart 始点
	 * @param dpEnd 終点
	 */
	public boolean CheckCross(JDPoint dpStart, JDPoint dpEnd){
		boolean bRet = false;
		JDPoint cross = new JDPoint();
		// The path is tested against the segment from the previous tangent's link point to the
		// next tangent's own point; a state of 0 from __BeComm_CheckCrossStateEx counts as a
		// crossing.
		if( JCalcCrossEx.__BeComm_CheckCrossStateEx(
				dpStart, dpEnd, 
				m_cTangentLineToPrev.m_dpTangentPointLink, 
				m_cTangentLineToNext.m_dpTangentPointMe, cross) == 0 ){
			bRet = true;
		}
		return bRet;
	}

	/**
	 * 接線との交差チェック
	 * @param dpStart 始点
	 * @param dpEnd 終点
	 * @param dispWorkArray 接線を持つ丸情報群
	 */
	public boolean CheckCrossTangentLine(JDPoint dpStart, JDPoint dpEnd, ArrayList<JMarutaWorkData>	dispWorkArray){
		boolean bRet = false;
		// Fewer than three circles gives false. Otherwise it checks element 1's next tangent, then
		// for each element from 2 to size-2 both its own span and its next tangent; size 4 checks
		// [1].next, [2] and [2].next. Element 0 and the last element are never tested.
		if( dispWorkArray.size() < 3 ) return bRet;
		bRet = dispWorkArray.get(1).m_cTangentLineToNext.CheckCross(dpStart, dpEnd);
		for( int sPos = 2; sPos < dispWorkArray.size()-1; sPos++){
			if( dispWorkArray.get(sPos).CheckCross(dpStart, dpEnd) ) bRet = true;
			if( dispWorkArray.get(sPos).m_cTangentLineToNext.CheckCross(dpStart, dpEnd) ) bRet = true;
		}

		return bRet;
	}

	/**
	 * Uses a ray-casting test: it counts the edges between consecutive points that a ray from
	 * dpCheckPos toward +x crosses, and an odd count means inside. Only consecutive pairs form
	 * edges, so the list must end with its first point to be closed.
	 */
	public boolean CheckInPolygon(JDPoint dpCheckPos, ArrayList<JDPoint> cPointArray ){
		
	    boolean ret = false;
	    int i, j, sts;

	    sts = 0;
	    // The half-open y test counts a vertex on the ray once and fails for horizontal edges, so
	    // the division is only reached when the two y values differ.
	    for( i = 0; i < cPointArray.size() -1; i++ ){
	        //まず接線群の領域外か判定
	        if( (((cPointArray.get(i).y <= dpCheckPos.y) && (cPointArray.get(i+1).y > dpCheckPos.y)) ||
	             ((cPointArray.get(i).y >  dpCheckPos.y) && (cPointArray.get(i+1).y <= dpCheckPos.y)) ) &&
	           (dpCheckPos.x < cPointArray.get(i).x+(dpCheckPos.y- cPointArray.get(i).y)/(cPointArray.get(i+1).y -cPointArray.get(i).y) *
	           (cPointArray.get(i+1).x - cPointArray.get(i).x)) ) sts++;
	    }
	    ret = ((sts & 0x01) != 0);	/* TRUE:領域内		FALSE:領域外		*/

	    return ret;
	}
	/**
	 * 自身とリンク丸との接線から第一優先が隣丸情報の取得
	 * 最も入射角度に沿った丸のことを差す
	 * @return
	 */
	public boolean GetInsertMaruta() {
		// Starting at 360 lets any candidate below 360 win. The strict comparison keeps the first
		// of several equal angles.
		boolean bRet = false;
		double dbAngle = 360.0;
		for( int idx = 0; idx < m_pcaLinkMaruta.size(); idx++){
			if( m_pcaLinkMaruta.get(idx).m_isLink == false) continue;
			JDPoint dpStart = this.m_cTangentLineToPrev.m_dpTangentPointLink;
			// (0,0) is what the JTangentLine constructor leaves, so here it stands for a previous
			// tangent that was never set, and the circle's own center becomes the start.
			if( dpStart.x == 0 && dpStart.y == 0 ){
				dpStart = this.m_marutaData.m_dpCenter;
			}
			JDPoint ptBase = (JDPoint)cmCopyUtil.deepCopy(dpStart);
			// The candidate's value is the direction from the start to its outer tangent point
			// minus m_dbInflowAngle, normalized; the smallest value wins.
			double dbTmpAngle = JCalcAngle.__BeComm_RegularlyAngle(
				JCalcAngleEx.__BeComm_CalcAngleEx(
				ptBase,
				m_pcaLinkMaruta.get(idx).GetOuterLine(m_dbInflowAngle, ptBase).m_dpTangentPointLink, 2) - m_dbInflowAngle);
			if( dbTmpAngle < dbAngle ){
				// Each new best overwrites the next circle and the tangent toward it. When no
				// flagged link exists, the method returns false and both keep their earlier
				// values.
				m_cMarutaWorkDataNext = m_pcaLinkMaruta.get(idx).m_linkMarutaWorkData;
				m_cTangentLineToNext = m_pcaLinkMaruta.get(idx).GetOuterLine(m_dbInflowAngle, ptBase);
				dbAngle = dbTmpAngle;
				bRet = true;
			}
		}
		return bRet;
	}
	
	/**
	 * 指定したリンクドリルを取得する
	 * @param cPos
	 * @param cLink
	 * @return
	 */
	public boolean GetLinkData(JDPoint cPos, JMarutaLinkData cLink) {
		boolean bRet = false;
		
		for( int sPos = 0; sPos < m_pcaLinkMaruta.size(); sPos++ ) {
			// Matches on the linked circle's center; if several match, the last one's data ends up
			// in cLink. The own-circle values are written into cLink's existing m_marutaData, so
			// that object must not be null.
			if( jmacro.EQPNT(cPos, m_pcaLinkMaruta.get(sPos).m_linkMaruta.m_dpCenter)){
				cLink.m_marutaData.m_dpCenter.x = m_pcaLinkMaruta.get(sPos).m_marutaData.m_dpCenter.x;
				cLink.m_marutaData.m_dpCenter.y = m_pcaLinkMaruta.get(sPos).m_marutaData.m_dpCenter.y;
				cLink.m_marutaData.m_dRadius = m_pcaLinkMaruta.get(sPos).m_marutaData.m_dRadius;
				// The work data is shared by reference, while the linked circle and the tangent
				// lines go through cmCopyUtil.deepCopy.
				cLink.m_linkMarutaWorkData = m_pcaLinkMaruta.get(sPos).m_linkMarutaWorkData;
				cLink.m_linkMaruta = (JMarutaDataBaseClass) cmCopyUtil.deepCopy(m_pcaLinkMaruta.get(sPos).m_linkMaruta);
				cLink.m_cTangentLine1 = (JTangentLine) cmCopyUtil.deepCopy(m_pcaLinkMaruta.get(sPos).m_cTangentLine1);
				cLink.m_cTangentLine2 = (JTangentLine) cmCopyUtil.deepCopy(m_pcaLinkMaruta.get(sPos).m_cTangentLine2);
				cLink.m_distance = m_pcaLinkMaruta.get(sPos).m_distance;
				cLink.m_isLink = m_pcaLinkMaruta.get(sPos).m_isLink;
				bRet = true;
			}
		}
		return bRet;
	}

	/**
	 * 自身とリンク丸との接線から第一優先が隣丸情報の取得
	 * @param dispWorkArray 接線交差チェック対象の丸情報群
	 * @return
	 */
	public boolean GetNextMaruta(ArrayList<JMarutaWorkData>	dispWorkArray) {
		boolean bRet = false;
		double dbAngle = 360.0;
		for( int idx = 0; idx < m_pcaLinkMaruta.size(); idx++){
			// Only flagged links are candidates, as in GetInsertMaruta.
			if( m_pcaLinkMaruta.get(idx).m_isLink == false) continue;
			JDPoint dpStart = this.m_cTangentLineToPrev.m_dpTangentPointLink;
			if( dpStart.x == 0 && dpStart.y == 0 ){
				dpStart = this.m_marutaData.m_dpCenter;
			}
			JDPoint ptBase = (JDPoint)cmCopyUtil.deepCopy(dpStart);
			JDPoint dpEnd = m_pcaLinkMaruta.get(idx).GetOuterLine(m_dbInflowAngle, ptBase).m_dpTangentPointLink;
			double dbTmpAngle = JCalcAngle.__BeComm_RegularlyAngle(
					JCalcAngleEx.__BeComm_CalcAngleEx(
					ptBase,
					dpEnd, 2) - m_dbInflowAngle);
			// A candidate whose tangent crosses an existing one is skipped without lowering
			// dbAngle, so a later candidate with a larger angle can still win.
			if( dbTmpAngle < dbAngle ){
				if( CheckCrossTangentLine(ptBase, dpEnd, dispWorkArray) == false ){
					m_cMarutaWorkDataNext = m_pcaLinkMaruta.get(idx).m_linkMarutaWorkData;
					m_cTangentLineToNext = m_pcaLinkMaruta.get(idx).GetOuterLine(m_dbInflowAngle, ptBase);
					dbAngle = dbTmpAngle;
					bRet = true;
				}
			}
		}
		return bRet;
	}
	
	public void SearchMarutaLink(ArrayList<JMarutaWorkData> cPlateData, double dbThresholdValue){
		// The list is rebuilt from scratch on every call.
		m_pcaLinkMaruta.clear();
		JMarutaLinkData cLinkData;
		JDPoint cPos;
		double dbRadius;
		
		for( int idx = 0; idx < cPlateData.size(); idx++){
			// Any circle with the same center, including this one if it is in cPlateData, is left
			// out.
			if( jmacro.EQPNT(m_marutaData.m_dpCenter, cPlateData.get(idx).m_marutaData.m_dpCenter) ){
				continue;
			}
			cLinkData = new JMarutaLinkData();/* リンクデータの生成 */
			// The own circle's data is shared rather than copied, so a later change to it shows in
			// every link.
			cLinkData.m_marutaData = m_marutaData;
			//点と点がくっつくのcopyとる
			cLinkData.m_linkMaruta = (JMarutaDataBaseClass) cmCopyUtil.deepCopy(cPlateData.get(idx).m_marutaData);
			cLinkData.m_linkMarutaWorkData = cPlateData.get(idx);
			cPos = m_marutaData.m_dpCenter;
			dbRadius = m_marutaData.m_dRadius + cLinkData.m_linkMaruta.m_dRadius;
			// The distance is the clear gap between the circles: centers 10 apart with radii 2 and
			// 3 give 5, which is linked when dbThresholdValue is 5 or more. Overlapping circles
			// give a negative gap and are linked for any threshold of zero or more.
			cLinkData.m_distance = jmacro.__BeComm_CalcLengthPnt(cPos, cLinkData.m_linkMaruta.m_dpCenter) - dbRadius;
			if( cLinkData.m_distance <= dbThresholdValue ) {
				cLinkData.m_isLink = true;
			}
			//接線情報を作る
			if(cLinkData.m_isLink){
				cLinkData.CalcTangentLine();
			}
			m_pcaLinkMaruta.add(cLinkData);
		}
	}

}
