/*
 * Mutable double holder plus static helpers that read and write doubles in either byte order,
 * since DataInput and DataOutput streams are big-endian.
 */
package be.solvifen.base.primitive;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class JDouble {

    private double   m_value;

    public JDouble(){    }

    public  JDouble(double val) {        m_value = val;    }

    /**
     * Reads 8 big-endian bytes and reverses them, which decodes a little-endian double; for
     * example, bytes 00 00 00 00 00 00 F0 3F give 1.0.
     */
    static public double ReadDoubleOfReverse(DataInputStream dstr) throws IOException
    {
        long lll = dstr.readLong();
        lll = Long.reverseBytes(lll);

        double darr = Double.longBitsToDouble(lll);

        return darr;
    }

    public final static int S_LITTLE =1;
    public final static int S_BIG    =2;

    /**
     * Writes S_BIG with the native big-endian order. Any other value, including S_LITTLE, writes
     * the bytes reversed, so 1.0 becomes 00 00 00 00 00 00 F0 3F.
     */
    static public void  WriteOfReverseIO(DataOutputStream dstr,double  val,int ByteOrderRev) throws IOException
    {
        if(ByteOrderRev == S_BIG) {
            dstr.writeDouble(val);
        }
        else
        {
            long lll = Double.doubleToLongBits(val);
            lll = Long.reverseBytes(lll);
            dstr.writeLong(lll);
            double dll = Double.longBitsToDouble(Long.reverseBytes(lll));

        }
    }

    public  void      SetValue(double val) {   m_value = val;    }

    public  double   getValue() {   return m_value;    }

}// class
