/*
 * Circle given by the x and y inherited from JDPoint plus a double radius.
 */
package be.solvifen.base.primitive;

public class JDCircle extends JDPoint implements java.io.Serializable {
	private static final long serialVersionUID = 1L;
	public double radius;

	/**
	 * Every value starts at zero.
	 */
	public JDCircle(){
		super();
		radius = 0.0f;
		y = 0.0;
		x = 0.0;
	}

	public JDCircle(double a,double b,double c){
		super(a,b);
		radius = c;
	}

	public void SetPoint(double x,double y,double c){
		super.SetPoint(x,y);
		radius = c;
	}

};
