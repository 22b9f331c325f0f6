package com.lorvarix.common.model;

public interface IAddress 

{
	/**
	 * Return the house number and/or not road number
	 * @return
	 */
	public abstract String getHouseNumber() ;
	/**
	 * Return the road number if different from house number
	 * @return
	 */
	public abstract String getRoadNumber() ;
	
	/**
	 * Return the road of the address
	 * @return
	 */
	public abstract String getRoad();
	
	/**
	 * Return the post code
	 * @return
	 */
	public abstract String getPostCode();
	
	/**
	 * Return the town 
	 * @return
	 */
	public abstract String getTown();
	
	/**
	 * Return the borough
	 * @return
	 */
	public abstract String getBorough();

	/**
	 * Return the department
	 * @return
	 */
	public abstract String getDepartment();
	
	/**
	 * Return the area
	 * @return
	 */
	public abstract String getArea();
	
	/**
	 * Return the country
	 * @return
	 */
	public abstract String getCountry();
	
}
