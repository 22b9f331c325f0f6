/*
 * Job status codes, each bound to a fixed integer that the int overload of valueOf maps back to
 * its constant.
 */
package com.lorvarix.common.model;

public enum JobEventCodeEnum {
	TODO (10),
	RECEIVE_BY_PDA (15),
	READ (20),
	ACKNOWLEDGE (30),
	STARTED (40),
	ON_SITE (50),
	DONE (60),
	CANCELLED (70),
	REFUSED (80);
	
	private int value;
	
	JobEventCodeEnum(int value) { this.value = value; }
	
	public int getValue() { return value; }
	

	/**
	 * Scans every constant in declaration order and returns null rather than throwing when nothing
	 * matches, so a code such as 25 yields null.
	 */
	public static JobEventCodeEnum valueOf(int i) 
	{
		for (JobEventCodeEnum dt : JobEventCodeEnum.values()) 
		{
			if (dt.getValue() == i) 
			{
				return dt;
			}
		}
		return null;
	}

}
