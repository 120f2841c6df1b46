/*
 * Mutable holder for one byte, set via SetValue and read via GetValue; it starts at zero.
 */
package zallavan.kensyuu.primitive;

public class JByte		{
	private byte	m_value;

	public JByte()	{

	}
	public JByte( byte setbo )	{

		SetValue( setbo );

	}

	public void SetValue( byte setbo )	{
		m_value = setbo;
	}
	public byte GetValue()	{
      return m_value;
	}

}
