/*
 * Holds the list of points that recognition produces. RecogStart only empties the list, while
 * RecogStartSimulate fills it with twenty fixed points and moves them as a group. The move puts
 * the centre of their bounding box at the click point stored by SetNinsikiParamSim. clear resets
 * both the click point and the list.
 */
package norririo.maruta.gaishuu.woodar.Cam;

import java.util.ArrayList;

import norririo.maruta.gaishuu.woodar.Cam.primitive.JFPoint;

public class CircleRecognition
{
    /**
     * A value of -1 means no click has been set.
     */
    int m_clickX=-1;
    int m_clickY=-1;
    public ArrayList<JFPoint.JFPointR> m_xyrArray = new ArrayList<JFPoint.JFPointR>();

    //-------------------------------------------------------
    //!>　本来書き割よう（いつかつくる予定だアル
    //-------------------------------------------------------
    public boolean RecogStart(String fullPathName,int nisnsikisheepNum)
    {
        // Always succeeds with an empty list.
        m_xyrArray.clear();
        return true;
    }

    //-------------------------------------------------------
    //!>　シミュレートモード
    //!> 座標をクリックした点が真ん中になるよう移動させるアプローチをする
    //-------------------------------------------------------
    public  boolean  RecogStartSimulate()
    {
        try
        {
            // Sleeps one second on the calling thread; an interruption returns false before any
            // point is added.
            Thread.sleep(1000);
        }
        catch (Throwable ee)
        {
            return false;
        }

        // The points are appended to whatever the list already holds; SetNinsikiParamSim and clear
        // are what empty it.
        m_xyrArray.add(new JFPoint.JFPointR(560 , 130, 61));
        m_xyrArray.add(new JFPoint.JFPointR(690, 130, 52));
        m_xyrArray.add(new JFPoint.JFPointR(820, 130, 60));
        m_xyrArray.add(new JFPoint.JFPointR(945, 130, 60));
        m_xyrArray.add(new JFPoint.JFPointR(1081, 130, 65));
        m_xyrArray.add(new JFPoint.JFPointR(400, 250, 65));
        m_xyrArray.add(new JFPoint.JFPointR(530, 250, 61));
        m_xyrArray.add(new JFPoint.JFPointR(660, 250, 61));
        m_xyrArray.add(new JFPoint.JFPointR(790, 250, 66));
        m_xyrArray.add(new JFPoint.JFPointR(920, 250, 63));
        m_xyrArray.add(new JFPoint.JFPointR(1050, 250, 45));
        m_xyrArray.add(new JFPoint.JFPointR(1180, 250, 53));
        m_xyrArray.add(new JFPoint.JFPointR(400, 380, 60));
        m_xyrArray.add(new JFPoint.JFPointR(530, 375, 61));
        m_xyrArray.add(new JFPoint.JFPointR(660, 383, 56));
        m_xyrArray.add(new JFPoint.JFPointR(790, 380, 45));
        m_xyrArray.add(new JFPoint.JFPointR(920, 405, 55));
        m_xyrArray.add(new JFPoint.JFPointR(1050, 390,54));
        m_xyrArray.add(new JFPoint.JFPointR(1180, 380, 55));
        m_xyrArray.add(new JFPoint.JFPointR(1310, 383, 63));

        int cc = m_xyrArray.size();
        float minX=0,maxX=0, minY=0,maxY = 0;
        // The first pass seeds min and max from element 0, then widens them. For the fixed points
        // this gives x from 400 to 1310 and y from 130 to 405.
        for (int bb = 0; bb < cc; bb+= 1)
        {
            if (bb == 0)
            {
                minX = m_xyrArray.get(0).x;
                minY = m_xyrArray.get(0).y;
                maxX = m_xyrArray.get(0).x;
                maxY = m_xyrArray.get(0).y;
            }

            if (minX > m_xyrArray.get(bb).x)
            {
                minX = m_xyrArray.get(bb).x;
            }

            if (maxX < m_xyrArray.get(bb).x)
            {
                maxX = m_xyrArray.get(bb).x;
            }

            if (minY > m_xyrArray.get(bb).y)
            {
                minY = m_xyrArray.get(bb).y;
            }

            if (maxY < m_xyrArray.get(bb).y)
            {
                maxY = m_xyrArray.get(bb).y;
            }
        }

        // The box centre truncates to (855, 267), since 130 + 275/2 = 267.5. A click at (500, 300)
        // shifts every point by (-355, +33). With no click set, the shift is (-856, -268).
        int shiftX = m_clickX - (int)((minX + (maxX - minX) / 2.0f));
        int shiftY = m_clickY - (int)((minY + (maxY - minY) / 2.0f));

        for (int bb = 0; bb < cc; bb ++) {
            float temp =  m_xyrArray.get(bb).x ;
            m_xyrArray.get(bb).x += shiftX;
            temp =  m_xyrArray.get(bb).x ;
            m_xyrArray.get(bb).y += shiftY;

        }

        return true;
    }
    /**
     * Setting a new click point also empties the list, so the next simulation starts from the
     * fixed points alone.
     */
    public void SetNinsikiParamSim( int xx, int yy)
    {
        m_clickX = xx;
        m_clickY = yy;
        m_xyrArray.clear();
    }


    public void clear()
    {
        m_clickX=-1;
        m_clickY=-1;
        m_xyrArray.clear();
    }

}
