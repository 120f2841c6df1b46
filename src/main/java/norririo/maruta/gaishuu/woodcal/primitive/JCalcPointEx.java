package norririo.maruta.gaishuu.woodcal.primitive;

import norririo.maruta.gaishuu.woodar.Cam.primitive.JDPoint;

public class JCalcPointEx {
  //;+
  //; 機能概要：設定点から指定距離離れた点座標を求める。
  //; 引き数　：(O)point			計算後の点座標
  //;	  (I)spoint			設定点座標
  //;	  (I)ofsLen			オフセット量
  //;	  (I)ofsAngle		オフセット方向
  //;	  (I)rdeg			０なら直、１なら角度値を指定する
  //;	  (I)rotDir			回転方向。軸での回転
  //;				   		      0:ＸＹ軸−＞１、２、３、４象限
  //;				   		      1:ＹＸ軸−＞１、２、３、４象限
  //;				   		      2:ＯＹ軸−＞１、４、３、２象限
  //;				   		      3:ＯＸ軸−＞１、４、３、２象限
  //; 戻り値　：
  //;-
  public static void __BeComm_CalcPointEx(
      JDPoint point,
      JDPoint spoint,
      double ofsLen,
      double ofsAngle,
      boolean rdeg,
      int rotDir )
  {
    // 角度値を用いて計算する場合は指定値をラジアン変換してから計算する
    if ( rdeg )		ofsAngle = jmacro.__BeComm_ChangeDegToRag( ofsAngle );

    // With rdeg false, ofsAngle is already in radians. Case 2 is case 0 with y mirrored, and case
    // 3 is case 1 with x mirrored; any other rotDir leaves point unchanged. point and spoint may
    // be the same object, because each coordinate reads only its own spoint coordinate. Example,
    // case 0: spoint (1,1), length 2 and angle π/2 give (1,3); case 2 gives (1,-1).
    switch( rotDir ) {
      case 0:		//;ＸＹ軸 − > １、２、３、４象限
        point.x = spoint.x + ( Math.cos( ofsAngle ) * ofsLen );
        point.y = spoint.y + ( Math.sin( ofsAngle ) * ofsLen );
        break;
      case 1:		//;ＹＸ軸 − > １、２、３、４象限
        point.x = spoint.x + ( Math.sin( ofsAngle ) * ofsLen );
        point.y = spoint.y + ( Math.cos( ofsAngle ) * ofsLen );
        break;
      case 2:		//;ＯＹ軸 − > １、４、３、２象限
        point.x = spoint.x + ( Math.cos( ofsAngle ) * ofsLen ); 
        point.y = spoint.y - ( Math.sin( ofsAngle ) * ofsLen );
        break;
      case 3:		//;ＯＸ軸 − > １、４、３、２象限
        point.x = spoint.x - ( Math.sin( ofsAngle ) * ofsLen );
        point.y = spoint.y + ( Math.cos( ofsAngle ) * ofsLen );
        break;
      default:
        break;
    }
    return;
  }
  /**
       * 回転軸の座標と回転角度より、指定点座標を計算し座標を移動する。
       * 回転軸の座標を頂点として、基準座標を回転軸と同じ方向へ同角度加算
       * するのと等しい。
       * @param  point	指定点座標
       * @param  angle	回転角度
       * @param  shaft	回転軸の座標
       * @param  rdeg	０なら直、１なら角度値を指定する
       * @param  rotDir 回転方向（軸で回転）
       */
  public static void __BeComm_CalcRotatePointEx(
      JDPoint point,
      double angle,
      JDPoint shaft,
      boolean rdeg,
      int rotDir )
  {
    // spoint holds the offset from shaft, so point.x can be overwritten before point.y is
    // computed.
    JDPoint spoint = new JDPoint();

    // Returns before any conversion, so zero means no rotation in degrees or radians.
    if ( jmacro.EQ( angle, 0.) )	return;	 // 角度値0の時は回転しない
    // ラジアン角に変換する
    if ( rdeg )  angle=jmacro.__BeComm_ChangeDegToRag( angle );
    // With x to the right and y up, cases 0 and 3 rotate counterclockwise and cases 1 and 2
    // clockwise; the sign flips on the offset cancel. Example: point (1,0) about (0,0) by π/2
    // gives (0,1) in case 0 and (0,-1) in case 1.
    switch( rotDir ) {
      case 0:					// ＸＹ軸 −> １,２,３,４ 象限
        //;  a) ┏ x' ┓=┏ cosθ −sinθ ┓・┏ x−a ┓+┏ a ┓
        //;     ┗ y' ┛=┗ sinθ  cosθ ┛  ┗ y−b ┛  ┗ b ┛
        spoint.x = point.x - shaft.x;
        spoint.y = point.y - shaft.y;
        point.x = shaft.x + spoint.x * Math.cos( angle ) - spoint.y * Math.sin( angle ); 
        point.y = shaft.y + spoint.y * Math.cos( angle ) + spoint.x * Math.sin( angle );
        break;
      case 1:			// ＹＸ軸 −> １,２,３,４ 象限
        //;  b) ┏ x' ┓=┏ cosθ  sinθ ┓・┏ x−a ┓+┏ a ┓
        //;     ┗ y' ┛=┗−sinθ  cosθ ┛  ┗ y−b ┛  ┗ b ┛
        spoint.x = point.x - shaft.x;
        spoint.y = point.y - shaft.y;
        point.x = shaft.x + spoint.x * Math.cos( angle ) + spoint.y * Math.sin( angle ); 
        point.y = shaft.y + spoint.y * Math.cos( angle ) - spoint.x * Math.sin( angle );
        break;
      case 2:			// ＯＹ軸 −> １,４,３,２ 象限
        //;  c) ┏ x' ┓=┏ cosθ  sinθ ┓・┏ x−a ┓+┏ a ┓
        //;     ┗ y' ┛=┗−sinθ  cosθ ┛  ┗ y−b ┛  ┗ b ┛
        spoint.x = point.x - shaft.x;
        spoint.y = shaft.y - point.y;
        point.x = shaft.x + spoint.x * Math.cos( angle ) - spoint.y * Math.sin( angle ); 
        point.y = shaft.y - spoint.y * Math.cos( angle ) - spoint.x * Math.sin( angle );
        break;
      case 3:				// ＯＸ軸 −> １,４,３,２ 象限
        //;  d) ┏ x' ┓=┏ cosθ −sinθ ┓・┏ x−a ┓+┏ a ┓
        //;     ┗ y' ┛=┗ sinθ  cosθ ┛  ┗ y−b ┛  ┗ b ┛
        spoint.x = shaft.x - point.x;
        spoint.y = point.y - shaft.y;
        point.x = shaft.x - spoint.x * Math.cos( angle ) - spoint.y * Math.sin( angle );  
        point.y = shaft.y + spoint.y * Math.cos( angle ) - spoint.x * Math.sin( angle );
        break;
      default:
        break;
    }
  }
}
