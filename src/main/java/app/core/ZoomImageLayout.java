/*
 * Shows part of a bitmap at a given scale and scroll offset, as the base for the gesture and
 * preview views. Offsets are in scaled pixels, so image point p lies at p * scale - offset on
 * screen. Each setter clamps an offset to between 0 and a maximum taken from the scaled image size
 * minus the view size. renderImage copies the visible image rectangle into a view-sized cache
 * bitmap that onDraw paints. The first changed layout sets the bounds, and a callback, if set,
 * runs once after the next layout pass.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import app.config.Callback;
import app.io.endian.FloatPoint;

public class ZoomImageLayout extends LinearLayout{

    MainActivity2 activity = null;

    public Bitmap image = null;

    protected Bitmap cacheBitmap = null;

    /**
     * scale is screen pixels per image pixel; offsetX and offsetY are where the view's top-left
     * sits in the scaled image.
     */
    private float scale = 1.0f;
    private int offsetX = 0;
    private int offsetY = 0;

    /**
     * Upper bounds for the offsets; after a scale change they must be updated before any offset is
     * set, or the offsets clamp to the old limits.
     */
    private int maxOffsetX = 0;
    private int maxOffsetY = 0;

    /**
     * -1 marks it unset; the first setScale replaces it with the fit scale for the view size at
     * that time.
     */
    protected float minScale = -1.0f;

    private boolean firstLayout = true;

    public static final int MODE_FIT = 0;
    public static final int MODE_FIXED = 1;
    public static final int MODE_SQUARE = 2;

    Callback callback = null;

    int layoutWidth = 0;
    int layoutHeight = 0;

    public ZoomImageLayout(Context context) {
        super(context);
        activity = (MainActivity2) context;
        setWillNotDraw(false);
    }

    public void updateScrollBounds()
    {
        if(image != null) {

            int imageWidth = image.getWidth();
            int imageHeight = image.getHeight();

            int viewWidth = getWidth();
            int viewHeight = getHeight();

            // With a 2000 px wide image at scale 0.5 and an 800 px view, the bound is 1000 - 800 =
            // 200; an image narrower than the view gets 0 and cannot scroll.
            if((int)(imageWidth * scale) - viewWidth >= 0) {
                setMaxOffsetX((int) (imageWidth * scale) - viewWidth);
            }
            else{
                setMaxOffsetX(0);

            }
            if ((int) (imageHeight * scale) - viewHeight >= 0) {
                setMaxOffsetY((int) (imageHeight * scale) - viewHeight);
            }
            else{
                setMaxOffsetY(0);
            }

            // Unlike clampScrollBounds, this resets the view to the image's top-left.
            setOffsetX(0);
            setOffsetY(0);
        }
        redraw();
    }

    // recomputes the max offsets without resetting the current offsets
    public void clampScrollBounds()
    {
        // The current offsets are not re-clamped here; zoomAt sets them right after through
        // scrollAround.
        if(image != null) {

            int imageWidth = image.getWidth();
            int imageHeight = image.getHeight();

            int viewWidth = getWidth();
            int viewHeight = getHeight();

            if((int)(imageWidth * scale) - viewWidth >= 0) {
                setMaxOffsetX((int) (imageWidth * scale) - viewWidth);
            }
            else{
                setMaxOffsetX(0);

            }
            if ((int) (imageHeight * scale) - viewHeight >= 0) {
                setMaxOffsetY((int) (imageHeight * scale) - viewHeight);
            }
            else{
                setMaxOffsetY(0);
            }
        }
        redraw();
    }

    public void zoomAt(float baseScale, FloatPoint focus, float correctionRatio)
    {
        if(image == null) return;

        float scale = getScale();

        // focus to target
        float targetX = focus.x / scale + getOffsetX() / scale;
        float targetY = focus.y / scale + getOffsetY() / scale;

        float correctedScale = baseScale * correctionRatio;
        // The upper clamp runs first, so when minScale exceeds 1.0, as for an image smaller than
        // the view, the scale ends at minScale.
        if(correctedScale > 1.0f){correctedScale = 1.0f;}
        if(correctedScale < minScale){correctedScale = minScale;}

        setScale(correctedScale);

        clampScrollBounds();

        // anchor point
        float anchorX = focus.x;
        float anchorY = focus.y;

        // Puts image point 600 back under focus 200: at a new scale of 1.0 the offset becomes 400,
        // then clamped to the bounds set just above.
        scrollAround((int)targetX,(int)targetY,(int)anchorX,(int)anchorY);
    }

    public int getOffsetX()
    {
        return offsetX;
    }

    public int getOffsetY()
    {
        return offsetY;
    }

    public float getScale()
    {
        return scale;
    }

    public void createCacheBitmap()
    {
        // Bitmap.createBitmap throws if the width or height is 0, so this needs a view that has
        // been laid out.
        cacheBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);

    }

    public Bitmap renderImage()
    {
        if (image == null) {
            return null;
        }

        // Source rectangle (from image)
        int sourceX = (int)(getOffsetX() / scale);
        int sourceY = (int)(getOffsetY() / scale);
        int sourceWidth = getWidth();
        int sourceHeight = getHeight();
        Rect sourceRect = new Rect(sourceX, sourceY, sourceX + (int)(sourceWidth / scale), sourceY + (int)(sourceHeight / scale));

        // Destination rectangle (on screen)
        Rect destRect = new Rect(0, 0, getWidth(), getHeight());

        Canvas cacheCanvas = new Canvas(cacheBitmap);

        // Drawing with clipping
        Paint paint = new Paint();
        // gray background behind the image
        Paint BlankPaint = new Paint();
        BlankPaint.setAntiAlias(false);
        BlankPaint.setColor(Color.rgb(77,77,77));
        // The gray fill shows wherever the scaled image does not cover the view.
        cacheCanvas.drawPaint(BlankPaint);
        cacheCanvas.drawBitmap(image, sourceRect, destRect, paint);

        return cacheBitmap;
    }

    public void scrollAround(int pX, int pY, int px, int py)
    {
        float scale = getScale();

        // target point
        float targetX = pX * scale - px;
        float targetY = pY * scale - py;

        setOffsetX((int)targetX);
        setOffsetY((int)targetY);
    }

    public void setCallback(Callback c)
    {
        callback = c;
    }

    // 継承して利用
    public void onScrollTo(int ofX, int ofY){}

    public void setOffsetX(int ofsX)
    {
        // Values below 0 become 0 and values above the maximum become the maximum, so 250 with a
        // maximum of 200 gives 200.
        if(ofsX < 0){
            offsetX = 0;
            return;
        }
        if(ofsX <= maxOffsetX){
            offsetX = ofsX;
        }
        else{
            offsetX = maxOffsetX;
        }

    }
    public void setOffsetY(int ofsY)
    {
        if(ofsY < 0) {
            offsetY = 0;
            return;
        }
        if(ofsY <= maxOffsetY){
            offsetY = ofsY;
        }
        else{
            offsetY = maxOffsetY;
        }
    }

    public void setMaxOffsetX(int ofsX){maxOffsetX = ofsX;}
    public void setMaxOffsetY(int ofsY){maxOffsetY = ofsY;}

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
        }
    }

    @Override
    protected void onLayout (boolean changed, int l, int t, int r, int b) {

        super.onLayout(changed, l, t, r, b);

        if (changed) {
            if(firstLayout) {
                layoutWidth = getWidth();
                layoutHeight = getHeight();

                updateScrollBounds();
                firstLayout = false;
            }
        }

        // The callback fires after any layout pass, changed or not, and is then cleared so it runs
        // once.
        if(callback != null){
            int type = 0;
            callback.CallbackJump(type);
            callback = null;
        }
    }

    public boolean setLayoutMode(int mode, int w, int h) {

        // Refuses before the first layout, since MODE_SQUARE needs the layoutWidth and
        // layoutHeight recorded there.
        if(firstLayout == true) return false;
        ViewGroup.LayoutParams params = getLayoutParams();
        if(mode == MODE_FIT){
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        else if(mode == MODE_FIXED){
            params.width = w;
            params.height = h;
        }
        else if(mode == MODE_SQUARE){
            if(layoutHeight >= layoutWidth){
                params.width = layoutWidth;
                params.height = layoutWidth;
            }
            else{
                params.width = layoutHeight;
                params.height = layoutHeight;
            }
        }
        setLayoutParams(params);
        // Dropped so the next onDraw rebuilds the cache at the new size.
        cacheBitmap = null;

        return true;
    }

    public void onViewportChanged() {}

    public void setScale(float scale)
    {

        // Without an image this does nothing, which leaves minScale at -1.
        if(image == null) return;
        if(scale == 0.0f){
            float imageWidth = image.getWidth();
            float imageHeight = image.getHeight();

            float renderingWidth = getWidth();
            float renderingHeight = getHeight();

            float wr = imageWidth / renderingWidth;
            float hr = imageHeight / renderingHeight;

            // 0 requests the fit scale, the largest scale that shows the whole image: a 2000 x
            // 1000 image in an 800 x 600 view gives ratios 2.5 and 1.67, so the scale is 1 / 2.5 =
            // 0.4.
            scale = 1.0f / (wr > hr ? wr : hr);
        }

        this.scale = scale;

        if(minScale == -1.0f){
            float imageWidth = image.getWidth();
            float imageHeight = image.getHeight();

            float renderingWidth = getWidth();
            float renderingHeight = getHeight();

            float wr = imageWidth / renderingWidth;
            float hr = imageHeight / renderingHeight;

            minScale = 1.0f / (wr > hr ? wr : hr);
        }
    }

    public void redraw(){    invalidate();}
}
