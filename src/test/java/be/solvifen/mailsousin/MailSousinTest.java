package be.solvifen.mailsousin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeUtility;

import org.apache.tools.zip.ZipFile;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import calronix.createZip;

/** Mail goes out through GMailSender to a GreenMail SMTP server on 127.0.0.1, named by the extras. */
@RunWith(RobolectricTestRunner.class)
public class MailSousinTest {

    GreenMail smtp;
    Application app;

    @Before
    public void startSmtp() {
        // Port 0 with dynamicPort lets the server choose a free port, which extras reads back.
        smtp = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP).dynamicPort());
        // The account logs in with "pw1"; any other password is refused.
        smtp.setUser("user01@mail.test", "user01@mail.test", "pw1");
        smtp.start();
        app = RuntimeEnvironment.getApplication();
        android.provider.Settings.Secure.putString(app.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "0123456789abcdef");   // the device has one
    }

    @After
    public void stopSmtp() {
        // Stopping after each test frees the port, and each test starts with no received messages.
        smtp.stop();
    }

    /**
     * An empty attachment path sends no file; the port goes in as a string, and the same intent is
     * returned.
     */
    Intent extras(Intent it, String files, String pass) {
        it.putExtra("m_mlSubject", "検収データ");
        it.putExtra("m_mlBodytext", "データを添付します。\r\n");
        it.putExtra("m_mlTempFile", files);
        it.putExtra("m_mlPort", String.valueOf(smtp.getSmtp().getPort()));
        it.putExtra("m_mlHost", "127.0.0.1");
        it.putExtra("m_mlSousinsyaG", "user01@mail.test");
        it.putExtra("m_mlID", "user01@mail.test");
        it.putExtra("m_mlPass", pass);
        it.putExtra("m_mlSousinsaki", "office@mail.test");
        return it;
    }

    static void idle(int ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /**
     * Fails unless there are exactly two parts, then returns the second, the attached file.
     */
    static Part attachment(MimeMessage m) throws Exception {
        Multipart mp = (Multipart) m.getContent();
        assertEquals(2, mp.getCount());
        return mp.getBodyPart(1);
    }

    @Test
    public void sendScreenMailsTheFileAndReportsSuccess() throws Exception {
        File csv = new File(app.getFilesDir(), "現場A.csv");
        Files.write(csv.toPath(), "a,b;c".getBytes(StandardCharsets.UTF_8));
        Intent it = extras(new Intent(app, MainActivity.class), csv.getPath(), "pw1");
        it.putExtra("HiddenKakuninDlgFlg", "True");     // the program asked already
        Activity act = Robolectric.buildActivity(MainActivity.class, it).setup().get();
        idle(1000);
        // Waits up to 10 s of real time for the first message to arrive.
        assertTrue(smtp.waitForIncomingEmail(10000, 1));
        // At most 200 rounds of 50 ms sleep plus 100 ms of looper time until the screen has set
        // its result.
        for (int i = 0; i < 200 && shadowOf(act).getResultIntent().getStringExtra("success") == null; i++) {
            Thread.sleep(50);
            idle(100);
        }

        MimeMessage m = smtp.getReceivedMessages()[0];
        assertEquals("検収データ", m.getSubject());
        assertEquals("office@mail.test", m.getAllRecipients()[0].toString());
        Part p = attachment(m);
        // The non-ASCII file name arrives MIME-encoded, so it is decoded before comparing.
        assertEquals("現場A.csv", MimeUtility.decodeText(p.getFileName()));
        assertEquals("a,b;c", new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8));

        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        assertEquals("success", shadowOf(act).getResultIntent().getStringExtra("success"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertTrue(act.isFinishing());
    }

    /** Waits for the result dialog and closes it, which finishes the screen. */
    static void closeResult(Activity act) throws Exception {
        // The same bounded wait as in the first test, then the dialog's positive button closes it.
        for (int i = 0; i < 200 && shadowOf(act).getResultIntent().getStringExtra("success") == null; i++) {
            Thread.sleep(50);
            idle(100);
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
    }

    @Test
    public void sendScreenAsksFirstAndMailsOnYes() throws Exception {
        Activity act = Robolectric.buildActivity(MainActivity.class,
                extras(new Intent(app, MainActivity.class), "", "pw1")).setup().get();   // the program did not ask
        idle(100);
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();   // はい
        idle(1000);
        assertTrue(smtp.waitForIncomingEmail(10000, 1));
        closeResult(act);
        assertTrue(act.isFinishing());
    }

    @Test
    public void sendStartedAgainLeavesNoWaitDialogOpen() throws Exception {
        Intent it = extras(new Intent(app, MainActivity.class), "", "pw1");
        it.putExtra("HiddenKakuninDlgFlg", "True");
        Activity act = Robolectric.buildActivity(MainActivity.class, it).setup().get();
        idle(100);
        // A second send is started through the static commander while the first is still running.
        MainActivity.m_gmailCommander.MailSousinEngineOld();     // while the first send runs
        idle(1000);
        assertTrue(smtp.waitForIncomingEmail(10000, 1));
        closeResult(act);
        // Every dialog shown is either not a ProgressDialog or already dismissed.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs())
            assertTrue(!(d instanceof android.app.ProgressDialog) || !d.isShowing());
        // Starting again while a send runs did not produce a second message.
        assertEquals(1, smtp.getReceivedMessages().length);
    }

    /**
     * A plain activity serves as host, and the callback stores the result in a one-element array;
     * after 100 rounds of 50 ms sleep and 10 ms looper time with no answer, null is returned.
     */
    String sendHeadless(Intent it) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String[] result = new String[1];
        MailSousinEngineSZ engine = new MailSousinEngineSZ();
        engine.SetCallBack(r -> result[0] = r);
        engine.SetFromIntent(it);
        engine.MailSousinEngine(host, 0);
        for (int i = 0; i < 100 && result[0] == null; i++) {
            Thread.sleep(50);
            idle(10);
        }
        return result[0];
    }

    @Test
    public void engineMailsAZipOfTheProjectFolder() throws Exception {
        File folder = new File(app.getFilesDir(), "現場B");
        folder.mkdirs();
        Files.write(new File(folder, "野帳.txt").toPath(), "12,34".getBytes(StandardCharsets.UTF_8));
        File zip = new File(app.getFilesDir(), "bulk.zip");
        // The folder itself is zipped, so entry names begin with 現場B/.
        createZip.createMakeZip1(zip.getPath(), new ArrayList<>(Arrays.asList(folder.getPath())));

        assertEquals("送信終了", sendHeadless(extras(new Intent(), zip.getPath(), "pw1")));

        Part p = attachment(smtp.getReceivedMessages()[0]);
        assertEquals("bulk.zip", MimeUtility.decodeText(p.getFileName()));
        File got = new File(app.getFilesDir(), "got.zip");
        Files.write(got.toPath(), p.getInputStream().readAllBytes());
        // Entry names are read as MS932, so the Japanese path 現場B/野帳.txt is found.
        try (ZipFile zf = new ZipFile(got, "MS932")) {
            assertEquals("12,34", new String(zf.getInputStream(zf.getEntry("現場B/野帳.txt")).readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void engineReportsWrongPasswordAndMissingAttachment() throws Exception {
        // A refused login comes back as a message, and nothing is sent.
        assertEquals("アカウントかパスワードが違います", sendHeadless(extras(new Intent(), "", "wrong")));
        String missing = new File(app.getFilesDir(), "none.jpg").getPath();
        // A missing attachment is reported with its path in front of the message.
        assertEquals(missing + "が無いかファイルサイズが０です", sendHeadless(extras(new Intent(), missing, "pw1")));
        assertEquals(0, smtp.getReceivedMessages().length);
    }
}
