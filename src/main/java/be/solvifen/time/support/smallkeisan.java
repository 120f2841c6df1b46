package be.solvifen.time.support;

import be.solvifen.base.jbaseGPS;

/**
 * The time screens' angle arithmetic: make_radian and rad_to_dms of be.solvifen.base.jbaseGPS.
 */
public class smallkeisan extends jbaseGPS {
}
