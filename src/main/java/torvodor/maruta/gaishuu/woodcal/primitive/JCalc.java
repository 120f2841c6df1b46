/*
 * Swaps the values held in two mutable double holders. A flag skips the swap when the pair is
 * already in the requested order. The nested class runs the same swap on plain doubles and returns
 * the two results through its getters.
 */
package torvodor.maruta.gaishuu.woodcal.primitive;

import torvodor.maruta.base.primitiv.JDouble;

public class JCalc
{

	static final int CHANGE_TYPE_NORMAL = 0;
	static final int CHANGE_TYPE_UP = 1;
	static final int CHANGE_TYPE_DOWN = 2;
	
	public static void __BeComm_ChangeDoubleValue(JDouble dval1, JDouble dval2, int backflag)
	{
		// With CHANGE_TYPE_UP the pair ends ascending: (5, 3) becomes (3, 5) and (3, 5) stays.
		// CHANGE_TYPE_DOWN leaves the pair descending, and any other flag always swaps.
		if (backflag == CHANGE_TYPE_UP && dval1.getValue() <= dval2.getValue())
			return;
		if (backflag == CHANGE_TYPE_DOWN && dval1.getValue() >= dval2.getValue())
			return;
		double dtemp1;
		dtemp1 = dval1.getValue();
		dval1.SetValue(dval2.getValue());
		dval2.SetValue(dtemp1);
	}
	
	public static class __BeComm_ChangeDoubleValueClass
	{
		double answrD1 = 0;
		double answrD2 = 0;
		public __BeComm_ChangeDoubleValueClass(double d1, double d2, int backflag)
		{
			JDouble dval1 = new JDouble(d1);
			JDouble dval2 = new JDouble(d2);
			JCalc.__BeComm_ChangeDoubleValue(dval1, dval2, backflag);
			answrD1 = dval1.getValue();
			answrD2 = dval2.getValue();
		}
		public double GetDouble1()
		{ double D1;
			D1 = answrD1;
			return D1;
		}
		public double GetDouble2()
		{ double D1;
			D1 = answrD2;
			return D1;
		}
	}
	

}
