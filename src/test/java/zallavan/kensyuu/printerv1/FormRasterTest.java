/*
 * Checks how forms are drawn and saved. A canvas subclass records the lines that a cell's frame
 * draws for the two form makers, and the first cell of the C form is checked. A native-graphics
 * test pins the font-size search against real text metrics. Two tests save page bitmaps and pump
 * the main looper until the result callback arrives, once into an existing folder and once into a
 * missing one.
 */
package zallavan.kensyuu.printerv1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import zallavan.kensyuu.ActKensyuuSystemActivity;

/** Form cells become lines at ten pixels a unit past the margins; pages are saved as files. */
@RunWith(RobolectricTestRunner.class)
public class FormRasterTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Records each drawLine call as "x1,y1-x2,y2/width" in whole pixels instead of drawing it. The
	 * 8 × 8 bitmap only gives the canvas a target.
	 */
	static class Lines extends Canvas {
		final List<String> drawn = new ArrayList<>();
		Lines() { super(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)); }
		@Override
		public void drawLine(float x1, float y1, float x2, float y2, Paint p) {
			drawn.add((int) x1 + "," + (int) y1 + "-" + (int) x2 + "," + (int) y2 + "/" + (int) p.getStrokeWidth());
		}
	}

	@Test
	public void cellEdgesByUnitsAndPenWeights() {
		CMRect cell = new CMRect();
		cell.left = 40; cell.top = 4; cell.width = 72; cell.height = 10;
		cell.penH_Bottlom = 0;
		// The second BoldSet flag makes the top edge 3 px wide, and a bottom pen of 0 leaves the
		// bottom edge undrawn.
		cell.BoldSet(false, true, false, false);
		ArrayList<CMRect> cells = new ArrayList<>(Arrays.asList(cell));

		Lines c = new Lines();
		new JDocRasterMakerC().DrawWakuSub(c, cells);
		// Left 40 becomes x 600 and top 4 becomes y 140, so ten pixels per unit plus margins of
		// 200 and 100. The right edge 40 + 72 = 112 becomes 1320, and the bottom 4 + 10 = 14
		// becomes 240. Three lines are drawn in order: the bold top, the right edge, then the left
		// edge.
		assertEquals(Arrays.asList("600,140-1320,140/3", "1320,140-1320,240/1", "600,240-600,140/1"), c.drawn);

		Lines z = new Lines();
		new JDocRasterMakerZaiseki().DrawWakuSub(z, cells);
		// The Zaiseki maker draws the same bold top edge for this cell.
		assertTrue(z.drawn.toString(), z.drawn.contains("600,140-1320,140/3"));

		// the first cell of the C form's first table
		CMRect first = new JDocRasterMakerC().MakeWaku1(new ArrayList<>()).get(0);
		assertEquals("40.0,4.0,72.0,10.0", first.left + "," + first.top + "," + first.width + "," + first.height);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)   // real font metrics
	public void textFitsACellHeightAtTheLargestSizeThatFits() {
		Paint pen = new Paint();
		// Finds the largest size at which the text height stays under 80. The two checks below pin
		// it down: the found size fits, and one point larger does not.
		float size = JDocRasterMaker.SeacrhIsFontsizeHSZ("北山", pen, 80);
		pen.setTextSize(size);
		assertTrue(size + "", JDocRasterMaker.GetDrawTextRect("北山", pen).m_height < 80);
		pen.setTextSize(size + 1);
		assertTrue(size + "", JDocRasterMaker.GetDrawTextRect("北山", pen).m_height >= 80);
	}

	@Test
	public void pagesAreSavedUnderNumberedNames() throws Exception {
		JDocRasterMakerC maker = new JDocRasterMakerC();
		maker.pappPointa = Robolectric.buildActivity(ActKensyuuSystemActivity.class).get();
		maker.StartEngine();
		// StartEngine makes the first page, 2071 × 2943 px.
		assertEquals(2071, maker.m_baBitmap.get(0).getWidth());
		assertEquals(2943, maker.m_baBitmap.get(0).getHeight());
		// A second bitmap is added so the save writes two pages. The second page's name gets _2
		// before the extension.
		maker.m_baBitmap.add(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
		File dir = tmp.newFolder("doc");
		int[] done = {-1};
		maker.FileSaveExec2(dir + "/帳票20260304.png", k -> done[0] = k);
		// Up to 600 rounds of 50 ms each, about 30 s, until the callback changes done from -1.
		for (int i = 0; i < 600 && done[0] == -1; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
		// The callback gives 0 when both pages were saved.
		assertEquals(0, done[0]);
		assertTrue(new File(dir, "帳票20260304.png").length() > 0);
		assertTrue(new File(dir, "帳票20260304_2.png").length() > 0);
	}

	@Test
	public void aPageThatCannotBeWrittenIsReportedAsNotSaved() throws Exception {
		JDocRasterMakerC maker = new JDocRasterMakerC();
		maker.pappPointa = Robolectric.buildActivity(ActKensyuuSystemActivity.class).get();
		maker.m_baBitmap.add(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
		File missing = new File(tmp.getRoot(), "no such folder");
		// done starts at 1 so that the loop can tell a -1 result apart from no result yet.
		int[] done = {1};
		maker.FileSaveExec2(missing + "/帳票20260304.jpg", k -> done[0] = k);
		for (int i = 0; i < 600 && done[0] == 1; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
		// The folder does not exist, so the write fails: the callback gets -1 and a toast says the
		// save failed.
		assertEquals(-1, done[0]);
		assertEquals("保存に失敗しました。", ShadowToast.getTextOfLatestToast());
	}
}
