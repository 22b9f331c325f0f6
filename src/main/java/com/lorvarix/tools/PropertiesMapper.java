package com.lorvarix.tools;

import java.util.Properties;

/**
 * Interface to manipulate properties.
 */
public class PropertiesMapper {

  public static String getString(Properties properties, String key) throws NullPointerException {
    return properties.getProperty(key);
  }

  public static String getString(Properties properties, String key, String defaultValue) throws NullPointerException {
    return properties.getProperty(key, defaultValue);
  }

  /**
   * Get integer value from a key, called.
   *
   * @param key to look for a number.
   * @return number.
   *
   * @throws NullPointerException
   * @throws NumberFormatException
   */
  public static int getInt(Properties properties, String key) throws NullPointerException, NumberFormatException {
    return Integer.parseInt(properties.getProperty(key));
  }

  /**
   * Get integer value from a key, called. If not recognize or not found, then return a default value.
   *
   * @param key to look for a number.
   * @return number.
   *
   * @throws NullPointerException
   */
  public static int getInt(Properties properties, String key, int defaultValue) throws NullPointerException {
    try {
      return Integer.parseInt(properties.getProperty(key, String.valueOf(defaultValue)));
    } catch (NumberFormatException nfe) {
      return defaultValue;
    }
  }

  /**
   * Get long value from a key, called.
   *
   * @param key to look for a number.
   * @return number.
   *
   * @throws NullPointerException
   * @throws NumberFormatException
   */
  public static long getLong(Properties properties, String key) throws NullPointerException, NumberFormatException {
    return Long.parseLong(properties.getProperty(key));
  }

  /**
   * Get long value from a key, called. If not recognize or not found, then return a default value.
   *
   * @param key to look for a number.
   * @return number.
   *
   * @throws NullPointerException
   */
  public static long getLong(Properties properties, String key, long defaultValue) throws NullPointerException {
    try {
      return Long.parseLong(properties.getProperty(key, String.valueOf(defaultValue)));
    } catch (NumberFormatException nfe) {
      return defaultValue;
    }
  }

  /**
   * Get short value from a key, called.
   *
   * @param key to look for a number.
   * @return number.
   *
   * @throws NullPointerException
   * @throws NumberFormatException
   */
  public static short getShort(Properties properties, String key) throws NullPointerException, NumberFormatException {
    return Short.parseShort(properties.getProperty(key));
  }

  /**
   * Get short value from a key, called. If not recognize or not found, then return a default value.
   *
   * @param key to look for a number.
   * @return number.
   *
   * @throws NullPointerException
   */
  public static short getShort(Properties properties, String key, short defaultValue) throws NullPointerException {
    try {
      return Short.parseShort(properties.getProperty(key, String.valueOf(defaultValue)));
    } catch (NumberFormatException nfe) {
      return defaultValue;
    }
  }

  /**
   * Get boolean value from a key, called. If not recognize or not found, then return false.
   *
   * @param key to look for a boolean.
   * @return boolean.
   *
   * @throws NullPointerException
   */
  public static boolean getBoolean(Properties properties, String key) throws NullPointerException {
    return Converter.string2boolean(properties.getProperty(key));
  }

  /**
   * Get boolean value from a key, called. If not found, then return a default value.
   *
   * @param key to look for a boolean.
   * @return boolean
   *
   * @throws NullPointerException
   */
  public static boolean getBoolean(Properties properties, String key, boolean defaultValue) throws NullPointerException {
    String prop = properties.getProperty(key);

    if (prop == null) {
      return defaultValue;
    } else {
      return  Converter.string2boolean(prop);
    }
  }

  /**
   * Get float value from a key, called.
   *
   * @param key to look for a number.
   * @return float.
   *
   * @throws NullPointerException
   * @throws NumberFormatException
   */
  public static float getFloat(Properties properties, String key) throws NullPointerException, NumberFormatException {
    if(null==properties.getProperty(key)) throw new NumberFormatException();
    return Float.parseFloat(properties.getProperty(key));
  }

  /**
   * Get float value from a key, called. If not recognize or not found, then return a default value.
   *
   * @param key to look for a number.
   * @return float.
   *
   * @throws NullPointerException
   */
  public static float getFloat(Properties properties, String key, float defaultValue) throws NullPointerException {
    try {
      return Float.parseFloat(properties.getProperty(key, String.valueOf(defaultValue)));
    } catch (NumberFormatException nfe) {
      return defaultValue;
    }
  }
}
