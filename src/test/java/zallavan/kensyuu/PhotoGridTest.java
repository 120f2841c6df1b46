/*
 * Runs the project's photo grids under Robolectric. Each test builds a project through the Behind
 * helpers and writes real JPEGs beneath the storage root. It then opens a grid, picks cells and
 * answers the latest dialog, and finally checks the intents that were started, the files on disk
 * and the project's document data. The helpers here hold the shared steps: photo writes an image,
 * projectPhotos and calculated seed the project, pick and yes act on the grid and its dialog,
 * started drains the queue of started activities, and result builds a recognition answer to hand
 * back through receiveResult. After every UI step the main looper is idled, so that posted work
 * has run before anything is asserted.
 */
package zallavan.kensyuu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import zallavan.kensyuu.base.jbase;

/**
 * The photo grids of the inspection tab. 写真撮影 (ViewBroad 9) lists the project's photos to
 * view, mail, delete or recognise; 層積撮影 (14, opened here directly as after the AI dictionary
 * check) and 手動層積 (17) list a chosen folder, hand the picked photo to norririo's or torvodor's
 * recognition part and take its result into the project, and copy a project photo on a long press
 * (the same code in both).
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoGridTest {

    /**
     * Runs before every test: without it, roots cached during an earlier test would be used to
     * build content URIs against the current test's storage.
     */
    @Before
    public void freshStorageRoots() throws Exception {
        // FileProvider keeps the storage roots it saw in a static map; each test has new ones
        java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        // The cache field is private, so it has to be made accessible before the static map can be
        // read and cleared.
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Writes a 400×300 single-colour JPEG at quality 90 and returns its full path. The folder is
     * appended to the CheckSDCard() result exactly as given, with no separator added, and any
     * missing directories are created first.
     */
    private static String photo(String folder, String name) throws Exception {
        File dir = new File(jbase.CheckSDCard() + folder);
        dir.mkdirs();
        // The test uses a real bitmap, so the file on disk is a decodable JPEG rather than an
        // empty placeholder.
        Bitmap b = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(120, 90, 60));
        File f = new File(dir, name);
        try (FileOutputStream o = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.JPEG, 90, o); }
        return f.getPath();
    }

    /** Photos the camera has put in the project, as its callback registers them. */
    private static void projectPhotos(ActKensyuuSystemActivity a, String... names) throws Exception {
        // The files are written before they are registered, so the project's update call finds
        // each name already present on disk.
        for (String n : names) photo("BearuqPhots", n);
        // The names are copied into an ArrayList because Arrays.asList is fixed-size; the callee
        // therefore gets a list it can resize.
        a.PhotdataUpdateAndFileSaver2018(new ArrayList<>(Arrays.asList(names)), 0);
    }

    /** A stacking record on a project photo, as a recognition result leaves it. */
    private static void calculated(ActKensyuuSystemActivity a, String name) {
        // The record carries the photo's full path, while later checks such as isSousekiJpegfile
        // ask for the bare file name.
        JDSousekiData rec = new JDSousekiData();
        rec.SetJpegFileName(jbase.CheckSDCard() + "BearuqPhots/" + name);
        a.m_DocumentData.GetSousekiMaster().AddingJDSousekiData(rec);
    }

    /**
     * Runs the main looper over two seconds of its clock, so that delayed posts run as well as
     * immediate ones.
     */
    private static void settle() { ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); }

    /** Waits (wall clock, as for a worker thread) until the condition holds. */
    private static void until(java.util.function.BooleanSupplier c) throws InterruptedException {
        // Polls at most 100 times with a 30 ms pause each time, about three seconds of real time,
        // idling the looper on each round so that callbacks posted from another thread get to run.
        // It never fails by itself: when the condition still does not hold, the assertions that
        // follow the call report it.
        for (int i = 0; i < 100 && !c.getAsBoolean(); i++) { Thread.sleep(30); ShadowLooper.idleMainLooper(); }
        settle();
    }

    private static void pick(GridView g, int pos) {
        // The wait is real elapsed time, not looper time. An interrupt is turned into an
        // AssertionError because the helper declares no checked exception.
        try { Thread.sleep(310); } catch (InterruptedException e) { throw new AssertionError(e); }
        // Uses the laid-out child at index pos, so pos must be a visible cell. That child matches
        // adapter position pos only while the grid is scrolled to its top. The position is also
        // passed as the id.
        g.performItemClick(g.getChildAt(pos), pos, pos);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Matches an intent by the class name of its explicit component; an intent with no component
     * never matches.
     */
    private static Intent started(Activity a, Class<?> c) {
        return started(a, i -> i.getComponent() != null && i.getComponent().getClassName().equals(c.getName()), c.getName());
    }

    /**
     * Every intent it passes over is removed from the queue. A second call will therefore not see
     * intents that an earlier call skipped.
     */
    private static Intent started(Activity a, java.util.function.Predicate<Intent> p, String what) {
        Intent i;
        while ((i = shadowOf(a).getNextStartedActivity()) != null) if (p.test(i)) return i;
        // Reached only once the queue is empty without a match; the message names what was
        // expected.
        throw new AssertionError(what + " not started");
    }

    private static void yes() {
        // Always presses the positive button of the most recently shown dialog, so it must follow
        // the step that opened that dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A recognition part's answer in the keys JDSousekiMaster.ImportMarutaSouseki reads: one species on one photo. */
    private static Intent result(String makeType, String photo) {
        // Builds one species bundle inside one column: "Retsu1" holds "Jushu1", and both counts
        // are the string "1". Every value is a string, including the numbers and the "true" flag.
        Bundle sugi = new Bundle();
        sugi.putString("Jushu", "スギ");
        sugi.putString("Zaichou", "4.0");
        sugi.putString("Menseki", "0.219");
        sugi.putString("Zaiseki", "0.876");
        Bundle retsu = new Bundle();
        retsu.putString("UseFlg", "true");
        retsu.putString("PictureName", photo);
        retsu.putBundle("Jushu1", sugi);
        return new Intent().putExtra("MakeType", makeType).putExtra("RetsuCnt", "1")
                .putExtra("JushuCnt", "1").putExtra("Retsu1", retsu);
    }

    /**
     * Starts the main activity, creates the named project and switches to the 検収 menu tab, which
     * is where the photo buttons are found.
     */
    private static ActKensyuuSystemActivity inspectionTab(String project) {
        ActKensyuuSystemActivity a = Behind.startMain();
        Behind.newProject(a, project);
        Behind.tap(a.findViewById(R.id.scv_menuKensyuu));
        return a;
    }

    /**
     * Taps the 写真撮影 button and settles the looper, then returns the grid view that BView_Broad
     * holds for that screen.
     */
    private static ViewImageGridCopySelecterView photoList(ActKensyuuSystemActivity a) {
        Behind.tap(a.findViewById(R.id.zoksettei_photsatuei));
        settle();
        return a.BView_Broad.m_viewImagerView;
    }

    @Test
    public void photoListShowsThePickedPhoto() throws Exception {
        ActKensyuuSystemActivity a = inspectionTab("grid9v");
        projectPhotos(a, "g9v_1.jpg");
        ViewImageGridCopySelecterView v = photoList(a);
        pick(v.findViewById(R.id.imagegridView), 0);   // the list opens in its browse mode
        assertTrue(Behind.dialogText().contains("画像を確認しますか？"));
        yes();
        // A content URI from FileProvider, whose path ends in the project folder and file name,
        // together with the read-grant flag, lets the viewer open the file.
        Intent view = started(a, i -> Intent.ACTION_VIEW.equals(i.getAction()), "viewer");
        assertEquals("content", view.getData().getScheme());
        assertTrue(view.getData().getPath().endsWith("/BearuqPhots/g9v_1.jpg"));
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void photoListCameraShotJoinsTheProjectUnderItsName() throws Exception {
        ActKensyuuSystemActivity a = inspectionTab("grid9c");
        projectPhotos(a, "g9c_1.jpg");
        ViewImageGridCopySelecterView v = photoList(a);
        // The imagegrid_1 button starts the camera capture intent, and its EXTRA_OUTPUT URI names
        // the file the camera is to write.
        Behind.tap(v.findViewById(R.id.imagegrid_1));
        Intent cam = started(a, i -> MediaStore.ACTION_IMAGE_CAPTURE.equals(i.getAction()), "camera");
        android.net.Uri out = cam.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test writes that file itself under the URI's last path segment before the result is
        // delivered.
        photo("BearuqPhots", out.getLastPathSegment());   // what the camera writes
        shadowOf(a).receiveResult(cam, Activity.RESULT_OK, null);
        settle();
        // The camera's file no longer exists under its own name. The photo string holds an entry
        // containing the project name followed by "_", and the grid has grown from one cell to
        // two.
        assertFalse(new File(jbase.CheckSDCard() + "BearuqPhots/" + out.getLastPathSegment()).exists());
        String named = a.m_DocumentData.GetPhotsOldString();
        assertTrue(named, named.contains("grid9c_"));
        assertEquals(2, ((GridView) v.findViewById(R.id.imagegridView)).getAdapter().getCount());
    }

    @Test
    public void photoListMailsThePickedPhotosAndMarksThemSent() throws Exception {
        ActKensyuuSystemActivity a = inspectionTab("grid9m");
        projectPhotos(a, "g9m_1.jpg", "g9m_2.jpg");
        ViewImageGridCopySelecterView v = photoList(a);
        GridView g = v.findViewById(R.id.imagegridView);
        // The imagegrid_mlsousin button switches the grid into mail mode, so the two picks that
        // follow select photos instead of opening them.
        Behind.tap(v.findViewById(R.id.imagegrid_mlsousin));
        pick(g, 0);
        pick(g, 1);
        Behind.tap(v.findViewById(R.id.imagegrid_ridexec));
        assertTrue(Behind.dialogText().contains("添付2ファイル"));
        yes();
        Intent mail = started(a, be.solvifen.mailsousin.MainActivity.class);
        // The attachment extra is the two picked paths joined by a comma, in grid order, for
        // example ".../g9m_1.jpg,.../g9m_2.jpg" when m_StringPhotArray holds them in that order.
        assertEquals(v.m_StringPhotArray.get(0) + "," + v.m_StringPhotArray.get(1), mail.getStringExtra("m_mlTempFile"));
        // A result extra of "success" marks each attached photo as sent, so m_Sousin becomes 1 for
        // both.
        shadowOf(a).receiveResult(mail, Activity.RESULT_OK, new Intent().putExtra("success", "success"));
        settle();
        assertEquals(1, a.m_DocumentData.GetPhotData("g9m_1.jpg").m_Sousin);
        assertEquals(1, a.m_DocumentData.GetPhotData("g9m_2.jpg").m_Sousin);
    }

    @Test
    public void photoListRecognitionModeStartsTheRecognitionPart() throws Exception {
        ActKensyuuSystemActivity a = inspectionTab("grid9r");
        projectPhotos(a, "g9r_1.jpg");
        ViewImageGridCopySelecterView v = photoList(a);
        // In recognition mode a pick starts norririo's recognition part, with the photo's full
        // path as the "Path" extra.
        Behind.tap(v.findViewById(R.id.imagegrid_ninsiki));
        pick(v.findViewById(R.id.imagegridView), 0);
        Intent go = started(a, norririo.maruta.ActFreedPictActivity.class);
        assertEquals(jbase.CheckSDCard() + "BearuqPhots/g9r_1.jpg", go.getStringExtra("Path"));
    }

    @Test
    public void photoListDeletesThePickedPhotos() throws Exception {
        ActKensyuuSystemActivity a = inspectionTab("grid9");
        projectPhotos(a, "g9_1.jpg", "g9_2.jpg", "g9_3.jpg");
        ViewImageGridCopySelecterView v = photoList(a);
        GridView g = v.findViewById(R.id.imagegridView);
        assertEquals(3, g.getAdapter().getCount());
        Behind.tap(v.findViewById(R.id.imagegrid_2));
        // The path is read before anything is deleted, because m_StringPhotArray changes once the
        // photo is gone.
        String gone = v.m_StringPhotArray.get(1);
        pick(g, 1);
        Behind.tap(v.findViewById(R.id.imagegrid_ridexec));
        assertTrue(Behind.dialogText().contains("削除してよろしいですか？"));
        yes();
        // The removal is awaited in real time, not by idling the looper alone; after it, the file,
        // its photo record and one grid cell are gone.
        until(() -> a.m_DocumentData.GetPhotData(new File(gone).getName()) == null);
        assertFalse(new File(gone).exists());
        assertNull(a.m_DocumentData.GetPhotData(new File(gone).getName()));
        assertEquals(2, g.getAdapter().getCount());
    }

    @Test
    public void stackingGridStartsRecognitionAndTakesItsResultIntoTheProject() throws Exception {
        ActKensyuuSystemActivity a = Behind.startMain();
        Behind.newProject(a, "grid14");
        // The photo lies outside the project folder, in DCIM/Camera. It reaches the project only
        // through the recognition result.
        String shot = photo("DCIM/Camera", "IMG_0001.jpg");
        // Opens screen 14 directly instead of through the menu.
        a.BroadViseSelect(14);
        settle();
        ViewImageGridSousekiSelecterView v = a.BView_Broad.m_viewImagerSousekiSelecter;
        Spinner folders = v.findViewById(R.id.folderspinner1);
        folders.setSelection(3);   // (project), (others), MyMaruta合成, DCIM/Camera
        settle();
        GridView g = v.findViewById(R.id.imagegridView);
        assertEquals(1, g.getAdapter().getCount());
        pick(g, 0);
        Intent go = started(a, norririo.maruta.ActFreedPictActivity.class);
        assertEquals(shot, go.getStringExtra("Path"));
        // The extras also carry the project file name and "WoodCnt", a count of species; the
        // assertion requires it to be positive.
        assertEquals("MyMaruta認識/", go.getStringExtra("GenbaPath"));
        assertEquals(a.m_DocumentFilename, go.getStringExtra("GenbaFile"));
        assertTrue(Integer.parseInt(go.getStringExtra("WoodCnt")) > 0);   // the species master goes along

        // An answer of type MakeType_AutoGaishuu that names the DCIM photo leads the project to
        // copy IMG_0001.jpg into BearuqPhots, register it and add one stacking record for it.
        Intent back = result("MakeType_AutoGaishuu", shot);
        shadowOf(a).receiveResult(go, Activity.RESULT_OK, back);
        settle();
        assertTrue(new File(jbase.CheckSDCard() + "BearuqPhots/IMG_0001.jpg").exists());
        assertNotNull(a.m_DocumentData.GetPhotData("IMG_0001.jpg"));
        assertEquals(1, a.m_DocumentData.GetSousekiMaster().isSousekiJpegfile("IMG_0001.jpg"));
    }

    @Test
    public void stackingGridDeletesACalculatedPhotosRecordsOnly() throws Exception {
        ActKensyuuSystemActivity a = Behind.startMain();
        Behind.newProject(a, "grid14d");
        projectPhotos(a, "g14_1.jpg");
        calculated(a, "g14_1.jpg");
        a.BroadViseSelect(14);
        settle();
        ViewImageGridSousekiSelecterView v = a.BView_Broad.m_viewImagerSousekiSelecter;
        GridView g = v.findViewById(R.id.imagegridView);
        assertEquals(1, g.getAdapter().getCount());   // the project's photos
        // The imagegrid_2 button puts the grid into delete mode, so the pick below asks whether
        // the image should be deleted.
        Behind.tap(v.findViewById(R.id.imagegrid_2));
        pick(g, 0);
        assertTrue(Behind.dialogText().contains("画像を削除しますか？"));
        // The neutral button removes only the stacking record: the JPEG and its photo entry stay,
        // as the three checks after it show.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();   // データのみ
        settle();
        assertEquals(0, a.m_DocumentData.GetSousekiMaster().isSousekiJpegfile("g14_1.jpg"));
        assertTrue(new File(jbase.CheckSDCard() + "BearuqPhots/g14_1.jpg").exists());
        assertNotNull(a.m_DocumentData.GetPhotData("g14_1.jpg"));
    }

    @Test
    public void handStackingGridDeletesACalculatedPhoto() throws Exception {
        ActKensyuuSystemActivity a = inspectionTab("grid17d");
        projectPhotos(a, "g17d_1.jpg", "g17d_2.jpg");
        calculated(a, "g17d_2.jpg");
        ViewImageGridHandoSouseki v = handGrid(a);
        GridView g = v.findViewById(R.id.imagegridView);
        Behind.tap(v.findViewById(R.id.imagegrid_2));
        // The position is found by path, because it depends on the order of m_StringPhotArray.
        int at = v.m_StringPhotArray.indexOf(jbase.CheckSDCard() + "BearuqPhots/g17d_2.jpg");
        pick(g, at);
        assertTrue(Behind.dialogText().contains("画像を削除しますか？"));
        yes();
        // The "yes" answer removes the file, the photo entry and the stacking record, leaving one
        // of the two cells.
        until(() -> a.m_DocumentData.GetPhotData("g17d_2.jpg") == null);
        assertFalse(new File(jbase.CheckSDCard() + "BearuqPhots/g17d_2.jpg").exists());
        assertEquals(0, a.m_DocumentData.GetSousekiMaster().isSousekiJpegfile("g17d_2.jpg"));
        assertEquals(1, g.getAdapter().getCount());
    }

    /** The 検収 tab's hand-stacking button: its photo grid. */
    static ViewImageGridHandoSouseki handGrid(ActKensyuuSystemActivity a) {
        Behind.tap(a.findViewById(R.id.zoksettei_handousseki));
        settle();
        return a.BView_Broad.m_viewImagerZHandoSouseki;
    }

    @Test
    public void longPressCopiesAProjectPhoto() throws Exception {
        ActKensyuuSystemActivity a = inspectionTab("grid17c");
        projectPhotos(a, "g17_1.jpg");
        ViewImageGridHandoSouseki v = handGrid(a);
        GridView g = v.findViewById(R.id.imagegridView);
        assertEquals(1, g.getAdapter().getCount());
        // Calls the grid's long-click handler directly instead of simulating a long touch.
        v.onItemLongClick(g, g.getChildAt(0), 0, 0);
        assertTrue(Behind.dialogText().contains("指定画像のコピーを作成しますか？"));
        yes();
        settle();
        // The copy's name inserts "c1" before the extension, so g17_1.jpg becomes g17_1c1.jpg. It
        // is registered and shown as a second cell.
        assertTrue(new File(jbase.CheckSDCard() + "BearuqPhots/g17_1c1.jpg").exists());
        assertNotNull(a.m_DocumentData.GetPhotData("g17_1c1.jpg"));
        assertEquals(2, g.getAdapter().getCount());
    }

    @Test
    public void handStackingGridStartsTheManualPartAndTakesItsResult() throws Exception {
        ActKensyuuSystemActivity a = inspectionTab("grid17");
        projectPhotos(a, "g17_2.jpg");
        ViewImageGridHandoSouseki v = handGrid(a);
        GridView g = v.findViewById(R.id.imagegridView);
        // On this grid a plain pick starts torvodor's part, not norririo's.
        pick(g, 0);
        Intent go = started(a, torvodor.maruta.ActFreedPictActivity.class);
        String shot = jbase.CheckSDCard() + "BearuqPhots/g17_2.jpg";
        assertEquals(shot, go.getStringExtra("Path"));
        assertEquals(a.m_DocumentFilename, go.getStringExtra("GenbaFile"));
        // An answer of type MakeType_Manual that names the project photo leaves one stacking
        // record for g17_2.jpg.
        shadowOf(a).receiveResult(go, Activity.RESULT_OK, result("MakeType_Manual", shot));
        settle();
        assertEquals(1, a.m_DocumentData.GetSousekiMaster().isSousekiJpegfile("g17_2.jpg"));
    }
}
