/*
 * Callback interface that takes an index, plus a variant that takes a result code and a string.
 * The holder classes do nothing in CallbackJump, so a subclass overrides it and reads the one or
 * two objects given to the constructor.
 */
package norririo.maruta.base;

public interface JSimpleCallback
{
	public void CallbackJump(int indx);

	public static interface JSimpleCallbackResltString
	{
        public void CallbackJump(int _i_result, String Stringdata);
	}
    public static class JSimpleCallback3 implements JSimpleCallback
    {
        public Object m_HolderObject = null;
        public Object m_HolderObject2 = null;

        public JSimpleCallback3( Object _m_HolderObject, Object _m_HolderObject2)
        {
            m_HolderObject = _m_HolderObject;
            m_HolderObject2 = _m_HolderObject2;
        }
        public void CallbackJump(int indx)
        {
        }
    }
    public static class JSimpleCallback2 implements JSimpleCallback
    {
        public   Object  m_HolderObject=null;

        public JSimpleCallback2(Object _m_HolderObject )
        {
            m_HolderObject = _m_HolderObject;
        }
        public void CallbackJump(int indx)
        {
        }
    }


}
