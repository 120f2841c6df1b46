/*
 * Comparator object that records a caller-chosen boolean mode in a public field when it is
 * constructed.
 */
package norririo.maruta.gaishuu.woodar.Cam.base;

import java.util.Comparator;

//汎用ソート関数
public class ComparatorUpDown implements Comparator {
    public boolean m_mode = false;

    public ComparatorUpDown(boolean mode) {
        m_mode = mode;
    }

    @Override
    public int compare(Object arg0, Object arg1) {
        int i = 0;
        return i;
    }

}
