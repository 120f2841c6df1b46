/*
 * Opens Br2TapConvertView over two records, スギ 4.0 with three pieces and ヒノキ 3.0 with one, and
 * presses OK with different choices of source and target species and length. done[0] keeps the
 * value the callback reports, and the records are read directly to see whether anything moved. The
 * first test covers the missing-source message, the refusal when the target already holds logs,
 * and a successful move. The second test checks that picking a new source species through its menu
 * clears the source length that was already chosen.
 */
package zallavan.kensyuu.broadsupport2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import zallavan.kensyuu.ActKensyuuSystemActivity;
import zallavan.kensyuu.JDDocumentData;
import zallavan.kensyuu.R;
import zallavan.kensyuu.XmlReportsTest;

/** The tap correction moves a species and length to another, unless the target holds data. */
@RunWith(RobolectricTestRunner.class)
public class Br2TapConvertViewTest {

	@Test
	public void speciesAndLengthAreRewritten() throws Exception {
		ActKensyuuSystemActivity act = Robolectric.buildActivity(ActKensyuuSystemActivity.class).get();
		int[] done = {0};
		Br2TapConvertView v = openOverTwoLogs(act, done);
		TextView from = v.findViewById(R.id.br2tapconv_dispjusyu1);

		// With no source species set, OK shows an alert.
		v.findViewById(R.id.idok).performClick(); // nothing chosen yet
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// texts flattens the dialog's view, which is why the expected message ends in a space.
		assertEquals("変換前樹種の指定がありません。 ", Br2DataDisping2ViewTest.texts(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()));
		ShadowAlertDialog.getLatestAlertDialog().dismiss();

		// the choices the four menus put on the screen
		((TextView) v.findViewById(R.id.br2tapconv_dispzaityo1)).setText("3.0");
		// The values are typed straight into the display fields rather than picked from the menus,
		// and OK reads them from there.
		from.setText("ヒノキ");
		((TextView) v.findViewById(R.id.br2tapconv_dispjusyu2)).setText("スギ");
		((TextView) v.findViewById(R.id.br2tapconv_dispzaityo2)).setText("4.0");
		v.findViewById(R.id.idok).performClick(); // スギ 4.0 already holds logs
		// Record 1 is still ヒノキ and the callback has not fired, so a target that holds data stops
		// the move altogether.
		assertEquals("ヒノキ", act.m_DocumentData.m_kobetsudatas.get(1).m_Jusyu);
		assertEquals(0, done[0]);

		((TextView) v.findViewById(R.id.br2tapconv_dispzaityo2)).setText("3.65");
		// No record has スギ 3.65, so this time the move goes ahead.
		v.findViewById(R.id.idok).performClick();
		assertEquals(1, done[0]);
		JDDocumentData.JKobetsuData moved = act.m_DocumentData.m_kobetsudatas.get(1);
		assertEquals("スギ", moved.m_Jusyu);
		assertEquals("3.65", moved.m_Zaityou);
		// Record 0 is left as it was, because only the ヒノキ 3.0 record matches the source.
		assertEquals("スギ", act.m_DocumentData.m_kobetsudatas.get(0).m_Jusyu);
		assertEquals("4.0", act.m_DocumentData.m_kobetsudatas.get(0).m_Zaityou);
	}

	@Test
	public void anotherSourceSpeciesClearsTheChosenLength() throws Exception {
		ActKensyuuSystemActivity act = Robolectric.buildActivity(ActKensyuuSystemActivity.class).get();
		int[] done = {0};
		Br2TapConvertView v = openOverTwoLogs(act, done);

		// pick goes through the real menu button, unlike the typed fields, so the screen's own
		// handling of a new species choice runs.
		XmlReportsTest.pick(act, v.findViewById(R.id.br2tapconv_dispjusyu1btn), "スギ");
		((TextView) v.findViewById(R.id.br2tapconv_dispzaityo1)).setText("4.0");
		XmlReportsTest.pick(act, v.findViewById(R.id.br2tapconv_dispjusyu1btn), "ヒノキ"); // changed mind
		((TextView) v.findViewById(R.id.br2tapconv_dispjusyu2)).setText("スギ");
		((TextView) v.findViewById(R.id.br2tapconv_dispzaityo2)).setText("3.65");
		// Picking ヒノキ cleared the length set while スギ was chosen, so OK stops at the missing
		// source length.
		v.findViewById(R.id.idok).performClick();

		assertEquals(0, done[0]); // ヒノキ 4.0 holds no logs: no move to report
		assertEquals("変換前材長の指定がありません。 ", Br2DataDisping2ViewTest.texts(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()));
	}

	/** Opens the tap correction over スギ 4.0 (3 logs) and ヒノキ 3.0 (1 log), its result going to done[0]; waits for its table. */
	private static Br2TapConvertView openOverTwoLogs(ActKensyuuSystemActivity act, int[] done) throws InterruptedException {
		// The records are added before the view is pushed, so the screen's table includes them.
		act.m_DocumentData.m_kobetsudatas.add(Br2DataDisping2ViewTest.log("スギ", "4.0", "14", 3));
		act.m_DocumentData.m_kobetsudatas.add(Br2DataDisping2ViewTest.log("ヒノキ", "3.0", "20", 1));
		BroadHost host = new BroadHost(act);
		Br2TapConvertView v = (Br2TapConvertView) host.broad.PushViewBasePlate(Br2TapConvertView.class.getName());
		v.setCallBack(r -> done[0] = r);
		// m_all_table is read directly; once it is set, the table has been built.
		host.runUntil(() -> v.m_all_table != null);
		return v;
	}
}
