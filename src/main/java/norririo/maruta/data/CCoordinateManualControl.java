/*
 * Tracks one manual point edit on the drawing screen: the kind of point being edited (reference
 * line point, circle and so on), its index, and a working copy of its position. Callers set the
 * target type, the index and the working point, then call AppDataMove for each move. AppDataMove
 * shifts or drags the working point, clamps it to the main bitmap, writes it into the
 * reference-point array or the circle list, and rebuilds and redraws the matching shape.
 * RegistEditPnt commits a circle edit, clears the target to index -1 and SEARCH_DATA_NULL, and
 * refreshes the view.
 */
package norririo.maruta.data;

import android.content.Context;

import norririo.maruta.ActFreedPictActivity;
import norririo.maruta.AppPh20Application;
import norririo.maruta.base.primitiv.JDCircle;
import norririo.maruta.base.primitiv.JDCircleKeikyuu;
import torvodor.maruta.base.primitiv.JFPoint;
import torvodor.maruta.base.primitiv.JFPoint2;

public class CCoordinateManualControl
{

    /**
     * Left/right edit side, which this class only stores and returns through SetShowEditStatus and
     * GetShowEditStatus.
     */
    static public enum ShowEditStatus{	//ステータス制御
    	SHOW_EDIT_LEFT(1),
    	SHOW_EDIT_RIGHT(2),
    	SHOW_EDIT_NONE(100),
    	;

    	private final int id;
    	ShowEditStatus(int id){this.id = id;}			//数値指定用
    	public int getInt(){return id;}
    }

    /**
     * Kind of point under edit. The ids match the integers that SetSearchDataType(int) accepts,
     * and SEARCH_DATA_NULL (100) means nothing is selected, which makes AppDataMove do nothing.
     */
    static public enum SearchDataType{
    	SEARCH_DATA_BASE(1),
    	SEARCH_DATA_TAKAKU(2),
    	SEARCH_DATA_KIJUNLINE(3),
    	SEARCH_DATA_AUTO_CIRCLE(4),

    	SEARCH_DATA_NULL(100),
    	;
    	private final int id;
    	SearchDataType(int id){this.id = id;}			//数値指定用
    	public int getInt(){return id;}
    }

    public static final int PIC_DOUKI_AUTO_CIRCLE = 100;			// 円と下地で同期するなら
    public static final int CONFIG_CLOSE_DOUKI = 101;


    public static final String BTN_BOX_ON = "矩形選択";
    public static final String BTN_BOX_CANCEL = "矩形取消";
    public static final String BTN_JUSHUSPLIT_ON = "分割完了";
    public static final String BTN_JUSHUSPLIT_OFF = "樹種分割";
    public static final String BTN_KIJUNUI_KIJUN = "基準線";
    public static final String BTN_KIJUNUI_KEIKYUU = "基準径級";
    public static final String BTN_KIJUNUI_KEIKYUU_DRAWTEXT = "円をタップ";
    public static final String BTN_TORIKESHI = "取消";
    public static final String TAKAKU_INIT = "頂点追加";
    public static final String TAKAKU_CONFIRM = " 頂点追加 ";
    public static final String EDIT_INIT = "編集";
    public static final String EDIT_FINISH = " 編集 ";
    public static final String KATEI_TEXT = "下底線";
    //-----------------------------------------------------------------------
    public static final int MENU_STATS_KATEI_OFF = 1;
    public static final int MENU_STATS_KATEI_ON = 2;
    public static final int MENU_STATS_TAKAKU_OFF = 3;
    public static final int MENU_STATS_TAKAKU_ON = 4;
    public static final int MENU_STATS_EDIT_OFF = 5;
    public static final int MENU_STATS_EDIT_ON = 6;
    public static final int MENU_STATS_ALLDELETE = 7;
    public static final int MENU_STATS_KIJUNLINE_ON = 8;
    public static final int MENU_STATS_KIJUNLINE_OFF = 9;
    public static final int MENU_STATS_MANUAL_ADD = 10;
    public static final int MENU_STATS_JUSHU_SPLIT = 11;
    public static final int MENU_STATS_KIJUNKEIKYUU_ON = 12;
    public static final int MENU_STATS_KIJUNKEIKYUU_OFF = 13;
    public static final int MENU_STATS_KUKEISENTAKU_ON = 14;						// 区間選択
    public static final int MENU_STATS_KUKEISENTAKU_OFF = 15;

    public static final int MENU_STATS_RENZOKUSENTAKU_NINUSHI_OFF = 16;					// 連続選択
    public static final int MENU_STATS_RENZOKUSENTAKU_SANCHI_OFF = 17;


    //-------------------------------------------------------------------------

    static public enum DrawModeStatus{
    	DRAW_MODE_BASELINE(1),							// 下底線
    	DRAW_MODE_TAKAKU(2),
    	DRAW_MODE_EDIT(3),
    	DRAW_MODE_MANUAL_ADD(4),							//	頂点モードの追加
    	DRAQ_MODE_MANUAL_DELETE(5),						// 頂点モードの削除
    	DRAW_MODE_AUTO_EDIT_ADD(6),						// 自動モードの追加
    	DRAW_MODE_AUTO_EDIT_DELETE(7),					// 自動モードの削除
    	DRAW_MODE_AUTO_EDIT_MOVE(8),						// 自動モードの移動
    	DRAW_MODE_CIRCLE_MIN(9),							// 半分円の小さい方の編集
    	DRAW_MODE_CIRCLE_MAX(10),						// 半分円の大きい方の編集
        DRAW_MODE_KIJUNLINE(11),						// 基準線
        DRAW_MODE_JUSHU_SPLIT(12),						// 樹種分割
        DRAW_MODE_KIJUN_KEIKYUU(13),					// 基準径級
        DRAW_MODE_AREA_LIMIT(14),						// 範囲制限モード
        DRAW_MODE_FREE(15),								// 制限なしモード
        DRAW_MODE_KJOBETSUZOKUSEI(16),
        DRAW_MODE_KUKEI_NINUSHI(17),
        DRAW_MODE_KUKEI_DELETE(18),
        DRAW_MODE_RENZOKU_NINUSHI(19),
        DRAW_MODE_RENZOKU_SANCHI(20),
        DRAW_MODE_KUKEI_SANCHI(21),
        DRAW_MODE_CIRCLE_DRAW_CONF(22),


        /**
         * Default value of m_nDrawMode until SetDrawOpeMode is called.
         */
        DRAW_MODE_NONE(100),
    	;

    	private final int id;
    	DrawModeStatus(int id){this.id = id;}		//数値指定用
    	public int getInt(){return id;}
    }

    /**
     * AppDataMove compares its int move type against these ids: UPDOWN changes only y, LEFTRIGHT
     * only x, and DRAG sets both. NULL or any other value leaves the working point as it is but
     * still writes it back to the target.
     */
    static public enum VertexMoveType					// 頂点移動後の、近接エリアの追跡タイプ
    {
    	MOVE_TYPE_UPDOWN(1),
    	MOVE_TYPE_LEFTRIGHT(2),
    	MOVE_TYPE_DRAG(3),
    	MOVE_TYPE_NULL(100),
    	;

    	private final int id;
    	VertexMoveType(int id){this.id = id;}		//数値指定用
    	public int getInt(){return id;}
    }

	private AppPh20Application m_pApp = null;			// アプリデータ

	private ShowEditStatus m_eShowEditStatus = ShowEditStatus.SHOW_EDIT_NONE;		// 左右
	/**
	 * Only set and read through SetDrawOpeFlg and GetDrawOpeFlg within this class.
	 */
	private boolean			m_DrawOpeFlg = false;			// 制御基準(編集操作、頂点追加)

	private DrawModeStatus m_nDrawMode = DrawModeStatus.DRAW_MODE_NONE;		// 描画操作モード

	private CCoordinateManualControl.SearchDataType m_nEdit_PntType = CCoordinateManualControl.SearchDataType.SEARCH_DATA_NULL;				// 編集対象となった、点のタイプ

	/**
	 * -1 means no target; AppDataUpdate indexes with it directly, so it must be a valid index
	 * whenever a move is applied.
	 */
	private int m_nEdit_PntIndex = -1;															// 編集対象となった、点のインデックス;

	/**
	 * Only exposed through GetPntBackup and SetPntBackup; no method here reads it.
	 */
	private JFPoint2 m_jfPnt2BackUp = new JFPoint2();				// 移動の変化量計算用 バックアップ
	/**
	 * Current position of the edited point; each move updates it and then copies it into the
	 * reference point or circle.
	 */
	private JFPoint2 m_jfPnt2Work = new JFPoint2();					// 移動の変化量計算用 ワーク

	public CCoordinateManualControl(Context context)					// アプリケーションコピー
	{
		// The context is cast to the application class, so passing an activity or any other
		// Context throws ClassCastException here.
		m_pApp =(AppPh20Application) context;			// コンテキストを親のself化
  		this.InitUI();
	}

	private void InitUI()
	{

	}

	/**
	 * Returns the same field as GetEditPntIndex.
	 */
	public int GetEditPntIndextm()
	{
		return m_nEdit_PntIndex;
	}

	public int GetEditPntIndex()
	{
		return m_nEdit_PntIndex;
	}
	public void SetEditPntIndex(int n)
	{
		m_nEdit_PntIndex = n;
	}

	public void SetDrawOpeFlg(boolean b)
	{
		m_DrawOpeFlg = b;
	}

	public boolean GetDrawOpeFlg()
	{
		return m_DrawOpeFlg;
	}

	public DrawModeStatus GetDrawOpeMode()					// 描画操作モードの取得
	{
		return m_nDrawMode;
	}
	public void SetDrawOpeMode(DrawModeStatus nStats)			// 描画操作モードの設定
	{
		m_nDrawMode = nStats;
	}

	public void RegistEditPnt(ActFreedPictActivity act)
	{
		int nWorkDispRetsuIndex = m_pApp.GetDrawManage().GetShowRetsuIndex();
		m_pApp.GetCoordinateManageArray().GetCoordManage(nWorkDispRetsuIndex).GetCoordMakeManage();

		// 下底線・頂点はここでは登録しない
		if(m_nEdit_PntType == SearchDataType.SEARCH_DATA_AUTO_CIRCLE)
		{
			((JDCircle) m_pApp.GetCircleList().get(m_nEdit_PntIndex))
				.SetPoint(m_jfPnt2Work.x, m_jfPnt2Work.y);

			// Coordinate set 0 is refreshed from the whole circle list, whichever column index is
			// currently shown.
			m_pApp.GetCoordinateManageArray().GetCoordManage(0).
				settingOfCircleKeikyuu_ZittyouKeikyuu_syousuu(m_pApp.GetCircleList());		// updateしたジュールを、初期設定に入れる

		}

		// After this reset, AppDataMove ignores moves until a new target type is set.
		SetInitEditPntData();

		// 表示の調整
		if (act.m_axBroad.GetDrawView() != null)
		{
			// Manual data rebuilds the vertex polygon and auto-outline data redraws from the
			// circles. For any other make type the view is only invalidated.
			if (m_pApp.GetCoordinateManageArray().GetMakeType() == CCoordinateManageArray.VertexMakeType.MAKETYPE_MANUAL)			// 自動作成と、手動作成
			{
				if (act.m_axBroad.GetDrawView() != null)
				{
					act.m_axBroad.GetDrawView().GetDrawView().MakeTakakuPoly();
				}
			}
			else if (m_pApp.GetCoordinateManageArray().GetMakeType() == CCoordinateManageArray.VertexMakeType.MAKETYPE_AUTO_GAISHUU)
			{
				if (act.GetDrawingView() != null)
				{
					act.GetDrawingView().DrawAutoByCircleOrGaishuu();
				}
			}

			act.m_axBroad.GetDrawView().GetDrawView().invalidate();
		}
	}

	// 作業対象種の設定
	public void SetSearchDataType(SearchDataType nEditType)
	{
		m_nEdit_PntType = nEditType;
	}

	// 作業対象種の設定
	public void SetSearchDataType(int nEditType)
	{
		// Maps a numeric id back to the enum; an unknown value such as 0 becomes SEARCH_DATA_NULL
		// and disables editing.
		if (nEditType == SearchDataType.SEARCH_DATA_BASE.getInt())
		{
			m_nEdit_PntType = SearchDataType.SEARCH_DATA_BASE;
		}
		else if (nEditType == SearchDataType.SEARCH_DATA_TAKAKU.getInt())
		{
			m_nEdit_PntType = SearchDataType.SEARCH_DATA_TAKAKU;
		}
		else if (nEditType == SearchDataType.SEARCH_DATA_KIJUNLINE.getInt())
		{
			m_nEdit_PntType = SearchDataType.SEARCH_DATA_KIJUNLINE;
		}
		else if (nEditType == SearchDataType.SEARCH_DATA_AUTO_CIRCLE.getInt())
		{
			m_nEdit_PntType = SearchDataType.SEARCH_DATA_AUTO_CIRCLE;
		}
		else
		{
			m_nEdit_PntType = SearchDataType.SEARCH_DATA_NULL;
		}
	}

	// 編集対象頂点を初期化
	public void SetInitEditPntData()
	{
		m_nEdit_PntIndex = -1;																// 編集対象となった、頂点の取消し
		m_nEdit_PntType = CCoordinateManualControl.SearchDataType.SEARCH_DATA_NULL;
	}

	public void AppDataMove(int nMoveType, JFPoint fPnt, ActFreedPictActivity act, DrawModeStatus nDrawStats)					// 編集対象を、アプリに登録
	{											// 左側のみ対象とする、操作(移動)の場合
		// A move applies only while a target is set and the mode is EDIT, KIJUNLINE or
		// AUTO_EDIT_MOVE. Other modes, such as MANUAL_ADD, leave all data untouched.
		if ((m_nEdit_PntType != SearchDataType.SEARCH_DATA_NULL) &&
			((nDrawStats == DrawModeStatus.DRAW_MODE_EDIT) ||							// 頂点の移動と、半径の線はこちらに入ってくる
			(nDrawStats == DrawModeStatus.DRAW_MODE_KIJUNLINE) ||
			(nDrawStats == DrawModeStatus.DRAW_MODE_AUTO_EDIT_MOVE)))					// 移動の時だけ変更する
		{
			JFPoint fWorkPnt;

			// Snapshot of the position before this move, because m_jfPnt2Work is overwritten in
			// place below.
			JFPoint f2PointWork = new JFPoint(m_jfPnt2Work.x, m_jfPnt2Work.y);

			// For UPDOWN and LEFTRIGHT, fPnt is an offset added to the current position; for DRAG
			// it is an absolute position. Example: work point (10,20) with UPDOWN and fPnt.y = 5
			// gives y = 25 after clamping, while x stays 10.
			if (nMoveType == VertexMoveType.MOVE_TYPE_UPDOWN.getInt())				// 上下移動
			{
				fWorkPnt = CalcPictureAreaPnt(f2PointWork.x,
						f2PointWork.y + fPnt.y, act);
				m_jfPnt2Work.y = fWorkPnt.y;
			}
			else if (nMoveType == VertexMoveType.MOVE_TYPE_LEFTRIGHT.getInt())			// 左右移動
			{
				fWorkPnt = CalcPictureAreaPnt(
						f2PointWork.x + fPnt.x, f2PointWork.y, act);
				m_jfPnt2Work.x = fWorkPnt.x;
			}
			else if (nMoveType == VertexMoveType.MOVE_TYPE_DRAG.getInt())				// 自由に移動
			{
				fWorkPnt = CalcPictureAreaPnt(fPnt.x, fPnt.y, act);

				m_jfPnt2Work.x = fWorkPnt.x;
				m_jfPnt2Work.y = fWorkPnt.y;
			}

			if (nDrawStats == DrawModeStatus.DRAW_MODE_EDIT)
			{
				CalcSuisenArea(nMoveType, act);
			}

			// The data is written before the redraw below, so the rebuilt shapes use the new
			// position.
			AppDataUpdate();						// 点のアップデートの処理

			if (act.m_axBroad.GetDrawView() != null)				// 描画ビューがある時のみ表示を更新
			{
				// Each mode rebuilds only its own shape: the polygon for vertex edits, the
				// reference line, or the automatic outline. The invalidate that follows runs in
				// all three cases.
				if (nDrawStats == DrawModeStatus.DRAW_MODE_EDIT)		// 頂点の移動
				{
					act.m_axBroad.GetDrawView().GetDrawView().MakeTakakuPoly();
				}
				else if (nDrawStats == DrawModeStatus.DRAW_MODE_KIJUNLINE)
				{
					act.m_axBroad.GetDrawView().GetDrawView().MakeDrawKijunLine();
				}
				else if (nDrawStats == DrawModeStatus.DRAW_MODE_AUTO_EDIT_MOVE)
				{
					if (act.GetDrawingView() != null)
					{
						act.GetDrawingView().DrawAutoByCircleOrGaishuu();
					}
				}

				act.m_axBroad.GetDrawView().GetDrawView().invalidate();
			}
		}
	}

	public SearchDataType GetSearchDataType()
	{
		return m_nEdit_PntType;
	}


//*******************************************************************************************************
//	更新処理
//*******************************************************************************************************
	// 対象頂点の更新処理
	private void	AppDataUpdate()
	{
		// Only reference line points and circles are written back. For BASE and TAKAKU targets
		// only the working point changes.
		int nWorkDispRetsuIndex = m_pApp.GetDrawManage().GetShowRetsuIndex();
		m_pApp.GetCoordinateManageArray().GetCoordManage(nWorkDispRetsuIndex).GetCoordMakeManage();

		if (m_nEdit_PntType == SearchDataType.SEARCH_DATA_KIJUNLINE)		// 基準点
		{
			// An index outside the reference-point array throws ArrayIndexOutOfBoundsException.
			m_pApp.GetCoordinateManageArray().GetCoordManage(nWorkDispRetsuIndex)
				.GetKijunPnt()[m_nEdit_PntIndex]
					.SetPoint(m_jfPnt2Work.x, m_jfPnt2Work.y);
		}
		else if (m_nEdit_PntType == SearchDataType.SEARCH_DATA_AUTO_CIRCLE)		// 円
		{
			// An index outside the circle list throws IndexOutOfBoundsException.
			m_pApp.GetCircleList().get(m_nEdit_PntIndex)
				.SetPoint(m_jfPnt2Work.x, m_jfPnt2Work.y);
		}
	}




	// *****************************************************************
	// 編集処理
	// *****************************************************************

	private void  CalcSuisenArea(int nMoveType, Context context)
	{

	}



	// **********************************************
	// 共通処理

	// pictureAreaの範囲内なら、その値を設定
	private JFPoint CalcPictureAreaPnt(float fX, float fY, ActFreedPictActivity actHistory)
	{
		// The bitmap height bounds Y and the width bounds X, despite the variable names.
		float fRight = actHistory.getMainDrawWindow().GetBaseViewRaster().GetMainBitMap().getHeight();
		float fBottom = actHistory.getMainDrawWindow().GetBaseViewRaster().GetMainBitMap().getWidth();

		// A value below 0 becomes 0, and a value at or above the limit becomes the limit itself,
		// not the limit minus one. Example: with height 480, y = 500 gives 480 and y = -3 gives 0.
		if(fY < 0)
		{
			fY = 0;
		}
		else if (fY >= fRight)
		{
			fY = fRight;
		}

		if(fX < 0)
		{
			fX = 0;
		}
		else if (fX >= fBottom)
		{
			fX = fBottom;
		}

		return new JFPoint(fX, fY);
	}

	public void SetShowEditStatus(ShowEditStatus status)
	{
		m_eShowEditStatus = status;
	}

	public CCoordinateManualControl.ShowEditStatus GetShowEditStatus()
	{
		return m_eShowEditStatus;
	}

	public JFPoint2		GetPntBackup()
	{
		return m_jfPnt2BackUp;
	}

	/**
	 * Stores the caller's object itself, so later changes to it are shared with the caller.
	 */
	public void SetPntBackup(JFPoint2 fPnt2)
	{
		m_jfPnt2BackUp = fPnt2;
	}

	public JFPoint2		GetPntWork()
	{
		return m_jfPnt2Work;
	}

	/**
	 * Stores the caller's object itself, so AppDataMove later changes the caller's point in place.
	 */
	public void SetPntWork(JFPoint2 fPnt2)
	{
		m_jfPnt2Work = fPnt2;
	}


}
