/*
 * Converts between Java primitives and big-endian byte arrays, and reads values by offset from a
 * held buffer. The static methods work on the arrays passed in, with the first byte as the most
 * significant. The B-prefixed instance methods read from the array given to SetByteBuffer. They
 * return 0 or null when no buffer is set or the offset leaves too few bytes, and they swap bytes
 * when isPlusEndian is true.
 */
package norririo.maruta.gaishuu.woodar.Cam.Exif;

import norririo.maruta.gaishuu.woodar.Cam.base.jbase;

public class JPrimitiveConv2003 {
	protected byte[] m_BufferBytes = null;

	public void SetByteBuffer(byte[] bBufffer) {
		m_BufferBytes = bBufffer;
	}

	/**
	 * byte[8]をlongに変換
	 * @param b
	 * @return
	 * long
	 */
	public static long ByteToLong(byte[] b) {
		// The first four bytes become the high half. The next four are copied into b2 to form the
		// low half.
		byte[] b2 = new byte[4];
		for (int a = 0; a < 4; a++)
			b2[a] = b[a + 4];

		long l = (long) (ByteToInt(b)) << 32;
		// Masking with 0xFFFFFFFE and then adding the 0x1 bit together give the low int as an
		// unsigned value. For example, low bytes FF FF FF FF yield 4294967295 rather than -1.
		long m = (ByteToInt(b2) & (long) 2 * Integer.MAX_VALUE)
				+ (ByteToInt(b2) & (long) 1);

		return l + m;
	}

	public static byte[] LongToByte(long l) {
		long copy = l;

		// Splits the value into low and high 32-bit halves and writes the high half first, so 1L
		// gives 00 00 00 00 00 00 00 01.
		int int1 = (int) (copy & 0xffffffffL);
		int int2 = (int) ((copy >> 32) & 0xffffffffL);
		byte[] int1b = JPrimitiveConv2003.IntToByte(int1);
		byte[] int2b = JPrimitiveConv2003.IntToByte(int2);

		byte[] result = new byte[4 * 2];
		System.arraycopy(int2b, 0, result, 0, 4);
		System.arraycopy(int1b, 0, result, 4, 4);
		return result;
	}

	/**
	 * byte[2]をshortに変換
	 * @param b
	 * @return
	 * short
	 */
	public static short ByteToShort(byte[] b, int pos_offset) {
		// pos_offset must leave two bytes in b. For example, bytes 12 34 give 0x1234.
		return (short) ((((int) b[pos_offset] & 0xff) << 8) + (((int) b[pos_offset + 1] & 0xff) << 0));
	}

	/**
	 * byte[2]をcharに変換
	 * @param b
	 * @return
	 * char
	 */
	public static char ByteToChar(byte[] b) {
		return (char) ((((int) b[0] & 0xff) << 8) + (((int) b[1] & 0xff) << 0));
	}

	/**
	 * byte[4]をintに変換
	 * @param b
	 * @return
	 * int
	 */
	public static int ByteToInt(byte[] b) {
		// Masking each byte with 0xff stops negative bytes from sign-extending, so bytes 00 00 01
		// 00 give 256.
		return (((int) b[0] & 0xff) << 24) + (((int) b[1] & 0xff) << 16) + (((int) b[2] & 0xff) << 8) + (((int) b[3] & 0xff) << 0);
	}

	public static int ByteToInt(byte[] b, int start_offset) {
		return (((int) b[start_offset] & 0xff) << 24) + (((int) b[start_offset + 1] & 0xff) << 16) + (((int) b[start_offset + 2] & 0xff) << 8)
				+ (((int) b[start_offset + 3] & 0xff) << 0);
	}

	public static long ByteToLong(byte[] b, int start_offset) {

		byte[] b2 = new byte[4];
		byte[] b3 = new byte[4];
		System.arraycopy(b, start_offset, b2, 0, 4);
		System.arraycopy(b, start_offset + 4, b3, 0, 4);

		// The low half is masked with 0xffffffffL so it stays unsigned before the halves are
		// added.
		long l = (long) (ByteToInt(b2)) << 32;
		long m2 = ByteToInt(b3) & 0xffffffffL;

		return l + m2;
	}

	/**
	 * charをbyte[2]に変換
	 * @param b
	 * @return
	 * byte[]
	 */
	public static byte[] CharToByte(char b) {
		byte[] a = new byte[2];
		a[0] = (byte) ((b >> 8) & 0xff);
		a[1] = (byte) (b & 0xff);
		return a;
	}

	/**
	 * shortをbyte[2]に変換
	 * @param b
	 * @return
	 * byte[]
	 */
	public static byte[] ShortToByte(Short b) {
		// b is auto-unboxed, so a null argument throws NullPointerException.
		byte[] a = new byte[2];
		a[0] = (byte) ((b >> 8) & 0xff);
		a[1] = (byte) (b & 0xff);
		return a;
	}

	public static byte[] IntToByte(int b) {
		byte[] a = new byte[4];
		a[0] = (byte) ((b >> 24) & 0xff);
		a[1] = (byte) ((b >> 16) & 0xff);
		a[2] = (byte) ((b >> 8) & 0xff);
		a[3] = (byte) (b & 0xff);
		return a;
	}

	public static int ShortToInt(short[] m) {
		// m[0] becomes the high 16 bits and m[1] the low 16, so {1, 2} gives 0x00010002.
		int a = (int) (((long) (m[0] & 0xffff) << 16) + (long) (m[1] & 0xffff));
		return a;
	}



	public byte BReadByte(int pOffset){
		if(m_BufferBytes==null){
			return 0;
		}
		// A missing buffer or an out-of-range offset also returns 0, so this looks the same as a
		// real zero byte.
		if(m_BufferBytes.length<=pOffset){
			return 0;
		}

		return m_BufferBytes[pOffset];
	}


	public short BReadShort16(int pOffset,boolean isPlusEndian){
		if(m_BufferBytes==null){
			return 0;
		}
		// Needs pOffset+2 bytes, so a 4-byte buffer accepts offsets up to 2. With isPlusEndian
		// true, bytes 34 12 read as 0x1234.
		if(m_BufferBytes.length-2<pOffset){
			return 0;
		}
		short nValue = ByteToShort(m_BufferBytes, pOffset);
		if(isPlusEndian){
			nValue = Short.reverseBytes(nValue);
		}
		return nValue;
	}

	public int BReadInt32(int pOffset,boolean isPlusEndian){
		if(m_BufferBytes==null){
			return 0;
		}
		// Needs pOffset+4 bytes. The swap turns bytes 01 00 00 00 into 1.
		if(m_BufferBytes.length-4<pOffset){
			return 0 ;
		}
		int nValue = ByteToInt(m_BufferBytes, pOffset);
		if(isPlusEndian){
			nValue =Integer.reverseBytes(nValue);
		}
		return nValue ;
	}

	public long BReadLong64(int pOffset,boolean isPlusEndian){
		if(m_BufferBytes==null){
			return 0;
		}
		if(m_BufferBytes.length-8<pOffset){
			return 0 ;
		}

		if(isPlusEndian){
			return Long.reverseBytes(ByteToLong(m_BufferBytes, pOffset));
		}
		return ByteToLong(m_BufferBytes, pOffset);
	}

	public double BReadDouble(int pOffset,boolean isPlusEndian){
		if(m_BufferBytes==null){
			return 0d;
		}
		if(m_BufferBytes.length-8<pOffset){
			return 0d;
		}
		// The bits are assembled big-endian, swapped if isPlusEndian is true, and then read as an
		// IEEE 754 double.
		long nLongValue = ByteToLong(m_BufferBytes, pOffset);
		double dValue;
		if(isPlusEndian){
			dValue =Double.longBitsToDouble(Long.reverseBytes(nLongValue));
		}else{
			dValue = Double.longBitsToDouble(nLongValue);
		}

		return dValue;
	}

	public byte[] BReadByteArray(int pOffset , byte[] pCpy,int nakami){
		if(m_BufferBytes==null){
			return null;
		}
		if(m_BufferBytes.length<=pOffset){
			return null;
		}

		// The length check covers only pOffset. System.arraycopy throws IndexOutOfBoundsException
		// when fewer than nakami bytes follow the offset or pCpy is too short. A null pCpy gets a
		// new array of nakami bytes.
		byte[] pRet = pCpy;

		if(pRet==null){
			pRet = new byte[nakami];
		}
		System.arraycopy(m_BufferBytes,pOffset,(Object)pRet,0,nakami);
		return pRet;
	}

	public byte[] BReadByteArray(int pOffset , byte[] pCpy,int pOffset2,int nakami){
		if(m_BufferBytes==null){
			return null;
		}
		if(m_BufferBytes.length<=pOffset){
			return null;
		}

		byte[] pRet = pCpy;

		if(pRet==null){
			pRet = new byte[nakami];
			// A newly allocated array ignores the caller's pOffset2 and is filled from 0.
			pOffset2 =0;
		}
		System.arraycopy(m_BufferBytes,pOffset,(Object)pRet,pOffset2,nakami);
		return pRet;
	}



	/**
	 * "1234"という文字列を(byte)0x12, (byte)0x34
	 * に置き換えて読む。
	 * intやshort型の値を表す文字列を数値にするのに利用可能。
	 * マルチバイト文字が入っていたりすると値が異動。
	 * @param mozi
	 */

	public static long StringHexToLong(String mozi) {
		byte[] imayomoji = jbase._MoziToMemory(mozi);

		byte[] newBuff = new byte[8];
		for (int a = 0; a < 8; a++) {
			newBuff[a] = (byte) 0;
		}

		int a1 = 0, a2 = 0;
		a1 = imayomoji.length;
		// Copies from the end, so the last byte lands in newBuff[7] and the rest are right-aligned
		// in front of it. Bytes 01 02 03 give 0x010203. At most eight bytes fit.
		for (a2 = 0; a2 < a1; a2++) {
			newBuff[8 - 1 - a2] = imayomoji[imayomoji.length - 1 - a2];
		}

		return ByteToLong(newBuff);
	}
}
