package zallavan.kensyuu;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import zallavan.kensyuu.base.jbase;

/**
 * The photo composite screen (ViewBroad 16, as the 写真合成 button opens it once the AI
 * dictionary is there): the grid lists the composite folder, two photos are picked, and the
 * confirmation hands over to ViewImageGridGouseiViewConfirmDismiss, which puts up its
 * progress and starts the worker: it reads both photos, turns the first into an OpenCV Mat and asks
 * the recognition (native-lib's stand-in finds no log), so the job ends in the program's own
 * message. The photos have the size CreateBitmapByPicPath scales to, so its matrix is the identity,
 * for which Robolectric's legacy graphics keep the pixels.
 */
@RunWith(RobolectricTestRunner.class)
public class CompositeTest {

    private static void photo(File dir, String name) throws Exception {
        Bitmap b = Bitmap.createBitmap(1632, 1224, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(120, 90, 60));
        try (FileOutputStream o = new FileOutputStream(new File(dir, name))) { b.compress(Bitmap.CompressFormat.JPEG, 90, o); }
    }

    private static void pick(GridView g, ViewImageGridGouseiView v, int pos) {
        g.setItemChecked(pos, true);
        v.onItemClick(g, g.getChildAt(pos), pos, pos);
        ShadowLooper.idleMainLooper();
    }

    /** Puts the photos in the composite folder and opens the composite screen (ViewBroad 16) on a new project. */
    private static ViewImageGridGouseiView openComposite(String project, String... photos) throws Exception {
        File dir = new File(jbase.CheckSDCard() + "MyMaruta合成");
        dir.mkdirs();
        for (String name : photos) photo(dir, name);
        ActKensyuuSystemActivity a = Behind.startMain();
        Behind.newProject(a, project);
        a.BroadViseSelect(16);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return a.BView_Broad.m_viewImagerGousei;
    }

    @Test
    public void twoPhotosPickedAndTheCompositeRuns() throws Exception {
        ViewImageGridGouseiView v = openComposite("gousei", "a1.jpg", "a2.jpg");
        GridView g = v.findViewById(R.id.imagegridView);
        assertEquals(2, g.getAdapter().getCount());
        pick(g, v, 0);
        try { Thread.sleep(310); } catch (InterruptedException e) { throw new AssertionError(e); }
        pick(g, v, 1);
        assertTrue(Behind.dialogText().contains("画像を合成しますか？"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(Behind.dialogText().contains("写真を合成しています"));   // ViewImageGridGouseiViewConfirmDismiss took the answer
        android.app.Dialog progress = ShadowDialog.getLatestDialog();
        Behind.waitForDialog("一枚目の画像に丸太が確認できません");     // the worker read both photos, the stand-in found no log
        assertTrue(Behind.dialogText().contains("合成失敗"));
        assertFalse(progress.isShowing());
        assertEquals(0, g.getCheckedItemCount());
    }

    @Test
    public void aCameraFolderPickedInTheSpinnerIsListed() throws Exception {
        File camera = new File(jbase.CheckSDCard() + "DCIM/Camera");
        camera.mkdirs();
        photo(camera, "c1.jpg");
        ViewImageGridGouseiView v = openComposite("gousei2", "a1.jpg", "a2.jpg");
        android.widget.Spinner s = v.findViewById(R.id.folderspinner1);
        for (int i = 0; i < s.getCount(); i++) if ("DCIM/Camera".equals(s.getItemAtPosition(i))) s.setSelection(i);
        Behind.tap(v.findViewById(R.id.imagegrid_fldgo));
        assertEquals(1, ((GridView) v.findViewById(R.id.imagegridView)).getAdapter().getCount());
    }

    @Test
    public void aPhotoThatCannotBeReadEndsTheProgress() throws Exception {
        File dir = new File(jbase.CheckSDCard() + "MyMaruta合成");
        dir.mkdirs();
        for (String name : new String[] {"b1.jpg", "b2.jpg"})       // copies cut off before any picture data
            try (FileOutputStream o = new FileOutputStream(new File(dir, name))) { o.write(new byte[] {(byte) 0xFF, (byte) 0xD8}); }
        ViewImageGridGouseiView v = openComposite("gousei3");
        GridView g = v.findViewById(R.id.imagegridView);
        pick(g, v, 0);
        try { Thread.sleep(310); } catch (InterruptedException e) { throw new AssertionError(e); }
        pick(g, v, 1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        android.app.Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(Behind.dialogText().contains("写真を合成しています"));
        for (int i = 0; i < 100 && progress.isShowing(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertFalse(progress.isShowing());
    }
}
