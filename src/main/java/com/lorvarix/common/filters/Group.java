package com.lorvarix.common.filters;

import java.util.ArrayList;

/**
 * <pre>
 * The elements that share one group label
 * </pre>
 */
public class Group<Element> {

    /** the group label */
    private String label;

    /** the elements of the group */
    private ArrayList<Element> elements = new ArrayList<Element>();

    /** @param label
     *            the group label */
    public Group( String label ) {
        this.label = label;
    }

    /** @return the label */
    public String getLabel() {
        return label;
    }

    /** @return the elements */
    public ArrayList<Element> getElements() {
        return elements;
    }
}
