/*
 * Converts between Java primitives and big-endian byte arrays with static methods, and reads
 * numbers from a byte buffer held by an instance. SetByteBuffer stores the array that every BRead
 * method reads from. Until it is called, or when the requested range does not fit, the readers
 * return 0 or null. The 64-bit conversions build on the 32-bit ones by handling a high and a low
 * four-byte half. The BRead number readers decode big-endian and swap the byte order when reverse
 * is true.
 */
package torvodor.maruta.gaishuu.woodar.Cam.primitive;

import torvodor.maruta.gaishuu.woodar.Cam.base.jbase;

public class JPrimitiveConv2003
{

	/**
	 * Reads the first two bytes as a big-endian char. Masking with 0xff keeps a byte such as 0x80
	 * from sign-extending into the high bits.
	 */
	public static char ByteToChar(byte[] b0)
	{
		char iChar = 0;
		iChar = (char)( ( (b0[0] & 0xff) << 8) + ( (b0[1] & 0xff) << 0));
		return iChar;
	}

	/**
	 * Big-endian: {0x01,0x02,0x03,0x04} gives 0x01020304, and four 0xFF bytes give -1.
	 */
	public static int ByteToInt(byte[] b0)
	{
		int iInt = 0;
		iInt = ( ( (b0[0] & 0xff) << 24) + ( (b0[1] & 0xff) << 16) + ( (b0[2] & 0xff) << 8) + ( (b0[3] & 0xff) << 0));
		return iInt;
	}

	public static int ByteToInt(byte[] b0, int index)
	{
		int iInt = 0;
		iInt = ( ( (b0[index + 0] & 0xff) << 24) + ( (b0[index + 1] & 0xff) << 16) + ( (b0[index + 2] & 0xff) << 8) + ( (b0[index + 3] & 0xff) << 0));
		return iInt;
	}

	public static long ByteToLong(byte[] b0)
	{
		long iLong = 0;
		byte[] byteLo = new byte[4];

		System.arraycopy(b0, 4, byteLo, 0, 4);

		// The low half is masked with 0xFFFFFFFFL, so a low word with its top bit set is added as
		// unsigned instead of taking 1 from the high word.
		iLong = ( (long)ByteToInt(b0) << 32) + ( (long)ByteToInt(byteLo) & 0xFFFFFFFFL);
		return iLong;
	}

	public static long ByteToLong(byte[] b0, int index)
	{
		long iLong = 0;
		byte[] byteHi = new byte[4];
		byte[] byteLo = new byte[4];

		System.arraycopy(b0, index, byteHi, 0, 4);
		System.arraycopy(b0, index + 4, byteLo, 0, 4);

		iLong = ( (long)ByteToInt(byteHi) << 32) + ( (long)ByteToInt(byteLo) & 0xFFFFFFFFL);
		return iLong;
	}

	public static short ByteToShort(byte[] b0, int index)
	{
		short iShort = 0;
		iShort = (short)( ( (b0[index + 0] & 0xff) << 8) + ( (b0[index + 1] & 0xff) << 0));
		return iShort;
	}

	public static byte[] CharToByte(char cChar)
	{
		byte b0[] = new byte[2];

		b0[0] = (byte) ( (cChar >> 8) & 0xFF);
		b0[1] = (byte) ( (cChar ) & 0xFF);

		return b0;
	}

	public static byte[] IntToByte(int iInt)
	{
		byte b0[] = new byte[4];

		b0[0] = (byte) ( (iInt >> 24) & 0xFF);
		b0[1] = (byte) ( (iInt >> 16) & 0xFF);
		b0[2] = (byte) ( (iInt >> 8) & 0xFF);
		b0[3] = (byte) ( (iInt ) & 0xFF);

		return b0;
	}

	public static byte[] LongToByte(long iLong)
	{
		byte[] byteHi = IntToByte( (int) ( (iLong >> 32) & 0xFFFFFFFF));
		byte[] byteLo = IntToByte( (int) (iLong & 0xFFFFFFFF));
		byte[] byteMi = new byte[8];

		System.arraycopy(byteHi, 0, byteMi, 0, 4);
		System.arraycopy(byteLo, 0, byteMi, 4, 4);

		return byteMi;
	}

	public static byte[] ShortToByte(Short sShort)
	{
		byte b0[] = new byte[2];

		b0[0] = (byte) ( (sShort >> 8) & 0xFF);
		b0[1] = (byte) ( (sShort) & 0xFF);

		return b0;
	}

	/**
	 * Joins two 16-bit values as high and low halves: {0x0001, 0x0002} gives 0x00010002.
	 */
	public static int ShortToInt(short[] is0)
	{
		long iLong = 0;

		iLong = ( ( (long) (is0[0] & 0xFFFF)) << 16) + ( (long) (is0[1] & 0xFFFF));
		return ( (int) (iLong & 0xFFFFFFFF));
	}

	public static long StringHexToLong(String str0)
	{
		long iLong = 0;

		byte[] byteMozi = jbase._MoziToMemory(str0);
		byte[] byteLity = new byte[8];
		int i;

		for (i = 0; i < 8; i++)
			byteLity[i] = 0;

		// Copies the bytes from jbase._MoziToMemory right-aligned into the zeroed 8-byte buffer,
		// so a 2-byte result {0x12,0x34} reads as 0x1234.
		for (i = 0; i < byteMozi.length; i++)
			byteLity[ 7 - i] = byteMozi[byteMozi.length - 1 - i];

		iLong = ByteToLong(byteLity);

		return iLong;
	}

	/**
	 * The byte source for all BRead methods, set by SetByteBuffer and shared by reference rather
	 * than copied.
	 */
	protected byte[] m_BufferBytes = null;

	public byte BReadByte(int index)
	{
		byte b0 = 0;

		if (m_BufferBytes != null && m_BufferBytes.length > index)
		{
			b0 = m_BufferBytes[index];
		}

		return b0;
	}

	/**
	 * Copies size0 bytes starting at index, into byteMemo when one is given and otherwise into a
	 * new array. Returns null when the buffer is unset or index is past its end.
	 */
	public byte[] BReadByteArray(int index, byte[] byteMemo, int size0)
	{
		byte[] byteMem0 = null;

		if (m_BufferBytes != null && m_BufferBytes.length > index)
		{
			if (byteMemo != null)
			{
				byteMem0 = byteMemo;
			}
			else
			{
				byteMem0 = new byte[size0];
			}
			System.arraycopy(m_BufferBytes, index, byteMem0, 0, size0);
		}

		return byteMem0;
	}

	public byte[] BReadByteArray(int index, byte[] byteMemo, int bPos, int size0)
	{
		byte[] byteMem0 = null;

		if (m_BufferBytes != null && m_BufferBytes.length > index)
		{
			if (byteMemo != null)
			{
				byteMem0 = byteMemo;
			}
			else
			{
				byteMem0 = new byte[size0];
				// A newly allocated array is filled from its start, so bPos only applies to a
				// caller-supplied array.
				bPos = 0;
			}
			System.arraycopy(m_BufferBytes, index, byteMem0, bPos, size0);
		}

		return byteMem0;
	}

	public double BReadDouble(int index, boolean reverse)
	{

		double dval = 0.0;
		long iLong = 0;

		// The length-8 check requires all eight bytes from index to exist; otherwise 0.0 is
		// returned.
		if (m_BufferBytes != null && m_BufferBytes.length-8 >= index)
		{
			iLong = ByteToLong(m_BufferBytes, index);
			// reverse swaps the byte order, so the same eight bytes are read as little-endian.
			if (reverse)
				dval = Double.longBitsToDouble(Long.reverseBytes(iLong));
			else
				dval = Double.longBitsToDouble(iLong);
		}

		return dval;
	}

	public int BReadInt32(int index, boolean reverse)
	{

		int iVal = 0;

		if (m_BufferBytes != null && m_BufferBytes.length-4 >= index)
		{
			iVal = ByteToInt(m_BufferBytes, index);
			if (reverse)
				iVal = Integer.reverseBytes(iVal);
		}

		return iVal;
	}

	public long BReadLong64(int index, boolean reverse)
	{
		long iLong = 0;

		if (m_BufferBytes != null && m_BufferBytes.length-8 >= index)
		{
			if (reverse)
				iLong = Long.reverseBytes(ByteToLong(m_BufferBytes, index));
			else
				iLong = ByteToLong(m_BufferBytes, index);
		}

		return iLong;
	}

	public short BReadShort16(int index, boolean reverse)
	{

		short iShort = 0;

		if (m_BufferBytes != null && m_BufferBytes.length-2 >= index)
		{
			iShort = ByteToShort(m_BufferBytes, index);
			if (reverse)
				iShort = Short.reverseBytes(iShort);
		}

		return iShort;
	}

	public void SetByteBuffer(byte [] b0)
	{
		m_BufferBytes = b0;
	}
}
