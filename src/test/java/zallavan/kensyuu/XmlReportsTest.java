package zallavan.kensyuu;

import static org.junit.Assert.*;

import android.app.AlertDialog;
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

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

/** J12: the Excel-XML reports 素材検知野帳 and 京都打音, each from its button. */
@RunWith(RobolectricTestRunner.class)
public class XmlReportsTest {

    @Test
    public void sozaikentiReportListsCountAndVolumePerDiameter() throws Exception {
        ActKensyuuSystemActivity a = Behind.startMain();
        Behind.newProject(a, "sozai");
        tally(a, new String[][]{{"4.00", "24", "3"}, {"4.00", "24", "2"}, {"4.00", "12", "1"}, {"4.00", "62", "1"}});
        Behind.tap(a.findViewById(R.id.scv_menuKensyuu));
        ((EditText) a.findViewById(R.id.zoksettei_sp2edt)).setText("山田林業");
        pick(a, a.findViewById(R.id.kensyuuprinter_Other), "国有林_素材検知野帳");
        Behind.waitForDialog("出力対象外の径級(62)");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        String[] row = rows(export(a, "_素材検知野帳_"));
        assertTrue(row[5], row[5].startsWith("出荷者|山田林業|"));
        // 径級, 単材積, 本数, 材積; 12 cm is the third row of the list, 24 cm the tenth; 62 cm is left out
        assertEquals("12cm|0.058|1|0.058||", row[10]);
        assertEquals("24cm|0.230|5|1.150||", row[17]);
        assertEquals("14cm|0.078||||", row[12]);
        assertEquals("合計||6|1.208|", row[36]);
    }

    @Test
    public void kyotoDeliveryReportCountsOneShippersLogsWithTheirPriceBands() throws Exception {
        File tanka = new File(AppKensyuuApplication.GetMyApplyDataPath() + "\u5358\u4fa1\u8868\u95be\u5024.tanka");
        tanka.getParentFile().mkdirs();
        java.nio.file.Files.write(tanka.toPath(), ("//出荷先,樹種,材長,径級,単価\r\n木材市場A,スギ,4,14-18,12000\r\n"
                + "木材市場A,スギ,4,20-28,15000\r\n木材市場A,スギ,4,30-60,18000\r\n木材市場A,ヒノキ,4,14-60,30000\r\n").getBytes("SJIS"));
        ActKensyuuSystemActivity a = startKyoto();
        Behind.newProject(a, "kyoto");
        JDDocumentDataZokusub sheet = a.m_DocumentData.m_DocumentSheetZokuSubdata;
        sheet.SetReportsData("default", "丸太認識属性", "樹種", "スギ");
        sheet.SetReportsData("default", "丸太認識属性", "材長", "4");
        sheet.SetReportsData("default", "京都版納品明細書", "出荷先", "木材市場A");
        sheet.SetReportsData("default", "京都版納品明細書", "運送業者", "丸山運送@京都100あ1234");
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
        assertEquals("全荷主出力", list.getAdapter().getItem(0));
        for (int i = 0; i < list.getAdapter().getCount(); i++) if ("田中".equals(list.getAdapter().getItem(i))) list.setItemChecked(i, true);
        Behind.tap(shippers.findViewById(R.id.idok));
        Behind.waitForDialog("帳票(XML)を出力しますか");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        Document doc = export(a, "_京都打音_");
        String all = String.join("\n", rows(doc));
        assertTrue(all, all.startsWith("木材市場A　納品明細書|"));
        assertTrue(all, all.contains("\n運送業者|丸山運送|\n車番|京都100あ1234|\n"));
        assertTrue(all, all.contains("\n備考|田中|\n"));
        // 田中's shipped logs only: two of 16 cm, one of 24 cm; 佐藤's and the unshipped one are left out
        assertTrue(all, all.contains("\n16|2|\n18||\n20||\n22||\n24|1|\n26||\n"));
        assertTrue(all, all.contains("\n32||\n"));
        // the price bands that hold 16 and 24 cm, the last one open-ended
        assertTrue(all, all.contains("|14|18|12000|\n|20|9999|15000|\n||||"));
    }

    /** The main screen behind a gate whose key also carries option flag 4 (京都打音). */
    static ActKensyuuSystemActivity startKyoto() {
        Behind.freshProcess();
        org.robolectric.android.controller.ActivityController<ActKensyuuSystemActivity> c = null;
        for (int i = 0; i < 3 && !AppKensyuuApplication.m_AllGreenOfRight; i++) {
            Behind.gatePassed(0x40 | 0x08);
            c = org.robolectric.Robolectric.buildActivity(ActKensyuuSystemActivity.class).create().start().postCreate(null).resume();
            ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
            if (!c.get().isFinishing()) c.visible();
        }
        return c.get();
    }

    static void tally(ActKensyuuSystemActivity a, String[][] rows) {
        for (String[] r : rows) {
            JDDocumentData.JKobetsuData k = new JDDocumentData.JKobetsuData();
            k.m_Jusyu = "スギ"; k.m_Zaityou = r[0]; k.m_Keikyuu = r[1]; k.m_honsuu = Integer.parseInt(r[2]);
            a.m_DocumentData.m_kobetsudatas.add(k);
        }
    }

    /** A tap on a button that opens a context menu, then a tap on the item with this title. */
    static void pick(ActKensyuuSystemActivity a, View button, String title) {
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
        File[] out = new File(JDbPathReign.GetMyExportPath(a) + JDDocumentData2015pac.m_Export_Folder)
                .listFiles((d, n) -> n.contains(nameHas) && n.endsWith(".xml"));
        assertEquals(1, out.length);
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(out[0]);
    }

    /** Each row of the sheet as its cells' text, each followed by '|'. */
    static String[] rows(Document doc) {
        NodeList rows = doc.getElementsByTagName("Row");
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
