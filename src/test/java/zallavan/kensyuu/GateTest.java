/*
 * Starts the launcher ActSelecterActivity in a fresh process, with every permission the app's
 * manifest requests already granted. The launcher then starts ActHardInfoOutActivity, the gate.
 * launchToGate builds the gate from the launcher's own intent, and the tests read the gate's
 * dialog, its result code and the static fields it leaves behind. The other two tests stay on the
 * launcher: one returns a cancelled result to it, and one recreates it and expects the gate to be
 * asked for again.
 */
package zallavan.kensyuu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import zallavan.kensyuu.base.jbase;

/** The launcher and the licence gate, started as a new user would (no key). */
@RunWith(RobolectricTestRunner.class)
public class GateTest {

    /** The user grants what the launcher asks for. */
    private static void grantAll() throws Exception {
        // The permission list is read from the app's own package with GET_PERMISSIONS, so
        // everything it requests is granted, whatever that list holds.
        Behind.device();
        android.app.Application app = RuntimeEnvironment.getApplication();
        PackageInfo pi = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(pi.requestedPermissions);
    }

    /**
     * Order matters: a fresh process, then permissions, then the launcher. Idling lets the
     * launcher start its intent, and the gate is built from that same intent so that its extras
     * carry over.
     */
    private static ActivityController<ActHardInfoOutActivity> launchToGate() throws Exception {
        Behind.freshProcess();
        grantAll();
        ActSelecterActivity launcher = Robolectric.buildActivity(ActSelecterActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Intent gate = shadowOf(launcher).getNextStartedActivity();
        // The first activity that the launcher starts must be the gate.
        assertEquals(ActHardInfoOutActivity.class.getName(), gate.getComponent().getClassName());
        return Robolectric.buildActivity(ActHardInfoOutActivity.class, gate).setup();
    }

    @Test
    public void withoutKeyTheGateAsksForOneAndRefuses() throws Exception {
        ActivityController<ActHardInfoOutActivity> gate = launchToGate();
        // Three seconds of looper time lets the gate's delayed work show its dialog.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        android.app.AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        assertEquals("起動セキュリティ　確認", shadowOf(d).getTitle().toString());
        // Without a key the gate does not return RESULT_OK, sets no option flag and leaves the
        // apply mode at 0.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(gate.get()).getResultCode());
        assertNull(ActHardInfoOutActivity.m_jsecu.m_optionFlag);
        assertEquals(0, AppKensyuuApplication.m_xApplyMode);
    }

    @Test
    public void aKeyNotIssuedForThisDeviceIsRefused() throws Exception {
        // A 24-character key file that was not issued for this device, written under the
        // CheckSDCard folder before the gate starts.
        try (FileOutputStream o = new FileOutputStream(new File(jbase.CheckSDCard() + "kensyuusecurity.sc5"))) {
            o.write("ABCDEFGHIJKLMNOPQRSTUVWX".getBytes("US-ASCII"));
        }
        ActivityController<ActHardInfoOutActivity> gate = launchToGate();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        android.app.AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        // A wrong key gets a different dialog title from a missing key.
        assertEquals("セキュリティエラー", shadowOf(d).getTitle().toString());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(gate.get()).getResultCode());
        assertEquals(0, AppKensyuuApplication.m_xApplyMode);
    }

    @Test
    public void backFromTheGateClosesTheLauncher() throws Exception {
        Behind.freshProcess();
        grantAll();
        ActSelecterActivity launcher = Robolectric.buildActivity(ActSelecterActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Intent gate = shadowOf(launcher).getNextStartedActivity();
        // A cancelled result with null data is what the gate returns on Back.
        shadowOf(launcher).receiveResult(gate, Activity.RESULT_CANCELED, null);   // Back on the gate: no data
        ShadowLooper.idleMainLooper();
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void aRotatedLauncherStillShowsItsScreenAndAsksTheGate() throws Exception {
        Behind.freshProcess();
        grantAll();
        ActivityController<ActSelecterActivity> c = Robolectric.buildActivity(ActSelecterActivity.class).setup();
        ShadowLooper.idleMainLooper();
        // Discards the first gate request, so that the one read after recreate must be a new one.
        shadowOf(c.get()).getNextStartedActivity();
        c.recreate();
        ShadowLooper.idleMainLooper();
        // A non-null m_axBroad2 shows that the recreated launcher rebuilt its screen.
        assertNotNull(c.get().m_axBroad2);
        Intent gate = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(ActHardInfoOutActivity.class.getName(), gate.getComponent().getClassName());
    }
}
