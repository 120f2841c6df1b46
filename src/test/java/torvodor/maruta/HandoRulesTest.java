package torvodor.maruta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import torvodor.maruta.base.primitiv.JDCircleKeikyuu;
import torvodor.maruta.base.primitiv.JFPoint;
import torvodor.maruta.base.primitiv.JFPoint2;
import torvodor.maruta.data.CCoordMakeManual;
import torvodor.maruta.data.CCoordMakeManualExport;
import torvodor.maruta.data.CCoordinateManage;
import torvodor.maruta.data.CCoordinateManageArray;
import torvodor.maruta.data.CDNZDataMaster;
import torvodor.maruta.data.COpenCVParameter;
import torvodor.maruta.data.CRinsetuCircleResult;
import torvodor.maruta.data.CWood;

/** The rules the hand-stacking jobs rest on, inside the started screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceSpinnerShadow.class)
public class HandoRulesTest {

    private static AppPh21Application app() {
        return AppPh21Application.getApplication();
    }

    /** Area by trapezoids between the apexes, times length, times void rate; the split rate. */
    @Test
    public void outlineAreaAndVolume() throws Exception {
        HandoFixture.start(HandoFixture.intent(HandoFixture.photo("IMG_0101.jpg", 800, 600)));
        app().GetCalcConfig().GetVehicleData().SetVehicleYokoHaba(2.0);
        app().GetCalcConfig().SetKijunType(0);
        app().GetCoordinateManageArray().SetMakeType(CCoordinateManageArray.VertexMakeType.MAKETYPE_MANUAL);
        CCoordinateManage row = app().GetCoordinateManageArray().GetCoordManage(0);
        CCoordMakeManual man = row.GetCoordMakeManage()[0].GetCoordMakeManual();
        // base line 1000 px = 2.00 m; apexes 1.00 m high at 0.50 m and 1.50 m: 0.25 + 1.00 + 0.25
        JFPoint[] base = {new JFPoint(0, 1000), new JFPoint(1000, 1000)};
        man.SetBasePnt(base);
        row.SetKijunPnt(base);
        assertTrue(man.SortInsertPnt(new JFPoint2(750, 500, 0)));
        assertTrue(man.SortInsertPnt(new JFPoint2(250, 500, 1)));
        // below the base line or outside it: refused
        assertFalse(man.SortInsertPnt(new JFPoint2(500, 1100, 2)));
        assertFalse(man.SortInsertPnt(new JFPoint2(1200, 500, 2)));
        assertEquals(250f, man.GetPolyPnt().get(0).x, 0f);

        CWood sugi = app().GetCalcConfig().GetWoodMaster().get(0).GetWoodData().get(0);
        sugi.SetZaichou(4.0);
        sugi.SetKuugeki(0.6);
        CCoordMakeManualExport exp = man.GetCoordManualExport();
        assertTrue(exp.CalcSoseki(0, 0));
        assertEquals(4, exp.GetExportData().size());
        assertEquals(0.25, exp.GetExportData().get(0).GetMenseki(), 1e-9);
        assertEquals(1.0, exp.GetExportData().get(1).GetMenseki(), 1e-9);
        assertEquals(1.5, exp.GetTotalMenseki(), 1e-9);
        assertEquals(6.0, exp.GetExportData().get(3).GetSouseki(), 1e-9);
        assertEquals(3.6, exp.GetTotalZaiseki(), 1e-9);

        // split mode with a rate of 0.5 halves each area; a rate of 1 or more is ignored
        app().GetCalcConfig().SetRateSplitMode(true);
        sugi.SetRateSplit(0.5);
        assertTrue(exp.CalcSoseki(0, 0));
        assertEquals(0.75, exp.GetTotalMenseki(), 1e-9);
        sugi.SetRateSplit(1.0);
        assertTrue(exp.CalcSoseki(0, 0));
        assertEquals(1.5, exp.GetTotalMenseki(), 1e-9);

        // without a reference the calculation is refused and the totals stay
        row.SetInitializeKijunPnt();
        assertFalse(exp.CalcSoseki(0, 0));
        assertEquals(1.5, exp.GetTotalMenseki(), 1e-9);
    }

    /**
     * The reference scale: a line of known length, or a circle of known diameter class, and the
     * diameter classes the program hands over (sorted as numbers).
     */
    @Test
    public void referenceScaleByLineOrDiameter() throws Exception {
        ActFreedPictActivity a = HandoFixture.start(HandoFixture.intent(HandoFixture.photo("IMG_0102.jpg", 800, 600))).get();
        CDNZDataMaster dnz = a.GetDNZMaster();
        // "14", "8", "10", "12" arrive; they are kept as 8, 10, 12, 14
        assertEquals("8", dnz.GetKeikyuuDataArray().get(0).GetSelector().get(0));
        assertEquals(12, dnz.GetKeikyuuUpDown(11, CDNZDataMaster.KeikyuuResultType.KEIKYUU_BIG));
        assertEquals(14, dnz.GetKeikyuuUpDown(20, CDNZDataMaster.KeikyuuResultType.KEIKYUU_BIG));
        assertEquals(12, dnz.GetKeikyuuUpDown(13, CDNZDataMaster.KeikyuuResultType.KEIKYUU_SMALL));
        assertEquals(8, dnz.GetKeikyuuUpDown(8, CDNZDataMaster.KeikyuuResultType.KEIKYUU_SMALL));
        assertEquals(12, dnz.GetKeikyuuByRadius(0.065));
        assertEquals(8, dnz.GetKeikyuuByRadius(0.02));
        assertEquals("等級", dnz.GetKobetuTitle()[0]);

        CCoordinateManage row = app().GetCoordinateManageArray().GetCoordManage(0);
        // line: 600 px stand for the 2.40 m width of the vehicle
        app().GetCalcConfig().GetVehicleData().SetVehicleYokoHaba(2.4);
        app().GetCalcConfig().SetKijunType(0);
        row.SetKijunPnt(new JFPoint[]{new JFPoint(100, 500), new JFPoint(700, 500)});
        assertTrue(row.CheckKijunDataByLineOrKeikyuu());
        assertEquals(1.2, row.GetLength_TwoPntLengthByKijunLength(
                new torvodor.maruta.gaishuu.woodar.Cam.primitive.JDPoint(0, 0),
                new torvodor.maruta.gaishuu.woodar.Cam.primitive.JDPoint(0, 300)), 1e-9);
        // diameter class: a circle of radius 40 px is class 18, so 80 px stand for 0.18 m
        app().GetCalcConfig().SetKijunType(1);
        assertFalse(row.CheckKijunDataByLineOrKeikyuu());
        row.SetInitKeikyuuCircleByPicCenter(a.GetBaseViewRaster().GetMainBitMap());
        assertTrue(row.CheckKijunDataByLineOrKeikyuu());
        assertEquals(444.0, row.CalcKijunDistansRateByStantionHeight(1), 0);
        assertEquals(40, row.CalcRadiusByKeikyuu(18));
        // radius 40 px is 0.09 m, 18 cm across: the largest class not above it is 14
        assertEquals(14, row.CalcKeikyuuByRadius(40));

        // 大 on the selected circle steps it one class up at any scale: with 1224 px for 0.20 m,
        // class 10 is a radius of 306 px and class 12 one of 368 px
        app().GetCalcConfig().SetKijunType(0);
        app().GetCalcConfig().GetVehicleData().SetVehicleYokoHaba(0.2);
        row.SetKijunPnt(new JFPoint[]{new JFPoint(204, 1000), new JFPoint(1428, 1000)});
        app().GetCoordinateManageArray().SetMakeType(CCoordinateManageArray.VertexMakeType.MAKETYPE_AUTO_GAISHUU);
        JDCircleKeikyuu log = new JDCircleKeikyuu(816, 600, 306, 10);
        row.GetCoordMakeManage()[0].GetCoordMakeAuto().GetCircleList().add(log);
        row.GetCoordMakeManage()[0].GetCoordMakeManual().GetCoordManualContoroll().SetEditPntIndex(0);
        android.view.View big = a.getMainDrawWindow().findViewById(R.id.btn_Big);
        long t = android.os.SystemClock.uptimeMillis();
        big.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        big.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(368, log.radius, 0);
    }

    /** 削除 after a deleted log puts it back once; the next press deletes again and adds no copy. */
    @Test
    public void deleteUndoPutsTheLogBackOnce() throws Exception {
        ActFreedPictActivity a = HandoFixture.start(HandoFixture.intent(HandoFixture.photo("IMG_0105.jpg", 800, 600))).get();
        app().GetCoordinateManageArray().SetMakeType(CCoordinateManageArray.VertexMakeType.MAKETYPE_AUTO_GAISHUU);
        java.util.ArrayList<JDCircleKeikyuu> logs = app().GetCoordinateManageArray().GetCoordManage(0).GetCoordMakeManage()[0].GetCoordMakeAuto().GetCircleList();
        logs.add(new JDCircleKeikyuu(408, 612, 100, 10));
        logs.add(new JDCircleKeikyuu(1224, 612, 100, 10));
        android.view.View del = a.getMainDrawWindow().findViewById(R.id.btn_Delete);
        int[] expected = {1, 2, 2};
        for (int i = 0; i < 3; i++) {
            long t = android.os.SystemClock.uptimeMillis();
            del.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
            del.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
            if (i == 0)
                HandoFixture.tap(a, 80, 120); // the left log
            assertEquals(expected[i], logs.size());
        }
    }

    /** The automatic outline of a pile of three rows of three logs runs round all eight outer logs. */
    @Test
    public void autoOutlineOfAPileIsOneRing() throws Exception {
        HandoFixture.start(HandoFixture.intent(HandoFixture.photo("IMG_0105.jpg", 800, 600)));
        CCoordinateManage row = app().GetCoordinateManageArray().GetCoordManage(0);
        for (int i = 0; i < 9; i++) {
            row.GetCoordMakeManage()[0].GetCoordMakeAuto().GetCircleList().add(new JDCircleKeikyuu(100 + 22 * (i % 3), 100 + 22 * (i / 3), 10, 0));
        }
        assertTrue(app().GetCoordinateManageArray().MakeAutoGaishuuByRetsu(0));
        assertEquals(1, row.GetCoordMakeManage()[0].GetCoordMakeAuto().GetPntGaishuu().size());
    }

    /** Sorting out overlaps shrinks both logs, also where the other log is in the other species' list. */
    @Test
    public void overlapAcrossSpeciesShrinksBothLogs() throws Exception {
        HandoFixture.start(HandoFixture.intent(HandoFixture.photo("IMG_0106.jpg", 800, 600)));
        CCoordinateManage row = app().GetCoordinateManageArray().GetCoordManage(0);
        row.GetCoordMakeManage()[0].GetCoordMakeAuto().GetOpenCVParameter().SetCircleMinRadius(10);
        JDCircleKeikyuu left = new JDCircleKeikyuu(300, 300, 100, 10);
        JDCircleKeikyuu right = new JDCircleKeikyuu(460, 300, 100, 10);
        row.GetCoordMakeManage()[0].GetCoordMakeAuto().GetCircleList().add(left);
        row.GetCoordMakeManage()[1].GetCoordMakeAuto().GetCircleList().add(new JDCircleKeikyuu(1400, 300, 100, 10));
        row.GetCoordMakeManage()[1].GetCoordMakeAuto().GetCircleList().add(right);
        // 40 px of overlap: each gives up 20
        row.ChangeCircleRadiusByRinsetuCircle(null, true);
        assertEquals(80, left.radius, 1e-9);
        assertEquals(80, right.radius, 1e-9);
    }

    /** The reference circle's class goes to the log it overlaps most, also when that log is in the other species' list. */
    @Test
    public void referenceClassGoesToTheLogInTheOtherSpeciesList() throws Exception {
        HandoFixture.start(HandoFixture.intent(HandoFixture.photo("IMG_0109.jpg", 800, 600)));
        app().GetCalcConfig().SetKijunType(1);
        CCoordinateManage row = app().GetCoordinateManageArray().GetCoordManage(0);
        JDCircleKeikyuu left = new JDCircleKeikyuu(1400, 300, 10, 10);
        JDCircleKeikyuu right = new JDCircleKeikyuu(460, 300, 100, 10);
        row.GetCoordMakeManage()[0].GetCoordMakeAuto().GetCircleList().add(left);
        row.GetCoordMakeManage()[1].GetCoordMakeAuto().GetCircleList().add(right);
        row.SetMarutaKeikyuuCircle(new JDCircleKeikyuu(460, 300, 40, 18));
        row.AdjustKijunKeikyuu();
        assertEquals(18, right.Keikyuu, 1e-9);
        assertEquals(10, left.Keikyuu, 1e-9);
    }

    /** A stored answer asked for before that many recognitions: the logs stay and a toast says so. */
    @Test
    public void answerNotYetRecognisedKeepsTheLogs() throws Exception {
        ActFreedPictActivity a = HandoFixture.start(HandoFixture.intent(HandoFixture.photo("IMG_0107.jpg", 800, 600))).get();
        java.util.ArrayList<JDCircleKeikyuu> logs = app().GetCoordinateManageArray().GetCoordManage(0).GetCoordMakeManage()[0].GetCoordMakeAuto().GetCircleList();
        logs.add(new JDCircleKeikyuu(408, 612, 100, 10));
        a.getMainDrawWindow().GetCircleNinshikiMaster().AddBackupBuffByCalcKeikyuu(new CRinsetuCircleResult());
        a.getMainDrawWindow().GetCircleNinshikiMaster().AddByougaBuff(5);
        assertEquals("認識を行ってください", ShadowToast.getTextOfLatestToast());
        assertEquals(1, logs.size());
    }

    /** The recognition settings copied to a row of the same photo are its own: a radius changed there stays there. */
    @Test
    public void copiedCircleLimitsAreTheRowsOwn() throws Exception {
        HandoFixture.start(HandoFixture.intent(HandoFixture.photo("IMG_0108.jpg", 800, 600)));
        COpenCVParameter from = app().GetCoordinateManageArray().GetCoordManage(0).GetCoordMakeManage()[0].GetCoordMakeAuto().GetOpenCVParameter();
        COpenCVParameter to = app().GetCoordinateManageArray().GetCoordManage(1).GetCoordMakeManage()[0].GetCoordMakeAuto().GetOpenCVParameter();
        from.SetCircleMinRadius(35);
        from.SetCircleMaxRadius(80);
        to.Copy(from, true);
        assertEquals(35, to.GetCircleMinData().radius, 0);
        to.SetCircleMinRadius(20);
        to.SetCircleMaxRadius(60);
        assertEquals(35, from.GetCircleMinData().radius, 0);
        assertEquals(80, from.GetCircleMaxData().radius, 0);
    }

    /**
     * What registration saves comes back on the next start from the same photo: the outline,
     * the manual mode and the vehicle of the settings; a row without a file loads nothing.
     */
    @Test
    public void saveAndLoadAgain() throws Exception {
        ActFreedPictActivity a = HandoFixture.triangle("IMG_0103.jpg");
        String photo = app().GetCalcConfig().GetWoodMaster().get(0).GetFilePath();
        HandoFixture.click(a, R.id.dr_Resist);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());

        ActFreedPictActivity b = HandoFixture.start(HandoFixture.intent(photo)).get();
        assertTrue(b != a);
        assertEquals(2.0, app().GetCalcConfig().GetKijunLengthByLoadType(), 1e-9);
        assertEquals(CCoordinateManageArray.VertexMakeType.MAKETYPE_MANUAL, app().GetCoordinateManageArray().GetMakeType());
        CCoordinateManage row = app().GetCoordinateManageArray().GetCoordManage(0);
        CCoordMakeManual man = row.GetCoordMakeManage()[0].GetCoordMakeManual();
        assertEquals(204f, man.GetBasePnt()[0].x, 0.5f);
        assertEquals(1428f, man.GetBasePnt()[1].x, 0.5f);
        assertEquals(1, man.GetPolyPnt().size());
        assertEquals(816f, man.GetPolyPnt().get(0).x, 0.5f);
        assertTrue(row.CheckKijunLineData());
        app().GetCoordinateManageArray().CalcMensekiZaiseki(0);
        assertEquals(1.0, man.GetCoordManualExport().GetTotalMenseki(), 1e-3);

        app().GetCalcConfig().GetWoodMaster().get(1).SetFilePath("/nowhere/IMG_9999.jpg");
        assertFalse(b.GetIOManager().LoadDeSerial(1, false, false));
    }

    /**
     * The result before anything is measured: the reader's "no volume" marks, and the cancel
     * path, which saves nothing.
     */
    @Test
    public void resultKeysWithNothingMeasuredAndCancel() throws Exception {
        ActFreedPictActivity a = HandoFixture.start(HandoFixture.intent(HandoFixture.photo("IMG_0104.jpg", 800, 600))).get();
        Intent r = a.MakeResultIntent();
        // the automatic mode without an outline counts single logs
        assertEquals("MakeType_AutoTanboku", r.getStringExtra("MakeType"));
        Bundle j1 = r.getBundleExtra("Retsu1").getBundle("Jushu1");
        assertEquals("0.000", j1.getString("Zaiseki"));
        assertEquals("0", j1.getString("AutoTanbokuCnt"));
        assertEquals("0", j1.getString("KeikyuuZaisekiCnt"));
        assertEquals("", j1.getString("ManualGaishuuData"));
        assertEquals("false", r.getBundleExtra("Retsu3").getString("UseFlg"));

        a.EndingMessage(false);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        assertFalse(new File(AppPh21Application.m_strDataSavePath, "IMG_0104.hand").exists());
    }
}
