/*
 * A plain holder of four public double fields, with no methods.
 */
package torvodor.maruta.gaishuu.woodar.Cam.ctrl.base;

public class JEllipPar {
    public double a, e;
    public double f, f1;
}
