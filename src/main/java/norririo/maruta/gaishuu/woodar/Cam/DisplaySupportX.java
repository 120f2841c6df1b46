/*
 * Captures the screen through a MediaProjection into a JPEG file. ImageReaderPriset must run
 * first: it creates an RGBA ImageReader and a mirroring virtual display that renders into the
 * reader's surface. ImageReadgetCapture then polls getScreenshot for a frame, compresses it with
 * PictureSaveButton and writeDataFile, and asks jbase to media-scan the file. It releases the
 * display and reader on every path, so each capture needs a fresh ImageReaderPriset call.
 * getRealSize is a standalone helper for the physical display size.
 */
package norririo.maruta.gaishuu.woodar.Cam;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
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

import norririo.maruta.gaishuu.woodar.Cam.base.SYSTEMTIME;
import norririo.maruta.gaishuu.woodar.Cam.base.jbase;

public class DisplaySupportX {

	private ImageReader mImageReader = null;
	private int  mWidth=0;
	private int mHeight=0;
	private VirtualDisplay mVirtualDisplay = null;
	/**
	 * Time stamps from SYSTEMTIME.GetLocalTimeF taken just before and after getScreenshot in
	 * ImageReadgetCapture; m_capOneAfter is only updated when a bitmap was obtained.
	 */
	public long m_capOneFront=0;	//bmpへのシーケンス開始
	public long m_capOneAfter=0;	//bmpへのシーケンス終了


	/**
	 * Compresses to JPEG in memory, then writes the whole byte array; failures propagate to the
	 * caller unchanged.
	 */
	public static void PictureSaveButton(Bitmap b, final String stWriteFilePath, int quality)  throws Throwable  {
		try {
			byte		data[];

			data = bmp2data(b, Bitmap.CompressFormat.JPEG, quality);
			writeDataFile(stWriteFilePath, data);
			return;
		} catch (Throwable e) {
			throw e;
		}
	}
	private static byte[] bmp2data(Bitmap b, Bitmap.CompressFormat form, int quality) throws Throwable {
		try{
			byte data[];
			ByteArrayOutputStream bao = new ByteArrayOutputStream();
			b.compress(form, quality, bao);
			data = bao.toByteArray();
			return data;
		}
		catch( Throwable e ){
			throw e;
		}
	}


	/**
	 * API 17+ reads the full panel size including system bars; API 13-16 calls the hidden
	 * getRawWidth/getRawHeight by reflection; older devices or a reflection failure return null,
	 * so callers must null-check.
	 */
	public static Point getRealSize(Activity activity) {
		Display disp = activity.getWindowManager().getDefaultDisplay();
		Point size = new Point(0, 0);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			disp.getRealSize(size);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			try {
				Method _getRawW = Display.class.getMethod("getRawWidth");
				Method _getRawH = Display.class.getMethod("getRawHeight");
				int rawWidth = (Integer) _getRawW.invoke(disp);
				int rawHeight = (Integer) _getRawH.invoke(disp);
				size.set(rawWidth, rawHeight);
			} catch (Throwable ex) {
				ex.printStackTrace();
				return null;
			}
		} else return null;

		return size;
	}

	/**
	 * Overwrites the file; on any write failure the stream is closed quietly and the original
	 * error is rethrown.
	 */
	public static void writeDataFile(final String filename, byte[] buffer) throws Throwable {
		FileOutputStream fos = null;

		try {
			fos = new FileOutputStream(filename);
			fos.write(buffer, 0, buffer.length);
			fos.close();
		} catch (Throwable e2) {
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {}
				}
			throw e2;
			}
		return;
	}

	/**
	 * Releases any display and reader left from an earlier call before creating new ones, so
	 * calling it again replaces the capture target. The reader holds at most 2 images, and the
	 * virtual display mirrors the default display at width x height using the screen's densityDpi.
	 */
	public boolean ImageReaderPriset( Activity act, MediaProjection mProjection	,boolean multiProcessActive,int width,int height){
		boolean result=false;
		mWidth=width;
		mHeight=height;
		try{
			if( mVirtualDisplay != null ){ mVirtualDisplay.release(); mVirtualDisplay = null; }
			if( mImageReader != null ){ mImageReader.close(); mImageReader = null; }
			mImageReader = ImageReader.newInstance(mWidth, mHeight, PixelFormat.RGBA_8888, 2);
			DisplayMetrics metrics = act.getResources().getDisplayMetrics();
			mVirtualDisplay = mProjection.createVirtualDisplay("Capturing Display", mWidth, mHeight, metrics.densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mImageReader.getSurface(), null, null);
			result=true;
		}
		catch( Throwable e ){
			if( mVirtualDisplay == null && mImageReader != null ){ mImageReader.close(); mImageReader = null; }
			result=false;
		}
		// Any failure yields false, and the reader is released when no display was created.
		return result;
	}

	/**
	 * imageWH must have at least two elements; it receives the saved bitmap's width and height.
	 * The finally block tears down the display and reader even on success.
	 */
	public boolean ImageReadgetCapture( final String stWriteFilePath, Activity act,int[] imageWH ){
		boolean result=false;
		Bitmap bmp=null;
		try{
			m_capOneFront=SYSTEMTIME.GetLocalTimeF() ;
			bmp=getScreenshot();
			if( bmp == null )
				return false;
			m_capOneAfter =SYSTEMTIME.GetLocalTimeF() ;
			// The reported width can exceed the requested width by the row-padding columns that
			// getScreenshot keeps.
			imageWH[0] =bmp.getWidth(); imageWH[1]=bmp.getHeight();
			PictureSaveButton( bmp, stWriteFilePath, 90);
			jbase.MediaScan2(act, stWriteFilePath);
			result=true;
		}
		catch( Throwable e ){
			result=false;
			Toast.makeText(act,e.toString(), Toast.LENGTH_SHORT).show();
		}
		finally{
			if( mVirtualDisplay != null ){ mVirtualDisplay.release(); mVirtualDisplay = null; }
			if( mImageReader != null ){ mImageReader.close(); mImageReader = null; }
		}
		return result;
	}
	/**
	 * Returns null if no frame arrives before the timeout or if anything fails, including a null
	 * reader when ImageReaderPriset was not called or failed.
	 */
	public Bitmap getScreenshot(){
		try{
			mImageReader.getWidth();
		}
		catch( Throwable e ){
		}

		Bitmap result=null;
		long start=0,end=0;
		try{
			start=SYSTEMTIME.GetLocalTimeF();
			// 一定時間内に画像が取得できなければ諦める
WaitFlag:
			for(;;){
				end=SYSTEMTIME.GetLocalTimeF();
				// Gives up once GetLocalTimeF has advanced by 20,000,000 of its units; the loop
				// polls continuously with no pause between attempts.
				if((end-start )>=200*100000 ){
					break WaitFlag;
				}
				android.media.Image	img=mImageReader.acquireLatestImage();
				if( img == null ) continue WaitFlag;
				try{
				final android.media.Image.Plane[] planes = img.getPlanes();
				img.getWidth();
				img.getHeight();

				final ByteBuffer buffer = planes[0].getBuffer();
				int pixelStride = planes[0].getPixelStride();
				int rowStride = planes[0].getRowStride();
				// Rows may be padded past width*pixelStride bytes; e.g. rowStride 4352,
				// pixelStride 4 and mWidth 1080 give rowPadding 32 and a bitmap 1088 pixels wide,
				// so copyPixelsFromBuffer consumes whole rows without skew.
				int rowPadding = rowStride - pixelStride * mWidth;
				Bitmap	bmp = Bitmap.createBitmap(mWidth + rowPadding / pixelStride, mHeight, Bitmap.Config.ARGB_8888);
				bmp.copyPixelsFromBuffer(buffer);
				result= bmp;
				} finally {
				// Closing the image returns it to the reader, whose 2-image limit would otherwise
				// make later acquires fail.
				img.close();
				}
				break WaitFlag;
			}
		}
		catch( Throwable e ){
			String s=e.toString();
		}
		return result;
	}


}
