/*
 * Event from a resource, identified by id and name, carrying a message's title, label, answer and
 * data, all as strings.
 */
package com.lorvarix.common.model.events;

public interface IMessageMicronetEvent extends IEvent
{
    public abstract int getResourceId();
    public abstract String getResourceName();
    public abstract String getTitle();
    public abstract String getLabel();
    public abstract String getAnswer();
    public abstract String getData();
}
