/*
 * Holds the main and auxiliary bitmaps, a canvas on the main bitmap, and the stroke and text Paint
 * objects used to draw two series of circles and their number labels. The constructor builds every
 * paint with fixed colors and styles, and the widths are set later. ChangePaintStrokeWidth stores
 * the view's zoom factor and must run before CalcStrokeWidth, CalcFuchiStrokeWidth or
 * UpdateCircleStatus, because all of them divide by that factor. The index-based getters return
 * the first series' paints for index 0, and for any other index they return the second series'
 * paints unless the app's rate-split mode is on.
 */
package norririo.maruta.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.view.View;

import norririo.maruta.ActFreedPictActivity;
import norririo.maruta.AppPh20Application;
import norririo.maruta.JTerminalEnviron;
import norririo.maruta.base.AppData;

public class CDrawManage {
	/**
	 * Main drawing target; CreateCanvas and BufferMapTRANSPARENT do nothing useful until
	 * SetMainBitMap supplies it.
	 */
	private Bitmap m_cBitmap = null;
	private Canvas m_cCanvas = null;
	private Bitmap m_HojoWBuffer = null;
	//描画用
	private Paint m_Paint;							//1本目の縁取り用
	private Paint m_PaintWhiteJushu2;				//2本目の縁取り用
	private Paint mPaint2;							//円1本目
	private Paint mPaint3;							//円2本目
	private Paint mPaint_Edit;						//編集用
	private Paint mPaint_Jushu1Text;				//数字描画用1本目
	private Paint mPaint_Jushu2Text;				//数字描画用2本目
	private Paint mPaint_Jushu1TextWhiteWaku;		//数字描画用1本目縁取り
	private Paint mPaint_Jushu2TextWhiteWaku;		//数字描画用2本目縁取り
	private Paint mPaint_EditByGreen;				//編集用（緑）
	/**
	 * Zoom divisor taken from the base view in ChangePaintStrokeWidth; it stays 0 until then, so
	 * width calculations made earlier divide by zero.
	 */
	private float m_flInitZoomRate = 0;
    private AppPh20Application m_pApp = null;

	public CDrawManage(Context cont){
        m_pApp = ((AppPh20Application) cont);
		InitUI();
	}

	private void InitPaint(){
		m_Paint = new Paint();
		m_Paint.setAntiAlias (true);
		m_Paint.setDither (true);
		m_Paint.setColor(Color.WHITE);
		m_Paint.setStyle(Paint.Style.STROKE);
		m_Paint.setStrokeJoin(Paint.Join.ROUND);
		m_Paint.setStrokeCap(Paint.Cap.ROUND);

		// Copies m_Paint's color, style, join and cap, so both outline paints match until their
		// widths diverge in UpdateCircleColor.
		m_PaintWhiteJushu2 = new Paint(m_Paint);

		mPaint2 = new Paint();
		mPaint2.setAntiAlias (true);
		mPaint2.setDither (true);
		mPaint2.setColor(0xffee3333);
		mPaint2.setStyle(Paint.Style.STROKE);
		mPaint2.setStrokeJoin(Paint.Join.ROUND);
		mPaint2.setStrokeCap(Paint.Cap.ROUND);

		mPaint3 = new Paint();
		mPaint3.setAntiAlias (true);
		mPaint3.setDither (true);
		mPaint3.setColor(0xff006ab6);
		mPaint3.setStyle(Paint.Style.STROKE);
		mPaint3.setStrokeJoin(Paint.Join.ROUND);
		mPaint3.setStrokeCap(Paint.Cap.ROUND);

		mPaint_Edit = new Paint();
		mPaint_Edit.setAntiAlias (true);
		mPaint_Edit.setDither(true);
		mPaint_Edit.setColor(0xff33cc00);
		mPaint_Edit.setStyle(Paint.Style.STROKE);
		mPaint_Edit.setStrokeJoin(Paint.Join.ROUND);
		mPaint_Edit.setStrokeCap (Paint.Cap.ROUND);

		mPaint_Jushu1Text = new Paint();
		mPaint_Jushu1Text.setStrokeWidth(0.0f);
		mPaint_Jushu1Text.setStyle(Paint.Style.FILL);
		mPaint_Jushu1Text.setColor(0xffee3333);
		mPaint_Jushu1Text.setTypeface(Typeface.DEFAULT_BOLD);

		mPaint_Jushu2Text = new Paint();
		mPaint_Jushu1Text.setStrokeWidth(0.0f);
		mPaint_Jushu1Text.setStyle(Paint.Style.FILL);
		mPaint_Jushu2Text.setColor(0xff006ab6);
		mPaint_Jushu2Text.setTypeface(Typeface.DEFAULT_BOLD);

		mPaint_Jushu1TextWhiteWaku = new Paint();
		mPaint_Jushu1TextWhiteWaku.setStyle(Paint.Style.STROKE);
		mPaint_Jushu1TextWhiteWaku.setColor(Color.WHITE);
		mPaint_Jushu1TextWhiteWaku.setTypeface(Typeface.DEFAULT_BOLD);

		mPaint_Jushu2TextWhiteWaku = new Paint();
		mPaint_Jushu2TextWhiteWaku.setStyle(Paint.Style.STROKE);
		mPaint_Jushu2TextWhiteWaku.setColor(Color.WHITE);
		mPaint_Jushu2TextWhiteWaku.setTypeface(Typeface.DEFAULT_BOLD);

		mPaint_EditByGreen = new Paint();
		mPaint_EditByGreen.setStyle(Paint.Style.STROKE);
		mPaint_EditByGreen.setStrokeJoin(Paint.Join.ROUND);
		mPaint_EditByGreen.setStrokeCap(Paint.Cap.ROUND);
		mPaint_EditByGreen.setAntiAlias (true);
		mPaint_EditByGreen.setDither (true);
		mPaint_EditByGreen.setColor(Color.rgb(20, 200, 66));
	}

	private void InitUI(){
		InitPaint();
	}

	//円の色設定・太さ設定
	private void UpdateCircleColor(int icol1,float flval1,int icol2,float flval2){
		// Each outline paint is widened by the same extra width as its circle paint, so both
		// series get an equally thick outline whatever their configured thickness.
		float fl1 = CalcStrokeWidth(flval1);
		float fl2 = CalcStrokeWidth(flval2);
		float flfuchi;

		//縁
		flfuchi = CalcFuchiStrokeWidth();
		m_Paint.setStrokeWidth(fl1+flfuchi);

		//普段
		mPaint2.setStrokeWidth(fl1);
		mPaint2.setColor(icol1);

		//縁
		m_PaintWhiteJushu2.setStrokeWidth(fl2+flfuchi);

		//普段
		mPaint3.setStrokeWidth(fl2);
		mPaint3.setColor(icol2);
	}

	//メインビットマップを透明で消去
	public void BufferMapTRANSPARENT(){
		if(null==m_cBitmap)return;
		// Uses a fresh Canvas, so clearing works even when CreateCanvas was never called; CLEAR
		// mode zeroes every pixel regardless of the color passed.
		Canvas cCanvasBuf = new Canvas(m_cBitmap);
		cCanvasBuf.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
	}

	//まる、縁取りの太さ計算
	public float CalcFuchiStrokeWidth(){
		float flret;
		flret = JTerminalEnviron.GetResolutionRatioKantanF(0.85f)/m_flInitZoomRate;
		return flret;
	}

	/**
	 * Scales the requested width by a correction rate that only changes when the reverse
	 * resolution ratio (buf1) is below 1. Example with buf1 = 0.7: reverse is 0.3, so av_w 2 gives
	 * rate 1 − 0.1×2 = 0.8, av_w 10 gives 0.05×6 + 1 = 1.3, and av_w 4 keeps 1.0.
	 */
	public float CalcStrokeWidth(float av_w){
		float flret;
		float flrate =1.0f;
        double buf1 = JTerminalEnviron.GetResolutionRatioKantanReverse(1.0);
		float reverse = (float)(1.0f-buf1);
		//①4未満：太さが小さいほど補正率を下げる
		if(av_w<4){
			if((buf1)<1) {
				flrate = 1.0f - (reverse / 3.0f)*(4-av_w);
			}
		}else if(av_w>4){
			//②4超：太さが大きいほど補正率を上げる
			if((buf1)<1) {
				flrate = ((reverse / 6.0f)*(av_w-4))+1.0f;
			}
		}
		flret = JTerminalEnviron.GetResolutionRatioKantanF(av_w/2.0f)/m_flInitZoomRate*flrate;
		// Floors the result at one pixel so very thin settings or large zoom factors still leave a
		// visible stroke.
		if(flret<1.0f)flret=1.0f;
		return flret;
	}

	public void ChangePaintStrokeWidth(){
		// Reads the zoom through the activity's static instance, so that activity must exist when
		// this runs.
		m_flInitZoomRate = ActFreedPictActivity.m_stcActivity.GetBaseViewRaster().GetZoomSclide();

		mPaint_EditByGreen.setStrokeWidth(JTerminalEnviron.GetResolutionRatioKantanF(4.0f)/m_flInitZoomRate);
		m_Paint.setStrokeWidth(JTerminalEnviron.GetResolutionRatioKantanF(3.3f)/m_flInitZoomRate);
		m_PaintWhiteJushu2.setStrokeWidth(JTerminalEnviron.GetResolutionRatioKantanF(3.3f)/m_flInitZoomRate);
		mPaint2.setStrokeWidth(JTerminalEnviron.GetResolutionRatioKantanF(1.8f)/m_flInitZoomRate);
		mPaint3.setStrokeWidth(JTerminalEnviron.GetResolutionRatioKantanF(1.8f)/m_flInitZoomRate);
		mPaint_Edit.setStrokeWidth(JTerminalEnviron.GetResolutionRatioKantanF(1.8f)/m_flInitZoomRate);
		// Text outline widths are fixed and, unlike the strokes above, are not divided by the zoom
		// factor.
		mPaint_Jushu2TextWhiteWaku.setStrokeWidth(5.5f);
		mPaint_Jushu1TextWhiteWaku.setStrokeWidth(5.5f);
	}

	public boolean CreateCanvas(){
		boolean flret = false;
		// Without a main bitmap the previous canvas, possibly null, is kept, and false tells the
		// caller nothing was created.
		if(null==m_cBitmap)return flret;
		m_cCanvas = new Canvas(m_cBitmap);
		flret = true;
		return flret;
	}

	//メンバ取得(縁)
	public Paint GetPaint(){
		return m_Paint;
	}

	//円1本目
	public Paint GetPaint2(){
		return mPaint2;
	}

	//円2本目
	public Paint GetPaint3(){
		return mPaint3;
	}

	public Canvas GetCanvas(){
		return m_cCanvas;
	}

	public Bitmap GetMainBitMap(){
		return m_cBitmap;
	}

	public Bitmap GetSubBitmap(){
		return m_HojoWBuffer;
	}

	/**
	 * Index 0 always gets the first circle paint; every other value, including negatives, falls to
	 * default, where split mode reuses the first paint so both series look the same.
	 */
	public Paint GetPaintByIndex(int ialis){
		Paint pretPaint = null;
        boolean bl = m_pApp.GetCalcConfig().GetRateSplitMode();
		switch(ialis){
			case 0:
			{
				pretPaint = mPaint2;
				break;
			}
			default:
			{
				if(bl==false)pretPaint = mPaint3;
				else
					pretPaint = mPaint2;
				break;
			}
		}
		return pretPaint;
	}

	/**
	 * Outline counterpart of GetPaintByIndex with the same index and split-mode rules.
	 */
	public Paint GetPaintFuchiByIndex(int ialis){
		Paint pretPaint = null;
        boolean bl = m_pApp.GetCalcConfig().GetRateSplitMode();
		switch(ialis){
			case 0:
			{
				pretPaint = m_Paint;//縁
				break;
			}
			case 1:
			default:
			{
                if(bl==false)pretPaint =  m_PaintWhiteJushu2;
                else
				pretPaint = m_Paint;//縁
				break;
			}
		}
		return pretPaint;
	}

	public Paint GetPaintEdit(){
		return mPaint_Edit;
	}

	//数字
	public Paint GetPaintTextByIndex(int ialis){
		Paint pretPaint = null;
        boolean bl = m_pApp.GetCalcConfig().GetRateSplitMode();
		switch(ialis){
			case 0:
			{
				pretPaint = mPaint_Jushu1Text;
				break;
			}
			default:
			{
                if(bl==false)pretPaint = mPaint_Jushu2Text;
                else
				pretPaint = mPaint_Jushu1Text;
				break;
			}
		}
		return pretPaint;
	}

	/**
	 * Same selection rule, returning the white outline paints drawn around the number labels.
	 */
	public Paint GetPaintTextFuchiByIndex(int ialis){
		Paint pretPaint = null;
        boolean bl = m_pApp.GetCalcConfig().GetRateSplitMode();
		switch(ialis){
			case 0:
			{
				pretPaint = mPaint_Jushu1TextWhiteWaku;//縁
				break;
			}
			case 1:
			default:
			{
                if(bl==false)pretPaint = mPaint_Jushu2TextWhiteWaku;//縁
                else
				pretPaint = mPaint_Jushu1TextWhiteWaku;//縁
				break;
			}
		}
		return pretPaint;
	}

	/**
	 * Always returns 0.
	 */
	public int GetShowRetsuIndex(){
		int iretcol = 0;
		return iretcol;
	}

	public Paint GetPaintEditByGreen(){
		return mPaint_EditByGreen;
	}

	//セットメソッド
	public void SetMainBitMap(Bitmap cBitmap){
		m_cBitmap = cBitmap;
	}

	public void SetSubBitmap(Bitmap cBitmap){
		m_HojoWBuffer = cBitmap;
	}

	//メソッド
	//サブバッファ作成
	public void MakeHojoBuffer(View cview){
		// Sized from the view's current dimensions, so the view must already be laid out;
		// Bitmap.createBitmap throws IllegalArgumentException when either dimension is 0.
		m_HojoWBuffer = Bitmap.createBitmap(cview.getWidth(), cview.getHeight(), Bitmap.Config.ARGB_8888);
	}

	public void UpdateCircleStatus(){
		// Reads both circles' colors and thickness strings from AppData.m_Configsys;
		// Float.parseFloat throws NumberFormatException if a stored thickness is not numeric.
		UpdateCircleColor(AppData.m_Configsys.GetPropInt("円_色_1"),Float.parseFloat(AppData.m_Configsys.GetPropString("円_太さ_1")),AppData.m_Configsys.GetPropInt("円_色_2"),Float.parseFloat(AppData.m_Configsys.GetPropString("円_太さ_2")));
	}
}
