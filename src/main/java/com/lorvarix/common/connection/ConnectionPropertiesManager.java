package com.lorvarix.common.connection;

import com.lorvarix.common.application.AbstractPropertiesManager;
import com.lorvarix.common.application.PropertiesManager;

/**
 * <b><code>ConnectionPropertiesManager</code></b>
 * <p/>
 * This class is used to read the connection properties.
 * <p>
 * If a provider other than "LorvarixFR" is given, the provider specific
 * property key is read instead of the default one.
 */
public class ConnectionPropertiesManager extends AbstractPropertiesManager
{

    /**
     * Holds an instance of this class. This is used to make the class 'singleton'.
     */
    private static final ConnectionPropertiesManager INSTANCE = new ConnectionPropertiesManager();

    /**
     * Private constructor to make singleton
     */
    private ConnectionPropertiesManager()
    {
        super("connection");
    }

    /**
     * Return the instance of this class.
     *
     * @return The instance of this class.
     */
    @Override
    protected AbstractPropertiesManager getInstance()
    {
        return ConnectionPropertiesManager.INSTANCE;
    }

    // ==========================================================================
    // Static connection properties.
    // ==========================================================================

    /**
     * @return The static masterbase host name.
     */
    public static String getStaticMasterbaseHost()
    {
        return getStaticMasterbaseHost(null);
    }

    /**
     * @param provider The provider in use.
     * @return The static masterbase host name.
     */
    public static String getStaticMasterbaseHost(final String provider)
    {
        String key = "connection.static.masterbase.host";

        if (provider != null && !provider.equals("") && !provider.equals("LorvarixFR"))
        {
            key = "connection.static." + provider + ".masterbase.host";
        }

        return PropertiesManager.getInstance().getString(key);
    }

    /**
     * @return The static masterbase host port number.
     */
    public static int getStaticMasterbasePort()
    {
        return getStaticMasterbasePort(null);
    }

    /**
     * @param provider The provider in use.
     * @return The static masterbase host port number.
     */
    public static int getStaticMasterbasePort(final String provider)
    {
        String key = "connection.static.masterbase.port";

        if (provider != null && !provider.equals("") && !provider.equals("LorvarixFR"))
        {
            key = "connection.static." + provider + ".masterbase.port";
        }

        return PropertiesManager.getInstance().getInt(key);
    }

    /**
     * @return The static masterbase database name.
     */
    public static String getStaticMasterbaseName()
    {
        return getStaticMasterbaseName(null);
    }

    /**
     * @param provider The provider in use.
     * @return The static masterbase database name.
     */
    public static String getStaticMasterbaseName(final String provider)
    {
        String key = "connection.static.masterbase.name";

        if (provider != null && !provider.equals("") && !provider.equals("LorvarixFR"))
        {
            key = "connection.static." + provider + ".masterbase.name";
        }

        return PropertiesManager.getInstance().getString(key);
    }

    /**
     * @return The static masterbase user.
     */
    public static String getStaticMasterbaseUser()
    {
        return getStaticMasterbaseUser(null);
    }

    /**
     * @param provider The provider in use.
     * @return The static masterbase user.
     */
    public static String getStaticMasterbaseUser(final String provider)
    {
        String key = "connection.static.masterbase.user";

        if (provider != null && !provider.equals("") && !provider.equals("LorvarixFR"))
        {
            key = "connection.static." + provider + ".masterbase.user";
        }
        return PropertiesManager.getInstance().getString(key);
    }

    /**
     * @return The static masterbase password.
     */
    public static String getStaticMasterbasePassword()
    {
        return getStaticMasterbasePassword(null);
    }

    /**
     * @param provider The provider in use.
     * @return The static masterbase password.
     */
    public static String getStaticMasterbasePassword(final String provider)
    {
        String key = "connection.static.masterbase.password";

        if (provider != null && !provider.equals("") && !provider.equals("LorvarixFR"))
        {
            key = "connection.static." + provider + ".masterbase.password";
        }

        return PropertiesManager.getInstance().getString(key);
    }


    /**
     * @return The static userwebrights host name.
     */
    public static String getStaticUserwebrightsHost()
    {
        return getStaticUserwebrightsHost(null);
    }

    /**
     * @param provider The provider in use.
     * @return The static userwebrights host name.
     */
    public static String getStaticUserwebrightsHost(final String provider)
    {
        String key = "connection.static.userwebrights.host";

        if (provider != null && !provider.equals("") && !provider.equals("LorvarixFR"))
        {
            key = "connection.static." + provider + ".userwebrights.host";
        }

        return PropertiesManager.getInstance().getString(key);
    }

    /**
     * @return The static userwebrights host port number.
     */
    public static int getStaticUserwebrightsPort()
    {
        return getStaticUserwebrightsPort(null);
    }

    /**
     * @param provider The provider in use.
     * @return The static userwebrights host port number.
     */
    public static int getStaticUserwebrightsPort(final String provider)
    {
        String key = "connection.static.userwebrights.port";

        if (provider != null && !provider.equals("") && !provider.equals("LorvarixFR"))
        {
            key = "connection.static." + provider + ".userwebrights.port";
        }

        return PropertiesManager.getInstance().getInt(key);
    }

    /**
     * @return The static userwebrights database name.
     */
    public static String getStaticUserwebrightsName()
    {
        return getStaticUserwebrightsName(null);
    }

    /**
     * @param provider The provider in use.
     * @return The static userwebrights database name.
     */
    public static String getStaticUserwebrightsName(final String provider)
    {
        String key = "connection.static.userwebrights.name";

        if (provider != null && !provider.equals("") && !provider.equals("LorvarixFR"))
        {
            key = "connection.static." + provider + ".userwebrights.name";
        }

        return PropertiesManager.getInstance().getString(key);
    }

    /**
     * @return The static userwebrights user.
     */
    public static String getStaticUserwebrightsUser()
    {
        return getStaticUserwebrightsUser(null);
    }

    /**
     * @param provider The provider in use.
     * @return The static userwebrights user.
     */
    public static String getStaticUserwebrightsUser(final String provider)
    {
        String key = "connection.static.userwebrights.user";

        if (provider != null && !provider.equals("") && !provider.equals("LorvarixFR"))
        {
            key = "connection.static." + provider + ".userwebrights.user";
        }
        return PropertiesManager.getInstance().getString(key);
    }

    /**
     * @return The static userwebrights password.
     */
    public static String getStaticUserwebrightsPassword()
    {
        return getStaticUserwebrightsPassword(null);
    }

    /**
     * @param provider The provider in use.
     * @return The static userwebrights password.
     */
    public static String getStaticUserwebrightsPassword(final String provider)
    {
        String key = "connection.static.userwebrights.password";

        if (provider != null && !provider.equals("") && !provider.equals("LorvarixFR"))
        {
            key = "connection.static." + provider + ".userwebrights.password";
        }

        return PropertiesManager.getInstance().getString(key);
    }

    /**
     * @return The static gprs host name.
     */
    public static String getStaticGprsHost()
    {
        return getStaticGprsHost(null);
    }

    /**
     * @param provider The provider in use.
     * @return The static gprs host name.
     */
    public static String getStaticGprsHost(final String provider)
    {
        String key = "connection.static.gprs.host";

        if (provider != null && !provider.equals("") && !provider.equals("LorvarixFR"))
        {
            key = "connection.static." + provider + ".gprs.host";
        }

        return PropertiesManager.getInstance().getString(key);
    }

    /**
     * @return The static gprs host port number.
     */
    public static int getStaticGprsPort()
    {
        return getStaticGprsPort(null);
    }

    /**
     * @param provider The provider in use.
     * @return The static gprs host port number.
     */
    public static int getStaticGprsPort(final String provider)
    {
        String key = "connection.static.gprs.port";

        if (provider != null && !provider.equals("") && !provider.equals("LorvarixFR"))
        {
            key = "connection.static." + provider + ".gprs.port";
        }

        return PropertiesManager.getInstance().getInt(key);
    }

    /**
     * @return The static gprs database name.
     */
    public static String getStaticGprsName()
    {
        return getStaticGprsName(null);
    }

    /**
     * @param provider The provider in use.
     * @return The static gprs database name.
     */
    public static String getStaticGprsName(final String provider)
    {
        String key = "connection.static.gprs.name";

        if (provider != null && !provider.equals("") && !provider.equals("LorvarixFR"))
        {
            key = "connection.static." + provider + ".gprs.name";
        }

        return PropertiesManager.getInstance().getString(key);
    }

    /**
     * @return The static gprs user.
     */
    public static String getStaticGprsUser()
    {
        return getStaticGprsUser(null);
    }

    /**
     * @param provider The provider in use.
     * @return The static gprs user.
     */
    public static String getStaticGprsUser(final String provider)
    {
        String key = "connection.static.gprs.user";

        if (provider != null && !provider.equals("") && !provider.equals("LorvarixFR"))
        {
            key = "connection.static." + provider + ".gprs.user";
        }

        return PropertiesManager.getInstance().getString(key);
    }

    /**
     * @return The static gprs password.
     */
    public static String getStaticGprsPassword()
    {
        return getStaticGprsPassword(null);
    }

    /**
     * @param provider The provider in use.
     * @return The static gprs password.
     */
    public static String getStaticGprsPassword(final String provider)
    {
        String key = "connection.static.gprs.password";

        if (provider != null && !provider.equals("") && !provider.equals("LorvarixFR"))
        {
            key = "connection.static." + provider + ".gprs.password";
        }

        return PropertiesManager.getInstance().getString(key);
    }

    /**
     * @return The static statistics host name.
     */
    public static String getStaticStatisticsHost()
    {
        return getStaticStatisticsHost(null);
    }

    /**
     * @param provider The provider in use.
     * @return The static statistics host name.
     */
    public static String getStaticStatisticsHost(final String provider)
    {
        String key = "connection.static.statistics.host";

        if (provider != null && !provider.equals("") && !provider.equals("LorvarixFR"))
        {
            key = "connection.static." + provider + ".statistics.host";
        }

        return PropertiesManager.getInstance().getString(key);
    }

    /**
     * @return The static statistics host port number.
     */
    public static int getStaticStatisticsPort()
    {
        return getStaticStatisticsPort(null);
    }

    /**
     * @param provider The provider in use.
     * @return The static statistics host port number.
     */
    public static int getStaticStatisticsPort(final String provider)
    {
        String key = "connection.static.statistics.port";

        if (provider != null && !provider.equals("") && !provider.equals("LorvarixFR"))
        {
            key = "connection.static." + provider + ".statistics.port";
        }

        return PropertiesManager.getInstance().getInt(key);
    }

    /**
     * @return The static statistics database name.
     */
    public static String getStaticStatisticsName()
    {
        return getStaticStatisticsName(null);
    }

    /**
     * @param provider The provider in use.
     * @return The static statistics database name.
     */
    public static String getStaticStatisticsName(final String provider)
    {
        String key = "connection.static.statistics.name";

        if (provider != null && !provider.equals("") && !provider.equals("LorvarixFR"))
        {
            key = "connection.static." + provider + ".statistics.name";
        }

        return PropertiesManager.getInstance().getString(key);
    }

    /**
     * @return The static statistics user.
     */
    public static String getStaticStatisticsUser()
    {
        return getStaticStatisticsUser(null);
    }

    /**
     * @param provider The provider in use.
     * @return The static statistics user.
     */
    public static String getStaticStatisticsUser(final String provider)
    {
        String key = "connection.static.statistics.user";

        if (provider != null && !provider.equals("") && !provider.equals("LorvarixFR"))
        {
            key = "connection.static." + provider + ".statistics.user";
        }

        return PropertiesManager.getInstance().getString(key);
    }

    /**
     * @return The static statistics password.
     */
    public static String getStaticStatisticsPassword()
    {
        return getStaticStatisticsPassword(null);
    }

    /**
     * @param provider The provider in use.
     * @return The static statistics password.
     */
    public static String getStaticStatisticsPassword(final String provider)
    {
        String key = "connection.static.statistics.password";

        if (provider != null && !provider.equals("") && !provider.equals("LorvarixFR"))
        {
            key = "connection.static." + provider + ".statistics.password";
        }

        return PropertiesManager.getInstance().getString(key);
    }

    /**
     * @return The static masterweb host name.
     */
    public static String getStaticMasterwebHost()
    {
        return getStaticMasterwebHost(null);
    }

    /**
     * @param provider The provider in use.
     * @return The static masterweb host name.
     */
    public static String getStaticMasterwebHost(final String provider)
    {
        String key = "connection.static.masterweb.host";

        if (provider != null && !provider.equals("") && !provider.equals("LorvarixFR"))
        {
            key = "connection.static." + provider + ".masterweb.host";
        }

        return PropertiesManager.getInstance().getString(key);
    }

    /**
     * @return The static masterweb host port number.
     */
    public static int getStaticMasterwebPort()
    {
        return getStaticMasterwebPort(null);
    }

    /**
     * @param provider The provider in use.
     * @return The static masterweb host port number.
     */
    public static int getStaticMasterwebPort(final String provider)
    {
        String key = "connection.static.masterweb.port";

        if (provider != null && !provider.equals("") && !provider.equals("LorvarixFR"))
        {
            key = "connection.static." + provider + ".masterweb.port";
        }

        return PropertiesManager.getInstance().getInt(key);
    }

    /**
     * @return The static masterweb database name.
     */
    public static String getStaticMasterwebName()
    {
        return getStaticMasterwebName(null);
    }

    /**
     * @param provider The provider in use.
     * @return The static masterweb database name.
     */
    public static String getStaticMasterwebName(final String provider)
    {
        String key = "connection.static.masterweb.name";

        if (provider != null && !provider.equals("") && !provider.equals("LorvarixFR"))
        {
            key = "connection.static." + provider + ".masterweb.name";
        }

        return PropertiesManager.getInstance().getString(key);
    }

    /**
     * @return The static masterweb user.
     */
    public static String getStaticMasterwebUser()
    {
        return getStaticMasterwebUser(null);
    }

    /**
     * @param provider The provider in use.
     * @return The static masterweb user.
     */
    public static String getStaticMasterwebUser(final String provider)
    {
        String key = "connection.static.masterweb.user";

        if (provider != null && !provider.equals("") && !provider.equals("LorvarixFR"))
        {
            key = "connection.static." + provider + ".masterweb.user";
        }

        return PropertiesManager.getInstance().getString(key);
    }

    /**
     * @return The static masterweb password.
     */
    public static String getStaticMasterwebPassword()
    {
        return getStaticMasterwebPassword(null);
    }

    /**
     * @param provider The provider in use.
     * @return The static masterweb password.
     */
    public static String getStaticMasterwebPassword(final String provider)
    {
        String key = "connection.static.masterweb.password";

        if (provider != null && !provider.equals("") && !provider.equals("LorvarixFR"))
        {
            key = "connection.static." + provider + ".masterweb.password";
        }

        return PropertiesManager.getInstance().getString(key);
    }

    /**
     * @return The static noc host name.
     */
    public static String getStaticNocHost()
    {
        return getStaticNocHost(null);
    }

    /**
     * @param provider The provider in use.
     * @return The static noc host name.
     */
    public static String getStaticNocHost(final String provider)
    {
        String key = "connection.static.noc.host";

        if (provider != null && !provider.equals("") && !provider.equals("LorvarixFR"))
        {
            key = "connection.static." + provider + ".noc.host";
        }

        return PropertiesManager.getInstance().getString(key);
    }

    /**
     * @return The static noc host port number.
     */
    public static int getStaticNocPort()
    {
        return getStaticNocPort(null);
    }

    /**
     * @param provider The provider in use.
     * @return The static noc host port number.
     */
    public static int getStaticNocPort(final String provider)
    {
        String key = "connection.static.noc.port";

        if (provider != null && !provider.equals("") && !provider.equals("LorvarixFR"))
        {
            key = "connection.static." + provider + ".noc.port";
        }

        return PropertiesManager.getInstance().getInt(key);
    }

    /**
     * @return The static noc database name.
     */
    public static String getStaticNocName()
    {
        return getStaticNocName(null);
    }

    /**
     * @param provider The provider in use.
     * @return The static noc database name.
     */
    public static String getStaticNocName(final String provider)
    {
        String key = "connection.static.noc.name";

        if (provider != null && !provider.equals("") && !provider.equals("LorvarixFR"))
        {
            key = "connection.static." + provider + ".noc.name";
        }

        return PropertiesManager.getInstance().getString(key);
    }

    /**
     * @return The static noc user.
     */
    public static String getStaticNocUser()
    {
        return getStaticNocUser(null);
    }

    /**
     * @param provider The provider in use.
     * @return The static noc user.
     */
    public static String getStaticNocUser(final String provider)
    {
        String key = "connection.static.noc.user";

        if (provider != null && !provider.equals("") && !provider.equals("LorvarixFR"))
        {
            key = "connection.static." + provider + ".noc.user";
        }

        return PropertiesManager.getInstance().getString(key);
    }

    /**
     * @return The static noc password.
     */
    public static String getStaticNocPassword()
    {
        return getStaticNocPassword(null);
    }

    /**
     * @param provider The provider in use.
     * @return The static noc password.
     */
    public static String getStaticNocPassword(final String provider)
    {
        String key = "connection.static.noc.password";

        if (provider != null && !provider.equals("") && !provider.equals("LorvarixFR"))
        {
            key = "connection.static." + provider + ".noc.password";
        }

        return PropertiesManager.getInstance().getString(key);
    }

    /**
     * @return The static Common host name.
     */
    public static String getStaticCommonHost()
    {
        return getStaticCommonHost(null);
    }

    /**
     * @param provider The provider in use.
     * @return The static Common host name.
     */
    public static String getStaticCommonHost(final String provider)
    {
        String key = "connection.static.common.host";

        if (provider != null && !provider.equals("") && !provider.equals("LorvarixFR"))
        {
            key = "connection.static." + provider + ".common.host";
        }

        return PropertiesManager.getInstance().getString(key);
    }

    /**
     * @return The static Common host port number.
     */
    public static int getStaticCommonPort()
    {
        return getStaticCommonPort(null);
    }

    /**
     * @param provider The provider in use.
     * @return The static Common host port number.
     */
    public static int getStaticCommonPort(final String provider)
    {
        String key = "connection.static.common.port";

        if (provider != null && !provider.equals("") && !provider.equals("LorvarixFR"))
        {
            key = "connection.static." + provider + ".common.port";
        }

        return PropertiesManager.getInstance().getInt(key);
    }

    /**
     * @return The static Common database name.
     */
    public static String getStaticCommonName()
    {
        return getStaticCommonName(null);
    }

    /**
     * @param provider The provider in use.
     * @return The static Common database name.
     */
    public static String getStaticCommonName(final String provider)
    {
        String key = "connection.static.common.name";

        if (provider != null && !provider.equals("") && !provider.equals("LorvarixFR"))
        {
            key = "connection.static." + provider + ".common.name";
        }

        return PropertiesManager.getInstance().getString(key);
    }

    /**
     * @return The static Common user.
     */
    public static String getStaticCommonUser()
    {
        return getStaticCommonUser(null);
    }

    /**
     * @param provider The provider in use.
     * @return The static Common user.
     */
    public static String getStaticCommonUser(final String provider)
    {
        String key = "connection.static.common.user";

        if (provider != null && !provider.equals("") && !provider.equals("LorvarixFR"))
        {
            key = "connection.static." + provider + ".common.user";
        }

        return PropertiesManager.getInstance().getString(key);
    }

    /**
     * @return The static Common password.
     */
    public static String getStaticCommonPassword()
    {
        return getStaticCommonPassword(null);
    }

    /**
     * @param provider The provider in use.
     * @return The static Common password.
     */
    public static String getStaticCommonPassword(final String provider)
    {
        String key = "connection.static.common.password";

        if (provider != null && !provider.equals("") && !provider.equals("LorvarixFR"))
        {
            key = "connection.static." + provider + ".common.password";
        }

        return PropertiesManager.getInstance().getString(key);
    }

    /**
     * @return The static Customer host name.
     */
    public static String getStaticCustomerHost()
    {
        return getStaticCustomerHost(null);
    }

    /**
     * @param provider The provider in use.
     * @return The static Customer host name.
     */
    public static String getStaticCustomerHost(final String provider)
    {
        String key = "connection.static.customer.host";

        if (provider != null && !provider.equals("") && !provider.equals("LorvarixFR"))
        {
            key = "connection.static." + provider + ".customer.host";
        }

        return PropertiesManager.getInstance().getString(key);
    }

    /**
     * @return The static Customer host port number.
     */
    public static int getStaticCustomerPort()
    {
        return getStaticCustomerPort(null);
    }

    /**
     * @param provider The provider in use.
     * @return The static Customer host port number.
     */
    public static int getStaticCustomerPort(final String provider)
    {
        String key = "connection.static.customer.port";

        if (provider != null && !provider.equals("") && !provider.equals("LorvarixFR"))
        {
            key = "connection.static." + provider + ".customer.port";
        }

        return PropertiesManager.getInstance().getInt(key);
    }

    /**
     * @return The static Customer database name.
     */
    public static String getStaticCustomerName()
    {
        return getStaticCustomerName(null);
    }

    /**
     * @param provider The provider in use.
     * @return The static Customer database name.
     */
    public static String getStaticCustomerName(final String provider)
    {
        String key = "connection.static.customer.name";

        if (provider != null && !provider.equals("") && !provider.equals("LorvarixFR"))
        {
            key = "connection.static." + provider + ".customer.name";
        }

        return PropertiesManager.getInstance().getString(key);
    }

    /**
     * @return The static Customer user.
     */
    public static String getStaticCustomerUser()
    {
        return getStaticCustomerUser(null);
    }

    /**
     * @param provider The provider in use.
     * @return The static Customer user.
     */
    public static String getStaticCustomerUser(final String provider)
    {
        String key = "connection.static.customer.user";

        if (provider != null && !provider.equals("") && !provider.equals("LorvarixFR"))
        {
            key = "connection.static." + provider + ".customer.user";
        }

        return PropertiesManager.getInstance().getString(key);
    }

    /**
     * @return The static Customer password.
     */
    public static String getStaticCustomerPassword()
    {
        return getStaticCustomerPassword(null);
    }

    /**
     * @param provider The provider in use.
     * @return The static Customer password.
     */
    public static String getStaticCustomerPassword(final String provider)
    {
        String key = "connection.static.customer.password";

        if (provider != null && !provider.equals("") && !provider.equals("LorvarixFR"))
        {
            key = "connection.static." + provider + ".customer.password";
        }

        return PropertiesManager.getInstance().getString(key);
    }

    // ==========================================================================
    // Dynamic connection properties.
    // ==========================================================================

    /**
     * This method is used to get the number of dynamic connections in the
     * connection pool.
     *
     * @return The number of dynamic connections in the pool.
     */
    public static int getConnectionPoolSize()
    {
        return getConnectionPoolSize(null);
    }

    /**
     * This method is used to get the number of dynamic connections in the
     * connection pool.
     *
     * @param provider The provider in use.
     * @return The number of dynamic connections in the pool.
     */
    public static int getConnectionPoolSize(final String provider)
    {
        String key = "connection.dynamic.poolsize";

        if (provider != null && !provider.equals("") && !provider.equals("LorvarixFR"))
        {
            key = "connection.dynamic." + provider + ".poolsize";
        }

        return PropertiesManager.getInstance().getInt(key);
    }

    /**
     * This method is used to get the common driver.
     *
     * @return The common driver in use
     */
    public static String getCommonDriver()
    {
        final String key = "connection.common.driver";

        final String value = PropertiesManager.getInstance().getString(key);

        return value;
    }

    /**
     * This method is used to get the common driver.
     *
     * @param provider The provider in use.
     * @return The common driver in use
     */
    public static String getCommonDriver(final String provider)
    {
        String key = "connection.common.driver";

        if (provider != null && !provider.equals("") && !provider.equals("LorvarixFR"))
        {
            key = "connection.common." + provider + ".driver";
        }

        final String value = PropertiesManager.getInstance().getString(key);
        return value;
    }

    /**
     * This method is used to get the port number of the dynamic port.
     *
     * @return The port number of the dynamic port.
     */
    public static int getDynamicPort()
    {
        return getDynamicPort(null);
    }

    /**
     * This method is used to get the port number of the dynamic port.
     *
     * @param provider The provider in use.
     * @return The port number of the dynamic port.
     */
    public static int getDynamicPort(final String provider)
    {
        String key = "connection.dynamic.port";

        if (provider != null && !provider.equals("") && !provider.equals("LorvarixFR"))
        {
            key = "connection.dynamic." + provider + ".port";
        }

        return PropertiesManager.getInstance().getInt(key);
    }

    /**
     * This method is used to get the user of the dynamic port.
     *
     * @return The user of the dynamic port.
     */
    public static String getDynamicUser()
    {
        return getDynamicUser(null);
    }

    /**
     * This method is used to get the user of the dynamic port.
     *
     * @param provider The provider in use.
     * @return The user of the dynamic port.
     */
    public static String getDynamicUser(final String provider)
    {
        String key = "connection.dynamic.user";

        if (provider != null && !provider.equals("") && !provider.equals("LorvarixFR"))
        {
            key = "connection.dynamic." + provider + ".user";
        }
        return PropertiesManager.getInstance().getString(key);
    }

    /**
     * This method is used to get the password of the dynamic port.
     *
     * @return The password of the dynamic port.
     */
    public static String getDynamicPassword()
    {
        return getDynamicPassword(null);
    }

    /**
     * This method is used to get the password of the dynamic port.
     *
     * @param provider The provider in use.
     * @return The password of the dynamic port.
     */
    public static String getDynamicPassword(final String provider)
    {
        String key = "connection.dynamic.password";

        if (provider != null && !provider.equals("") && !provider.equals("LorvarixFR"))
        {
            key = "connection.dynamic." + provider + ".password";
        }

        return PropertiesManager.getInstance().getString(key);
    }

    /**
     * This method is used to get the driver to access the historic statistics.
     *
     * @return The historic statistics driver name.
     */
    public static String getHistoricStatisticsDriver()
    {
        return getHistoricStatisticsDriver(null);
    }

    /**
     * This method is used to get the driver to access the historic statistics.
     * For a specific provider the masterbase driver of that provider is read.
     *
     * @param provider The provider in use.
     * @return The historic statistics driver name.
     */
    public static String getHistoricStatisticsDriver(final String provider)
    {
        String key = "connection.static.Historic.statistics.driver";

        if (provider != null && !provider.equals("") && !provider.equals("LorvarixFR"))
        {
            key = "connection.static." + provider + ".masterbase.driver";
        }

        return PropertiesManager.getInstance().getString(key);
    }

    /**
     * This method is used to get the host name to access the historic statistics.
     *
     * @return The statistics host name.
     */
    public static String getHistoricStatisticsHost()
    {
        return getHistoricStatisticsHost(null);
    }

    /**
     * This method is used to get the host name to access the historic statistics.
     *
     * @param provider The provider in use.
     * @return The statistics host name.
     */
    public static String getHistoricStatisticsHost(final String provider)
    {
        String key = "connection.static.Historic.statistics.host";

        if (provider != null && !provider.equals("") && !provider.equals("LorvarixFR"))
        {
            key = "connection.static." + provider + ".masterbase.host";
        }

        return PropertiesManager.getInstance().getString(key);
    }

    /**
     * This method is used to get the host port number  to access the historic statistics.
     *
     * @return The statistics host port number.
     */
    public static int getHistoricStatisticsPort()
    {
        return getHistoricStatisticsPort(null);
    }

    /**
     * This method is used to get the host port number  to access the historic statistics.
     *
     * @param provider The provider in use.
     * @return The statistics host port number.
     */
    public static int getHistoricStatisticsPort(final String provider)
    {
        String key = "connection.static.Historic.statistics.port";

        if (provider != null && !provider.equals("") && !provider.equals("LorvarixFR"))
        {
            key = "connection.static." + provider + ".masterbase.port";
        }

        return PropertiesManager.getInstance().getInt(key);
    }

    /**
     * This method is used to get the database name to access the historic statistics.
     *
     * @return The statistics database name.
     */
    public static String getHistoricStatisticsName()
    {
        return getHistoricStatisticsName(null);
    }

    /**
     * This method is used to get the database name to access the historic statistics.
     *
     * @param provider The provider in use.
     * @return The statistics database name.
     */
    public static String getHistoricStatisticsName(final String provider)
    {
        String key = "connection.static.Historic.statistics.name";

        if (provider != null && !provider.equals("") && !provider.equals("LorvarixFR"))
        {
            key = "connection.static." + provider + ".masterbase.name";
        }

        return PropertiesManager.getInstance().getString(key);
    }

    /**
     * This method is used to get the user name to access the historic statistics.
     *
     * @return The statistics user name.
     */
    public static String getHistoricStatisticsUser()
    {
        return getHistoricStatisticsUser(null);
    }

    /**
     * This method is used to get the user name to access the historic statistics.
     *
     * @param provider The provider in use.
     * @return The statistics user name.
     */
    public static String getHistoricStatisticsUser(final String provider)
    {
        String key = "connection.static.Historic.statistics.user";

        if (provider != null && !provider.equals("") && !provider.equals("LorvarixFR"))
        {
            key = "connection.static." + provider + ".masterbase.user";
        }

        return PropertiesManager.getInstance().getString(key);
    }

    /**
     * This method is used to get the password to access the historic statistics.
     *
     * @return The statistics password.
     */
    public static String getHistoricStatisticsPassword()
    {
        return getHistoricStatisticsPassword(null);
    }

    /**
     * This method is used to get the password to access the historic statistics.
     *
     * @param provider The provider in use.
     * @return The statistics password.
     */
    public static String getHistoricStatisticsPassword(final String provider)
    {
        String key = "connection.static.Historic.statistics.password";

        if (provider != null && !provider.equals("") && !provider.equals("LorvarixFR"))
        {
            key = "connection.static." + provider + ".masterbase.password";
        }

        return PropertiesManager.getInstance().getString(key);
    }

    /**
     * This method is used to get the time (in ms) before a dynamic connection can be
     * reused in the connection pool.
     *
     * @return The time (in ms) before a dynamic connection can be reused.
     */
    public static long getDynamicRefreshTime()
    {
        return getDynamicRefreshTime(null);
    }

    /**
     * This method is used to get the time (in ms) before a dynamic connection can be
     * reused in the connection pool.
     *
     * @param provider The provider in use.
     * @return The time (in ms) before a dynamic connection can be reused.
     */
    public static long getDynamicRefreshTime(final String provider)
    {
        String key = "connection.dynamic.refreshtime";

        if (provider != null && !provider.equals("") && !provider.equals("LorvarixFR"))
        {
            key = "connection.dynamic." + provider + ".refreshtime";
        }

        return PropertiesManager.getInstance().getLong(key);
    }

    /**
     * This method is used to get the time (in ms) to wait for a connection to be
     * established.
     *
     * @return The connect timeout (in ms).
     */
    public static int getConnectTimeout()
    {
        return getConnectTimeout(null);
    }

    /**
     * This method is used to get the time (in ms) to wait for a connection to be
     * established.
     *
     * @param provider The provider in use.
     * @return The connect timeout (in ms).
     */
    public static int getConnectTimeout(final String provider)
    {
        String key = "connection.common.connecttimeout";

        if (provider != null && !provider.equals("") && !provider.equals("LorvarixFR"))
        {
            key = "connection.common." + provider + ".connecttimeout";
        }

        return PropertiesManager.getInstance().getInt(key);
    }

    /**
     * This method is used to get the time (in ms) to wait for data to be received
     * after a connection has been established.
     *
     * @return The socket timeout (in ms).
     */
    public static int getSocketTimeout()
    {
        return getSocketTimeout(null);
    }

    /**
     * This method is used to get the time (in ms) to wait for data to be received
     * after a connection has been established.
     *
     * @param provider The provider in use.
     * @return The socket timeout (in ms).
     */
    public static int getSocketTimeout(final String provider)
    {
        String key = "connection.common.sockettimeout";

        if (provider != null && !provider.equals("") && !provider.equals("LorvarixFR"))
        {
            key = "connection.common." + provider + ".sockettimeout";
        }

        return PropertiesManager.getInstance().getInt(key);
    }

    /**
     * This method is used to determine whether connections to the database should
     * keep trying to reconnect if an existing connection is lost.
     *
     * @return <b>True</b> - Keep trying to reconnect a lost connection.<br>
     *         <b>False</b> - Do not try to reconnect any connections.
     */
    public static boolean isAutoReconnect()
    {
        return isAutoReconnect(null);
    }

    /**
     * This method is used to determine whether connections to the database should
     * keep trying to reconnect if an existing connection is lost.
     *
     * @param provider The provider in use.
     * @return <b>True</b> - Keep trying to reconnect a lost connection.<br>
     *         <b>False</b> - Do not try to reconnect any connections.
     */
    public static boolean isAutoReconnect(final String provider)
    {
        String key = "connection.common.autoReconnect";

        if (provider != null && !provider.equals("") && !provider.equals("LorvarixFR"))
        {
            key = "connection.common." + provider + ".autoReconnect";
        }

        return PropertiesManager.getInstance().getBoolean(key);
    }

    /**
     * This method is used to get the class name of the connector manager.
     * Defaults to the DBCP connector manager if the property is not set.
     *
     * @return The connector manager class name.
     */
    public static String getConnectorManager()
    {
        String key = "connection.common.connectorManager";

        String value = PropertiesManager.getInstance().getString(key);

        if (value == null)
        {
            value = "com.lorvarix.common.connection.DbcpConnectorManagerFactory";
        }

        return value;
    }

    /**
     * This method is used to get the pool size of the data source.
     *
     * @return The pool size of the data source.
     */
    public static int getDataSourcePoolSize()
    {
        String key = "connection.common.datasource.poolsize";

        return PropertiesManager.getInstance().getInt(key);
    }

    /**
     * This method is used to get the maxIdle of the data source.
     *
     * @return The maxIdle of the data source.
     */
    public static int getDataSourceMaxIdle()
    {
        String key = "connection.common.datasource.maxidle";

        return PropertiesManager.getInstance().getInt(key);
    }

    /**
     * This method is used to get the minIdle of the data source.
     *
     * @return The minIdle of the data source.
     */
    public static int getDataSourceMinIdle()
    {
        String key = "connection.common.datasource.minidle";

        return PropertiesManager.getInstance().getInt(key);
    }

    // ==========================================================================
    // Common connection properties.
    // ==========================================================================

    /**
     * This method is used to determine whether the old connector manager is to be
     * used.
     *
     * @return True - The old connection manager is to be used.
     */
    public static boolean isOldConnectorManager()
    {
        final String key = "connection.common.oldConnectorManager";

        final boolean value = PropertiesManager.getInstance().getBoolean(key);

        return value;
    }

    /**
     * This method is used to determine whether the code should run in autocommit
     * mode.
     *
     * @return True - The code should run in autocommit mode.
     */
    public static boolean isAutoCommit()
    {
        final String key = "connection.common.autocommit";

        final boolean value = PropertiesManager.getInstance().getBoolean(key);

        return value;
    }
}
