/*
 * Decodes an image file into a Bitmap and, when asked, shrinks it with a filtered matrix scale. A
 * missing file, or any throwable while decoding or scaling, yields null, and the file stream is
 * closed in finally on every path.
 */
package norririo.maruta.gaishuu.woodar.Cam.ctrl.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;

public class JBitmapSizeChange {
    /**
     * 画像を読み込み、cScaleInが0以外なら0.33倍にスケールします<br>
     * @param in 画像ファイルのパス
     * @param cScaleIn 0ならスケールしない
     * @return 読み込んだ画像、失敗時はnull
     */
    public Bitmap ReadBitmap(String in,int cScaleIn) {
    	Bitmap src;
        File cFile=new File(in);
        if(!cFile.exists()){
            return null;
        }
        FileInputStream fins = null;
        try
        {
            fins = new FileInputStream(cFile);
            BufferedInputStream bfin=new BufferedInputStream(fins);
            src = BitmapFactory.decodeStream(bfin);
            // With scale 0 the decoded bitmap is returned as is, which is null if decoding failed;
            // when scaling, a null decode throws at getWidth and is caught below, giving null.
            if(cScaleIn == 0){
                return src;
            }
            int	nWidth=src.getWidth()  ;
            int	nHeight=src.getHeight();
            try {
                Matrix cMat = new Matrix();
                // Scales both sides by 0.33, so a 3000x2000 image becomes about 990x660.
                cMat.postScale(0.33f, 0.33f);
                Bitmap dst = Bitmap.createBitmap(	
                        src,//soure Image
                        0,0,//Left TOP X,Y
                        src.getWidth(), 
                        src.getHeight(),
                        cMat,true);
                if(null!=dst)
                {
                    return dst;
                }
            } catch (Exception cEx){
                //生成失敗時はnullを返す
            }
        } catch(Throwable e) {
            // Exception + Error
        } finally {
            if(fins != null){
                try { fins.close(); } catch (Exception cEx) { }
            }
        }
        return null;
    }
}
