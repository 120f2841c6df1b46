/*
 * Bare double point with both coordinates starting at 0.0.
 */
package norririo.maruta.gaishuu.woodar.Cam.primitive;

public class DPOINT {
    public		double			x = 0.0;
    public		double			y = 0.0;
	public DPOINT(){}
}
