/*
 * Runs on the activity handler after matching. It scans the Matching.txt file, asks DoDoukitenFunc
 * for candidate point strings and renders up to three preview merges. It hands these to
 * ShowGouseiView with a ChoiceDone callback that performs the final merge. Every exit path
 * dismisses the progress dialog created in ConfirmDismiss and, unless m_bBMLogFlg is set, deletes
 * the file named by the second holder. outer is the MatchDone, so three outer hops reach
 * ConfirmDismiss and four reach the grid view.
 */
package zallavan.kensyuu;

import be.solvifen.base.jbaseFile;

import zallavan.kensyuu.base.Runnable2;
import zallavan.kensyuu.base.jbase;
import zallavan.kensyuu.control.JAlertDialog2;
import zallavan.kensyuu.printerv1.CBitmapHolder;

class ViewImageGridGouseiViewPreviewStep extends Runnable2 {
    final ViewImageGridGouseiViewMatchDone outer;

    ViewImageGridGouseiViewPreviewStep(ViewImageGridGouseiViewMatchDone outer, Object holderObj) {
        super(holderObj);
        this.outer=outer;
    }

    public void run() {
        try
        {
            jbase.MediaScan2(outer.outer.outer.outer.pappPointa, outer.Path+"Matching.txt");

            String[] aStrGouseiPnt =  outer.outer.outer.outer.DoDoukitenFunc
                    (
                            outer.Path, outer.pBitmap1, outer.pBitmap2,
                            this.m_HolderObject,
                            outer.m_HolderObject2,
                            outer.nBaseLine,outer.nTopLine,outer.nLeftLineFinal);


            // Proceeds when at least one of the first two entries is non-empty; a null array or
            // two empty entries fall to the failure alert below.
            if(aStrGouseiPnt!=null && (!aStrGouseiPnt[0].equals("") || !aStrGouseiPnt[1].equals("")))
            {
                CBitmapHolder pbitmapHolder[]=new CBitmapHolder[3];
                pbitmapHolder[0]=new CBitmapHolder(); pbitmapHolder[0].m_strComment="\u7d50\u5408\u30bf\u30a4\u30d71";
                pbitmapHolder[1]=new CBitmapHolder(); pbitmapHolder[1].m_strComment="\u7d50\u5408\u30bf\u30a4\u30d72";
                pbitmapHolder[2]=new CBitmapHolder(); pbitmapHolder[2].m_strComment="\u30ad\u30e3\u30f3\u30bb\u30eb";

                // Each of the three entries is an eight-value comma-separated string, and an empty
                // entry leaves its holder's bitmap unset. The preview call passes false as the
                // last argument, where ChoiceDone passes true, and it uses the same output name.
                for(int i3 = 0; i3 <3; i3++)
                {
                    try
                    {
                        String szFileSub="";
                        String strPntPos = aStrGouseiPnt[i3];
                        if (!strPntPos.equals("")) {
                            String[] aStrPos = strPntPos.split(",");
                            float j4 = Float.parseFloat(aStrPos[4]);
                            float j1 = Float.parseFloat(aStrPos[1]);
                            float j5 = Float.parseFloat(aStrPos[5]);
                            float j7 = Float.parseFloat(aStrPos[7]);

                            float j0 = Float.parseFloat(aStrPos[0]);
                            float j2 = Float.parseFloat(aStrPos[2]);
                            float j3 = Float.parseFloat(aStrPos[3]);
                            float j6 = Float.parseFloat(aStrPos[6]);

                            String strFN = jbase.FileCutter3(outer.outer.outer.outer.m_strFirstPicName, jbase.FCCUT3_FILEONLY);

                            pbitmapHolder[i3].m_pBitmap
                                    = outer.outer.outer.outer.DoTwoPntGouosei
                                    (outer.pBitmap1, outer.pBitmap2, outer.Path + strFN + szFileSub + "_gousei" + ".jpg",
                                            j0, j1, j2,
                                            j3, j4, j5,
                                            j6, j7,false);
                        }


                    }
                    catch(Throwable e)
                    {
                        // A malformed entry, or an array shorter than three, is logged and ends
                        // the loop, so later holders keep no bitmap while earlier ones are still
                        // shown.
                        AppData.SCH2( e.toString());
                        break;
                    }
                }






                outer.outer.outer.estDeep2.m_GouseiProgress.dismiss();

                // The file is kept only when m_bBMLogFlg is set, matching the debug PNG written in
                // ViewImageGridGouseiViewWorker.
                if (!outer.outer.outer.outer.m_bBMLogFlg)jbaseFile.deleteFile((String)outer.m_HolderObject2);

                // Inside the lambda, this is still the PreviewStep, which ChoiceDone keeps as
                // outer. ChoiceDone gets the same candidate array and reads its holder object as
                // the index of the chosen entry.
                ActKensyuuSystemActivity.m_handler.post
                        (
                                ()-> {


                                    outer.outer.outer.outer.ShowGouseiView(
                                            pbitmapHolder[0],
                                            pbitmapHolder[1],
                                            pbitmapHolder[2],

                                            new ViewImageGridGouseiViewChoiceDone(this,null,aStrGouseiPnt,
                                                    outer.pBitmap1,outer.pBitmap2,outer.Path,outer.modoriProjecting)

                                    );
                                }
                        );
            }
            else
            {
                outer.outer.outer.estDeep2.m_GouseiProgress.dismiss();
                JAlertDialog2.showHai(outer.outer.outer.outer.pappPointa, "\u5408\u6210\u51e6\u7406", "\u5931\u6557\n\u5408\u6210\u70b9\u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093\u3067\u3057\u305f");
                if (!outer.outer.outer.outer.m_bBMLogFlg)jbaseFile.deleteFile((String)outer.m_HolderObject2);
            }
        }
        catch(Throwable e)
        {
            // Covers failures outside the loop, such as DoDoukitenFunc throwing or the array
            // having fewer than two entries. It mirrors the failure branch above.
            AppData.SCH2(e.toString());
            outer.outer.outer.estDeep2.m_GouseiProgress.dismiss();
            JAlertDialog2.showHai(outer.outer.outer.outer.pappPointa, "\u5408\u6210\u51e6\u7406", "\u5931\u6557");
            if (!outer.outer.outer.outer.m_bBMLogFlg)jbaseFile.deleteFile((String)outer.m_HolderObject2);
        }

    }
}
