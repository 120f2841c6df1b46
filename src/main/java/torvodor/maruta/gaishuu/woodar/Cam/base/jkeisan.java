/*
 * Static helpers for surveying geometry: angle conversion between decimal degrees, radians and
 * degree-minute-second parts, rounding, conversion between geodetic coordinates and earth-centred
 * XYZ on three ellipsoids, segment intersection, point-in-polygon tests, polygon area and
 * centroid, and bearing and distance work. Most results come back through mutable holders
 * (JInteger, JDouble, JShort, JByte) or JDPoint objects, not return values. The routines build on
 * one another: PtInPolygon depends on dxf_cross_chk, which uses suti_change and suti_cut.
 * AngleToDoFunByo uses AutoKakudo and suti_cut, and yatyou_calEXCE2007 uses kakudo_cal. There is
 * no instance state; only the constants are shared.
 */
package torvodor.maruta.gaishuu.woodar.Cam.base;

import java.util.ArrayList;

import torvodor.maruta.gaishuu.woodar.Cam.primitive.JByte;
import torvodor.maruta.gaishuu.woodar.Cam.primitive.JDPoint;
import torvodor.maruta.gaishuu.woodar.Cam.primitive.JDouble;
import torvodor.maruta.gaishuu.woodar.Cam.primitive.JInteger;
import torvodor.maruta.gaishuu.woodar.Cam.primitive.JLatLonBunkai;
import torvodor.maruta.gaishuu.woodar.Cam.primitive.JShort;

public class jkeisan {
	public final static double pi = 3.141592653589793;
	static final double a = 6.377397155E06;      			//	ベッセル楕円体の長半径
	static final double a84 = 6.378137E06;      			//	ＷＧＳ８４楕円体の長半径
	static final double aGRS80 = 6.378137E06;      			//	ＧＲＳ８０楕円体の長半径
	static final double f84 = 0.0033528106647478;			//	ＷＧＳ８４楕円体の扁平率
	static final double fGRS80 = 0.0033528106811823;		//	ＧＲＳ８０楕円体の扁平率
	static final double f_tokyo = 0.00334277318;			//	東京測地系の扁平率
	/**
	 * These three values select the flgimd mode of suti_cut.
	 */
	public final static int SUTI_45 = 1;	//四捨五入
	public final static int SUTI_UP = 2;	//切り上げ
	public final static int SUTI_DOWN = 3;	//切り捨て

	//	角度ddからDo-Fun-Byoへ変換
	//	角度は０度～３６０度の範囲内に丸めて計算
	//	mode:	0= 度単位に丸め 1= 分単位に丸め 2以上= 秒単位に丸め（小数点以下 mode-2 桁）
	public static void AngleToDoFunByo(double deg,JInteger Do,JInteger Fun,JDouble Byo,int mode) {
		// The angle is first brought into 0 to 360, so -90 is split as 270.
		double angle = AutoKakudo(deg);
		Do.SetValue(0);
		Fun.SetValue(0);
		Byo.SetValue(0d);
		// In mode 0, 359.6 rounds to 360 here and the final check below wraps it to 0.
		if(mode == 0) {
			Do.SetValue((int)suti_cut( angle,0, SUTI_45));
		}else {
			Do.SetValue( (int)Math.floor(angle) );
			angle = (angle - Do.GetValue()) * 60;
			if(mode == 1) {
				Fun.SetValue((int)suti_cut (angle,0, SUTI_45));
			}else {
				Fun.SetValue((int)Math.floor(angle));
				angle = (angle - Fun.GetValue()) * 60;
				Byo.SetValue(angle);
				// Rounding can push the seconds to 60, for example 10.99999 in mode 2 gives 10, 59
				// and 59.964, which rounds to 60. The carries below then turn that into 11, 0, 0.
				Byo.SetValue(suti_cut (Byo.getValue(),mode - 2, SUTI_45));
			}
		}
		if(Byo.getValue() >= 60.0f) {
			Byo.SetValue(Byo.getValue() - 60.0f);
			Fun.SetValue(Fun.GetValue() + 1);
		}
		if(Fun.GetValue() >= 60.0f) {
			Fun.SetValue(Fun.GetValue() - 60);
			Do.SetValue(Do.GetValue() + 1);
		}
		if(Do.GetValue() >= 360)  Do.SetValue(Do.GetValue() - 360);
	}

	/**
	 * The split runs on the absolute value and only the degree part is negated. A degree part of 0
	 * stays 0 after negation, so the sign is not carried then.
	 */
	public static void AngleToDoFunByoHugo(double deg, JInteger Do, JInteger Fun, JDouble Byo, int mode) {
		int hugo = 1;
		if(deg < 0d){
			hugo = -1;
			deg = -deg;
		}
		AngleToDoFunByo(deg, Do,Fun,Byo,mode);
		if(hugo == -1)Do.SetValue(-Do.GetValue());
	}

	public static String AngleToDoFunByoToString(double deg, int mode) {
		JInteger Do = new JInteger();
		JInteger Fun = new JInteger();
		JDouble Byo = new JDouble();
		AngleToDoFunByo(deg,Do,Fun,Byo,mode);
		// Modes 0 to 2 leave whole seconds, so the cast drops no fraction there; 5.5 in mode 2
		// gives "005-30-00".
		return String.format("%03d-%02d-%02d", Do.GetValue(), Fun.GetValue(), (int)Byo.getValue());
	}

	//	-360～+360自由に入力されているとき、０～３６０の範囲に丸める
	public static double AutoKakudo(double deg) {
		// The loops step by 360, so 725 becomes 5, -30 becomes 330 and exactly 360 becomes 0. NaN
		// passes both tests and is returned unchanged.
		double angle = deg;
		if(angle > 0)
			while(angle >= 360)
				angle -= 360;
		else
			if(angle < 0)
				while(angle < 0)
					angle += 360;
		return angle;
	}
	//値の同値チェック
	public static boolean EQ(double tmpDbl1, double tmpDbl2) {
		// The tolerance is absolute, not relative to the size of the values.
		boolean ret = false;
		double dblsa = Math.abs(tmpDbl1 - tmpDbl2);
		if(dblsa < 0.0001) ret = true;
		return ret;
	}

	/**
	 * Mode 0 formats only the latitude, mode 1 only the longitude, and any other mode both plus
	 * the height. Seconds are rounded to 8 places and the height to 3. The Hugo sign fields are
	 * not written.
	 */
	public static String GetIdokeidoTakasaFromJLatLonBunkai(JLatLonBunkai lat,int mode) {
		String str = "";
		double bp1 = suti_cut(lat.m_LatByo, 8, SUTI_45);
		double bp2 = suti_cut(lat.m_LonByo, 8, SUTI_45);
		double hp1 = suti_cut(lat.m_Hyoko, 3, SUTI_45);
		if(mode == 0) {
			str = String.format("%d-%d-%.8f", lat.m_LatDo, lat.m_LatFun, bp1);
		}else if(mode == 1) {
			str = String.format("%d-%d-%.8f", lat.m_LonDo, lat.m_LonFun, bp2);
		}else {
			 str = String.format("%d-%d-%.8f,%d-%d-%.8f,%.3f"
					,lat.m_LatDo, lat.m_LatFun, bp1
					,lat.m_LonDo, lat.m_LonFun, bp2
					,hp1);
		}
		return str;
	}

	/**
	 * Expects "d-m-s,d-m-s[,height]". A non-empty AltIdo is added as the height field and the
	 * method re-enters with null. A leading "-" sets Hugo to -1 and is removed before splitting on
	 * "-". For example, "-35-40-12.5,139-45-0.25" gives LatHugo -1 with 35, 40 and 12.5. Fields
	 * with fewer than three parts keep their defaults, and malformed numbers throw
	 * NumberFormatException.
	 */
	public static JLatLonBunkai GetJLatLonBunkaiFromStringRADDD(String TmpDataStr, String AltIdo) {

		JLatLonBunkai lla = new JLatLonBunkai();
		if(AltIdo != null) {
			if(AltIdo.compareTo("")!=0) {
				TmpDataStr = TmpDataStr + "," + AltIdo;
				return GetJLatLonBunkaiFromStringRADDD(TmpDataStr,null);
			}
		}
		String[] bstr = TmpDataStr.split("\\,");
		if(bstr.length >= 2) {
			lla.m_LatHugo = 1;
			if(bstr[0].indexOf("-") == 0) {
				lla.m_LatHugo = -1;
				bstr[0]=bstr[0].substring(1);
			}
			String[] cstr = bstr[0].split("\\-");
			if(cstr.length >= 3) {
				lla.m_LatDo = Short.parseShort(cstr[0]);
				lla.m_LatFun = Short.parseShort(cstr[1]);
				lla.m_LatByo = Double.parseDouble(cstr[2]);
			}
			lla.m_LonHugo = 1;
			if(bstr[1].indexOf("-") == 0) {
				lla.m_LonHugo = -1;
				bstr[1]=bstr[1].substring(1);
			}
			cstr = bstr[1].split("\\-");
			if(cstr.length >= 3) {
				lla.m_LonDo = Short.parseShort(cstr[0]);
				lla.m_LonFun = Short.parseShort(cstr[1]);
				lla.m_LonByo = Double.parseDouble(cstr[2]);
			}
		}
		if(bstr.length >= 3) {
			lla.m_Hyoko = Double.parseDouble(bstr[2]);
		}
		return lla;
	}

	public static boolean PtInPolygon(ArrayList<JDPoint> CKP,double t_x,double t_y) { 	//	任意の点が多角形内の場合は真を返す
		
		// The last index is n, so the loop below covers edges 0..n-1 to n and the closing edge
		// from n back to 0 is checked first. An empty list fails at CKP.get(n).
		int k,n = CKP.size() - 1;
		double px,py;
		
		//	(t_x,t_y)と(-1,-1)を結ぶ線分と多角形が交差する数を求め、偶数の場合は多角形外、
		//	奇数の場合は多角形内にある
		int ckc = 0;
		JDouble	dblX = new JDouble();	//	交差位置Ｘ
	    JDouble dblY = new JDouble();	//	交差位置Ｙ
		double gx = -1.0,gy = -1.0;	//	判定線分の他端
		double sx = CKP.get(n).x;
		double sy = CKP.get(n).y;
		double tx = CKP.get(0).x;
		double ty = CKP.get(0).y;
		
		// The test segment runs from the point to the fixed end (-1,-1). Only crossings that lie
		// on both segments, return 0, are counted. Parallel edges return -1 and add nothing.
		if(dxf_cross_chk(t_x,t_y,gx,gy,	//	判定線分と多角形の辺が交差する場合は０を返す。
				sx,sy,tx,ty, //	交差部の値は、dblX,dblYで得られる。
				dblX,dblY) == 0	){
			++ckc;
			px = dblX.getValue();
			py = dblY.getValue();
		}else {
			// The value -100000 is a sentinel meaning the previous edge had no crossing, so the
			// vertex check below is skipped.
			px = -100000;	//	前の辺とは交差していない
			py = -100000;
		}
		// The crossing on the closing edge is kept so the last edge can be compared with it after
		// the loop.
		double cpx = px, cpy = py;	//	閉じる辺の交差位置
		for(k = 0;k < n;++k) {
			sx = CKP.get(k).x;
			sy = CKP.get(k).y;
			tx = CKP.get(k + 1).x;
			ty = CKP.get(k + 1).y;
			if(dxf_cross_chk(t_x,t_y,gx,gy,
					sx,sy,tx,ty,
					dblX,dblY) == 0	){
				++ckc;
				// When the test segment passes exactly through a vertex, both adjacent edges
				// report the same point. dxf_cross_chk snaps such points to the vertex, which
				// makes this exact equality work.
				if(px != -100000 && py != -100000 && px == dblX.getValue() && py == dblY.getValue())	{
					--ckc;	//	前の辺と交差点が同じ場合（頂点）は数えない。
				}
				px = dblX.getValue();
				py = dblY.getValue();
			}else {
				px = -100000;
				py = -100000;
			}
		}
		// The ring wraps here: a vertex shared by the last edge and the closing edge is counted
		// once.
		if(n > 1 && px != -100000 && py != -100000 && px == cpx && py == cpy) {
			--ckc;	//	最後の辺と閉じる辺の交差点が同じ場合（頂点）は数えない。
		}
		// An odd number of crossings means inside.
		return(((ckc % 2) != 0.0)? true: false);
	}
	//点の位置判別 多角形と点を正の座標系へ平行移動してから判定する版
	public static boolean PtInPolygonMC(ArrayList<JDPoint>CKP,double t_x,double t_y) { 	//	任意の点が多角形内の場合は真を返す
		// The points are copied into new JDPoint objects, so the caller's list is not moved. After
		// the shift every coordinate is at least 0, which keeps the fixed test end (-1,-1) used by
		// PtInPolygon outside the shape.
		int num = CKP.size();
		ArrayList<JDPoint>CKP2 = new ArrayList<JDPoint>(CKP.size());
		int k;
		// Starting at 0 means only negative minima cause a shift; shapes already in positive space
		// stay where they are.
		double mx = 0,my = 0;	//	x,y minimum
		
		for(k = 0;k < num;++k) {
			CKP2.add(new JDPoint(CKP.get(k).x,CKP.get(k).y));
		}
		//	x,y最小値を検索
		for(k = 0;k < num;++k) {
			if(CKP2.get(k).x < mx)	mx = CKP2.get(k).x;
			if(CKP2.get(k).y < my)	my = CKP2.get(k).y;
		}
		if(t_y <  my) {
			my = t_y;
		}
		if(t_x < mx) {
			mx = t_x;
		}
		// For example, a polygon minimum x of -50 with a point at x -70 gives mx = -70, so every x
		// moves by 70 and the point lands at 0.
		mx = Math.abs(mx);///絶対値に設定
		my = Math.abs(my);///絶対値に設定
		
		//	多角形を正の座標系に移す
		for(k = 0;k < num;++k) {
			CKP2.get(k).x += mx;
			CKP2.get(k).y += my;
		}
		//	点を正の座標系に移す
		t_x += mx;
		t_y += my;
		
		return PtInPolygon(CKP2,t_x,t_y);
	}
	
	//	緯度経度（度）を度分秒に分解して格納
	public static void RADddddToJLatLonBunkai(double lat,double lon,double A,JLatLonBunkai om) {
		// Degrees are turned into radians and then split by rad_to_dms, which also supplies the
		// sign. m_pdop is reset to 0 and A is stored as the height.
		JShort laDo = new JShort();
		JShort laFu = new JShort();
		JDouble laByo = new JDouble();
		JByte laHu = new JByte();
		JShort loDo = new JShort();
		JShort loFu = new JShort();
		JDouble loByo = new JDouble();
		JByte loHu = new JByte();
		rad_to_dms(make_radian(lat),laDo,laFu,laByo,laHu);
		rad_to_dms(make_radian(lon),loDo,loFu,loByo,loHu);
		om.m_LatHugo = laHu.GetValue();
		om.m_LatDo = laDo.GetValue();
		om.m_LatFun = laFu.GetValue();
		om.m_LatByo = laByo.getValue();
		om.m_LonHugo = loHu.GetValue();
		om.m_LonDo = loDo.GetValue();
		om.m_LonFun = loFu.GetValue();
		om.m_LonByo = loByo.getValue();
		om.m_pdop = 0f;
		om.m_Hyoko = A;
	}

	//	地心直交座標 → 地理座標系に変換(ジオイドを使わず、楕円体を基本とする。）
	//	ellipsoid= 1:ＷＧＳ８４楕円体 2:ベッセル楕円体 3:ＧＲＳ８０楕円体
	//	出力：緯度、経度（ラジアン）、楕円体高（ｍ）
	public static void XYZ_to_dms( double X, double Y, double Z,
		JDouble lat, JDouble lon,JDouble h, int ellipsoid) {
		// aGRS80 equals a84, so WGS84 and GRS80 share this semi-major axis, and only Bessel
		// replaces it. An unknown ellipsoid code returns at once and leaves the holders unchanged.
		double semimajor = aGRS80;
		double flat1 = 0.0f;
		switch (ellipsoid) {
		case 1:
			flat1 = f84;
			break;
		case 2:
			flat1 = f_tokyo;
			semimajor = a;
			break;
		case 3:
			flat1 = fGRS80;
			break;
		default:
			return;
		}

		double semiminor = (1.0-flat1) * semimajor;
		double P = Math.sqrt(X*X + Y*Y);
		// theta is the parametric latitude, used in the closed-form latitude below so no iteration
		// is needed.
		double theta = Math.atan((semimajor * Z) / (semiminor * P));
		double e2 = (semimajor * semimajor - semiminor * semiminor) / (semimajor * semimajor);
		double e_2 = (semimajor * semimajor - semiminor * semiminor) / (semiminor * semiminor);
		double phi = Math.atan((Z + e_2 * semiminor * Math.sin(theta) * Math.sin(theta) * Math.sin(theta)) / (P - e2 * semimajor * Math.cos(theta)  * Math.cos(theta)  * Math.cos(theta)));
		// atan(Y/X) lies within plus or minus 90 degrees, and adding pi for X < 0 moves it to the
		// correct half. The result therefore ranges from -pi/2 up to 3pi/2 rather than plus or
		// minus pi. X = 0 gives plus or minus pi/2, or NaN when Y is also 0.
		double lambda = Math.atan(Y/X) + (X < 0 ? pi : 0);
		double N = semimajor / Math.sqrt(1-e2*Math.sin(phi)*Math.sin(phi));
		// The height comes from the distance to the axis divided by cos(phi) less the prime
		// vertical radius. It loses precision close to the poles, where cos(phi) tends to 0.
		double h0 = P / Math.cos(phi) - N;
		lat.SetValue(phi);
		lon.SetValue(lambda);
		h.SetValue(h0);
	}

	//////////////////////////////////////////////////////////////////////////////
	//	地理座標→地心直交座標
	//	ellipsoid= 1:ＷＧＳ８４楕円体 2:ベッセル楕円体 3:ＧＲＳ８０楕円体
	//	入力：緯度、経度（ラジアン）、楕円体高（ｍ）
	//	出力：X,Y,Z m単位
	//////////////////////////////////////////////////////////////////////////////
		public static void dms_to_XYZ( double lat, double lon, double h,
				JDouble X, JDouble Y, JDouble Z, int ellipsoid ) {
			// An unknown ellipsoid code returns before any holder is set.
			double semimajor;
			double flat1 = 0.0f;
			switch (ellipsoid) {
			case 1:
				semimajor = a84;
				flat1 = f84;
				break;
			case 2:
				semimajor = a;
				flat1 = f_tokyo;
				break;
			case 3:
				semimajor = aGRS80;
				flat1 = fGRS80;
				break;
			default:
				return;
			}

			// e2 is the first eccentricity squared, worked out from the flattening.
			double e2 = flat1 * (2.0-flat1);
			// M here is the prime vertical radius of curvature at lat.
			double M = semimajor / Math.sqrt((1-Math.sin(lat) * e2 * Math.sin(lat)));

			double xn = (M+h)*Math.cos(lat)*Math.cos(lon);
			double yn = (M+h)*Math.cos(lat) * Math.sin(lon);
			double zn = (M*(1.0-e2) + h) * Math.sin(lat);

		X.SetValue(xn);
		Y.SetValue(yn);
		Z.SetValue(zn);
	}

	//	２線分の交差判定
	//	線分(x1,y1)-(x2,y2)と線分(x3,y3)-(x4,y4)の交点を crossX,crossY に返す
	//	戻り値：0= 両線分上で交差 -1= 交差しない（平行または範囲外）
	//			-2= 交点がどちらの線分上にもない -3= 交点が第２線分上にない -4= 交点が第１線分上にない
	public static int dxf_cross_chk(double x1, double y1, double x2, double y2, double x3, double y3, double x4,
			double y4, JDouble crossX, JDouble crossY) {
		//	各線分の外接矩形（最小値、最大値）
		JDPoint point = suti_change(x1, x2);
		// Each segment is reduced to its bounding box. If the boxes do not overlap, the method
		// returns -1 at once, the same code used for parallel segments.
		double minX1 = point.getDouble1();
		double maxX1 = point.getDouble2();
		point = suti_change(y1, y2);
		double minY1 = point.getDouble1();
		double maxY1 = point.getDouble2();
		point = suti_change(x3, x4);
		double minX2 = point.getDouble1();
		double maxX2 = point.getDouble2();
		point = suti_change(y3, y4);
		double minY2 = point.getDouble1();
		double maxY2 = point.getDouble2();
		if(!(minX1 > maxX2) && !(minX2 > maxX1) && !(minY1 > maxY2) && !(minY2 > maxY1)) {
			double dy1 = y2 - y1;
			double dx2 = x4 - x3;
			double dy2 = y4 - y3;
			double dx1 = x2 - x1;
			double a1 = dy1 * dx2;
			double b1 = dy2 * dx1;
			double det = b1 - a1;
			// The parallel threshold is absolute, so it depends on the segment lengths as well as
			// their angle.
			if(Math.abs(det) < 0.001) {
				return -1;	//	平行
			}
			// This is the crossing of the two infinite lines. Whether it lies on each segment is
			// judged afterwards.
			double cx = -(a1 * x1 - b1 * x3 + (y3 - y1) * dx1 * dx2) / det;
			double cy = (b1 * y1 - a1 * y3 + (x3 - x1) * dy1 * dy2) / det;
			//	交点が端点に極めて近い場合は端点に合わせる
			if(suti_cut(Math.sqrt(Math.pow(cx - x1, 2.0) + Math.pow(cy - y1, 2.0)), 4, SUTI_45) <= 0.0001) {
				cx = x1;
				cy = y1;
			}
			if(suti_cut(Math.sqrt(Math.pow(cx - x2, 2.0) + Math.pow(cy - y2, 2.0)), 4, SUTI_45) <= 0.0001) {
				cx = x2;
				cy = y2;
			}
			if(suti_cut(Math.sqrt(Math.pow(cx - x3, 2.0) + Math.pow(cy - y3, 2.0)), 4, SUTI_45) <= 0.0001) {
				cx = x3;
				cy = y3;
			}
			if(suti_cut(Math.sqrt(Math.pow(cx - x4, 2.0) + Math.pow(cy - y4, 2.0)), 4, SUTI_45) <= 0.0001) {
				cx = x4;
				cy = y4;
			}
			// The crossing is written even when the result code says it lies off a segment.
			crossX.SetValue(cx);
			crossY.SetValue(cy);
			int out1;	//	交点が第１線分の外なら１
			// A point lies on a segment when the products of its differences to both ends are at
			// most 0.0001 on each axis, which means it falls between the ends with a small
			// tolerance.
			if(!((cx - x1) * (cx - x2) > 0.0001) && !((cy - y1) * (cy - y2) > 0.0001)) {
				out1 = 0;
			}else {
				out1 = 1;
			}
			int out2 = 1;	//	交点が第２線分の外なら１
			if(!((cx - x3) * (cx - x4) > 0.0001) && !((cy - y3) * (cy - y4) > 0.0001)) {
				out2 = 0;
			}
			if(out1 == 0 && out2 == 0) {
				return 0;
			}
			if(out1 != 0 && out2 != 0) {
				return -2;
			}
			if(out1 == 0) {
				return -3;
			}
			return -4;
		}
		return -1;
	}

	/////////////////////////////////////////////////////////////////
	//	多角形の構成点列から重心を求める
	//	JDPoint CKP[]		構成点の座標
	//	int knum			構成点数（４未満はエラー）
	//	JInteger err_no		0=正常 1=エラー
	/////////////////////////////////////////////////////////////////
	public static JDPoint _sqr_clc_subset(JDPoint CKP[],int knum,JInteger err_no) {
		// Splits each edge into a rectangle and a triangle and sums their areas and first moments.
		// The loop only pairs consecutive points, so a closing edge is included only if the last
		// point repeats the first. For the closed unit square (0,0),(1,0),(1,1),(0,1),(0,0), wa =
		// -1 and cxp = -0.5, so x = 0.5. Also mapserY = 1 and cyp = 0.5, so y = 0.5. The sign of
		// the area cancels out.
		JDPoint wp = new JDPoint();
		err_no.SetValue( 0);
		if(knum == 0){
			wp.x = 0.0f;
			wp.y = 0.0f;
		}else{
			wp.x = CKP[0].x;
			wp.y = CKP[0].y;
		}
		if(knum < 4){
			err_no.SetValue(1);
			wp.y = 0f;
			wp.x = 0f;
			return wp;
		}
		int i;
		double mapser = 0.0,mapserY = 0.0,tri = 0.0,cxp = 0.0,cyp = 0.0;
		double xap = 0.0,yap = 0.0;
		double wa,wb;
		for(i = 1;i < knum;i++){
			double dx = CKP[i].x - CKP[i-1].x;
			double dy = CKP[i].y - CKP[i-1].y;

			double ax = CKP[i-1].y * dx;	//	矩形部分の面積（X方向）
			double ay = CKP[i-1].x * dy;	//	矩形部分の面積（Y方向）

			double cx = (dx/2 + CKP[i-1].x) * ax;
			double cy = (dy/2 + CKP[i-1].y) * ay;
			double a = dx * dy / 2;	//	三角形部分の面積
			double mx = (CKP[i - 1].x + dx * 2/3) * a;
			double my = (CKP[i - 1].y + dy * 2/3) * a;
			//	求和
			mapser += ax;
			cxp += cx;
			cyp += cy;
			xap += mx;
			yap += my;
			mapserY += ay;
			tri += a;
		}
		wa = mapser + tri;
		if(Math.abs( wa) < 0.0000000001)	{	//	面積０は計算できない
			err_no.SetValue(1);
			wp.y = 0.0f;
			wp.x = 0.0f;
			return wp;
		}
		wp.x = (cxp + xap)/(wa);
		wb = mapserY + tri;
		if(Math.abs(wb) < 0.0000000001)	{	//	面積０は計算できない
			err_no.SetValue(1);
			wp.y = 0.0f;
			wp.x = 0.0f;
			return wp;
		}
		wp.y = (cyp + yap)/(wb);
		return wp;
	}
	///////////////////////////////////////////////////
	//	多角形の面積を求める
	///////////////////////////////////////////////////
	public static double get_mensekitubo(ArrayList<JDPoint>CKP) {
		// This is the shoelace sum of y_k*(x_{k-1} - x_{k+1}). The padded list puts the last point
		// first and the first point last so every point has both neighbours. An empty list fails
		// at CKP.get(-1).
		int dp_num = CKP.size();
		ArrayList<JDPoint>wp = new ArrayList<JDPoint>(dp_num);
		int k;
		for(k = 0;k < dp_num + 2;k ++) {
			wp.add(new JDPoint());
		}
		//	座標値を千単位の上位部と下位部に分けて計算し、桁落ちを抑える
		double trange = Math.pow(10, 3);		//	繰り上がり単位設定
		//	先頭に最終点、末尾に先頭点を置いて多角形を閉じる
		for(k = 0;k < dp_num;++k) {
			wp.get(k + 1).x = CKP.get(k).x;
			wp.get(k + 1).y = CKP.get(k).y;
		}
		wp.get(0).x = CKP.get(dp_num - 1).x;
		wp.get(0).y = CKP.get(dp_num - 1).y;
		wp.get(dp_num + 1).x = CKP.get(0).x;
		wp.get(dp_num + 1).y = CKP.get(0).y;

		double xa = 0,xb = 0;	//	xa: 上位部を含む項の和  xb: 下位部同士の項の和

		for(k = 0;k < dp_num;++k) {
			double x0 = wp.get(k).x;	//	前点X
			// The split keeps the sign in both parts. For example, 2345.6 gives 2000 and 345.6,
			// and -1234.5 gives -1000 and -234.5.
			double sx0 = sgn(x0)*Math.floor(Math.abs(x0)/trange)*trange;
			double ax0 = x0 - sx0;
			double x2 = wp.get(k + 2).x;	//	次点X
			double sx2 = sgn(x2)*Math.floor(Math.abs(x2)/trange)*trange;
			double ax2 = x2 - sx2;
			double y1 = wp.get(k + 1).y;	//	当該点Y
			double sy1 = sgn(y1)*Math.floor(Math.abs(y1)/trange)*trange;
			double ay1 = y1 - sy1;
			double fx = sx0 - sx2;	//	X上位部の差
			double rx = ax0 - ax2;	//	X下位部の差
			// (sy+ay)(fx+rx) is expanded. The three terms with a high part go to xa, and only the
			// small low-by-low product goes to xb.
			xa += sy1*fx + fx*ay1 + sy1*rx;
			xb += rx*ay1;
		}
		//	下位部の整数分を上位部へ繰り上げ、符号をそろえる
		double fb = Math.floor(xb);
		double xc = xa + fb;
		double xd = xb - fb;
		double sg = sgn(xc);
		if(sg != sgn(xd)) {
			xd = xd + sg;
			xc = sg*(Math.abs(xc) - 1.0);
		}
		return Math.abs((xc + xd)/2.0);	//	倍面積を２で除す
	}
	//////////////////////////////////////////////////////////////
	//	点(cx,cy)から距離a、方向角th度の位置にある点の座標を返す
	//////////////////////////////////////////////////////////////
	public static JDPoint gyakusan_zahyo_cal(double cx, double cy, double a,double th){
		JDPoint ret = new JDPoint();
		double math_pi = Math.PI;
		double rad = th * math_pi / 180.0;
		ret.x = cx + a * Math.cos(rad);
		ret.y = cy + a * Math.sin(rad);

		return ret;
	}
	//////////////////////////////////////////////////////////////
	//	点(cx,cy)から距離a、方向角th度の位置にある点の座標を返す
	//////////////////////////////////////////////////////////////
	public static void gyakusan_zahyo_cal(double cx, double cy, double a,double th,JDouble x, JDouble y) {
		double math_pi = Math.PI;
		double rad = th * math_pi / 180.0;
		x.SetValue( cx + a * Math.cos(rad));
		y.SetValue( cy + a * Math.sin(rad));
	}
	////////////////////////////////////////////////////////////////////////////////////
	//	点(x1,y1)から点(x2,y2)への方向角を取得(0～360度、X軸正方向から反時計回り）
	//	座標差が0.0001以下の場合は0と見なす
	////////////////////////////////////////////////////////////////////////////////////
	public static double kakudo_cal(double x1, double y1, double x2, double y2) {
		double dx = x2 - x1;
		double dy = y2 - y1;
		if(Math.abs(dx) <= 0.0001) dx = 0;
		if(Math.abs(dy) <= 0.0001) dy = 0;
		double KK = 0.0f;
		if(dx >= 0.0f && dy == 0) {
			KK = 0;//X軸正方向：０度
		}else if(dx < 0.0f && dy == 0.0f){
			KK = 180;//X軸負方向：１８０度
		}else if(dy >= 0.0f && dx == 0.0f){
			KK = 90.0f;//Y軸正方向：９０度
		}else if(dy < 0.0f && dx == 0.0f){
			KK = 270.0f;//Y軸負方向：２７０度
		}else{
			//atan2は象限を考慮した角度を返すので、０～３６０度に変換すればよい。
			KK  = Math.atan2(dy, dx)*180/jkeisan.pi;
		}
		if(KK < 0) {
			KK += 360;
		}
		return KK;
	}
	//	度をラジアンに換算する
	public static double make_radian(double deg ) {
		deg *= pi ;
		deg /= 180.0f ;
		return deg;
	}
	/**
	 * Degrees are taken as an absolute value, so the sign comes only from HUGO. For example, 35,
	 * 30, 0 and 1 give 35.5 degrees, about 0.61959 rad.
	 */
	public static double make_radian(short ddd, int mm, double ss, short HUGO) {
		//	ddd	度
		//	mm	分
		//	ss	秒
		//	HUGO　正＝＋１、負＝－１（０は正とする）
		double kakudo;
		ss /= 60.0f;
		ss += mm;
		ss /= 60.0f;
		kakudo = ss + Math.abs( ddd );
		kakudo *= pi;
		kakudo /= 180.0f;
		kakudo *= ((HUGO == 0 ) ? 1 : HUGO );
		return kakudo;
	}
	//	ラジアンを度に換算する
	//	deg  ラジアン単位の角度
	public static double rad_to_d(double deg ) {
		deg *= 180.0f;
		deg = deg / pi ;
		return deg;
	}
	//	ラジアン単位の角度を度分秒と符号に分解する
	//	DDD	度
	//	Fun	分
	//	Byo	秒
	//	Hu	符号（負＝－１、それ以外＝＋１）
	public static void rad_to_dms(double deg,JShort DDD,JShort Fun,JDouble Byo,JByte Hu )  {
		// The split works on the absolute value. The minute count passes through a short cast, so
		// results hold only while it fits in a short, under about 546 degrees. For example, 35.5
		// degrees gives 127800 seconds, 2130 minutes, then 35, 30 and 0.
		double kakudo = Math.abs(deg) * 3600.0 * 180.0 / pi;	//	秒単位
		double minutes = (short)(int)Math.floor(kakudo / 60.0);	//	分単位
		double ss = kakudo - minutes * 60.0;
		short ddd = (short)(int)Math.floor(minutes / 60.0);
		short mm = (short)(int)(minutes - ddd * 60.0);
		if(deg < 0) {
			Hu.SetValue((byte)-1);
		}else {
			Hu.SetValue((byte)1);
		}
		DDD.SetValue(ddd);
		Fun.SetValue(mm);
		Byo.SetValue(ss);
	}
	////////////////////////////////////////////////////////////////////////////////////
	//	符号極性判定
	////////////////////////////////////////////////////////////////////////////////////
	public static double    sgn(double val ) {
		double ret = 0.0;
		if(val > 0.0f ){
			ret = 1 ;
		}else if(val < 0.0f ){
			ret = -1 ;
		}
		return ret  ;
	}

	////////////////////////////////////////////////////////////////////////////////////
	//	点(x,y)から(x1,y1)-(x2,y2)を通る直線に下ろした垂線の長さを求める
	//	垂線の足が線分の外側にある場合はマイナスの値（長さ０の場合は－１０－７）を返す。
	//	垂線の足が線分の端点と一致する場合は０を返す。
	////////////////////////////////////////////////////////////////////////////////////
	public static double suisen_asi(double x1,double y1,double x2,double y2,double x,double y) {
		double xd,yd;	//垂線の足の座標
		double dist;
		if(Math.abs(x1 - x2) < 0.0001) {//x1=x2
			xd = x1;
			yd = y;
		}else {
			if(Math.abs(y1 - y2) < 0.0001) {//y1=y2
				yd = y1;
				xd = x;
			}else {
				double M = (y2-y1)/(x2-x1);
				xd = ((Math.pow(M, 2.0) * x1 - M * y1 + M * y + x) / (Math.pow(M, 2.0)+1));
				yd = ((Math.pow(M, 2.0) * x1 - M * y1 + M * y + x) * M / (Math.pow(M, 2.0)+1)-M*x1+y1);
			}
		}
		dist = Math.sqrt( Math.pow(x-xd, 2.0) + Math.pow(y-yd, 2.0) );	//距離
		if(Math.abs(xd - x1) < 0.0001 && Math.abs(yd - y1) < 0.0001) return 0.0;
		if(Math.abs(xd - x2) < 0.0001 && Math.abs(yd - y2) < 0.0001) return 0.0;
		//	垂線の足が線分の外側
		if((xd-x1)*(xd-x2) > 0.0f || (yd-y1)*(yd-y2) > 0.0f) {
			if(dist == 0.0f) {
				dist = -0.0000001;
			}else {
				dist *= -1;
			}
		}
		return(dist);

	}
	//小さい方をx、大きい方をyに入れて返す。
	public static JDPoint suti_change(double x1, double y1) {
		JDPoint ans = new JDPoint(x1,y1);
		if(x1 > y1) {
			ans.x = y1;
			ans.y = x1;
		}
		return(ans);
	}
	////////////////////////////////////////////////////////////////////////////////
	//	値の丸め
	//	keta:	小数点以下のけた数
	//	flgimd:	1= 四捨五入 2= 切り上げ 3= 切り捨て（範囲外は四捨五入）
	////////////////////////////////////////////////////////////////////////////////////
	public static double suti_cut(double m_dclth, int keta,int flgimd) {
		double ret;
		if(flgimd < 1 || flgimd > 3) flgimd = SUTI_45;
		double dblth = Math.pow(10.0f,  keta) *  m_dclth;
		double sgn_ =  (dblth < 0.0f )  ? -1 : 1 ;
		double ax;
		if(flgimd == SUTI_45) {
			// The extra 0.000001 absorbs floating error just below a boundary. Round-up adds
			// 0.999999, so 2.05 and 2.2 at keta 0 both become 3.
			ax = 0.500001;
		}else {
			ax = (flgimd == SUTI_UP)? 0.999999 : 0.000001;
		}
		ret = Math.floor (Math.abs(dblth) + ax);
		ret = ret / Math.pow(10.0f ,  keta) * sgn_ ;
		return(ret);
	}

	//	基準点(x1,y1,z1)から到達点(x2,y2,z2)を見た場合の水平距離、斜距離、方位、高度角を算出
	static void yatyou_calEXCE2007(dcGyakuCompassData gyakuDt) {

		double z2,x2,y2 ,z1,x1,y1;
		z1 = gyakuDt.z1;	x1 = gyakuDt.x1;	y1 = gyakuDt.y1;
		z2 = gyakuDt.z2;	x2 = gyakuDt.x2;	y2 = gyakuDt.y2;

		double suihei = Math.sqrt( Math.pow((x2 - x1),2) + Math.pow( (y2 - y1),2) );
		double dz = z2 - z1;
		// With a horizontal run that is never negative, kakudo_cal returns either 0 to 90 or above
		// 270. For example, suihei 100 and dz -100 give 315, which becomes -45.
		double koutei = kakudo_cal(0.0, 0.0, suihei, dz);
		if(koutei >= 270.0) {
			koutei = koutei - 360.0;	//	俯角はマイナスで表す
		}
		// The bearing follows kakudo_cal: counterclockwise from +X, 0 to 360.
		double houi = kakudo_cal(x1, y1, x2, y2);
		double syakyori = Math.sqrt( Math.pow(suihei,2) + Math.pow(dz, 2) );

		gyakuDt.houi = houi;
		gyakuDt.koutei = koutei;
		gyakuDt.syakyori = syakyori;
		gyakuDt.suihei = suihei;
	}
	

}
