/*
 * Computes segment angles under four coordinate conventions, adds and subtracts doubles with
 * binary rounding error trimmed, rounds to a digit count, and measures a polygon's area. For the
 * area, vertices are rounded with __BeComm_CutValue and wrapped at both ends. Then (previous x
 * minus next x) times y is summed over every vertex, a shoelace form equal to twice the signed
 * area, with each factor split into a multiple of 10^iRN and a remainder.
 */
package norririo.maruta.gaishuu.woodcal.primitive;

import java.util.ArrayList;

import norririo.maruta.gaishuu.woodar.Cam.base.jkeisan;
import norririo.maruta.gaishuu.woodar.Cam.primitive.JDPoint;

public class JCalcAngleEx {


//Enum(s):	
	//角度計算方法種別
public static final int CALC_TYPE_NORMAL_ARITHMETIC = 0;       //標準算術座標系/Normal Arithmetic Coordinate
public static final int CALC_TYPE_NORMAL_SURVEY = 1;           //標準測量座標系/Normal Survey Coordinate
public static final int CALC_TYPE_WINDOW_ARITHMETIC = 2;       //ウィンドウ算術座標系/Windowed Arithmetic Coordinate
public static final int CALC_TYPE_WINDOW_SURVEY = 3;           //ウィンドウ測量座標系/Windowed Survey Coordinate


	

//Function(s)
	/**
	 * 線分p1_moto-p2_saki上の角度を求めるが、度で帰す。
	 * @param p1_moto 始点
	 * @param p2_saki 終点
	 * @param kesannTypeRef 角度計算方法種別(CALC_TYPE_*)
	 * @return 角度（度）
	 */
	public static double __BeComm_CalcAngleEx(JDPoint p1_moto,JDPoint p2_saki,int kesannTypeRef)
	{
		double kakkakkkk = 0;
		double ht = 0, va = 0;

		// Survey conventions swap the roles of x and y, and window conventions negate the vertical
		// difference; an unknown type leaves both differences at 0.
		switch (kesannTypeRef) {
		case CALC_TYPE_NORMAL_ARITHMETIC:
			ht = p2_saki.x - p1_moto.x;
			va = p2_saki.y - p1_moto.y;
			break;
		case CALC_TYPE_NORMAL_SURVEY:
			ht = p2_saki.y - p1_moto.y;
			va = p2_saki.x - p1_moto.x;
			break;
		case CALC_TYPE_WINDOW_ARITHMETIC:
			ht = p2_saki.x - p1_moto.x;
			va = p1_moto.y - p2_saki.y;
			break;
		case CALC_TYPE_WINDOW_SURVEY:
			ht = p2_saki.y - p1_moto.y;
			va = p1_moto.x - p2_saki.x;
			break;

		}
		if (jmacro.EQ(ht, 0))
			if (jmacro.EQ(va, 0))
				return 0;
			else if (jmacro.GREQ(va, 0))
				return 90;
			else
				return 270;
		else if (jmacro.EQ(va, 0))
			if (jmacro.GREQ(ht, 0))
				return 0;
			else
				return 180;
		
		kakkakkkk = JCalcAngle.__BeComm_RegularlyAngle(jmacro.__BeComm_ChangeRagToDeg(Math.atan2(va, ht)));
		
		return kakkakkkk;
	}
	
/**
 * Returns the raw difference when its magnitude exceeds both operands or both are 0; otherwise it
 * keeps the larger operand's 15 significant digits as decimal places, e.g. 123.4 gives 12 decimals
 * and 0.3 gives 15.
 */
public static double __BeComm_SubValue(double dbl1,double dbl2)
{
	
	double answe = dbl1 - dbl2;
	double dbl3, dbl4;
	double signbit;
	
	int keta;
	
	signbit = (double)(answe < 0 ? -1 : 1);

	dbl3 = Math.max(Math.abs(dbl1), Math.abs(dbl2));
	
	if(Math.abs(answe) > dbl3 || dbl3 == 0)
	{
		return answe;
	}
	if(dbl3 >= 1)
	{
		keta = 15;
		while(true)
		{
			keta--;
			dbl3 = dbl3 / 10;
			if(dbl3 < 1)break;
			if(keta <= 0) break;
		}
	}
	else
	{
		keta = 14;
		while(true)
		{
			keta++;
			dbl3 *= 10;
			if(dbl3 >= 1)break;
			
		}
	}
	dbl3 = Math.pow(10, keta);
	// Adds a bound of 2^-53 times each operand's magnitude before truncating, so SubValue(0.3,
	// 0.1) returns 0.2 rather than 0.19999999999999998.
	dbl4 = (Math.pow(2, -53) * Math.abs(dbl1))
	        +(Math.pow(2, -53) * Math.abs(dbl2));
	
	return (Math.floor((Math.abs(answe) + dbl4) * dbl3) / dbl3) * signbit;
}
/**
 * Same rounding as __BeComm_SubValue, applied to a sum; same-sign operands whose sum exceeds both
 * magnitudes take the early return.
 */
public static double __BeComm_AddValue(double dbl1,double dbl2)
{
	
	double answe = dbl1 + dbl2;
	double dbl3, dbl4;
	double signbit;
	
	int keta;
	
	signbit = (double)(answe < 0 ? -1 : 1);

	dbl3 = Math.max(Math.abs(dbl1), Math.abs(dbl2));
	
	if(Math.abs(answe) > dbl3 || dbl3 == 0)
	{
		return answe;
	}
	if(dbl3 >= 1)
	{
		keta = 15;
		while(true)
		{
			keta--;
			dbl3 = dbl3 / 10;
			if(dbl3 < 1)break;
			if(keta <= 0) break;
		}
	}
	else
	{
		keta = 14;
		while(true)
		{
			keta++;
			dbl3 *= 10;
			if(dbl3 >= 1)break;
			
		}
	}
	dbl3 = Math.pow(10, keta);
	dbl4 = (Math.pow(2, -53) * Math.abs(dbl1))
	        +(Math.pow(2, -53) * Math.abs(dbl2));
	
	return (Math.floor((Math.abs(answe) + dbl4) * dbl3) / dbl3) * signbit;

}

public static double __BeComm_CutValue(double dbl1, int keta, int kk)
{
	double signbit;
	double ketamai = 1;

	signbit = (double)(dbl1 < 0 ? -1 : 1);
	
	if(keta > 0)ketamai = Math.pow(10,keta);
	
	// The 2^-53 relative nudge lets halves stored just below .5 round away from zero; 1.25 with
	// keta 1 gives 1.3, and -2.5 with keta 0 gives -3.
	dbl1 += Math.pow(2,-53) * dbl1;
	
	dbl1 *= ketamai;
	dbl1 = Math.abs(dbl1);
	dbl1 = (Math.floor(dbl1 + 0.5) / ketamai) * signbit;
	return dbl1;
}


/**
 * iRN sets the coordinate decimals and the 10^iRN split unit, and iRM sets the decimals of the
 * running sums; an empty list throws at get(npn - 1).
 */
public static double __ScanData_GetMensekiTubo(ArrayList<JDPoint> iPNY, int iRN, int iBN, int iRM, int iBM)
{

	int npn;
	
	double Menseki = 0;

	
	npn = iPNY.size();
	//頂点座標群を用意
	double[] i = new double[2];
	double[] TempXX = new double[2];
	double[] i2 = new double[2];

	
	JDPoint[] arrPointD = new JDPoint[npn + 2]; //前後に仮の点を加えた頂点数
	
	for(int I = 0;I < npn + 2;I++)
	{
		arrPointD[I] = new JDPoint();
	}

	//元の頂点座標群をArrPointDへ
	for(int I = 0;I < npn;I++)
	{
		arrPointD[I+1].x = iPNY.get(I).x;
		arrPointD[I+1].y = iPNY.get(I).y;
		
		// 座標の小数点以下を切り捨てなどの数値操作
		arrPointD[I+1].x = __BeComm_CutValue(arrPointD[I+1].x, iRN, iBN);
		arrPointD[I+1].y = __BeComm_CutValue(arrPointD[I+1].y, iRN, iBN);
	
	}

	//仮コントロールポイントを設定「準備」
	arrPointD[0].x = iPNY.get(npn-1).x; //仮の開始点
	arrPointD[0].y = iPNY.get(npn-1).y;

	arrPointD[npn+1].x = iPNY.get(0).x; //仮の終了点
	arrPointD[npn+1].y = iPNY.get(0).y;
	
	//仮の点も同様に切り捨てなどの数値操作
	arrPointD[0].x = __BeComm_CutValue(arrPointD[0].x, iRN, iBN);
	arrPointD[0].y = __BeComm_CutValue(arrPointD[0].y, iRN, iBN);
	arrPointD[npn+1].x = __BeComm_CutValue(arrPointD[npn+1].x, iRN, iBN);
	arrPointD[npn+1].y = __BeComm_CutValue(arrPointD[npn+1].y, iRN, iBN);
	
	//小数点以下を有効桁数とした場合の均分化係数
	double bunso = Math.pow(10,iRN);
	
	double tubo1 = 0,tubo2 = 0;
	double k = 0,l = 0,m = 0;
	
	
	//Loop(i)
	for (int I = 0; I < npn; I++) {
		//前後の頂点のX座標をコピー
		TempXX[0] = arrPointD[I].x;
		TempXX[1] = arrPointD[I + 2].x;
		
		//Loop(j)
		for(int J = 0;J <= 1;J++)
		{
			//均分化係数単位で切り捨てた値
			i[J] = jkeisan.sgn(TempXX[J]) * Math.floor(Math.abs(TempXX[J]) / bunso) * bunso;
			//残りの端数
			i2[J] = __BeComm_SubValue(
					TempXX[J] , i[J] );
		}
		
		//前後の頂点のX座標の差（均分化値分）
		k = __BeComm_SubValue( i[0] ,
				                  i[1]  );
		
		//前後の頂点のX座標の差（端数分）
		m = __BeComm_SubValue( i2[0] , 
				                  i2[1]  );

		//対象頂点のY座標も同様に分ける
		double TempY = arrPointD[I + 1].y;
		double yBase = jkeisan.sgn(TempY) * Math.floor(Math.abs(TempY) / bunso) * bunso;
		double yFrac = __BeComm_SubValue(TempY, yBase);
		
		//均分化値を含む積の和
		l = __BeComm_AddValue(__BeComm_AddValue(k * yBase, k * yFrac), yBase * m);
		
		// l holds k·yBase + k·yFrac + m·yBase and tubo1 collects m·yFrac, so together they equal
		// (k + m)(yBase + yFrac), the full term for this vertex.
		tubo1 = __BeComm_AddValue(tubo1 , m * yFrac);
		tubo2 = __BeComm_AddValue(tubo2 , l);

		//ここで切り詰める
		tubo1 = __BeComm_CutValue(tubo1 , iRM , iBM);
		tubo2 = __BeComm_CutValue(tubo2 , iRM , iBM);
	}

	//端数側の整数部分を移す
	k = Math.floor(tubo1);
	tubo1 = __BeComm_SubValue(tubo1 , k);
	tubo2 = __BeComm_AddValue(tubo2 , k);

	double k2 = jkeisan.sgn(tubo2);
	
	//符号が異なる場合は１繰り下げる
	if(k2 != jkeisan.sgn(tubo1))
	{
		// With k2 = -1, tubo2 = -5 and tubo1 = 0.7 become -4 and -0.3, keeping the total -4.3.
		tubo1 = __BeComm_AddValue(tubo1 , k2);
		tubo2 = __BeComm_SubValue(
			Math.abs(tubo2) , (double)(1)
			);
		tubo2 *= k2;
	}

	
	Menseki = __BeComm_AddValue(tubo2 , tubo1);
	
	// Halving turns the doubled shoelace sum into area, and abs makes both vertex orders agree.
	Menseki = Math.abs(__BeComm_CutValue(Menseki, iRM, iBM) * 0.5);
	
	return Menseki;

}
	
}
