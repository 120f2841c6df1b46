/*
 * Runs GpsStatusLocationControl's easy GPS against Robolectric's location shadow. start enables
 * the GPS provider, registers a callback that stores the result array and starts with a step
 * count; fix then pushes one location and runs the looper. The result holds a FILETIME, a
 * JLatLonDb and an altitude, and is reported only after a run of consecutive one-second fixes one
 * longer than the step count. A missed second throws the run away.
 */
package be.solvifen.easy_gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import be.solvifen.base.SYSTEMTIME;
import be.solvifen.base.primitive.JLatLonDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;


/** Easy GPS as kensyuuinitialView runs it: a run of fixes one second apart (Robolectric's location shadow is the GPS). */
@RunWith(RobolectricTestRunner.class)
public class EasyGpsTest {

    /**
     * Set by the callback as time, position and altitude; it stays null until a run completes.
     */
    Object[] result;
    ShadowLocationManager gps;

    /**
     * start must come before fix, since it sets gps.
     */
    GpsStatusLocationControl start(int steps) {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        LocationManager lm = (LocationManager) act.getSystemService(Context.LOCATION_SERVICE);
        gps = shadowOf(lm);
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        GpsStatusLocationControl ctl = new GpsStatusLocationControl();
        ctl.SetCallback(r -> result = r);
        assertTrue(ctl.EasyStartGps(act, steps));
        return ctl;
    }

    void fix(long time, double lat, double lon) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setTime(time);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setAltitude(12.5);
        // Milliseconds modulo 100,000,000, scaled to nanoseconds; for t0 the remainder is
        // 25,600,000 ms, and each later fix adds 1,000,000,000 ns.
        l.setElapsedRealtimeNanos((time % 100_000_000L) * 1_000_000L);   // the receiver clock advances with the fixes
        gps.simulateLocation(l);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void fourFixesOneSecondApartGiveThePosition() {
        // Three steps need four fixes; the result then describes the fourth, with latitude 35.5 +
        // 3 × 0.001 = 35.503.
        start(3);
        long t0 = 1_767_225_600_000L;     // a whole second
        for (int i = 0; i < 4; i++) fix(t0 + i * 1000, 35.5 + i * 0.001, 139.7);

        long ft = (Long) result[0];
        // The reported time is that of the last fix, t0 + 3000, converted to FILETIME.
        assertEquals(SYSTEMTIME.SystemTimeToFiletime(SYSTEMTIME.getSystemTimeInMillis(t0 + 3000)), ft);
        JLatLonDb pos = (JLatLonDb) result[1];
        assertEquals(35.503, pos.m_Latdb, 1e-9);
        assertEquals(139.7, pos.m_Londb, 1e-9);
        assertEquals(12.5, (Double) result[2], 1e-9);
    }

    @Test
    public void aGapStartsTheRunAgain() {
        // Two steps need three consecutive fixes.
        start(2);
        long t0 = 1_767_225_600_000L;
        fix(t0, 35.0, 139.0);
        fix(t0 + 1000, 35.0, 139.0);
        fix(t0 + 3000, 35.0, 139.0);      // a second is missing: the run is dropped, this fix too
        // After the gap the run starts again at t0 + 4000; with t0 + 5000 that is only two fixes,
        // so nothing is reported yet.
        fix(t0 + 4000, 35.0, 139.0);
        fix(t0 + 5000, 35.0, 139.0);
        assertNull(result);
        fix(t0 + 6000, 36.0, 139.0);
        // t0 + 6000 is the third fix of the new run, and its latitude is the one reported.
        assertEquals(36.0, ((JLatLonDb) result[1]).m_Latdb, 1e-9);
    }
}
