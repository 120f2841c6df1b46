/*
 * JDPoint with a String label; the copy constructor reuses the same label reference.
 */
package norririo.maruta.gaishuu.woodar.Cam.primitive;

public class JDPointText extends JDPoint {
	public String m_Text = null;
	public JDPointText() {}
	public JDPointText( double x, double y, String text ) {
		this.x = x; this.y = y;
		this.m_Text = text;
	}
	public JDPointText( JDPointText pt ) {
		this.x = pt.x; this.y = pt.y;
		this.m_Text = pt.m_Text;
	}
	public void SetText(String		argv) {
		m_Text = argv;
	}
}
