/*
 * Holds a list of dcApex_InfoItemSSAA entries plus three double totals; Free zeroes the totals and
 * empties the list.
 */
package zallavan.kensyuu.base;

import java.util.ArrayList;

public class dcLine_InfoItemsSSBB {

    /**
     * Field initializers run before this body, so m_Apex exists when Free clears it.
     */
    public dcLine_InfoItemsSSBB() {
        Free() ;
    }

    public void  Free(  ) {
        m_menseki = 0;
        m_totak_kyori = 0;
        m_total_syakyori=0;
        m_Apex.clear();
    };

    public ArrayList<dcApex_InfoItemSSAA> m_Apex
                = new ArrayList<dcApex_InfoItemSSAA>();

    public double m_menseki;
    public double  m_totak_kyori;
    public double  m_total_syakyori;
}
