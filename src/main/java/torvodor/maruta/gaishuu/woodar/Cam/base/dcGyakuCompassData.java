/*
 * Holder of two xyz coordinate triples plus four more doubles.
 */
package torvodor.maruta.gaishuu.woodar.Cam.base;

public class dcGyakuCompassData
{
	public double z1,y1,x1,z2,y2,x2;

	public double syakyori;
	public double suihei;
	public double houi;
	public double koutei;
	

	
}
