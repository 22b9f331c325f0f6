/*
 * Loads chart icons from an XML classpath resource into lookup tables when the singleton is
 * created, then turns vehicle states, angles, numbers, colours and event types into icon names or
 * ids and looks them up. The constructor first sets the static CHART_FILE and STATIC_DATA_URL from
 * the common properties, because load() reads CHART_FILE to find the resource. Icons are indexed
 * by id and by name, and the category list records each icon's category in the order first seen.
 * The category list drives the two list builders, which collect icons through
 * getHIconsFromCategory by scanning the name table.
 */
package com.lorvarix.tools.chart;

import com.lorvarix.common.application.CommonPropertiesManager;
import com.lorvarix.common.constants.EventType;
import com.lorvarix.common.constants.MissionState;
import com.lorvarix.common.tools.MnHashtable;
import com.lorvarix.tools.chart.bean.ChartIcon;
import com.lorvarix.tools.chart.bean.Color;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * ChartManager load all the icons used by the web application
 *
 */
public class ChartManager {

    /**
     * Icons keyed by the boxed value of ChartIcon.getId(); if two XML classes share an id, the
     * later one replaces the earlier here, though both stay in the name table.
     */
    private Hashtable<Long, ChartIcon> hIconsById = new Hashtable<Long, ChartIcon>();
    /**
     * Icons keyed by name; during load an existing entry with the same name is reused, so its
     * brushes accumulate and the later class's id is ignored.
     */
    private Hashtable<String, ChartIcon> hIconsByName = new Hashtable<String, ChartIcon>();
    /**
     * Distinct categories in first-seen order; load() never clears this list, unlike the two
     * tables.
     */
    private List<String> aCategories = new ArrayList<String>();

    /**
     * Built during class initialisation, so the XML is parsed once, before the first getInstance()
     * returns.
     */
    private static final ChartManager instance = new ChartManager();

    /**
     * Assigned by the constructor, not by a static initialiser, so it stays null until the
     * singleton exists.
     */
    public static String CHART_FILE;
    public static String STATIC_DATA_URL;

    public static final String ROOT_PATH = "skins/masterweb_v1/default/pix";

    /**
     * Each base is added to a value from 1 to 99 by getNumberIcon, e.g. NUMBER_RED_ with 42 gives
     * id 25042.
     */
    public static final int NUMBER_BLUE_ = 21000;
    public static final int NUMBER_GREEN_ = 22000;
    public static final int NUMBER_GREY_ = 23000;
    public static final int NUMBER_ORANGE_ = 24000;
    public static final int NUMBER_RED_ = 25000;
    public static final int NUMBER_YELLOW_ = 26000;

    /**
     * Fixed icon ids returned through getStartIcon, getStopIcon and getWaitIcon.
     */
    public static final int START = 11805;
    public static final int STOP = 11806;
    public static final int WAIT = 11807;


    /**
     * Return the int part of a string made of one leading character followed by a number
     *
     * @param sId : the string to evaluate
     *
     * @return the int part of the string
     */
    public static int getIntFromStringId(String sId) {
        int result = 0;
        try {
            // Drops the first character and parses the rest, so "c11805" gives 11805; a null sId
            // throws a NullPointerException, which is not caught.
            String s = sId.substring(1);
            result = Integer.parseInt(s);
        } catch (NumberFormatException e) {
            // A non-numeric remainder is only printed, and the method returns 0.
            System.out.println("can't find the id for the string " + sId + " : " + e);
        }
        return result;
    }

    /**
     * Load all the icons from the XML document
     */
    private void load() {
        InputStream is = null;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder parser = factory.newDocumentBuilder();
            is = this.getClass().getResourceAsStream("/" + CHART_FILE);
            Document document = parser.parse(is);
            // Returns every CLASS element in document order, at any depth.
            NodeList classes = document.getElementsByTagName("CLASS");

            // The three collections are locked in the fixed order id, name, categories while they
            // are rebuilt.
            synchronized (hIconsById) {
                synchronized (hIconsByName) {
                    synchronized (aCategories) {
                        // Clearing happens only after a successful parse, so a parse failure
                        // leaves the tables as they were.
                        hIconsById.clear();
                        hIconsByName.clear();

                        Element section = null;
                        String iconName = null;
                        ChartIcon icon = null;
                        NodeList forms = null;
                        Element form = null;
                        NodeList brushes = null;
                        Element brush = null;


                        for (int i = 0; i < classes.getLength(); i++) {
                            section = (Element) classes.item(i);


                            // An id that cannot be parsed becomes 0.
                            int iconId = getIntFromStringId(section.getAttribute("id"));
                            iconName = section.getAttribute("name");

                            icon = hIconsByName.get(iconName);
                            if (icon == null) {
                                icon = new ChartIcon(iconId, iconName);
                            }

                            // This search is scoped to the current CLASS but matches FORM elements
                            // at any depth inside it.
                            forms = section.getElementsByTagName("FORM");
                            for (int j = 0; j < forms.getLength(); j++) {
                                form = (Element) forms.item(j);

                                brushes = form.getElementsByTagName("BRUSH");
                                for (int k = 0; k < brushes.getLength(); k++) {
                                    brush = (Element) brushes.item(k);

                                    // Each BRUSH src is passed to setParams in document order.
                                    icon.setParams(brush.getAttribute("src"));
                                }
                            }
                            hIconsById.put(new Long(icon.getId()), icon);
                            hIconsByName.put(icon.getName(), icon);

                            // The category is read after all brushes have been applied to the
                            // icon.
                            if (!aCategories.contains(icon.getCategory()))
                                aCategories.add(icon.getCategory());
                        }

                        brush = null;
                        brushes = null;
                        form = null;
                        forms = null;
                        icon = null;
                        iconName = null;
                        section = null;

                        is.close();
                    }
                }
            }
        } catch (ParserConfigurationException e) {
            // Errors are printed and swallowed, so construction still succeeds with whatever the
            // tables hold.
            System.out.println("Error while loading chart: " + e);
        } catch (SAXException e) {
            System.out.println("Error while loading chart: " + e);
        } catch (IOException e) {
            System.out.println("Error while loading chart: " + e);
        } finally {
            try {
                // Closes the stream on the error paths as well as after a normal load.
                if (is != null)
                    is.close();
            } catch (IOException e) {
                System.out.println("Error while closing chart: " + e);
            }
        }
    }

    /**
     * Singleton
     */
    private ChartManager() {
        // Must run before load(), which builds its resource path from CHART_FILE.
        CHART_FILE = CommonPropertiesManager.getSVSChart();
        STATIC_DATA_URL = CommonPropertiesManager.getWebStaticURL();
        load();
    }

    /**
     * Getter
     *
     * @return The singleton instance of the chart manager
     */
    public static ChartManager getInstance() {
        return instance;
    }


    /**
     * Returns null when no icon has this id.
     */
    public ChartIcon retrieveIconFromId(long id) {
        return hIconsById.get(new Long(id));
    }

    public ChartIcon retrieveIconFromName(String name) {
        return hIconsByName.get(name);
    }

    /**
     * Builds type + colour + direction and looks it up by name; e.g. type "truck", a STOP state
     * and angle 370 give 370 % 360 = 10 and the name "truckGreenNNE".
     */
    public ChartIcon getDirectedVehicleIcon(int angle, int status, String type) {
        String iconName = type;

        //Analyse de l'etat du vehicule
        switch (MissionState.valueOf(status)) {
            case START:
            case DRIVING:
                iconName += "Blue";
                break;
            case STOP:
                iconName += "Green";
                break;
            case WAIT:
                iconName += "Yellow";
                break;
            case WORK:
                iconName += "Red";
                break;
            case INACTIVE:
                iconName += "Grey";
                break;
            default:
                iconName += "Orange";
                break;
        }

        // Java's remainder keeps the sign, so negative angles stay negative and match none of the
        // ranges below.
        angle = angle % 360;

        if (angle >= 0 && angle < 45) {    //NORD
            iconName += "NNE";
        } else if (angle >= 45 && angle < 90) {  //NORD-EST
            iconName += "NEE";
        } else if (angle >= 90 && angle < 135) { //EST
            iconName += "SEE";
        } else if (angle >= 135 && angle < 180) { //SUD-EST
            iconName += "SSE";
        } else if (angle >= 180 && angle < 225) { //SUD
            iconName += "SSW";
        } else if (angle >= 225 && angle < 270) { //SUD-OUEST
            iconName += "SWW";
        } else if (angle >= 270 && angle < 315) { //OUEST
            iconName += "NWW";
        } else if (angle >= 315 && angle < 360) { //NORD-OUEST
            iconName += "NNW";
        } else {
            // For such an angle only a message is printed, and the name is looked up without a
            // direction suffix.
            System.out.println("getCartographicDirectedVehicle: can't find orientation for angle: " + angle);
        }
        return retrieveIconFromName(iconName);
    }

    /**
     * Return the arrow icon orientated with the direction passed in parameter
     *
     * @param angle
     */
    public ChartIcon getDirectedArrowIcon(int angle) {
        // Directional arrow
        String iconName = "arrow";

        // Eight 45-degree sectors centred on the compass points; e.g. 100 gives "arrowE".
        if (angle >= 0 && angle <= 22) {   //NORD
            iconName += "N";
        } else if (angle >= 23 && angle <= 67) {//NORD-EST
            iconName += "NE";
        } else if (angle >= 68 && angle <= 112) {//EST
            iconName += "E";
        } else if (angle >= 113 && angle <= 157) {//SUD-EST
            iconName += "SE";
        } else if (angle >= 158 && angle <= 202) {//SUD
            iconName += "S";
        } else if (angle >= 203 && angle <= 247) {//SUD-OUEST
            iconName += "SW";
        } else if (angle >= 248 && angle <= 292) {//OUEST
            iconName += "W";
        } else if (angle >= 293 && angle <= 337) {//NORD-OUEST
            iconName += "NW";
        } else {
            // Angles from 338 to 359, and any value outside 0 to 359 (no modulo is applied here),
            // map to north.
            iconName += "N";
        }

        return retrieveIconFromName(iconName);
    }


    /**
     * Return the icon representing the number passed in parameter
     *
     * @param number
     * @param color
     * @return
     */
    public ChartIcon getNumberIcon(int number, Color color) {
        int iconId = 0;

        // Only the last two digits are kept, e.g. 142 becomes 42; 0 and exact multiples of 100
        // become 1.
        number = number % 100;
        if (number == 0) {
            number = 1;
        }

        // Negative numbers keep their sign after the remainder, so RED with -5 gives id 24995.
        switch (color) {
            case BLUE:
                iconId = (NUMBER_BLUE_ + number);
                break;
            case GREEN:
                iconId = (NUMBER_GREEN_ + number);
                break;
            case GREY:
                iconId = (NUMBER_GREY_ + number);
                break;
            case ORANGE:
                iconId = (NUMBER_ORANGE_ + number);
                break;
            case RED:
                iconId = (NUMBER_RED_ + number);
                break;
            case YELLOW:
                iconId = (NUMBER_YELLOW_ + number);
                break;

            default:
                // Colours not listed above use the grey range.
                iconId = (NUMBER_GREY_ + number);
                break;
        }

        return retrieveIconFromId(iconId);
    }

    public ChartIcon getStartIcon() {
        return retrieveIconFromId(START);
    }

    public ChartIcon getStopIcon() {
        return retrieveIconFromId(STOP);
    }

    public ChartIcon getWaitIcon() {
        return retrieveIconFromId(WAIT);
    }


    /**
     * Walks the name table, so result order follows Hashtable enumeration; matching icons get
     * consecutive Integer keys from 0, and a null category gives an empty table.
     */
    public MnHashtable<Integer, ChartIcon> getHIconsFromCategory(String categoryName) {
        MnHashtable<Integer, ChartIcon> icons = new MnHashtable<Integer, ChartIcon>();

        if (categoryName != null) {
            Enumeration<ChartIcon> eIcons = hIconsByName.elements();
            ChartIcon _icon = null;
            int i = 0;
            while (eIcons.hasMoreElements()) {
                _icon = eIcons.nextElement();

                if (_icon.getCategory() != null && _icon.getCategory().equals(categoryName)) {
                    icons.put(new Integer(i), _icon);
                    i++;
                }
            }
        }

        return icons;
    }

    public List<ChartIcon> getIconsLocations() {
        ChartIcon icon = null;
        List<ChartIcon> alicon = new ArrayList<ChartIcon>();
        List<ChartIcon> alAlIcon = new ArrayList<ChartIcon>();
        String category = null;
        for (int a = 0; a < aCategories.size(); a++) {
            category = aCategories.get(a);

            // Skips categories whose names start with any of the listed prefixes; the others are
            // taken in first-seen order.
            if (category != null && !category.startsWith("arrows") && !category.startsWith("vehicles") && !category.startsWith("exclamationMarks") && !category.startsWith("status") && !category.startsWith("vehicleStates") && !category.startsWith("numbers") && !category.startsWith("oldCars") && !category.startsWith("oldJobs") && !category.startsWith("olds")) {
                // Each category's icons come from getArrayList with "name" and SORT_ASC.
                alicon = getHIconsFromCategory(category).getArrayList("name", MnHashtable.SORT_ASC);

                for (int b = 0; b < alicon.size(); b++) {
                    icon = alicon.get(b);

                    // Keeps only ids from 11500 up to 12999, leaving out 11536 and 11522.
                    if (icon != null && icon.getId() >= 11500 && icon.getId() < 13000 && icon.getId() != 11536 && icon.getId() != 11522)
                        alAlIcon.add(icon);
                }


            }
        }
        return alAlIcon;
    }

    public List<ChartIcon> getIconsDriverStatus() {
        ChartIcon icon = null;
        List<ChartIcon> alicon = new ArrayList<ChartIcon>();
        List<ChartIcon> alAlIcon = new ArrayList<ChartIcon>();
        String category = null;
        for (int a = 0; a < aCategories.size(); a++) {
            category = aCategories.get(a);

            // Only categories whose names start with "iconeStatus" are collected, in first-seen
            // order, each sorted as in getIconsLocations.
            if (category != null && category.startsWith("iconeStatus")) {
                alicon = getHIconsFromCategory(category).getArrayList("name", MnHashtable.SORT_ASC);

                for (int b = 0; b < alicon.size(); b++) {
                    icon = alicon.get(b);

                    if (icon != null)
                        alAlIcon.add(icon);
                }


            }
        }
        return alAlIcon;
    }

    public ChartIcon getStatusIcon(int state) {
        String name = "";

        // Only the six start/end event types set a name; any other type keeps the initial name for
        // the lookup.
        EventType et = EventType.valueOf(state);
        switch (et) {
            case STARTDAY:
                name = "workBegin";
                break;
            case STARTLUNCH:
                name = "mealBegin";
                break;
            case STARTREST:
                name = "breakBegin";
                break;
            case ENDDAY:
                name = "workEnd";
                break;
            case ENDLUNCH:
                name = "mealEnd";
                break;
            case ENDREST:
                name = "breakEnd";
                break;
        }

        return retrieveIconFromName(name);
    }


    /**
     * Works like the state-based overload, except the colour text is appended as given, so it must
     * match the casing used in the icon names.
     */
    public ChartIcon getDirectedVehicleIcon(int angle, String color, String type) {
        String iconName = type;

        //Analyse de la couleur fournie
        iconName += color;

        // The same modulo and sectors as the other overload: e.g. "truck", "Red" and angle 200
        // give "truckRedSSW".
        angle = angle % 360;

        if (angle >= 0 && angle < 45) {    //NORD
            iconName += "NNE";
        } else if (angle >= 45 && angle < 90) {  //NORD-EST
            iconName += "NEE";
        } else if (angle >= 90 && angle < 135) { //EST
            iconName += "SEE";
        } else if (angle >= 135 && angle < 180) { //SUD-EST
            iconName += "SSE";
        } else if (angle >= 180 && angle < 225) { //SUD
            iconName += "SSW";
        } else if (angle >= 225 && angle < 270) { //SUD-OUEST
            iconName += "SWW";
        } else if (angle >= 270 && angle < 315) { //OUEST
            iconName += "NWW";
        } else if (angle >= 315 && angle < 360) { //NORD-OUEST
            iconName += "NNW";
        } else {
            System.out.println("getCartographicDirectedVehicle: can't find orientation for angle: " + angle);
        }

        return retrieveIconFromName(iconName);
    }

}
