package com.lorvarix.common.filters;

import java.util.ArrayList;

/**
 * <pre>
 * Generic interface for manager
 * </pre>
 */
public interface ManagerInterface<Element, ElementFilter> {

    /**
     * @param filter
     * @param resultset
     * @return The group label of the element for the filter parameters
     */
    String getGroupLabel( ElementFilter filter, Element resultset );

    /**
     * @param filter
     * @return The number of page for the filter parameters
     */
    int getNumberOfPage( ElementFilter filter );

    /**
     * @param filter
     * @return the ArrayList to display
     */
    ArrayList<Group<Element>> getElementLists( ElementFilter filter );

    /**
     * Display
     * @param data
     *            the data to display
     */
    void display( ArrayList<Group<Element>> data );
}
