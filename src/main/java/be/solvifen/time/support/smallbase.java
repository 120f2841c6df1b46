package be.solvifen.time.support;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import zallavan.kensyuu.base.SYSTEMTIME;
import zallavan.kensyuu.base.jbase;

/**
 * The time screens' helpers: those of zallavan.kensyuu.base.jbase (FindSearchEX_ER, time
 * conversions, Shift_JIS, hex), SYSTEMTIME's SystemTimeToLocalTime, plus FixScreenAngle.
 */
public class smallbase extends jbase {

	/** Keeps the screen in its current orientation while the screen is up. */
	public static void FixScreenAngle(Activity activity) {
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
	}

	public static SYSTEMTIME SystemTimeToLocalTime(SYSTEMTIME utc) {
		return SYSTEMTIME.SystemTimeToLocalTime(utc);
	}
}
