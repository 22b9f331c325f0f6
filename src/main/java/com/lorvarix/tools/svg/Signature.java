/*
 * Parses a compact pen-stroke string into polylines of integer points, then renders them as SVG
 * markup or, through Batik's PNGTranscoder, as PNG bytes. The constructor does all the parsing up
 * front and fills vPolyline, and the rendering methods only read it. toPNG clears the shared
 * border flag only around its own toXml call, so the PNG has no background rectangle while later
 * toXml calls still draw one. The markup for each polyline comes from Polyligne.toXml.
 */
package com.lorvarix.tools.svg;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.StringTokenizer;

import org.apache.batik.transcoder.TranscoderException;
import org.apache.batik.transcoder.TranscoderInput;
import org.apache.batik.transcoder.TranscoderOutput;
import org.apache.batik.transcoder.image.PNGTranscoder;

public class Signature {

    /**
     * Raw input string, kept as given; it is parsed once, in the constructor.
     */
    private String ChainePDA = null;

    /**
     * One Polyligne per 'S'-separated stroke, in input order; both XML builders emit them in this
     * order.
     */
    private Collection<Polyligne> vPolyline = new ArrayList<Polyligne>();

    /**
     * Bytes from the most recent toPNG call; empty until toPNG runs.
     */
    private byte[] picture = new byte[0];

    /**
     * When true, toXml draws the shaded background rectangle; toPNG sets it false only while its
     * own toXml call runs.
     */
    private boolean border = true;

    public Signature(String nChainePDA) {

        this.ChainePDA = nChainePDA;
        // 'S' splits the input into strokes; StringTokenizer skips empty tokens, so consecutive
        // 'S' characters produce no polyline.
        StringTokenizer listePolyligne = new StringTokenizer(this.ChainePDA, "S");

        while (listePolyligne.hasMoreTokens()) {
            Collection<Point> ListPoint = new ArrayList<Point>();

            String Polyligne1 = listePolyligne.nextToken().trim();

            int ch = 0;
            StringBuffer sb = new StringBuffer(Polyligne1);


            // Counts the separators seen in this stroke: odd counts send characters to Sx, even
            // counts to Sy, and characters before the first separator are dropped.
            int nbreSeparator = 0;
            boolean negatif = false;
            String Sx = "";
            String Sy = "";
            int x = 0;
            int y = 0;
            // Worked example: the stroke "*10*20*3-4*" gives the point (10,20) at the third
            // separator; then Sx "3" and Sy "-4" are added at the fifth separator to give (13,16).
            for (int i = 0; i < sb.length(); i++) {
                ch = sb.charAt(i);

                // '*' and '-' separate the coordinates; '-' also makes the next value negative.
                // The first point is absolute, the following ones are offsets from the previous point.
                if (ch == '*' || ch == '-') {
                    if (ch == '-') {
                        negatif = true;
                    } else {
                        negatif = false;
                    }

                    // The third separator closes the first pair, which is read as absolute; each
                    // later odd separator closes a pair that is added to the running x,y. An empty
                    // or non-numeric Sx or Sy makes parseInt throw NumberFormatException, which
                    // escapes the constructor.
                    if (++nbreSeparator == 3) {

                        x = Integer.parseInt(Sx);
                        y = Integer.parseInt(Sy);
                    } else if (nbreSeparator % 2 == 1 && nbreSeparator > 3) {
                        x += Integer.parseInt(Sx);
                        y += Integer.parseInt(Sy);

                    }

                    if ((nbreSeparator % 2 == 1) && (nbreSeparator >= 3)) {
                        Point point = new Point(x, y);
                        ListPoint.add(point);
                        Sx = "";
                        Sy = "";
                    }
                } else {
                    if (nbreSeparator > 0) {

                        if (nbreSeparator % 2 == 1) {
                            if (negatif) {
                                // Only the first character after a '-' gets the minus sign, so
                                // "-45" builds up as "-4" and then "-45".
                                Sx = Sx + "-" + String.valueOf((char) ch);
                                negatif = false;
                            } else {
                                Sx = Sx + String.valueOf((char) ch);
                            }
                        } else {
                            if (negatif) {
                                Sy = Sy + "-" + String.valueOf((char) ch);
                                negatif = false;
                            } else {
                                Sy = Sy + String.valueOf((char) ch);
                            }
                        }
                    }
                }
            }   // fin for

            // After the loop one more point is added at the current x,y. It repeats the last point
            // emitted, or is (0,0) if the stroke had fewer than three separators; characters
            // collected after the final separator are not parsed.
            Point point = new Point(x, y);
            ListPoint.add(point);

            Polyligne lePolyligne = new Polyligne(ListPoint);
            this.vPolyline.add(lePolyligne);

        }                           //fin while 1ere

    }    //fin constructeur


    public String toXml() {

        // The canvas is fixed at 245 by 141 user units, and coordinates are not scaled, so points
        // beyond that range fall outside the view.
        StringBuffer chaine = new StringBuffer("<svg width='245' height='141' viewBox='0 0 245 141'  \n");

        chaine.append("xmlns='http://www.w3.org/2000/svg' xmlns:xlink='http://www.w3.org/1999/xlink'>\n");
        chaine.append("<desc>signature</desc>");
        chaine.append("<defs>\n");
        chaine.append("<style type='text/css'><![CDATA[\n");
        chaine.append("polyline {\n");
        chaine.append("fill: none;\n");
        chaine.append("stroke: black ;\n");
        chaine.append("stroke-width: 1;\n");
        chaine.append("}\n");
        chaine.append("]]></style>\n");

        // MonFiltre blurs the alpha channel and offsets it 4 units as a drop shadow, then merges
        // that under a specularly lit copy of the source graphic.
        chaine.append(
                "<filter id='MonFiltre' filterUnits='userSpaceOnUse' x='0' y='0' width='245' height='141'>\n");

        chaine.append("<feGaussianBlur in='SourceAlpha' stdDeviation='4' result='flou'/>\n");
        chaine.append("<feOffset in='flou' dx='4' dy='4' result='flouDecalage'/>\n");
        chaine.append(
                "<feSpecularLighting in='flou' surfaceScale='5' specularConstant='.50' specularExponent='40' lighting-color='#bbbbbb'  result='speculaireSortie'>\n");
        chaine.append("        <fePointLight x='-5000' y='-10000' z='20000'/>\n");
        chaine.append("      </feSpecularLighting>\n");
        chaine.append("      <feComposite in='speculaireSortie' in2='SourceAlpha' operator='in' result='speculaireSortie'/>\n");
        chaine.append(
                "      <feComposite in='SourceGraphic' in2='speculaireSortie' operator='arithmetic' k1='0' k2='1' k3='1' k4='0' result='peintureEclairee'/>\n");
        chaine.append("<feMerge>\n");
        chaine.append("<feMergeNode in='flouDecalage'/>\n");
        chaine.append("<feMergeNode in='peintureEclairee'/>\n");
        chaine.append("</feMerge>\n");
        chaine.append("</filter>\n");


        // decalage shifts the inner group, and with it every stroke, 10 units right and 10 units
        // down.
        chaine.append(
                "<filter id='decalage' filterUnits='userSpaceOnUse' x='0' y='0' width='245' height='141'>\n");
        chaine.append("<feOffset dx='10' dy='10' />\n");
        chaine.append("</filter>\n");

        chaine.append("</defs>\n");
        chaine.append("<g filter='url(#MonFiltre)' >\n");

        // The rectangle sits inside the MonFiltre group, so it gets the same shadow and lighting
        // as the strokes, but not the 10-unit shift.
        if (this.border) {
            chaine.append(
                    "<rect x='5.5' y='5.5' width='234' height='130' fill='#D8DEE9' stroke='black' stroke-width='1'/>\n");
        }
        chaine.append("<g filter='url(#decalage)' >\n");

        // Each polyline's markup is nested inside both filter groups.
        for (Polyligne unPolyline : this.vPolyline) {

            chaine = chaine.append(unPolyline.toXml());
        }
        chaine.append("\n</g>\n</g>\n</svg>");

        return chaine.toString();
    }


    public byte[] toPNG() {

        // The border is dropped only for the markup built on the next lines; the flag is restored
        // before transcoding starts.
        this.border = false;
        PNGTranscoder png = new PNGTranscoder();

        // getBytes uses the platform default charset; the fixed markup written here is ASCII.
        ByteArrayInputStream instream = new ByteArrayInputStream(toXml().getBytes());
        // the SVG keeps its border
        this.border = true;
        TranscoderInput input = new TranscoderInput(instream);

        ByteArrayOutputStream ostream = new ByteArrayOutputStream();
        TranscoderOutput output = new TranscoderOutput(ostream);

        // If transcoding fails, the stack trace is printed and execution goes on, so the returned
        // array holds whatever was written, possibly nothing.
        try {
            png.transcode(input, output);
        } catch (TranscoderException exc) {
            exc.printStackTrace();
        }


        try {
            ostream.flush();
            this.picture = ostream.toByteArray();
            ostream.close();

        } catch (IOException exc1) {
            exc1.printStackTrace();
        }
        // The same array is kept in picture, so it stays available after the call.
        return this.picture;


    }

    /**
     * Builds the same filter, group and polyline markup as toXml, using string concatenation, but
     * starts at the defs element and always includes the border rectangle whatever the border flag
     * says.
     */
    public String toXmlOld() {
        String chaine = "";

        chaine = "<defs>\n";
        chaine = chaine + "<style type='text/css'><![CDATA[\n";
        chaine = chaine + "polyline {\n";
        chaine = chaine + "fill: none;\n";
        chaine = chaine + "stroke: black ;\n";
        chaine = chaine + "stroke-width: 1;\n";
        chaine = chaine + "}\n";
        chaine = chaine + "]]></style>\n";

        chaine = chaine +
                "<filter id='MonFiltre' filterUnits='userSpaceOnUse' x='0' y='0' width='245' height='141'>\n";
        chaine = chaine + "<feGaussianBlur in='SourceAlpha' stdDeviation='4' result='flou'/>\n";
        chaine = chaine + "<feOffset in='flou' dx='4' dy='4' result='flouDecalage'/>\n";
        chaine = chaine +
                 "<feSpecularLighting in='flou' surfaceScale='5' specularConstant='.50' specularExponent='40' lighting-color='#bbbbbb'  result='speculaireSortie'>\n";
        chaine = chaine + "        <fePointLight x='-5000' y='-10000' z='20000'/>\n";
        chaine = chaine + "      </feSpecularLighting>\n";
        chaine = chaine +
                 "      <feComposite in='speculaireSortie' in2='SourceAlpha' operator='in' result='speculaireSortie'/>\n";
        chaine = chaine +
                 "      <feComposite in='SourceGraphic' in2='speculaireSortie' operator='arithmetic' k1='0' k2='1' k3='1' k4='0' result='peintureEclairee'/>\n";
        chaine = chaine + "<feMerge>\n";
        chaine = chaine + "<feMergeNode in='flouDecalage'/>\n";
        chaine = chaine + "<feMergeNode in='peintureEclairee'/>\n";
        chaine = chaine + "</feMerge>\n";
        chaine = chaine + "</filter>\n";


        chaine = chaine +
                 "<filter id='decalage' filterUnits='userSpaceOnUse' x='0' y='0' width='245' height='141'>\n";
        chaine = chaine + "<feOffset dx='10' dy='10' />\n";
        chaine = chaine + "</filter>\n";

        chaine = chaine + "</defs>\n";
        chaine = chaine + "<g filter='url(#MonFiltre)' >\n";
        chaine = chaine +
                 "<rect x='5.5' y='5.5' width='234' height='130' fill='#D8DEE9' stroke='black' stroke-width='1'/>\n";
        chaine = chaine + "<g filter='url(#decalage)' >\n";

        for (Polyligne unPolyline : this.vPolyline) {
            chaine = chaine + unPolyline.toXml();
        }
        chaine = chaine + "\n</g>\n</g>\n</svg>";

        return chaine;
    }

}
