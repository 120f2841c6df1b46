/*
 * Latitude and longitude pair in which Double.MAX_VALUE marks that no position is set; the three
 * toString forms differ only in labels and decimal places.
 */
package be.solvifen.base.primitive;

public class JLatLonDb {

	public double  m_Latdb = Double.MAX_VALUE;			//lat
	/**
	 * Takes its start value from m_Latdb, so both fields begin at the no-position marker; this
	 * relies on the field order.
	 */
	public double  m_Londb = m_Latdb;			//lon


	@Override
	public String toString()
	{
		// Only latitude is checked. String.format uses the default locale, so the decimal
		// separator follows it.
		if(m_Latdb == Double.MAX_VALUE)
		{
			return "no gps";
		}
		String isof = "%.6f,%.6f";
		String str = String.format(isof,m_Latdb,m_Londb);
		return str;
	}

	public String toString2()
	{
		if(m_Latdb == Double.MAX_VALUE)
		{
			return "no gps";
		}
		String isof = "Lat%.6f,Lon%.6f";
		String str = String.format(isof,m_Latdb,m_Londb);
		return str;
	}

	//小数点４けた
	public String toString3()
	{
		if(m_Latdb == Double.MAX_VALUE)
		{
			return "no gps";
		}
		String isof = "Lat%.4f,Lon%.4f";
		String str = String.format(isof,m_Latdb,m_Londb);
		return str;
	}

}//class
