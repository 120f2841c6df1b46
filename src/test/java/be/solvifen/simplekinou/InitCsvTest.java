/*
 * Follows the init-CSV pipeline end to end. SeparationInitZokuItemAndSave pulls the init-attribute
 * lines out of a general CSV and rewrites that file, ConvertOfNewStyle turns those lines into an
 * init file, and KidoTekiyoFlag_SetBoolean together with LoadOfInitialConfig controls whether that
 * file is applied at start. The flag is set false after one load so the settings are applied only
 * once.
 */
package be.solvifen.simplekinou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import be.solvifen.base.jbaseFile;
import be.solvifen.base.primitive.JBoolean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The init-CSV import as ActKensyuuSystemActivity runs it: split off, convert, apply once at start. */
@RunWith(RobolectricTestRunner.class)
public class InitCsvTest {

    @Test
    public void initLinesBecomeSettingsAppliedOnce() {
        Application app = RuntimeEnvironment.getApplication();
        String general = app.getFilesDir() + "/general.csv";
        String init = app.getFilesDir() + "/初期化.csv";
        // The middle line is one init record with '|' between fields and '&' between key and
        // value; the SMTP value has spaces around it.
        jbaseFile.SaveTextFileAll(general, new ArrayList<>(Arrays.asList(
                "樹種,スギ", "初期化設定属性|属性1Flg&1|SMTPサーバ& 127.0.0.1 |ポート&2525|無効", "材長,4")));

        // The one init line is returned, and the file keeps only the other lines.
        ArrayList<String> macros = JConfigInitialConv.SeparationInitZokuItemAndSave(app, general);
        assertEquals(1, macros.size());
        ArrayList<String> rest = new ArrayList<>();
        jbaseFile.LoadTextFileAlls2(general, rest);
        assertEquals(Arrays.asList("樹種,スギ", "材長,4"), rest.subList(0, 2));
        // Any lines left after the two kept ones are empty.
        assertEquals("", String.join("", rest.subList(2, rest.size())));

        JConfigInitialConv.ConvertOfNewStyle(app, init, macros);
        JConfigInitialConv.KidoTekiyoFlag_SetBoolean(app, init, true);
        JBoolean apply = new JBoolean();
        HashMap<String, String> settings = new HashMap<>();
        assertTrue(JConfigInitialConv.LoadOfInitialConfig(init, apply, settings));
        assertTrue(apply.GetValue());
        // 属性1Flg becomes 検収開始前属性１表示, and the SMTP server value comes back trimmed.
        assertEquals("1", settings.get("検収開始前属性１表示"));
        assertEquals("127.0.0.1", settings.get("pSMTP_SERVER"));
        assertEquals("2525", settings.get("pSMTP_PORT"));
        // Only three settings come out, so the trailing 無効 field adds none.
        assertEquals(3, settings.size());

        JConfigInitialConv.KidoTekiyoFlag_SetBoolean(app, init, false);   // applied: not again
        JBoolean again = new JBoolean();
        JConfigInitialConv.LoadOfInitialConfig(init, again, new HashMap<>());
        // With the flag cleared, a load reports that the settings should not be applied.
        assertFalse(again.GetValue());
    }
}
