/*
 * Mutable holder for one byte; the no-arg constructor leaves it 0.
 */
package be.solvifen.base.primitive;

public class JByte {

    private byte   m_value;

    public JByte(){    }

    public  JByte(byte val) {        m_value = val;    }

    public  byte   GetValue() {   return m_value;    }

    public  void      SetValue(byte val) {   m_value = val;    }

}// class
