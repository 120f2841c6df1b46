package norririo.maruta.gaishuu.woodcal.primitive;

import norririo.maruta.gaishuu.woodar.Cam.primitive.JDPoint;

public class JCalcEx {
  /**
     * ある点が線上に存在しているか調べます。
     * 座標値が2点間の範囲値を超えている場合は false
     * @param  ps		線の始点
     * @param  pe		線の終点
     * @param  cp		点座標
     * @return	true:線上に存在	false:存在しない
     */
  public static boolean __BeComm_CheckOnLineEx(JDPoint ps,       // 線の始点
      JDPoint pe,       // 線の終点
      JDPoint cp)       // 線上の点座標
  {
    // 座標値を超えているか判定する
    if (!jmacro.SCOPE(ps.x, cp.x, pe.x) && !jmacro.SCOPE(pe.x, cp.x, ps.x)) return false;
    // Like the x test, each range check is tried in both orders, so the segment's direction does
    // not matter.
    if (!jmacro.SCOPE(ps.y, cp.y, pe.y) && !jmacro.SCOPE(pe.y, cp.y, ps.y)) return false;

    // 直線から点への垂線の距離が０の場合のみ線上に存在している
    if (!jmacro.NEQ((pe.y - ps.y)*(cp.x - ps.x) - (pe.x - ps.x)*(cp.y - ps.y), 0.)) {
      // The tolerance applies to the cross product, which is the perpendicular distance times the
      // segment length. Example: ps (0,0), pe (10,0) and cp (5, 0.001) give -0.01.
      return true;
    } else {
      return false;
    }
  }

}
