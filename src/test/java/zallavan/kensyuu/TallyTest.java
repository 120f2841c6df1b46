package zallavan.kensyuu;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** J6: the tap tally screen reached from the 検収 tab. */
@RunWith(RobolectricTestRunner.class)
public class TallyTest {

    static ViewBrDriveTapcalc openTally(ActKensyuuSystemActivity a) {
        Behind.newProject(a, "tally");
        Behind.tap(a.findViewById(R.id.scv_menuKensyuu));
        ((android.widget.EditText) a.findViewById(R.id.zoksettei_new_jusyu)).setText("スギ");
        ((android.widget.EditText) a.findViewById(R.id.zoksettei_new_zaityo)).setText("4.00");
        Behind.tap(a.findViewById(R.id.kensyuustarttap));
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, a.BView_Broad.getVisibility());
        return a.BView_Broad.m_mainEditor_genboku_tap;
    }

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
    public void tapsAreCountedAndSavedWithTheProject() {
        ActKensyuuSystemActivity a = Behind.startMain();
        ViewBrDriveTapcalc t = openTally(a);
        tapDiameter(t, 24);
        tapDiameter(t, 24);
        tapDiameter(t, 30);
        t.CloseWindow(true);
        ShadowLooper.idleMainLooper();
        int pieces = 0;
        for (JDDocumentData.JKobetsuData k : a.m_DocumentData.m_kobetsudatas) pieces += k.m_honsuu;
        assertEquals(3, pieces);
    }
}
