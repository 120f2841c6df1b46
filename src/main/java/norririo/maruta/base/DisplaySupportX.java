/*
 * Static helpers that encode a Bitmap as JPEG at a given quality and write the bytes to a file
 * path, plus a lookup of the display's full pixel size chosen by API level. PictureSaveButton
 * chains bmp2data and writeDataFile and rethrows any failure to its caller.
 */
package norririo.maruta.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Point;
import android.hardware.display.VirtualDisplay;
import android.media.ImageReader;
import android.os.Build;
import android.view.Display;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Method;

@SuppressLint("NewApi")
public class DisplaySupportX 
{
    private ImageReader mImageReader = null;
    private int mWidth = 0;
    private int mHeight = 0;
    private VirtualDisplay mVirtualDisplay = null;

    public long m_capOneFront = 0;
    public long m_capOneAfter = 0;

    public DisplaySupportX()
    {
    }

/**
 * PictureSaveButton
 * 保存ボタン
 */
    public static void PictureSaveButton(Bitmap ipget , String mIbm ,
			int iQuality) throws Throwable
    {
		try
		{
			byte[] bDT;
			// iQuality goes straight to Bitmap.compress, which takes 0 to 100; the whole image is
			// encoded in memory before any file is opened.
			bDT = bmp2data(ipget,CompressFormat.JPEG, iQuality);
			writeDataFile(mIbm, bDT);
			
			return;
		}
		catch(Throwable e)
		{
			throw e;
		}
    }
    
/**
 * bmp2data
 * bitmap2バイト配列
 */
    private static byte[] bmp2data(Bitmap ipget ,CompressFormat cmf, int qualy) throws Throwable
    {
		byte[] bt;
		try
		{
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			ipget.compress(cmf, qualy, bo);
			bt = bo.toByteArray();
			
			return bt;
		}
		catch(Throwable e)
		{
			throw e;
		}
    	
    }
    
    public static void writeDataFile(String ips , byte[] bb)throws Throwable
    {
		FileOutputStream fo = null;
		try
		{
			// Overwrites any existing file at ips; on error the stream is closed before the
			// exception is rethrown.
			fo = new FileOutputStream(ips);
			fo.write(bb, 0, bb.length);
			
			fo.close();
			return;
		}
		catch(Throwable e)
		{
			if(fo != null) try {fo.close();}catch(Exception e2){}
			throw e;
		}    	
    }
    
/**
 * getRealSize
 * ディスプレイの実サイズを得る
 * @param context
 * @return
 */
    @SuppressLint("UseValueOf")
	public static Point getRealSize(Activity context)
    {
        Display display = context.getWindowManager().getDefaultDisplay();
        Point size = new Point(0,0);
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        
        // From API 17 getRealSize includes system decoration areas. API 13 to 16 reach getRawWidth
        // and getRawHeight through reflection. Older versions and a reflection failure both return
        // null, so callers must check for null.
        if (currentapiVersion  >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1){
            display.getRealSize(size);
            return size;
        } else if (currentapiVersion >= android.os.Build.VERSION_CODES.HONEYCOMB_MR2 ) {
            try {
                Method mGetRawW = Display.class.getMethod("getRawWidth");
                Method mGetRawH = Display.class.getMethod("getRawHeight");
                size.set(((Integer) mGetRawW.invoke(display)).intValue(),((Integer) mGetRawH.invoke(display)).intValue());
                return size;
            } catch (Throwable e) {
                e.printStackTrace();
                return null;
            }
        } else{
            return null;
        }
    }
    
}
