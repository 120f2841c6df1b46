/*
 * Mutable rectangle with long edges, offering copy, grow, move, normalize, a strict point test and
 * conversion to an android.graphics.Rect.
 */
package be.solvifen.base.primitive;

import android.graphics.Rect;

public class  CRect
{
    public long       left;
    public long       top;
    public long       right;
    public long       bottom;



    public CRect()
    {
        left = top = right = bottom = 0;
    }


    public CRect(long l, long t, long r, long b)
    {
        left   = l;
        top    = t;
        right  = r;
        bottom = b;
    }

    public CRect(CRect srt)
    {
        CopyRect(this, srt);
    }

    static public void CopyRect(CRect TT, CRect sou)
    {
        TT.left   = sou.left;
        TT.top    = sou.top;
        TT.right  = sou.right;
        TT.bottom = sou.bottom;
    }

    /**
     * Width and Height cast the long difference to int, so differences beyond the int range wrap.
     */
    public int Height()
    {
        return (int)(bottom-top);
    }

    /**
     * Moves left and top out by x and y and right and bottom out by the same amounts; negative
     * values shrink the rectangle.
     */
    public void InflateRect(int x, int y)
    {
        left -= x;
        right += x;
        top -= y;
        bottom += y;
    }

    public void NormalizeRect()
    {
        long Work;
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


    public void OffsetRect(int x, int y)
    {
        left   += x;
        right  += x;
        top    += y;
        bottom += y;
    }

    /**
     * Strict test: points on an edge are outside. For (0,0,10,10), (5,5) is true, while (0,5) and
     * (10,5) are false.
     */
    public boolean PtInRect(long x, long y)
    {
        if ((this.left < x && x < this.right) && (this.top < y && y < this.bottom))
        {    return true;        }else{    return false;        }
    }

    public void SetRect(int x1, int y1, int x2, int y2)
    {
        left   = x1;
        top    = y1;
        right  = x2;
        bottom = y2;
    }

    /**
     * Each edge is cast to int, so values beyond the int range wrap.
     */
    public Rect  ToRect()         {        return  new Rect((int)left,(int)top,(int)right,(int)bottom);        }

    public int Width()         {        return  (int)(right-left);        }

};
