/*
 * Float counterpart of JDPointText; its copy constructor reuses the same label reference.
 */
package norririo.maruta.gaishuu.woodar.Cam.primitive;

public class JFPointText extends JFPoint {
	public String m_Text = null;
	public JFPointText() {}
	public JFPointText( float x, float y, String text ) {
		this.x = x; this.y = y;
		this.m_Text = text;
	}
	public JFPointText( JFPointText pt ) {
		this.x = pt.x; this.y = pt.y;
		this.m_Text = pt.m_Text;
	}
	public void SetText(String		argv) {
		m_Text = argv;
	}
}
