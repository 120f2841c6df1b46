/*
 * Drives the manual-outline photo screen under Robolectric: opening a photo, drawing and scaling
 * an outline by taps, splitting it between species, the calculation, menu and settings views, the
 * picture picker round trip, and register. Each test starts the activity through HandoFixture on a
 * photo it writes, then clicks and taps through the view set m_axBroad shows. The checks cover
 * both the views and the AppPh21Application singleton, whose calculation config and coordinate
 * array the screen shares. Taps are in view pixels; the asserts turn them into photo pixels at the
 * 0.196 display scale, and into metres at the 612 px a metre that a 2.00 m base line of 1224 px
 * sets.
 */
package torvodor.maruta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import torvodor.maruta.gaishuu.woodar.Cam.primitive.JDPoint;
import torvodor.maruta.broadsupport.AxChangeBroad;
import torvodor.maruta.data.CCoordMakeManual;
import torvodor.maruta.data.CCoordinateManage;
import torvodor.maruta.data.CCoordinateManageArray;
import torvodor.maruta.data.CWood;
import torvodor.maruta.data.CWoodMaster;
import torvodor.maruta.selectpicture.PictureThumbnailActivity;
import zallavan.kensyuu.JDSousekiData;
import zallavan.kensyuu.JDSousekiMaster;
import zallavan.kensyuu.JDSousekiData.VertexMakeType;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceSpinnerShadow.class)
public class ActFreedPictActivityTest {

    /** The screen opens on the photo the program hands over. */
    @Test
    public void opensOnThePhotoFromTheGrid() throws Exception {
        String path = HandoFixture.photo("IMG_0001.jpg", 800, 600);
        ActFreedPictActivity a = HandoFixture.start(HandoFixture.intent(path)).get();
        assertEquals(AxChangeBroad.DEFDIALOG_BR_FREEDPIC_MAIN, a.m_axBroad.GetUsedViewset());
        assertNotNull(a.getMainDrawWindow());
        assertNotNull(a.GetBaseViewRaster().m_bitmap[0]);
        // The raster holds the 800 x 600 file at 1632 px wide, 2.04 times its size, which keeps
        // the 4:3 shape at 1632 x 1224.
        assertEquals(1632, a.GetBaseViewRaster().m_bitmap[0].getWidth());
    }

    /**
     * An outline drawn by hand on the photo, its base line as the reference scale (the
     * vehicle width from the program's list), then split between two species at a line.
     */
    @Test
    public void manualOutlineScaleAndSpeciesSplit() throws Exception {
        ActFreedPictActivity a = HandoFixture.start(HandoFixture.intent(HandoFixture.photo("IMG_0002.jpg", 800, 600))).get();
        AppPh21Application app = AppPh21Application.getApplication();
        // settings: the first vehicle (2.00 m wide) and ヒノキ as second species
        HandoFixture.click(a, R.id.dr_Config);
        ((Spinner) a.m_axBroad.GetCurrentView().findViewById(R.id.sp_Jushu2Retsume)).setSelection(2);
        // The selection callback is posted, so idle runs it before onBackPressed closes the
        // settings and the reference length is read.
        HandoFixture.idle();
        a.onBackPressed();
        HandoFixture.idle();
        // The reference length is the first vehicle's 2.00 m width, the value the base line below
        // is scaled against.
        assertEquals(2.0, app.GetCalcConfig().GetKijunLengthByLoadType(), 1e-9);
        // menu: manual outline
        HandoFixture.click(a, R.id.dr_menu);
        HandoFixture.click(a, R.id.btn_ChangeManual);
        assertEquals(CCoordinateManageArray.VertexMakeType.MAKETYPE_MANUAL, app.GetCoordinateManageArray().GetMakeType());
        // base line left to right (the photo shows at 0.196: 1632 x 1224 in 320 x 240), one apex
        HandoFixture.click(a, R.id.dr_base_line);
        // At 320 / 1632 = 0.196, tap x 40 maps to 204 and x 280 to 1428 in photo pixels, and y 200
        // maps to 1020.
        HandoFixture.tap(a, 40, 200);
        HandoFixture.tap(a, 280, 200);
        // The third tap is the apex, at photo (816, 408): 160 / 0.196 and 80 / 0.196.
        HandoFixture.tap(a, 160, 80);
        HandoFixture.click(a, R.id.dr_base_line);
        CCoordinateManage row = app.GetCoordinateManageArray().GetCoordManage(0);
        CCoordMakeManual left = row.GetCoordMakeManage()[0].GetCoordMakeManual();
        assertEquals(204f, left.GetBasePnt()[0].x, 0.5f);
        // 1428 - 204 = 1224 px of base line, which the 2.00 m reference turns into 612 px a metre.
        assertEquals(1428f, left.GetBasePnt()[1].x, 0.5f);
        assertEquals(1, left.GetPolyPnt().size());
        assertTrue(row.CheckKijunDataByLineOrKeikyuu());
        // 1224 px are 2.00 m: a triangle 2.00 m wide and 1.00 m high
        assertEquals(1.0, row.GetLength_TwoPntLengthByKijunLength(new JDPoint(816, 408), new JDPoint(816, 1020)), 1e-3);
        // The export is read only after CalcMensekiZaiseki has run for row 0.
        app.GetCoordinateManageArray().CalcMensekiZaiseki(0);
        assertEquals(1.0, left.GetCoordManualExport().GetTotalMenseki(), 1e-3);
        // species split at half height (tapped): the upper triangle stays スギ, the lower band is ヒノキ
        HandoFixture.click(a, R.id.dr_JushuSplit);
        // Tap y 120 maps to photo y 612. That is half the 1224 px picture height, but only a third
        // of the way from apex 408 to base 1020.
        HandoFixture.tap(a, 160, 120);
        HandoFixture.click(a, R.id.dr_JushuSplit);
        CCoordMakeManual right = row.GetCoordMakeManage()[1].GetCoordMakeManual();
        // After the split, the upper part's base line lies on y 612.
        assertEquals(612f, left.GetBasePnt()[0].y, 0.5f);
        app.GetCoordinateManageArray().CalcMensekiZaiseki(0);
        double upper = left.GetCoordManualExport().GetTotalMenseki();
        double lower = right.GetCoordManualExport().GetTotalMenseki();
        // The upper triangle has a third of the height, so a ninth of the area: 1/9 = 0.111. The
        // band below keeps 1 - 0.111 = 0.889.
        assertEquals(0.111, upper, 2e-3);
        assertEquals(0.889, lower, 2e-3);
        // Volume is area × length × void rate, as 1.000 × 4.0 × 0.6 = 2.400 for スギ at register;
        // here the second species brings 3.0 and 0.65.
        assertEquals(lower * 3.0 * 0.65, right.GetCoordManualExport().GetTotalZaiseki(), 2e-3);
    }

    /** The calculation screen lists the outline's rows and totals and recalculates. */
    @Test
    public void calcResultScreenShowsAndRecalculates() throws Exception {
        // The totals below are for a 1.000 m² outline at length 4.000 with void rate 0.6: 1.000 ×
        // 4.0 × 0.6 = 2.400.
        ActFreedPictActivity a = HandoFixture.triangle("IMG_0003.jpg");
        HandoFixture.click(a, R.id.dr_CalcResult);
        assertEquals(AxChangeBroad.BR_CALCRESULT, a.m_axBroad.GetUsedViewset());
        View calc = a.m_axBroad.GetCurrentView();
        TableLayout table = calc.findViewById(R.id.table_one);
        // title, the two triangles, the total
        assertEquals(4, table.getChildCount());
        TableRow total = (TableRow) table.getChildAt(3);
        assertEquals("合計", ((TextView) total.findViewById(R.id.rowtext2)).getText().toString());
        assertEquals("1.000", ((TextView) total.findViewById(R.id.rowtext3)).getText().toString());
        assertEquals("4.000", ((TextView) total.findViewById(R.id.rowtext4)).getText().toString());
        assertEquals("2.400", ((TextView) total.findViewById(R.id.rowtext6)).getText().toString());
        // the sketch of the outline draws on its own canvas
        View cad = calc.findViewById(R.id.cad_linear);
        assertTrue(cad instanceof CadView);
        // A view that has not been laid out can measure 0 px, and createBitmap rejects a zero
        // size, so each side is at least 1. The draw only has to run without throwing.
        Bitmap bmp = Bitmap.createBitmap(Math.max(cad.getWidth(), 1), Math.max(cad.getHeight(), 1), Bitmap.Config.ARGB_8888);
        cad.draw(new Canvas(bmp));
        // another length: the volume follows
        ((TextView) calc.findViewById(R.id.edit_Zaichou)).setText("2.0");
        // Length 2.0 halves the volume: 1.000 × 2.0 × 0.6 = 1.200.
        HandoFixture.click(a, R.id.btn_ReCalc);
        // Row 3 is looked up again after the recalculation before its text is read.
        total = (TableRow) table.getChildAt(3);
        assertEquals("1.200", ((TextView) total.findViewById(R.id.rowtext6)).getText().toString());
        // a length cleared before 再計算 changes nothing
        ((TextView) calc.findViewById(R.id.edit_Zaichou)).setText("");
        HandoFixture.click(a, R.id.btn_ReCalc);
        assertEquals("1.200", ((TextView) ((TableRow) table.getChildAt(3)).findViewById(R.id.rowtext6)).getText().toString());
        HandoFixture.click(a, R.id.btn_Back);
        assertEquals(AxChangeBroad.DEFDIALOG_BR_FREEDPIC_MAIN, a.m_axBroad.GetUsedViewset());
    }

    /**
     * The menu saves the photo with its drawing; the settings pick the photo of row 2 with
     * the picture picker, which hands its choice back.
     */
    @Test
    public void menuSavesBitmapAndSettingsPickAPhoto() throws Exception {
        ActFreedPictActivity a = HandoFixture.triangle("IMG_0004.jpg");
        String second = HandoFixture.photo("IMG_0005.jpg", 640, 480);
        HandoFixture.click(a, R.id.dr_menu);
        assertEquals(AxChangeBroad.BR_MENUDLG, a.m_axBroad.GetUsedViewset());
        HandoFixture.click(a, R.id.btn_SaveBitmap);
        // The saved image is named after the photo with _(Manual) before the extension, in the
        // data save folder.
        File saved = new File(AppPh21Application.m_strDataSavePath, "IMG_0004_(Manual).jpg");
        assertTrue(saved.length() > 0);
        // The save path must end with these three folder names, in this order.
        assertTrue(AppPh21Application.m_strDataSavePath.endsWith("MyMaruta認識/MyMaruta手動層積/現場A"));
        HandoFixture.click(a, R.id.btn_Back);
        assertEquals(AxChangeBroad.DEFDIALOG_BR_FREEDPIC_MAIN, a.m_axBroad.GetUsedViewset());
        // the licence page opens from the menu once the menu has closed
        HandoFixture.click(a, R.id.dr_menu);
        HandoFixture.click(a, R.id.btn_OpenCV);
        assertEquals(AxChangeBroad.BR_OPENCVDLG, a.m_axBroad.GetUsedViewset());
        HandoFixture.click(a, R.id.btn_back);
        assertEquals(AxChangeBroad.DEFDIALOG_BR_FREEDPIC_MAIN, a.m_axBroad.GetUsedViewset());

        HandoFixture.click(a, R.id.dr_Config);
        assertEquals(AxChangeBroad.BR_CONFIGDLG, a.m_axBroad.GetUsedViewset());
        // row 1 keeps the photo it was started with; row 3 waits until row 2 is in use
        View config = a.m_axBroad.GetCurrentView();
        assertFalse(config.findViewById(R.id.btn_PicPath).isEnabled());
        assertFalse(config.findViewById(R.id.btn_3Retsu).isEnabled());
        HandoFixture.click(a, R.id.btn_2Retsu);
        // Row 2 must be shown and marked in use before its photo button and row 3's tab become
        // enabled.
        HandoFixture.click(a, R.id.chk_UseFlg);
        assertTrue(config.findViewById(R.id.btn_3Retsu).isEnabled());
        assertTrue(config.findViewById(R.id.btn_PicPath).isEnabled());
        HandoFixture.click(a, R.id.btn_PicPath);
        // The picker is started for a result. Its request code is what routes the answer back to
        // the photo setting.
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(PictureThumbnailActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(ActFreedPictActivity.IntentID.INTENT_THUMBNAILPICTURELOAD.getInt(), pick.requestCode);

        // The picker is built from the very intent the screen sent, so it gets the same extras.
        PictureThumbnailActivity picker = Robolectric.buildActivity(PictureThumbnailActivity.class, pick.intent).setup().get();
        HandoFixture.idle();
        GridView grid = picker.findViewById(R.id.imagegridView);
        assertEquals(2, grid.getCount());
        // The grid's order is not assumed, so the position of IMG_0005 is found among the two
        // entries.
        int pos = grid.getAdapter().getItem(0).toString().endsWith("IMG_0005.jpg") ? 0 : 1;
        grid.setItemChecked(pos, true);
        grid.performItemClick(null, pos, pos);
        // Confirming the picker's dialog finishes it and returns the choice in the PicturePath
        // extra.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HandoFixture.idle();
        assertTrue(picker.isFinishing());
        Intent chosen = shadowOf(picker).getResultIntent();
        assertEquals(second, chosen.getStringExtra("PicturePath"));

        // The picker's result is handed to the screen with the request intent and RESULT_OK, and
        // idle then lets the screen apply it.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, chosen);
        HandoFixture.idle();
        // Row 2, index 1 of the wood master, now holds the chosen photo.
        assertEquals(second, AppPh21Application.getApplication().GetCalcConfig().GetWoodMaster().get(1).GetFilePath());
    }

    /** Letters typed as the length of the recognition settings: 範囲指定 still opens and the stored length stays. */
    @Test
    public void recognitionSettingsKeepTheLengthOnLetters() throws Exception {
        ActFreedPictActivity a = HandoFixture.start(HandoFixture.intent(HandoFixture.photo("IMG_0007.jpg", 800, 600))).get();
        AppPh21Application app = AppPh21Application.getApplication();
        // The stored length of row 1's first species is read before the edit, so the value
        // afterwards can be compared exactly.
        double stored = app.GetCalcConfig().GetWoodMaster().get(0).GetWoodData().get(0).GetZaichou();
        // The recognition settings view is shown directly, without going through a menu.
        a.m_axBroad.SelectViewPushBxCube(AxChangeBroad.BR_AUTONINSHIKICONFIGDLG);
        HandoFixture.idle();
        ((TextView) a.m_axBroad.GetCurrentView().findViewById(R.id.ED_Ninshiki_WoodWidth)).setText("abc");
        HandoFixture.click(a, R.id.btn_AreaLimit);
        assertEquals(AxChangeBroad.DEFDIALOG_BR_FREEDPIC_MAIN, a.m_axBroad.GetUsedViewset());
        // Letters do not parse, so the stored length is left as it was, and it is compared with
        // zero tolerance.
        assertEquals(stored, app.GetCalcConfig().GetWoodMaster().get(0).GetWoodData().get(0).GetZaichou(), 0);
    }

    /** Going to a row of another species in the settings shows that row's own length and void rate. */
    @Test
    public void settingsRowOfAnotherSpeciesKeepsItsLength() throws Exception {
        ActFreedPictActivity a = HandoFixture.start(HandoFixture.intent(HandoFixture.photo("IMG_0008.jpg", 800, 600))).get();
        ArrayList<CWoodMaster> rows = AppPh21Application.getApplication().GetCalcConfig().GetWoodMaster();
        CWood first = rows.get(0).GetWoodData().get(0);
        // Row 1 gets species 1 with length 3.5, and row 2 gets species 0 with 4.5 and 0.55, so
        // values shown for row 2 cannot have come from row 1.
        first.SetJushuId(1);
        first.SetZaichou(3.5);
        first.SetKuugeki(0.7);
        rows.get(1).SetUseFlg(true);
        rows.get(1).SetFilePath(HandoFixture.photo("IMG_0009.jpg", 800, 600));
        CWood second = rows.get(1).GetWoodData().get(0);
        second.SetJushuId(0);
        second.SetZaichou(4.5);
        second.SetKuugeki(0.55);
        HandoFixture.click(a, R.id.dr_Config);
        HandoFixture.click(a, R.id.btn_2Retsu);
        View config = a.m_axBroad.GetCurrentView();
        // Length shows with two decimals and void rate with three: 4.5 becomes 4.50 and 0.55
        // becomes 0.550.
        assertEquals("4.50", ((TextView) config.findViewById(R.id.ED_WoodWidth)).getText().toString());
        assertEquals("0.550", ((TextView) config.findViewById(R.id.ED_WoodVoidRate)).getText().toString());
        // a species then picked brings its own length
        ((Spinner) config.findViewById(R.id.sp_Jushu)).setSelection(1);
        HandoFixture.idle();
        // 3.00 is neither row 1's 3.5 nor row 2's 4.5, so picking a species loads a length tied to
        // that species.
        assertEquals("3.00", ((TextView) config.findViewById(R.id.ED_WoodWidth)).getText().toString());
    }

    /** Going between rows in the settings shows each row's own species, so saving a row keeps it. */
    @Test
    public void settingsRowsKeepTheirOwnSpecies() throws Exception {
        ActFreedPictActivity a = HandoFixture.start(HandoFixture.intent(HandoFixture.photo("IMG_0010.jpg", 800, 600))).get();
        ArrayList<CWoodMaster> rows = AppPh21Application.getApplication().GetCalcConfig().GetWoodMaster();
        // The species differ by row, 0 for row 1 and 1 for row 2, so a row switch that shows the
        // wrong one is seen at once.
        rows.get(0).GetWoodData().get(0).SetJushuId(0);
        rows.get(1).SetUseFlg(true);
        rows.get(1).SetFilePath(HandoFixture.photo("IMG_0011.jpg", 800, 600));
        CWood second = rows.get(1).GetWoodData().get(0);
        second.SetJushuId(1);
        second.SetZaichou(3.5);
        second.SetKuugeki(0.65);
        HandoFixture.click(a, R.id.dr_Config);
        // The spinner is looked up once. The test relies on all rows sharing this one settings
        // view.
        Spinner species = a.m_axBroad.GetCurrentView().findViewById(R.id.sp_Jushu);
        HandoFixture.click(a, R.id.btn_2Retsu);
        assertEquals(1, species.getSelectedItemPosition());
        // Leaving row 2 stores its shown values, so row 2's species must still be 1 afterwards,
        // not row 1's 0.
        HandoFixture.click(a, R.id.btn_1Retsu);
        assertEquals(0, species.getSelectedItemPosition());
        assertEquals(1, rows.get(1).GetWoodData().get(0).GetJushuId());
    }

    /** A row shown in the settings shows its own second species' attributes, so saving the row keeps them. */
    @Test
    public void settingsRowsKeepTheirSecondSpeciesAttributes() throws Exception {
        ActFreedPictActivity a = HandoFixture.start(HandoFixture.intent(HandoFixture.photo("IMG_0012.jpg", 800, 600))).get();
        ArrayList<CWoodMaster> rows = AppPh21Application.getApplication().GetCalcConfig().GetWoodMaster();
        rows.get(1).SetUseFlg(true);
        rows.get(1).SetFilePath(HandoFixture.photo("IMG_0013.jpg", 800, 600));
        // Index 1 of the wood data is the row's second species. Its two attribute ids are set to 2
        // and 1.
        CWood second = rows.get(1).GetWoodData().get(1);
        second.SetJushuId(2);
        second.SetZaichou(3.0);
        second.SetKuugeki(0.65);
        second.SetKobtesu1ID(2);
        second.SetKobtesu2ID(1);
        HandoFixture.click(a, R.id.dr_Config);
        View config = a.m_axBroad.GetCurrentView();
        HandoFixture.click(a, R.id.btn_2Retsu);
        // The attribute spinners select by id, so positions 2 and 1 match the ids set above.
        assertEquals(2, ((Spinner) config.findViewById(R.id.sp_Jushu2_Kobetsu1)).getSelectedItemPosition());
        assertEquals(1, ((Spinner) config.findViewById(R.id.sp_Jushu2_Kobetsu2)).getSelectedItemPosition());
        // Switching back to row 1 saves row 2, and the stored ids must survive that save.
        HandoFixture.click(a, R.id.btn_1Retsu);
        assertEquals(2, rows.get(1).GetWoodData().get(1).GetKobetsu1ID());
        assertEquals(1, rows.get(1).GetWoodData().get(1).GetKobetsu2ID());
    }

    /**
     * Register saves the row (.hand) and the settings (ConfigHando.conf) and returns the
     * result in the keys JDSousekiMaster.ImportMarutaSouseki reads.
     */
    @Test
    public void registerSavesAndReturnsTheResult() throws Exception {
        ActFreedPictActivity a = HandoFixture.triangle("IMG_0006.jpg");
        String photo = AppPh21Application.getApplication().GetCalcConfig().GetWoodMaster().get(0).GetFilePath();
        // Register saves and finishes at once, handing RESULT_OK to the caller.
        HandoFixture.click(a, R.id.dr_Resist);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The row file is named after the photo with the .hand extension. The settings go to the
        // init config path.
        assertTrue(new File(AppPh21Application.m_strDataSavePath, "IMG_0006.hand").length() > 0);
        assertTrue(new File(AppPh21Application.m_strInitConfigSavePath).length() > 0);

        // Every value travels as a string, counts and numbers included, so they are parsed before
        // they are compared.
        Intent r = shadowOf(a).getResultIntent();
        assertEquals("MakeType_Manual", r.getStringExtra("MakeType"));
        // The counts include unused slots: row 2 exists with UseFlg false, and row 1 has an empty
        // second species.
        assertEquals(3, Integer.parseInt(r.getStringExtra("RetsuCnt")));
        assertEquals(2, Integer.parseInt(r.getStringExtra("JushuCnt")));
        Bundle row1 = r.getBundleExtra("Retsu1");
        assertEquals("true", row1.getString("UseFlg"));
        assertEquals(photo, row1.getString("PictureName"));
        Bundle sugi = row1.getBundle("Jushu1");
        assertEquals("スギ", sugi.getString("Jushu"));
        // スギ's length 4.0 and void rate 0.6 give the 2.400 volume from the 1.000 area.
        assertEquals(4.0, Double.parseDouble(sugi.getString("Zaichou")), 1e-9);
        assertEquals(0.6, Double.parseDouble(sugi.getString("Kuugeki")), 1e-9);
        assertEquals("1.000", sugi.getString("Menseki"));
        assertEquals("2.400", sugi.getString("Zaiseki"));
        // The outline data text carries the totals row label 合計.
        assertTrue(sugi.getString("ManualGaishuuData").contains("合計"));
        // no second species: the reader stops at its empty name; rows 2 and 3 are not in use
        assertEquals("", row1.getBundle("Jushu2").getString("Jushu"));
        assertEquals("false", r.getBundleExtra("Retsu2").getString("UseFlg"));

        // what the inspection program makes of it
        ArrayList<JDSousekiData> imported = new JDSousekiMaster().ImportMarutaSouseki(r, true);
        // the species and, for the empty second species, the photo alone
        assertEquals(2, imported.size());
        // The entry for the empty second species still carries row 1's photo path.
        assertEquals(photo, imported.get(1).GetJpegFilePath());
        JDSousekiData d = imported.get(0);
        assertEquals(photo, d.GetJpegFilePath());
        assertEquals(VertexMakeType.MAKETYPE_MANUAL, d.GetUsedMode());
        assertEquals("スギ", d.GetJushuName());
        assertEquals(4.0, d.GetZaichou(), 1e-9);
        // GetZaiseki2NN returns the volume as a double, while GetMenseki keeps the three-decimal
        // text.
        assertEquals(2.4, d.GetZaiseki2NN(), 1e-9);
        assertEquals("1.000", d.GetMenseki());
    }
}
