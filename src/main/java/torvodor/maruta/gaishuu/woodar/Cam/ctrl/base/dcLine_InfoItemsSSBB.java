/*
 * Holds an ordered list of dcApex_InfoItemSSAA points plus three totals as doubles. Free zeroes
 * the totals and clears the list in place, so references to m_Apex stay valid after a reset.
 */
package torvodor.maruta.gaishuu.woodar.Cam.ctrl.base;

import java.util.ArrayList;

//線情報
public class dcLine_InfoItemsSSBB {
    public ArrayList<dcApex_InfoItemSSAA> m_Apex = new ArrayList<dcApex_InfoItemSSAA>();
    public double m_menseki;
    public double m_totak_kyori;
    public double m_total_syakyori;

    public dcLine_InfoItemsSSBB() {
        Free();
    }

    public void Free() {
        m_menseki = 0;
        m_totak_kyori = 0;
        m_total_syakyori = 0;
        m_Apex.clear();
    }

}
