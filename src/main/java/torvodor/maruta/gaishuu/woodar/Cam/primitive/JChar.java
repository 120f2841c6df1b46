package torvodor.maruta.gaishuu.woodar.Cam.primitive;

public class JChar {
	private char m_value;
	public JChar() {
		;
	}
	public JChar(char value) {
		this.m_value = value;
	}
	public char GetValue() {
		return this.m_value;
	}
	public void SetValue(char value) {
		this.m_value = value;
	}
}
