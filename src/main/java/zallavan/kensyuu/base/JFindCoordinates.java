/*
 * Converts positions for the Japanese plane rectangular coordinate systems and interpolates
 * per-mesh correction values. doCalcBl2xy passes latitude and longitude in radians to calcBl2xy.
 * calcBl2xy sums a series in the longitude difference from the origin and adds the meridian arc
 * from MeridS, reading the origin and coefficient fields that the constructor zeroes. Bilinear1
 * turns a position in degrees into its third-level area mesh code and derives the east, north and
 * north-east neighbours. It looks their shifts up in the parallel lists m_MC, m_B1 and m_L1 and
 * blends them with interpol1. Static helpers compare doubles within a tolerance and parse
 * dddmmss.ss angles.
 */
package zallavan.kensyuu.base;

import zallavan.kensyuu.primitive.JDouble;
import zallavan.kensyuu.primitive.JInteger;

import java.util.ArrayList;

/**
 * Instances hold the coefficients and the mesh table, while the ellipsoid arrays and origin tables
 * are static and shared by every instance.
 */
public class JFindCoordinates {

    static final double M0 = 0.9999;      /* 平面直角座標系原点の縮尺係数 */

    /* 座標系原点 */
    static double[] BOrigin = {
            330000.0,   330000.0,   360000.0,   330000.0,
            360000.0,   360000.0,   360000.0,   360000.0,
            360000.0,   400000.0,   440000.0,   440000.0,
            440000.0,   260000.0,   260000.0,   260000.0,
            260000.0,   200000.0,   260000.0
    };
    /**
     * Nineteen origins, with BOrigin[i] paired with LOrigin[i], written in the dddmmss.ss form
     * that dms2deg parses, so 1293000.0 reads as 129°30′00″.
     */
    static double[] LOrigin = {
            1293000.0,  1310000.0,  1321000.0,  1333000.0,
            1342000.0,  1360000.0,  1371000.0,  1383000.0,
            1395000.0,  1405000.0,  1401500.0,  1421500.0,
            1441500.0,  1420000.0,  1273000.0,  1240000.0,
            1310000.0,  1360000.0,  1540000.0
    };

    /**
     * In both arrays index 0 is the Bessel ellipsoid and index 1 is GRS80, and both arrays are
     * filled once, by the first constructor call.
     */
    static JEllipPar[] m_EP=null;     /* Ellipsoid Parameters */
    static JEllipPar[] STC_EP=null;
    int m_nParameter;

    /* 地域メッシュコードと、各メッシュの緯度・経度方向の値 */
    ArrayList<Integer> m_MC = new ArrayList<Integer>();;
    /**
     * m_MC, m_B1 and m_L1 are parallel: entry i of each describes the same mesh, and Bilinear1
     * searches only the first m_nNcoef entries.
     */
    ArrayList<Float> m_B1 = new ArrayList<Float>();
    ArrayList<Float> m_L1 = new ArrayList<Float>();

    int m_nNcoef=0;                        /* メッシュデータ数 */
    /* パラメータ XyBl:平面直角座標-->緯度経度 用、BlXy:緯度経度-->平面直角座標 用 */
    double  m_dB1 , m_dL1;                 /* 座標系原点の緯度、経度 */
    double  m_dAEE_XyBl , m_dCEE_XyBl , m_dEp2_XyBl , m_dAJ_XyBl , m_dBJ_XyBl , m_dCJ_XyBl , m_dDJ_XyBl ,
            m_dEJ_XyBl , m_dFJ_XyBl , m_dGJ_XyBl , m_dHJ_XyBl , m_dIJ_XyBl, m_dS0_XyBl;
    /**
     * These feed MeridS as in calcBl2xy: AEE is the length factor r and AJ through IJ are a0
     * through a16. CEE is the curvature numerator, Ep2 scales cos² into η², and S0 is subtracted
     * from the arc to give x.
     */
    double  m_dAEE_BlXy, m_dCEE_BlXy, m_dEp2_BlXy, m_dAJ_BlXy, m_dBJ_BlXy, m_dCJ_BlXy, m_dDJ_BlXy,
            m_dEJ_BlXy, m_dFJ_BlXy, m_dGJ_BlXy, m_dHJ_BlXy, m_dIJ_BlXy, m_dS0_BlXy;

    int        m_nDatumPoint;       /* 原点座標系についてのID */


    public JFindCoordinates() {

        // The lists start empty and m_nNcoef at 0, so Bilinear1 finds no mesh and returns -9999
        // until the table is filled.
        m_MC.clear();
        m_B1.clear();
        m_L1.clear();

        m_nNcoef = 0;

        // The null check runs the ellipsoid setup only on the first construction, and later
        // instances reuse the static arrays.
        if(STC_EP==null){
            STC_EP=new JEllipPar[2];    //初回だけ
            STC_EP[0] = new JEllipPar();
            STC_EP[1] = new JEllipPar();

            STC_EP[0].a = 6377397.155;                   // 日本測地系（ベッセル楕円体）
            STC_EP[0].f1  = 299.152813;
            /* 変換のための詳細パラメータ */
            STC_EP[0].f = 1.0 / STC_EP[0].f1;
            // e holds the squared first eccentricity, 2f − f², written as (2·f1 − 1)/f1² using the
            // inverse flattening f1.
            STC_EP[0].e = (2.0 * STC_EP[0].f1 - 1.0) / STC_EP[0].f1 / STC_EP[0].f1;

            STC_EP[1].a = 6378137.0;                     // GRS80楕円体
            STC_EP[1].f1  = 298.257222101;
            STC_EP[1].f = 1.0 / STC_EP[1].f1;
            STC_EP[1].e = (2.0 * STC_EP[1].f1 - 1.0) / STC_EP[1].f1 / STC_EP[1].f1;


            // m_EP receives the same two ellipsoids as STC_EP, as separate objects.
            m_EP = new JEllipPar[2];
            m_EP[0] = new JEllipPar();
            m_EP[1] = new JEllipPar();

            m_EP[0].a = 6377397.155;                     // 日本測地系（ベッセル楕円体）
            m_EP[0].f1  = 299.152813;
            /* 変換のための詳細パラメータ */
            m_EP[0].f = 1.0 / m_EP[0].f1;
            m_EP[0].e = (2.0 * m_EP[0].f1 - 1.0) / m_EP[0].f1 / m_EP[0].f1;

            m_EP[1].a = 6378137.0;                       // GRS80楕円体
            m_EP[1].f1  = 298.257222101;
            m_EP[1].f = 1.0 / m_EP[1].f1;
            m_EP[1].e = (2.0 * m_EP[1].f1 - 1.0) / m_EP[1].f1 / m_EP[1].f1;
        }

        /* 数値がゼロの状態をセット */
        m_dB1=0.0;
        // With every coefficient at zero, N and the meridian arc are 0, so calcBl2xy returns x = 0
        // and y = 0 until these fields are set.
        m_dL1=0.0;
        m_dAEE_XyBl=0.0; m_dCEE_XyBl=0.0; m_dEp2_XyBl=0.0; m_dAJ_XyBl=0.0; m_dBJ_XyBl=0.0; m_dCJ_XyBl=0.0; m_dDJ_XyBl=0.0;
        m_dEJ_XyBl=0.0; m_dFJ_XyBl=0.0; m_dGJ_XyBl=0.0; m_dHJ_XyBl=0.0; m_dIJ_XyBl=0.0; m_dS0_XyBl=0.0;
        m_dAEE_BlXy=0.0; m_dCEE_BlXy=0.0; m_dEp2_BlXy=0.0; m_dAJ_BlXy=0.0; m_dBJ_BlXy=0.0; m_dCJ_BlXy=0.0; m_dDJ_BlXy=0.0;
        m_dEJ_BlXy=0.0; m_dFJ_BlXy=0.0; m_dGJ_BlXy=0.0; m_dHJ_BlXy=0.0; m_dIJ_BlXy=0.0; m_dS0_BlXy=0.0;
        m_nDatumPoint=0;
    }

    /// <summary>
    /// double 同士の等値性チェック(差が0.0001未満なら等しい）
    /// </summary>
    /// <param name="x">double値A</param>
    /// <param name="y">double値B</param>
    /// <returns>等しい＝true,等しくない＝false</returns>
    public static final boolean EQ(double x, double y) {
        // The tolerance is an absolute 0.0001 whatever the magnitude, so EQ(1.00005, 1.0) is true.
        return (Math.abs(x - y) < 0.0001);
    };

    public static final boolean EQ2(double x, double y, int n) {
        // n sets the tolerance to 10^-n, so EQ2(x, y, 4) behaves like EQ.
        return (Math.abs(x - y) < Math.pow(10, -n));
    };

    /// <summary>
    /// (double値x>y)成立のチェック(EQ(x,y)=trueとなる時、false)
    /// </summary>
    public static final boolean GR(double x, double y) {
        // x must exceed y by at least the tolerance, so GR(1.00005, 1.0) is false.
        return (x > y && Math.abs(x - y) >= 0.0001);
    }

    public static final boolean GR2(double x, double y, int n) {
        return (x > y && Math.abs(x - y) >= Math.pow(10, -n));
    }

    /// <summary>
    /// (double値x>=y)成立のチェック(EQ(x,y)=trueとなる時、true)
    /// </summary>
    public static final boolean GREQ(double x, double y) {
        // True when x ≥ y or the two are within tolerance, which makes GREQ the exact complement
        // of LE for any pair.
        return (x >= y || Math.abs(x - y) < 0.0001);
    }

    public static final boolean GREQ2(double x, double y, int n) {
        return (x >= y || Math.abs(x - y) < Math.pow(10, -n));
    }

    /// <summary>
    /// (double値x<y)成立のチェック(EQ(x,y)=trueとなる時、false)
    /// </summary>
    public static final boolean LE(double x, double y) {
        return (x < y && Math.abs(x - y) >= 0.0001);
    }

    public static final boolean LE2(double x, double y, int n) {
        return (x < y && Math.abs(x - y) >= Math.pow(10, -n));
    }

    /// <summary>
    /// (double値x<=y)成立のチェック(EQ(x,y)=trueとなる時、true)
    /// </summary>
    public static final boolean LEEQ(double x, double y) {
        return (x <= y || Math.abs(x - y) < 0.0001);
    }

    public static final boolean LEEQ2(double x, double y, int n) {
        return (x <= y || Math.abs(x - y) < Math.pow(10, -n));
    }

    /// <summary>
    /// (double値x!=y)成立のチェック(EQ(x,y)=trueとなる時、false)
    /// </summary>
    public static final boolean NEQ(double x, double y) {
        return (!EQ(x, y));
    }

    public static final boolean NEQ2(double x, double y, int n) {
        return (!EQ2(x, y, n));
    }

    /**
     * True when k ≤ x1 and x1 ≤ x2, each test allowing the 0.0001 tolerance.
     */
    public static final boolean SCOPE(double k, double x1, double x2) {
        return (LEEQ(k, x1) && LEEQ(x1, x2));
    }

    public static final boolean SCOPE2(double k, double x1, double x2, int n) {
        return (LEEQ2(k, x1, n) && LEEQ2(x1, x2, n));
    }

    /* 赤道からの子午線弧長 */
    static double MeridS(double radB, double r,
                         double a0, double a2,
                         double a4, double a6,
                         double a8, double a10, double a12, double a14, double a16) {

        double  value;

        // Sums the alternating sine series in even multiples of radB up to 16·radB, dividing each
        // coefficient by its multiple, then adds a0·radB; radB is in radians.
        value =  ( a16 / 16.0 * Math.sin( 16.0 * radB ) - a14 / 14.0 * Math.sin( 14.0 * radB ) +
                a12 / 12.0 * Math.sin( 12.0 * radB ) - a10 / 10.0 * Math.sin( 10.0 * radB ) +
                a8 /  8.0 * Math.sin( 8.0 * radB ) - a6 / 6.0 * Math.sin( 6.0 * radB ) +
                a4 /  4.0 * Math.sin( 4.0 * radB )  - a2 / 2.0 * Math.sin( 2.0 * radB ) +
                a0 * radB );
        // r scales the unitless series to a length.
        return (r * value);
    }



    /// <summary>
    /// 度・分・秒を度表記に変換
    /// </summary>
    /// <param name="ds">度分秒表記(dddmmss.ss)の数値</param>
    /// <param name="dd">dd 角度 by ref 10進表記</param>
    /// <param name="iAW">iAW 符号 by ref 1:正, -1:負, 0:ゼロ</param>
    /// <param name="idd">idd 角度 by ref 整数表記 度</param>
    /// <param name="imm">imm 角度 by ref 整数表記 分</param>
    /// <param name="dss">dss 角度 by ref 秒</param>
    static void dms2deg(double ds, JDouble dd, JInteger iAW, JInteger idd, JInteger imm, JDouble dss) {

        double x1;

        // The sign is decided with tolerance, so an input within 0.0001 of zero gives iAW 0 and
        // therefore dd 0.
        if (GR(ds, 0))
            iAW.SetValue( 1);
        else if (LE(ds, 0))
            iAW.SetValue( -1);
        else
            iAW.SetValue( 0);

        // The angle is split from its absolute value, and the tiny addend lifts values just below
        // a whole unit before truncation so minutes and seconds do not lose one.
        x1 = Math.abs(ds / 10000.0) + 0.0000000000001;           /* 丸め誤差の補正 */
        idd.SetValue( (int)x1);
        x1 = (x1 - idd.GetValue()) * 100.0;
        imm.SetValue(  (int)x1);
        dss.SetValue( (x1 - imm.GetValue()) * 100.0 );

        // For ds 1394530.5: idd is 139, imm 45 and dss about 30.5, so dd is about 139.758472. The
        // sign comes only from iAW, since idd, imm and dss are never negative.
        dd.SetValue(  (idd.GetValue()+(imm.GetValue() + dss.getValue() / 60.0) / 60.0 ) * iAW.GetValue() );
    }

    /* 周囲４メッシュの値を双一次内挿して変換量を得る */
    protected JTranPara Bilinear1(double B, double L) {
        JTranPara jtpr=new JTranPara();
        int nIdx0, nIdx1, nIdx2, nIdx3;
        int i;


        // -9999 in both fields is the failure result. It is returned when the position is outside
        // latitude 20–46 or longitude 120–154 degrees, or when any of the four meshes is missing
        // from the table.
        jtpr.dB   = -9999;
        jtpr.dL   = -9999;

        /*--- パラメータ有効判定 ---*/
        if (LE(B, 20) || GR(B, 46) ||
                LE(L, 120) || GR(L, 154)) {
            return(jtpr);
        }

        // MC0 is the mesh holding the point, and MC1, MC2 and MC3 become its east, north and
        // north-east neighbours.
        JMeshCode MC0=new JMeshCode();
        JMeshCode MC1=new JMeshCode();
        JMeshCode MC2=new JMeshCode();
        JMeshCode MC3=new JMeshCode();

        /*--- 当該メッシュコード格納 ---*/
        LatLon2MeshCode(MC0, B, L);

        /*--- 隣接するメッシュコード算出 ---*/
        TonariMeshCode2(MC0, MC1, MC2, MC3);

        /*--- 当該メッシュコード位置格納 ---*/

        nIdx0 = -1;
        for (i=0; i<m_nNcoef; i++) {
            // The Integer from the list is unboxed, so codes compare by value.
            if(m_MC.get(i) == MC0.nMC123) {
                nIdx0 = i;
                break;
            }
        }
        if(nIdx0 == -1) return(jtpr);       /*メッシュコードが見つからない*/

        /*--- 隣接するメッシュコード位置格納（直前の位置から検索し、無ければ先頭から） ---*/
        nIdx1 = -1;

        // Continues from nIdx0, where the break left i. The wrap-around scan below covers the
        // entries before it, so each neighbour lookup still sees the whole table.
        for (; i<m_nNcoef; i++) {
            if(m_MC.get(i) == MC1.nMC123) {
                nIdx1 = i;
                break;
            }
        }

        if(nIdx1 == -1){
            for (i=0; i<nIdx0; i++) {
                if (m_MC.get(i) == MC1.nMC123) {
                    nIdx1 = i;
                    break;
                }
            }
            if(nIdx1 == -1) return(jtpr);       /*メッシュコードが見つからない*/
        }

        // After either scan i rests on nIdx1, so this search again starts at the previous hit.
        nIdx2 = -1;
        for (; i<m_nNcoef; i++){
            if(m_MC.get(i) == MC2.nMC123 ) {
                nIdx2 = i;
                break;
            }
        }

        if(nIdx2 == -1) {
            for (i=0; i<nIdx1; i++) {
                if(m_MC.get(i) == MC2.nMC123 ) {
                    nIdx2 = i;
                    break;
                }
            }
            if(nIdx2 == -1) return(jtpr);       /*メッシュコードが見つからない*/
        }

        nIdx3 = -1;
        for (; i<m_nNcoef; i++){
            if(m_MC.get(i) == MC3.nMC123 ) {
                nIdx3 = i;
                break;
            }
        }

        if(nIdx3 == -1) {
            for (i=0; i<nIdx2; i++) {
                if(m_MC.get(i) == MC3.nMC123 ) {
                    nIdx3 = i;
                    break;
                }
            }
            if(nIdx3 == -1) return(jtpr);       /*メッシュコードが見つからない*/
        }

        /*--- 各メッシュの値の取得 Ｂ ---*/
        double dB0 = m_B1.get(nIdx0);     /*緯度*/
        double dB1 = m_B1.get(nIdx1);
        double dB2 = m_B1.get(nIdx2);
        double dB3 = m_B1.get(nIdx3);

        /*--- 各メッシュの値の取得 Ｌ ---*/
        double dL0 = m_L1.get(nIdx0);    /*経度*/
        double dL1 = m_L1.get(nIdx1);
        double dL2 = m_L1.get(nIdx2);
        double dL3 = m_L1.get(nIdx3);

        /*--- メッシュ内の位置 ---*/
        double dDB = MC0.dModLat;    /*緯度方向*/
        // These are the point's fractional position inside MC0, each in [0, 1), and serve as the
        // interpolation weights.
        double dDL = MC0.dModLon;    /*経度方向*/

        /*--- 内挿法 ---*/
        jtpr.dB = interpol1( dB0, dB1, dB2, dB3, dDL, dDB );
        // Both shifts use the same weights, and the Float table values are widened to double
        // before blending.
        jtpr.dL = interpol1( dL0, dL1, dL2, dL3, dDL, dDB );

        return jtpr;
    }

    void  LatLon2MeshCode(JMeshCode pMC, double dLat, double dLon) {

        int             nMC1, nMC2, nMC3;
        int             nLat1, nLon1, nLat2, nLon2, nLat3, nLon3;
        double          dTmpL, dTmpL2, dTmpL3;

        /*--- MC1の計算 ---*/
        dTmpL = 1.5 * dLat;
        // First level: 1.5 × latitude truncated gives the two latitude digits, and longitude − 100
        // gives the two longitude digits. The int casts truncate toward zero, which Bilinear1's
        // range check keeps positive.
        nLat1 = (int) dTmpL;
        nLon1 = (int) dLon - 100;

        /*--- MC2の計算 ---*/
        nLat2 = (int) ((dTmpL - nLat1) * 8.0);
        // The second level splits each first-level cell 8 × 8, and the third level splits each of
        // those 10 × 10.
        dTmpL2 = dLon - (nLon1 + 100);
        dTmpL3 = dTmpL2 * 8.0;
        nLon2 = (int) dTmpL3;

        /*--- MC3の計算（切り捨ての誤差を補正） ---*/
        nLat3 = (int) ((12.0 * dLat - 8.0 * nLat1 - nLat2) * 10.0 + 1E-11);
        // The 1E-11 lifts products such as 4.9999999999 to 5 before truncation, so a point on a
        // cell edge falls in the upper cell.
        nLon3 = (int) ((dTmpL3 - nLon2) * 10.0 + 1E-11);

        /*--- 最終結果 ---*/
        nMC1 = nLat1 * 100 + nLon1;
        nMC2 = nLat2 * 10 + nLon2;
        nMC3 = nLat3 * 10 + nLon3;
        pMC.nMC1 = nMC1;
        pMC.nMC2 = nMC2;
        pMC.nMC3 = nMC3;
        // Example: latitude 35.71 and longitude 139.75 give nMC1 5339, nMC2 46, nMC3 50 and nMC123
        // 53394650.
        pMC.nMC123 = nMC1 * 10000 + nMC2 * 100 + nMC3;

        /*--- メッシュ内の位置 ---*/
        pMC.dModLat = 120.0 * dLat - nLat1 * 80.0 - nLat2 * 10 - nLat3;
        // What remains after removing the whole cells, in third-level cell units; the example
        // above gives dModLat 0.2 and dModLon 0.
        pMC.dModLon = dTmpL2 * 80.0 - nLon2 * 10 - nLon3;
    }

    /* 東隣、北隣、北東隣のメッシュコードを求める */
    void TonariMeshCode2(JMeshCode MC0, JMeshCode MC1, JMeshCode MC2, JMeshCode MC3) {

        int   nMC1, nMC2, nMC3;
        int   nMC2dec, nMC2one, nMC3dec, nMC3one;
        int   nMC1Top, nMC2top, nMC3top;
        int   nMC1dec, nMC1one;

        /*--- メッシュコード取得 ---*/
        nMC1 = MC0.nMC1;
        // At each level latitude sits in the upper digits and longitude in the lower ones (two
        // digits each at the first level), so / and % separate the axes.
        nMC1Top = nMC1 / 100;
        nMC1 = nMC1 % 100;

        nMC2 = MC0.nMC2;
        nMC2top = nMC2 / 10;
        nMC2 = nMC2 % 10;

        nMC3 = MC0.nMC3;
        nMC3top = nMC3 / 10;
        nMC3 = nMC3 % 10;

        /*--- MC1の算出(東隣) ---*/
        if (nMC3 != 9) {
            nMC2dec = nMC2;
            nMC3dec = nMC3 + 1;
            nMC1dec = nMC1;
        } else {
            // Longitude digits carry like a mixed-radix counter: the third-level digit 0–9 rolls
            // into the second-level digit 0–7, which rolls into the first-level longitude.
            if (nMC2 == 7) {
                nMC1dec = nMC1 + 1;
                nMC2dec = 0;
                nMC3dec = 0;
            } else {
                nMC2dec = nMC2 + 1;
                nMC3dec = 0;
                nMC1dec = nMC1;
            }
        }

        // Example: 5339 47 49 has the east neighbour 5340 40 40, where both lower longitude digits
        // wrap to 0 and the first-level longitude rises by one.
        MC1.nMC1 = nMC1Top * 100 + nMC1dec;
        MC1.nMC2 = nMC2top * 10 + nMC2dec;
        MC1.nMC3 = nMC3top * 10 + nMC3dec;
        MC1.nMC123 = MC1.nMC1 * 10000 + MC1.nMC2 * 100 + MC1.nMC3;

        /*--- MC2の算出(北隣) ---*/
        if (nMC3top != 9) {
            nMC2one = nMC2top;
            nMC3one = nMC3top + 1;
            nMC1one = nMC1Top;
        } else {
            if (nMC2top != 7) {
                nMC2one = nMC2top + 1;
                nMC3one = 0;
                nMC1one = nMC1Top;
            } else {
                nMC2one = 0;
                nMC3one = 0;
                nMC1one = nMC1Top + 1;
            }
        }

        // The north neighbour keeps the original longitude digits and carries only the latitude
        // digits.
        MC2.nMC1 = nMC1one * 100 + nMC1;
        MC2.nMC2 = nMC2one * 10 + nMC2;
        MC2.nMC3 = nMC3one * 10 + nMC3;
        MC2.nMC123 = MC2.nMC1 * 10000 + MC2.nMC2 * 100 + MC2.nMC3;

        /*--- MC3の算出(北東隣) 経度方向 ---*/
        if (nMC3 != 9) {
            nMC2dec = nMC2;
            nMC3dec = nMC3 + 1;
        } else {
            if (nMC2 != 7) {
                nMC2dec = nMC2 + 1;
                nMC3dec = 0;
            } else {
                nMC2dec = 0;
                nMC3dec = 0;
                // nMC1 and nMC1Top are overwritten here for the north-east carry, so MC1 and MC2
                // must be built before this point.
                nMC1 = nMC1 + 1;
            }
        }

        /*--- MC3の算出(北東隣) 緯度方向 ---*/
        if (nMC3top != 9) {
            nMC2one = nMC2top;
            nMC3one = nMC3top + 1;
        } else {
            if (nMC2top != 7) {
                nMC2one = nMC2top + 1;
                nMC3one = 0;
            } else {
                nMC2one = 0;
                nMC3one = 0;
                nMC1Top = nMC1Top + 1;
            }
        }

        // The north-east code combines the east longitude digits with the north latitude digits.
        MC3.nMC1 = nMC1Top * 100 + nMC1;
        MC3.nMC2 = nMC2one * 10 + nMC2dec;
        MC3.nMC3 = nMC3one * 10 + nMC3dec;
        MC3.nMC123 = MC3.nMC1 * 10000 + MC3.nMC2 * 100 + MC3.nMC3;
    }


    /* 緯度経度(ラジアン)から平面直角座標、子午線収差角、縮尺係数を求める（dOriginBlatは使用しない） */
    void calcBl2xy(  double dBlat , double dBlong , double dOriginBlat , double dOriginBlong ,
                     JDouble x , JDouble y , JDouble dConvergencl , JDouble dScale ){

        double dBlongyu = dBlong - dOriginBlong;                   // 原点からの経度差 l
        double dT = Math.tan( dBlat );                              // t
        double dT2 = dT * dT;                                       // t^2
        double dT4 = dT2 * dT2;                                     // t^4
        double dT6 = dT4 * dT2;                                     // t^6
        double dCosBB2 = Math.cos( dBlat ) * Math.cos( dBlat );     // cos^2
        double dEta2 = m_dEp2_BlXy * dCosBB2;                       // η^2
        double dNB = dEta2 + 1.0;                                   // 1+η^2
        double dRhoAssist = m_dCEE_BlXy / Math.sqrt( Math.pow(dNB, 3.0) );   // 子午線曲率半径
        double dN = m_dCEE_BlXy / Math.sqrt( dNB );                 // 卯酉線曲率半径
        double dNL2 = dBlongyu * dBlongyu;                          // l^2
        double dNL4 = dNL2 * dNL2;                                  // l^4
        double dNL6 = dNL4 * dNL2;                                  // l^6

        // 子午線弧長
        double dKJ_Hoka = MeridS( dBlat, m_dAEE_BlXy,
                m_dAJ_BlXy, m_dBJ_BlXy, m_dCJ_BlXy, m_dDJ_BlXy,
                m_dEJ_BlXy, m_dFJ_BlXy, m_dGJ_BlXy, m_dHJ_BlXy, m_dIJ_BlXy);

        //***X用***
        double dValueReturnX = ((-(3111.0 * dT2 - 1385.0 - 543.0 * dT4 + dT6) * dNL6 * Math.pow(dCosBB2, 3.0) / 40320.0
                - (58.0 * dT2 - 61.0 - dT4 - 270.0 * dEta2 + 330.0 * dT2 * dEta2) * dNL4 * Math.pow(dCosBB2, 2.0) / 720.0
                + (5.0 - dT2 + 9.0 * dEta2 + dEta2 * 4.0 * dEta2) * dNL2 * dCosBB2 / 24.0 + 0.5)
                * dN * dCosBB2 * dT * dNL2 + dKJ_Hoka - m_dS0_BlXy) * M0;

        //***Y用***
        double dValueReturnY = (-(479.0 * dT2 - 61.0 - 179.0 * dT4 + dT6) * dNL6 * Math.pow(dCosBB2, 3.0) / 5040.0
                - (18.0 * dT2 - 5.0 - dT4 - 14.0 * dEta2 + 58.0 * dT2 * dEta2) * dNL4 * Math.pow(dCosBB2, 2.0) / 120.0
                - (dT2 - 1.0 - dEta2) * dNL2 * dCosBB2 / 6.0 + 1.0) * dN * Math.cos( dBlat ) * dBlongyu * M0;

        // Meridian convergence is a series in the longitude difference l up to l^4, and it is 0
        // when l is 0.
        dConvergencl.SetValue( (dCosBB2 * dCosBB2 * (2.0 - dT2) * Math.pow(dBlongyu, 4.0) / 15.0
                + dCosBB2 * (dEta2 * 3.0 + 1.0 + Math.pow(dEta2, 2.0) * 2.0) * Math.pow(dBlongyu, 2.0) / 3.0 + 1.0)
                * Math.cos( dBlat ) * dT * dBlongyu );

        // The scale factor is derived from the already scaled y with the M0 powers divided out, so
        // on the origin meridian (y = 0) it equals M0.
        dScale.SetValue( (Math.pow(dValueReturnY, 4.0) / (24.0 * dRhoAssist * dRhoAssist * dN * dN * Math.pow(M0, 4.0))
                + dValueReturnY * dValueReturnY / (dRhoAssist * 2.0 * dN * Math.pow(M0, 2.0)) + 1.0) * M0 );

        // x runs along the meridian and y across it. With l = 0, x reduces to (arc − S0) × M0 and
        // y to 0.
        x.SetValue( dValueReturnX );
        y.SetValue( dValueReturnY );
    }

    /* 入力 Y:緯度, X:経度 を、平面直角座標 X,Y に置き換える */
    public boolean doCalcBl2xy(JDouble dValueInOutX, JDouble dValueInOutY, int eDatumPoint) {

        double dBlat;
        double dBlong;
        JDouble dX = new JDouble(0.0);
        JDouble dY = new JDouble(0.0);
        JDouble dR1 = new JDouble(0.0);
        JDouble dmR0 = new JDouble(0.0);

        // Y carries latitude and X longitude in, in radians as calcBl2xy expects, and on return X
        // holds the plane x and Y the plane y.
        dBlat = dValueInOutY.getValue();
        dBlong = dValueInOutX.getValue();

        // Convergence and scale are computed into dR1 and dmR0, but only x and y go back to the
        // caller, and the method always returns true.
        calcBl2xy(dBlat, dBlong, m_dB1, m_dL1, dX, dY, dR1, dmR0);

        dValueInOutX.SetValue( dX.getValue() );
        dValueInOutY.SetValue( dY.getValue() );

        return true;

    }

    /*----------------------------------------------*/
    /*      双一次内挿                              */
    /*----------------------------------------------*/
    protected double interpol1(double dB0, double dB1, double dB2, double dB3, double dDL, double dDB) {

        double dX2, dX1, dM0;

        // dB0 to dB3 are the values of the point's mesh and of its east, north and north-east
        // neighbours.
        dM0 = (dB1 - dB0) * dDL + dB0;
        dX1 = (dB2 - dB0) * dDB;
        // Example: corners 0, 10, 20 and 40 at dDL = dDB = 0.5 give 5 + 10 + 2.5 = 17.5, and at
        // dDL = dDB = 0 the result is dB0.
        dX2 = (dB3 - dB1 - dB2 + dB0) * dDL * dDB;
        dM0 = dM0 + dX1 + dX2;
        return (dM0);
    }


}
