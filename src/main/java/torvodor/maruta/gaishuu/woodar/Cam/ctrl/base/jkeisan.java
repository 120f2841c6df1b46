/*
 * Static helpers for survey-style angle and coordinate work: splitting and rounding angles into
 * degrees, minutes and seconds, converting text and decomposed latitude/longitude/height records
 * both ways, converting between geodetic and Earth-centred XYZ coordinates, and plane geometry
 * such as segment crossing, point in polygon, area, centroid, bearings and perpendiculars. The
 * class keeps no mutable state; results come back as return values or through mutable
 * out-parameters (JInteger, JDouble, JShort, JByte, JLatLonBunkai, JDPoint). suti_cut does the
 * rounding for most callers. PtInPolygonMC shifts the data before handing it to PtInPolygon, which
 * counts crossings through dxf_cross_chk. RADddddToJLatLonBunkai chains make_radian and
 * rad_to_dms, and yatyou_calEXCE2007 builds on kakudo_cal.
 */
package torvodor.maruta.gaishuu.woodar.Cam.ctrl.base;

import java.util.ArrayList;

import torvodor.maruta.gaishuu.woodar.Cam.primitive.JByte;
import torvodor.maruta.gaishuu.woodar.Cam.primitive.JDPoint;
import torvodor.maruta.gaishuu.woodar.Cam.primitive.JDouble;
import torvodor.maruta.gaishuu.woodar.Cam.primitive.JInteger;
import torvodor.maruta.gaishuu.woodar.Cam.primitive.JLatLonBunkai;
import torvodor.maruta.gaishuu.woodar.Cam.primitive.JShort;

public class jkeisan {

	/**
	 * suti_cut reads these as its rounding mode. AngleToDoFunByo reads the same numbers as a
	 * precision code instead, so passing SUTI_UP (2) there means seconds rounded half-up to 0
	 * decimals, not a ceiling.
	 */
	public static final int SUTI_45 = 1;
	public static final int SUTI_UP = 2;
	public static final int SUTI_DOWN = 3;

	/**
	 * Semi-major axes in metres and flattenings for the ellipsoids that XYZ_to_dms and dms_to_XYZ
	 * pick by Kind; a is paired with f_tokyo for Kind 2.
	 */
	static final double a = 6.377397155E06;
	static final double a84 = 6.378137E06;
	static final double aGRS80 = 6.378137E06;
	static final double f84 = 0.0033528106647478;
	static final double fGRS80 = 0.0033528106811823;
	static final double f_tokyo = 0.00334277318;
	public static final double pi = 3.141592653589793;

	// !角度を度分秒に分解
	public static void AngleToDoFunByo(double v_fKakudo, JInteger v_Do, JInteger v_Fun, JDouble v_Byo, int SUTI_TYPE) {
		double a;

		// The angle is first moved into [0,360), so -90 is split as 270. SUTI_TYPE 0 rounds whole
		// degrees. SUTI_TYPE 1 floors degrees and rounds minutes. Any other value floors degrees
		// and minutes and rounds seconds to SUTI_TYPE-2 decimals.
		a = AutoKakudo(v_fKakudo);

		// Fields that the chosen branch does not fill must read 0, because the carry checks below
		// look at all three.
		v_Do.SetValue(0);
		v_Fun.SetValue(0);
		v_Byo.SetValue(0.0);

		if (SUTI_TYPE == 0) {
			// 度 xxx
			v_Do.SetValue((int) suti_cut(a, 0, SUTI_45));
		} else {
			// 度
			v_Do.SetValue((int) Math.floor(a));
			// Only the fractional degree is scaled to minutes, e.g. 12.5 gives 12 degrees and 30
			// minutes.
			a = (a - v_Do.GetValue()) * 60;

			if (SUTI_TYPE == 1) {
				// 分 xxxx'
				v_Fun.SetValue((int) suti_cut(a, 0, SUTI_45));
			} else {
				// 分
				v_Fun.SetValue((int) Math.floor(a));
				a = (a - v_Fun.GetValue()) * 60;

				// 秒
				v_Byo.SetValue(a);

				// 秒を SUTI_TYPE - 2 桁で丸め
				v_Byo.SetValue(suti_cut(v_Byo.getValue(), SUTI_TYPE - 2, SUTI_45));
			}
		}

		// 繰上がり
		if (v_Byo.getValue() >= 60) {
			// 繰上げ
			v_Byo.SetValue(v_Byo.getValue() - 60);
			v_Fun.SetValue(v_Fun.GetValue() + 1);
		}
		// Rounding can push seconds, or minutes for SUTI_TYPE 1, up to 60, so the overflow is
		// carried up. Example with SUTI_TYPE 2 and 359.99999: 359 degrees, 59 minutes, 59.964
		// seconds rounds to 60, which carries to 60 minutes, then 360 degrees, and finally 0-0-0.
		if (v_Fun.GetValue() >= 60) {
			// 繰上げ
			v_Fun.SetValue(v_Fun.GetValue() - 60);
			v_Do.SetValue(v_Do.GetValue() + 1);
		}
		// After normalisation and one carry, degrees can be at most 360, so a single subtraction
		// is enough.
		if (v_Do.GetValue() >= 360) {
			v_Do.SetValue(v_Do.GetValue() - 360);
		}
	}

	// !角度を度分秒に分解(方向を考慮)
	public static void AngleToDoFunByoHugo(double v_fKakudo, JInteger v_Do, JInteger v_Fun, JDouble v_Byo, int SUTI_TYPE) {
		boolean f_bHugo;

		f_bHugo = false;
		// Only the magnitude is split, and only the degree field gets the sign back: -30.5 gives
		// -30 degrees, 30 minutes, 0 seconds.
		if (v_fKakudo < 0) {
			// -左
			f_bHugo = true;
			v_fKakudo = -v_fKakudo;
		}

		AngleToDoFunByo(v_fKakudo, v_Do, v_Fun, v_Byo, SUTI_TYPE);

		if (f_bHugo == true) {
			// -左
			v_Do.SetValue(-v_Do.GetValue());
		}

	}

	// !角度を xxx-xx-xxとして渡します(プリンタ用)
	public static String AngleToDoFunByoToString(double mkakudo, int moji) {

		JInteger v_Do = new JInteger();
		JInteger v_Fun = new JInteger();
		JDouble v_Byo = new JDouble();

		String tmp = "";
		// 角度を度分秒に分解
		AngleToDoFunByo(mkakudo, v_Do, v_Fun, v_Byo, SUTI_UP);

		// SUTI_UP makes the seconds round to 0 decimals before the int cast, so 12.5 becomes
		// "012-30-00". Negative input prints in its 0-360 form.
		tmp = String.format("%03d-%02d-%02d", v_Do.GetValue(), v_Fun.GetValue(), (int) v_Byo.getValue());

		return tmp;

	}

	// !! 角度オート補正 0~360°内の角度を返す
	public static double AutoKakudo(double mkakudo) {
		// 360°ずつ補正する
		if (mkakudo > 0) {
			// Steps by 360 until the value lies in [0,360): 720 gives 0, -30 gives 330 and -360
			// gives 0. Zero and NaN fail both tests and come back unchanged.
			for (;;) {
				if (mkakudo < 360) {
					break;
				}
				mkakudo = mkakudo - 360;
			}
		} else if (mkakudo < 0) {
			for (;;) {
				if (mkakudo >= 0) {
					break;
				}
				mkakudo = mkakudo + 360;
			}
		}

		return mkakudo;
	}

	// !!誤差判定 mK1,mK2の差が 誤差mg未満なら TRUE
	public static boolean EQ(double mK1, double mK2) {
		double mg = 0.0001;

		// The comparison is strict, so a gap of 0.0001 or more counts as unequal.
		if (Math.abs(mK1 - mK2) < mg) {
			return true;
		}

		else {
			return false;
		}

	}

	// !! 緯度経度分解構造体から 経緯度 緯度経度高を文字で取得する
	// !!! v_type = 0で緯度 1で経度 それ以外で 緯度「,」経度「,」高度
	public static String GetIdokeidoTakasaFromJLatLonBunkai(JLatLonBunkai LatLonBunkai_data, int v_type) {
		double StringData_Byo = -1;
		double StringData_Byo2 = -1;
		double StringData_Hyoko2 = -1;

		// Seconds are rounded half-up to 8 decimals and height to 3 before formatting. The
		// m_LatHugo and m_LonHugo fields are not read here.
		StringData_Byo = suti_cut(LatLonBunkai_data.m_LatByo, 8, SUTI_45);
		StringData_Byo2 = suti_cut(LatLonBunkai_data.m_LonByo, 8, SUTI_45);
		StringData_Hyoko2 = suti_cut(LatLonBunkai_data.m_Hyoko, 3, SUTI_45);

		String CSVdata = "";

		if (v_type == 0) {
			CSVdata = String.format("%d-%d-%.8f", LatLonBunkai_data.m_LatDo, LatLonBunkai_data.m_LatFun, StringData_Byo);
		} else if (v_type == 1) {
			CSVdata = String.format("%d-%d-%.8f", LatLonBunkai_data.m_LonDo, LatLonBunkai_data.m_LonFun, StringData_Byo2);
		} else {

			CSVdata = String.format("%d-%d-%.8f,%d-%d-%.8f,%.3f", LatLonBunkai_data.m_LatDo, LatLonBunkai_data.m_LatFun, StringData_Byo, LatLonBunkai_data.m_LonDo,
					LatLonBunkai_data.m_LonFun, StringData_Byo2, StringData_Hyoko2);
		}
		return CSVdata;
	}

	// !! 文字列(緯度,経度,高度 度-分-秒)から 緯度経度分解構造体を取得する
	// !!! n_type が空でなければ v_type と「,」で連結して解析する
	public static JLatLonBunkai GetJLatLonBunkaiFromStringRADDD(String v_type, String n_type) {
		JLatLonBunkai LatLonBunkai_data = new JLatLonBunkai();

		// A non-empty second string is joined to the first with a comma and parsed in one
		// recursive pass, so "35-40-12.5" and "139-45-30" act like "35-40-12.5,139-45-30".
		if (n_type != null && n_type.compareTo("") != 0) {
			return GetJLatLonBunkaiFromStringRADDD((v_type + ","+n_type), null);
		} else {

			// Example "35-40-12.5,-139-45-30.25,12.3": latitude sign 1 with 35, 40, 12.5;
			// longitude sign -1 with 139, 45, 30.25; height 12.3. Fewer than two fields leaves the
			// record as constructed. v_type must not be null.
			String[] str = v_type.split("\\,");
			String[] str2;

			if (str.length >= 2) {
				LatLonBunkai_data.m_LatHugo = 1;
				// A leading minus is the sign of the whole value; it is stripped so the following
				// split on "-" sees only degree, minute and second.
				if (str[0].indexOf("-") == 0) {
					LatLonBunkai_data.m_LatHugo = -1;
					str[0] = str[0].substring(1);
				}
				str2 = str[0].split("\\-");

				// A field with fewer than three parts leaves those members untouched. Non-numeric
				// parts throw NumberFormatException from the parse calls.
				if (str2.length >= 3) {
					LatLonBunkai_data.m_LatDo = Short.parseShort(str2[0]);
					LatLonBunkai_data.m_LatFun = Short.parseShort(str2[1]);
					LatLonBunkai_data.m_LatByo = Double.parseDouble(str2[2]);
				}
				LatLonBunkai_data.m_LonHugo = 1;
				if (str[1].indexOf("-") == 0) {
					LatLonBunkai_data.m_LonHugo = -1;
					str[1] = str[1].substring(1);
				}
				str2 = str[1].split("\\-");

				if (str2.length >= 3) {
					LatLonBunkai_data.m_LonDo = Short.parseShort(str2[0]);
					LatLonBunkai_data.m_LonFun = Short.parseShort(str2[1]);
					LatLonBunkai_data.m_LonByo = Double.parseDouble(str2[2]);
				}
			}

			if (str.length >= 3) {
				LatLonBunkai_data.m_Hyoko = Double.parseDouble(str[2]);
			}
			return LatLonBunkai_data;
		}
	}

	// !! 点が ポリゴン内に在るかどうか判定
	// !!! Poly 頂点 S1,S2 調べる点
	public static boolean PtInPolygon(ArrayList<JDPoint> Poly, double S1, double S2) {
		int lp;
		int kosu;

		// Counts how many polygon edges the segment from the test point to (-1,-1) crosses; an odd
		// count means inside. That segment acts as a ray only when (-1,-1) lies outside the
		// polygon, which PtInPolygonMC arranges by shifting everything to non-negative
		// coordinates. The list must hold at least one vertex.
		int CrossCount = 0;

		JDouble X = new JDouble();
		JDouble Y = new JDouble();

		// 調べる点から (-1,-1) へ線分を伸ばして交差数を数える
		double PD_x0 = -1;
		double PD_y0 = -1;

		double S1x1 = S1;
		double S1y1 = S2;

		// -100000 marks that the previous edge had no crossing, so there is nothing to compare.
		double xx = -100000;
		double yy = -100000; // 無効 交点

		// 配列数
		kosu = Poly.size();

		// 最後の点と最初の点の辺
		if (dxf_cross_chk(S1x1, S1y1, PD_x0, PD_y0, Poly.get(kosu - 1).x, Poly.get(kosu - 1).y, Poly.get(0).x, Poly.get(0).y, X, Y) == 0) {
			CrossCount = CrossCount + 1; // カウント

			xx = X.getValue();
			yy = Y.getValue();

		} else {
			xx = -100000;
			yy = -100000;
		}

		// The closing edge is handled first because it shares vertex 0 with edge 0-1 and vertex
		// n-1 with the last edge; its crossing is kept so both neighbours can be compared with it.
		double firstX = xx;
		double firstY = yy;

		for (lp = 0; lp < kosu - 1; lp++) {
			if (dxf_cross_chk(S1x1, S1y1, PD_x0, PD_y0, Poly.get(lp).x, Poly.get(lp).y, Poly.get(lp + 1).x, Poly.get(lp + 1).y, X, Y) == 0) {
				CrossCount = CrossCount + 1; // カウント

				// 頂点重複処理
				if (xx != -100000 && yy != -100000) {
					// When the segment passes exactly through a shared vertex, both adjacent edges
					// report the same point and it is counted once. Exact equality works because
					// dxf_cross_chk snaps crossings within 0.0001 of an endpoint onto that
					// endpoint.
					if (xx == X.getValue() && yy == Y.getValue()) {
						CrossCount = CrossCount - 1;
					}
				}

				xx = X.getValue();
				yy = Y.getValue();

			}

			else {
				xx = -100000;
				yy = -100000;

			}

		}

		// 最後の辺と閉じる辺の頂点重複処理
		if (xx != -100000 && yy != -100000 && xx == firstX && yy == firstY) {
			CrossCount = CrossCount - 1;
		}

		// 判定
		return CrossCount % 2 != 0;
	}

	// !! 座標を正の範囲に平行移動してから ポリゴン内判定
	public static boolean PtInPolygonMC(ArrayList<JDPoint> Poly, double sa_x, double sa_y) {

		// workingPoly をまず作成
		ArrayList<JDPoint> workingPoly = new ArrayList<JDPoint>(Poly.size());

		int i;
		int kosu = Poly.size();

		for (i = 0; i < kosu; i++) {
			// New points are built so the shift below does not move the caller's vertices.
			workingPoly.add(new JDPoint(Poly.get(i).x, Poly.get(i).y));
		}

		// Starting the minima at 0 means only negative coordinates cause a shift.
		double min_x = 0;
		double min_y = 0;

		for (i = 0; i < kosu; i++) {
			if (workingPoly.get(i).x < min_x) {
				min_x = workingPoly.get(i).x;
			}
			if (workingPoly.get(i).y < min_y) {
				min_y = workingPoly.get(i).y;
			}
		}

		double aff_x;
		double aff_y;

		if (sa_y < min_y) {
			aff_y = sa_y;
		} else {
			aff_y = min_y;
		}

		if (sa_x < min_x) {
			aff_x = sa_x;
		} else {
			aff_x = min_x;
		}

		// The shift is the magnitude of the smaller of the polygon minimum and the test point.
		// Example: polygon min x -5 and point x -8 give a shift of 8, moving the point to 0 and
		// the polygon to 3 or more, so (-1,-1) stays outside.
		aff_x = Math.abs(aff_x);
		aff_y = Math.abs(aff_y);

		for (i = 0; i < kosu; i++) {
			workingPoly.get(i).x = workingPoly.get(i).x + aff_x;
			workingPoly.get(i).y = workingPoly.get(i).y + aff_y;
		}

		boolean res = PtInPolygon(workingPoly, sa_x + aff_x, sa_y + aff_y);

		return res;

	}

	//
	// !! 緯度経度から緯度経度分解構造体へ
	// !!! LatLonBunkai_data 構造体データ
	// !!! M_Lat 度単位の緯度
	// !!! M_Lon 度単位の経度
	// !!! m_Hyoko M 高度m
	public static void RADddddToJLatLonBunkai(double M_Lat, double M_Lon, double m_Hyoko, JLatLonBunkai LatLonBunkai_data) {
		JShort S_deg = new JShort();
		JShort S_min = new JShort();
		JDouble D_sec = new JDouble();
		JByte C_hemi = new JByte();

		JShort S_deg2 = new JShort();
		JShort S_min2 = new JShort();
		JDouble D_sec2 = new JDouble();
		JByte C_hemi2 = new JByte();

		// Input is in degrees; rad_to_dms returns unsigned parts plus a hemisphere byte of -1 or
		// 1, which goes into the Hugo fields. m_pdop is always reset to 0.
		M_Lat = make_radian(M_Lat);
		M_Lon = make_radian(M_Lon);

		rad_to_dms(M_Lat, S_deg, S_min, D_sec, C_hemi);

		rad_to_dms(M_Lon, S_deg2, S_min2, D_sec2, C_hemi2);

		LatLonBunkai_data.m_LatHugo = C_hemi.GetValue();
		LatLonBunkai_data.m_LatDo = S_deg.GetValue();
		LatLonBunkai_data.m_LatFun = S_min.GetValue();
		LatLonBunkai_data.m_LatByo = D_sec.getValue();

		LatLonBunkai_data.m_LonHugo = C_hemi2.GetValue();
		LatLonBunkai_data.m_LonDo = S_deg2.GetValue();
		LatLonBunkai_data.m_LonFun = S_min2.GetValue();
		LatLonBunkai_data.m_LonByo = D_sec2.getValue();

		LatLonBunkai_data.m_pdop = 0.0;
		LatLonBunkai_data.m_Hyoko = m_Hyoko;

	}

	//
	// !! XYZ から 経緯度 楕円体計算
	// !!! X,Y,Z 入力
	// !!! Lat 緯度 ラジアン
	// !!! Lon 経度 ラジアン
	// !!! Height m
	// !!! Kind 楕円体 1:WGS84 2:日本測地系(Bessel) 3:GRS80
	public static void XYZ_to_dms(double X, double Y, double Z, JDouble Lat, JDouble Lon, JDouble Height, int Kind) {

		double flat;
		double a;
		double b;
		double p;
		double a2;
		double b2;
		double ab2;
		double E2;
		double theta;
		double FI;
		double lamda;
		double PN;
		double hno;

		// Kind 1 is WGS84, 2 is the Bessel pair (a, f_tokyo) and 3 is GRS80. Any other Kind
		// returns without writing Lat, Lon or Height.
		switch (Kind) {
		case 1:
			a = a84;
			flat = f84;
			break;
		case 2:
			// The local a shadows the field, so the class name is needed to reach the Bessel axis.
			a = jkeisan.a;
			flat = f_tokyo;
			break;
		case 3:
			a = aGRS80;
			flat = fGRS80;
			break;
		default:
			return;
		}

		// 短半径
		b = (1 - flat) * a;

		p = Math.sqrt(X * X + Y * Y);
		// theta is a parametric-latitude estimate from Z and the distance p from the axis. FI then
		// corrects it in one closed-form step using the second eccentricity (ab2/b2) and the first
		// (E2), with no iteration. Latitude and longitude are returned in radians.
		theta = Math.atan(Z * a / (p * b));
		a2 = a * a;
		b2 = b * b;
		ab2 = a2 - b2;
		E2 = ab2 / a2;
		FI = Math.atan((Z + ab2 / b2 * b * Math.sin(theta) * Math.sin(theta) * Math.sin(theta)) / (p - E2 * a * Math.cos(theta) * Math.cos(theta) * Math.cos(theta)));
		// atan2 gives longitude in (-pi, pi], so western longitudes come out negative.
		lamda = Math.atan2(Y, X);
		PN = a / Math.sqrt(1 - E2 * Math.sin(FI) * Math.sin(FI));
		Math.cos(FI);
		// Height above the ellipsoid is the distance along the normal, p / cos(FI), minus the
		// prime-vertical radius PN.
		hno = (p / Math.cos(FI)) - PN;

		Lat.SetValue(FI);
		Lon.SetValue(lamda);
		Height.SetValue(hno);

	}

	// !! 多角形の重心を求める
	// !!! px2 頂点 iStart 頂点数 mError 計算できない場合 1
	public static JDPoint _sqr_clc_subset(JDPoint[] px2, int iStart, JInteger mError) {
		JDPoint d3 = new JDPoint();
		mError.SetValue(0);

		double b1;
		double m1;
		double q;
		double q2;
		double q4;
		int i;

		if (iStart == 0) {
			// 画面原点
			d3.x = 0.0;
			d3.y = 0.0;
		} else {
			// 初期値
			d3.x = px2[0].x;
			d3.y = px2[0].y;
		}

		// 頂点が少なすぎる
		if (iStart < 4) {
			mError.SetValue(1);
			d3.x = 0.0;
			d3.y = 0.0;
			return d3;
		}

		// 面積の計算用 初期化
		double qSum = 0;
		double q2Sum = 0;
		double q4Sum = 0;

		// 重心の計算用 初期化
		double mWx1;
		double mWx2;
		double mWy1;
		double mWy2;
		double mWx1a = 0;
		double mWx2a = 0;
		double mWy1a = 0;
		double mWy2a = 0;

		// Each edge's strip is split into a rectangle (q, q2) and a triangle (q4). mWx1/mWy1
		// accumulate the x-moment and mWx2/mWy2 the y-moment, each part weighted by its own
		// centroid, with 1/2 for the rectangle and 2/3 for the triangle.
		for (i = 1; i < iStart; i++) {
			b1 = (px2[i].x - px2[i - 1].x);
			m1 = (px2[i].y - px2[i - 1].y);

			// ! 1
			q = px2[i - 1].y * b1;
			// ! 2
			q2 = px2[i - 1].x * m1;

			mWx1 = (b1 / 2 + px2[i - 1].x) * q;
			mWx2 = (m1 / 2 + px2[i - 1].y) * q2;

			// ! 4
			q4 = (b1 * m1) / 2;

			mWy1 = (px2[i - 1].x + b1 * 2 / 3) * q4;
			mWy2 = (px2[i - 1].y + m1 * 2 / 3) * q4;

			qSum = qSum + q;
			mWx1a = mWx1a + mWx1;
			mWx2a = mWx2a + mWx2;
			mWy1a = mWy1a + mWy1;
			mWy2a = mWy2a + mWy2;
			q2Sum = q2Sum + q2;
			q4Sum = q4Sum + q4;
		}

		// 面積が 0のとき
		double area = qSum + q4Sum;
		// qSum + q4Sum equals the sum of dx*(y0+y1)/2, the signed area from horizontal strips. Its
		// sign depends on vertex order, but dividing the moment by it cancels the sign.
		if (Math.abs(area) < 0.0000000001) {
			mError.SetValue(1);
			d3.x = 0.0;
			d3.y = 0.0;
			return d3;
		}

		// !○重心を求める

		// ! Xg=Wx/A yg=Wy/A

		double mWx = mWx1a + mWy1a;
		d3.x = mWx / area;

		// area2 is the same area from vertical strips and has the opposite sign. Example: square
		// (0,0),(1,0),(1,1),(0,1),(0,0) gives area -1 with x-moment -0.5, and area2 1 with
		// y-moment 0.5, so the centroid is (0.5, 0.5).
		double area2 = q2Sum + q4Sum;
		if (Math.abs(area2) < 0.0000000001) {
			mError.SetValue(1);
			d3.x = 0.0;
			d3.y = 0.0;
			return d3;
		}
		double mWy = mWx2a + mWy2a;
		d3.y = mWy / area2;

		Math.abs(area);
		return d3;
	}

	//
	// !! 角度計算 ラジアン計算
	// !!! put_x X成分
	// !!! put_y Y成分
	//
	public static double ac_tan(double put_x, double put_y) {

		double bAns;
		bAns = 0;
		double X;
		double Y;
		X = put_x;
		Y = put_y;

		// Zero X is handled before the division: up gives pi/2, down gives 1.5*pi, and the origin
		// gives 0.
		if (X == 0.0 && Y > 0.0)
			return (Math.PI / 2);
		if (X == 0.0 && Y < 0.0)
			return (Math.PI * 1.5);
		if (X == 0.0 && Y == 0.0)
			return 0.0;
		if (X == 0.0)
			return (Math.PI / 2);
		bAns = Math.atan(Y / X);

		// atan only covers (-pi/2, pi/2), so negative results are lifted by 2*pi, and negative X
		// adds pi and wraps into [0, 2*pi). Example X=-1, Y=1: -pi/4 becomes 7pi/4, then 11pi/4,
		// which wraps to 3pi/4.
		if (bAns < 0.0) {
			bAns = bAns + Math.PI * 2;
		}
		if (X < 0.0) {
			bAns = bAns + Math.PI;
			return bAns - Math.floor(bAns / 2 / Math.PI) * 2 * Math.PI;
		} else if (X == 0.0 && Y < 0.0) {
			bAns = bAns + Math.PI;
			return bAns - Math.floor(bAns / 2 / Math.PI) * 2 * Math.PI;
		} else if (Y == 0.0 && X < 0.0) {
			bAns = bAns - Math.floor(bAns / 2 / Math.PI) * 2 * Math.PI + Math.PI;
		}

		return bAns;
	}

	//
	// !! 経緯度から XYZ 楕円体計算
	// !!! Kind 楕円体 1:WGS84 2:日本測地系(Bessel) 3:GRS80
	//
	public static void dms_to_XYZ(double m_Lat, double m_Lon, double m_Height, JDouble mX, JDouble mY, JDouble mZ, int Kind) {
		double flat;
		double a;
		double u;
		double E2;

		// Same Kind codes as XYZ_to_dms; m_Lat and m_Lon are in radians. An unknown Kind leaves
		// mX, mY and mZ unchanged.
		switch (Kind) {
		case 1:
			a = a84;
			flat = f84;
			break;
		case 2:
			a = jkeisan.a;
			flat = f_tokyo;
			break;
		case 3:
			a = aGRS80;
			flat = fGRS80;
			break;
		default:
			return;
		}

		// 離心率の2乗
		E2 = flat * (2 - flat);

		// 卯酉線曲率半径
		u = a / Math.sqrt(1 - Math.sin(m_Lat) * E2 * Math.sin(m_Lat));

		// u is the prime-vertical radius; Z uses u*(1-E2) because the normal meets the axis off
		// the centre.
		double ansX = (u + m_Height) * Math.cos(m_Lat) * Math.cos(m_Lon);
		double ansY = (u + m_Height) * Math.cos(m_Lat) * Math.sin(m_Lon);
		double ansZ = (u * (1 - E2) + m_Height) * Math.sin(m_Lat);

		mX.SetValue(ansX);
		mY.SetValue(ansY);
		mZ.SetValue(ansZ);
	}

	// !!交点計算
	// !!!戻り値 0:両線分上で交差 -1:交差なし(範囲外または平行) -2:両線分の範囲外 -3:線分bの範囲外 -4:線分aの範囲外
	public static int dxf_cross_chk(double ax1, double ay1, double ax2, double ay2, double bx1, double by1, double bx2, double by2, JDouble cx, JDouble cy) {
		double tax1, tax2, tay1, tay2, tbx1, tbx2, tby1, tby2;

		JDPoint SXY;

		double ay2ay1, ax1ax2, by2by1, bx1bx2, a, b, d, x, y;

		SXY = suti_change(ax1, ax2);

		tax1 = SXY.getDouble1();
		tax2 = SXY.getDouble2();

		SXY = suti_change(ay1, ay2);

		tay1 = SXY.getDouble1();
		tay2 = SXY.getDouble2();

		SXY = suti_change(bx1, bx2);

		tbx1 = SXY.getDouble1();
		tbx2 = SXY.getDouble2();

		SXY = suti_change(by1, by2);

		tby1 = SXY.getDouble1();
		tby2 = SXY.getDouble2();

		// Axis-aligned bounding boxes are compared first, so non-overlapping boxes return -1
		// without computing anything. Codes -2 to -4 therefore occur only when the boxes overlap.
		if ((tax1 > tbx2) || (tbx1 > tax2) || (tay1 > tby2) || (tby1 > tay2)) {
			return (-1);
		}
		// ay2ay1 and bx1bx2 hold segment a's dy and dx, and ax1ax2 and by2by1 hold segment b's dx
		// and dy. d is the cross product of the two directions. Below the absolute limit 0.001 the
		// segments count as parallel, collinear overlaps included, and -1 is returned.
		ay2ay1 = ay2 - ay1;
		ax1ax2 = bx2 - bx1;
		by2by1 = by2 - by1;
		bx1bx2 = ax2 - ax1;
		a = ay2ay1 * ax1ax2;
		b = by2by1 * bx1bx2;
		d = b - a;

		// 平行
		if (Math.abs(d) < 0.001) {
			return -1;
		}

		// 交点計算
		x = -(a * ax1 - b * bx1 + (by1 - ay1) * bx1bx2 * ax1ax2) / d;
		y = (b * ay1 - a * by1 + (bx1 - ax1) * ay2ay1 * by2by1) / d;

		// 端点に近い交点は端点に合わせる
		if (suti_cut(Math.sqrt(Math.pow((x - ax1), 2.0) + Math.pow((y - ay1), 2.0)), 4, SUTI_45) <= 0.0001) {
			// Snapping is checked against a1, a2, b1 and b2 in that order, so a later endpoint
			// wins if several are within 0.0001.
			x = ax1;
			y = ay1;
		}
		if (suti_cut(Math.sqrt(Math.pow((x - ax2), 2.0) + Math.pow((y - ay2), 2.0)), 4, SUTI_45) <= 0.0001) {
			x = ax2;
			y = ay2;
		}
		if (suti_cut(Math.sqrt(Math.pow((x - bx1), 2.0) + Math.pow((y - by1), 2.0)), 4, SUTI_45) <= 0.0001) {
			x = bx1;
			y = by1;
		}
		if (suti_cut(Math.sqrt(Math.pow((x - bx2), 2.0) + Math.pow((y - by2), 2.0)), 4, SUTI_45) <= 0.0001) {
			x = bx2;
			y = by2;
		}

		// The point is written for codes 0, -2, -3 and -4, but not for -1. Example a (0,0)-(2,2)
		// and b (0,2)-(2,0): d = -8 and the crossing is (1,1), on both segments, so the result is
		// 0.
		cx.SetValue(x);
		cy.SetValue(y);

		// 交点が各線分の範囲外か
		boolean SameCrossX1 = false;
		boolean SameCrossX2 = false;

		// The point lies between the endpoints on an axis when the product of its offsets is not
		// positive; 0.0001 absorbs rounding.
		if (((x - ax1) * (x - ax2)) > 0.0001 || ((y - ay1) * (y - ay2)) > 0.0001)
			SameCrossX1 = true;
		if (((x - bx1) * (x - bx2)) > 0.0001 || ((y - by1) * (y - by2)) > 0.0001)
			SameCrossX2 = true;

		// 両線分上
		if (SameCrossX1 == false && SameCrossX2 == false) {
			return 0;
		}

		// 両線分の範囲外
		if (SameCrossX1 == true && SameCrossX2 == true) {
			return -2;
		}

		// SameCrossX1=false
		if (SameCrossX1 == false) {
			return -3;
		}

		// SameCrossX2=false
		return -4;

	}

	// !! 多角形の面積を求める
	// !!! 桁落ちを防ぐため 座標を千の位以上と未満に分けて計算する
	public static double get_mensekitubo(ArrayList<JDPoint> Poly) {
		int kosu = Poly.size();
		ArrayList<JDPoint> workingPoly = new ArrayList<JDPoint>(kosu);
		int i;

		// 前後に1点ずつ加えた作業用配列
		for (i = 0; i < kosu + 2; i++) {
			workingPoly.add(new JDPoint());
		}

		// [0]前の点 [1]現在の点 [2]次の点
		double[] upX = new double[3];
		double[] lowX = new double[3];
		double[] upY = new double[3];
		double[] lowY = new double[3];
		double[] ptX = new double[3];
		double[] ptY = new double[3];

		for (i = 0; i < kosu; i++) {
			workingPoly.get(i + 1).x = Poly.get(i).x;
			workingPoly.get(i + 1).y = Poly.get(i).y;
		}
		// The working copy wraps the list, with the last point in front and the first point at the
		// end, so every vertex has a previous and a next point.
		workingPoly.get(0).x = Poly.get(kosu - 1).x;
		workingPoly.get(0).y = Poly.get(kosu - 1).y;
		workingPoly.get(kosu + 1).x = Poly.get(0).x;
		workingPoly.get(kosu + 1).y = Poly.get(0).y;

		double keta = Math.pow(10.0, 3);
		Math.pow(10.0, 6);
		Math.pow(10.0, 7);
		double byoKeta = Math.pow(10.0, 0);

		double lowSumX = 0.0;
		double lowSumY = 0.0;
		double upSumX = 0.0;
		double upSumY = 0.0;

		i = 0;
		while (i < kosu) {
			// 前の点
			ptX[0] = workingPoly.get(i).x;
			// Each coordinate is split into a part in thousands and a remainder of the same sign:
			// 12345.678 gives 12000 and 345.678, and -12345.678 gives -12000 and -345.678.
			upX[0] = sgn(ptX[0]) * Math.floor(Math.abs(ptX[0]) / keta) * keta;
			lowX[0] = ptX[0] - upX[0];
			ptY[0] = workingPoly.get(i).y;
			upY[0] = sgn(ptY[0]) * Math.floor(Math.abs(ptY[0]) / keta) * keta;
			lowY[0] = ptY[0] - upY[0];

			// 次の点
			ptX[2] = workingPoly.get(i + 2).x;
			upX[2] = sgn(ptX[2]) * Math.floor(Math.abs(ptX[2]) / keta) * keta;
			lowX[2] = ptX[2] - upX[2];
			ptY[2] = workingPoly.get(i + 2).y;
			upY[2] = sgn(ptY[2]) * Math.floor(Math.abs(ptY[2]) / keta) * keta;
			lowY[2] = ptY[2] - upY[2];

			double upDx = upX[0] - upX[2];
			double lowDx = lowX[0] - lowX[2];
			double upDy = upY[0] - upY[2];
			double lowDy = lowY[0] - lowY[2];

			// 現在の点
			i++;
			ptX[1] = workingPoly.get(i).x;
			upX[1] = sgn(ptX[1]) * Math.floor(Math.abs(ptX[1]) / keta) * keta;
			lowX[1] = ptX[1] - upX[1];
			ptY[1] = workingPoly.get(i).y;
			upY[1] = sgn(ptY[1]) * Math.floor(Math.abs(ptY[1]) / keta) * keta;
			lowY[1] = ptY[1] - upY[1];

			// The shoelace term y*(xPrev - xNext) is expanded over both parts. upTermX collects
			// the three products that involve a thousands part, and lowYlowDx collects the
			// remainder-by-remainder product.
			double upYupDx = upY[1] * upDx;
			double lowYupDx = upDx * lowY[1];
			double upXupDy = upX[1] * upDy;
			double lowXupDy = upDy * lowX[1];
			double upYlowDx = upY[1] * lowDx;
			double lowYlowDx = lowDx * lowY[1];
			double upXlowDy = upX[1] * lowDy;
			double lowXlowDy = lowDy * lowX[1];
			double intLowX = sgn(lowYlowDx) * Math.floor(Math.abs(lowYlowDx));
			double intLowY = sgn(lowXlowDy) * Math.floor(Math.abs(lowXlowDy));
			double upTermX = upYupDx + lowYupDx + upYlowDx;
			double upTermY = upXupDy + lowXupDy + upXlowDy;

			double fracX;
			if (sgn(lowYlowDx) * sgn(upTermX) >= 0.0) {
				fracX = lowYlowDx - intLowX;
			} else {
				sgn(upTermX + intLowX);
				fracX = Math.abs(intLowX) + 1.0 - Math.abs(lowYlowDx);
			}
			Math.abs(fracX);

			double fracY;
			if (sgn(lowXlowDy) * sgn(upTermY) >= 0.0) {
				fracY = lowXlowDy - intLowY;
			} else {
				sgn(upTermY + intLowY);
				fracY = Math.abs(intLowY) + 1.0 - Math.abs(lowXlowDy);
			}
			Math.abs(fracY);

			lowSumX += lowYlowDx;
			lowSumY += lowXlowDy;
			upSumX += upTermX;
			upSumY += upTermY;

			// 次の点への方向角と距離
			double dx = ptX[2] - ptX[1];
			double dy = ptY[2] - ptY[1];
			double hougaku = ac_tan(dx, dy) * 180.0 / Math.PI;
			double kaku = hougaku - Math.floor(hougaku / 360.0) * 360.0;
			double kakuDo = Math.floor(kaku);
			double kakuFunAll = (kaku - kakuDo) * 60.0;
			double kakuFun = Math.floor(kakuFunAll);
			if (Math.floor((kakuFunAll - kakuFun) * 60.0 * byoKeta + 0.5000001) / byoKeta >= 60.0) {
				kakuFun += 1.0;
			}
			if (kakuFun >= 60.0) {
				kakuDo += 1.0;
			}
			Math.sqrt(Math.pow(dx, 2.0) + Math.pow(dy, 2.0));
		}

		// The sums are regrouped into an integer part and a fraction. When their signs differ, one
		// unit moves between them, leaving menX + hasuX equal to upSumX + lowSumX.
		double floorX = Math.floor(lowSumX);
		double floorY = Math.floor(lowSumY);
		double menX = upSumX + floorX;
		double menY = upSumY + floorY;
		double hasuX = lowSumX - floorX;
		double hasuY = lowSumY - floorY;
		double hugo = sgn(menX);
		if (hugo != sgn(hasuX)) {
			hasuX += hugo;
			menX = hugo * (Math.abs(menX) - 1.0);
		}
		if (sgn(menY) != sgn(hasuY)) {
			Math.abs(menY);
		}
		// Half the absolute shoelace sum, in squared coordinate units. Example square
		// (0,0),(10,0),(10,10),(0,10): the vertex terms are 0, 0, 100 and 100, giving 100.
		return Math.abs((menX + hasuX) / 2.0);
	}

	// !! 始点から 距離と角度(度)の先の座標を求める
	public static JDPoint gyakusan_zahyo_cal(double S_x, double S_y, double S_l, double S_r) {
		JDPoint ga = new JDPoint();
		// The angle is measured counter-clockwise from +x. Example: from (0,0), length 10 at 90
		// degrees gives x of about 6e-16 and y of 10, because cos of pi/2 is not exactly zero.
		double rad = S_r * Math.PI / 180.0;
		ga.x = S_x + Math.cos(rad) * S_l;
		ga.y = S_y + S_l * Math.sin(rad);
		return ga;
	}

	// !! 始点から 距離と角度(度)の先の座標を求める
	public static void gyakusan_zahyo_cal(double S_x, double S_y, double S_l, double S_r, JDouble ga_x, JDouble ga_y) {
		// Same result as the JDPoint overload, written through the two out-parameters.
		double rad = S_r * Math.PI / 180.0;
		ga_x.SetValue(S_x + Math.cos(rad) * S_l);
		ga_y.SetValue(S_y + S_l * Math.sin(rad));
	}

	// !! 2点間の角度(度 0~360)
	public static double kakudo_cal(double x1, double y1, double x2, double y2) {
		double dx = x2 - x1;
		double dy = y2 - y1;
		double kakudo = 0.0;

		// Components within 0.0001 become zero, so near-axis directions return exactly 0, 90, 180
		// or 270, and coincident points return 0.
		if (Math.abs(dx) <= 0.0001) {
			dx = 0.0;
		}
		if (Math.abs(dy) <= 0.0001) {
			dy = 0.0;
		}

		if (dx >= 0.0 && dy == 0.0) {
			kakudo = 0.0;
		} else if (dx < 0.0 && dy == 0.0) {
			kakudo = 180.0;
		} else if (dy >= 0.0 && dx == 0.0) {
			kakudo = 90.0;
		} else if (dy < 0.0 && dx == 0.0) {
			kakudo = 270.0;
		} else {
			// atan2 results below zero are lifted into [0,360): from (0,0) to (-1,-1), -135
			// becomes 225.
			double k = Math.atan2(dy, dx) * 180.0 / Math.PI;
			kakudo = k < 0.0 ? k + 360.0 : k;
		}
		return kakudo;
	}

	// !! 度からラジアンへ
	public static double make_radian(double kakudo) {
		return kakudo * Math.PI / 180.0;
	}

	// !! 度分秒と符号からラジアンへ (符号 0は正とする)
	public static double make_radian(short S_deg, int S_min, double D_sec, short C_hemi) {
		// The degree sign is dropped and C_hemi supplies the sign, with 0 read as positive.
		// Example: 35 degrees, 30 minutes, 0 seconds with C_hemi -1 gives -35.5 degrees in
		// radians.
		return ((D_sec / 60.0 + S_min) / 60.0 + Math.abs(S_deg)) * Math.PI / 180.0 * (C_hemi == 0 ? (short) 1 : C_hemi);
	}

	// !! ラジアンから度へ
	public static double rad_to_d(double rad) {
		return rad * 180.0 / Math.PI;
	}

	// !! ラジアンを度分秒と符号に分解
	public static void rad_to_dms(double rad, JShort S_deg, JShort S_min, JDouble D_sec, JByte C_hemi) {
		// Works on total arc seconds of the magnitude. For 35.5 degrees, byoAll is 127800 up to
		// float error, giving 2130 minutes, 35 degrees, 30 minutes and 0 seconds.
		double byoAll = Math.abs(rad) * 3600.0 * 180.0 / Math.PI;
		// The minute count passes through a short cast, so it stays exact only while it fits in a
		// short, up to 32767 minutes or a little over 546 degrees.
		double funAll = (short) (int) Math.floor(byoAll / 60.0);
		double byo = byoAll - funAll * 60.0;
		short deg = (short) (int) Math.floor(funAll / 60.0);
		short min = (short) (int) (funAll - deg * 60.0);

		if (rad < 0.0) {
			C_hemi.SetValue((byte) -1);
		} else {
			C_hemi.SetValue((byte) 1);
		}
		S_deg.SetValue(deg);
		S_min.SetValue(min);
		D_sec.SetValue(byo);
	}

	// !! 符号 (1, -1, 0)
	public static double sgn(double val) {
		double hugo = 0.0;
		// NaN fails both comparisons and gives 0.
		if (val > 0.0) {
			hugo = 1.0;
		} else if (val < 0.0) {
			hugo = -1.0;
		}
		return hugo;
	}

	// !! 線分から点への垂線を下ろし、長さを求める
	// !!! 垂線の足が線分の範囲外の場合は負の値を返す
	public static double suisen_asi(double x1, double y1, double x2, double y2, double px, double py) {

		double py2;
		double px2;

		double L; // 垂線長さ

		// Near-vertical and near-horizontal segments use the direct foot, which avoids the slope
		// formula and division by a near-zero dx.
		if (Math.abs(x1 - x2) < 0.0001) {
			// 垂直な線分
			px2 = x1;
			py2 = py;

		} else if (Math.abs(y1 - y2) < 0.0001) {

			// 水平な線分
			py2 = y1;
			px2 = px;
		} else {
			// 傾き
			double a = (y2 - y1) / (x2 - x1);
			// The foot solves the segment's line y = y1 + a(x - x1) against the perpendicular
			// through (px, py).
			double hx_hen = ((Math.pow(a, 2) * x1) - (y1 * a) + py * a + px) / ((Math.pow(a, 2)) + 1);
			double hy_hen = (((Math.pow(a, 2) * x1) - (y1 * a) + py * a + px) * a) / ((Math.pow(a, 2)) + 1) - (a * x1) + y1;

			px2 = hx_hen;
			py2 = hy_hen;

		}

		// 長さは点と点の長さ
		L = Math.sqrt(Math.pow(px - px2, 2) + Math.pow(py - py2, 2));

		// 垂線の足 (px2,py2) が (x1,y1) (x2,y2) の範囲内か
		double L2_p1 = px2 - x1;
		double L2_p2 = px2 - x2;
		double L2_p3 = py2 - y1;
		double L2_p4 = py2 - y2;

		if (Math.abs(px2 - x1) < 0.0001 && (Math.abs(py2 - y1) < 0.0001)) {
			return 0;
		}

		if (Math.abs(px2 - x2) < 0.0001 && (Math.abs(py2 - y2) < 0.0001)) {
			return 0;
		}

		// 範囲外の場合は - になります。
		if ((L2_p1 * L2_p2) > 0 || (L2_p3 * L2_p4) > 0) {

			// A foot outside the segment's extent makes the result negative. A zero length there
			// becomes -0.0000001 so the sign still marks "outside". Example: segment (0,0)-(10,0)
			// with point (15,3) gives foot (15,0) and -3.
			if (L == 0) {
				L = -0.0000001;

			} else {
				L = -1 * L;
			}
		}

		return L;

	}

	// !! ソート処理 小さいほうから大きい順番
	public static JDPoint suti_change(double S_d1, double S_d2) {
		JDPoint SDdata = new JDPoint(S_d1, S_d2);

		// The pair comes back ordered, smaller first; dxf_cross_chk uses this for its bounding-box
		// test.
		if (S_d1 > S_d2) {
			SDdata.x = S_d2;
			SDdata.y = S_d1;

		}

		return SDdata;
	}

	// 四捨五入 小数点移動
	// s_dou 数字
	// suti 小数点以下の桁数
	// s_10 SUTI_45 四捨五入 SUTI_UP 切上げ SUTI_DOWN 切り捨て
	public static double suti_cut(double s_dou, int suti, int s_10) {

		// Any mode outside 1 to 3 falls back to rounding half-up.
		if (s_10 < 1 || s_10 > 3) {
			s_10 = SUTI_45;
		}

		// 10のn乗倍
		s_dou = s_dou * Math.pow(10, suti);

		double PlusV;
		double PnMsV = 1.0;

		// Rounding works on the magnitude and the sign is restored afterwards, so halves round
		// away from zero: -2.5 with 0 digits gives floor(3.000001) = 3, so -3.
		if (s_dou < 0.0) {
			PnMsV = -1.0;
		}
		// The offsets are added to the absolute value before flooring. SUTI_UP adds 0.999999, so
		// any fraction moves up: 120.1 and 120.05 both become 121.
		// SUTI_DOWN still adds 0.000001, so a value that sits just below a whole number through
		// float error reaches it.
		if (s_10 == SUTI_45) {
			// 四捨五入
			PlusV = 0.500001;
		} else if (s_10 == SUTI_UP) {
			// 切上げ
			PlusV = 0.999999;
		} else {
			// 切り捨て
			PlusV = 0.000001;
		}

		// 絶対値で丸めて 符号を戻す
		s_dou = Math.floor(Math.abs(s_dou) + PlusV) / Math.pow(10.0, suti) * PnMsV;

		return s_dou;
	}

	// !! 2点間の方位角 高低角 斜距離 水平距離を求める
	static void yatyou_calEXCE2007(dcGyakuCompassData mgyaku_compass) {
		// Reads both 3D points from the record and writes back four results: azimuth, elevation
		// angle, slope distance and horizontal distance.
		double Z1 = mgyaku_compass.z1;
		double X1 = mgyaku_compass.x1;
		double Y1 = mgyaku_compass.y1;

		double Z2 = mgyaku_compass.z2;
		double X2 = mgyaku_compass.x2;
		double Y2 = mgyaku_compass.y2;

		// 水平距離
		double lg = Math.sqrt(Math.pow((X2 - X1), 2) + Math.pow(Y2 - Y1, 2));

		// 高低差
		double hei = Z2 - Z1;

		// 高低角
		double k = kakudo_cal(0, 0, lg, hei);
		if (k > 90.0)
		{
		}

		// The horizontal distance is never negative, so kakudo_cal returns 0 to 90 for rising
		// lines and 270 to 360 for falling ones. Falling values become negative: lg 10 with hei
		// -10 gives 315, which becomes -45.
		if (k >= 270.0)
			k = k - 360.0;

		// 方位角
		double step1 = kakudo_cal(X1, Y1, X2, Y2);

		// 斜距離
		double lg2 = Math.sqrt(Math.pow(lg, 2) + Math.pow(hei, 2));

		mgyaku_compass.houi = step1;
		mgyaku_compass.koutei = k;
		mgyaku_compass.syakyori = lg2;
		mgyaku_compass.suihei = lg;
	}

}
