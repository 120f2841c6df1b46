/*
 * Computes the two outer common tangent lines between this object's circle (the inherited
 * m_marutaData) and a linked circle (m_linkMaruta), then picks one of them. CalcTangentLine
 * dereferences m_linkMaruta, so that field must be set first. It fills m_cTangentLine1 and
 * m_cTangentLine2 so that each line's Me point belongs to this object's circle and its Link point
 * to the linked circle. GetOuterLine reads those points to choose which line to follow from a
 * given point.
 */
package torvodor.maruta.gaishuu.woodcal.primitive;

import be.solvifen.base.cmCopyUtil;
import torvodor.maruta.gaishuu.woodar.Cam.primitive.JDPoint;

// 丸につながったデータ構造体

public class JMarutaLinkData extends JMarutaDataBaseClass.JMarutaInputData{

    JMarutaWorkData m_linkMarutaWorkData = null;
    JMarutaDataBaseClass m_linkMaruta = null;
    /**
     * Both lines are filled by CalcTangentLine, which in the unequal-radius case replaces their
     * point objects rather than writing into them.
     */
    JTangentLine m_cTangentLine1 = new JTangentLine();
    JTangentLine m_cTangentLine2 = new JTangentLine();

    boolean m_isLink = false;

    double m_distance = 0;

    public void CalcTangentLine() {

        // Radii are compared with exact ==, so radii that differ by any amount take the general
        // branch.
        if (m_marutaData.m_dRadius == m_linkMaruta.m_dRadius) {
//          半径が等しい場合
            double angle = JCalcAngleEx.__BeComm_CalcAngleEx(m_linkMaruta.m_dpCenter, m_marutaData.m_dpCenter, 2);
            m_cTangentLine1.maruta1 = m_marutaData;
            m_cTangentLine1.maruta2 = m_linkMaruta;

            // Results are written into the point objects the tangent lines already hold.
            JCalcPointEx.__BeComm_CalcPointEx(m_cTangentLine1.m_dpTangentPointLink, m_linkMaruta.m_dpCenter, m_marutaData.m_dRadius, (angle + 90 ) , true , 2);
            JCalcPointEx.__BeComm_CalcPointEx(m_cTangentLine1.m_dpTangentPointMe, m_marutaData.m_dpCenter, m_marutaData.m_dRadius, (angle + 90 ) , true , 2);

            m_cTangentLine2.maruta1 = m_marutaData;
            m_cTangentLine2.maruta2 = m_linkMaruta;

            JCalcPointEx.__BeComm_CalcPointEx(m_cTangentLine2.m_dpTangentPointLink, m_linkMaruta.m_dpCenter, m_marutaData.m_dRadius, (angle - 90), true , 2);
            JCalcPointEx.__BeComm_CalcPointEx(m_cTangentLine2.m_dpTangentPointMe, m_marutaData.m_dpCenter, m_marutaData.m_dRadius, (angle - 90 ) , true , 2);

            m_cTangentLine1.CalcAngleCenterToTangentPoint();

        } else {
            // 半径が異なる場合は大きい丸と小さい丸の共通外接線を求める
            JMarutaDataBaseClass maxMaruta, minMaruta;
            JDPoint[] cp = new JDPoint[2];
            boolean flag = true;
            // This step works on deep copies, and the tangent lines end up referencing those
            // copies, not the originals. flag records whether this object's circle is the larger
            // one, which decides later which end of each line is Me.
            if (m_marutaData.m_dRadius > m_linkMaruta.m_dRadius) {

                maxMaruta = (JMarutaDataBaseClass)cmCopyUtil.deepCopy(m_marutaData);
                minMaruta = (JMarutaDataBaseClass)cmCopyUtil.deepCopy( m_linkMaruta);

                flag = true;
            } else {

                maxMaruta = (JMarutaDataBaseClass)cmCopyUtil.deepCopy( m_linkMaruta);
                minMaruta = (JMarutaDataBaseClass)cmCopyUtil.deepCopy( m_marutaData);

                flag = false;
            }


            // The larger circle is shrunk by the smaller radius, and the tangents from the smaller
            // centre to that shrunk circle are parallel to the outer tangents. The circle whose
            // diameter is the centre segment (midpoint centre, radius R equal to half the centre
            // distance) meets the shrunk circle at those contact points.
            double r = maxMaruta.m_dRadius - minMaruta.m_dRadius;

            JDPoint center = new JDPoint();

            center.x = (maxMaruta.m_dpCenter.x + minMaruta.m_dpCenter.x) / 2.0;
            center.y = (maxMaruta.m_dpCenter.y + minMaruta.m_dpCenter.y) / 2.0;
            double R = jmacro.__BeComm_CalcLengthPnt(maxMaruta.m_dpCenter, center);
            JDPoint crossP1 = new JDPoint();
            JDPoint crossP2 = new JDPoint();
            //2 つの円の共有点を計算する。
            JCalcCrossEx.__BeComm_CheckCrossCCEx(maxMaruta.m_dpCenter, r, center, R, crossP1, crossP2, 2);

            JDPoint m_dpCenter1 = new JDPoint(), m_dpCenter2 = new JDPoint();
            basePrimitive.DSIZE r1 = new basePrimitive.DSIZE();
            r1.cx = r1.cy = maxMaruta.m_dRadius;
            // The line from the larger centre through crossP1 is crossed with the full larger
            // circle, and of the two hits the one nearer crossP1 is the tangent point. In the
            // example that is (1.5, 4.770) rather than (-1.5, -4.770).
            JCalcCrossEx.__BeComm_CheckCrossCLEx(maxMaruta.m_dpCenter, r1, maxMaruta.m_dpCenter, crossP1, m_dpCenter1, m_dpCenter2);
            cp[0] = jmacro.__BeComm_CalcLengthPnt2Pow(crossP1, m_dpCenter1) < jmacro.__BeComm_CalcLengthPnt2Pow(crossP1, m_dpCenter2) ?
                    (JDPoint)cmCopyUtil.deepCopy( m_dpCenter1) : (JDPoint)cmCopyUtil.deepCopy( m_dpCenter2);

            JDPoint m_dpCenter3 = new JDPoint(), m_dpCenter4=new JDPoint();
            JCalcCrossEx.__BeComm_CheckCrossCLEx(maxMaruta.m_dpCenter, r1, maxMaruta.m_dpCenter, crossP2, m_dpCenter3, m_dpCenter4);
            cp[1] = jmacro.__BeComm_CalcLengthPnt2Pow(crossP2, m_dpCenter3) < jmacro.__BeComm_CalcLengthPnt2Pow(crossP2, m_dpCenter4) ? (JDPoint)cmCopyUtil.deepCopy(m_dpCenter3) : (JDPoint)cmCopyUtil.deepCopy(m_dpCenter4);

            JDPoint rc = new JDPoint();
            JDPoint lc = new JDPoint();

            // This is the tangent length sqrt(d² − (R1−R2)²), about 9.539 = sqrt(100 − 9) in the
            // example. If one circle lies inside the other, the value under the root is negative
            // and Math.sqrt returns NaN.
            r1.cy = r1.cx = Math.sqrt(Math.pow(jmacro.__BeComm_CalcLengthPnt(maxMaruta.m_dpCenter, minMaruta.m_dpCenter),2) - Math.pow((maxMaruta.m_dRadius - minMaruta.m_dRadius),2));

            double angle_temp = JCalcAngleEx.__BeComm_CalcAngleEx(maxMaruta.m_dpCenter, cp[0], 2);
            JDPoint rightp = new JDPoint();
            JDPoint leftp = new JDPoint();
            // The step goes one tangent length from cp[0] along both perpendiculars to the radius,
            // and the candidate nearer the smaller centre is kept as the tangent point on the
            // smaller circle. In the example it lands at (10.6, 1.908), exactly 2 from (10,0);
            // cp[1] is treated the same way below.
            JCalcPointEx.__BeComm_CalcPointEx(rightp,  cp[0],r1.cx,  (angle_temp + 90), true, 2);
            JCalcPointEx.__BeComm_CalcPointEx(leftp,   cp[0],  r1.cx , (angle_temp - 90) , true , 2 );
            if( jmacro.__BeComm_CalcLengthPnt2Pow( rightp, minMaruta.m_dpCenter ) < jmacro.__BeComm_CalcLengthPnt2Pow( leftp, minMaruta.m_dpCenter ) ){
                rc = (JDPoint)cmCopyUtil.deepCopy(rightp);
            }
            else{
                rc = (JDPoint)cmCopyUtil.deepCopy(leftp);
            }

            angle_temp = JCalcAngleEx.__BeComm_CalcAngleEx( maxMaruta.m_dpCenter, cp[1], 2);
            JCalcPointEx.__BeComm_CalcPointEx( rightp, cp[1], r1.cx, (angle_temp + 90), true, 2 );
            JCalcPointEx.__BeComm_CalcPointEx( leftp, cp[1], r1.cx, (angle_temp - 90), true, 2 );
            if( jmacro.__BeComm_CalcLengthPnt2Pow(rightp , minMaruta.m_dpCenter ) < jmacro.__BeComm_CalcLengthPnt2Pow( leftp , minMaruta.m_dpCenter ) ){
                lc = (JDPoint)cmCopyUtil.deepCopy(rightp);
            }else{
                lc = (JDPoint)cmCopyUtil.deepCopy(leftp);
            }

            m_cTangentLine1.m_length = r1.cx;
            m_cTangentLine2.m_length = r1.cx;
            // Me always takes the point on this object's circle: cp when it is the larger circle,
            // rc or lc when it is the smaller.
            if (flag) {
                m_cTangentLine1.maruta1 = maxMaruta;
                m_cTangentLine1.maruta2 = minMaruta;
                m_cTangentLine1.m_dpTangentPointMe = cp[0];
                m_cTangentLine1.m_dpTangentPointLink = rc;

                m_cTangentLine2.maruta1 = maxMaruta;
                m_cTangentLine2.maruta2 = minMaruta;

                m_cTangentLine2.m_dpTangentPointMe = cp[1];
                m_cTangentLine2.m_dpTangentPointLink = lc;

            } else {
                m_cTangentLine1.maruta1 = minMaruta;
                m_cTangentLine1.maruta2 = maxMaruta;
                m_cTangentLine1.m_dpTangentPointMe = rc;
                m_cTangentLine1.m_dpTangentPointLink = cp[0];

                m_cTangentLine2.maruta1 = minMaruta;
                m_cTangentLine2.maruta2 = maxMaruta;
                m_cTangentLine2.m_dpTangentPointMe = lc;
                m_cTangentLine2.m_dpTangentPointLink = cp[1];
            }
            m_cTangentLine1.CalcAngleCenterToTangentPoint();
        }
        m_cTangentLine2.CalcAngleCenterToTangentPoint();
    }

    JTangentLine GetOuterLine( double inRadius , JDPoint inPnt ){

        if( jmacro.EQPNT( inPnt , m_cTangentLine1.m_dpTangentPointMe )){
            return m_cTangentLine2;
        }
        if( jmacro.EQPNT( inPnt , m_cTangentLine2.m_dpTangentPointMe ))
            return  m_cTangentLine1;

        double centerLine_angle = JCalcAngleEx.__BeComm_CalcAngleEx(  m_linkMaruta.m_dpCenter , m_marutaData.m_dpCenter, 2 );

        double p1_angle = JCalcAngleEx.__BeComm_CalcAngleEx( inPnt , m_cTangentLine1.m_dpTangentPointLink, 2 );
        double p2_angle = JCalcAngleEx.__BeComm_CalcAngleEx( inPnt , m_cTangentLine2.m_dpTangentPointLink, 2 );
        if( JCalcAngle.__BeComm_RegularlyAngle( p1_angle - centerLine_angle ) <
                JCalcAngle.__BeComm_RegularlyAngle( p2_angle - centerLine_angle ) ){
            return m_cTangentLine1;
        }

        return m_cTangentLine2;
    }
}
