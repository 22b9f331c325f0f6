package com.lorvarix.common.model;

import java.util.Date;

/**
 * Represents a GPS position of a equipment
 * 
 * 
 */
public interface IPosition {

	/**
	 * Return the position resource 
	 * @return
	 */
	public abstract IResource getResource();

	/**
	 * Return the position direction
	 * @return
	 */
	public abstract int getDirection();

	/**
	 * Return the position speed
	 * @return
	 */
	public abstract int getSpeed();

	/**
	 * Return the position job event
	 * @return
	 */
	public abstract JobEventCodeEnum getJobEvent();

	/**
	 * Return the position date
	 * @return
	 */
	public abstract Date getDate();
	
	/**
	 * Return the position event date
	 * @return
	 */
	public abstract Date getEventDate();

	/**
     * Return the position address
     * @return
     */
    public abstract IAddress getAddress();

	/**
	 * Return coordinates
	 * @return
	 */
	public abstract ICoordinates getCoordinates();
}
