/*
 * Mutable boolean holder whose value can be changed where the object is shared; it defaults to
 * false.
 */
package norririo.maruta.gaishuu.woodar.Cam.primitive;

public class JBoolean {
	private boolean m_value;
	
	public JBoolean() {}
	public JBoolean(boolean		argv) {
		m_value = argv;
	}

	public void SetValue(boolean		argv) {
		m_value = argv;
	}
	public boolean GetValue() { return m_value; }

}
