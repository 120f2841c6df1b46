/*
 * Static 2D geometry and rounding helpers: Euclidean distances for several point types, a point at
 * a given distance and angle, the crossing of two lines, the direction angle between two points,
 * the foot of a perpendicular, and rounding at a chosen decimal digit. Float comparisons go
 * through EQ with an absolute tolerance; the angle and perpendicular helpers use their own fixed
 * 0.0001 threshold.
 */
package torvodor.maruta.base;

import torvodor.maruta.base.primitiv.CPoint;
import torvodor.maruta.base.primitiv.JDCircle;
import torvodor.maruta.base.primitiv.JFPoint;
import torvodor.maruta.gaishuu.woodar.Cam.primitive.JDPoint;

public class jkeisan
{
	//四捨五入のパラメータ
	public static final int SUTI_45    = 1;		//標準四捨五入
	public static final int SUTI_UP    = 2;		//全て繰り上げ
	public static final int SUTI_DOWN  = 3;		//全て切り捨て
	
	/**
	 * Public and not final, so changing it changes every EQ result, including the parallel and
	 * end-point tests in __BeComm_CheckCross2.
	 */
	public static double DEFAULT_DBLMINVALUE = 0.000001;
	public final static double pi = 3.14159265358979323846;
	
	/**
	 * 二つの値が等しいか
	 * */
	public static boolean EQ(double dbl_a,double dbl_b)
	{
		//二つの値の差分を取る
		double diff = Math.abs(dbl_a - dbl_b);
		// Absolute, not relative: 1000000 and 1000000.5 count as different, as do two values
		// exactly 0.000001 apart.
		if(diff < DEFAULT_DBLMINVALUE ) return true;
		else return false;
	}
	
	/**
	 *正の値で長さを取得する
	 * */
	public static double __BeComm_CalcLength(double x,double y)
	{
		double x2;
		double y2;
		double ret;
		x2 = x * x;
		y2 = y * y;
		// From the origin to (x, y); for example 3 and 4 give 5.
		ret = Math.sqrt(x2 + y2);
		return ret;
	}
	
	/**
	 * 距離を算定
	 * */
	public static double __BeComm_CalcLengthPnt(double x1,double y1,double x2,double y2)
	{
		double dx;
		double dy;
		dx = x2 - x1;
		dy = y2 - y1;
		return __BeComm_CalcLength(dx, dy);
	}
	
	/**
	 * 距離を算定
	 * */
	public static double __BeComm_CalcLengthPnt(CPoint pFrom,CPoint pTo)
	{
		double dx;
		double dy;
		dx = (double)(pTo.x - pFrom.x);
		dy = (double)(pTo.y - pFrom.y);
		return __BeComm_CalcLength(dx, dy);
	}
	/**
	 * 距離を算定
	 * */
	public static double __BeComm_CalcLengthPnt(JDCircle jFrom,JFPoint pTo)
	{
		double dx;
		double dy;
		dx = pTo.x - jFrom.x;
		dy = pTo.y - jFrom.y;
		return __BeComm_CalcLength(dx, dy);
	}
	
	/**
	 * 距離を算定
	 * */
	public static double __BeComm_CalcLengthPnt(JFPoint pFrom,JFPoint pTo)
	{
		double dx;
		double dy;
		dx = (double)(pTo.x - pFrom.x);
		dy = (double)(pTo.y - pFrom.y);
		return __BeComm_CalcLength(dx, dy);
	}
	
	/**
	 * 距離を算定
	 * */
	public static double __BeComm_CalcLengthPnt(JDPoint pFrom,JDPoint pTo)
	{
		double dx;
		double dy;
		dx = pTo.x - pFrom.x;
		dy = pTo.y - pFrom.y;
		
		return __BeComm_CalcLength(dx, dy);
	}
	/**
	 * 点を取得
	 * bkaku		trueの時は、角度単位
	 * */
	public static JDPoint __BeComm_CalcPoint(double x,double y,double kyori,double kaku,boolean bKaku)
	{
		JDPoint pnt = new JDPoint();
		double radu;
		double nx;
		double ny;
		if(bKaku == true){
			// Degrees to radians, so 90 becomes pi/2.
			kaku = kaku * pi;
			kaku = kaku/180;
		}

		radu = kaku;
		
		nx = Math.cos(radu) * kyori;
		ny = Math.sin(radu) * kyori;
		
		nx += x;
		// The sine part is subtracted, so from (0,0) at distance 10 and 90 degrees the point is
		// (about 0, -10).
		ny = y - ny;
		
		pnt.x = nx; 
		pnt.y = ny;

		return pnt;
		
	}
	
	/**
	 * 点を取得2
	 * bkaku		trueの時は、角度単位
	 * */
	public static JDPoint  __BeComm_CalcPoint2(double x,double y,double kyori,double kaku,boolean bKaku)
	{
		JDPoint pnt = new JDPoint();
		double radu;
		double nx;
		double ny;
		if(bKaku == true){
			kaku = kaku * pi;
			kaku = kaku/180;
		}

		radu = kaku;
		
		nx = Math.cos(radu) * kyori;
		ny = Math.sin(radu) * kyori;
		
		nx += x;
		// Unlike __BeComm_CalcPoint, the sine part is added, so the same input gives (about 0,
		// 10).
		ny = y + ny;
		
		pnt.x = nx; 
		pnt.y = ny;

		return pnt;
		
	}
	
	/**
	 * 2線分の交点を算定する
	 * 平行な場合は座標にDouble.MAX_VALUEを返す
	 * */
	public static JDPoint __BeComm_CheckCross2(double x1,double y1,double x2,double y2,double x3,double y3,double x4,double y4)
	{
		// The result is where the two lines through the given points meet; it is not checked
		// against the segments' ends.
		JDPoint PntRes = new JDPoint();
		PntRes.y = Double.MAX_VALUE;
		PntRes.x = Double.MAX_VALUE;
		
		double dy1 = y2 - y1;
		double dx2 = x4 - x3;
		double dy2 = y4 - y3;
		double dx1 = x2 - x1;
		double m1 = dy1 * dx2;
		double m2 = dy2 * dx1;
		double dBtm = m2 - m1;
		
		//平行な場合は交点なし
		if(EQ(dBtm,0) == true){
			return PntRes;
		}
		
		//交点を算定する
		PntRes.x = -(m1 * x1 - m2 * x3 + (y3 - y1) * dx1 * dx2) / dBtm;
		PntRes.y = (m2 * y1 - m1 * y3 + (x3 - x1) * dy1 * dy2) / dBtm;
		
		//端点に十分近い場合は端点の値に合わせる
		if(EQ(__BeComm_CalcLength(PntRes.x - x1, PntRes.y - y1),0) == true){
			PntRes.x = x1;
			PntRes.y = y1;
		}
		if(EQ(__BeComm_CalcLength(PntRes.x - x2, PntRes.y - y2),0) == true){
			PntRes.x = x2;
			PntRes.y = y2;
		}
		if(EQ(__BeComm_CalcLength(PntRes.x - x3, PntRes.y - y3),0) == true){
			PntRes.x = x3;
			PntRes.y = y3;
		}
		if(EQ(__BeComm_CalcLength(PntRes.x - x4, PntRes.y - y4),0) == true){
			PntRes.x = x4;
			PntRes.y = y4;
		}
		
		return PntRes;
	}

	/**
	 * 特異点から作業点への角度（度）を0～360で返す
	 * */
	public static double kakudo_cal(double tokuiten_x,double tokuiten_y,double sagyouten_x,double sagyouten_y)
	{
	double p3;
	double x1;
	double y1;
	double x2;
	double y2;
	
	x1 = tokuiten_x;
	y1 = tokuiten_y;

	x2 = sagyouten_x - x1;
	y2 = sagyouten_y - y1;

	// Offsets of 0.0001 or less are set to 0 so points near an axis give exactly 0, 90, 180 or
	// 270, and the same point twice gives 0.
	if (Math.abs(x2) <= 0.0001) {
    	x2 = 0;
	}
	if (Math.abs(y2) <= 0.0001) {
    	y2 = 0;
	}

	if (x2 >= 0 && y2 == 0) {
    	p3 = 0;
	} else if (x2 < 0 && y2 == 0) {
    	p3 = 180;
	} else if (y2 >= 0 && x2 == 0) {
    	p3 = 90;
	} else if (y2 < 0 && x2 == 0) {
    	p3 = 270;
	} else {
    	// atan2 gives -180 to 180 degrees; negatives get 360 added, so offsets (1, -1) give -45
    	// and then 315.
    	p3 = Math.atan2(y2, x2) * 180 / Math.PI;
    	if (p3 < 0) {
        	p3 = p3 + 360;
    	}
	}
		return p3;
	}
	
	/**
	 * (x,y)-(x1,y1)を通る直線へ(x2,y2)から下ろした垂線の足を返す
	 * */
	public static JDPoint suisen(double x,double y,double x1,double y1,double x2,double y2)
	{
		double p5_x = 0;						//変数の初期化
		double p5_y = 0;						//変数の初期化
		double dx = 0;				// ←ここに傾きを入力
	
		double result1;
		double result2;

		// A vertical line gives the foot (x, y2) and a horizontal one (x2, y), without dividing by
		// a near-zero run.
		if (Math.abs(x - x1) < 0.0001) {							//線の成分xの差が0.0001より小さい場合

    		result1 = x;									//自分のデータ部にxとセット
    		result2 = y2;									//自分のデータ部にy2とセット

		} else if (Math.abs(y - y1) < 0.0001) {		//線の成分yの差が0.0001よりは小さい場合

    		result1 = x2;									//自分のデータ部にx2とセット
    		result2 = y;									//自分のデータ部にyとセット

		} else {												//上記以外の場合

    		dx = (y1 - y) / (x1 - x);						//傾きをセット

    		// With slope m, the line is Y = m(X - x) + y; for the line (0,0)-(1,1) and the point
    		// (2,0), m = 1 and the foot is X = 2/2 = 1, Y = 1.
    		p5_x = (Math.pow(dx,2) * x - dx * y + dx * y2 + x2) / (Math.pow(dx,2) + 1);
    		p5_y = (Math.pow(dx,2) * x - dx * y + dx * y2 + x2) * dx / (Math.pow(dx,2) + 1) - dx * x + y;

    		result1 = p5_x;		//自分のデータ部にこの計算値をセット
    		result2 = p5_y;		//自分のデータ部にこの計算値をセット
		}
		JDPoint msg = new JDPoint();
		msg.x = result1;
		msg.y = result2;
		
		return msg;
	}
	
	public static double suti_cut(double input_num,int cut_suu, int sisyagonyu)
	{	//入力数値を指定桁で切り捨て、繰り上げ、四捨五入する。
    	double ans;
    	double mo;
    	double up;
    
    	// Any mode outside 1 to 3 falls back to standard rounding.
    	if( sisyagonyu < SUTI_45 || sisyagonyu > SUTI_DOWN ) {
        	sisyagonyu = SUTI_45;
    	}
    
    	// Scaling by 10 to the power cut_suu keeps that many decimals; a negative cut_suu rounds
    	// to tens and above, so -1 turns 1234 into 123.4.
    	ans = input_num * Math.pow(10,cut_suu);

    	if( ans < 0 ){
        	up = -1.0;
    	} else {
        	up = 1.0;
    	}
    
    	if( sisyagonyu == SUTI_45 ){
    		// The extra 0.000001 absorbs floating error; for SUTI_UP, 0.999999 raises any fraction
    		// above it: 1.205 at one digit gives 13.049999, floored to 1.3.
    		mo = 0.500001;
    	} else if( sisyagonyu == SUTI_UP ){
    		mo = 0.999999;
    	} else {
        	// The small addition lets float error such as 2.9999999 floor to 3 instead of 2.
        	mo = 0.000001;
    	}
    	
    	// Rounding works on the absolute value and restores the sign, so it is symmetric about
    	// zero: -1.25 at one digit with SUTI_45 gives floor(12.5 + 0.500001) = 13 and then -1.3,
    	// and -1.29 with SUTI_DOWN gives -1.2.
    	ans = Math.floor( Math.abs(ans) + mo ) / Math.pow(10,cut_suu) * up;
    
    	return(ans);
    	
	}

}
