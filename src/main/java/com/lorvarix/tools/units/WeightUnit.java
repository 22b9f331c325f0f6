/*
 * Weight units, each holding its size in grammes, so GRAMME is the base of 1 and factors are
 * relative to it.
 */
package com.lorvarix.tools.units;

public enum WeightUnit implements Unit {

    GRAMME(1d), KILOGRAMME(1000d), POUND(453.59d);


    double value;

    private WeightUnit(double nValue) {
        this.value = nValue;
    }

    /**
     * @return the value
     */
    public double getValue() {
        return value;
    }

}
