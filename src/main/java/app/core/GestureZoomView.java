/*
 * Shows the image of a ZoomImageLayout and lets the user pan it with one finger and pinch-zoom it
 * around the fingers' midpoint. Each touch event goes first to the drag code, which moves the
 * clamped offsets unless a pinch is in progress. It then goes to a GestureDetector for long press
 * and to a ScaleGestureDetector for the pinch. The pinch listener shares focus, span, baseSpan and
 * baseScale with onDraw, which circles the fingers while scaling. A long press sets the main draw
 * window's dirty flag, which turns the border red and shows the mode label, and every redraw tells
 * the view in imageView that the viewport changed.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import app.io.endian.FloatPoint;

public class GestureZoomView extends ZoomImageLayout
{
    /**
     * Receives onViewportChanged from every redraw, including the one updateScrollBounds makes on
     * first layout, so it has to be assigned before then.
     */
    public ZoomImageLayout imageView = null;

    /**
     * Pinch state shared with onDraw: focus and span are the current finger midpoint and distance
     * in view pixels, while baseSpan and baseScale are fixed at pinch start.
     */
    FloatPoint focus = new FloatPoint();
    float span = 0f;
    float baseSpan = 0f;
    float baseScale = 0f;

    /**
     * scaling is set by the first onScale and cleared in onScaleEnd; while it is true,
     * onTouchEvent skips drag handling.
     */
    boolean scaling = false;
    boolean dragging = false;

    private float touchStartX = 0f;
    private float touchStartY = 0f;
    private float startOffsetX = 0f;
    private float startOffsetY = 0f;

    private GestureDetector gestureDetector = null;
    private ScaleGestureDetector scaleDetector = null;

    class TapGestureListener extends GestureDetector.SimpleOnGestureListener{

        public TapGestureListener(){super();}

        @Override
        public boolean onDown(MotionEvent e){return super.onDown(e);}

        @Override
        public void onLongPress(MotionEvent e){
            super.onLongPress(e);
            // A long press enters draw mode: the dirty flag lets SketchView take strokes and makes
            // onDraw show the red border and label.
            EditorLayout window = activity.getMainDrawWindow();
            if(window == null) return;

            window.dirty = true;
            invalidate();
            {
                View viewSwitcher = window.findViewById(R.id.viewSwitcher);
                viewSwitcher.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
        {
            return super.onScroll(e1,e2,distanceX, distanceY);
        }
    };

    class PinchZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener{

        public PinchZoomListener(){super();}

        @Override
        public boolean onScale(ScaleGestureDetector detector)
        {
            scaling =true;

            span = detector.getCurrentSpan();
            focus.x = detector.getFocusX();
            focus.y = detector.getFocusY();

            // Zooms relative to the scale at pinch start: with baseScale 0.5, baseSpan 200 and
            // span 300 the requested scale is 0.75, which zoomAt clamps to between minScale and
            // 1.0 while keeping the image point under focus in place.
            zoomAt(baseScale,focus,(span / baseSpan));

            invalidate();

            return super.onScale(detector);
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector)
        {
            // Captured once per pinch, so the ratio span / baseSpan in onScale is measured from
            // the start of the pinch, not from the previous step.
            baseScale = getScale();
            baseSpan = detector.getCurrentSpan();
            invalidate();

            boolean result = super.onScaleBegin(detector);
            // Ends any drag so the one-finger pan does not fight the pinch.
            dragging = false;

            return result;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector)
        {
            scaling = false;

            invalidate();

            super.onScaleEnd(detector);

            baseSpan = 0f;
            span = 0f;
            focus.setPosition(0f,0f);

        }
    };

    private void centerAt(int targetX, int targetY)
    {
        float targetScale = getScale();

        // at center position
        int anchorX = getWidth() / 2;
        int anchorY = getHeight() / 2;

        setOffsetX((int)(targetX * targetScale - anchorX));
        setOffsetY((int)(targetY * targetScale - anchorY));
    }

    private void updateZoom()
    {
        float baseScale = getScale();

        // target point
        float currentOffsetX = getOffsetX();
        float currentOffsetY = getOffsetY();
        float targetX = focus.x / baseScale + currentOffsetX / baseScale;
        float targetY = focus.y / baseScale + currentOffsetY / baseScale;

        float zoomRatio = span / baseSpan;

        float zoomScale = baseScale * zoomRatio;
        if(zoomScale > 1.0f){zoomScale = 1.0f;}
        if(zoomScale < minScale){zoomScale = minScale;}

        setScale(zoomScale);

        updateScrollBounds();

        // anchor point
        float anchorX = focus.x;
        float anchorY = focus.y;

        scrollAround((int)targetX,(int)targetY,(int)anchorX,(int)anchorY);

        redraw();
    }

    @Override
    public void onScrollTo(int ofX, int ofY)
    {
        // Called by the preview with offsets in this view's scaled pixels; the setters clamp them
        // to the scroll bounds, and redraw then reports the clamped viewport back through
        // imageView.
        setOffsetX(ofX);
        setOffsetY(ofY);

        redraw();
    }

    public GestureZoomView(Context context) {
        super(context);

        gestureDetector = new GestureDetector(activity, new GestureZoomView.TapGestureListener());
        scaleDetector = new ScaleGestureDetector(activity, new GestureZoomView.PinchZoomListener());
    }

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

        EditorLayout frame = activity.getMainDrawWindow();
        if (frame == null) return;

        Bitmap cacheBitmap = renderImage();
        if(cacheBitmap != null) {
            canvas.drawBitmap(cacheBitmap, 0f, 0f, activity.mPaint2);
        }

        {
            paint.setAntiAlias(false);

            // A dirty frame means draw mode: a 10 px red border instead of a 1 px black one.
            if(frame.dirty) {
                paint.setStrokeWidth(10f);
                paint.setColor(Color.RED);
            }
            else {
                paint.setStrokeWidth(1f);
                paint.setColor(Color.BLACK);
            }
            float minX = 0f, maxX = viewWidth;
            float minY = 0f, maxY = viewHeight;
            canvas.drawLine(minX, minY, maxX, minY, paint);
            // The four lines are the top edge, the bottom edge at y = height - 1, the left edge at
            // x = 0 and the right edge at x = width - 1, so a 1 px border stays inside the view.
            minY = minY + viewHeight -1; maxY = maxY -1;
            canvas.drawLine(minX, minY, maxX, maxY, paint);
            minX = 0f; maxX = 0f;
            minY = 0f; maxY = viewHeight;
            canvas.drawLine(minX, minY, maxX, maxY, paint);
            minX = minX + viewWidth - 1; maxX = minX;
            canvas.drawLine(minX, minY, maxX, maxY, paint);
        }

        paint.setColor(Color.RED);
        if(frame.dirty)
        {
            int px = (int)DeviceScreen.scaleDp(40);
            paint.setTextSize(px);
            canvas.drawText("描画モード",(int)DeviceScreen.scaleDp(10),(int)DeviceScreen.scaleDp(45),paint);
        }

        if(scaling)
        {
            Paint scrPaint = new Paint();
            scrPaint.setStyle(Paint.Style.STROKE);
            scrPaint.setAntiAlias(true);
            scrPaint.setStrokeWidth(4f);
            scrPaint.setColor(Color.rgb(20,200,66));
            // A radius of span / 2 makes the circle's diameter equal the current finger distance,
            // centred on their midpoint.
            canvas.drawCircle(focus.x, focus.y, span / 2, scrPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // While a pinch is active, drag handling is skipped but the detectors below still get
        // every event.
        if(!scaling) {
            float x = event.getX();
            float y = event.getY();
            final int action = event.getAction();

            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    startOffsetX = getOffsetX();
                    startOffsetY = getOffsetY();
                    touchStartX = x;
                    touchStartY = y;
                    dragging = true;

                    redraw();
                }
                break;
                case MotionEvent.ACTION_UP: {
                    dragging = false;
                }
                break;
                case MotionEvent.ACTION_MOVE: {
                    if (dragging) {

                        // 移動量（タッチ位置の差分）
                        float deltaX = touchStartX - x;
                        float deltaY = touchStartY - y;

                        float targetOffsetX = startOffsetX + deltaX;
                        float targetOffsetY = startOffsetY + deltaY;

                        setOffsetX((int) targetOffsetX);

                        setOffsetY((int) targetOffsetY);

                        // Rebases the start by the clamped result; with no clamping it stays the
                        // same. If a drag hits a bound, say start 0 and delta -50 clamped to 0,
                        // the start becomes 50. Moving the finger back 10 px then scrolls 10 px at
                        // once instead of first undoing the 50 px overshoot.
                        startOffsetX = getOffsetX() - deltaX;
                        startOffsetY = getOffsetY() - deltaY;

                        redraw();
                    }
                }
                break;
            }
        }

        // Returning true keeps this view receiving the rest of each gesture after ACTION_DOWN.
        if (gestureDetector != null) gestureDetector.onTouchEvent(event);
        if (scaleDetector != null) scaleDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public void redraw()
    {
        imageView.onViewportChanged();
        invalidate();
    }

}
