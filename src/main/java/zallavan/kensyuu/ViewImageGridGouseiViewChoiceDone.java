/*
 * Performs the final merge for the candidate the user picked in the preview view. CallbackJump
 * reads its holder object as an Integer index into the candidate strings. It parses that entry's
 * eight comma-separated numbers and passes them in index order to DoTwoPntGouosei with a final
 * true. It then shows an alert and rebuilds the grid adapter with the folder and the
 * modoriProjecting value the worker obtained. outer is the PreviewStep, so five outer hops reach
 * the grid view.
 */
package zallavan.kensyuu;

import android.graphics.Bitmap;

import zallavan.kensyuu.base.JSimpleCallback;
import zallavan.kensyuu.base.jbase;
import zallavan.kensyuu.control.JAlertDialog2;
import zallavan.kensyuu.primitive.JInteger;

class ViewImageGridGouseiViewChoiceDone extends JSimpleCallback.JSimpleCallback2 {
    final ViewImageGridGouseiViewPreviewStep outer;
    final String[] aStrGouseiPnt;
    final Bitmap pBitmap1;
    final Bitmap pBitmap2;
    final String Path;
    final JInteger modoriProjecting;

    ViewImageGridGouseiViewChoiceDone(ViewImageGridGouseiViewPreviewStep outer, Object holderObj, String[] aStrGouseiPnt,Bitmap bm1,Bitmap bm2,String path,JInteger modoriProjecting)
    {
        super(holderObj);
        this.outer=outer;
        this.aStrGouseiPnt=aStrGouseiPnt;
        this.pBitmap1=bm1;
        this.pBitmap2=bm2;
        this.Path=path;
        this.modoriProjecting=modoriProjecting;
    }

    public void CallbackJump(int nYesNo2) {
        try
        {
            String strFN = jbase.FileCutter3(outer.outer.outer.outer.outer.m_strFirstPicName, jbase.FCCUT3_FILEONLY);

            String szFileSub="";
            // An empty entry at the chosen index means no merge: an alert is shown and nothing is
            // written.
            String strPntPos=this.aStrGouseiPnt[(Integer)this.m_HolderObject];
            if(strPntPos.equals(""))
            {
                JAlertDialog2.showHai(outer.outer.outer.outer.outer.pappPointa, "\u30ad\u30e3\u30f3\u30bb\u30eb", "\u5408\u6210\u3092\u30ad\u30e3\u30f3\u30bb\u30eb\u3057\u307e\u3057\u305f\n");
                return;
            }

            String[] aStrPos = strPntPos.split(",");
            float j4=Float.parseFloat(aStrPos[4]);
            float j1=Float.parseFloat(aStrPos[1]);
            float j5=Float.parseFloat(aStrPos[5]);
            float j7=Float.parseFloat(aStrPos[7]);

            float j0=Float.parseFloat(aStrPos[0]);
            float j2=Float.parseFloat(aStrPos[2]);
            float j3=Float.parseFloat(aStrPos[3]);
            float j6=Float.parseFloat(aStrPos[6]);

            // The output name is Path, then the first picture's file name, then "_gousei.jpg".
            // szFileSub stays empty, so the name is the same whichever candidate was chosen.
            outer.outer.outer.outer.outer.DoTwoPntGouosei
                    (this.pBitmap1, this.pBitmap2, this.Path+strFN + szFileSub + "_gousei" + ".jpg",
                            j0,j1,j2,
                            j3,j4,j5,
                            j6,j7,true);
            // Truncated gap between fields 1 and 5: 120.7 and 95.2 give 25.5, then 25, which the
            // success alert displays.
            int nDisTop = (int) Math.abs(j1-j5);

            JAlertDialog2.showHai(outer.outer.outer.outer.outer.pappPointa, "\u5408\u6210\u51e6\u7406", "\u5408\u6210\u6210\u529f\n\uff08\u5408\u6210\uff12\u70b9\u9ad8\u3055\u5e45\n\u3000"+nDisTop+"\u30c9\u30c3\u30c8\u5408\u6210\uff09");
            outer.outer.outer.outer.outer.RemakeAdapter(this.Path, this.modoriProjecting.GetValue());

        }
        catch(Throwable e)
        {
            AppData.SCH2NoToast(e.toString());
        }
    }
}
