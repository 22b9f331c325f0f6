/*
 * Holds one process-wide Properties object, built by reading every file that PropertiesFileFilter
 * accepts in /etc/properties, then overlaid with keys from resource bundles that
 * AbstractPropertiesManager subclasses register. Registered bundles are remembered, so reload()
 * can rebuild from the files and reapply the bundles. The typed getters all parse from that map;
 * the forms with a default fall back on a missing or unparsable value, while the forms without one
 * throw. Loading and bundle merging lock the properties object so a merge cannot interleave with
 * clear-and-load.
 */
package com.lorvarix.common.application;

import com.lorvarix.tools.Converter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

public class PropertiesManager {
    private static Logger log = Logger.getLogger(PropertiesManager.class);
    private static final String propertiesDirectory = "/etc/properties";
    /**
     * volatile is what makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile PropertiesManager instance = null;
    private Properties properties = new Properties();
    private List<ResourceBundle> bundles = new ArrayList<ResourceBundle>();
    private Date loadDate = new Date();

    private PropertiesManager() {
        log.info("Starting...");
        this.load();
    }

    /**
     * The outer check skips the lock once the instance exists; the inner check stops two threads
     * that both saw null from each constructing one.
     */
    public static PropertiesManager getInstance() {
        if (instance == null) {
            synchronized (PropertiesManager.class) {
                if (instance == null) {
                    instance = new PropertiesManager();
                }
            }
        }
        return instance;
    }

    /**
     * Files are loaded in listFiles order into one map, so a later file overrides an earlier key
     * of the same name. If the directory is missing or unreadable, or listing throws
     * SecurityException, files stays null and the map ends up empty.
     */
    private void load() {
        File propsDir = new File(propertiesDirectory);
        File[] files = null;
        try {
            if (propsDir.isDirectory() && propsDir.canRead()) {
                files = propsDir.listFiles(new PropertiesFileFilter());
            }
        } catch (SecurityException se) {
            log.error("Error while accessing to \"" + propertiesDirectory, se);
        }
        synchronized (properties) {
            properties.clear();
            if (files != null) {
                FileInputStream fis = null;
                for (int i = 0; i < files.length; i++) {
                    try {
                        fis = new FileInputStream(files[i].getAbsolutePath());
                        properties.load(fis);
                        fis.close();
                    } catch (FileNotFoundException e) {
                        log.error("Error while opening \"" + files[i].getAbsolutePath(), e);
                    } catch (IOException e) {
                        log.error("Error while loading \"" + files[i].getAbsolutePath(), e);
                        try {
                            // Reached when load or close fails after the stream opened, so fis
                            // refers to this file's stream.
                            fis.close();
                        } catch (IOException ce) {
                            log.error("Error while closing \"" + files[i].getAbsolutePath(), ce);
                        }
                    }
                }
                fis = null;
            }
        }
        files = null;
        propsDir = null;
    }

    public void addResourceBundle(ResourceBundle bundle) {
        if (bundle != null) {
            synchronized (properties) {
                // The bundle is kept only once for reload, but its keys are copied on every call,
                // overwriting any value from the files with the same key.
                if (!bundles.contains(bundle)) {
                    bundles.add(bundle);
                }
                Enumeration<String> e = bundle.getKeys();
                while (e.hasMoreElements()) {
                    String key = e.nextElement();
                    properties.put(key, bundle.getObject(key));
                }
            }
        }
    }

    /**
     * Files are loaded first and bundles reapplied after, so bundle values win over file values;
     * anything set through setProperty is lost because load clears the map.
     */
    public void reload() {
        load();
        for (ResourceBundle bundle : bundles) {
            addResourceBundle(bundle);
        }
        loadDate = new Date();
    }

    public Date getLoadDate() {
        return loadDate;
    }

    public ArrayList<String> getPropertiesNames() {
        ArrayList<String> al = new ArrayList<String>();
        Enumeration<?> e = properties.keys();
        String name = null;
        while (e.hasMoreElements()) {
            name = (String) e.nextElement();
            // Keys containing "assword" are left out, so "db.password" and "dbPassword" are both
            // hidden from the listing.
            if (name.indexOf("assword") == -1) {
                al.add(name);
            }
        }
        name = null;
        e = null;
        return al;
    }

    public void setProperty(String key, String value) {
        // Nulls are skipped silently, since Properties rejects null keys and values.
        if (key != null && value != null) {
            properties.setProperty(key, value);
        }
    }

    /**
     * A null key throws NullPointerException from the underlying Hashtable lookup.
     */
    public String getString(String key) throws NullPointerException {
        return properties.getProperty(key);
    }

    public String getString(String key, String defaultValue) throws NullPointerException {
        return properties.getProperty(key, defaultValue);
    }

    public int getInt(String key) throws NullPointerException, NumberFormatException {
        return Integer.parseInt(properties.getProperty(key));
    }

    /**
     * A missing key yields String.valueOf(defaultValue), which parses back to the default; a
     * present but non-numeric value such as "abc" with default 5 also returns 5.
     */
    public int getInt(String key, int defaultValue) throws NullPointerException {
        try {
            return Integer.parseInt(properties.getProperty(key, String.valueOf(defaultValue)));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public long getLong(String key) throws NullPointerException, NumberFormatException {
        return Long.parseLong(properties.getProperty(key));
    }

    public long getLong(String key, long defaultValue) throws NullPointerException {
        try {
            return Long.parseLong(properties.getProperty(key, String.valueOf(defaultValue)));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public short getShort(String key) throws NullPointerException, NumberFormatException {
        return Short.parseShort(properties.getProperty(key));
    }

    public short getShort(String key, short defaultValue) throws NullPointerException {
        try {
            return Short.parseShort(properties.getProperty(key, String.valueOf(defaultValue)));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Unlike the two-argument form, a missing key is passed on as null to
     * Converter.string2boolean.
     */
    public boolean getBoolean(String key) throws NullPointerException {
        return Converter.string2boolean(properties.getProperty(key));
    }

    /**
     * Only a missing key falls back; any present value is passed to Converter.string2boolean.
     */
    public boolean getBoolean(String key, boolean defaultValue) throws NullPointerException {
        String prop = properties.getProperty(key);
        if (prop == null) {
            return defaultValue;
        }
        return Converter.string2boolean(prop);
    }

    public float getFloat(String key) throws NullPointerException, NumberFormatException {
        // Float.parseFloat(null) throws NullPointerException, so this check makes a missing key
        // throw NumberFormatException, as getInt and getLong do.
        if (properties.getProperty(key) == null) {
            throw new NumberFormatException();
        }
        return Float.parseFloat(properties.getProperty(key));
    }

    public float getFloat(String key, float defaultValue) throws NullPointerException {
        try {
            return Float.parseFloat(properties.getProperty(key, String.valueOf(defaultValue)));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Values are split on ";", so "a;;b" gives [a, "", b] and "a;b;" gives [a, b] because split
     * drops trailing empty strings; a missing or empty value gives an empty list.
     */
    public List<String> getStringList(String key) {
        List<String> values = new ArrayList<String>();
        String sValues = this.getString(key);
        if (sValues != null && !sValues.equals("")) {
            for (String v : sValues.split(";")) {
                values.add(v);
            }
        }
        return values;
    }

    /**
     * The live map is returned, so changes made through it skip the null checks in setProperty and
     * are discarded by the next reload.
     */
    public Properties getProperties() {
        return this.properties;
    }

}
