package zallavan.kensyuu.broadsupport2;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** A host activity with the program's view stack, as ActSelecterActivity holds one (m_axBroad2). */
public class BroadHost {
	public final Activity activity;
	public final AxChangeBroadBase2 broad;

	public BroadHost() {
		this(Robolectric.buildActivity(Activity.class).setup().get());
	}

	/** On the main screen's activity (ActKensyuuSystemActivity, not started: behind the gate). */
	public BroadHost(Activity activity) {
		this.activity = activity;
		broad = new AxChangeBroadBase2(activity);
		activity.setContentView(broad);
	}

	/** Lays the screen out and runs the main loop until done() holds (at most 10 s). */
	public void runUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			View root = activity.getWindow().getDecorView();
			root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, 720, 1280);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (!done.getAsBoolean()) Thread.sleep(50);
		}
	}
}
