/*
 * Drives the memo viewer through Robolectric as another app would start it, then checks what the
 * screen shows and what it returns. Before each test the static start-up flag is reset, every
 * requested permission is granted, an ANDROID_ID is set and a 40×30 red JPEG is written to DCIM.
 * sendJpeg builds the share intent for that file, and settle lets queued work run after each step.
 * The screen is built from ActFreedpictSendCallerActivity but read as a MainActivity2, whose
 * m_axBroad mode is 30 with a picture in the editor and 31 while the file browser shows.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import zallavan.kensyuu.ActFreedpictSendCallerActivity;

/** The picture memo viewer as the program starts it: ACTION_SEND of a JPEG through the FileProvider. */
@RunWith(RobolectricTestRunner.class)

public class MemoViewerTest {

    /**
     * The DCIM folder under external storage, created in setup; each test reads memo1.jpg from it.
     */
    File dir;

    @Before
    public void grantAndWritePicture() throws Exception {
        // a new process: the once-per-process start-up runs again
        java.lang.reflect.Field first = BaseActivity.class.getDeclaredField("m_syokaiDousa");
        // The field is private and static, so it is opened by reflection and set with a null
        // target; true makes the guarded start-up code run again for this test.
        first.setAccessible(true);
        first.set(null, true);
        Application app = RuntimeEnvironment.getApplication();
        // Every permission the manifest requests is granted, so the screen's permission checks
        // pass without user interaction.
        String[] perms = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(app).grantPermissions(perms);
        android.provider.Settings.Secure.putString(app.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "0123456789abcdef");   // the device has one
        dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
        // 40×30 is 1200 pixels, 0.0012 MPixel, which the editor shows at one decimal as "(40×30)
        // 0.0MPixel".
        Bitmap bmp = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(new File(dir, "memo1.jpg"))) {
            // Written at quality 90; the pen test expects the file length to change when the
            // editor writes the picture again.
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** What kensyuuinitialView sends: ACTION_SEND image/jpeg, the FileProvider URI and the path. */
    static Intent sendJpeg(File pic) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, ActFreedpictSendCallerActivity.class);
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        // FileProvider.getUriForFile's form; its root cache would outlive this test's folders
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://" + app.getPackageName()
                + ".provider/external/DCIM/" + Uri.encode(pic.getName())));
        // The plain path goes along as "FileName"; the first test checks that the editor's
        // currentPath equals it.
        intent.putExtra("FileName", pic.getPath());
        return intent;
    }

    /**
     * Ten rounds of 100 ms move the main looper a simulated second, so delayed posts such as loads
     * and layout have run before anything is asserted.
     */
    static void settle() {
        for (int i = 0; i < 10; i++) ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    @Test
    public void sentJpegOpensInTheEditorAndDeleteRemovesIt() {
        File pic = new File(dir, "memo1.jpg");
        Intent intent = sendJpeg(pic);
        ActivityController<ActFreedpictSendCallerActivity> ctl =
                Robolectric.buildActivity(ActFreedpictSendCallerActivity.class, intent).setup();
        // setup() has already run create, start and resume; the result is typed as MainActivity2,
        // which the sent-to class is.
        MainActivity2 act = ctl.get();
        settle();

        assertFalse(act.isFinishing());
        assertEquals(30, act.m_axBroad.getMode());
        EditorLayout editor = act.getMainDrawWindow();
        assertEquals(pic.getPath(), editor.currentPath);
        assertEquals("memo1.jpg", ((TextView) act.findViewById(R.id.file_name_text)).getText().toString());
        // The title shows only the file name, not the DCIM path passed in "FileName".
        assertEquals("(40×30) 0.0MPixel", ((TextView) act.findViewById(R.id.image_size_text)).getText().toString());

        act.findViewById(R.id.zoom_button).performClick();                         // 拡大: 1.0, then 1.3
        assertEquals(1.0f, editor.imageView.getScale(), 0f);
        act.findViewById(R.id.zoom_button).performClick();
        assertEquals(1.3f, editor.imageView.getScale(), 0f);

        // Deleting removes the file on disk, then sets RESULT_OK with "DELETE" under 戻り結果 and
        // finishes, so the screen that started the viewer can tell what happened.
        act.findViewById(R.id.delete_button).performClick();
        assertFalse(pic.exists());
        assertTrue(act.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        assertEquals("DELETE", shadowOf(act).getResultIntent().getStringExtra("戻り結果"));
    }

    @Test
    public void withoutStartFileTheFileBrowserOpensAPictureInTheEditor() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        // The browser starts at the storage root (see below), so a second picture is copied there
        // for it to list.
        java.nio.file.Files.copy(new File(dir, "memo1.jpg").toPath(), new File(root, "memo2.jpg").toPath());
        // Built with no intent at all, so there is no start file and the browser opens instead of
        // the editor.
        ActivityController<ActFreedpictSendCallerActivity> ctl =
                Robolectric.buildActivity(ActFreedpictSendCallerActivity.class).setup();
        MainActivity2 act = ctl.get();
        settle();

        // no saved folder yet: the browser starts at the SD card and lists its pictures
        assertEquals(31, act.m_axBroad.getMode());
        GridView grid = act.findViewById(R.id.file_grid);
        // pos stays -1 if memo2.jpg is not listed, and the assertion below fails; if the name
        // appears twice, the last match wins.
        int pos = -1;
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            if (((FileGridView.FileItem) grid.getAdapter().getItem(i)).name.equals("memo2.jpg")) pos = i;
        assertTrue(pos >= 0);
        // Tapping a picture asks for confirmation first; its positive button opens the picture in
        // the editor.
        grid.performItemClick(null, pos, 0);
        android.app.AlertDialog dlg = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dlg.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        assertEquals(30, act.m_axBroad.getMode());
        assertEquals("memo2.jpg", ((TextView) act.findViewById(R.id.file_name_text)).getText().toString());
    }

    @Test
    public void sendWithoutStreamOpensTheFileBrowser() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActFreedpictSendCallerActivity.class);
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "memo");                                // shared text, no picture
        MainActivity2 act = Robolectric.buildActivity(ActFreedpictSendCallerActivity.class, intent).setup().get();
        settle();

        assertFalse(act.isFinishing());
        assertEquals(31, act.m_axBroad.getMode());
    }

    /**
     * Down time equals event time, so no event carries how long a finger was held; the long press
     * below comes only from the looper being advanced between down and up.
     */
    static android.view.MotionEvent touch(int action, float x, float y) {
        long t = android.os.SystemClock.uptimeMillis();
        return android.view.MotionEvent.obtain(t, t, action, x, y, 0);
    }

    @Test
    public void longPressPenStrokeIsMergedAndSavedAsJpeg() throws Exception {
        File pic = new File(dir, "memo1.jpg");
        long before = pic.length();
        Intent intent = sendJpeg(pic);
        MainActivity2 act = Robolectric.buildActivity(ActFreedpictSendCallerActivity.class, intent).setup().get();
        settle();
        EditorLayout editor = act.getMainDrawWindow();

        editor.imageView.dispatchTouchEvent(touch(android.view.MotionEvent.ACTION_DOWN, 20, 20));
        // The simulated second lets the long-press timer posted at ACTION_DOWN fire before
        // ACTION_UP cancels it.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);      // held: a long press
        editor.imageView.dispatchTouchEvent(touch(android.view.MotionEvent.ACTION_UP, 20, 20));
        // A long press switches to pen mode: the editor is marked dirty and the view switcher is
        // hidden.
        assertTrue(editor.dirty);                                                   // pen mode
        assertEquals(android.view.View.INVISIBLE, act.findViewById(R.id.viewSwitcher).getVisibility());
        // A stroke from (10,10) to (60,40) on the tool view leaves a drawing pending, which the
        // save must merge.
        editor.toolView.dispatchTouchEvent(touch(android.view.MotionEvent.ACTION_DOWN, 10, 10));
        editor.toolView.dispatchTouchEvent(touch(android.view.MotionEvent.ACTION_MOVE, 60, 40));
        editor.toolView.dispatchTouchEvent(touch(android.view.MotionEvent.ACTION_UP, 60, 40));
        assertTrue(editor.toolView.drawing);

        act.findViewById(R.id.save_button).performClick();                         // merges the pen first
        // The merge happens at the click, before either dialog is answered, so both flags are
        // already cleared here.
        assertFalse(editor.dirty);
        assertFalse(editor.toolView.drawing);
        for (int i = 0; i < 2; i++) {                                              // "save as jpg", then "overwrite"
            ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                    .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            settle();
        }
        // At most 40 rounds of 100 ms real sleep plus a looper settle, so writing that does not
        // run on the looper also gets time to finish.
        for (int i = 0; i < 40 && pic.length() == before; i++) {
            Thread.sleep(100);
            settle();
        }
        assertTrue(pic.length() != before);                                        // written again, at quality 100
    }
}
