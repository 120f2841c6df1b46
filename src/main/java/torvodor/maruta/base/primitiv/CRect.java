/*
 * Stores a rectangle as four long edges and resizes, shifts, normalizes or tests points against it
 * in place; Width and Height are plain edge differences cast to int, and ToRect narrows every edge
 * to int for an Android Rect.
 */
package torvodor.maruta.base.primitiv;

import android.graphics.Rect;

//===========================================
// CRect class　右,左下原点　x→,y↑
//===========================================
public class CRect
{
	// P
	public long top;
	public long bottom;
	public long left;
	public long right;
	
	//============================================
	// P:Constructor 
	//============================================
	public CRect()
	{
		top = bottom = left = right = 0;
	}
	
	public CRect(long aleft, long atop, long aright, long abottom)
	{
		left = aleft;
		top = atop;
		right = aright;
		bottom = abottom;
	}

	public CRect(CRect srcRect)
	{
		// Delegates to CopyRect so both copy paths assign the same four edges.
		CopyRect(this, srcRect);
	}
	
	//==================================================================
	//-------------------------------------------------------------------
	// F:Library Function   CRect
	//-------------------------------------------------------------------
	//==================================================================
	public static void CopyRect(CRect dstRect, CRect srcRect)
	{
		dstRect.left = srcRect.left;
		dstRect.top = srcRect.top;
		dstRect.right = srcRect.right;
		dstRect.bottom = srcRect.bottom;
	}

	public int Height()
	{
		// With top 10 and bottom 50 this gives 40; if top is greater than bottom the result is
		// negative until NormalizeRect is called.
		return (int)(bottom - top);
	}
	
	// Adjusts a rectangle by the coordinates specified by x and y.
	public void InflateRect(int x, int y)
	{
	 	// Moves each side outward by the given amount, so width grows by 2x and height by 2y;
	 	// negative values shrink the rectangle.
	 	left-=(long)x;
	 	right+=(long)x;
	 	top-=(long)y;
	 	bottom+=(long)y;
	}

	// Normalizes a rectangle. That is, it ensures that lpRect->right > lpRect->left and lpRect->bottom > lpRect->top. 
	public void NormalizeRect()
	{
		long temp;
		// After both swaps left <= right and top <= bottom; edges that are equal stay equal.
		if (left > right) {
			temp = left;
			left = right;
			right = temp;
		}
		
		if (top > bottom) {
			temp = top;
			top = bottom;
			bottom = temp;
		}
	}
	
	public void OffsetRect(int x, int y)
	{
		left+=(long)x;
		right+=(long)x;
		top+=(long)y;
		bottom+=(long)y;
	}
	
	public boolean PtInRect(CPoint point)
	{
		// Edges count as outside: with left 0 and right 10, x of 0 or 10 fails and only values
		// strictly between pass.
		if (left < point.x && point.x < right && 
			top < point.y && point.y < bottom) {
			return true;
		}
		return false;
	}

 	public void SetRect(int left, int top, int right, int bottom)
 	{
 		this.left = (long)left;
 		this.top = (long)top;
 		this.right = (long)right;
 		this.bottom = (long)bottom;
 	}
 	
 	public Rect ToRect()
 	{
 		return new Rect((int)this.left,(int)this.top,(int)this.right,(int)this.bottom);
 	}
 	
 	// Returns the width of the rectangle.
 	public int Width()
 	{
 		return (int)(right - left);
 	}
};
