/*
 * Record for one point: x, y and z, six more measured doubles, and a name string. It is stored in
 * the m_Apex list of dcLine_InfoItemsSSBB, and the constructor's Free call zeroes every number and
 * empties the name.
 */
package torvodor.maruta.gaishuu.woodar.Cam.ctrl.base;

//頂点情報
public class dcApex_InfoItemSSAA {
    public double m_x;
    public double m_y;
    public double m_z;
    public double m_houi;
    public double m_zihoku;
    public double m_h_kyori;
    public double m_syakyori;
    public double m_hitaka;
    public String m_TenName = "";

    public dcApex_InfoItemSSAA() {
        Free();
    }

    public void Free() {
        m_z = 0;
        m_y = 0;
        m_x = 0;
        m_houi = 0;
        m_zihoku = 0;
        m_h_kyori = 0;
        m_syakyori = 0;
        m_hitaka = 0;
        m_TenName = "";
    }
}
