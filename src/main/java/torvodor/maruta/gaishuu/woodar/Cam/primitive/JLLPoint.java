/*
 * Latitude and longitude pair held as doubles, zero unless given to the constructor.
 */
package torvodor.maruta.gaishuu.woodar.Cam.primitive;

//********************************************* LLPOINT *********************************************
public class JLLPoint
{
	public double Lat;
	public double Lon;
	public JLLPoint()
	{
		Lat		= 0.0;
		Lon		= 0.0;
	}
	public JLLPoint(double lat ,double lon)
	{
		Lat		= lat;
		Lon		= lon;
	}
}
