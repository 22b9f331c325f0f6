/*
 * Serializable bean that pairs a field name with a sort direction byte, ASC (0) or DESC (1). Both
 * values can be changed through setters, and nothing checks that the direction is one of the two
 * constants.
 */
package com.lorvarix.tools.jasperreport.bean;

import java.io.Serializable;

public class SortField implements Serializable {


    private static final long serialVersionUID = 1626088145033443371L;
    public static final byte ASC = (byte) 0;
    public static final byte DESC = (byte) 1;
    private byte sortDirection;
    private String fieldName;


    /**
     * Leaves the direction at the byte default 0, which equals ASC, and the field name null.
     */
    public SortField() {

    }

    public SortField(byte direction, String name) {
        this.sortDirection = direction;
        this.fieldName = name;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public byte getSortDirection() {
        return sortDirection;
    }

    public void setSortDirection(byte sortDirection) {
        this.sortDirection = sortDirection;
    }
}
