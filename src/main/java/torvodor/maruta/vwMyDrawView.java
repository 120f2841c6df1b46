/*
 * Draws the editing overlay on top of the photo. Trunk circles, outline contours, base lines,
 * reference lines and hand-placed polygons are drawn into a shared off-screen bitmap owned by the
 * application's draw manager. On each frame, the part of that bitmap under the current scroll and
 * zoom is copied into the view. The first layout posts a one-time setup that waits for the
 * background raster bitmap, sizes the overlay bitmap to the view divided by the zoom, and draws
 * the initial data. Long taps are turned into stored base-line, reference-line or polygon points
 * according to the draw mode, and the affected overlay is redrawn.
 */
package torvodor.maruta;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.ArrayList;

import torvodor.maruta.base.AppData;
import torvodor.maruta.base.primitiv.JDCircle;
import torvodor.maruta.base.primitiv.JDCircleKeikyuu;
import torvodor.maruta.base.primitiv.JFPoint;
import torvodor.maruta.base.primitiv.JFPoint2;
import torvodor.maruta.broadsupport.AxChangeBroad;
import torvodor.maruta.childDialog.Dismiss2;
import torvodor.maruta.childDialog.JAlertDialog2;
import torvodor.maruta.data.CCoordMakeManage;
import torvodor.maruta.data.CCoordinateManageArray;
import torvodor.maruta.data.CCoordinateManualControl;
import torvodor.maruta.gaishuu.woodar.Cam.primitive.JDPoint;

public class vwMyDrawView extends View {
    /**
     * Hosting activity, obtained by casting the constructor's context; the view therefore works
     * only inside ActFreedPictActivity, and the cast throws otherwise.
     */
    ActFreedPictActivity pappPointa = null;
    /**
     * Application singleton that holds the draw manager, coordinate data and calculation settings
     * that every method here reads and writes.
     */
    AppPh21Application m_pApp = null;
    /**
     * Stays true until the first layout pass that reports a change; SetSizeXXX refuses to resize
     * while it is true, and onLayout uses it to start the bitmap setup exactly once.
     */
    private boolean initial_layout = true;
    public vwMyDrawView(Context context) {
        super(context);
        // The cast fails with ClassCastException for any other context type.
        pappPointa=(ActFreedPictActivity)context;
        m_pApp = AppPh21Application.getApplication();
    }
    //スレッド
    private  Runnable InitBitmapSize = new Runnable() {
        @Override
        public void run() {
            try {
                // Returning here ends the setup without rescheduling, so it only retries while the
                // main window and raster exist but their bitmap is still missing.
                if (pappPointa.getMainDrawWindow() == null) return;
                if (pappPointa.GetBaseViewRaster() == null) return;
                // The raster bitmap for the currently shown column index may still be loading;
                // polling again every 200 ms keeps the overlay from being sized before there is an
                // image under it.
                if (pappPointa.GetBaseViewRaster().m_bitmap[m_pApp.GetDrawManage().GetShowRetsuIndex()] == null) {
                    new Handler().postDelayed(this, 200); //200 = 0.2秒ごとに呼び出す
                    return;
                }
                // Width and height are read after layout, which is why this runnable is posted
                // from onLayout rather than run from the constructor.
                int view_w = vwMyDrawView.this.getWidth();
                int view_h = vwMyDrawView.this.getHeight();
                // The overlay bitmap lives in image space: a 1080x1500 view at zoom 1.5 gives a
                // 720x1000 ARGB_8888 bitmap, which OnDrawFrontWBuiffering later scales back up to
                // the view.
                float zoom_rate = pappPointa.GetBaseViewRaster().GetZoomSclide();
                m_pApp.GetDrawManage()
                        .SetMainBitMap(Bitmap.createBitmap((int) (view_w / zoom_rate), (int) (view_h / zoom_rate), Bitmap.Config.ARGB_8888));
                // The canvas and stroke width depend on the new bitmap, so they must be created
                // after SetMainBitMap and before anything draws.
                m_pApp.GetDrawManage().CreateCanvas();
                m_pApp.GetDrawManage().ChangePaintStrokeWidth();

                // Clears the fresh bitmap to transparent so only the overlay shows over the photo.
                m_pApp.GetDrawManage().BufferMapTRANSPARENT();
                MakeWindowInitDraw();

                // Posted so the board selection runs on a later pass of the message loop; any
                // failure there is swallowed and does not stop the setup.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            pappPointa.m_axBroad.SelectViewPushBxCube(AxChangeBroad.BR_OTHER);
                        } catch (Throwable e) {
                        }
                    }
                });
                // Manual mode draws the polygon built from tapped points; every other make type
                // goes through DrawAutoByCircleOrGaishuu, which itself draws only for the
                // automatic outline type.
                if (m_pApp.GetCoordinateManageArray().GetMakeType() == CCoordinateManageArray.VertexMakeType.MAKETYPE_MANUAL) {
                    pappPointa.GetDrawingView().MakeTakakuPoly();
                }else{
                    pappPointa.GetDrawingView().DrawAutoByCircleOrGaishuu();
                }
                pappPointa.getMainDrawWindow().ChangeManualAutoGaishuu();

                // The raster view is redrawn so the newly filled overlay becomes visible.
                pappPointa.GetBaseViewRaster().invalidate2();
            } catch (Error e) {
                Toast.makeText(pappPointa, "メモリー不足(画像サイズが大きすぎます)", Toast.LENGTH_SHORT).show();
                pappPointa.appEnd();
            }
        }
    };
    /**
     * Draws the detected circles for both index 0 and index 1 of the shown column, optionally
     * labelled with a size value. It returns false if the make type is not automatic outline, if
     * the canvas is null, if a circle list is empty or if anything throws. Because the empty check
     * returns from inside the loop, an empty list at index 0 stops index 1 from being drawn.
     */
    private boolean DrawCircleByAuto(){
        try {
            if(m_pApp.GetCoordinateManageArray().GetMakeType()!=CCoordinateManageArray.VertexMakeType.MAKETYPE_AUTO_GAISHUU){ return false;}
            Paint colorPaint = m_pApp.GetDrawManage().GetPaint();

            // The edit index and the selected point index decide which single circle gets the edit
            // paint.
            int nJushuSelectNumber = AppPh21Application.GetEditJushuIndex();
            int nSelectPnt = m_pApp.GetCoordinateManageArray().GetCoordManage(m_pApp.GetDrawManage().GetShowRetsuIndex()).GetCoordMakeManage()[nJushuSelectNumber].GetCoordMakeManual().GetCoordManualContoroll().GetEditPntIndex() ;
            // The fixed bound of 2 matches the two entries of the GetCoordMakeManage array used
            // throughout this view.
            for(int nJushuIndex = 0; nJushuIndex<2;nJushuIndex++) {
                Paint colorPaintJushu = m_pApp.GetDrawManage().GetPaintByIndex(nJushuIndex);
                Paint KeikyuuPaint = m_pApp.GetDrawManage().GetPaintTextByIndex(nJushuIndex);
                Paint FuchiPaint = m_pApp.GetDrawManage().GetPaintTextFuchiByIndex(nJushuIndex);
                ArrayList<JDCircleKeikyuu> pListCircle = m_pApp.GetCoordinateManageArray().GetCoordManage(m_pApp.GetDrawManage().GetShowRetsuIndex()).GetCoordMakeManage()[nJushuIndex].GetCoordMakeAuto().GetCircleList();
                Canvas cv = m_pApp.GetDrawManage().GetCanvas();
                if (cv == null) return false;
                int nCircleCount = pListCircle.size();
                if (nCircleCount == 0) return false;
                // This is the same Paint object, not a copy, so remembering its text size here is
                // what lets the size be restored after the loop changes it per circle.
                Paint KeikyuuPaintCopy = KeikyuuPaint;
                float fDefTextSize = KeikyuuPaintCopy.getTextSize();
                for (int nCircle = 0; nCircle < nCircleCount; nCircle++) {
                    //----- draw circle

                    JDCircleKeikyuu pCircle = pListCircle.get(nCircle);
                    //円の表示
                    cv.drawCircle((float)pCircle.x, (float)pCircle.y, (float)pCircle.radius,colorPaint);

                    //編集中の円だけは色を変える
                    if(nJushuIndex == nJushuSelectNumber && nCircle == nSelectPnt){

                        Paint paintEdit = m_pApp.GetDrawManage().GetPaintEdit();

                        cv.drawCircle((float)pCircle.x, (float)pCircle.y, (float)pCircle.radius,paintEdit);
                    }else{
                        // Each circle is first drawn with the shared base paint and then drawn
                        // again with the edit paint or the per-index paint, layering the two
                        // strokes.
                        cv.drawCircle((float)pCircle.x, (float)pCircle.y, (float)pCircle.radius,colorPaintJushu);
                    }
                    // Labels are drawn only when the setting enables them and the column has
                    // reference data from a reference line or reference size.
                    if (m_pApp.GetCalcConfig().GetShowKeikyuu()
                            && m_pApp.GetCoordinateManageArray().GetCoordManage(m_pApp.GetDrawManage().GetShowRetsuIndex()).CheckKijunDataByLineOrKeikyuu() ){
                        //----- draw text
                        KeikyuuPaint.setTextSize((float) pCircle.radius);
                        FuchiPaint.setTextSize((float) pCircle.radius);
                        Paint.FontMetrics metrics = KeikyuuPaint.getFontMetrics();
                        //  Y 座標を、基準がテキストの中心となるようずらしている(ただしテキストには下部にはみ出す部分があるため、厳密には上下の中央にはならない)
                        String sz = "";

                        if (m_pApp.GetCalcConfig().GetKeikyuuShousuu()) {
                            //小数点付き
                            double rate = m_pApp.GetCoordinateManageArray().GetCoordManage(m_pApp.GetDrawManage().GetShowRetsuIndex()).CalcKijunDistansRateByStantionHeight(1.0);
                            // The decimal label is radius divided by the reference rate, times 100
                            // and times 2; for radius 30 and rate 20 that is 30/20*100*2, shown as
                            // 300.0.
                            sz = String.format("%.1f", (pCircle.radius / rate * 100.0)*2.0);
                        } else {
                            sz = String.format("%.0f", pCircle.Keikyuu);
                        }

                        float width = KeikyuuPaint.measureText(sz);
                        float fxx = (float) (pCircle.x) - (width / 2);
                        // Subtracting half of ascent plus descent centres the text vertically on
                        // the circle; with ascent -28 and descent 7 the baseline moves from y to
                        // y+10.5.
                        float fxx2 = (float) pCircle.y - ((metrics.ascent + metrics.descent) / 2);
                        // The outline paint is drawn first and the fill paint on top at the same
                        // position, so the text stays readable on any background.
                        cv.drawText(sz, fxx, fxx2, FuchiPaint);
                        cv.drawText(sz, (float)(pCircle.x) - (width / 2), (float)pCircle.y  -((metrics.ascent + metrics.descent) / 2), KeikyuuPaint);

                    }
                }
                // Restores the text size before the next index reads its own paint.
                KeikyuuPaint.setTextSize(fDefTextSize);
            }

            return true;
        }catch(Throwable e){
            // Any failure is passed to AppData.SCH2 as text, and the method falls through to
            // return false.
            AppData.SCH2(e.toString());
        }
        return false;
    }

    /*
    外周グラフを描く
     */
    private void DrawGaishuuData(){
        // Base paint used under each index's colour, drawn as a wider or contrasting first stroke.
        Paint pPaint = m_pApp.GetDrawManage().GetPaint();

        for(int nJushuIndex = 0; nJushuIndex<2;nJushuIndex++) {
            Paint pPaint2 = m_pApp.GetDrawManage().GetPaintByIndex(nJushuIndex);
            // Each index holds a list of polylines; all of them go into one Path, so each index
            // costs only two drawPath calls.
            ArrayList<ArrayList<JDPoint>> pListGaishuu = m_pApp.GetCoordinateManageArray().GetCoordManage(m_pApp.GetDrawManage().GetShowRetsuIndex()).GetCoordMakeManage()[nJushuIndex].GetCoordMakeAuto().GetPntGaishuu();
            Path path1 = new Path();

            int nPathCount = pListGaishuu.size();
            for(int nPathC = 0; nPathC < nPathCount;nPathC++) {
                ArrayList<JDPoint> pListGaishuu1Retsu = pListGaishuu.get(nPathC);
                int nkosu = pListGaishuu1Retsu.size();
                // A polyline with fewer than two points cannot form a segment and is skipped; a
                // new moveTo starts each polyline, so separate polylines are not joined.
                if (nkosu < 2) continue;
                path1.moveTo((float) pListGaishuu1Retsu.get(0).x, (float) pListGaishuu1Retsu.get(0).y);
                for (int n = 1; n < nkosu; n++) {
                    path1.lineTo((float) pListGaishuu1Retsu.get(n).x, (float) pListGaishuu1Retsu.get(n).y);
                }
            }
            Canvas cv = m_pApp.GetDrawManage().GetCanvas();
            // A null canvas or paint returns from the whole method, so the remaining index is not
            // drawn either.
            if(cv == null)return;
            if(m_pApp.GetDrawManage().GetPaint()==null)return;

            cv.drawPath(path1, pPaint);
            cv.drawPath(path1,pPaint2);
        }

    }
    /*
    初期位置座標の表示
     */
    private void MakeWindowInitDraw() {
        // Draws the stored manual state right after setup: nothing in automatic modes, a start
        // marker when only the first base point exists, the bare base line when no polygon points
        // exist yet, or the full polygon otherwise.
        CCoordMakeManage[] coordMakeManage = m_pApp.GetCoordinateManageArray().GetCoordManage(m_pApp.GetDrawManage().GetShowRetsuIndex()).GetCoordMakeManage();

        JFPoint pnt1Ue = coordMakeManage[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetBasePnt()[0];
        JFPoint pnt1Shita = coordMakeManage[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetBasePnt()[1];
        if (m_pApp.GetCoordinateManageArray().GetMakeType() == CCoordinateManageArray.VertexMakeType.MAKETYPE_MANUAL) { //自動と手動で描く内容を変える
            // Float.MAX_VALUE in x marks a base point that has not been set; if the first point is
            // unset, nothing is drawn.
            if (pnt1Ue.x != Float.MAX_VALUE) {
                if (pnt1Ue.x != Float.MAX_VALUE && pnt1Shita.x == Float.MAX_VALUE) {
                    //下底の一部だけ描く
                    MakeDrawBaseOnePnt();
                } else {
                    if (coordMakeManage[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetPolyPnt().size() == 0) {
                        //多角形が未指定のときは底辺だけ描く
                        m_pApp.GetDrawManage().GetCanvas().drawLine(pnt1Ue.x, pnt1Ue.y, pnt1Shita.x, pnt1Shita.y, m_pApp.GetDrawManage().GetPaint2());
                    } else {
                        MakeTakakuPoly();
                    }
                }
            }
        }
    }
    /**
     * Copies the visible part of the image-space overlay into the view-sized sub bitmap and
     * returns it, or returns null when no main bitmap exists yet. The source rectangle is the view
     * size divided by zoom, shifted by the scroll offset divided by zoom. Example: view 1000x800,
     * zoom 2, scroll (400,200) gives dx 200, dy 100 and a source of 500x400 starting at (200,100).
     */
    private Bitmap OnDrawFrontWBuiffering( ) {
        //スクリーンのビットマップ切り出し
        Bitmap bitScreenShot = m_pApp.GetDrawManage().GetMainBitMap();
        if(bitScreenShot == null) return null;
        Canvas cv;
        Paint pPaint;
        brMainWindow pbr = pappPointa.getMainDrawWindow();

        float zoom_rate = pappPointa.GetBaseViewRaster().GetZoomSclide();
        int dx = (int)(pappPointa.GetBaseViewRaster().GetScrollPosX()/zoom_rate);
        int dy = (int)(pappPointa.GetBaseViewRaster().GetScrollPosY()/zoom_rate);

        int view_w = vwMyDrawView.this.getWidth();
        int view_h = vwMyDrawView.this.getHeight();
        int _w = (int)(view_w/zoom_rate);
        int _h = (int)(view_h/zoom_rate);
        LinearLayout _WLayout = null;

        LinearLayout linearLayoutParent = (LinearLayout)pbr.findViewById(R.id.Linear_EditViewParent);
        LinearLayout _LinearLayout = null;
        // The edit panel's parent must be visible before the inner panel is looked up, so a hidden
        // panel leaves both references null and the full width is used.
        if( linearLayoutParent.getVisibility() == LinearLayout.VISIBLE ){

            _LinearLayout = (LinearLayout) pbr.findViewById(R.id.Linear_EditView);
            _WLayout = linearLayoutParent;
        }
        int sw = 0; int aw = 0;
        {
            //編集パネルが表示されている場合はその分だけ切り出し幅を狭める
            if ( _WLayout != null && _LinearLayout!= null && _WLayout.getVisibility()==LinearLayout.VISIBLE) {
                // sw is the part of the source width hidden behind the panel in image units, and
                // aw is the same strip in view pixels. With the example above and the panel's left
                // edge at 600: sw = 500 - 300 = 200 and aw = 400, so source (200,100,500,500) maps
                // to destination (0,0,600,800), still at 2x.
                sw = _w - (int)(_LinearLayout.getLeft()/ zoom_rate);
                aw = view_w - _LinearLayout.getLeft();
            }
        }

        Rect rect1 = new Rect(0 + dx, 0 + dy,_w-sw + dx,_h + dy);
        Rect rect2 = new Rect(0,0, view_w-aw, view_h);
        //BitMap -> Canvas
        cv = new Canvas(m_pApp.GetDrawManage().GetSubBitmap());
        pPaint = new Paint();
        cv.drawBitmap(m_pApp.GetDrawManage().GetMainBitMap(), rect1, rect2, pPaint);

        return m_pApp.GetDrawManage().GetSubBitmap();
    }
    /**
     * Redraws the automatic overlay only when the make type is automatic outline; it clears the
     * buffer first, then draws outline contours if the shown index has any, and the detected
     * circles otherwise. Returns true for that make type even when nothing could be drawn, and
     * false for all other types.
     */
    public boolean DrawAutoByCircleOrGaishuu(){
         if(m_pApp.GetCoordinateManageArray().GetMakeType() == CCoordinateManageArray.VertexMakeType.MAKETYPE_AUTO_GAISHUU){
             m_pApp.GetDrawManage().BufferMapTRANSPARENT();
             // The choice between contours and circles looks only at the shown index, although
             // both branches then draw both indices.
             int nGaishuuSize = m_pApp.GetCoordinateManageArray().GetCoordManage(m_pApp.GetDrawManage().GetShowRetsuIndex()).GetCoordMakeManage()[AppPh21Application.GetShowJushuIndex()].GetCoordMakeAuto().GetPntGaishuu().size();
             if(nGaishuuSize>0)
             {
                 DrawGaishuuData();
             }else{
                 DrawCircleByAuto();
             }
            return true;
         }
        return false;
    }
    /*
    手動　下底の第一点の描画
     */
    public void MakeDrawBaseOnePnt() {
        CCoordMakeManage[] coordMakeManage = m_pApp.GetCoordinateManageArray().GetCoordManage(m_pApp.GetDrawManage().GetShowRetsuIndex()).GetCoordMakeManage();
        if(coordMakeManage[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().CheckBaseLineData_First()==false) return;
        if(coordMakeManage[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().CheckBaseLineData()!=false) return;
        JFPoint xy = coordMakeManage[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetBasePnt()[0];
        //----- draw point
        Canvas cv = m_pApp.GetDrawManage().GetCanvas();
        if(cv!=null) {
            // The marker radius is one fiftieth of the canvas's longer side; for a 1000x720 canvas
            // that is 20.
            int square = (cv.getWidth() < cv.getHeight())?cv.getHeight():cv.getWidth();
            int  wh = square / 50;
            // The two paints are drawn over each other for a layered marker; this pattern repeats
            // for every line and marker in this view.
            cv.drawCircle(xy.x, xy.y, wh, m_pApp.GetDrawManage().GetPaint());
            cv.drawCircle(xy.x, xy.y, wh, m_pApp.GetDrawManage().GetPaint2());
        }
    }
    /*
    中断線表示
     */
    public void MakeDrawJushuSplitLine() {
        int nSelectRetu = m_pApp.GetDrawManage().GetShowRetsuIndex();
        // Nothing is drawn when CheckJushuSplitInit reports true for the shown column.
        if (m_pApp.GetCoordinateManageArray().GetCoordManage(nSelectRetu).CheckJushuSplitInit()) return;
        // The line runs between the two stored split points. Unlike most draw methods here, it
        // does not clear the buffer first, so it adds to whatever is already drawn.
        m_pApp.GetDrawManage().GetCanvas().drawLine(m_pApp.GetCoordinateManageArray().GetCoordManage(nSelectRetu).GetJushuSplitPnt()[0].x, m_pApp.GetCoordinateManageArray().GetCoordManage(nSelectRetu).GetJushuSplitPnt()[0].y, m_pApp.GetCoordinateManageArray().GetCoordManage(nSelectRetu).GetJushuSplitPnt()[1].x, m_pApp.GetCoordinateManageArray().GetCoordManage(nSelectRetu).GetJushuSplitPnt()[1].y, m_pApp.GetDrawManage().GetPaint());
        m_pApp.GetDrawManage().GetCanvas().drawLine(m_pApp.GetCoordinateManageArray().GetCoordManage(nSelectRetu).GetJushuSplitPnt()[0].x, m_pApp.GetCoordinateManageArray().GetCoordManage(nSelectRetu).GetJushuSplitPnt()[0].y, m_pApp.GetCoordinateManageArray().GetCoordManage(nSelectRetu).GetJushuSplitPnt()[1].x, m_pApp.GetCoordinateManageArray().GetCoordManage(nSelectRetu).GetJushuSplitPnt()[1].y, m_pApp.GetDrawManage().GetPaint2());
    }
    /**
     * Clears the overlay and shows only the column's reference-size circle, using the green edit
     * paint.
     */
    public void MakeDrawKijunKeikyuu() {
        //基準径級
        m_pApp.GetDrawManage().BufferMapTRANSPARENT();
        int nSelectRetu = m_pApp.GetDrawManage().GetShowRetsuIndex();
        JDCircleKeikyuu keikyuu =  m_pApp.GetCoordinateManageArray().GetCoordManage(nSelectRetu).GetKijunKeikyuu();
        m_pApp.GetDrawManage().GetCanvas().drawCircle((float)keikyuu.x,(float)keikyuu.y,(float)keikyuu.radius, m_pApp.GetDrawManage().GetPaintEditByGreen());
    }
    /**
     * Draws the finished reference line with a length label under its midpoint, plus the working
     * point marker while that line is being edited. When CheckKijunLineData is false, nothing
     * happens and the buffer keeps its current contents.
     */
    public void MakeDrawKijunLine() {
        //基準線
        int nSelectRetu = m_pApp.GetDrawManage().GetShowRetsuIndex();
        if (m_pApp.GetCoordinateManageArray().GetCoordManage(nSelectRetu).CheckKijunLineData()) {
            m_pApp.GetDrawManage().BufferMapTRANSPARENT();

            m_pApp.GetDrawManage().GetCanvas().drawLine(m_pApp.GetCoordinateManageArray().GetCoordManage(nSelectRetu).GetKijunPnt()[0].x, m_pApp.GetCoordinateManageArray().GetCoordManage(nSelectRetu).GetKijunPnt()[0].y, m_pApp.GetCoordinateManageArray().GetCoordManage(nSelectRetu).GetKijunPnt()[1].x, m_pApp.GetCoordinateManageArray().GetCoordManage(nSelectRetu).GetKijunPnt()[1].y, m_pApp.GetDrawManage().GetPaint());
            m_pApp.GetDrawManage().GetCanvas().drawLine(m_pApp.GetCoordinateManageArray().GetCoordManage(nSelectRetu).GetKijunPnt()[0].x, m_pApp.GetCoordinateManageArray().GetCoordManage(nSelectRetu).GetKijunPnt()[0].y, m_pApp.GetCoordinateManageArray().GetCoordManage(nSelectRetu).GetKijunPnt()[1].x, m_pApp.GetCoordinateManageArray().GetCoordManage(nSelectRetu).GetKijunPnt()[1].y, m_pApp.GetDrawManage().GetPaint2());

            // 背景用 Paint
            double distance = 0.0;
            String kyori = "";

            Paint paint = new Paint();
            // Text size is 40 passed through JTerminalEnviron.GetResolutionRatioKantan, so the
            // label scales with the device.
            paint.setTextSize((int) JTerminalEnviron.GetResolutionRatioKantan(40));
            distance = m_pApp.GetCalcConfig().GetKijunLengthByLoadType();

            // The length comes from the calculation settings for the current load type, not from
            // the pixel distance between the points, and is shown with two decimals.
            kyori = String.format("%.2f", distance);

            // 距離、背景のサイズ
            float kyoriW = paint.measureText(kyori);
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // textH is the full glyph height (ascent is negative), and textY is how far the white
            // box reaches below the baseline.
            float textH = metrics.descent - (metrics.ascent);
            // 背景下端のずらし幅
            float textY = metrics.descent - metrics.leading;

            // 文字の座標(線の中点の下)
            float left = (m_pApp.GetCoordinateManageArray().GetCoordManage(nSelectRetu).GetKijunPnt()[0].x + m_pApp.GetCoordinateManageArray().GetCoordManage(nSelectRetu).GetKijunPnt()[1].x) / 2f - (kyoriW / 2f);
            // Example: midpoint (300,200), text width 60, ascent -30, descent 8, leading 0 gives
            // textH 38, left 270 and baseline top 238. Then bottom is 246, so the white box spans
            // y 208 to 246 behind red text.
            float top = (m_pApp.GetCoordinateManageArray().GetCoordManage(nSelectRetu).GetKijunPnt()[0].y + m_pApp.GetCoordinateManageArray().GetCoordManage(nSelectRetu).GetKijunPnt()[1].y) / 2f + textH;
            // 背景
            paint.setColor(Color.WHITE);
            float bottom = top + textY;
            m_pApp.GetDrawManage().GetCanvas().drawRect(left, bottom - textH, left + kyoriW, bottom, paint);

            // 距離の表示
            paint.setColor(Color.RED);
            m_pApp.GetDrawManage().GetCanvas().drawText(kyori, left, top, paint);

            CCoordMakeManage[] coordMakeManage = m_pApp.GetCoordinateManageArray().GetCoordManage(nSelectRetu).GetCoordMakeManage();
            // The point marker appears only in reference-line draw mode and only while the search
            // target is the reference line, so that point is visible while it is dragged.
            if (coordMakeManage[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode().compareTo(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KIJUNLINE) == 0) {

                if (coordMakeManage[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetSearchDataType() == CCoordinateManualControl.SearchDataType.SEARCH_DATA_KIJUNLINE) {
                    //----- draw point
                    Canvas cv = m_pApp.GetDrawManage().GetCanvas();

                    int square = (cv.getWidth() < cv.getHeight())?cv.getHeight():cv.getWidth();
                    int wh = square / 50;
                    cv.drawCircle(coordMakeManage[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetPntWork().x, coordMakeManage[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetPntWork().y, wh, m_pApp.GetDrawManage().GetPaint());
                    cv.drawCircle(coordMakeManage[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetPntWork().x, coordMakeManage[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetPntWork().y, wh, m_pApp.GetDrawManage().GetPaint2());

                }
            }
        }
    }
    /*
            手動　基準線の第一点を描く
           */
    public void MakeDrawKijunOnePnt(){
        int nSelectRetu = m_pApp.GetDrawManage().GetShowRetsuIndex();
        if (m_pApp.GetCoordinateManageArray().GetCoordManage(nSelectRetu).CheckKijunLineData_First()==false) return;
        if (m_pApp.GetCoordinateManageArray().GetCoordManage(nSelectRetu).CheckKijunLineData()) return;

        m_pApp.GetDrawManage().BufferMapTRANSPARENT();

        JFPoint xy = m_pApp.GetCoordinateManageArray().GetCoordManage(nSelectRetu).GetKijunPnt()[0];
        //----- draw point
        Canvas cv = m_pApp.GetDrawManage().GetCanvas();
        // Same radius rule as the other markers, longer side divided by 50, written with a second
        // GetCanvas call in place of cv.
        int square = (cv.getWidth() < cv.getHeight())?cv.getHeight():m_pApp.GetDrawManage().GetCanvas().getWidth();
        int  wh = square / 50;
        cv.drawCircle(xy.x, xy.y, wh, m_pApp.GetDrawManage().GetPaint());
        cv.drawCircle(xy.x, xy.y, wh, m_pApp.GetDrawManage().GetPaint2());
    }
    /*
    最大円の表示
   */
    public void MakeDrawMaxCircle() {
        m_pApp.GetDrawManage().BufferMapTRANSPARENT();

        int nSelectRetu = m_pApp.GetDrawManage().GetShowRetsuIndex();
        JDCircle publicCircle = m_pApp.GetCoordinateManageArray().GetCoordManage(nSelectRetu).GetCoordMakeManage()[AppPh21Application.GetShowJushuIndex()].GetCoordMakeAuto().GetOpenCVParameter().GetCircleMaxData();
        m_pApp.GetDrawManage().GetCanvas().drawCircle((float) publicCircle.x, (float) publicCircle.y, (float) publicCircle.radius, m_pApp.GetDrawManage().GetPaintEditByGreen());
    }
    /*
   最少円の表示
  */
    public void MakeDrawMinimumCircle() {
        m_pApp.GetDrawManage().BufferMapTRANSPARENT();

        int nSelectRetu = m_pApp.GetDrawManage().GetShowRetsuIndex();
        JDCircle publicCircle = m_pApp.GetCoordinateManageArray().GetCoordManage(nSelectRetu).GetCoordMakeManage()[AppPh21Application.GetShowJushuIndex()].GetCoordMakeAuto().GetOpenCVParameter().GetCircleMinData();
        m_pApp.GetDrawManage().GetCanvas().drawCircle((float) publicCircle.x, (float) publicCircle.y, (float) publicCircle.radius, m_pApp.GetDrawManage().GetPaintEditByGreen());

    }
    /*
    グラフの初期化 描画
     */
    public void MakeTakakuPoly() {

        CCoordMakeManage[] pDrawingDataManage = m_pApp.GetCoordinateManageArray().GetCoordManage(m_pApp.GetDrawManage().GetShowRetsuIndex()).GetCoordMakeManage();
        Canvas cv = m_pApp.GetDrawManage().GetCanvas();
        if (cv == null) return;
        Paint pPaint = m_pApp.GetDrawManage().GetPaint();
        if (pPaint == null) return;
        m_pApp.GetDrawManage().BufferMapTRANSPARENT();

        //指定した色と太さの線を作成する
        for(int nJushuIndex = 0; nJushuIndex<2;nJushuIndex++) {

            // With the rate-split setting on, only index 0 is drawn.
            if (nJushuIndex == 1 && m_pApp.GetCalcConfig().GetRateSplitMode()) break;

            Paint pPaintJushu = m_pApp.GetDrawManage().GetPaintByIndex(nJushuIndex);
            Paint colorPaintRound = new Paint();
            colorPaintRound.setAntiAlias(true);   // アンチエイリアス指定
            colorPaintRound.setDither(true);      // ディザリング指定
            // 0x77FFFFFF is white with alpha 0x77 (about 47 percent), a soft halo behind the
            // coloured line.
            colorPaintRound.setColor(0x77FFFFFF);

            colorPaintRound.setStyle(Paint.Style.STROKE);
            colorPaintRound.setStrokeJoin(Paint.Join.ROUND);
            colorPaintRound.setStrokeCap(Paint.Cap.ROUND);


            float zoom_rate = ActFreedPictActivity.m_stcActivity.GetBaseViewRaster().GetZoomSclide();
            // The halo is 2.6 times the base stroke, so a 5-unit stroke gets a 13-unit halo.
            colorPaintRound.setStrokeWidth( pPaint.getStrokeWidth()*2.6f);
            JFPoint PntSta = pDrawingDataManage[nJushuIndex].GetCoordMakeManual().GetBasePnt()[0];
            JFPoint PntEnd = pDrawingDataManage[nJushuIndex].GetCoordMakeManual().GetBasePnt()[1];
            // The check uses the shown index, not the loop index. If the shown index's base line
            // is incomplete, the loop stops before drawing any polygon, after at most a single
            // start marker.
            if (pDrawingDataManage[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().CheckBaseLineData() == false) {
                //下底 or 下底の第一点までしか指定されていないとき
                if(pDrawingDataManage[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().CheckBaseLineData_First()) MakeDrawBaseOnePnt();
                break;
            } else {
                //上底下底が両方指定されていれば、その間にポリラインを引く。
                ArrayList<JFPoint2> pSelPoly = pDrawingDataManage[nJushuIndex].GetCoordMakeManual().GetPolyPnt();
                ArrayList<JFPoint2> pSelSuisen = pDrawingDataManage[nJushuIndex].GetCoordMakeManual().GetSuisenPnt();

                Path path1 = new Path();

                path1.moveTo(PntSta .x,PntSta.y);
                path1.lineTo(PntEnd.x,PntEnd.y);
                cv.drawPath(path1, colorPaintRound);
                cv.drawPath(path1, pPaint);
                cv.drawPath(path1, pPaintJushu);

                // The path still holds the base segment, so the second set of drawPath calls
                // repeats that segment along with the polygon.
                path1.moveTo(PntSta .x, PntSta.y);
                int nJosoSize = pSelPoly.size();
                for(int nC = 0; nC < nJosoSize; nC++){
                    path1.lineTo(pSelPoly.get(nC).x,pSelPoly.get(nC).y);
                }
                path1.lineTo(PntEnd.x, PntEnd.y);
                //----- 水鮮線
                if(nJosoSize > 0 && nJosoSize == pSelSuisen.size()){
                    for(int nC = 0;nC < nJosoSize; nC++ ){
                        path1.moveTo(pSelSuisen.get(nC).x  , pSelSuisen.get(nC).y);
                        path1.lineTo(pSelPoly.get(nC).x  , pSelPoly.get(nC).y);
                    }
                }

                cv.drawPath(path1, colorPaintRound);
                cv.drawPath(path1, pPaint);
                cv.drawPath(path1, pPaintJushu);
            }


        }

        //編集中の点の場合、ドロップ位置に点を書く
        if (pDrawingDataManage[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode().compareTo(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_EDIT) == 0
                && pDrawingDataManage[AppPh21Application.GetEditJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetSearchDataType() != CCoordinateManualControl.SearchDataType.SEARCH_DATA_NULL) {
            //----- draw point
            int square = (cv.getWidth() < cv.getHeight())?cv.getHeight():cv.getWidth();
            int  wh = square / 50;
            Paint colorPaintEdit = m_pApp.GetDrawManage().GetPaintByIndex(AppPh21Application.GetEditJushuIndex());
            cv.drawCircle(pDrawingDataManage[AppPh21Application.GetEditJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetPntWork().x, pDrawingDataManage[AppPh21Application.GetEditJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetPntWork().y, wh, pPaint);
            cv.drawCircle(pDrawingDataManage[AppPh21Application.GetEditJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetPntWork().x, pDrawingDataManage[AppPh21Application.GetEditJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetPntWork().y, wh, colorPaintEdit);
        }

    }
    /***
     * 長押し位置を描画モードに応じて登録する
     */
    public boolean RegistLongTapPnt(JFPoint MapTapPoint,int nDrawMode){
        int nSelectRetu = m_pApp.GetDrawManage().GetShowRetsuIndex();
        CCoordMakeManage[] coordMakeManage = m_pApp.GetCoordinateManageArray().GetCoordManage(nSelectRetu).GetCoordMakeManage();

        if(nDrawMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_BASELINE.getInt() )	{//-----下底作成の場合
            JFPoint pDrawPnt1 = coordMakeManage[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetBasePnt()[0];
            JFPoint pDrawPnt2 = coordMakeManage[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetBasePnt()[1];

            // The first tap fills the start point in place, through the array returned by
            // GetBasePnt.
            if(pDrawPnt1.x == Float.MAX_VALUE){//----- 始点未設定
                pDrawPnt1.SetPoint( MapTapPoint.x,  MapTapPoint.y);
                m_pApp.GetDrawManage().BufferMapTRANSPARENT();
                MakeDrawBaseOnePnt();
            }else{
                if(pDrawPnt2.x == Float.MAX_VALUE){//----------- 終点未設定
                    // The base line must run left to right and is forced horizontal. From start
                    // (100,300), a tap at (400,350) stores the end as (400,300).
                    if(pDrawPnt1.x < MapTapPoint.x ){
                        pDrawPnt2.SetPoint(MapTapPoint.x, pDrawPnt1.y);

                        // New point objects are filled from the base-line ends and stored as the
                        // column's reference points, so the reference line starts out equal to the
                        // base line.
                        JFPoint[] pSetPnt = new JFPoint[]{new JFPoint(),new JFPoint()};
                        pSetPnt[0].x = pDrawPnt1.x;
                        pSetPnt[0].y = pDrawPnt1.y;
                        pSetPnt[1].x = pDrawPnt2.x;
                        pSetPnt[1].y = pDrawPnt2.y;
                        m_pApp.GetCoordinateManageArray().GetCoordManage(nSelectRetu).SetKijunPnt(pSetPnt);

                        m_pApp.GetDrawManage().BufferMapTRANSPARENT();
                        if(m_pApp.GetDrawManage().GetCanvas()!=null) {
                            m_pApp.GetDrawManage().GetCanvas().drawLine(pDrawPnt1.x, pDrawPnt1.y, pDrawPnt2.x, pDrawPnt2.y,  m_pApp.GetDrawManage().GetPaint());
                            m_pApp.GetDrawManage().GetCanvas().drawLine(pDrawPnt1.x, pDrawPnt1.y, pDrawPnt2.x, pDrawPnt2.y,  m_pApp.GetDrawManage().GetPaint2());
                        }
                        // Menu state 4 is set after a completed base line, state 2 after the reset
                        // below.
                        pappPointa.getMainDrawWindow().UpdateMenuBtnStatus(4);
                    }else {
                        // A right-to-left attempt shows a dialog. When it is dismissed, a posted
                        // runnable clears the manual data of both indices and the overlay, so the
                        // user starts the base line over.
                        JAlertDialog2.showHaiDismiss(pappPointa, "確認", "下底線は左から右に作成して下さい", new Dismiss2() {
                            @Override
                            public void DissmasFunction(Bundle data, boolean bIsOk) {
                                new Handler().post(new Runnable() {
                                    @Override
                                    public void run() {

                                        CCoordMakeManage[] coordMakeManage = m_pApp.GetCoordinateManageArray().GetCoordManage(m_pApp.GetDrawManage().GetShowRetsuIndex()).GetCoordMakeManage();

                                        coordMakeManage[0].GetCoordMakeManual().SetInitialize();
                                        coordMakeManage[1].GetCoordMakeManual().SetInitialize();
                                        pappPointa.getMainDrawWindow().UpdateMenuBtnStatus(2);
                                        m_pApp.GetDrawManage().BufferMapTRANSPARENT();
                                        invalidate();
                                    }
                                });
                            }
                        });
                    }
                }
            }
        }else if( nDrawMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KIJUNLINE.getInt() ){//-----基準線作成の場合
            JFPoint pDrawPnt2 = m_pApp.GetCoordinateManageArray().GetCoordManage(nSelectRetu).GetKijunPnt()[0];
            JFPoint pDrawPnt3 = m_pApp.GetCoordinateManageArray().GetCoordManage(nSelectRetu).GetKijunPnt()[1];
            // The first tap sets the reference start; the second sets the end and draws the full
            // line with its label. Later taps change nothing and return true without vibrating.
            if(pDrawPnt2.x == Float.MAX_VALUE){//----- 始点未設定
                pDrawPnt2.SetPoint(MapTapPoint.x , MapTapPoint.y);
                MakeDrawKijunOnePnt();
            }else{

                if(pDrawPnt3.x != Float.MAX_VALUE){//----------- 両点設定済み
                    return true;
                }
                pDrawPnt3.SetPoint(MapTapPoint.x , MapTapPoint.y);

                MakeDrawKijunLine();
            }
            pappPointa.m_vib.vibrate(100);
            return true;
        }else if(nDrawMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KIJUN_KEIKYUU.getInt() ){//基準径級の場合
            // Long taps are accepted in reference-size mode but store nothing and give no
            // vibration.
            return true;
        }else if(         nDrawMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_TAKAKU.getInt()
                || nDrawMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_MANUAL_ADD.getInt()){
            if(!coordMakeManage[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().CheckBaseLineData())return false;
            JFPoint2 mp = new JFPoint2();
            // The new point is tagged with the current polygon size as its index before
            // SortInsertPnt places it; a false result from that call rejects the tap.
            mp.SetPoint(MapTapPoint.x,MapTapPoint.y,coordMakeManage[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetPolyPnt().size());
            if(!coordMakeManage[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().SortInsertPnt(mp))return false;
            this.MakeTakakuPoly();
        }else{
            return false;
        }
        pappPointa.m_vib.vibrate(100);
        return true;
    }
    /**
     * Resizes the view to the raster's width and to a height that stops one pixel above the bottom
     * panel, for example 1499 when the panel's Y is 1500. It does nothing and returns false before
     * the first layout, because those measurements are not valid yet. Its three arguments are not
     * read.
     */
    public boolean SetSizeXXX(int nMode, int nLayType, int nDoKeyBgColor) {

        //------ 初回レイアウト前は何もしない
        if (initial_layout) {
            return false;
        }

        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        RelativeLayout relativeLayout = (brMainWindow)pappPointa.m_axBroad.GetCurrentView();
        //------ 幅設定
        int setWidth = pappPointa.GetBaseViewRaster().getWidth();
        pappPointa.GetBaseViewRaster().getHeight();
        //------ 高さ設定(下部パネルの上端まで)
        ViewGroup linearLayoutBottomsososiki = (ViewGroup)relativeLayout.findViewById(R.id.dr_linearLayoutBottomsososiki);
        float bottomY = linearLayoutBottomsososiki.getY();
        layoutParams.width = setWidth;

        layoutParams.height = (int)bottomY-1;
        setLayoutParams(layoutParams);
        // Clears the draw manager's sub bitmap reference after the size change.
        m_pApp.GetDrawManage().SetSubBitmap(null);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            brMainWindow brwd =pappPointa.getMainDrawWindow();

            m_pApp.GetDrawManage().MakeHojoBuffer(this);//補助線のバッファリング
            Canvas cv = m_pApp.GetDrawManage().GetCanvas();
            if(brwd==null||pappPointa.GetBaseViewRaster().m_bitmap[m_pApp.GetDrawManage().GetShowRetsuIndex()]==null) return;

            Bitmap Bimage = OnDrawFrontWBuiffering();
            // A null result means the overlay bitmap has not been created by the setup runnable
            // yet.
            if(Bimage==null) return;
            float vw = cv.getHeight();
            float vh = cv.getWidth();
            float average = ((vw < vh)?vh:vw) / 500.0f;
            canvas.drawBitmap(Bimage, 0,0,m_pApp.GetDrawManage().GetPaint2());
        }
        catch(Error e){
            Toast.makeText( pappPointa, "メモリー不足(画像サイズが大きすぎます)", Toast.LENGTH_SHORT ).show();
            pappPointa.appEnd();
        }
    }
    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Only a layout that changes the bounds can trigger setup, and initial_layout limits it to
        // the first such pass.
        if (changed) {
            int w = getWidth();
            int h = getHeight();

            if(initial_layout) {

                // Cleared before posting, so a second changing layout cannot queue the setup
                // twice.
                initial_layout = false;              // 次回 true ではない。

                // Posting defers setup until after this layout pass has finished; the runnable
                // then keeps re-posting itself until the raster bitmap exists.
                new Handler().post(InitBitmapSize);
            }
        }
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (pappPointa.getMainDrawWindow() == null) return true;
        //再描画リクエスト(GraphView)
        invalidate();
        // The drawing view is redrawn only when the board reports a draw view.
        if( pappPointa.m_axBroad.GetDrawView() != null){
            pappPointa.GetDrawingView().invalidate();
        }
        m_pApp.GetCoordinateManageArray().GetCoordManage(m_pApp.GetDrawManage().GetShowRetsuIndex()).GetCoordMakeManage()[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeFlg();

        return false;
    }
}
