/*
 * Keeps the drawing resources shared by the picture screens: preconfigured Paint pens, the main
 * bitmap with a Canvas drawing into it, an auxiliary bitmap for guide lines, and a shown column
 * index. A caller must set the main bitmap with SetMainBitMap before CreateCanvas, which otherwise
 * returns false and leaves the Canvas unset. Pen choice by index depends on the application's rate
 * split mode. ChangePaintStrokeWidth rescales four pens from the current zoom factor.
 */
package torvodor.maruta.data;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.view.View;

import torvodor.maruta.ActFreedPictActivity;
import torvodor.maruta.AppPh21Application;
import torvodor.maruta.base.primitiv.JInteger;

/**
 * 描画情報を管理する
 */
public class CDrawManage {
	// 座標点を接続する線を描画するクレヨン
	private Paint m_Paint, mPaint2, mPaint3, mPaint_Edit,
			mPaint_Jushu1Text,mPaint_Jushu1TextWhiteWaku,mPaint_Jushu2Text,mPaint_Jushu2TextWhiteWaku,mPaint_EditByGreen;
	// メインのビットマップ
	private Bitmap m_cBitmap = null;
	// メインのビットマップに描画するCanvas
	private Canvas m_cCanvas = null;
	// 補助線を書き込むビットマップ
	private Bitmap m_HojoWBuffer = null;
	
	/**
	 * アプリケーション
	 */
	private AppPh21Application m_pApp = null;

	/**
	 * Shown column index, starting at 0; GetNotUseRetsuIndex maps it to a column to use and a
	 * column to skip.
	 */
	private int m_nShowRetsuIndex;
	
	public CDrawManage(AppPh21Application pApp) {
		// 初期フラグ等の設定
		m_nShowRetsuIndex = 0;

		m_pApp = pApp;
	
		InitUI();
	}
	/**
	 * All pens are created here once; ChangePaintStrokeWidth later changes only the stroke widths
	 * of four of them.
	 */
	private void InitPaint() {

		// 線を書き込むためのクレヨンを設定
		m_Paint = new Paint();
		m_Paint.setAntiAlias(true);
		m_Paint.setDither(true);
		m_Paint.setColor(0xFFFFFFFF);
		m_Paint.setStyle(Paint.Style.STROKE);
		m_Paint.setStrokeJoin(Paint.Join.ROUND);
		m_Paint.setStrokeCap(Paint.Cap.ROUND);
		m_Paint.setStrokeWidth(3);

		mPaint2 = new Paint();
		mPaint2.setAntiAlias(true);
		mPaint2.setDither(true);
		mPaint2.setColor(0xFFEE3333);
		mPaint2.setStyle(Paint.Style.STROKE);
		mPaint2.setStrokeJoin(Paint.Join.ROUND);
		mPaint2.setStrokeCap(Paint.Cap.ROUND);
		mPaint2.setStrokeWidth(1);

		mPaint3 = new Paint();
		mPaint3.setAntiAlias(true);
		mPaint3.setDither(true);
		mPaint3.setColor(0xFF006AB6);
		mPaint3.setStyle(Paint.Style.STROKE);
		mPaint3.setStrokeJoin(Paint.Join.ROUND);
		mPaint3.setStrokeCap(Paint.Cap.ROUND);
		mPaint3.setStrokeWidth(5);

		// 写真編集時のペン
		mPaint_Edit = new Paint();
		mPaint_Edit.setAntiAlias(true);
		mPaint_Edit.setDither(true);
		mPaint_Edit.setColor(0xFF33CC00);
		mPaint_Edit.setStyle(Paint.Style.STROKE);
		mPaint_Edit.setStrokeJoin(Paint.Join.ROUND);
		mPaint_Edit.setStrokeCap(Paint.Cap.ROUND);
		mPaint_Edit.setStrokeWidth(5);
		
		mPaint_Jushu1Text = new Paint();
		mPaint_Jushu1Text.setStrokeWidth(0.0f);
        mPaint_Jushu1Text.setStyle(Paint.Style.FILL);
        mPaint_Jushu1Text.setColor(0xFFEE3333);
        mPaint_Jushu1Text.setTypeface(android.graphics.Typeface.DEFAULT_BOLD );
        
        mPaint_Jushu2Text = new Paint();
        mPaint_Jushu1Text.setStrokeWidth(0.0f);
        mPaint_Jushu1Text.setStyle(Paint.Style.FILL);
        mPaint_Jushu2Text.setColor(0xFF006AB6);
        mPaint_Jushu2Text.setTypeface(android.graphics.Typeface.DEFAULT_BOLD );
        
        // White 6-pixel stroke pens, handed out by GetPaintTextFuchiByIndex under the same index
        // rule as the filled text pens.
        mPaint_Jushu1TextWhiteWaku = new Paint();
        mPaint_Jushu1TextWhiteWaku.setStrokeWidth(6.0f);
        mPaint_Jushu1TextWhiteWaku.setStyle(Paint.Style.STROKE);
        mPaint_Jushu1TextWhiteWaku.setColor(0xFFFFFFFF);
        mPaint_Jushu1TextWhiteWaku.setTypeface(android.graphics.Typeface.DEFAULT_BOLD );
        
        mPaint_Jushu2TextWhiteWaku = new Paint();
        mPaint_Jushu2TextWhiteWaku.setStrokeWidth(6.0f);
        mPaint_Jushu2TextWhiteWaku.setStyle(Paint.Style.STROKE);
        mPaint_Jushu2TextWhiteWaku.setColor(0xFFFFFFFF);
        mPaint_Jushu2TextWhiteWaku.setTypeface(android.graphics.Typeface.DEFAULT_BOLD );

        mPaint_EditByGreen = new Paint();
        mPaint_EditByGreen.setStyle(Paint.Style.STROKE);
        mPaint_EditByGreen.setStrokeJoin(Paint.Join.ROUND);
        mPaint_EditByGreen.setStrokeCap(Paint.Cap.ROUND);
        mPaint_EditByGreen.setAntiAlias(true);
        mPaint_EditByGreen.setDither(true);
        mPaint_EditByGreen.setStrokeWidth(2.5f);
        mPaint_EditByGreen.setColor(Color.rgb(20, 200, 66));
	}

	/**
	 * UIの初期化
	 */
	private void InitUI() {
		// クレヨン直接作成
		InitPaint();

	}
	
	// メインのビットマップを透明にクリアする.
	public void BufferMapTRANSPARENT() {
		if (m_cBitmap == null)
			return;
		// CLEAR mode sets every pixel to fully transparent instead of blending color 0 over the
		// image.
		new Canvas(m_cBitmap).drawColor(0, PorterDuff.Mode.CLEAR);
	}
	/**
	 * @brief ペイントの線幅を変更する
	 * 
	 */
	public void ChangePaintStrokeWidth()
	{
		// ズーム倍率を読み出す.
		float fSclide = ActFreedPictActivity.m_stcActivity.GetBaseViewRaster().GetZoomSclide();
		

		// Dividing by the zoom factor scales each width inversely: at zoom 2 this pen gets 2.0,
		// m_Paint 1.75, mPaint2 1.0 and mPaint3 0.9.
		mPaint_EditByGreen.setStrokeWidth(4.0f / fSclide);
		m_Paint.setStrokeWidth(3.5f / fSclide);
		mPaint2.setStrokeWidth(2.0f / fSclide);
		mPaint3.setStrokeWidth(1.80f / fSclide);
	}
	/**
	 * @brief Canvas作成
	 * @return 作成できたらtrue
	 */
	public boolean CreateCanvas() {

		// Canvasが作成できなかったらあきらめなさい.
		if (m_cBitmap == null)
			return false;
		// The Canvas is bound to the bitmap set at this moment; after a later SetMainBitMap,
		// another CreateCanvas is needed before drawing reaches the new bitmap.
		m_cCanvas = new Canvas(m_cBitmap);

		
		return (true);
	}

	public Canvas GetCanvas() {
		return m_cCanvas;
	}

	public Bitmap GetMainBitMap() {
		return m_cBitmap;
	}
	
	public void SetMainBitMap( Bitmap cTmp) {
		m_cBitmap = cTmp;
	}
	
	public void SetSubBitmap( Bitmap cTmp){
		m_HojoWBuffer = cTmp;
	}
	
	public Bitmap GetSubBitmap( ){
		return m_HojoWBuffer;
	}
	
	
	/**
	 * @brief 線の設定を取得する
	 * @return 線のペイント
	 */
	public Paint GetPaint() {
		return m_Paint;
	}

	public Paint GetPaint2() {
		return mPaint2;
	}

	public Paint GetPaint3() {
		return mPaint3;
	}

	public Paint GetPaintEdit() {	
		return mPaint_Edit;
	}
	
	public Paint GetPaintEditByGreen() {	
		return mPaint_EditByGreen;
	}
	
	// 分割モードとインデックスに応じてペンを切り替える
	public	Paint GetPaintByIndex( int index )
	{
		boolean Temp;
		// Index 0 always yields the red pen. Any other index yields the blue pen when split mode
		// is off and the red pen when it is on. The pens are fetched through the application's
		// draw manager.
		Temp = m_pApp.GetCalcConfig().GetRateSplitMode();
		
		if( index == 0 ){	
			return m_pApp.GetDrawManage().GetPaint2();
		}
		
		if( Temp == false){
			return m_pApp.GetDrawManage().GetPaint3();
		}
		else{
			return m_pApp.GetDrawManage().GetPaint2();
		}
	}

	public	Paint GetPaintTextByIndex( int index )
	{
		boolean Temp;
		// Applies the same index and split-mode rule to the filled text pens;
		// GetPaintTextFuchiByIndex applies it to the white outline pens.
		Temp = m_pApp.GetCalcConfig().GetRateSplitMode();
		
		if( index == 0 ){	
			return mPaint_Jushu1Text;
		}
		
		if( Temp == false){
			return mPaint_Jushu2Text;
		}
		else{
			return mPaint_Jushu1Text;
		}
	}
	
	public	Paint GetPaintTextFuchiByIndex( int index )
	{
		boolean Temp;
		Temp = m_pApp.GetCalcConfig().GetRateSplitMode();
		
		if( index == 0 ){	
			return mPaint_Jushu1TextWhiteWaku;
		}
		
		if( Temp == false){
			return mPaint_Jushu2TextWhiteWaku;
		}
		else{
			return mPaint_Jushu1TextWhiteWaku;
		}
	}
	public void GetNotUseRetsuIndex(JInteger UseRetsuIndex,JInteger NotUseRetsuIndex)
	{
		// Show index 0 gives use 1 and skip 2, index 1 gives 0 and 2, and index 2 gives 0 and 1;
		// any other value leaves both outputs unchanged.
		switch(m_nShowRetsuIndex)
		{
			case 1:
				UseRetsuIndex.SetValue(0);
				NotUseRetsuIndex.SetValue(2);
				break;
			case 0:
				UseRetsuIndex.SetValue(1);
				NotUseRetsuIndex.SetValue(2);
				break;
			case 2:
				UseRetsuIndex.SetValue(0);
				NotUseRetsuIndex.SetValue(1);
				break;
			default:
				break;
		}
	}

	public int GetShowRetsuIndex()
	{
		return m_nShowRetsuIndex;
	}

	public void SetShowRetsuIndex(int index)
	{
		m_nShowRetsuIndex = index;
	}

	/**
	 * The bitmap is sized from the view's current width and height, so the view must already be
	 * laid out, since createBitmap throws IllegalArgumentException for a zero size; any earlier
	 * auxiliary bitmap reference is replaced.
	 */
	public void MakeHojoBuffer(View child) {
		// 補助線を書き込むビットマップWORK
		m_HojoWBuffer = Bitmap.createBitmap(child.getWidth(),
				child.getHeight(), Bitmap.Config.ARGB_8888);

	}


}
