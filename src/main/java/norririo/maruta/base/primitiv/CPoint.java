/*
 * Two-dimensional point kept in long fields x and y; its constructors, SetPoint and Offset take
 * int values and change the point in place.
 */
package norririo.maruta.base.primitiv;

public class CPoint {
	public CPoint() {
		x = 0;
		y = 0;
	}

	public CPoint(int nx, int ny) {
		x = nx;
		y = ny;
	}

	public CPoint(CPoint point) {
		x = point.x;
		y = point.y;
	}


	public void Offset(int nx, int ny) {
		x += nx;
		y += ny;
	}

	public void Offset(CPoint point) {
		x += point.x;
		y += point.y;
	}

	public long y;

	public long x;

	public void SetPoint(int X, int Y) {
		x = X;
		y = Y;
	}

}
