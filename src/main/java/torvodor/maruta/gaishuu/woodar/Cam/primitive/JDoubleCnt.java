/*
 * JDouble that also carries an int count, zero by default; the constructor stores the value
 * through the inherited SetValue.
 */
package torvodor.maruta.gaishuu.woodar.Cam.primitive;

public class JDoubleCnt extends JDouble {
	private int m_nCnt;
	public JDoubleCnt() {
		this.m_nCnt = 0;
	}
	public JDoubleCnt(int nCnt,double value) {
		this.m_nCnt = nCnt;
		SetValue(value);
	}
	public int GetCnt() {
		return m_nCnt;
	}
	public void SetCnt(int nCnt) {
		this.m_nCnt = nCnt;
	}
}
