/*
 * Shifts an angle in degrees by 360 per pass while jmacro.LE2 against 0 or jmacro.GREQ2 against
 * 360 holds, and returns the angle once neither does. It returns 0 instead when one step makes the
 * opposite test true.
 */
package norririo.maruta.gaishuu.woodcal.primitive;

public class JCalcAngle {
	//角度関連
	public static double __BeComm_RegularlyAngle(double angle)
	{
		double dbl = 0;
		
		while(true)
		{
			if(jmacro.LE2(angle,0,6))
			{
				angle+=360;
				if(!jmacro.GREQ2(angle,360,6))
					continue;
			}
			else if(jmacro.GREQ2(angle, 360,6))
			{
				angle-=360;
				if(!jmacro.LE2(angle,0,6))
					continue;
			}
			else return angle;
			
			break;
		}
		
		//範囲を飛び越えてしまった場合は０とする
	return dbl;
	}
}
