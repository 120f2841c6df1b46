/*
 * Runs a one-shot NTP responder on a loopback UDP port on a daemon thread, points SntpClient's
 * static server and port at it, and opens Br2NtpTsusinView. Once the status reads success, the
 * shown time must equal the server time formatted in the default zone. button1 must then hand that
 * same string to m_callback and leave no view on the stack.
 */
package zallavan.kensyuu.broadsupport2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import org.apache.commons.net.ntp.NtpV3Impl;
import org.apache.commons.net.ntp.NtpV3Packet;
import org.apache.commons.net.ntp.TimeStamp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.Date;

import be.solvifen.ntp_secuchk.SntpClient;
import zallavan.kensyuu.R;

/** The NTP screen asks the NTP server (a local one) and OK hands the time to its caller. */
@RunWith(RobolectricTestRunner.class)
public class Br2NtpTsusinViewTest {

	@Test
	public void ntpTimeReachesTheCaller() throws Exception {
		long serverTime = 1700000000000L;
		// Port 0 lets the system pick a free port. Closing the socket at the end of the try block
		// makes a receive that is still blocked throw, which ends the responder.
		try (DatagramSocket server = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
			Thread t = new Thread(() -> answer(server, serverTime));
			// The thread is a daemon, so a responder still waiting for a request cannot keep the
			// JVM running.
			t.setDaemon(true);
			t.start();
			// The static fields are set before the view is pushed, so its query goes to the local
			// responder.
			SntpClient.m_NtpServer = "127.0.0.1";
			SntpClient.m_NtpPort = server.getLocalPort();

			BroadHost host = new BroadHost();
			Br2NtpTsusinView v = (Br2NtpTsusinView) host.broad.PushViewActSelectOnly(Br2NtpTsusinView.class.getName());
			assertNotNull(v);
			String[] got = {null};
			v.m_callback = s -> got[0] = s;
			TextView status = v.findViewById(R.id.textView1);
			host.runUntil(() -> status.getText().toString().equals("時刻取得　成功"));

			// SimpleDateFormat uses the default time zone, which is the zone the screen's text is
			// expected in.
			String expected = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(serverTime));
			assertEquals(expected, ((TextView) v.findViewById(R.id.textView2)).getText().toString());
			assertEquals(View.VISIBLE, v.findViewById(R.id.button1).getVisibility());
			v.findViewById(R.id.button1).performClick();
			host.runUntil(() -> got[0] != null);
			assertEquals(expected, got[0]);
			assertEquals(null, host.broad.GetCurrentView());
		}
	}

	/**
	 * Answers a single request and then returns; a second query would get no reply.
	 */
	static void answer(DatagramSocket server, long time) {
		try {
			NtpV3Impl req = new NtpV3Impl();
			// The request is received into the buffer behind an empty NtpV3Impl, so req then holds
			// the client's fields.
			DatagramPacket in = req.getDatagramPacket();
			server.receive(in);
			NtpV3Impl res = new NtpV3Impl();
			res.setMode(NtpV3Packet.MODE_SERVER);
			res.setVersion(NtpV3Packet.VERSION_3);
			res.setStratum(1);
			// The reply echoes the client's transmit stamp as its originate stamp and uses the
			// fixed time for both the receive and transmit stamps, so the client sees that time as
			// the server clock.
			res.setOriginateTimeStamp(req.getTransmitTimeStamp());
			res.setReceiveTimeStamp(TimeStamp.getNtpTime(time));
			res.setTransmitTime(TimeStamp.getNtpTime(time));
			DatagramPacket out = res.getDatagramPacket();
			// The reply goes back to the address and port the request came from.
			out.setAddress(in.getAddress());
			out.setPort(in.getPort());
			server.send(out);
		} catch (Exception closed) {
			// the test ended
		}
	}
}
