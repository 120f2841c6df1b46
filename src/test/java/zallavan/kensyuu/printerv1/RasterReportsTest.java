package zallavan.kensyuu.printerv1;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import be.solvifen.kensyuucommonlib.dnz.dfSmzInterData;

import zallavan.kensyuu.ActFreedpictSendCallerActivity;
import zallavan.kensyuu.ActKensyuuSystemActivity;
import zallavan.kensyuu.Behind;
import zallavan.kensyuu.JDDocumentDataConvert;
import zallavan.kensyuu.R;
import zallavan.kensyuu.ViewBrDriveTapcalc;

/**
 * J11: the raster reports chosen from the 検収 tab's report menu for a tally typed on the tap screen;
 * the texts drawn into the page's cells, in cell order, joined by '|'.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RasterReportsTest.Texts.class)
public class RasterReportsTest {

    /** Canvas as Robolectric draws it, keeping each text drawn. */
    @Implements(Canvas.class)
    public static class Texts extends ShadowLegacyCanvas {
        static final List<String> drawn = new ArrayList<>();

        @Implementation
        protected void drawText(String text, float x, float y, Paint paint) {
            drawn.add(text);
            super.drawText(text, x, y, paint);
        }
    }

    /** A new project: per lot {species, length, diameters...} one piece a tap on the tally screen, then the 検収 tab's header fields typed. */
    static ActKensyuuSystemActivity typedTally(String[]... lots) {
        ActKensyuuSystemActivity a = Behind.startMain();
        Behind.newProject(a, "raster");
        Behind.tap(a.findViewById(R.id.scv_menuKensyuu));
        for (String[] lot : lots) {
            List<String> species = dfSmzInterData.SearchItemHeadder(a.m_smz2data.m_pProcessOfKensyuuZokusei, "樹種").m_zokuSelecters;
            if (!species.contains(lot[0])) species.add(lot[0]);   // a choice of the 検収属性 樹種 list, as set in the settings
            ((EditText) a.findViewById(R.id.zoksettei_new_jusyu)).setText(lot[0]);
            ((EditText) a.findViewById(R.id.zoksettei_new_zaityo)).setText(lot[1]);
            Behind.tap(a.findViewById(R.id.kensyuustarttap));
            ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
            ViewBrDriveTapcalc t = a.BView_Broad.m_mainEditor_genboku_tap;
            GridView g = t.findViewById(R.id.gridView1);
            for (int k = 2; k < lot.length; k++)
                for (int i = 0; i < g.getCount(); i++)
                    if (((JDDocumentDataConvert.BaseDummyOneItem) g.getItemAtPosition(i)).m_keikyuu == Integer.parseInt(lot[k]))
                        t.onItemClick(g, g.getAdapter().getView(i, null, g), i, i);
            t.CloseWindow(true);
            ShadowLooper.idleMainLooper();
        }
        ((EditText) a.findViewById(R.id.zoksettei_sp2edt)).setText("山田林業");    // 出荷者 (出材者)
        ((EditText) a.findViewById(R.id.zoksettei_sp6c)).setText("第2土場");      // 属性3: 積込土場, 巻立箇所
        ((EditText) a.findViewById(R.id.zoksettei_edt_bango)).setText("12");      // lot
        ((EditText) a.findViewById(R.id.zoksettei_genbameiedt)).setText("北山");  // 現場
        return a;
    }

    /** The report menu item, the program's 帳票確認 answered yes; returns the texts drawn on the page. */
    static String print(ActKensyuuSystemActivity a, String kind) {
        ContextMenuBuilder menu = new ContextMenuBuilder(a);
        View button = a.findViewById(R.id.kensyuuprinter_Other);
        button.setOnLongClickListener(x -> { x.createContextMenu(menu); return true; });
        Behind.tap(button);
        Texts.drawn.clear();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getTitle().toString().equals(kind)) a.onContextItemSelected(item);
        }
        ShadowLooper.idleMainLooper();
        Behind.waitForDialog("を出力します");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Behind.waitForDialog("jpg内容の閲覧確認");   // the page is saved off the main thread
        return String.join("|", Texts.drawn);
    }

    @Test
    public void zaisekiPrintsCountsAndVolumesPerLengthSlot() {
        ActKensyuuSystemActivity a = typedTally(new String[]{"スギ", "4.00", "18", "18", "26", "28"},
                new String[]{"ヒノキ", "3.00", "14", "14", "14", "22"});
        String page = print(a, "材積あり");
        assertTrue(page, page.contains("|納品先|出材者|山田林業|現場名|北山|積込土場|第2土場|"));   // no 個別属性1 typed: 納品先 blank
        // two species of one length each share the page: スギ in slot 1 (slot 2 left empty), ヒノキ in slot 3
        assertTrue(page, page.contains("|スギ|ヒノキ|備考| 径級|4.0|3.0|(cm)|"));
        // 末口二乗法 per piece, rounded to 3 places: 0.14²×3 = 0.0588 → 0.059 (×3 = 0.177); 0.18²×4 = 0.1296 → 0.130 (×2)
        assertTrue(page, page.contains("|14|3|0.177|16|18|2|0.260|20|22|1|0.145|24|26|1|0.270|28|1|0.314|30|"));
        assertTrue(page, page.contains("|計|4|0.844|0|0.000|4|0.322|0|0.000|受領印|総計|本数|8|材積|1.166|"));

        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        Intent viewer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActFreedpictSendCallerActivity.class.getName(), viewer.getComponent().getClassName());
        assertTrue(new File(viewer.getStringExtra("FileName")).length() > 0);
    }

    @Test
    public void akitaSugiPrintsBothSidesWithSubtotals() {
        ActKensyuuSystemActivity a = typedTally(new String[]{"スギ中玉A", "4.00", "18", "18", "26", "28"},
                new String[]{"スギ中玉B", "4.00", "14", "14", "14", "22"});
        String page = print(a, "国有林_秋田スギ");
        assertTrue(page, page.contains("|巻立箇所|第2土場|"));
        assertTrue(page, page.contains("|材長(m)|4.0|検印|巻立番号|第12号|樹種|スギ中玉A|記番|北山|"));
        // 径級: 中玉A 本数, 材積, 中玉B 本数, 材積, row 本数, 材積 a piece, 材積; 0.14²×4 = 0.0784 → 0.078
        assertTrue(page, page.contains("|14|3|0.234|3|0.078|0.234|16|18|2|0.260|2|0.130|0.260|20|22|1|0.194|1|0.194|0.194|"
                + "小計|2|0.260|4|0.428|6|0.688|24|26|1|0.270|1|0.270|0.270|28|1|0.314|1|0.314|0.314|小計|2|0.584|0|0.000|2|0.584|30|"));
        assertTrue(page, page.endsWith("|合計|4|0.844|4|0.428|8|1.272"));
    }
}
