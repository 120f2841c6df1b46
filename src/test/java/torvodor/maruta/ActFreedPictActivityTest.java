package torvodor.maruta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import torvodor.maruta.gaishuu.woodar.Cam.primitive.JDPoint;
import torvodor.maruta.broadsupport.AxChangeBroad;
import torvodor.maruta.data.CCoordMakeManual;
import torvodor.maruta.data.CCoordinateManage;
import torvodor.maruta.data.CCoordinateManageArray;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, shadows = DeviceSpinnerShadow.class)
public class ActFreedPictActivityTest {

    /** J29: the screen opens on the photo the program hands over. */
    @Test
    public void opensOnThePhotoFromTheGrid() throws Exception {
        String path = HandoFixture.photo("IMG_0001.jpg", 800, 600);
        ActFreedPictActivity a = HandoFixture.start(HandoFixture.intent(path)).get();
        assertEquals(AxChangeBroad.DEFDIALOG_BR_FREEDPIC_MAIN, a.m_axBroad.GetUsedViewset());
        assertNotNull(a.getMainDrawWindow());
        assertNotNull(a.GetBaseViewRaster().m_bitmap[0]);
        assertEquals(1632, a.GetBaseViewRaster().m_bitmap[0].getWidth());
    }

    /**
     * J30: an outline drawn by hand on the photo, its base line as the reference scale (the
     * vehicle width from the program's list), then split between two species at a line.
     */
    @Test
    public void manualOutlineScaleAndSpeciesSplit() throws Exception {
        ActFreedPictActivity a = HandoFixture.start(HandoFixture.intent(HandoFixture.photo("IMG_0002.jpg", 800, 600))).get();
        AppPh21Application app = AppPh21Application.getApplication();
        // settings: the first vehicle (2.00 m wide) and ヒノキ as second species
        HandoFixture.click(a, R.id.dr_Config);
        ((Spinner) a.m_axBroad.GetCurrentView().findViewById(R.id.sp_Jushu2Retsume)).setSelection(2);
        HandoFixture.idle();
        a.onBackPressed();
        HandoFixture.idle();
        assertEquals(2.0, app.GetCalcConfig().GetKijunLengthByLoadType(), 1e-9);
        // menu: manual outline
        HandoFixture.click(a, R.id.dr_menu);
        HandoFixture.click(a, R.id.btn_ChangeManual);
        assertEquals(CCoordinateManageArray.VertexMakeType.MAKETYPE_MANUAL, app.GetCoordinateManageArray().GetMakeType());
        // base line left to right (the photo shows at 0.196: 1632 x 1224 in 320 x 240), one apex
        HandoFixture.click(a, R.id.dr_base_line);
        HandoFixture.tap(a, 40, 200);
        HandoFixture.tap(a, 280, 200);
        HandoFixture.tap(a, 160, 80);
        HandoFixture.click(a, R.id.dr_base_line);
        CCoordinateManage row = app.GetCoordinateManageArray().GetCoordManage(0);
        CCoordMakeManual left = row.GetCoordMakeManage()[0].GetCoordMakeManual();
        assertEquals(204f, left.GetBasePnt()[0].x, 0.5f);
        assertEquals(1428f, left.GetBasePnt()[1].x, 0.5f);
        assertEquals(1, left.GetPolyPnt().size());
        assertTrue(row.CheckKijunDataByLineOrKeikyuu());
        // 1224 px are 2.00 m: a triangle 2.00 m wide and 1.00 m high
        assertEquals(1.0, row.GetLength_TwoPntLengthByKijunLength(new JDPoint(816, 408), new JDPoint(816, 1020)), 1e-3);
        app.GetCoordinateManageArray().CalcMensekiZaiseki(0);
        assertEquals(1.0, left.GetCoordManualExport().GetTotalMenseki(), 1e-3);
        // species split at half height (tapped): the upper triangle stays スギ, the lower band is ヒノキ
        HandoFixture.click(a, R.id.dr_JushuSplit);
        HandoFixture.tap(a, 160, 120);
        HandoFixture.click(a, R.id.dr_JushuSplit);
        CCoordMakeManual right = row.GetCoordMakeManage()[1].GetCoordMakeManual();
        assertEquals(612f, left.GetBasePnt()[0].y, 0.5f);
        app.GetCoordinateManageArray().CalcMensekiZaiseki(0);
        double upper = left.GetCoordManualExport().GetTotalMenseki();
        double lower = right.GetCoordManualExport().GetTotalMenseki();
        assertEquals(0.111, upper, 2e-3);
        assertEquals(0.889, lower, 2e-3);
        assertEquals(lower * 3.0 * 0.65, right.GetCoordManualExport().GetTotalZaiseki(), 2e-3);
    }
}
