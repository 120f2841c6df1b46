/*
 * Sends a tallied project by bulk mail through a GreenMail SMTP server on a free local port, with
 * the app's SMTP settings pointed at it. The first test checks the received message, its zip
 * attachment and the send time shown afterwards. The second test leaves the activity while the
 * mail is going out, then checks three things: the send still arrives, the send-permission flag is
 * released, and the temporary zip is deleted from the export folder.
 */
package zallavan.kensyuu;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.widget.CheckBox;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import org.apache.tools.zip.ZipFile;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;

import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeUtility;

/**
 * A tallied project's bulk mail with zip, chosen on its detail view and sent from the 検収
 * tab's button to an SMTP server on 127.0.0.1 named in the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class BulkMailTest {
    /**
     * Port 0 with dynamicPort lets GreenMail pick a free port when it starts. The helper then
     * reads that port back into the app's settings.
     */
    private final GreenMail smtp = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP).dynamicPort());

    /**
     * Stopping after each test frees the port and drops that test's received messages.
     */
    @After
    public void stop() { smtp.stop(); }

    /** Starts SMTP and the main screen set to mail through it (CSV mode unless null), tallies logs of 24, opens the bulk mail choice. */
    private static ActKensyuuSystemActivity tallyAndOpenBulkMail(GreenMail smtp, String csvMode, int logs) {
        smtp.start();
        // The login matches pSMTP_ACCOUNT and pSMTP_PASSWORD below, so GreenMail accepts the app's
        // authentication.
        smtp.setUser("kensa@mail.test", "kensa@mail.test", "pw1");
        ActKensyuuSystemActivity a = Behind.startMain();
        JMapStringToString conf = AppKensyuuApplication.m_ConfigData;   // as the SMTP settings screen stores them
        conf.SetPropVal("pSMTP_SERVER", "127.0.0.1");
        conf.SetPropVal("pSMTP_PORT", String.valueOf(smtp.getSmtp().getPort()));
        conf.SetPropVal("pSMTP_FROMMAIL", "kensa@mail.test");
        conf.SetPropVal("pSMTP_ACCOUNT", "kensa@mail.test");
        conf.SetPropVal("pSMTP_PASSWORD", "pw1");
        conf.SetPropVal("p送信先MAIL", "office@mail.test");
        // A null mode leaves sousin_csvmode as it was.
        if (csvMode != null) conf.SetPropVal("sousin_csvmode", csvMode);

        ViewBrDriveTapcalc t = TallyTest.openTally(a);
        for (int i = 0; i < logs; i++) TallyTest.tapDiameter(t, 24);
        // Closing the tally window and idling the looper commit the taps to the document before
        // the mail screen reads it.
        t.CloseWindow(true);
        ShadowLooper.idleMainLooper();

        // The tests cast the current view to Br2MailBulkDetailView, which relies on this tap
        // opening it.
        Behind.tap(a.findViewById(R.id.mailbulk_setting));
        return a;
    }

    @Test
    public void bulkSendMailsAZipOfTheProjectFiles() throws Exception {
        // Two taps of diameter 24 become one CSV row with a count of 2, which the zip check below
        // expects.
        ActKensyuuSystemActivity a = tallyAndOpenBulkMail(smtp, "1", 2);
        Br2MailBulkDetailView d = (Br2MailBulkDetailView) a.m_axBroad2.GetCurrentView();
        ((CheckBox) d.findViewById(R.id.checkBox_bulk2)).setChecked(true);   // ksv
        ((CheckBox) d.findViewById(R.id.checkBox_bulk3)).setChecked(true);   // export
        ((CheckBox) d.findViewById(R.id.checkBox_bulk5)).setChecked(false);  // photos, on by default
        ((CheckBox) d.findViewById(R.id.checkBox_zip)).setChecked(true);
        Behind.tap(d.findViewById(R.id.idok));

        Behind.tap(a.findViewById(R.id.mailbulk_send));
        assertTrue(Behind.dialogText(), Behind.dialogText().contains("メールを一括送信します(zip)。"));
        // Confirming starts the send off the main thread. waitForDialog polls on the wall clock
        // until the result dialog shows.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Behind.waitForDialog("ksv,exportを送信しました。");

        MimeMessage m = smtp.getReceivedMessages()[0];
        assertEquals("検収システム２：検収一括メール送信", m.getSubject());
        // Part 1 of the multipart message is taken to be the attachment.
        Part p = ((Multipart) m.getContent()).getBodyPart(1);
        // The attachment name may be MIME-encoded, so it is decoded before its extension is
        // checked.
        assertTrue(MimeUtility.decodeText(p.getFileName()).endsWith(".zip"));
        File got = new File(a.getFilesDir(), "got.zip");
        Files.write(got.toPath(), p.getInputStream().readAllBytes());
        // Entry names are read as MS932, and the CSV body is read as Shift_JIS.
        try (ZipFile zf = new ZipFile(got, "MS932")) {
            assertNotNull(zf.getEntry("tally.ksv"));
            String csv = new String(zf.getInputStream(zf.getEntry("tally.csv")).readAllBytes(), Charset.forName("SJIS"));
            assertTrue(csv, csv.contains("スギ,4.00,24,2,"));
        }
        assertTrue(Br2MailBulkDetailView.IsSendPermission());   // the send state is cleared
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        String sent = ((android.widget.TextView) a.findViewById(R.id.zoksettei_mlsousinflag)).getText().toString();
        assertEquals(sent, a.m_DocumentData.m_mailSousinDated);                  // export's send time is shown
        // The shown time starts with a yyyy/MM/dd date.
        assertTrue(sent, sent.matches("\\d{4}/\\d{2}/\\d{2} .*"));
    }

    @Test
    public void aSendEndingAfterTheScreenClosedLeavesTheNextSendFree() throws Exception {
        ActKensyuuSystemActivity a = tallyAndOpenBulkMail(smtp, null, 1);
        Br2MailBulkDetailView d = (Br2MailBulkDetailView) a.m_axBroad2.GetCurrentView();
        ((CheckBox) d.findViewById(R.id.checkBox_bulk2)).setChecked(true);   // ksv
        ((CheckBox) d.findViewById(R.id.checkBox_bulk5)).setChecked(false);
        ((CheckBox) d.findViewById(R.id.checkBox_zip)).setChecked(true);
        Behind.tap(d.findViewById(R.id.idok));

        Behind.tap(a.findViewById(R.id.mailbulk_send));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The flag stays false for as long as a send is in progress.
        assertFalse(Br2MailBulkDetailView.IsSendPermission());     // sending
        a.superfinish();                                            // the user leaves while the mail goes out
        // Polls for up to 100 × 100 ms = 10 s until GreenMail holds a message.
        for (int i = 0; i < 100 && smtp.getReceivedMessages().length == 0; i++) Thread.sleep(100);
        // Delivery can finish before the worker's cleanup does. The extra wait and the looper idle
        // let that cleanup and its posted callbacks run.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(1, smtp.getReceivedMessages().length);
        assertTrue(Br2MailBulkDetailView.IsSendPermission());      // a later send is not refused
        String[] zips = new File(JDbPathReign.GetMyExportPath(a)).list((dir, n) -> n.endsWith(".zip"));
        assertEquals(0, zips.length);                               // the temporary zip is gone
    }
}
