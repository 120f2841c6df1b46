/*
 * Turns a closed chain of circles, each a center with a radius, into one outline polyline. Each
 * neighboring pair of circles is joined by an arc of a circle that touches both from outside, and
 * the stretch of each input circle between two such touching points is kept as an arc.
 * getMarutaCircumference drives the work: it closes the chain, calls
 * outerCircumferenceArcsIndividualDepthAndMaxDepth to size the joining circles through a ratio
 * that is raised until arcs stop crossing other circles, then samples every arc record with
 * ErrArcDb into the output list. Failures go into instance index lists and message strings, which
 * each sizing pass clears first, so a second call overwrites the first call's results.
 */
package torvodor.maruta.gaishuu.woodcal.primitive;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import torvodor.maruta.gaishuu.woodar.Cam.base.ComparatorUpDown;
import be.solvifen.base.cmCopyUtil;
import torvodor.maruta.gaishuu.woodar.Cam.primitive.JDPoint;

public class JOuterCircumference
{
	/**
	 * When true, getMarutaCircumference drops the circles listed in the error indexes and fits
	 * again, instead of stopping after the first pass.
	 */
	public boolean m_errSkip = false;
	/**
	 * Starting ratio for the joining-circle radius rule; each search try adds 1 to it, and a
	 * larger ratio gives a smaller joining circle.
	 */
	public double defaultRadiusRate = 1.0;
	/**
	 * Ratio at which outerCircumferenceArcs stops raising the ratio and makes its final pass; the
	 * per-pair searches cap at a literal 100 instead.
	 */
	public int    rateMax = 100;
	
	/**
	 * Positions of failing joining arcs in the alternating list of joining and circle arcs;
	 * circumscribedCircle stores 2 times the pair index here.
	 */
	public ArrayList<Long> m_errCircumferenceIndex = new ArrayList<Long>();
	/**
	 * Indexes into the circle list of circles whose joining circle could not be found;
	 * getMarutaCircumference removes these when m_errSkip is set.
	 */
	public ArrayList<Long> m_errCiecleIndex = new ArrayList<Long>();
	/**
	 * Circle indexes flagged by outerCircumferenceArcs for overlapping joining arcs;
	 * getMarutaCircumference also merges m_errCiecleIndex into it before removing circles.
	 */
	public ArrayList<Long> m_errCrossCiecleIndex = new ArrayList<Long>();
	/**
	 * Report for the whole run, reset by getMarutaCircumference and extended by the crossing
	 * checks; messages stay in Japanese.
	 */
	public String m_errmsg = "";
	/**
	 * Joining-arc overlap messages from outerCircumferenceArcs, added to m_errmsg after fitting.
	 */
	public String m_crossErrMsg = "";
	/**
	 * Messages from circumscribedCircle when two circles admit no joining circle of the chosen
	 * radius.
	 */
	public String m_CircumscribedErrmsg = "";
	
	//リストをnFlagがtrueなら昇順、falseなら降順にソートして返す
	    public static ArrayList<Long> SortKeySystemString(final List<Long> pvarAry,final boolean nFlag ) 
	    {
	        // Sorts an array made from the list and returns a new ArrayList, so the input list
	        // keeps its own order; an empty input gives an empty list.
	        Long[]				oldData = pvarAry.toArray(new Long[0]);
	        ArrayList<Long> 	rtnData = null;
	        
	        Arrays.sort(oldData,new ComparatorUpDown(nFlag) {
	            public int compare(Object o1, Object o2) {
	                Long num1 = (Long)o1;
	                Long num2 = (Long)o2;
	                
	                // Values are compared through longValue because == on two Long objects
	                // compares references. m_mode comes from ComparatorUpDown; when it is true
	                // smaller values sort first, as [5,2,9] to [2,5,9], otherwise [9,5,2].
	                if (num1.longValue() == num2.longValue()) {
	                    return 0;
	                }else if (num1 < num2) {
	                    if(m_mode){
	                        return -1;
	                    }
	                    return 1;
	                }else {
	                    if(m_mode){
	                        return 1;
	                    }
	                    return -1;
	                }
	            }
	        });
	        rtnData = new ArrayList<Long>();
	        rtnData.addAll(Arrays.asList(oldData));
	        return rtnData;
	    }

	//点が領域の内にあるかどうかを判定する	
	public static int   cn_PnPoly( JDPoint pPt, ArrayList<JMarutaDataBaseClass.JMarutaOuterCircumference> vPath) {
	    // Crossing-number test using circle centers as polygon vertices: counts edges that
	    // straddle the horizontal line through pPt and meet it right of pPt; an odd count means
	    // inside, so 1 is returned for inside and 0 for outside.
	    int                 cn=0;  
		  
    	// Only edges from i to i+1 are walked, so the polygon is closed only when the last entry
    	// repeats the first.
    	for(int i=0;i<vPath.size()-1;i++){
    	    // The half-open test (<= at one end, > at the other) counts a vertex lying on the ray
    	    // once, and it also guarantees the two y values differ, so the division below never
    	    // divides by zero.
    	    if (   ((vPath.get(i).m_dpCenter.y <= pPt.y) && (vPath.get(i+1).m_dpCenter.y  > pPt.y))  // upward crossing
                    || ((vPath.get(i).m_dpCenter.y  > pPt.y) && (vPath.get(i+1).m_dpCenter.y <= pPt.y))) {      // downward crossing       		

		         // compute  the actual edge-ray intersect x-coordinate
		         double   x = vPath.get(i).m_dpCenter.x + (pPt.y - vPath.get(i).m_dpCenter.y)  /
		                                             (vPath.get(i+1).m_dpCenter.y - vPath.get(i).m_dpCenter.y) *
		                                             (vPath.get(i+1).m_dpCenter.x - vPath.get(i).m_dpCenter.x);
		         // Example: square (0,0),(10,0),(10,10),(0,10),(0,0) with pPt (5,5): the edges at
		         // x=10 and x=0 straddle y=5; only x=10 lies right of 5, so cn is 1 and the point
		         // is inside.
		         if (pPt.x < x) {         // P.x < intersect
		             ++cn;                // a valid crossing of y=p.y right of p.x
		         }
		     }
    	}

	    return  ( cn & 1 );    	
	}
	
	public boolean CheckArcCrossAll( ArrayList<JCircumferencePoints> arcPoints)
    {
		// Tests every ordered pair of arcs, so each pair is visited as (i,j) and again as (j,i)
		// and a crossing is written twice.
		boolean bret=false;
		for(int i=0;i<arcPoints.size();i++)
	    {
			arcPoints.get(i);
			for(int j=0;j<arcPoints.size();j++){
				// An arc is not tested against itself or its neighbors, including the wrap-around
				// pair first and last, because neighbors share an endpoint by construction and
				// would always meet.
				if (i==j || i+1 == j || i-1 == j || (i == 0 && j == arcPoints.size()-1)||(j == 0 && i == arcPoints.size()-1))continue;
				JDPoint CrssPnt = new JDPoint();
				JDPoint CrssPnt2 = new JDPoint();
				int iret = crossArcCheckEX( arcPoints.get(i),arcPoints.get(j),CrssPnt,CrssPnt2);
				// Callers print one crossing point for a result of 1 and two for 2. Found
				// crossings only extend m_errmsg and the returned flag; the index lists are left
				// alone.
				if (iret == 1){
					this.m_errmsg += String.format("外周に重なりがありました:%d-%d(%3.0f,%3.0f)\n",i,j,CrssPnt.x,CrssPnt.y);
					this.m_errmsg= "" + this.m_errmsg;
					bret=true;
				}
				if (iret == 2){
					this.m_errmsg += String.format("外周に重なりがありました:%d-%d(%3.0f,%3.0f),(%3.0f,%3.0f)\n",i,j,CrssPnt.x,CrssPnt.y,CrssPnt2.x,CrssPnt2.y);
					this.m_errmsg= "" + this.m_errmsg;
					bret=true;
				}
		    }
         }
		return bret;
    }
	public boolean CheckArcCrossAndMaxDepthAll( ArrayList<JCircumferencePoints> arcPoints)
    {
		// Same pair scan as CheckArcCrossAll, but a one-point crossing also cuts the loop there:
		// both arcs are made to end at the crossing and the arcs between them are removed, so the
		// list changes while it is scanned.
		boolean bret=false;
		for(int i=0;i<arcPoints.size();i++)
	    {
			arcPoints.get(i);
			for(int j=0;j<arcPoints.size();j++){
				if (i==j || i+1 == j || i-1 == j || (i == 0 && j == arcPoints.size()-1)||(j == 0 && i == arcPoints.size()-1))continue;
				JDPoint CrssPnt = new JDPoint();
				JDPoint CrssPnt2 = new JDPoint();
				int iret = crossArcCheckEX( arcPoints.get(i),arcPoints.get(j),CrssPnt,CrssPnt2);
				if (iret == 1){
					// The endpoint replaced follows the walking order used in
					// getMarutaCircumference: circle arcs run from m_crossPoint2 to m_crossPoint1
					// and joining arcs the other way, so arc i loses its leaving end and arc j its
					// arriving end.
					if (arcPoints.get(i).m_isInCircle){
					    arcPoints.get(i).m_crossPoint1=CrssPnt;	
					}else{	
					    arcPoints.get(i).m_crossPoint2=CrssPnt;
					}
					if (arcPoints.get(j).m_isInCircle){
					    arcPoints.get(j).m_crossPoint2=CrssPnt;	
					}else{	
					    arcPoints.get(j).m_crossPoint1=CrssPnt;
					}
					// Removes j-i-1 entries, always at i+1, so arc j ends up right after arc i;
					// for example i=2, j=5 removes the arcs at 3 and 4. When j < i nothing is
					// removed. The loops read size() each time, so later tests see the shorter
					// list.
					for(int ii=i+1;ii<j;ii++){
					     arcPoints.remove(i+1);	
					}
					this.m_errmsg += String.format("外周に重なりがありました:%d-%d(%3.0f,%3.0f)\n",i,j,CrssPnt.x,CrssPnt.y);
					this.m_errmsg= "" + this.m_errmsg;
					bret=true;
				}
				if (iret == 2){
					this.m_errmsg += String.format("外周に重なりがありました:%d-%d(%3.0f,%3.0f),(%3.0f,%3.0f)\n",i,j,CrssPnt.x,CrssPnt.y,CrssPnt2.x,CrssPnt2.y);
					this.m_errmsg= "" + this.m_errmsg;
					bret=true;
				}
		    }
         }
		return bret;
    }
    
	//円弧と2点間の線分が交差するかを判定する
	public boolean CheckCrsLineOnArc(  JCircumferencePoints arc,  JDPoint pflag, JDPoint nflag )
	{
    	// The arc spans from the angle of m_crossPoint2 to that of m_crossPoint1 around its
    	// center, the reverse of the order crossArcCheck uses; any positive result from the
    	// arc-segment test counts as crossing the segment pflag to nflag.
    	basePrimitive.DSIZE dSize=new basePrimitive.DSIZE();
    	basePrimitive.DRNGANGLE dAngle=new basePrimitive.DRNGANGLE();
        dSize.cx=arc.m_radius;
        dSize.cy=arc.m_radius;
        dAngle.sa= JCalcAngleEx.__BeComm_CalcAngleEx( arc.m_centerPoint, arc.m_crossPoint2, 0);
        dAngle.ea= JCalcAngleEx.__BeComm_CalcAngleEx( arc.m_centerPoint, arc.m_crossPoint1, 0);
        
        JDPoint pRetP = new JDPoint();
        JDPoint pRetP2 = new JDPoint();
    	int iret = JCalcCrossEx.__BeComm_CheckCrossALEx(arc.m_centerPoint, dSize, dAngle,pflag,nflag,pRetP,pRetP2,2);
    	if (iret > 0) return true;
    	return false;
	}
	public void ErrArc(double Cx, double Cy,double Sx,double Sy,double Ex,double Ey,ArrayList<JDPoint> arcPoints){
		JDPoint arc = new JDPoint();
		
		// The radius is taken from the start point only; E supplies a direction, and the last
		// point written is E itself.
		double r=Math.sqrt((Math.pow((Sx-Cx),2))+Math.pow((Sy-Cy),2));
		double circleLength=2*r*3.14159265358979;
		double sAng=Math.atan2(Sy-Cy,Sx-Cx)*180.0 / 3.14159265358979;
		double eAng=Math.atan2(Ey-Cy,Ex-Cx)*180.0 / 3.14159265358979;
		// Angles are in degrees from atan2. Adding 360 to sAng whenever eAng is not below it puts
		// difAng in (0, 360], so the sweep always runs toward decreasing angle, and equal angles
		// give a full turn.
		if (!(eAng < sAng)){
			sAng=sAng+360.0;
		}
		double difAng=sAng-eAng;
		double arcLength=circleLength*(difAng/360);
	    
		// About one point per 2 units of arc length. Example: r=10, S at 0 degrees, E at 180: sAng
		// becomes 360, difAng 180, arcLength 31.4, alcNum 15, a 12-degree step. A short nonzero
		// arc still gets one step; a zero-length arc (r=0) or one needing over 10000 steps adds no
		// points.
		long alcNum = (long) ((arcLength/2));
		if ( arcLength!=0.0 && alcNum==0 ){
			alcNum=1;	
		}
		if ( alcNum==0 || alcNum>10000){
			return;	
		}
		if(alcNum!=0){
		   difAng=difAng/alcNum;
		}
	    // The first sample is S itself; later samples are placed from the current sAng, which is
	    // lowered by one step after each placement and wrapped back above 0.
	    for(long i=0;i<alcNum;i++){
	    	if (i==0){
	    		arc.x=Sx + 0.5;
	    		arc.y=Sy + 0.5;
	    		arcPoints.add( new JDPoint( arc.x,arc.y ) );
	    	}else{
	    	    arc.x=(Cx + (r * Math.cos((sAng * 3.14159265358979 / 180))))+0.5;
	    	    arc.y=(Cy + (r * Math.sin((sAng * 3.14159265358979 / 180))))+0.5;
	    	    arcPoints.add( new JDPoint( arc.x,arc.y ) );
	    		sAng=sAng-difAng;
	    		if (sAng < 0 ){
	    			sAng=sAng+360;	
	    	    }
	    	}
	    }
    	// The end point is added after the loop, so every non-empty result ends on E; every
    	// coordinate written, S and E included, is shifted by 0.5.
    	arc.x=Ex+0.5;
    	arc.y=Ey+0.5;
	    arcPoints.add( new JDPoint( arc.x,arc.y ) );
	}

	public void ErrArcDb(double Cx, double Cy,double Sx,double Sy,double Ex,double Ey,ArrayList<JDPoint> arcPoints){
		JDPoint arc = new JDPoint();
		
		// Same sampling as ErrArc step for step, using Math.PI in place of the written-out
		// constant; getMarutaCircumference samples the final outline with this one.
		double r=Math.sqrt((Math.pow((Sx-Cx),2))+Math.pow((Sy-Cy),2));
		double circleLength=2*r*Math.PI;
		double sAng=Math.atan2(Sy-Cy,Sx-Cx)*180.0 / Math.PI;
		double eAng=Math.atan2(Ey-Cy,Ex-Cx)*180.0 / Math.PI;
		if (!(eAng < sAng)){
			sAng=sAng+360.0;
		}
		double difAng=sAng-eAng;
		double arcLength=circleLength*(difAng/360);
	    
		long alcNum = (long) ((arcLength/2));
		if ( arcLength!=0.0 && alcNum==0 ){
			alcNum=1;	
		}
		if ( alcNum==0 || alcNum>10000){
			return;	
		}
		if(alcNum!=0){
		   difAng=difAng/alcNum;
		}
	    for(long i=0;i<alcNum;i++){
	    	if (i==0){
	    		arc.x=Sx + 0.5;
	    		arc.y=Sy + 0.5;
	    		arcPoints.add( new JDPoint( arc.x,arc.y ) );
	    	}else{
	    	    arc.x=(Cx + (r * Math.cos((sAng * Math.PI  / 180))))+0.5;
	    	    arc.y=(Cy + (r * Math.sin((sAng * Math.PI  / 180))))+0.5;
	    	    arcPoints.add( new JDPoint( arc.x,arc.y ) );
	    		sAng=sAng-difAng;
	    		if (sAng < 0 ){
	    			sAng=sAng+360;	
	    	    }
	    	}
	    }
    	arc.x=Ex+0.5;
    	arc.y=Ey+0.5;
	    arcPoints.add( new JDPoint( arc.x,arc.y ) );
	}

	/**
	 * One arc of the outline: the part of the circle at m_centerPoint with radius m_radius between
	 * m_crossPoint1 and m_crossPoint2. The four-point constructor sets m_isInCircle true;
	 * GetCCircumferencePoints passes false for joining arcs, and the flag sets walking direction
	 * and which end is trimmed.
	 */
	static class JCircumferencePoints{
		public  JDPoint m_crossPoint1=new  JDPoint();
		public  JDPoint m_crossPoint2=new  JDPoint();
		public  JDPoint m_centerPoint=new  JDPoint();
		public  double  m_radius = 0;
		public  boolean m_isInCircle = true; 
		
		public JCircumferencePoints(){
		}
		public JCircumferencePoints(JDPoint crPnt1,JDPoint crPnt2,JDPoint cPnt,double radius ){
			m_crossPoint1=(JDPoint)cmCopyUtil.deepCopy(crPnt1);
			m_crossPoint2=(JDPoint)cmCopyUtil.deepCopy(crPnt2);
			m_centerPoint=(JDPoint)cmCopyUtil.deepCopy(cPnt);
			m_radius = radius;
			m_isInCircle = true;
		}
		public JCircumferencePoints(JDPoint crPnt1,JDPoint crPnt2,JDPoint cPnt,double radius,boolean m_isInCirclein ){
			m_crossPoint1=(JDPoint)cmCopyUtil.deepCopy(crPnt1);
			m_crossPoint2=(JDPoint)cmCopyUtil.deepCopy(crPnt2);
			m_centerPoint=(JDPoint)cmCopyUtil.deepCopy(cPnt);
			m_radius = radius;
			m_isInCircle = m_isInCirclein;
		}
		public JCircumferencePoints(JCircumferencePoints src ){
			m_crossPoint1=(JDPoint)cmCopyUtil.deepCopy(src.m_crossPoint1);
			m_crossPoint2=(JDPoint)cmCopyUtil.deepCopy(src.m_crossPoint2);
			m_centerPoint=(JDPoint)cmCopyUtil.deepCopy(src.m_centerPoint);
			m_radius = src.m_radius;
			m_isInCircle = src.m_isInCircle;
		}
	}

	public   boolean crossArcCheck( JCircumferencePoints arc1, JCircumferencePoints arc2 ){

		// Each arc's angle range runs from m_crossPoint1 to m_crossPoint2 about its own center;
		// this returns true only when the arc-arc test returns 1.
		basePrimitive.DRNGANGLE Angle1 = new basePrimitive.DRNGANGLE();
		basePrimitive.DRNGANGLE Angle2 = new basePrimitive.DRNGANGLE();
		basePrimitive.DSIZE lr1 = new basePrimitive.DSIZE();
		basePrimitive.DSIZE lr2 = new basePrimitive.DSIZE();
		JDPoint SpCrossP1=new JDPoint();
		JDPoint SpCrossP2=new JDPoint();
		Angle1.sa=JCalcAngleEx.__BeComm_CalcAngleEx(arc1.m_centerPoint,arc1.m_crossPoint1,0);
		Angle1.ea=JCalcAngleEx.__BeComm_CalcAngleEx(arc1.m_centerPoint,arc1.m_crossPoint2,0);
		lr1.cx=arc1.m_radius;	
		lr1.cy=arc1.m_radius;	
		Angle2.sa=JCalcAngleEx.__BeComm_CalcAngleEx(arc2.m_centerPoint,arc2.m_crossPoint1,0);
		Angle2.ea=JCalcAngleEx.__BeComm_CalcAngleEx(arc2.m_centerPoint,arc2.m_crossPoint2,0);
		lr2.cx=arc2.m_radius;	
		lr2.cy=arc2.m_radius;	
		int     iret=JCalcCrossEx.__BeComm_CheckCrossAAEx(arc1.m_centerPoint, lr1, Angle1 ,
			                                   arc2.m_centerPoint, lr2, Angle2,
			                                   SpCrossP1, SpCrossP2 ,0 );
		if(iret==1){ 
			return true;
		}
		return false;
	}
	
	
	/***********************************************************************
	 * 2つの円弧の交差を判定し、交点をSpCrossP1,SpCrossP2に返す
	 * @param arc1
	 * @param arc2
	 * @return　0:交差なし
	 ***********************************************************************/
	public   int crossArcCheckEX( JCircumferencePoints arc1, JCircumferencePoints arc2,JDPoint SpCrossP1,JDPoint SpCrossP2  ){

		basePrimitive.DRNGANGLE Angle1 = new basePrimitive.DRNGANGLE();
		basePrimitive.DRNGANGLE Angle2 = new basePrimitive.DRNGANGLE();
		basePrimitive.DSIZE lr1 = new basePrimitive.DSIZE();
		basePrimitive.DSIZE lr2 = new basePrimitive.DSIZE();
		Angle1.sa=JCalcAngleEx.__BeComm_CalcAngleEx(arc1.m_centerPoint,arc1.m_crossPoint1,0);
		Angle1.ea=JCalcAngleEx.__BeComm_CalcAngleEx(arc1.m_centerPoint,arc1.m_crossPoint2,0);
		lr1.cx=arc1.m_radius;	
		lr1.cy=arc1.m_radius;	
		Angle2.sa=JCalcAngleEx.__BeComm_CalcAngleEx(arc2.m_centerPoint,arc2.m_crossPoint1,0);
		Angle2.ea=JCalcAngleEx.__BeComm_CalcAngleEx(arc2.m_centerPoint,arc2.m_crossPoint2,0);
		lr2.cx=arc2.m_radius;	
		lr2.cy=arc2.m_radius;
		// Quick reject: when centers are farther apart than the two radii together the circles
		// cannot meet, so 0 is returned and the output points keep what was passed in. Example:
		// radii 10 and 20 with centers 40 apart give diffLen 10 > 0.
		double   diffLen = jmacro.__BeComm_CalcLengthPnt(arc1.m_centerPoint, arc2.m_centerPoint)-(arc1.m_radius+arc2.m_radius);
		if  (diffLen > 0 )return 0;
		int     iret=JCalcCrossEx.__BeComm_CheckCrossAAEx(arc1.m_centerPoint, lr1, Angle1 ,
			                                   arc2.m_centerPoint, lr2, Angle2,
			                                   SpCrossP1, SpCrossP2 ,0 );

		return iret;
	}

	
	       public boolean crossArcOnCircleCheck( JCircumferencePoints arc1, ArrayList<JMarutaDataBaseClass.JMarutaOuterCircumference> arc2 ,JDPoint pPnt,JDPoint nPnt) {

    	    basePrimitive.DRNGANGLE Angle1 = new basePrimitive.DRNGANGLE();
    	    basePrimitive.DRNGANGLE Angle2 = new basePrimitive.DRNGANGLE();
    	    basePrimitive.DSIZE lr1 = new basePrimitive.DSIZE();
    	    basePrimitive.DSIZE lr2 = new basePrimitive.DSIZE();
    	    JDPoint SpCrossP1 = new JDPoint();
    	    JDPoint SpCrossP2 = new JDPoint();
    	    // Tests one arc against every whole circle of the chain (0 to 359.99999 degrees);
    	    // circles centered at pPnt or nPnt are skipped because the arc touches them at its
    	    // ends by construction. The first circle met returns true.
    	    JDPoint acc=arc1.m_centerPoint;
    	    lr1.cx = arc1.m_radius;
    	    lr1.cy = arc1.m_radius;
    	    Angle1.sa= JCalcAngleEx.__BeComm_CalcAngleEx( acc, arc1.m_crossPoint1, 0);            
    	    Angle1.ea= JCalcAngleEx.__BeComm_CalcAngleEx( acc, arc1.m_crossPoint2, 0);            
    	    Angle2.sa=0.0;            
    	    Angle2.ea=359.99999;            
    	    int iret=0;
    	    	for(int m=0;m< arc2.size();m++){
        	    	JDPoint pPnt1=arc2.get(m).m_dpCenter;
        	    	if(  jmacro.EQPNT(pPnt, pPnt1 ) )continue;
        	        if(  jmacro.EQPNT(nPnt, pPnt1 ) )continue;
        		    lr2.cx = arc2.get(m).m_dRadius;
        		    lr2.cy = arc2.get(m).m_dRadius;
        		    iret = JCalcCrossEx.__BeComm_CheckCrossAAEx(acc, lr1, Angle1, pPnt1, lr2, Angle2, SpCrossP1, SpCrossP2, 0);
        		    if (iret > 0) {
        		        return true;
        		    }
        	    }
    	    return false;
    	}
	
	
	
	public   void getMarutaCircumference( ArrayList<JMarutaDataBaseClass.JMarutaOuterCircumference> vArc,  ArrayList<JDPoint> Data){
		// Only m_errmsg is cleared here; the sizing methods clear the other lists and messages
		// themselves.
		m_errmsg="";
        if (vArc.size() == 0){
        	m_errmsg+="円がありません\n";
              return;
        }
        // A single circle is drawn whole as two half turns: right point to left point, then left
        // back to right, each a 180-degree sweep.
        if (vArc.size() == 1){
        	ArrayList<JDPoint> arcPoint= new ArrayList<JDPoint>();
        	ErrArc(vArc.get(0).m_dpCenter.x , vArc.get(0).m_dpCenter.y , vArc.get(0).m_dpCenter.x + vArc.get(0).m_dRadius , vArc.get(0).m_dpCenter.y , vArc.get(0).m_dpCenter.x - vArc.get(0).m_dRadius , vArc.get(0).m_dpCenter.y ,arcPoint);
			ErrArc(vArc.get(0).m_dpCenter.x , vArc.get(0).m_dpCenter.y , vArc.get(0).m_dpCenter.x - vArc.get(0).m_dRadius , vArc.get(0).m_dpCenter.y , vArc.get(0).m_dpCenter.x + vArc.get(0).m_dRadius , vArc.get(0).m_dpCenter.y ,arcPoint);
        	Data.addAll( arcPoint );
        	return;
        }
		// Closes the chain by appending the first entry object itself, which also changes the
		// caller's list; the code below relies on the last entry repeating the first.
		if (!jmacro.EQPNT(vArc.get(0).m_dpCenter,vArc.get(vArc.size()-1).m_dpCenter)){
			m_errmsg+="外周の始点と終点が一致していません\n";
			vArc.add(vArc.get(0));
		}
		// Only a warning: compares the x of the second center with that of the second-to-last, the
		// two neighbors of the start.
		if (vArc.get(1).m_dpCenter.x > vArc.get(vArc.size()-2).m_dpCenter.x ){
			m_errmsg+="描画方向が間違っている可能性があります\n";	
		}
		
		// Each entry up to the second-to-last gets prevAngle, the angle from its own center toward
		// its predecessor's; index 0 uses the second-to-last entry as predecessor because the last
		// repeats index 0.
		double preAngle =JCalcAngleEx.__BeComm_CalcAngleEx(vArc.get(0).m_dpCenter, vArc.get(vArc.size()-2).m_dpCenter,0);
		int i=0;
        int nCnt = vArc.size()-2;
        
        for(i=0; i<nCnt;i++){
        	vArc.get(i).prevAngle=preAngle;
        	preAngle =JCalcAngleEx.__BeComm_CalcAngleEx(vArc.get(i+1).m_dpCenter, vArc.get(i).m_dpCenter,0);
        }
        vArc.get(i).prevAngle=preAngle;
	    
	    ArrayList<JCircumferencePoints> acPoints=new ArrayList<JCircumferencePoints>();
		boolean blErr = true;
		// Without m_errSkip this runs once. With it, flagged circles are dropped and the fit is
		// retried until it succeeds or fewer than three entries remain.
		while(blErr) {
			m_errCrossCiecleIndex.clear();
			m_errCiecleIndex.clear();
			if ( outerCircumferenceArcsIndividualDepthAndMaxDepth( vArc ,acPoints) == false ){
				blErr = true;
			}else{
				blErr = false;
			}
			
			// Removal runs from the highest index down so lower indexes stay valid, and the
			// ascending sort plus the neighbor check skips duplicates. A failed pass always
			// recorded at least one index, so each retry shortens the list.
			if ( m_errSkip && blErr ) {  //スキップフラグ
				m_errCrossCiecleIndex.addAll(m_errCiecleIndex);
				m_errCrossCiecleIndex =SortKeySystemString(m_errCrossCiecleIndex,true);
				for(int k = m_errCrossCiecleIndex.size()-1;k>=0;k--){
					long ind = (long)m_errCrossCiecleIndex.get(k);
					if (k + 1 < m_errCrossCiecleIndex.size() && m_errCrossCiecleIndex.get(k + 1) == ind) continue;
					vArc.remove((int) ind );
				}
				if ( vArc.size() < 3 ) {
					m_errmsg+="エラーが解消されませんでした";
					break;
				}
			} else {
				break;
			}
		}
		// Sizing messages are added after the retry loop, so only those from the last pass appear.
		m_errmsg+=m_crossErrMsg+m_CircumscribedErrmsg;

 		// Every arc is sampled from m_crossPoint2 to m_crossPoint1; joining arcs are then reversed
 		// to run from m_crossPoint1 to m_crossPoint2. In the alternating list this chains the
 		// pieces: a joining arc ends at its m_crossPoint2 on the next circle, which is where that
 		// circle's arc starts.
 		for (i = 0; i<acPoints.size(); i++) {
 			ArrayList<JDPoint> arcPoints = new ArrayList<JDPoint>();
 			ErrArcDb(acPoints.get(i).m_centerPoint.x, acPoints.get(i).m_centerPoint.y, acPoints.get(i).m_crossPoint2.x, acPoints.get(i).m_crossPoint2.y, acPoints.get(i).m_crossPoint1.x, acPoints.get(i).m_crossPoint1.y, arcPoints);
 			if (!acPoints.get(i).m_isInCircle) {
 				ArrayList<JDPoint> arcPointsT = new ArrayList<JDPoint>();
 				int n = 0;
 				for (n = arcPoints.size()-1; n >= 0; n--) {
 					arcPointsT.add(arcPoints.get(n));
 				}
 				Data.addAll(arcPointsT);
 			}else{
 				Data.addAll(arcPoints);
 			}
 		}
	}
	
	
	public boolean    outerCircumferenceArcs( ArrayList<JMarutaDataBaseClass.JMarutaOuterCircumference> m_dmaCircle ,ArrayList<JCircumferencePoints> crossArcCheckCircle){
		// Single-ratio fit: every joining circle uses the same ratio, which starts at
		// defaultRadiusRate and grows by 1 per pass while joining arcs two apart in the list still
		// cross.
		double radiusRate = defaultRadiusRate;
		boolean bErrSkip = false;
		boolean bret = false;
        boolean bflag = true;
        int i;
        while( bflag ) {
            for (i = 0; i < crossArcCheckCircle.size(); i++) {
            }
            crossArcCheckCircle.clear();
            m_crossErrMsg = "";
            m_CircumscribedErrmsg = "";
            m_errCircumferenceIndex.clear();
            m_errCiecleIndex.clear();
            m_errCrossCiecleIndex.clear();
            JCircumferencePoints pair = null;
            JDPoint m_dpPnt1 = new JDPoint();
            JDPoint m_dpPnt2 = new JDPoint();
            JMarutaDataBaseClass.JMarutaOuterCircumference m_dmaCircle_cir311 = new JMarutaDataBaseClass.JMarutaOuterCircumference();
            m_dmaCircle_cir311 = m_dmaCircle.get(m_dmaCircle.size() - 2);
            for (i = 0; i < m_dmaCircle.size() - 1; i++) {
                JDPoint acc = m_dmaCircle.get(i).m_dpCenter;
                JDPoint acc2 = m_dmaCircle.get(i + 1).m_dpCenter;

                // Joining radius is half the gap between the circles plus (r_i + half gap + r_i+1)
                // / ratio. Example: radii 10 and 20, centers 100 apart, ratio 1: half gap 35,
                // radius 35 + 65 = 100; ratio 2 gives 67.5. After the ratio reaches rateMax the
                // extra term is dropped.
                double calcR = jmacro.__BeComm_CalcLengthPnt(acc, acc2)
                        - (m_dmaCircle.get(i).m_dRadius + m_dmaCircle.get(i + 1).m_dRadius);
                calcR = calcR / 2;
                if (!bErrSkip) {
                    calcR += (m_dmaCircle.get(i).m_dRadius + calcR + m_dmaCircle.get(i + 1).m_dRadius) / radiusRate;
                }
                // Deeply overlapping circles can make the radius negative; it then falls back to
                // the mean of the two radii plus 1.
                if (calcR < 0) {
                    calcR = (m_dmaCircle.get(i).m_dRadius + m_dmaCircle.get(i + 1).m_dRadius) / 2 + 1;
                }

                JDPoint center = circumscribedCircle(m_dmaCircle.get(i), m_dmaCircle.get(i + 1), calcR, m_dmaCircle);

                JDPoint sangen = contactPoint(m_dmaCircle.get(i).m_dpCenter, center, calcR);

                JDPoint eangen = contactPoint(m_dmaCircle.get(i + 1).m_dpCenter, center, calcR);
                // From the second pair on, the arc on circle i runs from this pair's start
                // touching point back to the previous pair's end point (m_dpPnt2) and goes in
                // before the joining arc, so joining and circle arcs alternate.
                if (i != 0) {
                    crossArcCheckCircle.add(new JCircumferencePoints(sangen, m_dpPnt2,
                            new JDPoint(m_dmaCircle.get(i).m_dpCenter.x, m_dmaCircle.get(i).m_dpCenter.y), m_dmaCircle.get(i).m_dRadius));
                }
                if (i == 0) {
                    m_dpPnt1.x = sangen.x;
                    m_dpPnt1.y = sangen.y;
                }
                crossArcCheckCircle.add(new JCircumferencePoints(sangen, eangen, center, calcR));
                m_dmaCircle_cir311 = m_dmaCircle.get(i);
                m_dpPnt2 = eangen;
            }

            // Closing arc on circle 0, from the first pair's start point to the last pair's end
            // point.
            crossArcCheckCircle.add(new JCircumferencePoints(m_dpPnt1, m_dpPnt2,
                    new JDPoint(m_dmaCircle.get(0).m_dpCenter.x, m_dmaCircle.get(0).m_dpCenter.y), m_dmaCircle.get(0).m_dRadius));
            boolean blErr = false;
            // When i is even, entries i and i+2 are the two joining arcs around one circle, and
            // (i+2)/2 is that circle's index in m_dmaCircle.
            for (i = 0; i < crossArcCheckCircle.size() - 2; i++) {
                pair = crossArcCheckCircle.get(i);
                if (crossArcCheck(pair, crossArcCheckCircle.get(i + 2))) {
                    String merr = String.format("外接円の孤の重なりがあります:円%dを挟む孤%d-%d\n", (i + 2) / 2, i, i + 2);
                    m_errCrossCiecleIndex.add(new Long((i + 2) / 2));
                    m_crossErrMsg += merr;
                    m_errCircumferenceIndex.add(new Long(i));
                    m_errCircumferenceIndex.add(new Long(i + 2));
                    blErr = true;
                }
            }

            // The pass after the ratio reaches rateMax runs without the ratio term and always ends
            // the loop; otherwise the loop ends on the first pass with no crossing.
            if (bErrSkip == true) {
                break;
            } else {
                radiusRate++;
                if (radiusRate == rateMax) {
                    bErrSkip = true;
                    m_crossErrMsg = "外接円の孤の重なりが解消されませんでした:rudiusRate=100\n" + m_crossErrMsg;
                }
            }
            if (!blErr) {
                break;
            }
        }
        // Circles without a joining circle also fail the fit, because circumscribedCircle fills
        // m_errCiecleIndex.
        if (( m_errCrossCiecleIndex.size() == 0 ) && m_errCiecleIndex.size() ==0 )bret = true ;

        return bret;
	}
	
	
	public boolean    outerCircumferenceArcsIndividualDepth( ArrayList<JMarutaDataBaseClass.JMarutaOuterCircumference>m_dmaCircle ,ArrayList<JCircumferencePoints> crossArcCheckCircle){
	     // Per-pair fit: for each three consecutive circles it searches ratios for the two joining
	     // arcs around the middle circle, raising the second ratio by 1 per try and lifting the
	     // first to match, until neither arc crosses the other or any further circle.
	     crossArcCheckCircle.clear();
		
		m_crossErrMsg="";
		m_CircumscribedErrmsg="";
		m_errCircumferenceIndex.clear();
		m_errCiecleIndex.clear();
		m_errCrossCiecleIndex.clear();
		
		int i = 0;
		double radiusRate = defaultRadiusRate; //defaultRadiusRate 1から始める
		double rudiusRate2 = 1.0 ;
		JCircumferencePoints pair = null;
		for (i = 0; i < m_dmaCircle.size() - 2; i++) {
			rudiusRate2 = defaultRadiusRate -1;
			JCircumferencePoints pair1 = null;
			while(true){
			    rudiusRate2=rudiusRate2+1;
			    if( radiusRate < rudiusRate2 ){
			    	radiusRate = rudiusRate2;
			    }
			    pair1 = GetCCircumferencePoints(m_dmaCircle.get(i), m_dmaCircle.get(i + 1),m_dmaCircle, radiusRate);
			    pair = GetCCircumferencePoints(m_dmaCircle.get(i + 1), m_dmaCircle.get(i + 2),m_dmaCircle, rudiusRate2);
			    // The cap of 100 is checked before the crossing tests, so the last try is kept
			    // even if arcs still cross.
			    if (rudiusRate2==100){
			    	break;
			    }
			    if (crossArcCheck(pair1,pair)) {
			    	continue;
			    }
                if (crossArcOnCircleCheck(  pair1 ,m_dmaCircle,m_dmaCircle.get(i).m_dpCenter,m_dmaCircle.get(i+1).m_dpCenter) ){
                    continue;
                }
                if (crossArcOnCircleCheck(  pair,  m_dmaCircle,m_dmaCircle.get(i+1).m_dpCenter,m_dmaCircle.get(i + 2).m_dpCenter) ){
                    continue;
                }
				break;
			}
            crossArcCheckCircle.add(new JCircumferencePoints(pair1));
			// The accepted second ratio becomes the first ratio of the next triple, which starts
			// from the same pair of circles.
			radiusRate = rudiusRate2;
		}
		// pair holds the joining arc of the last two entries; the loop needs at least three
		// entries to set it.
		crossArcCheckCircle.add(new JCircumferencePoints(pair));
		
		JDPoint snewp=null;
		JDPoint enewp=null;
		
		ArrayList<JCircumferencePoints> acp=new ArrayList<JCircumferencePoints>();
		// For each inner circle k, the kept arc runs from the next joining arc's start point to
		// the previous joining arc's end point.
		for(i=0; i<crossArcCheckCircle.size()-1;i++){
			int k=i+1;
			snewp = crossArcCheckCircle.get(k).m_crossPoint1; //計算上の始点は交点
			enewp = crossArcCheckCircle.get(i).m_crossPoint2;//計算上の終点は交点
			acp.add(new JCircumferencePoints(snewp,enewp,m_dmaCircle.get(k).m_dpCenter,m_dmaCircle.get(k).m_dRadius));
		}
		
		// Inserting at 1, 3, 5, ... in increasing order interleaves the lists: joining 0, circle
		// 1, joining 1, circle 2, and so on.
		for (i = 0; i < acp.size(); i++) {
				int k=i + 1;
				crossArcCheckCircle.add(k*2-1, acp.get(i));
        }
		// Arc on circle 0 closes the loop, from the first joining arc's start to the last joining
		// arc's end.
		JCircumferencePoints zer=new JCircumferencePoints(crossArcCheckCircle.get(0).m_crossPoint1,
				                                          crossArcCheckCircle.get(crossArcCheckCircle.size()-1).m_crossPoint2,
				                                          m_dmaCircle.get(0).m_dpCenter,
				                                          m_dmaCircle.get(0).m_dRadius);
		crossArcCheckCircle.add(zer);
		//孤の重なりチェック
		CheckArcCrossAll(crossArcCheckCircle);
        
        // Crossings found by CheckArcCrossAll only reach m_errmsg; the result depends on the index
        // lists alone, filled when circumscribedCircle finds no joining circle.
        boolean bret = false;

        if( ( m_errCrossCiecleIndex.size() == 0 ) && m_errCiecleIndex.size() ==0 )bret = true ;
        return bret;	
		
	}
	public boolean    outerCircumferenceArcsIndividualDepthAndMaxDepth( ArrayList<JMarutaDataBaseClass.JMarutaOuterCircumference>m_dmaCircle ,ArrayList<JCircumferencePoints> crossArcCheckCircle){
	     // Same per-pair ratio search as outerCircumferenceArcsIndividualDepth, except that a
	     // joining arc crossing the straight segment between the centers it joins stops the
	     // search, a failed try keeps the raised first ratio, and the finished loop is trimmed at
	     // crossings by CheckArcCrossAndMaxDepthAll.
	     crossArcCheckCircle.clear();
		
		m_crossErrMsg="";
		m_CircumscribedErrmsg="";
		m_errCircumferenceIndex.clear();
		m_errCiecleIndex.clear();
		m_errCrossCiecleIndex.clear();
		
		int i = 0;
		double radiusRate = defaultRadiusRate; //defaultRadiusRate 1から始める
		double radiusRate1 = 0.0 ;
		double radiusRate2 = 1.0 ;
		JCircumferencePoints pair = null;
		boolean outChk = false;
		for (i = 0; i < m_dmaCircle.size() - 2; i++) {
			radiusRate2 = defaultRadiusRate -1;
			JCircumferencePoints pair1 = null;
			while(true){
			    radiusRate2=radiusRate2+1;
			    // radiusRate1 is the larger of the carried ratio and the current try, used for the
			    // pair shared with the previous triple.
			    if( radiusRate < radiusRate2 ){
			    	radiusRate1 = radiusRate2;
			    } else {
			    	radiusRate1 = radiusRate;
			    }
			    pair1 = GetCCircumferencePoints(m_dmaCircle.get(i), m_dmaCircle.get(i + 1),m_dmaCircle, radiusRate1);
			    pair = GetCCircumferencePoints(m_dmaCircle.get(i + 1), m_dmaCircle.get(i + 2),m_dmaCircle, radiusRate2);
			    if (radiusRate2==100){
			    		break;
			    }
			    // A crossing with the center segment stops the search; the widening loop below
			    // then takes over for this triple.
			    if(CheckCrsLineOnArc(pair1,m_dmaCircle.get(i).m_dpCenter,m_dmaCircle.get(i + 1).m_dpCenter)){
	            	outChk=true;
			    	break;
			    }
			    if(CheckCrsLineOnArc(pair,m_dmaCircle.get(i+1).m_dpCenter,m_dmaCircle.get(i + 2).m_dpCenter)){
			    	outChk=true;
			    	break;
			    }
			    if (crossArcCheck(pair1,pair)
			    		|| crossArcOnCircleCheck(  pair1 ,m_dmaCircle,m_dmaCircle.get(i).m_dpCenter,m_dmaCircle.get(i+1).m_dpCenter)
			    		|| crossArcOnCircleCheck(  pair,  m_dmaCircle,m_dmaCircle.get(i+1).m_dpCenter,m_dmaCircle.get(i + 2).m_dpCenter) ){
			    	// Keeps the raised first ratio so later tries do not fall back below it.
			    	radiusRate = radiusRate1;
			    	continue;
			    }
				break;
			}
			// From here radiusRate is the second pair's ratio; outChk is set only when a segment
			// crossing ended the search.
			radiusRate = radiusRate2;
			//はみ出しがなくなるまで外接円を少しずつ小さくする
			while( outChk ){
			    // Lowers the ratios by 0.1 per step, which enlarges the joining circles, until
			    // neither arc crosses its center segment; the first ratio moves only while it
			    // equals the second. Example: radii 10 and 20, centers 100 apart: ratio 2 gives
			    // radius 67.5, ratio 1.9 about 69.2.
			    if (radiusRate==radiusRate1 ){
			    	radiusRate1 -= 0.1;
			    }
			    radiusRate -= 0.1;
			    pair1 = GetCCircumferencePoints(m_dmaCircle.get(i), m_dmaCircle.get(i + 1),m_dmaCircle, radiusRate1);
			    pair = GetCCircumferencePoints(m_dmaCircle.get(i + 1), m_dmaCircle.get(i + 2),m_dmaCircle, radiusRate);
			    if(CheckCrsLineOnArc(pair1,m_dmaCircle.get(i).m_dpCenter,m_dmaCircle.get(i + 1).m_dpCenter)){
	            	continue;
			    }
			    if(CheckCrsLineOnArc(pair,m_dmaCircle.get(i+1).m_dpCenter,m_dmaCircle.get(i + 2).m_dpCenter)){
	            	continue;
			    }
			    outChk = false;
			}
            crossArcCheckCircle.add(new JCircumferencePoints(pair1));
		}
		crossArcCheckCircle.add(new JCircumferencePoints(pair));
		
		JDPoint snewp=null;
		JDPoint enewp=null;
		
		ArrayList<JCircumferencePoints> acp=new ArrayList<JCircumferencePoints>();
		for(i=0; i<crossArcCheckCircle.size()-1;i++){
			int k=i+1;
			snewp = crossArcCheckCircle.get(k).m_crossPoint1; //計算上の始点は交点
			enewp = crossArcCheckCircle.get(i).m_crossPoint2;//計算上の終点は交点
			acp.add(new JCircumferencePoints(snewp,enewp,m_dmaCircle.get(k).m_dpCenter,m_dmaCircle.get(k).m_dRadius));
		}
		
		for (i = 0; i < acp.size(); i++) {
				int k=i + 1;
				crossArcCheckCircle.add(k*2-1, acp.get(i));
        }
		JCircumferencePoints zer=new JCircumferencePoints(crossArcCheckCircle.get(0).m_crossPoint1,
				                                          crossArcCheckCircle.get(crossArcCheckCircle.size()-1).m_crossPoint2,
				                                          m_dmaCircle.get(0).m_dpCenter,
				                                          m_dmaCircle.get(0).m_dRadius);
		crossArcCheckCircle.add(zer);

		ArrayList<JDPoint> crossPnt = new ArrayList<JDPoint>();
		//孤の重なりチェック
		CheckArcCrossAndMaxDepthAll(crossArcCheckCircle);
		
        // Trimmed crossings change the arc list but not the index lists, so they do not fail the
        // fit.
        boolean bret = false;

        if( ( m_errCrossCiecleIndex.size() == 0 ) && m_errCiecleIndex.size() ==0 )bret = true ;
        return bret;	
	}
	
	   public JCircumferencePoints  GetCCircumferencePoints( JMarutaDataBaseClass.JMarutaOuterCircumference arc1 , JMarutaDataBaseClass.JMarutaOuterCircumference arc2,ArrayList<JMarutaDataBaseClass.JMarutaOuterCircumference> arcall ,  double br){
	        //中心点間の距離
	        double r1 = jmacro.__BeComm_CalcLengthPnt(arc1.m_dpCenter, arc2.m_dpCenter);
	        double r2 = arc1.m_dRadius; //1個目の半径
	        double r3 = arc2.m_dRadius; //2個目の半径
	
	        // Same radius rule as outerCircumferenceArcs with br as the ratio; see the worked
	        // example there. The record is flagged false so getMarutaCircumference reverses its
	        // samples.
	        double calcR = (r1 - (r2 + r3))/ 2;
	        calcR += (calcR + r2 + r3) / br;
	        if (calcR < 0) calcR = (r2 + r3) / 2 + 1;
	        JDPoint circleNum=circumscribedCircle(arc1 , arc2 ,calcR ,arcall); //2円に外接する円の中心を取得
	        JDPoint sangen = contactPoint(arc1.m_dpCenter, circleNum, calcR); //外接円の中心と円が外接する点を計算
	        JDPoint eangen = contactPoint(arc2.m_dpCenter, circleNum, calcR); //外接円の中心と円が外接する点を計算
	        JCircumferencePoints pair=new JCircumferencePoints(sangen,eangen,circleNum,calcR,false);  
	        return pair;
	    }

		    //2円に外接する円の取得
	        //pPnt -> 1つ目の円
	        //nPnt -> 2つ目の円
	        //rad  -> 外接円の半径
	    public JDPoint circumscribedCircle(JMarutaDataBaseClass.JMarutaOuterCircumference pPnt, JMarutaDataBaseClass.JMarutaOuterCircumference nPnt, double rad, ArrayList<JMarutaDataBaseClass.JMarutaOuterCircumference> allPath ) {
	        JDPoint m_dpPnt1 = new JDPoint();
	
	        m_dpPnt1.x = pPnt.m_dpCenter.x;
	        m_dpPnt1.y = pPnt.m_dpCenter.y;
	        double r1 = pPnt.m_dRadius;
	
	        JDPoint m_dpPnt2=new JDPoint();
	        m_dpPnt2.x = nPnt.m_dpCenter.x;
	        m_dpPnt2.y = nPnt.m_dpCenter.y;
	        double r2 = nPnt.m_dRadius;
	
	        JDPoint crPnt2 =new JDPoint();
	        JDPoint crPnt3 =new JDPoint();
	
	        // Centers of circles touching both from outside lie r1+rad from the first center and
	        // r2+rad from the second, so they are where these two enlarged circles cross.
	        boolean bl = JCalcCrossEx.__BeComm_CheckCrossCCEx(m_dpPnt1, r1 + rad, m_dpPnt2, r2 + rad, crPnt2, crPnt3, 2);
	        // No crossing means rad cannot reach both; for example centers 100 apart with radii 10
	        // and 20 need rad of at least 35. The pair is found in allPath to report index i, and
	        // the local m_errmsg hides the field, so only m_CircumscribedErrmsg and the log get
	        // the text.
	        if (bl == false) {
		        int i=0; 
		        for(i=0; i<allPath.size()-1;i++){
		        	if (  jmacro.EQPNT(  allPath.get(i).m_dpCenter,pPnt.m_dpCenter) &&
		        		  jmacro.EQPNT( allPath.get(i + 1).m_dpCenter,nPnt.m_dpCenter)){
		        		break;
		        	}
	            }
	            String m_errmsg = String.format("接円取得エラー:%d-%d\n",i,i+1);
	            this.m_CircumscribedErrmsg+=m_errmsg;
				Log.d("circumscribedCircle",m_errmsg);
		        m_errCircumferenceIndex.add( new Long(i*2));
	            m_errCiecleIndex.add( new Long(i+1));
	        }
	
	        // Of the two candidates, the one whose direction from the first center makes the
	        // smaller angle with the first-to-second direction, after
	        // JCalcAngle.__BeComm_RegularlyAngle, is returned.
	        double baseXYAngle = JCalcAngleEx.__BeComm_CalcAngleEx(m_dpPnt1,m_dpPnt2,0);

	        double checkXYAngle1 = JCalcAngleEx.__BeComm_CalcAngleEx(m_dpPnt1,crPnt2,0);
	        double checkXYAngle2 = JCalcAngleEx.__BeComm_CalcAngleEx(m_dpPnt1,crPnt3,0);
	
	        checkXYAngle1 = JCalcAngle.__BeComm_RegularlyAngle(checkXYAngle1 - baseXYAngle);
	        checkXYAngle2 = JCalcAngle.__BeComm_RegularlyAngle(checkXYAngle2 - baseXYAngle);
	        if ( checkXYAngle1 < checkXYAngle2 ) {
	            return (JDPoint) cmCopyUtil.deepCopy(crPnt2);
	        } else {
	            return (JDPoint) cmCopyUtil.deepCopy(crPnt3);
	        }
	
	    }

	    //外接円と円が接触する点を求める
	    //pPnt  -> 円の中心点
	    //nPnt  -> 外接円の中心点
	    //rad   -> 外接円の半径
	     JDPoint contactPoint( JDPoint pPnt ,  JDPoint nPnt ,  double rad) {
	        // The touching point lies on the line through both centers, rad from the joining
	        // circle's center on the side facing pPnt, so that line is cut with the joining circle
	        // and the crossing nearer pPnt is kept.
	        JDPoint centerPnt =new JDPoint();
	        JDPoint birdPnt=new JDPoint();
	        basePrimitive.DSIZE lr=new basePrimitive.DSIZE();
	        centerPnt.x = nPnt.x;
	        centerPnt.y = nPnt.y;
	        birdPnt.x = nPnt.x;
	        birdPnt.y = nPnt.y;
	        lr.cx=rad;
	        lr.cy=rad;
	
	        JDPoint Pt1 =new JDPoint();
	        JDPoint Pt2 =new JDPoint();
	        boolean i =  JCalcCrossEx.__BeComm_CheckCrossCLEx( centerPnt, lr, pPnt, birdPnt ,Pt1 ,Pt2);
	
	        JDPoint eangen = new JDPoint();
	
	        double r1 = jmacro.__BeComm_CalcLengthPnt2Pow(pPnt, Pt1);
	        double r2 = jmacro.__BeComm_CalcLengthPnt2Pow(pPnt, Pt2);
	
	        if (r1 < r2) {
	            eangen.x = Pt1.x;
	            eangen.y = Pt1.y;
	        } else {
	            eangen.x = Pt2.x;
	            eangen.y = Pt2.y;
	        }
	
	        return eangen;
	    }

}
