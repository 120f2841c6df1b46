/*
 * Callback taking one int, plus a no-op implementation that carries an arbitrary object for
 * anonymous subclasses.
 */
package zallavan.kensyuu.traceflikker;

public interface JSimpleCallback {
	public void CallbackJump(int z);
	
	public static 	class JSimpleCallback2 implements JSimpleCallback {
			public	Object	m_HolderObject	= null;

			public JSimpleCallback2(Object holderObject) 
			{
				m_HolderObject = holderObject;
			}
			public void CallbackJump(int z){}
		}
	
}
