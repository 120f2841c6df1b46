/*
 * Checks the static rounding helpers suti_cut and suti_cut2015 of jkeisan and its
 * latitude/longitude conversions against fixed expected values. Each test calls the static methods
 * directly and shares no state with the others, so the tests can run in any order.
 */
package zallavan.kensyuu.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import zallavan.kensyuu.primitive.JLatLonBunkai;

/** The rounding and latitude/longitude rules that volumes, reports and EXIF positions rest on. */
public class JkeisanTest {

	@Test
	public void roundingModesWorkOnTheMagnitude() {
		// The pair expects rounding on the magnitude: 2.345 and -2.345 go to 2.35 and -2.35, so
		// the sign is put back after rounding and -2.345 does not become -2.34.
		assertEquals(2.35, jkeisan.suti_cut(2.345, 2, jkeisan.SUTI_45), 0);
		assertEquals(-2.35, jkeisan.suti_cut(-2.345, 2, jkeisan.SUTI_45), 0);
		// SUTI_UP raises any remainder past the second decimal, so 2.341 becomes 2.35.
		assertEquals(2.35, jkeisan.suti_cut(2.341, 2, jkeisan.SUTI_UP), 0);
		assertEquals(2.35, jkeisan.suti_cut(2.3405, 2, jkeisan.SUTI_UP), 0); // a fraction under 0.1 rounds up too
		// SUTI_DOWN drops the remainder, so 2.349 becomes 2.34 rather than 2.35.
		assertEquals(2.34, jkeisan.suti_cut(2.349, 2, jkeisan.SUTI_DOWN), 0);
		assertEquals(2.35, jkeisan.suti_cut(2.345, 2, 9), 0); // unknown mode rounds
	}

	@Test
	public void roundUpRaisesAnyFractionInTheCameraCopies() {
		// The same 2.3405 case is run against each of the four other jkeisan classes, so every
		// copy is held to the same round-up rule; the mode constant comes from this package's
		// jkeisan.
		assertEquals(2.35, torvodor.maruta.gaishuu.woodar.Cam.base.jkeisan.suti_cut(2.3405, 2, jkeisan.SUTI_UP), 0);
		assertEquals(2.35, torvodor.maruta.gaishuu.woodar.Cam.ctrl.base.jkeisan.suti_cut(2.3405, 2, jkeisan.SUTI_UP), 0);
		assertEquals(2.35, norririo.maruta.gaishuu.woodar.Cam.base.jkeisan.suti_cut(2.3405, 2, jkeisan.SUTI_UP), 0);
		assertEquals(2.35, norririo.maruta.gaishuu.woodar.Cam.ctrl.base.jkeisan.suti_cut(2.3405, 2, jkeisan.SUTI_UP), 0);
	}

	@Test
	public void suti_cut2015AllowsForBinaryError() {
		// 1.15 * 3 is 3.4499999999999997 in binary: the volume rounding still gives 3.5
		assertEquals(3.5, jkeisan.suti_cut2015(1.15 * 3, 1, jkeisan.SUTI_45), 0);
		// With SUTI_45 at three places, 0.1234 loses its 4 and stays at 0.123.
		assertEquals(0.123, jkeisan.suti_cut2015(0.1234, 3, jkeisan.SUTI_45), 0);
		assertEquals(0.124, jkeisan.suti_cut2015(0.1231, 3, jkeisan.SUTI_UP), 0);
		assertEquals(0.124, jkeisan.suti_cut2015(0.12305, 3, jkeisan.SUTI_UP), 0); // volume set to round up
		assertEquals(-0.123, jkeisan.suti_cut2015(-0.1239, 3, jkeisan.SUTI_DOWN), 0);
		assertEquals(0.123456789, jkeisan.suti_cut2015(0.123456789, 3, 4), 0); // 4: as it is
	}

	@Test
	public void degreesSplitIntoDmsAndBack() {
		JLatLonBunkai ll = new JLatLonBunkai();
		// The sign goes into the Hugo field and the other parts stay positive: 139.5125 is 139
		// degrees, then 0.5125 × 60 = 30.75 minutes, then 0.75 × 60 = 45 seconds. For the
		// latitude, 35.75 gives 35 degrees, 45 minutes and 0 seconds.
		jkeisan.RADddddToJLatLonBunkai(35.75, -139.5125, 12.3456, ll);
		assertEquals(1, ll.m_LatHugo);
		assertEquals(35, ll.m_LatDo);
		assertEquals(45, ll.m_LatFun);
		assertEquals(0.0, ll.m_LatByo, 1e-6);
		assertEquals(-1, ll.m_LonHugo);
		assertEquals(139, ll.m_LonDo);
		assertEquals(30, ll.m_LonFun);
		assertEquals(45.0, ll.m_LonByo, 1e-6);

		// Mode 2 joins latitude, longitude and height with commas, and only the tail is checked:
		// the seconds carry eight decimals and the height 12.3456 comes out as 12.346. Mode 1
		// returns the longitude part alone.
		String text = jkeisan.GetIdokeidoTakasaFromJLatLonBunkai(ll, 2);
		assertTrue(text, text.endsWith(",139-30-45.00000000,12.346"));
		assertEquals("139-30-45.00000000", jkeisan.GetIdokeidoTakasaFromJLatLonBunkai(ll, 1));

		// The leading minus of the latitude string becomes m_LatHugo -1. The longitude string
		// carries the height after its comma, and that height is read into m_Hyoko.
		JLatLonBunkai back = jkeisan.GetJLatLonBunkaiFromStringRADDD("-35-45-1.5", "139-30-45.25,8.5");
		assertEquals(-1, back.m_LatHugo);
		assertEquals(35, back.m_LatDo);
		assertEquals(45, back.m_LatFun);
		assertEquals(1.5, back.m_LatByo, 0);
		assertEquals(1, back.m_LonHugo);
		assertEquals(45.25, back.m_LonByo, 0);
		assertEquals(8.5, back.m_Hyoko, 0);
	}
}
