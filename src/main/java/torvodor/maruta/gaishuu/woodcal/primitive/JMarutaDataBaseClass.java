/*
 * Holds a circle as a centre point and a radius, with nested forms for an input circle carrying a
 * use flag and for an outline circle that also keeps a previous angle. Both nested types build on
 * the base no-argument constructor, which allocates the centre point they write into.
 */
package torvodor.maruta.gaishuu.woodcal.primitive;

import java.io.Serializable;

import torvodor.maruta.gaishuu.woodar.Cam.primitive.JDPoint;

public class JMarutaDataBaseClass implements Serializable {
    private static final long serialVersionUID = 1L;
    public JDPoint m_dpCenter;              // 中心点
    public double  m_dRadius;               // 半径

    public JMarutaDataBaseClass(){
        m_dpCenter = new JDPoint();
        m_dpCenter.x = 0;
        m_dpCenter.y = 0;
        m_dRadius = 0;
    }

    public JMarutaDataBaseClass(double inX , double inY , double inR ){
        m_dpCenter = new JDPoint();
        m_dpCenter.x = inX;
        m_dpCenter.y = inY;
        m_dRadius = inR;
    }

    /**
     * Wraps one circle together with a flag that starts as false.
     */
    public static class JMarutaInputData {
        public JMarutaDataBaseClass m_marutaData;      // 丸データ
        public boolean              m_useFalg;

        public JMarutaInputData(){
            m_marutaData = new JMarutaDataBaseClass();
            m_useFalg    = false;
        }
    }


    public static class JMarutaOuterCircumference extends JMarutaDataBaseClass {
        private static final long serialVersionUID = 1L;

        /**
         * The implicit super() call has already allocated m_dpCenter at (0,0), so only its
         * coordinates and the radius are overwritten here.
         */
        public JMarutaOuterCircumference( double inX , double inY , double inR ){
            this.m_dpCenter.x = inX;
            this.m_dpCenter.y = inY;
            this.m_dRadius = inR;
        }

        //基準位置で 0度となっている

        public double prevAngle = 0;
        public JMarutaOuterCircumference() {}
    }
}
