package torvodor.maruta;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Toast;
import java.util.ArrayList;
import java.util.Iterator;

import torvodor.maruta.base.AppData;
import torvodor.maruta.base.primitiv.JDCircleKeikyuu;
import torvodor.maruta.base.primitiv.JDPoint;
import torvodor.maruta.base.primitiv.JFPoint;
import torvodor.maruta.broadsupport.AxViewBase;
import torvodor.maruta.data.CCoordMakeManage;
import torvodor.maruta.data.CCoordinateManageArray;
import torvodor.maruta.data.CCoordinateManualControl;
import torvodor.maruta.data.CDNZDataMaster;
import torvodor.maruta.modelessdlg.ModelessOfVecEdit;

public class brMainWindow extends AxViewBase
	implements View.OnClickListener , View.OnTouchListener, SeekBar.OnSeekBarChangeListener , AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener
{

	ActFreedPictActivity pappPointa = null;

	AppPh21Application	m_pApp = null;

	private int m_nLongTouchStatus = 0;
	private int m_nEventId = 0;
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		int idx = m_pApp.GetDrawManage().GetShowRetsuIndex();
		CCoordMakeManage[] pMakeManage = m_pApp
				.GetCoordinateManageArray().GetCoordManage(idx)
				.GetCoordMakeManage();
		// This is read before the action is known but is only used by btn_Big and btn_Small. A
		// negative value means there is no edit point, and those buttons then do nothing.
		int nEditPnt = pMakeManage[AppPh21Application.GetEditJushuIndex()]
				.GetCoordMakeManual().GetCoordManualContoroll().GetEditPntIndex();

		// ボタンを押したとき
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// The down id is kept in a field, while ACTION_UP reads the id fresh from the view.
			m_nEventId = v.getId();
			if (m_nEventId == R.id.btn_up) {
				// The move is applied to the edited index's control, but the draw mode passed
				// along is read from the shown index's control.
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
					// The radius is turned into a keikyuu, stepped one level up or down, and
					// turned back into a radius. Only the seek bar position is set here.
					double radius = ((JDCircleKeikyuu) pMakeManage[AppPh21Application.GetEditJushuIndex()]
							.GetCoordMakeAuto().GetCircleList().get(nEditPnt)).radius;
					int nKeikyuu = m_pApp.GetCoordinateManageArray().GetCoordManage(idx).CalcKeikyuuByRadius(radius);
					CDNZDataMaster.KeikyuuResultType type = (m_nEventId == R.id.btn_Big)
							? CDNZDataMaster.KeikyuuResultType.KEIKYUU_BIG
							: CDNZDataMaster.KeikyuuResultType.KEIKYUU_SMALL;
					double dKeikyuu = pappPointa.GetDNZMaster().GetKeikyuuUpDown(nKeikyuu, type);
					int nRadius = m_pApp.GetCoordinateManageArray().GetCoordManage(idx).CalcRadiusByKeikyuu(dKeikyuu);
					SetSeekBarPos(true, R.id.Seek_CircleEditSize, nRadius);
				}
			} else if (m_nEventId == R.id.btn_BigByCircle) {
				ChangeCircleSizeOpe(2.0);
				pappPointa.GetBaseViewRaster().invalidate2();
			} else if (m_nEventId == R.id.btn_SmallByCircle) {
				ChangeCircleSizeOpe(-2.0);
				pappPointa.GetBaseViewRaster().invalidate2();
			}
		// 長押し判定用タイマー開始
		m_TimerSupport.SetTimer(100, 30 );
		m_TimerSupport.SetTimer(101, 300 );

		}

		// ボタンをはなしたとき
		else if (event.getAction() == MotionEvent.ACTION_UP) {

				int id = v.getId();
				m_TimerSupport.clear();//タッチするたびにクリア
				m_nLongTouchStatus = 0;//UpもDownと同じnone
				if (id == R.id.btn_yes) {
					// 編集中のデータを確定する
					pMakeManage[AppPh21Application.GetEditJushuIndex()]
							.GetCoordMakeManual().GetCoordManualContoroll()
							.RegistEditPnt(pappPointa);
					UpdateMenuBtnStatus(5);
					ChangeShowEditView(
							4,
							CCoordinateManualControl.ShowEditStatus.SHOW_EDIT_NONE,
							R.id.Linear_EditViewParent);
					// Returning here skips the invalidate2 call at the end of the ACTION_UP
					// branch.
					return false;
				} else if (id == R.id.btn_Choice) //選択ボタンを押したとき
				{
					// The held edit point is released before the draw mode is switched.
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
					if (m_pApp.GetCoordinateManageArray().GetMakeType() == CCoordinateManageArray.VertexMakeType.MAKETYPE_MANUAL) {
						pMakeManage[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().RegistEditPnt(pappPointa);
						pMakeManage[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll()
								.SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAQ_MODE_MANUAL_DELETE);

					}else if (m_pApp.GetCoordinateManageArray().GetMakeType() == CCoordinateManageArray.VertexMakeType.MAKETYPE_AUTO_GAISHUU) {
							// In auto mode, a held deleted circle is put back at its saved index.
							// ArrayList.add throws if that index is larger than the current list
							// size. Only when nothing is held does the button enter delete mode
							// and clear the undo slot.
							if (pMakeManage[AppPh21Application.GetEditJushuIndex()]
									.GetCoordMakeAuto().GetDelUndoCircle().GetDelUndoCircle() != null) {
								pMakeManage[AppPh21Application.GetEditJushuIndex()].GetCoordMakeAuto().GetCircleList()
										.add(pMakeManage[AppPh21Application.GetEditJushuIndex()].GetCoordMakeAuto()
												.GetDelUndoCircle().GetIndex(), pMakeManage[AppPh21Application.GetEditJushuIndex()]
												.GetCoordMakeAuto().GetDelUndoCircle().GetDelUndoCircle());

						}else{
							pMakeManage[AppPh21Application.GetEditJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().RegistEditPnt( pappPointa );
							pMakeManage[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeMode( CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AUTO_EDIT_DELETE );

							pMakeManage[AppPh21Application.GetEditJushuIndex()].GetCoordMakeAuto().ClearDelUndoCircle();
						}
					}
				}
				else if( id == R.id.btn_IkkatsuBig || id == R.id.btn_IkkatsuSmall ) {
					// Only entry 0 is tested for an empty circle list, but the loop below walks
					// entries 0 and 1, so pMakeManage must hold at least two elements.
					if (pMakeManage[0].GetCoordMakeAuto().GetCircleList().size() == 0) {
						return false;
					}
					if (m_pApp.GetCoordinateManageArray().GetMakeType() == CCoordinateManageArray.VertexMakeType.MAKETYPE_MANUAL ) {
						return false;
					}

					if( !m_pApp.GetCoordinateManageArray().GetCoordManage(AppPh21Application.GetShowJushuIndex()).CheckKijunDataByLineOrKeikyuu() ){
						Toast.makeText(pappPointa, "基準スケールを指示してください", Toast.LENGTH_SHORT).show();
						return false;
					}
					for( int idEdit = 0 ; idEdit < 2 ; idEdit++ ){
						ArrayList<JDCircleKeikyuu> pCircle = pMakeManage[idEdit].GetCoordMakeAuto().GetCircleList();
						// The step is half of one hundredth of the reference rate at height 1.0.
						// For example, a rate of 40 gives 40 / 100 / 2 = 0.2 added to or taken
						// from every radius.
						double dwTapDistance = m_pApp.GetCoordinateManageArray().GetCoordManage( idx ).CalcKijunDistansRateByStantionHeight( 1.0 ) / 100.0;
						dwTapDistance = dwTapDistance/2.0;
						Iterator<JDCircleKeikyuu> itCircle = pCircle.iterator();
						while( itCircle.hasNext() ){
							JDCircleKeikyuu wkCircle = (JDCircleKeikyuu)itCircle.next();
							if( id == R.id.btn_IkkatsuBig ){
								wkCircle.radius = wkCircle.radius + dwTapDistance;
							}else{
								wkCircle.radius = wkCircle.radius - dwTapDistance;
							}
						}
						// This runs once per entry, after all of that entry's radii have been
						// changed.
						pMakeManage[idEdit].GetCoordMakeAuto().UpdateCircleKeikyuuData(idx,-1 ,true);
					}
					// The perimeter data of the shown row is cleared only when entry 0 of that row
					// already holds perimeter points.
					if( m_pApp.GetCoordinateManageArray().GetCoordManage( idx ).GetCoordMakeManage()[0].GetCoordMakeAuto().GetPntGaishuu().size() > 0 ){
						m_pApp.GetCoordinateManageArray().ClearGaishuuRetsuData( idx );
					}
					// The buffer is made transparent before the redraw so the old circles do not
					// stay visible under the new ones.
					m_pApp.GetDrawManage().BufferMapTRANSPARENT();
					pappPointa.GetDrawingView().DrawAutoByCircleOrGaishuu();
				}
			else {
					// Views not handled here return without redrawing.
					return false;
				}
			pappPointa.GetBaseViewRaster().invalidate2();
		}
		// Returning false leaves the event unconsumed, so the view's own handling still runs after
		// this.
		return false;
	}

	/**
	 * Holds at most one ModelessOfVecEdit. Null means none is open.
	 */
	public static class JMiniApexInfoWnd {

		private ModelessOfVecEdit m_pVecEditInfo = null;

		/**
		 * The reference is cleared in finally, so a failing removeView still leaves no instance
		 * held. The error is only logged.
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
		 * This reports only whether an instance is held, not whether it is on screen.
		 */
		public boolean isVisibleModeress() {
			if (m_pVecEditInfo == null) {
				return false;
			}
			return true;
		}

		/**
		 * Returns true when nothing is held, and otherwise the result of removeView. If removeView
		 * throws, the result stays true. SetZokuseiData still runs before the reference is
		 * dropped.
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
				if (m_pVecEditInfo != null) {
					m_pVecEditInfo.SetZokuseiData();
					m_pVecEditInfo = null;
				}
			}
			return ret;
		}
	};


}
