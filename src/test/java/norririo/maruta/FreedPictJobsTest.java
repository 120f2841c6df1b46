/*
 * Walks the log recognition jobs of ActFreedPictActivity, each started with the extras the program
 * sends: a photo path, folder names and the DNZ master rows. Helpers write a photo of three log
 * ends, add circles straight into the application's circle list, set a reference diameter and
 * drive dialogs, taps and drags, idling the main looper after each step. The photo is drawn on a
 * 1632-pixel-wide raster (2.55 × 640), so seeded circles use the photo's coordinates times 2.55.
 * Recognition itself finds no logs here, so the later jobs seed their circles after it and check
 * areas, volumes, undo, rectangle attributes and the result intent.
 */
package norririo.maruta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;

import android.widget.EditText;

import java.io.File;
import java.util.ArrayList;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import norririo.maruta.base.primitiv.JDCircleKeikyuu;
import norririo.maruta.broadsupport.AxChangeBroad;
import norririo.maruta.data.CCoordinateManualControl;
import norririo.maruta.modelessdlg.ModelessOfVecEdit;

/** The log recognition jobs, each from ActFreedPictActivity's start with the program's extras. */
@RunWith(RobolectricTestRunner.class)

public class FreedPictJobsTest {

    /** A photo of three bright log ends on dark ground, as the program's camera folder holds. */
    static String writePhoto() throws Exception {
        // The photo goes into the BearuqPhots folder under external storage.
        File dir = new File(Environment.getExternalStorageDirectory(), "BearuqPhots");
        dir.mkdirs();
        Bitmap bmp = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.DKGRAY);
        Paint p = new Paint();
        p.setColor(Color.rgb(230, 200, 150));
        // Three bright discs of radius 60 at x = 160, 320 and 480 on the middle row y = 240.
        c.drawCircle(160, 240, 60, p);
        c.drawCircle(320, 240, 60, p);
        c.drawCircle(480, 240, 60, p);
        File f = new File(dir, "A20240101_1_test_1.jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f.getPath();
    }

    /** The extras ViewImageGridSousekiSelecterView sends. */
    static ActivityController<ActFreedPictActivity> start(String path) {
        Intent intent = new Intent();
        intent.putExtra("Path", path);
        intent.putExtra("GenbaPath", "MyMaruta認識/");
        intent.putExtra("GenbaFile", "genba1");
        intent.putExtra("Err_Log", "err_log/");
        intent.putExtra("KyotoOption", "yes");
        intent.putExtra("DictionaryDirPath", "");
        intent.putExtra("DictionaryNamesPath", "");
        intent.putExtra("DictionaryCfgPath", "");
        // Each row is a title followed by its selections. Wood gives two species, and the second
        // number of each (4.0 for スギ, 3.0 for ヒノキ) is the length the volumes below work with.
        dnz(intent, "Wood", new String[][]{{"スギ", "1", "4.0", "0.6"}, {"ヒノキ", "2", "3.0", "0.7"}});
        // Twelve diameter classes from 10 to 32 in steps of 2.
        dnz(intent, "Keikyuu", new String[][]{{"径級", "10", "12", "14", "16", "18", "20", "22", "24", "26", "28", "30", "32"}});
        dnz(intent, "Zaichou", new String[][]{{"材長", "3.0", "4.0"}});
        dnz(intent, "Vehicle", new String[][]{{"4t車", "0001", "2.2", "4.0", "1.0"}});
        dnz(intent, "Kobetsu1", new String[][]{});
        dnz(intent, "Kobetsu2", new String[][]{});
        // setup() runs the whole create-to-resume lifecycle, and the idle that follows runs what
        // the activity posted while starting.
        ActivityController<ActFreedPictActivity> ctl = Robolectric.buildActivity(ActFreedPictActivity.class, intent).setup();
        idle();
        return ctl;
    }

    @Test
    public void J21_screenOpensOnThePhoto() throws Exception {
        ActFreedPictActivity act = start(writePhoto()).get();
        assertNotNull(act.getMainDrawWindow());
        assertNotNull(act.GetBaseViewRaster());
        assertNotNull(act.GetDrawingView());
        // The 640-pixel photo is held 2.55 times wider on the raster (640 × 2.55 = 1632).
        assertEquals(1632, act.GetBaseViewRaster().m_bitmap[0].getWidth());
    }

    /** The DNZ master rows the program hands on ("<Type>Cnt", "<Type><row>" bundles). */
    static void dnz(Intent intent, String type, String[][] rows) {
        // Counts are passed as strings; an empty table gives "0" and no row bundles.
        intent.putExtra(type + "Cnt", String.valueOf(rows.length));
        for (int r = 0; r < rows.length; r++) {
            android.os.Bundle row = new android.os.Bundle();
            row.putString(type + "Title", rows[r][0]);
            row.putString(type + "TitleYomi", "");
            row.putString(type + "Option", "");
            row.putString(type + "InputMode", "0");
            // SelectCnt excludes the title, so a row of n entries has n - 1 selections, numbered
            // from 0.
            row.putString(type + "SelectCnt", String.valueOf(rows[r].length - 1));
            for (int i = 1; i < rows[r].length; i++) {
                row.putString(type + "Select" + (i - 1), rows[r][i]);
                row.putString(type + "SelectYomi" + (i - 1), rows[r][i]);
            }
            intent.putExtra(type + r, row);
        }
    }

    /** Recognition runs on a worker thread: wait for the message it ends with. */
    static String waitMessage(String expected) throws Exception {
        // Polls for up to 300 × 100 ms = 30 s. It returns the last text seen, even if that is not
        // the expected one, so the caller's assertEquals shows what appeared.
        String msg = "";
        for (int i = 0; i < 300 && !msg.equals(expected); i++) {
            Thread.sleep(100);
            idle();
            android.app.AlertDialog dlg = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
            // No dialog yet counts as empty text.
            msg = dlg == null ? "" : text(org.robolectric.Shadows.shadowOf(dlg).getView());
        }
        return msg;
    }

    /** The message JAlertDialog2 puts in its scroll view. */
    static String text(android.view.View v) {
        // Buttons are TextViews too, so their labels are included; child texts are joined depth
        // first with no separator.
        if (v instanceof android.widget.TextView) return ((android.widget.TextView) v).getText().toString();
        String t = "";
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) t += text(((android.view.ViewGroup) v).getChildAt(i));
        }
        return t;
    }

    /** The recognition button, then the config dialog's Finish in the standard mode. */
    static void recognize(ActFreedPictActivity act) throws InterruptedException {
        act.getMainDrawWindow().findViewById(R.id.maruta_tanboku_ninsiki).performClick();
        idle();
        // The recognition button swaps m_axBroad to the auto-recognition config dialog.
        assertEquals(AxChangeBroad.BR_AUTONINSHIKICONFIGDLG, act.m_axBroad.GetUsedViewset());
        android.widget.CheckBox fine = act.m_axBroad.GetCurrentView().findViewById(R.id.btn_Kouseisai);
        // Unticks fine mode so every run starts in the standard mode.
        if (fine.isChecked()) {
            click(fine);    // the fine modes are kept in the settings from an earlier run
        }
        click(act.m_axBroad.GetCurrentView().findViewById(R.id.btn_Finish));
    }

    /** Reference diameter: the button, a tap on the first log, the diameter typed in. */
    static void setReferenceDiameter(ActFreedPictActivity act, String diameter) {
        brMainWindow wnd = act.getMainDrawWindow();
        wnd.findViewById(R.id.dr_baseLineTwoPnt).performClick();
        AppPh20Application app = (AppPh20Application) act.getApplication();
        // The button puts the manual coordinate control into reference-diameter mode before a
        // circle is chosen.
        assertEquals(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KIJUN_KEIKYUU, app.GetCoordManualContoroll().GetDrawOpeMode());
        // Selects circle index 0, which opens the diameter entry dialog.
        wnd.SetKijunKeikyuuBySelectCircle(0);   // what a tap on the first log does
        android.app.Dialog dlg = ShadowDialog.getLatestDialog();
        ((EditText) dlg.findViewById(R.id.EditKeikyuu)).setText(diameter);
        ok(dlg);
    }

    static void ok(android.app.Dialog dlg) {
        ((android.app.AlertDialog) dlg).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static void idle() {
        // Two seconds of fake main-looper time, enough for the delayed posts of the dialogs and
        // panels.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
    }

    static void tap(android.view.View v, float x, float y) {
        // A down and an up at the same point, 50 ms apart.
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Dialog buttons take a click only 300 ms after the last one (AppData.m_cClickWait). */
    static void click(android.view.View v) throws InterruptedException {
        // Sleeps 350 ms, more than the 300 ms click guard, so the click is not swallowed.
        Thread.sleep(350);
        v.performClick();
        idle();
    }

    /** The context menu the platform would show on the long click the code performs on v. */
    static com.android.internal.view.menu.ContextMenuBuilder contextMenuOf(android.view.View v) {
        // Replaces v's long-click listener with one that fills this menu, so a long click
        // performed by the code records the entries without showing them.
        com.android.internal.view.menu.ContextMenuBuilder menu = new com.android.internal.view.menu.ContextMenuBuilder(v.getContext());
        v.setOnLongClickListener(x -> { x.createContextMenu(menu); return true; });
        return menu;
    }

    static void drag(android.view.View v, float x1, float y1, float x2, float y2) {
        long t = android.os.SystemClock.uptimeMillis();
        // Down at the start point, one move to the end point, then up there.
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x1, y1, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, x2, y2, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, x2, y2, 0));
        idle();
    }

    static String log() throws Exception {
        File f = new File(norririo.maruta.base.AppData.CATCH_INFO_FILE);
        // Reads the info file as UTF-8, or returns empty if it does not exist.
        return f.exists() ? new String(java.nio.file.Files.readAllBytes(f.toPath()), "UTF-8") : "";
    }

    /** Circles of the photo's three log ends, as recognition leaves them. */
    static ArrayList<JDCircleKeikyuu> seedCircles(ActFreedPictActivity act) {
        // Adds to the application's own list and returns that same list, so later assertions see
        // every change the screen makes.
        ArrayList<JDCircleKeikyuu> list = ((AppPh20Application) act.getApplication()).GetCircleList();
        // The photo's discs times 2.55: centre 160 becomes 408 and radius 60 becomes 153. The
        // third log has half that radius.
        list.add(new JDCircleKeikyuu(408, 612, 153, 0));
        list.add(new JDCircleKeikyuu(816, 612, 153, 0));
        list.add(new JDCircleKeikyuu(1224, 612, 76.5, 0));
        return list;
    }

    @Test
    public void J22_referenceDiameterThenManualAdd() throws Exception {
        ActFreedPictActivity act = start(writePhoto()).get();
        ArrayList<JDCircleKeikyuu> circles = seedCircles(act);
        AppPh20Application app = (AppPh20Application) act.getApplication();
        // Circle 0 becomes 30 cm. Circle 2, at half the radius, works out to 15 cm and is recorded
        // as class 14.
        setReferenceDiameter(act, "30");
        assertEquals(30, circles.get(0).Keikyuu, 0);
        assertEquals(14, circles.get(2).Keikyuu, 0);

        brMainWindow wnd = act.getMainDrawWindow();
        wnd.findViewById(R.id.dr_EditPnt).performClick();
        idle();
        // The vertex edit panel's Add button switches to add mode.
        click(wnd.GetApexInfo().GetVecEditInfo().findViewById(R.id.btn_Add));
        assertEquals(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AUTO_EDIT_ADD, app.GetCoordManualContoroll().GetDrawOpeMode());
        // A tap on the raster in add mode adds a fourth circle.
        tap(act.GetBaseViewRaster(), 30, 30);
        assertEquals(4, circles.size());

        // undo from the status menu puts the three logs back
        android.view.View status = wnd.findViewById(R.id.btn_Status);
        // Tapping the status button performs the long click, which fills the captured menu.
        com.android.internal.view.menu.ContextMenuBuilder menu = contextMenuOf(status);
        status.performClick();
        assertEquals("ひとつ戻る[追加]", menu.getItem(0).getTitle().toString());
        act.onContextItemSelected(menu.getItem(0));
        idle();
        // Confirms the undo dialog.
        ok(ShadowDialog.getLatestDialog());
        assertEquals(3, app.GetCircleList().size());

        // 大 on a chosen log, 1mm unticked: one class up (30 to 32 cm) through the seek bar
        ModelessOfVecEdit edit = wnd.GetApexInfo().GetVecEditInfo();
        android.widget.CheckBox mm = edit.findViewById(R.id.chk_1mm);
        if (mm.isChecked()) click(mm);
        click(edit.findViewById(R.id.btn_Choice));
        // Converts raster coordinates back to view coordinates, so the tap lands on circle 0's
        // centre.
        torvodor.maruta.base.primitiv.JFPoint p = act.GetBaseViewRaster().CalcScaleZahyouBack(new torvodor.maruta.base.primitiv.JFPoint(408, 612));
        tap(act.GetBaseViewRaster(), p.x, p.y);
        tap(edit.findViewById(R.id.btn_Big), 5, 5);
        // Circle 0's radius goes from 153 to 164.
        assertEquals(164, app.GetCircleList().get(0).radius, 0);
    }

    @Test
    public void J23_autoRecognitionRunsToTheNativeStandIn() throws Exception {
        ActFreedPictActivity act = start(writePhoto()).get();
        recognize(act);
        // Finish returns m_axBroad to the main drawing view.
        assertEquals(AxChangeBroad.DEFDIALOG_BR_FREEDPIC_MAIN, act.m_axBroad.GetUsedViewset());
        assertEquals("丸太の確認ができませんでした", waitMessage("丸太の確認ができませんでした"));
        assertEquals(0, ((AppPh20Application) act.getApplication()).GetCircleList().size());
    }

    @Test
    public void J23_fastRecognitionFromTheMenuRunsThroughCDeepLbase() throws Exception {
        ActFreedPictActivity act = start(writePhoto()).get();
        act.getMainDrawWindow().findViewById(R.id.maruta_tanboku_ninsiki).performClick();
        idle();
        android.view.View dlg = act.m_axBroad.GetCurrentView();
        // Ticks fine mode, which is what puts 高速認識 into the Finish button's menu.
        click(dlg.findViewById(R.id.btn_Kouseisai));
        android.view.View finish = dlg.findViewById(R.id.btn_Finish);
        com.android.internal.view.menu.ContextMenuBuilder menu = contextMenuOf(finish);
        click(finish);
        assertEquals("高速認識", menu.getItem(0).getTitle().toString());
        act.onContextItemSelected(menu.getItem(0));
        idle();
        assertEquals("丸太の確認ができませんでした", waitMessage("丸太の確認ができませんでした"));
    }

    @Test
    public void J24_outlineAreaAndVolume() throws Exception {
        ActFreedPictActivity act = start(writePhoto()).get();
        recognize(act);
        // Recognition clears the circles, so the circles are seeded only after its message
        // appears.
        waitMessage("丸太の確認ができませんでした");
        seedCircles(act);
        setReferenceDiameter(act, "30");
        makeOutline(act);
        // 計算結果 opens an alert dialog whose text lists area and volume per species.
        act.getMainDrawWindow().findViewById(R.id.dr_CalcResult).performClick();
        String result = text(org.robolectric.Shadows.shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getView());
        // area of the hull round the three logs at 1020 px/m, times length 4.00 and void rate 1.0
        assertTrue(result, result.startsWith("スギ\n面積:0.219 ㎡\n材積:0.876 ㎥"));
        // registered now, the outline's area and volume go back to kensyuu
        android.os.Bundle sugi = act.MakeResultIntent().getBundleExtra("Retsu1").getBundle("Jushu1");
        assertEquals("0.219", sugi.getString("Menseki"));
        assertEquals("0.876", sugi.getString("Zaiseki"));
        // With an outline made, the result is of the outline type rather than the per-log type.
        assertEquals("MakeType_AutoGaishuu", act.MakeResultIntent().getStringExtra("MakeType"));
    }

    /** 取消 on the drawing bar, OK to 外周を作成いたしますか？, then waits for the outline. */
    private void makeOutline(ActFreedPictActivity act) throws Exception {
        act.getMainDrawWindow().findViewById(R.id.dr_draw_torikesi).performClick();
        ok(ShadowDialog.getLatestDialog());     // 外周を作成いたしますか？
        // Polls for up to 10 s on the static outline status until volume can be computed.
        for (int i = 0; i < 100 && !AppPh20Application.m_GaisyuuProcessSatus.isZaisekiEnable(); i++) {
            Thread.sleep(100);
            idle();
        }
    }

    /** The automatic outline of a pile of three rows of three logs runs round all eight outer logs. */
    @Test
    public void J24_outlineOfAPileIsOneRing() throws Exception {
        ActFreedPictActivity act = start(writePhoto()).get();
        recognize(act);
        waitMessage("丸太の確認ができませんでした");
        ArrayList<JDCircleKeikyuu> list = ((AppPh20Application) act.getApplication()).GetCircleList();
        // A 3 × 3 grid: i % 3 gives the column and i / 3 the row, with centres 220 pixels apart
        // and radius 100.
        for (int i = 0; i < 9; i++) list.add(new JDCircleKeikyuu(300 + 220 * (i % 3), 300 + 220 * (i / 3), 100, 0));
        setReferenceDiameter(act, "30");
        makeOutline(act);
        // The whole pile's outline is a single ring of points.
        assertEquals(1, AppPh20Application.m_GaisyuuProcessSatus.GetPntGaishuu(0).size());
    }

    @Test
    public void J27_registerReturnsTheResultKensyuuImports() throws Exception {
        String photo = writePhoto();
        ActFreedPictActivity act = start(photo).get();
        recognize(act);
        waitMessage("丸太の確認ができませんでした");
        seedCircles(act);
        setReferenceDiameter(act, "30");
        // 設定 opened and closed before 登録 keeps the first row in use
        act.getMainDrawWindow().findViewById(R.id.dr_Config).performClick();
        idle();
        // Only the Back key closes the config view and brings the main view back.
        assertEquals(AxChangeBroad.BR_CONFIGDLG, act.m_axBroad.GetUsedViewset());
        act.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        idle();
        assertEquals(AxChangeBroad.DEFDIALOG_BR_FREEDPIC_MAIN, act.m_axBroad.GetUsedViewset());
        act.getMainDrawWindow().findViewById(R.id.dr_Resist).performClick();
        idle();
        // 登録 finishes the activity and sets the result.
        assertTrue(act.isFinishing());
        org.robolectric.shadows.ShadowActivity sa = org.robolectric.Shadows.shadowOf(act);
        assertEquals(android.app.Activity.RESULT_OK, sa.getResultCode());
        Intent data = sa.getResultIntent();
        assertEquals("MakeType_AutoTanboku", data.getStringExtra("MakeType"));
        assertEquals("3", data.getStringExtra("RetsuCnt"));
        // JushuCnt matches the two Wood rows.
        assertEquals("2", data.getStringExtra("JushuCnt"));
        android.os.Bundle retsu1 = data.getBundleExtra("Retsu1");
        assertEquals("true", retsu1.getString("UseFlg"));
        assertEquals(photo, retsu1.getString("PictureName"));
        android.os.Bundle sugi = retsu1.getBundle("Jushu1");
        assertEquals("スギ", sugi.getString("Jushu"));
        assertEquals("4.0", sugi.getString("Zaichou"));
        assertEquals("3", sugi.getString("AutoTanbokuCnt"));
        // classes 30, 30 and 14 at 4 m: 0.36 + 0.36 + 0.0784
        assertEquals("0.798", sugi.getString("Zaiseki"));
        assertEquals("2", sugi.getString("KeikyuuZaisekiCnt"));
        // Classes are listed in ascending order, so 14 comes before 30.
        assertEquals("14", sugi.getString("Keikyuu0"));
        assertEquals("1", sugi.getString("KeikyuuHonsuu0"));
        assertEquals("30", sugi.getString("Keikyuu1"));
        assertEquals("2", sugi.getString("KeikyuuHonsuu1"));
        // Two logs of class 30: 2 × 0.36.
        assertEquals("0.720", sugi.getString("KeikyuuZaiseki1"));
        assertEquals("false", data.getBundleExtra("Retsu2").getString("UseFlg"));

        // kensyuu's import of the result (ViewImageGridSousekiSelecterView's callback)
        ArrayList<zallavan.kensyuu.JDSousekiData> rows = new zallavan.kensyuu.JDSousekiMaster().ImportMarutaSouseki(data, true);
        assertEquals(2, rows.size());      // スギ, then the photo alone for the unused second species
        assertEquals("スギ", rows.get(0).GetJushuName());
        assertEquals(photo, rows.get(0).GetJpegFilePath());
        assertEquals(3, rows.get(0).GetHonsuu());
        assertEquals(2, rows.get(0).GetKeikyuuData().size());
        // The imported volume is 0.798, not the unrounded 0.7984.
        assertEquals(0.798, rows.get(0).GetZaisekiZidouNishiki(), 1e-9);
    }

    @Test
    public void J25_rectangleAttributeSetsTheSpeciesThenDeletesTheLogsInside() throws Exception {
        ActFreedPictActivity act = start(writePhoto()).get();
        ArrayList<JDCircleKeikyuu> circles = seedCircles(act);
        setReferenceDiameter(act, "24");
        // 設定: ヒノキ as the second species (the spinner's first entry is the blank one)
        act.getMainDrawWindow().findViewById(R.id.dr_Config).performClick();
        idle();
        ((android.widget.Spinner) act.m_axBroad.GetCurrentView().findViewById(R.id.sp_Jushu2Retsume)).setSelection(2);
        idle();
        act.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        idle();
        vwBordbaseRaster raster = act.GetBaseViewRaster();
        // 産地 over every log, ヒノキ chosen: 計算結果 lists the ヒノキ block
        act.getMainDrawWindow().findViewById(R.id.btn_KukeiZokusei).performClick();
        idle();
        click(act.m_axBroad2.GetCurrentView().findViewById(R.id.btn_Kukei_Sanchi));
        // Drags a rectangle over the whole raster, so it covers all three logs.
        drag(raster, 1, 1, raster.getWidth() - 1, raster.getHeight() - 1);
        click(act.m_axBroad2.GetCurrentView().findViewById(R.id.btn_OK));
        ((android.widget.Spinner) act.m_axBroad2.GetCurrentView().findViewById(R.id.spn_Shukka)).setSelection(1);
        // The second OK applies the species chosen at index 1 of spn_Shukka.
        click(act.m_axBroad2.GetCurrentView().findViewById(R.id.btn_OK));
        act.getMainDrawWindow().findViewById(R.id.dr_CalcResult).performClick();
        String result = text(org.robolectric.Shadows.shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getView());
        // ヒノキ's length is 3.0, so 0.12² × 3.0 = 0.0432 and 2 × 0.24² × 3.0 = 0.3456, which total
        // 0.3888. Circle 2 at half the radius falls into class 12.
        assertEquals("\n\nヒノキ\n径級:12  本数:001本  材積:0.043 ㎥\n径級:24  本数:002本  材積:0.346 ㎥\n合計本数:3 本\n合計材積:0.389 ㎥", result);
        // 設定 shows the same volume for the second species
        act.getMainDrawWindow().findViewById(R.id.dr_Config).performClick();
        idle();
        // The config view's second-species volume matches 計算結果.
        assertEquals("0.389", ((android.widget.TextView) act.m_axBroad.GetCurrentView().findViewById(R.id.txt_Zaiseki2)).getText().toString());
        act.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        idle();

        act.getMainDrawWindow().findViewById(R.id.btn_KukeiZokusei).performClick();
        idle();
        assertTrue(act.m_axBroad2.GetCurrentView() instanceof CKukeiOptionDlg);
        click(act.m_axBroad2.GetCurrentView().findViewById(R.id.btn_DeleteMaruta));
        drag(raster, 1, 1, raster.getWidth() - 1, raster.getHeight() - 1);
        // Dragging in delete mode brings up a confirmation dialog before anything is removed.
        assertTrue(act.m_axBroad2.GetCurrentView() instanceof CKukeiKakuninDlg);
        click(act.m_axBroad2.GetCurrentView().findViewById(R.id.btn_OK));
        // The application's list is emptied in place, so the list seeded earlier shows it.
        assertEquals(0, circles.size());
        // The deletion is recorded for undo under its own type.
        assertEquals("矩形削除", act.m_pUndoManager.GetUndoType());
    }

    @Test
    public void J26_sidePanelMenuAndConfig() throws Exception {
        ActFreedPictActivity act = start(writePhoto()).get();
        act.getMainDrawWindow().findViewById(R.id.dr_menu).performClick();
        idle();
        // The menu button adds one item to the trace flicker group; choosing it removes the item
        // and opens the menu dialog.
        assertEquals(1, act.m_TraceFlickerGroup.getChildCount());
        act.m_TraceFlickerGroup.findViewById(R.id.traceflic_rassel_3).performClick();
        idle();
        assertEquals(0, act.m_TraceFlickerGroup.getChildCount());
        assertEquals(AxChangeBroad.BR_MENUDLG, act.m_axBroad.GetUsedViewset());
        click(act.m_axBroad.GetCurrentView().findViewById(R.id.btn_OpenCV));
        assertEquals(AxChangeBroad.BR_OPENCVDLG, act.m_axBroad.GetUsedViewset());
        // The OpenCV view shows license text.
        assertTrue(text(act.m_axBroad.GetCurrentView()).contains("Apache License"));
        act.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        idle();
        assertEquals(AxChangeBroad.DEFDIALOG_BR_FREEDPIC_MAIN, act.m_axBroad.GetUsedViewset());
        act.getMainDrawWindow().findViewById(R.id.dr_Config).performClick();
        idle();
        assertEquals(AxChangeBroad.BR_CONFIGDLG, act.m_axBroad.GetUsedViewset());
    }

    @Test
    public void J28_cameraScreenOpensItsLayersAndReturnsItsResult() {
        // Gives the camera screen a device ID before it is created.
        android.provider.Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "1a2b3c4d5e6f");
        norririo.maruta.gaishuu.woodar.Cam.BeAruQCamActivity cam =
                Robolectric.buildActivity(norririo.maruta.gaishuu.woodar.Cam.BeAruQCamActivity.class).setup().get();
        idle();
        assertNotNull(cam.m_CameraContenaView);
        assertEquals(android.view.View.VISIBLE, cam.m_Aruq2DContenaView.getVisibility());
        // Checks that the shutter button has a click listener.
        assertTrue(cam.m_Aruq2DContenaView.findViewById(R.id.cameraimageButton).hasOnClickListeners());    // the shutter is wired
        // a long press asks for a screen capture; refused, the overlay comes back
        cam.m_CameraContenaView.m_cameraView.performLongClick();
        // Hands back the capture request's code with RESULT_CANCELED, as if the user refused the
        // capture.
        cam.onActivityResult(org.robolectric.Shadows.shadowOf(cam).getNextStartedActivityForResult().requestCode, android.app.Activity.RESULT_CANCELED, null);
        assertEquals(android.view.View.VISIBLE, cam.m_Aruq2DContenaView.getVisibility());
        cam.finish();
        Intent data = org.robolectric.Shadows.shadowOf(cam).getResultIntent();
        // Finishing returns the screen's version string in the result extras.
        assertEquals("100-AA01", data.getStringExtra("version"));
    }

    /** A modeless panel with no content, or with a plain view, is shown after its first layout. */
    @Test
    public void modelessPanelWithoutTheLayoutHookIsShown() {
        android.app.Activity act = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // Runs once with no child view and once with a plain LinearLayout.
        for (android.view.ViewGroup child : new android.view.ViewGroup[]{null, new android.widget.LinearLayout(act)}) {
            android.widget.RelativeLayout wrap = new android.widget.RelativeLayout(act);
            norririo.maruta.modelessdlg.JModelessBase panel = new norririo.maruta.modelessdlg.JModelessBase(act, wrap, child);
            // Measure with unspecified sizes, then a layout at 800 × 600, gives the panel its
            // first layout; the idle runs what that layout posted.
            wrap.measure(0, 0);
            wrap.layout(0, 0, 800, 600);
            idle();
            assertEquals(android.view.View.VISIBLE, panel.getVisibility());
        }
    }
}
