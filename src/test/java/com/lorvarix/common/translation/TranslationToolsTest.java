/*
 * Checks that language codes and locales map both ways, with French as the fallback for unknown or
 * null input, and that numeric HTML entities are reduced to plain letters.
 */
package com.lorvarix.common.translation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Locale;

import org.junit.Test;

public class TranslationToolsTest {

	@Test
	public void localeOfEachLanguageAndBack() {
		// The two arrays are paired by index; note that UK maps to en_US.
		String[] codes = {"UK", "SP", "D", "I", "NL", "HU", "PT", "SK", "RO", "FR"};
		String[] locales = {"en_US", "es_ES", "de_DE", "it_IT", "nl_NL", "hu_HU", "pt_PT", "sk_SK", "ro_RO", "fr_FR"};
		for (int i = 0; i < codes.length; i++) {
			assertEquals(locales[i], TranslationTools.getLocale(codes[i]).toString());
			assertEquals(codes[i], TranslationTools.getLanguage(TranslationTools.getLocale(codes[i])));
		}
		// Codes are also accepted in lowercase.
		assertEquals("en_US", TranslationTools.getLocale("uk").toString());
		assertEquals(Locale.FRANCE, TranslationTools.getLocale("xx"));
		assertEquals(Locale.FRANCE, TranslationTools.getLocale(null));
		assertEquals("FR", TranslationTools.getLanguage(Locale.JAPAN));
		assertEquals("FR", TranslationTools.getLanguage(null));
	}

	@Test
	public void reduseUnicode() {
		// Each numeric entity becomes its base letter, e.g. &#337; gives o and &#369; gives u. A
		// null input comes back as null.
		assertEquals("Gyor, Kolcsey u", TranslationTools.reduseUnicode("Gy&#337;r, K&#337;lcsey &#369;"));
		assertNull(TranslationTools.reduseUnicode(null));
	}
}
