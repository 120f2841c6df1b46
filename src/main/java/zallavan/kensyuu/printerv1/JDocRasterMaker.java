/*
 * Renders form pages into bitmaps and saves them as image files. StartEngine empties the page
 * list, allocates one white 2071×2943 page and passes its Canvas to DrawWakuMain, an overridable
 * hook that draws nothing here. FileSaveExec2 later encodes every stored page on a worker thread
 * and reports the result on the activity's handler. The static helpers fit a font size to a box,
 * measure text and draw it by its top-left corner, and CMRect uses them for cell text.
 * Constructing an instance copies m_ColorSafe into CMRect's static decoration color.
 */
package zallavan.kensyuu.printerv1;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;

import be.solvifen.lib_change.Toast;

import zallavan.kensyuu.ActKensyuuSystemActivity;
import zallavan.kensyuu.JDbPathReign;
import zallavan.kensyuu.base.JSimpleCallback;
import zallavan.kensyuu.base.Runnable2;
import zallavan.kensyuu.base.Runnable3;
import zallavan.kensyuu.base.SYSTEMTIME;
import zallavan.kensyuu.base.jbase;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class JDocRasterMaker 
{
	/**
	 * The no-argument Handler binds to the constructing thread's Looper; the delayed thread start
	 * and the out-of-memory toast run there.
	 */
	Handler m_handler = new Handler();
	
	public static int m_ColorSafe = Color.BLACK; //セーフカラー(上塗り注意)
	public static boolean m_tagNameCellPrintDebugmode;

	JSimpleCallback m_callback = null;
	JDocRasterMaker()
	{
		CMRect.m_ColorSafe = m_ColorSafe;
	}


	/**
	 * Context for the progress dialog, toasts, media scan and save folder; set it before saving.
	 */
	public ActKensyuuSystemActivity pappPointa = null;
	
	/** 個々の部分描画を許すデータの共通格納タンク */
	protected ArrayList<Bitmap> m_baBitmap = new ArrayList<Bitmap>(); 
	
	/** 枠描画。既定では何もしない */
	public void DrawWakuMain(Canvas pgctl)
	{
		
	}

	public void DrawtextCellBase(Canvas canvas,String text,Paint pn,float x,float y)
	{
		// Draws the text with its top edge at y and frames it: the box runs from x to the text's
		// right end, and from y down to y - ascent + 3, since the y1 terms cancel. Example: an
		// ascent of -30 puts the baseline at y+29 and the box bottom at y+33.
		float w = x + pn.measureText(text);//文字列の右端
		float h = pn.getFontMetrics().ascent; //アセント(上向きマイナス)
		float y1 = y - (h + 1.0f);
		
		canvas.drawText(text,x,y1,pn);
		//枠線
		{
			Paint pen = new Paint();
			pen.setStyle(Paint.Style.STROKE);
			pen.setColor(m_ColorSafe);
			pen.setAntiAlias(false);//フェレイアス
			pen.setStrokeWidth(1);
			//上線
			canvas.drawLine(x,y,w,y,pen);
			//右線
			float y2 = y + (-h + y1 + 3 - y1);
			canvas.drawLine(w,y,w,y2,pen);//直角

			canvas.drawLine(w,y2,x,y2,pen);//下
			canvas.drawLine(x,y2,x,y,pen);//直角
		}
	}


	ProgressDialog m_waitProgress = null; //ファイル保存用
	public void FileSaveExec2(final String p_strFirstPath,JSimpleCallback p_callback)
	{
		m_callback = p_callback;
		
		//thread で分離している前提で。
		//まずは、プログレスバーを用意しておくね。
		boolean progFlag = false;

		m_waitProgress = new ProgressDialog( pappPointa);
		m_waitProgress.setTitle("保存中");
		m_waitProgress.setMessage("画像をデータ化しています");
		m_waitProgress.setCancelable(false);
		if (m_waitProgress.isShowing() == false) progFlag = true;
		
		Thread p_th1 = new Thread(new Runnable3(m_waitProgress,p_strFirstPath)
		{
			public void run() 
			{
				String p_strFirstPath2 = (String)m_HolderObject2;
				ProgressDialog dlg = (ProgressDialog)m_HolderObject;
				
				int sums = m_baBitmap.size();
				int saveResult = 0;
				for (int cntt = 0;cntt < sums;++cntt)
				{
					// Page 1 uses the given path; later pages get "_n" inserted before the first
					// dot in the path, so "form.jpg" becomes "form_2.jpg" for the second page.
					String strData = p_strFirstPath2;
					if (cntt > 0)
					{
						int Xtops = p_strFirstPath2.indexOf(".");
						StringBuilder plusname = new StringBuilder(p_strFirstPath2);
						plusname.insert(Xtops,"_" + (cntt + 1));
						strData = plusname.toString();
					}
					Bitmap bmp = m_baBitmap.get(cntt);
					{
						String strPrefix = jbase.FileCutter3(strData,jbase.FCCUT3_EXTONLY); 
						byte[] image = null;
						try {
				            // A ".png" extension, in any case, gives lossless PNG; anything else
				            // is written as JPEG at quality 98.
				            if(strPrefix.compareToIgnoreCase(".png") == 0)
				                 image = bmp2data(bmp,Bitmap.CompressFormat.PNG,100);
				            else
				                image = bmp2data(bmp,Bitmap.CompressFormat.JPEG,98);
						}
						catch (Throwable e) {
							
						}
						// An encoding or write failure skips only that page, and the loop goes on. A
						// failed write is reported: a toast, and -1 to the callback instead of 0.
						if (image != null)
						{
							try {
								writeDataFile( strData ,image);
								jbase.MediaScan2(pappPointa, strData);
							}
							catch (Exception e) {
								saveResult = -1;
							}
						}
					}
				}
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				dlg.dismiss();

				final int result = saveResult;
				// Delivered on the activity's handler; the callback is cleared after one call.
				ActKensyuuSystemActivity.m_handler.post(
						new Runnable()
						{
							public void run() 
							{
								if (result != 0) Toast.makeText(pappPointa, "保存に失敗しました。", Toast.LENGTH_LONG).show();
								if (m_callback != null)
								{
									m_callback.CallbackJump(result);
									m_callback = null;
								}
							}
				    }
				);
				
			}
		});       
		// Starts the worker 80 ms later on m_handler, after show() below has been called.
		m_handler.postDelayed(new Runnable2(p_th1)
		{
			public void run() 
			{
				((Thread)m_HolderObject).start();
			}
		},80);
		
		m_waitProgress.show();
	}
	
	/** Service描画用のベクタービットマップを作成する
	 * @param pix_W
	 * @param pix_L
	 * @return 作成失敗時はnull
	 */
	public Bitmap MakeVectorBitmapCache(int pix_W,int pix_L)
	{
		//枠キャッシュ
	    Bitmap btpn2 = null;
	    try
	    {
            // ARGB_8888 uses 4 bytes per pixel, about 24.4 MB for the 2071×2943 page; catching
            // Throwable turns an OutOfMemoryError into the null return and the toast.
            btpn2 = Bitmap.createBitmap(pix_W,pix_L,Bitmap.Config.ARGB_8888);
		}
		catch (Throwable e) {
			
		}
	    if (btpn2 == null)
	    {
			m_handler.post(new Runnable() 
			{
				public void run() 
				{
					be.solvifen.lib_change.Toast.makeText(pappPointa , "Bitmap1メモリ不足発生", 
							Toast.LENGTH_LONG).show();
				}
			});
	    	return null;
	    }
	    

	    return btpn2;
	}
	
	  public static byte[] bmp2data(Bitmap bmp,Bitmap.CompressFormat format,int quality) {
		  ByteArrayOutputStream stream = new ByteArrayOutputStream();
		  bmp.compress(format,quality,stream);
		  
		  return stream.toByteArray();
	  }
	  
	  public String SaveEngine()
	  {
		  String strTime = SYSTEMTIME.GetLocalTime().toString2();
		  String ret = "帳票";
		  ret += strTime;
		  
		  return JDbPathReign.GetMyPrinterDocPath(pappPointa) + ret + ".jpg";
	  }
	  
		/** ビットマップを作成して枠を描画する */
		public  void StartEngine()
		{
			m_baBitmap.clear();
			Bitmap bmp1 = MakeVectorBitmapCache(2071, 2943);
			// On allocation failure the page list stays empty, so a later save writes no files.
			if (bmp1 == null) return;
			m_baBitmap.add(bmp1);
			{
				int sums = m_baBitmap.size();
				for (int cntt = 0;cntt < sums;++cntt)
				{
					Bitmap b = m_baBitmap.get(cntt);
					Canvas pcanvas = new Canvas(b);
					{
						pcanvas.drawColor(Color.WHITE);	//フィル
					}
					DrawWakuMain(pcanvas);
				}
				
			}
		}


		/** フォント取得用のトリック
		 */
		public int getTextHeight(Paint pen)
		{
			  Paint.FontMetrics fm = pen.getFontMetrics();
			  // Height is |top| + |bottom| rounded, plus 20% with a minimum of 2. Example: top -40
			  // and bottom 10 give 50 + 10 = 60; a height of 8 gives 8 + 2 = 10.
			  int tmpH = (int)(Math.abs(fm.top) + Math.abs(fm.bottom) + 0.5f);
			  int tmp2 = tmpH / 5;//20%
			  if (tmp2 < 2)tmp2 = 2;
			  tmpH += tmp2;
			  return tmpH;
		}
		  
		/**
		 * データをファイルへ書き込む
		 * @throws Exception
		 */
		public void writeDataFile(String Path,byte[] datas) throws Exception
		{
			FileOutputStream oFileOut = null;
			 try 
			 {
	            oFileOut = new FileOutputStream(Path);
	            oFileOut.write(datas,0,datas.length);  
	            oFileOut.close();
	            jbase.MediaScan2(pappPointa, Path);
			 } 
			 catch (Exception e) {
	             // Closes the stream if it was opened and rethrows the original exception, so the
	             // caller sees the failure.
	             try 
	             {
	              if (oFileOut!=null) oFileOut.close();
	             	
	             String strWari = e.toString();
	             int nP1 = strWari.indexOf("Permission denied");
	             } 
	             catch (Exception ee)  
	             {
	             }
	             throw e;
			 }

		}	  
	  
		  
		public static float SeacrhIsFontsizeHSZ(String p_strText,Paint pen,float height)
	    {
   			// Measures the text height at sizes 20 and 60 to estimate size per pixel and a start
   			// size, then steps down by 1 until the height is below the target. Example: heights of
   			// 23 and 65 give 40/42 ≈ 0.95, so a target of 80 starts near 76. Sizes at or below 10
   			// are never measured; if the search reaches one, that value is returned. The Paint's
   			// size is restored before returning.
   			float default0 = pen.getTextSize();
			pen.setTextSize(20);
			WHSize  szPoint1 = GetDrawTextRect(p_strText, pen);
			pen.setTextSize(60);
			WHSize  szPoint2 = GetDrawTextRect(p_strText, pen);
			float cfX = (szPoint2.m_height - szPoint1.m_height);
			float cfX2 = 40.0f / cfX;
			float pos = cfX2 * height;
	    	
   		for (;!(pos <= 10);pos -= 1.0f)
   		{
   			 pen.setTextSize(pos);
			 WHSize  sz3 = GetDrawTextRect(p_strText, pen);
   			if (height > sz3.m_height)
   			{
   				break;
   			}
   		}
		pen.setTextSize(default0);
		return pos;
	    }	  
	    
			public static float SeacrhIsFontsizeWSZ(String p_strText,Paint pen,float ax)
	    {
				 
	    		float default0 = pen.getTextSize();
				pen.setTextSize(20);
				
				WHSize szPoint1 = GetDrawTextRect(p_strText, pen);
				pen.setTextSize(60);
				WHSize szPoint2 = GetDrawTextRect(p_strText, pen);
				float cfX = szPoint2.m_width - szPoint1.m_width;
				float cfX2 = 40.0f / cfX;
				// The same search on width, with the start estimate cut by 1%.
				float pos = cfX2 * 0.99f * ax;
	    	
	    		for (;!(pos <= 10);pos -= 1.0f)
	    		{
	    			 pen.setTextSize(pos);
					 WHSize sz3 = GetDrawTextRect(p_strText, pen);
	    			if (ax > sz3.m_width)
	    			{
	    				break;
	    			}
	    		}
	    		pen.setTextSize(default0);
	    		return pos;

	    }	  

		/**
		 * 自動下向きベースラインで（Left,top)位置を指定する。FONTは、ascentが上向きマイナス表示方式のため。
		 * @param g
		 * @param pszString
		 * @param p_pen
		 * @param Left
		 * @param top
		 */
		public static void DrawText(Canvas g,String pszString,Paint p_pen,float Left,float top)
		{
			Paint.FontMetrics fm = p_pen.getFontMetrics();
			// Converts the top edge to a baseline: ascent is negative, so with an ascent of -30
			// text asked for at top 100 is drawn on baseline 129.
			top = (top - (fm.ascent + 1.0f));
			g.drawText(pszString,Left,top,p_pen);
		}
		
		public static WHSize GetDrawTextRect(String pszString,Paint p_pen)
		{
			
			float lfWidth = p_pen.measureText(pszString);
			Paint.FontMetrics fm = p_pen.getFontMetrics();
			float top = 0.0f;
			// Height reduces to -ascent + 3 because top cancels: an ascent of -30.4 gives 33.4,
			// truncated to 33. Width is measureText, truncated.
			top = (top - (fm.ascent + 1.0f)); 
			float top2 = -fm.ascent + top + 3.0f;
			float lfHeight =  top2 - top;
			WHSize ret = new WHSize();
			ret.m_width = (int)(lfWidth + 0.0000001d);
			ret.m_height = (int)(lfHeight + 0.0000001d);
			
			return ret;
		}

}
