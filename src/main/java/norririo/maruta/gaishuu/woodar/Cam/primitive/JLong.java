/*
 * Mutable long holder whose value starts at zero and can be read or replaced through its
 * accessors.
 */
package norririo.maruta.gaishuu.woodar.Cam.primitive;

public class JLong {
	private long		m_value = 0;
	public JLong(){}
	public JLong(long argv) {
		m_value = argv;
	}
	
	public long GetValue() { return m_value; }
	public void SetValue( long value ) { m_value = value; }
}
