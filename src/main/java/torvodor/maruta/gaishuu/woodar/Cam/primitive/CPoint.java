/*
 * Point with long coordinates that is set and moved through int arguments or through another
 * point.
 */
package torvodor.maruta.gaishuu.woodar.Cam.primitive;

public class CPoint{
	public long x;
	public long y;

	public CPoint() {
		x = y = 0;
	}
	public CPoint(int x, int y) {
		this.x = x;
		this.y = y;
	}
	public CPoint(CPoint in) {
		this.x = in.x;
		this.y = in.y;
	}

	/**
	 * The sum is kept in long, so it does not wrap at the int limits.
	 */
	public void Offset(int x, int y) {
		this.x += x;
		this.y += y;
	}
	public void Offset(CPoint in) {
		this.x += in.x;
		this.y += in.y;
	}

	public void SetPoint(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
