/*
 * Holds latitude and longitude, each split into a byte, two shorts and a double, plus an ellipsoid
 * height and a precision value. All fields start at zero.
 */
package torvodor.maruta.gaishuu.woodar.Cam.primitive;

public class JLatLonBunkai
{
	public	byte	m_LatHugo = 0;
	public	short	m_LatDo = 0;
	public	short	m_LatFun = 0;
	public	double	m_LatByo = 0.0;
	
	public	byte	m_LonHugo = 0;
	public	short	m_LonDo	  = 0;						// 経度(度)
	public	short	m_LonFun  = 0;						// 経度（分）
	public	double	m_LonByo = 0.0;					// 経度（秒）
	
	public	double	m_Hyoko = 0.0;						// 楕円体高
	public	double	m_pdop  = 0.0;					// 精度判定
}
