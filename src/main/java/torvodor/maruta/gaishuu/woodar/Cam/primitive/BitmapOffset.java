/*
 * Keeps an off-screen ARGB_4444 bitmap and a drawing shift that builds up over calls, and every
 * method locks the same object first. newBitmap must run before the other methods do anything:
 * while m_bitmap is null, clearing, copying, path drawing, shifting and drawing all return at
 * once. OffsetVal adds to the shift, the two draw methods paint the bitmap at the shift plus an
 * extra offset, and clearing, copying or creating a bitmap sets the shift back to zero.
 */
package torvodor.maruta.gaishuu.woodar.Cam.primitive;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;

public class BitmapOffset {
	public Bitmap m_bitmap;
	/**
	 * new String makes a separate instance, so this lock is not shared with an equal interned
	 * literal used anywhere else.
	 */
	protected String m_ThreadLockBitmapObj = new String("あめあられ");
	/**
	 * Shift in pixels added to the draw position; OffsetVal(5,0) called twice leaves it at 10.
	 */
	public float m_zureX = 0;
	public float m_zureY = 0;

	public void BufferMap4Clear() {
		synchronized( m_ThreadLockBitmapObj ) {
			if (m_bitmap == null ) return ;
			Canvas backCanvas = new Canvas(m_bitmap);
			backCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
			m_zureX = m_zureY = 0;
			return ;
		}
	}
	public void BufferMap4SetAfter(Bitmap bmp) {
		synchronized( m_ThreadLockBitmapObj ) {
			if (m_bitmap == null ) return ;
			Canvas backCanvas = new Canvas(m_bitmap);
			backCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
			// bmp goes to the top-left corner unscaled, so any part larger than m_bitmap is cut
			// off.
			backCanvas.drawBitmap(bmp,0,0, new Paint());
			m_zureX = m_zureY = 0;
			return ;
		}
	}
	public boolean IsBitmap() {
		synchronized( m_ThreadLockBitmapObj ) {
			if (m_bitmap == null) {
				return false;
			}
			return true;
		}
	}
	public void OffsetVal(float offsetX,float offsetY) {
		synchronized( m_ThreadLockBitmapObj ) {
			if(m_bitmap == null) {
				return ;
			}
			this.m_zureX += offsetX;
			this.m_zureY += offsetY;
			return ;
		}
	}
	/**
	 * ずれ量に追加オフセットを加えた位置へビットマップを描画する
	 * @param canvas
	 * @param paint
	 * @param addoffsetX
	 * @param addoffsetY
	 */
	public void drawBitmapOffset(Canvas canvas,Paint paint,float addoffsetX,float addoffsetY) {
		synchronized( m_ThreadLockBitmapObj ) {
			if(m_bitmap == null) {
				return;
			}
			// Example: shift (10,-4) with extra offset (2,2) puts the bitmap's top-left at
			// (12,-2).
			canvas.drawBitmap(m_bitmap, m_zureX + addoffsetX, m_zureY + addoffsetY, paint);
			return ;
		}
	}
	/**
	 * ずれ量に追加オフセットを加えた位置へビットマップを描画する
	 * @param canvas
	 * @param paint
	 * @param addoffsetX
	 * @param addoffsetY
	 */
	public void drawBitmapOffset2(Canvas canvas,Paint paint,float addoffsetX,float addoffsetY) {
		synchronized( m_ThreadLockBitmapObj ) {
			if(m_bitmap == null) {
				return;
			}
			canvas.drawBitmap(m_bitmap, m_zureX + addoffsetX, m_zureY + addoffsetY, paint);
			return ;
		}
	}
	public void drawPath(Path path , Paint paint) {
		synchronized( m_ThreadLockBitmapObj ) {
			if(m_bitmap == null) {
				return;
			}
			// Draws into the stored bitmap itself, and the shift is not applied to the path.
			Canvas canvas = new Canvas(m_bitmap);
			canvas.drawPath(path, paint);
			return ;
		}
	}
	// 消して作成する
	public void newBitmap(int w , int h) {
		synchronized( m_ThreadLockBitmapObj ) {
			// Replaces any earlier bitmap; w and h must be positive or createBitmap throws.
			this.m_bitmap = Bitmap.createBitmap(w,h,Bitmap.Config.ARGB_4444);
			Canvas backCanvas = new Canvas(m_bitmap);
			backCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
			m_zureX = m_zureY = 0;
			return ;
		}
	}
}
