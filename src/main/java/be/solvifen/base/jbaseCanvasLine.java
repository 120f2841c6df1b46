/*
 * Draws hatch lines, crosshair markers and dashed lines on an Android Canvas. AutoHatching clips
 * the canvas to a rectangle and then picks one of the two diagonal painters by the parity of its
 * direction argument. The diagonals are computed across the whole canvas, but the clip lets them
 * show only inside the rectangle. The save and restore calls around the clip stop it from
 * affecting later drawing. drawBaseCircle and drawLineEffect change the caller's Paint in place,
 * so its style, antialiasing and dash effect stay set after they return.
 */
package be.solvifen.base;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

public class jbaseCanvasLine 
{
	/*********************************************************************************************
	概要	キャンバスにハッチング線を自動的に引く
				:	
	引数	ptCanvas	描画用キャンバス
				rect			ハッチング領域の指定
				m_HatchingColor	斜線色の指定
				m_HatchingColor_line_UD_Right	偶数=左上から右下の線を引く, 奇数=左下から右上の線を引く
				m_HatchingColor_line_rate	斜線位置の調整
	戻値	なし
	*********************************************************************************************/
	public static void AutoHatching(Canvas ptCanvas, Rect rect, int m_HatchingColor, int m_HatchingColor_line_UD_Right, int m_HatchingColor_line_rate)
	{
		// The path traces the rectangle's four edges and closes back at its top-left corner, and
		// that closed shape becomes the clip region.
		Path path = new Path();

	    // Saving before clipPath lets the matching restore at the end remove the clip; without
	    // that pair, every later draw on this canvas would stay confined to the rectangle.
	    ptCanvas.save();

	    /*********************************************************************
	    	Path(パス)設定		ハッチングする領域(=四角形領域)を設定する
	    *********************************************************************/
	    path.moveTo(rect.left	, rect.top);
        path.lineTo(rect.right	, rect.top);
        path.lineTo(rect.right	, rect.bottom);
        path.lineTo(rect.left	, rect.bottom);
        path.lineTo(rect.left , rect.top);
		ptCanvas.clipPath(path);		
	    /********************************************************************
			線引き	(クリップした領域内のみ描画される)
		*********************************************************************/
		if(m_HatchingColor_line_UD_Right % 2 == 0  )
		{
			// Even values land here, including 0 and negative evens; Java's -3 % 2 is -1, so
			// negative odd values take the else branch like positive odd ones.
			DrawSyasen_LeftUp(ptCanvas, m_HatchingColor, m_HatchingColor_line_rate);
		}
		else
		{
			DrawSyasen_LeftBottom(ptCanvas, m_HatchingColor, m_HatchingColor_line_rate);
		}
		

        ptCanvas.restore();
	}
	/*********************************************************************************************
	概要	左下から右上の線を引く
				:	
	引数	ptCanvas	描画用キャンバス
				m_HatchingColor	斜線色の指定
				m_HatchingColor_line_rate	斜線位置の調整
	戻値	なし
	*********************************************************************************************/
	static public void DrawSyasen_LeftBottom(Canvas ptCanvas, int m_HatchingColor, int m_HatchingColor_line_rate)
	{
		int size_x = ptCanvas.getWidth();
		int size_y = ptCanvas.getHeight();

		Paint pt=new Paint();
		pt.setStyle(Paint.Style.STROKE);
		pt.setColor(m_HatchingColor);
		pt.setAntiAlias(true);	// アンチエイリアスをかける
		pt.setStrokeWidth(4);
		/*************************************************************************
			100ピクセル間隔で線を引く
			x_pos	 = 線の上端のX座標
		*************************************************************************/
		int line_count = size_x / 100;
		// Each line goes from (x_pos, 0) down and left to (x_pos - size_y, size_y), and the loop
		// runs until a line's bottom end reaches the right edge. Example: 300 wide, 200 high, rate
		// 0 gives x_base 0, 100, 200, 300, 400 (500 - 200 is not below 300), so five lines.
		for(int x_base = 0; x_base - size_y < size_x; x_base += 100)
		{
			// m_HatchingColor_line_rate shifts every line right by that many pixels, which moves
			// the whole pattern without changing the 100-pixel spacing.
			int x_pos = x_base + m_HatchingColor_line_rate;
			ptCanvas.drawLine(x_pos, 0, x_pos - size_y, size_y, pt);	// ↙を引く
		}
	}
	
	/*********************************************************************************************
	概要	左上から右下の線を引く
				:	
	引数	ptCanvas	描画用キャンバス
				m_HatchingColor	斜線色の指定
				m_HatchingColor_line_rate	斜線位置の調整
	戻値	なし
	*********************************************************************************************/
	static public void DrawSyasen_LeftUp(Canvas ptCanvas, int m_HatchingColor, int m_HatchingColor_line_rate)
	{
		int size_x = ptCanvas.getWidth();
		int size_y = ptCanvas.getHeight();
		
		Paint pt=new Paint();
		pt.setStyle(Paint.Style.STROKE);
		pt.setColor(m_HatchingColor);
		pt.setAntiAlias(true);	// アンチエイリアスをかける
		pt.setStrokeWidth(4);
		/**********************************
			100ピクセル間隔で線を引く
		**********************************/
		int line_count = size_x / 100;
		// The bounds match DrawSyasen_LeftBottom, but here each line's bottom end is at x_pos and
		// its top end at x_pos - size_y, so the slant is mirrored.
		for(int x_base = 0; x_base - size_y < size_x; x_base += 100)
		{
			int x_pos = x_base + m_HatchingColor_line_rate;
			ptCanvas.drawLine(x_pos, size_y, x_pos - size_y, 0, pt);	// ↖を引く
		}
	}

	static public void SetHatching(Canvas canvas, int m_HatchingColor, int m_HatchingColor_line_rate)
	{
	    int w = canvas.getWidth(); 
	    int h = canvas.getHeight();
	        
	    Paint pt=new Paint();
	    pt.setStyle(Paint.Style.STROKE);
	    pt.setColor(m_HatchingColor);
	    pt.setAntiAlias(true);	// アンチエイリアスをかける
		pt.setStrokeWidth(4);
	    // Vertical lines are drawn every 100 pixels from x = 0 while x stays below the width.
	    // Example: width 250 gives lines at 0, 100 and 200.
	    for(int w_i = 0 ; w_i < w; w_i += 100 )
	    {
	    	canvas.drawLine((float)w_i, 0, (float)w_i, h, pt);
	    }
	}


	/**
	 * Draws a plus-shaped marker centred on (ptx, pty), each arm reaching hantei_size_x on both
	 * sides, with a 10-on/10-off dash. blink_mode 0 starts the dash pattern at phase 0; any other
	 * value shifts it by 10, so switching between the two swaps dashes and gaps. Any Throwable is
	 * swallowed, so a null canvas or paint draws nothing.
	 */
	static public void drawBaseCircle(Canvas ptView, float ptx, float pty, float hantei_size_x, Paint pt, int blink_mode)
	{
		try
		{
			pt.setStyle(Paint.Style.STROKE);
			pt.setAntiAlias(true);	// アンチエイリアスをかける
			float store_width = pt.getStrokeWidth();
			if(blink_mode == 0)
			{
				DashPathEffect dashPath = new DashPathEffect(new float[] { 10f, 10f }, 0f);
				pt.setPathEffect(dashPath);
			}
			else
			{
				DashPathEffect dashPath = new DashPathEffect(new float[] { 10f, 10f }, 10f);
				pt.setPathEffect(dashPath);
			}
			
			pt.getStrokeWidth();
			pt.setStrokeWidth(store_width);
			ptView.drawLine(ptx-hantei_size_x,pty     ,       ptx+hantei_size_x,pty,pt);	//横線
			ptView.drawLine(ptx,     pty-hantei_size_x,ptx ,       pty+hantei_size_x,pt);	//縦線
		}
		catch(Throwable tw)
		{
			
		}
	}

	/**
	 * Draws one straight line between the two points, using the same dash pattern and phase rule
	 * as drawBaseCircle.
	 */
	public static void drawLineEffect(Canvas canvas, float ptx, float pty, float ptx1, float pty1,  Paint pt, int blink_mode)
	{
		try
		{
			pt.setStyle(Paint.Style.STROKE);
			pt.setAntiAlias(true);	// アンチエイリアスをかける
			float store_width = pt.getStrokeWidth();
			if(blink_mode == 0)
			{
				DashPathEffect dashPath = new DashPathEffect(new float[] { 10f, 10f }, 0f);
				pt.setPathEffect(dashPath);
			}
			else
			{
				DashPathEffect dashPath = new DashPathEffect(new float[] { 10f, 10f }, 10f);
				pt.setPathEffect(dashPath);
			}
			
			pt.getStrokeWidth();
			pt.setStrokeWidth(store_width);
			canvas.drawLine(ptx,pty     ,       ptx1,pty1,pt);
		}
		catch(Throwable tw)
		{
			
		}
	}
}
