/*
 * Rectangle with long edges that copies, grows, moves, normalises, tests whether it contains a
 * point and converts to an Android Rect.
 */
package torvodor.maruta.gaishuu.woodar.Cam.primitive;

import android.graphics.Rect;

public class CRect {
	public long left;
	public long top;
	public long right;
	public long bottom;

	public CRect() {
		left = top = right = bottom = 0;
	}

	public CRect(final long l, final long t, final long r, final long b) {
		this.left = l;
		this.top = t;
		this.right = r;
		this.bottom = b;
	}

	public CRect(CRect in) {
		CopyRect(this, in);
	}

	public static void CopyRect(CRect out, final CRect in) {
		out.left = in.left;
		out.top = in.top;
		out.right = in.right;
		out.bottom = in.bottom;
	}

	/**
	 * The difference is taken in long and then cast to int, which loses high bits if it is outside
	 * the int range.
	 */
	public int Height() {
		return (int) (this.bottom - this.top);
	}

	public void InflateRect(int dx, int dy) {
		left -= dx;
		right += dx;
		top -= dy;
		bottom += dy;
	}

	public void NormalizeRect() {
		if (this.left > this.right) {
			long temp;
			temp = this.left;
			this.left = this.right;
			this.right = temp;
		}
		if (this.top > this.bottom) {
			long temp;
			temp = this.top;
			this.top = this.bottom;
			this.bottom = temp;
		}
	}

	public void OffsetRect(int dx, int dy) {
		this.left += dx;
		this.right += dx;
		this.top += dy;
		this.bottom += dy;
	}

	public boolean PtInRect(CPoint point) {
		// The comparisons are strict, so points on an edge count as outside: for left 0 and right
		// 10, x=5 passes but x=0 and x=10 fail.
		return ((this.left < point.x && point.x < this.right) && (this.top < point.y && point.y < this.bottom));
	}

	public void SetRect(int left, int top, int right, int bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	public Rect ToRect() {
		// Each long is narrowed to int, which drops high bits for values outside the int range.
		return new Rect((int)this.left,(int)this.top,(int)this.right,(int)this.bottom);
	}

	public int Width() {
		return (int) (this.right - this.left);
	}
}
