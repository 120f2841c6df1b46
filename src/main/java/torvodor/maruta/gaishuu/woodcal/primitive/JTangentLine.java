/*
 * Describes one straight tangent segment between two logs, running from a point on this log to a
 * point on the linked log, with its length and direction. It also tests whether another segment
 * crosses it.
 */
package torvodor.maruta.gaishuu.woodcal.primitive;

import java.io.Serializable;

import torvodor.maruta.gaishuu.woodar.Cam.primitive.JDPoint;

/**
 * 丸太間の接線
 */
public class JTangentLine implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public JMarutaDataBaseClass maruta1 = new JMarutaDataBaseClass(); //接する丸太1
	public JMarutaDataBaseClass maruta2 = new JMarutaDataBaseClass(); //接する丸太2
	
	public JDPoint m_dpTangentPointMe = new JDPoint();   //自分に対する接続点
	public JDPoint m_dpTangentPointLink = new JDPoint(); //リンクしている先の接続点
	public double m_length;                              //接する丸太間の線長
	public double m_dbAngleCenterToTangentPoint;                    //自分の接続点からリンク先の接続点への角度
	
	/**
	 * Both points start at (0,0), which the next-log searches read as an unset previous tangent.
	 */
	public JTangentLine(){
		m_dpTangentPointMe.x = 0.0;
		m_dpTangentPointMe.y = 0.0;
		m_dpTangentPointLink.x = 0.0;
		m_dpTangentPointLink.y = 0.0;
		m_length = 0.0;
	}

	/**
	 * m_dbAngleCenterToTangentPointを計算してセットする。
	 */
	public void CalcAngleCenterToTangentPoint(){
		// Uses angle mode 2, the same mode the next-log searches use when ranking turns.
		this.m_dbAngleCenterToTangentPoint = 
			JCalcAngleEx.__BeComm_CalcAngleEx(m_dpTangentPointMe,m_dpTangentPointLink,2);
	}
	
	/**
	 * 線と接線の交差チェックをする
	 * 
	 * @param CheckDpoint1 線の始点
	 * @param CheckDpoint2 線の終点
	 * @return 交差する場合true
	 */
	public boolean CheckCross(JDPoint CheckDpoint1,JDPoint CheckDpoint2){
		
		JDPoint     dpCross = new JDPoint();
		
		// A state of 0 is the only result taken as a crossing.
		if (0 == JCalcCrossEx.__BeComm_CheckCrossStateEx(CheckDpoint1, CheckDpoint2, m_dpTangentPointMe, m_dpTangentPointLink, dpCross))	{
			return true;
		}
		
		return false; 
	}

}
