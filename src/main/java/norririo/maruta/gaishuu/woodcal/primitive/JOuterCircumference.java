/*
 * Builds a closed outline around a ring of circles, each record giving a centre and a radius, and
 * returns the outline as a list of sample points. getMarutaCircumference closes the ring if needed
 * and runs outerCircumferenceArcsIndividualDepthAndMaxDepth. For every pair of neighbouring
 * circles, that method uses GetCCircumferencePoints (circumscribedCircle, then contactPoint) to
 * place a tangent circle, and raises or lowers a radius rate until the tangent arc clears its
 * neighbours, other circles and centre lines. Arcs of the circles themselves are then slotted
 * between the tangent arcs, and arcs that overlap are trimmed. Each pass clears and refills the
 * public error lists and messages; getMarutaCircumference reads them to drop failing circles when
 * m_errSkip is set, then samples every arc into points with ErrArcDb.
 */
package norririo.maruta.gaishuu.woodcal.primitive;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import norririo.maruta.gaishuu.woodar.Cam.base.ComparatorUpDown;
import be.solvifen.base.cmCopyUtil;
import norririo.maruta.gaishuu.woodar.Cam.primitive.JDPoint;

/**
 * Instances keep state between calls: the rate fields are read by the arc builders, and each pass
 * overwrites the error fields, so results must be read from the fields before the next computation
 * starts.
 */
public class JOuterCircumference {
    /**
     * When true, getMarutaCircumference removes the circles listed as failing after a pass and
     * rebuilds the outline, instead of keeping the first result.
     */
    public boolean m_errSkip = false;
    /**
     * Starting divisor for the tangent-radius term; the per-pair loops start their counter j at
     * this value, so 1.0 gives a first rate of 1.0.
     */
    public double defaultRadiusRate=1.0;
    /**
     * outerCircumferenceArcs stops raising its rate once the rate equals this value, then makes
     * one last pass without the rate term.
     */
    public int rateMax = 100;
    /**
     * Filled by circumscribedCircle with i*2, the even slot its tangent arc takes in the
     * interleaved list, and by outerCircumferenceArcs with both indices of a crossing arc pair.
     */
    public ArrayList<Long> m_errCircumferenceIndex = new ArrayList<>();//一回でも交差した外接円の孤の番号
    /**
     * Filled by circumscribedCircle with the position of the second circle of a pair whose tangent
     * circle could not be placed; these are the records removed when m_errSkip is set.
     */
    public ArrayList<Long> m_errCiecleIndex = new ArrayList<>();//一回でも交差した外接円の円の番号
    /**
     * Written by outerCircumferenceArcs as (i+2)/2 and, in getMarutaCircumference, merged with
     * m_errCiecleIndex into a sorted list of record positions to delete.
     */
    public ArrayList<Long> m_errCrossCiecleIndex = new ArrayList<>();//एकदा पण एकमेकांना छेदलेले क्रॉसिंग आर्क्स(孤)चे वर्तुळ(円)यांचे क्रमांक
    /**
     * Reset at the start of getMarutaCircumference and built up across all passes; the pass
     * messages below are appended to it at the end.
     */
    public String m_errmsg = "";
    /**
     * Cleared at the start of every arc-building pass, so only the messages of the last pass
     * remain.
     */
    public String m_crossErrMsg = "";
    public String m_CircumscribedErrmsg = "";
    /**
     * Copies the values into an array, sorts it with a ComparatorUpDown built from mode, and
     * returns them in a new ArrayList; the caller's list is left unchanged. With mode true,
     * [5,1,3] comes back as [1,3,5]; with mode false it comes back as [5,3,1].
     */
    public static ArrayList<Long> SortKeySystemString(List<Long> list,boolean mode) {

        Long[] yearsArray = list.toArray(new Long[0]);

        Arrays.sort(yearsArray, new ComparatorUpDown(mode) {

            public int compare(Object obj1, Object obj2)           {
                // Compares the primitive values, so two distinct Long objects with the same value
                // count as equal.
                if (((Long)obj1).longValue() == ((Long) obj2).longValue()) return 0;

                // m_mode is the inherited field that the comparator's branch reads; true sorts
                // ascending and false sorts descending.
                if (m_mode== true){
                    if ((Long)obj1 < (Long) obj2) return -1;
                    return 1;
                }
                else{
                    if ((Long)obj1 > (Long) obj2) return -1;
                    return 1;
                }
            }
        } );

        // The result is a fresh list, so callers such as getMarutaCircumference replace their
        // field with it.
        ArrayList<Long> sortedList = new ArrayList<>();
        sortedList.addAll(Arrays.asList(yearsArray));
        return (sortedList);
    }

    /**
     * Crossing-number point-in-polygon test, using the circle centres as polygon vertices and
     * consecutive records as edges. There is no edge from the last record back to the first, so
     * the list must repeat its first record at the end to form a closed polygon. For example, the
     * square (0,0),(10,0),(10,10),(0,10),(0,0) and p=(5,5): only the edge x=10 crosses to the
     * right of p, so cn=1 and the result is 1 (inside).
     */
    public static int cn_PnPoly(JDPoint p, ArrayList<JMarutaDataBaseClass.JMarutaOuterCircumference> dbOuterCircumference){
        int       cn = 0    ;   /* the  crossing number counter */

        /* loop through all edges of the polygon			        */
        for (int adr=0; adr<dbOuterCircumference.size()-1; adr++) {    /* edge from V[i] to  V[i+1] */
            // The half-open test (one end <= p.y, the other > p.y) counts a vertex lying exactly
            // on the ray once. Horizontal edges never pass it, which also keeps the division on
            // the next line away from zero.
            if (((dbOuterCircumference.get(adr).m_dpCenter.y <= p.y) && ((dbOuterCircumference.get(adr+1).m_dpCenter.y) > p.y))    /* an upward crossing */
                ||(((dbOuterCircumference.get(adr).m_dpCenter.y) > p.y) && ((dbOuterCircumference.get(adr+1).m_dpCenter.y) <= p.y))) {  /* a down crossing */
                // vt is the fraction along the edge at which its y equals p.y, so the x tested
                // below is where the edge meets the horizontal line through p.
                double vt = (p.y - (dbOuterCircumference.get(adr).m_dpCenter.y)) / (((dbOuterCircumference.get(adr+1).m_dpCenter.y) - (dbOuterCircumference.get(adr).m_dpCenter.y)) );
                if (p.x < (dbOuterCircumference.get(adr).m_dpCenter.x) + (vt * ((dbOuterCircumference.get(adr+1).m_dpCenter.x) - (dbOuterCircumference.get(adr).m_dpCenter.x)))) /* P.x < intersect */
                    ++cn;   /* a valid crossing of y=P.y right of P.x */
            }
        }
        // Only the parity matters: an odd number of crossings to the right means p lies inside.
        return (cn & 1);    /* 0 if even (out), and 1 if  odd (in) */

    }

    /**
     * One arc of the outline: a centre, a radius and the two end points on that circle.
     * m_isInCircle is false for tangent arcs made by GetCCircumferencePoints and true for arcs
     * lying on the input circles, and getMarutaCircumference uses it to choose the output
     * direction.
     */
    static class JCircumferencePoints{
        public JDPoint m_crossPoint1, m_crossPoint2, m_centerPoint;
        public double m_radius;
        public boolean m_isInCircle;

        /**
         * Empty arc with zero radius, marked as an arc on an input circle.
         */
        public JCircumferencePoints(){
            m_crossPoint1 = new JDPoint();
            m_crossPoint2 = new JDPoint();
            m_centerPoint = new JDPoint();
            m_radius = 0;
            m_isInCircle = true;
        }
        /**
         * Arc on an input circle; the points pass through cmCopyUtil.deepCopy rather than being
         * stored as given.
         */
        public JCircumferencePoints(JDPoint crossPoint1, JDPoint crossPoint2,JDPoint centerPoint,double radius){
            m_crossPoint1 = (JDPoint) cmCopyUtil.deepCopy(crossPoint1);
            m_crossPoint2 = (JDPoint) cmCopyUtil.deepCopy(crossPoint2);
            m_centerPoint = (JDPoint) cmCopyUtil.deepCopy(centerPoint);
            m_radius = radius;
            m_isInCircle = true;
        }
        /**
         * Same as the four-argument form, but the caller sets the arc kind;
         * GetCCircumferencePoints passes false here.
         */
        public JCircumferencePoints(JDPoint crossPoint1, JDPoint crossPoint2,JDPoint centerPoint,double radius,boolean isInCircle){
            m_crossPoint1 = (JDPoint) cmCopyUtil.deepCopy(crossPoint1);
            m_crossPoint2 = (JDPoint) cmCopyUtil.deepCopy(crossPoint2);
            m_centerPoint = (JDPoint) cmCopyUtil.deepCopy(centerPoint);
            m_radius = radius;
            m_isInCircle = isInCircle;
        }
        /**
         * Builds an arc from another arc's fields; the arc builders use it when storing arcs into
         * rightAndLeftArc.
         */
        public JCircumferencePoints(JCircumferencePoints points){
            m_crossPoint1 = (JDPoint) cmCopyUtil.deepCopy(points.m_crossPoint1) ;
            m_crossPoint2 = (JDPoint) cmCopyUtil.deepCopy(points.m_crossPoint2) ;
            m_centerPoint = (JDPoint) cmCopyUtil.deepCopy(points.m_centerPoint) ;
            m_radius      =  points.m_radius;
            m_isInCircle  = points.m_isInCircle;
        }
    }
    /**
     * Tests every ordered pair of arcs except an arc with itself and with its direct neighbours,
     * including the wrap from the last arc to the first, because neighbours share end points by
     * construction. Each unordered pair is visited twice (i,j and j,i), so one overlap adds two
     * messages to m_errmsg. Returns true if any pair crosses. The index lists are not touched, so
     * the caller's return value does not reflect these crossings.
     */
    public boolean CheckArcCrossAll(ArrayList<JCircumferencePoints> rightAndLeftArc){
        boolean    isErr = false;

        for(int i=0; i<rightAndLeftArc.size(); i++){//本数
            JCircumferencePoints pointsA = rightAndLeftArc.get(i);

            for(int j=0; j<rightAndLeftArc.size(); j++){//本数
                // With 6 arcs, i=0 skips j=0, 1 and 5 and tests only j=2, 3 and 4.
                if(i == j)continue;
                if(i+1 == j)continue;
                if(i-1 == j)continue;
                if(i == 0 && j==rightAndLeftArc.size()-1 )continue;
                if(j == 0 && i==rightAndLeftArc.size()-1 )continue;

                JCircumferencePoints pointsB = rightAndLeftArc.get(j);
                JDPoint crossLeftPt = new JDPoint();		//左側の交差点ｘ、y
                JDPoint crossRightPt = new JDPoint();		//右側の交差点ｘ、y
                // crossArcCheckEX fills the crossing points and returns 0 without computing
                // anything when the two full circles are too far apart to meet.
                int kc = crossArcCheckEX(pointsA,pointsB,crossLeftPt,crossRightPt);
                if ( kc == 1 ){      //交点あり
                    String  msgbuf = String.format("外周に重なりがありました:%d-%d(%3.0f,%3.0f)\n",i,j,crossLeftPt.x,crossLeftPt.y)    ;
                    m_errmsg = m_errmsg + msgbuf    ;
                    isErr = true;

                } else if ( kc == 2 ){      //交点二つ
                    String   msgbuf = String.format("外周に重なりがありました:%d-%d(%3.0f,%3.0f),(%3.0f,%3.0f)\n",i,j,crossLeftPt.x,crossLeftPt.y,crossRightPt.x,crossRightPt.y)    ;
                    m_errmsg  = m_errmsg + msgbuf ;
                    isErr = true ;
                }
            }
        }
        return( isErr )  ;
    }


    /**
     * Uses the same pair scheme as CheckArcCrossAll, but a single crossing also trims the outline.
     * The end of arc i and the start of arc j are moved onto the crossing point, and the arcs
     * between them are removed. The loop bounds read size() on every test, so later iterations see
     * the shortened list. A double crossing is only reported in m_errmsg. The return value says
     * whether any crossing was found.
     */
    public boolean CheckArcCrossAndMaxDepthAll(ArrayList<JCircumferencePoints> rightAndLeftArc){
        boolean    isErr = false;

        for(int i=0; i<rightAndLeftArc.size(); i++){//本数
            JCircumferencePoints pointsA = rightAndLeftArc.get(i);

            for(int j=0; j<rightAndLeftArc.size(); j++){//本数
                if(i == j)continue;
                if(i+1 == j)continue;
                if(i-1 == j)continue;
                if(i == 0 && j==rightAndLeftArc.size()-1 )continue;
                if(j == 0 && i==rightAndLeftArc.size()-1 )continue;

                JCircumferencePoints pointsB = rightAndLeftArc.get(j);
                JDPoint crossLeftPt = new JDPoint();		//左側の交差点ｘ、y
                JDPoint crossRightPt = new JDPoint();		//右側の交差点ｘ、y
                int kc = crossArcCheckEX(pointsA,pointsB,crossLeftPt,crossRightPt);
                if ( kc == 1 ){      //交点あり
                    // In getMarutaCircumference's output order, an in-circle arc runs from
                    // crossPoint2 to crossPoint1 and a tangent arc runs from crossPoint1 to
                    // crossPoint2. The branches here therefore replace the end of arc i and,
                    // below, the start of arc j.
                    if(rightAndLeftArc.get(i).m_isInCircle) {
                        rightAndLeftArc.get(i).m_crossPoint1 = crossLeftPt;
                    }
                    else{
                        rightAndLeftArc.get(i).m_crossPoint2 = crossLeftPt;
                    }
                    if(rightAndLeftArc.get(j).m_isInCircle) {
                        rightAndLeftArc.get(j).m_crossPoint2 = crossLeftPt;
                    }
                    else{
                        rightAndLeftArc.get(j).m_crossPoint1 = crossLeftPt;
                    }
                    //交点の間にある弧を取り除く
                    for(int k=i+1; k<j; k++){
                        // Removes j-i-1 entries at position i+1. For i=2 and j=5, the arcs at 3
                        // and 4 go and the old arc 5 moves to index 3. When j < i, no entry is
                        // removed.
                        rightAndLeftArc.remove(i+1);
                    }

                    String  msgbuf = String.format("外周に重なりがありました:%d-%d(%3.0f,%3.0f)\n",i,j,crossLeftPt.x,crossLeftPt.y)    ;
                    m_errmsg = m_errmsg + msgbuf    ;
                    isErr = true;

                } else if ( kc == 2 ){      //交点二つ
                    String   msgbuf = String.format("外周に重なりがありました:%d-%d(%3.0f,%3.0f),(%3.0f,%3.0f)\n",i,j,crossLeftPt.x,crossLeftPt.y,crossRightPt.x,crossRightPt.y)    ;
                    m_errmsg  = m_errmsg + msgbuf ;
                    isErr = true ;
                }
            }
        }
        return( isErr )  ;
    }


    /**
     * Takes the arc's angular range from crossPoint2 to crossPoint1 around its centre, as
     * getMarutaCircumference traces it, and reports true when __BeComm_CheckCrossALEx finds at
     * least one crossing with the segment between the two points.
     */
    public boolean CheckCrsLineOnArc(JCircumferencePoints arc, JDPoint LineStPnt,JDPoint LineEdPnt){
        //弧(crossPoint2からcrossPoint1)と外周線(LineStPnt-LineEdPnt)が交差するかを判定
        basePrimitive.DSIZE dsize = new basePrimitive.DSIZE();
        dsize.cx = arc.m_radius;
        dsize.cy = arc.m_radius;
        basePrimitive.DRNGANGLE rangeAngle = new basePrimitive.DRNGANGLE();
        rangeAngle.sa = JCalcAngleEx.__BeComm_CalcAngleEx(arc.m_centerPoint,arc.m_crossPoint2,0);
        rangeAngle.ea = JCalcAngleEx.__BeComm_CalcAngleEx(arc.m_centerPoint,arc.m_crossPoint1,0);

        JDPoint crossLeftPt = new JDPoint(),crossRightPt = new JDPoint();
        int kc = JCalcCrossEx.__BeComm_CheckCrossALEx(arc.m_centerPoint
                ,dsize,rangeAngle
                ,LineStPnt,LineEdPnt
                ,crossLeftPt,crossRightPt
                ,2);
        if(kc > 0){
            return(true);
        }
        return(false);
    }

    /**
     * Appends sample points of an arc around (cx,cy), from (x1,y1) to (x2,y2) with the angle
     * decreasing; the radius is taken from the start point. Points are about 2 units apart and
     * each is shifted by +0.5 in x and y. Example: centre (0,0), start (10,0), end (-10,0) gives
     * a1=0 and a2=180, which becomes a1=360. The sweep is then 180, the arc length is about 31.4,
     * and there are 15 steps of 12 degrees through 270.
     */
    public void ErrArc(double cx, double cy, double x1, double y1, double x2, double y2,ArrayList<JDPoint> directionPts){
        double xx, yy, a1, a2, dis, round, sweep, arcLen, step, rad;
        long num;
        JDPoint  errPnt = new JDPoint();
        dis = Math.pow((x1 - cx), 2.0);
        dis = dis + Math.pow((y1 - cy), 2.0);
        dis = Math.sqrt(dis);

        //円周の長さ
        round = dis * 2.0 * 3.14159265358979;

        a1 = Math.atan2((y1 - cy), (x1 - cx)) * 180.0 / 3.14159265358979;
        a2 = Math.atan2((y2 - cy), (x2 - cx)) * 180.0 / 3.14159265358979;
        // A start angle at or below the end angle is lifted by 360, so the sweep is always
        // positive. Equal start and end angles therefore give a full 360-degree circle rather than
        // nothing.
        if (!(a2 < a1)) {
            a1 = a1 + 360;
        }
        //a1からa2まで角度を減らしながら描く弧の角度と長さ
        sweep = a1 - a2;
        arcLen = round * (sweep / 360);
        //約2ドット毎に分割
        num = (long) (arcLen / 2);
        // A short but non-zero arc still gets one step, so its start and end points are emitted.
        if (arcLen != 0 && num == 0)
            num = 1;
        // A zero radius, or more than 10000 steps (an arc length of about 20002 or more), returns
        // before any point is added, not even the end points.
        if (num == 0 || num > 10000)
            return;
        step = sweep / num;
        for (int i = 0; i < num; i++){
            if ((i == 0)) {
                xx = x1;
                xx = xx + 0.5;
                yy = y1;
                yy = yy + 0.5;
                errPnt.x = xx;
                errPnt.y = yy;
                directionPts.add(new JDPoint(errPnt.x, errPnt.y));
            } else {
                rad = a1 * 3.14159265358979 / 180;
                xx = Math.cos(rad);
                xx = (xx * dis) + cx;
                yy = Math.sin(rad);
                yy = (yy * dis) + cy;
                xx = xx + 0.5;
                yy = yy + 0.5;
                errPnt.x = xx;
                errPnt.y = yy;
                directionPts.add(new JDPoint(errPnt.x, errPnt.y));
                a1 = a1 - step;
                // Keeps the running angle in 0..360; cos and sin give the same values either way.
                if ((a1 < 0)) {
                    a1 = a1 + 360;
                }
            }
        }
        // The end point is appended from the given coordinates rather than computed, so the next
        // arc can join exactly where this one stops.
        xx = x2;
        yy = y2;
        xx = xx + 0.5;
        yy = yy + 0.5;
        errPnt.x = xx;
        errPnt.y = yy;
        directionPts.add(new JDPoint(errPnt.x, errPnt.y));
        return;
    }


    /**
     * Same sampling as ErrArc, but with Math.PI in place of the written-out constant.
     * getMarutaCircumference uses this version for the computed arcs.
     */
    public void ErrArcDb(double cx, double cy, double x1, double y1, double x2, double y2,ArrayList<JDPoint> directionPts){
        double xx, yy, a1, a2, dis, round, sweep, arcLen, step, rad;
        long    num;
        JDPoint errPnt = new JDPoint();
        dis = Math.pow((x1 - cx), 2.0)    ;
        dis = dis + Math.pow((y1 - cy), 2.0)    ;
        dis = Math.sqrt(dis)            ;

        //円周の長さ
        round = dis * 2.0 * Math.PI    ;

        a1 = Math.atan2((y1 - cy) ,(x1 - cx)) * 180.0 / Math.PI ;
        a2 = Math.atan2((y2 - cy) , (x2 - cx)) * 180.0 / Math.PI ;
        if(!(a2 < a1)){
            a1 = a1 + 360;
        }
        //a1からa2まで角度を減らしながら描く弧の角度と長さ
        sweep = a1 - a2                  ;
        arcLen = round * (sweep / 360)    ;
        //約2ドット毎に分割
        num = (long)(arcLen / 2)          ;
        if (arcLen != 0 && num == 0)
            num = 1;
        if(num == 0 || num > 10000)        return    ;
        step = sweep / num        ;
        for(int i=0;i<num;i++)    {
            if (i==0)    {
                xx = x1                ;
                xx = xx + 0.5        ;
                yy = y1                ;
                yy = yy + 0.5        ;
                errPnt.x = xx       ;
                errPnt.y = yy       ;
                directionPts.add(new JDPoint(errPnt.x, errPnt.y));
            }
            else    {
                rad = a1 * Math.PI / 180    ;
                xx = Math.cos(rad) ;
                xx = (xx * dis) + cx      ;
                yy = Math.sin(rad) ;
                yy = (yy * dis) + cy      ;
                xx = xx + 0.5           ;
                yy = yy + 0.5           ;
                errPnt.x = xx       ;
                errPnt.y = yy       ;
                directionPts.add(new JDPoint(errPnt.x, errPnt.y));
                a1 = a1 - step          ;
                if ( a1 < 0 ) {
                    a1 = a1 + 360    ;
                }
            }
        }
        xx = x2                        ;
        yy = y2                        ;
        xx = xx + 0.5                ;
        yy = yy + 0.5                ;
        errPnt.x = xx       ;
        errPnt.y = yy       ;
        directionPts.add(new JDPoint(errPnt.x, errPnt.y));
    }








    /**
     * Builds the tangent arc between two neighbouring circles. The radius is half the gap between
     * their edges plus (that half-gap + both radii) divided by radiusRate. Example: centres 100
     * apart with radii 20 and 30 give a half-gap of 25; radiusRate 2 gives 25 + 75/2 = 62.5, and
     * radiusRate 1 gives 100. A higher rate shrinks the radius towards the half-gap.
     */
    public JCircumferencePoints GetCCircumferencePoints(JMarutaDataBaseClass.JMarutaOuterCircumference markA, JMarutaDataBaseClass.JMarutaOuterCircumference markB, ArrayList<JMarutaDataBaseClass.JMarutaOuterCircumference> dbOuterCircumference, double radiusRate){
        JDPoint tempCenter;
        double length, contactLen;
        length = jmacro.__BeComm_CalcLengthPnt(markA.m_dpCenter,markB.m_dpCenter);
        contactLen = (length - ((markA.m_dRadius)+(markB.m_dRadius)))/2;
        contactLen = contactLen + (contactLen + markA.m_dRadius + markB.m_dRadius)/radiusRate ;
        // Goes negative only when the circles overlap; radii 10 and 10 then fall back to a radius
        // of 11.
        if(contactLen < 0){
            contactLen = ((markA.m_dRadius)+(markB.m_dRadius))/2 + 1;//干渉状態なら、棒のrの平均に1足したものにする
        }
        // The arc starts where the tangent circle touches markA (crossPoint1) and ends where it
        // touches markB (crossPoint2), and is marked as a tangent arc.
        tempCenter = circumscribedCircle(markA, markB, contactLen, dbOuterCircumference);

        JDPoint CtPntMarutaA = contactPoint(markA.m_dpCenter,tempCenter,contactLen);
        JDPoint CtPntMarutaB = contactPoint(markB.m_dpCenter,tempCenter,contactLen);
        JCircumferencePoints points = new JCircumferencePoints(CtPntMarutaA,CtPntMarutaB,tempCenter,contactLen,false);
        return(points);
    }


    /**
     * Returns the centre of a circle of radius radiusOuterMaruta that touches both circles from
     * outside. Such a centre lies at distance rA+R from A and rB+R from B, so it is an
     * intersection of the two enlarged circles. Of the two intersections, the one whose angle
     * around A, measured from the direction to B and normalised, is smaller is kept. When the
     * enlarged circles do not meet, the failure is recorded and the crsPt values left by the
     * failed call are used.
     */
    public JDPoint circumscribedCircle (JMarutaDataBaseClass.JMarutaOuterCircumference markA, JMarutaDataBaseClass.JMarutaOuterCircumference markB,
                                 double radiusOuterMaruta
            ,ArrayList<JMarutaDataBaseClass.JMarutaOuterCircumference> dbOuterCircumference){
        //円A,Bに半径radiusOuterMarutaで外接する円の中心を求める
        double  radius , radius_B ;
        JDPoint crsPt0 = new JDPoint(),crsPt1 = new JDPoint(), markerPointA= new  JDPoint()
                ,markerPointB= new  JDPoint();
        markerPointA.x = markA.m_dpCenter.x;
        markerPointA.y = markA.m_dpCenter.y;
        radius = markA.m_dRadius;
        markerPointB.x = markB.m_dpCenter.x;
        markerPointB.y = markB.m_dpCenter.y;
        radius_B = markB.m_dRadius;

        // The argument 2 is passed through unchanged as in the other crossing calls of this file.
        if(!JCalcCrossEx.__BeComm_CheckCrossCCEx(markerPointA, radius + radiusOuterMaruta, markerPointB, radius_B + radiusOuterMaruta, crsPt0, crsPt1, 2)) {
            int i = 0;
            // Finds the position of markA in the ring by matching consecutive centres. If no match
            // is found, i ends at size-1 and the error indices below are based on that value.
            for (i = 0; i < dbOuterCircumference.size() - 1; i++) {
                if(jmacro.EQPNT(dbOuterCircumference.get(i).m_dpCenter, markA.m_dpCenter)
                        && jmacro.EQPNT(dbOuterCircumference.get(i + 1).m_dpCenter, markB.m_dpCenter)) {
                    break;
                }
            }

            String msg = String.format("接円取得エラー:%d-%d\n", i, i+1);
            m_CircumscribedErrmsg = m_CircumscribedErrmsg + msg;
            Log.d("circumscribedCircle", msg);
            // Tangent arcs occupy the even slots (0, 2, 4, ...) of the interleaved arc list, so
            // pair i maps to slot i*2. Record i+1 is markB, the record that m_errSkip deletes.
            m_errCircumferenceIndex.add(new Long(i * 2));
            m_errCiecleIndex.add(new Long(i+1));
        }

        double markBAangle = JCalcAngleEx.__BeComm_CalcAngleEx(markerPointA, markerPointB, 0);
        double crsPt0Angle = JCalcAngle.__BeComm_RegularlyAngle(JCalcAngleEx.__BeComm_CalcAngleEx(markerPointA, crsPt0, 0) - markBAangle);
        double crsPt1Angle = JCalcAngle.__BeComm_RegularlyAngle(JCalcAngleEx.__BeComm_CalcAngleEx(markerPointA, crsPt1, 0) - markBAangle);

        JDPoint resultPt;
        if (crsPt0Angle < crsPt1Angle) {        //外周よりの点を採用
            resultPt = (JDPoint) cmCopyUtil.deepCopy(crsPt0);
        }
        else {
            resultPt = (JDPoint) cmCopyUtil.deepCopy(crsPt1);
        }
        return (resultPt);
    }

    //マルタ座標からの接点の求め
    JDPoint contactPoint(JDPoint markPt,JDPoint contactPt ,double radiusOuterMaruta){
        JDPoint dpCrsRightLeft0 = new JDPoint(),dpCrsRightLeft1 = new JDPoint();//２点交差点

        basePrimitive.DSIZE referSz=new basePrimitive.DSIZE();
        referSz.cx = radiusOuterMaruta  ;
        referSz.cy = radiusOuterMaruta  ;
        JCalcCrossEx.__BeComm_CheckCrossCLEx(contactPt,referSz
                ,markPt,contactPt
                ,dpCrsRightLeft0,dpCrsRightLeft1);
        JDPoint dpResPt = new JDPoint();
        if(jmacro.__BeComm_CalcLengthPnt2Pow(markPt,dpCrsRightLeft0) < jmacro.__BeComm_CalcLengthPnt2Pow(markPt,dpCrsRightLeft1)){
            dpResPt.x = dpCrsRightLeft0.x;
            dpResPt.y = dpCrsRightLeft0.y;
        }
        else{
            dpResPt.x = dpCrsRightLeft1.x;
            dpResPt.y = dpCrsRightLeft1.y;
        }
        return (dpResPt);
    }
    /**
     * Builds each arc's angular range from crossPoint1 to crossPoint2 and returns true only when
     * __BeComm_CheckCrossAAEx reports exactly one crossing; a result of 2 returns false.
     */
    public boolean crossArcCheck(JCircumferencePoints left, JCircumferencePoints right){
        basePrimitive.DRNGANGLE rangeAngleLeft = new basePrimitive.DRNGANGLE();
        basePrimitive.DRNGANGLE rangeAngleRight = new basePrimitive.DRNGANGLE();
        basePrimitive.DSIZE dszLeft = new basePrimitive.DSIZE();
        basePrimitive.DSIZE dszRight = new basePrimitive.DSIZE();

        JDPoint crossLeftPt = new JDPoint(),crossRightPt = new JDPoint();

        rangeAngleLeft.sa = JCalcAngleEx.__BeComm_CalcAngleEx(left.m_centerPoint,left.m_crossPoint1,0);
        rangeAngleLeft.ea = JCalcAngleEx.__BeComm_CalcAngleEx(left.m_centerPoint,left.m_crossPoint2,0);
        dszLeft.cy = dszLeft.cx = left.m_radius;

        rangeAngleRight.sa = JCalcAngleEx.__BeComm_CalcAngleEx(right.m_centerPoint,right.m_crossPoint1,0);
        rangeAngleRight.ea = JCalcAngleEx.__BeComm_CalcAngleEx(right.m_centerPoint,right.m_crossPoint2,0);
        dszRight.cy = dszRight.cx = right.m_radius;

        int kc = JCalcCrossEx.__BeComm_CheckCrossAAEx(left.m_centerPoint,dszLeft,rangeAngleLeft
                ,right.m_centerPoint,dszRight,rangeAngleRight
                ,crossLeftPt,crossRightPt
                ,0);

        if(kc == 1){
            return(true);
        }
        return(false);
    }
    /**
     * Same ranges as crossArcCheck, but returns the raw crossing count and fills both crossing
     * points. Circle pairs whose centres are farther apart than the sum of the radii return 0 at
     * once; for example, radii 5 and 5 with centres 10.5 apart.
     */
    public int crossArcCheckEX(JCircumferencePoints left, JCircumferencePoints right,JDPoint crossLeftPt,JDPoint crossRightPt){
        basePrimitive.DRNGANGLE rangeAngleLeft = new basePrimitive.DRNGANGLE();
        basePrimitive.DRNGANGLE rangeAngleRight = new basePrimitive.DRNGANGLE();
        basePrimitive.DSIZE dszLeft = new basePrimitive.DSIZE();
        basePrimitive.DSIZE dszRight = new basePrimitive.DSIZE();

        rangeAngleLeft.sa = JCalcAngleEx.__BeComm_CalcAngleEx(left.m_centerPoint,left.m_crossPoint1,0);
        rangeAngleLeft.ea = JCalcAngleEx.__BeComm_CalcAngleEx(left.m_centerPoint,left.m_crossPoint2,0);
        dszLeft.cy = dszLeft.cx = left.m_radius;

        rangeAngleRight.sa = JCalcAngleEx.__BeComm_CalcAngleEx(right.m_centerPoint,right.m_crossPoint1,0);
        rangeAngleRight.ea = JCalcAngleEx.__BeComm_CalcAngleEx(right.m_centerPoint,right.m_crossPoint2,0);
        dszRight.cy = dszRight.cx = right.m_radius;

        double distanceBetweenTwoCircleCenters = jmacro.__BeComm_CalcLengthPnt(left.m_centerPoint,right.m_centerPoint);
        if(distanceBetweenTwoCircleCenters - (left.m_radius + right.m_radius) > 0){
            return(0);//交差なし
        }
        int kc = JCalcCrossEx.__BeComm_CheckCrossAAEx(left.m_centerPoint,dszLeft,rangeAngleLeft
                ,right.m_centerPoint,dszRight,rangeAngleRight
                ,crossLeftPt,crossRightPt
                ,0);

        return(kc);
    }

    //弧が前後の円以外の外周の円と交差するかのチェック
    public boolean crossArcOnCircleCheck(JCircumferencePoints arc, ArrayList<JMarutaDataBaseClass.JMarutaOuterCircumference> dbOuterCircumference
            , JDPoint frontPt,JDPoint nextPt){
        // The arc is tested against the full circle of every record except the two it joins,
        // matched by centre. The closing record shares its centre with the first, so both are
        // skipped together. The method returns at the first crossing found.
        JDPoint curPt = arc.m_centerPoint;
        basePrimitive.DRNGANGLE rangeAngleArc = new basePrimitive.DRNGANGLE(),rangeAngleCircle = new basePrimitive.DRNGANGLE();
        basePrimitive.DSIZE dszCircle = new basePrimitive.DSIZE();
        dszCircle.cx = dszCircle.cy = arc.m_radius;
        rangeAngleArc.sa = JCalcAngleEx.__BeComm_CalcAngleEx(curPt,arc.m_crossPoint1,0);
        rangeAngleArc.ea = JCalcAngleEx.__BeComm_CalcAngleEx(curPt,arc.m_crossPoint2,0);

        // A range of 0 to 359.99999 degrees makes each tested outer circle a complete circle.
        rangeAngleCircle.sa = 0;
        rangeAngleCircle.ea = (359.99999);

        JDPoint crossPt1 = new JDPoint(),crossPt2 = new JDPoint();
        basePrimitive.DSIZE dszOuterCircle = new basePrimitive.DSIZE();

        for(int i = 0; i < dbOuterCircumference.size(); i++){
            JDPoint outerCirCenter = dbOuterCircumference.get(i).m_dpCenter;
            if(jmacro.EQPNT(frontPt,outerCirCenter)){
                continue;
            }
            if(jmacro.EQPNT(nextPt,outerCirCenter)){
                continue;
            }
            dszOuterCircle.cx = dbOuterCircumference.get(i).m_dRadius;
            dszOuterCircle.cy = dbOuterCircumference.get(i).m_dRadius;
            int kc = JCalcCrossEx.__BeComm_CheckCrossAAEx(curPt,dszCircle,rangeAngleArc
                    ,outerCirCenter,dszOuterCircle,rangeAngleCircle
                    ,crossPt1,crossPt2
                    ,0);
            if(kc > 0){
                return true;
            }
        }
        return false;
    }

    /***************************************************************************************************
     * getMarutaCircumference
     *
     * マルタ外周を求める
     *
     * 外周の円から外接円の弧を求め、点列に変換してdirectionPtsに追加する
     *
     ***************************************************************************************************/
    public void getMarutaCircumference(ArrayList<JMarutaDataBaseClass.JMarutaOuterCircumference> dbOuterCircumference,ArrayList<JDPoint> directionPts)
    {
        // Only m_errmsg is reset here; the arc builder resets the other error fields on each pass.
        m_errmsg = "";

        // An empty list yields only a message and adds no points.
        if(dbOuterCircumference.size() == 0){
            m_errmsg = m_errmsg +"円がありません\n";
            return;
        }

        else if(dbOuterCircumference.size() == 1){
            // A single circle is drawn as two half-circle arcs. The first call runs from angle 360
            // down to 180 (through 270) and the second from 180 down to 0 (through 90), which
            // together cover the whole circle.
            ArrayList<JDPoint> markerPts = new ArrayList<>();
            ErrArc(dbOuterCircumference.get(0).m_dpCenter.x, dbOuterCircumference.get(0).m_dpCenter.y
                    , dbOuterCircumference.get(0).m_dpCenter.x + dbOuterCircumference.get(0).m_dRadius, dbOuterCircumference.get(0).m_dpCenter.y
                    , dbOuterCircumference.get(0).m_dpCenter.x - dbOuterCircumference.get(0).m_dRadius, dbOuterCircumference.get(0).m_dpCenter.y, markerPts);
            ErrArc(dbOuterCircumference.get(0).m_dpCenter.x, dbOuterCircumference.get(0).m_dpCenter.y
                    , dbOuterCircumference.get(0).m_dpCenter.x - dbOuterCircumference.get(0).m_dRadius, dbOuterCircumference.get(0).m_dpCenter.y
                    , dbOuterCircumference.get(0).m_dpCenter.x + dbOuterCircumference.get(0).m_dRadius, dbOuterCircumference.get(0).m_dpCenter.y, markerPts);
            directionPts.addAll(markerPts);
            return;
        }

        // The rest of the code expects the ring to repeat its first record at the end, so the
        // first record is appended to the caller's list when it is missing. This changes the
        // caller's list.
        if(jmacro.EQPNT(dbOuterCircumference.get(0).m_dpCenter, dbOuterCircumference.get(dbOuterCircumference.size()-1).m_dpCenter) == false){
            m_errmsg = m_errmsg + "外周の始点と終点が一致していません\n";

            dbOuterCircumference.add(dbOuterCircumference.get(0));
        }

        // Produces a message only; the order of the records is left as given.
        if(dbOuterCircumference.get(1).m_dpCenter.x > dbOuterCircumference.get(dbOuterCircumference.size()-2).m_dpCenter.x){
            m_errmsg = m_errmsg + "描画方向が間違っている可能性があります\n";
        }
        // Starts with the angle between record 0 and the last distinct record (size-2), so record
        // 0 gets the angle towards its predecessor around the ring. Each later record i+1 gets the
        // angle computed from centre i+1 to centre i.
        double curDirectionAngel = JCalcAngleEx.__BeComm_CalcAngleEx(dbOuterCircumference.get(0).m_dpCenter
                ,dbOuterCircumference.get(dbOuterCircumference.size()-2).m_dpCenter,0);
        int i;
        for(i = 0; i < dbOuterCircumference.size()-2; i++){
            dbOuterCircumference.get(i).prevAngle = curDirectionAngel;
            curDirectionAngel = JCalcAngleEx.__BeComm_CalcAngleEx(dbOuterCircumference.get(i+1).m_dpCenter
                    ,dbOuterCircumference.get(i).m_dpCenter,0);
        }
        dbOuterCircumference.get(i).prevAngle = curDirectionAngel;

        ArrayList<JCircumferencePoints> rightAndLeftArc = new ArrayList<>();
        while(true) {
            // Cleared before each pass so the merge below sees only the indices of the pass just
            // run.
            m_errCrossCiecleIndex.clear();
            m_errCiecleIndex.clear();
            boolean bRet = outerCircumferenceArcsIndividualDepthAndMaxDepth(dbOuterCircumference, rightAndLeftArc);
            // A failing pass with m_errSkip set merges the failing circle positions without
            // duplicates, sorts them ascending, and deletes them from the back. For positions
            // [2,5], removing 5 first keeps 2 valid; removing 2 first would shift the record at 5
            // down to 4.
            if(!bRet && m_errSkip) {
                for(Long errIdx : m_errCiecleIndex) {
                    if(!m_errCrossCiecleIndex.contains(errIdx)) {
                        m_errCrossCiecleIndex.add(errIdx);
                    }
                }
                m_errCrossCiecleIndex = SortKeySystemString(m_errCrossCiecleIndex,true);
                for(i=m_errCrossCiecleIndex.size()-1; i>=0; i--) {
                    // The cast to int selects ArrayList.remove(int index); passing the Long would
                    // call remove(Object) and look for an equal element instead.
                    dbOuterCircumference.remove((int)(long)m_errCrossCiecleIndex.get(i));
                }
                // Stops once fewer than three entries remain; the arcs kept are those of the last
                // failing pass.
                if(dbOuterCircumference.size() < 3) {
                    m_errmsg = m_errmsg + "エラーが解消せれませんでした";
                    break;
                }
            } else {
                // Reached when the pass succeeds or when skipping is off; rightAndLeftArc then
                // holds that pass's arcs.
                break;
            }
        }
        // Only the messages of the final pass are added, because each pass clears them first.
        m_errmsg = m_errmsg + m_crossErrMsg + m_CircumscribedErrmsg;

        //プリミティブに変換
        for(i=0; i<rightAndLeftArc.size(); i++){
            ArrayList<JDPoint> markerPts = new ArrayList<>();
            // Every arc is sampled from crossPoint2 to crossPoint1 with the angle decreasing. For
            // an arc on circle k, that runs from where the previous tangent arc ends to where the
            // next tangent arc starts.
            ErrArcDb(rightAndLeftArc.get(i).m_centerPoint.x,rightAndLeftArc.get(i).m_centerPoint.y
                    ,rightAndLeftArc.get(i).m_crossPoint2.x,rightAndLeftArc.get(i).m_crossPoint2.y
                    ,rightAndLeftArc.get(i).m_crossPoint1.x,rightAndLeftArc.get(i).m_crossPoint1.y,markerPts);
            // A tangent arc has its start on the earlier circle as crossPoint1, so its points are
            // reversed to run from that circle to the next and keep the outline continuous.
            if(rightAndLeftArc.get(i).m_isInCircle == false){
                ArrayList<JDPoint> markerPtsTemp = new ArrayList<>();
                for(int j=markerPts.size()-1; j>=0; j--){
                    markerPtsTemp.add(markerPts.get(j));
                }
                directionPts.addAll(markerPtsTemp);
            }
            else{
                directionPts.addAll(markerPts);
            }
        }
    }


    /***************************************************************************************************
     * outerCircumferenceArcs
     *
     * 外周点から外接円を作る
     *  隣り合う円の外接円の弧と、円自身の弧を交互に並べる
     *  一つ置きの弧に重なりがあれば半径率を上げて作り直す
     *
     **************************************************************************************************/

    public boolean outerCircumferenceArcs(ArrayList<JMarutaDataBaseClass.JMarutaOuterCircumference> dbOuterCircumference,ArrayList<JCircumferencePoints> rightAndLeftArc){
        // Builds all arcs with one shared rate, raising it by 1 after each pass while any arc
        // crosses the arc two positions ahead. After the rate reaches rateMax, one more pass drops
        // the rate term entirely and the loop ends. Returns true when no crossing circle and no
        // circumscribed-circle failure was recorded.
        double radiusRate = defaultRadiusRate;
        boolean isGiveUp = false;
        boolean bCrossChk;

        do {
            rightAndLeftArc.clear();
            m_crossErrMsg = "";//交差の误差
            m_CircumscribedErrmsg = "";//外接円取得误差
            m_errCircumferenceIndex.clear();
            m_errCiecleIndex.clear();
            m_errCrossCiecleIndex.clear();

            JDPoint firstCrossedPt = new JDPoint();
            JDPoint prevCrossedPt = new JDPoint();
            JMarutaDataBaseClass.JMarutaOuterCircumference prevCircle = new JMarutaDataBaseClass.JMarutaOuterCircumference();
            prevCircle = dbOuterCircumference.get(dbOuterCircumference.size() - 2);

            for(int i=0; i < dbOuterCircumference.size() - 1; i++){
                JMarutaDataBaseClass.JMarutaOuterCircumference curCircle = dbOuterCircumference.get(i);
                JMarutaDataBaseClass.JMarutaOuterCircumference nextCircle = dbOuterCircumference.get(i+1);

                // As in GetCCircumferencePoints: half the edge gap plus the rate term. In give-up
                // mode only the half-gap is used, so centres 100 apart with radii 20 and 30 give a
                // radius of 25.
                double curLength = (jmacro.__BeComm_CalcLengthPnt(curCircle.m_dpCenter,nextCircle.m_dpCenter) - (curCircle.m_dRadius + nextCircle.m_dRadius)) / 2;
                if(!isGiveUp){
                    curLength += (curCircle.m_dRadius + curLength + nextCircle.m_dRadius) / radiusRate;
                }

                if(curLength < 0){
                    curLength = (curCircle.m_dRadius + nextCircle.m_dRadius)/2 + 1;//干渉状態なら、棒のrの平均に1足したものにする
                }
                JDPoint arcCenterPt = circumscribedCircle (curCircle,nextCircle,curLength,dbOuterCircumference);

                JDPoint arcLeft = contactPoint(curCircle.m_dpCenter, arcCenterPt, curLength);

                JDPoint arcRight = contactPoint(nextCircle.m_dpCenter, arcCenterPt, curLength);

                // For every pair after the first, the arc of curCircle from the previous tangent's
                // end to this tangent's start comes first. The list thus reads T0, C1, T1, C2,
                // ..., with the arc of circle 0 appended last.
                if(i != 0){
                    rightAndLeftArc.add(new JCircumferencePoints(arcLeft, prevCrossedPt, curCircle.m_dpCenter, curCircle.m_dRadius));
                }

                if(i == 0){
                    firstCrossedPt.x = arcLeft.x;
                    firstCrossedPt.y = arcLeft.y;
                }

                rightAndLeftArc.add(new JCircumferencePoints(arcLeft, arcRight, arcCenterPt, curLength));

                prevCircle = curCircle;
                prevCrossedPt = arcRight;
            }
            //始点の円の弧の追加
            rightAndLeftArc.add(new JCircumferencePoints(firstCrossedPt,prevCrossedPt,dbOuterCircumference.get(0).m_dpCenter,dbOuterCircumference.get(0).m_dRadius));

            //交差チェック
            bCrossChk = false;
            // Arcs i and i+2 enclose arc i+1. For i=0 they are T0 and T1 around C1, so the circle
            // number (i+2)/2 is 1.
            for(int i=0;i<rightAndLeftArc.size()-2;i++){
                JCircumferencePoints pointsA = rightAndLeftArc.get(i);
                JCircumferencePoints pointsB = rightAndLeftArc.get(i+2);
                if(crossArcCheck(pointsA,pointsB) == true){

                    String  msgbuf = String.format("外接円の孤の重なりがあります:円%dを挟む孤%d-%d\n",(i+2)/2,i,i+2)    ;

                    m_errCrossCiecleIndex.add(new Long((i+2)/2));

                    m_crossErrMsg = m_crossErrMsg + msgbuf    ;

                    m_errCircumferenceIndex.add(new Long(i));
                    m_errCircumferenceIndex.add(new Long(i+2));

                    bCrossChk = true;
                }
            }

            // The give-up pass only records its crossings; it is not retried.
            if(isGiveUp){
                break;
            }
            //1つでも異常あれば半径率を上げて再生成
            radiusRate += 1.0;
            // Starting from 1.0, adding 1.0 stays exact, so with the defaults this test succeeds
            // at the 99th increment.
            if(radiusRate == rateMax) {
                m_crossErrMsg = "外接円の孤の重なりが解消されませんでした:rudiusRate=100\n"+m_crossErrMsg;
                isGiveUp = true;
            }
        } while(bCrossChk);

        // Crossings found in the give-up pass are kept in m_errCrossCiecleIndex and make this
        // return false.
        return m_errCrossCiecleIndex.size()==0 && m_errCiecleIndex.size()==0;
    }



    /*****************************************************************************************************
     * outerCircumferenceArcsIndividualDepth
     *
     * 外周点から外接円を作る
     *  隣り合う外接円の弧ごとに、重なりがなくなるまで半径率を上げる
     *  外接円の弧の間に円自身の弧を挟み、全体の交差をチェックする
     *
     ****************************************************************************************************/
    public boolean outerCircumferenceArcsIndividualDepth(ArrayList<JMarutaDataBaseClass.JMarutaOuterCircumference> dbOuterCircumference,ArrayList<JCircumferencePoints> rightAndLeftArc){
        // Holds the current tangent arc; arcNGClear holds the next one, which is checked against
        // it.
        JCircumferencePoints arc;
        JCircumferencePoints arcNGClear;

        rightAndLeftArc.clear();
        m_crossErrMsg = "";//交差の误差
        m_CircumscribedErrmsg = "";//外接円取得误差
        m_errCircumferenceIndex.clear();
        m_errCiecleIndex.clear();
        m_errCrossCiecleIndex.clear();

        // Each pair i is tuned against the pair after it. Arc (i,i+1) uses the larger of the
        // previous pair's final rate and the counter j, while arc (i+1,i+2) uses j. Both are
        // rebuilt with a rising j until they no longer cross each other or any other circle, or
        // until j reaches 100. Only arc (i,i+1) is kept; the next pair starts from j, so its rate
        // never falls below what this step needed.
        arcNGClear = null;
        double radiusOffsetRate = defaultRadiusRate;
        for(int i=0; i<dbOuterCircumference.size()-2; i++) {
            // Starting one below defaultRadiusRate makes the first pass use exactly
            // defaultRadiusRate.
            double j = defaultRadiusRate-1;
            do {
                j += 1.0;
                if(radiusOffsetRate < j){
                    radiusOffsetRate = j;
                }
                arc = GetCCircumferencePoints(dbOuterCircumference.get(i), dbOuterCircumference.get(i+1)
                        , dbOuterCircumference, radiusOffsetRate);
                arcNGClear = GetCCircumferencePoints(dbOuterCircumference.get(i+1), dbOuterCircumference.get(i+2), dbOuterCircumference, j);
            } while(j != 100.0
                    && (crossArcCheck(arc,arcNGClear)
                    || crossArcOnCircleCheck(arc,dbOuterCircumference,dbOuterCircumference.get(i).m_dpCenter,dbOuterCircumference.get(i+1).m_dpCenter)
                    || crossArcOnCircleCheck(arcNGClear,dbOuterCircumference,dbOuterCircumference.get(i+1).m_dpCenter,dbOuterCircumference.get(i+2).m_dpCenter)));

            rightAndLeftArc.add(new JCircumferencePoints(arc));
            radiusOffsetRate = j;
        }
        //最後の円も取り込み（交点チェックに必要）
        rightAndLeftArc.add(new JCircumferencePoints(arcNGClear));

        //inCircle区間の追加
        ArrayList<JCircumferencePoints> addArcList = new ArrayList<>();
        // For each inner record i+1, the in-circle arc runs from the end of tangent arc i
        // (crossPoint2) to the start of tangent arc i+1 (crossPoint1).
        for(int i=0; i < rightAndLeftArc.size()-1; i++) {
            addArcList.add(new JCircumferencePoints(rightAndLeftArc.get(i+1).m_crossPoint1,
                    rightAndLeftArc.get(i).m_crossPoint2,
                    dbOuterCircumference.get(i+1).m_dpCenter,
                    dbOuterCircumference.get(i+1).m_dRadius));
        }
        for(int i=0; i<addArcList.size(); i++) {
            // Inserting at i*2+1 in ascending order puts each circle arc right after the tangent
            // arc that ends on it. T0,T1,T2 becomes T0,C1,T1,C2,T2.
            rightAndLeftArc.add(i*2+1,new JCircumferencePoints(addArcList.get(i)));
        }
        // The closing arc lies on circle 0, from the last tangent's end to the first tangent's
        // start.
        rightAndLeftArc.add(new JCircumferencePoints(
                rightAndLeftArc.get(0).m_crossPoint1,
                rightAndLeftArc.get(rightAndLeftArc.size()-1).m_crossPoint2,
                dbOuterCircumference.get(0).m_dpCenter,
                dbOuterCircumference.get(0).m_dRadius));

        //交差チェック
        CheckArcCrossAll(rightAndLeftArc);

        return m_errCrossCiecleIndex.size()==0 && m_errCiecleIndex.size()==0;
    }



    public boolean outerCircumferenceArcsIndividualDepthAndMaxDepth(ArrayList<JMarutaDataBaseClass.JMarutaOuterCircumference> dbOuterCircumference, ArrayList<JCircumferencePoints> rightAndLeftArc){
        // Uses the same scheme as outerCircumferenceArcsIndividualDepth, with two extra rules. If
        // an arc crosses the straight segment between the two centres it joins, the search stops
        // and the rates are stepped back down. After interleaving, overlapping arcs are trimmed
        // rather than only reported.
        JCircumferencePoints arc;
        JCircumferencePoints arcNGClear;

        rightAndLeftArc.clear();
        m_crossErrMsg = "";//交差の误差
        m_CircumscribedErrmsg = "";//外接円取得误差
        m_errCircumferenceIndex.clear();
        m_errCiecleIndex.clear();
        m_errCrossCiecleIndex.clear();

        arcNGClear = null;
        double radiusOffsetRate = defaultRadiusRate;
        boolean isRetry = false;
        for(int i=0; i<dbOuterCircumference.size()-2; i++) {
            double j = defaultRadiusRate-1;
            double arcRate;
            while(true){
                j += 1.0;
                if(radiusOffsetRate < j){
                    // arcRate is the larger of the counter and the rate carried over from the
                    // previous pair, so an earlier arc's requirement is kept.
                    arcRate = j;
                }
                else{
                    arcRate = radiusOffsetRate;
                }
                arc = GetCCircumferencePoints(dbOuterCircumference.get(i), dbOuterCircumference.get(i+1)
                        , dbOuterCircumference, arcRate);
                arcNGClear = GetCCircumferencePoints(dbOuterCircumference.get(i+1), dbOuterCircumference.get(i+2), dbOuterCircumference, j);

                // At j == 100 the arcs just built are used even if they still cross.
                if(j == 100.0) {
                    break;
                }

                //弧が外周線と交差したら半径率を下げて作り直す
                if(CheckCrsLineOnArc(arc,dbOuterCircumference.get(i).m_dpCenter,dbOuterCircumference.get(i+1).m_dpCenter)==true) {
                    isRetry = true;
                    break;
                }
                if(CheckCrsLineOnArc(arcNGClear,dbOuterCircumference.get(i+1).m_dpCenter,dbOuterCircumference.get(i+2).m_dpCenter)==true) {
                    isRetry = true;
                    break;
                }
                if(crossArcCheck(arc,arcNGClear)==false
                        && crossArcOnCircleCheck(arc,dbOuterCircumference,dbOuterCircumference.get(i).m_dpCenter,dbOuterCircumference.get(i+1).m_dpCenter)==false
                        && crossArcOnCircleCheck(arcNGClear,dbOuterCircumference,dbOuterCircumference.get(i+1).m_dpCenter,dbOuterCircumference.get(i+2).m_dpCenter)==false) {
                    break;
                }
                // Carries the rate forward so the next, larger j is compared against it.
                radiusOffsetRate = arcRate;
            }
            radiusOffsetRate = j;
            // Steps back in 0.1 increments until neither arc crosses its centre line. arcRate
            // moves down with radiusOffsetRate only while the two are equal, so an inherited
            // higher rate is lowered only after the counter has fallen to it.
            while(isRetry) {
                if(radiusOffsetRate == arcRate){
                    arcRate -= 0.1;
                }
                radiusOffsetRate -= 0.1;
                arc = GetCCircumferencePoints(dbOuterCircumference.get(i), dbOuterCircumference.get(i+1), dbOuterCircumference, arcRate);
                arcNGClear = GetCCircumferencePoints(dbOuterCircumference.get(i+1), dbOuterCircumference.get(i+2), dbOuterCircumference, radiusOffsetRate);
                if(CheckCrsLineOnArc(arc,dbOuterCircumference.get(i).m_dpCenter,dbOuterCircumference.get(i+1).m_dpCenter)==false
                        && CheckCrsLineOnArc(arcNGClear,dbOuterCircumference.get(i+1).m_dpCenter,dbOuterCircumference.get(i+2).m_dpCenter)==false) {
                    isRetry = false;
                }
            }

            // Only arc (i,i+1) is kept; arcNGClear is rebuilt for the next pair.
            rightAndLeftArc.add(new JCircumferencePoints(arc));
        }
        //最後の円も取り込み（交点チェックに必要）
        rightAndLeftArc.add(new JCircumferencePoints(arcNGClear));

        //inCircle区間の追加
        ArrayList<JCircumferencePoints> addArcList = new ArrayList<>();
        // Same interleaving as in outerCircumferenceArcsIndividualDepth: the arc on circle i+1
        // joins the end of tangent arc i to the start of tangent arc i+1.
        for(int i=0; i < rightAndLeftArc.size()-1; i++) {
            addArcList.add(new JCircumferencePoints(rightAndLeftArc.get(i+1).m_crossPoint1,
                    rightAndLeftArc.get(i).m_crossPoint2,
                    dbOuterCircumference.get(i+1).m_dpCenter,
                    dbOuterCircumference.get(i+1).m_dRadius));
        }
        for(int i=0; i<addArcList.size(); i++) {
            rightAndLeftArc.add(i*2+1,new JCircumferencePoints(addArcList.get(i)));
        }
        rightAndLeftArc.add(new JCircumferencePoints(
                rightAndLeftArc.get(0).m_crossPoint1,
                rightAndLeftArc.get(rightAndLeftArc.size()-1).m_crossPoint2,
                dbOuterCircumference.get(0).m_dpCenter,
                dbOuterCircumference.get(0).m_dRadius));

        //交差チェック
        ArrayList<JCircumferencePoints> arclist = new ArrayList<>();
        // Trims overlapping arcs in place, so rightAndLeftArc may come back shorter. Its own
        // result is not part of the return value.
        CheckArcCrossAndMaxDepthAll(rightAndLeftArc);

        return m_errCrossCiecleIndex.size()==0 && m_errCiecleIndex.size()==0;
    }


}
