/*
 * Length units, each holding its size in metres, so METRE is the base of 1 and factors are
 * relative to it.
 */
package com.lorvarix.tools.units;

public enum LengthUnit implements Unit {
    METRE(1d), MILE(1609.344d), KILOMETRE(1000d);

    double value;

    private LengthUnit(double nValue) {
        this.value = nValue;
    }

    /**
     * @return the value
     */
    public double getValue() {
        return value;
    }
}
