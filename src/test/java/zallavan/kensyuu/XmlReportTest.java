/*
 * Tests JDocKyoutanbaXMLMaker. Each test makes a project with Behind.newProject and sets its site
 * name, and any tally rows, directly on m_DocumentData. StartEngine then writes an Excel-XML file
 * into the export folder, with a name that ends in the site name. The file is found by that
 * ending, parsed with the JDK DOM parser, and checked through its cell text.
 */
package zallavan.kensyuu;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

/** The Excel-XML report (京丹波) of a tallied project: counts per length and diameter. */
@RunWith(RobolectricTestRunner.class)
public class XmlReportTest {

    @Test
    public void kyoutanbaReportCountsPiecesPerLengthAndDiameter() throws Exception {
        ActKensyuuSystemActivity a = Behind.startMain();
        Behind.newProject(a, "xmlrep");
        a.m_DocumentData.m_genbaName = "北山";
        // Each row is 材長, 径級 and 本数; the two 4 m × 24 cm rows add up to 3 + 2 = 5 on the sheet.
        for (String[] r : new String[][]{{"4.00", "24", "3"}, {"4.00", "24", "2"}, {"3.00", "12", "1"}, {"4.00", "30", "7"}}) {
            JDDocumentData.JKobetsuData k = new JDDocumentData.JKobetsuData();
            k.m_Jusyu = "スギ"; k.m_Zaityou = r[0]; k.m_Keikyuu = r[1]; k.m_honsuu = Integer.parseInt(r[2]);
            a.m_DocumentData.m_kobetsudatas.add(k);
        }
        new JDocKyoutanbaXMLMaker(a).StartEngine();
        File[] out = new File(JDbPathReign.GetMyExportPath(a) + JDDocumentData2015pac.m_Export_Folder)
                .listFiles((d, n) -> n.endsWith("_北山.xml"));
        assertEquals(1, out.length);
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(out[0]);
        NodeList data = doc.getElementsByTagName("Data");
        StringBuilder numbers = new StringBuilder();
        for (int i = 0; i < data.getLength(); i++) {
            org.w3c.dom.Element e = (org.w3c.dom.Element) data.item(i);
            // Only cells typed Number are collected, in document order, so text cells are skipped
            // and the expected string follows the sheet's order.
            if ("Number".equals(e.getAttribute("ss:Type"))) numbers.append(e.getTextContent()).append(',');
        }
        // 販売単価 8500 and 手数料 1000 (defaults), then 3 m × 12 cm: 1, 4 m × 24 cm: 5; 30 cm is off the sheet
        assertEquals("8500,1000,1,5,", numbers.toString());
        // The root's text content joins all text in the file, so this checks that the site name
        // appears somewhere in it.
        assertTrue(doc.getDocumentElement().getTextContent().contains("北山"));
    }

    @Test
    public void kyoutanbaReportIsWrittenForASiteNameWithAmpersandAndSlash() throws Exception {
        ActKensyuuSystemActivity a = Behind.startMain();
        Behind.newProject(a, "xmlamp");
        a.m_DocumentData.m_genbaName = "北山&南/2";
        // No tally rows are added, and the file is still written for the empty project.
        new JDocKyoutanbaXMLMaker(a).StartEngine();
        // the slash can't be in a file name; the ampersand is the cell's text
        File[] out = new File(JDbPathReign.GetMyExportPath(a) + JDDocumentData2015pac.m_Export_Folder)
                .listFiles((d, n) -> n.endsWith("_北山&南_2.xml"));
        assertEquals(1, out.length);
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(out[0]);
        // The file parses, and its text holds & and / as given; in the file name only the slash
        // became _.
        assertTrue(doc.getDocumentElement().getTextContent().contains("北山&南/2"));
    }
}
