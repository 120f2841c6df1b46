/*
 * Builds Excel 2003 XML workbooks as strings, writes each one to a temporary file and runs the
 * importer on it. The checks cover which rows of a sheet become entries of a group, how readings
 * and candidate cells are split and trimmed, and what a second sheet gives. A missing file must
 * give null along with an error message.
 */
package zallavan.kensyuu.excelxml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

/** The voice-command table is imported from an Excel 2003 XML workbook. */
@RunWith(RobolectricTestRunner.class)
public class XmlExcelDecoderTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Joins the cells into one Row element. A null cell becomes an empty Cell, so the cells after
	 * it keep their column positions. For example, row("a", null) gives "<Row><Cell><Data
	 * ss:Type=\"String\">a</Data></Cell><Cell/></Row>\n". Cell text is inserted as it is, without
	 * escaping.
	 */
	static String row(String... cells) {
		StringBuilder b = new StringBuilder("<Row>");
		for (String c : cells)
			b.append(c == null ? "<Cell/>" : "<Cell><Data ss:Type=\"String\">" + c + "</Data></Cell>");
		return b.append("</Row>\n").toString();
	}

	/** Writes the workbook XML to onsei.xml in the temporary folder and imports it, errors going to err. */
	private static JMasterDataXmlDecode.YCLASSGroupAll decode(TemporaryFolder tmp, String xml, StringBuilder err) throws Exception {
		// newFile refuses a name that already exists, so decode can run only once per test. The
		// rule gives each test a fresh folder.
		File f = tmp.newFile("onsei.xml");
		Files.write(f.toPath(), xml.getBytes(StandardCharsets.UTF_8));
		return XmlExcelDecoder.ExcelDecoderRun(RuntimeEnvironment.getApplication(), f.getPath(), err);
	}

	@Test
	public void sheetsBecomeGroupsOfReadingsAndCandidates() throws Exception {
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<Workbook xmlns=\"urn:schemas-microsoft-com:office:spreadsheet\" xmlns:ss=\"urn:schemas-microsoft-com:office:spreadsheet\">\n"
				+ "<Worksheet ss:Name=\"樹種\"><Table>\n"
				+ row("変換", "すぎ", "スギ", " すぎ; ", null, "杉")
				+ row("共通項目ジャンプ用", "もどる", "戻る", "もどる")
				+ row("備考", "memo", "x", "y")
				+ row("変換", "から", "空", null)
				+ row("ここまで")
				+ row("変換", "まつ", "マツ", "まつ")
				+ "</Table></Worksheet>\n"
				+ "<Worksheet ss:Name=\"その他\"><Table>\n" + row("変換", "a", "b", "c") + "</Table></Worksheet>\n"
				+ "</Workbook>\n";
		StringBuilder err = new StringBuilder();
		JMasterDataXmlDecode.YCLASSGroupAll all = decode(tmp, xml, err);
		// err is checked empty here, so that after the failed read below a non-empty err can only
		// come from that read.
		assertEquals("", err.toString());

		ArrayList<JMasterDataXmlDecode.YCLASS_ONE> jusyu = all.GetGroup(JMasterDataXmlDecode.YCLASSGR_JUSYU);
		assertEquals(2, jusyu.size()); // 備考, no candidates and everything after ここまで are dropped
		assertEquals(JMasterDataXmlDecode.YCLASS_KIND_MAINHENKAN, jusyu.get(0).m_kind);
		assertEquals("すぎ", jusyu.get(0).m_YomiID);
		assertEquals("スギ", jusyu.get(0).m_FinishData);
		// The candidate cell " すぎ; " comes out without its space and semicolon, and the null cell
		// adds nothing, leaving [すぎ, 杉].
		assertEquals("[すぎ, 杉]", jusyu.get(0).m_Koho.toString());
		assertEquals(JMasterDataXmlDecode.YCLASS_KIND_COMMON1, jusyu.get(1).m_kind);
		// The second sheet holds a well-formed 変換 row, yet the group of that name is empty.
		assertEquals(0, all.GetGroup("その他").size());

		// The same err builder is reused, so being non-empty now shows that the missing file wrote
		// an error into it.
		assertNull(XmlExcelDecoder.ExcelDecoderRun(RuntimeEnvironment.getApplication(), tmp.getRoot() + "/none.xml", err));
		assertTrue(err.length() > 0);
	}

	@Test
	public void aBlankCandidateInACellOfSeveralDoesNotStopTheImport() throws Exception {
		// A single candidate cell holding "すぎ, ,杉" is split on its commas. The blank middle item
		// must not raise an error or drop the row, and 杉 must still reach the candidate list.
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<Workbook xmlns=\"urn:schemas-microsoft-com:office:spreadsheet\" xmlns:ss=\"urn:schemas-microsoft-com:office:spreadsheet\">\n"
				+ "<Worksheet ss:Name=\"樹種\"><Table>\n"
				+ row("変換", "すぎ", "スギ", "すぎ, ,杉") // candidates split by commas in one cell, one of them blank
				+ "</Table></Worksheet>\n"
				+ "</Workbook>\n";
		StringBuilder err = new StringBuilder();
		JMasterDataXmlDecode.YCLASSGroupAll all = decode(tmp, xml, err);
		assertEquals("", err.toString());
		assertEquals("スギ", all.GetGroup(JMasterDataXmlDecode.YCLASSGR_JUSYU).get(0).m_FinishData);
		assertTrue(all.GetGroup(JMasterDataXmlDecode.YCLASSGR_JUSYU).get(0).m_Koho.contains("杉"));
	}
}
