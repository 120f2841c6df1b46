/*
 * Runnable base that keeps two objects given at construction in public fields, for a subclass's
 * run to use; its own run does nothing.
 */
package norririo.maruta.gaishuu.woodar.Cam.base;

/**
 * バックグランド実行関数(引数アリ)
 *
 */
public class Runnable3 implements Runnable{

	/**
	 * 保持
	 */
	public Object m_HolderObject=null;
	public Object m_HolderObject2=null;
	
	/**
	 * @param object
	 */
	public Runnable3(Object object,Object object2)
	{
		m_HolderObject=object;
		m_HolderObject2=object2;
	}

	public void run()
	{
		/* to override */
	}
	
	 
	
}
