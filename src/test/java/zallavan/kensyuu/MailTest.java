/*
 * Starts an in-process GreenMail SMTP server with one account and types its address, port and
 * credentials into the SMTP settings screen. It presses the test-mail button and confirms, then
 * waits for the message to arrive and checks its recipient and subject and the stored server name.
 */
package zallavan.kensyuu;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import javax.mail.internet.MimeMessage;

/** The SMTP settings screen's test mail, to an SMTP server on 127.0.0.1 named in the settings. */
@RunWith(RobolectricTestRunner.class)
public class MailTest {
    /**
     * dynamicPort makes GreenMail pick a free port, which is read back with getSmtp().getPort().
     */
    private final GreenMail smtp = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP).dynamicPort());

    /**
     * Runs after each test, so the port is freed even when an assertion fails.
     */
    @After
    public void stop() { smtp.stop(); }

    private static void type(View screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void settingsTestMailArrives() throws Exception {
        smtp.start();
        // The account that the app logs in with; its name, address and password match what is
        // typed below.
        smtp.setUser("kensa@mail.test", "kensa@mail.test", "pw1");
        ActKensyuuSystemActivity a = Behind.startMain();
        Behind.tap(a.findViewById(R.id.scv_menuSettei));
        Behind.tap(a.findViewById(R.id.prop_koumoku_smtpset));
        View s = (View) a.m_axBroad2.GetCurrentView();
        assertTrue(s instanceof Br2MailsmtpsettingView2);
        type(s, R.id.smtp_setting_smtp_server_edit, "127.0.0.1");
        type(s, R.id.smtp_setting_smtp_port_edit, String.valueOf(smtp.getSmtp().getPort()));
        type(s, R.id.smtp_setting_from_address_edit, "kensa@mail.test");
        type(s, R.id.smtp_setting_account_edit, "kensa@mail.test");
        type(s, R.id.smtp_setting_password_edit, "pw1");
        type(s, R.id.smtp_setting_send_mail_edit1, "office@mail.test");
        // The test-send button asks for confirmation, and the positive button sends the mail.
        Behind.tap(s.findViewById(R.id.smtp_setting_test_send_mail_btn));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Waits up to 15 seconds for exactly one message.
        assertTrue(smtp.waitForIncomingEmail(15000, 1));
        MimeMessage m = smtp.getReceivedMessages()[0];
        // The recipient is the address typed in the first send-to field.
        assertEquals("office@mail.test", m.getAllRecipients()[0].toString());
        assertEquals("TEST MAILです。", m.getSubject());
        // The server name typed on the screen was stored under pSMTP_SERVER.
        assertEquals("127.0.0.1", AppKensyuuApplication.m_ConfigData.GetPropString("pSMTP_SERVER"));
    }
}
