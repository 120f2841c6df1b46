/*
 * Runs a tiled circle detection over a bitmap and turns the merged result into the main window's
 * circle list. ExecxtraInitial converts the bitmap into the BGR Mat m_srcBtimap and has
 * m_ninshikiX split the image into raster regions. ExecxtraThread then runs the native yolov3 call
 * once per region, shifts each circle into full-image coordinates, and merges and prunes the
 * circles across regions through m_ninshikiX. DoDeepLeaningM2T sorts, names and hands the circles
 * to the drawing window, and PreThread does one preliminary detection to derive a bottom line and
 * a size limit. Progress messages posted by ExecxtraThread and PreThread appear only after
 * DoDeepLeaningM3Waiter has created m_waitProgress; before that, the swallowed exception drops
 * them.
 */
package norririo.maruta.deepleaning;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;

import be.solvifen.base.jbaseBitmap;
import be.solvifen.base.jbaseFile;

import java.io.File;
import java.util.ArrayList;

import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

import norririo.maruta.ActFreedPictActivity;
import norririo.maruta.AppPh20Application;
import norririo.maruta.Br2KobetsuZokuseView;
import norririo.maruta.base.AppData;
import norririo.maruta.base.JSimpleCallback;
import norririo.maruta.base.primitiv.JDCircleKeikyuu;
import norririo.maruta.brMainWindow;
import norririo.maruta.data.CRinsetuCircleResult;

public class CDeepMulchiAttack {


    /**
     * Shared detection state: the region list, the raster size and the maximum radius.
     * ExecxtraInitial fills it, ExecxtraThread writes each region's circles into it, and
     * DoDeepLeaningM2T reads the merged result back out.
     */
    OffsetRasterControl m_ninshikiX = new OffsetRasterControl();





    /**
     * Stays alive between ExecxtraInitial and ExecxtraThread because every per-region native call
     * receives its address. It is released only when ExecxtraInitial replaces it.
     */
    Mat m_srcBtimap = null;

    public String m_photoName ="";

    /**
     * Input for PreThread: the bitmap to pre-detect on, and a save path for the annotated copy
     * that is used only when it is non-empty.
     */
    public Bitmap m_bMatSorce=null;
    public String m_PrebmpSavePath="";

    /**
     * Output of PreThread. Both fields stay 0 when the pre-detection yields no circles or throws.
     */
    public static class PreThreadResult{
        public int nBottomAddMergine=0;
        public double bigMaruta = 0.0;

        public PreThreadResult(){
        }
    }



    /**
     * ID example: with m_photoName "A", the circle at sorted index 7 gets "A_0007". If
     * ExecxtraThread fails, an empty list is still stored and drawn, and hCB receives 0. Any
     * exception skips the remaining callbacks.
     */
    public void DoDeepLeaningM2T(final ActFreedPictActivity act, final String photoName ,final JSimpleCallback hCB, final ArrayList<String> outputLogs, final JSimpleCallback fanc){
        try{
            boolean ret = ExecxtraThread(act, outputLogs);

            ArrayList<JDCircleKeikyuu> aryCircleResult= new ArrayList<JDCircleKeikyuu>();
            if(ret){
                aryCircleResult=  Br2KobetsuZokuseView.CircleSort2020(m_ninshikiX.GetAllData_JDCircleKeikyuuArray());
            }
            for(int i=0, j=aryCircleResult.size(); i<j; i++){
                String strID = m_photoName+String.format("_%04d",i);
                aryCircleResult.get(i).SetID(strID);
            }
            CRinsetuCircleResult RtResult = new CRinsetuCircleResult();
            RtResult.SetCircle(aryCircleResult);
            act.getMainDrawWindow().GetCircleNinshikiMaster().AddBackupBuffByCalcKeikyuu(RtResult);
            act.getMainDrawWindow().GetCircleNinshikiMaster().AddByougaBuff(0);

            // ShowMarutaHonsuu touches views, so it is posted to the activity handler instead of
            // running on the calling thread.
            ActFreedPictActivity.m_handler.post(new Runnable() {
                @Override
                public void run() {
                    act.getMainDrawWindow().ShowMarutaHonsuu();
                }
            });
            // fanc always receives 1. hCB receives the circle count.
            fanc.CallbackJump(1);
            hCB.CallbackJump(aryCircleResult.size());

        }
        catch(Throwable e){
            AppData.SCH2(e.toString()+"");
        }
    }

    /**
     * Created by DoDeepLeaningM3Waiter. It is updated only through runnables posted to the
     * activity handler.
     */
    ProgressDialog m_waitProgress= null;


    /**
     * Shows a non-cancelable dialog, then runs hCB.CallbackJump(1) on a new thread and dismisses
     * the dialog when the callback returns or throws. The thread starts 80 ms later through a
     * Handler on the caller's looper, so show() runs first. The no-argument Handler requires the
     * calling thread to have a Looper.
     */
    public void DoDeepLeaningM3Waiter(ActFreedPictActivity act, final JSimpleCallback hCB){
        try{
            m_waitProgress = new ProgressDialog( act.getMarutaAcitivity());
            m_waitProgress.setTitle("検出中");
            m_waitProgress.setMessage("丸太を検出しています");
            m_waitProgress.setCancelable( false );

            Runnable r = new Runnable() {
                @Override
                public void run() {
                    try{


                        hCB.CallbackJump(1);
                    }catch (Throwable e){
                        AppData.SCH2( e.toString() );
                    }
                    m_waitProgress.dismiss();

                }
            };

            final Thread t = new Thread( r );

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    t.start();
                }
            }, 80);

            m_waitProgress.show();

        }catch (Throwable e){
            AppData.SCH2( e.toString() );
        }

    }


    /**
     * Returns the number of regions SetBunkatsu produced, -2 if any region has a negative x or y
     * offset, and -1 on any exception. The bitmap must be valid, because its width and height
     * become the raster size.
     */
    public int ExecxtraInitial(Bitmap srcBtimap, int HantenKidoo, int shrinkRatio, double grMaxMarutaSaiDaikekikyuu,double sarmh,boolean bChgCutter)
    {
        try {

            AppData.SCH2NoToast(String.format("multAtck.ExecxtraInitial(%d,%d,%.2f,%.2f)",HantenKidoo, shrinkRatio,grMaxMarutaSaiDaikekikyuu,sarmh));
            Mat mat32r8 = new Mat();
            Utils.bitmapToMat(srcBtimap, mat32r8);

            // Releases the previous native Mat so that repeated runs do not keep old image
            // buffers.
            if(m_srcBtimap != null){
                m_srcBtimap.release();
            }
            m_srcBtimap = new Mat();
            // bitmapToMat yields four-channel RGBA. The detector receives the three-channel BGR
            // copy.
            Imgproc.cvtColor(mat32r8, m_srcBtimap, Imgproc.COLOR_RGBA2BGR);
            mat32r8.release();



            // Only a fresh run (bChgCutter false) clears the controller. With true, the earlier
            // contents are left for SetBunkatsu, which also receives the flag.
            if(bChgCutter==false){
                m_ninshikiX.clear();
            }

            m_ninshikiX.m_rasterWidth = srcBtimap.getWidth();
            m_ninshikiX.m_rasterHeight = srcBtimap.getHeight();


            m_ninshikiX.m_MaxMarutaR = grMaxMarutaSaiDaikekikyuu;


            m_ninshikiX.SetBunkatsu(HantenKidoo, shrinkRatio,sarmh,bChgCutter);

            int cMax = m_ninshikiX.m_RasterProccessings.size();

            boolean executable =true;
            // A single region with a negative offset makes the whole setup unusable, so the method
            // reports -2 instead of a count.
            for(int i=0; i<m_ninshikiX.m_RasterProccessings.size(); i++)
            {
                if( m_ninshikiX.m_RasterProccessings.get(i).m_offsetx<0 ||
                        m_ninshikiX.m_RasterProccessings.get(i).m_offsety<0){
                    executable =false;
                    break;
                }
            }

            if(executable==false)
            {
                return  -2;
            }

            return cMax;
        } catch (Throwable e) {
            AppData.SCH2(e.toString()+"");
            return -1;
        }
    }



    /**
     * Requires ExecxtraInitial to have run first. Regions are processed in list order. The method
     * returns false if a native call returns null, if overlap advice cannot be built, or on any
     * exception. After the loop, the steps run in order: merge mode 0, collect per-region overlap
     * advice, delete, merge mode 1, then edge deletion.
     */
    public boolean ExecxtraThread(final ActFreedPictActivity acitivity, ArrayList<String> outputLogs) {
        try {

            File filesDir =acitivity.getMarutaAcitivity().getFilesDir();
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);



            final  String NMODEL     = ActFreedPictActivity.m_DictionaryNamesPath;
            final  String CFGMODEL   = ActFreedPictActivity.m_DictionaryCfgPath;
            // Model data directory inside the app's private files directory.
            final  String DATAPATH   = filesDir.getPath() +"/yolov3obj";



            for(int rsMax= 0, cMax = m_ninshikiX.m_RasterProccessings.size(); rsMax< cMax; rsMax= rsMax+1){

                // Final copies let the posted runnable show this iteration's position. For
                // example, the second of four regions reads 2/4. Exactly two regions use a fixed
                // message instead.
                final int nMax =cMax;
                final int n=rsMax;

                ActFreedPictActivity.m_handler.post(new Runnable() {
                    @Override
                    public void run() {

                        String str="";
                        try {
                            if(nMax==2) {
                                str = String.format("丸太を検出しています\n(通常認識)", n + 1, nMax);
                            }
                            else {
                                str = String.format("丸太を検出しています\n(%d/%d)", n + 1, nMax);
                            }


                            m_waitProgress.setMessage(str);
                        }catch (Throwable e){}

                    }
                });

                // Clears the region's earlier output so that a rerun does not add duplicates.
                m_ninshikiX.m_RasterProccessings.get(rsMax).clear();

                int offsetx = m_ninshikiX.m_RasterProccessings.get(rsMax).m_offsetx;
                int offsety = m_ninshikiX.m_RasterProccessings.get(rsMax).m_offsety;
                int width   = m_ninshikiX.m_RasterProccessings.get(rsMax).m_width ;
                int height  = m_ninshikiX.m_RasterProccessings.get(rsMax).m_height;

                acitivity.getMainDrawWindow().LogWriteByID(brMainWindow.ID_DO_NINSHIKI);
                CDeepLbase yolo = new CDeepLbase(acitivity);
                String strPlace= AppData.GetStringOfDebugReleaseAndNowTime("ExecxtraThread"+String.format("%d/%d",rsMax+1,cMax));
                // Passes the whole image Mat together with this region's rectangle. The returned
                // flat array holds x, y, radius triples relative to the rectangle, or null.
                double[] arMaruta = yolo.tanjunCallOf_yolov3FromJNI(     m_srcBtimap.getNativeObjAddr(), "",
                                                                            NMODEL,CFGMODEL,DATAPATH,
                                                                            offsetx,offsety,width,height,
                                                                            AppPh20Application.m_strCppFuncPath,
                                                                            strPlace);

                jbaseFile.MediaScan2(acitivity.getMarutaAcitivity(), AppPh20Application.m_strCppFuncPath);

                acitivity.getMainDrawWindow().LogWriteByID(brMainWindow.ID_FINISH_NINSHIKI);

                // A null result stops the run with false. Circles from earlier regions stay in
                // m_ninshikiX.
                if(arMaruta==null)
                {
                    return false;
                }

                // Steps through the array in threes. For example, a triple (12, 30, 8) in a region
                // at offset (400, 0) becomes centre (412, 30) with radius 8. m_rasterIndex records
                // which region the circle came from.
                for(int i = 0, j=arMaruta.length; i<j; i=i+3)
                {
                    m_ninshikiX.m_RasterProccessings.get(rsMax).m_outCircleKeikyuu.size();
                    OffsetRaster.NinsikiCircleKeikyuu data= new OffsetRaster.NinsikiCircleKeikyuu();
                    data.x = arMaruta[i+0] + offsetx;
                    data.y = arMaruta[i+1] + offsety;
                    data.radius = arMaruta[i+2];
                    data.m_rasterIndex = rsMax;
                    m_ninshikiX.m_RasterProccessings.get(rsMax).m_outCircleKeikyuu.add(data);
                }

                // Region-level pruning runs before renumbering, so removed circles leave no gaps.
                m_ninshikiX.m_RasterProccessings.get(rsMax).YohakuShiroOutsideCutter(rsMax,  outputLogs);

                // Renumbers the survivors 0..n-1 within their region.
                for(int i = 0, j = m_ninshikiX.m_RasterProccessings.get(rsMax).m_outCircleKeikyuu.size(); i< j; i=i+1){
                    m_ninshikiX.m_RasterProccessings.get(rsMax).m_outCircleKeikyuu.get(i).m_ID=i;
                }

            }


            ActFreedPictActivity.m_handler.post(new Runnable() {
                @Override
                public void run() {
                    String str="";
                    try {
                        str = String.format("丸太を検出しています\n(データ整合性調整)");
                        m_waitProgress.setMessage(str);
                    }catch (Throwable e){}

                }});
            outputLogs.add( "[合算（１）開始]");
            // First cross-region merge (mode 0). The overlap checks below work on its output.
            m_ninshikiX.outCircleKeikyuuGassan(0,outputLogs);

            final int nMax =m_ninshikiX.m_RasterProccessings.size();

            outputLogs.add( "[合算（１）終了]");


            ArrayList<OffsetRasterControl.AdvicerTyouhukuData> ERs2= new ArrayList<OffsetRasterControl.AdvicerTyouhukuData> ();
            // Gathers overlap advice from every region into ERs2, so TyohukuDeleteMode1 handles
            // all of it in one call.
            for(int rsIndex=0;rsIndex<nMax; rsIndex++){


                ArrayList<OffsetRasterControl.AdvicerTyouhukuData> ListERs = null;
                try{
                    ListERs = m_ninshikiX.TyouhukuCheckAdviser(rsIndex);
                    outputLogs.add(String.format("[RsIndex %d][TyouhukuCheckAdviser アドバイス量  %d]",rsIndex,ListERs.size()));

                }catch (Throwable e){
                }

                // An exception in TyouhukuCheckAdviser leaves ListERs null, and that ends the run
                // with false.
                if(ListERs==null){
                    return false;
                }
                if(ListERs.size()>0){
                    for(int i=0, j=ListERs.size(); i<j; i++){
                        outputLogs.add(ListERs.get(i).toString2());
                    }
                    ERs2.addAll( ListERs);
                }


            }

            outputLogs.add( "[TyohukuDeleteMode1]");
            m_ninshikiX.TyohukuDeleteMode1(ERs2,outputLogs);



            outputLogs.add( "[合算（２）開始]");
            // Second merge (mode 1), run after the overlap deletions.
            m_ninshikiX.outCircleKeikyuuGassan( 1 ,outputLogs);
            outputLogs.add( "[合算（２）終了]");

            m_ninshikiX.OutAll4summiHaziDeleter(outputLogs);

            // Runs only outside debug mode, so debug runs keep the circles this pass would remove.
            if(!AppData.GetDebugMode()) {
                m_ninshikiX.OutAllMniDeleter(0.16666,outputLogs);
            }

            return true;
        } catch (Throwable e) {
            AppData.SCH2(e.toString());
            return false;
        }
    }

    /**
     * Derives the bottom line and a size limit from one preliminary detection on m_bMatSorce.
     * nBottomAddMergine is m_Bottom, or height-1 when m_Bottom is 0. bigMaruta is 1.5 times the
     * largest diameter (40 gives 60.0), or 35.0 when that diameter is 0. Any failure, including a
     * null m_bMatSorce, is caught and returns the result unchanged.
     */
    public CDeepMulchiAttack.PreThreadResult PreThread(final ActFreedPictActivity atvt){
        Bitmap bmpMOBSrc = m_bMatSorce;
        String imgResultPath = m_PrebmpSavePath;
        PreThreadResult preResult = new PreThreadResult();

        try {
            ActFreedPictActivity.m_handler.post(new Runnable() {
                @Override
                public void run() {

                    String str = "";
                    try {
                        str = String.format("丸太を検出しています\n(範囲認識)");

                        m_waitProgress.setMessage(str);
                    } catch (Throwable e) {
                    }

                }
            });
            CDeepPreNInshiki nMaeNin = new CDeepPreNInshiki();

            AppData.SCH2NoToast("nMaeNin.DoPleNinshiki2　直前");
            ArrayList<JDCircleKeikyuu> arMaruta = nMaeNin.DoPleNinshiki2(atvt, bmpMOBSrc);

            bmpMOBSrc.getHeight();
            if (arMaruta != null) {
                Bitmap bmpAftImg = nMaeNin.makeBitmapX(arMaruta, bmpMOBSrc);
                // Saves and media-scans the annotated copy only when a non-empty path was set.
                if (imgResultPath != null && imgResultPath.compareTo("") != 0) {
                    new jbaseBitmap.RasterSaver().PictureSaveButton(bmpAftImg, imgResultPath, 60);
                    jbaseFile.MediaScan2(atvt, imgResultPath);
                }
                CDeepPreNInshiki.MarutasSizeResult MarutasSize = nMaeNin.GetBaseLineByCircleArray(bmpMOBSrc, arMaruta);

                int nAddKayo = 0;

                int t1 = bmpMOBSrc.getHeight() - 1;
                int t2 = MarutasSize.m_Bottom;

                // For example, a 1080-pixel-high image with m_Bottom 0 gives 1079.
                nAddKayo = (t2 != 0) ? t2 : t1;

                double dMaxCircleRadius = 0.0;
                dMaxCircleRadius = MarutasSize.m_maxBigTyokkei != 0 ? (((double) MarutasSize.m_maxBigTyokkei) * 1.5) : 35.0;

                preResult.nBottomAddMergine = nAddKayo;
                preResult.bigMaruta = dMaxCircleRadius;
            }
        }catch (Throwable e){
            AppData.SCH2(e.toString()+"");
        }
        return preResult;
    }

    /**
     * Gives callers direct access to the shared controller and its merged circles.
     */
    public OffsetRasterControl getOffsetController(){
        return m_ninshikiX;
    }
}
