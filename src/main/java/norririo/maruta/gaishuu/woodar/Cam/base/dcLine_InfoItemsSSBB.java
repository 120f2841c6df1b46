/*
 * Holds an ordered list of point records and three double totals. Free, which the constructor also
 * runs, empties the same list object and zeroes the totals.
 */
package norririo.maruta.gaishuu.woodar.Cam.base;

import java.util.ArrayList;

/**
 * 線の内容を示す、・・・
 *
 */
public class dcLine_InfoItemsSSBB
{
	/**
	 * 構成頂点
	 */
	public ArrayList<dcApex_InfoItemSSAA> m_Apex=new ArrayList<dcApex_InfoItemSSAA>();

	/**
	 * TotalSum
	 */
	public double m_menseki;
	
	/**
	 * TotalSum
	 */
	public double m_totak_kyori;

	/**
	 * TotalSumS
	 */
	public double m_total_syakyori;


	public dcLine_InfoItemsSSBB(){Free();}

	/**
	 * すべて初期化
	 */
	public void Free()
	{
		m_Apex.clear();

		m_menseki=0;
		m_totak_kyori=0;
		m_total_syakyori=0;
	}

}
