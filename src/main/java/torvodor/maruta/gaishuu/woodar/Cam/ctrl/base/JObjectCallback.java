/*
 * Callback interfaces that pass a kind code with one object, or two.
 */
package torvodor.maruta.gaishuu.woodar.Cam.ctrl.base;

	public interface JObjectCallback {
		void CallbackJump(int kind,Object mr);
		
		public interface JObjectCallback2 {
			void CallbackJump2(int kind,Object why,Object wh2);
		}
	};
