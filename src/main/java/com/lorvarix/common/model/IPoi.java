package com.lorvarix.common.model;

public interface IPoi {

	/**
	 * Return the poi name.
	 * @return
	 */
	public abstract String getName();

	/**
	 * Return the poi reference.
	 * @return
	 */
	public abstract String getReference();

	/**
	 * Return the poi category.
	 * @return
	 */
	public abstract String getCategory();

	/**
	 * Return the poi address.
	 * @return
	 */
	public abstract IAddress getAddress();

	/**
	 * Return the poi coordinates.
	 * @return
	 */
	public abstract ICoordinates getCoordinates();

}
