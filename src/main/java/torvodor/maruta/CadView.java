/*
 * Draws a schematic cross-section of the manually made coordinates for the index from
 * GetShowRetsuIndex. It draws a horizontal base line across the middle 60% of the canvas, a
 * polyline from its left end through each polygon point to its right end, and a vertical drop from
 * each point to the base line. CalcPolyDis maps polygon points to screen positions, and onDraw
 * labels the base length and, for each section returned by CalcBaseDisHeight, its length and a
 * value beside the drop line. The first changed layout triggers a one-time font and size rescale.
 */
package torvodor.maruta;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

import torvodor.maruta.base.jbase;
import torvodor.maruta.base.jkeisan;
import torvodor.maruta.base.primitiv.CPoint;
import torvodor.maruta.base.primitiv.CRect;
import torvodor.maruta.base.primitiv.JDouble;
import torvodor.maruta.base.primitiv.JFPoint;
import torvodor.maruta.base.primitiv.JFPoint2;
import torvodor.maruta.broadsupport.AxChangeBroad;
import torvodor.maruta.data.CCoordMakeManage;
import torvodor.maruta.gaishuu.woodar.Cam.primitive.JDPoint;

public class CadView extends LinearLayout {

	ActFreedPictActivity		pappPointa = null;
	private AppPh21Application m_pApp = null;
	
	/**
	 * Index into the GetCoordMakeManage array for the drawn data. It is refreshed on each onDraw
	 * while the calc-result view set is active; otherwise it keeps its last value.
	 */
	private int m_nJushuRetsuIndex = 0;

	public CadView(Context context) {
		
		super(context);
		
		pappPointa = (ActFreedPictActivity)context;
		m_pApp = AppPh21Application.getApplication();
		InitUI(context,null);
	}

	public CadView(Context context, AttributeSet attrs) {
		
		super(context, attrs);
		
		pappPointa = (ActFreedPictActivity)context;
		m_pApp = AppPh21Application.getApplication();
		InitUI(context,attrs);

	}
	
	
	/**
	 * Returns one screen point per polygon point. Height is the point-to-foot distance times
	 * BaseLineLength over the tallest such distance, so the tallest point reaches 10% of the
	 * canvas height. With a base line at y 800 on a canvas whose bottom is 1000, BaseLineLength is
	 * 700, and a point half as tall as the tallest lands at y 450. Horizontal position scales the
	 * distance from base point 0 to the foot into the screen base width: a span of 10, foot
	 * distance 5 and ends at 200 and 800 give x 500. m_suisenPnt needs at least as many entries as
	 * m_polyPnt.
	 */
	private ArrayList<JDPoint> CalcPolyDis(CPoint offsetL_Pnt , CPoint offsetR_Pnt ){
		
		ArrayList<JDPoint> cadPoint = new ArrayList<>();

		CCoordMakeManage[] coordMg 
			= m_pApp.GetCoordinateManageArray().GetCoordManage( m_pApp.GetDrawManage().GetShowRetsuIndex() ).GetCoordMakeManage();

		JFPoint[] m_basePnt = coordMg[ m_nJushuRetsuIndex ].GetCoordMakeManual().GetBasePnt();
		
		ArrayList<JFPoint2> m_polyPnt = coordMg[ m_nJushuRetsuIndex ].GetCoordMakeManual().GetPolyPnt();
		ArrayList<JFPoint2> m_suisenPnt = coordMg[ m_nJushuRetsuIndex ].GetCoordMakeManual().GetSuisenPnt();
		
		JFPoint fStart = new JFPoint();
		JFPoint fEnd = new JFPoint();
	
		fStart.SetPoint( offsetL_Pnt.x ,  offsetL_Pnt.y  );
		fEnd.SetPoint( offsetL_Pnt.x ,    pappPointa.GetCanvasRect().bottom*0.1F  );

		//CAD上で最大の高さとなる長さを基準値として出す。
		double BaseLineLength = jkeisan.__BeComm_CalcLengthPnt( fStart ,fEnd );
		
				
		int nCnt = m_polyPnt.size();
		
		// Double.MIN_VALUE is the smallest positive double, so any positive length replaces it.
		// With no points the second loop never runs and the list stays empty.
		double MaxLineLength = Double.MIN_VALUE;
		double LineLength = 0.0;
		for( int ii = 0 ; ii < nCnt ; ii++ ){
			LineLength = jkeisan.__BeComm_CalcLengthPnt( m_polyPnt.get( ii ),m_suisenPnt.get( ii ));

			if( MaxLineLength < LineLength ){
				MaxLineLength = LineLength;
			}
		}
		
		double BasePntLength = jkeisan.__BeComm_CalcLengthPnt( m_basePnt[0] ,m_basePnt[1] );
		
		for( int ii = 0 ; ii < nCnt ; ii++ ){
			JDPoint dPnt = new JDPoint();
			
			//JFPointの距離からディスプレイ空間の上方向の距離Ｙを求める
			double targetY_Length = jkeisan.__BeComm_CalcLengthPnt( m_polyPnt.get( ii ),m_suisenPnt.get( ii ));
			double targetB_Length = jkeisan.__BeComm_CalcLengthPnt( m_basePnt[0] ,m_suisenPnt.get( ii ));
			
			dPnt.y = offsetL_Pnt.y - ((targetY_Length*BaseLineLength ) / MaxLineLength);
			dPnt.x = offsetL_Pnt.x + ( (targetB_Length*(offsetR_Pnt.x -offsetL_Pnt.x))/BasePntLength );
			
			cadPoint.add( dPnt );
		}

		return cadPoint;
	}
	
	
	private void InitUI( Context context , AttributeSet attrs ){
		
		// ViewGroups skip onDraw by default; clearing this flag lets the cross-section be drawn.
		setWillNotDraw(false);
		SetResource(0);
	}
	
	public void SetResource( int nID ){
		//nIDは現在使用していない
		setBackgroundDrawable(getResources().getDrawable( R.drawable.cad_layout ));
	}

	/**
	 * Cleared after the first changed layout, so the resize in onLayout is posted only once.
	 */
	int m_initistart = 1;
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// While the calc-result set is active, its top view chooses the coordinate-make entry; the
		// cast assumes GetCurrentView returns a brCalcResult_Top in that case.
		if( pappPointa.m_axBroad.GetUsedViewset() == AxChangeBroad.BR_CALCRESULT )
		{
			brCalcResult_Top brTop 
				= (brCalcResult_Top)pappPointa.m_axBroad.GetCurrentView();
			
			m_nJushuRetsuIndex = brTop.GetJushuRetsuIndex();
		}
		
		
		JDouble cw = new JDouble();
		JDouble ch = new JDouble();
		JTerminalEnviron.GetResolutionRatio(cw, ch);
		
		int sz = 1;
		Paint paint = new Paint();	 								// ペイントを生成
		paint.setAntiAlias(true); 									// アンチエイリアス有効
		// Text size and label margins scale with the width ratio from JTerminalEnviron, so at a
		// ratio of 1.5, size 40 becomes 60.
		paint.setTextSize((float)(sz*40*cw.getValue())); 							// テキストサイズを変更
		paint.setColor(Color.BLACK); 								// 色変更
		int dhOffsetX_L = (int)(30*cw.getValue()); 						// 寸法線の幅方向の余白
		int dhOffsetY_L = (int)(40*cw.getValue()); 						// 寸法線の高さ方向の余白
		
		Paint paint2 = new Paint();	 								// ペイントを生成
		paint2.setAntiAlias(true); 									// アンチエイリアス有効
		paint2.setStyle(Paint.Style.STROKE);
		paint2.setStrokeWidth(5);
		paint2.setColor(Color.RED); 								// 色変更
		
		Path path2 = new Path();
		

		CRect rect = pappPointa.GetCanvasRect();
		
		paint2.setStyle(Paint.Style.FILL_AND_STROKE);
		// #をつけて１６進数で色を指定する。
		paint2.setColor(Color.parseColor("#f0f0f0"));
		// Fills the whole canvas rect with light gray before the red strokes are drawn.
		canvas.drawRect(rect.left, rect.top, rect.right, rect.bottom, paint2);
		
		CPoint offsetL_Pnt = new CPoint();
		CPoint offsetR_Pnt = new CPoint();
		
		paint2.setStyle(Paint.Style.STROKE);
		paint2.setColor(Color.RED); 								// 色変更


		//基線のポイントを取得します。
		offsetL_Pnt.x = (long) (rect.left + (rect.right-rect.left)*0.2);
		// Both base-line ends sit at 80% of the canvas bottom, and the x values inset 20% of the
		// width from each side, so a 0-to-1000 rect spans 200 to 800.
		offsetL_Pnt.y = (long) (rect.bottom*0.8);
		
		offsetR_Pnt.x = (long) (rect.right - (rect.right-rect.left)*0.2);
		offsetR_Pnt.y = (long) (rect.bottom*0.8);
		
		path2.moveTo( offsetL_Pnt.x, offsetL_Pnt.y);
		path2.lineTo( offsetR_Pnt.x, offsetR_Pnt.y);
		
		//座標管理から基準点を取得する
		int retsuIndex = m_pApp.GetDrawManage().GetShowRetsuIndex();
		
		JFPoint sPoint = m_pApp.GetCoordinateManageArray().GetCoordManage(retsuIndex)
								.GetCoordMakeManage()[m_nJushuRetsuIndex].GetCoordMakeManual().GetBasePnt()[0];
		
		JFPoint ePoint = m_pApp.GetCoordinateManageArray().GetCoordManage(retsuIndex)
				.GetCoordMakeManage()[m_nJushuRetsuIndex].GetCoordMakeManual().GetBasePnt()[1];
		
		// Real-unit length between the two manual base points, converted through the coordinate
		// manager's reference length and cut to four decimals for the label.
		double dLen = m_pApp.GetCoordinateManageArray().GetCoordManage(retsuIndex)
						.GetLength_TwoPntLengthByKijunLength( new JDPoint( sPoint.x , sPoint.y ) ,new JDPoint( ePoint.x , ePoint.y ) );
		
		String bzStrM = String.format("下底線:%.4f", jkeisan.suti_cut(dLen ,4 , jkeisan.SUTI_45)  );	
		
		float dhTextLength = paint.measureText(bzStrM) + 10.0F ;
		// Right-aligns the label to the base line's left end by subtracting its measured width
		// plus 10 pixels.
		canvas.drawText( 	bzStrM, offsetL_Pnt.x -dhTextLength ,  offsetL_Pnt.y + dhOffsetY_L/2 , paint);
		
		//ポリラインを点からとっていきます。
		ArrayList<JDPoint> cPoint = CalcPolyDis( offsetL_Pnt , offsetR_Pnt );
		
		//ポリライン引いていきます
		//最初はpath2に追加した直線の端点から繋げる
		path2.moveTo(offsetL_Pnt.x,  offsetL_Pnt.y );
		int ii_last = cPoint.size();
		JDPoint dPoint = new JDPoint();

		
		for( int ii = 0 ; ii < ii_last ; ii++){
			dPoint = cPoint.get(ii);
			
			path2.lineTo( (float)dPoint.x, (float)dPoint.y );

		}
		// Ending at the right end makes the outline run left end, then each point in order, then
		// right end.
		path2.lineTo( offsetR_Pnt.x, offsetR_Pnt.y );
		
		//最後に下ろし線を書きます
		for( int ii = 0 ; ii < ii_last ; ii++){
			dPoint = cPoint.get(ii);
			
			path2.moveTo( (float)dPoint.x, (float)dPoint.y );
			path2.lineTo( (float)dPoint.x, offsetL_Pnt.y );

		}
	
		canvas.drawPath(path2, paint2);	
		//区間ごとの長さと高さを書いていきます。
		JDPoint dP_L = new JDPoint();
		JDPoint dP_R = new JDPoint();
		ArrayList<Double> dHeightSouheki = new ArrayList<>();
		
		double drefSLen = 0.0;
		
		String szKey = "";
		String szValue = "";

		float dMeterPut_X = 0;
		
		// Runs ii_last + 1 times, once for each section, including the two outer ones at the
		// base-line ends; sections for which CalcBaseDisHeight returns false are skipped.
		for( int ii = 0 ; ii <= ii_last ; ii++){
			dHeightSouheki.clear();
			
			if( m_pApp.GetCoordinateManageArray().GetCoordManage(retsuIndex).GetCoordMakeManage()[m_nJushuRetsuIndex].GetCoordMakeManual()
					.CalcBaseDisHeight(ii,ii_last, drefSLen,dHeightSouheki,retsuIndex)== false){
				continue;
			}
			
			// Index 1 becomes the label under the base line, and index 0 the label beside point
			// ii's drop line.
			double dRefLen = dHeightSouheki.get(0);
			double souhekiLen = dHeightSouheki.get(1);

			// Section 0 runs from the left end to point 0, the last from point ii_last-1 to the
			// right end, and each middle one from point ii-1 to point ii; with 3 points, sections
			// 0 to 3 are drawn.
			if( ii == 0 ){
				
				dP_L = cPoint.get(ii);
				dP_R.x = offsetL_Pnt.x;
				dP_R.y = offsetL_Pnt.y;
				
				
			}else if( ii == ii_last ){
				dP_L = new JDPoint();
				dP_L.x = offsetR_Pnt.x;
				dP_L.y = offsetR_Pnt.y;
				dP_R = cPoint.get( ii-1 );
				
			}else{
				dP_L = new JDPoint();
				dP_L = cPoint.get(ii);
				dP_R = cPoint.get( ii-1 );
				
			}
			
			dMeterPut_X = (float)(dP_R.x + (dP_L.x - dP_R.x)/2);
			
			double skSouhekiLen = jkeisan.suti_cut(souhekiLen ,4 , jkeisan.SUTI_45);
			// The running sum of rounded section lengths is passed to the next CalcBaseDisHeight
			// call.
			drefSLen += skSouhekiLen;
			double skRefSLen= jkeisan.suti_cut(dRefLen ,4 , jkeisan.SUTI_45);
			szKey 	= String.format( "%.4f", skSouhekiLen);
			szValue = String.format( "%.4f", skRefSLen);
			
			canvas.drawText( szKey, dMeterPut_X-dhOffsetX_L, (offsetL_Pnt.y + dhOffsetY_L), paint );
			
			// The last section has no point of its own, so only its length is drawn; the value
			// label sits halfway up point ii's drop line.
			if( ii < ii_last ){
				canvas.drawText(szValue, (float)dP_L.x + dhOffsetX_L/2, (float)(offsetL_Pnt.y -(offsetL_Pnt.y - dP_L.y)/2   + dhOffsetY_L/2) , paint );
			}
		}
	}
	
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		
		super.onLayout(changed, l, t, r, b);
		
		//サイズ変更とフォントサイズ変更
		
		if( changed == true && m_initistart == 1 ){
			
			// Posted rather than run inline, so it runs after this layout pass; fonts scale by the
			// width ratio and sizes by the height ratio.
			new Handler().post( new Runnable() {

				@Override
				public void run() {
					
					JDouble cw = new JDouble();
					JDouble ch = new JDouble();
					JTerminalEnviron.GetResolutionRatio(cw, ch);
					jbase.GetAllViewsOfResizeingFontsize( CadView.this , (float)(cw.getValue()) );
					jbase.GetAllViewsOfResizeingWH( CadView.this , (float)(ch.getValue()) );
				}} );
			m_initistart = 0;
		}
		
		int[] screen_loc = new int[2];
		getLocationOnScreen( screen_loc );
		
		//スクロールバーを出現させる。
		setHorizontalScrollBarEnabled( true );
		setVerticalScrollBarEnabled( true );		
		setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
	}

}
