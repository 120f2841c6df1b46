/*
 * Checks the rules the log measurements rest on: volume from small-end diameter and length, the
 * pixel-to-metre scale a reference line sets, the diameter classes that scale yields, and saving
 * and reloading circles by photo. It also checks attribute handling on clone and shared helpers
 * called through each package named here: toasts, descending key sorts, reply reading, menu-button
 * spinners and Exif GPS writing. The log tests start the activity through FreedPictJobsTest and
 * then work on the application object it sets up. referenceLine must run before any step that
 * needs the scale. pick drives a dropdown, and gpsTags reads raw Exif bytes.
 */
package norririo.maruta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import norririo.maruta.base.primitiv.JDCircleKeikyuu;
import torvodor.maruta.base.primitiv.JFPoint;
import norririo.maruta.data.CCoordinateManage;
import norririo.maruta.data.CCoordinateManageArray;
import norririo.maruta.data.CVehicle;

/** The rules the log recognition jobs rest on, inside the screen the program starts. */
@RunWith(RobolectricTestRunner.class)

public class FreedPictRulesTest {

    @Test
    public void logVolumeBySmallEndDiameterAndLength() throws Exception {
        // The activity is started so its application object, with the coordinate array used below,
        // is set up before any calculation.
        ActFreedPictActivity act = FreedPictJobsTest.start(FreedPictJobsTest.writePhoto()).get();
        CCoordinateManageArray coord = ((AppPh20Application) act.getApplication()).GetCoordinateManageArray();
        // The 300 px a metre scale is set on row 0 before the volume calls run.
        referenceLine((AppPh20Application) act.getApplication());
        // under 6 m: d * d * L
        assertEquals(0.36, coord.CalcZaisekiByRadiusZaichou2021(30, 4.0), 1e-9);
        // 6 m and over: the diameter grows by (floor(L) - 4) / 2 cm: 31 cm at 6.5 m
        assertEquals(31 * 31 * 6.5 * 1e-4, coord.CalcZaisekiByRadiusZaichou2021(30, 6.5), 1e-9);
        // At 8 m, floor(8) - 4 = 4, halved to 2, so the diameter becomes 32 cm and the volume 0.32
        // × 0.32 × 8 = 0.8192 m³.
        assertEquals(32 * 32 * 8 * 1e-4, coord.CalcZaisekiByRadiusZaichou2021(30, 8.0), 1e-9);
        // classes are the whole diameters, each log rounded to 3 places, then each class
        ArrayList<JDCircleKeikyuu> logs = new ArrayList<>();
        // The last argument is the diameter in cm: 14 and 14.6 both fall in class 14, and 22 gets
        // a class of its own.
        logs.add(new JDCircleKeikyuu(0, 0, 10, 14));
        logs.add(new JDCircleKeikyuu(0, 0, 10, 14.6));
        logs.add(new JDCircleKeikyuu(0, 0, 10, 22));
        // At 4 m the per-log volumes are 0.0784 → 0.078, 0.085264 → 0.085 and 0.1936 → 0.194, each
        // rounded before it is added to its class.
        CCoordinateManageArray.MensekiZaisekiResult res = coord.CalcAutoTanbokuZaiseki2021(logs, 4.0);
        assertEquals(2, res.m_hashTanbokuZaiseki.get(14).GetCnt());
        // Class 14 sums the two logs' own volumes, so the 14.6 cm log counts at its measured
        // diameter, not at 14.
        assertEquals(0.078 + 0.085, res.m_hashTanbokuZaiseki.get(14).getValue(), 1e-9);
        assertEquals(0.194, res.m_hashTanbokuZaiseki.get(22).getValue(), 1e-9);
        // The total is the sum of the rounded per-log values: 0.078 + 0.085 + 0.194 = 0.357, so no
        // extra rounding error appears.
        assertEquals(0.357, res.m_dbTanbokuZaiseki, 1e-9);
    }

    /** A 660 px reference line over a 2.2 m wide vehicle: 300 px a metre. */
    static void referenceLine(AppPh20Application app) {
        app.GetCalcConfig().SetKijunType(0);
        // The vehicle's first value, 2.2 m, is the width the 660 px line is set against.
        app.GetCalcConfig().SetVehicleData(new CVehicle(2.2, 4.0, 1.0, 0, 1, "4t"));
        // Both points lie at y 900, so the line is 760 - 100 = 660 px long, and 660 / 2.2 = 300 px
        // a metre. Row 0 is the coordinate row both log tests read.
        app.GetCoordinateManageArray().GetCoordManage(0).SetKijunPnt(new JFPoint[]{new JFPoint(100, 900), new JFPoint(760, 900)});
    }

    @Test
    public void referenceLineScalesRadiiToClasses() throws Exception {
        ActFreedPictActivity act = FreedPictJobsTest.start(FreedPictJobsTest.writePhoto()).get();
        AppPh20Application app = (AppPh20Application) act.getApplication();
        CCoordinateManage cm = app.GetCoordinateManageArray().GetCoordManage(0);
        ArrayList<JDCircleKeikyuu> logs = new ArrayList<>();
        // Each circle is given as centre x, y and radius in pixels. Its diameter starts at 0 until
        // the scale fills it in.
        logs.add(new JDCircleKeikyuu(300, 300, 45, 0));
        logs.add(new JDCircleKeikyuu(500, 300, 40, 0));
        logs.add(new JDCircleKeikyuu(700, 300, 10, 0));
        assertFalse(cm.settingOfCircleKeikyuu_ZittyouKeikyuu_syousuu(logs));   // no reference diameter yet
        // A failed call leaves the diameter at 0, so nothing is written without a reference.
        assertEquals(0, logs.get(0).Keikyuu, 0);

        referenceLine(app);
        // For these arguments the rate is the plain 300 px a metre of the 660 px line over 2.2 m.
        assertEquals(300, cm.CalcKijunDistansRateByStantionHeight(1.0, -1), 0);
        assertTrue(cm.settingOfCircleKeikyuu_ZittyouKeikyuu_syousuu(logs));
        // 45 px / 300 = 0.15 m radius, so the diameter is 30 cm. 40 px gives 0.1333 m and 26.7 cm,
        // and 10 px gives 0.0333 m and 6.7 cm.
        assertEquals(0.15, logs.get(0).Keikyuu_radius_syousuu, 1e-9);
        assertEquals(30, logs.get(0).Keikyuu, 0);     // 30 cm: its own class
        assertEquals(26, logs.get(1).Keikyuu, 0);     // 26.7 cm: the class below
        assertEquals(10, logs.get(2).Keikyuu, 0);     // 6.7 cm: the smallest class
    }

    @Test
    public void registeredEditIsLoadedOnTheNextStart() throws Exception {
        String photo = FreedPictJobsTest.writePhoto();
        ActFreedPictActivity act = FreedPictJobsTest.start(photo).get();
        // Register needs circles and a reference diameter. With both in place the activity saves
        // and finishes.
        FreedPictJobsTest.seedCircles(act);
        FreedPictJobsTest.setReferenceDiameter(act, "30");
        act.getMainDrawWindow().findViewById(R.id.dr_Resist).performClick();
        // Lets the main looper run the work the click posted before isFinishing is checked.
        FreedPictJobsTest.idle();
        assertTrue(act.isFinishing());

        // Starting again on the same photo path reads what register stored for that photo.
        ActFreedPictActivity again = FreedPictJobsTest.start(photo).get();
        ArrayList<JDCircleKeikyuu> circles = ((AppPh20Application) again.getApplication()).GetCircleList();
        // The reloaded list keeps the count, order, positions and classes that the seeded circles
        // had when they were registered.
        assertEquals(3, circles.size());
        assertEquals(816, circles.get(1).x, 0);
        assertEquals(14, circles.get(2).Keikyuu, 0);
    }

    /** A copied log keeps its own attributes. */
    @Test
    public void copiedLogKeepsItsOwnAttributes() throws Exception {
        JDCircleKeikyuu log = new JDCircleKeikyuu(0, 0, 10, 14);
        JDCircleKeikyuu.SetKobetsuZokusei(log, 4, "荷主A");
        // The clone must hold its own attribute store: setting index 4 on the copy has to leave
        // the original's value in place.
        JDCircleKeikyuu copy = log.clone();
        JDCircleKeikyuu.SetKobetsuZokusei(copy, 4, "荷主B");
        assertEquals("荷主A", JDCircleKeikyuu.GetKobetsuZokusei(log, 4));
        assertEquals("荷主B", JDCircleKeikyuu.GetKobetsuZokusei(copy, 4));
    }

    /** The same message again within four seconds leaves the toast on screen, in every copy. */
    @Test
    public void repeatedToastStaysShown() {
        android.content.Context c = org.robolectric.RuntimeEnvironment.getApplication();
        // Each entry calls makeTextShow of one ToastMaster class with duration 0, the short toast
        // length.
        java.util.List<java.util.function.Consumer<String>> copies = java.util.Arrays.asList(
                s -> norririo.maruta.gaishuu.woodar.Cam.ctrl.base.ToastMaster.makeTextShow(c, s, 0),
                s -> norririo.maruta.gaishuu.woodar.Cam.base.ToastMaster.makeTextShow(c, s, 0),
                s -> torvodor.maruta.gaishuu.woodar.Cam.ctrl.base.ToastMaster.makeTextShow(c, s, 0),
                s -> torvodor.maruta.gaishuu.woodar.Cam.base.ToastMaster.makeTextShow(c, s, 0),
                s -> zallavan.kensyuu.base.ToastMaster.makeTextShow(c, s, 0));
        for (int i = 0; i < copies.size(); i++) {
            // The index makes each class's message distinct, so a repeat can only come from the
            // same class's second call.
            copies.get(i).accept("保存しました" + i);
            copies.get(i).accept("保存しました" + i);
            assertEquals("保存しました" + i, org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            // The second, identical call must not cancel the toast the first call showed.
            assertFalse(org.robolectric.Shadows.shadowOf(org.robolectric.shadows.ShadowToast.getLatestToast()).isCancelled());
        }
    }

    /** The key sorts run downwards when asked, in every copy. */
    @Test
    public void keySortsRunDownwardsWhenAsked() {
        ArrayList<norririo.maruta.gaishuu.woodar.Cam.ctrl.base.JSortKeyInteger> ci = new ArrayList<>();
        ArrayList<norririo.maruta.gaishuu.woodar.Cam.ctrl.base.JSortKeyString> cs = new ArrayList<>();
        ArrayList<norririo.maruta.gaishuu.woodar.Cam.base.JSortKeyInteger> bi = new ArrayList<>();
        ArrayList<norririo.maruta.gaishuu.woodar.Cam.base.JSortKeyString> bs = new ArrayList<>();
        ArrayList<zallavan.kensyuu.base.JSortKeyInteger> zi = new ArrayList<>();
        ArrayList<zallavan.kensyuu.base.JSortKeyString> zs = new ArrayList<>();
        // Keys go in as 1, 3, 2. Neither this order nor its reverse starts with 3, so 3 first
        // shows a real descending sort.
        for (int k : new int[]{1, 3, 2}) {
            ci.add(new norririo.maruta.gaishuu.woodar.Cam.ctrl.base.JSortKeyInteger());
            ci.get(ci.size() - 1).m_keyInt = k;
            cs.add(new norririo.maruta.gaishuu.woodar.Cam.ctrl.base.JSortKeyString());
            cs.get(cs.size() - 1).m_keyString = "k" + k;
            bi.add(new norririo.maruta.gaishuu.woodar.Cam.base.JSortKeyInteger());
            bi.get(bi.size() - 1).m_keyInt = k;
            bs.add(new norririo.maruta.gaishuu.woodar.Cam.base.JSortKeyString());
            bs.get(bs.size() - 1).m_keyString = "k" + k;
            zi.add(new zallavan.kensyuu.base.JSortKeyInteger());
            zi.get(zi.size() - 1).m_keyInt = k;
            zs.add(new zallavan.kensyuu.base.JSortKeyString());
            zs.get(zs.size() - 1).m_keyString = "k" + k;
        }
        // The false argument asks for descending order. Only the first element is checked.
        assertEquals(3, norririo.maruta.gaishuu.woodar.Cam.ctrl.base.jbase.SortKeySystemInteger(ci, false).get(0).m_keyInt);
        assertEquals("k3", norririo.maruta.gaishuu.woodar.Cam.ctrl.base.jbase.SortKeySystemString(cs, false).get(0).m_keyString);
        assertEquals(3, norririo.maruta.gaishuu.woodar.Cam.base.jbase.SortKeySystemInteger(bi, false).get(0).m_keyInt);
        assertEquals("k3", norririo.maruta.gaishuu.woodar.Cam.base.jbase.SortKeySystemString(bs, false).get(0).m_keyString);
        assertEquals(3, zallavan.kensyuu.base.jbase.SortKeySystemInteger(zi, false).get(0).m_keyInt);
        assertEquals("k3", zallavan.kensyuu.base.jbase.SortKeySystemString(zs, false).get(0).m_keyString);
        // The Long sorts take a plain list instead of key objects, with the same order flag.
        java.util.List<Long> ls = java.util.Arrays.asList(1L, 3L, 2L);
        assertEquals(3L, (long) norririo.maruta.gaishuu.woodcal.primitive.JOuterCircumference.SortKeySystemString(ls, false).get(0));
        assertEquals(3L, (long) torvodor.maruta.gaishuu.woodcal.primitive.JOuterCircumference.SortKeySystemString(ls, false).get(0));
    }

    /** The camera's reply reader, in the mode that reads on to CRLF, stops where the input ends. */
    @Test
    public void replyReaderStopsAtTheEndOfInput() throws Exception {
        String[] got = new String[3];
        // The readers run on their own thread so a reader that never returns cannot hang the test.
        // join waits at most 10 s, and a result that never arrives stays null and fails the
        // asserts.
        Thread t = new Thread(() -> {
            // "OK 1" has no CRLF, so in mode 3 each reader must stop at the end of input and still
            // return the text it read.
            got[0] = norririo.maruta.gaishuu.woodar.Cam.base.jbase.BufferReaderToString(new java.io.BufferedReader(new java.io.StringReader("OK 1")), 3);
            got[1] = norririo.maruta.gaishuu.woodar.Cam.ctrl.base.jbase.BufferReaderToString(new java.io.BufferedReader(new java.io.StringReader("OK 1")), 3);
            got[2] = zallavan.kensyuu.base.jbase.BufferReaderToString(new java.io.BufferedReader(new java.io.StringReader("OK 1")), 3);
        });
        // A daemon thread cannot keep the JVM alive if a reader is still blocked after the join
        // gives up.
        t.setDaemon(true);
        t.start();
        t.join(10000);
        assertEquals("OK 1", got[0]);
        assertEquals("OK 1", got[1]);
        assertEquals("OK 1", got[2]);
    }

    /** A pick in a menu button without a finish callback shows in its caption, in every copy. */
    @Test
    public void pickWithoutFinishCallbackShowsInTheCaption() {
        // A bare activity with one LinearLayout hosts every button's spinner. They all go into the
        // same parent, which is why pick takes its last child.
        android.app.Activity act = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        android.widget.LinearLayout parent = new android.widget.LinearLayout(act);
        act.setContentView(parent);
        // The caption must end up showing ヒノキ, the second of these two names.
        ArrayList<String> kinds = new ArrayList<>(java.util.Arrays.asList("スギ", "ヒノキ"));

        norririo.maruta.gaishuu.woodlibe.ctrl.ButtonSpinner nl = new norririo.maruta.gaishuu.woodlibe.ctrl.ButtonSpinner(act);
        nl.SetParentOfSpinner(parent);
        nl.SetComboData(kinds);
        // The button is clicked through onClickExtra with itself as the view, as a tap would do.
        nl.onClickExtra(nl);
        pick(nl, parent);
        assertEquals("ヒノキ", nl.getText().toString());

        norririo.maruta.gaishuu.woodar.Cam.ctrl.ButtonSpinner nc = new norririo.maruta.gaishuu.woodar.Cam.ctrl.ButtonSpinner(act);
        nc.SetParentOfSpinner(parent);
        nc.SetComboData(kinds);
        nc.onClickExtra(nc);
        pick(nc, parent);
        assertEquals("ヒノキ", nc.getText().toString());

        torvodor.maruta.gaishuu.woodlibe.ctrl.ButtonSpinner tl = new torvodor.maruta.gaishuu.woodlibe.ctrl.ButtonSpinner(act);
        tl.SetParentOfSpinner(parent);
        tl.SetComboData(kinds);
        tl.onClickExtra(tl);
        pick(tl, parent);
        assertEquals("ヒノキ", tl.getText().toString());

        torvodor.maruta.gaishuu.woodar.Cam.ctrl.ButtonSpinner tc = new torvodor.maruta.gaishuu.woodar.Cam.ctrl.ButtonSpinner(act);
        tc.SetParentOfSpinner(parent);
        tc.SetComboData(kinds);
        tc.onClickExtra(tc);
        pick(tc, parent);
        assertEquals("ヒノキ", tc.getText().toString());

        int os = zallavan.kensyuu.JTerminalEnviron.m_Os_Version;
        // SpinnerRap reads the static OS version. The old value is put back in finally, so later
        // tests see it unchanged even if an assert fails.
        zallavan.kensyuu.JTerminalEnviron.m_Os_Version = android.os.Build.VERSION.SDK_INT;   // as the start sets it
        try {
            zallavan.kensyuu.control.SpinnerRap zr = new zallavan.kensyuu.control.SpinnerRap(act);
            zr.SetParentOfSpinner(parent);
            zr.SetComboData(kinds);
            zr.onClickExtra(zr);
            pick(zr, parent);
            assertEquals("ヒノキ", zr.getText());
        } finally {
            zallavan.kensyuu.JTerminalEnviron.m_Os_Version = os;
        }
    }

    /**
     * The dropdown of the spinner last added to parent closes on its second entry: focus comes
     * back, then the spinner reports the pick.
     */
    static void pick(android.view.View button, android.view.ViewGroup parent) {
        // Focus comes back to the window first, as when a real dropdown closes. Then the selection
        // is set on the Spinner last added to parent.
        button.onWindowFocusChanged(true);
        ((android.widget.Spinner) parent.getChildAt(parent.getChildCount() - 1)).setSelection(2);
        // Runs the selection callback the Spinner posted, so the caption is updated before the
        // assert.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /** With both the shooting and the magnetic-north direction set, the camera's Exif writer puts
     *  each GPS tag in once, with the shooting direction, in both copies. */
    @Test
    public void gpsImageDirectionIsWrittenOnce() throws Exception {
        java.io.File dir = org.robolectric.RuntimeEnvironment.getApplication().getCacheDir();
        java.io.File src = new java.io.File(dir, "shot.jpg");
        // ImageIO writes a plain 64 x 48 RGB JPEG with no Exif, so every GPS tag in the outputs
        // comes from the writer under test.
        assertTrue(javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", src));
        java.io.File[] out = {new java.io.File(dir, "n.jpg"), new java.io.File(dir, "t.jpg")};
        norririo.maruta.gaishuu.woodar.Cam.Exif.CExifDataSetupper n = new norririo.maruta.gaishuu.woodar.Cam.Exif.CExifDataSetupper();
        // Both directions are set, 45.5 for shooting and 120.25 for magnetic north, so a writer
        // that emitted both could repeat the image direction tags.
        n.m_GpsIfd.m_AruqHoui = 45.5;
        n.m_GpsIfd.m_HouiZihoku = 120.25;
        // 1 is the return the test expects once the output file has been written.
        assertEquals(1, new norririo.maruta.gaishuu.woodar.Cam.Exif.CExifGradeDiSord().DataSetupper(n, src.getPath(), out[0].getPath()));
        torvodor.maruta.gaishuu.woodar.Cam.Exif.CExifDataSetupper t = new torvodor.maruta.gaishuu.woodar.Cam.Exif.CExifDataSetupper();
        t.m_GpsIfd.m_AruqHoui = 45.5;
        t.m_GpsIfd.m_HouiZihoku = 120.25;
        assertEquals(1, new torvodor.maruta.gaishuu.woodar.Cam.Exif.CExifGradeDiSord().DataSetupper(t, src.getPath(), out[1].getPath()));
        for (java.io.File f : out) {
            java.util.List<Integer> tags = gpsTags(java.nio.file.Files.readAllBytes(f.toPath()));
            // A set of the tag numbers as large as the list means no tag occurs twice. The message
            // names the file and its tags.
            assertEquals(f.getName() + " " + tags, new java.util.HashSet<>(tags).size(), tags.size());
            android.media.ExifInterface exif = new android.media.ExifInterface(f.getPath());
            // Ref "T" with 45.5 shows that the shooting direction, not the magnetic one, ended up
            // in the file.
            assertEquals("T", exif.getAttribute(android.media.ExifInterface.TAG_GPS_IMG_DIRECTION_REF));
            assertEquals(45.5, exif.getAttributeDouble(android.media.ExifInterface.TAG_GPS_IMG_DIRECTION, 0), 1e-9);
        }
    }

    /** The tag numbers of the GPS IFD, as they stand in the file's Exif block. */
    static java.util.List<Integer> gpsTags(byte[] jpg) {
        // ISO-8859-1 maps each byte to one char, so indexOf gives the byte offset. The TIFF header
        // starts right after the six-byte Exif mark, and every offset below counts from it.
        int tiff = new String(jpg, java.nio.charset.StandardCharsets.ISO_8859_1).indexOf("Exif\0\0") + 6;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(jpg);
        // "II" at the TIFF start means little-endian, otherwise big-endian. The buffer's order
        // must match before any offset is read.
        b.order(jpg[tiff] == 'I' ? java.nio.ByteOrder.LITTLE_ENDIAN : java.nio.ByteOrder.BIG_ENDIAN);
        // Bytes 4 to 7 of the TIFF header hold the offset of IFD0.
        int ifd = tiff + b.getInt(tiff + 4);
        int gps = -1;
        // An IFD is a 2-byte entry count followed by 12-byte entries, with the tag at +0 and the
        // value or offset at +8. 0x8825 is the GPS IFD pointer. If it is absent, gps stays -1 and
        // the read below throws.
        for (int i = 0; i < b.getShort(ifd); i++) {
            if ((b.getShort(ifd + 2 + i * 12) & 0xffff) == 0x8825) gps = tiff + b.getInt(ifd + 2 + i * 12 + 8);
        }
        java.util.List<Integer> tags = new ArrayList<>();
        // Lists the GPS tags in file order, masked to read them as unsigned.
        for (int i = 0; i < b.getShort(gps); i++) tags.add(b.getShort(gps + 2 + i * 12) & 0xffff);
        return tags;
    }
}
