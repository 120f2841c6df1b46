/*
 * Holds one mutable int and offers a static writer that emits an int to a DataOutputStream in big-
 * or little-endian order, chosen by the size argument.
 */
package zallavan.kensyuu.primitive;

import java.io.DataOutputStream;
import java.io.IOException;

public class JInteger
{
	public static final int	S_BIG 		= 2;
	public static final int	S_LITTLE 	= 1;
	
	private int	m_value;

	public JInteger(){

	}
	public JInteger( int setbo ){

		SetValue( setbo );

	}
	public void SetValue( int setbo ) 	{
		m_value = setbo;
	}
	public int	GetValue()
	{
		return m_value;
	}
	public static void WriteOfReverseIO( DataOutputStream dos2, int Value ,int size )
			throws IOException
	{
		int temp1;
		// Only S_BIG keeps DataOutputStream's native big-endian order; any other value reverses
		// the bytes, so 1 is written as 01 00 00 00 instead of 00 00 00 01.
		if( size == S_BIG )
			temp1 = Value;
		else
			temp1 = Integer.reverseBytes( Value );
		
		dos2.writeInt( temp1 );

	}
}
