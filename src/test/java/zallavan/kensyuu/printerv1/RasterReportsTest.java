package zallavan.kensyuu.printerv1;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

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
import java.util.Collections;
import java.util.List;

import be.solvifen.kensyuucommonlib.dnz.dfSmzInterData;

import zallavan.kensyuu.ActFreedpictSendCallerActivity;
import zallavan.kensyuu.ActKensyuuSystemActivity;
import zallavan.kensyuu.Behind;
import zallavan.kensyuu.JDDocumentData;
import zallavan.kensyuu.JDDocumentDataConvert;
import zallavan.kensyuu.R;
import zallavan.kensyuu.ViewBrDriveTapcalc;
import zallavan.kensyuu.XmlReportsTest;

/**
 * The raster reports chosen from the 検収 tab's report menu for a tally typed on the tap screen;
 * the texts drawn into the page's cells, in cell order, joined by '|'.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RasterReportsTest.Texts.class)
public class RasterReportsTest {

    /** Canvas as Robolectric draws it, keeping each text drawn. */
    @Implements(Canvas.class)
    public static class Texts extends ShadowLegacyCanvas {
        static final List<String> drawn = Collections.synchronizedList(new ArrayList<>());   // drawn off the main thread too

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
        Texts.drawn.clear();
        pick(a, kind);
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
    public void zaisekiPutsTheFifthLengthOfEachSpeciesOnAPageOfItsOwn() {
        ActKensyuuSystemActivity a = typedTally(new String[]{"スギ", "2.00", "18"});
        for (String[] r : new String[][]{{"スギ", "3.00", "18"}, {"スギ", "4.00", "18"}, {"スギ", "5.00", "18"}, {"スギ", "6.00", "18"},
                {"ヒノキ", "2.00", "22"}, {"ヒノキ", "3.00", "22"}, {"ヒノキ", "4.00", "22"}, {"ヒノキ", "5.00", "22"}, {"ヒノキ", "7.00", "22"}}) {
            JDDocumentData.JKobetsuData k = new JDDocumentData.JKobetsuData();   // as the tally screen keeps a piece
            k.m_Jusyu = r[0]; k.m_Zaityou = r[1]; k.m_Keikyuu = r[2]; k.m_honsuu = 1;
            a.m_DocumentData.m_kobetsudatas.add(k);
        }
        Texts.drawn.clear();
        pick(a, "材積あり");
        Behind.waitForDialog("を出力します");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // four lengths a page: スギ 2-5 m, スギ 6 m, ヒノキ 2-5 m, ヒノキ 7 m
        Behind.waitForDialog("4枚の帳票が出力されます");
        String pages = "|" + String.join("|", Texts.drawn) + "|";
        assertTrue(pages, pages.contains("|ヒノキ|備考| 径級|7.0|(cm)|"));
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

    @Test
    public void ippanKindsPrintCountAndVolumePerDiameterRow() {
        ActKensyuuSystemActivity a = kokuyuurinTally();
        // スギ 4.0 m, 末口二乗法 a log rounded to 3 places: 18 cm 0.18²×4 = 0.1296 → 0.130 (two: 0.260),
        // 26 cm 0.2704 → 0.270, 28 cm 0.3136 → 0.314; total 4 logs 0.844
        String p = print(a, "国有林_一般", "樹種:スギ,材長:4.0", null);
        assertTrue(p, p.contains("|巻立箇所:第2土場|"));
        assertTrue(p, p.contains("|生産地:南山|材長|4.0|m|巻立番号:第12号|樹種:スギ|記番:北山|事業体:|"));
        // rows of 径級, 本数, 材積, 本数, 単材積, 材積 from 14 cm; a row without logs shows its 径級 only
        assertTrue(p, p.contains("|14|16|18|2|0.260|2|0.130|0.260|20|22|24|26|1|0.270|1|0.270|0.270|28|1|0.314|1|0.314|0.314|30|"));
        assertTrue(p, p.endsWith("|58|60|合計|4|0.844|4|0.844|"));

        // ヒノキ 3.0 m up to 70 cm: 14 cm 0.14²×3 = 0.0588 → 0.059 (three: 0.177), 22 cm 0.1452 → 0.145
        p = print(a, "国有林_一般70まで", "樹種:ヒノキ,材長:3.0", null);
        assertTrue(p, p.contains("|樹種:ヒノキ|"));
        assertTrue(p, p.contains("|14|3|0.177|3|0.059|0.177|16|18|20|22|1|0.145|1|0.145|0.145|24|"));
        assertTrue(p, p.endsWith("|68|70|合計|4|0.322|4|0.322|"));

        // 小径 6-22 cm: スギ's 26 and 28 cm are left off, after the program says so
        p = print(a, "国有林_一般_小径", "樹種:スギ,材長:4.0", "[径級 26]は帳票に印字されません");
        assertTrue(p, p.contains("|6|7|8|"));
        assertTrue(p, p.contains("|17|18|2|0.260|2|0.130|0.260|19|20|21|22|合計|2|0.260|2|0.260|"));
    }

    @Test
    public void sousekiPrintsTheRecordsTypedOnItsSettingsScreen() {
        ActKensyuuSystemActivity a = kokuyuurinTally();
        pick(a, "国有林_層積");
        // the settings screen, typed as a user does: record 1, 次へ, record 2, 帳票出力
        type(a, "A-1", 1, "2", "1.8", "1.25", "0.6");
        Behind.tap(a.findViewById(R.id.btn_1kotsugi));
        assertEquals("2", ((TextView) a.findViewById(R.id.txt_RecordIndex)).getText().toString());
        type(a, "B-2", 0, "4", "1.5", "1", "0.7");
        Texts.drawn.clear();
        Behind.tap(a.findViewById(R.id.btn_ExportChouhyou));
        String p = viewerOpens();
        assertTrue(p, p.contains("|巻立箇所|第2土場|"));
        assertTrue(p, p.contains("|生産地|南山|"));
        assertTrue(p, p.contains("|記番|第北山号|事業体|"));
        // 長さ×幅×高さ, then ×換算率 rounded to 3 places: 2.0×1.8×1.3 = 4.680, ×0.6 = 2.808; 4.0×1.5×1.0 = 6.000, ×0.7 = 4.200
        assertTrue(p, p.contains("|換算材積|m|m|m|㎥|㎥|A-1|ヒノキ|2.0|1.8|1.3|4.680|0.600|2.808|B-2|スギ|4.0|1.5|1.0|6.000|0.700|4.200|合計|10.680|7.008|"));
        // opened again, the screen shows the first record kept in the project
        pick(a, "国有林_層積");
        assertEquals("A-1", ((EditText) a.findViewById(R.id.txt_MakitateID)).getText().toString());
        assertEquals("ヒノキ", ((Spinner) a.findViewById(R.id.Spin_Jushu)).getSelectedItem());
    }

    /** The tally of the other kinds, with 生産地 (属性4) typed too. */
    static ActKensyuuSystemActivity kokuyuurinTally() {
        ActKensyuuSystemActivity a = typedTally(new String[]{"スギ", "4.00", "18", "18", "26", "28"},
                new String[]{"ヒノキ", "3.00", "14", "14", "14", "22"});
        ((EditText) a.findViewById(R.id.zoksettei_sp7c)).setText("南山");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }   // the splash screen
        return a;
    }

    /** The kind from the report menu, the species and length from the program's list, its dialogs answered yes: the page's texts. */
    static String print(ActKensyuuSystemActivity a, String kind, String speciesLength, String warning) {
        pick(a, kind);
        GridView g = a.m_axBroad2.GetCurrentView().findViewById(R.id.gridviewzoku);
        int at = -1;
        for (int i = 0; i < g.getAdapter().getCount(); i++) if (shows(g.getAdapter().getView(i, null, g), speciesLength)) at = i;   // the rows as the list shows them
        assertTrue(speciesLength, at >= 0);
        g.performItemClick(g.getChildAt(at), at, at);
        Texts.drawn.clear();
        Behind.tap(a.m_axBroad2.GetCurrentView().findViewById(R.id.idok));
        if (warning != null) {
            Behind.waitForDialog(warning);
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        return viewerOpens();
    }

    /** The page is saved, the program asks to show it and opens the viewer on the file: the texts drawn on it. */
    static String viewerOpens() {
        String page = "|" + String.join("|", Texts.drawn.stream().map(String::trim).toArray(String[]::new)) + "|";
        Behind.waitForDialog("jpg内容の閲覧確認");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent viewer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActFreedpictSendCallerActivity.class.getName(), viewer.getComponent().getClassName());
        assertTrue(new File(viewer.getStringExtra("FileName")).length() > 0);
        return page;
    }

    static boolean shows(View v, String text) {
        if (v instanceof TextView) return text.contentEquals(((TextView) v).getText());
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++)
            if (shows(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    static void type(ActKensyuuSystemActivity a, String makitate, int species, String nagasa, String haba, String takasa, String rate) {
        ((EditText) a.findViewById(R.id.txt_MakitateID)).setText(makitate);
        ((Spinner) a.findViewById(R.id.Spin_Jushu)).setSelection(species);
        ((EditText) a.findViewById(R.id.ED_Nagasa)).setText(nagasa);
        ((EditText) a.findViewById(R.id.ED_Haba)).setText(haba);
        ((EditText) a.findViewById(R.id.ED_Takasa)).setText(takasa);
        ((EditText) a.findViewById(R.id.ed_Kansanritsu)).setText(rate);
    }

    /** A tap on 帳票印刷(他) and on the kind in the menu it opens. */
    static void pick(ActKensyuuSystemActivity a, String kind) {
        XmlReportsTest.pick(a, a.findViewById(R.id.kensyuuprinter_Other), kind);
    }
}
