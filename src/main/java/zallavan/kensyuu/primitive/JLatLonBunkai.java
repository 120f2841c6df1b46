/*
 * Holds latitude and longitude each split into a byte and three numeric parts, plus m_Hyoko and
 * m_pdop. toStringTriaezu joins every field except the two byte fields into one comma-separated
 * line, with m_LatByo and m_LonByo at eight decimals and the last two at two.
 */
package zallavan.kensyuu.primitive;

public class JLatLonBunkai		{
	public byte		m_LatHugo	=	0;
	public short	m_LatDo		=	0;
	public short	m_LatFun	=	0;
	public double	m_LatByo	=	0;
	public byte		m_LonHugo	=	0;
	public short	m_LonDo		=	0;
	public short	m_LonFun	=	0;
	public double	m_LonByo	=	0;
	public double	m_Hyoko		=	0;
	public double	m_pdop		=	0;
	
	public String	toStringTriaezu()
	{
		return	String.format( "%d,%d,%.8f,%d,%d,%.8f,%.2f,%.2f" , m_LatDo, m_LatFun, m_LatByo, m_LonDo, m_LonFun, m_LonByo, m_Hyoko, m_pdop );
	}
}
