package be.solvifen.time.gpsstate;

import zallavan.kensyuu.base.JObjectCallback;

/**
 * Types the GPS time screen hands around: the result callback and a position in degrees.
 */
public class JGpssubsetPrimin {

	public interface JObjectCallback2 extends JObjectCallback.JObjectCallback2 {
	}

	public static class JLatLonDb extends be.solvifen.base.primitive.JLatLonDb {
	}
}
