package norririo.maruta.gaishuu.woodar.Cam.base;

/**
 * 強制ハッシュ　３桁カット
 *
 */
public class jdoublekey {
    
	private double m_a;
    private double m_b;

    public jdoublekey(double a,double b)    {
            m_a=a;
            m_b=b;
    }
    @Override
    public boolean equals(Object obj)    {
        if(obj == this)
                return true;

        if (!(obj instanceof jdoublekey))
        {
                return false;
        }

        jdoublekey pk = (jdoublekey)obj;
        		double apk=pk.m_a;
       		double bpk=pk.m_b;

        		// Each value must differ by less than 0.000001, so (1.0, 2.0) equals (1.0000005,
        		// 2.0).
        		return ( (Math.abs(this.m_a - apk)<0.000001) && (Math.abs(this.m_b - bpk)<0.000001));
    }
    @Override
    public int hashCode()    {
        // Each value goes through jkeisan.suti_cut, the two are added, and the high and low 32
        // bits are folded together.
        long alpha= (long)jkeisan.suti_cut(m_a,0,3)+(long)jkeisan.suti_cut(m_b,0,3)  ;
        
        return (int)   (alpha^(alpha >>> 32));
    }
}
