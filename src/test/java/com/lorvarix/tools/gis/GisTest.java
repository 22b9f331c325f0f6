package com.lorvarix.tools.gis;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GisTest {

	@Test
	public void orthodromicDistanceBetweenParisAndLyon() {
		// Paris (48.8566, 2.3522) to Lyon (45.7640, 4.8357): about 392 km
		assertEquals(392, GeoUtils.orthodromic(48.8566, 2.3522, 45.7640, 4.8357), 5);
		// The same point gives 0, at the origin of a test as well as far from it.
		assertEquals(0, GeoUtils.orthodromic(45.0, 5.0, 45.0, 5.0), 1e-6);
		assertEquals(0, GeoUtils.orthodromic(23.47, 147.45, 23.47, 147.45), 1e-6);
	}

	@Test
	public void coordinatesAsIntAndBack() {
		// An int coordinate is degrees times 100000: 48.8566 gives 4885660, and -2.5 gives
		// -250000.
		assertEquals(4885660, GeoUtils.doubleCoordinateToInt(48.8566));
		assertEquals(-250000, GeoUtils.doubleCoordinateToInt(-2.5));
		assertEquals(48.8566, GeoUtils.intCoordinateToDouble(4885660), 1e-9);
	}

	@Test
	public void dmsAndDecimalDegrees() {
		// 48 degrees 30 minutes 44.4 seconds
		assertEquals(48.51233, GeoConvert.Dms2DDecimal(48304404), 1e-5);
		// 48.51234 degrees is 30.7404 minutes, that is 30 minutes and 44.424 seconds. This is
		// written as 48.30 44 04.
		assertEquals(48.304404, GeoConvert.DDecimal2DMS(48.51234), 1e-5);
		// 0 degrees 7 minutes 40 seconds west, and a D.MMSSTT that a float can't hold
		assertEquals(-0.0740, GeoConvert.DDecimal2DMS(-0.1278), 0);
		// 40.7128 gives 42 minutes and 46.08 seconds, and the 0.08 adds nothing. A delta of 0 asks
		// for that exact double.
		assertEquals(40.4246, GeoConvert.DDecimal2DMS(40.7128), 0);
		// a tenth of second part over 10 is refused: the result stays 0
		assertEquals(0, GeoConvert.Dms2DDecimal(48304499), 0);
	}

	@Test
	public void nmeaAndDecimalDegrees() {
		// NMEA gives degrees then minutes: 4830.00 is 48 + 30/60. A longitude has three digits of
		// degrees.
		assertEquals(48.5, GeoConvert.Nmea2DD("4830.00"), 1e-9);
		assertEquals(2.25, GeoConvert.Nmea2DD("00215.00"), 1e-9);
		assertEquals("4830.00,N", GeoConvert.DD2Nmea(48.5, false));
		assertEquals("4830.00,S", GeoConvert.DD2Nmea(-48.5, false));
		// true marks a longitude: three digits of degrees, and E or W by sign.
		assertEquals("00215.00,E", GeoConvert.DD2Nmea(2.25, true));
		assertEquals("00215.00,W", GeoConvert.DD2Nmea(-2.25, true));
		// 51.396 minutes
		assertEquals("4851.40,N", GeoConvert.DD2Nmea(48.8566, false));
		// 48 degrees 59.9994 minutes: the rounded hundredths carry into the degree
		assertEquals("4900.00,N", GeoConvert.DD2Nmea(48.99999, false));
		// The minutes keep two decimals, so the round trip loses at most 0.005/60, about 8.3e-5
		// degrees. That is under 1e-4.
		assertEquals(48.8566, GeoConvert.Nmea2DD(GeoConvert.DD2Nmea(48.8566, false).split(",")[0]), 1e-4);
	}
}
