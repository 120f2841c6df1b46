/*
 * Holds two package-private double parameters for coordinate conversion.
 */
package norririo.maruta.gaishuu.woodar.Cam.ctrl.base;

//座標変換パラメータの構造体
public class JTranPara
{
  double dL;
  double dB;
};
