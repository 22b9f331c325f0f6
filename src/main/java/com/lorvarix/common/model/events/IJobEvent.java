/*
 * Event tied to a job by its integer id, adding comments and the place it happened as both address
 * and coordinates.
 */
package com.lorvarix.common.model.events;

import com.lorvarix.common.model.IAddress;
import com.lorvarix.common.model.ICoordinates;

/**
 * Define datas stored in a job event
 * 
 *
 */
public interface IJobEvent extends IEvent
{

    public abstract int getJobId();
    public abstract String getComments();
    public abstract IAddress getAddress();
    public abstract ICoordinates getCoordinates() ;
}
