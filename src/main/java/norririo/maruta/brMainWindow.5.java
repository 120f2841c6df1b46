package norririo.maruta;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.SeekBar;
import be.solvifen.base.jbaseBitmap;
import be.solvifen.base.jbaseFile;
import java.util.ArrayList;

import org.opencv.android.Utils;
import org.opencv.calib3d.Calib3d;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

import norririo.maruta.base.AppData;
import norririo.maruta.base.JSimpleCallback;
import norririo.maruta.base.jbase;
import norririo.maruta.base.primitiv.JDCircleKeikyuu;
import norririo.maruta.base.primitiv.JFPoint;
import norririo.maruta.broadsupport.AxViewBase;
import norririo.maruta.data.CCoordinateManage;
import norririo.maruta.data.CCoordinateManageArray;
import norririo.maruta.data.CCoordinateManualControl;

public class brMainWindow extends AxViewBase
        implements View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener, AdapterView.OnItemSelectedListener  {
    ActFreedPictActivity pappPointa = null;
    AppPh20Application m_pApp = null;
    private JMiniApexInfoWnd m_apexInfo = null;

    public void ShowStatus(String strMsg)
    {
        // The text update runs later on the handler's thread, not inside this call.
        ActFreedPictActivity.m_handler.post(() -> _lambda$ShowStatus$0(strMsg));
    }
    public void ShowStatusDebug()
    {
        float fzoom = pappPointa.GetBaseViewRaster().GetZoomSclide();
        String strStatus;
        CCoordinateManage pCorr = m_pApp.GetCoordinateManageArray().GetCoordManage(AppPh20Application.GetShowJushuIndex()  );
        // Without reference data only the zoom can be shown.
        if(pCorr.CheckKijunDataByLineOrKeikyuu() == false)
        {
            //基準点なし
            strStatus =String.format("Zoom = %.3f",fzoom);
            ShowStatus(strStatus);
            return;
        }
        // The screen length per pixel in mm is 1000 divided by the returned rate, then scaled by
        // zoom. A rate of 2000 at zoom 1.5 gives 0.5 * 1.5 = 0.75 mm. A rate of 0 prints
        // "Infinity".
        double lenPP = 1000.0/
                m_pApp.GetCoordinateManageArray().GetCoordManage(m_pApp.GetDrawManage().GetShowRetsuIndex()  ).CalcKijunDistansRateByStantionHeightFullKeta(1.0	, -1.0);

        lenPP = lenPP*fzoom;
        strStatus = String.format("画面1pixel = %.3fmm, Zoom = %.3f",lenPP,fzoom);
        ShowStatus(strStatus);
    }

    //レンズ歪み補正のテスト（画像を補正して保存する）
    protected void TestCamerCalibration()
    {
        try {
            new Mat();
            Mat matSrc = new Mat();
            Mat matDst = new Mat();
            Bitmap bmpSrc = jbaseBitmap.LoadRaster(jbaseFile.CheckSDCard() + "MicrosoftTeamsoroginal.png", new StringBuilder());
            Utils.bitmapToMat(bmpSrc, matSrc);
            new Size();
            int nMapType = CvType.CV_32FC1;
            Size imageSize = new Size();
            imageSize.width = bmpSrc.getWidth();
            imageSize.height = bmpSrc.getHeight();

            //歪み係数
            Mat distCoeffs = Mat.zeros(5, 1, CvType.CV_64FC1);
            // OpenCV reads the five coefficients in the order k1, k2, p1, p2, k3.
            distCoeffs.put(0, 0, new double[]{-0.270198});
            distCoeffs.put(1, 0, new double[]{0.118779});
            distCoeffs.put(2, 0, new double[]{-0.000125643});
            distCoeffs.put(3, 0, new double[]{-0.000189911});
            distCoeffs.put(4, 0, new double[]{-0.0377702});

            //カメラ行列
            Mat cameraMatrix = Mat.zeros(3, 3, nMapType);
            // The principal point is offset from the image centre. For a 4000x3000 image, cx =
            // 1990.52 and cy = 1518.66.
            cameraMatrix.put(0, 2, new double[]{imageSize.width / 2.0 - 9.48});
            cameraMatrix.put(1, 2, new double[]{imageSize.height / 2.0 + 18.66});
            // The focal lengths go on the diagonal: fx at (0,0) and fy at (1,1).
            cameraMatrix.put(0, 0, new double[]{3651.04});
            cameraMatrix.put(1, 1, new double[]{3644.28});
            cameraMatrix.put(2, 2, new double[]{1.0});

            // With alpha 0.0, OpenCV keeps only valid pixels, so the corrected image has no black
            // border. It is scaled to the same size as the source.
            Mat newCameraMatrix = Calib3d.getOptimalNewCameraMatrix(cameraMatrix, distCoeffs, imageSize, 0.0, imageSize, null);
            Mat matRect = new Mat();
            Mat mapX = new Mat();
            Mat mapY = new Mat();
            // An empty rectification Mat is treated as identity, so only lens distortion is
            // removed.
            Imgproc.initUndistortRectifyMap(cameraMatrix, distCoeffs, matRect, newCameraMatrix, imageSize, nMapType, mapX, mapY);
            // Interpolation 1 is OpenCV's INTER_LINEAR.
            Imgproc.remap(matSrc, matDst, mapX, mapY, 1);

            // The output bitmap must match the remap size, which equals imageSize.
            // Utils.matToBitmap accepts ARGB_8888.
            Bitmap bmpDst = Bitmap.createBitmap((int) imageSize.width, (int) imageSize.height, Bitmap.Config.ARGB_8888);
            Utils.matToBitmap(matDst, bmpDst, true);
            new jbaseBitmap.RasterSaver().PictureSaveButton(bmpDst, jbase.CheckSDCard() + "121212.png");
        } catch (Throwable th) {}
    }

    public void UpdateDelUndo(boolean bEnable)
    {
        // This is a silent no-op when the info window or its edit info is absent.
        if( m_apexInfo == null) return;
        if( m_apexInfo.GetVecEditInfo() == null) return;
        m_apexInfo.GetVecEditInfo().UpdateButtonByDelUndo(bEnable);
    }

    public  void UpdateMenuBtnStatus(int nSubModeNow)
    {
        int nRetsuID = m_pApp.GetDrawManage().GetShowRetsuIndex();

        CCoordinateManage pMane = m_pApp.GetCoordinateManageArray().GetCoordManage(nRetsuID  );
        pMane.GetCoordMakeManage();

        //外周データを作り直すか
        boolean bRemakeGaishuu = false;

        // Sub-modes 8/9 (reference line) and 12/13 (reference diameter) are handled whatever the
        // make type. All other sub-modes act only under MAKETYPE_AUTO_GAISHUU; any other value
        // just repaints below.
        if(nSubModeNow == 8 || nSubModeNow == 9 || nSubModeNow == 12 || nSubModeNow == 13)
        {
            pMane.GetKijunKeikyuu();
            if(nSubModeNow == 8)
            {
                //基準線の入力開始
                m_pApp.GetDrawManage().BufferMapTRANSPARENT();
                pappPointa.GetDrawingView().MakeDrawKijunLine();
                m_pApp.GetCoordManualContoroll().SetDrawOpeFlg(true);
                m_pApp.GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KIJUNLINE);
                ((Button) findViewById(R.id.dr_baseLineTwoPnt)).setBackgroundResource(R.drawable.on_circle_button);
            }
            else if(nSubModeNow == 9)
            {
                //基準線の入力終了
                m_pApp.GetDrawManage().BufferMapTRANSPARENT();
                m_pApp.GetCoordManualContoroll().SetDrawOpeFlg(false);
                m_pApp.GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE);
                ((Button) findViewById(R.id.dr_baseLineTwoPnt)).setBackgroundResource(R.drawable.circle_button);
                // Ending the reference line recalculates this row's data with -1, then resets the
                // edit point state before the outline is rebuilt.
                m_pApp.GetCoordinateManageArray().UpdateTanbokuKeikyuuRetsuData(nRetsuID, -1, true);
                m_pApp.GetCoordinateManageArray().SetInitEditPntStatus();
                bRemakeGaishuu = true;
            }
            else if(nSubModeNow == 12)
            {
                //基準径級の入力開始
                DrawMakeGaishuuData();
                m_pApp.GetCoordManualContoroll().SetDrawOpeFlg(true);
                m_pApp.GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KIJUN_KEIKYUU);
                ((Button) findViewById(R.id.dr_baseLineTwoPnt)).setBackgroundResource(R.drawable.on_circle_button);
                SetKijunKeikyuuBySelectCircle(m_apexInfo.m_nEditSelCircleIndex);
            }
            else
            {
                //基準径級の入力終了
                DrawMakeGaishuuData();
                pappPointa.GetBaseViewRaster().invalidate2();
                m_pApp.GetCoordManualContoroll().SetDrawOpeFlg(false);
                m_pApp.GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE);
                ((Button) findViewById(R.id.dr_baseLineTwoPnt)).setBackgroundResource(R.drawable.circle_button);
                // The button tag is cleared only when reference diameter input ends.
                findViewById(R.id.dr_baseLineTwoPnt).setTag(null);
            }
        }
        else if(m_pApp.GetCoordinateManageArray().GetMakeType() == CCoordinateManageArray.VertexMakeType.MAKETYPE_AUTO_GAISHUU)
        {
            if(nSubModeNow == 5 || nSubModeNow == 7)
            {
                //編集終了
                ((Button) findViewById(R.id.dr_EditPnt)).setBackgroundResource(R.drawable.circle_button);
                ((Button) findViewById(R.id.dr_EditPnt)).setText("編集");
                m_pApp.GetCoordManualContoroll().SetDrawOpeFlg(false);
                m_pApp.GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE);
                ((Button) findViewById(R.id.dr_Resist)).setText("検収\n終了");
            }
            else if(nSubModeNow == 6)
            {
                //編集開始
                ((Button) findViewById(R.id.dr_EditPnt)).setText(" 編集 ");
                ((Button) findViewById(R.id.dr_EditPnt)).setBackgroundResource(R.drawable.on_circle_button);
                m_pApp.GetCoordManualContoroll().SetDrawOpeFlg(true);
                m_pApp.GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_FREE);
                ((Button) findViewById(R.id.dr_Resist)).setText("編集\n終了");
            }
            else if(nSubModeNow == 11)
            {
                // This toggles on the current draw mode, not on the sub-mode. Any active draw mode
                // ends the split; only DRAW_MODE_NONE starts it.
                if(m_pApp.GetCoordManualContoroll().GetDrawOpeMode() != CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE)
                {
                    //樹種分割の終了
                    ((Button) findViewById(R.id.dr_JushuSplit)).setText("樹種分割");
                    ((Button) findViewById(R.id.dr_JushuSplit)).setBackgroundResource(R.drawable.circle_button);
                    m_pApp.GetCoordManualContoroll().SetDrawOpeFlg(false);
                    m_pApp.GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE);
                    // The outline is rebuilt only when the split calculation reports true.
                    if(m_pApp.GetCoordinateManageArray().GetCoordManage(nRetsuID).CalcJushuSplitOfZOKU_Of_JUSYUINDEXER())
                    {
                        bRemakeGaishuu = true;
                    }
                }
                else
                {
                    //樹種分割の開始（分割線が未設定なら画像中央の水平線を初期値にする）
                    if(m_pApp.GetCoordinateManageArray().GetCoordManage(nRetsuID).CheckJushuSplitInit())
                    {
                        int nWidth = pappPointa.GetBaseViewRaster().GetMainBitMap().getWidth();
                        int nHeight = pappPointa.GetBaseViewRaster().GetMainBitMap().getHeight();
                        // Integer division happens before the float conversion, so a height of
                        // 1081 gives 540.0, not 540.5. The default line runs across the full
                        // width, from x = 0 to x = width.
                        float fCenterY = nHeight / 2;
                        m_pApp.GetCoordinateManageArray().GetCoordManage(nRetsuID)
                                .SetJushuSplitPnt(new JFPoint(0.0f, fCenterY), new JFPoint(nWidth, fCenterY));
                    }
                    // The outline process status is cleared before the outline is redrawn for
                    // splitting.
                    AppPh20Application.m_GaisyuuProcessSatus.m_GaisyuuStatus.clearAll();
                    DrawMakeGaishuuData();
                    ((Button) findViewById(R.id.dr_JushuSplit)).setText("分割完了");
                    ((Button) findViewById(R.id.dr_JushuSplit)).setBackgroundResource(R.drawable.on_circle_button);
                    m_pApp.GetCoordManualContoroll().SetDrawOpeFlg(true);
                    m_pApp.GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_JUSHU_SPLIT);
                    pappPointa.GetDrawingView().MakeDrawJushuSplitLine();
                }
            }
            else if(nSubModeNow == 15)
            {
                //矩形選択の終了
                m_pApp.GetCoordManualContoroll().SetDrawOpeFlg(false);
                m_pApp.GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE);
                // Both rectangle corners are reset so the next selection starts fresh.
                m_pApp.GetCoordinateManageArray().GetCoordManage(nRetsuID).SetKukeiStart(null);
                m_pApp.GetCoordinateManageArray().GetCoordManage(nRetsuID).SetKukeiEnd(null);
                ((Button) findViewById(R.id.btn_KukeiZokusei)).setText("矩形選択");
                ((Button) findViewById(R.id.btn_KukeiZokusei)).setBackgroundResource(R.drawable.circle_button);
                bRemakeGaishuu = true;
            }
            else if(nSubModeNow == 16 || nSubModeNow == 17)
            {
                //連続選択した丸太に出荷先(16)・産地(17)を設定
                CSHukkasakiEditDlg pDlg = (CSHukkasakiEditDlg) pappPointa.m_axBroad2.PushView(CSHukkasakiEditDlg.class.getName(), -4);
                // If the dialog cannot be pushed, nothing changes for 16/17.
                if(pDlg != null)
                {
                    // 85 is Gravity.BOTTOM | Gravity.RIGHT (0x50 | 0x05), so the dialog sits in
                    // the bottom-right corner.
                    pDlg.setGravity(85);
                    pDlg.SetDlgMode(nSubModeNow == 16 ? CSHukkasakiEditDlg.DLGTYPE_SHUKKASAKI : CSHukkasakiEditDlg.DLGTYPE_SANCHI);
                    pDlg.setCallback(new JSimpleCallback.JSimpleCallback2(null)
                    {
                        @Override
                        public void CallbackJump(int nResult)
                        {
                            try {
                                // A result of -1 skips only the attribute writes; the selection is
                                // still cleared and the draw mode reset below.
                                if(nResult != -1)
                                {
                                    ArrayList<JDCircleKeikyuu> pCircleList = brMainWindow.this.m_pApp.GetCircleList();
                                    // The backup is taken once, before any circle changes, so one
                                    // undo restores the whole batch.
                                    brMainWindow.this.pappPointa.m_pUndoManager.SetBackUpCircle(pCircleList);
                                    brMainWindow.this.pappPointa.m_pUndoManager.SetUndoType("連続選択");
                                    String strValue = (String) m_HolderObject;
                                    ArrayList<CCoordinateManage.CRenzokuEditIndex> renzokuEdits = brMainWindow.this.m_pApp.GetCoordinateManageArray()
                                            .GetCoordManage(brMainWindow.this.m_pApp.GetDrawManage().GetShowRetsuIndex())
                                            .GetRenzokuEditArray().GetRenzokuEdit();
                                    for(CCoordinateManage.CRenzokuEditIndex editIndex : renzokuEdits)
                                    {
                                        ArrayList<JDCircleKeikyuu> circles = brMainWindow.this.m_pApp.GetCircleList();
                                        if(nSubModeNow == 16)
                                        {
                                            // Each selected index must be a valid position in the
                                            // circle list. An out-of-range index throws, and the
                                            // catch below then skips the cleanup and button reset
                                            // that follow.
                                            JDCircleKeikyuu.SetKobetsuZokusei(circles.get(editIndex.GetMarutaIndex()), 4, strValue);
                                        }
                                        else if(nSubModeNow == 17)
                                        {
                                            JDCircleKeikyuu.SetKobetsuZokusei(circles.get(editIndex.GetMarutaIndex()), 0, strValue);
                                        }
                                    }
                                }
                                brMainWindow.this.m_pApp.GetCoordinateManageArray()
                                        .GetCoordManage(brMainWindow.this.m_pApp.GetDrawManage().GetShowRetsuIndex())
                                        .ClearRenzozkuEditData();
                                brMainWindow.this.m_pApp.GetCoordManualContoroll().SetDrawOpeFlg(false);
                                brMainWindow.this.m_pApp.GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE);
                                brMainWindow.this.DrawMakeGaishuuData();
                                vwBordbaseRaster pRaster = brMainWindow.this.pappPointa.GetBaseViewRaster();
                                pRaster.invalidate2();

                                brMainWindow.this.findViewById(R.id.btn_RenzokuZokusei)
                                        .setBackground(brMainWindow.this.getResources().getDrawable(R.drawable.resist_off));
                                ((Button) brMainWindow.this.findViewById(R.id.btn_RenzokuZokusei)).setText("連続選択");
                            } catch (Throwable th) {
                                AppData.SCH2(th.toString());
                            }
                        }
                    });
                }
            }
        }

        // Branches only set the flag, so the outline is rebuilt at most once here, before the
        // repaint.
        if(bRemakeGaishuu)
        {
            DrawMakeGaishuuData();
        }
        // The repaint and the register button colour update run for every sub-mode, handled or
        // not.
        pappPointa.GetBaseViewRaster().invalidate2();
        UpdateResistBtnColor();
    }


    public void UpdateResistBtnColor()
    {
        CCoordinateManageArray.VertexMakeType typeMake = m_pApp.GetCoordinateManageArray().GetNowMode(0);
        m_pApp.GetDrawManage().GetShowRetsuIndex();

        // While any draw operation is active the button keeps its colour, along with the edit text
        // set elsewhere.
        if(m_pApp.GetCoordManualContoroll().GetDrawOpeMode() != CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE)return;

        // The register button may not be in the current layout.
        if(findViewById(R.id.dr_Resist) == null)return;
        try {
            // Manual mode leaves the button colour unchanged.
            if (typeMake == CCoordinateManageArray.VertexMakeType.MAKETYPE_MANUAL) {


            } else if (typeMake == CCoordinateManageArray.VertexMakeType.MAKETYPE_AUTO_GAISHUU) {
                if (AppPh20Application.m_GaisyuuProcessSatus.isZaisekiEnable()) findViewById(R.id.dr_Resist).setBackground(getResources().getDrawable(R.drawable.resist_on));
                else findViewById(R.id.dr_Resist).setBackground(getResources().getDrawable(R.drawable.resist_off));
            } else if (typeMake == CCoordinateManageArray.VertexMakeType.MAKETYPE_AUTO_TANBOKU) {
                // In single-log mode the button is on as soon as at least one circle exists.
                if (m_pApp.GetCircleList().size() > 0)
                    findViewById(R.id.dr_Resist).setBackground(getResources().getDrawable(R.drawable.resist_on));
                else
                    findViewById(R.id.dr_Resist).setBackground(getResources().getDrawable(R.drawable.resist_off));
            }
        }catch (Throwable ex){ex.toString();}
    }

}
