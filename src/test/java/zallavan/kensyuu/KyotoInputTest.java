/*
 * Creates a project with a kind, a length and one shipment. It fills the delivery-note screen and
 * exports that report, then copies the fields into the shipment-report screen. Both screens write
 * into the project's JDDocumentDataZokusub sheet, which is read directly at the end. The open,
 * type and confirm helpers wait on the main looper so each step sees the screen or dialog that the
 * previous tap produced.
 */
package zallavan.kensyuu;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The 京都打音 attribute screens of the 検収 tab: what is typed there comes out in the reports. */
@RunWith(RobolectricTestRunner.class)
public class KyotoInputTest {

    @Test
    public void typedDeliveryNoteFieldsReachTheReportAndTheShipmentReportCopiesThem() throws Exception {
        ActKensyuuSystemActivity a = XmlReportsTest.startKyoto();
        Behind.newProject(a, "kyotoinput");
        // The same sheet object is read at the end to check what the shipment-report screen
        // stored.
        JDDocumentDataZokusub sheet = a.m_DocumentData.m_DocumentSheetZokuSubdata;
        sheet.SetReportsData("default", "丸太認識属性", "樹種", "スギ");
        sheet.SetReportsData("default", "丸太認識属性", "材長", "4");
        // One shipment with diameter 24, so the shipper list below has a row to check.
        XmlReportsTest.ship(a, "田中", 24);
        Behind.tap(a.findViewById(R.id.scv_menuKensyuu));

        Behind.tap(a.findViewById(R.id.zoksettei_kyoto_zoku_input));
        View note = open(a, Br2KyotoZokuNouhinmeisaiView.class);
        // The field is already filled from the default settings before anything is typed.
        assertEquals("適合", ((TextView) note.findViewById(R.id.sht1_k3_edt6)).getText().toString());   // the .dnz offers 適合
        type(note, R.id.sht1_k1_edt0, "木材市場A");
        type(note, R.id.sht1_k1_edt1, "京北森林組合");
        type(note, R.id.sht1_k2_edt1, "山田林業");
        type(note, R.id.sht1_k2_edt2, "京都市右京区1");
        type(note, R.id.sht1_k2_edt7, "075-000-0001");
        // Company and plate number in one field, split at @: the export shows them as two separate
        // fields.
        type(note, R.id.sht1_k3_edt1, "丸山運送@京都100あ1234");
        Behind.tap(note.findViewById(R.id.idok));
        // A different current view shows that OK closed the note screen.
        assertNotSame(note, a.m_axBroad2.GetCurrentView());

        XmlReportsTest.pick(a, a.findViewById(R.id.kyoto_tyouhyou), "納品明細書");
        Br2KyotoTyouhyouView shippers = (Br2KyotoTyouhyouView) a.m_axBroad2.GetCurrentView();
        ((ListView) shippers.findViewById(R.id.syukkalist)).setItemChecked(0, true);
        Behind.tap(shippers.findViewById(R.id.idok));
        confirm("帳票(XML)を出力しますか");
        String all = String.join("\n", XmlReportsTest.rows(XmlReportsTest.export(a, "_京都打音_")));
        // The first field typed comes before the report title in the first row.
        assertTrue(all, all.startsWith("木材市場A　納品明細書|"));
        // Each value must appear as a whole field between bars, not as part of a longer one.
        for (String typed : new String[]{"京北森林組合", "山田林業", "京都市右京区1", "075-000-0001", "丸山運送", "京都100あ1234", "適合"})
            assertTrue(typed + " in\n" + all, all.contains("|" + typed + "|"));

        // the 出荷報告書 screen takes the same fields from the 納品明細書 and keeps them under its own sheet
        Behind.tap(a.findViewById(R.id.zoksettei_kyoto_zoku_input2));
        View report = open(a, Br2KyotoZokuSyukkahoukokuView.class);
        XmlReportsTest.pick(a, report.findViewById(R.id.sht1_k1_menu), "納品明細書からコピー");
        // The copy overwrites what the screen already holds, so it asks first.
        confirm("既存の入力に上書きします");
        assertEquals("山田林業", ((TextView) report.findViewById(R.id.sht1_k2_edt1)).getText().toString());
        Behind.tap(report.findViewById(R.id.idok));
        // The shipment report's 発行者 takes the note's second sender field, and 運送業者 keeps the
        // company@plate text whole.
        assertEquals("京北森林組合", sheet.GetReportsData("default", "京都版出荷報告書", "発行者"));
        assertEquals("丸山運送@京都100あ1234", sheet.GetReportsData("default", "京都版出荷報告書", "運送業者"));
    }

    /** The screen a button pushed, once it has laid itself out and shown its data. */
    static View open(ActKensyuuSystemActivity a, Class<?> screen) {
        // One second of looper time lets the pushed screen lay itself out and load its data before
        // it is checked.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        View v = a.m_axBroad2.GetCurrentView();
        assertEquals(screen, v.getClass());
        return v;
    }

    static void type(View screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Waits for a dialog with this text, presses its positive button and idles so that the result
     * of the choice has run.
     */
    static void confirm(String text) {
        Behind.waitForDialog(text);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }
}
