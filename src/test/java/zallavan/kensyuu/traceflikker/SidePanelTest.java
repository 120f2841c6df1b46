/*
 * Tests that drive two widgets on Robolectric. The first builds the "+N本" panel inside a bare
 * RelativeLayout, clicks two radio buttons, lays the window out until the panel reports itself
 * ready, then sends a single touch at the yes button and checks that the callback receives that
 * button's id. The second checks that a list button with no choices is disabled and is enabled
 * again once it is given choices.
 */
package zallavan.kensyuu.traceflikker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import zallavan.kensyuu.R;

/** The "+N本" side panel of the tap tally (as ViewBrDriveTapcalc opens it). */
@RunWith(RobolectricTestRunner.class)
public class SidePanelTest {

	@Test
	public void radioChoicesMakeTheCountAndYesReportsIt() {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		RelativeLayout group = new RelativeLayout(act); // the activity's m_TraceFlickerGroup
		act.setContentView(group);
		int[] pressed = {0};
		// Keeps the id passed to CallBackMenu in pressed[0], so the test can check which button
		// the panel reported.
		vxSidePopMenuCallBack.vxSidePopMenuCallBackinterface2 holder = new vxSidePopMenuCallBack.vxSidePopMenuCallBackinterface2(null) {
			@Override
			public void CallBackMenu(int id) {
				pressed[0] = id;
			}
		};
		vxSidePopPanelVisionYesno.vxSidePopPanelVisionGenbokuMultiHono panel =
				(vxSidePopPanelVisionYesno.vxSidePopPanelVisionGenbokuMultiHono)
				vxSidePopPanelVisionYesno.TraceF_GenbokuMultiSetInput(act, group, holder, "11.000", "[径級14] 原木追加本数");
		Button yes = panel.findViewById(R.id.traceflic_yes);
		assertEquals("+10本", yes.getText().toString());

		panel.findViewById(R.id.traceflicradgenp15).performClick();
		panel.findViewById(R.id.traceflicradgen3).performClick();
		// The two radio clicks change the count from the initial +10 to +18, and the yes button's
		// text follows.
		assertEquals("+18本", yes.getText().toString());
		assertEquals("[径級14] 原木追加本数 ［+18本］", ((TextView) panel.findViewById(R.id.traceflic_title)).getText().toString());

		// Measures and lays out the window at 720×1280 and advances the main looper 50 ms each
		// round, up to 100 rounds (5 s), until the panel is visible and reports m_DispSafeStatus.
		for (int i = 0; i < 100 && !(panel.m_DispSafeStatus && panel.getVisibility() == View.VISIBLE); i++) {
			View root = act.getWindow().getDecorView();
			root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, 720, 1280);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		assertTrue(panel.m_DispSafeStatus);
		int[] p = new int[2], b = new int[2];
		panel.getLocationInWindow(p);
		yes.getLocationInWindow(b);
		// The yes button's centre in the panel's own coordinates, because the event goes straight
		// to the panel's onTouchEvent.
		float x = b[0] - p[0] + yes.getWidth() / 2f, y = b[1] - p[1] + yes.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		panel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
		assertEquals(R.id.traceflic_yes, pressed[0]);
	}

	/** A list button left without choices can be used again once it is given some. */
	@Test
	public void listButtonGivenChoicesAgainIsUsable() {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		ButtonSpinnerFlk list = new ButtonSpinnerFlk(act);
		list.SetComboData(new ArrayList<String>());
		assertFalse(list.isEnabled());
		list.SetComboData(new ArrayList<String>(Arrays.asList("A", "B")));
		assertTrue(list.isEnabled());
	}
}
