/*
 * Mutable holder for an integer sort key, 0 until assigned.
 */
package zallavan.kensyuu.base;

public class JSortKeyInteger {
	public int m_keyInt = 0;
}
