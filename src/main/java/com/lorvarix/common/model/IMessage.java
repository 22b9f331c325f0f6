package com.lorvarix.common.model;

/**
 * Contains informations to display as message.
 * 
 *
 */
public interface IMessage {
	
	/**
	 * Return the message subject.
	 * @return
	 */
	public abstract String getSubject();

	/**
	 * Return the message body.
	 * @return
	 */
	public abstract String getBody();     
}
