/*
 * Splits a raster into overlapping rectangular tiles and merges the circles (x, y, radius) found
 * in each tile into one list, removing duplicates and outliers along the way. SetBunkatsu builds
 * the tiles from the raster size and the largest radius, so those three fields must be set before
 * it is called. TyouhukuCheckAdviser pairs circles from different tiles that cover each other's
 * centres, and TyohukuDeleteMode1 sets deleteflag on the smaller circle of each pair.
 * outCircleKeikyuuGassan then rebuilds the merged list from the unflagged circles, and the OutAll
 * deleters prune that list by image bounds, by size and by containment, logging each removal.
 * DrawBunkatsuDispLine draws the tiles and their overlap lines on a bitmap for debugging.
 */
package norririo.maruta.deepleaning;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;

import be.solvifen.base.jbaseCanvasLine;

import java.util.ArrayList;

import norririo.maruta.JTerminalEnviron;
import norririo.maruta.base.AppData;
import norririo.maruta.base.primitiv.JDCircleKeikyuu;
import norririo.maruta.gaishuu.woodar.Cam.base.jbase;

/**
 * Holds the raster size, the largest expected radius, the tile list and the merged circle list;
 * all of its methods share this state.
 */
public class OffsetRasterControl {
    /**
     * Raster width in pixels; while it is 0, SetBunkatsu builds no tiles.
     */
    int m_rasterWidth = 0;
    int m_rasterHeight = 0;
    /**
     * -1 means unset, and SetBunkatsu returns before building tiles.
     */
    double m_MaxMarutaR = -1; //最大マルタ円半径格納・最初に必ずセットしないと利用不可

    /**
     * Tiles in row-major order; TyohukuDeleteMode1 looks circles up by position in this list, so a
     * circle's m_rasterIndex must equal its tile's index here.
     */
    ArrayList<OffsetRaster> m_RasterProccessings = new ArrayList<OffsetRaster>();//分割データ


    //デバッグ用出力に利用
    public boolean DrawBunkatsuDispLine(Bitmap param_canvas_bmp)
    {
        // Any Throwable is logged through AppData.SCH2 and turned into a false return; true means
        // every tile was drawn.
        try {
            Canvas canvas = new Canvas(param_canvas_bmp);
            int impeded_Count = this.m_RasterProccessings.size();

            Paint mainpaint = new Paint();
            mainpaint.setStrokeWidth(3);
            mainpaint.setAntiAlias(true);
            mainpaint.setStyle(Paint.Style.STROKE);
            mainpaint.setAlpha(128);
            //テキストデータ用
            Paint textpaint = new Paint(mainpaint);
            int size = (int) JTerminalEnviron.GetResolutionRatioKantan(19);
            textpaint.setTextSize(size);

            // Nine-colour palette; the index comes from jbase.AutoLoop(x, 9), which is given the
            // same count of nine.
            int[] m_color = new int[]{
                    Color.rgb(255, 255, 255),
                    Color.rgb(255, 128, 128),
                    Color.rgb(255, 255, 128),
                    Color.rgb(128, 255, 128),
                    Color.rgb(128, 255, 255),
                    Color.rgb(0, 128, 255),
                    Color.rgb(255, 128, 192),
                    Color.rgb(0, 128, 128),
                    Color.rgb(255, 0, 128)};

            for(int x=0;x<impeded_Count;x++) {
                mainpaint.setColor(m_color[(int) jbase.AutoLoop(x, 9)]);
                // setColor replaces the whole ARGB value, and Color.rgb is fully opaque, so the
                // half alpha has to be applied again after each colour change.
                mainpaint.setAlpha(128);
                textpaint.setColor(m_color[(int) jbase.AutoLoop(x, 9)]);
                // The dashed copy is made after the colour is set so that it takes this tile's
                // colour.
                Paint dashedPaint = new Paint(mainpaint);
                dashedPaint.setPathEffect(new DashPathEffect(new float[]{8, 10}, 0));
                // One legend line per tile, 40 px apart; tile 2, for example, is drawn at y = 112.
                canvas.drawText(String.format("Color: %d", x), 100, x * 40 + 32, textpaint);

                // Inset of the dashed lines from the tile edge; SetBunkatsu stores the ratio as
                // yohakuShiroRitu / 3, so with radius 50 and yohakuShiroRitu 0.3 this gives 50 * 2
                // * 0.1 = 10 px, inside the 15 px overlap that SetBunkatsu adds.
                int shiroplusX = (int) (this.m_RasterProccessings.get(x).m_max_marutaR * 2.0 * this.m_RasterProccessings.get(x).m_LR_yohakuShiroRitu);
                int shiroplusY = (int) (this.m_RasterProccessings.get(x).m_max_marutaR * 2.0 * this.m_RasterProccessings.get(x).m_TB_yohakuShiroRitu);

                //分割枠
                int m_offsetx = this.m_RasterProccessings.get(x).m_offsetx;
                int m_offsety = this.m_RasterProccessings.get(x).m_offsety;
                // The right and bottom edges use width - 1 and height - 1, so they are the last
                // pixel inside the tile.
                Rect rect = new Rect(m_offsetx, m_offsety, m_offsetx + this.m_RasterProccessings.get(x).m_width - 1, m_offsety + this.m_RasterProccessings.get(x).m_height - 1);
                jbaseCanvasLine.AutoHatching(canvas, rect, mainpaint.getColor(), x, 20 * (x % 5));
                canvas.drawRect(rect, mainpaint);
                // Only edges that border another tile get a dashed line, shifted inward by the
                // inset.
                if (this.m_RasterProccessings.get(x).m_kyokai_left) {
                    int xfrom1 = m_offsetx;
                    int yfrom1 = m_offsety;
                    int xto1 = xfrom1;
                    int yto1 = yfrom1 + this.m_RasterProccessings.get(x).m_height - 1;
                    xfrom1 += shiroplusX;
                    xto1 += shiroplusX;

                    canvas.drawLine(xfrom1, yfrom1, xto1, yto1, dashedPaint);
                }
                if (this.m_RasterProccessings.get(x).m_kyokai_right) {
                    // On the right edge the inset is subtracted, which moves the line left into
                    // the tile.
                    int xfrom1 = m_offsetx + this.m_RasterProccessings.get(x).m_width - 1;
                    int yfrom1 = m_offsety;
                    int xto1 = xfrom1;
                    int yto1 = m_offsety + this.m_RasterProccessings.get(x).m_height - 1;
                    xfrom1 -= shiroplusX;
                    xto1 -= shiroplusX;

                    canvas.drawLine(xfrom1, yfrom1, xto1, yto1, dashedPaint);

                }
                if (this.m_RasterProccessings.get(x).m_kyokai_top) {
                    int xfrom1 = m_offsetx;
                    int yfrom1 = m_offsety;
                    int xto1 = m_offsetx + this.m_RasterProccessings.get(x).m_width - 1;
                    int yto1 = yfrom1;
                    yfrom1 += shiroplusY;
                    yto1 += shiroplusY;

                    canvas.drawLine(xfrom1, yfrom1, xto1, yto1, dashedPaint);
                }
                // The bottom line is moved up by the vertical inset, mirroring the top edge.
                if (this.m_RasterProccessings.get(x).m_kyokai_bottom) {
                    int xfrom1 = m_offsetx;
                    int yfrom1 = m_offsety + this.m_RasterProccessings.get(x).m_height - 1;
                    int xto1 = m_offsetx + this.m_RasterProccessings.get(x).m_width - 1;
                    int yto1 = yfrom1;
                    yfrom1 -= shiroplusY;
                    yto1 -= shiroplusY;

                    canvas.drawLine(xfrom1, yfrom1, xto1, yto1, dashedPaint);

                }
            }

            return true;
        }
        catch (Throwable ex)
        {
            AppData.SCH2(ex.toString());
            return false;
        }
    }



    /**
     * Merged circles from all tiles; outCircleKeikyuuGassan adds the tiles' own objects, so
     * setting a flag through this list also changes the circle in its tile.
     */
    ArrayList<OffsetRaster.NinsikiCircleKeikyuu> m_outCircleKeikyuuAll = new ArrayList<OffsetRaster.NinsikiCircleKeikyuu>();

    public ArrayList<JDCircleKeikyuu> GetAllData_JDCircleKeikyuuArray()
    {
        // Copies only x, y and radius into new JDCircleKeikyuu objects; an empty merged list gives
        // an empty result.
        ArrayList<JDCircleKeikyuu> ret = new ArrayList<JDCircleKeikyuu>();
        int pointCnt = this.m_outCircleKeikyuuAll.size();
        for(int c=0;c<pointCnt;c++)
        {
            JDCircleKeikyuu add = new JDCircleKeikyuu();
            add.x = this.m_outCircleKeikyuuAll.get(c).x;
            add.y = this.m_outCircleKeikyuuAll.get(c).y;
            add.radius = this.m_outCircleKeikyuuAll.get(c).radius;
            ret.add(add);
        }
        return ret;
    }

    //左・上・右・下を検査し、マイナスや画像オーバーしているマルタを削除する
    public int OutAll4summiHaziDeleter(ArrayList<String> outDeleteLog)
    {
        int deletecnt = 0;
        int pointCnt = this.m_outCircleKeikyuuAll.size();
        // The loop runs backwards so that removing index c does not shift the indices still to be
        // visited.
        for(int c=pointCnt-1;c!=-1;c--)
        {
            boolean deleteflag = false;
            // The checks are chained with else-if, so a circle is logged once, under the first
            // side it crosses; for example x = 5 and r = 8 give -3 and are logged as left_minus.
            if((this.m_outCircleKeikyuuAll.get(c).x - this.m_outCircleKeikyuuAll.get(c).radius) < 0)
            {
                deleteflag = true;
                outDeleteLog.add(String.format("[全体4スミ辺周辺除去# ID%4d][xyr(%.2f,%.2f,%.2f)](left_minus)",c,this.m_outCircleKeikyuuAll.get(c).x,this.m_outCircleKeikyuuAll.get(c).y,this.m_outCircleKeikyuuAll.get(c).radius));
            }
            else if((this.m_outCircleKeikyuuAll.get(c).y - this.m_outCircleKeikyuuAll.get(c).radius) < 0)
            {
                deleteflag = true;
                outDeleteLog.add(String.format("[全体4スミ辺周辺除去# ID%4d][xyr(%.2f,%.2f,%.2f)](top_minus)",c,this.m_outCircleKeikyuuAll.get(c).x,this.m_outCircleKeikyuuAll.get(c).y,this.m_outCircleKeikyuuAll.get(c).radius));
            }
            else if((this.m_outCircleKeikyuuAll.get(c).x + this.m_outCircleKeikyuuAll.get(c).radius) > (this.m_rasterWidth - 1))
            {
                deleteflag = true;
                outDeleteLog.add(String.format("[全体4スミ辺周辺除去# ID%4d][xyr(%.2f,%.2f,%.2f)](right_over)",c,this.m_outCircleKeikyuuAll.get(c).x,this.m_outCircleKeikyuuAll.get(c).y,this.m_outCircleKeikyuuAll.get(c).radius));
            }
            else if((this.m_outCircleKeikyuuAll.get(c).y + this.m_outCircleKeikyuuAll.get(c).radius) > (this.m_rasterHeight - 1))
            {
                deleteflag = true;
                outDeleteLog.add(String.format("[全体4スミ辺周辺除去# ID%4d][xyr(%.2f,%.2f,%.2f)](bottom_over)",c,this.m_outCircleKeikyuuAll.get(c).x,this.m_outCircleKeikyuuAll.get(c).y,this.m_outCircleKeikyuuAll.get(c).radius));
            }
            if(deleteflag)
            {
                deletecnt++;
                // The logged ID is the list index at the time of removal, not the circle's m_ID.
                this.m_outCircleKeikyuuAll.remove(c);
            }
        }
        return deletecnt;
   }

    //最大半径のX倍未満を全て除去する。
    public int OutAllMniDeleter(double minilitu,ArrayList<String> outMiniLog)
    {
        int deletecnt = 0;
        int pointCnt = this.m_outCircleKeikyuuAll.size();
        // First pass finds the largest radius; the list is not changed during it.
        double MaxRplus = 0;
        for(int c=pointCnt-1;c!=-1;c--)
        {
            if(this.m_outCircleKeikyuuAll.get(c).radius > MaxRplus)
            {
                MaxRplus = this.m_outCircleKeikyuuAll.get(c).radius;
            }
        }
        // An empty list, or one in which no radius is above 0, removes nothing and returns 0.
        if(MaxRplus == 0)
        {
            return 0;
        }
        // Threshold is maxRadius * minilitu; for example a maximum of 40 and minilitu 0.25 give
        // 10, so radius 9.9 is removed and radius 10 is kept.
        MaxRplus = MaxRplus * minilitu;

        // Reusing pointCnt is safe because removals happen only at c, and later passes visit only
        // smaller indices.
        for(int c=pointCnt-1;c!=-1;c--)
        {
            boolean deleteflag = false;
            if(this.m_outCircleKeikyuuAll.get(c).radius < MaxRplus)
            {
                deleteflag = true;
                outMiniLog.add(String.format("[Mini(MaxR * %.4f)の除去# ID%4d][xyr(%.2f,%.2f,%.2f)]",minilitu,c,this.m_outCircleKeikyuuAll.get(c).x,this.m_outCircleKeikyuuAll.get(c).y,this.m_outCircleKeikyuuAll.get(c).radius));
            }
            if(deleteflag)
            {
                deletecnt++;
                this.m_outCircleKeikyuuAll.remove(c);
            }
        }
        return deletecnt;
    }


    //円の中の円(MaruInMaru)を最終チェックで除去する。
    public int OutAllTotalMaruInMaruDeleter(ArrayList<String> outTotalMaruInMaruLog)
    {
        int deletecnt = 0;

        int pointCnt = this.m_outCircleKeikyuuAll.size();
        for(int x1 =0;x1<pointCnt;x1++)
        {
            // Flags are reset first; since these objects are shared with the tiles, this also
            // clears the flags set by TyohukuDeleteMode1.
            this.m_outCircleKeikyuuAll.get(x1).deleteflag = false;
        }

        for(int x1 =0;x1<pointCnt;x1++) {
            for (int x2 = 0; x2 < pointCnt; x2++) {
                // A circle already flagged is skipped as the outer circle, so a removed circle
                // cannot remove others.
                if(x1 != x2 && !this.m_outCircleKeikyuuAll.get(x1).deleteflag)
                {
                    double x1X = this.m_outCircleKeikyuuAll.get(x1).x;
                    double x1Y = this.m_outCircleKeikyuuAll.get(x1).y;

                    double x2X = this.m_outCircleKeikyuuAll.get(x2).x;
                    double x2Y = this.m_outCircleKeikyuuAll.get(x2).y;

                    // Circle x2 lies inside x1 when centre distance + r2 <= r1; for example x1 at
                    // (0,0) with r = 20 and x2 at (5,0) with r = 10 give 5 + 10 = 15 <= 20, so x2
                    // is flagged.
                    double totallength = Math.sqrt(Math.pow((x2X - x1X), 2) + Math.pow((x2Y - x1Y), 2)) + this.m_outCircleKeikyuuAll.get(x2).radius;
                    // With two identical circles the test holds both ways (0 + r <= r); the lower
                    // index flags the higher one first and is then never flagged itself, so one
                    // copy survives.
                    if(totallength <= this.m_outCircleKeikyuuAll.get(x1).radius)
                    {
                        this.m_outCircleKeikyuuAll.get(x2).deleteflag = true;
                    }
                }
            }
        }

        //当該データ削除
        for(int x1 =pointCnt-1;x1!=-1;x1--)
        {
            if(this.m_outCircleKeikyuuAll.get(x1).deleteflag)
            {
                outTotalMaruInMaruLog.add(String.format("[MaruInMaru最終チェック除去# ID%4d][xyr(%.2f,%.2f,%.2f)]",x1, this.m_outCircleKeikyuuAll.get(x1).x, this.m_outCircleKeikyuuAll.get(x1).y, this.m_outCircleKeikyuuAll.get(x1).radius));
                this.m_outCircleKeikyuuAll.remove(x1);
                deletecnt++;
            }
        }
        return deletecnt;
    }

    /**@brief 分割情報再セット
     */
    void SetBunkatsu(int ChouhaXbunkatsu, int ChouhaYbunkatsu, double yohakuShiroRitu, boolean TyouhukuDeleteInit)
    {
        //TyouhukuDeleteInitがtrueなら既存の分割データを残す
        if(!TyouhukuDeleteInit)
        {
            // With TyouhukuDeleteInit true the new tiles are appended to the old ones, which
            // shifts the indices of the new tiles.
            this.m_RasterProccessings.clear();
        }

        // The clear above runs before these checks, so an unset field leaves the tile list empty.
        if(this.m_MaxMarutaR == -1)
        {
            return;//まだ設定されていない。
        }
        if(this.m_rasterWidth == 0)
        {
            return;//まだ設定されていない。
        }
        if(this.m_rasterHeight == 0)
        {
            return;//まだ設定されていない。
        }

        // The base tile size is truncated; for example 1000 / 3 gives 333.
        int widthwaritubu = (int) (((double) this.m_rasterWidth) / ((double) ChouhaXbunkatsu));
        int heightwaritubu = (int) (((double) this.m_rasterHeight) / ((double) ChouhaYbunkatsu));

        //分割境界の重なり幅
        double i_shiro_offset_width = this.m_MaxMarutaR * 2.0 * (yohakuShiroRitu / 2.0);
        double i_shiro_offset_height = this.m_MaxMarutaR * 2.0 * (yohakuShiroRitu / 2.0);

        for(int y = 0;y<ChouhaYbunkatsu;y++)
        {
            for(int x = 0;x<ChouhaXbunkatsu;x++)
            {
                OffsetRaster i_tmp_rasterProccessing = new OffsetRaster();
                //分割の四角形を設定
                i_tmp_rasterProccessing.m_offsetx = widthwaritubu * x;
                i_tmp_rasterProccessing.m_offsety = heightwaritubu * y;
                i_tmp_rasterProccessing.m_width = widthwaritubu;
                i_tmp_rasterProccessing.m_height = heightwaritubu;

                // Only edges between two tiles grow; the outer border of the image keeps its base
                // position.
                if (y != 0)
                {
                    i_tmp_rasterProccessing.m_kyokai_top = true;
                    // Moving the top up by the overlap and adding the same amount to the height
                    // keeps the original bottom edge in place.
                    i_tmp_rasterProccessing.m_offsety = (int)(i_tmp_rasterProccessing.m_offsety - i_shiro_offset_height);
                    if (i_tmp_rasterProccessing.m_offsety < 0)
                    {
                        i_tmp_rasterProccessing.m_offsety = 0;
                    }
                    i_tmp_rasterProccessing.m_height = (int)(i_tmp_rasterProccessing.m_height+ i_shiro_offset_height);
                }

                if ((y+1) != ChouhaYbunkatsu)
                {
                    i_tmp_rasterProccessing.m_kyokai_bottom = true;
                    i_tmp_rasterProccessing.m_height = (int)(i_tmp_rasterProccessing.m_height + i_shiro_offset_height);
                    // The bottom is clamped so that the last row, offset + height - 1, stays below
                    // m_rasterHeight.
                    if ((i_tmp_rasterProccessing.m_height + i_tmp_rasterProccessing.m_offsety - 1) >= this.m_rasterHeight)
                    {//画像オーバーチェック
                        i_tmp_rasterProccessing.m_height = this.m_rasterHeight - i_tmp_rasterProccessing.m_offsety;
                    }
                }

                if (x != 0)
                {
                    i_tmp_rasterProccessing.m_kyokai_left = true;
                    // With width 1000, three columns, R = 50 and ratio 0.3, the middle column gets
                    // offset 333 - 15 = 318 and width 333 + 15 + 15 = 363, so it covers 318..680.
                    i_tmp_rasterProccessing.m_offsetx = (int)(i_tmp_rasterProccessing.m_offsetx - i_shiro_offset_width);
                    if (i_tmp_rasterProccessing.m_offsetx < 0)
                    {
                        i_tmp_rasterProccessing.m_offsetx = 0;
                    }
                    i_tmp_rasterProccessing.m_width = (int)(i_tmp_rasterProccessing.m_width + i_shiro_offset_width);
                }

                if ((x + 1) != ChouhaXbunkatsu)
                {
                    i_tmp_rasterProccessing.m_kyokai_right = true;
                    i_tmp_rasterProccessing.m_width = (int)(i_tmp_rasterProccessing.m_width + i_shiro_offset_width);
                    // The right edge is clamped to the raster width, in the same way as the bottom
                    // edge.
                    if ((i_tmp_rasterProccessing.m_width + i_tmp_rasterProccessing.m_offsetx - 1) >= this.m_rasterWidth)
                    {//画像オーバーチェック
                        i_tmp_rasterProccessing.m_width = this.m_rasterWidth - i_tmp_rasterProccessing.m_offsetx;
                    }
                }


                i_tmp_rasterProccessing.m_max_marutaR = this.m_MaxMarutaR;

                // Stored as a third of the ratio; this is used only by DrawBunkatsuDispLine to
                // place the dashed lines.
                i_tmp_rasterProccessing.m_LR_yohakuShiroRitu = ((yohakuShiroRitu )/3);
                i_tmp_rasterProccessing.m_TB_yohakuShiroRitu = ((yohakuShiroRitu )/3);


                this.m_RasterProccessings.add(i_tmp_rasterProccessing);
            }
        }
    }

    /**
     * Each pair is read through tile index and ID, so Index1ID and Index2ID must be positions in
     * that tile's m_outCircleKeikyuu list.
     */
    void TyohukuDeleteMode1(ArrayList<AdvicerTyouhukuData> advicerDatas,ArrayList<String> outMode1autDeleteLog) {
        int adviserCount = advicerDatas.size();
        for(int x=0;x<adviserCount;x++) {
            boolean x1_deleteflag = this.m_RasterProccessings.get(advicerDatas.get(x).PorocessingIndex1).m_outCircleKeikyuu.get(advicerDatas.get(x).Index1ID).deleteflag;;
            boolean x2_deleteflag = this.m_RasterProccessings.get(advicerDatas.get(x).PorocessingIndex2).m_outCircleKeikyuu.get(advicerDatas.get(x).Index2ID).deleteflag;;
            // If either circle is already flagged by an earlier pair, the pair is skipped, so one
            // removal never causes a second removal from the same pair chain.
            if(x1_deleteflag && x2_deleteflag)
            {
                continue;//既にデリートセットされている。
            }
            else if(x1_deleteflag)
            {
                continue;//既にデリートセットされている。
            }
            else if(x2_deleteflag)
            {
                continue;//既にデリートセットされている。
            }
            else {
                // The smaller radius is removed, and on a tie circle 2 is removed; for example r1
                // = 12 and r2 = 12 flag circle 2 and log (s1). The radii copied into the pair are
                // used, not the live values.
                if (advicerDatas.get(x).r2 <= advicerDatas.get(x).r1)
                {//デリート確定
                    this.m_RasterProccessings.get(advicerDatas.get(x).PorocessingIndex2).m_outCircleKeikyuu.get(advicerDatas.get(x).Index2ID).deleteflag = true;
                    outMode1autDeleteLog.add(String.format("[分割num %d#ID %d][xyr(%.2f,%.2f,%.2f)]Delete!(s1)",advicerDatas.get(x).PorocessingIndex2, advicerDatas.get(x).Index2ID, advicerDatas.get(x).x2, advicerDatas.get(x).y2, advicerDatas.get(x).r2));
                }
                else
                {//デリート確定
                    this.m_RasterProccessings.get(advicerDatas.get(x).PorocessingIndex1).m_outCircleKeikyuu.get(advicerDatas.get(x).Index1ID).deleteflag = true;
                    outMode1autDeleteLog.add(String.format("[分割num %d#ID %d][xyr(%.2f,%.2f,%.2f)]Delete!(s2)",advicerDatas.get(x).PorocessingIndex1, advicerDatas.get(x).Index1ID, advicerDatas.get(x).x1, advicerDatas.get(x).y1, advicerDatas.get(x).r1));
                }
            }
        }
    }

    /**
     * Compares every merged circle with every circle of one tile and returns the pairs in which
     * one circle covers the other's centre.
     */
    ArrayList<AdvicerTyouhukuData> TyouhukuCheckAdviser(int checkRasterIndex) {
        ArrayList<AdvicerTyouhukuData> ret = new ArrayList<AdvicerTyouhukuData>();

        int alldataCount = this.m_outCircleKeikyuuAll.size();
        for(int x=0;x<alldataCount;x++) {
            //全体と自身のラスターに対し
            int rasterDataCount = this.m_RasterProccessings.get(checkRasterIndex).m_outCircleKeikyuu.size();
            for (int y = 0; y < rasterDataCount; y++)
            {
                //違うRasterのMaruだけか比較する
                if(this.m_outCircleKeikyuuAll.get(x).m_rasterIndex != this.m_RasterProccessings.get(checkRasterIndex).m_outCircleKeikyuu.get(y).m_rasterIndex)
                {
                    double x1 = this.m_outCircleKeikyuuAll.get(x).x;
                    double y1 = this.m_outCircleKeikyuuAll.get(x).y;
                    double x2 = this.m_RasterProccessings.get(checkRasterIndex).m_outCircleKeikyuu.get(y).x;
                    double y2 = this.m_RasterProccessings.get(checkRasterIndex).m_outCircleKeikyuu.get(y).y;
                    double dist = Math.sqrt(Math.pow((x2 - x1), 2) + (Math.pow((y2 - y1), 2)));
                    // The test is strict: a centre lying exactly on the rim does not count. For
                    // example a merged circle at (100,100) with r = 20 and a tile circle at
                    // (110,100) give distance 10 < 20, so a normal pair is recorded.
                    if(this.m_outCircleKeikyuuAll.get(x).radius > dist)
                    {
                        //adviser追加
                        AdvicerTyouhukuData tyodata = new AdvicerTyouhukuData();
                        tyodata.PorocessingIndex1 = this.m_outCircleKeikyuuAll.get(x).m_rasterIndex;
                        tyodata.Index1ID = this.m_outCircleKeikyuuAll.get(x).m_ID;
                        tyodata.PorocessingIndex2 = this.m_RasterProccessings.get(checkRasterIndex).m_outCircleKeikyuu.get(y).m_rasterIndex;
                        tyodata.Index2ID = this.m_RasterProccessings.get(checkRasterIndex).m_outCircleKeikyuu.get(y).m_ID;
                        tyodata.r1 = this.m_outCircleKeikyuuAll.get(x).radius;
                        tyodata.r2 = this.m_RasterProccessings.get(checkRasterIndex).m_outCircleKeikyuu.get(y).radius;
                        tyodata.x1 = x1;
                        tyodata.y1 = y1;
                        tyodata.x2 = x2;
                        tyodata.y2 = y2;
                        tyodata.m_gyakuhantei = false;
                        ret.add(tyodata);
                    }else
                    {
                        // Reverse case: a merged r of 5 fails against distance 10, but a tile r of
                        // 15 covers it, so the tile circle becomes side 1. Side 1 is therefore
                        // always the covering circle.
                        if (this.m_RasterProccessings.get(checkRasterIndex).m_outCircleKeikyuu.get(y).radius > dist)
                        {
                            //逆判定としてadviser追加
                            AdvicerTyouhukuData tyodata = new AdvicerTyouhukuData();
                            tyodata.PorocessingIndex2 = this.m_outCircleKeikyuuAll.get(x).m_rasterIndex;
                            tyodata.Index2ID = this.m_outCircleKeikyuuAll.get(x).m_ID;
                            tyodata.PorocessingIndex1 = this.m_RasterProccessings.get(checkRasterIndex).m_outCircleKeikyuu.get(y).m_rasterIndex;
                            tyodata.Index1ID = this.m_RasterProccessings.get(checkRasterIndex).m_outCircleKeikyuu.get(y).m_ID;
                            tyodata.r2 = this.m_outCircleKeikyuuAll.get(x).radius;
                            tyodata.r1 = this.m_RasterProccessings.get(checkRasterIndex).m_outCircleKeikyuu.get(y).radius;
                            tyodata.x2 = x1;
                            tyodata.y2 = y1;
                            tyodata.x1 = x2;
                            tyodata.y1 = y2;
                            tyodata.m_gyakuhantei = true;
                            ret.add(tyodata);
                        }
                    }
                }
            }
        }

        return ret;
    }

    /**
     * One overlap found by TyouhukuCheckAdviser; side 1 is the circle whose radius covers the
     * other circle's centre.
     */
    class AdvicerTyouhukuData
    {
        public AdvicerTyouhukuData()
        {
            // -1 marks indexes that have not been filled in yet.
            PorocessingIndex1 = -1;
            PorocessingIndex2 = -1;
            Index1ID = -1;
            Index2ID = -1;
            m_gyakuhantei = false;
            r1 = 0;
            r2 = 0;
            x1 = 0;
            x2 = 0;
            y1 = 0;
            y2 = 0;
        }
        /**
         * Index into m_RasterProccessings.
         */
        int PorocessingIndex1;
        int PorocessingIndex2;
        /**
         * Position in that tile's m_outCircleKeikyuu list, used directly with get().
         */
        int Index1ID;
        int Index2ID;
        double x1;//真のx1をデータ化
        double y1;//真のy1をデータ化
        double r1;//真のr1をデータ化

        double x2;//真のx2をデータ化
        double y2;//真のy2をデータ化
        double r2;//真のr2をデータ化

        /**
         * True when the pair was recorded with the tile circle as side 1.
         */
        boolean m_gyakuhantei;

        /**
         * The (s1)/(s2) suffix follows m_gyakuhantei, not the (s1)/(s2) tags used by
         * TyohukuDeleteMode1's log.
         */
        String toString2()
        {
            String ret = String.format("[%d,%d-%d,%d][xyr(%.2f,%.2f,%.2f)]に対してIN[xyr(%.2f,%.2f,%.2f)]", this.PorocessingIndex1, this.Index1ID, this.PorocessingIndex2, this.Index2ID, this.x1, this.y1, this.r1, this.x2, this.y2, this.r2);
            if (!m_gyakuhantei)
            {
                ret = ret + "(s1)";
            }
            else
            {
                ret = ret + "(s2)";
            }
            return ret;
        }
    }

    /**
     * Drops the tiles and the merged circles but keeps the raster size and the largest radius, so
     * SetBunkatsu can be called again directly.
     */
    void clear()
    {
        this.m_RasterProccessings.clear();
        this.m_outCircleKeikyuuAll.clear();
    }




//各ラスターの削除されていない円を全体リストに合算する
void outCircleKeikyuuGassan(int ninsikiRate, ArrayList<String> outLog)
{
        // The merged list is rebuilt from scratch in tile order and holds the same objects as the
        // tiles; ninsikiRate only appears in the log line.
        m_outCircleKeikyuuAll.clear();
        int allCircleKeikyuuArrayCount = m_RasterProccessings.size();
        for (int x = 0; x < allCircleKeikyuuArrayCount; x++)//ラスター数回す。
        {


            int circleKeikyuucount = this.m_RasterProccessings.get(x).m_outCircleKeikyuu.size();

            int cnt = 0;
            for (int y = 0; y < circleKeikyuucount; y++)
            {
                // Circles flagged by TyohukuDeleteMode1 are left out here but stay in their tile's
                // list.
                if(!this.m_RasterProccessings.get(x).m_outCircleKeikyuu.get(y).deleteflag) {
                    this.m_outCircleKeikyuuAll.add(this.m_RasterProccessings.get(x).m_outCircleKeikyuu.get(y));
                    cnt++;
                }
            }

            outLog.add(String.format("[RasterIndex %d]合算量 %d(mode:%d)", x, cnt, ninsikiRate));
        }
}
}
