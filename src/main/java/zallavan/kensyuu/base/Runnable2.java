/*
 * Runnable bases that carry data to run: one object here, or a varargs array passed to
 * run(Object[]) in Runnable2Kahen. Subclasses override run.
 */
package zallavan.kensyuu.base;

public class Runnable2 implements Runnable{
	public Object m_HolderObject = null;
	public Runnable2( Object jHolderObject )
	{
		m_HolderObject = jHolderObject;
	}

	@Override
	public void run() {
		
	}

	public static class  Runnable2Kahen implements Runnable{
		Object[] m_HoldObjects = null;
		public Runnable2Kahen( Object... jHolderObjects )
		{
			m_HoldObjects = jHolderObjects;
		}

		@Override
		public void run() {
			run( m_HoldObjects );
		}
		
		public void run(Object[] objects)
		{
			
		}

	}
}
