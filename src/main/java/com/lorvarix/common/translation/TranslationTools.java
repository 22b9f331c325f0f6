/*
 * Converts between the program's short language codes (FR, UK, SP, D, I, NL, HU, PT, SK, RO) and
 * java.util.Locale, and strips two numeric character references from text. French is the fallback
 * in both directions. getLanguage(getLocale(code)) gives back the upper-case code for each of the
 * ten codes, so the two methods round-trip.
 */
package com.lorvarix.common.translation;

import java.util.Locale;

public class TranslationTools {

    /**
     * Matching ignores case, so "uk" and "UK" both give en_US. A null or unrecognised code fails
     * every equalsIgnoreCase test and falls through to fr_FR; for example, "EN" yields fr_FR, not
     * English.
     */
    public static Locale getLocale(String sLangue) {
        Locale locale;

        if ("UK".equalsIgnoreCase(sLangue)) {
            locale = new Locale("en", "US");
        } else if ("SP".equalsIgnoreCase(sLangue)) {
            locale = new Locale("es", "ES");
        } else if ("D".equalsIgnoreCase(sLangue)) {
            locale = new Locale("de", "DE");
        } else if ("I".equalsIgnoreCase(sLangue)) {
            locale = new Locale("it", "IT");
        } else if ("NL".equalsIgnoreCase(sLangue)) {
            locale = new Locale("nl", "NL");
        } else if ("HU".equalsIgnoreCase(sLangue)) {
            locale = new Locale("hu", "HU");
        } else if ("PT".equalsIgnoreCase(sLangue)) {
            locale = new Locale("pt", "PT");
        } else if ("SK".equalsIgnoreCase(sLangue)) {
            locale = new Locale("sk", "SK");
        } else if ("RO".equalsIgnoreCase(sLangue)) {
            locale = new Locale("ro", "RO");
        } else {
            locale = new Locale("fr", "FR");
        }

        return locale;
    }

    /**
     * Only the locale's language part is compared and the country is ignored, so en_GB and en_US
     * both return "UK". A null locale or an unlisted language such as "fr" or "ja" keeps the
     * default "FR".
     */
    public static String getLanguage(Locale locale) {
        String language = "FR";
        if (locale != null) {
            if ("en".equals(locale.getLanguage())) {
                return "UK";
            } else if ("es".equals(locale.getLanguage())) {
                return "SP";
            } else if ("de".equals(locale.getLanguage())) {
                return "D";
            } else if ("it".equals(locale.getLanguage())) {
                return "I";
            } else if ("nl".equals(locale.getLanguage())) {
                return "NL";
            } else if ("hu".equals(locale.getLanguage())) {
                return "HU";
            } else if ("pt".equals(locale.getLanguage())) {
                return "PT";
            } else if ("sk".equals(locale.getLanguage())) {
                return "SK";
            } else if ("ro".equals(locale.getLanguage())) {
                return "RO";
            }
        }

        return language;
    }

    /**
     * The entities &#337; and &#369; become plain "o" and "u", and all other text is left
     * untouched. The patterns contain no regex metacharacters, so replaceAll matches them
     * literally. Null input returns null.
     */
    public static String reduseUnicode(String in) {
        String out = null;

        if (in != null) {
            out = in.replaceAll("&#337;", "o");
            out = out.replaceAll("&#369;", "u");

            return out;
        }

        return null;
    }
}
