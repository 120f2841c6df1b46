/*
 * Keeps one Bitmap together with an accumulated x/y drawing offset, and guards both with one lock
 * object so that drawing into the bitmap, shifting it and painting it elsewhere do not interleave
 * across threads. newBitmap allocates and clears the bitmap, drawPath paints into it, and
 * OffsetVal moves it. drawBitmapOffset and drawBitmapOffset2 paint it onto another canvas at the
 * offset position. Apart from newBitmap and IsBitmap, each method does nothing while no bitmap
 * exists, and every call that clears or replaces the contents also resets the offset to zero.
 */
package zallavan.kensyuu.primitive;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;

public class BitmapOffset {
	public float			m_zureX = 0.0F;
	public float			m_zureY = 0.0F;
	public Bitmap			m_bitmap;
	/**
	 * new String creates a distinct object per instance, so each BitmapOffset locks on its own
	 * monitor rather than on a shared interned literal.
	 */
	protected String		m_ThreadLockBitmapObj	= new String( "あめあられ" );

	public void	BufferMap4Clear()
	{
		synchronized (m_ThreadLockBitmapObj)
		{
			if( m_bitmap != null )
			{
				Canvas	cavas1 = new Canvas( m_bitmap );
				cavas1.drawColor( Color.TRANSPARENT , PorterDuff.Mode.CLEAR );

				m_zureX = 0.0F;
				m_zureY = 0.0F;
			}
		}
	}
	/**
	 * Clears the held bitmap and copies bitmap1 onto it at the top-left corner; pixels of bitmap1
	 * beyond the held bitmap's size are clipped, and the offset returns to zero.
	 */
	public void	BufferMap4SetAfter( Bitmap bitmap1 )
	{
		synchronized (m_ThreadLockBitmapObj)
		{
			if( m_bitmap != null )
			{

				Canvas cavas1 = new Canvas( m_bitmap );
				cavas1.drawColor( Color.TRANSPARENT , PorterDuff.Mode.CLEAR );
				Paint paint1 = new Paint();
				cavas1.drawBitmap( bitmap1 , 0 , 0 , paint1 );
				m_zureX = 0.0F;
				m_zureY = 0.0F;
			}

		}
	}
	public boolean IsBitmap()
	{
		synchronized (m_ThreadLockBitmapObj)
		{
			if( m_bitmap == null )
				return false;
			else
				return true;
		}

	}
	/**
	 * Adds to the current offset rather than setting it: OffsetVal(5, -2) twice from zero leaves
	 * the offset at (10, -4).
	 */
	public void OffsetVal( float AddX , float AddY )
	{
		synchronized (m_ThreadLockBitmapObj)
		{
			if( m_bitmap != null )
			{
				m_zureX = m_zureX + AddX;
				m_zureY = m_zureY + AddY;
			}
		}
	}
	public void	drawBitmapOffset( Canvas g , Paint paint , float x , float y )
	{
		synchronized (m_ThreadLockBitmapObj)
		{
			if( m_bitmap == null )
			{

			}
			else
			{
				// The bitmap's top-left lands at the accumulated offset plus the caller's
				// position, e.g. offset (10, -4) with x=100, y=50 draws at (110, 46).
				g.drawBitmap( m_bitmap , m_zureX + x , m_zureY + y , paint );
			}
		}
	}
	public void	drawBitmapOffset2( Canvas g , Paint paint , float x , float y )
	{
		synchronized (m_ThreadLockBitmapObj)
		{
			if( m_bitmap == null )
			{

			}
			else
			{
				g.drawBitmap( m_bitmap , m_zureX + x , m_zureY + y , paint );
			}
		}
	}
	public void drawPath( Path path , Paint paint )
	{
		synchronized (m_ThreadLockBitmapObj)
		{
			if( m_bitmap == null )
			{

			}
			else
			{

				// Draws into the held bitmap itself, so the path persists and shows on later
				// drawBitmapOffset calls.
				Canvas temp = new Canvas( m_bitmap );
				temp.drawPath( path , paint );
			}

		}
	}
	public void	newBitmap( int width , int height )
	{
		synchronized (m_ThreadLockBitmapObj)
		{

			// Replaces any earlier bitmap; ARGB_4444 keeps an alpha channel, so cleared areas stay
			// transparent when painted.
			m_bitmap = Bitmap.createBitmap( width , height , Bitmap.Config.ARGB_4444 );

			Canvas temp = new Canvas( m_bitmap );
			temp.drawColor( Color.TRANSPARENT , PorterDuff.Mode.CLEAR );

			m_zureX = 0.0F;
			m_zureY = 0.0F;

		}
	}

}
