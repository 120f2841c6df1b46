/*
 * Plain holder with the latitude fields m_LatHugo, m_LatDo, m_LatFun and m_LatByo, the matching
 * longitude fields, m_Hyoko and m_pdop. Every field starts at zero, and the class has no behavior.
 */
package norririo.maruta.gaishuu.woodar.Cam.primitive;

public class JLatLonBunkai {
	public	byte	m_LatHugo = 0;
	public	short	m_LatDo = 0;
	public	short	m_LatFun = 0;
	public	double	m_LatByo = 0;
	public	byte	m_LonHugo = 0;
	public	short	m_LonDo = 0;
	public	short	m_LonFun = 0;
	public	double	m_LonByo = 0;
	public	double	m_Hyoko = 0;
	public	double	m_pdop;
	public JLatLonBunkai(){
		
	}
}
