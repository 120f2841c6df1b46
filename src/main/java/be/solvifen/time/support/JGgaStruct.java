package be.solvifen.time.support;

/**
 * One decoded NMEA GGA sentence: position in degrees/minutes/seconds with sign (1 north or
 * east, -1 south or west), fix time as FILETIME, quality, satellites used, HDOP and heights.
 */
public class JGgaStruct {
	public short m_LatDo, m_LatFun, m_LonDo, m_LonFun;
	public double m_LatByo, m_LonByo;
	public byte m_LatHugo, m_LonHugo;
	public long m_DateTime;
	public byte m_Quality, m_SVs;
	public double m_HDOP, m_AntHeight, m_GeoidHeight, m_HZ;
	public String m_BaseID2 = "";

	public void Free() {
		m_LatDo = m_LatFun = m_LonDo = m_LonFun = 0;
		m_LatByo = m_LonByo = 0;
		m_LatHugo = m_LonHugo = 0;
		m_DateTime = 0;
		m_Quality = m_SVs = 0;
		m_HDOP = m_AntHeight = m_GeoidHeight = m_HZ = 0;
		m_BaseID2 = "";
	}

	public void Copy(JGgaStruct s) {
		m_LatDo = s.m_LatDo; m_LatFun = s.m_LatFun; m_LatByo = s.m_LatByo; m_LatHugo = s.m_LatHugo;
		m_LonDo = s.m_LonDo; m_LonFun = s.m_LonFun; m_LonByo = s.m_LonByo; m_LonHugo = s.m_LonHugo;
		m_DateTime = s.m_DateTime; m_Quality = s.m_Quality; m_SVs = s.m_SVs;
		m_HDOP = s.m_HDOP; m_AntHeight = s.m_AntHeight; m_GeoidHeight = s.m_GeoidHeight; m_HZ = s.m_HZ;
		m_BaseID2 = s.m_BaseID2;
	}
}
