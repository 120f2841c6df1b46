package zallavan.kensyuu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import com.android.internal.view.menu.ContextMenuBuilder;

/** I21: on a 360×740 dp phone every way in from the start is reached by a touch on a control that shows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-port-xhdpi")
public class PhoneWalkTest {

    private static Rect onScreen(View v) {
        int[] p = new int[2];
        v.getLocationInWindow(p);
        return new Rect(p[0], p[1], p[0] + v.getWidth(), p[1] + v.getHeight());
    }

    /** The deepest shown view under (x, y), children searched as drawn: last child first. */
    private static View hit(View v, int x, int y) {
        if (v.getVisibility() != View.VISIBLE || !onScreen(v).contains(x, y)) return null;
        if (v instanceof ViewGroup)
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View h = hit(((ViewGroup) v).getChildAt(i), x, y);
                if (h != null) return h;
            }
        return v;
    }

    /** A finger on the middle of v, in the window whose decor view is root, after v is shown whole. */
    private static void touch(View root, View v) {
        String name = v.getResources().getResourceEntryName(v.getId());
        assertTrue(name + " is shown", v.isShown());
        assertTrue(name + " has no size", v.getWidth() > 0 && v.getHeight() > 0);
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        ShadowLooper.idleMainLooper();
        Rect r = onScreen(v);
        assertTrue(name + " off the screen " + r, new Rect(0, 0, root.getWidth(), root.getHeight()).contains(r));
        View h = hit(root, r.centerX(), r.centerY());
        while (h != null && h != v && !h.isClickable()) h = (View) h.getParent();
        assertSame(name + " covered at " + r.centerX() + "," + r.centerY(), v, h);
        try { Thread.sleep(310); } catch (InterruptedException e) { throw new AssertionError(e); }  // views drop fast taps
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        long t = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);   // a list clicks its row after the press shows
    }

    private static void touch(Activity a, int id) {
        touch(a.getWindow().getDecorView(), a.findViewById(id));
    }

    private static void yes() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        touch(d.getWindow().getDecorView(), d.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    private static int page(Activity a) {
        return ((ViewFlipper) a.findViewById(R.id.viewflipper)).getDisplayedChild();
    }

    @Test
    public void everyWayInFromTheStartIsTouchable() throws Exception {
        // the launcher sends a new user to the licence gate, which asks for a key and lets no one by
        Behind.freshProcess();
        Behind.device();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
        Activity launcher = Robolectric.buildActivity(ActSelecterActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Intent toGate = shadowOf(launcher).getNextStartedActivity();
        Activity gate = Robolectric.buildActivity(ActHardInfoOutActivity.class, toGate).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("起動セキュリティ　確認", shadowOf(ask).getTitle().toString());
        touch(ask.getWindow().getDecorView(), ask.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertFalse(ask.isShowing());
        assertNull(ActHardInfoOutActivity.m_jsecu.m_optionFlag);

        ActKensyuuSystemActivity a = Behind.startMain();
        // ≡ → バージョン: the board comes up over the tabs and its OK takes it away
        ContextMenuBuilder menu = new ContextMenuBuilder(a);
        a.findViewById(R.id.topmenu_menuicon).setOnLongClickListener(x -> { x.createContextMenu(menu); return true; });
        touch(a, R.id.topmenu_menuicon);
        assertEquals("バージョン", menu.getItem(0).getTitle().toString());
        a.onContextItemSelected(menu.getItem(0));
        ShadowLooper.idleMainLooper();
        touch(a, R.id.idok);
        assertNotEquals(View.VISIBLE, a.m_axBroad2.getVisibility());

        // 新規: a project named by hand, then closed
        touch(a, R.id.scv_menuNew);
        assertEquals(1, page(a));
        touch(a, R.id.newfile_makename_rad2);
        touch(a, R.id.textinputedit);
        ((EditText) a.findViewById(R.id.textinputedit)).setText("walk");
        touch(a, R.id.newfilenext);
        assertEquals("walk", a.m_DocumentFilename);
        touch(a, R.id.scv_menuNew);
        touch(a, R.id.newfile_makename_prjexit);
        yes();
        assertTrue(a.GetDocumentFileEmpty());

        // 開く: the project's row in the list opens it again
        touch(a, R.id.scv_menuOpen);
        assertEquals(2, page(a));
        GridView grid = a.findViewById(R.id.grid_rakuview_2019);
        assertEquals(1, grid.getCount());
        touch(a.getWindow().getDecorView(), grid.getChildAt(0).findViewById(R.id.linear_row_layaut));
        yes();
        assertEquals("walk", a.m_DocumentFilename);

        // 設定: a group far down the page opens
        touch(a, R.id.scv_menuSettei);
        assertEquals(4, page(a));
        touch(a, R.id.propsettei_tenkaibutton);
        assertEquals(View.VISIBLE, a.findViewById(R.id.propsettei_tenkai_layoutgone).getVisibility());

        // 検収: with a kind and a length the tap board starts
        touch(a, R.id.scv_menuKensyuu);
        assertEquals(3, page(a));
        ((EditText) a.findViewById(R.id.zoksettei_new_jusyu)).setText("スギ");
        ((EditText) a.findViewById(R.id.zoksettei_new_zaityo)).setText("4.00");
        touch(a, R.id.kensyuustarttap);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, a.BView_Broad.getVisibility());
        // the board's own ≡ offers to take back the last taps
        View boardMenu = a.BView_Broad.findViewById(R.id.topmenu_a_menuicon_ttbtn);
        ContextMenuBuilder boardItems = new ContextMenuBuilder(a);
        boardMenu.setOnLongClickListener(x -> { x.createContextMenu(boardItems); return true; });
        touch(a.getWindow().getDecorView(), boardMenu);
        assertEquals("直近入力の一括削除", boardItems.getItem(0).getTitle().toString());
    }
}
