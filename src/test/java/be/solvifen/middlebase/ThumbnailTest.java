/*
 * Writes a real JPEG and names a missing file, runs jmiddleFileThumbnail's decode on worker
 * threads, and waits for its single completion callback on the main looper. It then reads each
 * path's thumbnail and state back through LookAt.
 */
package be.solvifen.middlebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import be.solvifen.base.primitive.JInteger;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Thumbnails as the photo grids load them: decoded on worker threads, then one callback. */
@RunWith(RobolectricTestRunner.class)
public class ThumbnailTest {

    @Test
    public void picturesDecodeToThumbnailsAndMissingFilesAreReported() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File pic = new File(app.getFilesDir(), "p1.jpg");
        // A 640×480 source; the asserted thumbnail is 160×120, a quarter of each side, so the
        // aspect ratio is kept.
        Bitmap bmp = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(pic)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        String missing = new File(app.getFilesDir(), "none.jpg").getPath();

        jmiddleFileThumbnail thumbs = new jmiddleFileThumbnail();
        thumbs.SetStart(new ArrayList<>(Arrays.asList(pic.getPath(), missing)));
        int[] done = {0};
        // The 7 passed last comes back as the callback's argument, which is how the loop below
        // knows the decode has finished.
        thumbs.DecordStart(3, v -> done[0] = v, 7);
        // Polls for up to 100 × 50 ms = 5 s. Idling the main looper lets the callback that the
        // workers posted run on the test thread.
        for (int i = 0; i < 100 && done[0] == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(7, done[0]);

        JInteger state = new JInteger();
        Bitmap t = thumbs.LookAt(pic.getPath(), state);
        // State 2 goes with a decoded thumbnail.
        assertEquals(2, state.GetValue());
        assertEquals(160, t.getWidth());
        assertEquals(120, t.getHeight());
        assertNull(thumbs.LookAt(missing, state));
        // A missing file gives a null bitmap and state -3, not an exception.
        assertEquals(-3, state.GetValue());
    }
}
