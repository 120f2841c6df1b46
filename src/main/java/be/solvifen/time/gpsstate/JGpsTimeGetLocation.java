package be.solvifen.time.gpsstate;

import android.app.Activity;

import zallavan.kensyuu.kidoSecu.JSecuCheck;
import zallavan.kensyuu.primitive.JLatLonBunkai;

/**
 * zallavan.kensyuu.JGpsTimeGetLocation for the time screen: its callback gets the fix time
 * (SYSTEMTIME) and the position as a JLatLonDb in degrees.
 */
public class JGpsTimeGetLocation extends zallavan.kensyuu.JGpsTimeGetLocation {

	public JGpsTimeGetLocation(Activity act, final JGpssubsetPrimin.JObjectCallback2 callback) {
		super(act, new JSecuCheck.JTimeCheckBaseCallBack() {
			@Override
			public void CallbackJump2(int code, Object time, Object pos) {
				JGpssubsetPrimin.JLatLonDb ll = null;
				if (pos instanceof JLatLonBunkai) {
					JLatLonBunkai b = (JLatLonBunkai) pos;
					ll = new JGpssubsetPrimin.JLatLonDb();
					ll.m_Latdb = b.m_LatHugo * (b.m_LatDo + b.m_LatFun / 60.0 + b.m_LatByo / 3600.0);
					ll.m_Londb = b.m_LonHugo * (b.m_LonDo + b.m_LonFun / 60.0 + b.m_LonByo / 3600.0);
				}
				callback.CallbackJump2(code, time, ll);
			}
		});
	}
}
