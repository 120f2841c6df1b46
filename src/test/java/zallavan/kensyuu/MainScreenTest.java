package zallavan.kensyuu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J2: the main screen behind the gate. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void mainScreenComesUpWithTabsAndSplash() {
        ActKensyuuSystemActivity a = Behind.startMain();
        assertNotNull(a.AView_Main);
        assertNotNull(a.findViewById(R.id.viewflipper));
        assertNotNull(a.findViewById(R.id.kensyuuInitialView_accesssser));
        Intent splash = shadowOf(a).getNextStartedActivity();
        assertEquals(ZSplashActivity.class.getName(), splash.getComponent().getClassName());
    }
}
