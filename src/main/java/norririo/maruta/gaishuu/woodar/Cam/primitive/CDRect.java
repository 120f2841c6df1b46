/*
 * Rectangle with double edges, where NormalizeRect makes left <= right and top <= bottom. Width
 * and Height truncate to int, e.g. left 1.2 and right 4.9 give 3.
 */
package norririo.maruta.gaishuu.woodar.Cam.primitive;

public class CDRect {
	public double	bottom;	
	public double	top;	
	public double	right;	
	public double	left;	
	public CDRect(){
		left = right = top = bottom = 0;
	}
	/**
	 * The int edges are widened to double.
	 */
	public CDRect( int left, int top, int right, int bottom ){
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}
	public CDRect( CDRect rect ){
		CopyRect( this, rect );
	}
	public void	DeepCopy( CDRect rect ){
		CopyRect( this,rect );
	}
	/**
	 * Copies the second argument into the first; here the names left and right mean destination
	 * and source, not edges.
	 */
	static void CopyRect(CDRect left, CDRect right){
		left.left = right.left;
		left.top = right.top;
		left.right = right.right;
		left.bottom = right.bottom;
	}
	public void	SetRect( double x0, double y0, double x1, double y1 ){
		left = x0;
		top = y0;
		right = x1;
		bottom = y1;
	}
	public int	Width(){
		return (int)(right - left );
	}
	public int	Height(){
		return (int)(bottom - top );
	}
	/**
	 * Swaps edges that arrive reversed, e.g. from corners given in any order. Without this, Width
	 * and Height come out negative.
	 */
	public void	NormalizeRect(){
		if( left > right ){
			double wd = left;
			left = right;
			right = wd;
		}
        if( top > bottom ){
            double wd = top;
            top = bottom;
            bottom = wd;
        }
	}
	/**
	 * Moves every side outward by cx or cy, so the width grows by 2*cx; negative values shrink the
	 * rectangle.
	 */
	public void	InflateRect( double cx, double cy ){
		left -= cx;
		right += cx;
		top -= cy;
		bottom += cy;
	}
	public void	OffsetRect( double cx, double cy ){
		this.left += cx;
		this.right += cx;
		this.top += cy;
		this.bottom += cy;
	}
}
