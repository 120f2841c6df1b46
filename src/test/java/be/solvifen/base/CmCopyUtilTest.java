/*
 * Checks cmCopyUtil.deepCopy on a list of GridOnelineField rows. Changing a field of a source row
 * after the copy must leave the copy unchanged, and a row holding a plain Object in m_FreePointa
 * makes the whole copy null.
 */
package be.solvifen.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import be.solvifen.base.control5.GridViewRaku;

import java.util.ArrayList;

import org.junit.Test;

/** deepCopy: the copy shares nothing with the source; what can't be serialized gives null. */
public class CmCopyUtilTest {

    @Test
    @SuppressWarnings("unchecked")
    public void copyIsIndependentOfTheSource() {
        ArrayList<GridViewRaku.GridOnelineField> rows = new ArrayList<>();
        rows.add(new GridViewRaku.GridOnelineField("a.dnz,1 KB", "a.dnz,1000", 2));
        // deepCopy returns the copy untyped, so it is cast back; the suppression covers only that
        // unchecked cast.
        ArrayList<GridViewRaku.GridOnelineField> copy = (ArrayList<GridViewRaku.GridOnelineField>) cmCopyUtil.deepCopy(rows);
        assertNotSame(rows.get(0), copy.get(0));
        // Both a list element and a primitive field change on the source; the copy keeps "a.dnz",
        // the first comma-separated value, and its initial 0.
        rows.get(0).m_FiledDatas.set(0, "changed");
        rows.get(0).m_checkMulitiJunban = 3;
        assertEquals("a.dnz", copy.get(0).m_FiledDatas.get(0));
        assertEquals(0, copy.get(0).m_checkMulitiJunban);
    }

    @Test
    public void unserializableContentGivesNull() {
        GridViewRaku.GridOnelineField row = new GridViewRaku.GridOnelineField();
        // A plain Object is not Serializable, so this one field is enough to make the copy fail.
        row.m_FreePointa = new Object();
        ArrayList<GridViewRaku.GridOnelineField> rows = new ArrayList<>();
        rows.add(row);
        assertNull(cmCopyUtil.deepCopy(rows));
    }
}
