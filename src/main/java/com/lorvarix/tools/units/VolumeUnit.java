package com.lorvarix.tools.units;

public enum VolumeUnit implements Unit {


    LITRE(1d), GALLON(0.264d), MILLILITRE(1000d);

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
