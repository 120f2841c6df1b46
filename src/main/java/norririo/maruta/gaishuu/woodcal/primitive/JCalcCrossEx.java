/*
 * Finds where pairs of 2D shapes meet: two lines or segments, a line with a circle or axis-aligned
 * ellipse, an ellipse outline with a segment, two circles, and two circular arcs. The line pair is
 * solved directly from the two direction vectors. The segment tests build on that line solution.
 * Circle and arc pairs share one chord construction: the distance between centres gives the
 * chord's position and half-length, and JCalcPointEx then offsets along the centre line and its
 * perpendicular. Results go into caller-supplied JDPoint objects, and the return value carries a
 * count or status code.
 */
package norririo.maruta.gaishuu.woodcal.primitive;

import norririo.maruta.base.primitiv.JDouble;
import be.solvifen.base.cmCopyUtil;
import norririo.maruta.gaishuu.woodar.Cam.primitive.JDPoint;
import norririo.maruta.gaishuu.woodar.Cam.primitive.JInteger;

/**
 * Holds only static methods. Several of them call each other: CheckCrossEx uses CheckCross2Ex, the
 * arc-line method uses CheckCrossCLEx, and the ellipse-segment methods use CheckCrossEx.
 */
public class JCalcCrossEx {
  /**
   * Intersects the infinite lines through the two segments, with no check that the point lies on
   * either segment. It returns -1 when they are parallel; otherwise it writes cp and returns 0.
   */
  public static int __BeComm_CheckCross2Ex(  JDPoint e1ps,   // I/ 線分１始点
      JDPoint e1pe,   // I/ 線分１終点
      JDPoint e2ps,   // I/ 線分２始点
      JDPoint e2pe,   // I/ 線分２終点
      JDPoint cp )   // O/ 交点座標
  {
    double m1, xn, m2, xc, d;

    m1 = e1pe.y - e1ps.y;
    xn = e2pe.x - e2ps.x;
    m2 = e2pe.y - e2ps.y;
    xc = e1pe.x - e1ps.x;

    // ２線分が平行なら交点無し
    if (jmacro.EQ((d = m2 * xc - m1 * xn), 0.)) return (-1);

    // d is nonzero here, so one reciprocal lets both coordinates multiply instead of dividing
    // twice.
    d = 1. / d;

    cp.x = -(e1ps.x * (m1 * xn) - e2ps.x * (m2 * xc) + (e2ps.y - e1ps.y)*xc*xn) * d;
    cp.y = d * (m2 * xc * e1ps.y - e2ps.y * (m1 * xn) + (e2ps.x - e1ps.x)*m1*m2);

    // 交点が端点とほぼ一致する場合は端点の座標に合わせる
    if (jmacro.EQPNT(e1ps, cp)) {
      cp.x = e1ps.x; cp.y = e1ps.y;
    } else if (jmacro.EQPNT(e1pe, cp)) {
      cp.x = e1pe.x; cp.y = e1pe.y;
    } else if (jmacro.EQPNT(e2ps, cp)) {
      cp.x = e2ps.x; cp.y = e2ps.y;
    } else if (jmacro.EQPNT(e2pe, cp)) {
      cp.x = e2pe.x; cp.y = e2pe.y;
    } else return (0);
    // Both the snapped and the unsnapped paths return 0, so callers cannot tell whether cp was
    // moved onto an endpoint.
    return (0);
  }


  //@@ 円弧と円弧の交点をもとめる
  public static int __BeComm_CheckCrossAAEx(   JDPoint spnt1,        //@@ 円弧１開始点座標
      basePrimitive.DSIZE	   eSize1,       //@@ 円弧１サイズ
      basePrimitive.DRNGANGLE rngA1,	   //@@ 円弧１開始終了角度
      JDPoint spnt2,        //@@ 円弧２開始点座標
      basePrimitive.DSIZE	   eSize2,       //@@ 円弧２サイズ
      basePrimitive.DRNGANGLE rngA2,	   //@@ 円弧２開始終了角度
      JDPoint cp1,          //@@ 円弧と円弧の交点１
      JDPoint cp2,          //@@ 円弧と円弧の交点２
      int        rotDir )          //@@ 円弧の回転方向
  {
    // Returns how many of the two circle intersections lie inside both arcs' angle ranges (0, 1 or
    // 2). Accepted points are packed so that cp1 is always filled first.
    int cnt;
    double rad, l;

    JDPoint  fp = new JDPoint();
    JDPoint  tp = new JDPoint();
    basePrimitive.DSIZE  dZ1 = new basePrimitive.DSIZE();
    basePrimitive.DSIZE  dZ2 = new basePrimitive.DSIZE();
    basePrimitive.DRNGANGLE  rngF = new basePrimitive.DRNGANGLE();
    basePrimitive.DRNGANGLE  rngT = new basePrimitive.DRNGANGLE();


    // Only circular arcs (cx equal to cy) are handled. Any elliptical size returns 0 and leaves
    // cp1 and cp2 untouched.
    if (jmacro.NEQ(eSize1.cx, eSize1.cy) || jmacro.NEQ(eSize2.cx, eSize2.cy))
      return 0;

    // @@ 2つの円弧の始点が同一の座標の場合
    if (jmacro.EQPNT(spnt1, spnt2)) {
      // Equal centres would make l zero, and the chord formula below divides by 2*l, so this case
      // is rejected first.
      return 0;
    } else {
      // Working copies keep the exchange below from altering the caller's points, sizes and
      // ranges.
      fp.x = spnt1.x;
      fp.y = spnt1.y;
      tp.x = spnt2.x;
      tp.y = spnt2.y;
      dZ1.cx = eSize1.cx;
      dZ1.cy = eSize1.cy;
      dZ2.cx = eSize2.cx;
      dZ2.cy = eSize2.cy;
      rngF.ea = rngA1.ea;
      rngF.sa = rngA1.sa;
      rngT.ea = rngA2.ea;
      rngT.sa = rngA2.sa;
    }


    //@@ 半径の大小で２つの円弧を入れ替える
    if (jmacro.LE(dZ1.cy, dZ2.cy)) {
      // Each coordinate, radius and angle pair passes through the same helper, so a centre stays
      // matched with its own size and range after the exchange.
      JCalc.__BeComm_ChangeDoubleValueClass fpx_tpx =
          new JCalc.__BeComm_ChangeDoubleValueClass(fp.x, tp.x, 0);
      fp.x = fpx_tpx.GetDouble1();
      tp.x = fpx_tpx.GetDouble2();

      JCalc.__BeComm_ChangeDoubleValueClass fpy_tpy =
          new JCalc.__BeComm_ChangeDoubleValueClass(fp.y, tp.y, 0);
      fp.y = fpy_tpy.GetDouble1();
      tp.y = fpy_tpy.GetDouble2();

      JCalc.__BeComm_ChangeDoubleValueClass dZ1Cx_dZ2Cx =
          new JCalc.__BeComm_ChangeDoubleValueClass(dZ1.cx, dZ2.cx, 0);
      dZ1.cx = dZ1Cx_dZ2Cx.GetDouble1();
      dZ2.cx = dZ1Cx_dZ2Cx.GetDouble2();

      JCalc.__BeComm_ChangeDoubleValueClass dZ1Cy_dZ2Cy =
          new JCalc.__BeComm_ChangeDoubleValueClass(dZ1.cy, dZ2.cy, 0);
      dZ1.cy = dZ1Cy_dZ2Cy.GetDouble1();
      dZ2.cy = dZ1Cy_dZ2Cy.GetDouble2();

      JCalc.__BeComm_ChangeDoubleValueClass rngFsa_rngTsa =
          new JCalc.__BeComm_ChangeDoubleValueClass(rngF.sa, rngT.sa, 0);
      rngF.sa = rngFsa_rngTsa.GetDouble1();
      rngT.sa = rngFsa_rngTsa.GetDouble2();

      JCalc.__BeComm_ChangeDoubleValueClass rngFea_rngTea =
          new JCalc.__BeComm_ChangeDoubleValueClass(rngF.ea, rngT.ea, 0);
      rngF.ea = rngFea_rngTea.GetDouble1();
      rngT.ea = rngFea_rngTea.GetDouble2();

    }


    // l is the distance between the two centres, which feeds both the reach test and the chord
    // position.
    l = jmacro.__BeComm_CalcLengthPnt(fp, tp);

    //@@ 円弧間の距離が2つの半径の合計より大きかったら交差しない
    if (jmacro.GR(l, dZ1.cy + dZ2.cy))
      return 0;

    //@@ 2つの円の中心を結ぶ角度（ラジアン）
    double centerAngle;

    // The centre-line angle is converted to radians because JCalcPointEx is called below with rdeg
    // false, which uses the angle as given.
    centerAngle = jmacro.__BeComm_ChangeDegToRag(
        JCalcAngleEx.__BeComm_CalcAngleEx(fp, tp, rotDir));

    // Example: radii 5 and 3 with l=4 give r1 = 2 + (25-9)/8 = 4, and then h = sqrt(25-16) = 3.
    double r1;

    //@@ fpから2つの交点を結ぶ弦までの距離
    r1 = (l * 0.5 + (jmacro.__BeComm_CalcSquare(dZ1.cy) -
        jmacro.__BeComm_CalcSquare(dZ2.cy)) / (2.0 * l));

    // This rejects one circle lying inside the other. Example: radii 5 and 1 with l=2 give r1 = 1
    // + 24/4 = 7, which is more than 5.
    if (jmacro.GR(r1, dZ1.cy)) return (0);

    double sqdZ1;
    sqdZ1 = jmacro.__BeComm_CalcSquare(dZ1.cy);
    double sqr1;
    sqr1 = jmacro.__BeComm_CalcSquare(r1);

    //@@ 交点までのオフセット量
    double h;
    // Clamping at zero stops rounding from producing NaN when r1 is about equal to the radius
    // (touching circles). Then h=0 and both points coincide.
    h = Math.sqrt(Math.max(0.0, sqdZ1 - sqr1));

    // A quarter turn gives the perpendicular direction to the chord. The result is wrapped back
    // into the 0 to 2π range.
    rad = centerAngle + 1.570796326794895;
    if (rad >= 6.28318530717958)
      rad -= 6.28318530717958;

    JCalcPointEx.__BeComm_CalcPointEx(cp1, fp, r1, centerAngle, false, rotDir);
    // Passing cp1 as both output and base works because JCalcPointEx reads each base coordinate
    // before it writes the same axis.
    JCalcPointEx.__BeComm_CalcPointEx(cp1, cp1, h, rad, false, rotDir);

    // The opposite perpendicular gives cp2, the mirror image of cp1 across the centre line.
    rad = centerAngle - 1.570796326794895;
    if (rad < 0.0)
      rad += 6.28318530717958;

    JCalcPointEx.__BeComm_CalcPointEx(cp2, fp, r1, centerAngle, false, rotDir);
    JCalcPointEx.__BeComm_CalcPointEx(cp2, cp2, h, rad, false, rotDir);

    //@@ 各円弧の範囲角度を標準化する
    double rangeF = JCalcAngle.__BeComm_RegularlyAngle(rngF.ea - rngF.sa);
    // A point counts as on an arc when its angle from the arc's start, normalised the same way, is
    // not greater than this sweep.
    double rangeT = JCalcAngle.__BeComm_RegularlyAngle(rngT.ea - rngT.sa);

    //@@ cp1が両方の円弧の範囲角度内にあるかを判定する
    double angleF1 = JCalcAngle.__BeComm_RegularlyAngle(JCalcAngleEx.__BeComm_CalcAngleEx(fp, cp1, rotDir) -
        rngF.sa);
    double angleT1 = JCalcAngle.__BeComm_RegularlyAngle(JCalcAngleEx.__BeComm_CalcAngleEx(tp, cp1, rotDir) -
        rngT.sa);
    // Both points in range gives 2. If only cp2 survives, it is moved into cp1.
    if (!(rangeF < angleF1) && !(rangeT < angleT1)) {
      cnt = 2;
    } else {
      //@@ 範囲外ならcp2を交点１とする
      cnt = 1;
      cp1.x = cp2.x;
      cp1.y = cp2.y;
    }

    //@@ cp2が両方の円弧の範囲角度内にあるかを判定する
    double angleF2 = JCalcAngle.__BeComm_RegularlyAngle(JCalcAngleEx.__BeComm_CalcAngleEx(fp, cp2, rotDir) -
        rngF.sa);
    double angleT2 = JCalcAngle.__BeComm_RegularlyAngle(JCalcAngleEx.__BeComm_CalcAngleEx(tp, cp2, rotDir) -
        rngT.sa);
    // Trace: cp1 in and cp2 out gives 1. cp1 out and cp2 in gives 1 with cp1 equal to cp2. Both
    // out gives 0.
    if (rangeF < angleF2 || rangeT < angleT2) cnt--;

    return (cnt);
  }


  //@@ 円弧と線分の交点をもとめる
  public static int __BeComm_CheckCrossALEx(    JDPoint spnt,      //@@ 円弧開始点座標
      basePrimitive.DSIZE	 eSize,       //@@ 円弧サイズ
      basePrimitive.DRNGANGLE	 rngA,	    //@@ 円弧開始終了角度
      JDPoint ps,          //@@ 線分始点座標
      JDPoint pe,          //@@ 線分終点座標
      JDPoint lcp1,        //@@ 線分と円弧の交点１
      JDPoint lcp2,        //@@ 線分と円弧の交点２
      int        rotDir )
  {
    // Treats spnt as the arc's centre and eSize as its semi-axes. It first finds the full-line
    // crossings with that curve, then keeps only those within the angle range.
    JDPoint[] cp = new JDPoint[2];
    cp[0] = new JDPoint();
    cp[1] = new JDPoint();
    int		 i;
    int		 cnt;

    // CheckCrossCLEx returns false for a tangent line, so a tangent line reports 0 here.
    if (!__BeComm_CheckCrossCLEx(spnt, eSize, ps, pe, cp[0], cp[1])) {
      return 0;
    }

    //@@ 円弧範囲角度を標準化する
    double representVal = JCalcAngle.__BeComm_RegularlyAngle(rngA.ea - rngA.sa);

    cnt = 0;
    // Accepted crossings fill lcp1 before lcp2. An outputs slot is left untouched when fewer
    // points qualify.
    for (i = 0; i < 2; i++) {
      //@@ 円弧開始角度から交点までの角度が円弧範囲角度内にあるかを判定する
      if (!(representVal < JCalcAngle.__BeComm_RegularlyAngle(
          JCalcAngleEx.__BeComm_CalcAngleEx(spnt, cp[i], rotDir) - rngA.sa))) {
        if (cnt == 0) {
          lcp1.x = cp[i].x;
          lcp1.y = cp[i].y;
          cnt++;
        } else {
          lcp2.x = cp[i].x;
          lcp2.y = cp[i].y;
          cnt++;
        }
      }
    }
    return (cnt);
  }


  /**
   * A full-circle version of the arc chord method with no angle filtering. On success it always
   * writes two points, which are the same point when the circles touch.
   */
  static boolean __BeComm_CheckCrossCCEx(JDPoint spnt,      //@@ 円１開始点座標
      double        rad1,      //@@ 円１半径
      JDPoint tpnt,      //@@ 円２開始点座標
      double        rad2,      //@@ 円２半径
      JDPoint cp1,       //@@ 円と円の交点１
      JDPoint cp2,       //@@ 円と円の交点２
      int cofs )      //@@ 回転方向
  {
    JDPoint wk1 = new JDPoint();
    JDPoint wk2 = new JDPoint();
    double		 d, l, ps, pe;
    double   rad2t;

    if (jmacro.EQPNT(spnt, tpnt)) return (false);

    // Deep copies let the exchange below reorder the centres without changing the caller's spnt
    // and tpnt.
    JDPoint fpP = (JDPoint) cmCopyUtil.deepCopy(spnt);
    JDPoint tpP = (JDPoint) cmCopyUtil.deepCopy(tpnt);

    if (jmacro.LE(rad1, rad2)) {
      // The values are wrapped in JDouble because a Java double passed to the helper cannot be
      // written back. The results are read out through getValue afterwards.
      JDouble val_fpx = new JDouble(fpP.x);
      JDouble val_fpy = new JDouble(fpP.y);
      JDouble val_tpx = new JDouble(tpP.x);
      JDouble val_tpy = new JDouble(tpP.y);
      JDouble val_fp_rad = new JDouble(rad1);
      JDouble val_tp_rad = new JDouble(rad2);

      JCalc.__BeComm_ChangeDoubleValue(val_fpx, val_tpx, 0);
      JCalc.__BeComm_ChangeDoubleValue(val_fpy, val_tpy, 0);
      JCalc.__BeComm_ChangeDoubleValue(val_fp_rad, val_tp_rad, 0);

      fpP.x = val_fpx.getValue();
      fpP.y = val_fpy.getValue();
      tpP.x = val_tpx.getValue();
      tpP.y = val_tpy.getValue();
      rad1 = val_fp_rad.getValue();
      rad2 = val_tp_rad.getValue();

    }

    l = jmacro.__BeComm_CalcLengthPnt(fpP, tpP);

    if (jmacro.GR(l, rad1 + rad2))
      return (false);

    //@@ 2つの円の中心角
    double centerAngle;

    centerAngle = jmacro.__BeComm_ChangeDegToRag(JCalcAngleEx.__BeComm_CalcAngleEx(fpP, tpP, cofs));

    //@@ fpから2つの交点を結ぶ弦までの距離
    d = (l * 0.5) + (((jmacro.__BeComm_CalcSquare(rad1) - jmacro.__BeComm_CalcSquare(rad2)) / (2.0 * l)));

    // This rejects the case where the smaller circle lies wholly inside the other.
    if (jmacro.GR(d, rad1)) return (false);

    // rad2t is the half-chord length: the offset from the chord's midpoint to each intersection.
    rad2t = Math.sqrt(Math.max(0.0, jmacro.__BeComm_CalcSquare(rad1) - jmacro.__BeComm_CalcSquare(d)));

    ps = centerAngle + 1.570796326794895;							//@@ オフセットを行う方向

    if (ps >= 6.28318530717958)
      ps = ps - 6.28318530717958;

    // cp1 is moved d along the centre line, then rad2t along the perpendicular ps. cp2 gets the
    // same moves using pe.
    JCalcPointEx.__BeComm_CalcPointEx(cp1, fpP, d, centerAngle, false, cofs);
    JCalcPointEx.__BeComm_CalcPointEx(cp1, cp1, rad2t, ps, false, cofs);

    pe = centerAngle - 1.570796326794895;
    if (pe < 0.0)
      pe = pe + 6.28318530717958;
    JCalcPointEx.__BeComm_CalcPointEx(cp2, fpP, d, centerAngle, false, cofs);
    JCalcPointEx.__BeComm_CalcPointEx(cp2, cp2, rad2t, pe, false, cofs);

    return (true);
  }


  //
  //二次方程式による線分と楕円の交点を求める
  //
  public static boolean __BeComm_CheckCrossCLEx(    JDPoint spnt,   // I/ 円弧始点
      basePrimitive.DSIZE eSize,  // I/ 円弧サイズ
      JDPoint ps,     // I/ 線分始点座標
      JDPoint pe,     // I/ 線分終点座標
      JDPoint cp1,    // O/ 交点１
      JDPoint cp2 )   // O/ 交点２
  {
    // Solves (x-sx)²/cx² + (y-sy)²/cy² = 1 against the infinite line through ps and pe. The
    // ellipse is axis-aligned and centred on spnt. No check is made that the points lie within the
    // segment.
    JDPoint[] cp = {new JDPoint(), new JDPoint()}; // 円弧と線分の交点
    double a; // 線分の傾き
    double b; // 円弧始点を基準とした線分の切片
    double d; // 解の公式の分母の逆数
    double e; // 二次方程式の係数の計算用
    double f; // 二次方程式の1次係数
    double g; // 二次方程式の定数項
    double h; // √の中身

    // 楕円サイズに０が含まれていたら交点無しとする
    if (jmacro.EQ(eSize.cx, 0.) || jmacro.EQ(eSize.cy, 0.))
      return false;

    // Squared semi-axes are reused as the quadratic coefficients in both branches below.
    double cx_cx = jmacro.__BeComm_CalcSquare(eSize.cx);
    double cy_cy = jmacro.__BeComm_CalcSquare(eSize.cy);

    // 線分がｙ軸と平行の場合
    if (jmacro.EQ(ps.x, pe.x)) {
      // 総合方程式を導く
      e = cx_cx * cy_cy - cy_cy * jmacro.__BeComm_CalcSquare(ps.x - spnt.x);
      // For x fixed at ps.x, multiplying through by cx²cy² gives cx²y² + f·y + g = 0. Example:
      // radius 5 at the origin with x=3 gives e=400, f=0, g=-400 and h=40000, so y=±4.
      f = -2.0 * cx_cx * spnt.y;
      g = cx_cx * jmacro.__BeComm_CalcSquare(spnt.y) - e;

      h = jmacro.__BeComm_CalcSquare(f) - (4.0 * cx_cx * g);

      // √の中身が０以下は交点なしとなる
      if (jmacro.LE(h, 0.0))
        return (false);

      // In the vertical branch the leading coefficient is cx_cx, so the roots are (-f ±
      // √h)/(2·cx_cx).
      d = 1.0 / (cx_cx*2.0);

      cp[0].x = ps.x;
      cp[0].y = d * (-f + Math.sqrt(h));

      cp[1].x = pe.x;
      cp[1].y = d * (-f - Math.sqrt(h));
    }
    // 線分がｙ軸と平行でない場合
    else {
      // 線分を算出する
      a = (pe.y - ps.y) / (pe.x - ps.x);
      // b is the line's intercept measured from spnt.y, so y - sy = a·x + b.
      b = a * -1.0 * ps.x + ps.y - spnt.y;

      // Example: radius 5 at the origin with the line y=x gives e=50, f=0, g=-625 and h=125000, so
      // x=±3.536. Because e is positive, cp[0] always takes the larger x.
      e = cx_cx * jmacro.__BeComm_CalcSquare(a) + cy_cy;
      f = 2.0 * (b * a * cx_cx - cy_cy * spnt.x);
      g = cy_cy * jmacro.__BeComm_CalcSquare(spnt.x) + (cx_cx * jmacro.__BeComm_CalcSquare(b) - cx_cx * cy_cy);

      h = jmacro.__BeComm_CalcSquare(f) - (4.0 * e * g);

      if (jmacro.LE(h, 0.0))
        return (false);

      d = 1.0 / (e*2.0);
      cp[0].x = d * (-f + Math.sqrt(h));
      cp[0].y = a * (cp[0].x - ps.x) + ps.y;

      cp[1].x = d * (-f - Math.sqrt(h));
      // Working from pe gives the same line as ps, since both lie on slope a.
      cp[1].y = a * (cp[1].x - pe.x) + pe.y;
    }

    cp1.x = cp[0].x;
    cp1.y = cp[0].y;
    cp2.x = cp[1].x;
    cp2.y = cp[1].y;

    return true;
  }

  public static int __BeComm_CheckCrossDLEx(    JDPoint spnt, //I/ 開始点座標
      basePrimitive.DSIZE sSize, //I/ サイズ
      double        eAngle, //I/ 円弧角度
      JDPoint ps,         //I/ 線分の開始点座標
      JDPoint pe,         //I/ 線分の終了点座標
      JDPoint cp1,        //O/ 点１
      JDPoint cp2 )       //O/ 点２
  {
    // Used when the axes differ: the ellipse is split into up to 720 outline points, and each edge
    // is tested as a segment.
    JDPoint[] cp = {new JDPoint(), new JDPoint()};
    JDPoint[] chgPnt = new JDPoint[720]; // 楕円→ポリライン点
    for (int iii = 0; iii < 720; iii++) chgPnt[iii] = new JDPoint();

    int  i, f;
    JInteger cnt = new JInteger();

    // サイズがx,yとも同じなら円として交点を求める
    if (jmacro.EQ(sSize.cx, sSize.cy)) {
      // When the axes are equal, the rotation does not matter. This branch returns full-line
      // crossings, not only points on the segment, and gives 0 for a tangent line.
      if (!__BeComm_CheckCrossCLEx(spnt, sSize, ps, pe, cp1, cp2))
        return (0);

      return (2);
    }

    JCalcCircleEx.__BeComm_ConvertEllipseToDpointEx(chgPnt, cnt, spnt, sSize, eAngle);

    i = f = 0;
    // i runs from 1 to cnt, so each pass tests the edge from chgPnt[i-1] to chgPnt[i].
    while (i++ < cnt.GetValue()) {
      // A nonzero code means this edge and the segment do not share a point that lies on both, so
      // the edge is skipped.
      if (__BeComm_CheckCrossEx(chgPnt[i-1], chgPnt[i], ps, pe, cp[f]) != 0)
        continue;

      // The first hit goes into both outputs, so cp2 is still valid when only one crossing exists.
      if (f == 0) {
        cp1.x = cp2.x = cp[0].x;
        cp1.y = cp2.y = cp[0].y;
      } else {
        cp2.x = cp[1].x;
        cp2.y = cp[1].y;
      }

      // The scan stops at the second hit. The return value is the number of hits found (0 to 2).
      if (++f >= 2) break;
    }
    return (f);
  }


  /**************************************************************************
   関数名  ：__BeComm_CheckCrossEx
   機能概要：２線分の交点を求める
   引き数  ：
   　　　　：DPOINT ps1,   // I/ 線分１始点
   　　　　：DPOINT pe1,   // I/ 線分１終点
   　　　　：DPOINT ps2,   // I/ 線分２始点
   　　　　：DPOINT pe2,   // I/ 線分２終点
   　　　　：DPOINT cp )   // O/ 交点座標
   戻り値  ：0:両線分上に交点あり
   　　　　：-1:交点無し
   　　　　：-2:交点が線分１上のみにある
   　　　　：-3:交点が線分２上のみにある
   　　　　：-4:２線分は平行
   ***************************************************************************/
  public static int __BeComm_CheckCrossEx(   JDPoint ps1,
      JDPoint pe1,
      JDPoint ps2,
      JDPoint pe2,
      JDPoint cp )
  {
    // Bit 0 marks that cp lies outside segment 1. Bit 4 marks that it lies outside segment 2.
    int		 ret = 0;		//@@ 戻り値

    JDPoint[] cp_day = new JDPoint[4];
    cp_day[0] = new JDPoint();
    cp_day[1] = new JDPoint();
    cp_day[2] = new JDPoint();
    cp_day[3] = new JDPoint();

    // Local copies let each segment's ends be ordered without changing the inputs. The test below
    // reads index 0 and 2 as each segment's minimum, and 1 and 3 as its maximum.
    cp_day[0].x = ps1.x;
    cp_day[0].y = ps1.y;
    cp_day[1].x = pe1.x;
    cp_day[1].y = pe1.y;
    cp_day[2].x = ps2.x;
    cp_day[2].y = ps2.y;
    cp_day[3].x = pe2.x;
    cp_day[3].y = pe2.y;

    // 最大座標値と最小座標値を比較
    JCalc.__BeComm_ChangeDoubleValueClass value0 =
        new JCalc.__BeComm_ChangeDoubleValueClass(cp_day[0].x, cp_day[1].x, 1);
    cp_day[0].x = value0.GetDouble1();
    cp_day[1].x = value0.GetDouble2();

    JCalc.__BeComm_ChangeDoubleValueClass value1 =
        new JCalc.__BeComm_ChangeDoubleValueClass(cp_day[0].y, cp_day[1].y, 1);
    cp_day[0].y = value1.GetDouble1();
    cp_day[1].y = value1.GetDouble2();

    JCalc.__BeComm_ChangeDoubleValueClass value2 =
        new JCalc.__BeComm_ChangeDoubleValueClass(cp_day[2].x, cp_day[3].x, 1);
    cp_day[2].x = value2.GetDouble1();
    cp_day[3].x = value2.GetDouble2();

    JCalc.__BeComm_ChangeDoubleValueClass value3 =
        new JCalc.__BeComm_ChangeDoubleValueClass(cp_day[2].y, cp_day[3].y, 1);
    cp_day[2].y = value3.GetDouble1();
    cp_day[3].y = value3.GetDouble2();


    // 座標値による判定
    if (jmacro.GR(cp_day[0].x, cp_day[3].x) || jmacro.GR(cp_day[2].x, cp_day[1].x) ||
        jmacro.GR(cp_day[0].y, cp_day[3].y) || jmacro.GR(cp_day[2].y, cp_day[1].y)) {
      // The bounding boxes do not overlap, so no point is computed and cp stays as it was.
      return (-1);
    }

    // 交点決定判定
    if (__BeComm_CheckCross2Ex(ps1, pe1, ps2, pe2, cp) != 0)
      return (-4);

    // The product is positive only when cp lies beyond the same side of both ends. Example: ends
    // at x=0 and x=2 with cp.x=3 give 3·1=3.
    if (jmacro.GR((cp.x - ps1.x)*(cp.x - pe1.x), 0.))
      ret |= 1;

    if (jmacro.GR((cp.y - ps1.y)*(cp.y - pe1.y), 0.))
      ret |= 1;

    if (jmacro.GR((cp.x - ps2.x)*(cp.x - pe2.x), 0.) ||
        jmacro.GR((cp.y - ps2.y)*(cp.y - pe2.y), 0.)) {
      ret |= 1 << 4;
    }

    // 戻り値の決定
    if (ret == 0)
      return (0);
    // Outside both segments returns the same -1 as disjoint boxes. Outside only segment 2 means
    // the point is on segment 1 alone, which returns -2. The remaining case returns -3.
    if (ret == ((1 << 4) | 1))
      return (-1);
    if (ret == (1 << 4))
      return (-2);
    return (-3);
  }

  /**************************************************************************
    関数名  ：__BeComm_CheckCrossStateEx
    機能概要：２線分の交点状態を返す
    引き数  ：
    　　　　：DPOINT ps1,   // I/ 線分１始点座標
    　　　　：DPOINT pe1,   // I/ 線分１終点座標
    　　　　：DPOINT ps2,   // I/ 線分２始点座標
    　　　　：DPOINT pe2,   // I/ 線分２終点座標
    　　　　：DPOINT cp )   // O/ 交点座標
    戻り値  ：-1: ２線分は平行
    　　　　：0:線分１、線分２の交点
    　　　　：1:線分１の交点
    　　　　：2:線分２の交点
    　　　　：3:交点無し
  ***************************************************************************/
  public static int  __BeComm_CheckCrossStateEx(
      JDPoint ps1,
      JDPoint pe1,
      JDPoint ps2,
      JDPoint pe2,
      JDPoint cp)
  {
    boolean[] f = new boolean[2];
    int ret;

    // Parallel lines return -1 before cp is used. The on-line test checks both the coordinate
    // range and collinearity.
    ret = __BeComm_CheckCross2Ex(ps1, pe1, ps2, pe2, cp);
    if (ret != 0)
      return (-1);

    f[0] = JCalcEx.__BeComm_CheckOnLineEx(ps1, pe1, cp);
    f[1] = JCalcEx.__BeComm_CheckOnLineEx(ps2, pe2, cp);

    if (f[0] && f[1])	return (0);
    if (f[0])		return (1);
    if (f[1])		return (2);
    return (3);
  }

  public static int __BeComm_CheckOnCrossDLEx(
      JDPoint    spnt,           // 楕円中心点
      basePrimitive.DSIZE     sSize,          // 楕円サイズ
      double           eAngle,         // 楕円の角度
      JDPoint    ps,             // 線の始点座標
      JDPoint    pe,             // 線の終点座標
      JDPoint    cp1,            // 交点１
      JDPoint    cp2 )           // 交点２
  {
    // Narrows the ellipse-line result down to points on the segment itself. This matters most for
    // the equal-axes branch, which returns full-line crossings.
    int cnt;

    // 交点の決定
    cnt = __BeComm_CheckCrossDLEx(spnt, sSize, eAngle, ps, pe, cp1, cp2);

    // Trace: if both points are off the segment, this step drops cp2 to give 1. The next step then
    // copies cp2 into cp1 and reaches 0.
    if ((cnt == 2) && (!JCalcEx.__BeComm_CheckOnLineEx(ps,pe,cp2)))
      cnt--;

    // If a count of 1 came from a single polyline hit, cp2 already equals cp1, so this copy
    // changes nothing.
    if ((cnt >= 1) && (! JCalcEx.__BeComm_CheckOnLineEx(ps,pe,cp1))) {
      cp1.x = cp2.x;
      cp1.y = cp2.y;
      cnt--;
    }

    return (cnt);
  }

}
