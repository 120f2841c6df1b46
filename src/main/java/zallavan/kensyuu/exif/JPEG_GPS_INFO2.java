package zallavan.kensyuu.exif;

//-----------------------------------------------------------------------
// 【目　的】GPSのEXIFを読み込むsystem	.
// 
// 【機　能】Main.
//-----------------------------------------------------------------------
/**
	<p>EXIFのGPSタグ情報です。</p>
**/
public class JPEG_GPS_INFO2 {
	short 	m_nTagNo;		// GPS tag no.
	short 	m_nTagType;		// Datatype(0-12)
	int		m_nTagValueCount;// Tag value number.
	
	int		m_TagValue[];// Tag value 
	int		m_TagValue2[];// Tag value2 for RATIONAL
	
	//もし必要なら、Characterのブロックをいれます。
	byte	m_pCharValue[];// Char value pointer.

	//====== Check when write the GPSINFO ======
	// キャラクタオフセットガイダンス
	int	m_CharOffsetGuidace;
	
	int	m_ValueDWORD;
	
	/**
		<p>指定された情報の内容をコピーします。</p>
	**/
	public void Copy(JPEG_GPS_INFO2 copyTo){
		//配列の中身をコピー。
		System.arraycopy(copyTo.m_TagValue , 0, m_TagValue, 0, 10);
		// Data flows from copyTo into this object, so copyTo is the source. Both arrays copy
		// exactly 10 entries, so both objects need arrays of at least 10, as Init makes.
		System.arraycopy(copyTo.m_TagValue2, 0, m_TagValue2,0, 10);
		
		//nativeをコピー。
		m_nTagNo  			= copyTo.m_nTagNo;
		m_nTagType			= copyTo.m_nTagType;
		m_nTagValueCount	= copyTo.m_nTagValueCount;
		m_ValueDWORD		= copyTo.m_ValueDWORD;
		
		//アドレスのコピーです。ご注意ください。
		m_pCharValue		= copyTo.m_pCharValue;
		// Because m_pCharValue is shared, editing its bytes through either object changes both.
		m_CharOffsetGuidace = copyTo.m_CharOffsetGuidace;
	}
	
	/**
		<p>GPSのEXIF情報を確保したあとで、初期化必須です。</p>
	**/
	public void Init(){
		m_nTagNo 			= 0;
		m_nTagType 			= 0;
		m_nTagValueCount 	= 0;
		
		//以下を確保。
		m_TagValue = new int[10];
		m_TagValue2= new int[10];		// RATIONALで使う。
		for(int ii=0;ii<10;ii++){
			m_TagValue [ii] = 0;
			m_TagValue2[ii] = 0;
		}
		m_pCharValue = null;		// NULL initialize
		m_CharOffsetGuidace = 0;
		m_ValueDWORD 	= 0;
	}
	//-----------------------------------------------------------------------
	// クラス初期化処理.
	//-----------------------------------------------------------------------
	public JPEG_GPS_INFO2(){
		Init();
	}
	
	//-----------------------------------------------------------------------
	// 返却用コンストラクタです。
	//-----------------------------------------------------------------------
	/**
		<p>コピーファクトリーです。</p>
	**/
	public static JPEG_GPS_INFO2 newIndtance(JPEG_GPS_INFO2 rv){
		// The new object gets its own arrays from Init before Copy fills them. Only m_pCharValue
		// is shared with rv.
		JPEG_GPS_INFO2 retval;
		retval = new JPEG_GPS_INFO2();
		retval.Copy(rv);
		return retval;
	}
}
