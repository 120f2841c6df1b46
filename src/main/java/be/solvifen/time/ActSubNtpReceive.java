/*
 * Runs the NTP query on a new thread and posts the result back through m_handler. There it updates
 * the screen's texts and button and merges the outcome into ActStarter.m_ResultIntent. On success
 * key.StringData holds the time; on failure it holds "error" and the button becomes a retry.
 */
package be.solvifen.time;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;

import be.solvifen.ntp_secuchk.SntpClient;

/**
 * NTP time screen: shows ViewSubNtpReceiver; ExecNtp asks the NTP server (SntpClient) and writes
 * the time, or "error", into ActStarter's shared result intent.
 */
public class ActSubNtpReceive extends Activity {

	static Handler m_handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new ViewSubNtpReceiver(this), new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}

	public static void ExecNtp(Activity activity) {
		new Thread(() -> {
			StringBuilder err = new StringBuilder(), log = new StringBuilder(), time = new StringBuilder();
			int result = SntpClient.ExecNtp(err, log, time);
			m_handler.post(() -> {
				// The cast assumes that the registered main window is a ViewSubNtpReceiver.
				ViewSubNtpReceiver view = (ViewSubNtpReceiver) LinearLayoutMahoIku.GetEnableMainWindow();
				Bundle bd = new Bundle();
				if (result == 1) {
					ViewSubNtpReceiver.m_outext1 = "時刻取得成功";
					ViewSubNtpReceiver.m_outext2 = time.toString();
					bd.putString("key.StringData", time.toString());
					// Swaps slashes, spaces and colons for commas, so yyyy/MM/dd HH:mm:ss becomes
					// yyyy,MM,dd,HH,mm,ss.
					bd.putString("key.StringData2", time.toString().replaceAll("[/ :]", ","));
					ViewSubNtpReceiver.ButtonCaptionResetter(view, 1, "OK");
				} else {
					ViewSubNtpReceiver.m_outext1 = err.toString();
					ViewSubNtpReceiver.m_outext2 = ViewSubNtpReceiver.m_StrInit2;
					bd.putString("key.StringData", "error");
					ViewSubNtpReceiver.ButtonCaptionResetter(view, 2, "リトライ");
				}
				// putExtras merges into the shared intent, so keys from earlier calls stay unless
				// this bundle overwrites them.
				ActStarter.m_ResultIntent.putExtras(bd);
				ViewSubNtpReceiver.SetDisptext(view);
			});
		}).start();
	}

	/** Whether ActStarter starts the screen again after an error. */
	public static void SendBundleRetry(boolean retry) {
		Bundle bd = new Bundle();
		// Stored as the string "1" or "0" and merged into the same shared intent.
		bd.putString("key.RetryMode", retry ? "1" : "0");
		ActStarter.m_ResultIntent.putExtras(bd);
	}
}
