/*
 * Holds the best result of a search through getters and setters: the smallest distance, its index,
 * an m_nMiniRetsu value and an m_dbRadiusChouseiVal value; no comparison happens here, so callers
 * decide when to overwrite.
 */
package torvodor.maruta.base.primitiv;

//==========================================
//JCircleSearch class
//==========================================

public class JCircleSearch {
	//============================================
	// P:Work 
	//============================================
	private double m_dbMiniDis;
	private int m_nMiniIndex;
	private int m_nMiniRetsu;
	private double m_dbRadiusChouseiVal;

	//============================================
    // P:Constructor 
	//============================================
	public JCircleSearch() {
		// Starting at Double.MAX_VALUE means any finite distance compares smaller, and index -1
		// marks that nothing has been recorded; m_nMiniRetsu is not set here and keeps Java's
		// default of 0.
		m_dbMiniDis = Double.MAX_VALUE;
		m_nMiniIndex = -1;
		m_dbRadiusChouseiVal = Double.MAX_VALUE;
	}
	public JCircleSearch(double dbMiniDis, int nMiniIndex) {
		m_dbMiniDis = dbMiniDis;
		m_nMiniIndex = nMiniIndex;
		m_dbRadiusChouseiVal = Double.MAX_VALUE;
	}

	//--------------------------------------------
    // Library Function
	//--------------------------------------------
	public double GetMinDis() {
		return m_dbMiniDis;
	}
	public int GetMinIndex() {
		return m_nMiniIndex;
	}
	public int GetMinRetsu() {
		return m_nMiniRetsu;
	}
	public double GetRadiusChouseiVal() {
		return m_dbRadiusChouseiVal;
	}
	public void SetMinDis(double d) {
		m_dbMiniDis = d;
	}
	public void SetMinIndex(int i) {
		m_nMiniIndex = i;
	}
	public void SetMinRetsu(int i) {
		m_nMiniRetsu = i;
	}
	public void SetRadiusChouseiVal(double d) {
		m_dbRadiusChouseiVal = d;
	}
}
