/*
 * Loads both pictures, converts the first to a BGR OpenCV Mat, runs DoPleNinshiki on it and
 * derives a top and a base line from the returned circles. The first bitmap is cropped to those
 * lines, and for radio index 0 also to a central band. JavaDoukitenExport then compares the crop
 * with the second bitmap and reports to a MatchDone, which carries the crop offsets onward. An
 * exception or a non-positive height ends the chain by dismissing the progress dialog.
 */
package zallavan.kensyuu;

import android.graphics.Bitmap;

import zallavan.kensyuu.control.JAlertDialog2;
import zallavan.kensyuu.primitive.JInteger;

import java.util.ArrayList;

import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

import norririo.maruta.base.Runnable2;
import norririo.maruta.base.primitiv.JDCircleKeikyuu;

/**
 * Body of the worker thread that ViewImageGridGouseiViewWorkerStart starts. It crops the first
 * image to the detected region and runs matching against the second.
 */
class ViewImageGridGouseiViewWorker extends Runnable2 {
    final ViewImageGridGouseiViewConfirmDismiss outer;

    ViewImageGridGouseiViewWorker(ViewImageGridGouseiViewConfirmDismiss outer, Object holderObj) {
        super(holderObj);
        this.outer=outer;
    }

    public void run() {
        try {
            JInteger modoriProjecting = new JInteger();
            String Path = outer.outer.getPhotFolder(modoriProjecting);

            //画像読み込み
            boolean b1=outer.outer.m_strFirstPicName.indexOf("_gousei")==-1;
            boolean b2=outer.fname2.indexOf("_gousei")==-1;

            Bitmap pBitmap1 =  outer.estDeep2.CreateBitmapByPicPath(outer.outer.m_strFirstPicName , b1);
            Bitmap pBitmap2 =  outer.estDeep2.CreateBitmapByPicPath(outer.fname2,b2);

            Mat matsou = new Mat();
            Utils.bitmapToMat(pBitmap1, matsou);
            Mat sh = new Mat();
            // bitmapToMat yields RGBA; detection receives the BGR copy, and the source Mat is
            // released at once.
            Imgproc.cvtColor(matsou, sh, Imgproc.COLOR_RGBA2BGR);
            matsou.release();


            ArrayList<JDCircleKeikyuu> pplekeikyuu1=null;
            if(outer.outer.m_pRBPleType.getCheckIndexa()==0)
                 pplekeikyuu1 = outer.estDeep2.DoPleNinshiki(sh,  outer.outer.pappPointa,2, outer.outer.pappPointa.GetDictionaryNamesPath(),  outer.outer.pappPointa.GetDictionaryCfgPath());
            else
                pplekeikyuu1 = outer.estDeep2.DoPleNinshiki(sh,  outer.outer.pappPointa,3, outer.outer.pappPointa.GetDictionaryNamesPath(),  outer.outer.pappPointa.GetDictionaryCfgPath());


            int nBaseLine0 =   outer.estDeep2.GetBaseLineByCircleArray(sh, pplekeikyuu1,false);
            int nTopLine0 =   outer.estDeep2.GetTopLineByCircleArray(pplekeikyuu1);
            sh.release();

            int nLeftLine =0;
            int nRightLine = pBitmap1.getWidth();




            if(outer.outer.m_pRBPleType.getCheckIndexa()==0)
            {
                int nDR = (int)( pBitmap1.getWidth()*0.11f);
                nLeftLine=pBitmap1.getWidth()/2-nDR;
                nRightLine=pBitmap1.getWidth()/2+nDR;
            }

            int nH0=nBaseLine0-nTopLine0;
            // A non-positive height means the detected lines give no usable region in the first
            // image. The alert is posted to the handler and matching is skipped.
            if(nH0<=0)
            {
                outer.estDeep2.m_GouseiProgress.dismiss();
                ActKensyuuSystemActivity.m_handler.post(()->{
                    JAlertDialog2.showHai(outer.outer.pappPointa, "\u5408\u6210\u5931\u6557", "\u4e00\u679a\u76ee\u306e\u753b\u50cf\u306b\u4e38\u592a\u304c\u78ba\u8a8d\u3067\u304d\u307e\u305b\u3093\u3002");
                });

            }
            else {


                // createBitmap throws if the lines fall outside the first bitmap; that lands in
                // the catch below.
                Bitmap pBitmapLimit = Bitmap.createBitmap(pBitmap1, nLeftLine, nTopLine0, nRightLine - nLeftLine, nH0);


                if (outer.outer.m_bBMLogFlg) {
                    outer.outer.DrawNearPntBitmap(pBitmapLimit, null, Path + "\u7bc4\u56f2\u9650\u5b9a.png");
                }


                //合成
                outer.estDeep2.JavaDoukitenExport
                        (
                                Path + "Matching.txt", pBitmapLimit, pBitmap2,
                                outer.outer.pappPointa,
                                new ViewImageGridGouseiViewMatchDone(this, null, null,
                                        Path, pBitmap1, pBitmap2,
                                        nBaseLine0, nTopLine0, nLeftLine, modoriProjecting)
                        );
            }
        }
        catch(Throwable e)
        {
            AppData.SCH2(e.toString());
            outer.estDeep2.m_GouseiProgress.dismiss();
        }

    }
}
