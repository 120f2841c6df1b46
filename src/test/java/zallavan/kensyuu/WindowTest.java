/*
 * Tests the 70-hour window. UpdateResetYuuyoTimeFromNTP rejects the older of two times with the
 * message NTP取得時刻異常. It accepts the newer one and stores 4200 minutes, after which JSecuInter70
 * passes. A GpsNoLookKigenDecrimentTimer, given the activity and its start flipper, is then run by
 * hand from minute 4198. The minute count stops at 4200, and the next run shows the expiry toast,
 * hides gpsseigenbase and makes the check fail.
 */
package zallavan.kensyuu;

import static org.junit.Assert.*;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import be.solvifen.base.SYSTEMTIME;
import zallavan.kensyuu.kidoSecu.JSecuInter70;

/** The 70-hour window renewed by an NTP time and counted down a minute at a time. */
@RunWith(RobolectricTestRunner.class)
public class WindowTest {

    /**
     * Gives a SYSTEMTIME with a fixed month, day and hour for the given year; the fields not set
     * keep their default values.
     */
    private static SYSTEMTIME at(int year) {
        SYSTEMTIME t = new SYSTEMTIME();
        t.wYear = (short) year; t.wMonth = 6; t.wDay = 1; t.wHour = 9;
        return t;
    }

    @Test
    public void ntpTimeOpensA4200MinuteWindowThatRunsOut() {
        ActKensyuuSystemActivity a = Behind.startMain();
        StringBuilder msg = new StringBuilder();
        assertFalse(GpsNoLookKigenDecrimentTimer.UpdateResetYuuyoTimeFromNTP(at(2021), msg));
        assertEquals("NTP取得時刻異常", msg.toString());

        assertTrue(GpsNoLookKigenDecrimentTimer.UpdateResetYuuyoTimeFromNTP(at(2026), new StringBuilder()));
        // 4200 minutes is 70 hours × 60.
        assertEquals(4200, AppKensyuuApplication.m_ConfigInterData.GetPropInt("GPS有効タイム分"));
        assertTrue(new JSecuInter70().InnnerTimer70Check(a, null));

        GpsNoLookKigenDecrimentTimer timer = new GpsNoLookKigenDecrimentTimer();
        timer.pappPointa = a;
        timer.m_flip = a.GetPointa_ViewflipStart();
        // The used-minute count starts two short of the limit, so the three run() calls reach the
        // limit and then go one step past it.
        AppKensyuuApplication.m_ConfigInterData.SetPropVal("GPS稼動タイム分", "4198");
        timer.run();                                   // minute 4199
        timer.run();                                   // minute 4200: the window is used up
        // The count holds at 4200 rather than going over it, and the expiry is acted on by the
        // following run.
        assertEquals(4200, AppKensyuuApplication.m_ConfigInterData.GetPropInt("GPS稼動タイム分"));
        timer.run();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("GPS/NTP無しでの使用期限が過ぎました。"));
        assertEquals(View.INVISIBLE, timer.m_flip.findViewById(R.id.gpsseigenbase).getVisibility());
        assertFalse(new JSecuInter70().InnnerTimer70Check(a, null));
    }
}
