/*
 * Do-nothing Runnable carrying two objects, set at construction, for an overriding run to read.
 */
package torvodor.maruta.gaishuu.woodar.Cam.base;

public class Runnable3 implements Runnable
{
	public Object m_HolderObject = null;
	public Object m_HolderObject2 = null;
	
	public Runnable3(Object InObj,Object InObj2)
	{
		m_HolderObject = InObj;
		m_HolderObject2 = InObj2;
	}
	
	public void run()
	{
		
	}
}
