/*
 * Default fill: both colours 0xFFFFFFFF, pattern "Solid".
 */
package zallavan.kensyuu;

class JInteriorData {
	public int m_nColor= ((0xFF << 24) | (0xFF << 16) | (0xFF << 8) | (0xFF));
	public String m_strPattern = "Solid";
	public int m_nPatternColor= ((0xFF << 24) | (0xFF << 16) | (0xFF << 8) | (0xFF));
}
