/*
 * Opens Br2KyoutanbaSettingView with a reception day and a stored sale price, then checks three
 * things in order. First, the fields show those values. Second, the date selector's clear and its
 * undo bring the day back. Third, OK stores the prices and the first attribute default. The
 * settings view is moved into a window of its own before the date selector opens, and the callback
 * string 'comp' marks the end of the OK step.
 */
package zallavan.kensyuu.broadsupport2;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import zallavan.kensyuu.ActKensyuuSystemActivity;
import zallavan.kensyuu.AppKensyuuApplication;
import zallavan.kensyuu.Br2DateSelectorView2;
import zallavan.kensyuu.R;
import zallavan.kensyuu.control.vcComboBox;

/** The report attribute screen stores prices (with their defaults) and the project's defaults. */
@RunWith(RobolectricTestRunner.class)
public class Br2KyoutanbaSettingViewTest {

	@Test
	public void pricesAndAttributeDefaultAreStored() throws Exception {
		ActKensyuuSystemActivity act = Robolectric.buildActivity(ActKensyuuSystemActivity.class).get();
		act.m_DocumentData.m_UketukeDay = "2026年03月04日";
		// A stored 9000 makes the field's initial text distinguishable from the default 8500 that
		// is checked later.
		AppKensyuuApplication.m_ConfigData.SetPropVal("販売単価", "9000");
		BroadHost host = new BroadHost(act);
		Br2KyoutanbaSettingView v = (Br2KyoutanbaSettingView) host.broad.PushViewBasePlate(Br2KyoutanbaSettingView.class.getName());
		String[] got = {null};
		v.SetCallback(s -> got[0] = s);
		EditText price = v.findViewById(R.id.zoksettei_edt_UnitPrice);
		assertEquals("9000", price.getText().toString());
		assertEquals("2026年03月04日", ((TextView) v.findViewById(R.id.start_uketuke_day)).getText().toString());

		// 受付日: クリア, then クリアを戻す, gives the day back
		act.m_axBroad2 = host.broad;
		ViewGroup window = new FrameLayout(act); // in a window of its own, as the date picker needs
		((ViewGroup) host.broad.getParent()).removeView(host.broad);
		window.addView(host.broad);
		// The 720 × 1280 layout parameters give the new window a definite size.
		act.getWindowManager().addView(window, new WindowManager.LayoutParams(720, 1280));
		v.findViewById(R.id.zoksettei_uketukeday_edit).performClick();
		// The date selector has replaced the settings view and is showing a day.
		host.runUntil(() -> host.broad.GetCurrentView() instanceof Br2DateSelectorView2
				&& ((TextView) host.broad.GetCurrentView().findViewById(R.id.br_dateof_calendeaday)).length() > 0);
		View date = host.broad.GetCurrentView();
		// The same button toggles: the first press shows the empty marker and the second press
		// restores the day before OK.
		date.findViewById(R.id.idclear).performClick();
		assertEquals("(空データ)", ((TextView) date.findViewById(R.id.br_dateof_calendeaday)).getText().toString());
		date.findViewById(R.id.idclear).performClick();
		date.findViewById(R.id.idok).performClick();
		// OK pops the date selector, bringing back the settings view with its day unchanged.
		host.runUntil(() -> host.broad.GetCurrentView() == v);
		assertEquals("2026年03月04日", ((TextView) v.findViewById(R.id.start_uketuke_day)).getText().toString());

		price.setText("");
		((EditText) v.findViewById(R.id.zoksettei_edt_Commission)).setText("1200");
		((vcComboBox) v.findViewById(R.id.zoksettei_nishumeiedt)).setText("天然");
		// OK stores the price, the commission and the combo box text together, then calls back
		// with 'comp'.
		v.findViewById(R.id.idok).performClick();
		host.runUntil(() -> got[0] != null);
		assertEquals("comp", got[0]);
		assertEquals("8500", AppKensyuuApplication.m_ConfigData.GetPropString("販売単価")); // blank: the default
		assertEquals("1200", AppKensyuuApplication.m_ConfigData.GetPropString("手数料単価"));
		// The combo box text ends up in the document's m_KobetZokuDefault1.
		assertEquals("天然", act.m_DocumentData.m_KobetZokuDefault1);
	}
}
