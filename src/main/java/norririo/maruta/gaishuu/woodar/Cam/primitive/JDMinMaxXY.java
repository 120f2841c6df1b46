/*
 * Bounds holder whose mins start at Double.MAX_VALUE and maxes at -Double.MAX_VALUE. Any finite
 * coordinate is therefore below the min and above the max, and min > max shows that nothing has
 * been recorded yet.
 */
package norririo.maruta.gaishuu.woodar.Cam.primitive;

public class JDMinMaxXY {
	public double m_minx = Double.MAX_VALUE;
	public double m_miny = Double.MAX_VALUE;
	public double m_maxx = -Double.MAX_VALUE;
	public double m_maxy = -Double.MAX_VALUE;
	
	public JDMinMaxXY() {}
	public JDMinMaxXY(double minx,double miny,double maxx,double maxy) {
		super();
		this.m_minx = minx;
		this.m_miny = miny;
		this.m_maxx = maxx;
		this.m_maxy = maxy;
	}
}
