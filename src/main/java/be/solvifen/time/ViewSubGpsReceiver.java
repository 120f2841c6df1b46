package be.solvifen.time;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

/**
 * GPS time screen's view: says that the time is being fetched; ActSubGpsReceiver does the work
 * and finishes with the result.
 */
public class ViewSubGpsReceiver extends LinearLayoutMahoIku {

	public ViewSubGpsReceiver(Context context) {
		super(context);
		TextView tv = new TextView(context);
		tv.setText("GPS時刻取得中");
		addView(tv);
		SetMainWindow(this);
	}

	@Override
	public void exec(Activity activity) {
	}
}
