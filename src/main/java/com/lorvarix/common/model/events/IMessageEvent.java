/*
 * Event recording an integer status for the message identified by an integer id.
 */
package com.lorvarix.common.model.events;

public interface IMessageEvent extends IEvent
{
    public abstract int getMessageId();
    public abstract int getMessageStatus();
}
