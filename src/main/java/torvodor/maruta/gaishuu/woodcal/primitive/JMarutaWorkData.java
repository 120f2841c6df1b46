/*
 * Holds one log circle in a chain of logs being wrapped by an outer line, together with its
 * candidate links to nearby logs and the tangent lines to the previous and next log.
 * SearchMarutaLink must run first. It fills m_pcaLinkMaruta from the full log list, marks logs
 * within a gap limit as linkable and computes their tangents. GetInsertMaruta or GetNextMaruta
 * then walks those links, picks the one whose tangent turns least from m_dbInflowAngle, and stores
 * it in m_cMarutaWorkDataNext and m_cTangentLineToNext. The two interference checks run that
 * choice on a working copy limited to logs that intrude into a gap or an arc, and copy the winner
 * out to an object the caller supplies.
 */
package torvodor.maruta.gaishuu.woodcal.primitive;

import java.util.ArrayList;

import be.solvifen.base.cmCopyUtil;
import torvodor.maruta.gaishuu.woodar.Cam.primitive.JDPoint;

/**
 * 複数の丸太処理をするクラス
 */
public class JMarutaWorkData extends JMarutaDataBaseClass.JMarutaInputData {
	/**
	 * Copy passes this reference on unchanged, so every copy points at the same input object.
	 */
	public JMarutaDataBaseClass.JMarutaInputData m_pcMarutaInputDataOriginal = null;
	/**
	 * Direction of the line arriving at this log; each candidate tangent is ranked by how far it
	 * turns from this angle after normalization.
	 */
	public double m_dbInflowAngle;    //前の接線の傾きを元に次のオブジェクトを検索する
	/**
	 * Filled by SearchMarutaLink. Copy shares this list between the original and the copy, so the
	 * interference checks give their working copies a fresh list before adding to it.
	 */
	public ArrayList<JMarutaLinkData> m_pcaLinkMaruta = new ArrayList<JMarutaLinkData>();
	public JTangentLine m_cTangentLineToNext = new JTangentLine();
	/**
	 * A link point left at the constructor's (0,0) is read by the next-log searches as no previous
	 * tangent, so the search starts from the log centre.
	 */
	public JTangentLine m_cTangentLineToPrev = new JTangentLine();
	/**
	 * Reference to another entry of the chain, not a copy; it stays null until a next log is
	 * chosen.
	 */
	public JMarutaWorkData m_cMarutaWorkDataNext = null;

	/**
	 * 丸太ワークデータの複製を生成する
	 * @param data 複製元
	 * @return 複製されたデータ
	 */
	public static JMarutaWorkData Copy(JMarutaWorkData data){
		
		// Builds a fresh object and fills it through the two-argument Copy, so that method's
		// sharing rules apply here too.
		JMarutaWorkData newData = new JMarutaWorkData();
		Copy(data, newData);
		return newData;
		
	}
	
	/**
	 * data の内容を newData にコピーする（リンク丸太リストは参照を共有する）
	 * @param data コピー元
	 * @param newData コピー先
	 */
	public static void Copy(JMarutaWorkData data,JMarutaWorkData newData){
		
		// Centre and radius are written field by field into newData's existing m_marutaData, so
		// that object must already exist. The link list, the original input and the next log are
		// assigned by reference, while the two tangent lines pass through cmCopyUtil.deepCopy.
		newData.m_useFalg = data.m_useFalg;
		
		newData.m_marutaData.m_dpCenter.x = data.m_marutaData.m_dpCenter.x;
		newData.m_marutaData.m_dpCenter.y = data.m_marutaData.m_dpCenter.y;
		newData.m_marutaData.m_dRadius = data.m_marutaData.m_dRadius;
		
		newData.m_pcMarutaInputDataOriginal = data.m_pcMarutaInputDataOriginal;
		newData.m_pcaLinkMaruta = data.m_pcaLinkMaruta;
		newData.m_dbInflowAngle = data.m_dbInflowAngle;
		
		newData.m_cTangentLineToNext  = (JTangentLine) cmCopyUtil.deepCopy(data.m_cTangentLineToNext);
		newData.m_cTangentLineToPrev = (JTangentLine) cmCopyUtil.deepCopy(data.m_cTangentLineToPrev);
		newData.m_cMarutaWorkDataNext = data.m_cMarutaWorkDataNext;
	}
	
	/**
	 * 丸太同士の干渉判定
	 * @return
	 */
	public boolean CheckArcCross(JMarutaWorkData MarutaLow,JMarutaWorkData MarutaForChecking){
		
		// Returns true only when the two logs leave a positive gap and some other candidate
		// intrudes into that gap. In that case MarutaForChecking receives a copy of the log chosen
		// from the intruders; otherwise it is left untouched.
		boolean CheckArcCross_flag = false;
		
		//2丸太の中心位置距離
		double checkLenght = jmacro.__BeComm_CalcLengthPnt(this.m_marutaData.m_dpCenter,MarutaLow.m_marutaData.m_dpCenter);
		
		// Turns the centre distance into the edge-to-edge gap; for example, centres (0,0) r=1 and
		// (10,0) r=2 give 10 - 3 = 7.
		checkLenght -= (this.m_marutaData.m_dRadius  + MarutaLow.m_marutaData.m_dRadius);
		
		//２丸太が乗っていない（既に外周線にも干渉なし）→そのまま
		if(checkLenght <= 0){
			// Touching or overlapping logs (gap 0 or less) leave nothing to fill.
			return false;
		}
		
		//丸太中心座標から丸太に外周線を作成する
		basePrimitive.DSIZE	dsizHigh = new basePrimitive.DSIZE();
		basePrimitive.DSIZE	dsizLow = new basePrimitive.DSIZE();
		JDPoint dpFrom = new JDPoint();
		JDPoint dpTo = new JDPoint();
		JDPoint dpWork = new JDPoint();
		
		//延長丸太が線の接線に干渉するか（していないように見えるが。。。一応作成
		dsizHigh.cx = dsizHigh.cy = this.m_marutaData.m_dRadius;
		JCalcCrossEx.__BeComm_CheckOnCrossDLEx(this.m_marutaData.m_dpCenter, dsizHigh, 360, this.m_marutaData.m_dpCenter,MarutaLow.m_marutaData.m_dpCenter,dpFrom,dpTo);
		
		double dbLenFrom = jmacro.__BeComm_CalcLengthPnt2Pow(MarutaLow.m_marutaData.m_dpCenter, dpFrom);
		double dbLenTo = jmacro.__BeComm_CalcLengthPnt2Pow(MarutaLow.m_marutaData.m_dpCenter, dpTo);
		int nSq = (dbLenFrom < dbLenTo)? -1 : (dbLenFrom == dbLenTo)? 0 : 1;
		
		
		//丸太線対、干渉チェック
		dsizHigh.cx = dsizHigh.cy = MarutaLow.m_marutaData.m_dRadius;
		JCalcCrossEx.__BeComm_CheckOnCrossDLEx(MarutaLow.m_marutaData.m_dpCenter, dsizHigh, 360, this.m_marutaData.m_dpCenter,MarutaLow.m_marutaData.m_dpCenter,dpFrom,dpTo);
		
		double dbLenFrom2 = jmacro.__BeComm_CalcLengthPnt2Pow(this.m_marutaData.m_dpCenter, dpFrom);
		double dbLenTo2 = jmacro.__BeComm_CalcLengthPnt2Pow(this.m_marutaData.m_dpCenter, dpTo);
		int nSq2 = (dbLenFrom2 < dbLenTo2)? -1 : (dbLenFrom2 == dbLenTo2)? 0 : 1;
	
		
		JDPoint insertRefPoint = new JDPoint();
		
		// Midpoint in x between the facing edges of the two circles. With the example above, (0 +
		// 1 + 10 - 2) / 2 = 4.5, so a circle of radius gap/2 = 3.5 around it spans x from 1 to 8,
		// exactly the gap.
		insertRefPoint.x = (this.m_marutaData.m_dpCenter.x < MarutaLow.m_marutaData.m_dpCenter.x)? 
				 (this.m_marutaData.m_dpCenter.x + this.m_marutaData.m_dRadius + MarutaLow.m_marutaData.m_dpCenter.x - MarutaLow.m_marutaData.m_dRadius)/2:
				 (this.m_marutaData.m_dpCenter.x - this.m_marutaData.m_dRadius + MarutaLow.m_marutaData.m_dpCenter.x + MarutaLow.m_marutaData.m_dRadius)/2;
				 
		insertRefPoint.y = (this.m_marutaData.m_dpCenter.y + MarutaLow.m_marutaData.m_dpCenter.y)/2;
				 
		ArrayList<JDPoint> alPoint_list = new ArrayList<JDPoint>();
		// Five points, with the first repeated at the end, close the loop, because CheckInPolygon
		// only joins each point to the next one.
		alPoint_list.add(this.m_marutaData.m_dpCenter);  //中心側の丸太中心番号
		alPoint_list.add(MarutaLow.m_marutaData.m_dpCenter);   //マルタ対番号
		alPoint_list.add(this.m_cTangentLineToNext.m_dpTangentPointLink);  //中心側からみた接点番号
		alPoint_list.add(this.m_cTangentLineToNext.m_dpTangentPointMe);    //マルタ対からみた接点番号
		alPoint_list.add(this.m_marutaData.m_dpCenter);  //中心側の丸太中心番号
		
		//干渉丸太だけをリンク候補に持つ作業用コピー
		JMarutaWorkData JMarutaWorkDataTmp = new JMarutaWorkData();
		JMarutaWorkData.Copy(this, JMarutaWorkDataTmp);
		// Without this new list the working copy would add intruders to this object's own
		// candidate list, which Copy shares.
		JMarutaWorkDataTmp.m_pcaLinkMaruta = new ArrayList<JMarutaLinkData>();
		for(int i = 0; i < this.m_pcaLinkMaruta.size();i ++){
			
			///////////////////////////////////////////////////////////////////////////
			//マルタ対として検索された丸太以外をチェックする
			if(jmacro.EQPNT(MarutaLow.m_marutaData.m_dpCenter, this.m_pcaLinkMaruta.get(i).m_linkMaruta.m_dpCenter)){
				// The partner log itself is never counted as intruding.
				continue;
			}
			
			dsizHigh.cx = this.m_pcaLinkMaruta.get(i).m_linkMaruta.m_dRadius;
			dsizHigh.cy = this.m_pcaLinkMaruta.get(i).m_linkMaruta.m_dRadius;
			
			// The gap circle has a diameter equal to the gap and is centred on insertRefPoint.
			dsizLow.cx = checkLenght/2;
			dsizLow.cy = checkLenght/2;
			
			basePrimitive.DRNGANGLE drngangleHigh = new basePrimitive.DRNGANGLE();
			drngangleHigh.sa = 0;
			drngangleHigh.ea = 359.999999;
			
			/* 丸太線の干渉チェック */
			int     nCrossCount;
			nCrossCount = JCalcCrossEx.__BeComm_CheckCrossAAEx(
				this.m_pcaLinkMaruta.get(i).m_linkMaruta.m_dpCenter,
				dsizHigh,
				drngangleHigh,
				insertRefPoint,
				dsizLow,
				drngangleHigh,
				dpFrom,
				dpTo,
				0
			);
			// A candidate counts as intruding if its circle crosses the gap circle, if its centre
			// lies inside the gap circle, or if its centre falls inside the outline of both
			// centres and the two next-tangent points.
			if( ( nCrossCount > 0 ) ||
				(jmacro.__BeComm_CalcLengthPnt(insertRefPoint,this.m_pcaLinkMaruta.get(i).m_linkMaruta.m_dpCenter) <  checkLenght/2 ) ||
				true == this.CheckInPolygon(this.m_pcaLinkMaruta.get(i).m_linkMaruta.m_dpCenter,alPoint_list)   ){
				JMarutaWorkDataTmp.m_pcaLinkMaruta.add(this.m_pcaLinkMaruta.get(i));
				CheckArcCross_flag = true;
			}
			///////////////////////////////////////////////////////////////////////////
			
		}
		
		///////////////////////////////////////////////////////////////////////////
		//干渉丸太に対する次の丸太の計算をする
		if(CheckArcCross_flag){
			// Chooses among the intruders only, using this log's inflow angle and previous
			// tangent, which the copy carries over.
			JMarutaWorkDataTmp.GetInsertMaruta();
			//新規の次の接線および次にリンクする丸太候補が取れた
			JMarutaWorkData.Copy(JMarutaWorkDataTmp.m_cMarutaWorkDataNext, MarutaForChecking);
		}
		
		return CheckArcCross_flag;
	}
	
	
	
	/**
	 * 干渉ポイントが外周線より内側の場合のみチェックする<br>
	 * 
	 * @param pcCircumferencePoint 外周線
	 * @param low_section_outer_point 外周線の片方
	 * @param high_section_outer_point 外周線のもう片方
	 */
	public boolean CheckArcCrossIndividualDepth(
			JOuterCircumference.JCircumferencePoints pcCircumferencePoint,
			JDPoint low_section_outer_point,
			JDPoint high_section_outer_point,
			JMarutaWorkData JMarutaWorkDataGaishu
			){
		
		//外周線を丸太に外周線を作成する	
		JDPoint dpCtr = pcCircumferencePoint.m_centerPoint;
		// Each candidate except the two whose centres match the section end points is tested, as a
		// full circle, against the arc of the circumference circle running from the angle of
		// m_crossPoint1 to that of m_crossPoint2.
		basePrimitive.DSIZE	work_append_maruta_dsiz = new basePrimitive.DSIZE();
		basePrimitive.DSIZE	taihi_marutabi_dsiz = new basePrimitive.DSIZE();
		
		work_append_maruta_dsiz.cx = work_append_maruta_dsiz.cy = pcCircumferencePoint.m_radius;
		
		basePrimitive.DRNGANGLE work_append_maruta_drngangle = new basePrimitive.DRNGANGLE();
		basePrimitive.DRNGANGLE work_append_maruta_drngangle_zenpen = new basePrimitive.DRNGANGLE();
		work_append_maruta_drngangle.sa = JCalcAngleEx.__BeComm_CalcAngleEx(dpCtr,pcCircumferencePoint.m_crossPoint1,0);
		work_append_maruta_drngangle.ea = JCalcAngleEx.__BeComm_CalcAngleEx(dpCtr,pcCircumferencePoint.m_crossPoint2,0);
		work_append_maruta_drngangle_zenpen.sa = 0;
		work_append_maruta_drngangle_zenpen.ea = 359.99999;
		
		JDPoint dpFrom = new JDPoint();
		JDPoint dpTo = new JDPoint();
		
		boolean CheckArcCross_flag = false;
		
		JMarutaWorkData JMarutaWorkDataTmp = new JMarutaWorkData();
		JMarutaWorkData.Copy(this, JMarutaWorkDataTmp);
		// As in CheckArcCross, the working copy gets its own empty list, which collects only the
		// candidates that cross the arc.
		JMarutaWorkDataTmp.m_pcaLinkMaruta = new ArrayList<JMarutaLinkData>();
		int nCrossCount;
		
		for(int i = 0; i < this.m_pcaLinkMaruta.size();i ++){
			//マルタ対として検索された丸太以外をチェックする
			if(		(jmacro.EQPNT(low_section_outer_point, this.m_pcaLinkMaruta.get(i).m_linkMaruta.m_dpCenter)) ||
					(jmacro.EQPNT(high_section_outer_point, this.m_pcaLinkMaruta.get(i).m_linkMaruta.m_dpCenter))){
				continue;
			}
			taihi_marutabi_dsiz.cx = this.m_pcaLinkMaruta.get(i).m_linkMaruta.m_dRadius;
			taihi_marutabi_dsiz.cy = this.m_pcaLinkMaruta.get(i).m_linkMaruta.m_dRadius;

			nCrossCount = JCalcCrossEx.__BeComm_CheckCrossAAEx(
				dpCtr,
				work_append_maruta_dsiz,
				work_append_maruta_drngangle,
				this.m_pcaLinkMaruta.get(i).m_linkMaruta.m_dpCenter,
				taihi_marutabi_dsiz,
				work_append_maruta_drngangle_zenpen,
				dpFrom,
				dpTo,
				0
			);
			if(nCrossCount > 0){
				
				///////////////////////////////////////////////////////////////////////////
				JMarutaWorkDataTmp.m_pcaLinkMaruta.add(this.m_pcaLinkMaruta.get(i));
				CheckArcCross_flag = true;
				///////////////////////////////////////////////////////////////////////////
				
			}
		}
		
		// Returns false without touching JMarutaWorkDataGaishu both when no candidate crosses and
		// when crossers exist but none is linkable; true means the chosen log was copied into it.
		if(CheckArcCross_flag)	
		{
			//次にリンクする丸太候補が取れなかった
			if(!JMarutaWorkDataTmp.GetInsertMaruta())
			return false;
			JMarutaWorkData.Copy(JMarutaWorkDataTmp.m_cMarutaWorkDataNext, JMarutaWorkDataGaishu);
		}
		
		return CheckArcCross_flag;
	}
	
	/**
	 * 線と丸太の干渉チェック
	 * @param dpFrom
	 * @param dpTo
	 * @return
	 */
	public boolean CheckCross(JDPoint dpFrom,JDPoint dpTo) {
		JDPoint dpCross = new JDPoint();
		// Tests the segment against the stretch from where the previous tangent arrives on this
		// log to where the next tangent leaves it; a state of 0 from __BeComm_CheckCrossStateEx is
		// taken as a crossing.
		if (0 == JCalcCrossEx.__BeComm_CheckCrossStateEx(dpFrom,dpTo,m_cTangentLineToPrev.m_dpTangentPointLink,m_cTangentLineToNext.m_dpTangentPointMe,dpCross)) {
			return true;
		}
		return false;
	}
	
	
	
	/**
	 * 登録されている外周線と線に交点があるかチェックをする<br>
	 * @param dpFrom
	 * @param dpTo
	 * @param pcaMarutabi
	 * @return true: 交点あり false: なし
	 */
	
	public boolean CheckCrossTangentLine(JDPoint dpFrom,JDPoint dpTo,ArrayList<JMarutaWorkData> pcaMarutabi) {
		// The first and last entries are never tested, and with fewer than three entries nothing
		// lies between them.
		if (pcaMarutabi.size() < 3)	{
			return false;
		}
		
		// Entry 1 contributes only its outgoing tangent, while later inner entries also test their
		// own span between tangents; with five entries this checks the tangent of 1, then the span
		// and tangent of 2 and of 3.
		boolean bCross = pcaMarutabi.get(1).m_cTangentLineToNext.CheckCross(dpFrom, dpTo);
		
		//全エッジについて、接線の干渉チェック
		for (int i=2; i<pcaMarutabi.size()-1; i++) {
			//丸太、重複線切断判定
			if (pcaMarutabi.get(i).CheckCross(dpFrom,dpTo)) {
				// The loop does not stop at the first hit; every remaining edge is still tested.
				bCross = true;
			}
			//接線の干渉チェック
			if (pcaMarutabi.get(i).m_cTangentLineToNext.CheckCross(dpFrom, dpTo)) {
				bCross = true;
			}
		}
		return bCross;
	}
	
	
	/**
	 * 多角形→点
	 * @param dpCheckPoint
	 * @param alHojyuuPoint
	 * @return
	 */
	public boolean CheckInPolygon(JDPoint dpCheckPoint,ArrayList<JDPoint> alHojyuuPoint)		{
		
		// Ray casting: counts the edges crossed by a horizontal ray running rightward from the
		// point; an odd count means inside.
		int		crossing = 0,      /* 点状から横軸に平行線を引いたときに  */
					j;                 /*    その線と外形線の交点の数          */
		int		nHojyouMaxCnt = alHojyuuPoint.size();             /* 図形のデータの数                     */
		double	x;

		for( j = 0, crossing = 0 ; j < nHojyouMaxCnt-1 ; j++ )	{
			// The half-open y test counts a vertex shared by two edges only once and skips
			// horizontal edges, so the division below never has a zero denominator.
			if(		( ( alHojyuuPoint.get(j).y <= dpCheckPoint.y ) && ( dpCheckPoint.y < alHojyuuPoint.get(j+1).y ) )
				||  ( ( alHojyuuPoint.get(j).y > dpCheckPoint.y ) && ( dpCheckPoint.y >= alHojyuuPoint.get(j+1).y ) ) )						{
				// Fraction along the edge where it reaches the point's y; for example, edge
				// (0,0)-(4,2) at y=1 gives 0.5 and a crossing x of 2, so a point at x=1 counts
				// this edge.
				x = ( dpCheckPoint.y - alHojyuuPoint.get(j).y ) / 
					( alHojyuuPoint.get(j+1).y - alHojyuuPoint.get(j).y );                     //２点間の交点の割合　０〜１　その比のy地点を求め判定
				if( dpCheckPoint.x < alHojyuuPoint.get(j).x + x*( alHojyuuPoint.get(j+1).x - alHojyuuPoint.get(j).x ) )		{     /* チェック点が２頂点間の平行線の交点より左にあるなら、カウントアップ */
					crossing++;
				}
			}
		}
		return ( (crossing & 1) != 0) ? true : false;
	}

	/**
	 * 次に丸太をセットします。
	 * @return
	 */
	public boolean GetInsertMaruta(){
		
		// Starts at 360 so the first linkable candidate below it is taken; later ones replace it
		// only if strictly smaller, so ties keep the earlier entry.
		double dbInsertTaihiAngle = 360.0;
		boolean bMarutaExist = false;
		
		//次に引っかかる丸太を探す
		for(int i = 0; i < m_pcaLinkMaruta.size();i ++){
			if(m_pcaLinkMaruta .get(i).m_isLink == true){

				JDPoint DpoitFrom;
				
				// A previous link point still at exactly (0,0), the JTangentLine default, is read
				// as no previous tangent, so the turn is measured from the log centre; a real
				// tangent point at the origin is treated the same way.
				if(m_cTangentLineToPrev.m_dpTangentPointLink.x == 0 && m_cTangentLineToPrev.m_dpTangentPointLink.y == 0){
					DpoitFrom = this.m_marutaData.m_dpCenter;
				}
				else{
					DpoitFrom = m_cTangentLineToPrev.m_dpTangentPointLink;
				}
				
				DpoitFrom = (JDPoint)(cmCopyUtil.deepCopy(DpoitFrom));
				JMarutaLinkData insertTaihi = m_pcaLinkMaruta.get(i);
				
				JTangentLine insertTangentLine1 =insertTaihi.GetOuterLine( m_dbInflowAngle ,DpoitFrom);
				
				// Turn from the inflow direction to the candidate's tangent point, normalized so
				// that all candidates compare on one angle scale.
				double dbAngleTmp = JCalcAngleEx.__BeComm_CalcAngleEx( DpoitFrom, insertTangentLine1.m_dpTangentPointLink,2)-m_dbInflowAngle;
				
				dbAngleTmp = JCalcAngle.__BeComm_RegularlyAngle(dbAngleTmp);
				
				if(dbAngleTmp < dbInsertTaihiAngle){
					dbInsertTaihiAngle = dbAngleTmp;

					// The winner's tangent is computed again by a second GetOuterLine call with
					// the same arguments and stored on this object; both next fields are left
					// untouched when no candidate is linkable.
					m_cMarutaWorkDataNext = m_pcaLinkMaruta .get(i).m_linkMarutaWorkData;
					//リンクする丸太に対し新規外周線を生成する
					m_cTangentLineToNext = m_pcaLinkMaruta .get(i).GetOuterLine(m_dbInflowAngle,DpoitFrom);

					
					bMarutaExist = true;
				}
				
			}
		}

		//次に引っかかる丸太が見つかった？
		return bMarutaExist;
		
	}
	
	/**
	 * m_pcaLinkMaruta の中で中心が一致する linkMaruta のリンクデータを OldlinkData にコピーする
	 * @param center 検索する丸太の中心
	 * @param OldlinkData コピー先
	 * @return 見つかった場合true
	 */
	public boolean GetLinkData(JDPoint center,JMarutaLinkData OldlinkData) {
		boolean foundFlg = false;
		for(int i = 0; i < m_pcaLinkMaruta.size(); i++)
		{
								
				// There is no break, so when several entries share the centre, the last one's data
				// ends up in OldlinkData and the result is still true.
				if(jmacro.EQPNT(center, m_pcaLinkMaruta.get(i).m_linkMaruta.m_dpCenter)){
				

					// Centre and radius are written into OldlinkData's existing m_marutaData,
					// which must already exist. The work data reference is shared, while the other
					// parts pass through cmCopyUtil.deepCopy.
					OldlinkData.m_marutaData.m_dpCenter .x = 
							m_pcaLinkMaruta.get(i).m_marutaData.m_dpCenter.x;
					OldlinkData.m_marutaData.m_dpCenter.y = 
							m_pcaLinkMaruta.get(i).m_marutaData.m_dpCenter.y;
					OldlinkData.m_marutaData.m_dRadius = 
							m_pcaLinkMaruta.get(i).m_marutaData.m_dRadius;

					OldlinkData.m_linkMarutaWorkData = m_pcaLinkMaruta.get(i).m_linkMarutaWorkData;
					OldlinkData.m_linkMaruta = (JMarutaDataBaseClass) cmCopyUtil.deepCopy(m_pcaLinkMaruta.get(i).m_linkMaruta);
					OldlinkData.m_cTangentLine1 = (JTangentLine) cmCopyUtil.deepCopy(m_pcaLinkMaruta.get(i).m_cTangentLine1);
					OldlinkData.m_cTangentLine2 = (JTangentLine) cmCopyUtil.deepCopy(m_pcaLinkMaruta.get(i).m_cTangentLine2);
					OldlinkData.m_distance = m_pcaLinkMaruta.get(i).m_distance;
					OldlinkData.m_isLink = m_pcaLinkMaruta.get(i).m_isLink;					
					
					foundFlg = true;
				}
		}
			
		return foundFlg;
	}

	
	/*
	 * 次の仕掛品丸太を検索
	 */
	public boolean GetNextMaruta(ArrayList<JMarutaWorkData> pcaMarutabi){
		
		// Same choice as GetInsertMaruta, except that a candidate is also rejected when the
		// segment from the start point to its tangent point crosses the chain in pcaMarutabi, as
		// judged by CheckCrossTangentLine.
		double dbInsertTaihiAngle = 360.0;
		boolean bMarutaExist = false;
		
		//次に引っかかる丸太を探す
		for(int i = 0; i < m_pcaLinkMaruta.size();i ++){
			if(m_pcaLinkMaruta .get(i).m_isLink == true){
				JDPoint DpoitFrom;
				if(m_cTangentLineToPrev.m_dpTangentPointLink.x == 0 && m_cTangentLineToPrev.m_dpTangentPointLink.y == 0){
					DpoitFrom = this.m_marutaData.m_dpCenter;
				}	
				else{
					DpoitFrom = m_cTangentLineToPrev.m_dpTangentPointLink;
				}
				
				DpoitFrom = (JDPoint)(cmCopyUtil.deepCopy(DpoitFrom));
				JMarutaLinkData insertTaihi = m_pcaLinkMaruta .get(i);
				
				JTangentLine insertTangentLine1 =insertTaihi.GetOuterLine( m_dbInflowAngle ,DpoitFrom);
				double dbAngleTmp = JCalcAngle.__BeComm_RegularlyAngle(JCalcAngleEx.__BeComm_CalcAngleEx(DpoitFrom, insertTangentLine1.m_dpTangentPointLink, 2) - m_dbInflowAngle)	;
			
				// The cheap angle test runs first, so the chain crossing test only runs for
				// candidates that would improve the best angle.
				if(dbAngleTmp < dbInsertTaihiAngle && !CheckCrossTangentLine(DpoitFrom,insertTangentLine1.m_dpTangentPointLink,pcaMarutabi)){
					dbInsertTaihiAngle = dbAngleTmp;

					m_cMarutaWorkDataNext = m_pcaLinkMaruta .get(i).m_linkMarutaWorkData;
					//リンクする丸太に対し新規外周線を生成する
					m_cTangentLineToNext = m_pcaLinkMaruta .get(i).GetOuterLine(m_dbInflowAngle,DpoitFrom);
					bMarutaExist = true;
				}
			}
		}

		//次に引っかかる丸太が見つかった？
		return bMarutaExist;
	}
	
	/**
	 * ある丸太に対し、リンクデータをセットする.
	 * リンク先丸太、リンク先のワークデータ、丸太間の距離、リンク可能フラグをセットし、
	 * 接線の計算などもここでしてしまう。
	 * 
	 * @param pcaMarutabi 仕掛品丸太オブジェクト配列
	 * @param distance リンク可能とする丸太間の距離
	 */
	public void SearchMarutaLink(ArrayList<JMarutaWorkData> pcaMarutabi,double distance){
		
		// The list is rebuilt from scratch on each call, so earlier links and their flags are
		// dropped.
		m_pcaLinkMaruta.clear();
		
		//丸太バイ
		for(int i = 0; i < pcaMarutabi.size(); i++){

			// Skips any entry whose centre equals this one within 1e-6, which is how this log
			// itself is left out.
			if(!jmacro.EQPNT(this.m_marutaData.m_dpCenter, pcaMarutabi.get(i).m_marutaData.m_dpCenter)){
				
				JMarutaLinkData tmpLinkData = new JMarutaLinkData();
				
				// Shares this log's own data object rather than a copy, while the partner's data
				// passes through cmCopyUtil.deepCopy.
				tmpLinkData.m_marutaData = this.m_marutaData;
				tmpLinkData.m_linkMaruta = (JMarutaDataBaseClass) cmCopyUtil.deepCopy(pcaMarutabi.get(i).m_marutaData);
				
				tmpLinkData.m_linkMarutaWorkData = pcaMarutabi.get(i);   //丸太のワークデータもセット
				
				//丸太間の距離を算出
				tmpLinkData.m_distance = 
							jmacro.__BeComm_CalcLengthPnt(this.m_marutaData.m_dpCenter,		 
															 tmpLinkData.m_linkMaruta.m_dpCenter) - 
							(this.m_marutaData.m_dRadius +
							 tmpLinkData.m_linkMaruta.m_dRadius);
				
				// Compares the edge-to-edge gap with the limit. For example, r=1 at (0,0) and r=2
				// at (5,0) give a gap of 5 - 3 = 2, which links for any limit of 2 or more;
				// overlapping logs give a negative gap and link for any limit of zero or more.
				if(tmpLinkData.m_distance <= distance  ){
					tmpLinkData.m_isLink = true;
				}
				
				//丸太間の接線を引く処理もやる
				if(tmpLinkData.m_isLink){
					// Tangents are computed only for linkable entries; the rest are still added,
					// so the list covers every other log, but the next-log searches ignore them.
					tmpLinkData.CalcTangentLine();
				}
				
				m_pcaLinkMaruta.add(tmpLinkData);
			}

		}

	}
	
	
}
