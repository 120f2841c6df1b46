/*
 * Bitmap helpers built on Android's Canvas and Matrix. They load a file in RGB_565, save as PNG or
 * JPEG depending on the extension, copy, crop the bottom, zoom, skew horizontally, and mask by
 * circles. Most methods catch failures, pass the text to AppData.SCH2, and return null or false
 * instead of throwing. The circle helpers draw white filled circles on a cleared bitmap and
 * combine it with DST_IN, so only pixels under a circle keep their alpha.
 */
package be.solvifen.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.Log;

import be.solvifen.AppData;
import be.solvifen.base.primitive.JDCircle;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class jbaseBitmap {

	//ファイルからﾋﾞｯﾄﾏｯﾌﾟを読込
	public static Bitmap LoadRaster(String fn, StringBuilder message) {
		// message is cleared first, so on return it holds only this call's text; empty means no
		// problem was recorded.
		message.setLength(0);
		Bitmap bmpnow = null;

		try {
			// ファイルの拡張子で判断
			String filetype = jbaseFile.FileCutter3(fn, jbaseFile.FCCUT3_EXTONLY);
			filetype = filetype.toLowerCase();
			BitmapFactory.Options options = new BitmapFactory.Options();
			// RGB_565 is only a preference; the check below notes when the decoder used another
			// config but still returns the bitmap.
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inMutable = true;

			// A .tif extension returns null without adding any message text.
			if (filetype.compareTo(".tif") == 0) {
				return null;// 未対応
			} else {
				bmpnow = BitmapFactory.decodeFile(fn, options);
				if (bmpnow == null) {
					message.append("ラスタ読込エラー");
					return bmpnow;
				}

				if (bmpnow.getConfig() != Bitmap.Config.RGB_565) {
					message.append("減色読込失敗");
				}

			}
			return bmpnow;
		} catch (Throwable e) {
			AppData.SCH2(e.toString());
			message.append(e.toString());

			return bmpnow;
		}
	}

	//ﾋﾞｯﾄﾏｯﾌﾟ保存ｸﾗｽ
	public static class RasterSaver {

		/**
		 * Encodes the whole bitmap in memory and returns the bytes; for PNG, Android ignores the
		 * quality value.
		 */
		private static byte[] bmp2data(Bitmap bitmap, Bitmap.CompressFormat format, int quality)
		{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(format, quality, baos);
			return baos.toByteArray();
		}

		/**
		 * On any write error, the stream is closed and the exception is rethrown to the caller.
		 */
		private void writeDataFile(String filename, byte[] data) throws Exception
		{
			FileOutputStream fos = null;
			try
			{
				fos = new FileOutputStream(filename);
				fos.write(data, 0, data.length);
				fos.close();
			}
			catch (Exception e)
			{
				if (fos != null)
				{
					try
					{
						fos.close();
					}
					catch (Exception e2)
					{
					}
				}
				throw e;
			}
		}
		public void PictureSaveButton(Bitmap bmp,String fn) {
			PictureSaveButton(bmp, fn, 100);
		}

		public void PictureSaveButton(Bitmap bmp,String fn,int quality){
			try
			{
				byte[] data = null;
				String ext = jbaseFile.FileCutter3(fn, jbaseFile.FCCUT3_EXTONLY);
				// The extension match ignores case. A .png always uses quality 100, and any other
				// extension is written as JPEG at the given quality. Failures are only logged.
				if (ext.compareToIgnoreCase(".png") == 0)
				{
					data = bmp2data(bmp,Bitmap.CompressFormat.PNG, 100);
				}
				else
				{
					data = bmp2data(bmp,Bitmap.CompressFormat.JPEG, quality);
				}
				writeDataFile(fn, data);
			}
			catch (Exception e)
			{
				String exp = e.toString();
				Log.e("", exp);
			}

		}
		
	}


	//--------------------------------------------------------------------
	//下側のカット
	public static Bitmap BottomCutBitmap(Bitmap bmp0,int ybottom){
		
		int w,h;
		Bitmap bitmapNew;
		
		h=bmp0.getHeight();
		
		// ybottom is the last row kept, so the new height is ybottom+1. When that reaches the full
		// height, the input itself is returned, not a copy. For example, height 100 with ybottom
		// 59 gives a 60-row bitmap.
		if(ybottom>=(h-1)){
			return bmp0;//カットの必要なし
		}
		try{
			//ﾋﾞｯﾄﾏｯﾌﾟの作成
			int ySizeNew=ybottom+1;
			
			w=bmp0.getWidth();
			h=ySizeNew;
			
			bitmapNew=Bitmap.createBitmap(w,h,Bitmap.Config.ARGB_8888);
			Canvas c=new Canvas(bitmapNew);
				Paint pnt = new Paint();
				// Drawing at the origin onto the shorter canvas clips away the rows below ybottom.
				c.drawBitmap(bmp0, 0, 0, pnt);
			return bitmapNew;	
			
		}
		catch(Throwable e){
			AppData.SCH2(e.toString());
		}			
		return null;
	}

	public static Bitmap CopyBitmap(Bitmap bmp0){

		Bitmap bitmapNew;

		try{
			//ﾋﾞｯﾄﾏｯﾌﾟの作成
			int w,h;
			w=bmp0.getWidth();
			h=bmp0.getHeight();

			// The copy is always ARGB_8888, whatever config the source had.
			bitmapNew=Bitmap.createBitmap(w,h,Bitmap.Config.ARGB_8888);
			Canvas c=new Canvas(bitmapNew);
				Paint pnt = new Paint();
				c.drawBitmap(bmp0, 0, 0, pnt);

			return bitmapNew;
		}
		catch(Throwable e){
			AppData.SCH2(e.toString());
		}
		return null;
	}

	//ﾋﾞｯﾄﾏｯﾌﾟの拡大縮小
	public static Bitmap EffectZoom(Bitmap src,double bairituX){

		try{
		{
				Matrix matrix = new Matrix();//ﾏﾄﾘｯｸｽｵﾌﾞｼﾞｪｸﾄの作成
				// The same factor is used for both axes, with filtering on in createBitmap; for
				// example, 400x300 at 0.5 gives 200x150.
				matrix.postScale((float)bairituX, (float)bairituX);//ﾏﾄﾘｯｸｽｵﾌﾞｼﾞｪｸﾄへの拡大率のｾｯﾄ

				Bitmap dst = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix,true);
				int w=dst.getWidth();
				int h=dst.getHeight();

				return dst;
		}
		}catch(Exception e){
			AppData.SCH2(e.toString());
		}

		return null;

	}
	/**
	 * Shears the bitmap horizontally so the bottom edge shifts by skewAreaAbsX pixels relative to
	 * the top; the vertical skew is always zero.
	 */
	public static Bitmap EffectSkew(Bitmap bmp0,int skewAreaAbsX,int skewAreaAbsY){



		try {
			Matrix matrix = new Matrix();//ﾏﾄﾘｯｸｽｵﾌﾞｼﾞｪｸﾄの作成

			// For example, a 200x100 bitmap with skewAreaAbsX 50 gives a skew factor of 0.5, so
			// the bottom row moves 50 px to the right.
			double baititsuX=Skew_DotMoveCal(bmp0.getWidth(),bmp0.getHeight(),skewAreaAbsX,0);

			//縦の変形は無視

			matrix.setSkew((float)baititsuX, (float)0.0);

			Bitmap outotate;
			outotate=Bitmap.createBitmap(bmp0, 0, 0, bmp0.getWidth(), bmp0.getHeight(), matrix, true);

			new RasterSaver();

			// The result takes the sheared bounds computed by createBitmap; the matrix is then
			// applied again on a cleared canvas and the source is redrawn.
			Bitmap newabs=Bitmap.createBitmap(outotate.getWidth(), outotate.getHeight(),Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(newabs);
				c.drawColor(0, PorterDuff.Mode.CLEAR);
				// With a negative skew the sheared image would extend left of zero, so the
				// translation after the matrix shifts source coordinates by -skewAreaAbsX.
				c.concat(matrix);
				
				//座標合わせのため移動
				c.translate((float)((skewAreaAbsX<0) ? -skewAreaAbsX:0)
						, 0f);
				
			Paint paint =new Paint();
			
			c.drawBitmap(bmp0, 0, 0, paint);

			return newabs;
		} catch (Exception e) {
			AppData.SCH2(e.toString());
		}

		return null;
	}

	/**
	 * Turns a scale factor back into a shear; for xory 0 it returns (x*baai-x)/y. A negative
	 * factor is made positive and the sign is applied to the result.
	 */
	protected static double Skew_BaiitsuCal(int x,int y,double Srcbaai,int xory){

		int pv=1;
		double baai=Srcbaai;
		if(baai<0){
			pv=-1;
			baai=-baai;
		}

		if(xory==0){
			return (pv*(x*baai-x)/y);
		}
		return (pv*(y*baai-y)/x);
	}
	/**
	 * Builds the factor 1 + moveyen/x (or moveyen/y when xory is nonzero) for Skew_BaiitsuCal. For
	 * example, x 200, y 100 and moveyen -50 give 0.75, and (150-200)/100 gives -0.5.
	 */
	protected static double Skew_DotMoveCal(int x,int y,int moveyen,int xory){

		double baai;

		if(xory==0){
			baai=1.0/x;
		}
		else{
			baai=1.0/y;
		}

		baai=1.0+baai*moveyen;

		return Skew_BaiitsuCal(x, y, baai, xory);
	}

	/**
	 * Returns a bitmap the size of origin in which pixels inside any circle keep origin's colour
	 * and all others show a cyan fill. Circle coordinates are in origin's pixel space.
	 */
	public static Bitmap GengaOfCircleMasks(Context c, Bitmap origin,
			ArrayList<JDCircle> listCircle) {
		try {
			// ﾏｽｸをかぶせ
			{
				int w = origin.getWidth();
				int h = origin.getHeight();
				Bitmap imageBitmap;
				Bitmap SrcBitmap;
				Bitmap maskBitmap;

				imageBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

				// ﾏｽｸﾏｯﾌﾟ処理
				Paint paint = new Paint();
				Canvas canvasImage = null;

				// 写し
				{
					paint.setFilterBitmap(false);
					canvasImage = new Canvas(imageBitmap);
					canvasImage
							.drawBitmap(origin, 0, 0,
									paint);
				}

				maskBitmap = Bitmap.createBitmap(w, h,
						Bitmap.Config.ARGB_8888);
				Canvas canvasMF = new Canvas(maskBitmap);
				Paint paintM = null;
				{
					// The mask starts fully transparent, so any area outside every circle ends
					// with zero alpha after DST_IN.
					canvasMF.drawColor(0, PorterDuff.Mode.CLEAR);
					paintM = new Paint();
					paintM.setColor(Color.WHITE);
					paintM.setStrokeWidth(0);
					paintM.setStyle(Paint.Style.FILL);
					int n = listCircle.size();
					for (int i = 0; i < n; i++) {
						canvasMF.drawCircle((float) listCircle.get(i).x,
								(float) listCircle.get(i).y,
								(float) listCircle.get(i).radius, paintM);
					}
				}

				// 円の外側を透明にする
				{
					// DST_IN keeps the copied image only where the mask is opaque; the xfermode is
					// then reset so the paint draws normally again.
					paint.setXfermode(new PorterDuffXfermode(
							PorterDuff.Mode.DST_IN));
					canvasImage.drawBitmap(maskBitmap, 0, 0, paint);
					paint.setXfermode(null);
				}

				// 背景色の上に重ねる
				SrcBitmap = Bitmap.createBitmap(w, h,
						Bitmap.Config.ARGB_8888);
				Canvas canvasSrc = new Canvas(SrcBitmap);
				// Transparent areas of the masked image let the solid rgb(0,255,255) fill show
				// through.
				canvasSrc.drawColor(Color.rgb(0, 255, 255));
				Paint paint2 = new Paint();
				paint2.setFilterBitmap(false);
				canvasSrc.drawBitmap(imageBitmap, 0, 0, paint2);

				return SrcBitmap;
			}
		} catch (Throwable e) {
			AppData.SCH2(e.toString());
			return null;
		}

	}
	
	// ------------------------------------------------------------------------
	// 円ごとに切り出して連番で保存
	public static boolean GengaOfCircleMasksBunkatsuSaver(Context c, 
			String path,Bitmap origin, ArrayList<JDCircle> listCircle) {
		try {
			// Writes one PNG per circle, named path plus a four-digit index, for example path +
			// "0003.png" for the fourth circle. path is used as a plain prefix.
			int n = listCircle.size();

			for (int i = 0; i < n; i++) {

				double x1 = listCircle.get(i).x;
				double y1 = listCircle.get(i).y;
				double radius = listCircle.get(i).radius;
				// The square crop is the circle's bounding box truncated to ints; for example,
				// centre (100,80) with radius 30 gives x 70, y 50 and side 60.
				int x = (int) (x1 - radius);
				int y = (int) (y1 - radius);
				int w = (int) (radius * 2.0);
				int h = w;

				//切り取った画像
				Bitmap SrcBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
				Paint paint = new Paint();
				paint.setFilterBitmap(false);
				Canvas canvasImage = new Canvas(SrcBitmap);
				canvasImage.drawBitmap(origin, 
						new Rect(x, y, x+w, y+h), 
						new Rect(0, 0,  w, h),
						paint); 

				{
					Bitmap maskBitmap = Bitmap.createBitmap(w, h,
							Bitmap.Config.ARGB_8888);
					Canvas canvasMF = new Canvas(maskBitmap);

					Paint paintM = null;
					{
						canvasMF.drawColor(0, PorterDuff.Mode.CLEAR);
						paintM = new Paint();
						paintM.setColor(Color.WHITE);
						paintM.setStrokeWidth(0);
						paintM.setStyle(Paint.Style.FILL);
						// The mask circle is inscribed in the square, centred at w/2 with radius
						// w/2.
						float center = w / 2.0F;
						canvasMF.drawCircle(center, center, center, paintM);
					}

					{
						paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
						canvasImage.drawBitmap(maskBitmap, 0, 0, paint);
						paint.setXfermode(null);
					}
				}

				// 白地の上に重ねる
				Bitmap imageBitmap = Bitmap.createBitmap(w, h,
						Bitmap.Config.ARGB_8888);
				Canvas canvasOut = new Canvas(imageBitmap);
				// Corners outside the circle are saved as white instead of transparent.
				canvasOut.drawColor(Color.WHITE);
				Paint paint2 = new Paint();
				paint2.setFilterBitmap(false);
				canvasOut.drawBitmap(SrcBitmap, 0, 0, paint2);

				RasterSaver saver = new RasterSaver();
				String fn = path + String.format("%04d.png", i);
				saver.writeDataFile(fn, RasterSaver.bmp2data(imageBitmap, Bitmap.CompressFormat.PNG, 100));
				// Each file goes to MediaScan2 right after it is written, before the next circle
				// is processed.
				jbaseFile.MediaScan2(c, fn);
			}
			// Returns false when a save fails.
			// Files from earlier circles stay when a later one throws.
			return true;
		} catch (Throwable e) {
			AppData.SCH2(e.toString());
		}
		return false;
	}

}
