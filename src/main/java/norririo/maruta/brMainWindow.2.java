package norririo.maruta;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import be.solvifen.base.ActzContextMenuSupport;
import be.solvifen.base.jbaseBitmap;
import be.solvifen.base.jbaseFile;
import be.solvifen.data.JMarutaKobetsuController;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import norririo.maruta.base.AppData;
import norririo.maruta.base.JSimpleCallback;
import norririo.maruta.base.SYSTEMTIME;
import norririo.maruta.base.primitiv.JDCircleKeikyuuController;
import norririo.maruta.broadsupport.AxChangeBroadBase;
import norririo.maruta.broadsupport.AxViewBase;
import norririo.maruta.childDialog.JAlertDialog2;
import norririo.maruta.data.CCoordinateManageArray;
import norririo.maruta.data.CWood;
import norririo.maruta.data.CWoodMaster;
import norririo.maruta.deepleaning.CDeepMulchiAttack;

public class brMainWindow extends AxViewBase implements View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener, AdapterView.OnItemSelectedListener {
    ActFreedPictActivity pappPointa = null;
    AppPh20Application m_pApp = null;
    private JMiniApexInfoWnd m_apexInfo = null;

    private void CloseMenuDlgCallBack() {
        AxChangeBroadBase.ViewActMode eNowViewActMode = this.pappPointa.m_axBroad.GetViewActMode();
        if (eNowViewActMode != AxChangeBroadBase.ViewActMode.VIEW_ACT_TWO) {
            if (eNowViewActMode == AxChangeBroadBase.ViewActMode.VIEW_ACT_THREE) {
                AppPh20Application appPh20Application = this.m_pApp;
                appPh20Application.GetCoordinateManageArray().SetMakeType(CCoordinateManageArray.VertexMakeType.MAKETYPE_MANUAL);
                this.pappPointa.GetDrawingView().MakeTakakuPoly();
            } else if (eNowViewActMode == AxChangeBroadBase.ViewActMode.VIEW_ACT_FOUR) {
                AppPh20Application appPh20Application2 = this.m_pApp;
                appPh20Application2.GetCoordinateManageArray().SetMakeType(CCoordinateManageArray.VertexMakeType.MAKETYPE_AUTO_GAISHUU);
                if (this.pappPointa.GetDrawingView().DrawAutoByCircleOrGaishuu()) {
                    invalidate();
                }
            } else if (eNowViewActMode == AxChangeBroadBase.ViewActMode.VIEW_ACT_FIVE) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        brMainWindow.this.pappPointa.m_axBroad.SelectViewPushBxCube(36);
                    }
                });
            } else if (eNowViewActMode == AxChangeBroadBase.ViewActMode.VIEW_ACT__OTHER) {
                int nCallBacknowRetsu = this.m_pApp.GetDrawManage().GetShowRetsuIndex();
                this.m_pApp.GetCoordinateManageArray().UpdateTanbokuKeikyuuRetsuData(nCallBacknowRetsu, -1, true);
                DrawMakeGaishuuData();
            }
        }
        // The mode is reset to OTHER before the posted cube switch for mode FIVE runs, because
        // Handler.post defers that runnable until after this method returns.
        this.pappPointa.m_axBroad.SetViewActMode(AxChangeBroadBase.ViewActMode.VIEW_ACT__OTHER);
        invalidate();
        UpdateResistBtnColor();
    }

    private void FukusuuKijunKeiBtnStart2022() {
        // Both circle-size modes need at least one recognised circle. Otherwise they only show a
        // message.
        if (this.m_pApp.GetCircleList().size() <= 0) {
            Toast.makeText(this.pappPointa, "単木認識を行ってください", 0).show();
            return;
        }
        ChangeKijunUI(2);
        UpdateMenuBtnStatus(12);
        int nCallBacknowRetsu = this.m_pApp.GetDrawManage().GetShowRetsuIndex();
        this.m_pApp.GetCoordinateManageArray().UpdateTanbokuKeikyuuRetsuData(nCallBacknowRetsu, -1, true);
        this.pappPointa.GetDrawingView().DrawAutoByCircleOrGaishuu();
        this.pappPointa.GetBaseViewRaster().invalidate2();
    }

    private void KijunKeiBtnStart2022() {
        if (this.m_pApp.GetCircleList().size() <= 0) {
            Toast.makeText(this.pappPointa, "単木認識を行ってください", 0).show();
            return;
        }
        // Leftover results from an earlier circle-size run are cleared and redrawn before the UI
        // changes.
        if (AppPh20Application.m_GaisyuuProcessSatus.isCircleKeikyuuBuffer()) {
            AppPh20Application.m_GaisyuuProcessSatus.m_GaisyuuStatus.clearAll();
            this.m_pApp.GetDrawManage().BufferMapTRANSPARENT();
            this.pappPointa.GetDrawingView().DrawAutoByCircleOrGaishuu();
            this.pappPointa.GetBaseViewRaster().invalidate2();
        }
        ChangeKijunUI(1);
        UpdateMenuBtnStatus(12);
        int nCallBacknowRetsu = this.m_pApp.GetDrawManage().GetShowRetsuIndex();
        this.m_pApp.GetCoordinateManageArray().UpdateTanbokuKeikyuuRetsuData(nCallBacknowRetsu, -1, true);
        this.pappPointa.GetDrawingView().DrawAutoByCircleOrGaishuu();
        this.pappPointa.GetBaseViewRaster().invalidate2();
    }

    private void KijunKeiBtnStop2022() {
        UpdateMenuBtnStatus(13);
        RestartEditCallback();
    }

    private void KijunLineBtnStart2022() {
        ChangeKijunUI(0);
        UpdateMenuBtnStatus(8);
        int nCallBacknowRetsu = this.m_pApp.GetDrawManage().GetShowRetsuIndex();
        this.m_pApp.GetCoordinateManageArray().UpdateTanbokuKeikyuuRetsuData(nCallBacknowRetsu, -1, true);
        this.pappPointa.GetDrawingView().DrawAutoByCircleOrGaishuu();
        this.pappPointa.GetBaseViewRaster().invalidate2();
    }

    private void KijunLineBtnStop2022() {
        UpdateMenuBtnStatus(9);
    }

    private boolean LoadFilePhot(String filePath) {
        int index = this.m_pApp.GetDrawManage().GetShowRetsuIndex();
        // A slot already filled for the shown column is kept as is, so a second call never reloads
        // from the file.
        if (this.pappPointa.GetBaseViewRaster().m_bitmap[index] != null) {
            return true;
        }
        Bitmap x = null;
        try {
            try {
                FileInputStream is2 = new FileInputStream(filePath);
                Bitmap bitmap = BitmapFactory.decodeStream(new BufferedInputStream(is2));
                float w = bitmap.getWidth();
                float h = bitmap.getHeight();
                // Landscape images are scaled to a width of 1632, portrait ones to a height of 1224
                float scale;
                if (w > h) {
                    scale = 1632.0f / w;
                } else {
                    scale = 1224.0f / h;
                }
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);
                // For example, a 4000x3000 photo gives a scale of 0.408 and becomes 1632x1224,
                // while a 3000x4000 photo becomes 918x1224. A square image takes the height
                // branch.
                x = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                try {
                    int w2 = x.getWidth();
                    int h4 = x.getHeight();
                    // The scaled image is copied into a new ARGB_8888 bitmap so the slot owns its
                    // own pixels. The intermediate one can then be recycled.
                    this.pappPointa.GetBaseViewRaster().m_bitmap[index] = Bitmap.createBitmap(w2, h4, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(this.pappPointa.GetBaseViewRaster().m_bitmap[index]);
                    canvas.drawBitmap(x, 0.0f, 0.0f, new Paint());
                    x.recycle();
                    x = null;
                    System.gc();
                } catch (Exception e) {
                    Toast.makeText(this.pappPointa, "1:" + e.toString(), 0);
                }
                return true;
            } catch (FileNotFoundException e2) {
                // A missing file returns false and leaves the slot null. An undecodable stream
                // gives a null bitmap, and the resulting exception ends in the outer catch, which
                // also returns false.
                return false;
            }
        } catch (Throwable t) {
            Toast.makeText(this.pappPointa, "2:" + t.toString(), 0);
            return false;
        }
    }

    private void RestartEditDlgFukusuuKijunKeiBtn2022() {
        // Stopping the circle-size mode later runs this callback, which clicks the point-edit
        // button to return to editing.
        findViewById(R.id.dr_StoptKijunKei).setTag(new JSimpleCallback() {
            @Override
            public void CallbackJump(int pIdx) {
                brMainWindow.this.findViewById(R.id.dr_EditPnt).performClick();
            }
        });
        // The edit index is read before CloseVecEdit and written back after RegistEditPnt. This
        // keeps the selection from before the close.
        int nOldEditPnt = this.m_pApp.GetCoordManualContoroll().GetEditPntIndex();
        this.m_apexInfo.CloseVecEdit();
        this.m_pApp.GetCoordManualContoroll().RegistEditPnt(this.pappPointa);
        UpdateMenuBtnStatus(5);
        this.m_apexInfo.m_nEditSelCircleIndex = nOldEditPnt;
        FukusuuKijunKeiBtnStart2022();
    }

    private void RestartEditDlgKijunKeiBtn2022() {
        findViewById(R.id.dr_StoptKijunKei).setTag(new JSimpleCallback() {
            @Override
            public void CallbackJump(int pIdx) {
                brMainWindow.this.findViewById(R.id.dr_EditPnt).performClick();
            }
        });
        int nOldEditPnt = this.m_pApp.GetCoordManualContoroll().GetEditPntIndex();
        this.m_apexInfo.CloseVecEdit();
        this.m_pApp.GetCoordManualContoroll().RegistEditPnt(this.pappPointa);
        UpdateMenuBtnStatus(5);
        this.m_apexInfo.m_nEditSelCircleIndex = nOldEditPnt;
        KijunKeiBtnStart2022();
    }

    /**
     * Returns true only when the context menu was opened here. Type 1 looks up the shown species
     * index, and type 2 looks up the shown column index.
     */
    private boolean SelectKijunorMultiKijun(final View _View) {
        boolean isShowContextMenu = false;
        int nKeikyuuType = this.m_pApp.GetCalcConfig().GetKijunTypeX3();
        if (nKeikyuuType == 1) {
            int index = AppPh20Application.GetShowJushuIndex();
            if (this.m_pApp.GetCoordinateManageArray().GetCoordManage(index).m_pKijunKeikyuuCircle == null) {
                isShowContextMenu = true;
            } else {
                isShowContextMenu = false;
            }
        } else if (nKeikyuuType == 2) {
            int index2 = this.m_pApp.GetDrawManage().GetShowRetsuIndex();
            JMarutaKobetsuController cdata = this.m_pApp.GetCoordinateManageArray().GetCoordManage(index2).m_pKijunKeikyuuCircles2B.m_pKijunKeikyuuCircles2;
            // Type 2 shows the menu only when the list exists and is empty. Any type other than 1
            // or 2 never shows it.
            if (cdata == null || cdata.m_CircleList.size() != 0) {
                isShowContextMenu = false;
            } else {
                isShowContextMenu = true;
            }
        }
        if (!isShowContextMenu) {
            return false;
        }
        // A tag left by a previous menu choice means the menu was already handled
        if (findViewById(R.id.dr_baseLineTwoPnt).getTag() != null) {
            // The tag is cleared so that the next press shows the menu again.
            findViewById(R.id.dr_baseLineTwoPnt).setTag(null);
            return false;
        }
        // The listener is replaced on every call. performLongClick then opens the menu at once.
        _View.setOnCreateContextMenuListener(new ActzContextMenuSupport.OnCreateContextMenuListener2(null) {
            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                String strNAme = String.format("基準径級", new Object[0]);
                brMainWindow.this.pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(menu, strNAme, 1000, 0, null, new ActzContextMenuSupport.JActivityContextMenuCallback() {
                    @Override
                    public void CallbackJump(Object obj) {
                        brMainWindow.this.findViewById(R.id.dr_baseLineTwoPnt).setTag("基準径級を選びました");
                        if (!brMainWindow.this.m_apexInfo.isVisibleVecEditModeress()) {
                            brMainWindow.this.KijunKeiBtnStart2022();
                        } else {
                            brMainWindow.this.RestartEditDlgKijunKeiBtn2022();
                        }
                    }
                });
                brMainWindow.this.pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(menu, "複数基準径級", 1000, 1, null, new ActzContextMenuSupport.JActivityContextMenuCallback() {
                    @Override
                    public void CallbackJump(Object obj) {
                        brMainWindow.this.findViewById(R.id.dr_baseLineTwoPnt).setTag("複数基準径級を選びました");
                        // When MulchiKeikyuuSetStarter returns true it has handled the choice, and
                        // nothing is started here.
                        if (!brMainWindow.this.MulchiKeikyuuSetStarter(_View)) {
                            if (!brMainWindow.this.m_apexInfo.isVisibleVecEditModeress()) {
                                brMainWindow.this.FukusuuKijunKeiBtnStart2022();
                            } else {
                                brMainWindow.this.RestartEditDlgFukusuuKijunKeiBtn2022();
                            }
                        }
                    }
                });
            }
        });
        _View.performLongClick();
        return true;
    }

    private void SetJushuSplitOpe() {
        boolean ret = false;
        int nCallbackRetsu = this.m_pApp.GetDrawManage().GetShowRetsuIndex();
        // The second wood entry of the shown column must have a species id above 0. get(1) throws
        // if there are fewer than two entries.
        if (((CWood) ((CWoodMaster) this.m_pApp.GetCalcConfig().GetWoodMaster().get(nCallbackRetsu)).GetWoodData().get(1)).GetJushuId() <= 0) {
            Toast.makeText(this.pappPointa, "樹種2の設定を行なってください", 0).show();
            return;
        }
        if (this.m_pApp.GetCoordinateManageArray().GetMakeType() == CCoordinateManageArray.VertexMakeType.MAKETYPE_AUTO_GAISHUU && this.m_pApp.GetCircleList().size() <= 0) {
            Toast.makeText(this.pappPointa, "単木認識を行ってください", 0).show();
            return;
        }
        boolean ret2 = JDCircleKeikyuuController.isJusyuSplit2021Enable(this.m_pApp.GetCircleList());
        // The split state is always read from entry 0, whatever column is shown.
        boolean ret3 = this.m_pApp.GetCoordinateManageArray().GetCoordManage(0).CheckJushuSplitInit();
        if (ret2 && ret3) {
            ret = true;
        }
        // Confirmation is asked for only when both checks hold. Otherwise the state changes
        // straight away.
        if (ret) {
            JAlertDialog2.showMessageType2Dismiss(this.pappPointa, "確認", "矩形による樹種分割はクリアされます。\nよろしいですか？", "はい", "キャンセル",
                    (bundle, z) -> _lambda$SetJushuSplitOpe$5(bundle, z));
        } else {
            UpdateMenuBtnStatus(11);
        }
    }

    private void ShowTanbokuNinshikiDlg() {
        try {
            this.pappPointa.m_axBroad.SelectViewPushBxCube(38);
            RelativeLayout pCur = this.pappPointa.m_axBroad.GetCurrentView();
            if (pCur != null) {
                // 80 is Gravity.BOTTOM, which pins the recognition dialog to the bottom.
                pCur.setGravity(80);
            }
        } catch (Throwable t) {
            AppData.SCH2(t.toString());
        }
    }

    private void _lambda$BtnClickEnableTemporary$2() {
        ChangeBtnEnable(true);
    }

    private void _lambda$CloseAutoNinshikiConfigDlgCallBack$6() {
        Toast.makeText(this.pappPointa, "ラスタ分割処理で不具合が発生しました", 0).show();
        AppData.SCH2NoToast("ラスタ分割処理で不具合が発生しました");
    }

    private void _lambda$CloseAutoNinshikiConfigDlgCallBack$7() {
        JAlertDialog2.showHai(this.pappPointa, "確認", "画像ファイルの形状により正しく分割できませんでした。");
    }

    private void _lambda$CloseAutoNinshikiConfigDlgCallBack$8(ArrayList file_out_list, String logFilename, int dieErrCode) {
        // The timestamped header always goes in at index 0, ahead of the collected lines. The file
        // is written only when a log name is set.
        file_out_list.add(0, "[" + SYSTEMTIME.GetLocalTime().toString2() + "]#重複データLOG");
        if (logFilename.compareTo("") != 0) {
            jbaseFile.SaveTextFileAll(logFilename, file_out_list);
            jbaseFile.MediaScan2(this.pappPointa, logFilename);
        }
    }

    private void _lambda$CloseAutoNinshikiConfigDlgCallBack$9(Bitmap m_bMatSorce, CDeepMulchiAttack multiAtck, String m_PrebmpSavePath, String m_photoName, int nAtckType, final String tempFilnameOlnyRaster, final JSimpleCallback pCallbackFirst, final int TargetRetsuNoOnExe) {
        String filename = tempFilnameOlnyRaster;
        try {
            multiAtck.m_bMatSorce = m_bMatSorce;
            multiAtck.m_PrebmpSavePath = m_PrebmpSavePath;
            multiAtck.m_photoName = m_photoName;
            int nBottomAddMergine = 0;
            double bigMaruta = 0.0d;
            double Option1 = 100.0d;
            CDeepMulchiAttack.PreThreadResult res = new CDeepMulchiAttack.PreThreadResult();
            if (nAtckType == 0) {
                // Type 0 skips PreThread. The width is integer-divided by 4 before dividing by
                // 1.2, so a width of 1630 gives 407 / 1.2 = 339.17.
                bigMaruta = (m_bMatSorce.getWidth() / 4) / 1.2d;
                // With the margin equal to the full height, the bottom-cut test below is false, so
                // type 0 always works on the uncut source.
                nBottomAddMergine = m_bMatSorce.getHeight();
            } else {
                res = multiAtck.PreThread(this.pappPointa);
                bigMaruta = res.bigMaruta;
                nBottomAddMergine = res.nBottomAddMergine;
            }
            Bitmap pDstBitMap = m_bMatSorce;
            // The bottom is cut only when the image is taller than the margin plus one. A null cut
            // result falls back to the source bitmap.
            if (m_bMatSorce.getHeight() > nBottomAddMergine + 1 && (pDstBitMap = jbaseBitmap.BottomCutBitmap(m_bMatSorce, nBottomAddMergine)) == null) {
                pDstBitMap = m_bMatSorce;
            }
            // If no size was found, the default of 100 stays. The cast below truncates, so 339.17
            // is passed as 339.
            if (bigMaruta != 0.0d) {
                Option1 = bigMaruta;
            }
            int nRet = 0;
            // Any type other than 0, 2 or 4 leaves nRet at 0 and carries on without
            // ExecxtraInitial.
            if (nAtckType == 0) {
                nRet = multiAtck.ExecxtraInitial(pDstBitMap, 2, 1, (int) Option1, 1.2d, false);
            } else if (nAtckType == 2) {
                nRet = multiAtck.ExecxtraInitial(pDstBitMap, 3, 3, (int) Option1, 1.2d, true);
            } else if (nAtckType == 4) {
                nRet = multiAtck.ExecxtraInitial(pDstBitMap, 4, 3, (int) Option1, 1.2d, false);
            }
            // The -1 and -2 results stop before any image or log is written. Their messages are
            // posted through m_handler.
            if (nRet == -1) {
                ActFreedPictActivity.m_handler.post(() -> _lambda$CloseAutoNinshikiConfigDlgCallBack$6());
                return;
            }
            if (nRet == -2) {
                ActFreedPictActivity.m_handler.post(() -> _lambda$CloseAutoNinshikiConfigDlgCallBack$7());
                return;
            }
            jbaseBitmap.RasterSaver xsaver = new jbaseBitmap.RasterSaver();
            // Split lines are drawn on a copy, so the displayed raster is never altered. The copy
            // is saved only if lines were drawn and a file name is given.
            Bitmap CopyBitmap = jbaseBitmap.CopyBitmap(this.pappPointa.GetBaseViewRaster().GetMainBitMap());
            if (multiAtck.getOffsetController().DrawBunkatsuDispLine(CopyBitmap) && filename != null && filename.compareTo("") != 0) {
                xsaver.PictureSaveButton(CopyBitmap, filename, 65);
                jbaseFile.MediaScan2(this.pappPointa, filename);
            }
            final ArrayList<String> file_out_list = new ArrayList<>();
            final String logFilename = ActFreedPictActivity.GetKennsyuuGenbaExportPath() + m_photoName + "重複dat.log";
            // The previous log is removed first, so a run that writes nothing leaves no stale log
            // behind.
            jbaseFile.deleteFile(logFilename);
            AppData.GetDebugMode();
            AppData.SCH2NoToast("multAtck.DoDeepLeaningM2T　直前");
            multiAtck.DoDeepLeaningM2T(this.pappPointa, m_photoName, pCallbackFirst, file_out_list,
                    i -> _lambda$CloseAutoNinshikiConfigDlgCallBack$8(file_out_list, logFilename, i));
        } catch (Throwable t) {
            AppData.SCH2(t.toString());
        }
    }
}
