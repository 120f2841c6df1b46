/*
 * Mutable holder for one long, starting at 0.
 */
package be.solvifen.base.primitive;

public class JLong {

    private long   m_value  = 0;

    public JLong(){    }

    public  JLong(long val) {        m_value = val;    }

    public  long    GetValue() {   return m_value;    }

    public  void      SetValue(long val) {   m_value = val;    }

}// class
