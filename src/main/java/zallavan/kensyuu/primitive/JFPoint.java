/*
 * Mutable 2-D point with public float x and y, moved relatively by Offset or absolutely by
 * SetPoint, and copyable through its copy constructor.
 */
package zallavan.kensyuu.primitive;

public class JFPoint			{


	public	float	x;
	public	float	y;

	public JFPoint(){
		super();
		this.x	= 0;
		this.y	= 0;
	}
	public JFPoint( JFPoint cpy ) {
		super();
		this.x	= cpy.x;
		this.y	= cpy.y;
	}
	public JFPoint(float x , float y){
		this.x	= x;
		this.y	= y;
	}
	public void	Offset( float xoff , float yoff )
	{
		this.x = this.x + xoff;
		this.y = this.y + yoff;
	}
	public	void	SetPoint( float x , float y )
	{
		this.x = x;
		this.y = y;
	}

}
