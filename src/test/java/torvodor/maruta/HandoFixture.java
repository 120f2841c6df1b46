package torvodor.maruta;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;

import java.io.File;
import java.io.FileOutputStream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the hand-stacking screen the way ViewImageGridHandoSouseki.marutasouseki_call does. */
class HandoFixture {

    /** A photo of w x h pixels on the storage, as the grid hands it over. */
    static String photo(String name, int w, int h) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "BearuqPhots");
        dir.mkdirs();
        File f = new File(dir, name);
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        new Canvas(b).drawColor(Color.rgb(120, 90, 60));
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f.getPath();
    }

    private static Bundle row(String prefix, String title, String... selects) {
        Bundle b = new Bundle();
        b.putString(prefix + "Title", title);
        b.putString(prefix + "TitleYomi", title);
        b.putString(prefix + "Option", "");
        b.putString(prefix + "InputMode", "0");
        b.putString(prefix + "DataType", "DNZTYPE_OTHER");
        b.putString(prefix + "SelectCnt", "" + selects.length);
        for (int i = 0; i < selects.length; i++) {
            b.putString(prefix + "Select" + i, selects[i]);
            b.putString(prefix + "SelectYomi" + i, selects[i]);
        }
        return b;
    }

    /** The extras of marutasouseki_call: Path, GenbaFile and the LoadOfSmzSousekiMaster bundles. */
    static Intent intent(String photoPath) {
        Intent it = new Intent();
        it.putExtra("Path", photoPath);
        it.putExtra("GenbaFile", "/sdcard/検収/現場A.kns");
        String[][] lists = {
                {"Vehicle", "4t車", "4t車", "2.00", "1.50", "1.80"},
                {"Wood", "スギ", "スギ", "4.00", "0.600"},
                {"Keikyuu", "径級", "14", "8", "10", "12"},
                {"Kobetsu1", "等級", "A", "B"},
                {"Kobetsu2", "産地", "県内"},
                {"Zaichou", "材長", "2.0", "3.0", "4.0"}};
        for (String[] l : lists) {
            it.putExtra(l[0] + "Cnt", "1");
            String[] sel = new String[l.length - 2];
            System.arraycopy(l, 2, sel, 0, sel.length);
            it.putExtra(l[0] + "0", row(l[0], l[1], sel));
        }
        // a second species: name, length (m), void rate
        it.putExtra("WoodCnt", "2");
        it.putExtra("Wood1", row("Wood", "ヒノキ", "ヒノキ", "3.00", "0.650"));
        it.putExtra("Kobetsu1Title", "等級");
        it.putExtra("Kobetsu2Title", "産地");
        return it;
    }

    static ActivityController<ActFreedPictActivity> start(Intent it) {
        it.setClassName("zallavan.kensyuu", ActFreedPictActivity.class.getName());
        // a device always has one; Robolectric starts without
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "1234abcd");
        ActivityController<ActFreedPictActivity> c =
                Robolectric.buildActivity(ActFreedPictActivity.class, it).setup();
        idle();
        return c;
    }

    /** A tap on a button of the screen now shown (the click gate wants 300 ms between taps). */
    static void click(ActFreedPictActivity a, int id) throws InterruptedException {
        Thread.sleep(320);
        android.view.View v = a.m_axBroad.GetCurrentView().findViewById(id);
        v.performClick();
        idle();
    }

    /** A finger put down and lifted at (x, y) on the photo view. */
    static void tap(ActFreedPictActivity a, float x, float y) {
        long t = android.os.SystemClock.uptimeMillis();
        a.GetBaseViewRaster().dispatchTouchEvent(
                android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        a.GetBaseViewRaster().dispatchTouchEvent(
                android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /**
     * Settings closed once (the first vehicle of the list, 2.00 m wide, becomes the scale), manual
     * outline chosen in the menu, then a base line 1224 px (2.00 m) long and one apex 612 px
     * above its middle: a triangle of 1.000 m2 of スギ (4.00 m, void rate 0.600).
     */
    static ActFreedPictActivity triangle(String photoName) throws Exception {
        ActFreedPictActivity a = start(intent(photo(photoName, 800, 600))).get();
        click(a, R.id.dr_Config);
        a.onBackPressed();
        idle();
        click(a, R.id.dr_menu);
        click(a, R.id.btn_ChangeManual);
        // the photo shows at 0.196: 1632 x 1224 in 320 x 240
        click(a, R.id.dr_base_line);
        tap(a, 40, 200);
        tap(a, 280, 200);
        tap(a, 160, 80);
        click(a, R.id.dr_base_line);
        return a;
    }

    static void idle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        }
    }
}
