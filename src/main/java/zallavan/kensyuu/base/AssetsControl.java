/*
 * Copies one asset from the app package to a file path in chunks of 128,000 bytes. It returns true
 * only when the whole stream has been copied; any Exception gives false, and both streams are
 * closed in finally with their close errors ignored.
 */
package zallavan.kensyuu.base;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class AssetsControl{
    public static boolean CopyFileFromAssets( Context eAct, String fromFileName, String toFileStr){
    	boolean rc = false;
    
    	InputStream inStream = null;
    	FileOutputStream outStream = null;
	    try{
	    	AssetManager asset = eAct.getAssets();
	    	// The output is created before the asset is opened, so a missing asset still leaves an
	    	// empty file at toFileStr.
	    	outStream = new FileOutputStream( toFileStr);
	    	new File( fromFileName);
	    	inStream = asset.open( fromFileName);
	 
	    	// assetsのファイルを内部ストレージに保存する。
	        byte[] buf = new byte[128*1000];
	        int len = 0;
	        // The loop ends when read returns -1 at the end of the stream.
	        for( ; (len = inStream.read( buf))>0; )
	        {
	        	outStream.write( buf, 0 ,len );
	        }
	        rc = true;
	    }
	    catch(Exception e){
	    	rc = false;
	    }
		finally{
		    try{
		        if (inStream != null) inStream.close();
		    }catch(Throwable th){
		    }
		    try{
		        if (outStream != null) outStream.close();
		    }catch(Throwable th){
		    }
		}
	    return( rc);
    }
}
