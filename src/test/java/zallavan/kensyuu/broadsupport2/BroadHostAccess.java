/*
 * Wraps a BroadHost so that tests in other packages can push a view by class name onto its view
 * stack and run the main loop until a condition holds.
 */
package zallavan.kensyuu.broadsupport2;

import android.app.Activity;

import java.util.function.BooleanSupplier;

/** BroadHost for tests of other packages. */
public class BroadHostAccess {
	final BroadHost host;

	public BroadHostAccess(Activity activity) {
		host = new BroadHost(activity);
	}

	public AxViewBase2 push(String className) {
		return host.broad.PushViewBasePlate(className);
	}

	public void runUntil(BooleanSupplier done) throws InterruptedException {
		host.runUntil(done);
	}
}
