/*
 * Runnable with one public holder object; run does nothing until overridden.
 */
package norririo.maruta.gaishuu.woodar.Cam.ctrl.base;

public class Runnable2 implements Runnable
{
  public Object m_HolderObject=null;
  public Runnable2(Object holder)
  {
    m_HolderObject=holder;
  }
  public void run()
  {
  }
}
