/*
 * Do-nothing Runnable carrying one object for overriding subclasses to read.
 */
package torvodor.maruta.gaishuu.woodar.Cam.base;

public class Runnable2 implements Runnable
{
	public Object m_HolderObject = null;
	
	public Runnable2(Object InObj)
	{
		m_HolderObject = InObj;
	}
	
	public void run()
	{
		
	}
}
