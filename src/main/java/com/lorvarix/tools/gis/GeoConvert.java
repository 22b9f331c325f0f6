/*
 * Static helpers that convert between coordinate notations: a packed integer
 * degrees-minutes-seconds value to decimal degrees, decimal degrees to a double whose digits spell
 * degrees, minutes, seconds and tenths, and an NMEA "ddmm.mm" value to decimal degrees and back to
 * text with a hemisphere letter. The methods hold no state, and DDecimal2DMS uses formatTwoDigits
 * to keep each field two digits wide.
 */
package com.lorvarix.tools.gis;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class GeoConvert {

	/**
	 * LAMBERT CONVERSION
	 */
	// CC42 projection constants
	static final double Xs = 600000.0;

	static final double Ys = 5657616.674;

	static final double c = 11603796.9767;

	static final double n = 0.760405966;

	static final double Lc = 0.04079234433;

	static final double e = 0.0824832568;

	static final double r2d = 180 / Math.PI; // Radian to decimal degree
												// constant

	static final double P2g = 2.596921296;

	// Lambert constants
	static final double G2r = Math.PI / 200; // grade to radian

	static final double A3 = 6378249.2;

	static final double E3 = 0.00680348765;

	static final double X0 = 600000;

	static final double Y0 = 200000;

	static final double R0 = 5457616.674;

	static final double Phi0 = 0.8639379797371932;

	static final double N0 = Math.sin(Phi0);

	static final double L0 = 0.9919966654;

	static final double E5 = Math.sqrt(E3);

	// WGS84 projection constants
	static final double R2d = 180 / Math.PI; // Radian to decimal degree constant

	static final double R2g = 400 / 2 / Math.PI; // Radian to grad constant

	static final double A2 = 6378137; // Meter - WGS84

	static final double E2 = 0.00669438; // square of the eccentricity of the
										// ellipsoid

	static final double xo = -168, yo = -60, zo = 320; // towgs meters

	static boolean IS_NEGATIVE = true;

	static boolean IS_POSITIVE = false;

	/**
	 * Splits the int two digits at a time from the right: 45302105 gives tenths 5, seconds 21,
	 * minutes 30 and degrees 45, so the result is 45 + (30*600 + 21*10 + 5)/36000 = 45.50597. A
	 * field over its limit throws inside the try, so the call prints a stack trace and returns 0.
	 */
	public static double Dms2DDecimal(int dms_val) {
		double result = 0;
		try {
			// treating tenthOfSeconds
			int tenthOfSeconds = dms_val - ((dms_val / 100) * 100);
			if (tenthOfSeconds > 10) {
				throw new Exception("argument " + dms_val + " tenthOfSeconds part cannot be bigger than 10, here : "
						+ tenthOfSeconds);
			}

			// treating seconds
			dms_val = dms_val / 100;
			int seconds = dms_val - ((dms_val / 100) * 100);
			if (seconds > 60) {
				throw new Exception("argument " + dms_val + " seconds part cannot be bigger than 60, here : "
						+ seconds);
			}

			// treating minutes
			dms_val = dms_val / 100;
			int minutes = dms_val - ((dms_val / 100) * 100);
			if (minutes > 60) {
				throw new Exception("argument " + dms_val + " minutes part cannot only be bigger than 60, here : "
						+ minutes);
			}

			// treating degree
			dms_val = dms_val / 100;

			int decimalPart = (minutes * 600) + (seconds * 10) + tenthOfSeconds;
			result = dms_val + ((decimalPart) / 36000.0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Left-pads with zeros to at least two characters; longer strings are returned unchanged.
	 */
	private static String formatTwoDigits(int x) {
		String s = x + "";
		int len = s.length();
		for (int i = len; i < 2; i++) {
			s = "0" + s;
		}

		return s;
	}

	/**
	 * Truncates at each step: 45.505972 gives 45 degrees, 30.358 minutes kept as 30, 21.499
	 * seconds kept as 21 and 4.99 tenths kept as 4, read back as 45.302104. The sign is kept as
	 * text so that values between -1 and 0, where deg is 0, still come out negative.
	 */
	public static double DDecimal2DMS(double d) {

		String sign = d < 0 ? "-" : "";
		int deg = (int) d;
		d -= deg;
		d = Math.abs(d);
		d *= 60;
		int min = (int) d;
		d -= min;
		d *= 60;
		int sec = (int) d;
		d -= sec;
		d *= 10;
		int dix = (int) d;
		double res = Double.parseDouble(sign + Math.abs(deg) + "." + formatTwoDigits(min) + formatTwoDigits(sec) + formatTwoDigits(dix));
		return res;
	}

	/**
	 * The integer part divided by 100 gives the degrees and the remainder is minutes: "4530.50"
	 * gives 45 + 30.5/60 = 45.50833.
	 */
	public static double Nmea2DD(String nmea) {

		double degreePos = 0;
		double dNmea = Double.parseDouble(nmea);
		double degree = Math.floor(dNmea / 100);
		// convert to decimal with positive degree
		degreePos = degree + (dNmea - degree * 100) / 60;

		return degreePos;
	}

	public static String DD2Nmea(double degree, boolean isLongitude) {

		double degreePos = degree;
		if (degreePos < 0) {
			degreePos = degree * (-1);
		}

		// in hundredths of a minute, rounded once: a full minute carries into the minutes and degrees
		long hundredths = Math.round(degreePos * 6000);
		// For -45.508333 the count is 273050, giving 45 degrees, 30 minutes and fraction 50, so
		// "4530.50,S" as a latitude; 45.99999 rounds to 276000 and gives "4600.00".
		int deg = (int) (hundredths / 6000);
		double minForSec = (hundredths % 6000) / 100.0;
		int min = (int) Math.floor(minForSec);
		// Because 6000 is a multiple of 100, the last two digits of the count are the hundredths
		// of a minute, whatever the variable name says.
		double sec = hundredths % 100;

		NumberFormat format = new DecimalFormat("00");
		String sSec = format.format(sec);
		sSec = sSec.replaceAll(",", "");

		format = new DecimalFormat("00");
		String sMin = format.format(min);

		String sDeg;
		String dir;
		if (isLongitude) {
			format = new DecimalFormat("000");
			sDeg = format.format(deg);

			// Zero yields W here, and S below, since only values above zero get E or N.
			if (degree > 0) {
				dir = "E";
			} else {
				dir = "W";
			}
		} else {
			format = new DecimalFormat("00");
			sDeg = format.format(deg);

			if (degree > 0) {
				dir = "N";
			} else {
				dir = "S";
			}
		}

		String nmea = sDeg + sMin + "." + sSec + "," + dir;
		return nmea;
	}

}
