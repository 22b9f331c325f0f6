package com.lorvarix.common.model;

/**
 * Coordinates (latitude / longitude)
 * 
 *
 */
public interface ICoordinates {

	/**
	 * Return the coordinate latitude
	 * @return
	 */
	public abstract Double getLatitude();

	/**
	 * Return the coordinate longitude
	 * @return
	 */
	public abstract Double getLongitude();

}
