/*
 * Small value types: a width and height pair, used as circle radii, and a start and end angle
 * range.
 */
package torvodor.maruta.gaishuu.woodcal.primitive;

public class basePrimitive {
	public static class DSIZE {
		public DSIZE() {
			cx = 0.0;
			cy = 0.0;
		}
		double cx;
		double cy;
	}
	
	public static class DRNGANGLE {
		public DRNGANGLE() {
			sa = 0.0;
			ea = 0.0;
		}
		double sa;
		double ea;
	}
}
