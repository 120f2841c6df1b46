/*
 * Holds two package-visible doubles, dB and dL, initialized to zero.
 */
package torvodor.maruta.gaishuu.woodar.Cam.ctrl.base;

public class JTranPara{
    double dB=0,dL=0;
}
