/*
 * Holds a tangent segment between two circles: its point on the own circle, its point on the
 * linked one, its length and its direction. The constructor sets both points to (0,0), which
 * JMarutaWorkData reads as a tangent that has not been set.
 */
package norririo.maruta.gaishuu.woodcal.primitive;

import java.io.Serializable;

import norririo.maruta.gaishuu.woodar.Cam.primitive.JDPoint;

/**
 * 接線に関する情報
 *
 */
public class JTangentLine implements Serializable{

	private static final long serialVersionUID = 1L;//シリアライズに伴う。
	
	//メンバ変数
	/**
	 * 丸１情報
	 */
	public JMarutaDataBaseClass maruta1 = new JMarutaDataBaseClass();
	/**
	 * 丸２情報
	 */
	public JMarutaDataBaseClass maruta2 = new JMarutaDataBaseClass();
	/**
	 * 中心に一番近い接点に対する角度
	 */
	public double m_dbAngleCenterToTangentPoint;
	/**
	 * 中心に一番近い接線に対する長さ
	 */
	public double m_length;
	/**
	 * 自身側の接点
	 */
	public JDPoint	m_dpTangentPointMe;
	/**
	 * リンク側の接点
	 */
	public JDPoint	m_dpTangentPointLink;
	
	/**
	 * コンストラクタ
	 */
	public JTangentLine(){
		this.m_dpTangentPointMe = new JDPoint();
		this.m_dpTangentPointLink = new JDPoint();
		this.m_dpTangentPointMe.x = 0;
		this.m_dpTangentPointMe.y = 0;
		this.m_dpTangentPointLink.x = 0;
		this.m_dpTangentPointLink.y = 0;
		this.m_length = 0;
	}

	/**
	 * 中心から接点に対する角度計算
	 */
	public void CalcAngleCenterToTangentPoint(){
		//接点角度算出
		m_dbAngleCenterToTangentPoint = JCalcAngleEx.__BeComm_CalcAngleEx(
		m_dpTangentPointMe, 
		m_dpTangentPointLink, 2);
	}

	/**
	 * 接線との交差チェック
	 * @param dpStart 始点
	 * @param dpEnd 終点
	 */
	public boolean CheckCross(JDPoint dpStart, JDPoint dpEnd){
		boolean bRet = false;
		JDPoint cross = new JDPoint();
		
		// A state of 0 from the call counts as a crossing, the same rule
		// JMarutaWorkData.CheckCross uses.
		if( JCalcCrossEx.__BeComm_CheckCrossStateEx(
				dpStart, dpEnd, 
				m_dpTangentPointMe, 
				m_dpTangentPointLink,
				cross) == 0 ){
			bRet = true;
		}
		return bRet;
	}
}
