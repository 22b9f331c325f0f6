/*
 * Binary data units, each holding its size in bits, with BIT as the base of 1.
 */
package com.lorvarix.tools.units;

public enum BinaryUnit implements Unit {

    /**
     * BYTE is 8, so convert(1, UNIT, BYTE, UNIT, BIT) returns 8.
     */
    BIT(1d), BYTE(8d);


    private double value;

    private BinaryUnit(double nValue) {

        this.value = nValue;
    }

    /**
     * @return the value
     */
    public double getValue() {
        return value;
    }
}
