package torvodor.maruta.gaishuu.woodar.Cam.ctrl.base;

public class jdoublekey {
    private double m_a;
    private double m_b;
    public jdoublekey( double a , double b){
        m_a = a;
        m_b = b;
    }

    /**
     * Keys are equal when both components differ by less than 0.000001. Because of that tolerance,
     * equality is not transitive.
     */
    @Override
    public boolean equals( Object v ) {
        boolean retVal;

        if ( v == this )
        {
            retVal = true;
        }
        else if ( !(v instanceof jdoublekey ))
        {
            retVal = false;
        }
        else
        {
            jdoublekey member = (jdoublekey)v;
            double va = member.m_a;
            double vb = member.m_b;
            double a0 = Math.abs( m_a - va );
            double a1 = Math.abs( m_b - vb );
            retVal = (a0 < 0.000001) && (a1 < 0.000001);
        }
        return retVal;
    }
    @Override
    public int hashCode() {
        // Each component goes through jkeisan.suti_cut and is truncated to long. Because equals
        // uses a tolerance, a constant is returned so equal keys always share a hash code.
        long a0 = (long) jkeisan.suti_cut( m_a , 0 , jkeisan.SUTI_DOWN );
        long a1 = (long) jkeisan.suti_cut( m_b , 0 , jkeisan.SUTI_DOWN );
        long tmpHashCode = a0 + a1;
        return 0;
    }

}
