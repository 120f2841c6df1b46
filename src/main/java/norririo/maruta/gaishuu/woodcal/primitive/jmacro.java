package norririo.maruta.gaishuu.woodcal.primitive;

import norririo.maruta.gaishuu.woodar.Cam.primitive.JDPoint;

/**
 * J定数
 *
 */
public class jmacro {
		/**
	 * 円周率
	 */
	static final double PI = 3.14159265358979;
	/**
	 * 度からラジアンへの変換係数
	 */
	static final double DR_PI = 0.017453292519943278;
	/**
	 * ラジアンから度への変換係数
	 */
	static final double RD_PI = 57.29577951308238;
	/**
	 * デフォルト誤差値
	 */
	static final double        DEFAULT_DBLMINVALUE = 0.000001;
	/**
	 * 円分割数
	 */
	static final int				CIRCLE_DIVIDE_CNT = 720;
	/**
	 * 半円分割数
	 */
	static final int				CIRCLE_HALF_DIVIDE_CNT = 360;
	/**
	 * 1/4円分割数
	 */
	static final int				CIRCLE_QUARTER_DIVIDE_CNT = 180;
	/**
	 * 円分割ステップ角度
	 */
	static final double				CIRCLE_DIVIDE_STEP = 0.5;
	
	/**
	 * 範囲チェック
	 * @param val
	 * @param nmin
	 * @param nmax
	 * @return
	 */
	public static boolean  SCOPE(double val, double nmin, double nmax){
		// Both bounds are inclusive within the 1e-6 tolerance.
		return  LEEQ(val, nmin) && LEEQ(nmin, nmax);
	}
	/**
	 * 等値チェック
	 * @param a
	 * @param b
	 * @return
	 */
	public static boolean EQ(double a, double b){
		// The tolerance is absolute, not relative to the size of the values, so large coordinates
		// compare as strictly as small ones.
		boolean b1 = Math.abs(a-b) < DEFAULT_DBLMINVALUE;
		return  b1;
	}
	/**
	 * 等値チェック
	 * @param a
	 * @param b
	 * @param dwd
	 * @return
	 */
	public static boolean EQ2(double a, double b, double dwd){
		// The tolerance is 10 to the power of -dwd. For example, dwd=3 gives 0.001.
		boolean b2 = Math.abs(a-b) < Math.pow(10, dwd*-1);
		return  b2;
		
	}
	/**
	 * 等値チェック
	 * @param pt1
	 * @param pt2
	 * @return
	 */
	public static boolean EQPNT(JDPoint pt1, JDPoint pt2){
		// Each coordinate is compared separately within 1e-6, which means the test uses a square
		// region rather than a circle.
		return EQ(pt1.x, pt2.x) && EQ(pt1.y, pt2.y);
	}
	/**
	 * 比較値1が比較値2より大きい
	 * @param dl1比較値1
	 * @param dl2比較値2
	 * @return
	 */
	public static boolean GR(double dl1 ,double dl2){
		// True only if dl1 exceeds dl2 by at least 1e-6. Values closer than that count as equal.
		return dl1 > dl2 && NEQ(dl1, dl2);
	}
	/**
	 * 比較値1が比較値2以上
	 * @param dl1比較値1
	 * @param dl2比較値2
	 * @return
	 */
	public static boolean GREQ(double dl1 ,double dl2){
		// Values within 1e-6 below dl2 also count as greater or equal.
		return dl1 >= dl2 || EQ(dl1, dl2);
	}
	/**
	 * 比較値1が比較値2以上
	 * @param dl1比較値1
	 * @param dl2比較値2
	 * @param dwd誤差値 
	 * @return
	 */
	public static boolean GREQ2(double dl1 ,double dl2,double dwd){
		return dl1 >= dl2 || EQ2(dl1, dl2, dwd);
	}
	/**
	 * 比較値1が比較値2より小さい
	 * @param dl1比較値1
	 * @param dl2比較値2
	 * @return
	 */
	public static boolean LE(double dl1 ,double dl2){
		// True only if dl1 is below dl2 by at least 1e-6.
		return dl1 < dl2 && NEQ(dl1, dl2);
	}
	/**
	 * 比較値1が比較値2より小さい
	 * @param dl1比較値1
	 * @param dl2比較値2
	 * @param dwd誤差値 
	 * @return
	 */
	public static boolean LE2(double dl1 ,double dl2,double dwd){
		return dl1 < dl2 && NEQ2(dl1, dl2, dwd);
	}
	/**
	 * 比較値1が比較値2より小さい(等値含む)
	 * @param dl1比較値1
	 * @param dl2比較値2
	 * @return
	 */
	public static boolean LEEQ(double dl1 ,double dl2){
		// Values within 1e-6 above dl2 also count as less or equal.
		return dl1 <= dl2 || EQ(dl1, dl2);
	}
	/**
	 * 不等値チェック
	 * @param dl1
	 * @param dl2
	 * @return
	 */
	public static boolean NEQ(double dl1,double dl2){
		return !EQ(dl1, dl2);
	}
	/**
	 * 不等値チェック
	 * @param dl1
	 * @param dl2
	 * @param dwd
	 * @return
	 */
	public static boolean NEQ2(double dl1, double dl2, double dwd){
		return !EQ2(dl1, dl2, dwd);
	}

	/**
	 * ｘｙ方向の差分から二点間の距離を求めて戻す
	 * @param x 
	 * @param y
	 * @return 2点間の距離
	 */
	public static double __BeComm_CalcLength(double x, double y){
		double dbRet = 0;	/* 計算結果 */
		dbRet = Math.sqrt( __BeComm_CalcSquare( x ) + __BeComm_CalcSquare( y ) );
		return dbRet;
	}
	
	/**
	 * ２乗処理
	 */
	public static double __BeComm_CalcSquare( double dX ) {
		double		dbRet = 0;/* 計算結果 */
		dbRet = (dX*dX);/* rect : 戻り値 x*x */
		return dbRet;
	}
	/**
	 * 2点の起点から終点への距離の2乗の計算
	 * @param startPnt－始点
	 * @param endPnt－終点
	 * @return 距離の2乗
	 */
	public static double __BeComm_CalcLengthPnt2Pow(JDPoint startPnt, JDPoint endPnt){
		double dbRet = 0;	/* 計算結果 */
		// Skips the square root, which is enough when only comparing distances. The result is in
		// squared units.
		dbRet = __BeComm_CalcLength2Pow((endPnt.x - startPnt.x), (endPnt.y - startPnt.y));
		return dbRet;
	}
	
	/**
	 * ｘｙ方向の差分から二点間の距離の2乗を求めて戻す
	 * @param x 
	 * @param y
	 * @return 2点間の距離の2乗
	 */
	public static double __BeComm_CalcLength2Pow(double x, double y){
		double		dbRet = 0;	/* 計算結果 */
		dbRet = ( __BeComm_CalcSquare( x ) + __BeComm_CalcSquare( y ) );
		return dbRet;
	}

	/**
	 * 2点の起点から終点への距離（長さ）の計算
	 * @param startPnt－始点
	 * @param endPnt－終点
	 * @return 距離（長さ）
	 */
	public static double __BeComm_CalcLengthPnt(JDPoint startPnt, JDPoint endPnt) {
		double dbRet = 0;	/* 計算結果 */
		dbRet = __BeComm_CalcLength((endPnt.x - startPnt.x), (endPnt.y - startPnt.y));
		return dbRet;
	}

	/**
	 * ラジアンから度に変換
	 * @param rag単位ラジアン
	 * @return 変換後の度
	 */
	public static double __BeComm_ChangeRagToDeg( double rag ) {
		double dbRet = 0;	/* 計算結果 */
		// Uses the truncated PI constant. Results can differ in the last digits from
		// __BeComm_DoRagToDeg, which uses RD_PI.
		dbRet = ( 180.0*(rag)/PI );						/* rect : 度単位に変換 */
		return dbRet;
	}
	/**
	 * 度からラジアンに変換
	 * @param deg単位度
	 * @return 変換後のラジアン
	 */
	public static double __BeComm_ChangeDegToRag( double deg ) {
		double dbRet = 0;	/* 計算結果 */
		dbRet = ( deg*PI/180.0 );						/* rect : ラジアンに変換 */
		return dbRet;
	}
	
	/**
	 * ラジアンから度に変換
	 * @param x
	 * @return 変換後の度
	 */
	public static double __BeComm_DoRagToDeg(double x){
		double dbRet = 0;	/* 計算結果 */
		// RD_PI is 180/π. Multiplying by it equals the division in __BeComm_ChangeRagToDeg only up
		// to rounding.
		dbRet = (x) *  RD_PI;
		return dbRet;
	}
	
	/**
	 * 度からラジアンに変換
	 * @param x
	 * @return 変換後のラジアン
	 */
	public static double __BeComm_DoDegToRag(double x){
		double dbRet = 0;	/* 計算結果 */
		dbRet = (x) *  DR_PI;
		return dbRet;
	}
}
