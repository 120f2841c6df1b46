/*
 * Comparator whose compare reports every pair as equal, holding a boolean mode given at
 * construction.
 */
package torvodor.maruta.gaishuu.woodar.Cam.base;

import java.util.Comparator;

public class ComparatorUpDown implements Comparator
{
    public boolean m_mode = false;

    public ComparatorUpDown(boolean mode)
    {
        m_mode = mode;
    }

    @Override
    public int compare(Object lhs, Object rhs)
    {
        int nResult = 0;
        return nResult;
    }
}
