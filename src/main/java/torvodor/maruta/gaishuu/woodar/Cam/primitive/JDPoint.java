/*
 * Serializable point with double x and y that can be moved and set. A static helper writes a list
 * of points as CSV text lines through jbase.SaveTextFileAll.
 */
package torvodor.maruta.gaishuu.woodar.Cam.primitive;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

import torvodor.maruta.gaishuu.woodar.Cam.base.jbase;

public class JDPoint implements Serializable {
	private static final long serialVersionUID = 1L;
	public double x;
	public double y;

	public JDPoint() {
		x = y = 0.0;
	}
	public JDPoint(double x, double y) {
		this.x = x;
		this.y = y;
	}
	public JDPoint(JDPoint in) {
		this.x = in.x;
		this.y = in.y;
	}

	// CSVファイルとして保存する
	public static boolean savedCsvfiles(String filename , ArrayList<JDPoint> points)
	{
		ArrayList<String> outStream_new = new ArrayList<String>();
		int size = points.size();
		for ( int loop = 0 ; loop < size ; loop++ )
		{
			// Each line holds a five-digit zero-padded index, then x and y with four decimals,
			// ending in CRLF; point 3 at (1.5, -2) gives 00003,1.5000,-2.0000. Locale.US keeps the
			// dot as the decimal mark.
			String temp = String.format(Locale.US, "%05d,%.4f,%.4f\r\n" , loop , points.get(loop).x , points.get(loop).y);
			outStream_new.add(temp);
		}
		// Returns whatever jbase.SaveTextFileAll reports for writing all the lines.
		return jbase.SaveTextFileAll(filename,outStream_new);
	}
	public void Offset(double x, double y) {
		this.x += x;
		this.y += y;
	}

	public void SetPoint(double x, double y) {
		this.x = x;
		this.y = y;
	}
	
	/* X座標を返す
	 */
	public double getDouble1() {
		return this.x;
	}
	/* Y座標を返す
	 */
	public double getDouble2() {
		return this.y;
	}
}
