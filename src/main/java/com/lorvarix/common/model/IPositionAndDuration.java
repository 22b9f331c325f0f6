package com.lorvarix.common.model;

public interface IPositionAndDuration {

	/**
	 * Return a Position object containing data relative to the GPS position.
	 * @return
	 */
	public IPosition getPosition();
	
	/**
	 * Return the time spent at the position.
	 * @return
	 */
	public long getDuration();
}
