package norririo.maruta.gaishuu.woodar.Cam.primitive;

public class JChar {
	private char m_value;
	
	public JChar() {}
	public JChar(char argv) {
		m_value = argv;
	}

	public void SetValue(char argv) {
		m_value = argv;
	}
	public char GetValue() { return m_value; }
}
