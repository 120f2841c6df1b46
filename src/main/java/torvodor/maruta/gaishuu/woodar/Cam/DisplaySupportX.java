/*
 * Captures the screen into a JPEG file through an Android MediaProjection. ImageReaderPriset
 * connects a mirroring virtual display to an RGBA ImageReader. ImageReadgetCapture then polls that
 * reader through getScreenshot, encodes and writes the bitmap through PictureSaveButton, bmp2data
 * and writeDataFile, and hands the file to jbase.MediaScan2. The reader and the virtual display
 * are shared instance fields, and releaseCapture tears both down. getRealSize is a standalone
 * helper that returns the physical display size.
 */
package torvodor.maruta.gaishuu.woodar.Cam;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;

import torvodor.maruta.gaishuu.woodar.Cam.base.SYSTEMTIME;
import torvodor.maruta.gaishuu.woodar.Cam.base.jbase;

/**
 * Screen capture through a MediaProjection: ImageReaderPriset must succeed before getScreenshot or
 * ImageReadgetCapture is used. ImageReadgetCapture releases the reader and display when it ends.
 */
public class DisplaySupportX{
	/**
	 * Null before ImageReaderPriset and after releaseCapture; getScreenshot then hits a
	 * NullPointerException inside its try and returns null.
	 */
	private ImageReader mImageReader = null;
	/**
	 * These hold the requested capture size, and getScreenshot sizes the bitmap from them rather
	 * than from the Image.
	 */
	private int mWidth = 0;
	private int mHeight = 0;
	private VirtualDisplay mVirtualDisplay = null;
	/**
	 * Set from SYSTEMTIME.GetLocalTimeF just before and just after getScreenshot. m_capOneAfter
	 * changes only when a frame arrived.
	 */
	public long m_capOneFront = 0;
	public long m_capOneAfter = 0;

    /**
     * Compresses the whole image in memory first, then writes it in one call. FileOutputStream
     * replaces any existing file at path, and every failure propagates to the caller.
     */
    public static void PictureSaveButton(final Bitmap bmp, final String path, final int quality) throws Throwable {
        try {
	        final byte[] data = bmp2data(bmp, Bitmap.CompressFormat.JPEG, quality);
	        writeDataFile(path, data);
		}
        catch (Throwable e) {
        	throw e;
        }finally{
        }
        return;
    }

    private static byte[] bmp2data(final Bitmap bmp, final Bitmap.CompressFormat format, final int quality) throws Throwable {
        try{
	        final ByteArrayOutputStream out = new ByteArrayOutputStream();
	        bmp.compress(format, quality, out);
	        return out.toByteArray();
		}
        catch (Throwable e) {
        	throw e;
        }finally{
        }
    }
    /**
     * On API 17 and above this returns Display.getRealSize. On API 13 to 16 it calls getRawWidth
     * and getRawHeight by reflection. It returns null on older levels or when reflection fails.
     */
    public static Point getRealSize(Activity act) {
        Display display = act.getWindowManager().getDefaultDisplay();
        Point realSize = new Point(0,0);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(realSize);
            return realSize;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            try {
                Method mGetRawW = Display.class.getMethod("getRawWidth");
                Method mGetRawH = Display.class.getMethod("getRawHeight");
                realSize.set(
                     (Integer) mGetRawW.invoke(display),
                     (Integer) mGetRawH.invoke(display));
                return realSize;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return null;
    }
    public static void writeDataFile(final String path, final byte[] data) throws Throwable {
        FileOutputStream fos = null;
        try {
            // Closing and nulling inside the try means the finally block closes the stream only
            // when write or close threw. Errors from that second close are swallowed so the
            // original exception still propagates.
            fos = new FileOutputStream(path);
            fos.write(data, 0, data.length);
            fos.close();
            fos = null;
        }
        catch (Throwable e) {
            throw e;
        }
        finally{
            try {
                if (fos != null) {
                    fos.close();
                    fos = null;
                }
            } catch (Exception e2) {
            }
        }
        return;
    }
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public boolean  ImageReaderPriset(Activity acthis,MediaProjection mMediaProjection,boolean mIsQuit,int ww,int hh) {
		//解像度
		mWidth = ww;
		mHeight = hh;
		try {
			//Image
			releaseCapture();
			// RGBA_8888 matches the byte layout of the ARGB_8888 bitmap that getScreenshot copies
			// into. The reader holds at most two images at once.
			mImageReader = ImageReader.newInstance(mWidth, mHeight, PixelFormat.RGBA_8888, 2);
			DisplayMetrics metrics = acthis.getResources().getDisplayMetrics();
			int screenDensity = metrics.densityDpi;
			// AUTO_MIRROR makes the virtual display mirror the default display into the reader's
			// surface at mWidth x mHeight and the current density.
			mVirtualDisplay = mMediaProjection.createVirtualDisplay("Capturing Display",
	                mWidth, mHeight, screenDensity, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
	                mImageReader.getSurface(), null, null);
		}
		catch (Throwable e) {
			// Undoes a half-built setup, for example a reader that was created before
			// createVirtualDisplay threw.
			releaseCapture();
			return false;
		}finally{
		}
		return true;
    }
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void releaseCapture() {
		if (mVirtualDisplay != null) {
			mVirtualDisplay.release();
			mVirtualDisplay = null;
		}
		if (mImageReader != null) {
			mImageReader.close();
			mImageReader = null;
		}
    }
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public boolean  ImageReadgetCapture(final String OutFileName,Activity acthis,final int[] capsize) {
		try{
			m_capOneFront = SYSTEMTIME.GetLocalTimeF();
	        final Bitmap bmp = getScreenshot();
	        if(bmp == null){
	        	return false;	//タイムアウト
	        }
	        m_capOneAfter= SYSTEMTIME.GetLocalTimeF();
	        capsize[0]= bmp.getWidth();
	        capsize[1]= bmp.getHeight();
	        PictureSaveButton(bmp,OutFileName,90);
	        jbase.MediaScan2(acthis, OutFileName);
		}
        catch (Throwable e) {
        	Toast.makeText(acthis, e.toString(),Toast.LENGTH_SHORT).show();
        	return false;
		}finally{
			// Runs on every exit, including the timeout return, so ImageReaderPriset must run
			// again before the next capture.
			releaseCapture();
		}
        return true;
    }
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public Bitmap getScreenshot() {
		try{
			mImageReader.getWidth();
		}
		catch (Throwable e) {
		}
		Image image = null;
        Bitmap bitmap = null;
		try{
	        long difftim = 0;
	        long mActimTim = SYSTEMTIME.GetLocalTimeF();
			// Busy-polls without sleeping until a frame arrives or the GetLocalTimeF difference
			// reaches 20,000,000. acquireLatestImage returns the newest frame and drops older
			// ones.
			for(;;){
				difftim =  SYSTEMTIME.GetLocalTimeF()-mActimTim;

				if (difftim >= (1000L*1000L*20L)){	//タイムアウト
					return null;
				}
		        image = mImageReader.acquireLatestImage();
		        if(image != null){
					break;
				}
			}

	        final Image.Plane[] planes = image.getPlanes();
	        final int i0Width = image.getWidth();
	        final int i0Height = image.getHeight();

	        final ByteBuffer buffer = planes[0].getBuffer();
	        final int pixelStride = planes[0].getPixelStride();
	        final int rowStride = planes[0].getRowStride();
	        // rowStride can exceed the visible row. Example: mWidth 1080, pixelStride 4, rowStride
	        // 4352 gives 4352-4320 = 32 padding bytes. The bitmap is then 1080 + 32/4 = 1088
	        // pixels wide, so copyPixelsFromBuffer consumes exactly one buffer row per bitmap row.
	        final int rowPadding = rowStride - pixelStride * mWidth;

	        // create bitmap
	        bitmap = Bitmap.createBitmap(
	                mWidth + rowPadding / pixelStride, mHeight, Bitmap.Config.ARGB_8888);
	        bitmap.copyPixelsFromBuffer(buffer);
	        image.close();
	        image = null;
		}
		catch (Throwable e) {
			final String str = e.toString();
			bitmap = null;
		}
		finally
		{
			// Reached with a non-null image only when creating or copying the bitmap threw, so the
			// reader slot is still returned.
			if (image != null) {
				image.close();
			}
		}

        return bitmap;
    }
}
