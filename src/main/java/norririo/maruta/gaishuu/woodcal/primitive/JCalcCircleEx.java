/*
 * Fills iDPO with points of an ellipse around iDCent with radii iDShape.cx and iDShape.cy, rotated
 * by iAgRad degrees through JCalcPointEx. Samples are taken every 0.5 degrees over one quadrant
 * when unrotated, or over one half when rotated. The rest of the ellipse is then built by
 * mirroring. The point count goes to iNOS, and when there are fewer than 720 points, the first
 * point's object is also placed after the last.
 */
package norririo.maruta.gaishuu.woodcal.primitive;

import norririo.maruta.gaishuu.woodar.Cam.primitive.JDPoint;
import norririo.maruta.gaishuu.woodar.Cam.primitive.JInteger;

public class JCalcCircleEx {
	public static void __BeComm_ConvertEllipseToDpointEx
		(JDPoint[] iDPO,JInteger iNOS,JDPoint iDCent,
		basePrimitive.DSIZE iDShape,double iAgRad) 
{
//Var(s):	
	JDPoint TPo = new JDPoint();
	JDPoint iDCentTemp = new JDPoint();
	int TPn;
	int iAlphaFlag;
	double CRad;
	double TRad;
	
	//格納済みの点数
	int i = 0,JTemp;
	

	iDCentTemp.x = iDCent.x;
	iDCentTemp.y = iDCent.y;

	
	//回転角をラジアンに変換
	double iAgRadTemp = jmacro.__BeComm_DoDegToRag(iAgRad);
	
	if(jmacro.EQ(iAgRad,0))
	{//回転なし：0.5°刻みで90°分を求め、残りは対称に設置
		TPn = 180;
		
		iAlphaFlag = 0;
	}
	else //回転あり：0.5°刻みで180°分を求め、残りは点対称に設置
	{  
		TPn = 360;
		
		iAlphaFlag = 1;
	}

	CRad = 0;

	for(int I = 0;I < TPn;I++)
	{
		TRad = jmacro.__BeComm_DoDegToRag(CRad);
		TPo.x = iDCentTemp.x + iDShape.cx * Math.cos(TRad);
		TPo.y = iDCentTemp.y + iDShape.cy * Math.sin(TRad);

		//点を回転させる
		JCalcPointEx.__BeComm_CalcRotatePointEx(TPo,iAgRadTemp,iDCentTemp,false,2);
		// Every sample is written at slot i, but i advances only when the sample moved more than 1
		// in x or y, so a rejected sample is overwritten by the next; iDPO must already hold
		// JDPoint objects.
		iDPO[i].x = TPo.x;
		iDPO[i].y = TPo.y;
		
		//前の点から十分離れている場合のみ点を確定する
		if(I == 0)
		{
			i++;
		}
		else if(Math.abs(iDPO[i].x - iDPO[i-1].x) > 1 || Math.abs(iDPO[i].y - iDPO[i-1].y) > 1 )
		{
			i++;
		}
		CRad +=  0.5;
		
	}

    if(iAlphaFlag != 0)
    {
		//中心に対して点対称に残りの点を設置
		JTemp = i - 1;
		for(int K = 1;K < JTemp;K++)
		{
			iDPO[i].x = iDCentTemp.x - (iDPO[K].x - iDCentTemp.x);
			iDPO[i].y = iDCentTemp.y - (iDPO[K].y - iDCentTemp.y);
			i++;
		}
    }
    else
    {
	    JTemp = i - 2;
	    int K = i;
	   
	    //中心の縦線に対して線対称に設置
	    for(int L = JTemp;L > 0;L--)
	    {
	    	iDPO[K].x = iDCentTemp.x - (iDPO[L].x - iDCentTemp.x);
	    	iDPO[K].y = iDPO[L].y;
	    	K++;
	    }

	    //中心に対して点対称に設置
	    for(int L = 0;L < i;L++)
	    {
	    	iDPO[K].x = iDCentTemp.x - (iDPO[L].x - iDCentTemp.x);
	    	iDPO[K].y = iDCentTemp.y - (iDPO[L].y - iDCentTemp.y);
	    	K++;
	    }

	    i = K;
	    
	    //中心の横線に対して線対称に設置
	    for(;JTemp > 0;JTemp--)
	    {
	    	iDPO[i].x = iDPO[JTemp].x;
	    	iDPO[i].y = iDCentTemp.y - (iDPO[JTemp].y - iDCentTemp.y);
	    	i++;
	    }
    }

    //返す
	iNOS.SetValue(i);
	
	//仮コントロールポイント１つ設置
    if(i < 720)iDPO[i] = iDPO[0];

}
}
