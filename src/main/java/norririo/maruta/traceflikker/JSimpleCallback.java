/*
 * Int-result callback, plus a no-op implementation holding an arbitrary object for anonymous
 * subclasses to reach.
 */
package norririo.maruta.traceflikker;

public interface JSimpleCallback {
	abstract void CallbackJump(int result);

	public class JSimpleCallback2 implements JSimpleCallback {
		public JSimpleCallback2(Object holderObject) { m_HolderObject = holderObject; }
		@Override
		public void CallbackJump(int result) {
		}
		public Object m_HolderObject = null;
	}
};
