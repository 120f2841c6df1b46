/*
 * Fills the activity's document with a header and three records, opens Br2DataDisping2View with
 * the 'すべて' filter and reads every grid row as text. It then checks the per-species lines, the
 * subtotal and the grand total. log builds a single record and texts flattens a view tree into
 * text; Br2TapConvertViewTest reuses both.
 */
package zallavan.kensyuu.broadsupport2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import zallavan.kensyuu.ActKensyuuSystemActivity;
import zallavan.kensyuu.JDDocumentData;
import zallavan.kensyuu.R;
import zallavan.kensyuu.control.ButtonSpinner;

/** The data list of the tally shows the document's header and its records by species. */
@RunWith(RobolectricTestRunner.class)
public class Br2DataDisping2ViewTest {

	/**
	 * Only the four fields that the list and tap tests read are set; every other field keeps the
	 * value it has after construction.
	 */
	static JDDocumentData.JKobetsuData log(String jusyu, String zaityou, String keikyuu, int honsuu) {
		JDDocumentData.JKobetsuData k = new JDDocumentData.JKobetsuData();
		k.m_Jusyu = jusyu; k.m_Zaityou = zaityou; k.m_Keikyuu = keikyuu; k.m_honsuu = honsuu;
		return k;
	}

	@Test
	public void headerAndRecordsOfTheDocument() throws Exception {
		ActKensyuuSystemActivity act = Robolectric.buildActivity(ActKensyuuSystemActivity.class).get();
		act.m_DocumentData.m_KensyuuDay = "2026/03/04";
		act.m_DocumentData.m_Syutuzaisya = "山田林業";
		act.m_DocumentData.m_kobetsudatas.add(log("スギ", "4.0", "14", 3));
		act.m_DocumentData.m_kobetsudatas.add(log("スギ", "4.0", "16", 2));
		act.m_DocumentData.m_kobetsudatas.add(log("ヒノキ", "3.0", "20", 1));
		BroadHost host = new BroadHost(act);
		Br2DataDisping2View v = (Br2DataDisping2View) host.broad.PushViewBasePlate(Br2DataDisping2View.class.getName());
		// 'すべて' selects all species, and the first item of the species selector reads the same.
		v.SetJusyu("すべて");
		GridView grid = v.findViewById(R.id.gridView1);
		// The grid gets its adapter once the table has been built, so waiting for it avoids
		// reading an empty grid.
		host.runUntil(() -> grid.getAdapter() != null);

		assertEquals("2026/03/04", ((TextView) v.findViewById(R.id.laydata_date)).getText().toString());
		assertEquals("山田林業", ((TextView) v.findViewById(R.id.laydata_syutuzaisya)).getText().toString());
		ButtonSpinner sel = v.findViewById(R.id.laydata_jusyusel);
		assertEquals("すべて", sel.GetComboDataItem(0));
		int rows = grid.getAdapter().getCount();
		// There are more rows than the three records because subtotal and total lines are added to
		// them.
		assertTrue("rows " + rows, rows > 3);
		StringBuilder all = new StringBuilder();
		for (int i = 0; i < rows; i++) all.append(texts(grid.getAdapter().getView(i, null, grid))).append('\n');
		// Runs of spaces are collapsed so that the checks do not depend on column padding.
		String shown = all.toString().replaceAll(" +", " ");
		// volumes by the top-end square rule: 14 cm x 4 m = 0.078 m3 a log
		assertTrue(shown, shown.contains("スギ 14 3 0.234"));
		// The スギ subtotal is 3 + 2 = 5 pieces. Its volume is 0.234 + 0.204 = 0.438, where 0.16 ×
		// 0.16 × 4 = 0.1024 is rounded to 0.102 for each 16 cm log.
		assertTrue(shown, shown.contains("計 5 0.438"));
		assertTrue(shown, shown.contains("ヒノキ 20 1 0.120"));
		// The grand total adds ヒノキ's 0.2 × 0.2 × 3 = 0.120, so 0.438 + 0.120 = 0.558 for 6 pieces.
		assertTrue(shown, shown.contains("すべて 6 0.558"));
	}

	/**
	 * Walks the tree depth-first and appends each TextView's text followed by a space, so a row
	 * reads as its cells in order; views that are neither TextView nor ViewGroup add nothing.
	 */
	static String texts(android.view.View v) {
		if (v instanceof TextView) return ((TextView) v).getText() + " ";
		StringBuilder b = new StringBuilder();
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) b.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
		return b.toString();
	}
}
