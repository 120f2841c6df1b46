package norririo.maruta.base;

import norririo.maruta.base.primitiv.CPoint;
import norririo.maruta.base.primitiv.JDCircle;
import torvodor.maruta.base.primitiv.JFPoint;
import norririo.maruta.gaishuu.woodar.Cam.primitive.JDPoint;

public class jkeisan {

	public static final double pi = Math.PI;
	
	/**
	 * Absolute tolerance shared by EQ. It is not final, so changing it shifts every comparison
	 * made through EQ.
	 */
	public static double DEFAULT_DBLMINVALUE=0.000001;
	public static final int SUTI_45=1;
	public static final int SUTI_UP=2;
	public static final int SUTI_DOWN=3;
	
	
	/**
	 * True when the values differ by less than DEFAULT_DBLMINVALUE. The tolerance is absolute and
	 * does not scale with the size of the values.
	 */
	public static boolean EQ(double val1,double val2){
		if(Math.abs(val1-val2)< DEFAULT_DBLMINVALUE)return true;
		return false;
	}
	
	/**
	 * ２点間距離を計算(オフセット無し)
	 * @param w
	 * @param h
	 * @return　
	 */
	public static double __BeComm_CalcLength(double w, double h) {
		return Math.sqrt(w*w + h*h);
	}

	/**
	 * ２点間距離を測定(オフセット有り)
	 * @param x1
	 * @param y1
	 * @param x2
	 * @param y2
	 * @return
	 */
	public static double __BeComm_CalcLengthPnt(double x1, double y1, double x2, double y2) {
		return __BeComm_CalcLength(x2 - x1, y2 - y1);
	}

	/**
	 * ２点間距離を測定(オフセット有り)
	 * @param pnt1
	 * @param pnt2
	 * @return
	 */
	public static double __BeComm_CalcLengthPnt(CPoint pnt1,CPoint pnt2) {
		return __BeComm_CalcLength(pnt2.x - pnt1.x, pnt2.y - pnt1.y);
	}

	/**
	 * ２点間距離を測定(オフセット有り)
	 * @param circle1
	 * @param pnt2
	 * @return
	 */
	public static double __BeComm_CalcLengthPnt(JDCircle circle1, JFPoint pnt2) {
		return __BeComm_CalcLength(pnt2.x - circle1.x, pnt2.y - circle1.y);
	}

	/**
	 * ２点間距離を測定(オフセット有り)
	 * @param pnt1
	 * @param pnt2
	 * @return
	 */
	public static double __BeComm_CalcLengthPnt(JFPoint pnt1, JFPoint pnt2) {
		return __BeComm_CalcLength(pnt2.x - pnt1.x, pnt2.y - pnt1.y);
	}

	/**
	 * ２点間距離を測定(オフセット有り)
	 * @param pnt1
	 * @param pnt2
	 * @return
	 */
	public static double __BeComm_CalcLengthPnt(JDPoint pnt1, JDPoint pnt2) {
		return __BeComm_CalcLength(pnt2.x - pnt1.x, pnt2.y - pnt1.y);
	}
	
	

	
	/***
	 * 指定座標を指定の角度(deg)を使って算出する
	 * 画面座標に合わせてyは減算する
	 * @param cx 指定座標
	 * @param cy 指定座標
	 * @param dimetor 距離
	 * @param rot 角度
	 * @param isRot 角度をラジアンでなくdegで使うならtrue
	 * @return 出来上がった点
	 */
	public static JDPoint __BeComm_CalcPoint(double cx ,double cy , double dimetor, double rot,boolean isRot) {
		JDPoint point = new JDPoint();
		
		if( isRot == true){
			rot = rot * pi / 180.0;
		}
		point.x = cx + (Math.cos(rot) * dimetor);
		// y is subtracted so a positive angle points upward on a screen whose y grows downward. 90
		// deg from (0,0) at distance 10 gives (0,-10).
		point.y = cy - (dimetor * Math.sin(rot));
		return point;
	}

	/***
	 * 指定座標を指定の角度(deg)を使って算出する
	 * @param cx 指定座標
	 * @param cy 指定座標
	 * @param dimetor 距離
	 * @param rot 角度
	 * @param isRot 角度をラジアンでなくdegで使うならtrue
	 * @return 出来上がった点
	 */
	public static JDPoint __BeComm_CalcPoint2(double cx ,double cy , double dimetor, double rot,boolean isRot) {
		JDPoint point = new JDPoint();
		if( isRot == true){
			rot = rot * pi / 180.0;
		}
		point.x = cx + (Math.cos(rot) * dimetor);
		// Unlike __BeComm_CalcPoint, y is added, so 90 deg from (0,0) at distance 10 gives (0,10).
		point.y = cy + (dimetor * Math.sin(rot));
		return point;
	}
	
	/**
	 * 2直線の交点を求める。平行な場合はx,yともDouble.MAX_VALUEを返す
	 */
	public static JDPoint __BeComm_CheckCross2(double jx1, double jy1, double jx2, double jy2, //1ヘンの角１，角２
			double jx3,double jy3, double jx4,double jy4  //2ヘンの角
			)
	{
		JDPoint rpnt=new JDPoint();
		rpnt.y = Double.MAX_VALUE;
		rpnt.x = Double.MAX_VALUE;

		double dy12 = jy2 - jy1;
		double dx34 = jx4 - jx3;
		double dy34 = jy4 - jy3;
		double dx12 = jx2 - jx1;
		double a1 = dy12 * dx34;
		double a2 = dy34 * dx12;
		// d is zero when both lines run in the same direction. The lines count as infinite, so the
		// crossing may lie outside both segments.
		double d = a2 - a1;

		// 平行なら交点なし
		if (EQ(d, 0.0)) {
			return rpnt;
		}

		rpnt.x = -(a1 * jx1 - a2 * jx3 + (jy3 - jy1) * dx12 * dx34) / d;
		rpnt.y = (a2 * jy1 - a1 * jy3 + (jx3 - jx1) * dy12 * dy34) / d;
		
		// 端点にほぼ一致する場合は端点に合わせる
		if( EQ(__BeComm_CalcLength(rpnt.x-jx1,rpnt.y-jy1), 0.0)){
			rpnt.x = jx1;
			rpnt.y = jy1;
		}
		if( EQ(__BeComm_CalcLength(rpnt.x-jx2,rpnt.y-jy2), 0.0)){
			rpnt.x = jx2;
			rpnt.y = jy2;
		}
		if( EQ(__BeComm_CalcLength(rpnt.x-jx3,rpnt.y-jy3), 0.0)){
			rpnt.x = jx3;
			rpnt.y = jy3;
		}
		if( EQ(__BeComm_CalcLength(rpnt.x-jx4,rpnt.y-jy4), 0.0)){
			rpnt.x = jx4;
			rpnt.y = jy4;
		}

		return rpnt;
}

	/****
	 * 角度算出
	 * @param x1 原点位置
	 * @param y1 原点位置
	 * @param x2 該当点
	 * @param y2 該当点
	 * @return 原点から該当点から算出した角度 (度)
	 */
	public static double kakudo_cal(double x1,double y1,double x2,double y2){
	    double p1,p2;
	    double hx,hy,kakudo;

	    hx=x2-x1;
	    hy=y2-y1;

	    // Offsets within 0.0001 count as zero, so nearly axis-aligned directions return exactly 0,
	    // 90, 180 or 270. Coincident points give 0.
	    if(Math.abs(hx)<=0.0001) hx=0;
	    if(Math.abs(hy)<=0.0001) hy=0;

	    if(hx>=0 && hy==0){
	        kakudo=0;
	    }
	    else if(hx<0 && hy==0){
	        kakudo=180;
	    }
	    else if(hy>=0 && hx==0){
	        kakudo=90.0;
	    }
	    else if(hy<0 && hx==0){
	        kakudo=270.0;
	    }
	    else{
	        p1=hy;
	        p2=hx;
	        // Angles run counterclockwise with y up. An offset of (-1,-1) gives -135, which
	        // becomes 225, so results stay in [0,360).
	        kakudo=Math.atan2(p1,p2);
	        kakudo=kakudo*180.0/pi; /* 角度へ変換 */
	        if(kakudo<0) kakudo+=360.0;
	    }
	    return kakudo;
	}

	/*
	 * 該当座標から2点を通る直線へ下ろした垂線の足を求める
	 */
	public static JDPoint suisen(double x1, double y1, // 基準座標
			double x2, double y2, // 線分
			double x3, double y3// 該当座標
	){
		double suisen_x ;
		double suisen_y ;
		JDPoint rpnt = new JDPoint();
	/* 2点 x1 = x2    (x = c ) */
		if (Math.abs(x1 - x2) < 0.0001){
			suisen_x = x1;
			suisen_y = y3;
		}/* 2点 y1 = y2    (y = b ) */
		else if (Math.abs(y1 - y2) < 0.0001){
			suisen_x = x3;
			suisen_y = y1;
		}
	/*通常 2点座標から y=ax+b を作成 */
		else{
			/* 
			 * 傾き = (y2-y1)/(x2-x1)
			 */
			double a = (y2 - y1) / (x2 - x1);
			double aax1 = Math.pow(a, 2.0) * x1;
			double ay1 = a * y1;
			double ay3 = a * y3;
			
			suisen_x = (aax1 - ay1 + ay3 + x3)
					 / (Math.pow(a, 2.0) + 1.0);
			suisen_y = (Math.pow(a, 2.0) * x1 - ay1 + ay3 + x3) * a
					/ (Math.pow(a, 2.0) + 1.0) - a * x1 + y1;

		}
		rpnt.x = suisen_x;
		rpnt.y = suisen_y;
		
		return rpnt;
	};

	/*
	 * 数値を小数点以下の桁数を指定し四捨五入
	 * @param data 元データ
	 * @param mode 桁数
	 * @param uporsita 0d5処理
	 * 
	 * 例
	 * 
	 * suti_cut(1.236, 2, jkeisan.SUTI_45) = 1.24  四捨五入
	 * suti_cut(1.236, 2, jkeisan.SUTI_UP) = 1.24  切り上げ
	 * suti_cut(1.236, 2, jkeisan.SUTI_DOWN) = 1.23　切り捨て
	 */
	public static double suti_cut(double data, int mode ,int uporsita){

		double base = 1f;
		double dout;
		double ifrac;
		if (uporsita < SUTI_45 || uporsita > SUTI_DOWN)
			uporsita = SUTI_45;
		base = Math.pow(10.0,mode);
		ifrac = data *base;
		
		double mul = 1.0;
		// Rounding works on the magnitude and then restores the sign, so -1.236 at 2 digits gives
		// -1.24.
		if(ifrac < 0)mul = -1.0;
		
		if (uporsita == SUTI_45)
			ifrac = (Math.floor(Math.abs(ifrac)+0.500001) );
		else if (uporsita ==SUTI_UP )
			ifrac = (Math.ceil(Math.abs(ifrac)-0.000001) );
		else
			ifrac = (Math.floor(Math.abs(ifrac)+0.000001) );

		double powValue = Math.pow(10.0, mode);
		dout= ifrac /powValue * mul;

		return dout;

	}

	
	
	

}
