/*
 * Package-private holder of two doubles, dB and dL, initially zero.
 */
package torvodor.maruta.gaishuu.woodar.Cam.base;

public class JTranPara
{
	double dB;
	double dL;
}
