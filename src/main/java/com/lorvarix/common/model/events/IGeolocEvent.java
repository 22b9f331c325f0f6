/*
 * Event reporting a resource's position, with the resource's id and name, its coordinates, integer
 * speed and direction, and an address.
 */
package com.lorvarix.common.model.events;

import com.lorvarix.common.model.IAddress;
import com.lorvarix.common.model.ICoordinates;

public interface IGeolocEvent extends IEvent
{
    public abstract int getResourceId();
    public abstract String getResourceName();
    public abstract ICoordinates getCoordinates() ;
    public abstract int getSpeed();
    public abstract int getDirection();
    public abstract IAddress getAddress();
}
