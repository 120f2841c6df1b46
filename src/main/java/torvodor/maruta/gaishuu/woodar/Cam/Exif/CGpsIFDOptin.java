/*
 * Groups GPS data: a current and a destination CGosOneTag plus scalar values. Free replaces both
 * points with new reset objects instead of clearing the old ones, so references taken before Free
 * keep their old values.
 */
package torvodor.maruta.gaishuu.woodar.Cam.Exif;

public class CGpsIFDOptin {
	public CGosOneTag m_GpsPoint = null;
	public CGosOneTag m_DestPoint= null; 
	public double m_DestDistance = 0;//２点間の距離
	public double m_HouiMakita = 0;//２点間の方角
	public double m_HouiZihoku = 0;//磁北方向
	int m_yaz_hoko = 0;
	public double m_dop = 0;
	public double m_HyokoHeight = 0;//海抜高度
	public double m_AruqHoui = 0;//移動方向
	public CGpsIFDOptin(){
		super();
		Free();
	}
	public void Free(){
		m_dop = 0;
		m_HyokoHeight = 0;
		m_GpsPoint = new CGosOneTag();
		m_GpsPoint.Free();
		m_DestPoint= new CGosOneTag();
		m_DestPoint.Free(); 
		m_DestDistance = 0;//２点間の距離
		m_HouiMakita = 0;//２点間の方角
		m_HouiZihoku = 0;//磁北方向
		m_yaz_hoko = 0;
		m_AruqHoui = 0;
	}
}
