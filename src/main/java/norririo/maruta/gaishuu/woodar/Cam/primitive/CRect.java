/*
 * Rectangle with long edges, along the same lines as CDRect, plus a point hit test and conversion
 * to android.graphics.Rect.
 */
package norririo.maruta.gaishuu.woodar.Cam.primitive;

import android.graphics.Rect;

public class CRect {
	public long	bottom;
	public long	top;
	public long	right;
	public long	left;
	public CRect(){
		left = right = top = bottom = 0;
	}
	public CRect( long left, long top, long right, long bottom ){
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}
	public CRect( CRect rect ){
		CopyRect( this, rect );
	}
	/**
	 * Copies the source (right) into the destination (left).
	 */
	public static void CopyRect(CRect left, CRect right){
		left.left = right.left;
		left.top = right.top;
		left.right = right.right;
		left.bottom = right.bottom;
	}
	public void	SetRect( int x0, int y0, int x1, int y1 ){
		left = x0;
		top = y0;
		right = x1;
		bottom = y1;
	}
	/**
	 * The long difference is cast to int, so a span outside int range wraps.
	 */
	public int	Width(){
		return (int)(right - left );
	}
	public int	Height(){
		return (int)(bottom - top );
	}
	public void	NormalizeRect(){
		if( left > right ){
			long wd 	= left;
			left 		= right;
			right 		= wd;
		}
        if( top > bottom ){
            long wd = top;
            top = bottom;
            bottom = wd;
        }
	}
	public void	InflateRect( int cx, int cy ){
		left -= cx;
		right += cx;
		top -= cy;
		bottom += cy;
	}
	public void	OffsetRect( int cx, int cy ){
		this.left += cx;
		this.right += cx;
		this.top += cy;
		this.bottom += cy;
	}
	/**
	 * The test is strict, so a point on an edge counts as outside: rect (0,0,10,10) rejects (0,5)
	 * and (10,5) but accepts (5,5).
	 */
	public boolean PtInRect( CPoint pt ){
		if( left < pt.x && pt.x < right )
			if( top < pt.y && pt.y < bottom ) return true;
		return false;
	}
	/**
	 * Each edge is cast to int, so values outside int range wrap.
	 */
	public Rect	ToRect(){
		return new Rect( (int)left, (int)top, (int)right, (int)bottom );
	}
}
