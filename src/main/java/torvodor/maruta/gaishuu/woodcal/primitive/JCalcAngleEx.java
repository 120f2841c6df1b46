/*
 * Numeric helpers: addition and subtraction that truncate the result at a power of ten chosen from
 * the operand sizes, half-away-from-zero rounding to a number of decimals, a direction angle
 * between two points under four axis conventions, and a polygon area. The area routine relies on
 * the first three. It splits each coordinate into a large part and a remainder, then forms the
 * cross terms with __BeComm_AddValue and __BeComm_SubValue. After every point it rounds the
 * running sums with __BeComm_CutValue.
 */
package torvodor.maruta.gaishuu.woodcal.primitive;

import java.util.ArrayList;

import torvodor.maruta.gaishuu.woodar.Cam.base.jkeisan;
import torvodor.maruta.gaishuu.woodar.Cam.primitive.JDPoint;

public class JCalcAngleEx
{

	public static final int CALC_TYPE_NORMAL_ARITHMETIC = 0; // 通常角度測量数学計算TYPE
	public static final int CALC_TYPE_NORMAL_SURVEY = 1; // 通常角度測量測量計算TYPE
	public static final int CALC_TYPE_WINDOW_ARITHMETIC = 2; // WINID角度測量数学計算TYPE
	public static final int CALC_TYPE_WINDOW_SURVEY = 3; // WINID角度測量測量計算TYPE

	/**
	 * 引数1＋引数2 (丸め誤差を補正した値)
	 *
	 * @param d1
	 * @param d2
	 * @return
	 */
	public static double __BeComm_AddValue(double d1, double d2)
	{

		double d3 = d1 + d2;
		double d5 = 1;
		double d4, d6;
		double r, err;
		double i;
		int p;

		if (d3 < 0)
			d5 = -1;
		d3 = Math.abs(d3);
		d4 = Math.abs(d1);
		d1 = d4;
		d4 = Math.abs(d2);
		d2 = d4;
		d6 = Math.max(d1, d2);
		// The sum can be no larger than the bigger magnitude only when the operands have opposite
		// signs. Same-sign sums and 0 + 0 are therefore returned unchanged.
		if ( (d3 > d6) || (d6 == 0))
			return (d3 * d5);
		// p is chosen so the larger magnitude keeps 15 digits in total: for 123.4 the loop ends at
		// p = 12, and for 0.05 it ends at p = 16.
		d4 = Math.max(d1, d2);
		if (d4 >= 1)
		{
			p = 15;
			do
			{
				p--;
				d4 /= 10;
			}
			while ( (d4 >= 1) && (p > 0));
		}
		else
		{
			p = 14;
			do
			{
				p++;
				d4 *= 10;
			}
			while ( (d4 < 1));
		}
		r = Math.pow(10, p);
		// Adds 2^-53 of each operand's magnitude before flooring, so a result just below a cut
		// point is not dropped a whole step. Flooring the magnitude then truncates toward zero.
		err = (Math.abs(d1) * Math.pow(2, -53)) + (Math.abs(d2) * Math.pow(2, -53));
		i = d3 + err;
		i = i * r;
		d6 = Math.floor(i);
		d3 = d6 / r;
		d3 = d3 * d5;

		return d3;
	}

	/**
	 * @param pSts
	 * @param eSts
	 * @param Type
	 * 			     0:通常角度測量数学計算類型 X軸起算、角 CCW X軸は右基準 Y軸は上基準
	 * 			     1:通常角度測量測量計算類型 X軸起算、角 CW X軸は上基準 Y軸は右基準
	 * 			     2:WINID角度測量数学計算類型 X軸起算、角 CW X軸は右基準 Y軸は下基準
	 * 			     3:WINID角度測量測量計算類型 X軸起算、角 CCW X軸は下基準 Y軸は右基準
	 * @return   -   AfterAngle(戻される角度)
	 */
	public static double __BeComm_CalcAngleEx(JDPoint pSts, JDPoint eSts, int Type)
	{
		double x, y;
		double AfterAngle = 0;

		// Each type maps the two coordinate deltas onto the x and y given to atan2. Types 2 and 3
		// negate one delta compared with types 0 and 1, and any other type returns 0.
		switch (Type)
		{
			case 0:
				x = eSts.x - pSts.x;
				y = eSts.y - pSts.y;
				break;

			case 1:
				x = eSts.y - pSts.y;
				y = eSts.x - pSts.x;
				break;

			case 2:
				x = eSts.x - pSts.x;
				y = pSts.y - eSts.y;
				break;

			case 3:
				x = eSts.y - pSts.y;
				y = pSts.x - eSts.x;
				break;

			default:
				AfterAngle = 0;
				return AfterAngle;
		}

		// Coincident and axis-aligned cases are set directly: equal points give 0, a pure y delta
		// gives 90 or 270, and a pure x delta gives 0 or 180.
		if (jmacro.EQ(x, 0))
		{ // ｘが”0”の場合
			if (jmacro.EQ(y, 0))
			{
				AfterAngle = 0;
			}
			else
			{
				if (jmacro.GREQ(y, 0))
				{
					AfterAngle = 90;
				}
				else
				{
					AfterAngle = 270;
				}
			}
		}
		else
		{
			// ｙが”0”の場合
			if (jmacro.EQ(y, 0))
			{
				if (jmacro.GREQ(x, 0))
				{
					AfterAngle = 0;
				}
				else
				{
					AfterAngle = 180;
				}
			}
			else
			{
				// atan2 returns a value in (-π, π]. It is converted by
				// jmacro.__BeComm_ChangeRagToDeg and then normalised by __BeComm_RegularlyAngle.
				AfterAngle = JCalcAngle.__BeComm_RegularlyAngle(jmacro.__BeComm_ChangeRagToDeg(Math.atan2(y, x)));
			}
		}

		return AfterAngle;
	}

	/**
	 * Valueを小数点以下intDigits桁で四捨五入する。Point0Digitsは使用しない。
	 * 
	 * @param Value
	 * @param intDigits
	 * @param Point0Digits
	 * @return
	 */
	public static double __BeComm_CutValue(double Value, int intDigits, int Point0Digits)
	{
		double dval1;
		double dval2;
		double dval4;

		if (Value < 0)
		{
			dval4 = -1;
		}
		else
		{
			dval4 = 1;
		}

		dval1 = 1;
		// An intDigits of 0 or below leaves the scale at 1, so the value is rounded to a whole
		// number.
		if (intDigits > 0)
			dval1 = Math.pow(10, intDigits);

		// Rounds half away from zero on the magnitude, after a 2^-53 relative nudge. For 1.25 at
		// one digit: 12.5 + 0.5 floors to 13, giving 1.3. For -1.25 the result is -1.3.
		dval2 = Math.abs( (Value + (Value * Math.pow(2, -53))) * dval1) + 0.5;
		dval2 = Math.floor(dval2) / dval1;
		dval2 *= dval4;

		return dval2;
	}

	/**
	 * 引数1−引数2 (丸め誤差を補正した値)
	 *
	 * @param dVal1
	 * @param dVal2
	 * @return dAnswer
	 */
	public static double __BeComm_SubValue(double dVal1, double dVal2)
	{

		double dAnswer;
		{
			double d1;
			double d2;
			double d3;
			double d4;
			double d5;
			double d6;
			double d7;
			int p;
			double err;
			double i;

			d1 = (dVal1 - dVal2);
			if (d1 < 0)
				d5 = (-1);
			else
				d5 = 1;
			d2 = Math.abs(d1);
			d3 = Math.max(Math.abs(dVal1), Math.abs(dVal2));
			// A difference larger than either magnitude comes only from opposite-sign operands and
			// is returned unchanged, as is 0 - 0. The truncation below follows __BeComm_AddValue
			// step for step.
			if ( (d2 > d3) || (d3 == 0))
				return d1;
			d4 = d3;
			if (d4 >= 1)
			{
				p = 15;
				do
				{
					p--;
					d4 /= 10;
				}
				while ( (d4 >= 1) && (p > 0));
			}
			else
			{
				p = 14;
				do
				{
					p++;
					d4 *= 10;
				}
				while (d4 < 1);
			}
			d7 = Math.pow(10, p);
			err = (Math.abs(dVal1) * Math.pow(2, -53)) + (Math.abs(dVal2) * Math.pow(2, -53)); // 誤差
			i = d2 + err;
			i = i * d7;
			d6 = Math.floor(i);
			d3 = d6 / d7;
			d3 = d3 * d5;
			dAnswer = d3;
		}
		return dAnswer;

	}
	
	// 座標法で多角形の面積を求める。整数部と小数部を分けて計算し誤差を抑える。
	public static double __ScanData_GetMensekiTubo(ArrayList<JDPoint> aPointList, int INTbeforePlaces, int INTafterPlaces, int OUTbeforePlaces, int OUTafterPlaces)
	{
		double d7, d8;
		double d9;
		double double_format_0;
		double double_format_1;

		int pcount = aPointList.size();

		double[] double_475 = new double[2];
		double[] double_476 = new double[2];
		
		double dx, dy, dz, drw, dw;
		
		int i;
		int k;
		
		// Builds a padded ring: slot 0 holds the last point, slots 1 to pcount hold the points in
		// order, and the final slot holds the first point. Each point thus has its neighbours at
		// slots i and i + 2. An empty list fails at get(-1).
		JDPoint[] pPointArrays = new JDPoint[pcount + 2];
		
		for(i = 0; i < pPointArrays.length; i++)
			pPointArrays[i] = new JDPoint();
		
		for(i = 0; i < pPointArrays.length - 2; i++){
			pPointArrays[i + 1].x = aPointList.get(i).x;
			pPointArrays[i + 1].y = aPointList.get(i).y;
			pPointArrays[i + 1].x = __BeComm_CutValue(pPointArrays[i + 1].x, INTbeforePlaces, INTafterPlaces);
			pPointArrays[i + 1].y = __BeComm_CutValue(pPointArrays[i + 1].y, INTbeforePlaces, INTafterPlaces);
		}
		
		pPointArrays[0].x = aPointList.get(pPointArrays.length - 3).x;
		pPointArrays[0].y = aPointList.get(pPointArrays.length - 3).y;
		pPointArrays[pPointArrays.length - 1].x = aPointList.get(0).x;
		pPointArrays[pPointArrays.length - 1].y = aPointList.get(0).y;
		
		pPointArrays[0].x = __BeComm_CutValue(pPointArrays[0].x, INTbeforePlaces, INTafterPlaces);
		pPointArrays[0].y = __BeComm_CutValue(pPointArrays[0].y, INTbeforePlaces, INTafterPlaces);
		pPointArrays[pPointArrays.length - 1].x = __BeComm_CutValue(pPointArrays[pPointArrays.length - 1].x, INTbeforePlaces, INTafterPlaces);
		pPointArrays[pPointArrays.length - 1].y = __BeComm_CutValue(pPointArrays[pPointArrays.length - 1].y, INTbeforePlaces, INTafterPlaces);
		
		dx = 0;
		dy = 0;
		d8 = 0;
		d9 = 0;
		double_format_0 = 0;

		k = 0;
		// d7 = 10^INTbeforePlaces splits each value into a multiple of d7, truncated toward zero,
		// and a remainder. With 3, 12345.678 splits into 12000 and 345.678.
		d7 = Math.pow(10, INTbeforePlaces); // 下位桁数の基数
		for(i = 0; i < pcount; i++){
			double_475[0] = pPointArrays[i].x;
			double_format_0 = jkeisan.sgn(double_475[0]); // double_format_0は符号を表現
			double_475[0] = Math.abs(double_475[0]);
			double_475[0] = Math.floor(double_475[0] / d7); // 整数部計算Math.floor
			double_475[0] = double_475[0] * d7; // ベース倍数に戻す
			double_475[0] = double_format_0 * double_475[0];
			
			double_476[0] = __BeComm_SubValue(pPointArrays[i].x, double_475[0]);

			
			double_475[1] = pPointArrays[k + 2].x;
			double_format_0 = jkeisan.sgn(double_475[1]); // double_format_0は符号を表現
			double_475[1] = Math.abs(double_475[1]);
			double_475[1] = Math.floor(double_475[1] / d7); // 整数部計算Math.floor
			double_475[1] = double_475[1] * d7; // ベース倍数に戻す
			double_475[1] = double_format_0 * double_475[1];
			double_476[1] = __BeComm_SubValue(pPointArrays[k + 2].x, double_475[1]);
			
			// dx and dy are the split parts of the x difference between slot i and slot i + 2,
			// which are the neighbours of the point in slot i + 1.
			dx = __BeComm_SubValue(double_475[0], double_475[1]);
			dy = __BeComm_SubValue(double_476[0], double_476[1]);
			k++;

			dz = pPointArrays[k].y; // dz Ｙ値
			double_format_0 = jkeisan.sgn(dz); // 符号を表現
			dz = Math.abs(dz); // 絶対値
			dz = Math.floor(dz / d7); // 整数部
			dz = dz * d7; // ベース倍数に戻す
			dz = dz * double_format_0;
			
			dw = dz; // 整数部
			dz = __BeComm_SubValue(pPointArrays[k].y, dw); // dz 小数は残る

			// The product (dx + dy)(dw + dz) is expanded. Three terms go into the running total
			// d9, and the remainder-by-remainder term dz*dy goes into d8, kept apart. Summed over
			// all points, the terms give twice the signed area.
			drw = __BeComm_AddValue(dx * dw, dx * dz);
			drw = __BeComm_AddValue(drw, dy * dw);
			
			// ここの時点のdrwは整数＋小数。
			dz = __BeComm_AddValue(dz * dy, d8);
			drw = __BeComm_AddValue(d9, drw);
			
			// 値分析、桁丸め
			dz = __BeComm_CutValue(dz, OUTbeforePlaces, OUTafterPlaces);
			drw = __BeComm_CutValue(drw, OUTbeforePlaces, OUTafterPlaces);

			d8 = dz;
			d9 = drw; // ここの時点のdrwは整数＋小数。
		}

		// Moves the integer part of d8 into dw and keeps its fraction in drw.
		d7 = Math.floor(d8);
		dw = __BeComm_AddValue(d9, d7);
		drw = __BeComm_SubValue(d8, d7);
		double_format_0 = jkeisan.sgn(dw); // 符号を表現
		double_format_1 = jkeisan.sgn(drw);

		// When the two parts differ in sign, one unit is borrowed so both share a sign: dw = -5
		// with drw = 0.3 becomes -4 with -0.7, still -4.7.
		if (double_format_0 != double_format_1)
		{
			drw = __BeComm_AddValue(drw, double_format_0);
			dw = Math.abs(dw);
			dw = __BeComm_SubValue(dw, 1);
			dw = dw * double_format_0;
		}

		dz = __BeComm_AddValue(dw, drw);
		dz = __BeComm_CutValue(dz, OUTbeforePlaces, OUTafterPlaces);
		// The shoelace sum is twice the area, so it is halved. abs removes the sign that depends
		// on point order.
		dz = dz * 0.5;
		return (Math.abs(dz));

	}
}
