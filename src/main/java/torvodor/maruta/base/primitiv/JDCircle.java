/*
 * Extends the serializable, cloneable double point with a radius, adding constructors, a setter
 * that fills center and radius together, and a clone that also copies the radius.
 */
package torvodor.maruta.base.primitiv;

import torvodor.maruta.base.AppData;

//=========================================
// JDCircle
//=========================================
public class JDCircle extends JDPoint {

	//===============
	// Serialize  
	//===============
	private static final long serialVersionUID = 1L;

	//=======================
	// P:Data  
	//=======================
	public double radius;	// 半径

	public JDCircle() {
		// The JDPoint no-arg constructor runs first; all three values end at 0.
		x = y = radius = 0;
	}

	public JDCircle(double x, double y, double radius) {
		super(x, y);
		this.radius = radius;
	}
	//==========================================================================================
	// Library
	//==========================================================================================

    /**
     * 中心座標と半径を設定する。
     * @param x : 中心座標X
     * @param y : 中心座標Y
     * @param radius : 半径
     */
	public void SetPoint(double x, double y, double radius) {
		super.SetPoint(x, y);
		this.radius = radius;
	}

	@Override    // コピーメソッド
	public JDCircle clone() {
		JDCircle c = null;
		try {
			c = (JDCircle) super.clone(); // 型キャストが必要
			c.radius = this.radius;
		}
		catch (Exception e) {
			// On failure the exception text goes to AppData.SCH2 and null is returned, so callers
			// must handle a null copy.
			AppData.SCH2(e.toString());
		}
		return c;
	}
}
