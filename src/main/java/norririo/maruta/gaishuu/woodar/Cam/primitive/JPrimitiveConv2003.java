/*
 * Converts between big-endian byte arrays and char, short, int and long values, and reads typed
 * values at an index of an instance's byte buffer. The long conversions are built from two int
 * conversions, and the buffered readers reuse ByteToInt, ByteToLong and ByteToShort. SetByteBuffer
 * must come first; until then the B-prefixed readers return 0 or null, and the numeric ones can
 * reverse byte order for little-endian data.
 */
package norririo.maruta.gaishuu.woodar.Cam.primitive;

import norririo.maruta.gaishuu.woodar.Cam.base.jbase;

public class JPrimitiveConv2003 {
	
	/**
	 * Array shared by every B-prefixed read method; it stays null until SetByteBuffer is called.
	 */
	protected byte[] m_BufferBytes = null;
	
////////////////////////////////////
//// Static Function(s)
////////////////////////////////////
	
	/////////////////////////////////////////////////////////
	//Convert function(s)
	/////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////

	public static char ByteToChar(byte[] byte_arr)
	{
		int	lc;
		char rstchar;
		
		// Masking with 0xff stops a negative byte from sign-extending; {0x12, 0x34} gives 0x1234,
		// and only the first two elements are read.
		lc = ((byte_arr[0] &0xff)<<8)+
			((byte_arr[1] &0xff)<<0);
		
		rstchar = (char)lc;
		
		return rstchar;
	}
	
	public static int ByteToInt(byte[] byte_arr)
	{
		int ret;
			
		// Byte 0 is most significant, so {0, 0, 1, 0} gives 256, and a first byte of 0x80 or more
		// gives a negative int.
		ret=((byte_arr[0] &0xff)<<24)+
			((byte_arr[1] &0xff)<<16)+
			((byte_arr[2] &0xff)<<8)+
			((byte_arr[3] &0xff)<<0);
		
		return ret;
	}
	
	public static int ByteToInt(byte[] byte_arr, int offset)
	{
		int ret;
			
		ret=((byte_arr[0 + offset] &0xff)<<24)+
			((byte_arr[1 + offset] &0xff)<<16)+
			((byte_arr[2 + offset] &0xff)<<8)+
			((byte_arr[3 + offset] &0xff)<<0);
		
		return ret;
	}
	

	public static long ByteToLong(byte[] byte_arr){
		byte[] a= new byte[4];
		
		System.arraycopy(byte_arr, 4, a, 0, 4);
		
		// The 0xFFFFFFFFL mask stops a low half with its top bit set from sign-extending, so a low
		// half of 0xFFFFFFFF adds 4294967295 instead of subtracting 1 from the high half.
		long retval=((long)ByteToInt(byte_arr) << 32) + (ByteToInt(a) & 0xFFFFFFFFL);
		return retval;
		}
	
	public static long ByteToLong(byte[] byte_arr, int offset){
		byte[] a= new byte[4],b=new byte[4];
		
		System.arraycopy(byte_arr, 0 + offset, a, 0, 4);
		System.arraycopy(byte_arr, 4 + offset, b, 0, 4);
		
		long retval=((long)ByteToInt(a) << 32) + (ByteToInt(b) & 0xFFFFFFFFL);
		return retval;
		}

	public static short ByteToShort(byte[] byte_arr, int offset)
	{
		int ret;
		
		ret=((byte_arr[0 + offset] &0xff)<<8)+
			((byte_arr[1 + offset] &0xff)<<0);
		
		// The cast keeps the low 16 bits, so {0xFF, 0xFF} gives -1.
		return (short)ret;
	}

	public static byte[] CharToByte(char input_char)
	{
		byte[] byte_arr;
		byte[] rstbyte;
		
		byte_arr = new byte[2];
		
        byte_arr[0] = (byte)((input_char >>8)&0xFF);
        byte_arr[1] = (byte)(input_char &0xFF);
        
        rstbyte = byte_arr;
	
		return rstbyte;
	}
	
	public static byte[] IntToByte(int input_int)
	{
		byte[] rstbyte;
	
        byte[] byte_arr = new byte[4];
        byte_arr[0] = (byte)((input_int >>24)&0xFF);
        byte_arr[1] = (byte)((input_int >>16)&0xFF);
        byte_arr[2] = (byte)((input_int >>8)&0xFF);
        byte_arr[3] = (byte)(input_int &0xFF);
        
		rstbyte = byte_arr;
	
		return rstbyte;	
	}
	
	public static byte[] LongToByte(long value){
		byte[] lbuf,rbuf;
		// The int casts keep the low 32 bits of each shifted value, so the high half fills bytes 0
		// to 3 and the low half fills bytes 4 to 7.
		lbuf= IntToByte((int)((value >> 32) & 0xFFFFFFFF));
		rbuf= IntToByte((int)(value & 0xFFFFFFFF));
		
		byte[] bufRet=new byte[8];
		System.arraycopy(lbuf,0, bufRet, 0, 4);
		System.arraycopy(rbuf,0, bufRet, 4, 4);
		
		return bufRet;
	}
	
	public static byte[] ShortToByte(Short input_Short)
	{
		byte[] rstbyte;
		
		byte[] byte_arr = new byte[2];
		
		short str = input_Short;
		
        byte_arr[0] = (byte)((str >>8)&0xFF);
        byte_arr[1] = (byte)(str &0xFF);
        
        rstbyte = byte_arr;
	
		return rstbyte;	
	}
	
	public static int ShortToInt(short[] input)
	{
		long result = 0;
		
		// input[0] becomes the high 16 bits and input[1] the low, so {1, 2} gives 65538; the
		// 0xFFFF masks stop negative shorts from sign-extending.
		result =((long)(input[0] &0xFFFF)<<16)+
		       ((long)(input[1] &0xFFFF)<<0);
		
	    return ((int) result & 0xFFFFFFFF);
	}
	
	//16進数で表現された文字列を8バイトデータ値(long値)に変換する
	//ただし文字列が８バイトに満たない場合は桁を詰めず、右詰めがされるものとする
	public static long StringHexToLong(String str)
	{
		byte[] templBuf = jbase._MoziToMemory(str);
		byte[] targetBuf = new byte[8];
		long rstVal;
		
		
		//Step01:ターゲットデータをすべて0にしておく
		for(int i = 0; i < 8; i++)
			targetBuf[i] = 0x00;
		
		//Step02:前の桁だったものを後ろの桁に移してやる
		for(int i = 0; i < templBuf.length; i++)
		{
			// The last source byte lands in targetBuf[7], so a source of {0x01, 0x02} leaves six
			// zeros followed by 0x01, 0x02, which reads as 258; more than 8 source bytes gives a
			// negative index and throws.
			targetBuf[7 - i] = 
				templBuf[templBuf.length - 1 - i];
		}
		
		//Step03:ByteToLongで取り出す
		rstVal = ByteToLong(targetBuf);	
		
		return rstVal;	
	}

	/////////////////////////////////////////////////////////
	//Byte buffered read function(s)
	/////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////


	//Set byte buffer
	public void SetByteBuffer(byte[] arg_buffer)
	{
		// Stores the caller's array reference, so later writes to that array show up in reads.
		m_BufferBytes = arg_buffer;
	}
	
	
	//Read one byte
	public byte BReadByte(int arg_index)
	{
		if(m_BufferBytes == null)
			return 0;
		
		// Only the upper bound is checked; a negative index throws.
		if(m_BufferBytes.length <= arg_index)
			return 0;
		
		return m_BufferBytes[arg_index];
	}
	
	/**
	 * Copies arg_ReadLen bytes from arg_sIndex to the start of arg_buffer, allocating it when
	 * null; System.arraycopy throws if either array is too short.
	 */
	public byte[] BReadByteArray(int arg_sIndex, byte[] arg_buffer, int arg_ReadLen){
		if(m_BufferBytes == null)
			return null;
		
		if(m_BufferBytes.length <= arg_sIndex)
			return null;
		
		if(arg_buffer == null)
			arg_buffer = new byte[arg_ReadLen];
		
		System.arraycopy(m_BufferBytes, arg_sIndex, arg_buffer, 0, arg_ReadLen);

		return arg_buffer;
	}
	
	public byte[] BReadByteArray(int arg_sIndex, byte[] arg_buffer, int arg_WriteIndex, int arg_ReadLen){
		if(m_BufferBytes == null)
			return null;
		
		if(m_BufferBytes.length <= arg_sIndex)
			return null;
		
		if(arg_buffer == null){
			arg_buffer = new byte[arg_ReadLen];
			// A freshly sized array only fits arg_ReadLen bytes, so the write position is forced
			// to 0.
			arg_WriteIndex = 0;
		}
		
		System.arraycopy(m_BufferBytes, arg_sIndex, arg_buffer, arg_WriteIndex, arg_ReadLen);
		
		return arg_buffer;	
	}

	//Get double type value from the specified index.
	//-In arg_rev: If you want to convert big endian value into little one, use true flag.
	public double BReadDouble(int arg_index, boolean arg_rev)
	{
		if(m_BufferBytes == null)
			return 0;
		
		// Bytes are read big-endian, and arg_rev swaps them for little-endian data.
		if(m_BufferBytes.length-8 < arg_index)
			return 0;
		
		// Reached only when at least 8 bytes remain; for example, a 16-byte buffer accepts indexes
		// 0 to 8.
		long d_original = JPrimitiveConv2003.ByteToLong(m_BufferBytes, arg_index);
		// Reversing all 8 bytes before reinterpreting the bits decodes a double stored
		// little-endian.
		if(arg_rev == true)
			return Double.longBitsToDouble(Long.reverseBytes(d_original));
		else
			return Double.longBitsToDouble(d_original);
	}
	
	//Get int type value from the specified index
	//-In arg_rev: If you want to convert big endian value into little one, use true flag.
	public int BReadInt32(int arg_index, boolean arg_rev)
	{
		if(m_BufferBytes == null)
			return 0;
		if(m_BufferBytes.length-4 < arg_index)
			return 0;
		
		int i_original = JPrimitiveConv2003.ByteToInt(m_BufferBytes, arg_index);
		if(arg_rev == true)
			return Integer.reverseBytes(i_original);
		else
			return i_original;
	}
	
	//Get long type value from the specified index
	public long BReadLong64(int arg_index, boolean arg_rev){
		if(m_BufferBytes == null)
			return 0;
		if(m_BufferBytes.length-8 < arg_index)
			return 0;
		
		if(arg_rev == true){
			long l_original = JPrimitiveConv2003.ByteToLong(m_BufferBytes, arg_index);
			return Long.reverseBytes(l_original);
		}
		else{
			long l_original = JPrimitiveConv2003.ByteToLong(m_BufferBytes, arg_index);
			return l_original;
		}	
	}
	
	//Get short type value from the specified index
	public short BReadShort16(int arg_index, boolean arg_rev)
	{
		if(m_BufferBytes == null)
			return 0;
		if(m_BufferBytes.length-2 < arg_index)
			return 0;
		
		short s_original = JPrimitiveConv2003.ByteToShort(m_BufferBytes, arg_index);
		if(arg_rev == true)
			return Short.reverseBytes(s_original);
		else
			return s_original;
	}

}
