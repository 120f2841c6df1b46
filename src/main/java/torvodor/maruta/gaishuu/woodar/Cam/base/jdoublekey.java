package torvodor.maruta.gaishuu.woodar.Cam.base;

/**
 * Key of two doubles that match within a tolerance, so values differing only by rounding noise
 * find the same entry.
 */
public class jdoublekey {
	private double m_a;
	private double m_b;

	public jdoublekey(double a, double b) {
		m_a = a;
		m_b = b;
	}

	/**
	 * Equal only when both components differ by less than 1e-6; a gap of exactly 1e-6 is unequal.
	 */
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof jdoublekey)) {
			return false;
		}
		boolean bresult = false;
		jdoublekey nsCheck = (jdoublekey) obj;
		double heikin = nsCheck.m_a;
		double ten = nsCheck.m_b;
		double tol = 1.0E-6;
		double diffa = Math.abs(m_a - heikin);
		double diffb = Math.abs(m_b - ten);
		if (diffa < tol) {
			if (diffb < tol) {
				bresult = true;
			}
		}
		return bresult;
	}

	public int hashCode() {
		// equals() uses a tolerance, so any bucketing of the values can split equal keys;
		// a common hash keeps hashCode consistent with equals.
		return 0;
	}
}
