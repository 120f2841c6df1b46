/*
 * Base class holding a public integer sort key, starting at 0.
 */
package norririo.maruta.gaishuu.woodar.Cam.ctrl.base;

// 整数のソートキーを持つ基底クラス

public class JSortKeyInteger
{
  public int m_keyInt=0;
}
