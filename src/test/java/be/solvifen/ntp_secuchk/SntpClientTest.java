/*
 * Drives SntpClient.ExecNtp against a one-shot UDP responder on the loopback interface, first with
 * a real answer and then with silence. Both tests point the client's static server, port and
 * timeout fields at the test socket, so those settings carry over from one test to the next.
 */
package be.solvifen.ntp_secuchk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Calendar;

import org.apache.commons.net.ntp.NtpV3Impl;
import org.apache.commons.net.ntp.NtpV3Packet;
import org.apache.commons.net.ntp.TimeStamp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ExecNtp asks a local NTP responder on 127.0.0.1 and reports its time as the 70-hour renewal reads it. */
@RunWith(RobolectricTestRunner.class)

public class SntpClientTest {

    @Test
    public void execNtpReturnsTheServersTransmitTime() throws Exception {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2026, Calendar.MARCH, 4, 5, 6, 7);
        long serverTime = c.getTimeInMillis();
        // Port 0 lets the OS pick a free port, which is read back below for the client.
        try (DatagramSocket server = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            Thread t = new Thread(() -> {
                try {
                    // 48 bytes is the size of an NTP packet without extensions.
                    byte[] buf = new byte[48];
                    DatagramPacket req = new DatagramPacket(buf, buf.length);
                    server.receive(req);
                    NtpV3Impl in = new NtpV3Impl();
                    in.setDatagramPacket(req);
                    NtpV3Impl out = new NtpV3Impl();
                    out.setMode(NtpV3Packet.MODE_SERVER);
                    out.setVersion(3);
                    out.setStratum(1);
                    // An NTP reply echoes the request's transmit time as its originate timestamp.
                    out.setOriginateTimeStamp(in.getTransmitTimeStamp());
                    out.setReceiveTimeStamp(TimeStamp.getNtpTime(serverTime));
                    out.setTransmitTime(TimeStamp.getNtpTime(serverTime));
                    DatagramPacket p = out.getDatagramPacket();
                    // Replies to whatever address and port the request came from.
                    p.setSocketAddress(req.getSocketAddress());
                    server.send(p);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
            t.start();
            // These are static fields, so the values set here stay in place for any later test in
            // the same JVM.
            SntpClient.m_NtpServer = "127.0.0.1";
            SntpClient.m_NtpPort = server.getLocalPort();
            StringBuilder err = new StringBuilder(), log = new StringBuilder(), time = new StringBuilder();
            // A return of 1 means success. The time comes back in local time as yyyy/MM/dd
            // HH:mm:ss, matching the Calendar fields set above.
            assertEquals(1, SntpClient.ExecNtp(err, log, time));
            assertEquals("2026/03/04 05:06:07", time.toString());
            assertEquals("", err.toString());
            // A bounded join, so a responder that got stuck cannot hang the test.
            t.join(2000);
        }
    }

    @Test
    public void execNtpReportsTimeoutWhenNobodyAnswers() throws Exception {
        // This socket is bound but never read, so the request goes unanswered.
        try (DatagramSocket silent = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            SntpClient.m_NtpServer = "127.0.0.1";
            SntpClient.m_NtpPort = silent.getLocalPort();
            // A 300 ms timeout keeps the failure path short.
            SntpClient.m_TimeoutMs = 300;
            StringBuilder err = new StringBuilder(), log = new StringBuilder(), time = new StringBuilder();
            assertTrue(SntpClient.ExecNtp(err, log, time) != 1);
            // On a timeout the time buffer stays empty and the error text names the timeout.
            assertEquals("通信エラー(TimeOut)", err.toString());
            assertEquals("", time.toString());
        }
    }
}
