/*
 * A callback that receives an int, with a no-op implementation that keeps a holder object for
 * anonymous subclasses to read.
 */
package torvodor.maruta.traceflikker;

public interface	JSimpleCallback{
	public void  CallbackJump( int	par );
	
	public static class JSimpleCallback2 implements JSimpleCallback{
		
		public Object	m_HolderObject = null;
		public	JSimpleCallback2( Object	HolderObject ){
			m_HolderObject = HolderObject;
		}
		public	void	CallbackJump( int	par )
		{
			
		};
	}
}
