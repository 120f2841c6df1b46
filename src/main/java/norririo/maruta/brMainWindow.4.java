package norririo.maruta;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import be.solvifen.base.jbaseBitmap;
import be.solvifen.base.jbaseColor;
import be.solvifen.base.jbaseFile;
import be.solvifen.base.primitive.Colormake_dataContoroller;
import be.solvifen.base.primitive.JDCircle;
import be.solvifen.base.primitive.JDCircleString;
import be.solvifen.kensyuucommonlib.dnz.dfSmzInterData;
import java.util.ArrayList;

import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

import norririo.maruta.base.AppData;
import norririo.maruta.base.JSimpleCallback;
import norririo.maruta.base.primitiv.JDCircleKeikyuu;
import norririo.maruta.base.primitiv.JDCircleKeikyuuController;
import norririo.maruta.base.primitiv.JDCircleKeikyuuKyotoCaller;
import norririo.maruta.broadsupport.AxViewBase;
import norririo.maruta.childDialog.JAlertDialog2;
import norririo.maruta.data.CCoordinateManage;
import norririo.maruta.data.CCoordinateManualControl;
import norririo.maruta.deepleaning.CDeepLbase;
import norririo.maruta.modelessdlg.ModelessOfCircleDrawConf;
import norririo.maruta.modelessdlg.ModelessOfVecEdit;
import norririo.maruta.traceflikker.vxSidePopPanelVision;

public class brMainWindow extends AxViewBase implements
        View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener, AdapterView.OnItemSelectedListener
{
    //////////////////////////////////////////////////////////////////////////////
    // 変数定義
    //////////////////////////////////////////////////////////////////////////////
    ActFreedPictActivity pappPointa = null;                     // アプリのインスタンス
    AppPh20Application m_pApp = null;
    private JMiniApexInfoWnd m_apexInfo = null;       // モードレス接続
    vxSidePopPanelVision m_pConfPanel = null;

    /**
     * Re-runs color recognition on the logs and sets the shipper attribute (4) from the shipper
     * palette. Returns false on any failure; attributes already set on earlier circles are kept.
     */
    protected boolean Ninusi_ColorNinsiki(String sPic2, ArrayList<JDCircleKeikyuu> paCircle)
    {
        try {
            int c = paCircle.size();
            ArrayList<JDCircle> paCircle2 = new ArrayList<JDCircle>();
            for (int i = 0; i < c; i++) {
                // Works on plain JDCircle copies so masking and recognition never touch the stored
                // circles.
                paCircle2.add(new JDCircle(paCircle.get(i).x, paCircle.get(i).y, paCircle.get(i).radius));
            }
            CDeepLbase baseDeeplDlg123 = new CDeepLbase(pappPointa);
            StringBuilder sb123 = new StringBuilder();
            Bitmap bmcheckimage = jbaseBitmap.LoadRaster(sPic2, sb123);//入力画像
            Bitmap bmcheckimage2 = jbaseBitmap.GengaOfCircleMasks(pappPointa, bmcheckimage,paCircle2);//マスク処理入り入力画像
            bmcheckimage2.getConfig();

            Mat input = new Mat();
            Utils.bitmapToMat(bmcheckimage2, input);
            Mat img2 = new Mat();
            // OpenCV code 3 is COLOR_RGBA2BGR: it drops the alpha channel that bitmapToMat
            // produces and swaps to BGR order.
            Imgproc.cvtColor(input, img2, 3);

            String sColorInputFn = ActFreedPictActivity.GetKennsyuuGenbaPath() + "colorindex荷主.bin";
            Colormake_dataContoroller colorpalette = new Colormake_dataContoroller();
            // A failed load does not stop the run; it only triggers a media scan of the file, and
            // recognition goes on with whatever palette was loaded.
            boolean bCOLORfileLd = colorpalette.FileLoad(sColorInputFn);
            if (!bCOLORfileLd) {
                jbaseFile.MediaScan2(pappPointa, sColorInputFn);
            }
            dfSmzInterData pdZokuseig = dfSmzInterData.SearchItemHeadder(
                    AppPh20Application.m_pProcessOfKyotoKobetsu, "荷主");
            if (pdZokuseig == null) {
                JAlertDialog2.showHai(pappPointa, "確認", "荷主の選択数が０です。\n色分類できません");
                return false;
            }

            //選んだ荷主の数よりも荷主カラーの値が多いときは減らしてあげる処理
            int MinusNums;
            // The palette is cut to the number of selected shippers so each remaining color index
            // maps to one selector entry.
            MinusNums = colorpalette.m_Colorpalette.size() - pdZokuseig.m_zokuSelecters.size();
            if (MinusNums > 0) {
                // Deletes from the end until exactly as many colors as selectors remain, e.g. 5
                // colors and 3 selectors removes indices 4 and 3. The `!=` stop only works because
                // MinusNums > 0 is checked first.
                for (int i = colorpalette.m_Colorpalette.size() - 1; i != ((pdZokuseig.m_zokuSelecters.size() - 1)); i = i - 1) {
                    colorpalette.m_Colorpalette.remove(i);
                }

            }

            //選択荷主群から抽出したカラー色からcolorindex.binファイルから色認識をかけるための配列を作って振り分ける処理
            int spVecSize = colorpalette.m_Colorpalette.size();
            jbaseColor.HSV_Range[] m_pSchKey = new jbaseColor.HSV_Range[spVecSize];
            for (int t = 0, tend = spVecSize; t < tend; t++) {
                jbaseColor.HSV_Range orange = colorpalette.GetColorHSVRange(t);
                m_pSchKey[t] = orange;
            }
            ArrayList<JDCircleString> KekkaFoRing = baseDeeplDlg123.JavaGetColorWorldAreaMatome2(img2, paCircle2, m_pSchKey, null);

            //色判定
            int c2 = KekkaFoRing.size();
            // Results are applied to the circles by position, so a count mismatch would attach
            // colors to the wrong logs.
            if ((c2 != paCircle.size())) {
                AppData.SCH2NoToast("c != paCircle2.size() Error!");
                return false;
            }

            for (int i = 0; i < c2; i++) {
                String sWorldSiteui = KekkaFoRing.get(i).m_zokusei;

                // Attribute 11 always gets the raw recognized color string, even when it maps to
                // no shipper.
                JDCircleKeikyuu.SetKobetsuZokusei(paCircle.get(i), 11, sWorldSiteui);
                int ZokuseiNumBES = colorpalette.GetNinsikiColor(sWorldSiteui);
                // A color index of -1 (unrecognized) or one past the selector list leaves the
                // shipper attribute unchanged.
                if ((pdZokuseig.m_zokuSelecters.size() > ZokuseiNumBES)) {
                    if( ZokuseiNumBES != -1 ) {
                        //文字列選択項目番号
                        String sWorldSiteuiMUG = pdZokuseig.m_zokuSelecters.get((int) ZokuseiNumBES);
                        JDCircleKeikyuu.SetKobetsuZokusei(paCircle.get(i), 4 /* 荷主 */, sWorldSiteuiMUG);
                    }
                }
            }

            // Redraw only after all attributes are set so the drawing reflects the new shipper
            // colors.
            pappPointa.GetDrawingView().DrawAutoByCircleOrGaishuu();
            pappPointa.GetBaseViewRaster().invalidate2();
        } catch (Throwable e) {
            AppData.SCH2(e.toString());
            return false;
        }
        return true;
    }

    /**
     * Leaves the current drawing mode and restores the matching menu state. Returns 1 when the
     * cancel was handled, 0 when no mode applied, so the caller can fall back.
     */
    @Override
    public int OnCancel()
    {
        // CIRCLE_MIN/MAX are counted as handled even though nothing is done for them.
        int dayo = 1;
        CCoordinateManage coord = m_pApp.GetCoordinateManageArray().GetCoordManage( m_pApp.GetDrawManage().GetShowRetsuIndex() );
        coord.GetCoordMakeManage();
        CCoordinateManualControl.DrawModeStatus mode = m_pApp.GetCoordManualContoroll().GetDrawOpeMode();
        if( mode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_BASELINE ){
            UpdateMenuBtnStatus(1);
        }else if( mode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_TAKAKU ){
            UpdateMenuBtnStatus(3);
        }else if( mode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_EDIT ||  mode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_MANUAL_ADD || mode == CCoordinateManualControl.DrawModeStatus.DRAQ_MODE_MANUAL_DELETE ){
            // Edited points are registered before the menu switch, so cancel keeps the edits
            // instead of discarding them.
            m_pApp.GetCoordManualContoroll().RegistEditPnt(pappPointa);
            UpdateMenuBtnStatus(5);
            if( m_apexInfo != null ) {
                m_apexInfo.CloseVecEdit();
            }
        }else if( mode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KIJUNLINE ){
            UpdateMenuBtnStatus(9);
        } else if (mode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KIJUN_KEIKYUU) {
            UpdateMenuBtnStatus(13);
            // Fires any callback left waiting by the standard-diameter button.
            RestartEditCallback();
        } else if (mode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AUTO_EDIT_ADD || mode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AUTO_EDIT_DELETE || mode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AUTO_EDIT_MOVE || mode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_FREE || mode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KJOBETSUZOKUSEI) {
            m_pApp.GetCoordManualContoroll().RegistEditPnt(pappPointa);
            UpdateMenuBtnStatus(5);
            if( m_apexInfo != null ) {
                m_apexInfo.CloseVecEdit();
            }
        } else if (mode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AREA_LIMIT) {
            m_pApp.GetCoordManualContoroll().SetDrawOpeFlg(false);
            m_pApp.GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE);
            pappPointa.GetBaseViewRaster().invalidate2();
            // The view switch to 38 is posted so it runs after this cancel handling has returned.
            new Handler().post(new Runnable() {
                public void run() {
                    pappPointa.m_axBroad.SelectViewPushBxCube(38);
                }
            });

        } else if (mode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_CIRCLE_MIN || mode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_CIRCLE_MAX) {
            // 何もしない
        } else if (mode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_JUSHU_SPLIT) {
            UpdateMenuBtnStatus(11);
        } else if( mode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KUKEI_NINUSHI || mode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KUKEI_DELETE || mode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KUKEI_SANCHI) {
            UpdateMenuBtnStatus(15);
        } else if( mode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_RENZOKU_NINUSHI || mode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_RENZOKU_SANCHI) {
            m_pApp.GetCoordinateManageArray().GetCoordManage( m_pApp.GetDrawManage().GetShowRetsuIndex() ).ClearRenzozkuEditData();
            m_pApp.GetCoordManualContoroll().SetDrawOpeFlg(false);
            m_pApp.GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE);
            View layoutBtn2 = findViewById(R.id.btn_RenzokuZokusei);
            layoutBtn2.setBackground(getResources().getDrawable(R.drawable.resist_off));
            ((Button) findViewById(R.id.btn_RenzokuZokusei)).setText("連続選択");
            DrawMakeGaishuuData();
            pappPointa.GetBaseViewRaster().invalidate2();
        } else if (mode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_CIRCLE_DRAW_CONF) {
            // With no panel open there is nothing to close, so the cancel is reported as
            // unhandled.
            if (m_apexInfo != null) {
                m_apexInfo.CloseCircleDrawConf();
                m_pApp.GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE);
            } else {
                dayo = 0;
            }
        } else {
            dayo = 0;
        }
        return dayo;
    }

    @Override
    protected void OnLayoutInitialAfter()
    {
        View im = findViewById(R.id.dr_linearLayoutBottomsososiki);
        // The top of the bottom control bar sets the height available to the raster view.
        int yloc = im.getTop();
        pappPointa.GetBaseViewRaster().SetSizeXXX(1, -1, yloc);
        pappPointa.GetBaseViewRaster().SetLayoutCallBack(new JSimpleCallback(){
            public void CallbackJump(final int nSerialNumber){
                CreateRasterByLoadPic();
            }
        });
        pappPointa.GetBaseViewFukanRaster().SetSizeXXX(0, 0, 0);
        pappPointa.GetBaseViewFukanRaster().SetLayoutCallBack(new JSimpleCallback() {
            public void CallbackJump(final int nSerialNumber) {
                pappPointa.GetBaseViewFukanRaster().SetZoomSclide(0.f);
                pappPointa.GetBaseViewFukanRaster().AutoScrollSet();
            }
        });
        // Coming back from view 35 or 38 makes the buffer map transparent again.
        if (pappPointa.m_axBroad.GetUsedBackUpViewID() == 35 || pappPointa.m_axBroad.GetUsedBackUpViewID() == 38) {
            m_pApp.GetDrawManage().BufferMapTRANSPARENT();
        }
    }

    /**
     * Ends editing (mode NONE) before opening the settings view 35, so no drawing mode stays
     * active behind it.
     */
    public void OpenConfigDlg()
    {
        ((Button)findViewById(R.id.dr_EditPnt)).setBackgroundResource( R.drawable.circle_button );
        ((Button)findViewById(R.id.dr_EditPnt)).setText("編集");
        int Pagenuber = m_pApp.GetDrawManage().GetShowRetsuIndex();
        CCoordinateManage coord = m_pApp.GetCoordinateManageArray().GetCoordManage(Pagenuber);
        coord.GetCoordMakeManage();
        m_pApp.GetCoordManualContoroll().SetDrawOpeFlg(false);
        m_pApp.GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE);

        pappPointa.m_axBroad.SelectViewPushBxCube(35);

        //コントロールパネルを下寄せにする。
        RelativeLayout layout = (RelativeLayout) pappPointa.m_axBroad.GetCurrentView();
        if (layout != null) {
            layout.setGravity(Gravity.BOTTOM);
        }
    }
    /**
     * The button tag holds a pending JSimpleCallback. It is fired once with 1 and then cleared, so
     * a second call does nothing.
     */
    public void RestartEditCallback()
    {
        View btnAutoKeikyuu = findViewById(R.id.dr_StoptKijunKei);
        Object sc0 = btnAutoKeikyuu.getTag();
        if (sc0 != null) {
            JSimpleCallback scp0 = (JSimpleCallback) sc0;
            scp0.CallbackJump(1);
        }
        btnAutoKeikyuu.setTag(null);
    }
    /**
     * n is an index into the circle list; -1 means no circle is selected. Errors are swallowed, so
     * a bad index just stops the update.
     */
    public void SetKijunKeikyuuBySelectCircle(int n)
    {
        if (n != -1) {
            try {
                int idx = m_pApp.GetDrawManage().GetShowRetsuIndex();
                JDCircleKeikyuu ndc = m_pApp.GetCircleList().get(n);
                Paint settypePntAlphaWhite = new Paint(m_pApp.GetDrawManage().GetPaintEdit());
                Paint drawPaintWhiteLine;
                String sNinsiki = JDCircleKeikyuu.GetKobetsuZokusei(m_pApp.GetCircleList().get(n), 12);
                // Attribute 12 counts as set only when it is neither empty nor "0"; that picks
                // paint 1 instead of paint 0.
                if( sNinsiki != null && sNinsiki.compareTo("") != 0 && sNinsiki.compareTo("0") != 0 ){
                    drawPaintWhiteLine =m_pApp.GetDrawManage().GetPaintByIndex(1);
                }else {
                    drawPaintWhiteLine =m_pApp.GetDrawManage().GetPaintByIndex(0);
                }
                // Keeps the edit paint's color but takes the stroke width of the paint for the
                // circle's state.
                settypePntAlphaWhite.setStrokeWidth(drawPaintWhiteLine.getStrokeWidth());

                Canvas canvas = m_pApp.GetDrawManage().GetCanvas();
                canvas.drawCircle((float)ndc.x, (float)ndc.y, (float)ndc.radius, settypePntAlphaWhite);

                // Only position and radius are copied; the diameter value starts at 0 and is then
                // set to 0 through SetKeikyuuEditVal.
                JDCircleKeikyuu dc = new JDCircleKeikyuu(ndc.x, ndc.y, ndc.radius, 0.);	//とりあえずコピー

                CCoordinateManage coord = m_pApp.GetCoordinateManageArray().GetCoordManage(idx);
                coord.SetBuffKeikyuu(dc);
                coord.SetKeikyuuEditVal(pappPointa,0.);
            } catch (Throwable e) {
            }
        }
    }

    public void SetSeekBarPos(boolean bEnable, int nSeekId, int nVal)
    {
        ((SeekBar) findViewById(nSeekId)).setFocusable(bEnable);
        ((SeekBar) findViewById(nSeekId)).setProgress(nVal);
    }

    //丸太のデータ数を表⽰
    public void ShowMarutaHonsuu()
    {
        try {
            m_pApp.GetDrawManage().GetShowRetsuIndex();
            ArrayList<JDCircleKeikyuu> paCircle = m_pApp.GetCircleList();
            int c = paCircle.size();
            // An empty list clears the status text instead of showing zero.
            if (c > 0) {
                if (pappPointa.isKyotoDaon()) {
                    ArrayList<JDCircleKeikyuu> vec = paCircle;
                    new JDCircleKeikyuuController();
                    int OutputWorld = JDCircleKeikyuuKyotoCaller.GetMarutaDataSyukkaCount(vec);
                    int HontaiShu = JDCircleKeikyuuKyotoCaller.GetNinusshiCount(vec);

                    // %4d pads the total to four columns, e.g. 12 logs show as "全数  12".
                    String buf = String.format("全数%4d\n荷主数%d\n出荷%d", paCircle.size(), HontaiShu, OutputWorld);
                    ((TextView) findViewById(R.id.txt_Maruta_Status)).setText(buf);
                } else {
                    String buf = "認識数" + "\n" + (c) + "本";
                    ((TextView) findViewById(R.id.txt_Maruta_Status)).setText(buf);
                }
            } else {
                ((TextView) findViewById(R.id.txt_Maruta_Status)).setText("");
            }
        } catch (Throwable e) {
            AppData.SCH2(e.toString());
        }
    }


    //描画パネル
    public void ShowModelessByCircleDrawConfig()
    {
        try {
            // Any open side panel is removed first so it does not overlap the modeless panel.
            if( m_pConfPanel != null ){
                m_pConfPanel.RemoveViewingClearBX(true);
                m_pConfPanel = null;
            }

            int idx = m_pApp.GetDrawManage().GetShowRetsuIndex();
            CCoordinateManage coord = m_pApp.GetCoordinateManageArray().GetCoordManage( idx );
            coord.GetCoordMakeManage();
            // The mode is set before the panel opens so that OnCancel knows to close this panel.
            m_pApp.GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_CIRCLE_DRAW_CONF );

            m_apexInfo.SetCircleColorInfo( new ModelessOfCircleDrawConf( m_pApp, pappPointa, this ) );
            m_apexInfo.GetCircleColorInfo().SetCaption( "色・太さ設定" );
            m_apexInfo.GetCircleColorInfo().SetInitPos( 2 );
            m_apexInfo.SetZokuseiDataMaster();

            m_apexInfo.GetCircleColorInfo().SetOnItemClickCloseButton(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Closing by button matches OnCancel: close the panel and reset the
                            // mode to NONE.
                            m_apexInfo.CloseCircleDrawConf();
                            m_pApp.GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE);
                        }
                    });

        }
        catch (Throwable e) {
        }

    }
    public void ShowModelessByVecEdit()
    {
        try {
            m_apexInfo.SetVecEditInfo( new ModelessOfVecEdit( m_pApp, pappPointa, this ) );
            m_apexInfo.GetVecEditInfo().SetCaption( "編集" );
            m_apexInfo.GetVecEditInfo().SetInitPos( 2 );
            m_apexInfo.SetZokuseiDataMaster();
            // The editor gets the average and minimum radius at open time; later changes to the
            // circle list are not passed on.
            m_apexInfo.GetVecEditInfo().m_dbRadiusAverage = m_pApp.GetCircleAve();
            m_apexInfo.GetVecEditInfo().m_dbRadiusMin = m_pApp.GetCircleMin();

            m_apexInfo.GetVecEditInfo().SetOnItemClickCloseButton(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same steps as cancelling in edit mode: close the panel, register
                            // edited points, restore menu state 5.
                            m_apexInfo.CloseVecEdit();
                            m_pApp.GetCoordManualContoroll().RegistEditPnt(pappPointa);
                            UpdateMenuBtnStatus(5);
                        }
                    } );

            m_apexInfo.GetVecEditInfo().SetOnItemClickKijunButton(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each handler that returns true consumes the click; only when neither
                            // does, the standard type picks the routine.
                            if (SelectKijunorMultiKijun(v)) {
                                return;
                            }
                            if (MulchiKeikyuuSetStarter(v)) {
                                return;
                            }
                            if (m_pApp.GetCalcConfig().GetKijunTypeX3() == 1) {
                                RestartEditDlgKijunKeiBtn2022();
                            } else {
                                RestartEditDlgFukusuuKijunKeiBtn2022();
                            }
                        }
                    });
        }
        catch (Throwable e) {
        }
    }
}
