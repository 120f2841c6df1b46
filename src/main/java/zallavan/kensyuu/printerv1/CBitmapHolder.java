/*
 * Pairs a bitmap with a comment; a new holder starts with no bitmap and empty text.
 */
package zallavan.kensyuu.printerv1;

import android.graphics.Bitmap;

public class CBitmapHolder {
	public Bitmap m_pBitmap;
	public String m_strComment;
	public CBitmapHolder()
	{
		m_pBitmap = null;
		m_strComment = "";
	}
}
