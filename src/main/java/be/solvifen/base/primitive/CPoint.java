/*
 * Mutable point with long x and y; int arguments widen to long, and Offset adds to the current
 * values.
 */
package be.solvifen.base.primitive;

//==============  【CPoint】のせつめい  ==============
//普通のメモリポイン
//ｘ、ｙの概念だけど、符号あり{lon、lat}にしてもよい
//==================================

public class CPoint
  {
    public  long          x;
//  POINT の　ながながで　x
    public  long          y;
//  POINT の　ながなが　y


    public CPoint()
    {
       x   = 0;
       y   = 0;
    }

    public CPoint(int a, int b)
    {
        x = a;
        y = b;
    }

    /**
     * Copies both coordinates from k, which must be non-null.
     */
    public CPoint(CPoint k)
    {
        x = k.x;
        y = k.y;
    }

    public  void  Offset(int a, int b)
    {
        x += a;
        y += b;
    }

    /**
     * Adds another point's coordinates to this one.
     */
    public  void  Offset(CPoint p)
    {
        x += p.x;
        y += p.y;
    }

    public void    SetPoint(int a, int b)
    {
        x = a;
        y = b;
    }


};
