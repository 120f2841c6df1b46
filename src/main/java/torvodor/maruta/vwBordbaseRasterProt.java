/*
 * Displays one of up to three bitmaps, chosen by the drawing manager's shown index, scaled by a
 * zoom and offset by a scroll position held in zoomed pixels. The first changed layout records the
 * view size and sets the scroll range. Only after that can SetSizeXXX resize the view, and each
 * resize drops the back buffer so onDraw rebuilds it. Each draw fills that buffer with gray and
 * copies the visible part of the bitmap into it, scaled to the view. Zoom changes keep the bitmap
 * point under a given screen point fixed by recomputing the range, then the scroll.
 */
package torvodor.maruta;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import torvodor.maruta.traceflikker.JSimpleCallback;
import torvodor.maruta.base.primitiv.JFPoint;

public class vwBordbaseRasterProt extends LinearLayout
{
	// 手帳本体（アクティビティ）
	protected ActFreedPictActivity pappPointa = null;
	
	// アプリのコピー
	protected AppPh21Application m_pApp = null;

	// mainbitmap最大３
	public Bitmap[]		m_bitmap = new Bitmap[3];
	
	// Back->Frontバッファ1
	protected Bitmap m_HojoWBuffer = null;

	/**
	 * Scroll is in zoomed pixels, clamped by the setters to 0..max, where max is zoomed bitmap
	 * size minus view size, floored at 0.
	 */
	private float	m_zoomSclide = 1.0f;
	private int		m_scrollx = 0;
	private int		m_scrolly = 0;
	private int		m_scrollmaxx = 0;
	private int		m_scrollmaxy = 0;
	
	// 制限ズーム
	protected float m_ZoomMinSize = -1.0f;
	
	// サイズモード
	public final static int SZMODE_MAX = 0;
	public final static int SZMODE_UNIQ = 1;
	public final static int SZMODE_MASIKAKU = 2;
	
	// コントラクタ
	public vwBordbaseRasterProt(Context context) {
		super(context);
		pappPointa = (ActFreedPictActivity)context;
		m_pApp = AppPh21Application.getApplication();
		setWillNotDraw(false);
	}
	
	// スクロールオートセット（範囲を設定して左上へ戻す
	public void AutoScrollSet()
	{
		// Example: a bitmap 1000 wide at zoom 0.5 is 500 pixels, so a 300-wide view gets range 200
		// and a 600-wide view gets 0. An empty slot leaves range and position unchanged.
		int targetretsu = m_pApp.GetDrawManage().GetShowRetsuIndex();
		if(m_bitmap[targetretsu] != null)
		{
			int szx = m_bitmap[targetretsu].getWidth();
			int szy = m_bitmap[targetretsu].getHeight();
			
			int wsx = getWidth();
			int wsy = getHeight();

			// オフセットをセットす。０以下に成ることなからう
			if((int)(szx*m_zoomSclide) - wsx >= 0) {
				SetScrollRangeX((int)(szx*m_zoomSclide) - wsx);
			}
			else {
				SetScrollRangeX(0);
			}

			if((int)(szy*m_zoomSclide) - wsy >= 0) {
				SetScrollRangeY((int)(szy*m_zoomSclide) - wsy);
			}
			else {
				SetScrollRangeY(0);
			}
			SetScrollPosX(0);
			SetScrollPosY(0);
		}
		invalidate();
		
	}
	public void AutoScrollSetN()
	{
		// Like AutoScrollSet, but the scroll position is neither reset nor re-clamped;
		// DrawFrontWBuifferingZooming sets it afterward through Pos2Pos3.
		int targetretsu = m_pApp.GetDrawManage().GetShowRetsuIndex();
		if(m_bitmap[targetretsu] != null)
		{
			int szx = m_bitmap[targetretsu].getWidth();
			int szy = m_bitmap[targetretsu].getHeight();
			
			int wsx = getWidth();
			int wsy = getHeight();

			// オフセットをセットす。０以下に成ることなからう
			if((int)(szx*m_zoomSclide) - wsx >= 0) {
				SetScrollRangeX((int)(szx*m_zoomSclide) - wsx);
			}
			else {
				SetScrollRangeX(0);
			}

			if((int)(szy*m_zoomSclide) - wsy >= 0) {
				SetScrollRangeY((int)(szy*m_zoomSclide) - wsy);
			}
			else {
				SetScrollRangeY(0);
			}

		}
		invalidate2();		
	}
	
	// 画面座標をビットマップ座標へ換算す（スクロールオフセット込み
	public JFPoint	CalcScaleZahyou(JFPoint	flpt)
	{
		JFPoint pt = new JFPoint();
		
		// The scroll part is truncated to whole bitmap pixels before the touch part is added.
		// Example: scroll 250 at zoom 2 gives 125, and a touch at 40 adds 20, giving 145.
		int _xorg = (int) (GetScrollPosX() / m_zoomSclide);
		int _yorg = (int) (GetScrollPosY() / m_zoomSclide);
		
		// 座標
		pt.x = _xorg + flpt.x / m_zoomSclide;
		pt.y = _yorg + flpt.y / m_zoomSclide;
		
		return pt;
	}
	
	// ビットマップ座標を表示倍率へ戻す（スクロールオフセットは含まない
	public JFPoint	CalcScaleZahyouBack(JFPoint	flpt)
	{
		JFPoint pt = new JFPoint();		
		GetScrollPosX();
		GetScrollPosY();		
		pt.x = flpt.x * m_zoomSclide;
		pt.y = flpt.y * m_zoomSclide;		
		return pt;
	}
	

	/// ズーム前処理
	public void	DrawFrontWBuifferingZooming(float zoomsclidescale, JFPoint basept, float LastScale)
	{
		int targetretsu = m_pApp.GetDrawManage().GetShowRetsuIndex();
		if(m_bitmap[targetretsu] == null) return;
		
		float zoomsclide = GetZoomSclide();
				
		// Clamped to at most 2.5, then at least m_ZoomMinSize, so the minimum wins if above 2.5;
		// while it is still -1, any positive value passes.
		float applyzoom = zoomsclidescale * LastScale;
		if(applyzoom > 2.5f) applyzoom = 2.5f;
		if(applyzoom < m_ZoomMinSize) applyzoom = m_ZoomMinSize;

		float oldxpos = GetScrollPosX();
		float oldypos = GetScrollPosY();

		// 底となる書き部分計算す
		float _xorg = oldxpos / zoomsclide + basept.x / zoomsclide;
		float _yorg = oldypos / zoomsclide + basept.y / zoomsclide;

		// ズーム倍率設定
		SetZoomSclide(applyzoom);
		
		// スクロールエリアの再設定
		AutoScrollSetN();
		
		// 大きさ取得済み座標ぬー戻す
		Pos2Pos3((int)_xorg,  (int)_yorg, (int)(basept.x), (int)(basept.y));
	}
	// 表示中のビットマップ
	public Bitmap	GetMainBitMap()
	{
		int targetretsu = m_pApp.GetDrawManage().GetShowRetsuIndex();
		return m_bitmap[targetretsu];
	}	
	
	// 左バウンダリ
	public int		GetScrollPosX()
	{
		return m_scrollx;
	}
	public int		GetScrollPosY()
	{
		return m_scrolly;
	}
	public float	GetZoomSclide()
	{
		return m_zoomSclide;
	}
	
	/**
	 * Sized to the current view; a zero width or height, as before layout, makes
	 * Bitmap.createBitmap throw.
	 */
	public void MakeHojoBuffer()
	{
		// サイズ合わせバッファ作る
		m_HojoWBuffer = Bitmap.createBitmap(this.getWidth(), this.getHeight(),Bitmap.Config.ARGB_8888);
	}
	
	public Bitmap	OnDrawFrontWBuiffering()
	{
		// Draws into m_HojoWBuffer, so MakeHojoBuffer must have run; an empty slot returns null
		// without drawing.
		int targetretsu = m_pApp.GetDrawManage().GetShowRetsuIndex();
		if(m_bitmap[targetretsu]==null) return null;
		
		// Example: scroll 250 at zoom 2 in a 400-wide view reads bitmap x 125..325 and stretches
		// it to 0..400.
		int _xorg = (int)(GetScrollPosX() / m_zoomSclide);
		int _yorg = (int)(GetScrollPosY() / m_zoomSclide);
		
		int dx = getWidth();
		int dy = getHeight();
		
		// ソース矩形（入力側と基準は一致す
		Rect dstfrom = new Rect(_xorg,_yorg,
								_xorg + (int)(dx / m_zoomSclide),
								_yorg + (int)(dy / m_zoomSclide));
		
		// 出力矩形
		Rect rt = new Rect(0,0,dx,dy);
		
		// Canvasを作る
		Canvas gv = new Canvas(m_HojoWBuffer);
		
		// 例によって透明
	    Paint htpaint = new Paint();
		Paint paint = new Paint();
	    
		paint.setAntiAlias(false);
		paint.setColor(Color.rgb(77, 77, 77));	//1/3黒色
		gv.drawPaint(paint);
		
		// 打ち出し
		gv.drawBitmap(m_bitmap[targetretsu], dstfrom,
					 rt,
					 htpaint);
		
		// 返却す
		return m_HojoWBuffer;
	}	
	
	// BがAのどこにあるか
	public void Pos2Pos3(int targetxpos, int targetypos, int frontpos, int backpos)
	{
		// The setters clamp the result, so the scroll range must already match the current zoom.
		float zoomvalue = GetZoomSclide();

		// スクロールオフセット決める
		SetScrollPosX((int)(targetxpos * zoomvalue - frontpos));
		SetScrollPosY((int)(targetypos * zoomvalue - backpos));
	}		

	// スクロール位置セット・負なら０やなあ～
	public void SetScrollPosX(int value)
	{
		if(value < 0) {
			m_scrollx = 0;
		}
		else {
			if(value <= m_scrollmaxx) {
				m_scrollx = value;
			}
			else {
				m_scrollx = m_scrollmaxx;
			}
		}
	}	
	
	public void SetScrollPosY(int value)
	{
		if(value < 0) {
			m_scrolly = 0;
		}
		else {
			if(value <= m_scrollmaxy) {
				m_scrolly = value;
			}
			else {
				m_scrolly = m_scrollmaxy;
			}
		}
	}
		
	public void SetScrollRangeX(int max)
	{
		m_scrollmaxx = max;
	}
	public void SetScrollRangeY(int max)
	{
		m_scrollmaxy = max;
	}
	
	// 表示視野の変更
	private boolean initial_layout = true;
	int m_InitialBaseWidth = 0;
	int m_InitialBaseHeight = 0;
	
	public boolean	SetSizeXXX(int  	nMode	,	// 0:OnSize(LinearLayout)  1:Unique Size LikeSmartPHone 2:正方形
								int		width	,
								int		height		// 元々の幅・高さ（Win側で決定済み
	)
	{
		// 一度目は無効
		if(initial_layout==true) return false;

		// Returns false and changes nothing until the first changed layout; an unknown mode still
		// reapplies the params and drops the buffer.
		ViewGroup.LayoutParams lp = this.getLayoutParams();
		if(SZMODE_MAX == nMode)
		{
			lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
			lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
		}
		else if(SZMODE_UNIQ == nMode)
		{
			lp.width = width;
			lp.height = height;
		}
		else if(SZMODE_MASIKAKU == nMode)
		{
			// 表示できそうな大きさで最大の正方形を算出す
			int minloc = m_InitialBaseHeight;
			// Side is the smaller recorded dimension, e.g. 720 by 1200 gives 720.
			if(minloc >= m_InitialBaseWidth)
			{
				minloc = m_InitialBaseWidth;
			}
			lp.width = minloc;
			lp.height = minloc;
		}
		
		// 大きさ設定
		setLayoutParams(lp);
		
		// WindowBuffer変える・次回描画書き換えあり
		m_HojoWBuffer = null;
		
		return true;
	}
	
	// ズーム倍率セット・0なら全体が収まる倍率にす
	public void SetZoomSclide(float zoom)
	{
		int targetretsu = m_pApp.GetDrawManage().GetShowRetsuIndex();
		if(m_bitmap[targetretsu] == null) return;
		
		// Zero picks the zoom that fits the whole bitmap, set by the larger ratio. Example:
		// 2000x1000 in a 500x500 view gives ratios 4 and 2, so 0.25.
		if(zoom == 0.0f)
		{
			float bw = m_bitmap[targetretsu].getWidth();
			float bh = m_bitmap[targetretsu].getHeight();
			float rx = bw / getWidth();
			float ry = bh / getHeight();
			zoom = 1.0f / ((rx > ry) ? rx : ry);
		}
		m_zoomSclide = zoom;
		
		// 制限ズーム未設定なら全体が収まる倍率を最小とす
		if(m_ZoomMinSize == -1.0f)
		{
			// The first successful call fixes the minimum to the fit zoom at that size; later
			// calls keep it.
			float bw = m_bitmap[targetretsu].getWidth();
			float bh = m_bitmap[targetretsu].getHeight();
			float rx = bw / getWidth();
			float ry = bh / getHeight();
			m_ZoomMinSize = 1.0f / ((rx > ry) ? rx : ry);
		}
	}
	
	// レイアウト完了時コールバック
	JSimpleCallback m_LayputCallbacjExec = null;
	
	// コールバックの登録
	public void	SetLayoutCallBack(JSimpleCallback jcc)
	{
		m_LayputCallbacjExec = jcc;
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) 
	{
		super.onLayout(changed, left, top, right, bottom);
		
		if((changed == true) && (this.initial_layout == true))
		{
			m_InitialBaseWidth = getWidth();
			m_InitialBaseHeight = getHeight();
			AutoScrollSet();
			this.initial_layout = false;
		}
		
		// The callback fires once, on the next layout after registration, then is cleared.
		if(m_LayputCallbacjExec!=null)
		{
			m_LayputCallbacjExec.CallbackJump(0);
			m_LayputCallbacjExec = null;
		}		
	}	
	
	//スクロールポジションに移動す・座標指定要注意
	public void SetScrollPosInvaliadte(int x,int y)
	{
		
		
	}		

	// 小さい方（赤枠変える
	public void	SetSmallWindowWakumove()
	{
		
	}
	
	// 複数形対応
	public void invalidate2()
	{
		invalidate();
	}
	
	
	@Override
	public void onDraw(Canvas canvas) {
		// 枠作成
		if(m_HojoWBuffer==null) MakeHojoBuffer();
		canvas.getWidth();
		canvas.getHeight();
		getWidth();
		getHeight();
    	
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
		
		paint.setStrokeWidth(1);
    	paint.setColor(Color.RED);
	}
	
}
