package be.solvifen.time;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

/**
 * Base of the time screens' views. The view that is ready registers itself as the main window;
 * ActStarter waits for it and then calls its exec with the starting activity.
 */
public abstract class LinearLayoutMahoIku extends LinearLayout {

	static LinearLayoutMahoIku m_MainWindow = null;

	public LinearLayoutMahoIku(Context context) {
		super(context);
	}

	public static void SetMainWindow(LinearLayoutMahoIku window) {
		m_MainWindow = window;
	}

	public static boolean isEnableMainWindow() {
		return m_MainWindow != null;
	}

	public static LinearLayoutMahoIku GetEnableMainWindow() {
		return m_MainWindow;
	}

	/** Starts the screen's work for the activity that started it. */
	public abstract void exec(Activity activity);
}
