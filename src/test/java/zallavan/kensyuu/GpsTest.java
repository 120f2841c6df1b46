package zallavan.kensyuu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

/** The project's position from five GPS fixes a second apart (the device's GPS is the host). */
@RunWith(RobolectricTestRunner.class)
public class GpsTest {

    @Test
    public void fiveFixesSetTheProjectPosition() {
        ActKensyuuSystemActivity a = Behind.startMain();
        Behind.newProject(a, "gps1");
        Behind.tap(a.findViewById(R.id.scv_menuKensyuu));
        takePosition(a);
        String pos = a.m_DocumentData.m_LatLon;
        assertFalse("no position", pos.isEmpty());
        assertTrue(pos, pos.contains("35") && pos.contains("135"));
    }

    /** The GPS button on the 検収 tab, then one fix a second (whole seconds in a row) until the project has a position. */
    static void takePosition(ActKensyuuSystemActivity a) {
        ShadowLocationManager slm = shadowOf((LocationManager) a.getSystemService(Context.LOCATION_SERVICE));
        slm.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Behind.tap(a.findViewById(R.id.zoksettei_gpsbtn));
        long t = System.currentTimeMillis();
        for (int i = 0; i < 8 && a.m_DocumentData.m_LatLon.isEmpty(); i++) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(35.0116); fix.setLongitude(135.7681); fix.setAltitude(50); fix.setAccuracy(5);
            fix.setTime(t + i * 1000L);
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            slm.simulateLocation(fix);
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        }
    }
}
