/*
 * Fills DPArray with a closed point list approximating an ellipse around RingsPt, with semi-axes
 * sizeDouble.cx and cy, rotated by angle degrees. A sweep in 0.5-degree steps computes one quarter
 * of the outline when angle is 0 and one half otherwise, keeping only points spaced more than 1
 * apart. The rest of the outline is filled by mirroring those points about the centre. Every slot
 * that is written must already hold a JDPoint, and PCount receives the number of points written.
 */
package torvodor.maruta.gaishuu.woodcal.primitive;

import torvodor.maruta.gaishuu.woodar.Cam.primitive.JDPoint;
import torvodor.maruta.gaishuu.woodar.Cam.primitive.JInteger;

public class JCalcCircleEx {

    public static void __BeComm_ConvertEllipseToDpointEx(JDPoint[] DPArray, JInteger PCount, JDPoint RingsPt, basePrimitive.DSIZE sizeDouble, double angle )
    {
        double i;
        JDPoint _apt1[] = new JDPoint[1];
        int j, k, s, n;
        JDPoint angpt = new JDPoint();
        _apt1[0] = new JDPoint();
        _apt1[0].x = RingsPt.x;
        _apt1[0].y = RingsPt.y;
        double sita = jmacro.__BeComm_DoDegToRag(angle);

        // With no rotation the ellipse is symmetric about both axes, so 180 steps (0 to 89.5
        // degrees) plus three mirrorings are enough. When rotated, 360 steps cover 0 to 179.5
        // degrees, and one point reflection supplies the other half.
        if(jmacro.EQ(angle, 0)) k = 180; else k=360;
        if(jmacro.EQ(angle, 0)) j=0; else j=1;

        // 0.5度刻みでk点を求め、直前の点から1を超えて離れた点だけを残す
        s=0;
        i=0;
        for(n=0; n<k; n++) {
            sita = jmacro.__BeComm_DoDegToRag(i);
            angpt.x = _apt1[0].x + sizeDouble.cx * Math.cos(sita);
            angpt.y = _apt1[0].y + sizeDouble.cy * Math.sin(sita);
            JCalcPointEx.__BeComm_CalcRotatePointEx(angpt, jmacro.__BeComm_DoDegToRag(angle),_apt1[0],false,2);
            DPArray[s].x = angpt.x;
            DPArray[s].y = angpt.y;
            // A point within 1 of the last kept point in both x and y leaves s unchanged, so the
            // next step overwrites it.
            if (n > 0) {
                if (Math.abs(DPArray[s].x - DPArray[s - 1].x) > 1)
                    s++;
                else {
                    if (Math.abs(DPArray[s].y - DPArray[s - 1].y) > 1)
                        s++;
                }
            }
            else
                s++;
            i+=0.5;
        }
        if (j == 1) {
            k = s-1;
            for(n=1; n<k ; n++) {
                DPArray[s].x = _apt1[0].x - (DPArray[n].x - _apt1[0].x) ;
                DPArray[s].y = _apt1[0].y - (DPArray[n].y - _apt1[0].y) ;
                s++;
            }
        }
        else {
            // Quarter case: slots s-2 down to 1 are mirrored across the vertical line through the
            // centre. All s points are then reflected through the centre, and finally slots s-2
            // down to 1 are mirrored across the horizontal line.
            k = s-2;
            j = s;
            for(n=k; n>0; n--) {
                DPArray[j].x = _apt1[0].x - (DPArray[n].x - _apt1[0].x) ;
                DPArray[j].y = DPArray[n].y ;
                j++;
            }
            for(n=0;n<s;n++) {
                DPArray[j].x = _apt1[0].x - (DPArray[n].x - _apt1[0].x) ;
                DPArray[j].y = _apt1[0].y - (DPArray[n].y - _apt1[0].y) ;
                j++;
            }
            s = j;
            for(n=k;n>0;n--) {
                DPArray[s].x = DPArray[n].x;
                DPArray[s].y = _apt1[0].y - (DPArray[n].y - _apt1[0].y) ;
                s++;
            }
        }
        PCount.SetValue(s);
        // When s is below 720, closes the ring by placing the first point's object itself, not a
        // copy, after the last point.
        if (s < 720)
            DPArray[s] = DPArray[0];
    }
}
