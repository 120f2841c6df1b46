/*
 * Groups GPS data for an image: a height, a dop value, two CGosOneTag points, a distance and
 * several direction values. Free replaces both points with newly reset instances and zeroes every
 * number, and the constructor calls it.
 */
package norririo.maruta.gaishuu.woodar.Cam.Exif;

public class CGpsIFDOptin
{
	// 標高
	public double	m_HyokoHeight;   
	public double	m_dop;   
	// 実際の位置
	public CGosOneTag m_GpsPoint;				

	// 描く位置
	public CGosOneTag m_DestPoint;

	// 距離
	public double	m_DestDistance;		

	// 方位(真北)
	public double	m_HouiMakita;		
	// 方位(磁北)
	public double	m_HouiZihoku;		

	//カメラの向いてる方角 //画像うけとり用
	int		m_yaz_hoko;
	//画面の方向は撮影した方向
	public double	m_AruqHoui;
	
	public CGpsIFDOptin()
	{
		Free();
	}

	public void Free()
		{
		m_dop = 0;   
		m_HyokoHeight = 0;   
		m_GpsPoint = new CGosOneTag();
		m_GpsPoint.Free();	
		m_DestPoint = new CGosOneTag();
		m_DestPoint.Free();
		m_DestDistance = 0;
		m_HouiMakita = 0;	
		m_HouiZihoku = 0;	
		m_yaz_hoko = 0;
		m_AruqHoui = 0;
	

		};

}
