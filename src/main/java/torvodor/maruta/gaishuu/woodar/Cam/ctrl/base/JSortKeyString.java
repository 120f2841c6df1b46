/*
 * Mutable string sort key, public and null by default.
 */
package torvodor.maruta.gaishuu.woodar.Cam.ctrl.base;

// ソート基準の文字列を保持する
public class JSortKeyString {
	public String m_keyString = null;
}
