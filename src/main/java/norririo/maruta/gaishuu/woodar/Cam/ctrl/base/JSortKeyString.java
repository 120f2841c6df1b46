/*
 * Base class holding a public string sort key, null until set.
 */
package norririo.maruta.gaishuu.woodar.Cam.ctrl.base;

// 文字列のソートキーを持つ基底クラス

public class JSortKeyString
{
  public String m_keyString=null;
}
