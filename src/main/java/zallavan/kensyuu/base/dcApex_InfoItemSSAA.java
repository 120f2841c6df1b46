/*
 * Mutable record of eight public doubles and a name string; the constructor calls Free, so calling
 * Free again returns an instance to its new state of all zeros and an empty name.
 */
package zallavan.kensyuu.base;

public class dcApex_InfoItemSSAA {
    public dcApex_InfoItemSSAA() {
        Free() ;
    }


    public void Free(  ) {
         m_z =0;
         m_y =    0;
         m_x =    0;
        m_houi =   0;

        m_zihoku = 0;
        m_h_kyori =  0;

        m_syakyori=  0;

        m_hitaka= 0;
        m_TenName ="" ;
    };


    public      double         m_z;
    public      double         m_y ;
    public      double          m_x ;
    public      double              m_houi ;
    public      double              m_zihoku ;
    public      double              m_h_kyori;
    public      double              m_syakyori;
    public      double              m_hitaka;
    public      String              m_TenName = "";



}
