package com.lorvarix.common.model;

public interface IMcu extends IResource {
	
	/**
	 * Return the mcu registration 
	 * @return 
	 */
	public String getRegistration();

	/**
	 * Return the code vehicle type 
	 * @return 
	 */
	public String getVehicleType();
}
