package norririo.maruta.gaishuu.woodar.Cam.base;

/**
 * バックグランド実行関数(引数アリ)
 *
 */
public class Runnable2 implements Runnable{

	/**
	 * 保持
	 */
	public Object m_HolderObject=null;
	
	/**
	 * @param object
	 */
	public Runnable2(Object object)
	{
		m_HolderObject=object;
	}

	public void run()
	{
		/* to override */
	}
	
	 
	
}
