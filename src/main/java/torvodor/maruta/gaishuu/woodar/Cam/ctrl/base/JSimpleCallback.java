/*
 * Callback types keyed by an int, Object or String; types nested in an interface are implicitly
 * static. JSimpleCallback2 and JSimpleCallbackInOutObject carry a holder object for anonymous
 * subclasses and do nothing unless CallbackJump is overridden.
 */
package torvodor.maruta.gaishuu.woodar.Cam.ctrl.base;

public interface JSimpleCallback {
	void CallbackJump(int kind);
	
	class JSimpleCallback2 implements JSimpleCallback {

		@Override
		public void CallbackJump(int kind) {
			
		}
		
		public Object m_HolderObject = null;
		
		public JSimpleCallback2(Object HolderObject){
			this.m_HolderObject = HolderObject;
		}
		
	}
	
	public interface JSimpleCallbackObject {
		void CallbackJump(Object kind);
	}
	
	public interface JSimpleCallbackString {
		void CallbackJump(String kind);
	}
	
	public class JSimpleCallbackInOutObject {
		
		public Object m_HolderObject = null;
		
		public JSimpleCallbackInOutObject(Object HolderObject){
			this.m_HolderObject = HolderObject;
		}
		
		public void CallbackJump(Object... objects) {
			
		}
		
	}
	
};
