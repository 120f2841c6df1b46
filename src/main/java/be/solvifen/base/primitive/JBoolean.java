/*
 * Mutable boolean holder so one value can be shared and changed across objects and callbacks; the
 * no-arg form starts false.
 */
package be.solvifen.base.primitive;

public class JBoolean {

    private boolean   m_value;

    public JBoolean(){    }

    public  JBoolean(boolean val) {        m_value = val;    }

    public  boolean   GetValue() {   return m_value;    }

    public  void      SetValue(boolean val) {   m_value = val;    }

}// class
