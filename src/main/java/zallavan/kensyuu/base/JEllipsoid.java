/*
 * Pairs each named reference ellipsoid with its equatorial radius in metres and its eccentricity
 * squared, and keeps every entry in one static array, so callers choose an ellipsoid by its
 * position in that array.
 */
package zallavan.kensyuu.base;

/**
 * Reference ellipsoids for JUtmSource's UTM conversion: equatorial radius (m) and eccentricity
 * squared, by the usual index (23 = WGS-84; 0 is a placeholder).
 */
public class JEllipsoid {
	public String ellipsoidName;
	public double EquatorialRadius;
	/**
	 * Holds e squared, not e: the WGS-84 value 0.00669438 is about 0.0818 squared.
	 */
	public double eccentricitySquared;

	public JEllipsoid(String name, double radius, double ecc) {
		ellipsoidName = name;
		EquatorialRadius = radius;
		eccentricitySquared = ecc;
	}

	/**
	 * Array order fixes each index. GRS 1980 at index 11 and WGS-84 at index 23 hold the same
	 * radius and eccentricity, so either index gives the same figures.
	 */
	public static final JEllipsoid[] ellipsoid = {
		new JEllipsoid("Placeholder", 0, 0),
		new JEllipsoid("Airy", 6377563, 0.00667054),
		new JEllipsoid("Australian National", 6378160, 0.006694542),
		new JEllipsoid("Bessel 1841", 6377397, 0.006674372),
		new JEllipsoid("Bessel 1841 (Nambia)", 6377484, 0.006674372),
		new JEllipsoid("Clarke 1866", 6378206, 0.006768658),
		new JEllipsoid("Clarke 1880", 6378249, 0.006803511),
		new JEllipsoid("Everest", 6377276, 0.006637847),
		new JEllipsoid("Fischer 1960 (Mercury)", 6378166, 0.006693422),
		new JEllipsoid("Fischer 1968", 6378150, 0.006693422),
		new JEllipsoid("GRS 1967", 6378160, 0.006694605),
		new JEllipsoid("GRS 1980", 6378137, 0.00669438),
		new JEllipsoid("Helmert 1906", 6378200, 0.006693422),
		new JEllipsoid("Hough", 6378270, 0.00672267),
		new JEllipsoid("International", 6378388, 0.00672267),
		new JEllipsoid("Krassovsky", 6378245, 0.006693422),
		new JEllipsoid("Modified Airy", 6377340, 0.00667054),
		new JEllipsoid("Modified Everest", 6377304, 0.006637847),
		new JEllipsoid("Modified Fischer 1960", 6378155, 0.006693422),
		new JEllipsoid("South American 1969", 6378160, 0.006694542),
		new JEllipsoid("WGS 60", 6378165, 0.006693422),
		new JEllipsoid("WGS 66", 6378145, 0.006694542),
		new JEllipsoid("WGS-72", 6378135, 0.006694318),
		new JEllipsoid("WGS-84", 6378137, 0.00669438),
	};
}
