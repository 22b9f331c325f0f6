/*
 * Base for every event type here: a timestamp plus an integer event code.
 */
package com.lorvarix.common.model.events;

import java.util.Date;

public interface IEvent
{
	public abstract Date getDate();
	public abstract int getEventCode();
}
