/*
 * Serves version files and dictionary chunks from a local HTTP server, with https URLs sent to it.
 * The test runs the version check, then the dictionary download through its dialogs. It then runs
 * the encrypted load, which fails with no key, then the load of a plain folder, and finally two
 * version checks that give no version. The helpers pump the main looper in 50 ms steps while
 * background work runs, and press dialogs by the text they show. The steps share the config, the
 * version file and the activity, so their order matters.
 */
package zallavan.kensyuu.jbase3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import zallavan.kensyuu.ActKensyuuSystemActivity;
import zallavan.kensyuu.AppKensyuuApplication;
import zallavan.kensyuu.base.AESencrypt;
import zallavan.kensyuu.base.jbase;
import zallavan.kensyuu.deepleaning.CDeepLBaseKenshuu;

/**
 * The update check and the AI dictionary download from an HTTP server (a local one), then
 * the dictionary load, whose key native-lib's stand-in does not give.
 */
@RunWith(RobolectricTestRunner.class)
public class DictionaryDownloadTest {
	HttpServer http;
	String base;

	@Before
	public void start() throws Exception {
		// Port 0 lets the system choose a port. base is built from the bound port so that the
		// served files can name URLs on this same server.
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
		http.createContext("/", ex -> {
			String path = ex.getRequestURI().getPath();
			byte[] body;
			// Both version paths serve the same two records of three lines each: a name, a date
			// and a version code joined by "#", and a download URL. Version code 25 and the
			// dic/part URL are what the asserts expect.
			if (path.equals("/versioninfo.txt") || path.equals("/update/readversion.txt")) {
				body = ("Kenshuusystem2\r\n2026/03/01#25\r\n" + base + "kensyuu.apk\r\n"
						+ "DeepLeaningFile\r\n2026/02/01#3\r\n" + base + "dic/part\r\n").getBytes(StandardCharsets.UTF_8);
			} else if (path.equals("/bad/versioninfo.txt")) {
				// This record has nothing after "#", which the last part of the test expects to
				// give no version.
				body = ("Kenshuusystem2\r\n2026/03/01#\r\n" + base + "kensyuu.apk\r\n").getBytes(StandardCharsets.UTF_8);
			} else if (path.startsWith("/dic/part")) {
				// "/dic/part" is nine characters long, so a request for /dic/part3 is answered
				// with chunk3.
				body = ("chunk" + path.substring(9)).getBytes(StandardCharsets.US_ASCII);
			} else {
				// A length of -1 sends the 404 with no body.
				ex.sendResponseHeaders(404, -1);
				return;
			}
			ex.sendResponseHeaders(200, body.length);
			// Closing the body stream ends the exchange.
			try (OutputStream os = ex.getResponseBody()) { os.write(body); }
		});
		http.start();
		// the code's https server names, pointed at this server (as a hosts file does)
		if (!redirected) URL.setURLStreamHandlerFactory(p -> !p.equals("https") ? null : new URLStreamHandler() {
			@Override protected URLConnection openConnection(URL u) throws IOException {
				return new URL(base + u.getFile().substring(1)).openConnection();
			}
		});
		redirected = true;
	}
	static boolean redirected;

	@After
	public void stop() {
		http.stop(0);
	}

	/**
	 * Up to 200 rounds, each idling the main looper for 50 ms and then sleeping 50 ms, so that
	 * background threads can work and post more.
	 */
	static void runUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
	}

	/** Waits for the dialog showing this text and presses its first button. */
	static void press(String text) throws InterruptedException {
		// The dialogs appear only after background steps, so this waits until the latest dialog is
		// a showing AlertDialog whose views contain the text.
		runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
				&& texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		// The check is repeated as an assert, so a timeout fails with the dialog's texts as the
		// message.
		assertTrue(texts(d.getWindow().getDecorView()), texts(d.getWindow().getDecorView()).contains(text));
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling after the click runs whatever the button posted to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Collects the text of every TextView depth first, one per line. A Button is a TextView, so
	 * button labels are included too.
	 */
	static String texts(View v) {
		String s = v instanceof TextView ? ((TextView) v).getText() + "\n" : "";
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s += texts(((ViewGroup) v).getChildAt(i));
		return s;
	}

	@Test
	public void versionInfoThenDictionaryPartsThenNoKeyToLoadThem() throws Exception {
		ActKensyuuSystemActivity act = Robolectric.buildActivity(ActKensyuuSystemActivity.class).get();
		new File(AppKensyuuApplication.GetMyApplyPath()).mkdirs();
		String versionFile = AppKensyuuApplication.GetMyApplyPath() + "versioninfo.txt";

		Object[] app = {null};
		boolean[] done = {false};
		// The callback receives the parsed record for the named application in o[0], and done ends
		// the wait.
		new JVersionInfoDownload(new Handler()).CheckApplyVersion(act, base + "versioninfo.txt", versionFile,
				"Kenshuusystem2", false, (sync, o) -> { app[0] = o[0]; done[0] = true; });
		runUntil(() -> done[0]);
		JVersionInfoDownload.JApplyVerMode mode = (JVersionInfoDownload.JApplyVerMode) app[0];
		assertEquals("25", mode.m_VersionCode);
		assertEquals(base + "kensyuu.apk", mode.m_DownloadURL);
		// LoadCheck reads the file that the check just saved, so the second record is found there
		// without another request.
		assertEquals(base + "dic/part", JVersionInfoDownload.LoadCheck(versionFile, "DeepLeaningFile").m_DownloadURL);


		// the two objects ActKensyuuSystemActivity.onCreate makes for the dictionary
		Field aes = ActKensyuuSystemActivity.class.getDeclaredField("m_pAESManager");
		aes.setAccessible(true);
		aes.set(act, new AESencrypt(act));
		act.m_pDeepLBaseKenshuu = new CDeepLBaseKenshuu(act);

		// 写真合成 with no dictionary on the device: the offered download, then the load of what came
		int[] loaded = {99};
		new JAIDictionaryDownLoad(act).AutoDecordMemoryDownloadCheck(r -> loaded[0] = r);
		// Two presses are needed: the first accepts the download offer, and the second dismisses
		// the completion notice once the chunks are saved.
		press("丸太情報データ(240MB)をダウンロードします");
		press("辞書ファイルダウンロードが完了しました");
		String folder = jbase.CheckSDCard() + "MyMaruta認識/Dictionary/bunkatsu_6_ads";
		// Each of the GAKUSHUUFILE_CNT chunks is saved under its index as the file name. Its
		// content is "chunk" plus that index, just as the server sent it.
		for (int i = 0; i < JAIDictionaryDownLoad.GAKUSHUUFILE_CNT; i++)
			assertArrayEquals(("chunk" + i).getBytes(StandardCharsets.US_ASCII), Files.readAllBytes(new File(folder, "" + i).toPath()));
		// The load that follows the download shows a progress dialog, and its closing marks the
		// end of that attempt.
		runUntil(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && !ShadowDialog.getLatestDialog().isShowing());
		// the encrypted load was tried (no key: the chunks can't be decrypted), as the next press tries it
		assertEquals("bunkatsu_6_ads", AppKensyuuApplication.m_ConfigData.GetPropString("DictionaryName"));
		assertEquals(folder, act.GetDictionaryDirPath());
		// With the dictionary now on the device, this second check reaches the load, which shows
		// an error dialog. The result callback does not run, so loaded keeps 99.
		new JAIDictionaryDownLoad(act).AutoDecordMemoryDownloadCheck(r -> loaded[0] = r);
		press("辞書の準備エラーです。");
		assertEquals(99, loaded[0]);

		// a plain (unencrypted) dictionary folder needs no key
		File plain = new File(jbase.CheckSDCard() + "MyMaruta認識/Dictionary/plain");
		plain.mkdirs();
		Files.write(new File(plain, "yolo.weights").toPath(), new byte[] {1, 2, 3});
		int[] plainLoaded = {99};
		// A folder holding an unencrypted file loads with the flag set to false and reports 1. Its
		// folder name then becomes the stored dictionary name.
		act.GetDeepLBaseKenshuu().AutoDecordToMemory(plain.getPath(), false, r -> plainLoaded[0] = r);
		assertEquals(1, plainLoaded[0]);
		assertEquals("plain", AppKensyuuApplication.m_ConfigData.GetPropString("DictionaryName"));

		// a version file the server does not have gives no version
		Object[] none = {"unset"};
		// The server answers this path with 404. The callback gets null, and the version file that
		// LoadCheck read earlier no longer exists afterwards.
		new JVersionInfoDownload(new Handler()).CheckApplyVersion(act, base + "none.txt", versionFile,
				"Kenshuusystem2", false, (sync, o) -> none[0] = o == null ? null : o[0]);
		runUntil(() -> !"unset".equals(none[0]));
		assertEquals(null, none[0]);
		assertEquals(false, new File(versionFile).exists());

		// a version file whose line has no version code after "#" gives no version either
		Object[] bad = {"unset"};
		new JVersionInfoDownload(new Handler()).CheckApplyVersion(act, base + "bad/versioninfo.txt", versionFile,
				"Kenshuusystem2", false, (sync, o) -> bad[0] = o == null ? null : o[0]);
		runUntil(() -> !"unset".equals(bad[0]));
		assertEquals(null, bad[0]);
	}
}
