/*
 * Shows the whole image small, with a blue rectangle marking the part visible in the main zoom
 * view held in imageView. Tapping or dragging centres a viewport-sized rectangle on the finger,
 * keeps it inside this view and scrolls the main view to match. The main view's redraw can then
 * call onViewportChanged, which rebuilds the rectangle from the real, clamped offsets. Coordinates
 * pass between the two views through image pixels: divide by one view's scale, then multiply by
 * the other's.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;

public class PreviewFrameView extends ZoomImageLayout
{
    public ZoomImageLayout imageView = null;

    /**
     * In this view's pixels; its width stays 0 until the first viewport change or touch, which
     * keeps it undrawn.
     */
    private Rect selection = new Rect(0,0,0,0); // px

    public PreviewFrameView(Context context){super(context);}

    @Override
    public void onDraw(Canvas canvas)
    {
        if (cacheBitmap == null) {
            createCacheBitmap();
        }

        // getting dimensions
        int canvasWidth = canvas.getWidth();
        int canvasHeight = canvas.getHeight();
        int viewWidth = getWidth();
        int viewHeight = getHeight();

        Paint paint = new Paint();

        Bitmap cacheBitmap = renderImage();
        if(cacheBitmap != null) {
            canvas.drawBitmap(cacheBitmap, 0f, 0f, activity.mPaint2);
        }

        {
            paint.setStrokeWidth(1f);
            paint.setColor(Color.RED);
            float minX = 0f, maxX = viewWidth;
            float minY = 0f, maxY = viewHeight;
            canvas.drawLine(minX, minY, maxX, minY, paint);
            minY = minY + viewHeight -1; maxY = maxY -1;
            canvas.drawLine(minX, minY, maxX, maxY, paint);
            minX = 0f; maxX = 0f;
            minY = 0f; maxY = viewHeight;
            canvas.drawLine(minX, minY, maxX, maxY, paint);
            minX = minX + viewWidth - 1; maxX = minX;
            canvas.drawLine(minX, minY, maxX, maxY, paint);
        }

        if(selection.width() > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4f);
            paint.setColor(Color.rgb(100,100,255));
            canvas.drawRect(selection,paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        float x = event.getX();
        float y = event.getY();
        Point startPoint = new Point((int)x,(int)y);

        final int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:{
                selection = clampedRectAt(startPoint);
                // The scroll target is the rectangle's top-left corner, because the main view's
                // offset is the scaled position of its own top-left.
                Point targetPoint = toBitmapPoint(selection);
                imageView.onScrollTo(targetPoint.x, targetPoint.y);
            }break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE: {
                selection = clampedRectAt(startPoint);
                Point targetPoint = toBitmapPoint(selection);
                imageView.onScrollTo(targetPoint.x, targetPoint.y);
            }return true;
            default:
                return true;
        }

        invalidate();
        return true;
    }

    @Override
    public void onViewportChanged()
    {
        selection = viewportRect();
        invalidate();
    }

    public Rect clampedRectAt(Point point)
    {
        // The rectangle takes its size from the current viewport, is centred on the point and is
        // then shifted, not shrunk, to fit. With width 400 and x 100 it spans -100 to 300 and
        // moves to 0 to 400. If it is wider than the view, the right-edge check runs last, so
        // right ends at the bound and left goes negative.
        Rect selectionRect = viewportRect();

        int halfWidth = selectionRect.width() / 2;
        int halfHeight = selectionRect.height() / 2;

        int pointX = point.x;
        int pointY = point.y;
        selectionRect.set(pointX - halfWidth, pointY - halfHeight, pointX + halfWidth, pointY + halfHeight);

        // clamp
        if(selectionRect.left < 0){
            selectionRect.right = selectionRect.right + (-selectionRect.left);
            selectionRect.left = 0;
        }
        if(selectionRect.top < 0){
            selectionRect.bottom = selectionRect.bottom + (-selectionRect.top);
            selectionRect.top = 0;
        }
        int rightBound = getWidth(), bottomBound = getHeight();
        if(selectionRect.right > rightBound){
            selectionRect.left = selectionRect.left - (selectionRect.right - rightBound);
            selectionRect.right = rightBound;
        }
        if(selectionRect.bottom > bottomBound){
            selectionRect.top = selectionRect.top - (selectionRect.bottom - bottomBound);
            selectionRect.bottom = bottomBound;
        }

        return selectionRect;
    }

    public Rect viewportRect()
    {
        Rect rect = new Rect(0,0,0,0);

        float scale = imageView.getScale();

        // Offsets are in the main view's scaled pixels. Dividing by its scale gives image pixels,
        // and multiplying by this view's scale gives preview pixels. With main scale 0.5, offset
        // 100 and preview scale 0.25, left is 200 image px, or 50 here; an 800 px wide main view
        // covers 1600 image px, so the rectangle is 400 wide.
        int offX = (int)(imageView.getOffsetX() / scale);
        int offY = (int)(imageView.getOffsetY() / scale);

        int viewW = imageView.getWidth(); // px
        int viewH = imageView.getHeight(); // px

        int left = (int)(offX * getScale());
        int top = (int)(offY * getScale());
        int right = left + (int)((int)(viewW / scale) * getScale());
        int bottom = top + (int)((int)(viewH / scale) * getScale());
        rect.set(left, top, right, bottom);

        return rect;
    }

    public Point toBitmapPoint(Rect rect)
    {
        Point point = new Point();
        float targetScale = imageView.getScale();
        // Inverse of viewportRect for the corner: left 50 at preview scale 0.25 is image x 200,
        // and at main scale 0.5 that gives an offset of 100.
        point.set((int)((rect.left / getScale()) * targetScale),(int)((rect.top / getScale()) * targetScale));
        return point;
    }
}
