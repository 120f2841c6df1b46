package torvodor.maruta.gaishuu.woodcal.primitive;

import torvodor.maruta.gaishuu.woodar.Cam.primitive.JDPoint;

//*****************************************************
//	JCalcEx クラス
//*****************************************************

public class JCalcEx {
	
	//******************************************************************************/
	//	[Name]	函数名		__BeComm_CheckOnLineEx
	//	[Ret]	boolean		==true:あります
	//			==false:ありません
	//	[Arg1]	JDPoint	SP1	点①
	//	[Arg2]	JDPoint	SP2	点②
	//	[Arg3]	JDPoint	SPC	確認する点
	//	[Explanation]
	//		１．点①と点②とに通っている線上に確認点があるかどうかを確認します
	//	[Caution]
	//		なし
	//******************************************************************************/
	public static boolean __BeComm_CheckOnLineEx( JDPoint 	SP1, JDPoint SP2, JDPoint 	SPC)
	{
		// Both orders are tried so the point passes whichever end is smaller on this axis.
		if (    (jmacro.SCOPE(SP1.x, SPC.x, SP2.x))
			||	(jmacro.SCOPE(SP2.x, SPC.x, SP1.x)) )
		{
			;
		}
		else
		{
			return(false);
		}

		if (    (jmacro.SCOPE(SP1.y, SPC.y, SP2.y))
			||	(jmacro.SCOPE(SP2.y, SPC.y, SP1.y)) )
		{
			;
		}
		else
		{
			return(false);
		}

		// This cross product is not scaled by length. (0,0)-(4,2) with (2,1) gives 2*2 - 1*4 = 0.
		// The value equals length times distance, so longer segments allow less offset.
		if( jmacro.NEQ((SP2.y - SP1.y)*(SPC.x - SP1.x) - (SPC.y -SP1.y)*(SP2.x - SP1.x),0.))
		{
			return(false);
		}

		return(true);
	}
	
}
