package com.lorvarix.common.tools;

import java.util.Date;

/**
 * Classe représentant une période de temps
 */
public class Period {
  private Date begin = null;
  private long duration = 0;

  /**
   * Constructeur par défaut de la période, crée une période de durée nulle à
   * partir d'aujourd'hui
   */
  public Period() {
    begin = new Date();
    duration = 0;
  }

  /**
   * Constructeur de la période à partir de la date de début et de la durée
   * 
   * @param begin
   *          date de début
   * @param duration
   *          durée (ms)
   * @throws NullPointerException
   */
  public Period(Date begin, long duration) throws NullPointerException {
    if (begin == null) {
      throw new NullPointerException();
    } // if

    this.begin = begin;
    if (duration < 0) {
      this.duration = 0;
    } else {
      this.duration = duration;
    } // if else
  }

  /**
   * @param d
   * @return Retourne vrai si la date passée en paramètre est comprise dans la
   *         période
   */
  public boolean contains(Date d) {
    if (d == null) {
      return false;
    } // if

    return contains(new Period(d, 0));
  }

  /**
   * @param p
   * @return Retourne vrai si la période passée en paramètre est incluse dans la
   *         période
   */
  public boolean contains(Period p) {
    if (p == null) {
      return false;
    } // if

    if (equals(p)) {
      return true;
    } // if

    if ((begin.getTime() <= p.begin.getTime())
        && (p.begin.getTime() + p.duration <= begin.getTime() + duration)
        && (p.begin.getTime() < begin.getTime() + duration)) {
      return true;
    } // if

    return false;
  }

  /**
   * @param p
   * @return Retourne vrai si les deux périodes sont les mêmes
   */
  public boolean equals(Period p) {
    if ((p != null) && (begin.getTime() == p.begin.getTime())
        && (duration == p.duration)) {
      return true;
    } // if

    return false;
  }

  /**
   * @return Transforme la période en String
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString() {
    return begin.getTime() + "+" + duration;
  }

  /**
   * Affecte début de la période
   * 
   * @param begin
   *          Nouvelle date de début
   * @throws NullPointerException
   */
  public void setBegin(Date begin) throws NullPointerException {
    if (begin == null) {
      throw new NullPointerException();
    } //si

    this.begin = begin;
  }

  /**
   * Affecte la duree de la période
   * 
   * @param duration
   *          Nouvelle durée
   */
  public void setDuration(long duration) {
    if (duration < 0) {
      this.duration = 0;
    } else {
      this.duration = duration;
    } // if else
  }

  /**
   * @return Retourne la date de début de la période
   */
  public Date getBegin() {
    return begin;
  }

  /**
   * @return Retourne la durée de la période
   */
  public long getDuration() {
    return duration;
  }
}
