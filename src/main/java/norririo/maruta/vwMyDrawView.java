/*
 * Draws an overlay of circles, labels, reference lines and perimeter paths into a main bitmap held
 * by the application's draw manager, then shows the visible, zoomed part of it. On the first
 * changed layout a posted task sizes that bitmap to the view size divided by the zoom factor,
 * retrying every 200 ms until the base raster's bitmap for the shown column exists. onDraw copies
 * the scrolled, scaled window of the main bitmap into the draw manager's sub bitmap, paints it,
 * and then draws the circle being edited straight onto the screen canvas at screen scale.
 * Coordinate data, configuration and the circle list are shared through the application object and
 * the owner activity; most drawing methods return early while the draw manager has no canvas. An
 * Error during setup or drawing shows a toast and ends the app.
 */
package norririo.maruta;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import be.solvifen.base.jbaseCanvasLine;
import be.solvifen.base.jbaseMoji;
import be.solvifen.base.jkeisan;
import be.solvifen.base.primitive.JDPoint;
import be.solvifen.data.JMarutaKijunkeiMulchiController;
import be.solvifen.data.JMarutaKobetsu;
import be.solvifen.data.JMarutaKobetsuController;

import java.util.ArrayList;

import norririo.maruta.base.AppData;
import norririo.maruta.base.primitiv.JDCircle;
import norririo.maruta.base.primitiv.JDCircleKeikyuu;
import norririo.maruta.base.primitiv.JDCircleKeikyuuController;
import torvodor.maruta.base.primitiv.JFPoint;
import norririo.maruta.data.CCoordinateManage;
import norririo.maruta.data.CCoordinateManageArray;
import norririo.maruta.data.CCoordinateManualControl;
import norririo.maruta.data.CDrawManage;
import norririo.maruta.data.dfSmzInterData;
import norririo.maruta.broadsupport.AxChangeBroad;

/**
 * The view keeps no pixel buffers itself; the main and sub bitmaps and the canvas it draws into
 * all belong to the application's draw manager, so several callers can redraw the overlay through
 * the public Make and Draw methods.
 */
public class vwMyDrawView extends View {
    /**
     * Owner activity; it supplies the main window, the base raster (zoom, scroll, source bitmaps)
     * and the toolbar, and is ended on memory errors.
     */
    ActFreedPictActivity pappPointa = null;
    /**
     * Taken from the owner's activity; the cast requires the application class to be
     * AppPh20Application.
     */
    AppPh20Application m_pApp = null;
    /**
     * Radius limit in bitmap pixels; only an edited circle at or below it gets the zoom-dependent
     * thinning of its text outline.
     */
    private final float SMALL_RADIUS_34 = 34.0f;
    /**
     * True until the first layout that reports a change; it stops the setup task being posted
     * twice and makes SetSizeXXX refuse to resize before setup.
     */
    private boolean initial_layout = true;
    /**
     * Outline color of the edited circle, kept in 0..5 by ChangeFuchiColor and mapped to a color
     * in DrawEditSelectCircle.
     */
    private int m_nFuchiColorType = 0;

    /**
     * The view is created with the owner's activity as its context, so it lives in that activity's
     * window.
     */
    public vwMyDrawView(ActFreedPictActivity Owner) {
        super(Owner.getMarutaAcitivity());
        pappPointa = Owner;
        m_pApp = (AppPh20Application) Owner.getMarutaAcitivity().getApplication();
    }

    /**
     * Only passes the change on to View; the main bitmap keeps the size chosen by InitBitmapSize
     * on the first layout.
     */
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Setup is posted rather than run here, so it runs after this layout pass, when getWidth
        // and getHeight return the laid-out size; later layouts skip it because the flag is
        // cleared first.
        if (changed) {
            if (initial_layout) {
                initial_layout = false;
                new Handler().post(InitBitmapSize);
            }
        }
    }

    /**
     * Sets up the main bitmap once, then draws the first overlay; the Handler created in onLayout
     * runs it on the UI thread's looper.
     */
    private Runnable InitBitmapSize = new Runnable() {
        @Override
        public void run() {
            try {
                // With no main window or raster the task returns without re-posting, so setup is
                // abandoned rather than retried.
                if (pappPointa.getMainDrawWindow() == null) return;

                if (pappPointa.GetBaseViewRaster() == null) return;
                // The source image of the shown column is not loaded yet; the task re-posts itself
                // after 200 ms and keeps retrying until it is.
                if (pappPointa.GetBaseViewRaster().m_bitmap[m_pApp.GetDrawManage().GetShowRetsuIndex()] == null) {
                    new Handler().postDelayed(this, 200);
                    return;
                }

                int w;
                int h;
                w = getWidth();
                h = getHeight();

                float fRatio = 1.0f;
                // The bitmap is view size divided by zoom, so one bitmap pixel covers fRatio
                // screen pixels; a 1080x1920 view at zoom 2.0 gives a 540x960 bitmap. The zoom
                // must be positive for a usable size.
                fRatio = pappPointa.GetBaseViewRaster().GetZoomSclide();

                Bitmap bmp_t = Bitmap.createBitmap((int) (w / fRatio), (int) (h / fRatio), Bitmap.Config.ARGB_8888);

                // The bitmap is handed to the draw manager first, and the canvas, stroke width,
                // circle status and transparent clear follow in this order; GetCanvas is null for
                // the other methods until this runs.
                m_pApp.GetDrawManage().SetMainBitMap(bmp_t);

                m_pApp.GetDrawManage().CreateCanvas();

                m_pApp.GetDrawManage().ChangePaintStrokeWidth();

                m_pApp.GetDrawManage().UpdateCircleStatus();

                m_pApp.GetDrawManage().BufferMapTRANSPARENT();

                MakeWindowInitDraw();

                // The toolbar selection is posted as a separate task and any Throwable there is
                // swallowed, so a failure in it cannot undo the bitmap setup.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            pappPointa.m_axBroad.SelectViewPushBxCube(AxChangeBroad.BR_OTHER);
                        } catch (Throwable t) {
                        }
                    }
                });

                // Manual make type goes to MakeTakakuPoly; every other type goes to
                // DrawAutoByCircleOrGaishuu, which itself draws only for AUTO_GAISHUU.
                if (m_pApp.GetCoordinateManageArray().GetMakeType() == CCoordinateManageArray.VertexMakeType.MAKETYPE_MANUAL) {
                    pappPointa.GetDrawingView().MakeTakakuPoly();
                } else {
                    pappPointa.GetDrawingView().DrawAutoByCircleOrGaishuu();
                }


                pappPointa.getMainDrawWindow().ChangeManualAutoGaishuu();
                pappPointa.GetBaseViewRaster().invalidate2();
            } catch (Error e) {
                Toast.makeText(pappPointa.getMarutaAcitivity(),
                        "メモリー不足(画像サイズが大きすぎます)", Toast.LENGTH_SHORT).show();
                pappPointa.appEnd();
            }
        }
    };

    private void MakeWindowInitDraw() {
    }

    /**
     * Draws every circle of the circle list into the main canvas in two groups, with diameter
     * labels, range labels, a marker for one attribute value and reference underlines. Returns
     * false when the canvas is null, the make type is not AUTO_GAISHUU, or anything throws; shapes
     * drawn before a failure stay on the canvas.
     */
    private boolean DrawCircleByAuto() {
        if (m_pApp.GetDrawManage().GetCanvas() == null) return false;
        boolean bIsKeikyuu = false;
        bIsKeikyuu = m_pApp.GetCalcConfig().GetShowKeikyuu();
        int nKijunType;

        // ShowMarutaHonsuu runs only when the current thread's string form equals the stored
        // m_stc_ThreadID, so it is skipped when drawing runs on any other thread.
        if (AppPh20Application.m_stc_ThreadID.compareTo(Thread.currentThread().toString()) == 0) {
            pappPointa.getMainDrawWindow().ShowMarutaHonsuu();
        }

        // Reference type: 1 draws one underline under a single reference circle, 2 draws tick
        // marks plus an underline under every reference circle; 0 is handled by DrawKijunLine in
        // DrawAutoByCircleOrGaishuu.
        nKijunType = m_pApp.GetCalcConfig().GetKijunTypeX3();

        try {
            if (m_pApp.GetCoordinateManageArray().GetMakeType() != CCoordinateManageArray.VertexMakeType.MAKETYPE_AUTO_GAISHUU) {
                return false;
            }

            try {
                JMarutaKobetsuController pKobetsusChain = null;
                // The emptiness check reads the chain of column 0, while the tick positions come
                // from the shown column's draw supporter; errors in this tick block are logged and
                // circle drawing still goes on.
                pKobetsusChain = m_pApp.GetCoordinateManageArray().GetCoordManage(0).m_pKijunKeikyuuCircles2B.m_pKijunKeikyuuCircles2;
                if (nKijunType == 2 && pKobetsusChain.m_CircleList.size() > 0) {
                    JMarutaKijunkeiMulchiController.draw_support draw_support_tnp = null;
                    int nRetsuIndexTmp = m_pApp.GetDrawManage().GetShowRetsuIndex();
                    draw_support_tnp = m_pApp.GetCoordinateManageArray().GetCoordManage(nRetsuIndexTmp).m_pKijunKeikyuuCircles2B.GetDrawSpporter();
                    Canvas cv = m_pApp.GetDrawManage().GetCanvas();
                    Paint p = new Paint();
                    p.setStyle(Paint.Style.STROKE);
                    p.setStrokeWidth(JTerminalEnviron.GetResolutionRatioKantanF(3));

                    // Tick geometry uses the raster bitmap of column 0: the baseline sits 15 px
                    // above its bottom, long ticks reach height/8 and short ticks height/16. For
                    // height 800 the baseline is y=785, long ticks end at y=100 and short ticks at
                    // y=50.
                    int bmpWidth = pappPointa.GetBaseViewRaster().m_bitmap[0].getWidth();
                    int bmpHeight = pappPointa.GetBaseViewRaster().m_bitmap[0].getHeight();

                    // goukeu equals the bitmap height, so the end posts and the m_tokkiB ticks
                    // start on the same baseline as the m_tokkiA ticks.
                    int goukeu = bmpHeight;
                    int height_long = bmpHeight / 8;
                    int height_short = bmpHeight / 16;
                    p.setColor(Color.BLACK);
                    // Each line is drawn twice, black with effect 0 and then in color with effect
                    // 1 over it, so it stays visible on light and dark images.
                    jbaseCanvasLine.drawLineEffect(cv, 0, bmpHeight - 15, bmpWidth, bmpHeight - 15, p, 0);
                    p.setColor(Color.YELLOW);
                    jbaseCanvasLine.drawLineEffect(cv, 0, bmpHeight - 15, bmpWidth, bmpHeight - 15, p, 1);

                    p.setColor(Color.BLACK);
                    jbaseCanvasLine.drawLineEffect(cv, 8, goukeu - 15, 8, goukeu - height_long, p, 0);
                    p.setColor(Color.WHITE);
                    jbaseCanvasLine.drawLineEffect(cv, 8, goukeu - 15, 8, goukeu - height_long, p, 1);
                    p.setColor(Color.BLACK);
                    jbaseCanvasLine.drawLineEffect(cv, bmpWidth - 8, goukeu - 15, bmpWidth - 8, goukeu - height_long, p, 0);
                    p.setColor(Color.WHITE);
                    jbaseCanvasLine.drawLineEffect(cv, bmpWidth - 8, goukeu - 15, bmpWidth - 8, goukeu - height_long, p, 1);


                    // m_tokkiA positions get short yellow ticks; only the x of each point is used,
                    // truncated to int.
                    int nMax = 0;
                    int nTmp = 0;
                    nMax = draw_support_tnp.m_tokkiA.size();
                    for (int i = 0; i < nMax; i++) {
                        nTmp = (int) (draw_support_tnp.m_tokkiA.get(i).x);
                        p.setColor(Color.BLACK);
                        jbaseCanvasLine.drawLineEffect(cv, nTmp, bmpHeight - 15, nTmp, bmpHeight - height_short, p, 0);
                        p.setColor(Color.YELLOW);
                        jbaseCanvasLine.drawLineEffect(cv, nTmp, bmpHeight - 15, nTmp, bmpHeight - height_short, p, 1);
                    }

                    // m_tokkiB positions get long white ticks, the same height as the two end
                    // posts.
                    nMax = draw_support_tnp.m_tokkiB.size();
                    for (int i = 0; i < nMax; i++) {
                        nTmp = (int) (draw_support_tnp.m_tokkiB.get(i).x);
                        p.setColor(Color.BLACK);
                        jbaseCanvasLine.drawLineEffect(cv, nTmp, goukeu - 15, nTmp, goukeu - height_long, p, 0);
                        p.setColor(Color.WHITE);
                        jbaseCanvasLine.drawLineEffect(cv, nTmp, goukeu - 15, nTmp, goukeu - height_long, p, 1);
                    }
                }

            } catch (Throwable t) {
                AppData.SCH2(t.toString());
            }


            // The edited circle is found by identity so the loop can skip its ring; onDraw draws
            // that circle separately at screen scale through DrawEditSelectCircle.
            JDCircle pEditCircle = null;
            int nEditJushuIndex_Old = -1;

            AppPh20Application.GetEditJushuIndex();

            nEditJushuIndex_Old = m_pApp.GetCoordManualContoroll().GetEditPntIndex();

            if (nEditJushuIndex_Old != -1) {
                pEditCircle = m_pApp.GetCircleList().get(nEditJushuIndex_Old);
            }

            // The list is split into two groups indexed 0 and 1; the loop below reads both
            // entries.
            ArrayList<JDCircleKeikyuu>[] ary = JDCircleKeikyuuController.getJusyuInddexerSplit2021(m_pApp.GetCircleList());

            // nFixJushu stays -1 unless the last selector entry of the first record is an integer
            // string; only a value of 0 or more enables the range labels further down.
            int nFixJushu = -1;
            if (pappPointa.GetDNZMaster().GetKeikyuuDataArray() != null) {
                if (pappPointa.GetDNZMaster().GetKeikyuuDataArray().size() > 0) {
                    ArrayList<dfSmzInterData> aryTMp = pappPointa.GetDNZMaster().GetKeikyuuDataArray();
                    ArrayList<String> ary3 = null;
                    dfSmzInterData interData = null;
                    interData = aryTMp.get(0);
                    ary3 = interData.GetSelector();
                    String str_tmp73 = ary3.get(ary3.size() - 1);
                    if (jbaseMoji.IntCheck((str_tmp73)) == true) {
                        nFixJushu = Integer.parseInt(str_tmp73);
                    }
                }
            }

            // Configured circle type; when the list is not split both groups use this paint index.
            int nTypeIndex = AppData.m_Configsys.GetPropInt("円_Type");
            boolean bJusyuSplit = JDCircleKeikyuuController.isJusyuSplit2021Enable(m_pApp.GetCircleList());

            Canvas cv = m_pApp.GetDrawManage().GetCanvas();
            if (cv == null) return false;

            // Label size is radius times this factor; the one-decimal mode uses 0.7 so the longer
            // text fits, e.g. radius 30 gives size 21 instead of 30.
            float fMoji_Kye = 1.0f;
            if (m_pApp.GetCalcConfig().GetKeikyuuShousuu() == 1) {
                fMoji_Kye = 0.7f;
            }

            CCoordinateManage coord_tmp = null;
            coord_tmp = m_pApp.GetCoordinateManageArray().GetCoordManage(m_pApp.GetDrawManage().GetShowRetsuIndex());

            // True only while the current circle is the edited one; it is reset at the end of each
            // iteration.
            boolean b37 = false;

            for (int i2 = 0; i2 < 2; i2++) {
                Paint p2;
                Paint pFUCHI2;
                // With a split list group i2 gets paint i2; otherwise both groups get the
                // configured paint. Text paints always follow i2.
                if (bJusyuSplit == true) {
                    p2 = new Paint(m_pApp.GetDrawManage().GetPaintByIndex(i2));
                    pFUCHI2 = new Paint(m_pApp.GetDrawManage().GetPaintFuchiByIndex(i2));
                } else {
                    p2 = new Paint(m_pApp.GetDrawManage().GetPaintByIndex(nTypeIndex));
                    pFUCHI2 = new Paint(m_pApp.GetDrawManage().GetPaintFuchiByIndex(nTypeIndex));
                }
                Paint pT = new Paint(m_pApp.GetDrawManage().GetPaintTextByIndex(i2));
                Paint pF = new Paint(m_pApp.GetDrawManage().GetPaintTextFuchiByIndex(i2));
                Paint p = new Paint(m_pApp.GetDrawManage().GetPaintTextByIndex(i2));
                Paint pFuchi = new Paint(m_pApp.GetDrawManage().GetPaintTextFuchiByIndex(i2));
                // Original outline width, restored after any per-circle narrowing below.
                float fFuchi = pFuchi.getStrokeWidth();

                ArrayList<JDCircleKeikyuu> ar = ary[i2];
                int nMaxKei = ar.size();

                float f2;
                f2 = p.getTextSize();
                for (int i = 0; i < nMaxKei; i++) {
                    JDCircleKeikyuu cc74 = ar.get(i);
                    if (nEditJushuIndex_Old >= 0) {
                        if (pEditCircle == cc74) {
                            b37 = true;
                        }
                    }
                    // The outline paint goes down first and the ring paint on top, so the outline
                    // shows as a border round the ring.
                    if (b37 == false) {
                        cv.drawCircle((float) cc74.x, (float) cc74.y, (float) cc74.radius, pFUCHI2);
                        cv.drawCircle((float) cc74.x, (float) cc74.y, (float) cc74.radius, p2);
                    }

                    // Labels need both the show-diameter setting and reference data in the shown
                    // column's coordinate manager.
                    if (bIsKeikyuu == true && coord_tmp.CheckKijunDataByLineOrKeikyuu() == true) {

                        p.setTextSize((float) cc74.radius * fMoji_Kye);
                        pFuchi.setTextSize((float) cc74.radius * fMoji_Kye);

                        Paint.FontMetrics fontMetrics = p.getFontMetrics();
                        String strKeiDraw;

                        // Mode 1 shows radius_syousuu x 2 x 100 cut down to one decimal, e.g.
                        // 0.1234 gives 24.68 and then "24.6"; mode 0 shows Keikyuu rounded to a
                        // whole number; mode 2 shows the index within the group; other modes show
                        // nothing.
                        if (m_pApp.GetCalcConfig().GetKeikyuuShousuu() == 1) {
                            double nTempKeisu = jkeisan.suti_cut(cc74.Keikyuu_radius_syousuu * 2.0 * 100, 1, jkeisan.SUTI_DOWN);
                            strKeiDraw = String.format("%.1f", nTempKeisu);
                        } else if (m_pApp.GetCalcConfig().GetKeikyuuShousuu() == 0) {
                            strKeiDraw = String.format("%.0f", cc74.Keikyuu);
                        } else if (m_pApp.GetCalcConfig().GetKeikyuuShousuu() == 2) {
                            strKeiDraw = "" + i;
                        } else {
                            strKeiDraw = "";
                        }

                        // Text is centered on the circle: x moves left by half the text width, and
                        // y moves down by -(ascent+descent)/2 because ascent is negative; ascent
                        // -20 and descent 5 move the baseline down 7.5.
                        float fOffset1 = p.measureText(strKeiDraw);

                        // Example: fFuchi 6, minimum zoom 0.5 gives fZoomRatio 5, zoom 2 gives
                        // fScale 0.6 and width 6 - 3.5 x 0.6 = 3.9; at fScale 1 the width is 2.5.
                        if (b37 == true) {
                            // thin the text outline of the edited circle as the zoom grows
                            if (pEditCircle.radius <= SMALL_RADIUS_34) {
                                final float fMaxHabaDai = 1.5f;
                                float fZoomRatio;
                                fZoomRatio = ActFreedPictActivity.m_stcActivity.GetBaseViewRaster().GetZoomMinSize();
                                fZoomRatio = (fZoomRatio) * 10f;
                                float fZoom_nRe = ActFreedPictActivity.m_stcActivity.GetBaseViewRaster().GetZoomSclide();
                                float fScale = (fZoom_nRe * fMaxHabaDai) / fZoomRatio;
                                if (fScale > 1) {
                                    fScale = 1.0f;
                                }
                                pFuchi.setStrokeWidth(fFuchi - (fFuchi - 2.5f) * fScale);
                            }
                        } else {
                            // Small circles that are not being edited get a fixed 3.5 text
                            // outline; it is set back to fFuchi after the circle.
                            if (cc74.radius <= 20.0) {
                                pFuchi.setStrokeWidth(3.5f);
                            }
                        }

                        cv.drawText(strKeiDraw, (float) cc74.x - fOffset1 / 2, (float) cc74.y
                                - (fontMetrics.ascent + fontMetrics.descent) / 2, pFuchi);
                        cv.drawText(strKeiDraw, (float) cc74.x - fOffset1 / 2, (float) cc74.y
                                - (fontMetrics.ascent + fontMetrics.descent) / 2, p);


                        // The range label appears only with a parsed fixed value and whole-number
                        // mode; the diameter in the same x100 units is raised by 0.000001 before
                        // CheckKeikyuuHanni, and an empty result means no label.
                        if (nFixJushu >= 0 && m_pApp.GetCalcConfig().GetKeikyuuShousuu() == 0) {
                            double dRadius2 = cc74.Keikyuu_radius_syousuu;
                            final double KIJYUN_KEI_KIJA = 0.000001;
                            dRadius2 = dRadius2 * 2.0 * 100.0 + KIJYUN_KEI_KIJA;
                            String strKijun2 = pappPointa.GetDNZMaster().CheckKeikyuuHanni(dRadius2);
                            if (strKijun2.compareTo("") != 0) {
                                // The range label is half the radius in size and sits below the
                                // main label, one full (ascent+descent) lower plus a sixth of its
                                // own ascent.
                                pT.setTextSize((float) cc74.radius / 2f);
                                pF.setTextSize((float) cc74.radius / 2f);
                                float OffsetKi = pT.measureText(strKijun2);
                                Paint.FontMetrics fontMetricsKi = pT.getFontMetrics();
                                cv.drawText(strKijun2, (float) cc74.x - OffsetKi / 2,
                                        (float) cc74.y - (fontMetrics.ascent + fontMetrics.descent) - fontMetricsKi.ascent / 6f,
                                        pF);
                                cv.drawText(strKijun2, (float) cc74.x - OffsetKi / 2,
                                        (float) cc74.y - (fontMetrics.ascent + fontMetrics.descent) - fontMetricsKi.ascent / 6f,
                                        pT);
                            }
                        }

                        if (strKeiDraw.equals("") == false) {
                            if (JDCircleKeikyuu.GetKobetsuZokusei(cc74, 4).equals("") == false) {
                                String strChange22 = "22";
                                float fDrawX_Soushu = p.measureText(strChange22);
                                new Rect(
                                        (int) (cc74.x - fDrawX_Soushu / 2f),
                                        (int) (cc74.y - (fontMetrics.ascent + fontMetrics.descent) + (fontMetrics.ascent + fontMetrics.descent) / 4f),
                                        (int) ((cc74.x + fDrawX_Soushu / 2f)),
                                        (int) (cc74.y - (fontMetrics.ascent + fontMetrics.descent)));
                            }
                        }

                        // When attribute 0 equals the fixed marker string, a cross is drawn above
                        // the center, mirroring the main label's vertical offset.
                        String strKensyakuChange_if = JDCircleKeikyuu.GetKobetsuZokusei(cc74, 0);

                        if (strKensyakuChange_if.equals("未出荷") == true) {

                            String strKensyakuCangeWARNING = "×";

                            float fKi2 = p.measureText(strKensyakuCangeWARNING);
                            cv.drawText(strKensyakuCangeWARNING, (float) cc74.x - fKi2 / 2, (float) cc74.y
                                    + (fontMetrics.ascent + fontMetrics.descent) / 2, pFuchi);
                            cv.drawText(strKensyakuCangeWARNING, (float) cc74.x - fKi2 / 2, (float) cc74.y
                                    + (fontMetrics.ascent + fontMetrics.descent) / 2, p);

                        }
                    }

                    // Restores the outline width only where it was changed: always for the edited
                    // circle, and for radius 20 or less otherwise.
                    if (b37 == true) {
                        pFuchi.setStrokeWidth(fFuchi);
                        b37 = false;
                    } else {
                        if ((cc74.radius <= 20.0)) {
                            pFuchi.setStrokeWidth(fFuchi);
                        }
                    }

                }

                // Puts the group's base text size back after the per-circle resizing.
                p.setTextSize(f2);
            }

            // Type 1 underlines the shown column's single reference circle if there is one; type 2
            // underlines every circle in its reference list.
            if (bIsKeikyuu == true && coord_tmp.CheckKijunDataByLineOrKeikyuu() == true) {
                if (nKijunType == 1) {
                    JDCircleKeikyuu cc75 = coord_tmp.m_pKijunKeikyuuCircle;
                    if (cc75 != null) {
                        float xt = (float) cc75.x;
                        float yt = (float) cc75.y;
                        float r = (float) cc75.radius;
                        DrawKijunKeiUnderLine(cv, xt, yt, r);
                    }

                } else if (nKijunType == 2) {
                    JMarutaKobetsuController pKobetsus = null;
                    pKobetsus = coord_tmp.m_pKijunKeikyuuCircles2B.m_pKijunKeikyuuCircles2;
                    if (pKobetsus.m_CircleList.size() > 0) {
                        JMarutaKobetsu cc75 = null;
                        int nCount2 = pKobetsus.m_CircleList.size();
                        for (int i3 = 0; i3 < nCount2; i3++) {
                            cc75 = pKobetsus.m_CircleList.get(i3);
                            float xt = (float) cc75.x;
                            float yt = (float) cc75.y;
                            float r = (float) cc75.radius;

                            DrawKijunKeiUnderLine(cv, xt, yt, r);
                        }
                    }

                }
            }

        } catch (Throwable t) {
            AppData.SCH2(t.toString());
            return false;
        }
        return true;
    }

    /**
     * Draws the circle under edit straight onto the screen canvas in AUTO_EDIT_MOVE mode: an inner
     * edit ring, a white ring under it, an outline in a chosen color and a diagonal cross, with
     * coordinates in debug mode. Bitmap coordinates are turned into screen coordinates with the
     * same scroll and zoom as OnDrawFrontWBuiffering, so the ring sits exactly over the copied
     * image.
     */
    private void DrawEditSelectCircle(Canvas cv) {
        try {
            if (m_pApp.GetCoordManualContoroll().GetDrawOpeMode() != CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AUTO_EDIT_MOVE) {
                return;
            }
            int nEditIndex = m_pApp.GetCoordManualContoroll().GetEditPntIndex();
            if (nEditIndex < 0) return;

            JDCircleKeikyuu cc = m_pApp.GetCircleList().get(nEditIndex);
            // fScale is zoom x 1.5 / (minimum zoom x 10), capped at 1; it grows toward 1 as the
            // user zooms in.
            float fZoomRatio = ActFreedPictActivity.m_stcActivity.GetBaseViewRaster().GetZoomMinSize() * 10f;
            float fZoom_nRe = ActFreedPictActivity.m_stcActivity.GetBaseViewRaster().GetZoomSclide();
            float fScale = fZoom_nRe * 1.5f / fZoomRatio;
            if (fScale > 1) {
                fScale = 1.0f;
            }

            // Base thickness is read as a string from the setting for the configured type and
            // raised to at least 4; a value that is not a number throws and is caught below, so
            // nothing is drawn.
            float fFutosa = Float.parseFloat(AppData.m_Configsys.GetPropInt("円_Type") == 0
                    ? AppData.m_Configsys.GetPropString("円_太さ_1")
                    : AppData.m_Configsys.GetPropString("円_太さ_2"));
            if (fFutosa < 4.0f) {
                fFutosa = 4.0f;
            }
            float fStroke = m_pApp.GetDrawManage().CalcStrokeWidth(fFutosa);

            // smaller circles get a thinner line and a larger inner gap
            float fInner = 0.1f;
            // Example: radius 25 with fScale 0.5 moves the stroke halfway toward
            // CalcStrokeWidth(2.0) and sets the inner gap to 0.125 of the radius; circles over 34
            // keep the full stroke and a 0.1 gap.
            if (cc.radius <= 19.0) {
                fStroke -= (fStroke - m_pApp.GetDrawManage().CalcStrokeWidth(1.0f)) * fScale;
                fInner = 0.1f + fScale * 0.1f;
            } else if (cc.radius <= 29.0) {
                fStroke -= (fStroke - m_pApp.GetDrawManage().CalcStrokeWidth(2.0f)) * fScale;
                fInner = 0.1f + fScale * 0.05f;
            } else if (cc.radius <= 34.0) {
                fStroke -= (fStroke - m_pApp.GetDrawManage().CalcStrokeWidth(3.0f)) * fScale;
            }

            // The inner width is scaled by zoom and kept at 1 px or more; the white ring adds the
            // outline width, also scaled by zoom.
            float fInWidth = m_pApp.GetDrawManage().CalcStrokeWidth(fStroke) * fZoom_nRe;
            if (fInWidth < 1.0f) {
                fInWidth = 1.0f;
            }
            float fOutWidth = fInWidth + m_pApp.GetDrawManage().CalcFuchiStrokeWidth() * fZoom_nRe;

            Paint pEdit = new Paint(m_pApp.GetDrawManage().GetPaintEdit());
            Paint pFuchi = new Paint(pEdit);
            pEdit.setStrokeWidth(fInWidth);
            pEdit.setAntiAlias(true);
            pEdit.setStyle(Paint.Style.STROKE);
            pFuchi.setStrokeWidth(fOutWidth);
            pFuchi.setAntiAlias(true);
            pFuchi.setStyle(Paint.Style.STROKE);
            pFuchi.setColor(Color.WHITE);

            // Scroll is in screen pixels, so dividing by zoom and truncating gives the bitmap
            // origin used by OnDrawFrontWBuiffering. Example: scroll 300 at zoom 2 gives origin
            // 150, so a circle at bitmap x 200 lands at screen x (200-150) x 2 = 100.
            int m_nScroolX = (int) (pappPointa.GetBaseViewRaster().GetScrollPosX() / fZoom_nRe);
            int m_nScroolY = (int) (pappPointa.GetBaseViewRaster().GetScrollPosY() / fZoom_nRe);
            float cx = ((float) cc.x - m_nScroolX) * fZoom_nRe;
            float cy = ((float) cc.y - m_nScroolY) * fZoom_nRe;
            float r = (float) cc.radius * fZoom_nRe;

            // Both rings are pulled inward by the gap and half the outer width so they stay inside
            // the outline drawn at radius r; the white ring is left out for radius 14 or less.
            if (cc.radius > 14.0) {
                cv.drawCircle(cx, cy, r - r * fInner - fOutWidth / 2.0f, pFuchi);
            }
            cv.drawCircle(cx, cy, r - fInner * r - fOutWidth / 2.0f, pEdit);

            // pFuchi is reused for the outline and cross: half the zoom wide, at least 1 px,
            // without anti-aliasing.
            float fLine = ActFreedPictActivity.m_stcActivity.GetBaseViewRaster().GetZoomSclide() / 2.0f * 1.0f;
            pFuchi.setStrokeWidth(fLine < 1.0f ? 1.0f : fLine);
            pFuchi.setAntiAlias(false);

            String strZoku = JDCircleKeikyuu.GetKobetsuZokusei(cc, 12);
            // Paint index 1 applies when attribute 12 is neither null, empty nor "0"; it is only
            // used by color type 0.
            int nPaintIndex = (strZoku != null && strZoku.compareTo("") != 0 && strZoku.compareTo("0") != 0) ? 1 : 0;

            int nColorType = m_nFuchiColorType;
            // Type 0 takes the color of the group paint; types 1 to 5 are fixed colors.
            if (nColorType == 0) {
                pFuchi.setColor(new Paint(m_pApp.GetDrawManage().GetPaintByIndex(nPaintIndex)).getColor());
            } else if (nColorType == 1) {
                pFuchi.setColor(Color.WHITE);
            } else if (nColorType == 2) {
                pFuchi.setColor(Color.GREEN);
            } else if (nColorType == 3) {
                pFuchi.setColor(Color.YELLOW);
            } else if (nColorType == 4) {
                pFuchi.setColor(Color.rgb(173, 224, 238));
            } else if (nColorType == 5) {
                pFuchi.setColor(Color.rgb(208, 226, 190));
            }
            cv.drawCircle(cx, cy, r, pFuchi);

            float fTop = cy - r;
            float fLeft = cx - r;

            // cross mark: the vertical and horizontal diameters rotated by 45 degrees around the center
            double dRad = (float) Math.toRadians(45.0);
            double dx1 = cx - cx;
            double dy1 = fTop - cy;
            double dy2 = cy + r - cy;
            cv.drawLine((float) (Math.cos(dRad) * dx1 - Math.sin(dRad) * dy1 + cx),
                    (float) (Math.sin(dRad) * dx1 + dy1 * Math.sin(dRad) + cy),
                    (float) (Math.cos(dRad) * dx1 - Math.sin(dRad) * dy2 + cx),
                    (float) (dx1 * Math.sin(dRad) + dy2 * Math.sin(dRad) + cy), pFuchi);
            double dx2 = fLeft - cx;
            double dy3 = cy - cy;
            double dx3 = r + cx - cx;
            cv.drawLine((float) (Math.cos(dRad) * dx2 - Math.sin(dRad) * dy3 + cx),
                    (float) (dx2 * Math.sin(dRad) + Math.sin(dRad) * dy3 + cy),
                    (float) (Math.cos(dRad) * dx3 - Math.sin(dRad) * dy3 + cx),
                    (float) (dx3 * Math.sin(dRad) + dy3 * Math.sin(dRad) + cy), pFuchi);

            // In debug mode three lines of x, y and r are stacked above the circle's top on a
            // white box sized to the wider of the x and y texts.
            if (AppData.GetDebugMode()) {
                String strX = String.format("x：%.3f", cc.x);
                String strY = String.format("y：%.3f", cc.y);
                String strR = String.format("r：%.3f", cc.radius);
                Paint pDebug = new Paint();
                pDebug.setColor(Color.WHITE);
                pDebug.setTextSize(JTerminalEnviron.GetResolutionRatioKantanF(15.0f));
                float fMaxWidth = Math.max(pDebug.measureText(strX), pDebug.measureText(strY));
                Paint.FontMetrics fm = pDebug.getFontMetrics();
                float fLineH = fm.descent - fm.ascent;
                float fHalf = fMaxWidth / 2.0f;
                float fTextLeft = cx - fHalf;
                cv.drawRect(fTextLeft, fTop - 3.5f * fLineH, cx + fHalf, fTop - 0.2f * fLineH, pDebug);
                pDebug.setColor(Color.RED);
                cv.drawText(strX, fTextLeft, fTop - 2.5f * fLineH, pDebug);
                cv.drawText(strY, fTextLeft, fTop - fLineH * 1.5f, pDebug);
                cv.drawText(strR, fTextLeft, fTop - fLineH * 0.5f, pDebug);
            }
        } catch (Throwable t) {
            AppData.SCH2(t.toString());
        }
    }

    /**
     * Draws each group's perimeter polylines as one open Path, first with the base paint and then
     * with the group paint on top. Polylines with fewer than two points are skipped, and a group
     * with no polylines draws nothing.
     */
    private void DrawGaishuuDataNVer2021() {
        Paint p = m_pApp.GetDrawManage().GetPaint();
        int nTypeIndex = AppData.m_Configsys.GetPropInt("円_Type");
        // Unless the perimeter process reports a single group, each group uses its own paint;
        // otherwise both use the configured type's paint.
        boolean bSplit = !AppPh20Application.m_GaisyuuProcessSatus.isSingleJusyu();
        for (int i = 0; i < 2; i++) {
            CDrawManage draw = m_pApp.GetDrawManage();
            Paint pJushu;
            if (bSplit) {
                pJushu = draw.GetPaintByIndex(i);
            } else {
                pJushu = draw.GetPaintByIndex(nTypeIndex);
            }
            ArrayList<ArrayList<JDPoint>> aryGaishuu = AppPh20Application.m_GaisyuuProcessSatus.GetPntGaishuu(i);
            int nMax = aryGaishuu.size();
            if (nMax == 0) continue;

            Path path = new Path();
            for (int i2 = 0; i2 < nMax; i2++) {
                ArrayList<JDPoint> aryPnt = aryGaishuu.get(i2);
                int nPnt = aryPnt.size();
                if (nPnt < 2) continue;
                path.moveTo((float) aryPnt.get(0).x, (float) aryPnt.get(0).y);
                for (int i3 = 1; i3 < nPnt; i3++) {
                    path.lineTo((float) aryPnt.get(i3).x, (float) aryPnt.get(i3).y);
                }
            }
            // A null canvas or base paint returns at once, so no later group is drawn either.
            Canvas cv = m_pApp.GetDrawManage().GetCanvas();
            if (cv == null) return;
            if (m_pApp.GetDrawManage().GetPaint() == null) return;
            cv.drawPath(path, p);
            cv.drawPath(path, pJushu);
        }
    }

    /**
     * Draws a horizontal underline below a circle's center: red outer line with a white core,
     * half-length 0.55r, placed 0.45r plus half the outer width below the center. For radius 40
     * the line spans x-22 to x+22.
     */
    private void DrawKijunKeiUnderLine(Canvas cv, float x, float y, float radius) {
        final float KIJUN_KEI_SIZE_REN = 0.55f;
        final float KIJUN_KEI_SUBE_SIZE = 0.45f;

        float PAINT_STROKE2 = m_pApp.GetDrawManage().CalcStrokeWidth(4.0f);

        // Both widths are rounded up to whole pixels, so the core's inset on each side is an exact
        // half-difference, e.g. outer 9 and inner 5 give 2.
        PAINT_STROKE2 = (float) Math.ceil(PAINT_STROKE2);

        float PAINT_STROKE3 = m_pApp.GetDrawManage().CalcFuchiStrokeWidth() + PAINT_STROKE2 + JTerminalEnviron.GetResolutionRatioKantanF(1.0f);
        PAINT_STROKE3 = (float) Math.ceil(PAINT_STROKE3);

        Paint pBlueIn = new Paint();
        Paint pBlueFuchi = new Paint();

        pBlueIn.setStrokeWidth(PAINT_STROKE2);
        pBlueIn.setColor(Color.WHITE);

        pBlueFuchi.setStrokeWidth(PAINT_STROKE3);
        pBlueFuchi.setColor(Color.RED);

        // BUTT caps end the lines exactly at their endpoints; the core is shortened by the inset
        // so the red border shows at the ends too.
        pBlueFuchi.setStrokeCap(Paint.Cap.BUTT);
        pBlueIn.setStrokeCap(Paint.Cap.BUTT);

        float fCenterSa = (pBlueFuchi.getStrokeWidth() - pBlueIn.getStrokeWidth()) / 2;

        float fBase = y + (radius * KIJUN_KEI_SUBE_SIZE) + (pBlueFuchi.getStrokeWidth() / 2);

        float fFreeLenSmg1 = radius * KIJUN_KEI_SIZE_REN;
        final float ARRAY_LEN = fFreeLenSmg1;
        cv.drawLine(x - ARRAY_LEN, fBase, x + ARRAY_LEN, fBase, pBlueFuchi);
        cv.drawLine(x - ARRAY_LEN + fCenterSa, fBase, x + ARRAY_LEN - fCenterSa, fBase, pBlueIn);

    }

    /**
     * Draws the reference line between the shown column's two reference points and its length,
     * with two decimals, centered under the midpoint in red on a white box. nSize is the text size
     * before resolution scaling; callers pass 25 or 40. Errors, such as fewer than two points, are
     * logged.
     */
    private void DrawKijunLine(int nSize) {
        try {
            Canvas cv = m_pApp.GetDrawManage().GetCanvas();
            if (cv == null) return;
            int nRetsuIndex = m_pApp.GetDrawManage().GetShowRetsuIndex();
            CCoordinateManage coord = m_pApp.GetCoordinateManageArray().GetCoordManage(nRetsuIndex);
            JFPoint[] KIJUN_dep = coord.GetKijunPnt();
            cv.drawLine(KIJUN_dep[0].x, KIJUN_dep[0].y,
                    KIJUN_dep[1].x, KIJUN_dep[1].y, m_pApp.GetDrawManage().GetPaint());
            cv.drawLine(KIJUN_dep[0].x, KIJUN_dep[0].y,
                    KIJUN_dep[1].x, KIJUN_dep[1].y, m_pApp.GetDrawManage().GetPaint2());

            Paint pPaint2 = new Paint();
            pPaint2.setTextSize((int) JTerminalEnviron.GetResolutionRatioKantan(nSize));
            String strKiJunNumber = String.format("%.2f", m_pApp.GetCalcConfig().GetKijunLengthByLoadType());

            float OffsetX2 = pPaint2.measureText(strKiJunNumber);
            Paint.FontMetrics fontMetrics2 = null;
            fontMetrics2 = pPaint2.getFontMetrics();
            float OffsetY2 = fontMetrics2.descent - fontMetrics2.ascent;
            // The box runs from y2 - OffsetY2 up to y2, where y2 is the baseline moved down by
            // descent minus leading, so it covers the text's full height.
            float OffsetUnder = fontMetrics2.descent - fontMetrics2.leading;


            float x1 = ((KIJUN_dep[0].x + KIJUN_dep[1].x) / 2) - OffsetX2 / 2;
            float y1 = ((KIJUN_dep[0].y + KIJUN_dep[1].y) / 2) + OffsetY2;
            float y2 = y1 + OffsetUnder;

            pPaint2.setColor(Color.WHITE);
            cv.drawRect(x1, y2 - OffsetY2, x1 + OffsetX2, y2, pPaint2);

            pPaint2.setColor(Color.RED);
            cv.drawText(strKiJunNumber, x1, y1, pPaint2);
        } catch (Throwable t) {
            AppData.SCH2(t.toString());
        }
    }

    /**
     * Copies the visible part of the main bitmap into the sub bitmap and returns it. The source
     * rectangle is scroll/zoom plus view size/zoom in bitmap pixels and the target is the whole
     * view, so drawBitmap scales it up by the zoom. Example: a 1080x1920 view at zoom 2 scrolled
     * to (400, 600) copies source (200, 300)-(740, 1260). Returns null before a main bitmap
     * exists.
     */
    private Bitmap OnDrawFrontWBuiffering() {
        if (m_pApp.GetDrawManage().GetMainBitMap() == null) return null;
        float fZoom_nRe = pappPointa.GetBaseViewRaster().GetZoomSclide();

        int m_nScroolX = (int) (pappPointa.GetBaseViewRaster().GetScrollPosX() / fZoom_nRe);
        int m_nScroolY = (int) (pappPointa.GetBaseViewRaster().GetScrollPosY() / fZoom_nRe);

        int w;
        int h;
        w = getWidth();
        h = getHeight();

        Rect rect_Main = new Rect(
                m_nScroolX + 0,
                m_nScroolY,
                m_nScroolX + (int) (w / fZoom_nRe) - 0,
                (int) (h / fZoom_nRe) + m_nScroolY);

        Rect rect_Sub = new Rect(
                0 + 0,
                0 + 0,
                w - 0,
                h);


        // A new Canvas needs a non-null, mutable sub bitmap; the same sub bitmap is returned, so
        // it is reused from frame to frame.
        Canvas cv_Sub = new Canvas(m_pApp.GetDrawManage().GetSubBitmap());
        Paint pRect_sub = new Paint();

        cv_Sub.drawBitmap(m_pApp.GetDrawManage().GetMainBitMap(), rect_Main, rect_Sub, pRect_sub);
        return m_pApp.GetDrawManage().GetSubBitmap();
    }

    public void ChangeFuchiColor() {
        // cycles through the six outline colors of the edited circle
        if (++m_nFuchiColorType > 5) {
            m_nFuchiColorType = 0;
        }
    }

    /**
     * Clears the buffer and redraws the automatic overlay, as perimeter paths when the process
     * holds a buffer and as circles otherwise, then adds the reference line for type 0 when
     * diameters, the buffer or reference-line mode is active. Returns false, leaving the buffer
     * untouched, unless the make type is AUTO_GAISHUU; the result of DrawCircleByAuto is not
     * passed on.
     */
    public boolean DrawAutoByCircleOrGaishuu() {
        if (m_pApp.GetCoordinateManageArray().GetMakeType() != CCoordinateManageArray.VertexMakeType.MAKETYPE_AUTO_GAISHUU) {
            return false;
        }
        m_pApp.GetDrawManage().BufferMapTRANSPARENT();
        boolean bKeikyuuBuffer = AppPh20Application.m_GaisyuuProcessSatus.isCircleKeikyuuBuffer();
        if (bKeikyuuBuffer) {
            DrawGaishuuDataNVer2021();
        } else {
            DrawCircleByAuto();
        }
        int nKijunType = m_pApp.GetCalcConfig().GetKijunTypeX3();
        boolean bIsKeikyuu = m_pApp.GetCalcConfig().GetShowKeikyuu();
        boolean bKijunLineMode = m_pApp.GetCoordManualContoroll().GetDrawOpeMode()
                == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KIJUNLINE;
        if (nKijunType == 0 && (bIsKeikyuu || bKeikyuuBuffer || bKijunLineMode)) {
            DrawKijunLine(25);
        }
        return true;
    }

    /**
     * MakeHojoBuffer runs before the checks; nothing is painted until the main window and the
     * shown column's raster bitmap exist. The edit circle is drawn last so it sits on top of the
     * copied overlay.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        try {
            brMainWindow mMain = pappPointa.getMainDrawWindow();

            m_pApp.GetDrawManage().MakeHojoBuffer(this);

            if (mMain == null
                    || pappPointa.GetBaseViewRaster().m_bitmap[m_pApp.GetDrawManage().GetShowRetsuIndex()] == null) {
                return;
            }

            Bitmap bmp_tmp2;
            bmp_tmp2 = OnDrawFrontWBuiffering();
            if (bmp_tmp2 == null) return;

            canvas.drawBitmap(bmp_tmp2, 0.0f, 0.0f, m_pApp.GetDrawManage().GetPaint2());
            DrawEditSelectCircle(canvas);
        } catch (Error t) {
            Toast.makeText(pappPointa.getMarutaAcitivity(), "\u30E1\u30E2\u30EA\u30FC\u4E0D\u8DB3(\u753B\u50CF\u30B5\u30A4\u30BA\u304C\u5927\u304D\u3059\u304E\u307E\u3059)", Toast.LENGTH_SHORT).show();
            pappPointa.appEnd();
        }
    }

    /**
     * Without a main window the event is consumed. Otherwise both views are redrawn and false is
     * returned, so the event is not consumed and this view gets no later events of the same
     * gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pappPointa.getMainDrawWindow() == null) {
            return true;
        }
        invalidate();
        if (pappPointa.m_axBroad.GetDrawView() != null) {
            pappPointa.GetDrawingView().invalidate();
        }
        return false;
    }

    /**
     * Looks up the shown column's coordinate manager and calls GetCoordMakeManage; nothing is
     * drawn.
     */
    public void MakeDrawBaseOnePnt() {
        CCoordinateManage pMana = m_pApp.GetCoordinateManageArray().GetCoordManage(m_pApp.GetDrawManage().GetShowRetsuIndex());
        pMana.GetCoordMakeManage();
    }

    /**
     * Shows the first reference point while the line is still incomplete: the buffer is cleared
     * and a circle with radius max(width, height)/50 is drawn; a 1080x1920 canvas gives 1920/50 =
     * 38 by integer division.
     */
    public void MakeDrawKijunOnePnt() {
        int nRetsuIndex = m_pApp.GetDrawManage().GetShowRetsuIndex();
        CCoordinateManage coord = m_pApp.GetCoordinateManageArray().GetCoordManage(nRetsuIndex);
        if (coord.CheckKijunLineData_First() == true && coord.CheckKijunLineData() == false) {
            m_pApp.GetDrawManage().BufferMapTRANSPARENT();

            JFPoint pntKijun = coord.GetKijunPnt()[0];
            Canvas cv = m_pApp.GetDrawManage().GetCanvas();

            int nAspect = cv.getWidth() > cv.getHeight() ? cv.getWidth() : cv.getHeight();
            float fRadius = (float) (nAspect / 50);

            cv.drawCircle(pntKijun.x, pntKijun.y, fRadius,
                    m_pApp.GetDrawManage().GetPaint());
            cv.drawCircle(pntKijun.x, pntKijun.y, fRadius,
                    m_pApp.GetDrawManage().GetPaint2());
        }
    }

    public void MakeDrawKijunKeikyuu() {

    }



    /**
     * With both reference points set, the buffer is cleared and the line drawn with a size-40
     * label; in reference-line mode while searching for that line, the work point also gets a
     * marker circle of radius max side/50.
     */
    public void MakeDrawKijunLine() {
        int nRetsuIndex = m_pApp.GetDrawManage().GetShowRetsuIndex();
        CCoordinateManage coord = m_pApp.GetCoordinateManageArray().GetCoordManage(nRetsuIndex);
        if (coord.CheckKijunLineData() == true) {
            m_pApp.GetDrawManage().BufferMapTRANSPARENT();
            DrawKijunLine(40);

            if (m_pApp.GetCoordManualContoroll().GetDrawOpeMode() == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KIJUNLINE) {
                if (m_pApp.GetCoordManualContoroll().GetSearchDataType() == CCoordinateManualControl.SearchDataType.SEARCH_DATA_KIJUNLINE) {
                    Canvas cv = m_pApp.GetDrawManage().GetCanvas();

                    int width = cv.getWidth();
                    int height = cv.getHeight();
                    if (width < height) width = height;
                    int nRadius2 = width / 50;

                    cv.drawCircle(m_pApp.GetCoordManualContoroll().GetPntWork().x,
                            m_pApp.GetCoordManualContoroll().GetPntWork().y, (float) nRadius2,
                            m_pApp.GetDrawManage().GetPaint());

                    cv.drawCircle(m_pApp.GetCoordManualContoroll().GetPntWork().x,
                            m_pApp.GetCoordManualContoroll().GetPntWork().y, (float) nRadius2,
                            m_pApp.GetDrawManage().GetPaint2());
                }
            }
        }
    }

    /**
     * Draws every circle of the list with the base paint and then the second paint. Returns false
     * for a null canvas, an empty list, or any Throwable such as a null list.
     */
    public boolean DrawCircleData(Canvas cv, ArrayList<JDCircleKeikyuu> ary) {
        try {
            Paint p = m_pApp.GetDrawManage().GetPaint();
            Paint pFUCHI = m_pApp.GetDrawManage().GetPaint2();
            if (cv == null) return false;

            int nMax = ary.size();
            if (nMax == 0) return false;
            for (int i5 = 0; i5 < nMax; i5++) {
                JDCircleKeikyuu cc = ary.get(i5);
                cv.drawCircle((float) cc.x, (float) cc.y, (float) cc.radius, p);
                cv.drawCircle((float) cc.x, (float) cc.y, (float) cc.radius, pFUCHI);
            }
        } catch (Throwable t) {
            AppData.SCH2(t.toString());
            return false;
        }
        return true;
    }


    /**
     * Draws two circle lists with colors and widths from settings 1 and 2, each over the base
     * paint. Widths are divided by zoom so they come out at the set width after the bitmap is
     * scaled up; width 6 at zoom 2 draws 3 bitmap pixels. Null or empty lists are skipped; the
     * result is true only for AUTO_GAISHUU, false on a null canvas or any Throwable.
     */
    public boolean DrawCircleByAuto_GaisyuuSplitBufferLight(ArrayList<JDCircleKeikyuu> ary1, ArrayList<JDCircleKeikyuu> ary2) {
        try {

            int nColor1 = AppData.m_Configsys.GetPropInt("円_色_1");
            int nWidth1 = AppData.m_Configsys.GetPropInt("円_太さ_1");

            int nColor2 = AppData.m_Configsys.GetPropInt("円_色_2");
            int nWidth2 = AppData.m_Configsys.GetPropInt("円_太さ_2");

            int nColor = 0;
            int nWidth = 0;

            if (m_pApp.GetCoordinateManageArray().GetMakeType() == CCoordinateManageArray.VertexMakeType.MAKETYPE_AUTO_GAISHUU) {
                Paint p = m_pApp.GetDrawManage().GetPaint();
                float fZoomSlide = ActFreedPictActivity.m_stcActivity.GetBaseViewRaster().GetZoomSclide();

                for (int i9 = 0; i9 < 2; i9++
                ) {
                    Paint pIchi = null;
                    ArrayList<JDCircleKeikyuu> ary3 = null;
                    if (i9 == 0) {
                        if (ary1 == null) continue;
                        if (ary1.size() == 0) continue;
                        pIchi = new Paint();

                        nColor = nColor1;
                        nWidth = nWidth1;

                        pIchi.setStrokeWidth(nWidth / fZoomSlide);

                        pIchi.setColor(nColor);
                        pIchi.setAntiAlias(true);
                        pIchi.setDither(true);
                        pIchi.setStyle(Paint.Style.STROKE);
                        pIchi.setStrokeJoin(Paint.Join.ROUND);
                        pIchi.setStrokeCap(Paint.Cap.ROUND);

                        ary3 = ary1;
                    } else {
                        if (ary2 == null) continue;
                        if (ary2.size() == 0) continue;
                        pIchi = new Paint();
                        nColor = nColor2;
                        nWidth = nWidth2;

                        pIchi.setStrokeWidth(nWidth / fZoomSlide);

                        pIchi.setColor(nColor);

                        pIchi.setAntiAlias(true);
                        pIchi.setDither(true);
                        pIchi.setStyle(Paint.Style.STROKE);
                        pIchi.setStrokeJoin(Paint.Join.ROUND);
                        pIchi.setStrokeCap(Paint.Cap.ROUND);
                        ary3 = ary2;
                    }

                    Canvas cv = m_pApp.GetDrawManage().GetCanvas();
                    if (cv == null) return false;

                    int nMax = ary3.size();
                    if (nMax == 0) return false;

                    for (int i5 = 0; i5 < nMax; i5++) {
                        JDCircleKeikyuu cc = ary3.get(i5);

                        cv.drawCircle((float) cc.x, (float) cc.y, (float) cc.radius, p);
                        cv.drawCircle((float) cc.x, (float) cc.y, (float) cc.radius, pIchi);
                    }
                }
                return true;
            }
            return false;
        } catch (Throwable t) {
            AppData.SCH2(t.toString());
            return false;
        }
    }

    /**
     * Returns the marker radius used elsewhere, the larger canvas side divided by 50, or -1 while
     * there is no canvas.
     */
    public int GetBaseCircleSize() {
        Canvas cv = m_pApp.GetDrawManage().GetCanvas();
        int nSize = -1;
        if (cv != null) {
            int nAspect = cv.getWidth() > cv.getHeight() ? cv.getWidth() : cv.getHeight();
            nSize = nAspect / 50;
        }
        return nSize;
    }

    public void MakeTakakuPoly() {
    }

    /**
     * Draws the column's split line between its two split points, base paint first and second
     * paint over it, on top of the buffer without clearing it; nothing is drawn when
     * CheckJushuSplitInit reports true.
     */
    public void MakeDrawJushuSplitLine() {
        int nRetsuIndex = m_pApp.GetDrawManage().GetShowRetsuIndex();

        if (m_pApp.GetCoordinateManageArray().GetCoordManage(nRetsuIndex).CheckJushuSplitInit() == true) {
            return;
        }

        Canvas cv;
        cv = m_pApp.GetDrawManage().GetCanvas();


        cv.drawLine(m_pApp.GetCoordinateManageArray().GetCoordManage(nRetsuIndex).
                GetJushuSplitPnt()[0].x, m_pApp.GetCoordinateManageArray().GetCoordManage(nRetsuIndex).
                GetJushuSplitPnt()[0].y,
                m_pApp.GetCoordinateManageArray().GetCoordManage(nRetsuIndex).
                        GetJushuSplitPnt()[1].x,
                m_pApp.GetCoordinateManageArray().GetCoordManage(nRetsuIndex).
                        GetJushuSplitPnt()[1].y, m_pApp.GetDrawManage().GetPaint());

        cv.drawLine(m_pApp.GetCoordinateManageArray().GetCoordManage(nRetsuIndex).
                GetJushuSplitPnt()[0].x, m_pApp.GetCoordinateManageArray().GetCoordManage(nRetsuIndex).
                GetJushuSplitPnt()[0].y,
                m_pApp.GetCoordinateManageArray().GetCoordManage(nRetsuIndex).
                        GetJushuSplitPnt()[1].x,
                m_pApp.GetCoordinateManageArray().GetCoordManage(nRetsuIndex).
                        GetJushuSplitPnt()[1].y, m_pApp.GetDrawManage().GetPaint2());
    }

    /**
     * Outlines the axis-aligned rectangle spanned by the start and end corners with four
     * edit-paint lines; the corners may be in any order, and nothing is drawn while either corner
     * is null.
     */
    public void MakeDrawKukeisentaku() {
        int nRetsuIndex = m_pApp.GetDrawManage().GetShowRetsuIndex();

        JFPoint pStart = m_pApp.GetCoordinateManageArray().GetCoordManage(nRetsuIndex).GetKukeiStart();
        JFPoint pCurrent_ = m_pApp.GetCoordinateManageArray().GetCoordManage(nRetsuIndex).GetKukeiEnd();

        if (pStart == null) return;
        if (pCurrent_ == null) return;

        Canvas cv = m_pApp.GetDrawManage().GetCanvas();
        cv.drawLine(pStart.x, pStart.y, pStart.x, pCurrent_.y, m_pApp.GetDrawManage().GetPaintEdit());

        cv = m_pApp.GetDrawManage().GetCanvas();
        cv.drawLine(pStart.x, pCurrent_.y, pCurrent_.x, pCurrent_.y, m_pApp.GetDrawManage().GetPaintEdit());

        cv = m_pApp.GetDrawManage().GetCanvas();
        cv.drawLine(pCurrent_.x, pCurrent_.y, pCurrent_.x, pStart.y, m_pApp.GetDrawManage().GetPaintEdit());

        cv = m_pApp.GetDrawManage().GetCanvas();
        cv.drawLine(pCurrent_.x, pStart.y, pStart.x, pStart.y, m_pApp.GetDrawManage().GetPaintEdit());
    }

    /**
     * Circles in green every circle that the shown column's consecutive-edit list points to; each
     * stored index must be valid in the circle list.
     */
    public void MakeDrawRenzokuEdit() {
        int nRetsuIndex = m_pApp.GetDrawManage().GetShowRetsuIndex();
        CCoordinateManage coord = m_pApp.GetCoordinateManageArray().GetCoordManage(nRetsuIndex);
        ArrayList<CCoordinateManage.CRenzokuEditIndex> ary =
                coord.GetRenzokuEditArray().GetRenzokuEdit();
        int nMax = ary.size();
        if (nMax > 0) {
            for (CCoordinateManage.CRenzokuEditIndex r : ary) {
                CCoordinateManage.CRenzokuEditIndex TwoIndex = r;
                ArrayList<JDCircleKeikyuu> aryCircle = m_pApp.GetCircleList();

                Canvas cv = m_pApp.GetDrawManage().GetCanvas();
                cv.drawCircle((float) aryCircle.get(TwoIndex.GetMarutaIndex()).x,
                        (float) aryCircle.get(TwoIndex.GetMarutaIndex()).y,
                        (float) aryCircle.get(TwoIndex.GetMarutaIndex()).radius,
                        m_pApp.GetDrawManage().GetPaintEditByGreen());

            }
        }
    }

    /**
     * Records a long tap. In reference-line mode an x of Float.MAX_VALUE marks a point as unset:
     * the first tap fills point 0 and shows the marker, the second fills point 1 and draws the
     * line, each followed by a 100 ms vibration, and a third changes nothing. Baseline and
     * reference-diameter modes return true with no change; any other mode returns false.
     */
    public boolean RegistLongTapPnt(JFPoint pp, int nMode) {
        int nRetsuIndex = m_pApp.GetDrawManage().GetShowRetsuIndex();

        CCoordinateManage coord = m_pApp.GetCoordinateManageArray().GetCoordManage(nRetsuIndex);
        coord.GetCoordMakeManage();

        if (nMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_BASELINE.getInt()) {
            return true;
        } else if (nMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KIJUNLINE.getInt()) {
            JFPoint pp_Kijun = coord.GetKijunPnt()[0];
            JFPoint pp_Kijun2 = coord.GetKijunPnt()[1];

            if (pp_Kijun.x == Float.MAX_VALUE) {
                pp_Kijun.SetPoint(pp.x, pp.y);
                MakeDrawKijunOnePnt();
            } else {
                if (pp_Kijun2.x != Float.MAX_VALUE) {
                    return true;
                } else {
                    pp_Kijun2.SetPoint(pp.x, pp.y);
                    MakeDrawKijunLine();
                }
            }

            pappPointa.m_vib.vibrate(100);
            return true;
        } else if (nMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KIJUN_KEIKYUU.getInt()) {
            return true;
        }

        return false;
    }

    /**
     * Refuses to resize before the first layout setup. Otherwise the view becomes as wide as the
     * raster and ends 1 px above the bottom layout of the current window, and the sub bitmap is
     * set to null; onDraw calls MakeHojoBuffer before it next copies into it.
     */
    public boolean SetSizeXXX(int nFixSize, int x, int y) {
        if (initial_layout == true) {
            return false;
        }

        ViewGroup.LayoutParams param = getLayoutParams();

        brMainWindow gView = (brMainWindow) pappPointa.m_axBroad.GetCurrentView();
        int xw = pappPointa.GetBaseViewRaster().getWidth();

        float ArrowHeight = ((ViewGroup) gView.findViewById(R.id.dr_linearLayoutBottomsososiki)).getY();

        param.width = xw;
        param.height = (int) ArrowHeight - 1;
        setLayoutParams(param);

        m_pApp.GetDrawManage().SetSubBitmap(null);

        return true;
    }
}
