/*
 * Base for per-module settings: the constructor looks up a resource bundle by name and, when it is
 * found, merges its keys into the shared PropertiesManager singleton, so every lookup reads one
 * combined Properties object.
 */
package com.lorvarix.common.application;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

public abstract class AbstractPropertiesManager {

    private static Logger log = Logger.getLogger(AbstractPropertiesManager.class);

    protected ResourceBundle bundle;

    protected AbstractPropertiesManager(final String bundleName) {
        super();
        initBundle(bundle, bundleName);
    }

    protected void initBundle(ResourceBundle bundle, final String bundleName) {
        try {
            bundle = ResourceBundle.getBundle(bundleName);
        } catch (final MissingResourceException e) {
            log.debug("the " + bundleName + ".properties is not present in the jar");
        }
        // On a missing bundle the argument is kept; from the constructor that is the still-null
        // field, so nothing is registered.
        this.bundle = bundle;
        if (bundle != null) {
            PropertiesManager.getInstance().addResourceBundle(bundle);
        }
    }

    protected abstract AbstractPropertiesManager getInstance();

}
