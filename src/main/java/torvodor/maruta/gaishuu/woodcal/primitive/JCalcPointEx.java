package torvodor.maruta.gaishuu.woodcal.primitive;

import torvodor.maruta.gaishuu.woodar.Cam.primitive.JDPoint;

//*****************************************************
//	JCalcPointEx クラス
//*****************************************************

public class JCalcPointEx {
	
	//******************************************************************************/
	//	[Name]	函数名		__BeComm_CalcPointEx
	//	[Ret]	void
	//	[Arg1]	JDPoint Pnt	座標   Return
	//	[Arg2]	JDPoint P0	基準点
	//	[Arg3]	double dr	距離
	//	[Arg4]	double ra	角度
	//	[Arg5]	boolean bDUnit	角度単位
	//			true  :degree
	//			false :Radian
	//	[Arg6]	int nMode	変換mode
	//			0 :X->Y
	//			1 :Y->X
	//			2 :X->Y(Y反転)
	//			3 :Y->X(X反転)
	//	[Explanation]
	//			1.基準座標から距離,角度が与えられるときに、指定する座標を返します
	//	[Caution]
	//		なし
	//******************************************************************************/
	public static void __BeComm_CalcPointEx(   JDPoint 	Pnt,   JDPoint 	P0,
				double dr,     double ra,
				boolean     bDUnit,
				int			nMode)
	{
			//書き込み角度（ラジアン判断）
			if (bDUnit)	ra=jmacro.__BeComm_ChangeDegToRag(ra);

			//座標移動
			if(nMode == 0)     //X -> Y (右手系)
			{
					// Each line reads only its own axis of P0, so Pnt may be the same object as
					// P0. Example: P0 (1,1), dr 2, ra pi/2 gives (1,3) in mode 0 and (3,1) in mode
					// 1. Any other nMode leaves Pnt unchanged.
					Pnt.x = P0.x + dr * Math.cos(ra);
					Pnt.y = P0.y + dr * Math.sin(ra);
			}

			else if(nMode == 1)        //Y -> X (左手系)
			{
					Pnt.x = P0.x + dr * Math.sin(ra);
					Pnt.y = P0.y + dr * Math.cos(ra);
			}

			else if(nMode == 2)     // x -> y  (y反転)
			{
					Pnt.x = P0.x + dr * Math.cos(ra);
					Pnt.y = P0.y - dr * Math.sin(ra);
			}
			else if(nMode == 3)     // y -> x  (x反転)
			{
					Pnt.x = P0.x - dr * Math.sin(ra);
					Pnt.y = P0.y + dr * Math.cos(ra);
			}

			return;
	}

	//******************************************************************************/
	//	[Name]	函数名		__BeComm_CalcRotatePointEx
	//	[Ret]	void
	//	[Arg1]	JDPoint DP		座標(Return)
	//	[Arg2]	double dR		回転角度
	//	[Arg3]	JDPoint dCTP	回转中心座標
	//	[Arg4]	boolean	bUnit	true:degree false:Radian
	//	[Arg5]	int		iMode	转changemode
	//			== 0:X->Y
	//			== 1:Y->X
	//			== 2:X->Y(Y反転)
	//			== 3:Y->X(X反転)
	//	[Explanation] 指定された点座標を指定旋转移动的后座標算出
	//	[Caution]
	//		なし
	//******************************************************************************/
	public static void __BeComm_CalcRotatePointEx(
				  JDPoint 		DP,
				  double         dR,
				  JDPoint		dCTP,
				  boolean			bUnit,
				  int			iMode)
	{
		// JDP holds the offset from the center, so DP.y can still be computed after DP.x has been
		// overwritten.
		JDPoint	JDP=new JDPoint();

		//回転なし
		if(jmacro.EQ(dR,0.))	return;

		//ラジアン判门
		if (bUnit)	dR=jmacro.__BeComm_ChangeDegToRag(dR);

		// Example in mode 0: DP (2,0) rotated about (0,0) by 90 degrees becomes (0,2). A zero
		// angle returns early, and any other iMode leaves DP unchanged.
		if(iMode==0)//X->Y
		{
			JDP.x = DP.x-dCTP.x;	JDP.y = DP.y-dCTP.y;							//原点移动
			DP.x = dCTP.x + JDP.x * Math.cos(dR) - JDP.y * Math.sin(dR);			//XY移动
			DP.y = dCTP.y + JDP.y * Math.cos(dR) + JDP.x * Math.sin(dR);
		}
		else if(iMode==1)//Y->X
		{
			JDP.x = DP.x-dCTP.x;	JDP.y = DP.y-dCTP.y;							//原点移动
			DP.x = dCTP.x + JDP.x * Math.cos(dR) + JDP.y * Math.sin(dR);			//XY移动
			DP.y = dCTP.y + JDP.y * Math.cos(dR) - JDP.x * Math.sin(dR);
		}
		else if(iMode==2)//X->Y(Y反転)
		{
			JDP.x = DP.x-dCTP.x;	JDP.y = dCTP.y-DP.y;							//原点移动
			DP.x = dCTP.x + JDP.x * Math.cos(dR) - JDP.y * Math.sin(dR);			//XY移动
			DP.y = dCTP.y - JDP.y * Math.cos(dR) - JDP.x * Math.sin(dR);
		}
		else if(iMode==3)//Y->X(X反転)
		{
			JDP.x = dCTP.x-DP.x;	JDP.y = DP.y-dCTP.y;							//原点移动
			DP.x = dCTP.x - JDP.x * Math.cos(dR) - JDP.y * Math.sin(dR);			//XY移动
			DP.y = dCTP.y + JDP.y * Math.cos(dR) - JDP.x * Math.sin(dR);
		}

		return;
	}
}
