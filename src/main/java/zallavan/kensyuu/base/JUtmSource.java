/*
 * Converts between latitude/longitude and UTM grid coordinates on the ellipsoid at index 23 of
 * JEllipsoid.ellipsoid. It also converts between decimal degrees and degree-minute-second form.
 * SearchZone picks a zone and band letter for a point, applying the Norway and Svalbard
 * exceptions, and makes the zone negative south of the equator. LLtoUTM and UTMtoLL read that sign
 * to decide whether the 10,000,000 m false northing applies. SearchIdokeido goes the other way,
 * turning a zone and letter into a bounding box. Results come back through the JInteger, JDouble,
 * JShort and JChar holders passed in.
 */
package zallavan.kensyuu.base;

import zallavan.kensyuu.primitive.JChar;
import zallavan.kensyuu.primitive.JDouble;
import zallavan.kensyuu.primitive.JInteger;
import zallavan.kensyuu.primitive.JShort;

public class JUtmSource{

	/**
	 * Folds seconds into minutes and minutes into degrees: 35, 30, 36.0 gives 36/60 = 0.6, then
	 * 30.6/60 = 0.51, then 35.51. Only a sign flag of exactly -1 negates, and it negates the whole
	 * sum, so the parts are expected to be non-negative.
	 */
	public static double	D_F_BToDecimalddddddd( int _d, int _f, double _b, short _plomin )
	{
		double dumy = _b / 60.0;
		dumy += _f;
		dumy /= 60.0;
		dumy += _d;
		if( _plomin == -1 )
		{
			dumy = -dumy;
		}
		return dumy;
	}
	
	/**
	 * Works on the absolute value in seconds and splits off seconds, then minutes, with floor
	 * division. For -0.5, 1800 seconds gives 30 minutes with 0 seconds left, then 0 degrees with
	 * 30 minutes left, and sign -1. Zero or positive input gives sign 1.
	 */
	public static void		DecimaldddddddToD_F_B( double _decimal, JInteger _d, JInteger _f, JDouble _b, JShort _plomin )
	{
		double dumy1 = Math.abs(_decimal) * 3600.0d;
		double dumy2 = (int)Math.floor( dumy1 / 60 );
		double val2  = dumy1 - (dumy2 * 60);
		double dumy3 = (int)Math.floor( dumy2 / 60 );
		double val1  = dumy2 - (dumy3 * 60);

		if( _decimal < 0 ) 
		{
			_plomin.SetValue((short) -1); 
		}
		else 
		{ 
			_plomin.SetValue((short) 1);
		}
		
		_d.SetValue((int) dumy3);
		_f.SetValue((int) val1 );
		_b.SetValue( val2 );
		return;
	}
	
	/**
	 * These are instance fields, so LLtoUTM and UTMtoLL, which use deg2rad and rad2deg, need a
	 * JUtmSource instance.
	 */
	protected final double PI = 3.14159265;
	protected final double FOURTHPI = PI / 4;
	protected final double deg2rad = PI / 180;
	protected final double rad2deg = 180 / PI;

	void LLtoUTM( double Lat , double Lon,
		  JDouble UTMNorthing, JDouble UTMEasting, int ZoneFrag )
	{
		//Converts lat/long to UTM coords.
		//Latitude and longitude in decimal degrees 
		//UTM Northing (meters)
		//UTM Easting (meters)
		//ZoneFrag: UTM zone number, negative for the southern hemisphere
		JEllipsoid[] ellipsoid = JEllipsoid.ellipsoid;
		// UTMtoLL reads the same entry, so the forward and inverse conversions share one radius
		// and eccentricity.
		int ReferenceEllipsoid = 23;
		double a = ellipsoid[ ReferenceEllipsoid ].EquatorialRadius;
		double e2Sq = ellipsoid[ ReferenceEllipsoid ].eccentricitySquared;

		// Only the magnitude sets the central meridian; the sign is used at the end for the
		// southern offset. The zone is not recomputed from Lon, so callers normally take it from
		// SearchZone.
		int zone = Math.abs( ZoneFrag );

		double aRad = a; //リ－ドした定数値... 値を取り出します
		double eccSq = e2Sq; //リ－ドした定数値... 値を取り出します
		double e1sq = e2Sq / ( 1 - e2Sq );
		// k0 is the UTM scale factor on the central meridian; UTMtoLL divides by the same value.
		double k0 = 0.9996;


		//Make sure longitude is between -180.00° .. 179.9°:
		double LongTemp = ( Lon +180.0 ) -( (int) ( ( Lon +180.0 )/360.0 ) ) * 360 -180.0;
	
		// The wrap above removes whole turns from Lon+180; for example, Lon 190 gives 370 - 360 -
		// 180 = -170.
		double latRad = Lat * deg2rad;
		double longRad = LongTemp * deg2rad;
		// Zones are 6 degrees wide from -180, plus 3 to reach the middle; zone 54 gives 53*6 - 180
		// + 3 = 141 degrees.
		double longOriginRad = ( (zone - 1) * 6-180 +3 ) * deg2rad;

		// N is the prime-vertical radius of curvature, T is tan² of the latitude, C is e'² cos² of
		// the latitude, and A is the longitude offset scaled by cos of the latitude. M below is
		// the meridian arc from the equator.
		double N = aRad/ Math.sqrt( 1-eccSq *Math.sin(latRad)* Math.sin(latRad) );
		double T = Math.tan(latRad)*Math.tan(latRad);
		double C = e1sq*Math.cos(latRad)*Math.cos(latRad);
		double A = Math.cos(latRad)*(longRad-longOriginRad);

		double M = aRad*( ( 1 -eccSq/4 -(3*eccSq)*eccSq/64 -(5*eccSq)*eccSq*eccSq/256 )*latRad
						 -(3*eccSq/8 +(3*eccSq)*eccSq/32 +(45*eccSq)*eccSq*eccSq/1024 )* Math.sin(2*latRad)
						 +((15*eccSq)*eccSq/256 +(45*eccSq)*eccSq*eccSq/1024 ) * Math.sin(4*latRad)
						 -((35*eccSq)*eccSq*eccSq/3072 ) * Math.sin(6*latRad)
						 );

		// Transverse Mercator series in powers of A, which stays small inside a 6-degree zone;
		// 500,000 m is then added as false easting.
		double x = k0*N*( A +(1-T+C)*A*A*A/6 
						 +(5-18*T+T*T+72*C-58*e1sq)*A*A*A*A*A/120 );

		double y = k0*( M + N*Math.tan(latRad)*( A*A/2
											+(5-T+9*C+4*C*C)*A*A*A*A/24
											+(61-58*T+T*T+600*C-330*e1sq)*A*A*A*A*A*A/720 ) );

		UTMEasting.SetValue( x + 500000.0 );
		UTMNorthing.SetValue( y );

		// Only a negative ZoneFrag adds the offset; otherwise a point south of the equator keeps a
		// negative northing.
		if( ZoneFrag < 0 ) {
			// 10000000 meter offset for southern hemisphere
			UTMNorthing.SetValue( UTMNorthing.getValue() + 10000000.0 );
		}
	}
	

	/**
	 * This is a non-static inner class, so it can only be created through a JUtmSource instance.
	 */
	public class DLLPOINT_MINMAX
	{
		double m_LongitudeMin;
		double m_LongitudeMax;
		double m_LatitudeMin;
		double m_LatitudeMax;
	};
	
	/**
	 * Bands are 8 degrees each, from C at -80 up to X, which runs from 72 to just under 84 to
	 * match UTMLetterDesignator. The longitude fields stay 0 here, and any other letter, including
	 * 'Z' or lower case, leaves all four values 0.
	 */
	DLLPOINT_MINMAX ReUTMLetterDesignator( char mLatdisignater )
	{
		DLLPOINT_MINMAX returnpoint = new DLLPOINT_MINMAX();
		returnpoint.m_LongitudeMin = 0.0;
		returnpoint.m_LongitudeMax = 0.0;
		returnpoint.m_LatitudeMin = 0.0;
		returnpoint.m_LatitudeMax = 0.0;

		//Returns the latitude range of the given UTM letter designator
		//all values stay 0 for an unknown letter
		switch ( mLatdisignater ) {
			case 'X': 
				returnpoint.m_LatitudeMax = 84-0.0001;
				returnpoint.m_LatitudeMin = 72;
				break;
			case 'W':
				returnpoint.m_LatitudeMax = 72;
				returnpoint.m_LatitudeMin = 64;
				break;
			case 'V':
				returnpoint.m_LatitudeMax = 64;
				returnpoint.m_LatitudeMin = 56;
				break;
			case 'U':
				returnpoint.m_LatitudeMax = 56;
				returnpoint.m_LatitudeMin = 48;
				break;
			case 'T':
				returnpoint.m_LatitudeMax = 48;
				returnpoint.m_LatitudeMin = 40;
				break;
			case 'S':
				returnpoint.m_LatitudeMax = 40;
				returnpoint.m_LatitudeMin = 32;
				break;
			case 'R':
				returnpoint.m_LatitudeMax = 32;
				returnpoint.m_LatitudeMin = 24;
				break;
			case 'Q':
				returnpoint.m_LatitudeMax = 24;
				returnpoint.m_LatitudeMin = 16;
				break;
			case 'P':
				returnpoint.m_LatitudeMax = 16;
				returnpoint.m_LatitudeMin = 8;
				break;
			case 'N':
				returnpoint.m_LatitudeMax = 8;
				returnpoint.m_LatitudeMin = 0;
				break;
			case 'M':
				returnpoint.m_LatitudeMax = 0;
				returnpoint.m_LatitudeMin = -8;
				break;
			case 'L':
				returnpoint.m_LatitudeMax = -8;
				returnpoint.m_LatitudeMin = -16;
				break;
			case 'K':
				returnpoint.m_LatitudeMax = -16;
				returnpoint.m_LatitudeMin = -24;
				break;
			case 'J':
				returnpoint.m_LatitudeMax = -24;
				returnpoint.m_LatitudeMin = -32;
				break;
			case 'H':
				returnpoint.m_LatitudeMax = -32;
				returnpoint.m_LatitudeMin = -40;
				break;
			case 'G':
				returnpoint.m_LatitudeMax = -40;
				returnpoint.m_LatitudeMin = -48;
				break;
			case 'F':
				returnpoint.m_LatitudeMax = -48;
				returnpoint.m_LatitudeMin = -56;
				break;
			case 'E':
				returnpoint.m_LatitudeMax = -56;
				returnpoint.m_LatitudeMin = -64;
				break;
			case 'D':
				returnpoint.m_LatitudeMax = -64;
				returnpoint.m_LatitudeMin = -72;
				break;
			case 'C':
				returnpoint.m_LatitudeMax = -72;
				returnpoint.m_LatitudeMin = -80;
				break;
			default:
				break;
		}
		
		return returnpoint;
	}
	
	/**
	 * The zone's sign is dropped, so a southern zone from SearchZone gives the same longitudes as
	 * the matching northern zone.
	 */
	DLLPOINT_MINMAX SearchIdokeido( int UTMZone, char UTMzoneLetter )
	{
		int CheckUTM = Math.abs( UTMZone ); // 振り分けチェック用数字
		DLLPOINT_MINMAX retdatas = new DLLPOINT_MINMAX();
		// The western edge is zone*6 - 186: zone 54 gives 138, so the box spans 138 to 144, and
		// zone 1 spans -180 to -174.
		int kai = ( ( CheckUTM * 6 )-183 ) -3;
		retdatas.m_LongitudeMin = kai;
		retdatas.m_LongitudeMax = kai +6;

		DLLPOINT_MINMAX LatitudeTukaimawari = new DLLPOINT_MINMAX(); 
		LatitudeTukaimawari = ReUTMLetterDesignator( UTMzoneLetter );
		retdatas.m_LatitudeMax = LatitudeTukaimawari.m_LatitudeMax;
		retdatas.m_LatitudeMin = LatitudeTukaimawari.m_LatitudeMin;

		// 歪曲ゾーンの変南
		if( (CheckUTM == 32) && (UTMzoneLetter == 'V') )
		{
			// Band V carries the Norway exception that SearchZone also uses. Zone 32 widens west
			// to span 3 to 12, and zone 31 shrinks to 0 to 3.
			retdatas.m_LongitudeMin = 3;
		}
		else if( (CheckUTM == 31) && (UTMzoneLetter == 'V') )
		{
			retdatas.m_LongitudeMax = 3;
		}

		// 歪曲ゾーンの変南
		int CheckZone= CheckUTM;
		// In band X, zones 31, 33, 35 and 37 cover 0–9, 9–21, 21–33 and 33–42, the same splits
		// SearchZone uses.
		if( UTMzoneLetter =='X' ) {
			switch ( CheckZone ) {
			case 31:
				retdatas.m_LongitudeMax = 9;
				break;
			case 33:
				retdatas.m_LongitudeMin = 9;
				retdatas.m_LongitudeMax = 21;
				break;
			case 35:
				retdatas.m_LongitudeMin = 21;
				retdatas.m_LongitudeMax = 33;
				break;
			case 37:
				retdatas.m_LongitudeMin = 33;
				break;
			default:
				break;
			}
		}
		return retdatas;
	}
	
	/**
	 * The band letter goes into a holder that is thrown away.
	 */
	int	SearchZone( double Lat, double Lon )
	{
		return SearchZone( Lat, Lon, new JChar() );
	}
	
	/**
	 * Returns 0 when the latitude is outside the bands, with 'Z' still written to dwizonestr.
	 * Returns a negative zone for letters C to M, so the result can go straight to LLtoUTM or
	 * UTMtoLL.
	 */
	int	SearchZone( double Lat, double Lon, JChar dwizonestr )
	{
		double val = (Lon+180) - (int)((Lon+180)/360)*360-180;
		// Longitude 139.7 gives 319.7/6 = 53.28, truncated to 53, so zone 54. Longitude 180 wraps
		// to -180 and lands in zone 1.
		int zone = (int)((val+180)/6) + 1;
		
		// Special zone for Norway
		if( 56 <= Lat && Lat < 64 && 3 <= val && val < 12 ) {
			zone = 32;
		}
	       
	    // Special zones for Svalbard
		if( 72 <= Lat && Lat < 84 )
		{
			// Longitudes outside 0 to 42 in these latitudes keep the plain zone.
			if( 0 <= val && val < 9 ) {
				zone = 31;
			}
			else if( 9 <= val && val < 21 ) {
				zone = 33;
			}
			else if( 21 <= val && val < 33 ) {
				zone = 35;
			}
			else if( 33 <= val && val < 42 ) {
				zone = 37;
			}
		}

		// ソーンレターも求めます...
		char zoneLetter = UTMLetterDesignator(Lat);
		dwizonestr.SetValue(zoneLetter);
		if( zoneLetter == 'Z' ) {// Out of range...
			return 0;
		}

		// 0x4E is 'N', the first northern band.
		if( (zoneLetter-0x4E) < 0 ) { // < "N"
			zone = -zone;
		}
		return zone;
	}

	/**
	 * Each band includes its southern edge, and the outer limits sit just inside 84 and -80. NaN
	 * fails every test and gives 'Z'. For example, 35.6 gives 'S'.
	 */
	char	UTMLetterDesignator( double Lat )
	{
		//This routine determines the correct UTM letter designator for the given latitude 
		//returns 'Z' if latitude is outside the UTM limits of 84N to 80S 
		char LetterDesignator = 'Z';
		if (84-0.0001 >= Lat && Lat >= 72.0) LetterDesignator = 'X';
		else if (72 > Lat && Lat >= 64.0) LetterDesignator = 'W';
		else if (64 > Lat && Lat >= 56.0) LetterDesignator = 'V';
		else if (56 > Lat && Lat >= 48.0) LetterDesignator = 'U';
		else if (48 > Lat && Lat >= 40.0) LetterDesignator = 'T';
		else if (40 > Lat && Lat >= 32.0) LetterDesignator = 'S';
		else if (32 > Lat && Lat >= 24.0) LetterDesignator = 'R';
		else if (24 > Lat && Lat >= 16.0) LetterDesignator = 'Q';
		else if (16 > Lat && Lat >= 8.0) LetterDesignator = 'P';
		else if ( 8 > Lat && Lat >= 0.0) LetterDesignator = 'N';
		else if ( 0 > Lat && Lat >= -8 ) LetterDesignator = 'M';
		else if (-8 > Lat && Lat >= -16) LetterDesignator = 'L';
		else if (-16 > Lat && Lat >= -24 ) LetterDesignator = 'K';
		else if (-24 > Lat && Lat >= -32 ) LetterDesignator = 'J';
		else if (-32 > Lat && Lat >= -40 ) LetterDesignator = 'H';
		else if (-40 > Lat && Lat >= -48 ) LetterDesignator = 'G';
		else if (-48 > Lat && Lat >= -56 ) LetterDesignator = 'F';
		else if (-56 > Lat && Lat >= -64 ) LetterDesignator = 'E';
		else if (-64 > Lat && Lat >= -72 ) LetterDesignator = 'D';
		else if (-72 > Lat && Lat >= -79.9999) LetterDesignator = 'C';
		return LetterDesignator;
	}


	/**
	 * First removes the false offsets, then finds the footpoint latitude from the northing. Series
	 * in D, the easting divided by N*k0, then give the latitude and the longitude offset.
	 */
	void UTMtoLL( double UTMNorthing, double UTMEasting, int UTMZoneFrag, JDouble retLatitude, JDouble retLongitude )
	{
		//converts UTM coords to lat/long.
		//East Longitudes are positive, West longitudes are negative.  
		//North latitudes are positive, South latitudes are negative
		//Lat and Long are in decimal degrees. 
		JEllipsoid[] ellipsoid = JEllipsoid.ellipsoid;
		int ReferenceEllipsoid = 23;
		double a = ellipsoid [ReferenceEllipsoid].EquatorialRadius;
		double e2Sq = ellipsoid [ReferenceEllipsoid].eccentricitySquared;

		double k0 = 0.9996;
		double e1sq = e2Sq / (1.0 - e2Sq);
		double e1 = (1.0 - Math.sqrt(1.0 - e2Sq)) / (1.0 + Math.sqrt(1.0 - e2Sq));

		//Parameters... capture the UTMNorthing,UTMEasting,and UTMZoneNumber 
		UTMEasting = UTMEasting - 500000.0;      //remove 500,000 meter offset for longitude 
		// Zone 0 or below counts as southern here. The parameters are local copies, so the
		// caller's values are unchanged.
		if( UTMZoneFrag <= 0 ) {
			UTMNorthing = UTMNorthing - 10000000.0; //remove 10,000,000 meter offset used for southern hemisphere 
			UTMZoneFrag = -UTMZoneFrag;
		}
			
	    //Calculate the Central Meridian from the UTM UTM_ZONE number
		int UTMZone = UTMZoneFrag - 1;
		double b_longOrigin = ( UTMZone * 6 ) -180 +3;  //+3 puts origin in middle of zone 

		double aRad = a;

		// EquArc and mu turn the northing over k0 into the rectifying latitude; phi1Rad corrects
		// it to the latitude whose meridian arc equals that northing.
		double EquArc = aRad * ( 1.0 - e2Sq/4.0 - 3.0 * e2Sq * e2Sq/64.0 - 5.0 * e2Sq * e2Sq * e2Sq/256.0 );

		double mu = UTMNorthing/k0/EquArc;

		double phi1Rad = mu + ( e1 * 3.0 / 2.0 - 27.0 * e1 * e1 * e1 / 32.0 ) * Math.sin( 2.0 * mu )
			          + ( 21.0 * e1 * e1 / 16.0 - 55.0 * e1 * e1 * e1 * e1 / 32.0 ) * Math.sin( 4.0  * mu )
			          + ( 151.0 * e1 * e1 * e1 / 96.0 ) * Math.sin ( 6.0 * mu );


		double e1_sin = e2Sq * Math.sin(phi1Rad) * Math.sin(phi1Rad);
		double N = aRad/Math.sqrt(1-e1_sin);
		double T = Math.tan(phi1Rad)*Math.tan(phi1Rad);
		double C = e1sq*Math.cos(phi1Rad)*Math.cos(phi1Rad);
		double R = aRad*(1-e2Sq)/Math.pow((1-e2Sq*Math.sin(phi1Rad)*Math.sin(phi1Rad)),1.5);
		double D = UTMEasting/(N*k0);


		//calculate latitude, in radians: 
		double int_coso1 = D * D / 2;
		double int_coso2 = (
				5+ 3 * T
				+10 * C
				- 4 * C * C
				- 9*e1sq
				);
		double int_coso3 = int_coso2 * D * D * D * D / 24.0;


		double int_axo1 = (
				  61.0
				+ 90.0 * T
				+298.0 * C
				+ 45.0 * T * T
				- 252.0 * e1sq
				- 3.0 * C * C
				);

		double int_axo2 = int_axo1 * D * D * D * D * D * D / 720.0;

		// The footpoint latitude is reduced by N tan(phi1)/R times the alternating D², D⁴ and D⁶
		// terms.
		double ayo1 = phi1Rad - (N*Math.tan(phi1Rad)/R) * (
				int_coso1 - int_coso3 + int_axo2
			);


		//calculate longitude offset from the central meridian, in radians:
		double axo1 = D - ( 1.0 + 2.0 * T + C ) * D * D * D / 6.0;
		double axo2 = (5-2 * C + 28 * T - 3 * C * C + 8* e1sq + 24 * T * T) * D * D * D * D * D / 120.0;

		// The offset is in radians; dividing by cos(phi1) and converting with rad2deg lets it add
		// to the central meridian, which is already in degrees.
		double axo3 = b_longOrigin + ( axo1 + axo2 ) / Math.cos(phi1Rad) * rad2deg;
		               
		//converting radians to degrees 
		retLatitude.SetValue(ayo1 * rad2deg);
		retLongitude.SetValue(axo3);
	}

}
