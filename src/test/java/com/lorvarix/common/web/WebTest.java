/*
 * Checks the HTML of two web helpers: a textarea block wrapped in a table whose head cell holds
 * the label, and an uppercase A tag around the link text.
 */
package com.lorvarix.common.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class WebTest {

	@Test
	public void textareaHoldsItsLabel() {
		String html = new DesignTextarea("Vehicles").toHTML();
		assertTrue(html.startsWith("<table cellspacing=\"0\">"));
		assertTrue(html.contains("<td class=\"tdHead\">Vehicles</td>"));
		assertTrue(html.endsWith("</table>\n"));
	}

	@Test
	public void linkOnItsText() {
		assertEquals("<A HREF=\"/map.do?id=3\">Map</A>", new HtmlLink("Map", "/map.do?id=3").toString());
	}
}
