/*
 * Tests creating a project and saving it. A valid name gives a .ksv file under the apply data
 * path, and a name with an extension is refused before any file is written. With sousin_csvmode
 * set to "1", FileSaver writes a backup and a CSV whose rows can be checked in the SJIS text.
 * recognised passes a generated recognition answer through ImportMarutaSouseki, and the formula
 * test checks that both CSV writers keep each formula on its own record's rows.
 */
package zallavan.kensyuu;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;

/** A new project, and saving it with a backup and the automatic CSV. */
@RunWith(RobolectricTestRunner.class)
public class ProjectTest {


    @Test
    public void newProjectMakesItsKsvFile() {
        ActKensyuuSystemActivity a = Behind.startMain();
        Behind.newProject(a, "genba1");
        assertEquals("genba1", a.m_DocumentFilename);
        // The project's document name is the bare name, and the file adds the .ksv extension to
        // it.
        assertTrue(new File(JDbPathReign.GetMyApplyDataPath() + "genba1.ksv").isFile());
    }

    @Test
    public void aNameWithAnExtensionIsRefused() {
        ActKensyuuSystemActivity a = Behind.startMain();
        Behind.newProject(a, "genba2.csv");
        // The refusal is shown as a dialog, and no "genba2.csv.ksv" is created.
        assertTrue(Behind.dialogText().contains(".及び拡張子は入力しないでください"));
        assertFalse(new File(JDbPathReign.GetMyApplyDataPath() + "genba2.csv.ksv").exists());
    }

    @Test
    public void saveWritesBackupAndCsvWithVolume() throws Exception {
        ActKensyuuSystemActivity a = Behind.startMain();
        Behind.newProject(a, "genba3");
        // The CSV mode is set before saving, because FileSaver runs the automatic CSV from it.
        AppKensyuuApplication.m_ConfigData.SetPropVal("sousin_csvmode", "1");
        JDDocumentData.JKobetsuData k = new JDDocumentData.JKobetsuData();
        k.m_Jusyu = "スギ"; k.m_Zaityou = "4.00"; k.m_Keikyuu = "24"; k.m_honsuu = 3;
        a.m_DocumentData.m_kobetsudatas.add(k);
        assertTrue(a.FileSaver());
        String export = JDbPathReign.GetMyExportPath(a);
        assertTrue(new File(export + "backup/genba3.ksv").isFile());
        // The CSV path comes from GetExportPath3 for the same project name, so the test reads
        // exactly the file that was saved.
        File csv = new File(new JDDocumentData2015pac(a.m_DocumentData).GetExportPath3(a, "genba3"));
        assertTrue(csv.getPath(), csv.isFile());
        String text = new String(Files.readAllBytes(csv.toPath()), Charset.forName("SJIS"));
        // 末口二乗法: 0.24 m × 0.24 m × 4 m = 0.2304 → 0.230 m³ a piece, 3 pieces 0.690
        assertTrue(text, text.contains("スギ,4.00,24,3,0.690"));
    }

    /** The recognition part's answer for one photo of スギ 4.0 m, one row per diameter class given. */
    private static JDSousekiData recognised(ActKensyuuSystemActivity a, String photo, String... keikyuu) {
        // Builds a species bundle whose counts equal the number of diameter classes. Class i gets
        // "Keikyuu"+i, "KeikyuuHonsuu"+i = "1" and "KeikyuuZaiseki"+i = "0.100", counting from 0,
        // while the column and species keys count from 1. For example, ("p1", "14", "16") gives
        // Keikyuu0=14, Keikyuu1=16 and both counts "2".
        android.os.Bundle kind = new android.os.Bundle();
        for (String[] kv : new String[][] {{"Jushu", "スギ"}, {"Zaichou", "4.0"}, {"Kuugeki", "0.6"}, {"Zaiseki", "0.500"},
                {"AutoTanbokuCnt", String.valueOf(keikyuu.length)}, {"KeikyuuZaisekiCnt", String.valueOf(keikyuu.length)}})
            kind.putString(kv[0], kv[1]);
        for (int i = 0; i < keikyuu.length; i++) {
            kind.putString("Keikyuu" + i, keikyuu[i]);
            kind.putString("KeikyuuHonsuu" + i, "1");
            kind.putString("KeikyuuZaiseki" + i, "0.100");
        }
        android.os.Bundle column = new android.os.Bundle();
        column.putString("UseFlg", "true");
        column.putString("PictureName", photo);
        column.putBundle("Jushu1", kind);
        android.content.Intent back = new android.content.Intent().putExtra("MakeType", "MakeType_AutoTanboku")
                .putExtra("RetsuCnt", "1").putExtra("JushuCnt", "1").putExtra("Retsu1", column);
        // ImportMarutaSouseki(back, true) returns a list. Its first record is added to the master
        // and returned so the caller can set its formula.
        JDSousekiData d = a.m_DocumentData.GetSousekiMaster().ImportMarutaSouseki(back, true).get(0);
        a.m_DocumentData.GetSousekiMaster().AddingJDSousekiData(d);
        return d;
    }

    @Test
    public void csvFormulasStayOnTheRowsOfTheirSouseki() throws Exception {
        ActKensyuuSystemActivity a = Behind.startMain();
        Behind.newProject(a, "genba4");
        AppKensyuuApplication.m_ConfigData.SetPropVal("sousin_csvmode", "1");
        AppKensyuuApplication.m_ConfigData.SetPropBoolean("層積計算式EXPORT", true);
        // Two records carrying formulas are made: F1 on the record with classes 14 and 16, and F2
        // on the record with class 20.
        recognised(a, "p1", "14", "16").SetKeisanShiki("F1");       // two diameter rows
        recognised(a, "p2", "20").SetKeisanShiki("F2");
        assertTrue(a.FileSaver());
        assertFormulaRows(new File(new JDDocumentData2015pac(a.m_DocumentData).GetExportPath3(a, "genba4")));
        // The older writer must return "success" and rewrite the same path; its file is then
        // checked with the same rules.
        assertEquals("success", a.CustomWriteCsvOld(1));           // the older writer, as the mail step uses it
        assertFormulaRows(new File(new JDDocumentData2015pac(a.m_DocumentData).GetExportPath3(a, "genba4")));
    }

    private static void assertFormulaRows(File csv) throws Exception {
        String text = new String(Files.readAllBytes(csv.toPath()), Charset.forName("SJIS"));
        // Requires the 14-class row with one piece and 0.100 m³, and a line ending in F1. The loop
        // then requires that the 16 row has no formula and that the 20 row ends in F2.
        assertTrue(text, text.contains(",14,1,0.100,") && text.contains(",F1\r\n"));
        // Lines are split on CRLF, the line ending the writers use.
        for (String line : text.split("\r\n")) {
            if (line.contains(",16,")) assertFalse(text, line.contains("F"));
            if (line.contains(",20,")) assertTrue(text, line.endsWith(",F2"));
        }
    }
}
