/*
 * JDCircle carrying an extra string attribute.
 */
package be.solvifen.base.primitive;

public class JDCircleString extends JDCircle implements java.io.Serializable {

	private static final long serialVersionUID = 1L;
	public String m_zokusei = "";

	public JDCircleString(){
		super();
		  m_zokusei = "";
	}

	public JDCircleString(double a ,double b,double c,String zokkan){
		super(a,b,c);
		// Each setter stores a new String copy of zokkan, so a null argument throws
		// NullPointerException.
		m_zokusei = new String(zokkan);
	}

	public void SetPoint(double x,double y,double c,String zokkan){
		super.SetPoint(x,y,c);
		m_zokusei = new String(zokkan);
	}
	public void SetZokusei(String zokkan){
		m_zokusei = new String(zokkan);
	}
};
