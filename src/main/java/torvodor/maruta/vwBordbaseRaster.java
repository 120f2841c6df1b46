/*
 * Shows the raster photo in a zoomable, scrollable view and turns touches into edits of the
 * coordinate data of the column currently shown. onTouchEvent dispatches each DOWN, MOVE and UP by
 * the draw mode held in the manual control of the shown jushu entry. It finds nearby items with
 * SearchPntBaseIndex or SearchPntBaseIndexByAutoCircle, converts view positions to image positions
 * with CalcScaleZahyou, and writes the results into the coordinate managers. The pinch listener
 * stores span and focus in shared fields that onDraw uses for the zoom circle. Every redraw goes
 * through invalidate2, which also refreshes the companion small window and the drawing view.
 */
package torvodor.maruta;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.ArrayList;

import torvodor.maruta.base.AppData;
import torvodor.maruta.base.CDelUndoCircle;
import torvodor.maruta.base.jkeisan;
import torvodor.maruta.base.primitiv.JCircleSearch;
import torvodor.maruta.base.primitiv.JDCircle;
import torvodor.maruta.base.primitiv.JDCircleKeikyuu;
import torvodor.maruta.base.primitiv.JFPoint;
import torvodor.maruta.base.primitiv.JFPoint2;
import torvodor.maruta.broadsupport.AxChangeBroad;
import torvodor.maruta.data.CCoordMakeManage;
import torvodor.maruta.data.CCoordinateManage;
import torvodor.maruta.data.CCoordinateManageArray;
import torvodor.maruta.data.CCoordinateManualControl;
import torvodor.maruta.gaishuu.woodar.Cam.primitive.JDPoint;

// ******************************
//
//  ラスター画像に対応する画像表示用Viewer
public class vwBordbaseRaster extends vwBordbaseRasterProt {

    /**
     * Companion view whose frame invalidate2 moves on every redraw; invalidate2 uses it without a
     * null check, so it must be set with SetSmallBrotherWindow before the first redraw.
     */
    private vwBordbaseRasterProt m_SmallBrotherWindow = null ;
    /**
     * Pinch focus in view pixels, written by onScale, used by onDraw as the centre of the zoom
     * circle and reset to (0,0) in onScaleEnd.
     */
    private JFPoint m_scaleCenter = new JFPoint() ;
    /**
     * Current finger span during a pinch; onDraw uses half of it as the zoom circle's radius, and
     * it is divided by m_ScaleInitKyori to get the zoom ratio.
     */
    private float m_ScaleNowkyori = (float) 0 ;
    /**
     * Finger span captured at onScaleBegin and used as the denominator of the zoom ratio, so a
     * begin span of 200 and a current span of 300 give 1.5; reset to 0 in onScaleEnd.
     */
    private float   m_ScaleInitKyori = (float) 0 ;
    /**
     * Zoom factor in effect when the pinch began, passed unchanged to DrawFrontWBuifferingZooming
     * so every onScale previews relative to the same starting zoom.
     */
    private float   m_ScroolStartZoomSclide = (float) 0 ;

    /**
     * True from the first onScale until the next ACTION_UP; while set, onTouchEvent skips all its
     * own DOWN and MOVE handling, so a pinch does not also scroll or edit.
     */
    private boolean m_scaleFlag = false ;
    /**
     * Set on ACTION_DOWN and cleared on ACTION_UP or in onScaleBegin; MOVE events are acted on
     * only while it is true.
     */
    private boolean m_scrolFlag = false ;

    /**
     * Touch position at ACTION_DOWN in view pixels; each MOVE measures its finger delta from here.
     */
    private float m_movePowerX = 0 ;
    private float m_movePowerY = 0 ;
    /**
     * Scroll baseline for panning; a MOVE scrolls to this value plus the finger delta.
     */
    private float m_lockScrollX = 0 ;
    private float m_lockScrollY = 0 ;

    /**
     * Image position of the item being dragged, captured at ACTION_DOWN; MOVE subtracts the finger
     * delta from it. In area-limit mode it instead holds the last traced point in view pixels.
     */
    private float m_flEdtiPntX = (float) 0 ;
    private float m_flEdtiPntY = (float) 0 ;

    /**
     * Set only by a successful SearchResistTapVertex and cleared on ACTION_UP; drags in KIJUNLINE,
     * EDIT and AUTO_EDIT_MOVE modes move data only while it is true.
     */
    private boolean m_bManualEditDragMoveFlg = false ;  // ドラッグ移動状態か


    /**
     * Both detectors are fed each event after onTouchEvent's own handling; the plain gesture
     * listener only defers to the defaults, while the scale listener drives the pinch zoom.
     */
    private GestureDetector    mGDetector = null ;		// タッチ2
    private ScaleGestureDetector    mGDetector2 = null ;		// タッチ2


    /**
     * Handler paired with long_press_receiver, whose nearest-circle lookup at the stored touch
     * position acts only while m_scrolFlag shows a finger is down.
     */
    Handler long_press_handler = new Handler();
    /**
     * View-pixel position of the last KIJUN_KEIKYUU touch, stored on ACTION_DOWN and read by
     * long_press_receiver.
     */
    JFPoint m_pFlTouchPos = null ;  // ドロータッチ位置記憶
    Runnable long_press_receiver = new Runnable() {
        @Override
        public void run() {
            if (m_scrolFlag) {
                // The coordinate manager is looked up fresh for the column shown at the moment the
                // runnable runs.
                int nShowFileIndex = m_pApp.GetDrawManage().GetShowRetsuIndex();
                CCoordinateManage pManage = m_pApp.GetCoordinateManageArray().GetCoordManage(nShowFileIndex);
                // The stored view position is converted to image coordinates before the search, as
                // the circles are compared in image coordinates.
                JFPoint flTapPnt = CalcScaleZahyou(m_pFlTouchPos);
                JDCircle pCrl = pManage.GetNearCircle(new JDPoint(flTapPnt.x, flTapPnt.y));
                if (null != pCrl) {
                    // 描画
                    m_pApp.GetDrawManage().GetCanvas().drawCircle((float) pCrl.x, (float) pCrl.y, (float) pCrl.radius, m_pApp.GetDrawManage().GetPaintEditByGreen());
                    pManage.SetBuffKeikyuu(new JDCircleKeikyuu(pCrl.x, pCrl.y, pCrl.radius, 0.));
                    pManage.SetKeikyuuEditVal(pappPointa, 0.);
                }
            }
        }
    };

    public vwBordbaseRaster(Context context) {
        super(context);
        // The detectors are built with pappPointa as their context rather than the context passed
        // in; their listeners are inner classes, so they read and write this view's fields
        // directly.
        mGDetector =new GestureDetector(pappPointa , new OnGestureListener()) ;		// タッチ2
        mGDetector2 =new ScaleGestureDetector(pappPointa, new OnGestureListener2()) ;		// タッチ2
    }

    // *************************************************************
    // 処理概要  : 座標を画像（またはビュー）の範囲内に収める
    // 引数      : 対象の座標, true なら画像の大きさ、false ならビューの大きさで制限
    // 返値      : 範囲内に収めた座標
    // *************************************************************
    private JFPoint CalcPictureAreaPnt( float p_flPntX , float p_flPntY,
                                        boolean vizJpiture )
    {
        // Each axis is clamped on its own to [0, limit], the limit itself allowed; for a 4000x3000
        // bitmap, (-20, 3500) becomes (0, 3000) while (100, 200) is returned as is. With true, the
        // size comes from the main window's raster bitmap, not from m_bitmap.
        JFPoint flPntAns = new JFPoint();
        float f_height = 0 ;
        float f_width = 0 ;

        if( vizJpiture == true ) {
            f_height = (float) (pappPointa.getMainDrawWindow().GetBaseViewRaster().GetMainBitMap().getHeight());
            f_width = (float) (pappPointa.getMainDrawWindow().GetBaseViewRaster().GetMainBitMap().getWidth());
        }
        else {
            f_height = (float) this.getHeight();
            f_width = (float) this.getWidth();
        }

        flPntAns.y = p_flPntY;
        flPntAns.x = p_flPntX;
        if (p_flPntY < 0) flPntAns.y = 0;
        else if (p_flPntY >= f_height) flPntAns.y = f_height;
        if (p_flPntX < 0) flPntAns.x = 0;
        else if (p_flPntX >= f_width) flPntAns.x = f_width;

        return flPntAns;
    }

    // *************************************************************
    // 処理概要  : 追加する円の半径を求める
    // 引数      : 画像上の追加位置
    // 返値      : 半径  追加できない場合は -1
    // *************************************************************
    private double GetRadisuByAddCircle( JFPoint flTapPnt )
    {
        // Neighbours of the tap point come from GetRinsetsuCircleRadius, and the loop keeps the
        // largest GetMinDis among them. The candidate radius is the mean of the shown entry's
        // configured min and max circle radii. With min 10 and max 30 the mean is 20: no
        // neighbours gives 20, a largest distance of 5 gives 15, while 12 gives 8, under the
        // minimum 10, and so -1.
        int nShowFileIndex = m_pApp.GetDrawManage().GetShowRetsuIndex() ;
        //選択した列におけるデータの管理者取得
        CCoordinateManage pManage = m_pApp.GetCoordinateManageArray().GetCoordManage(nShowFileIndex);
        //手動管理者取得
        CCoordMakeManage[] pCoMngMakeArray = pManage.GetCoordMakeManage();
        ArrayList< JCircleSearch > cir_qpList = pManage.GetRinsetsuCircleRadius( flTapPnt , -1 , -1 , false ) ;
        // 一番大きい範囲を探す。
        double dMinKyori = Double.MAX_VALUE ;
        int nCount =0 ;
        // On an empty neighbour list dMinKyori keeps Double.MAX_VALUE, but nCount stays 0, so the
        // mean radius is returned unchanged.
        if(  (nCount = cir_qpList.size()) > 0 ) {
            dMinKyori = cir_qpList.get(0).GetMinDis() ;
            for (int nCrl = 1; nCrl < nCount ; nCrl++) {
                if (dMinKyori < cir_qpList.get(nCrl).GetMinDis()) {
                    dMinKyori = cir_qpList.get(nCrl).GetMinDis();
                }
            }
        }
        JDCircle pCrlMin = pCoMngMakeArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeAuto().GetOpenCVParameter().GetCircleMinData() ;
        JDCircle pCrlMax = pCoMngMakeArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeAuto().GetOpenCVParameter().GetCircleMaxData() ;
        double dAreaPer = ( pCrlMax.radius + pCrlMin.radius )/2.0 ;
        double dRadius = dAreaPer ;
        if( nCount != 0 ) {
            dRadius = (double)(-1) ;
            // The radius is accepted only when the distance is not above the mean and what is left
            // is still at least the minimum radius; otherwise -1 tells the caller the circle
            // cannot be placed there.
            if( false == ( dMinKyori > dAreaPer ) && false == (( dAreaPer - dMinKyori ) < pCrlMin.radius ) ) {
                dRadius = dAreaPer - dMinKyori ;
            }
        }
        return dRadius ;
    }

    // *************************************************************
    // 処理概要  : 指定した画像座標が画面中央に来るようにスクロールする
    // 引数      : 画像座標
    // *************************************************************
    private void Pos2Pos(int nChangePixcelX, int nChangePixcelY) {
        // 縮尺をかける
        float flZoom = GetZoomSclide();
        // Image coordinates are scaled by the zoom into content pixels, then half the view size is
        // subtracted so the point lands in the centre; at zoom 0.5 in a 600x400 view, image point
        // (1000, 800) gives scroll (200, 200).
        int nWidth = this.getWidth()/2;
        int nHeight = this.getHeight()/2;
        SetScrollPosX((int) (((float)nChangePixcelX * flZoom) - nWidth));
        SetScrollPosY((int) (((float)nChangePixcelY * flZoom) - nHeight));
    }

    // *************************************************************
    // 処理概要  : タップ位置に最も近い自動作成円のインデックスを取得する
    // 引数      :  JFPoint  画面からのデバイス座標
    // 返値      :  int 円のインデックス  範囲内に無い場合は -1
    // *************************************************************
    private int SearchPntBaseIndexByAutoCircle( JFPoint pPntRet ) {
        // Returns -1 without touching the edit jushu index when no bitmap is loaded for the shown
        // column.
        int nMinIndex = -1 ;
        int nShowFileIndex = m_pApp.GetDrawManage().GetShowRetsuIndex() ;
        if( m_bitmap[nShowFileIndex] == null )
            return -1 ;
        // The search radius is 20% of the bitmap's shorter side, in image pixels: a 3000x2000
        // photo gives 400.
        int JL_PN_SEARCH =(m_bitmap[nShowFileIndex] != null && m_bitmap[nShowFileIndex].getWidth() < m_bitmap[nShowFileIndex].getHeight()) ?
                m_bitmap[nShowFileIndex].getWidth() : m_bitmap[nShowFileIndex].getHeight() ;
        JL_PN_SEARCH =(int)(JL_PN_SEARCH*0.2) ;
        double dNearDis = Double.MAX_VALUE ;
        int nJushuIndex = -1 ;
        // The touch arrives in view pixels and is converted once here, so all distances below are
        // in image pixels.
        JFPoint pFlTouchPnt = CalcScaleZahyou(pPntRet); // 描画は縮尺
        //選択した列におけるデータの管理者取得
        CCoordinateManage pManage = m_pApp.GetCoordinateManageArray().GetCoordManage(nShowFileIndex);
        //手動管理者取得
        CCoordMakeManage[] pAutoCoMngArray = pManage.GetCoordMakeManage();
        // どのデータに属しているか
        double dKyori = 0.0;
        // Jushu entries 0 and 1 are both searched, whichever one is shown; the strict comparison
        // keeps the first circle at a tied distance, so entry 0 wins ties over entry 1.
        for( int nJusu = 0 ; nJusu < 2 ; nJusu++ ) {
            ArrayList<JDCircleKeikyuu> pCrlQp =pAutoCoMngArray[nJusu].GetCoordMakeAuto().GetCircleList();
            int nCount = pCrlQp.size() ;
            for (int nIndex = 0; nIndex < nCount ; nIndex++) {
                dKyori = jkeisan.__BeComm_CalcLengthPnt( pCrlQp.get(nIndex), pFlTouchPnt) ;
                if( dNearDis > dKyori ) {
                    dNearDis = dKyori ;
                    nMinIndex = nIndex ;
                    nJushuIndex = nJusu ;
                }
            }
        }
        // The winning entry becomes the edit jushu index only on a hit; the returned index refers
        // to that entry's circle list, so callers must fetch the list through GetEditJushuIndex
        // after this call.
        if( dNearDis <= JL_PN_SEARCH ) {
            AppPh21Application.SetEditJushuIndex(nJushuIndex);
        }
        else
            nMinIndex = -1 ;
        return nMinIndex ;
    }
    // --------------------------------------------------------------------------------------------------------------------
    // 概要　　   : 縮尺変更処理 と 移動値の計算
    private void scaleZoominCal( ){
        // Before the zoom changes, the pinch centre is mapped to image coordinates as (centre +
        // scroll) / zoom, so the same image point can be put back under the fingers afterwards.
        float flZoom = GetZoomSclide() ;
        float flScrPntX = (float) ( GetScrollPosX()) ;
        float flScrPntY = (float) ( GetScrollPosY()) ;

        float flPntX = m_scaleCenter.x/flZoom + flScrPntX/flZoom ;
        float flPntY = m_scaleCenter.y/flZoom + flScrPntY/flZoom ;

        // 縮尺 ( m_ScaleNowkyori / m_ScaleInitKyori ) 倍  上限 1.0
        flZoom = flZoom * ( m_ScaleNowkyori / m_ScaleInitKyori ) ;
        // The new zoom is capped at 1.0 and raised to m_ZoomMinSize if smaller; a zoom of 0.8 with
        // a ratio of 1.5 gives 1.2 and is stored as 1.0, while 0.5 with 1.5 gives 0.75.
        if( flZoom > 1.0 )
            flZoom = 1.0f ;
        if( flZoom < m_ZoomMinSize ){
            flZoom = m_ZoomMinSize ;
        }
        SetZoomSclide( flZoom );

        // AutoScrollSet runs after the new zoom is stored and before Pos2Pos3 places the saved
        // image point back under the pinch centre in view pixels.
        AutoScrollSet();
        // スクロール位置の算出
        Pos2Pos3((int)flPntX, (int)flPntY , (int)m_scaleCenter.x,  (int )m_scaleCenter.y );
        invalidate2();
    }

    public vwBordbaseRasterProt GetSmallBrotherWindow() {
        return m_SmallBrotherWindow;
    }

    //********************************
    // 下底線の始点だけが登録されている場合にその点を描画する
    public void MakeDrawBaseOnePnt(Canvas dc)
    {
        // Draws only when the shown entry has its first base-line point but not the complete base
        // line; with no first point, or with both, it returns without drawing.
        int nShowFileIndex = m_pApp.GetDrawManage().GetShowRetsuIndex();
        JFPoint pPntTmp = null;
        //選択した列におけるデータの管理者取得
        CCoordinateManage pManage = m_pApp.GetCoordinateManageArray().GetCoordManage(nShowFileIndex);
        //手動管理者取得
        CCoordMakeManage[] pAutoCoMngArray = pManage.GetCoordMakeManage();
        if ( pAutoCoMngArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().CheckBaseLineData_First() &&
                false == pAutoCoMngArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().CheckBaseLineData() ) {
            pPntTmp = pAutoCoMngArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetBasePnt()[0];
        }
        else
            return ;

        // The marker radius is 1/50 of the canvas's longer side, so a 1920x1080 canvas gives a
        // radius of 38 pixels.
        int ysideWidth = dc.getWidth() ;
        if( dc.getWidth() < dc.getHeight() )
            ysideWidth = dc.getHeight() ;
        int tpSize = ysideWidth/50 ;
        // Nothing is drawn once the main window or the board's draw view is gone.
        if( pappPointa.getMainDrawWindow() == null ) // パイプレットがクリアされたときの処理
            return ;
        if ( pappPointa.m_axBroad.GetDrawView() == null )
            return;

        // The same circle is drawn twice, first with GetPaint and then with GetPaint2 on top.
        dc.drawCircle( pPntTmp.x , pPntTmp.y , tpSize  ,
                m_pApp.GetDrawManage().GetPaint() );
        dc.drawCircle( pPntTmp.x , pPntTmp.y , tpSize  ,
                m_pApp.GetDrawManage().GetPaint2() );
    }

    // クリックしたところが、ドラッグできるところかどうか
    // 返値 : "データの種類,インデックス"
    public String SearchPntBaseIndex( JFPoint pPnt )
    {
        // pnt 画面のタッチした座標からドラッグ可能な点の種類を設定する
        int nShowFileIndex = m_pApp.GetDrawManage().GetShowRetsuIndex() ;
        // The result is the string "type,index" built from the SearchDataType integer; with no
        // bitmap for the shown column the answer is the NULL type with index -1.
        if( m_bitmap[nShowFileIndex] == null )
            return String.format("%d,%d" , CCoordinateManualControl.SearchDataType.SEARCH_DATA_NULL.getInt() , -1 ) ;
        int JL_PN_SEARCH =(m_bitmap[nShowFileIndex] != null && m_bitmap[nShowFileIndex].getWidth() < m_bitmap[nShowFileIndex].getHeight()) ?
                          m_bitmap[nShowFileIndex].getWidth() : m_bitmap[nShowFileIndex].getHeight() ;
        // The search radius is 20% of the bitmap's shorter side in image pixels, the same rule as
        // the auto-circle search.
        JL_PN_SEARCH =(int)(JL_PN_SEARCH*0.2) ;
        AppPh21Application this2 = AppPh21Application.getApplication() ;
        int nMinIndex = -1 ;
        double dNearDis = Double.MAX_VALUE ;
        int nRetDataStat = CCoordinateManualControl.SearchDataType.SEARCH_DATA_NULL.getInt() ;
        int nJushuIndex = -1 ;
        // Distances are compared in image pixels after CalcScaleZahyou.
        JFPoint pFlTouchPnt = CalcScaleZahyou(pPnt);
        //選択した列におけるデータの管理者取得
        CCoordinateManage pManage = this2.GetCoordinateManageArray().GetCoordManage(nShowFileIndex);
        //手動管理者取得
        CCoordMakeManage[] pAutoCoMngArray = pManage.GetCoordMakeManage();
        // どのデータに属しているか
        for( int nJusu = 0 ; nJusu < 2 ; nJusu++ ) {
            // 基準線編集か
            if( pAutoCoMngArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode( )
                == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KIJUNLINE ) {
                // The mode tests use the shown entry, not nJusu, so in KIJUNLINE mode the same two
                // reference points are measured on both passes; ties keep the first pass, so a
                // reference-line hit always ends with nJushuIndex 0.
                JFPoint[] flKijunPnt = this2.GetCoordinateManageArray().GetCoordManage(nShowFileIndex).GetKijunPnt();
                double dKyori = 0 ;
                int nIndex = 0 ;
                for (nIndex = 0; nIndex < 2; nIndex++) {
                    dKyori = jkeisan.__BeComm_CalcLengthPnt( flKijunPnt[nIndex] , pFlTouchPnt ) ;
                    if( dNearDis > dKyori ){
                        nRetDataStat = CCoordinateManualControl.SearchDataType.SEARCH_DATA_KIJUNLINE.getInt();
                        dNearDis = dKyori ;
                        nMinIndex = nIndex ;
                        nJushuIndex = nJusu ;
                    }
                }
            } // 自動の円をスライドさせるとき
            else if( pAutoCoMngArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode( )
                    == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AUTO_EDIT_MOVE ) {
                // In AUTO_EDIT_MOVE mode each entry's auto-made circles are measured by their
                // centres, and a hit records which entry owns the circle.
                ArrayList<JDCircleKeikyuu> pCrlQp =pAutoCoMngArray[nJusu].GetCoordMakeAuto().GetCircleList();
                double dKyori = 0.0;
                int nIndex = 0 ;
                for (nIndex = 0; nIndex < pCrlQp.size(); nIndex++) {
                    dKyori = jkeisan.__BeComm_CalcLengthPnt( pCrlQp.get(nIndex), pFlTouchPnt) ;
                    if( dNearDis > dKyori ) {
                        nRetDataStat = CCoordinateManualControl.SearchDataType.SEARCH_DATA_AUTO_CIRCLE.getInt() ;
                        dNearDis = dKyori ;
                        nMinIndex = nIndex ;
                        nJushuIndex = nJusu ;
                    }
                }
            }
            else if( pAutoCoMngArray[nJusu].GetCoordMakeManual().CheckBaseLineData_First() ) { // 下底線と多角形の頂点
                // Once an entry has a first base point, base points are tested before polygon
                // vertices, so a base point wins over a vertex at the same distance; only index 0
                // is tested until the base line is complete, then indices 0 and 1.
                JFPoint[] flBasePnt = pAutoCoMngArray[nJusu].GetCoordMakeManual().GetBasePnt();
                int nCountBasePnt = 1 ;
                if( false == pAutoCoMngArray[nJusu].GetCoordMakeManual().CheckBaseLineData() )
                    nCountBasePnt = 1 ;
                else
                    nCountBasePnt = 2 ;
                for (int nIndex = 0; nIndex < nCountBasePnt ; nIndex++) {
                    double dKyori = jkeisan.__BeComm_CalcLengthPnt( flBasePnt[nIndex], pFlTouchPnt) ;
                    if( dNearDis > dKyori ) {
                        nRetDataStat = CCoordinateManualControl.SearchDataType.SEARCH_DATA_BASE.getInt() ;
                        dNearDis = dKyori ;
                        nMinIndex = nIndex ;
                        nJushuIndex = nJusu ;
                    }
                }
                // Vertex indices point into GetPolyPnt's list, so index 0 here is not the same
                // item as base point 0; the type in the result tells them apart.
                ArrayList<JFPoint2> pTkQp = pAutoCoMngArray[nJusu].GetCoordMakeManual().GetPolyPnt();
                double dKyori = 0.0;
                for (int nIndex = 0; nIndex < pTkQp.size(); nIndex++) {
                    dKyori = jkeisan.__BeComm_CalcLengthPnt( pTkQp.get(nIndex), pFlTouchPnt) ;
                    if( dNearDis > dKyori ){
                        nRetDataStat = CCoordinateManualControl.SearchDataType.SEARCH_DATA_TAKAKU.getInt() ;
                        dNearDis = dKyori ;
                        nMinIndex = nIndex ;
                        nJushuIndex = nJusu ;
                    }
                }
            }
        }
        // A hit farther than the search radius is discarded, resetting both type and index, and
        // the edit jushu index is left as it was.
        if( dNearDis <= JL_PN_SEARCH ) {
            AppPh21Application.SetEditJushuIndex(nJushuIndex);
        }
        else {
            nMinIndex = -1;
            nRetDataStat = CCoordinateManualControl.SearchDataType.SEARCH_DATA_NULL.getInt() ;
        }
        String strRet = String.format("%d,%d" , nRetDataStat , nMinIndex ) ;
        return strRet ;
    }

    // ********************************************************************
    // 概要　　    : タップ位置の近くにある編集対象を探して編集状態に登録する
    // 戻り値　　　 : 対象が見つかった場合 true
    public boolean SearchResistTapVertex( JFPoint pPntRet )
    {
        // 探索する
        String strBaseIndexRet = SearchPntBaseIndex( pPntRet  ) ;
        // The "type,index" string from SearchPntBaseIndex is split back into its two integers.
        String[] buff = strBaseIndexRet.split(",") ;
        int nSearchStatus = Integer.valueOf(buff[0]);
        int nIndexCrl = Integer.valueOf(buff[1]);
        // データの位置がないとき
        if( nSearchStatus == CCoordinateManualControl.SearchDataType.SEARCH_DATA_NULL.getInt() ){
            return false ;
        }

        // A hit arms dragging; a miss has already returned, leaving the control's previous
        // selection and the drag flag as they were.
        m_bManualEditDragMoveFlg = true ;
        int nShowFileIndex = m_pApp.GetDrawManage().GetShowRetsuIndex() ;
        //選択した列におけるデータの管理者取得
        CCoordinateManage pManage = m_pApp.GetCoordinateManageArray().GetCoordManage(nShowFileIndex);
        //手動管理者取得
        CCoordMakeManage[] pAutoCoMngArray = pManage.GetCoordMakeManage();

        // The control is reached through the edit jushu index that SearchPntBaseIndex has just
        // set. When it already holds a selection, RegistEditPnt runs before the new type and index
        // overwrite it, so it still sees the previous one.
        if( pAutoCoMngArray[AppPh21Application.GetEditJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetSearchDataType()  != CCoordinateManualControl.SearchDataType.SEARCH_DATA_NULL )
        {
            pAutoCoMngArray[AppPh21Application.GetEditJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().RegistEditPnt(pappPointa) ;
        }
        pAutoCoMngArray[AppPh21Application.GetEditJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetSearchDataType(nSearchStatus) ;
        pAutoCoMngArray[AppPh21Application.GetEditJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetEditPntIndex( nIndexCrl ) ;

        return true ;
    }

    public void SetJushuSplitPnt( JFPoint pFlPnt ) {
        // Only y is taken from the touch, after conversion to image coordinates; both split points
        // get that same y, so the split line stays horizontal and keeps its x ends.
        int nShowFileIndex = m_pApp.GetDrawManage().GetShowRetsuIndex() ;
        //選択した列におけるデータの管理者取得
        CCoordinateManage pManage = m_pApp.GetCoordinateManageArray().GetCoordManage(nShowFileIndex);
        JFPoint[] pSetJushuPnt = pManage.GetJushuSplitPnt() ;
        pFlPnt = CalcScaleZahyou( pFlPnt );
        if( m_pApp.GetCoordinateManageArray().GetMakeType() ==
                                CCoordinateManageArray.VertexMakeType.MAKETYPE_MANUAL ) {
            // 手動作成時は最大Yより上には置かない
            JFPoint pPntZeroY = m_pApp.GetCoordinateManageArray().GetCoordManage(nShowFileIndex).GetCoordMakeManage()[0].
                    GetCoordMakeManual().GetMaxYData();
            // In manual mode a y smaller than that of entry 0's GetMaxYData is raised to it; a
            // touch mapping to y 120 with that point at y 300 stores 300.
            if( pFlPnt.y < pPntZeroY.y )
                pFlPnt.y = pPntZeroY.y ;
        }
        pSetJushuPnt[0].y = pSetJushuPnt[1].y = pFlPnt.y;
    }

    // ********************************************************************
    // 概要　　    : スクロール位置を設定して再描画
    @Override
    public void SetScrollPosInvaliadte(int nX, int nY){
        // Sets both scroll axes, then redraws through invalidate2 so the companion window and
        // drawing view follow the new position.
        SetScrollPosX( nX ) ;
        SetScrollPosY( nY );
        invalidate2();
    }

    // ********************************************************************
    // 概要　　    : セット
    public void SetSmallBrotherWindow( vwBordbaseRasterProt pWin ){
        m_SmallBrotherWindow = pWin ;
    }
    // ********************************************************************
    // 概要　　   : 自身と弟でdrawするメソッド
    @Override
    public void invalidate2()
    {
        // The companion window's frame is moved first, then this view is invalidated, and the
        // drawing view only when the board reports one.
        m_SmallBrotherWindow.SetSmallWindowWakumove();
        invalidate();
        if( pappPointa.m_axBroad.GetDrawView() != null )
            pappPointa.GetDrawingView().invalidate();
    }

    @Override
    public void onDraw(Canvas dc) {
        // The helper buffer is built on the first draw; after that, the whole frame is skipped if
        // the main window has been cleared.
        if (null == m_HojoWBuffer) MakeHojoBuffer();
        int nPanelWidth = this.getWidth();   // パネルの大きさ
        int nPanelHeight = this.getHeight(); // パネルの大きさ
        Paint p = new Paint();
        Bitmap mainBuff = null;
        if( pappPointa.getMainDrawWindow() == null ) // パイプレットがクリアされたときの処理
            return ;
        // The composed front buffer is drawn at the origin; if it returns null, the border and
        // label are still drawn without it.
        mainBuff = OnDrawFrontWBuiffering() ;
        if( mainBuff != null )
            dc.drawBitmap(mainBuff, 0, 0, m_pApp.GetDrawManage().GetPaint2());

        p.setAntiAlias(false);
        int nLayIndex = m_pApp.GetDrawManage().GetShowRetsuIndex();
        //選択した列におけるデータの管理者取得
        CCoordinateManage pManage = m_pApp.GetCoordinateManageArray().GetCoordManage(nLayIndex);
        //手動管理者取得
        CCoordMakeManage[] pCoMngMakeArray = pManage.GetCoordMakeManage();
        // While a draw operation is active the border is 10-pixel red, otherwise 1-pixel black;
        // the bottom and right edges sit at size minus 1 so they fall inside the view.
        if (pCoMngMakeArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeFlg()) {
            p.setStrokeWidth(10);
            p.setColor(Color.RED);
        }
        else {
            p.setStrokeWidth(1);
            p.setColor(Color.BLACK);
        }
        // 外枠
        dc.drawLine(0, 0, nPanelWidth, 0, p);
        dc.drawLine(0, (nPanelHeight - 1), nPanelWidth, (nPanelHeight - 1), p);
        dc.drawLine(0, 0, 0, nPanelHeight, p);
        dc.drawLine((nPanelWidth - 1), 0, (nPanelWidth - 1), nPanelHeight, p);
        // 操作モードのラベル表示
        if ( pCoMngMakeArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeFlg() ) {
            // Label text size is 40 run through GetResolutionRatioKantan, and the same helper
            // gives the label's position from 10 across and 45 down.
            int nTextSize = (int) JTerminalEnviron.GetResolutionRatioKantan(40);
            p.setTextSize(nTextSize);
            Paint paint = new Paint();  // ペイントのインスタンス
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setAntiAlias(true);
            paint.setDither(true);

            // Outline width is 4 on canvases of at least 1,000,000 pixels and 2.5 below: 1280x800
            // (1,024,000) gets 4, 1024x768 (786,432) gets 2.5. This paint is used only for the
            // area-limit path.
            if (dc.getHeight() * dc.getWidth() >= 1000000 )
                paint.setStrokeWidth( 4 );
            else
                paint.setStrokeWidth( 2.5f );

            paint.setColor(Color.rgb(20, 200, 66));
            String strLabel = "";

            // Each mode maps to a label; AREA_LIMIT also draws its traced path, and CIRCLE_MIN and
            // CIRCLE_MAX have the drawing view draw their circle. When no listed mode matches, an
            // incomplete base line gives the base-line label, otherwise the vertex-add label.
            if( pCoMngMakeArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode() ==
                CCoordinateManualControl.DrawModeStatus.DRAW_MODE_EDIT ||
                pCoMngMakeArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode() ==
                CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AUTO_EDIT_MOVE )
                strLabel = "選択" ;
            else if( pCoMngMakeArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode() ==
                    CCoordinateManualControl.DrawModeStatus.DRAW_MODE_MANUAL_ADD ||
                    pCoMngMakeArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode() ==
                            CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AUTO_EDIT_ADD )
                strLabel = "追加" ;
            else if( pCoMngMakeArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode() ==
                    CCoordinateManualControl.DrawModeStatus.DRAQ_MODE_MANUAL_DELETE
                    || pCoMngMakeArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode() ==
                    CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AUTO_EDIT_DELETE  )
                strLabel = "削除" ;
            else if( pCoMngMakeArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode() ==
                    CCoordinateManualControl.DrawModeStatus.DRAW_MODE_FREE)
                strLabel = "Free" ;
            else if( pCoMngMakeArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode() ==
                    CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AREA_LIMIT) {
                dc.drawPath(pCoMngMakeArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeAuto().GetOpenCVParameter().GetAreaLimitPath(), paint);
                strLabel = "範囲限定" ;
            }
            else if( pCoMngMakeArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode() ==
                    CCoordinateManualControl.DrawModeStatus.DRAW_MODE_CIRCLE_MIN) { // 最小円描画
                pappPointa.GetDrawingView().MakeDrawMinimumCircle() ;
                strLabel = "最小" ;
            }
            else if( pCoMngMakeArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode() ==
                    CCoordinateManualControl.DrawModeStatus.DRAW_MODE_CIRCLE_MAX) { // 最大円描画
                pappPointa.GetDrawingView().MakeDrawMaxCircle() ;
                strLabel = "最大" ;
            }
            else if( pCoMngMakeArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode() ==
                    CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KIJUNLINE)
                strLabel = "基準線";
            else if( pCoMngMakeArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode() ==
                    CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KIJUN_KEIKYUU )
                strLabel = "円をタップ" ;
            else if( pCoMngMakeArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode() ==
                    CCoordinateManualControl.DrawModeStatus.DRAW_MODE_JUSHU_SPLIT)
                strLabel = "樹種分割" ;
            else if( !pCoMngMakeArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().CheckBaseLineData()  )
                strLabel = "下底線作成" ;
            else
                strLabel = "頂点追加" ;
            // A white box as wide as the label and as high as ascent to descent is filled behind
            // it, its bottom at nPnty plus descent minus leading, and the red text is drawn on
            // baseline nPnty.
            float flLabeLength = p.measureText(strLabel);
            // テキストの高さを計算する
            Paint.FontMetrics fontMetrics = p.getFontMetrics();
            float flLabelHeight = fontMetrics.descent - fontMetrics.ascent;
            float flBaseY = fontMetrics.descent - fontMetrics.leading;
            int nPnty = (int) JTerminalEnviron.GetResolutionRatioKantan( 45 ) ;
            int nPntx = (int) JTerminalEnviron.GetResolutionRatioKantan( 10 );

            p.setColor( Color.WHITE ) ;
            // テキストを印字するベースラインのy座標を調整
            dc.drawRect( nPntx , flBaseY + (float)nPnty - flLabelHeight , nPntx + flLabeLength , flBaseY + (float)nPnty ,  p   ) ;
            p.setColor( Color.RED );
            dc.drawText( strLabel , nPntx , nPnty , p);
        }

        // During a pinch a green circle centred on the focus shows the current span, its radius
        // half the distance between the fingers.
        if( m_scaleFlag ){
            Paint paint = new Paint();  // ペイントのインスタンス
            paint.setStyle(Paint.Style.STROKE);
            paint.setAntiAlias(true);
            paint.setStrokeWidth(4);
            paint.setColor(Color.rgb(20, 200, 66));
            dc.drawCircle( m_scaleCenter.x , m_scaleCenter.y , m_ScaleNowkyori / 2.0f , paint ) ;
        }
    }  // OnDraw

    // ********************************************************************
    // 概要　　    : タッチ
    // ********************************************************************

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ピッチモード時はマルチタッチの仕様を考慮
        try{
            // This view's own handling runs only when no pinch is in progress; during a pinch the
            // only step here is clearing m_scaleFlag on ACTION_UP. The gesture detectors get every
            // event afterwards either way.
            if( m_scaleFlag == false ) {
                int nFileIndex = m_pApp.GetDrawManage().GetShowRetsuIndex() ;
                //選択した列におけるデータの管理者取得
                CCoordinateManage pManage = m_pApp.GetCoordinateManageArray().GetCoordManage(nFileIndex );
                //手動管理者取得
                CCoordMakeManage[] pAutoCoMngArray = pManage.GetCoordMakeManage();
                brMainWindow mdw = pappPointa.getMainDrawWindow();
                JFPoint btTouchPnt = new JFPoint( event.getX() , event.getY() );
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // DOWN records the scroll baseline and touch start used by later MOVE events,
                    // then acts on the shown entry's draw mode.
                    m_lockScrollX = GetScrollPosX();
                    m_lockScrollY = GetScrollPosY();
                    m_movePowerX = btTouchPnt.x;
                    m_movePowerY = btTouchPnt.y;
                    m_scrolFlag = true ;
                    if( pAutoCoMngArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode() ==
                        CCoordinateManualControl.DrawModeStatus.DRAW_MODE_EDIT ) {
                        // The search stores a hit in the edit entry's control, and type and index
                        // are then read from the shown entry's control. A base point or vertex has
                        // its image position taken as the drag start and copied into both the
                        // backup and work points; a vertex also passes its nDataIndex.
                        SearchResistTapVertex(new JFPoint( event.getX() , event.getY() ));
                        int nSearchType = pAutoCoMngArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetSearchDataType().getInt();
                        int nEditIndex = pAutoCoMngArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetEditPntIndex();
                        if( nSearchType == CCoordinateManualControl.SearchDataType.SEARCH_DATA_BASE.getInt() ) {
                            float flX = pAutoCoMngArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetBasePnt()[nEditIndex].x ;
                            float flY = pAutoCoMngArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetBasePnt()[nEditIndex].y ;
                            m_flEdtiPntX = flX ;
                            m_flEdtiPntY = flY ;
                            pAutoCoMngArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetPntBackup().SetPoint(flX, flY);
                            pAutoCoMngArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetPntWork().SetPoint(flX, flY);
                        }
                        else  if( nSearchType == CCoordinateManualControl.SearchDataType.SEARCH_DATA_TAKAKU.getInt() ){
                            float flX = pAutoCoMngArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetPolyPnt().get(nEditIndex).x ;
                            float flY = pAutoCoMngArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetPolyPnt().get(nEditIndex).y ;
                            m_flEdtiPntX = flX ;
                            m_flEdtiPntY = flY ;
                            int nDataIndex = pAutoCoMngArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetPolyPnt().get(nEditIndex).nDataIndex;
                            pAutoCoMngArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetPntBackup().SetPoint(flX, flY);
                            pAutoCoMngArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetPntWork().SetPoint(flX, flY, nDataIndex);
                        }
                        // Any hit rebuilds the polygon in the drawing view, opens the right-hand
                        // edit panel if it is not visible, and vibrates for 100 ms.
                        if( nSearchType != CCoordinateManualControl.SearchDataType.SEARCH_DATA_NULL.getInt() ) {
                            if (pappPointa.m_axBroad.GetDrawView() != null) {
                                pappPointa.GetDrawingView().MakeTakakuPoly();
                                pappPointa.GetDrawingView().invalidate();
                            }
                            // 編集パネルの表示
                            int nEditViewPaID = R.id.Linear_EditViewParent;
                            if (((LinearLayout) (mdw.findViewById(nEditViewPaID))).getVisibility() != View.VISIBLE) {
                                mdw.ChangeShowEditView(View.VISIBLE, CCoordinateManualControl.ShowEditStatus.SHOW_EDIT_RIGHT, nEditViewPaID);
                            }
                            pappPointa.m_vib.vibrate(100);
                        }
                    }
                    else if( pAutoCoMngArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode() ==
                             CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AREA_LIMIT ){
                        // 始点から痕跡描画
                        ArrayList<JFPoint> qpList = pAutoCoMngArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeAuto().GetOpenCVParameter().GetAreaLimitArray();
                        // Area-limit tracing restarts on each DOWN: the list is cleared and seeded
                        // with the touch in view pixels, which are not converted to image
                        // coordinates.
                        qpList.clear();
                        JFPoint pntDecision = new JFPoint(btTouchPnt.x, btTouchPnt.y);
                        qpList.add(pntDecision);
                        m_flEdtiPntX = pntDecision.x;
                        m_flEdtiPntY = pntDecision.y;
                        invalidate2();
                    }
                    else if( pAutoCoMngArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode() ==
                            CCoordinateManualControl.DrawModeStatus.DRAW_MODE_CIRCLE_MIN ||
                             pAutoCoMngArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode() ==
                                     CCoordinateManualControl.DrawModeStatus.DRAW_MODE_CIRCLE_MAX ) {
                        // In circle-size modes the drag start is the centre of the min or max
                        // circle, so later MOVE deltas shift that centre.
                        if( pAutoCoMngArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode() ==
                                CCoordinateManualControl.DrawModeStatus.DRAW_MODE_CIRCLE_MIN ) {
                            m_flEdtiPntX = (float) (pAutoCoMngArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeAuto().GetOpenCVParameter().GetCircleMinData().x);
                            m_flEdtiPntY = (float) (pAutoCoMngArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeAuto().GetOpenCVParameter().GetCircleMinData().y);
                        }else if( pAutoCoMngArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode() ==
                                CCoordinateManualControl.DrawModeStatus.DRAW_MODE_CIRCLE_MAX )  {
                            m_flEdtiPntX = (float) (pAutoCoMngArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeAuto().GetOpenCVParameter().GetCircleMaxData().x);
                            m_flEdtiPntY = (float) (pAutoCoMngArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeAuto().GetOpenCVParameter().GetCircleMaxData().y);
                        }
                        invalidate2();
                    }
                    else if( pAutoCoMngArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode() ==
                            CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KIJUN_KEIKYUU ){
                        // m_scrolFlag was set a few lines above, so this lookup always runs on
                        // DOWN; it repeats long_press_receiver step for step.
                        m_pFlTouchPos = new JFPoint( event.getX() , event.getY() );
                        if (m_scrolFlag) {
                            JFPoint flTapPnt =  CalcScaleZahyou( m_pFlTouchPos ) ;
                            JDCircle pCrl = pManage.GetNearCircle(new JDPoint( flTapPnt.x , flTapPnt.y ));
                            if(null != pCrl){
                                // 描画
                                m_pApp.GetDrawManage().GetCanvas().drawCircle((float) pCrl.x, (float) pCrl.y, (float) pCrl.radius, m_pApp.GetDrawManage().GetPaintEditByGreen());
                                pManage.SetBuffKeikyuu(new JDCircleKeikyuu(pCrl.x, pCrl.y, pCrl.radius, 0.));
                                pManage.SetKeikyuuEditVal(pappPointa, 0.);
                            }
                        }
                        invalidate2();
                    }
                    else if( pAutoCoMngArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode() ==
                            CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KIJUNLINE ){
                        // Only a reference-line hit sets a drag start, copied from the same
                        // GetKijunPnt array SearchPntBaseIndex measured; any hit redraws the
                        // reference line and vibrates.
                        SearchResistTapVertex( new JFPoint( event.getX() , event.getY() ) );
                        int nSearchType = pAutoCoMngArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetSearchDataType().getInt();
                        int nEditIndex = pAutoCoMngArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetEditPntIndex();

                        if( nSearchType == CCoordinateManualControl.SearchDataType.SEARCH_DATA_KIJUNLINE.getInt() ) {
                            // 基準線のところを取得
                            JFPoint[] flKijunPnt = m_pApp.GetCoordinateManageArray(). GetCoordManage(nFileIndex ). GetKijunPnt();
                            float flX = flKijunPnt[nEditIndex].x ;
                            float flY = flKijunPnt[nEditIndex].y ;
                            m_flEdtiPntX = flX ;
                            m_flEdtiPntY = flY ;
                            pAutoCoMngArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetPntBackup().SetPoint(flX, flY );
                            pAutoCoMngArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetPntWork().SetPoint(flX, flY );
                        }
                        if( nSearchType != CCoordinateManualControl.SearchDataType.SEARCH_DATA_NULL.getInt() ) {
                            // 基準線描画
                            if (pappPointa.GetDrawingView() != null) {
                                pappPointa.GetDrawingView().MakeDrawKijunLine();
                                pappPointa.GetDrawingView().invalidate();
                            }
                            pappPointa.m_vib.vibrate(100);
                        }
                    }
                    else if( pAutoCoMngArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode() ==
                            CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AUTO_EDIT_MOVE  ){
                        SearchResistTapVertex( new JFPoint( event.getX() , event.getY() ) );
                        // Here type and index are read from the edit entry that SearchPntBaseIndex
                        // chose, since the circle may belong to either entry. The circle centre
                        // becomes the drag start, and its radius, truncated to int, is shown on
                        // the circle-size seek bar.
                        int nSearchType = pAutoCoMngArray[AppPh21Application.GetEditJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetSearchDataType().getInt();
                        int nEditIndex = pAutoCoMngArray[AppPh21Application.GetEditJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetEditPntIndex();

                        if( nSearchType == CCoordinateManualControl.SearchDataType.SEARCH_DATA_AUTO_CIRCLE.getInt() ) {
                            JDCircle pCirele = (JDCircle)pAutoCoMngArray[AppPh21Application.GetEditJushuIndex()].GetCoordMakeAuto().GetCircleList().get(nEditIndex);
                            float flX = (float)pCirele.x ;
                            float flY = (float)pCirele.y ;
                            m_flEdtiPntX = flX ;
                            m_flEdtiPntY = flY ;
                            pAutoCoMngArray[AppPh21Application.GetEditJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetPntBackup().SetPoint( flX , flY );
                            pAutoCoMngArray[AppPh21Application.GetEditJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetPntWork().SetPoint(  flX , flY );

                            if (pappPointa.GetDrawingView() != null) {
                                pappPointa.GetDrawingView().DrawAutoByCircleOrGaishuu();
                                pappPointa.GetDrawingView().invalidate();
                            }
                            pappPointa.m_vib.vibrate(100);

                            // シークバーの表示
                            mdw.SetSeekBarPos(false, R.id.Seek_CircleEditSize, (int)pCirele.radius);
                        }
                    }
                    else {
                        // Any other mode only redraws, except JUSHU_SPLIT, which moves the split
                        // line to the touch, rebuilds the outline data and redraws the split line
                        // before vibrating.
                        if( pAutoCoMngArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode() ==
                                CCoordinateManualControl.DrawModeStatus.DRAW_MODE_JUSHU_SPLIT ){
                            SetJushuSplitPnt( new JFPoint(event.getX() , event.getY()) ) ;
                            pappPointa.getMainDrawWindow().DrawMakeGaishuuData() ;
                            pappPointa.GetDrawingView().MakeDrawJushuSplitLine( ) ;
                            pappPointa.m_vib.vibrate(100);
                        }
                        invalidate2() ;
                    }
                } // if (event.getAction() == MotionEvent.ACTION_DOWN) {
                else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // UP ends scrolling and dragging in every mode, including FREE, which has
                    // nothing else to do on release.
                    m_scrolFlag = false ;
                    m_bManualEditDragMoveFlg = false ; // ドラッグ移動禁止
                    if( pAutoCoMngArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode() !=
                            CCoordinateManualControl.DrawModeStatus.DRAW_MODE_FREE ) {
                        if( pAutoCoMngArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode() ==
                                CCoordinateManualControl.DrawModeStatus.DRAW_MODE_BASELINE ||
                           pAutoCoMngArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode() ==
                                   CCoordinateManualControl.DrawModeStatus.DRAW_MODE_TAKAKU ||
                           pAutoCoMngArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode() ==
                                   CCoordinateManualControl.DrawModeStatus.DRAW_MODE_MANUAL_ADD ) {
                            // Points are added on release in image coordinates; a release outside
                            // the bitmap only shows a toast, with inclusive bounds so x equal to
                            // the width is accepted. With no bitmap loaded the range check is
                            // skipped.
                            JFPoint pFlTouchPnt = new JFPoint(event.getX(), event.getY());
                            // 拡大縮尺を考慮した座標でなければならない。
                            pFlTouchPnt = CalcScaleZahyou(pFlTouchPnt); // 描画は縮尺

                            if( m_bitmap[nFileIndex] != null &&
                                ( !(pFlTouchPnt.x >= 0) || !(pFlTouchPnt.x <= m_bitmap[nFileIndex].getWidth()) ||
                                  !(pFlTouchPnt.y >= 0) || !(pFlTouchPnt.y <= m_bitmap[nFileIndex].getHeight()) ) ){
                                Toast toast = Toast.makeText(pappPointa , "写真範囲内をタップして下さい" , Toast.LENGTH_SHORT);
                                toast.show();
                            }
                            else if( m_pApp.GetCoordinateManageArray().GetMakeType() ==
                                    CCoordinateManageArray.VertexMakeType.MAKETYPE_MANUAL ) {
                                // In manual mode the point goes to RegistLongTapPnt with the mode
                                // number, and only on success do base-line and polygon modes
                                // reveal the cancel button before redrawing. In auto-outline mode
                                // a redraw follows only if DrawAutoByCircleOrGaishuu returns true.
                                if( pappPointa.GetDrawingView().RegistLongTapPnt( pFlTouchPnt  ,  ( pAutoCoMngArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode().getInt() ))) {
                                    if( pAutoCoMngArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode() ==
                                        CCoordinateManualControl.DrawModeStatus.DRAW_MODE_BASELINE ||
                                       pAutoCoMngArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode() ==
                                           CCoordinateManualControl.DrawModeStatus.DRAW_MODE_TAKAKU )  {
                                        // 取り消しボタンの表示
                                        mdw.findViewById(R.id.dr_draw_torikesi).setVisibility(View.VISIBLE);
                                    }
                                    invalidate2();
                                }
                            }
                            else if( m_pApp.GetCoordinateManageArray().GetMakeType() ==
                                    CCoordinateManageArray.VertexMakeType.MAKETYPE_AUTO_GAISHUU &&
                                    pappPointa.GetDrawingView().DrawAutoByCircleOrGaishuu() ) {
                                invalidate2();
                            }
                        } else if( pAutoCoMngArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode() ==
                                CCoordinateManualControl.DrawModeStatus.DRAQ_MODE_MANUAL_DELETE){
                            // Deletion acts on the selection that SearchResistTapVertex has just
                            // registered, so the search must come before AppDataDelete.
                            SearchResistTapVertex( new JFPoint(event.getX(), event.getY()) );
                            mdw.AppDataDelete();
                            pappPointa.m_vib.vibrate(100);
                        }
                        else if( pAutoCoMngArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode() ==
                                CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AUTO_EDIT_ADD ||
                                pAutoCoMngArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode() ==
                                CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AUTO_EDIT_DELETE ) {
                            JFPoint pFlTouchPnt = new JFPoint();
                            pFlTouchPnt.SetPoint(event.getX(), event.getY());
                            if( pAutoCoMngArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode() ==
                                    CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AUTO_EDIT_ADD )
                            {
                                // For adding, the tap is converted to image coordinates and
                                // GetRadisuByAddCircle picks the radius; a negative result shows a
                                // toast and returns at once, so neither the redraw below nor the
                                // gesture detectors see this UP.
                                JFPoint pPntY = CalcScaleZahyou(pFlTouchPnt);

                                double dCrlAdd = GetRadisuByAddCircle(pPntY );
                                if( dCrlAdd < 0.0 ){
                                    Toast toast = Toast.makeText(pappPointa , "円が重なる位置に追加は行えません" , Toast.LENGTH_SHORT);
                                    toast.show();
                                    return true ;
                                }
                                // The new circle goes to entry 0 when CheckJushuSplitLineJouge
                                // accepts its y and to entry 1 otherwise; UpdateCircleKeikyuuData
                                // is then given the index of the appended circle, the last one in
                                // the list.
                                JDCircleKeikyuu pCircleadd =  new JDCircleKeikyuu( pPntY.x, pPntY.y, dCrlAdd, Integer.MAX_VALUE);
                                // 樹種分割線の上下で追加先の樹種を決める
                                int nJushuNum = 0;
                                if( !pManage.CheckJushuSplitLineJouge( (float)pCircleadd.y ) )
                                    nJushuNum = 1;
                                ArrayList<JDCircleKeikyuu> qpList = pAutoCoMngArray[nJushuNum].GetCoordMakeAuto().GetCircleList();
                                qpList.add( pCircleadd);
                                // 追加したインデックスの更新
                                pAutoCoMngArray[nJushuNum].GetCoordMakeAuto().UpdateCircleKeikyuuData(nFileIndex, qpList.size() - 1, true);

                                pappPointa.m_vib.vibrate(100);
                            }
                            else if (pAutoCoMngArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode() ==
                                    CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AUTO_EDIT_DELETE) {
                                // 選択した点が存在するか判定を行う。
                                int nDevenceIndex = SearchPntBaseIndexByAutoCircle( pFlTouchPnt );
                                if( nDevenceIndex != -1 ) {
                                    // 削除の予定値を保存
                                    ArrayList<JDCircleKeikyuu> qpList = pAutoCoMngArray[AppPh21Application.GetEditJushuIndex()].GetCoordMakeAuto().GetCircleList();
                                    CDelUndoCircle pDelUndo = new CDelUndoCircle(qpList.get(nDevenceIndex), nDevenceIndex);
                                    qpList.remove(nDevenceIndex);
                                    pAutoCoMngArray[AppPh21Application.GetEditJushuIndex()].GetCoordMakeAuto().SetDelUndoCircle(pDelUndo);

                                    pappPointa.m_vib.vibrate(100);
                                    pappPointa.getMainDrawWindow().UpdateDelUndo(true);
                                }
                            }
                            // Adding and deleting both end by rebuilding the circle or outline
                            // drawing when a draw view exists, then redrawing.
                            if( pappPointa.m_axBroad.GetDrawView() != null ) {
                                pappPointa.GetDrawingView().DrawAutoByCircleOrGaishuu();
                            }
                            invalidate2();
                        }
                        else if(pAutoCoMngArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode() ==
                                CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AREA_LIMIT) {
                            // Releasing in AREA_LIMIT ends the trace: the operation flag and mode
                            // are reset, and the switch to the auto-recognition settings board is
                            // posted to a handler so it runs after this event returns.
                            pAutoCoMngArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeFlg(false) ;
                            pAutoCoMngArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeMode( CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE ) ;
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    //選択モードに変更
                                    pappPointa.m_axBroad.SelectViewPushBxCube(AxChangeBroad.BR_AUTONINSHIKICONFIGDLG);
                                }
                            });
                        }
                        // 基準線の登録
                        else if( pAutoCoMngArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode() ==
                                CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KIJUNLINE ) {
                            // A reference-line point is registered on release in image
                            // coordinates, with the same inclusive bitmap check and toast as point
                            // adding.
                            JFPoint pPntY =  CalcScaleZahyou( new JFPoint(event.getX(), event.getY() ));
                            if( m_bitmap[nFileIndex] != null &&
                                ( !(pPntY.x >= 0) || !(pPntY.x <= m_bitmap[nFileIndex].getWidth()) ||
                                  !(pPntY.y >= 0) || !(pPntY.y <= m_bitmap[nFileIndex].getHeight()) ) ){
                                Toast toast = Toast.makeText(pappPointa , "写真範囲内をタップして下さい" , Toast.LENGTH_SHORT);
                                toast.show();
                            }
                            else if( pappPointa.GetDrawingView().RegistLongTapPnt( pPntY , pAutoCoMngArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode().getInt() ) ) {
                                invalidate2() ;
                            }
                        }
                    }
                } // else if (event.getAction() == MotionEvent.ACTION_UP) {
                else if (event.getAction() == MotionEvent.ACTION_MOVE && m_scrolFlag == true) {
                    // The delta is start minus current, so moving the finger 50 pixels left gives
                    // X = 50; with a baseline of 100 the panned scroll becomes 150.
                    float X = m_movePowerX - btTouchPnt.x ;
                    float Y = m_movePowerY - btTouchPnt.y ;
                    float flScrlX = m_lockScrollX + X ;
                    float flScrlY = m_lockScrollY + Y ;
                    if ((pAutoCoMngArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode() ==
                           CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE ) ||
                        (pAutoCoMngArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode() ==
                            CCoordinateManualControl.DrawModeStatus.DRAW_MODE_FREE)) {
                        // Only NONE and FREE pan. The baseline is then recomputed from the scroll
                        // actually applied, so the next MOVE continues from the position the view
                        // really has.
                        SetScrollPosX((int) flScrlX);
                        SetScrollPosY((int) flScrlY);
                        m_lockScrollX = GetScrollPosX() - X;
                        m_lockScrollY = GetScrollPosY() - Y;
                    }
                    if ((pAutoCoMngArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode() ==
                            CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KIJUNLINE  ||
                        pAutoCoMngArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode() ==
                            CCoordinateManualControl.DrawModeStatus.DRAW_MODE_EDIT ||
                        pAutoCoMngArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode() ==
                            CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AUTO_EDIT_MOVE ) &&
                        m_bManualEditDragMoveFlg) { // ドラッグ中
                        // The dragged item's new position is its start minus the finger delta,
                        // clamped to the bitmap; AppDataMove on the edit entry's control receives
                        // it as a drag move together with the shown entry's mode.
                        JFPoint pFlMoveStartPnt = CalcPictureAreaPnt(m_flEdtiPntX - X, m_flEdtiPntY - Y, true);

                        pAutoCoMngArray[AppPh21Application.GetEditJushuIndex()].GetCoordMakeManual().
                                   GetCoordManualContoroll().AppDataMove(CCoordinateManualControl.VertexMoveType.MOVE_TYPE_DRAG.getInt(),
                                    pFlMoveStartPnt, pappPointa,
                                    pAutoCoMngArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode()) ;
                    }
                    else if (pAutoCoMngArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode() ==
                        CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AREA_LIMIT) {
                        // Area-limit tracing appends every MOVE position in view pixels and keeps
                        // the latest one as the edit point.
                        ArrayList<JFPoint> qpList = pAutoCoMngArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeAuto().GetOpenCVParameter().GetAreaLimitArray();
                        JFPoint pntDecision = new JFPoint(btTouchPnt.x, btTouchPnt.y);
                        qpList.add(pntDecision);
                        m_flEdtiPntX = pntDecision.x;
                        m_flEdtiPntY = pntDecision.y;
                    }
                    // 最小円・最大円をドラッグ移動させる
                    else if (pAutoCoMngArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode() ==
                            CCoordinateManualControl.DrawModeStatus.DRAW_MODE_CIRCLE_MIN  ||
                            pAutoCoMngArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode() ==
                                CCoordinateManualControl.DrawModeStatus.DRAW_MODE_CIRCLE_MAX ) {
                        // Min and max circles move their centre by start minus delta, clamped to
                        // the bitmap; their radius is not changed here.
                        JFPoint pFlMovePnt = CalcPictureAreaPnt(m_flEdtiPntX - X, m_flEdtiPntY - Y, true);
                        if (pAutoCoMngArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode() ==
                                CCoordinateManualControl.DrawModeStatus.DRAW_MODE_CIRCLE_MIN ) {
                            pAutoCoMngArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeAuto().GetOpenCVParameter().GetCircleMinData().SetPoint(pFlMovePnt.x, pFlMovePnt.y);
                        }
                        else if (pAutoCoMngArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode() ==
                                CCoordinateManualControl.DrawModeStatus.DRAW_MODE_CIRCLE_MAX ) {
                            pAutoCoMngArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeAuto().GetOpenCVParameter().GetCircleMaxData().SetPoint(pFlMovePnt.x, pFlMovePnt.y);
                        }
                    }
                    else if (pAutoCoMngArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode()
                            == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_JUSHU_SPLIT) {
                        // Split-line dragging repeats the DOWN handling on each MOVE, so the line
                        // follows the finger.
                        SetJushuSplitPnt( new JFPoint(event.getX(), event.getY()) );
                        pappPointa.getMainDrawWindow().DrawMakeGaishuuData() ;
                        pappPointa.GetDrawingView().MakeDrawJushuSplitLine( ) ;
                    }
                    // Every MOVE handled while m_scrolFlag is set ends with one redraw, whatever
                    // the mode.
                    invalidate2();
                }  // else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            } // m_scaleFlag == false
            else if( event.getAction() == MotionEvent.ACTION_UP ){
                // Only the release ends the pinch state; until then DOWN and MOVE are ignored here
                // even after onScaleEnd.
                m_scaleFlag = false ;
            }
            // 上記イベント処理後
            if (mGDetector != null) {
                // Detectors see the event after this view's own handling, so a MOVE that starts a
                // pinch is still processed as a scroll or drag before onScaleBegin clears
                // m_scrolFlag.
                mGDetector.onTouchEvent(event);
            }
            if (mGDetector2 != null) {
                mGDetector2.onTouchEvent(event);
            }
        }catch(Throwable e) {
            // Any exception or error raised while handling is logged through AppData.SCH2 and
            // swallowed; true is returned in all cases, so this view consumes every touch stream.
            AppData.SCH2(e.toString());
        }
        return true;
    }

    /**
     * Gesture listener that only defers to the default handling and changes no state of this view.
     */
    class OnGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e){
            return super.onDown(e);
        }
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return super.onScroll(e1,e2,distanceX,distanceY);
        }
    }

    /**
     * Pinch listener: begin captures the starting zoom and span, each scale step stores span and
     * focus and redraws a zoomed preview, and end zeroes the pinch fields.
     */
    class OnGestureListener2 extends ScaleGestureDetector.SimpleOnScaleGestureListener{
        @Override
        public boolean onScale(ScaleGestureDetector detector){
            // 選択されたモードが範囲限定時ならこれは発動しない
            int nFileIndex = m_pApp.GetDrawManage().GetShowRetsuIndex() ;
            CCoordinateManage pManage = m_pApp.GetCoordinateManageArray().GetCoordManage(nFileIndex);
            //手動管理者取得
            CCoordMakeManage[] pAutoCoMngArray = pManage.GetCoordMakeManage();
            // A pinch is ignored in AREA_LIMIT mode, so tracing a region with two fingers neither
            // zooms nor sets m_scaleFlag.
            if( pAutoCoMngArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode() ==
                    CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AREA_LIMIT )
                return true ;

            m_scaleFlag = true ;
            m_ScaleNowkyori = detector.getCurrentSpan();
            // 拡大縮小の中心
            m_scaleCenter.x = detector.getFocusX();
            m_scaleCenter.y = detector.getFocusY();

            // The preview is built from the zoom captured at begin, the focus and the span ratio,
            // for example 1.5 when the span grows from 200 to 300.
            DrawFrontWBuifferingZooming( m_ScroolStartZoomSclide , m_scaleCenter ,
                     m_ScaleNowkyori / m_ScaleInitKyori  ) ;
            invalidate2();
            return super.onScale(detector) ;
        }

        @Override
        public boolean onScaleBegin( ScaleGestureDetector detector ){
            // Clearing m_scrolFlag after the default begin handling stops MOVE scrolling and
            // dragging for the rest of the touch, as it is set again only on the next ACTION_DOWN.
            m_ScroolStartZoomSclide = GetZoomSclide() ;

            m_ScaleInitKyori = detector.getCurrentSpan();
            invalidate2();

            boolean ppRet = super.onScaleBegin(detector);
            m_scrolFlag = false ;
            return ppRet ;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            invalidate2();
            super.onScaleEnd(detector);
            // Spans and centre are zeroed after the final redraw, while m_scaleFlag stays set
            // until ACTION_UP reaches onTouchEvent.
            m_ScaleInitKyori = 0 ;
            m_ScaleNowkyori = 0 ;
            m_scaleCenter.SetPoint(0.f,0.f);
        }
    }
}
