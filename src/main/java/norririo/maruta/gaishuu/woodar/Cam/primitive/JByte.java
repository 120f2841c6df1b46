/*
 * Mutable byte holder whose value can be changed where the object is shared; it defaults to 0.
 */
package norririo.maruta.gaishuu.woodar.Cam.primitive;

public class JByte {
	private byte m_value;
	
	public JByte() {}
	public JByte(byte		argv) {
		m_value = argv;
	}

	public void SetValue(byte		argv) {
		m_value = argv;
	}
	public byte GetValue() { return m_value; }
}
