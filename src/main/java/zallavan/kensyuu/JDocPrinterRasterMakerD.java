/*
 * Builds a delivery-slip page and species/length summary strings from a JDDocumentData. Each path
 * wraps the document in a JDDocumentDataConvert, merges photo-derived data with AddSousekiData,
 * and walks the resulting tables: one species name per table, a list of length entries per table,
 * and a list of diameter-class rows per entry. DrawWakuMain reads at most the first two tables and
 * two lengths of each, and adds their piece counts into fixed 20-class
 * BaseKeikyuuPrintTableControl columns. It then fills header text from the document and the
 * config, writes values into the rect list by fixed positions, and passes the list to DrawWakuSub.
 * The static helpers build selection strings (DataKensakuEngine, DataKensakuJushuZaichou,
 * ZaityouMatome) and show a yes/no dialog that calls a kensyuuinitialView print or export method
 * (SingleDataOutput). DocumentData must be assigned before drawing, and m_err_Stringgs is rebuilt
 * on each draw.
 */
package zallavan.kensyuu;

import android.content.Context;
import android.graphics.Canvas;

import zallavan.kensyuu.base.ComparatorUpDown;
import zallavan.kensyuu.base.SYSTEMTIME;
import zallavan.kensyuu.base.jbase;
import zallavan.kensyuu.control.JAlertDialog2;
import zallavan.kensyuu.printerv1.CMRect;
import zallavan.kensyuu.printerv1.JDocRasterMakerC;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * 納品書の帳票作成(DocumentData方式)
 *　上位2帳票の樹種だけ表現する
 */
public class JDocPrinterRasterMakerD extends JDocRasterMakerC
{
    /**
     * Messages for class rows that DrawWakuMain could not place on the slip, one per skipped row,
     * giving species, length to two decimals and class; cleared at the start of each draw, so it
     * only reflects the latest one.
     */
    ArrayList<String> m_err_Stringgs = new ArrayList<String>();

    /**
     * One printable diameter-class cell: the class value and the piece count accumulated into it.
     */
    public static class BaseKeikyuuPrintTable
    {
        int m_keikyuu = 0;
        /**
         * Starts at zero and only grows by adding GetHonsuu results from rows whose class equals
         * m_keikyuu.
         */
        int m_honsuu = 0;

        BaseKeikyuuPrintTable(int kei)
        {
            m_keikyuu = kei;
            m_honsuu = 0;
        }
    }
    /**
     * A slip column: a fixed set of class cells plus the length shown in the column header. Every
     * instance lists the same 20 classes in the same order, so index k means the same class in
     * every column; DrawWakuMain relies on this to print four columns side by side by index.
     */
    public static class BaseKeikyuuPrintTableControl
    {
        public ArrayList< BaseKeikyuuPrintTable> m_keikyuuPrint = new ArrayList<>();
        /**
         * Column length; stays 0 until a caller assigns it.
         */
        double zaityou = 0;

        /**
         * Classes are 12, 13, 14, then every even value from 16 to 48, 20 in all; any other class
         * value has no cell.
         */
        BaseKeikyuuPrintTableControl()
        {
            m_keikyuuPrint.add(new BaseKeikyuuPrintTable(12));
            m_keikyuuPrint.add(new BaseKeikyuuPrintTable(13));
            m_keikyuuPrint.add(new BaseKeikyuuPrintTable(14));
            m_keikyuuPrint.add(new BaseKeikyuuPrintTable(16));
            m_keikyuuPrint.add(new BaseKeikyuuPrintTable(18));
            m_keikyuuPrint.add(new BaseKeikyuuPrintTable(20));
            m_keikyuuPrint.add(new BaseKeikyuuPrintTable(22));
            m_keikyuuPrint.add(new BaseKeikyuuPrintTable(24));
            m_keikyuuPrint.add(new BaseKeikyuuPrintTable(26));
            m_keikyuuPrint.add(new BaseKeikyuuPrintTable(28));
            m_keikyuuPrint.add(new BaseKeikyuuPrintTable(30));
            m_keikyuuPrint.add(new BaseKeikyuuPrintTable(32));
            m_keikyuuPrint.add(new BaseKeikyuuPrintTable(34));
            m_keikyuuPrint.add(new BaseKeikyuuPrintTable(36));
            m_keikyuuPrint.add(new BaseKeikyuuPrintTable(38));
            m_keikyuuPrint.add(new BaseKeikyuuPrintTable(40));
            m_keikyuuPrint.add(new BaseKeikyuuPrintTable(42));
            m_keikyuuPrint.add(new BaseKeikyuuPrintTable(44));
            m_keikyuuPrint.add(new BaseKeikyuuPrintTable(46));
            m_keikyuuPrint.add(new BaseKeikyuuPrintTable(48));
        }

        /**
         * Linear search by exact class value; returns the matching cell, or null when the value is
         * not in the fixed list, e.g. 15 or 50. Callers treat null as a class that cannot be
         * printed.
         */
        public BaseKeikyuuPrintTable SelectKeikyuu(int key)
        {
            BaseKeikyuuPrintTable rt = null;

            int cnt = m_keikyuuPrint.size();
            for(int x = 0; x < cnt; x++)
            {
                if (m_keikyuuPrint.get(x).m_keikyuu == key)
                    return m_keikyuuPrint.get(x);
            }
            return rt;
        }
    }

    /**
     * Document to draw; DrawWakuMain dereferences it without a check, so it must be set before
     * drawing.
     */
    public JDDocumentData DocumentData = null;
    /**
     * Text printed in the cell tagged 6, the value beside the 納品先 label; empty by default.
     */
    public String m_syukkasaki = "";

    /**
     * 樹種、材長を検索
     * @param doc
     * @param refkaiteitaiouFlag false のとき上位2帳票だけで検索し, true のとき全ての帳票を使用
     */
    public  static void DataKensakuEngine(JDDocumentData doc, ArrayList<String> dat, boolean refkaiteitaiouFlag, StringBuffer refStaticStringBuffer)
    {
        // dat is cleared first, so it holds only this call's results; refStaticStringBuffer is not
        // cleared, and the summary is appended to whatever it already holds.
        dat.clear();
        int size = doc.m_kobetsudatas.size();
        JDDocumentDataConvert dc = new JDDocumentDataConvert(doc);
        // Photo-derived data is merged before the tables are built, so both sources are reflected
        // in them.
        dc.AddSousekiData(doc.GetSousekiMaster().DoConvertKobetsuByPhotoData());
        JDDocumentDataConvert.BaseDummyTablesAll tables = dc.GetUsedDataConverterXXXXX(new JDDocumentDataConvert.BaseDummyTablesAll());
        //1:0が上位帳票
        int tblcnt = tables.m_tableall.size();
        if(refkaiteitaiouFlag == false) {
            if (tblcnt >= 2)
                tblcnt = 2;
        }

        // Species names in table order, possibly repeated, and lengths formatted by ZaityouMatome;
        // both lists are de-duplicated further down.
        ArrayList<String> m_jusyu = new ArrayList<>();
        ArrayList<String> m_Zaityou = new ArrayList<>();

        // Four columns matching DrawWakuMain's layout: the first two length entries of table 0 and
        // of table 1. Here they serve as slot markers and class filters, so only rows with a
        // printable class add attribute strings in the capped mode.
        BaseKeikyuuPrintTableControl jyusyu0 = null;
        BaseKeikyuuPrintTableControl jyusyu1 = null;
        BaseKeikyuuPrintTableControl jyusyu2_invalid = null;
        BaseKeikyuuPrintTableControl jyusyu3_invalid = null;

        // Each table's species name is recorded before its entries are read, so a table with no
        // length entries still contributes its name.
        for (int TableCounter = 0; TableCounter < tblcnt; TableCounter++) {
            m_jusyu.add(tables.m_tableall.get(TableCounter).m_Jusyu);
            int cnt2 = tables.m_tableall.get(TableCounter).m_JusyuTable.size();

            for (int xxx = 0; xxx < cnt2; xxx++) {
                double zaityouwk = tables.m_tableall.get(TableCounter).m_JusyuTable.get(xxx).m_zaityou;
                // With the flag true, every length entry and every class row contributes, with no
                // slot limit and no class filter.
                if (refkaiteitaiouFlag == true) {
                    ZaityouMatome(m_Zaityou, tables.m_tableall.get(TableCounter).m_JusyuTable.get(xxx).m_zaityou);
                    int kei2size = tables.m_tableall.get(TableCounter).m_JusyuTable.get(xxx).m_KeikyuuTable.size();
                    for (int kei2 = 0; kei2 < kei2size; kei2++) {
                        ArrayList<String> zk = tables.m_tableall.get(TableCounter).m_JusyuTable.get(xxx).m_KeikyuuTable.get(kei2).GetKobetsZoku1All();
                        int zoksize = zk.size();
                        for (int zkx = 0; zkx < zoksize; zkx++) {
                            dat.add(zk.get(zkx));
                        }
                    }
                }
                else {
                    // Table 0's first length entry fills jyusyu0 and its second fills jyusyu1;
                    // later entries fail both null checks and add nothing, not even their length.
                    // Because the walk is capped at two tables, the else branch below handles only
                    // table 1, in the same way.
                    if (TableCounter == 0) {
                        if (jyusyu0 == null) {
                            jyusyu0 = new BaseKeikyuuPrintTableControl();
                            jyusyu0.zaityou = tables.m_tableall.get(TableCounter).m_JusyuTable.get(xxx).m_zaityou;
                            ZaityouMatome(m_Zaityou, tables.m_tableall.get(TableCounter).m_JusyuTable.get(xxx).m_zaityou);
                            int kei2size = tables.m_tableall.get(TableCounter).m_JusyuTable.get(xxx).m_KeikyuuTable.size();
                            for (int kei2 = 0; kei2 < kei2size; kei2++) {
                                // A class outside the fixed list gives null, so that row's count
                                // and attribute strings are skipped.
                                BaseKeikyuuPrintTable keikyuudata = jyusyu0.SelectKeikyuu(tables.m_tableall.get(TableCounter).m_JusyuTable.get(xxx).m_KeikyuuTable.get(kei2).m_keikyuu);
                                if (keikyuudata != null) {
                                    keikyuudata.m_honsuu += tables.m_tableall.get(TableCounter).m_JusyuTable.get(xxx).m_KeikyuuTable.get(kei2).GetHonsuu();
                                    ArrayList<String> zk = tables.m_tableall.get(TableCounter).m_JusyuTable.get(xxx).m_KeikyuuTable.get(kei2).GetKobetsZoku1All();
                                    int zoksize = zk.size();
                                    for (int zkx = 0; zkx < zoksize; zkx++) {
                                        dat.add(zk.get(zkx));
                                    }
                                }
                            }
                        }
                        else {
                            if (jyusyu1 == null) {
                                jyusyu1 = new BaseKeikyuuPrintTableControl();
                                jyusyu1.zaityou = tables.m_tableall.get(TableCounter).m_JusyuTable.get(xxx).m_zaityou;
                                ZaityouMatome(m_Zaityou, tables.m_tableall.get(TableCounter).m_JusyuTable.get(xxx).m_zaityou);
                                int kei2size = tables.m_tableall.get(TableCounter).m_JusyuTable.get(xxx).m_KeikyuuTable.size();
                                for (int kei2 = 0; kei2 < kei2size; kei2++) {
                                    BaseKeikyuuPrintTable keikyuudata = jyusyu1.SelectKeikyuu(tables.m_tableall.get(TableCounter).m_JusyuTable.get(xxx).m_KeikyuuTable.get(kei2).m_keikyuu);
                                    if (keikyuudata != null) {
                                        keikyuudata.m_honsuu += tables.m_tableall.get(TableCounter).m_JusyuTable.get(xxx).m_KeikyuuTable.get(kei2).GetHonsuu();
                                        ArrayList<String> zk = tables.m_tableall.get(TableCounter).m_JusyuTable.get(xxx).m_KeikyuuTable.get(kei2).GetKobetsZoku1All();
                                        int zoksize = zk.size();
                                        for (int zkx = 0; zkx < zoksize; zkx++) {
                                            dat.add(zk.get(zkx));
                                        }
                                    }
                                }
                            }
                        }
                    }
                    else {
                        if (jyusyu2_invalid == null) {
                            jyusyu2_invalid = new BaseKeikyuuPrintTableControl();
                            jyusyu2_invalid.zaityou = tables.m_tableall.get(TableCounter).m_JusyuTable.get(xxx).m_zaityou;
                            ZaityouMatome(m_Zaityou, tables.m_tableall.get(TableCounter).m_JusyuTable.get(xxx).m_zaityou);
                            int kei2size = tables.m_tableall.get(TableCounter).m_JusyuTable.get(xxx).m_KeikyuuTable.size();
                            for (int kei2 = 0; kei2 < kei2size; kei2++) {
                                BaseKeikyuuPrintTable keikyuudata = jyusyu2_invalid.SelectKeikyuu(tables.m_tableall.get(TableCounter).m_JusyuTable.get(xxx).m_KeikyuuTable.get(kei2).m_keikyuu);
                                if (keikyuudata != null) {
                                    keikyuudata.m_honsuu += tables.m_tableall.get(TableCounter).m_JusyuTable.get(xxx).m_KeikyuuTable.get(kei2).GetHonsuu();
                                    ArrayList<String> zk = tables.m_tableall.get(TableCounter).m_JusyuTable.get(xxx).m_KeikyuuTable.get(kei2).GetKobetsZoku1All();
                                    int zoksize = zk.size();
                                    for (int zkx = 0; zkx < zoksize; zkx++) {
                                        dat.add(zk.get(zkx));
                                    }
                                }
                            }
                        }
                        else {
                            if (jyusyu3_invalid == null) {
                                jyusyu3_invalid = new BaseKeikyuuPrintTableControl();
                                jyusyu3_invalid.zaityou = tables.m_tableall.get(TableCounter).m_JusyuTable.get(xxx).m_zaityou;
                                ZaityouMatome(m_Zaityou, tables.m_tableall.get(TableCounter).m_JusyuTable.get(xxx).m_zaityou);
                                int kei2size = tables.m_tableall.get(TableCounter).m_JusyuTable.get(xxx).m_KeikyuuTable.size();
                                for (int kei2 = 0; kei2 < kei2size; kei2++) {
                                    BaseKeikyuuPrintTable keikyuudata = jyusyu3_invalid.SelectKeikyuu(tables.m_tableall.get(TableCounter).m_JusyuTable.get(xxx).m_KeikyuuTable.get(kei2).m_keikyuu);
                                    if (keikyuudata != null) {
                                        keikyuudata.m_honsuu += tables.m_tableall.get(TableCounter).m_JusyuTable.get(xxx).m_KeikyuuTable.get(kei2).GetHonsuu();
                                        ArrayList<String> zk = tables.m_tableall.get(TableCounter).m_JusyuTable.get(xxx).m_KeikyuuTable.get(kei2).GetKobetsZoku1All();
                                        int zoksize = zk.size();
                                        for (int zkx = 0; zkx < zoksize; zkx++) {
                                            dat.add(zk.get(zkx));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        //ハッシュに突っ込んで重複が無いようにする
        HashMap map = new HashMap();

        // Each string is both key and value, so equal strings collapse to one entry; the map's
        // iteration order is arbitrary, which is why the values are sorted next.
        int cnt2 = dat.size();
        for (int x = 0; x < cnt2; x++) {
            map.put(dat.get(x), dat.get(x));
        }
        Collection collection = map.values();
        dat.clear();
        cnt2 = collection.size();
        {
            // Ascending by String.compareTo, which compares UTF-16 code units, so "10" sorts
            // before "9".
            String pstr[] = (String[]) collection.toArray(new String[]{});
            Arrays.sort(pstr, new ComparatorUpDown(true) {
                public int compare(Object o1, Object o2) {
                    String Order1 = (String) o1;
                    String Order2 = (String) o2;
                    return Order1.compareTo(Order2);
                }
            });
            List<String> mappp = Arrays.asList(pstr);
            dat.clear();
            dat.addAll(mappp);
        }
        // Walking from the end, an entry is removed when an equal one exists earlier, so the first
        // occurrence of each species is kept in table order; [A, B, A] becomes [A, B].
        cnt2 = m_jusyu.size();
        for (int x = cnt2 - 1; x > 0; x--)
        {
            String str = m_jusyu.get(x);
            for(int xx = x - 1; xx >= 0; xx--)
            {
                if(str.compareTo(m_jusyu.get(xx)) == 0)
                {
                    m_jusyu.remove(x);
                    break;
                }
            }
        }

        // At most two names are written, then "他" if more remain. Because the comma is appended
        // before the x >= 2 check, [A, B, C] gives "樹種:A,B,他". An empty list leaves just "樹種:".
        refStaticStringBuffer.append("樹種:");
        cnt2 = m_jusyu.size();
        for(int x = 0; x < cnt2; x++)
        {
            if(x != 0)
                refStaticStringBuffer.append(",");
            if(x >= 2) {
                refStaticStringBuffer.append("他");
                break;
            }
            else {
                refStaticStringBuffer.append(m_jusyu.get(x));
            }
        }

        //材長
        cnt2 = m_Zaityou.size();
        // Same first-occurrence de-duplication as for species, applied to the formatted length
        // strings, so "4.0" found in two tables appears once.
        for (int x = cnt2 - 1; x > 0; x--)
        {
            String str = m_Zaityou.get(x);
            for(int xx = x - 1; xx >= 0; xx--)
            {
                if(str.compareTo(m_Zaityou.get(xx)) == 0)
                {
                    m_Zaityou.remove(x);
                    break;
                }
            }
        }
        {
            // The sort compares numeric values, so "4.0" comes before "10.0".
            String pstr[] = m_Zaityou.toArray(new String[]{});
            // String.format uses the default locale, which can write a comma as the decimal
            // separator; replacing ',' with '.' lets Double.parseDouble read either form. Every
            // string here comes from ZaityouMatome, so each parses as a number.
            Arrays.sort(pstr, new ComparatorUpDown(true) {
                public int compare(Object o1, Object o2) {
                    String Order1 = (String) o1;
                    String Order2 = (String) o2;
                    return Double.compare(Double.parseDouble(Order1.replace(',', '.')), Double.parseDouble(Order2.replace(',', '.')));
                }
            });
            List<String> mappp = Arrays.asList(pstr);
            m_Zaityou.clear();
            m_Zaityou.addAll(mappp);
        }
        // The leading space separates this part from the species part, and the same two-then-他
        // rule applies: species A, B with lengths 3.65, 4.0, 6.0 give "樹種:A,B 材長:3.65,4.0,他".
        refStaticStringBuffer.append(" 材長:");
        cnt2 = m_Zaityou.size();
        for(int x = 0; x < cnt2; x++)
        {
            if(x != 0)
                refStaticStringBuffer.append(",");
            if(x >= 2) {
                refStaticStringBuffer.append("他");
                break;
            }
            else {
                refStaticStringBuffer.append(m_Zaityou.get(x));
            }
        }

    }

    /**
     * Adds one key per length entry that has at least one class in the inclusive range
     * Keikyuu1..Keikyuu2. Keys are "樹種:" + species + ",材長:" + length, with the double converted by
     * Java's default string conversion, so 4.0 becomes "4.0". dat is cleared first, and duplicate
     * keys are kept.
     */
    public static void DataKensakuJushuZaichou(JDDocumentData doc, ArrayList<String> dat, int Keikyuu1, int Keikyuu2)
    {
        dat.clear();

        JDDocumentDataConvert dc = new JDDocumentDataConvert(doc);
        dc.AddSousekiData(doc.GetSousekiMaster().DoConvertKobetsuByPhotoData());

        JDDocumentDataConvert.BaseDummyTablesAll tables = dc.GetUsedDataConverterXXXXX(new JDDocumentDataConvert.BaseDummyTablesAll());
        //1:0が上位帳票
        int tblcnt = tables.m_tableall.size();
        // Unlike DataKensakuEngine, neither the number of tables nor the number of length entries
        // per table is limited here.
        for (int TableCounter = 0; TableCounter < tblcnt; TableCounter++) {

            int cnt2 = tables.m_tableall.get(TableCounter).m_JusyuTable.size();

            for (int xxx = 0; xxx < cnt2; xxx++) {
                double zaityouwk = tables.m_tableall.get(TableCounter).m_JusyuTable.get(xxx).m_zaityou;

                boolean bX = false;

                int kei2size = tables.m_tableall.get(TableCounter).m_JusyuTable.get(xxx).m_KeikyuuTable.size();
                for (int kei2 = 0; kei2 < kei2size; kei2++) {
                    int keikyuuwork = tables.m_tableall.get(TableCounter).m_JusyuTable.get(xxx).m_KeikyuuTable.get(kei2).m_keikyuu;
                    // The scan stops at the first class in range: with range 14..20, classes 22
                    // and 18 match on 18. If Keikyuu1 > Keikyuu2, nothing matches and dat stays
                    // empty.
                    if (keikyuuwork >= Keikyuu1 && keikyuuwork <= Keikyuu2) {
                        bX = true;
                        break;
                    }
                }
                if (bX == true) {
                    String key = "樹種:" + tables.m_tableall.get(TableCounter).m_Jusyu;
                    key += ",材長:" + zaityouwk;
                    dat.add(key);
                }
            }
        }
    }

    /**
     * Formats a length with two decimals and drops the last digit when it is 0: 4.0 gives "4.00"
     * and then "4.0", 3.6 gives "3.60" and then "3.6", and 3.65 stays "3.65". Whole numbers keep
     * one decimal. Formatting follows the default locale, so the separator may be a comma, which
     * the length sort in DataKensakuEngine accepts.
     */
    public static void ZaityouMatome(ArrayList<String> dat, double zaityou) {
        String s2 = String.format("%.2f", zaityou);
        String mo = s2.substring(s2.length() - 1);
        String s4 = s2;
        if (mo.compareTo("0") == 0) {
            s4 = String.format("%.1f", zaityou);//１つ四捨五入
        }
        dat.add(s4);
    }


    /**
     * Builds a confirmation text for the mode and shows a yes/no dialog; only on yes does it call
     * the matching kensyuuinitialView method, always with the original daban. "(空欄)" replaces an
     * empty daban only in the message text. Modes 0 and 1 name daban2_kuni and the destination,
     * modes 2 to 4 warn about empty attribute fields, mode 8 checks the XML export inputs, and any
     * other mode shows a plain message.
     */
    static void    SingleDataOutput(Context con, kensyuuinitialView kv,
                                    JDDocumentData md, String daban, int mode, String daban2_kuni)
    {
        //注意アラートを出す
        String message = "";
        String message_zi = "";
        String dabanText = daban;
        if (daban.compareTo("") == 0) {
            dabanText = "(空欄)";
        }
        if (mode == 0 || mode == 1) {
            message = daban2_kuni + "を出力します。";
            message += "\n(納品先:" + dabanText + ")";
        }
        else if (mode == 2 || mode == 3 || mode == 4) {
            message = dabanText + "を出力します。";
            //まず属性に空欄が無いかチェック
            String zokusei3 = md.m_Zokusei3;
            String zokusei4 = md.m_Zokusei4;
            String Lot = md.m_LotBango;
            // md.m_Zokusei3, m_Zokusei4 and m_LotBango must be non-null, because equals is called
            // on them. Missing items are joined with ", ". For example, empty 3 and Lot give
            // "巻立箇所(<属性３ＴＬ setting>), 巻立番号(ロット番号)". The dialog is still shown; the message only
            // gains the warning.
            if (zokusei3.equals("") || zokusei4.equals("") || Lot.equals("")) {

                message_zi = "";
                if (zokusei3.equals("")) {
                    message_zi += "巻立箇所(" + AppKensyuuApplication.m_ConfigData.GetPropString("属性３ＴＬ") + ")";
                }
                if (zokusei4.equals("")) {
                    if (!message_zi.equals("")) {
                        message_zi += ", ";
                    }
                    message_zi += "生産地(" + AppKensyuuApplication.m_ConfigData.GetPropString("属性４ＴＬ") + ")";
                }
                if (Lot.equals("")) {
                    if (!message_zi.equals("")) {
                        message_zi += ", ";
                    }
                    message_zi += "巻立番号(ロット番号)";
                }
                message = message + "\n" + message_zi + "\nが未入力です。";
            }
        }
        else if (mode == 8) {//素材検知野帳(XML)出力モード
            message = "素材検知野帳(XML)を\n" + dabanText + "で出力します。";
            // con must be an ActKensyuuSystemActivity, or the cast throws ClassCastException. In
            // this mode the checked fields come from that activity's m_DocumentData, not from md.
            ActKensyuuSystemActivity sys = (ActKensyuuSystemActivity) con;
            String toriLot = sys.m_DocumentData.m_LotBango;
            String kensyuusyazissya = sys.m_DocumentData.m_KensyuuZissisya;
            String zokusei1 = sys.m_DocumentData.m_Zokusei1;
            // daban must be shaped like the keys DataKensakuJushuZaichou builds. Species is the
            // text between the first ':' and the first ',', and length is everything after the ':'
            // that follows that comma, so "樹種:A,材長:4.0" yields "A" and "4.0". A daban without ','
            // makes the first substring throw.
            String Jusyu = daban.substring(daban.indexOf(":") + 1, daban.indexOf(","));
            String Zailyou = daban.substring(daban.indexOf(":", daban.indexOf(",")) + 1, daban.length());

            StringBuilder refStringary = new StringBuilder();
            //出力対象外の径級が含まれるか
            boolean bTuika = JDocSozaikentiXMLMaker.checkSozaikentiUseKeikyu(Jusyu, Zailyou, refStringary, sys);

            boolean bMinyuuryoku = false;
            // Up to three missing items are joined with ", " and followed by a question, which is
            // added to the message only when at least one item is empty.
            if (toriLot.equals("") || kensyuusyazissya.equals("") || zokusei1.equals("")) {
                bMinyuuryoku = true;
                String koumoku = "";
                if (toriLot.equals("")) {
                    koumoku += "椪積番号(ロット番号)";
                }
                if (kensyuusyazissya.equals("")) {
                    if (!koumoku.equals("")) {
                        koumoku += ", ";
                    }
                    koumoku += "検収実施者";
                }
                if (zokusei1.equals("")) {
                    if (!koumoku.equals("")) {
                        koumoku += ", ";
                    }
                    koumoku += "属性1";
                }
                message_zi = koumoku + "が未入力ですが帳票を出力致しますか?";
            }
            if (bMinyuuryoku == true) {
                message += "\n" + message_zi;
            }
            if (bTuika == true) {
                String ms2 = "検収結果に出力対象外の径級(" + refStringary.toString() + ")が含まれています。\n上記の径級データは出力されませんが帳票を出力致しますか?";
                message += "\n" + ms2;
            }
        }
        else {
            message = dabanText + "を出力します。";
        }

        // Modes with no branch below, such as 6 or 7, still show the dialog but do nothing on yes;
        // mode 5 shows the plain message and prints through TyohyouPrintAkitasugi.
        JAlertDialog2.showMessageType2Dismiss(con, "帳票確認", message, "はい", "いいえ", (bun, iYesNo) -> {
            if (JAlertDialog2.isOk(bun, iYesNo)) {
                if (mode == 0) {
                    kv.TyohyouPrint(daban);
                }
                else if (mode == 1) {
                    kv.TyohyouPrintZaiseki(daban);
                }
                else if (mode == 2 || mode == 3 || mode == 4) {
                    kv.TyohyouPrintIppan(daban, mode);
                }
                else if (mode == 5) {
                    kv.TyohyouPrintAkitasugi(daban);
                }
                else if (mode == 8) {
                    kv.ExportSozaikentiXML(daban);
                }
            }
        });
    }

    /**
     * Draws the slip: adds up counts, builds the frame rects, fills labels and values, then passes
     * the list to DrawWakuSub. Rects are filled both by tag name and by list position, so
     * MakeWaku1 to MakeWaku3 must produce at least 148 rects in the order these indices assume.
     */
    @Override
    public void DrawWakuMain(Canvas canvas)
    {
        // Cleared first so that messages from an earlier draw do not remain.
        m_err_Stringgs.clear();
        int size = DocumentData.m_kobetsudatas.size();
        JDDocumentDataConvert dc = new JDDocumentDataConvert(DocumentData);
        dc.AddSousekiData(DocumentData.GetSousekiMaster().DoConvertKobetsuByPhotoData());
        JDDocumentDataConvert.BaseDummyTablesAll tables = dc.GetUsedDataConverterXXXXX(new JDDocumentDataConvert.BaseDummyTablesAll());
        //上位2帳票だけ使用
        int tblcnt = tables.m_tableall.size();
        // Only the first two tables become slip columns; later tables are neither counted nor
        // reported in m_err_Stringgs.
        if (tblcnt >= 2)
            tblcnt = 2;

        // Species of at most two tables, in table order and not de-duplicated, so two tables with
        // the same species print the name twice.
        ArrayList<String> m_jusyu = new ArrayList<>();

        //帳票0の1つ目・2つ目の材長、帳票1の1つ目・2つ目の材長
        BaseKeikyuuPrintTableControl jyusyu0_1 = null;
        BaseKeikyuuPrintTableControl jyusyu0_2 = null;
        BaseKeikyuuPrintTableControl jyusyu1_1 = null;
        BaseKeikyuuPrintTableControl jyusyu1_2 = null;

        for (int TableCounter = 0; TableCounter < tblcnt; TableCounter++) {
            m_jusyu.add(tables.m_tableall.get(TableCounter).m_Jusyu);
            int cnt2 = tables.m_tableall.get(TableCounter).m_JusyuTable.size();

            for (int xxx = 0; xxx < cnt2; xxx++) {
                // Each table has two length slots, filled in entry order; a third or later entry
                // leaves target null and is skipped entirely, including its classes and any error
                // message.
                BaseKeikyuuPrintTableControl target = null;
                if (TableCounter == 0) {
                    if (jyusyu0_1 == null) {
                        jyusyu0_1 = new BaseKeikyuuPrintTableControl();
                        target = jyusyu0_1;
                    }
                    else if (jyusyu0_2 == null) {
                        jyusyu0_2 = new BaseKeikyuuPrintTableControl();
                        target = jyusyu0_2;
                    }
                }
                else {
                    if (jyusyu1_1 == null) {
                        jyusyu1_1 = new BaseKeikyuuPrintTableControl();
                        target = jyusyu1_1;
                    }
                    else if (jyusyu1_2 == null) {
                        jyusyu1_2 = new BaseKeikyuuPrintTableControl();
                        target = jyusyu1_2;
                    }
                }
                if (target != null) {
                    target.zaityou = tables.m_tableall.get(TableCounter).m_JusyuTable.get(xxx).m_zaityou;
                    int kei2size = tables.m_tableall.get(TableCounter).m_JusyuTable.get(xxx).m_KeikyuuTable.size();
                    for (int kei2 = 0; kei2 < kei2size; kei2++) {
                        BaseKeikyuuPrintTable keikyuudata = target.SelectKeikyuu(tables.m_tableall.get(TableCounter).m_JusyuTable.get(xxx).m_KeikyuuTable.get(kei2).m_keikyuu);
                        // Rows whose class is outside the fixed 20 are not counted but reported;
                        // class 50 at length 4.0 yields a message containing "[材長 4.00][径級 50]".
                        if (keikyuudata == null) {
                            //印字できない径級
                            m_err_Stringgs.add(String.format("[%s][材長 %.2f][径級 %d]は帳票に印字されません",
                                    tables.m_tableall.get(TableCounter).m_Jusyu,
                                    tables.m_tableall.get(TableCounter).m_JusyuTable.get(xxx).m_zaityou,
                                    tables.m_tableall.get(TableCounter).m_JusyuTable.get(xxx).m_KeikyuuTable.get(kei2).m_keikyuu));
                        }
                        else {
                            // Counts add into the matching cell, so several rows with the same
                            // class in one entry are summed.
                            keikyuudata.m_honsuu += tables.m_tableall.get(TableCounter).m_JusyuTable.get(xxx).m_KeikyuuTable.get(kei2).GetHonsuu();
                        }
                    }
                }
            }
        }

        // A table with only one length still gets a second column whose header is that length plus
        // 1.0, so 4.0 gives 5.0. Its counts are all zero, so its cells stay blank, but its total
        // prints "0". A table that is missing gets no columns at all.
        ArrayList<CMRect> rects = new ArrayList<>();
        //2つ目の材長が無いときは1つ目の材長+1.0で空の列を作る
        if (jyusyu1_2 == null && jyusyu1_1 != null) {
            jyusyu1_2 = new BaseKeikyuuPrintTableControl();
            jyusyu1_2.zaityou = jyusyu1_1.zaityou + 1.0;
        }
        if (jyusyu0_2 == null && jyusyu0_1 != null) {
            jyusyu0_2 = new BaseKeikyuuPrintTableControl();
            jyusyu0_2.zaityou = jyusyu0_1.zaityou + 1.0;
        }
        // The frame methods append rects to the list, and their order matters because later code
        // reads rects by position.
        MakeWaku1(rects);
        MakeWaku2(rects);
        MakeWaku3(rects);

        int rcnt = rects.size();
        for (int x = 0; x < rcnt; x++) {
            // Tags are compared after removing every 'A', so "A5" and "5" are treated alike. The
            // tag checks are independent, and each rect passes through all of them.
            String tag = rects.get(x).tagName.replace("A", "");
            if (tag.compareTo("0") == 0) {
                rects.get(x).font_smallerPersent = 35;
                rects.get(x).POS_kintou = true;
                rects.get(x).text = "納品書";
            }
            if (tag.compareTo("1") == 0) {
                rects.get(x).fixpitch = true;
                rects.get(x).font_smallerPersent = 25;
                rects.get(x).text = "\u3000納品日\u3000";
            }
            if (tag.compareTo("3") == 0) {
                rects.get(x).fixpitch = true;
                rects.get(x).font_smallerPersent = 25;
                rects.get(x).text = "（積込日）";
            }
            if (tag.compareTo("5") == 0) {
                rects.get(x).font_smallerPersent = 25;
                rects.get(x).POS_center = true;
                rects.get(x).text = "納品先";
            }
            if (tag.compareTo("7") == 0) {
                rects.get(x).font_smallerPersent = 25;
                rects.get(x).POS_center = true;
                rects.get(x).text = "出材者";
            }
            if (tag.compareTo("9") == 0) {
                rects.get(x).font_smallerPersent = 25;
                rects.get(x).POS_center = true;
                rects.get(x).text = "現場名";
            }
            if (tag.compareTo("11") == 0) {
                rects.get(x).font_smallerPersent = 25;
                rects.get(x).POS_center = true;
                rects.get(x).text = "積込土場";
            }
            if (tag.compareTo("2") == 0) {
                rects.get(x).fixpitch = true;
                rects.get(x).font_smallerPersent = 25;
                // The date comes from m_KensyuuDay and is written in era or western style
                // according to the "和暦・西暦タイプ" setting; tags 2 and 4 both show this same date.
                String wareki = SYSTEMTIME.ParseDate(jbase.YearmonthdayConvertOnePhrase(DocumentData.m_KensyuuDay))
                        .ParseWareki(AppKensyuuApplication.m_ConfigData.GetPropInt("和暦・西暦タイプ"));
                rects.get(x).text = wareki;
            }
            if (tag.compareTo("4") == 0) {
                rects.get(x).fixpitch = true;
                rects.get(x).font_smallerPersent = 25;
                String wareki = SYSTEMTIME.ParseDate(jbase.YearmonthdayConvertOnePhrase(DocumentData.m_KensyuuDay))
                        .ParseWareki(AppKensyuuApplication.m_ConfigData.GetPropInt("和暦・西暦タイプ"));
                rects.get(x).text = wareki;
            }
            if (tag.compareTo("6") == 0) {
                rects.get(x).font_smallerPersent = 25;
                rects.get(x).POS_center = true;
                rects.get(x).text = m_syukkasaki;
            }
            if (tag.compareTo("8") == 0) {
                rects.get(x).font_smallerPersent = 25;
                rects.get(x).POS_center = true;
                rects.get(x).text = DocumentData.m_Syutuzaisya;
            }
            if (tag.compareTo("10") == 0) {
                rects.get(x).font_smallerPersent = 25;
                rects.get(x).POS_center = true;
                rects.get(x).text = DocumentData.m_genbaName;
            }
            if (tag.compareTo("12") == 0) {
                rects.get(x).font_smallerPersent = 25;
                rects.get(x).POS_center = true;
                rects.get(x).text = DocumentData.m_Zokusei3;
            }
            if (tag.compareTo("15") == 0) {
                rects.get(x).POS_right = true;
                rects.get(x).font_smallerPersent = 50;
                rects.get(x).text = "樹種・長さ";
            }
            if (tag.compareTo("16") == 0) {
                rects.get(x).font_smallerPersent = 50;
                rects.get(x).text = "径(cm)";
            }
            if (tag.compareTo("19") == 0) {
                rects.get(x).font_smallerPersent = 65;
                rects.get(x).POS_kintou = true;
                rects.get(x).text = "材積";
            }
            if (tag.compareTo("19") == 0) {
                rects.get(x).font_smallerPersent = 65;
                rects.get(x).POS_kintou = true;
                rects.get(x).text = "備考";
            }
            if (tag.compareTo("144") == 0) {
                rects.get(x).POS_center = true;
                rects.get(x).text = "本数計";
            }
            if (tag.compareTo("151") == 0) {
                rects.get(x).font_smallerPersent = 20;
                rects.get(x).POS_center = true;
                rects.get(x).text = "積載トラック区分・車番";
            }
            if (tag.compareTo("152") == 0) {
                rects.get(x).font_smallerPersent = 20;
                rects.get(x).POS_center = true;
                rects.get(x).text = "運転手サイン";
            }
            if (tag.compareTo("153") == 0) {
                rects.get(x).font_smallerPersent = 20;
                rects.get(x).POS_center = true;
                rects.get(x).text = "納品先受領印";
            }
            if (tag.compareTo("157") == 0) {
                rects.get(x).font_smallerPersent = 20;
                rects.get(x).POS_center = true;
                rects.get(x).text = "事業者名";
            }
            if (tag.compareTo("159") == 0) {
                rects.get(x).font_smallerPersent = 20;
                rects.get(x).POS_center = true;
                rects.get(x).text = "担当者名";
            }
            if (tag.compareTo("158") == 0) {
                rects.get(x).font_smallerPersent = 20;
                rects.get(x).POS_center = true;
                String jigyousya = AppKensyuuApplication.m_ConfigData.GetPropString("帳票事業者名");
                rects.get(x).text = jigyousya;
            }
            if (tag.compareTo("160") == 0) {
                rects.get(x).font_smallerPersent = 20;
                rects.get(x).POS_center = true;
                rects.get(x).text = DocumentData.m_KensyuuZissisya;
            }
            //トラック区分は選択中のものを丸で囲む
            if (tag.compareTo("162") == 0) {
                rects.get(x).font_smallerPersent = 20;
                rects.get(x).POS_center = true;
                rects.get(x).text = "８トン";
                if (DocumentData.m_TruckKind.compareTo("８トン") == 0) {
                    rects.get(x).LineDrawAC = 1;
                    rects.get(x).LineDrawACLinehaba = 6.0F;
                }
            }
            if (tag.compareTo("163") == 0) {
                rects.get(x).font_smallerPersent = 20;
                rects.get(x).POS_center = true;
                rects.get(x).text = "１０トン";
                if (DocumentData.m_TruckKind.compareTo("１０トン") == 0) {
                    rects.get(x).LineDrawAC = 1;
                    rects.get(x).LineDrawACLinehaba = 6.0F;
                }
            }
            if (tag.compareTo("164") == 0) {
                rects.get(x).font_smallerPersent = 20;
                rects.get(x).POS_center = true;
                rects.get(x).text = "１５トン";
                if (DocumentData.m_TruckKind.compareTo("１５トン") == 0) {
                    rects.get(x).LineDrawAC = 1;
                    rects.get(x).LineDrawACLinehaba = 6.0F;
                }
            }
            if (tag.compareTo("165") == 0) {
                rects.get(x).font_smallerPersent = 20;
                rects.get(x).POS_center = true;
                rects.get(x).text = "トレーラー";
                if (DocumentData.m_TruckKind.compareTo("トレーラー") == 0) {
                    rects.get(x).LineDrawAC = 1;
                    rects.get(x).LineDrawACLinehaba = 6.0F;
                }
            }
            if (tag.compareTo("166") == 0) {
                rects.get(x).font_smallerPersent = 20;
                rects.get(x).POS_center = true;
                rects.get(x).text = "４トン";
                if (DocumentData.m_TruckKind.compareTo("４トン") == 0) {
                    rects.get(x).LineDrawAC = 1;
                    rects.get(x).LineDrawACLinehaba = 6.0F;
                }
            }
            if (tag.compareTo("155") == 0) {
                rects.get(x).font_smallerPersent = 25;
                rects.get(x).POS_center = true;
                rects.get(x).text = DocumentData.m_Zokusei4;
            }
            // Tag 14 gets a single space and LineDrawAC mode 2 with a 1.0 line width, unlike the
            // 6.0 width used for the selected truck.
            if (tag.compareTo("14") == 0) {
                rects.get(x).font_smallerPersent = 20;
                rects.get(x).POS_center = true;
                rects.get(x).text = " ";
                rects.get(x).LineDrawAC = 2;
                rects.get(x).LineDrawACLinehaba = 1.0F;
            }
        }

        //樹種
        if (m_jusyu.size() > 0) {
            // Positions 16 and 17 take the species of table 0 and table 1; with a single table,
            // position 17 keeps whatever the frame methods set.
            rects.get(16).POS_kintou = true;
            rects.get(16).text = m_jusyu.get(0);
        }
        if (m_jusyu.size() > 1) {
            rects.get(17).POS_kintou = true;
            rects.get(17).text = m_jusyu.get(1);
        }

        //径級ごとの本数
        int honsuuKei0_1 = 0;
        int honsuuKei0_2 = 0;
        int honsuuKei1_1 = 0;
        int honsuuKei1_2 = 0;
        // Counts are written only when table 0 has a first column. The four columns share index k
        // because every control lists the same classes in the same order, and a zero count leaves
        // its cell text unset.
        if (jyusyu0_1 != null) {
            int kcnt = jyusyu0_1.m_keikyuuPrint.size();
            for (int k = 0; k < kcnt; k++) {
                //1行6枠
                int row = k * 6 + 24 - 1;
                rects.get(row).POS_center = true;
                rects.get(row).text = String.valueOf(jyusyu0_1.m_keikyuuPrint.get(k).m_keikyuu);

                rects.get(row + 1).POS_right = true;
                String hon = String.valueOf(jyusyu0_1.m_keikyuuPrint.get(k).m_honsuu);
                honsuuKei0_1 += jyusyu0_1.m_keikyuuPrint.get(k).m_honsuu;
                if (hon.compareTo("0") != 0) {
                    rects.get(row + 1).text = hon;
                }
                if (jyusyu0_2 != null) {
                    hon = String.valueOf(jyusyu0_2.m_keikyuuPrint.get(k).m_honsuu);
                    honsuuKei0_2 += jyusyu0_2.m_keikyuuPrint.get(k).m_honsuu;
                    if (hon.compareTo("0") != 0) {
                        rects.get(row + 2).POS_right = true;
                        rects.get(row + 2).text = hon;
                    }
                }
                if (jyusyu1_1 != null) {
                    hon = String.valueOf(jyusyu1_1.m_keikyuuPrint.get(k).m_honsuu);
                    honsuuKei1_1 += jyusyu1_1.m_keikyuuPrint.get(k).m_honsuu;
                    if (hon.compareTo("0") != 0) {
                        rects.get(row + 3).POS_right = true;
                        rects.get(row + 3).text = hon;
                    }
                }
                if (jyusyu1_2 != null) {
                    hon = String.valueOf(jyusyu1_2.m_keikyuuPrint.get(k).m_honsuu);
                    honsuuKei1_2 += jyusyu1_2.m_keikyuuPrint.get(k).m_honsuu;
                    if (hon.compareTo("0") != 0) {
                        rects.get(row + 4).POS_right = true;
                        rects.get(row + 4).text = hon;
                    }
                }
            }
        }

        //材長
        BaseKeikyuuPrintTableControl[] cols = { jyusyu0_1, jyusyu0_2, jyusyu1_1, jyusyu1_2 };
        // Length headers go to positions 19 to 22 in the same column order; a null column leaves
        // its header unset.
        for (int c = 0; c < cols.length; c++) {
            if (cols[c] != null) {
                int idx = 19 + c;
                rects.get(idx).POS_center = true;
                // Same trimming as ZaityouMatome: 4.0 prints "4.0" and 3.65 prints "3.65".
                String s2 = String.format("%.2f", cols[c].zaityou);
                if (s2.substring(s2.length() - 1).compareTo("0") == 0) {
                    rects.get(idx).text = String.format("%.1f", cols[c].zaityou);
                }
                else {
                    rects.get(idx).text = s2;
                }
            }
        }

        //本数計
        rects.get(144).POS_right = true;
        rects.get(144).text = String.format("%d", honsuuKei0_1);
        rects.get(145).POS_right = true;
        rects.get(145).text = String.format("%d", honsuuKei0_2);
        rects.get(146).POS_right = true;
        rects.get(146).text = String.format("%d", honsuuKei1_1);
        rects.get(147).POS_right = true;
        rects.get(147).text = String.format("%d", honsuuKei1_2);

        // The completed list and the canvas go to the inherited DrawWakuSub; any rect text not set
        // above keeps what the frame methods gave it.
        DrawWakuSub(canvas, rects);
    }

}
