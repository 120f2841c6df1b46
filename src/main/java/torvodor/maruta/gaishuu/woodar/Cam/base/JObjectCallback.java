/*
 * Callback interfaces passing an event code with one or two objects.
 */
package torvodor.maruta.gaishuu.woodar.Cam.base;

public interface JObjectCallback
{
	public interface JObjectCallback2
	{
		public void CallbackJump2(int event,Object obj,Object obj2);
	}

	public void CallbackJump(int event,Object obj);
}
