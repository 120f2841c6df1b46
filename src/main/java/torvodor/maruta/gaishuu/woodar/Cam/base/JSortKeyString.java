/*
 * Mutable holder for a single String key, null until assigned.
 */
package torvodor.maruta.gaishuu.woodar.Cam.base;

public class JSortKeyString
{
	public String m_keyString = null;
	
}
