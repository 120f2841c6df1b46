/*
 * Serializable double point with offset and set helpers, plus a static writer that saves a list of
 * points as CSV text through jbase.
 */
package norririo.maruta.gaishuu.woodar.Cam.primitive;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

import norririo.maruta.gaishuu.woodar.Cam.base.jbase;

public class JDPoint implements Serializable {
	private static final long serialVersionUID = 1L;
	public double	x;
	public double	y;
	public JDPoint(){
		x = y= 0;
	}
	/**
	 * Returns x unchanged; getDouble2 does the same for y.
	 */
	public double getDouble1() {
		double xworld;
		xworld = x;
		return xworld;
	}
	public double getDouble2() {
		double yworld;
		yworld = y;
		return yworld;
	}
	public JDPoint( double x, double y ){
		this.x = x;
		this.y = y;
	}
	public JDPoint( JDPoint pt ){
		this.x = pt.x;
		this.y = pt.y;
	}
	public void	Offset( double cx, double cy ){
		this.x += cx;
		this.y += cy;
	}
	public void	SetPoint( double x, double y ){
		this.x = x;
		this.y = y;
	}
	/**
	 * Writes one CRLF-ended line per point as index,x,y, with the index zero-padded to five digits
	 * and the coordinates to four decimals. For example, point 3 at (1.5,-2) becomes
	 * 00003,1.5000,-2.0000. Locale.US keeps the decimal separator a dot, so commas only separate
	 * fields. The result is whatever jbase.SaveTextFileAll returns.
	 */
	static public boolean savedCsvfiles( String fname, ArrayList<JDPoint> pt )
	{
		ArrayList<String>	aryline = new ArrayList<>();
		for( int i = 0; i < pt.size(); i++ ){
			String	ln = String.format(Locale.US, "%05d,%.4f,%.4f\r\n", i, pt.get(i).x, pt.get(i).y );
			aryline.add( ln );
		}
		return jbase.SaveTextFileAll( fname, aryline );
	}
}
