/*
 * Extends the double point with a text label that defaults to null; the copy constructor copies x,
 * y and the label reference, and SetText replaces the label.
 */
package zallavan.kensyuu.primitive;

public class JDPointText  extends JDPoint			{
	public	String		m_Text = null;

	public JDPointText(){
		super();
	}
	public JDPointText( JDPointText cpy ) {
		super();
		super.x	= cpy.x;
		super.y	= cpy.y;

		this.m_Text = cpy.m_Text;
		
	}
	public JDPointText(double x_,double y_,String text2) {
		super();
		super.x			= x_;
		super.y			= y_;
		this.m_Text	= text2;
	}
	public void	SetText( String text1 )		{
		
		this.m_Text	= text1;
		
	}
	
}
