/*
 * Formats messages like MessageFormat, but keeps a time zone and pushes it into the pattern's date
 * subformats, so dates print in that zone rather than the default one.
 */
package com.lorvarix.common.tools;

import java.text.Format;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class MnMessageFormat extends MessageFormat {
	private static final long serialVersionUID = 3258415027806482483L;
	private TimeZone timezone = TimeZone.getDefault();

	public MnMessageFormat(String pattern) {
		super(pattern);
	}

	/**
	 * These constructors leave the subformats on the default zone.
	 */
	public MnMessageFormat(String pattern, Locale locale) {
		super(pattern, locale);
	}

	public MnMessageFormat(String pattern, Locale locale, TimeZone timezone) {
		super(pattern, locale);
		this.timezone = timezone;
		applyTimeZone();
	}

	public TimeZone getTimezone() {
		return timezone;
	}

	public void setTimezone(TimeZone timezone) {
		this.timezone = timezone;
		applyTimeZone();
	}

	private void applyTimeZone() {
		// Only the subformats present now are changed; formats set later keep their own zone until
		// setTimezone runs again.
		Format[] formats = getFormats();
		for (Format format : formats) {
			// The exact class-name test skips subclasses of SimpleDateFormat.
			if (format != null && "java.text.SimpleDateFormat".equals(format.getClass().getName())) {
				((SimpleDateFormat) format).setTimeZone(timezone);
			}
		}
		formats = null;
	}
}
