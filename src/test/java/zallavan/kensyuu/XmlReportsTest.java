package zallavan.kensyuu;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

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
            if (item.getTitle().toString().equals(title)) { a.onContextItemSelected(item); return; }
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
