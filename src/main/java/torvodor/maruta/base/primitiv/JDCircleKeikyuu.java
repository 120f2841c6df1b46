/*
 * Adds a Keikyuu value and a debug flag to a circle; the constructors and SetPoint fill center,
 * radius and Keikyuu together, and clone carries both extra fields into the copy.
 */
package torvodor.maruta.base.primitiv;

import torvodor.maruta.base.AppData;

//===========================================
// JDCircleKeikyuu 
//===========================================
public class JDCircleKeikyuu extends JDCircle implements Cloneable {
	// Serialize
	private static final long serialVersionUID = 1L;

	// P:Keikyuu
	public double Keikyuu = Integer.MAX_VALUE;

	/** デバック用フラグ */
	private transient int m_nDebugFlg = 0;

	public JDCircleKeikyuu() {
		// Keikyuu is not touched here, so it keeps its initializer value Integer.MAX_VALUE,
		// 2147483647 as a double.
		x = y = radius = 0;
	}

	public JDCircleKeikyuu(double x, double y, double radius, double Keikyuu) {
		super(x, y, radius);
		this.Keikyuu = Keikyuu;
	}

	public JDCircleKeikyuu(JDCircle c, double Keikyuu) {
		super(c.x, c.y, c.radius);
		this.Keikyuu = Keikyuu;
	}

	/**
	 * デバック用フラグ取得
	 * @return デバック用フラグ
	 */
	public int GetDebugFlg(){
		return m_nDebugFlg;
	}
	/**
	 * デバック用フラグ設定
	 * @param nDebugFlg
	 */
	public void SetDebugFlg(int nDebugFlg){
		m_nDebugFlg = nDebugFlg;
	}

	public void SetPoint(double x, double y, double radius, double Keikyuu) {
		super.SetPoint(x, y, radius);
		this.Keikyuu = Keikyuu;
	}

	@Override // コピーメソッド
	public JDCircleKeikyuu clone() {
		JDCircleKeikyuu c = null;
		try {
			c = (JDCircleKeikyuu) super.clone(); // 型キャストが必要
			c.Keikyuu = this.Keikyuu;
			// m_nDebugFlg is transient, so serialization does not write it and a deserialized
			// object holds 0; a clone keeps it.
			c.SetDebugFlg(this.GetDebugFlg()); // デバック用フラグ
		}
		catch (Exception e) {
			AppData.SCH2(e.toString());
		}
		return c;
	}
}
