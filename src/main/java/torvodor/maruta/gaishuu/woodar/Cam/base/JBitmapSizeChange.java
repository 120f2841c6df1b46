/*
 * Decodes an image file into a Bitmap and returns it as decoded when nSize is 0, otherwise as a
 * copy scaled to 33% in each dimension; a missing file or any failure yields null.
 */
package torvodor.maruta.gaishuu.woodar.Cam.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class JBitmapSizeChange
{
    public Bitmap ReadBitmap(String strFile, int nSize)
    {
        Bitmap pSourceBitmap = null;
        File fp = new File(strFile);
        if (fp.exists() == false)
        {
            return null;
        }

        try
        {
            FileInputStream stream = null;
            stream = new FileInputStream(fp);
            // InputStreamからビットマップ生成
            try
            {
                pSourceBitmap = BitmapFactory
                        .decodeStream(new BufferedInputStream(stream));
            }
            finally
            {
                // Closes the stream right after decoding, whether or not decoding succeeded.
                try
                {
                    stream.close();
                }
                catch (IOException ignored)
                {
                }
            }
            // Any non-zero nSize takes the same fixed scaling below.
            if (nSize == 0)
            {
                return pSourceBitmap;
            }

            int nSW = pSourceBitmap.getWidth();
            int nSH = pSourceBitmap.getHeight();

            // 変形マトリックス
            Matrix matrix = new Matrix();
            // Example: a 3000x2000 source becomes about 990x660.
            matrix.postScale(0.33F, 0.33F);
            try
            {
                // 縮小された画像を生成する。
                return Bitmap.createBitmap(pSourceBitmap, 0, 0, pSourceBitmap.getWidth(), pSourceBitmap.getHeight(), matrix, true);
            }
            catch (Exception exe)
            {
                return null;
            }
        }
        catch (Throwable e)
        {
            // Also catches the NullPointerException from a null decode result and
            // OutOfMemoryError.
            return null;
        }
    }
}
