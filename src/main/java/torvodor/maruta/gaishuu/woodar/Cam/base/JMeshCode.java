/*
 * Plain holder of four int and two double fields, all package-private.
 */
package torvodor.maruta.gaishuu.woodar.Cam.base;

// メッシュコードクラス
public class JMeshCode
{
    int nMC1;
    int nMC2;
    int nMC3;
    int nMC123;

    double dModLat;
    double dModLon;
}
