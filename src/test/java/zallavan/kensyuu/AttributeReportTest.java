/*
 * Builds a project holding two スギ records that differ only in their first attribute (A and B),
 * then opens the 検収 tab and presses the report button. It expects the attribute choice view
 * listing both values, picks the second one, confirms, and waits for the dialog containing
 * jpg内容の閲覧確認.
 */
package zallavan.kensyuu;

import static org.junit.Assert.*;

import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** With two attribute values in the project, the report button asks which one to print. */
@RunWith(RobolectricTestRunner.class)
public class AttributeReportTest {

    @Test
    public void reportAsksForTheAttributeThenPrintsIt() {
        ActKensyuuSystemActivity a = Behind.startMain();
        Behind.newProject(a, "zoku");
        for (String z : new String[]{"A", "B"}) {
            JDDocumentData.JKobetsuData k = new JDDocumentData.JKobetsuData();
            k.m_Jusyu = "スギ"; k.m_Zaityou = "4.00"; k.m_Keikyuu = "24"; k.m_honsuu = 2; k.m_kobetuZOku1 = z;
            a.m_DocumentData.m_kobetsudatas.add(k);
        }
        Behind.tap(a.findViewById(R.id.scv_menuKensyuu));
        Behind.tap(a.findViewById(R.id.kensyuuprinter));
        assertTrue(a.m_axBroad2.GetCurrentView() instanceof Br2TyouhyoZoku1SelView);
        Br2TyouhyoZoku1SelView sel = (Br2TyouhyoZoku1SelView) a.m_axBroad2.GetCurrentView();
        GridView g = sel.findViewById(R.id.gridviewzoku);
        // Two distinct attribute values across the records give exactly two grid entries.
        assertEquals(2, g.getAdapter().getCount());
        g.performItemClick(g.getChildAt(1), 1, 1);
        // getCheckedItemPosition reports a position only in single-choice mode, so this also
        // proves the grid lets just one value be picked.
        assertEquals(1, g.getCheckedItemPosition());
        Behind.tap(sel.findViewById(R.id.idok));
        Behind.waitForDialog("jpg内容の閲覧確認");
    }
}
