/*
 * Holds one cell of a printed form (position, size, text, per-side pen codes, alignment flags,
 * decoration) and draws its text onto a Canvas. Cell values are multiplied by 10 to get canvas
 * coordinates, then shifted by the shared static margins. DrawText fits the font to the cell and
 * centers it vertically. It then places the text by even spacing, centering or right alignment,
 * with a left-aligned fallback, and adds any diagonal or oval, using JDocRasterMaker's static text
 * helpers.
 */
package zallavan.kensyuu.printerv1;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import be.solvifen.base.cmCopyUtil;

import java.io.Serializable;

public class CMRect implements Serializable
{
	private static final long serialVersionUID = 1L;

	//クローンコピー
	static public CMRect newCMRect(CMRect p_OldRect)
	{
		CMRect p = (CMRect)cmCopyUtil.deepCopy(p_OldRect);
		p_OldRect.penH_Top = 1;
		p_OldRect.penH_Left = 1;
		p_OldRect.penH_Right = 1;
		p_OldRect.penH_Bottlom = 1;
		p_OldRect.tagName = String.format("A%d",tagnameBango++);
		
		return p;
	}
	/**
	 * Shared counter for default tags, advanced by each new instance and by each copy made with
	 * newCMRectCopy.
	 */
	public static int tagnameBango;
	/**
	 * Deep-copies a cell and gives the copy a fresh numeric tag.
	 */
	public static CMRect newCMRectCopy(CMRect p_OldRect)
	{
		CMRect p = (CMRect)cmCopyUtil.deepCopy(p_OldRect);
		p.tagName = String.format("%d",tagnameBango++);
		
		return p;
	}
	
	
	/**
	 * Offsets added to every x and y that DrawText draws at; they are static, so they shift all
	 * cells at once.
	 */
	static int m_TopYohaku = 0;
	static int m_LeftYohaku = 0;
	
	public double left = -1;
	public double top = -1;
	public double width = -1;
	public double height = -1; 

	public String text = "";
	public boolean wakkuDraw = true;
	public int centering = 0; // 0=両詰め、 1=センタリング、 2= 左詰め、

	public int penH_Left = 1; // 0= 破線 1=実線 2= 太線
	public int penH_Top = 1;
	public int penH_Right = 1;
	public int penH_Bottlom = 1;
	public int font_smallerPersent = 10;
	public boolean fixpitch = false; // フォント固定ピッチを使用する
	
	public boolean POS_center = false; //センター位置化
	public boolean POS_right = false; //右端位置化
	public boolean POS_kintou = false; //均等割り

	
	
	public String tagName = String.format("%d",tagnameBango++);

	//指定された辺を太線にする
	public void BoldSet(boolean p_bLeft,boolean p_bTop,boolean p_bRight,boolean p_bBottom)
	{
		// Sides passed false keep their current code rather than going back to 1.
		if (p_bLeft)
		{
			penH_Left = 2;
		}
		if (p_bTop)
		{
			penH_Top = 2;
		}
		if (p_bRight)
		{
			penH_Right = 2;
		}
		if (p_bBottom)
		{
			penH_Bottlom = 2;
		}
	}
	public void SetNonId()
	{
		tagName = "";
	}
	public void SetSpaceMasu()
	{
		penH_Left = 0;
		penH_Top = 0;
		penH_Right = 0;
		penH_Bottlom = 0;
	}
	
	/**
	 * Starts white, but JDocRasterMaker's constructor overwrites this static with its own color,
	 * for every cell.
	 */
	public static int m_ColorSafe = Color.rgb(255,255,255); //セーフカラー
	public int LineDrawAC; //ライン囲いタイプ 0=なし 1=一つ丸囲い 2=ラインナナメ 3=ラインアンダー 
	public float LineDrawACLinehaba = 1.0f; //ライン幅
	
	/**
	 * 枠内に文字サイズを自動補正して出力する
	 * @param g
	 * @param pszString
	 * @param p_pen
	 * @param nHeightYohaku  未使用
	 */
	public void DrawText(Canvas g,String pszString,Paint p_pen,int nHeightYohaku)
	{
		
		if (tagName.compareTo("A20") == 0)
		{
			
		}		
		if (pszString.indexOf("\u30b5\u30f3\u30d7\u30eb\u5546\u4f1a") != -1)
		{
			
		}		
		
		// These Paint changes are undone at the end by resetting to the default typeface and no
		// underline, not to whatever the Paint held before.
		if (fixpitch == true)
		{
			p_pen.setTypeface(Typeface.MONOSPACE);
		}
		//アンダー線囲い
		if (LineDrawAC == 3)
		{
			p_pen.setUnderlineText(true);
		}
		
		//大きさ自動補正
		float wf = 0;
		float hf = 0;
		{
			// Fits to height and width separately, cuts each result by font_smallerPersent percent
			// and keeps the smaller. Example: if the searches return 50 and 40, the default 10%
			// cut gives 45 and 36, so size 36 is used.
			hf = JDocRasterMaker.SeacrhIsFontsizeHSZ(pszString, p_pen,(float)(height * 10.0));
			float downParesent = 1.0f - font_smallerPersent * 0.01f;
			hf = hf * downParesent;
		}
		{
			wf = JDocRasterMaker.SeacrhIsFontsizeWSZ(pszString, p_pen,(float)(width * 10.0));
			float downParesent = 1.0f - font_smallerPersent * 0.01f;
			wf = wf * downParesent;
		}
		if (wf < hf)p_pen.setTextSize(wf);else
		p_pen.setTextSize(hf);

			
		{
			//高さ中心補正
			WHSize sz1 = JDocRasterMaker.GetDrawTextRect(pszString, p_pen);
			// Example: a cell 8 high (80 units) with text 40 tall starts the text 20 below top*10.
			double CentYohaku = (height * 10.0 - sz1.m_height)/2.0d;
			double top2 = CentYohaku + top * 10.0;
			
			boolean be_yurutade = false; //描画済み
			boolean be_kintouNG = false; //均等割りできなかった
			boolean be_centerNG = false; //センター配置できなかった
			
			//均等割りする
			if (POS_kintou)
			{
				WHSize sz2 = JDocRasterMaker.GetDrawTextRect(pszString, p_pen);
				// Even spacing needs more than 50 spare units: 25 go to each outer edge and the
				// rest is split into len+1 gaps. Example: width 30 (300), text 100 wide, 4 chars:
				// margin 150, gap 30, first char at left*10+55, each next one 55 further (the gap
				// plus the average char width of 25).
				double margin = (width * 10.0 - sz2.m_width) - 50; //5mmだけ広く取る
				if (margin <= 0) be_kintouNG = true;
				else
				{
					be_yurutade = true;
					double left2 = left * 10.0;
					left2 += 25;
					double margin2 = margin / (pszString.length() + 1);
					left2 = left2 + margin2;

					int c2 = pszString.length();
					double szmoji = (double)sz2.m_width / (double)pszString.length();
					for (int c1 = 0;c1 < c2;++c1)
					{
						String stone = pszString.substring(c1, c1 + 1);
						JDocRasterMaker.DrawText(g, stone, p_pen, (float)m_LeftYohaku + (float)left2,
								(float)m_TopYohaku + (float)top2);
						left2 += margin2 + szmoji;
					}
				}
			}
		
			
			//均等割りできないときもセンター配置を試みる
			if ((be_kintouNG == false)&&(POS_center == false))
			{
				
			}
			else
			{
				//センター配置
				//左右のマージン
				double margin = (width * 10.0 - sz1.m_width) / 2.0d;
				// Text wider than the cell gives a negative margin; the fallback below then draws
				// it left-aligned.
				if (margin < 0)
				{
					be_centerNG = true;
				}
				else
				{
					double left2 = margin + left * 10.0;
					JDocRasterMaker.DrawText(g, pszString, p_pen, (float)m_LeftYohaku + (float)left2,
							(float)m_TopYohaku + (float)top2);
					be_yurutade = true;
				}
			}
			//右詰めもあるよぅ。
			if (POS_right == true)
			{
				// Checked independently of the other flags, so it can draw in addition to an
				// earlier placement; one space's width is left free at the right edge.
				WHSize sz3 = JDocRasterMaker.GetDrawTextRect(" ", p_pen);
				sz1.m_width += sz3.m_width;//1文字スペース加算
				double left2 = width * 10.0 - sz1.m_width;
				left2 += left * 10.0;
				JDocRasterMaker.DrawText(g, pszString, p_pen, (float)m_LeftYohaku + (float)left2,
						(float)m_TopYohaku + (float)top2);
				be_yurutade = true;
			}
			// If nothing was drawn yet, or centering failed, the text is drawn at the left edge
			// behind a leading space.
			if ((be_yurutade == false) || be_centerNG)
			{
				JDocRasterMaker.DrawText(g, " " + pszString, p_pen, (float)m_LeftYohaku + (float)(left * 10.0),
						(float)m_TopYohaku + (float)top2);
			}
		}
		if (LineDrawAC == 2)
		{
			float lx = (float)(m_LeftYohaku + left * 10.0);
			float ty = (float)(m_TopYohaku + top * 10.0);
			float rx = (float)(lx + width * 10.0);
			float by = (float)(ty + height * 10.0);
			Paint pn = new Paint();
			pn.setStyle(Paint.Style.STROKE);
			pn.setColor(m_ColorSafe);
			pn.setAntiAlias(false);//フェレイアス
			pn.setStrokeWidth(LineDrawACLinehaba);
			g.drawLine(lx,ty,rx,by,pn);
		}
		//丸囲い
		//オーバルを中心へ…
		if (LineDrawAC == 1)
		{
			float lx = 0;
			float ty = 0;
			float rx = 0;
			float by = 0;
			// The oval spans the cell height and the centered text plus 25 units on each side;
			// empty text, or text wider than the cell, gets an oval filling the whole cell.
			WHSize sz1 = JDocRasterMaker.GetDrawTextRect(pszString, p_pen);
			double margin = (width * 10.0 - sz1.m_width) / 2.0d;
			if ((margin < 0)||(pszString.compareTo("") == 0))
			{
				lx = (float)(m_LeftYohaku + left * 10.0);
				ty = (float)(m_TopYohaku + top * 10.0);
				rx = (float)(lx + width * 10.0);
				by = (float)(ty + height * 10.0);
			}
			else
			{
				lx = (float)(m_LeftYohaku + left * 10.0 + margin);
				ty = (float)(m_TopYohaku + top * 10.0);
				rx = lx + sz1.m_width;
				by = (float)(ty + height * 10.0);
				//margin
				lx = lx - 25.0f;
				rx = rx + 25.0f;
			}
			
			
			RectF r = new RectF(lx,ty,rx,by);

			//ペン作成
			Paint pn = new Paint();
			pn.setStyle(Paint.Style.STROKE);
			pn.setColor(m_ColorSafe);
			pn.setAntiAlias(true);//フェレイアス
			pn.setStrokeWidth(LineDrawACLinehaba);
			g.drawOval(r, pn);
		}
		
		//フォント設定を戻す
		p_pen.setTypeface(Typeface.DEFAULT);
		p_pen.setUnderlineText(false);
				
	}
	
}
