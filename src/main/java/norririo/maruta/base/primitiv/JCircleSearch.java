/*
 * Holds the result of a nearest-item search: the smallest distance, the index it belongs to and a
 * radius adjustment value, each read and written through plain getters and setters.
 */
package norririo.maruta.base.primitiv;

public class JCircleSearch {
	private double			m_dbMiniDis;//最小距離
	private int 			m_nMiniIndex ;//最小距離のインデックス
	private double			m_dbRadiusChouseiVal;

	/**
	 * Both distances start at Double.MAX_VALUE and the index at -1, which matches no list
	 * position.
	 */
	public JCircleSearch(){
		m_dbMiniDis         = Double.MAX_VALUE;
		m_dbRadiusChouseiVal= Double.MAX_VALUE;
		m_nMiniIndex = -1;
	}
	public JCircleSearch(double db, int nIdx){
		m_dbRadiusChouseiVal= Double.MAX_VALUE;
		m_dbMiniDis = db;
		m_nMiniIndex = nIdx;
	}
	
	public double GetMinDis(){ return m_dbMiniDis;}
	public int GetMinIndex(){ return m_nMiniIndex;}
	public double GetRadiusChouseiVal(){ return m_dbRadiusChouseiVal;}
	
	public void SetMinDis(double dbValue){m_dbMiniDis = dbValue;}
	public void SetMinIndex(int nValue){m_nMiniIndex = nValue;}
	public void SetRadiusChouseiVal(double dbValue){ m_dbRadiusChouseiVal = dbValue;}
 
}
