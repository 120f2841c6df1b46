package torvodor.maruta.gaishuu.woodar.Cam.base;

/**
 * Plain holder; nothing here keeps f, f1 and e consistent with each other.
 */
public class JEllipPar
{
    public double a; // 赤道半径　ｍ
    public double f; // 扁平率
    public double f1; // 扁平率の逆数
    public double e; // 離心率
}
