/*
 * Holds one point as latitude and longitude, each stored as two ints and a double, plus a used
 * flag and two shorts that start at 1. Free restores these defaults, and the constructor calls it.
 */
package torvodor.maruta.gaishuu.woodar.Cam.Exif;

public class CGosOneTag {
	public boolean m_UsedFlag= false;
	public int m_LatDo = 0;
	public int m_LatFun= 0;
	public double m_LatByo = 0;
	public int m_LonDo = 0;
	public int m_LonFun= 0;
	public double m_LonByo= 0;
	public short m_LatHugo =1;//正にせんとな
	public short m_LonHugo =1;//正にせんとな
	public CGosOneTag(){
		super();
		Free();
	}
	public void Free(){
		m_UsedFlag= false;
		m_LatDo = 0;
		m_LatFun= 0;
		m_LatByo = 0;
		m_LonDo = 0;
		m_LonFun= 0;
		m_LonByo= 0;
		m_LatHugo =1;//正にせんとな
		m_LonHugo =1;//正にせんとな
	}
}
