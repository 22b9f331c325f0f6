package com.lorvarix.tools;

import java.text.DecimalFormat;

/**
 * Convert a time in milliseconds into hours, minutes and seconds and sign.
 */
public class Time {

  /** Contain the time in milliseconds. */
  private long time = 0;

  /**
   * Constructor.
   */
  public Time() {

  }

  /**
   * Constructor.
   * @param nTime the time in milliseconds
   */
  public Time(long nTime) {
    this.time = nTime;
  }

  /**
   * @return the time
   */
  public long getTime() {
    return time;
  }

  /**
   * @param nTime the time to set
   */
  public void setTime(long nTime) {
    this.time = nTime;
  }

  /**
   * Convert a string into Time.
   * @param sTime time as [[HH:]MM:]SS
   * @return the time, or null if sTime is null
   * @throws NumberFormatException
   */
  public static Time valueOf(String sTime) throws NumberFormatException {

    Time t = null;

    if (sTime != null) {
      long total = 0;
      long tmp = 0;
      String[] array = sTime.split(":");

      if (array.length <= 3) {
        for (int i=array.length-1; i>=0; i--) {
          // Only the leading field may carry the sign.
          // The other fields must be from 0 to 60 (minutes and seconds).
          tmp = Long.parseLong(array[i]);
          if ((tmp < 0 ) && (i != 0)) {
            throw new NumberFormatException();
          } else if ((tmp > 60) && (i != 0)) {
            throw new NumberFormatException();
          }
          // Fields are read from seconds upward, so field i weighs 60^(fields-1-i) seconds;
          // "1:02:03" gives 3000 + 120000 + 3600000 = 3723000 ms.
          total += Math.abs(tmp)*(long)Math.pow(60, (array.length-1)-i)*1000;
          if (Math.signum(tmp) !=0) {
            // Only the leading field can be negative, so this flips the whole total at the end;
            // "-1:30" gives 90000 then -90000.
            total = total * (long)Math.signum(tmp);
          } else {
            // parseLong loses the sign of "-0", so a leading "-0:30" is negated here from the
            // text.
            String stmp = array[i];
            if (stmp.length()>1 && stmp.startsWith("-")) {
              total = -total;
            }
            stmp = null;
          }
        }
      } else {
        throw new NumberFormatException();
      }
      array = null;

      t = new Time(total);
    }

    return t;
  }

  /**
   * Convert a time into String.
   * @return time as HH:MM:SS
   */
  @Override
  public String toString() {
    DecimalFormat df = new DecimalFormat("00");
    // Division truncates toward zero, so -1500 ms shows as "-00:00:01" and -500 ms as "00:00:00".
    long tmp1 = Math.round(time/1000);
    long tmp2 = Math.abs(tmp1);
    long hh = tmp2/3600;
    long mm = (tmp2-hh*3600)/60;
    long ss = tmp2-hh*3600-mm*60;
    String sign = "";

    if (tmp1 < 0) {
      sign = "-";
    }

    // The "00" pattern only sets a minimum width, so hours can show more than two digits.
    return sign+df.format(hh)+":"+df.format(mm)+":"+df.format(ss);
  }

}
