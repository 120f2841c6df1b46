package torvodor.maruta;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import torvodor.maruta.base.OntimerInterface;
import torvodor.maruta.base.primitiv.JDCircleKeikyuu;
import torvodor.maruta.base.primitiv.JDPoint;
import torvodor.maruta.base.primitiv.JFPoint;
import torvodor.maruta.base.primitiv.JFPoint2;
import torvodor.maruta.broadsupport.AxViewBase;
import torvodor.maruta.data.CCoordMakeManage;
import torvodor.maruta.data.CCoordinateManualControl;
import torvodor.maruta.data.CDNZDataMaster;
import torvodor.maruta.data.CRinsetuCircleResultMaster;

public class brMainWindow extends AxViewBase
									implements View.OnClickListener,
									           View.OnTouchListener
	                                 , SeekBar.OnSeekBarChangeListener
	                                 , AdapterView.OnItemSelectedListener
                                     , CompoundButton.OnCheckedChangeListener

{
	static final int DEFINE_AUTO_SAVE = 101;
	static final int DEFINE_TIMER_CHK_KOBETUZOKU1 = 100;

	ActFreedPictActivity pappPointa = null;
    AppPh21Application m_pApp = null;
////////////////////////////////////////
//
//  タイマー関連
//
	OntimerInterface m_TimerSupport = new OntimerInterface( ) {
		// Timer callback for hold-to-repeat. Event 101 only arms the long-touch state. Each later
		// event 100 repeats the action of the button in m_nEventId. Both ids return true; any
		// other id returns false.
		public boolean OnTimer(int nEventId) {//override
			//タイマー用途を判別する
			if (nEventId == 100) {
				// Until event 101 sets the status to 1, event 100 does nothing, so a short tap
				// never triggers a repeated step here.
				if ( m_nLongTouchStatus == 1 ) {
					//
					//ロングタッチ中であるとき
					//
				}
				else {
					//
					//ロングタッチ中ではないとき
					//
					return true;
				}
				
				// Row, jushu and edit point are looked up again on every tick, so a row or jushu
				// change during a hold applies from the next step.
				CCoordMakeManage[]	pCoordMakeManageArray = m_pApp.GetCoordinateManageArray( ).GetCoordManage( m_pApp.GetDrawManage( ).GetShowRetsuIndex( ) ).GetCoordMakeManage( );
				int	nEditJushuIndex = AppPh21Application.GetEditJushuIndex( );
				int	nShowPntIndex = pCoordMakeManageArray[ nEditJushuIndex ].GetCoordMakeManual( ).GetCoordManualContoroll( ).GetEditPntIndex( );

			    int nShowRetsuIndex = m_pApp.GetDrawManage().GetShowRetsuIndex();
				// Vertex buttons move the edit point 5 units per tick, with negative y meaning up.
				// They return before the shared redraw below.
				if ( m_nEventId == R.id.btn_up ) {
					//m_nEventId によって方向を分ける
					pCoordMakeManageArray[ nEditJushuIndex ].GetCoordMakeManual( ).GetCoordManualContoroll( ).AppDataMove(CCoordinateManualControl.VertexMoveType.MOVE_TYPE_UPDOWN.getInt(), new JFPoint( 0.0f, -5.0f ), pappPointa, pCoordMakeManageArray[ AppPh21Application.GetShowJushuIndex( ) ].GetCoordMakeManual( ).GetCoordManualContoroll( ).GetDrawOpeMode() );
					return true;
				}
				else if ( m_nEventId == R.id.btn_Left ) {
					pCoordMakeManageArray[ nEditJushuIndex ].GetCoordMakeManual( ).GetCoordManualContoroll( ).AppDataMove(CCoordinateManualControl.VertexMoveType.MOVE_TYPE_LEFTRIGHT.getInt(), new JFPoint( -5.0f, 0.0f ), pappPointa, pCoordMakeManageArray[ AppPh21Application.GetShowJushuIndex( ) ].GetCoordMakeManual( ).GetCoordManualContoroll( ).GetDrawOpeMode() );
					return true;
				}
				else if ( m_nEventId == R.id.btn_Right ) {
					pCoordMakeManageArray[ nEditJushuIndex ].GetCoordMakeManual( ).GetCoordManualContoroll( ).AppDataMove(CCoordinateManualControl.VertexMoveType.MOVE_TYPE_LEFTRIGHT.getInt(), new JFPoint( 5.0f, 0.0f ), pappPointa, pCoordMakeManageArray[ AppPh21Application.GetShowJushuIndex( ) ].GetCoordMakeManual( ).GetCoordManualContoroll( ).GetDrawOpeMode() );
					return true;
				}
				else if ( m_nEventId == R.id.btn_down ) {
					//m_nEventId によって方向を分ける
					pCoordMakeManageArray[ nEditJushuIndex ].GetCoordMakeManual( ).GetCoordManualContoroll( ).AppDataMove(CCoordinateManualControl.VertexMoveType.MOVE_TYPE_UPDOWN.getInt(), new JFPoint( 0.0f, 5.0f ), pappPointa, pCoordMakeManageArray[ AppPh21Application.GetShowJushuIndex( ) ].GetCoordMakeManual( ).GetCoordManualContoroll( ).GetDrawOpeMode() );
					return true;
				}
				else if ( m_nEventId == R.id.btn_up_Circle ) {
					// Circle buttons step 1 unit per tick and fall through to the redraw.
					MoveCircleByKijunKeikyuuOther(new JDPoint( 0.0, -1.0 ) );
				}
				else if ( m_nEventId == R.id.btn_Left_Circle ) {
					MoveCircleByKijunKeikyuuOther(new JDPoint( -1.0, 0.0 ) );
				}
				else if ( m_nEventId == R.id.btn_Right_Circle ) {
					MoveCircleByKijunKeikyuuOther(new JDPoint( 1.0, 0.0 ) );
				}
				else if ( m_nEventId == R.id.btn_down_Circle ) {
					MoveCircleByKijunKeikyuuOther(new JDPoint( 0.0, 1.0 ) );
				}
				else if ( m_nEventId == R.id.btn_Big) {
					// nShowPntIndex comes from the manual control but indexes the auto circle
					// list, so both must refer to the same circle. The cast requires that entry to
					// be a JDCircleKeikyuu.
					double rad = ((JDCircleKeikyuu) pCoordMakeManageArray[ AppPh21Application.GetEditJushuIndex( ) ].GetCoordMakeAuto( ).GetCircleList( ).get( nShowPntIndex )).radius;
					// Size steps go through the keikyuu scale, not the radius: radius to keikyuu,
					// one class up or down, then back to a radius.
					int		nKeikyuu = m_pApp.GetCoordinateManageArray( ).GetCoordManage( nShowRetsuIndex ).CalcKeikyuuByRadius( rad );

					//通常倍率
					double	dKeikyuu = pappPointa.GetDNZMaster().GetKeikyuuUpDown( nKeikyuu, CDNZDataMaster.KeikyuuResultType.KEIKYUU_BIG );

					int		nRadius = m_pApp.GetCoordinateManageArray( ).GetCoordManage( nShowRetsuIndex ).CalcRadiusByKeikyuu( dKeikyuu );
					// The new radius is applied through the seek bar, so this branch returns
					// before the shared redraw below.
					SetSeekBarPos( true, R.id.Seek_CircleEditSize, nRadius );
					return true;
				}
				else if ( m_nEventId == R.id.btn_Small) {
					double	rad = ((JDCircleKeikyuu) pCoordMakeManageArray[ AppPh21Application.GetEditJushuIndex( ) ].GetCoordMakeAuto( ).GetCircleList( ).get( nShowPntIndex )).radius;
					int		nKeikyuu = m_pApp.GetCoordinateManageArray( ).GetCoordManage( nShowRetsuIndex ).CalcKeikyuuByRadius( rad );

					//通常倍率
					double	dKeikyuu = pappPointa.GetDNZMaster().GetKeikyuuUpDown( nKeikyuu, CDNZDataMaster.KeikyuuResultType.KEIKYUU_SMALL );

					int		nRadius = m_pApp.GetCoordinateManageArray( ).GetCoordManage( nShowRetsuIndex ).CalcRadiusByKeikyuu( dKeikyuu );
					SetSeekBarPos( true, R.id.Seek_CircleEditSize, nRadius );
					return true;
				}
				else if ( m_nEventId == R.id.btn_BigByCircle ) {
					// Each tick changes the size by +2.0 or -2.0 through ChangeCircleSizeOpe, then
					// redraws.
					ChangeCircleSizeOpe(2.0 );
				}
				else if ( m_nEventId == R.id.btn_SmallByCircle ) {
					ChangeCircleSizeOpe(-2.0 );
				}
				else {
					// Any other held button ends here without a redraw.
					return true;
				}

				//円の移動・サイズ変更後は再描画
				pappPointa.GetBaseViewRaster().invalidate2();
				
				return true;
			}
			else if (nEventId == DEFINE_AUTO_SAVE ) {
				//
				//ロングタッチ状態に移行
				//
				m_nLongTouchStatus = 1;
				return true;
			}
			return false;
		}
	};

	private Spinner m_spRetsu;
	private CheckBox m_chkRinsetsuFlg;

////////////////////////////////////////
//
//  タッチ関連
//
    private int m_nLongTouchStatus = 0;
    /**
     * Id of the button whose action the timer repeats.
     */
    private int m_nEventId = 0;//m_nEventIdは必要

    ProgressDialog m_waitProgress = null;

private CRinsetuCircleResultMaster m_paCircleNinshikiMaster = null;

private JMiniApexInfoWnd m_apexInfo = null;

	public brMainWindow( Context context )
	{
		super( context );
		// context must be an ActFreedPictActivity. The cast is outside the try, so any other
		// Context makes the constructor throw.
		pappPointa = ( ActFreedPictActivity )context;
		m_pApp = AppPh21Application.getApplication( );
		try {
			m_apexInfo = new JMiniApexInfoWnd( );
			m_paCircleNinshikiMaster = new CRinsetuCircleResultMaster( pappPointa );
			DisplayMetrics metrics = new DisplayMetrics( );
			pappPointa = ( ActFreedPictActivity )context;
			pappPointa.getWindowManager( ).getDefaultDisplay( ).getMetrics( metrics );
			pappPointa.getLayoutInflater( ).inflate( R.layout.maruta_main_old, this );

			//ラスタ表示ビューの生成
			if ( pappPointa.GetBaseViewRaster( ) == null ) {
				pappPointa.SetBaseViewRaster( new vwBordbaseRaster( pappPointa ) );
				( ( ViewGroup )findViewById( R.id.dr_activity_main_top ) ).addView( pappPointa.GetBaseViewRaster( ), new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT ) );
			}
			//俯瞰ビューの生成と相互の関連付け
			if ( pappPointa.GetBaseViewFukanRaster( ) == null ) {
				// The raster view must already exist here because the overview is linked to it
				// both ways. The link is made only when the overview is first created.
				pappPointa.SetBaseViewFukanRaster( new vwBordbaseFukanRaster( pappPointa ) );
				pappPointa.GetBaseViewFukanRaster( ).SetBigBrotherWindow( pappPointa.GetBaseViewRaster( ) );
				pappPointa.GetBaseViewRaster( ).SetSmallBrotherWindow( pappPointa.GetBaseViewFukanRaster( ) );
			}
			// Keeps the control panel above the raster view added to the top layout.
			findViewById( R.id.dr_linearLayoutSousaPanel ).bringToFront( );
			CCoordinateManualControl.ShowEditStatus status = CCoordinateManualControl.ShowEditStatus.SHOW_EDIT_NONE;
			// Both edit panels start hidden with no edit status.
			ChangeShowEditView( View.INVISIBLE, status, R.id.Linear_EditViewParent );
			ChangeShowEditView( View.INVISIBLE, status, R.id.Linear_CircleMinMax_ViewParent );

			findViewById( R.id.dr_base_line ).setOnClickListener( this );
			findViewById( R.id.dr_draw_torikesi ).setOnClickListener( this );
			findViewById( R.id.dr_CalcResult ).setOnClickListener( this );
			findViewById( R.id.dr_draw_AllDelete ).setOnClickListener( this );
			findViewById( R.id.dr_JushuSplit ).setOnClickListener( this );
			findViewById( R.id.dr_Debug ).setOnClickListener( this );
			findViewById( R.id.btn_Anser6 ).setOnClickListener( this );
			findViewById( R.id.btn_Anser7 ).setOnClickListener( this );
			findViewById( R.id.btn_Anser8 ).setOnClickListener( this );
			findViewById( R.id.btn_Verfication1 ).setOnClickListener( this );
			findViewById( R.id.btn_Verfication2 ).setOnClickListener( this );
			findViewById( R.id.dr_baseLineTwoPnt ).setOnClickListener( this );

			//基準のタイプでボタン名を切り替え
			if ( m_pApp.GetCalcConfig( ).GetKijunType( ) != R.id.radioKeikyuuUI && m_pApp.GetCalcConfig( ).GetKijunType( ) != 1 ) {
				( ( Button )findViewById( R.id.dr_baseLineTwoPnt ) ).setText( "基準線" );
			}
			else {
				( ( Button )findViewById( R.id.dr_baseLineTwoPnt ) ).setText( "基準径級" );
			}
			findViewById( R.id.btn_CircleMinMax_Finish ).setOnClickListener( this );
			findViewById( R.id.dr_EditPnt ).setOnClickListener( this );
			( ( Button )findViewById( R.id.dr_EditPnt ) ).setText( "編集" );
			( ( Button )findViewById( R.id.dr_base_line ) ).setText( "下底線" );
			findViewById( R.id.dr_menu ).setOnClickListener( this );
			findViewById( R.id.dr_Config ).setOnClickListener( this );
			findViewById( R.id.dr_Resist ).setOnClickListener( this );

			// These buttons receive touch events instead of clicks.
			findViewById( R.id.btn_Big ).setOnTouchListener( this );
			findViewById( R.id.btn_Small ).setOnTouchListener( this );
			findViewById( R.id.btn_BigByCircle ).setOnTouchListener( this );
			findViewById( R.id.btn_SmallByCircle ).setOnTouchListener( this );
			findViewById( R.id.btn_up ).setOnTouchListener( this );
			findViewById( R.id.btn_Left ).setOnTouchListener( this );
			findViewById( R.id.btn_Right ).setOnTouchListener( this );
			findViewById( R.id.btn_down ).setOnTouchListener( this );
			findViewById( R.id.btn_up_Circle ).setOnTouchListener( this );
			findViewById( R.id.btn_Left_Circle ).setOnTouchListener( this );
			findViewById( R.id.btn_Right_Circle ).setOnTouchListener( this );
			findViewById( R.id.btn_down_Circle ).setOnTouchListener( this );
			findViewById( R.id.btn_Delete ).setOnTouchListener( this );
			findViewById( R.id.btn_IkkatsuBig ).setOnTouchListener( this );
			findViewById( R.id.btn_IkkatsuSmall ).setOnTouchListener( this );
			findViewById( R.id.btn_Choice ).setOnTouchListener( this );
			findViewById( R.id.btn_Add ).setOnTouchListener( this );
			findViewById( R.id.btn_yes ).setOnTouchListener( this );
			( ( SeekBar )findViewById( R.id.Seek_CircleSize ) ).setOnSeekBarChangeListener( this );
			( ( SeekBar )findViewById( R.id.Seek_CircleEditSize ) ).setOnSeekBarChangeListener( this );
			ChangeManualAutoGaishuu( );

			//列選択スピナー
			m_spRetsu = ( Spinner )findViewById( R.id.Spin_Retsu );
			// The spinner position equals the row index, so the stored row index must be 0 to 2
			// for setSelection.
			String[] retsuNames = { "1列目", "2列目", "3列目" };
			ArrayAdapter<String> adapter = new ArrayAdapter<String>( pappPointa, android.R.layout.simple_spinner_item, retsuNames );
			adapter.setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item );
			m_spRetsu.setAdapter( adapter );
			m_spRetsu.setFocusable( false );
			// The listener is set before setSelection, so the initial selection may also reach
			// onItemSelected.
			m_spRetsu.setOnItemSelectedListener( this );
			m_spRetsu.setSelection( m_pApp.GetDrawManage( ).GetShowRetsuIndex( ) );

			m_chkRinsetsuFlg = ( CheckBox )findViewById( R.id.chk_Rinsetsu );
			m_chkRinsetsuFlg.setOnCheckedChangeListener( this );
		}
		catch ( Exception e ) {
		}
		// A ViewGroup skips its own onDraw by default; this turns drawing on.
		setWillNotDraw( false );
	}

    /**
     * Undoes an edit by copying the backed-up point into the point at the edit index. Only base
     * points and polygon points are restored; any other search type leaves the data unchanged.
     */
    private void AppDataCancel( )
    {
        CCoordMakeManage [] pCoordMakeManageArray = m_pApp.GetCoordinateManageArray( ).GetCoordManage( m_pApp.GetDrawManage( ).GetShowRetsuIndex( ) ).GetCoordMakeManage( );

		//捜すデータのタイプで処理を分岐
		if ( pCoordMakeManageArray[ AppPh21Application.GetShowJushuIndex( ) ].GetCoordMakeManual( ).GetCoordManualContoroll( ).GetSearchDataType( ) == CCoordinateManualControl.SearchDataType.SEARCH_DATA_BASE ) {
			( ( JFPoint ) pCoordMakeManageArray[ AppPh21Application.GetShowJushuIndex( ) ].GetCoordMakeManual( ).GetBasePnt( )[ pCoordMakeManageArray[ AppPh21Application.GetShowJushuIndex( ) ].GetCoordMakeManual( ).GetCoordManualContoroll( ).GetEditPntIndex( )] ).SetPoint( pCoordMakeManageArray[ AppPh21Application.GetShowJushuIndex( ) ].GetCoordMakeManual( ).GetCoordManualContoroll( ).GetPntBackup( ).x, pCoordMakeManageArray[ AppPh21Application.GetShowJushuIndex( ) ].GetCoordMakeManual( ).GetCoordManualContoroll( ).GetPntBackup( ).y );
		}
		else if ( pCoordMakeManageArray[ AppPh21Application.GetShowJushuIndex( ) ].GetCoordMakeManual( ).GetCoordManualContoroll( ).GetSearchDataType( ) == CCoordinateManualControl.SearchDataType.SEARCH_DATA_TAKAKU ) {
			( ( JFPoint2 ) pCoordMakeManageArray[ AppPh21Application.GetShowJushuIndex( ) ].GetCoordMakeManual( ).GetPolyPnt( ).get( pCoordMakeManageArray[ AppPh21Application.GetShowJushuIndex( ) ].GetCoordMakeManual( ).GetCoordManualContoroll( ).GetEditPntIndex( ) ) ).SetPoint( pCoordMakeManageArray[ AppPh21Application.GetShowJushuIndex( ) ].GetCoordMakeManual( ).GetCoordManualContoroll( ).GetPntBackup( ).x, pCoordMakeManageArray[ AppPh21Application.GetShowJushuIndex( ) ].GetCoordMakeManual( ).GetCoordManualContoroll( ).GetPntBackup( ).y );
		}
	}
}
