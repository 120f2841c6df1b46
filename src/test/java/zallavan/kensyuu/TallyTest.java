/*
 * Tests the tap tally board. openTally creates the project "tally", enters スギ at 4.00 on the 検収
 * tab and starts the board. tapDiameter finds a grid cell by its m_keikyuu and calls the board's
 * click handler directly. One test counts taps, saves and checks the CSV row. The other adds seven
 * pieces from the side panel, removes one again and checks the piece count and volume shown.
 */
package zallavan.kensyuu;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The tap tally screen reached from the 検収 tab. */
@RunWith(RobolectricTestRunner.class)
public class TallyTest {

    /**
     * Must be called after Behind.startMain; it returns the board view held by BView_Broad.
     */
    static ViewBrDriveTapcalc openTally(ActKensyuuSystemActivity a) {
        Behind.newProject(a, "tally");
        Behind.tap(a.findViewById(R.id.scv_menuKensyuu));
        ((android.widget.EditText) a.findViewById(R.id.zoksettei_new_jusyu)).setText("スギ");
        ((android.widget.EditText) a.findViewById(R.id.zoksettei_new_zaityo)).setText("4.00");
        Behind.tap(a.findViewById(R.id.kensyuustarttap));
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        // A visible BView_Broad shows that the start button opened the board.
        assertEquals(View.VISIBLE, a.BView_Broad.getVisibility());
        return a.BView_Broad.m_mainEditor_genboku_tap;
    }

    /**
     * Builds the cell through the adapter's getView instead of using a laid-out child, so the
     * match does not depend on scrolling or layout. The failure message gives the count, the
     * adapter, the width and the visibility for diagnosis.
     */
    static void tapDiameter(ViewBrDriveTapcalc t, int keikyuu) {
        GridView g = t.findViewById(R.id.gridView1);
        for (int i = 0; i < g.getCount(); i++) {
            JDDocumentDataConvert.BaseDummyOneItem item = (JDDocumentDataConvert.BaseDummyOneItem) g.getItemAtPosition(i);
            if (item.m_keikyuu == keikyuu) {
                View cell = g.getAdapter().getView(i, null, g);
                t.onItemClick(g, cell, i, i);
                return;
            }
        }
        fail("no cell " + keikyuu + " of " + g.getCount() + " " + g.getAdapter() + " " + t.getWidth() + " vis " + t.getVisibility());
    }

    @Test
    public void tapsAreCountedAndSavedWithTheProject() throws Exception {
        ActKensyuuSystemActivity a = Behind.startMain();
        // The CSV mode is set before the board is opened, so the save on closing writes the CSV.
        AppKensyuuApplication.m_ConfigData.SetPropVal("sousin_csvmode", "1");
        ViewBrDriveTapcalc t = openTally(a);
        ((android.widget.EditText) t.findViewById(R.id.tapcount_edit1)).setText("特A");   // 個別属性1 typed on the board
        tapDiameter(t, 24);
        tapDiameter(t, 24);
        tapDiameter(t, 30);
        // Closing with true saves the project; the looper is then idled so the save's posted work
        // has run.
        t.CloseWindow(true);
        ShadowLooper.idleMainLooper();
        int pieces = 0;
        // Pieces are summed over every row: two taps on 24 and one on 30 give 3 in total, while
        // the CSV shows the 24 row with 2 pieces.
        for (JDDocumentData.JKobetsuData k : a.m_DocumentData.m_kobetsudatas) pieces += k.m_honsuu;
        assertEquals(3, pieces);
        java.io.File csv = new java.io.File(new JDDocumentData2015pac(a.m_DocumentData).GetExportPath3(a, "tally"));
        String text = new String(java.nio.file.Files.readAllBytes(csv.toPath()), java.nio.charset.Charset.forName("SJIS"));
        assertTrue(text, text.contains(",特A,,スギ,4.00,24,2,"));   // attribute 2 left empty
    }

    /** Long press on a diameter, +5 and +2 on the side panel, then a touch on its "+7本". */
    @Test
    public void thePanelsCountAddsThatManyLogs() {
        ActKensyuuSystemActivity a = Behind.startMain();
        ViewBrDriveTapcalc t = openTally(a);
        GridView g = t.findViewById(R.id.gridView1);
        int i = 0;
        while (((JDDocumentDataConvert.BaseDummyOneItem) g.getItemAtPosition(i)).m_keikyuu != 30) i++;
        t.onItemLongClick(g, g.getAdapter().getView(i, null, g), i, i);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // The side panel is taken as the first child of m_TraceFlickerGroup.
        android.view.ViewGroup panel = (android.view.ViewGroup) a.m_TraceFlickerGroup.getChildAt(0);
        Behind.tap(panel.findViewById(R.id.traceflicradgenp5));
        Behind.tap(panel.findViewById(R.id.traceflicradgen2));
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        View yes = panel.findViewById(R.id.traceflic_yes);
        // The label shows the sum of the chosen steps, 5 + 2 = 7.
        assertEquals("+7本", ((android.widget.TextView) yes).getText().toString());
        int[] p = new int[2], y = new int[2];
        panel.getLocationInWindow(p);
        yes.getLocationInWindow(y);
        // The button's centre is expressed in the panel's own coordinates: the difference of the
        // two window locations plus half the button's size.
        float x = y[0] - p[0] + yes.getWidth() / 2f, yy = y[1] - p[1] + yes.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, are dispatched to the panel as a touch
        // on its button.
        panel.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, yy, 0));
        panel.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, yy, 0));
        ShadowLooper.idleMainLooper();
        assertEquals("7本", ((android.widget.TextView) t.findViewById(R.id.tapcount_text_honsuu)).getText().toString());
        // 直近入力の一括削除 (long press on −): one piece off the row, then back to the board
        t.findViewById(R.id.radio_minas).performLongClick();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // The long press on − leaves the remover as the current view of m_axBroad2.
        View r = (zallavan.kensyuu.broadsupport2.Br2TapDelGroupRemoverView) a.m_axBroad2.GetCurrentView();
        GridView rows = r.findViewById(R.id.gridView1);
        // Selects the first row before the single delete removes one piece from it.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        Behind.tap(r.findViewById(R.id.br_onedel));
        Behind.tap(r.findViewById(R.id.br_modoru));
        assertEquals("6本", ((android.widget.TextView) t.findViewById(R.id.tapcount_text_honsuu)).getText().toString());
        // 0.36 m³ a piece matches 0.30 m × 0.30 m × 4.00 m for diameter 30 at 4.00 m.
        assertEquals("2.160㎥", ((android.widget.TextView) t.findViewById(R.id.tapcount_text_zaiseki)).getText().toString());   // 6 × 0.36
    }
}
