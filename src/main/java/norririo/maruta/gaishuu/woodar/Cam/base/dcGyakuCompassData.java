/*
 * Plain holder for two 3D points and four more double values, with no behavior; each field starts
 * at 0.
 */
package norririo.maruta.gaishuu.woodar.Cam.base;

/**
 * 方位角逆算
 *
 */
public class dcGyakuCompassData {

	//始点と終点の座標
	public double x1;
	public double y1;
	public double z1;

	public double x2;
	public double y2;
	public double z2;

	public double houi;

	public double suihei;

	public double koutei;


	/**
	 * 斜距離
	 */
	public double syakyori;

}
