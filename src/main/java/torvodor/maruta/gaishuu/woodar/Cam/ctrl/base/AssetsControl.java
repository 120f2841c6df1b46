/*
 * Copies one file from the app's assets to a filesystem path, 128000 bytes at a time, and returns
 * false if any exception occurs along the way. Both streams are closed in the finally block, and
 * any error while closing is ignored.
 */
package torvodor.maruta.gaishuu.woodar.Cam.ctrl.base;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class AssetsControl {

    public static boolean CopyFileFromAssets(Context aContext, String aAssstFileName, String aDestFileName) {
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            AssetManager am = aContext.getAssets();
            // The destination is opened before the asset. A missing asset therefore still leaves
            // an empty destination file behind and returns false.
            fos = new FileOutputStream(aDestFileName);
            File tmpf = new File(aAssstFileName);
            is = am.open(aAssstFileName);
            int i;
            final int READ_MAX = 128000;
            byte[] buff = new byte[READ_MAX];
            for (int cnt = 0; ; cnt++) {
                i = is.read(buff);
                // A read of -1 at the end of the asset ends the copy.
                if (i <= 0) {
                    break;
                }
                fos.write(buff, 0, i);
            }
        } catch (Exception iEe) {
            return false;
        } finally {
            try {
                if (is != null) is.close();
            } catch (Throwable iEe2) {
            }
            try {
                if (fos != null) fos.close();
            } catch (Throwable iEe2) {
            }
        }
        return true;
    }
}
