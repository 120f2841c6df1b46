/*
 * A LinearLayout that shows one bitmap from m_bitmap, picked by the draw manager's current index,
 * at a zoom factor with clamped scroll offsets. Scroll offsets are in zoomed pixels. SetZoomSclide
 * sets the factor, AutoScrollSet and AutoScrollSetN derive the scroll maxima as bitmap size times
 * zoom minus view size, and the SetScrollPos methods clamp into 0..max. onDraw copies the visible
 * source rectangle into an off-screen buffer the size of the view and draws that buffer. The first
 * layout records the initial size and sets up scrolling, and a pending one-shot callback runs
 * after the next layout.
 */
package norririo.maruta;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import norririo.maruta.base.JSimpleCallback;
import torvodor.maruta.base.primitiv.JFPoint;

//vwBordbaseRasterProt
//ベースとなるクラス
public class vwBordbaseRasterProt extends LinearLayout
{
	/**
	 * Upper zoom limit as a multiple of m_ZoomMinSize, applied in DrawFrontWBuifferingZooming.
	 */
	public static final int MAX_BAIRITSU = 10;

	//----
	//拡大サイズ変更用モード
	public static final int SZMODE_MAX = 0;
	public static final int SZMODE_UNIQ = 1;
	public static final int SZMODE_MASIKAKU = 2;
	//----
	protected ActFreedPictActivity	pappPointa = null;
	protected AppPh20Application	m_pApp = null;

	//ベース画像配列
	protected Bitmap[] m_bitmap = new Bitmap[1];

	//メインの一意の画像をつくったもの
	protected Bitmap m_HojoWBuffer = null;
	
	//スケーリングと移動係数
	private float m_zoomSclide = 1.0f;

	/**
	 * Scroll offsets in zoomed screen pixels, kept within 0..m_scrollmax by the setters.
	 */
	private int m_scrollx = 0;
	private int m_scrolly = 0;

	//スクロールバーの長さ
	private int m_scrollmaxx = 0;
	private int m_scrollmaxy = 0;

	//**ズームの最小を指定する
	protected float m_ZoomMinSize = -1f;
	
	//初回のレイアウトかどうか?
	private boolean initial_layout = true;

	/**
	 * Size from the first layout whose size changed; SZMODE_MASIKAKU builds its square from the
	 * shorter of these two.
	 */
	int	m_InitialBaseWidth = 0;
	int m_InitialBaseHeight = 0;
	
	//レイアウトが完了したあとに呼ばれるコールバック
	JSimpleCallback m_LayputCallbacjExec = null;

/**
 * vwBordbaseRaster コンストラクタ
 * @exp
 * はじめの生成
 */
	public vwBordbaseRasterProt(ActFreedPictActivity pipappPointa)
	{
		super(pipappPointa.getMarutaAcitivity());
		//
		pappPointa = pipappPointa;

		//アプリケーションをえる
		m_pApp = (AppPh20Application)pappPointa.getMarutaAcitivity().getApplication();

		// LinearLayout skips onDraw by default, so without this the bitmap would never be painted.
		setWillNotDraw(false);

		return;
	}

/**
 * 表示画像に対しスクロールバーを適用する。
 * @exp
 * 拡大係数はm_zoomSclideを見る
 */
	public void AutoScrollSet()
	{
		int sno = m_pApp.GetDrawManage().GetShowRetsuIndex();
		int w , h;

		// With no bitmap the scroll state is left as it is and only a redraw is requested.
		if(m_bitmap[sno] == null) { invalidate(); return; }
		
		w = m_bitmap[sno].getWidth();
		h = m_bitmap[sno].getHeight();

		int vw = getWidth();
		int vh = getHeight();
		
		// The range is how far the zoomed bitmap overflows the view: a 2000-wide bitmap at zoom
		// 0.5 in an 800-wide view gives 1000 - 800 = 200. A negative overflow becomes 0.
		if((int)( w * m_zoomSclide ) - vw >= 0)
			SetScrollRangeX( (int)( w * m_zoomSclide )  - vw);
		else SetScrollRangeX(0);

		if((int)( h * m_zoomSclide ) - vh >= 0)
			SetScrollRangeY( (int)( h * m_zoomSclide )  - vh);
		else SetScrollRangeY(0);

		// Unlike AutoScrollSetN, this resets the view to the top-left corner.
		SetScrollPosX(0);
		SetScrollPosY(0);

		invalidate();
		
		return;
	}
	
/**
 * スクロール位置は変えずにスクロールバーの範囲だけを適用する。
 */
	public void AutoScrollSetN()
	{
		int sno = m_pApp.GetDrawManage().GetShowRetsuIndex();
		int w , h;

		if(m_bitmap[sno] != null)
		{
			w = m_bitmap[sno].getWidth();
			h = m_bitmap[sno].getHeight();

			int vw = getWidth();
			int vh = getHeight();

			if((int)( w * m_zoomSclide ) - vw >= 0)
				SetScrollRangeX( (int)( w * m_zoomSclide )  - vw);
			else SetScrollRangeX(0);

			if((int)( h * m_zoomSclide ) - vh >= 0)
				SetScrollRangeY( (int)( h * m_zoomSclide )  - vh);
			else SetScrollRangeY(0);
		}

		invalidate2();
		
		return;
	}
/**
 * スケーリング表示用の座標系に指定の座標のスケーリング係数を計算する
 */
	public JFPoint CalcScaleZahyou(JFPoint pPoint)
	{
		JFPoint fpt = new JFPoint();
		int sx , sy;
		
		// Converts a view point to bitmap coordinates by dividing both the scroll offset and the
		// point by the zoom. Example: zoom 2, scroll 100 and point x 50 give 50 + 50/2 = 75. The
		// scroll part is truncated to an int first.
		sx = (int)(GetScrollPosX() / m_zoomSclide);
		sy = (int)(GetScrollPosY() / m_zoomSclide);
		
		fpt.x = pPoint.x / m_zoomSclide + sx;
		fpt.y = pPoint.y / m_zoomSclide + sy;
		
		return fpt;
	}
/**
 * スケーリング表示用の座標系に指定の座標のスケーリング係数を計算する
 * 逆算する
 */
	public JFPoint CalcScaleZahyouBack(JFPoint pPoint)
	{
		JFPoint fpt = new JFPoint();
		int sx , sy;
		
		sx = GetScrollPosX();
		sy = GetScrollPosY();
		
		// Multiplies by the zoom only, so the result is the point's distance from the bitmap
		// origin in zoomed pixels, not a position in the view.
		fpt.x = pPoint.x * m_zoomSclide ;
		fpt.y = pPoint.y * m_zoomSclide ;
		
		return fpt;
	}

/**
 * スケーリング表示用の座標系でスケーリングした結果を前のバッファに適用し、新しく得る
 */
	public void DrawFrontWBuifferingZooming(float m_MagleSclide 
					, JFPoint pPT , float m_mag2)
	{
		int sno = m_pApp.GetDrawManage().GetShowRetsuIndex();
		
		if(m_bitmap[sno] == null) return;
		
		float oldzm = GetZoomSclide();
		// The new zoom is the base factor times the gesture ratio, clamped to the range
		// m_ZoomMinSize to MAX_BAIRITSU times it.
		float zm = m_MagleSclide * m_mag2;
		
		if(zm > m_ZoomMinSize * MAX_BAIRITSU) zm = m_ZoomMinSize * MAX_BAIRITSU;
		if(zm < m_ZoomMinSize) zm = m_ZoomMinSize;
		
		float f , f2;
		
		f = GetScrollPosX();
		f2 = GetScrollPosY();

		float fx = 0 , fy = 0;
		
		// Bitmap point under the gesture focus at the old zoom, so that it can stay under the same
		// screen point after zooming. Example: focus x 100, scroll 300 and old zoom 2 give 200.
		fx = pPT.x / oldzm + (f / oldzm );
		fy = pPT.y / oldzm + (f2 / oldzm);

		SetZoomSclide( zm );
		
		// The ranges must be recomputed for the new zoom before Pos2Pos3, so that its clamping
		// uses the new limits.
		AutoScrollSetN();
		
		// Sets each scroll offset to the bitmap point times the new zoom minus the focus: fx 200,
		// new zoom 3 and focus 100 give a scroll of 500.
		Pos2Pos3( (int) fx , (int) fy , (int)pPT.x , (int) pPT.y);

		return;
	}
	
	/**
	 * そのまま前のバッファを利用する。
	 */
	public Bitmap OnDrawFrontWBuiffering()
	{
		int sno = m_pApp.GetDrawManage().GetShowRetsuIndex();
		
		int		w , h;
		int		sx , sy;
		int		virw , virh;
		Rect rct1 , rct2;
		
		if(m_bitmap[sno] == null) return null;
		
		// Source rectangle in bitmap pixels, from the scroll offset and view size divided by zoom.
		// Example: scroll 200, zoom 2 and an 800-wide view give source x from 100 to 500.
		sx = (int)(GetScrollPosX() / m_zoomSclide);
		sy = (int)(GetScrollPosY() / m_zoomSclide);
		w = getWidth();
		h = getHeight();
		virw = (int)(w / m_zoomSclide );
		virh = (int)(h / m_zoomSclide );

		rct1 = new Rect(sx , sy , sx + virw , sy + virh);
		rct2 = new Rect(0 , 0 , w , h);
		
		// The view-sized buffer is reused, and filling it with gray first covers whatever the
		// previous frame left in it.
		Canvas can = new Canvas(m_HojoWBuffer);

		Paint p = new Paint();
		Paint p2 = new Paint();
		
		p2.setAntiAlias(false);
		p2.setColor( Color.rgb(77, 77, 77) );
		can.drawPaint(p2);
		can.drawBitmap( m_bitmap[sno], rct1, rct2, p);

		return m_HojoWBuffer;
	}

/**
 * 座標系(スケーリング座標)を実座標系に置き換える。
 */
	public void Pos2Pos3(int sx , int sy , int akapos1 , int akapos2)
	{
		float sm = 0;
		
		sm = GetZoomSclide();
		
		SetScrollPosX(  (int)( sx * sm - akapos1 ));
		SetScrollPosY(  (int)( sy * sm - akapos2 ));

		return;
	}

/**
 * 表示中のベースビットマップ
 */
	public Bitmap GetMainBitMap()
	{
		return m_bitmap[m_pApp.GetDrawManage().GetShowRetsuIndex()];
	}

	public int GetScrollPosX()
	{
		return m_scrollx;
	}

	public int GetScrollPosY()
	{
		return m_scrolly;
	}

/**
 * ズームの最小係数を戻す。
 */
	public float GetZoomMinSize()
	{
		return m_ZoomMinSize;
		
	}
	public float GetZoomSclide()
	{
		return m_zoomSclide;
	}

/**
 * 前のバッファ(Ｂｉｔｍａｐ)をＶｉｅｗと同じ大きさ
 * 作成する。
 */
	public void MakeHojoBuffer()
	{
		// Sized to the view at call time; SetSizeXXX nulls the buffer so that onDraw rebuilds it
		// at the new size.
		m_HojoWBuffer = Bitmap.createBitmap(getWidth() , 
				getHeight() , Bitmap.Config.ARGB_8888);
		return;
	}
	
	public void SetScrollPosInvaliadte(int iipx , int iipy )
	{
		return;
	}

/**
 * スクロールのＸの現在位置をセットする。
 */
	public void SetScrollPosX(int pn) 
	{ 
		// Clamps into 0..m_scrollmaxx, so the range must be set before the position or a stale
		// maximum will cut it off.
		if(pn < 0) { m_scrollx = 0 ; return; }
		if(pn <= m_scrollmaxx) m_scrollx = pn;
		else m_scrollx = m_scrollmaxx;
	}

/**
 * スクロールのＹの現在位置をセットする。
 */
	public void SetScrollPosY(int pn2)
	{
		if(pn2 < 0) { m_scrolly = 0 ; return; }
		if(pn2 <= m_scrollmaxy) m_scrolly = pn2;
		else m_scrolly = m_scrollmaxy;
		
	}

/**
 * スクロールのＸのレンジをセットする（最大値）
 */
	public void SetScrollRangeX(int pn) 
	{ 
		m_scrollmaxx = pn;
	}
/**
 * スクロールのＹのレンジをセットする（最大値）
 */
	public void SetScrollRangeY(int pn2)
	{
		m_scrollmaxy = pn2;
	}

/**
 * Viewのサイズを指定のモードで拡大変更する。
 */
	public boolean SetSizeXXX(int szmode , int ipx , int ipy)
	{
		// Refused until the first layout has recorded the initial size, which SZMODE_MASIKAKU
		// needs.
		if(initial_layout == true)
			return false;
		
		ViewGroup.LayoutParams pp;

		pp = getLayoutParams();
		if(szmode == SZMODE_MAX)
		{
			//マックサイズに変更
			pp.width = ViewGroup.LayoutParams.MATCH_PARENT;
			pp.height = ViewGroup.LayoutParams.MATCH_PARENT;
		}
		else if(szmode == SZMODE_UNIQ)
		{
			//設定のサイズに変更
			pp.width = ipx;
			pp.height = ipy;
		}
		else if(szmode == SZMODE_MASIKAKU)
		{
			//初回時の短い辺に合わせた正方形に変更
			if(m_InitialBaseHeight >= m_InitialBaseWidth )
			{
				pp.width = m_InitialBaseWidth;
				pp.height = m_InitialBaseWidth;
			}
			else
			{
				pp.width = m_InitialBaseHeight;
				pp.height = m_InitialBaseHeight;
			}
		}
		
		setLayoutParams(pp);

		m_HojoWBuffer = null;
		
		return true;
	}

	public void SetSmallWindowWakumove()
	{
		return;
	}

/**
 * 座標変換の係数をセットする。
 */
	public void SetZoomSclide(float ipslide)
	{
		int sno = m_pApp.GetDrawManage().GetShowRetsuIndex();
		
		if(m_bitmap[sno] == null) return;
		
		// Zoom 0 means fit the whole bitmap, with the larger ratio of bitmap size to view size
		// deciding. Example: a 2000x1000 bitmap in an 800x800 view gives ratios 2.5 and 1.25, so
		// the zoom is 1/2.5 = 0.4.
		if(ipslide == 0)
		{
			float f;
			float f2;
			
			f = m_bitmap[sno].getWidth();
			f2 = m_bitmap[sno].getHeight();
			
			float f3 , f4;
			
			f3 = getWidth();
			f4 = getHeight();

			//長い方に合わせたＢＯＸ
			if(f / f3 > f2 / f4 )
			{
				//横が長いばあい
				//ｆが長い基準になるので
				ipslide = 1 / (f/f3);
			}
			else
			{
				ipslide = 1 / (f2/f4);
			}
			
		}
		
		m_zoomSclide = ipslide;
			
		// The minimum is the same fit factor, computed once on the first call that has a bitmap
		// and kept afterwards even if the view or bitmap changes.
		if(m_ZoomMinSize == -1f)
		{
			//拡大縮小の最低のサイズをセットする。
			
			float f , f2;
			
			f = m_bitmap[sno].getWidth();
			f2 = m_bitmap[sno].getHeight();
			
			float f3 , f4;
			
			f3 = getWidth();
			f4 = getHeight();

			//長い方に合わせたＢＯＸ
			if(f / f3 > f2 / f4 )
			{
				//横が長いばあい
				//ｆが長い基準になるので
				m_ZoomMinSize = 1 / (f/f3);
			}
			else
			{
				m_ZoomMinSize = 1 / (f2/f4);
			}
		}
		
		return;
	}
/**
 * レイアウト完了後に一度だけ呼ばれるコールバックを設定する。
 * @param pSclickCallback
 */
	public void SetLayoutCallBack(JSimpleCallback pSclickCallback) 
	{
		m_LayputCallbacjExec = pSclickCallback;
	}

	public void invalidate2()
	{
		invalidate();
	}
	
	@Override
	public void onDraw(Canvas canvas) 
	{
		// The buffer is created lazily here, so it matches the view size at the first draw after a
		// resize.
		if(m_HojoWBuffer == null)
		{
			MakeHojoBuffer();
		}
		
		int	w , h;
		int px , py;

		px = canvas.getWidth();
		py = canvas.getHeight();
		w = getWidth();
		h = getHeight();
		Paint p = new Paint();
		
		Bitmap hobitmap = null;

		// Returns null when no bitmap is shown, in which case nothing is drawn onto the canvas.
		hobitmap = OnDrawFrontWBuiffering();
		if(hobitmap != null)
			canvas.drawBitmap( hobitmap ,0,0,m_pApp.GetDrawManage().GetPaint2());
		
		p.setStrokeWidth(1.0f);
		p.setColor(Color.RED);

		return;
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) 
	{
		super.onLayout(changed, left, top, right, bottom);
		// Runs once, because the flag is cleared on the first layout whose size changed.
		if(changed && initial_layout)
		{
			//大きさが変わってかつ初期の呼び出され
			initial_layout = false;

			m_InitialBaseWidth = getWidth();
			m_InitialBaseHeight = getHeight();

			AutoScrollSet();
		}
		
		// The callback fires on the next layout after it is set, whether or not the size changed,
		// and is cleared so that it runs only once.
		if(m_LayputCallbacjExec != null)
		{
			//呼び出しがある。
			m_LayputCallbacjExec.CallbackJump(0);
			m_LayputCallbacjExec = null;
		}
		return;
	}

}
