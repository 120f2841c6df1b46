/*
 * Builds a one-row table whose entry has two piece groups, one from the document and one typed in,
 * and drives Br2TapDelGroupRemoverView over it. The static SetDataTest reports whether the table
 * holds anything deletable, and the grid lists only typed-in groups. One-piece delete lowers the
 * checked group's count in place. Group delete removes the group after confirmation and calls back
 * with 1. The shared table objects are read directly afterwards.
 */
package zallavan.kensyuu.broadsupport2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

import zallavan.kensyuu.ActKensyuuSystemActivity;
import zallavan.kensyuu.JDDocumentDataConvert;
import zallavan.kensyuu.R;

/** Bulk delete of the tally's recent input, one piece or a whole group (ViewBrDriveTapcalc). */
@RunWith(RobolectricTestRunner.class)
public class Br2TapDelGroupRemoverViewTest {

	/**
	 * Only the piece count and the typed-in flag are set, and the tests below depend on just these
	 * two fields.
	 */
	static JDDocumentDataConvert.BasedummyOneZokuItem group(int pieces, boolean typedIn) {
		JDDocumentDataConvert.BasedummyOneZokuItem g = new JDDocumentDataConvert.BasedummyOneZokuItem();
		g.m_ss_honsu = pieces;
		g.m_UserInitiative = typedIn;
		return g;
	}

	@Test
	public void onePieceThenTheWholeGroup() throws Exception {
		JDDocumentDataConvert.BaseDummyOneItem d14 = new JDDocumentDataConvert.BaseDummyOneItem();
		d14.m_keikyuu = 14;
		d14.m_HonsuuKugiriItem.add(group(5, false)); // from the document: not deletable here
		d14.m_HonsuuKugiriItem.add(group(3, true));
		ArrayList<JDDocumentDataConvert.BaseDummyOneItem> table = new ArrayList<>();
		table.add(d14);
		// SetDataTest is true here because the typed-in group exists, and it turns false once that
		// group is gone.
		assertTrue(Br2TapDelGroupRemoverView.SetDataTest(table));

		BroadHost host = new BroadHost(Robolectric.buildActivity(ActKensyuuSystemActivity.class).get());
		Br2TapDelGroupRemoverView v = (Br2TapDelGroupRemoverView) host.broad.PushViewBasePlate(Br2TapDelGroupRemoverView.class.getName());
		// The view is given the same list, so its deletes change d14 itself and the test can read
		// them there.
		v.SetData(table);
		int[] closed = {-1};
		v.setCallback(r -> closed[0] = r);
		GridView grid = v.findViewById(R.id.gridView1);
		host.runUntil(() -> grid.getAdapter() != null);
		// There is one grid row, because the five-piece group from the document is not listed.
		assertEquals(1, grid.getAdapter().getCount());
		// The row text shows the count after 本数 in three digits, so 3 appears as 003.
		assertTrue(((String) grid.getAdapter().getItem(0)).contains(",本数 003,"));

		// A row is checked first so that the delete button has a group to act on.
		grid.setItemChecked(0, true);
		v.findViewById(R.id.br_onedel).performClick();
		// One-piece delete takes 3 down to 2 with no dialog, and the row text shows 002 straight
		// away.
		assertEquals(2, d14.m_HonsuuKugiriItem.get(1).m_ss_honsu);
		assertTrue(((String) grid.getAdapter().getItem(0)).contains(",本数 002,"));

		grid.setItemChecked(0, true);
		v.findViewById(R.id.br_onegrpdel).performClick();
		// Group delete asks first, and the dialog may come up later, hence the wait.
		host.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.runUntil(() -> closed[0] != -1);
		assertEquals(1, closed[0]);
		assertEquals(1, d14.m_HonsuuKugiriItem.size()); // only the document's 5 remain
		assertEquals(5, d14.m_HonsuuKugiriItem.get(0).m_ss_honsu);
		assertFalse(Br2TapDelGroupRemoverView.SetDataTest(table));
	}
}
