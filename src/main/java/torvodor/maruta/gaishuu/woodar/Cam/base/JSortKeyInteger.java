/*
 * Mutable holder for a single int key, starting at zero.
 */
package torvodor.maruta.gaishuu.woodar.Cam.base;

public class JSortKeyInteger
{
	public int m_keyInt = 0;
	
	
}
