/*
 * Holds one GPS tag entry: number, type, value count, two ten-slot int arrays, a 32-bit value, a
 * byte array and an offset. Init zeroes everything and allocates fresh arrays. Copy copies the
 * first ten slots of each array by value, but it shares the byte array reference, so the copy and
 * the source see the same bytes.
 */
package torvodor.maruta.gaishuu.woodar.Cam.Exif;

public class JPEG_GPS_INFO2 {
	short  m_nTagNo   ;
	short  m_nTagType ;
	int    m_nTagValueCount;
	int[]  m_TagValue = null;
	int[]  m_TagValue2 = null;
	int m_ValueDWORD;
	byte[]  m_pCharValue = null;
	int    m_CharOffsetGuidace   ;//OffsetToGuidance
	

	public static JPEG_GPS_INFO2 newIndtance(JPEG_GPS_INFO2 src){
		JPEG_GPS_INFO2 ret = new JPEG_GPS_INFO2();
		ret.Copy(src);
		return ret;
	}

	public JPEG_GPS_INFO2(){
		super();
		Init();
	}
	public void Init(){
		m_nTagNo = 0;
		m_nTagType = 0;
		m_nTagValueCount = 0;
		m_TagValue = new int[10];
		m_TagValue2= new int[10];
		for(int i = 0;i < 10;i++){
			m_TagValue[i] = 0;
			m_TagValue2[i] = 0;
		}
		m_pCharValue = null;
		m_CharOffsetGuidace = 0;
		m_ValueDWORD = 0;
	}
	
	public void Copy(JPEG_GPS_INFO2 src){
		System.arraycopy(src.m_TagValue,0,m_TagValue,0,10);
		System.arraycopy(src.m_TagValue2,0,m_TagValue2,0,10);
		m_nTagNo = src.m_nTagNo;
		m_nTagType = src.m_nTagType;
		m_nTagValueCount = src.m_nTagValueCount;
		m_ValueDWORD = src.m_ValueDWORD;
		m_pCharValue = src.m_pCharValue;
		m_CharOffsetGuidace = src.m_CharOffsetGuidace;
	}
}
