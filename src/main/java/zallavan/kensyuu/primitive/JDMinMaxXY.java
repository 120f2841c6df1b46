/*
 * Public bounding-box fields for x and y; the four-argument constructor sets all bounds directly.
 */
package zallavan.kensyuu.primitive;

public class JDMinMaxXY
{
	/**
	 * Min starts at the largest double and max at its negative, so any finite value is below the
	 * first and above the second.
	 */
	public double		m_minx = Double.MAX_VALUE;
	public double		m_miny = Double.MAX_VALUE;
	public double		m_maxx = -Double.MAX_VALUE;
	public double		m_maxy = -Double.MAX_VALUE;


	public JDMinMaxXY(){
	}
	public JDMinMaxXY( double minx , double miny , double maxx , double maxy )
	{
		m_minx = minx;
		m_miny = miny;
		m_maxx = maxx;
		m_maxy = maxy;
	}
}
