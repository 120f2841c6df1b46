/*
 * Plain pair of double coordinates that starts at zero and has no methods.
 */
package torvodor.maruta.gaishuu.woodar.Cam.primitive;

// ********************************************* DPOINT *********************************************

public class DPOINT {
	public double x;
	public double y;

	public DPOINT() {
		x = y = 0.0;
	}
};
