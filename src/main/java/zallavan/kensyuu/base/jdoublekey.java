/*
 * Key of two doubles for hash-based collections; keys within 0.000001 of each other on both parts
 * count as equal.
 */
package zallavan.kensyuu.base;

public class jdoublekey {
    private double m_a;
    private double m_b;

    public jdoublekey(double a, double b){
        m_a = a;
        m_b = b;
    }


    @Override
    public boolean equals(Object obj){

        if (obj == this) {
            return true;
        }
        if (!(obj instanceof jdoublekey)) {
            return false;
        }

        jdoublekey p = (jdoublekey)obj;
        double c1 = p.m_a;
        double c2 = m_a;
        double c3 = p.m_b;
        double c4 = m_b;

        // Strict less-than, so (1.0, 2.0) equals (1.0000005, 2.0) but not (1.000002, 2.0); a NaN
        // part never matches, so such a key equals only itself.
        if( (Math.abs( c1  -  c2 )<0.000001) &&
            (Math.abs( c3  -  c4 )<0.000001)) {
            return true;
        }
        else
            return false;

    }


    @Override
    public int hashCode() {

        // equals() uses a tolerance, so one hash for every key keeps hashCode consistent with it.
        return 0;
    }
}
