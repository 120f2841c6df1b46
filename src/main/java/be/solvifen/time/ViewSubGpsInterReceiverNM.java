package be.solvifen.time;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * NMEA GPS time screen's view: a dialog shows the progress texts (m_outext1, m_outext2) while
 * ActSubGpsInterReceiverNM polls the NMEA sentences; its button ends the screen.
 */
public class ViewSubGpsInterReceiverNM extends LinearLayoutMahoIku {

	public static String m_outext1 = "取得中";
	public static String m_outext2 = "----/--/-- --:--:--";

	public AlertDialog m_ProgressDialog = null;
	final Activity pappPointa;

	public ViewSubGpsInterReceiverNM(Context context) {
		super(context);
		pappPointa = (Activity) context;
		m_ProgressDialog = new AlertDialog.Builder(context)
				.setTitle("GPS時刻取得")
				.setMessage(m_outext1 + "\r\n" + m_outext2)
				.setCancelable(false)
				.setNegativeButton("キャンセル", (DialogInterface d, int w) -> pappPointa.finish())
				.create();
		SetMainWindow(this);
	}

	public static void SetDisptext(ViewSubGpsInterReceiverNM view) {
		if (view == null) return;
		view.m_ProgressDialog.setMessage(m_outext1 + "\r\n" + m_outext2);
	}

	@Override
	public void exec(Activity activity) {
		m_ProgressDialog.show();
		ActSubGpsInterReceiverNM.ExecGps(activity);
	}
}
