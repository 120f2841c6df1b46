package torvodor.maruta;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import torvodor.maruta.broadsupport.AxViewBase;
import torvodor.maruta.data.CCoordMakeManage;
import torvodor.maruta.data.CCoordinateManageArray;
import torvodor.maruta.data.CCoordinateManualControl;
import torvodor.maruta.data.CRinsetuCircleResultMaster;

public class brMainWindow
        extends AxViewBase
        implements View.OnClickListener,
            View.OnTouchListener,
            SeekBar.OnSeekBarChangeListener,
            AdapterView.OnItemSelectedListener,
            CompoundButton.OnCheckedChangeListener {

    ActFreedPictActivity pappPointa = null;
    AppPh21Application m_pApp = null;
    private CRinsetuCircleResultMaster m_paCircleNinshikiMaster = null;

    public void UpdateMenuBtnStatusEditSelector2021( int selIndex ) {
        int nowShowRetsu = m_pApp.GetDrawManage().GetShowRetsuIndex();
        CCoordMakeManage[] pmanage
                = m_pApp.GetCoordinateManageArray().GetCoordManage( nowShowRetsu ).GetCoordMakeManage();

        if ( m_pApp.GetCoordinateManageArray().GetMakeType() == CCoordinateManageArray.VertexMakeType.MAKETYPE_MANUAL ) {
            if( selIndex == 6 ){
                // Restores the manual data before the buttons and draw mode are switched to edit.
                m_pApp.GetCoordinateManageArray().GetCoordManage( nowShowRetsu ).BackManualDataByBeforeSplit();

                findViewById( R.id.btn_Big ).setVisibility( View.GONE );
                findViewById( R.id.btn_Small ).setVisibility( View.GONE );
                findViewById( R.id.Seek_CircleEditSize ).setVisibility( View.GONE );
                ( (Button) findViewById( R.id.dr_EditPnt) ).setText(" 編集 ");

                // The button label depends on whether CheckBaseLineData reports base line data.
                if( pmanage[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().CheckBaseLineData() ){
                    (( Button )findViewById( R.id.dr_base_line )).setText("頂点追加");
                }else{
                    (( Button )findViewById( R.id.dr_base_line )).setText("下底線");
                }

                ( (Button)findViewById( R.id.dr_base_line ) ).setBackgroundResource(R.drawable.circle_button);
                ( (Button)findViewById( R.id.dr_EditPnt ) ).setBackgroundResource(R.drawable.on_circle_button);
                // With an empty point list this passes -1.
                pmanage[AppPh21Application.GetShowJushuIndex() ].GetCoordMakeManual().SetTorikesiStatus( pmanage[AppPh21Application.GetShowJushuIndex() ].GetCoordMakeManual().GetPolyPnt().size() - 1 );
                findViewById( R.id.dr_draw_torikesi ).setVisibility( View.INVISIBLE );

                pmanage[AppPh21Application.GetShowJushuIndex() ].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeFlg( true );
                pmanage[AppPh21Application.GetShowJushuIndex() ].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeMode( CCoordinateManualControl.DrawModeStatus.DRAW_MODE_EDIT );

                // Comes after the draw mode is set to DRAW_MODE_EDIT.
                pappPointa.GetDrawingView().MakeTakakuPoly();
            }
        }

        // Runs for every selIndex and make type, not only for the manual branch above.
        CheckEqualPicNameVectorData( nowShowRetsu ,  selIndex );

        pappPointa.GetBaseViewRaster().invalidate2();
        // When the shown index is 0, the edit mode set for selIndex 6 makes this call return
        // early.
        UpdateResistBtnColor();

    }

    public void UpdateResistBtnColor(){
        CCoordinateManageArray.VertexMakeType  vType = m_pApp.GetCoordinateManageArray().GetNowMode( 0 );
        int showInt = m_pApp.GetDrawManage().GetShowRetsuIndex();

        // Leaves the button colour unchanged while any draw mode other than DRAW_MODE_NONE is
        // active. This check reads entry 0, not the shown index.
        if( m_pApp.GetCoordinateManageArray().GetCoordManage( showInt ).GetCoordMakeManage()[0].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode() != CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE )return;

        try {
            // The button shows resist_on only when the list for the current make type has at least
            // one entry. Other make types keep their current background.
            if ( vType == CCoordinateManageArray.VertexMakeType.MAKETYPE_MANUAL) {
                if ( m_pApp.GetCoordinateManageArray().GetCoordManage( showInt ).GetCoordMakeManage()[0].GetCoordMakeManual().GetPolyPnt().size() > 0 ) {
                    findViewById( R.id.dr_Resist ).setBackground( getResources().getDrawable( R.drawable.resist_on));
                } else {
                    findViewById( R.id.dr_Resist ).setBackground( getResources().getDrawable( R.drawable.resist_off ));
                }
            }else if ( vType == CCoordinateManageArray.VertexMakeType.MAKETYPE_AUTO_GAISHUU ) {
                if ( m_pApp.GetCoordinateManageArray().GetCoordManage( showInt ).GetCoordMakeManage()[0].GetCoordMakeAuto().GetPntGaishuu().size() > 0 ) {
                    findViewById( R.id.dr_Resist ).setBackground( getResources().getDrawable( R.drawable.resist_on ));
                } else {
                    findViewById( R.id.dr_Resist ).setBackground( getResources().getDrawable( R.drawable.resist_off ));
                }
            }else if ( vType == CCoordinateManageArray.VertexMakeType.MAKETYPE_AUTO_TANBOKU ) {
                if ( m_pApp.GetCoordinateManageArray().GetCoordManage( showInt ).GetCoordMakeManage()[0].GetCoordMakeAuto().GetCircleList().size() > 0 ) {
                    findViewById( R.id.dr_Resist ).setBackground( getResources().getDrawable( R.drawable.resist_on ));
                } else {
                    findViewById( R.id.dr_Resist ).setBackground( getResources().getDrawable( R.drawable.resist_off ));
                }
            }

        } catch (Throwable t) {
            t.toString();
        }
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // A change that arrives while the button is not focusable only restores focusability and
        // is otherwise dropped, so the flag and buffer below are left untouched for that one
        // change.
        if ( buttonView.isFocusable() == false ) {
            buttonView.setFocusable(true);
            return;
        }

        // The flag is set before AddByougaBuff is called.
        m_paCircleNinshikiMaster.SetRinsetuFlg(isChecked);
        m_paCircleNinshikiMaster.AddByougaBuff( -1 );



    }
}
