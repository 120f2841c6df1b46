/*
 * Builds FileOpenCommonRaku in a bare activity and fills its GridViewRaku the way a project list
 * is filled. Each row has display text and sort keys, both given as comma-separated strings.
 * Clicking a header reorders the rows by that column's keys. A long press shows the multi-select
 * controls, and the selection then comes back in the order the rows were tapped, while the rows
 * themselves keep their display order.
 */
package be.solvifen.base.control5;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import be.solvifen.base.jbaseControlSupport;
import be.solvifen.kensyuucommonlib.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The project file grid as FileOpenView2 fills it: rows of name/size/date, header sort, multi-select in tap order. */
@RunWith(RobolectricTestRunner.class)
public class FileGridRakuTest {

    /**
     * Joins column 0 of each row in adapter order with single spaces, so the order can be compared
     * as one string.
     */
    static String names(GridViewRaku g) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < g.getAdapter().getCount(); i++)
            sb.append(((GridViewRaku.GridOnelineField) g.getAdapter().getItem(i)).m_FiledDatas.get(0)).append(' ');
        return sb.toString().trim();
    }

    @Test
    public void headerSortsAndMultiSelectKeepsTapOrder() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        FileOpenCommonRaku open = new FileOpenCommonRaku(act);
        act.setContentView(open);
        open.SetPropSystem(new zallavan.kensyuu.JMapStringToString());
        GridViewRaku grid = open.findViewById(R.id.grid_rakuview_2019);
        grid.SetOneRecodLayout(R.layout.comonlib_test_gridrec_filelist_contents);
        // The first string is what a row shows and the second holds its sort keys; sizes sort by
        // 2400, 900 and 1000001, not by "2 KB", "900 B" and "1 MB".
        grid.AddStringData(new GridViewRaku.GridOnelineField("b.dnz,2 KB,,2026/01/02", "b.dnz,2400,2000,dumy", 4));
        grid.AddStringData(new GridViewRaku.GridOnelineField("a.dnz,900 B,,2026/01/03", "a.dnz,900,3000,dumy", 4));
        grid.AddStringData(new GridViewRaku.GridOnelineField("c.dnz,1 MB,,2026/01/01", "c.dnz,1000001,1000,dumy", 4));
        // The rows are laid out and announced, then the looper runs, so the header clicks act on a
        // filled grid.
        grid.LayoutAfterToGoGrid(null);
        grid.notifyDataSetChanged();
        ShadowLooper.idleMainLooper();

        open.findViewById(R.id.grid_head_sortcolm2).performClick();      // size, as numbers
        // Numeric keys give 900 < 2400 < 1000001; compared as text, "1000001" < "2400" < "900"
        // would put c.dnz first.
        assertEquals("a.dnz b.dnz c.dnz", names(grid));
        open.findViewById(R.id.grid_head_sortcolm3).performClick();      // date
        // The date keys are 2000, 3000 and 1000, so ascending order puts c.dnz first and a.dnz
        // last.
        assertEquals("c.dnz b.dnz a.dnz", names(grid));
        View row = grid.getAdapter().getView(0, null, grid);
        ArrayList<TextView> texts = jbaseControlSupport.getLayoutInnerTextViews((ViewGroup) row);
        // The rendered row shows the display text "1 MB", not the sort key 1000001.
        assertEquals("c.dnz", texts.get(0).getText().toString());
        assertEquals("1 MB", texts.get(1).getText().toString());

        // the multi-select controls show once a row is long-pressed
        assertEquals(View.INVISIBLE, open.findViewById(R.id.gridraku_multicheckdelete).getVisibility());
        assertEquals(View.INVISIBLE, open.findViewById(R.id.gridraku_multicheck).getVisibility());
        // The listener is called directly with position 1; the count below shows the long press
        // itself selects nothing.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 1, 0);
        assertEquals(View.VISIBLE, open.findViewById(R.id.gridraku_multicheckdelete).getVisibility());
        assertEquals(View.VISIBLE, open.findViewById(R.id.gridraku_multicheck).getVisibility());
        // Tapping position 2 (a.dnz), then position 0 (c.dnz), fixes the order GetSelectItems
        // returns.
        grid.performItemClick(null, 2, 0);
        grid.performItemClick(null, 0, 0);
        ArrayList<String> picked = new ArrayList<>();
        // GetSelectItems fills picked with column 0 of each selected row and returns how many
        // there are.
        assertEquals(2, grid.GetSelectItems(picked, 0));
        assertEquals(Arrays.asList("a.dnz", "c.dnz"), picked);
        assertEquals("2 files", ((TextView) open.findViewById(R.id.gridraku_multicheckfilecnt)).getText().toString());
        assertEquals("c.dnz b.dnz a.dnz", names(grid));                 // the rows stay in display order
    }
}
