/*
 * Puts two doubles into a requested order by swapping them in place when they are out of order.
 * This works either on JDouble holders directly or through a nested class that wraps plain doubles
 * and keeps the results.
 */
package norririo.maruta.gaishuu.woodcal.primitive;

import norririo.maruta.base.primitiv.JDouble;

public class JCalc {
	//Calculation Function(s)
	static final int CHANGE_TYPE_NORMAL = 0;
	static final int CHANGE_TYPE_UP   = 1;
	static final int CHANGE_TYPE_DOWN = 2;
	
	/**
	 * CHANGE_TYPE_UP keeps the pair when the first is not greater, and CHANGE_TYPE_DOWN keeps it
	 * when the first is not smaller; any other mode, CHANGE_TYPE_NORMAL included, always swaps. UP
	 * with (5, 2) gives (2, 5).
	 */
	public static void __BeComm_ChangeDoubleValue
	 (JDouble iDOVal1,JDouble iDOVal2,int iMode){
		double TempDouble;
	
		//条件をクリアしているのなら、OKとする
		if(iMode == CHANGE_TYPE_UP &&
		   iDOVal1.getValue() <=  iDOVal2.getValue())
		{
			return;
		}
		else if(iMode == CHANGE_TYPE_DOWN &&
				iDOVal1.getValue() >= iDOVal2.getValue())
		{
			return;
		}
		//クリアしていないなら引数が逆なので、変化させる
		else{
			TempDouble = iDOVal1.getValue();
			iDOVal1.SetValue(iDOVal2.getValue());
			iDOVal2.SetValue(TempDouble);
		}

		return;
	}


	public static class __BeComm_ChangeDoubleValueClass {
		double answrD1 = 0;
		double answrD2 = 0;
		
		public __BeComm_ChangeDoubleValueClass(double iDVal1,double iDVal2,int iMode){
			//プリミティブへ移行
			JDouble TJDO1 = new JDouble(iDVal1);
			JDouble TJDO2 = new JDouble(iDVal2);
			
			JCalc.__BeComm_ChangeDoubleValue(TJDO1,TJDO2,iMode);
			
			this.answrD1 = TJDO1.getValue();
			this.answrD2 = TJDO2.getValue();
			
			return;
		}
		
		public double GetDouble1(){
			return answrD1;
		}

		public double GetDouble2(){
			return answrD2;
		}
	}
	
}
