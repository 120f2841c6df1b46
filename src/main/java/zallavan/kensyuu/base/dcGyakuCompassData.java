/*
 * Plain holder of ten public double fields, 0.0 until assigned.
 */
package zallavan.kensyuu.base;

public class dcGyakuCompassData {
    public double
            houi,
            suihei,
            koutei,
            x1,
            y1,
            z1,
            x2,
            y2,
            z2,
            syakyori;
}
