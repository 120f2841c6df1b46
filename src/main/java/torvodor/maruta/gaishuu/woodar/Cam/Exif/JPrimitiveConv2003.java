/*
 * Converts between bytes and Java primitives. The instance readers work on a buffer set by
 * SetByteBuffer and swap the byte order when isLittle is true. They return 0 or null when the
 * buffer is missing or the value would run past its end. The static helpers do the big-endian
 * packing and unpacking that those readers are built on.
 */
package torvodor.maruta.gaishuu.woodar.Cam.Exif;

import torvodor.maruta.gaishuu.woodar.Cam.base.jbase;

public class JPrimitiveConv2003 {
	protected byte[] m_BufferBytes = null;
	
	

	public void SetByteBuffer(byte[] avalable){
		m_BufferBytes = avalable;
	}
	
	public byte BReadByte(int position){
		if(m_BufferBytes == null || m_BufferBytes.length <= position){
			return 0;
		}
		else{
			return m_BufferBytes[position];
		}
	}
	
	/**
	 * Only the start position is range-checked; if position plus count passes the end of either
	 * array, arraycopy throws IndexOutOfBoundsException. A null write array is replaced by a new
	 * array of count bytes.
	 */
	public byte[] BReadByteArray(int position,byte[] write,int count){
		if(m_BufferBytes == null || m_BufferBytes.length <= position){
			return null;
		}
		else{
			if(write == null){
				write = new byte[count];
			}
			System.arraycopy(m_BufferBytes, position, write, 0, count);
			return write;
		}
	}
	
	/**
	 * When write is null, a new array of count bytes is made and wposition is forced to 0, because
	 * a caller's offset applies only to the caller's own array.
	 */
	public byte[] BReadByteArray(int position,byte[] write,int wposition,int count){
		if(m_BufferBytes == null || m_BufferBytes.length <= position){
			return null;
		}
		else{
			if(write == null){
				write = new byte[count];
				wposition = 0;
			}
			System.arraycopy(m_BufferBytes, position, write, wposition, count);
			return write;
		}
	}
	
	public short BReadShort16(int position,boolean isLittle){
		// The value fits when position + 2 <= length. With length 10, position 8 reads bytes 8 and
		// 9, and position 9 returns 0.
		if(m_BufferBytes == null || m_BufferBytes.length-2 < position){
			return 0;
		}
		else{
			short ret = ByteToShort(m_BufferBytes,position);
			if(isLittle){
				ret = Short.reverseBytes(ret);
			}
			return ret;
		}
	}
	
	public int BReadInt32(int position,boolean isLittle){
		if(m_BufferBytes == null || m_BufferBytes.length-4 < position){
			return 0;
		}
		else{
			int ret = ByteToInt(m_BufferBytes,position);
			if(isLittle){
				ret = Integer.reverseBytes(ret);
			}
			return ret;
		}
	}
	
	public long BReadLong64(int position,boolean isLittle){
		if(m_BufferBytes == null || m_BufferBytes.length-8 < position){
			return 0;
		}
		else{
			long ret;
			if(isLittle){
				ret = Long.reverseBytes(ByteToLong(m_BufferBytes,position));
			}
			else{
				ret = ByteToLong(m_BufferBytes,position);
			}
			return ret;
		}
	}
	
	public double BReadDouble(int position,boolean isLittle){
		if(m_BufferBytes == null || m_BufferBytes.length-8 < position){
			return 0;
		}
		else{
			// Reads eight bytes as big-endian, swaps them when isLittle is true, then reinterprets
			// the bits as an IEEE 754 double.
			long ret10 = ByteToLong(m_BufferBytes,position);
			double ret = 0;
			if(isLittle){
				ret = Double.longBitsToDouble(Long.reverseBytes(ret10));
			}
			else{
				ret = Double.longBitsToDouble(ret10);
			}
			return ret;
		}
	}
	
	public static int ByteToInt(byte[] arr)
	{
		return (arr[0]&0xFF)<<24 |
		 (arr[1]&0xFF)<<16 |
		 (arr[2]&0xFF)<<8| (arr[3]&0xFF)<<0;
	}
	
	public static char ByteToChar(byte[] arr)
	{
		return (char)((arr[0]&0xFF)<<8 |(arr[1]&0xFF)<<0); 
	}
	
	/**
	 * Big-endian: the bytes 12 34 56 78 at ind give 0x12345678.
	 */
	public static int ByteToInt(byte[] arr,int ind)
	{
		return (arr[ind]&0xFF)<<24 |
		 (arr[ind + 1]&0xFF)<<16 |
		 (arr[ind + 2]&0xFF)<<8| (arr[ind + 3]&0xFF)<< 0;
	}
	
	public static long ByteToLong(byte[] arr){
		byte[] l1 = new byte[4];
		byte[] l2 = new byte[4];
		System.arraycopy(arr, 0, l1, 0, 4);
		System.arraycopy(arr, 4, l2, 0, 4);
		long bef = ByteToInt(l1);
		long aft = ByteToInt(l2);
		// The low half is masked because widening a negative int sign-extends: without the mask, a
		// low word of FF FF FF FF would also set all upper 32 bits. The high half's extension bits
		// are shifted out by the << 32.
		long ret = bef << 32 |  (aft &  0x00000000ffffffffl);
		return ret;
	}
	
	public static long ByteToLong(byte[] arr,int ind){
		byte[] l1 = new byte[4];
		byte[] l2 = new byte[4];
		System.arraycopy(arr, ind, l1, 0, 4);
		System.arraycopy(arr, ind+4, l2, 0, 4);
		long bef = ByteToInt(l1);
		long aft = ByteToInt(l2);
		long ret = bef << 32 |  (aft &  0x00000000ffffffffl);
		return ret;
	}
	
	
	
	public static short ByteToShort(byte[] arr,int ind)
	{
		return (short)((arr[ind]&0xFF)<<8 |
		 (arr[ind+1]&0xFF)<<0);
	}
	
	public static byte[] IntToByte(int aa){
		return new byte[] { (byte)((aa >> 24) & 0xff), (byte)((aa >> 16) & 0xff),
				(byte)((aa >> 8) & 0xff), (byte)(aa & 0xff) };
	}
	
	public static byte[] LongToByte(long aa){
		// Splits the value into high and low 32-bit halves and writes each big-endian, high half
		// first, which is the layout ByteToLong reads back.
		long cc1 = aa >> 32 & 0x00000000ffffffffl;
		long cc2 = aa & 0x00000000ffffffffl;
		byte[] c1 = IntToByte((int)cc1);
		byte[] c2 = IntToByte((int)cc2);
		byte[] ret = new byte[8];
		System.arraycopy(c1, 0, ret, 0, 4);
		System.arraycopy(c2, 0, ret, 4, 4);
		return ret;
	}
	
	public static byte[] CharToByte(char aa){
		return new byte[] { (byte)((aa >> 8) & 0xff),(byte)( aa & 0xff) };
	}
	
	public static byte[] ShortToByte(Short aa){
		return new byte[] { (byte)((aa >> 8) & 0xff),(byte)( aa & 0xff) };
	}
	
	/**
	 * aa[0] becomes the high 16 bits and aa[1] the low 16 bits, so {1, 2} gives 0x00010002 =
	 * 65538. The masks keep negative shorts from sign-extending.
	 */
	public static int ShortToInt(short[] aa){
		return ((aa[0] & 0x0000ffff )<< 16) + (aa[1] & 0x0000ffff);
	}
	
	/**
	 * Right-aligns the converted bytes in a zeroed 8-byte array and reads it big-endian, so a
	 * conversion that gives 01 02 03 returns 0x010203. More than eight bytes would index below
	 * zero and throw.
	 */
	public static long StringHexToLong(String a){
		byte[] input = jbase._MoziToMemory(a);
		byte[] ret = new byte[8];
		for(int i = 0; i < 8;i++){
			ret[i] = 0;
		}
		int len = input.length;
		for(int i = 0;i < len;i++){
			ret[7-i] = input[input.length - i - 1];
		}
		return ByteToLong(ret);
	}
	
}
