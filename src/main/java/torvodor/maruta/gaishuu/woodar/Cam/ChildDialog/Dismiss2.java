/*
 * Receives a dialog's result when it closes, as a Bundle and a flag. Dismiss2B stores a holder
 * object and ignores the call. Dismiss2C passes the call on to DissmasFunctionObject together with
 * its holder, so a subclass can override that method to read the holder.
 */
package torvodor.maruta.gaishuu.woodar.Cam.ChildDialog;

import android.os.Bundle;

public interface Dismiss2 {
	void DissmasFunction(Bundle result,boolean clickcancel);
	
	class Dismiss2B implements Dismiss2{
		public Object m_HolderObject = null;
		public Dismiss2B(Object holder){
			m_HolderObject = holder;
		}
		@Override
		public void DissmasFunction(Bundle result, boolean anothermode) {
			
		}
		
	}
	class Dismiss2C implements Dismiss2{
		public Object m_HolderObject = null;
		public Dismiss2C(Object holder){
			m_HolderObject = holder;
		}
		@Override
		public void DissmasFunction(Bundle result, boolean anothermode) {
			DissmasFunctionObject(result, anothermode,m_HolderObject);
		}
		public void DissmasFunctionObject(Bundle result,boolean clickcancel,Object obj){
			
		}
		
	}
}
