package norririo.maruta.base.primitiv;

import java.io.Serializable;

//===========================================
// JFPoint class
//===========================================
public class JFPoint implements Serializable {
	//===============
	// Serialize  
	//===============
	private static final long serialVersionUID = -5047534809949364611L;

	//============================================
	//P:Data X,Y
	//============================================
	public float x;
	public float y;
	
	//=========================================
	// P:Constructor  
	//=========================================
	public JFPoint() {
		// The copy constructor below copies both floats, so the new point does not follow later
		// changes to b.
		this.x = this.y = 0;
	}

	public JFPoint(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public JFPoint(JFPoint b) {
		this.x = b.x;
		this.y = b.y;
	}

	//============================================
	// Library
	//============================================
	public void Offset(float dx, float dy) {
		// The addition is done in float, so a small offset on a large coordinate can be lost to
		// rounding.
		this.x += dx;
		this.y += dy;
	}
	public void SetPoint(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
