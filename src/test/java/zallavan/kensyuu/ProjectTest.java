package zallavan.kensyuu;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;

/** J3 new project, J5 save with backup and automatic CSV. */
@RunWith(RobolectricTestRunner.class)
public class ProjectTest {


    @Test
    public void newProjectMakesItsKsvFile() {
        ActKensyuuSystemActivity a = Behind.startMain();
        Behind.newProject(a, "genba1");
        assertEquals("genba1", a.m_DocumentFilename);
        assertTrue(new File(JDbPathReign.GetMyApplyDataPath() + "genba1.ksv").isFile());
    }

    @Test
    public void aNameWithAnExtensionIsRefused() {
        ActKensyuuSystemActivity a = Behind.startMain();
        Behind.newProject(a, "genba2.csv");
        assertTrue(Behind.dialogText().contains(".及び拡張子は入力しないでください"));
        assertFalse(new File(JDbPathReign.GetMyApplyDataPath() + "genba2.csv.ksv").exists());
    }

    @Test
    public void saveWritesBackupAndCsvWithVolume() throws Exception {
        ActKensyuuSystemActivity a = Behind.startMain();
        Behind.newProject(a, "genba3");
        AppKensyuuApplication.m_ConfigData.SetPropVal("sousin_csvmode", "1");
        JDDocumentData.JKobetsuData k = new JDDocumentData.JKobetsuData();
        k.m_Jusyu = "スギ"; k.m_Zaityou = "4.00"; k.m_Keikyuu = "24"; k.m_honsuu = 3;
        a.m_DocumentData.m_kobetsudatas.add(k);
        assertTrue(a.FileSaver());
        String export = JDbPathReign.GetMyExportPath(a);
        assertTrue(new File(export + "backup/genba3.ksv").isFile());
        File csv = new File(new JDDocumentData2015pac(a.m_DocumentData).GetExportPath3(a, "genba3"));
        assertTrue(csv.getPath(), csv.isFile());
        String text = new String(Files.readAllBytes(csv.toPath()), Charset.forName("SJIS"));
        // 末口二乗法: 0.24 m × 0.24 m × 4 m = 0.2304 → 0.230 m³ a piece, 3 pieces 0.690
        assertTrue(text, text.contains("スギ,4.00,24,3,0.690"));
    }
}
