/*
 * Runnable whose run does nothing, carrying one object for an overriding run to read.
 */
package norririo.maruta.base;

public class Runnable2 implements Runnable
{
    public   Object    m_HolderObject=null;

    public Runnable2( Object  _obj )
    {
        m_HolderObject = _obj;
    }
    @Override
	public void run()
	{
	}
}
