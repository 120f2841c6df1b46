/*
 * Android view that shows the current photo and turns touches into panning, pinch zoom and edits
 * of the circles, reference-line points, split line and rectangles held by the coordinate manager
 * of the shown row. onTouchEvent branches on the manual controller's draw mode for down, up and
 * move events. SearchPntBaseIndex finds the item nearest a tap and returns it as a "type,index"
 * string, which SearchResistTapVertex stores in the controller. Moves then drag that item or pan
 * the view. Pinch listeners rescale from the zoom captured at pinch start, and every change is
 * shown through invalidate2, which also refreshes the companion window and the drawing view.
 * Confirmation and attribute dialogs are posted to a Handler so they open after the current touch
 * event has been handled.
 */
package norririo.maruta;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Vibrator;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import be.solvifen.data.JMarutaKobetsu;
import be.solvifen.data.JMarutaKobetsuController;

import java.util.ArrayList;

import norririo.maruta.base.AppData;
import norririo.maruta.base.CDelUndoCircle;
import norririo.maruta.base.JSimpleCallback;
import norririo.maruta.base.jkeisan;
import norririo.maruta.base.primitiv.JCircleSearch;
import norririo.maruta.base.primitiv.JDCircle;
import norririo.maruta.base.primitiv.JDCircleKeikyuu;
import torvodor.maruta.base.primitiv.JFPoint;
import norririo.maruta.data.CCoordMakeManage;
import norririo.maruta.data.CCoordinateManage;
import norririo.maruta.data.CCoordinateManageArray;
import norririo.maruta.data.CCoordinateManualControl;
import torvodor.maruta.data.CWood;
import norririo.maruta.data.CWoodMaster;
import norririo.maruta.gaishuu.woodar.Cam.primitive.JDPoint;
import norririo.maruta.broadsupport.AxChangeBroad;

/**
 * Scroll position, zoom and the buffered bitmap come from inherited calls such as GetZoomSclide,
 * SetScrollPosX and OnDrawFrontWBuiffering. This subclass keeps the gesture state in the fields
 * below and dispatches edits according to the draw mode.
 */
public  class vwBordbaseRaster extends vwBordbaseRasterProt {
	/**
	 * Companion view that invalidate2 notifies through SetSmallWindowWakumove. Set it through
	 * SetSmallBrotherWindow before the first redraw, because invalidate2 uses it without a null
	 * check.
	 */
	private vwBordbaseRasterProt m_SmallBrotherWindow = null;

	/**
	 * Pinch focus in view pixels. The pinch listeners set it on each step and reset it to (0,0) at
	 * pinch end, and onDraw uses it as the center of the green guide circle.
	 */
	private JFPoint m_scaleCenter = new JFPoint();
	/**
	 * Current finger span of the pinch. onDraw draws the guide circle with half this value as its
	 * radius, so the circle's diameter equals the span.
	 */
	private float m_ScaleNowkyori = 0;
	/**
	 * Span at pinch start, used as the divisor of the zoom ratio. It is zeroed at pinch end, so it
	 * only holds a usable value between onScaleBegin and onScaleEnd.
	 */
	private float m_ScaleInitKyori = 0;
	/**
	 * Zoom captured in onScaleBegin. Every onScale applies its span ratio to this fixed base, so
	 * steps do not compound: spans of 200 then 300 give 1.5 times the starting zoom, not a product
	 * of the intermediate ratios.
	 */
	private float m_ScroolStartZoomSclide = 0;
	/**
	 * True while a pinch is running. onTouchEvent skips all single-finger handling while it is set
	 * and clears it on the next ACTION_UP.
	 */
	private boolean m_scaleFlag = false;
	/**
	 * Set on ACTION_DOWN and cleared on ACTION_UP or at pinch start. ACTION_MOVE pans or drags
	 * only while it is true, and the long-press runnable also checks it.
	 */
	private boolean m_scrolFlag = false;
	/**
	 * Touch position at ACTION_DOWN in view pixels. Each ACTION_MOVE measures its finger offset
	 * from here.
	 */
	private float m_movePowerX = 0;
	private float m_movePowerY = 0;
	/**
	 * Base for panning. The requested scroll position is base + (down position - current position)
	 * on each axis.
	 */
	private float m_lockScrollX = 0;
	private float m_lockScrollY = 0;
    /**
     * Image-space position of the grabbed reference point or circle center at ACTION_DOWN. Drags
     * place the item at this point minus the finger offset divided by zoom.
     */
    private float m_flEdtiPntX=0;
    private float m_flEdtiPntY=0;
/**
 * Set when a tap lands on an editable item through SearchResistTapVertex and cleared on ACTION_UP.
 * Moves in the edit modes drag the item only while it is set.
 */
private boolean m_bManualEditDragMoveFlg = false;
	/**
	 * The detectors are fed every event at the end of onTouchEvent. The constructor creates only
	 * mGDetector and mGDetector2a, and the null checks skip any detector that has not been
	 * created.
	 */
	private GestureDetector mGDetector = null;
	private ScaleGestureDetector mGDetector2 = null;
	private ScaleGestureDetectorHM mGDetector2a = null;

	/**
	 * Circle index found at ACTION_DOWN in delete mode. ACTION_UP deletes only if the finger is
	 * still over the same index.
	 */
	private int m_nSelectCircleIndex = -1;
	/**
	 * Set when the circle being moved, added or deleted matches a circle registered as the
	 * reference size. DoToastByKijunDelete and DoToastByKijunEdit show a warning if it is set and
	 * always clear it afterwards.
	 */
	private boolean m_bKijunCircleEditFlg = false;

	/**
	 * Both detectors are built on the activity returned by getMarutaAcitivity. The pinch detector
	 * uses OnGestureListener2HM, so that listener's callbacks are the ones that zoom the view.
	 */
	public vwBordbaseRaster(ActFreedPictActivity appPointa) {
		super(appPointa);

		mGDetector = new GestureDetector(pappPointa.getMarutaAcitivity(),new OnGestureListener() );
		mGDetector2a = new ScaleGestureDetectorHM(pappPointa.getMarutaAcitivity(),new OnGestureListener2HM() );
	}
	/**
	 * Handler and runnable for a long-press action. The runnable reads m_pFlTouchPos, which
	 * ACTION_DOWN sets only in reference-size mode, so that position must have been recorded
	 * before the runnable runs.
	 */
	Handler long_press_handler = new Handler();
	JFPoint m_pFlTouchPos = null;
	Runnable long_press_receiver = new Runnable() {
		@Override
		public void run() {
			// Acts only while the finger is still down. The stored view position is converted to
			// image coordinates, and the nearest circle is outlined in green on the draw manager's
			// canvas. That circle is then copied into the buffer with a size value of 0, and that
			// value is passed to SetKeikyuuEditVal.
			if (m_scrolFlag == true) {
				int nCoordinateManageIndex= 	m_pApp.GetDrawManage().GetShowRetsuIndex();
				CCoordinateManage pCoordinateManage = m_pApp.GetCoordinateManageArray().GetCoordManage(nCoordinateManageIndex);
				JFPoint pTouchPoint = CalcScaleZahyou(m_pFlTouchPos);
                JDCircle pCircle = pCoordinateManage.GetNearCircle(new JDPoint(pTouchPoint.x,
                        pTouchPoint.y));
				if (pCircle != null) {
					m_pApp.GetDrawManage().GetCanvas().drawCircle((float) pCircle.x, (float) pCircle.y,(float)pCircle.radius,m_pApp.GetDrawManage().GetPaintEditByGreen());
					pCoordinateManage.SetBuffKeikyuu(
							new JDCircleKeikyuu(pCircle.x, pCircle.y,
									pCircle.radius, 0));
					pCoordinateManage.SetKeikyuuEditVal(pappPointa, 0);
				}
			}
		}

	};
	/*
     * 画像の範囲内の点かを判定
     */
	private boolean CheckInPicArea(JFPoint pStartPoint) {
		// Both bounds are inclusive, so a point with x equal to the bitmap width still counts as
		// inside. When GetMainBitMap returns null, every point is accepted. Callers pass
		// coordinates already converted by CalcScaleZahyou.
		Bitmap sampleBmp = GetMainBitMap();
		if(sampleBmp!=null){
			if(!(pStartPoint.x>=0&&pStartPoint.x<=sampleBmp.getWidth())){
				return false;
			}
			if(!(pStartPoint.y>=0&&pStartPoint.y<=sampleBmp.getHeight())){
				return false;
			}
		}
		return true;
	}
	// 隣接円との距離から追加する円の半径を求める（追加できない場合は-1）
	private double GetRadisuByAddCircle(JFPoint pointVal) {
		// pointValは補正済
		int nCoordinateManageIndex= 	m_pApp.GetDrawManage().GetShowRetsuIndex();
		// Works on the coordinate manager of the row currently shown. The CCoordMakeManage array
		// fetched below is not used further in this method.
		CCoordinateManage pCoordinateManage = m_pApp.GetCoordinateManageArray().GetCoordManage(nCoordinateManageIndex);
		CCoordMakeManage[] pCoordMakeManageArray = pCoordinateManage.GetCoordMakeManage();

		brMainWindow pMainWnd=pappPointa.getMainDrawWindow();
		// The average radius is both the size of a new circle and the search limit passed to
		// GetRinsetsuCircleRadius. The minimum radius is the smallest result that is still
		// accepted.
		double dbRadius = pMainWnd.GetApexInfo().GetVecEditInfo().m_dbRadiusAverage;
		double dbMinRadius = pMainWnd.GetApexInfo().GetVecEditInfo().m_dbRadiusMin;
		double dbMaxRadius		=dbRadius ;

		ArrayList<JCircleSearch> circleKeikyuu;
		circleKeikyuu = pCoordinateManage.GetRinsetsuCircleRadius(pointVal,-1,-1,false,dbMaxRadius);
		int nEndIndexCircle;
        int nMax = 0;
        {
            // Although the variable is named dbMin, the loop keeps the largest GetMinDis among the
            // neighbours, because it replaces the stored value whenever a later entry is bigger.
            nEndIndexCircle = circleKeikyuu.size();
            double dbMin=Double.MAX_VALUE;
            if (nEndIndexCircle > 0) {
                dbMin = circleKeikyuu.get(0).GetMinDis();
                for (nMax = 1; nMax < nEndIndexCircle; nMax++) {
                    if (dbMin < circleKeikyuu.get(nMax).GetMinDis()) {
                        dbMin = circleKeikyuu.get(nMax).GetMinDis();
                    }
                }
            }
            // Example with average 20 and minimum 5. With no neighbours the result is 20. If the
            // largest distance is 25, it exceeds 20 and the result is -1. Distances 8 and 12 give
            // 20 - 12 = 8, which is kept. A largest distance of 17 gives 3, which is below 5, so
            // the result is -1.
            if(nEndIndexCircle == 0){
                dbMaxRadius = dbRadius;
            }else if(dbMin > dbRadius){
                dbMaxRadius = -1;
            }else {
                dbMaxRadius = dbRadius;
                dbMaxRadius = dbMaxRadius - dbMin;
                if(dbMaxRadius<dbMinRadius) {
                    dbMaxRadius=-1;
                }
            }
    }
		return dbMaxRadius;
	}
/**
 * Returns true only when x, y and radius all match a registered reference circle according to
 * jkeisan.EQ. Setting 1 checks the single stored circle and setting 2 checks every circle in the
 * list. Any other setting, or a missing single circle, returns false.
 */
private boolean IsEditKijunCircle(double x , double y, double radius){
// 編集した円が基準径級に設定した円かチェック
	int nCoordinateManageIndex= 	m_pApp.GetDrawManage().GetShowRetsuIndex();
	CCoordinateManage pCoordinateManage = m_pApp.GetCoordinateManageArray().GetCoordManage(nCoordinateManageIndex);

	boolean bRetVal = false;

	int nKobetsu = m_pApp.GetCalcConfig().GetKijunTypeX3();
	if(nKobetsu==1){
		JDCircleKeikyuu pKeikyuu = pCoordinateManage.m_pKijunKeikyuuCircle;
		if(pKeikyuu!=null){
			double dbX = pKeikyuu.x;
			double dbY = pKeikyuu.y;
			double dbRadius = pKeikyuu.radius;
			if(jkeisan.EQ(dbX,x)&&jkeisan.EQ(dbY,y)&&jkeisan.EQ(dbRadius ,radius )){
				bRetVal = true;
			}
		}
	}else if(nKobetsu==2){
		// In list mode the loop continues after a match, but the result stays true once set, so
		// duplicate matches do not change it.
		JMarutaKobetsuController pKijunKeikyuuCircles2 = pCoordinateManage.m_pKijunKeikyuuCircles2B.m_pKijunKeikyuuCircles2;
		int nSize = pKijunKeikyuuCircles2.m_CircleList.size();
		if(nSize>0){
			int nEndIndexCircle = pKijunKeikyuuCircles2.m_CircleList.size();
			for(int ii=0;ii<nEndIndexCircle;ii++){
				JMarutaKobetsu pCircle = pKijunKeikyuuCircles2.m_CircleList.get(ii);
				double dbX = pCircle.x;
				double dbY = pCircle.y;
				double dbRadius = pCircle.radius;
				if(jkeisan.EQ(dbX,x)&&jkeisan.EQ(dbY, y)&&jkeisan.EQ(dbRadius,radius )){
					bRetVal = true;
				}
			}
		}
	}

	return bRetVal;
}
	/**
	 * Scrolls so that image point (nX, nY) sits at the view center. Example: zoom 0.5, point
	 * (400,300), view 800x600 gives scroll (200-400, 150-300) = (-200, -150).
	 */
	private void Pos2Pos(int nX, int nY) {
		float fZoom = GetZoomSclide();
		int nX1 = getWidth()/2;
		int nY1 = getHeight()/2;

		SetScrollPosX((int)(nX*fZoom-nX1));
		SetScrollPosY((int)(nY*fZoom-nY1));
	}
	/* 点近傍の円をサーチします */
	private int SearchPntBaseIndexByAutoCircle(JFPoint pPoint) {

		// Accepts the nearest circle only within 20% of the bitmap's shorter side; a 3000x4000
		// bitmap gives 600 image units. A bitmap must exist for the shown index, because the else
		// branch reads it without a check.
		int nEdit = -1;
		int nCircleIndex = -1;
		int nIndex = -1;

		int nWidth;
		int nshowindex = m_pApp.GetDrawManage().GetShowRetsuIndex();

		if (m_bitmap[nshowindex] != null && m_bitmap[nshowindex].getWidth() < m_bitmap[nshowindex].getHeight()) {
			nWidth = m_bitmap[nshowindex].getWidth();
		} else {
			nWidth = m_bitmap[nshowindex].getHeight();
		}
		nWidth = (int) (nWidth * 0.2);

		double nMinKyori = Double.MAX_VALUE;
		// The tap is converted to image coordinates so that it can be compared with circle
		// centers, which are stored in that space.
		JFPoint pPoint1 = CalcScaleZahyou(pPoint);
		int index = 	m_pApp.GetDrawManage().GetShowRetsuIndex();
		CCoordinateManage pCoordinateManage = m_pApp.GetCoordinateManageArray().GetCoordManage(index);
		pCoordinateManage.GetCoordMakeManage();

		for (int nLoop = 0; nLoop < 2; nLoop++) {
			ArrayList<JDCircleKeikyuu> pCircleKeikyuu=null;

			pCircleKeikyuu=m_pApp.GetCircleList();

			int nSize=pCircleKeikyuu.size();
			for (int mm = 0; mm <nSize; mm++) {
				JDCircleKeikyuu pCircle = pCircleKeikyuu.get(mm);
				double dbKyori = jkeisan
						.__BeComm_CalcLengthPnt(pCircle, pPoint1);
				if (nMinKyori > dbKyori) {
					nEdit = nLoop;
					nIndex = mm;
					nMinKyori = dbKyori;
				}
			}
		}

		// On a hit, the pass that found the circle is stored with SetEditJushuIndex and the circle
		// index is returned. On a miss it returns -1 and leaves the stored pass as it was.
		if (nMinKyori <= nWidth) {
			AppPh20Application.SetEditJushuIndex( nEdit);
			nCircleIndex = nIndex;
		} else {
			nCircleIndex = -1;
		}
		return nCircleIndex;
	}


	private void scaleZoominCal() {
		float fZoom = GetZoomSclide();

		// Zooms around m_scaleCenter. The focus is first converted to image space with the old
		// zoom, and after rescaling the scroll is moved so that the same image point stays under
		// the fingers.
		float dbScrollBackupPosX = GetScrollPosX();
		float dbScrollBackupPosY = GetScrollPosY();

// ズーム中心をキャンパス画像空間の座標にして保存
		float dbCenterX = m_scaleCenter.x / fZoom  + dbScrollBackupPosX /fZoom;
		float dbCenterY = m_scaleCenter.y / fZoom  + dbScrollBackupPosY / fZoom;

// ズーム率を変更
		float dbZoom = fZoom * (m_ScaleNowkyori / m_ScaleInitKyori);
		if (dbZoom > 1) {
			dbZoom = 1;
		}
		if (dbZoom < m_ZoomMinSize) {
			dbZoom = m_ZoomMinSize;
		}
		SetZoomSclide(dbZoom);
		AutoScrollSet();

// ズーム中心がこの位置になるようにスクロールを変更
		Pos2Pos3((int) dbCenterX, (int) dbCenterY, (int) m_scaleCenter.x,
				(int) m_scaleCenter.y);


		invalidate2();

	}
	/**
	 * Shows a long warning that the reference-size circle was deleted, but only if the flag was
	 * set by the preceding IsEditKijunCircle check. The flag is cleared in every case, so each
	 * selection warns at most once.
	 */
	public void DoToastByKijunDelete(){
		if(m_bKijunCircleEditFlg==true){
			Toast toast = Toast.makeText (  pappPointa.getMarutaAcitivity(), "基準径級に設定していた円が\n削除されました。\n再度基準径級を設定してください。", Toast.LENGTH_LONG );
			toast.show();
		}
		m_bKijunCircleEditFlg = false;
	}
	/**
	 * Same as the delete warning but for edits. It is called on every drag move, and because the
	 * flag is cleared on the first call, only the first move of a drag shows the toast.
	 */
	public void DoToastByKijunEdit(){
		if(m_bKijunCircleEditFlg==true){
			Toast toast = Toast.makeText (  pappPointa.getMarutaAcitivity(), "基準径級に設定していた円が\n編集されました。\n再度基準径級を設定してください。", Toast.LENGTH_LONG );
			toast.show();
		}
		m_bKijunCircleEditFlg = false;
	}
	public vwBordbaseRasterProt GetSmallBrotherWindow(){
		return m_SmallBrotherWindow;
	}

	public void MakeDrawBaseOnePnt(Canvas canvas) {
		int nCoordinateManageIndex = m_pApp.GetDrawManage().GetShowRetsuIndex();
		CCoordinateManage pCoordinateManage = m_pApp.GetCoordinateManageArray().GetCoordManage(nCoordinateManageIndex);
		CCoordMakeManage[] pCoordMakeManage = pCoordinateManage
				.GetCoordMakeManage();
	}
	/* 点近傍の基準線の点または円をサーチし「種別,インデックス」を返します */
public String SearchPntBaseIndex(JFPoint pPoint){
// Returns "type,index", where type is a SearchDataType int and index is the hit. A miss gives the
// NULL type with -1. Any exception yields an empty string, and callers that split it and parse the
// parts then throw themselves.
try{
	int nEdit = -1;
	int nIndex = -1;

	int nshowindex = m_pApp.GetDrawManage().GetShowRetsuIndex();
	// 画像が無い場合は例外となり空文字を返す
	if(m_bitmap[nshowindex]!=null&&m_bitmap[nshowindex].getWidth()<m_bitmap[nshowindex].getHeight()){
		m_bitmap[nshowindex].getWidth();
	}else{
		m_bitmap[nshowindex].getHeight();
	}


	double nMinKyori = Double.MAX_VALUE;
	CCoordinateManualControl.SearchDataType iSearch= CCoordinateManualControl.SearchDataType.SEARCH_DATA_NULL;
	int nSearchType=iSearch.getInt();
	AppPh20Application pApp = (AppPh20Application) pappPointa.getMarutaAcitivity().getApplication();
	// The tap is in view pixels and is converted to image space here, so every distance and
	// threshold below is in image units.
	JFPoint pPoint1 = CalcScaleZahyou(pPoint);
	nMinKyori = Double.MAX_VALUE;
	nSearchType=iSearch.getInt();
	int index = 	nshowindex;
	CCoordinateManage pCoordinateManage = pApp.GetCoordinateManageArray().GetCoordManage(index);
	CCoordMakeManage[] pCoordMakeManage = pCoordinateManage.GetCoordMakeManage();

	// Only two groups of modes search anything. The reference-line mode compares the two
	// reference-line endpoints, and the listed circle modes compare every circle in the list. Any
	// other mode leaves the type NULL and the index -1.
	CCoordinateManualControl.DrawModeStatus eDrawMode =  pApp.GetCoordManualContoroll().GetDrawOpeMode();
	for(int nLoop=0;nLoop<2;nLoop++){
		if(eDrawMode==CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KIJUNLINE){
			JFPoint[] pKijunPnt = pApp.GetCoordinateManageArray().GetCoordManage(index).GetKijunPnt();
			for(int mm=0;mm<2;mm++){
				// A strict comparison keeps the first of two equally distant candidates.
				double dbKyori = jkeisan.__BeComm_CalcLengthPnt(pKijunPnt[mm],pPoint1);
				if(nMinKyori > dbKyori){
					nSearchType=CCoordinateManualControl.SearchDataType.SEARCH_DATA_KIJUNLINE.getInt();
					nEdit = nLoop;
					nIndex = mm;
					nMinKyori = dbKyori;
				}
			}
		}else if(eDrawMode==CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AUTO_EDIT_MOVE
				||eDrawMode==CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KJOBETSUZOKUSEI
                ||eDrawMode==CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AUTO_EDIT_DELETE
				||eDrawMode==CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KIJUN_KEIKYUU
				||eDrawMode==CCoordinateManualControl.DrawModeStatus.DRAW_MODE_RENZOKU_NINUSHI
				||eDrawMode==CCoordinateManualControl.DrawModeStatus.DRAW_MODE_RENZOKU_SANCHI
				) {

			ArrayList<JDCircleKeikyuu> pCircleKeikyuu=null;

			double dbKyori =0;
			pCircleKeikyuu=pApp.GetCircleList();
			for(int mm=0;mm<pCircleKeikyuu.size();mm++){
				JDCircle pCircleOld = pCircleKeikyuu.get(mm);
				dbKyori = jkeisan.__BeComm_CalcLengthPnt(pCircleOld, pPoint1);
				if(nMinKyori > dbKyori){
					nSearchType= CCoordinateManualControl.SearchDataType.SEARCH_DATA_AUTO_CIRCLE.getInt();
					nEdit = nLoop;
					nIndex = mm;
					nMinKyori = dbKyori;
				}
			}
		}
	}
	// 円の半径の1.25倍以内ならヒットとする
	if ((nIndex>=0)&&(nEdit>=0)&&(nMinKyori <= pApp.GetCircleList().get(nIndex).radius * 1.25)) {
		AppPh20Application.SetEditJushuIndex( nEdit);
	} else {
		nIndex = -1;
		nSearchType=iSearch.getInt();
	}
	// The comma-separated form is what SearchResistTapVertex and the onTouchEvent branches split
	// and parse with Integer.valueOf.
	String szRet = String.format(	"%d,%d"		,nSearchType, nIndex	);
	return szRet;
}catch(Throwable th){
	AppData.SCH2(th.toString());
	return "";
}
}
	/**
	 * Variant used for reference-line taps. It accepts a hit within 1.5 times the drawing view's
	 * base circle size instead of a multiple of the circle's own radius. Outside reference-line
	 * mode, it searches circles only in AUTO_EDIT_MOVE mode.
	 */
	public String SearchPntBaseIndexOld(JFPoint pPoint){
		try{
			int nEdit = -1;
			int nIndex = -1;
			// Example: a base circle size of 20 gives a hit radius of 30 image units.
			int nWidth= (int)(pappPointa.GetDrawingView().GetBaseCircleSize()  * 1.5);
			int nshowindex = m_pApp.GetDrawManage().GetShowRetsuIndex();

			CCoordinateManualControl.SearchDataType iSearch= CCoordinateManualControl.SearchDataType.SEARCH_DATA_NULL;
			int nSearchType=iSearch.getInt();
			AppPh20Application pApp = (AppPh20Application) pappPointa.getMarutaAcitivity().getApplication();
			JFPoint pPoint1 = CalcScaleZahyou(pPoint);

			double nMinKyori = Double.MAX_VALUE;
			nSearchType=iSearch.getInt();
			int index = 	nshowindex;
			CCoordinateManage pCoordinateManage = pApp.GetCoordinateManageArray().GetCoordManage(index);
			CCoordMakeManage[] pCoordMakeManage = pCoordinateManage.GetCoordMakeManage();

			for(int nLoop=0;nLoop<2;nLoop++){
				if(pApp.GetCoordManualContoroll().GetDrawOpeMode()==CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KIJUNLINE){
					JFPoint[] pKijunPnt = pApp.GetCoordinateManageArray().GetCoordManage(index).GetKijunPnt();
					for(int mm=0;mm<2;mm++){
						double dbKyori = jkeisan.__BeComm_CalcLengthPnt(pKijunPnt[mm],pPoint1);
						if(nMinKyori > dbKyori){
							nSearchType=CCoordinateManualControl.SearchDataType.SEARCH_DATA_KIJUNLINE.getInt();
							nEdit = nLoop;
							nIndex = mm;
							nMinKyori = dbKyori;
						}
					}
				}else if(pApp.GetCoordManualContoroll().GetDrawOpeMode()==CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AUTO_EDIT_MOVE) {
					ArrayList<JDCircleKeikyuu> pCircleKeikyuu=null;
					double dbKyori =0;
					pCircleKeikyuu=pApp.GetCircleList();
					for(int mm=0;mm<pCircleKeikyuu.size();mm++){
						JDCircle pCircleOld = pCircleKeikyuu.get(mm);
						dbKyori = jkeisan.__BeComm_CalcLengthPnt(pCircleOld, pPoint1);
						if(nMinKyori > dbKyori){
							nSearchType= CCoordinateManualControl.SearchDataType.SEARCH_DATA_AUTO_CIRCLE.getInt();
							nEdit = nLoop;
							nIndex = mm;
							nMinKyori = dbKyori;
						}
					}
				}
			}
			if (nMinKyori <= (nWidth)) {
				AppPh20Application.SetEditJushuIndex( nEdit);
			} else {
				nIndex = -1;
				nSearchType=iSearch.getInt();
			}
			String szRet = String.format(	"%d,%d"		,nSearchType, nIndex	);
			return szRet;
		}catch(Throwable th){
			AppData.SCH2(th.toString());
			return "";
		}
	}
	public boolean SearchResistTapVertex(JFPoint pPoint){
		boolean bFind = true;
		// 頂点の登録や移動、解除
		String szSearch = SearchPntBaseIndex(pPoint);
		String pOpe[]=szSearch.split(",");
		int nSearchType= Integer.valueOf(pOpe[0]);
		int nEdit = Integer.valueOf(pOpe[1]);

		int nManageIndex = 	m_pApp.GetDrawManage().GetShowRetsuIndex();
		CCoordinateManage pCoordinateManage = m_pApp.GetCoordinateManageArray().GetCoordManage(nManageIndex);
		CCoordMakeManage[] pCoordMakeManage = pCoordinateManage.GetCoordMakeManage();

		CCoordinateManualControl.SearchDataType iSearch = CCoordinateManualControl.SearchDataType.SEARCH_DATA_NULL;
		// On a miss the controller is cleared to the NULL type and index -1, and the method
		// returns false.
		if(nSearchType==iSearch.getInt()){
			// 該当なし
			m_pApp.GetCoordManualContoroll().SetSearchDataType(iSearch);
			m_pApp.GetCoordManualContoroll().SetEditPntIndex(-1);
			bFind = false;
		}else{

			// Enables dragging on the following ACTION_MOVE events until ACTION_UP clears it.
			m_bManualEditDragMoveFlg=true;
			// The controller's previous type is read before it is overwritten below. RegistEditPnt
			// therefore runs only when something was already being edited, and moving this check
			// after SetSearchDataType would change when it fires.
			if(	m_pApp.GetCoordManualContoroll().GetSearchDataType()!=iSearch){
				// 編集開始
				m_pApp.GetCoordManualContoroll().RegistEditPnt(pappPointa);
			}
			m_pApp.GetCoordManualContoroll().SetSearchDataType(nSearchType);
			m_pApp.GetCoordManualContoroll().SetEditPntIndex(nEdit);
		}

		return bFind;
	}
/**
 * Same flow as SearchResistTapVertex but built on SearchPntBaseIndexOld. Its own try block turns
 * any failure, including an unparsable search result, into a logged false.
 */
public boolean SearchResistTapVertexOld(JFPoint pPoint){
	try{
		boolean bFind = true;
		String szSearch = SearchPntBaseIndexOld(pPoint);
		String pOpe[]=szSearch.split(",");
		int nSearchType= Integer.valueOf(pOpe[0]);
		int nEdit = Integer.valueOf(pOpe[1]);
		CCoordinateManualControl.SearchDataType iSearch = CCoordinateManualControl.SearchDataType.SEARCH_DATA_NULL;
		if(nSearchType==iSearch.getInt()){
			// 該当なし
			m_pApp.GetCoordManualContoroll().SetSearchDataType(iSearch);
			m_pApp.GetCoordManualContoroll().SetEditPntIndex(-1);
			bFind = false;
		}else{

			m_bManualEditDragMoveFlg=true;
			int nManageIndex = 	m_pApp.GetDrawManage().GetShowRetsuIndex();
			CCoordinateManage pCoordinateManage = m_pApp.GetCoordinateManageArray().GetCoordManage(nManageIndex);
			CCoordMakeManage[] pCoordMakeManage = pCoordinateManage.GetCoordMakeManage();
			if(	m_pApp.GetCoordManualContoroll().GetSearchDataType()!=iSearch){
				// 編集開始
				m_pApp.GetCoordManualContoroll().RegistEditPnt(pappPointa);
			}
			m_pApp.GetCoordManualContoroll().SetSearchDataType(nSearchType);
			m_pApp.GetCoordManualContoroll().SetEditPntIndex(nEdit);
	}
		return bFind;
	}catch(Throwable th){
		AppData.SCH2(th.toString());
		return false;
	}
}
	/**
	 * Both split points get the tapped image y and keep their x values, so the split line stays
	 * horizontal at the touched row. It is used on both ACTION_DOWN and ACTION_MOVE in split mode.
	 */
	public void SetJushuSplitPnt(JFPoint pPoint){
		JFPoint[] pJushuSplitPnt;
		int nIndex = m_pApp.GetDrawManage().GetShowRetsuIndex();

		pJushuSplitPnt = m_pApp.GetCoordinateManageArray().GetCoordManage(nIndex).GetJushuSplitPnt();
			JFPoint pPoint1 = CalcScaleZahyou(pPoint);
		m_pApp.GetCoordinateManageArray().GetMakeType();
		pJushuSplitPnt[0].y = pPoint1.y;

		pJushuSplitPnt[1].y = pPoint1.y;
	}

	@Override
	public void SetScrollPosInvaliadte(int nx, int ny) {
		// Sets both scroll axes and then redraws through invalidate2, so the companion window
		// frame moves with the view.
		SetScrollPosX(nx);
		SetScrollPosY(ny);
		invalidate2();
	}

	public void SetSmallBrotherWindow(vwBordbaseRasterProt pSmallBrotherWindow) {
		m_SmallBrotherWindow = pSmallBrotherWindow;
	}
	public void UpdateZooming(float nAniTotal,float nAniRate) {
		///* ズーム中 *///
		float x = pappPointa.GetBaseViewRaster().getWidth() / 2.0f;
		float y = pappPointa.GetBaseViewRaster().getHeight() / 2.0f;
		pappPointa.GetBaseViewRaster().DrawFrontWBuifferingZooming(nAniTotal,new JFPoint(x, y),nAniRate);
		pappPointa.GetDrawingView().DrawAutoByCircleOrGaishuu();
		pappPointa.GetBaseViewRaster().invalidate2();
	}

	@Override
	public void invalidate2() {

		// The companion window's frame is updated first, then this view, then the drawing view if
		// the broad view reports one. In debug mode the main window's status display is refreshed
		// as well.
		m_SmallBrotherWindow.SetSmallWindowWakumove();
		invalidate();
		if(pappPointa.m_axBroad.GetDrawView()!=null){
		pappPointa.GetDrawingView().invalidate();}
if(AppData.GetDebugMode()){
			brMainWindow pMainDrawWindow =pappPointa.getMainDrawWindow();
			if(pMainDrawWindow!=null){
				pMainDrawWindow.ShowStatusDebug();
			}
		}
	}


	///* ================================= *///
	@Override
	public void onDraw(Canvas canvas) {

		// The helper buffer is created lazily on the first draw.
		if(m_HojoWBuffer==null){
			MakeHojoBuffer();
		}


		try{
			int nCanvasWidth = canvas.getWidth();
			int nCanvasHeight = canvas.getHeight();
			int nViewWidth = getWidth();
			int nViewHeight = getHeight();

			Paint p = new Paint();
			brMainWindow pMainWindow=pappPointa.getMainDrawWindow();
			// With no main window the frame is left blank; the border and label are skipped too.
			if(pMainWindow==null){// メイン画面が無い場合は描画しない
				return;
			}
			// The buffered photo is drawn first at (0,0) so that the border, label and guide
			// circle are painted on top of it.
			Bitmap sampleBmp =OnDrawFrontWBuiffering();
			if(sampleBmp!=null){
				canvas.drawBitmap(sampleBmp, 0, 0, m_pApp.GetDrawManage().GetPaint2());
			}
			p.setAntiAlias(false);
			int nCoordinateManageIndex=m_pApp.GetDrawManage().GetShowRetsuIndex();
			CCoordinateManage pCoordinateManage = m_pApp.GetCoordinateManageArray().GetCoordManage(nCoordinateManageIndex);
			CCoordMakeManage[] pCoordMakeManage;
			pCoordMakeManage = pCoordinateManage.GetCoordMakeManage();
			// A thick red frame marks that an edit operation is active; otherwise a thin black
			// frame is drawn.
			if(m_pApp.GetCoordManualContoroll().GetDrawOpeFlg()){
				p.setStrokeWidth(10);
				p.setColor(Color.RED);
			}else{
				p.setStrokeWidth(1);
				p.setColor(Color.BLACK);
			}
			// The bottom and right lines use size - 1 so that they fall on the last visible pixel
			// row and column.
			canvas.drawLine(0, 0, nViewWidth, 0, p);
			canvas.drawLine(0, nViewHeight - 1, nViewWidth, nViewHeight - 1, p);
			canvas.drawLine(0, 0, 0, nViewHeight, p);
			canvas.drawLine(nViewWidth - 1, 0, nViewWidth - 1, nViewHeight, p);
			if(m_pApp.GetCoordManualContoroll().GetDrawOpeFlg()){
				// The label's text size is scaled for the screen by GetResolutionRatioKantan.
				int nTextSize = (int) (JTerminalEnviron.GetResolutionRatioKantan(40));

				p.setTextSize(nTextSize);
				Paint m_paint;
				m_paint = new Paint();
				m_paint.setStyle(Paint.Style.STROKE);
				m_paint.setStrokeJoin(Paint.Join.ROUND);
				m_paint.setStrokeCap(Paint.Cap.ROUND);
				m_paint.setAntiAlias(true);
				m_paint.setDither(true);
				if(canvas.getHeight()*canvas.getWidth()>=1000*1000){
					m_paint.setStrokeWidth(4.0f);
				}else{
					m_paint.setStrokeWidth(2.5f);
				}
				m_paint.setColor(Color.rgb(20, 200, 66));
				CCoordinateManualControl.DrawModeStatus eDrawStatus = m_pApp.GetCoordManualContoroll().GetDrawOpeMode();
				String szMessage ="";
						// Each draw mode maps to a short Japanese label, with an empty label for
						// modes that show none. Any mode not listed falls through to the
						// vertex-add label.
						if(eDrawStatus==CCoordinateManualControl.DrawModeStatus.DRAW_MODE_EDIT) {
					szMessage = "選択";
				}else if(eDrawStatus==CCoordinateManualControl.DrawModeStatus.DRAW_MODE_MANUAL_ADD) {
					szMessage="追加";
				}else if(eDrawStatus==CCoordinateManualControl.DrawModeStatus.DRAQ_MODE_MANUAL_DELETE) {
							szMessage="削除";
						}else if(eDrawStatus==CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KUKEI_NINUSHI){
					szMessage = "矩形(荷主)";
				}else if(eDrawStatus==CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KUKEI_SANCHI){
					szMessage ="矩形(樹種分割)";
				}else if(eDrawStatus== CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KUKEI_DELETE){
					szMessage ="矩形(削除)";
				}else if(eDrawStatus== CCoordinateManualControl.DrawModeStatus.DRAW_MODE_RENZOKU_NINUSHI){
					szMessage ="連続(荷主)";
				}else if(eDrawStatus==CCoordinateManualControl.DrawModeStatus.DRAW_MODE_RENZOKU_SANCHI){
					szMessage ="連続(出荷先)";
				}else if(eDrawStatus== CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AUTO_EDIT_DELETE){
					szMessage ="";
				}else if(eDrawStatus ==CCoordinateManualControl.DrawModeStatus.DRAW_MODE_FREE){
					szMessage =	"" ;
				}else if(eDrawStatus ==CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AUTO_EDIT_MOVE){
					szMessage =	"" ;
				}else if(eDrawStatus ==CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AUTO_EDIT_ADD){
					szMessage =	"" ;
				}else if(eDrawStatus ==CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KJOBETSUZOKUSEI){
					szMessage = "個別属性";
				}else if((eDrawStatus ==CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AREA_LIMIT)||
						(eDrawStatus ==CCoordinateManualControl.DrawModeStatus.DRAW_MODE_CIRCLE_MIN)||
						(eDrawStatus ==CCoordinateManualControl.DrawModeStatus.DRAW_MODE_CIRCLE_MAX)){
					szMessage = "";
				}else if(eDrawStatus ==CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KIJUNLINE){
					szMessage =	"基準線";
				}else if (eDrawStatus ==CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KIJUN_KEIKYUU){
					szMessage = "円をタップ";
					// When setting 2 (several reference circles) is active, a suffix is added to
					// the label.
					if(m_pApp.GetCalcConfig().GetKijunTypeX3()==2){
						szMessage +="(複数)";
					}
				}else if(eDrawStatus ==CCoordinateManualControl.DrawModeStatus.DRAW_MODE_JUSHU_SPLIT){
					szMessage =	"樹種分割";
				}else{
					szMessage ="頂点追加";
				}
				// The white box runs from baseline + (descent - leading) - (descent - ascent) to
				// baseline + (descent - leading), so it covers the ascent above the baseline and
				// the descender area below it. Text is drawn at x 10 and baseline 45, both scaled.
				if(!szMessage.equals("")) {
					float fw=p.measureText(szMessage);
					Paint.FontMetrics fm = p.getFontMetrics();
					float fh=fm.descent-fm.ascent;

					float fsant=(fm.descent-fm.leading);

					int nWidht = (int) JTerminalEnviron.GetResolutionRatioKantan(45);
					int nStartMoji = (int) JTerminalEnviron.GetResolutionRatioKantan(10);
					p.setColor(Color.WHITE);
					canvas.drawRect(nStartMoji, nWidht+fsant-fh, nStartMoji+fw, nWidht+fsant, p);
					p.setColor(Color.RED);

					canvas.drawText(szMessage, nStartMoji, nWidht, p);
				}
			}
			// The rectangle-selection and continuous-edit overlays are drawn on the drawing view
			// during every frame of this view.
			pappPointa.GetDrawingView().MakeDrawKukeisentaku();//矩形線を描画
			pappPointa.GetDrawingView().MakeDrawRenzokuEdit();
			// During a pinch, a green circle centered on the focus shows the current finger span.
			if (m_scaleFlag == true) { // 拡大縮小中の円
				Paint p2 = new Paint();
				p2.setStyle(Paint.Style.STROKE);
				p2.setAntiAlias(true);
				p2.setStrokeWidth(JTerminalEnviron.GetResolutionRatioKantanF(4));
				p2.setColor(Color.rgb(20, 200, 66));
				canvas.drawCircle(m_scaleCenter.x, m_scaleCenter.y, m_ScaleNowkyori /2, p2);
			}

		}catch(Throwable th){
			// Any failure while drawing is logged, and the rest of that frame is skipped.
			AppData.SCH2(th.toString());}
	}
	@Override
	public boolean onTouchEvent(MotionEvent msg) {
		try{
			// While a pinch is active, single-finger handling is skipped entirely. The event still
			// reaches the gesture detectors further down.
			if(m_scaleFlag==false){
				int nManageIndex = 	m_pApp.GetDrawManage().GetShowRetsuIndex();
				CCoordinateManage pCoordinateManage = m_pApp.GetCoordinateManageArray().GetCoordManage(nManageIndex);
				CCoordMakeManage pCoordMakeManage[] = pCoordinateManage.GetCoordMakeManage(	);
				brMainWindow pMainWnd=pappPointa.getMainDrawWindow();
				float fZoom = GetZoomSclide();
				float x = msg.getX();
				float y = msg.getY();
				CCoordinateManualControl.DrawModeStatus eManualDrawStatus= m_pApp.GetCoordManualContoroll().GetDrawOpeMode();
				int nAction = msg.getAction();
				// Every press records the scroll and touch origin used by later moves, then
				// branches on the draw mode.
				if (nAction == MotionEvent.ACTION_DOWN) {
						m_lockScrollX =GetScrollPosX();
						m_lockScrollY =GetScrollPosY();
						m_movePowerX = x;
						m_movePowerY = y;
						m_scrolFlag = true;

						// In continuous-edit modes the tapped circle is added to the
						// continuous-edit set, and the button text changes to show that a
						// selection has been made.
						if((eManualDrawStatus==CCoordinateManualControl.DrawModeStatus.DRAW_MODE_RENZOKU_NINUSHI)||
								(eManualDrawStatus==CCoordinateManualControl.DrawModeStatus.DRAW_MODE_RENZOKU_SANCHI)){
							// タップした円を連続編集に登録
							JFPoint pTmp = new JFPoint(msg.getX(),msg.getY());
							String szSearchStr=SearchPntBaseIndex(pTmp);
							String pOpe[] = szSearchStr.split(",");
							// The second field is the circle index, which is -1 on a miss.
							int nFindRetsuIndex=  Integer.valueOf(pOpe[1]);
							if(nFindRetsuIndex!=-1) {
								CCoordinateManage pManage= m_pApp.GetCoordinateManageArray().GetCoordManage(m_pApp.GetDrawManage().GetShowRetsuIndex());
								pManage.GetRenzokuEditArray().UpdateRenzokuEditData(AppPh20Application.GetEditJushuIndex(),nFindRetsuIndex);
								Button f = (Button)pappPointa.getMainDrawWindow().findViewById(R.id.btn_RenzokuZokusei);
								f.setText("選択完了");
							}
							if (pappPointa.m_axBroad.GetDrawView() != null) {
								pappPointa.getMainDrawWindow().DrawMakeGaishuuData();
							pappPointa.GetDrawingView().invalidate();
							}
							invalidate2();
						}else if(eManualDrawStatus==CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KUKEI_NINUSHI
								||eManualDrawStatus==CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KUKEI_DELETE
								||eManualDrawStatus==CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KUKEI_SANCHI	){
							// In rectangle modes the start corner is stored in image coordinates.
							// Moves and ACTION_UP update the end corner.
							JFPoint pStartPoint = new JFPoint(x, y);
							JFPoint pKeisanPoint = CalcScaleZahyou(pStartPoint);
							CCoordinateManage pManage = m_pApp.GetCoordinateManageArray().GetCoordManage(m_pApp.GetDrawManage().GetShowRetsuIndex());
							pManage.SetKukeiStart(pKeisanPoint);
							invalidate2();
						}else 	if(eManualDrawStatus==CCoordinateManualControl.DrawModeStatus.DRAW_MODE_EDIT){
							SearchResistTapVertex(new JFPoint(msg.getX(),msg.getY()));

							int nSearchType =m_pApp.GetCoordManualContoroll().GetSearchDataType().getInt();
							int nEditPntIndex  =m_pApp.GetCoordManualContoroll().GetEditPntIndex();
							if(nSearchType !=CCoordinateManualControl.SearchDataType.SEARCH_DATA_NULL.getInt()){
								if (pappPointa.m_axBroad.GetDrawView() != null) {
									pappPointa.GetDrawingView().MakeTakakuPoly();
									pappPointa.GetDrawingView().invalidate();
								}
								Vibrator m_vib = pappPointa.m_vib;
								m_vib.vibrate(100);
							}
						}else if(eManualDrawStatus==CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AREA_LIMIT){
							invalidate2();
						}else 	if((eManualDrawStatus==CCoordinateManualControl.DrawModeStatus.DRAW_MODE_CIRCLE_MIN)||
								(eManualDrawStatus==CCoordinateManualControl.DrawModeStatus.DRAW_MODE_CIRCLE_MAX)){
							invalidate2();
						}else 	if(eManualDrawStatus==CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KIJUN_KEIKYUU){
							JFPoint pTmpPos = new JFPoint(msg.getX(),msg.getY());
							m_pFlTouchPos = pTmpPos;
							if (m_scrolFlag == true) {
								int nCircleIndex = Integer.valueOf(SearchPntBaseIndex(pTmpPos).split(",")[1]);

								pMainWnd.SetKijunKeikyuuBySelectCircle(nCircleIndex);
							}
							invalidate2();
						}else 	if(eManualDrawStatus==CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KIJUNLINE){
							JFPoint pTmpPoint = new JFPoint(msg.getX(),msg.getY());
							SearchResistTapVertexOld(pTmpPoint);

							int nEdit = m_pApp.GetCoordManualContoroll().GetSearchDataType().getInt();
							int nEditIndex =m_pApp.GetCoordManualContoroll().GetEditPntIndex();
							// When an endpoint is grabbed, its position is stored as the drag
							// origin and copied into the controller's backup and work points.
							if( nEdit ==CCoordinateManualControl.SearchDataType.SEARCH_DATA_KIJUNLINE.getInt()){
								float fX =m_pApp.GetCoordinateManageArray().GetCoordManage(nManageIndex).GetKijunPnt()[nEditIndex].x;
								float fY=m_pApp.GetCoordinateManageArray().GetCoordManage(nManageIndex).GetKijunPnt()[nEditIndex].y;

								m_flEdtiPntX=fX;
								m_flEdtiPntY=fY;

								m_pApp.GetCoordManualContoroll().GetPntBackup().SetPoint(fX,fY);
								m_pApp.GetCoordManualContoroll().GetPntWork().SetPoint(fX,fY);
							}
							if( nEdit !=CCoordinateManualControl.SearchDataType.SEARCH_DATA_NULL.getInt()){

								if (pappPointa.GetDrawingView() != null) {
									pappPointa.GetDrawingView().MakeDrawKijunLine();
									pappPointa.GetDrawingView().invalidate();
								}
								Vibrator m_vib = pappPointa.m_vib;
								m_vib.vibrate(100);
							}
						}else 	if(eManualDrawStatus==CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AUTO_EDIT_MOVE){
							JFPoint pTmpPoint = new JFPoint(msg.getX(),msg.getY());
							SearchResistTapVertex(pTmpPoint);
							int nEdit = m_pApp.GetCoordManualContoroll().GetSearchDataType().getInt();
							int nEditIndex =m_pApp.GetCoordManualContoroll().GetEditPntIndex();
							if( nEdit ==CCoordinateManualControl.SearchDataType.SEARCH_DATA_AUTO_CIRCLE.getInt()){
								// UNDOバックアップ
								ArrayList<JDCircleKeikyuu> pts=m_pApp.GetCircleList();
								pappPointa.m_pUndoManager.SetBackUpCircle(pts);
								pappPointa.m_pUndoManager.SetUndoType("選択");
								JDCircle pCircle = pts.get(nEditIndex);
								double x1=pCircle.x;
								float fX =(float)x1;
								double y1=pCircle.y;
								float fY=(float)y1;
								double radius = pCircle.radius;

								//基準円チェック
								m_bKijunCircleEditFlg = IsEditKijunCircle(x1,y1,radius);

								m_flEdtiPntX=fX;
								m_flEdtiPntY=fY;

								m_pApp.GetCoordManualContoroll().GetPntBackup().SetPoint(fX,fY);
								m_pApp.GetCoordManualContoroll().GetPntWork().SetPoint(fX,fY);
								Vibrator m_vib = pappPointa.m_vib;
								m_vib.vibrate(100);

								pMainWnd.SetSeekBarPos(false,R.id.Seek_CircleEditSize,(int)pCircle.radius);
							}
							if( pappPointa.GetDrawingView() != null){
							pappPointa.GetDrawingView().DrawAutoByCircleOrGaishuu();
							pappPointa.GetDrawingView().invalidate();
							}
						}else 	if(eManualDrawStatus==CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KJOBETSUZOKUSEI){
							JFPoint pTmpPoint = new JFPoint(msg.getX(),msg.getY());
							SearchResistTapVertex(pTmpPoint);

							int nEditType = m_pApp.GetCoordManualContoroll().GetSearchDataType().getInt();
							int nEditIndex =m_pApp.GetCoordManualContoroll().GetEditPntIndex();

							if( nEditType ==CCoordinateManualControl.SearchDataType.SEARCH_DATA_AUTO_CIRCLE.getInt()){
								JDCircle pCircle=m_pApp.GetCircleList().get(nEditIndex);

								float fX = (float) pCircle.x;
								float fY = (float) pCircle.y;

								m_flEdtiPntX=fX;
								m_flEdtiPntY=fY;

								m_pApp.GetCoordManualContoroll().GetPntBackup().SetPoint(fX,fY);
								m_pApp.GetCoordManualContoroll().GetPntWork().SetPoint(fX, fY);

								if( pappPointa.GetDrawingView() != null){
									pappPointa.GetDrawingView().DrawAutoByCircleOrGaishuu();
									pappPointa.GetDrawingView().invalidate();
								}
								Vibrator m_vib = pappPointa.m_vib;
								m_vib.vibrate(100);
							}
						}else{
							// In split mode the split line follows the press, and the display data
							// is rebuilt.
							if(eManualDrawStatus==CCoordinateManualControl.DrawModeStatus.DRAW_MODE_JUSHU_SPLIT){
								SetJushuSplitPnt(new JFPoint(msg.getX(),msg.getY()));
								pappPointa.getMainDrawWindow().DrawMakeGaishuuData();
								pappPointa.GetDrawingView().MakeDrawJushuSplitLine();
							}else if(eManualDrawStatus==CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AUTO_EDIT_DELETE){
								// 削除候補の円を選択
								JFPoint pPos = new JFPoint();
								pPos.SetPoint(msg.getX(),msg.getY());
								m_nSelectCircleIndex = Integer.valueOf(SearchPntBaseIndex(pPos).split(",")[1]);
							}
							invalidate2();
						}
				}else if (nAction == MotionEvent.ACTION_UP) {
						// Release ends panning and dragging, then completes the action of the
						// current draw mode.
						m_scrolFlag = false;
						m_bManualEditDragMoveFlg=false;
						if(eManualDrawStatus==CCoordinateManualControl.DrawModeStatus.DRAW_MODE_JUSHU_SPLIT)
						{
							// In split mode the circles are reassigned by the split line, and the
							// display data is rebuilt only if CalcJushuSplitOfZOKU_Of_JUSYUINDEXER
							// returns true.
							boolean bRet = m_pApp.GetCoordinateManageArray().GetCoordManage(nManageIndex).CalcJushuSplitOfZOKU_Of_JUSYUINDEXER();
							if(bRet){				pappPointa.getMainDrawWindow().DrawMakeGaishuuData();	}
							pappPointa.GetDrawingView().MakeDrawJushuSplitLine();
						}else if((eManualDrawStatus==CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KUKEI_NINUSHI)||
								(eManualDrawStatus==CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KUKEI_DELETE)||
                                (eManualDrawStatus==CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KUKEI_SANCHI)){
							// The end corner is stored, the display data is rebuilt, and
							// KukeiStartEndHosei then adjusts the two corners before the
							// confirmation dialog reads them.
							JFPoint pPos = new JFPoint(x,y);
							JFPoint pKeisanPoint = CalcScaleZahyou(pPos);
							CCoordinateManage pManage=m_pApp.GetCoordinateManageArray().GetCoordManage(m_pApp.GetDrawManage().GetShowRetsuIndex());
							pManage.SetKukeiEnd(pKeisanPoint);
							pappPointa.getMainDrawWindow().DrawMakeGaishuuData();
							pManage.KukeiStartEndHosei();

							// Posting the dialog lets this touch event finish before the dialog
							// view is pushed.
							Handler pMainHAndler=new Handler();
							Runnable r2=() -> ShowKukeiKakuninDlg(eManualDrawStatus, pMainWnd);
							pMainHAndler.post(r2);
						}else if(eManualDrawStatus!=CCoordinateManualControl.DrawModeStatus.DRAW_MODE_FREE){
							// Baseline, polygon and manual-add modes register the tap as a point,
							// but only if it lies inside the photo; otherwise a toast asks for a
							// tap inside the picture.
							if(eManualDrawStatus==CCoordinateManualControl.DrawModeStatus.DRAW_MODE_BASELINE||
									eManualDrawStatus==CCoordinateManualControl.DrawModeStatus.DRAW_MODE_TAKAKU
									||eManualDrawStatus==CCoordinateManualControl.DrawModeStatus.DRAW_MODE_MANUAL_ADD) {
								float x1 = msg.getX();
								float y1 = msg.getY();
								JFPoint pStartPoint = new JFPoint(x1, y1);
								pStartPoint = CalcScaleZahyou(pStartPoint);
								boolean bInNeia = CheckInPicArea(pStartPoint);
								if(bInNeia==true){
									if(m_pApp.GetCoordinateManageArray().GetMakeType()== CCoordinateManageArray.VertexMakeType.MAKETYPE_MANUAL) {
										if (pappPointa.GetDrawingView().RegistLongTapPnt(pStartPoint, eManualDrawStatus.getInt())) {
											// For baseline and polygon points the undo button is
											// made visible once a point has been registered.
											if (eManualDrawStatus == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_BASELINE || eManualDrawStatus == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_TAKAKU) {
												pMainWnd.findViewById(R.id.dr_draw_torikesi).setVisibility(View.VISIBLE);
											}
											invalidate2();
										}
									}else if(m_pApp.GetCoordinateManageArray().GetMakeType()== CCoordinateManageArray.VertexMakeType.MAKETYPE_AUTO_GAISHUU){
										if(pappPointa.GetDrawingView().DrawAutoByCircleOrGaishuu()){
											invalidate2();
										}
									}
								}else{
									Toast toast = Toast.makeText(pappPointa.getMarutaAcitivity(), "写真範囲内をタップして下さい", Toast.LENGTH_SHORT);
									toast.show();
								}
							}else if(eManualDrawStatus==CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KJOBETSUZOKUSEI){
								// In attribute mode the individual-attribute view opens 50 ms
								// later for the circle selected on ACTION_DOWN.
								pappPointa.m_axBroad.GetDrawView().GetDrawView().invalidate();
								int nEditType = m_pApp.GetCoordManualContoroll().GetSearchDataType().getInt();
								int nEditIndex =m_pApp.GetCoordManualContoroll().GetEditPntIndex();
								if( nEditType ==CCoordinateManualControl.SearchDataType.SEARCH_DATA_AUTO_CIRCLE.getInt()){
									JDCircleKeikyuu pCircle=m_pApp.GetCircleList().get(nEditIndex);
									new Handler().postDelayed(() -> ShowKobetsuZokuseiView(nManageIndex, pCircle, pCoordMakeManage), 50);
								}
							}else if(eManualDrawStatus==CCoordinateManualControl.DrawModeStatus.DRAQ_MODE_MANUAL_DELETE){
								SearchResistTapVertex(new JFPoint(msg.getX(),msg.getY()));
								pMainWnd.AppDataDelete();
								Vibrator m_vib = pappPointa.m_vib;
								m_vib.vibrate(100);
							}else if(eManualDrawStatus==CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AUTO_EDIT_ADD
									||eManualDrawStatus==CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AUTO_EDIT_DELETE){

								JFPoint pPos = new JFPoint();
								pPos.SetPoint(msg.getX(),msg.getY());
								boolean bRedraw = true;
								// Add mode computes the radius from the neighbouring circles,
								// which are compared in image coordinates.
								if(eManualDrawStatus==CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AUTO_EDIT_ADD){
									JFPoint pPoint1 = CalcScaleZahyou(pPos);
									double dbRadius = GetRadisuByAddCircle(pPoint1);
									// A negative radius means the new circle would overlap its
									// neighbours. Returning here also skips feeding this event to
									// the gesture detectors below.
									if(dbRadius<0){
										Toast toast = Toast.makeText(pappPointa.getMarutaAcitivity(), "円が重なる位置に追加は行えません", Toast.LENGTH_SHORT);
										toast.show();
										return true;
									}
									if(!CheckInPicArea(pPoint1)){
										Toast toast = Toast.makeText(pappPointa.getMarutaAcitivity(), "写真範囲内をタップして下さい", Toast.LENGTH_SHORT);
										toast.show();
										bRedraw = false;
									}else{
										// The new circle gets the computed radius,
										// Integer.MAX_VALUE in its fourth field, and attribute 12
										// set to "0".
										JDCircleKeikyuu pNewCircle = new JDCircleKeikyuu(pPoint1.x, pPoint1.y, dbRadius, Integer.MAX_VALUE);
										JDCircleKeikyuu.SetKobetsuZokusei(pNewCircle, 12, "0");
										ArrayList<JDCircleKeikyuu> pts=m_pApp.GetCircleList();
										// The circle list is backed up for undo before the new
										// circle is appended. The ID comes from IdSearchingAdder
										// over the current list.
										pappPointa.m_pUndoManager.SetBackUpCircle(pts);
										pappPointa.m_pUndoManager.SetUndoType("追加");
										pNewCircle.SetID(JDCircleKeikyuu.IdSearchingAdder(pts));
										pts.add(pNewCircle);
										// After the addition, the size data of the whole list is
										// recomputed through coordinate manager 0.
										m_pApp.GetCoordinateManageArray().GetCoordManage(0).settingOfCircleKeikyuu_ZittyouKeikyuu_syousuu(m_pApp.GetCircleList());
										Vibrator m_vib = pappPointa.m_vib;
										m_vib.vibrate(100);
										// The select button is clicked, and SelectAddedCircle is
										// posted so the new circle becomes the edit target once
										// that click has been handled.
										if(pMainWnd.GetApexInfo().GetVecEditInfo()!=null){
											pMainWnd.GetApexInfo().GetVecEditInfo().findViewById(R.id.btn_Choice).performClick();
											ActFreedPictActivity.m_handler.post(() -> SelectAddedCircle(pts, pMainWnd));
										}
									}
								}else if(eManualDrawStatus==CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AUTO_EDIT_DELETE){
									String szSearch = SearchPntBaseIndex(pPos);
									String pSPLIT[] = szSearch.split(",");
									int nSelect_Circle = Integer.valueOf(pSPLIT[1]);
									// DOWN時に選択した円と同じなら削除
									if (nSelect_Circle!=-1&&m_nSelectCircleIndex == nSelect_Circle){
										ArrayList<JDCircleKeikyuu> pts=m_pApp.GetCircleList();
										// Position and radius are read before removal because the
										// reference-circle check runs after the circle has left
										// the list.
										double x1=pts.get(nSelect_Circle	).x;
										double y1=pts.get(nSelect_Circle	).y;
										double radius = pts.get(nSelect_Circle	).radius;

										pappPointa.m_pUndoManager.SetBackUpCircle(pts);
										pappPointa.m_pUndoManager.SetUndoType("削除");

										JDCircleKeikyuu item = pts.get(nSelect_Circle);
										// The removed circle and its former index are kept for a
										// later undo of this deletion.
										CDelUndoCircle pDelUndoCircle= new CDelUndoCircle(item,nSelect_Circle) ;

										pts.remove(nSelect_Circle);
										pMainWnd.GetApexInfo().GetVecEditInfo().SetDelUndoCircle(pDelUndoCircle);
										Vibrator m_vib = pappPointa.m_vib;
										m_vib.vibrate(100);
										pappPointa.getMainDrawWindow().UpdateDelUndo(true);
										m_bKijunCircleEditFlg = IsEditKijunCircle(x1, y1,radius);

										DoToastByKijunDelete();
									}
								}
								// If the tap was outside the photo in add mode, the redraw is
								// skipped.
								if(bRedraw){
									if (pappPointa.m_axBroad.GetDrawView() != null) {
										pappPointa.GetDrawingView().DrawAutoByCircleOrGaishuu();
									}
									invalidate2();
								}
							}else if(eManualDrawStatus==CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AREA_LIMIT){

								// Releasing in area-limit mode ends the edit operation and then
								// opens the auto-recognition settings view through the broad view.
								m_pApp.GetCoordManualContoroll().SetDrawOpeFlg(false);
								m_pApp.GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE);
								Handler pMainHAndler=new Handler();
								Runnable r2=new Runnable() {
									@Override
									public void run() {
										pappPointa.m_axBroad.SelectViewPushBxCube(AxChangeBroad.BR_AUTONINSHIKICONFIGDLG);
									}};pMainHAndler.post(r2);
							}else if((eManualDrawStatus==CCoordinateManualControl.DrawModeStatus.DRAW_MODE_CIRCLE_MIN)||
								(eManualDrawStatus==CCoordinateManualControl.DrawModeStatus.DRAW_MODE_CIRCLE_MAX)){
							}else if(eManualDrawStatus==CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KIJUNLINE){
								// In reference-line mode ACTION_UP registers the release point,
								// but only if it lies inside the photo.
								JFPoint pStartPoint = CalcScaleZahyou(new JFPoint(msg.getX(), msg.getY()));
								if(CheckInPicArea(pStartPoint)){
									if (pappPointa.GetDrawingView().RegistLongTapPnt(pStartPoint, eManualDrawStatus.getInt())) {
										invalidate2();
									}
								}else{
									Toast toast = Toast.makeText(pappPointa.getMarutaAcitivity(), "写真範囲内をタップして下さい", Toast.LENGTH_SHORT);
									toast.show();
								}
							}
						}
				}else if (nAction == MotionEvent.ACTION_MOVE && m_scrolFlag) {
						// The finger offset is positive when the finger moves left or up, because
						// it is the start position minus the current one.
						float fMoveX = m_movePowerX - x;
						float fMoveY = m_movePowerY - y;
						// The view pans in the navigation modes, and in reference-line mode when
						// no endpoint was grabbed.
						if(eManualDrawStatus==CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE||
                                (eManualDrawStatus==CCoordinateManualControl.DrawModeStatus.DRAW_MODE_FREE)||
                                (eManualDrawStatus==CCoordinateManualControl.DrawModeStatus.DRAW_MODE_CIRCLE_DRAW_CONF)||
								(eManualDrawStatus==CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KIJUNLINE&&
								m_pApp.GetCoordManualContoroll().GetSearchDataType().getInt()!=CCoordinateManualControl.SearchDataType.SEARCH_DATA_KIJUNLINE.getInt())
								) {
							float nLockPosx = (m_lockScrollX + fMoveX);
							float nLockPosy = (m_lockScrollY + fMoveY);
							SetScrollPosX((int)nLockPosx);
							SetScrollPosY((int)nLockPosy);
							// The base is derived again from the scroll value actually stored. If
							// that value differs from the one requested, later moves continue from
							// the stored position. Example: base 100, offset 50 and stored 120
							// give a new base of 70.
							m_lockScrollX = GetScrollPosX() - fMoveX;
							m_lockScrollY = GetScrollPosY() - fMoveY;
						}
						// In rectangle modes, dragging updates the end corner live.
						if((eManualDrawStatus==CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KUKEI_NINUSHI)||
								(eManualDrawStatus==CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KUKEI_DELETE)||
                                (eManualDrawStatus==CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KUKEI_SANCHI)){

							JFPoint pPos = new JFPoint(x,y);
							JFPoint pKeisanPoint = CalcScaleZahyou(pPos);
							CCoordinateManage pManage=m_pApp.GetCoordinateManageArray().GetCoordManage(m_pApp.GetDrawManage().GetShowRetsuIndex());
							pManage.SetKukeiEnd(pKeisanPoint);
							pappPointa.getMainDrawWindow().DrawMakeGaishuuData();
						}else if((eManualDrawStatus==CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KIJUNLINE
								||eManualDrawStatus==CCoordinateManualControl.DrawModeStatus.DRAW_MODE_EDIT
								||eManualDrawStatus==CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AUTO_EDIT_MOVE)
								&&m_bManualEditDragMoveFlg){
							int nMoveType=CCoordinateManualControl.VertexMoveType.MOVE_TYPE_DRAG.getInt();
							// The finger offset is converted to image units by dividing by zoom.
							// Example: at zoom 0.5, a finger moving 20 px right gives an offset of
							// -20, which moves the point 40 image units right.
							float fPointX=m_flEdtiPntX-(fMoveX/ fZoom);
							float fPointY=m_flEdtiPntY-(fMoveY/ fZoom);
							JFPoint pNewPoint = new JFPoint(fPointX,fPointY);

							m_pApp.GetCoordManualContoroll().AppDataMove(nMoveType,pNewPoint,pappPointa,eManualDrawStatus);
							// A grabbed reference circle shows its warning once, on the first move
							// of the drag.
							DoToastByKijunEdit();
						}else if(eManualDrawStatus==CCoordinateManualControl.DrawModeStatus.DRAW_MODE_JUSHU_SPLIT){
							SetJushuSplitPnt(new JFPoint(msg.getX(),msg.getY()));
							pappPointa.getMainDrawWindow().DrawMakeGaishuuData();
							pappPointa.GetDrawingView().MakeDrawJushuSplitLine();
						}
						invalidate2();
				}
			}else{
				// During a pinch, only the release is watched, so that single-finger handling
				// resumes after the fingers lift.
				if(msg.getAction()==MotionEvent.ACTION_UP){
					m_scaleFlag=false;
				}
			}
			// Failures inside the first two detectors are ignored so that the remaining detectors
			// still receive the event.
			if(mGDetector!=null){
				try {
					mGDetector.onTouchEvent(msg);
				} catch (Throwable th) {
				}
			}
			if(mGDetector2!=null){
				try {
					mGDetector2.onTouchEvent(msg);
				} catch (Throwable th) {
				}
			}
			if(mGDetector2a!=null){
				mGDetector2a.onTouchEvent(msg);
			}
		}catch(Throwable th){
        	AppData.SCH2(th.toString());
        }

		// The method always returns true, so the view keeps receiving the MOVE and UP events of
		// every gesture.
		return true;	}

	// 矩形選択後の確認ダイアログを表示する
	private void ShowKukeiKakuninDlg(final CCoordinateManualControl.DrawModeStatus eManualDrawStatus, final brMainWindow mainDrawWindow) {
		// Only rectangle modes reach this method. Delete mode confirms removal, while the shipper
		// and split modes open a value-picking dialog after confirmation.
		String szMessage="";
		JSimpleCallback clb = null;
		if(eManualDrawStatus!=CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KUKEI_NINUSHI
				&&eManualDrawStatus!=CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KUKEI_SANCHI){
			if(eManualDrawStatus==CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KUKEI_DELETE){
				clb = new JSimpleCallback() {
					@Override
					public void CallbackJump(int i) {
						// A callback value of -1 cancels: both corners are cleared and the view is
						// redrawn. Any other value carries out the action.
						if(i==-1){
							int nShowIndex = m_pApp.GetDrawManage().GetShowRetsuIndex();
							m_pApp.GetCoordinateManageArray().GetCoordManage(nShowIndex).SetKukeiStart(null);
							m_pApp.GetCoordinateManageArray().GetCoordManage(nShowIndex).SetKukeiEnd(null);
							pappPointa.getMainDrawWindow().DrawMakeGaishuuData();
							invalidate2();
						}else {
							// The list is backed up for undo before the circles inside the
							// rectangle are removed, and the menu buttons are refreshed
							// afterwards.
							Handler pMainHAndler = ActFreedPictActivity.m_handler;
							pMainHAndler.post(new Runnable() {
								@Override
								public void run() {
									ArrayList<JDCircleKeikyuu> pts = m_pApp.GetCircleList();
									pappPointa.m_pUndoManager.SetBackUpCircle(pts);
									pappPointa.m_pUndoManager.SetUndoType("矩形削除");
									pappPointa.getMainDrawWindow().DeleteKukeiMarutaData();
									mainDrawWindow.UpdateMenuBtnStatus(15);
								}
							});
						}
					}
				};
				szMessage="丸太削除範囲選択\n宜しいですか？";
			}
		}else{
			clb = new JSimpleCallback() {
				@Override
				public void CallbackJump(int i) {
					if(i==-1){
						int nShowIndex = m_pApp.GetDrawManage().GetShowRetsuIndex();
						m_pApp.GetCoordinateManageArray().GetCoordManage(nShowIndex).SetKukeiStart(null);
						m_pApp.GetCoordinateManageArray().GetCoordManage(nShowIndex).SetKukeiEnd(null);
						pappPointa.getMainDrawWindow().DrawMakeGaishuuData();
						invalidate2();
					}else {
						Handler pMainHAndler = ActFreedPictActivity.m_handler;
						pMainHAndler.post(new Runnable() {
							@Override
							public void run() {
								CSHukkasakiEditDlg pZahinushi=null;
								// If PushView returns null, no value dialog appears and no circle
								// is changed.
								pZahinushi = (CSHukkasakiEditDlg)pappPointa.m_axBroad2.PushView(CSHukkasakiEditDlg.class.getName(), -4);

								if(pZahinushi!=null){
									pZahinushi.setGravity(Gravity.BOTTOM |Gravity.RIGHT);
									if(eManualDrawStatus==CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KUKEI_NINUSHI){
										pZahinushi.SetDlgMode(CSHukkasakiEditDlg.DLGTYPE_SHUKKASAKI);
									}else if(eManualDrawStatus==CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KUKEI_SANCHI){
										pZahinushi.SetDlgMode( CSHukkasakiEditDlg.DLGTYPE_SANCHI);
									}
									pZahinushi.	setCallback(new JSimpleCallback.JSimpleCallback2(null) {
										@Override
										public void CallbackJump(final int nResult) {
											try {
												brMainWindow pMainDrawWindow;
												// A result of -1 only refreshes the menu. Otherwise
												// the undo backup is taken before any circle is
												// changed.
												if (nResult == -1) {
													pMainDrawWindow = pappPointa.getMainDrawWindow();
												} else {
													ArrayList<JDCircleKeikyuu> pts = m_pApp.GetCircleList();
													pappPointa.m_pUndoManager.SetBackUpCircle(pts);
													pappPointa.m_pUndoManager.SetUndoType("矩形選択");

													// The chosen value is read from m_HolderObject and
													// is cast to String.
													String pZainushi = (String) m_HolderObject;
													int nShowIndex = m_pApp.GetDrawManage().GetShowRetsuIndex();
													CCoordinateManage pCoordinateManage = m_pApp.GetCoordinateManageArray().GetCoordManage(nShowIndex);
													int nCircleCount = pts.size();
													// Every circle inside the rectangle gets attribute 4
													// (shipper mode) or attribute 12 (split mode) set to
													// the chosen value.
													for (int i = 0; i < nCircleCount; i++) {
														if (pCoordinateManage.CheckKukeiArea(pts.get(i)) == true) {
															if (eManualDrawStatus == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KUKEI_NINUSHI) {
																JDCircleKeikyuu.SetKobetsuZokusei(pts.get(i), 4, pZainushi);
															} else
															if (eManualDrawStatus == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KUKEI_SANCHI) {
																// In split mode the split setting is reset once for
																// each circle that lies inside the rectangle.
																JDCircleKeikyuu.SetKobetsuZokusei(pts.get(i), 12, pZainushi);
																//樹種分割の初期化
																m_pApp.GetCoordinateManageArray().GetCoordManage(nShowIndex).SetJushuSplitInit();
															}
														}

													}
													pMainDrawWindow = pappPointa.getMainDrawWindow();
												}
												pMainDrawWindow.UpdateMenuBtnStatus(15);
											}catch(Throwable th){
												AppData.SCH2(th.toString());}
										}
									}
									);
								}
							}
						});
					}
				}
			};
			if(eManualDrawStatus==CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KUKEI_NINUSHI){
				szMessage="荷主範囲選択\n宜しいですか？";
			}else if(eManualDrawStatus==CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KUKEI_SANCHI){
				szMessage="樹種分割範囲選択\n宜しいですか？";
			}
		}

		// The confirmation dialog is pushed at the bottom right. It receives the callback built
		// above and shows the message chosen for the mode.
		CKukeiKakuninDlg pKukei=null;
		pKukei = (CKukeiKakuninDlg)pappPointa.m_axBroad2.PushView(CKukeiKakuninDlg.class.getName(), -4);
		if(pKukei!=null){
			pKukei.setGravity(Gravity.BOTTOM |Gravity.RIGHT);
			pKukei.	SetCallBack(  clb);
			pKukei.UpdateShowMessage(szMessage);
		}
	}

	// 個別属性の編集画面を表示する
	private void ShowKobetsuZokuseiView(int nIndex, JDCircleKeikyuu pCircle, CCoordMakeManage[] pCoordMakeManage) {
		// After the attribute view reports back, the drawing view is rebuilt so that the new
		// attributes appear.
		Br2KobetsuZokuseView.JBr2KobetsuSimpleCallback clb = new Br2KobetsuZokuseView.JBr2KobetsuSimpleCallback() {
			@Override
			public void CallbackJump(Br2KobetsuZokuseView view, int i) {
				pappPointa.GetDrawingView().DrawAutoByCircleOrGaishuu();
			}
		};
		// The list is backed up for undo before the view opens, so the changes made in it can be
		// undone.
		ArrayList<JDCircleKeikyuu> pts = m_pApp.GetCircleList();
		pappPointa.m_pUndoManager.SetBackUpCircle(pts);
		pappPointa.m_pUndoManager.SetUndoType("属性");
		Br2KobetsuZokuseView pView = (Br2KobetsuZokuseView)pappPointa.m_axBroad2.PushView(Br2KobetsuZokuseView.class.getName());
		if(pView!=null){
			// The length is taken from the first wood entry of the wood master at the given index.
			pView.setZaityou(m_pApp.GetCalcConfig().GetWoodMaster().get(nIndex).GetWoodData().get(0).GetZaichou());
			pView.setCircleData(pCircle);
			// The view receives the automatic-make data of the shown species index and the index
			// of the selected circle.
			pView.m_publicCCoordMakeAuto = pCoordMakeManage[AppPh20Application.GetShowJushuIndex()].GetCoordMakeAuto();
			pView.m_SelectingMarutaIndex = m_pApp.GetCoordManualContoroll().GetEditPntIndex();
			pView.m_resultcallback = clb;
			pView.m_ColorTableHozonSyukkaPath = "";
			pView.m_ColorTableHozonNinushiPath = ActFreedPictActivity.GetKennsyuuGenbaPath() + "colorindex荷主.bin";
		}
	}

	// 追加した円を編集対象として選択する
	private void SelectAddedCircle(ArrayList<JDCircleKeikyuu> pts, brMainWindow pMainWnd) {
		// The new circle was appended last, so the last index is the circle just added.
		int nEditIndex = m_pApp.GetCircleList().size() - 1;
		m_pApp.GetCoordManualContoroll().SetSearchDataType(CCoordinateManualControl.SearchDataType.SEARCH_DATA_AUTO_CIRCLE);
		m_pApp.GetCoordManualContoroll().SetEditPntIndex(nEditIndex);
		JDCircle pCircle = pts.get(nEditIndex);
		double x1=pCircle.x;
		float fX =(float)x1;
		double y1=pCircle.y;
		float fY=(float)y1;
		// The new circle is checked against the reference circles, and its center is stored as
		// both the drag origin and the controller's backup and work points.
		m_bKijunCircleEditFlg = IsEditKijunCircle(x1,y1,pCircle.radius);
		m_flEdtiPntX=fX;
		m_flEdtiPntY=fY;
		m_pApp.GetCoordManualContoroll().GetPntBackup().SetPoint(fX,fY);
		m_pApp.GetCoordManualContoroll().GetPntWork().SetPoint(fX,fY);
		pMainWnd.SetSeekBarPos(false,R.id.Seek_CircleEditSize,(int)pCircle.radius);
		if( pappPointa.GetDrawingView() != null){
			pappPointa.GetDrawingView().DrawAutoByCircleOrGaishuu();
			pappPointa.GetDrawingView().invalidate();
		}
	}

	/**
	 * Listener for the plain gesture detector. It passes every call to the default implementation
	 * and changes nothing.
	 */
	class OnGestureListener extends GestureDetector.SimpleOnGestureListener{
		@Override
		public boolean onDown(MotionEvent e) {	return super.onDown(e);}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
								float distanceX, float distanceY) {return super.onScroll(e1, e2,distanceX,	distanceY);}
	}
	/**
	 * Pinch listener for the standard scale detector. It is ignored in area-limit mode and
	 * otherwise applies the span ratio to the zoom captured at pinch start.
	 */
	class OnGestureListener2 extends ScaleGestureDetector.SimpleOnScaleGestureListener{
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			int nCoordinateManageIndex= 	m_pApp.GetDrawManage().GetShowRetsuIndex();
			CCoordinateManage pCoordinateManage = m_pApp.GetCoordinateManageArray().GetCoordManage(nCoordinateManageIndex);
			CCoordMakeManage pCoordMakeManage[] 	=pCoordinateManage.GetCoordMakeManage();
			if(m_pApp.GetCoordManualContoroll().GetDrawOpeMode()==CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AREA_LIMIT){
				return true;
			}
			m_scaleFlag=true;
			m_ScaleNowkyori = detector.getCurrentSpan();
			m_scaleCenter.x = detector.getFocusX();
			m_scaleCenter.y = detector.getFocusY();
			// The ratio of the current span to the starting span scales the zoom from
			// m_ScroolStartZoomSclide, around the pinch focus.
			DrawFrontWBuifferingZooming(m_ScroolStartZoomSclide,m_scaleCenter,m_ScaleNowkyori/m_ScaleInitKyori);
			invalidate2();
			return super.onScale(detector);}

		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			m_ScroolStartZoomSclide = GetZoomSclide();
			m_ScaleInitKyori=detector.getCurrentSpan();
			invalidate2();
			boolean bRet = super.onScaleBegin(detector);
			// Clearing the scroll flag stops single-finger panning from competing with the pinch.
			m_scrolFlag=false;
			return bRet;  }

		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {
			invalidate2();
			super.onScaleEnd(detector);
			// Spans and focus are zeroed so that no stale guide circle or ratio remains after the
			// pinch.
			m_ScaleNowkyori=m_ScaleInitKyori = 0;
			m_scaleCenter.SetPoint(0, 0);
		}
	}

	/**
	 * Listener for the pinch detector actually created in the constructor. Besides zooming, it
	 * rebuilds the drawing view on every step.
	 */
	class OnGestureListener2HM implements ScaleGestureDetectorHM.SimpleOnScaleGestureListenerHM{
		@Override
		public boolean onScale(ScaleGestureDetectorHM detector) {
			if(m_pApp.GetCoordManualContoroll().GetDrawOpeMode()==CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AREA_LIMIT){
				return true;
			}
			m_scaleFlag=true;
			m_ScaleNowkyori = detector.getCurrentSpan();
			m_scaleCenter.x = detector.getFocusX();
			m_scaleCenter.y = detector.getFocusY();

			// The controller's edit point data is reset on each step while zooming.
			m_pApp.GetCoordManualContoroll().SetInitEditPntData();
			DrawFrontWBuifferingZooming(m_ScroolStartZoomSclide,m_scaleCenter,m_ScaleNowkyori/m_ScaleInitKyori);
			pappPointa.GetDrawingView().DrawAutoByCircleOrGaishuu();
			invalidate2();
			return false;
		}

		@Override
		public boolean onScaleBegin(ScaleGestureDetectorHM detector) {
			m_ScroolStartZoomSclide = GetZoomSclide();
			m_ScaleInitKyori=detector.getCurrentSpan();
			pappPointa.GetDrawingView().DrawAutoByCircleOrGaishuu();
			invalidate2();
			// Single-finger panning is stopped at pinch start, because the move branch checks this
			// flag.
			m_scrolFlag=false;
			return true;
		}

		@Override
		public void onScaleEnd(ScaleGestureDetectorHM detector) {
			pappPointa.GetDrawingView().DrawAutoByCircleOrGaishuu();
			invalidate2();
			// Resetting the spans to 0 means onScale relies on the next onScaleBegin to set a
			// starting span before any ratio is computed.
			m_ScaleNowkyori=m_ScaleInitKyori = 0;
			m_scaleCenter.SetPoint(0, 0);
		}
	}
}
