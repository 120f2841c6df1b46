/*
 * Copies one file bundled in the app's assets to a file-system path, streaming it in chunks of up
 * to 128000 bytes, and reports success as a boolean.
 */
package torvodor.maruta.gaishuu.woodar.Cam.base;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class AssetsControl
{
    public static boolean CopyFileFromAssets(Context pContext, String strFileName, String strPath)
    {
        InputStream pIn2 = null;
        FileOutputStream pOut2 = null;
        try
        {
            // アセットマネージャ取得
            AssetManager myAssetMgr = pContext.getAssets();
            // Creating the output first creates or truncates the destination, even when opening
            // the asset then fails.
            pOut2 = new FileOutputStream(strPath);

            File file = new File(strFileName);
            pIn2 = myAssetMgr.open(strFileName);
            // コピー実行
            byte[] mByteArray = new byte[128000];
            int mActualReadByteCount = 0;
            // read returns -1 at end of stream, which ends the loop.
            while ((mActualReadByteCount = pIn2.read(mByteArray)) > 0)
            {
                pOut2.write(mByteArray, 0, mActualReadByteCount);
            }
            //コピー終了
        }
        catch (Exception e)
        {
            // Any failure returns false; the finally block still closes whichever streams were
            // opened and ignores close errors.
            return false;
        }
        finally
        {
            if (pIn2 != null)
            {
                try
                {
                    pIn2.close();
                }
                catch (Throwable e)
                {
                }
            }
            if (pOut2 != null)
            {
                try
                {
                    pOut2.close();
                }
                catch (Throwable e)
                {
                }
            }
        }
        return true;
    }
}
