/*
 * Shows MainActivity's static mail subject and recipients. The context must be a MainActivity,
 * otherwise the cast throws.
 */
package be.solvifen.mailsousin;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 送信画面。件名と宛先を表示し、表示されたら MainActivity.KakuninMessage で送信の確認に入る。
 */
public class Br_Base_MainView extends LinearLayout {

	public Br_Base_MainView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		MainActivity act = (MainActivity) context;
		GMailCtrl.JInitStruct d = MainActivity.m_gmailCommander.m_initdata;
		TextView tv = new TextView(context);
		tv.setText(d.m_mlSubject + "\n" + d.GetToAtesaki());
		addView(tv);
		// Posted so the send confirmation starts on the UI thread after the constructor has
		// returned.
		post(() -> act.KakuninMessage(true));
	}
}
