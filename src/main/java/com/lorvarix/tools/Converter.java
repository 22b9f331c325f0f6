package com.lorvarix.tools;

/**
 * Set of converters.
 */
public class Converter {

  /**
   * Convert a string to boolean.
   *
   * @param sBoolean as string.
   * @return true or false.
   */
  public static boolean string2boolean(String sBoolean) {
    boolean b = false;

    if (sBoolean != null && (sBoolean.equalsIgnoreCase("1") || sBoolean.equalsIgnoreCase("yes") || sBoolean.equalsIgnoreCase("true"))) {
      b = true;
    } else {
      b = false;
    }

    return b;
  }

  public static String convert(Integer i) {
    return (null != i ? String.valueOf(i) : "");
  }

  public static Integer unconvert(String s) {
    return (null != s && s.length() > 0 ? Integer.parseInt(s) : null);
  }
}
