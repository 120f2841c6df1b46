/*
 * JDPoint that also carries a text label, which may be null; the copy constructor copies x, y and
 * the label reference.
 */
package torvodor.maruta.gaishuu.woodar.Cam.primitive;

public class JDPointText extends JDPoint {
	public String	m_Text = null;

	public JDPointText() {
		super();
		m_Text = null;
	}
	public JDPointText(double x, double y,String Text) {
		super();
		this.x = x;
		this.y = y;
		this.m_Text = Text;
	}
	public JDPointText(JDPointText in) {
		super();
		this.x = in.x;
		this.y = in.y;
		this.m_Text = in.m_Text;
	}
	public void SetText(String text) {
		this.m_Text = text;
	}
}
