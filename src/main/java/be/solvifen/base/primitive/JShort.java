/*
 * Mutable holder for one short, starting at 0.
 */
package be.solvifen.base.primitive;

public class JShort {

    private short   m_value = 0;

    public JShort(){    }

    public  JShort(short val) {        m_value = val;    }

    public  short   GetValue() {   return m_value;    }

    public  void      SetValue(short val) {   m_value = val;    }

}// class
