/*
 * Holds one GPS tag entry: tag number, type, value count, two ten-slot int arrays, a byte array
 * and two int fields. newIndtance builds a copy through Copy. Copy duplicates the int arrays but
 * shares the byte array reference with the source.
 */
package norririo.maruta.gaishuu.woodar.Cam.Exif;

public class JPEG_GPS_INFO2
{

	short  m_nTagNo;	           	// タグ名
	short  m_nTagType;	           	// 種類
	int m_nTagValueCount;	// タグに記録されている数値の数
	int[] m_TagValue = null;       // 多分タグの中身

	int[] m_TagValue2 = null;       // 多分タグの中身
	byte[] m_pCharValue = null;
	
	int m_CharOffsetGuidace;
	int m_ValueDWORD;

	public static JPEG_GPS_INFO2 newIndtance(JPEG_GPS_INFO2 pSource) {
		JPEG_GPS_INFO2 p = new JPEG_GPS_INFO2();
		p.Copy(pSource);
		return p;
	}

	public void Copy(JPEG_GPS_INFO2 b) {

		// Copies exactly ten elements into this object's own arrays, so both sides need at least
		// ten entries; Init allocates them at that size.
		System.arraycopy(b.m_TagValue,0,m_TagValue,0,10);
		System.arraycopy(b.m_TagValue2,0,m_TagValue2,0,10);
		m_nTagNo = b.m_nTagNo;
		m_nTagType = b.m_nTagType;
		m_nTagValueCount = b .m_nTagValueCount;
		m_ValueDWORD = b.m_ValueDWORD;

		m_pCharValue = b.m_pCharValue;
		m_CharOffsetGuidace = b.m_CharOffsetGuidace;
		
	}

	public JPEG_GPS_INFO2() {
		Init();
	}

	public void Init() {
		m_nTagNo = 0;
		m_nTagType = 0;
		m_nTagValueCount = 0;
		m_TagValue = new int[10];
		m_TagValue2 = new int[10];

		for (int a = 0; a < 10; a++) {
			m_TagValue[a] = 0;
			m_TagValue2[a] = 0;
		}
		m_pCharValue = null;
		
		m_CharOffsetGuidace = 0;
		m_ValueDWORD =0;
	}
}
