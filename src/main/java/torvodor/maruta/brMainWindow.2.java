package torvodor.maruta;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import torvodor.maruta.base.Runnable2;
import torvodor.maruta.base.primitiv.JDPoint;
import torvodor.maruta.base.primitiv.JFPoint;
import torvodor.maruta.base.primitiv.JFPoint2;
import torvodor.maruta.broadsupport.AxChangeBroadBase;
import torvodor.maruta.broadsupport.AxViewBase;
import torvodor.maruta.data.CCoordMakeManage;
import torvodor.maruta.data.CCoordinateManage;
import torvodor.maruta.data.CCoordinateManageArray;
import torvodor.maruta.data.CCoordinateManualControl;
import torvodor.maruta.data.COpenCVParameter;
import torvodor.maruta.data.CWoodMaster;

/**
 * Main editing view for a photo. It handles circle size and position edits, undo of manual points,
 * copying data between entries that share a photo, and loading the scaled photo raster.
 */
public class brMainWindow extends AxViewBase
    implements View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {

    ActFreedPictActivity pappPointa = null;
    AppPh21Application m_pApp = null;
    ProgressDialog m_waitProgress = null;


    /**
     * Steps the radius of the min or max circle by nValue, depending on the current draw mode.
     * Other modes leave it unchanged. Only the current radius is checked, so a step of 1 keeps it
     * within 6..150, but a larger step can pass the limit, e.g. 149 + 5 = 154.
     */
    private void ChangeCircleSizeOpe( double nValue )
    {
        CCoordinateManage   pBase = m_pApp.GetCoordinateManageArray().GetCoordManage( m_pApp.GetDrawManage().GetShowRetsuIndex() );
        CCoordMakeManage[]  pBaseArray = pBase.GetCoordMakeManage();
        CCoordinateManualControl.DrawModeStatus   status = pBaseArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode();
        double              fValue = 0;

        if (status == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_CIRCLE_MIN )
        {
            fValue = pBaseArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeAuto().GetOpenCVParameter().GetCircleMinData().radius;
            if( (nValue < 0 && fValue > 6) || (nValue > 0 && fValue < 150) )
            {
                pBaseArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeAuto().GetOpenCVParameter().SetCircleMinRadius( fValue + nValue );
            }
            else
            {
                return ;
            }
        }
        else if (status == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_CIRCLE_MAX )
        {
            fValue = pBaseArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeAuto().GetOpenCVParameter().GetCircleMaxData().radius;
            if( (nValue < 0 && fValue > 6) || (nValue > 0 && fValue < 150) )
            {
                pBaseArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeAuto().GetOpenCVParameter().SetCircleMaxRadius( fValue + nValue );
            }
            else
            {
                return ;
            }
        }
        return ;
    }


    /**
     * Applies the mode chosen in the auto detection settings dialog. Only VIEW_ACT_TWO (min/max
     * circle editing) and VIEW_ACT_THREE (area limit drawing) act. The mode is always reset
     * afterwards, so a later close does nothing until a mode is set again.
     */
    private void CloseAutoNinshikiConfigDlgCallBack()
    {
        CCoordinateManage   pBase = m_pApp.GetCoordinateManageArray().GetCoordManage( m_pApp.GetDrawManage().GetShowRetsuIndex() );
        CCoordMakeManage[]  pBaseArray = pBase.GetCoordMakeManage();
        AxChangeBroadBase.ViewActMode     mode = pappPointa.m_axBroad.GetViewActMode();

        if ( mode == AxChangeBroadBase.ViewActMode.VIEW_ACT_ONE )
        {
        }
        else if (mode == AxChangeBroadBase.ViewActMode.VIEW_ACT_TWO )
        {
            m_pApp.GetDrawManage().BufferMapTRANSPARENT();
            SetInitialCirclePosByMinMaxCircle();
            pBaseArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeFlg( true/*bFlg*/ );
            pBaseArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeMode( CCoordinateManualControl.DrawModeStatus.DRAW_MODE_CIRCLE_MIN );
            ChangeShowEditView( 0, CCoordinateManualControl.ShowEditStatus.SHOW_EDIT_RIGHT, R.id.Linear_CircleMinMax_ViewParent );
            // The seek bar starts at the current min radius, truncated to int.
            SetSeekBarPos( true/*bFlg*/, R.id.Seek_CircleSize, (int)pBaseArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeAuto().GetOpenCVParameter().GetCircleMinData().radius );
        }
        else if( mode == AxChangeBroadBase.ViewActMode.VIEW_ACT_THREE )
        {           // 制限区域設定開始
            m_pApp.GetDrawManage().BufferMapTRANSPARENT();
            pBaseArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeFlg( true/*bFlg*/ );
            pBaseArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeMode( CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AREA_LIMIT );
        }
        else if (mode == AxChangeBroadBase.ViewActMode.VIEW_ACT_FOUR )
        {
        }
        else if( mode == AxChangeBroadBase.ViewActMode.VIEW_ACT_FIVE )
        {
        }
        else if( mode == AxChangeBroadBase.ViewActMode.VIEW_ACT__OTHER )
        {
        }
        pappPointa.m_axBroad.SetViewActMode( AxChangeBroadBase.ViewActMode.VIEW_ACT__OTHER );      // モード初期化
        UpdateResistBtnColor();
    }


    /**
     * Copies data from entry nStartVectorIndex to entry nTmpRet, but only when the target is in
     * use and both refer to the same photo file. nPar2 chooses what is copied. Only indices 0 and
     * 1 of each CCoordMakeManage array are touched, so both arrays need at least two entries.
     */
    private void CopyEqualPicNameVectorData(int nStartVectorIndex, int nTmpRet, int nPar2) {
        CWoodMaster                 pMaster = (CWoodMaster) m_pApp.GetCalcConfig().GetWoodMaster().get(nStartVectorIndex);
        CWoodMaster                 pTmp = (CWoodMaster) m_pApp.GetCalcConfig().GetWoodMaster().get(nTmpRet);

        if (pTmp.GetUseFlg() == false) {
            return ;
        }

        if ( pMaster.GetFilePath().equals( pTmp.GetFilePath() ) == false) {
            return ;
        }

        CCoordMakeManage[]              pBaseArray0, pBaseArray1;
        CCoordinateManage               pBase0, pBase1;

        pBaseArray0 = m_pApp.GetCoordinateManageArray().GetCoordManage( nStartVectorIndex ).GetCoordMakeManage();
        pBaseArray1 = m_pApp.GetCoordinateManageArray().GetCoordManage( nTmpRet ).GetCoordMakeManage();
        pBase0 = m_pApp.GetCoordinateManageArray().GetCoordManage( nStartVectorIndex );
        pBase1 = m_pApp.GetCoordinateManageArray().GetCoordManage( nTmpRet );
        switch( nPar2 )
        {
        case 1:
        case 3:
        case 5:
        case 7:
        case 11:
        case 100:
        case 101:
        {
            // Manual mode copies the base, polygon and suisen points. Otherwise the detected
            // circle list and the OpenCV parameters are copied.
            if (m_pApp.GetCoordinateManageArray().GetMakeType() == CCoordinateManageArray.VertexMakeType.MAKETYPE_MANUAL ) {
                pBaseArray1[0].GetCoordMakeManual().SetBasePnt( pBaseArray0[0].GetCoordMakeManual().GetBasePnt() );
                pBaseArray1[0].GetCoordMakeManual().SetPolyPnt( pBaseArray0[0].GetCoordMakeManual().GetPolyPnt() );
                pBaseArray1[0].GetCoordMakeManual().SetSuisenPnt( pBaseArray0[0].GetCoordMakeManual().GetSuisenPnt() );
                pBaseArray1[1].GetCoordMakeManual().SetBasePnt( pBaseArray0[1].GetCoordMakeManual().GetBasePnt() );
                pBaseArray1[1].GetCoordMakeManual().SetPolyPnt( pBaseArray0[1].GetCoordMakeManual().GetPolyPnt() );
                pBaseArray1[1].GetCoordMakeManual().SetSuisenPnt( pBaseArray0[1].GetCoordMakeManual().GetSuisenPnt() );
            }
            else
            {
                pBaseArray1[0].GetCoordMakeAuto().SetCircleList( pBaseArray0[0].GetCoordMakeAuto().GetCircleList() );
                pBaseArray1[1].GetCoordMakeAuto().SetCircleList( pBaseArray0[1].GetCoordMakeAuto().GetCircleList() );
                pBaseArray1[0].GetCoordMakeAuto().GetOpenCVParameter().Copy( pBaseArray0[0].GetCoordMakeAuto().GetOpenCVParameter(), true );
                pBaseArray1[1].GetCoordMakeAuto().GetOpenCVParameter().Copy( pBaseArray0[1].GetCoordMakeAuto().GetOpenCVParameter(), true );
            }
            // 11 also copies the jushu split point and stops. 101 copies the split point, the
            // kijun point and then the keikyuu circle. The other codes in this group copy only the
            // coordinates.
            if( nPar2 == 11 || nPar2 == 101 )
            {
                pBase1.SetJushuSplitPnt( pBase0.GetJushuSplitPnt() );
                if( nPar2 != 101 )
                {
                    break;
                }
                pBase1.SetKijunPnt( pBase0.GetKijunPnt() );
            }
            else
            {
                break;
            }
        }
        // 101 は経級のコピーへ続く
        case 13:
        {   // 経級だけの同写真をコピー
            pBase1.SetMarutaKeikyuuCircle( pBase0.GetKijunKeikyuu() );
        }
        break;

        case 9:                         // 基準点だけの同写真をコピー
        {
            pBase1.SetKijunPnt( pBase0.GetKijunPnt() );
        }
        break;

        default:
        {
        }
        return ;
        }
    }


        /**
         * Loads the photo for the shown column into the base raster, once per column. Returns true
         * when a bitmap is already cached or the load succeeds, and false when the file is missing
         * or decoding fails.
         */
        private boolean LoadFilePhot( String strFile )
    {
        BufferedInputStream     inputStream ;
        FileInputStream         strImage;
        Bitmap                  m_ImageBitmap = null, pTmp;
        int                     nWidth, nHeight;
        float                   nRatio;
        Matrix                  matMatrix;

        int nIndex = m_pApp.GetDrawManage().GetShowRetsuIndex();
        if (pappPointa.GetBaseViewRaster().m_bitmap[nIndex] != null)
            return true;

        try
        {
            strImage = new FileInputStream( strFile );
            inputStream = new BufferedInputStream( strImage );
            // BitmapFactory returns null for undecodable data. The following getWidth then throws,
            // and the outer Throwable handler shows the "2:" toast and returns false.
            m_ImageBitmap = BitmapFactory.decodeStream( inputStream );

            nWidth = m_ImageBitmap.getWidth();
            nHeight = m_ImageBitmap.getHeight();
            if( nWidth > nHeight )      // 幅または高さを基準に縮尺を決める
            {
                // Landscape images are scaled so the width becomes 1632 and portrait or square
                // ones so the height becomes 1224. For example, 4080x3060 gives a ratio of 0.4 and
                // a size of 1632x1224, and 3060x4080 gives 0.3 and 918x1224. Smaller photos are
                // scaled up.
                nRatio = 1632/(float)nWidth;
            }
            else
            {
                nRatio = 1224/(float)nHeight;
            }
            matMatrix = new Matrix();
            matMatrix.postScale( nRatio, nRatio );
            pTmp = Bitmap.createBitmap( m_ImageBitmap, 0, 0, m_ImageBitmap.getWidth(), m_ImageBitmap.getHeight(), matMatrix, true );
            try
            {
                nWidth = pTmp.getWidth();
                nHeight = pTmp.getHeight();
                // The scaled image is redrawn into a new ARGB_8888 bitmap so the stored raster is
                // mutable. The intermediate copy is then recycled.
                pappPointa.GetBaseViewRaster().m_bitmap[nIndex] = Bitmap.createBitmap(nWidth, nHeight, Bitmap.Config.ARGB_8888);
                new Canvas( pappPointa.GetBaseViewRaster().m_bitmap[nIndex] ).drawBitmap( pTmp, 0, 0, new Paint() );
                pTmp.recycle();
                System.gc();
            }
            catch( Exception ex )
            {
                // A failure here is only reported. The method still returns true, and the raster
                // slot may stay null.
                Toast.makeText( pappPointa, "1:" + ex.toString(), Toast.LENGTH_SHORT ).show();
            }
        }
        catch( FileNotFoundException e )
        {
            return false;
        }
        catch( Throwable ex )
        {
            Toast.makeText( pappPointa, "2:" + ex.toString(), Toast.LENGTH_SHORT ).show();
            return false;
        }
        return true;
    }


    private void MakeAutoCircle()
    {
    }


    // 円を自動認識の処理スレッド
    private void MakeAutoCircleProgress()
    {
        // Shows a modal, non-cancelable dialog while MakeAutoCircle runs on a worker thread. The
        // dialog is dismissed from that thread even when the work throws.
        m_waitProgress = new ProgressDialog( pappPointa );
        m_waitProgress.setTitle( "検出中" );
        m_waitProgress.setMessage("丸太を検出しています\n0%");
        m_waitProgress.setCancelable( false);
        Thread thread = new Thread( new Runnable2( m_waitProgress )
        {
            @Override
            public void run()
            {
                ProgressDialog  tmpDlg = (ProgressDialog)m_HolderObject;
                try
                {
                    MakeAutoCircle();
                    // Views may only be touched on the UI thread, so the redraw is posted there.
                    pappPointa.runOnUiThread( new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            try
                            {
                                pappPointa.GetDrawingView().invalidate();
                            }
                            catch( Throwable e)
                            {
                                e.toString();
                            }
                        }
                    } );
                }
                catch( Throwable e)
                {
                    e.toString();
                }
                tmpDlg.dismiss();
            }
        } );
        // This Handler binds to the calling thread's looper, so the method must run on the UI
        // thread. Starting the thread 80 ms later lets the dialog appear before the work begins.
        Handler handler = new Handler();
        handler.postDelayed( new Runnable2(thread)
        {
            public void run()
            {
                Thread  tmpThread = (Thread)m_HolderObject;
                tmpThread.start();
            }
        }, 80 );
        m_waitProgress.show();
    }



    /**
     * Undoes the last manual input. Polygon points are removed first. When none remain, the base
     * line end point is cleared, and after that its start point.
     */
    private void  ManualMakeTorikeshi()
    {
        CCoordinateManage   pBase = m_pApp.GetCoordinateManageArray().GetCoordManage( m_pApp.GetDrawManage().GetShowRetsuIndex() );
        CCoordMakeManage[]  pBaseArray = pBase.GetCoordMakeManage();
        ArrayList<JFPoint2> ppPOINT2 = pBaseArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetPolyPnt();
        ArrayList<JFPoint2> pSUISENArray = pBaseArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetSuisenPnt();
        int nCount = ppPOINT2.size();
        int nEnd = 0;

        if ( nCount > 0 )
        {
            if( pBaseArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().CheckTorikesiStatus(
                    1, nCount-1 ) == false )
            {
                Toast.makeText( pappPointa, "確定前データがありません", Toast.LENGTH_SHORT ).show();
                return ;
            }
            // Removes the last point whose nDataIndex equals the highest index. The suisen entry
            // at the same position is removed too, keeping both lists parallel.
            for( int ii = nEnd = nCount-1; ii >= 0; --ii )
            {
                if( ppPOINT2.get(ii).nDataIndex == nEnd )
                {
                    ppPOINT2.remove( ii );
                    pSUISENArray.remove( ii );
                    break;
                }
            }
            // Recomputes the range for the undo check: (1, size-1) while points remain, (0, 1)
            // once the list is empty. The undo button is hidden when nothing is left to undo.
            nCount = ppPOINT2.size()-1;
            nEnd = 1;
            if( nCount >= 0 )
            {
                nEnd = nCount;
                nCount = 1;
            }
            else
            {
                nCount = 0;
            }
            if( pBaseArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().CheckTorikesiStatus( nCount, nEnd ) == false )
            {
                findViewById( R.id.dr_draw_torikesi ).setVisibility( View.INVISIBLE );
            }
            if( pappPointa.m_axBroad.GetDrawView() != null )
            {
                pappPointa.GetDrawingView().MakeTakakuPoly();
                pappPointa.GetDrawingView().invalidate();
            }
            return ;
        }
        if( pBaseArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().CheckBaseLineData() )
        {
            final JFPoint[] ppBaseDataPoint = pBaseArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetBasePnt();
            // Writing Float.MAX_VALUE into both coordinates clears the second base point. The mode
            // returns to base line drawing so it can be entered again.
            ppBaseDataPoint[1].x = ppBaseDataPoint[1].y = Float.MAX_VALUE;
            pBaseArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeMode( CCoordinateManualControl.DrawModeStatus.DRAW_MODE_BASELINE );
            if( pappPointa.m_axBroad.GetDrawView() != null )
            {
                m_pApp.GetDrawManage().BufferMapTRANSPARENT();
                pappPointa.GetDrawingView().MakeDrawBaseOnePnt();
            }
            pappPointa.GetBaseViewRaster().invalidate();
            if( pappPointa.m_axBroad.GetDrawView() != null )
            {
                pappPointa.GetDrawingView().invalidate();
            }
            ((Button)findViewById( R.id.dr_base_line )).setText( "下底線" );
            if( pBaseArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().CheckTorikesiStatus( 0, 1 ) == false )
            {
                findViewById( R.id.dr_draw_torikesi ).setVisibility( View.INVISIBLE );
            }
        }
        else if( pBaseArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().CheckBaseLineData_First() )
        {
            final JFPoint[] ppBaseDataPoint = pBaseArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetBasePnt();
            // Only the start point was set, so it is cleared and undo is no longer offered.
            ppBaseDataPoint[0].x = ppBaseDataPoint[0].y = Float.MAX_VALUE;
            if( pappPointa.m_axBroad.GetDrawView() != null )
            {
                m_pApp.GetDrawManage().BufferMapTRANSPARENT();
            }
            pappPointa.GetBaseViewRaster().invalidate();
            if( pappPointa.m_axBroad.GetDrawView() != null )
            {
                pappPointa.GetDrawingView().invalidate();
            }
            findViewById( R.id.dr_draw_torikesi ).setVisibility( View.INVISIBLE );
        }
        return ;
    }


    /**
     * Moves the centre of the min or max circle by the given offset, depending on the draw mode.
     * Other modes are ignored.
     */
    private void MoveCircleByKijunKeikyuuOther( final JDPoint pKijunKeikyuu )
    {
        int nRet = m_pApp.GetDrawManage().GetShowRetsuIndex();
        CCoordinateManage   pBase = m_pApp.GetCoordinateManageArray().GetCoordManage( nRet );
        CCoordMakeManage[]  pBaseArray = pBase.GetCoordMakeManage();
        CCoordinateManualControl.DrawModeStatus    status = pBaseArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode();

        if( status == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_CIRCLE_MIN ||
            pBaseArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode()== CCoordinateManualControl.DrawModeStatus.DRAW_MODE_CIRCLE_MAX )
        {
            COpenCVParameter    pParam = pBaseArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeAuto().GetOpenCVParameter();
            if( pBaseArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode()
                    == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_CIRCLE_MIN )
            {
                pParam.GetCircleMinData().SetPoint( pParam.GetCircleMinData().x + pKijunKeikyuu.x, pParam.GetCircleMinData().y + pKijunKeikyuu.y );
            }
            else if( pBaseArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode()
                    == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_CIRCLE_MAX )
            {
                pParam.GetCircleMaxData().SetPoint( pParam.GetCircleMaxData().x + pKijunKeikyuu.x, pParam.GetCircleMaxData().y + pKijunKeikyuu.y );
            }
        }
    }

}
