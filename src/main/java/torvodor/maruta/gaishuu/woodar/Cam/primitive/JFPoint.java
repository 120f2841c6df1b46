/*
 * Point with float x and y that can be moved and set. The nested JFPointR subclass adds a float r.
 */
package torvodor.maruta.gaishuu.woodar.Cam.primitive;

// float POINT
public class JFPoint {
	public float x;
	public float y;

	public JFPoint() {
		x = y = 0f;
	}
	public JFPoint(float x, float y) {
		this.x = x;
		this.y = y;
	}
	public JFPoint(JFPoint in) {
		this.x = in.x;
		this.y = in.y;
	}
	public void Offset(float x, float y) {
		this.x += x;
		this.y += y;
	}

	public void SetPoint(float x, float y) {
		this.x = x;
		this.y = y;
	}

	// r の値を追加で持つ点
	public static class JFPointR extends JFPoint{
		public float r;
		public JFPointR(float x, float y , float r) {
			super(x,y);
			this.r	=	r;
		}
	}
}
