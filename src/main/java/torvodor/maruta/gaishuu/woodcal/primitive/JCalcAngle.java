/*
 * Brings an angle into the 0 to 360 range by adding or subtracting 360, testing with jmacro.LE2
 * and jmacro.GREQ2 with 6.0 as their third argument, and returns 0.0 when a step lands on either
 * end.
 */
package torvodor.maruta.gaishuu.woodcal.primitive;

public class JCalcAngle
{

	public static double __BeComm_RegularlyAngle(double iAngle)
	{
		double dAngle = 0;

		dAngle = iAngle;

		while (jmacro.LE2(dAngle, 0.0, 6.0))
		{
			dAngle += 360;
			if (jmacro.GREQ2(dAngle, 360.0, 6.0))
				return 0.0;
		}

		while (jmacro.GREQ2(dAngle, 360.0, 6.0))
		{
			dAngle -= 360;
			if (jmacro.LE2(dAngle, 0.0, 6.0))
				return 0.0;
		}

		return dAngle; // 0 <= dAngle <= 360
	}

}
