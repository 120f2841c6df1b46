/*
 * Tests the version screen reached from the options menu. It prepares a fake menu, picks the item
 * titled バージョン, and checks that Br2Versionview becomes current. It then checks that the systeminfo
 * button's dialog begins with システム情報 and holds the first line of menu_system_info(), and that the
 * developer field answers a typed word with a toast.
 */
package zallavan.kensyuu;

import static org.junit.Assert.*;

import android.view.Menu;
import android.view.MenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The version screen from the options menu, with its system information. */
@RunWith(RobolectricTestRunner.class)
public class VersionTest {

    @Test
    public void optionsMenuOpensVersionScreenWithSystemInfo() {
        ActKensyuuSystemActivity a = Behind.startMain();
        Menu menu = new org.robolectric.fakes.RoboMenu(a);
        a.onPrepareOptionsMenu(menu);
        MenuItem version = null;
        // The item is found by its title, so a changed title fails at assertNotNull before
        // anything is selected; when two items match, the last one wins.
        for (int i = 0; i < menu.size(); i++) if ("バージョン".equals(String.valueOf(menu.getItem(i).getTitle()))) version = menu.getItem(i);
        assertNotNull(version);
        a.onOptionsItemSelected(version);
        // Runs the work that the selection posted to the main looper, so the view switch is done
        // before GetCurrentView is read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(a.m_axBroad2.GetCurrentView() instanceof Br2Versionview);
        Br2Versionview v = (Br2Versionview) a.m_axBroad2.GetCurrentView();
        Behind.tap(v.findViewById(R.id.systeminfo));
        String shown = Behind.dialogText();
        assertTrue(shown, shown.startsWith("システム情報"));
        assertTrue(shown, shown.contains(a.menu_system_info().split("\n")[0]));

        // the developer field, shown after three taps on the caption, takes the typed word
        for (int i = 0; i < 3; i++) Behind.tap(v.findViewById(R.id.br2_varsion_captiontexter));
        ((android.widget.EditText) v.findViewById(R.id.br2_varsion_debelopedt)).setText("aaaa");
        Behind.tap(v.findViewById(R.id.br2_varsion_debelopbtn));
        assertEquals("Menu", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
