/*
 * Tests two screens on a newly created project. A report for one tallied row must produce a JPEG
 * that, once confirmed, opens in ActFreedpictSendCallerActivity. The volume form reached by
 * BroadViseSelect(15) must refuse a conversion rate of "." and keep no record after saving and
 * returning.
 */
package zallavan.kensyuu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

/** A raster report of the tallied project, shown in the picture viewer. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    @Test
    public void reportJpgIsMadeAndOpensInTheViewer() {
        ActKensyuuSystemActivity a = Behind.startMain();
        Behind.newProject(a, "report");
        JDDocumentData.JKobetsuData k = new JDDocumentData.JKobetsuData();
        k.m_Jusyu = "スギ"; k.m_Zaityou = "4.00"; k.m_Keikyuu = "24"; k.m_honsuu = 3;
        a.m_DocumentData.m_kobetsudatas.add(k);
        // The report is made for the shipping destination passed here, after one row of three
        // pieces has been added directly.
        a.GetPointa_kensyuuinitialView().TyohyouPrint("出荷先A");
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        Behind.waitForDialog("jpg内容の閲覧確認");   // the jpg is written off the main thread
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        // The viewer intent is taken from the application's queue of started activities, not the
        // activity's.
        Intent viewer = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActFreedpictSendCallerActivity.class.getName(), viewer.getComponent().getClassName());
        File jpg = new File(viewer.getStringExtra("FileName"));
        assertTrue(jpg.getPath(), jpg.isFile());
        // A non-null decode shows that the file is a readable image, not merely a file that
        // exists.
        assertNotNull(BitmapFactory.decodeFile(jpg.getPath()));
    }

    @Test
    public void aLoneDotAsRateIsRefusedOnTheVolumeFormScreen() {
        ActKensyuuSystemActivity a = Behind.startMain();
        Behind.newProject(a, "souseki");
        a.BroadViseSelect(15);
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        // The ids and typed values pair by index: ID "1", length 2.0, width 0.5, height 0.3 and
        // the rate ".".
        int[] ids = {R.id.txt_MakitateID, R.id.ED_Nagasa, R.id.ED_Haba, R.id.ED_Takasa, R.id.ed_Kansanritsu};
        String[] typed = {"1", "2.0", "0.5", "0.3", "."};
        for (int i = 0; i < ids.length; i++) ((android.widget.EditText) a.findViewById(ids[i])).setText(typed[i]);
        Behind.tap(a.findViewById(R.id.btn_1kotsugi));
        // Pressing the next-record button with a rate of "." gives this toast.
        assertEquals("換算率を正しく入力してください", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        Behind.tap(a.findViewById(R.id.btn_Cancel));                    // 保存して戻りますか？ yes
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The form's data is still empty after saving and returning, so the refused entry was not
        // stored.
        assertTrue(a.m_DocumentData.GetChouhyouSousekiData().isEmpty());
    }
}
