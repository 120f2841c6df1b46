/*
 * Plays the part of another app that launches ActStarter with a kido_style extra, which names the
 * screen to open for a result (NTP time or GPS fix) or asks for a cache load. Robolectric does not
 * start the child activity on its own, so each test builds it from the recorded intent and then
 * passes its result back to ActStarter through receiveResult. NTP answers come from a loopback UDP
 * responder; GPS fixes come from the shadow LocationManager.
 */
package be.solvifen.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.apache.commons.net.ntp.NtpV3Impl;
import org.apache.commons.net.ntp.NtpV3Packet;
import org.apache.commons.net.ntp.TimeStamp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import be.solvifen.ntp_secuchk.SntpClient;

/** Another app asks ActStarter for the NTP time ("x#be.solvifen.time.ActSubNtpReceive"), then reads it back from the cache. */
@RunWith(RobolectricTestRunner.class)
public class TimeServiceTest {

    @org.junit.Before
    public void device() {
        // Gives the device a secure ANDROID_ID before each test.
        android.provider.Settings.Secure.putString(
                org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "0123456789abcdef");   // the device has one
        // m_waitResult is static, so clearing it makes each test start the way a new process
        // would.
        ActStarter.m_waitResult = false;     // a new process
    }

    /**
     * Runs main-looper tasks, including delayed ones that fall due within 200 ms of fake time.
     */
    static void idle() {
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
    }

    @Test
    public void ntpTimeIsReturnedToTheCallerAndKeptInTheCache() throws Exception {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2026, Calendar.MARCH, 4, 5, 6, 7);
        long serverTime = c.getTimeInMillis();
        try (DatagramSocket server = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            // Answers exactly one request; any failure is rethrown on the responder thread.
            Thread responder = new Thread(() -> {
                try {
                    DatagramPacket req = new DatagramPacket(new byte[48], 48);
                    server.receive(req);
                    NtpV3Impl in = new NtpV3Impl();
                    in.setDatagramPacket(req);
                    NtpV3Impl out = new NtpV3Impl();
                    out.setMode(NtpV3Packet.MODE_SERVER);
                    out.setVersion(3);
                    out.setOriginateTimeStamp(in.getTransmitTimeStamp());
                    out.setStratum(1);
                    out.setTransmitTime(TimeStamp.getNtpTime(serverTime));
                    DatagramPacket p = out.getDatagramPacket();
                    p.setSocketAddress(req.getSocketAddress());
                    server.send(p);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
            responder.start();
            SntpClient.m_NtpServer = "127.0.0.1";           // the setting points at this machine
            SntpClient.m_NtpPort = server.getLocalPort();

            // The part after '#' is the fully qualified class of the screen ActStarter should
            // open.
            Intent ask = new Intent().putExtra("kido_style", "x#be.solvifen.time.ActSubNtpReceive");
            ActStarter starter = Robolectric.buildActivity(ActStarter.class, ask).setup().get();
            idle();
            // ActStarter only records the start; the test checks that it targets ActSubNtpReceive
            // and builds that screen itself.
            Intent ntpIntent = shadowOf(starter).getNextStartedActivityForResult().intent;
            assertEquals(ActSubNtpReceive.class.getName(), ntpIntent.getComponent().getClassName());
            ActSubNtpReceive ntp = Robolectric.buildActivity(ActSubNtpReceive.class, ntpIntent).setup().get();
            TextView time = ntp.findViewById(R.id.textView2);
            // Polls for up to 200 × 50 ms = 10 s until textView2 shows the server's year. The
            // worker thread's update reaches the view through the idled main looper.
            for (int i = 0; i < 200 && !time.getText().toString().startsWith("2026"); i++) {
                Thread.sleep(50);
                idle();
            }
            // textView1's text is the failure message, so a failed run shows what the screen
            // reported.
            assertEquals(((TextView) ntp.findViewById(R.id.textView1)).getText().toString(), "2026/03/04 05:06:07", time.getText().toString());

            // The OK button finishes the NTP screen; its RESULT_OK is then handed to ActStarter by
            // hand.
            ntp.findViewById(R.id.button1).performClick();      // OK
            assertTrue(ntp.isFinishing());
            shadowOf(starter).receiveResult(ntpIntent, Activity.RESULT_OK, new Intent());
            assertEquals(Activity.RESULT_OK, shadowOf(starter).getResultCode());
            Intent result = shadowOf(starter).getResultIntent();
            assertEquals("2026/03/04 05:06:07", result.getStringExtra("key.StringData"));
            // The same time is returned in two forms, one slash-and-colon formatted and one with
            // comma-separated fields.
            assertEquals("2026,03,04,05,06,07", result.getStringExtra("key.StringData2"));
        }

        // the next caller loads it once from the encrypted cache
        ActStarter load = Robolectric.buildActivity(ActStarter.class,
                new Intent().putExtra("kido_style", "Cache_Load_V1")).setup().get();
        // Cache_Load_V1 returns the time that the earlier request stored in the encrypted cache.
        assertEquals("2026/03/04 05:06:07", shadowOf(load).getResultIntent().getStringExtra("key.StringData"));
        // After that load the cached key reads empty, so a second caller would get nothing.
        assertEquals("", JMapStringToString.LoadMapAES("cache_fileV1.binaes", load).GetPropString("key.StringData"));
    }

    @Test
    public void leavingTheRetriedNtpScreenEndsTheRequest() throws Exception {
        // The socket is bound but never read, so every NTP request times out.
        try (DatagramSocket server = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {   // never answers
            SntpClient.m_NtpServer = "127.0.0.1";
            SntpClient.m_NtpPort = server.getLocalPort();
            SntpClient.m_TimeoutMs = 300;
            ActStarter starter = Robolectric.buildActivity(ActStarter.class,
                    new Intent().putExtra("kido_style", "x#be.solvifen.time.ActSubNtpReceive")).setup().get();
            idle();
            Intent ntpIntent = shadowOf(starter).getNextStartedActivityForResult().intent;
            ActSubNtpReceive ntp = Robolectric.buildActivity(ActSubNtpReceive.class, ntpIntent).setup().get();
            android.widget.Button retry = ntp.findViewById(R.id.button1);
            // Polls for up to 10 s until button1's label turns into the retry label after the
            // timeout.
            for (int i = 0; i < 200 && !retry.getText().toString().equals("リトライ"); i++) {
                Thread.sleep(50);
                idle();
            }
            // A longer timeout for the retry; the test leaves the screen before it could expire.
            SntpClient.m_TimeoutMs = 5000;
            retry.performClick();
            // The retry reports RESULT_OK, which makes ActStarter open the NTP screen again, as
            // the next start shows.
            shadowOf(starter).receiveResult(ntpIntent, Activity.RESULT_OK, new Intent());
            idle();
            Intent again = shadowOf(starter).getNextStartedActivityForResult().intent;   // the screen opens again
            // A cancelled second attempt ends the request, and ActStarter returns "cancel" to its
            // caller.
            shadowOf(starter).receiveResult(again, Activity.RESULT_CANCELED, null);       // the user backs out of it
            idle();
            assertTrue(starter.isFinishing());
            assertEquals("cancel", shadowOf(starter).getResultIntent().getStringExtra("key.StringData"));
        }
    }

    @Test
    public void gpsTimeAndPositionAreReturnedToTheCaller() {
        Intent ask = new Intent().putExtra("kido_style", "x#be.solvifen.time.ActSubGpsReceiver");
        ActStarter starter = Robolectric.buildActivity(ActStarter.class, ask).setup().get();
        idle();
        Intent gpsIntent = shadowOf(starter).getNextStartedActivityForResult().intent;
        android.location.LocationManager lm = (android.location.LocationManager)
                starter.getSystemService(android.content.Context.LOCATION_SERVICE);
        // The provider has to be enabled before the GPS screen registers for updates.
        shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        ActSubGpsReceiver gps = Robolectric.buildActivity(ActSubGpsReceiver.class, gpsIntent).setup().get();
        idle();

        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2026, Calendar.MAY, 6, 7, 8, 9);
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setTime(c.getTimeInMillis());
        fix.setLatitude(35.681236);
        // A negative longitude checks that the sign survives into the result extras.
        fix.setLongitude(-139.767125);
        // The fix's time and position come back as the formatted time string and as two double
        // extras.
        shadowOf(lm).simulateLocation(fix);
        idle();

        // The first fix finishes the GPS screen without any user action.
        assertTrue(gps.isFinishing());
        shadowOf(starter).receiveResult(gpsIntent, Activity.RESULT_OK, new Intent());
        Intent result = shadowOf(starter).getResultIntent();
        assertEquals("2026/05/06 07:08:09", result.getStringExtra("key.StringData"));
        assertEquals(35.681236, result.getDoubleExtra("key.FloatDataLat", 0), 1e-6);
        assertEquals(-139.767125, result.getDoubleExtra("key.FloatDataLon", 0), 1e-6);
    }

    @Test
    public void leavingTheGpsScreenBeforeAFixStopsGps() {
        Intent ask = new Intent().putExtra("kido_style", "x#be.solvifen.time.ActSubGpsReceiver");
        ActStarter starter = Robolectric.buildActivity(ActStarter.class, ask).setup().get();
        idle();
        Intent gpsIntent = shadowOf(starter).getNextStartedActivityForResult().intent;
        android.location.LocationManager lm = (android.location.LocationManager)
                starter.getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        org.robolectric.android.controller.ActivityController<ActSubGpsReceiver> gps =
                Robolectric.buildActivity(ActSubGpsReceiver.class, gpsIntent).setup();
        idle();
        // The GPS screen holds exactly one location listener while it waits for a fix.
        assertEquals(1, shadowOf(lm).getLocationUpdateListeners().size());
        // Tearing down the screen before any fix arrives has to remove its listener.
        gps.pause().stop().destroy();      // the screen goes, no fix yet
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void endedNmeaPollStopsGps() {
        // A bare Activity stands in for a screen that is not the one that started the NMEA poll.
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        android.location.LocationManager lm = (android.location.LocationManager)
                act.getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        // ExecGps registers one listener at once.
        ActSubGpsInterReceiverNM.ExecGps(act);
        assertEquals(1, shadowOf(lm).getLocationUpdateListeners().size());
        idle();     // act is not (or no longer) the kick-off activity, so the poll ends
        // After the main looper runs, the poll has ended and the listener is gone.
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
    }
}
