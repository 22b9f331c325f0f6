package com.lorvarix.common.model;

public interface ILocation 
{

	/**
	 * Return the location reference
	 * @return
	 */
	public abstract String getReference();
	
	/**
	 * Return the location customer name 
	 * @return
	 */
	public abstract String getCustomerName();

	/**
	 * Return the location contact
	 * @return
	 */
	public abstract IContact getContact();
	
	/**
	 * Return the location address
	 * @return
	 */
	public abstract IAddress getAddress();
	
	/**
	 * Return the location coordinates
	 * @return
	 */
	public abstract ICoordinates getCoordinates();
}
