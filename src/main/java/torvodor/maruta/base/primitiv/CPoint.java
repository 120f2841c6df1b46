/*
 * Holds an integer point in long fields and moves or resets it in place; the int overloads widen
 * their arguments to long first, so each sum is computed in long arithmetic.
 */
package torvodor.maruta.base.primitiv;

//===========================================
// CPoint class　右,左下原点　x→,y↑
//===========================================
public class CPoint
{
	// P
	public long x;
	public long y;

	//============================================
	// P:Constructor 
	//============================================
	public CPoint()
	{
		x = y = 0;
	}
	
	public CPoint(int ax, int ay)
	{
		x = ax;
		y = ay;
	}
	
	public CPoint(CPoint cPoint)
	{
		x = cPoint.x;
		y = cPoint.y;
	}
	
	//==================================================================
	//-------------------------------------------------------------------
	// F:Library Function   CPoint
	//-------------------------------------------------------------------
	//==================================================================
	public void Offset(int x, int y)
	{
		this.x += (long)x;
		this.y += (long)y;
	}
	
	public void Offset(CPoint cPoint)
	{
		// The other point's coordinates are already long, so no cast is needed; the argument is
		// only read, never changed.
		x += cPoint.x;
		y += cPoint.y;
	}
	
	public void SetPoint(int x, int y)
	{
		this.x = (long) x;
		this.y = (long) y;
	}
};
