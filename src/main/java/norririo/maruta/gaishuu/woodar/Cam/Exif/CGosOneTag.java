/*
 * Holds one GPS point as three latitude parts and three longitude parts, a short value for each
 * axis and a used flag. Free clears the flag, zeroes the parts and sets both shorts to 1.
 */
package norririo.maruta.gaishuu.woodar.Cam.Exif;

public class CGosOneTag {
	public boolean m_UsedFlag;
	public int     m_LatDo ;
	public int     m_LatFun;
	public double  m_LatByo;
	public int     m_LonDo ;

	public int     m_LonFun;
	public double  m_LonByo;
	public short   m_LatHugo;

	public short   m_LonHugo;


	public CGosOneTag()
	{
		Free();
	}


	public void Free() {
		m_UsedFlag = false;
		m_LatDo = 0;
		m_LatFun = 0;
		m_LatByo = 0;
		m_LonDo = 0;
		m_LonFun = 0;
		m_LonByo = 0;
		m_LatHugo = 1;
		m_LonHugo  = 1;
	};
}
