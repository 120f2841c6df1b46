/*
 * Subclass of android.graphics.Point used to hold integer tilt angles; each constructor simply
 * forwards to Point's.
 */
package zallavan.kensyuu.pushcamerapackage.sensor;

import android.graphics.Point;

public class AngleXY extends android.graphics.Point {
    public AngleXY(){
        super();
    }
    public AngleXY(int x, int y){
        super(x, y);
    }
    public AngleXY(Point pPoint){
        super(pPoint);
    }
}
