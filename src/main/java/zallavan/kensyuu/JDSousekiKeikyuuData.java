/*
 * Holds one diameter-class row of a stacked measurement: class value, tree count, area and volume.
 * toString writes them as one comma-separated group, which JDSousekiData.toString repeats for each
 * class in single-tree automatic mode.
 */
package zallavan.kensyuu;

import zallavan.kensyuu.base.jkeisan;

import java.io.Serializable;

public class JDSousekiKeikyuuData implements Serializable {
	private static final long serialVersionUID = 1L;


	private int m_nKeikyuu = 0;
	private int m_nHonsuu = 0;
	private double m_dbMenseki = 0;
	private double m_dbZaiseki = 0;

	public JDSousekiKeikyuuData() {
	}

	public int GetHonsuu() {
		return m_nHonsuu;
	}
	public int GetKeikyuu() {
		return m_nKeikyuu;
	}
	public double GetMenseki() {
		return m_dbMenseki;
	}
	public double GetZaiseki() {
		return m_dbZaiseki;
	}

	public void SetHonsuu(int value) {
		m_nHonsuu = value;
	}
	public void SetKeikyuu(int value) {
		m_nKeikyuu = value;
	}
	public void SetMenseki(double value) {
		m_dbMenseki = value;
	}
	public void SetZaiseki(double value) {
		m_dbZaiseki = value;
	}

	/**
	 * Area and volume are passed through jkeisan.suti_cut with 6 digits and SUTI_DOWN, and are
	 * printed in Locale.ROOT, so the decimal separator is always a dot.
	 */
	@Override
	public String toString() {
		String str = String.format("%d,%d",m_nKeikyuu,m_nHonsuu) +
				String.format(java.util.Locale.ROOT, ",%.6f",jkeisan.suti_cut(m_dbMenseki,6,jkeisan.SUTI_DOWN)) +		// 面積
				String.format(java.util.Locale.ROOT, ",%.6f",jkeisan.suti_cut(m_dbZaiseki,6,jkeisan.SUTI_DOWN));		// 材積

		return str;
	}
}
