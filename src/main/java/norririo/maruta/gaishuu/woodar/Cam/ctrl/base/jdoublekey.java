/*
 * Pair of doubles used as a map key. equals accepts another jdoublekey when both components differ
 * by less than 0.000001, so (1.0, 2.0) matches (1.0000005, 2.0) but not (1.000002, 2.0).
 */
package norririo.maruta.gaishuu.woodar.Cam.ctrl.base;

public  class jdoublekey extends Object {
	private double m_a = 0;
	private double m_b = 0;

	public jdoublekey(double a, double b) {
		m_a = a;
		m_b = b;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (obj instanceof jdoublekey == false) {
			return false;
		}
		jdoublekey key = (jdoublekey) obj;
		double na = key.m_a;
		double nb = key.m_b;

		double ra = Math.abs(m_a - na);
		double rb = Math.abs(m_b - nb);

		if (ra < 0.000001 && rb < 0.000001) {
			return true;
		}
		return false;
	}

	/**
	 * Returns one constant for every key, since tolerance equality allows no finer consistent hash.
	 */
	@Override
	public int hashCode() {
		int ELDIR=3;
		long a_long = (long) jkeisan.suti_cut(m_a,0, ELDIR);
		long b_long = (long) jkeisan.suti_cut(m_b,0, ELDIR);
		long lv = a_long + b_long;
		int v = (int) (lv ^ (lv >>> 32));
		return 0;
	}
}
