/*
 * Mutable holder for one boolean, false unless set through the constructor or SetValue.
 */
package torvodor.maruta.gaishuu.woodar.Cam.primitive;

public class JBoolean {
	private boolean m_value;
	public JBoolean() {
		;
	}
	public JBoolean(boolean value) {
		this.m_value = value;
	}
	public boolean GetValue() {
		return this.m_value;
	}
	public void SetValue(boolean value) {
		this.m_value = value;
	}
}
