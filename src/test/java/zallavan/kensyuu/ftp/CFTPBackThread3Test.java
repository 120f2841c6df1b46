/*
 * Runs the background upload thread against a local FTP server. The test fakes a Wi-Fi-only
 * network and writes one photo. It stores a send-log entry that names the photo and a path with no
 * file behind it. It then starts the thread, waits for it, and checks the callback result, the
 * uploaded bytes, the error-info file and the journal file on the server. Each test gets a fresh
 * server on a free port, which is started before the test and stopped after it.
 */
package zallavan.kensyuu.ftp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import be.solvifen.middlebase.LogFileSousinContoroller;
import be.solvifen.middlebase.LogFileSousinData;
import zallavan.kensyuu.JDbPathReign;
import zallavan.kensyuu.base.JSimpleCallback;

/**
 * The background upload (CFTPBackThread3, as ViewflipStart.FtpSousintest2021 builds it) sends
 * the stocked files of the send-log journal to an FTP server, here a local one.
 */
@RunWith(RobolectricTestRunner.class)
public class CFTPBackThread3Test {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	LocalFtpServer server;
	File home;

	@Before
	public void start() throws Exception {
		home = tmp.newFolder("home");
		// Port 0 lets the system pick a free port, and the chosen port is read back through
		// server.port.
		server = new LocalFtpServer(home, 0);
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void stockedLogFilesGoToTheServerFolder() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		// the device is on Wi-Fi only (the upload stops on a mobile link)
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		// The existing networks are cleared first, so the Wi-Fi entry added next is the only
		// network present.
		shadowOf(cm).clearAllNetworks();
		shadowOf(cm).addNetwork(ShadowNetwork.newInstance(1), wifi);
		shadowOf(cm).setActiveNetworkInfo(wifi);
		String folder = JDbPathReign.GetMyApplyDataPath(); // the app's data folder, as ViewflipStart passes it
		new File(folder).mkdirs();
		File photo = new File(folder, "p1.jpg");
		Files.write(photo.toPath(), "JPEG".getBytes(StandardCharsets.US_ASCII));
		LogFileSousinContoroller stock = new LogFileSousinContoroller();
		stock.SetInitialFolderAndRead(ctx, folder);
		// The second path names no file, which is what later produces the error-info file on the
		// server.
		stock.AddControl(LogFileSousinData.OneLogFileSousin.newAdd1PhotoDatas("genba1",
				Arrays.asList(photo.getPath(), folder + "missing.jpg")));
		// Writing the journal to disk lets LogLoadstart read it back from the same folder.
		stock.WriteFile();

		// A one-element array lets the anonymous callback, which runs on the upload thread, hand
		// back its result. join below makes that write visible before the result is read.
		String[] result = {null};
		CFTPBackThread3 t = new CFTPBackThread3(null, new ArrayList<>(),
				new JSimpleCallback.JSimpleCallbackInOutObject(null) {
					@Override
					public void CallbackJump(Object... vals) {
						result[0] = String.valueOf(vals[0]);
					}
				}, "127.0.0.1", String.valueOf(server.port), "/mokuzai_kennsyuu/2026/",
				LocalFtpServer.USER, LocalFtpServer.PASS, "false", "false");
		// LogLoadstart reads the journal just written from the folder and gives 1 for it.
		assertEquals(1, t.LogLoadstart(ctx, folder));
		assertTrue(!t.isJornalOnly());
		t.SetupInfo("org", "HW55", "");
		t.start();
		// join waits at most 20 s. If the thread has not finished by then, result[0] is still null
		// and the first assert fails.
		t.join(20000);

		assertEquals("success", result[0]);
		// The server path is the given remote folder, then the two SetupInfo names joined by an
		// underscore (org_HW55), then the entry's site name genba1, then the file name.
		File sent = new File(home, "mokuzai_kennsyuu/2026/org_HW55/genba1/p1.jpg");
		assertArrayEquals("JPEG".getBytes(StandardCharsets.US_ASCII), Files.readAllBytes(sent.toPath()));
		// the missing file is reported in an error-info file, and the journal of the send goes up too
		String[] infos = new File(home, "mokuzai_kennsyuu/2026/org_HW55").list((d, n) -> n.endsWith("_test_errInfo.txt"));
		assertEquals(1, infos.length);
		assertEquals(1, new File(home, "mokuzai_kennsyuu/2026/org_HW55").list((d, n) -> n.endsWith("jnl.txt")).length);
	}
}
