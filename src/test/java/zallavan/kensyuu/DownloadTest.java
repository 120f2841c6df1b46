package zallavan.kensyuu;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.app.ProgressDialog;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import zallavan.kensyuu.jbase3.JHttpRequest;

/** Downloads from a server on 127.0.0.1: the attribute-1 list named in default.dnz, and the APK a version file names. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    /**
     * Stays null until a test creates a server, which is why stop checks it before stopping.
     */
    private HttpServer http;

    /**
     * Runs after each test, failed ones included; stop(0) closes the server without waiting for
     * open exchanges.
     */
    @After
    public void stop() { if (http != null) http.stop(0); }

    @Test
    public void attribute1ItemsAreAddedFromTheServer() throws Exception {
        // Port 0 lets the system pick a free port, and the URLs below read it back with
        // getAddress().getPort().
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/zoku1.txt", ex -> {
            byte[] body = "A,北山,南谷\r\n".getBytes("SJIS");   // a text file as a Japanese PC saves it
            // The length sent is the byte count, not the character count, because Shift_JIS takes
            // two bytes for each kanji.
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream o = ex.getResponseBody()) { o.write(body); }
        });
        http.start();
        ActKensyuuSystemActivity a = Behind.startMain();
        // Append mode (true) adds the URL line after the file's existing content instead of
        // replacing it.
        File dnz = new File(JDbPathReign.GetMyApplyPath() + "default.dnz");
        try (FileOutputStream o = new FileOutputStream(dnz, true)) {
            o.write(("検収属性,属性1ダウンロードURL|http://127.0.0.1:" + http.getAddress().getPort() + "/zoku1.txt\r\n").getBytes("SJIS"));
        }
        // Re-reads the settings so that the appended URL is known before the settings screen is
        // opened.
        a.m_smz2data.LoadOfSmzStarterEX();
        Behind.tap(a.findViewById(R.id.scv_menuSettei));
        Behind.tap(a.findViewById(R.id.prop_zokusei_url_dl));
        // Confirms the prompt that the download button shows before fetching.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Three names are served but only 2 are counted: the saved line below already starts with
        // A and its reading, and only 北山 and 南谷 are added, each with itself as its reading.
        Behind.waitForDialog("追加した項目数: [2]個");
        String saved = new String(Files.readAllBytes(dnz.toPath()), Charset.forName("SJIS"));
        // The whole saved file is the failure message, so a mismatch shows what was written.
        assertTrue(saved, saved.contains("属性1&ぞくせいいち|A&えー|B&びー|北山&北山|南谷&南谷"));
    }

    /** The update's second half: the APK at the URL the version file gave is fetched and handed to the installer. */
    @Test
    public void updateApkIsDownloadedAndHandedToTheInstaller() throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The body begins with the ZIP local-header signature that APK files carry, followed by
        // some filler bytes.
        byte[] apk = "PK\3\4 update".getBytes("ISO-8859-1");
        http.createContext("/k.apk", ex -> {
            ex.sendResponseHeaders(200, apk.length);
            try (OutputStream o = ex.getResponseBody()) { o.write(apk); }
        });
        http.start();
        ActKensyuuSystemActivity a = Behind.startMain();
        // Called directly with the URL, which skips reading a version file.
        a.DownLoadKenshuuAPK("http://127.0.0.1:" + http.getAddress().getPort() + "/k.apk");
        Behind.waitForDialog("ダウンロード終了しました。");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Behind.waitForDialog("このままインストール作業に入りますか？");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Drains the main looper so that the install request has been started before the started
        // intents are read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // Other activities may have been started earlier; the loop below skips them until it
        // reaches the first ACTION_VIEW intent.
        android.content.Intent in = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
        while (in != null && !android.content.Intent.ACTION_VIEW.equals(in.getAction())) in = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
        assertNotNull("installer not started", in);
        assertEquals("application/vnd.android.package-archive", in.getType());
        // The APK is handed over through a content URI, not a file URI.
        assertEquals("content", in.getData().getScheme());
        // The saved copy under the CheckSDCard folder must match the served bytes exactly.
        assertArrayEquals(apk, Files.readAllBytes(new File(zallavan.kensyuu.base.jbase.CheckSDCard() + "Kensyu2017system.apk").toPath()));
    }

    /** Cancel pressed while a list of files downloads (as the dictionary parts do): the rest is not fetched and nothing is saved. */
    @Test
    public void cancelledDownloadListStopsAndSavesNothing() throws Exception {
        // Released only after Cancel is pressed, so the handler stays blocked inside the first
        // request until then.
        CountDownLatch cancelled = new CountDownLatch(1);
        // Counts the requests that reached the server; it must end at 1.
        AtomicInteger asked = new AtomicInteger();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/dic/", ex -> {
            asked.incrementAndGet();
            // Waits at most 20 seconds, and an interrupt is ignored so the handler still answers.
            try { cancelled.await(20, TimeUnit.SECONDS); } catch (InterruptedException e) { }
            byte[] body = "chunk".getBytes("ISO-8859-1");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream o = ex.getResponseBody()) { o.write(body); }
        });
        http.start();
        ActKensyuuSystemActivity a = Behind.startMain();
        ArrayList<String> urls = new ArrayList<>(), files = new ArrayList<>();
        // Three URLs and three target files, paired by index (part0 to part2).
        for (int i = 0; i < 3; i++) {
            urls.add("http://127.0.0.1:" + http.getAddress().getPort() + "/dic/part" + i);
            files.add(JDbPathReign.GetMyApplyPath() + "part" + i);
        }
        // 99 is a marker value: a final 0 proves that the callback ran.
        int[] result = {99};
        new JHttpRequest.JHttpRequestBinarySave(ActKensyuuSystemActivity.m_handler).easyAccessBinary(a, urls, files, r -> result[0] = r);
        // Up to 100 rounds of about 150 ms each, until the first request arrives, so that Cancel
        // lands mid-download.
        for (int i = 0; i < 100 && asked.get() == 0; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        ((ProgressDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Lets the blocked first request finish only after the cancel has been sent.
        cancelled.countDown();
        // About 6 seconds in all, which gives the worker time to finish the first fetch and report
        // back on the main looper.
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        assertEquals(0, result[0]);
        // A count of 1 means that part1 and part2 were never requested.
        assertEquals(1, asked.get());
        // No file may exist, part0 included, even though its bytes did arrive.
        for (String f : files) assertFalse(f, new File(f).exists());
    }
}
