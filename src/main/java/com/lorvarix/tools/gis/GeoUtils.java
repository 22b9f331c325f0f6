package com.lorvarix.tools.gis;

public class GeoUtils {

    
    /** 
     * Compute orthodromic distance between two position (latitude and longitude).
     * Precision of the computation is proportional to distance between the two positions
     * 
     * @param latitudeA
     * @param longitudeA
     * @param latitudeB
     * @param longitudeB
     * @return the distance in Km
     */
    public static double orthodromic(double latitudeA, double longitudeA, double latitudeB, double longitudeB) {        
        
        double radAlong, radAlat, radBlong, radBlat;
        // Sphere of radius 6378 km, so two points on the equator one degree apart give about 111.3
        // km.
        double TR = 6378.0;
        radAlong = longitudeA * Math.PI / 180;
        radAlat = latitudeA * Math.PI / 180;
        radBlong = longitudeB * Math.PI / 180;
        radBlat = latitudeB * Math.PI / 180;
        // rounding may give slightly more than 1 for one position
        double distance = TR * Math.acos(Math.min(1, Math.sin(radAlat) * Math.sin(radBlat) +
                Math.cos(radAlat) * Math.cos(radBlat) *
                Math.cos(radAlong - radBlong)));
        return distance;
    }
    
    /**
     * Fixed point with five decimals, so 45.123456 becomes 4512345, cut toward zero. Any degree
     * value up to 180 fits in an int.
     */
    private static final int coordRatio = 1000 * 100;

    public static int doubleCoordinateToInt(double coordinate) {
        return (int) (coordinate * coordRatio);
    }

    public static double intCoordinateToDouble(int coordinate) {
        return ((double) coordinate) / coordRatio;
    }
}
