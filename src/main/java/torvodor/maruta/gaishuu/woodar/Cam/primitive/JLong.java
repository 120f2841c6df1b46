/*
 * Mutable holder for one long, zero unless set through the constructor or SetValue.
 */
package torvodor.maruta.gaishuu.woodar.Cam.primitive;

public class JLong {
	private long m_value = 0;
	public JLong() {
		;
	}
	public JLong(long value) {
		this.m_value = value;
	}
	public long GetValue() {
		return this.m_value;
	}
	public void SetValue(long value) {
		this.m_value = value;
	}
}
