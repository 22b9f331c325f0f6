/*
 * Checks translation lookup against rows the class writes into the T_WebText table itself: plain
 * labels with a French fallback, labels filled with arguments, lookups by the Type column, a
 * reload that fails, and the line that main prints. setUp first clears leftover xTest rows and
 * then inserts three of them. All tests then share one manager, which is fetched only once those
 * rows are in place. tearDown deletes the rows after the class.
 */
package com.lorvarix.common.translation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lorvarix.common.StandardOutput;
import com.lorvarix.common.TestDatabase;

import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class TranslationManagerTest {

	private static TranslationManager manager;

	@BeforeClass
	public static void setUp() throws Exception {
		// Removes xTest rows left by a run that stopped before its cleanup, so the insert starts
		// from a known state.
		tearDown();
		// The doubled quote is SQL escaping, so the stored UK text holds one apostrophe. The '?'
		// in messageSP of xTestHello is the value translateALabel expects to fall back to French.
		TestDatabase.execute("INSERT INTO MasterBase_v2.T_WebText (messageCode, messageFR, messageUK, messageSP, Type) VALUES "
				+ "('xTestHello', 'Bonjour', 'Hello', '?', 'testApp'), "
				+ "('xTestFleet', '{0} véhicules de {1}', '{0} vehicles in {1}''s fleet', NULL, 'testApp'), "
				+ "('xTestOther', 'Autre', 'Other', NULL, 'testOther')");
		manager = TranslationManager.getInstance();
	}

	@AfterClass
	public static void tearDown() throws Exception {
		// LIKE 'xTest%' matches only the codes this class inserts, so the other rows of the shared
		// table stay.
		TestDatabase.execute("DELETE FROM MasterBase_v2.T_WebText WHERE messageCode LIKE 'xTest%'");
	}

	@Test
	public void translateALabel() {
		assertEquals("Hello", manager.getTrad("xTestHello", "UK"));
		// no text in that language: French
		assertEquals("Bonjour", manager.getTrad("xTestHello", "SP"));
		// The insert has no column for "D", and the test expects it to fall back to French like
		// SP.
		assertEquals("Bonjour", manager.getTrad("xTestHello", "D"));
		// an unknown label is given back
		assertEquals("xTestUnknown", manager.getTrad("xTestUnknown", "UK"));
		// A null code or null language is expected to give an empty string, unlike an unknown
		// code, which comes back unchanged.
		assertEquals("", manager.getTrad(null, "UK"));
		assertEquals("", manager.getTrad("xTestHello", null));
	}

	@Test
	public void translateWithArguments() {
		assertEquals("3 vehicles in Paul's fleet", manager.getTrad("xTestFleet", "UK", 3, "Paul"));
		// formatted in the locale of the language
		assertEquals(NumberFormat.getInstance(Locale.FRANCE).format(1200) + " véhicules de Paul", manager.getTrad("xTestFleet", "FR", 1200, "Paul"));
	}

	@Test
	public void codesAndTextsByApplication() {
		// Expects only the codes whose Type is testApp, in insertion order; xTestOther is
		// excluded.
		assertEquals(Arrays.asList("xTestHello", "xTestFleet"), manager.getMessagesCodeByApplication("testApp"));
		Map<String, WebText> texts = manager.getWebTextByApplication("testOther");
		assertEquals(1, texts.size());
		assertEquals("Other", texts.get("xTestOther").getMessageUK());
		// An application with no rows gives null, not an empty list.
		assertNull(manager.getMessagesCodeByApplication("unknownApp"));
	}

	@Test
	public void aFailedReloadKeepsTheTranslations() throws Exception {
		// Renaming the table makes the query behind reload fail.
		TestDatabase.execute("RENAME TABLE MasterBase_v2.T_WebText TO MasterBase_v2.T_WebTextAway");
		try {
			manager.reload();
		} finally {
			// The finally block restores the table even if reload throws, so the next assertion,
			// later tests and tearDown still find it.
			TestDatabase.execute("RENAME TABLE MasterBase_v2.T_WebTextAway TO MasterBase_v2.T_WebText");
		}
		assertEquals("Hello", manager.getTrad("xTestHello", "UK"));
	}

	@Test
	public void mainPrintsItsLine() {
		String out = StandardOutput.of(() -> TranslationManager.main(new String[0]));
		// The expected line uses the label xVisitezNotreSite with the lowercase language "sk". No
		// row for that label is inserted here, so the expectation is whatever the manager returns
		// for it.
		assertEquals("result: " + manager.getTrad("xVisitezNotreSite", "sk") + System.lineSeparator(), out);
	}
}
