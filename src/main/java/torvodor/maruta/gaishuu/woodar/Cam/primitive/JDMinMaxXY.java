/*
 * Bounding box kept as minimum and maximum X and Y, either given directly or starting empty.
 */
package torvodor.maruta.gaishuu.woodar.Cam.primitive;

public class JDMinMaxXY {
	public double m_minx;
	public double m_miny;
	public double m_maxx;
	public double m_maxy;
	public JDMinMaxXY() {
		// すべての線がはいる最小の矩形
		m_minx = Double.MAX_VALUE;		// 最小
		m_miny = Double.MAX_VALUE;
		m_maxx = - Double.MAX_VALUE;	// 最大
		m_maxy = - Double.MAX_VALUE;
	}
	public JDMinMaxXY(double minx, double miny , double maxx, double maxy)
	{
		m_minx = minx;		// 最小
		m_miny = miny;
		m_maxx = maxx;	// 最大
		m_maxy = maxy;
	}
}
