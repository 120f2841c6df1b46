/*
 * Launches the app's first launcher activity and prints its visible view tree to standard output.
 * It finds the activity by querying this package for ACTION_MAIN with CATEGORY_LAUNCHER and takes
 * the first match. Robolectric brings that activity through its lifecycle before the class name,
 * title and views are printed, and a dialog is added only if the latest one is still showing.
 */
package zallavan.kensyuu;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The start command (README): starts the manifest's launcher activity under Robolectric, the Android
 * host here, and prints what its screen shows. Not one of the tests: run it by name,
 * mvn -B -ntp test -Dtest=StartLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class StartLauncher {

    @Test
    public void start() throws Exception {
        // Every device has an ANDROID_ID; Robolectric's has none until one is set.
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "5f3a9c2e7b1d4e60");
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) throws when the manifest declares no launcher activity, and any further matches
        // are ignored.
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        String name = found.get(0).activityInfo.name;
        @SuppressWarnings("unchecked")
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(name);
        // setup() carries the activity through create, start and resume, then makes it visible, so
        // its views are laid out before printing.
        Activity a = Robolectric.buildActivity(c, main).setup().get();
        System.out.println("activity: " + a.getClass().getName());
        System.out.println("title: " + a.getTitle());
        print(a.getWindow().getDecorView(), "  ");
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The latest dialog may already have been dismissed, so only one that is still showing is
        // printed.
        if (d != null && d.isShowing()) {
            System.out.println("dialog:");
            print(d.getWindow().getDecorView(), "  ");
        }
    }

    /**
     * Skips any view that is not VISIBLE, together with its subtree. A ViewGroup is printed only
     * when it has a resource name or text, and each level indents two more spaces.
     */
    private static void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = "";
        if (v.getId() != View.NO_ID) {
            // Ids with no resource entry make the lookup throw; such a view is then printed
            // without an id.
            try { id = " #" + v.getResources().getResourceEntryName(v.getId()); } catch (RuntimeException e) { id = ""; }
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        if (!(v instanceof ViewGroup) || !id.isEmpty() || !text.isEmpty())
            System.out.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), indent + "  ");
        }
    }
}
