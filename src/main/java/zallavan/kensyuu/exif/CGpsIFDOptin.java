package zallavan.kensyuu.exif;

//-----------------------------------------------------------------------
//【目　的】ＧＰＳのデータ用領域の定義.
// 
//【機　能】定義クラス.
// 本クラスはＧＰＳのポイント情報、標高のデータ、.
// そしてターゲットポイントに向かう角度の情報を含みます.
//-----------------------------------------------------------------------
/**
	<p>GPSデータ用の領域クラスです。</p>
**/
public class CGpsIFDOptin {
	
	/**
	 * Package-private and undocumented, unlike the public fields. Free resets it to 0 with the
	 * rest.
	 */
	int m_yaz_hoko;
	//-------------------------------------------------------------------------------------
	/**
		<p>PDOP値がはいります。デフォルトで０。</p>
	**/
	public double m_dop;		//ＰＤＯＰ値がはいります。デフォルトで０。.
	
	/**
		<p>GPSでの標高値（ｍ）がはいります。デフォルトは０。</p>
	**/
	public double m_HyokoHeight;	//ＧＰＳでの標高値（ｍ）がはいります。デフォルトで０です。.
	
	/**
		<P>GPSのポイントデータが入ります。</p>
	**/
	public CGosOneTag m_GpsPoint;			// ＧＰＳのポイントデータが入ります。.
	
	/**
		<P>ターゲットポイントデータが入ります。</p>
	**/
	public CGosOneTag m_DestPoint;			// ターゲットポイントデータが入ります。.
	
	/**
		<P>ターゲットポイントへの距離（ｍ）です。 </p>
	**/
	public double m_DestDistance;
	
	/**
		<p>真北に対するターゲットポイントへの角度です。</p>
	**/
	public double m_HouiMakita;
		
	/**
		<p>磁北に対するターゲットポイントへの角度です。</p>
	**/
	public double m_HouiZihoku;
	
	/**
		<p>自分の進行方向に対する角度が入ります。</p>
	**/
	public double m_AruqHoui;
	
	/**
		<p>GPS情報はすべてクリアされます。</p>
	**/
	public void Free(){
		// Free replaces both point objects with new ones instead of clearing them. A CGosOneTag
		// obtained before the call is no longer part of this object.
		m_dop = 0;
		
		m_HyokoHeight = 0;
		
		(m_GpsPoint = new CGosOneTag()).Free();		// ＧＰＳポイントを確保して初期化します。
		
		//ターゲットポイント情報もはいります。.
		
		(m_DestPoint = new CGosOneTag()).Free();		// ターゲットポイントデータが入ります。
		m_DestDistance = 0;
		
		//ターゲットポイントへ向かう角度がはいる。.
		m_HouiMakita = 0;		// 真北に対して.
		m_HouiZihoku = 0;		// 磁北に対して.
		
		m_yaz_hoko = 0;
		
		//自分の進行方向に指定ポイント正面基準に対して求めます。.
		//<XYZ軸の考え方を採用します>.
		m_AruqHoui = 0;			// 方向基準.
	}
	
	/**
		<p>クラスを初期化します。
	 	すべてのフィールドはGPS情報はクリアされます。自分のGPSポイント、ターゲットポイントＧＰＳポイントも初期化されます。</p>
	**/
	public CGpsIFDOptin() {
		Free();
	}
}
