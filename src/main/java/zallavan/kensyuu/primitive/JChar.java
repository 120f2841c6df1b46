/*
 * Mutable holder for one char, set via SetValue and read via GetValue; it starts as the zero
 * character.
 */
package zallavan.kensyuu.primitive;

public class JChar		{
	private char	m_value;

	public JChar()	{

	}
	public JChar( char setbo )	{

		SetValue( setbo );

	}

	public void SetValue( char setbo )	{
		m_value = setbo;
	}
	public char GetValue()	{
      return m_value;
	}

}
