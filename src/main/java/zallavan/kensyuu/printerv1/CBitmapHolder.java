package zallavan.kensyuu.printerv1;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import java.io.FileOutputStream;

import zallavan.kensyuu.base.JSimpleCallback;

/**
 * Pairs a bitmap with a comment; starts with no bitmap and an empty comment.
 */
public class CBitmapHolder {
	public Bitmap m_pBitmap;
	public String m_strComment;
	/** Why the last Create2Pic failed; empty when it succeeded. */
	public String DebugString = "";
	public CBitmapHolder()
	{
		m_pBitmap = null;
		m_strComment = "";
	}

	/**
	 * Joins the two photos side by side (the second scaled to the first's height) into m_pBitmap,
	 * and saves the result as JPEG when strOutPath is not empty. False, with DebugString set, when a
	 * photo can't be read.
	 */
	public boolean Create2Pic(String strPic1, String strPic2, String strOutPath)
	{
		DebugString = "";
		Bitmap b1 = BitmapFactory.decodeFile(strPic1);
		Bitmap b2 = BitmapFactory.decodeFile(strPic2);
		if (b1 == null || b2 == null) {
			DebugString = "写真を読み込めません:" + (b1 == null ? strPic1 : strPic2);
			return false;
		}
		int w2 = b2.getWidth() * b1.getHeight() / b2.getHeight();
		Bitmap out = Bitmap.createBitmap(b1.getWidth() + w2, b1.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		canvas.drawBitmap(b1, 0, 0, null);
		canvas.drawBitmap(Bitmap.createScaledBitmap(b2, w2, b1.getHeight(), true), b1.getWidth(), 0, null);
		m_pBitmap = out;
		m_strComment = strOutPath;
		if (strOutPath != null && !strOutPath.isEmpty()) {
			try (FileOutputStream fos = new FileOutputStream(strOutPath)) {
				out.compress(Bitmap.CompressFormat.JPEG, 95, fos);
			} catch (Throwable e) {
				DebugString = e.toString();
				return false;
			}
		}
		return true;
	}

	/** True when the composite was made; pResult receives DebugString. */
	public boolean CheckCppHelper(CBitmapHolder pResult)
	{
		pResult.DebugString = DebugString;
		return m_pBitmap != null && DebugString.isEmpty();
	}

	/** A JSimpleCallback2 holding this object that hands its held object on to pCallback. */
	public JSimpleCallback.JSimpleCallback2 NewSimpleCallback(final JSimpleCallback.JSimpleCallbackObject pCallback)
	{
		return new JSimpleCallback.JSimpleCallback2(this) {
			@Override
			public void CallbackJump(int kind) {
				pCallback.CallbackJump(m_HolderObject);
			}
		};
	}
}
