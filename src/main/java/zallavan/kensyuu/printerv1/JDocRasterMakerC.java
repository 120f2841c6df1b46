/*
 * Builds the ruled layout of a printed form as a list of CMRect cells and strokes it onto an
 * Android Canvas. DrawWakuMain collects the cells of three tables, in order, into one shared list
 * by calling MakeWaku1, MakeWaku2 and MakeWaku3. It then hands that list to DrawWakuSub, which
 * scales each cell from layout units to pixels and draws its four edges and any text. Each
 * MakeWaku method fills one scratch CMRect and adds a CMRect.newCMRect of it for every cell. It
 * returns its own cells and also appends them to the caller's list when one is given.
 */
package zallavan.kensyuu.printerv1;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.ArrayList;

/**
 * Form variant whose table geometry is fixed in code; only table two's column widths and row
 * heights are held in fields.
 */
public class JDocRasterMakerC extends JDocRasterMaker  {

    /**
     * Pixel offsets added to every scaled x and y in DrawWakuSub. They are static, so every
     * instance shares them.
     */
    static int m_LeftYohaku = 200;
    static int m_TopYohaku = 100;

    // 表１列の幅
    private double m_db1RetsumeWidht = 28.0;

    // 表２列の幅
    private double m_dbTableRetsumeWidth = 24.4;

    // 表２見出し行の高さ
    private double m_dbTableHeaderHeight = 5.5;

    // 表２本体行の高さ
    private double m_dbTableBodyHeight = 6.3;

    /**
     * Copies the margins into CMRect's static fields so CMRect and DrawWakuSub offset by the same
     * amounts. Because those fields are static, the last instance constructed sets them for all
     * CMRect objects.
     */
    public JDocRasterMakerC() {
        CMRect.m_LeftYohaku = m_LeftYohaku;
        CMRect.m_TopYohaku = m_TopYohaku;
    }

    ////////////////////////////////////////////////////////////////////////
    // メイン枠線の描画
    @Override
    @SuppressWarnings("Duplicates")
    public void DrawWakuMain(Canvas cv) {

        // One list gathers all three tables, and its order is the drawing order, so cells added
        // later are stroked over earlier ones.
        ArrayList<CMRect> ar1 = new ArrayList<CMRect>();
        // 表１
        MakeWaku1(ar1);
        // 表２
        MakeWaku2(ar1);
        // 表３
        MakeWaku3(ar1);

        // 枠の描画
        DrawWakuSub(cv, ar1);
    }
    ////////////////////////////////////////////////////////////////////////
    // 枠の描画
    @SuppressWarnings("Duplicates")
    public void DrawWakuSub(Canvas cv, ArrayList<CMRect> rectAr1) {

        // kosuu is reused below as the number of cells to draw.
        int kosuu = 0;
        // Thin 1-pixel pen, used for edges whose code is 1.
        Paint penS = new Paint();
        penS.setStyle(Paint.Style.STROKE);
        penS.setColor(m_ColorSafe);
        penS.setAntiAlias(false);
        penS.setStrokeWidth(1f);

        // Thick 3-pixel pen, used for edges whose code is 2; same colour as the thin pen.
        Paint penT = new Paint();
        penT.setStyle(Paint.Style.STROKE);
        penT.setColor(m_ColorSafe);
        penT.setAntiAlias(false);
        penT.setStrokeWidth(3f);

        // Text paint: anti-aliased with text size 30, unlike the line pens, which draw with
        // anti-aliasing off.
        Paint paintCell = new Paint();
        paintCell.setStrokeWidth(0.3f);
        paintCell.setColor(m_ColorSafe);
        paintCell.setAntiAlias(true);
        paintCell.setTextSize(30);
        paintCell.setTypeface(Typeface.DEFAULT);

        float leftX;
        float leftTopY;
        float rightX;
        float rightBottomY;

        // 枠の描画
        Paint penT2;
        Paint penS2;
        // An empty list draws nothing; each cell is handled independently in list order.
        kosuu = rectAr1.size();
        for (int ii = 0; ii < kosuu; ii++) {

            // The working pens just point at the two shared Paints on each pass; no cell changes
            // them.
            penS2 = penS;
            penT2 = penT;

            // Layout units are multiplied by 10, then the margins are added. For example, left 40,
            // top 4, width 72, height 10 maps to x 600 to 1320 and y 140 to 240 pixels.
            leftX = (float)(rectAr1.get(ii).left*10.0) + m_LeftYohaku;
            leftTopY = (float)(rectAr1.get(ii).top*10.0) + m_TopYohaku;
            rightX = ((float)((rectAr1.get(ii).left + rectAr1.get(ii).width)*10.0)) + m_LeftYohaku;
            rightBottomY = ((float)((rectAr1.get(ii).top + rectAr1.get(ii).height)*10.0)) + m_TopYohaku;

            // Each edge code selects a pen: 1 draws thin, 2 draws thick, and any other value, such
            // as 0, skips that edge. Edges are walked clockwise from the top-left corner.
            // Neighbouring cells that share an edge both stroke it, so a thick stroke from either
            // side covers a thin one of the same colour.
            if(rectAr1.get(ii).penH_Top == 1) {
                cv.drawLine(leftX, leftTopY, rightX, leftTopY, penS2);
            } else if(rectAr1.get(ii).penH_Top == 2) {
                cv.drawLine(leftX, leftTopY, rightX, leftTopY, penT2);
            }

            if(rectAr1.get(ii).penH_Right == 1) {
                cv.drawLine(rightX, leftTopY, rightX, rightBottomY, penS2);
            } else if(rectAr1.get(ii).penH_Right == 2) {
                cv.drawLine(rightX, leftTopY, rightX, rightBottomY, penT2);
            }

            if(rectAr1.get(ii).penH_Bottlom == 1) {
                cv.drawLine(rightX, rightBottomY, leftX, rightBottomY, penS2);
            } else if(rectAr1.get(ii).penH_Bottlom == 2) {
                cv.drawLine(rightX, rightBottomY, leftX, rightBottomY, penT2);
            }

            if(rectAr1.get(ii).penH_Left == 1) {
                cv.drawLine(leftX, rightBottomY, leftX, leftTopY, penS2);
            } else if(rectAr1.get(ii).penH_Left == 2) {
                cv.drawLine(leftX, rightBottomY, leftX, leftTopY, penT2);
            }

            // Text is drawn only when the cell has a non-null, non-empty string; placement inside
            // the cell is left to CMRect.DrawText.
            if(rectAr1.get(ii).text != null && rectAr1.get(ii).text.compareTo("") != 0) {
                rectAr1.get(ii).DrawText(cv ,rectAr1.get(ii).text ,paintCell ,0);
            }

            // デバッグ表示用
            if(m_tagNameCellPrintDebugmode == true) {
                // In debug mode the tag name is drawn too, with the same paint and offset, so it
                // can overlap the cell's own text.
                rectAr1.get(ii).DrawText(cv ,rectAr1.get(ii).tagName ,paintCell ,0);
            }
        }
    }
    ////////////////////////////////////////////////////////////////////////
    // 枠を作成関数
    public ArrayList<CMRect> MakeWaku1(ArrayList<CMRect> ret) {

        ArrayList<CMRect> retSub = null;
        CMRect rect = null;
        int kosuu = 0;
        // retSub holds only this table's cells, whatever the caller passes in.
        retSub = new ArrayList<CMRect>();

        // 表１の枠
        {
            // rect is a single scratch object reused for every cell. Each cell is added as
            // CMRect.newCMRect(rect), and any field not reassigned before that call keeps the
            // previous cell's value.
            rect = new CMRect();
            rect.left = 40;
            rect.top = 4;
            rect.width = 72;
            rect.height = 10;
            rect.SetSpaceMasu();
            retSub.add(CMRect.newCMRect(rect));
            // A 2×2 block of cells: columns 85–110 and 113–149, rows starting at 15.5 and 20.5,
            // each row 5 high.
            rect.left = 85;
            rect.top = 15.5;
            rect.width = 25;
            rect.height = 5;
            rect.SetSpaceMasu();
            retSub.add(CMRect.newCMRect(rect));
            rect.left = 113;
            rect.top = 15.5;
            rect.width = 36;
            rect.height = 5;
            rect.SetSpaceMasu();
            retSub.add(CMRect.newCMRect(rect));
            rect.left = 85;
            rect.top = 20.5;
            rect.width = 25;
            rect.height = 5;
            rect.SetSpaceMasu();
            retSub.add(CMRect.newCMRect(rect));
            rect.left = 113;
            rect.top = 20.5;
            rect.width = 36;
            rect.height = 5;
            rect.SetSpaceMasu();
            retSub.add(CMRect.newCMRect(rect));

            // 下線のみの行
            rect.left = 0;
            // Four underline-only rows start at 26 and step by 5.5 (26, 31.5, 37, 42.5). Each row
            // is split at 30 into a 30-wide and a 120-wide cell, so it spans 0 to 150. All four
            // edge codes are set explicitly because the scratch rect still holds whatever
            // SetSpaceMasu left on it; only the bottom edge gets the thick code 2.
            rect.top = 26;
            rect.width = 30;
            rect.height = 5.5;
            rect.penH_Top = 0;
            rect.penH_Left = 0;
            rect.penH_Right = 0;
            rect.penH_Bottlom = 2;
            retSub.add(CMRect.newCMRect(rect));
            rect.left = 30;
            rect.top = 26;
            rect.width = 120;
            rect.height = 5.5;
            rect.penH_Top = 0;
            rect.penH_Left = 0;
            rect.penH_Right = 0;
            rect.penH_Bottlom = 2;
            retSub.add(CMRect.newCMRect(rect));

            rect.left = 0;
            rect.top = 31.5;
            rect.width = 30;
            rect.height = 5.5;
            rect.penH_Top = 0;
            rect.penH_Left = 0;
            rect.penH_Right = 0;
            rect.penH_Bottlom = 2;
            retSub.add(CMRect.newCMRect(rect));
            rect.left = 30;
            rect.top = 31.5;
            rect.width = 120;
            rect.height = 5.5;
            rect.penH_Top = 0;
            rect.penH_Left = 0;
            rect.penH_Right = 0;
            rect.penH_Bottlom = 2;
            retSub.add(CMRect.newCMRect(rect));

            rect.left = 0;
            rect.top = 37;
            rect.width = 30;
            rect.height = 5.5;
            rect.penH_Top = 0;
            rect.penH_Left = 0;
            rect.penH_Right = 0;
            rect.penH_Bottlom = 2;
            retSub.add(CMRect.newCMRect(rect));
            rect.left = 30;
            rect.top = 37;
            rect.width = 120;
            rect.height = 5.5;
            rect.penH_Top = 0;
            rect.penH_Left = 0;
            rect.penH_Right = 0;
            rect.penH_Bottlom = 2;
            retSub.add(CMRect.newCMRect(rect));

            rect.left = 0;
            rect.top = 42.5;
            rect.width = 30;
            rect.height = 5.5;
            rect.penH_Top = 0;
            rect.penH_Left = 0;
            rect.penH_Right = 0;
            rect.penH_Bottlom = 2;
            retSub.add(CMRect.newCMRect(rect));
            rect.left = 30;
            rect.top = 42.5;
            rect.width = 120;
            rect.height = 5.5;
            rect.penH_Top = 0;
            rect.penH_Left = 0;
            rect.penH_Right = 0;
            rect.penH_Bottlom = 2;
            retSub.add(CMRect.newCMRect(rect));
        }

        // 追加する
        {
            // Appends to the caller's list only when one is given; with null the cells are only
            // returned.
            if (ret != null) {
                kosuu = retSub.size();
                for (int i = 0; i < kosuu; i++) {
                    ret.add(retSub.get(i));
                }
            }
        }

        // The returned list holds this table's cells alone, never the cells of earlier tables.
        return retSub;
    }
    ////////////////////////////////////////////////////////////////////////
    // 枠を作成関数
    public ArrayList<CMRect> MakeWaku2(ArrayList<CMRect> ret) {

        ArrayList<CMRect> retSub = null;
        CMRect rect = null;
        int kosuu = 0;
        // A fresh scratch CMRect is created below, so nothing carries over from table one.
        retSub = new ArrayList<CMRect>();

        // 表２の枠
        {

            // 見出し行
            rect = new CMRect();
            // The header block is two rows of 5.5 from top 52, so body rows start at 63. This
            // first cell covers the whole 11-high first column and takes all four bold flags. The
            // two cells that follow split it into its two header rows and, with no BoldSet of
            // their own, keep those same flags.
            rect.left = 0;
            rect.top = 52.0;
            rect.width = m_db1RetsumeWidht;
            rect.height = m_dbTableHeaderHeight*2.0;
            rect.BoldSet(true ,true ,true ,true);
            retSub.add(CMRect.newCMRect(rect));

            rect.left = 0;
            rect.top = 52.0;
            rect.width = m_db1RetsumeWidht;
            rect.height = m_dbTableHeaderHeight;
            retSub.add(CMRect.newCMRect(rect));
            rect.left = 0;
            rect.top = 57.5;
            rect.width = m_db1RetsumeWidht;
            rect.height = m_dbTableHeaderHeight;
            retSub.add(CMRect.newCMRect(rect));

            rect.left = m_db1RetsumeWidht;
            rect.top = 52.0;
            rect.width = m_dbTableRetsumeWidth*2.0;
            rect.height = m_dbTableHeaderHeight;
            rect.BoldSet(true ,true ,false ,false);
            retSub.add(CMRect.newCMRect(rect));

            rect.left = m_db1RetsumeWidht + m_dbTableRetsumeWidth*2.0;
            rect.top = 52.0;
            rect.width = m_dbTableRetsumeWidth*2.0;
            rect.height = m_dbTableHeaderHeight;
            rect.BoldSet(false ,true ,false ,false);
            retSub.add(CMRect.newCMRect(rect));

            rect.left = m_db1RetsumeWidht + m_dbTableRetsumeWidth*4.0;
            rect.top = 52.0;
            rect.width = m_dbTableRetsumeWidth;
            rect.height = m_dbTableHeaderHeight*2.0;
            rect.BoldSet(false ,true ,true ,true);
            retSub.add(CMRect.newCMRect(rect));

            // The second header row places one 5.5-high cell under each of the first four narrow
            // columns, below the two merged cells.
            rect.left = m_db1RetsumeWidht ;
            rect.top = 52.0 + m_dbTableHeaderHeight;
            rect.width = m_dbTableRetsumeWidth;
            rect.height = m_dbTableHeaderHeight;
            rect.BoldSet(true ,false ,false ,true);
            retSub.add(CMRect.newCMRect(rect));
            rect.left = m_db1RetsumeWidht + m_dbTableRetsumeWidth;
            rect.top = 52.0 + m_dbTableHeaderHeight;
            rect.width = m_dbTableRetsumeWidth;
            rect.height = m_dbTableHeaderHeight;
            rect.BoldSet(false ,false ,false ,true);
            retSub.add(CMRect.newCMRect(rect));
            rect.left = m_db1RetsumeWidht + m_dbTableRetsumeWidth*2.0;
            rect.top = 52.0 + m_dbTableHeaderHeight;
            rect.width = m_dbTableRetsumeWidth;
            rect.height = m_dbTableHeaderHeight;
            rect.BoldSet(false ,false ,false ,true);
            retSub.add(CMRect.newCMRect(rect));
            rect.left = m_db1RetsumeWidht + m_dbTableRetsumeWidth*3.0;
            rect.top = 52.0 + m_dbTableHeaderHeight;
            rect.width = m_dbTableRetsumeWidth;
            rect.height = m_dbTableHeaderHeight;
            rect.BoldSet(false ,false ,false ,true);
            retSub.add(CMRect.newCMRect(rect));

            // 本体行(20行)
            for (int ii = 0; ii < 20; ii++) {

                // Body row ii sits at 52 + 11 + 6.3 × ii, so row 0 starts at 63 and row 19 at
                // 182.7.
                rect.left = 0;
                rect.top = 52.0 + m_dbTableHeaderHeight*2.0 +m_dbTableBodyHeight*ii;
                rect.width = m_db1RetsumeWidht;
                rect.height = m_dbTableBodyHeight;
                rect.BoldSet(true ,false ,true ,false);
                retSub.add(CMRect.newCMRect(rect));

                // The next four cells call no BoldSet, so they keep the flags given to the
                // first-column cell just above. Only the last column sets its own flags, and the
                // next pass resets them at the first column.
                rect.left = m_db1RetsumeWidht ;
                rect.top = 52.0 + m_dbTableHeaderHeight*2.0 +m_dbTableBodyHeight*ii;
                rect.width = m_dbTableRetsumeWidth;
                rect.height = m_dbTableBodyHeight;
                retSub.add(CMRect.newCMRect(rect));
                rect.left = m_db1RetsumeWidht + m_dbTableRetsumeWidth;
                rect.top = 52.0 + m_dbTableHeaderHeight*2.0 +m_dbTableBodyHeight*ii;
                rect.width = m_dbTableRetsumeWidth;
                rect.height = m_dbTableBodyHeight;
                retSub.add(CMRect.newCMRect(rect));
                rect.left = m_db1RetsumeWidht + m_dbTableRetsumeWidth*2.0;
                rect.top = 52.0 + m_dbTableHeaderHeight*2.0 +m_dbTableBodyHeight*ii;
                rect.width = m_dbTableRetsumeWidth;
                rect.height = m_dbTableBodyHeight;
                retSub.add(CMRect.newCMRect(rect));
                rect.left = m_db1RetsumeWidht + m_dbTableRetsumeWidth*3.0;
                rect.top = 52.0 + m_dbTableHeaderHeight*2.0 +m_dbTableBodyHeight*ii;
                rect.width = m_dbTableRetsumeWidth;
                rect.height = m_dbTableBodyHeight;
                retSub.add(CMRect.newCMRect(rect));
                rect.left = m_db1RetsumeWidht + m_dbTableRetsumeWidth*4.0;
                rect.top = 52.0 + m_dbTableHeaderHeight*2.0 +m_dbTableBodyHeight*ii;
                rect.width = m_dbTableRetsumeWidth;
                rect.height = m_dbTableBodyHeight;
                rect.BoldSet(false ,false ,true ,false);
                retSub.add(CMRect.newCMRect(rect));
            }

            // 最下行

            rect.left = 0;
            // The closing row takes index 20: its top is 63 + 126 = 189 and it ends at 195.3, just
            // above table three at 198.
            rect.top = 52.0 + m_dbTableHeaderHeight*2.0 +m_dbTableBodyHeight*20.0;
            rect.width = m_db1RetsumeWidht;
            rect.height = m_dbTableBodyHeight;
            rect.BoldSet(true ,true ,true ,true);
            retSub.add(CMRect.newCMRect(rect));

            // Every cell in this row sets its own flags, so none inherits the body rows' settings.
            rect.left = m_db1RetsumeWidht ;
            rect.top = 52.0 + m_dbTableHeaderHeight*2.0 +m_dbTableBodyHeight*20.0;
            rect.width = m_dbTableRetsumeWidth;
            rect.height = m_dbTableBodyHeight;
            rect.BoldSet(false ,true ,false ,true);
            retSub.add(CMRect.newCMRect(rect));
            rect.left = m_db1RetsumeWidht + m_dbTableRetsumeWidth;
            rect.top = 52.0 + m_dbTableHeaderHeight*2.0 +m_dbTableBodyHeight*20.0;
            rect.width = m_dbTableRetsumeWidth;
            rect.height = m_dbTableBodyHeight;
            rect.BoldSet(false ,true ,false ,true);
            retSub.add(CMRect.newCMRect(rect));
            rect.left = m_db1RetsumeWidht + m_dbTableRetsumeWidth*2.0;
            rect.top = 52.0 + m_dbTableHeaderHeight*2.0 +m_dbTableBodyHeight*20.0;
            rect.width = m_dbTableRetsumeWidth;
            rect.height = m_dbTableBodyHeight;
            rect.BoldSet(false ,true ,false ,true);
            retSub.add(CMRect.newCMRect(rect));
            rect.left = m_db1RetsumeWidht + m_dbTableRetsumeWidth*3.0;
            rect.top = 52.0 + m_dbTableHeaderHeight*2.0 +m_dbTableBodyHeight*20.0;
            rect.width = m_dbTableRetsumeWidth;
            rect.height = m_dbTableBodyHeight;
            rect.BoldSet(false ,true ,false ,true);
            retSub.add(CMRect.newCMRect(rect));
            rect.left = m_db1RetsumeWidht + m_dbTableRetsumeWidth*4.0;
            rect.top = 52.0 + m_dbTableHeaderHeight*2.0 +m_dbTableBodyHeight*20.0;
            rect.width = m_dbTableRetsumeWidth;
            rect.height = m_dbTableBodyHeight;
            rect.BoldSet(false ,true ,true ,true);
            retSub.add(CMRect.newCMRect(rect));
        }

        // 追加する
        {
            // Same rule as table one: cells are appended only when a list is passed.
            if (ret != null) {
                kosuu = retSub.size();
                for (int i = 0; i < kosuu; i++) {
                    ret.add(retSub.get(i));
                }
            }
        }

        return retSub;
    }
    ////////////////////////////////////////////////////////////////////////
    // 枠を作成関数
    public ArrayList<CMRect> MakeWaku3(ArrayList<CMRect> ret) {

        ArrayList<CMRect> retSub = null;
        CMRect rect = null;
        int kosuu = 0;
        retSub = new ArrayList<CMRect>();

        // 表３の枠
        double top12 = 198.0;
        {
            // Table three starts at 198, 2.7 below table two's closing row. The top strip holds
            // 0–53 and 53–78 at height 5, then a 25-wide cell at 78 set up by SetSpaceMasu.
            rect = new CMRect();
            rect.left = 0;
            rect.top = top12;
            rect.width = 53;
            rect.height = 5;
            rect.BoldSet(true,true,true,true);
            retSub.add(CMRect.newCMRect(rect));

            rect.left = 53;
            rect.top = top12;
            rect.width = 25;
            rect.height = 5;
            rect.BoldSet(true,true,true,true);
            retSub.add(CMRect.newCMRect(rect));

            rect.left = 53 + 25;
            rect.top = top12;
            rect.width = 25;
            rect.height = 5;
            rect.SetSpaceMasu();
            retSub.add(CMRect.newCMRect(rect));

            // The middle band runs from 203 to 222 and is split at 28 and 53. SetNonId is applied
            // to its first cell before the flags are set, and that state stays on the scratch rect
            // for the following cells.
            rect.left = 0;
            rect.top = top12 + 5;
            rect.width = 28;
            rect.height = 19;
            rect.SetNonId();
            rect.BoldSet(true,true,true,true);
            retSub.add(CMRect.newCMRect(rect));

            rect.left = 28;
            rect.top = top12 + 5;
            rect.width = 25;
            rect.height = 19;
            rect.BoldSet(true,true,true,true);
            retSub.add(CMRect.newCMRect(rect));

            rect.left = 53;
            rect.top = top12 + 5;
            rect.width = 25;
            rect.height = 19;
            rect.BoldSet(true,true,true,true);
            retSub.add(CMRect.newCMRect(rect));


            // Two 5-high rows at 222 and 227, each split at 28 and running to 78.
            rect.left = 0;
            rect.top = top12 + 5 + 19;
            rect.width = 28;
            rect.height = 5;
            rect.BoldSet(true,true,true,false);
            retSub.add(CMRect.newCMRect(rect));

            rect.left = 28;
            rect.top = top12 + 5 + 19;
            rect.width = 50;
            rect.height = 5;
            rect.BoldSet(true,true,true,false);
            retSub.add(CMRect.newCMRect(rect));

            rect.left = 0;
            rect.top = top12 + 5 + 19 + 5;
            rect.width = 28;
            rect.height = 5;
            rect.BoldSet(true,false,true,true);
            retSub.add(CMRect.newCMRect(rect));

            rect.left = 28;
            rect.top = top12 + 5 + 19 + 5;
            rect.width = 50;
            rect.height = 5;
            rect.BoldSet(true,false,true,true);
            retSub.add(CMRect.newCMRect(rect));

            // The right block spans x 78 to 150 and y 198 to 232, the full left-side height (5 +
            // 19 + 5 + 5 = 34). It overlaps the 25-wide cell added at the same top.
            rect.left = 53 + 25;
            rect.top = top12;
            rect.width = 72;
            rect.height = 34;
            rect.BoldSet(true,true,true,true);
            retSub.add(CMRect.newCMRect(rect));



            // 左枠内の小枠(高さ3.8)
            rect.left = 0;
            // Five 3.8-high boxes stack inside the 19-high first middle cell, at 203, 206.8,
            // 210.6, 214.4 and 218.2, ending at 222 (5 × 3.8 = 19). The box at 203 is added last,
            // after the other four.
            rect.top = 206.8;
            rect.width = 28;
            rect.height = 3.8;
            rect.SetSpaceMasu();
            retSub.add(CMRect.newCMRect(rect));

            rect.left = 0;
            rect.top = 210.6;
            rect.width = 28;
            rect.height = 3.8;
            rect.SetSpaceMasu();
            retSub.add(CMRect.newCMRect(rect));

            rect.left = 0;
            rect.top = 214.4;
            rect.width = 28;
            rect.height = 3.8;
            rect.SetSpaceMasu();
            retSub.add(CMRect.newCMRect(rect));

            rect.left = 0;
            rect.top = 218.2;
            rect.width = 28;
            rect.height = 3.8;
            rect.SetSpaceMasu();
            retSub.add(CMRect.newCMRect(rect));

            rect.left = 0;
            rect.top = top12 + 5;
            rect.width = 28;
            rect.height = 3.8;
            rect.SetSpaceMasu();
            retSub.add(CMRect.newCMRect(rect));



        }

        // 追加する
        {
            // Cells are appended only when the caller passes a list; otherwise they are only
            // returned.
            if (ret != null) {
                kosuu = retSub.size();
                for (int i = 0; i < kosuu; i++) {
                    ret.add(retSub.get(i));
                }
            }
        }

        return retSub;
    }

}
