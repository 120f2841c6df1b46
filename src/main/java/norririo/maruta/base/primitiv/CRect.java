/*
 * Axis-aligned rectangle kept as four long edges that can be moved, grown, reordered, tested
 * against a CPoint and turned into an android.graphics.Rect. Every method changes the fields in
 * place, and left ≤ right and top ≤ bottom hold only after NormalizeRect.
 */
package norririo.maruta.base.primitiv;

import android.graphics.Rect;

public class CRect {
    public CRect() {
		left = 0;
		top = 0;
		bottom = 0;
		right = 0;
	}
    public CRect(long l, long t, long r, long b) {
		left = l;
		top = t;
		right = r;
		bottom = b;
	}
	public CRect(CRect rt) {
		CopyRect(this, rt);		
	}
	//android.graphics.Rectへ変換
	public Rect ToRect() {
		// Each long edge is narrowed to int, so a value outside the int range loses its high bits.
		return new Rect((int)left, (int)top, (int)right, (int)bottom);		
	}



	public int Height(){
		return (int)(bottom - top);
	}
	public int Width(){
		return (int)(right - left);
	}


	/**
	 * Moves each side outward, so the width grows by 2*x and the height by 2*y; negative values
	 * shrink the rectangle.
	 */
	public void InflateRect(int x,int y){
		left 	 -=  x;
		right  +=  x;
		top    -=  y;
		bottom +=  y;
	}

	public void NormalizeRect(){
		long b;
		if (left > right){
			b = left;
			left = right;
			right = b;
		}

		if (top > bottom){
			b = top;
			top = bottom;
			bottom = b;
		}
	}

	public void OffsetRect(int x,int y){
		left 	 +=  x;
		right  +=  x;
		top    +=  y;
		bottom +=  y;	
	}

	/**
	 * Edges count as outside: a point whose x equals left or right, or whose y equals top or
	 * bottom, gives false.
	 */
	public boolean PtInRect(CPoint pnt){
		if (left < pnt.x && pnt.x < right){
			if (top < pnt.y && pnt.y < bottom){
				return true;
			}		
		}	
		return false;
	}

	public void SetRect(int l,int t,int r,int b){
		left = l;
		top = t;
		right = r;
		bottom = b;	
	}
	
	public static void CopyRect(CRect rt,CRect rof){//rof->rt
		rt.left = rof.left;
		rt.top = rof.top;
		rt.right = rof.right;
		rt.bottom = rof.bottom;		
	}
	public long left ;
	public long top  ;
	public long right ;
	//	bottom : Specifies the y-coordinate of the lower-right corner of the rectangle.
	public long bottom;


}
