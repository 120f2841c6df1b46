/*
 * Runnable whose run does nothing, carrying two objects that an overriding run can read.
 */
package norririo.maruta.base;

public class Runnable3 implements Runnable
{
    public Object m_HolderObject = null;
    public Object m_HolderObject2 = null;


    public Runnable3( Object _i_obj1, Object _i_obj2)
    {
        m_HolderObject = _i_obj1;
        m_HolderObject2 = _i_obj2;
    }

    public void run() {
    }
}
