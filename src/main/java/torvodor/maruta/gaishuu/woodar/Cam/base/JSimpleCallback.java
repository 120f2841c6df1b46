/*
 * Groups callback shapes: an int-event interface, string and object variants, and two concrete
 * holder classes whose CallbackJump bodies are empty, so behaviour comes only from a subclass
 * overriding them and reading m_HolderObject.
 */
package torvodor.maruta.gaishuu.woodar.Cam.base;

public interface JSimpleCallback
{
	public class JSimpleCallbackInOutObject
	{
		public Object m_HolderObject = null;

		public JSimpleCallbackInOutObject(Object InObj)
		{
			m_HolderObject = InObj;
		}
		
		public void CallbackJump(Object ...p)
		{
			
		}
	}
	
	
	public class JSimpleCallback2 implements JSimpleCallback
	{
		public Object m_HolderObject = null;
		
		public JSimpleCallback2(Object InObj)
		{
			m_HolderObject = InObj;
		}
		
		public void CallbackJump(int event)
		{
			
		}
	}

	public interface JSimpleCallbackString
	{
		public void CallbackJump(String event);
	}
	
	public interface JSimpleCallbackObject
	{
		public void CallbackJump(Object o);
	}

	public void CallbackJump(int event);
}
