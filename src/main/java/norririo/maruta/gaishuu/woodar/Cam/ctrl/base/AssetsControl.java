/*
 * Copies one asset, opened by the context's AssetManager at strSrc, into a file at strDest in
 * 128000-byte chunks. Returns true once the source is exhausted and false on any exception. Both
 * streams are closed in the finally block, and failures there, including a stream that was never
 * opened, are ignored.
 */
package norririo.maruta.gaishuu.woodar.Cam.ctrl.base;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class AssetsControl {
	public static boolean CopyFileFromAssets(Context context,String	strSrc,String	strDest) {
		FileOutputStream fileOut = null;
		InputStream fileIn = null;

	    try {
	        AssetManager assetManager = context.getAssets();
	        fileOut = new FileOutputStream(strDest);
	        File file = new File(strSrc);
            fileIn = assetManager.open(strSrc);
	        byte[] buf = new byte[128000];
	        int len;
	        while((len = fileIn.read(buf)) > 0){
	            fileOut.write(buf, 0, len);
	        }
	        return true;
	    } catch(Exception e) {
	        return false;
	    } finally {
            try
            {
                fileIn.close();                
            } catch (Throwable t)
            {
                
            }
            try
            {
                fileOut.close();                
            } catch (Throwable t)
            {
                
            }
	    }
	}
}
