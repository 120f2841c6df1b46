/*
 * Declares the callback that the dialog dismiss listeners call with a result Bundle and an exit
 * flag. It also supplies three do-nothing implementations that keep one, two or three
 * caller-supplied objects in public fields, so an overriding subclass can reach that context when
 * the dialog closes.
 */
package norririo.maruta.childDialog;

import android.os.Bundle;

public interface Dismiss2 {

	/**
	 * result may be null; in JAlertDialog2 a null result means no positive answer was given, and
	 * every call there passes false for ExitApp.
	 */
	public void DissmasFunction(Bundle result,boolean ExitApp);
	
	public static class Dismiss2D implements Dismiss2
	{

		@Override
		public void DissmasFunction(Bundle result, boolean ExitApp) {
			
		}
		/**
		 * The holder fields are stored as given, with no copying or null check.
		 */
		public Dismiss2D(Object HolderObject,Object HolderObject2,Object HolderObject3)
		{
			this.m_HolderObject=HolderObject;
			this.m_HolderObject2=HolderObject2;
			this.m_HolderObject3=HolderObject3;
		}
		public Object m_HolderObject=null;
		public Object m_HolderObject2=null;
		public Object m_HolderObject3=null;

	}
	public static class Dismiss2C implements Dismiss2
	{

		@Override
		public void DissmasFunction(Bundle result, boolean ExitApp) {
			
		}
		public Dismiss2C(Object HolderObject,Object HolderObject2)
		{
			this.m_HolderObject=HolderObject;
			this.m_HolderObject2=HolderObject2;
		}
		public Object m_HolderObject=null;
		public Object m_HolderObject2=null;

	}
	public static class Dismiss2B implements Dismiss2
	{

		@Override
		public void DissmasFunction(Bundle result, boolean ExitApp) {
			
		}
		public Dismiss2B(Object HolderObject)
		{
			this.m_HolderObject=HolderObject;
		}
		public Object m_HolderObject=null;

	}


}
