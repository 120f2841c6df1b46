/*
 * Mutable integer sort key, public and zero by default.
 */
package torvodor.maruta.gaishuu.woodar.Cam.ctrl.base;

// ソート基準の整数を保持する
public class JSortKeyInteger {
	public int m_keyInt = 0;
}
