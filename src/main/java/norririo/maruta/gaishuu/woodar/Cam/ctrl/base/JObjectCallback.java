/*
 * Callback interfaces that pass an integer and objects to the implementer's CallbackJump.
 */
package norririo.maruta.gaishuu.woodar.Cam.ctrl.base;

public interface JObjectCallback
{
  public interface JObjectCallback2
  {
    public void CallbackJump2(int messageid, Object comain,Object coget);
  }
  public void CallbackJump(int argint,Object acallobject);
}
