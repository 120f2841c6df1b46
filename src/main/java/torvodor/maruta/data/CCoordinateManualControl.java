/*
 * Holds the state of one vertex edit on the shown picture and writes it into the application's
 * coordinate data. A caller picks a target by setting the edit type, index and work point.
 * AppDataMove then shifts or places the work point for each gesture and clamps it in edit mode. It
 * copies the point straight into the matching base point, polyline vertex, reference-line point or
 * circle, then triggers a redraw. RegistEditPnt commits the edit and clears the selection, so
 * later moves are ignored until a new target is set.
 */
package torvodor.maruta.data;

import android.content.Context;

import java.util.ArrayList;

import torvodor.maruta.ActFreedPictActivity;
import torvodor.maruta.AppPh21Application;
import torvodor.maruta.base.jkeisan;
import torvodor.maruta.base.primitiv.JDCircle;
import torvodor.maruta.base.primitiv.JFPoint;
import torvodor.maruta.base.primitiv.JFPoint2;

public class CCoordinateManualControl {

	/**
	 * Set once in the constructor; every data lookup and index below is reached through this
	 * object.
	 */
	private AppPh21Application m_pApp;

	public static final String	TAKAKU_INIT = "頂点追加";
	/**
	 * Differs from TAKAKU_INIT only by the surrounding spaces, so any code that compares button
	 * labels must keep those spaces exactly; EDIT_INIT and EDIT_FINISH follow the same pattern.
	 */
	public static final String	TAKAKU_CONFIRM = " 頂点追加 ";

	public static final String	KATEI_TEXT = "下底線";

	public static final String	EDIT_INIT = "編集";
	public static final String	EDIT_FINISH = " 編集 ";

	public static final int		CONFIG_CLOSE_DOUKI = 0x65;

	private ShowEditStatus	m_eShowEditStatus = ShowEditStatus.SHOW_EDIT_NONE;//選択中のリストアイテム同期用

	//基線編集用
	private boolean m_DrawOpeFlg = false;//描画操作中か否か
	private DrawModeStatus	m_nDrawMode=DrawModeStatus.DRAW_MODE_NONE;//描画の種類を保持
	private SearchDataType	m_nEdit_PntType=SearchDataType.SEARCH_DATA_NULL;
	/**
	 * -1 together with SEARCH_DATA_NULL in m_nEdit_PntType means nothing is selected; both are
	 * reset by SetInitEditPntData.
	 */
	private int	m_nEdit_PntIndex=-1;
	/**
	 * Only stored and returned through the accessors here; no editing step in this class reads it.
	 */
	private JFPoint2	m_jfPnt2BackUp = new JFPoint2();
	/**
	 * Scratch copy of the point being moved: AppDataMove changes and clamps it, then AppDataUpdate
	 * copies its x and y into the model.
	 */
	private JFPoint2	m_jfPnt2Work = new JFPoint2();

	//メニュー番号
	private static final int _MENU_BASE = 1;
	/**
	 * Menu numbers are offsets from _MENU_BASE, so they run from 1 (KATEI_OFF) to 13
	 * (KIJUNKEIKYUU_OFF).
	 */
	public static final int MENU_STATS_KATEI_OFF = _MENU_BASE + 0;
	public static final int MENU_STATS_KATEI_ON = _MENU_BASE + 1;
	public static final int MENU_STATS_TAKAKU_OFF = _MENU_BASE + 2;
	public static final int MENU_STATS_TAKAKU_ON = _MENU_BASE + 3;
	public static final int MENU_STATS_EDIT_OFF = _MENU_BASE + 4;
	public static final int MENU_STATS_EDIT_ON = _MENU_BASE + 5;

	public static final int MENU_STATS_ALLDELETE = _MENU_BASE + 6;
	public static final int MENU_STATS_KIJUNLINE_ON = _MENU_BASE + 7;
	public static final int MENU_STATS_KIJUNLINE_OFF = _MENU_BASE + 8;

	public static final int MENU_STATS_MANUAL_ADD = _MENU_BASE + 9;

	//樹種分割
	public static final int MENU_STATS_JUSHU_SPLIT = _MENU_BASE + 10;

	public static final String BTN_JUSHUSPLIT_ON = "分割完了";
	public static final String BTN_JUSHUSPLIT_OFF = "樹種分割";

	//基準径級
	public static final int MENU_STATS_KIJUNKEIKYUU_ON = _MENU_BASE + 11;
	public static final int MENU_STATS_KIJUNKEIKYUU_OFF = _MENU_BASE + 12;

	public static final String BTN_KIJUNUI_KIJUN = "基準線";
	public static final String BTN_KIJUNUI_KEIKYUU = "基準径級";
	public static final String BTN_KIJUNUI_KEIKYUU_DRAWTEXT = "円をタップ";

	public static final int PIC_DOUKI_AUTO_CIRCLE = 100;

	public static final String BTN_TORIKESHI = "取消";

	//●enum

	//描画時の移動種類
	public enum VertexMoveType
	{
		/**
		 * The ids are compared with the int nType passed to AppDataMove, so callers pass getInt()
		 * values.
		 */
		MOVE_TYPE_UPDOWN	(1),
		MOVE_TYPE_LEFTRIGHT (2),
		MOVE_TYPE_DRAG 		(3),

		MOVE_TYPE_NULL 		(100);

		private final int id;

		VertexMoveType(int id) { this.id = id; }
		public int getInt() { return id; }
	}

	//データの種類
	public enum SearchDataType
	{
		SEARCH_DATA_BASE 		(1),
		SEARCH_DATA_TAKAKU 		(2),
		SEARCH_DATA_KIJUNLINE 	(3),
		SEARCH_DATA_AUTO_CIRCLE (4),

		/**
		 * Marks that no point is selected; AppDataMove returns at once while the type is this
		 * value.
		 */
		SEARCH_DATA_NULL (100);

		private final int id;

		SearchDataType(int id) { this.id = id; }
		public int getInt() { return id; }
	}

	//描画モード
	public enum DrawModeStatus
	{
		DRAW_MODE_BASELINE 			(1),
		DRAW_MODE_TAKAKU 			(2),
		DRAW_MODE_EDIT 				(3),
		DRAW_MODE_MANUAL_ADD 		(4),
		DRAQ_MODE_MANUAL_DELETE 	(5),
		DRAW_MODE_AUTO_EDIT_ADD 	(6),
		DRAW_MODE_AUTO_EDIT_DELETE 	(7),
		DRAW_MODE_AUTO_EDIT_MOVE 	(8),
		DRAW_MODE_CIRCLE_MIN 		(9),
		DRAW_MODE_CIRCLE_MAX 		(10),
		DRAW_MODE_KIJUNLINE 		(11),
		DRAW_MODE_JUSHU_SPLIT 		(12),
		DRAW_MODE_KIJUN_KEIKYUU 	(13),
		DRAW_MODE_AREA_LIMIT 		(14),
		DRAW_MODE_FREE 				(15),
		DRAW_MODE_NONE 				(100),;


		private final int id;

		DrawModeStatus(int id) { this.id = id; }
		public int getInt() { return id; }
	}

	public enum ShowEditStatus
	{
		SHOW_EDIT_LEFT 	(1),
		SHOW_EDIT_RIGHT (2),
		SHOW_EDIT_NONE 	(100);

		private final int id;

		ShowEditStatus(int id) { this.id = id; }
		public int getInt() { return id; }
	}

	/**
	 * Only stores the application object; edit state starts with no selection and draw mode NONE.
	 */
	public CCoordinateManualControl( AppPh21Application TastSer )
	{
		m_pApp = TastSer;

		InitUI();
	}

	private void InitUI()
	{

	}

	//-- 操作 --//
	public void RegistEditPnt( Context context )
	{
		// Commits the current edit; the context must be an ActFreedPictActivity, or the cast
		// throws ClassCastException.
		ActFreedPictActivity dColorActivity = null;
		dColorActivity = (ActFreedPictActivity)context;

		int nShowNum = m_pApp.GetDrawManage().GetShowRetsuIndex();

		CCoordMakeManage[] pCoordMakeManage =
			m_pApp.GetCoordinateManageArray().GetCoordManage( nShowNum ).GetCoordMakeManage();

		///==データ更新
		if( m_nEdit_PntType != SearchDataType.SEARCH_DATA_BASE &&
			m_nEdit_PntType != SearchDataType.SEARCH_DATA_TAKAKU )
		{
			// Circle edits use the edit jushu index, while the base and polyline branches below
			// use the show jushu index.
			if( m_nEdit_PntType == SearchDataType.SEARCH_DATA_AUTO_CIRCLE )
			{//円
				//浮かせた頂点と周辺の円の更新
				JDCircle jdCirc = pCoordMakeManage[ m_pApp.GetEditJushuIndex() ].GetCoordMakeAuto().GetCircleList().get( m_nEdit_PntIndex );
				{//円の位置
					jdCirc.SetPoint( m_jfPnt2Work.x,m_jfPnt2Work.y );
				}
				// The circle's position is set first, so UpdateCircleKeikyuuData sees the moved
				// circle at index m_nEdit_PntIndex.
				pCoordMakeManage[ m_pApp.GetEditJushuIndex() ].GetCoordMakeAuto().UpdateCircleKeikyuuData( nShowNum, m_nEdit_PntIndex,true);
			}
		}
		else
		{
			// This branch covers only BASE and TAKAKU; a KIJUNLINE edit falls into the first
			// branch, changes no data and only reaches the reset and redraw.
			if( m_nEdit_PntType != SearchDataType.SEARCH_DATA_BASE )
			{
				if( m_nEdit_PntType == SearchDataType.SEARCH_DATA_TAKAKU )
				{
					// The vertex is removed from both the polyline and its paired suisen list at
					// the same index, then a fresh copy of the work point is re-added through
					// SortInsertPnt. That method decides its new position, so a vertex dragged
					// past a neighbour gets a new index instead of keeping its old one.
					pCoordMakeManage[ m_pApp.GetShowJushuIndex() ].GetCoordMakeManual().GetPolyPnt().remove( m_nEdit_PntIndex );

					pCoordMakeManage[ m_pApp.GetShowJushuIndex() ].GetCoordMakeManual().GetSuisenPnt().remove( m_nEdit_PntIndex );

					JFPoint2	jfPnt2 = new JFPoint2();
					jfPnt2.SetPoint( m_jfPnt2Work.x,m_jfPnt2Work.y,m_jfPnt2Work.nDataIndex);

					pCoordMakeManage[ m_pApp.GetShowJushuIndex() ].GetCoordMakeManual().SortInsertPnt( jfPnt2 );
				}
			}

			// Runs for both BASE and TAKAKU, after any re-insert, so the suisen data matches the
			// final polyline.
			pCoordMakeManage[ m_pApp.GetShowJushuIndex() ].GetCoordMakeManual().UpdateSuisenData( );
		}

		//==共通
		SetInitEditPntData();

		// The selection has already been cleared at this point, so no redraw path can use the old
		// index.
		if( dColorActivity.m_axBroad.GetDrawView() != null )
		{
			// Manual data rebuilds the polyline; AUTO_GAISHUU redraws from circles; any other make
			// type only gets the invalidate below.
			if( m_pApp.GetCoordinateManageArray().GetMakeType() == CCoordinateManageArray.VertexMakeType.MAKETYPE_MANUAL )
			{
				if( dColorActivity.m_axBroad.GetDrawView() != null )
				{
					dColorActivity.m_axBroad.GetDrawView().GetDrawView().MakeTakakuPoly();
				}
			}
			else if( m_pApp.GetCoordinateManageArray().GetMakeType() == CCoordinateManageArray.VertexMakeType.MAKETYPE_AUTO_GAISHUU )
			{
				if( dColorActivity.GetDrawingView() != null )
				{
					dColorActivity.GetDrawingView().DrawAutoByCircleOrGaishuu();
				}
			}

			dColorActivity.m_axBroad.GetDrawView().GetDrawView().invalidate(); // イベント発生による画面更新
		}
	}

	/**
	 * Clamps y to the range from 0 to the bitmap height. Only when y is already inside that range
	 * is it raised to at least GetMaxYData().y. Example: with height 600 and max-Y 120, y = -3
	 * becomes 0, y = 700 becomes 600, and y = 80 becomes 120.
	 */
	private void CheckBasePntEditUpDown( JFPoint2 jfPnt2, ActFreedPictActivity dColorActivity )
	{//編集範囲制限
		//上下移動の制限
		if( jfPnt2.y < 0 )
		{
			jfPnt2.y = 0;
		}
		else
		if( jfPnt2.y >= dColorActivity.getMainDrawWindow().GetBaseViewRaster().GetMainBitMap().getHeight() )
		{
			jfPnt2.y = (float)dColorActivity.getMainDrawWindow().GetBaseViewRaster().GetMainBitMap().getHeight();
		}
		else
		{
			//●最大値の制限
			int nShowNum = m_pApp.GetDrawManage().GetShowRetsuIndex();

			JFPoint jfPntMax = m_pApp.GetCoordinateManageArray().GetCoordManage( nShowNum ).GetCoordMakeManage()[ m_pApp.GetShowJushuIndex() ].GetCoordMakeManual().GetMaxYData();

			if( jfPnt2.y < jfPntMax.y )
			{//反対に超えた場合の制限
				jfPnt2.y = jfPntMax.y;
			}
		}
	}

	/**
	 * Acts on m_jfPnt2Work directly, which is the object the caller passes. It first clamps x to
	 * the range from 0 to the bitmap width, then stops the base point from crossing the polyline's
	 * ends.
	 */
	private void CheckBasePntEditLeftRight( JFPoint2 jfPnt2, ActFreedPictActivity dColorActivity )
	{//左右編集移動接触防止
		//左の基準点はポリラインの左端と接触しないようにする
		//右も同様

		//左右の移動範囲制限
		if( m_jfPnt2Work.x < 0 )
			m_jfPnt2Work.x = 0;
		else
			if( m_jfPnt2Work.x >= dColorActivity.getMainDrawWindow().GetBaseViewRaster().GetMainBitMap().getWidth() )
			{
				m_jfPnt2Work.x = (float)dColorActivity.getMainDrawWindow().GetBaseViewRaster().GetMainBitMap().getWidth();
			}

		int nShowNum = m_pApp.GetDrawManage().GetShowRetsuIndex();
		// Reads the polyline of jushu index 0, not the show jushu index. The caller has already
		// returned when the shown polyline is empty.
		ArrayList<JFPoint2>     pPolyPnt = m_pApp.GetCoordinateManageArray().GetCoordManage( nShowNum ).GetCoordMakeManage()[ 0 ].GetCoordMakeManual().GetPolyPnt();

		//●制限
		if( m_nEdit_PntIndex == 0 )
		{
			// Base point 0 may not go right of the first polyline vertex. Example: first vertex x
			// = 150 and work x = 170 gives x = 150.
			if( m_jfPnt2Work.x > pPolyPnt.get(0).x )
			{
				m_jfPnt2Work.x = pPolyPnt.get(0).x;
			}
		}
		else
		{
			// Any other base index may not go left of the last polyline vertex.
			if( m_jfPnt2Work.x < pPolyPnt.get( pPolyPnt.size() - 1 ).x )
			{
				m_jfPnt2Work.x = pPolyPnt.get( pPolyPnt.size() - 1 ).x;
			}
		}
	}

	/**
	 * Limits the work point for EDIT mode only; nType is not read. TAKAKU and BASE get separate
	 * rules, and any other type is left unchanged.
	 */
	private void CalcSuisenArea( int nType, Context context )
	{
		ActFreedPictActivity dColorActivity = null;
		dColorActivity = (ActFreedPictActivity)context;

		int nShowNum = m_pApp.GetDrawManage().GetShowRetsuIndex();

		CCoordMakeManage[] pCoordMakeManage = m_pApp.GetCoordinateManageArray().GetCoordManage( nShowNum ).GetCoordMakeManage();

		if( m_nEdit_PntType == SearchDataType.SEARCH_DATA_TAKAKU )
		{
			//高さポイント編集の制限
			jkeisan.kakudo_cal( pCoordMakeManage[ m_pApp.GetShowJushuIndex() ].GetCoordMakeManual().GetBasePnt()[0].x,
					pCoordMakeManage[ m_pApp.GetShowJushuIndex() ].GetCoordMakeManual().GetBasePnt()[0].y,
					pCoordMakeManage[ m_pApp.GetShowJushuIndex() ].GetCoordMakeManual().GetBasePnt()[1].x,
					pCoordMakeManage[ m_pApp.GetShowJushuIndex() ].GetCoordMakeManual().GetBasePnt()[1].y );

			// pt2 comes from jkeisan.suisen using the two base points and the unclamped work
			// point. The limits below are measured against it.
			torvodor.maruta.gaishuu.woodar.Cam.primitive.JDPoint	pt2 = jkeisan.suisen( pCoordMakeManage[ m_pApp.GetShowJushuIndex() ].GetCoordMakeManual().GetBasePnt()[0].x,
					pCoordMakeManage[ m_pApp.GetShowJushuIndex() ].GetCoordMakeManual().GetBasePnt()[0].y,
					pCoordMakeManage[ m_pApp.GetShowJushuIndex() ].GetCoordMakeManual().GetBasePnt()[1].x,
					pCoordMakeManage[ m_pApp.GetShowJushuIndex() ].GetCoordMakeManual().GetBasePnt()[1].y,
					m_jfPnt2Work.x,m_jfPnt2Work.y );

			//上下の編集位置制限
			if( m_jfPnt2Work.y < 0 )
				m_jfPnt2Work.y = 0;
			else
				if( m_jfPnt2Work.y >= dColorActivity.getMainDrawWindow().GetBaseViewRaster().GetMainBitMap().getHeight() )
					m_jfPnt2Work.y = (float)dColorActivity.getMainDrawWindow().GetBaseViewRaster().GetMainBitMap().getHeight();
				else
				{//反対に超えた場合の制限
					// Inside the bitmap, the work point may not have a larger y than pt2. Example:
					// pt2.y = 400 and work y = 420 gives y = 400.
					if( pt2.y < m_jfPnt2Work.y )
					{
						m_jfPnt2Work.y = (float)pt2.y;
					}
				}

			//左右の移動範囲の制限
			if( m_jfPnt2Work.x < 0 )
				m_jfPnt2Work.x = 0;
			else
				if( m_jfPnt2Work.x >= dColorActivity.getMainDrawWindow().GetBaseViewRaster().GetMainBitMap().getWidth() )
					m_jfPnt2Work.x = (float)dColorActivity.getMainDrawWindow().GetBaseViewRaster().GetMainBitMap().getWidth();

			//●反対に超えた場合の制限
			if( pCoordMakeManage[ m_pApp.GetShowJushuIndex() ].GetCoordMakeManual().GetBasePnt()[0].x > pt2.x )
			{
				// Checked against pt2.x, not the work x. If pt2 falls left of base point 0, x
				// snaps to base point 0's x.
				m_jfPnt2Work.x = pCoordMakeManage[ m_pApp.GetShowJushuIndex() ].GetCoordMakeManual().GetBasePnt()[0].x;
			}
			else
			if( pCoordMakeManage[ m_pApp.GetShowJushuIndex() ].GetCoordMakeManual().GetBasePnt()[1].x < pt2.x )
			{
				// Likewise, if pt2 falls right of base point 1, x snaps to base point 1's x.
				m_jfPnt2Work.x = pCoordMakeManage[ m_pApp.GetShowJushuIndex() ].GetCoordMakeManual().GetBasePnt()[1].x;
			}

		}
		else
		{
			//基準点編集の反転防止
			if( m_nEdit_PntType != SearchDataType.SEARCH_DATA_BASE ) return;

			///////-----上端製御-----///////
			{
				//高さを超えないようにする
				if( pCoordMakeManage[ m_pApp.GetShowJushuIndex() ].GetCoordMakeManual().GetPolyPnt().size() <= 0 ) return;

				//上下移動の制限
				CheckBasePntEditUpDown( m_jfPnt2Work,dColorActivity );
			}

			///////-----左右製御-----///////
			{
				//左右移動の制限
				CheckBasePntEditLeftRight( m_jfPnt2Work,dColorActivity );
			}
		}
	}

	/**
	 * Applies one gesture step to the selected point. UPDOWN and LEFTRIGHT add a delta, and DRAG
	 * sets an absolute position. Example: work y = 100 with UPDOWN and jfPnt.y = -5 gives 95.
	 */
	public void AppDataMove( int nType, JFPoint jfPnt, Context context, DrawModeStatus nDrawStatus )
	{
		ActFreedPictActivity dColorActivity = null;
		dColorActivity = (ActFreedPictActivity)context;

		// Without a selection, there is no target for AppDataUpdate to index.
		if( m_nEdit_PntType == SearchDataType.SEARCH_DATA_NULL ) return;

		//==描画とデータをズラすよう処理

		if( 	nDrawStatus != DrawModeStatus.DRAW_MODE_EDIT &&
				nDrawStatus != DrawModeStatus.DRAW_MODE_KIJUNLINE &&
				nDrawStatus != DrawModeStatus.DRAW_MODE_AUTO_EDIT_MOVE )
		{
			// Other draw modes leave both the work point and the model untouched.
			return;//処理スキップ
		}

		{
			if( nType == VertexMoveType.MOVE_TYPE_UPDOWN.getInt() )
			{//各直交方向
				m_jfPnt2Work.y += jfPnt.y;
			}
			else
			if( nType == VertexMoveType.MOVE_TYPE_LEFTRIGHT.getInt() )
			{//各直交方向
				m_jfPnt2Work.x += jfPnt.x;
			}
			else
			if( nType == VertexMoveType.MOVE_TYPE_DRAG.getInt() )
			{//ﾄﾞﾗｯｸﾞ
				m_jfPnt2Work.x = jfPnt.x;
				m_jfPnt2Work.y = jfPnt.y;
			}
		}

		//● 計算可能な場合のデータ内容
		if( nDrawStatus == DrawModeStatus.DRAW_MODE_EDIT )
		{//超えないようにする
			// Clamping is done only in EDIT mode. In KIJUNLINE and AUTO_EDIT_MOVE the point is
			// written unclamped.
			CalcSuisenArea( nType,context );
		}

		// Must follow the move and the clamp, because it copies the work point into the model.
		AppDataUpdate();

		//==共通
		if( dColorActivity.m_axBroad.GetDrawView() != null )
		{
			if( nDrawStatus == DrawModeStatus.DRAW_MODE_EDIT )
			{
				// Each mode rebuilds only the drawing its data feeds, then the view is invalidated
				// for all three modes.
				dColorActivity.m_axBroad.GetDrawView().GetDrawView().MakeTakakuPoly();
			}
			else
			if( nDrawStatus == DrawModeStatus.DRAW_MODE_KIJUNLINE )
			{
				dColorActivity.m_axBroad.GetDrawView().GetDrawView().MakeDrawKijunLine();//基準線上下編集
			}
			else
			if( nDrawStatus == DrawModeStatus.DRAW_MODE_AUTO_EDIT_MOVE )
			{//円の移動
				if( dColorActivity.GetDrawingView() != null )
				{
					dColorActivity.GetDrawingView().DrawAutoByCircleOrGaishuu();
				}
			}

			dColorActivity.m_axBroad.GetDrawView().GetDrawView().invalidate(); // イベント発生による画面更新
		}
	}

	/**
	 * Copies the work point into the model item that the edit type and index select. A NULL type
	 * writes nothing.
	 */
	private void AppDataUpdate()
	{
		int nShowNum = m_pApp.GetDrawManage().GetShowRetsuIndex();

		CCoordMakeManage[] pCoordMakeManage = m_pApp.GetCoordinateManageArray().GetCoordManage( nShowNum ).GetCoordMakeManage();

		///==データ更新
		if( m_nEdit_PntType == SearchDataType.SEARCH_DATA_BASE )
		{
			pCoordMakeManage[ m_pApp.GetShowJushuIndex() ].GetCoordMakeManual().GetBasePnt()[ m_nEdit_PntIndex ].SetPoint( m_jfPnt2Work.x,m_jfPnt2Work.y );
			//上下同じ位置に移動
			int nReverseNum = ( m_nEdit_PntIndex == 0 ) ? 1 : 0;
			// Keeps both base points at the same y. Index 0 also moves index 1, and any other
			// index also moves index 0; their x values stay separate.
			pCoordMakeManage[ m_pApp.GetShowJushuIndex() ].GetCoordMakeManual().GetBasePnt()[ nReverseNum ].y = m_jfPnt2Work.y;

		}
		else if( m_nEdit_PntType == SearchDataType.SEARCH_DATA_TAKAKU )
		{
			pCoordMakeManage[ m_pApp.GetShowJushuIndex() ].GetCoordMakeManual().GetPolyPnt().get( m_nEdit_PntIndex ).SetPoint( m_jfPnt2Work.x,m_jfPnt2Work.y );
		}
		else if( m_nEdit_PntType == SearchDataType.SEARCH_DATA_KIJUNLINE )
		{
			// Reference-line points belong to the shown coordinate set itself, with no jushu
			// index.
			m_pApp.GetCoordinateManageArray().GetCoordManage( nShowNum ).GetKijunPnt()[ m_nEdit_PntIndex ].SetPoint( m_jfPnt2Work.x,m_jfPnt2Work.y );
		}
		else if( m_nEdit_PntType == SearchDataType.SEARCH_DATA_AUTO_CIRCLE )
		{//円
			// Uses the edit jushu index, matching RegistEditPnt's circle branch.
			pCoordMakeManage[ m_pApp.GetEditJushuIndex() ].GetCoordMakeAuto().GetCircleList().get( m_nEdit_PntIndex ).SetPoint( m_jfPnt2Work.x,m_jfPnt2Work.y );
		}

	}

	//-- アクセス --//
	public ShowEditStatus GetShowEditStatus()
	{
		return m_eShowEditStatus;
	}

	public void SetShowEditStatus( ShowEditStatus eStatus )
	{
		m_eShowEditStatus = eStatus;
	}

	public boolean GetDrawOpeFlg()
	{
		return m_DrawOpeFlg;
	}

	public void SetDrawOpeFlg( boolean flg )
	{
		m_DrawOpeFlg = flg;
	}

	public DrawModeStatus GetDrawOpeMode()
	{
		return m_nDrawMode;
	}

	public void SetDrawOpeMode( DrawModeStatus nMode )
	{
		m_nDrawMode = nMode;
	}

	public SearchDataType GetSearchDataType()
	{
		return m_nEdit_PntType;
	}

	public void SetSearchDataType( SearchDataType nState )
	{
		m_nEdit_PntType = nState;
	}

	/**
	 * Maps an int id to SearchDataType; any id not listed becomes NULL. Example: 4 gives
	 * AUTO_CIRCLE, and 5 gives NULL.
	 */
	public void SetSearchDataType( int nState )
	{
		if( nState == SearchDataType.SEARCH_DATA_BASE.getInt() )
		{
			m_nEdit_PntType = SearchDataType.SEARCH_DATA_BASE;
		}
		else
		if( nState == SearchDataType.SEARCH_DATA_TAKAKU.getInt() )
		{
			m_nEdit_PntType = SearchDataType.SEARCH_DATA_TAKAKU;
		}
		else
		if( nState == SearchDataType.SEARCH_DATA_KIJUNLINE.getInt() )
		{
			m_nEdit_PntType = SearchDataType.SEARCH_DATA_KIJUNLINE;
		}
		else
		if( nState == SearchDataType.SEARCH_DATA_AUTO_CIRCLE.getInt() )
		{
			m_nEdit_PntType = SearchDataType.SEARCH_DATA_AUTO_CIRCLE;
		}
		else
		{
			m_nEdit_PntType = SearchDataType.SEARCH_DATA_NULL;
		}
	}

	public int GetEditPntIndex()
	{
		return m_nEdit_PntIndex;
	}

	public void SetEditPntIndex( int nIndex )
	{
		m_nEdit_PntIndex = nIndex;
	}

	public JFPoint2 GetPntWork()
	{
		return m_jfPnt2Work;
	}

	public void SetPntWork( JFPoint2 jfPnt2 )
	{
		// Stores the caller's object itself, so later changes the caller makes to it also change
		// the work point that moves operate on.
		m_jfPnt2Work = jfPnt2;
	}

	public JFPoint2 GetPntBackup()
	{
		return m_jfPnt2BackUp;
	}

	public void SetPntBackup( JFPoint2 jfPnt )
	{
		m_jfPnt2BackUp = jfPnt;
	}

	/**
	 * Clears only the selection; the work point, backup and draw mode keep their values.
	 */
	public void SetInitEditPntData()
	{
		m_nEdit_PntIndex = -1;
		m_nEdit_PntType = SearchDataType.SEARCH_DATA_NULL;
	}
}
