/*
 * Bridges the app to the native library "native-lib", which runs YOLOv3 log detection on OpenCV
 * Mats, measures HSV colour area ratios inside rectangles, stitches photos, counts AKAZE features
 * and writes matching info. DoDeepLeaning, the two-picture stitch and the AKAZE count share one
 * pattern: they build a non-cancelable ProgressDialog and a worker thread, post the thread's start
 * 80 ms later on a Handler of the calling thread, and then show the dialog. The worker later
 * dismisses the dialog and reports through a JSimpleCallback. Detection results arrive as flat
 * double arrays of x, y, radius triples, which become JDCircleKeikyuu lists. The top-line and
 * base-line helpers derive row limits from those lists, and the colour methods attach area
 * percentages to circles.
 */
package norririo.maruta.deepleaning;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;
import android.os.Handler;

import be.solvifen.base.jbaseColor;
import be.solvifen.base.jbaseFile;
import be.solvifen.base.primitive.Colormake_dataContoroller;
import be.solvifen.base.primitive.JDCircleString;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Locale;

import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

import norririo.maruta.ActFreedPictActivity;
import norririo.maruta.AppPh20Application;
import norririo.maruta.Br2KobetsuZokuseView;
import norririo.maruta.base.AppData;
import norririo.maruta.base.JSimpleCallback;
import norririo.maruta.base.Runnable2;
import norririo.maruta.base.SYSTEMTIME;
import norririo.maruta.base.jbase;
import norririo.maruta.base.primitiv.JDCircle;
import norririo.maruta.base.primitiv.JDCircleKeikyuu;
import norririo.maruta.base.primitiv.JDCircleKeikyuuController;
import norririo.maruta.brMainWindow;
import norririo.maruta.data.CRinsetuCircleResult;
import norririo.maruta.data.CWoodMaster;

public class CDeepLbase {
    static {
        // Runs once, when the class is initialised; every native method below resolves against
        // this library.
        System.loadLibrary("native-lib");
    }

    /**
     * Supplies the Maruta activity, the main draw window and the dictionary paths. DoDeepLeaning
     * and JavaGetColorWorldArea read it from worker code, so it must be set before they are
     * called.
     */
    private ActFreedPictActivity pappPointa = null;

    /**
     * Replaced on every DoDeepLeaning call; the worker dismisses the instance it captured through
     * Runnable2, not this field.
     */
    ProgressDialog m_waitProgress = null;
    private boolean m_bPleNinshikiFlg = true;

    /**
     * Crop modes for DoPleNinshiki; any value other than the first two, PLE_FULL included, uses
     * the whole image.
     */
    public static  final	int		PLE_CENTER_MIDDLE	= 1;	/// 画像中心から中央寄せ
    public static  final	int		PLE_CENTER_FULL	= 2;	/// 画像中心の縦全体
    public static  final	int		PLE_FULL	= 3;	/// 画像のまま

    /**
     * Fraction of the image width kept by the two centre crops; for a 1632-wide image, (int)(1632
     * * 0.22) = 359 columns.
     */
    public static final float	PLE_WIDTH_RATE	= 0.22f;

    //デバッグモードでtrue
    private boolean				m_bBottomCircleAddFlg = false;

    /**
     * Debug mode is read only here, so changing it later does not affect an existing instance's
     * m_bBottomCircleAddFlg.
     */
    public CDeepLbase(ActFreedPictActivity pappPointa) {
        this.pappPointa = pappPointa;
        if( AppData.GetDebugMode() ){
            m_bBottomCircleAddFlg = true;
        }
    }

    //**************************************************AKAZE
    public native int AkazeCount( float thresh2r, String argString );
    //既に"_gousei"が付いている場合はそのまま返す
    private String CreateGouseiPicName(String strPicPath_){
        // The result is the two lower-cased pieces from FileCutter3 joined by "_gousei"; if the
        // first piece already contains "_gousei" in any case, the argument comes back unchanged,
        // original case included. Pieces "img" and ".jpg" give "img_gousei.jpg". Any throw yields
        // an empty string, which the stitching caller passes on as the output name.
        String strRetValue = strPicPath_;
        try {
            String strFront = jbase.FileCutter3(strPicPath_, jbase.FCCUT3_FILEONLY).toLowerCase();
            String strBack = jbase.FileCutter3(strPicPath_, jbase.FCCUT3_EXTONLY).toLowerCase();

            if( strFront.indexOf("_gousei") == -1 ){
                strRetValue = strFront + "_gousei" + strBack;
            }
        }
        catch (Throwable e){
            AppData.SCH2( e.toString() );
            strRetValue = "";
        }
        return strRetValue;
    }
    public static final String m_strWeightsVer = "1";
    /*
     * bSampling_ trueで長辺を1632(横長)または縦を1224に合わせて拡縮
     * */
    public Bitmap CreateBitmapByPicPath(String strPicPath_, boolean bSampling_){
        // Decodes as mutable RGB_565, so there is no alpha channel. A file that cannot be decoded
        // makes decodeFile return null; getWidth then throws, the error is logged and null is
        // returned.
        try{
            final BitmapFactory.Options option = new BitmapFactory.Options();
            option.inPreferredConfig = Bitmap.Config.RGB_565;
            option.inMutable = true;
            Bitmap bmpTemp = BitmapFactory.decodeFile(strPicPath_, option);

            final float iPicWidth1 = bmpTemp.getWidth();
            final float iPicHeight1 = bmpTemp.getHeight();

            float fLargeLength = 1f;
            // The longer side picks the target. A width greater than height scales the width to
            // 1632; otherwise, squares included, the height is scaled to 1224. Small images are
            // enlarged as well, and without sampling the factor stays 1.
            if( bSampling_ ) {
                if( iPicWidth1 > iPicHeight1 ) {
                    // For a 3264 x 2448 photo, 1632 / 3264 = 0.5, which gives 1632 x 1224.
                    fLargeLength = 1632f / iPicWidth1;
                }else{
                    fLargeLength = 1224f / iPicHeight1;
                }
            }

            Matrix matrix = new Matrix();
            matrix.postScale(fLargeLength, fLargeLength);

            return Bitmap.createBitmap(bmpTemp, 0, 0, bmpTemp.getWidth(), bmpTemp.getHeight(), matrix, true);
        }
        catch (Throwable e){
            AppData.SCH2( e.toString() );
            return null;
        }

    }
    /*
     * pCall_ コールバックは引数1のintに丸太の本数が入る。
     * */
    public void DoDeepLeaning(final Mat pBmpMat, final JSimpleCallback pCall_){
        // Returns at once; the work runs on a new thread. The callback receives the sorted circle
        // count only on success, because any throw in the worker skips it, but the dialog is
        // dismissed in both cases. The caller must keep pBmpMat unreleased until the worker
        // finishes, since only its native address is handed over after the delay.
        try{
            m_waitProgress = new ProgressDialog(pappPointa.getMarutaAcitivity());
            m_waitProgress.setTitle("検出中");
            m_waitProgress.setMessage("丸太を検出しています\n(高速認識)");
            m_waitProgress.setCancelable(false);

            Thread th = new Thread(new Runnable2(m_waitProgress) {
                @Override
                public void run() {
                    ProgressDialog pDia = (ProgressDialog)m_HolderObject;
                    try {
                        AppPh20Application pApplication = (AppPh20Application)pappPointa.getMarutaAcitivity().getApplication();

                        final int iShowRetsuIndex = pApplication.GetDrawManage().GetShowRetsuIndex();

                        // The file-name part of the wood master entry for the row shown now
                        // becomes the prefix of every circle ID. An index outside the list throws,
                        // and the throw is logged by the catch below.
                        final String strOraName = jbase.FileCutter3(pApplication.GetCalcConfig().GetWoodMaster().get(iShowRetsuIndex).GetFilePath(), jbase.FCCUT3_FILEONLY);

                        final File file = pappPointa.getMarutaAcitivity().getFilesDir();

                        File dir = Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_DOWNLOADS);
                        String strFileLogPath2 = file.getPath();

                        final String pName = pappPointa.m_DictionaryNamesPath;
                        final String pCfg =  pappPointa.m_DictionaryCfgPath;
                        String pWeightsPath = "";
                        // Zero offsets with the full width and height mean that the returned
                        // coordinates are already image coordinates, so the loop below adds
                        // nothing to them.
                        final String pImgPath = "";
                        final int pOffsetX = 0;
                        final int pOffsetY = 0;
                        int pUseWidth = pBmpMat.cols();
                        final int pUseHeight = pBmpMat.rows();

                        // Weights are read from "yolov3obj" inside the app's private files
                        // directory, the same location DoPleNinshiki uses.
                        pWeightsPath = strFileLogPath2 + "/yolov3obj";

                        pappPointa.getMainDrawWindow().LogWriteByID(brMainWindow.ID_DO_NINSHIKI);
                        // Unlike DoPleNinshiki, which passes only a "(Debug)" or "(Release)" tag,
                        // this passes a mode and time string as the native call's last argument.
                        final String strRet = AppData.GetStringOfDebugReleaseAndNowTime("DoDeepLeaning");
                        double[] kekkaaaaa = yolov3FromJNI(pBmpMat.getNativeObjAddr(), pImgPath, pName,
                                pCfg, pWeightsPath,
                                pOffsetX, pOffsetY, pUseWidth, pUseHeight,
                                AppPh20Application.m_strCppFuncPath, strRet);

                        jbaseFile.MediaScan2( pappPointa.getMarutaAcitivity(), AppPh20Application.m_strCppFuncPath );

                        pappPointa.getMainDrawWindow().LogWriteByID(brMainWindow.ID_FINISH_NINSHIKI);
                        final ArrayList<JDCircleKeikyuu> caa = new ArrayList<JDCircleKeikyuu>();
                        // Reads consecutive triples. A length that is not a multiple of 3 makes
                        // the last read throw, so no results are stored and no callback happens.
                        for( int iLoopA = 0;iLoopA < kekkaaaaa.length;iLoopA += 3 ){
                            JDCircleKeikyuu		pCircle = new JDCircleKeikyuu();
                            pCircle.x = kekkaaaaa[iLoopA];
                            pCircle.y = kekkaaaaa[iLoopA+1];
                            pCircle.radius = kekkaaaaa[iLoopA+2];
                            pCircle.Keikyuu = 0;		//初期化
                            caa.add( pCircle );
                        }
                        // IDs follow the order produced by CircleSort2020, not the detector's
                        // order.
                        ArrayList<JDCircleKeikyuu> sorted = Br2KobetsuZokuseView.CircleSort2020(caa);

                        //並べ替えた順に連番IDを付ける
                        int iSortedSize1 = sorted.size();
                        for (int iSortLoop = 0; iSortLoop < iSortedSize1; iSortLoop++) {
                            // With prefix "abc", index 7 gives "abc_0007". From 10000 on, the
                            // number simply grows wider than four digits.
                            final String strSerectNum = String.format("_%04d", iSortLoop);
                            String strGouseiPicName1 = strOraName + strSerectNum;
                            sorted.get(iSortLoop).SetID( strGouseiPicName1);
                        }

                        CRinsetuCircleResult pKekka = new CRinsetuCircleResult();
                        pKekka.SetCircle( sorted );

                        // Earlier recognition results are cleared before the new set is stored, so
                        // repeated runs replace the results instead of adding to them.
                        pappPointa.getMainDrawWindow().GetCircleNinshikiMaster().ClearNinshikiKekka();
                        pappPointa.getMainDrawWindow().GetCircleNinshikiMaster().AddBackupBuffByCalcKeikyuu(pKekka);
                        pappPointa.getMainDrawWindow().GetCircleNinshikiMaster().AddByougaBuff( 0 );
                        // Drawing must happen on the UI thread, so it is posted to the activity's
                        // static handler. The callback below runs on the worker thread and may run
                        // before the posted draw does.
                        ActFreedPictActivity.m_handler.post(new Runnable() {
                            @Override
                            public void run() {
                                //送ったら描画
                                pappPointa.getMainDrawWindow().ShowMarutaHonsuu();
                            }
                        });

                        //コールバック
                        pCall_.CallbackJump(sorted.size());

                    }
                    catch (Throwable e){
                        AppData.SCH2(e.toString());
                    }
                    // Runs after both the success and the failure path, so the dialog never stays
                    // up after a caught error.
                    pDia.dismiss();
                }
            });

            //ハンドラー1回だけ起動遅延して始動
            Handler handler = new Handler();
            // postDelayed queues the start on the calling thread's looper, so show() below runs
            // first and the dialog is visible before detection begins. The calling thread
            // therefore needs a Looper, normally the UI thread.
            handler.postDelayed(new Runnable2(th) {
                @Override
                public void run() {
                    Thread pth2 = ((Thread) m_HolderObject);
                    pth2.start();
                }
            }, 80);

            m_waitProgress.show();
        }
        catch (Throwable e){
            AppData.SCH2( e.toString() );
        }
    }

    /**
     * Public pass-through to the native detector with the arguments unchanged.
     */
    public double[] tanjunCallOf_yolov3FromJNI(
            long mat,
            final String pImgPath,
            final String pNames,
            final String pCfg,
            final String pWeightsPath,
            final int pOffsetX,
            final int pOffsetY,
            final int iWidth,
            final int iHeight,
            String cppFuncPath,
            final String strDebugOrRelease ){

        return yolov3FromJNI(
                mat,
                pImgPath,
                pNames,
                pCfg,
                pWeightsPath ,
                pOffsetX,
                pOffsetY,
                iWidth,
                iHeight,
                cppFuncPath,
                strDebugOrRelease );
    }



    /**
     * Callers read the result as consecutive x, y, radius triples. DoPleNinshiki adds the crop
     * offsets back, so it treats the coordinates as relative to the crop.
     */
    public native double[] yolov3FromJNI(
            long mat,
            final String pImgPath,
            final String pNames,
            final String pCfg,
            final String pWeightsPath,
            final int pOffsetX,
            final int pOffsetY,
            final int iWidth,
            final int iHeight,
            String cppFuncPath,
            final String strDebugOrRelease );


    //**************************************************AKAZE end
    //**************************************************ニューラルネットワークの結果から計測
    /*
    * iNumberで指定した範囲を認識し、元画像の座標に戻した円を返す
    * */
    public ArrayList<JDCircleKeikyuu> DoPleNinshiki(Mat pBmpMat, Context pApp_, int iNumber, String pNames, String pCfg ){
        // A null Mat returns null rather than an empty list, so callers must check for both.
        ArrayList<JDCircleKeikyuu> caa = null;
        if( pBmpMat == null ){
            return caa;
        }

        final File file = pApp_.getFilesDir();
        final String strFileLogPath2 = file.getPath();

        String pWeightsPath = "";
        final String pImgPath = "";
        int pUseHeight = 0;
        int pUseWidth = 0;
        int pOffsetX = 0;
        int pOffsetY = 0;

        // For 1632 x 1224: width 359, offsetX 816 - 179 = 637, offsetY (int)(1224 * 0.28) = 342,
        // height (int)(0.47 * 1224) = 575. The band therefore covers rows 342 to 917.
        if( iNumber == PLE_CENTER_MIDDLE ){
            //画像中心から幅PLE_WIDTH_RATE、縦は28%の位置から47%の高さを切り抜く
            pUseWidth = (int)( (float)pBmpMat.cols() * PLE_WIDTH_RATE );
            pOffsetX = (int)( pBmpMat.cols() * 0.5 ) - pUseWidth / 2;//全体の幅オフセット
            double fTopPosFromOtubk = 0.47;
            double fAdjx = 0.28;
            pOffsetY = (int) (pBmpMat.rows() * fAdjx);//全体の縦オフセット
            pUseHeight = (int) (fTopPosFromOtubk * pBmpMat.rows());  //得られる画像高さ
        }
        else if( iNumber == PLE_CENTER_FULL ){
            //全体の中心から切り抜く
            pUseWidth = (int)( (float)pBmpMat.cols() * PLE_WIDTH_RATE );
            pOffsetX = (int)( pBmpMat.cols() * 0.5 ) - pUseWidth / 2;//全体の幅オフセット
            pOffsetY = 0;//全体の縦オフセット
            pUseHeight = pBmpMat.rows();  //得られる画像高さ
        }
        else{
            //そのままのサイズ
            pOffsetX = 0;
            pOffsetY = 0;
            pUseWidth = pBmpMat.cols();
            pUseHeight = pBmpMat.rows();  //得られる画像高さ
        }
        // Unlike DoDeepLeaning, this runs synchronously on the calling thread and shows no dialog.
        pWeightsPath = strFileLogPath2 + "/yolov3obj";

        final String strRelease = AppData.GetDebugMode() ? "(Debug)" : "(Release)";
        double[] kekkaaaaa = yolov3FromJNI(pBmpMat.getNativeObjAddr(), pImgPath, pNames, pCfg, pWeightsPath , pOffsetX, pOffsetY, pUseWidth, pUseHeight, AppPh20Application.m_strCppFuncPath, strRelease );

        caa = new ArrayList<JDCircleKeikyuu>();
        for( int iLoopA = 0;iLoopA < kekkaaaaa.length;iLoopA +=3){
            JDCircleKeikyuu		pCircle = new JDCircleKeikyuu();
            // The crop offsets are added back so the circles sit in original-image coordinates;
            // the radius needs no change.
            pCircle.x = kekkaaaaa[iLoopA] + pOffsetX;
            pCircle.y = kekkaaaaa[iLoopA+1] + pOffsetY ;
            pCircle.radius = kekkaaaaa[iLoopA+2];
            pCircle.Keikyuu = 0;		//初期化
            caa.add( pCircle );
        }

        return caa;
    }
    /*
    * 一番上の丸太の上端を返す
    * */
    public int GetTopLineByCircleArray( ArrayList<JDCircleKeikyuu> caa ){
        // Returns the top edge of the circle that GetTopMaruta picks, clamped at 0. A circle at y
        // = 40 with radius 55 gives -15, which becomes 0. A null or empty list gives -1, which
        // callers must tell apart from 0.
        if( caa != null && caa.size() != 0 ){
            JDCircleKeikyuu pTop = JDCircleKeikyuuController.GetTopMaruta(caa);
            int iNewLine = (int)( pTop.y - pTop.radius );
            if( iNewLine < 0 ) iNewLine = 0;
            return iNewLine;
        }
        return -1;
    }
    /*
    * 一番下の丸太と最大の丸太からベースラインを計算
    * */
    public int GetBaseLineByCircleArray( Mat pBmpMat, ArrayList<JDCircleKeikyuu> caa, boolean bAddLastSecondLine_ ){
        // -1 signals either no circles or no image; callers cannot tell which.
        if( caa == null || caa.size() == 0 ){
            return -1;
        }
        if( pBmpMat == null ){
            return -1;
        }

        JDCircle pMax = JDCircleKeikyuuController.GetMaxMaruta( caa );
        JDCircleKeikyuu pBottom = JDCircleKeikyuuController.GetBottomMaruta( caa );
        // The margin is 3% of the image height, for example 36 rows for 1224.
        int iMarum = (int)( pBmpMat.rows() * 0.03 );
        // By default the line is the bottom edge of the circle that GetBottomMaruta picks.
        int iNewLine = (int)(pBottom.y + pBottom.radius);
        if( bAddLastSecondLine_ ){
            // Extends the line by the largest circle's diameter plus the margin. With bottom y
            // 900, bottom radius 50, largest radius 80 and a margin of 36: 900 + 50 + 160 + 36 =
            // 1146. The result is then clamped to the row count.
            iNewLine = (int)(pBottom.y + pBottom.radius + pMax.radius * 2.0 + iMarum);
        }
        if( iNewLine > pBmpMat.rows() ) iNewLine = pBmpMat.rows();
        return iNewLine;
    }

    /*
    * 範囲内のHSV各色の面積率をカンマ区切りの文字列で取得
    * */
    public String JavaGetColorWorldAreaColorCntRel( Mat pBmpMat, int iLeft, int iTop, int iWidth, int iHeight, jbaseColor.HSV_Range[] pColorIndexs, JSimpleCallback pCall  ){
        // Returns one percentage per range, in array order, separated by commas. Values use one
        // decimal place with Locale.US, so the separator is always '.', and anything above 99.9999
        // is written as "100". For example, 12.34, 100 and 0.04 give "12.3,100,0.0". A null or
        // empty array, a null entry or a throw all give "".
        if( pColorIndexs == null ) return "";
        if( pColorIndexs.length == 0 ) return "";

        try{
            final String strGenbaPath = ActFreedPictActivity.GetKennsyuuGenbaPath();
            String  _rootPathAndFileName = strGenbaPath + "colorindex荷主.bin";

            int ArraySize = pColorIndexs.length;

            String strColorData = "";

            for( int iLoopA = 0;iLoopA < ArraySize;iLoopA++ ){
                jbaseColor.HSV_Range pIndexs = pColorIndexs[iLoopA];
                if( pIndexs != null ){
                    double dAreaPercent = GetColorWorldArea(
                            pBmpMat.getNativeObjAddr(),
                            iLeft,
                            iTop,
                            iWidth,
                            iHeight,
                            pIndexs.m_HMin,
                            pIndexs.m_HMax,
                            pIndexs.m_SMin,
                            pIndexs.m_SMax,
                            pIndexs.m_VMin,
                            pIndexs.m_VMax);
                    // Only the last range is written without a trailing comma, so the list has
                    // exactly one separator between neighbours.
                    if( iLoopA + 1 == ArraySize ){
                        if( dAreaPercent > 99.9999 ){
                            strColorData += String.format("100");
                        }
                        else {
                            strColorData += String.format(Locale.US, "%.1f", dAreaPercent);
                        }
                    }
                    else {
                        if( dAreaPercent > 99.9999 ){
                            strColorData += String.format("100,");
                        }
                        else {
                            strColorData += String.format(Locale.US, "%.1f,", dAreaPercent);
                        }
                    }

                }
                else{
                    return "";
                }
            }

            return strColorData;
        }
        catch (Throwable e){
            AppData.SCH2( e.toString() );
        }

        return "";
    }
    /*
    * 範囲内のHSV各色(9色)の面積率をカンマ区切りの文字列で取得
    * */
    public String JavaGetColorWorldArea(Mat pBmpMat, int iLeft, int iTop, int iWidth, int iHeight, JSimpleCallback pCall  ){
        // Reads nine HSV ranges, indices 0 to 8, from the colour index file in the GenbaPath
        // folder, then formats them like JavaGetColorWorldAreaColorCntRel. A null range at any
        // index makes the whole result "".
        try{
            final String strGenbaPath = ActFreedPictActivity.GetKennsyuuGenbaPath();
            String  _rootPathAndFileName = strGenbaPath + "colorindex荷主.bin";

            Colormake_dataContoroller pController = new Colormake_dataContoroller();
            // If loading fails, the path is handed to MediaScan2 and the loop still asks the
            // controller for ranges.
            if( !pController.FileLoad(_rootPathAndFileName) ){
                jbaseFile.MediaScan2(pappPointa.getMarutaAcitivity(), _rootPathAndFileName );
            }

            String strColorData = "";
            for( int iLoopA = 0;iLoopA < 9;iLoopA++ ){
                jbaseColor.HSV_Range pIndexs = pController.GetColorHSVRange(iLoopA);
                if( pIndexs != null ){
                    double dAreaPercent = GetColorWorldArea(
                            pBmpMat.getNativeObjAddr(),
                            iLeft,
                            iTop,
                            iWidth,
                            iHeight,
                            pIndexs.m_HMin,
                            pIndexs.m_HMax,
                            pIndexs.m_SMin,
                            pIndexs.m_SMax,
                            pIndexs.m_VMin,
                            pIndexs.m_VMax);
                    if( iLoopA + 1 == 9 ){
                        if( dAreaPercent > 99.9999 ){
                            strColorData += String.format("100");
                        }
                        else {
                            strColorData += String.format(Locale.US, "%.1f", dAreaPercent);
                        }
                    }
                    else {
                        if( dAreaPercent > 99.9999 ){
                            strColorData += String.format("100,");
                        }
                        else {
                            strColorData += String.format(Locale.US, "%.1f,", dAreaPercent);
                        }
                    }

                }
                else{
                    return "";
                }
            }

            return strColorData;
        }
        catch (Throwable e){
            AppData.SCH2( e.toString() );
        }

        return "";
    }

    /**
     * Callers treat the returned value as a percentage from 0 to 100 of the rectangle's pixels
     * that fall inside the given H, S and V limits.
     */
    public native double GetColorWorldArea( long pMat, int iLeft, int iTop, int iWidth, int iHeight, int iHMin, int iHMax, int iSMin, int iSMax, int iVMin, int iVMax );
    public native int GetColorWorldAreai( long pMat, int iLeft, int iTop, int iWidth, int iHeight, int iHMin, int iHMax, int iSMin, int iSMax, int iVMin, int iVMax );

    /**
     * Shared by the stitch and the AKAZE count. A second call replaces this field, but each worker
     * dismisses the dialog it captured.
     */
    public ProgressDialog m_GouseiProgress = null;

    //**************************************************END丸太


    /*
    * 円ごとの色の面積率をゾクセイに設定して返す
    * */
    public ArrayList<JDCircleString> JavaGetColorWorldAreaMatome2(Mat pBmpMat,
                                                                  Object ppNinshikiBase, jbaseColor.HSV_Range[] pColorIndexs, JSimpleCallback pCall_){
        try {
            // ppNinshikiBase must be an ArrayList of be.solvifen.base.primitive.JDCircle. Null or
            // another type throws, and an empty list is returned.
            if( ((ArrayList)ppNinshikiBase).size() == 0 ){
                return new ArrayList<JDCircleString>();
            }

            // Copies each input circle into a JDCircleString whose attribute starts empty; the
            // second loop then fills the attribute.
            ArrayList<JDCircleString> pcircle = new ArrayList<JDCircleString>();
            for( int iLoopA = 0;iLoopA < ((ArrayList)ppNinshikiBase).size();iLoopA++ ){
                JDCircleString		pCircle = new JDCircleString(
                        ((ArrayList<be.solvifen.base.primitive.JDCircle>)ppNinshikiBase).get(iLoopA).x,
                        ((ArrayList<be.solvifen.base.primitive.JDCircle>)ppNinshikiBase).get(iLoopA).y,
                        ((ArrayList<be.solvifen.base.primitive.JDCircle>)ppNinshikiBase).get(iLoopA).radius,
                        "");
                pcircle.add( pCircle );
            }
            AppData.SCH2NoToast( "JavaGetColorWorldAreaMatome2通過" );
            for( int iLoopA = 0;iLoopA < pcircle.size();iLoopA++ ){
                // Measures the square that bounds the circle, truncated to ints. With x = 100.7, y
                // = 50.2 and r = 20.5, the square has left 80, top 29 and sides of 41.
                String strMatomeData = JavaGetColorWorldAreaColorCntRel(
                        pBmpMat,
                        (int)(pcircle.get(iLoopA).x - pcircle.get(iLoopA).radius),
                        (int)(pcircle.get(iLoopA).y - pcircle.get(iLoopA).radius),
                        (int)(pcircle.get(iLoopA).radius * 2),
                        (int)(pcircle.get(iLoopA).radius * 2),
                        pColorIndexs,
                        pCall_);
                // Holds the comma-separated percentages, or "" whenever
                // JavaGetColorWorldAreaColorCntRel fails or the colour array is null or empty.
                pcircle.get(iLoopA).m_zokusei = strMatomeData;

            }

            return pcircle;
        }
        catch( Throwable e ){
            AppData.SCH2( e.toString() );
        }
        return new ArrayList<JDCircleString>();
    }

    /*
    * 固定の3枚の写真で合成を試す
    * */
    public void JavaStichingImageTest( String strPath, String strPic1,  String strPic2, Context m_pAppPointa, JSimpleCallback.JSimpleCallback3 pCall_ ){
        // Ignores every parameter: it stitches three fixed file names from a fixed folder under
        // CheckSDCard(), synchronously on the calling thread, and discards the returned string.
        StichingImageThree(jbase.CheckSDCard() + "bakeratta/", "20190808_104911.jpg", "20190808_104916.JPG", "20190808_104922.JPG");
    }
    /*
    * 2枚の写真を合成
    *
    * pCall_          コールバック 合成したパスが返る
    * */
    public void JavaStichingImageTwoPicture( final String strPath, final String strPic1, final  String strPic2, Context m_pAppPointa, final JSimpleCallback.JSimpleCallback3 pCall_ ){
        // File names are lower-cased before they go to the native stitcher, and the output name
        // comes from CreateGouseiPicName. The callback runs on the worker thread with code 1. It
        // receives the elapsed time difference divided by 10000000 and the path returned by
        // StichingImage.
        try{
            m_GouseiProgress = new ProgressDialog(m_pAppPointa);
            m_GouseiProgress.setTitle("合成中");
            m_GouseiProgress.setMessage("写真を合成しています");
            m_GouseiProgress.setCancelable(false);

            Thread th = new Thread(new Runnable2(m_GouseiProgress) {
                @Override
                public void run() {
                    ProgressDialog pDia = (ProgressDialog) m_HolderObject;
                    String strPicA1 = jbase.FileCutter3(strPic1, jbase.FCCUT3_FILEEXT).toLowerCase();
                    String strPicA2 = jbase.FileCutter3(strPic2, jbase.FCCUT3_FILEEXT).toLowerCase();
                    long intBeforeGouseiTime = SYSTEMTIME.GetLocalTimeF();
                    String strReturnGouseiPicPath = StichingImage( strPath, strPicA1, strPicA2, CreateGouseiPicName(strPicA1) );
                    long intAfterGouseiTime = SYSTEMTIME.GetLocalTimeF();
                    // The dialog is dismissed before the callback, so it is already closed when
                    // the callback runs.
                    pDia.dismiss();

                    if( pCall_ != null ) {
                        pCall_.m_HolderObject = ((intAfterGouseiTime - intBeforeGouseiTime) / 10000000);
                        pCall_.m_HolderObject2 = strReturnGouseiPicPath;
                        pCall_.CallbackJump(1);
                    }
                }
            });

            //ハンドラー1回だけ起動遅延して始動
            Handler handler = new Handler();
            handler.postDelayed(new Runnable2(th) {
                @Override
                public void run() {
                    Thread pth2 = ((Thread) m_HolderObject);
                    pth2.start();
                }
            }, 80);

            m_GouseiProgress.show();
        }
        catch (Throwable e){
            e.toString();
        }
    }

    public native String StichingImage( String strRootPath, String strPic1, String strPic2, String strGouseiPic1 );
    public native String StichingImageThree( String strRootPath, String strPic1, String strPic2, String strPic3 );

    /**
     * Converts the bitmap to an RGBA Mat, and conversion code 3 turns that into BGR. Only the
     * intermediate RGBA Mat is released here; the caller gets the native address of the BGR Mat.
     */
    private long CreateMatByBitmap( Bitmap pBmp ){
        Mat pMat = new Mat();
        Utils.bitmapToMat(pBmp, pMat);
        //変換
        final Mat gray = new Mat();

        //3: RGBA→BGR
        Imgproc.cvtColor(pMat, gray, 3);
        pMat.release();

        return gray.getNativeObjAddr();
    }
    /*
    * 2枚の画像のマッチング情報を出力
    * */
    public void JavaDoukitenExport( String strPath, Bitmap pBmpMat, Bitmap pTemplateBmpMat, Context m_pAppPointa, final JSimpleCallback.JSimpleCallback3 pCall_ ){
        try {
            long	intBeforeDoukitenTime = SYSTEMTIME.GetLocalTimeF();

            long pkAddr = CreateMatByBitmap( pBmpMat );
            long dkAddr = CreateMatByBitmap( pTemplateBmpMat );
            GetMatchingInfoMat(pkAddr, dkAddr, strPath, 0.001f, false, 500);
            long	intAfterDoukitenTime = SYSTEMTIME.GetLocalTimeF();

            if( pCall_ != null ) {
                pCall_.m_HolderObject = ((intAfterDoukitenTime - intBeforeDoukitenTime) / 10000000);
                pCall_.m_HolderObject2 = strPath;
                pCall_.CallbackJump(1);
            }
        }
        catch (Throwable e){
            e.toString();
        }
    }
    //AKAZEで特徴点の個数を取得
    public void JavaTokuchoutenKenshutsu( final String strPath, Context pApp_, final JSimpleCallback.JSimpleCallback3 pCall_ ){
        try{
            m_GouseiProgress = new ProgressDialog(pApp_);
            m_GouseiProgress.setTitle("合成中");
            m_GouseiProgress.setMessage("写真を合成しています");
            m_GouseiProgress.setCancelable(false);

            Thread th = new Thread(new Runnable2(m_GouseiProgress) {
                @Override
                public void run() {
                    ProgressDialog pDia = (ProgressDialog) m_HolderObject;

                    long intBeforeGouseiTime = SYSTEMTIME.GetLocalTimeF();

                    int iReturnCount = AkazeCount( 0.001f, strPath );
                    long intAfterGouseiTime = SYSTEMTIME.GetLocalTimeF();
                    pDia.dismiss();

                    if( pCall_ != null ) {
                        pCall_.m_HolderObject = ((intAfterGouseiTime - intBeforeGouseiTime) / 10000);
                        pCall_.m_HolderObject2 = iReturnCount;
                        pCall_.CallbackJump(1);
                    }
                }
            });

            //ハンドラー1回だけ起動遅延して始動
            Handler handler = new Handler();
            handler.postDelayed(new Runnable2(th) {
                @Override
                public void run() {
                    Thread pth2 = ((Thread) m_HolderObject);
                    pth2.start();
                }
            }, 80);

            m_GouseiProgress.show();

        }
        catch (Throwable e){
            e.toString();
        }
    }


    public native Integer GetMatchingInfo(String strTemplateImage, String strEnvirImage, String strSkxy, float hier_thresh, boolean bDebug, int OutX);
    /**
     * Takes native Mat addresses, such as those CreateMatByBitmap returns, in place of the image
     * paths GetMatchingInfo takes.
     */
    public native Integer GetMatchingInfoMat(long mMatDokitentargetImg, long mMatDokitenKizyunImg, String strSkxy, float hier_thresh, boolean bDebug, int OutX);
    /**
     * Copies a text asset line by line to strOutFileName_ and overwrites any existing file. Each
     * line gets "\n" and is converted by UnicodeToShiftJisMemory. Original line endings therefore
     * become "\n", and a final newline is always written. The asset is decoded with the platform
     * default charset.
     */
    public static void DoAssetsExportStrageByTxt(String pAssetsFileName, String strOutFileName_, Activity pContext_ ){
        //ファイル出力
        InputStream is2 = null;
        FileOutputStream fo = null;

        try {
            AssetManager am = pContext_.getAssets();
            // Any failure is only logged, which can leave the output missing or partial with
            // no report to the caller.
            is2 = am.open( pAssetsFileName );

            fo = new FileOutputStream(strOutFileName_);

            //1行ずつShift_JISで書き出す
            BufferedReader br  = new BufferedReader(new InputStreamReader(is2));
            String str = null;
            while ( (str = br.readLine()) != null) {
                fo.write(jbase.UnicodeToShiftJisMemory( str + "\n" ) );
            }
        }
        catch ( Throwable e){
            AppData.SCH2( e.toString() );
        }
        finally {
            // Each stream is closed in its own try, so a failing close cannot skip the other one.
            // Closing is2 also releases the stream the BufferedReader wraps.
            try { if( fo != null ) fo.close(); } catch ( Throwable e2 ){ }
            try { if( is2 != null ) is2.close(); } catch ( Throwable e2 ){ }
        }

    }
}
