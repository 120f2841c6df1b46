/*
 * JDouble with an int count kept beside the value; the two-argument constructor sets both.
 */
package norririo.maruta.gaishuu.woodar.Cam.primitive;

public class JDoubleCnt extends JDouble {
	private int m_nCnt = 0;
	
	public JDoubleCnt() {}
	public JDoubleCnt( int nCnt, double dbl ) {
		m_nCnt = nCnt;
		SetValue(dbl);
	}

	public void SetCnt( int argv) {
		m_nCnt = argv;
	}
	public int GetCnt() { return m_nCnt; }

}
