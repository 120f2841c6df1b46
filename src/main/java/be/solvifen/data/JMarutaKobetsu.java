/*
 * One log record: its position, radius, Keikyuu (diameter class), ID and up to BIKOU_CNT remark
 * strings, whose slots the KYOTO_ constants index. ReadSerialize parses
 * "ID,x,y,radius,Keikyuu[,count,remarks...]" and toStringWriteSerialize writes the same layout
 * with six decimals. GetKobetsuZokusei and SetKobetsuZokusei read and write one remark slot by
 * index and turn any failure into an Exception.
 */
package be.solvifen.data;

import be.solvifen.base.jbaseMoji;

import java.io.Serializable;

/**
 * マルタの1本の情報　
 *
 */
public class JMarutaKobetsu implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * 備考配列のインデックス（京都型）
	 */
	public static final int	 KYOTO_SyukkaState       = 0;
	public static final int	 KYOTO_Syuuhasuu         = 1;
	public static final int	 KYOTO_SYangKeisuu       = 2;
	public static final int	 KYOTO_ToukyuuKubun      = 3;
	public static final int	 KYOTO_Ninushi           = 4;
    public static final int	 KYOTO_ColorRatioPatarn  = 11;
	public static final int	 BIKOU_CNT       		 = 16 ;
	
	// Attribute.
	public double 	Keikyuu 	= 2147483647 	; // 未設定値
	public double	radius 		= 0.0 ;  // 半径
	public double	y      		= 0.0 ;
	public double	x      		= 0.0 ;
	public String[]	Bikou = new String[BIKOU_CNT];
	
	// Internal value.
	public String	m_ID = "";
		
	public void SetID(String	in_ID){
		m_ID = new String(in_ID);
	}

	public String GetID(){
		return m_ID ;
	}
	
	// 誤差を考慮して整数化した径級
	public int GetKeikyuu() {
		// Adds 1e-06 before truncating, so a stored 15.9999995 becomes 16 rather than 15.
		return (int)(Keikyuu + 1e-06);
	}
	
	// "ID,x,y,半径,径級[,備考数,備考...]" を読み込む
	public boolean ReadSerialize(String in_Data, StringBuilder error) {
		
		// Fields are reset first, so a rejected line leaves the object cleared rather than holding
		// the previous record.
		clear();

		String[] array = jbaseMoji.splitReal(in_Data ,"," ) ;
		// 区切り数
		if ( array.length < 5 ){
			error.append("\u30d5\u30a3\u30fc\u30eb\u30c9\u9805\u76ee\u6570\u30a8\u30e9\u30fc");
			return false ; 
		}
		
		if ( jbaseMoji.DoubleCheck(array[1]) == false ||
			 jbaseMoji.DoubleCheck(array[2]) == false ||
			 jbaseMoji.DoubleCheck(array[3]) == false || 
			 jbaseMoji.DoubleCheck(array[4]) == false 
		   )
		{
			error.append("x,y,\u534a\u5f84,\u5f84\u7d1a\u306e\u3044\u305a\u308c\u304b\u304c\u30a8\u30e9\u30fc");
			return false ;
		}
		
		// 素直に数字を代入する
		m_ID			= array[0];
		x       		= Double.parseDouble(array[1]) ;
		y 				= Double.parseDouble(array[2]) ;
		radius     		= Double.parseDouble(array[3]) ;
		Keikyuu     	= Double.parseDouble(array[4]) ;
		
		// 備考登録
		if ( array.length < 6 ){
			return true ;
		}
		
		// 備考数
		if ( jbaseMoji.IntCheck(array[5]) == false ){
			error.append("\u5099\u8003\u30ab\u30a6\u30f3\u30c8\u30a8\u30e9\u30fc");
			return false ; 
		}

		// A count from 0 to BIKOU_CNT replaces Bikou with an array of exactly that length, so
		// indexes past it then fail in the accessors. A count outside that range keeps the cleared
		// remarks.
		int	cnt = java.lang.Integer.parseInt(array[5]);
		if (0 <= cnt && cnt <= BIKOU_CNT ) {
			Bikou = new String[cnt];
			for (int q=0;q<cnt;q++ ) {
				Bikou[q] = array[q+6];
			}
		}

		return true ;
	}
	
	public String toStringWriteSerialize() {
		
		// Locale.ROOT keeps '.' as the decimal point, so an x of 1.5 is written as 1.500000 and
		// parses back in ReadSerialize.
		String xClamp2 		= String.format(java.util.Locale.ROOT, "%.6f",x) ;
		String yClamp2 		= String.format(java.util.Locale.ROOT, "%.6f",y) ;
		String drimClamp2 	= String.format(java.util.Locale.ROOT, "%.6f",radius) ;
		String KeikyuuClamDight 	= String.format(java.util.Locale.ROOT, "%.6f",Keikyuu) ;
		
		final int cnoNum = Bikou.length ;
		
		// 存在しない場合でもつける
		StringBuilder sbkekana= new StringBuilder(String.format("%d,",cnoNum) ); 
		
		for (int a=0;a<cnoNum;a++ ) {
			sbkekana.append(Bikou[a]);
			
			if ( 	a+1 <  cnoNum 	){
				sbkekana.append(",");
			}
		}

		String pro7 =  String.format("%s,%s,%s,%s,%s,%s",
				m_ID,
				xClamp2,
				yClamp2,
				drimClamp2,
				KeikyuuClamDight,
				sbkekana.toString()
				);
				
		return pro7 ;
	}
		
	// コンストラクタ
	public JMarutaKobetsu(){
		// Keikyuu keeps its unset initial value, and InitBikou fills all BIKOU_CNT remark slots
		// with empty strings.
		radius 	= 0.0 ;
		y      	= 0.0 ;
		x      	= 0.0 ;
		
		InitBikou();
	}
	

	public void clear() {
		Keikyuu 		= 2147483647;
		radius        	= 0.0  ;
		x             	= 0.0  ;
		y             	= 0.0  ;	
		m_ID			= "";
		
		int	cnChmax = Bikou.length ;
		for (int a=0 ;a< cnChmax;a++ ) {
			Bikou[a]	= "";
		}
	}

	public void InitBikou(){
		Bikou = new String[BIKOU_CNT];
		for (int a=0;a<BIKOU_CNT;a++	) {
			Bikou[a] = new String();
		}
	}

	/**
	 * 1本の属性
	 */
	static public String	GetKobetsuZokusei(JMarutaKobetsu in_pKJ,int	filent) throws Exception{
		
		// The checks throw inside the try, so the catch turns every failure, including a null
		// record or a negative index, into the error3 exception.
		try{
			String[] curAtrArray = in_pKJ.Bikou;
			if ( curAtrArray == null ){
				throw new Exception("GetKyotoKObetsuZokusei error1");
			}
			
			if ( curAtrArray.length <= filent ){
				throw new Exception("GetKyotoKObetsuZokusei error2");
			}
			return curAtrArray[filent] ;
			
		}catch (Throwable ex) {
			throw new Exception("GetKyotoKObetsuZokusei error3");
		}
	}
	
	/**
	 * 1本の属性
	 */
	static public void SetKobetsuZokusei(JMarutaKobetsu in_pKJ,int	filent,String in_data) throws Exception{
		
		try{
			String[] curAtrArray = in_pKJ.Bikou;
			if ( curAtrArray == null ){
				throw new Exception("SetKyotoKObetsuZokusei error1");
			}

			if ( curAtrArray.length <= filent ){
				throw new Exception("SetKyotoKObetsuZokusei error2");
			}
			
			// Stores a new copy of in_data; a null in_data fails and is reported as the error3
			// exception.
			curAtrArray[filent] = new String(in_data);
			
		}catch (Throwable ex) {
			throw new Exception("SetKyotoKObetsuZokusei error3");
		}
		
	}
	
	
}
