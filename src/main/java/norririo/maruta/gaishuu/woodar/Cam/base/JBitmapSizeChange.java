/*
 * Loads an image file into a Bitmap, either at full size or shrunk to about a third of its width
 * and height. It returns null when the file is missing or loading fails.
 */
package norririo.maruta.gaishuu.woodar.Cam.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;

public class JBitmapSizeChange {
    /*Bitmapを読み込む*/
    public Bitmap ReadBitmap(String a_Path, int m_mode) {
        File fArashi1 = new File(a_Path);
        if (fArashi1.exists()) {
            Bitmap wMapA = null;
            try {
                try (FileInputStream fis1 = new FileInputStream(fArashi1);
                     BufferedInputStream bufferedInputStream1 = new BufferedInputStream(fis1)) {

                    wMapA = BitmapFactory.decodeStream(bufferedInputStream1);
                }
                // Mode 0 returns the decoded bitmap as it is, which may be null if decoding
                // failed; any other mode scales it.
                if (m_mode == 0) {
                    return wMapA;
                }
                int bmpw = wMapA.getWidth();
                int bmph = wMapA.getHeight();

                Matrix mtx = new Matrix();
                mtx.postScale(0.33f, 0.33f); // 長さ約1/3
                try {
                    // For example, a 3000x2000 image comes back at about 990x660, and the true
                    // flag asks for filtered scaling. If this call throws, control falls through
                    // to the final return null.
                    Bitmap sImg = Bitmap.createBitmap(wMapA, 0, 0, wMapA.getWidth(), wMapA.getHeight(), mtx, true);
                    return sImg;
                } catch (Exception eee) {
                }
            } catch (Throwable t) {
                return null;
            }
        }
        return null;
    }
}
