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
        // Keys that are equal within the tolerance may fall on either side of any cut, so every
        // key shares one hash code to stay consistent with equals.
        return 0;
    }
}
