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

/** J11: a raster report of the tallied project, shown in the picture viewer. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    @Test
    public void reportJpgIsMadeAndOpensInTheViewer() {
        ActKensyuuSystemActivity a = Behind.startMain();
        Behind.newProject(a, "report");
        JDDocumentData.JKobetsuData k = new JDDocumentData.JKobetsuData();
        k.m_Jusyu = "スギ"; k.m_Zaityou = "4.00"; k.m_Keikyuu = "24"; k.m_honsuu = 3;
        a.m_DocumentData.m_kobetsudatas.add(k);
        a.GetPointa_kensyuuinitialView().TyohyouPrint("出荷先A");
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        Behind.waitForDialog("jpg内容の閲覧確認");   // the jpg is written off the main thread
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        Intent viewer = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActFreedpictSendCallerActivity.class.getName(), viewer.getComponent().getClassName());
        File jpg = new File(viewer.getStringExtra("FileName"));
        assertTrue(jpg.getPath(), jpg.isFile());
        assertNotNull(BitmapFactory.decodeFile(jpg.getPath()));
    }
}
