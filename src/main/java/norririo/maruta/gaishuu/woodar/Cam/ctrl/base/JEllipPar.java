/*
 * Mutable holder of four public double fields, all zero until set, with no methods.
 */
package norririo.maruta.gaishuu.woodar.Cam.ctrl.base;

/**楕円体のパラメータ
 * */
public class JEllipPar
{
	public double	a;
	public double	e;
	public double	f;
	public double	f1;
}
