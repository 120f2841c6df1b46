/*
 * Holds a longitude/latitude pair as doubles, zero by default; the two-argument constructor takes
 * latitude first.
 */
package zallavan.kensyuu.primitive;

public class JLLPoint		{
	public double		Lon;
	public double		Lat;

	public JLLPoint(){
		Lon		= 0;
		Lat		= 0;
	}

	public JLLPoint( double lat , double lon )
	{
		Lat		= lat;
		Lon		= lon;
	}

}
