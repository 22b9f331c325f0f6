/*
 * Exposes shared configuration values, such as allowed admin and i-mode hosts, plugin path, static
 * URL, chart file, JBoss naming settings, SSO host and port and a database driver check, through
 * static accessors. The class is a singleton created with the name "common" and handed out by the
 * overridden getInstance. Every static accessor, however, reads through
 * PropertiesManager.getInstance() rather than through this instance. Some accessors pass a
 * fallback value with the key, while others pass only the key.
 */
package com.lorvarix.common.application;

public class CommonPropertiesManager extends AbstractPropertiesManager {

    private static final CommonPropertiesManager INSTANCE = new CommonPropertiesManager();

    private CommonPropertiesManager() {
        super("common");
    }

    @Override
    protected AbstractPropertiesManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns true exactly when the string read under connection.dynamic.driver equals
     * org.gjt.mm.mysql.Driver, which is also the fallback passed in; any other driver name gives
     * false.
     */
    public static boolean isConnector204() {
        if (PropertiesManager.getInstance().getString("connection.dynamic.driver", "org.gjt.mm.mysql.Driver").equals("org.gjt.mm.mysql.Driver")) {
            return true;
        }
        return false;
    }

    public static String getAdminAllowedHosts() {
        return PropertiesManager.getInstance().getString("security.AdminAllowedHosts");
    }

    public static String getIModeAllowedHosts() {
        return PropertiesManager.getInstance().getString("security.iModeIPs");
    }

    public static String getPluginsPath() {
        return PropertiesManager.getInstance().getString("common.plugins.path");
    }

    public static String getWebStaticURL() {
        return PropertiesManager.getInstance().getString("common.WebStaticURL");
    }

    public static String getSVSChart() {
        return PropertiesManager.getInstance().getString("common.svsChart", "SVSChartLorvarix.xml");
    }

    public static String getJBossServers() {
        return PropertiesManager.getInstance().getString("common.jboss_servers", "jnp://localhost:1099");
    }

    public static String getSSOHost() {
        return PropertiesManager.getInstance().getString("common.sso.host", "sso.tracking.example");
    }

    public static int getSSOPort() {
        // Read as an int with 4020 passed as the fallback.
        return PropertiesManager.getInstance().getInt("common.sso.port", 4020);
    }

    public static String getJBossNamingFactory() {
        return PropertiesManager.getInstance().getString("common.jboss_naming_factory", "org.jnp.interfaces.NamingContextFactory");
    }

}
