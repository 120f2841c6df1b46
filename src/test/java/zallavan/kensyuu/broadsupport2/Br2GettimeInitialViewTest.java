/*
 * Grants fine location permission, enables the GPS provider on Robolectric's LocationManager and
 * opens Br2GettimeInitialView, then feeds it GPS fixes one second apart until its callback fires.
 * The callback must receive the time of the last fix, converted through SYSTEMTIME, together with
 * the fix's position, and the status line must then report success.
 */
package zallavan.kensyuu.broadsupport2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import be.solvifen.base.SYSTEMTIME;
import be.solvifen.base.primitive.JLatLonDb;
import zallavan.kensyuu.R;

/** The GPS time screen takes the time of consecutive one-second fixes and OK hands it on. */
@RunWith(RobolectricTestRunner.class)
public class Br2GettimeInitialViewTest {

	@Test
	public void consecutiveOneSecondFixesGiveTheTime() throws Exception {
		// Permission and provider are both set before the screen is pushed, so the screen finds
		// GPS usable from the start.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		BroadHost host = new BroadHost();
		LocationManager lm = (LocationManager) host.activity.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Br2GettimeInitialView v = (Br2GettimeInitialView) host.broad.PushViewActSelectOnly(Br2GettimeInitialView.class.getName());
		assertNotNull(v);
		// The one-element array lets the lambda keep the arguments the callback passes.
		Object[][] got = {null};
		v.SetCallBack(args -> got[0] = args);
		TextView status = v.findViewById(R.id.br2gpsstatus1);
		// Waiting for the searching status makes sure the screen is listening before any fix is
		// sent.
		host.runUntil(() -> status.getText().toString().equals("GPS探索中..."));

		long t0 = 1772600400000L; // 2026-03-04 05:00:00 UTC
		int sent = 0;
		// Each pass sends a fix one second later than the one before and idles the main looper for
		// 1.1 s. The loop ends once the callback has fired, or after eight fixes.
		while (got[0] == null && sent < 8) { // one fix a second until the screen has enough
			Location l = new Location(LocationManager.GPS_PROVIDER);
			l.setLatitude(35.5);
			l.setLongitude(139.75);
			l.setTime(t0 + 1000L * sent++);
			// The elapsed realtime is set from the current clock, so each fix carries a fresh
			// timestamp.
			l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
			shadowOf(lm).simulateLocation(l);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)); // OK follows the last fix by a second
		}
		assertNotNull(got[0]);
		// Each pass sends one fix, so sent > 1 means the callback did not fire after the first fix
		// alone.
		assertTrue(sent > 1);
		long last = t0 + 1000L * (sent - 1);
		// The expected time is that of the last fix sent. After n fixes it is t0 + 1000 × (n − 1),
		// for example t0 + 2000 after three fixes, converted the same way the screen converts it.
		assertEquals(SYSTEMTIME.SystemTimeToFiletime(SYSTEMTIME.getSystemTimeInMillis(last)), (long) (Long) got[0][0]);
		JLatLonDb pos = (JLatLonDb) got[0][1];
		assertEquals(35.5, pos.m_Latdb, 1e-9);
		assertEquals(139.75, pos.m_Londb, 1e-9);
		assertTrue(((TextView) v.findViewById(R.id.br2gpsstatus4)).getText().toString().startsWith("◇Success!!"));
	}
}
