/*
 * Mutable rectangle stored as double left, top, right and bottom edges, with helpers to copy,
 * grow, move, normalize and set it. Width and Height truncate to int.
 */
package be.solvifen.base.primitive;

public class  CDRect
  {
    public double       left;
    public double       top;
    public double       right;
    public double       bottom;

    public CDRect()
    {
    	left = top = right = bottom = 0;
    }


    /**
     * The int edges widen to double without loss.
     */
    public CDRect(int l, int t, int r, int b)
    {
        left   = l;
        top    = t;
        right  = r;
        bottom = b;
    }

    public CDRect(CDRect srt)
    {
        CopyRect(this, srt);
    }

    /**
     * Copies all four edges field by field; both arguments must be non-null.
     */
    static void CopyRect(CDRect TT, CDRect sou)
    {
        TT.left   = sou.left;
        TT.top    = sou.top;
        TT.right  = sou.right;
        TT.bottom = sou.bottom;
    }

    public void DeepCopy(CDRect sou)
    {
        CopyRect(this,sou);
    }

    /**
     * Truncates toward zero, e.g. top 1.2 and bottom 4.9 give 3; it is negative when the rectangle
     * is not normalized.
     */
    public int Height()
    {
        return (int)(bottom-top);
    }

    /**
     * Grows each side outward; negative values shrink it. For example, (0,0,10,10) inflated by 2
     * and 1 becomes (-2,-1,12,11).
     */
    public void InflateRect(double x, double y)
    {
        left -= x;
        right += x;
        top -= y;
        bottom += y;
    }

    /**
     * Swaps edges so that afterwards left <= right and top <= bottom.
     */
    public void NormalizeRect()
    {
        double Work;
        if (left > right)
        {
            Work  = left;
            left  = right;
            right = Work;
        }
        if (top > bottom)
        {
            Work   = top;
            top    = bottom;
            bottom = Work;
        }
    }


    public void OffsetRect(double x, double y)
    {
        left   += x;
        right  += x;
        top    += y;
        bottom += y;
    }

    public void SetRect(double x1, double y1, double x2, double y2)
    {
        left   = x1;
        top    = y1;
        right  = x2;
        bottom = y2;
    }

    public int Width() {        return  (int)(this.right-this.left);        }

};
