/*
 * Runs the native detector only inside a fixed central rectangle of a bitmap and derives size
 * figures from what it finds. DoPleNinshiki2 returns the circles in full-image coordinates.
 * GetBaseLineByCircleArray turns them into a bottom line, an average and a largest diameter, and
 * makeBitmapX draws them on a copy. GetPreRectHaba supplies the rectangle to all three, so they
 * agree on the region.
 */
package norririo.maruta.deepleaning;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Environment;

import be.solvifen.base.jbaseBitmap;
import be.solvifen.base.jbaseFile;

import java.io.File;
import java.util.ArrayList;

import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

import norririo.maruta.ActFreedPictActivity;
import norririo.maruta.AppPh20Application;
import norririo.maruta.JTerminalEnviron;
import norririo.maruta.base.AppData;
import norririo.maruta.base.primitiv.JDCircle;
import norririo.maruta.base.primitiv.JDCircleKeikyuu;
import norririo.maruta.base.primitiv.JDCircleKeikyuuController;

public class CDeepPreNInshiki {

    public static class MarutasSizeResult{
        public int m_maxBigTyokkei=0;
        public int m_Bottom=0;
        public int m_AvgSize=0;
    }
    Bitmap m_srcBitmap =null;

    public CDeepPreNInshiki(){
    }

    /**
     * The rectangle is 22% of the width, centred on the vertical midline, and spans from 28% to
     * 75% of the height. For a 1000x800 bitmap: width 220, x = 500 - 110 = 390, y = 224, height
     * 376.
     */
    private static NinRect GetPreRectHaba(Bitmap srcBitmap){
        final double GR_RIGHT_RECT = 0.500;
        final double GR_MAXWIDTH_RECT=0.220;

        final double GR_TOP_RECT = 0.28;
        final double GR_MAXHEIGHT_RECT=0.47;

        int width = srcBitmap.getWidth();
        int height = srcBitmap.getHeight();

        int maxWidth  = (int)(GR_MAXWIDTH_RECT*((double)width));

        int maxHeight = (int)(GR_MAXHEIGHT_RECT*((double)height));

        int x = ((int)(((double)width)*GR_RIGHT_RECT))-(maxWidth/2);

        int y = (int)(((double)height)*GR_TOP_RECT);


        NinRect rt= new NinRect();
        rt.x=x;
        rt.y=y;
        rt.width=maxWidth;
        rt.height=maxHeight;
        return rt;
    }

    /**
     * Returns null for a null or zero-width bitmap, or when anything throws, including a null
     * array from the native call. Otherwise it returns one circle per triple, shifted by the
     * rectangle's origin, with Keikyuu set to 0.
     */
    public ArrayList<JDCircleKeikyuu>
    DoPleNinshiki2(final ActFreedPictActivity acitivity, Bitmap bitmap){
        if(bitmap==null || bitmap.getWidth()==0){
            return null;
        }
        ArrayList<JDCircleKeikyuu> result = null;
        try{
            m_srcBitmap = bitmap;

            Mat MatSrc =new Mat();

            org.opencv.android.Utils.bitmapToMat(bitmap, MatSrc);

            Mat MatBgr = new Mat();
            Imgproc.cvtColor(MatSrc, MatBgr, Imgproc.COLOR_RGBA2BGR);
            MatSrc.release();


            File filesDir =acitivity.getMarutaAcitivity().getFilesDir();
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

            final  String NMODEL     = ActFreedPictActivity.m_DictionaryNamesPath;
            final  String CFGMODEL     = ActFreedPictActivity.m_DictionaryCfgPath;

            final  String DATAPATH   = filesDir.getPath() +"/yolov3obj";

            CDeepLbase pYolo= new CDeepLbase(acitivity);

            NinRect rt= GetPreRectHaba(bitmap);

            String str = AppData.GetStringOfDebugReleaseAndNowTime("DoPleNinshiki2");

            double[] arrLast = pYolo.tanjunCallOf_yolov3FromJNI(   MatBgr.getNativeObjAddr(), "",
                                                         NMODEL,CFGMODEL,DATAPATH,
                                                        rt.x, rt.y, rt.width, rt.height,
                                                            AppPh20Application.m_strCppFuncPath,
                                                        str);
            // The Mat is released only on the success path. The catch returns without releasing
            // it.
            MatBgr.release();

            jbaseFile.MediaScan2(acitivity.getMarutaAcitivity(), AppPh20Application.m_strCppFuncPath);

            result= new ArrayList<JDCircleKeikyuu>();
            for(int i = 0, j=arrLast.length; i<j; i=i+3){
                JDCircleKeikyuu MulchiAtk = new JDCircleKeikyuu();
                MulchiAtk.x = arrLast[i+0] + rt.x;
                MulchiAtk.y = arrLast[i+1] + rt.y;
                MulchiAtk.radius = arrLast[i+2];
                MulchiAtk.Keikyuu = 0.0;

                result.add(MulchiAtk);

            }

        }catch (Throwable e){
            AppData.SCH2(e.toString()+"");
            return null;
        }

        return result;


    }

    /**
     * Returns all zeros for a null bitmap or an empty or null list.
     */
    public MarutasSizeResult GetBaseLineByCircleArray(Bitmap bitmap, ArrayList<JDCircleKeikyuu> list){

        MarutasSizeResult result = new MarutasSizeResult();
        if(list==null || list.size()==0){
            return result;
        }

        if(bitmap==null){
            return result;
        }
        NinRect PreRect = GetPreRectHaba(bitmap);
        int height = bitmap.getHeight();



        JDCircle maxRadiusRectangle = JDCircleKeikyuuController.GetMaxMaruta(list);
        JDCircleKeikyuu minRadiusRectangle = JDCircleKeikyuuController.GetBottomMaruta(list);


        // lowest circle's bottom edge plus the largest diameter plus a 3% margin of the image height
        int ijojyou =(int)(minRadiusRectangle.y + minRadiusRectangle.radius + (2*maxRadiusRectangle.radius) + (int)(height*0.03));

        int nAddKayo = ijojyou;


        // For example, with height 800 the rectangle's last row is 224 + 376 - 1 = 599. A lowest
        // circle at y 500 with radius 20 and a largest radius of 30 gives 500 + 20 + 60 + 24 =
        // 604, which is past 599, so the bottom becomes 799.
        if(ijojyou> (PreRect.y+PreRect.height-1)){
            nAddKayo=height-1;
        }

        int avirage = JDCircleKeikyuuController.GetAvgMaruta(list);

        result.m_Bottom = nAddKayo;
        result.m_AvgSize= avirage;
        // Truncated diameter, e.g. radius 30.4 gives 60.
        result.m_maxBigTyokkei =(int)( maxRadiusRectangle.radius*2);


        return result;
    }

    /**
     * Always returns a copy and leaves srcBtmp untouched. Circles are drawn as blue outlines, with
     * the pre-detection rectangle in a thinner stroke. A null list returns the plain copy. A
     * drawing error returns the copy as far as it was drawn.
     */
    public Bitmap makeBitmapX(ArrayList<JDCircleKeikyuu> list, Bitmap srcBtmp){
        Bitmap cp = jbaseBitmap.CopyBitmap(srcBtmp);
        if(list == null){
            return cp;
        }
        try{

            Canvas canvas = new Canvas(cp);

            Paint paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.BLUE);
            paint.setAntiAlias(true);
            paint.setStrokeWidth( JTerminalEnviron.GetResolutionRatioKantanF(1.f));

            for(int i = 0, iMax = list.size(); i<iMax; i++){
                JDCircleKeikyuu circle = list.get(i);
                canvas.drawCircle((float)circle.x, (float)circle.y, (float)circle.radius, paint);

            }


            NinRect PreRect = GetPreRectHaba(srcBtmp);

            // Right and bottom are set to the last pixel row and column inside the region.
            Rect matchingRect = new Rect(PreRect.x,PreRect.y,PreRect.x+PreRect.width-1,PreRect.y+PreRect.height-1);
            paint.setStrokeWidth(JTerminalEnviron.GetResolutionRatioKantanF(0.5f));
            canvas.drawRect(matchingRect, paint);

        }catch (Throwable e){
            AppData.SCH2( e.toString() );
        }
        return cp;
    }

    /**
     * Pixel rectangle with its top-left corner at x, y.
     */
    static class  NinRect{
        int x=0;
        int y=0;
        int width=0;
        int height=0;
    }

}
