/*
 * Runnable holding two objects given at construction; run does nothing until a subclass overrides
 * it.
 */
package zallavan.kensyuu.base;

public class Runnable3 implements Runnable{
	public Object m_HolderObject = null;
	public Object m_HolderObject2 = null;
	public Runnable3( Object jHolderObject,Object jHolderObject2 )
	{
		m_HolderObject 	= jHolderObject;
		m_HolderObject2 = jHolderObject2; 
	}

	@Override
	public void run() {
		
	}

}
