/*
 * Mutable holder for a string sort key, null until assigned.
 */
package zallavan.kensyuu.base;

public class JSortKeyString {
	public String m_keyString = null;
}
