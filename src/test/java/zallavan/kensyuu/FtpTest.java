/*
 * Runs the app's FTP paths against a LocalFtpServer rooted in a per-test temporary folder, so the
 * folders master and data under that root are the remote /master/ and /data/. Each test calls
 * serveAndSetUp first: it opens the server, fills the FTP settings screen and taps OK. The test
 * then starts the main screen again with Behind.startMain. The first test downloads the master
 * file and then re-enters the settings from a scanned QR string. The second test switches sending
 * to FTP, records one log and checks the uploaded file and the recorded send date. The @After
 * method stops the server.
 */
package zallavan.kensyuu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;

import be.solvifen.qr.CaptureActivity;
import zallavan.kensyuu.ftp.LocalFtpServer;

/**
 * FTP settings typed on the settings screen, then the master download (csvform1.txt) from the
 * start tab, and the 検収 tab's send button uploading the project's CSV when sending is set to FTP,
 * against an FTP server on 127.0.0.1 (the code's port is 21).
 */
@RunWith(RobolectricTestRunner.class)
public class FtpTest {
    /**
     * A new empty folder for each test, removed afterwards; the FTP server serves from its root.
     */
    @Rule public TemporaryFolder home = new TemporaryFolder();
    /**
     * Stays null until serveAndSetUp succeeds; its retry loop runs while the field is null.
     */
    private LocalFtpServer ftp;

    @After
    public void stop() { if (ftp != null) ftp.stop(); }

    /**
     * Sets the text directly, with no key events.
     */
    private static void type(ActKensyuuSystemActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The FTP server on 127.0.0.1:21, then its settings typed on the FTP settings screen (which closes the main screen). */
    private ActKensyuuSystemActivity serveAndSetUp(String dataFolder) throws Exception {
        // Retries once a second; after more than 60 failures the configuration exception is
        // rethrown, so it waits about a minute at most.
        for (int i = 0; ftp == null; i++) {             // port 21 may be busy for a moment (another run on this machine)
            try { ftp = new LocalFtpServer(home.getRoot(), 21); }
            catch (org.apache.ftpserver.FtpServerConfigurationException e) { if (i > 60) throw e; Thread.sleep(1000); }
        }
        ActKensyuuSystemActivity a = Behind.startMain();
        Behind.tap(a.findViewById(R.id.scv_menuSettei));
        Behind.tap(a.findViewById(R.id.prop_koumoku_ftpsettei));
        type(a, R.id.prop_ftp_uri, "127.0.0.1");
        type(a, R.id.prop_ftp_initmasterfold, "/master/");
        type(a, R.id.prop_ftp_account, LocalFtpServer.USER);
        type(a, R.id.prop_ftp_password, LocalFtpServer.PASS);
        ((RadioButton) a.findViewById(R.id.prop_ftp_uri_pasvon)).setChecked(true);
        // The remote folder for uploads; an empty string leaves it unset.
        type(a, R.id.prop_ftp_datahokan, dataFolder);
        // OK stores the settings; callers start the main screen again before using it.
        Behind.tap(a.findViewById(R.id.idok));
        return a;
    }

    @Test
    public void settingsThenMasterDownload() throws Exception {
        // Becomes the remote /master/ folder that was typed in the settings.
        File master = home.newFolder("master");
        // A header row in Shift_JIS with a CRLF ending.
        Files.write(new File(master, "csvform1.txt").toPath(), "検収日,樹種,材長,径級,本数\r\n".getBytes("SJIS"));
        ActKensyuuSystemActivity a = serveAndSetUp("");
        assertEquals("127.0.0.1", AppKensyuuApplication.m_ConfigData.GetPropString("FTPURI"));

        // The notice after OK says that the FTP buttons appear only after the next start.
        assertTrue(Behind.dialogText().contains("次回起動時に、[スタート画面]にFTPボタンが表示されます。"));
        a = Behind.startMain();                       // the next start shows the FTP buttons
        // The first FTP button fetches csvform1.txt from /master/ into the app's folder.
        Behind.tap(a.findViewById(R.id.ftp_kino1));
        Behind.waitForDialog("csvform1.txtをダウンロードしました");
        String got = new String(Files.readAllBytes(new File(JDbPathReign.GetMyApplyPath() + "csvform1.txt").toPath()), Charset.forName("SJIS"));
        assertTrue(got, got.startsWith("検収日,樹種,材長,径級,本数"));

        // the FTP settings again, read from a QR code: active mode and UTF-8 instead of passive and SJIS, kept for the next time
        Behind.tap(a.findViewById(R.id.scv_menuSettei));
        Behind.tap(a.findViewById(R.id.prop_koumoku_ftpsettei));
        // The QR button asks first; its confirmation starts the scanner once the looper idles.
        Behind.tap(a.findViewById(R.id.prop_ftp_uri_qrbtn));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Feeds a scan result back as if the scanner had returned it; the assertions below show
        // that this comma-separated string turns passive mode off, stores the character set as "2"
        // (UTF-8) and leaves the data folder empty.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra(CaptureActivity.EXTRA_DECODESTRING,
                "127.0.0.1,/master/,," + LocalFtpServer.USER + "," + LocalFtpServer.PASS + ",off,off,utf8,off"));
        Behind.tap(a.findViewById(R.id.idok));
        assertFalse(AppKensyuuApplication.m_ConfigData.GetPropBoolean("PASVMODE"));
        assertEquals("2", AppKensyuuApplication.m_ConfigData.GetPropString("MOJI_CODE"));
        // A new start rebuilds the settings screen from the stored values, which shows that they
        // were kept.
        a = Behind.startMain();
        Behind.tap(a.findViewById(R.id.scv_menuSettei));
        Behind.tap(a.findViewById(R.id.prop_koumoku_ftpsettei));
        assertTrue(((RadioButton) a.findViewById(R.id.prop_ftp_moji_utf8)).isChecked());
        assertEquals("", ((EditText) a.findViewById(R.id.prop_ftp_datahokan)).getText().toString());
    }

    @Test
    public void tallyUploadedFromTheSendButton() throws Exception {
        File data = home.newFolder("data");
        // Uploads go to /data/, which is the data folder under the server root.
        serveAndSetUp("/data/");
        ActKensyuuSystemActivity a = Behind.startMain();
        Behind.tap(a.findViewById(R.id.scv_menuSettei));
        Behind.tap(a.findViewById(R.id.ml_sousinhoho_ftp));   // send by FTP instead of mail
        // Saving the settings page is what stores SOUSIN_FTP_ON.
        Behind.tap(a.findViewById(R.id.setteiok));
        assertTrue(AppKensyuuApplication.m_ConfigData.GetPropBoolean("SOUSIN_FTP_ON"));

        ViewBrDriveTapcalc t = TallyTest.openTally(a);
        // One log of diameter 24 on a board whose kind and length come from openTally.
        TallyTest.tapDiameter(t, 24);
        t.CloseWindow(true);
        // Lets the closed board's work reach the project before the send button reads it.
        ShadowLooper.idleMainLooper();
        Behind.tap(a.findViewById(R.id.ml_sousin2));
        // The prompt counts the files to send; one project gives one file.
        assertTrue(Behind.dialogText(), Behind.dialogText().contains("FTP送信を1ファイル行います。"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Behind.waitForDialog("アップロードを終了しました");
        // The upload lands as tally.csv in Shift_JIS.
        String got = new String(Files.readAllBytes(new File(data, "tally.csv").toPath()), Charset.forName("SJIS"));
        // The row holds kind, length 4.00, diameter 24 and count 1.
        assertTrue(got, got.contains("スギ,4.00,24,1,"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        String sent = ((android.widget.TextView) a.findViewById(R.id.zoksettei_mlsousinflag)).getText().toString();
        // After the dialog is closed, the send-date field shows yyyy/MM/dd and equals
        // m_mailSousinDated, so an FTP send records the same date field as a mail send.
        assertTrue(sent, sent.matches("\\d{4}/\\d{2}/\\d{2}") && sent.equals(a.m_DocumentData.m_mailSousinDated));
    }
}
