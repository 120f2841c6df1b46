/*
 * Plain point record with coordinates, further double measurements and a point name. Free, which
 * the constructor also calls, sets each number to 0 and the name to an empty string.
 */
package norririo.maruta.gaishuu.woodar.Cam.base;

/**
 * アイテムの内容を示す、・・・
 *
 */
public class dcApex_InfoItemSSAA{

	/**
	 * 座標
	 */
	public double m_z;
	public double m_y;
	public double m_x;

	/**
	 * 方位
	 */
	public double m_houi;

	/**
	 * 自北方向
	 */
	public double m_zihoku;

	/**
	 * 頂点間の距離
	 */
	public double m_h_kyori;

	/**
	 * 斜距離
	 */
	public double m_syakyori;

	/**
	 * 比高
	 */
	public double m_hitaka;

	/**
	 * 地点名
	 */
	public String m_TenName="";

	public dcApex_InfoItemSSAA(){Free();}

	/**
	 * すべて初期化
	 */
	public void Free()
	{
		m_z=0;
		m_y=0;
		m_x=0;
		m_houi=0;
		m_zihoku=0;
		m_h_kyori=0;
		m_syakyori=0;
		m_hitaka=0;
		m_TenName="";


	}

}
