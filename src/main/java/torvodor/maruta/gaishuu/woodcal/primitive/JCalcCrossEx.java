package torvodor.maruta.gaishuu.woodcal.primitive;

import torvodor.maruta.base.primitiv.JDouble;
import be.solvifen.base.cmCopyUtil;
import torvodor.maruta.gaishuu.woodar.Cam.primitive.JDPoint;
import torvodor.maruta.gaishuu.woodar.Cam.primitive.JInteger;

/**
 * Intersection routines for circles, arcs, ellipses and segments. Results go into caller-supplied
 * JDPoint objects, and the return value says how many of them are meaningful.
 */
public class JCalcCrossEx {

	//******************************************************************************/
	//	[Name]	函数名		__BeComm_CheckCrossAAEx
	//	[Ret]	int		交点の数(0～2)
	//	[Arg1]	JDPoint A0	円Aの中心点
	//	[Arg2]	DSIZE A		円Aの半径
	//	[Arg3]	DRNGANGLE AN	交差角度(長い方)
	//	[Arg4]	JDPoint B0	円Bの中心点
	//	[Arg5]	DSIZE B		円Bの半径
	//	[Arg6]	DRNGANGLE BN	交差角度(長い方)
	//	[Arg7]	JDPoint P1	交点①の座標
	//	[Arg8]	JDPoint P2	交点②の座標
	//	[Arg9]	int iMode	座標系モード
	//	[Explanation]
	//			１．２つの円の交差点を計算します
	//			２．円=(中心点+半径+交差角度の長い方の角度)
	//	[Caution]
	//			なし
	//******************************************************************************/
	public static int __BeComm_CheckCrossAAEx(JDPoint A0,	basePrimitive.DSIZE A,		 basePrimitive.DRNGANGLE AN,
				  JDPoint B0,	basePrimitive.DSIZE B,		 basePrimitive.DRNGANGLE BN,
				  JDPoint P1,	JDPoint P2,
				  int iMode)
	{
		JDPoint 	A00 = new JDPoint(),
					B00 = new JDPoint();
		basePrimitive.DSIZE		AC = new basePrimitive.DSIZE(),
					BC = new basePrimitive.DSIZE();
		basePrimitive.DRNGANGLE		AA1 = new basePrimitive.DRNGANGLE(),
					BB1 = new basePrimitive.DRNGANGLE();
		//円でない場合
		if(jmacro.NEQ(A.cx, A.cy) || jmacro.NEQ(B.cx, B.cy) )
		{
			// Only circular arcs with cx equal to cy are handled. From here on, cy alone serves as
			// the radius.
			return(0);
		}

		//中心点が同じ点
		if(jmacro.EQPNT(A0, B0)) return(0);


		//チェック準備
		A00.x = A0.x; A00.y = A0.y;
		// These are working copies, so the swap below never alters the caller's A0, B0, A, B, AN
		// or BN.
		B00.x = B0.x; B00.y = B0.y;

		AC.cx = A.cx; AC.cy = A.cy;
		BC.cx = B.cx; BC.cy = B.cy;

		AA1.ea = AN.ea; AA1.sa = AN.sa;
		BB1.ea = BN.ea; BB1.sa = BN.sa;

		//半径の大きい円をAにする
		if(jmacro.LE(AC.cy, BC.cy))
		{
			// The angle ranges swap together with the centers and radii, so each range stays with
			// its own circle.
			JCalc.__BeComm_ChangeDoubleValueClass	V1 = new JCalc.__BeComm_ChangeDoubleValueClass(A00.x,B00.x,0);	A00.x=V1.GetDouble1(); B00.x=V1.GetDouble2();
			JCalc.__BeComm_ChangeDoubleValueClass	V2 = new JCalc.__BeComm_ChangeDoubleValueClass(A00.y,B00.y,0);	A00.y=V2.GetDouble1(); B00.y=V2.GetDouble2();
			JCalc.__BeComm_ChangeDoubleValueClass	V3 = new JCalc.__BeComm_ChangeDoubleValueClass(AC.cx, BC.cx,0);	AC.cx=V3.GetDouble1(); BC.cx=V3.GetDouble2();
			JCalc.__BeComm_ChangeDoubleValueClass	V4 = new JCalc.__BeComm_ChangeDoubleValueClass(AC.cy, BC.cy,0);	AC.cy=V4.GetDouble1(); BC.cy=V4.GetDouble2();

			//交差角度
			JCalc.__BeComm_ChangeDoubleValueClass	V5 = new JCalc.__BeComm_ChangeDoubleValueClass(AA1.sa, BB1.sa,0);	    AA1.sa=V5.GetDouble1(); BB1.sa=V5.GetDouble2();
			JCalc.__BeComm_ChangeDoubleValueClass	V6 = new JCalc.__BeComm_ChangeDoubleValueClass(AA1.ea, BB1.ea,0);	    AA1.ea=V6.GetDouble1(); BB1.ea=V6.GetDouble2();
		}

		//中心点距离
		double	dr	= jmacro.__BeComm_CalcLengthPnt(A00, B00);
		// Identical centers were rejected above, so dr is non-zero when it is used as a divisor
		// below.
		if(jmacro.GR(dr, AC.cy+BC.cy))	return	(0);

		//求交点中点的角度
		double	dr1	= jmacro.__BeComm_ChangeDegToRag(
			JCalcAngleEx.__BeComm_CalcAngleEx(A00, B00, iMode));

		//中心点から交点の中点までの距離
		double dd	= (jmacro.__BeComm_CalcSquare(AC.cy)-jmacro.__BeComm_CalcSquare(BC.cy))/(2*dr) + dr*0.5;

		//交点なし
		if(jmacro.GR(dd, AC.cy))	return	(0);



		// Example: radii 5 and 3 with centers 4 apart give dd = (25-9)/8 + 2 = 4 and dE =
		// sqrt(25-16) = 3. The points sit 4 along the center line and 3 to either side of it. With
		// A holding the larger radius, dd is at least dr/2. A small circle inside a large one
		// exits above: radii 5 and 1 with centers 1 apart give dd = 12.5 > 5.
		double	dE	= Math.sqrt(Math.max(0.0, jmacro.__BeComm_CalcSquare(AC.cy)-jmacro.__BeComm_CalcSquare(dd)));
		double dr2=0;

		//第一交点
		dr2	= dr1 + 1.570796326794895;
		// 1.570796326794895 is pi/2 and 6.28318530717958 is 2*pi. The sum is wrapped back into [0,
		// 2*pi).
		if(dr2>=6.28318530717958)	dr2	= dr2-6.28318530717958;
		// Step dd from A's center along the center line, then dE perpendicular to it. P1 is both
		// target and base in the second call. P2 below uses the opposite perpendicular.
		JCalcPointEx.__BeComm_CalcPointEx(P1, A00, dd, dr1, false, iMode);
		JCalcPointEx.__BeComm_CalcPointEx(P1, P1,  dE, dr2, false, iMode);

		//第二交点
		dr2	= dr1 - 1.570796326794895;
		if(dr2<0)			dr2	= dr2+6.28318530717958;
		JCalcPointEx.__BeComm_CalcPointEx(P2, A00, dd,  dr1, false, iMode);
		JCalcPointEx.__BeComm_CalcPointEx(P2, P2,  dE, dr2, false, iMode);

		//交点が交差角度の範囲内にあるか確認

		////別の角度に変換
		double dA01	= JCalcAngle.__BeComm_RegularlyAngle(AA1.ea-AA1.sa);
		// A point lies on an arc when its angle measured from sa, regularized, does not exceed the
		// span ea - sa. sa and ea are compared with __BeComm_CalcAngleEx output as is, without the
		// radian conversion used for dr1.
		double dB01	= JCalcAngle.__BeComm_RegularlyAngle(BB1.ea-BB1.sa);
		double dA02	= JCalcAngle.__BeComm_RegularlyAngle(JCalcAngleEx.__BeComm_CalcAngleEx(A00, P1, iMode) - AA1.sa);
		double dB02	= JCalcAngle.__BeComm_RegularlyAngle(JCalcAngleEx.__BeComm_CalcAngleEx(B00, P1, iMode) - BB1.sa);


		int nReturn=2;

		// If P1 fails either arc, P2 is copied into P1, so a single surviving point is always
		// returned in P1. A tangent point (dE = 0) makes P1 equal P2, and it can count twice.
		if(dA01<dA02 || dB01<dB02)
		{
			nReturn--;
			P1.x=P2.x;
			P1.y=P2.y;
		}

		////角度の正規化
		dA02	= JCalcAngle.__BeComm_RegularlyAngle(JCalcAngleEx.__BeComm_CalcAngleEx(A00, P2, iMode) - AA1.sa);
		dB02	= JCalcAngle.__BeComm_RegularlyAngle(JCalcAngleEx.__BeComm_CalcAngleEx(B00, P2, iMode) - BB1.sa);

		if(dA01<dA02 || dB01<dB02)
		{
			nReturn--;
		}

		return(nReturn);
	}

	//******************************************************************************/
	//	[Name]	函数名		__BeComm_CheckCrossALEx
	//	[Ret]	int		交点の数(0～2)
	//	[Arg1]	JDPoint CC	円の座標
	//	[Arg2]	DSIZE CR		円の半径
	//	[Arg3]	DRNGANGLE DRGNN	交差角度(長い方)
	//	[Arg4]	JDPoint DLINE1	線の座標
	//	[Arg5]	JDPoint DLINE2	線の座標
	//	[Arg6]	JDPoint P1		交点１の座標
	//	[Arg7]	JDPoint P2		交点２の座標
	//	[Arg8]	int iMode		座標系モード
	//	[Explanation]
	//		１．円と線の交点を計算します
	//		２．円=(中心点+半径+交差角度⇒crそれにa･sa･ea)
	//			線=(線頭部+線末)
	//	[Caution]
	//		なし
	//******************************************************************************/
	public static int __BeComm_CheckCrossALEx(JDPoint CC, basePrimitive.DSIZE CR,		 basePrimitive.DRNGANGLE DRGNN,
			  JDPoint DLINE1,	JDPoint DLINE2,
			  JDPoint P1,		JDPoint P2,
			  int iMode)
	{
		// __BeComm_CheckCrossCLEx yields points on the whole circle and the whole line. Only the
		// arc range is filtered here, not the segment DLINE1-DLINE2.
		JDPoint	crsPnt[] = new JDPoint[2];

		crsPnt[0] = new JDPoint();
		crsPnt[1] = new JDPoint();

		//求円和線交点
		if(__BeComm_CheckCrossCLEx(CC, CR, DLINE1, DLINE2,crsPnt[0], crsPnt[1])==false) return(0);

		//交差範囲是否包含
		double dPntAngle	=0.;
		double daa			= JCalcAngle.__BeComm_RegularlyAngle(DRGNN.ea - DRGNN.sa);

		//判断余弦点是否包含在交差範囲里面
		int i=0,nCount=0;
		for(i=0;i<2;i++)
		{
			dPntAngle=JCalcAngleEx.__BeComm_CalcAngleEx(CC, crsPnt[i], iMode) - DRGNN.sa;
			dPntAngle=JCalcAngle.__BeComm_RegularlyAngle(dPntAngle);
			// Points within the span are kept in root order: the first kept goes to P1, the second
			// to P2. If only the second root qualifies, it lands in P1.
			if(!(daa<dPntAngle))
			{
				if(nCount==0) 	  {P1.x=crsPnt[i].x; P1.y=crsPnt[i].y; }
				else if(nCount==1){P2.x=crsPnt[i].x; P2.y=crsPnt[i].y; }

				nCount++;
			}//if(daa<dPntAngle)
		}

		return(nCount);
	}

	/**
	 * This is the same construction as __BeComm_CheckCrossAAEx, but for full circles with plain
	 * radii and no arc filtering. On success both O1 and O2 are written. It returns false for
	 * identical centers or when there is no crossing.
	 */
	static boolean __BeComm_CheckCrossCCEx(JDPoint C1, double r1,
			  JDPoint C2, double r2,
			  JDPoint O1, JDPoint O2,
			  int iMode)
	{
		JDPoint 	C01 = new JDPoint(),
					C02 = new JDPoint();
		double dr1p=0,dr2p=0;
		double dr=0,daa=0,dEr=0,ddr=0,dE;
		boolean bState=false;

		if(jmacro.EQPNT(C1, C2))		return(bState);

		//計算準備
		C01 = (JDPoint) cmCopyUtil.deepCopy(C1);
		C02 = (JDPoint) cmCopyUtil.deepCopy(C2);

		dr1p=r1;	dr2p=r2;

		//点の入れ替え
		if(jmacro.LE(dr1p, dr2p))
		{
			// Java passes doubles by value, so each value is wrapped in a JDouble for the swap
			// call and read back afterwards.
			JDouble jDouble_C01x = new JDouble(C01.x);
			JDouble jDouble_C01y = new JDouble(C01.y);

			JDouble jDouble_C02x = new JDouble(C02.x);
			JDouble jDouble_C02y = new JDouble(C02.y);

			JDouble jDouble_dr1p = new JDouble(dr1p);
			JDouble jDouble_dr2p = new JDouble(dr2p);

			JCalc.__BeComm_ChangeDoubleValue(jDouble_C01x, jDouble_C02x, 0);
			JCalc.__BeComm_ChangeDoubleValue(jDouble_C01y, jDouble_C02y, 0);
			JCalc.__BeComm_ChangeDoubleValue(jDouble_dr1p, jDouble_dr2p, 0);

			C01.x = jDouble_C01x.getValue();
			C01.y = jDouble_C01y.getValue();

			C02.x = jDouble_C02x.getValue();
			C02.y = jDouble_C02y.getValue();

			dr1p = jDouble_dr1p.getValue();
			dr2p = jDouble_dr2p.getValue();


		}

		//中心点の距離
		dr	= jmacro.__BeComm_CalcLengthPnt(C01, C02);
   		if(jmacro.GR(dr, (dr1p+dr2p)))	return	(bState);

		//求交点中点的角度
		daa=JCalcAngleEx.__BeComm_CalcAngleEx(C01, C02, iMode);
		daa	= jmacro.__BeComm_ChangeDegToRag(daa);

		//中心点距離計算
		dE	= dr*0.5 + (jmacro.__BeComm_CalcSquare(dr1p)-jmacro.__BeComm_CalcSquare(dr2p))/(2*dr);

		//交点なし
		if(jmacro.GR(dE, dr1p))	return(bState);

		// This is the same dE as in __BeComm_CheckCrossAAEx. Keeping the larger radius first keeps
		// dE at least dr/2.
		dEr = Math.sqrt(Math.max(0.0, jmacro.__BeComm_CalcSquare(dr1p)-jmacro.__BeComm_CalcSquare(dE)));

		//第一交点
		ddr	= daa + 1.570796326794895;
		if(ddr>=6.28318530717958)	ddr	= ddr-6.28318530717958;
		JCalcPointEx.__BeComm_CalcPointEx(O1, C01, dE, daa, false, iMode);
		JCalcPointEx.__BeComm_CalcPointEx(O1, O1, dEr, ddr, false, iMode);

		//第二交点
		ddr = daa - 1.570796326794895;
		if(ddr<0)			ddr = ddr+6.28318530717958;
		JCalcPointEx.__BeComm_CalcPointEx(O2,  C01, dE, daa, false, iMode);
		JCalcPointEx.__BeComm_CalcPointEx(O2,  O2, dEr, ddr, false, iMode);

		bState=true;

		return(bState);
	}

	//******************************************************************************/
	//	[Name]	函数名		__BeComm_CheckCrossCLEx
	//	[Ret]	boolean		==true:あります
	//						==false:ない
	//	[Arg1]	JDPoint AP		円の座標
	//	[Arg2]  DSIZE r			円の半径
	//	[Arg3]	JDPoint L1		線始点の座標
	//	[Arg4]	JDPoint L2		線終点の座標
	//	[Arg5]	JDPoint O1		交点１の座標
	//	[Arg6]	JDPoint O2		交点２の座標
	//	[Explanation]
	//			１．円と線の交点を計算します(円=(中心点+半径?元為椭圆),線=(線頭部+線末))
	//			２．交点が存在しないときは、false
	//	[Caution]
	//			なし
	//******************************************************************************/
	public  static boolean __BeComm_CheckCrossCLEx( JDPoint 	center,
							basePrimitive.DSIZE r,
							JDPoint 	L1, JDPoint L2,
							JDPoint 	O1, JDPoint O2)
	{
		JDPoint	crsPnt[] = new JDPoint[2];

		crsPnt[0] = new JDPoint();
		crsPnt[1] = new JDPoint();

		// A zero radius would zero r1r1 or r2r2, and the divisors below are built from them.
		if(jmacro.EQ(r.cx,0.) || jmacro.EQ(r.cy,0.))
			return(false);

		double	r1r1 = jmacro.__BeComm_CalcSquare(r.cx),
			r2r2 = jmacro.__BeComm_CalcSquare(r.cy);

		// A vertical line has no slope, so x is fixed and the ellipse equation is solved for y.
		// Example: center (0,0), radii 5, line x = 3 gives a = 400, b = 0, c = -400 and roots y =
		// 4 and y = -4.
		if(jmacro.EQ(L1.x, L2.x))
		{
			//((y-y0)^2/r.cy^2)+((x-x0)^2/r.cx^2) == 1
			//Px==L1X or L2X
			double a,b,c,k;

			a = r1r1*r2r2 - r2r2*(jmacro.__BeComm_CalcSquare(L1.x-center.x));
			b = -2*r1r1*center.y;
			c = r1r1*(jmacro.__BeComm_CalcSquare(center.y))-a;

			if(jmacro.LE(jmacro.__BeComm_CalcSquare(b)-4*r1r1*c, 0.))
					{
				return(false);}

			b = -1 * b;

			k = 1. / (2 * r1r1);

			crsPnt[0].x = L1.x;
			crsPnt[0].y = ( b + Math.sqrt(jmacro.__BeComm_CalcSquare(b) -4*r1r1*c)) * k;

			crsPnt[1].x = L2.x;
			crsPnt[1].y = ( b - Math.sqrt(jmacro.__BeComm_CalcSquare(b) -4*r1r1*c)) * k;
		}
		else
		{
			//((y-y0)^2/r.cy^2)+((x-x0)^2/r.cx^2) == 1
			//y=kx+e;
			double a,b,c,k,e,f;

			//求傾斜k
			k = (L2.y-L1.y)/(L2.x-L1.x);
			// e is the line's y-intercept shifted by center.y, so y - center.y = kx + e.
			e = L1.y -k*L1.x - center.y;

			//2次方程式の係数
			a = r1r1 * (jmacro.__BeComm_CalcSquare(k)) + r2r2;
			b = r2r2*center.x*-2 + e*k*r1r1*2;
			c = (jmacro.__BeComm_CalcSquare(center.x))*r2r2 + ((jmacro.__BeComm_CalcSquare(e))*r1r1 - r1r1* r2r2);


			if(jmacro.LE(jmacro.__BeComm_CalcSquare(b)-4*a*c, 0.))
		  		return(false);

			b = -1 * b;

			f = 1. / (2 * a);

			crsPnt[0].x = ( b + Math.sqrt(jmacro.__BeComm_CalcSquare(b) -4*a*c)) * f;
			// Both roots are points of the infinite line. Nothing here tests whether they lie
			// between L1 and L2.
			crsPnt[0].y = (crsPnt[0].x - L1.x)*k  + L1.y;

			crsPnt[1].x = ( b - Math.sqrt(jmacro.__BeComm_CalcSquare(b) -4*a*c)) * f;
			crsPnt[1].y = k*(crsPnt[1].x - L2.x)   + L2.y;

		}
		//答えをコピーする。(交差角度内部に限らない)

			O1.x=crsPnt[0].x; O1.y=crsPnt[0].y;
			O2.x=crsPnt[1].x; O2.y=crsPnt[1].y;

		return(true);
	}

	//******************************************************************************/
	//	[Name]	函数名		__BeComm_CheckCrossDLEx
	//	[Ret]	int			与交点为0,1,2呢才Return
	//	[Arg1]	JDPoint DP		椭圆的座標(中心點)
	//	[Arg2]	DSIZE DR		椭圆的半径(long&short)
	//	[Arg3]	double ra		椭圆的Rotation角度
	//	[Arg4]	JDPoint DLINE1	线行的座標(startingpoint)
	//	[Arg5]	JDPoint DLINE2	线行的座標(endpoint)
	//	[Arg6]	JDPoint dP1		交点１的座標(基准点,long
	//	[Arg7]	JDPoint dP2		交点２的座標
	//	[Explanation]
	//		为了求与点椭圆与线段交差计算,椭圆分いくつ
	//		一边求椭圆->分割座標,一边得到线行交差
	//	[Caution]
	//		None
	//******************************************************************************/
	public static int __BeComm_CheckCrossDLEx(JDPoint		DP,	basePrimitive.DSIZE		DR,	double	ra,
				  JDPoint		DLINE1,	JDPoint		DLINE2,
				  JDPoint		dP1,	JDPoint		dP2)
	{
			JDPoint	reP[]= new JDPoint[2];
			// The count returned in iCnt must stay below 720, because chord i reads divPnt[i + 1].
			JDPoint	divPnt[]= new JDPoint[720];
			for(int j=0; j<720; j++)
			{
				divPnt[j] = new JDPoint();
			}
			JInteger	iCnt = new JInteger();
			reP[0] = new JDPoint();
			reP[1] = new JDPoint();

		//刚好是圆形的情况下
		if(jmacro.EQ(DR.cx, DR.cy))
		{
			// For a circle, ra plays no part. The points come from the whole line, unclipped to
			// DLINE1-DLINE2, unlike the chord path below.
			if(__BeComm_CheckCrossCLEx(DP,DR,DLINE1,DLINE2,dP1,dP2)==false)
				return(0);//不相交
			return(2);//相交,相生两交点。
		}

		//分割椭圆
		JCalcCircleEx.__BeComm_ConvertEllipseToDpointEx(divPnt, iCnt, DP, DR, ra);

		//对于分割椭圆同线段求交点
		int	iCC=0;
		int i;
		for(i =0; i < iCnt.GetValue(); i++)
		{
			// Only a result of 0, a crossing inside both the chord and the segment, counts. A line
			// through a division point can match both chords sharing it; the repeated point is
			// skipped.
			if(__BeComm_CheckCrossEx(divPnt[i],divPnt[i+1],DLINE1,DLINE2, reP[iCC])!=0)
				continue;
			if(iCC==1 && jmacro.EQPNT(reP[1], dP1))
				continue;

			if(iCC==0)
			{
				// The first hit fills both dP1 and dP2, so with one crossing both hold the same
				// point.
				dP2.x		= reP[0].x;	dP1.x		= reP[0].x;
				dP2.y		= reP[0].y;	dP1.y		= reP[0].y;
			}
			else
			{
				dP2.x		= reP[1].x;
				dP2.y		= reP[1].y;
			}

			iCC=iCC+1;

			//交点２つ存在已经在此finish
			if(iCC>=2)	break;
		}

		return(iCC);
	}

	//******************************************************************************/
	//	[Name]	__BeComm_CheckCrossEx
	//	[Ret]	int		==0 交差あります
	//			==-1	交差ありません
	//			==-2	線②の延伸線で交差
	//			==-3	線①の延伸線で交差
	//			==-4	平行
	//	[Arg1]	JDPoint L1S	線座標①の始点
	//	[Arg2]	JDPoint L1E	線座標①の終点
	//	[Arg3]	JDPoint L2S	線座標②の始点
	//	[Arg4]	JDPoint L2E	線座標②の終点
	//	[Arg5]	JDPoint O	交点座標
	//	[Explanation]
	//		１．線座標①と②の交点を計算します
	//		２．交点はO座標に格納します。
	//	[Caution]
	//		なし
	//******************************************************************************/
	public static int __BeComm_CheckCrossEx(JDPoint	    L1S,JDPoint  L1E,JDPoint     L2S,JDPoint	    L2E,
			JDPoint	    O)
	{
		// Work on copies so the ordering swaps leave L1S to L2E in their original direction for
		// the calls below.
		JDPoint [] temp = new JDPoint [4] ;
		temp[0] = new JDPoint();
		temp[1] = new JDPoint();
		temp[2] = new JDPoint();
		temp[3] = new JDPoint();

		//大小shift
		temp[0].x=L1S.x;
		temp[0].y=L1S.y;
		temp[1].x=L1E.x;
		temp[1].y=L1E.y;
		temp[2].x=L2S.x;
		temp[2].y=L2S.y;
		temp[3].x=L2E.x;
		temp[3].y=L2E.y;

    	JCalc.__BeComm_ChangeDoubleValueClass	V2 = new JCalc.__BeComm_ChangeDoubleValueClass(temp[0].x,	 temp[1].x, 1);	temp[0].x	= V2.GetDouble1();	temp[1].x	= V2.GetDouble2();
		JCalc.__BeComm_ChangeDoubleValueClass	V3 = new JCalc.__BeComm_ChangeDoubleValueClass(temp[0].y,	 temp[1].y, 1);	temp[0].y	= V3.GetDouble1();	temp[1].y	= V3.GetDouble2();

		JCalc.__BeComm_ChangeDoubleValueClass	V6 = new JCalc.__BeComm_ChangeDoubleValueClass(temp[2].x,	 temp[3].x, 1);	temp[2].x=V6.GetDouble1();	temp[3].x=V6.GetDouble2();
		JCalc.__BeComm_ChangeDoubleValueClass	V7 = new JCalc.__BeComm_ChangeDoubleValueClass(temp[2].y,	 temp[3].y, 1);	temp[2].y=V7.GetDouble1();	temp[3].y=V7.GetDouble2();
		//R4-R4：大小判断
		if(jmacro.GR(temp[0].x, temp[3].x))  return(-1);
		if(jmacro.GR(temp[2].x, temp[1].x))  return(-1);
		if(jmacro.GR(temp[0].y, temp[3].y))  return(-1);
		if(jmacro.GR(temp[2].y, temp[1].y))  return(-1);

		//线交差求出
		if(__BeComm_CheckCross2Ex(L1S, L1E, L2S, L2E, O)!=0)  return(-4);

		//交点是否存在限制範囲内
		int i=0;
		// O lies beyond a segment on an axis when both differences share a sign. Example: ends at
		// x = 0 and x = 4, O.x = 5 gives 5*1 > 0 (outside), O.x = 2 gives -4 (inside), and an end
		// gives 0, counted inside. Bit 1 marks segment 1 and bit 16 marks segment 2.
		if(jmacro.GR((O.x-L1S.x)*(O.x-L1E.x),0.))	i	= i|1;
		if(jmacro.GR((O.y-L1S.y)*(O.y-L1E.y),0.))	i	= i|1;
		if(jmacro.GR((O.x-L2S.x)*(O.x-L2E.x),0.))	i	= i|16;
		if(jmacro.GR((O.y-L2S.y)*(O.y-L2E.y),0.))	i	= i|16;

		if(i==0)	return(0);
		if(i==17)	return(-1);
		if(i==16)	return(-2);//L2E延长
		return(-3);
	}

	//******************************************************************************/
	//	[Name]	__BeComm_CheckCross2Ex
	//	[Ret]	int		==-1:交差ありません
	//					==0:交差あります
	//	[Arg1]	JDPoint 	LP1START	直線の始点
	//	[Arg2]	JDPoint 	LP1END		直線の終点
	//	[Arg3]	JDPoint 	LP2START	線の始点
	//	[Arg4]	JDPoint 	LP2END		線の終点
	//	[Arg5]	JDPoint 	O			交点座標
	//	[Explanation]
	//		直線①と直線②の交点を算出します
	//	[Caution]
	//		なし
	//******************************************************************************/
	public static int __BeComm_CheckCross2Ex(   JDPoint LP1START,	JDPoint LP1END,
									JDPoint LP2START,	JDPoint LP2END,
									JDPoint O)
	{
			// Z2 is the cross product of the two directions. Zero means the lines are parallel or
			// a segment has zero length.
			double Z1 = (LP1END.y-LP1START.y) * (LP2END.x-LP2START.x);
			double A2 = (LP2END.y-LP2START.y)*(LP1END.x-LP1START.x);
			double Z2 = A2 - Z1;

	//平行の場合
			if(jmacro.EQ(Z2, 0.))	return(-1);

			// Example: (0,0)-(2,2) against (0,2)-(2,0) gives Z1 = 4, A2 = -4 and Z2 = -8. The x
			// numerator is 8 and the y numerator is -8, so O = (1,1).
			double Z3 = 1 / Z2;
			double A3 = (LP1START.x*Z1-LP2START.x*((LP2END.y-LP2START.y)*(LP1END.x-LP1START.x)))
							+((LP2START.y-LP1START.y)*(LP1END.x-LP1START.x)*(LP2END.x-LP2START.x));

			O.x = -1 * A3 * Z3;
	//ずらして算出

			A3 = A2*LP1START.y-LP2START.y*Z1
							+(LP2START.x-LP1START.x)*(LP1END.y-LP1START.y)*(LP2END.y-LP2START.y);

			O.y = A3*Z3;

			//交点が端点と一致する場合は端点の座標にする
			if(jmacro.EQPNT(LP1START, O))
			{
				// Snapping to the exact endpoint makes the product tests in __BeComm_CheckCrossEx
				// give exactly 0 for a hit at an end. Ends are tried in the order LP1START,
				// LP1END, LP2START, LP2END.
				O.x = LP1START.x;	O.y = LP1START.y;
			}
			else if(jmacro.EQPNT(LP1END, O))
			{
				O.x = LP1END.x;		O.y = LP1END.y;
			}
			else if(jmacro.EQPNT(LP2START, O))
			{
				O.x = LP2START.x;	O.y = LP2START.y;
			}
			else if(jmacro.EQPNT(LP2END, O))
			{
				O.x = LP2END.x;		O.y = LP2END.y;
			}

			return(0);
	}

	//******************************************************************************/
	//	[Name]	__BeComm_CheckCrossStateEx
	//	[Ret]	int		==-1:交点なし
	//					==0:両方の本線上
	//					==1:線①の本線上のみ
	//					==2:線②の本線上のみ
	//					==3:両方の延伸線上
	//	[Arg1]	JDPoint BL1	線座標①の始点
	//	[Arg2]	JDPoint BL2	線座標①の終点
	//	[Arg3]	JDPoint BL3	線座標②の始点
	//	[Arg4]	JDPoint BL4	線座標②の終点
	//	[Arg5]	JDPoint O	交点の座標
	//	[Explanation]
	//			２つの線の交点を計算し、交点が本線上にあるかを確認します
	//	[Caution]
	//			なし
	//******************************************************************************/
	public static int __BeComm_CheckCrossStateEx(JDPoint	BL1,	JDPoint	BL2,
							JDPoint	BL3,	JDPoint	BL4,
							JDPoint			O)
	{
		boolean   bRet[] = new boolean[2] ;

		//交点チェック
		if(__BeComm_CheckCross2Ex(BL1, BL2, BL3, BL4, O)!=0)	return(-1);

		//交点は本线上か否
		bRet[0] = JCalcEx.__BeComm_CheckOnLineEx(BL1, BL2, O);
		// Codes: 0 means on both segments, 1 or 2 means on that one only, 3 means on neither, and
		// -1 means parallel.
		bRet[1] = JCalcEx.__BeComm_CheckOnLineEx(BL3, BL4, O);

		if(bRet[0] && bRet[1])return(0);
		if(bRet[0])			  return(1);
		if(bRet[1])			  return(2);

		return(3);
	}


	//******************************************************************************/
	//	[Name]	函数名		__BeComm_CheckOnCrossDLEx
	//	[Ret]	Int			与交点为0,1,2呢才Return
	//	[Arg1]	JDPoint DP		椭圆的座標(中心點)
	//	[Arg2]	DSIZE DR		半径(long&short)
	//	[Arg3]	double ra		椭圆的Rotation角度
	//	[Arg4]	JDPoint DLINE1	线行的座標(startingpoint)
	//	[Arg5]	JDPoint DLINE2	线行的座標(endpoint)
	//	[Arg6]	JDPoint CP1		交点１的座標(基准点,long
	//	[Arg7]	JDPoint CP2		交点２的座標
	//	[Explanation]
	//			与 __BeComm_CheckCrossDLEx相同。只是线的始点和终点也要进行Check
	//	[Caution]
	//		None
	//******************************************************************************/
	public static int __BeComm_CheckOnCrossDLEx(JDPoint		DP,	basePrimitive.DSIZE DR,	double	ra,
				 JDPoint		DLINE1,	JDPoint		DLINE2,
				 JDPoint		dP1,	JDPoint		dP2)
	{
		int ciCRS;


		// On the circle path, dP1 and dP2 come from the whole line, so this clipping to
		// DLINE1-DLINE2 is what trims them. On the chord path they already lie within the segment.
		ciCRS=__BeComm_CheckCrossDLEx(DP, DR, ra, DLINE1, DLINE2, dP1, dP2);

		//２交点理想状态的情况下
		if(ciCRS==2)
		{
			//交点２合并始点和终点内部存否Check
			if(JCalcEx.__BeComm_CheckOnLineEx(DLINE1, DLINE2, dP2) ==false)	ciCRS-- ;
		}

		//交点１理想状态的情况下
		if (ciCRS>=1)
		{
			//交点１合并始点和终点内部存否Check
			if(JCalcEx.__BeComm_CheckOnLineEx(DLINE1,DLINE2,dP1) ==false)
			{
				//２交点时内部存在一个,在此先置换P1交点
				dP1.x=dP2.x; dP1.y=dP2.y;
				// Whatever dP2 holds moves into dP1. With one crossing, dP2 already equals dP1.
				// With two crossings and P2 already rejected, the count falls to 0.
				ciCRS-- ;
			}
		}

		return(ciCRS);
	}
}
