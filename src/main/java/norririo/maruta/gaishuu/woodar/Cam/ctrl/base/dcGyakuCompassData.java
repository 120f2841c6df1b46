/*
 * Holds, in public fields with no logic, two points' offsets from the map centre and the angles
 * and slope distance between them.
 */
package norririo.maruta.gaishuu.woodar.Cam.ctrl.base;

public class dcGyakuCompassData {

	

	//x1,y1,z1,x2,y2,z2:map中心からの距離
	//koutei:計算中間経緯度(deg)
	//suihei:水平角(deg)
	//houi:方位角(deg)
	//syakyori:斜距離

	public double x1;
	public double y1;
	public double z1;
	public double x2;
	public double y2;
	public double z2;
	public double koutei;
	public double suihei;
	public double houi;
	public double syakyori;
}
