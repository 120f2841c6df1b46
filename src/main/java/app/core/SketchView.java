/*
 * Holds a freehand drawing layer: finger strokes are smoothed into a Path, shown live in onDraw
 * and drawn into a bitmap on release. Strokes are accepted only while the main draw window's dirty
 * flag is set; otherwise touches are returned unhandled. The first changed layout creates the
 * shared activity.mPaint2 stroke paint and may seed the bitmap from a backup or a saved file.
 * Every changed layout then posts a resize of the bitmap to the view size. The zoom views also
 * draw their bitmaps with mPaint2, and onDraw here sets its stroke width from the main image
 * view's scale.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class SketchView extends View
{
    public static final int MODE_FIT = 0;
    public static final int MODE_FIXED = 1;
    public static final int MODE_SQUARE = 2;

    MainActivity2 activity = null;

    int width = 0;
    int height = 0;

    /**
     * bitmap holds committed strokes and canvas draws into it; both stay null until a layout sets
     * them up.
     */
    private Bitmap bitmap;
    private Canvas canvas;
    private Path path;

    private boolean firstLayout = true;

    /**
     * Set at each stroke start and cleared only by clear().
     */
    public boolean drawing = false;

    private float lastX, lastY;
    /**
     * Minimum movement in pixels, on either axis, before a move extends the path.
     */
    private static final float MIN_MOVE = 4f;

    private void extendPath(float x, float y)
    {
        float dx = Math.abs(x - lastX);
        float dy = Math.abs(y - lastY);

        if(dx >= MIN_MOVE || dy >= MIN_MOVE) {
            // Curves toward the midpoint of the last and new points, with the last point as
            // control, which smooths the stroke; last x 10 and new x 16 give control 10 and end
            // 13. A move under MIN_MOVE on both axes is dropped, and lastX and lastY stay as they
            // were.
            path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
            lastX = x;
            lastY = y;
        }
    }

    private void startPath(float x, float y)
    {
        path.reset();
        path.moveTo(x, y);
        lastX = x;
        lastY = y;
    }

    private void finishPath()
    {
        // Each curve ends at a midpoint, so a line to the last accepted point completes the stroke
        // before it is drawn into the bitmap and reset for the next one.
        path.lineTo(lastX, lastY);
        canvas.drawPath(path, activity.mPaint2);
        path.reset();
    }

    public void clear()
    {
        if(bitmap == null) return;
        Canvas canvas = new Canvas(bitmap);
        // CLEAR mode makes every pixel transparent instead of painting over it.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        drawing = false;
    }

    public Bitmap getBitmap()
    {
        return bitmap;
    }

    public boolean adjustLayout(int w, int h, int mode)
    {
        if(firstLayout == true) return false;

        ViewGroup.LayoutParams params = getLayoutParams();

        // The size comes from the current EditorLayout: the image view's width, and a height that
        // reaches one pixel above the control panel's top.
        EditorLayout frame = (EditorLayout)activity.m_axBroad.getCurrentView();
        int imageViewWidth = frame.imageView.getWidth();
        int imageViewHeight = frame.imageView.getHeight();
        int offset = (int)((ViewGroup)frame.findViewById(R.id.controlPanel)).getY();
        params.width = imageViewWidth;
        params.height = offset - 1;

        setLayoutParams(params);

        return true;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        int canvasHeight = canvas.getHeight();
        int canvasWidth = canvas.getWidth();

        EditorLayout frame = activity.getMainDrawWindow();
        if(frame == null) return;

        if(bitmap != null) canvas.drawBitmap(bitmap, 0, 0, activity.mPaint2);

        try {
            float frameScale = frame.imageView.getScale();
            // The stroke width is 6 dp times the main image view's scale; mPaint2 is shared, so
            // finishPath draws with whatever width was set last.
            activity.mPaint2.setStrokeWidth(DeviceScreen.dpToPx(6) * frameScale);
            canvas.drawPath(path, activity.mPaint2);
        }catch (Exception e){}
    }

    public SketchView(Context context) {
        super(context);
        activity = (MainActivity2) context;
        path = new Path();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);

        if (changed) {

            int vw = getWidth();
            int vh = getHeight();

            setup:
            if(firstLayout) {
                firstLayout = false;
                width = getWidth();
                height = getHeight();

                activity.mPaint2 = new Paint();
                activity.mPaint2.setAntiAlias(true);
                activity.mPaint2.setDither(true);
                activity.mPaint2.setColor(0xFFEE3333);
                activity.mPaint2.setStyle(Paint.Style.STROKE);
                activity.mPaint2.setStrokeJoin(Paint.Join.ROUND);
                activity.mPaint2.setStrokeCap(Paint.Cap.ROUND);

                // An m_re_create of 1 restores from the in-memory backup bitmap; otherwise the
                // saved file named by m_currentFileName is decoded.
                if(activity.m_re_create == 1) {
                    Bitmap loadBmp = activity.m_re_createBackupBmp;
                    try {
                        bitmap = Bitmap.createBitmap(loadBmp.getWidth(), loadBmp.getHeight(), Bitmap.Config.ARGB_8888);
                        canvas = new Canvas(bitmap);
                        Paint paint = new Paint();
                        paint.setColor(Color.rgb(255, 255, 255));
                        canvas.drawColor(Color.rgb(170,170,170));
                        clear();
                        canvas.drawBitmap(loadBmp, 0, 0, paint);
                    }catch (Exception e){
                    }
                }
                else if(activity.m_currentFileName != null){
                    String fName = activity.GetHozonPath() + activity.m_currentFileName;
                    FileInputStream is = null;
                    Bitmap emptyBmp = null;

                    try {
                        is = new FileInputStream(fName);
                        emptyBmp = BitmapFactory.decodeStream(new BufferedInputStream(is));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        // Leaves the setup block when the file is missing, so no bitmap is made
                        // here and the posted resize starts from an empty one.
                        break setup;
                    } finally {
                        if(is != null) try { is.close(); } catch (IOException e) {}
                    }
                    try {
                        bitmap = Bitmap.createBitmap(emptyBmp.getWidth(), emptyBmp.getHeight(), Bitmap.Config.ARGB_8888);
                        canvas = new Canvas(bitmap);
                        Canvas fileCanvas = new Canvas(bitmap);
                        Paint paint = new Paint();
                        fileCanvas.drawBitmap(emptyBmp,0,0,paint);
                    }catch (Exception e){
                    }
                }
            }

            // Posted so it runs after this layout pass. On every changed layout it replaces the
            // bitmap with one of the current view size, keeping the earlier content.
            Runnable run = () -> {
                int w = getWidth();
                int h = getHeight();
                Bitmap old = bitmap;
                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                canvas = new Canvas(bitmap);
                clear();
                // Old content is copied at the top-left, so any part beyond the new width or
                // height is cut off.
                if(old != null) canvas.drawBitmap(old, 0, 0, null);
            };
            activity.m_handler.post(run);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        EditorLayout frame = activity.getMainDrawWindow();
        if(frame == null) return true;

        // Returning false outside draw mode leaves the touch to the views underneath.
        if(frame.dirty == false) return false;

        float x = event.getX();
        float y = event.getY();
        final int action = event.getAction();

        switch (action){
            case MotionEvent.ACTION_DOWN:{
                drawing  = true;
                startPath(x, y);
            }break;
            case MotionEvent.ACTION_MOVE:{
                extendPath(x, y);
            }break;
            case MotionEvent.ACTION_UP:{
                finishPath();
            }break;
            default:
                return true;
        }
        invalidate();

        return true;
    }
}
