package zallavan.kensyuu;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;

import zallavan.kensyuu.ftp.LocalFtpServer;

/**
 * J14: FTP settings typed on the settings screen, then the master download (csvform1.txt) from the
 * start tab, against an FTP server on 127.0.0.1 (the code's port is 21).
 */
@RunWith(RobolectricTestRunner.class)
public class FtpTest {
    @Rule public TemporaryFolder home = new TemporaryFolder();
    private LocalFtpServer ftp;

    @After
    public void stop() { if (ftp != null) ftp.stop(); }

    private static void type(ActKensyuuSystemActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void settingsThenMasterDownload() throws Exception {
        File master = home.newFolder("master");
        Files.write(new File(master, "csvform1.txt").toPath(), "検収日,樹種,材長,径級,本数\r\n".getBytes("SJIS"));
        ftp = new LocalFtpServer(home.getRoot(), 21);
        ActKensyuuSystemActivity a = Behind.startMain();
        Behind.tap(a.findViewById(R.id.scv_menuSettei));
        Behind.tap(a.findViewById(R.id.prop_koumoku_ftpsettei));
        type(a, R.id.prop_ftp_uri, "127.0.0.1");
        type(a, R.id.prop_ftp_initmasterfold, "/master/");
        type(a, R.id.prop_ftp_account, LocalFtpServer.USER);
        type(a, R.id.prop_ftp_password, LocalFtpServer.PASS);
        ((RadioButton) a.findViewById(R.id.prop_ftp_uri_pasvon)).setChecked(true);
        Behind.tap(a.findViewById(R.id.idok));
        assertEquals("127.0.0.1", AppKensyuuApplication.m_ConfigData.GetPropString("FTPURI"));

        assertTrue(Behind.dialogText().contains("次回起動時に、[スタート画面]にFTPボタンが表示されます。"));
        a = Behind.startMain();                       // the next start shows the FTP buttons
        Behind.tap(a.findViewById(R.id.ftp_kino1));
        Behind.waitForDialog("csvform1.txtをダウンロードしました");
        String got = new String(Files.readAllBytes(new File(JDbPathReign.GetMyApplyPath() + "csvform1.txt").toPath()), Charset.forName("SJIS"));
        assertTrue(got, got.startsWith("検収日,樹種,材長,径級,本数"));
    }
}
