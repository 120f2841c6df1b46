/*
 * Drives FtpController against a local FTP server whose home holds a master folder. run() builds a
 * controller for one mode and, if given, hands it the files to send. It then executes the
 * controller with the address, port, folder and credentials, and pumps the main looper until the
 * callback fires or a toast appears. The tests check which master file is picked and returned as
 * bytes, that an upload lands byte for byte, and that a missing form is reported by a toast.
 */
package zallavan.kensyuu.ftp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import zallavan.kensyuu.ActKensyuuSystemActivity;
import zallavan.kensyuu.base.JSimpleCallback;

/**
 * Master download and upload (FtpController, with the arguments ViewflipStart's
 * FtpMasterDownloader and FtpUploader pass) against a local FTP server.
 */
@RunWith(RobolectricTestRunner.class)
public class FtpControllerTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	LocalFtpServer server;
	File home;
	ActKensyuuSystemActivity act;

	@Before
	public void start() throws Exception {
		home = tmp.newFolder("home");
		new File(home, "master").mkdir();
		server = new LocalFtpServer(home, 0);
		// The activity is only created, not started, and serves as the controller's context.
		act = Robolectric.buildActivity(ActKensyuuSystemActivity.class).get();
	}

	@After
	public void stop() {
		server.stop();
	}

	Object[] run(String mode, ArrayList<String> send) throws Exception {
		// Holder for the callback's arguments. null means no callback came before the wait ended.
		Object[][] got = {null};
		FtpController c = new FtpController(act, mode, new JSimpleCallback.JSimpleCallbackInOutObject(mode) {
			@Override
			public void CallbackJump(Object... vals) {
				got[0] = vals;
			}
		});
		if (send != null) c.SetSendFilename(send);
		c.execute("127.0.0.1", String.valueOf(server.port), "/master/", LocalFtpServer.USER, LocalFtpServer.PASS, "true", "false");
		// Up to 200 rounds of 50 ms each. Every round sleeps so the background transfer can
		// progress, then idles the main looper so posted callbacks and toasts run. A toast also
		// ends the wait because the missing-form case shows one and gives no callback.
		for (int i = 0; i < 200 && got[0] == null && ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		return got[0];
	}

	@Test
	public void newestDefaultDnzAndCsvFormAreDownloaded() throws Exception {
		byte[] csv = "品名,径級\r\n".getBytes(Charset.forName("MS932"));
		Files.write(new File(home, "master/csvform1.txt").toPath(), csv);
		Files.write(new File(home, "master/default_20240101.dnz").toPath(), new byte[] {1});
		Files.write(new File(home, "master/Default_20250315.DNZ").toPath(), new byte[] {2, 3});
		Files.write(new File(home, "master/default.txt").toPath(), new byte[] {4});

		Object[] r = run("default.dnz", null);
		// Of the three default files, the 2025 dnz is picked despite its upper-case name and
		// extension, while default.txt is passed over. r[1] holds the picked name and r[0] its
		// bytes.
		assertEquals("Default_20250315.DNZ", r[1]);
		assertArrayEquals(new byte[] {2, 3}, (byte[]) r[0]);

		r = run("csvform1.txt", null);
		// A named form comes back as a single element, holding the file's MS932 bytes unchanged.
		assertEquals(1, r.length);
		assertArrayEquals(csv, (byte[]) r[0]);
	}

	@Test
	public void filesAreUploadedAndAMissingCsvFormIsReported() throws Exception {
		File f = tmp.newFile("20260101_a.csv");
		Files.write(f.toPath(), new byte[] {9, 8});
		ArrayList<String> send = new ArrayList<>();
		send.add(f.getPath());
		Object[] r = run("send", send);
		// The callback hands back a list equal to the one that was sent.
		assertEquals(send, r[0]);
		assertArrayEquals(new byte[] {9, 8}, Files.readAllBytes(new File(home, "master/20260101_a.csv").toPath()));

		// This test's master folder has no csvform1.txt, so the wait ends on the toast with no
		// callback, and the toast names the file.
		assertEquals(null, run("csvform1.txt", null));
		assertEquals("csvform1.txtがサーバにありません", ShadowToast.getTextOfLatestToast());
	}
}
