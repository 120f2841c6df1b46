/*
 * Mutable holder for one byte, zero unless set through the constructor or SetValue.
 */
package torvodor.maruta.gaishuu.woodar.Cam.primitive;

public class JByte {
	private byte m_value;
	public JByte() {
		;
	}
	public JByte(byte value) {
		this.m_value = value;
	}
	public byte GetValue() {
		return this.m_value;
	}
	public void SetValue(byte value) {
		this.m_value = value;
	}
}
