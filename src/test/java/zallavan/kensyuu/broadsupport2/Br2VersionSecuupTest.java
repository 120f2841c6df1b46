/*
 * Covers the licence renewal paths. The first test opens Br2VersionSecuup and checks that server
 * access and the hard-info display both stop with an alert and write neither file. The other two
 * tests run SendHttpRequestExecutorSecu.executeSecuLogin against a local HTTP server through
 * startRenewalLogin. In one, the server answers with a refusal code that getResSecuData turns into
 * a message. In the other, the server never answers the second request, and the executor's timeout
 * error reaches the callback.
 */
package zallavan.kensyuu.broadsupport2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import zallavan.kensyuu.R;
import zallavan.kensyuu.base.jbase;
import zallavan.kensyuu.ken2023pac.SendHttpReqSecuUpdate;
import zallavan.kensyuu.ken2023pac.SendHttpRequestExecutorSecu;

/**
 * Licence renewal. The native library stand-in gives no HardInfo2, so the screen refuses
 * before any server call; the licence server stand-in (a local HTTP server) refuses as well.
 */
@RunWith(RobolectricTestRunner.class)
public class Br2VersionSecuupTest {

	@Test
	public void renewalIsRefusedWithoutHardInfo2() throws Exception {
		BroadHost host = new BroadHost();
		Br2VersionSecuup v = (Br2VersionSecuup) host.broad.PushViewActSelectOnly(Br2VersionSecuup.class.getName());
		assertNotNull(v);
		TextView server = v.findViewById(R.id.version_info_serverchange);
		// The screen is taken as set up once the server label starts with '*** Server_', and the
		// buttons are pressed only after that.
		host.runUntil(() -> server.getText().toString().startsWith("*** Server_"));

		// The server access alert is dismissed, so the next alert checked is the one from the
		// hard-info button.
		v.findViewById(R.id.secuup_serveracces).performClick();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();

		v.findViewById(R.id.secuup_hardinfomake_disp).performClick();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// The alert-mail hint becomes visible together with the dialog.
		assertEquals(View.VISIBLE, v.findViewById(R.id.secuup_alertmail).getVisibility());
		// Neither the hard-info text file nor the security file is written in the directory
		// returned by jbase.CheckSDCard.
		assertFalse(new File(jbase.CheckSDCard() + "hardinfo2_kennsyuu.txt").exists());
		assertFalse(new File(jbase.CheckSDCard() + "kensyuusecurity.sc5").exists());
	}

	@Test
	public void licenceServerRefuses() throws Exception {
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		String[] posted = {null};
		Object[] got = {null};
		boolean[] called = {false};
		// Every request under this path gets the same refusal, and posted[0] keeps the body of the
		// last one.
		http.createContext("/updatesecu/api/", ex -> {
			posted[0] = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			byte[] body = "{\"code\":\"000004\",\"resData\":\"\"}".getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, body.length);
			try (OutputStream os = ex.getResponseBody()) { os.write(body); }
		});
		try {
			BroadHost host = startRenewalLogin(http, got, called);
			// runUntil keeps running the main looper until the callback has set called[0].
			host.runUntil(() -> called[0]);
			// The parameter map arrives as a key=value body.
			assertEquals("hard_info=0000-1111", posted[0]);
			StringBuilder err = new StringBuilder();
			// For the refusal, getResSecuData returns an empty string and writes the code and its
			// message into err.
			assertEquals("", SendHttpRequestExecutorSecu.getResSecuData(got[0], err));
			assertEquals("code:000004\n該当のHardInfo2の起動セキュリティデータはありません。", err.toString());
		} finally {
			http.stop(0);
		}
	}

	@Test
	public void stalledLicenceServerEndsInAnError() throws Exception {
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		java.util.concurrent.CountDownLatch release = new java.util.concurrent.CountDownLatch(1);
		Object[] got = {null};
		boolean[] called = {false};
		http.createContext("/updatesecu/api/", ex -> {
			// Only the update-login URL stalls. The first call returns code 1 with a token, so the
			// flow goes on to the stalled call.
			if (ex.getRequestURI().getPath().endsWith("secu_update_login_k")) {
				try { release.await(); } catch (InterruptedException e) { }   // accepts, never answers
				return;
			}
			byte[] body = "{\"code\":\"1\",\"resData\":\"token1\"}".getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, body.length);
			try (OutputStream os = ex.getResponseBody()) { os.write(body); }
		});
		try {
			BroadHost host = startRenewalLogin(http, got, called);
			// runUntil is repeated up to five times so the total wait can outlast the 30 s read
			// timeout.
			for (int i = 0; i < 5 && !called[0]; i++) host.runUntil(() -> called[0]);   // the read timeout is 30 s
			assertTrue(called[0]);
			// When the stalled second call ends in an error, the callback receives a HashMap whose
			// code is 990005.
			assertEquals("990005", ((HashMap<?, ?>) got[0]).get("code"));
		} finally {
			// The latch is released before the server stops, so the stalled handler can return and
			// stop(0) does not wait on it.
			release.countDown();
			http.stop(0);
		}
	}

	/** Starts the stand-in server and a renewal login (hard_info 0000-1111) at it; the callback fills got[0] and called[0]. */
	private static BroadHost startRenewalLogin(HttpServer http, Object[] got, boolean[] called) {
		// The server has to be running before the renewal starts. Because it was bound to port 0,
		// the real port is known only from getAddress.
		http.start();
		BroadHost host = new BroadHost();
		String base = "http://127.0.0.1:" + http.getAddress().getPort() + "/updatesecu/api/";
		HashMap<String, Object> params = new HashMap<>();
		params.put("hard_info", "0000-1111");
		SendHttpRequestExecutorSecu ex = new SendHttpRequestExecutorSecu();
		ex.SetSimpleCallBack(o -> { got[0] = o; called[0] = true; });
		// The first request carries hard_info and the flag true, the second no parameters and
		// false. The stall test depends on this order, since its second call is the one that never
		// gets an answer.
		ex.executeSecuLogin(new SendHttpReqSecuUpdate(base + "secu_login_k", params, "", true),
				new SendHttpReqSecuUpdate(base + "secu_update_login_k", null, "", false), host.activity);
		return host;
	}
}
