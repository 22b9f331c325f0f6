/*
 * Tests two helpers. The first is MnHashtable's getArrayList, which returns the values sorted on a
 * named bean property, ascending or descending. The second is MnMessageFormat, which formats dates
 * in a time zone given to the constructor or to setTimezone.
 */
package com.lorvarix.common.tools;

import static org.junit.Assert.assertEquals;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;

public class MnHashtableTest {

	/**
	 * A minimal bean whose name property getArrayList sorts on; toString gives the same text for
	 * every bean, so the order cannot come from toString.
	 */
	public static class Bean {
		private final String name;

		public Bean(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		@Override
		public String toString() {
			return "bean";
		}
	}

	@Test
	public void sortedOnABeanAttribute() {
		MnHashtable<Integer, Bean> h = new MnHashtable<Integer, Bean>();
		h.put(1, new Bean("Lyon"));
		h.put(2, new Bean("amiens"));
		h.put(3, new Bean("Paris"));

		// amiens comes first, but in plain code-point order 'a' sorts after 'L' and 'P', so the
		// sort does not use plain String order.
		assertEquals(Arrays.asList("amiens", "Lyon", "Paris"), names(h, MnHashtable.SORT_ASC));
		assertEquals(Arrays.asList("Paris", "Lyon", "amiens"), names(h, MnHashtable.SORT_DESC));
	}

	private static java.util.List<String> names(MnHashtable<Integer, Bean> h, int type) {
		java.util.List<String> names = new java.util.ArrayList<String>();
		for (Bean b : h.getArrayList("name", type)) {
			names.add(b.getName());
		}
		return names;
	}

	@Test
	public void messageFormatInTheGivenTimeZone() {
		// The epoch is midnight UTC on 1 January 1970. Tokyo is UTC+9, giving 09:00 that day; New
		// York is UTC-5 in winter, giving 19:00 the day before.
		Date date = new Date(0L);
		String pattern = "{0,date,yyyy-MM-dd HH:mm}";
		assertEquals("1970-01-01 09:00", new MnMessageFormat(pattern, Locale.FRANCE, TimeZone.getTimeZone("Asia/Tokyo")).format(new Object[] {date}));
		assertEquals("AB-123-CD 09:00", new MnMessageFormat("{0} {1,time,HH:mm}", Locale.FRANCE, TimeZone.getTimeZone("Asia/Tokyo")).format(new Object[] {"AB-123-CD", date}));

		MnMessageFormat format = new MnMessageFormat(pattern, Locale.FRANCE);
		format.setTimezone(TimeZone.getTimeZone("America/New_York"));
		assertEquals("1969-12-31 19:00", format.format(new Object[] {date}));
		// Without a time zone the result matches a plain MessageFormat in the same locale.
		assertEquals(new MessageFormat(pattern, Locale.FRANCE).format(new Object[] {date}), new MnMessageFormat(pattern, Locale.FRANCE).format(new Object[] {date}));
	}
}
