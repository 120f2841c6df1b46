/*
 * Mutable holder for one long, set via SetValue and read via GetValue; it starts at zero.
 */
package zallavan.kensyuu.primitive;

public class JLong		{
	private long	m_value = 0;

	public JLong()	{

	}
	public JLong( long setbo )	{

		SetValue( setbo );

	}

	public void SetValue( long setbo )	{
		m_value = setbo;
	}
	public long GetValue()	{
      return m_value;
	}

}
