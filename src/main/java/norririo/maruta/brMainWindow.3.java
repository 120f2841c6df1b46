package norririo.maruta;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import be.solvifen.base.ActzContextMenuSupport;
import be.solvifen.data.JMarutaKobetsuController;
import java.util.ArrayList;
import java.util.List;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

import norririo.maruta.base.AppData;
import norririo.maruta.base.JSimpleCallback;
import norririo.maruta.base.SYSTEMTIME;
import norririo.maruta.base.jbase;
import norririo.maruta.base.primitiv.JDCircleKeikyuu;
import norririo.maruta.base.primitiv.JDCircleKeikyuuController;
import norririo.maruta.broadsupport.AxViewBase;
import norririo.maruta.childDialog.Dismiss2;
import norririo.maruta.childDialog.JAlertDialog2;
import norririo.maruta.data.CBitMapSave;
import norririo.maruta.data.CCoordinateManage;
import norririo.maruta.data.CCoordinateManageArray;
import norririo.maruta.data.CCoordinateManualControl;
import norririo.maruta.data.CRinsetuCircleResultMaster;
import norririo.maruta.data.CWoodMaster;

public class brMainWindow extends AxViewBase implements View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener, AdapterView.OnItemSelectedListener  {

    /**
     * These are negative so they cannot collide with generated R.id values, which are positive.
     */
    public static int ID_DO_NINSHIKI = -1;
    public static int ID_FINISH_NINSHIKI = -2;

    ActFreedPictActivity pappPointa = null;
    AppPh20Application m_pApp = null;
    private CRinsetuCircleResultMaster m_paCircleNinshikiMaster = null;
    private JMiniApexInfoWnd m_apexInfo = null;

    private void onJushuSplitConfirmed(Bundle b, boolean result) {
        // The split assignments are cleared only when the dialog returns OK.
        if (JAlertDialog2.isOk(b, result)) {
            JDCircleKeikyuuController.setJusyuSplitClear(m_pApp.GetCircleList());
            UpdateMenuBtnStatus(11);
        }
    }
    private void setStatusText(String str) {
        TextView txt_Status = (TextView) findViewById(R.id.txt_Status);
        txt_Status.setText(str);
    }
    private void onEditPointRegistered() {
        // The point is registered before the menu state is updated, so the buttons reflect the new
        // point.
        m_pApp.GetCoordManualContoroll().RegistEditPnt(this.pappPointa);  //編集した点を登録します。

        UpdateMenuBtnStatus(5);

        // 頂点情報表示
        if(m_apexInfo!=null)
            m_apexInfo.CloseVecEdit();
    }
    private void onGaisyuuClearConfirmed(Bundle b, boolean result) {
        if (JAlertDialog2.isOk(b, result)) {
            AppPh20Application.m_GaisyuuProcessSatus.m_GaisyuuStatus.clearAll();
            // The buffer is made transparent first, so the cleared outline is not left under the
            // redraw.
            m_pApp.GetDrawManage().BufferMapTRANSPARENT();
            pappPointa.GetDrawingView().DrawAutoByCircleOrGaishuu();
            pappPointa.GetBaseViewRaster().invalidate2();
        }
    }

    // 指定範囲を切り抜き、HSVの範囲でマスクする試験処理
    public static void testXXXOpenCV(Mat omat, int HL, int HH, int SL, int SH, int VL, int VH, int startX,int endX,int startY,int endY) {

        // Any failure, including a rectangle that reaches outside the image, ends the method
        // silently without a result.
        try {
            Mat image = omat;
            int[] baseLower = {HL, SL, VL};
            int[] baseUpper = {HH, SH, VH};

            image.height();
            image.width();

            Point a = new Point(startX, startY);
            // The end coordinates are exclusive. For example, startX=10 and endX=110 give a clip
            // 100 pixels wide.
            Size  ab = new Size(endX - startX,   endY - startY);

            Rect rr = new Rect(a, ab);
            // This is a view onto the same pixel data as omat, not a separate copy.
            Mat image_clip = new Mat(image, rr);

            Mat hsvData = new Mat();
            hsvData.height();
            hsvData.width();
            // 画像をHSVに変換
            Imgproc.cvtColor(image_clip, hsvData, Imgproc.COLOR_BGR2HSV);

            hsvData.height();
            hsvData.width();

            // A three-channel table of 256 rows maps H, S and V each through their own column, so
            // each channel is tested against its own bounds.
            Mat lut = new Mat(256, 1, CvType.CV_8UC3);
            lut.step1();

            for (int i = 0; i < 256; i++) {
                byte[] tmpLut = new byte[3];
                for (int j = 0; j < 3; j++) {
                    // OpenCV stores 8-bit hue as 0 to 179, so the H bounds only matter inside that
                    // range, while S and V use 0 to 255.
                    if (baseLower[j] <= baseUpper[j]) {
                        if (baseLower[j] <= i && i <= baseUpper[j]) {
                            // 処理対象画素が範囲内に含まれるか判定
                            tmpLut[j] = (byte) 255; // 残すピクセル
                        } else {
                            tmpLut[j] = 0; // 除去するピクセル
                        }
                    } else {
                        // baseがLow,Highの逆転なら、逆の判定をする。
                        if (baseUpper[j] < i && baseLower[j] > i) {
                            tmpLut[j] = 0; // 除去するピクセル
                        } else {
                            tmpLut[j] = (byte) 255; // 残すピクセル
                        }
                    }
                }
                lut.put(i, 0, tmpLut);
                lut.put(255, 0, tmpLut);
                lut.put(256, 0, tmpLut);
            }

            // lutへあらかじめ決めた対応に従って変換
            Core.LUT(hsvData, lut, hsvData);

            // hsv画像を各チャンネルに分解
            List<Mat> hsvpros = new ArrayList<Mat>();
            Core.split(hsvData, hsvpros);
            Mat out = new Mat();
            Mat Broadcast_M = new Mat();

            // A pixel stays in the mask only when all three channels passed, because each channel
            // is either 0 or 255 after the table lookup.
            Core.bitwise_and(hsvpros.get(0), hsvpros.get(1), out);
            Core.bitwise_and(out, hsvpros.get(2), out);
            // The output starts unallocated, so copyTo with a mask creates it zero-filled. Pixels
            // outside the mask therefore end up black.
            image_clip.copyTo(Broadcast_M,out);

            Mat BM2 = new Mat();
            CvType.typeToString(hsvData.type());
            int type = Broadcast_M.type();
            out.type();
            CvType.typeToString(type);
            Imgproc.cvtColor(Broadcast_M,BM2, Imgproc.COLOR_HSV2BGR);
            List<Mat> ChannelF = new ArrayList<Mat>();
            Core.split(BM2, ChannelF);
            Core.countNonZero(ChannelF.get(0));
        }
        catch(Throwable tt)
        {
        }

    }

    public void    AppDataDelete() {
        int nNo = m_pApp.GetDrawManage().GetShowRetsuIndex();
        CCoordinateManage pOne = m_pApp.GetCoordinateManageArray().GetCoordManage(nNo);
        pOne.GetCoordMakeManage();

        // 手動削除モードの時のみ操作
        if (m_pApp.GetCoordManualContoroll().GetDrawOpeMode() == CCoordinateManualControl.DrawModeStatus.DRAQ_MODE_MANUAL_DELETE) {
            // 削除する場所がある時のみ動かす
            if (m_pApp.GetCoordManualContoroll().GetSearchDataType() != CCoordinateManualControl.SearchDataType.SEARCH_DATA_NULL) {
                CCoordinateManualControl.SearchDataType  kind = CCoordinateManualControl.SearchDataType.SEARCH_DATA_BASE;

                if (m_pApp.GetCoordManualContoroll().GetSearchDataType() == CCoordinateManualControl.SearchDataType.SEARCH_DATA_BASE)
                    kind = m_pApp.GetCoordManualContoroll().GetSearchDataType();
                else if (m_pApp.GetCoordManualContoroll().GetSearchDataType()== CCoordinateManualControl.SearchDataType.SEARCH_DATA_TAKAKU)
                    kind = m_pApp.GetCoordManualContoroll().GetSearchDataType();

                // 編集点の状態を初期化
                m_pApp.GetCoordinateManageArray().SetInitEditPntStatus();
                // The drawing view is rebuilt only when it exists. The edit-point status is reset
                // either way.
                if ( pappPointa.m_axBroad.GetDrawView() != null) {
                    pappPointa.GetDrawingView().MakeTakakuPoly();
                    pappPointa.GetDrawingView().MakeDrawBaseOnePnt();
                    pappPointa.GetDrawingView().invalidate();
                }
            }

        }



    }
    public void    ChangeManualAutoGaishuu() {
        if (m_pApp.GetCoordinateManageArray().GetMakeType()
                != CCoordinateManageArray.VertexMakeType.MAKETYPE_MANUAL) {
            // The cancel button is shown only in auto outline mode, and this method never hides it
            // again.
            if (m_pApp.GetCoordinateManageArray().GetMakeType()
                    == CCoordinateManageArray.VertexMakeType.MAKETYPE_AUTO_GAISHUU) {
                findViewById(R.id.dr_draw_torikesi).setVisibility(View.VISIBLE);
            }
        }
    }


    public void CreateRasterByLoadPic() {
        pappPointa.GetBaseViewRaster().AutoScrollSet();
        try {
            // With an empty photo path nothing can be shown, so the app is closed from the dialog
            // and loading stops here.
            if (((CWoodMaster) m_pApp.GetCalcConfig().GetWoodMaster().get(0)).GetFilePath().equals("")) {
                JAlertDialog2.showHaiDismiss(pappPointa, "写真Pathエラー", "写真Pathが設定されておりません。\nアプリを終了します。\nver 20191028", new Dismiss2() {
                    @Override
                    public void DissmasFunction(Bundle b, boolean result) {
                        pappPointa.appEnd();
                    }
                });

                return;
            }
            if (LoadFilePhot(((CWoodMaster) m_pApp.GetCalcConfig().GetWoodMaster().get(0)).GetFilePath()) == false) {
                Toast.makeText(pappPointa, "写真読込に失敗しました。", Toast.LENGTH_SHORT).show();
                // Clearing the bitmap after a failed load keeps an older image from being drawn.
                pappPointa.GetBaseViewRaster().m_bitmap[0] = null;
            } else {
                m_pApp.GetDrawManage().BufferMapTRANSPARENT();
                pappPointa.GetBaseViewRaster().getWidth();
                pappPointa.GetBaseViewRaster().getHeight();
                // The overview raster shares the same bitmap object instead of loading the photo a
                // second time.
                pappPointa.GetBaseViewFukanRaster().m_bitmap[0] = pappPointa.GetBaseViewRaster().m_bitmap[0];
                pappPointa.GetBaseViewFukanRaster().SetZoomSclide(0);
                pappPointa.GetBaseViewFukanRaster().AutoScrollSet();
                pappPointa.GetBaseViewRaster().SetZoomSclide(0);
                pappPointa.GetBaseViewRaster().AutoScrollSet();

                DrawMakeGaishuuData();
            }
            // Which dialog state is restored depends on the view id recorded on the broad object
            // when it was backed up.
            if (pappPointa.m_axBroad.GetUsedBackUpViewID() ==  35) {
                CloseMenuDlgCallBack();
            }
            // 自動認識設定をバックアップしなくなったので先頭
            else if (pappPointa.m_axBroad.GetUsedBackUpViewID() ==  38) {
                CloseAutoNinshikiConfigDlgCallBack();
            }
            else if ( pappPointa.m_axBroad.GetUsedBackUpViewID() ==  37 ) {
                {
                    switch ( m_pApp.GetCoordinateManageArray().GetNowMode(0))
                    {
                        case MAKETYPE_MANUAL:
                        case MAKETYPE_AUTO_TANBOKU:
                        case MAKETYPE_AUTO_GAISHUU:
                            UpdateResistBtnColor();
                            break;
                        default: break;
                    }
                }

                DrawMakeGaishuuData();
            }

            //マウス操作時の初期化
            ChangeManualAutoGaishuu();

            // This runs after the load branches, so the reference points are set up against the
            // photo that was just loaded.
            m_pApp.GetCoordinateManageArray().SetKijunPntInitDataByPicture(pappPointa);

        } catch ( Throwable tt) {
            tt.toString();
            Toast.makeText(pappPointa, "エラーが発生しました（A-0934）",Toast.LENGTH_SHORT).show();
        }

    }
    public void    DeleteKukeiMarutaData(){
        int nNo = m_pApp.GetDrawManage().GetShowRetsuIndex();
        CCoordinateManage pOne = m_pApp.GetCoordinateManageArray().GetCoordManage(nNo);
        ArrayList<JDCircleKeikyuu> curr = m_pApp.GetCircleList();

        // Walking from the end keeps the remaining indices valid after remove, so no circle is
        // skipped.
        for ( int ii= curr.size() -1 ; ii >= 0; ii--) {
            if (pOne.CheckKukeiArea( curr.get(ii))) {
                curr.remove(ii);
            }
        }
    }

    public void     DrawMakeGaishuuData()
    {
        // Auto drawing happens only in auto outline mode. Other modes leave the view unchanged.
        if ( m_pApp.GetCoordinateManageArray().GetMakeType()
                == CCoordinateManageArray.VertexMakeType.MAKETYPE_AUTO_GAISHUU ) {
            pappPointa.GetDrawingView().DrawAutoByCircleOrGaishuu();
        }
    }

    //複合して１枚仕上げ自動保存
    public void    EndingBitmapSaveingMarutaIndex()
    {
        try {
            // The composite image is saved only when this flag is set. Otherwise the method does
            // nothing.
            if( pappPointa.isKyotoDaon() )
            {
                // Diameter display is turned on with 2 decimals before redrawing, so the saved
                // composite always shows the diameters.
                m_pApp.GetCalcConfig().SetShowKeikyuu(true);
                m_pApp.GetCalcConfig().SetKeikyuuShousuu(2);
                m_pApp.GetDrawManage().BufferMapTRANSPARENT();
                pappPointa.GetDrawingView().DrawAutoByCircleOrGaishuu();
                CBitMapSave dddw = new CBitMapSave(pappPointa);
                if (pappPointa.GetBaseViewRaster().m_bitmap[m_pApp.GetDrawManage().GetShowRetsuIndex()] != null) {

                    Bitmap bb2 = dddw.SetBlend3R(pappPointa.GetBaseViewRaster().m_bitmap[m_pApp.GetDrawManage().GetShowRetsuIndex()], m_pApp.GetDrawManage().GetMainBitMap()
                            , new JSimpleCallback.JSimpleCallbackResltString() {
                                @Override
                                public void CallbackJump(int mode, String sss) {

                                }
                            });

                    String path = ActFreedPictActivity.GetKennsyuuGenbaExportPath();
                    int nRetsu = m_pApp.GetDrawManage().GetShowRetsuIndex();

                    // 拡張子を除いた写真ファイル名を付けます
                    String FN = jbase.FileCutter3(
                            ((CWoodMaster) m_pApp.GetCalcConfig().GetWoodMaster().get(nRetsu)).GetFilePath(), 1);
                    FN += "_認識編集後NO" + ".jpg";
                    // JPEG quality 65 is applied to the save below.
                    dddw.setJpegquality(65);
                    Runnable ff = dddw.SimpleFileSaveExec3R(path + FN, bb2);
                    // The save runs on a new thread that is started from the handler, so the file
                    // is written off the handler's thread.
                    ActFreedPictActivity.m_handler.post(() -> {
                        new Thread(ff).start();
                    });
                }
            }
        } catch (Throwable tt){
            AppData.SCH2(tt.toString());
        }

    }

    public JMiniApexInfoWnd GetApexInfo() { return m_apexInfo; }
    public vwBordbaseRaster GetBaseViewRaster() { return  pappPointa.GetBaseViewRaster(); }
    public CRinsetuCircleResultMaster GetCircleNinshikiMaster() { return m_paCircleNinshikiMaster; }

    public void LogWriteByID(int Id) {
        String strCatch = "";

        if ( Id == ID_DO_NINSHIKI ) {
            SYSTEMTIME cvnow = jbase.FileTimeToSystemTime(jbase.GetLocalTimeF() );
            // %3d pads milliseconds with spaces, not zeros. For example, 9:05:03 and 7 ms gives
            // "09：05’03.  7".
            strCatch = String.format("%02d：%02d’%02d.%3d",cvnow.wHour,cvnow.wMinute,cvnow.wSecond,cvnow.wMilliseconds);
            String catchs = "認識実行(" + strCatch + ")";
            strCatch = catchs;
        }
        else if ( Id == R.id.dr_Resist ) strCatch ="検収終了押下"; // 保存押下    登録
        else if ( Id == ID_FINISH_NINSHIKI ) {
            SYSTEMTIME cvnow = jbase.FileTimeToSystemTime(jbase.GetLocalTimeF() );
            strCatch = String.format("%02d：%02d’%02d.%3d",cvnow.wHour,cvnow.wMinute,cvnow.wSecond,cvnow.wMilliseconds);
            String catchs = "認識完了(" + strCatch + ")";
            strCatch = catchs;
        }

        else if ( Id == R.id.dr_CalcResult) strCatch ="結果表示";

        else if ( Id == R.id.dr_EditPnt) strCatch ="編集";
        else if ( Id == R.id.dr_draw_AllDelete) strCatch ="全削除";
        else if ( Id == R.id.dr_baseLineTwoPnt) strCatch ="基準径級";
        else if ( Id == R.id.dr_draw_ColorNinshiki) strCatch ="色認識";
        else if ( Id == R.id.btn_ShowKeikyuu) strCatch ="径級表示";
        else if ( Id == R.id.btn_keikyuuKirikae) strCatch ="径級切替";
        else if ( Id == R.id.btn_KukeiZokusei) strCatch ="矩形選択";
        else if ( Id == R.id.btn_RenzokuZokusei) strCatch ="連続選択";

        // Ids with no matching label leave the string empty and are not logged.
        if ( strCatch.equals("") == false ) {
            AppData.SCH2NoToast(strCatch);
            jbase.MediaScan2(pappPointa,AppData.CATCH_INFO_FILE);
        }

    }

    // 複数基準径級開始
    protected  boolean MulchiKeikyuuSetStarter(View vv) {

        int nNowNo = m_pApp.GetDrawManage().GetShowRetsuIndex();
        JMarutaKobetsuController pMarutaKobetsuCon = m_pApp.GetCoordinateManageArray().GetCoordManage(nNowNo).m_pKijunKeikyuuCircles2B.m_pKijunKeikyuuCircles2;

        // まず複数基準が存在するかチェックします
        if (pMarutaKobetsuCon != null && pMarutaKobetsuCon.m_CircleList.size() > 0) {

            // The tag works as a one-shot flag. With no tag, the menu is shown and true is
            // returned. After "add" sets the tag, the next call skips the menu, clears the tag and
            // returns false.
            if ( findViewById(R.id.dr_baseLineTwoPnt).getTag() == null ) {
                vv.setOnCreateContextMenuListener(new ActzContextMenuSupport.OnCreateContextMenuListener2(null) {
                    @Override
                    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                        // The count is read each time the menu is built, so it reflects circles
                        // added since the listener was set.
                        String NOW_BASE = String.format("追加(現在%d個)",m_pApp.GetCoordinateManageArray().GetCoordManage(nNowNo).m_pKijunKeikyuuCircles2B.m_pKijunKeikyuuCircles2.m_CircleList.size());
                        pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(menu, NOW_BASE, 1000, 0, null
                                , new ActzContextMenuSupport.JActivityContextMenuCallback() {
                                    @Override
                                    public void CallbackJump(Object tt) {
                                        // 複数基準追加開始
                                        findViewById(R.id.dr_baseLineTwoPnt).setTag("2度目こないでね");
                                        FukusuuKijunKeiBtnStart2022();
                                    }
                                });
                        pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(menu, "基準径級の全クリア", 1000, 1, null
                                , new ActzContextMenuSupport.JActivityContextMenuCallback() {
                                    @Override
                                    public void CallbackJump(Object tt) {
                                        Toast.makeText(pappPointa, "基準径級情報をクリアしました",
                                                Toast.LENGTH_SHORT).show();
                                        // The single circle and the multiple-circle list are both
                                        // cleared before the row data is rebuilt, so neither is
                                        // left behind.
                                        m_pApp.GetCoordinateManageArray().GetCoordManage(nNowNo).SetMarutaKeikyuuCircle(null);
                                        m_pApp.GetCoordinateManageArray().GetCoordManage(nNowNo).m_pKijunKeikyuuCircles2B.m_pKijunKeikyuuCircles2.clear();
                                        m_pApp.GetCoordinateManageArray().UpdateTanbokuKeikyuuRetsuData(nNowNo,-1,true);

                                        pappPointa.GetDrawingView().DrawAutoByCircleOrGaishuu();
                                        pappPointa.GetBaseViewRaster().invalidate2();
                                        // Undo history is dropped so that undo cannot bring back
                                        // the cleared base data.
                                        pappPointa.m_pUndoManager.ClearUndo();
                                    }
                                });
                    }
                });
                vv.performLongClick();
                return true;
            }

            findViewById(R.id.dr_baseLineTwoPnt).setTag(null);
        }
        return false;
    }
}
