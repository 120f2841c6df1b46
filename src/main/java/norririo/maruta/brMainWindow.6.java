package norririo.maruta;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import be.solvifen.base.ActzContextMenuSupport;
import java.util.ArrayList;

import norririo.maruta.base.AppData;
import norririo.maruta.base.JSimpleCallback;
import norririo.maruta.base.Runnable2;
import norririo.maruta.base.jbase;
import norririo.maruta.base.jkeisan;
import norririo.maruta.base.primitiv.JDCircleKeikyuu;
import norririo.maruta.base.primitiv.JDCircleKeikyuuController;
import norririo.maruta.base.primitiv.JDCircleKeikyuuKyotoCaller;
import norririo.maruta.broadsupport.AxViewBase;
import norririo.maruta.childDialog.Dismiss2;
import norririo.maruta.childDialog.JAlertDialog2;
import norririo.maruta.data.CBitMapSave;
import norririo.maruta.data.CCoordinateManageArray;
import norririo.maruta.data.CCoordinateManualControl;
import norririo.maruta.data.CWoodMaster;
import norririo.maruta.data2.GaisyuuMulchi;
import norririo.maruta.modelessdlg.ModelessOfVecEdit;
import norririo.maruta.traceflikker.vxSidePopPanelVision;

/**
 * Main drawing window. Button clicks are routed here and filtered by the current draw mode before
 * any action runs.
 */
public class brMainWindow extends AxViewBase
        implements View.OnClickListener,  View.OnTouchListener
        ,SeekBar.OnSeekBarChangeListener
        ,AdapterView.OnItemSelectedListener {

    ActFreedPictActivity pappPointa = null;
    AppPh20Application m_pApp = null;
    private JMiniApexInfoWnd m_apexInfo = null;
    vxSidePopPanelVision m_pConfPanel = null;

    /******************************************
     * BTNイベント
     * @param view
     */
    @Override
    public void onClick(View view) {

        // This runs before the mode gates, so it is reached by every click, including those the
        // gates then reject.
        BtnClickEnableTemporary();
        int Id = view.getId();

        CCoordinateManageArray pCoodArray = m_pApp.GetCoordinateManageArray();
        pCoodArray.GetCoordManage(0).GetCoordMakeManage();

        // The mode is read once per click. Every gate below and the dr_Resist branch test this
        // snapshot, not a fresh read.
        CCoordinateManualControl.DrawModeStatus DrawMode = m_pApp.GetCoordManualContoroll().GetDrawOpeMode();
        //編集系のモード中の操作を禁止
        if (DrawMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_BASELINE || DrawMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_TAKAKU || DrawMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_EDIT) {
            //入力点調整中は反応させない
            if (Id == R.id.dr_EditPnt || Id == R.id.maruta_tanboku_ninsiki || Id == R.id.dr_draw_torikesi) {
            } else {
                return;
            }
        }

        //自動編集中のモード
        if (DrawMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AUTO_EDIT_ADD
                || DrawMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AUTO_EDIT_DELETE
                || DrawMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AUTO_EDIT_MOVE
                || DrawMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_FREE
                || DrawMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KJOBETSUZOKUSEI) {
            if (Id == R.id.dr_EditPnt || Id == R.id.btn_ShowKeikyuu || Id == R.id.btn_keikyuuKirikae || Id == R.id.dr_Resist
                    || Id == R.id.btn_Status || Id == R.id.dr_ZoomMax
                    || Id == R.id.dr_Zoom1 || Id == R.id.dr_ZoomPlus || Id == R.id.dr_ZoomMinus
            ) {
            } else {
                return;
            }
        }
        //個別指定
        if (DrawMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KUKEI_NINUSHI
                || DrawMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KUKEI_DELETE
                || DrawMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KUKEI_SANCHI
        ) {
            if (Id == R.id.btn_ShowKeikyuu || Id == R.id.btn_keikyuuKirikae || Id == R.id.btn_KukeiZokusei
            ) {
            } else {
                return;
            }
        }
        //連続指定
        if (DrawMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_RENZOKU_NINUSHI
                || DrawMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_RENZOKU_SANCHI
        ) {
            if (Id == R.id.btn_ShowKeikyuu || Id == R.id.btn_keikyuuKirikae
                    || Id == R.id.btn_RenzokuZokusei
            ) {
            } else {
                return;
            }
        }

        if (DrawMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_CIRCLE_DRAW_CONF) {
            if (Id == R.id.btn_ShowKeikyuu || Id == R.id.btn_keikyuuKirikae
            ) {
            } else {
                return;
            }
        }
        //外周：面積限定
        if (DrawMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AREA_LIMIT) {
            // In area-limit mode every button is ignored.
            return;
        }
        //外周：最小・最大
        if (DrawMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_CIRCLE_MIN || DrawMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_CIRCLE_MAX) {
            // In min/max outline mode every button is ignored.
            return;
        }
        //KIJUNLINE
        if (DrawMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KIJUNLINE) {
            if (Id == R.id.dr_baseLineTwoPnt || Id == R.id.dr_StopKijunSen) {
            } else {
                return;
            }
        }
        //KIJUN_KEIKYUU
        if (DrawMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KIJUN_KEIKYUU) {
            if (Id == R.id.dr_baseLineTwoPnt || Id == R.id.dr_StoptKijunKei) {
            } else {
                return;
            }
        }

        // DR_JUSHU_SPLIT 樹種分割の運用
        if (DrawMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_JUSHU_SPLIT) {
            // Tree-species split mode lets only its own button through, which leaves that mode the
            // same way it was entered.
            if (Id != R.id.dr_JushuSplit) {
                return;
            }
        }

        // Logging happens only after the gates, so rejected clicks are not logged.
        LogWriteByID(Id);
        if (Id == R.id.maruta_tanboku_ninsiki) {
            Button btn = findViewById(R.id.dr_EditPnt);
            btn.setBackgroundResource(R.drawable.circle_button);

            //動作モードの読込
            if (pCoodArray.GetMakeType() == CCoordinateManageArray.VertexMakeType.MAKETYPE_AUTO_GAISHUU) {
                //外周自動生成
                if (m_pApp.GetCircleList().size() > 0) {
                    //既存の丸太データが消失する旨の警告＆確認ボタン
                    JAlertDialog2.showMessageType2Dismiss(pappPointa, "警告", "既存の丸太データが削除されます。\n単木認識を行いますか？", "はい", "いいえ", new Dismiss2() {
                        @Override
                        public void DissmasFunction(Bundle ResBundle, boolean RetCode) {
                            if (ResBundle != null) {
                                if (ResBundle.getBoolean("result")) {
                                    ShowTanbokuNinshikiDlg();
                                }
                            }
                        }
                    });
                } else {
                    ShowTanbokuNinshikiDlg();
                }
            }
        } else if (Id == R.id.btn_Status) {

            // The context menu is rebuilt on every click. The listener is replaced here and opened
            // at once by performLongClick, so its items reflect the state at the time of the
            // click.
            view.setOnCreateContextMenuListener(new ActzContextMenuSupport.OnCreateContextMenuListener2(null) {
                @Override
                public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

                    String GroupA = String.format("ひとつ戻る[%s]",
                            pappPointa.m_pUndoManager.GetUndoType()
                    );
                    pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(menu
                            ,GroupA,1000
                            ,0
                            ,null
                            ,new ActzContextMenuSupport.JActivityContextMenuCallback() {
                                @Override
                                public void CallbackJump(Object pHOLDER) {
                                    // An empty undo type means there is nothing to restore.
                                    if(pappPointa.m_pUndoManager.GetUndoType().equals("")){
                                        Toast.makeText(pappPointa,"Undo情報なし",Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    String PrgText = pappPointa.m_pUndoManager.GetUndoType()+"の処理を戻しますか？";
                                    JAlertDialog2.showMessageType2Dismiss(pappPointa, "Undo確認", PrgText, "Undo", "CANCEL", new Dismiss2() {
                                        @Override
                                        public void DissmasFunction(Bundle ResBundle, boolean RetCode) {
                                            if (ResBundle != null) {
                                                if (ResBundle.getBoolean("result") == true) {

                                                    // The backup list replaces the circles of the first
                                                    // coordinate manager's first make-manage only. Undo
                                                    // is cleared right after, so the same backup is not
                                                    // applied again from this menu.
                                                    m_pApp.GetCoordinateManageArray().GetCoordManage(0).GetCoordMakeManage()[0].
                                                            GetCoordMakeAuto().SetCircleList(pappPointa.m_pUndoManager.GetBackUpCircle());

                                                    pappPointa.m_pUndoManager.ClearUndo();
                                                    {
                                                        //編集点インデックスをクリア
                                                        m_pApp.GetCoordManualContoroll().SetSearchDataType(CCoordinateManualControl.SearchDataType.SEARCH_DATA_NULL);
                                                        // SEARCH_DATA_NULL together with index -1 leaves no
                                                        // edit point selected after the restore.
                                                        m_pApp.GetCoordManualContoroll().SetEditPntIndex(-1);
                                                    }

                                                    //全単木情報を再描画
                                                    pappPointa.getMainDrawWindow().UpdateDelUndo(false);
                                                    // Row data is rebuilt before drawing, so the redraw
                                                    // uses the restored circles.
                                                    m_pApp.GetCoordinateManageArray().UpdateTanbokuKeikyuuRetsuData(0, -1, true);
                                                    pappPointa.GetDrawingView().DrawAutoByCircleOrGaishuu();
                                                    pappPointa.GetBaseViewRaster().invalidate2();
                                                }
                                            }

                                        }
                                    });

                                }
                            });

                    //Bitmapのサイズ表示
                    String PictSize = "[";
                    // Order 0 is taken by the undo item, so the remaining items count up from 1 in
                    // the order they are registered.
                    int FukyuFlg = 1;
                    // Any Throwable while reading the path or the bitmap only drops the size item.
                    // The debug items below are still added, and they keep consecutive order
                    // numbers because FukyuFlg was not incremented.
                    try {
                        String strPath = ActFreedPictActivity.GetKennsyuuMarutaPhotoFile();
                        PictSize += strPath;
                        PictSize += "]";
                        // The size is captured when the menu is built, not when the item is
                        // tapped.
                        int nPictWidth = pappPointa.GetBaseViewRaster().m_bitmap[0].getWidth();
                        int nPictHeight = pappPointa.GetBaseViewRaster().m_bitmap[0].getHeight();
                        pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(menu, PictSize, 1000, FukyuFlg++, null, new ActzContextMenuSupport.JActivityContextMenuCallback() {
                            @Override
                            public void CallbackJump(Object pHOLDER) {
                                String Message = String.format("Size (%d , %d)", nPictWidth, nPictHeight);
                                JAlertDialog2.showHai(pappPointa, strPath + ".jpg", Message);

                                return;
                            }
                        });
                    } catch (Throwable t) {
                    }

                    // These items are added only in debug mode.
                    if (AppData.GetDebugMode()) {
                        pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(menu, "GPS TestWindow", 1000, FukyuFlg++, null, new ActzContextMenuSupport.JActivityContextMenuCallback() {
                            @Override
                            public void CallbackJump(Object pHOLDER) {
                                pappPointa.m_axBroad2.PushView(Br2GpsStatusView.class.getName());
                            }
                        });
                    }

                    //DEBUGWindowの表示
                    if (AppData.GetDebugMode()) {
                        pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(menu, "径級リセットテスト", 1000, FukyuFlg++, null, new ActzContextMenuSupport.JActivityContextMenuCallback() {
                            @Override
                            public void CallbackJump(Object pHOLDER) {
                                JDCircleKeikyuu dmyCricle = m_pApp.GetCoordinateManageArray().GetCoordManage(0).m_pKijunKeikyuuCircle;

                                m_pApp.GetCoordinateManageArray().GetCoordManage(0).SetMarutaKeikyuuCircle(null);
                                m_pApp.GetCoordinateManageArray().GetCoordManage(0).m_pKijunKeikyuuCircles2B.m_pKijunKeikyuuCircles2.clear();
                                m_pApp.GetCoordinateManageArray().UpdateTanbokuKeikyuuRetsuData(0, -1, true);

                                pappPointa.GetDrawingView().DrawAutoByCircleOrGaishuu();
                                pappPointa.GetBaseViewRaster().invalidate2();
                                return;
                            }
                        });
                    }
                    if (AppData.GetDebugMode()) {
                        pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(menu, "設定テスト", 1000, FukyuFlg++, null, new ActzContextMenuSupport.JActivityContextMenuCallback() {
                            @Override
                            public void CallbackJump(Object pHOLDER) {
                                pappPointa.m_axBroad.SelectViewPushBxCube(37);
                                return;
                            }
                        });
                    }
                }
            });
            // This opens the menu whose listener was just set.
            view.performLongClick();

        } else if (Id == R.id.dr_menu) {
            m_pConfPanel = (vxSidePopPanelVision) pappPointa.ShowSetteiPopup();
        } else if (Id == R.id.dr_Config) {//設定
            pappPointa.m_axBroad.SelectViewPushBxCube(37);
        } else if (Id == R.id.dr_Config2XX) {//設定
            view.setOnCreateContextMenuListener(new ActzContextMenuSupport.OnCreateContextMenuListener2(null) {
                @Override
                public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                    int fukyuIndex = 0;
                    pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(menu, "GPSテスト", 1000, fukyuIndex++, null, new ActzContextMenuSupport.JActivityContextMenuCallback() {
                        @Override
                        public void CallbackJump(Object pHOLDER) {
                            pappPointa.m_axBroad2.PushView(Br2GpsStatusView.class.getName());
                        }
                    });

                    pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(menu, "画像保存テスト", 1000, fukyuIndex++, null, new ActzContextMenuSupport.JActivityContextMenuCallback() {
                        @Override
                        public void CallbackJump(Object pHOLDER) {
                            CBitMapSave pSave = new CBitMapSave(pappPointa);
                            // The blend and the save happen only when the bitmap for the shown row
                            // exists. Otherwise the item does nothing.
                            final Bitmap[] ExporeBMP = new Bitmap[1];
                            if (pappPointa.GetBaseViewRaster().m_bitmap[m_pApp.GetDrawManage().GetShowRetsuIndex()] != null) {
                                ExporeBMP[0] = pSave.SetBlend3R(pappPointa.GetBaseViewRaster().m_bitmap[m_pApp.GetDrawManage().GetShowRetsuIndex()], m_pApp.GetDrawManage().GetMainBitMap(), new JSimpleCallback.JSimpleCallbackResltString() {
                                    @Override
                                    public void CallbackJump(int iResult, String ResutExportPath) {
                                        // A result of 0 is treated as a failure, and its path is
                                        // logged.
                                        if (iResult == 0) {
                                            AppData.SCH2(ResutExportPath);
                                            pappPointa.m_MessageToast2.SetMessageY("", "画像保存失敗", 1000, null, null);
                                        } else {
                                            pappPointa.m_MessageToast2.SetMessageY("", "画像保存終了", 1000, null, null);
                                        }
                                    }
                                });
                                String ExportCSVFolder = ActFreedPictActivity.GetKennsyuuGenbaExportPath();
                                int ChopIndex = m_pApp.GetDrawManage().GetShowRetsuIndex();
                                // The shown row index also indexes the wood master list, so there
                                // must be one master per row index.
                                CWoodMaster pTgtWoodMaster = m_pApp.GetCalcConfig().GetWoodMaster().get(ChopIndex);
                                String Chopfilename = jbase.FileCutter3(pTgtWoodMaster.GetFilePath(), 1);
                                Chopfilename += "_CLE.png";
                                // The runnable is built with the bitmap returned by the blend now.
                                // It starts on a new thread only when the toast calls back.
                                Runnable RotateThread = pSave.SimpleFileSaveExec3R(ExportCSVFolder + Chopfilename, ExporeBMP[0]);

                                pappPointa.m_MessageToast2.SetMessageY(null, "画像保存中", 1000, new JSimpleCallback() {
                                    @Override
                                    public void CallbackJump(int y) {
                                        new Thread(RotateThread).start();
                                    }
                                }, new JSimpleCallback() {
                                    @Override
                                    public void CallbackJump(int y) {
                                    }
                                });
                            }
                        }
                    });

                    pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(menu, "test1", 1000, fukyuIndex++, null, new ActzContextMenuSupport.JActivityContextMenuCallback() {
                        @Override
                        public void CallbackJump(Object pHOLDER) {
                            pappPointa.m_MessageToast2.SetMessageY("カプション", "テスト実施", 1000, null, null);
                        }
                    });
                }
            });
            view.performLongClick();

        } else if (Id == R.id.dr_Resist) {
            if (DrawMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AUTO_EDIT_ADD
                    || DrawMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AUTO_EDIT_DELETE
                    || DrawMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AUTO_EDIT_MOVE
                    || DrawMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_FREE
                    || DrawMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KJOBETSUZOKUSEI
            ) {
                // Posting defers this work until the current click handling has returned.
                ActFreedPictActivity.m_handler.post(() -> _lambda$onClick$3());
            } else {
                //基準が未設定の場合は終了確認を出す
                if (m_pApp.GetCircleList().size() > 0) {
                    if (!m_pApp.GetCoordinateManageArray().GetCoordManage(AppPh20Application.GetShowJushuIndex()).CheckKijunDataByLineOrKeikyuu()) {
                        JAlertDialog2.showMessageType2Dismiss(pappPointa, "終了確認", "基準スケールを設定せずに終了しますか？", "終了", "CANCEL", new Dismiss2() {
                            @Override
                            public void DissmasFunction(Bundle ResBundle, boolean RetCode) {
                                if (ResBundle != null) {
                                    if (ResBundle.getBoolean("result") == true) {
                                        //保存して終了
                                        pappPointa.GetIOManager().SaveSerial();
                                        pappPointa.GetIOManager().SaveInitConfigSerial();
                                        AppData.m_Configsys.SaveMap();
                                        pappPointa.appEnd();
                                    }
                                }
                            }
                        });
                        return;
                    }
                }
                pappPointa.EndingMessage(true);
            }

        } else if (Id == R.id.dr_draw_torikesi) {
            // The recreate-outline button acts only for the automatic outline make type. Any other
            // type does nothing.
            if (m_pApp.GetCoordinateManageArray().GetMakeType() == CCoordinateManageArray.VertexMakeType.MAKETYPE_AUTO_GAISHUU) {
                //外周自動生成

                if (AppPh20Application.m_GaisyuuProcessSatus.isCircleKeikyuuBuffer() == true) {
                    // An existing outline must be discarded first; that is handled in
                    // _lambda$onClick$4.
                    JAlertDialog2.showMessageType2Dismiss(pappPointa, "確認", "既存の外周を破棄しますか？", "はい", "キャンセル", (bundle, z2) -> _lambda$onClick$4(bundle, z2));
                } else {
                    if (m_pApp.GetCircleList().size() <= 0) {
                        Toast.makeText(pappPointa, "単木認識を行って下さい", Toast.LENGTH_SHORT).show();
                    } else {

                        int KijunType = m_pApp.GetCalcConfig().GetKijunTypeX();
                        boolean doExec = JDCircleKeikyuuController.isJusyuSplit2021Enable(m_pApp.GetCircleList());
                        boolean doExecX = m_pApp.GetCoordinateManageArray().GetCoordManage(0).CheckJushuSplitInit();
                        boolean splitClear = false;

                        String Prompt = "外周を作成いたしますか？";
                        // Reference type 2 is switched to 1 after confirmation, matching the note
                        // added to the prompt.
                        if (KijunType == 2) {
                            Prompt += "\n（基準径級（複）は通常の基準径級に切り替わります）";
                        }
                        // The split is cleared only when both checks are true. Either one alone
                        // leaves the species split in place.
                        if ((doExec && doExecX)) {
                            Prompt += "\n（矩形指定の樹種分割を行っておりますが、外周では対応しておりません。）\nよろしいですか？";
                            splitClear = true;
                        }

                        // A final copy is kept so the dialog callback can read the flag.
                        final boolean bunkaruseigouka2 = splitClear;

                        JAlertDialog2.showMessageType2Dismiss(pappPointa, "確認", Prompt, "はい", "キャンセル", new Dismiss2() {
                            @Override
                            public void DissmasFunction(Bundle ResBundle, boolean RetCode) {
                                if (ResBundle != null) {
                                    if (ResBundle.getBoolean("result") == true) {
                                        //自動生成ラインの作成
                                        pappPointa.m_pUndoManager.ClearUndo();

                                        // KijunType was read before the dialog opened, so a change
                                        // made while it was open is not seen here.
                                        if (KijunType == 2) {
                                            m_pApp.GetCalcConfig().SetKijunType(1);
                                        }
                                        if (bunkaruseigouka2) {
                                            JDCircleKeikyuuController.setJusyuSplitClear(m_pApp.GetCircleList());
                                        }

                                        ArrayList<JDCircleKeikyuu> pCircle = m_pApp.GetCircleList();
                                        m_pApp.GetCoordinateManageArray().GetCoordManage(0).GetJushuSplitPnt();


                                        // The partition data is prepared on the UI thread, before
                                        // the worker is created.
                                        AppPh20Application.m_GaisyuuProcessSatus.MakeBunkatsuToDataMake(pCircle);
                                        ProgressDialog DB = new ProgressDialog(pappPointa);
                                        DB.setTitle("作成中");
                                        DB.setMessage("外周作成中");
                                        DB.setCancelable(false);//キャンセル不可
                                        // The work runs off the UI thread. DB.dismiss() sits after
                                        // the try/catch, so the dialog is closed on success, on a
                                        // false result and after any Throwable.
                                        Thread THT = new Thread(new Runnable2(DB) {
                                            @Override
                                            public void run() {
                                                try {
                                                    boolean RunSts = false;


                                                    AppData.SCH2NoToast("MakeAutoGaishuuByRetsu start");
                                                    RunSts = AppPh20Application.m_GaisyuuProcessSatus.MakeAutoGaishuuByRetsu2021();
                                                    AppData.SCH2NoToast("MakeAutoGaishuuByRetsu end");


                                                    // A false result from outline creation is reported
                                                    // as missing single-tree recognition.
                                                    if (RunSts == true) {
                                                        //外周の描画
                                                        m_pApp.GetDrawManage().BufferMapTRANSPARENT();

                                                        // This drawing call runs on the worker thread. Only
                                                        // the view invalidation and the Toast are posted to
                                                        // the UI thread.
                                                        pappPointa.GetDrawingView().DrawAutoByCircleOrGaishuu();

                                                        ActFreedPictActivity.m_handler.post(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                try {
                                                                    pappPointa.GetBaseViewRaster().invalidate2();
                                                                } catch (Throwable t) {
                                                                    t.toString();
                                                                }

                                                            }
                                                        });
                                                        // The volume is computed after the invalidation has
                                                        // been posted, not after it has run.
                                                        AppPh20Application.m_GaisyuuProcessSatus.GetGaisyuuZaiseki2021();
                                                    } else {
                                                        //Toastは UIスレッドで表示する
                                                        ActFreedPictActivity.m_handler.post(() -> Toast.makeText(pappPointa, "単木認識を行って下さい", Toast.LENGTH_SHORT).show());

                                                    }

                                                } catch (Throwable t) {
                                                    AppData.SCH2(t.toString());
                                                }
                                                DB.dismiss();
                                            }
                                        });
                                        // Handler() with no argument binds to the looper of the
                                        // calling thread, which here is the dialog callback on the
                                        // UI thread. The worker starts 40 ms after scheduling, and
                                        // DB.show() runs right after this call, so the progress
                                        // dialog is requested before the worker can dismiss it.
                                        Handler HH = new Handler();
                                        HH.postDelayed(new Runnable2(THT) {
                                            @Override
                                            public void run() {
                                                Thread X = (Thread) m_HolderObject;
                                                X.start();
                                            }
                                        }, 40);
                                        DB.show();
                                    }
                                }
                            }
                        });
                    }
                }
            }

        } else if (Id == R.id.dr_CalcResult) {
            //外周がある場合は外周の材積を表示する
            if (AppPh20Application.m_GaisyuuProcessSatus.isZaisekiEnable() == true) {
                //基準が未設定の場合は計算打ち切り
                if (!m_pApp.GetCoordinateManageArray().GetCoordManage(AppPh20Application.GetShowJushuIndex()).CheckKijunDataByLineOrKeikyuu()) {
                    Toast.makeText(pappPointa, "基準スケールを指示してください", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The volumes are recomputed so that m_GaisyuuMulchi holds current values before
                // they are read.
                AppPh20Application.m_GaisyuuProcessSatus.GetGaisyuuZaiseki2021();

                ArrayList<CWoodMaster> pCWoodMasterArray = m_pApp.GetCalcConfig().GetWoodMaster();

                String strResult = "";

                // Length and void values always come from wood master 0. Wood data entry 1 is read
                // only when the second outline slot has an area.
                String Str1 = String.format("%.2f", pCWoodMasterArray.get(0).GetWoodData().get(0).GetZaichou());
                String Str2 = String.format("%.3f", pCWoodMasterArray.get(0).GetWoodData().get(0).GetKuugeki());


                // Slot 0 and slot 1 hold the two species. Both slots are read even when only the
                // first one is printed.
                GaisyuuMulchi pMulchiArray[] = AppPh20Application.m_GaisyuuProcessSatus.m_GaisyuuStatus.m_GaisyuuMulchi;
                double f1 = pMulchiArray[0].m_dbGaishuuMenseki;
                double m1 = pMulchiArray[0].m_dbGaishuuZaiseki;
                double f2 = pMulchiArray[1].m_dbGaishuuMenseki;
                double m2 = pMulchiArray[1].m_dbGaishuuZaiseki;

                String Mensiki = String.format("%.3f", jkeisan.suti_cut(f1, 3, 3));
                String Zaiseki = String.format("%.3f", jkeisan.suti_cut(m1, 3, 3));

                strResult = pCWoodMasterArray.get(0).GetWoodData().get(0).GetJushu() + "\n";
                strResult += "面積:" + Mensiki + " ㎡\n";
                strResult += "材積:" + Zaiseki + " ㎥\n";
                // The formula line only shows the inputs. The printed volume is
                // m_dbGaishuuZaiseki, not a value recomputed from these strings.
                strResult += "( 面積(" + Mensiki + ") * 材長(" + Str1 + ") * 空隙(" + Str2 + ") )";
                strResult += "\n\n";

                // The same cut value of f2 decides whether the second species is printed at all.
                if (jkeisan.suti_cut(f2, 3, 3) > 0) {
                    Str1 = String.format("%.2f", pCWoodMasterArray.get(0).GetWoodData().get(1).GetZaichou());
                    Str2 = String.format("%.3f", pCWoodMasterArray.get(0).GetWoodData().get(1).GetKuugeki());

                    Mensiki = String.format("%.3f", jkeisan.suti_cut(f2, 3, 3));
                    Zaiseki = String.format("%.3f", jkeisan.suti_cut(m2, 3, 3));

                    strResult += pCWoodMasterArray.get(0).GetWoodData().get(1).GetJushu() + "\n";
                    strResult += "面積:" + Mensiki + " ㎡\n";
                    strResult += "材積:" + Zaiseki + " ㎥\n";
                    strResult += "( 面積(" + Mensiki + ") * 材長(" + Str1 + ") * 空隙(" + Str2 + ") )";

                }

                JAlertDialog2.showHai(pappPointa, "外周結果", strResult);


            } else {
                //外周が無い場合は単木の結果を表示する
                if (m_pApp.GetCircleList().size() == 0) {
                    Toast.makeText(pappPointa, "単木認識を行ってください", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Without a scale reference only log counts are shown, with no volume.
                if (!m_pApp.GetCoordinateManageArray().GetCoordManage(AppPh20Application.GetShowJushuIndex()).CheckKijunDataByLineOrKeikyuu()) {
                    //基準未設定時は本数のみ表示
                    ArrayList<JDCircleKeikyuu>[] pPartitionCircles = JDCircleKeikyuuController.getJusyuInddexerSplit2021(m_pApp.GetCircleList());
                    String strDisp = "";
                    // Partition 0 is always printed, even when it is empty. Partition 1 is skipped
                    // when it has no logs. Species names come from wood data entry ii of wood
                    // master 0.
                    for (int ii = 0; ii < 2; ii++) {
                        int MaxRetsuDiscreasSources = pPartitionCircles[ii].size();
                        if (ii > 0) {
                            if (pPartitionCircles[ii].size() == 0) continue;
                        }
                        strDisp += "樹種:" + m_pApp.GetCalcConfig().GetWoodMaster().get(0).GetWoodData().get(ii).GetJushu();
                        strDisp += "　";
                        strDisp += "本数:" + MaxRetsuDiscreasSources + "本" + "\n\n";
                    }
                    JAlertDialog2.showHai(pappPointa, "本数表示", strDisp);
                    return;
                } else {
                    String strDisp = m_pApp.GetCoordinateManageArray().GetCalcResultByNormalTanboku2021();
                    JAlertDialog2.showHai(pappPointa, "単木結果", strDisp);


                }

            }


        } else if (Id == R.id.dr_EditPnt) {

            if (m_pApp.GetCircleList().size() <= 0) {
                Toast.makeText(pappPointa, "単木認識を実行してください", Toast.LENGTH_SHORT).show();
                return;
            }

            //座標配列の編集モード設定
            m_pApp.GetCoordinateManageArray().SetInitEditPntStatus();

            if (pCoodArray.GetMakeType() == CCoordinateManageArray.VertexMakeType.MAKETYPE_AUTO_GAISHUU) {
                brMainWindow pWnd1 = pappPointa.getMainDrawWindow();
                if (pWnd1.GetApexInfo() != null) {
                    ModelessOfVecEdit pDlg = pWnd1.GetApexInfo().GetVecEditInfo();
                    if (pDlg != null) {
                        pDlg.ClearDelUndoCircle();
                    }
                }

                Button btn = findViewById(R.id.dr_EditPnt);
                // The two states are told apart only by the label. "編集" starts automatic editing,
                // and " 編集 " with surrounding spaces registers the edits and closes the editor.
                if (btn.getText() == "編集") {
                    //自動編集モードを実行する
                    AppPh20Application.m_GaisyuuProcessSatus.m_GaisyuuStatus.clearAll();
                    m_pApp.GetDrawManage().BufferMapTRANSPARENT();
                    m_pApp.GetCoordinateManageArray().UpdateTanbokuKeikyuuRetsuData(0, -1, true);
                    pappPointa.GetDrawingView().DrawAutoByCircleOrGaishuu();

                    UpdateMenuBtnStatus(6);
                    //自動編集モード表示
                    ShowModelessByVecEdit();
                    //フリーボタンを選択状態にする
                    m_apexInfo.GetVecEditInfo().ChangeEditButtonColor(R.id.btn_Free);

                } else if (btn.getText() == " 編集 ") {
                    m_pApp.GetCoordManualContoroll().RegistEditPnt(pappPointa);
                    UpdateMenuBtnStatus(5);
                    if (m_apexInfo != null) {
                        m_apexInfo.CloseVecEdit();
                    }
                }

            }


        } else if (Id == R.id.dr_draw_AllDelete) {

            // The prefix depends on the current mode. DRAW_MODE_AUTO_EDIT_MOVE and every mode not
            // listed get no prefix.
            String strPrompt = "";
            if (m_pApp.GetCoordManualContoroll().GetDrawOpeMode() != CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE) {

                switch (m_pApp.GetCoordManualContoroll().GetDrawOpeMode()) {
                    case DRAW_MODE_BASELINE:
                    case DRAW_MODE_TAKAKU:
                        strPrompt = "頂点作成中です。\r\n頂点作成を終了して";
                        break;
                    case DRAW_MODE_EDIT:

                    case DRAW_MODE_AUTO_EDIT_ADD:
                    case DRAW_MODE_AUTO_EDIT_DELETE:
                    case DRAW_MODE_FREE:
                        strPrompt = "編集中です。\r\n編集を終了して";
                        break;
                    default:
                        break;
                }
            }
            String x = strPrompt + "全削除を行いますか?\n(UNDOも削除されます)";
            JAlertDialog2.showMessageType2Dismiss(pappPointa, "全削除確認", x, "はい", "いいえ", new Dismiss2() {
                @Override
                public void DissmasFunction(Bundle ResBundle, boolean RetCode) {

                    if (ResBundle != null) {
                        if (ResBundle.getBoolean("result") == true) {
                            try {
                                // clearAll runs before BackDrawMode and the button update. Any
                                // Throwable is only logged, so later steps may be skipped.
                                m_pApp.clearAll();

                                pappPointa.BackDrawMode();

                                UpdateMenuBtnStatus(7);
                                // The buffer is cleared and redrawn only when a draw view exists.
                                if (pappPointa.m_axBroad.GetDrawView() != null) {
                                    m_pApp.GetDrawManage().BufferMapTRANSPARENT();
                                    pappPointa.GetDrawingView().invalidate();
                                }

                            } catch (Throwable t) {
                                AppData.SCH2(t.toString());
                            }
                        }
                    }
                }
            });
        } else if (Id == R.id.dr_baseLineTwoPnt) {

            // Per the comments below, 0 is a baseline, 1 a single reference circle and 2 multiple
            // reference diameters. Any other value does nothing.
            int nKijunType = m_pApp.GetCalcConfig().GetKijunTypeX3();
            if (nKijunType == 0) {
                //基準線
                UpdateMenuBtnStatus(m_pApp.GetCoordManualContoroll().GetDrawOpeMode() == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE ? 8 : 9);
            } else if (nKijunType == 1 || nKijunType == 2) {
                //基準点（単一円）or基準径級（複数）

                if (m_pApp.GetCircleList().size() <= 0) {
                    Toast.makeText(pappPointa, "単木認識を行ってください", Toast.LENGTH_SHORT).show();
                    return;
                }
                //表示されている外周を破棄
                if (AppPh20Application.m_GaisyuuProcessSatus.isCircleKeikyuuBuffer() == true) {
                    AppPh20Application.m_GaisyuuProcessSatus.m_GaisyuuStatus.clearAll();
                    m_pApp.GetDrawManage().BufferMapTRANSPARENT();
                    pappPointa.GetDrawingView().DrawAutoByCircleOrGaishuu();
                    pappPointa.GetBaseViewRaster().invalidate2();
                }

                if (m_pApp.GetCoordManualContoroll().GetDrawOpeMode() == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE) {

                    if (nKijunType == 1) {
                        //単一円
                        KijunKeiBtnStart2022();
                        return;

                    } else {
                        // FukusuuKijunKeiBtnStart2022 is used only when MulchiKeikyuuSetStarter
                        // returns false.
                        if (!MulchiKeikyuuSetStarter(view)) {
                            FukusuuKijunKeiBtnStart2022();
                        }
                        return;
                    }

                } else {
                    // While any draw mode is active, this button stops the setting through
                    // KijunLineBtnStop2022, for both circle types.
                    KijunLineBtnStop2022();
                }
            }


        } else if (Id == R.id.dr_StartKijunSen) {
            KijunLineBtnStart2022();
        } else if (Id == R.id.dr_StartKijunKei) {
            KijunKeiBtnStart2022();


        } else if (Id == R.id.dr_StartFukuKijunKei) {
            FukusuuKijunKeiBtnStart2022();
        } else if (Id == R.id.dr_StopKijunSen) {
            //基準線終了
            KijunLineBtnStop2022();
        } else if (Id == R.id.dr_StoptKijunKei) {
            KijunKeiBtnStop2022();
        } else if (Id == R.id.dr_ZoomPlus) {
            // Each step equals the minimum zoom. For example, a minimum of 0.5 and a current zoom
            // of 2.0 give 2.5 on plus and 1.5 on minus.
            float fMin = pappPointa.GetBaseViewRaster().GetZoomMinSize();
            float Zoom = pappPointa.GetBaseViewRaster().GetZoomSclide();
            pappPointa.GetBaseViewRaster().UpdateZooming(1.0f, Zoom + fMin);
        } else if (Id == R.id.dr_ZoomMinus) {
            float fMin = pappPointa.GetBaseViewRaster().GetZoomMinSize();
            float Zoom = pappPointa.GetBaseViewRaster().GetZoomSclide();
            pappPointa.GetBaseViewRaster().UpdateZooming(1.0f, Zoom - fMin);
            pappPointa.GetBaseViewRaster().invalidate2();
        } else if (Id == R.id.dr_Zoom1) {

            pappPointa.GetBaseViewRaster().UpdateZooming(1.0f, 1.0f);

        } else if (Id == R.id.dr_ZoomMax) {

            pappPointa.GetBaseViewRaster().UpdateZooming(2.0f, 10.0f);

        } else if (Id == R.id.dr_ClearKijunKei) {
            JAlertDialog2.showMessageType2Dismiss(pappPointa, "確認", "基準をClearしますか？", "はい", "いいえ", new Dismiss2() {@Override public void DissmasFunction(Bundle ResBundle, boolean RetCode){

                if (ResBundle != null) {
                    if (ResBundle.getBoolean("result") == true) {
                        Toast.makeText(pappPointa, "基準径級情報をクリアしました", Toast.LENGTH_SHORT).show();
                        // Both the single reference circle and the multiple reference list are
                        // cleared, then the row data of coordinate manager 0 is rebuilt.
                        m_pApp.GetCoordinateManageArray().GetCoordManage(0).SetMarutaKeikyuuCircle(null);
                        m_pApp.GetCoordinateManageArray().GetCoordManage(0).m_pKijunKeikyuuCircles2B.m_pKijunKeikyuuCircles2.clear();
                        m_pApp.GetCoordinateManageArray().UpdateTanbokuKeikyuuRetsuData(0, -1, true);

                        pappPointa.GetDrawingView().DrawAutoByCircleOrGaishuu();
                        pappPointa.GetBaseViewRaster().invalidate2();
                    }
                }
            }});
        } else if (Id == R.id.dr_JushuSplit) {
            SetJushuSplitOpe();
            return;
        } else if (Id == R.id.dr_draw_ColorNinshiki) {
            try {
                if (m_pApp.GetCircleList().size() <= 0) {
                    Toast.makeText(pappPointa, "単木認識を行ってください", Toast.LENGTH_SHORT).show();
                    return;
                }
                // With no shipper entries the button does nothing and shows no message.
                if (JDCircleKeikyuuKyotoCaller.GetNinushiListtoArray(m_pApp.GetCircleList(), false).size() == 0) {

                    return;
                }
                view.setOnCreateContextMenuListener(new ActzContextMenuSupport.OnCreateContextMenuListener2(null) {
                    @Override
                    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

                        pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(menu, "全認識", 1000, 0, null, new ActzContextMenuSupport.JActivityContextMenuCallback() {
                            @Override
                            public void CallbackJump(Object pHOLDER) {
                                String strMessage = "全認識を行うと既存設定した荷主も上書きされます。よろしいですか？";
                                JAlertDialog2.showMessageType2Dismiss(pappPointa, "確認", strMessage, "はい", "キャンセル", (bundle, z) -> JAlertDialog2.isOk(bundle, z));
                            }
                        });
                        pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(menu, "未設定のもののみ", 1000, 1, null, new ActzContextMenuSupport.JActivityContextMenuCallback() {
                            @Override
                            public void CallbackJump(Object pHOLDER) {
                            }
                        });
                    }
                });


                view.performLongClick();
            } catch (Throwable t) {
                AppData.SCH2(t.toString());
            }
        } else if (Id == R.id.btn_ShowKeikyuu) {
            m_pApp.GetCalcConfig().SetShowKeikyuu(!m_pApp.GetCalcConfig().GetShowKeikyuu());
            //再描画する
            m_pApp.GetDrawManage().BufferMapTRANSPARENT();
            pappPointa.GetDrawingView().DrawAutoByCircleOrGaishuu();
            pappPointa.GetBaseViewRaster().invalidate2();
            return;
        } else if (Id == R.id.btn_keikyuuKirikae) {

            // While diameters are hidden, the first press only shows them and resets the decimal
            // setting to 0, without cycling.
            if (!m_pApp.GetCalcConfig().GetShowKeikyuu()) {
                m_pApp.GetCalcConfig().SetShowKeikyuu(!m_pApp.GetCalcConfig().GetShowKeikyuu());
                m_pApp.GetCalcConfig().SetKeikyuuShousuu(0);

                //再描画する
                m_pApp.GetDrawManage().BufferMapTRANSPARENT();
                pappPointa.GetDrawingView().DrawAutoByCircleOrGaishuu();
                pappPointa.GetBaseViewRaster().invalidate2();
                return;
            }


            // With this mode and property on, the setting cycles 0, 1, 2, 3 and back to 0; a value
            // of 3 fails the <= 2 test and wraps. Otherwise it toggles between 0 and 1.
            if (pappPointa.isKyotoDaon() && AppData.m_Configsys.GetPropBoolean("色認識率表示")) {
                if (m_pApp.GetCalcConfig().GetKeikyuuShousuu() <= 2) {
                    m_pApp.GetCalcConfig().SetKeikyuuShousuu(m_pApp.GetCalcConfig().GetKeikyuuShousuu() + 1);
                } else {
                    m_pApp.GetCalcConfig().SetKeikyuuShousuu(0);
                }
            } else {
                int nDmy = m_pApp.GetCalcConfig().GetKeikyuuShousuu();
                m_pApp.GetCalcConfig().SetKeikyuuShousuu(nDmy == 0 ? 1 : 0);
            }


            //再描画する
            m_pApp.GetDrawManage().BufferMapTRANSPARENT();
            pappPointa.GetDrawingView().DrawAutoByCircleOrGaishuu();
            pappPointa.GetBaseViewRaster().invalidate2();


        } else if (Id == R.id.btn_KukeiZokusei) {
            // Rectangle attributes are refused while an outline exists, before the log-count
            // check.
            if (AppPh20Application.m_GaisyuuProcessSatus.isCircleKeikyuuBuffer()) {
                Toast.makeText(pappPointa, "外周がある場合は使用できません", Toast.LENGTH_SHORT).show();
                return;
            }
            if (m_pApp.GetCircleList().size() <= 0) {
                Toast.makeText(pappPointa, "単木認識を行ってください", Toast.LENGTH_SHORT).show();
                return;
            }
            //矩形属性のオプション画面を表示
            if (m_pApp.GetCoordManualContoroll().GetDrawOpeMode() == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE) {
                RelativeLayout pKukeiDlg = pappPointa.m_axBroad2.PushView(CKukeiOptionDlg.class.getName(), -4);
                if (pKukeiDlg != null) {
                    pKukeiDlg.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                }
                return;
            }
            if (m_pApp.GetCoordManualContoroll().GetDrawOpeMode() == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KUKEI_NINUSHI
                    || m_pApp.GetCoordManualContoroll().GetDrawOpeMode() == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KUKEI_DELETE
                    || m_pApp.GetCoordManualContoroll().GetDrawOpeMode() == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KUKEI_SANCHI) {
                UpdateMenuBtnStatus(15);
                return;
            }
        } else if (Id == R.id.btn_RenzokuZokusei) {
            if (m_pApp.GetCircleList().size() <= 0) {
                Toast.makeText(pappPointa, "単木認識を行ってください", Toast.LENGTH_SHORT).show();
                return;
            }
            //連続選択のオプション画面を表示
            if (m_pApp.GetCoordManualContoroll().GetDrawOpeMode() == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE) {

                CRenzokuOptionDlg pRenzokuDlg = (CRenzokuOptionDlg) pappPointa.m_axBroad2.PushView(CRenzokuOptionDlg.class.getName(), -4);
                if (pRenzokuDlg != null) {
                    pRenzokuDlg.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                    //連続指定イベント
                    pRenzokuDlg.setRenzokuOptionCallback(new JSimpleCallback() {
                        @Override
                        public void CallbackJump(int dmy) {
                            // The callback may arrive outside the UI thread, so the button
                            // restyling is posted to the handler.
                            ActFreedPictActivity.m_handler.post(() -> {
                                //連続選択ボタンをON、登録ボタンをOFF表示にする
                                View btn = pappPointa.getMainDrawWindow().findViewById(R.id.btn_RenzokuZokusei);
                                btn.setBackground(getResources().getDrawable(R.drawable.resist_on));
                                View btnEdit = findViewById(R.id.dr_Resist);
                                btnEdit.setBackground(getResources().getDrawable(R.drawable.resist_off));
                            });
                        }
                    });
                }

            } else if (m_pApp.GetCoordinateManageArray().GetCoordManage(m_pApp.GetDrawManage().GetShowRetsuIndex()).GetRenzokuEditArray().GetRenzokuEdit().size() <= 0) {
                JAlertDialog2.showMessageType2Dismiss(pappPointa, "確認", "丸太が選択されておりません。\n連続選択を終了します。\nよろしいですか？", "はい", "キャンセル", new Dismiss2() {
                    @Override
                    public void DissmasFunction(Bundle ResBundle, boolean RetCode) {
                        if (ResBundle != null) {
                            if (ResBundle.getBoolean("result") == true) {
                                // Clearing the data, switching the flag off and setting
                                // DRAW_MODE_NONE all happen before the button is restyled and the
                                // outline data is redrawn.
                                m_pApp.GetCoordinateManageArray().GetCoordManage(m_pApp.GetDrawManage().GetShowRetsuIndex()).ClearRenzozkuEditData();
                                m_pApp.GetCoordManualContoroll().SetDrawOpeFlg(false);
                                m_pApp.GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE);
                                int btnColor = R.id.btn_RenzokuZokusei;
                                findViewById(btnColor).setBackground(getResources().getDrawable(R.drawable.resist_off));
                                Button btnDisp = findViewById(btnColor);
                                btnDisp.setText("連続選択");
                                DrawMakeGaishuuData();
                                pappPointa.GetBaseViewRaster().invalidate2();
                            }
                        }
                    }
                });
            } else if (m_pApp.GetCoordManualContoroll().GetDrawOpeMode() == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_RENZOKU_NINUSHI) {
                UpdateMenuBtnStatus(16);
            } else if (m_pApp.GetCoordManualContoroll().GetDrawOpeMode() == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_RENZOKU_SANCHI) {
                UpdateMenuBtnStatus(17);
            }
        }
    }
}
