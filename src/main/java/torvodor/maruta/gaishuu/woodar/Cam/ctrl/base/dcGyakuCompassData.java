/*
 * Field-only holder for two points' x, y and z values plus four measured doubles; it has no
 * methods.
 */
package torvodor.maruta.gaishuu.woodar.Cam.ctrl.base;

public class dcGyakuCompassData {
    public double x1,x2,y1,y2,z1,z2;
    public double suihei; //水平角度
    public double houi; //方位
    public double koutei; //仰角
    public double syakyori;
}
