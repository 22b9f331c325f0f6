/*
 * Holds the two parsers to the same numbers: milliseconds for HH:MM:SS and MM:SS, negative values
 * with a leading minus, hours past 24, and null giving null. Minutes or seconds such as 61 or -5,
 * and hours that are not a number, throw NumberFormatException.
 */
package com.lorvarix.common.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.lorvarix.tools.Time;

import org.junit.Test;

/**
 * MnTime and com.lorvarix.tools.Time parse and print [-]HH:MM:SS alike.
 */
public class TimeTest {

	@Test
	public void parseAndPrint() {
		// 1 h 30 min 30 s is 3,600,000 + 1,800,000 + 30,000 = 5,430,000 ms.
		assertEquals(5_430_000, MnTime.valueOf("01:30:30").getTime());
		assertEquals("01:30:30", MnTime.valueOf("01:30:30").toString());
		assertEquals(5_430_000, Time.valueOf("01:30:30").getTime());
		assertEquals("01:30:30", Time.valueOf("01:30:30").toString());
		// MM:SS
		assertEquals(90_000, MnTime.valueOf("01:30").getTime());
		assertEquals("00:01:30", Time.valueOf("01:30").toString());
		// hours over 24
		assertEquals("100:00:00", MnTime.valueOf("100:00:00").toString());
		// Null input gives null rather than an exception.
		assertNull(MnTime.valueOf(null));
		assertNull(Time.valueOf(null));
	}

	@Test
	public void negativeTimes() {
		assertEquals(-5_400_000, MnTime.valueOf("-01:30:00").getTime());
		assertEquals("-01:30:00", MnTime.valueOf("-01:30:00").toString());
		assertEquals(-5_400_000, Time.valueOf("-01:30:00").getTime());
		// -00:30:00 keeps its sign though the hour field is zero, so the sign cannot be read from
		// the hours alone.
		assertEquals(-1_800_000, MnTime.valueOf("-00:30:00").getTime());
		assertEquals("-00:30:00", Time.valueOf("-00:30:00").toString());
	}

	@Test
	public void minutesOrSecondsOutOfRangeAreRefused() {
		// Each string has one bad field: minutes over range, seconds over range, negative minutes,
		// or hours that are not a number.
		String[] refused = {"01:61:00", "01:00:61", "01:-5:00", "aa:00:00"};
		for (String s : refused) {
			try {
				MnTime.valueOf(s);
				fail("MnTime accepted " + s);
			} catch (NumberFormatException e) {
				// expected
			}
			try {
				Time.valueOf(s);
				fail("Time accepted " + s);
			} catch (NumberFormatException e) {
				// expected
			}
		}
	}
}
