/*
 * Adds a z coordinate to the double point, with three-argument Offset and SetPoint that change x,
 * y and z together.
 */
package zallavan.kensyuu.primitive;

public class JDPointZ  extends JDPoint			{

	public	double		z;

	public JDPointZ(){
		super();
		this.z	= 0;
	}
	public JDPointZ( JDPointZ cpy ) {
		super();
		super.x	= cpy.x;
		super.y	= cpy.y;
		this.z	= cpy.z;
	}
	public JDPointZ(double x ,double y , double z){
		super( x , y );
		this.z	= z;
	}
	/**
	 * This overload adds to all three axes; the inherited two-argument Offset still exists and
	 * leaves z unchanged.
	 */
	public void	Offset( double xoff , double yoff , double zoff )
	{
		super.x = super.x + xoff;
		super.y = super.y + yoff;
		this.z	= this.z + zoff;
	}
	public	void	SetPoint( double x , double y , double z )
	{
		super.x = x;
		super.y = y;
		this.z	= z;
	}
}
