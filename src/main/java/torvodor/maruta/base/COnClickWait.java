package torvodor.maruta.base;

public class COnClickWait
{
	//クリック時間
	private long m_lgBeforeClickTime = 0;
    public boolean IsBeforeClickTime()
    { 
    	long lgsysmmTime = System.currentTimeMillis();
    	long lgret;

    	// The time is updated on every call, even a rejected one. Taps keep failing until a gap
    	// over 300 ms, and the first call always passes.
    	lgret =  lgsysmmTime - m_lgBeforeClickTime;
		boolean brt = ((lgret)  > 300);
		
		//クリック時間セット
		m_lgBeforeClickTime = lgsysmmTime;
		
		//前回のクリックから300msを超えていればtrue
		return brt;
    }
}
