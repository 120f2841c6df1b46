/*
 * Converts plane rectangular X and Y back to latitude and longitude in radians on the ellipsoid
 * held in STC_EP[1], and prepares zone-dependent conversion constants on the instance. The static
 * conversion builds meridian-arc series coefficients from the ellipsoid. It finds the footpoint
 * latitude by iterating the arc length toward a target taken from X, then applies series in Y for
 * latitude and longitude. Set19Zahyo stores the zone index and runs ParameterPreparation through
 * FindCoordinates. That fills the XyBl fields from m_EP[0] and the BlXy fields from m_EP[1], each
 * ending in the arc length at the zone origin.
 */
package zallavan.kensyuu.base;

import zallavan.kensyuu.primitive.JDouble;
import zallavan.kensyuu.primitive.JInteger;

// 測地成果クラス
public class JSokutiSeika extends JFindCoordinates {

	/**
	 * Degrees-to-radians factor, pi/180; RAD2DEG below is its inverse, 180/pi.
	 */
	static final double DEG2RAD = 0.0174532925199433;
	static final double RAD2DEG = 57.2957795130823;

	// 平面直角座標(X,Y)から緯度・経度（ラジアン）を求める（GRS80）
	// 結果は y に緯度、x に経度が入る
	static public boolean doCalcXy2blGRS80(JDouble x, JDouble y, int datum_index){

		// Both holders are read first and overwritten only at the end, and the method always
		// returns true, so it never reports that the iteration did not settle; datum_index selects
		// the zone origin in BOrigin and LOrigin.
		double	dAEE_XyBl;	// A楕円半径
		double dCEE_XyBl;	// C楕円半径
		double dAJ_XyBl;	// Aj
		double dBJ_XyBl;	// Bj
		double dCJ_XyBl;	// Cj
		double dDJ_XyBl;	// Dj
		double dEJ_XyBl;	// Ej
		double dFJ_XyBl;	// Fj
		double dGJ_XyBl;	// Gj
		double dHJ_XyBl;	// Hj
		double dIJ_XyBl;	// Ij
		double dS0_XyBl;	// 原点緯度の子午線弧長
		double dEp2_XyBl;  // e' 2乗

		JEllipPar tmp_EP = new JEllipPar();

		// X and Y are both divided by this before use, so an X of 1000 m becomes about 1000.1 m of
		// arc on the ellipsoid.
		double m = 0.9999;	//	中央経線の縮尺係数
		double	dLoop1, dLoop2, dLoop3, dLoop4, dLoop5;

		// dLoop1 (X) drives the meridian-arc search, while dLoop2 (Y) only enters the series that
		// follow it.
		dLoop1 = x.getValue();
		dLoop2 = y.getValue();

			// 変換処理

			double e = STC_EP[1].e;		// ***	 ここを変更すると2000 2011の切り替えができます
			double a = STC_EP[1].a;		// ***	 ここを変更すると2000 2011の切り替えができます
			// tmp_EP copies the ellipsoid so that e' squared can be read from it below; its e
			// equals the local e.
			tmp_EP.a = STC_EP[1].a;
			tmp_EP.f1 = STC_EP[1].f1;
			tmp_EP.f = STC_EP[1].f;
			tmp_EP.e = STC_EP[1].e;
		
			// Powers are built by multiplication up to the eighth, the highest the series use; e7
			// is e4*e3 and e8 is e4*e4.
			double e2 = e * e;
			double e3 = e2* e ;
			double e4 = e2* e2;
			double e5 = e4* e ;
			double e6 = e4* e2;
			double e7 = e4* e3;
			double e8 = e4* e4;

			// e enters as 1-e and e/(1-e) throughout; C divided by sqrt(1 + e'^2 cos^2) later
			// gives the prime-vertical radius.
			dAEE_XyBl = a * (1.0 - e);		// A楕円半径
			dCEE_XyBl = a / Math.sqrt( (1.0 - e) );	// C楕円半径
	
			dEp2_XyBl = tmp_EP.e / (1.0 - tmp_EP.e);
			double dDDa4 = e * 0.75;

			// 子午線弧長の級数係数
			dAJ_XyBl = 0.6556108826771379 * e8 + 0.65818190574646 * e7 + 0.6615571975708008 * e6
							+ 0.6661834716796875 * e5 + 0.67291259765625 * e4 + 0.68359375 * e3
							+ 0.703125 * e2 + dDDa4 + 1.0;
			dBJ_XyBl = 1.1655304580926895 * e8 + 1.151818335056305 * e7 + 1.1340980529785156 * e6
							+ 1.1103057861328125 * e5 + 1.07666015625 * e4 + 1.025390625 * e3
							+ 0.9375 * e2 + dDDa4;
			dCJ_XyBl = 0.8158713206648827 * e8 + 0.7678788900375366 * e7 + 0.7088112831115723 * e6
							+ 0.63446044921875 * e5 + 0.538330078125 * e4 + 0.41015625 * e3
							+ e2 * 0.234375;
			dDJ_XyBl = 0.44502072036266327 * e8 + 0.3839394450187683 * e7 + 0.31502723693847656 * e6
							+ 0.23792266845703125 * e5 + 0.15380859375 * e4 + e3 * 0.068359375;
			dEJ_XyBl = 0.1854253001511097 * e8 + 0.13961434364318848 * e7 + 0.09450817108154297 * e6
							+ 0.0528717041015625 * e5 + e4 * 0.01922607421875;
			dFJ_XyBl = 0.05705393850803375 * e8 + 0.03490358591079712 * e7 + 0.017183303833007812 * e6
							+ e5 * 0.00528717041015625;
			dGJ_XyBl = 0.012225843966007233 * e8 + 0.005369782447814941 * e7 + e6 * 0.0014319419860839844;
			dHJ_XyBl = 0.0016301125288009644 * e8 + e7 * 0.00038355588912963867;
			// Each later coefficient starts at a higher power of e, so Ij keeps only the e8 term;
			// all of them are passed with A to MeridS.
			dIJ_XyBl = e8 * 0.00010188203305006027;

			// 系の原点（度分秒 → 度）
			double tmpOrigin_lati = BOrigin[datum_index];
			// Reads LOrigin and feeds dOriginLong below; both origin values are
			// degree-minute-second coded and converted by dms2deg.
			double tmpOrigin_Lati = LOrigin[datum_index];
			JDouble dOriginLati = new JDouble(0.0);
			JDouble dOriginLong = new JDouble(0.0);
			JDouble dByoSec = new JDouble(0.0);
			// D, M, S and dByoSec only receive side outputs of dms2deg and are reused by both
			// calls; only the degree results are read.
			JInteger D = new JInteger(0);
			JInteger M = new JInteger(0);
			JInteger S = new JInteger(0);
			dms2deg( tmpOrigin_lati , dOriginLati , D , M , S , dByoSec );
			dms2deg( tmpOrigin_Lati , dOriginLong , D , M , S , dByoSec );

			// The origin latitude is also the first guess for the iteration below.
			dLoop4 = dOriginLati.getValue() * DEG2RAD;
			// S0 is the arc length at the origin latitude, so the target arc below is S0 plus X
			// scaled by 1/m.
			dS0_XyBl = MeridS( dLoop4 , dAEE_XyBl,
							dAJ_XyBl, dBJ_XyBl, dCJ_XyBl, dDJ_XyBl, dEJ_XyBl,
							dFJ_XyBl, dGJ_XyBl, dHJ_XyBl, dIJ_XyBl  );
			double dOriginLongRad = dOriginLong.getValue() * DEG2RAD; //  度→ラジアン

			// 目標とする子午線弧長
			dLoop3 = dS0_XyBl + dLoop1 / m;

			// 子午線弧長が目標値に収束するまで緯度を反復計算
			int LpCnt = 0;
			// Newton-style search: each pass measures how far the arc at dLoop4 overshoots the
			// target and moves the latitude by that error over a slope built from a(1-e) and dhj =
			// 1 - e sin^2.
			do{
				LpCnt++;
				double tmp_LoopX = MeridS( dLoop4 , dAEE_XyBl, dAJ_XyBl, dBJ_XyBl, 	dCJ_XyBl, dDJ_XyBl, dEJ_XyBl,
								dFJ_XyBl, dGJ_XyBl, dHJ_XyBl, dIJ_XyBl  );
				tmp_LoopX = tmp_LoopX - dLoop3;
				double dhj = 1.0 - Math.sin( dLoop4 ) * e * Math.sin( dLoop4 );

				double tmp_wk1 = a * 2.0 * ( 1.0 - e );
				double tmp_wk2 = e * 3.0 * tmp_LoopX * Math.sin ( dLoop4 ) * Math.cos(dLoop4) 
									* Math.sqrt( dhj);
				double tmp_wk3 = tmp_wk2 - tmp_wk1;
				// A positive arc error meets a negative denominator, where the -2a(1-e) term
				// dominates, so an arc that is too long lowers the latitude, and one too short
				// raises it.
				double tmp_wk4 = tmp_LoopX * 2.0 * Math.pow(dhj, 1.5) / tmp_wk3;
				dLoop5 = dLoop4 + tmp_wk4;

				// The loop ends when GREQ2 returns false for the step size against 1e-14, or on
				// the 101st pass via LpCnt; either way dLoop5, not dLoop4, becomes the footpoint
				// latitude.
				if (  GREQ2( (Math.abs(dLoop5 - dLoop4)) , 1e-14 , 14) != true ) break;
				if ( LpCnt > 100 ) break;

				dLoop4 = dLoop5;
			}while( true );
				
				// Y座標より緯度計算
				double dLoopY = dLoop2 / m; 
				double wpi = dLoop5;		// Bの値

			    // ppxx is t = tan of the footpoint latitude, xpxx, xpxx0 and xpxx1 are t^2, t^4
			    // and t^6, and cp2 is e'^2 cos^2 of it.
			    double ppxx= Math.tan (wpi);
			    double xpxx= ppxx * ppxx;
				double xpxx0= xpxx * xpxx;
				double xpxx1= xpxx0 * xpxx;
				double cp2= Math.cos (wpi) * dEp2_XyBl * Math.cos (wpi);
				double pp1 = cp2 + 1.0;
				double pp_out1 = Math.sqrt(Math.pow(pp1, 3.0));

				double cjj = dCEE_XyBl / Math.sqrt(pp1);	// 卯酉線曲率半径
				double tonxx = Math.cos (wpi) * cjj;

				// Latitude series in even powers of Y/m: the y^8 and y^6 terms are gathered in
				// wxx6, then the y^4 and y^2 terms are added, and the sum is scaled by t and added
				// to the footpoint; for Y = 0 every term vanishes and the latitude equals the
				// footpoint.
				double wxx6 = (3633.0 * xpxx + 1385.0 + 4095.0 * xpxx0 + 1575.0 * xpxx1)
							/ (Math.pow (cjj, 8.0) * 40320.0) * Math.pow (dLoopY , 8.0);
				double wk45 = 45.0 * xpxx0;
				wxx6 = wxx6 - (90.0 * xpxx + 61.0 + wk45 + 107.0 * cp2 - 162.0 * xpxx * cp2 - wk45 * cp2)
							/ (Math.pow (cjj, 6.0) * 720.0) * Math.pow (dLoopY , 6.0);
				double cp6 = cp2 * 6.0;
				double xou = (wxx6 + (xpxx * 3.0 + 5.0 + cp6 - xpxx * 6.0 * cp2 - Math.pow (cp2, 2.0) * 3.0
							- 9.0 * xpxx * Math.pow (cp2, 2.0)) / (Math.pow (cjj, 4.0) * 24.0) * Math.pow (dLoopY , 4.0)
							- pp1 / (Math.pow (cjj, 2.0) * 2.0) * Math.pow (dLoopY , 2.0)) * ppxx + wpi;

				// 緯度より経度
				double zz6 = -((662.0 * xpxx + 61.0 + 1320.0 * xpxx0 + xpxx1 * 720.0)
							/ (Math.pow (cjj, 6.0) * 5040.0 * tonxx)) * Math.pow (dLoopY, 7.0)
							+ (28.0 * xpxx + 5.0 + xpxx0 * 24.0 + cp6 + 8.0 * xpxx * cp2)
							/ (Math.pow (cjj, 4.0) * 120.0 * tonxx) * Math.pow (dLoopY, 5.0)
							- (xpxx * 2.0 + 1.0 + cp2) / (Math.pow (cjj, 2.0) * 6.0 * tonxx) * Math.pow (dLoopY, 3.0)
							+ 1.0 / tonxx * dLoopY
							+ dOriginLongRad;

				double pw_cjj5 = Math.pow (cjj, 5.0);
				double pw_y5 = Math.pow (dLoopY, 5.0);
				double pw_cjj3 = Math.pow (cjj, 3.0);
				double pw_y3 = Math.pow (dLoopY, 3.0);
				double pp2 = Math.cos (xou) * dEp2_XyBl * Math.cos (xou) + 1.0;
				double pp_out2 = Math.sqrt(Math.pow(pp2, 3.0));
				double pp_out3 = Math.sqrt(pp2);
				double pw_y4 = Math.pow (dLoop2, 4.0);
				double pw_m4 = Math.pow (m, 4.0);
				double pw_m2 = Math.pow (m, 2.0);

		// 変換後は座標系が　XとYが入れ替わってしまうので、ここで入れ替えの処理を行う
				y.SetValue( xou );
			// zz6 is the origin longitude plus odd powers of Y/m divided by N cos (tonxx), so Y =
			// 0 returns the zone origin's longitude exactly.
			x.SetValue( zz6 );
		return true;
	}


	/**
	 * Fixes m_nParameter at 2 and recomputes every zone-dependent constant; it reads
	 * m_nDatumPoint, so the zone must be set first, as Set19Zahyo does.
	 */
	void FindCoordinates(){
		m_nParameter = 2;
		ParameterPreparation();
	}

	//*******************************************************************************
	//					パラメータの準備
	//*******************************************************************************
	protected boolean ParameterPreparation(){
		// Fills two parallel constant sets, XyBl from m_EP[0] and BlXy from m_EP[1], and
		// overwrites m_dB1 and m_dL1 with the zone origin, which both sets share; always returns
		// true.
		double tmpOrigin_lati = BOrigin[m_nDatumPoint] ;

		double tmpOrigin_Lati = LOrigin[m_nDatumPoint] ;

		// 系のデータセット
		JDouble dLati = new JDouble( m_dB1 );
		JDouble dLong = new JDouble( m_dL1 );
		JDouble dByoSec = new JDouble(0.0);
		JInteger D = new JInteger(0);
		JInteger M = new JInteger(0);
		JInteger S = new JInteger(0);

		dms2deg( tmpOrigin_lati , dLati , D , M , S , dByoSec  );
		dms2deg( tmpOrigin_Lati , dLong , D , M , S , dByoSec  );
		// The degree results replace m_dB1 and m_dL1, which are then turned into radians in place,
		// the unit MeridS receives below.
		m_dB1 = dLati.getValue();
		m_dL1 = dLong.getValue();

		// 度→ラジアン
		m_dB1  = m_dB1 * DEG2RAD;
		m_dL1  = m_dL1 * DEG2RAD;

		// 経緯度座標系 → 数値計算用線形座標系に変換するパラメータを算出する
		// 計算では、べき乗を用いず、乗算で行う
			double e = m_EP[0].e;
			double e2 = e * e;
			double e3 = e2* e ;
			double e4 = e2* e2;
			double e5 = e4* e ;
			double e6 = e4* e2;
			double e7 = e4* e3;
			double e8 = e4* e4;

			// Same formulas as in doCalcXy2blGRS80, but stored in fields instead of locals.
			m_dAEE_XyBl = m_EP[0].a * (1.0 - m_EP[0].e);		// A楕円半径
			m_dCEE_XyBl = m_EP[0].a / Math.sqrt( (1.0 - m_EP[0].e) );	// C楕円半径
	
			m_dEp2_XyBl = m_EP[0].e / (1.0 - m_EP[0].e);

			// Summed one term at a time from the highest power down, with the same coefficients as
			// the static conversion.
			m_dAJ_XyBl = e8 * 0.6556108826771379;
			m_dAJ_XyBl += e7 * 0.65818190574646;
			m_dAJ_XyBl += 0.6615571975708008 * e6;
			m_dAJ_XyBl += e5 * 0.6661834716796875;
			m_dAJ_XyBl += e4 * 0.67291259765625;
			m_dAJ_XyBl += e3 * 0.68359375;
			m_dAJ_XyBl += e2 * 0.703125;
			double dDDa4 = e * 0.75;
			m_dAJ_XyBl += dDDa4;
			m_dAJ_XyBl += 1.0;

			m_dBJ_XyBl = e8 * 1.1655304580926895;
			m_dBJ_XyBl += e7 * 1.151818335056305;
			m_dBJ_XyBl += e6 * 1.1340980529785156;
			m_dBJ_XyBl += e5 * 1.1103057861328125;
			m_dBJ_XyBl += e4 * 1.07666015625;
			m_dBJ_XyBl += e3 * 1.025390625;
			m_dBJ_XyBl += e2 * 0.9375;
			m_dBJ_XyBl += dDDa4;

			m_dCJ_XyBl = e8 * 0.8158713206648827;
			m_dCJ_XyBl += e7 * 0.7678788900375366;
			m_dCJ_XyBl += e6 * 0.7088112831115723;
			m_dCJ_XyBl += e5 * 0.63446044921875;
			m_dCJ_XyBl += 0.538330078125 * e4;
			m_dCJ_XyBl += 0.41015625 * e3;
			m_dCJ_XyBl += e2 * 0.234375;

			m_dDJ_XyBl = 0.44502072036266327 * e8;
			m_dDJ_XyBl += 0.3839394450187683 * e7;
			m_dDJ_XyBl += 0.31502723693847656 * e6;
			m_dDJ_XyBl += 0.23792266845703125 * e5;
			m_dDJ_XyBl += 0.15380859375 * e4;
			m_dDJ_XyBl += e3 * 0.068359375;

			m_dEJ_XyBl = 0.1854253001511097 * e8;
			m_dEJ_XyBl += 0.13961434364318848 * e7;
			m_dEJ_XyBl += 0.09450817108154297 * e6;
			m_dEJ_XyBl += 0.0528717041015625 * e5;
			m_dEJ_XyBl += e4 * 0.01922607421875;

			m_dFJ_XyBl = 0.05705393850803375 * e8;
			m_dFJ_XyBl += 0.03490358591079712 * e7;
			m_dFJ_XyBl += 0.017183303833007812 * e6;
			m_dFJ_XyBl += e5 * 0.00528717041015625;

			m_dGJ_XyBl = 0.012225843966007233 * e8;
			m_dGJ_XyBl += 0.005369782447814941 * e7;
			m_dGJ_XyBl += e6 * 0.0014319419860839844;

			m_dHJ_XyBl = 0.0016301125288009644 * e8;
			m_dHJ_XyBl += e7 * 0.00038355588912963867;

			m_dIJ_XyBl = 0.00010188203305006027 * e8;

			m_dS0_XyBl = MeridS( m_dB1  , m_dAEE_XyBl,
							m_dAJ_XyBl, m_dBJ_XyBl, m_dCJ_XyBl, m_dDJ_XyBl, m_dEJ_XyBl,
							m_dFJ_XyBl, m_dGJ_XyBl, m_dHJ_XyBl, m_dIJ_XyBl  );

		// The second set repeats every step with m_EP[1]; only the ellipsoid differs.
		double e_em = m_EP[1].e;		// ***	 ここを変更すると2000 2011の切り替えができます
	
			double e2_em = e_em * e_em;
			double e3_em = e2_em* e_em ;
			double e4_em = e2_em* e2_em;
			double e5_em = e4_em* e_em ;
			double e6_em = e4_em* e2_em;
			double e7_em = e4_em* e3_em;
			double e8_em = e4_em* e4_em;

			m_dAEE_BlXy = m_EP[1].a * (1.0 - m_EP[1].e);		// A楕円半径
			m_dCEE_BlXy = m_EP[1].a / Math.sqrt( (1.0 - m_EP[1].e) );	// C楕円半径
	
			m_dEp2_BlXy = m_EP[1].e / (1.0 - m_EP[1].e);

			m_dAJ_BlXy = 0.6556108826771379 * e8_em;
			m_dAJ_BlXy += 0.65818190574646 * e7_em;
			m_dAJ_BlXy += 0.6615571975708008 * e6_em;
			m_dAJ_BlXy += 0.6661834716796875 * e5_em;
			m_dAJ_BlXy += 0.67291259765625 * e4_em;
			m_dAJ_BlXy += 0.68359375 * e3_em;
			m_dAJ_BlXy += 0.703125 * e2_em;
			double dDDa4_em = e_em * 0.75;
			m_dAJ_BlXy += dDDa4_em;
			m_dAJ_BlXy += 1.0;

			m_dBJ_BlXy = 1.1655304580926895 * e8_em;
			m_dBJ_BlXy += 1.151818335056305 * e7_em;
			m_dBJ_BlXy += 1.1340980529785156 * e6_em;
			m_dBJ_BlXy += 1.1103057861328125 * e5_em;
			m_dBJ_BlXy += 1.07666015625 * e4_em;
			m_dBJ_BlXy += 1.025390625 * e3_em;
			m_dBJ_BlXy += 0.9375 * e2_em;
			m_dBJ_BlXy += dDDa4_em;

			m_dCJ_BlXy = 0.8158713206648827 * e8_em;
			m_dCJ_BlXy += 0.7678788900375366 * e7_em;
			m_dCJ_BlXy += 0.7088112831115723 * e6_em;
			m_dCJ_BlXy += 0.63446044921875 * e5_em;
			m_dCJ_BlXy += 0.538330078125 * e4_em;
			m_dCJ_BlXy += 0.41015625 * e3_em;
			m_dCJ_BlXy += e2_em * 0.234375;

			m_dDJ_BlXy = 0.44502072036266327 * e8_em;
			m_dDJ_BlXy += 0.3839394450187683 * e7_em;
			m_dDJ_BlXy += 0.31502723693847656 * e6_em;
			m_dDJ_BlXy += 0.23792266845703125 * e5_em;
			m_dDJ_BlXy += 0.15380859375 * e4_em;
			m_dDJ_BlXy += e3_em * 0.068359375;

			m_dEJ_BlXy = 0.1854253001511097 * e8_em;
			m_dEJ_BlXy += 0.13961434364318848 * e7_em;
			m_dEJ_BlXy += 0.09450817108154297 * e6_em;
			m_dEJ_BlXy += 0.0528717041015625 * e5_em;
			m_dEJ_BlXy += e4_em * 0.01922607421875;

			m_dFJ_BlXy = 0.05705393850803375 * e8_em;
			m_dFJ_BlXy += 0.03490358591079712 * e7_em;
			m_dFJ_BlXy += 0.017183303833007812 * e6_em;
			m_dFJ_BlXy += e5_em * 0.00528717041015625;

			m_dGJ_BlXy = 0.012225843966007233 * e8_em;
			m_dGJ_BlXy += 0.005369782447814941 * e7_em;
			m_dGJ_BlXy += e6_em * 0.0014319419860839844;

			m_dHJ_BlXy = 0.0016301125288009644 * e8_em;
			m_dHJ_BlXy += e7_em * 0.00038355588912963867;

			m_dIJ_BlXy = 0.00010188203305006027 * e8_em;

			// Both S0 values use the same origin latitude m_dB1, so they differ only through the
			// ellipsoid parameters.
			m_dS0_BlXy = MeridS( m_dB1  , m_dAEE_BlXy,
							m_dAJ_BlXy, m_dBJ_BlXy, m_dCJ_BlXy, m_dDJ_BlXy, m_dEJ_BlXy,
							m_dFJ_BlXy, m_dGJ_BlXy, m_dHJ_BlXy, m_dIJ_BlXy  );
		return true;
	}
	
	// 取り込み系指定
	public void Set19Zahyo( int nSnum ){
		// An index outside BOrigin or LOrigin throws ArrayIndexOutOfBoundsException at the table
		// lookup in ParameterPreparation.
		m_nDatumPoint = nSnum;

		FindCoordinates();
		return;
	}

}
