/*
 * Holds a signed duration in milliseconds, which it parses from and prints as an h:m:s string.
 */
package com.lorvarix.common.tools;

import java.text.DecimalFormat;

public class MnTime {
	private long time = 0;

	public MnTime() {
	}

	public MnTime(long time) {
		this.time = time;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	/**
	 * Reads up to three colon-separated fields from right to left, weighting them as seconds, then
	 * minutes, then hours: "2:30" is 150000 ms and "-1:30:00" is -5400000. Only the first field
	 * may be negative or above 60. A null string gives null.
	 */
	public static MnTime valueOf(String s) throws NumberFormatException {
		MnTime t = null;

		if (s != null) {
			long total = 0;
			long tmp = 0;

			String[] array = s.split(":");

			if (array.length <= 3) {
				for (int i = array.length - 1; i >= 0; i--) {
					tmp = Long.parseLong(array[i]);

					if ((tmp < 0) && (i != 0)) {
						// Les nombres négatifs sont autorisés uniquement pour les
						// heures
						throw new NumberFormatException();
					}

					if ((tmp > 60) && (i != 0)) {
						// Dépassement seulement possible sur les heures
						throw new NumberFormatException();
					}

					total += Math.abs(tmp) * (long) Math.pow(60, array.length - 1 - i) * 1000;

					if (Math.signum(tmp) != 0) {
						total *= (long) Math.signum(tmp);
					} else {
						String stmp = array[i]; // 0
						// A field that parses to zero but is written with a leading minus, as in
						// "-00:30:00", negates the total so far.
						if (stmp.length() > 1) {
							if (stmp.startsWith("-")) {
								// Gestion du -00:30:00
								total = -total;
							}
						}
						stmp = null;
					}
				}
			} else {
				throw new NumberFormatException();
			}
			array = null;

			t = new MnTime(total);
		}

		return t;
	}

	@Override
	public String toString() {
		DecimalFormat df = new DecimalFormat("00");

		// A time of -5400000 ms gives 5400 s, printed as "-01:30:00"; hours past 99 print with
		// more digits.
		long tmp1 = Math.round(time / 1000);
		long tmp2 = Math.abs(tmp1);

		long hh = tmp2 / 3600;
		long mm = (tmp2 - 3600 * hh) / 60;
		long ss = tmp2 - 3600 * hh - 60 * mm;

		String sign = "";
		if (tmp1 < 0) {
			sign = "-";
		}

		return sign + df.format(hh) + ":" + df.format(mm) + ":" + df.format(ss);
	}
}
