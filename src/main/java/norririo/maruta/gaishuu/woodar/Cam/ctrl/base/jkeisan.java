/*
 * Static helpers for surveying-style geometry: splitting angles into degree, minute and second
 * parts and back, formatting and parsing such values as strings, converting geodetic latitude,
 * longitude and height to and from Earth-centred X/Y/Z on one of three ellipsoids,
 * point-in-polygon tests, polygon area and centroid, segment intersection, perpendicular distance,
 * and bearing and distance work. Results come back either as return values or by overwriting the
 * holder arguments (JInteger, JDouble, JShort, JByte) through SetValue. Rounding runs through
 * suti_cut, degree wrap-around through AutoKakudo, and segment intersection through dxf_cross_chk,
 * which PtInPolygon and PtInPolygonMC build on. The class keeps no mutable state, so calls can be
 * made in any order.
 */
package norririo.maruta.gaishuu.woodar.Cam.ctrl.base;

import java.util.ArrayList;

import norririo.maruta.gaishuu.woodar.Cam.primitive.JByte;
import norririo.maruta.gaishuu.woodar.Cam.primitive.JDPoint;
import norririo.maruta.gaishuu.woodar.Cam.primitive.JDouble;
import norririo.maruta.gaishuu.woodar.Cam.primitive.JInteger;
import norririo.maruta.gaishuu.woodar.Cam.primitive.JLatLonBunkai;
import norririo.maruta.gaishuu.woodar.Cam.primitive.JShort;

/**
 * Every member is static, so callers use the class name directly and never need an instance.
 */
public class jkeisan
{
    /**
     * Rounding modes passed to suti_cut as iMode; any value outside 1..3 is treated there as
     * SUTI_45.
     */
    public static final int SUTI_45 = 1;	//四捨五入
    public static final int SUTI_UP = 2;	//切り上げ
    public static final int SUTI_DOWN = 3;	//切り捨て

    //	ベッセル
    static final double a = 6.377397155E06;
    //	WGS-84
    static final double a84 = 6.378137E06;
    //	GRS80
    static final double aGRS80 = 6.378137E06;

    /**
     * XYZ_to_dms and dms_to_XYZ write these same flattening values as literals in their own switch
     * statements, so editing a field here does not change those methods.
     */
    static final double f84 = 0.0033528106647478;
    static final double fGRS80 = 0.0033528106811823;
    //					 1/299.152813
    static final double f_tokyo = 0.00334277318;

    /**
     * Same double as Math.PI; every degree/radian conversion in the class uses it.
     */
    public static final double pi = 3.141592653589793;

    /**
     * Splits a degree value into whole degrees, whole minutes and real seconds after wrapping it
     * into 0..360. iHigh sets the precision: 0 keeps rounded whole degrees only, 1 keeps degrees
     * plus rounded whole minutes, and 2 or more keeps seconds rounded to iHigh-2 decimal places.
     * Example with 12.3456 and iHigh 2: degrees 12, 0.3456*60 = 20.736 so minutes 20, 0.736*60 =
     * 44.16 so seconds 44.
     */
    public static void AngleToDoFunByo(double Angle ,   //入力：角度
                                       JInteger m_Do ,		//出力：度
                                       JInteger m_Fun ,		//出力：分
                                       JDouble m_Byo,		//出力：秒
                                       int iHigh) {


        double fDo = 0;
        double fFun = 0;
        double fByo = 0;
        double fKaku = 0;

        // Negative input wraps rather than keeping its sign, so -10 is split as 350;
        // AngleToDoFunByoHugo is the signed variant.
        double fAngle = AutoKakudo(Angle);	//0~360度に正規化

        // Outputs are cleared first, so parts not produced at the chosen precision (minutes at
        // iHigh 0, seconds below iHigh 2) read as zero.
        m_Do.SetValue(0);
        m_Fun.SetValue(0);
        m_Byo.SetValue(0);

        if(iHigh == 0)
        {

            // Rounding can reach 360, for example 359.6 becomes 360, which the last carry step
            // turns into 0.
            fDo = suti_cut(fAngle ,0, SUTI_45);	//制御桁指定：四捨五入
            m_Do.SetValue((int)fDo);
        }
        else
        {
            fDo = Math.floor(fAngle);		//角度の切り捨て → 整数「度」を算出。
            m_Do.SetValue((int)fDo);

            // Fraction of a degree left after the floor, always in 0..1, turned into minutes next.
            fKaku = fAngle - m_Do.GetValue();	//上の「切り捨て」で余った端数部分 = 角度から度を抜いた数

            fKaku *= 60;		//分の計算

            if(iHigh == 1)		//分までの取得
            {
                // Minutes can round up to 60, for example 10.999 gives 59.94 and rounds to 60; the
                // carry step below moves that into degrees.
                fFun = suti_cut(fKaku ,0, SUTI_45);	//制御桁指定：四捨五入
                m_Fun.SetValue((int)fFun);
            }
            else				//秒までの取得
            {

                fFun = Math.floor(fKaku);
                m_Fun.SetValue((int)fFun);

                fKaku = fKaku - m_Fun.GetValue();

                fKaku *= 60;	//秒の計算

                m_Byo.SetValue(fKaku);

                // With iHigh 3 seconds keep one decimal. Rounding 59.96 at zero places gives 60,
                // which the carry step below folds into the minutes.
                fByo = suti_cut(m_Byo.getValue() ,iHigh - 2, SUTI_45);	//制御桁指定：四捨五入
                m_Byo.SetValue(fByo);
            }
        }

        //桁あふれ処理（分、秒の60以上）
        if(m_Byo.getValue() >= 60.0) {
            // Carries run in order seconds, then minutes, then degrees, because a seconds carry
            // can push minutes to 60 and a minutes carry can push degrees to 360; each step needs
            // to run only once since rounding overshoots by at most one unit.
            m_Byo.SetValue(m_Byo.getValue() - 60.0);
            m_Fun.SetValue(m_Fun.GetValue() + 1);
        }

        if(m_Fun.GetValue() >= 60) {
            m_Fun.SetValue(m_Fun.GetValue() - 60);
            m_Do.SetValue(m_Do.GetValue() + 1);
        }

        if(m_Do.GetValue() >= 360) {
            m_Do.SetValue(m_Do.GetValue() - 360);
        }
    }

    //*******************************************************************************
    //・概要　　：	AngleToDoFunByoHugo
    //・機能　　：	角度を度、分、秒と表現　桁の制御つき (符号あり)
    //・入力値　：	(double)Angle - 角度
    //・入力値　：	(int)iHigh - 桁制御
    //・出力値　：	m_Do - 度の整数部
    //・出力値　：	m_Fun - 分の整数部
    //・出力値　：	m_Byo - 秒の実数部
    //・戻り値　：	(void) なし
    //*******************************************************************************
    public static void AngleToDoFunByoHugo(double Angle ,   	//角度
                                           JInteger m_Do ,			//角度の「度」
                                           JInteger m_Fun ,		//「分」
                                           JDouble m_Byo,		//「秒」
                                           int iHigh) {

        // Only the magnitude is split; the sign is then put back on the degree part alone, so
        // minutes and seconds stay nonnegative. Example: -12.5 with iHigh 1 gives -12 degrees and
        // 30 minutes.
        int hugo = 1;

        if(Angle < 0)
        {
            Angle = -Angle;
            hugo = -1;

        }

        AngleToDoFunByo(Angle ,m_Do ,m_Fun,m_Byo,iHigh);

        if(hugo == -1)	//オリジナルデータが負値の場合
        {
            m_Do.SetValue(-m_Do.GetValue());
        }

    }

    /////////////////////////////////////////////////////////////////////////////
    //	関数名   	：AngleToDoFunByoToString(double Angle, int iHigh)
    //	名前     	；DMS文字列作成
    //	概要      	：角度からＤＭＳの文字列を作成する。(ddd-mm-ssの形式)
    //	引数(I/O)   	：
    //	戻値      	：文字列作成
    //	備考    	：
    /////////////////////////////////////////////////////////////////////////////
    public static String AngleToDoFunByoToString(double Angle, int iHigh) {

        JInteger m_Do = new JInteger();		//角度の「度」
        JInteger m_Fun = new JInteger();		//「分」
        JDouble m_Byo = new JDouble();		//「秒」
        String str = null;

          // Precision 2 rounds seconds to whole numbers, so the int cast in the format call drops
          // no further fraction.
          AngleToDoFunByo(Angle ,m_Do ,m_Fun,m_Byo,2);

        // Degrees are zero-padded to three digits and minutes and seconds to two, so 135.5 gives
        // "135-30-00".
        str = String.format("%03d-%02d-%02d" ,m_Do.GetValue(),m_Fun.GetValue(),(int)m_Byo.getValue() );


        return str;

    }

    /////////////////////////////////////////////////////////////////////////////
    //	関数名   	：AutoKakudo(double rad)
    //	名前     	；角度計算
    //	概要      	：角度を0以上360未満に正規化する
    //	引数(I/O)   	：rad
    //	戻値      	：方位角
    //	備考    	：
    /////////////////////////////////////////////////////////////////////////////
    public static double AutoKakudo(double rad)
    {
        // Wraps by repeated subtraction or addition of 360, so the work grows with the size of the
        // input. Examples: 725 gives 5, 360 gives 0, -10 gives 350, and 0 is returned unchanged.
        if(rad > 0)
        {
            while(rad >= 360)
            {
                rad -= 360;
            }
        }
        else if(rad < 0)
        {
            while(rad < 0)
            {
                rad += 360;
            }
        }

        return rad;
    }

    /////////////////////////////////////////////////////////////////////////////
    //	関数名   	：EQ(double a ,double b)
    //	名前     	；単純比較
    //	概要      	：差が0.0001未満なら等しいとみなして比較する
    //	引数(I/O)   	：a,b は比較数
    //	戻値      	：比較結果
    /////////////////////////////////////////////////////////////////////////////
    public static boolean EQ(double a ,double b )
    {
        // The tolerance is absolute and does not scale with the operands: 1.00005 equals 1.0,
        // while 1.0002 does not.
        return Math.abs((a-b)) < 1E-4;
    }

    /////////////////////////////////////////////////////////////////////////////
    //	関数名   	：GetIdokeidoTakasaFromJLatLonBunkai()
    //	名前     	；経緯度文字列作成
    //	概要      	：JLatLonBunkai情報から座標文字列を作成する。
    //	引数(I/O)   	：JLatLonBunkai情報、経度or緯度or全て
    //	戻値      	：文字列作成
    //	備考    	：
    /////////////////////////////////////////////////////////////////////////////
    public static String GetIdokeidoTakasaFromJLatLonBunkai(JLatLonBunkai jllb_in ,int iType) {

        String str = null;
        double dLat = 0,dLon = 0;
        double m_Hyoko = 0;
        // Seconds are rounded to 8 places and height to 3 before formatting, so the printed digits
        // match suti_cut rounding rather than String.format rounding.
        dLat = suti_cut(jllb_in.m_LatByo ,8,SUTI_45);
        dLon = suti_cut(jllb_in.m_LonByo ,8,SUTI_45);
        m_Hyoko = suti_cut(jllb_in.m_Hyoko ,3,SUTI_45);

        // iType 0 prints latitude only, 1 prints longitude only, and any other value prints
        // latitude, longitude and height separated by commas. The m_LatHugo and m_LonHugo sign
        // fields are not printed.
        if(iType == 0)		//緯度
        {
            str = String.format("%d-%d-%.8f" ,jllb_in.m_LatDo,jllb_in.m_LatFun ,dLat );
        }
        else if(iType == 1)	//経度
        {
            str = String.format("%d-%d-%.8f" ,jllb_in.m_LonDo,jllb_in.m_LonFun ,dLon );
        }
        else
        {
            str = String.format("%d-%d-%.8f,%d-%d-%.8f,%.3f" ,jllb_in.m_LatDo,jllb_in.m_LatFun ,dLat ,
                    jllb_in.m_LonDo,jllb_in.m_LonFun ,dLon ,m_Hyoko);
        }

        return str;

    }

    /////////////////////////////////////////////////////////////////////////////
    //	関数名   	：GetJLatLonBunkaiFromStringRADDD(String latlon ,String h )
    //	名前     	；経緯度文字列解析
    //	概要      	：座標文字列から経緯度情報に変換する
    //	引数(I/O)   	：座標文字列 , 楕円体高
    //	戻値      	：
    //	備考    	：(dd-mm-ss,ddd-mm-ss + ,楕円体高）の形式のみ対応
    /////////////////////////////////////////////////////////////////////////////
    public static JLatLonBunkai GetJLatLonBunkaiFromStringRADDD(String latlon ,String h )
    {
        JLatLonBunkai jllb_out = new JLatLonBunkai();

        // A non-empty h is appended as a third comma field and parsed by a recursive call with
        // null, so separate and inline heights go through the same code.
        if(h != null && h.compareTo("") != 0)
        {
            //(dd-mm-ss,ddd-mm-ss + ,楕円体高）の形式に変換して再作成
            String latlonno = latlon + "," + h;
            return GetJLatLonBunkaiFromStringRADDD(latlonno ,null);
        }

        String[] oa;
        String[] ob;

        // With fewer than two comma fields nothing is parsed, and the returned object keeps the
        // defaults of a new JLatLonBunkai.
        oa = latlon.split("\\,");

        //緯度
        if(oa.length >= 2) {
            jllb_out.m_LatHugo = 1;

            //ddmmss
            if(oa[0].indexOf("-") == 0) {
                jllb_out.m_LatHugo = -1;
                oa[0] = oa[0].substring(1);
            }

            ob = oa[0].split("\\-");

            // With fewer than three dash fields this coordinate's parts are left unset.
            // Non-numeric text makes parseShort or parseDouble throw NumberFormatException, and
            // parseShort also rejects decimal degrees or minutes such as "35.5".
            if(ob.length >= 3)
            {
                jllb_out.m_LatDo = Short.parseShort(ob[0]);
                jllb_out.m_LatFun = Short.parseShort(ob[1]);
                jllb_out.m_LatByo = Double.parseDouble(ob[2]);
            }
        }

        //経度
        if(oa.length >= 2) {
            jllb_out.m_LonHugo = 1;

            //ddmmss
            if(oa[1].indexOf("-") == 0) {
                jllb_out.m_LonHugo = -1;
                oa[1] = oa[1].substring(1);
            }

            ob = oa[1].split("\\-");

            if(ob.length >= 3)
            {
                jllb_out.m_LonDo = Short.parseShort(ob[0]);
                jllb_out.m_LonFun = Short.parseShort(ob[1]);
                jllb_out.m_LonByo = Double.parseDouble(ob[2]);
            }
        }

        if(oa.length >= 3) {
            // Third comma field is the height.
            jllb_out.m_Hyoko = Double.parseDouble(oa[2]);
        }

        return jllb_out;
    }

    /////////////////////////////////////////////////////////////////////////////
    //	関数名   	：PtInPolygon(ArrayList<JDPoint> pt ,double x ,double y)
    //	名前     	；多角形内部に存在するかチェック
    //	概要      	：指定された座標(x,y)が多角形内部に存在するかチェック
    //	引数(I/O)   	：pt 多角形データ ,x , y
    //	戻値      	：内部に存在する場合は true，それ以外は false
    //	備考    	：(x,y)と(-1,-1)を結ぶ線分と各辺との交点数で判定する
    /////////////////////////////////////////////////////////////////////////////
    public static boolean PtInPolygon(ArrayList<JDPoint> pt ,double x ,double y)
    {
        // Decides inside or outside by counting how many edges the segment from (x,y) to (-1,-1)
        // crosses; an odd count means inside. The list is treated as closed by an extra edge from
        // the last vertex back to the first. The count is only meaningful when (-1,-1) lies
        // outside the polygon, which PtInPolygonMC arranges. An empty list throws on pt.get.
        int		last ,i ,count;
        double	x_prev ,y_prev ,x_first ,y_first;
        JDouble x_cross = new JDouble();
        JDouble y_cross = new JDouble();

        // The closing edge is tested first, so that its crossing point is available for comparison
        // with the crossing of the last edge in the loop.
        last = pt.size() - 1;

        //最後の座標点から最初の座標点への線分
        if(dxf_cross_chk(x ,y ,-1 ,-1 , pt.get(last).x, pt.get(last).y, pt.get(0).x, pt.get(0).y, x_cross, y_cross) == 0)
        {
            x_prev = x_cross.getValue();
            y_prev = y_cross.getValue();
            count = 1;
        }
        else
        {
            // -100000.0 in both coordinates is a marker meaning the previous edge produced no
            // crossing.
            x_prev = -100000.0;
            y_prev = -100000.0;
            count = 0;
        }

        // The closing edge's crossing is remembered so that a vertex it shares with the final loop
        // edge can be counted once at the end.
        x_first = x_prev;
        y_first = y_prev;

        for( i=0; i<last; i++ )
        {
            //２点間の線分をチェックしているので交点計算
            if(dxf_cross_chk(x ,y ,-1 ,-1 , pt.get(i).x, pt.get(i).y, pt.get(i + 1).x, pt.get(i + 1).y, x_cross, y_cross) == 0)
            {
                count++;	//交差した回数

                //前回の線分と同じ交点（頂点）は二重に数えない
                if(x_prev != -100000.0 && y_prev != -100000.0
                        && x_prev == x_cross.getValue() && y_prev == y_cross.getValue())
                {
                    // Neighbouring edges share a vertex. When the segment passes exactly through
                    // that vertex both edges report it, and because dxf_cross_chk snaps nearby
                    // crossings to the exact endpoint coordinates, the == test catches the repeat.
                    // Example: square (0,0),(10,0),(10,10),(0,10) with point (5,5): the closing
                    // edge hits (0,0) for count 1, edge 0 hits (0,0) again for count 2, which
                    // drops back to 1, and 1 is odd so the point is inside.
                    count--;
                }

                x_prev = x_cross.getValue();
                y_prev = y_cross.getValue();
            }
            else
            {
                x_prev = -100000.0;
                y_prev = -100000.0;
            }
        }

        //最後の線分と閉じる線分の共有頂点は二重に数えない
        if(x_prev != -100000.0 && y_prev != -100000.0
                && x_prev == x_first && y_prev == y_first)
        {
            // Same de-duplication for vertex `last`, shared by the last loop edge and the closing
            // edge.
            count--;
        }

        return count % 2 != 0;

    }

    /////////////////////////////////////////////////////////////////////////////
    //	関数名   	：PtInPolygonMC(ArrayList<JDPoint> pt ,double x ,double y)
    //	名前     	；多角形内部に存在するかチェック
    //	概要      	：指定された座標(x,y)が多角形内部に存在するかチェック
    //	引数(I/O)   	：pt 多角形データ ,x , y
    //	戻値      	：内部に存在する場合は true，それ以外は false
    //	備考    	：負の座標を正の範囲へ平行移動してからチェックする
    /////////////////////////////////////////////////////////////////////////////
    public static boolean PtInPolygonMC(ArrayList<JDPoint> pt ,double x ,double y)
    {
        // Copies every vertex into new JDPoint objects so that the shift below leaves the caller's
        // list unchanged.
        ArrayList<JDPoint> msn;

        int i;

        int num = pt.size();

        msn = new ArrayList<JDPoint>(num);

        //ここでがっつりコピー
        for(i = 0;i < num;i++)
        {
            msn.add(new JDPoint(pt.get(i).x,pt.get(i).y));
        }

        //まず各座標点のxとyの最小値をチェック
        double tmpx = 0.0 ,tmpy = 0.0;

        // The minima start at 0, so only negative coordinates among the vertices and the test
        // point cause a shift. Example: lowest vertex x is -20 and the test x is -30, so
        // everything moves by 30 in x.
        for(i= 0;i < num;i++)
        {
            if(msn.get(i).x < tmpx)
                tmpx = msn.get(i).x;

            if(msn.get(i).y < tmpy)
                tmpy = msn.get(i).y;
        }

        //最小値は負値の場合を考慮して正値にする
        if(y < tmpy)
            tmpy = y;

        if(x < tmpx)
            tmpx = x;

        // After adding these magnitudes every coordinate is at least 0, so the (-1,-1) endpoint
        // used by PtInPolygon lies outside the polygon.
        tmpx = Math.abs(tmpx);
        tmpy = Math.abs(tmpy);

        for(i = 0;i < num;i++)
        {
            msn.get(i).x += tmpx;
            msn.get(i).y += tmpy;
        }

        return PtInPolygon(msn,x + tmpx,y + tmpy);
    }

    /////////////////////////////////////////////////////////////////////////////
    //	関数名   	：RADddddToJLatLonBunkai(double Lat ,double Lon , double Hyoko,JLatLonBunkai jllb_out)
    //	名前     	；経緯度(ddd.dddd)解析
    //	概要      	：座標情報から経緯度情報に変換する
    //	引数(I/O)   	：double , double , double
    //	戻値      	：
    //	備考    	：
    /////////////////////////////////////////////////////////////////////////////
    public static void RADddddToJLatLonBunkai(double Lat ,double Lon , double Hyoko ,JLatLonBunkai jllb_out )
    {

        // Converts decimal degrees to radians and lets rad_to_dms split them, so each sign goes
        // into its Hugo holder and degrees, minutes and seconds stay nonnegative. Example: Lat
        // 35.5 gives sign 1, 35 degrees, 30 minutes and about 0 seconds.
        JShort m_Lat_Do = new JShort();
        JShort m_Lat_Fun = new JShort();
        JDouble m_Lat_Byo = new JDouble();
        JByte m_LatHugo = new JByte();

        JShort m_Lon_Do = new JShort();
        JShort m_Lon_Fun = new JShort();
        JDouble m_Lon_Byo = new JDouble();
        JByte m_LonHugo = new JByte();


        double dLat = make_radian(Lat);
        double dLon = make_radian(Lon);

        //rad -> ddmmss + 符号
        rad_to_dms(dLat,
                m_Lat_Do
                ,m_Lat_Fun
                ,m_Lat_Byo
                ,m_LatHugo);

        rad_to_dms(dLon,
                m_Lon_Do
                ,m_Lon_Fun
                ,m_Lon_Byo
                ,m_LonHugo);

        jllb_out.m_LatHugo = m_LatHugo.GetValue();
        jllb_out.m_LatDo = m_Lat_Do.GetValue();
        jllb_out.m_LatFun = m_Lat_Fun.GetValue();
        jllb_out.m_LatByo = m_Lat_Byo.getValue();

        jllb_out.m_LonHugo = m_LonHugo.GetValue();
        jllb_out.m_LonDo = m_Lon_Do.GetValue();
        jllb_out.m_LonFun = m_Lon_Fun.GetValue();
        jllb_out.m_LonByo = m_Lon_Byo.getValue();

        // m_pdop is reset to 0 and the height is copied through unchanged.
        jllb_out.m_pdop = 0.0;
        jllb_out.m_Hyoko = Hyoko;

    }

    /////////////////////////////////////////////////////////////////////////////
    //	関数名   	：XYZ_to_dms(double x,double y,double z,lat,lon,h,int nBess)
    //	名前     	；X・Y・Z → 緯度経度変換
    //	概要      	：X・Y・Z → 緯度経度変換
    //	引数(I/O)   	：X、Y、Z
    //	戻値      	：緯度、経度、楕円体高
    /////////////////////////////////////////////////////////////////////////////
    public static void XYZ_to_dms(double mX,double mY,double mZ,  //入力：X,Y,Z
                                  JDouble p_Lat ,				//出力：緯度
                                  JDouble p_Lon ,				//出力：経度
                                  JDouble p_h,					//出力：楕円体高
                                  int nBess)						//入力：楕円体パラメータ
    {


        // Turns Earth-centred X, Y, Z into latitude and longitude in radians plus ellipsoidal
        // height, in the same length unit as the semi-major axis, using a one-step closed form
        // built on the parametric angle q. nBess 1 is WGS-84, 2 is Bessel and 3 is GRS80; any
        // other value returns without writing the outputs.
        double dLat , dLon, dh, p, q;

        double dA, dF;

        switch( nBess )
        {
            case 1: // WGS-84
                dA = 6378137.0;
                dF = 0.0033528106647478;
                break;

            case 2: // ベッセル ※旧日本測地系
                dA = 6377397.155;
                dF = 0.00334277318;
                break;

            case 3: // GRS80
                dA = 6378137.0;
                dF = 0.0033528106811823;
                break;

            default:
                return;
        }

        // Semi-minor axis b = a(1 - f).
        final double dB = (1 - dF)* dA;


        // Distance of the point from the Z axis.
        p = Math.sqrt(mX*mX + mY*mY);	//X平面 - -----

        // Parametric latitude estimate that the latitude formula below refines.
        q = Math.atan(mZ*dA/(p*dB));

        // e2 is the first eccentricity squared and e22 the second, both derived from a and b.
        double e2 = (dA*dA - dB*dB)/(dA*dA);
        double e22 = (dA*dA - dB*dB)/(dB*dB);

        dLat = Math.atan(	(mZ + e22*dB*Math.sin(q)*Math.sin(q)*Math.sin(q) )
                /
                (p - e2*dA*Math.cos(q)*Math.cos(q)*Math.cos(q))  );

        // atan2 places longitude in -pi..pi by the signs of X and Y.
        dLon = Math.atan2(mY, mX);

        // Prime-vertical radius of curvature N at the computed latitude, also used by dms_to_XYZ.
        double N = dA / Math.sqrt(1 - e2*Math.sin(dLat)*Math.sin(dLat));

        dh = (p/Math.cos(dLat) - N);


        p_Lat.SetValue(dLat);
        p_Lon.SetValue(dLon);
        p_h.SetValue(dh);

        return;
    }




/////////////////////////////////////////////////////////////////////////////
//	関数名   	：ac_tan(double x,double y)
//	名前     	；角度計算
//	概要      	：角度計算
//	引数(I/O)   	：x,y
//	戻値      	：方位角
//	備考    	：
/////////////////////////////////////////////////////////////////////////////
public static double ac_tan(double x,double y)
{
    // Direction of vector (x,y) in radians from the +x axis, counterclockwise, in 0..2pi. Points
    // on the y axis are handled first: positive y gives pi/2, negative y gives 3pi/2, and the
    // origin gives 0.
    double rad;

    if (x == 0.0 && y > 0.0)
    {
        return pi / 2.0;
    }

    if (x == 0.0 && y < 0.0)
    {
        return pi * 3.0 / 2.0;
    }

    if (x == 0.0 && y == 0.0)
    {
        return 0.0;
    }

    if(x == 0)
    {
        return pi/2.0;
    }



    // Example (-1,1): atan gives -pi/4, adding 2pi gives 7pi/4, and since x < 0 adding pi gives
    // 11pi/4, which reduced mod 2pi is 3pi/4. Example (1,-1): -pi/4 plus 2pi gives 7pi/4.
    rad = Math.atan(y/x);

    if(rad < 0)
    {
        rad += 2*pi;
    }

    if(x < 0.0)				//第２，３象限
    {
        rad += pi;		//+180度
        return rad - Math.floor(rad/2.0/pi)*2.0*pi;
    }
    else if (x == 0.0 && y < 0.0) {

        rad += pi;		//+180度
        return rad - Math.floor(rad/2.0/pi)*2.0*pi;
    }
    else if (y == 0.0 && x < 0.0) {

        return rad - Math.floor(rad/2.0/pi)*2.0*pi + pi;		//+180度
    }

    return rad;
}


/////////////////////////////////////////////////////////////////////////////
//	関数名   	：dms_to_XYZ(double lat,double lon,double h,x,y,z,int nBess)
//	名前     	；緯度経度 → X・Y・Z・
//	概要      	：緯度経度 → X・Y・Z・
//	引数(I/O)   	：緯度 , 経度 , 楕円体高
//	備考    	：
/////////////////////////////////////////////////////////////////////////////
public static void dms_to_XYZ(double mLat,double mLon,double mh,  //入力
                              JDouble p_x ,                  //出力：X
                              JDouble p_y ,      			   //出力：Y
                              JDouble p_z ,      			   //出力：Z
                              int nBess) 				//入力：楕円体パラメータ
{

    // Inverse of XYZ_to_dms: latitude and longitude in radians plus height give Earth-centred X,
    // Y, Z. The ellipsoid selection is the same, and an unknown nBess returns without writing the
    // outputs.
    double dA, dF;

    switch( nBess )
    {
        case 1:	// WGS-84
            dA = 6378137.0;
            dF = 0.0033528106647478;
            break;
        case 2:	// ベッセル ※旧日本測地系
            dA = 6377397.155;
            dF = 0.00334277318;
            break;
        case 3:	// GRS80
            dA = 6378137.0;
            dF = 0.0033528106811823;
            break;
        default:
            return;
    }

    // (2 - f)f equals the first eccentricity squared, the same quantity XYZ_to_dms computes as (a²
    // - b²)/a².
    double e2 = (2 - dF)*dF;

    // Z uses N(1 - e²) instead of N because the ellipsoid is flattened along the polar axis.
    double N = dA / Math.sqrt(1 - Math.sin(mLat)*e2*Math.sin(mLat));

    //ｘ平面と交わる点
    p_x.SetValue(Math.cos(mLat)*(N+mh)*Math.cos(mLon));

    //ｙ平面と交わる点
    p_y.SetValue((N+mh)*Math.cos(mLat)*Math.sin(mLon));

    //ｚ平面と交わる点
    p_z.SetValue((N*(1 - e2)+mh)*Math.sin(mLat));

    return;
}


/////////////////////////////////////////////////////////////////////////////
//	関数名   	：get_mensekitubo(ArrayList<JDPoint> pt)
//	名前     	；面積計算
//	概要      	：座標を上位桁と下位桁に分けて面積を計算する
//	引数(I/O)   	：多角形の座標
//	戻値      	：面積
//	備考    	：
/////////////////////////////////////////////////////////////////////////////
public static double get_mensekitubo(ArrayList<JDPoint> points_src)
{
    // Polygon area by the shoelace form, half the absolute value of the sum of y_i times (x_{i-1}
    // - x_{i+1}). Each coordinate is split into a signed multiple of 1000 and a remainder, so each
    // product is built from smaller pieces. Example: the square (0,0),(10,0),(10,10),(0,10) gets
    // 100 from each of its two top vertices, 200 in total, giving area 100. An empty list throws.
    ArrayList<JDPoint> points;

    int max = points_src.size();

    double[] sx = new double[3];		//x座標
    double[] sx_up = new double[3];	//x座標の上位桁
    double[] sx_low = new double[3];	//x座標の下位桁

    double[] sy = new double[3];		//y座標
    double[] sy_up = new double[3];	//y座標の上位桁
    double[] sy_low = new double[3];	//y座標の下位桁

    points = new ArrayList<JDPoint>(max);

    // The padded copy holds max+2 points: index 0 is the last vertex, 1..max are the vertices, and
    // max+1 is the first vertex, so step i reads the previous, current and next vertex at i, i+1
    // and i+2 without wrapping.
    for(int i = 0;i < max + 2;i++)
    {
        points.add(new JDPoint());
    }

    //前後に1点ずつ持たせるため、添字を1つずらしてコピー
    for(int i = 0;i < max;i++)
    {
        points.get(i + 1).x = points_src.get(i).x;
        points.get(i + 1).y = points_src.get(i).y;
    }

    points.get(0).x = points_src.get(max - 1).x;
    points.get(0).y = points_src.get(max - 1).y;
    points.get(max + 1).x = points_src.get(0).x;
    points.get(max + 1).y = points_src.get(0).y;

    // Split unit for coordinates: 12345.6 gives 12000 and 345.6, and -12345.6 gives -12000 and
    // -345.6 because sgn keeps the upper part's sign.
    double area_moji = Math.pow(10, 3);
    double kaimoji = Math.pow(10, 6); // 界面位
    double zure_moji = Math.pow(10, 7); // 面積の画面表示位
    double kaku_moji = Math.pow(10, 0); // 角度の位
    double tmp1,tmp2,tmp3,tmp5;
    double all_6,all_14;
    double rad,deg,deg_do,deg_min,deg_fun;

    double sum_xy_low = 0;
    double sum_yx_low = 0;
    double sum_xy = 0;
    double sum_yx = 0;

    for(int i = 0;i < max;i++)
    {
        //前の点
        sx[0] = points.get(i).x;
        sx_up[0] = sgn(sx[0]) * Math.floor(Math.abs(sx[0])/area_moji)*area_moji;
        sx_low[0] = sx[0] - sx_up[0];
        sy[0] = points.get(i).y;
        sy_up[0] = sgn(sy[0]) * Math.floor(Math.abs(sy[0])/area_moji)*area_moji;
        sy_low[0] = sy[0] - sy_up[0];

        //次の点
        sx[2] = points.get(i + 2).x;
        sx_up[2] = sgn(sx[2])*Math.floor(Math.abs(sx[2])/area_moji)*area_moji;
        sx_low[2] = sx[2] - sx_up[2];
        sy[2] = points.get(i + 2).y;
        sy_up[2] = sgn(sy[2])*Math.floor(Math.abs(sy[2])/area_moji)*area_moji;
        sy_low[2] = sy[2] - sy_up[2];

        // Differences of previous minus next, upper and lower parts kept apart: tmp1 and tmp2 for
        // x, tmp3 and tmp5 for y.
        tmp1 = sx_up[0] - sx_up[2];
        tmp2 = sx_low[0] - sx_low[2];
        tmp3 = sy_up[0] - sy_up[2];
        tmp5 = sy_low[0] - sy_low[2];

        //現在の点
        sx[1] = points.get(i + 1).x;
        sx_up[1] = sgn(sx[1])*Math.floor(Math.abs(sx[1])/area_moji)*area_moji;
        sx_low[1] = sx[1] - sx_up[1];
        sy[1] = points.get(i + 1).y;
        sy_up[1] = sgn(sy[1])*Math.floor(Math.abs(sy[1])/area_moji)*area_moji;
        sy_low[1] = sy[1] - sy_up[1];

        //上位桁・下位桁ごとの積
        double xy_hh = sy_up[1]*tmp1;
        double xy_hl = tmp1*sy_low[1];
        double yx_hh = sx_up[1]*tmp3;
        double yx_hl = tmp3*sx_low[1];
        double xy_lh = sy_up[1]*tmp2;
        double xy_ll = tmp2*sy_low[1];
        double yx_lh = sx_up[1]*tmp5;
        double yx_ll = tmp5*sx_low[1];

        double xy_int = sgn(xy_ll)*Math.floor(Math.abs(xy_ll));
        double yx_int = sgn(yx_ll)*Math.floor(Math.abs(yx_ll));
        double xy_main = xy_hh + xy_hl + xy_lh;
        double yx_main = yx_hh + yx_hl + yx_lh;

        // 誤差量の計算
        if( sgn(xy_ll)*sgn(xy_main)>=0)
        {
            all_6 = xy_ll - xy_int;
        }
        else
        {
            all_6 = Math.abs(xy_int) + 1.0 - Math.abs(xy_ll);
        }
        all_6 = Math.abs(all_6);

        if( sgn(yx_ll)*sgn(yx_main)>=0)
        {
            all_14 = yx_ll - yx_int;
        }
        else
        {
            all_14 = Math.abs(yx_int) + 1.0 - Math.abs(yx_ll);
        }
        all_14  = Math.abs( all_14 );

        ///面積
        sum_xy_low += xy_ll;
        sum_yx_low += yx_ll;
        sum_xy += xy_main;
        sum_yx += yx_main;

        ///　角度の計算
        double dx = sx[2] - sx[1];
        double dy = sy[2] - sy[1];

        rad = ac_tan(dx,dy); // 角度ラジアン単位
        deg = rad*180.0/pi;  // 角度 deg 単位

        deg = deg - (Math.floor(deg/360.0))*360.0;	// 0 度以上 360 度未満

        deg_do = Math.floor(deg);   // 1 位

        deg_min = (deg - deg_do)*60.0;
        deg_fun = Math.floor(deg_min);   // 1 位

        if(Math.floor((deg_min - deg_fun)*60.0*kaku_moji + 0.5000001)/kaku_moji >= 60.0 )
        {
            deg_fun =  deg_fun + 1.0;
        }

        if( deg_fun >= 60.0 )
        {
            deg_do = deg_do + 1.0;
        }
    } //for

    // The low sums are split into a floored integer part, which joins the main sum, and a fraction
    // that is added back at the end, so the returned value still equals half of main plus low.
    double floor_xy = Math.floor(sum_xy_low);
    double floor_yx = Math.floor(sum_yx_low);
    double all_x = sum_xy + floor_xy;
    double all_y = sum_yx + floor_yx;
    double frac_x = sum_xy_low - floor_xy;
    double frac_y = sum_yx_low - floor_yx;

    //整数部と端数部の符号をそろえる
    double hugo = sgn(all_x);
    if(hugo != sgn(frac_x))
    {
        frac_x += hugo;
        all_x = hugo*(Math.abs(all_x) - 1.0);
    }

    if(sgn(all_y) != sgn(frac_y))
    {
        all_y = Math.abs(all_y);
    }

    return Math.abs((all_x + frac_x)/2.0);
}


    /////////////////////////////////////////////////////////////////////////////
    //	関数名   	：suti_cut(double number, int mado, int iMode)
    //	名前     	；桁の丸め処理
    //	概要      	：指定桁で四捨五入・切り上げ・切り捨てを行う
    //	引数(I/O)   	：double, mado, mode：
    //	戻値      	：丸め後の数値
    //	備考    	：
    /////////////////////////////////////////////////////////////////////////////
    public static double suti_cut(double number, int mado, int iMode)
    {
        // Scales by 10^mado, rounds the magnitude, then restores the sign, so rounding is
        // symmetric about zero; mado may be negative to round to tens, hundreds and so on. Example
        // for SUTI_45: 2.345 at mado 2 gives about 234.5, adding 0.500001 and flooring gives 235,
        // so the result is 2.35; -2.5 at mado 0 gives -3; 1234 at mado -1 gives 1230.
        double hasan_moji;
        double number_out;

        double limit;

        // 指定が無ければ四捨五入
        if (iMode < SUTI_45 || iMode > SUTI_DOWN) iMode = SUTI_45;

        hasan_moji = mado;
        number_out = number * Math.pow(10.0 , hasan_moji);

        // Sign multiplier; zero counts as positive, so 0 comes back as 0.
        double A = -1;

        if(number_out >= 0.0)
        {
            A = 1;
        }

        if (iMode == SUTI_45)
        {
            // Slightly more than one half, so a value held in binary just below .5, such as
            // 2.4999996, still rounds up.
            limit = 0.500001;
            number_out = Math.abs(number_out);
        }
        else
        {
            number_out = Math.abs(number_out);

            // Rounding up adds 0.999999, so any remainder at the cut digit raises it: 1.05 at
            // mado 0 gives 2. Rounding down adds 0.000001 so 2.9999999 gives 3.
            if (iMode == SUTI_UP) limit = 0.999999;
            else limit = 0.0000010;
        }

        number_out += limit;

        return ((Math.floor(number_out) / Math.pow(10.0, hasan_moji))*A);

    }

    /////////////////////////////////////////////////////////////////////////////
    //	関数名   	：suti_change(double sx ,double sy)
    //	名前     	；数値の入れ替え
    //	概要      	：チェック対象座標の大小チェック・入れ替え
    //	引数(I/O)   	：sx,sy
    //	戻値      	：x に小さい方、y に大きい方
    //	備考    	：
    /////////////////////////////////////////////////////////////////////////////
    public static JDPoint suti_change(double sx ,double sy)
    {
        // Returns the two values in ascending order in a JDPoint used as a pair, smaller in x and
        // larger in y; equal inputs stay as given. dxf_cross_chk uses it to build bounding boxes.
        double o;

        JDPoint dp = new JDPoint(sx,sy);

        if(sx > sy)  /* 値入れ替え */
        {
            o = sx;
            dp.x = sy;
            dp.y = o;
        }

        return dp;
    }
    /////////////////////////////////////////////////////////////////////////////
    //	関数名   	：dxf_cross_chk(double,double,double,double,double,double,double,double,JDouble,JDouble)
    //	名前     	；2線分の交点チェック
    //	概要      	：２線分の交点チェック
    //	引数(I/O)   	：線分A(na_x,na_y)-(na_xx,na_yy)、線分B(nb_x,nb_y)-(nb_xx,nb_yy)、交点
    //	戻値      	：0:交点あり -1:交点なし(平行を含む)
    //	           	：-2:両線分の外 -3:線分Aのみ上 -4:線分Bのみ上
    //	備考    	：
    /////////////////////////////////////////////////////////////////////////////
    public static int dxf_cross_chk(double na_x ,double na_y , double na_xx, double na_yy  , double nb_x ,double nb_y , double nb_xx, double nb_yy
            ,JDouble pac_x ,JDouble pac_y)
    {
        // Rejects disjoint bounding boxes, intersects the two infinite lines in closed form, snaps
        // the crossing to any endpoint within rounding distance, writes it to pac_x and pac_y, and
        // classifies it against both segments. On a -1 result the outputs are not written.
        // Example: A (0,0)-(2,2) and B (0,2)-(2,0) give work -8 and the crossing (1,1), inside
        // both, so the result is 0.
        double work;
        double cross_x, cross_y;
        int	cross;
        int	outside_a,outside_b;
        double a1,a2,b1,b2,ab1,ab2;
        double pb_y,pb_yy,pb_x,pb_xx,pa_y,pa_yy,pa_x,pa_xx;
        double range;

        JDPoint dp ;


        cross = 0;

            /*  矩形のチェック  */
        dp = suti_change(na_x, na_xx);
        pa_x = dp.getDouble1();pa_xx = dp.getDouble2();

        dp = suti_change(na_y, na_yy);
        pa_y = dp.getDouble1();pa_yy = dp.getDouble2();

        dp = suti_change(nb_x, nb_xx);
        pb_x = dp.getDouble1();pb_xx = dp.getDouble2();

        dp = suti_change(nb_y, nb_yy);
        pb_y = dp.getDouble1(); pb_yy = dp.getDouble2();

        // Bounding boxes that do not overlap cannot share a point, so -1 is returned before any
        // division.
        if ((pa_x > pb_xx) || (pb_x > pa_xx) || (pa_y > pb_yy) || (pb_y > pa_yy))
            return -1;	/* 交点はない */

            /* 交点の算出 */
        a1 = na_yy - na_y;
        a2 = nb_yy - nb_y;
        b1 = na_xx - na_x;
        b2 = nb_xx - nb_x;
        ab1 = a1*b2;
        ab2 = a2*b1;
        // work is the cross product of the two direction vectors. The 0.001 threshold is absolute,
        // so short segments count as parallel even when they are not: two perpendicular segments
        // of length 0.01 give 0.0001 and return -1.
        work = ab2 - ab1;

        if (Math.abs(work) < 0.001)    /*許容範囲 */
            return -1;	/*直線とみなせる*/

        cross_x = -( ab1*na_x - ab2*nb_x + (nb_y - na_y)*b1*b2 )/work;
        cross_y = ( ab2*na_y - ab1*nb_y + (nb_x - na_x)*a1*a2 )/work;

        /* 丸め処理 */
        range = 0.0001; /* 四捨五入補正値(4位有効桁数に対し処理) */

        // Endpoints are checked in the order A start, A end, B start, B end, each against the
        // possibly already snapped point, so a later match wins. The distance is rounded to 4
        // places first, so anything below about 0.00015 rounds to 0.0001 and snaps. Snapping lets
        // PtInPolygon compare shared vertices with ==.
        if (suti_cut(Math.sqrt((Math.pow((cross_x -na_x),2))+(Math.pow((cross_y -na_y),2))), 4, SUTI_45) <= range){
            cross_x = na_x;
            cross_y = na_y;
        }
        if (suti_cut(Math.sqrt((Math.pow((cross_x -na_xx),2))+(Math.pow((cross_y -na_yy),2))), 4, SUTI_45) <= range){
            cross_x = na_xx;
            cross_y = na_yy;
        }
        if (suti_cut(Math.sqrt((Math.pow((cross_x -nb_x),2))+(Math.pow((cross_y -nb_y),2))), 4, SUTI_45) <= range){
            cross_x = nb_x;
            cross_y = nb_y;
        }
        if (suti_cut(Math.sqrt((Math.pow((cross_x -nb_xx),2))+(Math.pow((cross_y -nb_yy),2))), 4, SUTI_45) <= range){
            cross_x = nb_xx;
            cross_y = nb_yy;
        }

        pac_x.SetValue(cross_x);
        pac_y.SetValue(cross_y);

        /* 交点存在確認   */

        outside_a = 0;
        // The point lies outside a segment when, on either axis, it sits beyond both ends on the
        // same side, meaning the product of its offsets from the two ends exceeds 0.0001.
        if ((cross_x-na_x)*(cross_x-na_xx) >  0.0001) outside_a = 1;
        if ((cross_y-na_y)*(cross_y-na_yy)  >  0.0001)	outside_a = 1;


        outside_b = 0;
        if ((cross_x-nb_x)*(cross_x-nb_xx) >   0.0001) outside_b = 1;
        if ((cross_y-nb_y)*(cross_y-nb_yy) >   0.0001)	outside_b = 1;

        // 0 means on both segments, -2 on neither, -3 on A only, and -4 on B only.
        if ((outside_b == 0) && (outside_a == 0))	cross = 0;


        else if ((outside_b == 1) && (outside_a == 1))	cross = -2;
        else if (outside_a == 0)	cross = -3;
        else cross = -4;

        return cross;

    }




    /////////////////////////////////////////////////////////////////////////////
    //	関数名   	：_sqr_clc_subset(JDPoint[] dpoint, int index ,JInteger okey_flg)
    //	名前     	；表面積計算サブルーチン_sqr_clc_subset
    //	概要      	；多角形の重心を算出する
    //	引数(I/O)   	；dpoint：多角形頂点, index：多角形頂点数, okey_flg：存在性フラグ
    //	戻値      	：重心座標
    //	備考    	；
    /////////////////////////////////////////////////////////////////////////////
    public static JDPoint _sqr_clc_subset(JDPoint[] dpoint, int index ,JInteger okey_flg)
    {
        // Centroid of the first `index` points of dpoint, accumulated edge by edge as a rectangle
        // part and a triangle part with centroids at 1/2 and 2/3 along each edge. No edge is
        // formed from the last entry back to the first, so a closed outline repeats its first
        // vertex at the end, and fewer than four entries, less than a closed triangle, is
        // rejected. okey_flg is 0 on success and 1 on failure, and failure returns (0,0).
        int i;
        double ax,ay,bax,bay,cx,cy,dcx,dcy,dary;
        double ar,dex,dey,fx,fy,area11,area12,area13;
        JDPoint dd1 = new JDPoint();

        okey_flg.SetValue(0);/*存在性フラグ(存在=0 非存在=1)*/

        if(index == 0)
        {
            /*表面積初期設定 */
            dd1.x = 0;
            dd1.y = 0;
        }
        else
        {
            /*表面積初期設定 */
            dd1.x = dpoint[0].x;
            dd1.y = dpoint[0].y;
        }

        if(index < 4)  /*４点未満の場合*/
        {
            okey_flg.SetValue(1);
            dd1.x = 0;
            dd1.y = 0;

        }
        else
        {
            cx=0;
            cy=0;
            dcx=0;
            dcy=0;
            dex=0;
            dey=0;
            area11=0;
            area12=0;
            area13=0;

            for(i=1;i<index;i++)/* カウンタ処理 */
            {

                // ax and bax are the edge's x and y steps; ay and bay are the rectangle areas
                // under and beside the edge, measured from the start vertex's y and x.
                ax  =dpoint[i].x  - dpoint[i-1].x;
                bax =dpoint[i].y - dpoint[i-1].y;
                ay  =dpoint[i-1].  y*ax;
                bay =dpoint[i-1].  x*bax;
                cx  = ay* ( dpoint[i-1].x+ax/2.0);
                cy  = bay*(dpoint[i-1].y+bax/2.0);
                dcx  = dcx+cx;
                dcy  = dcy+cy;
                dary = ax*bax/2.0;
                area11 = area11+ay;
                area13 = area13+dary;

                ar  = dary*(dpoint[i-1].x+  ax*2.0/3.0);
                dex = dex+ar;
                ar  = dary*(dpoint[i-1].y + bax*2.0/3.0);
                dey = dey+ar;
                area12 = area12+bay;
            }

            /*重心の算出*/
            ar = area11+area13;
            // A near-zero denominator means the outline encloses no measurable area, so the method
            // reports failure instead of dividing.
            if(Math.abs(ar)<0.0000000001)
            {
                okey_flg.SetValue(1);
                dd1.x = 0;
                dd1.y = 0;
                return dd1;
            }

            fx = (dcx+dex) /ar;
            ar = area12+area13;

            if(Math.abs(ar)<0.0000000001)
            {
                okey_flg.SetValue(1);
                dd1.x = 0;
                dd1.y = 0;
                return dd1;
            }

            fy = (dcy+dey)/ar;
            dd1.x = fx;
            dd1.y = fy;
        }
        return dd1;
    }



    /////////////////////////////////////////////////////////////////////////////
    //	関数名   	：rad_to_d(double rad)
    //	名前     	：ラジアンから度へ変換
    //	概要      	：ラジアン→(小数点表示)度　に変換する。
    //	引数(I/O)   	：ラジアン
    //	戻値      	：度
    //	備考    	:なし
    /////////////////////////////////////////////////////////////////////////////
    public static double rad_to_d(double rad) {
        // Example: pi gives 180.
        return (( rad * 180 / pi));
    }

    //**************************************************************
    //概要　　：	ラジアンから角度に変換
    //機能　　：	変換した角度を度、分、秒と表現 (符号あり)
    //入力値　：	double	rad		- ラジアン
    //出力値　：	deg	- 度の整数部
    //			minu	- 分の整数部
    //			Byo	- 秒の実数部
    //			hugo	- -1:マイナス +1:プラス
    //戻り値　：	void
    //**************************************************************
    public static void rad_to_dms(double rad, JShort deg, JShort minu,
                                  JDouble Byo, JByte hugo) {
        // Converts the magnitude to total arc seconds, then peels off minutes and degrees with
        // floors. Example: 0.5 rad is about 103132.4 seconds, giving 1718 minutes and 52.4
        // seconds, then 28 degrees and 38 minutes. Within ±pi the minute count stays at or below
        // 10800, well inside the short range.
        double d, dMin, d3;
        short d1, d2;

        d = Math.abs(rad) * 3600.0 * 180.0 / pi;

        dMin = (short) Math.floor(d / 60);
        d3 = d - dMin * 60;

        d1 = (short) Math.floor(dMin / 60);
        d2 = (short) (dMin - d1 * 60);

        if (rad < 0)
        {
            hugo.SetValue((byte)-1);
        }
        else if (rad > 0) {
            hugo.SetValue((byte)1);
        }
        else {
            // Zero is reported as positive, so hugo is never 0 on output.
            hugo.SetValue((byte)1);
        }

        deg.SetValue(d1);
        minu.SetValue(d2);
        Byo.SetValue(d3);
    }

    //**************************************************************
    //概要　　：	度、分、秒からラジアンに変換
    //機能　　：	入力値　：	度、分、秒の小数点データ、符号
    //出力値　：	戻り値　：	ラジアン
    //**************************************************************
    public static double make_radian(short deg, int minu, double Byo, short hugo) {
        // Only the sign of hugo is applied, because deg is taken as absolute; hugo 0 counts as +1,
        // and minute and second signs are used as given. Example: 35, 30, 0 with hugo -1 gives
        // about -0.6196.
        double ff;

        ff = (Byo / 60 + minu);
        ff = ff / 60 + Math.abs(deg);
        ff = ff * pi / 180;
        if(hugo==0)hugo=1;
        return (ff * hugo);
    }

    public static double make_radian(double dDegree) {
        // Plain degrees to radians with the sign kept, for example 180 gives pi.
        double dRadVal = dDegree*pi/180.0;

        return dRadVal;
    }

    /////////////////////////////////////////////////////////////////////////////
    //	関数名   	：sgn(double x)
    //	名前     	：符号
    //	概要      	：正なら1、負なら-1、0なら0を返す
    /////////////////////////////////////////////////////////////////////////////
    public static double sgn(double x)
    {
        // NaN fails both tests and returns 0.
        double hugo = 0.0;

        if(x > 0.0)
        {
            hugo = 1.0;
        }
        else if(x < 0.0)
        {
            hugo = -1.0;
        }

        return hugo;
    }

    /////////////////////////////////////////////////////////////////////////////
    //	関数名   	：suisen_asi(x1,y1,x2,y2,px,py)
    //	名前     	：垂線の足
    //	概要      	：点(px,py)から線分(x1,y1)-(x2,y2)へ下ろした垂線の長さ
    //	戻値      	：垂線の長さ。垂線の足が線分の外にある場合は負値
    /////////////////////////////////////////////////////////////////////////////
    public static double suisen_asi(double x1, double y1, double x2, double y2, double px, double py)
    {
        // Finds the foot F of the perpendicular from P to the line through the two points and
        // returns the distance PF. It returns 0 when F is within 0.0001 of an endpoint, and the
        // negated distance when F lies beyond the segment. Near-vertical and near-horizontal lines
        // are handled directly so the slope formula never divides by a tiny dx. Example: line
        // (0,0)-(2,2) with P(0,2) gives F(1,1), inside the segment, so the result is about 1.414.
        double fx, fy;

        if(Math.abs(x1 - x2) < 0.0001)		//縦の線分
        {
            fx = x1;
            fy = py;
        }
        else if(Math.abs(y1 - y2) < 0.0001)	//横の線分
        {
            fy = y1;
            fx = px;
        }
        else
        {
            double slope = (y2 - y1) / (x2 - x1);
            double sx1 = Math.pow(slope, 2.0) * x1;
            double sy1 = slope * y1;
            double spy = slope * py;
            fx = (sx1 - sy1 + spy + px) / (Math.pow(slope, 2.0) + 1.0);
            fy = (Math.pow(slope, 2.0) * x1 - sy1 + spy + px) * slope / (Math.pow(slope, 2.0) + 1.0) - slope * x1 + y1;
        }

        double kyori = Math.sqrt(Math.pow(px - fx, 2.0) + Math.pow(py - fy, 2.0));

        //垂線の足が端点と一致する場合
        double dx1 = fx - x1;
        if(Math.abs(dx1) < 0.0001 && Math.abs(fy - y1) < 0.0001)
        {
            return 0.0;
        }

        double dx2 = fx - x2;
        if(Math.abs(dx2) < 0.0001 && Math.abs(fy - y2) < 0.0001)
        {
            return 0.0;
        }

        //垂線の足が線分の外にある場合は負値にする
        if(dx1 * dx2 > 0.0 || (fy - y1) * (fy - y2) > 0.0)
        {
            if(kyori == 0.0)
            {
                kyori = -1e-07;
            }
            else
            {
                kyori *= -1.0;
            }
        }

        return kyori;
    }

    /////////////////////////////////////////////////////////////////////////////
    //	関数名   	：yatyou_calEXCE2007(dcGyakuCompassData)
    //	名前      	：極座標計算（EXCEL2007）
    //	概要      	：dcGyakuCompassData標準計算
    //	引数(I/O)   	：
    //	戻値      	：
    /////////////////////////////////////////////////////////////////////////////
    static void yatyou_calEXCE2007(dcGyakuCompassData dcData)
    {
        // From two 3D points in dcData, derives horizontal distance, bearing in the x-y plane,
        // vertical angle in degrees and slope distance, and writes all four back into dcData.
        double kakudo,houi,koutei,suihei,syakyori;

        double x1,x2,y1,y2,z1,z2;

        z1 = dcData.z1;
        x1 = dcData.x1;
        y1 = dcData.y1;

        z2 = dcData.z2;
        x2 = dcData.x2;
        y2 = dcData.y2;

        suihei = Math.sqrt( Math.pow(x2-x1 ,2) +Math.pow(y2-y1,2) );	//水平距離
        koutei = z2 - z1;

        // Because suihei is never negative this angle falls in 0..90 or 270..360, and the shift
        // below turns downward slopes into -90..0. Example: horizontal 100 and rise -100 give 315,
        // stored as -45.
        kakudo = kakudo_cal(0.0,0.0 ,suihei ,koutei );

        if(kakudo >= 270 )
        {
            kakudo = (kakudo - 360);
        }


        houi = kakudo_cal(x1,y1 ,x2 ,y2);

        //斜距離
        syakyori = Math.sqrt(  (Math.pow(suihei,2)) +(Math.pow(koutei,2))    );


        dcData.houi = houi;
        dcData.koutei = kakudo;
        dcData.syakyori = syakyori ;
        dcData.suihei = suihei;
    }


    /////////////////////////////////////////////////////////////////////////////
    //	関数名   	：kakudo_cal(double x1,double y1 ,double x2 ,double y2)
    //	名前      	：角度計算			Kakudo計算
    //	概要      	：逆座標計算
    //	引数(I/O)   	：
    //	戻値      	：角度(度)
    /////////////////////////////////////////////////////////////////////////////
    public static double kakudo_cal(double x1,double y1 ,double x2 ,double y2 )
    {

        // Angle in degrees of the vector from (x1,y1) to (x2,y2), counterclockwise from +x, in
        // 0..360. Differences up to 0.0001 in size count as zero, so coincident points give 0, and
        // pure axis directions give exactly 0, 90, 180 or 270. Example: difference (-1,-1) gives
        // atan2 -135, stored as 225.
        double deg;

        double x ,y;

        x = x2 - x1;
        y = y2 - y1;

        double kido = 0.0001;

        x = Math.abs(x) <=kido ?  0.0 : x;
        y = Math.abs(y) <=kido ?  0.0 : y;

        if(x>=0 && y ==0)
        {
            deg = 0;
        }
        else if(x<0 && y ==0)
        {
            deg = 180;
        }
        else if(y>=0 && x ==0)
        {
            deg = 90;
        }
        else if(y<0 && x ==0)
        {
            deg = 270;
        }
        else
        {
            deg = Math.atan2(y, x);
            deg = (deg*180)/pi;

            deg  = deg  <0 ?  deg + 360 : deg;
        }

        return deg;
    }



/////////////////////////////////////////////////////////////////////////////
//	関数名   	：gyakusan_zahyo_cal(double px ,double py ,double suihei ,double houi)
//	名前     	；逆座標計算
//	概要      	：基準点から水平距離・方位角の位置の座標を求める
//	引数(I/O)   	：px,py,suihei,houi
//	戻値      	：座標
//	備考    	：
/////////////////////////////////////////////////////////////////////////////
public static JDPoint gyakusan_zahyo_cal(double px , double py
        ,double suihei ,double houi)
{

    // Moves from (px,py) by suihei along houi degrees counterclockwise from +x, using the same
    // angle convention as kakudo_cal, so it inverts that method. Example: from (0,0) with distance
    // 5 at about 53.13 degrees it reaches about (3,4).
    JDPoint dp = new JDPoint();


    double x , y ;



    double hen = houi * pi / 180.0;


    x = Math.cos( hen )*suihei ;
    y = suihei*Math.sin( hen );

    dp.x = px + x;
    dp.y = py + y;

    return dp;
}

/**
 * Same computation as the overload above, written into the caller's holders so no JDPoint is
 * allocated.
 */
public static void gyakusan_zahyo_cal(double px , double py
        ,double suihei ,double houi ,JDouble p_x ,JDouble p_y)
{
    double hen = houi * pi / 180.0;

    p_x.SetValue(px + Math.cos( hen )*suihei);
    p_y.SetValue(py + suihei*Math.sin( hen ));
}

}
