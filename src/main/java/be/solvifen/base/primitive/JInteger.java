/*
 * Mutable int holder plus a static writer that can emit the int in either byte order.
 */
package be.solvifen.base.primitive;

import java.io.DataOutputStream;
import java.io.IOException;

public class JInteger {

    private int   m_value;

    public JInteger(){    }

    public  JInteger(int val) {        m_value = val;    }

    public final static int S_LITTLE =1;
    public final static int S_BIG    =2;

    /**
     * S_BIG writes big-endian, and any other value writes the bytes reversed. For example, 1 gives
     * 00 00 00 01 with S_BIG and 01 00 00 00 with S_LITTLE.
     */
    static public void  WriteOfReverseIO(DataOutputStream dstr,int  val,int ByteOrderRev) throws IOException
    {
        if(ByteOrderRev == S_BIG) {
            dstr.writeInt(val);
        }
        else
        {
            int  nn =  Integer.reverseBytes(val);
            dstr.writeInt(nn);
        }
    }

    public  int    GetValue() {   return m_value;    }

    public  void   SetValue(int val) {   m_value = val;    }

}// class
