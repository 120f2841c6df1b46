/*
 * Starts the main screen through Behind.startMain and checks its views and the splash it launches.
 * It then writes old-style settings, runs the start-up data setup again and reads the saved file
 * to see how the print-type setting was moved.
 */
package zallavan.kensyuu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main screen behind the gate. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void mainScreenComesUpWithTabsAndSplash() {
        ActKensyuuSystemActivity a = Behind.startMain();
        assertNotNull(a.AView_Main);
        assertNotNull(a.findViewById(R.id.viewflipper));
        assertNotNull(a.findViewById(R.id.kensyuuInitialView_accesssser));
        // The main screen starts the splash activity as its first started activity.
        Intent splash = shadowOf(a).getNextStartedActivity();
        assertEquals(ZSplashActivity.class.getName(), splash.getComponent().getClassName());
    }

    @Test
    public void anOldPrintTypeSettingIsMovedOnceAndForAll() {
        ActKensyuuSystemActivity a = Behind.startMain();
        // The static config map that SaveMap2 writes out.
        JMapStringToString conf = AppKensyuuApplication.m_ConfigData;   // as an older version left it
        conf.SetPropVal("帳票印刷タイプ", "3");
        conf.SetPropVal("帳票最終選択", "2");
        // Saves both keys as an older setup would leave them.
        conf.SaveMap2(a);
        // Reruns the start-up setup as the next launch would.
        AppKensyuuApplication.Datainitial(new StringBuilder());        // the next start
        // Reads the file back from storage instead of the in-memory map, so only what was saved
        // counts.
        JMapStringToString saved = JMapStringToString.LoadMap(JMapStringToString.DEF_MainPropertyName2, null);
        // The old key is left empty, while the last-choice key keeps its value.
        assertEquals("", saved.GetPropString("帳票印刷タイプ"));
        assertEquals("2", saved.GetPropString("帳票最終選択"));
    }
}
