/*
 * Computes nested outer rings of circles, each given as a centre and a radius, working from the
 * outside in. getMarutaGaisyu wraps the input in work records and drops circles lying wholly
 * inside another. It then repeats a pass: link each circle to neighbours within the average radius
 * times a growing rate, walk those links with GetHull from the lowest circle back to itself,
 * splice in extra circles where adjacent outer arcs cross, and store the ring in
 * m_cpaMarutaArrayResult. Circles on the ring or inside the tangent polygon from GetTanPoly are
 * flagged through m_useFalg and removed before the next pass. Failures do not throw; they append
 * text to m_sErrMsg.
 */
package torvodor.maruta.gaishuu.woodcal.primitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import torvodor.maruta.gaishuu.woodar.Cam.base.SYSTEMTIME;
import torvodor.maruta.gaishuu.woodar.Cam.base.jbase;
import torvodor.maruta.gaishuu.woodar.Cam.primitive.JDPoint;

public class JMarutaGaisyu {
	/**
	 * Circles still to be placed. Each pass removes those on or inside the ring it found, and
	 * getMarutaGaisyu loops until this list is empty.
	 */
	ArrayList<JMarutaWorkData> m_marutaWorkDataArray = new ArrayList<JMarutaWorkData>();		//凹包を取得する入力データ
	/**
	 * Ring for the current pass in walk order. GetHull fills it with copies ending with the start
	 * circle again; it is cleared before each walk attempt and after each pass.
	 */
	ArrayList<JMarutaWorkData> m_caMarutaWorkDataHull = new ArrayList<JMarutaWorkData>();				//凹包配列
	
	/**
	 * One list per pass, outermost first. Only RemoveResultData replaces it, so getMarutaGaisyu
	 * drops the results of earlier calls when it starts.
	 */
	ArrayList<ArrayList<JMarutaDataBaseClass.JMarutaOuterCircumference>> m_cpaMarutaArrayResult = new ArrayList<ArrayList<JMarutaDataBaseClass.JMarutaOuterCircumference>>();				//計算結果　凹包配列の配列
	ArrayList<JDPoint> m_TestArray = new ArrayList<JDPoint>();
	/**
	 * Starting multiplier of the average radius for the link search distance; getMarutaGaisyu
	 * raises it by 0.2 after each link search.
	 */
	double m_dbMaxLengthRate = 1.6;				//リンクを取得するときの最大長さの比率
	/**
	 * GetHull gives up once the ring holds more than this many entries per input circle, e.g. 12
	 * circles allow 60 entries.
	 */
	int m_HullLimitRate = 5;									//計算の繰り返しの上限値
	/**
	 * Same kind of cap for insertions in the cross checks, measured against the ring size when the
	 * check starts.
	 */
	int m_insertLimitRate = 5;
	/**
	 * Base for the outer-arc rate in CheckCrossIndividualDepth; one step is subtracted before the
	 * first increment, so the first rate tried equals this value.
	 */
	double m_defaultRadiusRate = 1.0;
	
	/**
	 * Collects failure messages over one getMarutaGaisyu call and is reset only there.
	 */
	String m_sErrMsg = "";
	
	/**
	 * Upper bound for the growing link rate. Stepping by 0.2 from 1.6 allows roughly 7,500 link
	 * searches in one pass before it gives up.
	 */
	double m_maxDistRateLimit = 1500.0;

	/**
	 * Returns a new list in ascending order; the argument is not reordered because the sort runs
	 * on the array produced by toArray.
	 */
	public static ArrayList<Integer> SortInteger(List<Integer> intList) {
		Integer num[] = intList.toArray(new Integer[0]);
		Arrays.sort(num, new Comparator<Object>() {
			public int compare(Object o1, Object o2) {
				return ((Integer) o1).intValue() - ((Integer) o2).intValue();
			}
		});
		ArrayList<Integer> ret = new ArrayList<Integer>();
		ret.addAll(Arrays.asList(num));
		return ret;
	}
	
	/**
	 * Appends one result ring holding the centre and radius of each entry in ring order; after a
	 * normal GetHull the last entry repeats the first.
	 */
	public void AddResultData(ArrayList<JMarutaWorkData> cpMaruraDataHull){
		//
		ArrayList<JMarutaDataBaseClass.JMarutaOuterCircumference> cpMarutaArrayAdd = new ArrayList<JMarutaDataBaseClass.JMarutaOuterCircumference>();
		//
		for(int i = 0; i < cpMaruraDataHull.size(); i++ ){
			//
			JMarutaDataBaseClass.JMarutaOuterCircumference cMarutaDataAdd = new JMarutaDataBaseClass.JMarutaOuterCircumference();
			cMarutaDataAdd.m_dpCenter = cpMaruraDataHull.get(i).m_marutaData.m_dpCenter;
			cMarutaDataAdd.m_dRadius = cpMaruraDataHull.get(i).m_marutaData.m_dRadius;
			//
			cpMarutaArrayAdd.add(cMarutaDataAdd);
		}
		m_cpaMarutaArrayResult.add(cpMarutaArrayAdd);
	}
	
	//クロスチェック・・・・隣り合う丸太の弧が交差する時、交差要素を挿入する
	public boolean CheckCross(ArrayList<JMarutaWorkData> cpMaruraDataHull , ArrayList<JMarutaWorkData> cpMaruraDataWorkJ){
		//
		JMarutaWorkData cMarutaDataNowBefore = new JMarutaWorkData();
		//
		int lngLimit = cpMaruraDataHull.size() * m_insertLimitRate;
		//
		for(int i = 0; i < cpMaruraDataHull.size() - 1; i++){
			// Each adjacent pair is tested. When CheckArcCross reports a crossing, the circle
			// written into cRet1 is spliced between the pair unless its centre matches the circle
			// recorded at the previous insertion.
			JMarutaWorkData cRet1 = new JMarutaWorkData();
			//
			if(cpMaruraDataHull.get(i).CheckArcCross( cpMaruraDataHull.get(i+1) ,  cRet1)){
				//一つ前と交わる場合はそれをスキップ
				if(false == jmacro.EQPNT(cMarutaDataNowBefore.m_marutaData.m_dpCenter , cRet1.m_marutaData.m_dpCenter)){
					//３点の設定
					JMarutaWorkData.Copy(cpMaruraDataHull.get(i+1) , cMarutaDataNowBefore);
					//
					cRet1.m_cMarutaWorkDataNext = cpMaruraDataHull.get(i).m_cMarutaWorkDataNext;
					// The chain is relinked first: hull[i] now points at the new circle, which
					// takes over hull[i]'s old successor.
					cpMaruraDataHull.get(i).m_cMarutaWorkDataNext = cRet1;
					//
					JMarutaLinkData cMarutaLinkData = new JMarutaLinkData();
					//
					cpMaruraDataHull.get(i).GetLinkData(cRet1.m_marutaData.m_dpCenter ,  cMarutaLinkData);
					// The tangent from hull[i] is recomputed before the new circle's incoming line
					// and inflow angle, because both are derived from it.
					cpMaruraDataHull.get(i).m_cTangentLineToNext = cMarutaLinkData.GetOuterLine(cpMaruraDataHull.get(i).m_dbInflowAngle ,  cpMaruraDataHull.get(i).m_marutaData.m_dpCenter);
					
					cRet1.m_cTangentLineToPrev = cpMaruraDataHull.get(i).m_cTangentLineToNext;
					// The inflow angle reverses the centre-to-tangent-point angle of the incoming
					// line, e.g. 30 becomes 210 before __BeComm_RegularlyAngle.
					cRet1.m_dbInflowAngle = JCalcAngle.__BeComm_RegularlyAngle(180 + cpMaruraDataHull.get(i).m_cTangentLineToNext.m_dbAngleCenterToTangentPoint);
					
					//
					cRet1.GetLinkData(cpMaruraDataHull.get(i+1).m_marutaData.m_dpCenter ,cMarutaLinkData);
					//
					cRet1.m_cTangentLineToNext = cMarutaLinkData.GetOuterLine(cRet1.m_dbInflowAngle ,  cRet1.m_marutaData.m_dpCenter);
					//
					cpMaruraDataHull.get(i+1).m_cTangentLineToPrev = cRet1.m_cTangentLineToNext;
					//
					cpMaruraDataHull.get(i+1).m_dbInflowAngle = JCalcAngle.__BeComm_RegularlyAngle(180 + cRet1.m_cTangentLineToNext.m_dbAngleCenterToTangentPoint);
					//
					cRet1.m_pcMarutaInputDataOriginal.m_useFalg = true;
					//
					cpMaruraDataHull.add(i+1, cRet1);
					//
					if(lngLimit < cpMaruraDataHull.size()){
						final String format1 = "凹包取得に失敗しました。（CheckCrossのInsert）:(%f,%f)\n";
						m_sErrMsg += String.format(format1, cRet1.m_marutaData.m_dpCenter.x , cRet1.m_marutaData.m_dpCenter.y);						
						// When the cap is exceeded the method still returns true; the message is
						// the only trace.
						return true;
					}
					//
					i--;
				}
			}
		}
		//
		return true;
	}
	
	//クロスチェック・・・・隣り合う丸太の間の弧が交差する時、交差要素を挿入する
	public boolean CheckCrossIndividualDepth(ArrayList<JMarutaWorkData> cpMaruraDataHull , ArrayList<JMarutaWorkData> cpMaruraDataWorkJ){
		//
		final int Rate = 1;
		//
		JOuterCircumference.JCircumferencePoints cCCircumferencePoints;
		JOuterCircumference.JCircumferencePoints cCCircumferencePointsNext;
	
		// A single holder reused for every CheckArcCrossIndividualDepth call in this method.
		JMarutaWorkData cRet = new JMarutaWorkData();
		// Right-hand neighbour at the last insertion. A result with the same centre is not
		// inserted again, so the same circle is not spliced in over and over.
		JMarutaWorkData cMarutaDataOld = new JMarutaWorkData();
		//
		int lngLimit = cpMaruraDataHull.size() * m_insertLimitRate;
		// Rate for the arc of pair (i, i+1). It carries over from the previous pair's next arc, so
		// this arc never uses a lower rate than the one it was last checked with.
		double dLengthRate = m_defaultRadiusRate;
		boolean isCross = false;
		//
		for(int i = 0; i < cpMaruraDataHull.size() - 2; i++){
			// Starts one step below the default so the first increment tries the default itself,
			// e.g. 1.0 - 1 = 0, then 1.
			double dRate = m_defaultRadiusRate - (double)Rate;
			
			for( ; ; ){
				dRate += (double)Rate;
				
				if(dLengthRate < dRate){
					dLengthRate = dRate;
				}
					
				//
				cCCircumferencePoints = GetCCircumferencePoints(cpMaruraDataHull.get(i) , cpMaruraDataHull.get(i+1) , cpMaruraDataHull ,  dLengthRate);
				
				// The following pair's arc uses the plain trial rate, while the current arc uses
				// max(dLengthRate, dRate).
				cCCircumferencePointsNext = GetCCircumferencePoints(cpMaruraDataHull.get(i+1) , cpMaruraDataHull.get(i+2) , cpMaruraDataHull ,  dRate);

				// The search stops once the rate passes 100 and keeps the last arcs computed, so
				// at most 101 rates are tried for one pair.
				if(100 < dRate){
					final String format = "凹包取得に失敗しました。（CheckCrossで交差が取れない）:(%d,%d)\n";
					m_sErrMsg += String.format(format, i, i+1);
					break;
				}
				
				// 2つの弧が交差しなくなるまで割合を上げる
				if(false == crossArcCheck(cCCircumferencePoints, cCCircumferencePointsNext)){
					// crossArcCheck is true only for exactly one intersection, so the rate stops
					// rising as soon as the two arcs meet in zero or two points.
					break;
				}
			}
		
			// Checks the current pair against its settled arc; cRet receives the circle to splice
			// in.
			isCross = cpMaruraDataHull.get(i).CheckArcCrossIndividualDepth(cCCircumferencePoints , cpMaruraDataHull.get(i).m_marutaData.m_dpCenter , cpMaruraDataHull.get(i+1).m_marutaData.m_dpCenter , cRet);
			
			if(isCross == true){					
				//次の丸太と同じ、または一つ前と交わる場合はそれをスキップ
				if(false == jmacro.EQPNT(cpMaruraDataHull.get(i+1).m_marutaData.m_dpCenter , cRet.m_marutaData.m_dpCenter)&&
						false == jmacro.EQPNT(cMarutaDataOld.m_marutaData.m_dpCenter , cRet.m_marutaData.m_dpCenter)){
					//３点の設定
					cMarutaDataOld = cpMaruraDataHull.get(i+1);
					
					// 挿入
					InsertWorkData(cRet, cpMaruraDataHull, i);
					
					//
					if(lngLimit < cpMaruraDataHull.size()){
						final String format1 = "凹包取得に失敗しました。（CheckCrossのInsert）:(%f,%f)\n";
						m_sErrMsg += String.format(format1, cRet.m_marutaData.m_dpCenter.x , cRet.m_marutaData.m_dpCenter.y);						
						return true;
					}
					//
					i--;
				}else{
					// A crossing that points at hull[i+1] or at the last inserted circle moves
					// straight to the next pair, without clearing cMarutaDataOld or carrying the
					// rate over.
					continue;
				}
			}
			
			// 最後の区間
			if(i == cpMaruraDataHull.size() - 3){
				// The last pair (size-2, size-1) is never the first pair of an iteration, so it is
				// checked here using the next arc of the final iteration.
				isCross = cpMaruraDataHull.get(i+1).CheckArcCrossIndividualDepth(cCCircumferencePointsNext , cpMaruraDataHull.get(i+1).m_marutaData.m_dpCenter , cpMaruraDataHull.get(i+2).m_marutaData.m_dpCenter , cRet);
				
				if(isCross == true){					
					//次の丸太と同じ、または一つ前と交わる場合はそれをスキップ
					if(false == jmacro.EQPNT(cpMaruraDataHull.get(i+2).m_marutaData.m_dpCenter , cRet.m_marutaData.m_dpCenter)&&
							false == jmacro.EQPNT(cMarutaDataOld.m_marutaData.m_dpCenter , cRet.m_marutaData.m_dpCenter)){
						//３点の設定
						cMarutaDataOld = cpMaruraDataHull.get(i+2);
						
						// 挿入
						InsertWorkData(cRet, cpMaruraDataHull, i+1);
						
						//
						if(lngLimit < cpMaruraDataHull.size()){
							final String format1 = "凹包取得に失敗しました。（CheckCrossのInsert）:(%f,%f)\n";
							m_sErrMsg += String.format(format1, cRet.m_marutaData.m_dpCenter.x , cRet.m_marutaData.m_dpCenter.y);						
							return true;
						}
						//
						i--;
					}else{
						continue;
					}
				}
			}			
			
			// The duplicate guard is reset only when no crossing was found, to a fresh record with
			// its centre set to (0,0).
			if(isCross != true){
				// 一つ前の挿入位置の記録をクリア
				cMarutaDataOld = new JMarutaWorkData();
				JDPoint dpOldCenter = cMarutaDataOld.m_marutaData.m_dpCenter;
				dpOldCenter.x = 0;
				dpOldCenter.y = 0;
			}
			
			// Passes the rate to the next pair, whose arc is this iteration's next arc.
			dLengthRate = dRate;
		}
		//
		return true;
	}
	
	/**
	 * Builds the outer arc joining two circles: a circle of radius R that touches both from
	 * outside, plus its tangent points. R = g + (g + r1 + r2) / dRate, where g is half the gap.
	 * Example: r1 = r2 = 10 with centres 40 apart gives g = 10, so R = 40 at rate 1 and 25 at rate
	 * 2; a higher rate gives a tighter arc. A negative R, e.g. coincident centres at rate 2 (g =
	 * -10, R = -5), falls back to the mean radius plus one, 11.
	 */
	public JOuterCircumference.JCircumferencePoints GetCCircumferencePoints(JMarutaWorkData me,JMarutaWorkData link,ArrayList<JMarutaWorkData> cMarutaDataHull,double dRate){
		//
		// ２円の中心の距離
		double dbLengthLink = jmacro.__BeComm_CalcLengthPnt(me.m_marutaData.m_dpCenter ,  link.m_marutaData.m_dpCenter);
		
		// 半径の合計
		double dbLengthRadius = me.m_marutaData.m_dRadius + link.m_marutaData.m_dRadius;
		
		// ２円の間の長さの半分
		double dbRadiusRate = (dbLengthLink - dbLengthRadius)/2;
		
		// 設定した割合で外周の半径を求める
		double dbBaseRadius = dbRadiusRate + (dbRadiusRate + me.m_marutaData.m_dRadius + link.m_marutaData.m_dRadius)/dRate;
		
		// マイナスの時
		if(dbBaseRadius < 0){
			// ２円の平均に(+1)
			dbBaseRadius = (me.m_marutaData.m_dRadius + link.m_marutaData.m_dRadius)/2 + 1;
		}
		
		//外周の中心と接点を求める
		JDPoint dpCenter = circumscribedCircle(me, link, dbBaseRadius, cMarutaDataHull);
		// The tangent points are the points of the outer circle nearest each log's centre.
		JDPoint dpTangentPointMe = contactPoint(me.m_marutaData.m_dpCenter, dpCenter, dbBaseRadius);
		JDPoint dpTangentPointLink = contactPoint(link.m_marutaData.m_dpCenter, dpCenter, dbBaseRadius);
		JOuterCircumference.JCircumferencePoints cCCircumferencePoints = new JOuterCircumference.JCircumferencePoints(dpTangentPointMe ,dpTangentPointLink ,dpCenter, dbBaseRadius);
		
		return cCCircumferencePoints;
	}
	
	/**
	 * Walks the link chain from the lowest circle until it returns, appending a copy of each
	 * visited circle and flagging the originals as used. Links from SearchMarutaLink must be set
	 * up first. Returns false on a dead end, on exceeding the size cap, or if the ring does not
	 * close. A single circle, or a start with no successor, gives a one-entry ring and true.
	 */
	public boolean GetHull(){	
		int lngLimit;
		
		JMarutaWorkData cpMaruraDataWorkM;
		JMarutaWorkData cpMaruraDataWorkStart;
		
		int lngStart;
		double dbInflowAngle;
		
		String format;

		if(m_marutaWorkDataArray.size() == 1){
			m_marutaWorkDataArray.get(0).m_pcMarutaInputDataOriginal.m_useFalg = true;
			
			m_caMarutaWorkDataHull.add(m_marutaWorkDataArray.get(0));
		
			return true;
		}
		
		// Caps ring entries against a walk that never returns, e.g. 8 circles allow 40.
		lngLimit = m_marutaWorkDataArray.size() * m_HullLimitRate;		//繰り返しの上限
		
		//１．
		//リンクデータを　セットします
		if(m_marutaWorkDataArray.size() > 1){
			//基準点 Y座標が最小の丸太
			lngStart = getMinY(m_marutaWorkDataArray);
			
			// Starts at the lowest bottom edge, with an inflow angle of 90 set before
			// GetNextMaruta.
			cpMaruraDataWorkStart = m_marutaWorkDataArray.get(lngStart);
			//
			cpMaruraDataWorkStart.m_pcMarutaInputDataOriginal.m_useFalg = true;
			//
			cpMaruraDataWorkStart.m_dbInflowAngle = 90;
			//次の丸太がない時
			if(false == cpMaruraDataWorkStart.GetNextMaruta(m_caMarutaWorkDataHull)){ 
				// A lone start circle is accepted as the whole ring rather than reported as an
				// error.
				JMarutaWorkData cMarutaDataWork = new JMarutaWorkData();
				
				//エラーなんだけど・・・・とりあえず一つだけにしとく
				JMarutaWorkData.Copy(cpMaruraDataWorkStart , cMarutaDataWork);
				
				m_caMarutaWorkDataHull.add(cMarutaDataWork);
							
				return true;
			}
			// Each step hands its outgoing tangent line to its successor as that circle's incoming
			// line before advancing.
			cpMaruraDataWorkStart.m_cMarutaWorkDataNext.m_cTangentLineToPrev  = cpMaruraDataWorkStart.m_cTangentLineToNext;
			
			JMarutaWorkData cMarutaDataWork = new JMarutaWorkData();
			JMarutaWorkData.Copy(cpMaruraDataWorkStart , cMarutaDataWork);

			//
			m_caMarutaWorkDataHull.add(cMarutaDataWork);
			
			//
			dbInflowAngle = JCalcAngle.__BeComm_RegularlyAngle(180 + cpMaruraDataWorkStart.m_cTangentLineToNext.m_dbAngleCenterToTangentPoint);
			
			// The loop follows the linked originals; only copies go into the ring.
			cpMaruraDataWorkM = cpMaruraDataWorkStart;
			
			do{
				cpMaruraDataWorkM = cpMaruraDataWorkM.m_cMarutaWorkDataNext;
				
				cpMaruraDataWorkM.m_pcMarutaInputDataOriginal.m_useFalg = true;
				//
				cpMaruraDataWorkM.m_dbInflowAngle = dbInflowAngle;
				
				//
				if(cpMaruraDataWorkM.GetNextMaruta(m_caMarutaWorkDataHull) == false){
					format = "凹包取得に失敗しました。（外周との交差）\n";
					
					m_sErrMsg += format;
					
					return false;
				}
				
				cpMaruraDataWorkM.m_cMarutaWorkDataNext.m_cTangentLineToPrev = cpMaruraDataWorkM.m_cTangentLineToNext;

				JMarutaWorkData cMarutaDataWork1 = new JMarutaWorkData();

				JMarutaWorkData.Copy(cpMaruraDataWorkM , cMarutaDataWork1);
				
				m_caMarutaWorkDataHull.add(cMarutaDataWork1);
				
				//
				dbInflowAngle = JCalcAngle.__BeComm_RegularlyAngle(180 + cpMaruraDataWorkM.m_cTangentLineToNext.m_dbAngleCenterToTangentPoint );
						
				//無限ループに対する処置　上限値
				if(lngLimit < m_caMarutaWorkDataHull.size()){
					//
					format = "凹包取得に失敗しました。（始点に戻れず上限値に達しました）\n";
					
					m_sErrMsg += format;
		
					return false;
				}
			}while(!CheckEnd(cpMaruraDataWorkM));
		}

		// CheckEnd stops on reaching the start again, so a closed ring ends with the start circle
		// repeated.
		if (jmacro.EQPNT(m_caMarutaWorkDataHull.get(0).m_marutaData.m_dpCenter,m_caMarutaWorkDataHull.get(m_caMarutaWorkDataHull.size() - 1).m_marutaData.m_dpCenter)) {
			return true;
		}else{
			//
			format = "凹包取得に失敗しました。（始点に戻っていません）\n";

			m_sErrMsg += format;
			
			return false;
		}		
	}
	
	/**
	 * Mean radius of the remaining circles, or 0 when there are none. For radii 10, 20 and 30 it
	 * gives 20, which times the rate sets the link search distance.
	 */
	public double GetRadiusAve(){
		double dbRadius = 0;
		int i;
	
		//
		if(m_marutaWorkDataArray.size() == 0){
			return 0;
		}
		//
		for(i = 0; i < m_marutaWorkDataArray.size() ; i++){
			dbRadius += m_marutaWorkDataArray.get(i).m_marutaData.m_dRadius;
		}
		
		dbRadius /= m_marutaWorkDataArray.size();

		return dbRadius;		
	}
	
	// 始点と次の丸太が凹包の先頭２つと一致したら一周している
	public boolean CheckEnd(JMarutaWorkData cpMaruraDataWork) {
		// Needs a ring of at least two entries. Because both the start and its successor must
		// match, the walk can pass through the start circle without stopping if it leaves in a
		// different direction.
		return (jmacro.EQPNT(m_caMarutaWorkDataHull.get(0).m_marutaData.m_dpCenter, cpMaruraDataWork.m_marutaData.m_dpCenter)
				&& jmacro.EQPNT(m_caMarutaWorkDataHull.get(1).m_marutaData.m_dpCenter,
				cpMaruraDataWork.m_cMarutaWorkDataNext.m_marutaData.m_dpCenter));
	}
	
	// 接線をつないだ多角形の頂点をcPdlibに追加する
	public void GetTanPoly(ArrayList<JMarutaWorkData> cpMaruraDataHull , ArrayList<JDPoint> cPdlib){
		int i,i2;
		int lngStatus,lngStatusBefore;
		//
		JDPoint dpCross = new JDPoint();
		//
		if (cpMaruraDataHull.size() == 0) {
			return;
		}
		
		// The initial 2 means no crossing before the first segment, so that segment's start point
		// is always added.
		lngStatusBefore = 2;
		for(i = 0; i < cpMaruraDataHull.size() - 1; i++){
			i2 = i + 1;
			//
			lngStatus = JCalcCrossEx.__BeComm_CheckCrossStateEx(
					cpMaruraDataHull.get(i).m_cTangentLineToNext.m_dpTangentPointMe, 
					cpMaruraDataHull.get(i).m_cTangentLineToNext.m_dpTangentPointLink, 
					cpMaruraDataHull.get(i2).m_cTangentLineToNext.m_dpTangentPointMe,
					cpMaruraDataHull.get(i2).m_cTangentLineToNext.m_dpTangentPointLink, dpCross);
			// After a crossing, the crossing point already stands in for this segment's start, so
			// the start point is skipped.
			if(lngStatusBefore != 0){
				cPdlib.add(new JDPoint (cpMaruraDataHull.get(i).m_cTangentLineToNext.m_dpTangentPointMe));
			}
			// Status 0 means this segment crosses the next one at dpCross, which then replaces
			// this segment's end point.
			if(lngStatus == 0){
				//
				cPdlib.add(new JDPoint (dpCross));
			}else{
				cPdlib.add(new JDPoint (cpMaruraDataHull.get(i).m_cTangentLineToNext.m_dpTangentPointLink));
			}
			lngStatusBefore = lngStatus;
		}
		// Closes the polygon with the first segment's start point.
		cPdlib.add(new JDPoint (cpMaruraDataHull.get(0).m_cTangentLineToNext.m_dpTangentPointMe));
	}
	
	/**
	 * Splices cRet between entries i and i+1: it relinks the chain, recomputes the tangents and
	 * inflow angles on both sides of cRet and flags it used. The copy is inserted at i+1 only at
	 * the end, so i and i+1 still name the old neighbours during the recomputation. Unlike
	 * CheckCross, the outer lines use angle 0 rather than the inflow angle.
	 */
	public void InsertWorkData(JMarutaWorkData cRet ,ArrayList<JMarutaWorkData> cMaruraDataHull , int i ){
		cRet.m_cMarutaWorkDataNext = cMaruraDataHull.get(i).m_cMarutaWorkDataNext;
		//
		cMaruraDataHull.get(i).m_cMarutaWorkDataNext = cRet;
		//
		JMarutaLinkData cMarutaLinkData = new JMarutaLinkData();
		//
		cMaruraDataHull.get(i).GetLinkData(cRet.m_marutaData.m_dpCenter,cMarutaLinkData);
		cMaruraDataHull.get(i).m_cTangentLineToNext = cMarutaLinkData.GetOuterLine(0, cMaruraDataHull.get(i).m_marutaData.m_dpCenter);
		
		//
		cRet.m_cTangentLineToPrev = cMaruraDataHull.get(i).m_cTangentLineToNext;
		//
		cRet.m_dbInflowAngle = JCalcAngle.__BeComm_RegularlyAngle(180 + cMaruraDataHull.get(i).m_cTangentLineToNext.m_dbAngleCenterToTangentPoint);

		//
		cRet.GetLinkData(cMaruraDataHull.get(i+1).m_marutaData.m_dpCenter, cMarutaLinkData);
		cRet.m_cTangentLineToNext = cMarutaLinkData.GetOuterLine(0, cRet.m_marutaData.m_dpCenter);
		
		//
		cMaruraDataHull.get(i+1).m_cTangentLineToPrev = cRet.m_cTangentLineToNext;
		//
		cMaruraDataHull.get(i+1).m_dbInflowAngle = JCalcAngle.__BeComm_RegularlyAngle(180 + cRet.m_cTangentLineToNext.m_dbAngleCenterToTangentPoint);

		//
		cRet.m_pcMarutaInputDataOriginal.m_useFalg = true;
		//
		cMaruraDataHull.add(i+1, JMarutaWorkData.Copy(cRet));
	}

	/**
	 * Replaces the list rather than clearing it, so any reference to the previous list keeps its
	 * contents.
	 */
	public void RemoveResultData(){
		//結果をクリアする
		m_cpaMarutaArrayResult = new ArrayList<ArrayList<JMarutaDataBaseClass.JMarutaOuterCircumference>>();
	}
	
	//２円からそれぞれdR離れた点を求めて、2点のうち角度の小さいほうを返す
	public JDPoint circumscribedCircle(JMarutaWorkData g1,JMarutaWorkData g2,double dR , ArrayList<JMarutaWorkData> cMaruraDataHull){
		// Finds the centre of a circle of radius dR that touches g1 and g2 from outside, as an
		// intersection of circles of radius r1 + dR and r2 + dR around their centres.
		JMarutaWorkData g;
		
		//g1->g2の線
		//
		JMarutaDataBaseClass cMarutaDataBase1 = g1.m_marutaData;
		//
		JDPoint dpCenter1 = cMarutaDataBase1.m_dpCenter;
		double dbRadius1 = cMarutaDataBase1.m_dRadius;
		JMarutaDataBaseClass cMarutaDataBase2 = g2.m_marutaData;
		//
		JDPoint dpCenter2 = cMarutaDataBase2.m_dpCenter;
		double dbRadius2 = cMarutaDataBase2.m_dRadius;
		//
		JDPoint dpCross0 = new JDPoint();
		JDPoint dpCross1 = new JDPoint();
		//
		if(false == JCalcCrossEx.__BeComm_CheckCrossCCEx( dpCenter1, dbRadius1 + dR , dpCenter2, dbRadius2 + dR , dpCross0 , dpCross1 ,2)){
			// 交点がない時、該当する線を探す（結果は使わない）
			for(int i = 0; i < cMaruraDataHull.size() - 1; i++ ){
				g = cMaruraDataHull.get(i);
				
				if(jmacro.EQPNT(g.m_marutaData.m_dpCenter, g1.m_marutaData.m_dpCenter)&&
						jmacro.EQPNT(cMaruraDataHull.get(i+1).m_marutaData.m_dpCenter, g2.m_marutaData.m_dpCenter)
						){
					break;
				}
			}
		}
		
		double dbAngleCenter = JCalcAngleEx.__BeComm_CalcAngleEx( dpCenter1, dpCenter2,0);
		
		// Both candidates are measured as angles from the g1→g2 direction and the smaller one is
		// returned, e.g. normalized angles 30 and 330 return the point at 30.
		double dbAngle = JCalcAngle.__BeComm_RegularlyAngle(JCalcAngleEx.__BeComm_CalcAngleEx( dpCenter1, dpCross0 ,0) - dbAngleCenter);
		double dbAngle1 = JCalcAngle.__BeComm_RegularlyAngle(JCalcAngleEx.__BeComm_CalcAngleEx( dpCenter1, dpCross1,0) - dbAngleCenter);
		
		//
		if(dbAngle < dbAngle1){
			return dpCross0;
		}else{
			return dpCross1;
		}
	}
	
	//点と円の中心を結ぶ線と円の交点のうち、点に近いほうを返す
	public JDPoint contactPoint(JDPoint dpBase,JDPoint dpCenter,double dR){
		// Intersects the line through dpBase and dpCenter with the circle of radius dR around
		// dpCenter and returns the intersection nearer dpBase.
		JDPoint dpCross0 = new JDPoint();
		JDPoint dpCross1 = new JDPoint();
		
		//円を発生
		basePrimitive.DSIZE cs = new basePrimitive.DSIZE();
		cs.cx = dR;
		cs.cy = dR;
		//
		JCalcCrossEx.__BeComm_CheckCrossCLEx(dpCenter , cs ,dpBase , dpCenter , dpCross0, dpCross1);
		//
		double dbLength0 = jmacro.__BeComm_CalcLengthPnt2Pow(dpBase , dpCross0);
		double dbLength1 = jmacro.__BeComm_CalcLengthPnt2Pow(dpBase , dpCross1);
		//
		if(dbLength0 < dbLength1){
			return dpCross0;
		}else{
			return dpCross1;
		}
	}
	
	// 2つの弧が1点で交わるかを判定する
	public boolean crossArcCheck( JOuterCircumference.JCircumferencePoints CCPointsA, JOuterCircumference.JCircumferencePoints CCPointsB){
		// Each arc runs from the angle of m_crossPoint1 to the angle of m_crossPoint2 around its
		// centre. The result is true only when __BeComm_CheckCrossAAEx reports exactly one
		// intersection.
		boolean crossFlg = false;
		
		// 交点セット用クラス
		basePrimitive.DRNGANGLE crA = new basePrimitive.DRNGANGLE();
		basePrimitive.DRNGANGLE crB = new basePrimitive.DRNGANGLE();
		basePrimitive.DSIZE crA_r = new basePrimitive.DSIZE();
		basePrimitive.DSIZE crB_r = new basePrimitive.DSIZE();
		JDPoint crosA = new JDPoint();
		JDPoint crosB = new JDPoint();
		
		int crossCount = 0;
		
		// Arc A
		crA.sa = JCalcAngleEx.__BeComm_CalcAngleEx(CCPointsA.m_centerPoint, CCPointsA.m_crossPoint1,0);
		crA.ea = JCalcAngleEx.__BeComm_CalcAngleEx(CCPointsA.m_centerPoint, CCPointsA.m_crossPoint2,0);
		crA_r.cx = CCPointsA.m_radius;
		crA_r.cy = CCPointsA.m_radius;
		
		// Arc B
		crB.sa = JCalcAngleEx.__BeComm_CalcAngleEx(CCPointsB.m_centerPoint, CCPointsB.m_crossPoint1,0);
		crB.ea = JCalcAngleEx.__BeComm_CalcAngleEx(CCPointsB.m_centerPoint, CCPointsB.m_crossPoint2,0);
		crB_r.cx = CCPointsB.m_radius;
		crB_r.cy = CCPointsB.m_radius;
		
		// 2つの弧で交点があるか計算
		crossCount = JCalcCrossEx.__BeComm_CheckCrossAAEx(CCPointsA.m_centerPoint, crA_r, crA, CCPointsB.m_centerPoint, crB_r, crB, crosA, crosB,0);
		
		// 交点が１点の時
		if(crossCount == 1){
			crossFlg = true;
		}else{
			crossFlg = false;
		}
		
		return crossFlg;
	}
	
	/**
	 * Removes every circle lying strictly inside another, meaning r_i > dist + r_j, and returns
	 * whether any was removed. Identical circles fail the strict test, so both stay.
	 */
	public boolean deleiteInCircle(ArrayList<JMarutaWorkData> crDelCircle){
		boolean delFlg = false;
		List<Integer> inList = new ArrayList<Integer>();
		ArrayList<Integer> delList = new ArrayList<Integer>();
		int p=0;
		
		for(int i=0; i<crDelCircle.size(); i++){
			// 1つ円を取り出す
			for(int i2=0; i2<crDelCircle.size(); i2++){
				if(i!=i2){
					// ２つの円の中心距離を考える
					double dbDist = jmacro.__BeComm_CalcLengthPnt(crDelCircle.get(i).m_marutaData.m_dpCenter, crDelCircle.get(i2).m_marutaData.m_dpCenter);
					// もう一方の円が取り出した円に内包される時
					if(crDelCircle.get(i).m_marutaData.m_dRadius>(dbDist+crDelCircle.get(i2).m_marutaData.m_dRadius)){
						// その円を除外する
						inList.add(i2);
						
						delFlg = true;
					}
				}
			}
		}
		
		if(inList.size() == 0){
			return false;
		}

		// A circle inside several others is listed once per container, e.g. [3, 1, 3] sorts to [1,
		// 3, 3] and the duplicate pass leaves [1, 3].
		delList = SortInteger((inList));

		// 重複を除く
		for(int j = 0; j<(delList.size()-1);j++){
			if(delList.get(j).intValue() == delList.get(j+1).intValue()){
				delList.remove(j);
				j--;
			}
		}
		
		// Removal runs from the highest index down so earlier indices stay valid; intValue makes
		// remove take an index rather than an object.
		for(p = delList.size()-1 ; p>=0 ; p--){
			crDelCircle.remove(delList.get(p).intValue());
		}
		
		return delFlg;
	}
		
	public void getMarutaGaisyu(ArrayList<JMarutaDataBaseClass> cMaruta){
	
		//
		int i;
		//
		boolean lngRet;
	
		//結果データをクリア
		RemoveResultData();
		//
		//集計用データをクリア
		m_marutaWorkDataArray.clear();
		
		// 確認用エラーメッセージリセット
		m_sErrMsg = "";
		
		//
		if(cMaruta.size() == 0){			
			return;
		}
		//
		inputData(cMaruta);
		
		// Each pass peels one ring. GetHull always flags its start circle, so every pass removes
		// at least one circle.
		while(m_marutaWorkDataArray.size() > 0){			
		
			//最大距離比率
			double dbLengthRate = m_dbMaxLengthRate;	
			//
			double dbDistAve = GetRadiusAve();
			//
			
			final String format = "凹包取得に失敗しました。（最大距離を伸ばしても終了しませんでした）\n";
			
			long dbStartTime = jbase.GetLocalTimeF();
			
			for(; ; ){
				
				m_caMarutaWorkDataHull.clear();
			
				//リンクデータを　作成
				for(i = 0; i < m_marutaWorkDataArray.size() ; i++){
					// Links are rebuilt from scratch on each attempt with a longer reach of
					// average radius × rate.
					m_marutaWorkDataArray.get(i).SearchMarutaLink(m_marutaWorkDataArray ,  dbDistAve * dbLengthRate);
				}
				
				dbLengthRate += 0.2;
				
				// The limit is checked after the increment, so the link search just made at the
				// last rate is never walked.
				if(m_maxDistRateLimit <= dbLengthRate){
					m_sErrMsg += format;		
					
					break;
				}
				
				//リンクを回して外周の丸太のみを網羅した配列を作る
				for(i = 0; i < m_marutaWorkDataArray.size() ; i++){
					// Flags are cleared before each walk, so a failed attempt leaves no circles
					// marked.
					m_marutaWorkDataArray.get(i).m_pcMarutaInputDataOriginal.m_useFalg = false;
				}
				lngRet = GetHull();
				
				if(lngRet){
					break;
				}	
			}
	
			SYSTEMTIME sTime = jbase.FileTimeToSystemTime(jbase.GetLocalTimeF() - dbStartTime);			
			String strTimer = (int) sTime.wSecond + ":" + (int) sTime.wMilliseconds;
			
			// Runs on whatever ring the last attempt left, even after a failure.
			CheckCrossIndividualDepth(m_caMarutaWorkDataHull, m_marutaWorkDataArray);
			
			//
			AddResultData(m_caMarutaWorkDataHull);
			
			//４．
			@SuppressWarnings("unchecked")
			ArrayList<JMarutaWorkData> cMaruraDataHullTmp = (ArrayList<JMarutaWorkData>) m_caMarutaWorkDataHull.clone();
			//
			ArrayList<JDPoint> cPdlib = new ArrayList<JDPoint>();
			//
			GetTanPoly(m_caMarutaWorkDataHull , cPdlib );		
			
			//５．
			for(i = 0; i < m_marutaWorkDataArray.size() ; i++){				
				// Circles already on the ring are skipped; the others are flagged when their
				// centre lies inside the tangent polygon.
				if(m_marutaWorkDataArray.get(i).m_pcMarutaInputDataOriginal.m_useFalg == true){
					continue;							//凹包に属する丸太は　除く				
				}
				//polygon内部かをチェック																					
				if(m_marutaWorkDataArray.get(i).CheckInPolygon(m_marutaWorkDataArray.get(i).m_marutaData.m_dpCenter,  cPdlib)){
					m_marutaWorkDataArray.get(i).m_pcMarutaInputDataOriginal.m_useFalg = true;		//凹包内の丸太は除く
				}
			}

			// Removes backwards so indices stay valid while the flagged circles are dropped.
			for(i = m_marutaWorkDataArray.size() -1; i >= 0  ; i--){	
				if(m_marutaWorkDataArray.get(i).m_pcMarutaInputDataOriginal.m_useFalg == true){
					m_marutaWorkDataArray.remove(i);
				}
			}
			
			m_caMarutaWorkDataHull.clear();
			
		}
		//結果は、m_cpaMarutaArrayResultにあります。
	}
	
	/**
	 * Wraps each input in a work record whose m_pcMarutaInputDataOriginal carries the m_useFalg
	 * flag, then drops nested circles; the input objects are referenced, not copied.
	 */
	public void inputData(ArrayList<JMarutaDataBaseClass> cMaruta){
		int i;
	
		for(i = 0;i < cMaruta.size(); i++){
			//
			JMarutaWorkData cMarutaDataWork = new JMarutaWorkData();
			//m_marutaDataセット
			cMarutaDataWork.m_marutaData = cMaruta.get(i);
			//
			cMarutaDataWork.m_pcMarutaInputDataOriginal = new JMarutaDataBaseClass.JMarutaInputData();
			//
			cMarutaDataWork.m_pcMarutaInputDataOriginal.m_marutaData = cMaruta.get(i);
			//一次集計データに追加
			m_marutaWorkDataArray.add(cMarutaDataWork);
		}
	
		deleiteInCircle(m_marutaWorkDataArray);
	}
		
	public int getMinY(ArrayList<JMarutaWorkData> cMarutaDataWorkArray){
		int lngArraySeq = 0;
		// If every bottom edge is at or above 100000, index 0 is returned. Ties keep the first,
		// e.g. y 5 r 3 gives 2 and y 4 r 1 gives 3, so the first circle wins.
		double dbMinY = 100000;
		double dbY;
		int i;
		//
		for(i = 0;i < cMarutaDataWorkArray.size(); i++){
			//丸太の中心のY座標から半径を引いた値
			dbY = cMarutaDataWorkArray.get(i).m_marutaData.m_dpCenter.y - cMarutaDataWorkArray.get(i).m_marutaData.m_dRadius;
	
			if(dbMinY > dbY){	
					lngArraySeq = i;				
					dbMinY = dbY;
			}	
		}	
		//Y座標が最小の丸太のデータの配列位置
		return lngArraySeq;	
	}

}
