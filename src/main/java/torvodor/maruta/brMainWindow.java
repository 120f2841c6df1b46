/*
 * The main editing screen. It inflates its layout and creates the full raster view and the
 * overview raster view on the host activity, linking the two. It then turns button clicks, button
 * touches, seek bar moves, row spinner picks and one checkbox into changes to the coordinate data
 * for the shown row, which the application object holds. Nearly every handler reads the shown row
 * from the draw manager and the show or edit jushu index from static getters. It then reads or
 * sets the draw-operation mode on that row's manual control, which serves as the shared state
 * machine. UpdateMenuBtnStatus is the central transition: it takes a numeric mode code, updates
 * buttons and data, copies the result to other rows that use the same photo, and redraws. Touch
 * handling does one small step on ACTION_DOWN and arms two timers; the timers drive larger
 * repeated steps only after the long-touch flag is set, until ACTION_UP or ACTION_CANCEL clears
 * them.
 */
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
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;
import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import torvodor.maruta.base.AppData;
import torvodor.maruta.traceflikker.JSimpleCallback;
import torvodor.maruta.base.Runnable2;
import torvodor.maruta.base.primitiv.JCircleSearch;
import torvodor.maruta.base.primitiv.JDCircle;
import torvodor.maruta.base.primitiv.JInteger;
import torvodor.maruta.broadsupport.AxChangeBroad;
import torvodor.maruta.broadsupport.AxChangeBroadBase;
import torvodor.maruta.childDialog.Dismiss2;
import torvodor.maruta.childDialog.JAlertDialog2;
import torvodor.maruta.data.CCoordinateManage;
import torvodor.maruta.data.CCoordinateManageArray;
import torvodor.maruta.data.COpenCVParameter;
import torvodor.maruta.data.CWood;
import torvodor.maruta.data.CWoodMaster;
import torvodor.maruta.gaishuu.woodar.Cam.primitive.JDoubleCnt;
import torvodor.maruta.modelessdlg.ModelessOfVecEdit;

/**
 * One instance serves as the click, touch, seek bar, spinner and checkbox listener for its own
 * child views. Each callback tells its source apart by view id, so a new control must be handled
 * inside the matching callback.
 */
public class brMainWindow extends AxViewBase
									implements View.OnClickListener,
									           View.OnTouchListener
	                                 , SeekBar.OnSeekBarChangeListener
	                                 , AdapterView.OnItemSelectedListener
                                     , CompoundButton.OnCheckedChangeListener

{
	/**
	 * Timer event id armed on each ACTION_DOWN with the longer delay (300). When it fires, OnTimer
	 * does nothing except set m_nLongTouchStatus to 1, which unlocks the step handling of event
	 * 100.
	 */
	static final int DEFINE_AUTO_SAVE = 101;
	/**
	 * Timer event id armed on each ACTION_DOWN with the shorter delay (30). OnTimer acts on it
	 * only while m_nLongTouchStatus is 1, so it has no effect before event 101 has fired.
	 */
	static final int DEFINE_TIMER_CHK_KOBETUZOKU1 = 100;

	/**
	 * Host activity, cast from the constructor's context outside the try block. Constructing this
	 * view with any other kind of context throws ClassCastException before setup starts.
	 */
	ActFreedPictActivity pappPointa = null;
    /**
     * Application singleton that owns the row data, the draw manager and the calc config. Nearly
     * every method here reaches its data through this field.
     */
    AppPh21Application m_pApp = null;
////////////////////////////////////////
//
//  タイマー関連
//
	OntimerInterface m_TimerSupport = new OntimerInterface( ) {
		// Returns true for the two ids this window arms, 100 and 101, and false for any other id.
		// For id 100 it applies the action of the button stored in m_nEventId at the larger
		// long-press step.
		public boolean OnTimer(int nEventId) {//override
			//タイマー用途を判別する
			if (nEventId == DEFINE_TIMER_CHK_KOBETUZOKU1) {
				// Before event 101 has set the long-touch flag, event 100 returns at once. A quick
				// tap therefore gets only the single step done in onTouch's ACTION_DOWN branch.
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
				
				// Vertices are moved on the edit jushu entry, but the draw mode passed along is
				// read from the show jushu entry. Both index into this one array for the shown
				// row.
				CCoordMakeManage[]	pCoordMakeManageArray = m_pApp.GetCoordinateManageArray( ).GetCoordManage( m_pApp.GetDrawManage( ).GetShowRetsuIndex( ) ).GetCoordMakeManage( );
				int	nEditJushuIndex = AppPh21Application.GetEditJushuIndex( );
				// Index of the selected point in the edit jushu entry. onProgressChanged treats -1
				// as no selection.
				int	nShowPntIndex = pCoordMakeManageArray[ nEditJushuIndex ].GetCoordMakeManual( ).GetCoordManualContoroll( ).GetEditPntIndex( );

			    int nShowRetsuIndex = m_pApp.GetDrawManage().GetShowRetsuIndex();
				// Big and Small read the circle list at nShowPntIndex, so they must stop here when
				// no point is selected. A negative index would make the list get throw.
				if ( nShowPntIndex < 0 && ( m_nEventId == R.id.btn_Big || m_nEventId == R.id.btn_Small ) ) return true;
				// Long-press vertex steps are 5 units, against 1 unit on ACTION_DOWN. For example,
				// holding the up button moves the selected vertex by (0, -5) on each handled timer
				// event.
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
					// The four circle-move buttons shift the min or max circle centre by 1 unit.
					// They do not return here, so they fall through to the invalidate2 call below.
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
					// Radius to keikyuu, one keikyuu step up, then back to a radius. The result is
					// applied only through the seek bar. SetSeekBarPos makes the bar focusable
					// before setting progress, so onProgressChanged accepts the change and writes
					// the radius, then redraws.
					double rad = pCoordMakeManageArray[ AppPh21Application.GetEditJushuIndex( ) ].GetCoordMakeAuto( ).GetCircleList( ).get( nShowPntIndex ).radius;
					int		nKeikyuu = m_pApp.GetCoordinateManageArray( ).GetCoordManage( nShowRetsuIndex ).CalcKeikyuuByRadius( rad );

					//通常倍率
					double	dKeikyuu = pappPointa.GetDNZMaster().GetKeikyuuUpDown( nKeikyuu, CDNZDataMaster.KeikyuuResultType.KEIKYUU_BIG );

					// The new radius is converted to int for the seek bar. Any fraction is dropped
					// before onProgressChanged stores it as the circle radius.
					int		nRadius = m_pApp.GetCoordinateManageArray( ).GetCoordManage( nShowRetsuIndex ).CalcRadiusByKeikyuu( dKeikyuu );
					SetSeekBarPos( true, R.id.Seek_CircleEditSize, nRadius );
					return true;
				}
				else if ( m_nEventId == R.id.btn_Small) {
					// Mirror of the Big branch using KEIKYUU_SMALL. It also returns without
					// calling invalidate2, because onProgressChanged redraws.
					double	rad = pCoordMakeManageArray[ AppPh21Application.GetEditJushuIndex( ) ].GetCoordMakeAuto( ).GetCircleList( ).get( nShowPntIndex ).radius;
					int		nKeikyuu = m_pApp.GetCoordinateManageArray( ).GetCoordManage( nShowRetsuIndex ).CalcKeikyuuByRadius( rad );

					//通常倍率
					double	dKeikyuu = pappPointa.GetDNZMaster().GetKeikyuuUpDown( nKeikyuu, CDNZDataMaster.KeikyuuResultType.KEIKYUU_SMALL );

					int		nRadius = m_pApp.GetCoordinateManageArray( ).GetCoordManage( nShowRetsuIndex ).CalcRadiusByKeikyuu( dKeikyuu );
					SetSeekBarPos( true, R.id.Seek_CircleEditSize, nRadius );
					return true;
				}
				else if ( m_nEventId == R.id.btn_BigByCircle ) {
					// Adds 2 to the min or max detection circle radius. ChangeCircleSizeOpe does
					// nothing outside the CIRCLE_MIN and CIRCLE_MAX modes or past its bounds.
					ChangeCircleSizeOpe(2.0 );
				}
				else if ( m_nEventId == R.id.btn_SmallByCircle ) {
					ChangeCircleSizeOpe(-2.0 );
				}
				else {
					// Any other held button, such as Add, Delete or Choice, has no repeat action.
					// It returns without redrawing.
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
				// Event 101 only arms the long-press state. The next event 100 after this point
				// starts doing the repeated steps.
				return true;
			}
			// Unknown ids report unhandled.
			return false;
		}
	};

	/**
	 * Row selector whose positions 0 to 2 are used directly as row indices for GetCoordManage, the
	 * WoodMaster list and the bitmap slots.
	 */
	private Spinner m_spRetsu;
	/**
	 * Checkbox whose state is passed to the result master's rinsetu flag in onCheckedChanged.
	 */
	private CheckBox m_chkRinsetsuFlg;

////////////////////////////////////////
//
//  タッチ関連
//
    private int m_nLongTouchStatus = 0;
    /**
     * View id of the last ACTION_DOWN. The timer callback reads it to know which button is held,
     * so it must be set before the timers are armed.
     */
    private int m_nEventId = 0;//m_nEventIdは必要

    /**
     * Dialog shown by MakeAutoCircleProgress and dismissed by its worker thread.
     */
    ProgressDialog m_waitProgress = null;

/**
 * Circle recognition result holder. The checkbox, the option menu and the answer and verification
 * buttons all feed into it.
 */
private CRinsetuCircleResultMaster m_paCircleNinshikiMaster = null;

/**
 * Holds the modeless vertex editor. It is created once here and reused by each
 * ShowModelessByVecEdit call.
 */
private JMiniApexInfoWnd m_apexInfo = null;

	/**
	 * Builds the layout and wires listeners. The try block covers everything after the activity
	 * cast, so a failure part-way leaves the remaining steps skipped.
	 */
	public brMainWindow( Context context )
	{
		super( context );
		pappPointa = ( ActFreedPictActivity )context;
		m_pApp = AppPh21Application.getApplication( );
		// Exceptions from layout and listener setup are caught by an empty handler below.
		// setWillNotDraw still runs afterwards.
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
				pappPointa.SetBaseViewFukanRaster( new vwBordbaseFukanRaster( pappPointa ) );
				pappPointa.GetBaseViewFukanRaster( ).SetBigBrotherWindow( pappPointa.GetBaseViewRaster( ) );
				pappPointa.GetBaseViewRaster( ).SetSmallBrotherWindow( pappPointa.GetBaseViewFukanRaster( ) );
			}
			// The raster was added to the top container after inflation. Raising the control panel
			// keeps it drawn above the raster.
			findViewById( R.id.dr_linearLayoutSousaPanel ).bringToFront( );
			CCoordinateManualControl.ShowEditStatus status = CCoordinateManualControl.ShowEditStatus.SHOW_EDIT_NONE;
			// Both edit panels start hidden. ChangeShowEditView only writes the edit status when
			// showing a panel, so hiding leaves that status as it was.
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
			// Next, the kijun button label is chosen. Kijun type R.id.radioKeikyuuUI or 1 selects
			// keikyuu mode; the same two-value test picks the branch in onClick.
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

			// These buttons use touch events, not clicks. That gives onTouch separate press and
			// release actions and lets it arm the long-press timers.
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
			// Sets the base-line and undo button labels and visibility to match the current make
			// type before the user sees them.
			ChangeManualAutoGaishuu( );

			//列選択スピナー
			m_spRetsu = ( Spinner )findViewById( R.id.Spin_Retsu );
			// Exactly three rows, whose position maps to row index 0, 1 or 2 everywhere else in
			// this class.
			String[] retsuNames = { "1列目", "2列目", "3列目" };
			ArrayAdapter<String> adapter = new ArrayAdapter<String>( pappPointa, android.R.layout.simple_spinner_item, retsuNames );
			adapter.setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item );
			m_spRetsu.setAdapter( adapter );
			// Non-focusable on purpose: onItemSelected ignores a call while the spinner is not
			// focusable and only then makes it focusable. The selection callback raised by setup
			// is therefore swallowed.
			m_spRetsu.setFocusable( false );
			m_spRetsu.setOnItemSelectedListener( this );
			// Shows the row the draw manager already has, so reopening the screen keeps the last
			// row.
			m_spRetsu.setSelection( m_pApp.GetDrawManage( ).GetShowRetsuIndex( ) );

			m_chkRinsetsuFlg = ( CheckBox )findViewById( R.id.chk_Rinsetsu );
			m_chkRinsetsuFlg.setOnCheckedChangeListener( this );
		}
		catch ( Exception e ) {
		}
		// Lets the framework call this ViewGroup's onDraw, which it skips by default for layout
		// containers.
		setWillNotDraw( false );
	}

    /**
     * Restores the selected point of the show jushu entry from its backup. Base-line data writes
     * the backup into the base point array at the edit index, and polygon data writes it into the
     * polygon list. Any other search type changes nothing.
     */
    private void AppDataCancel( )
    {
        CCoordMakeManage [] pCoordMakeManageArray = m_pApp.GetCoordinateManageArray( ).GetCoordManage( m_pApp.GetDrawManage( ).GetShowRetsuIndex( ) ).GetCoordMakeManage( );

		//捜すデータのタイプで処理を分岐
		if ( pCoordMakeManageArray[ AppPh21Application.GetShowJushuIndex( ) ].GetCoordMakeManual( ).GetCoordManualContoroll( ).GetSearchDataType( ) == CCoordinateManualControl.SearchDataType.SEARCH_DATA_BASE ) {
			pCoordMakeManageArray[ AppPh21Application.GetShowJushuIndex( ) ].GetCoordMakeManual( ).GetBasePnt( )[ pCoordMakeManageArray[ AppPh21Application.GetShowJushuIndex( ) ].GetCoordMakeManual( ).GetCoordManualContoroll( ).GetEditPntIndex( )].SetPoint( pCoordMakeManageArray[ AppPh21Application.GetShowJushuIndex( ) ].GetCoordMakeManual( ).GetCoordManualContoroll( ).GetPntBackup( ).x, pCoordMakeManageArray[ AppPh21Application.GetShowJushuIndex( ) ].GetCoordMakeManual( ).GetCoordManualContoroll( ).GetPntBackup( ).y );
		}
		else if ( pCoordMakeManageArray[ AppPh21Application.GetShowJushuIndex( ) ].GetCoordMakeManual( ).GetCoordManualContoroll( ).GetSearchDataType( ) == CCoordinateManualControl.SearchDataType.SEARCH_DATA_TAKAKU ) {
			pCoordMakeManageArray[ AppPh21Application.GetShowJushuIndex( ) ].GetCoordMakeManual( ).GetPolyPnt( ).get( pCoordMakeManageArray[ AppPh21Application.GetShowJushuIndex( ) ].GetCoordMakeManual( ).GetCoordManualContoroll( ).GetEditPntIndex( ) ).SetPoint( pCoordMakeManageArray[ AppPh21Application.GetShowJushuIndex( ) ].GetCoordMakeManual( ).GetCoordManualContoroll( ).GetPntBackup( ).x, pCoordMakeManageArray[ AppPh21Application.GetShowJushuIndex( ) ].GetCoordMakeManual( ).GetCoordManualContoroll( ).GetPntBackup( ).y );
		}
	}



    /**
     * Grows or shrinks the detection min or max circle radius by nValue, and only in the matching
     * draw mode. The bound is checked before adding, so a shrink needs radius above 6 and a grow
     * needs radius below 150. For example, 7 with -2 gives 5, and 149 with +2 gives 151.
     */
    private void ChangeCircleSizeOpe( double nValue )
    {
        CCoordinateManage   pBase = m_pApp.GetCoordinateManageArray().GetCoordManage( m_pApp.GetDrawManage().GetShowRetsuIndex() );
        CCoordMakeManage[]  pBaseArray = pBase.GetCoordMakeManage();
        CCoordinateManualControl.DrawModeStatus   status = pBaseArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode();
        double              fValue = 0;

        // Min and max circles are edited one at a time. The draw mode of the show jushu entry
        // chooses which radius changes.
        if (status == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_CIRCLE_MIN )
        {
            fValue = pBaseArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeAuto().GetOpenCVParameter().GetCircleMinData().radius;
            // A delta of 0 matches neither test and returns unchanged.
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
        // Modes other than CIRCLE_MIN and CIRCLE_MAX fall through here without any change.
        return ;
    }


    /**
     * Runs when the photo reloads after the auto-recognition config dialog. The view act mode that
     * dialog left behind chooses what starts next. Mode TWO begins min and max circle placement,
     * mode THREE begins area-limit drawing, and the remaining modes do nothing.
     */
    private void CloseAutoNinshikiConfigDlgCallBack()
    {
        CCoordinateManage   pBase = m_pApp.GetCoordinateManageArray().GetCoordManage( m_pApp.GetDrawManage().GetShowRetsuIndex() );
        CCoordMakeManage[]  pBaseArray = pBase.GetCoordMakeManage();
        AxChangeBroadBase.ViewActMode     mode = pappPointa.m_axBroad.GetViewActMode();

        // The act mode is reset to OTHER at the end, so a later reload does not start the same
        // action again.
        if ( mode == AxChangeBroadBase.ViewActMode.VIEW_ACT_ONE )
        {
        }
        else if (mode == AxChangeBroadBase.ViewActMode.VIEW_ACT_TWO )
        {
            // Clears the drawing buffer before the circle editor draws, so old outlines do not
            // stay on screen.
            m_pApp.GetDrawManage().BufferMapTRANSPARENT();
            // Must come before the seek bar update below, so that unset circles already sit at the
            // image centre when they are drawn.
            SetInitialCirclePosByMinMaxCircle();
            pBaseArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeFlg( true/*bFlg*/ );
            pBaseArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeMode( CCoordinateManualControl.DrawModeStatus.DRAW_MODE_CIRCLE_MIN );
            ChangeShowEditView( View.VISIBLE, CCoordinateManualControl.ShowEditStatus.SHOW_EDIT_RIGHT, R.id.Linear_CircleMinMax_ViewParent );
            // Also fires onProgressChanged, which writes the radius back after clamping it to at
            // least 10. For example, a stored min radius of 6 becomes 10 here.
            SetSeekBarPos( true/*bFlg*/, R.id.Seek_CircleSize, (int)pBaseArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeAuto().GetOpenCVParameter().GetCircleMinData().radius );
        }
        else if( mode == AxChangeBroadBase.ViewActMode.VIEW_ACT_THREE )
        {           // 制限区域設定開始
            // Area-limit mode has its own draw handling. While it is active, onClick blocks every
            // menu button.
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
        // Without this reset, the next CreateRasterByLoadPic from the same dialog would run the
        // TWO or THREE branch again.
        pappPointa.m_axBroad.SetViewActMode( AxChangeBroadBase.ViewActMode.VIEW_ACT__OTHER );      // モード初期化
        // Refreshes the register button colour. UpdateResistBtnColor returns early while any draw
        // mode is active on jushu 0.
        UpdateResistBtnColor();
    }


    /**
     * Copies data from row nStartVectorIndex to row nTmpRet when the target row is in use and both
     * rows use the same photo path. nPar2 is a mode code from UpdateMenuBtnStatus, or 100 or 101.
     * Codes 1, 3, 5, 7, 11, 100 and 101 copy vertex or circle data for both jushu entries 0 and 1.
     * Code 11 adds split points. Code 101 adds split points, kijun points and keikyuu. Code 13
     * copies keikyuu only, code 9 kijun points only, and any other code copies nothing.
     */
    private void CopyEqualPicNameVectorData(int nStartVectorIndex, int nTmpRet, int nPar2) {
        CWoodMaster                 pMaster = m_pApp.GetCalcConfig().GetWoodMaster().get(nStartVectorIndex);
        CWoodMaster                 pTmp = m_pApp.GetCalcConfig().GetWoodMaster().get(nTmpRet);

        // An unused target row is left untouched.
        if (pTmp.GetUseFlg() == false) {
            return ;
        }

        // Rows with different photo paths are independent and are not synced.
        if ( pMaster.GetFilePath().equals( pTmp.GetFilePath() ) == false) {
            return ;
        }

        CCoordMakeManage[]              pBaseArray0, pBaseArray1;
        CCoordinateManage               pBase0, pBase1;

        pBaseArray0 = m_pApp.GetCoordinateManageArray().GetCoordManage( nStartVectorIndex ).GetCoordMakeManage();
        pBaseArray1 = m_pApp.GetCoordinateManageArray().GetCoordManage( nTmpRet ).GetCoordMakeManage();
        pBase0 = m_pApp.GetCoordinateManageArray().GetCoordManage( nStartVectorIndex );
        pBase1 = m_pApp.GetCoordinateManageArray().GetCoordManage( nTmpRet );
        // The switch relies on fall-through from the first case group into case 13; see the notes
        // below.
        switch( nPar2 )
        {
        // Vertex or circle copy codes. The make type of the whole array decides whether manual or
        // auto data is copied.
        case 1:
        case 3:
        case 5:
        case 7:
        case 11:
        case 100:
        case 101:
        {
            // Manual copy covers base points, polygon points and suisen points for jushu 0 and 1.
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
                // Auto copy covers circle lists and OpenCV parameters. The true flag is passed to
                // Copy as shown.
                pBaseArray1[0].GetCoordMakeAuto().SetCircleList( pBaseArray0[0].GetCoordMakeAuto().GetCircleList() );
                pBaseArray1[1].GetCoordMakeAuto().SetCircleList( pBaseArray0[1].GetCoordMakeAuto().GetCircleList() );
                pBaseArray1[0].GetCoordMakeAuto().GetOpenCVParameter().Copy( pBaseArray0[0].GetCoordMakeAuto().GetOpenCVParameter(), true );
                pBaseArray1[1].GetCoordMakeAuto().GetOpenCVParameter().Copy( pBaseArray0[1].GetCoordMakeAuto().GetOpenCVParameter(), true );
            }
            // Codes 1, 3, 5, 7 and 100 stop after the vertex copy through the else branch below.
            if( nPar2 == 11 || nPar2 == 101 )
            {
                pBase1.SetJushuSplitPnt( pBase0.GetJushuSplitPnt() );
                // Code 11 stops after the split points, while code 101 continues.
                if( nPar2 != 101 )
                {
                    break;
                }
                // Reached only for code 101. After the kijun points, control falls out of this
                // block into case 13 and also copies keikyuu.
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
            // Code 13, and 101 by fall-through: the source's kijun keikyuu is written to the
            // target through SetMarutaKeikyuuCircle.
            pBase1.SetMarutaKeikyuuCircle( pBase0.GetKijunKeikyuu() );
        }
        break;

        // Code 9 is the end of kijun-line drawing in UpdateMenuBtnStatus, so only kijun points
        // change hands.
        case 9:                         // 基準点だけの同写真をコピー
        {
            pBase1.SetKijunPnt( pBase0.GetKijunPnt() );
        }
        break;

        // Codes 2, 4, 6, 8, 10 and 12 start an operation and have nothing settled to copy yet.
        default:
        {
        }
        return ;
        }
    }


        /**
         * Loads the shown row's photo into the raster's bitmap slot for that row, at most once. It
         * returns true if the slot is already filled or the load succeeds. It returns false if the
         * file is missing or decoding fails. A failure while copying into the slot only shows a
         * toast and still returns true.
         */
        private boolean LoadFilePhot( String strFile )
    {
        BufferedInputStream     inputStream ;
        FileInputStream         strImage;
        Bitmap                  m_ImageBitmap = null, pTmp;
        int                     nWidth, nHeight;
        float                   nRatio;
        Matrix                  matMatrix;

        // The slot index is the shown row, so rows that share a photo each hold their own decoded
        // copy.
        int nIndex = m_pApp.GetDrawManage().GetShowRetsuIndex();
        // Cache hit: an already loaded row skips decoding, so the slot has to be set to null
        // before a reload can happen.
        if (pappPointa.GetBaseViewRaster().m_bitmap[nIndex] != null)
            return true;

        try
        {
            strImage = new FileInputStream( strFile );
            inputStream = new BufferedInputStream( strImage );
            // decodeStream returns null for data it cannot decode. The getWidth call below then
            // throws, and the catch of Throwable returns false.
            m_ImageBitmap = BitmapFactory.decodeStream( inputStream );
            inputStream.close();

            nWidth = m_ImageBitmap.getWidth();
            nHeight = m_ImageBitmap.getHeight();
            // A wide image is scaled to 1632 wide, and a square or tall one to 1224 high. For
            // example, 3264x2448 gives 0.5 and 1632x1224, and 2448x3264 gives 0.375 and 918x1224.
            if( nWidth > nHeight )      // 幅または高さを基準に縮尺を決める
            {
                nRatio = 1632/(float)nWidth;
            }
            else
            {
                nRatio = 1224/(float)nHeight;
            }
            matMatrix = new Matrix();
            matMatrix.postScale( nRatio, nRatio );
            // Scaled with filtering. The result is a temporary that is recycled once copied.
            pTmp = Bitmap.createBitmap( m_ImageBitmap, 0, 0, m_ImageBitmap.getWidth(), m_ImageBitmap.getHeight(), matMatrix, true );
            try
            {
                nWidth = pTmp.getWidth();
                nHeight = pTmp.getHeight();
                // Copied into a new ARGB_8888 bitmap, so the slot always holds that config
                // whatever the decoded format was.
                pappPointa.GetBaseViewRaster().m_bitmap[nIndex] = Bitmap.createBitmap(nWidth, nHeight, Bitmap.Config.ARGB_8888);
                new Canvas( pappPointa.GetBaseViewRaster().m_bitmap[nIndex] ).drawBitmap( pTmp, 0, 0, new Paint() );
                pTmp.recycle();
                System.gc();
            }
            catch( Exception ex )
            {
                // "1:" marks a failure in the copy stage. The method still returns true, and the
                // slot may stay null.
                Toast.makeText( pappPointa, "1:" + ex.toString(), Toast.LENGTH_SHORT ).show();
            }
        }
        catch( FileNotFoundException e )
        {
            // A missing file returns quietly, and the caller shows the load-failure toast.
            return false;
        }
        catch( Throwable ex )
        {
            // "2:" marks a decode, read or scale failure.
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
        // Non-cancelable progress dialog. The worker thread dismisses it whether MakeAutoCircle
        // finishes normally or throws.
        m_waitProgress = new ProgressDialog( pappPointa );
        m_waitProgress.setTitle( "検出中" );
        m_waitProgress.setMessage("丸太を検出しています\n0%");
        m_waitProgress.setCancelable( false);
        // Runnable2 carries the dialog in m_HolderObject, so the thread body works with the dialog
        // it was given.
        Thread thread = new Thread( new Runnable2( m_waitProgress )
        {
            @Override
            public void run()
            {
                ProgressDialog  tmpDlg = (ProgressDialog)m_HolderObject;
                try
                {
                    MakeAutoCircle();
                    // The redraw is posted to the UI thread, because the worker must not touch
                    // views directly.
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
                // Runs after the try block, so the dialog closes even after an error in the work.
                tmpDlg.dismiss();
            }
        } );
        // The Handler binds to the calling thread's looper. The 80 delay starts the worker only
        // after show() below has run on that thread.
        Handler handler = new Handler();
        handler.postDelayed( new Runnable2(thread)
        {
            public void run()
            {
                Thread  tmpThread = (Thread)m_HolderObject;
                tmpThread.start();
            }
        }, 80 );
        // Shown after the delayed start is queued. The message queue keeps it ahead of the worker
        // start.
        m_waitProgress.show();
    }



    /**
     * Undo for manual mode. With polygon points, it removes the newest one and its suisen entry,
     * then hides the undo button if nothing is left to undo. With no polygon points, it steps the
     * base line back: first the second base point, then the first. Float.MAX_VALUE marks a point
     * as unset.
     */
    private void  ManualMakeTorikeshi()
    {
        CCoordinateManage   pBase = m_pApp.GetCoordinateManageArray().GetCoordManage( m_pApp.GetDrawManage().GetShowRetsuIndex() );
        CCoordMakeManage[]  pBaseArray = pBase.GetCoordMakeManage();
        ArrayList<JFPoint2> ppPOINT2 = pBaseArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetPolyPnt();
        ArrayList<JFPoint2> pSUISENArray = pBaseArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetSuisenPnt();
        // Newest point is taken as data index count-1. With 3 points it looks for nDataIndex 2.
        int nCount = ppPOINT2.size();
        int nEnd = 0;

        if ( nCount > 0 )
        {
            // A false status means the points are all confirmed. Undo then refuses with a toast.
            if( pBaseArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().CheckTorikesiStatus(
                    1, nCount-1 ) == false )
            {
                Toast.makeText( pappPointa, "確定前データがありません", Toast.LENGTH_SHORT ).show();
                return ;
            }
            // Searches from the end for the entry whose data index is the newest. Suisen entries
            // are removed at the same position, so both lists must stay parallel.
            for( int ii = nEnd = nCount-1; ii >= 0; --ii )
            {
                if( ppPOINT2.get(ii).nDataIndex == nEnd )
                {
                    ppPOINT2.remove( ii );
                    pSUISENArray.remove( ii );
                    break;
                }
            }
            // Sets up the follow-up check. With points left it checks (1, lastIndex), and with
            // none left it checks (0, 1). For example, 3 points become 2 and it checks (1, 1); 1
            // point becomes 0 and it checks (0, 1).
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
            // A false result means no further undo is possible, so the button is hidden.
            if( pBaseArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().CheckTorikesiStatus( nCount, nEnd ) == false )
            {
                findViewById( R.id.dr_draw_torikesi ).setVisibility( View.INVISIBLE );
            }
            // The polygon is rebuilt only when a drawing view exists.
            if( pappPointa.m_axBroad.GetDrawView() != null )
            {
                pappPointa.GetDrawingView().MakeTakakuPoly();
                pappPointa.GetDrawingView().invalidate();
            }
            return ;
        }
        // Base line complete: undo drops its second point and returns to base-line drawing, so the
        // next tap sets that point again.
        if( pBaseArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().CheckBaseLineData() )
        {
            final JFPoint[] ppBaseDataPoint = pBaseArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetBasePnt();
            // Float.MAX_VALUE in both coordinates marks the point as unset.
            // ChangeManualAutoGaishuu checks this to choose the base-line label.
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
            // Only the first base point exists. It is cleared and the undo button is hidden, since
            // nothing is left to undo.
            final JFPoint[] ppBaseDataPoint = pBaseArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetBasePnt();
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
            // Both base-line branches end with the button hidden when no earlier step can be
            // undone.
            findViewById( R.id.dr_draw_torikesi ).setVisibility( View.INVISIBLE );
        }
        return ;
    }


    /**
     * Offsets the centre of the min or max detection circle by the given delta, by 1 unit per call
     * from the buttons. Outside the CIRCLE_MIN and CIRCLE_MAX modes nothing changes. The caller
     * does the redraw.
     */
    private void MoveCircleByKijunKeikyuuOther( final JDPoint pKijunKeikyuu )
    {
        int nRet = m_pApp.GetDrawManage().GetShowRetsuIndex();
        CCoordinateManage   pBase = m_pApp.GetCoordinateManageArray().GetCoordManage( nRet );
        CCoordMakeManage[]  pBaseArray = pBase.GetCoordMakeManage();
        CCoordinateManualControl.DrawModeStatus    status = pBaseArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode();

        // The mode is read again for each test. Only the two circle modes reach the parameter
        // update.
        if( status == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_CIRCLE_MIN ||
            pBaseArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode()== CCoordinateManualControl.DrawModeStatus.DRAW_MODE_CIRCLE_MAX )
        {
            COpenCVParameter    pParam = pBaseArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeAuto().GetOpenCVParameter();
            if( pBaseArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode()
                    == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_CIRCLE_MIN )
            {
                // The new point is built from the old x and y plus the delta. For example, (100,
                // 50) with (0, -1) becomes (100, 49).
                pParam.GetCircleMinData().SetPoint( pParam.GetCircleMinData().x + pKijunKeikyuu.x, pParam.GetCircleMinData().y + pKijunKeikyuu.y );
            }
            else if( pBaseArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode()
                    == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_CIRCLE_MAX )
            {
                pParam.GetCircleMaxData().SetPoint( pParam.GetCircleMaxData().x + pKijunKeikyuu.x, pParam.GetCircleMaxData().y + pKijunKeikyuu.y );
            }
        }
    }






	//円最小／最大円認識結果クラス



	/****************************************************************************
	 *@function		NextCircleMinMaxFanc
	 *@brief		円最小／最大描画状態を次の状態へ進める
	 *****************************************************************************/
	private void NextCircleMinMaxFanc() {
		// Advances circle placement: MIN moves to MAX, MAX finishes and reopens the config dialog,
		// and KIJUN_KEIKYUU is finished through mode code 13. In any other mode only the redraw
		// runs.
		CCoordMakeManage[] pCoordManageVec;
		pCoordManageVec = m_pApp.GetCoordinateManageArray().GetCoordManage(m_pApp.GetDrawManage().GetShowRetsuIndex()).GetCoordMakeManage();
		// MIN to MAX: the seek bar is moved to the max circle radius, and onProgressChanged writes
		// it back clamped to at least 10.
		if(pCoordManageVec[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode() ==CCoordinateManualControl.DrawModeStatus.DRAW_MODE_CIRCLE_MIN){
			//円最小点描画状態→円最大点描画状態へ移行

			//描画変更
			pCoordManageVec[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_CIRCLE_MAX);
			//シークバーの位置変更
			SetSeekBarPos(true,R.id.Seek_CircleSize,
					(int)pCoordManageVec[AppPh21Application.GetShowJushuIndex()].GetCoordMakeAuto().GetOpenCVParameter().GetCircleMaxData().radius );
		}else if(pCoordManageVec[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode() ==CCoordinateManualControl.DrawModeStatus.DRAW_MODE_CIRCLE_MAX){
			//円最大点描画状態→描画終了
			m_pApp.GetDrawManage().BufferMapTRANSPARENT();//バッファクリア

			//描画変更
			pCoordManageVec[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeFlg(false);

			//描画変更
			pCoordManageVec[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE);

			//画面非表示
			ChangeShowEditView(View.INVISIBLE, CCoordinateManualControl.ShowEditStatus.SHOW_EDIT_NONE,R.id.Linear_CircleMinMax_ViewParent);

			//円最小/最大半径の決定
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					// Posted through a new Handler, so this runs after the current call returns
					// and after the panel has been hidden.
					COpenCVParameter pCVParameter = AppPh21Application.getApplication().GetCoordinateManageArray()
							.GetCoordManage(m_pApp.GetDrawManage().GetShowRetsuIndex())
							.GetCoordMakeManage()[AppPh21Application.GetShowJushuIndex()].GetCoordMakeAuto().GetOpenCVParameter();
					{
						//半径を直径に
						pCVParameter.SetCircleMinDis((int)(pCVParameter.GetCircleMinData().radius * 2));

						// The min distance is set to the min radius doubled and cut to int; radius
						// 12.7 gives 25. The config dialog is then reopened, and its return comes
						// back through CloseAutoNinshikiConfigDlgCallBack.
						pappPointa.m_axBroad.SelectViewPushBxCube(AxChangeBroad.BR_AUTONINSHIKICONFIGDLG);
					}
				}
			});
		}else if(pCoordManageVec[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode() ==CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KIJUN_KEIKYUU){
			//基準径級決定にしてしまう。
			UpdateMenuBtnStatus(13);

		}

		// Runs for every mode, so the circle overlay disappears or updates right away.
		pappPointa.GetBaseViewRaster().invalidate2();
	}


	/****************************************************************************
	 *@function		OpenCVDebug
	 *@brief		円認識結果によるデータ整理と画面更新
	 *****************************************************************************/
	private void OpenCVDebug() {
		// Applies recognition results to the shown row: adjusts circle radii, rebuilds the split
		// line, refreshes keikyuu, redraws, and copies to rows with the same photo using code 100.
		int nShowRetsuIndex = m_pApp.GetDrawManage().GetShowRetsuIndex();

		//1. データ整理
		//2. 経級/材数更新
		//3. 画面更新

		if (pappPointa == null || pappPointa.GetBaseViewRaster()==null || pappPointa.GetBaseViewRaster().m_bitmap[nShowRetsuIndex]==null) {
			// Nothing is processed until the row's photo has loaded, because the data is tied to
			// that bitmap.
			return;
		}


		//データ整理
		{
			CCoordinateManage pManage = m_pApp.GetCoordinateManageArray().GetCoordManage(nShowRetsuIndex);

			// The null and true arguments are passed as shown. What they select is decided inside
			// CCoordinateManage.
			pManage.ChangeCircleRadiusByRinsetuCircle(null, true);
			//ラインを作成しなおす
			pManage.CalcJushuSplit(nShowRetsuIndex);
			//経級更新、画面表示
			m_pApp.GetCoordinateManageArray().UpdateTanbokuKeikyuuRetsuData(nShowRetsuIndex, -1, false);

			// Redraws this view only when the drawing view reports that it drew.
			if (this.pappPointa.GetDrawingView().DrawAutoByCircleOrGaishuu() == true) {
				invalidate();
			}

			// Code 100 copies vertex or circle data only, without split or kijun points.
			CheckEqualPicNameVectorData(nShowRetsuIndex, 100);
		}

		this.pappPointa.GetBaseViewRaster().invalidate2();
	}



	/****************************************************************************
	 *@function		SetInitialCirclePosByMinMaxCircle
	 *@brief		円最小／最大の位置が未設定なら画像中央を初期位置にする
	 *****************************************************************************/
	private void SetInitialCirclePosByMinMaxCircle() {
		/*--------
		   円の位置 start
		  --------*/
		//中央値を設定している
		float fBottom = pappPointa.getMainDrawWindow().GetBaseViewRaster().GetMainBitMap().getHeight();
		float fRight = pappPointa.getMainDrawWindow().GetBaseViewRaster().GetMainBitMap().getWidth();

		// Places unset min and max detection circles at the image centre. A centre of exactly (0,
		// 0) counts as unset. For a 1632x1224 bitmap both become (816, 612).
		int nShowRetsuIndex = m_pApp.GetDrawManage().GetShowRetsuIndex();
		CCoordMakeManage[] pCoordManageVec = m_pApp.GetCoordinateManageArray().GetCoordManage(nShowRetsuIndex).GetCoordMakeManage();
		JDPoint ptCircleMinMax =  pCoordManageVec[AppPh21Application.GetShowJushuIndex()].GetCoordMakeAuto().GetOpenCVParameter().GetCircleMinData();
		// A circle really placed at the origin looks the same as an unset one and is moved to the
		// centre.
		if (ptCircleMinMax.x == 0 && ptCircleMinMax.y == 0) {
			//未設定なら画像中央
			ptCircleMinMax.SetPoint(fRight/2, fBottom/2);
		}
		ptCircleMinMax =  pCoordManageVec[AppPh21Application.GetShowJushuIndex()].GetCoordMakeAuto().GetOpenCVParameter().GetCircleMaxData();
		if (ptCircleMinMax.x == 0 && ptCircleMinMax.y == 0) {
			//未設定なら画像中央
			ptCircleMinMax.SetPoint(fRight/2, fBottom/2);
		}

	}



	/****************************************************************************
	 *@function			SetJushuSplitOpe
	 *@brief			樹種分割処理オペレーション
	 *****************************************************************************/
	private void SetJushuSplitOpe() {
		// Split needs a second wood entry, at index 1, whose jushu id is above 0. Without one
		// there is nothing to split into.
		if (m_pApp.GetCalcConfig().GetWoodMaster().get(m_pApp.GetDrawManage().GetShowRetsuIndex()).GetWoodData().get(1).GetJushuId() <= 0) {

			Toast.makeText(pappPointa, "樹種2の設定を行なってください", Toast.LENGTH_SHORT).show();
			return;
		}
		// Refused while rate-split mode is on, because the split line is unused in that mode.
		if (m_pApp.GetCalcConfig().GetRateSplitMode() == true) {
			Toast.makeText(pappPointa, "設定から「分割Mode切替」を\n行ってください。", Toast.LENGTH_SHORT).show();
			return;
		}


		//円認識or頂点がなければ処理させない
		if (m_pApp.GetCoordinateManageArray().GetMakeType() == CCoordinateManageArray.VertexMakeType.MAKETYPE_AUTO_GAISHUU) {
			// Auto outline needs circles in the show jushu entry, and manual needs polygon points.
			// Other make types skip both checks.
			if (m_pApp.GetCoordinateManageArray().GetCoordManage(m_pApp.GetDrawManage().GetShowRetsuIndex()).GetCoordMakeManage()[AppPh21Application.GetShowJushuIndex()].GetCoordMakeAuto().GetCircleList().size() <= 0) {
										Toast.makeText(pappPointa, "単木認識を行ってください", Toast.LENGTH_SHORT).show();
										return;
									}
		} else if (m_pApp.GetCoordinateManageArray().GetMakeType() == CCoordinateManageArray.VertexMakeType.MAKETYPE_MANUAL) {
				if (m_pApp.GetCoordinateManageArray().GetCoordManage(m_pApp.GetDrawManage().GetShowRetsuIndex()).GetCoordMakeManage()[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetPolyPnt().size() <= 0) {
					Toast.makeText(pappPointa, "頂点を作成して下さい", Toast.LENGTH_SHORT).show();
			return;
		}
		}
		//処理実行
		UpdateMenuBtnStatus(11);

	}

	//オプションメニュー開閉処理
	private void UpdateVisibleByOpenCVOptionMenu(final boolean bFlg){
		// Posted to the activity handler, so callers from any thread update the views on its
		// thread. Every caller in this class passes false, which takes the else branch.
		pappPointa.m_handler.post(new Runnable2(bFlg){
			@Override
			public void run() {
				// The option panel is shown only when requested and when recognition results
				// exist.
				if((Boolean)m_HolderObject == true && m_paCircleNinshikiMaster.GetCntByNinshikiKekka() >0){
					findViewById(R.id.Linear_OpenCVOption).setVisibility(View.VISIBLE);

					//メニューを最下部までスクロール
					new Handler().post(new Runnable() {
						@Override
						public void run() {
							((ScrollView)findViewById(R.id.Scroll_Menu)).fullScroll(ScrollView.FOCUS_DOWN);
						}
					});

				}else {
					// Hiding also turns the rinsetu flag off and clears the results, so a hidden
					// panel never leaves stale results.
					m_paCircleNinshikiMaster.SetRinsetuFlg(false);
					findViewById(R.id.Linear_OpenCVOption).setVisibility(View.GONE);
					m_paCircleNinshikiMaster.ClearNinshikiKekka();
				}
			}
		});
	}


	/****************************************************************************
	 *@function		AppDataDelete
	 *@brief		選択中の頂点データ削除
	 *****************************************************************************/
	public void AppDataDelete(){
		//選択データが多角形ならば、削除する
		int nShowRetsuIndex = m_pApp.GetDrawManage().GetShowRetsuIndex();
		// Deletes the selected polygon point in manual delete mode. It refuses base-line points,
		// renumbers the later points and adjusts the undo boundary. It then clears the edit
		// selection and redraws.
		CCoordMakeManage[] pCoordManageVec = m_pApp.GetCoordinateManageArray().GetCoordManage(nShowRetsuIndex).GetCoordMakeManage();
		// Acts only in manual delete mode with something selected. Otherwise the whole method does
		// nothing, including the redraw.
		if(pCoordManageVec[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode() ==CCoordinateManualControl.DrawModeStatus.DRAQ_MODE_MANUAL_DELETE &&
				pCoordManageVec[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetSearchDataType() !=CCoordinateManualControl.SearchDataType.SEARCH_DATA_NULL){
			if( pCoordManageVec[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetSearchDataType() == CCoordinateManualControl.SearchDataType.SEARCH_DATA_BASE){
				//下底線は削除しない
				Toast.makeText(pappPointa, "下底線は削除できません", Toast.LENGTH_SHORT).show();
			}else if(pCoordManageVec[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetSearchDataType() == CCoordinateManualControl.SearchDataType.SEARCH_DATA_TAKAKU){

				// The data index is read before removal, since the renumbering loop below starts
				// from it.
				int nDataIndex = pCoordManageVec[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetPolyPnt().get(pCoordManageVec[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetEditPntIndex()).nDataIndex;

				// Polygon and suisen entries are removed at the same position, which keeps the two
				// lists parallel.
				pCoordManageVec[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetPolyPnt().remove(pCoordManageVec[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetEditPntIndex());
				pCoordManageVec[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetSuisenPnt().remove(pCoordManageVec[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetEditPntIndex());

				//番号差し替え
				for(int i=nDataIndex; i<pCoordManageVec[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetPolyPnt().size(); i++){
					// Every entry from list position nDataIndex onward drops one. This holds only
					// while list position equals data index order. For example, deleting index 2
					// of 0 to 4 turns the old 3 and 4 into 2 and 3.
					pCoordManageVec[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetPolyPnt().get(i).nDataIndex -= 1;
					pCoordManageVec[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetSuisenPnt().get(i).nDataIndex -= 1;
				}


					// If the deleted point was past the undo boundary, the boundary moves back by
					// one.
					if( !pCoordManageVec[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().CheckTorikesiStatus(1,nDataIndex) ){
						//取消位置を1つ戻す
						pCoordManageVec[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().SetTorikesiStatus(pCoordManageVec[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetTorikesiIndex() - 1);
					}else{
						//もう一度チェックする（先頭データ削除時は別条件）
						int nCheckType = 0;
						// Deleting the first point (index 0) has no earlier point to check, so it
						// falls back to the base-line check (0, 1).
						int nCheckIndex = 1;
						if(nDataIndex - 1 >= 0){
							nCheckType = 1;
							nCheckIndex = nDataIndex - 1;
						}
						// Hides undo when nothing is left to undo after the deletion.
						if(!pCoordManageVec[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().CheckTorikesiStatus(nCheckType,nCheckIndex)){
							findViewById(R.id.dr_draw_torikesi).setVisibility(View.INVISIBLE);
						}
					}


			}
			// Runs for base-line selections too, so a refused deletion still clears the selection.
			m_pApp.GetCoordinateManageArray().SetInitEditPntStatus();
			if(pappPointa.m_axBroad.GetDrawView() != null) {
				pappPointa.GetDrawingView().MakeTakakuPoly();
				pappPointa.GetDrawingView().MakeDrawBaseOnePnt();
				pappPointa.GetDrawingView().invalidate();
			}
		}

	}


	/****************************************************************************
	 *@function		ChangeKijunUI
	 *@brief		基準ライン／基準径級ボタンUI更新
	 *****************************************************************************/
	public void ChangeKijunUI( int nMode) {
		// Stores the type first, so the constructor and onClick read the new value. Here only the
		// value 1 selects the keikyuu label, while those two places also accept
		// R.id.radioKeikyuuUI.
		m_pApp.GetCalcConfig().SetKijunType(nMode);//最新の基準タイプを設定
		if(nMode == 1) {
			((Button) findViewById(R.id.dr_baseLineTwoPnt)).setText("基準径級");
		}else{
			((Button) findViewById(R.id.dr_baseLineTwoPnt)).setText("基準線");
		}
	}

	/****************************************************************************
	 *@function		 ChangeManualAutoGaishuu
	 *@brief		   手動配置＆自動外周配置のボタン表示切り替え
	 *****************************************************************************/
	public void ChangeManualAutoGaishuu(){
		//Buttonイメージを変換
		if(m_pApp.GetCoordinateManageArray().GetMakeType() == CCoordinateManageArray.VertexMakeType.MAKETYPE_MANUAL) {

			// An unset second base point (Float.MAX_VALUE) means the base line is unfinished, so
			// the button draws the base line. Otherwise it adds vertices.
			if (m_pApp.GetCoordinateManageArray().GetCoordManage(m_pApp.GetDrawManage().GetShowRetsuIndex()).GetCoordMakeManage()[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetBasePnt()[1].x == Float.MAX_VALUE) {
				((Button) findViewById(R.id.dr_base_line)).setText("下底線");
			} else {
				((Button) findViewById(R.id.dr_base_line)).setText("頂点追加");
			}
			((Button) findViewById(R.id.dr_draw_torikesi)).setText("取消");
			((Button) findViewById(R.id.dr_draw_torikesi)).setVisibility(View.INVISIBLE);

		}
		else if(m_pApp.GetCoordinateManageArray().GetMakeType() == CCoordinateManageArray.VertexMakeType.MAKETYPE_AUTO_GAISHUU){
			((Button) findViewById(R.id.dr_base_line)).setText("単木認識");
			((Button) findViewById(R.id.dr_draw_torikesi)).setText("外周作成");
			((Button) findViewById(R.id.dr_draw_torikesi)).setVisibility(View.VISIBLE);

		}else{
			return;

		}

	}

	/****************************************************************************
	 *@function		 ChangeShowEditView
	 *@brief		   編集画面表示切替
	 *****************************************************************************/
	public void ChangeShowEditView(int visibly, final CCoordinateManualControl.ShowEditStatus eStatus,int nThisViewID){
		// Shows or hides the LinearLayout with id nThisViewID. When shown it goes to the
		// bottom-right, comes to the front, and sets the edit status to SHOW_EDIT_RIGHT whatever
		// eStatus is. Any throwable, such as a failed cast, is swallowed.
		try{
			//編集画面表示調整
			LinearLayout vThisView = (LinearLayout)findViewById(nThisViewID);
			vThisView.setVisibility(visibly);
			// onClick blocks menu clicks while the edit panel is visible unless the status is
			// SHOW_EDIT_LEFT. Since this sets RIGHT, showing the panel here blocks them.
			if(visibly == View.VISIBLE) {
				//右下寄せ
				vThisView.setGravity(Gravity.RIGHT|Gravity.BOTTOM);
				vThisView.bringToFront();
				//ステータス更新
				m_pApp.GetCoordinateManageArray().GetCoordManage(m_pApp.GetDrawManage().GetShowRetsuIndex()).GetCoordMakeManage()[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetShowEditStatus(CCoordinateManualControl.ShowEditStatus.SHOW_EDIT_RIGHT);
			}


		}catch (Throwable e){
			e.toString();
		}

	}

	/****************************************************************************
	 *@function		 CheckEqualPicNameVectorData
	 *@brief		   指定列のデータを他の2列へ補填する
	 *@param             nThisretsu				: 補填元の「列インデックス」
	 *@param             nMainJushuIndex			: 補填時に渡す「樹種インデックス」
	 *****************************************************************************/
	public void CheckEqualPicNameVectorData(int nThisretsu,int nMainJushuIndex){
		// Copies the given row to the other two rows by calling CopyEqualPicNameVectorData. That
		// method then checks use flags and photo paths. The second argument is passed on as the
		// nPar2 mode code.
		if(m_pApp.GetCalcConfig().GetWoodMaster().get(nThisretsu).GetUseFlg() == false){
			//樹種設定がないなら作成してはいけない
			return;
		}

		//最大2件に対して処理を加える
		int[] nLoopChk = new int[2];
		// Pairs each row with the other two: 0 with 1 and 2, 1 with 0 and 2, 2 with 0 and 1.
		switch (nThisretsu){
			case 0:
				nLoopChk[0] = 1;
				nLoopChk[1] = 2;
				break;
			case 1:
				nLoopChk[0] = 0;
				nLoopChk[1] = 2;
				break;
			case 2:
				nLoopChk[0] = 0;
				nLoopChk[1] = 1;
				break;
		}

		// Each target is checked on its own, so only one of the two may match the photo.
		for(int i=0;i<2;i++) {
			CopyEqualPicNameVectorData(nThisretsu,nLoopChk[i],nMainJushuIndex);
		}


	}









	/**
	 * Runs when the photo reloads after the menu dialog. Act mode THREE switches to manual and
	 * rebuilds the polygon. FOUR switches to auto outline and redraws. FIVE opens the OpenCV
	 * dialog. OTHER refreshes keikyuu and redraws. The mode is then reset to OTHER.
	 */
	public void CloseMenuDlgCallBack(){
		AxChangeBroadBase.ViewActMode enumerator = pappPointa.m_axBroad.GetViewActMode();
		if(enumerator == AxChangeBroadBase.ViewActMode.VIEW_ACT_TWO){

		}else if(enumerator == AxChangeBroadBase.ViewActMode.VIEW_ACT_THREE){
			// Only the make type changes here. The existing data for the other type stays and is
			// drawn if the user switches back.
			m_pApp.GetCoordinateManageArray().SetMakeType(CCoordinateManageArray.VertexMakeType.MAKETYPE_MANUAL);
			pappPointa.GetDrawingView().MakeTakakuPoly();
		}else if(enumerator == AxChangeBroadBase.ViewActMode.VIEW_ACT_FOUR){
			m_pApp.GetCoordinateManageArray().SetMakeType(CCoordinateManageArray.VertexMakeType.MAKETYPE_AUTO_GAISHUU);
			if(pappPointa.GetDrawingView().DrawAutoByCircleOrGaishuu())invalidate();

		}else if(enumerator == AxChangeBroadBase.ViewActMode.VIEW_ACT_FIVE){
			//閉じる
			new Handler().post(new Runnable() {
				// Posted, so the dialog switch runs after this callback and the reload finish.
				@Override
				public void run() {
					pappPointa.m_axBroad.SelectViewPushBxCube(AxChangeBroad.BR_OPENCVDLG);
				}
			});

		}else if(enumerator == AxChangeBroadBase.ViewActMode.VIEW_ACT__OTHER){
			// A plain return from the menu refreshes the row's keikyuu with -1 and true, then
			// redraws the outline data.
			int retsuIndex = m_pApp.GetDrawManage().GetShowRetsuIndex();
			m_pApp.GetCoordinateManageArray().UpdateTanbokuKeikyuuRetsuData(retsuIndex,-1,true);
			DrawMakeGaishuuData();
		}
		// Reset so the same action does not repeat on the next reload.
		pappPointa.m_axBroad.SetViewActMode(AxChangeBroadBase.ViewActMode.VIEW_ACT__OTHER);
		invalidate();
		UpdateResistBtnColor();
	}

	/**
	 * Loads and shows the shown row's photo, then runs the follow-up for whichever dialog was open
	 * before. It is called from the raster layout callback and from the row spinner.
	 */
	public void CreateRasterByLoadPic(){
		pappPointa.GetBaseViewRaster().AutoScrollSet();
		try{
			int retsu =  m_pApp.GetDrawManage().GetShowRetsuIndex();
			// An empty path cannot be recovered. The dialog ends the app when dismissed.
			if(m_pApp.GetCalcConfig().GetWoodMaster().get(retsu).GetFilePath().equals("")){
				JAlertDialog2.showHaiDismiss(
						pappPointa,
						"写真Pathエラー", "写真Pathが設定されておりません。" +
						"\nアプリを終了します。\nver 20191028", new Dismiss2() {
							@Override
							public void DissmasFunction(Bundle rBundle, boolean btnFlg) {
								pappPointa.appEnd();
							}
						});
				return;
			}
			// On failure the slot is set to null, so the next call tries to load again.
			if(!LoadFilePhot(m_pApp.GetCalcConfig().GetWoodMaster().get(retsu).GetFilePath())){
				Toast.makeText(pappPointa, "写真読込に失敗しました。", Toast.LENGTH_SHORT).show();
				pappPointa.GetBaseViewRaster().m_bitmap[retsu] =  null;
			}else{

				// On success the old buffer is cleared. The overview shares the same bitmap
				// object, and both views are reset to zoom 0 and scrolled automatically.
				m_pApp.GetDrawManage().BufferMapTRANSPARENT();
				int orgX = pappPointa.GetBaseViewRaster().getWidth();
				int orgY = pappPointa.GetBaseViewRaster().getHeight();

				pappPointa.GetBaseViewFukanRaster().m_bitmap[retsu] =
						pappPointa.GetBaseViewRaster().m_bitmap[retsu];
				pappPointa.GetBaseViewFukanRaster().SetZoomSclide(0);
				pappPointa.GetBaseViewFukanRaster().AutoScrollSet();

				pappPointa.GetBaseViewRaster().SetZoomSclide(0);
				pappPointa.GetBaseViewRaster().AutoScrollSet();

				DrawMakeGaishuuData();
			}
			// Branches on the view that was used last. The spinner clears it before calling, so
			// none of these branches run then.
			if(pappPointa.m_axBroad.GetUsedBackUpViewID() == AxChangeBroad.BR_MENUDLG){
				CloseMenuDlgCallBack();
			}else if(pappPointa.m_axBroad.GetUsedBackUpViewID() == AxChangeBroad.BR_AUTONINSHIKICONFIGDLG){
				CloseAutoNinshikiConfigDlgCallBack();
			}else if(pappPointa.m_axBroad.GetUsedBackUpViewID() == AxChangeBroad.BR_CONFIGDLG){
				//同期した樹冠部抜き出しとVector修正の連結
				int checkAutoPicViewRetsu = retsu;
				// A returned-to row that is not in use falls back to row 0, and the spinner
				// follows.
				if(m_pApp.GetCalcConfig().GetWoodMaster().get(checkAutoPicViewRetsu).GetUseFlg() == false){
					checkAutoPicViewRetsu = 0;
					m_spRetsu.setSelection(0);
				}
				// Branches on row 0's current mode. Manual and tanboku clear every outline and
				// rebuild split lines where jushu 1 has data.
				switch (m_pApp.GetCoordinateManageArray().GetNowMode(0)){
					case MAKETYPE_MANUAL:
					case MAKETYPE_AUTO_TANBOKU:
						m_pApp.GetCoordinateManageArray().ClearGaishuuAllData();
						// A row's split is rebuilt only when jushu 1 has polygon points (manual)
						// or circles (auto).
						for(int i=0;i< 3;i++){
							if(m_pApp.GetCoordinateManageArray().GetNowMode(0) == CCoordinateManageArray.VertexMakeType.MAKETYPE_MANUAL){
								CCoordMakeManage[] coordMakeManage = m_pApp.GetCoordinateManageArray().GetCoordManage(i).GetCoordMakeManage();
								if(coordMakeManage[1].GetCoordMakeManual().GetPolyPnt().size() > 0)
									m_pApp.GetCoordinateManageArray().GetCoordManage(i).CalcJushuSplit(i);
							}else{
								CCoordMakeManage[] coordMakeManage = m_pApp.GetCoordinateManageArray().GetCoordManage(i).GetCoordMakeManage();
								if(coordMakeManage[1].GetCoordMakeAuto().GetCircleList().size() > 0)
								m_pApp.GetCoordinateManageArray().GetCoordManage(i).CalcJushuSplit(i);
							}
						}
						// Tanboku also refreshes keikyuu for all rows.
						if(m_pApp.GetCoordinateManageArray().GetNowMode(0) == CCoordinateManageArray.VertexMakeType.MAKETYPE_AUTO_TANBOKU){
							m_pApp.GetCoordinateManageArray().UpdateTanbokuKeikyuuAllData(-1,true);
						}
						UpdateResistBtnColor();
						break;
					// Auto outline: checkIndex 0 clears every outline, and checkIndex 1 rebuilds
					// outlines. Row 1 in tanboku mode with circles in jushu 0 gives 0, and row 2
					// in use and in tanboku mode gives 0 whatever its circles are.
					case MAKETYPE_AUTO_GAISHUU:
						//自動輪郭は他のデータは表示しなくていい
						int checkIndex = 1;
						if(m_pApp.GetCalcConfig().GetWoodMaster().get(1).GetUseFlg()){
							if(m_pApp.GetCoordinateManageArray().GetNowMode(1) == CCoordinateManageArray.VertexMakeType.MAKETYPE_AUTO_TANBOKU){
								if(m_pApp.GetCoordinateManageArray().GetCoordManage(1).GetCoordMakeManage()[0].GetCoordMakeAuto().GetCircleList().size() > 0){
									checkIndex = 0;
								}else{
									checkIndex = 1;
								}
							}else{
								checkIndex = 1;
							}
						}
						if(m_pApp.GetCalcConfig().GetWoodMaster().get(2).GetUseFlg()){
							if(m_pApp.GetCoordinateManageArray().GetNowMode(2) == CCoordinateManageArray.VertexMakeType.MAKETYPE_AUTO_TANBOKU){
								checkIndex = 0;
							}
						}
						// Clearing leaves no outlines, so the register button is refreshed to off.
						if(checkIndex == 0){
							m_pApp.GetCoordinateManageArray().ClearGaishuuAllData();
							UpdateResistBtnColor();
						}else{
							// Only rows whose jushu 1 has outline points are rebuilt: both
							// outlines cleared, split recomputed, outline regenerated.
							for(int i=0;i< 3;i++){
								if(m_pApp.GetCoordinateManageArray().GetCoordManage(i).GetCoordMakeManage()[1].GetCoordMakeAuto().GetPntGaishuu().size() > 0){
									m_pApp.GetCoordinateManageArray().GetCoordManage(i).GetCoordMakeManage()[0].GetCoordMakeAuto().ClearGaishuuData();
									m_pApp.GetCoordinateManageArray().GetCoordManage(i).GetCoordMakeManage()[1].GetCoordMakeAuto().ClearGaishuuData();
									m_pApp.GetCoordinateManageArray().GetCoordManage(i).CalcJushuSplit(i);
									m_pApp.GetCoordinateManageArray().MakeAutoGaishuuByRetsu(i);
								}
							}
							UpdateResistBtnColor();
						}
						break;
				}
				// Code 101 copies vertex data, split points, kijun points and keikyuu. If the
				// checked row is the shown row, row 1 (when it is 0) or row 0 is also copied
				// outward, so both sources reach their same-photo rows.
				CheckEqualPicNameVectorData(checkAutoPicViewRetsu,101);
				if(checkAutoPicViewRetsu == retsu){
					if(checkAutoPicViewRetsu == 0){
						CheckEqualPicNameVectorData(1,101);
					}else{
						CheckEqualPicNameVectorData(0,101);
					}
				}
				// Returns the spinner to the last row configured, but only when that row is in
				// use.
				int lastIndex = m_pApp.GetCalcConfig().GetLastConfigRetsuIndex();
				if(m_pApp.GetCalcConfig().GetWoodMaster().get(lastIndex).GetUseFlg()){
					m_spRetsu.setSelection(m_pApp.GetCalcConfig().GetLastConfigRetsuIndex());
					m_pApp.GetCalcConfig().GetLastConfigRetsuIndex();
				}

				DrawMakeGaishuuData();
			}else
				if(pappPointa.m_axBroad.GetUsedBackUpViewID() == AxChangeBroad.BR_CALCRESULT){
				UpdateResistBtnColor();
			}

			// Refreshes button labels for the current make type, then sets the initial kijun
			// points from the picture. A throwable anywhere here shows a generic toast.
			ChangeManualAutoGaishuu();
			//初期位置の設定
			m_pApp.GetCoordinateManageArray().SetKijunPntInitDataByPicture(pappPointa);
		}catch (Throwable a){
			Toast.makeText(pappPointa, "エラーが発生しました（A-0934）", Toast.LENGTH_SHORT).show();
		}
	}


	/**
	 * Redraws the geometry for the current make type: circles or outline for auto outline, the
	 * polygon for manual. Any other type draws nothing.
	 */
	public void DrawMakeGaishuuData(){
		CCoordinateManageArray coordManage = m_pApp.GetCoordinateManageArray();
		if(coordManage.GetMakeType() == CCoordinateManageArray.VertexMakeType.MAKETYPE_AUTO_GAISHUU){
			pappPointa.GetDrawingView().DrawAutoByCircleOrGaishuu();
		}else
		if(coordManage.GetMakeType() == CCoordinateManageArray.VertexMakeType.MAKETYPE_MANUAL){
			pappPointa.GetDrawingView().MakeTakakuPoly();
		}
	}
	
	/**
	 * Passes the flag to the vertex editor's delete and undo buttons. It expects the editor to
	 * exist, because GetVecEditInfo is not null-checked.
	 */
	public void UpdateDelUndo(boolean m_flgViewOnly){
		m_apexInfo.GetVecEditInfo().UpdateButtonByDelUndo(m_flgViewOnly);
	}
	
	/**
	 * The holder itself is never null after the constructor succeeds. Its editor can be null.
	 */
	public JMiniApexInfoWnd GetApexInfo(){
		return this.m_apexInfo;
	}

	public CRinsetuCircleResultMaster GetCircleNinshikiMaster() {
		return m_paCircleNinshikiMaster;
	}

	/**
	 * Cancels or finishes the current draw operation. The draw mode is mapped to its closing mode
	 * code or action. It returns 1 when a mode was handled and 0 for NONE or an unlisted mode.
	 */
	@Override
	public int OnCancel() {
//		ここでキャンセルを行う
		CCoordMakeManage[] lstCoordMakeManage = m_pApp.GetCoordinateManageArray().
				GetCoordManage(m_pApp.GetDrawManage().GetShowRetsuIndex()).GetCoordMakeManage();
		// The mode is read from the show jushu entry. Some branches register the pending edit on
		// the edit jushu entry.
		CCoordinateManualControl.DrawModeStatus drawOpeMode = lstCoordMakeManage[AppPh21Application.GetShowJushuIndex()].
				GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode();
		// Codes 1 and 3 close base-line and vertex-add drawing.
		if(drawOpeMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_BASELINE){
			UpdateMenuBtnStatus(1);
			return 1;
		}else if(drawOpeMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_TAKAKU){
			UpdateMenuBtnStatus(3);
			return 1;
		}else if(drawOpeMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_EDIT
				|| drawOpeMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_MANUAL_ADD
				|| drawOpeMode == CCoordinateManualControl.DrawModeStatus.DRAQ_MODE_MANUAL_DELETE){
			//　交点データの破棄
			lstCoordMakeManage[AppPh21Application.GetEditJushuIndex()].GetCoordMakeManual().
					GetCoordManualContoroll().RegistEditPnt(pappPointa);
			// Edit modes register the pending points first and then close with code 5. The
			// modeless editor is closed too.
			UpdateMenuBtnStatus(5);
			if(m_apexInfo!=null)  m_apexInfo.CloseVecEdit();
			return 1;
		}else if(drawOpeMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KIJUNLINE){
			UpdateMenuBtnStatus(9);
			return 1;
		}else if(drawOpeMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KIJUN_KEIKYUU){
			UpdateMenuBtnStatus(13);
			return 1;
		}else if(drawOpeMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AUTO_EDIT_ADD
				|| drawOpeMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AUTO_EDIT_DELETE
				|| drawOpeMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AUTO_EDIT_MOVE
				|| drawOpeMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_FREE){
			//　交点データの破棄
			lstCoordMakeManage[AppPh21Application.GetEditJushuIndex()].GetCoordMakeManual().
					GetCoordManualContoroll().RegistEditPnt(pappPointa);
			UpdateMenuBtnStatus(5);
			ChangeShowEditView(View.INVISIBLE,CCoordinateManualControl.ShowEditStatus.SHOW_EDIT_NONE,R.id.Linear_EditViewParent);
			if(m_apexInfo!=null)  m_apexInfo.CloseVecEdit();
			return 1;
		}else if(drawOpeMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AREA_LIMIT){
			// Area limit is left directly, not through a mode code, and the config dialog is
			// reopened after a post.
			lstCoordMakeManage[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().
					GetCoordManualContoroll().SetDrawOpeFlg(false);
			lstCoordMakeManage[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeMode(
					CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE);
			pappPointa.GetBaseViewRaster().invalidate2();
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					pappPointa.m_axBroad.SelectViewPushBxCube(AxChangeBroad.BR_AUTONINSHIKICONFIGDLG);
				}
			});
			return 1;
		}else if(drawOpeMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_CIRCLE_MIN
				|| drawOpeMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_CIRCLE_MAX){
			// For circle modes cancel advances, the same as the finish button: MIN moves to MAX,
			// and MAX ends.
			NextCircleMinMaxFanc();
			return 1;
		}else if(drawOpeMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_JUSHU_SPLIT){
			UpdateMenuBtnStatus(11);
			return 1;
		}
		// 0 tells the caller that nothing was handled.
		return 0;
	}

	/**
	 * Sizes the raster views once layout is known, and arms callbacks that load the photo after
	 * the raster has laid out. Without that callback the photo would never load here.
	 */
	@Override
	protected void OnLayoutInitialAfter(){
		// The top of the bottom panel is passed as the raster's lower limit, so the image does not
		// go under the buttons.
		final int bandY = findViewById(R.id.dr_linearLayoutBottomsososiki).getTop();
		pappPointa.GetBaseViewRaster().SetSizeXXX(1,-1,bandY);
		// CreateRasterByLoadPic needs the raster's real size for zoom and scroll, so it waits for
		// this callback.
		pappPointa.GetBaseViewRaster().SetLayoutCallBack(new JSimpleCallback() {
			@Override
			public void CallbackJump(int setPar) {

				CreateRasterByLoadPic();
			}
		});

		// The overview gets zero size arguments and resets its zoom and scroll after its own
		// layout.
		pappPointa.GetBaseViewFukanRaster().SetSizeXXX(0,0,0);
		pappPointa.GetBaseViewFukanRaster().SetLayoutCallBack(new JSimpleCallback() {
			@Override
			public void CallbackJump(int setPar) {
				pappPointa.GetBaseViewFukanRaster().SetZoomSclide(0);
				pappPointa.GetBaseViewFukanRaster().AutoScrollSet();

			}
		});
		// Returning from the menu or auto config dialog clears the drawing buffer before the
		// reload redraws.
		if(pappPointa.m_axBroad.GetUsedBackUpViewID() == AxChangeBroad.BR_MENUDLG
			|| pappPointa.m_axBroad.GetUsedBackUpViewID() == AxChangeBroad.BR_AUTONINSHIKICONFIGDLG){
			m_pApp.GetDrawManage().BufferMapTRANSPARENT();
		}
		//Main表示でオプションオンオフメニュー
		UpdateVisibleByOpenCVOptionMenu(false);
		// The verification panel always starts hidden.
		findViewById(R.id.Linear_Verfication).setVisibility(View.GONE);
	}

	/**
	 * Sets the focusable state before progress. With true, onProgressChanged accepts this
	 * programmatic change and writes the value. With false it would drop the change and only
	 * re-enable focus. Setting the same progress again fires no callback.
	 */
	public void SetSeekBarPos(boolean setToch, int resId, int setPar) {
		((SeekBar) findViewById(resId)).setFocusable(setToch);
		((SeekBar)findViewById(resId)).setProgress(setPar);
	}

	public vwBordbaseRaster GetBaseViewRaster() {
		return pappPointa.GetBaseViewRaster();
	}

	/**
	 * Builds a new modeless vertex editor, titles it, loads its attribute data, and sets its close
	 * button. Any throwable is swallowed, so the editor may be missing afterwards.
	 */
	public void ShowModelessByVecEdit(){
		try{
			m_apexInfo.SetVecEditInfo(new ModelessOfVecEdit(m_pApp,pappPointa,this));
			m_apexInfo.GetVecEditInfo().SetCaption("編集");
			m_apexInfo.SetZokuseiDataMaster();
			// Closing from the editor matches the finish path in onClick: close, register pending
			// points on the edit jushu entry, then code 5.
			m_apexInfo.GetVecEditInfo().SetOnItemClickCloseButton(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					m_apexInfo.CloseVecEdit();
					int retsu = m_pApp.GetDrawManage().GetShowRetsuIndex();
					m_pApp.GetCoordinateManageArray().GetCoordManage(
							retsu).GetCoordMakeManage()[AppPh21Application.GetEditJushuIndex()].
							GetCoordMakeManual().GetCoordManualContoroll().RegistEditPnt(pappPointa);
					UpdateMenuBtnStatus(5);
				}
			});

		}catch(Throwable a){}
	}


	


	




	//ボタンの状態を揃える　そして、その際　属性値の更新を行う
	public void UpdateMenuBtnStatus(int GAMennMode){
		// Central mode transition. Codes 8, 9, 12 and 13 handle the kijun line and keikyuu. Every
		// other code is interpreted by the make type. After that it may redraw the outline, copies
		// to same-photo rows with the same code, redraws and refreshes the register button.
		int RetsuIndex=m_pApp.GetDrawManage().GetShowRetsuIndex();
		CCoordinateManage CoordManage=m_pApp.GetCoordinateManageArray().GetCoordManage(RetsuIndex);
		CCoordMakeManage CCoord[]=CoordManage.GetCoordMakeManage();
		//最後に外周データを描き直すかどうか
		boolean bRedrawGaishuu=false;
		
		// Kijun codes skip the make-type branches completely and go to the else block below.
		if(		   GAMennMode!=8
				&& GAMennMode!=9
				&& GAMennMode!=12
				&& GAMennMode!=13){
			//編集表示を閉じるかどうか
			boolean bCloseEditView=false;
			// Manual codes: 1 and 2 end and start the base line. 3 and 4 end and start vertex
			// adding. 5 ends editing, 6 starts free editing, 7 resets after a full delete, 10 only
			// sets the draw flag, and 11 toggles the split.
			if(m_pApp.GetCoordinateManageArray().GetMakeType()==CCoordinateManageArray.VertexMakeType.MAKETYPE_MANUAL){
				switch(GAMennMode){
				// Ends the base line. Undo status -1 clears the undo boundary, and the undo button
				// is hidden.
				case 1:
					CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeFlg(false);
					CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE);
					((Button)findViewById(R.id.dr_base_line)).setBackgroundResource(R.drawable.circle_button);
					CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().SetTorikesiStatus(-1);
					findViewById(R.id.dr_draw_torikesi).setVisibility(View.INVISIBLE);
					break;
				// Starts the base line. The edit button is reset and the base-line button is
				// highlighted.
				case 2:
					CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeFlg(true);
					CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_BASELINE);
					((Button)findViewById(R.id.dr_EditPnt)).setBackgroundResource(R.drawable.circle_button);
					((Button)findViewById(R.id.dr_base_line)).setBackgroundResource(R.drawable.on_circle_button);
					findViewById(R.id.dr_draw_torikesi).setVisibility(View.INVISIBLE);
					break;
				// Ends vertex adding. The newest index becomes the undo boundary, so points added
				// so far count as confirmed. With 4 points it becomes 3.
				case 3:
					((Button)findViewById(R.id.dr_base_line)).setText("\u9802\u70b9\u8ffd\u52a0");
					((Button)findViewById(R.id.dr_base_line)).setBackgroundResource(R.drawable.circle_button);
					CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().SetTorikesiStatus(
							CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetPolyPnt().size()-1);
					findViewById(R.id.dr_draw_torikesi).setVisibility(View.INVISIBLE);
					CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeFlg(false);
					CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE);
					pappPointa.GetBaseViewRaster().invalidate2();
					break;
				// Starts vertex adding. Data saved before the split is restored and the pending
				// edit is registered before drawing begins.
				case 4:
					m_pApp.GetCoordinateManageArray().GetCoordManage(RetsuIndex).BackManualDataByBeforeSplit();
					CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeFlg(true);
					CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_TAKAKU);
					((Button)findViewById(R.id.dr_base_line)).setText(" \u9802\u70b9\u8ffd\u52a0 ");
					((Button)findViewById(R.id.dr_base_line)).setBackgroundResource(R.drawable.on_circle_button);
					CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().RegistEditPnt(pappPointa);
					ChangeShowEditView(View.INVISIBLE,CCoordinateManualControl.ShowEditStatus.SHOW_EDIT_NONE,R.id.Linear_EditViewParent);
					CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetPolyPnt().size();
					m_pApp.GetCalcConfig().GetVehicleDumpLoadType();
					m_pApp.GetCalcConfig().GetVehicleDumpLoadType();
					//頂点が無い時は基準点の上に頂点を2点追加する
					if(		   CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetPolyPnt().size()<=0
							&& m_pApp.GetCalcConfig().GetVehicleDumpLoadType()!=R.id.radioField
							&& m_pApp.GetCalcConfig().GetVehicleDumpLoadType()<1
							&& m_pApp.GetCalcConfig().GetSekisaiGauge()){
						// With no points, a matching dump load type and the gauge on, two points
						// are inserted f units above base points 0 and 1, with data indices 0 and
						// 1. For example, bases (100, 800) and (500, 800) with f 200 give (100,
						// 600) and (500, 600).
						float f=(float)m_pApp.GetCoordinateManageArray().GetCoordManage(RetsuIndex)
								.CalcKijunDistansRateByStantionHeight(m_pApp.GetCalcConfig().GetVehicleData().GetVehicleStantionHeight());
						// Each insert is followed by a suisen update, which keeps the suisen list
						// parallel to the polygon.
						JFPoint2 p2=new JFPoint2();
						p2.SetPoint(CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetBasePnt()[0].x,
								CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetBasePnt()[0].y-f,0);
						CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().SortInsertPnt(p2);
						CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().UpdateSuisenData();
						JFPoint2 p2b=new JFPoint2();
						p2b.SetPoint(CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetBasePnt()[1].x,
								CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetBasePnt()[1].y-f,1);
						CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().SortInsertPnt(p2b);
						CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().UpdateSuisenData();
						bRedrawGaishuu=true;
					}
					break;
				// Ends editing: sets the undo boundary to the newest point, registers the pending
				// points and leaves draw mode. The edit panel closes at the end.
				case 5:
					CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().SetTorikesiStatus(
							CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetPolyPnt().size()-1);
					findViewById(R.id.dr_draw_torikesi).setVisibility(View.INVISIBLE);
					((Button)findViewById(R.id.dr_EditPnt)).setBackgroundResource(R.drawable.circle_button);
					((Button)findViewById(R.id.dr_EditPnt)).setText("\u7de8\u96c6");
					CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().RegistEditPnt(pappPointa);
					CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeFlg(false);
					CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE);
					bCloseEditView=true;
					break;
				// Starts free editing: restores data saved before the split, hides the circle-size
				// controls and highlights the edit button.
				case 6:
					m_pApp.GetCoordinateManageArray().GetCoordManage(RetsuIndex).BackManualDataByBeforeSplit();
					findViewById(R.id.btn_Big).setVisibility(View.GONE);
					findViewById(R.id.btn_Small).setVisibility(View.GONE);
					findViewById(R.id.Seek_CircleEditSize).setVisibility(View.GONE);
					((Button)findViewById(R.id.dr_EditPnt)).setText(" \u7de8\u96c6 ");
					if(CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().CheckBaseLineData()){
						((Button)findViewById(R.id.dr_base_line)).setText("\u9802\u70b9\u8ffd\u52a0");
					}else{
						((Button)findViewById(R.id.dr_base_line)).setText("\u4e0b\u5e95\u7dda");
					}
					((Button)findViewById(R.id.dr_base_line)).setBackgroundResource(R.drawable.circle_button);
					((Button)findViewById(R.id.dr_EditPnt)).setBackgroundResource(R.drawable.on_circle_button);
					// The undo boundary is reset to the newest point, so undo during editing
					// cannot reach points that existed before.
					CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().SetTorikesiStatus(
							CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetPolyPnt().size()-1);
					findViewById(R.id.dr_draw_torikesi).setVisibility(View.INVISIBLE);
					CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeFlg(true);
					CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_FREE);
					pappPointa.GetDrawingView().MakeTakakuPoly();
					break;
				// Resets labels after a full delete. No data changes here, because the delete
				// dialog already cleared it.
				case 7:
					findViewById(R.id.dr_draw_torikesi).setVisibility(View.INVISIBLE);
					((Button)findViewById(R.id.dr_EditPnt)).setBackgroundResource(R.drawable.circle_button);
					((Button)findViewById(R.id.dr_EditPnt)).setText("\u7de8\u96c6");
					((Button)findViewById(R.id.dr_base_line)).setText("\u4e0b\u5e95\u7dda");
					bCloseEditView=true;
					break;
				// Sets the draw flag only. Btn_Add sets the mode before calling this.
				case 10:
					CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeFlg(true);
					break;
				// Toggles the split. Any active mode counts as splitting and ends it. The outline
				// is redrawn only when CalcJushuSplit returns true.
				case 11:
					if(CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode()
							!=CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE){
						//樹種分割を終了する
						((Button)findViewById(R.id.dr_JushuSplit)).setText("\u6a39\u7a2e\u5206\u5272");
						((Button)findViewById(R.id.dr_JushuSplit)).setBackgroundResource(R.drawable.circle_button);
						CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeFlg(false);
						CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE);
						if(m_pApp.GetCoordinateManageArray().GetCoordManage(RetsuIndex).CalcJushuSplit(RetsuIndex)){
							bRedrawGaishuu=true;
						}
						break;
					}
					//樹種分割を開始する
					JFPoint pStart=new JFPoint();
					JFPoint pEnd=new JFPoint();
					// Starts a split with a horizontal line through the image middle when the line
					// is still in its initial state. For a 1632x1224 bitmap that is (0, 612) to
					// (1632, 612).
					if(m_pApp.GetCoordinateManageArray().GetCoordManage(RetsuIndex).CheckJushuSplitInit()){
						int width=pappPointa.GetBaseViewRaster().GetMainBitMap().getWidth();
						// Integer height halved before the float conversion: height 1225 gives
						// 612, not 612.5.
						float f=pappPointa.GetBaseViewRaster().GetMainBitMap().getHeight()/2;
						pStart.SetPoint(0.0f,f);
						pEnd.SetPoint(width,f);
						m_pApp.GetCoordinateManageArray().GetCoordManage(RetsuIndex).SetJushuSplitPnt(pStart,pEnd);
						pappPointa.GetBaseViewRaster().SetJushuSplitPnt(pStart);
					}else{
						// An existing split line is converted back to view coordinates and
						// registered with the raster.
						JFPoint pSplit0=m_pApp.GetCoordinateManageArray().GetCoordManage(RetsuIndex).GetJushuSplitPnt()[0];
						JFPoint pSplit1=m_pApp.GetCoordinateManageArray().GetCoordManage(RetsuIndex).GetJushuSplitPnt()[1];
						JFPoint pScale0=pappPointa.GetBaseViewRaster().CalcScaleZahyouBack(pSplit0);
						JFPoint pScale1=pappPointa.GetBaseViewRaster().CalcScaleZahyouBack(pSplit1);
						pappPointa.GetBaseViewRaster().SetJushuSplitPnt(new JFPoint(pSplit1.x,pScale0.y));
						pappPointa.GetBaseViewRaster().SetJushuSplitPnt(new JFPoint(pSplit1.x,pScale1.y));
					}
					((Button)findViewById(R.id.dr_JushuSplit)).setText("\u5206\u5272\u5b8c\u4e86");
					((Button)findViewById(R.id.dr_JushuSplit)).setBackgroundResource(R.drawable.on_circle_button);
					CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeFlg(true);
					CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_JUSHU_SPLIT);
					// Builds the split line drawing for the split mode just set.
					pappPointa.GetDrawingView().MakeDrawJushuSplitLine();
					break;
				default:
					break;
				}
			}else if(m_pApp.GetCoordinateManageArray().GetMakeType()==CCoordinateManageArray.VertexMakeType.MAKETYPE_AUTO_GAISHUU){
				// Auto outline handles only codes 5, 6, 7 and 11; any other code leaves the state
				// unchanged. Codes 5 and 7 end editing the same way.
				if(GAMennMode==5 || GAMennMode==7){
					((Button)findViewById(R.id.dr_EditPnt)).setBackgroundResource(R.drawable.circle_button);
					((Button)findViewById(R.id.dr_EditPnt)).setText("\u7de8\u96c6");
					CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeFlg(false);
					CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE);
					bCloseEditView=true;
				}else if(GAMennMode==6){
					// Free editing in auto mode shows the circle-size buttons that manual mode
					// hides.
					findViewById(R.id.btn_Big).setVisibility(View.VISIBLE);
					findViewById(R.id.btn_Small).setVisibility(View.VISIBLE);
					((Button)findViewById(R.id.dr_EditPnt)).setText(" \u7de8\u96c6 ");
					((Button)findViewById(R.id.dr_EditPnt)).setBackgroundResource(R.drawable.on_circle_button);
					CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeFlg(true);
					CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_FREE);
				}else if(GAMennMode==11){
					if(CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode()
							!=CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE){
						//樹種分割を終了する
						((Button)findViewById(R.id.dr_JushuSplit)).setText("\u6a39\u7a2e\u5206\u5272");
						((Button)findViewById(R.id.dr_JushuSplit)).setBackgroundResource(R.drawable.circle_button);
						CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeFlg(false);
						CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE);
						if(m_pApp.GetCoordinateManageArray().GetCoordManage(RetsuIndex).CalcJushuSplit(RetsuIndex)){
							bRedrawGaishuu=true;
						}
					}else{
						//樹種分割を開始する
						if(m_pApp.GetCoordinateManageArray().GetCoordManage(RetsuIndex).CheckJushuSplitInit()){
							// Same middle line as in manual mode. Starting a split here also
							// clears every outline and redraws, because outlines depend on the
							// split.
							int width=pappPointa.GetBaseViewRaster().GetMainBitMap().getWidth();
							int height=pappPointa.GetBaseViewRaster().GetMainBitMap().getHeight();
							float f=height/2;
							m_pApp.GetCoordinateManageArray().GetCoordManage(RetsuIndex).SetJushuSplitPnt(new JFPoint(0.0f,f),new JFPoint(width,f));
						}
						m_pApp.GetCoordinateManageArray().ClearGaishuuAllData();
						DrawMakeGaishuuData();
						((Button)findViewById(R.id.dr_JushuSplit)).setText("\u5206\u5272\u5b8c\u4e86");
						((Button)findViewById(R.id.dr_JushuSplit)).setBackgroundResource(R.drawable.on_circle_button);
						CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeFlg(true);
						CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_JUSHU_SPLIT);
						pappPointa.GetDrawingView().MakeDrawJushuSplitLine();
					}
				}
			}
			// Codes 5 and 7 hide the edit panel here, after their branches have run.
			if(bCloseEditView){
				ChangeShowEditView(View.INVISIBLE,CCoordinateManualControl.ShowEditStatus.SHOW_EDIT_NONE,R.id.Linear_EditViewParent);
			}
		}else{
			CoordManage.GetKijunKeikyuu();
			// Code 8 starts the kijun line: clears the buffer, draws the line and highlights the
			// kijun button.
			if(GAMennMode==8){
				m_pApp.GetDrawManage().BufferMapTRANSPARENT();
				pappPointa.GetDrawingView().MakeDrawKijunLine();
				CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeFlg(true);
				CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KIJUNLINE);
				((Button)findViewById(R.id.dr_baseLineTwoPnt)).setBackgroundResource(R.drawable.on_circle_button);
			}else if(GAMennMode==9){
				// Code 9 ends the kijun line. Keikyuu is refreshed for the row because the scale
				// may have changed, the selection is cleared and the outline is redrawn.
				m_pApp.GetDrawManage().BufferMapTRANSPARENT();
				CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeFlg(false);
				CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE);
				((Button)findViewById(R.id.dr_baseLineTwoPnt)).setBackgroundResource(R.drawable.circle_button);
				m_pApp.GetCoordinateManageArray().UpdateTanbokuKeikyuuRetsuData(RetsuIndex,-1,true);
				m_pApp.GetCoordinateManageArray().SetInitEditPntStatus();
				bRedrawGaishuu=true;
			}else if(GAMennMode==12){
				// Code 12 starts keikyuu selection on top of the redrawn geometry.
				m_pApp.GetDrawManage().BufferMapTRANSPARENT();
				DrawMakeGaishuuData();
				CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeFlg(true);
				CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KIJUN_KEIKYUU);
				((Button)findViewById(R.id.dr_baseLineTwoPnt)).setBackgroundResource(R.drawable.on_circle_button);
			}else{
				// Code 13, or any other kijun-group code, ends keikyuu selection and leaves draw
				// mode.
				m_pApp.GetDrawManage().BufferMapTRANSPARENT();
				DrawMakeGaishuuData();
				pappPointa.GetBaseViewRaster().invalidate2();
				CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeFlg(false);
				CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE);
				((Button)findViewById(R.id.dr_baseLineTwoPnt)).setBackgroundResource(R.drawable.circle_button);
			}
		}
		// Set by code 4 when points were inserted, by 9, and by 11 when the split changed.
		if(bRedrawGaishuu){
			DrawMakeGaishuuData();
		}
		
		// Every code is passed on, so same-photo rows receive whatever CopyEqualPicNameVectorData
		// copies for that code.
		CheckEqualPicNameVectorData(RetsuIndex,GAMennMode);
		
		pappPointa.GetBaseViewRaster().invalidate2();
		UpdateResistBtnColor();
	}




	


    /**
     * Like mode code 6 but enters DRAW_MODE_EDIT in place of DRAW_MODE_FREE, and only in manual
     * mode with selIndex 6. The copy to same-photo rows, the redraw and the register refresh run
     * for every selIndex.
     */
    public void UpdateMenuBtnStatusEditSelector2021( int selIndex ) {
        int nowShowRetsu = m_pApp.GetDrawManage().GetShowRetsuIndex();
        CCoordMakeManage[] pmanage
                = m_pApp.GetCoordinateManageArray().GetCoordManage( nowShowRetsu ).GetCoordMakeManage();

        // Other make types or indices skip straight to the copy and redraw.
        if ( m_pApp.GetCoordinateManageArray().GetMakeType() == CCoordinateManageArray.VertexMakeType.MAKETYPE_MANUAL ) {
            if( selIndex == 6 ){
                m_pApp.GetCoordinateManageArray().GetCoordManage( nowShowRetsu ).BackManualDataByBeforeSplit();

                findViewById( R.id.btn_Big ).setVisibility( View.GONE );
                findViewById( R.id.btn_Small ).setVisibility( View.GONE );
                findViewById( R.id.Seek_CircleEditSize ).setVisibility( View.GONE );
                ( (Button) findViewById( R.id.dr_EditPnt) ).setText(" 編集 ");

                if( pmanage[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().CheckBaseLineData() ){
                    (( Button )findViewById( R.id.dr_base_line )).setText("頂点追加");
                }else{
                    (( Button )findViewById( R.id.dr_base_line )).setText("下底線");
                }

                ( (Button)findViewById( R.id.dr_base_line ) ).setBackgroundResource(R.drawable.circle_button);
                ( (Button)findViewById( R.id.dr_EditPnt ) ).setBackgroundResource(R.drawable.on_circle_button);
                pmanage[AppPh21Application.GetShowJushuIndex() ].GetCoordMakeManual().SetTorikesiStatus( pmanage[AppPh21Application.GetShowJushuIndex() ].GetCoordMakeManual().GetPolyPnt().size() - 1 );
                findViewById( R.id.dr_draw_torikesi ).setVisibility( View.INVISIBLE );

                pmanage[AppPh21Application.GetShowJushuIndex() ].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeFlg( true );
                // EDIT mode keeps menu clicks limited to edit, base line and undo in onClick.
                pmanage[AppPh21Application.GetShowJushuIndex() ].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeMode( CCoordinateManualControl.DrawModeStatus.DRAW_MODE_EDIT );

                pappPointa.GetDrawingView().MakeTakakuPoly();
            }
        }

        CheckEqualPicNameVectorData( nowShowRetsu ,  selIndex );

        pappPointa.GetBaseViewRaster().invalidate2();
        UpdateResistBtnColor();

    }

    /**
     * Sets the register button on when row 0's current mode has data in jushu 0 of the shown row:
     * polygon points for manual, outline points for auto outline, circles for tanboku. Otherwise
     * it is off.
     */
    public void UpdateResistBtnColor(){
        CCoordinateManageArray.VertexMakeType  vType = m_pApp.GetCoordinateManageArray().GetNowMode( 0 );
        int showInt = m_pApp.GetDrawManage().GetShowRetsuIndex();

        // While jushu 0 of the shown row is in any draw mode, the colour is left unchanged.
        if( m_pApp.GetCoordinateManageArray().GetCoordManage( showInt ).GetCoordMakeManage()[0].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode() != CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE )return;

        try {
            // Any other mode leaves the colour as it was. Throwables are swallowed.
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
    /**
     * Passes the checkbox state to the result master and adds buffer entry -1.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // A non-focusable checkbox gets its first change ignored and is then made focusable, the
        // same pattern as the spinner and seek bars.
        if ( buttonView.isFocusable() == false ) {
            buttonView.setFocusable(true);
            return;
        }

        m_paCircleNinshikiMaster.SetRinsetuFlg(isChecked);
        m_paCircleNinshikiMaster.AddByougaBuff( -1 );



    }
	
	@Override
	public void onClick(View v) {
		int LayoutId;  
		Button Btn;
		
		// Clicks that come too soon after the last one are dropped before any state is read.
		if(!AppData.m_cClickWait.IsBeforeClickTime()) {
			return;
		}

		// The show jushu entry's draw mode decides which buttons are allowed below.
		LayoutId = v.getId();
		
		final int nShowRetsuIndex = m_pApp.GetDrawManage().GetShowRetsuIndex();
		
		CCoordMakeManage[] pManageArray = m_pApp.GetCoordinateManageArray().GetCoordManage(nShowRetsuIndex).GetCoordMakeManage();
		CCoordinateManualControl.DrawModeStatus pDrawModeStatus = pManageArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode();
		/*
		 * 編集の時はメニューが表示されていないけど touchイベントは生きているので 
		 * 編集時は 編集On/Off以外のメニュー操作を禁止にする
		 */
		int lParentId = R.id.Linear_EditViewParent;
		LinearLayout pvwLinearMenuParent = (LinearLayout)findViewById(lParentId);
		// While the edit panel is visible only status SHOW_EDIT_LEFT lets clicks through.
		// ChangeShowEditView sets RIGHT when it shows the panel.
		if(pvwLinearMenuParent.getVisibility() == View.VISIBLE) {
			CCoordinateManualControl.ShowEditStatus pEditStatus = pManageArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetShowEditStatus();
			if(pEditStatus != CCoordinateManualControl.ShowEditStatus.SHOW_EDIT_LEFT ) {
				return;
			}
		}
		else {
			// Each active draw mode allows only the buttons that can end or continue it. All other
			// clicks return here.
			if(pDrawModeStatus == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_BASELINE ||
				pDrawModeStatus == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_TAKAKU ||
				pDrawModeStatus == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_EDIT
				) {
				if(LayoutId != R.id.dr_EditPnt &&
					LayoutId != R.id.dr_base_line &&
					LayoutId != R.id.dr_draw_torikesi) {
					return;
				}
			}
			else if(pDrawModeStatus == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AUTO_EDIT_ADD ||
					pDrawModeStatus == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AUTO_EDIT_DELETE ||
					pDrawModeStatus == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AUTO_EDIT_MOVE ||
					pDrawModeStatus == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_FREE) {
				// Auto and free edit modes allow only the edit button, which finishes editing.
				if(LayoutId != R.id.dr_EditPnt) {
					return;
				}
			}
			else if(pDrawModeStatus == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AREA_LIMIT) {
				/*
				 * 象限メニュー時は 操作不可
				 */
				return;
			}
			else if(pDrawModeStatus == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_CIRCLE_MIN || 
					pDrawModeStatus == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_CIRCLE_MAX) {
				// Circle placement allows only its finish button, which calls
				// NextCircleMinMaxFanc.
				if(LayoutId != R.id.btn_CircleMinMax_Finish) {
					return;
				}
			}
			else if(pDrawModeStatus == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KIJUNLINE) {
				/*
				 * 基準スケールを指定している時は  ２点目の指示しか入れない
				 */
				if(LayoutId != R.id.dr_baseLineTwoPnt) {
					return;
				}
			}
			else if(pDrawModeStatus == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KIJUN_KEIKYUU) {
				/*
				 * 径級を指定している時は  ２点目の指示か、執行以外 操作不可
				 */
				if(LayoutId != R.id.dr_baseLineTwoPnt &&
					LayoutId != R.id.btn_CircleMinMax_Finish) {
					return;
				}
			}
			else if(pDrawModeStatus == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_JUSHU_SPLIT) {
				if(LayoutId != R.id.dr_JushuSplit) {
					return;
				}
			}
			
		} 
		
		int LayoutNo;
		
		// The base-line button runs different actions depending on make type and its current
		// label.
		if(LayoutId == R.id.dr_base_line) {
			
			Button bBtn = (Button)findViewById(R.id.dr_EditPnt);
			bBtn.setBackgroundResource(R.drawable.circle_button);
			
			Btn = (Button)findViewById(R.id.dr_base_line);
			
			
			if(m_pApp.GetCoordinateManageArray().GetMakeType() == CCoordinateManageArray.VertexMakeType.MAKETYPE_MANUAL) {
			
				// The label decides the action. The base-line label toggles drawing by the current
				// mode (2 starts, 1 ends). The space-padded vertex-add label marks adding in
				// progress and ends it with 3. Any other label starts adding with 4.
				if(Btn.getText()=="下底線") {//下底線
					/*
					 * 下底線の処理
					 */
					if (pManageArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode() != CCoordinateManualControl.DrawModeStatus.DRAW_MODE_BASELINE) {
						UpdateMenuBtnStatus(2);
					}else {
						UpdateMenuBtnStatus(1);
					}
					
				}
				else if(Btn.getText()==" 頂点追加 ") {//頂点追加
					UpdateMenuBtnStatus(3);
				}
				else {
					UpdateMenuBtnStatus(4);
				}
			}
			else if(m_pApp.GetCoordinateManageArray().GetMakeType() == CCoordinateManageArray.VertexMakeType.MAKETYPE_AUTO_GAISHUU) {
				// In auto outline this button opens the recognition config dialog, aligned to the
				// bottom.
				pappPointa.m_axBroad.SelectViewPushBxCube(AxChangeBroad.BR_AUTONINSHIKICONFIGDLG);
				
				RelativeLayout pFndAxBase = pappPointa.m_axBroad.GetCurrentView();
				if(pFndAxBase == null) {
					return;
				}
				
				pFndAxBase.setGravity(Gravity.BOTTOM);
			}
			
		}
		else if(LayoutId == R.id.dr_menu) {
			
			// Opening the menu closes the edit panel and ends any draw mode first, so the menu
			// never opens mid-operation.
			ChangeShowEditView(View.INVISIBLE,CCoordinateManualControl.ShowEditStatus.SHOW_EDIT_NONE,lParentId);
			Btn = (Button)findViewById(R.id.dr_EditPnt);				/*編集ボタンを初期状態にする*/
			Btn.setBackgroundResource(R.drawable.circle_button);
			Btn.setText("編集");

			pManageArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeFlg(false);
			pManageArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE);
			
			
			
			// Its return is handled by CloseMenuDlgCallBack through the photo reload.
			pappPointa.m_axBroad.SelectViewPushBxCube(AxChangeBroad.BR_MENUDLG);
			
			RelativeLayout pFndAxBase = pappPointa.m_axBroad.GetCurrentView();
			if(pFndAxBase == null) {
				return;
			}
			
			pFndAxBase.setGravity(Gravity.BOTTOM);
			
		}else if(LayoutId == R.id.dr_Config) {
			pappPointa.m_axBroad.SelectViewPushBxCube(AxChangeBroad.BR_CONFIGDLG);
		}
		else if(LayoutId == R.id.dr_Resist) {
			// Registering needs a kijun line or kijun keikyuu. Without one the user may only quit
			// without saving.
			boolean ninnsiki = m_pApp.GetCoordinateManageArray().GetCoordManage(nShowRetsuIndex).CheckKijunDataByLineOrKeikyuu();
			
			if (ninnsiki == false) {
				
				String strTitle = "終了確認";
				String strMessage = "基準スケールが設定されていません\n保存せずに写真認識を終了しますか？";
				
				// Only an OK result ("result" true) ends the app. Cancel or a null bundle keeps
				// editing.
				JAlertDialog2.showMessageType2Dismiss(pappPointa,
						strTitle, strMessage, "保存せず終了", "CANCEL",
						new Dismiss2() {
							@Override
							public void DissmasFunction(Bundle bundle, boolean bIsOKAction) {
								if(bundle != null) { 
									boolean bTest = bundle.getBoolean("result");
									if(bTest) {
										pappPointa.appEnd();
									}
								}
							}
						} 
						);
			}else {
				// Normal ending with the row's data.
				pappPointa.EndingMessage(true);//正常終了時
			}						
		}
		else if(LayoutId == R.id.dr_draw_torikesi) {  
			
			// In manual mode this button is undo, and in auto outline it creates the outline.
			if(m_pApp.GetCoordinateManageArray().GetMakeType() == CCoordinateManageArray.VertexMakeType.MAKETYPE_MANUAL) {
				ManualMakeTorikeshi();
			}
			else if(m_pApp.GetCoordinateManageArray().GetMakeType() == CCoordinateManageArray.VertexMakeType.MAKETYPE_AUTO_GAISHUU) {
				// Outline creation needs circles in jushu 0 of the shown row.
				if(m_pApp.GetCoordinateManageArray().GetCoordManage(nShowRetsuIndex).GetCoordMakeManage()[0].GetCoordMakeAuto().GetCircleList().size() <= 0) {
					Toast toast = Toast.makeText(pappPointa, "単木認識を行って下さい", Toast.LENGTH_SHORT);
					toast.show();
				}
				else {
					String title = "確認";
					String message = "外周を作成いたしますか？";
					// After confirmation, the outline is built on a worker thread behind a
					// non-cancelable progress dialog.
					JAlertDialog2.showMessageType2Dismiss(pappPointa, title, message,
										"はい", "キャンセル", new Dismiss2() {
										@Override
										public void DissmasFunction(Bundle bundle, boolean bIsOKAction) {
											if(bundle != null) { 
												boolean bTest = bundle.getBoolean("result");
												
												if(bTest) {
													final ProgressDialog pWaitProgress = new ProgressDialog(pappPointa);
													pWaitProgress.setTitle("作成中");
													pWaitProgress.setMessage("外周作成中");
													pWaitProgress.setCancelable(false);
													
													// The while(true) loop runs once, because the break
													// comes after the dismiss whatever happened.
													Thread workTh = new Thread(new Runnable2(pWaitProgress) {
														@Override
														public void run() {
															while(true) {
															try {
																// On success the shown row's outline is drawn, then
																// the rows from GetNotUseRetsuIndex get outlines
																// too, then area and volume are computed for the
																// shown row.
																if(m_pApp.GetCoordinateManageArray().MakeAutoGaishuuByRetsu(nShowRetsuIndex)) {
																	//外周生成
																	m_pApp.GetDrawManage().BufferMapTRANSPARENT();
																	pappPointa.GetDrawingView().DrawAutoByCircleOrGaishuu();
																	pappPointa.m_handler.post(new Runnable() {
																		@Override
																		public void run() {
																			try {
																				pappPointa.GetBaseViewRaster().invalidate2();
																				
																			}catch(Throwable te) {
																				te.toString();
																			}
																			
																		}
																	});
																	JInteger SubRetsuIndex = new JInteger();
																	JInteger AddTsubameAreaRetsuIndex = new JInteger();
																	
																	// The two JInteger objects are out-parameters filled
																	// by the draw manager.
																	m_pApp.GetDrawManage().GetNotUseRetsuIndex(SubRetsuIndex,AddTsubameAreaRetsuIndex);
																	m_pApp.GetCoordinateManageArray().MakeAutoGaishuuByRetsu(SubRetsuIndex.GetValue());
																	m_pApp.GetCoordinateManageArray().MakeAutoGaishuuByRetsu(AddTsubameAreaRetsuIndex.GetValue());
																	
																	m_pApp.GetCoordinateManageArray().CalcMensekiZaiseki(nShowRetsuIndex);
																}
																else {
																	// Toast は UI スレッドで表示する
																	pappPointa.m_handler.post(new Runnable() {
																		@Override
																		public void run() {
																			Toast toast = Toast.makeText(pappPointa, "単木認識を行って下さい", Toast.LENGTH_SHORT);
																			toast.show();
																		}
																	});
																}
																
															}
															catch(Throwable te) {
																AppData.SCH2(te.toString());
															}
															// Dismissed from the worker after success, failure
															// or a throwable.
															pWaitProgress.dismiss();
															break;
															}
														}
													});
													// Starts the worker 40 after it is queued, so show()
													// below has already run.
													Handler pTimerHandler = new Handler();
													pTimerHandler.postDelayed(new Runnable2(workTh) {
														@Override
														public void run() {
															((Thread)m_HolderObject).start();
														}
													}, 40);
													
													pWaitProgress.show();
												}
											}
										}
					});
				}
				
			}
			// Every undo or outline click also hides the option panel and clears the recognition
			// results.
			UpdateVisibleByOpenCVOptionMenu(false);			
		}
		else if(LayoutId == R.id.dr_CalcResult) {
			//材積計算
			
			CCoordinateManageArray.ZaisekiCalcResultType pResult = m_pApp.GetCoordinateManageArray().ZaisekiCalcResult(nShowRetsuIndex);
			
			// Volume calculation. Error results show what is missing. Success opens a result
			// dialog or screen once a kijun scale exists.
			switch(pResult) {
			case RESULT_ERR_AUTO_CIRCLE_NOT: {
				Toast toast = Toast.makeText(pappPointa, "単木認識を行ってください", Toast.LENGTH_SHORT);
				toast.show();
				break;
			}
			case RESULT_ERR_MANUAL_BASELINE_NOT: {
				Toast toast = Toast.makeText(pappPointa, "下底線を作成して下さい", Toast.LENGTH_SHORT);
				toast.show();
				break;
			}
			case RESULT_ERR_MANUAL_PNT_NOT: {
				Toast toast = Toast.makeText(pappPointa, "頂点を作成して下さい", Toast.LENGTH_SHORT);
				toast.show();
				break;
			}
			// Counts circles for jushu 0 and 1 and shows them with the jushu names. Empty jushu
			// are left out.
			case RESULT_ERR_KIJUN: {
				/*
				 * 本数ダイアログを表示する
				 */
				String strHontiText = "";
				for(int index = 0;index < 2;index++) {
					int nSize = m_pApp.GetCoordinateManageArray().GetCoordManage(nShowRetsuIndex).GetCoordMakeManage()[index].GetCoordMakeAuto().GetCircleList().size();
					if(nSize > 0) {
						strHontiText += "樹種:" + m_pApp.GetCalcConfig().GetWoodMaster().get(nShowRetsuIndex).GetWoodData().get(index).GetJushu();
						strHontiText += "　本数:" + nSize + "本";
					}
				}

				JAlertDialog2.showHaiDismiss(pappPointa, "本数表示", strHontiText, null);
				break;
			}
			case RESULT_SUC_MANUAL: {
				// Manual success needs a kijun scale. The pending points are then registered and
				// the calc result screen opens.
				if(m_pApp.GetCoordinateManageArray().GetCoordManage(nShowRetsuIndex).CheckKijunDataByLineOrKeikyuu() == true) {
					pManageArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().RegistEditPnt(pappPointa);  
					ChangeShowEditView(View.INVISIBLE,CCoordinateManualControl.ShowEditStatus.SHOW_EDIT_NONE,lParentId); 
					
					pappPointa.m_axBroad.SelectViewPushBxCube(AxChangeBroad.BR_CALCRESULT);
				}
				else {
					Toast toast = Toast.makeText(pappPointa, "基準スケールを指示してください", Toast.LENGTH_SHORT);
					toast.show();
				}
				
				break;
			}
			case RESULT_SUC_AUTO_CIRCLE:
			case RESULT_SUC_AUTO_AREA: {
				// Auto results also need a kijun scale first.
				if(m_pApp.GetCoordinateManageArray().GetCoordManage(nShowRetsuIndex).CheckKijunDataByLineOrKeikyuu() == false) {
					Toast toast = Toast.makeText(pappPointa, "基準スケールを指示してください", Toast.LENGTH_SHORT);
					toast.show();
					break;
				}

				String strMessage = "";
				String strTitle = "";
				
				
				// Builds one block per jushu. Circle results stop at the first jushu with no
				// circles, so jushu 1 is skipped if jushu 0 is empty.
				for(int index = 0;index < 2;index++) {
					if(pResult == CCoordinateManageArray.ZaisekiCalcResultType.RESULT_SUC_AUTO_CIRCLE) {
						
						int nSize = m_pApp.GetCoordinateManageArray().GetCoordManage(nShowRetsuIndex).GetCoordMakeManage()[index].GetCoordMakeAuto().GetCircleList().size();
						
						if(nSize <= 0) {
							break;
						}
						if(index == 1) {
							strMessage = strMessage + "\n";
							strMessage = strMessage + "\n";
						}
						
						m_pApp.GetCoordinateManageArray().CalcMensekiZaiseki(nShowRetsuIndex);
						
						String.format("%.3f", pManageArray[index].GetCoordMakeAuto().GetTanbokuMenseki());
						String strKanbanTanbokuZaiseki = String.format("%.3f", pManageArray[index].GetCoordMakeAuto().GetTanbokuZaiseki());
						
						// Keikyuu values map to count and volume.
						HashMap ZaisekImp = pManageArray[index].GetCoordMakeAuto().GetHashTanbokuZaiseki();
					
						Object[] ObjArray = ZaisekImp.keySet().toArray();
						// Sorted so lines appear in ascending keikyuu. For key 14 with count 3 and
						// volume 0.123 the line is "径級:14  本数:003本  材積:0.123 ㎥".
						Arrays.sort(ObjArray);
						int HontiToal = 0;
					     
						String strAutoTanbokuZaisekiText = "";
						for(Object keymain : ObjArray) {
							strAutoTanbokuZaisekiText += "\n径級:" + String.format("%2d", keymain);
							
							strAutoTanbokuZaisekiText += "  本数:" + String.format("%03d", ((JDoubleCnt)ZaisekImp.get(keymain)).GetCnt()) + "本";
							
							strAutoTanbokuZaisekiText += "  材積:" + String.format("%.3f", ((JDoubleCnt)ZaisekImp.get(keymain)).getValue()) + " ㎥";
							
							HontiToal += ((JDoubleCnt)ZaisekImp.get(keymain)).GetCnt();
						}
						strTitle = "単木結果";
						
						
						strMessage = strMessage + m_pApp.GetCalcConfig().GetWoodMaster().get(nShowRetsuIndex).GetWoodData().get(index).GetJushu()  + strAutoTanbokuZaisekiText;
						strMessage += "\n合計本数:" + HontiToal + " 本";
						strMessage += "\n合計材積:" + strKanbanTanbokuZaiseki + " ㎥";
					}
					else {

						ArrayList vec = m_pApp.GetCalcConfig().GetWoodMaster();
						boolean bSplit = m_pApp.GetCalcConfig().GetRateSplitMode();
						
						// An area block is skipped when there is no outline in normal mode, or no
						// positive split rate in split mode.
						int nCount = m_pApp.GetCoordinateManageArray().GetCoordManage(nShowRetsuIndex).GetCoordMakeManage()[index].GetCoordMakeAuto().GetPntGaishuu().size();
						double dsplit = ((CWoodMaster)vec.get(nShowRetsuIndex)).GetWoodData().get(index).GetRateSplit();
						if( ((nCount <= 0) && (bSplit == false)) || ((bSplit == true) && (dsplit <= 0))) {
							break;
						}
						if(index == 1) {
							strMessage = strMessage + "\n";
							strMessage = strMessage + "\n";
						}
						
						m_pApp.GetCoordinateManageArray().CalcMensekiZaiseki(nShowRetsuIndex);
						String strGaishuuMenseki  = String.format("%.3f", pManageArray[index].GetCoordMakeAuto().GetGaishuuMenseki());
						String strGaishuuZaiseki = String.format("%.3f", pManageArray[index].GetCoordMakeAuto().GetGaishuuZaiseki());
						
						String strZaicho = String.format("%.2f", m_pApp.GetCalcConfig().GetWoodMaster().get(nShowRetsuIndex).GetWoodData().get(index).GetZaichou());
						String strKuugeki = String.format("%.3f", m_pApp.GetCalcConfig().GetWoodMaster().get(nShowRetsuIndex).GetWoodData().get(index).GetKuugeki());
								
						// The shown formula repeats the inputs: area, zaichou and kuugeki, with 3,
						// 2 and 3 decimals.
						strMessage = strMessage + m_pApp.GetCalcConfig().GetWoodMaster().get(nShowRetsuIndex).GetWoodData().get(index).GetJushu()  + 
					 		"\n面積:" + strGaishuuMenseki + " ㎡" +
									"\n材積:" + strGaishuuZaiseki + " ㎥" + 
									"\n( 面積(" + strGaishuuMenseki + ") * 材長(" + strZaicho +") * 空隙(" + strKuugeki + ") )";

						strTitle = "外周結果";
					}
				}
				
				JAlertDialog2.showHaiDismiss(pappPointa,strTitle,strMessage,new Dismiss2() {
							@Override
							public void DissmasFunction(Bundle bundle, boolean bIsOKAction) {
							}
						} 
						);
				break;
			}
			default:
				break;
			}

		}
		else if(LayoutId == R.id.dr_EditPnt) {
			//"編集"を押したとき
			m_pApp.GetCoordinateManageArray().SetInitEditPntStatus();
			// Manual editing needs a finished base line.
			if(m_pApp.GetCoordinateManageArray().GetMakeType() == CCoordinateManageArray.VertexMakeType.MAKETYPE_MANUAL) {
				if(pManageArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().CheckBaseLineData() == false) {
					Toast toast = Toast.makeText(pappPointa, "下底線を作成して下さい", Toast.LENGTH_SHORT);
					toast.show();
					return;
				}
				Btn = (Button)findViewById(R.id.dr_EditPnt);
				

				// The edit button label carries the state: the plain label starts editing (6 and
				// the modeless editor), and the space-padded label set by 6 finishes it.
				if(Btn.getText()=="編集") {//"編集"を押される前のStatus
					/*
					 * 下部メニューを消す
					 */
					findViewById(R.id.btn_Big).setVisibility(View.GONE);
					findViewById(R.id.btn_Small).setVisibility(View.GONE);
					findViewById(R.id.Seek_CircleEditSize).setVisibility(View.GONE);
					
					UpdateMenuBtnStatus(6);//vecEdit用のView
					
					
					ShowModelessByVecEdit();
				}  
				else if(Btn.getText()==" 編集 ") {//"編集"を押した後のStatus
					//"編集完了"が押された
					pManageArray[AppPh21Application.GetEditJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().RegistEditPnt(pappPointa);
					
					// Pending points were registered on the edit jushu entry before code 5 closes
					// editing.
					UpdateMenuBtnStatus(5);	//vecEdit用のViewを通常に戻す。 
					
					ChangeShowEditView(View.INVISIBLE,CCoordinateManualControl.ShowEditStatus.SHOW_EDIT_NONE,lParentId);
					if(m_apexInfo != null) {
						m_apexInfo.CloseVecEdit();
					}
					
				}
			}
			else if(m_pApp.GetCoordinateManageArray().GetMakeType() == CCoordinateManageArray.VertexMakeType.MAKETYPE_AUTO_GAISHUU) {
				
				// Entering or leaving auto edit clears the held deleted circle, so btn_Delete
				// cannot restore a circle from an earlier session.
				pManageArray[AppPh21Application.GetEditJushuIndex()].GetCoordMakeAuto().ClearDelUndoCircle();
				
				Btn = (Button)findViewById(R.id.dr_EditPnt);
				
				
				// Starting auto edit clears all outlines, because editing circles invalidates
				// them.
				if(Btn.getText()=="編集") {//"編集"を押される前のStatus
					m_pApp.GetCoordinateManageArray().ClearGaishuuAllData();
					m_pApp.GetDrawManage().BufferMapTRANSPARENT();
					pappPointa.GetDrawingView().DrawAutoByCircleOrGaishuu();
					UpdateMenuBtnStatus(6);	//vecEdit用のView
					
					
					ShowModelessByVecEdit();
				}
				else if(Btn.getText()==" 編集 ") {//"編集"を押した後のStatus
					pManageArray[AppPh21Application.GetEditJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().RegistEditPnt(pappPointa);
					
					UpdateMenuBtnStatus(5);//vecEdit用のViewを通常に戻す。  
					if(m_apexInfo != null) {
						m_apexInfo.CloseVecEdit();
					}
					
				}
			} 
			
			UpdateVisibleByOpenCVOptionMenu(false);			
		}
		else if(LayoutId == R.id.dr_draw_AllDelete) {
			String msg = "";
			// An active operation adds a warning to the confirmation message, chosen by mode.
			if(pManageArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode() != CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE){
				switch (pManageArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode()) {
				case DRAW_MODE_BASELINE:
				case DRAW_MODE_TAKAKU: {
					msg = "頂点作成中です。\r\n頂点作成を終了して";
					break;
					}
				case DRAW_MODE_EDIT:
				case DRAW_MODE_AUTO_EDIT_ADD:
				case DRAW_MODE_AUTO_EDIT_DELETE:
				case DRAW_MODE_FREE:{
					msg = "編集中です。\r\n編集を終了して";
					break;
					}
				default:
					break;
				}
			}
			// The confirmation always ends with the full-delete question.
			msg += "全削除を行ないますか?";
			JAlertDialog2.showMessageType2Dismiss(pappPointa,
					"全削除確認",
					msg,
					"はい", "いいえ",
					new Dismiss2() {
						@Override
						public void DissmasFunction(Bundle bundle, boolean bIsOKAction) {
							if (bundle != null) { 
								if (bundle.getBoolean("result")) {
									/*
									 * 頂点データをクリアする
									 */
									int nRetsuIndex = m_pApp.GetDrawManage().GetShowRetsuIndex();
									// The shown row is read again inside the callback, because it
									// may have changed while the dialog was open.
									CCoordMakeManage[] pManufust = m_pApp.GetCoordinateManageArray().GetCoordManage(nRetsuIndex).GetCoordMakeManage();
									if(m_pApp.GetCoordinateManageArray().GetMakeType() == CCoordinateManageArray.VertexMakeType.MAKETYPE_MANUAL) {
										// Both jushu entries are reset and put in base-line mode,
										// so the next tap starts a new base line.
										pManufust[0].GetCoordMakeManual().SetInitialize();
										pManufust[1].GetCoordMakeManual().SetInitialize();
										
										CCoordinateManualControl pManualContoroll = pManufust[0].GetCoordMakeManual().GetCoordManualContoroll();
										pManualContoroll.SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_BASELINE);
										pManufust[1].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_BASELINE);
										pappPointa.BackDrawMode();
									}
									else if(m_pApp.GetCoordinateManageArray().GetMakeType() == CCoordinateManageArray.VertexMakeType.MAKETYPE_AUTO_GAISHUU){
										
										pManufust[0].GetCoordMakeAuto().SetInitialize();
										pManufust[1].GetCoordMakeAuto().SetInitialize();
										
										pappPointa.BackDrawMode();
									}
									//樹種分割点のクリア
									m_pApp.GetCoordinateManageArray().GetCoordManage(nRetsuIndex).SetInitJushuSplitPnt();
									// Code 7 resets labels; the data was already cleared above.
									UpdateMenuBtnStatus(7);
									
									if(pappPointa.m_axBroad.GetDrawView() != null) {
										
										m_pApp.GetDrawManage().BufferMapTRANSPARENT();
										pappPointa.GetDrawingView().invalidate();
									}
									
									UpdateVisibleByOpenCVOptionMenu(false);			
								}

							}
						}
					}
			);
		}

		else if(LayoutId == R.id.dr_baseLineTwoPnt) {
			/*
			 * 基準スケール指定
			 */
			
			if(m_pApp.GetCalcConfig().GetKijunType() == R.id.radioKeikyuuUI ||
				m_pApp.GetCalcConfig().GetKijunType() == 1) {
				// Keikyuu mode needs circles in jushu 0.
				if(m_pApp.GetCoordinateManageArray().GetCoordManage(nShowRetsuIndex).GetCoordMakeManage()[0].GetCoordMakeAuto().GetCircleList().size() <= 0) {
					Toast toast = Toast.makeText(pappPointa, "単木認識を行ってください", Toast.LENGTH_SHORT);
					toast.show();
					return;
				}
				
				// Existing outlines are cleared before the keikyuu choice, since they depend on
				// the kijun scale.
				if(m_pApp.GetCoordinateManageArray().GetCoordManage(nShowRetsuIndex).GetCoordMakeManage()[0].GetCoordMakeAuto().GetPntGaishuu().size() > 0) {
					/*
					 * 外周線を消す
					 */
					m_pApp.GetCoordinateManageArray().ClearGaishuuRetsuData(nShowRetsuIndex);
					m_pApp.GetDrawManage().BufferMapTRANSPARENT();
					pappPointa.GetDrawingView().DrawAutoByCircleOrGaishuu();
					pappPointa.GetBaseViewRaster().invalidate2();
				}
					
				// 12 starts the keikyuu choice and 13 ends it when any draw mode is active.
				LayoutNo = 12;
				if( pManageArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode() != CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE ) {
					LayoutNo++;
				}
	
				UpdateMenuBtnStatus(LayoutNo); 
			}
			else {
				// Kijun line mode: 8 starts drawing, 9 ends it.
				if(pManageArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode() == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE) {//"基準スケール"を指示する前のStatus
					UpdateMenuBtnStatus(8);                        	
					
				}
				else {//"基準スケール"を指示後の状態
					UpdateMenuBtnStatus(9);
				}
			}
		}
		else if(LayoutId == R.id.btn_CircleMinMax_Finish) {
			NextCircleMinMaxFanc();
		}
		else if(LayoutId == R.id.dr_JushuSplit) {
			SetJushuSplitOpe();
		}
		else if(LayoutId == R.id.dr_Debug) {
			// Applies recognition results to the shown row; see OpenCVDebug.
			OpenCVDebug();
		}
		else if(LayoutId == R.id.btn_Anser6) {
			// Answer buttons add buffer entries 5, 6 and 7, and verification buttons add 8 and 9.
			// Answers 6 and 7 also copy verification circles for the shown row.
			m_paCircleNinshikiMaster.AddByougaBuff(5); 
		}
		else if(LayoutId == R.id.btn_Anser7) {
			m_paCircleNinshikiMaster.AddByougaBuff(6); 
			m_pApp.GetCoordinateManageArray().GetCoordManage(nShowRetsuIndex).GetVerification().CopyVerificationCircle();
		}
		else if(LayoutId == R.id.btn_Anser8) {
			m_paCircleNinshikiMaster.AddByougaBuff(7); 
			m_pApp.GetCoordinateManageArray().GetCoordManage(nShowRetsuIndex).GetVerification().CopyVerificationCircle();
		}
		else if(LayoutId == R.id.btn_Verfication1) {
			m_paCircleNinshikiMaster.AddByougaBuff(8);
		} 
		else if(LayoutId == R.id.btn_Verfication2) {
			m_paCircleNinshikiMaster.AddByougaBuff(9); 
		}

	}




	@Override
	//スピナー選択
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Changes the shown row. The first unfocused call is ignored, and a pick during a draw
		// operation or of an unused row is reverted.
		int id1 = 0;
	    Spinner spin;
		spin =(Spinner)parent;
		//フォーカスの無い初回呼び出しは無視する
		if(! spin.isFocusable()){
			spin.setFocusable(true);
			return;
		}

		// 描画操作モード中なら選択を元に戻す
		if (m_pApp.GetCoordinateManageArray().GetCoordManage(m_pApp.GetDrawManage().GetShowRetsuIndex()).GetCoordMakeManage()[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode() != CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE){
			// Reverting to the shown row keeps the spinner and the data in step while an operation
			// is active.
			spin.setSelection(m_pApp.GetDrawManage().GetShowRetsuIndex());
			return;
		}
		id1 = spin.getId();
		if( id1 == R.id.Spin_Retsu){ //列スピナー

			CWoodMaster mst= m_pApp.GetCalcConfig().GetWoodMaster().get(position);

			//使用flgがオンか
			if(!mst.GetUseFlg()){
				// Rows are numbered from 1 in the message, so position 2 shows as row 3.
				Toast.makeText(pappPointa, (position+1) + "列目の使用FlgをOnにして下さい" , Toast.LENGTH_SHORT).show();
				spin.setSelection(m_pApp.GetDrawManage().GetShowRetsuIndex());
				return;
			}
	        // The shown row is set first, because the load and redraw below read it. The last-used
	        // view id is cleared so CreateRasterByLoadPic runs none of its dialog-return branches.
	        m_pApp.GetDrawManage().SetShowRetsuIndex(position);

		    //用済みのBackUpViewDataを抹殺する
		    pappPointa.m_axBroad.ClearUsedBackUpViewID();
		    ////////////////////////
		    //背景画像read、zoom、column選択index再設定作業
		    CreateRasterByLoadPic();	//コピーバック　＜column index>  [画像read]

		    //幾何
		    DrawMakeGaishuuData();

		    pappPointa.GetBaseViewRaster().invalidate2(); //canvas再描画

			this.UpdateResistBtnColor();
		}

		return;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// Runs the base class layout first, then the automatic resize for the new bounds.
		super.onLayout(changed, left, top, right, bottom);
		this.LayoutAutoResizeing(); //レイアウト変わり発生時の自動再設定
	}

	@Override
	//スピナー選択無し
	public void onNothingSelected(AdapterView<?> arg0) {
		return;
	}

	@Override
	//シークバー動かしたら
	public void onProgressChanged(SeekBar sbar, int arg1, boolean arg2) {
	    int id1;
	    int progr = 10;

		//フォーカスの無い初回呼び出しは無視する
		if(! sbar.isFocusable()){
			sbar.setFocusable(true);
			return;
		}

		// The value is clamped to at least 10. For example, progress 7 becomes 10.
		id1= sbar.getId();
		//カウンタ設定
		progr = sbar.getProgress();
		if(progr<=10){
			progr = 10;
		} else {
			progr = sbar.getProgress();
		}

	    int index = m_pApp.GetDrawManage().GetShowRetsuIndex();

		CCoordinateManage cm = m_pApp.GetCoordinateManageArray().GetCoordManage(m_pApp.GetDrawManage().GetShowRetsuIndex());
		CCoordMakeManage[] shra = cm.GetCoordMakeManage();

		// The circle-size bar sets the min or max detection radius, chosen by the draw mode of the
		// show jushu entry.
		if(id1 ==  R.id.Seek_CircleSize){ //丸サイズ変更

			CCoordinateManualControl.DrawModeStatus type = shra[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode();
			if(type == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_CIRCLE_MIN)	{ //小丸
				shra[AppPh21Application.GetShowJushuIndex()].GetCoordMakeAuto().GetOpenCVParameter().SetCircleMinRadius(progr);
			} else if(type == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_CIRCLE_MAX)	{ //大丸
				shra[AppPh21Application.GetShowJushuIndex()].GetCoordMakeAuto().GetOpenCVParameter().SetCircleMaxRadius(progr);
			}

		} else if(id1 ==  R.id.Seek_CircleEditSize){

			//選択点index取得
			int pntindex = shra[AppPh21Application.GetEditJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetEditPntIndex();
			// The edit-size bar changes the selected circle of the edit jushu entry. With no
			// selection (-1) only the redraw runs.
			JDCircleKeikyuu pntrc = null;
			// The radius is set straight from the clamped progress; the neighbour list fetched
			// next is not used in the result.
			if(pntindex != -1){ //選択点なし以外

				//選択点
				pntrc = shra[AppPh21Application.GetEditJushuIndex()].GetCoordMakeAuto().GetCircleList().get(pntindex);

				JFPoint pnt  = new JFPoint((float)pntrc.x,(float)pntrc.y);

				//直径最大最小
				JDCircle cc =  shra[AppPh21Application.GetShowJushuIndex()].GetCoordMakeAuto().GetOpenCVParameter().GetCircleMinData();
				JDCircle cc2 =  shra[AppPh21Application.GetShowJushuIndex()].GetCoordMakeAuto().GetOpenCVParameter().GetCircleMaxData();
				double minsize = cc.radius;
				double maxsize = cc2.radius;

				//最小最大区分なし
				pntrc.radius = progr; //カウンター入れ

				//隣接円の距離を取る
				ArrayList<JCircleSearch> ary =  cm.GetRinsetsuCircleRadius(
						pnt, AppPh21Application.GetEditJushuIndex(),pntindex, false);

				double dis = Double.MAX_VALUE;
				int sz = ary.size();
				if(sz>0){
					dis = ary.get(0).GetMinDis();
				}
				for(int i=1;i<sz;i++){
					//距離
					if(dis < ary.get(i).GetMinDis()){
						dis = ary.get(i).GetMinDis();
					}
				}

				// A second clamp to 10. The circle's keikyuu is then recalculated with the row
				// index and point index, and the circles are redrawn.
				if(pntrc.radius<10){ //半径の下限は10
					pntrc.radius = 10;
				}

				//ポイントデータ再設定
				shra[AppPh21Application.GetEditJushuIndex()].GetCoordMakeAuto().UpdateCircleKeikyuuData(index, pntindex, true);
				//Draw　再描画
				this.pappPointa.GetDrawingView().DrawAutoByCircleOrGaishuu();


			}
		}
		// Runs after every accepted change, including ones that changed nothing.
		pappPointa.GetBaseViewRaster().invalidate2(); //canvas再描画

	}

	@Override
	//シークバータッチ開始
	public void onStartTrackingTouch(SeekBar arg0) {
		//何もせず
	}

	@Override
	//シークバータッチ終了
	public void onStopTrackingTouch(SeekBar sbar) {

		if(sbar.getId() == R.id.Seek_CircleEditSize){

			//index取得
			m_pApp.GetCoordinateManageArray().GetCoordManage(m_pApp.GetDrawManage().GetShowRetsuIndex()).GetCoordMakeManage()
					[AppPh21Application.GetEditJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetEditPntIndex();

		}

	}




	/**
	 * Press and release handler for the move, size and action buttons. ACTION_DOWN does one step
	 * and arms the long-press timers. ACTION_UP runs the action buttons, and ACTION_CANCEL only
	 * stops timers. It always returns false, so the button's own touch handling still runs.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		int idx = m_pApp.GetDrawManage().GetShowRetsuIndex();
		CCoordMakeManage[] pMakeManage = m_pApp
				.GetCoordinateManageArray().GetCoordManage(idx)
				.GetCoordMakeManage();
		// Read before the action branch; only Big and Small use it.
		int nEditPnt = pMakeManage[AppPh21Application.GetEditJushuIndex()]
				.GetCoordMakeManual().GetCoordManualContoroll().GetEditPntIndex();

		// ボタンを押したとき
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Stored for the timer callback, which repeats the action of this view.
			m_nEventId = v.getId();
			// A press moves vertices 1 unit; the long-press timer then moves them 5 units per
			// event.
			if (m_nEventId == R.id.btn_up) {
				pMakeManage[AppPh21Application.GetEditJushuIndex()]
						.GetCoordMakeManual()
						.GetCoordManualContoroll()
						.AppDataMove(
								CCoordinateManualControl.VertexMoveType.MOVE_TYPE_UPDOWN.getInt(),
								new JFPoint(0, -1),
								pappPointa, pMakeManage[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode() );
			} else if (m_nEventId == R.id.btn_Left) {
				pMakeManage[AppPh21Application.GetEditJushuIndex()]
						.GetCoordMakeManual()
						.GetCoordManualContoroll()
						.AppDataMove(
								CCoordinateManualControl.VertexMoveType.MOVE_TYPE_LEFTRIGHT.getInt(),
								new JFPoint(-1, 0),
								pappPointa, pMakeManage[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode() );
			} else if (m_nEventId == R.id.btn_Right) {
				pMakeManage[AppPh21Application.GetEditJushuIndex()]
						.GetCoordMakeManual()
						.GetCoordManualContoroll()
						.AppDataMove(
								CCoordinateManualControl.VertexMoveType.MOVE_TYPE_LEFTRIGHT.getInt(),
								new JFPoint(1, 0),
								pappPointa, pMakeManage[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode() );
			} else if (m_nEventId == R.id.btn_down) {
				pMakeManage[AppPh21Application.GetEditJushuIndex()]
						.GetCoordMakeManual()
						.GetCoordManualContoroll()
						.AppDataMove(
								CCoordinateManualControl.VertexMoveType.MOVE_TYPE_UPDOWN.getInt(),
								new JFPoint(0, 1),
								pappPointa, pMakeManage[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode() );
			} else if (m_nEventId == R.id.btn_up_Circle) {
				// Circle-move buttons shift by 1 unit and redraw at once.
				JDPoint dz = new JDPoint( 0, -1 );
				MoveCircleByKijunKeikyuuOther( dz );
				pappPointa.GetBaseViewRaster().invalidate2();
			} else if (m_nEventId == R.id.btn_Left_Circle) {
				JDPoint dz = new JDPoint( -1, 0 );
				MoveCircleByKijunKeikyuuOther( dz );
				pappPointa.GetBaseViewRaster().invalidate2();
			} else if (m_nEventId == R.id.btn_Right_Circle) {
				JDPoint dz = new JDPoint( 1, 0 );
				MoveCircleByKijunKeikyuuOther( dz );
				pappPointa.GetBaseViewRaster().invalidate2();
			} else if (m_nEventId == R.id.btn_down_Circle) {
				JDPoint dz = new JDPoint( 0, 1 );
				MoveCircleByKijunKeikyuuOther( dz );
				pappPointa.GetBaseViewRaster().invalidate2();
			} else if (m_nEventId == R.id.btn_Big || m_nEventId == R.id.btn_Small) {
				// 編集中の円の径級を一段階上下させ、その半径をシークバーに反映
				if (nEditPnt >= 0) {
					// Same keikyuu step as the timer branch. One step per press happens only when
					// a point is selected.
					double radius = pMakeManage[AppPh21Application.GetEditJushuIndex()]
							.GetCoordMakeAuto().GetCircleList().get(nEditPnt).radius;
					int nKeikyuu = m_pApp.GetCoordinateManageArray().GetCoordManage(idx).CalcKeikyuuByRadius(radius);
					CDNZDataMaster.KeikyuuResultType type = (m_nEventId == R.id.btn_Big)
							? CDNZDataMaster.KeikyuuResultType.KEIKYUU_BIG
							: CDNZDataMaster.KeikyuuResultType.KEIKYUU_SMALL;
					double dKeikyuu = pappPointa.GetDNZMaster().GetKeikyuuUpDown(nKeikyuu, type);
					int nRadius = m_pApp.GetCoordinateManageArray().GetCoordManage(idx).CalcRadiusByKeikyuu(dKeikyuu);
					SetSeekBarPos(true, R.id.Seek_CircleEditSize, nRadius);
				}
			} else if (m_nEventId == R.id.btn_BigByCircle) {
				// ±2 on the min or max detection radius inside the 6 to 150 bounds of
				// ChangeCircleSizeOpe.
				ChangeCircleSizeOpe(2.0);
				pappPointa.GetBaseViewRaster().invalidate2();
			} else if (m_nEventId == R.id.btn_SmallByCircle) {
				ChangeCircleSizeOpe(-2.0);
				pappPointa.GetBaseViewRaster().invalidate2();
			}
		// 長押し判定用タイマー開始
		m_TimerSupport.SetTimer(DEFINE_TIMER_CHK_KOBETUZOKU1, 30 );
		// Both timers are armed on every press. Event 101 sets long-press status, and event 100
		// then does the repeated steps.
		m_TimerSupport.SetTimer(DEFINE_AUTO_SAVE, 300 );

		}

		else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
			// Cancel only stops timers and long press. No action runs and no redraw happens.
			m_TimerSupport.clear();
			m_nLongTouchStatus = 0;
		}
		// ボタンをはなしたとき
		else if (event.getAction() == MotionEvent.ACTION_UP) {

				// Release stops timers before anything else, so a held step does not continue
				// after the finger lifts.
				int id = v.getId();
				m_TimerSupport.clear();//タッチするたびにクリア
				m_nLongTouchStatus = 0;//UpもDownと同じnone
				// Confirm registers the edit jushu entry's pending points, closes editing with
				// code 5 and hides the edit panel.
				if (id == R.id.btn_yes) {
					// 編集中のデータを確定する
					pMakeManage[AppPh21Application.GetEditJushuIndex()]
							.GetCoordMakeManual().GetCoordManualContoroll()
							.RegistEditPnt(pappPointa);
					UpdateMenuBtnStatus(5);
					ChangeShowEditView(
							View.INVISIBLE,
							CCoordinateManualControl.ShowEditStatus.SHOW_EDIT_NONE,
							R.id.Linear_EditViewParent);
					return false;
				} else if (id == R.id.btn_Choice) //選択ボタンを押したとき
				{
					// Select clears the current selection. Manual enters EDIT and code 6, and auto
					// enters move editing.
					m_pApp.GetCoordinateManageArray().SetInitEditPntStatus();//編集点の保留解除
					if (m_pApp.GetCoordinateManageArray().GetMakeType() == CCoordinateManageArray.VertexMakeType.MAKETYPE_MANUAL) {
						pMakeManage[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual()
								.GetCoordManualContoroll()
								.SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_EDIT);
						UpdateMenuBtnStatus(6);
					} else if (m_pApp.GetCoordinateManageArray().GetMakeType() == CCoordinateManageArray.VertexMakeType.MAKETYPE_AUTO_GAISHUU) {
						pMakeManage[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AUTO_EDIT_MOVE);
					}

				} else if (id == R.id.btn_Add) {
					// Add registers pending points first. Manual uses code 10 to set the draw
					// flag, and auto only changes the mode.
					if (m_pApp.GetCoordinateManageArray().GetMakeType() == CCoordinateManageArray.VertexMakeType.MAKETYPE_MANUAL) {
						pMakeManage[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual()
								.GetCoordManualContoroll()
								.RegistEditPnt(pappPointa);
						pMakeManage[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual()
								.GetCoordManualContoroll()
								.SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_MANUAL_ADD);
						UpdateMenuBtnStatus(10);
					}else if (m_pApp.GetCoordinateManageArray().GetMakeType() == CCoordinateManageArray.VertexMakeType.MAKETYPE_AUTO_GAISHUU) {
						pMakeManage[AppPh21Application.GetEditJushuIndex()].GetCoordMakeManual()
								.GetCoordManualContoroll()
								.RegistEditPnt(pappPointa);
						pMakeManage[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().
								SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AUTO_EDIT_ADD);
					}

				} else if (id == R.id.btn_Delete) {
					// Delete in manual registers pending points and enters delete mode.
					// AppDataDelete then acts on the selection.
					if (m_pApp.GetCoordinateManageArray().GetMakeType() == CCoordinateManageArray.VertexMakeType.MAKETYPE_MANUAL) {
						pMakeManage[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().RegistEditPnt(pappPointa);
						pMakeManage[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll()
								.SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAQ_MODE_MANUAL_DELETE);

					}else if (m_pApp.GetCoordinateManageArray().GetMakeType() == CCoordinateManageArray.VertexMakeType.MAKETYPE_AUTO_GAISHUU) {
							// In auto mode, a held deleted circle is put back at its saved index.
							// ArrayList.add throws if that index is larger than the current list
							// size. Only when nothing is held does the button enter delete mode;
							// the undo slot is cleared in both cases.
							if (pMakeManage[AppPh21Application.GetEditJushuIndex()]
									.GetCoordMakeAuto().GetDelUndoCircle().GetDelUndoCircle() != null) {
								pMakeManage[AppPh21Application.GetEditJushuIndex()].GetCoordMakeAuto().GetCircleList()
										.add(pMakeManage[AppPh21Application.GetEditJushuIndex()].GetCoordMakeAuto()
												.GetDelUndoCircle().GetIndex(), pMakeManage[AppPh21Application.GetEditJushuIndex()]
												.GetCoordMakeAuto().GetDelUndoCircle().GetDelUndoCircle());
								pMakeManage[AppPh21Application.GetEditJushuIndex()].GetCoordMakeAuto().ClearDelUndoCircle();

						}else{
							pMakeManage[AppPh21Application.GetEditJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().RegistEditPnt( pappPointa );
							pMakeManage[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeMode( CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AUTO_EDIT_DELETE );

							pMakeManage[AppPh21Application.GetEditJushuIndex()].GetCoordMakeAuto().ClearDelUndoCircle();
						}
					}
				}
				else if( id == R.id.btn_IkkatsuBig || id == R.id.btn_IkkatsuSmall ) {
					// Bulk resize needs circles in jushu 0, a non-manual mode and a kijun scale.
					if (pMakeManage[0].GetCoordMakeAuto().GetCircleList().size() == 0) {
						return false;
					}
					if (m_pApp.GetCoordinateManageArray().GetMakeType() == CCoordinateManageArray.VertexMakeType.MAKETYPE_MANUAL ) {
						return false;
					}

					if( !m_pApp.GetCoordinateManageArray().GetCoordManage( idx ).CheckKijunDataByLineOrKeikyuu() ){
						Toast.makeText(pappPointa, "基準スケールを指示してください", Toast.LENGTH_SHORT).show();
						return false;
					}
					// Changes every circle in jushu 0 and 1 and then recalculates keikyuu for all
					// circles with -1.
					for( int idEdit = 0 ; idEdit < 2 ; idEdit++ ){
						ArrayList<JDCircleKeikyuu> pCircle = pMakeManage[idEdit].GetCoordMakeAuto().GetCircleList();
						// The step is half of the distance rate at 1.0 divided by 100. For
						// example, a rate of 20 gives 0.2, then 0.1 per press.
						double dwTapDistance = m_pApp.GetCoordinateManageArray().GetCoordManage( idx ).CalcKijunDistansRateByStantionHeight( 1.0 ) / 100.0;
						dwTapDistance = dwTapDistance/2.0;
						Iterator<JDCircleKeikyuu> itCircle = pCircle.iterator();
						while( itCircle.hasNext() ){
							JDCircleKeikyuu wkCircle = itCircle.next();
							if( id == R.id.btn_IkkatsuBig ){
								wkCircle.radius = wkCircle.radius + dwTapDistance;
							}else{
								wkCircle.radius = wkCircle.radius - dwTapDistance;
							}
						}
						pMakeManage[idEdit].GetCoordMakeAuto().UpdateCircleKeikyuuData(idx,-1 ,true);
					}
					// The outline no longer fits the resized circles and is cleared.
					if( m_pApp.GetCoordinateManageArray().GetCoordManage( idx ).GetCoordMakeManage()[0].GetCoordMakeAuto().GetPntGaishuu().size() > 0 ){
						m_pApp.GetCoordinateManageArray().ClearGaishuuRetsuData( idx );
					}
					m_pApp.GetDrawManage().BufferMapTRANSPARENT();
					pappPointa.GetDrawingView().DrawAutoByCircleOrGaishuu();
				}
			else {
					// Releases of move and size buttons return here without a redraw; their step
					// was already drawn on press.
					return false;
				}
			pappPointa.GetBaseViewRaster().invalidate2();
		}
		// Touches are never consumed here, whatever the action.
		return false;
	}

	/**
	 * Holds the optional modeless vertex editor. A null editor means none is shown.
	 */
	public static class JMiniApexInfoWnd {

		private ModelessOfVecEdit m_pVecEditInfo = null;

		/**
		 * Removes the editor view and sets the holder to null in finally, even if removal throws.
		 * Calling it with no editor does nothing.
		 */
		public void CloseVecEdit() {
			if (GetVecEditInfo() == null) {
				return;
			} else {
				try {
					if (GetVecEditInfo() != null) {
						GetVecEditInfo().removeView();
					}
				} catch (Throwable e) {
					AppData.SCH2(e.toString());
				} finally {
					SetVecEditInfo(null);
				}
			}
		}
		public ModelessOfVecEdit GetVecEditInfo() {
			return m_pVecEditInfo;
		}
		public void SetVecEditInfo(ModelessOfVecEdit info) {
			m_pVecEditInfo = info;
		}
		public void SetZokuseiDataMaster() {
			if (m_pVecEditInfo != null)
				m_pVecEditInfo.SetZokuseiData();
		}

		/**
		 * Reports only whether an editor object is held, not whether its view is on screen.
		 */
		public boolean isVisibleModeress() {
			if (m_pVecEditInfo == null) {
				return false;
			}
			return true;
		}

		/**
		 * Returns true when no editor is held; otherwise it returns the removeView result.
		 * Attribute data is set once more before the holder is nulled. If removal throws, ret
		 * stays true.
		 */
		public boolean clearApexInfo() {
			if (m_pVecEditInfo == null) {//初期化時nullになっているため
				return true;
			}
			boolean ret = true;
			try {
				 if(m_pVecEditInfo != null ){
					 ret = m_pVecEditInfo.removeView();
				 }
			}
			catch( Throwable e ){
				AppData.SCH2(e.toString());
			}finally {
				// Runs even after a throwable from removeView, so the holder always ends up null.
				if (m_pVecEditInfo != null) {
					m_pVecEditInfo.SetZokuseiData();
					m_pVecEditInfo = null;
				}
			}
			return ret;
		}
	};


}
