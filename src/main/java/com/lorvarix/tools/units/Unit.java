package com.lorvarix.tools.units;

public interface Unit {

    /**
     * @return : valeur de l'unité par rapport à l'unité de base
     */
     public double getValue();
}
