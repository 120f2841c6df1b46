/*
 * Builds a flat list of display rows for a browse table and renders each row as a horizontal line
 * of up to five text cells. SetDataJusyu201509B (from BaseDummyJusyu lists) and
 * SetDataJusyu201509Souseki (from JDSousekiData lists) both group records by distinct length in
 * ascending order. For each group they append header, detail, total and blank rows to m_LineTrain.
 * In SetDataJusyu201509B, SetDataJusyu201509sub2S2 builds the detail rows and first orders them by
 * m_sortMode through sort. getView then reads the row at a position and picks its cell layout,
 * texts and borders from m_mode. The fill methods only append, so Free must run before refilling,
 * and m_ParentView must be set before any row other than mode 0 is drawn.
 */
package zallavan.kensyuu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import zallavan.kensyuu.base.ComparatorUpDown;
import zallavan.kensyuu.base.jbase;
import zallavan.kensyuu.primitive.JDouble;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class ViewBrSetDataDispItem  {

    /**
     * Row model shared by the fill methods and getView; an index in this list is the position
     * getView receives, and rows from earlier fill calls stay until Free clears them.
     */
    ArrayList<ViewBr1Itemtest> m_LineTrain = new ArrayList<ViewBr1Itemtest>();

    /**
     * Read only by sort: "末口" orders by m_keikyuu alone, "属性１" or "属性２" by that attribute then
     * m_keikyuu, and any other value by m_zoku3 then m_keikyuu.
     */
    public String m_sortMode = "";
    /**
     * Source of the border drawables in getView; it stays null until a caller sets it, and getView
     * dereferences it for every row whose mode is not 0.
     */
    public View m_ParentView = null;

    /**
     * Volume and count that SetDataJusyu201509sub2S2 reports for one species at one length; the
     * zero defaults are what callers get back when the length is absent, so they can add it to
     * their sums unchanged.
     */
    static class DataJusyu201509Result {
        double m_zaiseki = 0.0;
        int m_honnsuu = 0;
    };

    /**
     * One display row. m_mode picks the layout in getView: 0 blank spacer, 1 length header, 2
     * column captions, 9 detail row carrying a species name, 10 further detail rows, 12 total row;
     * the text fields fill the cells left to right, except that mode 12 skips the second cell.
     */
    static class ViewBr1Itemtest {
        int m_mode;
        String m_Text1 = "";
        String m_Text2 = "";
        String m_Text3 = "";
        String m_Text4a = "";
        String m_Text5 = "";
    };

    /**
     * Needed before a refill, because both fill methods append to the existing rows.
     */
    public void Free(){
        m_LineTrain.clear();
    }
    /**
     * Row count that bounds the positions getView may be called with.
     */
    public int GetCount() {
        return m_LineTrain.size();
    }

    private ViewBrSetDataDispItem.DataJusyu201509Result SetDataJusyu201509sub2S2(
            JDDocumentDataConvert.BaseDummyJusyu pJusyu, double dZaityou ){

        // 樹種と材長を指定して、その明細行を m_LineTrain に追加する。
        // （材長が該当しないデータもある。）
        ViewBrSetDataDispItem.DataJusyu201509Result rtn = new ViewBrSetDataDispItem.DataJusyu201509Result();

        // Gathers one entry per HonsuuKugiriItem of every keikyuu entry, so that all of them can
        // be sorted together before any row is emitted.
        ArrayList<JDDocumentDataConvert.DataBrowsListOneItem> kobettuData = new ArrayList<JDDocumentDataConvert.DataBrowsListOneItem>();

        int i=0;
        String dbstrData="";

        dbstrData = pJusyu.m_Jusyu;
        JDDocumentDataConvert.BaseDummyZaichyo pZaityouData = null;

        // 材長が一致する材長データを探す（一致が複数あれば最後のもの）
        for( i=0; i<pJusyu.m_JusyuTable.size(); i++ ) {
            // Exact double equality; a length that differs only by rounding counts as absent, and
            // the method then returns zeros.
            if( pJusyu.m_JusyuTable.get(i).m_zaityou == dZaityou ) {
                pZaityouData = pJusyu.m_JusyuTable.get(i);
            }
        }

        // Nothing is appended in this case, so a species lacking this length leaves no trace in
        // the group.
        if( pZaityouData == null ){
            return rtn;
        }

        //--------------------------------------------------------------
        // データを読み込む。
        int d=0;
        for( i=0; i<pZaityouData.m_KeikyuuTable.size(); i++ ){

            for( d=0; d<pZaityouData.m_KeikyuuTable.get(i).m_HonsuuKugiriItem.size(); d++ ) {
                int keikyu = pZaityouData.m_KeikyuuTable.get(i).m_keikyuu;

                //---------
                // データ格納
                double zaiseki = pZaityouData.GetZaisekiOfKObetuIndex(0,keikyu, d );
                // The entry volume comes from GetZaisekiOfKObetuIndex with the keikyuu and the
                // entry index d; only its display string is kept, and these per-entry values are
                // not summed here.
                String zaiseki_strDisp = JDDocumentData.keta_tyousei2022StringFormat(zaiseki);
                String disp_kobetuOkusei3 = "";
                // The third attribute is filled from the data only when setting "個別属３表示" is 1, so
                // with the setting off the default branch of sort finds all m_zoku3 values equal
                // and orders by m_keikyuu alone.
                if( AppKensyuuApplication.m_ConfigData.GetPropInt("個別属３表示") == 1 )disp_kobetuOkusei3 = pZaityouData.m_KeikyuuTable.get(i).m_HonsuuKugiriItem.get(d).m_kobetuOkusei3;
                JDDocumentDataConvert.DataBrowsListOneItem pkobeatu = new JDDocumentDataConvert.DataBrowsListOneItem(
                        zaiseki_strDisp, pZaityouData.m_KeikyuuTable.get(i).m_keikyuu,
                        pZaityouData.m_KeikyuuTable.get(i).m_HonsuuKugiriItem.get(d).m_ss_honsu,
                        pZaityouData.m_KeikyuuTable.get(i).m_HonsuuKugiriItem.get(d).m_kobetuOkusei1,
                        pZaityouData.m_KeikyuuTable.get(i).m_HonsuuKugiriItem.get(d).m_kobetuOkusei2,
                        disp_kobetuOkusei3);

                kobettuData.add( pkobeatu );
            }
        }

        // Sorting rewrites kobettuData in place, so the mode 9 row below belongs to whichever
        // entry sorts first, not to the first one read.
        this.sort( kobettuData );

        int sumHonsuu = 0;
        // Numbers are right-aligned to four characters, e.g. keikyuu 14 becomes "  14", which
        // lines up in the monospace cells of getView.
        for( d=0;d < kobettuData.size(); d++) {
            ViewBr1Itemtest v2 = new ViewBr1Itemtest();

            // 個別属性データ行
            v2.m_mode = 10;

            // The mode 9 row gets a top border on its first cell in getView while mode 10 rows do
            // not, so each species reads as one block.
            if( d == 0 ) {

                // 先頭行には樹種名を入れる
                v2.m_mode = 9;
                v2.m_Text1 = new String(dbstrData);
            }

            // 経級、本数、材積、属性行
            v2.m_Text2 = String.format("%4d", kobettuData.get(d).m_keikyuu );
            v2.m_Text3 = String.format("%4d", kobettuData.get(d).m_honnsuu );

            // Sorting does not change this sum; it is the group count reported in rtn.
            sumHonsuu += kobettuData.get(d).m_honnsuu;

            v2.m_Text4a = kobettuData.get(d).m_disp_zaiseki;
            // The attributes are stacked on separate lines within the last cell, separated by CR
            // LF.
            if( AppKensyuuApplication.m_ConfigData.GetPropInt("個別属３表示") == 1 ) v2.m_Text5 = kobettuData.get(d).m_zoku1 + "\r\n" + kobettuData.get(d).m_zoku2 + "\r\n" + kobettuData.get(d).m_zoku3;
            else v2.m_Text5 = kobettuData.get(d).m_zoku1 + "\r\n" + kobettuData.get(d).m_zoku2;

            m_LineTrain.add( v2 );
        }
        // The group volume comes from GetZaiseki2A for the whole species and length, not from
        // summing the per-entry volumes shown above, so rows and total are computed separately.
        rtn.m_zaiseki = JDDocumentDataConvert.GetZaiseki2A( pJusyu, dZaityou );
        rtn.m_honnsuu = sumHonsuu;
        return rtn;
    }

    /**
     * Sorts the list in place: it copies the list to an array, sorts the array with a comparator
     * chosen by m_sortMode, then clears and refills the same list so the caller's reference sees
     * the new order.
     */
    private void sort( ArrayList<JDDocumentDataConvert.DataBrowsListOneItem> arryDocItem ){

        JDDocumentDataConvert.DataBrowsListOneItem[] documentDataAry = arryDocItem.toArray( new JDDocumentDataConvert.DataBrowsListOneItem[0] );
        ComparatorUpDown comp = null;

        // Branches are chosen by exact string match; every comparator is built with
        // ComparatorUpDown(true) and reads its m_mode to choose the direction.
        if( m_sortMode.compareTo("末口") == 0 ){
            comp = new ComparatorUpDown(true) {
                public int compare(Object o1, Object o2) {
                    JDDocumentDataConvert.DataBrowsListOneItem e1 = (JDDocumentDataConvert.DataBrowsListOneItem)o1;
                    JDDocumentDataConvert.DataBrowsListOneItem e2 = (JDDocumentDataConvert.DataBrowsListOneItem)o2;

                    int x1 = e1.m_keikyuu;
                    int x2 = e2.m_keikyuu;

                    // Equal keikyuu returns 0, which leaves the relative order of such entries to
                    // the sort.
                    if (x1 == x2) return 0;

                    // With m_mode true the smaller keikyuu comes first, e.g. 12 before 16; with
                    // false the order is reversed.
                    if( m_mode == true ){
                        if (x1 > x2)
                            return 1;
                        else
                            return -1;
                    }
                    else {
                        if (x1 < x2)
                            return 1;
                        else
                            return -1;
                    }
                }
            };
        }
        else if( m_sortMode.compareTo("属性１") == 0 ){
            comp = new ComparatorUpDown(true) {
                public int compare(Object o1, Object o2) {
                    JDDocumentDataConvert.DataBrowsListOneItem e1 = (JDDocumentDataConvert.DataBrowsListOneItem)o1;
                    JDDocumentDataConvert.DataBrowsListOneItem e2 = (JDDocumentDataConvert.DataBrowsListOneItem)o2;

                    // The operands are swapped and then negated when m_mode is true, which gives
                    // e1 against e2: for "A" and "B", "B".compareTo("A") is positive, negated to
                    // negative, so "A" comes first; with m_mode false the attributes sort
                    // descending.
                    int c = e2.m_zoku1.compareTo( e1.m_zoku1 );
                    if( c != 0 ) {
                        if (m_mode == true) c = -c;
                        return c;
                    }
                    // Ties on the attribute fall back to keikyuu, using the same direction rule as
                    // the "末口" branch.
                    int x1 = e1.m_keikyuu;
                    int x2 = e2.m_keikyuu;

                    if (x1 == x2) return 0;
                    if( m_mode == true ){
                        if (x1 > x2)
                            return 1;
                        else
                            return -1;
                    }
                    else {
                        if (x1 < x2)
                            return 1;
                        else
                            return -1;
                    }
                }
            };
        }
        else if( m_sortMode.compareTo("属性２") == 0 ){
            comp = new ComparatorUpDown(true) {
                public int compare(Object o1, Object o2) {
                    JDDocumentDataConvert.DataBrowsListOneItem e1 = (JDDocumentDataConvert.DataBrowsListOneItem)o1;
                    JDDocumentDataConvert.DataBrowsListOneItem e2 = (JDDocumentDataConvert.DataBrowsListOneItem)o2;

                    // Same scheme as the "属性１" branch, applied to m_zoku2.
                    int c = e2.m_zoku2.compareTo( e1.m_zoku2 );
                    if( c != 0 ) {
                        if (m_mode == true) c = -c;
                        return c;
                    }

                    int x1 = e1.m_keikyuu;
                    int x2 = e2.m_keikyuu;

                    if (x1 == x2) return 0;
                    if( m_mode == true ){
                        if (x1 > x2)
                            return 1;
                        else
                            return -1;
                    }
                    else {
                        if (x1 < x2)
                            return 1;
                        else
                            return -1;
                    }
                }
            };
        }
        else {   // "属性３"
            // Catch-all for any sort mode other than the three above; it applies the attribute
            // scheme to m_zoku3.
            comp = new ComparatorUpDown(true) {
                public int compare(Object o1, Object o2) {
                    JDDocumentDataConvert.DataBrowsListOneItem e1 = (JDDocumentDataConvert.DataBrowsListOneItem)o1;
                    JDDocumentDataConvert.DataBrowsListOneItem e2 = (JDDocumentDataConvert.DataBrowsListOneItem)o2;

                    int c = e2.m_zoku3.compareTo( e1.m_zoku3 );
                    if( c != 0 ) {
                        if (m_mode == true) c = -c;
                        return c;
                    }

                    int x1 = e1.m_keikyuu;
                    int x2 = e2.m_keikyuu;

                    if (x1 == x2) return 0;
                    if( m_mode == true ){
                        if (x1 > x2)
                            return 1;
                        else
                            return -1;
                    }
                    else {
                        if (x1 < x2)
                            return 1;
                        else
                            return -1;
                    }
                }
            };
        }
        // Arrays.sort on an object array is stable, so entries the comparator calls equal keep the
        // order in which they were read.
        Arrays.sort(documentDataAry, comp );

        // The caller's list is refilled instead of a new one being returned, because
        // SetDataJusyu201509sub2S2 keeps using its own reference.
        arryDocItem.clear();
        for (JDDocumentDataConvert.DataBrowsListOneItem eq : documentDataAry) {
            arryDocItem.add( eq );
        }

    }

    /**
     * Fills the table for one species named by strJushuName, or for every species when it is
     * "すべて". For each distinct length it appends a mode 1 header, a mode 2 caption row, the detail
     * rows from SetDataJusyu201509sub2S2, a mode 12 total and a mode 0 spacer, and it ends with
     * one mode 12 grand total row.
     */
    public void SetDataJusyu201509B( ArrayList<JDDocumentDataConvert.BaseDummyJusyu> docData, String strJushuName ){

        ViewBr1Itemtest vv2=null;

        // 材長の一覧
        HashMap<Double,Double> mapZaicho = new HashMap<Double,Double>();

        int t=0,i2=0;
        int izj=0;
        double dZiCho=0.0;

        int docDataNum = docData.size();

        // For a single species, only the first object whose m_Jusyu matches supplies lengths; with
        // no match the map stays empty, no group is built, and only a grand total row with count 0
        // is appended.
        if( strJushuName.compareTo("すべて") != 0 )
        {
            // 指定された樹種のみ
            for( izj=0; izj<docDataNum; izj++ ){
                if( docData.get(izj).m_Jusyu.compareTo( strJushuName ) == 0 ) {
                    for( i2=0; i2 < docData.get(izj).m_JusyuTable.size(); i2++ ){
                        double value = ((docData.get(izj).m_JusyuTable.get(i2).m_zaityou));
                        mapZaicho.put( value, value );
                    }
                    break;
                }
            }
        }
        else {
            // All species' lengths are merged, e.g. species A with 3.65 and 4.0 and species B with
            // 4.0 give two groups, 3.65 then 4.0.
            for (izj = 0; izj < docDataNum; izj++) {
                for( i2=0; i2 < docData.get(izj).m_JusyuTable.size(); i2++ ){
                    double value = ((docData.get(izj).m_JusyuTable.get(i2).m_zaityou));
                    mapZaicho.put( value, value );
                }
            }
        }

        //--------------------------------------------
        // 材長で昇順に並び替え
        ArrayList<JDouble.HshmapResult> arrymapZaicho = JDouble.HashMapToDoubleOfAll( mapZaicho );

        int max = arrymapZaicho.size();
        boolean sortZaityouAccesending = true;
        // The keys are turned into a list and sorted by m_value with the ascending flag, which
        // fixes the order in which the groups appear.
        JDouble.SortFromHshmapResult( arrymapZaicho, sortZaityouAccesending );

        int jmax = max;
        int sumHonsuuEntire = 0;
        double sumZaisekiEntire = 0.0;
        for( t=0; t < jmax; t++ )
        {
            dZiCho = arrymapZaicho.get(t).m_value;

            vv2 = new ViewBr1Itemtest();
            vv2.m_mode = 1;
            vv2.m_Text1 = "樹";
            vv2.m_Text2 = "長さ";
            vv2.m_Text3 = String.format("%6.2f", dZiCho ) + "　Ｍ";
            m_LineTrain.add( vv2 );

            vv2 = new ViewBr1Itemtest();
            vv2.m_mode = 2;
            vv2.m_Text1 = "樹種";
            vv2.m_Text2 = "末口";
            vv2.m_Text3 = "本数";
            vv2.m_Text4a = "㎥";
            vv2.m_Text5 = "個別属性";
            m_LineTrain.add( vv2 );

            double dGoukeiZaiseki54=0.0;
            int sumHonsuu = 0;

            // Finds the same first matching species as the length scan above; in "すべて" mode every
            // species is asked, and those without this length add no rows and zero to the sums.
            if( strJushuName.compareTo("すべて") != 0 ) {
                // 樹種検索
                for( izj=0; izj<docDataNum; izj++ ){
                    if( docData.get(izj).m_Jusyu.compareTo( strJushuName ) == 0 ) break;
                }
                if( izj == docDataNum ) return;

                DataJusyu201509Result dtJushu = SetDataJusyu201509sub2S2(
                        docData.get(izj), dZiCho );
                dGoukeiZaiseki54 += dtJushu.m_zaiseki;
                sumHonsuu += dtJushu.m_honnsuu;
            }
            else {
                for (izj = 0; izj < docDataNum; izj++) {
                    DataJusyu201509Result dtJushu = SetDataJusyu201509sub2S2(
                            docData.get(izj), dZiCho );
                    dGoukeiZaiseki54 += dtJushu.m_zaiseki;
                    sumHonsuu += dtJushu.m_honnsuu;
                }
            }

            // The raw group volume goes through keta_tyousei2022_45Anteika, and this adjusted
            // value, not the raw sum, is both shown and added to the grand total.
            double dGoukeiZaiseki2A = JDDocumentData.keta_tyousei2022_45Anteika(dGoukeiZaiseki54);

            //モード	末口			本数		材積
            vv2 = new ViewBr1Itemtest();
            // m_Text2 holds the count and m_Text3 the volume; because getView's mode 12 layout
            // skips the second cell, they land under the count and volume captions.
            vv2.m_mode = 12;
            vv2.m_Text1 = "計";
            String dGoukeiZaiseki2A_str = JDDocumentData.keta_tyousei2022StringFormat( dGoukeiZaiseki2A );
            vv2.m_Text2 = String.format("%4d", sumHonsuu);
            vv2.m_Text3 = dGoukeiZaiseki2A_str;
            m_LineTrain.add( vv2 );

            vv2 = new ViewBr1Itemtest();
            // A blank spacer row separates the length groups.
            vv2.m_mode = 0;
            m_LineTrain.add(vv2);

            sumHonsuuEntire += sumHonsuu;
            sumZaisekiEntire += dGoukeiZaiseki2A;
        }
        //-------------------------------------------------------------------------------
        // 総計
        {
            // 樹種集計
            double zGoukei = JDDocumentData.keta_tyousei2022_45Anteika(sumZaisekiEntire);
            // The label is strJushuName, "すべて" included; the grand volume is the sum of already
            // adjusted group volumes, adjusted once more.
            vv2 = new ViewBr1Itemtest();
            vv2.m_Text1 = strJushuName;
            vv2.m_Text2 = String.format("%4d", sumHonsuuEntire);
            vv2.m_Text3 = JDDocumentData.keta_tyousei2022StringFormat( zGoukei );
            vv2.m_mode = 12;
            m_LineTrain.add( vv2 );
        }

    }

    /**
     * Fills the table from JDSousekiData records grouped by distinct GetZaichou value in ascending
     * order, using the same header, total and spacer rows as SetDataJusyu201509B. No m_sortMode
     * ordering is applied here, total rows carry no count, and strJushuName only labels the grand
     * total.
     */
    public void SetDataJusyu201509Souseki( ArrayList<JDSousekiData> sousekiData, String strJushuName ){

        ViewBr1Itemtest vv2=null;

        // 材長の一覧
        HashMap<Double,Double> mapZaicho = new HashMap<Double,Double>();

        int i=0,t=0,k=0;
        double zGoukei = 0.0;
        int jmax = 0;

        int docDataNum = sousekiData.size();

        {
            // Every record contributes its length, and the map keeps one key per distinct value.
            for( i=0; i< docDataNum; i++ ){
                double value = sousekiData.get(i).GetZaichou();
                mapZaicho.put( value, value );
            }
        }

        //--------------------------------------------
        // 材長で昇順に並び替え
        ArrayList<JDouble.HshmapResult> arrymapZaicho = JDouble.HashMapToDoubleOfAll( mapZaicho );

        int max = arrymapZaicho.size();
        boolean sortZaityouAccesending = true;
        JDouble.SortFromHshmapResult( arrymapZaicho, sortZaityouAccesending );

        jmax = max;
        for( t=0; t < jmax; t++ )

        {
            double dGoukeiZaisekiMeisai = 0.0;

            {
                vv2 = new ViewBr1Itemtest();
                vv2.m_mode = 1;
                double value = arrymapZaicho.get(t).m_value;
                vv2.m_Text1 = "樹";
                vv2.m_Text2 = "長さ";
                vv2.m_Text3 = String.format("%6.2f", value ) + "　Ｍ";
                m_LineTrain.add( vv2 );

                vv2 = new ViewBr1Itemtest();
                vv2.m_mode = 2;
                vv2.m_Text1 = "樹種";
                vv2.m_Text2 = "末口";
                vv2.m_Text3 = "本数";
                vv2.m_Text4a = "㎥";
                vv2.m_Text5 = "個別属性";
                m_LineTrain.add( vv2 );
            }

            {
                for (i = 0; i < sousekiData.size(); i++) {
                    // Membership in a group is decided by exact double equality with the group's
                    // length.
                    if( sousekiData.get(i).GetZaichou() != arrymapZaicho.get( t ).m_value ) continue;
                    // MAKETYPE_AUTO_TANBOKU records expand into one mode 9 row per keikyuu entry;
                    // records of any other make type yield a single row.
                    if( sousekiData.get(i).GetUsedMode() == JDSousekiData.VertexMakeType.MAKETYPE_AUTO_TANBOKU ){
                        // 単木自動認識は経級ごとに1行
                        ArrayList<JDSousekiKeikyuuData> keikyuuData = sousekiData.get( i ).GetKeikyuuData();
                        for (k = 0; k < keikyuuData.size(); k++) {

                            JDSousekiKeikyuuData kdata = keikyuuData.get(k);

                            vv2 = new ViewBr1Itemtest();
                            vv2.m_Text1 = new String( sousekiData.get(i).GetJushuName() );
                            vv2.m_mode = 9;
                            vv2.m_Text2 = String.format("%d", kdata.GetKeikyuu() );
                            vv2.m_Text3 = "";
                            // The count cell stays blank for 0 or less instead of showing 0.
                            if( kdata.GetHonsuu() > 0 ) vv2.m_Text3 = String.format("%d", kdata.GetHonsuu() );
                            // The row volume is computed from keikyuu, the record's length and
                            // count by GetZaisekiBstatic; this unrounded value goes into the group
                            // sum.
                            double zaiseki = JDDocumentDataConvert.BaseDummyZaichyo.GetZaisekiBstatic( kdata.GetKeikyuu(),
                                    sousekiData.get(i).GetZaichou(), kdata.GetHonsuu() );
                            String zaiseki_str = JDDocumentData.keta_tyousei2022StringFormat(zaiseki);
                            vv2.m_Text4a = zaiseki_str;

                            vv2.m_Text5 = String.format("%s(層積単木自動認識)", sousekiData.get(i).GetJpegFileName() );
                            vv2.m_Text5 += "\r\n";

                            m_LineTrain.add( vv2 );

                            dGoukeiZaisekiMeisai += zaiseki;
                        }
                    }
                    else {
                        vv2 = new ViewBr1Itemtest();
                        vv2.m_Text1 = new String( sousekiData.get(i).GetJushuName() );
                        vv2.m_mode = 9;
                        vv2.m_Text2 = "";
                        vv2.m_Text3 = "";
                        if( sousekiData.get(i).GetHonsuu() > 0 ) vv2.m_Text3 = String.format("%d", sousekiData.get(i).GetHonsuu() );
                        // Here the shown volume is GetZaiseki2NN to three decimals, and the same
                        // unrounded value is added to the group sum.
                        vv2.m_Text4a = String.format("%.3f", sousekiData.get(i).GetZaiseki2NN() );

                        String jpgFileName = sousekiData.get( i ).GetJpegFileName();
                        // The file name gets a suffix by make type; any other type keeps the bare
                        // name.
                        switch( sousekiData.get( i ).GetUsedMode() ){
                            case MAKETYPE_MANUAL:
                                jpgFileName = String.format("%s(層積機能使用)", jpgFileName );
                                break;

                            case MAKETYPE_AUTO_GAISHUU:
                                jpgFileName = String.format("%s(層積外周自動認識)", jpgFileName );
                                break;

                            default:
                                break;
                        }

                        // With no area string, the second line of the cell is left blank rather
                        // than dropped, so the void-rate line sits on the third line in both
                        // branches.
                        if( sousekiData.get( i ).GetMenseki().compareTo("") == 0 ) {
                            vv2.m_Text5 = String.format( "%s\r\n%s\r\n空隙率 %.3f",
                                    jpgFileName,
                                    "", sousekiData.get(i).GetKuugekiRate() );
                        }
                        else {
                            vv2.m_Text5 = String.format( "%s\r\n%s \u33A1\r\n空隙率 %.3f",
                                    jpgFileName,
                                    sousekiData.get(i).GetMenseki(), sousekiData.get(i).GetKuugekiRate() );
                        }

                        m_LineTrain.add( vv2 );

                        dGoukeiZaisekiMeisai += sousekiData.get(i).GetZaiseki2NN();
                    }
                }
            }

            {
                vv2 = new ViewBr1Itemtest();
                vv2.m_mode = 12;
                vv2.m_Text1 = "計";
                // The count column of this total row is left blank; m_Text3 lands in the volume
                // column.
                vv2.m_Text2 = "";

                // The group sum is adjusted before formatting, and zGoukei accumulates the
                // adjusted value.
                dGoukeiZaisekiMeisai = JDDocumentData.keta_tyousei2022_45Anteika(dGoukeiZaisekiMeisai);
                String dGoukeiZaisekiMeiSai_dispStr = JDDocumentData.keta_tyousei2022StringFormat(dGoukeiZaisekiMeisai);

                vv2.m_Text3 = dGoukeiZaisekiMeiSai_dispStr;
                m_LineTrain.add( vv2 );

                vv2 = new ViewBr1Itemtest();
                vv2.m_mode = 0;
                m_LineTrain.add(vv2);
            }

            zGoukei += dGoukeiZaisekiMeisai;
        }
        //-------------------------------------------------------------------------------
        // 総計
        {
            // 樹種集計
            zGoukei = JDDocumentData.keta_tyousei2022_45Anteika(zGoukei);
            // The grand total is the adjusted group totals summed and adjusted once more, labelled
            // with strJushuName.
            vv2 = new ViewBr1Itemtest();
            vv2.m_Text1 = strJushuName;
            vv2.m_Text2 = "";
            String zGoukeiSTR_Disp = JDDocumentData.keta_tyousei2022StringFormat( zGoukei );
            vv2.m_Text3 = zGoukeiSTR_Disp;
            vv2.m_mode = 12;

            m_LineTrain.add( vv2 );
        }

    }

    /**
     * Builds the row view for a position. A recycled convertView has all its children removed and
     * gets fresh TextViews, so nothing from an earlier row survives. Every layout gives its cells
     * width 1 and weights summing to 6.0 (mode 2: 0.8+0.8+0.8+1.1+2.5), so the columns line up
     * across modes.
     */
    public View getView(Context context, int position, View convertView, ViewGroup parent) {
        View v = null;

        // position must be below GetCount, since get throws otherwise.
        int mode = m_LineTrain.get(position).m_mode;
        // A recycled view is cast to ViewGroup here and to LinearLayout below, so convertView must
        // be a view this method returned.
        if (convertView == null) {
            v = new LinearLayout(context);
        } else {
            v = convertView;

            ViewGroup grp = (ViewGroup) convertView;
            grp.removeAllViews();
        }

        JDouble txtsize = new JDouble();
        JDouble txtsize2 = new JDouble();
        JTerminalEnviron.GetResolutionRatio( txtsize,txtsize2 );

        LinearLayout v2 = (LinearLayout)v;
        v2.setOrientation( LinearLayout.HORIZONTAL );


        // Cells 1 to 4 use a monospace font so that the "%4d" numbers align; cell5 keeps the
        // default typeface.
        TextView cell1 = new TextView( context );
        cell1.setTextColor( Color.WHITE );
        cell1.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 16 );
        cell1.setTypeface(Typeface.MONOSPACE);

        TextView cell2 = new TextView( context );
        cell2.setTextColor( Color.WHITE );
        cell2.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 16 );
        cell2.setTypeface(Typeface.MONOSPACE);

        TextView cell3 = new TextView( context );
        cell3.setTextColor( Color.WHITE );
        cell3.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 16 );
        cell3.setTypeface(Typeface.MONOSPACE);

        TextView cell4 = new TextView( context );
        cell4.setTextColor( Color.WHITE );
        cell4.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 16 );
        cell4.setTypeface(Typeface.MONOSPACE);

        TextView cell5 = new TextView( context );
        cell5.setTextColor( Color.WHITE );
        cell5.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 16 );
        cell5.setTypeface(Typeface.DEFAULT);

        JTerminalEnviron.GetResolutionRatioKantan( 60 );

        // A spacer is a single empty cell spanning the row.
        if( mode == 0) {
            v2.addView(cell1, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        }
        else if( mode == 1) {
            // cell1 stays child 0 but GONE with weight 0, so m_Text2 and m_Text3 show in cell2 and
            // cell3; 0.8 plus 5.2 gives the same 6.0 as the other layouts.
            v2.addView(cell1, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.WRAP_CONTENT,0.0f));
            cell1.setVisibility(View.GONE);
            v2.addView(cell2, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.WRAP_CONTENT,0.8f));
            v2.addView(cell3, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.WRAP_CONTENT,5.2f));
        }
        else if( mode == 2) {
            v2.addView(cell1, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.WRAP_CONTENT,0.8f));
            v2.addView(cell2, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.WRAP_CONTENT,0.8f));
            v2.addView(cell3, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.WRAP_CONTENT,0.8f));
            v2.addView(cell4, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.WRAP_CONTENT,1.1f));
            v2.addView(cell5, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.WRAP_CONTENT,2.5f));
        }
        else if( mode == 12) {
            // cell1 gets weight 1.6 and spans the first two columns; child index 1 is now cell3,
            // which is why the row's m_Text2 ends up in the count column.
            v2.addView(cell1, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.WRAP_CONTENT,1.6f));
            v2.addView(cell3, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.WRAP_CONTENT,0.8f));
            v2.addView(cell4, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.WRAP_CONTENT,1.1f));
            v2.addView(cell5, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.WRAP_CONTENT,2.5f));
        }
        else {
            // Modes 9, 10 and any other value use five cells; the first four use MATCH_PARENT
            // height so their borders reach down beside a multi-line cell5.
            v2.addView(cell1, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT,0.8f));
            v2.addView(cell2, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT,0.8f));
            v2.addView(cell3, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT,0.8f));
            v2.addView(cell4, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT,1.1f));
            v2.addView(cell5, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.WRAP_CONTENT,2.5f));
        }

        // The tag records which row position this view was last built for.
        v.setTag( new Integer( position ) );

        // Called after the cells are attached, with the row and the first ratio filled by
        // GetResolutionRatio.
        jbase.GetAllViewsOfResizeingFontsize(v, (float)txtsize.getValue() );

        LinearLayout v2wk = (LinearLayout)v;

        TextView line1 = (TextView)v2wk.getChildAt(0);
        TextView line2 = (TextView)v2wk.getChildAt(1);
        TextView line3 = (TextView)v2wk.getChildAt(2);
        TextView line4 = (TextView)v2wk.getChildAt(3);
        TextView line5 = (TextView)v2wk.getChildAt(4);

        // ラベル文字列のセット
        if( mode == 0) {
            line1.setText("");
        }
        else if( mode == 1 || mode == 12) {
            // For mode 12 these are cell1, cell3 and cell4, so the label, count and volume sit
            // under the species, count and volume captions.
            line1.setText(this.m_LineTrain.get(position).m_Text1);
            line2.setText(this.m_LineTrain.get(position).m_Text2);
            line3.setText(this.m_LineTrain.get(position).m_Text3);
        }
        else {
            line1.setText(this.m_LineTrain.get(position).m_Text1);
            line2.setText(this.m_LineTrain.get(position).m_Text2);
            line3.setText(this.m_LineTrain.get(position).m_Text3);

            line4.setText(this.m_LineTrain.get(position).m_Text4a);
            line5.setText(this.m_LineTrain.get(position).m_Text5);
        }

        // Borders are loaded through m_ParentView, so mode 0 rows are the only ones that can be
        // drawn while it is still null.
        if( mode != 0) {
            if (mode == 1) {
                // Both header rows close the table on the right by giving their last visible cell
                // a right border as well.
                line1.setBackground(m_ParentView.getResources().getDrawable(R.drawable.border_recttopleft, null));
                line2.setBackground(m_ParentView.getResources().getDrawable(R.drawable.border_recttopleft, null));
                line3.setBackground(m_ParentView.getResources().getDrawable(R.drawable.border_recttopleftright, null));
            } else if (mode == 2) {
                line1.setBackground(m_ParentView.getResources().getDrawable(R.drawable.border_recttopleft, null));
                line2.setBackground(m_ParentView.getResources().getDrawable(R.drawable.border_recttopleft, null));
                line3.setBackground(m_ParentView.getResources().getDrawable(R.drawable.border_recttopleft, null));
                line4.setBackground(m_ParentView.getResources().getDrawable(R.drawable.border_recttopleft, null));
                line5.setBackground(m_ParentView.getResources().getDrawable(R.drawable.border_recttopleftright, null));
            } else if (mode == 12) {
                // Total rows use top-and-bottom borders, and the fourth child, which is cell5,
                // gets the full rectangle.
                line1.setBackground(m_ParentView.getResources().getDrawable(R.drawable.border_recttopbottomleft, null));
                line2.setBackground(m_ParentView.getResources().getDrawable(R.drawable.border_recttopbottomleft, null));
                line3.setBackground(m_ParentView.getResources().getDrawable(R.drawable.border_recttopbottomleft, null));
                line4.setBackground(m_ParentView.getResources().getDrawable(R.drawable.border_rect, null));
            } else {
                // 樹種名のある行だけ左上に罫線
                Drawable dra = null;
                if( mode == 9 ) {
                    dra = m_ParentView.getResources().getDrawable(R.drawable.border_recttopleft, null);
                }
                else {
                    // Mode 10 and any other unlisted mode get a left border only, so the rows
                    // under a mode 9 row read as one block.
                    dra = m_ParentView.getResources().getDrawable(R.drawable.border_rectleft, null);
                }

                line1.setBackground( dra );
                line2.setBackground(m_ParentView.getResources().getDrawable(R.drawable.border_recttopleft, null));
                line3.setBackground(m_ParentView.getResources().getDrawable(R.drawable.border_recttopleft, null));
                line4.setBackground(m_ParentView.getResources().getDrawable(R.drawable.border_recttopleft, null));
                line5.setBackground(m_ParentView.getResources().getDrawable(R.drawable.border_recttopleftright, null));
            }
        }

        return v;
    }

}
