/*
 * Converts latitude and longitude between decimal degrees, radians and degree-minute-second parts
 * held in JLatLonBunkai. A position can be formatted as "d-m-s" text, parsed back from that text,
 * or built from decimal degrees. The sign is kept apart from the magnitudes: m_LatHugo and
 * m_LonHugo are 1 or -1, while degrees, minutes and seconds are never negative. suti_cut does the
 * rounding for both formatting and comparison.
 */
package zallavan.kensyuu.base;

import zallavan.kensyuu.primitive.JByte;
import zallavan.kensyuu.primitive.JDouble;
import zallavan.kensyuu.primitive.JLatLonBunkai;
import zallavan.kensyuu.primitive.JShort;

/**
 * Rounding and latitude/longitude conversion of the main program, on its own primitive types
 * (the members it calls, taken from norririo.maruta.gaishuu.woodar.Cam.base.jkeisan), and
 * suti_cut2015, the 2015 rounding of be.solvifen.base.jkeisan.
 */
public class jkeisan
{

	/**
	 * Rounding modes accepted by suti_cut: half up, up, and down.
	 */
	public static final int SUTI_45 = 1;
	public static final int SUTI_UP = 2;
	public static final int SUTI_DOWN = 3;

	public static boolean EQ(double v1, double v2)
	{
	    // Absolute tolerance of 0.0001, so 1.00005 and 1.0 count as equal whatever the size of the
	    // values.
	    return (Math.abs(v1 - v2) < 0.0001);
	}

	public static String GetIdokeidoTakasaFromJLatLonBunkai(JLatLonBunkai src, int KeidoIdoFlg)
	{

	    // Seconds are rounded to 8 decimals and height to 3 before formatting. For example,
	    // 12.3456789012 s becomes 12.3456789 and prints as "12.34567890". String.format uses the
	    // default locale, which decides the decimal separator.
	    double lby = suti_cut(src.m_LatByo, 8, SUTI_45);
	    double lbyo = suti_cut(src.m_LonByo, 8, SUTI_45);
	    double hyoko = suti_cut(src.m_Hyoko, 3, SUTI_45);
	    String strLat = "";
	    // A flag of 0 gives latitude only, 1 gives longitude only, and any other value gives
	    // "lat,lon,height".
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

	public static JLatLonBunkai GetJLatLonBunkaiFromStringRADDD(String str, String str2)
	{
	    JLatLonBunkai dst = new JLatLonBunkai();
	    // A non-empty second string is joined to the first with a comma and parsed as one text, so
	    // a latitude and a longitude can be passed in separately.
	    if (str2 != null && (str2.compareTo("") != 0)) { return GetJLatLonBunkaiFromStringRADDD(str + "," + str2, null); }


	    String[] moji = str.split("\\,");

	    if (moji.length >= 2)
	    {
	        dst.m_LatHugo = 1;
	        // A leading '-' sets the sign and is stripped, because '-' also separates degrees,
	        // minutes and seconds. "-139-45-0.5" gives sign -1, 139, 45, 0.5.
	        if (moji[0].indexOf("-") == 0) { dst.m_LatHugo = -1; moji[0] = moji[0].substring(1); }


	        String[] retime = moji[0].split("\\-");
	        // With fewer than three parts the fields keep their defaults; a non-numeric part
	        // throws NumberFormatException, which is not caught here.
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
	        // Height is read only when a third comma field is present.
	        dst.m_Hyoko = Double.parseDouble(moji[2]);
	    }

	    return dst;
	}

	public static void RADddddToJLatLonBunkai(double lat, double lon, double hyoko, JLatLonBunkai output)
	{
	    JShort latD = new JShort(), latF = new JShort(),
	    		lonD = new JShort(), lonF = new JShort();
	    JDouble latB = new JDouble(), lonB = new JDouble();
	    JByte hugoLat  = new JByte(), hugoLon = new JByte();
	    // The degrees go to radians and back through rad_to_dms. For example, -33.25 gives sign
	    // -1, 33 degrees, 15 minutes and about 0 seconds.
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

	    // m_pdop is reset to 0 because no precision value is known for a converted position.
	    output.m_pdop = 0.0;
	    output.m_Hyoko = hyoko;
	}

	public static double make_radian(double deg)
	{
	    return ((deg * Math.PI) / 180);
	}

	public static void rad_to_dms(double radian, JShort degOut, JShort minOut, JDouble secOut, JByte hugoOut)
	{
		// Total arc seconds of the magnitude, for example 35.5 degrees gives 127800.
		double sec = Math.abs(radian * 3600.0 * 180.0) / Math.PI;


		// Whole minutes, then whole degrees, are taken off step by step: 127800 s gives 2130 min
		// and 0 s, then 35 degrees and 30 min. The short casts stay in range because 180 degrees
		// is 10800 minutes.
		double minutes = (short)(Math.floor(sec / 60));
		double seconds = sec - (minutes * 60.0);
		double degree = (short)(Math.floor(minutes / 60));
		minutes = minutes - (degree * 60.0);

		// Only the sign output carries the direction; a zero angle counts as positive.
		if (radian < 0) hugoOut.SetValue((byte)-1);
		else hugoOut.SetValue( (byte)1);



		degOut.SetValue( (short)degree );
		minOut.SetValue( (short)minutes );
		secOut.SetValue( seconds );
	}

	/**
	 * Rounds to cutNum decimals on the magnitude, then restores the sign. Case 1 rounds half up,
	 * case 2 rounds up any fraction above 0.000001, other cases truncate. The 0.000001 covers
	 * binary error: 2.345*100 = 234.49999..., still rounds to 2.35. Unknown modes fall back to 1.
	 */
	public static double suti_cut(double kazu, int cutNum, int houhouCase)
	{
	    if (houhouCase < SUTI_45 || houhouCase > SUTI_DOWN) houhouCase = SUTI_45;
	    double rtnNum = 0;
	    double multi = Math.pow(10, (double)cutNum);
	    double noti = kazu * multi;

	    double isf = 0;
	    // The sign is taken from the scaled value, so rounding always works on the magnitude. In
	    // mode 1, -2.345 to 2 decimals gives 234.5, which floors to 235 and returns -2.35.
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
	        case SUTI_45:
	            rtnNum = Math.floor(Math.abs(noti) + 0.500001) / multi * isf;
	            break;
	        case SUTI_UP:
	            // Example for mode 2: 2.341 to 2 decimals is 234.1 plus 0.999999, which floors to
	            // 235 and returns 2.35.
	            rtnNum = Math.floor(Math.abs(noti) + 0.999999) / multi * isf;
	            break;
	        default:
	            // Example for truncation: 2.349 to 2 decimals is 234.9, which floors to 234 and
	            // returns 2.34.
	            rtnNum = Math.floor(Math.abs(noti) + 0.000001) / multi * isf;
	            break;
	    }
	    return rtnNum;
	}

	/**
	 * The 2015 rounding (be.solvifen.base.jkeisan.__BeComm_CutValue2015): same modes as suti_cut,
	 * with the binary error allowed for in proportion to the value; mode 4 leaves it as it is.
	 */
	public static double suti_cut2015(double kazu, int cutNum, int houhouCase)
	{
	    return be.solvifen.base.jkeisan.__BeComm_CutValue2015(kazu, cutNum, houhouCase);
	}
}
