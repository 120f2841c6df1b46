/*
 * Wraps a list of JDCircleKeikyuu circles; GetCircleArray returns the live list, so callers change
 * it directly.
 */
package torvodor.maruta.data;

import java.util.ArrayList;

import torvodor.maruta.base.primitiv.JDCircleKeikyuu;

/**
 * 円情報配列格納しますんクラス
 */
public class CCircleArray 
{
	private ArrayList<JDCircleKeikyuu> m_paCircle = new ArrayList<JDCircleKeikyuu>();
	
	/**
	 * ポインターを吐き出す
	 */
	public ArrayList<JDCircleKeikyuu> GetCircleArray()
	{
		return m_paCircle;
	}
}
