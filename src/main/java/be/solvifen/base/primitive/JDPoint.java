/*
 * Serializable pair of public double coordinates; both start at 0.0 and change only through the
 * two-argument constructor, SetPoint or direct field writes.
 */
package be.solvifen.base.primitive;

import java.io.Serializable;

public class JDPoint implements Serializable {
	private static final long serialVersionUID = 2788838107176613248L;

	//Member
	public double x=0.0;
	public double y=0.0;

	//Constructor
	public JDPoint(){;}
	public JDPoint(double ax,double ay){this.x = ax;this.y = ay;}

	public void SetPoint(double ax,double ay) {
		this.x = ax;
		this.y = ay;
	}
}
