/*
 * Decodes an image file into a Bitmap, either at full size or shrunk to a third of each side.
 */
package torvodor.maruta.gaishuu.woodar.Cam.ctrl.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;

public class JBitmapSizeChange {

    /**
     * Returns null if the file does not exist or if anything throws. When decoding fails in scaled
     * mode, getWidth throws on the null bitmap and the Throwable handler returns null. In mode 0,
     * decodeStream's null result is returned as it is.
     */
    public Bitmap ReadBitmap(String aFileName, int aScaleMode) {
        File aFile = new File(aFileName);
        if (aFile.exists()) {
            FileInputStream iFin = null;
            try {
                iFin = new FileInputStream(aFile);
                BufferedInputStream bufInFile = new BufferedInputStream(iFin);
                Bitmap tempImg;
                tempImg = BitmapFactory.decodeStream(bufInFile);
                if (aScaleMode == 0) {
                    return tempImg;
                } else {
                    // Any aScaleMode other than 0 scales both axes by 0.33 with filtering, so a
                    // 3000x2000 image becomes about 990x660.
                    float scale = 0.33f;
                    int width = tempImg.getWidth();
                    int height = tempImg.getHeight();
                    Matrix mtx = new Matrix();
                    mtx.postScale(scale, scale);
                    try {
                        Bitmap sImg = Bitmap.createBitmap(tempImg, 0, 0, tempImg.getWidth(), tempImg.getHeight(), mtx, true);
                        return sImg;
                    } catch (Exception iEe) {
                        return null;
                    }
                }
            } catch (Throwable iEer) {
                return null;
            } finally {
                // Closing the file stream also releases the buffered wrapper that reads from it.
                if (iFin != null) {
                    try {
                        iFin.close();
                    } catch (Exception iEc) {
                    }
                }
            }
        }
        return null;
    }
}
