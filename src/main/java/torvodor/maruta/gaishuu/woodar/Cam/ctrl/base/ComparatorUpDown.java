/*
 * A raw Comparator with a public mode flag; compare returns 0 for every pair.
 */
package torvodor.maruta.gaishuu.woodar.Cam.ctrl.base;

import java.util.Comparator;

public class ComparatorUpDown implements Comparator {
    public boolean m_mode = false;

    public ComparatorUpDown(boolean aMode) {
        m_mode = aMode;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return 0;
    }
}
