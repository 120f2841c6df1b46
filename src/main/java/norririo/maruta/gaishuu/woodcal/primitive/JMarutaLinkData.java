/*
 * Pairs one circle (the inherited m_marutaData) with a linked circle (m_linkMaruta) and works out
 * the two outer common tangent lines between them. CalcTangentLine needs both circles set, and
 * m_linkMaruta starts null. It fills m_cTangentLine1 and m_cTangentLine2 with contact points,
 * length, the two circles and their centre-to-contact angles. GetOuterLine then reads those lines
 * to choose which tangent to follow from a given start point.
 */
package norririo.maruta.gaishuu.woodcal.primitive;

import be.solvifen.base.cmCopyUtil;
import norririo.maruta.gaishuu.woodar.Cam.primitive.JDPoint;

public class JMarutaLinkData extends JMarutaDataBaseClass.JMarutaInputData{
	//接線
	JMarutaWorkData		m_linkMarutaWorkData = null;				//リンク先の丸太
	JMarutaDataBaseClass				m_linkMaruta = null;						//リンク先の丸太
	/**
	 * Once CalcTangentLine has finished, each line's Me point lies on this circle and its Link
	 * point lies on the linked circle.
	 */
	JTangentLine		m_cTangentLine1, m_cTangentLine2;	//リンク先の丸太の接線(外)
	boolean					m_isLink;									//リンクしているか
	double					m_distance;									//リンクしている場合の隙間
	
	public JMarutaLinkData(){
		super();
		m_cTangentLine1 = new JTangentLine();
		m_cTangentLine2 = new JTangentLine();
		m_isLink = false;
		m_distance = 0.0;
	}

	/**------------------------------------------------------------------
	@brief    2つの丸太からの外接線を求める
	@par      機能
	指定された2つの丸太からの外接線を求める
	@retval なし
	@note
	------------------------------------------------------------------*/
	public void CalcTangentLine(){

		//同じ大きさの丸太だったら、2本できる
		if(m_marutaData.m_dRadius == m_linkMaruta.m_dRadius){
			// Equal radii: both outer tangents run parallel to the centre line and touch each
			// circle at the centre-line angle plus 90 degrees and minus 90 degrees. Here the lines
			// refer to the original circle objects, not copies.
			m_cTangentLine1.maruta1 = m_marutaData;
			m_cTangentLine1.maruta2 = m_linkMaruta;
			//同じ半径の場合も外接線２つ
			double		centerAngle = JCalcAngleEx.__BeComm_CalcAngleEx(m_linkMaruta.m_dpCenter,
					m_marutaData.m_dpCenter,2);
			centerAngle += 90.00f;
			// Radii are equal in this branch, so m_marutaData.m_dRadius serves for the linked
			// circle's contact point too.
			JCalcPointEx.__BeComm_CalcPointEx(m_cTangentLine1.m_dpTangentPointLink,	//接点座標2
					m_linkMaruta.m_dpCenter, //中心点
					m_marutaData.m_dRadius,	//半径
					centerAngle,					//角度
					true,							//外接
					2);
			JCalcPointEx.__BeComm_CalcPointEx(m_cTangentLine1.m_dpTangentPointMe,	//接点座標1
					m_marutaData.m_dpCenter, //中心点
					m_marutaData.m_dRadius,	//半径
					centerAngle,					//角度
					true,							//外接
					2);

			m_cTangentLine2.maruta1 = m_marutaData;
			m_cTangentLine2.maruta2 = m_linkMaruta;

			centerAngle -= 180;				//中心線の角度から90度引いた角度に
			JCalcPointEx.__BeComm_CalcPointEx(m_cTangentLine2.m_dpTangentPointLink,	//接点座標2
					m_linkMaruta.m_dpCenter, //中心点
					m_marutaData.m_dRadius,	//半径
					centerAngle,					//角度
					true,							//外接
					2);
			JCalcPointEx.__BeComm_CalcPointEx(m_cTangentLine2.m_dpTangentPointMe,	//接点座標1
					m_marutaData.m_dpCenter, //中心点
					m_marutaData.m_dRadius,	//半径
					centerAngle,					//角度
					true,							//外接
					2);
			// With equal radii both outer tangents are as long as the distance between the centers.
			double centerLength = jmacro.__BeComm_CalcLengthPnt(m_marutaData.m_dpCenter, m_linkMaruta.m_dpCenter);
			m_cTangentLine1.m_length = centerLength;
			m_cTangentLine2.m_length = centerLength;
			m_cTangentLine1.CalcAngleCenterToTangentPoint();
		} else {
			JMarutaDataBaseClass bigData, littleData;

			int flag = 1;	//今の丸太が大きければ1、小さければ0にする。
			if( m_marutaData.m_dRadius > m_linkMaruta.m_dRadius ){
				// Deep copies make the lines' maruta1 and maruta2 copies, so later changes to the
				// original circles do not reach them.
				bigData = (JMarutaDataBaseClass)cmCopyUtil.deepCopy(m_marutaData);
				littleData = (JMarutaDataBaseClass)cmCopyUtil.deepCopy(m_linkMaruta);
			} else {
				flag = 0;
				bigData = (JMarutaDataBaseClass)cmCopyUtil.deepCopy(m_linkMaruta);
				littleData = (JMarutaDataBaseClass)cmCopyUtil.deepCopy(m_marutaData);
			}
			//大きな円の半径から小さな円の半径を引いた半径の円を作成
			double tmpRadius = bigData.m_dRadius - littleData.m_dRadius;

			//2つの円の中点がtmpRadiusの半径の点と交わる処を探す。

			//両円の中点
			JDPoint			crossPoint = new JDPoint();
			// Take the circle that has the centre segment as its diameter (this midpoint, at
			// distance half the segment from the big centre). Where it meets the circle of radius
			// R − r around the big centre lies the right-angle foot of each tangent drawn from the
			// small centre.
			crossPoint.x = (bigData.m_dpCenter.x + littleData.m_dpCenter.x) / 2;
			crossPoint.y = (bigData.m_dpCenter.y + littleData.m_dpCenter.y) / 2;

			//両円の中点と大きな円の中心点の距離を求める。
			double distance = jmacro.__BeComm_CalcLengthPnt(bigData.m_dpCenter, crossPoint);

			//大きくした円と両円の中点を中心とする円との交点を取得
			JDPoint crossPt1 = new JDPoint(), crossPt2 = new JDPoint();
			// Example: big circle at (0, 0) with R = 5 and small circle at (10, 0) with r = 2. The
			// radius-3 circle and the circle centred at (5, 0) with radius 5 meet at (0.9,
			// ±2.862), which become crossPt1 and crossPt2.
			JCalcCrossEx.__BeComm_CheckCrossCCEx(bigData.m_dpCenter,		//大きい丸太の中心点
							tmpRadius,	//半径の差
							crossPoint,	//両円の中点
							distance,	//中点と大きい丸太中心点間の距離
							crossPt1,	//交点1
							crossPt2,	//交点2
							2
							);

			//-----------------------------
			//大きい方の円に接線を引く
			//-----------------------------
			JDPoint			tmpTangentA1 = new JDPoint(), tmpTangentA2 = new JDPoint();
			{
				basePrimitive.DSIZE tmpDsize = new basePrimitive.DSIZE();
				tmpDsize.cx = bigData.m_dRadius;	//接線かきたい丸太の半径をしようするのだが。
				tmpDsize.cy = bigData.m_dRadius;
				// The ray from the big centre through crossPt1 cuts the big circle at the tangent
				// point. Of the two intersections returned, the one nearer crossPt1 is on the
				// ray's side, e.g. (1.5, 4.770) in the example. Squared distances are enough to
				// compare.
				JCalcCrossEx.__BeComm_CheckCrossCLEx(
						bigData.m_dpCenter,				//接線を書きたい丸太の中心点
						tmpDsize,						//xとyは半径を入れる
						bigData.m_dpCenter,				//[1][2]の半直線の(1)
						crossPt1,											//[1][2]の半直線の(2)
						tmpTangentA1,										//交点１
						tmpTangentA2										//交点２
						);

				//crossPt1と接線とが交わる点はtmpTangentA1とtmpTangentA2のどちらかしかない。
				//距離が短い方をピックする。
				double tmpLengthA1 = jmacro.__BeComm_CalcLengthPnt2Pow(crossPt1, tmpTangentA1);
				double tmpLengthA2 = jmacro.__BeComm_CalcLengthPnt2Pow(crossPt1, tmpTangentA2);

				if( tmpLengthA1 < tmpLengthA2 ){
					m_cTangentLine1.m_dpTangentPointMe = (JDPoint)cmCopyUtil.deepCopy(tmpTangentA1);
				} else {
					m_cTangentLine1.m_dpTangentPointMe = (JDPoint)cmCopyUtil.deepCopy(tmpTangentA2);
				}
			}
			//-----------------------------
			//大きい方の円に接線を引く（もうひとつ
			//-----------------------------
			JDPoint			tmpTangentB1 = new JDPoint(), tmpTangentB2 = new JDPoint();
			{
				//今入れたからもう一方を探すよ
				basePrimitive.DSIZE tmpDsize = new basePrimitive.DSIZE();
				tmpDsize.cx = bigData.m_dRadius;	//接線かきたい丸太の半径をしようするのだが。
				tmpDsize.cy = bigData.m_dRadius;
				// Same as above through crossPt2, giving the big-circle contact of the other
				// tangent, (1.5, −4.770) in the example.
				JCalcCrossEx.__BeComm_CheckCrossCLEx(
						bigData.m_dpCenter,				//接線を書きたい丸太の中心点
						tmpDsize,						//xとyは半径を入れる
						bigData.m_dpCenter,				//[1][2]の半直線の(1)
						crossPt2,											//[1][2]の半直線の(2)
						tmpTangentB1,										//交点１
						tmpTangentB2										//交点２
						);
				//crossPt2と接線とが交わる点はtmpTangentB1とtmpTangentB2のどちらかしかない。
				//距離が短い方をピックする。
				double tmpLengthB1 = jmacro.__BeComm_CalcLengthPnt2Pow(crossPt2, tmpTangentB1);
				double tmpLengthB2 = jmacro.__BeComm_CalcLengthPnt2Pow(crossPt2, tmpTangentB2);

				if( tmpLengthB1 < tmpLengthB2 ){
					m_cTangentLine2.m_dpTangentPointMe = (JDPoint)cmCopyUtil.deepCopy(tmpTangentB1);
				} else {
					m_cTangentLine2.m_dpTangentPointMe = (JDPoint)cmCopyUtil.deepCopy(tmpTangentB2);
				}
			}
			//---------------------------
			//小さい丸太側の接線作成
			//---------------------------
			//接線の長さ
			double tangentLength = Math.sqrt(Math.pow(jmacro.__BeComm_CalcLengthPnt(bigData.m_dpCenter, littleData.m_dpCenter), 2) -Math.pow(( bigData.m_dRadius - littleData.m_dRadius ), 2));

			// tangentLength comes from the right triangle whose hypotenuse is the centre distance
			// and whose one side is R − r: sqrt(10² − 3²) ≈ 9.539 in the example.
			JDPoint tmpTangentPoint1 = new JDPoint(), tmpTangentPoint2 = new JDPoint();
			//---------------------------
			//外接線の小さい丸太側の点を求める
			//---------------------------
			double tmpAngle = JCalcAngleEx.__BeComm_CalcAngleEx(
					bigData.m_dpCenter,
					m_cTangentLine1.m_dpTangentPointMe, 
					2);
							
			// ===外接線を求める===
			// 大きい丸太の接点から左右に接線の長さだけ離れた点を求め、
			// 小さい丸太の中心に近い方を接点とする
			JCalcPointEx.__BeComm_CalcPointEx(	// 小さい丸太側の接点候補を求める
					tmpTangentPoint1, // 出力座標
					m_cTangentLine1.m_dpTangentPointMe, // 基準点
					tangentLength, // 距離
					tmpAngle + 90, // 角度
					true, // 外接
					2);
			// The two calls step tangentLength from the big contact point at the radius angle plus
			// and minus 90. The candidate nearer the small centre is its contact point; from (1.5,
			// 4.770) one lands near (10.6, 1.908), which is 2 from (10, 0).
			JCalcPointEx.__BeComm_CalcPointEx(	// 小さい丸太側の接点候補を求める
					tmpTangentPoint2, // 出力座標
					m_cTangentLine1.m_dpTangentPointMe, // 基準点
					tangentLength, // 距離
					tmpAngle - 90, // 角度
					true, // 外接
					2);
			
			//距離を測る
			if (jmacro.__BeComm_CalcLengthPnt2Pow(tmpTangentPoint1,
					littleData.m_dpCenter) < jmacro.__BeComm_CalcLengthPnt2Pow(
					tmpTangentPoint2, littleData.m_dpCenter)) {
				m_cTangentLine1.m_dpTangentPointLink =
						(JDPoint)cmCopyUtil.deepCopy(tmpTangentPoint1);
			} else {
				m_cTangentLine1.m_dpTangentPointLink =
						(JDPoint)cmCopyUtil.deepCopy(tmpTangentPoint2);
			}
			
			tmpAngle = JCalcAngleEx.__BeComm_CalcAngleEx(
					bigData.m_dpCenter,
					m_cTangentLine2.m_dpTangentPointMe, 
					2);
			JCalcPointEx.__BeComm_CalcPointEx(	// 小さい丸太側の接点候補を求める
					tmpTangentPoint1, // 出力座標
					m_cTangentLine2.m_dpTangentPointMe, // 基準点
					tangentLength, // 距離
					tmpAngle + 90, // 角度
					true, // 外接
					2);
			JCalcPointEx.__BeComm_CalcPointEx(	// 小さい丸太側の接点候補を求める
					tmpTangentPoint2, // 出力座標
					m_cTangentLine2.m_dpTangentPointMe, // 基準点
					tangentLength, // 距離
					tmpAngle - 90, // 角度
					true, // 外接
					2);

			//距離を測る
			if (jmacro.__BeComm_CalcLengthPnt2Pow(tmpTangentPoint1,
					littleData.m_dpCenter) < jmacro.__BeComm_CalcLengthPnt2Pow(
					tmpTangentPoint2, littleData.m_dpCenter)) {
				m_cTangentLine2.m_dpTangentPointLink =
						(JDPoint)cmCopyUtil.deepCopy(tmpTangentPoint1);
			} else {
				m_cTangentLine2.m_dpTangentPointLink =
						(JDPoint)cmCopyUtil.deepCopy(tmpTangentPoint2);
			}
				
			// When radii differ, both outer tangents have the same length.
			m_cTangentLine1.m_length = tangentLength;
			m_cTangentLine2.m_length = tangentLength;

			//今の丸太が大きいか小さいかで接線の丸太と接点を設定する

			if(flag != 0){
				// This circle is the big one, so the Me points already lie on it.
				m_cTangentLine1.maruta1 = bigData;
				m_cTangentLine1.maruta2 = littleData;
				m_cTangentLine2.maruta1 = bigData;
				m_cTangentLine2.maruta2 = littleData;
			} else {
				//今の丸太が小さい方なので、自分側とリンク側の接点を入れ替える
				m_cTangentLine1.maruta1 = littleData;
				m_cTangentLine1.maruta2 = bigData;
				// Swapping keeps Me on this circle and Link on the linked circle. In both cases
				// maruta1 is this circle's copy.
				JDPoint swapPoint = m_cTangentLine1.m_dpTangentPointMe;
				m_cTangentLine1.m_dpTangentPointMe = m_cTangentLine1.m_dpTangentPointLink;
				m_cTangentLine1.m_dpTangentPointLink = swapPoint;
				m_cTangentLine2.maruta1 = littleData;
				m_cTangentLine2.maruta2 = bigData;
				swapPoint = m_cTangentLine2.m_dpTangentPointMe;
				m_cTangentLine2.m_dpTangentPointMe = m_cTangentLine2.m_dpTangentPointLink;
				m_cTangentLine2.m_dpTangentPointLink = swapPoint;
			}
			m_cTangentLine1.CalcAngleCenterToTangentPoint();
		}

		// Runs after either branch, so each call leaves both lines with their angles computed.
		m_cTangentLine2.CalcAngleCenterToTangentPoint();
	}

	/**------------------------------------------------------------------
	@brief    リンク丸太の外接線を求める
	@par      機能
	@retval 外接線
	@note
	------------------------------------------------------------------*/
	JTangentLine GetOuterLine(double antiClockWise, JDPoint dpFirst){
		//頂点でまわる場合
		if(jmacro.EQPNT(dpFirst, m_cTangentLine1.m_dpTangentPointMe) ){
			return m_cTangentLine2;
		} else if(jmacro.EQPNT( dpFirst , m_cTangentLine2.m_dpTangentPointMe)) {
			return m_cTangentLine1;
		} else {
			double maruta1angle = JCalcAngleEx.__BeComm_CalcAngleEx(
					m_linkMaruta.m_dpCenter,	//リンク先の丸太
					m_marutaData.m_dpCenter,	//今の丸太
					2
					);
	
			double gaisetu1angle = JCalcAngleEx.__BeComm_CalcAngleEx(
					dpFirst,							//起点
					m_cTangentLine1.m_dpTangentPointLink,	//丸太のリンク点
					2
					);
	
			double gaisetu2angle = JCalcAngleEx.__BeComm_CalcAngleEx(
					dpFirst,							//起点
					m_cTangentLine2.m_dpTangentPointLink,	//丸太のリンク点
					2
					);
	
			gaisetu1angle = JCalcAngle.__BeComm_RegularlyAngle(gaisetu1angle-maruta1angle);
			gaisetu2angle = JCalcAngle.__BeComm_RegularlyAngle(gaisetu2angle-maruta1angle);
	
			if( gaisetu1angle < gaisetu2angle){
				return m_cTangentLine1;
			} else {
				return m_cTangentLine2;
			}
		}
	}
}
