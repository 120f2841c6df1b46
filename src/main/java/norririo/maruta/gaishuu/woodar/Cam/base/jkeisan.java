/*
 * Static numeric helpers for survey and GIS calculations. They cover angle wrapping and
 * degree–minute–second splitting, reading and printing JLatLonBunkai coordinates, converting
 * between latitude/longitude/height and geocentric XYZ for three datums, segment intersection,
 * point-in-polygon tests, polygon centroid and area, and bearings and polar offsets. The methods
 * keep no mutable state; they share only the constants below. Results go either to return values
 * or to holder objects (JInteger, JDouble, JShort, JByte) that the caller passes in. Rounding goes
 * through suti_cut, PtInPolygon counts crossings with dxf_cross_chk, and PtInPolygonMC shifts
 * coordinates before delegating to PtInPolygon.
 */
package norririo.maruta.gaishuu.woodar.Cam.base;

import java.util.ArrayList;

import norririo.maruta.gaishuu.woodar.Cam.primitive.JByte;
import norririo.maruta.gaishuu.woodar.Cam.primitive.JDPoint;
import norririo.maruta.gaishuu.woodar.Cam.primitive.JDouble;
import norririo.maruta.gaishuu.woodar.Cam.primitive.JInteger;
import norririo.maruta.gaishuu.woodar.Cam.primitive.JLatLonBunkai;
import norririo.maruta.gaishuu.woodar.Cam.primitive.JShort;

public class jkeisan
{
	
	/**
	 * Mode codes for suti_cut: SUTI_45 rounds half up, SUTI_UP rounds up, and SUTI_DOWN truncates.
	 */
	public static final int SUTI_45 = 1;
	public static final int SUTI_UP = 2;
	public static final int SUTI_DOWN = 3;
	
	// semi-major axes (Bessel / WGS84 / GRS80)
	static final double a = 6.377397155E06;
	static final double a84 = 6.378137E06;
	static final double aGRS80 = 6.378137E06;

	// flattenings (WGS84 / GRS80 / Tokyo datum)
	static final double f84 = 0.0033528106647478;
	static final double fGRS80 = 0.0033528106811823;
	static final double f_tokyo = 0.00334277318;
	
	public final static  double pi = 3.141592653589793;
	
	/**
	 * Wraps value into [0, 360) and then splits it. With keta 0, d gets whole degrees rounded half
	 * up. With keta 1, d gets floored degrees and f gets rounded minutes. With keta 2 or more, s
	 * also gets seconds rounded to keta-2 decimals. Each output is reset to 0 first, so parts that
	 * keta does not reach read as 0.
	 */
	public static void AngleToDoFunByo(double value, JInteger d, JInteger f, JDouble s, int keta)
	{
	    double kk = AutoKakudo(value);
	    d.SetValue(0);
	    f.SetValue(0);
	    s.SetValue(0);

	    if (keta == 0) {
	        d.SetValue((int)suti_cut(kk, 0, SUTI_45));
	    } else {
	        d.SetValue((int)Math.floor(kk));
	        double tmp = (kk - d.GetValue()) * 60.0;

	        if (keta == 1) {
	            f.SetValue((int)suti_cut(tmp, 0, SUTI_45));
	        } else {
	            f.SetValue((int)Math.floor(tmp));
	            tmp = (tmp - f.GetValue()) * 60.0;
	            s.SetValue(suti_cut(tmp, keta - 2, SUTI_45));
	        }
	    }
	    // Rounding can lift seconds or minutes to exactly 60, so each carry runs once, from
	    // seconds up to degrees. Example: 359.9999 with keta 2 gives d=359, f=59 and seconds
	    // 59.64, which round to 60. The carries then turn this into 0, 60 → 0, 360 → 0, so the
	    // result is 0-0-0.
	    if (s.getValue() >= 60.0)
	    {
	        s.SetValue( s.getValue() - 60.0);
	        f.SetValue( f.GetValue() + 1 );
	    }
	    if (f.GetValue() >= 60.0)
	    {
	        f.SetValue( f.GetValue() - 60 );
	        d.SetValue( d.GetValue() + 1 );
	    }
	    if (d.GetValue() >= 360.0)
	    {
	        d.SetValue( d.GetValue() - 360 );
	    }

	}

	/**
	 * Signed version: a negative value is split on its magnitude and only the degrees are negated.
	 * For example, -10.5 with keta 1 gives d=-10, f=30.
	 */
	public static void AngleToDoFunByoHugo(double value, JInteger d, JInteger f, JDouble s, int keta)
	{
	    int plus = 1;
	    if (value < 0) { value = -value; plus = -1; }
	    AngleToDoFunByo(value, d, f, s, keta);
	    if (plus == -1) d.SetValue( -d.GetValue() );
	}

	/**
	 * Seconds are cast to int, so their fraction is truncated. Negative input is wrapped first, so
	 * -90 with keta 2 prints "270-00-00".
	 */
	public static String AngleToDoFunByoToString(double value, int keta)
	{
        JInteger sD = new JInteger();
        JInteger sF = new JInteger();
        JDouble sS = new JDouble();
	    AngleToDoFunByo(value, sD, sF, sS, keta);
        String x = String.format("%03d-%02d-%02d", sD.GetValue(), sF.GetValue(), (int)(sS.getValue()));
        return x;
	}

	/**
	 * Adds or subtracts 360 until the value lies in [0, 360). For example, 725 becomes 5 and -30
	 * becomes 330. The loop runs once for each multiple of 360, so the cost grows with the
	 * magnitude.
	 */
	public static double AutoKakudo(double value)
	{
	    double kk = value;

	    if (kk > 0.0)
	    {
	        while (true)
	        {
	            if (kk >= 360.0)
	            {
	                kk -= 360.0;
	            }
	            else { break; }

	        }
	    }
	    else if (kk < 0.0)
	    {
	        while (true)
	        {
	            if (kk < 0.0)
	            {
	                kk += 360.0;
	            }
	            else { break; }

	        }
	    }

	    return kk;
	}

	/**
	 * The tolerance is an absolute 0.0001 and does not scale with the size of the values.
	 */
	public static boolean EQ(double v1, double v2)
	{
	    return (Math.abs(v1 - v2) < 0.0001);
	}


	/**
	 * A KeidoIdoFlg of 0 prints latitude only, 1 prints longitude only, and any other value prints
	 * "lat,lon,height". Seconds are rounded to 8 decimals and height to 3. Only the degree, minute
	 * and second fields are printed; m_LatHugo and m_LonHugo are not read here.
	 */
	public static String GetIdokeidoTakasaFromJLatLonBunkai(JLatLonBunkai src, int KeidoIdoFlg)
	{

	    double lby = suti_cut(src.m_LatByo, 8, SUTI_45);
	    double lbyo = suti_cut(src.m_LonByo, 8, SUTI_45);
	    double hyoko = suti_cut(src.m_Hyoko, 3, SUTI_45);
	    String strLat = "";
	    if (KeidoIdoFlg == 0) {
	        strLat = String.format("%d-%d-%.8f", src.m_LatDo, src.m_LatFun, lby);
	    }
	    else if (KeidoIdoFlg == 1) {
	        strLat = String.format("%d-%d-%.8f", src.m_LonDo, src.m_LonFun, lbyo);
	    }
	    else {
	        strLat = String.format("%d-%d-%.8f,%d-%d-%.8f,%.3f",
	                src.m_LatDo, src.m_LatFun, lby,
	                src.m_LonDo, src.m_LonFun, lbyo, hyoko);
	    }

	    return strLat;
	}


	/**
	 * Parses "D-M-S,D-M-S[,H]" into latitude, longitude and optional height. A non-empty str2 is
	 * joined to str with a comma and parsed again, so latitude and longitude can be passed
	 * separately. A leading '-' sets the sign field to -1 and is removed before splitting on '-'.
	 * Parts with fewer than three fields keep the JLatLonBunkai defaults. Bad numbers throw
	 * NumberFormatException.
	 */
	public static JLatLonBunkai GetJLatLonBunkaiFromStringRADDD(String str, String str2)
	{
	    JLatLonBunkai dst = new JLatLonBunkai();
	    if (str2 != null && (str2.compareTo("") != 0)) { return GetJLatLonBunkaiFromStringRADDD(str + "," + str2, null); }


	    String[] moji = str.split("\\,");

	    if (moji.length >= 2)
	    {
	        dst.m_LatHugo = 1;
	        if (moji[0].indexOf("-") == 0) { dst.m_LatHugo = -1; moji[0] = moji[0].substring(1); }


	        String[] retime = moji[0].split("\\-");
	        if (retime.length >= 3)
	        {
	            dst.m_LatDo = Short.parseShort(retime[0]);
	            dst.m_LatFun = Short.parseShort(retime[1]);
	            dst.m_LatByo = Double.parseDouble(retime[2]);
	        }

	        dst.m_LonHugo = 1;
	        if (moji[1].indexOf("-") == 0) { dst.m_LonHugo = -1; moji[1] = moji[1].substring(1); }

	        String[] reido = moji[1].split("\\-");
	        if (reido.length >= 3)
	        {
	            dst.m_LonDo = Short.parseShort(reido[0]);
	            dst.m_LonFun = Short.parseShort(reido[1]);
	            dst.m_LonByo = Double.parseDouble(reido[2]);
	        }
	    }

	    if (moji.length >= 3)
	    {
	        dst.m_Hyoko = Double.parseDouble(moji[2]);
	    }

	    return dst;
	}

	/**
	 * Crossing-count test. From the test point, a probe segment runs to (-1, -1). Each polygon
	 * edge that it crosses adds one, and an odd total means the point is inside. The closing edge
	 * from the last vertex to vertex 0 is tested first. crX/crY hold the previous edge's crossing,
	 * with -100000 meaning none, so a crossing through a shared vertex is counted once. The list
	 * must hold at least one vertex.
	 */
	public static boolean PtInPolygon(ArrayList<JDPoint> vertex, double zx, double zy)
	{
	    JDouble x = new JDouble();
	    JDouble y = new JDouble();
	    double crX = -100000;
	    double crY = -100000;
	    int jk = 0;
	    double firstX = -100000;
	    double firstY = -100000;
	    
	    int maxVertex = vertex.size() - 1;
	    double konX = vertex.get(maxVertex).x;
	    double konY = vertex.get(maxVertex).y;
	    double saidoX = vertex.get(0).x;
	    double saidoY = vertex.get(0).y;

	    // A result of 0 from dxf_cross_chk means the crossing lies on both segments. The first
	    // crossing is kept so it can be compared with the last edge once the loop ends.
	    if (dxf_cross_chk(zx, zy, -1, -1, konX, konY, saidoX, saidoY,x,y) == 0)
	    {
	        crX = x.getValue(); crY = y.getValue();
	        firstX = crX; firstY = crY;
	        jk = 1;
	    }

	    for (int i = 0; i < maxVertex; i++)
	    {
	        konX = vertex.get(i).x;
	        konY = vertex.get(i).y;
	        saidoX = vertex.get(i + 1).x;
	        saidoY = vertex.get(i + 1).y;

	        if (dxf_cross_chk(zx, zy, -1, -1, konX, konY, saidoX, saidoY, x,y) == 0)
	        {
	            jk++;
	            // The same crossing point as the previous edge means the probe passed through
	            // their shared vertex, so that edge is not counted again.
	            if (crX != -100000 && crY != -100000 && crX == x.getValue() && crY == y.getValue())
	                jk--;
	            crX = x.getValue(); crY = y.getValue();
	        }
	        else
	        {
	            crX = -100000; crY = -100000;
	        }
	    }

	    // The last loop edge and the closing edge share the final vertex, so a crossing there is
	    // removed once.
	    if (firstX != -100000 && firstY != -100000 && crX == firstX && crY == firstY)
	        jk--;

	    return ((jk % 2) != 0);
	}



	/**
	 * Works on a copy, so the caller's points are not moved. MinX and MinY start at 0, so each
	 * minimum is ≤ 0. After taking the smaller of that and the test point, everything is shifted
	 * by its magnitude, which makes all coordinates ≥ 0. The (-1, -1) probe end in PtInPolygon
	 * then lies outside. Example: vertex x from -5 to 3 with point x -7 gives offset 7, vertices
	 * 2..10 and point 0.
	 */
	public static boolean PtInPolygonMC(ArrayList<JDPoint> point, double point_x, double point_y)
	{

	    int i;
	    double MinX = 0.0;
	    double MinY = 0.0;
	    double tmp_x, tmp_y;
	    double offset_x = 0;
	    double offset_y = 0;
	    int PolygonMax = point.size();

	    ArrayList<JDPoint> polygon = new ArrayList<JDPoint>(PolygonMax);
	    for ( i = 0; i < PolygonMax; i++ ) {
	        polygon.add(new JDPoint(point.get(i).x, point.get(i).y));
	    }


	    for (i = 0; i < PolygonMax; i++) {
	        if (polygon.get(i).x < MinX) MinX = polygon.get(i).x;
	        if (polygon.get(i).y < MinY) MinY = polygon.get(i).y;
	    }

	    if (point_y < MinY) tmp_y = point_y;
	    else tmp_y = MinY;

	    if (point_x < MinX) tmp_x = point_x;
	    else tmp_x = MinX;

	    offset_y = Math.abs( tmp_y );
	    offset_x = Math.abs( tmp_x );

	    for (i = 0; i < PolygonMax; i++)
	    {
	        polygon.get(i).x = polygon.get(i).x + offset_x;
	        polygon.get(i).y = polygon.get(i).y + offset_y;
	    }

	    return PtInPolygon(polygon,(point_x + offset_x),(point_y + offset_y));
	}

	/**
	 * Goes from decimal degrees through radians to sign, degrees, minutes and seconds. For
	 * example, lat 35.5 becomes +35°30'0". m_pdop is reset to 0 and the height is copied as given.
	 */
	public static void RADddddToJLatLonBunkai(double lat, double lon, double hyoko, JLatLonBunkai output)
	{
	    JShort latD = new JShort(), latF = new JShort(),
	    		lonD = new JShort(), lonF = new JShort();
	    JDouble latB = new JDouble(), lonB = new JDouble();
	    JByte hugoLat  = new JByte(), hugoLon = new JByte();
	    rad_to_dms(make_radian(lat),latD,latF,latB,hugoLat);
	    rad_to_dms(make_radian(lon),lonD,lonF,lonB,hugoLon);

	    output.m_LatHugo = hugoLat.GetValue();
	    output.m_LatDo = latD.GetValue();
	    output.m_LatFun = latF.GetValue();
	    output.m_LatByo = latB.getValue();

	    output.m_LonHugo = hugoLon.GetValue();
	    output.m_LonDo = lonD.GetValue();
	    output.m_LonFun = lonF.GetValue();
	    output.m_LonByo = lonB.getValue();

	    output.m_pdop = 0.0;
	    output.m_Hyoko = hyoko;
	}

	// geocentric X/Y/Z to latitude/longitude (radians) and height; datum 1 = WGS84, 2 = Tokyo, 3 = GRS80
	public static void XYZ_to_dms(double x, double y, double z, JDouble lat, JDouble lon, JDouble high, int geodeticDatum)
	{
		// Datums 1 and 3 keep this semi-major axis and differ only in flattening. Datum 2 switches
		// to the Bessel axis a. Any other datum returns at once and leaves lat, lon and high
		// unchanged.
		double ae = 6378137.0;
		double f;

		if (geodeticDatum == 1) {
			f = f84;
		} else if (geodeticDatum == 2) {
			ae = a;
			f = f_tokyo;
		} else if (geodeticDatum == 3) {
			f = fGRS80;
		}
		else
		{
			return;
		}

		double b = ae * (1.0 - f);
		double rr = Math.sqrt(x * x + y * y);
		// Bowring's closed form: theta is the parametric latitude from tan θ = z·a/(p·b), where p
		// is the distance from the axis. The latitude then follows in one step from the sin³θ and
		// cos³θ corrections below. tmps is e².
		double tant = (z * ae) / (rr * b);
		double theta = Math.atan(tant);
		double tmps = ((ae * ae - b * b) / (ae * ae));
		double wkf = z + ((ae * ae - b * b) / (b * b)) * b * Math.sin(theta) * Math.sin(theta) * Math.sin(theta);
		double wkf2 = rr - ((ae * ae - b * b) / (ae * ae)) * ae * Math.cos(theta) * Math.cos(theta) * Math.cos(theta);


		double pseta1 = Math.atan(wkf / wkf2);
		// Adding pi for negative x places the longitude in (-π/2, 3π/2). For example, x = -1, y =
		// -1 gives π/4 + π = 5π/4.
		double peta = Math.atan(y / x) + (x < 0 ? pi : 0);
		double nn = ae / Math.sqrt(1.0 - tmps * Math.sin(pseta1) * Math.sin(pseta1));
		double peta1 = Math.cos(pseta1);
		// The height is the distance along the normal minus the prime-vertical radius: p /
		// cos(lat) − N.
		double tmph = (rr / Math.cos(pseta1)) - nn;

		lat.SetValue(pseta1);
		lon.SetValue(peta);
		high.SetValue(tmph);
	}

	// centroid of the polygon; rtn is set to 1 when it cannot be computed
	public static JDPoint _sqr_clc_subset( JDPoint[] VertexBuf, int vertexNum, JInteger rtn )
	{
		JDPoint G = new JDPoint();

		rtn.SetValue(0);
		if( vertexNum == 0) {G.x=0.0; G.y=0.0;
		}else{ G.x = VertexBuf[0].x; G.y = VertexBuf[0].y; }

		// With fewer than four points, rtn is set to 1 and the origin is returned.
		if( vertexNum < 4) {
		        rtn.SetValue(1);
		        G.y = 0.0;
				G.x = 0.0;
		        return G;
		}

		double Area = 0.0;
		double Gxxd = 0.0, Gxxyd = 0.0, Gxxxxd = 0.0;
		double Gyd = 0.0, Gyyd = 0.0, Gxyyd = 0.0;

		for( int i =1; i < vertexNum; i++ ) {

		        double x2_x1 = VertexBuf[i].x - VertexBuf[i-1].x;
		        double y2_y1 = VertexBuf[i].y - VertexBuf[i-1].y;

		        double Area_wk = VertexBuf[i-1].y * (  x2_x1 );
		        double Gxd_wk = VertexBuf[i-1].x * ( y2_y1 );
				double Gxxd_wk = (VertexBuf[i-1].x + x2_x1 / 2.0) * Area_wk;
				double Gyyd_wk = (VertexBuf[i-1].y + y2_y1 / 2.0) * Gxd_wk;
				double Gxxxxd_wk = x2_x1 * y2_y1 / 2.0;
				double Gxxyd_wk = (VertexBuf[i-1].x + 2 * x2_x1 / 3.0) * Gxxxxd_wk;
				double Gxyyd_wk = (VertexBuf[i-1].y + 2 * y2_y1 / 3.0) * Gxxxxd_wk;

				Area += Area_wk;
				Gxxd += Gxxd_wk;
				Gxxyd += Gxxyd_wk;
				Gxyyd += Gxyyd_wk;
				Gyd += Gxd_wk;
				Gyyd += Gyyd_wk;
				Gxxxxd += Gxxxxd_wk;

		}

		double areaX = Area + Gxxxxd;
		// A near-zero integral, as for collinear points, would blow up the division, so rtn is set
		// to 1 instead.
		if( Math.abs(areaX) < 0.0000000001 ) { rtn.SetValue(1); G.x = 0; G.y = 0; return G; }
		G.x = (Gxxd + Gxxyd) / areaX;
		double areaY = Gyd + Gxxxxd;
		if( Math.abs(areaY) < 0.0000000001 ) { rtn.SetValue(1); G.x = 0; G.y = 0; return G; }
		G.y = (Gyyd + Gxyyd) / areaY;

		return G;
	}


	/**
	 * Returns the direction of the vector (x, y) in [0, 2π). x = 0 is handled apart because y/x
	 * would be infinite. Otherwise atan is moved into [0, 2π), and for negative x it is turned by
	 * π and wrapped. Example: (-1, 1) gives -π/4 → 7π/4 → 11π/4 → 3π/4.
	 */
	public static double ac_tan(double x, double y)
	{
	    double dblTheta;
	    if (x == 0 && y > 0) { dblTheta = pi / 2.0; }
	    else if (x == 0 && y < 0) { dblTheta = pi * 3.0 / 2.0; }
	    else if (x == 0 && y == 0) { dblTheta = 0.0; }
	    else if (x == 0.0) { dblTheta = pi / 2.0; }
	    else {

	        dblTheta = Math.atan(y / x);

	        if (dblTheta < 0.0)
	        {
	            dblTheta = dblTheta + pi * 2.0;
	        }

	        if (x < 0.0)
	        {
	            dblTheta += pi;
	            dblTheta -= (Math.floor(dblTheta / 2.0 / pi)* 2.0 * pi);
	        }
	        else if (x == 0 && y < 0)
	        {
	            dblTheta += pi;
	            dblTheta -= (Math.floor(dblTheta / 2.0 / pi) * 2.0 * pi);
	        }
	        else if (y == 0 && x < 0)
	        {
	            dblTheta -= (Math.floor(dblTheta / 2.0 / pi) * 2.0 * pi);
	            dblTheta += pi;
	        }
	    }

	    return dblTheta;
	}



	// latitude/longitude (radians) and height to geocentric X/Y/Z; datum 1 = WGS84, 2 = Tokyo, 3 = GRS80
	public static void dms_to_XYZ(double lat, double lon, double h,JDouble x, JDouble y, JDouble z,  int geodeticDatum)
	{
	    double ae = 6378137.0;
	    double f;

	    if (geodeticDatum == 1) {
	        f = f84;
	    } else if (geodeticDatum == 2) {
	        ae = a;
	        f = f_tokyo;
	    } else if (geodeticDatum == 3) {
	        f = fGRS80;
	    }
	    else
	    {
	        return;
	    }
	    // e² = f(2 − f). N is the prime-vertical radius a / √(1 − e² sin²φ). Z uses N(1 − e²) + h,
	    // while X and Y use N + h. Example with datum 1: lat 0, lon 0, h 0 gives (6378137, 0, 0).
	    double e2 = f * (2.0 - f);
	    double rn = ae / Math.sqrt(1 - Math.sin(lat) * e2 * Math.sin(lat));

	    double peta = rn + h;
	    double pxn = peta * Math.cos(lat) * Math.cos(lon);
	    double pyn = peta * Math.cos(lat) * Math.sin(lon);
	    peta = rn * (1 - e2) + h;
	    double pzn = peta * Math.sin(lat);

	    x.SetValue(pxn);
	    y.SetValue(pyn);
	    z.SetValue(pzn);
	}

	// intersection of two segments: 0 = on both, -2 = on neither, -3 = only on the first, -4 = only on the second, -1 = none
	public static int dxf_cross_chk(double kx1, double ky1, double sx1, double sy1, double kx2, double ky2, double sx2, double sy2, JDouble jx,JDouble jy)
	{

	    // suti_change returns (smaller, larger), so each pair below is the x or y range of one
	    // segment. Ranges that do not overlap rule out an intersection before any division.
	    JDPoint ptw1 = suti_change(kx1, sx1);
	    double wa = ptw1.getDouble1();
	    double ko1x = ptw1.getDouble2();
        ptw1 = suti_change(ky1, sy1);
	    double wa_y = ptw1.getDouble1();
	    double so1x = ptw1.getDouble2();

        ptw1 = suti_change(kx2, sx2);
	    double wa2 = ptw1.getDouble1();
	    double ko2x = ptw1.getDouble2();
        ptw1 = suti_change(ky2, sy2);
	    double wa2_y = ptw1.getDouble1();
	    double so2x = ptw1.getDouble2();



	    if (wa > ko2x || wa2 > ko1x || wa_y > so2x || wa2_y > so1x) return -1;


	    double sy, sx;
	    double cz;

	    double by = sy1 - ky1;
	    double az1 = sx2 - kx2;
	    double zsx = sx1 - kx1;

	    double zsy = sy2 - ky2;
	    double ay1 = kx2 - kx1;
	    double bb = by * az1;
	    double dd = zsy * zsx;
	    double aa = dd - bb;

	    // aa is the cross product of the two direction vectors. Near zero means parallel or nearly
	    // so, and the test is absolute, so it depends on segment length.
	    if (Math.abs(aa) < 0.001)
	    {
	        return -1;
	    }

	    double cx = -(bb * kx1 - dd * kx2 + (ky2 - ky1) * zsx * az1);
	    cz = dd * ky1 - bb * ky2 + ay1 * by * zsy;
	    sy = cz / aa;
	    sx = cx / aa;


	    double t = Math.sqrt(Math.pow(sx - kx1, 2.0) + Math.pow(sy - ky1, 2.0));
	    // Distances are rounded to 4 decimals, and a point within 0.0001 of an endpoint snaps
	    // exactly onto it. Later checks override earlier ones. Exact endpoints let PtInPolygon
	    // spot shared-vertex crossings with ==.
	    if (suti_cut(t,4,SUTI_45) <= 0.0001) { sx = kx1; sy = ky1; }
	    	t = Math.sqrt(Math.pow(sx - sx1, 2.0) + Math.pow(sy - sy1, 2.0));
	    if (suti_cut(t,4,SUTI_45) <= 0.0001) { sx = sx1; sy = sy1; }
	    	t = Math.sqrt(Math.pow(sx - kx2, 2.0) + Math.pow(sy - ky2, 2.0));
	    if (suti_cut(t,4,SUTI_45) <= 0.0001) { sx = kx2; sy = ky2; }
	    	t = Math.sqrt(Math.pow(sx - sx2, 2.0) + Math.pow(sy - sy2, 2.0));
	    if (suti_cut(t,4,SUTI_45) <= 0.0001) { sx = sx2; sy = sy2; }

	    jx.SetValue(sx);
	    jy.SetValue(sy);

	    // A product of offsets from both ends greater than 0.0001 on either axis places the point
	    // beyond an end of that segment. jx and jy were already set, so a caller gets the line
	    // intersection even for -2, -3 and -4.
	    boolean outside1 = (sx - kx1) * (sx - sx1) > 0.0001 || ((sy - ky1) * (sy - sy1) > 0.0001);
	    boolean outside2 = (sx - kx2) * (sx - sx2) > 0.0001 || ((sy - ky2) * (sy - sy2) > 0.0001);

	    if (!outside1 && !outside2) return 0;
	    if ( outside1 && outside2) {return -2; }
	    if (!outside1) return -3;
	    return -4;
	}

	// polygon area by the shoelace formula; coordinates are split into a thousands part
	// and a remainder to keep precision
	public static double get_mensekitubo(ArrayList<JDPoint> VertexBuf)
	{

		int nPoly;
	    int i;
		double _coff, _coff2, nado, _s_coff;
		double[] _k_x1_100000 = new double[3];
		double[] _k_y1_100000 = new double[3];
		double[] _k_x1_mod = new double[3];
		double[] _k_x2_mod = new double[3];
		double[] _k_y1_mod = new double[3];
		double[] _k_y2_mod = new double[3];

		nPoly = VertexBuf.size();

        ArrayList<JDPoint> polygon = new ArrayList<JDPoint>(nPoly);
        // The padded list holds the last vertex at index 0 and the first vertex at nPoly+1. For
        // vertex i, indices i, i+1 and i+2 are then its previous, current and next vertices. An
        // empty input throws on get(-1).
        for(i=0; i < nPoly+2; i++)
        {
            polygon.add(new JDPoint());
        }



		for (i = 0; i < nPoly; i++ ) {
			polygon.get( i + 1).x = VertexBuf.get( i ).x;
			polygon.get( i + 1).y = VertexBuf.get( i ).y;
		}

		polygon.get( 0   ).x = VertexBuf.get( nPoly - 1 ).x;
		polygon.get( 0   ).y = VertexBuf.get( nPoly - 1 ).y;
		polygon.get( nPoly + 1 ).x = VertexBuf.get(0).x;
		polygon.get( nPoly + 1 ).y = VertexBuf.get(0).y;
		


		_coff = Math.pow( 10, 3 );
		_coff2 = Math.pow( 10, 6 );
		nado = Math.pow( 10, 7 );
		_s_coff = Math.pow( 10, 0 );

		double _area_mod = 0.0;
		double _area_mod2 = 0.0;
		double _area = 0.0;
		double _area2 = 0.0;

		for ( i = 0; i < nPoly; i++ ) {

			_k_x1_100000[0] = polygon.get( i   ).x;
			// The split is sign-preserving into a multiple of 1000 plus a remainder. For example,
			// 12345.678 becomes 12000 + 345.678, and -12345.678 becomes -12000 + -345.678.
			_k_x1_mod[0] = sgn(_k_x1_100000[0]) * Math.floor( Math.abs( _k_x1_100000[0] ) / _coff ) * _coff;
			_k_x2_mod[0] = _k_x1_100000[0]-_k_x1_mod[0];
			_k_y1_100000[0] = polygon.get( i   ).y;
			_k_y1_mod[0] = sgn(_k_y1_100000[0]) * Math.floor( Math.abs( _k_y1_100000[0] ) / _coff ) * _coff;
			_k_y2_mod[0] = _k_y1_100000[0]-_k_y1_mod[0];
			_k_x1_100000[2] = polygon.get( i +2 ).x;
			_k_x1_mod[2] = sgn(_k_x1_100000[2]) * Math.floor( Math.abs( _k_x1_100000[2] ) / _coff ) * _coff;
			_k_x2_mod[2] = _k_x1_100000[2]-_k_x1_mod[2];
			_k_y1_100000[2] = polygon.get( i +2).y;
			_k_y1_mod[2] = sgn(_k_y1_100000[2]) * Math.floor( Math.abs( _k_y1_100000[2] ) / _coff ) * _coff;
			_k_y2_mod[2] = _k_y1_100000[2]-_k_y1_mod[2];

			double _g2xn = _k_x1_mod[0] - _k_x1_mod[2];
			double _g2xn2 = _k_x2_mod[0] - _k_x2_mod[2];
			double _g2yn = _k_y1_mod[0] - _k_y1_mod[2];
			double _g2yn2 = _k_y2_mod[0] - _k_y2_mod[2];

			_k_x1_100000[1] = polygon.get( i +1  ).x;
			_k_x1_mod[1] = sgn(_k_x1_100000[1]) * Math.floor( Math.abs( _k_x1_100000[1] ) / _coff ) * _coff;
			_k_x2_mod[1] = _k_x1_100000[1]-_k_x1_mod[1];
			_k_y1_100000[1] = polygon.get( i +1  ).y;
			_k_y1_mod[1] = sgn(_k_y1_100000[1]) * Math.floor( Math.abs( _k_y1_100000[1] ) / _coff ) * _coff;
			_k_y2_mod[1] = _k_y1_100000[1]-_k_y1_mod[1];

			// Each term is y_i·(x_{i-1} − x_{i+1}) expanded over the high and low parts. _ig_mod
			// is the low×low part, kept apart from _ig, so _area + _area_mod together give twice
			// the signed area.
			double _iy = _k_y1_mod[1] * _g2xn;
			double _iy_mod = _g2xn * _k_y2_mod[1];
			double _ix = _k_x1_mod[1] * _g2yn;
			double _ix_mod = _g2yn * _k_x2_mod[1];
			double _iy2 = _k_y1_mod[1] * _g2xn2;
			double _ig_mod = _g2xn2 * _k_y2_mod[1];
			double _ix2 = _k_x1_mod[1] * _g2yn2;
			double _ig_mod2 = _g2yn2 * _k_x2_mod[1];

			double _ig_int = sgn( _ig_mod ) * Math.floor( Math.abs( _ig_mod ) );
			double _ig_int2 = sgn( _ig_mod2 ) * Math.floor( Math.abs( _ig_mod2 ) );
			double _ig = _iy + _iy_mod + _iy2;
			double _ig2 = _ix + _ix_mod + _ix2;

			double _ig_frac;
			if (sgn(_ig_mod) * sgn(_ig) >= 0.0) {
				_ig_frac = _ig_mod - _ig_int;
			}
			else {
				sgn(_ig + _ig_int);
				_ig_frac = Math.abs(_ig_int) + 1.0 - Math.abs(_ig_mod);
			}
			Math.abs(_ig_frac);

			double _ig_frac2;
			if (sgn(_ig_mod2) * sgn(_ig2) >= 0.0) {
				_ig_frac2 = _ig_mod2 - _ig_int2;
			}
			else {
				sgn(_ig2 + _ig_int2);
				_ig_frac2 = Math.abs(_ig_int2) + 1.0 - Math.abs(_ig_mod2);
			}
			Math.abs(_ig_frac2);

			_area_mod += _ig_mod;
			_area_mod2 += _ig_mod2;
			_area += _ig;
			_area2 += _ig2;

			// bearing and length of the side (not used in the result)
			double _d_x = _k_x1_100000[2] - _k_x1_100000[1];
			double _d_y = _k_y1_100000[2] - _k_y1_100000[1];
			double _tdeg = ac_tan(_d_x, _d_y) * 180.0 / pi;
			_tdeg = _tdeg - Math.floor( _tdeg / 360.0 ) * 360.0;
			double t_deg = Math.floor(_tdeg);
			double _f_wk = (_tdeg - t_deg) * 60.0;
			double t_f = Math.floor(_f_wk);
			if (Math.floor((_f_wk - t_f) * 60.0 * _s_coff + 0.5000001) / _s_coff >= 60.0) t_f += 1.0;
			if (t_f >= 60.0) t_deg += 1.0;
			Math.sqrt( Math.pow(_d_x,2.0) + Math.pow(_d_y,2.0) );
		}

		// Splitting _area_mod into integer and fraction, including the sign adjustment, leaves
		// _sum + _frac equal to _area + _area_mod. Example: for the square
		// (0,0),(10,0),(10,10),(0,10), the terms are 0, 0, 100 and 100, so the area is 200 / 2 =
		// 100 in either winding.
		double _int_part = Math.floor(_area_mod);
		double _int_part2 = Math.floor(_area_mod2);
		double _sum = _area + _int_part;
		double _sum2 = _area2 + _int_part2;
		double _frac = _area_mod - _int_part;
		double _frac2 = _area_mod2 - _int_part2;
		double _hugo = sgn(_sum);
		if (_hugo != sgn(_frac)) {
			_frac += _hugo;
			_sum = _hugo * (Math.abs(_sum) - 1.0);
		}
		if (sgn(_sum2) != sgn(_frac2)) {
			Math.abs(_sum2);
		}

		return Math.abs((_sum + _frac) / 2.0);
	}

	  /**
	   * Polar offset: the point at distance yohei_kyori from the centre, with the angle in degrees
	   * counterclockwise from +x. For example, (0,0), 10, 90 gives about (0, 10); x is not exactly
	   * 0 because cos(π/2) is not exactly 0.
	   */
	  public static JDPoint gyakusan_zahyo_cal(double center_deg_X,double center_deg_Y,double yohei_kyori, double kaku) {

		  JDPoint ans = new JDPoint();
		  double cAngle = (kaku * pi) / 180;
		    ans.x = center_deg_X + (yohei_kyori * Math.cos(cAngle));
		    ans.y = center_deg_Y + (yohei_kyori * Math.sin(cAngle));
		    return ans;
	  }

	  /**
	   * Same result as the overload above, written into holders instead of a new JDPoint.
	   */
	  public static void gyakusan_zahyo_cal(double center_deg_X,double center_deg_Y,double yohei_kyori, double kaku, JDouble ansX, JDouble ansY) {

		  double cAngle = (kaku * pi) / 180;
		  ansX.SetValue( center_deg_X + (yohei_kyori * Math.cos(cAngle)) );
		  ansY.SetValue( center_deg_Y + (yohei_kyori * Math.sin(cAngle)) );
		  
	  }

	/**
	 * Direction from start to end in [0, 360) degrees, counterclockwise from +x. Offsets within
	 * 0.0001 count as zero, so near-axis cases return exactly 0, 90, 180 or 270. A zero-length
	 * vector falls into case 1 and gives 0. Example: (0,0)→(-1,-1) gives atan2 = -135, which
	 * becomes 225.
	 */
	public static double kakudo_cal(double startX, double startY, double endX, double endY) {

	    double ax = endX - startX;
	    double ay = endY - startY;
	
	    {
	        if (Math.abs(ax) <= 0.0001) ax = 0;
	        if (Math.abs(ay) <= 0.0001) ay = 0;
	    }
	
	    double aa = 0.0;
	    int iRtn = 0;
	
	    if (ax >= 0 && ay == 0) { iRtn = 1; }
	    else if (ax < 0 && ay == 0) { iRtn = 2; }
	    else if (ay >= 0 && ax == 0) { iRtn = 3; }
	    else if (ay < 0 && ax == 0) { iRtn = 4; }
	
	    switch (iRtn)
	    {
	        case 1:
	            aa = 0.0;
	            break;
	
	        case 2:
	            aa = 180.0;
	            break;
	
	        case 3:
	            aa = 90.0;
	            break;
	
	        case 4:
	            aa = 270.0;
	            break;
	
	        default:
	            {
	                aa = (Math.atan2(ay, ax) * 180) / Math.PI;
	                if (aa < 0) aa = aa + 360;
	            }
	            break;
	    }

	    return aa;
	}

	public static double make_radian(double deg)
	{
	    return ((deg * Math.PI) / 180);
	}


	/**
	 * Degrees, minutes and seconds to radians. StartX contributes only its magnitude, and the sign
	 * comes from isPlus, where 0 counts as +1. Example: (35, 30, 0, -1) gives -35.5°, about
	 * -0.6196.
	 */
	public static double make_radian(short StartX, int StartY, double StartZ, short isPlus)
	{

	    double z = StartZ;
	    double x = ((z / 60.0 + StartY) / 60.0 + Math.abs(StartX));


	    x = (x * Math.PI) / 180;

	    if (isPlus == 0) isPlus++;

	    x *= isPlus;

	    return x;
	}



	public static double rad_to_d(double radian)
	{
	    return ((radian * 180) / Math.PI);
	}

	public static void rad_to_dms(double radian, JShort degOut, JShort minOut, JDouble secOut, JByte hugoOut)
	{
		// Works on total seconds of the magnitude and puts the sign in hugoOut. Example: 35.5° is
		// 127800 s, which gives 2130 minutes, then 35° 30' 0". The minute count passes through a
		// short, so this holds for magnitudes up to about 546°.
		double sec = Math.abs(radian * 3600.0 * 180.0) / Math.PI;


		double minutes = (short)(Math.floor(sec / 60));
		double seconds = sec - (minutes * 60.0);
		double degree = (short)(Math.floor(minutes / 60));
		minutes = minutes - (degree * 60.0);

		if (radian < 0) hugoOut.SetValue((byte)-1);
		else hugoOut.SetValue( (byte)1);



		degOut.SetValue( (short)degree );
		minOut.SetValue( (short)minutes );
		secOut.SetValue( seconds );
	}

	/**
	 * Returns 0 for zero and for NaN.
	 */
	public static double sgn( double n )
	{

		double r = 0.0;
		if( n > 0.0 ) r = 1.0;
		else if( n < 0.0 ) r = -1.0;

		return r;
	}


	// distance from (sx, sy) to its foot on the line through (x2, y2) and (kx, ky); negative when the foot lies outside the segment
	public static double suisen_asi(double x2, double y2, double kx, double ky, double sx, double sy)
	{
	    double ax, ay, sai;

	    // The foot is found as follows. For a near-vertical line it is (x2, sy), and for a
	    // near-horizontal line it is (sx, y2). Otherwise it comes from the slope form. Example:
	    // segment (0,0)-(10,0) with point (5,3) has foot (5,0) and returns 3, while point (15,3)
	    // has foot (15,0) beyond the end and returns -3.
	    if (Math.abs(x2 - kx) < 0.0001)
	    {
	        ax = x2; ay = sy;
	    }
	    else if (Math.abs(y2 - ky) < 0.0001)
	    {
	        ay = y2; ax = sx;
	    }
	    else
	    {
	        double xseki = (ky - y2) / (kx - x2);
	        ax = (Math.pow(xseki, 2.0) * x2 - xseki * y2 + xseki * sy + sx) / (Math.pow(xseki, 2.0) + 1);
	        ay = ((Math.pow(xseki, 2.0) * x2 - xseki * y2 + xseki * sy + sx) * xseki) / (Math.pow(xseki, 2.0) + 1) - xseki * x2 + y2;

	    }




	    sai = Math.sqrt(Math.pow(sx - ax, 2.0) + Math.pow(sy - ay, 2.0));

	    // A foot at either endpoint returns 0 whatever the distance.
	    if (Math.abs(ax - x2) < 0.0001 && Math.abs(ay - y2) < 0.0001) return 0.0;
	    if (Math.abs(ax - kx) < 0.0001 && Math.abs(ay - ky) < 0.0001) return 0.0;
	    if ( ((ax - x2) * (ax - kx)) > 0 || ((ay - y2) * (ay - ky)) > 0)
	    {
	        // A tiny negative value keeps "outside" distinct from the 0 used for endpoint feet.
	        if (sai == 0) return -0.0000001;
	        return -sai;
	    }

	    return sai;

	}

	/**
	 * Returns the two values ordered, with the smaller in x and the larger in y.
	 */
	public static JDPoint suti_change(double x, double y) {

		double t_x = x;
		double t_y = y;
	    double wx = x;
	    double wy = y;
	
	    
	    if (x > y)
	    {
	        t_x = wy;
	        t_y = wx;
	    }
	    
	    return new JDPoint(t_x, t_y);
	}

	/**
	 * Rounds to cutNum decimals on the magnitude, then restores the sign. Case 1 rounds half up,
	 * case 2 rounds up any fraction above 0.000001, other cases truncate. The 0.000001 covers
	 * binary error: 2.345*100 = 234.49999..., still rounds to 2.35. Unknown modes fall back to 1.
	 */
	public static double suti_cut(double kazu, int cutNum, int houhouCase)
	{
	    if (houhouCase < 1 || houhouCase > 3) houhouCase = 1;
	    double rtnNum = 0;
	    // A negative cutNum rounds to tens, hundreds and so on. For example, 1234 with cutNum -2
	    // gives 12.34 + 0.500001, floored to 12, which is 1200. Truncation: 2.349 with cutNum 2
	    // and mode 3 gives 234.9, floored to 234, which is 2.34.
	    double multi = Math.pow(10, (double)cutNum);
	    double noti = kazu * multi;

	    double isf = 0;
	    if (noti < 0)
	    {
	        isf = -1;
	    }
	    else
	    {
	        isf = 1;
	    }

	    switch( houhouCase )
	    {
	        case 1:
	            rtnNum = Math.floor(Math.abs(noti) + 0.500001) / multi * isf;
	            break;
	        case 2:
	            rtnNum = Math.floor(Math.abs(noti) + 0.999999) / multi * isf;
	            break;
	        default:
	            rtnNum = Math.floor(Math.abs(noti) + 0.000001) / multi * isf;
	            break;
	    }
	    return rtnNum;
	}

	/**
	 * Fills oo from its two 3D points. suihei is the horizontal distance and syakyori the slope
	 * distance. houi is the plan bearing from kakudo_cal. koutei is the vertical angle, mapped
	 * from [270, 360) to [-90, 0) so that it lies in [-90, 90]. Example: (0,0,0)→(3,4,12) gives
	 * suihei 5, syakyori 13, koutei about 67.38 and houi about 53.13.
	 */
	static  void yatyou_calEXCE2007(dcGyakuCompassData oo) {
	    double kx1, ky1, kz1, sx1, sy1, sz1;
	    double houi_kakudo = 0, zyokyori = 1, katamuki = 0, deg = 0;
	    kz1 = oo.z1;
	    ky1 = oo.y1;
	    kx1 = oo.x1;
	    sz1 = oo.z2;
	    sy1 = oo.y2;
	    sx1 = oo.x2;

	    zyokyori = Math.sqrt( Math.pow((sx1 - kx1),2.0) + Math.pow((sy1 - ky1),2.0) );
	    katamuki = sz1 - kz1;
	    deg = jkeisan.kakudo_cal(0, 0, zyokyori, katamuki);
	    if (deg >= 270) deg -= 360.0;

	    houi_kakudo = jkeisan.kakudo_cal(kx1, ky1, sx1, sy1);
	    double kb = Math.sqrt( Math.pow(zyokyori,2.0) + Math.pow(katamuki,2.0));

	    oo.houi = houi_kakudo;
	    oo.koutei = deg;
	    oo.syakyori = kb;
	    oo.suihei = zyokyori;

	}

	


}
