package com.lorvarix.common.model;

/**
 * Contains informations to display as message.
 * 
 *
 */
public interface IDeviceMessage extends IMessage {
	
	/**
	 * Return the id of the resource that has received this message.
	 * @return
	 */
	public abstract int getResourceId();

	/**
	 * Return the resource name that has received this message.
	 * @return
	 */
	public abstract String getResourceName();     
	
	/**
	 * Return the message id. 
	 * @return
	 */
	public abstract int getMessageId() ;
}
