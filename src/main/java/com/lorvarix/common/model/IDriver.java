package com.lorvarix.common.model;

/**
 * A driver resource.
 * 
 *
 */
public interface IDriver extends IResource 
{	
	/**
	 * Return the driver keypad 
	 * @return
	 */
	public abstract String getKeypad();
	
}
