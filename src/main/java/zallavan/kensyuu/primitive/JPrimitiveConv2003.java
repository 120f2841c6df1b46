/*
 * Decodes numbers from a byte array held by the instance, and offers static helpers that convert
 * between primitives and byte arrays. SetByteBuffer must be called first; the B-prefixed readers
 * then take an offset into that array and decode big-endian. Passing true as their boolean flag
 * reverses the byte order for little-endian data. Those readers return 0, or null for arrays, when
 * no buffer is set or the offset is not below the buffer length. The static converters use
 * big-endian order throughout and do no bounds checking of their own.
 */
package zallavan.kensyuu.primitive;

import zallavan.kensyuu.base.jbase;

public class  JPrimitiveConv2003
{
	protected		byte[]		m_BufferBytes = null;	

	/**
	 * Keeps the caller's array itself, so later changes to it are visible to subsequent reads.
	 */
	public void SetByteBuffer( byte[] setbytes )
 {
	  this.m_BufferBytes = setbytes; 
 }

	
	/**
	 * Returns 0 both for a stored zero byte and for an offset past the end, so the two cannot be
	 * told apart.
	 */
	public byte BReadByte( int point1 )
	{
		byte wor1 = 0;
		// Only the start offset is checked here and in the readers below; a value that runs past
		// the end, or a negative offset, throws ArrayIndexOutOfBoundsException.
		if( m_BufferBytes != null )
		{
	 		if( m_BufferBytes.length > point1 )
	 		{
	 			wor1 = m_BufferBytes[point1];
	 		}
 		}
		return wor1;
	}
	public byte[] BReadByteArray( int point1 , byte[] buffer1 , int size )
	{
		byte[] wor1 = null;
		if( m_BufferBytes != null )
		{
	 		if( m_BufferBytes.length > point1 )
	 		{
	 			// A null buffer1 gets a fresh array of exactly size bytes; a supplied one must
	 			// hold at least size bytes.
	 			if( buffer1 == null ){
	 				buffer1 = new byte[size];			
	 	         }
	 			System.arraycopy( m_BufferBytes , point1, buffer1 , 0 , size );
	 			wor1 = buffer1;
	 		}
 		}
		return wor1;
	}
	public byte[] BReadByteArray( int point1 , byte[] buffer1 , int point_buf , int len1 )
	{
		byte[] wor1 = null;
		if( m_BufferBytes != null )
		{
	 		if( m_BufferBytes.length > point1 )
	 		{
	 			// With no target array, a new one of len1 bytes is made and point_buf is forced to
	 			// 0 so the copy starts at its beginning.
	 			if( buffer1 == null )
	 			{
	 				buffer1 = new byte[len1];
	 				point_buf	= 0;
	 			}
	 			System.arraycopy( m_BufferBytes , point1, buffer1 , point_buf , len1 );
	 			wor1 = buffer1;
	 		}
 		}
		return wor1;
	}
	public short BReadShort16( int point1 , boolean dodouble )
	{
		short wor1 = 0;
		if( m_BufferBytes != null )
		{
	 		if( m_BufferBytes.length > point1 )
	 		{
				wor1 = JPrimitiveConv2003.ByteToShort( m_BufferBytes , point1 );
				// Example: bytes 12 34 give 0x1234, or 0x3412 when dodouble is true.
				if( dodouble == true )
 				{
 					wor1 = Short.reverseBytes( wor1 );
 				}
	 		}
 		}
		return wor1;
	}

	public int BReadInt32( int point1 , boolean dodouble )
	{
		int wor1 = 0;
		if( m_BufferBytes != null )
		{
	 		if( m_BufferBytes.length > point1 )
	 		{
				wor1 = JPrimitiveConv2003.ByteToInt( m_BufferBytes , point1 );
				if( dodouble == true )
 				{
 					wor1 = Integer.reverseBytes( wor1 );
 				}
	 		}
 		}
		return wor1;
	}
	public long BReadLong64( int point1 , boolean dodouble )
	{
		long wor1 = 0;
		if( m_BufferBytes != null )
		{
	 		if( m_BufferBytes.length > point1 )
	 		{
				wor1 = JPrimitiveConv2003.ByteToLong( m_BufferBytes , point1 );
				if( dodouble == true )
 				{
 					wor1 = Long.reverseBytes( wor1 );
 				}
	 		}
 		}
		return wor1;
	}
	public double BReadDouble( int point1 , boolean dodouble )
	{
		double wor1 = 0.0;
		if( m_BufferBytes != null )
		{
	 		if( m_BufferBytes.length > point1 )
	 		{
				// The 8 bytes are decoded as a big-endian long first; reversing them when dodouble
				// is true reads a little-endian double.
				long tesu = JPrimitiveConv2003.ByteToLong( m_BufferBytes , point1 );
				if( dodouble == true )
 				{
 					wor1 = Double.longBitsToDouble( Long.reverseBytes( tesu ) );
 				}
 				else{
 					wor1 = Double.longBitsToDouble( tesu );
 				}
	 		}
 		}
		return wor1;
	}
	
		public	static	short	ByteToShort( byte[] arraybytes1 , int idx )
		{
			// Masking with 0xFF stops each signed byte from sign-extending before the shift; bytes
			// FF 01 give 0xFF01, which the cast turns into -255.
			int intTmp = ((arraybytes1[idx] & 0xFF) << 8)
					   + ((arraybytes1[idx + 1] & 0xFF) << 0);

			return (short)intTmp;
		}
		public	static	int	ByteToInt( byte[] arraybytes1 , int idx )
		{
			// Bytes FF 00 00 01 combine to 0xFF000001, i.e. -16777215, because the top byte's high
			// bit lands in the sign bit.
			int intTmp = ((arraybytes1[idx] & 0xFF) << 24)
					   + ((arraybytes1[idx + 1] & 0xFF) << 16)
					   + ((arraybytes1[idx + 2] & 0xFF) << 8) 
					   + ((arraybytes1[idx + 3] & 0xFF) << 0);

			return intTmp;
		}
		public	static	int	ByteToInt( byte[] arraybytes1 )
		{
			int intTmp = ((arraybytes1[0] & 0xFF) << 24)
					   + ((arraybytes1[1] & 0xFF) << 16)
					   + ((arraybytes1[2] & 0xFF) << 8) 
					   + ((arraybytes1[3] & 0xFF) << 0);

			return intTmp;
		}

		/**
		 * Builds the long from two 4-byte halves, high half first.
		 */
		public	static	long	ByteToLong( byte[] arraybytes1 , int idx )
		{
			long longtmp;
			byte[] syous = new byte[4];
			byte[] dais  = new byte[4];
			System.arraycopy( arraybytes1 , idx , dais , 0 , 4 );
			System.arraycopy( arraybytes1 , idx + 4 , syous , 0 , 4 );

			// The low half is masked to 32 unsigned bits so a set top bit does not sign-extend
			// into the high half; without it, 0x80000000 would become 0xFFFFFFFF80000000 and
			// corrupt the upper word.
			longtmp	= ((long)ByteToInt( dais )<< 32)
			        + ( ByteToInt( syous ) & 0x00000000FFFFFFFFL );

			return longtmp;

		}
		public	static	long	ByteToLong( byte[] arraybytes1 )
		{
			long longtmp;
			byte[] syous = new byte[4];
			byte[] dais  = new byte[4];
			System.arraycopy( arraybytes1 , 0 , dais , 0 , 4 );
			System.arraycopy( arraybytes1 , 4 , syous , 0 , 4 );

			longtmp	= ((long)ByteToInt( dais )<< 32)
			        + ( ByteToInt( syous ) & 0x00000000FFFFFFFFL );

			return longtmp;

		}


		public static	byte[] CharToByte( char intValue )
		{
			byte[] arraybytes1 = new byte[2];

			arraybytes1[0] = (byte)( (intValue >> 8) & 0xFF);
			arraybytes1[1] = (byte)( (intValue >> 0) & 0xFF);
			return arraybytes1;
		}

		
		/**
		 * Splits into four bytes, most significant first: 0x01020304 becomes 01 02 03 04.
		 */
		public static	byte[] IntToByte( int intValue )
		{
			byte[] arraybytes1 = new byte[4];

			arraybytes1[0] = (byte)( (intValue >> 24) & 0xFF);
			arraybytes1[1] = (byte)( (intValue >> 16) & 0xFF);
			arraybytes1[2] = (byte)( (intValue >> 8)  & 0xFF);
			arraybytes1[3] = (byte)( (intValue >> 0) & 0xFF);
			return arraybytes1;
		}
		/**
		 * Inverse of ByteToLong: the upper and lower 32 bits each become four big-endian bytes,
		 * upper first, so 1L yields 00 00 00 00 00 00 00 01.
		 */
		public static	byte[] LongToByte( long longValue )
		{

			byte[] ansval;
			long tmp = (longValue >> 32)  & 0x00000000FFFFFFFFL;
			byte[] dais = IntToByte( (int) tmp );
			
			tmp  = longValue 			  & 0x00000000FFFFFFFFL ;
			
			byte[] syous = IntToByte( (int)tmp );
			
			ansval = new byte[4 + 4 ];
			System.arraycopy( dais , 0 , ansval , 0 , 4 );
			System.arraycopy( syous , 0 , ansval , 4 , 4 );
			return ansval;
		}

		/**
		 * Takes a boxed Short, so a null argument throws NullPointerException on unboxing.
		 */
		public static	byte[] ShortToByte( Short shortValue )
		{
			byte[] arraybytes1 = new byte[2];

			arraybytes1[0] = (byte)( (shortValue >> 8) & 0xFF);
			arraybytes1[1] = (byte)( (shortValue >> 0) & 0xFF);
			return arraybytes1;
		}

		/**
		 * The bytes from jbase._MoziToMemory are right-aligned into eight zeroed bytes and read
		 * big-endian, so two bytes 01 02 give 258; more than eight bytes makes the index 7 - i
		 * negative and throws.
		 */
		public static long	StringHexToLong( String intValue )
		{
			byte[]	src = jbase._MoziToMemory( intValue );
			long ansit;
			byte[] arraybytes1 = new byte[8];

			for( int i = 0 ; i < 8 ; i++ )
 		 	{
 		 		arraybytes1[i]=0;
     	 	}
	 		for( int i = 0 ; i < src.length ; i++ )
	 		{
	 		 	arraybytes1[7-i]=src[ src.length - 1 - i];
	 		}
			ansit = ByteToLong( arraybytes1 );
			return ansit;
		}
		/**
		 * Joins dsd[0] as the high 16 bits and dsd[1] as the low 16 bits, each masked so negative
		 * shorts don't sign-extend: {1, (short)0xFFFF} gives 0x0001FFFF, i.e. 131071.
		 */
		public static	int ShortToInt( short[] dsd )
		{
			long temp = 0;
			temp = dsd[0] & 0xFFFF ;
			temp = temp << 16;
			long temp2 = dsd[1] & 0xFFFF ;
			temp = temp + temp2;
			
			return (int)temp;
		}

}
