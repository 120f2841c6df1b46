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
import android.widget.Spinner;
import android.widget.TextView;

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
import java.util.Collections;
import java.util.List;

import zallavan.kensyuu.ActFreedpictSendCallerActivity;
import zallavan.kensyuu.ActKensyuuSystemActivity;
import zallavan.kensyuu.Behind;
import zallavan.kensyuu.JDDocumentData;
import zallavan.kensyuu.R;

/** J11: the 国有林 raster reports from the 検収 tab's report menu, checked by the texts drawn on the page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RasterReportsIppanSousekiTest.Texts.class)
public class RasterReportsIppanSousekiTest {

    /** Each text drawn on a canvas, in drawing order (the makers draw their cells in template order). */
    @Implements(Canvas.class)
    public static class Texts extends ShadowLegacyCanvas {
        static final List<String> drawn = Collections.synchronizedList(new ArrayList<>());

        @Implementation
        @Override
        protected void drawText(String text, float x, float y, Paint paint) {
            drawn.add(text.trim());
            super.drawText(text, x, y, paint);
        }
    }

    @Test
    public void ippanKindsPrintCountAndVolumePerDiameterRow() {
        ActKensyuuSystemActivity a = typedTally("ippan");
        // スギ 4.0 m, 末口二乗法 a log rounded to 3 places: 18 cm 0.18²×4 = 0.1296 → 0.130 (two: 0.260),
        // 26 cm 0.2704 → 0.270, 28 cm 0.3136 → 0.314; total 4 logs 0.844
        String p = print(a, "国有林_一般", "樹種:スギ,材長:4.0", null);
        assertTrue(p, p.contains("|巻立箇所:第1土場|"));
        assertTrue(p, p.contains("|生産地:北山|材長|4.0|m|巻立番号:第12号|樹種:スギ|記番:現場A|事業体:|"));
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
        ActKensyuuSystemActivity a = typedTally("souseki");
        pick(a, "国有林_層積");
        // the settings screen, typed as a user does: record 1, 次へ, record 2, 帳票出力
        type(a, "A-1", 1, "2", "1.8", "1.25", "0.6");
        Behind.tap(a.findViewById(R.id.btn_1kotsugi));
        assertEquals("2", ((TextView) a.findViewById(R.id.txt_RecordIndex)).getText().toString());
        type(a, "B-2", 0, "4", "1.5", "1", "0.7");
        Texts.drawn.clear();
        Behind.tap(a.findViewById(R.id.btn_ExportChouhyou));
        String p = viewerOpens();
        assertTrue(p, p.contains("|巻立箇所|第1土場|"));
        assertTrue(p, p.contains("|生産地|北山|"));
        assertTrue(p, p.contains("|記番|第現場A号|事業体|"));
        // 長さ×幅×高さ, then ×換算率 rounded to 3 places: 2.0×1.8×1.3 = 4.680, ×0.6 = 2.808; 4.0×1.5×1.0 = 6.000, ×0.7 = 4.200
        assertTrue(p, p.contains("|換算材積|m|m|m|㎥|㎥|A-1|ヒノキ|2.0|1.8|1.3|4.680|0.600|2.808|B-2|スギ|4.0|1.5|1.0|6.000|0.700|4.200|合計|10.680|7.008|"));
        // opened again, the screen shows the first record kept in the project
        pick(a, "国有林_層積");
        assertEquals("A-1", ((EditText) a.findViewById(R.id.txt_MakitateID)).getText().toString());
        assertEquals("ヒノキ", ((Spinner) a.findViewById(R.id.Spin_Jushu)).getSelectedItem());
    }

    /** A new project on the 検収 tab with スギ 4.00 of 18, 18, 26, 28 cm and ヒノキ 3.00 of 14, 14, 14, 22 cm; header fields typed. */
    static ActKensyuuSystemActivity typedTally(String name) {
        ActKensyuuSystemActivity a = Behind.startMain();
        Behind.newProject(a, name);
        for (String log : new String[]{"スギ,4.00,18", "スギ,4.00,18", "スギ,4.00,26", "スギ,4.00,28",
                "ヒノキ,3.00,14", "ヒノキ,3.00,14", "ヒノキ,3.00,14", "ヒノキ,3.00,22"}) {
            String[] f = log.split(",");
            JDDocumentData.JKobetsuData k = new JDDocumentData.JKobetsuData();
            k.m_Jusyu = f[0]; k.m_Zaityou = f[1]; k.m_Keikyuu = f[2]; k.m_honsuu = 1;
            a.m_DocumentData.m_kobetsudatas.add(k);
        }
        Behind.tap(a.findViewById(R.id.scv_menuKensyuu));
        ((TextView) a.findViewById(R.id.zoksettei_sp2edt)).setText("山田林業");
        ((TextView) a.findViewById(R.id.zoksettei_sp6c)).setText("第1土場");
        ((TextView) a.findViewById(R.id.zoksettei_sp7c)).setText("北山");
        ((TextView) a.findViewById(R.id.zoksettei_edt_bango)).setText("12");
        ((TextView) a.findViewById(R.id.zoksettei_genbameiedt)).setText("現場A");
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
        String page = "|" + String.join("|", Texts.drawn) + "|";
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
        View button = a.findViewById(R.id.kensyuuprinter_Other);
        ContextMenuBuilder menu = new ContextMenuBuilder(a);
        button.setOnLongClickListener(x -> { x.createContextMenu(menu); return true; });
        Behind.tap(button);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getTitle().toString().equals(kind)) { a.onContextItemSelected(item); ShadowLooper.idleMainLooper(); return; }
        }
        throw new AssertionError("no menu item " + kind);
    }
}
