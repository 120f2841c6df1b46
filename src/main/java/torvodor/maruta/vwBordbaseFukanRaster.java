/*
 * Acts as an overview of a larger raster view. It draws the shown bitmap at its own zoom, outlines
 * itself in red, and marks in blue the area the larger view currently shows. A touch centres that
 * area on the finger and keeps it inside this view. The area's top-left is then turned back into a
 * scroll position and passed to the larger view through SetScrollPosInvaliadte.
 * SetBigBrotherWindow must be called before any touch, SetSmallWindowWakumove or rect query, since
 * they use the larger view without a null check.
 */
package torvodor.maruta;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;

public class vwBordbaseFukanRaster extends vwBordbaseRasterProt
{
	private vwBordbaseRasterProt m_BigBrotherWindow = null;
	/**
	 * Frame drawn in blue, in this view's pixels; its zero width at start skips drawing it.
	 */
	private Rect m_bigbrotherSize = new Rect(0,0,0,0);
	
	public vwBordbaseFukanRaster(Context context) {
		super(context);
	}
	
	public Rect	GetBigBrotherWindowNOffsetRect(Point basept)
	{
		// Only this rect's size is kept; it is recentred on basept and shifted back inside the
		// view. Example: a 200-wide frame in a 300-wide view touched at 280 gives 180..380,
		// shifted by 80 to 100..300.
		Rect rc = GetBigBrotherWindowRect();
		int halfx = rc.width() / 2;
		int halfy = rc.height() / 2;
		
		rc.set(basept.x - halfx, basept.y - halfy, basept.x + halfx, basept.y + halfy);
		
		// はみだしたら内側へ
		if(rc.left < 0)
		{
			int offset = -rc.left;
			rc.right += offset;
			rc.left = 0;
		}
		if(rc.top < 0)
		{
			int offset = -rc.top;
			rc.bottom += offset;
			rc.top = 0;
		}

		int ww = getWidth();
		int wh = getHeight();
		if(rc.right > ww)
		{
			int offset = rc.right - ww;
			rc.left -= offset;
			rc.right = ww;
		}
		if(rc.bottom > wh)
		{
			int offset = rc.bottom - wh;
			rc.top -= offset;
			rc.bottom = wh;
		}
		return rc;
	}
	
	// 大兄貴の現在位置rectを算出す
	public Rect	GetBigBrotherWindowRect()
	{
		Rect rec = new Rect(0,0,0,0);
		
		// Divides the larger view's scroll and size by its zoom to get bitmap pixels, then
		// multiplies by this view's zoom. Example: larger zoom 2 and scroll 400 give bitmap x 200,
		// drawn at 100 with this zoom 0.5; a width of 800 becomes 400 bitmap pixels, 200 here.
		float zoom   = m_BigBrotherWindow.GetZoomSclide();
		int nowxpos  = (int)(m_BigBrotherWindow.GetScrollPosX() / zoom);
		int nowypos  = (int)(m_BigBrotherWindow.GetScrollPosY() / zoom);
		int nowwidth = m_BigBrotherWindow.getWidth();
		int nowheight = m_BigBrotherWindow.getHeight();
		
		nowxpos  = (int)(nowxpos * GetZoomSclide());
		nowypos  = (int)(nowypos * GetZoomSclide());
		nowwidth  = (int)((int)(nowwidth / zoom) * GetZoomSclide());
		nowheight = (int)((int)(nowheight / zoom) * GetZoomSclide());

		rec.set(nowxpos, nowypos, nowxpos + nowwidth, nowypos + nowheight);
		
		return rec;
	}

	// 大兄貴の見据え座標なう座標比率換算
	public Point	GetNowLT2BigBrotherLT(Rect rc)
	{
		Point pt = new Point();
		
		float bigzoom  = m_BigBrotherWindow.GetZoomSclide();		
		// Inverse of GetBigBrotherWindowRect for the top-left: left 100 at zoom 0.5 is bitmap x
		// 200, which at larger zoom 2 is scroll 400.
		pt.set((int)(rc.left / GetZoomSclide() * bigzoom),
			   (int)(rc.top / GetZoomSclide() *bigzoom));
		return pt;
	}
	
	public void SetBigBrotherWindow(vwBordbaseRasterProt window)
	{
		m_BigBrotherWindow = window;
	}
	
	@Override
	public void SetSmallWindowWakumove() {
		m_bigbrotherSize = GetBigBrotherWindowRect();
		invalidate();
	}

    // 俯瞰ウィンドウの描画
    @Override
	public void onDraw(Canvas canvas) {
    	// Recreates the buffer after SetSizeXXX drops it; OnDrawFrontWBuiffering draws into it.
    	if(m_HojoWBuffer==null) MakeHojoBuffer();
		canvas.getWidth();
    	canvas.getHeight();
    	int ww= getWidth();
		int wh= getHeight();
    	
    	Paint paint = new Paint();
    	
    	// buffering paintは無効
    	Bitmap HojoWb = OnDrawFrontWBuiffering();
		if(HojoWb!=null)
		{
			canvas.drawBitmap(HojoWb, 
					0,
					0,
					m_pApp.GetDrawManage().GetPaint2()
					);
		}
		
    	// 最後に赤枠書く エリア枠書いとく
		paint.setStrokeWidth(1);
    	paint.setColor(Color.RED);	
    	canvas.drawLine(0, 0, ww, 0, paint);
    	canvas.drawLine(0, wh - 1, ww, wh - 1, paint);

    	canvas.drawLine(0, 0, 0, wh, paint);
    	canvas.drawLine(ww - 1, 0, ww - 1, wh, paint);
		
		// 安慎枠も書く
		if(m_bigbrotherSize.width() > 0)
		{
			Paint paint2 = new Paint();

			paint2.setStyle(Paint.Style.STROKE);  //ストロークを指定
			paint2.setStrokeWidth(4);
			paint2.setColor(Color.rgb(100, 100, 255));
			canvas.drawRect(m_bigbrotherSize, paint2);
		}
	}	
	
	// タッチ位置に大兄貴の表示位置を合わせる
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		float x = event.getX();
		float y = event.getY();		
		Point bpt = new Point((int)x,(int)y);
		
		// 動作割り振り
	 	switch(event.getAction())
	 	{
	 	case MotionEvent.ACTION_DOWN:
			// Down and move both centre the frame on the finger and scroll the larger view; only
			// down falls through to invalidate, the other actions return before it.
			m_bigbrotherSize = GetBigBrotherWindowNOffsetRect(bpt);			
			Point ppp = GetNowLT2BigBrotherLT(m_bigbrotherSize);
			m_BigBrotherWindow.SetScrollPosInvaliadte(ppp.x, ppp.y);
	 		break;
	 	
	 	case MotionEvent.ACTION_UP:	 		
	 		break;
	 		
	 	case MotionEvent.ACTION_MOVE:
			m_bigbrotherSize = GetBigBrotherWindowNOffsetRect(bpt);			
			Point ppa = GetNowLT2BigBrotherLT(m_bigbrotherSize);
			m_BigBrotherWindow.SetScrollPosInvaliadte(ppa.x, ppa.y);	 		
	 		return true;
	 		
	 	default:
	 		return true;
	 	}
	 	invalidate();
	 	return true;
	}	
	
}
