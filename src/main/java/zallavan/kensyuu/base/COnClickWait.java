/*
 * Debounces clicks: IsBeforeClickTime returns true only when more than 300 ms have passed since
 * the previous call. It records the time on every call, including rejected ones, and
 * ClearBeforeTime lets the next call pass.
 */
package zallavan.kensyuu.base;

public class COnClickWait{
	public void ClearBeforeTime( ){
		m_lgBeforeClickTime = 0;	
	}
	public boolean IsBeforeClickTime( ){
		boolean rc = false;
		long lgCurrwntTime = System.currentTimeMillis();
		long lgDif = lgCurrwntTime - m_lgBeforeClickTime;
		//前回クリックから300msより長いかどうか
		if( lgDif > 300){
			rc = true;
		}
		m_lgBeforeClickTime = lgCurrwntTime;
		return( rc);
	}
	
	private long m_lgBeforeClickTime = 0;
}
