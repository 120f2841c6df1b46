/*
 * Holds the circles found in one raster tile and prunes that list in place; circle centers use a
 * coordinate space that the tile's offset maps to local pixels. OutDataHaziDeleter drops circles
 * whose disk would cross the tile's edges. YohakuShiroOutsideCutter drops circles whose center
 * lies in a margin next to any edge flagged as a border. Both walk the shared list from the end,
 * log one line per removed circle and return the count, so the offset, size, flags and ratios must
 * be set before either runs.
 */
package norririo.maruta.deepleaning;

import java.util.ArrayList;

public class OffsetRaster {
    /**
     * Subtracting these from a circle center gives its position inside the tile.
     */
    int m_offsetx=0;
    int m_offsety=0;
    int m_width=0;
    /**
     * Local pixels run from 0 to width-1 and height-1; left at 0, every circle fails a check in
     * OutDataHaziDeleter and is removed.
     */
    int m_height=0;

    boolean m_kyokai_top=false;//上端で切り抜きの境界があるか
    boolean m_kyokai_left=false;//左端～
    boolean m_kyokai_right=false;
    boolean m_kyokai_bottom=false;

    double m_max_marutaR=100;//丸太の最大半径
    double m_LR_yohakuShiroRitu=1;//x方向の左端もしくは右端に境界があるとき、境界から何割何分で切るか
    /**
     * Both ratios scale twice the maximum radius, so with the defaults the margin is 1*100*2 = 200
     * units.
     */
    double m_TB_yohakuShiroRitu=1;//y方向の上端もしくは下端に境界があるとき、境界から何割何分で切るか
    /**
     * One detected circle; center and radius start at -1, and only x, y and radius are read by the
     * pruners here.
     */
    public static class NinsikiCircleKeikyuu{
        public double x = -1;
        public double y = -1;
        public double radius = -1;

        public boolean deleteflag = false;
        public int m_rasterIndex = -1;
        public int m_ID = -1;
    }
    /**
     * Shared working list that both pruners shrink in place and clear empties.
     */
    ArrayList<NinsikiCircleKeikyuu> m_outCircleKeikyuu=new ArrayList<>();

    /**
     * 範囲外にあるもの/端っこに当たってるものを切り出す(つまり画像範囲の外に飛び出る可能性があるものを切り飛ばす)
     *
     * 円に関して明らかに範囲外にあるもの(top_minus=上に飛び出せる量が無い/left_minus=左に～/right_over/bottom_over)を切る
     *
     * 切った分のlogを出力する
     * @param rasIndex ログ用：ラスタIndex
     * @param log2 ログ：切った分のlog
     * @return 切った円の数
     */
    public int OutDataHaziDeleter(int rasIndex,ArrayList<String> log2){
        int delete_count=0;
        // Walking from the last index down keeps removals from shifting entries not yet visited;
        // an empty list returns 0 and logs nothing.
        for(int x=m_outCircleKeikyuu.size()-1;x!=-1;x--){
            double radius = m_outCircleKeikyuu.get(x).radius;
            boolean delflag=false;
            // The checks are exclusive, so each removed circle is logged with exactly one reason.
            // Left and top subtract the offset before comparing the edge with 0, while right and
            // bottom subtract it before comparing with the width or height minus one.
            if(m_outCircleKeikyuu.get(x).x-m_offsetx-radius < 0){
                // Example: offset x 100, radius 20, center x 110 gives 110-100-20 = -10 < 0, so
                // left_minus. The logged ID is the list index x, not m_ID.
                String str=String.format("[RasIndex:%3d# ID%4d][xyr(%.2f,%.2f,%.2f)](left_minus)",rasIndex,x,m_outCircleKeikyuu.get(x).x,m_outCircleKeikyuu.get(x).y,m_outCircleKeikyuu.get(x).radius);
                delflag=true;
                log2.add(str);
            }
            else if(m_outCircleKeikyuu.get(x).y-m_offsety-radius < 0){
                String str=String.format("[RasIndex:%3d# ID%4d][xyr(%.2f,%.2f,%.2f)](top_minus)",rasIndex,x,m_outCircleKeikyuu.get(x).x,m_outCircleKeikyuu.get(x).y,m_outCircleKeikyuu.get(x).radius);
                delflag=true;
                log2.add(str);
            }
            else if(m_outCircleKeikyuu.get(x).x-m_offsetx+radius > m_width-1){
                // Example: offset x 100, width 500, radius 20, center x 590 gives 590-100+20 = 510
                // > 499, so right_over.
                String str=String.format("[RasIndex:%3d# ID%4d][xyr(%.2f,%.2f,%.2f)](right_over)",rasIndex,x,m_outCircleKeikyuu.get(x).x,m_outCircleKeikyuu.get(x).y,m_outCircleKeikyuu.get(x).radius);
                delflag=true;
                log2.add(str);
            }
            else if(m_outCircleKeikyuu.get(x).y-m_offsety+radius > m_height-1){
                String str=String.format("[RasIndex:%3d# ID%4d][xyr(%.2f,%.2f,%.2f)](bottom_over)",rasIndex,x,m_outCircleKeikyuu.get(x).x,m_outCircleKeikyuu.get(x).y,m_outCircleKeikyuu.get(x).radius);
                delflag=true;
                log2.add(str);
            }

            if(delflag){
                delete_count++;
                m_outCircleKeikyuu.remove(x);
            }
        }

        return delete_count;
    }

    /**
     * 境界のある辺から余白分(最大半径の2倍×割合)の範囲内にある円を切り取る
     * @param rasIndex ログ用：ラスタIndex
     * @param log2 ログ：切った分のlog
     * @return 切った円の数
     */
    int YohakuShiroOutsideCutter(int rasIndex,ArrayList<String> log2){
        int delete_count=0;
        // Unlike OutDataHaziDeleter, only the center is tested, in unshifted coordinates, so the
        // radius never affects the result.
        for(int x=m_outCircleKeikyuu.size()-1;x!=-1;x--){
            boolean del=false;
            if(m_kyokai_left){//左端に境界があるとき、
                if(m_outCircleKeikyuu.get(x).x < m_offsetx  + m_LR_yohakuShiroRitu*m_max_marutaR*2){
                    del=true;
                    String str=String.format("[RasIndex:%3d# ID%4d][xyr(%.2f,%.2f,%.2f)](left_cut)",rasIndex,x,m_outCircleKeikyuu.get(x).x,m_outCircleKeikyuu.get(x).y,m_outCircleKeikyuu.get(x).radius);
                    log2.add(str);
                }
            }
            // The !del guards make the first matching edge, in the order left, top, right, bottom,
            // the only logged reason.
            if(!del && m_kyokai_top){//上端に境界があるとき、
                if(m_outCircleKeikyuu.get(x).y < m_offsety + m_TB_yohakuShiroRitu*m_max_marutaR*2){
                    del=true;
                    String str=String.format("[RasIndex:%3d# ID%4d][xyr(%.2f,%.2f,%.2f)](top_cut)",rasIndex,x,m_outCircleKeikyuu.get(x).x,m_outCircleKeikyuu.get(x).y,m_outCircleKeikyuu.get(x).radius);
                    log2.add(str);
                }
            }
            if(!del && m_kyokai_right){//右端に境界があるとき
                // Example: offset x 100, width 500, margin 200 gives 100+499-200 = 399; with a
                // left border too, only centers from 300 to 399 survive, and every circle goes
                // once width-1 is below twice the margin.
                if( m_outCircleKeikyuu.get(x).x > m_offsetx+m_width-1 - m_LR_yohakuShiroRitu*m_max_marutaR*2){
                    del=true;
                    String str=String.format("[RasIndex:%3d# ID%4d][xyr(%.2f,%.2f,%.2f)](right_cut)",rasIndex,x,m_outCircleKeikyuu.get(x).x,m_outCircleKeikyuu.get(x).y,m_outCircleKeikyuu.get(x).radius);
                    log2.add(str);
                }
            }
            if(!del && m_kyokai_bottom){//下端に境界があるとき
                if( m_outCircleKeikyuu.get(x).y > m_offsety + m_height-1 - m_TB_yohakuShiroRitu*m_max_marutaR*2){
                    del=true;
                    String str=String.format("[RasIndex:%3d# ID%4d][xyr(%.2f,%.2f,%.2f)](bottom_cut)",rasIndex,x,m_outCircleKeikyuu.get(x).x,m_outCircleKeikyuu.get(x).y,m_outCircleKeikyuu.get(x).radius);
                    log2.add(str);
                }
            }

            if(del) {
                delete_count++;
                m_outCircleKeikyuu.remove(x);
            }
        }

        return delete_count;
    }

    /**
     * Empties only the circle list; offset, size, flags and ratios keep their values.
     */
    void clear(){
        m_outCircleKeikyuu.clear();
    }
}
