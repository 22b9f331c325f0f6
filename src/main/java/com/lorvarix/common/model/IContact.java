package com.lorvarix.common.model;

/**
 * Contact.
 * 
 *
 */
public interface IContact 
{

	/**
	 * Return the contact name
	 * @return
	 */
	public abstract String getName();
	
	/**
	 * Return the contact phone
	 * @return
	 */
	public abstract String getPhone();

	/**
	 * Return the contact mail
	 * @return
	 */
	public abstract String getMail();

}
