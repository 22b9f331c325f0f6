/*
 * Read-only contract for a job, exposing only getters: identifying text, a date, integer type and
 * sequence, free-text fields, and two locations.
 */
package com.lorvarix.common.model;

import java.util.Date;

public interface IJob 
{
	
	public abstract String getName();

	public abstract String getReference();

	public abstract Date getDate();
	
	public abstract int getType();

	public abstract String getDescription();
	
	public abstract String getComments();

	public abstract String getExtraData();
		
	public abstract ILocation getLocation();

	/**
	 * A second location kept apart from getLocation, used for the job's delivery point.
	 */
	public abstract ILocation getDeliveryLocation();
	
	public abstract int getSequence();
	
}
