/*
 * Mutable holder for a single boolean, read with GetValue and written with SetValue; the
 * no-argument constructor leaves it false.
 */
package zallavan.kensyuu.primitive;

public class JBoolean		{
	private boolean	m_value;

	public JBoolean()	{

	}
	public JBoolean( boolean setbo )	{

		SetValue( setbo );

	}
	public void SetValue( boolean setbo )	{
		m_value = setbo;
	}
	public boolean GetValue()	{
      return m_value;
	}

}
