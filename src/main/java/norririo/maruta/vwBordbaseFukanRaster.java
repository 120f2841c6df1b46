/*
 * A small view paired with a larger raster view, set by SetBigBrotherWindow, which must be called
 * before any rectangle method. It maps the larger view's scroll position and size into its own
 * coordinates and draws that area as a blue rectangle over its buffered bitmap and red border.
 * Touch down and move center the rectangle on the finger, clamp it to this view, convert its
 * top-left back into the larger view's scroll units and push it there. SetSmallWindowWakumove
 * recomputes the rectangle from the larger view.
 */
package norririo.maruta;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;

public class vwBordbaseFukanRaster extends vwBordbaseRasterProt {

    private vwBordbaseRasterProt m_BigBrotherWindow = null;
    private Rect m_bigbrotherSize = new Rect( 0,0,0,0);

    public vwBordbaseFukanRaster(ActFreedPictActivity ptrActivity) {
        super(ptrActivity);
    }

    // Brotherwindow Fit My Width , compare center offset method
    public Rect  GetBigBrotherWindowNOffsetRect(Point pontx)
    {
        Rect  curRect  = GetBigBrotherWindowRect();
        // Half sizes center the rectangle on the point; the clamps below then slide it back inside
        // this view while keeping its size.
        int wofs= curRect.width()/2;
        int hofs =curRect.height()/2;
        curRect.set(pontx.x-wofs,pontx.y-hofs,pontx.x+wofs,pontx.y+hofs);
        // Example: a 40x30 rectangle at point (10,100) starts as (-10,85,30,115) and becomes
        // (0,85,40,115) in a 200x150 view.
        if(curRect.left<0){
            curRect.right += -curRect.left;
            curRect.left = 0;
        }
        if(curRect.top<0){
            curRect.bottom += -curRect.top;
            curRect.top = 0;
        }

        int myw = this.getWidth();
        int myh = this.getHeight();

        // If the rectangle is wider than this view, this shift can leave left negative again.
        if(curRect.right>myw){
            curRect.left -= (curRect.right - myw);
            curRect.right = myw;
        }
        if(curRect.bottom>myh){
            curRect.top -= (curRect.bottom - myh);
            curRect.bottom = myh;
        }

        return curRect;
    }


    // big brotherwindow 2 my rect
    public Rect GetBigBrotherWindowRect() {

        float scalldd = 0.0f;
        Rect retBigRect = new Rect(0,0,0,0);

        // Scroll and size are divided by the larger view's zoom, then scaled by this view's zoom.
        scalldd= m_BigBrotherWindow.GetZoomSclide();
        // scroll pos 縮尺
        int xx = (int)(m_BigBrotherWindow.GetScrollPosX()/scalldd);
        int yy  = (int)(m_BigBrotherWindow.GetScrollPosY()/scalldd);
        int ww = m_BigBrotherWindow.getWidth();
        int hh = m_BigBrotherWindow.getHeight();

        // 2 my position
        int sx = (int)(xx*GetZoomSclide());
        // Example: larger zoom 2.0, scroll (400,200), size 800x600 and this zoom 0.25 give
        // (50,25,150,100).
        int sy = (int)(yy*GetZoomSclide());

        // 縮尺から
        ww = (int)((int)(ww/scalldd)*GetZoomSclide());
        hh = (int)((int)(hh/scalldd)*GetZoomSclide());
        retBigRect.set(sx,sy,sx+ww,sy+hh);
        return retBigRect;
    }

    public Point  GetNowLT2BigBrotherLT(Rect src){
        Point retPos = new Point();
        float scalldd = 0;
        scalldd = m_BigBrotherWindow.GetZoomSclide();
        // Inverse of GetBigBrotherWindowRect: left 50 with this zoom 0.25 and larger zoom 2.0 maps
        // back to scroll x 400.
        int hosei = (int)(src.left/this.GetZoomSclide()*scalldd);
        int hosei1 = (int)(src.top/this.GetZoomSclide()*scalldd);
        retPos.set(hosei,hosei1);

        return retPos;
    }

    public void SetBigBrotherWindow(vwBordbaseRasterProt ptr)
    {
        m_BigBrotherWindow = ptr;
    }

    @Override
    public void SetSmallWindowWakumove() {
        // Recomputed from the larger view's current state, then invalidated so the rectangle
        // redraws.
        m_bigbrotherSize = GetBigBrotherWindowRect();
        invalidate();
    }

    @Override
    public void  onDraw(Canvas canvas) {
        final Paint           paint = new Paint();


        // The auxiliary buffer is built on the first draw that finds it null.
        if(m_HojoWBuffer==null){
            MakeHojoBuffer();
        }

        int originR, originB;
        int left, top, right, bottom;

        // オリジナルの大きさ
        originR = canvas.getWidth();
        originB = canvas.getHeight();

        // 評価すべき大きさ
        left = top = 0;
        right = getWidth();
        bottom = getHeight();

        Bitmap bitmap = this.OnDrawFrontWBuiffering();
        if(bitmap!=null){
            // The bitmap is drawn at the origin without scaling; when it is null only the border
            // and rectangle appear.
            canvas.drawBitmap(bitmap, 0,  0, m_pApp.GetDrawManage().GetPaint2());
        }


        paint.setStrokeWidth(1.0f);
        paint.setColor(0xFFFF0000);
        // draw wakus
        canvas.drawLine(left, top, right, top, paint);
        // Using bottom - 1 and right - 1 keeps those edges on the last visible row and column.
        canvas.drawLine(left, bottom - 1, right, bottom - 1, paint);
        canvas.drawLine(left, top, left, bottom, paint);
        canvas.drawLine(right - 1, top, right - 1, bottom, paint);

        // Width is zero until the first SetSmallWindowWakumove or touch, so no rectangle is drawn
        // before then.
        if (m_bigbrotherSize.width() > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4.0f);
            paint.setColor(Color.rgb(100, 100, 255));
            canvas.drawRect(m_bigbrotherSize, paint);
        }

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // move big brother window
        Point pontter ;
        Rect  new_bigbrotherRect;
        Point nowbigLT;

        float xxxx  = event.getX();
        float yyyy  = event.getY();

        pontter = new Point((int)xxxx,(int)yyyy);
        switch(event.getAction())
        {
            // Move returns here, before the invalidate below, unlike ACTION_DOWN.
            case MotionEvent.ACTION_MOVE:
                new_bigbrotherRect = GetBigBrotherWindowNOffsetRect(pontter);
                m_bigbrotherSize = new_bigbrotherRect;
                nowbigLT = GetNowLT2BigBrotherLT(m_bigbrotherSize);
                // Drag Odd Position
                m_BigBrotherWindow.SetScrollPosInvaliadte(nowbigLT.x,nowbigLT.y);
                return true;
            case MotionEvent.ACTION_DOWN:
                new_bigbrotherRect = GetBigBrotherWindowNOffsetRect(pontter);
                // up tan start position
                m_bigbrotherSize = new_bigbrotherRect;
                nowbigLT = GetNowLT2BigBrotherLT(m_bigbrotherSize);
                // Drag Odd Position
                m_BigBrotherWindow.SetScrollPosInvaliadte(nowbigLT.x,nowbigLT.y);

                break;
            // Release changes nothing but still invalidates; other actions return without
            // redrawing.
            case MotionEvent.ACTION_UP:
                break;
            default:
                return true;

        }


        this.invalidate();

        return true;

    }

}
