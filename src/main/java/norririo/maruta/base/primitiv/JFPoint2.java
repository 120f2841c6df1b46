package norririo.maruta.base.primitiv;

public class JFPoint2 extends JFPoint 
{
	//=====================
	//P:Data Serialize  
	//=====================
	private static final long serialVersionUID = -5764367422174959997L;

	//=====================
	//P:Data 
	//=====================
	public int nDataIndex;
	
	//=========================================
	// P:Constructor  
	//=========================================
	public JFPoint2() {
		// The default index is 0, which cannot be told apart from an explicit index 0.
		nDataIndex = 0;
	}
	
	public JFPoint2(float x, float y, int index) 
	{
		super(x, y);
		nDataIndex = index;
	}
	
	public JFPoint2(JFPoint2 b) 
	{
		// The coordinates come from JFPoint's copy constructor, and the index is then copied
		// separately.
		super(b);
		nDataIndex = b.nDataIndex;
	}	
	
	//============================================
	// Library
	//============================================
	public void SetPoint(float x, float y, int index) 
	{
		super.SetPoint(x, y);
		nDataIndex = index;
	}
}
