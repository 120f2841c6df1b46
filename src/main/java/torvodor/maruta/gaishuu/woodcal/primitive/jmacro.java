/*
 * Static numeric helpers for the geometry code: tolerance-based comparisons of doubles and points,
 * degree and radian conversions, and plain or squared distances between points. The comparisons
 * treat values closer than DEFAULT_DBLMINVALUE as equal, so EQPNT matches points whose coordinates
 * each differ by less than 1e-6.
 */
package torvodor.maruta.gaishuu.woodcal.primitive;

import torvodor.maruta.gaishuu.woodar.Cam.primitive.JDPoint;

public class jmacro {
	/* 演算誤差定義 */
	static final double	DEFAULT_DBLMINVALUE = (0.000001);		
	
	/* PI関連 */
	static final double	PI = 3.14159265358979;					/* 円周率								*/
	/**
	 * Factor from degrees to radians, pi/180; RD_PI below is its inverse.
	 */
	static final double	DR_PI = 0.017453292519943278;					/* 180度→0.017								*/
	static final double	RD_PI = 57.29577951308238;					/* 0.017→180度								*/

	/* 基本値定義 */
	static final double	CIRCLE_DIVIDE_STEP = (0.5);				/* 円を描くに当たっての1目盛りの角度			*/

	/**
	 * 720 steps of 0.5 degrees cover the full 360 degrees.
	 */
	static final int	CIRCLE_DIVIDE_CNT = (720);				/* 円1周の分割数						*/

	static final int	CIRCLE_HALF_DIVIDE_CNT = (CIRCLE_DIVIDE_CNT/2);		/* 180度		*/

	static final int	CIRCLE_QUARTER_DIVIDE_CNT = (CIRCLE_DIVIDE_CNT/4);		/* 90度						*/

	public static boolean EQ(double a,double b) {
		// The test is strictly below 1e-6, so a difference of exactly 1e-6 counts as unequal.
		return ((Math.abs( (a) - (b)) < DEFAULT_DBLMINVALUE) ? true : false);
	}

	public static boolean NEQ(double a,double b) {
		return !EQ(a,b);
	}
	
	/**
	 * 許容誤差を 10^-minValu として同一比較する
	 * @param a
	 * @param b
	 * @param minValu　"好みの最小値"の桁数
	 * @return
	 */
	public static boolean EQ2(double a,double b,double minValu) {
		// The tolerance is 10 to the power of minus minValu; for example, minValu 3 allows
		// differences under 0.001.
		return  ((Math.abs( (a) - (b)) < Math.pow(10, -minValu)) ? true : false);
	}
	public static boolean NEQ2(double a,double b,double minValu) {
		return !EQ2(a,b,minValu);
	}

	/*
	 * 点の同一比較 
	 */
	public static boolean EQPNT(JDPoint pnt1,JDPoint pnt2) {
		return ( EQ((pnt1).x , (pnt2).x) && EQ((pnt1).y, (pnt2).y));
	}

	public static boolean LE(double a,double b) {
		// True only when a is below b by at least the tolerance; for example, LE(1.0, 1.0000005)
		// is false.
		return (((a) < (b)) && NEQ(a,b));
	}

	public static boolean LE2(double a,double b,double minValu) {
		return (((a) < (b)) && NEQ2(a,b,minValu));
	}
	

	public static boolean GR(double a,double b) {
		return (((a) > (b)) && NEQ(a,b));
	}

	public static boolean LEEQ(double a,double b) {
		// Also true when a exceeds b by less than the tolerance.
		return (((a) <= (b)) || EQ(a,b));
	}

	public static boolean GREQ(double a,double b) {
		return (((a) >= (b)) || EQ(a,b));
	}

	public static boolean GREQ2(double a,double b,double minValu) {
		return (((a) >= (b)) || EQ2(a,b,minValu));
	}
	
	/**
	 * value が lower <= value <= upper の範囲内か
	 * @param lower
	 * @param value
	 * @param upper
	 * @return
	 */
	public static boolean SCOPE(double lower,double value,double upper) {
		// Both bounds are inclusive, with the tolerance applied.
		return (LEEQ(lower,value) && LEEQ(value,upper) );
	}
	
	public static double	__BeComm_DoRagToDeg(double a){return ((a) * RD_PI);}				/* ラジアンから角度へ														*/

	public static  double	__BeComm_DoDegToRag(double a){return ((a) * DR_PI );}				/* 角度からラジアンへ														*/

        
        /**
         * 0〜360のdegreeで表された角度をRAGに変換します．（PI型）
         */
        public static double __BeComm_ChangeDegToRag(double a){return ((a)*PI/180.0);}
        /**
         * ラジアン(PI)表記の角度をdegreeに変換します．
         */
        public static double __BeComm_ChangeRagToDeg(double a){return ((a)*180.0/PI);}
        
        
        /***************************************
         *  任意の二点間の距離を求める
         ***************************************/
        public static double __BeComm_CalcSquare(double x){return ((x)*(x));}
        public static double   __BeComm_CalcLength(double xa,double ya){ return (Math.sqrt(__BeComm_CalcSquare(xa)+__BeComm_CalcSquare(ya))); }
        public static double   __BeComm_CalcLengthPnt(JDPoint from,JDPoint to){ return (__BeComm_CalcLength(((to).x-(from).x),((to).y-(from).y))); }  
        public static double   __BeComm_CalcLength2Pow(double xa,double ya){ return ((__BeComm_CalcSquare(xa)+__BeComm_CalcSquare(ya))); }
        /**
         * Squared distance skips the square root, which is enough for comparing distances; for
         * example, (0,0) to (3,4) gives 25, where __BeComm_CalcLengthPnt gives 5.
         */
        public static double   __BeComm_CalcLengthPnt2Pow(JDPoint from,JDPoint to){ return (__BeComm_CalcLength2Pow(((to).x-(from).x),((to).y-(from).y))); }
}
