package com.lorvarix.common.model;

/**
 * A parent interface for all equipments represented in Geolocation.
 * 
 *
 */
public interface IResource
{
	/**
	 * Return the resource name
	 * @return rsource name
	 */
	public abstract String getName();
	
	/**
	 * Return the resource's id
	 * @return resource id
	 */
	public abstract int getId();
	
}
