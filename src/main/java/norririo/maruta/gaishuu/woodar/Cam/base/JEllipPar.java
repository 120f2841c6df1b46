package norririo.maruta.gaishuu.woodar.Cam.base;

/**
 * Plain holder of ellipsoid parameters; every field starts at 0.0.
 */
public class JEllipPar {
    public double a;		// 長半径
    public double f;		// 扁平率
    public double f1;		// 扁平率の逆数
    public double e;		// 離心率
}
