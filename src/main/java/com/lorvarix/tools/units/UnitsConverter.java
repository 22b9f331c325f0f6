/*
 * Static conversions between units whose enum values are factors relative to a base unit. The
 * general method scales through the base unit using a prefix and a unit on each side. The fixed
 * helpers do the same with set constants.
 */
package com.lorvarix.tools.units;

public class UnitsConverter {

    public UnitsConverter() {
    }

    public static double convert(double value, Prefix startPrefix,
                                 Unit startUnit, Prefix endPrefix,
                                 Unit endUnit) {

        // Both sides are turned into base-unit factors and divided. For example, 2 KILO METRE to
        // UNIT MILE gives 2 * (1000 * 1) / (1 * 1609.344), about 1.2427.
        double result = value * (startPrefix.getValue() * startUnit.getValue()) / (endPrefix.getValue() *
                                                                                   endUnit.getValue());

        return result;
    }


    /**
     * Dividing by the mile's factor in metres turns metres into miles, so 1609.344 returns 1.
     */
    public static double convertMetreToMile(double value) {
        double result = value / LengthUnit.MILE.getValue();
        return result;
    }

    /**
     * 453.59 grammes make one pound, so 907.18 returns 2.
     */
    public static double convertGrammeToPound(double value) {
        double result = value / WeightUnit.POUND.getValue();
        return result;
    }

    public static double convertKilometreToMetre(double value) {
        double result = value * LengthUnit.KILOMETRE.getValue();
        return result;
    }

    public static double convertKilometreToMile(double value) {
        // Converts to metres first and then to miles, so 5 gives 5000 / 1609.344, about 3.107.
        double result = (value * LengthUnit.KILOMETRE.getValue()) / LengthUnit.MILE.getValue();
        return result;
    }

    public static double convertLitreToGallon(double value) {
        double result = value / VolumeUnit.GALLON.getValue();
        return result;
    }

    public static double convertKilogrammeToGramme(double value) {
        double result = value * WeightUnit.KILOGRAMME.getValue();
        return result;
    }

    public static double convertKilogrammeToPound(double value) {
        // Converts to grammes and then divides by 453.59, so 1 returns about 2.2046.
        double result = (value * WeightUnit.KILOGRAMME.getValue()) / WeightUnit.POUND.getValue();
        return result;
    }

    public static double convertGrammeToKilogramme(double value) {
        double result = value / WeightUnit.KILOGRAMME.getValue();
        return result;
    }

}
