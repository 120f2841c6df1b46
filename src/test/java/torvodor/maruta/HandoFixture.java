package torvodor.maruta;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import be.solvifen.kensyuucommonlib.dnz.dfSmzInterData;
import zallavan.kensyuu.AppKensyuuApplication;
import zallavan.kensyuu.LoadOfSmzSousekiMaster;
import zallavan.kensyuu.LoadOfSmzSousekiMaster.ArrayAccessType;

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

    private static dfSmzInterData list(String title, String... selects) {
        dfSmzInterData d = new dfSmzInterData();
        d.m_Title = title;
        d.m_TitleYomi = title;
        d.m_zokuSelecters.addAll(Arrays.asList(selects));
        d.m_zokuSelectersYomi.addAll(Arrays.asList(selects));
        return d;
    }

    /**
     * The extras of ViewImageGridHandoSouseki.marutasouseki_call: Path, GenbaFile and the choice
     * lists as LoadOfSmzSousekiMaster.SetSmzIntentData bundles them. A vehicle or a species is
     * id, width or length (m), depth or void rate, height.
     */
    static Intent intent(String photoPath) {
        LoadOfSmzSousekiMaster m = new LoadOfSmzSousekiMaster();
        m.SetDNZData(ArrayAccessType.ARRAYACCESS_VEHICLE, -1, list("4t車", "1", "2.00", "1.50", "1.80"));
        m.SetDNZData(ArrayAccessType.ARRAYACCESS_WOOD, -1, list("スギ", "1", "4.00", "0.600"));
        m.SetDNZData(ArrayAccessType.ARRAYACCESS_WOOD, -1, list("ヒノキ", "2", "3.00", "0.650"));
        m.SetDNZData(ArrayAccessType.ARRAYACCESS_KEIKYUU, -1, list("径級", "14", "8", "10", "12"));
        m.SetDNZData(ArrayAccessType.ARRAYACCESS_KOBETSU1, -1, list("等級", "A", "B"));
        m.SetDNZData(ArrayAccessType.ARRAYACCESS_KOBETSU2, -1, list("産地", "県内"));
        m.SetDNZData(ArrayAccessType.ARRAYACCESS_ZAICHOU, -1, list("材長", "2.0", "3.0", "4.0"));
        AppKensyuuApplication.m_ConfigData.SetPropVal("個別属性１ＴＬ", "等級");
        AppKensyuuApplication.m_ConfigData.SetPropVal("個別属性２ＴＬ", "産地");
        Intent it = new Intent();
        it.putExtra("Path", photoPath);
        it.putExtra("GenbaFile", "/sdcard/検収/現場A.kns");
        it.putExtras(m.SetSmzIntentData());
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
