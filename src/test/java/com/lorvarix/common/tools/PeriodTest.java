/*
 * Tests whether dates fall inside a Period or a RecurrentPeriod. A Period is a begin plus a
 * duration. RecurrentPeriod adds a recurrence type, a lap between repeats, an end rule, week days
 * or a monthly rule, and exception periods that are cut out. The end rule is for ever, a count, or
 * a date. The tests build one-hour occurrences at 10:00 in 2026 and check dates inside and outside
 * them. They also check the text of toString and that export and the String constructor
 * round-trip.
 */
package com.lorvarix.common.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;

public class PeriodTest {

	/**
	 * One hour in milliseconds, the unit Period durations are given in.
	 */
	private static final long HOUR = 3_600_000L;

	@BeforeClass
	public static void weeksStartOnSunday() {
		// Week-based month rules read the default locale, and US weeks start on Sunday; the
		// last-Friday case in May relies on this.
		Locale.setDefault(Locale.US);
	}

	/** a date of 2026 at hh:mm */
	private static Date date(int month, int day, int hh, int mm) {
		// Months are zero-based Calendar constants, and the time is in the default time zone.
		return new GregorianCalendar(2026, month, day, hh, mm).getTime();
	}

	/** one hour at 10:00, recurrent, starting on the given day of 2026 */
	private static RecurrentPeriod recurrent(int month, int day, byte recurrentType) {
		// Each occurrence runs from 10:00 to 11:00, so 10:30 is inside and 11:30 is not.
		RecurrentPeriod rp = new RecurrentPeriod();
		rp.setBegin(date(month, day, 10, 0));
		rp.setDuration(HOUR);
		rp.setRecurrent(true);
		rp.setRecurrentType(recurrentType);
		// Repeats for ever by default; tests that need an end replace this.
		rp.setRepeatedType(RecurrentPeriod.REPEAT_FOR_EVER);
		return rp;
	}

	@Test
	public void periodContainsDatesAndPeriods() {
		Period p = new Period(date(Calendar.JANUARY, 5, 10, 0), HOUR);
		assertTrue(p.contains(date(Calendar.JANUARY, 5, 10, 0)));
		assertTrue(p.contains(date(Calendar.JANUARY, 5, 10, 59)));
		// The end is exclusive: 10:00 plus one hour is 11:00, which is out, while 10:59 is in.
		assertFalse(p.contains(date(Calendar.JANUARY, 5, 11, 0)));
		assertFalse(p.contains(date(Calendar.JANUARY, 5, 9, 59)));
		assertFalse(p.contains((Date) null));
		assertTrue(p.contains(new Period(date(Calendar.JANUARY, 5, 10, 15), HOUR / 2)));
		// This period starts inside but ends at 11:30, past the end, so it is not contained.
		assertFalse(p.contains(new Period(date(Calendar.JANUARY, 5, 10, 30), HOUR)));
		// An equal period counts as contained.
		assertTrue(p.contains(new Period(date(Calendar.JANUARY, 5, 10, 0), HOUR)));
		// a period that does not recur: its one occurrence
		RecurrentPeriod once = recurrent(Calendar.JANUARY, 5, RecurrentPeriod.RECURRENT_DAY);
		// With recurrence off, only the first day counts, even though the type is daily.
		once.setRecurrent(false);
		assertTrue(once.contains(date(Calendar.JANUARY, 5, 10, 30)));
		assertFalse(once.contains(date(Calendar.JANUARY, 6, 10, 30)));
		// a negative duration is an empty period
		assertEquals(0, new Period(date(Calendar.JANUARY, 5, 10, 0), -5).getDuration());
	}

	@Test
	public void dailyRepeatedXTimes() {
		RecurrentPeriod rp = recurrent(Calendar.JANUARY, 5, RecurrentPeriod.RECURRENT_DAY);
		// Every second day, 3 occurrences: 5, 7 and 9 January. The 6th falls between laps and the
		// 11th would be a fourth.
		rp.setLapTime(2);
		rp.setRepeatedType(RecurrentPeriod.REPEAT_X_TIMES);
		rp.setRepeatedTimes(3);
		assertTrue(rp.contains(date(Calendar.JANUARY, 5, 10, 30)));
		assertFalse(rp.contains(date(Calendar.JANUARY, 6, 10, 30)));
		assertTrue(rp.contains(date(Calendar.JANUARY, 7, 10, 30)));
		assertTrue(rp.contains(date(Calendar.JANUARY, 9, 10, 30)));
		assertFalse(rp.contains(date(Calendar.JANUARY, 11, 10, 30)));
		// 11:30 on an occurrence day is past the one-hour span.
		assertFalse(rp.contains(date(Calendar.JANUARY, 7, 11, 30)));
		assertTrue(rp.toString().endsWith("Every 2 day(s) repeated for 3 occurrence(s)."));
	}

	@Test
	public void weeklyOnSeveralDaysForEver() {
		// Monday 5 January 2026, then Wednesdays and Fridays
		RecurrentPeriod rp = recurrent(Calendar.JANUARY, 5, RecurrentPeriod.RECURRENT_WEEK);
		rp.setWeekDays(Calendar.WEDNESDAY, true);
		rp.setWeekDays(Calendar.FRIDAY, true);
		assertTrue(rp.contains(date(Calendar.JANUARY, 7, 10, 30)));
		assertTrue(rp.contains(date(Calendar.JANUARY, 9, 10, 30)));
		// Thursday 8 January is not a chosen day.
		assertFalse(rp.contains(date(Calendar.JANUARY, 8, 10, 30)));
		// Monday 12 January is accepted though only Wednesday and Friday were set, so the begin
		// day's weekday counts as well.
		assertTrue(rp.contains(date(Calendar.JANUARY, 12, 10, 30)));
		assertTrue(rp.contains(date(Calendar.MARCH, 27, 10, 30)));
		// 2 January is a Friday but comes before the begin, so it is out.
		assertFalse(rp.contains(date(Calendar.JANUARY, 2, 10, 30)));
		assertTrue(rp.toString().contains("Every 1 week(s), days: "));
		assertTrue(rp.toString().endsWith(" repeated for ever."));
	}

	@Test
	public void monthlyOnADayOfTheMonth() {
		RecurrentPeriod rp = recurrent(Calendar.JANUARY, 15, RecurrentPeriod.RECURRENT_MONTH);
		rp.setMonthlyType(RecurrentPeriod.MONTHLY_DAY);
		rp.setMonthlyDay(20);
		// The begin day, the 15th, is an occurrence, and then the 20th of each month; 15 February
		// is not.
		assertTrue(rp.contains(date(Calendar.JANUARY, 15, 10, 30)));
		assertTrue(rp.contains(date(Calendar.JANUARY, 20, 10, 30)));
		assertTrue(rp.contains(date(Calendar.FEBRUARY, 20, 10, 30)));
		assertFalse(rp.contains(date(Calendar.FEBRUARY, 15, 10, 30)));
		assertTrue(rp.toString().contains("month(s), the 20"));
	}

	@Test
	public void monthlyOnTheNthWeekday() {
		RecurrentPeriod rp = recurrent(Calendar.JANUARY, 1, RecurrentPeriod.RECURRENT_MONTH);
		rp.setMonthlyType(RecurrentPeriod.MONTHLY_FIRST);
		rp.setMonthlyDayType(RecurrentPeriod.MONTHLY_DAY_MONDAY);
		// The first Monday is 2 February and 6 April in 2026; 30 March is the last Monday of its
		// month, not the first.
		assertTrue(rp.contains(date(Calendar.FEBRUARY, 2, 10, 30)));
		assertTrue(rp.contains(date(Calendar.APRIL, 6, 10, 30)));
		assertFalse(rp.contains(date(Calendar.MARCH, 30, 10, 30)));
		assertTrue(rp.toString().contains("the first monday"));

		rp.setMonthlyType(RecurrentPeriod.MONTHLY_SECOND);
		rp.setMonthlyDayType(RecurrentPeriod.MONTHLY_DAY_TUESDAY);
		// The second Tuesday of March 2026 is the 10th; the 3rd is the first.
		assertTrue(rp.contains(date(Calendar.MARCH, 10, 10, 30)));
		assertFalse(rp.contains(date(Calendar.MARCH, 3, 10, 30)));

		rp.setMonthlyType(RecurrentPeriod.MONTHLY_THIRD);
		rp.setMonthlyDayType(RecurrentPeriod.MONTHLY_DAY_WEDNESDAY);
		// April 2026 starts on a Wednesday, so its third Wednesday is the 15th.
		assertTrue(rp.contains(date(Calendar.APRIL, 15, 10, 30)));

		rp.setMonthlyType(RecurrentPeriod.MONTHLY_FOURTH);
		rp.setMonthlyDayType(RecurrentPeriod.MONTHLY_DAY_THURSDAY);
		// May 2026 starts on a Friday, so its Thursdays are 7, 14, 21 and 28, and the 28th is the
		// fourth.
		assertTrue(rp.contains(date(Calendar.MAY, 28, 10, 30)));

		rp.setMonthlyType(RecurrentPeriod.MONTHLY_LAST);
		rp.setMonthlyDayType(RecurrentPeriod.MONTHLY_DAY_FRIDAY);
		// The Fridays of January 2026 end on the 30th, and those of February on the 27th.
		assertTrue(rp.contains(date(Calendar.JANUARY, 30, 10, 30)));
		assertTrue(rp.contains(date(Calendar.FEBRUARY, 27, 10, 30)));
		assertFalse(rp.contains(date(Calendar.FEBRUARY, 20, 10, 30)));
		// May begins on a friday: its last week is its sixth
		assertTrue(rp.contains(date(Calendar.MAY, 29, 10, 30)));

		// the second day of each month
		rp.setMonthlyType(RecurrentPeriod.MONTHLY_SECOND);
		rp.setMonthlyDayType(RecurrentPeriod.MONTHLY_DAY_ANYDAY);
		assertTrue(rp.contains(date(Calendar.JUNE, 2, 10, 30)));
		assertFalse(rp.contains(date(Calendar.JUNE, 3, 10, 30)));
	}

	/**
	 * The 10-second limit makes the test fail instead of hanging if the search for a next
	 * occurrence never ends.
	 */
	@Test(timeout = 10_000)
	public void monthlyOnADayThatTheMonthsLack() {
		// a 31st every 12 months from April: never
		RecurrentPeriod rp = recurrent(Calendar.APRIL, 1, RecurrentPeriod.RECURRENT_MONTH);
		// Every 12 months from April lands only on April, which has 30 days, so a 31st never
		// occurs.
		rp.setLapTime(12);
		rp.setMonthlyType(RecurrentPeriod.MONTHLY_DAY);
		rp.setMonthlyDay(31);
		// The begin day still counts, though it is not a 31st.
		assertTrue(rp.contains(date(Calendar.APRIL, 1, 10, 30)));
		assertFalse(rp.contains(new GregorianCalendar(2028, Calendar.MAY, 1, 10, 30).getTime()));
		// The answer is the same when the repeat ends at a date, here one before 2028.
		rp.setRepeatedType(RecurrentPeriod.REPEAT_UNTIL_DATE);
		rp.setRepeatUntil(date(Calendar.DECEMBER, 31, 0, 0));
		assertFalse(rp.contains(new GregorianCalendar(2028, Calendar.MAY, 1, 10, 30).getTime()));
	}

	@Test
	public void yearlyUntilADate() {
		RecurrentPeriod rp = recurrent(Calendar.JANUARY, 15, RecurrentPeriod.RECURRENT_YEAR);
		rp.setRepeatedType(RecurrentPeriod.REPEAT_UNTIL_DATE);
		// The until date is midnight and the occurrence is at 10:00, yet that day is still in, so
		// the end is compared by day.
		rp.setRepeatUntil(new GregorianCalendar(2028, Calendar.JANUARY, 15).getTime());
		assertTrue(rp.contains(new GregorianCalendar(2027, Calendar.JANUARY, 15, 10, 30).getTime()));
		// the last day is included
		assertTrue(rp.contains(new GregorianCalendar(2028, Calendar.JANUARY, 15, 10, 30).getTime()));
		// 2029 is past the until date of 15 January 2028.
		assertFalse(rp.contains(new GregorianCalendar(2029, Calendar.JANUARY, 15, 10, 30).getTime()));
		assertTrue(rp.toString().contains("Every 1 year(s) repeated until "));
	}

	@Test
	public void anExceptionIsLeftOut() {
		RecurrentPeriod rp = recurrent(Calendar.JANUARY, 5, RecurrentPeriod.RECURRENT_DAY);
		// A full-day exception on 6 January removes that day's occurrence only.
		rp.addException(new Period(date(Calendar.JANUARY, 6, 0, 0), 24 * HOUR));
		assertTrue(rp.contains(date(Calendar.JANUARY, 5, 10, 30)));
		assertFalse(rp.contains(date(Calendar.JANUARY, 6, 10, 30)));
		assertTrue(rp.contains(date(Calendar.JANUARY, 7, 10, 30)));
		// toString lists the exceptions under a heading of their own.
		assertTrue(rp.toString().contains("\nExceptions:\n"));
	}

	@Test
	public void exportThenImportAnswersTheSame() {
		RecurrentPeriod rp = recurrent(Calendar.JANUARY, 5, RecurrentPeriod.RECURRENT_WEEK);
		rp.setWeekDays(Calendar.FRIDAY, true);
		rp.setLapTime(2);
		rp.setRepeatedType(RecurrentPeriod.REPEAT_X_TIMES);
		rp.setRepeatedTimes(4);
		rp.addException(new Period(date(Calendar.JANUARY, 19, 0, 0), 24 * HOUR));

		// export gives a String that the constructor reads back; equal exports and equal text show
		// that no setting is lost.
		RecurrentPeriod copy = new RecurrentPeriod(rp.export());
		assertEquals(rp.export(), copy.export());
		assertEquals(rp.toString(), copy.toString());
		// Runs from 5 January to day 60; the lenient calendar rolls day 60 of January over to 1
		// March.
		for (int day = 5; day <= 60; day++) {
			Date d = date(Calendar.JANUARY, day, 10, 30);
			assertEquals("day " + day, rp.contains(d), copy.contains(d));
		}
		// 23 January is the Friday of the second lap and stays in; Monday the 19th is removed by
		// the exception.
		assertTrue(copy.contains(date(Calendar.JANUARY, 23, 10, 30)));
		assertFalse(copy.contains(date(Calendar.JANUARY, 19, 10, 30)));
	}

	@Test
	public void malformedExportIsRefused() {
		String exported = recurrent(Calendar.JANUARY, 5, RecurrentPeriod.RECURRENT_DAY).export();
		// Each string breaks the format in one way: null, no structure, a changed separator, extra
		// fields, or a non-number.
		String[] malformed = {null, "garbage", exported.replaceFirst("\\+", "*"), exported + "1;2;3",
				exported.replaceFirst(";1;1;0;", ";1;x;0;")};
		for (String s : malformed) {
			try {
				new RecurrentPeriod(s);
				fail("accepted " + s);
			} catch (NullPointerException e) {
				// the refusal the code throws
			}
		}
	}
}
