/*
 * Shows one text line made of the app name and MainActivity.m_Version; m_ioData is public, starts
 * null and isn't touched by the constructor.
 */
package be.solvifen.mailsousin.broadsupport2;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import be.solvifen.mailsousin.GMailCtrl;
import be.solvifen.mailsousin.MainActivity;

/**
 * ID かパスワードを渡されずに起動したときの画面: 版と送信の設定を表示するだけで送信はしない。
 */
public class Br_Base_HelloView extends LinearLayout {

	public GMailCtrl.JInitStruct m_ioData = null;

	public Br_Base_HelloView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		TextView tv = new TextView(context);
		tv.setText("MailSousin " + MainActivity.m_Version);
		addView(tv);
	}
}
