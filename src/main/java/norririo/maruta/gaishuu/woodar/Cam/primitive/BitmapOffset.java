/*
 * Keeps an off-screen ARGB_4444 bitmap and a running x/y shift, so that paths can be drawn into it
 * and the whole layer drawn onto another canvas at the shift plus a caller offset. Every method
 * holds the same per-instance lock, so drawing, shifting and blitting can run on different
 * threads. newBitmap has to run first, because the other methods do nothing while m_bitmap is
 * null. newBitmap, BufferMap4Clear and BufferMap4SetAfter all reset the shift to zero.
 */
package norririo.maruta.gaishuu.woodar.Cam.primitive;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;

public class BitmapOffset {
	public Bitmap m_bitmap;
	public float m_zureX = 0f;
	public float m_zureY = 0f;
	/**
	 * new String makes a distinct object, so each instance locks its own monitor and does not
	 * share one with the interned literal.
	 */
	protected String m_ThreadLockBitmapObj = new String( "あめあられ" );
	
	public void	newBitmap( int width, int height ){
		synchronized (m_ThreadLockBitmapObj){
			m_bitmap = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_4444);
			Canvas mM = new Canvas( m_bitmap );
			// Color 0 with Mode.CLEAR sets every pixel to fully transparent.
			mM.drawColor( 0, PorterDuff.Mode.CLEAR );
			m_zureX = m_zureY = 0f;
		}
	}

	public void BufferMap4Clear(){
		synchronized (m_ThreadLockBitmapObj) {
			if( m_bitmap == null ) return;
			Canvas	cmap = new Canvas( m_bitmap );
			cmap.drawColor( 0, PorterDuff.Mode.CLEAR );
			m_zureX = m_zureY = 0f;
		}
	}
	public boolean IsBitmap(){
		synchronized (m_ThreadLockBitmapObj) {
			if( m_bitmap == null ) return false;
			return true;
		}
	}
	public void drawPath( Path wpath, Paint paint ) {
		synchronized (m_ThreadLockBitmapObj) {
			if( m_bitmap == null ) return;
			Canvas	cmap = new Canvas( m_bitmap );
			cmap.drawPath(wpath, paint);
		}
	}
	/**
	 * Moves only the shift applied at draw time and leaves the pixels alone, e.g. calling
	 * OffsetVal(5,-3) twice gives a shift of (10,-6).
	 */
	public void OffsetVal( float dx, float dy ) {
		synchronized (m_ThreadLockBitmapObj) {
			if( m_bitmap == null ) return;
			m_zureX += dx;
			m_zureY += dy;
		}
	}
	/**
	 * bmp is drawn unscaled at the top-left, so any part of it larger than m_bitmap is clipped.
	 */
	public void BufferMap4SetAfter( Bitmap bmp ) {
		synchronized (m_ThreadLockBitmapObj) {
			if( m_bitmap == null ) return;
			Canvas	cmap = new Canvas( m_bitmap );
			cmap.drawColor( 0, PorterDuff.Mode.CLEAR );
			cmap.drawBitmap( bmp, 0f, 0f, new Paint() );
			m_zureX = m_zureY = 0f;
		}
	}
	public void drawBitmapOffset( Canvas can, Paint paint, float offsetX, float offsetY ) {
		synchronized (m_ThreadLockBitmapObj) {
			if( m_bitmap == null ) return;
			can.drawBitmap( m_bitmap, m_zureX+offsetX, m_zureY+offsetY, paint);
		}
	}
	/**
	 * Places the bitmap exactly as drawBitmapOffset does.
	 */
	public void drawBitmapOffset2( Canvas can, Paint paint, float offsetX, float offsetY ) {
		synchronized (m_ThreadLockBitmapObj) {
			if( m_bitmap == null ) return;
			can.drawBitmap( m_bitmap, m_zureX+offsetX, m_zureY+offsetY, paint );
		}
	}
}
