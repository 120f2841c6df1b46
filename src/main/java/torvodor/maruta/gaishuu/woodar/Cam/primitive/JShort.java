/*
 * Mutable holder for a single short value, starting at 0 and replaced through SetValue.
 */
package torvodor.maruta.gaishuu.woodar.Cam.primitive;

public class JShort
{

	private short m_value = 0;

	public JShort()
	{
	}

	public JShort(short iValue)
	{
		m_value = iValue;
	}

	public short GetValue(){
		return m_value;
	}
	
	public void SetValue(short iValue){
		m_value = iValue;
	}

}
