/*
 * Rectangle with double edges that can be copied, grown, moved and normalised, and that reports
 * its width and height as ints.
 */
package torvodor.maruta.gaishuu.woodar.Cam.primitive;

public class CDRect {
	public double left;
	public double top;
	public double right;
	public double bottom;

	public CDRect() {
		left = top = right = bottom = 0.0;
	}

	/**
	 * The int arguments widen to double exactly.
	 */
	public CDRect(final int l, final int t, final int r, final int b) {
		this.left = l;
		this.top = t;
		this.right = r;
		this.bottom = b;
	}

	public CDRect(CDRect rect) {
		CopyRect(this, rect);
	}

	static void CopyRect(CDRect out, final CDRect in) {
		out.left = in.left;
		out.top = in.top;
		out.right = in.right;
		out.bottom = in.bottom;
	}

	public void DeepCopy(final CDRect in) {
		CopyRect(this, in);
	}

	public int Height() {
		// The cast truncates toward zero: bottom 5.9 and top 1.0 give 4, and the result is
		// negative if the edges are not normalised.
		return (int) (this.bottom - this.top);
	}

	/**
	 * Each side moves outward, so the width grows by 2*dx; negative values shrink the rectangle.
	 */
	public void InflateRect(double dx, double dy) {
		left -= dx;
		right += dx;
		top -= dy;
		bottom += dy;
	}

	/**
	 * Swaps edges so that left <= right and top <= bottom; left 8 and right 3 become 3 and 8.
	 */
	public void NormalizeRect() {
		if (this.left > this.right) {
			double temp;
			temp = this.left;
			this.left = this.right;
			this.right = temp;
		}
		if (this.top > this.bottom) {
			double temp;
			temp = this.top;
			this.top = this.bottom;
			this.bottom = temp;
		}
	}

	public void OffsetRect(double dx, double dy) {
		this.left += dx;
		this.right += dx;
		this.top += dy;
		this.bottom += dy;
	}

	public void SetRect(double left, double top, double right, double bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	public int Width() {
		return (int) (this.right - this.left);
	}
}
