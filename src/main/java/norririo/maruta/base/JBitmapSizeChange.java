/*
 * Decodes an image file into a Bitmap and, when mode is non-zero, returns a filtered copy scaled
 * to half its width and height.
 */
package norririo.maruta.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;

public class JBitmapSizeChange 
{
	//mode が 0 以外なら Bitmap のサイズを半分にして読み込む
    public Bitmap ReadBitmap(String bfn , int mode)
    {
    	Bitmap bm = null;
    	Bitmap bm2 = null;
    	File frb = new File(bfn);
    	
    	if (frb.exists())
    	{
    		try 
    		{
    			FileInputStream fin = new FileInputStream(frb);
    			BufferedInputStream bin = new BufferedInputStream(fin);
    			
    			try
    			{
    				bm = BitmapFactory.decodeStream(bin);
    			}
    			finally
    			{
    				bin.close();
    			}
    			// With mode 0 the decoded bitmap is returned as is. A missing file, a read error
    			// or a failed scale all yield null, so the return of bm2 below only carries a
    			// result on the non-zero path.
    			if(mode == 0) return bm;
    			
    			int nw , nh;
    			
    			nw = bm.getWidth();
    			nh = bm.getHeight();
    			
    			Matrix rmatr = new Matrix();
    			// Example: a 1000x600 source gives a 500x300 result.
    			rmatr.postScale(0.5f , 0.5f);
    			
    			try
    			{
    				bm2 = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(),rmatr , true);
    			}
    			catch(Exception e2)
    			{
    				return null;
    			}
    		}
    		catch (Throwable e) 
    		{
    			return null;
    		}
    	}
    	
    	return bm2;
    	
    }	

}
