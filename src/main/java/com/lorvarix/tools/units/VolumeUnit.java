/*
 * Volume units, each holding its size in litres, so LITRE is the base of 1 and factors are
 * relative to it.
 */
package com.lorvarix.tools.units;

public enum VolumeUnit implements Unit {


    LITRE(1d), GALLON(3.785411784d), MILLILITRE(0.001d);

    private double value;

    private VolumeUnit(double nValue) {

        this.value = nValue;
    }

    /**
     * @return the value
     */
    public double getValue() {
        return value;
    }

}
