/*
 * Lays out and draws a fixed printed form on an Android Canvas. Three builder methods each produce
 * a list of CMRect cells in layout units. DrawWakuMain gathers all of them into one list and hands
 * it to DrawWakuSub, which converts each cell to pixels and strokes its edges and text. MakeWaku1
 * builds the heading band, MakeWaku2 a ruled table with three header rows, 21 body rows and a
 * closing row, and MakeWaku3 the block below the table. The constructor copies the static margins
 * into CMRect's static margins, and cells are drawn in the order they were added.
 */
package zallavan.kensyuu.printerv1;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.ArrayList;

/**
 * All geometry is hard-coded in layout units. The table column widths sum to the full form width,
 * 28 + 4 × 28.15 + 24.4 = 165. MakeWaku1's underline pairs (30 + 135) and MakeWaku3's right-hand
 * box (78 + 87) end at the same right edge.
 */
public class JDocRasterMakerZaiseki extends JDocRasterMaker {
    /**
     * Pixel offsets added after scaling layout units by 10. Being static, they are shared by every
     * instance, and changing them shifts the whole form.
     */
    protected static int    m_LeftYohaku = 200;
    protected static int    m_TopYohaku = 100;
    /**
     * Width of the leftmost table column. Each of the four middle columns uses
     * m_dbTableRetsumeWidth and is split into two halves of 14.075 in the third header row and in
     * the body rows.
     */
    private double  m_db1RetsumeWidht = 28;
    private double m_dbTableRetsumeWidth = 28.15;
    /**
     * Width of the rightmost column, which starts at 28 + 4 × 28.15 = 140.6.
     */
    private double m_dbBikouRetsuWidth  = 24.4;
    /**
     * Header row height. Three header rows stack from y 52 to 52 + 3 × 5.5 = 68.5, where the body
     * rows start.
     */
    private double m_dbTableHeaderHeight = 5.5;
    /**
     * Body row height. The 21 body rows span 21 × 6.3 = 132.3, so they run from 68.5 to 200.8.
     */
    private double m_dbTableBodyHeight = 6.3;
    public JDocRasterMakerZaiseki(){
        super();
        //-------------CMRectの余白を設定----------
        CMRect.m_LeftYohaku = m_LeftYohaku;
        CMRect.m_TopYohaku = m_TopYohaku;
    }
    //========================================================
    //
    //  ざいせき枠Draw
    //
    //========================================================
    @Override
    public void    DrawWakuMain(Canvas cans){
        // Collects every cell in build order. Each MakeWaku call appends its own cells to this
        // list, and the lists they return are not used here.
        ArrayList<CMRect>   drawTou = new ArrayList<>();
        this.MakeWaku1(drawTou);//1段目
        this.MakeWaku2(drawTou);//2段目
        this.MakeWaku3(drawTou);//3段目

        // Cells are drawn in list order. Where two cells share an edge, the one added later is
        // painted over the earlier one, for example a thick stroke over a thin one.
        this.DrawWakuSub(cans, drawTou);
    }

    /**
     * Draws each cell's four edges, then its text. A pen value of 1 gives a 1-pixel line and 2
     * gives a 3-pixel line. Any other value, such as the 0 used in MakeWaku1's underline rows,
     * leaves that edge undrawn. An empty list draws nothing.
     */
    public void    DrawWakuSub(Canvas cans, ArrayList<CMRect>    srcArrayList){
        //-----------------------------------------------------------------
        //ペイントの生成
        Paint paint;

        //薄い線のペイント(細い線)
        paint  = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        // All three paints use the inherited colour m_ColorSafe.
        paint.setColor(m_ColorSafe);
        // Anti-aliasing is off for both line paints, so strokes have no blended edge pixels; the
        // text paint turns it on.
        paint.setAntiAlias(false);
        paint.setStrokeWidth(1);

        //濃い線のペイント（太い線）
        Paint paintThick;
        paintThick  = new Paint();
        paintThick.setStyle(Paint.Style.STROKE);
        paintThick.setColor(m_ColorSafe);
        paintThick.setAntiAlias(false);
        // Three pixels wide, against one for the thin paint; a pen value of 2 selects this paint.
        paintThick.setStrokeWidth(3);

        //text用ペイント
        Paint paintText;
        paintText   = new Paint();
        paintText.setStrokeWidth(0.3F);
        paintText.setColor(m_ColorSafe);
        paintText.setAntiAlias(true);
        // Text size is in pixels, not layout units; for scale, a cell 5 units high spans 50
        // pixels.
        paintText.setTextSize(30.0F);
        paintText.setTypeface(Typeface.DEFAULT);

        float   tw1;
        float   tw2;
        float   th1;
        float   th2;

        //-----------------------------------------------------------------
        //データ描画準備
        int lng0 = srcArrayList.size();
        //-----------------------------------------------------------------
        //holeを描画
        for(int cnt0 = 0; cnt0 < lng0; cnt0++){
            // Converts layout units to pixels by multiplying by 10 and adding the margin. For
            // MakeWaku1's first cell, left 47.5 gives 475 + 200 = 675 and top 4.0 gives 40 + 100 =
            // 140. Its right edge is (47.5 + 72) × 10 + 200 = 1395.
            tw1 = (float)(srcArrayList.get(cnt0).left * 10f) + m_LeftYohaku;
            th1 = (float)(srcArrayList.get(cnt0).top * 10f) + m_TopYohaku;
            tw2 = (float)(((srcArrayList.get(cnt0).left + srcArrayList.get(cnt0).width) * 10f)) + m_LeftYohaku;
            th2 = (float)(((srcArrayList.get(cnt0).top + srcArrayList.get(cnt0).height) * 10f)) + m_TopYohaku;
            //-------------------------------------------
            //上
            if(srcArrayList.get(cnt0).penH_Top == 1){
                // Edges are stroked clockwise from the top-left corner: top, right, bottom, then
                // left. Each uses the corner pixels computed above.
                cans.drawLine(tw1, th1, tw2, th1, paint);
            }else if(srcArrayList.get(cnt0).penH_Top == 2){
                cans.drawLine(tw1, th1, tw2, th1, paintThick);
            }
            //右
            if(srcArrayList.get(cnt0).penH_Right == 1){
                cans.drawLine(tw2, th1, tw2, th2, paint);
            }else if(srcArrayList.get(cnt0).penH_Right == 2){
                cans.drawLine(tw2, th1, tw2, th2, paintThick);
            }
            //下
            if(srcArrayList.get(cnt0).penH_Bottlom == 1){
                cans.drawLine(tw2, th2, tw1, th2, paint);
            }else if(srcArrayList.get(cnt0).penH_Bottlom == 2){
                cans.drawLine(tw2, th2, tw1, th2, paintThick);
            }
            //左
            if(srcArrayList.get(cnt0).penH_Left == 1){
                cans.drawLine(tw1, th2, tw1, th1, paint);
            }else if(srcArrayList.get(cnt0).penH_Left == 2){
                cans.drawLine(tw1, th2, tw1, th1, paintThick);
            }
            //-----------------------------------------------------------------------------
            //テキストを書く
            if(srcArrayList.get(cnt0).text.compareTo("") != 0){
                srcArrayList.get(cnt0).DrawText(cans, srcArrayList.get(cnt0).text, paintText, 0);
            }
            //-----------------------------------------------------------------------------
            //タグ名をデバッグ情報として表示するモードの場合
            if(m_tagNameCellPrintDebugmode){//セルのデバッグ用タグ名の印字
                // Debug mode draws the tag name with the same paint and the same last argument as
                // the cell text. Both are placed by the same DrawText rule and can overlap.
                srcArrayList.get(cnt0).DrawText(cans, srcArrayList.get(cnt0).tagName, paintText, 0);
            }
        }
        //holeを描画完了

    }

    /**
     * Builds the heading band of 13 cells and returns them. When srcArrayList is not null the same
     * cells are also appended to it; when it is null they are only returned. The cells are one
     * large box, four smaller boxes in two rows, and four rows of underline pairs.
     */
    public ArrayList<CMRect> MakeWaku1(ArrayList<CMRect> srcArrayList){//1段目
        ArrayList<CMRect>   dstArrayList = new ArrayList<>();
        //-----------------------------------------------
        //tempCMRect
        CMRect tempCMRect = new CMRect();
        double  tx;
        double  ty;
        double  tw;
        double  th;
        int         cnt0;
        int lng0;
        //-----------------------------------------------
        //マス目の既定hole配置
        //-----------------------------------------------
        //(1)
        tx = 47.5;
        // Largest heading box, 72 × 10 at (47.5, 4), and the first cell drawn.
        ty = 4.0;
        tw = 72.0;
        th = 10.0;
        tempCMRect.left = tx;
        tempCMRect.top = ty;
        tempCMRect.width = tw;
        tempCMRect.height = th;
        // This cell's borders come from SetSpaceMasu, not from explicit pen values.
        tempCMRect.SetSpaceMasu();
        dstArrayList.add(CMRect.newCMRect(tempCMRect));
        //(2)
        tx = 100;
        ty = 15.5;
        tw = 25.0;
        th = 5.0;
        tempCMRect.left = tx;
        tempCMRect.top = ty;
        tempCMRect.width = tw;
        tempCMRect.height = th;
        tempCMRect.SetSpaceMasu();
        dstArrayList.add(CMRect.newCMRect(tempCMRect));
        //(3)
        tx = 128;
        ty = 15.5;
        tw = 36.0;
        th = 5.0;
        tempCMRect.left = tx;
        tempCMRect.top = ty;
        tempCMRect.width = tw;
        tempCMRect.height = th;
        tempCMRect.SetSpaceMasu();
        dstArrayList.add(CMRect.newCMRect(tempCMRect));
        //(4)
        tx = 100;
        ty = 20.5;
        tw = 25.0;
        th = 5.0;
        tempCMRect.left = tx;
        tempCMRect.top = ty;
        tempCMRect.width = tw;
        tempCMRect.height = th;
        tempCMRect.SetSpaceMasu();
        dstArrayList.add(CMRect.newCMRect(tempCMRect));
        //(5)
        tx = 128;
        ty = 20.5;
        tw = 36.0;
        th = 5.0;
        tempCMRect.left = tx;
        tempCMRect.top = ty;
        tempCMRect.width = tw;
        tempCMRect.height = th;
        tempCMRect.SetSpaceMasu();
        dstArrayList.add(CMRect.newCMRect(tempCMRect));
        //(6)
        tx = 0;
        ty = 26.0;
        tw = 30;
        th = 5.5;
        tempCMRect.left = tx;
        tempCMRect.top = ty;
        tempCMRect.width = tw;
        tempCMRect.height = th;
        // All four pens are set explicitly so nothing SetSpaceMasu left on tempCMRect carries
        // over. Only the bottom pen is 2, so each cell draws as a thick underline.
        tempCMRect.penH_Top = 0;
        tempCMRect.penH_Left = 0;
        tempCMRect.penH_Right = 0;
        tempCMRect.penH_Bottlom = 2;
        dstArrayList.add(CMRect.newCMRect(tempCMRect));
        //(7)
        tx = 30;
        ty = 26.0;
        tw = 135.0;
        th = 5.5;
        tempCMRect.left = tx;
        tempCMRect.top = ty;
        tempCMRect.width = tw;
        tempCMRect.height = th;
        tempCMRect.penH_Top = 0;
        tempCMRect.penH_Left = 0;
        tempCMRect.penH_Right = 0;
        tempCMRect.penH_Bottlom = 2;
        dstArrayList.add(CMRect.newCMRect(tempCMRect));
        //(8)
        tx = 0;
        ty = 31.5;
        tw = 30;
        th = 5.5;
        tempCMRect.left = tx;
        tempCMRect.top = ty;
        tempCMRect.width = tw;
        tempCMRect.height = th;
        tempCMRect.penH_Top = 0;
        tempCMRect.penH_Left = 0;
        tempCMRect.penH_Right = 0;
        tempCMRect.penH_Bottlom = 2;
        dstArrayList.add(CMRect.newCMRect(tempCMRect));
        //(9)
        tx = 30;
        ty = 31.5;
        tw = 135.0;
        th = 5.5;
        tempCMRect.left = tx;
        tempCMRect.top = ty;
        tempCMRect.width = tw;
        tempCMRect.height = th;
        tempCMRect.penH_Top = 0;
        tempCMRect.penH_Left = 0;
        tempCMRect.penH_Right = 0;
        tempCMRect.penH_Bottlom = 2;
        dstArrayList.add(CMRect.newCMRect(tempCMRect));
        //(10)
        tx = 0;
        ty = 37.0;
        tw = 30;
        th = 5.5;
        tempCMRect.left = tx;
        tempCMRect.top = ty;
        tempCMRect.width = tw;
        tempCMRect.height = th;
        tempCMRect.penH_Top = 0;
        tempCMRect.penH_Left = 0;
        tempCMRect.penH_Right = 0;
        tempCMRect.penH_Bottlom = 2;
        dstArrayList.add(CMRect.newCMRect(tempCMRect));
        //(11)
        tx = 30;
        ty = 37.0;
        tw = 135.0;
        th = 5.5;
        tempCMRect.left = tx;
        tempCMRect.top = ty;
        tempCMRect.width = tw;
        tempCMRect.height = th;
        tempCMRect.penH_Top = 0;
        tempCMRect.penH_Left = 0;
        tempCMRect.penH_Right = 0;
        tempCMRect.penH_Bottlom = 2;
        dstArrayList.add(CMRect.newCMRect(tempCMRect));
        //(12)
        tx = 0;
        ty = 42.5;
        tw = 30;
        th = 5.5;
        tempCMRect.left = tx;
        tempCMRect.top = ty;
        tempCMRect.width = tw;
        tempCMRect.height = th;
        tempCMRect.penH_Top = 0;
        tempCMRect.penH_Left = 0;
        tempCMRect.penH_Right = 0;
        tempCMRect.penH_Bottlom = 2;
        dstArrayList.add(CMRect.newCMRect(tempCMRect));
        //(13)
        tx = 30;
        ty = 42.5;
        tw = 135.0;
        th = 5.5;
        tempCMRect.left = tx;
        tempCMRect.top = ty;
        tempCMRect.width = tw;
        tempCMRect.height = th;
        tempCMRect.penH_Top = 0;
        tempCMRect.penH_Left = 0;
        tempCMRect.penH_Right = 0;
        tempCMRect.penH_Bottlom = 2;
        dstArrayList.add(CMRect.newCMRect(tempCMRect));
        //----------------------------------------------------
        if(srcArrayList != null){
            lng0 = dstArrayList.size();
            for(cnt0 = 0; cnt0 < lng0; cnt0++){
                srcArrayList.add(dstArrayList.get(cnt0));
            }
        }
        //----------------------------------------------------
        return(dstArrayList);
	}

    /**
     * Builds the main table, 235 cells in all. There are 10 cells in the first two header rows, 9
     * in the third, 10 in each of 21 body rows, and 6 in the closing row. It returns them and also
     * appends them to srcArrayList when that is not null.
     */
    public ArrayList<CMRect>    MakeWaku2(ArrayList<CMRect> srcArrayList){//2段目
        ArrayList<CMRect>   dstArrayList = new ArrayList<>();
        //-----------------------------------------------
        //tempCMRect
        CMRect tempCMRect = new CMRect();
        double  tx;
        double  ty;
        double  tw;
        double  th;
        int lng0;
        //-----------------------------------------------
        //一行目
        //-----------------------------------------------
        //(1)
        tx = 0;
        // The table starts at y 52, 4 units below the last heading row, which ends at 42.5 + 5.5 =
        // 48.
        ty = 52;
        tw = m_db1RetsumeWidht;
        // First-column cell spanning two header rows (height 11); the two cells in (2) lie over it
        // at y 52 and 57.5.
        th = m_dbTableHeaderHeight * 2;
        tempCMRect.left = tx;
        tempCMRect.top = ty;
        tempCMRect.width = tw;
        tempCMRect.height = th;
        tempCMRect.BoldSet(true, true, true, true);
        dstArrayList.add(CMRect.newCMRect(tempCMRect));
        //-----------------------------------------------------------------
        //（2）
        //-----------------------------------------------------------------
        tx = 0;
        // These two cells make no BoldSet call, so they keep the line settings left on tempCMRect
        // by cell (1).
        ty = 52;
        tw = m_db1RetsumeWidht;
        th = m_dbTableHeaderHeight;
        tempCMRect.left = tx;
        tempCMRect.top = ty;
        tempCMRect.width = tw;
        tempCMRect.height = th;
        dstArrayList.add(CMRect.newCMRect(tempCMRect));
        tx = 0;
        ty = 57.5;
        tw = m_db1RetsumeWidht;
        th = m_dbTableHeaderHeight;
        tempCMRect.left = tx;
        tempCMRect.top = ty;
        tempCMRect.width = tw;
        tempCMRect.height = th;
        dstArrayList.add(CMRect.newCMRect(tempCMRect));
        //-----------------------------------------------------------------
        //（3）
        //-----------------------------------------------------------------
        tx = m_db1RetsumeWidht;
        ty = 52;
        tw = m_dbTableRetsumeWidth * 2;
        th = m_dbTableHeaderHeight;
        tempCMRect.left = tx;
        tempCMRect.top = ty;
        tempCMRect.width = tw;
        tempCMRect.height = th;
        tempCMRect.BoldSet(true, true, true, false);
        dstArrayList.add(CMRect.newCMRect(tempCMRect));
        // The second double-width header cell starts at 28 + 56.3 = 84.3, right after the first.
        tx = m_db1RetsumeWidht + (m_dbTableRetsumeWidth * 2);
        ty = 52;
        tw = m_dbTableRetsumeWidth * 2;
        th = m_dbTableHeaderHeight;
        tempCMRect.left = tx;
        tempCMRect.top = ty;
        tempCMRect.width = tw;
        tempCMRect.height = th;
        tempCMRect.BoldSet(true, true, true, false);
        dstArrayList.add(CMRect.newCMRect(tempCMRect));
        //-----------------------------------------------------------------
        //（4）
        //-----------------------------------------------------------------
        tx = m_db1RetsumeWidht + (m_dbTableRetsumeWidth * 4);
        ty = 52;
        tw = m_dbBikouRetsuWidth;
        th = m_dbTableHeaderHeight * 3;
        tempCMRect.left = tx;
        tempCMRect.top = ty;
        tempCMRect.width = tw;
        tempCMRect.height = th;
        tempCMRect.BoldSet(true, true, true, true);
        dstArrayList.add(CMRect.newCMRect(tempCMRect));
        //-----------------------------------------------------------------
        //（5）-1
        //-----------------------------------------------------------------
        tx = m_db1RetsumeWidht;//次のカラム
        // Row 2 splits each double-width cell above into two single columns of 28.15, at x 28,
        // 56.15, 84.3 and 112.45. The BoldSet flags differ between the left and right cell of each
        // pair.
        ty = 57.5;//次の行
        tw = m_dbTableRetsumeWidth;//1カラムの幅
        th = m_dbTableHeaderHeight;//1行の高さ
        tempCMRect.left = tx;
        tempCMRect.top = ty;
        tempCMRect.width = tw;
        tempCMRect.height = th;
        tempCMRect.BoldSet(true, false, false, true);
        dstArrayList.add(CMRect.newCMRect(tempCMRect));
        //-----------------------------------------------------------------
        //（5）-2
        //-----------------------------------------------------------------
        tx = m_db1RetsumeWidht + (m_dbTableRetsumeWidth);//次のカラム
        ty = 57.5;//次の行
        tw = m_dbTableRetsumeWidth;//1カラムの幅
        th = m_dbTableHeaderHeight;//1行の高さ
        tempCMRect.left = tx;
        tempCMRect.top = ty;
        tempCMRect.width = tw;
        tempCMRect.height = th;
        tempCMRect.BoldSet(false, false, true, true);
        dstArrayList.add(CMRect.newCMRect(tempCMRect));
        //-----------------------------------------------------------------
        //（6）-1
        //-----------------------------------------------------------------
        tx = m_db1RetsumeWidht + (m_dbTableRetsumeWidth * 2);//次のカラム
        ty = 57.5;//次の行
        tw = m_dbTableRetsumeWidth;//1カラムの幅
        th = m_dbTableHeaderHeight;//1行の高さ
        tempCMRect.left = tx;
        tempCMRect.top = ty;
        tempCMRect.width = tw;
        tempCMRect.height = th;
        tempCMRect.BoldSet(false, false, false, true);
        dstArrayList.add(CMRect.newCMRect(tempCMRect));
        //-----------------------------------------------------------------
        //（6）-2
        //-----------------------------------------------------------------
        tx = m_db1RetsumeWidht + (m_dbTableRetsumeWidth * 3);//次のカラム
        ty = 57.5;//次の行
        tw = m_dbTableRetsumeWidth;//1カラムの幅
        th = m_dbTableHeaderHeight;//1行の高さ
        tempCMRect.left = tx;
        tempCMRect.top = ty;
        tempCMRect.width = tw;
        tempCMRect.height = th;
        tempCMRect.BoldSet(false, false, true, true);
        dstArrayList.add(CMRect.newCMRect(tempCMRect));

        //-----------------------------------------------------------------
        //二行目
        //-----------------------------------------------------------------
        //（被）
        //-----------------------------------------------------------------
        tx = 0;//次のカラム
        // Row 3 begins at 52 + 2 × 5.5 = 63.
        ty = 52 + (m_dbTableHeaderHeight * 2);//次の行
        tw = m_db1RetsumeWidht;//1カラムの幅
        th = m_dbTableHeaderHeight;//1行の高さ
        tempCMRect.left = tx;
        tempCMRect.top = ty;
        tempCMRect.width = tw;
        tempCMRect.height = th;
        tempCMRect.BoldSet(true, true, true, true);
        dstArrayList.add(CMRect.newCMRect(tempCMRect));
        //-----------------------------------------------------------------
        //（以下簡略化）
        //-----------------------------------------------------------------
        for(int cnt0 = 0; cnt0 < 4; cnt0++){
            tx = m_db1RetsumeWidht + (m_dbTableRetsumeWidth * (cnt0));//次のカラム
            ty = 52 + (m_dbTableHeaderHeight * 2);//次の行
            tw = m_dbTableRetsumeWidth / 2;//1カラムの幅
            th = m_dbTableHeaderHeight;//1行の高さ
            tempCMRect.left = tx;
            tempCMRect.top = ty;
            tempCMRect.width = tw;
            tempCMRect.height = th;
            if(cnt0 == 0 || cnt0 == 2){
                tempCMRect.BoldSet(true, true, false, true);
            }else{
                tempCMRect.BoldSet(false, true, false, true);
            }
            dstArrayList.add(CMRect.newCMRect(tempCMRect));

            tx = m_db1RetsumeWidht + (m_dbTableRetsumeWidth / 2) + (m_dbTableRetsumeWidth * (cnt0));//次のカラム
            ty = 52 + (m_dbTableHeaderHeight * 2);//次の行
            tw = m_dbTableRetsumeWidth / 2;//1カラムの幅
            th = m_dbTableHeaderHeight;//1行の高さ
            tempCMRect.left = tx;
            tempCMRect.top = ty;
            tempCMRect.width = tw;
            tempCMRect.height = th;
            if(cnt0 == 0 || cnt0 == 2){
                tempCMRect.BoldSet(false, true, false, true);
            }else{
                tempCMRect.BoldSet(false, true, true, true);
            }
            dstArrayList.add(CMRect.newCMRect(tempCMRect));
        }
        //-----------------------------------------------------------------
        //3行目から21行分
        //-----------------------------------------------------------------
        for(int cnt1 = 0; cnt1 < 21; cnt1++){
                tx = 0;//次のカラム
                ty = (52 + m_dbTableHeaderHeight * 3) + (m_dbTableBodyHeight * cnt1);//次の行
                tw = m_db1RetsumeWidht;//1カラムの幅
                th = m_dbTableBodyHeight;//1行の高さ
                tempCMRect.left = tx;
                tempCMRect.top = ty;
                tempCMRect.width = tw;
                tempCMRect.height = th;
                if(cnt1 != (21 - 1)){
                    tempCMRect.BoldSet(true, false, true, false);
                }else{
                    tempCMRect.BoldSet(true, true, true, true);
                }
                dstArrayList.add(CMRect.newCMRect(tempCMRect));
            // Half cell cnt0 starts at 28 + 14.075 × cnt0. Indices 3 and 7 end at 84.3 and 140.6,
            // the boundaries of the two double-width groups, so they get different flags from the
            // others.
            for(int cnt0 = 0; cnt0 < 8; cnt0++){
                tx = m_db1RetsumeWidht + ((m_dbTableRetsumeWidth / 2) * (cnt0));//次のカラム
                ty = (52 + m_dbTableHeaderHeight * 3) + (m_dbTableBodyHeight * cnt1);//次の行
                tw = m_dbTableRetsumeWidth / 2;//1カラムの幅
                th = m_dbTableBodyHeight;//1行の高さ
                tempCMRect.left = tx;
                tempCMRect.top = ty;
                tempCMRect.width = tw;
                tempCMRect.height = th;
                if(cnt0 == 3 || cnt0 == 7){
                    if(cnt1 != (21 - 1)){
                        tempCMRect.BoldSet(false, false, true, false);
                    }else{
                        tempCMRect.BoldSet(false, true, true, true);
                    }
                }else{
                    if(cnt1 != (21 - 1)){
                        tempCMRect.BoldSet(false, false, false, false);
                    }else{
                        tempCMRect.BoldSet(false, true, false, true);
                    }
                }
                dstArrayList.add(CMRect.newCMRect(tempCMRect));
            }
            // Remark cell at x 140.6; every row but the last uses the same flag set.
            tx = m_db1RetsumeWidht + (m_dbTableRetsumeWidth * 4) ;//次のカラム
            ty = (52 + m_dbTableHeaderHeight * 3) + (m_dbTableBodyHeight * cnt1);//次の行
            tw = m_dbBikouRetsuWidth;//1カラムの幅
            th = m_dbTableBodyHeight;//1行の高さ
            tempCMRect.left = tx;
            tempCMRect.top = ty;
            tempCMRect.width = tw;
            tempCMRect.height = th;
            if(cnt1 != (21 - 1)){
                tempCMRect.BoldSet(false, false, true, false);
            }else{
                tempCMRect.BoldSet(true, true, true, true);
            }
            dstArrayList.add(CMRect.newCMRect(tempCMRect));
        }
        //-----------------------------------------------------------------
        //最終行
        //-----------------------------------------------------------------
        //（被）
        //-----------------------------------------------------------------
        tx = 0;//次のカラム
        // The closing row's top is 195.3 + 5.5 = 200.8, exactly where the 21st body row ends
        // (194.5 + 6.3), so the two rows share an edge.
        ty = 195.3 + m_dbTableHeaderHeight;//次の行
        tw = m_db1RetsumeWidht;//1カラムの幅
        th = m_dbTableBodyHeight;//1行の高さ
        tempCMRect.left = tx;
        tempCMRect.top = ty;
        tempCMRect.width = tw;
        tempCMRect.height = th;
        tempCMRect.BoldSet(true, true, true, true);
        dstArrayList.add(CMRect.newCMRect(tempCMRect));
        //-----------------------------------------------------------------
        //（以下簡略化）
        //-----------------------------------------------------------------
        tx = m_db1RetsumeWidht;//次のカラム
        ty = 195.3 + m_dbTableHeaderHeight;//次の行
        tw = m_dbTableRetsumeWidth;//1カラムの幅
        th = m_dbTableBodyHeight;//1行の高さ
        tempCMRect.left = tx;
        tempCMRect.top = ty;
        tempCMRect.width = tw;
        tempCMRect.height = th;
        tempCMRect.BoldSet(true, true, true, true);
        dstArrayList.add(CMRect.newCMRect(tempCMRect));
        tx = m_db1RetsumeWidht + (m_dbTableRetsumeWidth);//次のカラム
        ty = 195.3 + m_dbTableHeaderHeight;//次の行
        tw = m_dbTableRetsumeWidth;//1カラムの幅
        th = m_dbTableBodyHeight;//1行の高さ
        tempCMRect.left = tx;
        tempCMRect.top = ty;
        tempCMRect.width = tw;
        tempCMRect.height = th;
        tempCMRect.BoldSet(true, true, true, true);
        dstArrayList.add(CMRect.newCMRect(tempCMRect));
        tx = m_db1RetsumeWidht + (m_dbTableRetsumeWidth * 2);//次のカラム
        ty = 195.3 + m_dbTableHeaderHeight;//次の行
        tw = m_dbTableRetsumeWidth;//1カラムの幅
        th = m_dbTableBodyHeight;//1行の高さ
        tempCMRect.left = tx;
        tempCMRect.top = ty;
        tempCMRect.width = tw;
        tempCMRect.height = th;
        tempCMRect.BoldSet(true, true, true, true);
        dstArrayList.add(CMRect.newCMRect(tempCMRect));
        tx = m_db1RetsumeWidht + (m_dbTableRetsumeWidth * 3);//次のカラム
        ty = 195.3 + m_dbTableHeaderHeight;//次の行
        tw = m_dbTableRetsumeWidth;//1カラムの幅
        th = m_dbTableBodyHeight;//1行の高さ
        tempCMRect.left = tx;
        tempCMRect.top = ty;
        tempCMRect.width = tw;
        tempCMRect.height = th;
        tempCMRect.BoldSet(true, true, true, true);
        dstArrayList.add(CMRect.newCMRect(tempCMRect));
        // Remark cell of the closing row, at x 140.6 with width 24.4, ending at the 165 right
        // edge.
        tx = m_db1RetsumeWidht + (m_dbTableRetsumeWidth * 4);//次のカラム
        ty = 195.3 + m_dbTableHeaderHeight;//次の行
        tw = m_dbBikouRetsuWidth;//1カラムの幅
        th = m_dbTableBodyHeight;//1行の高さ
        tempCMRect.left = tx;
        tempCMRect.top = ty;
        tempCMRect.width = tw;
        tempCMRect.height = th;
        tempCMRect.BoldSet(true, true, true, true);
        dstArrayList.add(CMRect.newCMRect(tempCMRect));
        //----------------------------------------------------
        if(srcArrayList != null){
            lng0 = dstArrayList.size();
            for(int cnt0 = 0; cnt0 < lng0; cnt0++){
                srcArrayList.add(dstArrayList.get(cnt0));
            }
        }
        return(dstArrayList);
    }
    /**
     * Builds the block below the table: 16 cells in four rows, plus a large box on the right and
     * five stacked strips. As in the other builders, it returns them and appends them to
     * srcArrayList when that is not null.
     */
    public ArrayList<CMRect>    MakeWaku3(ArrayList<CMRect> srcArrayList){//3段目
        ArrayList<CMRect>   dstArrayList = new ArrayList<>();
        //-----------------------------------------------
        //tempCMRect
        CMRect tempCMRect = new CMRect();
        double  tx;
        double  ty;
        double  tw;
        double  th;
        int         cnt0;
        //-----------------------------------------------
        //1行目
        //-----------------------------------------------
        tx = 0;
        // The block starts at 5.5 + 204.3 = 209.8, 2.7 below the closing table row, which ends at
        // 200.8 + 6.3 = 207.1. Rows follow at 209.8, 214.8 (height 19), 233.8 and 238.8, each
        // starting where the previous one ends.
        ty = m_dbTableHeaderHeight + 204.3;
        tw = 53;
        th = 5;
        tempCMRect.left = tx;
        tempCMRect.top = ty;
        tempCMRect.width = tw;
        tempCMRect.height = th;
        tempCMRect.BoldSet(true, true, true, true);
        dstArrayList.add(CMRect.newCMRect(tempCMRect));
        tx = 53;
        ty = m_dbTableHeaderHeight + 204.3;
        tw = 25;
        th = 5;
        tempCMRect.left = tx;
        tempCMRect.top = ty;
        tempCMRect.width = tw;
        tempCMRect.height = th;
        tempCMRect.BoldSet(true, true, true, true);
        dstArrayList.add(CMRect.newCMRect(tempCMRect));
        tx = 78;
        ty = m_dbTableHeaderHeight + 204.3;
        tw = 25;
        th = 5;
        tempCMRect.left = tx;
        tempCMRect.top = ty;
        tempCMRect.width = tw;
        tempCMRect.height = th;
        // This third cell uses SetSpaceMasu and sits at x 78, the same left edge as the large
        // right-hand box added later.
        tempCMRect.SetSpaceMasu();
        dstArrayList.add(CMRect.newCMRect(tempCMRect));
        //-----------------------------------------------
        //2行目
        //-----------------------------------------------
        tx = 0;
        ty = m_dbTableHeaderHeight + 209.3;
        tw = 28;
        th = 19;
        tempCMRect.left = tx;
        tempCMRect.top = ty;
        tempCMRect.width = tw;
        tempCMRect.height = th;
        // SetNonId is applied to tempCMRect before BoldSet. Whatever it changes stays on the
        // scratch object for the later cells of this method unless a later call overrides it.
        tempCMRect.SetNonId();
        tempCMRect.BoldSet(true, true, true, true);
        dstArrayList.add(CMRect.newCMRect(tempCMRect));
        tx = 28;
        ty = m_dbTableHeaderHeight + 209.3;
        tw = 25;
        th = 19;
        tempCMRect.left = tx;
        tempCMRect.top = ty;
        tempCMRect.width = tw;
        tempCMRect.height = th;
        tempCMRect.BoldSet(true, true, true, true);
        dstArrayList.add(CMRect.newCMRect(tempCMRect));
        tx = 53;
        ty = m_dbTableHeaderHeight + 209.3;
        tw = 25;
        th = 19;
        tempCMRect.left = tx;
        tempCMRect.top = ty;
        tempCMRect.width = tw;
        tempCMRect.height = th;
        tempCMRect.BoldSet(true, true, true, true);
        dstArrayList.add(CMRect.newCMRect(tempCMRect));
        //-----------------------------------------------
        //3行目
        //-----------------------------------------------
        tx = 0;
        ty = m_dbTableHeaderHeight + 228.3;
        tw = 28;
        th = 5;
        tempCMRect.left = tx;
        tempCMRect.top = ty;
        tempCMRect.width = tw;
        tempCMRect.height = th;
        tempCMRect.BoldSet(true, true, true, false);
        dstArrayList.add(CMRect.newCMRect(tempCMRect));
        tx = 28;
        ty = m_dbTableHeaderHeight + 228.3;
        tw = 50;
        th = 5;
        tempCMRect.left = tx;
        tempCMRect.top = ty;
        tempCMRect.width = tw;
        tempCMRect.height = th;
        tempCMRect.BoldSet(true, true, true, false);
        dstArrayList.add(CMRect.newCMRect(tempCMRect));
        //-----------------------------------------------
        //4行目
        //-----------------------------------------------
        tx = 0;
        ty = m_dbTableHeaderHeight + 233.3;
        tw = 28;
        th = 5;
        tempCMRect.left = tx;
        tempCMRect.top = ty;
        tempCMRect.width = tw;
        tempCMRect.height = th;
        tempCMRect.BoldSet(true, false, true, true);
        dstArrayList.add(CMRect.newCMRect(tempCMRect));
        tx = 28;
        ty = m_dbTableHeaderHeight + 233.3;
        tw = 50;
        th = 5;
        tempCMRect.left = tx;
        tempCMRect.top = ty;
        tempCMRect.width = tw;
        tempCMRect.height = th;
        tempCMRect.BoldSet(true, false, true, true);
        dstArrayList.add(CMRect.newCMRect(tempCMRect));
        //-----------------------------------------------
        //右側の大枠（1行目から4行目）
        //-----------------------------------------------
        tx = 78;
        ty = m_dbTableHeaderHeight + 204.3;
        tw = 87;
        th = 34;
        tempCMRect.left = tx;
        tempCMRect.top = ty;
        tempCMRect.width = tw;
        tempCMRect.height = th;
        tempCMRect.BoldSet(true, true, true, true);
        dstArrayList.add(CMRect.newCMRect(tempCMRect));
        //-----------------------------------------------
        //2行目左列の小枠
        //-----------------------------------------------
        tx = 0;
        // Five strips of height 3.8 stack inside row 2's 28 × 19 left cell, since 5 × 3.8 = 19.
        // Only top and height change between strips, so left 0 and width 28 carry over. The top
        // strip (209.3) is added last, after the lower four.
        ty = m_dbTableHeaderHeight + 213.1;
        tw = 28;
        th = 3.8;
        tempCMRect.left = tx;
        tempCMRect.top = ty;
        tempCMRect.width = tw;
        tempCMRect.height = th;
        tempCMRect.SetSpaceMasu();
        dstArrayList.add(CMRect.newCMRect(tempCMRect));
        ty = m_dbTableHeaderHeight + 216.9;
        th = 3.8;
        tempCMRect.top = ty;
        tempCMRect.height = th;
        tempCMRect.SetSpaceMasu();
        dstArrayList.add(CMRect.newCMRect(tempCMRect));
        ty = m_dbTableHeaderHeight + 220.7;
        th = 3.8;
        tempCMRect.top = ty;
        tempCMRect.height = th;
        tempCMRect.SetSpaceMasu();
        dstArrayList.add(CMRect.newCMRect(tempCMRect));
        ty = m_dbTableHeaderHeight + 224.5;
        th = 3.8;
        tempCMRect.top = ty;
        tempCMRect.height = th;
        tempCMRect.SetSpaceMasu();
        dstArrayList.add(CMRect.newCMRect(tempCMRect));
        ty = m_dbTableHeaderHeight + 209.3;
        th = 3.8;
        tempCMRect.top = ty;
        tempCMRect.height = th;
        tempCMRect.SetSpaceMasu();
        dstArrayList.add(CMRect.newCMRect(tempCMRect));
        //----------------------------------------------------
        if(srcArrayList != null){
            int lng0 = dstArrayList.size();
            for(cnt0 = 0; cnt0 < lng0; cnt0++){
                srcArrayList.add(dstArrayList.get(cnt0));
            }
        }
        //----------------------------------------------------
        return(dstArrayList);
    }
}
