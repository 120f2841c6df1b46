/*
 * Holds the settings for one circle-detection run: the HSV limits, a Gaussian pair, the spacing
 * and search distance between circles, a minimum and a maximum JDCircle whose radii bound circle
 * size, and an optional list of points outlining the area to analyse. SetInitParam, SetAllParam,
 * LoadCVParam or Copy fill the values, and the getters hand them out. The area points become an
 * android Path, either in stored coordinates or scaled through the activity's base view raster for
 * analysis. The radius getters turn the circle radii into integer bounds and search distances,
 * optionally adjusted by CIRCLE_SIZE_RATE.
 */
package torvodor.maruta.data;

import android.graphics.Bitmap;
import android.graphics.Path;

import java.io.Serializable;
import java.util.ArrayList;

import torvodor.maruta.ActFreedPictActivity;
import torvodor.maruta.AppPh21Application;
import torvodor.maruta.base.primitiv.JDCircle;
import torvodor.maruta.base.primitiv.JFPoint;
import torvodor.maruta.base.primitiv.JInteger;

public class COpenCVParameter implements Serializable {
    private static final long serialVersionUID = 6208621563751308758L ;



    /**
     * Marked transient, so serialization skips it and a deserialized instance holds null here;
     * Copy leaves it as it is.
     */
    private transient AppPh21Application m_pApp;			//		ｱﾌﾟﾘｹｰｼｮﾝのﾎﾟｲﾝﾀ

	private int		m_nHSV_H_Min		=	0;			//	HSV　色相　Min
	private int		m_nHSV_H_Max		=	0;			//	HSV　色相　Max
	private int		m_nHSV_S_Min		=	0;			//	HSV　彩度　Min
	private int		m_nHSV_S_Max		=	0;			//	HSV　彩度　Max
	private int		m_nHSV_V_Min		=	0;			//	HSV　明度　Min
	private int		m_nHSV_V_Max		=	0;			//	HSV　明度　Max
	
	private int		m_nGaussian_Min	    =	0 ;
	private int		m_nGaussian_Max	    =	0 ;

	/**
	 * Starts at 0 until SetAllParam, SetCircleMinDis or Copy sets it; GetCircleMinDis and
	 * GetCircleMinDistanceByHosei both return it unchanged.
	 */
	private int     m_nCircleMinDistance;                       //  二重検知対策による円中心私の最小距離
    private int     m_nCircleSearchPower;                       //  二重検知するための中心からの距離(中心からの周囲 何pixelまで二重検知とするか)

    /**
     * Only the radius of each circle feeds the size getters below; SetAllParam and the radius
     * setters write into the current object, while SetCircleMinData and SetCircleMaxData replace
     * the object itself.
     */
    private JDCircle    m_nCircleMinData	        =	new JDCircle();	//	真円度の最小値
	private JDCircle	m_nCircleMaxData			=	new JDCircle();	//	真円度の最大値

	//	解析対象エリアの点配列
	private ArrayList<JFPoint> m_paAreaLimitPath	= new ArrayList<JFPoint>() ;

	/**
	 * Fraction of the radius used when the hosei flag is set: the maximum shrinks and the minimum
	 * grows by radius × rate, so at 0 both stay at the plain radius.
	 */
	public static final double	CIRCLE_SIZE_RATE		=		0;

	/**
	 * All numbers start at 0 and both circles start as new JDCircle objects; the limits are usable
	 * only after SetInitParam, SetAllParam, Copy or LoadCVParam.
	 */
	public COpenCVParameter( AppPh21Application appPoint ) {
		m_pApp = appPoint;
		InitUI();
	}

	//==============================================================
	//	機　能：	UIの初期化
	//	備　考：	
	//==============================================================
	private void InitUI() {
	}

	//==============================================================
	//	機　能：	ﾊﾟﾗﾒｰﾀ 内部ﾃﾞｰﾀへコピー
	//	備　考：	引数のﾊﾟﾗﾒｰﾀをﾒﾝﾊﾞへ ｺﾋﾟｰする
	//==============================================================
	public void Copy(COpenCVParameter param ,  boolean bAreaLimit ) {

		// Every detection value is taken from param; the area points are taken only when
		// bAreaLimit is true and param has a list, otherwise this instance keeps its own.
		m_nHSV_H_Min		=		param.m_nHSV_H_Min;
		m_nHSV_H_Max		=		param.m_nHSV_H_Max;
		m_nHSV_S_Min		=		param.m_nHSV_S_Min;
		m_nHSV_S_Max		=		param.m_nHSV_S_Max;
		m_nHSV_V_Min		=		param.m_nHSV_V_Min;
		m_nHSV_V_Max		=		param.m_nHSV_V_Max;
		m_nGaussian_Min		=		param.m_nGaussian_Min;
		m_nGaussian_Max		=		param.m_nGaussian_Max;

		m_nCircleMinDistance = param.m_nCircleMinDistance;
        m_nCircleSearchPower = param.m_nCircleSearchPower;

		// The two circles are copied, so SetCircleMinRadius or SetCircleMaxRadius on one set
		// leaves the other as it is.
		m_nCircleMinData	=		param.m_nCircleMinData.clone();
		m_nCircleMaxData	=		param.m_nCircleMaxData.clone();

		if( bAreaLimit != false ) {
			if( param.m_paAreaLimitPath != null ) {
				// ArrayList.clone is shallow: the list is new, but the JFPoint objects are the
				// ones param holds, so changing a point's coordinates shows in both.
				m_paAreaLimitPath = (ArrayList<JFPoint>) param.m_paAreaLimitPath.clone();
			}
		}

	}

	//==============================================================
	//	機　能：	ｴﾘｱ 配列を取得する
	//	備　考：
	//==============================================================
	public ArrayList<JFPoint> GetAreaLimitArray() {
		// Returns the live list, so adding or removing points here changes what both path builders
		// produce.
		return m_paAreaLimitPath;
	}

	/**
	 * Builds the outline in stored coordinates. Each quadTo uses the previous point as its control
	 * point, which is also the segment's start, so every segment is a straight line; close joins
	 * the last point back to the first. An empty list gives an empty path.
	 */
	public Path GetAreaLimitPath() {

		Path path = new Path();

		int nSize = m_paAreaLimitPath.size();
		for( int ii=0; ii<nSize; ii++ ) {
			if( ii == 0 ) {
				path.moveTo(m_paAreaLimitPath.get(ii).x, m_paAreaLimitPath.get(ii).y);
			}
			else {
				path.quadTo( m_paAreaLimitPath.get(ii-1).x, m_paAreaLimitPath.get(ii-1).y,
						     m_paAreaLimitPath.get(ii).x,   m_paAreaLimitPath.get(ii).y );
			}
		}
		path.close();

		return path;
	}

	//==============================================================
	//	機　能：	解析用のﾊﾟｽを
	//				OpenCVﾃﾞｰﾀ形式にして返す
	//	備　考：	ｴﾘｱ未指定なら画像全体を囲むﾊﾟｽを返す
	//==============================================================
	public Path GetAreaLimitPathOpenCV( ActFreedPictActivity pointa ) {
		// Same outline as GetAreaLimitPath, but each point first goes through CalcScaleZahyou; a
		// point is converted once as the current end point and again as the next segment's control
		// point.
		Path path = new Path();
		Bitmap bmp = pointa.GetBaseViewRaster().GetMainBitMap() ;




		int nSize = m_paAreaLimitPath.size();
		for( int ii=0; ii<nSize; ii++ ) {
			JFPoint point = pointa.GetBaseViewRaster().CalcScaleZahyou(m_paAreaLimitPath.get(ii));
			if( ii == 0 ) {
				path.moveTo( point.x , point.y  );
			}
			else {
				JFPoint point_before = pointa.GetBaseViewRaster().CalcScaleZahyou(m_paAreaLimitPath.get(ii-1));
				path.quadTo(point_before.x , point_before.y ,
							point.x ,  point.y  );

			}

		}

		// With no area points the path becomes the whole bitmap, corners (0,0), (width,0),
		// (width,height) and (0,height), closed below, so analysis covers the full image.
		if( nSize == 0 ) {
			path.moveTo( 0, 0 );
			path.lineTo( bmp.getWidth() , 0 );
			path.lineTo( bmp.getWidth() , bmp.getHeight());
			path.lineTo( 0, bmp.getHeight());
		}

		path.close();

		return path;
	}




	//==============================================================
	//	機　能：	Get／ 最大の真円度情報
	//	備　考：	
	//==============================================================
	public JDCircle GetCircleMaxData() {
		// Returns the stored object itself, so a change made through it, such as to radius,
		// changes this parameter set.
		return m_nCircleMaxData;

	}

	/**
	 * The cast truncates toward zero after the optional reduction: with a rate of 0, a radius of
	 * 80.9 gives 80.
	 */
	public int GetCircleMaxRadiusByHose(boolean isHosei) {
		double dRadius = m_nCircleMaxData.radius;
		if(isHosei) {
			dRadius -= (dRadius * CIRCLE_SIZE_RATE);
		}

		return ((int)dRadius);
	}

	public JDCircle GetCircleMinData() {
		return  m_nCircleMinData;
	}

	public int GetCircleMinDis() {
		return m_nCircleMinDistance ;
	}


	public int GetCircleMinDistanceByHosei() {
		return m_nCircleMinDistance;
	}

	/**
	 * Mirror of the maximum getter: with isHosei it adds radius × CIRCLE_SIZE_RATE, then
	 * truncates, so 35.0 gives 35.
	 */
	public int GetCircleMinRadiusByHosei(boolean isHosei) {
		double dRadius = m_nCircleMinData.radius;
		if(isHosei) {
			dRadius += (dRadius * CIRCLE_SIZE_RATE);
		}

		return ((int)dRadius);
	}

    //==============================================================
    //	機　能：	最大値と最小値を８分割した時の　最大値
    //==============================================================
    public void  GetCircleRadiusBy8BunkatsuMax( boolean isHosei ,
										        JInteger maxVal ,
										 		JInteger hitDistance ) {
        // Results leave through the two JInteger holders. With radii 80 and 35, the span of 45
        // split into 8 gives 5 by integer division, so maxVal is 80 and hitDistance is 80 + 10 +
        // 5/4 = 91.
        double dMaxRadius = GetCircleMaxRadiusByHose(isHosei);
        double dMinRadius = GetCircleMinRadiusByHosei(isHosei);

        int nJousu = 8;
        int nMaxVal = ((int)dMaxRadius);
        int nMaxLen = ((int)dMaxRadius) - ((int)dMinRadius);
        int nMinLen = nMaxLen / nJousu;

        // The step never falls below 4, so a narrow or inverted range still gets a margin: a span
        // of 20 gives 20/8 = 2, raised to 4, and hitDistance becomes max + 8 + 1.
        if ( nMinLen < 4 ) {
            nMinLen = 4;
        }
 		maxVal.SetValue ( nMaxVal );
		hitDistance.SetValue ( nMaxVal + (nMinLen * 2) + (nMinLen / 4) );
    }

	//==============================================================
    //	機　能：	最大値と最小値を８分割した時の　最小値
    //==============================================================
    public void  GetCircleRadiusBy8BunkatsuMin(boolean isHosei,
											    JInteger minVal ,
		                                        JInteger hitDistance ) {
        // Same step as the maximum version, but added once to the minimum: with 35 and 80 the step
        // is 5, so minVal is 35 and hitDistance is 35 + 5 + 1 = 41.
        int n1 = GetCircleMinRadiusByHosei(isHosei) ;
        int nMaxLen = GetCircleMaxRadiusByHose(isHosei) - n1;
        int nMinLen = nMaxLen / 8;
        if (nMinLen < 4) {
            nMinLen = 4;
        }

        minVal.SetValue ( n1 );
		hitDistance.SetValue ( n1 + nMinLen + (nMinLen / 4) );
    }

	public int GetCircleSearchPower() {
        return m_nCircleSearchPower;
    }

	public int GetGaussian_Max() {
		return m_nGaussian_Max ;

	}

	public int GetGaussian_Min() {
		return m_nGaussian_Min ;
	}


	public int GetHSV_H_Max() {
		return m_nHSV_H_Max ;
	}

	public int GetHSV_H_Min() {
		return m_nHSV_H_Min ;
	}

	public int GetHSV_S_Max() {
		return m_nHSV_S_Max ;
	}

	public int GetHSV_S_Min() {
		return m_nHSV_S_Min ;
	}


	public int GetHSV_V_Max() {
		return m_nHSV_V_Max ;
	}
	
	public int GetHSV_V_Min() {
		return m_nHSV_V_Min ;
	}

	//==============================================================
	//	機　能：	円の設定値を文字列リストからﾛｰﾄﾞする
	//	備　考：	1件目を最小値、以降を最大値とする
	//==============================================================
	public void LoadCVParam( ArrayList<String> list){

		// Only lines with exactly three comma-separated fields count. The first sets the minimum
		// circle and every later one overwrites the maximum, so the last valid line wins. A field
		// that is not a number makes Double.parseDouble throw NumberFormatException, with earlier
		// lines already applied.
		int i = 0;

		for (String buf:list) {
			String[] buf2 = buf.split(",");
			if(buf2.length != 3){
				continue;
			}

			if(i == 0){
				//中心座標と半径を設訂
				m_nCircleMinData.SetPoint(Double.parseDouble(buf2[0]),Double.parseDouble(buf2[1]),Double.parseDouble(buf2[2]));
				i++;
			} else {
				m_nCircleMaxData.SetPoint(Double.parseDouble(buf2[0]),Double.parseDouble(buf2[1]),Double.parseDouble(buf2[2]));
			}
		}
	}

	//==============================================================
	//	機　能：	必要なﾊﾟﾗﾒｰﾀを設定する
	//	備　考：	
	//==============================================================
	public void SetAllParam(
			int					nHSV_H_Min_In,		//	HSV　色相　Min
			int					nHSV_H_Max_In,		//	HSV　色相　Max
			int					nHSV_S_Min_In,		//	HSV　彩度　Min
			int					nHSV_S_Max_In,		//	HSV　彩度　Max
			int					nHSV_V_Min_In,		//	HSV　明度　Min
			int					nHSV_V_Max_In,		//	HSV　明度　Max

			int					nGaussian_Min_In,
			int					nGaussian_Max_In,

			int					nCircleMinDis_In,

			int                 nCircleSearchPower_In,
			double				nCircleMinLen_In,	//	真円度ヒット判定　距離から円中心までの距離
			double				nCircleMaxLen_In,	//	真円度ミス判定　　距離から円中心までの距離

			ArrayList<JFPoint>	paAreaLimitPath,    //  解析対象エリア指定時のパス配列
			boolean	bDataClone ) {    //  未使用

		// Every value is overwritten; the area list is replaced by a shallow copy only when
		// paAreaLimitPath is not null, so passing null keeps the current area.
		m_nHSV_H_Min		=		nHSV_H_Min_In;
		m_nHSV_H_Max		=		nHSV_H_Max_In;
		m_nHSV_S_Min		=		nHSV_S_Min_In;
		m_nHSV_S_Max		=		nHSV_S_Max_In;
		m_nHSV_V_Min		=		nHSV_V_Min_In;
		m_nHSV_V_Max		=		nHSV_V_Max_In;

		m_nGaussian_Min		=		nGaussian_Min_In;
		m_nGaussian_Max		=		nGaussian_Max_In;

		m_nCircleMinDistance = nCircleMinDis_In;

        m_nCircleSearchPower = nCircleSearchPower_In;

		// The radii are written into the existing circle objects, so a circle shared through
		// SetCircleMinData or SetCircleMaxData changes for every holder. Center coordinates stay
		// as they were.
		m_nCircleMinData.radius		=		nCircleMinLen_In;
		m_nCircleMaxData.radius		=		nCircleMaxLen_In;

		if( paAreaLimitPath != null ) {
			m_paAreaLimitPath = (ArrayList<JFPoint>) paAreaLimitPath.clone();
		}
	}

	/**
	 * Keeps the caller's object, not a copy, so later changes on either side, including
	 * SetCircleMaxRadius, are shared; SetCircleMinData behaves the same way.
	 */
	public void SetCircleMaxData( JDCircle circle_max_in) {
		m_nCircleMaxData = circle_max_in;
	}

	public void SetCircleMaxRadius(double nCircleMaxLen_In ) {
		m_nCircleMaxData.radius = nCircleMaxLen_In;
	}

	public void SetCircleMinData(JDCircle circle_min_in) {
		m_nCircleMinData = circle_min_in;
	}

	public void SetCircleMinDis(int nCircleMinDis_In) {
		m_nCircleMinDistance = nCircleMinDis_In ;
	}

	public void SetCircleMinRadius(double nCircleMinLen_In ) {
		m_nCircleMinData.radius = nCircleMinLen_In;
	}

    public void SetCircleSearchPower(int nCircleSearchPower_In) {
        m_nCircleSearchPower = nCircleSearchPower_In ;
    }

	//==============================================================
	//　　機　能：最大値　をセットする
	//==============================================================
	public void SetGaussian_Max(int nGaussian_Max_In) {
		m_nGaussian_Max = nGaussian_Max_In ;
	}
	
	//==============================================================
	//　　機　能：最小値　をセットする
	//==============================================================
	public void SetGaussian_Min( int nGaussian_Min_In) {
		m_nGaussian_Min = nGaussian_Min_In ;	
	}


	//==============================================================
	//　　機　能：最大値　をセットする
	//==============================================================
	public void SetHSV_H_Max( int nHSV_H_Max_In) {
		m_nHSV_H_Max = nHSV_H_Max_In ;
	}
	
	//==============================================================
	//　　機　能：最小値　をセットする
	//==============================================================
	public void SetHSV_H_Min( int nHSV_H_Min_In) {
		m_nHSV_H_Min = nHSV_H_Min_In ;
	}

	//==============================================================
	//　　機　能：最大値　をセットする
	//==============================================================
	public void SetHSV_S_Max( int nHSV_S_Max_In) {
		m_nHSV_S_Max = nHSV_S_Max_In ;
	}
	
	//==============================================================
	//　　機　能：最小値　をセットする
	//==============================================================
	public void SetHSV_S_Min( int nHSV_S_Min_In) {
		m_nHSV_S_Min = nHSV_S_Min_In ;
	}

	//==============================================================
	//　　機　能：最大値　をセットする
	//==============================================================
	public void SetHSV_V_Max( int nHSV_V_Max_In) {
		m_nHSV_V_Max = nHSV_V_Max_In ;
	}
	
	//==============================================================
	//　　機　能：最小値　をセットする
	//==============================================================
	public void SetHSV_V_Min( int nHSV_V_Min_In) {
		m_nHSV_V_Min = nHSV_V_Min_In ;	
	}

	//==============================================================
	//　　機　能：　ＣＶ値を初期値に戻す。
	//==============================================================
	public void SetInitParam() {
		//						※※　初期値
		SetAllParam(
				180 ,		//	HSV　色相　Min
				30,			//	HSV　色相　Max
				5,			//	HSV　彩度　Min
				224,		//	HSV　彩度　Max
				5 ,			//	HSV　明度　Min
				255 ,		//	HSV　明度　Max
				
				31,			//	ｶﾞｳｼｱﾝの値の最小
				3,			//	ｶﾞｳｼｱﾝの値の最大

				50,			//	円中心の最小距離
                65,			//	二重検知の距離
				35.0,		//	真円度ヒット判定　距離から円中心までの距離
				80.0,		//	真円度ミス判定　　距離から円中心までの距離
				null,
				false
				);
	}


}
