/*
 * Mutable holder for one short, set via SetValue and read via GetValue; it starts at zero.
 */
package zallavan.kensyuu.primitive;

public class JShort		{
	private short	m_value = 0;

	public JShort()	{

	}
	public JShort( short setbo )	{

		SetValue( setbo );

	}

	public void SetValue( short setbo )	{
		m_value = setbo;
	}
	public short GetValue()	{
      return m_value;
	}

}
