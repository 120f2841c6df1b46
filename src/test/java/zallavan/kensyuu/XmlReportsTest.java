/*
 * Tests the report buttons of the 検収 tab and the Excel-XML files they write, plus the cells that
 * the 京都打音 maker draws for its JPG form. A test makes a project and fills the tally or the log
 * list with tally or ship. It then picks a report from a context menu, confirms any dialog, and
 * reads the export through export and rows. drawJpg sets the maker's static mode, file type and
 * shipper, then records every rect passed to DrawWakuSub, so the JPG tests address cells by their
 * index in drawing order.
 */
package zallavan.kensyuu;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.graphics.Canvas;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import zallavan.kensyuu.printerv1.CMRect;

import java.io.File;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

/** The Excel-XML reports 素材検知野帳 and 京都打音 from their buttons; the 京都打音 pictures through the maker as its 画像 button sets it up. */
@RunWith(RobolectricTestRunner.class)
public class XmlReportsTest {

    @Test
    public void sozaikentiReportListsCountAndVolumePerDiameter() throws Exception {
        ActKensyuuSystemActivity a = Behind.startMain();
        Behind.newProject(a, "sozai");
        // The 62 cm row lies outside the report's diameter list, and the warning awaited below
        // names it.
        tally(a, new String[][]{{"4.00", "24", "3"}, {"4.00", "24", "2"}, {"4.00", "12", "1"}, {"4.00", "62", "1"}});
        Behind.tap(a.findViewById(R.id.scv_menuKensyuu));
        ((EditText) a.findViewById(R.id.zoksettei_sp2edt)).setText("山田林業");
        pick(a, a.findViewById(R.id.kensyuuprinter_Other), "国有林_素材検知野帳");
        // The export stops at this warning; the positive button lets it go on, and idling the
        // looper lets the file be written before it is read.
        Behind.waitForDialog("出力対象外の径級(62)");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        String[] row = rows(export(a, "_素材検知野帳_"));
        assertTrue(row[5], row[5].startsWith("出荷者|山田林業|"));
        // 径級, 単材積, 本数, 材積; 12 cm is the third row of the list, 24 cm the tenth; 62 cm is left out
        assertEquals("12cm|0.058|1|0.058||", row[10]);
        // 0.2304 is shown as 0.230, and 5 logs × 0.230 = 1.150.
        assertEquals("24cm|0.230|5|1.150||", row[17]);
        // A diameter with no logs keeps its row and unit volume, with empty count and volume
        // cells.
        assertEquals("14cm|0.078||||", row[12]);
        // The totals are 1 + 5 = 6 logs and 0.058 + 1.150 = 1.208, without the 62 cm log.
        assertEquals("合計||6|1.208|", row[36]);
    }

    @Test
    public void kyotoDeliveryReportCountsOneShippersLogsWithTheirPriceBands() throws Exception {
        // Writes a Shift_JIS price table under the application data path before the activity
        // starts. Each line holds 出荷先, 樹種, 材長, a diameter range and a price.
        File tanka = new File(AppKensyuuApplication.GetMyApplyDataPath() + "\u5358\u4fa1\u8868\u95be\u5024.tanka");
        tanka.getParentFile().mkdirs();
        java.nio.file.Files.write(tanka.toPath(), ("//出荷先,樹種,材長,径級,単価\r\n木材市場A,スギ,4,14-18,12000\r\n"
                + "木材市場A,スギ,4,20-28,15000\r\n木材市場A,スギ,4,30-60,18000\r\n木材市場A,ヒノキ,4,14-60,30000\r\n").getBytes("SJIS"));
        ActKensyuuSystemActivity a = startKyoto();
        JDDocumentDataZokusub sheet = kyotoProject(a, "kyoto", "木材市場A");
        // The value joins the carrier and the vehicle number with @, and the report puts them in
        // separate 運送業者 and 車番 rows.
        sheet.SetReportsData("default", "京都版納品明細書", "運送業者", "丸山運送@京都100あ1234");
        // Bikou[0] is the shipping state and Bikou[4] the shipper; the last log has an empty
        // state.
        for (String[] log : new String[][]{{"出荷", "田中", "16"}, {"出荷", "田中", "16.2"}, {"出荷", "田中", "24"},
                {"出荷", "佐藤", "24"}, {"出荷", "佐藤", "32"}, {"", "田中", "40"}}) {
            be.solvifen.data.JMarutaKobetsu m = new be.solvifen.data.JMarutaKobetsu();
            m.Bikou[0] = log[0]; m.Bikou[4] = log[1]; m.Keikyuu = Double.parseDouble(log[2]);
            a.m_DocumentData.m_MarutaKobetsuDataController.m_CircleList.add(m);
        }
        Behind.tap(a.findViewById(R.id.scv_menuKensyuu));
        pick(a, a.findViewById(R.id.kyoto_tyouhyou), "納品明細書");
        Br2KyotoTyouhyouView shippers = (Br2KyotoTyouhyouView) a.m_axBroad2.GetCurrentView();
        ListView list = shippers.findViewById(R.id.syukkalist);
        // Entry 0 is the all-shippers choice. Only 田中 is checked, so the report covers that one
        // shipper.
        assertEquals("全荷主出力", list.getAdapter().getItem(0));
        for (int i = 0; i < list.getAdapter().getCount(); i++) if ("田中".equals(list.getAdapter().getItem(i))) list.setItemChecked(i, true);
        Behind.tap(shippers.findViewById(R.id.idok));
        Behind.waitForDialog("帳票(XML)を出力しますか");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        Document doc = export(a, "_京都打音_");
        String all = String.join("\n", rows(doc));
        // The rows are joined with newlines, so one contains call can match several consecutive
        // rows.
        assertTrue(all, all.startsWith("木材市場A　納品明細書|"));
        assertTrue(all, all.contains("\n運送業者|丸山運送|\n車番|京都100あ1234|\n"));
        assertTrue(all, all.contains("\n備考|田中|\n"));
        // 田中's shipped logs only: two of 16 cm, one of 24 cm; 佐藤's and the unshipped one are left out
        assertTrue(all, all.contains("\n16|2|\n18||\n20||\n22||\n24|1|\n26||\n"));
        assertTrue(all, all.contains("\n32||\n"));
        // the price bands that hold 16 and 24 cm, the last one open-ended
        assertTrue(all, all.contains("|14|18|12000|\n|20|9999|15000|\n||||"));
    }

    @Test
    public void kyotoDeliveryReportKeepsAmpersandsBracketsAndDollarSignsOfNames() throws Exception {
        ActKensyuuSystemActivity a = startKyoto();
        JDDocumentDataZokusub sheet = kyotoProject(a, "kyotoamp", "木材市場A&B");
        sheet.SetReportsData("default", "京都版納品明細書", "運送業者", "丸山<運送>$1@京都100あ1234");
        ship(a, "田中", 16);
        // The maker's static fields are set directly and it runs without the menu; these statics
        // stay set for later code in the same process.
        JDocKyotoDaonXMLMaker.m_nMode = JDocKyotoDaonXMLMaker.KYOTO_CHOHYO_MODE_NOUHINSYO;
        JDocKyotoDaonXMLMaker.m_nFileType = JDocKyotoDaonXMLMaker.KYOTO_CHOHYO_FILETYPE_XML;
        JDocKyotoDaonXMLMaker.m_strNinusi = "全荷主出力";
        new JDocKyotoDaonXMLMaker(a).StartEngine();

        String all = String.join("\n", rows(export(a, "_京都打音_")));
        // &, <, >, $1 and the @ split all come through as written in both names.
        assertTrue(all, all.startsWith("木材市場A&B　納品明細書|"));
        assertTrue(all, all.contains("\n運送業者|丸山<運送>$1|\n車番|京都100あ1234|\n"));
    }

    @Test
    public void kyotoDirectShipmentReportPutsFifteenDiametersOnASheetAndCountsPerShipper() throws Exception {
        ActKensyuuSystemActivity a = startKyoto();
        JDDocumentDataZokusub sheet = kyotoProject(a, "tyokusou", "木材市場A");
        sheet.SetReportsData("default", "京都版納品明細書", "産地", "美山町");
        // 10 to 40 in steps of 2 gives 16 diameters, one more than a sheet's 15, so a second
        // Worksheet is written.
        for (int d = 10; d <= 40; d += 2) ship(a, "田中", d);   // 16 diameters
        ship(a, "佐藤", 12); ship(a, "佐藤", 40); ship(a, "佐藤", 40);
        Behind.tap(a.findViewById(R.id.scv_menuKensyuu));
        pick(a, a.findViewById(R.id.kyoto_tyouhyou), "出荷報告書(直送)");
        Behind.waitForDialog("帳票(XML)を出力しますか");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // The file is found by 出荷報告書(直送) in its name, and the Worksheets are counted on the whole
        // document.
        NodeList sheets = export(a, "出荷報告書(直送)").getElementsByTagName("Worksheet");
        assertEquals(2, sheets.getLength());
        assertEquals("出荷報告書2", ((Element) sheets.item(1)).getAttribute("ss:Name"));
        String[] one = rows((Element) sheets.item(0)), two = rows((Element) sheets.item(1));
        // Row 0 of each sheet numbers the page as 1/2 and 2/2.
        assertEquals("No.|1/2|", one[0]);
        assertEquals("No.|2/2|", two[0]);
        assertEquals("出荷地|美山町|〃||||", one[13]);
        // The order of the shipper columns is not fixed. 田中's index in row 14 is 1 or 2, and 佐藤
        // takes the other column, 3 − tanaka.
        int tanaka = java.util.Arrays.asList(one[14].split("\\|")).indexOf("田中"), sato = 3 - tanaka;
        assertTrue(one[14], tanaka == 1 || tanaka == 2);
        String[] d10 = one[15].split("\\|", -1), d12 = one[16].split("\\|", -1), d40 = two[15].split("\\|", -1);
        // At 10 cm there is one log for 田中 and an empty cell for 佐藤.
        assertEquals("10,1,", d10[0] + "," + d10[tanaka] + "," + d10[sato]);
        assertEquals("12,1,1", d12[0] + "," + d12[tanaka] + "," + d12[sato]);
        // 38 cm is the 15th diameter, in row 29 of sheet one, so 40 cm opens sheet two at row 15.
        assertEquals("38", one[29].split("\\|")[0]);
        assertEquals("40,1,2", d40[0] + "," + d40[tanaka] + "," + d40[sato]);
        // The row after the only diameter on sheet two is all empty cells.
        assertEquals("||||||", two[16]);
    }

    @Test
    public void templateStyleBorderKeepsItsPositionBesideItsLineStyle() {
        // AnalyzeXmlStyle parses the lines held in m_StrXMLOrigin, with the Style ID line first,
        // as in a template.
        JStyledata style = new JStyledata();
        style.m_StrXMLOrigin.add("  <Style ss:ID=\"s21\">");
        style.m_StrXMLOrigin.add("   <Border ss:Position=\"Bottom\" ss:LineStyle=\"Dash\" ss:Weight=\"1\"/>");
        assertTrue(style.AnalyzeXmlStyle());
        // Bottom is position 0, Dash is line style 2
        assertEquals("0,2", style.m_Borders.get(0).m_nPos + "," + style.m_Borders.get(0).m_nLine);
    }

    /** What the 画像 button's report choice sets before it makes the JPG report; the cells it draws. */
    static ArrayList<CMRect> drawJpg(ActKensyuuSystemActivity a, int mode) {
        JDocKyotoDaonXMLMaker.m_nMode = mode;
        JDocKyotoDaonXMLMaker.m_nFileType = JDocKyotoDaonXMLMaker.KYOTO_CHOHYO_FILETYPE_JPG;
        JDocKyotoDaonXMLMaker.m_strNinusi = "";
        ArrayList<CMRect> drawn = new ArrayList<>();
        // The anonymous subclass copies each batch of rects before drawing it, so drawn ends up
        // with every rect in drawing order.
        new JDocKyotoDaonXMLMaker(a) {
            @Override public void DrawWakuSub(Canvas cv, ArrayList<CMRect> rects) { drawn.addAll(rects); super.DrawWakuSub(cv, rects); }
        }.StartEngine();
        return drawn;
    }

    @Test
    public void kyotoDirectShipmentJpgAddsRowsPastFifteenDiametersAndTotalsVolumes() {
        ActKensyuuSystemActivity a = startKyoto();
        JDDocumentDataZokusub sheet = kyotoProject(a, "tyokusoujpg", null);
        for (int d = 10; d <= 40; d += 2) ship(a, "田中", d);   // 16 diameters: one row more than the sheet has
        ship(a, "佐藤", 12);
        ArrayList<CMRect> drawn = drawJpg(a, JDocKyotoDaonXMLMaker.KYOTO_CHOHYO_MODE_SYUKKA_TYOKUSOU);

        // Indexes 32 and 33 hold the two shipper names in an order that is not fixed, so tanaka is
        // 0 or 1 and sato is the other.
        int tanaka = "田中".equals(drawn.get(32).text) ? 0 : 1, sato = 1 - tanaka;
        assertEquals("佐藤", drawn.get(32 + sato).text);
        // 12 cm: 径級, one log each, 本数計, 単材積 0.12²×4 = 0.058, 材積
        assertEquals("12,1,1,2,0.058,0.116", text(drawn, 50, 50 + 1 + tanaka, 50 + 1 + sato, 56, 57, 58));
        // 0.40² × 4 = 0.640.
        assertEquals("40,1,0.640", text(drawn, 190, 191 + tanaka, 197));   // the 16th row, on the added row
        // 4.544 is the sum of 田中's sixteen unit volumes, each rounded to three places: 0.040 +
        // 0.058 + 0.078 + … + 0.578 + 0.640.
        assertEquals("(4.544),(0.058)", text(drawn, 201 + tanaka, 201 + sato));   // 材積計 per shipper, moved down a row
        // The counts are 16 and 1, 17 in all, and the volume is 4.544 + 0.058 = 4.602.
        assertEquals("16,1,17,4.602", text(drawn, 214 + tanaka, 214 + sato, 219, 221));
    }

    @Test
    public void kyotoShipmentReportJpgTotalsDiametersThreeToFiftySix() {
        ActKensyuuSystemActivity a = startKyoto();
        JDDocumentDataZokusub sheet = kyotoProject(a, "houkokujpg", "木材市場A");
        for (int d : new int[]{3, 13, 13, 15, 56, 58}) ship(a, "田中", d);
        ArrayList<CMRect> drawn = drawJpg(a, JDocKyotoDaonXMLMaker.KYOTO_CHOHYO_MODE_SYUKKA_HOUKOKUSYO);

        assertEquals("木材市場A　御中　出荷報告書", drawn.get(0).text);
        // rows of six from 38: 樹種, 材長, 径級, -, 本数, 材積; 3 cm is the first row, 13 cm the 11th, 56 cm the last
        assertEquals("スギ,4,3,1,0.004", text(drawn, 38, 39, 40, 42, 43));
        // 0.13² × 4 = 0.0676, rounded to 0.068; two logs make 0.136.
        assertEquals("13,2,0.136", text(drawn, 100, 102, 103));
        // 0.56² × 4 = 1.2544, which is shown as 1.254.
        assertEquals("56,1,1.254", text(drawn, 232, 234, 235));
        // 15 cm has no row but counts in the totals; 58 cm is past the sheet and does not
        assertEquals("5,1.484", text(drawn, 246, 247));
    }

    /**
     * Joins the texts of the rects at the given indexes with commas, in argument order; an index
     * outside the list throws.
     */
    static String text(ArrayList<CMRect> rects, int... at) {
        StringBuilder sb = new StringBuilder();
        for (int i : at) sb.append(sb.length() > 0 ? "," : "").append(rects.get(i).text);
        return sb.toString();
    }

    /**
     * Adds one log marked 出荷 for the shipper, with the given diameter, to the project's log list.
     */
    static void ship(ActKensyuuSystemActivity a, String shipper, double diameter) {
        be.solvifen.data.JMarutaKobetsu m = new be.solvifen.data.JMarutaKobetsu();
        m.Bikou[0] = "出荷"; m.Bikou[4] = shipper; m.Keikyuu = diameter;
        a.m_DocumentData.m_MarutaKobetsuDataController.m_CircleList.add(m);
    }

    /** The main screen behind a gate whose key also carries option flag 4 (京都打音). */
    /** A new project of スギ 4 m logs; the 納品明細書's 出荷先 set where one is given. */
    static JDDocumentDataZokusub kyotoProject(ActKensyuuSystemActivity a, String name, String shipTo) {
        Behind.newProject(a, name);
        JDDocumentDataZokusub sheet = a.m_DocumentData.m_DocumentSheetZokuSubdata;
        sheet.SetReportsData("default", "丸太認識属性", "樹種", "スギ");
        sheet.SetReportsData("default", "丸太認識属性", "材長", "4");
        if (shipTo != null) sheet.SetReportsData("default", "京都版納品明細書", "出荷先", shipTo);
        return sheet;
    }

    static ActKensyuuSystemActivity startKyoto() {
        Behind.freshProcess();
        org.robolectric.android.controller.ActivityController<ActKensyuuSystemActivity> c = null;
        // Makes up to three attempts, each passing the gate with these flags and building the
        // activity, until m_AllGreenOfRight is set; an activity that is finishing is not made
        // visible.
        for (int i = 0; i < 3 && !AppKensyuuApplication.m_AllGreenOfRight; i++) {
            Behind.gatePassed(0x40 | 0x08);
            // Runs create, start, postCreate and resume in Android's order, then gives three
            // seconds of looper time for startup work.
            c = org.robolectric.Robolectric.buildActivity(ActKensyuuSystemActivity.class).create().start().postCreate(null).resume();
            ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
            if (!c.get().isFinishing()) c.visible();
        }
        return c.get();
    }

    /**
     * Adds one スギ row for each entry of 材長, 径級 and 本数 strings; 本数 must parse as an int, or
     * NumberFormatException is thrown.
     */
    static void tally(ActKensyuuSystemActivity a, String[][] rows) {
        for (String[] r : rows) {
            JDDocumentData.JKobetsuData k = new JDDocumentData.JKobetsuData();
            k.m_Jusyu = "スギ"; k.m_Zaityou = r[0]; k.m_Keikyuu = r[1]; k.m_honsuu = Integer.parseInt(r[2]);
            a.m_DocumentData.m_kobetsudatas.add(k);
        }
    }

    /** A tap on a button that opens a context menu, then a tap on the item with this title. */
    public static void pick(ActKensyuuSystemActivity a, View button, String title) {
        // The listener builds the button's context menu into menu through createContextMenu. The
        // loop then selects the first item whose title matches exactly, idles the looper and
        // returns, or fails with AssertionError.
        ContextMenuBuilder menu = new ContextMenuBuilder(a);
        button.setOnLongClickListener(x -> { x.createContextMenu(menu); return true; });
        Behind.tap(button);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getTitle().toString().equals(title)) { a.onContextItemSelected(item); ShadowLooper.idleMainLooper(); return; }
        }
        throw new AssertionError("no menu item " + title);
    }

    /** The one file in the export folder whose name holds this text. */
    static Document export(ActKensyuuSystemActivity a, String nameHas) throws Exception {
        // Exactly one .xml file in the export folder must match, or assertEquals fails; that file
        // is parsed with the JDK DOM parser.
        File[] out = new File(JDbPathReign.GetMyExportPath(a) + JDDocumentData2015pac.m_Export_Folder)
                .listFiles((d, n) -> n.contains(nameHas) && n.endsWith(".xml"));
        assertEquals(1, out.length);
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(out[0]);
    }

    /** Each row of the sheet as its cells' text, each followed by '|'. */
    static String[] rows(Document doc) { return rows(doc.getDocumentElement()); }

    static String[] rows(Element sheet) {
        // getElementsByTagName searches all descendants, so a whole document gives every Row of
        // every Worksheet in order, while one Worksheet gives only its own rows; an empty cell
        // adds just the separator.
        NodeList rows = sheet.getElementsByTagName("Row");
        String[] r = new String[rows.getLength()];
        for (int i = 0; i < r.length; i++) {
            StringBuilder sb = new StringBuilder();
            NodeList cells = ((Element) rows.item(i)).getElementsByTagName("Cell");
            for (int j = 0; j < cells.getLength(); j++) sb.append(cells.item(j).getTextContent()).append('|');
            r[i] = sb.toString();
        }
        return r;
    }
}
