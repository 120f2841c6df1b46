/*
 * Computes a polygon's area with the shoelace sum of y_i·(x_{i−1} − x_{i+1}) over all vertices,
 * halved and made positive. get_mensekitubo wraps the vertex list so every point has both
 * neighbours. It splits each coordinate into a multiple of 1000 and a remainder, accumulates the
 * products of those parts separately, and recombines them at the end; sgn and ac_tan are its
 * helpers.
 */
package be.solvifen.base;

import be.solvifen.base.primitive.JDPoint;

import java.util.ArrayList;

public class jbaseKeisanMenseki {

	public static final double pi = 3.141592653589793;

	/**
	 * Gives the direction of (x, y) in radians within [0, 2π) from the +x axis, and 0 for the zero
	 * vector. For (−1, 1), atan(−1) = −π/4 is lifted to 7π/4, then adding π and reducing mod 2π
	 * gives 3π/4.
	 */
	private static double ac_tan(double x, double y) {
		double ret = 0.0;

		if (x == 0.0 && y > 0.0) return (pi / 2.0);
		else if (x == 0.0 && y < 0.0) return (pi * 3.0 / 2.0);
		else if (x == 0.0 && y == 0.0) return ret;

		if (x == 0.0) return (pi / 2.0);

		ret = Math.atan(y / x);
		if (ret < 0) ret += 2.0*pi;

		if (x < 0) { //第２・第３象限
			ret += pi;
			return ret - Math.floor(ret / 2.0 / pi) * 2.0 * pi;
		}
		else if (x == 0.0 && y < 0) {
			ret += pi;
			return ret - Math.floor(ret / 2.0 / pi) * 2.0 * pi;
		}
		else if (y == 0.0 && x < 0) //第２・第３象限の間
			return ret - Math.floor(ret / 2.0 / pi) * 2.0 * pi + pi;

		return ret;
	}

	/**
	 * Needs at least one point, because xy.get(n − 1) is read unconditionally; the winding
	 * direction does not matter. For the unit square (0,0),(1,0),(1,1),(0,1) the terms are 0, 0,
	 * 1·(1−0) and 1·(1−0), so the doubled area 2 gives 1.
	 */
	public static double get_mensekitubo(ArrayList<JDPoint> xy) {

		int n = xy.size();
		ArrayList<JDPoint> p = new ArrayList<JDPoint>(n);

		// Index 0 holds the last vertex and index n + 1 the first, so vertex i is p[i+1] with its
		// neighbours at p[i] and p[i+2].
		for (int i = 0; i < (n+2); i++) p.add(new JDPoint()) ;
		
		double[] aa = new double[3];
		double[] bb = new double[3];

		double[] aa1 = new double[3];
		double[] bb1 = new double[3];

		double[] cc = new double[3];
		double[] dd = new double[3];
		
		for (int i = 0; i < n; i++) {
			p.get(i+1).x = xy.get(i).x;
			p.get(i+1).y = xy.get(i).y;
		}

		// 先頭に最終点、末尾に始点を補って閉じた多角形にする
		p.get(0).x = xy.get(n - 1).x;
		p.get(0).y = xy.get(n - 1).y;
		p.get(n + 1).x = xy.get(0).x;
		p.get(n + 1).y = xy.get(0).y;

		double b1 = 3;
		double b2 = 6;
		double b3 = 7;					// 設定単位
		double q1 = Math.pow(10.0, b1);
		double q2 = Math.pow(10.0, b2);
		double q3 = Math.pow(10.0, b3);

		double q5 = Math.pow(10.0, 0);	//四捨五入位置

		double x = 0;
		double y = 0;
		double z = 0;
		double s = 0;
		double z1 = 0;					// x・Δy 側の合計（端数同士の積を除く）
		double s1 = 0;					// y・Δx 側の合計（端数同士の積を除く）
		double z9 = 0;					// x・Δy 側の端数同士の積の合計
		double s9 = 0;					// y・Δx 側の端数同士の積の合計

		double xx = 0;					// 端数の補正値
		double yy = 0;					// 端数の補正値

		// 各変数の説明
		// aa, bb : 座標の上位桁（q1 単位で切り捨て）
		// aa1, bb1 : 座標の端数
		// cc, dd : 前後の点の差分（上位桁・端数）

		for (int i = 0;i<n;i++) {
			// -------------------------- 座標値の切り捨て -----------------------------
			z = p.get(i).x;
			// Truncates toward zero to a multiple of q1 = 1000, so the remainder keeps the
			// coordinate's sign: 1234.5 becomes 1000 + 234.5 and −1234.5 becomes −1000 + (−234.5).
			aa[0] = q1 * sgn(z) * Math.floor(Math.abs(z) / q1);
			aa1[0] = z - aa[0];
			s = p.get(i).y;
			bb[0] = q1 * sgn(s) * Math.floor(Math.abs(s) / q1);
			bb1[0] = s - bb[0];
			z = p.get(i + 2).x;
			aa[2] = q1 * sgn(z) * Math.floor(Math.abs(z) / q1);
			aa1[2] = z - aa[2];
			s = p.get(i + 2).y;
			bb[2] = q1 * sgn(s) * Math.floor(Math.abs(s) / q1);
			bb1[2] = s - bb[2];

			cc[0] = aa[0] - aa[2];
			cc[1] = aa1[0] - aa1[2];
			dd[0] = bb[0] - bb[2];
			dd[1] = bb1[0] - bb1[2];

			z = p.get(i + 1).x;
			s = p.get(i + 1).y;

			aa[1] = q1 * sgn(z) * Math.floor(Math.abs(z) / q1);
			aa1[1] = z - aa[1];
			bb[1] = q1 * sgn(s) * Math.floor(Math.abs(s) / q1);
			bb1[1] = s - bb[1];

			// ---------------------- 地積計算式  Y[i] * (X[i-1]-X[i+1]) -------------
			// 上位桁と端数に分けて計算する
			double xl = cc[1] * bb1[1];
			double yl = dd[1] * aa1[1];
			double xh = bb[1] * cc[0] + cc[0] * bb1[1] + bb[1] * cc[1];
			double yh = aa[1] * dd[0] + dd[0] * aa1[1] + aa[1] * dd[1];

			x = sgn(xl) * Math.floor(Math.abs(xl));
			y = sgn(yl) * Math.floor(Math.abs(yl));

			if (sgn(xl) * sgn(xh) >= 0.0) {
				xx = xl - x;
			} else {
				xx = Math.abs(x) + 1.0 - Math.abs(xl);
			}

			if (sgn(yl) * sgn(yh) >= 0.0) {
				yy = yl - y;
			} else {
				yy = Math.abs(y) + 1.0 - Math.abs(yl);
			}

			s9 = s9 + xl;  // 端数同士の積を集める
			z9 = z9 + yl;  // 端数同士の積を集める
			s1 = s1 + xh;
			z1 = z1 + yh;

			// ---------------- 方向角と距離の求め方 ------------------------------
			double cz = p.get(i + 2).x - z;
			double cs = p.get(i + 2).y - s;
			double cp = ac_tan( cz,  cs) * 180.0 / pi;
			cp = cp - (Math.floor(cp / 360.0) * 360.0);
			// 整数度
			double cpx = Math.floor(cp);
			double cpc = (cp - cpx) * 60.0;
			double cpy = Math.floor(cpc);
			// 秒の四捨五入
			
			cpc = Math.floor((cpc - cpy) * 60.0 * q5 + 0.5000001) / q5;
			if (cpc >= 60) cpy = cpy + 1;

			if (cpy >= 60) cpx = cpx + 1;
			if (cpx > 360.0) cpx = cpx - 360.0;
			
			// 距離
			z = Math.sqrt(Math.pow(cz, 2) + Math.pow(cs, 2));
		}
		// -------------------------------- 面積計算 ----------------------------
		x = Math.floor(s9);
		y = Math.floor(z9);
		z = s1 + x;
		s = z1 + y;
		xx = s9 - x;
		yy = z9 - y;
		// If z and the fraction xx differ in sign, one unit moves from z into xx without changing
		// xx + z. For example, z = −5 and xx = 0.25 become −4 and −0.75.
		if (sgn(z) == sgn(xx)) {
		} else {
			xx = xx + sgn(z);
			z = sgn(z) * (Math.abs(z) - 1.0);
		}
		if (sgn(s) == sgn(yy)) {
		} else {
			yy = yy + sgn(s);
			s = sgn(s) * (Math.abs(s) - 1.0);
		}

		// 倍面積の半分を面積とする
		double sp = (xx + z) / 2;
		return Math.abs(sp);
	}

	/**
	 * Returns 1, −1 or 0; NaN gives 0 because both comparisons are false.
	 */
	private static double sgn(double b) {
		double ret = 0;

		if (b>0) ret = 1.0;
		else if (b<0) ret = -1.0;

		return ret;
	}

} // public class jbaseKeisanMenseki
