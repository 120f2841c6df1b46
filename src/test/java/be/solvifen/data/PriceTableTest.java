/*
 * Writes price tables to temporary files in MS932 with CRLF line endings, loads them with
 * JKakakuReader and asks for bands by destination, species and length. GetKakakuValueAutomationS
 * sorts a list of diameters into the matching bands and returns one entry per band with its unit
 * price and count. A diameter band that is not a range makes the load return null.
 */
package be.solvifen.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The price table (単価表閾値.tanka) as the Kyoto report reads it: bands per destination, species and length. */
public class PriceTableTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Each call makes a new file in the rule's folder, which JUnit deletes after the test.
     */
    File table(String... lines) throws Exception {
        File f = tmp.newFile();
        Files.write(f.toPath(), String.join("\r\n", lines).getBytes(Charset.forName("MS932")));   // a Windows file
        return f;
    }

    @Test
    public void diametersAreCountedPerBandOfTheDestination() throws Exception {
        // The "//" header names the columns; rows for B社 and for ヒノキ must not affect the A社 スギ
        // query.
        File f = table("//出荷先,樹種,材長,径級,単価", "A社,スギ,4,14-18,9000", "A社,スギ,4,20-24,12000",
                "B社,スギ,4,14-18,7000", "A社,ヒノキ,4,14-18,20000");
        StringBuilder err = new StringBuilder();
        JKakakuGroup2 prices = new JKakakuReader().LoadKakakuTable(f.getPath(), err);
        // 16 and 14 fall in 14-18, 22 in 20-24, and 30 in no band, so two bands come back, with
        // counts 2 and 1.
        JKakakuGroup2.JKakakuGroupOne[] bands = prices.GetKakakuValueAutomationS("A社", "スギ", 4,
                new ArrayList<>(Arrays.asList(16, 22, 14, 30)), new StringBuilder());
        assertEquals(2, bands.length);
        assertEquals(9000, bands[0].m_Tanka);
        assertEquals(2, bands[0].m_Honsuu);
        assertEquals(12000, bands[1].m_Tanka);
        assertEquals(1, bands[1].m_Honsuu);
        // a destination missing from the table gets no prices, not those of the one asked before
        assertEquals(0, prices.GetKakakuValueAutomationS("C社", "スギ", 4,
                new ArrayList<>(Arrays.asList(16)), new StringBuilder()).length);
    }

    @Test
    public void aBadDiameterBandRejectsTheTable() throws Exception {
        StringBuilder err = new StringBuilder();
        // "14" alone is not a band; the load returns null and err ends with the column name 径級.
        assertNull(new JKakakuReader().LoadKakakuTable(table("A社,スギ,4,14,9000").getPath(), err));
        assertTrue(err.toString(), err.toString().endsWith("[径級]"));
    }
}
