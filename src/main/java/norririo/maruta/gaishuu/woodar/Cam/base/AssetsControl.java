/*
 * Copies one file from the app's bundled assets to a file-system path through a 128000-byte buffer
 * and reports success as a boolean. Any exception gives false, and the finally block closes both
 * streams whether or not the copy worked.
 */
package norririo.maruta.gaishuu.woodar.Cam.base;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

//Assetsからファイルをコピーする
public class AssetsControl {

    public static boolean CopyFileFromAssets(Context mContext, String InPutName, String OutPutName) {
        boolean bRet = false;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            AssetManager as = mContext.getAssets();
            // The output file is opened before the asset, so when the asset cannot be opened an
            // empty output file is still left at OutPutName.
            fos = new FileOutputStream(OutPutName);
            new File(InPutName);
            is = as.open(InPutName);
            byte[] buf = new byte[128000];
            int iReadSize;
            while ((iReadSize = is.read(buf)) > 0) {
                fos.write(buf, 0, iReadSize);
            }
            bRet = true;
        } catch (Exception e) {
            bRet = false;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Throwable t) {
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (Throwable t) {
                }
            }
        }
        return bRet;
    }
}
