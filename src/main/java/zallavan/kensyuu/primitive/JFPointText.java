/*
 * Float point plus a text label that defaults to null; the copy constructor copies the coordinates
 * and the label reference, and SetText replaces the label.
 */
package zallavan.kensyuu.primitive;

public class JFPointText  extends JFPoint			{
	public	String		m_Text = null;

	public JFPointText(){
		super();
	}
	public JFPointText( JFPointText cpy ) {
		super();
		super.x	= cpy.x;
		super.y	= cpy.y;

		this.m_Text = cpy.m_Text;
		
	}
	public JFPointText(float x_,float y_,String text2) {
		super();
		super.x			= x_;
		super.y			= y_;
		this.m_Text		= text2;
	}
	public void	SetText( String text1 )		{
		
		this.m_Text	= text1;
		
	}

}
