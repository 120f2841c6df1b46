/*
 * Runs a floating edit panel for the vertices and circles of the shown column's coordinate data.
 * Four buttons react to clicks; Add, Choice, Delete and Free register the edit point and switch
 * the draw operation mode to match the current make type. Enlarge, shrink and the four arrows
 * react to touch. Pressing one does a single step at once and starts two timers; once the slower
 * one fires, each firing of the faster one repeats the step in larger units. The touch handler and
 * the timer callback share m_nEventId and m_nLongTouchStatus, and releasing the button stops the
 * repeat.
 */
package torvodor.maruta.modelessdlg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import torvodor.maruta.ActFreedPictActivity;
import torvodor.maruta.AppPh21Application;
import torvodor.maruta.R;
import torvodor.maruta.base.AppData;
import torvodor.maruta.base.OntimerInterface;
import torvodor.maruta.base.primitiv.JDCircleKeikyuu;
import torvodor.maruta.base.primitiv.JFPoint;
import torvodor.maruta.data.CCoordMakeManage;
import torvodor.maruta.data.CCoordinateManageArray;
import torvodor.maruta.data.CCoordinateManualControl;
import torvodor.maruta.data.CDNZDataMaster;

//頂点・円の編集用モードレスダイアログ
public class ModelessOfVecEdit extends JModelessLinkLayout
	implements android.view.View.OnClickListener, 
	android.widget.CompoundButton.OnCheckedChangeListener,
	android.view.View.OnTouchListener
{
	/**
	 * Application object through which every handler reaches the draw manager and the coordinate
	 * manager array.
	 */
	AppPh21Application	m_pApp = null;
	/**
	 * The context given to the constructor, cast to the activity; its handler, main draw window,
	 * drawing view and master data are used throughout, so the panel must be created from that
	 * activity.
	 */
	ActFreedPictActivity	pappPointa = null;

	public ModelessOfVecEdit( AppPh21Application pApp, Context context, android.widget.RelativeLayout linkLayout )
	{
		super(context,linkLayout);
		try {
			
			m_pApp = pApp;
			pappPointa = (ActFreedPictActivity)context;
			LayoutInflater inflater = pappPointa.getLayoutInflater();
			// Inflating with this panel as the root attaches the layout's views to it, which is
			// why the findViewById calls below can run on this.
			inflater.inflate(R.layout.modeless_of_vec_edit_old, this);
			
			View btn =null;
			
			//できるんか、IDで１つリスナーがあればいいのか
			btn = this.findViewById(R.id.btn_Add);
			// Add, Choice, Delete and Free get click listeners because each acts once per press.
			btn.setOnClickListener(this);
			btn = this.findViewById(R.id.btn_Choice);
			btn.setOnClickListener(this);
			btn = this.findViewById(R.id.btn_Delete);
			btn.setOnClickListener(this);
			btn = this.findViewById(R.id.btn_Free);
			btn.setOnClickListener(this);

			//継続系はタッチ系では～とできるんやんけ・・・・
			btn = this.findViewById(R.id.btn_Big);
			// Enlarge, shrink and the arrows get touch listeners instead, so onTouch can see the
			// press and the release and repeat the action while the button is held.
			btn.setOnTouchListener(this);
			btn = this.findViewById(R.id.btn_Small);
			btn.setOnTouchListener(this);
			btn = this.findViewById(R.id.btn_up);
			btn.setOnTouchListener(this);
			btn = this.findViewById(R.id.btn_Left);
			btn.setOnTouchListener(this);
			btn = this.findViewById(R.id.btn_Right);
			btn.setOnTouchListener(this);
			btn = this.findViewById(R.id.btn_down);
			btn.setOnTouchListener(this);

		} catch(Throwable tx) {
		}
	}
	/**
	 * The caller supplies the close behaviour, so this panel never hides or removes itself.
	 */
	public void SetOnItemClickCloseButton( View.OnClickListener l)
	{
		Button btn = (Button)this.findViewById(R.id.CloseButton);
		btn.setOnClickListener(l);
	}

//	中身なし、
	public void SetZokuseiData()
	{

	}///////////end function/////////////////////////

	//削除ボタンの表記を切り替える
	public void UpdateButtonByDelUndo( final boolean bFlg )
	{
		// The label change is posted to the activity's handler, so it runs on that handler's
		// thread whichever thread calls this method; true shows the two-line delete/undo label and
		// false restores the plain delete label.
		pappPointa.m_handler.post(
		new Runnable(){
			public void run()
			{	
				try{
					if(bFlg)
						((Button)ModelessOfVecEdit.this.findViewById(R.id.btn_Delete)).setText("削除\n戻す");
					else
						((Button)ModelessOfVecEdit.this.findViewById(R.id.btn_Delete)).setText("削除");

				}catch(Throwable tx){ tx.toString(); }
			}
		});
	}

//すべてのインターフェースは実装せんとな
@Override
public void onLayoutAfterCall(JModelessBase sender)
{

}

	/**
	 * No button in this panel registers this listener, and the only case breaks straight out, so
	 * no checked change has any effect.
	 */
	@Override
	public void onCheckedChanged(CompoundButton arg0, boolean arg1)
	{
		//チェックが入ったか否かのイベントをとるだけが目的なら、これができます・・・
		switch( arg0.getId() ) {
		case R.id.btn_Add:
			break;
			
		}

	}
	@Override
	public void onClick(View arg0)
	{
		// A click that arrives before the shared click-wait time has passed is dropped, which
		// keeps rapid repeated taps from running these mode changes twice.
		if( AppData.m_cClickWait.IsBeforeClickTime() == false ) {
			return;
		}

		// The column index, its array of make managers and the edit point index are read fresh on
		// every click, so the handler always acts on the column shown now.
		final int nNow = m_pApp.GetDrawManage().GetShowRetsuIndex();
		CCoordMakeManage[]	pAMngs = m_pApp.GetCoordinateManageArray().GetCoordManage(nNow).GetCoordMakeManage();
		// A negative edit point index means no circle is selected; the enlarge and shrink cases
		// test for this before they index the circle list.
		int	nEIndex = pAMngs[AppPh21Application.GetEditJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetEditPntIndex();
		
		switch( arg0.getId() ) {
		case R.id.btn_Add:
		case R.id.btn_Big:
		case R.id.btn_Small:
			// Add, enlarge and shrink need a reference scale, from a line or from a step value,
			// before sizes mean anything; without one the user gets a toast and nothing else
			// happens.
			if(	m_pApp.GetCoordinateManageArray().GetCoordManage(nNow).CheckKijunDataByLineOrKeikyuu() == false ) {
				Toast.makeText(pappPointa, "基準スケールを指示してください", Toast.LENGTH_SHORT).show();
				return;
			}
			break;
		default :	break;
		}

		//削除以外なら
		if( arg0.getId() != R.id.btn_Delete ) {
			//Undoおまけ処理いれる Undoがあるなら・・・(1回分)
			pappPointa.getMainDrawWindow().UpdateDelUndo(false);
			//最後の削除アンドゥが行われているかもしれないので、空ができているかもしれない
			pAMngs[AppPh21Application.GetEditJushuIndex()].GetCoordMakeAuto().ClearDelUndoCircle();

		}

		// Every button except Delete has already reset the delete label and dropped the stored
		// undo circle by this point, so a deleted circle can only be restored by the very next
		// press, and only if that press is Delete.
		switch( arg0.getId() ) {

			case R.id.btn_Add:
				// In manual make type, the point is registered on the manager at the show index,
				// and the menu buttons are updated with status 10. In the outer-contour auto type,
				// the point is registered on the manager at the edit index. In both cases the mode
				// is set on the show index manager. Any other make type does nothing.
				if( m_pApp.GetCoordinateManageArray().GetMakeType() == CCoordinateManageArray.VertexMakeType.MAKETYPE_MANUAL ) {
					//登録処理と追加処理
					pAMngs[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().RegistEditPnt(this.pappPointa);

					pAMngs[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_MANUAL_ADD);

					this.pappPointa.getMainDrawWindow().UpdateMenuBtnStatus( 10 );

				}else if( m_pApp.GetCoordinateManageArray().GetMakeType() == CCoordinateManageArray.VertexMakeType.MAKETYPE_AUTO_GAISHUU ){
					pAMngs[AppPh21Application.GetEditJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().RegistEditPnt(this.pappPointa);

					pAMngs[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AUTO_EDIT_ADD);
				}
				break;
			case R.id.btn_Choice:
				// The edit point selection is reset before entering the move or edit mode, so the
				// next point has to be picked anew.
				m_pApp.GetCoordinateManageArray().SetInitEditPntStatus();//選択登録解除

				if( this.m_pApp.GetCoordinateManageArray().GetMakeType() == CCoordinateManageArray.VertexMakeType.MAKETYPE_MANUAL ) {
					//すぐさまモード変更
					pAMngs[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_EDIT);
					this.pappPointa.getMainDrawWindow().UpdateMenuBtnStatusEditSelector2021( 6 );

				}else if( m_pApp.GetCoordinateManageArray().GetMakeType() == CCoordinateManageArray.VertexMakeType.MAKETYPE_AUTO_GAISHUU ){
					pAMngs[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AUTO_EDIT_MOVE);
				}
				break;
			case R.id.btn_Delete:
				// Manual deletion only registers the point and arms the delete mode; the deletion
				// itself happens later, outside this handler.
				if( this.m_pApp.GetCoordinateManageArray().GetMakeType() == CCoordinateManageArray.VertexMakeType.MAKETYPE_MANUAL ) {
					pAMngs[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().RegistEditPnt(this.pappPointa);
					pAMngs[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAQ_MODE_MANUAL_DELETE);

				}else if( m_pApp.GetCoordinateManageArray().GetMakeType() == CCoordinateManageArray.VertexMakeType.MAKETYPE_AUTO_GAISHUU ){
					//削除アンドゥがあれば円を元の位置へ戻す
					if( pAMngs[AppPh21Application.GetEditJushuIndex()].GetCoordMakeAuto().GetDelUndoCircle().GetDelUndoCircle() != null ) {
						// When an undo circle is stored, it is put back into the circle list at
						// its saved index instead of starting a new deletion. Either way the undo
						// slot is cleared after this branch, so a second press starts a fresh
						// deletion rather than restoring the same circle twice.
						pAMngs[AppPh21Application.GetEditJushuIndex()].GetCoordMakeAuto().GetCircleList().add(
								pAMngs[AppPh21Application.GetEditJushuIndex()].GetCoordMakeAuto().GetDelUndoCircle().GetIndex(),
								pAMngs[AppPh21Application.GetEditJushuIndex()].GetCoordMakeAuto().GetDelUndoCircle().GetDelUndoCircle());
						//再表示
						if( pappPointa.m_axBroad.GetDrawView() != null ) {
							// Redraw happens only when the board has a draw view; without one, the
							// list is still restored but nothing is repainted.
							this.pappPointa.GetDrawingView().DrawAutoByCircleOrGaishuu();
						}
	
						//表記を削除へ戻す
						pappPointa.getMainDrawWindow().UpdateDelUndo(false);
	
					}else {
						pAMngs[AppPh21Application.GetEditJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().RegistEditPnt(this.pappPointa);
	
						pAMngs[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AUTO_EDIT_DELETE);
					}

					//直前の削除アンドゥをクリア
					pAMngs[AppPh21Application.GetEditJushuIndex()].GetCoordMakeAuto().ClearDelUndoCircle();
				}
				break;
			// Free mode is entered whatever the make type, and unlike Add, Choice and Delete it
			// does not check the make type at all.
			case R.id.btn_Free:
				pAMngs[AppPh21Application.GetEditJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().RegistEditPnt(this.pappPointa);

				pAMngs[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_FREE);
				break;

			case R.id.btn_Big:
				// Enlarge and shrink only move the size seek bar and return early, so they skip
				// the invalidate at the end; the circle list itself is not written here.
				if(nEIndex < 0)	return;
				// The selected circle's radius is turned into an integer step value, the master
				// data returns the next larger step, and that step is converted back into a
				// radius. If radius r maps to step k, the seek bar is set to the radius of the
				// step the master returns for k going up.
				double r = pAMngs[AppPh21Application.GetEditJushuIndex()].GetCoordMakeAuto().GetCircleList().get(nEIndex).radius;
				int nKeikyuu = m_pApp.GetCoordinateManageArray().GetCoordManage(nNow).CalcKeikyuuByRadius( r );

				double newKeikyuu = pappPointa.GetDNZMaster().GetKeikyuuUpDown(nKeikyuu, CDNZDataMaster.KeikyuuResultType.KEIKYUU_BIG);
				int newR = m_pApp.GetCoordinateManageArray().GetCoordManage(nNow).CalcRadiusByKeikyuu(newKeikyuu);
				pappPointa.getMainDrawWindow().SetSeekBarPos( true, R.id.Seek_CircleEditSize, newR );

				return;
			case R.id.btn_Small:
				if(nEIndex < 0)	return;
				r = pAMngs[AppPh21Application.GetEditJushuIndex()].GetCoordMakeAuto().GetCircleList().get(nEIndex).radius;
				nKeikyuu = m_pApp.GetCoordinateManageArray().GetCoordManage(nNow).CalcKeikyuuByRadius( r );

				newKeikyuu = pappPointa.GetDNZMaster().GetKeikyuuUpDown(nKeikyuu, CDNZDataMaster.KeikyuuResultType.KEIKYUU_SMALL);
				newR = m_pApp.GetCoordinateManageArray().GetCoordManage(nNow).CalcRadiusByKeikyuu(newKeikyuu);
				pappPointa.getMainDrawWindow().SetSeekBarPos( true, R.id.Seek_CircleEditSize, newR );

				return;

			// Arrow clicks do nothing here, because the arrows have only touch listeners and are
			// moved in onTouch and the timer.
			case R.id.btn_up:
				return;
			case R.id.btn_down:
				return;
			case R.id.btn_Left:
				return;
			case R.id.btn_Right:
				return;
			default:
				return;

		}//end switch

		// Only Add, Choice, Delete and Free get this far, so only they repaint the raster view.
		this.pappPointa.GetBaseViewRaster().invalidate2();

	}//////////////end function/////////////////////////

	/**
	 * Id of the button last pressed down; the timer callback reads it to know which step to
	 * repeat.
	 */
	private int m_nEventId = 0;
	/**
	 * Zero until the timer with id 101 fires, then 1; the repeat timer only acts while this is 1,
	 * and release sets it back to 0.
	 */
	private int m_nLongTouchStatus = 0;
	/**
	 * Timer id whose firings repeat the held button's step.
	 */
	static final int DEFINE_TIMER_CHK_KOBETUZOKU1 = 100;
	/**
	 * Timer id whose firing only arms the repeat by setting the long-touch status to 1.
	 */
	static final int DEFINE_AUTO_SAVE = 101;


	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		final int nNow = m_pApp.GetDrawManage().GetShowRetsuIndex();
		CCoordMakeManage[]	pAMngs = m_pApp.GetCoordinateManageArray().GetCoordManage(nNow).GetCoordMakeManage();
		int	nEIndex = pAMngs[AppPh21Application.GetEditJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetEditPntIndex();

		final int resId = v.getId();
		// Only the down action does work; move events fall through to the final return, so sliding
		// a finger neither steps nor stops the repeat.
		if( event.getAction() == MotionEvent.ACTION_DOWN ) {
			//拡大、縮小で基準スケールが未指示の場合
			if( (resId == R.id.btn_Small || resId == R.id.btn_Big)
				&& (m_pApp.GetCoordinateManageArray().GetCoordManage(nNow).CheckKijunDataByLineOrKeikyuu() == false) ) {
				Toast.makeText(pappPointa, "基準スケールを指示してください", Toast.LENGTH_SHORT).show();
				return false;
			}

			// The pressed id is stored before any step, so the timers started below repeat the
			// same button.
			m_nEventId = resId;

			// A press moves by one unit at once. Up and left pass negative offsets and down and
			// right positive ones, and the mode argument comes from the show index manager while
			// the move runs on the edit index manager.
			if(resId == R.id.btn_up) {
				pAMngs[AppPh21Application.GetEditJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().AppDataMove(
						CCoordinateManualControl.VertexMoveType.MOVE_TYPE_UPDOWN.getInt(), new JFPoint(0, -1), pappPointa, pAMngs[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode());
			}else if(resId == R.id.btn_down) {
				pAMngs[AppPh21Application.GetEditJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().AppDataMove(
						CCoordinateManualControl.VertexMoveType.MOVE_TYPE_UPDOWN.getInt(), new JFPoint(0, 1), pappPointa, pAMngs[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode());
			}else if(resId == R.id.btn_Left) {
				pAMngs[AppPh21Application.GetEditJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().AppDataMove(
						CCoordinateManualControl.VertexMoveType.MOVE_TYPE_LEFTRIGHT.getInt(), new JFPoint(-1, 0), pappPointa, pAMngs[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode());
			}else if(resId == R.id.btn_Right) {
				pAMngs[AppPh21Application.GetEditJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().AppDataMove(
						CCoordinateManualControl.VertexMoveType.MOVE_TYPE_LEFTRIGHT.getInt(), new JFPoint(1, 0), pappPointa, pAMngs[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode());
			}else if(resId == R.id.btn_Big && nEIndex >= 0) {
				double r = pAMngs[AppPh21Application.GetEditJushuIndex()].GetCoordMakeAuto().GetCircleList().get(nEIndex).radius;
				int nKeikyuu = m_pApp.GetCoordinateManageArray().GetCoordManage(nNow).CalcKeikyuuByRadius(r);

				double newKeikyuu = pappPointa.GetDNZMaster().GetKeikyuuUpDown(nKeikyuu, CDNZDataMaster.KeikyuuResultType.KEIKYUU_BIG);
				int newR = m_pApp.GetCoordinateManageArray().GetCoordManage(nNow).CalcRadiusByKeikyuu(newKeikyuu);
				pappPointa.getMainDrawWindow().SetSeekBarPos( true, R.id.Seek_CircleEditSize, newR );
			}else if(resId == R.id.btn_Small && nEIndex >= 0) {
				double r = pAMngs[AppPh21Application.GetEditJushuIndex()].GetCoordMakeAuto().GetCircleList().get(nEIndex).radius;
				int nKeikyuu = m_pApp.GetCoordinateManageArray().GetCoordManage(nNow).CalcKeikyuuByRadius(r);

				double newKeikyuu = pappPointa.GetDNZMaster().GetKeikyuuUpDown(nKeikyuu, CDNZDataMaster.KeikyuuResultType.KEIKYUU_SMALL);
				int newR = m_pApp.GetCoordinateManageArray().GetCoordManage(nNow).CalcRadiusByKeikyuu(newKeikyuu);
				pappPointa.getMainDrawWindow().SetSeekBarPos( true, R.id.Seek_CircleEditSize, newR );
			}//end if

			//そして繰り返しイベントへと・・・
			m_TimerSupport.SetTimer(DEFINE_TIMER_CHK_KOBETUZOKU1, 30);
			// Timer 100 is set with 30 and timer 101 with 300. Until 101 fires, the firings of 100
			// do nothing, so a short tap moves only the single unit from above. If 101 fires and
			// then 100 fires three times, an up press moves 1 + 3 × 5 = 16 units.
			m_TimerSupport.SetTimer(DEFINE_AUTO_SAVE,300);

		}else if( event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL ) {
			// Clearing the timers and the status together ends the repeat, and a later press must
			// wait for timer 101 again.
			m_TimerSupport.clear();
			m_nLongTouchStatus = 0;	//ロングタッチ状態の解除

		}//if

		// Returning false leaves the event to the button's own touch handling, such as its pressed
		// state.
		return false;
	}//end func

	/**
	 * Timer callback that carries the long-press repeat; it returns true for the two known ids and
	 * false for any other.
	 */
	OntimerInterface m_TimerSupport = new OntimerInterface(){//俺様タイマー
		@Override
		public boolean OnTimer( int nTimerCounter )
		{
			switch( nTimerCounter ) {
			case DEFINE_TIMER_CHK_KOBETUZOKU1:
				//長押し中は押されているボタンの処理を繰り返す
				if( m_nLongTouchStatus == 1) {
					// The column and the edit point are read again on every firing, so a repeat
					// follows the column shown now, not the one shown when the press started.
					CCoordMakeManage[]	pAMngs = m_pApp.GetCoordinateManageArray().GetCoordManage(m_pApp.GetDrawManage().GetShowRetsuIndex()).GetCoordMakeManage();
					int	nEIndex = pAMngs[AppPh21Application.GetEditJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetEditPntIndex();

					final int nNow = m_pApp.GetDrawManage().GetShowRetsuIndex();
					// Repeated moves step 5 units per firing instead of the single unit of the
					// first press.
					if( m_nEventId == R.id.btn_up ) {
						pAMngs[AppPh21Application.GetEditJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().AppDataMove(
								CCoordinateManualControl.VertexMoveType.MOVE_TYPE_UPDOWN.getInt(), new JFPoint(0, -5), pappPointa, pAMngs[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode());
					}else if(m_nEventId == R.id.btn_Left) {
						pAMngs[AppPh21Application.GetEditJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().AppDataMove(
								CCoordinateManualControl.VertexMoveType.MOVE_TYPE_LEFTRIGHT.getInt(), new JFPoint(-5, 0), pappPointa, pAMngs[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode());
					}else if(m_nEventId == R.id.btn_Right) {
						pAMngs[AppPh21Application.GetEditJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().AppDataMove(
								CCoordinateManualControl.VertexMoveType.MOVE_TYPE_LEFTRIGHT.getInt(), new JFPoint(5, 0), pappPointa, pAMngs[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode());
					}else if(m_nEventId == R.id.btn_down) {
						pAMngs[AppPh21Application.GetEditJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().AppDataMove(
								CCoordinateManualControl.VertexMoveType.MOVE_TYPE_UPDOWN.getInt(), new JFPoint(0, 5), pappPointa, pAMngs[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode());
					}else if(m_nEventId == R.id.btn_Big) {
						// With no selected circle, enlarge and shrink do nothing on this firing
						// but still report it as handled.
						if(nEIndex < 0)	return true;
						double r = pAMngs[AppPh21Application.GetEditJushuIndex()].GetCoordMakeAuto().GetCircleList().get(nEIndex).radius;
						int nKeikyuu = m_pApp.GetCoordinateManageArray().GetCoordManage(nNow).CalcKeikyuuByRadius(r);
		
						double newKeikyuu = pappPointa.GetDNZMaster().GetKeikyuuUpDown(nKeikyuu, CDNZDataMaster.KeikyuuResultType.KEIKYUU_BIG);
						int newR = m_pApp.GetCoordinateManageArray().GetCoordManage(nNow).CalcRadiusByKeikyuu(newKeikyuu);
						pappPointa.getMainDrawWindow().SetSeekBarPos( true, R.id.Seek_CircleEditSize, newR );
					}else if(m_nEventId == R.id.btn_Small) {
						if(nEIndex < 0)	return true;
						double r = pAMngs[AppPh21Application.GetEditJushuIndex()].GetCoordMakeAuto().GetCircleList().get(nEIndex).radius;
						int nKeikyuu = m_pApp.GetCoordinateManageArray().GetCoordManage(nNow).CalcKeikyuuByRadius(r);
		
						double newKeikyuu = pappPointa.GetDNZMaster().GetKeikyuuUpDown(nKeikyuu, CDNZDataMaster.KeikyuuResultType.KEIKYUU_SMALL);
						int newR = m_pApp.GetCoordinateManageArray().GetCoordManage(nNow).CalcRadiusByKeikyuu(newKeikyuu);
						pappPointa.getMainDrawWindow().SetSeekBarPos( true, R.id.Seek_CircleEditSize, newR );
					}//end if
				}//end if
				return true;

			// After this the next firings of timer 100 begin repeating the step.
			case DEFINE_AUTO_SAVE:
				m_nLongTouchStatus = 1;	//繰り返しスタンバイ
				return true;
			}//end switch
			// Ids other than 100 and 101 are reported as not handled.
			return false;
		}//////////////end function/////////////////////////
	};

	
}///////////////end class/////////////////////
