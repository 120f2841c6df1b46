/*
 * Mutable 2-D point with public double x and y, supporting copy construction, relative moves
 * through Offset and absolute moves through SetPoint; getDouble1 and getDouble2 return x and y.
 */
package zallavan.kensyuu.primitive;

public class JDPoint			{

	public double	x;
	public double	y;

	public JDPoint(){
		super();
		this.x	= 0;
		this.y	= 0;
	}
	public JDPoint( JDPoint cpy ) {
		super();
		this.x	= cpy.x;
		this.y	= cpy.y;
	}
	public JDPoint(double x ,double y ){
		super();
		this.x	= x;
		this.y	= y;
	}
	/**
	 * Shifts in place by the given amounts; Offset(2, -1) on (3, 3) gives (5, 2).
	 */
	public void	Offset( double xoff , double yoff )
	{
		this.x = this.x + xoff;
		this.y = this.y + yoff;
	}
	public	void	SetPoint( double x , double y )
	{
		this.x = x;
		this.y = y;
	}
	public double getDouble1(){

		return	this.x;
	}
	public double getDouble2(){

		return	this.y;
	}


}
