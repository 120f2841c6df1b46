/*
 * Groups small callback types: interfaces taking an int, an object or a string, and two classes
 * whose CallbackJump does nothing and which hold one object given at construction.
 */
package norririo.maruta.gaishuu.woodar.Cam.ctrl.base;

//引数がオブジェクト・整数だけのシンプルなコールバックを作る。おのおのの要素の型は明確
public interface JSimpleCallback
{
  public void CallbackJump(int handleid);

  public class JSimpleCallback2 implements JSimpleCallback
  {
    public Object m_HolderObject=null;

    public JSimpleCallback2(Object holder)
    {
      m_HolderObject=holder;
    }
    /**
     * Empty by default; a subclass overrides it and reads m_HolderObject.
     */
    public void CallbackJump(int handleid)
    {
    }
  }

  public class JSimpleCallbackInOutObject
  {
    public Object m_HolderObject=null;

    public JSimpleCallbackInOutObject(Object holder)
    {
      m_HolderObject=holder;
    }

    public void CallbackJump(Object... arugments)
    {
    }
  }

  public interface JSimpleCallbackObject
  {
    public void CallbackJump(Object aval);
  }

  public interface JSimpleCallbackString
  {
    public void CallbackJump(String aval);
  }
}
