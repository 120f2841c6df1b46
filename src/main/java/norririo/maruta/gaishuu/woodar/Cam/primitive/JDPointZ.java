/*
 * Adds z to JDPoint. The three-argument Offset and SetPoint overload the inherited two-argument
 * ones, which leave z unchanged.
 */
package norririo.maruta.gaishuu.woodar.Cam.primitive;

public class JDPointZ extends JDPoint {
	public double	z;
	public JDPointZ(){
		super();
		z = 0;
	}
	public JDPointZ( double x, double y, double z ){
		super( x, y );
		this.z = z;

	}
	public JDPointZ( JDPointZ pt ){
		super();
		this.x = pt.x;
		this.y = pt.y;
		this.z = pt.z;
	}
	public void	Offset( double cx, double cy, double cz ){
		this.x += cx;
		this.y += cy;
		this.z += cz;
	}
	public void	SetPoint( double x, double y, double z ){
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
