/*
 * Runnable carrying two public holder objects set in the constructor; run is empty, for subclasses
 * to override.
 */
package norririo.maruta.gaishuu.woodar.Cam.ctrl.base;

public class Runnable3 implements Runnable
{
  public Object m_HolderObject=null;
  public Object m_HolderObject2=null;
  public Runnable3(Object holder,Object holder2)
  {
    m_HolderObject=holder;
    m_HolderObject2=holder2;
  }
  @Override
  public void run()
  {
  }
}
