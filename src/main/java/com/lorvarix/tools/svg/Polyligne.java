/*
 * Holds an ordered collection of points and renders it as an SVG polyline element whose points
 * attribute lists each point in iteration order.
 */
package com.lorvarix.tools.svg;

import java.util.ArrayList;
import java.util.Collection;

public class Polyligne {

    private Collection<Point> VPolyligne = new ArrayList<Point>();

    public Polyligne() {

    }

    public Polyligne(Collection<Point> nVPolyligne) {
        // Keeps a reference to the caller's collection, so later changes to that collection appear
        // in toXml output.
        this.VPolyligne = nVPolyligne;
    }


    public String toXml() {

        String chaine = "";

        chaine = "<polyline\n";
        chaine = chaine + " points='";
        boolean premier = false;

        for (Point pt : this.VPolyligne) {
            if (premier) {
                chaine = chaine + "";
            }
            // ".5" is appended to each coordinate's text, so a point printing as 3 and 4 adds "
            // 3.5 ,4.5".
            chaine = chaine + " " + pt.getX() + ".5 ," + pt.getY() + ".5";
            premier = true;
        }

        chaine = chaine + "'/>\n";
        return chaine;
    }

}
