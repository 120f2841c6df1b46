/*
 * Carries the worker's folder, both bitmaps, the crop's base, top and left lines and
 * modoriProjecting to the end of matching. CallbackJump ignores its argument and posts a
 * PreviewStep to the activity's shared handler, passing the first holder value. PreviewStep reads
 * the second holder through this object as a file path.
 */
package zallavan.kensyuu;

import android.graphics.Bitmap;

import zallavan.kensyuu.primitive.JInteger;

import norririo.maruta.base.JSimpleCallback;

class ViewImageGridGouseiViewMatchDone extends JSimpleCallback.JSimpleCallback3 {
    final ViewImageGridGouseiViewWorker outer;
    final String Path;
    final Bitmap pBitmap1;
    final Bitmap pBitmap2;
    final int nBaseLine;
    final int nTopLine;
    final int nLeftLineFinal;
    final JInteger modoriProjecting;

    ViewImageGridGouseiViewMatchDone(
            ViewImageGridGouseiViewWorker outer,
            Object holderObj,
            Object holderObj2,
            String path,
            Bitmap bm1,
            Bitmap bm2,
            int nBaseLine2,int nTopLine2,int nLeftLine2,
            JInteger modoriProjecting)
    {
        super(holderObj,holderObj2);
        this.outer=outer;
        this.Path=path;
        this.pBitmap1=bm1;
        this.pBitmap2=bm2;
        this.nBaseLine=nBaseLine2;
        this.nTopLine=nTopLine2;
        this.nLeftLineFinal=nLeftLine2;
        this.modoriProjecting=modoriProjecting;
    }

    public void CallbackJump(int nYesNo) {
        ActKensyuuSystemActivity.m_handler.post(new ViewImageGridGouseiViewPreviewStep(this,m_HolderObject));
    }
}
