/*
 * Holds four public double fields and no behavior; callers set and read them directly.
 */
package zallavan.kensyuu.base;

public class JEllipPar {
	
	public double a;
	public double e;
	public double f;
	public double f1;
}
