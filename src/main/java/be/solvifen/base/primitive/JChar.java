package be.solvifen.base.primitive;

/**
 * Mutable char holder. The no-arg constructor leaves it at char zero.
 */
public class JChar {

    private char   m_value;

    public JChar(){    }

    public  JChar(char val) {        m_value = val;    }

    public  char   GetValue() {   return m_value;    }

    public  void      SetValue(char val) {   m_value = val;    }

}// class
