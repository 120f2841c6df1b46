/*
 * JDPoint with a third coordinate z that starts at zero and is moved and set along with x and y.
 */
package torvodor.maruta.gaishuu.woodar.Cam.primitive;

public class JDPointZ extends JDPoint {
	public double z;

	public JDPointZ() {
		super();
		z = 0.0;
	}
	public JDPointZ(double x, double y, double z) {
		super(x, y);
		this.z = z;
	}
	public JDPointZ(JDPointZ in) {
		super();
		this.x = in.x;
		this.y = in.y;
		this.z = in.z;
	}
	public void Offset(double offx, double offy, double offz) {
		this.x += offx;
		this.y += offy;
		this.z += offz;
	}

	public void SetPoint(double x, double y, double z) {
		// x and y go through JDPoint's SetPoint, and only z is set here.
		super.SetPoint(x, y);
		this.z = z;
	}
}
