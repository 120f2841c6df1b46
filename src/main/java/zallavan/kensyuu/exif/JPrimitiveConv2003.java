/*
 * Converts between Java primitives and big-endian byte arrays through static methods, and reads
 * typed values from a held buffer through instance methods. SetByteBuffer must come before any
 * BRead call. Each BRead method checks the start index against the buffer length and returns 0, or
 * null for arrays, when the buffer is missing or too short, so a failed read looks like a stored
 * zero. Multi-byte readers always decode big-endian first and reverse the bytes when the
 * little-endian flag is true.
 */
package zallavan.kensyuu.exif;

//-----------------------------------------------------------------------
//【評価】
//		変換系の名前は、バイト−＞先頭型名　にします.
//		たとえば型初めの変換は、　変換先 ByteToType　という具合に命名します.
//【利用】
//		直変換は重いので、ポインタ付けをやめてシンプル変換に改めます.
//-----------------------------------------------------------------------
public class JPrimitiveConv2003 {
	//-----------------------------------------------------------------------
	// Bytes to primitive(s).
	//-----------------------------------------------------------------------
	public static char ByteToChar(final byte[] byteArray){
		// The first byte is the high byte, and &0xFF stops sign extension, so 0xFF adds 255 rather
		// than -1; {0x12,0x34} gives 0x1234.
		return (char)(((byteArray[0]&0xFF)<<8)+
					  ((byteArray[1]&0xFF)<<0)
					  
					);
	}
	/**
	 * Needs at least four bytes; {0,0,1,2} gives 258.
	 */
	public static int ByteToInt(final byte[] byteArray){
		return 
		 (   ((byteArray[0]&0xFF)<<24)
			|((byteArray[1]&0xFF)<<16)
			|((byteArray[2]&0xFF)<<8)
			|((byteArray[3]&0xFF)<<0)
		);
	}
	public static int ByteToInt(final byte[] byteArray,final int startIndex){
		return 
		 (    ((byteArray[startIndex]&0xFF)<<24)
			|((byteArray[startIndex+1]&0xFF)<<16)
			|((byteArray[startIndex+2]&0xFF)<<8)
			|((byteArray[startIndex+3]&0xFF)<<0)
		);
	}
	/**
	 * The first four bytes are decoded in place as the high word. The low word is masked with
	 * 0xFFFFFFFFL because the int is sign-extended when widened; for 00 00 00 01 FF FF FF FF the
	 * result is (1<<32)+0xFFFFFFFF = 0x1FFFFFFFF, where an unmasked -1 would give 0xFFFFFFFF.
	 */
	public static long ByteToLong( final byte[] byteArray64){
		
		byte[] low  = new byte[4];
		System.arraycopy(byteArray64,4,low,0,4);
		
		return ((long)ByteToInt(byteArray64)<<32)+(ByteToInt(low)&0xFFFFFFFFl );
	}
	public static long ByteToLong( final byte[] byteArray64, final int startIndex){
		
		byte[] high = new byte[4];
		byte[] low  = new byte[4];
		System.arraycopy(byteArray64,       startIndex,high,0,4);
		System.arraycopy(byteArray64,startIndex+4,   low,0,4);
		
		return ((long)ByteToInt(high)<<32)+(ByteToInt(low)&0xFFFFFFFFl );
	}
	
	/**
	 * The cast back to short keeps the sign, so 0xFF,0xFE gives -2.
	 */
	public static short ByteToShort(final byte[] byteArray, final int startIndex){
		return (short)(         ((byteArray[startIndex+0]&0xFF)<<8)
						      |((byteArray[startIndex+1]&0xFF)<<0)
		);
	}
	
	//-----------------------------------------------------------------------
	// Primitive(s) to bytes.
	//-----------------------------------------------------------------------
	public static byte[] CharToByte(final char bufferChar){
		byte[] bufferBytes = new byte[2];
		bufferBytes[0] = (byte)((bufferChar>>8)&0xFF);
		bufferBytes[1] = (byte)((bufferChar>>0)&0xFF);
		return bufferBytes;
	}
	public static byte[] IntToByte(final int bufferInt) {
		byte[] bufferBytes = new byte[4];
		bufferBytes[0] = (byte)((bufferInt>>24)&0xFF);
		bufferBytes[1] = (byte)((bufferInt>>16)&0xFF);
		bufferBytes[2] = (byte)((bufferInt>>8 )&0xFF);
		bufferBytes[3] = (byte)((bufferInt>>0 )&0xFF);
		return bufferBytes;
	}
	public static byte[] LongToByte(final long bufferLong){
		// The value is split into two 32-bit halves, each written big-endian: the high half goes
		// to bytes 0–3 and the low half to bytes 4–7.
		byte[] bigBytes = IntToByte( (int)((bufferLong>>32)&0xFFFFFFFFL));	//上位4バイト
		byte[] ltlBytes = IntToByte( (int)((bufferLong)    &0xFFFFFFFFL));	//下位4バイト
		
		//以下バイトの連接です。
		byte[] allBytes = new byte[8];
		System.arraycopy(bigBytes,0,allBytes,0,bigBytes.length);	//0th essentials
		System.arraycopy(ltlBytes,0,allBytes,4,ltlBytes.length);	//4th essential
		
		return allBytes;
	}
	/**
	 * The boxed parameter is unboxed by the shifts, so it must not be null.
	 */
	public static byte[] ShortToByte(Short bufferShort) {
		byte[] bufferBytes = new byte[2];
		bufferBytes[0] = (byte)((bufferShort>>8)&0xFF);
		bufferBytes[1] = (byte)((bufferShort>>0)&0xFF);
		return bufferBytes;
	}
	
	//-----------------------------------------------------------------------
	// Directly access primitive function...
	//-----------------------------------------------------------------------
	public void SetByteBuffer(final byte[] byteArray){
		// The array is kept by reference, so later changes to the caller's array show in later
		// reads.
		m_BufferBytes = byteArray;
	}
	
	
	/**
		<p>読み込み対象のバイトバッファです。</p>
	**/
	protected byte[] m_BufferBytes = null;
	
	/**
	 * A missing buffer and a real zero value both return 0. readCodeIsLstl true means
	 * little-endian.
	 */
	public int BReadInt32(final int startIndex,final boolean readCodeIsLstl){
		// length-4>=startIndex makes sure bytes startIndex to startIndex+3 exist; a length of 8
		// accepts a start of 4 but not 5. For little-endian data, bytes 01 00 00 00 decode to
		// 0x01000000 and reverse to 1.
		if(m_BufferBytes != null && m_BufferBytes.length-4>=startIndex){
					int  tmpVal = JPrimitiveConv2003.ByteToInt(m_BufferBytes,startIndex);
					/* 上記のByteToIntはBig4型です。Littleの場合は反転して返戻します。 */
					return readCodeIsLstl ? Integer.reverseBytes(tmpVal) : tmpVal;
		}
		return 0;
	}
	
	public short BReadShort16(final int startIndex,final boolean readCodeIsLstl){
		if(m_BufferBytes != null && m_BufferBytes.length-2>=startIndex){
					short tmpVal = JPrimitiveConv2003.ByteToShort(m_BufferBytes,startIndex);
					/* 上記のByteToShortはBig型です。Littleの場合は反転して返戻します。 */
					return readCodeIsLstl ? Short.reverseBytes(tmpVal) : tmpVal;
		}
		return 0;
	}
	
	public long BReadLong64(final int startIndex,final boolean readCodeIsLstl){
		if(m_BufferBytes != null && m_BufferBytes.length-8>=startIndex){
					long tmpVal = JPrimitiveConv2003.ByteToLong(m_BufferBytes,startIndex);
					/* 上記のByteToLongはBig型です。Littleの場合は反転して返戻します。 */
					if(readCodeIsLstl){
						long lsVal = Long.reverseBytes(tmpVal);
						return lsVal;
					}else{
						return tmpVal;
					}
		}
		return 0;
	}
	
	/**
	 * The eight bytes are taken as IEEE 754 double bits after any byte reversal.
	 */
	public double BReadDouble(final int startIndex,final boolean readCodeIsLstl){
		if(m_BufferBytes != null && m_BufferBytes.length-8>=startIndex){
					long valLong = JPrimitiveConv2003.ByteToLong(m_BufferBytes, startIndex);
					/* 上記のByteToLongはBig型です。Littleの場合は反転して返戻します。 */
					if(readCodeIsLstl){
						long lsVal = Long.reverseBytes(valLong);
						return Double.longBitsToDouble( lsVal);
					}else{
						return Double.longBitsToDouble(valLong);
					}
		}
		return 0.0D;
	}
	
	public byte BReadByte(final int startIndex){
		// A single byte needs only startIndex < length.
		if(m_BufferBytes != null && m_BufferBytes.length>startIndex){
					byte rtVal = m_BufferBytes[startIndex];
					return rtVal;
		}
		return 0;
	}
	
	public byte[] BReadByteArray(final int startIndex,byte[] toByte,final int readByteSize){
		// Only startIndex is checked; a readByteSize that runs past the source or the given array
		// makes arraycopy throw. A null toByte gets a new array of readByteSize bytes.
		if(m_BufferBytes != null && m_BufferBytes.length>startIndex){
			byte[] tmpVal = toByte;
			if(tmpVal == null){
				tmpVal = new byte[readByteSize];
			}
			
			System.arraycopy(m_BufferBytes,startIndex,tmpVal,0,readByteSize);
			return tmpVal;
		}
		return null;
	}
	/**
	 * offsetIndex applies only to a caller-supplied array; with a null toByte, the copy starts at
	 * index 0 of the new array.
	 */
	public byte[] BReadByteArray(final int startIndex,final byte[] toByte,final int offsetIndex,final int readByteSize){
		if(m_BufferBytes != null && m_BufferBytes.length>startIndex){
			byte[] tmpVal = toByte;
			int    toIndx = offsetIndex;
			if(tmpVal == null){
				tmpVal = new byte[readByteSize];
				toIndx = 0;
			}
			
			System.arraycopy(m_BufferBytes,startIndex,tmpVal,toIndx,readByteSize);
			return tmpVal;
		}
		return null;
	}
}
